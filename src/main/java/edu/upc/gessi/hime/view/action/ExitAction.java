package edu.upc.gessi.hime.view.action;

import edu.upc.gessi.hime.ApplicationActionBarAdvisor;
import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.view.management.CtrlDlgFileIModel;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * <p>Defines an action to close the application.</p>
 */
public class ExitAction extends Action
{
	/** Code of the action to exit the system */
	public static final String ID = "edu.upc.gessi.hime.view.action.ExitAction";

	/** Application window */
	private final IWorkbenchWindow window;

	/** Application action advisor of this <code>Action</code> */
	private ApplicationActionBarAdvisor applicationActionBarAdvisor;

	/** Control reference to the language controller */
	private CtrlLanguage lang;

	/**
	 * Constructor of the class
	 * @param iName initial name of the action
	 * @param iTooltip initial tooltip of the action
	 * @param iWindow application window
	 */
	public ExitAction(String iName, String iTooltip, IWorkbenchWindow iWindow)
	{
		// Labels come from the language controller once, so the text reflects the language active
		// when the action is built.
		this.window = iWindow;
		lang = CtrlLanguage.getInstance();
		setId(ID);
		setText(lang.getLabel(iName));
		setToolTipText(lang.getLabel(iTooltip));
	}

	/**
	 * @see org.eclipse.jface.action.Action#run()
	 */
	@Override
	public void run()
	{
		// open the dialog
		CtrlDlgFileIModel ctrlDlgFileIModel = new CtrlDlgFileIModel(window.getShell(), CtrlDlgFileIModel.CLOSE);
		// The shell is closed only when the CLOSE dialog's open() returns true. On false the
		// window stays open.
		if (ctrlDlgFileIModel.open())
			// Close the application
			window.getShell().close();
	}

	/* Getters and setters */

	/**
	 * @return the applicationActionBarAdvisor
	 */
	public ApplicationActionBarAdvisor getApplicationActionBarAdvisor()
	{
		// Null until the setter runs; nothing in this class assigns it otherwise.
		return applicationActionBarAdvisor;
	}

	/**
	 * @param iApplicationActionBarAdvisor the applicationActionBarAdvisor to set
	 */
	public void setApplicationActionBarAdvisor(
			ApplicationActionBarAdvisor iApplicationActionBarAdvisor)
	{
		this.applicationActionBarAdvisor = iApplicationActionBarAdvisor;
	}
}

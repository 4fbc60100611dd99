package edu.upc.gessi.hime.view.action;

import edu.upc.gessi.hime.ApplicationActionBarAdvisor;
import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.view.management.CtrlDlgFileIModel;
import edu.upc.gessi.hime.view.model.ViewTreeNavigator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * <p>Defines an action to save the Instance Model to a different file.</p>
 */
public class SaveAsIModelAction extends Action
{
	/** Code of the action to save the current model to a different file */
	public static final String ID = "edu.upc.gessi.hime.view.action.SaveAsIModelAction";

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
	 * @param iIcon initial icon of the action
	 * @param iWindow application window
	 */
	public SaveAsIModelAction(String iName, String iTooltip, String iIcon, IWorkbenchWindow iWindow)
	{
		// The iName and iTooltip keys are resolved to labels once. Later language changes do not
		// reach this action's text.
		this.window = iWindow;
		lang = CtrlLanguage.getInstance();
		setId(ID);
		setText(lang.getLabel(iName));
		setToolTipText(lang.getLabel(iTooltip));
		// iIcon names a file directly under /icons/menu/. For example, "saveas.gif" resolves to
		// "/icons/menu/saveas.gif", taken from the classpath root because of the leading slash.
		setImageDescriptor(ImageDescriptor.createFromFile(ViewTreeNavigator.class, "/icons/menu/" + iIcon));
	}

	/**
	 * @see org.eclipse.jface.action.Action#run()
	 */
	@Override
	public void run()
	{
		//Searches a file where to save the current model
		CtrlDlgFileIModel ctrlDlgFileIModel =
			new CtrlDlgFileIModel(window.getShell(), CtrlDlgFileIModel.SAVE_AS);
		// The operation runs through the dialog in SAVE_AS mode. The boolean returned by open() is
		// discarded.
		ctrlDlgFileIModel.open();
	}

	/* Getters and setters */

	/**
	 * @return the applicationActionBarAdvisor
	 */
	public ApplicationActionBarAdvisor getApplicationActionBarAdvisor()
	{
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

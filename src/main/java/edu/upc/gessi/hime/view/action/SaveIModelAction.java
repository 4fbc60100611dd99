package edu.upc.gessi.hime.view.action;

import edu.upc.gessi.hime.ApplicationActionBarAdvisor;
import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.view.management.CtrlDlgFileIModel;
import edu.upc.gessi.hime.view.model.ViewTreeNavigator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * <p>Defines an action to save the Instance Model.</p>
 */
public class SaveIModelAction extends Action
{
	/** Code of the action to save the current model */
	public static final String ID = "edu.upc.gessi.hime.view.action.SaveIModelAction";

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
	public SaveIModelAction(String iName, String iTooltip, String iIcon, IWorkbenchWindow iWindow)
	{
		// Labels are fetched once from the language controller for the given keys. The visible
		// text is fixed from then on.
		this.window = iWindow;
		lang = CtrlLanguage.getInstance();
		setId(ID);
		setText(lang.getLabel(iName));
		setToolTipText(lang.getLabel(iTooltip));
		// The leading slash means the icon is looked up from the classpath root. "save.gif"
		// becomes "/icons/menu/save.gif".
		setImageDescriptor(ImageDescriptor.createFromFile(ViewTreeNavigator.class, "/icons/menu/" + iIcon));
	}

	/**
	 * @see org.eclipse.jface.action.Action#run()
	 */
	@Override
	public void run()
	{
		//Save changes on the current model
		CtrlDlgFileIModel ctrlDlgFileIModel =
			new CtrlDlgFileIModel(window.getShell(),
					CtrlDlgFileIModel.SAVE);
		// Save and Save As use the same dialog class and differ only in the mode constant. The
		// result of open() is not checked.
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

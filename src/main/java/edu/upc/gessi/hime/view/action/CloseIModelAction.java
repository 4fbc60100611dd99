package edu.upc.gessi.hime.view.action;

import edu.upc.gessi.hime.ApplicationActionBarAdvisor;
import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.view.management.CtrlDlgFileIModel;
import edu.upc.gessi.hime.view.model.ViewTreeNavigator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * <p>Defines an action to close the Instance Model.</p>
 */
public class CloseIModelAction extends Action
{
	/** Code of the action to close the model */
	public static final String ID = "edu.upc.gessi.hime.view.action.CloseIModelAction";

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
	public CloseIModelAction(String iName, String iTooltip, String iIcon, IWorkbenchWindow iWindow)
	{
		this.window = iWindow;
		lang = CtrlLanguage.getInstance();
		setId(ID);
		setText(lang.getLabel(iName));
		setToolTipText(lang.getLabel(iTooltip));
		// iIcon is a bare file name under /icons/menu/. The leading slash resolves the path from
		// the classpath root, so ViewTreeNavigator only supplies the class loader. For example,
		// "close.gif" becomes "/icons/menu/close.gif".
		setImageDescriptor(ImageDescriptor.createFromFile(ViewTreeNavigator.class, "/icons/menu/" + iIcon));
	}

	/**
	 * @see org.eclipse.jface.action.Action#run()
	 */
	@Override
	public void run()
	{
		CtrlDlgFileIModel ctrlDlgFileIModel =
			new CtrlDlgFileIModel(window.getShell(), CtrlDlgFileIModel.CLOSE);
		// The boolean from open() is ignored here. ExitAction opens the same CLOSE dialog and acts
		// on that value.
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

package edu.upc.gessi.hime.view.action;

import edu.upc.gessi.hime.ApplicationActionBarAdvisor;
import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.view.management.CtrlDlgFileIModel;
import edu.upc.gessi.hime.view.model.ViewTreeNavigator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * <p>Defines an action to open an existing Instance Model.</p>
 */
public class OpenIModelAction extends Action
{
	/** Code of the action to open an existing model  */
	public static final String ID = "edu.upc.gessi.hime.view.action.OpenIModelAction";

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
	public OpenIModelAction(String iName, String iTooltip, String iIcon, IWorkbenchWindow iWindow)
	{
		// Text and tooltip are the labels for the given keys, looked up once, when the action is
		// built.
		this.window = iWindow;
		lang = CtrlLanguage.getInstance();
		setId(ID);
		setText(lang.getLabel(iName));
		setToolTipText(lang.getLabel(iTooltip));
		// The leading slash makes the path start at the classpath root. An iIcon of "open.gif"
		// gives "/icons/menu/open.gif", and ViewTreeNavigator only provides the class loader.
		setImageDescriptor(ImageDescriptor.createFromFile(ViewTreeNavigator.class, "/icons/menu/" + iIcon));
	}

	/**
	 * @see org.eclipse.jface.action.Action#run()
	 */
	@Override
	public void run()
	{
		//Searches the file to open
		CtrlDlgFileIModel ctrlDlgFileIModel =
			new CtrlDlgFileIModel(window.getShell(), CtrlDlgFileIModel.OPEN);
		// Choosing and loading the file is left entirely to the dialog in OPEN mode. Its return
		// value is not used here.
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

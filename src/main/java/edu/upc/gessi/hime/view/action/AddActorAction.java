package edu.upc.gessi.hime.view.action;

import edu.upc.gessi.hime.ApplicationActionBarAdvisor;
import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.view.model.CtrlViewIModelEditor;
import edu.upc.gessi.hime.view.model.SD.CtrlDlgActor;

import javax.swing.tree.DefaultMutableTreeNode;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * <p>Defines an action to add an Actor to the Instance Model.</p>
 */
public class AddActorAction extends Action
{
	/** Code of the action to add an actor to the model */
	public static final String ID = "edu.upc.gessi.hime.view.action.AddActorAction";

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
	 * @param window application window
	 */
	public AddActorAction(String iName, String iTooltip, IWorkbenchWindow window)
	{
		// Labels are looked up once, here. The text shown is the translation of the iName and
		// iTooltip keys at construction time.
		this.window = window;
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
		//Operation to add a new actor
		DefaultMutableTreeNode nodeRoot =
			CtrlViewIModelEditor.getInstance().getLeftView().getViewTreeNavigator().getNodeRoot();
		// The same root node is passed to the dialog and later to createActor, so the new actor
		// goes under the tree the dialog was opened on.
		CtrlDlgActor ctrlDlgActor = new CtrlDlgActor(window.getShell(),
				CtrlDlgActor.NEW, nodeRoot);
		ctrlDlgActor.open();
		//Add the changes to the Instance Model
		if (ctrlDlgActor.getResult())
		{
			// Reached only when the dialog reports a result after open() returns. Otherwise
			// nothing is added and the model is not touched.
			CtrlViewIModelEditor.getInstance()
			.createActor(nodeRoot, ctrlDlgActor.getActor(), true);
		}
	}

	/* Getters and setters */

	/**
	 * @return the applicationActionBarAdvisor
	 */
	public ApplicationActionBarAdvisor getApplicationActionBarAdvisor()
	{
		// Returns null until setApplicationActionBarAdvisor is called, because the constructor
		// never sets the advisor.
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

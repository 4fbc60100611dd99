package edu.upc.gessi.hime.view.action;

import edu.upc.gessi.hime.ApplicationActionBarAdvisor;
import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.view.model.CtrlViewIModelEditor;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * <p>Defines an action to clear the Instance Model.</p>
 */
public class ClearIModelAction extends Action
{
	/** Code of the action to clear the model */
	public static final String ID = "edu.upc.gessi.hime.view.action.ClearIModelAction";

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
	public ClearIModelAction(String iName, String iTooltip, IWorkbenchWindow window)
	{
		// The iName and iTooltip keys are translated once, here. The visible text is fixed at
		// construction.
		this.window = window;
		lang = CtrlLanguage.getInstance();
		// ID repeats the fully qualified class name as a literal, so it does not follow a rename
		// of the class.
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
		//The instance model should be erased
		CtrlViewIModelEditor.getInstance().clearIModel(
				CtrlViewIModelEditor.getInstance().getLeftView().getViewTreeNavigator().getNodeRoot(), true);
	}

	/* Getters and setters */

	/**
	 * @return the applicationActionBarAdvisor
	 */
	public ApplicationActionBarAdvisor getApplicationActionBarAdvisor()
	{
		// Null until the setter has been called; the constructor leaves this field unset.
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

package edu.upc.gessi.hime.view.action;

import edu.upc.gessi.hime.ApplicationActionBarAdvisor;
import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.view.management.CtrlDlgIModel;
import edu.upc.gessi.hime.view.model.CtrlViewIModelEditor;
import edu.upc.gessi.hime.view.model.ViewTreeNavigator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * <p>Defines an action to create a new Instance Model.</p>
 */
public class NewIModelAction extends Action
{
	/** Code of the action to create a new model */
	public static final String ID = "edu.upc.gessi.hime.view.action.NewIModelAction";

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
	public NewIModelAction(String iName, String iTooltip, String iIcon, IWorkbenchWindow iWindow)
	{
		// The name and tooltip keys are translated once, at construction. The text does not change
		// with a later language switch unless set again.
		this.window = iWindow;
		lang = CtrlLanguage.getInstance();
		setId(ID);
		setText(lang.getLabel(iName));
		setToolTipText(lang.getLabel(iTooltip));
		// The icon path follows the same rule as the other menu actions: "new.gif" resolves to
		// "/icons/menu/new.gif" from the classpath root.
		setImageDescriptor(ImageDescriptor.createFromFile(ViewTreeNavigator.class, "/icons/menu/" + iIcon));
	}

	/**
	 * @see org.eclipse.jface.action.Action#run()
	 */
	@Override
	public void run()
	{
		//The open operation of a model creates a new Instance Model
		CtrlDlgIModel ctrlDlgIModel =
			new CtrlDlgIModel(window.getShell(), CtrlDlgIModel.NEW);
		ctrlDlgIModel.open();
		// getResult is read only after open() returns. When it is false, createIModel is never
		// called and this action leaves the current model alone.
		if (ctrlDlgIModel.getResult())
		{
			CtrlViewIModelEditor.getInstance()
			.createIModel(ctrlDlgIModel.getIModel(), true);
		}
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

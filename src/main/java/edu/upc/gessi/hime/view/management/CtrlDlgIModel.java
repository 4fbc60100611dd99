/*
 * Drives the dialog for creating or editing the model's name, description and external properties.
 * The action picks the title, and EDIT preloads the fields from the model controller's current
 * model. On accept with a non-blank name, NEW stores the created model in iModel and EDIT passes
 * the values to the controller; either way the dialog then closes. Afterwards, callers read
 * getResult and getIModel to learn whether a model was set.
 */
package edu.upc.gessi.hime.view.management;

import edu.upc.gessi.hime.domain.CtrlModel;
import edu.upc.gessi.hime.domain.IModel;
import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.view.ViewController;
import edu.upc.gessi.hime.view.model.component.element.InfoTransformer;

import java.util.List;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

public class CtrlDlgIModel extends ViewController<DlgIModel, CtrlModel> {

	private CtrlLanguage lang;
	private Integer action;
	private IModel iModel;
	private InfoTransformer transformer;

	public static final Integer NEW = 1;
	public static final Integer EDIT = 2;
	public static final Integer DELETE = 3;

	/**
	 * The dialog is built and created inside the constructor, with the given shell as its parent.
	 */
	public CtrlDlgIModel(Shell shell, Integer action) {
		super();
		lang = CtrlLanguage.getInstance();
		transformer = InfoTransformer.getInstance();
		this.action = action;
		// iModel starts null, so getResult stays false until NEW creates a model, EDIT loads one,
		// or setIModel assigns one.
		this.iModel = null;
		setPassiveView(new DlgIModel(shell));
		setModelController(CtrlModel.getInstance());
		initialize();
	}

	private void initialize() {

		getPassiveView().create();

		// Event Handling
		getPassiveView().getBtnAccept().addSelectionListener(new NewIModelListener());
		getPassiveView().getBtnCancel().addSelectionListener(new NewIModelListener());

		// Set title description
		getPassiveView().setMessage(lang.getLabel("DlgIModel.titleDescription"));

		// Set the corresponding title and load the iModel for EDIT action
		if (NEW.equals(action)) {
			getPassiveView().setTitle(lang.getLabel("DlgIModel.newTitle"));
		}
		else if (EDIT.equals(action)) {
			getPassiveView().setTitle(lang.getLabel("DlgIModel.editTitle"));
			// Loading runs after create(), because the text fields and property table exist only
			// from then on.
			loadIModel();
		}

		// Set the focus in the TextField
		getPassiveView().getTxtFileName().setFocus();
	}

	public int open() {
		return getPassiveView().open();
	}

	public boolean getResult() {

		// For EDIT this is already true at construction, since loadIModel assigned iModel, even if
		// the user later cancels.
		return (iModel != null) ? true : false;
	}

	public IModel getIModel() {
		return iModel;
	}

	public void setIModel(IModel iModel) {
		this.iModel = iModel;
	}

	private void loadIModel() {

		iModel = getModelController().loadIModel();
		getPassiveView().getTxtFileName().setText(formValue(iModel.getName()));
		getPassiveView().getTxtFileDescription().setText(formValue(iModel.getDescription()));
		// Properties become view items for the table; on accept the listener turns them back into
		// domain properties with toExternalProperty.
		List lstInfoExternalProperty = transformer.toInfoExternalProperty(iModel.getExternalProperties());
		getPassiveView().getComInfoExternalProperties().setInput(lstInfoExternalProperty);
	}

	class NewIModelListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent event) {
			Object data = event.widget.getData();
			// The fields and properties are read on every button press, cancel included.
			String name = getPassiveView().getTxtFileName().getText();
			String description = getPassiveView().getTxtFileDescription().getText();
			List lstDomainExternalProperty = transformer.toExternalProperty(getPassiveView().getComInfoExternalProperties().getInput());

			// Clears the previous error message before the new press is checked.
			getPassiveView().setMessage(null);

			if (DlgIModel.ID_CANCEL.equals(data))
				getPassiveView().close();

			else if (DlgIModel.ID_ACCEPT.equals(data)) {

				// A name made only of spaces counts as missing: the error is shown and the dialog
				// stays open.
				if ((name != null) && (name.trim().length() != 0)) {
					// Create a new Model and set the value name and description
					if (NEW.equals(action))
						iModel = getModelController().createIModel(name, description, lstDomainExternalProperty);
					// Edit actual Model and update the name and description
					else if (EDIT.equals(action))
						getModelController().editIModel(name, description, lstDomainExternalProperty);

					// For EDIT, iModel is the model loaded at construction; editIModel's result is
					// not stored here.
					assert iModel != null;

					// Close the dialog
					getPassiveView().close();

				}
				else {
					getPassiveView().setMessage(lang.getLabel("DlgIModel.msgNoName"), IMessageProvider.ERROR);
				}
			}
		}
	}
}

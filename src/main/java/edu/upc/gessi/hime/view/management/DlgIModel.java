package edu.upc.gessi.hime.view.management;

import edu.upc.gessi.hime.view.model.component.InfoExternalPropertyDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Form;

/**
 * Implements a dialogue window that asks the name and description of a model
 */
public class DlgIModel extends InfoExternalPropertyDialog {

	/**
	 * Widget fields stay null until the dialog's contents are created, so the getters return null
	 * before that.
	 */
	private Text txtFileName;
	private Text txtFileDescription;
	private Button btnAccept;
	private Button btnCancel;

	/**
	 * Custom button ids for createButton; the base JFace Dialog.buttonPressed only reacts to the
	 * standard OK and Cancel ids, so these do not run okPressed or cancelPressed by default.
	 */
	public static final Integer ID_ACCEPT = 9997;
	public static final Integer ID_CANCEL = 9998;

	/**
	 * Keys looked up through lang.getLabel to get the displayed texts.
	 */
	public static final String KEY_NEW_TITLE = "DlgIModel.newTitle";
	public static final String KEY_EDIT_TITLE = "DlgIModel.editTitle";
	public static final String KEY_TITLE_DESCRIPTION = "DlgIModel.titleDescription";
	public static final String KEY_FILE_NAME = "DlgIModel.fileName";
	public static final String KEY_FILE_DESCRIPTION = "DlgIModel.fileDescription";
	public static final String KEY_ACCEPT = "DlgIModel.accept";
	public static final String KEY_CANCEL = "DlgIModel.cancel";
	public static final String MSG_NO_NAME = "DlgIModel.msgNoName";

	/**
	 * Constructs a new dialogue window
	 * 
	 * @param parentShell SWT shell containing the window
	 */
	public DlgIModel(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * Creates the body of the window
	 * 
	 * @param parent Basic area of the dialogue window
	 * @return Basic area with new elements
	 */
	@Override
	protected Composite createBasicTabArea(Composite parent) {
		Form frmBody = toolkit.createForm(parent);
		frmBody.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Two columns, so each row is a label followed by its input field.
		frmBody.getBody().setLayout(new GridLayout(2, false));
		frmBody.setBackground(parent.getBackground());

		Label lblName = toolkit.createLabel(frmBody.getBody(), lang.getLabel(KEY_FILE_NAME));
		lblName.setBackground(frmBody.getBackground());
		txtFileName = toolkit.createText(frmBody.getBody(), null, SWT.BORDER);
		GridData grdData = new GridData();
		grdData.horizontalAlignment = SWT.FILL;
		grdData.grabExcessHorizontalSpace = true;
		txtFileName.setLayoutData(grdData);

		Label lblDescription = toolkit.createLabel(frmBody.getBody(), lang.getLabel(KEY_FILE_DESCRIPTION));
		lblDescription.setBackground(frmBody.getBackground());
		// Top-aligned so the label stays level with the first line of the multi-line description
		// box instead of being centred against its full height.
		GridData grdData3 = new GridData();
		grdData3.verticalAlignment = SWT.TOP;
		lblDescription.setLayoutData(grdData3);
		txtFileDescription = toolkit.createText(frmBody.getBody(), null, SWT.BORDER | SWT.WRAP | SWT.MULTI);
		GridData grdData2 = new GridData();
		grdData2.horizontalAlignment = SWT.FILL;
		grdData2.grabExcessHorizontalSpace = true;
		// Filling and grabbing vertical space lets the description box take all the height left
		// below the name row.
		grdData2.verticalAlignment = SWT.FILL;
		grdData2.grabExcessVerticalSpace = true;
		txtFileDescription.setLayoutData(grdData2);

		return frmBody;
	}

	/**
	 * Returns the initial size of the dialogue window
	 * 
	 * @return Size of the new dialogue window
	 */
	protected Point getInitialSize() {
		// Width 400 and height 300 pixels.
		return new Point(400, 300);
	}

	/**
	 * Overrides the method createButtonsForButtonBar to create the buttons
	 * 
	 * @param parent Parent element of the buttons
	 */
	public void createButtonsForButtonBar(Composite parent) {
		// JFace's createButton casts the parent's layout to GridLayout and adds one column per
		// button, so this fresh one-column layout ends with three columns after the two buttons.
		GridData grdData = new GridData(GridData.HORIZONTAL_ALIGN_END
				| GridData.FILL_BOTH);
		parent.setLayoutData(grdData);
		parent.setLayout(new GridLayout());

		// true makes Accept the shell's default button, so pressing Enter triggers it.
		btnAccept = createButton(parent, ID_ACCEPT,
				lang.getLabel(KEY_ACCEPT), true);
		btnCancel = createButton(parent, ID_CANCEL,
				lang.getLabel(KEY_CANCEL), false);
	}

	/**
	 * Returns the text box containing the file's name
	 * 
	 * @return Text box containing the file's name
	 */
	public Text getTxtFileName() {
		return txtFileName;
	}

	/**
	 * Sets the text box containing the file's name
	 * 
	 * @param txtFileName Text box containing the file's name
	 */
	public void setTxtFileName(Text txtFileName) {
		this.txtFileName = txtFileName;
	}

	/**
	 * Returns the text box containing the file's description
	 * 
	 * @return Text box containing the file's description
	 */
	public Text getTxtFileDescription() {
		return txtFileDescription;
	}

	/**
	 * Sets the text box containing the file's description
	 * 
	 * @param txtFileDescription Text box containing the file's description
	 */
	public void setTxtFileDescription(Text txtFileDescription) {
		this.txtFileDescription = txtFileDescription;
	}

	/**
	 * Returns the accept button
	 * 
	 * @return Accept button
	 */
	public Button getBtnAccept() {
		return btnAccept;
	}

	/**
	 * Sets the accept button
	 * 
	 * @param btnAccept Accept button
	 */
	public void setBtnAccept(Button btnAccept) {
		this.btnAccept = btnAccept;
	}

	/**
	 * Returns the cancel button
	 * 
	 * @return Cancel button
	 */
	public Button getBtnCancel() {
		return btnCancel;
	}

	/**
	 * Sets the cancel button
	 * 
	 * @param btnCancel Cancel button
	 */
	public void setBtnCancel(Button btnCancel) {
		this.btnCancel = btnCancel;
	}

}

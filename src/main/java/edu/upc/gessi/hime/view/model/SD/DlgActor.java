package edu.upc.gessi.hime.view.model.SD;

import edu.upc.gessi.hime.view.model.component.InfoExternalPropertyDialog;
import edu.upc.gessi.hime.view.model.component.PropertyComboViewer;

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
 * Dialog to create or edit an actor.
 * The information required to create an actor is the name, type and description.
 */
public class DlgActor extends InfoExternalPropertyDialog {

    /**
     * Text field to input the actor name
     */
    private Text txtName;
    /**
     * Combo box to select the actor type
     */
    private PropertyComboViewer cmbType;
    /**
     * Text field to input the actor description
     */
    private Text txtDescription;
    /**
     * Button to accept the content introduced in the dialog
     */
    private Button btnAccept;
    /**
     * Button to abandon the introduced information and close the dialog
     */
    private Button btnCancel;

    /**
     * Identifier of the accept button
     */
    public static final Integer ID_ACCEPT = 9997;
    /**
     * Identifier of the cancel button
     */
    public static final Integer ID_CANCEL = 9998;

    /**
     * Key to the string with the title of the new instance dialog
     */
    public static final String KEY_NEW_TITLE = "DlgActor.newTitle";
    /**
     * Key to the string with the title of the edit instance dialog
     */
    public static final String KEY_EDIT_TITLE = "DlgActor.editTitle";
    /**
     * Key to the string with the title description
     */
    public static final String KEY_TITLE_DESCRIPTION = "DlgActor.titleDescription";
    /**
     * Key to the string with the name of the instance
     */
    public static final String KEY_NAME = "DlgActor.name";
    /**
     * Key to the string with the type of the instance
     */
    public static final String KEY_TYPE = "DlgActor.type";
    /**
     * Key to the string with the description of the instance
     */
    public static final String KEY_DESCRIPTION = "DlgActor.description";
    /**
     * Key to the string with the additional information label
     */
    public static final String KEY_INFO_ADDITIONAL = "DlgActor.infoAdditional";
    /**
     * Key to the string with the name of the accept button
     */
    public static final String KEY_ACCEPT = "DlgActor.accept";
    /**
     * Key to the string with the name of the cancel button
     */
    public static final String KEY_CANCEL = "DlgActor.cancel";
    /**
     * Key to the string with the message that is displayed in the creation
     * dialog when no name was introduced
     */
    public static final String MSG_NO_NAME = "DlgActor.msgNoName";
    /**
     * Key to the string with the message that is displayed when no type
     * was selected
     */
    public static final String MSG_NO_TYPE = "DlgActor.msgNoType";
    /**
     * Key to the string with the message that is displayed when the instance
     * already exists in the model
     */
    public static final String MSG_EXIST = "DlgActor.msgExist";

    /**
     * Creates a dialog to capture information about actors
     *
     * @param parentShell Shell used to construct the instance dialog
     */
    public DlgActor(Shell parentShell) {
        // The widget fields stay null until createBasicTabArea and createButtonsForButtonBar run.
        // Their getters return null before the dialog contents are built.
        super(parentShell);

    }

    /**
     * Creates the basic tab area and fills it with a Form to input the basic
     * actor information (name, type, description).
     *
     * @param parent Composite to add the basic tab content
     * @return The composite containing the basic tab content
     */
    @Override
    protected Composite createBasicTabArea(Composite parent) {
        Form frmInfo = toolkit.createForm(parent);
        frmInfo.setLayoutData(new GridData(GridData.FILL_BOTH));
        // Two columns pair each label with its input on one row. Widgets must be created in
        // label-then-input order, or every later row shifts by one cell.
        frmInfo.getBody().setLayout(new GridLayout(2, false));
        // The form copies the parent's background and each label copies the form's, so the labels
        // blend into the tab.
        frmInfo.setBackground(parent.getBackground());
        //Name
        toolkit.createLabel(frmInfo.getBody(), lang.getLabel(DlgActor.KEY_NAME)).
                setBackground(frmInfo.getBackground());

        // The field grabs extra width so it stretches with the dialog while the label column keeps
        // its natural size.
        txtName = toolkit.createText(frmInfo.getBody(), null, SWT.BORDER);
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        txtName.setLayoutData(gridData);
        //Type
        toolkit.createLabel(frmInfo.getBody(), lang.getLabel(DlgActor.KEY_TYPE)).setBackground(frmInfo.getBackground());
        // READ_ONLY stops free typing, so the type can only be one of the entries the viewer is
        // given.
        cmbType = new PropertyComboViewer(frmInfo.getBody(), SWT.DROP_DOWN | SWT.READ_ONLY);
        gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        cmbType.getCombo().setLayoutData(gridData);
        //Description
        Label labDescription = toolkit.createLabel(frmInfo.getBody(), lang.getLabel(DlgActor.KEY_DESCRIPTION));
        labDescription.setBackground(frmInfo.getBackground());
        gridData = new GridData();
        // Top alignment keeps the label beside the first line of the multi-line description rather
        // than centred against it.
        gridData.verticalAlignment = SWT.TOP;
        labDescription.setLayoutData(gridData);
        txtDescription = toolkit.createText(frmInfo.getBody(),
                null, SWT.MULTI | SWT.WRAP | SWT.BORDER);
        gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        // The description field takes all leftover height and width, so resizing the dialog grows
        // only this field vertically.
        gridData.verticalAlignment = GridData.FILL;
        gridData.grabExcessVerticalSpace = true;
        txtDescription.setLayoutData(gridData);

        return frmInfo;
    }

    /**
     * Creates and sets the initial size of the dialog.
     *
     * @return The initial size point
     */
    @Override
    protected Point getInitialSize() {
        // Initial size is 400 by 300 pixels; the user can still resize the dialog afterwards.
        return new Point(400, 300);
    }

    /**
     * Creates Accept and Cancel buttons in the button bar
     *
     * @param parent The button bar area as parent
     */
    @Override
    public void createButtonsForButtonBar(Composite parent) {
        // The button bar gets a fresh GridLayout before the buttons are created, so they are laid
        // out by it, aligned to the end.
        parent.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.HORIZONTAL_ALIGN_END));
        parent.setLayout(new GridLayout());

        //Create the buttons
        btnAccept = createButton(parent, DlgActor.ID_ACCEPT,
                lang.getLabel(DlgActor.KEY_ACCEPT), true);
        // Accept was passed true as the default button, so Enter triggers it. Cancel is false so
        // it never does. The IDs become each button's data, which the controllers compare against.
        btnCancel = createButton(parent, DlgActor.ID_CANCEL,
                lang.getLabel(DlgActor.KEY_CANCEL), false);

    }

    /**
     * Returns the text field where to input the actor name
     *
     * @return Text field used to introduce the name
     */
    public Text getTxtName() {
        return txtName;
    }

    /**
     * Sets the text field where to input the actor name
     *
     * @param txtName The text field to set
     */
    public void setTxtName(Text txtName) {
        this.txtName = txtName;
    }

    /**
     * Returns the combo viewer where to select the actor type
     *
     * @return The combo viewer with the list of selectable types
     */
    public PropertyComboViewer getCmbType() {
        return cmbType;
    }

    /**
     * Sets the combo viewer where to select the actor type
     *
     * @param cmbType The combo viewer object to set
     */
    public void setCmbType(PropertyComboViewer cmbType) {
        this.cmbType = cmbType;
    }

    /**
     * Returns the text field used to introduce the actor description
     *
     * @return Text field where the description is introduced
     */
    public Text getTxtDescription() {
        return txtDescription;
    }

    /**
     * Sets the text field used to introduce the actor description
     *
     * @param txtDescription The text field to set
     */
    public void setTxtDescription(Text txtDescription) {
        this.txtDescription = txtDescription;
    }

    /**
     * Returns the button to accept the data introduced in the dialog
     *
     * @return The button object corresponding to accept the introduced data
     */
    public Button getBtnAccept() {
        return btnAccept;
    }

    /**
     * Sets the button to accept the data introduced in the dialog
     *
     * @param btnAccept The button object to set
     */
    public void setBtnAccept(Button btnAccept) {
        this.btnAccept = btnAccept;
    }

    /**
     * Returns the button to discard the introduced data and close the dialog
     *
     * @return The button object to discard the introduced data
     */
    public Button getBtnCancel() {
        return btnCancel;
    }

    /**
     * Sets the button to discard the introduced data and close the dialog
     *
     * @param btnCancel The button object to set
     */
    public void setBtnCancel(Button btnCancel) {
        this.btnCancel = btnCancel;
    }

}

/*
 * Builds the form for entering a relationship between two actors. createBasicTabArea lays out a
 * scrolled form with two sections: an origin section holding one label, and a destination section
 * holding name, type and description fields. createButtonsForButtonBar adds three buttons tagged
 * with the ID constants below. The widgets are stored in fields and returned by getters, so
 * outside code can fill them, read them and attach behavior; nothing in this class reacts to input
 * or checks it. Those fields hold null until the two creation methods have run.
 */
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
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Dialog to specify all the parameters of a relationship between two actors.<br>
 * <br>
 *
 * <b>Note:</b><br>
 * This class allows to access the buttons present at the dialog to change their
 * text or images. The behavior related to them must be manually added by the
 * users.
 *
 *
 */
public class DlgActorRelation extends InfoExternalPropertyDialog {

    /**
	 * == UI Elements ==
	 */
	private Section secOrigin;
	/**
	 * The only widget in the origin section. It is created with fixed text, which stays until
	 * other code replaces it through getLabOriName.
	 */
	private Label labOriName;
	
	private Section secDestination;
	private Text txtName;
	private PropertyComboViewer cmbType;
	private Text txtDescription;
    /**
     * Created in the button bar next to accept and cancel, not inside the destination section.
     */
    private Button btnUseExistActor;

    /**
	 * == Available Buttons ==
	 */
	private Button btnAccept;
	private Button btnCancel;
	
	/**
	 * == IDs ==
	 */
	public static final Integer ID_USE_EXIST_ACTOR = 9997;
	/**
	 * Passed as button IDs to createButton, so a press handler can tell the three buttons apart by
	 * comparing against these values. The same numbers tag different buttons in DlgDependencyLink,
	 * so handlers must test against this dialog's own constants.
	 */
	public static final Integer ID_ACCEPT = 9998;
	public static final Integer ID_CANCEL = 9999;
	
	/**
	 * == Language Keys ==
	 */
	public static final String KEY_NEW_TITLE = "DlgActorRelation.newTitle";
	/**
	 * Each key is resolved through lang.getLabel. In this class only the section, field and button
	 * keys are looked up; the title and title-description keys are public and are left to other
	 * code to resolve.
	 */
	public static final String KEY_EDIT_TITLE = "DlgActorRelation.editTitle";
	public static final String KEY_NEW_TITLE_DESCRIPTION = "DlgActorRelation.newTitleDescription";
	public static final String KEY_EDIT_TITLE_DESCRIPTION = "DlgActorRelation.editTitleDescription";
	public static final String KEY_SEC_ORIGIN = "DlgActorRelation.secOrigin";
	public static final String KEY_SEC_DESTINATION = "DlgActorRelation.secDestination";
	public static final String KEY_ORIGIN = "DlgActorRelation.oriName";
	public static final String KEY_NAME = "DlgActorRelation.name";
	public static final String KEY_TYPE = "DlgActorRelation.type";
	public static final String KEY_DESCRIPTION = "DlgActorRelation.description";
    public static final String KEY_USE_EXIST_ACTOR = "DlgActorRelation.useExistActor";
    public static final String KEY_ACCEPT = "DlgActorRelation.accept";
	public static final String KEY_CANCEL = "DlgActorRelation.cancel";
	
	/**
	 * == Messages Keys ==
	 */
	public static final String MSG_NO_NAME = "DlgActorRelation.msgNoName";
	/**
	 * No message key is looked up anywhere in this class; they name texts for code outside it that
	 * reacts to the field values.
	 */
	public static final String MSG_NO_TYPE = "DlgActorRelation.msgNoType";
	public static final String MSG_ACTOR_EXIST = "DlgActorRelation.msgExist";
	public static final String MSG_RELATIONSHIP_EXIST = "DlgActorRelation.msgRelationshipExist";
	
	/**
	 * Create a new {@link DlgActorRelation}.<br>
	 * <br>
	 * 
	 * The {@code shell} of this dialog is the new shell created.
	 * 
	 * @param parentShell the shell which will be the parent of the new created shell
	 */
	public DlgActorRelation(Shell parentShell) {
		// No widgets exist after construction; they are created later by createBasicTabArea and
		// createButtonsForButtonBar.
		super(parentShell);
	}
	
	@Override
	protected Composite createBasicTabArea(final Composite parent) {
        // The scrolled form wraps both sections, so the content can scroll when the dialog is
        // smaller than the sections need. The form, not its body, is what the method returns as
        // the tab area.
        final ScrolledForm form = toolkit.createScrolledForm(parent);
        form.setLayoutData(new GridData( GridData.FILL_BOTH ));
        form.getBody().setLayout(new GridLayout());
        form.setBackground(parent.getBackground());

        // Origin Section
		secOrigin = toolkit.createSection(form.getBody(), Section.EXPANDED
                | Section.DESCRIPTION);
        secOrigin.setText(lang.getLabel(KEY_SEC_ORIGIN));
        secOrigin.setBackground(form.getBackground());
        secOrigin.setLayout(new GridLayout());
        // FILL_HORIZONTAL keeps the origin section at the height it needs, so the extra vertical
        // space goes to the destination section, which uses FILL_BOTH.
        secOrigin.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        toolkit.createCompositeSeparator(secOrigin);

        // When a section is collapsed or expanded, reflow(true) makes the scrolled form recompute
        // its size and scrollbars; without it the form would keep the layout of the previous
        // state. Both sections' listeners share the same final form variable.
        secOrigin.addExpansionListener(new ExpansionAdapter() {
            public void expansionStateChanged(ExpansionEvent e) {
                form.reflow(true);
            }
        });
		Composite originContent = toolkit.createComposite(secOrigin);
	    originContent.setLayoutData(new GridData( GridData.FILL_BOTH ));
	    originContent.setBackground(form.getBackground());
	    originContent.setLayout(new GridLayout());

	    // The text is the literal "Origin" rather than a lang label.
	    labOriName = toolkit.createLabel(originContent, "Origin");
        labOriName.setBackground(originContent.getBackground());

		// setClient makes the composite the section's expandable content; a composite created on
		// the section but never set as client would not be managed as its content.
		secOrigin.setClient(originContent);
		
		// Destination Section
		secDestination = toolkit.createSection(form.getBody(),
                Section.EXPANDED | Section.DESCRIPTION);
        secDestination.setText(lang.getLabel(KEY_SEC_DESTINATION));
        secDestination.setBackground(form.getBackground());
        secDestination.setLayout(new GridLayout());
        secDestination.setLayoutData(new GridData( GridData.FILL_BOTH ));

        toolkit.createCompositeSeparator(secDestination);

        secDestination.addExpansionListener(new ExpansionAdapter() {
            public void expansionStateChanged(ExpansionEvent e) {
                form.reflow(true);
            }
        });
		Composite destinationContent = toolkit.createComposite(secDestination);
	    destinationContent.setLayoutData(new GridData( GridData.FILL_BOTH ));
	    destinationContent.setBackground(secDestination.getBackground());
	    // Two columns of unequal width: the labels keep their natural width in the left column,
	    // and each field fills the right one because it grabs the excess horizontal space.
	    destinationContent.setLayout(new GridLayout(2, false));
	    
	    Label labName = toolkit.createLabel(destinationContent, lang.getLabel(KEY_NAME));
	    labName.setBackground(destinationContent.getBackground());
		txtName = toolkit.createText(destinationContent, null, SWT.BORDER);
        GridData txtNameData = new GridData();
        txtNameData.horizontalAlignment = GridData.FILL;
        txtNameData.grabExcessHorizontalSpace = true;
        txtName.setLayoutData(txtNameData);
	    
	    Label labType = toolkit.createLabel(destinationContent, lang.getLabel(KEY_TYPE));
	    labType.setBackground(destinationContent.getBackground());
		// Read-only, so the user can only pick an existing entry. No entries are added here, so
		// the combo stays empty until other code supplies them through getCmbType.
		cmbType = new PropertyComboViewer(destinationContent, SWT.READ_ONLY
                | SWT.DROP_DOWN);
        GridData cmbTypeData = new GridData();
        cmbTypeData.horizontalAlignment = GridData.FILL;
        cmbTypeData.grabExcessHorizontalSpace = true;
        cmbType.getCombo().setLayoutData(cmbTypeData);
		
		Label labDescription = toolkit.createLabel(destinationContent,
                lang.getLabel(KEY_DESCRIPTION));
        labDescription.setBackground(destinationContent.getBackground());
        GridData labDescriptionData = new GridData();
        // Top alignment keeps the label beside the first line of the multi-line description field,
        // which can grow taller than one row.
        labDescriptionData.verticalAlignment = SWT.TOP;
        labDescription.setLayoutData(labDescriptionData);
		txtDescription = toolkit.createText(destinationContent, null, SWT.MULTI
                | SWT.BORDER | SWT.WRAP);
        GridData txtDescriptionData = new GridData();
        txtDescriptionData.horizontalAlignment = GridData.FILL;
        txtDescriptionData.grabExcessHorizontalSpace = true;
        txtDescriptionData.verticalAlignment = SWT.FILL;
        // The description field is the only widget here that grabs vertical space, so it absorbs
        // any extra height when the dialog is resized.
        txtDescriptionData.grabExcessVerticalSpace = true;
        txtDescription.setLayoutData(txtDescriptionData);

		secDestination.setClient(destinationContent);
		
		return form;
	}

	@Override
	protected Point getInitialSize() {
		// The dialog opens at a fixed 500 by 450 pixels, whatever the size of its content.
		return new Point(500, 450);
	}

    @Override
    public void createButtonsForButtonBar(final Composite parent) {
        // Replaces the button bar's layout with a one-column GridLayout and aligns the bar to the
        // end.
        parent.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.HORIZONTAL_ALIGN_END));
        parent.setLayout(new GridLayout());

        // Creates the buttons in the order use existing actor, accept, cancel, each with its ID
        // constant and a lang label. No selection behavior is attached here.
        btnUseExistActor = createButton(parent, ID_USE_EXIST_ACTOR,
                lang.getLabel(KEY_USE_EXIST_ACTOR), true);
        btnAccept = createButton(parent, ID_ACCEPT, lang.getLabel(KEY_ACCEPT), true);
        btnCancel = createButton(parent, ID_CANCEL, lang.getLabel(KEY_CANCEL), false);
    }

	/**
	 * Each setter only swaps the stored reference. It neither places the new widget in the dialog
	 * nor disposes the old one, so the fields can end up pointing away from what is on screen.
	 */
	public Section getSecOrigin() {
		return this.secOrigin;
	}

	public void setSecOrigin(final Section secOrigin) {
		this.secOrigin = secOrigin;
	}

	public Label getLabOriName() {
		return this.labOriName;
	}

	public void setLabOriName(final Label labOriName) {
		this.labOriName = labOriName;
	}

	public Section getSecDestination() {
		return this.secDestination;
	}

	public void setSecDestination(final Section secDestination) {
		this.secDestination = secDestination;
	}

    public Button getBtnUseExistActor() {
        return btnUseExistActor;
    }

    public void setBtnUseExistActor(final Button btnUseExistActor) {
        this.btnUseExistActor = btnUseExistActor;
    }

    public Text getTxtName() {
		return this.txtName;
	}

	public void setTxtName(final Text txtName) {
		this.txtName = txtName;
	}

	public PropertyComboViewer getCmbType() {
		return this.cmbType;
	}

	public void setCmbType(final PropertyComboViewer cmbType) {
		this.cmbType = cmbType;
	}

	public Text getTxtDescription() {
		return this.txtDescription;
	}

	public void setTxtDescription(final Text txtDescription) {
		this.txtDescription = txtDescription;
	}

	public Button getBtnAccept() {
		return this.btnAccept;
	}

	public void setBtnAccept(final Button btnAccept) {
		this.btnAccept = btnAccept;
	}

	public Button getBtnCancel() {
		return this.btnCancel;
	}

	public void setBtnCancel(final Button btnCancel) {
		this.btnCancel = btnCancel;
	}

}

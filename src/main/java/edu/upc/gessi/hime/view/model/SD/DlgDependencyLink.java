/*
 * Builds the form for a dependency link in three stacked sections of a scrolled form. The origin
 * section shows a name label and a strength combo. The destination section shows two selectable
 * lists, one of actors and one of SR elements, plus its own strength combo. The dependum section
 * shows name, type and description fields with two helper buttons under them. Accept and cancel go
 * in the button bar. Every widget is kept in a field and exposed through getters and setters, so
 * outside code fills the lists and combos and reacts to the buttons; none of that happens here.
 * All these fields are null until createBasicTabArea and createButtonsForButtonBar have run.
 */
package edu.upc.gessi.hime.view.model.SD;

import edu.upc.gessi.hime.view.model.component.InfoElementListViewer;
import edu.upc.gessi.hime.view.model.component.InfoExternalPropertyDialog;
import edu.upc.gessi.hime.view.model.component.PropertyComboViewer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Dialog to specify all the parameters of a dependency. Dependencies allow one
 * actor (<i>Depender</i>) to depend on another actor (<i>Dependee</i>).
 * <i>Dependum</i> is the name by which this dependency is known.<br>
 * <br>
 * 
 * <b>Note:</b><br>
 * This class allows to access the buttons present at the dialog to change their
 * text or images. The behavior related to them must be manually added by the
 * users.
 * 
 * 
 */
public class DlgDependencyLink extends InfoExternalPropertyDialog {

	/**
	 * == UI Elements ==
	 */
	private Section secOrigin;
	/**
	 * Created with fixed text that stays until other code replaces it through getLabOriName.
	 */
	private Label labOriName;
	/**
	 * Read-only strength combo with no items added here; other code supplies the choices and reads
	 * the selection.
	 */
	private Combo cmbOriStrength;

	private Section secDestination;
	/**
	 * The actors list and the SR elements list sit side by side. Both start empty, and nothing in
	 * this class fills them or links a choice in one to the other.
	 */
	private InfoElementListViewer lstDesActors;
	private InfoElementListViewer lstDesSrElements;
	/**
	 * Strength combo for the destination side; like the origin combo, it is created empty and
	 * read-only.
	 */
	private Combo cmbDesStrength;

	// Dependum
	private Section secDependum;
	// Dep contents
	private Text txtDepName;
	/**
	 * Type chooser for the dependum; it is created with no entries.
	 */
	private PropertyComboViewer cmbDepType;
	private Text txtDepDescription;
	/**
	 * Unlike accept and cancel, the two dependum buttons are created inside the dependum section
	 * rather than in the button bar.
	 */
	private Button btnDepUseExistDependum;
	private Button btnDepClearFields;

	/**
	 * == Available Buttons ==
	 */
	private Button btnAccept;
	private Button btnCancel;

	/**
	 * == IDs ==
	 */
	public static final Integer ID_ACCEPT = 9997;
	/**
	 * Button IDs handed to createButton, so one press handler can tell all four buttons apart. The
	 * numbers overlap with DlgActorRelation's IDs but tag different buttons there, so handlers
	 * must use this dialog's own constants.
	 */
	public static final Integer ID_CANCEL = 9998;
	public static final Integer ID_DEP_USE_EXIST_DEPENDUM = 9999;
	public static final Integer ID_DEP_CLEAR_FIELDS = 10000;
	
	/**
	 * == Language Keys ==
	 */
	public static final String KEY_NEW_TITLE = "DlgDependencyLink.newTitle";
	/**
	 * Titles come in plain and reversed variants, each for new and edit mode. None of them is
	 * looked up in this class; only the section, strength, list, field and button keys are
	 * resolved through lang.getLabel.
	 */
	public static final String KEY_NEW_TITLE_DESCRIPTION = "DlgDependencyLink.newTitleDescription";
	public static final String KEY_NEW_TITLE_REVERSED = "DlgDependencyLink.newTitleReversed";
	public static final String KEY_NEW_TITLE_REVERSED_DESCRIPTION = "DlgDependencyLink.newTitleReversedDescription";
	public static final String KEY_EDIT_TITLE = "DlgDependencyLink.editTitle";
	public static final String KEY_EDIT_TITLE_DESCRIPTION = "DlgDependencyLink.editTitleDescription";
	public static final String KEY_EDIT_TITLE_REVERSED = "DlgDependencyLink.editTitleReversed";
	public static final String KEY_EDIT_TITLE_REVERSED_DESCRIPTION = "DlgDependencyLink.editTitleReversedDescription";
	public static final String KEY_SEC_DEPENDER = "DlgDependencyLink.secDepender";
	public static final String KEY_SEC_DEPENDEE = "DlgDependencyLink.secDependee";
	public static final String KEY_SEC_DEPENDUM = "DlgDependencyLink.secDependum";
	public static final String KEY_STRENGTH = "DlgDependencyLink.strength";
	public static final String KEY_ACTORS = "DlgDependencyLink.actors";
	public static final String KEY_SR_ELEMENTS = "DlgDependencyLink.srElements";
	public static final String KEY_NAME = "DlgDependencyLink.name";
	public static final String KEY_TYPE = "DlgDependencyLink.type";
	public static final String KEY_DESCRIPTION = "DlgDependencyLink.Description";
	public static final String KEY_DEP_USE_EXIST_DEPENDUM = "DlgDependencyLink.useExistDependum";
	public static final String KEY_DEP_CLEAR_FIELDS = "DlgDependencyLink.clearFields";
	public static final String KEY_ACCEPT = "DlgDependencyLink.accept";
	public static final String KEY_CANCEL = "DlgDependencyLink.cancel";

	/**
	 * == Messages Keys ==
	 */
	public static final String MSG_NO_ORI_STRENGTH = "DlgDependencyLink.msgNoOriStrength";
	/**
	 * None of these message keys is looked up in this class; they name texts for code outside it
	 * that reacts to the chosen strengths, actors and dependum fields.
	 */
	public static final String MSG_NO_DES_ACTOR = "DlgDependencyLink.msgNoDesActor";
	public static final String MSG_NO_DES_STRENGTH = "DlgDependencyLink.msgNoDesStrength";
	public static final String MSG_NO_DEP_NAME = "DlgDependencyLink.msgNoDepName";
	public static final String MSG_NO_DEP_TYPE = "DlgDependencyLink.msgNoDepType";
	public static final String MSG_NO_DEPENDER = "DlgDependencyLink.msgNoDepender";
	public static final String MSG_NO_DEPENDEE = "DlgDependencyLink.msgNoDependee";
	
	/**
	 * Create a new {@link DlgDependencyLink}.<br>
	 * <br>
	 * 
	 * The {@code shell} of this dialog is the new shell created.
	 * 
	 * @param parentShell
	 *            the shell which will be the parent of the new created shell
	 */
	public DlgDependencyLink(Shell parentShell) {
		// Construction creates no widgets; the creation methods below do that later.
		super(parentShell);
	}

	@Override
	protected Composite createBasicTabArea(final Composite parent) {
        // The scrolled form holds all three sections and is returned as the tab area, letting the
        // content scroll when it is taller than the dialog.
        final ScrolledForm form = toolkit.createScrolledForm(parent);
        form.setLayoutData(new GridData( GridData.FILL_BOTH ));
        form.getBody().setLayout(new GridLayout());
        form.setBackground(parent.getBackground());

		// Origin Section
        secOrigin = toolkit.createSection(form.getBody(), Section.EXPANDED
                | Section.DESCRIPTION);
        // The origin section is headed with the dependee label and the destination section below
        // it with the depender label, so in this dialog origin stands for the dependee side.
        secOrigin.setText(lang.getLabel(KEY_SEC_DEPENDEE));
        // Backgrounds in this method are copied from parent, whose colour was also given to the
        // form just above, so form and sections match.
        secOrigin.setBackground(parent.getBackground());
        secOrigin.setLayout(new GridLayout());
        secOrigin.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        toolkit.createCompositeSeparator(secOrigin);

        // Each section's listener calls reflow(true) on the shared form, which recomputes the
        // scrolled size after a section is collapsed or expanded.
        secOrigin.addExpansionListener(new ExpansionAdapter() {
            public void expansionStateChanged(ExpansionEvent e) {
                form.reflow(true);
            }
        });
		Composite originContent = toolkit.createComposite(secOrigin);
		originContent.setLayoutData(new GridData(GridData.FILL_BOTH));
		originContent.setBackground(parent.getBackground());
		// Two equal-width columns: the name label takes the left half and the strength composite
		// the right half, which mirrors where the destination strength ends up.
		originContent.setLayout(new GridLayout(2, true));

		labOriName = toolkit.createLabel(originContent, "Origin");
		labOriName.setBackground(originContent.getBackground());

		// A nested two-column composite pairs the strength label with its combo inside a single
		// cell of the outer grid.
		Composite strengthOriContent = toolkit.createComposite(originContent);
		strengthOriContent.setLayoutData(new GridData(GridData.FILL_BOTH));
		strengthOriContent.setBackground(parent.getBackground());
		strengthOriContent.setLayout(new GridLayout(2, false));
		
		Label labOriStrength = toolkit.createLabel(strengthOriContent, lang.getLabel(KEY_STRENGTH));
		labOriStrength.setBackground(strengthOriContent.getBackground());
		// The combo fills its cell horizontally and is centred vertically, so it lines up with the
		// strength label beside it.
		cmbOriStrength = new Combo(strengthOriContent, SWT.READ_ONLY | SWT.DROP_DOWN);
        GridData cmbOriStrengthData = new GridData(GridData.FILL_BOTH);
        cmbOriStrengthData.horizontalAlignment = GridData.FILL;
        cmbOriStrengthData.grabExcessHorizontalSpace = true;
        cmbOriStrengthData.verticalAlignment = SWT.CENTER;
        cmbOriStrength.setLayoutData(cmbOriStrengthData);

		secOrigin.setClient(originContent);
		
		// Destination Section
        secDestination = toolkit.createSection(form.getBody(), Section.EXPANDED
                | Section.DESCRIPTION);
		secDestination.setText(lang.getLabel(KEY_SEC_DEPENDER));
		secDestination.setBackground(parent.getBackground());
		secDestination.setLayout(new GridLayout());
        // FILL_HORIZONTAL on the origin and destination sections means only the dependum section,
        // set to FILL_BOTH further down, takes extra vertical space.
        secDestination.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
        toolkit.createCompositeSeparator(secDestination);

        secDestination.addExpansionListener(new ExpansionAdapter() {
            public void expansionStateChanged(ExpansionEvent e) {
                form.reflow(true);
            }
        });
		Composite destinationContent = toolkit.createComposite(secDestination);
		destinationContent.setLayoutData(new GridData(GridData.FILL_BOTH));
		destinationContent.setBackground(parent.getBackground());
		// Fills a two-column grid row by row: the two list labels, then the two lists, then a
		// filler and the strength composite.
		destinationContent.setLayout(new GridLayout(2, true));
		
		Label labDesActors = toolkit.createLabel(destinationContent, lang.getLabel(KEY_ACTORS));
		labDesActors.setBackground(destinationContent.getBackground());
		Label labDesSrElements = toolkit.createLabel(destinationContent, lang.getLabel(KEY_SR_ELEMENTS));
		labDesSrElements.setBackground(destinationContent.getBackground());
		// Both lists fill their cells in both directions and grab excess space, so they share the
		// section's width equally and stretch together.
		lstDesActors = new InfoElementListViewer(destinationContent,
                SWT.BORDER | SWT.V_SCROLL, false);
		GridData lstDesActorsData = new GridData();
		lstDesActorsData.horizontalAlignment = GridData.FILL;
		lstDesActorsData.grabExcessHorizontalSpace = true;
		lstDesActorsData.verticalAlignment = GridData.FILL;
		lstDesActorsData.grabExcessVerticalSpace = true;
		lstDesActors.getList().setLayoutData(lstDesActorsData);
		
		lstDesSrElements = new InfoElementListViewer(destinationContent,
                SWT.BORDER | SWT.V_SCROLL, false);
		GridData lstDesSrElementsData = new GridData();
		lstDesSrElementsData.horizontalAlignment = GridData.FILL;
		lstDesSrElementsData.grabExcessHorizontalSpace = true;
		lstDesSrElementsData.verticalAlignment = GridData.FILL;
		lstDesSrElementsData.grabExcessVerticalSpace = true;
		lstDesSrElements.getList().setLayoutData(lstDesSrElementsData);
		
		// Empty filler for the left cell of the third row. It pushes the strength composite into
		// the right column, under the SR elements list; without it the strength would move under
		// the actors list and shift every later cell.
		Label empty = toolkit.createLabel(destinationContent, null);
		empty.setBackground(destinationContent.getBackground());
		
		// Same nested label-and-combo arrangement as the origin strength.
		Composite strengthDesContent = toolkit.createComposite(destinationContent);
		strengthDesContent.setLayoutData(new GridData(GridData.FILL_BOTH));
		strengthDesContent.setBackground(destinationContent.getBackground());
		strengthDesContent.setLayout(new GridLayout(2, false));
		
		Label labDesStrength = toolkit.createLabel(strengthDesContent, lang.getLabel(KEY_STRENGTH));
		labDesStrength.setBackground(strengthDesContent.getBackground());
		cmbDesStrength = new Combo(strengthDesContent, SWT.READ_ONLY | SWT.DROP_DOWN);
        GridData cmbDesStrengthData = new GridData(GridData.FILL_BOTH);
        cmbDesStrengthData.horizontalAlignment = GridData.FILL;
        cmbDesStrengthData.grabExcessHorizontalSpace = true;
        cmbDesStrengthData.verticalAlignment = SWT.CENTER;
        cmbDesStrength.setLayoutData(cmbDesStrengthData);
        
		secDestination.setClient(destinationContent);
		
		// Dependum Section
		secDependum = toolkit.createSection(form.getBody(), Section.EXPANDED
                | Section.DESCRIPTION);
        secDependum.setText(lang.getLabel(KEY_SEC_DEPENDUM));
        secDependum.setBackground(parent.getBackground());
        secDependum.setLayout(new GridLayout());
        // FILL_BOTH makes the dependum section the one that grows when the dialog gets taller.
        secDependum.setLayoutData(new GridData(GridData.FILL_BOTH));

        toolkit.createCompositeSeparator(secDependum);

        secDependum.addExpansionListener(new ExpansionAdapter() {
            public void expansionStateChanged(ExpansionEvent e) {
                form.reflow(true);
            }
        });
		Composite dependumContent = toolkit.createComposite(secDependum);
		dependumContent.setLayoutData(new GridData(GridData.FILL_BOTH));
		dependumContent.setBackground(parent.getBackground());
		// One column: the field grid sits on top and the button composite below it.
		dependumContent.setLayout(new GridLayout());
		
		Composite dependumFieldsContent = toolkit.createComposite(dependumContent);
		dependumFieldsContent.setLayoutData(new GridData(GridData.FILL_BOTH));
		dependumFieldsContent.setBackground(parent.getBackground());
		// Two unequal columns, with labels at their natural width and fields filling the rest, as
		// in the actor relation dialog.
		dependumFieldsContent.setLayout(new GridLayout(2, false));	
		
	    Label labDepName = toolkit.createLabel(dependumFieldsContent, lang.getLabel(KEY_NAME));
	    labDepName.setBackground(dependumFieldsContent.getBackground());
		txtDepName = toolkit.createText(dependumFieldsContent, null, SWT.BORDER);
        GridData txtDepNameData = new GridData();
        txtDepNameData.horizontalAlignment = GridData.FILL;
        txtDepNameData.grabExcessHorizontalSpace = true;
        txtDepName.setLayoutData(txtDepNameData);
		
	    Label labType = toolkit.createLabel(dependumFieldsContent, lang.getLabel(KEY_TYPE));
	    labType.setBackground(dependumFieldsContent.getBackground());
		cmbDepType = new PropertyComboViewer(dependumFieldsContent, SWT.READ_ONLY
                | SWT.DROP_DOWN);
        GridData cmbDepTypeData = new GridData();
        cmbDepTypeData.horizontalAlignment = GridData.FILL;
        cmbDepTypeData.grabExcessHorizontalSpace = true;
        cmbDepType.getCombo().setLayoutData(cmbDepTypeData);
		
		Label labDepDescription = toolkit.createLabel(dependumFieldsContent,
                lang.getLabel(KEY_DESCRIPTION));
        labDepDescription.setBackground(dependumFieldsContent.getBackground());
        GridData labDepDescriptionData = new GridData();
        // Top alignment keeps the label level with the first line of the multi-line description,
        // which is the only widget in this grid that grabs vertical space.
        labDepDescriptionData.verticalAlignment = SWT.TOP;
        labDepDescription.setLayoutData(labDepDescriptionData);
		txtDepDescription = toolkit.createText(dependumFieldsContent, null,
                SWT.MULTI | SWT.BORDER | SWT.WRAP);
        GridData txtDepDescriptionData = new GridData();
        txtDepDescriptionData.horizontalAlignment = GridData.FILL;
        txtDepDescriptionData.grabExcessHorizontalSpace = true;
        txtDepDescriptionData.verticalAlignment = SWT.FILL;
        txtDepDescriptionData.grabExcessVerticalSpace = true;
        txtDepDescription.setLayoutData(txtDepDescriptionData);
		
		// Holds the two dependum buttons below the fields, aligned to the start edge.
		Composite dependumButtonsContent = toolkit
                .createComposite(dependumContent);
		dependumButtonsContent.setLayoutData(new GridData(
                GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING));
		dependumButtonsContent.setBackground(parent.getBackground());
		dependumButtonsContent.setLayout(new GridLayout());

        // These go through the same createButton call as the button bar buttons, so their presses
        // carry ID_DEP_USE_EXIST_DEPENDUM and ID_DEP_CLEAR_FIELDS. Nothing here clears fields or
        // looks up dependums; that behavior has to be attached from outside.
        btnDepUseExistDependum = createButton(dependumButtonsContent,
                ID_DEP_USE_EXIST_DEPENDUM, lang.getLabel(KEY_DEP_USE_EXIST_DEPENDUM), false);
		btnDepClearFields = createButton(dependumButtonsContent,
                ID_DEP_CLEAR_FIELDS, lang.getLabel(KEY_DEP_CLEAR_FIELDS), true);
		
		// As in the other sections, setClient makes the content the section's expandable body.
		secDependum.setClient(dependumContent);
		
		return form;
	}

	@Override
	protected Point getInitialSize() {
		// The dialog opens at a fixed 500 by 650 pixels, taller than the two-section actor
		// relation dialog at 450, to hold three sections.
		return new Point(500, 650);
	}

    @Override
    public void createButtonsForButtonBar(final Composite parent) {
        // Replaces the button bar's layout with a one-column GridLayout and aligns it to the end.
        // Only accept and cancel are placed here.
        parent.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.HORIZONTAL_ALIGN_END));
        parent.setLayout(new GridLayout());

        // Accept is created before cancel, and each gets its ID and a lang label. No listeners are
        // attached in this method.
        btnAccept = createButton(parent, ID_ACCEPT, lang.getLabel(KEY_ACCEPT),
                true);
        btnCancel = createButton(parent, ID_CANCEL, lang.getLabel(KEY_CANCEL),
                false);
    }

	/**
	 * Each setter only replaces the stored reference. It does not move the given widget into the
	 * dialog or dispose the old one.
	 */
	public Section getSecOrigin() {
		return secOrigin;
	}

	public void setSecOrigin(final Section secOrigin) {
		this.secOrigin = secOrigin;
	}

	public Label getLabOriName() {
		return labOriName;
	}

	public void setLabOriName(final Label labOriName) {
		this.labOriName = labOriName;
	}

	public Combo getCmbOriStrength() {
		return cmbOriStrength;
	}

	public void setCmbOriStrength(final Combo cmbOriStrength) {
		this.cmbOriStrength = cmbOriStrength;
	}

	public Section getSecDestination() {
		return secDestination;
	}

	public void setSecDestination(final Section secDestination) {
		this.secDestination = secDestination;
	}
	
	public InfoElementListViewer getLstDesActors() {
		return lstDesActors;
	}

	public void setLstDesActors(final InfoElementListViewer lstDesActors) {
		this.lstDesActors = lstDesActors;
	}

	public InfoElementListViewer getLstDesSrElements() {
		return lstDesSrElements;
	}

	public void setLstDesSrElements(final InfoElementListViewer lstDesSrElements) {
		this.lstDesSrElements = lstDesSrElements;
	}

	public Combo getCmbDesStrength() {
		return cmbDesStrength;
	}

	public void setCmbDesStrength(final Combo cmbDesStrength) {
		this.cmbDesStrength = cmbDesStrength;
	}

	public Section getSecDependum() {
		return secDependum;
	}

	public void setSecDependum(final Section secDependum) {
		this.secDependum = secDependum;
	}

	public Text getTxtDepName() {
		return txtDepName;
	}

	public void setTxtDepName(final Text txtDepName) {
		this.txtDepName = txtDepName;
	}

	public Text getTxtDepDescription() {
		return txtDepDescription;
	}

	public void setTxtDepDescription(final Text txtDepDescription) {
		this.txtDepDescription = txtDepDescription;
	}

	public PropertyComboViewer getCmbDepType() {
		return cmbDepType;
	}

	public void setCmbDepType(final PropertyComboViewer cmbDepType) {
		this.cmbDepType = cmbDepType;
	}

    /**
     * Returns null until createBasicTabArea has built the dependum section, because this button is
     * created there rather than in the button bar.
     */
    public Button getBtnDepUseExistDependum() {
        return btnDepUseExistDependum;
    }

    public void setBtnDepUseExistDependum(final Button btnDepUseExistDependum) {
        this.btnDepUseExistDependum = btnDepUseExistDependum;
    }

    public Button getBtnDepClearFields() {
		return btnDepClearFields;
	}

	public void setBtnDepClearFields(final Button btnDepClearFields) {
		this.btnDepClearFields = btnDepClearFields;
	}

	/**
	 * Returns null until createButtonsForButtonBar has run.
	 */
	public Button getBtnAccept() {
		return btnAccept;
	}

	public void setBtnAccept(final Button btnAccept) {
		this.btnAccept = btnAccept;
	}

	public Button getBtnCancel() {
		return btnCancel;
	}

	public void setBtnCancel(final Button btnCancel) {
		this.btnCancel = btnCancel;
	}


}

/*
 * A JFace title-area dialog builds the widgets for defining an is-a link between SR elements and
 * exposes each one through getters and setters so other code can fill them and react to them; it
 * holds no selection or validation logic itself. createDialogArea creates the shared FormToolkit
 * and an inner container, and each build method then draws its panel into a composite the caller
 * passes. createSelectionForm builds two side-by-side lists, createCreationForm builds a scrolled
 * form with an origin section, and createSRElementLinkComposite and
 * createContributionLinkComposite add sections whose expansion listeners reflow that scrolled
 * form. All visible text except one label comes from CtrlLanguage through the key constants.
 */
package edu.upc.gessi.hime.view.model.SD;

import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.view.model.component.InfoElementListViewer;
import edu.upc.gessi.hime.view.model.component.InfoExternalPropertyComponent;
import edu.upc.gessi.hime.view.model.component.InfoExternalPropertyComposite;
import edu.upc.gessi.hime.view.model.component.PropertyComboViewer;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

public class DlgIsALink extends TitleAreaDialog {
	
	/**
	 * Created in createDialogArea and disposed with the parent composite; every build method takes
	 * its widgets from it, so none of them may run before createDialogArea.
	 */
	private FormToolkit toolkit;
	/**
	 * Inner composite with a one-column grid that fills the dialog area; kept here because
	 * createDialogArea returns the outer composite instead.
	 */
	private Composite container;
	private Button btnAdd;
	private Button btnAccept;
	private Button btnCancel;
	/**
	 * Button IDs passed to createButton, auto-unboxed to int; only ID_ADD, ID_ACCEPT and ID_CANCEL
	 * get a button in createButtonsForButtonBar.
	 */
	public static final Integer ID_BACK    = 9999;
	public static final Integer ID_NEXT    = 10000;
	public static final Integer ID_ADD     = 10001;
	public static final Integer ID_ACCEPT  = 10002;
	public static final Integer ID_CANCEL  = 10003;
	
	/**
	 * Keys resolved through lang.getLabel for the button captions.
	 */
	public static final String KEY_BACK   = "DlgIsALink.back";
	public static final String KEY_NEXT   = "DlgIsALink.next";
	public static final String KEY_ADD    = "DlgIsALink.add";
	public static final String KEY_ACCEPT = "DlgIsALink.accept";
	public static final String KEY_CANCEL = "DlgIsALink.cancel";
	
	// Form Selection widgets
	private Form frmSelection;
	/**
	 * Left list of the selection form, placed under the first label.
	 */
	private InfoElementListViewer lstSelSrElements;
	/**
	 * Right list of the selection form; it is created with HIDE_SELECTION and a tinted background.
	 */
	private InfoElementListViewer lstSelChildSrElements;
	
	/**
	 * Title keys and the two column-header keys for the selection form.
	 */
	public static final String KEY_SEL_TITLE             = "DlgIsALink.selTitle";
	public static final String KEY_SEL_TITLE_DESCRIPTION = "DlgIsALink.selTitleDescription";
	public static final String KEY_SEL_SR_ELEMENTS       = "DlgIsALink.selSRElements";
	public static final String KEY_SEL_CHILD_SR_ELEMENTS = "DlgIsALink.selChildSRElements";
	
	// Form Creation Widgets
	private ScrolledForm frmCreation;
	/**
	 * Expandable origin section at the top of the creation form; its client is an origin label
	 * next to a link-type combo.
	 */
	private Section secCreOrigin;
	private Composite comCreOriIsALinkType;
	private Label labCreOriName;
	private PropertyComboViewer cmbCreOriLinkType;
	
	/**
	 * Empty composite below the origin block in the creation form body, exposed by getCreContainer
	 * as a place for further panels.
	 */
	private Composite creContainer;
	
	/**
	 * Destination section; the text, combo and description fields below are assigned only inside
	 * the createBasicTabArea override, so they are null until the InfoExternalPropertyComposite
	 * calls it.
	 */
	private Section secCreDestination;
	private Text txtCreDesName;
	private PropertyComboViewer cmbCreDesType;
	private Text txtCreDesDescription;
	private InfoExternalPropertyComposite comSecDestination;
	
	/**
	 * Contribution section built by createContributionLinkComposite, with a list and a plain SWT
	 * type combo.
	 */
	private Section secCreContribution;
	private InfoElementListViewer lstCreConSrElements;
	private Combo cmbCreConType;
	
	/**
	 * Label keys for the creation form, looked up in lang when each widget is built.
	 */
	public static final String KEY_CRE_TITLE                 = "DlgIsALink.creTitle";
	public static final String KEY_CRE_TITLE_DESCRIPTION     = "DlgIsALink.creTitleDescription";
	public static final String KEY_CRE_SEC_ORIGIN            = "DlgIsALink.creSecOrigin";
	public static final String KEY_CRE_ORI_LINK_TYPE         = "DlgIsALink.creOriLinkType";
	public static final String KEY_CRE_SEC_DESTINATION       = "DlgIsALink.creSecDestination";
	public static final String KEY_CRE_DES_NAME              = "DlgIsALink.creDesName";
	public static final String KEY_CRE_DES_TYPE              = "DlgIsALink.creDesType";
	public static final String KEY_CRE_DES_DESCRIPTION       = "DlgIsALink.creDesDescription";
	public static final String KEY_CRE_CON_SELECTION         = "DlgIsALink.creConSelection";
	public static final String KEY_CRE_CON_TYPE              = "DlgIsALink.creConType";
	
	/**
	 * Keys for message texts in the same DlgIsALink namespace as the label keys.
	 */
	public static final String MSG_NO_NAME       = "DlgIsALink.msgNoName";
	public static final String MSG_NO_TYPE       = "DlgIsALink.msgNoType";
	public static final String MSG_EXIST         = "DlgIsALink.msgExist";
	public static final String MSG_SAME_NAME     = "DlgIsALink.msgSameName";
	public static final String MSG_CON_NO_SELECTION = "DlgIsALink.msgConNoSelection";
	public static final String MSG_CON_NO_TYPE = "DlgIsALink.msgConNoType";
	public static final String MSG_CON_EXIST = "DlgIsALink.msgConExist";
	
	/**
	 * Shared language controller taken from its singleton.
	 */
	protected CtrlLanguage lang = CtrlLanguage.getInstance();

	/**
	 * Stores only the parent shell; JFace builds the widgets later when the dialog contents are
	 * created.
	 */
	public DlgIsALink(Shell parentShell) {
		super(parentShell);
		
	}
	
	/**
	 * The toolkit must exist before super.createDialogArea returns, so it is made first; the
	 * returned control is the superclass area, while the inner container goes to the field for
	 * later panels.
	 */
	public Control createDialogArea(Composite parent) {
		this.toolkit = new FormToolkit(parent.getDisplay());
		// Ties the toolkit's lifetime, including the colors it registers, to the parent composite
		// so it is released when the dialog closes.
		parent.addDisposeListener(e -> toolkit.dispose());
		Composite container = (Composite) super.createDialogArea(parent);
		this.container = new Composite(container, SWT.NONE);
		this.container.setLayoutData(new GridData(GridData.FILL_BOTH));
		this.container.setLayout(new GridLayout());
		return container;
	}
	
	
	/**
	 * Builds a plain Form inside the given composite and returns its body; the caller chooses the
	 * parent, usually the inner container.
	 */
	public Composite createSelectionForm(Composite container){
		
		this.frmSelection = toolkit.createForm(container); 
		frmSelection.setLayoutData(new GridData(GridData.FILL_BOTH));
		frmSelection.getBody().setLayout(new GridLayout());
		frmSelection.setBackground(container.getBackground());
		
		Composite selComposite = toolkit.createComposite(frmSelection.getBody(),SWT.NONE);
		selComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		selComposite.setBackground(container.getBackground());
		// Two equal-width columns: GridLayout fills cells row by row, so the two labels form the
		// first row and the two lists the second, each list under its header.
		selComposite.setLayout(new GridLayout(2,true));
		
		Label label = toolkit.createLabel(selComposite, lang.getLabel(KEY_SEL_SR_ELEMENTS));
		label.setBackground(selComposite.getBackground());
		label = toolkit.createLabel(selComposite, lang.getLabel(KEY_SEL_CHILD_SR_ELEMENTS));
		label.setBackground(selComposite.getBackground());
		
		// Both lists grab spare space in both directions so they share the form height and width
		// evenly.
		this.lstSelSrElements = new InfoElementListViewer(selComposite, SWT.BORDER | SWT.V_SCROLL, false);
		GridData dataGrid = new GridData();
		dataGrid.horizontalAlignment = SWT.FILL;
		dataGrid.grabExcessHorizontalSpace = true;
		dataGrid.verticalAlignment = SWT.FILL;
		dataGrid.grabExcessVerticalSpace = true;
		lstSelSrElements.getList().setLayoutData(dataGrid);
		
		this.lstSelChildSrElements = new InfoElementListViewer(selComposite,SWT.BORDER | SWT.V_SCROLL | SWT.HIDE_SELECTION, false);
		GridData dataGrid0 = new GridData();
		dataGrid0.horizontalAlignment = SWT.FILL;
		dataGrid0.grabExcessHorizontalSpace = true;
		dataGrid0.verticalAlignment = SWT.FILL;
		dataGrid0.grabExcessVerticalSpace = true;
		lstSelChildSrElements.getList().setLayoutData(dataGrid0);
		// The color is registered in the toolkit's color registry under this key, so it is
		// released with the toolkit rather than by the list.
		lstSelChildSrElements.getList().setBackground(toolkit.getColors().createColor("selChildSrElements", 200, 100, 100));
		
		
		return frmSelection.getBody();

	}
	
	/**
	 * Builds a scrolled form in the given composite: an origin block at the top and creContainer
	 * below it, then returns the form body; frmCreation must be set by this call before
	 * createSRElementLinkComposite runs.
	 */
	public Composite createCreationForm(Composite container){
		this.frmCreation = toolkit.createScrolledForm(container); 
		frmCreation.setLayoutData(new GridData(GridData.FILL_BOTH));
		frmCreation.getBody().setLayout(new GridLayout());
		frmCreation.setBackground(container.getBackground());
		
		Composite creBody = new Composite(frmCreation.getBody(), SWT.NONE);
		// FILL_HORIZONTAL keeps the origin block at its natural height, while creContainer below
		// takes the remaining vertical space with FILL_BOTH.
		creBody.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		creBody.setBackground(frmCreation.getBody().getBackground());
		creBody.setLayout(new GridLayout());
		
		//COMPOSITE ORIGIN
		this.secCreOrigin = toolkit.createSection(creBody, Section.DESCRIPTION | Section.EXPANDED);
		secCreOrigin.setText(lang.getLabel(KEY_CRE_SEC_ORIGIN));
		secCreOrigin.setBackground(creBody.getBackground());
		secCreOrigin.setLayout(new GridLayout());
		secCreOrigin.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		toolkit.createCompositeSeparator(secCreOrigin);
		// Without reflow(true) the scrolled form keeps its old content size after the section
		// collapses or expands, leaving stale scrollbars or clipped content.
		secCreOrigin.addExpansionListener(new ExpansionAdapter(){
			@Override
			public void expansionStateChanged(ExpansionEvent e) {
				frmCreation.reflow(true);
			}
		});
		
		Composite oriComposite = toolkit.createComposite(secCreOrigin, SWT.NONE);
		oriComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		oriComposite.setBackground(frmCreation.getBackground());
		oriComposite.setLayout(new GridLayout(2, true));
		
		// Fixed text, not looked up in lang; the label is exposed by getLabCreOriName.
		this.labCreOriName = toolkit.createLabel(oriComposite, "Origin");
		labCreOriName.setBackground(oriComposite.getBackground());
		
		// Nested two-column grid of unequal widths, so the link-type label keeps its natural width
		// and the combo takes the rest.
		this.comCreOriIsALinkType = toolkit.createComposite(oriComposite, SWT.NONE);
		comCreOriIsALinkType.setLayoutData(new GridData(GridData.FILL_BOTH));
		comCreOriIsALinkType.setBackground(oriComposite.getBackground());
		comCreOriIsALinkType.setLayout(new GridLayout(2, false));
		
		Label lab = toolkit.createLabel(comCreOriIsALinkType, lang.getLabel(KEY_CRE_ORI_LINK_TYPE));
		lab.setBackground(comCreOriIsALinkType.getBackground());
		
		cmbCreOriLinkType = new PropertyComboViewer(comCreOriIsALinkType, SWT.DROP_DOWN | SWT.READ_ONLY);
		GridData dataGrid = new GridData(GridData.FILL_BOTH);
		dataGrid.horizontalAlignment = SWT.FILL;
		dataGrid.grabExcessHorizontalSpace = true;
		dataGrid.verticalAlignment = SWT.CENTER;
		cmbCreOriLinkType.getCombo().setLayoutData(dataGrid);
		// Makes oriComposite the content that the section shows or hides when toggled.
		secCreOrigin.setClient(oriComposite);
		
		//COMPOSITE CONTAINER
		creContainer = new Composite(frmCreation.getBody(), SWT.NONE);
		creContainer.setLayoutData(new GridData(GridData.FILL_BOTH));
		creContainer.setBackground(creBody.getBackground());
		creContainer.setLayout(new GridLayout());
		
		return frmCreation.getBody();
	}
	
	/**
	 * Adds the destination section to the given parent and returns it. frmCreation is read
	 * immediately for the background, so createCreationForm must have run first or this throws a
	 * NullPointerException.
	 */
	public Section createSRElementLinkComposite(Composite parent){
			
		// DESTINATION
		
		this.secCreDestination = toolkit.createSection(parent, Section.DESCRIPTION | Section.EXPANDED);
		secCreDestination.setText(lang.getLabel(KEY_CRE_SEC_DESTINATION));
		secCreDestination.setBackground(frmCreation.getBackground());
		secCreDestination.setLayout(new GridLayout());
		secCreDestination.setLayoutData(new GridData(GridData.FILL_BOTH));
		toolkit.createCompositeSeparator(secCreDestination);
		secCreDestination.addExpansionListener(new ExpansionAdapter(){
			@Override
			public void expansionStateChanged(ExpansionEvent e) {
				frmCreation.reflow(true);
			}
		});
		
		// Anonymous subclass that supplies the basic tab with name, type and description inputs;
		// getComInfoExternalProperties later reaches into this composite.
		this.comSecDestination = new InfoExternalPropertyComposite(secCreDestination, SWT.NONE) {
			
			@Override
			protected Composite createBasicTabArea(Composite container) {
				ScrolledForm frmTabForm = toolkit.createScrolledForm(container); 
				frmTabForm.setLayoutData(new GridData(GridData.FILL_BOTH));
				frmTabForm.getBody().setLayout(new GridLayout());
				frmTabForm.setBackground(container.getBackground());
				
				Composite tabComposite = toolkit.createComposite(frmTabForm.getBody(), SWT.NONE);
				tabComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
				tabComposite.setBackground(secCreDestination.getBackground());
				// Two unequal columns: labels take their natural width and inputs fill the rest,
				// giving rows for name, type and description in that order.
				tabComposite.setLayout(new GridLayout(2, false));
				GridData dataGrid;
				
				// Name
				toolkit.createLabel(tabComposite,lang.getLabel(KEY_CRE_DES_NAME)).setBackground(tabComposite.getBackground());
				
				txtCreDesName = toolkit.createText(tabComposite, null, SWT.BORDER);
				dataGrid = new GridData();
				dataGrid.horizontalAlignment = SWT.FILL;
				dataGrid.grabExcessHorizontalSpace = true;
				txtCreDesName.setLayoutData(dataGrid);
				
				// Type
				toolkit.createLabel(tabComposite, lang.getLabel(KEY_CRE_DES_TYPE)).setBackground(tabComposite.getBackground());
				
				cmbCreDesType = new PropertyComboViewer(tabComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
				dataGrid = new GridData();
				dataGrid.horizontalAlignment = SWT.FILL;
				dataGrid.grabExcessHorizontalSpace = true;
				cmbCreDesType.getCombo().setLayoutData(dataGrid);
				
				// Description
				Label label = toolkit.createLabel(tabComposite, lang.getLabel(KEY_CRE_DES_DESCRIPTION));
				label.setBackground(tabComposite.getBackground());
				dataGrid = new GridData();
				// Top alignment keeps the description label level with the first line of the
				// multi-line text instead of centring it against the taller field.
				dataGrid.verticalAlignment = SWT.TOP;
				label.setLayoutData(dataGrid);
				
				txtCreDesDescription = toolkit.createText(tabComposite, null, SWT.BORDER | SWT.MULTI | SWT.WRAP);
				dataGrid = new GridData();
				dataGrid.horizontalAlignment = SWT.FILL;
				dataGrid.grabExcessHorizontalSpace = true;
				dataGrid.verticalAlignment = SWT.FILL;
				// Only the description grabs vertical space, so it grows with the tab while the
				// name and type rows keep their height.
				dataGrid.grabExcessVerticalSpace = true;
				txtCreDesDescription.setLayoutData(dataGrid);
				
				// Returns the scrolled form, not tabComposite, so the tab area scrolls as a whole.
				return frmTabForm;
			}
		};
		
		secCreDestination.setClient(comSecDestination);
		
		return secCreDestination;
		
	}
	
	/**
	 * Adds the contribution section to the given composite and returns it; frmCreation is read
	 * only when the section is toggled, through the reflow listener.
	 */
	public Composite createContributionLinkComposite(Composite container){
		
		// CONTRIBUTION
		
		this.secCreContribution = toolkit.createSection(container, Section.DESCRIPTION | Section.EXPANDED);
		secCreContribution.setText(lang.getLabel(KEY_CRE_SEC_DESTINATION));
		secCreContribution.setBackground(container.getBackground());
		secCreContribution.setLayout(new GridLayout());
		secCreContribution.setLayoutData(new GridData(GridData.FILL_BOTH));
		toolkit.createCompositeSeparator(secCreContribution);
		secCreContribution.addExpansionListener(new ExpansionAdapter(){
			@Override
			public void expansionStateChanged(ExpansionEvent e) {
				frmCreation.reflow(true);
			}
		});
		
		Composite conComposite = toolkit.createComposite(secCreContribution,SWT.NONE);
		conComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		conComposite.setBackground(secCreContribution.getBackground());
		conComposite.setLayout(new GridLayout());
		Label label = toolkit.createLabel(conComposite, lang.getLabel(KEY_CRE_CON_SELECTION));
		label.setBackground(conComposite.getBackground());
		
		// The element list grabs both directions so it takes the space above the type row.
		this.lstCreConSrElements = new InfoElementListViewer(conComposite, SWT.BORDER | SWT.V_SCROLL, false);
		GridData dataGrid = new GridData();
		dataGrid.horizontalAlignment = SWT.FILL;
		dataGrid.grabExcessHorizontalSpace = true;
		dataGrid.verticalAlignment = SWT.FILL;
		dataGrid.grabExcessVerticalSpace = true;
		lstCreConSrElements.getList().setLayoutData(dataGrid);
		
		Composite conTypeComposite = toolkit.createComposite(conComposite,SWT.NONE);
		conTypeComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		conTypeComposite.setBackground(conComposite.getBackground());
		conTypeComposite.setLayout(new GridLayout(2,false));
		
		Label label0 = toolkit.createLabel(conTypeComposite, lang.getLabel(KEY_CRE_CON_TYPE));
		label0.setBackground(conTypeComposite.getBackground());
		
		// A plain read-only SWT Combo rather than a PropertyComboViewer, so its items are set
		// directly through getCmbCreConType.
		cmbCreConType = new Combo(conTypeComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
		GridData dataGrid0 = new GridData(GridData.FILL_BOTH);
		dataGrid0.horizontalAlignment = SWT.FILL;
		dataGrid0.grabExcessHorizontalSpace = true;
		dataGrid0.verticalAlignment = SWT.CENTER;
		cmbCreConType.setLayoutData(dataGrid0);		
		
		secCreContribution.setClient(conComposite);
		
		return secCreContribution;
		
	}
	
	/**
	 * Fixed size in pixels; open uses the shell's actual bounds to centre it.
	 */
	protected Point getInitialSize() {
		return new Point(550, 560);
	}
	
	/**
	 * Replaces the default OK and Cancel buttons; Accept is the default button.
	 * Dialog.createButton adds one column to the parent's GridLayout for each button, so the three
	 * buttons line up in a single row, and the new layout drops the margins set by
	 * createButtonBar.
	 */
	public void createButtonsForButtonBar(Composite parent) {
		parent.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.HORIZONTAL_ALIGN_END));parent.setLayout(new GridLayout());
		this.btnAdd = createButton(parent, ID_ADD, lang.getLabel(KEY_ADD), false);
		this.btnAccept = createButton(parent, ID_ACCEPT, lang.getLabel(KEY_ACCEPT), true);
		this.btnCancel = createButton(parent, ID_CANCEL, lang.getLabel(KEY_CANCEL), false);
	}
	
	/**
	 * Centres the dialog over its parent shell. getShell is used before super.open, so the shell
	 * must already exist, as after create(); Window.open then does not create it again. Example:
	 * parent x=100, width=1200, dialog width=550 gives x=(1200-550)/2+100=425, and y follows the
	 * same rule. A dialog larger than its parent gets a position left of or above the parent.
	 */
	public int open() {
		Rectangle parentShellBounds = this.getParentShell().getBounds();
		Rectangle shellBounds = this.getShell().getBounds();
		int x = (parentShellBounds.width - shellBounds.width) / 2 + parentShellBounds.x;
		int y = (parentShellBounds.height - shellBounds.height) / 2 + parentShellBounds.y;
		this.getShell().setLocation(new Point(x, y));
		return super.open();
	}

	/**
	 * The setters replace only the field reference; the widget held before stays in the widget
	 * tree and is not disposed.
	 */
	public Button getBtnAdd() {
		return btnAdd;
	}

	public void setBtnAdd(Button btnAdd) {
		this.btnAdd = btnAdd;
	}

	public Button getBtnAccept() {
		return btnAccept;
	}

	public void setBtnAccept(Button btnAccept) {
		this.btnAccept = btnAccept;
	}

	public Button getBtnCancel() {
		return btnCancel;
	}

	public void setBtnCancel(Button btnCancel) {
		this.btnCancel = btnCancel;
	}
	

	public Form getFrmSelection() {
		return frmSelection;
	}

	public void setFrmSelection(Form frmSelection) {
		this.frmSelection = frmSelection;
	}

	public InfoElementListViewer getLstSelSrElements() {
		return lstSelSrElements;
	}

	public void setLstSelSrElements(InfoElementListViewer lstSelSrElements) {
		this.lstSelSrElements = lstSelSrElements;
	}

	public InfoElementListViewer getLstSelChildSrElements() {
		return lstSelChildSrElements;
	}

	public void setLstSelChildSrElements(InfoElementListViewer lstSelChildSrElements) {
		this.lstSelChildSrElements = lstSelChildSrElements;
	}

	public ScrolledForm getFrmCreation() {
		return frmCreation;
	}

	public void setFrmCreation(ScrolledForm frmCreation) {
		this.frmCreation = frmCreation;
	}

	public Section getSecCreOrigin() {
		return secCreOrigin;
	}

	public void setSecCreOrigin(Section secCreOrigin) {
		this.secCreOrigin = secCreOrigin;
	}

	public Composite getComCreOriIsALinkType() {
		return comCreOriIsALinkType;
	}

	public void setComCreOriIsALinkType(Composite comCreOriIsALinkType) {
		this.comCreOriIsALinkType = comCreOriIsALinkType;
	}

	public Label getLabCreOriName() {
		return labCreOriName;
	}

	public void setLabCreOriName(Label labCreOriName) {
		this.labCreOriName = labCreOriName;
	}

	public PropertyComboViewer getCmbCreOriLinkType() {
		return cmbCreOriLinkType;
	}

	public void setCmbCreOriLinkType(PropertyComboViewer cmbCreOriLinkType) {
		this.cmbCreOriLinkType = cmbCreOriLinkType;
	}

	public Section getSecCreDestination() {
		return secCreDestination;
	}

	public void setSecCreDestination(Section secCreDestination) {
		this.secCreDestination = secCreDestination;
	}

	public Text getTxtCreDesName() {
		return txtCreDesName;
	}

	public void setTxtCreDesName(Text txtCreDesName) {
		this.txtCreDesName = txtCreDesName;
	}

	public PropertyComboViewer getCmbCreDesType() {
		return cmbCreDesType;
	}

	public void setCmbCreDesType(PropertyComboViewer cmbCreDesType) {
		this.cmbCreDesType = cmbCreDesType;
	}

	public Text getTxtCreDesDescription() {
		return txtCreDesDescription;
	}

	public void setTxtCreDesDescription(Text txtCreDesDescription) {
		this.txtCreDesDescription = txtCreDesDescription;
	}

	/**
	 * Delegates to the destination composite, so createSRElementLinkComposite must have run first
	 * or comSecDestination is null.
	 */
	public InfoExternalPropertyComponent getComInfoExternalProperties(){
		return this.comSecDestination.getComInfoExternalProperties();
	}

	public Composite getContainer() {
		return container;
	}

	public void setContainer(Composite container) {
		this.container = container;
	}

	/**
	 * Returns the empty panel that createCreationForm placed below the origin block.
	 */
	public Composite getCreContainer() {
		return creContainer;
	}

	public void setCreContainer(Composite creContainer) {
		this.creContainer = creContainer;
	}

	

	public Section getSecCreContribution() {
		return secCreContribution;
	}

	public void setSecCreContribution(Section secCreContribution) {
		this.secCreContribution = secCreContribution;
	}

	public InfoElementListViewer getLstCreConSrElements() {
		return lstCreConSrElements;
	}

	public void setLstCreConSrElements(InfoElementListViewer lstCreConSrElements) {
		this.lstCreConSrElements = lstCreConSrElements;
	}

	public Combo getCmbCreConType() {
		return cmbCreConType;
	}

	public void setCmbCreConType(Combo cmbCreConType) {
		this.cmbCreConType = cmbCreConType;
	}
	
	

}

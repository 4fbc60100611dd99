/*
 * A form view for an SR element: name text, type combo viewer and multi-line description, placed
 * in the basic tab of InfoExternalPropertyDialog. That superclass provides the toolkit, lang and
 * the external-properties component the controller reads. The Add, Accept and Cancel buttons carry
 * ids 9999, 9997 and 9998. CtrlDlgSRElementLink reads and writes every widget through the getters
 * and shows titles and messages from the key constants below.
 */
package edu.upc.gessi.hime.view.model.SR;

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

public class DlgSRElementLink extends InfoExternalPropertyDialog {

	/**
	 * Filled by createBasicTabArea and createButtonsForButtonBar, so these stay null until the
	 * dialog is created.
	 */
	private Text txtName;
	private PropertyComboViewer cmbType;
	private Text txtDescription;
	private Button btnAccept;
	private Button btnCancel;
	private Button btnAdd;
	
	/**
	 * Widget data for each button; the controller compares it to tell Add, Accept and Cancel
	 * apart.
	 */
	public static final Integer ID_ACCEPT = 9997;
	public static final Integer ID_CANCEL = 9998;
	public static final Integer ID_ADD = 9999;
		
	/**
	 * Resolved by CtrlLanguage: the controller picks the root, means-end, decomposition or edit
	 * title pair depending on its action and link type.
	 */
	public static final String KEY_ROOT_TITLE = "DlgSRElementLink.newRootTitle";
	public static final String KEY_ROOT_TITLE_DESCRIPTION = "DlgSRElementLink.newRootTitleDescription";
	public static final String KEY_MEANS_END_TITLE = "DlgSRElementLink.newMeansEndTitle";
	public static final String KEY_MEANS_END_TITLE_DESCRIPTION = "DlgSRElementLink.newMeansEndTitleDescription";
	public static final String KEY_DECOMPOSITION_TITLE = "DlgSRElementLink.newDecompositionTitle";
	public static final String KEY_DECOMPOSITION_TITLE_DESCRIPTION = "DlgSRElementLink.newDecompositionDescription";
	public static final String KEY_EDIT_TITLE = "DlgSRElementLink.editTitle";
	public static final String KEY_EDIT_TITLE_DESCRIPTION = "DlgSRElementLink.editTitleDescription";
	public static final String KEY_NAME = "DlgSRElementLink.name";
	public static final String KEY_TYPE = "DlgSRElementLink.type";
	public static final String KEY_DESCRIPTION = "DlgSRElementLink.description";
	public static final String KEY_ACCEPT = "DlgSRElementLink.accept";
	public static final String KEY_CANCEL = "DlgSRElementLink.cancel";
	public static final String KEY_ADD = "DlgSRElementLink.add";
	
	public static final String MSG_NO_NAME = "DlgSRElementLink.msgNoName";
	public static final String MSG_NO_TYPE = "DlgSRElementLink.msgNoType";
	public static final String MSG_EXIST = "DlgSRElementLink.msgExist";

	
	public DlgSRElementLink(Shell parent) {
		super(parent);
	}
	
	@Override
	protected Composite createBasicTabArea(Composite parent) {
		
		Form form = toolkit.createForm(parent);
		form.setLayoutData(new GridData(GridData.FILL_BOTH));
		form.getBody().setLayout(new GridLayout(2, false));
		form.setBackground(parent.getBackground());
		
		toolkit.createLabel(form.getBody(), lang.getLabel(KEY_NAME)).setBackground(form.getBackground());
		// Fills the row horizontally so long names stay visible.
		txtName = toolkit.createText(form.getBody(), null, SWT.BORDER);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;		
		txtName.setLayoutData(gridData);
		
		toolkit.createLabel(form.getBody(), lang.getLabel(KEY_TYPE)).setBackground(form.getBackground());		
		// Read-only, so a type can only be picked from the entries the controller supplies.
		cmbType = new PropertyComboViewer(form.getBody(), SWT.READ_ONLY | SWT.DROP_DOWN);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;		
		cmbType.getCombo().setLayoutData(gridData);
		
		// Top-aligned so the label stays beside the first line of the multi-line description.
		Label label = toolkit.createLabel(form.getBody(), lang.getLabel(KEY_DESCRIPTION));
		label.setBackground(form.getBackground());
		gridData = new GridData();
		gridData.verticalAlignment = SWT.TOP;
		label.setLayoutData(gridData);

		// Grows in both directions to take the remaining space of the tab.
		txtDescription = toolkit.createText(form.getBody(), null, SWT.BORDER | SWT.MULTI| SWT.WRAP);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		txtDescription.setLayoutData(gridData);		
		
		return form;
	}
		
	/**
	 * Default size in pixels, slightly wider than DlgContributionLink.
	 */
	protected Point getInitialSize() {
		return new Point(450, 300);
	}

	@Override
	public void createButtonsForButtonBar(Composite parent) {
		parent.setLayoutData(new GridData(GridData.FILL_BOTH|GridData.HORIZONTAL_ALIGN_END));
		parent.setLayout(new GridLayout());
		// Add is created first so it appears first; the controller hides it when editing. Accept
		// is the default button.
		btnAdd = createButton(parent, ID_ADD, lang.getLabel(KEY_ADD), false);
		btnAccept = createButton(parent, ID_ACCEPT, lang.getLabel(KEY_ACCEPT), true);
		btnCancel = createButton(parent, ID_CANCEL, lang.getLabel(KEY_CANCEL), false);
	}
		
	//Getters & Setters
	public Text getTxtName() {
		return txtName;
	}

	public void setTxtName(Text txtName) {
		this.txtName = txtName;
	}

	public PropertyComboViewer getCmbType() {
		return cmbType;
	}

	public void setCmbType(PropertyComboViewer cmbType) {
		this.cmbType = cmbType;
	}

	public Text getTxtDescription() {
		return txtDescription;
	}

	public void setTxtDescription(Text txtDescription) {
		this.txtDescription = txtDescription;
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

	public Button getBtnAdd() {
		return btnAdd;
	}

	public void setBtnAdd(Button btnAdd) {
		this.btnAdd = btnAdd;
	}
}

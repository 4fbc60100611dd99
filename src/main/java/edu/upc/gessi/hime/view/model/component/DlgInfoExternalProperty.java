/*
 * Shows a modal dialog that asks for a name and a value and, on accept, turns them into an
 * InfoExternalProperty. create() sets the title and message after the base dialog is built,
 * createDialogArea lays out the two labelled text fields, and createButtonsForButtonBar adds
 * Accept and Cancel with this class's own IDs. One listener handles both buttons: Accept keeps the
 * dialog open with an error until both fields are non-blank, then stores the property, sets the
 * return code to ID_ACCEPT and closes. Callers compare open()'s result with ID_ACCEPT or ID_CANCEL
 * and then read getProperty().
 */
package edu.upc.gessi.hime.view.model.component;

import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.view.model.component.element.property.InfoExternalProperty;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class DlgInfoExternalProperty extends TitleAreaDialog {
    
	// UI components
	protected FormToolkit toolkit;
	private Text txtName;
	private Text txtValue;
	private Button btnAccept;
	private Button btnCancel;
	
	// Buttons IDs
	public static final Integer ID_ACCEPT = 9997;
	/**
	 * These IDs are not the standard dialog IDs, so they become the return code of open() and are
	 * dispatched by InfoExternalPropertyListener.
	 */
	public static final Integer ID_CANCEL = 9998;
	
	// Keys
	public static final String KEY_TITLE = "DlgInfoExternalProperty.title";
	/**
	 * Each key is resolved into display text through CtrlLanguage.getLabel.
	 */
	public static final String KEY_TITLE_DESCRIPTION = "DlgInfoExternalProperty.titleDescription";
	public static final String KEY_NAME = "DlgInfoExternalProperty.name";
	public static final String KEY_VALUE = "DlgInfoExternalProperty.value";
	public static final String KEY_ACCEPT = "DlgInfoExternalProperty.accept";
	public static final String KEY_CANCEL = "DlgInfoExternalProperty.cancel";
	public static final String MSG_NO_NAME = "DlgInfoExternalProperty.msgNoName";
	public static final String MSG_NO_VALUE = "DlgInfoExternalProperty.msgNoValue";
	
	private CtrlLanguage lang = CtrlLanguage.getInstance();
	
	/**
	 * Stays null until Accept succeeds with a non-blank name and value.
	 */
	private InfoExternalProperty property;
		
	public DlgInfoExternalProperty(Shell parentShell) {
		super(parentShell);
	}
	
	@Override
	public void create() {
		super.create();
		setTitle(lang.getLabel(KEY_TITLE));
		setMessage(lang.getLabel(KEY_TITLE_DESCRIPTION), IMessageProvider.INFORMATION);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		toolkit = new FormToolkit(parent.getDisplay());		
		Form aForm = toolkit.createForm(parent);
		// The toolkit's colours go with the dialog.
		aForm.addDisposeListener(e -> toolkit.dispose());
		aForm.setLayoutData(new GridData(GridData.FILL_BOTH));
		aForm.getBody().setLayout(new GridLayout(2, false));
		// Gives the form the parent's background so it blends with the dialog.
		aForm.setBackground(parent.getBackground());
		
		final Label lBase = toolkit.createLabel(aForm.getBody(), lang.getLabel(KEY_NAME));
		lBase.setBackground(aForm.getBackground());
		txtName = toolkit.createText(aForm.getBody(), null, SWT.BORDER);
		final GridData tData = new GridData();
		tData.horizontalAlignment = GridData.FILL;
		tData.grabExcessHorizontalSpace = true;
		txtName.setLayoutData(tData);
					
		final Label lValue = toolkit.createLabel(aForm.getBody(), lang.getLabel(KEY_VALUE));
		lValue.setBackground(aForm.getBackground());
		final GridData labdata = new GridData();
		// Keeps the label at the top of its row beside the multi-line value field instead of
		// centred vertically.
		labdata.verticalAlignment = SWT.TOP;
		lValue.setLayoutData(labdata);
		
		// Fills and grabs space both ways, so the value box takes the height left after the name
		// row.
		txtValue = toolkit.createText(aForm.getBody(), null, SWT.MULTI | SWT.WRAP | SWT.BORDER);
		final GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.verticalAlignment = GridData.FILL;
		data.grabExcessVerticalSpace = true;
		txtValue.setLayoutData(data);
		
		return aForm;
	}
	
	@Override
	protected Point getInitialSize() {
		return new Point(300, 200);
	}
	
	@Override
	public void createButtonsForButtonBar(Composite parent) {
		// The GridLayout must be set before the buttons are created, because createButton works
		// with the parent's GridLayout.
		parent.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.HORIZONTAL_ALIGN_END));
		parent.setLayout(new GridLayout());
		
		// Create the buttons for this dialog
	    btnAccept = createButton(parent, ID_ACCEPT, lang.getLabel(KEY_ACCEPT), true);
	    // Both buttons share one listener class, which tells them apart by the ID stored as button
	    // data.
	    btnAccept.addSelectionListener(new InfoExternalPropertyListener());
	    btnCancel = createButton(parent, ID_CANCEL, lang.getLabel(KEY_CANCEL), false);
	    btnCancel.addSelectionListener(new InfoExternalPropertyListener());
	}
	
	class InfoExternalPropertyListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent event) {
			// createButton stores the button's ID as an Integer in its data, which is compared
			// with ID_ACCEPT and ID_CANCEL below.
			final Object iD = event.widget.getData();
			final String newName = txtName.getText();
			final String newValue = txtValue.getText();
			
			// Clears any earlier error before the new click is checked.
			setMessage(lang.getLabel(KEY_TITLE_DESCRIPTION));
			
			if (ID_CANCEL.equals(iD)) {
				setReturnCode(ID_CANCEL);
				close();
			} else if (ID_ACCEPT.equals(iD)) {
				// Blank means empty after trim, so "  " counts as missing; the name is checked
				// first, so if both fields are blank only the name error shows.
				if (newName != null && newName.trim().length() != 0) {
					if (newValue != null && newValue.trim().length() != 0) {
						// The property is set before close() so it can be read after open()
						// returns.
						setProperty(new InfoExternalProperty(newName,newValue));
						setReturnCode(ID_ACCEPT);
						close();
					}
					else
						setMessage(lang.getLabel(MSG_NO_VALUE),IMessageProvider.ERROR);
				} else
					setMessage(lang.getLabel(MSG_NO_NAME),IMessageProvider.ERROR);
			}
		}
	}
	
	
	/********************************** Getters & Setters **************************************/	
	
	public Text getTxtName() {
		return txtName;
	}
	/**
	 * The listener reads txtName and txtValue when a button is clicked, so replacing them changes
	 * which widgets are validated.
	 */
	public void setTxtName(Text txtName) {
		this.txtName = txtName;
	}
	
	public Text getTxtValue() {
		return txtValue;
	}
	public void setTxtValue(Text txtValue) {
		this.txtValue = txtValue;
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

	/**
	 * Returns null if the dialog was cancelled or closed without a valid accept.
	 */
	public InfoExternalProperty getProperty() {
		return property;
	}

	public void setProperty(InfoExternalProperty property) {
		this.property = property;
	}
}

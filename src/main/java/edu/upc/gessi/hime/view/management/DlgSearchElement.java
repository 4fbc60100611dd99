package edu.upc.gessi.hime.view.management;

import edu.upc.gessi.hime.gen.CtrlLanguage;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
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

/**
 * Implements a dialogue window to search a specified String
 */
public class DlgSearchElement extends TitleAreaDialog {

	/**
	 * Widget fields stay null until the dialog's contents are created, so the getters return null
	 * before that.
	 */
	private Text txtSearchText;
	private Button btnWholeWord;
	private Button btnNext;
	private Button btnPrevious;
	private Button btnCancel;

	/**
	 * Custom ids; the base JFace Dialog.buttonPressed only reacts to the standard OK and Cancel
	 * ids, so pressing these buttons does not run okPressed or cancelPressed by default.
	 */
	public static final Integer ID_WHOLE_WORD = 9997;
	public static final Integer ID_NEXT = 9998;
	public static final Integer ID_PREVIOUS = 9999;
	public static final Integer ID_CANCEL = 10000;

	public final static String KEY_TITLE = "DlgSearchElement.title";
	public final static String KEY_TITLE_DESCRIPTION = "DlgSearchElement.titleDescription";
	public final static String KEY_SEARCH_TEXT = "DlgSearchElement.searchText";
	public final static String KEY_WHOLE_WORD = "DlgSearchElement.wholeWord";
	public final static String KEY_NEXT = "DlgSearchElement.next";
	public final static String KEY_PREVIOUS = "DlgSearchElement.previous";
	public final static String KEY_CANCEL = "DlgSearchElement.cancel";
	public final static String MSG_NO_SEARCH_TEXT = "DlgSearchElement.msgNoSearchText";
	public final static String MSG_NO_EXIST = "DlgSearchElement.msgNoExist";

	protected CtrlLanguage lang;

	/**
	 * Constructs a new dialogue window
	 * 
	 * @param parentShell SWT shell containing the window
	 */
	public DlgSearchElement(Shell parentShell) {
		super(parentShell);
		// Must be set here, before create() builds the dialog area and button bar, because both
		// read it.
		lang = CtrlLanguage.getInstance();
	}

	/**
	 * Creates the body of the window
	 * 
	 * @param parent Basic area of the dialogue window
	 * @return Basic area with new elements
	 */
	@Override
	public Control createDialogArea(Composite parent) {
		FormToolkit toolkit = new FormToolkit(parent.getDisplay());

		Form frmBody = toolkit.createForm(parent);
		// The toolkit's colours go with the dialog.
		frmBody.addDisposeListener(e -> toolkit.dispose());
		frmBody.setLayoutData(new GridData(GridData.FILL_BOTH));
		frmBody.getBody().setLayout(new GridLayout());
		frmBody.setBackground(parent.getBackground());

		// TitleAreaDialog has already built its title area when createDialogArea runs, so the
		// title and message can be set here.
		setTitle(lang.getLabel(KEY_TITLE));
		setMessage(lang.getLabel(KEY_TITLE_DESCRIPTION));

		Composite cmpSearch = toolkit.createComposite(frmBody.getBody());
		cmpSearch.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		cmpSearch.setBackground(frmBody.getBackground());
		// Two columns: the label and a text box that takes the remaining width.
		cmpSearch.setLayout(new GridLayout(2, false));

		Label lblSearchText = toolkit.createLabel(cmpSearch, lang.getLabel(KEY_SEARCH_TEXT));
		lblSearchText.setBackground(frmBody.getBackground());
		
		txtSearchText = toolkit.createText(cmpSearch, null, SWT.BORDER);
		GridData grdData = new GridData();
		grdData.horizontalAlignment = SWT.FILL;
		grdData.grabExcessHorizontalSpace = true;
		txtSearchText.setLayoutData(grdData);
		
		Composite cmpOptions = toolkit.createComposite(frmBody.getBody());
		cmpOptions.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		cmpOptions.setBackground(frmBody.getBackground());
		// One column, so each option sits on its own row.
		cmpOptions.setLayout(new GridLayout());
		
		// Check box; its state is read through getSelection().
		btnWholeWord = toolkit.createButton(cmpOptions, lang.getLabel(KEY_WHOLE_WORD), SWT.CHECK);
		btnWholeWord.setData(ID_WHOLE_WORD);
		btnWholeWord.setBackground(frmBody.getBackground());
		GridData grdData2 = new GridData();
		grdData2.horizontalAlignment = SWT.FILL;
		grdData2.grabExcessHorizontalSpace = true;
		btnWholeWord.setLayoutData(grdData2);
		
		return frmBody;
	}

	/**
	 * Returns the initial size of the dialogue window
	 * 
	 * @return Size of the new dialogue window
	 */
	protected Point getInitialSize() {
		// Width 400 and height 250 pixels: the title area, the input row and the check box row.
		return new Point(400, 250);
	}

	/**
	 * Overrides the method createButtonsForButtonBar to create the buttons
	 * 
	 * @param parent Parent element of the buttons
	 */
	public void createButtonsForButtonBar(Composite parent) {
		// JFace's createButton casts the parent's layout to GridLayout and adds one column per
		// button, so this layout must stay a GridLayout.
		GridData grdData = new GridData(GridData.HORIZONTAL_ALIGN_END
				| GridData.FILL_BOTH);
		parent.setLayoutData(grdData);
		parent.setLayout(new GridLayout());
		
		// Next is the default button, so Enter searches forward; Previous and Cancel are not
		// default.
		btnNext = createButton(parent, ID_NEXT,
				lang.getLabel(KEY_NEXT), true);
		btnPrevious = createButton(parent, ID_PREVIOUS,
				lang.getLabel(KEY_PREVIOUS), false);
		btnCancel = createButton(parent, ID_CANCEL,
				lang.getLabel(KEY_CANCEL), false);
	}
	
	/**
	 * Returns the text box containing the text to find
	 * 
	 * @return Text box containing the text to find
	 */
	public Text getTxtSearchText() {
		return txtSearchText;
	}

	/**
	 * Sets the text box containing the text to find
	 * 
	 * @param txtSearchText Text box containing the text to find
	 */
	public void setTxtSearchText(Text txtSearchText) {
		this.txtSearchText = txtSearchText;
	}

	/**
	 * Returns the checkbox indicating whether the search should be for whole words only
	 * 
	 * @return Checkbox indicating whether the search should be for whole words only
	 */
	public Button getBtnWholeWord() {
		return btnWholeWord;
	}

	/**
	 * Sets the checkbox indicating whether the search should be for whole words only
	 * 
	 * @param btnWholeWord Checkbox indicating whether the search should be for whole words only
	 */
	public void setBtnWholeWord(Button btnWholeWord) {
		this.btnWholeWord = btnWholeWord;
	}

	/**
	 * Returns the next button
	 * 
	 * @return Next button
	 */
	public Button getBtnNext() {
		return btnNext;
	}

	/**
	 * Sets the next button
	 * 
	 * @param btnNext Next button
	 */
	public void setBtnNext(Button btnNext) {
		this.btnNext = btnNext;
	}

	/**
	 * Returns the previous button
	 * 
	 * @return Previous button
	 */
	public Button getBtnPrevious() {
		return btnPrevious;
	}

	/**
	 * Sets the previous button
	 * 
	 * @param btnPrevious Previous button
	 */
	public void setBtnPrevious(Button btnPrevious) {
		this.btnPrevious = btnPrevious;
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

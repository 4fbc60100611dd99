/*
 * A title-area dialog that lists SR elements above a read-only contribution-type combo, with
 * Accept and Cancel buttons. It holds no logic of its own: a controller fills and reads the list
 * and combo through the getters and tells the buttons apart by their ids. The string constants are
 * keys that CtrlLanguage resolves into localized titles, labels and messages.
 */
package edu.upc.gessi.hime.view.model.SR;

import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.view.model.component.InfoElementListViewer;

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
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

public class DlgContributionLink extends TitleAreaDialog {

	/**
	 * Created in createDialogArea and disposed together with the parent composite.
	 */
	protected FormToolkit toolkit;
	
		
	private Section section;
	private InfoElementListViewer lstSrElements;
	private Combo cmbContributionType;
	private Button btnAccept;
	private Button btnCancel;
	
	/**
	 * Passed to createButton, which JFace stores as each button's data so a shared listener can
	 * identify the button.
	 */
	public static final Integer ID_ACCEPT = 9997;
	public static final Integer ID_CANCEL = 9998;
		
	public static final String KEY_TITLE             = "DlgContributionLink.title";
	public static final String KEY_TITLE_DESCRIPTION = "DlgContributionLink.titleDescription";	
	public static final String KEY_SELECTION         = "DlgContributionLink.selection";	
	public static final String KEY_CONTRIBUTION_TYPE = "DlgContributionLink.contributionType";
	public static final String KEY_ACCEPT            = "DlgContributionLink.accept";
	public static final String KEY_CANCEL            = "DlgContributionLink.cancel";	
	
	public static final String MSG_NO_SELECTION = "DlgContributionLink.msgNoSelection";
	public static final String MSG_NO_TYPE = "DlgContributionLink.msgNoType";	
	public static final String MSG_EXIST = "DlgContributionLink.msgExist";
	
	protected CtrlLanguage lang = CtrlLanguage.getInstance();

	public DlgContributionLink(Shell parent) {
		super(parent);
	}
		
	@Override
	public Control createDialogArea(Composite parent) {
		// The superclass supplies the composite below the title area that this form fills.
		Composite area = (Composite) super.createDialogArea(parent);

		toolkit = new FormToolkit(parent.getDisplay());
		// Frees the toolkit's resources when the parent composite is disposed.
		parent.addDisposeListener(e -> toolkit.dispose());
		Form form = toolkit.createForm(area);
		form.setLayoutData(new GridData(GridData.FILL_BOTH));
		form.getBody().setLayout(new GridLayout());
		form.setBackground(parent.getBackground());		

		// Expanded section whose client, set at the end, holds the list and the type row.
		section = toolkit.createSection(form.getBody(), Section.DESCRIPTION | Section.EXPANDED | Section.FOCUS_TITLE);
		section.setText("");
		section.setBackground(form.getBackground());
		section.setLayout(new GridLayout());
		section.setLayoutData(new GridData(GridData.FILL_BOTH));
		toolkit.createCompositeSeparator(section);

		Composite client = toolkit.createComposite(section,SWT.NONE);
		client.setLayoutData(new GridData(GridData.FILL_BOTH));
		client.setBackground(section.getBackground());
		client.setLayout(new GridLayout());
		
		Label label;		

		label = toolkit.createLabel(client, lang.getLabel(KEY_SELECTION));	
		label.setBackground(client.getBackground());	
		
		// Grabs spare space in both directions so the list takes whatever height the type row
		// leaves.
		lstSrElements = new InfoElementListViewer(client, SWT.BORDER | SWT.V_SCROLL, false);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
				
		lstSrElements.getList().setLayoutData(gridData);
				
		Composite compositeType = toolkit.createComposite(client, SWT.NONE);
		compositeType.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		compositeType.setBackground(client.getBackground());
		// Two columns put the type label and combo on one line.
		compositeType.setLayout(new GridLayout(2, false));
		
		label = toolkit.createLabel(compositeType, lang.getLabel(KEY_CONTRIBUTION_TYPE));
		label.setBackground(compositeType.getBackground());

		cmbContributionType = new Combo(compositeType, SWT.READ_ONLY | SWT.DROP_DOWN);
		GridData cmbContributionTypeData = new GridData(GridData.FILL_BOTH);
		cmbContributionTypeData.horizontalAlignment=GridData.FILL;
		cmbContributionTypeData.grabExcessHorizontalSpace=true;
		cmbContributionTypeData.verticalAlignment=SWT.CENTER;				
		cmbContributionType.setLayoutData(cmbContributionTypeData);
		
		// Without setClient the section would not show the composite built above.
		section.setClient(client);
		return area;
	}
	
	/**
	 * Default size in pixels before the dialog is shown.
	 */
	protected Point getInitialSize() {
		return new Point(400, 300);
	}	
	
	@Override
	public void createButtonsForButtonBar(Composite parent) {
		// The layout is replaced before createButton runs, because createButton lays each button
		// into the parent's GridLayout.
		parent.setLayoutData(new GridData(GridData.FILL_BOTH|GridData.HORIZONTAL_ALIGN_END));
		parent.setLayout(new GridLayout());
		// Accept is the default button; Cancel is not.
		btnAccept = createButton(parent, ID_ACCEPT, lang.getLabel(KEY_ACCEPT), true);
		btnCancel = createButton(parent, ID_CANCEL, lang.getLabel(KEY_CANCEL), false);
	}
	
	@Override
	public int open() {
		// Centers the dialog over its parent: for a parent 1000 wide at x=100 and a dialog 400
		// wide, x=(1000-400)/2+100=400. getShell() is used before super.open, so the shell must
		// already exist, for example through create().
		Rectangle p=getParentShell().getBounds();
		Rectangle s=getShell().getBounds();
		int x=(p.width-s.width)/2+p.x;
		int y=(p.height-s.height)/2+p.y;
		getShell().setLocation(new Point(x, y));
		return super.open();
	}


	public Section getSection() {
		return section;
	}


	public void setSection(Section section) {
		this.section = section;
	}


	public InfoElementListViewer getLstSrElements() {
		return lstSrElements;
	}


	public void setLstSrElements(InfoElementListViewer lstSrElements) {
		this.lstSrElements = lstSrElements;
	}


	public Combo getCmbContributionType() {
		return cmbContributionType;
	}


	public void setCmbContributionType(Combo cmbContributionType) {
		this.cmbContributionType = cmbContributionType;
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
	
}

package edu.upc.gessi.hime.view.model.component;

import edu.upc.gessi.hime.gen.CtrlLanguage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Composite that represents a tabbed panel to get information about any Hime object.
 */
public abstract class InfoExternalPropertyComposite extends Composite {
	// Gui widgets
	protected FormToolkit toolkit;
	protected TabFolder tabFolder;
	protected TabItem tabItemBasic;
	protected TabItem tabItemExtra;
	protected Form formExtra;
	protected InfoExternalPropertyComponent comInfoExternalProperties;
	
	// Languages keys
	public static final String KEY_TAB_BASIC = "InfoExternalPropertyDialog.tabBasic";
	public static final String KEY_TAB_EXTRA = "InfoExternalPropertyDialog.tabExtra";
	protected CtrlLanguage lang;
	
	/**
	 * Constructor.
	 */
	public InfoExternalPropertyComposite(Composite parent, int style) {
		super(parent, style);
		lang = CtrlLanguage.getInstance();
		
		// Toolkit used in the dialog
		toolkit = new FormToolkit(this.getDisplay());
		addDisposeListener(e -> toolkit.dispose());
		
		// Complete dialog area
		this.setLayout(new GridLayout());
		this.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		tabFolder = new TabFolder(this, SWT.NONE);
		tabFolder.setLayoutData(new GridData(GridData.FILL_BOTH));
		tabFolder.setLayout(new GridLayout());
		tabFolder.setBackground(this.getBackground());
		
		// Basic tab
		tabItemBasic = new TabItem(tabFolder, SWT.NONE);
		tabItemBasic.setText(lang.getLabel(KEY_TAB_BASIC));
		// Runs inside this constructor, so a subclass's createBasicTabArea runs before that
		// subclass's own field initialisers and constructor body.
		tabItemBasic.setControl(createBasicTabArea(tabFolder));
		
		// Extra tab
		tabItemExtra = new TabItem(tabFolder, SWT.NONE);
		tabItemExtra.setText(lang.getLabel(KEY_TAB_EXTRA));
		// The extra tab is built after the basic tab; comInfoExternalProperties is assigned only
		// during this call.
		tabItemExtra.setControl(createExtraTabArea(tabFolder));
	}
	
	////////////////////
	////// CREATORS
	////////////////////
	
	/**
	 * Create the basic tab. To be implemented by subclases.
	 * @param parent
	 * 		Parent of the composite
	 * @return
	 * 		Composite
	 */
	protected abstract Composite createBasicTabArea(Composite parent);
	
	/**
	 * Create the extra tab.
	 * @param parent
	 * 		Parent of the composite
	 * @return
	 * 		Composite
	 */
	private Composite createExtraTabArea(Composite parent) {
		formExtra = toolkit.createForm(parent);
		formExtra.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Needs a GridLayout because InfoExternalPropertyComponent gives itself GridData layout
		// data.
		formExtra.getBody().setLayout(new GridLayout());
		formExtra.setBackground(parent.getBackground());
		
		// The extra tab always holds the property table editor; subclasses only decide what goes
		// in the basic tab.
		comInfoExternalProperties = new InfoExternalPropertyComponent(formExtra.getBody(), SWT.NONE);
		return formExtra;
	}

	////////////////////
	////// GETTERS
	////////////////////

	public TabFolder getTabFolder() {
		return tabFolder;
	}
	public TabItem getTabItemBasic() {
		return tabItemBasic;
	}
	public TabItem getTabItemExtra() {
		return tabItemExtra;
	}
	public Form getFormExtra() {
		return formExtra;
	}
	public InfoExternalPropertyComponent getComInfoExternalProperties() {
		return comInfoExternalProperties;
	}
}

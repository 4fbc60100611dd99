package edu.upc.gessi.hime.view.model.component;

import edu.upc.gessi.hime.gen.CtrlLanguage;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Dialog that represents a tabbed panel to get information about any Hime object.
 */
public abstract class InfoExternalPropertyDialog extends TitleAreaDialog {
	// Gui widgets
	protected FormToolkit toolkit;
	private InfoExternalPropertyComposite composite;
	
	// Languages keys
	protected CtrlLanguage lang;
	
	/**
	 * Constructor.
	 */
	public InfoExternalPropertyDialog(Shell parentShell) {
		super(parentShell);
		lang = CtrlLanguage.getInstance();
		
		// Toolkit used in the dialog
		toolkit = new FormToolkit(parentShell.getDisplay());
	}
	
	////////////////////
	////// CREATOR
	////////////////////
	
	@Override
	public Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		
		// The anonymous subclass passes basic-tab creation on to this dialog's abstract method, so
		// dialog subclasses implement it only once.
		composite = new InfoExternalPropertyComposite(area,SWT.NONE){
			protected Composite createBasicTabArea(Composite parent){
				return InfoExternalPropertyDialog.this.createBasicTabArea(parent);
			}
			};
		return area;
	}

	/**
	 * Create the basic tab. To be implemented by subclases.
	 * @param parent
	 * 		Parent of the composite
	 * @return
	 * 		Composite
	 */
	protected abstract Composite createBasicTabArea(Composite parent);
	
	////////////////////
	////// OPEN
	////////////////////
	
	@Override
	public int open() {
		// getShell() is read before super.open(), so the shell is created here when create() has
		// not been called yet.
		if (this.getShell() == null) this.create();
		Rectangle bounds = this.getParentShell().getBounds();
		Rectangle frame = this.getShell().getBounds();
		// Centres the dialog over its parent. Example: parent x=100, width 800; dialog width 400 →
		// x = (800-400)/2 + 100 = 300.
		int positionx = ((bounds.width - frame.width) / 2) + bounds.x;
		int positiony = ((bounds.height - frame.height) / 2) + bounds.y;
		
		this.getShell().setLocation(new Point(positionx, positiony));
		
		return super.open();
	}
	
	/////////////////////////////
	//// Interface methods
	////////////////////////////
	
	
	
	public TabFolder getTabFolder() {
		// composite is assigned only in createDialogArea, so these getters need the dialog
		// contents to have been created.
		return composite.getTabFolder();
	}
	public TabItem getTabItemBasic() {
		return composite.getTabItemBasic();
	}
	public TabItem getTabItemExtra() {
		return composite.getTabItemExtra();
	}
	public Form getFormExtra() {
		return composite.getFormExtra();
	}
	public InfoExternalPropertyComponent getComInfoExternalProperties() {
		return composite.getComInfoExternalProperties();
	}
}

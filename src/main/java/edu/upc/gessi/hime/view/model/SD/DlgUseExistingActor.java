/*
 * Builds a JFace title-area dialog that shows a list of actors beside an HTML description pane,
 * below a label for the origin element. createDialogArea lays out the widgets, and
 * createButtonsForButtonBar adds the accept and cancel buttons. Every widget field stays null
 * until the dialog is created. Outside code uses the getters to fill the list, write HTML wrapped
 * in getHtmlHead and getHtmlTail, and attach button listeners.
 */
package edu.upc.gessi.hime.view.model.SD;

import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.view.model.component.InfoElementListViewer;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * Class that implements the dialog that allow
 * us to select an existing actor.
 *
 */

public class DlgUseExistingActor extends TitleAreaDialog{

	//Attributes
    private FormToolkit toolkit;
	private ScrolledForm form;
	private Label labOrigin;
	private InfoElementListViewer lstActors;
	private Browser brwDescription;
	private Button btnAccept, btnCancel;

	//Constants
	public static final Integer ID_ACCEPT=Integer.valueOf(10000);
	/**
	 * Together with ID_ACCEPT, this id is passed to createButton, which stores it as the button's
	 * data so a listener can tell the two buttons apart. Neither id is the standard OK or Cancel
	 * id, so pressing either button does not close the dialog by itself.
	 */
	public static final Integer ID_CANCEL=Integer.valueOf(10001);

	//Constants used to retrieve labels/messages from language file
	public static final String KEY_TITLE = "DlgUseExistingActor.title"; //$NON-NLS-1$
	public static final String KEY_TITLE_DESCRIPTION = "DlgUseExistingActor.titleDescription"; //$NON-NLS-1$
	public static final String KEY_ACTORS = "DlgUseExistingActor.actors";
	public static final String KEY_DESCRIPTION = "DlgUseExistingActor.description";
	public static final String KEY_ACCEPT = "DlgUseExistingActor.accept";
	public static final String KEY_CANCEL = "DlgUseExistingActor.cancel";
	public static final String MSG_NO_ACTORS = "DlgUseExistingActor.msgNoActors";

	//Language controller
    protected CtrlLanguage lang = CtrlLanguage.getInstance();

    
    /**
     * Constructor of the dialog
     * 
     * @param shell
     * 		the shell of the application
     */
    public DlgUseExistingActor(Shell shell)
        {
            // Only stores the shell. The widgets are built when create or open runs
            // createDialogArea, so the getters return null before that.
            super(shell);
        }

    @Override
    public Control createDialogArea(Composite parent)
        {
            //Initialize components
            toolkit = new FormToolkit(parent.getDisplay());
            // The toolkit owns its own colours, so it is disposed along with the parent composite
            // when the dialog closes.
            parent.addDisposeListener(e -> toolkit.dispose());
            Composite container=(Composite)super.createDialogArea(parent);

            Composite composite2 = new Composite(container,SWT.NONE);
            composite2.setLayoutData(new GridData(GridData.FILL_BOTH));
            composite2.setLayout(new GridLayout());

            
            form = (this.toolkit).createScrolledForm(composite2);
    		form.setLayoutData(new GridData(GridData.FILL_BOTH));
    		form.getBody().setLayout(new GridLayout());
    		// The form and each section take the parent's background so the toolkit's default
    		// colour does not show through.
    		form.setBackground(parent.getBackground());

    		

                Composite originSection = toolkit.createComposite(form.getBody(), SWT.NONE);
                originSection.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
                originSection.setBackground(parent.getBackground());
                originSection.setLayout(new GridLayout());
                
                // This is literal text, not looked up through lang; getLabOrigin lets outside code
                // replace it.
                labOrigin = toolkit.createLabel(originSection, "Origin");
                labOrigin.setBackground(originSection.getBackground());

                //1. Creation of list and description section
                Composite actorSection = toolkit.createComposite(form.getBody(), SWT.NONE);
                actorSection.setLayoutData(new GridData(GridData.FILL_BOTH));
                actorSection.setBackground(parent.getBackground());
    			// Two equal-width columns: the two headings fill the first row, then the list and
    			// the browser fill the second. That puts the list under the actors heading and the
    			// browser under the description heading, so reordering the creation calls would
    			// swap the cells.
    			actorSection.setLayout(new GridLayout(2, true));
    			
    			Label title = toolkit.createLabel(actorSection, lang.getLabel(KEY_ACTORS));
    			title.setBackground(actorSection.getBackground());
    			title = toolkit.createLabel(actorSection, lang.getLabel(KEY_DESCRIPTION));
    			title.setBackground(actorSection.getBackground());

    			lstActors = new InfoElementListViewer(actorSection, SWT.BORDER | SWT.V_SCROLL, false);
    			GridData grid = new GridData();
                grid.horizontalAlignment = SWT.FILL;
                grid.grabExcessHorizontalSpace = true;
                grid.verticalAlignment = SWT.FILL;
                grid.grabExcessVerticalSpace = true; 
    			// The layout data goes on the SWT control from getList(), because the grid layout
    			// only reads layout data set on controls.
    			lstActors.getList().setLayoutData(grid);
    			
    			brwDescription = new Browser(actorSection, SWT.BORDER);
    			grid = new GridData();
                grid.horizontalAlignment = SWT.FILL;
                grid.grabExcessHorizontalSpace = true;
                grid.verticalAlignment = SWT.FILL;
                grid.grabExcessVerticalSpace = true; 
                brwDescription.setLayoutData(grid);
                // Starts the pane as an empty page.
                brwDescription.setText(getHtmlHead() + getHtmlTail());
            
                return container;
        }

    protected Point getInitialSize()
        {
            // A fixed 410 by 310 pixels, used instead of the size JFace would compute from the
            // widgets.
            return new Point(410, 310);
        }

    public void createButtonsForButtonBar(Composite composite)
        {
            // Does not call super, so the standard OK and Cancel buttons never appear. The true
            // flag makes accept the default button, which Enter fires.
            composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.FILL_BOTH));
            composite.setLayout(new GridLayout());
            btnAccept=createButton(composite, ID_ACCEPT, lang.getLabel(KEY_ACCEPT), true);
            btnCancel=createButton(composite, ID_CANCEL, lang.getLabel(KEY_CANCEL), false);
        }

    public String getHtmlHead()
    {
		String background = "C86464";
		// The body and font tags stay open until getHtmlTail closes them, so any description text
		// goes between the two strings.
		return "<HTML><HEAD></HEAD><BODY BGCOLOR=\"" + background + "\"><FONT face=\"arial\" size=\"1\">"; //$NON-NLS-1$ //$NON-NLS-2$
	}
    
	public String getHtmlTail()
    {
		return "</FONT></BODY></HTML>"; //$NON-NLS-1$
	}
	

	public Label getLabOrigin() {
		return labOrigin;
	}

	public void setLabOrigin(Label labOrigin) {
		// Replaces only the field; the widget already in the dialog is neither moved nor disposed.
		this.labOrigin = labOrigin;
	}

	public InfoElementListViewer getLstActors() {
		return lstActors;
	}

	public void setLstActors(InfoElementListViewer lstActors) {
		this.lstActors = lstActors;
	}

	public Browser getBrwDescription() {
		return brwDescription;
	}

	public void setBrwDescription(Browser brwDescription) {
		this.brwDescription = brwDescription;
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

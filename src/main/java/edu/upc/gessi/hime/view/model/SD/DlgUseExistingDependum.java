/*
 * Builds a JFace title-area dialog for picking an existing dependum: an origin label on top, then
 * a list of dependums next to an HTML description pane. Widgets exist only after create or open
 * has run createDialogArea, and createButtonsForButtonBar adds the accept and cancel buttons.
 * Outside code uses the getters to fill the list, show a description framed by getHtmlHead and
 * getHtmlTail, and listen to the buttons.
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
 * us to select an existing dependum.
 *
 */

public class DlgUseExistingDependum extends TitleAreaDialog{

	//Attributes
    private FormToolkit toolkit;
	private ScrolledForm form;
	private Label labOrigin;
	private InfoElementListViewer lstDependums;
	private Browser brwDescription;
	private Button btnAccept, btnCancel;

	//Constants
	public static final Integer ID_ACCEPT=Integer.valueOf(9999);
	/**
	 * ID_ACCEPT is 9999 and this id is 10000. createButton stores each id as the button's data,
	 * which is how a listener identifies the pressed button. Because neither is the standard OK or
	 * Cancel id, the dialog stays open after either button is pressed until something calls close.
	 */
	public static final Integer ID_CANCEL=Integer.valueOf(10000);

	//Constants used to retrieve labels/messages from language file
	public static final String KEY_TITLE = "DlgUseExistingDependum.title"; //$NON-NLS-1$
	public static final String KEY_TITLE_DESCRIPTION = "DlgUseExistingDependum.titleDescription"; //$NON-NLS-1$
	public static final String KEY_DEPENDUMS = "DlgUseExistingDependum.dependums";
	public static final String KEY_DESCRIPTION = "DlgUseExistingDependum.description";
	public static final String KEY_ACCEPT = "DlgUseExistingDependum.accept";
	public static final String KEY_CANCEL = "DlgUseExistingDependum.cancel";
	public static final String MSG_NO_DEPENDUM = "DlgUseExistingDependum.msgNoDependum";

	//Language controller
    protected CtrlLanguage lang = CtrlLanguage.getInstance();

    
    /**
     * Constructor of the dialog
     * 
     * @param shell
     * 		the shell of the application
     */
    public DlgUseExistingDependum(Shell shell)
        {
            // Only hands the shell to the superclass. All widget fields remain null until the
            // dialog is created.
            super(shell);
        }

    @Override
    public Control createDialogArea(Composite parent)
        {
            //Initialize components
            toolkit = new FormToolkit(parent.getDisplay());
            // Disposing the toolkit with the parent releases the colours it allocated once the
            // dialog area goes away.
            parent.addDisposeListener(e -> toolkit.dispose());
            Composite container=(Composite)super.createDialogArea(parent);

            Composite composite2 = new Composite(container,SWT.NONE);
            composite2.setLayoutData(new GridData(GridData.FILL_BOTH));
            composite2.setLayout(new GridLayout());

            
            form = (this.toolkit).createScrolledForm(composite2);
    		form.setLayoutData(new GridData(GridData.FILL_BOTH));
    		form.getBody().setLayout(new GridLayout());
    		// Resetting the backgrounds to the parent's colour keeps the form and its sections
    		// from showing the toolkit's own colour.
    		form.setBackground(parent.getBackground());

    		

                Composite originSection = toolkit.createComposite(form.getBody(), SWT.NONE);
                originSection.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
                originSection.setBackground(parent.getBackground());
                originSection.setLayout(new GridLayout());
                
                // The text is a literal rather than a lang label; getLabOrigin exposes the label
                // so the text can be changed.
                labOrigin = toolkit.createLabel(originSection, "Origin");
                labOrigin.setBackground(originSection.getBackground());

                //1. Creation of list and description section
                Composite dependumSection = toolkit.createComposite(form.getBody(), SWT.NONE);
                dependumSection.setLayoutData(new GridData(GridData.FILL_BOTH));
                dependumSection.setBackground(parent.getBackground());
    			// Equal-width two-column grid filled in creation order: first both headings, then
    			// the list under the dependums heading and the browser under the description
    			// heading.
    			dependumSection.setLayout(new GridLayout(2, true));
    			
    			Label title = toolkit.createLabel(dependumSection, lang.getLabel(KEY_DEPENDUMS));
    			title.setBackground(dependumSection.getBackground());
    			title = toolkit.createLabel(dependumSection, lang.getLabel(KEY_DESCRIPTION));
    			title.setBackground(dependumSection.getBackground());

    			lstDependums = new InfoElementListViewer(dependumSection, SWT.BORDER | SWT.V_SCROLL, false);
    			GridData grid = new GridData();
                grid.horizontalAlignment = SWT.FILL;
                grid.grabExcessHorizontalSpace = true;
                grid.verticalAlignment = SWT.FILL;
                grid.grabExcessVerticalSpace = true; 
    			// Grabbing spare space in both directions lets the list grow with the dialog. The
    			// data is set on the list control itself, since the grid layout reads only
    			// controls.
    			lstDependums.getList().setLayoutData(grid);
    			
    			brwDescription = new Browser(dependumSection, SWT.BORDER);
    			grid = new GridData();
                grid.horizontalAlignment = SWT.FILL;
                grid.grabExcessHorizontalSpace = true;
                grid.verticalAlignment = SWT.FILL;
                grid.grabExcessVerticalSpace = true; 
                brwDescription.setLayoutData(grid);
                // An empty body until a description is written.
                brwDescription.setText(getHtmlHead() + getHtmlTail());
            
                return container;
        }

    protected Point getInitialSize()
        {
            // The dialog opens at 410 by 310 pixels whatever its content asks for.
            return new Point(410, 310);
        }

    public void createButtonsForButtonBar(Composite composite)
        {
            // Overriding without super replaces the default button bar, so only these two buttons
            // exist. Accept, created with true, is the default button.
            composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.FILL_BOTH));
            composite.setLayout(new GridLayout());
            btnAccept=createButton(composite, ID_ACCEPT, lang.getLabel(KEY_ACCEPT), true);
            btnCancel=createButton(composite, ID_CANCEL, lang.getLabel(KEY_CANCEL), false);
        }

    public String getHtmlHead()
    {
		String background = "C86464";
		// Opens body and font tags that getHtmlTail closes. A description placed between the two
		// strings inherits this background and the size 1 Arial font.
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
		// Only the field changes; the widget built by createDialogArea stays where it is.
		this.labOrigin = labOrigin;
	}

	public InfoElementListViewer getLstDependums() {
		return lstDependums;
	}

	public void setLstDependums(InfoElementListViewer lstDependums) {
		this.lstDependums = lstDependums;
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

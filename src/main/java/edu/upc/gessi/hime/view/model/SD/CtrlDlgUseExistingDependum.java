package edu.upc.gessi.hime.view.model.SD;

import edu.upc.gessi.hime.domain.CtrlModel;
import edu.upc.gessi.hime.domain.DependableElement;
import edu.upc.gessi.hime.domain.Dependency;
import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.view.ViewController;
import edu.upc.gessi.hime.view.model.component.element.InfoElement;
import edu.upc.gessi.hime.view.model.component.element.InfoTransformer;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

/**
 * Controller class that handles the use existing dependum dialog,
 * which allows to reuse an existing dependum from the current model for
 * another dependency creation (same dependee).
 */
public class CtrlDlgUseExistingDependum extends ViewController<DlgUseExistingDependum, CtrlModel> {

    /**
     * Instance of the language controller
     */
    private CtrlLanguage lang;
    /**
     * Instance of the info transformer
     */
    private InfoTransformer transformer;
    /**
     * Identifier of the dependee
     */
    private Long idActor;
    /**
     * Identifier of the SR element
     */
    private Long idSRElement;
    /**
     * The dependee object (actor or SR element)
     */
    private DependableElement dependee;
    /**
     * Identifier of the dependum
     */
    private Long idDependum;

    /**
     * Creates a controller responsible of the use existing dependum dialog
     *
     * @param shell       Shell of the use existing dependum dialog
     * @param idActor     Id of the actor related to the instance
     * @param idSRElement Id of the SR element related to the instance
     */
    public CtrlDlgUseExistingDependum(Shell shell, Long idActor, Long idSRElement) {
        // Fields are assigned before initialize() because it reads idActor and idSRElement and
        // needs the view and model controller already set.
        super();
        this.lang = CtrlLanguage.getInstance();
        this.transformer = InfoTransformer.getInstance();
        this.idActor = idActor;
        this.idSRElement = idSRElement;
        this.dependee = null;
        this.idDependum = null;
        setPassiveView(new DlgUseExistingDependum(shell));
        setModelController(CtrlModel.getInstance());
        initialize();
    }

    /**
     * Initializes the dialog
     */
    private void initialize() {
        //Instantiate the dialog
        getPassiveView().create();
        // create() builds the widgets that the title, message, list and button calls below rely
        // on.
        getPassiveView().setTitle(lang.getLabel("DlgUseExistingDependum.title"));
        getPassiveView().setMessage(lang.getLabel("DlgUseExistingDependum.titleDescription"));
        //Initialize the dialog content
        initializeOrigin();
        initializeDependumsList();
        //Register one general listener for all dependums added to the list
        getPassiveView().getLstDependums().getList().addSelectionListener(new DependumsListListener());
        //Register listeners for the accept and cancel buttons
        getPassiveView().getBtnAccept().addSelectionListener(
                new UseExistingDependumListener());

        // The same listener class serves both buttons; the pressed one is identified by its widget
        // data.
        getPassiveView().getBtnCancel().addSelectionListener(
                new UseExistingDependumListener());
    }

    /**
     * Initializes the origin area of the use existing dependum dialog
     */
    private void initializeOrigin() {
        // Load the actor, and the SR element if one is given
        this.dependee = getModelController().loadActor(idActor);
        String originName = dependee.getName();
        // A null idSRElement means the dependee is the actor alone.
        if (idSRElement != null) {
            this.dependee = getModelController().loadSRElement(idSRElement);
            // With an SR element, the element becomes the dependee and the actor is shown in
            // brackets, e.g. element "Pay bill" of actor "Customer" gives "Pay bill (Customer)".
            originName = this.dependee.getName() + " (" + originName + ")";
        }
        getPassiveView().getLabOrigin().setText(originName);
        // The dialog was laid out in create() with the placeholder text; lay the label out again.
        getPassiveView().getLabOrigin().getParent().layout();
    }

    /**
     * Initializes the dependums list of the use existing dependum dialog.
     * Gets the list of all dependums that affect the current dependee.
     */
    private void initializeDependumsList() {
        // dependee is set only by initializeOrigin, so initialize() must call that method first or
        // this line dereferences null.
        List<Dependency> dependeeDependencies = dependee.getDependeeDependencies();
        // Extract the dependums from the dependencies
        List dependums = new LinkedList();
        // A null dependency list yields an empty dependum list. There is no duplicate check, so a
        // dependum shared by several dependencies appears once per dependency.
        if (dependeeDependencies != null)
            for (Dependency dependency: dependeeDependencies)
                dependums.add(dependency.getDependum());
        // Translate the dependums into info elements for the flat viewer
        List<InfoElement> dependumsInfo = transformer.toInfoElement(dependums, InfoElement.class);
        // Insert all dependums in the dependums list
        getPassiveView().getLstDependums().setInput(dependumsInfo);
        // The viewer is refreshed after setInput so it shows the new dependums.
        getPassiveView().getLstDependums().refresh();
    }

    /**
     * Opens the use existing dependum dialog
     *
     * @return Code and microcode of pressed action
     */
    public int open() {
        return getPassiveView().open();
    }

    /**
     * Returns whether a result dependum has been set
     *
     * @return True if there is an existing dependum to reuse, false otherwise
     */
    public boolean getResult() {
        // True as soon as any press has stored an id.
        if (idDependum != null)
            return true;
        else
            return false;
    }

    /**
     * Selection listener that is notified of dependum selections and, when
     * that happens, the description of the dependum is shown below the list of dependums.
     */
    class DependumsListListener extends SelectionAdapter {

        /**
         * Shows the description of the selected dependum
         *
         * @param event Selection event that has occurred
         */
        @Override
        public void widgetSelected(SelectionEvent event) {
            //Get the selected element
            ISelection selection = getPassiveView().getLstDependums().getSelection();
            //Create the HTML markup with the description of the dependum
            String msg = getPassiveView().getHtmlHead()
                    + getPassiveView().getHtmlTail();
            if (!selection.isEmpty()) {
                // The cast holds because the list input is built only from InfoElements. With
                // several selected, only the first is described.
                InfoElement dependumInfo = (InfoElement) ((IStructuredSelection) selection)
                        .getFirstElement();

                msg = getPassiveView().getHtmlHead()
                        + dependumInfo.getDescription()
                        + getPassiveView().getHtmlTail();
            }
            getPassiveView().getBrwDescription().setText(msg);
        }

    }

    /**
     * Listener that is notified of the pressed action on the use existing
     * dependum dialog (either accept or cancel)
     */
    class UseExistingDependumListener extends SelectionAdapter {

        /**
         * If accept clicked, the dialog checks that it has a
         * dependum selected; otherwise, the dialog shows an error.
         * If cancel is clicked, the dialog is closed.
         *
         * @param event Selection event that has occurred
         */
        @Override
        public void widgetSelected(SelectionEvent event) {
            //Get microcode of pressed button
            Object microcode = event.widget.getData();

            // Every button press copies the selection into the result (Cancel then drops it). An
            // empty selection keeps any earlier stored id.
            ISelection selection = getPassiveView().getLstDependums().getSelection();
            if (!selection.isEmpty()) {
                InfoElement dependumInfo = (InfoElement) ((IStructuredSelection) selection)
                        .getFirstElement();
                setIdDependum(dependumInfo.getId());
            }
            //Return to the initial message
            getPassiveView().setMessage(lang.getLabel("DlgUseExistingDependum.titleDescription"));
            //Check which button has been pressed
            if (DlgUseExistingDependum.ID_CANCEL.equals(microcode)) {
                setIdDependum(null);
                getPassiveView().close();
            } else if (DlgUseExistingDependum.ID_ACCEPT.equals(microcode)) {
                //Check that a dependum has been selected
                if (getIdDependum() == null) {
                    //Set the error message
                    getPassiveView().setMessage(lang.getLabel("DlgUseExistingDependum.msgNoDependum"),
                            IMessageProvider.ERROR);
                } else {
                    //Close the dialog
                    getPassiveView().close();
                }
            }

        }

    }

    /**
     * Returns the Dependum identifier that corresponds with the selected
     * dependum in the dialog.
     *
     * @return id of the selected dependum or null if none was selected
     */
    public Long getIdDependum() {
        return idDependum;
    }

    /**
     * Sets the result of the dialog with the selected dependum identifier
     */
    public void setIdDependum(Long idDependum) {
        this.idDependum = idDependum;
    }


}

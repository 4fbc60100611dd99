package edu.upc.gessi.hime.view.model.SD;

import edu.upc.gessi.hime.domain.Actor;
import edu.upc.gessi.hime.domain.CtrlModel;
import edu.upc.gessi.hime.domain.Element;
import edu.upc.gessi.hime.domain.RelationShip;
import edu.upc.gessi.hime.gen.CtrlConfiguration;
import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.gen.CtrlPermissions;
import edu.upc.gessi.hime.gen.HiMEConstants;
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
 * Controller class that handles the use existing actor dialog,
 * which allows to reuse an existing actor from the current model for
 * another actor relationship.
 */
public class CtrlDlgUseExistingActor extends ViewController<DlgUseExistingActor, CtrlModel> {

    /**
     * Instance of the language controller
     */
    private CtrlLanguage lang;
    /**
     * Instance of the info transformer
     */
    private InfoTransformer transformer;
    /**
     * Identifier of the parent actor
     */
    private Long idParentActor;
    /**
     * Identifier of the child actor
     */
    private Long idChildActor;
    /**
     * Type of the relationship
     */
    private HiMEConstants.RelationshipType relationshipType;

    /**
     * Creates a controller responsible of the use existing actor dialog
     *
     * @param shell            Shell of the use existing actor dialog
     * @param idParentActor    Id of the actor related to the instance
     * @param relationshipType Type of the new relationship between parent and
     *                         child actor
     */
    public CtrlDlgUseExistingActor(Shell shell, Long idParentActor,
                                   HiMEConstants.RelationshipType relationshipType) {
        // Fields are assigned before initialize() because it reads idParentActor and
        // relationshipType and needs the view and model controller already set.
        super();
        this.lang = CtrlLanguage.getInstance();
        this.transformer = InfoTransformer.getInstance();
        this.idParentActor = idParentActor;
        this.relationshipType = relationshipType;
        this.idChildActor = null;
        setPassiveView(new DlgUseExistingActor(shell));
        setModelController(CtrlModel.getInstance());
        initialize();
    }

    /**
     * Initializes the dialog
     */
    private void initialize() {
        //Instantiate the dialog
        getPassiveView().create();
        // create() builds the dialog's widgets, so it must run before the title, message, list and
        // button getters below are used.
        getPassiveView().setTitle(lang.getLabel("DlgUseExistingActor.title"));
        getPassiveView().setMessage(lang.getLabel("DlgUseExistingActor.titleDescription"));
        //Initialize the dialog content
        initializeOrigin();
        initializeActorsList();
        //Register one general listener for all actors added to the list
        getPassiveView().getLstActors().getList().addSelectionListener(new ActorsListListener());
        //Register listeners for the accept and cancel buttons
        getPassiveView().getBtnAccept().addSelectionListener(
                new UseExistingActorListener());

        // Both buttons share one listener class; it tells them apart by the widget data of the
        // pressed button, not by which instance was called.
        getPassiveView().getBtnCancel().addSelectionListener(
                new UseExistingActorListener());
    }

    /**
     * Initializes the origin area of the use existing actor dialog
     */
    private void initializeOrigin() {
        // This assumes idParentActor names an existing actor. Its name is used directly.
        Actor parentActor = getModelController().loadActor(idParentActor);
        getPassiveView().getLabOrigin().setText(parentActor.getName());
        // The dialog was laid out in create() with the placeholder text; lay the label out again.
        getPassiveView().getLabOrigin().getParent().layout();
    }

    /**
     * Initializes the actors list of the use existing actor dialog.
     * Gets the list of all actors except the parent actor and its current
     * children, and keeps the ones whose relation with the parent actor is
     * enabled for the given relationship type.
     */
    private void initializeActorsList() {
        // Get the enabled relations for the relationship type
        List allowedRelations = CtrlConfiguration.getInstance()
                .getListProperty(relationshipType.getKeyEnabled());
        // The parent is loaded again here rather than shared with initializeOrigin, so the two
        // methods have no order dependency on each other.
        Actor parentActor = getModelController().loadActor(idParentActor);
        // Actors to exclude: the parent actor and its current children
        List<Element> rootAscendentsParentActor = new LinkedList<Element>();
        rootAscendentsParentActor.add(parentActor);
        // A null children list is treated as no children. Only direct children are excluded, so
        // deeper descendants can still be offered.
        if (parentActor.getChildrenRelationShips() != null) {
            for (RelationShip rs: parentActor.getChildrenRelationShips()) {
                rootAscendentsParentActor.add(rs.getChild());
            }
        }
        List<Element> finalActorsList = new LinkedList<Element>();
        // Actors in rootAscendentsParentActor are excluded from the result. A null result leaves
        // finalActorsList empty, so the list shows no actors.
        List<Element> allActors = getModelController().getAllActors(rootAscendentsParentActor);
        if (allActors != null) {
            // A candidate is kept only when the parent's type to this actor's type is listed in
            // the relations enabled for relationshipType.
            for (Element e: allActors) { Actor actor = (Actor) e;
                // If it's an allowed relation, it is a candidate
                if (CtrlPermissions.isEnabledActorRelation(parentActor.getType(),
                        actor.getType(), allowedRelations))
                    finalActorsList.add(actor);
            }
        }
        // Translate the actors into info elements for the flat viewer
        List<InfoElement> actorsInfo = transformer.toInfoElement(finalActorsList, null);
        // Insert all actors in the actors list
        getPassiveView().getLstActors().setInput(actorsInfo);
        // The viewer is refreshed after setInput so it shows the new candidates.
        getPassiveView().getLstActors().refresh();
    }

    /**
     * Opens the use existing actor dialog
     *
     * @return Code and microcode of pressed action
     */
    public int open() {
        return getPassiveView().open();
    }

    /**
     * Returns whether a result actor has been set
     *
     * @return True if there is an existing actor to reuse, false otherwise
     */
    public boolean getResult() {
        // True once Accept has stored an id; Cancel leaves none.
        if (idChildActor != null)
            return true;
        else
            return false;
    }

    /**
     * Selection listener that is notified of actor selections and, when
     * that happens, the description of the actor is shown below the list of actors.
     */
    class ActorsListListener extends SelectionAdapter {

        /**
         * Shows the description of the selected actor
         *
         * @param event Selection event that has occurred
         */
        @Override
        public void widgetSelected(SelectionEvent event) {
            //Get the selected element
            ISelection selection = getPassiveView().getLstActors().getSelection();
            //Create the HTML markup with the description of the actor
            String msg = getPassiveView().getHtmlHead()
                    + getPassiveView().getHtmlTail();
            // With no selection, the description area gets only the HTML head and tail, which
            // clears the previous description.
            if (!selection.isEmpty()) {
                // The cast holds because the list input is only ever InfoElements from
                // initializeActorsList. With several selected, only the first is described.
                InfoElement actorInfo = (InfoElement) ((IStructuredSelection) selection)
                        .getFirstElement();

                msg = getPassiveView().getHtmlHead()
                        + actorInfo.getDescription()
                        + getPassiveView().getHtmlTail();
            }
            getPassiveView().getBrwDescription().setText(msg);
        }

    }

    /**
     * Listener that is notified of the pressed action on the use existing
     * actor dialog (either accept or cancel)
     */
    class UseExistingActorListener extends SelectionAdapter {

        /**
         * If accept clicked, the dialog checks that it has an actor
         * selected; otherwise, the dialog shows an error.
         * If cancel is clicked, the dialog is closed.
         *
         * @param event Selection event that has occurred
         */
        @Override
        public void widgetSelected(SelectionEvent event) {
            //Get microcode of pressed button
            Object microcode = event.widget.getData();

            // The current selection is copied into the result on every button press; Cancel
            // clears it again. An empty selection leaves any earlier stored id unchanged.
            ISelection selection = getPassiveView().getLstActors().getSelection();
            if (!selection.isEmpty()) {
                InfoElement actorInfo = (InfoElement) ((IStructuredSelection) selection)
                        .getFirstElement();
                setIdChildActor(actorInfo.getId());
            }
            //Return to the initial message
            getPassiveView().setMessage(lang.getLabel("DlgUseExistingActor.titleDescription"));
            //Check which button has been pressed
            if (DlgUseExistingActor.ID_CANCEL.equals(microcode)) {
                setIdChildActor(null);
                getPassiveView().close();
            } else if (DlgUseExistingActor.ID_ACCEPT.equals(microcode)) {
                //Check that an actor has been selected
                if (getIdChildActor() == null) {
                    //Set the error message
                    getPassiveView().setMessage(lang.getLabel("DlgUseExistingActor.msgNoActors"),
                            IMessageProvider.ERROR);
                } else {
                    //Close the dialog
                    getPassiveView().close();
                }
            }

        }

    }

    /**
     * Returns the Actor identifier that corresponds with the selected
     * actor in the dialog.
     *
     * @return id of the selected actor or null if none was selected
     */
    public Long getIdChildActor() {
        return idChildActor;
    }

    /**
     * Sets the result of the dialog with the selected actor identifier
     */
    public void setIdChildActor(Long idChildActor) {
        this.idChildActor = idChildActor;
    }

}

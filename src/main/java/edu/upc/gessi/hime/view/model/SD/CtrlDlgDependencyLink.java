/*
 * Drives a dialog for creating or editing a dependency link between the element selected in a
 * model tree and an actor or SR element, together with the dependum between them. The constructor
 * creates the dialog view and fills it according to the action code. In the edit modes it first
 * loads the existing link from the selected node, its parent and its first child. Listeners then
 * refill the SR element list when an actor is picked and handle the clear, use-existing-dependum,
 * cancel and accept buttons. Accept checks the fields, then asks the model controller to create or
 * edit the link and stores the result. Callers construct the controller, call open, then read
 * getResult and getDependency.
 */
package edu.upc.gessi.hime.view.model.SD;

import edu.upc.gessi.hime.domain.Actor;
import edu.upc.gessi.hime.domain.CtrlModel;
import edu.upc.gessi.hime.domain.DependableElement;
import edu.upc.gessi.hime.domain.Dependency;
import edu.upc.gessi.hime.domain.Element;
import edu.upc.gessi.hime.domain.SDDependum;
import edu.upc.gessi.hime.domain.SRElement;
import edu.upc.gessi.hime.gen.CtrlConfiguration;
import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.gen.HiMEConstants;
import edu.upc.gessi.hime.gen.Property;
import edu.upc.gessi.hime.view.ViewController;
import edu.upc.gessi.hime.view.model.component.element.InfoActor;
import edu.upc.gessi.hime.view.model.component.element.InfoElement;
import edu.upc.gessi.hime.view.model.component.element.InfoTransformer;

import java.util.LinkedList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

/**
 * Controller pairing the DlgDependencyLink view with the singleton CtrlModel; all widget access
 * goes through getPassiveView and all model access through getModelController.
 */
public class CtrlDlgDependencyLink extends ViewController<DlgDependencyLink, CtrlModel> {
    
    /**
     * Kept so the nested use-existing-dependum dialog can be opened on the same parent shell.
     */
    private Shell parentShell;
    
    private CtrlLanguage lang;
    
    private InfoTransformer transformer;
    
    // New & Modify
    public static final Integer NEW =                     new Integer(1);
    /**
     * Action codes are compared with equals, never with ==, because each is a separately boxed
     * Integer. In the reversed codes the origin and destination section labels are swapped and the
     * link is created or edited with the reversed flag set.
     */
    public static final Integer NEW_REVERSED =            new Integer(2);
    public static final Integer EDIT =                    new Integer(3);
    public static final Integer EDIT_REVERSED =           new Integer(4);
    /**
     * Not fixed after construction: loadDependencyLink turns EDIT into EDIT_REVERSED when the
     * selected node is not flagged as depender.
     */
    private Integer action = null;
    
    /**
     * Reapplied as the dialog message on every button press, which clears any error left by the
     * previous press.
     */
    private String titleDescription;
    
    /**
     * Its user object must be an InfoElement; in the edit modes its parent and first child must
     * also hold InfoElements.
     */
    private DefaultMutableTreeNode selectedNode;
    
    /**
     * Null in the new modes until accept succeeds; in the edit modes it holds the loaded link from
     * initialization on. getResult reports whether it is non-null.
     */
    private Dependency dependency;
    /**
     * Id of a dependum picked through the use-existing dialog; null means the dependum is built
     * from the typed fields. Passed unchanged to create and edit.
     */
    private Long idDependum;
    /**
     * Actor on the origin side, left out of the destination actor list so a link cannot point back
     * to it.
     */
    private Long excludedActor;
    
    
    /**
     * Everything, including the view widgets, is set up here; the dialog is not shown until open
     * is called.
     */
    public CtrlDlgDependencyLink(Shell parentShell, Integer action, DefaultMutableTreeNode selectedNode) {
        this.parentShell = parentShell;
        
        this.lang = CtrlLanguage.getInstance();
        this.transformer = InfoTransformer.getInstance();
        
        this.action =       action;
        this.selectedNode = selectedNode;
        this.idDependum =   null;
        
        // The view and model controller must be set before initialize, which reads both.
        this.setPassiveView(new DlgDependencyLink(parentShell));
        this.setModelController(CtrlModel.getInstance());
        initialize();
    }
    
    
    private void initialize() {
        // Creates the widgets; every later step writes to them, so this must come first.
        this.getPassiveView().create();
        // SECTION - Origin
        this.initializeOrigin();
        // SECTION - Destination
        this.initializeComboStrength();
        this.initializeComboIntentionalType();
        
        String secOriginText =      lang.getLabel("DlgDependencyLink.secDepender");
        String secDestinationText = lang.getLabel("DlgDependencyLink.secDependee");
        
        // Each branch sets the title, the description reused as message, and which label goes on
        // which section.
        if (NEW.equals(this.action)) {
            this.getPassiveView().setTitle(lang.getLabel("DlgDependencyLink.newTitle"));
            this.titleDescription = lang.getLabel("DlgDependencyLink.newTitleDescription");
            
            this.getPassiveView().getSecOrigin().setText(secOriginText);
            this.getPassiveView().getSecDestination().setText(secDestinationText);
            
            this.initializeActorsList(null);
            
        } else if (NEW_REVERSED.equals(this.action)) {
            this.getPassiveView().setTitle(lang.getLabel("DlgDependencyLink.newTitleReversed"));
            this.titleDescription = lang.getLabel("DlgDependencyLink.newTitleReversedDescription");
            
            // Reversed: the origin section carries the dependee label and the destination section
            // the depender label.
            this.getPassiveView().getSecOrigin().setText(secDestinationText);
            this.getPassiveView().getSecDestination().setText(secOriginText);
            
            this.initializeActorsList(null);
            
        } else if (EDIT.equals(this.action) || EDIT_REVERSED.equals(this.action)) {
            // Runs before the title is chosen because it may switch action to EDIT_REVERSED, so
            // the nested test below sees the corrected mode.
            this.loadDependencyLink();
            
            if (EDIT.equals(this.action)) {
                this.getPassiveView().setTitle(lang.getLabel("DlgDependencyLink.editTitle"));
                this.titleDescription = lang.getLabel("DlgDependencyLink.editTitleDescription");
                
                this.getPassiveView().getSecOrigin().setText(secOriginText);
                this.getPassiveView().getSecDestination().setText(secDestinationText);
                
            } else if (EDIT_REVERSED.equals(this.action)) {
                this.getPassiveView().setTitle(lang.getLabel("DlgDependencyLink.editTitle"));
                this.titleDescription = lang.getLabel("DlgDependencyLink.editTitleDescription");
                
                this.getPassiveView().getSecOrigin().setText(secDestinationText);
                this.getPassiveView().getSecDestination().setText(secOriginText);
            }
        }
        this.getPassiveView().setMessage(this.titleDescription);
        
        // Sections are laid out again after their texts change so the new labels fit.
        this.getPassiveView().getSecOrigin().layout();
        this.getPassiveView().getSecDestination().layout();
        this.getPassiveView().getSecDependum().layout();
        
        this.getPassiveView().getLstDesActors().getList().addSelectionListener(new ActorListListener());
        
        // A separate listener instance per button; the shared handler tells them apart by each
        // widget's data.
        this.getPassiveView().getBtnDepClearFields().addSelectionListener(new DependencyLinkListener());
        this.getPassiveView().getBtnDepUseExistDependum().addSelectionListener(new DependencyLinkListener());
        
        this.getPassiveView().getBtnAccept().addSelectionListener(new DependencyLinkListener());
        this.getPassiveView().getBtnCancel().addSelectionListener(new DependencyLinkListener());
    }
    
    
    private void initializeOrigin() {
        // Shows the selected element's name as origin; in the edit modes loadDependencyLink
        // overwrites this with the depender-side name.
        InfoElement info = (InfoElement)this.selectedNode.getUserObject();
        this.getPassiveView().getLabOriName().setText(info.getName());
    }
    
    
    private void initializeActorsList(Long selectedActorId) {
        // Computed only when not already set: in the edit modes loadDependencyLink sets it first,
        // otherwise it becomes the actor owning the selected element.
        if (this.excludedActor == null) {
            InfoElement info = (InfoElement)this.selectedNode.getUserObject();
            this.excludedActor = this.getModelController().getActorByChildElement(info.getId()).getId();
        }
        
        // A bare Actor carrying only the id is enough to serve as the exclusion entry passed to
        // getAllActors.
        Actor actor = new Actor();
        actor.setId(this.excludedActor);
        List<Element> excludedActors = new LinkedList<Element>();
        excludedActors.add(actor);
        
        List<Element> actors = this.getModelController().getAllActors(excludedActors);
        List<?> infoActors = transformer.toInfoElement(actors, null);
        
        this.getPassiveView().getLstDesActors().setInput(infoActors);
        
        // Null in the new modes, so no actor is preselected; the edit modes pass the current
        // dependee actor.
        if (selectedActorId != null) {
            this.getPassiveView().getLstDesActors().setSelection(selectedActorId);
        }
        this.getPassiveView().getLstDesActors().refresh();
    }
    
    
    /**
     * With no actor id nothing happens and the SR element list keeps its previous contents.
     */
    private void initializeSRElementsList(Long selectedActorId, Long selectedSRElemenId) {
        if (selectedActorId != null) {
            Actor actor = this.getModelController().loadActor(selectedActorId);
            List<Element> srElements = this.getModelController().getActorSRElements(actor, null);
            List<?> infoSrElements = transformer.toInfoElement(srElements, InfoElement.class);
            
            this.getPassiveView().getLstDesSrElements().setInput(infoSrElements);
            
            // A null element id, as when the dependee is the actor itself or a freshly picked
            // actor, selects nothing.
            this.getPassiveView().getLstDesSrElements().setSelection(selectedSRElemenId);
            this.getPassiveView().getLstDesSrElements().refresh();
        }
    }
    
    
    private void initializeComboStrength() {
        // Both strength combos share the same list of types and start at the configured default.
        String[] type = this.getModelController().getAllDependumStrengthTypes().toArray(new String[0]);
        
        this.getPassiveView().getCmbOriStrength().setItems(type);
        this.getPassiveView().getCmbOriStrength().setText(CtrlConfiguration.getInstance().getProperty("STRENGTH_DEFAULT_TYPE"));
        
        this.getPassiveView().getCmbDesStrength().setItems(type);
        this.getPassiveView().getCmbDesStrength().setText(CtrlConfiguration.getInstance().getProperty("STRENGTH_DEFAULT_TYPE"));
    }
    
    
    private void initializeComboIntentionalType() {
        List<String> intTypes = this.getModelController().getAllIntentionalTypes();
        List<Property> props = this.lang.getList(intTypes);
        this.getPassiveView().getCmbDepType().setInput(props);
        // The first intentional type in the viewer is preselected so the type is never blank on a
        // new link.
        this.getPassiveView().getCmbDepType().setSelection(((Property)this.getPassiveView().getCmbDepType().getElementAt(0)).getKey());
    }
    
    
    public int open() {
        return this.getPassiveView().open();
    }
    
    
    /**
     * True exactly when dependency is non-null.
     */
    public boolean getResult() {
        if (this.dependency != null) {
            return true;
        }
        return false;
    }
    
    
    public Dependency getDependency() {
        return this.dependency;
    }
    
    
    public void setDependency(Dependency dependency) {
        this.dependency = dependency;
    }
    
    
    // ----------------------------------------------------------------------------
    // -------------------------------------------------------------------  EDIT --
    private void loadDependencyLink() {
        // The link's two ends are read from the parent and first child of the selected node; the
        // isDepender flag decides which of them goes second and which third to loadDependencyLink.
        InfoElement info = (InfoElement)this.selectedNode.getUserObject();
        InfoElement infoParent = (InfoElement)((DefaultMutableTreeNode)selectedNode.getParent()).getUserObject();
        InfoElement infoChild = (InfoElement)((DefaultMutableTreeNode)selectedNode.getFirstChild()).getUserObject();
        
        DependableElement de;
        DependableElement the;
        
        String depStrength = null;
        String theStrength = null;
        String depActorName =  null;   // Display depender actor name
        
        Long theActorId = null;
        Long theSRElementId = null;
        
        // de is the end shown in the origin section and the one holding the selected role; the is
        // the end offered in the destination lists.
        if (info.isDepender()) {
            this.dependency = this.getModelController().loadDependencyLink(info.getId(), infoParent.getId(), infoChild.getId());
            de = this.dependency.getDepender();
            the = this.dependency.getDependee();
            
            depStrength = this.dependency.getDependerStrength();
            theStrength = this.dependency.getDependeeStrength();
        } else {
            // The selected node is on the dependee side, so the dialog switches to reversed
            // editing and de and the swap roles and strengths.
            this.action = EDIT_REVERSED;
            this.dependency = this.getModelController().loadDependencyLink(info.getId(), infoChild.getId(), infoParent.getId());
            
            de = this.dependency.getDependee();
            the = this.dependency.getDepender();
            
            depStrength = this.dependency.getDependeeStrength();
            theStrength = this.dependency.getDependerStrength();
        }
        
        // For an SR element the owning actor is appended, e.g. element "X" of actor "A" is shown
        // as "X (A)".
        depActorName = de.getName();
        
        // The origin-side actor is excluded from the destination list, whether it is the element
        // itself or its owner.
        if (de instanceof Actor) {
            this.excludedActor = de.getId();
            
        } else if (de instanceof SRElement) {
            Actor depActor = ((SRElement)de).getBelongsTo();
            this.excludedActor = depActor.getId();
            depActorName += " (" + depActor.getName() + ")";
        }
        
        // Set Depender
        this.getPassiveView().getLabOriName().setText(depActorName);
        this.getPassiveView().getCmbOriStrength().setText(depStrength);
        
        // An Actor end yields only an actor id; an SR element yields its owner's id and its own
        // id, so both lists can be preselected.
        if (the instanceof Actor) {
            theActorId = the.getId();
            
        } else if (the instanceof SRElement) {
            SRElement srel = (SRElement)the;
            theActorId = srel.getBelongsTo().getId();
            theSRElementId = srel.getId();
        }
        
        // Set Dependee
        this.initializeActorsList(theActorId);
        this.initializeSRElementsList(theActorId, theSRElementId);
        
        this.getPassiveView().getCmbDesStrength().setText(theStrength);
        
        // Set Dependum
        this.getPassiveView().getTxtDepName().setText(this.formValue(this.dependency.getDependum().getName()));
        this.getPassiveView().getCmbDepType().setSelection(this.dependency.getDependum().getType().getKey());
        this.getPassiveView().getTxtDepDescription().setText(this.formValue(this.dependency.getDependum().getDescription()));
        // External properties are converted to info objects before they reach the viewer,
        // mirroring toExternalProperty on accept.
        List infoProperties = this.transformer.toInfoExternalProperty(this.dependency.getDependum().getExternalProperties());
        this.getPassiveView().getComInfoExternalProperties().setInput(infoProperties);
    }
    
    
    // Actors List Listener
    class ActorListListener extends SelectionAdapter {
        /**
         * Refills the SR element list for the newly selected actor so its elements can be picked
         * as the destination.
         */
        public void widgetSelected(SelectionEvent event) {
            ISelection iSel = getPassiveView().getLstDesActors().getSelection();
            Long selectedActorId = null;
            
            if (!iSel.isEmpty()) {
                selectedActorId = ((InfoElement)((IStructuredSelection)iSel).getFirstElement()).getId();
            }
            
            // An empty selection leaves the SR element list as it was.
            if (selectedActorId != null) {
                initializeSRElementsList(selectedActorId, null);
            }
        }
    }
    
    
    // Dependency Link Listener
    class DependencyLinkListener extends SelectionAdapter {
        public void widgetSelected(SelectionEvent event) {
            // The widget data is compared with the view's button id constants to choose the action
            // below.
            Object source = event.widget.getData();
            
            // Origin and destination
            String oriStrength = getPassiveView().getCmbOriStrength().getText();
            Long depActorId = null;
            
            // All fields are read up front for every button, though only accept and use-existing
            // use them.
            ISelection iSel = getPassiveView().getLstDesActors().getSelection();
            if (!iSel.isEmpty()) {
                depActorId = ((InfoElement)((IStructuredSelection)iSel).getFirstElement()).getId();
            }
            
            Long srelementId = null;
            iSel = getPassiveView().getLstDesSrElements().getSelection();
            if (!iSel.isEmpty()) {
                srelementId = ((InfoElement)((IStructuredSelection)iSel).getFirstElement()).getId();
            }
            
            String desStrength = getPassiveView().getCmbDesStrength().getText();
            
            // Dependum
            String depName = getPassiveView().getTxtDepName().getText();
            String typeKey = null;
            
            iSel = getPassiveView().getCmbDepType().getSelection();
            if (!iSel.isEmpty()) {
                typeKey = ((Property)((IStructuredSelection)iSel).getFirstElement()).getKey();
            }
            
            String depDescription = getPassiveView().getTxtDepDescription().getText();
            List extProps = transformer.toExternalProperty(getPassiveView().getComInfoExternalProperties().getInput());
            
            // Resets the message so an error from an earlier press is no longer shown.
            getPassiveView().setMessage(titleDescription);
            
            
            // Clear fields empties the dependum fields that "use existing dependum" fills, and
            // forgets a dependum chosen there.
            if (DlgDependencyLink.ID_DEP_CLEAR_FIELDS.equals(source)) {
                // Forgetting idDependum makes the next accept build a fresh dependum from the
                // typed fields.
                idDependum = null;
                getPassiveView().getTxtDepName().setText("");
                getPassiveView().getTxtDepDescription().setText("");
                getPassiveView().getComInfoExternalProperties().setInput(null);
                
            } else if (DlgDependencyLink.ID_DEP_USE_EXIST_DEPENDUM.equals(source)) {
                
                // Working copies, so the reversed substitution below does not alter the values
                // accept would use.
                Long tmpDepActorId = depActorId;
                Long tmpSRElementId = srelementId;
                
                // The use-existing dialog needs an actor to scope its search, so a missing choice
                // is reported with a message that depends on the direction.
                if (tmpDepActorId == null) {
                    if (NEW_REVERSED.equals(action) || EDIT_REVERSED.equals(action)) {
                        getPassiveView().setMessage(lang.getLabel("DlgDependencyLink.msgNoDepender"), IMessageProvider.ERROR);
                    
                    } else {
                        getPassiveView().setMessage(lang.getLabel("DlgDependencyLink.msgNoDependee"), IMessageProvider.ERROR);
                    }
                    
                } else {
                    // In reversed modes the search is scoped by the selected element's side
                    // instead of the listed actor: an actor node supplies itself, an SR element
                    // supplies its owner and itself.
                    if (NEW_REVERSED.equals(action) || EDIT_REVERSED.equals(action)) {
                        InfoElement info = (InfoElement)selectedNode.getUserObject();
                        if (info instanceof InfoActor) {
                            tmpDepActorId = info.getId();
                            tmpSRElementId = null;
                        
                        } else {
                            SRElement srel = getModelController().loadSRElement(info.getId());
                            tmpDepActorId = srel.getBelongsTo().getId();
                            tmpSRElementId = srel.getId();
                        }
                    }
                    
                    CtrlDlgUseExistingDependum ctrlDlgUseExistingDependum = new CtrlDlgUseExistingDependum(parentShell, tmpDepActorId, tmpSRElementId);
                    ctrlDlgUseExistingDependum.open();
                    
                    // Only a confirmed choice changes the form; the chosen dependum's name, type,
                    // description and external properties replace the typed ones.
                    if (ctrlDlgUseExistingDependum.getResult()) {
                        idDependum = ctrlDlgUseExistingDependum.getIdDependum();
                        SDDependum sdDep = getModelController().loadSDDependum(idDependum);
                        
                        getPassiveView().getTxtDepName().setText(formValue(sdDep.getName()));
                        getPassiveView().getCmbDepType().setSelection(sdDep.getType().getKey());
                        getPassiveView().getTxtDepDescription().setText(formValue(sdDep.getDescription()));
                        List infoProperties = transformer.toInfoExternalProperty(sdDep.getExternalProperties());
                        getPassiveView().getComInfoExternalProperties().setInput(infoProperties);
                        
                    }
                }
                
                
            } else if (DlgDependencyLink.ID_CANCEL.equals(source)) {
                // Closes without touching dependency.
                getPassiveView().close();
                
                
            } else if (DlgDependencyLink.ID_ACCEPT.equals(source)) {
                // Checks run in this order and only the first failure is shown: origin strength,
                // destination actor, destination strength, name, type.
                if (oriStrength == null || oriStrength.trim().length() == 0) {
                    getPassiveView().setMessage(lang.getLabel("DlgDependencyLink.msgNoOriStrength"), IMessageProvider.ERROR);
                    
                } else if (depActorId == null) {
                    getPassiveView().setMessage(lang.getLabel("DlgDependencyLink.msgNoDesActor"), IMessageProvider.ERROR);
                    
                } else if (desStrength == null || desStrength.trim().length() == 0) {
                    getPassiveView().setMessage(lang.getLabel("DlgDependencyLink.msgNoDesStrength"), IMessageProvider.ERROR);
                    
                } else if (depName == null || depName.trim().length() == 0) {
                    getPassiveView().setMessage(lang.getLabel("DlgDependencyLink.msgNoDepName"), IMessageProvider.ERROR);
                    
                } else if (typeKey == null) {
                    getPassiveView().setMessage(lang.getLabel("DlgDependencyLink.msgNoDepType"), IMessageProvider.ERROR);
                    
                } else {
                    // With no selected node nothing is created or edited.
                    if (selectedNode != null) {
                        if (NEW.equals(action) || NEW_REVERSED.equals(action)) {
                            // In the new modes the selected node itself is the origin element.
                            InfoElement infoOrigin = (InfoElement)selectedNode.getUserObject();
                            boolean depLinkReversed = NEW_REVERSED.equals(action);
                            
                            // idDependum is passed alongside the typed fields, and the reversed
                            // flag comes straight from the action code.
                            dependency = getModelController().createDependencyLink(infoOrigin.getId(), oriStrength, depActorId, srelementId, desStrength, idDependum, depName, HiMEConstants.IntentionalType.getIntentionalType(typeKey), depDescription, extProps, depLinkReversed);
                           
                        } else if (EDIT.equals(action) || EDIT_REVERSED.equals(action)) {
                            // In the edit modes the origin is the parent of the selected node.
                            InfoElement infoOrigin = (InfoElement)((DefaultMutableTreeNode)selectedNode.getParent()).getUserObject();
                            boolean depLinkReversed = EDIT_REVERSED.equals(action);
                            
                            dependency = getModelController().editDependencyLink(dependency, infoOrigin.getId(), oriStrength, depActorId, srelementId,
                                    desStrength, idDependum, depName, HiMEConstants.IntentionalType.getIntentionalType(typeKey), depDescription, extProps, depLinkReversed);
                        }
                    }
                    
                    // The dialog stays open when the model returns no dependency, so the user can
                    // correct the input.
                    if (dependency != null) {
                        getPassiveView().close();
                    }
                }
                
                
            }
        }
    }
    
    
}

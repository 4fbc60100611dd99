/*
 * Drives a dialog that creates a relationship from the actor held in a selected tree node to
 * either a new actor or an existing one. The constructor builds the view, shows the origin actor's
 * name, fills a type combo limited by permissions, and attaches one listener class to three
 * buttons. Each click reads the whole form. Choosing an existing actor remembers its id and copies
 * its data into the form. Accept validates the form, asks the model to create the relation and
 * closes only on success. Callers open the dialog, then check getResult and read getRelationShip.
 */
package edu.upc.gessi.hime.view.model.SD;

import edu.upc.gessi.hime.domain.Actor;
import edu.upc.gessi.hime.domain.CtrlModel;
import edu.upc.gessi.hime.domain.RelationShip;
import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.gen.CtrlPermissions;
import edu.upc.gessi.hime.gen.HiMEConstants;
import edu.upc.gessi.hime.gen.Property;
import edu.upc.gessi.hime.view.ViewController;
import edu.upc.gessi.hime.view.model.component.element.InfoElement;
import edu.upc.gessi.hime.view.model.component.element.InfoTransformer;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

/**
 * Controller of the dialog for actor relationships
 */
public class CtrlDlgActorRelation extends ViewController<DlgActorRelation, CtrlModel>  {
	/**
	 * NEW is the only action value that sets the title and description and lets accept create a
	 * relation; for any other value titleDescription stays null.
	 */
	public static final Integer NEW=1;
	
	private Shell parentShell;
	private CtrlLanguage lang;
	private InfoTransformer transformer;	
	private Integer action;
	private HiMEConstants.RelationshipType relationshipType;

	/**
	 * Its user object must be an InfoElement for the origin actor; the constructor casts it
	 * without checking.
	 */
	private DefaultMutableTreeNode selectedNode;
	private RelationShip relationShip; 
	/**
	 * Stays null until an actor is picked in the existing-actor dialog; while null, accept
	 * requires that the typed name is not already used.
	 */
	private Long idActor;
	/**
	 * Shown again as the dialog message at each button click, which clears any earlier error text.
	 */
	private String titleDescription; 	
	
	public CtrlDlgActorRelation(Shell parentShell,
			Integer action, HiMEConstants.RelationshipType relationshipType, DefaultMutableTreeNode selectedNode){
		super();
		this.parentShell = parentShell;
		this.lang = CtrlLanguage.getInstance();
		this.transformer = InfoTransformer.getInstance();
		this.action = action;
		this.relationshipType = relationshipType;		
		this.selectedNode = selectedNode;
		this.relationShip=null;
		this.idActor = null; 
		this.titleDescription =null;
		
		this.setPassiveView(new DlgActorRelation(parentShell));
		this.setModelController(CtrlModel.getInstance());
		initialize();
	}
		
	private void initialize(){
		// The view is created before its widgets are filled or given listeners.
		getPassiveView().create();
		initializeOrigin();
		initializeComboType();		
		getPassiveView().getBtnUseExistActor().addSelectionListener(new ActorRelationListener());
		getPassiveView().getBtnAccept().addSelectionListener(new ActorRelationListener());
		getPassiveView().getBtnCancel().addSelectionListener(new ActorRelationListener());
		
		// The relationship type's label is appended in parentheses to the title.
		String messageType = " ("+lang.getLabel(relationshipType.getKey())+")";		
		if (NEW.equals(action)){
			getPassiveView().setTitle(lang.getLabel("DlgActorRelation.newTitle")+messageType);
			titleDescription = lang.getLabel("DlgActorRelation.newTitleDescription");				
		}
		getPassiveView().setMessage(titleDescription);
		getPassiveView().getSecOrigin().layout();
		getPassiveView().getSecDestination().layout();
		getPassiveView().getTxtName().setFocus();
		
	}
		
	private void initializeOrigin(){
		InfoElement iInfodeActor = (InfoElement) selectedNode.getUserObject();
		getPassiveView().getLabOriName().setText(iInfodeActor.getName());
	}
	
	private void initializeComboType(){
		// The combo offers only the actor types that CtrlPermissions allows for the origin actor's
		// own type and this relationship type.
		List<Property> toutActorTypes= lang.getList(getModelController().getAllActorTypes());
		InfoElement iInfodeActor = (InfoElement) selectedNode.getUserObject();
		Actor actor = getModelController().loadActor(iInfodeActor.getId());
		List<Property> enabledType = CtrlPermissions.getEnabledActorRelationTypes(toutActorTypes,
				actor.getType(), relationshipType);
		getPassiveView().getCmbType().setInput(enabledType);
		// The first allowed type is preselected, so type is normally non-null at accept.
		getPassiveView().getCmbType().setSelection(((Property)(getPassiveView().getCmbType().getElementAt(0))).getKey());		
	}
	
	public int open(){
		return getPassiveView().open();
	}

	/**
	 * True only after accept has created a relation; cancel or a failed accept leaves relationShip
	 * null.
	 */
	public boolean getResult(){
		if (relationShip!=null)
			return true;
		else 
			return false;
	}
	
	public RelationShip getRelationShip() {
		return relationShip;
	}

	public void setRelationShip(RelationShip relationShip) {
		this.relationShip = relationShip;
	}
	
	class ActorRelationListener extends SelectionAdapter { 
		
		public void widgetSelected(SelectionEvent e) { 			
			// The clicked button is recognised by the data stored on its widget, compared with the
			// DlgActorRelation ids.
			Object buttonId = e.widget.getData();  
			String name = getPassiveView().getTxtName().getText();
			String type = null;
			ISelection selection = getPassiveView().getCmbType().getSelection();
			if (!selection.isEmpty())
				 type = ((Property)((IStructuredSelection) selection).getFirstElement()).getKey();
			String description = getPassiveView().getTxtDescription().getText();
			// The form is read for every button, though only accept uses these values.
			List externalProperties = transformer.toExternalProperty(getPassiveView().getComInfoExternalProperties().getInput());
			
			getPassiveView().setMessage(titleDescription); 
			
			if (DlgActorRelation.ID_CANCEL.equals(buttonId)) {
				getPassiveView().close();
			} else if (DlgActorRelation.ID_USE_EXIST_ACTOR.equals(buttonId)) {
				InfoElement iInfoChildActor = (InfoElement) selectedNode.getUserObject();
				CtrlDlgUseExistingActor ctrlDlgUseExistingActor = 
						new CtrlDlgUseExistingActor(parentShell, iInfoChildActor.getId(), relationshipType);
				ctrlDlgUseExistingActor.open();
				// The form is filled only if the user confirmed a choice in the sub-dialog;
				// otherwise idActor keeps its previous value.
				if (ctrlDlgUseExistingActor.getResult()){
					idActor = ctrlDlgUseExistingActor.getIdChildActor();
					Actor actor = getModelController().loadActor(idActor);
					getPassiveView().getTxtName().setText(formValue(actor.getName()));
					getPassiveView().getCmbType().setSelection(actor.getType().getKey());
					getPassiveView().getTxtDescription().setText(formValue(actor.getDescription()));					
					List infoExternalProperties= transformer.toInfoExternalProperty(actor.getExternalProperties());
					getPassiveView().getComInfoExternalProperties().setInput(infoExternalProperties);
				}
			} else if (DlgActorRelation.ID_ACCEPT.equals(buttonId)) {				
					// Checks run in order, name then type, and only the first failure is shown as
					// an error.
					if (name == null || name.trim().length() == 0) {
						getPassiveView().setMessage(lang.getLabel("DlgActorRelation.msgNoName"), IMessageProvider.ERROR);
					} else if (type == null) {
						getPassiveView().setMessage(lang.getLabel("DlgActorRelation.msgNoType"), IMessageProvider.ERROR);
					} else {
						if (selectedNode != null) {	
							InfoElement iInfoChildActor = (InfoElement) selectedNode.getUserObject();
							if (NEW.equals(action)) {
								// A picked existing actor skips the duplicate-name check, since
								// its id is passed along instead of creating a new actor.
								if (idActor== null && getModelController().existsActor(name)) {
									getPassiveView().setMessage(lang.getLabel("DlgActorRelation.msgExist"), IMessageProvider.ERROR);
								} else {
									relationShip = getModelController().createActorRelation(iInfoChildActor.getId(),idActor,name,HiMEConstants.ActorType.getActorType(type),description,externalProperties,relationshipType);							
								}
							} 						
						}
						// On any error relationShip stays null and the dialog stays open so the
						// user can correct the form.
						if(relationShip != null){
							getPassiveView().close();
						}	
					}				
			}
		}
	}

}

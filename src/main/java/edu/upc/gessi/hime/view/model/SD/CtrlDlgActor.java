/*
 * Drives an SWT dialog that creates a new actor or edits an existing one in the model, depending
 * on the action passed to the constructor. The constructor builds and fills the dialog before
 * open() is called, and the type combo is loaded with the model's actor types, preselected from
 * configuration. On accept, one listener class validates the form, asks the model controller to
 * create or edit the actor, and closes the dialog only once an actor is held; callers then read
 * the outcome through getResult and getActor.
 */
package edu.upc.gessi.hime.view.model.SD;

import edu.upc.gessi.hime.domain.Actor;
import edu.upc.gessi.hime.domain.CtrlModel;
import edu.upc.gessi.hime.gen.CtrlConfiguration;
import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.gen.HiMEConstants;
import edu.upc.gessi.hime.gen.Property;
import edu.upc.gessi.hime.view.ViewController;
import edu.upc.gessi.hime.view.model.component.element.InfoActor;
import edu.upc.gessi.hime.view.model.component.element.InfoElement;
import edu.upc.gessi.hime.view.model.component.element.InfoTransformer;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

public class CtrlDlgActor extends ViewController<DlgActor, CtrlModel> {
	/**
	 * Action codes, compared with equals against the constructor argument; any other value sets no
	 * title, loads nothing, and never creates or edits on accept.
	 */
	public static final Integer NEW = 1;
	public static final Integer EDIT = 2;
	
	private CtrlLanguage lang = CtrlLanguage.getInstance();
	private InfoTransformer transformer = InfoTransformer.getInstance();	
	private Integer action = null;
	private DefaultMutableTreeNode selectedNode = null;
	
	/**
	 * Null until loadActor fills it in edit mode or an accepted new-actor form creates it; its
	 * non-null value is what getResult reports and what lets accept close the dialog.
	 */
	private Actor actor = null;

	public CtrlDlgActor(Shell parent, Integer action, DefaultMutableTreeNode selectedNode) {
		super();
		
		this.action = action;
		this.selectedNode = selectedNode;
		this.actor = null;		
		
		setPassiveView(new DlgActor(parent));
		setModelController(CtrlModel.getInstance());
		
		initialize();
	} 

	/**
	 * The view is created before any widget is read; each button gets its own ActorListener, which
	 * tells accept from cancel by the widget's data.
	 */
	private void initialize() {
		// inicialitzar combo types
		getPassiveView().create();
		getPassiveView().getCmbType().setInput(lang.getList(getModelController().getAllActorTypes()));
		getPassiveView().getCmbType().setSelection(CtrlConfiguration.getInstance().getProperty("ACTOR_DEFAULT_TYPE"));		
		getPassiveView().getBtnAccept().addSelectionListener(new ActorListener());			
		getPassiveView().getBtnCancel().addSelectionListener(new ActorListener());
		getPassiveView().setMessage(lang.getLabel("DlgActor.titleDescription"));		
		
		if(NEW.equals(action)) {
			getPassiveView().setTitle(lang.getLabel("DlgActor.newTitle"));
		}else if(EDIT.equals(action)) {
			getPassiveView().setTitle(lang.getLabel("DlgActor.editTitle"));
			// In edit mode the actor is loaded here, so getResult is already true from this point
			// on.
			loadActor();
		}
		getPassiveView().getTxtName().setFocus();
	}
	
	public int open() {
		return getPassiveView().open();
	}
	
	public boolean getResult() {
		if(actor != null){
			return true;
		}else{
			return false;
		}
	}
	
	public Actor getActor() {
		return actor;
	}
	
	
	public void setActor(Actor actor) {
		this.actor = actor;
	}
	

	private void loadActor() {
		// selectedNode must hold an InfoActor; its id is the key used to reload the full actor
		// from the model.
		InfoActor info	= (InfoActor)selectedNode.getUserObject();	
		actor			= getModelController().loadActor(info.getId());
		
		getPassiveView().getTxtName().setText(formValue(actor.getName()));
		getPassiveView().getCmbType().setSelection(actor.getType().getKey());
		getPassiveView().getTxtDescription().setText(formValue(actor.getDescription()));		
		List infoExternalProperties;
		infoExternalProperties = transformer.toInfoExternalProperty(actor.getExternalProperties());
		getPassiveView().getComInfoExternalProperties().setInput(infoExternalProperties);
	}
	
	class ActorListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent event) {
			Object selected = event.widget.getData();
			
			String name 			= getPassiveView().getTxtName().getText();
			String roleKey 					= null;
			ISelection selectionRole 		= getPassiveView().getCmbType().getSelection();
			
			if (!selectionRole.isEmpty()) {
				// The combo holds Property items; the key of the first selected one names the
				// actor type, and an empty selection leaves roleKey null so validation rejects it
				// below.
				roleKey = ((Property)((IStructuredSelection) selectionRole).getFirstElement()).getKey();
			}
			String desc 			= getPassiveView().getTxtDescription().getText();
			List externalProperties	 	= CtrlDlgActor.this.transformer.toExternalProperty(getPassiveView().getComInfoExternalProperties().getInput());
			
			// Resetting the message clears any error left by an earlier failed accept.
			getPassiveView().setMessage(lang.getLabel("DlgActor.titleDescription"));
			
			if (DlgActor.ID_CANCEL.equals(selected)) {
				getPassiveView().close();
			} else if (DlgActor.ID_ACCEPT.equals(selected)) {
				// Checks run in the order name, type, duplicate name; the first failure shows an
				// error and leaves the dialog open.
				if (name == null || name.trim().length() == 0) {
					getPassiveView().setMessage(lang.getLabel("DlgActor.msgNoName"), DialogPage.ERROR);
				} else if (roleKey == null) {
					getPassiveView().setMessage(lang.getLabel("DlgActor.msgNoType"), DialogPage.ERROR);
				} else {
					if (selectedNode != null) {
						// The selected node's id is the first argument to createActor; with no
						// selected node nothing is created or edited, so in new mode the dialog
						// stays open.
						InfoElement nodeInfo = (InfoElement) selectedNode.getUserObject();
						if (NEW.equals(action)) {
							if ( getModelController().existsActor(name) ) {
								getPassiveView().setMessage(lang.getLabel("DlgActor.msgExist"), DialogPage.ERROR);
							} else {
								actor = getModelController().createActor(nodeInfo.getId(), name, HiMEConstants.ActorType.getActorType(roleKey), desc, externalProperties);
							}
						} else if (EDIT.equals(action)) {
							getModelController().editActor(actor, name, HiMEConstants.ActorType.getActorType(roleKey), desc, externalProperties);
						}
					}
					
					// tanquem
					if ( actor != null ) {
						// In new mode a duplicate name leaves actor null and the dialog open for
						// correction; in edit mode actor was set by loadActor, so the dialog
						// closes after editActor.
						getPassiveView().close();
					}
				}
			}
			
		}
	}
}

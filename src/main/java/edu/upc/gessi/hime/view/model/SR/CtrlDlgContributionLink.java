package edu.upc.gessi.hime.view.model.SR;

import edu.upc.gessi.hime.domain.CtrlModel;
import edu.upc.gessi.hime.domain.Element;
import edu.upc.gessi.hime.domain.Link;
import edu.upc.gessi.hime.domain.SRElement;
import edu.upc.gessi.hime.gen.CtrlConfiguration;
import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.view.ViewController;
import edu.upc.gessi.hime.view.model.component.element.InfoElement;
import edu.upc.gessi.hime.view.model.component.element.InfoTransformer;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

/**
 * Controller of the dialog to create a contribution link
 * between an SR element and another SR element.
 * 
 */

public class CtrlDlgContributionLink extends ViewController<DlgContributionLink, CtrlModel>{

		//Constants
		public final static Integer NEW=1;
		public final static Integer EDIT=2;

		//Language controller
		private CtrlLanguage lang = CtrlLanguage.getInstance();
		private InfoTransformer transformer = InfoTransformer.getInstance();
		
		//Action to perform (new or edit)
		private Integer action;

		//SR element selected in view
		private SRElement srParent;
		
		//Link
		private Link link;
		
		//Selected node in the explorer
		private DefaultMutableTreeNode selectedNode;
		
		/**
		 * Constructor of the controller. We need to initialize the passive view, the model
		 * controller and values needed to run the dialog.
		 * 
		 * @param shell
		 * 			the shell that launches this dialog
		 * @param action
		 * 			the action to perform (new or edit a link)
		 * @param selectedNode
		 * 			the selected node in the explorer
		 */
		public CtrlDlgContributionLink(Shell shell, Integer action, DefaultMutableTreeNode selectedNode){	
			this.action=action;
			this.selectedNode = selectedNode;
			this.setPassiveView(new DlgContributionLink(shell));
			this.setModelController(CtrlModel.getInstance());
			this.initialize();
		}
		
		/**
		 * Initialize all descendant windows components and listeners
		 */
		private void initialize(){
			// create must run first, because the section, list, combo and buttons used below exist
			// only after it.
			this.getPassiveView().create();
			
			//1. initialize the SR element parent and the viewer of SR elements to link
			this.initializeSRElementParent();
			// This must follow initializeSRElementParent, since the query reads srParent's
			// getBelongsTo and passes srParent in its second argument.
			this.initializeSRElementsList();
			
			//2. initialize the contribution type selection
			this.initializeComboType();
			
			//3. Listener initialization
			this.getPassiveView().getBtnAccept().addSelectionListener(new ContributionListener());
			// Both buttons share one listener class. It tells them apart by the id stored as each
			// button's data.
			this.getPassiveView().getBtnCancel().addSelectionListener(new ContributionListener());
			
			//4. Set title and message of the dialog
			if (NEW.equals(this.action)){
				// Only a NEW action sets the title and message. EDIT keeps the dialog's own.
				this.getPassiveView().setTitle(this.lang.getLabel("DlgContributionLink.title"));
				this.getPassiveView().setMessage(this.lang.getLabel("DlgContributionLink.titleDescription"));
			}
		}
		
		
		/**
	     * Initializes the SRElement parent of the link
	     */
	    private void initializeSRElementParent(){
	    	//a) Load the SR element
	    	InfoElement info = (InfoElement)this.selectedNode.getUserObject();
	    	// The selected node's user object must be an InfoElement. Its id loads the SR element
	    	// that becomes the link's source.
	    	srParent = this.getModelController().loadSRElement(info.getId());
	    	
			//b) Set text to section label
			this.getPassiveView().getSection().setText(this.lang.getLabel(this.srParent.getType().getKey()) +": "+ this.srParent.getName());
			// This re-lays out the section so the new text is not clipped to its previous size.
			this.getPassiveView().getSection().layout();
	    }
		
	    private void initializeComboType(){
	    	//Retrieve all contribution types
	    	List<String> types = this.getModelController().getAllContributionTypes();
	    	// Items follow the order returned by getAllContributionTypes. An empty list leaves the
	    	// combo with no items.
	    	this.getPassiveView().getCmbContributionType().setItems(types.toArray(new String[0]));	    	
	    	// The initial text comes from the CO_DEFAULT_TYPE property. Accept reads the combo
	    	// text, so this is the type used if the user changes nothing.
	    	this.getPassiveView().getCmbContributionType().setText(CtrlConfiguration.getInstance().getProperty("CO_DEFAULT_TYPE"));
	    }
		
		/**
		 * Initializes the Viewer of available elements for the relationship
		 * */
		private void initializeSRElementsList(){
			//1. Retrieve all SR Elements of the Actor which belongs to
			List<Element> elements = new ArrayList<Element>();
			elements.add(srParent);
			List<Element> srList = this.getModelController().getActorSRElements(this.srParent.getBelongsTo(), elements);
			List<InfoElement> sourceElements = this.transformer.toInfoElement(srList, InfoElement.class);
			this.getPassiveView().getLstSrElements().setInput(sourceElements);
			this.getPassiveView().getLstSrElements().refresh();
		}

		
		/**
		 * Opens the dialog
		 * 
		 * @return
		 * 		the result of running the dialog
		 * */
		public int open(){		
			return this.getPassiveView().open();
		}
		
		/**
		 * Returns whether the process finished properly
		 * @return
		 * 		true if the process finished properly; false otherwise.
		 * */
		public boolean getResult(){
			// This is true exactly when link is set, either by a successful Accept on a NEW action
			// or earlier through setLink.
			if (this.link != null)
				return true;
			else
				return false;
		}
		
		/**
		 * Returns the contribution link created/edited or null if no link was created/edited
		 * 
		 * @return
		 * 		the contribution link created/edited or null if no link was created/edited
		 * */
		public Link getLink(){
			return this.link;
		}

		/**
		 * @param link the link to set
		 */
		public void setLink(Link link) {
			this.link = link;
		}
		

		/**
		 * Handles both buttons. The dialog closes on Cancel, or on Accept once link is non-null.
		 * Every failed check leaves it open with an error message.
		 */
		class ContributionListener extends SelectionAdapter{
			@Override
			public void widgetSelected(SelectionEvent event){
				// Buttons carry their id as widget data, which is compared below with
				// DlgSRElementLink's ids.
				Object data=event.widget.getData();
				Long destId=null;
				String destName=null;
				
				//1. Retrieve selected destination, name and type
				ISelection selection=getPassiveView().getLstSrElements().getSelection();
				if(!selection.isEmpty()){
					InfoElement selSRElement = (InfoElement)((IStructuredSelection)selection).getFirstElement();
					destId=selSRElement.getId();
					destName=selSRElement.getName();
				}
				String type = getPassiveView().getCmbContributionType().getText();
				// The message is reset on every press so that an error from an earlier attempt
				// does not linger.
				getPassiveView().setMessage(lang.getLabel("DlgContributionLink.titleDescription"));
				
				//2. Process the button pressed
				if (DlgSRElementLink.ID_CANCEL.equals(data)){
					// Cancel closes without touching link, so getResult reports whatever link
					// already held.
					getPassiveView().close();
				}
				else if (DlgSRElementLink.ID_ACCEPT.equals(data)){
					// Checks run in order: first that a destination is selected, then that the
					// type is not blank or whitespace-only. A link is created only after both
					// pass.
					if (destId==null){
	  	 				getPassiveView().setMessage(lang.getLabel("DlgContributionLink.msgNoSelection"), IMessageProvider.ERROR);
	  	 			}
	  	 			else if (type!=null && type.trim().length()!=0){
	  	 				//Create and check
	  	 				if (selectedNode!=null){
	  						InfoElement info = (InfoElement)selectedNode.getUserObject();
	  						if (NEW.equals(action)){
	  							// Duplicates are detected by source and destination names, not by
	  							// ids.
	  							if (getModelController().existsSRElementsLink(info.getName(), destName))
	  				 				getPassiveView().setMessage(lang.getLabel("DlgSRElementLink.msgExist"), IMessageProvider.ERROR);
	  				 			else
	  				 				link = getModelController().createContributionLink(info.getId(), destId, type);
	  						}
	  					}
	  					// With action EDIT nothing is created here, so Accept closes only if link
	  					// was already set through setLink.
	  					if (link!=null)
		  	 				getPassiveView().close();
	  	 			}
	  	 			else
	  	 				getPassiveView().setMessage(lang.getLabel("DlgContributionLink.msgNoType"), IMessageProvider.ERROR);
				}
			}
		}
		
}

/*
 * Drives a dialog that creates one or more SR elements under a selected tree node, or edits the
 * element that node shows. The constructor stores the action, link type and node, then builds the
 * view, fills the type combo and sets the title and message for the chosen action. A single
 * listener serves all three buttons. On Accept or Add it checks the name and type, rejects names
 * the model controller already holds, and creates or edits through the model controller. Each
 * result is collected in srElements. Add clears the form for another entry and Accept closes.
 * Callers read getResult and getSRElements after open returns.
 */
package edu.upc.gessi.hime.view.model.SR;

import edu.upc.gessi.hime.domain.CtrlModel;
import edu.upc.gessi.hime.domain.SRElement;
import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.gen.CtrlPermissions;
import edu.upc.gessi.hime.gen.HiMEConstants;
import edu.upc.gessi.hime.gen.HiMEConstants.LinkType;
import edu.upc.gessi.hime.gen.Property;
import edu.upc.gessi.hime.view.ViewController;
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

public class CtrlDlgSRElementLink extends ViewController<DlgSRElementLink, CtrlModel> {

	/**
	 * Action codes compared with equals in initialize and the listener; only NEW and EDIT pick a
	 * branch, so any other value leaves the title unset and titleDescription null.
	 */
	public static final Integer NEW = 1;
	public static final Integer ADD = 2;
	public static final Integer EDIT = 3;
	
	private CtrlLanguage lang = CtrlLanguage.getInstance();
	
	private InfoTransformer transformer = InfoTransformer.getInstance();
	
	private Integer action;
	/**
	 * Null means a root element; MEANS_END and DECOMPOSITION each select their own create method
	 * in the model controller.
	 */
	private LinkType linkType;
	
	/**
	 * Kept so the listener can restore the normal message before each validation, replacing any
	 * error shown by an earlier click.
	 */
	private String titleDescription;
	
	private DefaultMutableTreeNode selectedNode;
	
	/**
	 * Null until the first element is added, and set back to null when the last one is removed, so
	 * getResult treats "nothing collected" and "empty" alike.
	 */
	private List<SRElement> srElements;
	private SRElement srElement;
	
	/**
	 * The fields are assigned before initialize because initializeComboType reads selectedNode and
	 * linkType; selectedNode must be non-null here, since its user object is cast and read right
	 * away.
	 */
	public CtrlDlgSRElementLink(Shell shell, Integer action, LinkType linkType, DefaultMutableTreeNode selectedNode) {
		super();
		this.action = action;
		this.linkType = linkType;
		this.selectedNode = selectedNode;
		setPassiveView( new DlgSRElementLink(shell));
		setModelController(CtrlModel.getInstance());
		initialize();
	}

	private void initialize() {
		// Builds the widgets, so the getters below return non-null controls; it has to run before
		// the combo is filled and listeners are attached.
		getPassiveView().create();
		initializeComboType();
		// The same listener class is used for every button; JFace's createButton stores the button
		// id as widget data, which widgetSelected compares against the dialog's ID constants.
		getPassiveView().getBtnAccept().addSelectionListener(new SRElementListener());
		getPassiveView().getBtnAdd().addSelectionListener(new SRElementListener());
		getPassiveView().getBtnCancel().addSelectionListener(new SRElementListener());
		if(NEW.equals(action)) {
			if(linkType == null) {
				getPassiveView().setTitle(lang.getLabel(DlgSRElementLink.KEY_ROOT_TITLE));
				titleDescription = lang.getLabel(DlgSRElementLink.KEY_ROOT_TITLE_DESCRIPTION);
			}
			else if(LinkType.MEANS_END.equals(linkType)) {
				getPassiveView().setTitle(lang.getLabel(DlgSRElementLink.KEY_MEANS_END_TITLE));
				titleDescription = lang.getLabel(DlgSRElementLink.KEY_MEANS_END_TITLE_DESCRIPTION);
			}
			else if(LinkType.DECOMPOSITION.equals(linkType)) {
				getPassiveView().setTitle(lang.getLabel(DlgSRElementLink.KEY_DECOMPOSITION_TITLE));
				titleDescription = lang.getLabel(DlgSRElementLink.KEY_DECOMPOSITION_TITLE_DESCRIPTION);
			}
		}
		else if(EDIT.equals(action)) {
			getPassiveView().setTitle(lang.getLabel(DlgSRElementLink.KEY_EDIT_TITLE));
			titleDescription = lang.getLabel(DlgSRElementLink.KEY_EDIT_TITLE_DESCRIPTION);
			getPassiveView().getBtnAdd().setVisible(false);
			loadSRElement();
			// The type stays editable only when the element has no children links (null or empty
			// list), so an element with children keeps its type.
			boolean enable = (srElement.getChildrenLinks() == null || srElement.getChildrenLinks().isEmpty());
			getPassiveView().getCmbType().getCombo().setEnabled(enable);
		}
		getPassiveView().setMessage(titleDescription);
		getPassiveView().getTxtName().setFocus();
	}
	
	/**
	 * Maps the selected node's element type to the matching intentional type; any other element
	 * type leaves intType null. The localized list of all types, with intType and linkType, is
	 * passed to CtrlPermissions to get the combo input, and the first entry is preselected, so at
	 * least one type must be permitted.
	 */
	private void initializeComboType(){
		List types = lang.getList(getModelController().getAllIntentionalTypes());
		InfoElement element = (InfoElement) selectedNode.getUserObject();
		HiMEConstants.IntentionalType intType = null;
		if(InfoElement.ElementType.SOFTGOAL.equals(element.getType()))
			intType = HiMEConstants.IntentionalType.SOFTGOAL;
		else if(InfoElement.ElementType.GOAL.equals(element.getType()))
			intType = HiMEConstants.IntentionalType.GOAL;
		else if(InfoElement.ElementType.TASK.equals(element.getType()))
			intType = HiMEConstants.IntentionalType.TASK;
		else if(InfoElement.ElementType.RESOURCE.equals(element.getType()))
			intType = HiMEConstants.IntentionalType.RESOURCE;
		getPassiveView().getCmbType().setInput(CtrlPermissions.getEnabledIntentionalTypes(types, intType, linkType));
		getPassiveView().getCmbType().setSelection((((Property) getPassiveView().getCmbType().getElementAt(0)).getKey()));
	}
	
	public int open() {
		return getPassiveView().open();
	}

	/**
	 * True only when something was collected and a current element exists; for example, Cancel
	 * pressed before any Accept or Add leaves srElements null and yields false.
	 */
	public boolean getResult() {
		if(srElements != null && srElement != null) return true;
		else return false;
	}
	
	/**
	 * Null arguments are ignored and the list is created lazily on the first add.
	 */
	public void addSRElement(SRElement newSRElement) {
		if(newSRElement != null) {
			if(srElements == null) srElements =  new LinkedList<SRElement>();
			srElements.add(newSRElement);
		}
	}
		
	public void removeSRElement(SRElement srElement) {
		if(srElement != null && srElements != null) {
			srElements.remove(srElement);
			if(srElements.isEmpty()) srElements = null; 
		}
	}
	
	public void setSRElements(List<SRElement> srElements) {
		this.srElements = srElements;
	}
	
	public List<SRElement> getSRElements() {
		return srElements;
	}
	
	public SRElement getSRElement() {
		return srElement;
	}
	
	public void setSRElement(SRElement srElement) {
		this.srElement = srElement;
	}
	
	/**
	 * Loads the values of the selected SR element into the view
	 */
	private void loadSRElement() {
		// Replaces srElement with the model's copy, loaded by the id of the node's InfoElement,
		// then copies its name, type key, description and external properties into the form.
		InfoElement infoSR = (InfoElement) selectedNode.getUserObject();
		srElement =  getModelController().loadSRElement(infoSR.getId());
		getPassiveView().getTxtName().setText(formValue(srElement.getName()));
		getPassiveView().getCmbType().setSelection(srElement.getType().getKey());
		getPassiveView().getTxtDescription().setText(formValue(srElement.getDescription()));
		List externalProperties = transformer.toInfoExternalProperty(srElement.getExternalProperties());
		getPassiveView().getComInfoExternalProperties().setInput(externalProperties);
	}

	/**
	 * Clear the actual values of the view
	 */
	private void clearSRElement() {
		getPassiveView().getTxtName().setText(formValue(""));
		// Resets the type to the first combo entry, the same default that initializeComboType
		// selects.
		Property elem = (Property) getPassiveView().getCmbType().getElementAt(0);
		getPassiveView().getCmbType().setSelection(elem.getKey());
		getPassiveView().getTxtDescription().setText(formValue(""));
		getPassiveView().getComInfoExternalProperties().setInput(null);
	}
	
	/**
	 * Class containing the methods that will respond to the different control button listeners
	 */
	class SRElementListener extends SelectionAdapter {
		/**
		 * Reads every form value before branching, even for Cancel; an empty combo selection
		 * leaves type null, which later produces the no-type message.
		 */
		public void widgetSelected(SelectionEvent e) {
			Object data = e.widget.getData();
			String name = getPassiveView().getTxtName().getText();
			String type = null;
			ISelection s = getPassiveView().getCmbType().getSelection();
			if(!(s.isEmpty()))
				type = ((Property)((IStructuredSelection)s).getFirstElement()).getKey();
			String description = getPassiveView().getTxtDescription().getText();
			
			List externalProperties = transformer.toExternalProperty(getPassiveView().getComInfoExternalProperties().getInput());
			
			// Restores the plain description so only the current click's error, if any, stays
			// visible.
			getPassiveView().setMessage(titleDescription);

			if(DlgSRElementLink.ID_CANCEL.equals(data)){
				getPassiveView().close();
			}
			else if(DlgSRElementLink.ID_ACCEPT.equals(data)||DlgSRElementLink.ID_ADD.equals(data)){
				boolean valid = true;
				// Whitespace-only names are rejected: "  " trims to length 0 and falls through to
				// MSG_NO_NAME.
				if(name != null && !(name.trim().length() == 0)){
					if(type == null){
						getPassiveView().setMessage(lang.getLabel(DlgSRElementLink.MSG_NO_TYPE), IMessageProvider.ERROR);
					}
					else{
						if(selectedNode != null){
							InfoElement infoElement = (InfoElement) selectedNode.getUserObject();
							// Check that there is not an element with the same name
							if(NEW.equals(action)){
								// A new element's name must not match any existing element,
								// checked through the model controller.
								if(getModelController().existsSRElement(name)){
									valid = false;
									getPassiveView().setMessage(lang.getLabel(DlgSRElementLink.MSG_EXIST), IMessageProvider.ERROR);
								}
								else {
									// The link type chooses how the new element is attached to the
									// node's element; the result also becomes the current
									// srElement.
									if(linkType == null)
										srElement = getModelController().createRootSRElement(infoElement.getId(), name, type, description, externalProperties);
									else if(LinkType.MEANS_END.equals(linkType))
										srElement = getModelController().createMeansEndSRElement(infoElement.getId(), name, type, description, externalProperties);
									else if(LinkType.DECOMPOSITION.equals(linkType))
										srElement = getModelController().createDecompositionSRElement(infoElement.getId(), name, type, description, externalProperties);
									addSRElement(srElement);
								}	
							}
							else if(EDIT.equals(action)){
								// A new name must not be another element's
								if(!name.equals(srElement.getName()) && getModelController().existsSRElement(name)){
									valid = false;
									getPassiveView().setMessage(lang.getLabel(DlgSRElementLink.MSG_EXIST), IMessageProvider.ERROR);
								}
								else {
									// In edit mode the same srElement is updated in place and then
									// added to the collected list.
									getModelController().editSRElement(srElement, name, type, description, externalProperties);
									addSRElement(srElement);
								}
							}
						}
						// If an element was created or edited --> clear the form or close the dialog
						if(valid && srElement != null){
							// Add keeps the dialog open with a cleared form so another element can
							// be entered; srElement still holds the last one created, so getResult
							// stays true.
							if(DlgSRElementLink.ID_ADD.equals(data)){
								clearSRElement();
							}
							else{
								getPassiveView().close();
							}
						}
					}
				}
				else{
					getPassiveView().setMessage(lang.getLabel(DlgSRElementLink.MSG_NO_NAME), IMessageProvider.ERROR);
				}
			}
		}
	}
}

/*
 * Runs a two-page dialog that creates an is-a link from an SR element of an actor and, except for
 * REFINE, attaches further SR elements or contribution links to the link's child. The selection
 * page lists the actor's SR elements, filtered by the is-a link type. Pressing Accept rebuilds the
 * same container as the creation page. Later presses validate the form and call the model
 * controller to create the is-a link once, then one linked element per press. The page, the chosen
 * parent id and the created flag are shared between the listeners and decide what each button
 * press does. Results are read after open() through getResult, getIsALink and the parallel SR
 * element lists.
 */
package edu.upc.gessi.hime.view.model.SD;

import edu.upc.gessi.hime.domain.Actor;
import edu.upc.gessi.hime.domain.CtrlModel;
import edu.upc.gessi.hime.domain.Element;
import edu.upc.gessi.hime.domain.IsALink;
import edu.upc.gessi.hime.domain.SRElement;
import edu.upc.gessi.hime.gen.CtrlConfiguration;
import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.gen.CtrlPermissions;
import edu.upc.gessi.hime.gen.HiMEConstants;
import edu.upc.gessi.hime.gen.HiMEConstants.IntentionalType;
import edu.upc.gessi.hime.gen.HiMEConstants.IsALinkType;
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
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Couples the DlgIsALink view with the singleton CtrlModel; the constructor builds the dialog
 * right away, so only open() remains for the caller.
 */
public class CtrlDlgIsALink extends ViewController<DlgIsALink, CtrlModel> {

	/**
	 * Only this action value makes the creation step call the model; with any other value a valid
	 * press creates nothing but still clears or closes the form.
	 */
	public static final Integer NEW = 1;

	/** Private attributes. */
	private CtrlLanguage lang = CtrlLanguage.getInstance();
	private InfoTransformer transformer = InfoTransformer.getInstance();

	private Integer action;
	/**
	 * Chooses which SR elements the selection page offers, and whether the link-type combo and the
	 * Add button are shown on the creation page.
	 */
	private HiMEConstants.IsALinkType isALinkType;
	/**
	 * Its user object is read as the actor whose elements are listed for selection; its parent
	 * node's user object supplies the actor id used for creation and for the contribution
	 * candidates.
	 */
	private DefaultMutableTreeNode selectedNode;
	/**
	 * Id of the element picked on the selection page; it stays null if Accept was pressed with
	 * nothing selected.
	 */
	private Long idSRElementParent;
	/**
	 * The three lists are parallel, so index i of each describes the same added element;
	 * addSRElement creates all three on its first non-null call, and they stay null until then.
	 */
	private List<SRElement> srElements;
	private List<LinkType> srElementLinkTypes;
	private List<String> srElementLinkContributionType;
	private SRElement srElement;
	/**
	 * Set by the first successful creation; getResult reports whether it exists.
	 */
	private IsALink isALink;

	/**
	 * Moves once from SELECTION to CREATION and never back, so it decides how IsALinkListener
	 * treats Accept and Add.
	 */
	private WizardPage actualPage;
	/**
	 * Kept so each button press can restore the page description and replace an earlier error
	 * message.
	 */
	private String titleDescription;

	/**
	 * Becomes true after the first validated press on the creation page, so later Add presses
	 * reuse the existing isALink instead of creating another.
	 */
	private boolean isIsALinkCreated;

	/** Constructors. */
	public CtrlDlgIsALink(Shell parent, Integer action, IsALinkType isALinkType, DefaultMutableTreeNode selectedNode) {

		this.action = action;
		this.isALinkType = isALinkType;
		this.selectedNode = selectedNode;
		actualPage = WizardPage.SELECTION;
		idSRElementParent = null;

		// The view and the model controller must both be set before initialize(), which reads
		// widgets from the view and data from the model.
		setPassiveView(new DlgIsALink(parent));
		setModelController(CtrlModel.getInstance());
		initialize();
	}

	/** Private methods. */
	private void initialize() {
		// The dialog must be created first, because the container and buttons read next exist only
		// after create().
		getPassiveView().create();

		initializeSelectionForm();

		// One listener class serves all three buttons and tells them apart by the data id stored
		// on the pressed widget.
		getPassiveView().getBtnAdd().addSelectionListener(new IsALinkListener());
		getPassiveView().getBtnAccept().addSelectionListener(new IsALinkListener());
		getPassiveView().getBtnCancel().addSelectionListener(new IsALinkListener());
	}

	private void initializeSelectionForm() {
		// Redraw stays off while old children are disposed and the form is rebuilt; it is turned
		// back on after layout.
		getPassiveView().getContainer().setRedraw(false);

		initializeContainer(getPassiveView().getContainer());

		getPassiveView().createSelectionForm(getPassiveView().getContainer());

		// Creating listeners
		getPassiveView().getLstSelSrElements().getList().addSelectionListener(new SelSRElementListListener());
		// Every mouse press clears the selection, so the child list only shows the children and
		// never keeps a selection.
		getPassiveView().getLstSelChildSrElements().getList().addMouseListener(new SelChildSRElementListListener());

		String type = " (" + lang.getLabel(isALinkType.getKey()) + ")";

		getPassiveView().setTitle(lang.getLabel("DlgIsALink.selTitle") + type);
		titleDescription = lang.getLabel("DlgIsALink.selTitleDescription");
		getPassiveView().setMessage(titleDescription);

		// Add is hidden and Accept disabled until an element is chosen in the list;
		// SelSRElementListListener enables Accept.
		getPassiveView().getBtnAdd().setVisible(false);
		getPassiveView().getBtnAccept().setEnabled(false);

		initializeSelSRElementList(isALinkType);

		// Layout + redraw
		getPassiveView().getContainer().layout();
		getPassiveView().getContainer().setRedraw(true);
	}

	private void initializeCreationForm() {
		// The parent is loaded first because its type decides the allowed link types and its name
		// is shown as the origin.
		SRElement srElementParent = getModelController().loadSRElement(idSRElementParent);

		getPassiveView().getContainer().setRedraw(false);

		initializeContainer(getPassiveView().getContainer());

		getPassiveView().createCreationForm(getPassiveView().getContainer());

		String type = " (" + lang.getLabel(isALinkType.getKey()) + ")";

		getPassiveView().setTitle(lang.getLabel("DlgIsALink.creTitle") + type);
		titleDescription = lang.getLabel("DlgIsALink.creTitleDescription");
		getPassiveView().setMessage(titleDescription);

		// A REFINE dialog offers only Accept; the other types can add several linked elements with
		// Add.
		if (!IsALinkType.REFINE.equals(isALinkType))
			getPassiveView().getBtnAdd().setVisible(true);
		getPassiveView().getBtnAccept().setEnabled(true);

		initializeCreOriIsALinkType(srElementParent.getType());

		// Selection changed listener
		getPassiveView().getCmbCreOriLinkType().getCombo().addSelectionListener(new CmbLinkTypeListener());

		// For non-REFINE types the first allowed link type is preselected and its sub-form built;
		// REFINE hides the link-type row and always uses the means-end form, which shows the name,
		// type and description fields.
		if (!IsALinkType.REFINE.equals(isALinkType)) {
			Property first = (Property) getPassiveView().getCmbCreOriLinkType().getElementAt(0);
			getPassiveView().getCmbCreOriLinkType().setSelection(first.getKey());

			initializeSRElementLinkForm(LinkType.getLinkType(first.getKey()), srElementParent);
		} else {
			getPassiveView().getComCreOriIsALinkType().setVisible(false);
			initializeSRElementLinkForm(LinkType.MEANS_END, srElementParent);
		}
		getPassiveView().getLabCreOriName().setText(srElementParent.getName());
		// Layout + redraw
		getPassiveView().getContainer().layout();
		getPassiveView().getContainer().setRedraw(true);
	}

	/**
	 * Rebuilds only the inner creation container: CONTRIBUTION shows a list of existing elements
	 * plus a contribution-type combo defaulting to CO_DEFAULT_TYPE, any other type shows the
	 * new-element fields. It runs again on each link-type change, so input already typed in the
	 * sub-form is discarded.
	 */
	private void initializeSRElementLinkForm(LinkType t, SRElement srElementOrigin) {
		getPassiveView().getCreContainer().setRedraw(false);

		initializeContainer(getPassiveView().getCreContainer());

		// The suffix is only added outside REFINE; for example, a means-end link gives a section
		// title ending in " (" plus that link type's label and ")".
		String type = "";
		if (!IsALinkType.REFINE.equals(isALinkType))
			type = " (" + lang.getLabel(t.getKey()) + ")";

		if (!LinkType.CONTRIBUTION.equals(t)) {
			getPassiveView().createSRElementLinkComposite(getPassiveView().getCreContainer());
			getPassiveView().getSecCreDestination()
					.setText(lang.getLabel("DlgIsALink.creSecDestination") + type);

			initializeComboType(srElementOrigin.getType(), t);
			getPassiveView().getTxtCreDesName().setFocus();
		} else {
			getPassiveView().createContributionLinkComposite(getPassiveView().getCreContainer());
			initializeCreConSRElementsList();
			getPassiveView().getSecCreContribution()
					.setText(lang.getLabel("DlgIsALink.creSecDestination") + type);
			getPassiveView().getCmbCreConType().setItems(
					getModelController().getAllContributionTypes().toArray(new String[0]));
			getPassiveView().getCmbCreConType()
					.setText(CtrlConfiguration.getInstance().getProperty("CO_DEFAULT_TYPE"));
		}
		// Layout + redraw
		getPassiveView().getCreContainer().layout();
		getPassiveView().getCreContainer().setRedraw(true);
	}

	/**
	 * Contribution candidates are all SR elements of the actor stored in the parent of the
	 * selected tree node.
	 */
	private void initializeCreConSRElementsList() {
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) selectedNode.getParent();
		InfoElement ia = (InfoElement) parent.getUserObject();
		Actor actor = getModelController().loadActor(ia.getId());

		List<Element> srElements = getModelController().getActorSRElements(actor, null);
		List<InfoElement> infoElements = transformer.toInfoElement(srElements, InfoElement.class);

		getPassiveView().getLstCreConSrElements().setInput(infoElements);
		getPassiveView().getLstCreConSrElements().refresh();
	}

	/**
	 * The offered types come from CtrlPermissions: for REFINE they depend only on the parent's
	 * type, otherwise on the parent's type and the link type. The first enabled type is
	 * preselected.
	 */
	private void initializeComboType(IntentionalType parentType, LinkType t) {

		List<Property> allTypes = lang.getList(
				getModelController().getAllIntentionalTypes());
		List<Property> enabledTypes;
		if (!IsALinkType.REFINE.equals(isALinkType))
			enabledTypes = CtrlPermissions.getEnabledIntentionalTypes(allTypes, parentType, t);
		else
			enabledTypes = CtrlPermissions.getEnabledRefineIntentionalTypes(allTypes, parentType);

		getPassiveView().getCmbCreDesType().setInput(enabledTypes);
		getPassiveView().getCmbCreDesType()
				.setSelection(((Property) getPassiveView().getCmbCreDesType().getElementAt(0)).getKey());
	}

	/**
	 * The two flags passed to getNoIsASRElements differ per type: EXTEND uses (true, true),
	 * REDEFINE (false, true) and REFINE (false, false); any other type leaves the list null.
	 */
	private void initializeSelSRElementList(IsALinkType elementType) {
		InfoElement infoElement = (InfoElement) selectedNode.getUserObject();
		Actor actor = getModelController().loadActor(infoElement.getId());

		List<Element> srElementList = null;
		if (IsALinkType.EXTEND.equals(elementType))
			srElementList = actor.getNoIsASRElements(true, true);
		else if (IsALinkType.REDEFINE.equals(elementType))
			srElementList = actor.getNoIsASRElements(false, true);
		else if (IsALinkType.REFINE.equals(elementType))
			srElementList = actor.getNoIsASRElements(false, false);

		// Generating the InfoElements
		List<InfoElement> infoElements = transformer.toInfoElement(srElementList,
				null);
		getPassiveView().getLstSelSrElements().setInput(infoElements);
		getPassiveView().getLstSelSrElements().refresh();
	}

	/**
	 * Fills the read-only child list for the element just selected; used for every type except
	 * REFINE.
	 */
	private void initializeSelChildSRElementList(Long id) {
		// Getting all the child elements
		SRElement srElement = getModelController().loadSRElement(id);
		List<Element> srElementList = srElement.getNoIsAChildSRElements();

		// Generating the InfoElements
		List<InfoElement> infoElements = transformer.toInfoElement(srElementList,
				null);
		getPassiveView().getLstSelChildSrElements().setInput(infoElements);
		getPassiveView().getLstSelChildSrElements().refresh();
	}

	public int open() {
		return getPassiveView().open();
	}

	/**
	 * True once an is-a link has been created, which happens only for the NEW action after a
	 * validated press.
	 */
	public boolean getResult() {
		if (isALink != null)
			return true;
		return false;
	}

	/**
	 * Null elements are skipped, so all three lists keep the same length. For example, adding a
	 * means-end element A and then a contribution to B gives [A, B], [MEANS_END, CONTRIBUTION] and
	 * [null, the chosen contribution type], because conType is only set for contributions.
	 */
	public void addSRElement(SRElement e, LinkType t, String contributionType) {
		if (e != null) {
			if (srElements == null) {
				srElements = new LinkedList<SRElement>();
				srElementLinkTypes = new LinkedList<LinkType>();
				srElementLinkContributionType = new LinkedList<String>();
			}
			srElements.add(e);
			srElementLinkTypes.add(t);
			srElementLinkContributionType.add(contributionType);
		}
	}

	/**
	 * Replaces only the element list; the link-type and contribution-type lists are set
	 * separately.
	 */
	public void setSRElements(List<SRElement> srElements) {
		this.srElements = srElements;
	}

	/** Public methods. */
	public List<SRElement> getSRElements() {
		return srElements;
	}

	public List<LinkType> getSrElementLinkTypes() {
		return srElementLinkTypes;
	}

	public void setSrElementLinkTypes(List<LinkType> srElementLinkTypes) {
		this.srElementLinkTypes = srElementLinkTypes;
	}

	public List<String> getSrElementLinkContributionType() {
		return srElementLinkContributionType;
	}

	public void setSrElementLinkContributionType(List<String> srElementLinkContributionType) {
		this.srElementLinkContributionType = srElementLinkContributionType;
	}

	public SRElement getSRElement() {
		return srElement;
	}

	public void setSRElement(SRElement srElement) {
		this.srElement = srElement;
	}

	public IsALink getIsALink() {
		return isALink;
	}

	public void setIsALink(IsALink isALink) {
		this.isALink = isALink;
	}

	/**
	 * Prefills the REFINE form with the refined element's name and type, and empties the
	 * description and external properties.
	 */
	private void loadSRElement(Long id) {
		SRElement srElement = getModelController().loadSRElement(id);

		getPassiveView().getTxtCreDesName().setText(formValue(srElement.getName()));
		getPassiveView().getCmbCreDesType().setSelection(srElement.getType().getKey());
		getPassiveView().getTxtCreDesDescription().setText(formValue(null));
	    getPassiveView().getComInfoExternalProperties().setInput(null);
	}

	/**
	 * Resets the form after Add for the link type currently selected; an empty link-type selection
	 * (as in REFINE) is handled like a non-contribution link, so the name form is reset to the
	 * first type.
	 */
	private void clearSRElement(Long id) {
		ISelection acSelection = getPassiveView().getCmbCreOriLinkType().getSelection();
		LinkType t = null;
		if (!acSelection.isEmpty()) {
			t = LinkType
					.getLinkType(((Property) ((IStructuredSelection) acSelection).getFirstElement()).getKey());
		}
		if (!LinkType.CONTRIBUTION.equals(t)) {
			getPassiveView().getTxtCreDesName().setText(formValue(""));
			Property first = (Property) getPassiveView().getCmbCreDesType().getElementAt(0);
			getPassiveView().getCmbCreDesType().setSelection(first.getKey());
			getPassiveView().getTxtCreDesDescription().setText(formValue(""));
		    getPassiveView().getComInfoExternalProperties().setInput(null);
		} else {
			getPassiveView().getLstCreConSrElements().getList().deselectAll();
			getPassiveView().getCmbCreConType().setText(getPassiveView().getCmbCreConType().getItem(0));
		}
	}

	// Disposes every child control of the given composite
	private void initializeContainer(Composite composite) {
		// getChildren returns an array, so disposing controls while iterating does not shift the
		// indices.
		Control[] children = composite.getChildren();
		for (int i = 0; i < children.length; i++) {
			children[i].dispose();
		}
	}

	/**
	 * Only the link types that CtrlPermissions allows for the parent's intentional type are
	 * offered.
	 */
	private void initializeCreOriIsALinkType(IntentionalType parentType) {
		List<Property> allLinkTypes = lang.getList(getModelController().getAllLinkTypes());
		getPassiveView().getCmbCreOriLinkType().setInput(CtrlPermissions.getEnabledLinkTypes(allLinkTypes, parentType));
	}

	/** Inner classes. */
	class SelSRElementListListener extends SelectionAdapter {

		/**
		 * An empty selection disables Accept. For REFINE the chosen id is stored directly; other
		 * types instead show the chosen element's children. The Accept handler reads the selection
		 * again anyway.
		 */
		public void widgetSelected(SelectionEvent e) {
			Long id = null;
			ISelection aSelection = getPassiveView().getLstSelSrElements().getSelection();
			if (!aSelection.isEmpty()) {
				InfoElement infoElement = (InfoElement) ((IStructuredSelection) aSelection).getFirstElement();
				id = infoElement.getId();
			} else {
				getPassiveView().getBtnAccept().setEnabled(false);
				return;
			}

			// Checking if the element is a REFINE
			if (isALinkType.equals(IsALinkType.REFINE))
				idSRElementParent = id;
			else
				initializeSelChildSRElementList(id);

			getPassiveView().getBtnAccept().setEnabled(true);
		}

	}

	class SelChildSRElementListListener extends MouseAdapter {

		public void mouseDown(MouseEvent e) {
			getPassiveView().getLstSelChildSrElements().getList().deselectAll();
		}

	}

	class IsALinkListener extends SelectionAdapter {

		public void widgetSelected(SelectionEvent e) {
			// The widget's data is compared with the DlgIsALink button ids to tell which button
			// fired.
			Object id = e.widget.getData();
			// Restoring the description first means an error from an earlier press disappears
			// unless this press sets a new one.
			getPassiveView().setMessage(titleDescription);
			if (DlgIsALink.ID_CANCEL.equals(id)) {
				getPassiveView().close();
			} else if (DlgIsALink.ID_ACCEPT.equals(id) || DlgIsALink.ID_ADD.equals(id)) {
				// On the selection page Accept and Add both lead to the creation page; Add is
				// hidden there, so in practice Accept does.
				if (WizardPage.SELECTION.equals(actualPage)) {
					// Getting the element to feed the creation page
					idSRElementParent = null;
					ISelection aSelection = getPassiveView().getLstSelSrElements().getSelection();
					if (!aSelection.isEmpty()) {
						InfoElement infoElement = (InfoElement) ((IStructuredSelection) aSelection)
								.getFirstElement();
						idSRElementParent = infoElement.getId();
					}

					// Creating the forms
					initializeCreationForm();

					// Loading the element if the type is REFINE
					if (IsALinkType.REFINE.equals(isALinkType))
						loadSRElement(idSRElementParent);

					// Changing the page
					actualPage = WizardPage.CREATION;
				} else if (WizardPage.CREATION.equals(actualPage)) {
					// Only the values that belong to the chosen branch are filled in; the rest
					// stay null and are passed on as null.
					String msgError = null;
					LinkType t = null;
					String name = null;
					String type = null;
					String description = null;
					List extProperties = null;
					Long conId = null;
					String conName = null;
					String conType = null;
					if (!IsALinkType.REFINE.equals(isALinkType)) {
						ISelection acSelection = getPassiveView().getCmbCreOriLinkType().getSelection();
						if (!acSelection.isEmpty()) {
							t = LinkType.getLinkType(((Property) ((IStructuredSelection) acSelection)
									.getFirstElement()).getKey());
						}
						// Contribution checks in order: an element must be chosen, the type text
						// must not be blank, and no link may already exist between the parent's
						// name and the chosen element's name.
						if (LinkType.CONTRIBUTION.equals(t)) {
							ISelection lstSelection = getPassiveView().getLstCreConSrElements().getSelection();
							if (!lstSelection.isEmpty()) {
								InfoElement infoElement = (InfoElement) ((IStructuredSelection) lstSelection)
										.getFirstElement();
								conId = infoElement.getId();
								conName = infoElement.getName();
							}
							conType = getPassiveView().getCmbCreConType().getText();
							if (conId == null) {
								msgError = "DlgIsALink.msgConNoSelection";
							} else if (conType == null || conType.trim().length() == 0) {
								msgError = "DlgIsALink.msgConNoType";
							} else if (selectedNode != null) {
								SRElement srElementParent = getModelController()
										.loadSRElement(idSRElementParent);
								if (getModelController().existsSRElementsLink(srElementParent.getName(),
										conName)) {
									msgError = "DlgIsALink.msgExist";
								}
							}
						} else {
							// New-element checks in order: non-blank name, a selected type, and no
							// existing SR element with that name.
							name = getPassiveView().getTxtCreDesName().getText();
							type = null;
							ISelection sSelection = getPassiveView().getCmbCreDesType().getSelection();
							if (!sSelection.isEmpty()) {
								type = ((Property) ((IStructuredSelection) sSelection).getFirstElement())
										.getKey();
							}
							description = getPassiveView().getTxtCreDesDescription().getText();
							extProperties = transformer.toExternalProperty(
									getPassiveView().getComInfoExternalProperties().getInput());
							if (name == null || name.trim().length() == 0) {
								msgError = "DlgIsALink.msgNoName";
							} else if (type == null) {
								msgError = "DlgIsALink.msgNoType";
							} else if (getModelController().existsSRElement(name)) {
								msgError = "DlgIsALink.msgExist";
							}
						}
					} else {
						// REFINE runs the same name, type and duplicate checks as the new-element
						// form.
						name = getPassiveView().getTxtCreDesName().getText();
						type = null;
						ISelection sSelection = getPassiveView().getCmbCreDesType().getSelection();
						if (!sSelection.isEmpty()) {
							type = ((Property) ((IStructuredSelection) sSelection).getFirstElement()).getKey();
						}
						description = getPassiveView().getTxtCreDesDescription().getText();
						extProperties = transformer.toExternalProperty(
								getPassiveView().getComInfoExternalProperties().getInput());
						if (name == null || name.trim().length() == 0) {
							msgError = "DlgIsALink.msgNoName";
						} else if (type == null) {
							msgError = "DlgIsALink.msgNoType";
						} else if (getModelController().existsSRElement(name)) {
							msgError = "DlgIsALink.msgExist";
						}
					}
					// With an error the message area shows it as an error, nothing is created and
					// the dialog stays open.
					if (msgError != null) {
						getPassiveView().setMessage(lang.getLabel(msgError), IMessageProvider.ERROR);
					} else {
						// The owner id comes from the parent node of the selected node; if it has
						// no parent, nothing is created.
						DefaultMutableTreeNode parent = (DefaultMutableTreeNode) selectedNode.getParent();
						if (parent != null) {
							InfoElement ia = (InfoElement) parent.getUserObject();
							if (NEW.equals(action)) {
								// Checking if the IsALink has already been
								// created
								if (!isIsALinkCreated) {
									// Creating the IsALink
									isALink = getModelController().createIsALink(ia.getId(),
											idSRElementParent, name,
											IntentionalType.getIntentionalType(type), description,
											extProperties, isALinkType);
								}
								// REFINE stops after the is-a link, so no element is added to the
								// result lists.
								if (!IsALinkType.REFINE.equals(isALinkType)) {
									// Creating the SRElement
									if (LinkType.MEANS_END.equals(t))
										srElement = getModelController()
										.createMeansEndSRElement(isALink.getChild().getId(), name, type,
												description, extProperties);
									else if (LinkType.DECOMPOSITION.equals(t))
										srElement = getModelController()
										.createDecompositionSRElement(isALink.getChild().getId(), name,
												type, description, extProperties);
									else if (LinkType.CONTRIBUTION.equals(t)) {
										// A contribution links the is-a link's child to the chosen
										// existing element, which is then loaded as this press's
										// result.
										getModelController().createContributionLink(
												isALink.getChild().getId(), conId, conType);
										srElement = getModelController().loadSRElement(conId);
									}
									// Generating the result
									addSRElement(srElement, t, conType);
								}
							}
						}
						// Clearing the form or closing the window
						if (!isIsALinkCreated || srElement != null) {
							if (DlgIsALink.ID_ADD.equals(id))
								clearSRElement(idSRElementParent);
							else
								getPassiveView().close();
						}
						// Set even when the action is not NEW or no parent node was found.
						isIsALinkCreated = true;
					}
				}
			}

		}

	}

	/**
	 * Rebuilds the creation sub-form whenever another link type is chosen; the parent element is
	 * reloaded because its type limits the destination types offered.
	 */
	class CmbLinkTypeListener extends SelectionAdapter {

		public void widgetSelected(SelectionEvent e) {
			// Getting the source element type
			String type = null;
			ISelection acSelection = getPassiveView().getCmbCreOriLinkType().getSelection();
			if (!acSelection.isEmpty())
				type = ((Property) ((IStructuredSelection) acSelection).getFirstElement()).getKey();
			SRElement srElementOrigin = getModelController().loadSRElement(idSRElementParent);

			initializeSRElementLinkForm(LinkType.getLinkType(type), srElementOrigin);
		}

	}

	/** Private enumeration. */
	private enum WizardPage {
		/**
		 * The two dialog pages in the order they are shown.
		 */
		SELECTION, CREATION;
	}

}

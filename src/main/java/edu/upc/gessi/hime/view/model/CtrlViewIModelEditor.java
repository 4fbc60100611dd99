/*
 * Keeps four Swing trees of InfoElement nodes, one per NodeView, that mirror the iModel held by
 * CtrlModel. It shows the current tree in the navigator view and fills the statistics view. Popup
 * menus on the navigator open dialogs, and on success the handlers call the create, edit, remove,
 * cut and paste methods. Those methods update the domain through the model controller where
 * needed, then the trees through addNode, editNode and removeNode, which all find nodes by
 * InfoElement id. Loading an iModel builds actor and SR element nodes at once but queues
 * dependency, actor relation and is-a link creation in Utils, running the queue only after every
 * actor is loaded so the id searches can reach any actor's nodes. Mutating methods that take
 * refreshViews hide the views, change the trees, then redraw and select a node, usually the last
 * node the current NodeView recorded.
 */
package edu.upc.gessi.hime.view.model;

import edu.upc.gessi.hime.domain.Actor;
import edu.upc.gessi.hime.domain.Contribution;
import edu.upc.gessi.hime.domain.Covers;
import edu.upc.gessi.hime.domain.CtrlModel;
import edu.upc.gessi.hime.domain.CtrlStatistics;
import edu.upc.gessi.hime.domain.Decomposition;
import edu.upc.gessi.hime.domain.DependableElement;
import edu.upc.gessi.hime.domain.Dependency;
import edu.upc.gessi.hime.domain.Extend;
import edu.upc.gessi.hime.domain.IModel;
import edu.upc.gessi.hime.domain.InstanceOf;
import edu.upc.gessi.hime.domain.IsA;
import edu.upc.gessi.hime.domain.IsALink;
import edu.upc.gessi.hime.domain.IsPartOf;
import edu.upc.gessi.hime.domain.Link;
import edu.upc.gessi.hime.domain.MeansEnd;
import edu.upc.gessi.hime.domain.Occupies;
import edu.upc.gessi.hime.domain.Plays;
import edu.upc.gessi.hime.domain.Redefine;
import edu.upc.gessi.hime.domain.Refine;
import edu.upc.gessi.hime.domain.RelationShip;
import edu.upc.gessi.hime.domain.SRElement;
import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.gen.CtrlPermissions;
import edu.upc.gessi.hime.gen.HiMEConstants.ActorType;
import edu.upc.gessi.hime.gen.HiMEConstants.IntentionalType;
import edu.upc.gessi.hime.gen.HiMEConstants.IsALinkType;
import edu.upc.gessi.hime.gen.HiMEConstants.LinkType;
import edu.upc.gessi.hime.gen.HiMEConstants.RelationshipType;
import edu.upc.gessi.hime.gen.Utils;
import edu.upc.gessi.hime.view.ViewNavigator;
import edu.upc.gessi.hime.view.ViewStatistics;
import edu.upc.gessi.hime.view.ViewsController;
import edu.upc.gessi.hime.view.management.CtrlDlgIModel;
import edu.upc.gessi.hime.view.management.CtrlDlgSearchElement;
import edu.upc.gessi.hime.view.model.SD.CtrlDlgActor;
import edu.upc.gessi.hime.view.model.SD.CtrlDlgActorRelation;
import edu.upc.gessi.hime.view.model.SD.CtrlDlgDependencyLink;
import edu.upc.gessi.hime.view.model.SD.CtrlDlgIsALink;
import edu.upc.gessi.hime.view.model.SR.CtrlDlgContributionLink;
import edu.upc.gessi.hime.view.model.SR.CtrlDlgSRElementLink;
import edu.upc.gessi.hime.view.model.component.element.InfoActor;
import edu.upc.gessi.hime.view.model.component.element.InfoAgent;
import edu.upc.gessi.hime.view.model.component.element.InfoElement;
import edu.upc.gessi.hime.view.model.component.element.InfoElement.MenuType;
import edu.upc.gessi.hime.view.model.component.element.InfoGeneric;
import edu.upc.gessi.hime.view.model.component.element.InfoGoal;
import edu.upc.gessi.hime.view.model.component.element.InfoIElement;
import edu.upc.gessi.hime.view.model.component.element.InfoIModel;
import edu.upc.gessi.hime.view.model.component.element.InfoPosition;
import edu.upc.gessi.hime.view.model.component.element.InfoResource;
import edu.upc.gessi.hime.view.model.component.element.InfoRole;
import edu.upc.gessi.hime.view.model.component.element.InfoSoftGoal;
import edu.upc.gessi.hime.view.model.component.element.InfoTask;
import edu.upc.gessi.hime.view.model.component.element.InfoTransformer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/**
 * Singleton controller joining the navigator view on the left, the statistics view on the right
 * and the CtrlModel domain controller. All of its state (the four view trees, the shown view and
 * the pending cut node) lives in this one instance and is changed from the menu listener classes
 * defined below.
 */
public class CtrlViewIModelEditor extends
		ViewsController<ViewNavigator, ViewStatistics, CtrlModel> {

	/**
	 * Lazily created instance handed out by getInstance; the constructor is private, so no other
	 * instance can be built.
	 */
	private static CtrlViewIModelEditor cvme = null;
	/**
	 * Source of the localized labels used for the quoted prefixes of relation and is-a nodes and
	 * for the delete confirmation dialogs.
	 */
	private CtrlLanguage lang;
	/**
	 * Converts domain objects into the InfoElement payloads stored as user objects of the tree
	 * nodes.
	 */
	private InfoTransformer transformer;

	/**
	 * Maps each NodeView to the root of its own tree. The trees hold separate
	 * DefaultMutableTreeNode objects, because addNode wraps each payload in a new node per view,
	 * but the copies of one element share the same InfoElement, so changing a payload field shows
	 * in every view at once. Every entry is null until createIModel runs and again after
	 * removeIModel.
	 */
	private Map<NodeView, DefaultMutableTreeNode> nodeViews;
	/**
	 * View currently shown in the navigator; it starts at SR. Right-click menus and the up and
	 * down buttons act only while it is SR.
	 */
	private NodeView actualNodeView;
	/**
	 * Node detached by cutSRElement and kept with its whole subtree until pasteSRElement hangs it
	 * under a new parent; null when no cut is pending.
	 */
	private DefaultMutableTreeNode cutSRElement;

	/**
	 * Index-to-NodeView lookup used by NodeView.next and filled by the enum constructor. It sits
	 * in the outer class because an enum constructor may not read the enum's own non-constant
	 * static fields.
	 */
	private static HashMap<Integer, NodeView> iNodeViewMap = null;

	/******************************************************************************
	 * Singleton access and constructor
	 ******************************************************************************/
	public static CtrlViewIModelEditor getInstance() {
		// Built on the first call. The constructor reads the active workbench page, so the first
		// call has to come when the navigator and statistics views are already open on it.
		if (cvme == null) {
			cvme = new CtrlViewIModelEditor();
		}
		return cvme;
	};

	/**
	 * Binds the controller to the two views found on the active workbench page, sets the domain
	 * controller and hooks every menu listener, so it needs an active workbench window with a
	 * page.
	 */
	private CtrlViewIModelEditor() {
		super();
		this.lang = CtrlLanguage.getInstance();
		this.transformer = InfoTransformer.getInstance();

		final IWorkbenchPage page = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage();
		// IWorkbenchPage.findView returns null when no view with that id is open on the page; both
		// results are cast straight to their view classes and stored.
		final ViewNavigator viewNavigator = (ViewNavigator) page.findView("edu.upc.gessi.hime.view.ViewNavigator");
		final ViewStatistics viewStatistics = (ViewStatistics) page.findView("edu.upc.gessi.hime.view.ViewStatistics");
		this.setLeftView(viewNavigator);
		this.setRightView(viewStatistics);

		// Domain updates made by this class go through the CtrlModel singleton set here.
		this.setModelController(CtrlModel.getInstance());
		// initialize calls getLeftView in every step, so it has to run after setLeftView above.
		initialize();
	}

	/******************************************************************************
	 * Initialization of the attributes
	 ******************************************************************************/
	private void initialize() {
		// Swaps the navigator's default popup trigger for MouseMenuListener before any menu item
		// listener is attached.
		removeMouseListener();
		// The node view map has to exist before createIModel can store roots in it.
		initializeNodeViews();
		initializeTreeNavigatorMenuListeners();
		initializeIModelMenuListeners();
		initializeActorMenuListeners();
		initializeSoftgoalMenuListeners();
		initializeGoalMenuListeners();
		initializeTaskMenuListeners();
		initializeResourceMenuListeners();
		initializeDependumMenuListeners();
		initializeDependerMenuListeners();
        initializeContributionMenuListeners();
        initializeIsAMenuListeners();
        initializeRelationMenuListeners();
        // Link item visibility is set once here from CtrlPermissions and is not recomputed by any
        // later call in this class.
        initializeLinkMenu();
	}

	/**
	 * Removes every internalFrameGeneric.PopupTrigger from the navigator component's mouse
	 * listeners and adds one MouseMenuListener on its jTree1, which chooses the popup from the
	 * clicked node's kind.
	 */
	private void removeMouseListener() {
		for (final MouseListener listener : getLeftView().getViewTreeNavigator()
				.getMouseListeners()) {
			if (listener instanceof internalFrameGeneric.PopupTrigger) {
				getLeftView().getViewTreeNavigator().removeMouseListener(listener);
			}
		}
		getLeftView().getViewTreeNavigator().jTree1.addMouseListener(new MouseMenuListener());
	}

	/**
	 * All four views start without a root; createIModel later gives each one its root through
	 * addNode with a null parent id.
	 */
	private void initializeNodeViews() {
		nodeViews = new HashMap<NodeView, DefaultMutableTreeNode>();
		nodeViews.put(NodeView.SR, null);
		nodeViews.put(NodeView.SD, null);
		nodeViews.put(NodeView.SDDEPENDEE, null);
		nodeViews.put(NodeView.SDDEPENDER, null);
		actualNodeView = NodeView.SR;
	}

	/**
	 * Shows or hides the Means-End, Decomposition and Contribution items of the softgoal, goal,
	 * task and resource menus, one item per pair of element type and link type, by whether
	 * CtrlPermissions enables that link type for that element type. It is called only from
	 * initialize, so the result holds for the controller's whole life.
	 */
	private void initializeLinkMenu() {
		getLeftView().getViewTreeNavigator().getItemSoftgoalMeansEnd().setVisible(
				CtrlPermissions.isEnabledLinkType(IntentionalType.SOFTGOAL, LinkType.MEANS_END));
		getLeftView().getViewTreeNavigator().getItemSoftgoalDecomposition().setVisible(
				CtrlPermissions.isEnabledLinkType(IntentionalType.SOFTGOAL, LinkType.DECOMPOSITION));
		getLeftView().getViewTreeNavigator().getItemSoftgoalContribution().setVisible(
				CtrlPermissions.isEnabledLinkType(IntentionalType.SOFTGOAL, LinkType.CONTRIBUTION));
		getLeftView().getViewTreeNavigator().getItemGoalMeansEnd().setVisible(
				CtrlPermissions.isEnabledLinkType(IntentionalType.GOAL, LinkType.MEANS_END));
		getLeftView().getViewTreeNavigator().getItemGoalDecomposition().setVisible(
				CtrlPermissions.isEnabledLinkType(IntentionalType.GOAL, LinkType.DECOMPOSITION));
		getLeftView().getViewTreeNavigator().getItemGoalContribution().setVisible(
				CtrlPermissions.isEnabledLinkType(IntentionalType.GOAL, LinkType.CONTRIBUTION));
		getLeftView().getViewTreeNavigator().getItemTaskMeansEnd().setVisible(
				CtrlPermissions.isEnabledLinkType(IntentionalType.TASK, LinkType.MEANS_END));
		getLeftView().getViewTreeNavigator().getItemTaskDecomposition().setVisible(
				CtrlPermissions.isEnabledLinkType(IntentionalType.TASK, LinkType.DECOMPOSITION));
		getLeftView().getViewTreeNavigator().getItemTaskContribution().setVisible(
				CtrlPermissions.isEnabledLinkType(IntentionalType.TASK, LinkType.CONTRIBUTION));
		getLeftView().getViewTreeNavigator().getItemResourceMeansEnd().setVisible(
				CtrlPermissions.isEnabledLinkType(IntentionalType.RESOURCE, LinkType.MEANS_END));
		getLeftView().getViewTreeNavigator().getItemResourceDecomposition().setVisible(
				CtrlPermissions.isEnabledLinkType(IntentionalType.RESOURCE, LinkType.DECOMPOSITION));
		getLeftView().getViewTreeNavigator().getItemResourceContribution().setVisible(
				CtrlPermissions.isEnabledLinkType(IntentionalType.RESOURCE, LinkType.CONTRIBUTION));
	}

	/**
	 * Called on every right click on an actor with the type loaded from the domain, so the six
	 * relation items that appear depend on the clicked actor's type as CtrlPermissions rates it.
	 */
	private void initializeActorRelationMenu(final ActorType actorType) {
		getLeftView().getViewTreeNavigator().getItemActorAddIsA().setVisible(
				CtrlPermissions.isEnabledActorRelationType(actorType, RelationshipType.IS_A));
		getLeftView().getViewTreeNavigator().getItemActorAddIsPartOf().setVisible(
				CtrlPermissions.isEnabledActorRelationType(actorType, RelationshipType.IS_PART_OF));
		getLeftView().getViewTreeNavigator().getItemActorAddInstance().setVisible(
				CtrlPermissions.isEnabledActorRelationType(actorType, RelationshipType.INSTANCE_OF));
		getLeftView().getViewTreeNavigator().getItemActorAddPlays().setVisible(
				CtrlPermissions.isEnabledActorRelationType(actorType, RelationshipType.PLAYS));
		getLeftView().getViewTreeNavigator().getItemActorAddOccupies().setVisible(
				CtrlPermissions.isEnabledActorRelationType(actorType, RelationshipType.OCCUPIES));
		getLeftView().getViewTreeNavigator().getItemActorAddCovers().setVisible(
				CtrlPermissions.isEnabledActorRelationType(actorType, RelationshipType.COVERS));
	}

	/**
	 * isRoot receives CtrlModel.hasIsALink for the clicked node's parent; when that is true the
	 * delete item is greyed out, otherwise it is enabled.
	 */
	private void initializeIsAMenu(final boolean isRoot) {
		getLeftView().getViewTreeNavigator().getItemIsADelete().setEnabled(!isRoot);
	}

	/**
	 * The delete item is visible only when isPlays is true, which popUpRightClick passes for
	 * relation nodes whose payload is an InfoActor.
	 */
	private void initializeRelationMenu(final boolean isPlays) {
		getLeftView().getViewTreeNavigator().getItemRelationDelete().setVisible(isPlays);
	}

	/**
	 * Every button gets its own TreeNavigatorMenuListener; each instance tells the buttons apart
	 * by comparing the event source, so one class serves all six buttons.
	 */
	private void initializeTreeNavigatorMenuListeners() {
		getLeftView().getViewTreeNavigator().getBtnUp().addActionListener(new TreeNavigatorMenuListener());
		getLeftView().getViewTreeNavigator().getBtnDown().addActionListener(new TreeNavigatorMenuListener());
		getLeftView().getViewTreeNavigator().getBtnCollapseAll().addActionListener(new TreeNavigatorMenuListener());
		getLeftView().getViewTreeNavigator().getBtnExpandAll().addActionListener(new TreeNavigatorMenuListener());
		getLeftView().getViewTreeNavigator().getBtnChangeView().addActionListener(new TreeNavigatorMenuListener());
		getLeftView().getViewTreeNavigator().getBtnSearch().addActionListener(new TreeNavigatorMenuListener());
	}

	/**
	 * Same pattern as the toolbar: one listener instance per item, each dispatching on the event
	 * source.
	 */
	private void initializeIModelMenuListeners() {
		getLeftView().getViewTreeNavigator().getItemIModelAddActor().addActionListener(new IModelMenuListener());
		getLeftView().getViewTreeNavigator().getItemIModelEdit().addActionListener(new IModelMenuListener());
		getLeftView().getViewTreeNavigator().getItemIModelClear().addActionListener(new IModelMenuListener());
	}

	private void initializeActorMenuListeners() {
		getLeftView().getViewTreeNavigator().getItemActorAddRoot().addActionListener(new ActorMenuListener());
		getLeftView().getViewTreeNavigator().getItemActorAddIsA().addActionListener(new ActorMenuListener());
		getLeftView().getViewTreeNavigator().getItemActorAddIsPartOf().addActionListener(new ActorMenuListener());
		getLeftView().getViewTreeNavigator().getItemActorAddInstance().addActionListener(new ActorMenuListener());
		getLeftView().getViewTreeNavigator().getItemActorAddPlays().addActionListener(new ActorMenuListener());
		getLeftView().getViewTreeNavigator().getItemActorAddCovers().addActionListener(new ActorMenuListener());
		getLeftView().getViewTreeNavigator().getItemActorAddOccupies().addActionListener(new ActorMenuListener());
		getLeftView().getViewTreeNavigator().getItemActorAddDepen().addActionListener(new ActorMenuListener());
		getLeftView().getViewTreeNavigator().getItemActorAddRDepen().addActionListener(new ActorMenuListener());
		getLeftView().getViewTreeNavigator().getItemActorPaste().addActionListener(new ActorMenuListener());
		// Disabled until cutSRElement runs on an element whose parent is an actor; pasteSRElement
		// and removeIModel disable it again.
		getLeftView().getViewTreeNavigator().getItemActorPaste().setEnabled(false);
		getLeftView().getViewTreeNavigator().getItemActorEdit().addActionListener(new ActorMenuListener());
		getLeftView().getViewTreeNavigator().getItemActorDelete().addActionListener(new ActorMenuListener());
	}

	private void initializeSoftgoalMenuListeners() {
		getLeftView().getViewTreeNavigator().getItemSoftgoalAddDepen().addActionListener(new SoftgoalMenuListener());
		getLeftView().getViewTreeNavigator().getItemSoftgoalAddRDepen().addActionListener(new SoftgoalMenuListener());
		getLeftView().getViewTreeNavigator().getItemSoftgoalMeansEnd().addActionListener(new SoftgoalMenuListener());
		getLeftView().getViewTreeNavigator().getItemSoftgoalDecomposition().addActionListener(new SoftgoalMenuListener());
		getLeftView().getViewTreeNavigator().getItemSoftgoalContribution().addActionListener(new SoftgoalMenuListener());
		getLeftView().getViewTreeNavigator().getItemSoftgoalEdit().addActionListener(new SoftgoalMenuListener());
		getLeftView().getViewTreeNavigator().getItemSoftgoalDelete().addActionListener(new SoftgoalMenuListener());
		getLeftView().getViewTreeNavigator().getItemSoftgoalCut().addActionListener(new SoftgoalMenuListener());
		getLeftView().getViewTreeNavigator().getItemSoftgoalPaste().addActionListener(new SoftgoalMenuListener());
		// The element paste items stay disabled until cutSRElement runs on an element whose parent
		// is not an actor.
		getLeftView().getViewTreeNavigator().getItemSoftgoalPaste().setEnabled(false);
	}

	private void initializeGoalMenuListeners() {
		getLeftView().getViewTreeNavigator().getItemGoalAddDepen().addActionListener(new GoalMenuListener());
		getLeftView().getViewTreeNavigator().getItemGoalAddRDepen().addActionListener(new GoalMenuListener());
		getLeftView().getViewTreeNavigator().getItemGoalMeansEnd().addActionListener(new GoalMenuListener());
		getLeftView().getViewTreeNavigator().getItemGoalDecomposition().addActionListener(new GoalMenuListener());
		getLeftView().getViewTreeNavigator().getItemGoalContribution().addActionListener(new GoalMenuListener());
		getLeftView().getViewTreeNavigator().getItemGoalEdit().addActionListener(new GoalMenuListener());
		getLeftView().getViewTreeNavigator().getItemGoalDelete().addActionListener(new GoalMenuListener());
		getLeftView().getViewTreeNavigator().getItemGoalCut().addActionListener(new GoalMenuListener());
		getLeftView().getViewTreeNavigator().getItemGoalPaste().addActionListener(new GoalMenuListener());
		getLeftView().getViewTreeNavigator().getItemGoalPaste().setEnabled(false);
	}

	private void initializeTaskMenuListeners() {
		getLeftView().getViewTreeNavigator().getItemTaskAddDepen().addActionListener(new TaskMenuListener());
		getLeftView().getViewTreeNavigator().getItemTaskAddRDepen().addActionListener(new TaskMenuListener());
		getLeftView().getViewTreeNavigator().getItemTaskMeansEnd().addActionListener(new TaskMenuListener());
		getLeftView().getViewTreeNavigator().getItemTaskDecomposition().addActionListener(new TaskMenuListener());
		getLeftView().getViewTreeNavigator().getItemTaskContribution().addActionListener(new TaskMenuListener());
		getLeftView().getViewTreeNavigator().getItemTaskEdit().addActionListener(new TaskMenuListener());
		getLeftView().getViewTreeNavigator().getItemTaskDelete().addActionListener(new TaskMenuListener());
		getLeftView().getViewTreeNavigator().getItemTaskCut().addActionListener(new TaskMenuListener());
		getLeftView().getViewTreeNavigator().getItemTaskPaste().addActionListener(new TaskMenuListener());
		getLeftView().getViewTreeNavigator().getItemTaskPaste().setEnabled(false);
	}

	private void initializeResourceMenuListeners() {
		getLeftView().getViewTreeNavigator().getItemResourceAddDepen().addActionListener(new ResourceMenuListener());
		getLeftView().getViewTreeNavigator().getItemResourceAddRDepen().addActionListener(new ResourceMenuListener());
		getLeftView().getViewTreeNavigator().getItemResourceMeansEnd().addActionListener(new ResourceMenuListener());
		getLeftView().getViewTreeNavigator().getItemResourceDecomposition().addActionListener(new ResourceMenuListener());
		getLeftView().getViewTreeNavigator().getItemResourceContribution().addActionListener(new ResourceMenuListener());
		getLeftView().getViewTreeNavigator().getItemResourceEdit().addActionListener(new ResourceMenuListener());
		getLeftView().getViewTreeNavigator().getItemResourceDelete().addActionListener(new ResourceMenuListener());
		getLeftView().getViewTreeNavigator().getItemResourceCut().addActionListener(new ResourceMenuListener());
		getLeftView().getViewTreeNavigator().getItemResourcePaste().addActionListener(new ResourceMenuListener());
		getLeftView().getViewTreeNavigator().getItemResourcePaste().setEnabled(false);
	}

	/**
	 * Dependum nodes offer only edit and delete.
	 */
	private void initializeDependumMenuListeners() {
		getLeftView().getViewTreeNavigator().getItemDependumEdit().addActionListener(new DependumMenuListener());
		getLeftView().getViewTreeNavigator().getItemDependumDelete().addActionListener(new DependumMenuListener());
	}

	/**
	 * Depender nodes offer only a go-to that jumps to the element's own node.
	 */
	private void initializeDependerMenuListeners() {
		getLeftView().getViewTreeNavigator().getItemDependerGoto().addActionListener(new DependerMenuListener());
	}

    /**
     * Contribution copies offer a go-to and a delete that removes only the link.
     */
    private void initializeContributionMenuListeners() {
    	getLeftView().getViewTreeNavigator().getItemContributionGoto().addActionListener(new ContributionMenuListener());
    	getLeftView().getViewTreeNavigator().getItemContributionDelete().addActionListener(new ContributionMenuListener());
    }

    /**
     * Is-a nodes offer go-to, delete and the three kinds of is-a link for SR elements.
     */
    private void initializeIsAMenuListeners() {
    	getLeftView().getViewTreeNavigator().getItemIsAGoTo().addActionListener(new IsAMenuListener());
    	getLeftView().getViewTreeNavigator().getItemIsADelete().addActionListener(new IsAMenuListener());
    	getLeftView().getViewTreeNavigator().getItemIsASRExtend().addActionListener(new IsAMenuListener());
    	getLeftView().getViewTreeNavigator().getItemIsASRRedefine().addActionListener(new IsAMenuListener());
    	getLeftView().getViewTreeNavigator().getItemIsASRRefine().addActionListener(new IsAMenuListener());
    }

    private void initializeRelationMenuListeners() {
    	getLeftView().getViewTreeNavigator().getItemRelationGoto().addActionListener(new RelationMenuListener());
    	getLeftView().getViewTreeNavigator().getItemRelationDelete().addActionListener(new RelationMenuListener());
    }

    /******************************************************************************
     * Creation, edition, removal and loading of the domain objects
     ******************************************************************************/
	/* Creation, edition and removal of the iModel */
	public DefaultMutableTreeNode createIModel(final IModel iModel, final boolean refreshViews) {
		// Creates the root of all four views from the iModel's payload. addNode with a null parent
		// id replaces any earlier root, so this starts fresh trees. The refreshViews flag hides
		// the views around the change; loadIModel passes false and refreshes once when loading is
		// done.
		if (refreshViews) {
			setVisibleViews(false);
		}

		final InfoElement infoElement = this.transformer.toInfoElement(
				iModel, InfoIModel.class);
		final DefaultMutableTreeNode iModelNode = new DefaultMutableTreeNode(infoElement);
		addNode(NodeView.SR, iModelNode, null, null);
		addNode(NodeView.SD, iModelNode, null, null);
		addNode(NodeView.SDDEPENDEE, iModelNode, null, null);
		addNode(NodeView.SDDEPENDER, iModelNode, null, null);
		// Shows the current view's tree; the stored value is itself a root, so getRoot returns the
		// same node.
		getLeftView().getViewTreeNavigator().setRoot((DefaultMutableTreeNode) nodeViews.get(actualNodeView).getRoot());

		if (refreshViews) {
			// The last node recorded by the current view is its new iModel copy, so the root ends
			// up selected and expanded.
			refreshViews(actualNodeView.getLastInsertNode());
			setVisibleViews(true);
		}
		// Returns the node given to addNode, not any view's copy; loadIModel uses it only through
		// its payload, whose id locates the root in each view.
		return iModelNode;
	}

	/* Load and expanded iModel within the graphical tree */
	public void openIModel(final IModel iModel) {
		// A null iModel skips loading but still refreshes and shows the views, with nothing
		// selected. An exception from loading is printed and swallowed, and the finally block
		// still refreshes and shows the views, selecting the root only if loading succeeded.
		DefaultMutableTreeNode iModelNode = null;

		try {
			if (iModel != null) {
				setVisibleViews(false);
				iModelNode = loadIModel(iModel);
			}
		} catch (final Exception ex) {
			System.out.println(getClass().getName()+".openIModel: "+ ex.getMessage());
		} finally {
			/* Refresh the views */
			refreshViews(iModelNode);
			setVisibleViews(true);
		}
	}

	/**
	 * Resets the delayed-execution queue, builds the iModel root, every actor and everything they
	 * queue, then runs the queue. The queue names methods of this class by string, so renaming
	 * createDependencyLink, createActorRelation or loadSRElementIsALinks breaks loading.
	 */
	private DefaultMutableTreeNode loadIModel(final IModel iModel) {
		DefaultMutableTreeNode iModelNode = null;

		Utils.initializeDelayedExecutionMethods();

		/* Create the iModel */
		iModelNode = createIModel(iModel, false);

		if (iModel.getActors() != null && !iModel.getActors().isEmpty()) {
			for (final Actor actor : iModel.getActors()) {
				loadActor(iModelNode, actor);
			}
		}

		try {
			// The queued calls run only after every actor and its plain SR elements have nodes. On
			// failure the cause is printed and null is returned, so openIModel refreshes with no
			// selection.
			Utils.executeDelayedExecutionMethods();
		} catch (final Exception ex) {
			System.out.println(getClass().getName()+".loadIModel: "+ ex.getCause());
			iModelNode = null;
		}
		return iModelNode;
	}

	/**
	 * Queues each dependency in which this element is the depender, with dependerAsParent false:
	 * the element's node is the depender and the dependee is found by id when the call runs.
	 * Dependencies in which the element is the dependee are not queued here, so each dependency is
	 * built once, from its depender's side.
	 */
	private void loadDependencies(final DefaultMutableTreeNode dependerNode,
			final DependableElement dependerDependableElement) {
		if (dependerDependableElement.getDependerDependencies() != null
				&& !dependerDependableElement.getDependerDependencies().isEmpty()) {
			for (final Dependency dependerDependency : dependerDependableElement
					.getDependerDependencies()) {
				Utils.addDelayedExecutionMethod(this, "createDependencyLink",
						dependerNode, dependerDependency, false, false);
			}
		}
	}

	private void loadActorRelations(final DefaultMutableTreeNode parentNode,
			final Actor parentActor) {
		// Only the relations made from this actor are queued, so each relation is built once,
		// with this actor's node as the owner of plays, covers and occupies nodes.
		if (parentActor.getChildrenRelationShips() != null) {
			for (final RelationShip relation : parentActor.getChildrenRelationShips()) {
				Utils.addDelayedExecutionMethod(this, "createActorRelation",
						parentNode, relation, false);
			}
		}
	}

	/**
	 * Creates the actor node under the iModel node at once, then queues its relations and
	 * dependencies. Root elements that have a parent is-a link are queued as well, through
	 * loadSRElementIsALinks; the others are created now, without a link flag, and their links are
	 * loaded recursively.
	 */
	private void loadActor(final DefaultMutableTreeNode parentNode, final Actor actor) {
		final DefaultMutableTreeNode actorNode = createActor(parentNode, actor, false);

		loadActorRelations(actorNode, actor);
		loadDependencies(actorNode, actor);

		if (actor.getRootOf() != null && !actor.getRootOf().isEmpty()) {
			for (final SRElement srElement : actor.getRootOf()) {
				if (srElement.getParentIsALink() != null) {
					Utils.addDelayedExecutionMethod(this,
							"loadSRElementIsALinks", actorNode, srElement);
				} else {
					final DefaultMutableTreeNode srElementNode = createSRElement(
							actorNode, srElement, null, null, false);
					loadSRElementLinks(srElementNode, srElement);
				}
			}
		}
	}

	/**
	 * Removes the actor from the domain first, then every node with its id from all views, which
	 * takes each subtree along; removeNode's child rules decide what else is deleted.
	 */
	private void removeActor(final DefaultMutableTreeNode actorNode, final boolean refreshViews) {
		if (refreshViews) {
			setVisibleViews(false);
		}

		/* Delete all information in the DOMAIN about the Actor to be removed */
		final InfoElement actorInfo = (InfoElement) actorNode.getUserObject();
		getModelController().removeActor(actorInfo.getId());

		/* Delete all information in the PRESENTATION about the Actor to be removed */
		removeNode(actorInfo.getId());

		if (refreshViews) {
			refreshViews(actorNode);
			setVisibleViews(true);
		}
	}

	private void loadSRElementLinks(final DefaultMutableTreeNode parentNode, final SRElement iElement) {
		// Each element's own depender dependencies are queued before its children are walked.
		loadDependencies(parentNode, iElement);

		// Recursion follows the child links, so its depth equals the depth of the link tree. Each
		// child gets the flag for the kind of link that joins it to its parent. A contributed
		// element is shown under the contributor as a leaf: its own links load with its own node.
		if (iElement.getChildrenLinks() != null && !iElement.getChildrenLinks().isEmpty()) {
			for (final Link link : iElement.getChildrenLinks()) {
				DefaultMutableTreeNode srElementNode = null;

				// Each link kind becomes a flag on the child's payload; createSRElement sets it
				// from the LinkType passed here.
				if (link instanceof MeansEnd) {
					srElementNode = createSRElement(parentNode, link.getChild(), LinkType.MEANS_END, null, false);
				} else if (link instanceof Decomposition) {
					srElementNode = createSRElement(parentNode, link.getChild(), LinkType.DECOMPOSITION, null, false);
				} else if (link instanceof Contribution) {
					// The contribution's type string travels with the flag so the child's payload
					// records it.
					srElementNode = createSRElement(parentNode, link.getChild(),
							LinkType.CONTRIBUTION, ((Contribution) link).getType(), false);
				}

				if (!(link instanceof Contribution)) {
					loadSRElementLinks(srElementNode, link.getChild());
				}
			}
		}
	}

	/**
	 * createIsALink returns the child element's own node, found or newly created under the actor,
	 * and the element's links load beneath it. The quoted parent copy stays above them, as
	 * relation nodes are inserted before the first non-relation child.
	 */
	private void loadSRElementIsALinks(final DefaultMutableTreeNode actorNode, final SRElement iElement) {
		final DefaultMutableTreeNode isALinkNode = createIsALink(actorNode, iElement.getParentIsALink(), false);
		loadSRElementLinks(isALinkNode, iElement);
	}

	private void editIModel(final DefaultMutableTreeNode iModelNode, final IModel iModel, final boolean refreshViews) {
		if (refreshViews) {
			setVisibleViews(false);
		}

		final InfoElement iModelInfo = this.transformer.toInfoElement(iModel, InfoIModel.class);
		// editNode swaps the payload of each plain node with the iModel id in that view and
		// renames relation and contribution copies.
		editNode(NodeView.SR, iModelInfo);
		editNode(NodeView.SD, iModelInfo);
		editNode(NodeView.SDDEPENDEE, iModelInfo);
		editNode(NodeView.SDDEPENDER, iModelInfo);

		if (refreshViews) {
			refreshViews(actualNodeView.getLastInsertNode());
			setVisibleViews(true);
		}
	}

	/* Remove the iModel */
	public void removeIModel(final boolean refreshViews) {
		// Drops the four trees, the pending cut node and every paste enable; the domain model is
		// not touched here. With refreshViews the views are refreshed with no selection.
		if (refreshViews) {
			setVisibleViews(false);
		}

		/* Remove the current iModel */
		nodeViews.put(NodeView.SR, null);
		nodeViews.put(NodeView.SD, null);
		nodeViews.put(NodeView.SDDEPENDEE, null);
		nodeViews.put(NodeView.SDDEPENDER, null);
		this.cutSRElement = null;
		getLeftView().getViewTreeNavigator().getItemActorPaste().setEnabled(false);
		getLeftView().getViewTreeNavigator().getItemSoftgoalPaste().setEnabled(false);
		getLeftView().getViewTreeNavigator().getItemGoalPaste().setEnabled(false);
		getLeftView().getViewTreeNavigator().getItemTaskPaste().setEnabled(false);
		getLeftView().getViewTreeNavigator().getItemResourcePaste().setEnabled(false);
		// Empties the navigator and redraws it at once, whether or not refreshViews is set.
		getLeftView().getViewTreeNavigator().setRoot(null);
		getLeftView().getViewTreeNavigator().actualitzaArbre();

		if (refreshViews) {
			refreshViews(null);
			setVisibleViews(true);
		}
	}

	/* Clear the entire iModel */
	public void clearIModel(final DefaultMutableTreeNode iModelNode, final boolean refreshViews) {
		// Clears the domain, then removes every child of each view root, so the iModel roots
		// remain. clearNode runs with its refresh flag on, so the views are hidden, redrawn with
		// iModelNode selected and shown again.
		getModelController().clearIModel();
		clearNode(iModelNode, true);
	}

	/* Creation and edition of Actors */
	public DefaultMutableTreeNode createActor(final DefaultMutableTreeNode parentNode,
			final Actor actor, final boolean refreshViews) {
		// Adds a copy of the actor under the parent's id in all four views, so actors appear in
		// every view. parentNode is read only for its payload id; each view finds its own parent
		// node by that id.
		if (refreshViews) {
			setVisibleViews(false);
		}

		final InfoElement parentInfo = (InfoElement) parentNode.getUserObject();
		// The assert checks only when assertions are enabled; without them a null payload fails at
		// getId below.
		assert (parentInfo != null);

		// No payload class is passed here, while editActor passes the class of the current
		// payload.
		final InfoElement actorInfo = this.transformer.toInfoElement(actor, null);
		final DefaultMutableTreeNode actorNode = new DefaultMutableTreeNode(actorInfo);
		addNode(NodeView.SR, actorNode, parentInfo.getId(), null);
		addNode(NodeView.SD, actorNode, parentInfo.getId(), null);
		addNode(NodeView.SDDEPENDEE, actorNode, parentInfo.getId(), null);
		addNode(NodeView.SDDEPENDER, actorNode, parentInfo.getId(), null);

		if (refreshViews) {
			refreshViews(actualNodeView.getLastInsertNode());
			setVisibleViews(true);
		}
		return actorNode;
	}

	/**
	 * Builds a fresh payload from the edited actor, keeping the class of the current payload, one
	 * of the four actor kinds checked below. If the current payload is none of them the class
	 * passed is null.
	 */
	private void editActor(final DefaultMutableTreeNode actorNode, final Actor actor, final boolean refreshViews) {
		if (refreshViews) {
			setVisibleViews(false);
		}

		/* Edit all the information of the actorNode */
		final InfoElement actorInfo = (InfoElement) actorNode.getUserObject();
		Class infoClass = null;
		if (actorInfo instanceof InfoGeneric) {
			infoClass = InfoGeneric.class;
		} else if (actorInfo instanceof InfoAgent) {
			infoClass = InfoAgent.class;
		} else if (actorInfo instanceof InfoRole) {
			infoClass = InfoRole.class;
		} else if (actorInfo instanceof InfoPosition) {
			infoClass = InfoPosition.class;
		}
		final InfoElement newActorInfo = this.transformer.toInfoElement(actor, infoClass);

		// editNode replaces the payload of every plain node with the actor's id and renames
		// relation copies, view by view.
		editNode(NodeView.SR, newActorInfo);
		editNode(NodeView.SD, newActorInfo);
		editNode(NodeView.SDDEPENDEE, newActorInfo);
		editNode(NodeView.SDDEPENDER, newActorInfo);

		if (refreshViews) {
			refreshViews(actualNodeView.getLastInsertNode());
			setVisibleViews(true);
		}
	}

	/* Creation and edition of the SREElements */
	private DefaultMutableTreeNode createSRElement(final DefaultMutableTreeNode parentNode,
			final SRElement srElement, final LinkType linkType,
			final String contributionType, final boolean refreshViews) {
		// Adds an intentional element node under the parent's id in the SR view only; the SD views
		// never hold SR elements. The payload class follows the element's IntentionalType and the
		// link type decides which flag the payload carries.
		if (refreshViews) {
			setVisibleViews(false);
		}

		final InfoElement parentInfo = (InfoElement) parentNode.getUserObject();
		assert (parentInfo != null);

		/* Create the SRElement node */
		Class infoClass = null;
		if (IntentionalType.GOAL.equals(srElement.getType())) {
			infoClass = InfoGoal.class;
		} else if (IntentionalType.SOFTGOAL.equals(srElement.getType())) {
			infoClass = InfoSoftGoal.class;
		} else if (IntentionalType.RESOURCE.equals(srElement.getType())) {
			infoClass = InfoResource.class;
		} else if (IntentionalType.TASK.equals(srElement.getType())) {
			infoClass = InfoTask.class;
		}
		final InfoElement srElementInfo = this.transformer.toInfoElement(srElement, infoClass);

		// A null linkType, used for actor roots and is-a children, sets no flag; the contribution
		// type is stored only together with the contribution flag.
		if (LinkType.MEANS_END.equals(linkType)) {
			srElementInfo.setMeansEnd(true);
		} else if (LinkType.DECOMPOSITION.equals(linkType)) {
			srElementInfo.setDecomposition(true);
		} else if (LinkType.CONTRIBUTION.equals(linkType)) {
			srElementInfo.setContribution(true);
			srElementInfo.setContributionType(contributionType);
		}

		final DefaultMutableTreeNode srElementNode = new DefaultMutableTreeNode(srElementInfo);
		// getNodeById returns the first plain node with the parent id, skipping relation and
		// contribution copies and dependum subtrees, so the element lands under the parent's own
		// node.
		addNode(NodeView.SR, srElementNode, parentInfo.getId(), null);

		if (refreshViews) {
			refreshViews(actualNodeView.getLastInsertNode());
			setVisibleViews(true);
		}
		// Returns the node given to addNode, not the SR copy; callers read it for its payload, for
		// instance as the parent of the next level while loading.
		return srElementNode;
	}

	/**
	 * Builds a new payload from the edited element but keeps the link flags and contribution type
	 * of the current one, so editing never changes how the node is attached. Only the SR view
	 * holds SR elements, so only it is updated.
	 */
	private void editSRElement(final DefaultMutableTreeNode srElementNode,
			final SRElement srElement, final boolean refreshViews) {
		if (refreshViews) {
			setVisibleViews(false);
		}

		final InfoElement currentInfo = (InfoElement) srElementNode.getUserObject();

		Class infoClass = null;
		if (IntentionalType.SOFTGOAL.equals(srElement.getType())) {
			infoClass = InfoSoftGoal.class;
		} else if (IntentionalType.GOAL.equals(srElement.getType())) {
			infoClass = InfoGoal.class;
		} else if (IntentionalType.TASK.equals(srElement.getType())) {
			infoClass = InfoTask.class;
		} else if (IntentionalType.RESOURCE.equals(srElement.getType())) {
			infoClass = InfoResource.class;
		}
		final InfoElement newSRElementInfo = this.transformer.toInfoElement(srElement, infoClass);
		newSRElementInfo.setMeansEnd(currentInfo.isMeansEnd());
		newSRElementInfo.setDecomposition(currentInfo.isDecomposition());
		newSRElementInfo.setContribution(currentInfo.isContribution());
		newSRElementInfo.setContributionType(currentInfo.getContributionType());
		editNode(NodeView.SR, newSRElementInfo);

		if (refreshViews) {
			refreshViews(actualNodeView.getLastInsertNode());
			setVisibleViews(true);
		}
	}

	/* Removal of the SRElement */
	private void removeSRElement(final DefaultMutableTreeNode srElementNode, final boolean refreshViews) {
		if (refreshViews) {
			setVisibleViews(false);
		}

		/* Delete all information in the DOMAIN about the SRElement to be removed */
		final InfoElement srElementInfo = (InfoElement) srElementNode.getUserObject();
		getModelController().removeSRElement(srElementInfo.getId());

		/* Delete all information in the PRESENTATION about the SRElement to be removed */
		removeNode(srElementInfo.getId());

		if (refreshViews) {
			refreshViews(srElementNode);
			setVisibleViews(true);
		}
	}

	/* Removal of a contribution link: the contributor and the contributed element stay */
	private void removeContributionLink(final DefaultMutableTreeNode contributionNode, final boolean refreshViews) {
		if (refreshViews) {
			setVisibleViews(false);
		}

		// The selected node is the contribution copy: it carries the contributed element's id and
		// its tree parent is the contributor.
		final InfoElement targetInfo = (InfoElement) contributionNode.getUserObject();
		final DefaultMutableTreeNode sourceNode = (DefaultMutableTreeNode) contributionNode.getParent();
		final InfoElement sourceInfo = (InfoElement) sourceNode.getUserObject();

		/* Delete the link in the DOMAIN */
		getModelController().removeContributionLink(sourceInfo.getId(), targetInfo.getId());

		/* Delete the contribution node under the contributor in the PRESENTATION */
		removeNode(sourceInfo.getId(), targetInfo.getId());

		if (refreshViews) {
			refreshViews(sourceNode);
			setVisibleViews(true);
		}
	}

	/* Cut and paste process of a SRElement */
	public void cutSRElement(final DefaultMutableTreeNode srElementNode, final boolean refreshViews) {
		// Cuts the element in the domain, keeps the selected node with its subtree for pasting and
		// detaches it from the tree. Which paste items light up depends on the old parent: an
		// actor parent enables the actor paste item, any other parent enables the four element
		// paste items.
		if (refreshViews) {
			setVisibleViews(false);
		}

	    /* Delete all information in the DOMAIN about the SRElement to be cut */
		final InfoElement srElementInfo = (InfoElement) srElementNode.getUserObject();
		getModelController().cutSRElement(srElementInfo.getId());

		/* Assign the cutSElement to paste later on */
		this.cutSRElement = srElementNode;

        // The parent is read before removeFromParent below, after which getParent would be null.
        if (!(((InfoElement) ((DefaultMutableTreeNode) srElementNode.getParent()).getUserObject()) instanceof InfoActor)) {
        	getLeftView().getViewTreeNavigator().getItemSoftgoalPaste().setEnabled(true);
        	getLeftView().getViewTreeNavigator().getItemGoalPaste().setEnabled(true);
        	getLeftView().getViewTreeNavigator().getItemTaskPaste().setEnabled(true);
        	getLeftView().getViewTreeNavigator().getItemResourcePaste().setEnabled(true);
        } else {
        	getLeftView().getViewTreeNavigator().getItemActorPaste().setEnabled(true);
        }

        /* Delete all information in the PRESENTATION about the SRElement to be cut */
		srElementNode.removeFromParent();

		if (refreshViews) {
			// The refresh selects the view's last inserted node, which the cut does not change.
			refreshViews(actualNodeView.getLastInsertNode());
			setVisibleViews(true);
		}
	}

	/**
	 * Pastes into the domain under the selected node, appends the cut node under it and disables
	 * every paste item. It needs a pending cut, which holds because only cutSRElement enables the
	 * paste items. The target can be an actor or an element, as the element paste items call this
	 * too.
	 */
	public void pasteSRElement(final DefaultMutableTreeNode actorNode, final boolean refreshViews) {
		if (refreshViews) {
			setVisibleViews(false);
		}

		/* Paste all information in the DOMAIN about the cutSElement */
		final InfoElement newActorInfo = (InfoElement) actorNode.getUserObject();
		getModelController().pasteSRElement(newActorInfo.getId());

		/* Paste all information in the PRESENTATION about the cutSElement */
        actorNode.add(this.cutSRElement);
        this.cutSRElement = null;

        getLeftView().getViewTreeNavigator().getItemActorPaste().setEnabled(false);
    	getLeftView().getViewTreeNavigator().getItemSoftgoalPaste().setEnabled(false);
    	getLeftView().getViewTreeNavigator().getItemGoalPaste().setEnabled(false);
    	getLeftView().getViewTreeNavigator().getItemTaskPaste().setEnabled(false);
    	getLeftView().getViewTreeNavigator().getItemResourcePaste().setEnabled(false);

    	if (refreshViews) {
			refreshViews(actualNodeView.getLastInsertNode());
			setVisibleViews(true);
		}
	}

	/* Creation, edition and removal of DependencyLinks */
	private DefaultMutableTreeNode createDependencyLink(final DefaultMutableTreeNode dependerNode,
			final Dependency dependency, final Boolean dependerAsParent, final Boolean refreshViews) {
		// Builds two payloads for the dependum, one per side, and in the SR view produces depender
		// → dependum (depender flag) → dependee copy, and dependee → dependum → depender copy.
		// dependerAsParent false means dependerNode is the depender; true means it is the
		// dependee. The SD view gets the same shape with the two actors in place of the elements,
		// while SDDEPENDER and SDDEPENDEE get one side each.
		if (refreshViews) {
			setVisibleViews(false);
		}

		final InfoElement dependerInfo = (InfoElement) dependerNode.getUserObject();
		assert (dependerInfo != null);

		/* Create depender side */
		Class infoClass = null;
		if (IntentionalType.GOAL.equals(dependency.getType())) {
			infoClass = InfoGoal.class;
		} else if (IntentionalType.SOFTGOAL.equals(dependency.getType())) {
			infoClass = InfoSoftGoal.class;
		} else if (IntentionalType.RESOURCE.equals(dependency.getType())) {
			infoClass = InfoResource.class;
		} else if (IntentionalType.TASK.equals(dependency.getType())) {
			infoClass = InfoTask.class;
		}
		// Both sides take the payload class from the dependency's type and carry both strengths;
		// only the depender flag tells them apart.
		final InfoElement dependerSideNodeInfo = this.transformer.toInfoElement(dependency.getDependum(), infoClass);
		dependerSideNodeInfo.setDependum(true);
		dependerSideNodeInfo.setDepender(true);
		dependerSideNodeInfo.setDependerStrength(dependency.getDependerStrength());
		dependerSideNodeInfo.setDependeeStrength(dependency.getDependeeStrength());
		final DefaultMutableTreeNode dependerSideNode = new DefaultMutableTreeNode(dependerSideNodeInfo);

		/* Create dependee side */
		final InfoElement dependeeSideNodeInfo = this.transformer.toInfoElement(
				dependency.getDependum(), infoClass);
		dependeeSideNodeInfo.setDependum(true);
		dependeeSideNodeInfo.setDepender(false);
		dependeeSideNodeInfo.setDependerStrength(dependency.getDependerStrength());
		dependeeSideNodeInfo.setDependeeStrength(dependency.getDependeeStrength());
		final DefaultMutableTreeNode dependeeSideNode = new DefaultMutableTreeNode(dependeeSideNodeInfo);

		/* Find the depender and dependee nodes in the SR VIEW */
		DefaultMutableTreeNode dependerNodeSR = null;
		DefaultMutableTreeNode dependeeNodeSR = null;
		// Children whose payload equals the given node's are skipped, so the id search for the
		// other end does not walk back into the given node's subtree.
		final List<InfoElement> dependerNodeExclusions = new LinkedList<InfoElement>();
		dependerNodeExclusions.add((InfoElement) dependerNode.getUserObject());
		if (!dependerAsParent) {
			dependerNodeSR = dependerNode;
			dependeeNodeSR = getNodeById(dependency.getDependee().getId(),
					(DefaultMutableTreeNode) nodeViews.get(NodeView.SR).getRoot(), dependerNodeExclusions);
		} else {
			dependerNodeSR = getNodeById(dependency.getDepender().getId(),
					(DefaultMutableTreeNode) nodeViews.get(NodeView.SR).getRoot(), dependerNodeExclusions);
			dependeeNodeSR = dependerNode;
		}

		// An end may be an actor or an SR element; for an element the owning actor comes from
		// getBelongsTo, so each chain below starts with an actor.
		Actor aux = null;
		if (dependency.getDepender() instanceof Actor) {
			aux = (Actor) dependency.getDepender();
		} else {
			aux = ((SRElement) dependency.getDepender()).getBelongsTo();
		}
		final InfoElement dependerActorInfo = this.transformer.toInfoElement(aux, null);
		if (dependency.getDependee() instanceof Actor) {
			aux = (Actor) dependency.getDependee();
		} else {
			aux = ((SRElement) dependency.getDependee()).getBelongsTo();
		}
		final InfoElement dependeeActorInfo = this.transformer.toInfoElement(aux, null);

		// Each chain lists one end's actor and element payloads. A search given the other end's
		// chain skips those subtrees, which steers each dependum-id lookup below to the right
		// side.
		final List<InfoElement> dependerOutgoingChain = new LinkedList<InfoElement>();
		final List<InfoElement> dependerIgoingChain = new LinkedList<InfoElement>();
		dependerOutgoingChain.add(dependerActorInfo);
		dependerIgoingChain.add(dependeeActorInfo);
		dependerOutgoingChain.add((InfoElement) dependerNodeSR.getUserObject());
		dependerIgoingChain.add((InfoElement) dependeeNodeSR.getUserObject());

		// The depender-side dependum goes under the depender; the next call finds it by the
		// dependum id and hangs the dependee copy beneath it, as no dependee-side dependum exists
		// yet.
		addNode(NodeView.SR, dependerSideNode, dependency.getDepender().getId(), dependerIgoingChain);
		addNode(NodeView.SR, dependeeNodeSR, dependency.getDependum().getId(), dependerIgoingChain);
		// From here on the dependum id exists twice; the depender's actor is excluded, so the next
		// lookup lands on the dependee-side dependum just added and hangs the depender copy there.
		addNode(NodeView.SR, dependeeSideNode, dependency.getDependee().getId(), dependerOutgoingChain);
		addNode(NodeView.SR, dependerNodeSR, dependency.getDependum().getId(), dependerOutgoingChain);

		/* Create depender and dependee side nodes in all the other DEPENDENCY VIEWS */
		final DefaultMutableTreeNode dependerDependeeNodeInfo = new DefaultMutableTreeNode(dependerActorInfo);
		final DefaultMutableTreeNode dependeeDependeeNodeInfo = new DefaultMutableTreeNode(dependeeActorInfo);

		/* SD VIEW */
		addNode(NodeView.SD, dependerSideNode, dependerActorInfo.getId(), dependerIgoingChain);
		addNode(NodeView.SD, dependeeDependeeNodeInfo, dependency.getDependum().getId(), dependerIgoingChain);
		addNode(NodeView.SD, dependeeSideNode, dependeeActorInfo.getId(), dependerOutgoingChain);
		addNode(NodeView.SD, dependerDependeeNodeInfo, dependency.getDependum().getId(), dependerOutgoingChain);

		/* SDDEPENDER VIEW */
		addNode(NodeView.SDDEPENDER, dependerSideNode, dependerActorInfo.getId(), dependerIgoingChain);
		addNode(NodeView.SDDEPENDER, dependeeDependeeNodeInfo, dependency.getDependum().getId(), dependerIgoingChain);

		/* SDDEPENDEE VIEW */
		addNode(NodeView.SDDEPENDEE, dependeeSideNode, dependeeActorInfo.getId(), dependerOutgoingChain);
		addNode(NodeView.SDDEPENDEE, dependerDependeeNodeInfo, dependency.getDependum().getId(), dependerOutgoingChain);

		if (refreshViews) {
			refreshViews(dependerNode);
			setVisibleViews(true);
		}
		// Returns the node holding the depender-side payload, not any view's copy.
		return dependerSideNode;
	}

	/**
	 * Deletes every node with the dependum id, then rebuilds the dependency from the selected
	 * dependum's parent. A depender-side dependum hangs under the depender, so dependerAsParent is
	 * the negation of its flag: the depender side gives false, the dependee side gives true.
	 */
	private void editDependencyLink(final DefaultMutableTreeNode reflexNode, final Dependency dependency, final boolean refreshViews) {
		if (refreshViews) {
			setVisibleViews(false);
		}

		final DefaultMutableTreeNode reflexNodeParent = (DefaultMutableTreeNode) reflexNode.getParent();
		final InfoElement reflexNodeInfo = (InfoElement) reflexNode.getUserObject();
		final boolean dependerAsParent = !reflexNodeInfo.isDepender();

		// removeNode detaches the end copies under the dependum nodes without deleting the ends
		// themselves, because the removed node is a dependum.
		removeNode(reflexNodeInfo.getId());
		// createDependencyLink repeats the hide and refresh for the same flag and selects the
		// parent afterwards.
		createDependencyLink(reflexNodeParent, dependency, dependerAsParent, refreshViews);
	}

	/**
	 * The selected dependum node's tree parent is the end it hangs under and its first child is
	 * the other end's copy. On the dependee side these two are swapped, so the domain always
	 * receives depender then dependee; then every node with the dependum id goes.
	 */
	private void removeDependencyLink(final DefaultMutableTreeNode dependencyNode, final boolean refreshViews) {
		if (refreshViews) {
			setVisibleViews(false);
		}

		final InfoElement dependencyInfo = (InfoElement) dependencyNode.getUserObject();
		InfoElement depenerActor = (InfoElement) ((DefaultMutableTreeNode) dependencyNode.getParent()).getUserObject();
		// Requires the end copy as a child; DefaultMutableTreeNode.getFirstChild throws
		// NoSuchElementException on a node without children.
		InfoElement dependeeActor = (InfoElement) ((DefaultMutableTreeNode) dependencyNode.getFirstChild()).getUserObject();
		if (!dependencyInfo.isDepender()) {
			InfoElement auxActor = depenerActor;
			depenerActor = dependeeActor;
			dependeeActor = auxActor;
		}

		/* Delete all information in the DOMAIN about the Dependency to be removed */
		getModelController().removeDependency(dependencyInfo.getId(), depenerActor.getId(), dependeeActor.getId());

		/* Delete all information in the PRESENTATION about the Dependency to be removed */
		removeNode(dependencyInfo.getId());

		if (refreshViews) {
			refreshViews(dependencyNode);
			setVisibleViews(true);
		}
	}

	/* Creation, edition and removal of ActorRelations */
	private DefaultMutableTreeNode createActorRelation(final DefaultMutableTreeNode parentNode, final RelationShip relation, final Boolean refreshViews) {
		// Finds the child actor's node by id, creating it under the root if absent, then adds a
		// quoted relation node in all four views. Is-a, is-part-of and instance-of show the parent
		// actor under the child's node; plays, covers and occupies show the child under
		// parentNode. The matching flag is set on the relation node and on the child actor's own
		// payload.
		if (refreshViews) {
			setVisibleViews(false);
		}

		final InfoElement parentInfo = (InfoElement) parentNode.getUserObject();
		assert (parentInfo != null);

		// The search starts from the navigator's current root, not from nodeViews.
		DefaultMutableTreeNode relationNode = getNodeById(
				relation.getChild().getId(),
				getLeftView().getViewTreeNavigator().getNodeRoot(), null);
		if (relationNode == null) {
			relationNode = createActor(getLeftView().getViewTreeNavigator().getNodeRoot(), relation.getChild(), false);
		}
		final InfoActor relationInfoActor = (InfoActor) relationNode.getUserObject();

		/* Node under which the relation is shown */
		DefaultMutableTreeNode ownerNode = parentNode;

		/* Create the RelationNodeInfo */
		InfoElement relationNodeInfo = null;
		if (relation instanceof IsA || relation instanceof IsPartOf || relation instanceof InstanceOf) {
			relationNodeInfo = this.transformer.toInfoElement(relation.getParent(), null);
			relationNodeInfo.setRelation(true);
			ownerNode = relationNode;

			if (relation instanceof IsA) {
				// Example: with a label L for IS_A and a parent actor named Boss, the node reads
				// 'L' Boss; editNode later keeps the text up to the first quote and space pair and
				// appends the new name.
				relationNodeInfo.setName("'"+ this.lang.getLabel(RelationshipType.IS_A.getKey()) +"' "+ relationNodeInfo.getName());
				relationNodeInfo.setIsA(true);
				relationInfoActor.setIsA(true);
			} else if (relation instanceof IsPartOf) {
				relationNodeInfo.setName("'"+ this.lang.getLabel(RelationshipType.IS_PART_OF.getKey()) +"' "+ relationNodeInfo.getName());
				relationNodeInfo.setIsPartOf(true);
				relationInfoActor.setIsPartOf(true);
			} else if (relation instanceof InstanceOf) {
				relationNodeInfo.setName("'"+ this.lang.getLabel(RelationshipType.INSTANCE_OF.getKey())  +"' "+ relationNodeInfo.getName());
				relationNodeInfo.setInstanceOf(true);
				relationInfoActor.setInstanceOf(true);
			}
		} else if (relation instanceof Plays || relation instanceof Covers
				|| relation instanceof Occupies) {
			relationNodeInfo = this.transformer.toInfoElement(relation.getChild(), null);
			relationNodeInfo.setRelation(true);

			if (relation instanceof Plays) {
				relationNodeInfo.setName("'"+ this.lang.getLabel(RelationshipType.PLAYS.getKey()) +"' "+ relationNodeInfo.getName());
				relationNodeInfo.setPlays(true);
				relationInfoActor.setPlays(true);
			} else if (relation instanceof Covers) {
				relationNodeInfo.setName("'"+ this.lang.getLabel(RelationshipType.COVERS.getKey())  +"' "+ relationNodeInfo.getName());
				relationNodeInfo.setCovers(true);
				relationInfoActor.setCovers(true);
			} else if (relation instanceof Occupies) {
				relationNodeInfo.setName("'"+ this.lang.getLabel(RelationshipType.OCCUPIES.getKey())  +"' "+ relationNodeInfo.getName());
				relationNodeInfo.setOccupies(true);
				relationInfoActor.setOccupies(true);
			}
		}

		/* Add the Relation into each View */
		final InfoElement parentNodeInfo = (InfoElement) ownerNode.getUserObject();
		final DefaultMutableTreeNode relationSideNode = new DefaultMutableTreeNode(relationNodeInfo);
		addNode(NodeView.SR, relationSideNode, parentNodeInfo.getId(), null);
		addNode(NodeView.SD, relationSideNode, parentNodeInfo.getId(), null);
		addNode(NodeView.SDDEPENDEE, relationSideNode, parentNodeInfo.getId(), null);
		addNode(NodeView.SDDEPENDER, relationSideNode, parentNodeInfo.getId(), null);

		if (refreshViews) {
			refreshViews(actualNodeView.getLastInsertNode());
			setVisibleViews(true);
		}
		return relationSideNode;
	}

	/**
	 * Works out the relation's parent and child actors from where the selected node sits. For
	 * plays, covers and occupies the node shows the child under the parent; for the is-a family it
	 * shows the parent under the child, so the two are swapped and the domain always gets the
	 * parent id first.
	 */
	private void removeActorRelation(final DefaultMutableTreeNode relationNode, final boolean refreshViews) {
		if (refreshViews) {
			setVisibleViews(false);
		}

		InfoElement relationInfo = (InfoElement) relationNode.getUserObject();
		InfoElement parentInfo = (InfoElement) ((DefaultMutableTreeNode) relationNode.getParent()).getUserObject();

		// Example: for Clerk is-a Boss the selected node is a Boss copy under Clerk's node; after
		// the swap parentInfo is the Boss copy's payload and relationInfo is Clerk's.
		if (!relationInfo.isPlays() && !relationInfo.isCovers() && !relationInfo.isOccupies()) {
			final InfoElement auxInfoElement = parentInfo;
			parentInfo = relationInfo;
			relationInfo = auxInfoElement;
		}

		/* Delete all information in the DOMAIN about the Relation to be removed */
		getModelController().removeActorRelation(parentInfo.getId(), relationInfo.getId());

		/* Delete all information in the PRESENTATION about the Relation to be removed */
		// The selected node goes from under its tree parent, whichever kind it is.
		removeNode(((InfoElement) ((DefaultMutableTreeNode) relationNode.getParent()).getUserObject()).getId(),
				((InfoElement) relationNode.getUserObject()).getId());

		/* Unselect IsA, IsPartOf, InstanceOf, Plays, Covers, Occupies */
		relationInfo.setIsA(false);
		relationInfo.setIsPartOf(false);
		relationInfo.setInstanceOf(false);
		relationInfo.setPlays(false);
		relationInfo.setCovers(false);
		relationInfo.setOccupies(false);

		if (refreshViews) {
			refreshViews(relationNode);
			setVisibleViews(true);
		}
	}

	/* Creation of IsALinks */
	private DefaultMutableTreeNode createIsALink(final DefaultMutableTreeNode parentNode, final IsALink isALink, final Boolean refreshViews) {
		// Finds the child element's node by id in the navigator's tree, or creates it under
		// parentNode with no link flag, marks its payload as is-a, and hangs a quoted copy of the
		// parent element under it. Returns the child's node, under which callers add the element's
		// further children.
		if (refreshViews) {
			setVisibleViews(false);
		}

		final InfoElement parentInfo = (InfoElement) parentNode.getUserObject();
		assert (parentInfo != null);

		/* Find or create the IsALinkNode in the SR VIEW */
		DefaultMutableTreeNode aux = getNodeById(isALink.getChild().getId(),
				getLeftView().getViewTreeNavigator().getNodeRoot(), null);
		if (aux == null) {
			aux = createSRElement(parentNode, isALink.getChild(), null, null, false);
		}
		final DefaultMutableTreeNode isALinkNode = aux;
		final InfoElement isALinkInfo = (InfoElement) isALinkNode.getUserObject();

		final InfoElement parentIsALinkInfo = this.transformer.toInfoElement(isALink.getParent(), null);
		parentIsALinkInfo.setRelation(true);

		/* Set type of IsALink */
		IsALinkType isALinkType = null;
		if (isALink instanceof Extend) {
			isALinkType = IsALinkType.EXTEND;
		} else if (isALink instanceof Redefine) {
			isALinkType = IsALinkType.REDEFINE;
		} else if (isALink instanceof Refine) {
			isALinkType = IsALinkType.REFINE;
		}
		// The prefix comes from the IsALinkType key, quoted the same way as actor relations, so
		// editNode can later strip it.
		parentIsALinkInfo.setName("'"+ this.lang.getLabel(isALinkType.getKey()) +"' "+ parentIsALinkInfo.getName());
		parentIsALinkInfo.setIsA(true);
		parentIsALinkInfo.setIsALink(true);
		isALinkInfo.setIsA(true);
		isALinkInfo.setIsALink(true);

		/* Add the IsALinkNode into the SR View */
		final InfoElement isALinkNodeInfo = (InfoElement) isALinkNode.getUserObject();
		final DefaultMutableTreeNode parentIsALinkNode = new DefaultMutableTreeNode(parentIsALinkInfo);
		// Only the SR view receives is-a links between elements.
		addNode(NodeView.SR, parentIsALinkNode, isALinkNodeInfo.getId(), null);

		if (refreshViews) {
			refreshViews(actualNodeView.getLastInsertNode());
			setVisibleViews(true);
		}
		return aux;
	}

	/**
	 * getNodeById skips relation and contribution copies and dependum subtrees, so going to a
	 * copy's id selects the element's own node, the first one found depth-first, or returns null
	 * if there is none.
	 */
	private DefaultMutableTreeNode goToElement(final Long elementId) {
		final DefaultMutableTreeNode goToElementNode = getNodeById(
				elementId, getLeftView().getViewTreeNavigator().getNodeRoot(), null);
		return goToElementNode;
	}

	private void moveElement(final DefaultMutableTreeNode node, final int positions,
			final boolean refreshViews) {
		// Moves a plain element or actor among its siblings by positions, −1 up and +1 down, in
		// the shown tree and tells the domain. Relation, is-a link, depender, dependum and
		// contribution nodes and children of dependums are refused. Example: a node at index 0
		// moved by −1 gives index −1 and nothing happens; the last child moved by +1 likewise.
		final InfoElement nodeInfo = (InfoElement) node.getUserObject();
		final InfoElement parentInfo = node.getParent() == null ? null
				: (InfoElement) ((DefaultMutableTreeNode) node.getParent()).getUserObject();

		if (!((nodeInfo instanceof InfoIElement || nodeInfo instanceof InfoActor)
				&& !nodeInfo.isRelation() && !nodeInfo.isIsALink()
				&& !nodeInfo.isDepender() && (parentInfo == null || !parentInfo.isDependum())
				&& !nodeInfo.isContribution() && !nodeInfo.isDependum())) {
			return;
		}

		final DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) node.getParent();
		final int newIndex = parentNode.getIndex(node) + positions;
		if (newIndex >= 0 && newIndex < parentNode.getChildCount()) {
			if (refreshViews) {
				setVisibleViews(false);
			}

			/* Move the element in the graphical user interface */
			parentNode.remove(node);
			parentNode.insert(node, newIndex);

			/* Move the elements in the DOMAIN */
			getModelController().moveElement(nodeInfo.getId(), parentInfo.getId(), positions);

			if (refreshViews) {
				refreshViews(node);
				setVisibleViews(true);
			}
		}
	}

	/**
	 * Cycles SR, SD, SDDEPENDEE, SDDEPENDER and back to SR, swaps the button icon and shows the
	 * new view's stored root, which the refresh then selects.
	 */
	private void changeNodeView(final boolean refreshViews) {
		if (refreshViews) {
			setVisibleViews(false);
		}

		this.actualNodeView = this.actualNodeView.next();
		getLeftView().getViewTreeNavigator().getBtnChangeView().setIcon(
				this.actualNodeView.getImageIcon());
		getLeftView().getViewTreeNavigator().setRoot(this.nodeViews.get(this.actualNodeView));

		if (refreshViews) {
			refreshViews(getLeftView().getViewTreeNavigator().getNodeRoot());
			setVisibleViews(true);
		}
	}

	/* Add, edit and remove Nodes to the presentation within all the Views */
	private void addNode(final NodeView nodeType, final DefaultMutableTreeNode node,
			final Long parentId, final List<InfoElement> excludedNodes) {
		// Only the payload of node is copied into a new node; its children are not, so each view
		// builds its own structure through separate calls.
		final DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(node.getUserObject());
		// Keep the last insert node in order to do focus on it after refresh the view
		nodeType.setLastInsertNode(newNode);
		// A null parent id makes the copy the view's root, replacing whatever tree was there.
		if (parentId == null) {
			nodeViews.put(nodeType, newNode);
		} else {
			final InfoElement nodeInfo = (InfoElement) node.getUserObject();
			// The parent must already be in this view; only the first match, in getNodeById's
			// order and with its exclusions, receives the copy.
			final DefaultMutableTreeNode parentNode = getNodeById(
					parentId, (DefaultMutableTreeNode) nodeViews.get(nodeType).getRoot(), excludedNodes);

			if (!nodeInfo.isRelation()) {
				parentNode.add(newNode);
			} else { /* Depending on the Node we insert into a specific position */
				boolean positionFound = false;
				if (parentNode.getChildCount() == 0) { // This element have no child
					parentNode.add(newNode);
				} else {
					// Example: children [relation A, element B, element C] and a new relation give
					// [relation A, new, element B, element C]; when every child is a relation the
					// new one goes last.
					for (int i = 0; !positionFound && i < parentNode.getChildCount(); i++) {
						// Relations are placed before the first non-relation child
						final DefaultMutableTreeNode auxNode = (DefaultMutableTreeNode) parentNode.getChildAt(i);
						final InfoElement auxInfo = (InfoElement) auxNode.getUserObject();
						if (!auxInfo.isRelation()) {
							parentNode.insert(newNode, i);
							positionFound = true;
						}
					}
					if (!positionFound) { // All children are relations
						parentNode.add(newNode);
					}
				}
			}
		}
	}

	private void editNode(final NodeView nodeType, final InfoElement newNodeInfo) {
		// Every node with the id in the view gets the new info object, except relation and
		// contribution copies: they keep their own info, with its flags and quoted label, and take
		// the new name and description.
		final List<DefaultMutableTreeNode> oldNodes = getNodesById(newNodeInfo.getId(),
				(DefaultMutableTreeNode) nodeViews.get(nodeType).getRoot(), null);
		if (oldNodes == null) {
			return;
		}
		for (final DefaultMutableTreeNode oldNode : oldNodes) {
			final InfoElement oldNodeInfo = (InfoElement) oldNode.getUserObject();
			if (oldNodeInfo.isRelation() || oldNodeInfo.isContribution()) {
				// Example: a relation copy named 'L' Old renamed to New: indexOf("' ") points at
				// the closing quote and +2 keeps "'L' ", giving 'L' New. Contribution copies take
				// the bare new name.
				oldNodeInfo.setName((oldNodeInfo.isRelation() ? oldNodeInfo.getName().substring(0,
						oldNodeInfo.getName().indexOf("' ") + 2) : "") + newNodeInfo.getName());
				oldNodeInfo.setDescription(newNodeInfo.getDescription());
			} else {
				oldNode.setUserObject(newNodeInfo);
			}
		}
	}

	/**
	 * Removes every child of each view's root node, so the four iModel roots stay and an empty
	 * model remains shown. It needs an iModel, since each root is read from nodeViews.
	 */
	private void clearNode(final DefaultMutableTreeNode iModelNode, final boolean refreshViews) {
		if (refreshViews) {
			setVisibleViews(false);
		}

		/* Clear all Nodes in each view (From the iModelNode on) */
		nodeViews.get(NodeView.SR).removeAllChildren();
		nodeViews.get(NodeView.SD).removeAllChildren();
		nodeViews.get(NodeView.SDDEPENDEE).removeAllChildren();
		nodeViews.get(NodeView.SDDEPENDER).removeAllChildren();

		if (refreshViews) {
			refreshViews(iModelNode);
			setVisibleViews(true);
		}
	}

	private void removeNode(final Long nodeId) {
		/* Remove all Nodes within all the vies */
		final List<DefaultMutableTreeNode> oldNodes = getNodesById(
				nodeId, (DefaultMutableTreeNode) nodeViews.get(NodeView.SR).getRoot(), null);
		// Walks every SR node with the id, last first, handles its children, detaches it and
		// deletes every copy with the same id from the three SD views. Example: deleting a goal
		// with a decomposed task deletes the task everywhere through the recursion, while deleting
		// a dependum only detaches the end copies under it.
		if (oldNodes == null) {
			return;
		}
		for (int i = oldNodes.size()-1; i >= 0; i--) {
			/* Remove all cross dependencies from the SR view where they are not any longer visible */
			if (oldNodes.get(i).getChildCount() > 0) {
				final InfoElement removedNodeInfo = (InfoElement)oldNodes.get(i).getUserObject();
				// Children are visited from the last index down, so removing child j leaves the
				// indexes still to visit unchanged.
				for (int j = oldNodes.get(i).getChildCount()-1; j >= 0; j--) {
					final InfoElement childNodeInfo = (InfoElement)((DefaultMutableTreeNode)oldNodes.get(i).getChildAt(j)).getUserObject();
					
					// A child is only detached here, not deleted by id, when the removed node is a
					// dependum, the child is a relation copy, the child is an actor under an
					// intentional element, or the child is a contribution target, which the domain
					// keeps. Any other child has its id removed everywhere through the recursive
					// call, which also takes it out of this node.
					boolean isDependerRemoval = (removedNodeInfo.isDependum() || childNodeInfo.isRelation());
					boolean isActorRemoval = ((childNodeInfo instanceof InfoActor) && (removedNodeInfo instanceof InfoIElement));
					boolean isElementRemoval = childNodeInfo.isContribution();
					if (!(isDependerRemoval || isActorRemoval || isElementRemoval)) {
						// The recursive call removes the child's copies everywhere, including the
						// one under this node, so no separate detach is needed here.
						removeNode(childNodeInfo.getId());
					} else {
						InfoElement oldNodeInfo = (InfoElement)oldNodes.get(i).getUserObject();
						oldNodes.get(i).remove(j);
						// The SD copies of the node being processed are deleted here as each child
						// is detached, so the calls after the loop find nothing more for that id.
						removeNode(NodeView.SD, oldNodeInfo.getId());
						removeNode(NodeView.SDDEPENDEE, oldNodeInfo.getId());
						removeNode(NodeView.SDDEPENDER, oldNodeInfo.getId());
					}
				}
			}
			final InfoElement nodeInfo = (InfoElement) oldNodes.get(i).getUserObject();
			// Detaches the SR node together with any children still under it in one step.
			oldNodes.get(i).removeFromParent();
			removeNode(NodeView.SD, nodeInfo.getId());
			removeNode(NodeView.SDDEPENDEE, nodeInfo.getId());
			removeNode(NodeView.SDDEPENDER, nodeInfo.getId());
		}
	}

	/**
	 * Deletes every node with the id in one view, subtrees included, without the child rules
	 * above. getNodesById stops at the first match on each path, so a matching node inside another
	 * goes along with its ancestor.
	 */
	private void removeNode(final NodeView nodeType, final Long nodeId) {
		final List<DefaultMutableTreeNode> oldNodes = getNodesById(
				nodeId, (DefaultMutableTreeNode) nodeViews.get(nodeType).getRoot(), null);
		for (int i = oldNodes.size()-1; i >= 0; i--) {
			oldNodes.get(i).removeFromParent();
		}
	}

	/**
	 * Removes the child with nodeId from under every parent with parentId in all four views; nodes
	 * with nodeId under other parents stay.
	 */
	private void removeNode(final Long parentId, final Long nodeId) {
		removeNode(NodeView.SR, parentId, nodeId);
		removeNode(NodeView.SD, parentId, nodeId);
		removeNode(NodeView.SDDEPENDER, parentId, nodeId);
		removeNode(NodeView.SDDEPENDEE, parentId, nodeId);
	}

	private void removeNode(final NodeView nodeType, final Long parentId, final Long nodeId) {
		// Only direct children are checked, visited from the last index down so a removal does not
		// shift the ones still to visit.
		final List<DefaultMutableTreeNode> oldParentNodes = getNodesById(
				parentId, (DefaultMutableTreeNode) nodeViews.get(nodeType).getRoot(), null);
		if (oldParentNodes == null) {
			return;
		}

		/* Search for all the parents with nodeId element and remove it */
		for (int i = oldParentNodes.size()-1; i >= 0; i--) {
			if (oldParentNodes.get(i).getChildCount() > 0) {
				for (int j = oldParentNodes.get(i).getChildCount()-1; j >= 0; j--) {
					final DefaultMutableTreeNode oldNode = (DefaultMutableTreeNode)
							oldParentNodes.get(i).getChildAt(j);
					final InfoElement oldNodeInfo = (InfoElement) oldNode.getUserObject();
					if (oldNodeInfo.getId().equals(nodeId)) {
						oldParentNodes.get(i).remove(j);
					}
				}
			}
		}
	}

	/* Get* method for the different relations in order to search them */
	private DefaultMutableTreeNode getNodeById(final Long nodeId,
			final DefaultMutableTreeNode nodeSearch, List<InfoElement> excludedNodes) {
		// Depth-first search returning the first node with the id that is not a relation or
		// contribution copy, or null. A copy with the id is passed over but its children are still
		// searched. Children whose payload equals an excluded entry are skipped with their
		// subtrees.
		DefaultMutableTreeNode foundNode = null;
		InfoElement nodeSearchInfo = null;
		DefaultMutableTreeNode childNodeSearch = null;

		// A null exclusion list is treated as empty.
		if (excludedNodes == null) {
			excludedNodes = new LinkedList<InfoElement>();
		}

		nodeSearchInfo = (InfoElement) nodeSearch.getUserObject();
		if (nodeSearchInfo.getId().equals(nodeId) && !nodeSearchInfo.isContribution() && !nodeSearchInfo.isRelation()) { // Simple Node
			foundNode = nodeSearch;
		} else { // Group Node
			boolean found = false;
			for (int i = 0; !found && i < nodeSearch.getChildCount(); i++) {
				childNodeSearch = (DefaultMutableTreeNode) nodeSearch.getChildAt(i);
				// The dependum test is on the node being searched, so a dependum can match itself
				// but its children, the end copies, are never searched.
				if (!excludedNodes.contains(childNodeSearch.getUserObject()) && !nodeSearchInfo.isDependum()) {
					foundNode = getNodeById(nodeId, childNodeSearch, excludedNodes);
					found = (foundNode != null) ? true : false;
				}
			}
			if (!found) {
				foundNode = null;
			}
		}
		return foundNode;
	}

	private List<DefaultMutableTreeNode> getNodesById(final Long nodeId,
			final DefaultMutableTreeNode nodeSearch, List<DefaultMutableTreeNode> excludedNodes)
	{
		// Collects every node with the id, copies included, in depth-first order, and never
		// returns null: no match gives an empty list. Exclusions are compared as nodes here, not
		// as payloads as in getNodeById.
		final List<DefaultMutableTreeNode> foundNodes = new LinkedList<DefaultMutableTreeNode>();

		if (excludedNodes == null) {
			excludedNodes = new LinkedList<DefaultMutableTreeNode>();
		}
		getNodesById(nodeId, nodeSearch, excludedNodes, foundNodes);
		return foundNodes;
	}

	private void getNodesById(final Long nodeId,
			final DefaultMutableTreeNode nodeSearch,
			final List<DefaultMutableTreeNode> excludedNodes,
			final List<DefaultMutableTreeNode> foundNodes) {
		// Simple Node
		DefaultMutableTreeNode childNodeSearch = null;
		// A match is not searched further, so a node with the same id nested inside it is not
		// listed.
		if (((InfoElement) nodeSearch.getUserObject()).getId().equals(nodeId)) {
			foundNodes.add(nodeSearch);
		} else { // Group Node
			for (int i = 0; i < nodeSearch.getChildCount(); i++) {
				childNodeSearch = (DefaultMutableTreeNode) nodeSearch.getChildAt(i);
				if (!excludedNodes.contains(childNodeSearch)) {
					getNodesById(nodeId, childNodeSearch, excludedNodes, foundNodes);
				}
			}
		}
	}

	private List<DefaultMutableTreeNode> getNodesByName(final String searchText,
			final boolean stringEqualsNameString, final DefaultMutableTreeNode nodeSearch) {
		// Matches names ignoring case, either exactly or as a substring, and unlike the id
		// searches keeps searching below a match. Example: "go" as a substring finds both Goal X
		// and a Sub goal beneath it; an empty search text matches every node, since every string
		// contains the empty string.
		DefaultMutableTreeNode childNodeSearch = null;
		InfoElement nodeSearchInfo = null;
		List<DefaultMutableTreeNode> foundNodes = new LinkedList<DefaultMutableTreeNode>();
		boolean nodeEquals = false;

		nodeSearchInfo = (InfoElement) nodeSearch.getUserObject();

		if (stringEqualsNameString) {
			nodeEquals = nodeSearchInfo.getName().equalsIgnoreCase(searchText);
		} else {
			nodeEquals = nodeSearchInfo.getName().toLowerCase().contains(searchText.toLowerCase());
		}

		if (nodeEquals) { // Simple Node
			foundNodes.add(nodeSearch);
		}
		for (int i = 0; i < nodeSearch.getChildCount(); i++) { // Group Node
			childNodeSearch = (DefaultMutableTreeNode) nodeSearch.getChildAt(i);
			foundNodes.addAll(getNodesByName(searchText, stringEqualsNameString, childNodeSearch));
		}
		return foundNodes;
	}
	public List<DefaultMutableTreeNode> getNodesByName(final String searchText,
			final boolean stringEqualsNameString) {
		// Searches only the tree of the view shown in the navigator.
		final DefaultMutableTreeNode nodeSearch = (DefaultMutableTreeNode) nodeViews.get(actualNodeView).getRoot();
		return getNodesByName(searchText, stringEqualsNameString, nodeSearch);
	}

	/* Refresh and set visible the views */
	public void refreshViews(final DefaultMutableTreeNode refreshNode) {
		// Redraws the tree, selects and expands refreshNode when one is given, and rebuilds the
		// statistics, which happens even when refreshNode is null.
		getLeftView().getViewTreeNavigator().actualitzaArbre();
		if (refreshNode != null) {
			getLeftView().getViewTreeNavigator().selectNodeInTree(refreshNode);
			getLeftView().getViewTreeNavigator().expandSelectedNode();
		}
		refreshStatisticsView();
	}

	private void refreshStatisticsView() {
		// Rebuilds the bar, pie and table data from the domain model. CtrlStatistics is a shared
		// singleton: initializeStatisticsElement has to run for an actor before getStatistics
		// reads that actor's numbers. Without a model or actor list the charts stay empty and the
		// table gets null.
		final CtrlStatistics cS = CtrlStatistics.getInstance();

		List<Object> tableDataBase = null;
		getRightView().getBarDataset().clear();
		getRightView().getPieDataset().clear();

		// Both checks guard the actor loop; a model with a null actor list is treated like no
		// model.
		if (getModelController().getIModel() != null && getModelController().getIModel().getActors() != null) {
			tableDataBase = new LinkedList<Object>();
			final Iterator<Actor> i = getModelController().getIModel().getActors().iterator();
			Actor actor = null;
			Double totalElements = new Double(0);

			while (i.hasNext()) {
				actor = i.next();

				/* Update the cS for the current actor */
				cS.initializeStatisticsElement(actor);

				/* Set the values of the table */
				tableDataBase.add(cS.getStatistics());

				/* Set the values of the Bar Chart */
				getRightView().getBarDataset()
					.addValue(cS.getStatistics().getOutgoingDependencies().intValue(),
							this.lang.getLabel("ViewStatistics.columnOutDependencies"), actor.getName());
				// Second series of the same actor column, for incoming dependencies.
				getRightView().getBarDataset()
					.addValue(cS.getStatistics().getIncomingDependencies().intValue(),
							this.lang.getLabel("ViewStatistics.columnInDependencies"), actor.getName());

				/* Set the values of the Pie Chart */
				getRightView().getPieDataset()
					.setValue(actor.getName(),
								cS.getStatistics().getIElements().longValue() + cS.getStatistics().getIElementLinks().longValue());
				// Running total of elements plus element links over all actors, used below to turn
				// the pie values into percentages.
				totalElements += (cS.getStatistics().getIElements() + cS.getStatistics().getIElementLinks());
			}

			/* Re-calc the percentage for the Pie chart having into account all elements */
			if (getRightView().getPieDataset().getKeys() != null) {
				Double auxElementPercentage = null;
				for (final String currentActorPie: (List<String>) getRightView().getPieDataset().getKeys()) {
					// Example: actors with 4 and 6 elements plus links give a total of 10 and pie
					// values 40.0 and 60.0; a zero total gives 0 for every actor instead of a
					// division by zero.
					auxElementPercentage = (totalElements == 0) ? new Double(0) :
							new Double((getRightView().getPieDataset().getValue(currentActorPie).doubleValue() / totalElements)
									* 100);
					getRightView().getPieDataset().setValue(currentActorPie, auxElementPercentage);
				}
			}
		}

		/* Set the values in the table statistics within a table */
		getRightView().getTblStatistics().setInput(tableDataBase);
	}
	/**
	 * Hides or shows the tree and the three statistics widgets together; the mutating methods call
	 * it with false before a change and with true after the refresh.
	 */
	public void setVisibleViews(final boolean visible) {
		getLeftView().getViewTreeNavigator().setJTreeVisible(visible);
		getRightView().getComBarChart().setVisible(visible);
		getRightView().getComPieChart().setVisible(visible);
		getRightView().getTblStatistics().getTable().setVisible(visible);
	}

    /******************************************************************************
	 * Definition of the listeners for each element within the treeNavigator view
	 ******************************************************************************/
	class MouseMenuListener extends MouseAdapter {

		/**
		 * Acts only in the SR view, ignores releases with Shift, Control or Alt held, and treats a
		 * meta-down release, which AWT reports for the right mouse button, as a request for the
		 * clicked node's menu.
		 */
		@Override
		public void mouseReleased(final MouseEvent e) {
			if (!NodeView.SR.equals(actualNodeView)) {
				return;
			}
			ViewTreeNavigator treeView = getLeftView().getViewTreeNavigator();

			if (e.isShiftDown() || e.isControlDown() || e.isAltDown()) {
				return;
			}
			if (e.isMetaDown()) {
				// getRowForLocation gives −1 when no row lies under the pointer; then nothing is
				// selected and no menu opens.
				final int selectedNode = treeView.jTree1.getRowForLocation(e.getX(), e.getY());
				if (selectedNode != -1) {
					// The row is selected first so that the menu actions, which read the last
					// selected path component, act on the clicked node.
					treeView.jTree1.setSelectionRow(selectedNode);
					DefaultMutableTreeNode actualNode = (DefaultMutableTreeNode)treeView.jTree1.getLastSelectedPathComponent();
					popUpRightClick(treeView.jTree1,actualNode,e.getX(),e.getY());
				}
			}
		}

		/**
		 * Picks the popup from the menu type the payload derives from itself and its parent,
		 * prepares that menu's item state and shows it at the click point. Actor menus depend on
		 * the actor's type from the domain, is-a menus on whether the parent has an is-a link, and
		 * relation menus on whether the clicked node is an actor copy.
		 */
		private void popUpRightClick(JTree jTree, DefaultMutableTreeNode actualNode, int x, int y) {
			final DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) actualNode.getParent();
			final InfoElement actualNodeInfo = (InfoElement) actualNode.getUserObject();
			InfoElement parentNodeInfo = null;
			if (parentNode != null) {
				parentNodeInfo = (InfoElement) parentNode.getUserObject();
			}

			MenuType targetMenuElement = actualNodeInfo.getMenuType(parentNodeInfo);
			JPopupMenu associatedPopupMenu = getLeftView().getViewTreeNavigator().getHmMenu().get(targetMenuElement);

			// Checked only with assertions enabled; without them a missing menu fails at show.
			assert (associatedPopupMenu != null);

			// Associated menu configuration needed
			if (MenuType.ACTOR.equals(targetMenuElement)) {
				final Actor actor = getModelController().loadActor(actualNodeInfo.getId());
				initializeActorRelationMenu(actor.getType());
			} else if (MenuType.IS_A.equals(targetMenuElement)) {
				initializeIsAMenu(getModelController().hasIsALink(parentNodeInfo.getId()));
			} else if (MenuType.RELATION.equals(targetMenuElement)) {
				initializeRelationMenu((actualNodeInfo instanceof InfoActor));
			}
			associatedPopupMenu.show(jTree, x, y);
		}
	}

	/**
	 * Handles the iModel menu. Each action runs inside Display.syncExec, which runs the block on
	 * the SWT UI thread and waits for it, as the dialogs open on the navigator's SWT shell.
	 */
	class IModelMenuListener implements ActionListener {

		/******************************************************************************
		 * Definition of the actions for each element within the menu
		 ******************************************************************************/
		@Override
		public void actionPerformed(final ActionEvent e) {
			final Object source = e.getSource();
			if (getLeftView().getViewTreeNavigator().getItemIModelAddActor().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgActor dActor = new CtrlDlgActor(viewTreeNavigator.getShell(), CtrlDlgActor.NEW, selectedNode);
						dActor.open();

						if (dActor.getResult()) {
							// The selected node is the iModel node; its id places the new actor in
							// all four views.
							createActor(selectedNode, dActor.getActor(), true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemIModelEdit().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgIModel dIModel = new CtrlDlgIModel(viewTreeNavigator.getShell(),CtrlDlgActor.EDIT);
						dIModel.open();

						if (dIModel.getResult()) {
							editIModel(selectedNode, dIModel.getIModel(), true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemIModelClear().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						// Clearing asks for no confirmation, unlike the delete items.
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) getLeftView().getViewTreeNavigator().jTree1.getLastSelectedPathComponent();
						clearIModel(selectedNode, true);
					}
				});
			}
		}
	}

	/**
	 * Handles the actor menu; every branch reads the selected node at the time of the action,
	 * which MouseMenuListener set to the clicked row.
	 */
	class ActorMenuListener implements ActionListener {

		/******************************************************************************
		 * Definition of the actions for each element within the menu
		 ******************************************************************************/
		@Override
		public void actionPerformed(final ActionEvent e) {
			final Object source = e.getSource();
			if (getLeftView().getViewTreeNavigator().getItemActorAddRoot().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgSRElementLink dSRElementLink = new CtrlDlgSRElementLink(viewTreeNavigator.getShell(), CtrlDlgSRElementLink.NEW, null, selectedNode);
						dSRElementLink.open();

						if (dSRElementLink.getResult()) {
							// Each chosen element is added as a root of the actor with no link
							// flag, and each addition refreshes and selects its own node.
							for (SRElement srElement : dSRElementLink.getSRElements())
							createSRElement(selectedNode, srElement, null, null, true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemActorAddIsA().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode node = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgActorRelation dActorRelation = new CtrlDlgActorRelation(viewTreeNavigator.getShell(), CtrlDlgActorRelation.NEW, RelationshipType.IS_A, node);
						dActorRelation.open();

						if (dActorRelation.getResult()) {
							// For the is-a family createActorRelation hangs the node under the
							// child actor's node, so the selected node is read only for its
							// payload.
							createActorRelation(node, dActorRelation.getRelationShip(), true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemActorAddIsPartOf().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode node = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgActorRelation dActorRelation = new CtrlDlgActorRelation(viewTreeNavigator.getShell(), CtrlDlgActorRelation.NEW, RelationshipType.IS_PART_OF, node);
						dActorRelation.open();

						if (dActorRelation.getResult()) {
							createActorRelation(node, dActorRelation.getRelationShip(), true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemActorAddInstance().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode node = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgActorRelation dActorRelation = new CtrlDlgActorRelation(viewTreeNavigator.getShell(), CtrlDlgActorRelation.NEW, RelationshipType.INSTANCE_OF, node);
						dActorRelation.open();

						if (dActorRelation.getResult()) {
							createActorRelation(node, dActorRelation.getRelationShip(), true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemActorAddPlays().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode actorNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgActorRelation dActorRelation = new CtrlDlgActorRelation(viewTreeNavigator.getShell(), CtrlDlgActorRelation.NEW, RelationshipType.PLAYS, actorNode);
						dActorRelation.open();

						if (dActorRelation.getResult()) {
							// For plays, covers and occupies the relation node hangs under the
							// selected actor.
							createActorRelation(actorNode, dActorRelation.getRelationShip(), true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemActorAddCovers().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode actorNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgActorRelation dActorRelation = new CtrlDlgActorRelation(viewTreeNavigator.getShell(), CtrlDlgActorRelation.NEW, RelationshipType.COVERS, actorNode);
						dActorRelation.open();

						if (dActorRelation.getResult()) {
							createActorRelation(actorNode, dActorRelation.getRelationShip(), true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemActorAddOccupies().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode actorNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgActorRelation dActorRelation = new CtrlDlgActorRelation(viewTreeNavigator.getShell(), CtrlDlgActorRelation.NEW, RelationshipType.OCCUPIES, actorNode);
						dActorRelation.open();

						if (dActorRelation.getResult()) {
							createActorRelation(actorNode, dActorRelation.getRelationShip(), true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemActorAddDepen().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgDependencyLink dDependencyLink = new CtrlDlgDependencyLink(viewTreeNavigator.getShell(), CtrlDlgDependencyLink.NEW, selectedNode);
						dDependencyLink.open();

						if (dDependencyLink.getResult()) {
							// NEW: the selected node is the depender, so dependerAsParent is
							// false.
							createDependencyLink(selectedNode, dDependencyLink.getDependency(), false, true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemActorAddRDepen().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgDependencyLink dDependencyLink = new CtrlDlgDependencyLink(viewTreeNavigator.getShell(), CtrlDlgDependencyLink.NEW_REVERSED, selectedNode);
						dDependencyLink.open();

						if (dDependencyLink.getResult()) {
							// NEW_REVERSED: the selected node is the dependee, so dependerAsParent
							// is true.
							createDependencyLink(selectedNode, dDependencyLink.getDependency(), true, true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemActorPaste().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						DefaultMutableTreeNode newParentNodeSoftgoal = (DefaultMutableTreeNode) getLeftView().getViewTreeNavigator().jTree1.getLastSelectedPathComponent();
						// Pastes the pending cut element directly under the selected actor.
						pasteSRElement(newParentNodeSoftgoal, true);
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemActorEdit().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgActor dActor = new CtrlDlgActor(viewTreeNavigator.getShell(), CtrlDlgActor.EDIT, selectedNode);
						dActor.open();

						if (dActor.getResult()) {
							editActor(selectedNode, dActor.getActor(), true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemActorDelete().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						final String messageTitle = "DlgDeleteElement.title";
						final String messageConfirmDelete = "DlgDeleteElement.messageConfirm";

						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();

						// openQuestion returns true only when the user confirms; otherwise nothing
						// changes.
						if (MessageDialog.openQuestion(viewTreeNavigator.getShell(), lang.getLabel(messageTitle), lang.getLabel(messageConfirmDelete))) {
							removeActor(selectedNode, true);
						}
					}
				});
			}
		}
	}

	/**
	 * Softgoal menu; the goal, task and resource listeners below repeat the same actions for their
	 * own items.
	 */
	class SoftgoalMenuListener implements ActionListener {

		/******************************************************************************
		 * Definition of the actions for each element within the menu
		 ******************************************************************************/
		@Override
		public void actionPerformed(final ActionEvent e) {
			final Object source = e.getSource();
			if (getLeftView().getViewTreeNavigator().getItemSoftgoalAddDepen().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgDependencyLink dDependencyLink = new CtrlDlgDependencyLink(viewTreeNavigator.getShell(), CtrlDlgDependencyLink.NEW, selectedNode);
						dDependencyLink.open();

						if (dDependencyLink.getResult()) {
							createDependencyLink(selectedNode, dDependencyLink.getDependency(), false, true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemSoftgoalAddRDepen().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgDependencyLink dDependencyLink = new CtrlDlgDependencyLink(viewTreeNavigator.getShell(), CtrlDlgDependencyLink.NEW_REVERSED, selectedNode);
						dDependencyLink.open();

						if (dDependencyLink.getResult()) {
							createDependencyLink(selectedNode, dDependencyLink.getDependency(), true, true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemSoftgoalMeansEnd().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgSRElementLink dSRElementLink = new CtrlDlgSRElementLink(viewTreeNavigator.getShell(), CtrlDlgSRElementLink.NEW, LinkType.MEANS_END, selectedNode);
						dSRElementLink.open();

						if (dSRElementLink.getResult()) {
							for (final SRElement srElement : dSRElementLink.getSRElements()) {
								// Each selected element hangs under the softgoal with the
								// means-end flag, refreshed one at a time.
								createSRElement(selectedNode, srElement, LinkType.MEANS_END, null, true);
							}
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemSoftgoalDecomposition().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgSRElementLink dSRElementLink = new CtrlDlgSRElementLink(viewTreeNavigator.getShell(), CtrlDlgSRElementLink.NEW, LinkType.DECOMPOSITION, selectedNode);
						dSRElementLink.open();

						if (dSRElementLink.getResult()) {
							for (final SRElement srElement : dSRElementLink.getSRElements()) {
								createSRElement(selectedNode, srElement, LinkType.DECOMPOSITION, null, true);
							}
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemSoftgoalContribution().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgContributionLink dContributionLink = new CtrlDlgContributionLink(viewTreeNavigator.getShell(), CtrlDlgSRElementLink.NEW, selectedNode);
						dContributionLink.open();

						if (dContributionLink.getResult()) {
							// The contribution dialog returns one link; its child becomes a
							// contribution copy under the selected node, carrying the contribution
							// type.
							Contribution contribution = (Contribution) dContributionLink.getLink();
							final String type = contribution.getType();
							createSRElement(selectedNode, dContributionLink.getLink().getChild(), LinkType.CONTRIBUTION, type, true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemSoftgoalEdit().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgSRElementLink dSRElementLink = new CtrlDlgSRElementLink(viewTreeNavigator.getShell(), CtrlDlgSRElementLink.EDIT, null, selectedNode);
						dSRElementLink.open();

						if (dSRElementLink.getResult()) {
							// editSRElement keeps the node's link flags, so the edit does not
							// change how the node is attached.
							editSRElement(selectedNode, dSRElementLink.getSRElement(), true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemSoftgoalDelete().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						final String messageTitle = "DlgDeleteElement.title";
						final String messageConfirmDelete = "DlgDeleteElement.messageConfirm";

						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();

						if (MessageDialog.openQuestion(viewTreeNavigator.getShell(),
								lang.getLabel(messageTitle), lang.getLabel(messageConfirmDelete))) {
							removeSRElement(selectedNode, true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemSoftgoalCut().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) getLeftView().
							getViewTreeNavigator().jTree1.getLastSelectedPathComponent();
						// The element is cut in the domain and detached; it comes back only
						// through a paste.
						cutSRElement(selectedNode, true);
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemSoftgoalPaste().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						DefaultMutableTreeNode newParentNode = (DefaultMutableTreeNode) getLeftView().
							getViewTreeNavigator().jTree1.getLastSelectedPathComponent();
						// This item is enabled only after a cut from under a non-actor parent, so
						// the pasted element again lands under an element.
						pasteSRElement(newParentNode, true);
					}
				});
			}
		}
	}

	/**
	 * Same actions as the softgoal menu, bound to the goal items.
	 */
	class GoalMenuListener implements ActionListener {

		/******************************************************************************
		 * Definition of the actions for each element within the menu
		 ******************************************************************************/
		@Override
		public void actionPerformed(final ActionEvent e) {
			final Object source = e.getSource();
			if (getLeftView().getViewTreeNavigator().getItemGoalAddDepen().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgDependencyLink dDependencyLink = new CtrlDlgDependencyLink(viewTreeNavigator.getShell(), CtrlDlgDependencyLink.NEW, selectedNode);
						dDependencyLink.open();

						if (dDependencyLink.getResult()) {
							createDependencyLink(selectedNode, dDependencyLink.getDependency(), false, true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemGoalAddRDepen().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgDependencyLink dDependencyLink = new CtrlDlgDependencyLink(viewTreeNavigator.getShell(), CtrlDlgDependencyLink.NEW_REVERSED, selectedNode);
						dDependencyLink.open();

						if (dDependencyLink.getResult()) {
							createDependencyLink(selectedNode, dDependencyLink.getDependency(), true, true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemGoalMeansEnd().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgSRElementLink dSRElementLink = new CtrlDlgSRElementLink(viewTreeNavigator.getShell(), CtrlDlgSRElementLink.NEW, LinkType.MEANS_END, selectedNode);
						dSRElementLink.open();

						if (dSRElementLink.getResult()) {
							for (final SRElement srElement : dSRElementLink.getSRElements()) {
								createSRElement(selectedNode, srElement, LinkType.MEANS_END, null, true);
							}
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemGoalDecomposition().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgSRElementLink dSRElementLink = new CtrlDlgSRElementLink(viewTreeNavigator.getShell(), CtrlDlgSRElementLink.NEW, LinkType.DECOMPOSITION, selectedNode);
						dSRElementLink.open();

						if (dSRElementLink.getResult()) {
							for (final SRElement srElement : dSRElementLink.getSRElements()) {
								createSRElement(selectedNode, srElement, LinkType.DECOMPOSITION, null, true);
							}
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemGoalContribution().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgContributionLink dContributionLink = new CtrlDlgContributionLink(viewTreeNavigator.getShell(), CtrlDlgSRElementLink.NEW, selectedNode);
						dContributionLink.open();

						if (dContributionLink.getResult()) {
							Contribution contribution = (Contribution) dContributionLink.getLink();
							final String type = contribution.getType();
							createSRElement(selectedNode, dContributionLink.getLink().getChild(), LinkType.CONTRIBUTION, type, true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemGoalEdit().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgSRElementLink dSRElementLink = new CtrlDlgSRElementLink(viewTreeNavigator.getShell(), CtrlDlgSRElementLink.EDIT, null, selectedNode);
						dSRElementLink.open();

						if (dSRElementLink.getResult()) {
							editSRElement(selectedNode, dSRElementLink.getSRElement(), true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemGoalDelete().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						final String messageTitle = "DlgDeleteElement.title";
						final String messageConfirmDelete = "DlgDeleteElement.messageConfirm";

						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();

						if (MessageDialog.openQuestion(viewTreeNavigator.getShell(),
								lang.getLabel(messageTitle), lang.getLabel(messageConfirmDelete))) {
							removeSRElement(selectedNode, true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemGoalCut().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) getLeftView().
							getViewTreeNavigator().jTree1.getLastSelectedPathComponent();
						cutSRElement(selectedNode, true);
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemGoalPaste().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						DefaultMutableTreeNode newParentNode = (DefaultMutableTreeNode) getLeftView().
							getViewTreeNavigator().jTree1.getLastSelectedPathComponent();
						pasteSRElement(newParentNode, true);
					}
				});
			}
		}
	}

	/**
	 * Same actions as the softgoal menu, bound to the task items.
	 */
	class TaskMenuListener implements ActionListener {

		/******************************************************************************
		 * Definition of the actions for each element within the menu
		 ******************************************************************************/
		@Override
		public void actionPerformed(final ActionEvent e) {
			final Object source = e.getSource();
			if (getLeftView().getViewTreeNavigator().getItemTaskAddDepen().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgDependencyLink dDependencyLink = new CtrlDlgDependencyLink(viewTreeNavigator.getShell(), CtrlDlgDependencyLink.NEW, selectedNode);
						dDependencyLink.open();

						if (dDependencyLink.getResult()) {
							createDependencyLink(selectedNode, dDependencyLink.getDependency(), false, true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemTaskAddRDepen().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgDependencyLink dDependencyLink = new CtrlDlgDependencyLink(viewTreeNavigator.getShell(), CtrlDlgDependencyLink.NEW_REVERSED, selectedNode);
						dDependencyLink.open();

						if (dDependencyLink.getResult()) {
							createDependencyLink(selectedNode, dDependencyLink.getDependency(), true, true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemTaskMeansEnd().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgSRElementLink dSRElementLink = new CtrlDlgSRElementLink(viewTreeNavigator.getShell(), CtrlDlgSRElementLink.NEW, LinkType.MEANS_END, selectedNode);
						dSRElementLink.open();

						if (dSRElementLink.getResult()) {
							for (final SRElement srElement : dSRElementLink.getSRElements()) {
								createSRElement(selectedNode, srElement, LinkType.MEANS_END, null, true);
							}
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemTaskDecomposition().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgSRElementLink dSRElementLink = new CtrlDlgSRElementLink(viewTreeNavigator.getShell(), CtrlDlgSRElementLink.NEW, LinkType.DECOMPOSITION, selectedNode);
						dSRElementLink.open();

						if (dSRElementLink.getResult()) {
							for (final SRElement srElement : dSRElementLink.getSRElements()) {
								createSRElement(selectedNode, srElement, LinkType.DECOMPOSITION, null, true);
							}
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemTaskContribution().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgContributionLink dContributionLink = new CtrlDlgContributionLink(viewTreeNavigator.getShell(), CtrlDlgSRElementLink.NEW, selectedNode);
						dContributionLink.open();

						if (dContributionLink.getResult()) {
							Contribution contribution = (Contribution) dContributionLink.getLink();
							final String type = contribution.getType();
							createSRElement(selectedNode, dContributionLink.getLink().getChild(), LinkType.CONTRIBUTION, type, true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemTaskEdit().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgSRElementLink dSRElementLink = new CtrlDlgSRElementLink(viewTreeNavigator.getShell(), CtrlDlgSRElementLink.EDIT, null, selectedNode);
						dSRElementLink.open();

						if (dSRElementLink.getResult()) {
							editSRElement(selectedNode, dSRElementLink.getSRElement(), true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemTaskDelete().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						final String messageTitle = "DlgDeleteElement.title";
						final String messageConfirmDelete = "DlgDeleteElement.messageConfirm";

						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();

						if (MessageDialog.openQuestion(viewTreeNavigator.getShell(),
								lang.getLabel(messageTitle), lang.getLabel(messageConfirmDelete))) {
							removeSRElement(selectedNode, true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemTaskCut().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) getLeftView().
							getViewTreeNavigator().jTree1.getLastSelectedPathComponent();
						cutSRElement(selectedNode, true);
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemTaskPaste().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						DefaultMutableTreeNode newParentNode = (DefaultMutableTreeNode) getLeftView().
							getViewTreeNavigator().jTree1.getLastSelectedPathComponent();
						pasteSRElement(newParentNode, true);
					}
				});
			}
		}
	}

	/**
	 * Same actions as the softgoal menu, bound to the resource items.
	 */
	class ResourceMenuListener implements ActionListener {

		/******************************************************************************
		 * Definition of the actions for each element within the menu
		 ******************************************************************************/
		@Override
		public void actionPerformed(final ActionEvent e) {
			final Object source = e.getSource();
			if (getLeftView().getViewTreeNavigator().getItemResourceAddDepen().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgDependencyLink dDependencyLink = new CtrlDlgDependencyLink(viewTreeNavigator.getShell(), CtrlDlgDependencyLink.NEW, selectedNode);
						dDependencyLink.open();

						if (dDependencyLink.getResult()) {
							createDependencyLink(selectedNode, dDependencyLink.getDependency(), false, true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemResourceAddRDepen().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgDependencyLink dDependencyLink = new CtrlDlgDependencyLink(viewTreeNavigator.getShell(), CtrlDlgDependencyLink.NEW_REVERSED, selectedNode);
						dDependencyLink.open();

						if (dDependencyLink.getResult()) {
							createDependencyLink(selectedNode, dDependencyLink.getDependency(), true, true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemResourceMeansEnd().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgSRElementLink dSRElementLink = new CtrlDlgSRElementLink(viewTreeNavigator.getShell(), CtrlDlgSRElementLink.NEW, LinkType.MEANS_END, selectedNode);
						dSRElementLink.open();

						if (dSRElementLink.getResult()) {
							for (final SRElement srElement : dSRElementLink.getSRElements()) {
								createSRElement(selectedNode, srElement, LinkType.MEANS_END, null, true);
							}
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemResourceDecomposition().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgSRElementLink dSRElementLink = new CtrlDlgSRElementLink(viewTreeNavigator.getShell(), CtrlDlgSRElementLink.NEW, LinkType.DECOMPOSITION, selectedNode);
						dSRElementLink.open();

						if (dSRElementLink.getResult()) {
							for (final SRElement srElement : dSRElementLink.getSRElements()) {
								createSRElement(selectedNode, srElement, LinkType.DECOMPOSITION, null, true);
							}
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemResourceContribution().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgContributionLink dContributionLink = new CtrlDlgContributionLink(viewTreeNavigator.getShell(), CtrlDlgSRElementLink.NEW, selectedNode);
						dContributionLink.open();

						if (dContributionLink.getResult()) {
							Contribution contribution = (Contribution) dContributionLink.getLink();
							final String type = contribution.getType();
							createSRElement(selectedNode, dContributionLink.getLink().getChild(), LinkType.CONTRIBUTION, type, true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemResourceEdit().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgSRElementLink dSRElementLink = new CtrlDlgSRElementLink(viewTreeNavigator.getShell(), CtrlDlgSRElementLink.EDIT, null, selectedNode);
						dSRElementLink.open();

						if (dSRElementLink.getResult()) {
							editSRElement(selectedNode, dSRElementLink.getSRElement(), true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemResourceDelete().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						final String messageTitle = "DlgDeleteElement.title";
						final String messageConfirmDelete = "DlgDeleteElement.messageConfirm";

						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();

						if (MessageDialog.openQuestion(viewTreeNavigator.getShell(),
								lang.getLabel(messageTitle), lang.getLabel(messageConfirmDelete))) {
							removeSRElement(selectedNode, true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemResourceCut().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) getLeftView().
							getViewTreeNavigator().jTree1.getLastSelectedPathComponent();
						cutSRElement(selectedNode, true);
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemResourcePaste().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						DefaultMutableTreeNode newParentNode = (DefaultMutableTreeNode) getLeftView().
							getViewTreeNavigator().jTree1.getLastSelectedPathComponent();
						pasteSRElement(newParentNode, true);
					}
				});
			}
		}
	}

	/**
	 * Dependum menu; the selected node is a dependum copy on either side of a dependency.
	 */
	class DependumMenuListener implements ActionListener {

		/******************************************************************************
		 * Definition of the actions for each element within the menu
		 ******************************************************************************/
		@Override
		public void actionPerformed(final ActionEvent e) {
			final Object source = e.getSource();
			if (getLeftView().getViewTreeNavigator().getItemDependumEdit().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgDependencyLink dDependencyLink = new CtrlDlgDependencyLink(viewTreeNavigator.getShell(), CtrlDlgDependencyLink.EDIT, selectedNode);
						dDependencyLink.open();

						if (dDependencyLink.getResult()) {
							// Editing rebuilds the whole dependency from the selected side, in all
							// views.
							editDependencyLink(selectedNode, dDependencyLink.getDependency(), true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemDependumDelete().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						final String messageTitle = "DlgDeleteElement.title";
						final String messageConfirmDelete = "DlgDeleteElement.messageConfirm";

						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();

						if (MessageDialog.openQuestion(viewTreeNavigator.getShell(),
								lang.getLabel(messageTitle), lang.getLabel(messageConfirmDelete))) {
							// Deletes the dependency in the domain and every dependum node with
							// its id; the two ends stay.
							removeDependencyLink(selectedNode, true);
						}
					}
				});
			}
		}
	}

	class DependerMenuListener implements ActionListener {

		/******************************************************************************
		 * Definition of the actions for each element within the menu
		 ******************************************************************************/
		@Override
		public void actionPerformed(final ActionEvent e) {
			final Object source = e.getSource();
			if (getLeftView().getViewTreeNavigator().getItemDependerGoto().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						final InfoElement selectedNodeInfo = (InfoElement) selectedNode.getUserObject();
						// Jumps to the element's own node with the same id; nothing happens when
						// the search finds none.
						final DefaultMutableTreeNode goToElementNode = goToElement(selectedNodeInfo.getId());
						if (goToElementNode != null) {
							getLeftView().getViewTreeNavigator().selectNodeInTree(goToElementNode);
						}
					}
				});
			}
		}
	}

	class ContributionMenuListener implements ActionListener {

		/******************************************************************************
		 * Definition of the actions for each element within the menu
		 ******************************************************************************/
		@Override
		public void actionPerformed(final ActionEvent e) {
			final Object source = e.getSource();
			if (getLeftView().getViewTreeNavigator().getItemContributionGoto().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						final InfoElement selectedNodeInfo = (InfoElement) selectedNode.getUserObject();
						// The contribution copy is skipped by the id search, so the jump lands on
						// the contributed element's own node.
						final DefaultMutableTreeNode goToElementNode = goToElement(selectedNodeInfo.getId());
						if (goToElementNode != null) {
							getLeftView().getViewTreeNavigator().selectNodeInTree(goToElementNode);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemContributionDelete().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						final String messageTitle = "DlgDeleteElement.title";
						final String messageConfirmDelete = "DlgDeleteElement.messageConfirm";

						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();

						if (MessageDialog.openQuestion(viewTreeNavigator.getShell(),
								lang.getLabel(messageTitle), lang.getLabel(messageConfirmDelete))) {
							// The contribution node carries the contributed element's id under the
							// contributor: only the link between the two is removed.
							removeContributionLink(selectedNode, true);
						}
					}
				});
			}
		}
	}

	class IsAMenuListener implements ActionListener {

		/******************************************************************************
		 * Definition of the actions for each element within the menu
		 ******************************************************************************/
		@Override
		public void actionPerformed(final ActionEvent e) {
			final Object source = e.getSource();
			if (getLeftView().getViewTreeNavigator().getItemIsAGoTo().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
		                DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						final InfoElement selectedNodeInfo = (InfoElement) selectedNode.getUserObject();
						final DefaultMutableTreeNode goToElementNode = goToElement(selectedNodeInfo.getId());
						if (goToElementNode != null) {
							getLeftView().getViewTreeNavigator().selectNodeInTree(goToElementNode);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemIsADelete().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						final String messageTitle = "DlgDeleteElement.title";
						final String messageConfirmDelete = "DlgDeleteElement.messageConfirm";

						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();

						if (MessageDialog.openQuestion(viewTreeNavigator.getShell(),
								lang.getLabel(messageTitle), lang.getLabel(messageConfirmDelete))) {
							// Deleting an is-a node reuses removeActorRelation, which swaps parent
							// and child for nodes without the plays, covers or occupies flag.
							removeActorRelation(selectedNode, true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemIsASRExtend().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgIsALink dIsALink = new CtrlDlgIsALink(viewTreeNavigator.getShell(), CtrlDlgIsALink.NEW, IsALinkType.EXTEND, selectedNode);
						dIsALink.open();

						if (dIsALink.getResult()) {
							// The selected node's parent is used only if the child element has no
							// node yet, since createIsALink then creates the node there.
							DefaultMutableTreeNode dependerNode = (DefaultMutableTreeNode) selectedNode.getParent();
							DefaultMutableTreeNode node = createIsALink(dependerNode, dIsALink.getIsALink(), true);
							if (dIsALink.getSRElements() != null) {
								String type;
								LinkType srElementLinkType;
								// The three lists are read in step, one entry each per element, so
								// the dialog must give them in the same order, with the type and
								// contribution lists at least as long as the element list.
								Iterator<String> it1 = dIsALink.getSrElementLinkContributionType().iterator();
								Iterator<LinkType> it2 = dIsALink.getSrElementLinkTypes().iterator();
								Iterator<SRElement> it3 = dIsALink.getSRElements().iterator();
								while (it3.hasNext()) {
									SRElement srElement = it3.next();
									srElementLinkType = it2.next();
									type = it1.next();
									// Each element hangs under the node returned by createIsALink
									// with its own link type and, for contributions, its
									// contribution type.
									createSRElement(node, srElement, srElementLinkType, type, true);
								}
							}
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemIsASRRedefine().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						// Same steps as the extend action, with REDEFINE as the link type.
						CtrlDlgIsALink dIsALink = new CtrlDlgIsALink(viewTreeNavigator.getShell(), CtrlDlgIsALink.NEW, IsALinkType.REDEFINE, selectedNode);
						dIsALink.open();

						if (dIsALink.getResult()) {
							DefaultMutableTreeNode dependerNode = (DefaultMutableTreeNode) selectedNode.getParent();
							DefaultMutableTreeNode node = createIsALink(dependerNode, dIsALink.getIsALink(), true);
							if (dIsALink.getSRElements() != null) {
								String type;
								LinkType srElementLinkType;
								Iterator<String> it1 = dIsALink.getSrElementLinkContributionType().iterator();
								Iterator<LinkType> it2 = dIsALink.getSrElementLinkTypes().iterator();
								Iterator<SRElement> it3 = dIsALink.getSRElements().iterator();
								while (it3.hasNext()) {
									SRElement srElement = it3.next();
									srElementLinkType = it2.next();
									type = it1.next();
									createSRElement(node, srElement, srElementLinkType, type, true);
								}
							}
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemIsASRRefine().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						// Same steps as the extend action, with REFINE as the link type.
						CtrlDlgIsALink dIsALink = new CtrlDlgIsALink(viewTreeNavigator.getShell(), CtrlDlgIsALink.NEW, IsALinkType.REFINE, selectedNode);
						dIsALink.open();

						if (dIsALink.getResult()) {
							DefaultMutableTreeNode dependerNode = (DefaultMutableTreeNode) selectedNode.getParent();
							DefaultMutableTreeNode node = createIsALink(dependerNode, dIsALink.getIsALink(), true);
							if (dIsALink.getSRElements() != null) {
								String type;
								LinkType srElementLinkType;
								Iterator<String> it1 = dIsALink.getSrElementLinkContributionType().iterator();
								Iterator<LinkType> it2 = dIsALink.getSrElementLinkTypes().iterator();
								Iterator<SRElement> it3 = dIsALink.getSRElements().iterator();
								while (it3.hasNext()) {
									SRElement srElement = it3.next();
									srElementLinkType = it2.next();
									type = it1.next();
									createSRElement(node, srElement, srElementLinkType, type, true);
								}
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Relation menu: go to the related actor, or delete the relation when the delete item is
	 * shown.
	 */
	class RelationMenuListener implements ActionListener {

		/******************************************************************************
		 * Definition of the actions for each element within the menu
		 ******************************************************************************/
		@Override
		public void actionPerformed(final ActionEvent e) {
			final Object source = e.getSource();
			if (getLeftView().getViewTreeNavigator().getItemRelationGoto().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						final InfoElement selectedNodeInfo = (InfoElement) selectedNode.getUserObject();
						// Relation copies are skipped by the id search, so the jump selects the
						// actor's own node.
						final DefaultMutableTreeNode goToElementNode = goToElement(selectedNodeInfo.getId());
						if (goToElementNode != null) {
							getLeftView().getViewTreeNavigator().selectNodeInTree(goToElementNode);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getItemRelationDelete().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						final String messageTitle = "DlgDeleteElement.title";
						final String messageConfirmDelete = "DlgDeleteElement.messageConfirm";

						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();

						if (MessageDialog.openQuestion(viewTreeNavigator.getShell(),
							lang.getLabel(messageTitle), lang.getLabel(messageConfirmDelete))) {
							// removeActorRelation works out which payload is the parent from the
							// node's flags.
							removeActorRelation(selectedNode, true);
						}
					}
				});
			}
		}
	}

	/**
	 * Toolbar buttons of the navigator: move, collapse, expand, change view and search.
	 */
	class TreeNavigatorMenuListener implements ActionListener {

		/******************************************************************************
		 * Definition of the actions for each element within the menu
		 ******************************************************************************/
		@Override
		public void actionPerformed(final ActionEvent e) {
			final Object source = e.getSource();
			if (getLeftView().getViewTreeNavigator().getBtnUp().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						// Moves apply only in the SR view; in the other views these buttons do
						// nothing.
						if (NodeView.SR.equals(actualNodeView)) {
							DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) getLeftView().getViewTreeNavigator().jTree1.getLastSelectedPathComponent();
							// −1 moves the node up one place; the down button below passes +1.
							moveElement(selectedNode, -1, true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getBtnDown().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						if (NodeView.SR.equals(actualNodeView)) {
							DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) getLeftView().getViewTreeNavigator().jTree1.getLastSelectedPathComponent();
							moveElement(selectedNode, 1, true);
						}
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getBtnCollapseAll().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						getLeftView().getViewTreeNavigator().contraureArbre(null);
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getBtnExpandAll().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						getLeftView().getViewTreeNavigator().expandirArbre(null);
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getBtnChangeView().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						// Cycles to the next view and refreshes with its root selected.
						changeNodeView(true);
					}
				});
			} else if (getLeftView().getViewTreeNavigator().getBtnSearch().equals(source)) {
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						ViewTreeNavigator viewTreeNavigator = getLeftView().getViewTreeNavigator();
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) viewTreeNavigator.jTree1.getLastSelectedPathComponent();
						CtrlDlgSearchElement searchElement = new CtrlDlgSearchElement(viewTreeNavigator.getShell(), selectedNode);
						searchElement.open();
					}
				});
			}
		}
	}

	/******************************************************************************
	 * Enum defined to manage each NodeView separately
	 ******************************************************************************/
	public enum NodeView {
		/**
		 * Constants in cycle order; each index has to equal its position from 0 so next() can wrap
		 * with the modulo. The icons are loaded from the classpath when the enum is initialized.
		 */
		SR(0, new ImageIcon(ViewTreeNavigator.class.getResource("/icons/tree/viewSR.gif"))),
		SD(1, new ImageIcon(ViewTreeNavigator.class.getResource("/icons/tree/viewSD.gif"))),
		SDDEPENDEE(2, new ImageIcon(ViewTreeNavigator.class.getResource("/icons/tree/viewSDDEPENDEE.gif"))),
		SDDEPENDER(3, new ImageIcon(ViewTreeNavigator.class.getResource("/icons/tree/viewSDDEPENDER.gif")));

		/**
		 * Place in the cycle that next() reads.
		 */
		private int index;
		private ImageIcon imageIcon;
		/**
		 * Copy added to this view by the latest addNode call; the refresh after a change selects
		 * it. It is held by the enum constant, so every user of this view shares it.
		 */
		private DefaultMutableTreeNode lastInsertNode;

		/**
		 * Registers the constant in iNodeViewMap under its index as it is built, creating the map
		 * on the first constant.
		 */
		NodeView(final int index, final ImageIcon imageIcon) {
			this.index = index;
			this.imageIcon = imageIcon;
			if (iNodeViewMap == null) {
				iNodeViewMap = new HashMap<Integer, NodeView>();
			}
			iNodeViewMap.put(index, this);
		}

		/* Get and set methods */
		public int getIndex() {
			return this.index;
		}

		public ImageIcon getImageIcon() {
			return this.imageIcon;
		}


		public void setLastInsertNode(final DefaultMutableTreeNode lastInsertNode) {
			this.lastInsertNode = lastInsertNode;
		}

		public DefaultMutableTreeNode getLastInsertNode() {
			return this.lastInsertNode;
		}

		/* Move to next NodeView type */
		public NodeView next() {
			// Example: SDDEPENDER has index 3, so (3+1) % 4 = 0 and next() returns SR.
			final Integer nextNodeViewId = (getIndex()+1) % NodeView.values().length;
			return iNodeViewMap.get(nextNodeViewId);
		}
	}
}

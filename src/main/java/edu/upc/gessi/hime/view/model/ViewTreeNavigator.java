package edu.upc.gessi.hime.view.model;

import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.view.model.component.element.InfoElement;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.event.InternalFrameEvent;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.eclipse.swt.widgets.Shell;

/**
 * Internal frame that shows the model elements as a tree, with a toolbar, a description pane for
 * the selected node and one popup menu per element type. It has no title bar and cannot be closed
 * or iconified.
 */
public class ViewTreeNavigator extends internalFrameGeneric   {
	private static final long serialVersionUID = 5921631868917665677L;


	/**
	 * Attributs
	 */
	private Shell parentShell;
	private JButton btnUp;
	private JButton btnDown;
	private JButton btnCollapseAll;
	private JButton btnExpandAll;
	private JButton btnChangeView;
	private JButton btnSearch;
	private HashMap<InfoElement.MenuType, JPopupMenu> hmMenu;
	
	//Menus
	private JPopupMenu menuIModel;
	private JMenuItem itemIModelAddActor;
	private JMenuItem itemIModelClear;
	private JMenuItem itemIModelEdit;
	/**
	 * Keys passed to CtrlLanguage to get each item's label. They are public so other code can use
	 * the same keys.
	 */
	public final static String KEY_ITEM_IMODEL_ADD_ACTOR = "ViewTreeNavigator.ItemIModelAddActor";
	public final static String KEY_ITEM_IMODEL_CLEAR = "ViewTreeNavigator.ItemIModelClear";
	public final static String KEY_ITEM_IMODEL_EDIT = "ViewTreeNavigator.ItemIModelEdit";
	
	private JPopupMenu menuActor;
	private JMenuItem  itemActorAddRoot;
	private JMenuItem  itemActorAddIsA;
	private JMenuItem  itemActorAddIsPartOf;
	private JMenuItem  itemActorAddInstance;
	private JMenuItem  itemActorAddPlays;
	private JMenuItem itemActorAddOccupies;
	private JMenuItem itemActorAddCovers;
	private JMenuItem  itemActorAddDepen;
	private JMenuItem  itemActorAddRDepen;
	private JMenuItem  itemActorPaste;
	private JMenuItem  itemActorEdit;
	private JMenuItem  itemActorDelete;
	public final static String KEY_ITEM_ACTOR_ADD_ROOT = "ViewTreeNavigator.ItemActorAddRoot";
	public final static String KEY_ITEM_ACTOR_ADD_IS_A = "ViewTreeNavigator.ItemActorAddIsA";
	public final static String KEY_ITEM_ACTOR_ADD_IS_PART_OF = "ViewTreeNavigator.ItemActorAddIsPartOf";
	public final static String KEY_ITEM_ACTOR_ADD_INSTANCE = "ViewTreeNavigator.ItemActorAddInstance";
	public final static String KEY_ITEM_ACTOR_ADD_PLAYS = "ViewTreeNavigator.ItemActorAddPlays";
	public final static String KEY_ITEM_ACTOR_ADD_OCCUPIES = "ViewTreeNavigator.ItemActorAddOccupies";
	public final static String KEY_ITEM_ACTOR_ADD_COVERS = "ViewTreeNavigator.ItemActorAddCovers";
	public final static String KEY_ITEM_ACTOR_ADD_DEPEN = "ViewTreeNavigator.ItemActorAddDepen";
	public final static String KEY_ITEM_ACTOR_ADD_R_DEPEN = "ViewTreeNavigator.ItemActorAddRDepen";
	public final static String KEY_ITEM_ACTOR_PASTE = "ViewTreeNavigator.ItemActorPaste";	
	public final static String KEY_ITEM_ACTOR_EDIT = "ViewTreeNavigator.ItemActorEdit";	
	public final static String KEY_ITEM_ACTOR_DELETE = "ViewTreeNavigator.ItemActorDelete";	
	
	private JPopupMenu menuSoftgoal;
	private JMenuItem  itemSoftgoalAddDepen;
	private JMenuItem  itemSoftgoalAddRDepen;
	private JMenuItem  itemSoftgoalMeansEnd;
	private JMenuItem  itemSoftgoalDecomposition;
	private JMenuItem  itemSoftgoalContribution;
	private JMenuItem  itemSoftgoalEdit;
	private JMenuItem  itemSoftgoalDelete;
	private JMenuItem  itemSoftgoalCut;
	private JMenuItem  itemSoftgoalPaste;
	public final static String KEY_ITEM_SOFTGOAL_ADD_DEPEN= "ViewTreeNavigator.ItemSoftgoalAddDepen";
	public final static String KEY_ITEM_SOFTGOAL_ADD_R_DEPEN = "ViewTreeNavigator.ItemSoftgoalAddRDepen";	
	public final static String KEY_ITEM_SOFTGOAL_MEANS_END = "ViewTreeNavigator.ItemSoftgoalMeansEnd";
	public final static String KEY_ITEM_SOFTGOAL_DECOMPOSITION = "ViewTreeNavigator.ItemSoftgoalDecomposition";
	public final static String KEY_ITEM_SOFTGOAL_CONTRIBUTION = "ViewTreeNavigator.ItemSoftgoalContribution";
	public final static String KEY_ITEM_SOFTGOAL_EDIT = "ViewTreeNavigator.ItemSoftgoalEdit";	
	public final static String KEY_ITEM_SOFTGOAL_DELETE = "ViewTreeNavigator.ItemSoftgoalDelete";
	public final static String KEY_ITEM_SOFTGOAL_CUT = "ViewTreeNavigator.ItemSoftgoalCut";
	public final static String KEY_ITEM_SOFTGOAL_PASTE= "ViewTreeNavigator.ItemSoftgoalPaste";
	
	
	private JPopupMenu menuGoal;
	private JMenuItem  itemGoalAddDepen;
	private JMenuItem  itemGoalAddRDepen;
	private JMenuItem  itemGoalMeansEnd;
	private JMenuItem  itemGoalDecomposition;
	private JMenuItem  itemGoalContribution;
	private JMenuItem  itemGoalEdit;
	private JMenuItem  itemGoalDelete;
	private JMenuItem  itemGoalCut;
	private JMenuItem  itemGoalPaste;
	public final static String KEY_ITEM_GOAL_ADD_DEPEN= "ViewTreeNavigator.ItemGoalAddDepen";
	public final static String KEY_ITEM_GOAL_ADD_R_DEPEN = "ViewTreeNavigator.ItemGoalAddRDepen";	
	public final static String KEY_ITEM_GOAL_MEANS_END = "ViewTreeNavigator.ItemGoalMeansEnd";
	public final static String KEY_ITEM_GOAL_DECOMPOSITION = "ViewTreeNavigator.ItemGoalDecomposition";
	public final static String KEY_ITEM_GOAL_CONTRIBUTION = "ViewTreeNavigator.ItemGoalContribution";
	public final static String KEY_ITEM_GOAL_EDIT = "ViewTreeNavigator.ItemGoalEdit";	
	public final static String KEY_ITEM_GOAL_DELETE = "ViewTreeNavigator.ItemGoalDelete";
	public final static String KEY_ITEM_GOAL_CUT = "ViewTreeNavigator.ItemGoalCut";
	public final static String KEY_ITEM_GOAL_PASTE= "ViewTreeNavigator.ItemGoalPaste";
	
	private JPopupMenu menuTask;
	private JMenuItem  itemTaskAddDepen;
	private JMenuItem  itemTaskAddRDepen;
	private JMenuItem  itemTaskMeansEnd;
	private JMenuItem  itemTaskDecomposition;
	private JMenuItem  itemTaskContribution;
	private JMenuItem  itemTaskEdit;
	private JMenuItem  itemTaskDelete;
	private JMenuItem  itemTaskCut;
	private JMenuItem  itemTaskPaste;
	public final static String KEY_ITEM_TASK_ADD_DEPEN= "ViewTreeNavigator.ItemTaskAddDepen";
	public final static String KEY_ITEM_TASK_ADD_R_DEPEN = "ViewTreeNavigator.ItemTaskAddRDepen";	
	public final static String KEY_ITEM_TASK_MEANS_END = "ViewTreeNavigator.ItemTaskMeansEnd";
	public final static String KEY_ITEM_TASK_DECOMPOSITION = "ViewTreeNavigator.ItemTaskDecomposition";
	public final static String KEY_ITEM_TASK_CONTRIBUTION = "ViewTreeNavigator.ItemTaskContribution";
	public final static String KEY_ITEM_TASK_EDIT = "ViewTreeNavigator.ItemTaskEdit";	
	public final static String KEY_ITEM_TASK_DELETE = "ViewTreeNavigator.ItemTaskDelete";
	public final static String KEY_ITEM_TASK_CUT = "ViewTreeNavigator.ItemTaskCut";
	public final static String KEY_ITEM_TASK_PASTE= "ViewTreeNavigator.ItemTaskPaste";

	
	private JPopupMenu menuResource;
	private JMenuItem  itemResourceAddDepen;
	private JMenuItem  itemResourceAddRDepen;
	private JMenuItem  itemResourceMeansEnd;
	private JMenuItem  itemResourceDecomposition;
	private JMenuItem  itemResourceContribution;
	private JMenuItem  itemResourceEdit;
	private JMenuItem  itemResourceDelete;
	private JMenuItem  itemResourceCut;
	private JMenuItem  itemResourcePaste;
	public final static String KEY_ITEM_RESOURCE_ADD_DEPEN= "ViewTreeNavigator.ItemResourceAddDepen";
	public final static String KEY_ITEM_RESOURCE_ADD_R_DEPEN = "ViewTreeNavigator.ItemResourceAddRDepen";	
	public final static String KEY_ITEM_RESOURCE_MEANS_END = "ViewTreeNavigator.ItemResourceMeansEnd";
	public final static String KEY_ITEM_RESOURCE_DECOMPOSITION = "ViewTreeNavigator.ItemResourceDecomposition";
	public final static String KEY_ITEM_RESOURCE_CONTRIBUTION = "ViewTreeNavigator.ItemResourceContribution";
	public final static String KEY_ITEM_RESOURCE_EDIT = "ViewTreeNavigator.ItemResourceEdit";	
	public final static String KEY_ITEM_RESOURCE_DELETE = "ViewTreeNavigator.ItemResourceDelete";
	public final static String KEY_ITEM_RESOURCE_CUT = "ViewTreeNavigator.ItemResourceCut";
	public final static String KEY_ITEM_RESOURCE_PASTE= "ViewTreeNavigator.ItemResourcePaste";

	
	private JPopupMenu menuDependum;
	private JMenuItem  itemDependumEdit;
	private JMenuItem  itemDependumDelete;
	public final static String KEY_ITEM_DEPENDUM_EDIT = "ViewTreeNavigator.ItemDependumEdit";
	public final static String KEY_ITEM_DEPENDUM_DELETE = "ViewTreeNavigator.ItemDependumDelete";
	
	
	private JPopupMenu menuDepender;
	private JMenuItem  itemDependerGoto;
	public final static String KEY_ITEM_DEPENDER_GOTO = "ViewTreeNavigator.ItemDependerGoto";
	
		
	private JPopupMenu menuContribution;
	private JMenuItem itemContributionGoto;
	private JMenuItem itemContributionDelete;
	public final static String KEY_ITEM_CONTRIBUTION_GOTO = "ViewTreeNavigator.ItemContributionGoto";
	public final static String KEY_ITEM_CONTRIBUTION_DELETE = "ViewTreeNavigator.ItemContributionDelete";
	
	private JPopupMenu menuRelation;
	private JMenuItem itemRelationGoto;
	private JMenuItem itemRelationDelete;
	public final static String KEY_ITEM_RELATION_GOTO = "ViewTreeNavigator.ItemRelationGoto";
	public final static String KEY_ITEM_RELATION_DELETE = "ViewTreeNavigator.ItemRelationDelete";
	
	private JPopupMenu menuIsA;
	private JMenuItem itemIsAGoTo;
	private JMenuItem itemIsADelete;
	private JMenuItem itemIsASRRefine;
	private JMenuItem itemIsASRExtend;
	private JMenuItem itemIsASRRedefine;
	public final static String KEY_ITEM_IS_A_GOTO = "ViewTreeNavigator.ItemIsAGoto";
	public final static String KEY_ITEM_IS_A_DELETE = "ViewTreeNavigator.ItemIsADelete";
	public final static String KEY_ITEM_IS_A_R_REFINE = "ViewTreeNavigator.ItemIsARRefine";
	public final static String KEY_ITEM_IS_A_R_EXTEND = "ViewTreeNavigator.ItemIsARExtend";
	public final static String KEY_ITEM_IS_A_R_REDEFINE = "ViewTreeNavigator.ItemIsARRedefine";
	
	//Icones
	private ImageIcon iconSRElement;
	private ImageIcon iconDependency;
	private ImageIcon iconInverseDependency;
	private ImageIcon iconMeanEnd;
	private ImageIcon iconDecomposition;
	private ImageIcon iconContribution;
	private ImageIcon iconEdit;
	private ImageIcon iconCut;
	private ImageIcon iconPaste;
	private ImageIcon iconDelete;
	
	//Etiquetes
	private CtrlLanguage lang;
	
	/**
	 * Constructor
	 * @param strTitol
	 * @param iWidth
	 * @param iHeight
	 * @param col
	 */
	public ViewTreeNavigator(String strTitol, int iWidth, int iHeight, Color col, Shell parentShell) {
		// lang is set after the super call and before jbInit because every menu label is read from
		// it. Any failure in this block is only printed, so the frame is still built, but the
		// fields set later in the block may stay null.
		super(strTitol, iWidth, iHeight, col);
		this.parentShell = parentShell;
		lang = CtrlLanguage.getInstance();
		
		try {
			jbInit();
			setCustomTreeCellRenderer(new TreeNavigatorCellRenderer());
			// A zero minimum size lets the enclosing layout shrink this frame as far as it needs
			// to.
			this.setMinimumSize(new Dimension(0,0));
			this.setResizable(true);
			this.setClosable(false);
			this.setIconifiable(false);
			this.setBorder(null);
			((BasicInternalFrameUI)this.getUI()).setNorthPane(null);
			this.showHTreeScroll();
			createToolBar();
			this.show();
		}
		catch(Exception e) {
			System.out.println(getClass().getName()+".ViewTreeNavigator: " + e.getMessage());
		}
	}
	
	/**
	 * Creacio de la barrar d'eines has seu inicialitzacio de cada botó
	 */
	private void createToolBar() {
		// getResource returns null when the image is not on the classpath, and ImageIcon cannot be
		// built from a null URL; here that failure is caught by the constructor.
		btnUp = new JButton(new ImageIcon(ViewTreeNavigator.class.getResource("/icons/tree/up.gif")));
		btnDown = new JButton(new ImageIcon(ViewTreeNavigator.class.getResource("/icons/tree/down.gif")));
		btnCollapseAll = new JButton(new ImageIcon(ViewTreeNavigator.class.getResource("/icons/tree/collapseAll.gif")));
		btnExpandAll = new JButton(new ImageIcon(ViewTreeNavigator.class.getResource("/icons/tree/expandAll.gif")));
		btnChangeView = new JButton(new ImageIcon(ViewTreeNavigator.class.getResource("/icons/tree/viewSR.gif")));
		btnSearch = new JButton(new ImageIcon(ViewTreeNavigator.class.getResource("/icons/tree/search.gif")));
		
		JToolBar barra = new JToolBar();
		barra.add(btnUp);
		barra.add(btnDown);
		barra.addSeparator();
		barra.add(btnCollapseAll);
		barra.add(btnExpandAll);
		barra.add(btnChangeView);
		barra.add(btnSearch);
	    barra.setOpaque(true);
	    // Right-to-left orientation lays the buttons out from the right edge, so btnUp ends up
	    // rightmost and btnSearch leftmost.
	    barra.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
	    // The buttons are only created here; their actions have to be attached by whoever reads
	    // them through the getters.
	    addToolBar(barra);
	}
	
	/**
	 * Keeps the current position and only applies the new size
	 */
	public void reshape(int iX, int iY, int w, int h) {
		super.reshape(getX(), getY(), w, h);
	}
	
	/**
	 * Does nothing: this view is not closable
	 */
	public void internalFrameClosing(InternalFrameEvent arg) { }
	
	/**
	 * Always returns true
	 */
	public boolean sameId(Object o) { 
		// Every object counts as having the same id as this view.
		return true;
	}

	@Override
	protected TreeNode initializeTreeNodes() {
		// The initial root is an empty node with no user object; the real content is put in later
		// through setRoot or insertNode.
		return new DefaultMutableTreeNode();
	}

	/**
	 * whenever the selected item changes in the elements tree now, secondary panel should be reconfigured
	 */
	protected void jTree1_valueChanged(DefaultMutableTreeNode node) {
		// The node's user object must be a non-null InfoElement; the empty root made by
		// initializeTreeNodes has no user object.
		InfoElement infoElementSeleccionat = (InfoElement)(node.getUserObject());
		
		
		
		// The description is placed between the HTML head and tail without escaping, so any markup
		// it holds is rendered by the editor pane.
		jEditorPane1.setText(getHtmlHead() + infoElementSeleccionat.getDescription() + getHtmlTail());
		jEditorPane1.setCaretPosition(0); //per fer scroll al principi		

	}
	/**
	 * Opens the document and the FONT element that getHtmlTail closes; the two must be changed
	 * together to stay balanced.
	 */
	private String getHtmlHead(){
		return "<HTML>" +
				"<HEAD>" +
				"</HEAD>" +
				"<BODY><FONT face=\"arial\" size=\"3\">"; 
	}
	
	private String getHtmlTail(){
			return "</FONT></BODY></HTML>";

	}
	

	/**
	 * Kept empty, so a right click on a node does nothing within this class.
	 */
	@Override
	protected void popUpNodeActionsOnRightClick(DefaultMutableTreeNode node,
			int iX, int iY) {
		
	}

	@Override
	protected void initPopUpMenus() {
		// Icons are loaded first because the element menus are built with them. initializeMenu
		// must stay last: it stores the menu objects that the methods above create, and called
		// earlier it would put nulls into the map.
		initializeImageMenu();
		initializeIModelMenu();
		initializeActorsMenu();
		initializeContributionMenu();
		initializeSoftgoalMenu();
		initializeGoalMenu();
		initializeTaskMenu();
		initializeResourceMenu();
		initializeDependerMenu();
		initializeDependumMenu();
		initializeIsAMenu();
		initializeRelationMenu();
		initializeMenu();
	}
	
	private void initializeMenu() {
		// Maps each menu type to the popup to show for it. A type that is not put here gives null
		// from get, and replacing a menu field later does not update this map.
		hmMenu = new HashMap<InfoElement.MenuType, JPopupMenu>();
		
		//S'associa el ID del Menu amb el raio genererc JPopupMenu
		hmMenu.put(InfoElement.MenuType.IMODEL, menuIModel);
		hmMenu.put(InfoElement.MenuType.DEPENDUM, menuDependum);
		hmMenu.put(InfoElement.MenuType.DEPENDER, menuDepender);
		hmMenu.put(InfoElement.MenuType.CONTRIBUTION, menuContribution);
		hmMenu.put(InfoElement.MenuType.ACTOR, menuActor);
		hmMenu.put(InfoElement.MenuType.TASK, menuTask);
		hmMenu.put(InfoElement.MenuType.RESOURCE, menuResource);
		hmMenu.put(InfoElement.MenuType.GOAL, menuGoal);
		hmMenu.put(InfoElement.MenuType.SOFTGOAL, menuSoftgoal);
		hmMenu.put(InfoElement.MenuType.IS_A, menuIsA);
		hmMenu.put(InfoElement.MenuType.RELATION, menuRelation);
		
		
	}

	private void initializeImageMenu() {
		// All menu icons come from the classpath; a missing file fails here, before any of the
		// menus is built.
		iconSRElement = new ImageIcon(ViewTreeNavigator.class.getResource("/icons/tree/menu/itemSRElement.gif"));
		iconDependency = new ImageIcon(ViewTreeNavigator.class.getResource("/icons/tree/menu/itemDependency.gif"));
		iconInverseDependency = new ImageIcon(ViewTreeNavigator.class.getResource("/icons/tree/menu/itemInverseDependency.gif"));
		iconMeanEnd = new ImageIcon(ViewTreeNavigator.class.getResource("/icons/tree/menu/itemMeansEnd.gif"));
		iconDecomposition = new ImageIcon(ViewTreeNavigator.class.getResource("/icons/tree/menu/itemDecomposition.gif"));
		iconContribution = new ImageIcon(ViewTreeNavigator.class.getResource("/icons/tree/menu/itemContribution.gif"));
		iconEdit = new ImageIcon(ViewTreeNavigator.class.getResource("/icons/tree/menu/itemEdit.gif"));
		iconCut = new ImageIcon(ViewTreeNavigator.class.getResource("/icons/tree/menu/itemCut.gif"));
		iconPaste = new ImageIcon(ViewTreeNavigator.class.getResource("/icons/tree/menu/itemPaste.gif"));
		iconDelete = new ImageIcon(ViewTreeNavigator.class.getResource("/icons/tree/menu/itemDelete.gif"));
	}
	
	

	private void initializeIModelMenu() {
		menuIModel = new JPopupMenu();
		itemIModelAddActor = new JMenuItem(lang.getLabel(KEY_ITEM_IMODEL_ADD_ACTOR));
		itemIModelClear = new JMenuItem(lang.getLabel(KEY_ITEM_IMODEL_CLEAR));
		itemIModelEdit = new JMenuItem(lang.getLabel(KEY_ITEM_IMODEL_EDIT));
		
		
		menuIModel.add(itemIModelAddActor);
		menuIModel.addSeparator();
		menuIModel.add(itemIModelEdit);
		menuIModel.add(itemIModelClear);
	}

	private void initializeActorsMenu() {
		menuActor = new JPopupMenu();
		// Labels come from CtrlLanguage with the KEY_ constants, so a key has to exist in the
		// language resources for the item to have text. Only some items are given an icon.
		itemActorAddRoot = new JMenuItem(lang.getLabel(KEY_ITEM_ACTOR_ADD_ROOT), iconSRElement);
		itemActorAddIsA = new JMenuItem(lang.getLabel(KEY_ITEM_ACTOR_ADD_IS_A));
		itemActorAddIsPartOf = new JMenuItem(lang.getLabel(KEY_ITEM_ACTOR_ADD_IS_PART_OF));
		itemActorAddInstance = new JMenuItem(lang.getLabel(KEY_ITEM_ACTOR_ADD_INSTANCE));
		itemActorAddPlays = new JMenuItem(lang.getLabel(KEY_ITEM_ACTOR_ADD_PLAYS));
		itemActorAddOccupies = new JMenuItem(lang.getLabel(KEY_ITEM_ACTOR_ADD_OCCUPIES));
		itemActorAddCovers = new JMenuItem(lang.getLabel(KEY_ITEM_ACTOR_ADD_COVERS));
		itemActorAddDepen = new JMenuItem(lang.getLabel(KEY_ITEM_ACTOR_ADD_DEPEN), iconDependency);
		itemActorAddRDepen = new JMenuItem(lang.getLabel(KEY_ITEM_ACTOR_ADD_R_DEPEN), iconInverseDependency);
		itemActorPaste = new JMenuItem(lang.getLabel(KEY_ITEM_ACTOR_PASTE), iconPaste);
		itemActorEdit = new JMenuItem(lang.getLabel(KEY_ITEM_ACTOR_EDIT), iconEdit);
		itemActorDelete = new JMenuItem(lang.getLabel(KEY_ITEM_ACTOR_DELETE), iconDelete);
		
		// The order of add calls, not the order of creation, sets the order shown in the menu;
		// separators split it into the add-element, dependency, paste and edit/delete groups.
		menuActor.add(itemActorAddRoot);
		menuActor.addSeparator();
		menuActor.add(itemActorAddIsA);
		menuActor.add(itemActorAddIsPartOf);
		menuActor.add(itemActorAddIsPartOf);
		menuActor.add(itemActorAddInstance);
		menuActor.add(itemActorAddPlays);
		menuActor.add(itemActorAddCovers);
		menuActor.add(itemActorAddOccupies);
		menuActor.addSeparator();
		menuActor.add(itemActorAddDepen);
		menuActor.add(itemActorAddRDepen);
		menuActor.addSeparator();
		menuActor.add(itemActorPaste);
		menuActor.addSeparator();
		menuActor.add(itemActorEdit);
		menuActor.add(itemActorDelete);
	}
	
	private void initializeSoftgoalMenu() {
		menuSoftgoal = new JPopupMenu();
		itemSoftgoalAddDepen = new JMenuItem(lang.getLabel(KEY_ITEM_SOFTGOAL_ADD_DEPEN), iconDependency);
		itemSoftgoalAddRDepen = new JMenuItem(lang.getLabel(KEY_ITEM_SOFTGOAL_ADD_R_DEPEN), iconInverseDependency);
		itemSoftgoalMeansEnd = new JMenuItem(lang.getLabel(KEY_ITEM_SOFTGOAL_MEANS_END), iconMeanEnd);
		itemSoftgoalDecomposition = new JMenuItem(lang.getLabel(KEY_ITEM_SOFTGOAL_DECOMPOSITION), iconDecomposition);
		itemSoftgoalContribution = new JMenuItem(lang.getLabel(KEY_ITEM_SOFTGOAL_CONTRIBUTION), iconContribution);
		itemSoftgoalEdit = new JMenuItem(lang.getLabel(KEY_ITEM_SOFTGOAL_EDIT), iconEdit);
		itemSoftgoalDelete = new JMenuItem(lang.getLabel(KEY_ITEM_SOFTGOAL_DELETE), iconDelete);
		itemSoftgoalCut = new JMenuItem(lang.getLabel(KEY_ITEM_SOFTGOAL_CUT), iconCut);
		itemSoftgoalPaste= new JMenuItem(lang.getLabel(KEY_ITEM_SOFTGOAL_PASTE), iconPaste);
		
		// Softgoal, goal, task and resource menus share one layout: dependencies, then links, then
		// cut and paste, then edit and delete.
		menuSoftgoal.add(itemSoftgoalAddDepen);
		menuSoftgoal.add(itemSoftgoalAddRDepen);
		menuSoftgoal.addSeparator();
		menuSoftgoal.add(itemSoftgoalMeansEnd);
		menuSoftgoal.add(itemSoftgoalDecomposition);
		menuSoftgoal.add(itemSoftgoalContribution);
		menuSoftgoal.addSeparator();
		menuSoftgoal.add(itemSoftgoalCut);
		menuSoftgoal.add(itemSoftgoalPaste);
		menuSoftgoal.addSeparator();
		menuSoftgoal.add(itemSoftgoalEdit);
		menuSoftgoal.add(itemSoftgoalDelete);
		
	}
	
	private void initializeGoalMenu() {
		menuGoal = new JPopupMenu();
		itemGoalAddDepen = new JMenuItem(lang.getLabel(KEY_ITEM_GOAL_ADD_DEPEN), iconDependency);
		itemGoalAddRDepen = new JMenuItem(lang.getLabel(KEY_ITEM_GOAL_ADD_R_DEPEN), iconInverseDependency);
		itemGoalMeansEnd = new JMenuItem(lang.getLabel(KEY_ITEM_GOAL_MEANS_END), iconMeanEnd);
		itemGoalDecomposition = new JMenuItem(lang.getLabel(KEY_ITEM_GOAL_DECOMPOSITION), iconDecomposition);
		itemGoalContribution = new JMenuItem(lang.getLabel(KEY_ITEM_GOAL_CONTRIBUTION), iconContribution);
		itemGoalEdit = new JMenuItem(lang.getLabel(KEY_ITEM_GOAL_EDIT), iconEdit);
		itemGoalDelete = new JMenuItem(lang.getLabel(KEY_ITEM_GOAL_DELETE), iconDelete);
		itemGoalCut = new JMenuItem(lang.getLabel(KEY_ITEM_GOAL_CUT), iconCut);
		itemGoalPaste= new JMenuItem(lang.getLabel(KEY_ITEM_GOAL_PASTE), iconPaste);
		
		menuGoal.add(itemGoalAddDepen);
		menuGoal.add(itemGoalAddRDepen);
		menuGoal.addSeparator();
		menuGoal.add(itemGoalMeansEnd);
		menuGoal.add(itemGoalDecomposition);
		menuGoal.add(itemGoalContribution);
		menuGoal.addSeparator();
		menuGoal.add(itemGoalCut);
		menuGoal.add(itemGoalPaste);
		menuGoal.addSeparator();
		menuGoal.add(itemGoalEdit);
		menuGoal.add(itemGoalDelete);
		
	}
	
	private void initializeTaskMenu() {
		menuTask = new JPopupMenu();
		itemTaskAddDepen = new JMenuItem(lang.getLabel(KEY_ITEM_TASK_ADD_DEPEN), iconDependency); 
		itemTaskAddRDepen = new JMenuItem(lang.getLabel(KEY_ITEM_TASK_ADD_R_DEPEN), iconInverseDependency);
		itemTaskMeansEnd= new JMenuItem(lang.getLabel(KEY_ITEM_TASK_MEANS_END), iconMeanEnd);
		itemTaskDecomposition = new JMenuItem(lang.getLabel(KEY_ITEM_TASK_DECOMPOSITION), iconDecomposition); 
		itemTaskContribution= new JMenuItem(lang.getLabel(KEY_ITEM_TASK_CONTRIBUTION), iconContribution);
		itemTaskEdit = new JMenuItem(lang.getLabel(KEY_ITEM_TASK_EDIT), iconEdit);
		itemTaskDelete = new JMenuItem(lang.getLabel(KEY_ITEM_TASK_DELETE), iconDelete);
		itemTaskCut= new JMenuItem(lang.getLabel(KEY_ITEM_TASK_CUT), iconCut);
		itemTaskPaste= new JMenuItem(lang.getLabel(KEY_ITEM_TASK_PASTE), iconPaste);
		
		menuTask.add(itemTaskAddDepen);
		menuTask.add(itemTaskAddRDepen);
		menuTask.addSeparator();
		menuTask.add(itemTaskMeansEnd);
		menuTask.add(itemTaskDecomposition);
		menuTask.add(itemTaskContribution);
		menuTask.addSeparator();
		menuTask.add(itemTaskCut);
		menuTask.add(itemTaskPaste);
		menuTask.addSeparator();
		menuTask.add(itemTaskEdit);
		menuTask.add(itemTaskDelete);
		
	}
	
	private void initializeResourceMenu() {
		menuResource = new JPopupMenu();
		itemResourceAddDepen = new JMenuItem(lang.getLabel(KEY_ITEM_RESOURCE_ADD_DEPEN), iconDependency);
		itemResourceAddRDepen = new JMenuItem(lang.getLabel(KEY_ITEM_RESOURCE_ADD_R_DEPEN), iconInverseDependency);
		itemResourceMeansEnd = new JMenuItem(lang.getLabel(KEY_ITEM_RESOURCE_MEANS_END), iconMeanEnd);
		itemResourceDecomposition = new JMenuItem(lang.getLabel(KEY_ITEM_RESOURCE_DECOMPOSITION), iconDecomposition);
		itemResourceContribution = new JMenuItem(lang.getLabel(KEY_ITEM_RESOURCE_CONTRIBUTION), iconContribution);
		itemResourceEdit = new JMenuItem(lang.getLabel(KEY_ITEM_RESOURCE_EDIT), iconEdit);
		itemResourceDelete = new JMenuItem(lang.getLabel(KEY_ITEM_RESOURCE_DELETE), iconDelete);
		itemResourceCut = new JMenuItem(lang.getLabel(KEY_ITEM_RESOURCE_CUT), iconCut);
		itemResourcePaste= new JMenuItem(lang.getLabel(KEY_ITEM_RESOURCE_PASTE), iconPaste);
		
		menuResource.add(itemResourceAddDepen);
		menuResource.add(itemResourceAddRDepen);
		menuResource.addSeparator();
		menuResource.add(itemResourceMeansEnd);
		menuResource.add(itemResourceDecomposition);
		menuResource.add(itemResourceContribution);
		menuResource.addSeparator();
		menuResource.add(itemResourceCut);
		menuResource.add(itemResourcePaste);
		menuResource.addSeparator();
		menuResource.add(itemResourceEdit);
		menuResource.add(itemResourceDelete);
		
	}
	
	private void initializeDependumMenu() {
		menuDependum = new JPopupMenu();
		itemDependumEdit = new JMenuItem(lang.getLabel(KEY_ITEM_DEPENDUM_EDIT), iconEdit);
		itemDependumDelete  = new JMenuItem(lang.getLabel(KEY_ITEM_DEPENDUM_DELETE), iconDelete);
		
		menuDependum.add(itemDependumEdit);
		menuDependum.add(itemDependumDelete);
	}
	
	private void initializeDependerMenu() {
		menuDepender = new JPopupMenu();
		itemDependerGoto = new JMenuItem(lang.getLabel(KEY_ITEM_DEPENDER_GOTO));
		menuDepender.add(itemDependerGoto);
	}
	private void initializeIsAMenu() {
		menuIsA = new JPopupMenu();
		itemIsAGoTo = new JMenuItem(lang.getLabel(KEY_ITEM_IS_A_GOTO));
		itemIsADelete = new JMenuItem(lang.getLabel(KEY_ITEM_IS_A_DELETE), iconDelete);
		itemIsASRExtend = new JMenuItem(lang.getLabel(KEY_ITEM_IS_A_R_EXTEND));
		itemIsASRRedefine = new JMenuItem(lang.getLabel(KEY_ITEM_IS_A_R_REDEFINE));
		itemIsASRRefine = new JMenuItem(lang.getLabel(KEY_ITEM_IS_A_R_REFINE));
				
		// The refine, extend and redefine items sit below the separator, apart from go-to and
		// delete.
		menuIsA.add(itemIsAGoTo);
		menuIsA.add(itemIsADelete);
		menuIsA.addSeparator();
		menuIsA.add(itemIsASRExtend);
		menuIsA.add(itemIsASRRedefine);
		menuIsA.add(itemIsASRRefine);
	}
	
	private void initializeRelationMenu() {
		menuRelation = new JPopupMenu();
		itemRelationGoto = new JMenuItem(lang.getLabel(KEY_ITEM_RELATION_GOTO));
		itemRelationDelete = new JMenuItem(lang.getLabel(KEY_ITEM_RELATION_DELETE), iconDelete);

		menuRelation.add(itemRelationGoto);
		menuRelation.add(itemRelationDelete);
	}
	
	
	private void initializeContributionMenu() {
		menuContribution = new JPopupMenu();
		itemContributionGoto = new JMenuItem(lang.getLabel(KEY_ITEM_CONTRIBUTION_GOTO));
		itemContributionDelete = new JMenuItem(lang.getLabel(KEY_ITEM_CONTRIBUTION_DELETE),iconDelete);
		menuContribution.add(itemContributionGoto);
		menuContribution.add(itemContributionDelete);
	}
	
	
	/**
	 * @return the parentShell
	 */
	public Shell getShell() {
		// Returns the SWT shell given to the constructor; this class only stores it.
		return parentShell;
	}
	
	
	public void expandirArbre(JTree tree){
		// A null tree means this view's own jTree1.
		if(tree==null){
			tree= this.jTree1;
		}
		// getRowCount is re-read on each pass, so rows that appear after an expansion are also
		// visited and expanded, which opens the whole tree and not just the rows visible at the
		// start.
		for (int i = 0; i < tree.getRowCount(); i++) {
			tree.expandRow(i);
		}
	}
	
	
	
	
	public void contraureArbre(JTree tree){
		if(tree==null){
			tree = this.jTree1;
		}
		
		// Walks from the last row to the first because collapsing a row removes the rows under it;
		// going upward means the indexes still to be visited are not shifted by the collapse.
		for (int i = tree.getRowCount()-1; i >= 0; i--) {
			tree.collapseRow(i);
		}
	}
	
	
	public void expandTreeAPartirDeNode(DefaultMutableTreeNode node){
		if(node==null){
			node = (DefaultMutableTreeNode)jTree1.getModel().getRoot();
		}
		// Scrolling to the path first expands its ancestors, so getRowForPath below returns the
		// node's real row; for a hidden node JTree would return -1.
		jTree1.scrollPathToVisible(new TreePath(node.getPath()));
		expandJTreeNode(this.jTree1, this.jTree1.getModel(), node, jTree1.getRowForPath(new TreePath(node.getPath())), -1);
				
	}
	
	public void contrauTreeAPartirDeNode(DefaultMutableTreeNode node){
		if(node==null){
			node = (DefaultMutableTreeNode)jTree1.getModel().getRoot();
		}
		// A null node means the root. No scroll is done first, so the row passed on is whatever
		// getRowForPath gives for the node as it is currently shown.
		collapseJTreeNode(this.jTree1,this.jTree1.getModel(), node, jTree1.getRowForPath(new TreePath(node.getPath())), -1);
	}
	public void actualitzaArbre(){

		// Hands the current root back to setRoot; the root node object itself stays the same.
		setRoot((DefaultMutableTreeNode)jTree1.getModel().getRoot());
	}
	
	
	/**
	 * Expands node (found at row) and walks its children in the visible rows, returning the last
	 * row it reached so the caller can resume scanning just after this subtree. A depth of -1
	 * never reaches 0 when decremented (-1, -2, -3 ...), so it expands every level; a depth of 1
	 * expands node and then each non-leaf child, but not the grandchildren, because the children
	 * are visited with depth 0.
	 */
	private int expandJTreeNode(JTree tree, TreeModel model, Object node, int row, int depth){
		if(node!=null){
			//si el element és fulla no cal fer res
			if(model.isLeaf(node) ){ 
				// A leaf has no row to expand, so the row is returned unchanged and the caller
				// carries on from it.
				return row;
			}
			tree.expandRow(row);
			//Process depth of -1 (expand everything) or greater than 0
			if (depth != 0) {
	             // Scan the node's children
				for(int i=0; row + 1 < tree.getRowCount() && i < model.getChildCount(node); i++){
					row++;
					Object child = model.getChild(node, i);
					if (child == null){
						break;
					}
					TreePath path = null;
					//segueix fins que encontri el path
					while(( path = tree.getPathForRow(row) )!= null && path.getLastPathComponent() != child){ //fins a l'ultim subarbre
						row++;
					}             
					// If path is null, we encountered the end of the jtree.
					if (path == null) {
						break;
					} 
					// The recursive call returns the last row inside the child's subtree, so the
					// next child is searched for from there rather than from the child's own row.
					row = expandJTreeNode(tree, model, child, row, depth - 1);
				}
				}

			
		}
		return row;
	
	}
	
	/**
	 * Collapses the row of node and then scans its children with the same row bookkeeping as
	 * expandJTreeNode. A leaf returns row unchanged.
	 */
	private int collapseJTreeNode(JTree tree, TreeModel model, Object node, int row, int depth){
		if(node!=null){
			//si el element és fulla no cal fer res
			if(model.isLeaf(node) ){ 
				return row;
			}
			tree.collapseRow(row);
			//Process depth of -1 (expand everything) or greater than 0
			if (depth != 0) {
	             // Scan the node's children
				for(int i=0; row + 1 < tree.getRowCount() && i < model.getChildCount(node); i++){
					row++;
					Object child = model.getChild(node, i);
					if (child == null){
						break;
					}
					TreePath path = null;
					//segueix fins que encontri el path
					while(( path = tree.getPathForRow(row) )!= null && path.getLastPathComponent() != child){ //fins a l'ultim subarbre
						row++;
					}             
					// If path is null, we encountered the end of the jtree.
					if (path == null) {
						break;
					} 
					row = expandJTreeNode(tree, model, child, row, depth - 1);
				}
				}

			
		}
		return row;
	
	}
	
	
	/**
	 * Agafa el valor que té el root
	 * @return Root 
	 */

	public DefaultMutableTreeNode getNodeRoot(){
		return (DefaultMutableTreeNode)jTree1.getModel().getRoot();
	}
	
	/**
	 * Agafa el valor que te el node operativo
	 * @return object operatiu
	 */
	public DefaultMutableTreeNode getNodeOperacional(){
		// Expects the root to have at least two children and the second one to have at least one
		// child; otherwise getChildAt throws ArrayIndexOutOfBoundsException. The result is the
		// first child of the root's second child, or null when there is no root.
		DefaultMutableTreeNode result = null;
		DefaultMutableTreeNode nodeRoot = (DefaultMutableTreeNode)jTree1.getModel().getRoot();
		if(nodeRoot!=null){
			DefaultMutableTreeNode nodeActor = (DefaultMutableTreeNode) nodeRoot.getChildAt(1);//S'agafa el segon fill del root
			if(nodeActor!=null){
				result =(DefaultMutableTreeNode) nodeActor.getChildAt(0); //S'agafa el primer fill
			}
			
		}
		
	return result;
	}
	
	
	/**
	 * Permet refrescar l'informació d'un node en la seva descripció
	 * @param node node a reactualitzar
	 */
	public void actualitzaNodeSeleccionat(DefaultMutableTreeNode node) {
    	// Re-selects the current path; when it is expanded it is collapsed and expanded again so
    	// the rows under it are laid out anew. With nothing selected the path is null and
    	// isExpanded returns false, so only the listener call below runs.
    	TreePath tp =jTree1.getSelectionPath();
    	jTree1.setSelectionPath(tp);
		if (jTree1.isExpanded(tp)) {
    		jTree1.collapsePath(tp);
    		jTree1.expandPath(tp);
    	}
		
		// Reruns the selection handling so the description pane shows the node's current data.
		jTree1SelectionListener();	
	}
	
	/**
	 * Permet insertar un node fill al final dels fills d'un node existent
	 * @param nodePare node pare 
	 * @param nodeFill node fill a insertar
	 */
	
	public void insertNode(DefaultMutableTreeNode nodePare, DefaultMutableTreeNode nodeFill) {
		((DefaultTreeModel) jTree1.getModel()).insertNodeInto(nodeFill,
				nodePare, nodePare.getChildCount());
	}
	/**
	 * Notifica que el nodo ha cambiado de nombre
	 * @param node nodo que ha cambiado de nombre
	 */
	public void nodeChanged(DefaultMutableTreeNode node) {
		((DefaultTreeModel) jTree1.getModel()).nodeChanged(node);
		// Notifies every node of the subtree, depth first, through the model. Each recursive call
		// also runs jTree1SelectionListener, so a subtree of n nodes triggers it n times.
		for (int i = 0; i < node.getChildCount(); i++) {
			nodeChanged((DefaultMutableTreeNode) node.getChildAt(i));
		}
		jTree1SelectionListener();
	}
	

	/**
	 * Permet esborrar fil del pare de l'arbre
	 * @param nodeFill node a eliminar del seu pare
	 */
	public void removeNodeFromParent(DefaultMutableTreeNode nodeFill){
		((DefaultTreeModel)jTree1.getModel()).removeNodeFromParent(nodeFill);
	}
	/**
	 * @return the itemIModelAddActor
	 */
	public JMenuItem getItemIModelAddActor() {
		return itemIModelAddActor;
	}

	
	
	/**
	 * @param itemIModelAddActor the itemIModelAddActor to set
	 */
	public void setItemIModelAddActor(JMenuItem itemIModelAddActor) {
		// A setter only replaces the field: the old item stays in its popup menu and the new one
		// is not added to any menu.
		this.itemIModelAddActor = itemIModelAddActor;
	}

	/**
	 * @return the itemIModelClear
	 */
	public JMenuItem getItemIModelClear() {
		return itemIModelClear;
	}

	/**
	 * @param itemIModelClear the itemIModelClear to set
	 */
	public void setItemIModelClear(JMenuItem itemIModelClear) {
		this.itemIModelClear = itemIModelClear;
	}

	/**
	 * @return the itemIModelEdit
	 */
	public JMenuItem getItemIModelEdit() {
		return itemIModelEdit;
	}

	/**
	 * @param itemIModelEdit the itemIModelEdit to set
	 */
	public void setItemIModelEdit(JMenuItem itemIModelEdit) {
		this.itemIModelEdit = itemIModelEdit;
	}

	/**
	 * @return the itemActorAddRoot
	 */
	public JMenuItem getItemActorAddRoot() {
		return itemActorAddRoot;
	}

	/**
	 * @param itemActorAddRoot the itemActorAddRoot to set
	 */
	public void setItemActorAddRoot(JMenuItem itemActorAddRoot) {
		this.itemActorAddRoot = itemActorAddRoot;
	}

	/**
	 * @return the itemActorAddIsA
	 */
	public JMenuItem getItemActorAddIsA() {
		return itemActorAddIsA;
	}

	/**
	 * @param itemActorAddIsA the itemActorAddIsA to set
	 */
	public void setItemActorAddIsA(JMenuItem itemActorAddIsA) {
		this.itemActorAddIsA = itemActorAddIsA;
	}

	/**
	 * @return the itemActorAddIsPartOf
	 */
	public JMenuItem getItemActorAddIsPartOf() {
		return itemActorAddIsPartOf;
	}

	/**
	 * @param itemActorAddIsPartOf the itemActorAddIsPartOf to set
	 */
	public void setItemActorAddIsPartOf(JMenuItem itemActorAddIsPartOf) {
		this.itemActorAddIsPartOf = itemActorAddIsPartOf;
	}

	/**
	 * @return the itemActorAddInstance
	 */
	public JMenuItem getItemActorAddInstance() {
		return itemActorAddInstance;
	}

	/**
	 * @param itemActorAddInstance the itemActorAddInstance to set
	 */
	public void setItemActorAddInstance(JMenuItem itemActorAddInstance) {
		this.itemActorAddInstance = itemActorAddInstance;
	}

	/**
	 * @return the itemActorAddPlays
	 */
	public JMenuItem getItemActorAddPlays() {
		return itemActorAddPlays;
	}

	/**
	 * @param itemActorAddPlays the itemActorAddPlays to set
	 */
	public void setItemActorAddPlays(JMenuItem itemActorAddPlays) {
		this.itemActorAddPlays = itemActorAddPlays;
	}

	/**
	 * @return the itemActorAddOccupies
	 */
	public JMenuItem getItemActorAddOccupies() {
		return itemActorAddOccupies;
	}

	/**
	 * @param itemActorAddOccupies the itemActorAddOccupies to set
	 */
	public void setItemActorAddOccupies(JMenuItem itemActorAddOccupies) {
		this.itemActorAddOccupies = itemActorAddOccupies;
	}

	/**
	 * @return the itemActorAddCovers
	 */
	public JMenuItem getItemActorAddCovers() {
		return itemActorAddCovers;
	}

	/**
	 * @param itemActorAddCovers the itemActorAddCovers to set
	 */
	public void setItemActorAddCovers(JMenuItem itemActorAddCovers) {
		this.itemActorAddCovers = itemActorAddCovers;
	}

	/**
	 * @return the itemActorAddDepen
	 */
	public JMenuItem getItemActorAddDepen() {
		return itemActorAddDepen;
	}

	/**
	 * @param itemActorAddDepen the itemActorAddDepen to set
	 */
	public void setItemActorAddDepen(JMenuItem itemActorAddDepen) {
		this.itemActorAddDepen = itemActorAddDepen;
	}

	
	/**
	 * @return the itemActorAddRDepen
	 */
	public JMenuItem getItemActorAddRDepen() {
		return itemActorAddRDepen;
	}

	/**
	 * @param itemActorAddRDepen the itemActorAddRDepen to set
	 */
	public void setItemActorAddRDepen(JMenuItem itemActorAddRDepen) {
		this.itemActorAddRDepen = itemActorAddRDepen;
	}

	/**
	 * @return the itemActorPaste
	 */
	public JMenuItem getItemActorPaste() {
		return itemActorPaste;
	}

	/**
	 * @param itemActorPaste the itemActorPaste to set
	 */
	public void setItemActorPaste(JMenuItem itemActorPaste) {
		this.itemActorPaste = itemActorPaste;
	}

	/**
	 * @return the itemActorEdit
	 */
	public JMenuItem getItemActorEdit() {
		return itemActorEdit;
	}

	/**
	 * @param itemActorEdit the itemActorEdit to set
	 */
	public void setItemActorEdit(JMenuItem itemActorEdit) {
		this.itemActorEdit = itemActorEdit;
	}

	/**
	 * @return the itemActorDelete
	 */
	public JMenuItem getItemActorDelete() {
		return itemActorDelete;
	}

	/**
	 * @param itemActorDelete the itemActorDelete to set
	 */
	public void setItemActorDelete(JMenuItem itemActorDelete) {
		this.itemActorDelete = itemActorDelete;
	}

	/**
	 * @return the btnUp
	 */
	public JButton getBtnUp() {
		return btnUp;
	}

	
	
	/**
	 * @param btnUp the btnUp to set
	 */
	public void setBtnUp(JButton btnUp) {
		// Replacing a button does not change the toolbar, which keeps the button created in
		// createToolBar.
		this.btnUp = btnUp;
	}

	/**
	 * @return the btnDown
	 */
	public JButton getBtnDown() {
		return btnDown;
	}

	/**
	 * @param btnDown the btnDown to set
	 */
	public void setBtnDown(JButton btnDown) {
		this.btnDown = btnDown;
	}

	
	/**
	 * @return the btnCollapseAll
	 */
	public JButton getBtnCollapseAll() {
		return btnCollapseAll;
	}

	/**
	 * @param btnCollapseAll the btnCollapseAll to set
	 */
	public void setBtnCollapseAll(JButton btnCollapseAll) {
		this.btnCollapseAll = btnCollapseAll;
	}

	/**
	 * @return the btnExpandAll
	 */
	public JButton getBtnExpandAll() {
		return btnExpandAll;
	}

	/**
	 * @param btnExpandAll the btnExpandAll to set
	 */
	public void setBtnExpandAll(JButton btnExpandAll) {
		this.btnExpandAll = btnExpandAll;
	}

	/**
	 * @return the btnChangeView
	 */
	public JButton getBtnChangeView() {
		return btnChangeView;
	}

	/**
	 * @param btnChangeView the btnChangeView to set
	 */
	public void setBtnChangeView(JButton btnChangeView) {
		this.btnChangeView = btnChangeView;
	}

	/**
	 * @return the btnSearch
	 */
	public JButton getBtnSearch() {
		return btnSearch;
	}

	/**
	 * @param btnSearch the btnSearch to set
	 */
	public void setBtnSearch(JButton btnSearch) {
		this.btnSearch = btnSearch;
	}

	/**
	 * @return the menuIModel
	 */
	public JPopupMenu getMenuIModel() {
		return menuIModel;
	}

	/**
	 * @param menuIModel the menuIModel to set
	 */
	public void setMenuIModel(JPopupMenu menuIModel) {
		// Replacing a menu field does not update hmMenu, which keeps pointing to the menu stored
		// by initializeMenu.
		this.menuIModel = menuIModel;
	}

	/**
	 * @return the menuActor
	 */
	public JPopupMenu getMenuActor() {
		return menuActor;
	}

	/**
	 * @param menuActor the menuActor to set
	 */
	public void setMenuActor(JPopupMenu menuActor) {
		this.menuActor = menuActor;
	}
	/**
	 * @return the menuSoftgoal
	 */
	public JPopupMenu getMenuSoftgoal() {
		return menuSoftgoal;
	}

	/**
	 * @param menuSoftgoal the menuSoftgoal to set
	 */
	public void setMenuSoftgoal(JPopupMenu menuSoftgoal) {
		this.menuSoftgoal = menuSoftgoal;
	}

	/**
	 * @return the itemSoftgoalAddDepen
	 */
	public JMenuItem getItemSoftgoalAddDepen() {
		return itemSoftgoalAddDepen;
	}

	/**
	 * @param itemSoftgoalDepen the itemSoftgoalAddDepen to set
	 */
	public void setItemSoftgoalAddDepen(JMenuItem itemSoftgoalDepen) {
		this.itemSoftgoalAddDepen = itemSoftgoalDepen;
	}

	/**
	 * @return the itemSoftgoalAddRDepen
	 */
	public JMenuItem getItemSoftgoalAddRDepen() {
		return itemSoftgoalAddRDepen;
	}

	/**
	 * @param itemSoftgoalRDepen the itemSoftgoalAddRDepen to set
	 */
	public void setItemSoftgoalAddRDepen(JMenuItem itemSoftgoalRDepen) {
		this.itemSoftgoalAddRDepen = itemSoftgoalRDepen;
	}

	/**
	 * @return the itemSoftgoalMeansEnd
	 */
	public JMenuItem getItemSoftgoalMeansEnd() {
		return itemSoftgoalMeansEnd;
	}

	/**
	 * @param itemSoftgoalMeansEnd the itemSoftgoalMeansEnd to set
	 */
	public void setItemSoftgoalMeansEnd(JMenuItem itemSoftgoalMeansEnd) {
		this.itemSoftgoalMeansEnd = itemSoftgoalMeansEnd;
	}

	/**
	 * @return the itemSoftgoalDecomposition
	 */
	public JMenuItem getItemSoftgoalDecomposition() {
		return itemSoftgoalDecomposition;
	}

	/**
	 * @param itemSoftgoalDecomposition the itemSoftgoalDecomposition to set
	 */
	public void setItemSoftgoalDecomposition(JMenuItem itemSoftgoalDecomposition) {
		this.itemSoftgoalDecomposition = itemSoftgoalDecomposition;
	}

	/**
	 * @return the itemSoftgoalContribution
	 */
	public JMenuItem getItemSoftgoalContribution() {
		return itemSoftgoalContribution;
	}

	/**
	 * @param itemSoftgoalContribution the itemSoftgoalContribution to set
	 */
	public void setItemSoftgoalContribution(JMenuItem itemSoftgoalContribution) {
		this.itemSoftgoalContribution = itemSoftgoalContribution;
	}

	
	/**
	 * @return the itemSoftgoalEdit
	 */
	public JMenuItem getItemSoftgoalEdit() {
		return itemSoftgoalEdit;
	}

	/**
	 * @param itemSoftgoalEdit the itemSoftgoalEdit to set
	 */
	public void setItemSoftgoalEdit(JMenuItem itemSoftgoalEdit) {
		this.itemSoftgoalEdit = itemSoftgoalEdit;
	}

	/**
	 * @return the itemSoftgoalDelete
	 */
	public JMenuItem getItemSoftgoalDelete() {
		return itemSoftgoalDelete;
	}

	/**
	 * @param itemSoftgoalDelete the itemSoftgoalDelete to set
	 */
	public void setItemSoftgoalDelete(JMenuItem itemSoftgoalDelete) {
		this.itemSoftgoalDelete = itemSoftgoalDelete;
	}

	/**
	 * @return the itemSoftgoalCut
	 */
	public JMenuItem getItemSoftgoalCut() {
		return itemSoftgoalCut;
	}

	/**
	 * @param itemSoftgoalCut the itemSoftgoalCut to set
	 */
	public void setItemSoftgoalCut(JMenuItem itemSoftgoalCut) {
		this.itemSoftgoalCut = itemSoftgoalCut;
	}

	/**
	 * @return the itemSoftgoalPaste
	 */
	public JMenuItem getItemSoftgoalPaste() {
		return itemSoftgoalPaste;
	}

	/**
	 * @param itemSoftgoalPaste the itemSoftgoalPaste to set
	 */
	public void setItemSoftgoalPaste(JMenuItem itemSoftgoalPaste) {
		this.itemSoftgoalPaste = itemSoftgoalPaste;
	}

	/**
	 * @return the menuGoal
	 */
	public JPopupMenu getMenuGoal() {
		return menuGoal;
	}

	/**
	 * @param menuGoal the menuGoal to set
	 */
	public void setMenuGoal(JPopupMenu menuGoal) {
		this.menuGoal = menuGoal;
	}

	/**
	 * @return the itemGoalAddDepen
	 */
	public JMenuItem getItemGoalAddDepen() {
		return itemGoalAddDepen;
	}

	/**
	 * @param itemGoalAddDepen the itemGoalAddDepen to set
	 */
	public void setItemGoalAddDepen(JMenuItem itemGoalAddDepen) {
		this.itemGoalAddDepen = itemGoalAddDepen;
	}

	/**
	 * @return the itemGoalAddRDepen
	 */
	public JMenuItem getItemGoalAddRDepen() {
		return itemGoalAddRDepen;
	}

	/**
	 * @param itemGoalAddRDepen the itemGoalAddRDepen to set
	 */
	public void setItemGoalAddRDepen(JMenuItem itemGoalAddRDepen) {
		this.itemGoalAddRDepen = itemGoalAddRDepen;
	}

	/**
	 * @return the itemGoalMeansEnd
	 */
	public JMenuItem getItemGoalMeansEnd() {
		return itemGoalMeansEnd;
	}

	/**
	 * @param itemGoalMeansEnd the itemGoalMeansEnd to set
	 */
	public void setItemGoalMeansEnd(JMenuItem itemGoalMeansEnd) {
		this.itemGoalMeansEnd = itemGoalMeansEnd;
	}

	/**
	 * @return the itemGoalDecomposition
	 */
	public JMenuItem getItemGoalDecomposition() {
		return itemGoalDecomposition;
	}

	/**
	 * @param itemGoalDecomposition the itemGoalDecomposition to set
	 */
	public void setItemGoalDecomposition(JMenuItem itemGoalDecomposition) {
		this.itemGoalDecomposition = itemGoalDecomposition;
	}

	/**
	 * @return the itemGoalContribution
	 */
	public JMenuItem getItemGoalContribution() {
		return itemGoalContribution;
	}

	/**
	 * @param itemGoalContribution the itemGoalContribution to set
	 */
	public void setItemGoalContribution(JMenuItem itemGoalContribution) {
		this.itemGoalContribution = itemGoalContribution;
	}

	/**
	 * @return the itemGoalEdit
	 */
	public JMenuItem getItemGoalEdit() {
		return itemGoalEdit;
	}

	/**
	 * @param itemGoalEdit the itemGoalEdit to set
	 */
	public void setItemGoalEdit(JMenuItem itemGoalEdit) {
		this.itemGoalEdit = itemGoalEdit;
	}

	/**
	 * @return the itemGoalDelete
	 */
	public JMenuItem getItemGoalDelete() {
		return itemGoalDelete;
	}

	/**
	 * @param itemGoalDelete the itemGoalDelete to set
	 */
	public void setItemGoalDelete(JMenuItem itemGoalDelete) {
		this.itemGoalDelete = itemGoalDelete;
	}

	/**
	 * @return the itemGoalCut
	 */
	public JMenuItem getItemGoalCut() {
		return itemGoalCut;
	}

	/**
	 * @param itemGoalCut the itemGoalCut to set
	 */
	public void setItemGoalCut(JMenuItem itemGoalCut) {
		this.itemGoalCut = itemGoalCut;
	}

	/**
	 * @return the itemGoalPaste
	 */
	public JMenuItem getItemGoalPaste() {
		return itemGoalPaste;
	}

	/**
	 * @param itemGoalPaste the itemGoalPaste to set
	 */
	public void setItemGoalPaste(JMenuItem itemGoalPaste) {
		this.itemGoalPaste = itemGoalPaste;
	}
	/**
	 * @return the menuTask
	 */
	public JPopupMenu getMenuTask() {
		return menuTask;
	}

	/**
	 * @param menuTask the menuTask to set
	 */
	public void setMenuTask(JPopupMenu menuTask) {
		this.menuTask = menuTask;
	}

	/**
	 * @return the itemTaskAddDepen
	 */
	public JMenuItem getItemTaskAddDepen() {
		return itemTaskAddDepen;
	}

	/**
	 * @param itemTaskAddDepen the itemTaskAddDepen to set
	 */
	public void setItemTaskAddDepen(JMenuItem itemTaskAddDepen) {
		this.itemTaskAddDepen = itemTaskAddDepen;
	}

	/**
	 * @return the itemTaskAddRDepen
	 */
	public JMenuItem getItemTaskAddRDepen() {
		return itemTaskAddRDepen;
	}

	/**
	 * @param itemTaskAddRDepen the itemTaskAddRDepen to set
	 */
	public void setItemTaskAddRDepen(JMenuItem itemTaskAddRDepen) {
		this.itemTaskAddRDepen = itemTaskAddRDepen;
	}

	/**
	 * @return the itemTaskMeansEnd
	 */
	public JMenuItem getItemTaskMeansEnd() {
		return itemTaskMeansEnd;
	}

	/**
	 * @param itemTaskMeansEnd the itemTaskMeansEnd to set
	 */
	public void setItemTaskMeansEnd(JMenuItem itemTaskMeansEnd) {
		this.itemTaskMeansEnd = itemTaskMeansEnd;
	}

	/**
	 * @return the itemTaskDecomposition
	 */
	public JMenuItem getItemTaskDecomposition() {
		return itemTaskDecomposition;
	}

	/**
	 * @param itemTaskDecomposition the itemTaskDecomposition to set
	 */
	public void setItemTaskDecomposition(JMenuItem itemTaskDecomposition) {
		this.itemTaskDecomposition = itemTaskDecomposition;
	}

	/**
	 * @return the itemTaskContribution
	 */
	public JMenuItem getItemTaskContribution() {
		return itemTaskContribution;
	}

	/**
	 * @param itemTaskContribution the itemTaskContribution to set
	 */
	public void setItemTaskContribution(JMenuItem itemTaskContribution) {
		this.itemTaskContribution = itemTaskContribution;
	}

	/**
	 * @return the itemTaskEdit
	 */
	public JMenuItem getItemTaskEdit() {
		return itemTaskEdit;
	}

	/**
	 * @param itemTaskEdit the itemTaskEdit to set
	 */
	public void setItemTaskEdit(JMenuItem itemTaskEdit) {
		this.itemTaskEdit = itemTaskEdit;
	}

	/**
	 * @return the itemTaskDelete
	 */
	public JMenuItem getItemTaskDelete() {
		return itemTaskDelete;
	}

	/**
	 * @param itemTaskDelete the itemTaskDelete to set
	 */
	public void setItemTaskDelete(JMenuItem itemTaskDelete) {
		this.itemTaskDelete = itemTaskDelete;
	}

	/**
	 * @return the itemTaskCut
	 */
	public JMenuItem getItemTaskCut() {
		return itemTaskCut;
	}

	/**
	 * @param itemTaskCut the itemTaskCut to set
	 */
	public void setItemTaskCut(JMenuItem itemTaskCut) {
		this.itemTaskCut = itemTaskCut;
	}

	/**
	 * @return the itemTaskPaste
	 */
	public JMenuItem getItemTaskPaste() {
		return itemTaskPaste;
	}

	/**
	 * @param itemTaskPaste the itemTaskPaste to set
	 */
	public void setItemTaskPaste(JMenuItem itemTaskPaste) {
		this.itemTaskPaste = itemTaskPaste;
	}

	/**
	 * @return the menuResource
	 */
	public JPopupMenu getMenuResource() {
		return menuResource;
	}

	/**
	 * @param menuResource the menuResource to set
	 */
	public void setMenuResource(JPopupMenu menuResource) {
		this.menuResource = menuResource;
	}

	/**
	 * @return the itemResourceAddDepen
	 */
	public JMenuItem getItemResourceAddDepen() {
		return itemResourceAddDepen;
	}

	/**
	 * @param itemResourceAddDepen the itemResourceAddDepen to set
	 */
	public void setItemResourceAddDepen(JMenuItem itemResourceAddDepen) {
		this.itemResourceAddDepen = itemResourceAddDepen;
	}

	/**
	 * @return the itemResourceAddRDepen
	 */
	public JMenuItem getItemResourceAddRDepen() {
		return itemResourceAddRDepen;
	}

	/**
	 * @param itemResourceAddRDepen the itemResourceAddRDepen to set
	 */
	public void setItemResourceAddRDepen(JMenuItem itemResourceAddRDepen) {
		this.itemResourceAddRDepen = itemResourceAddRDepen;
	}

	/**
	 * @return the itemResourceMeansEnd
	 */
	public JMenuItem getItemResourceMeansEnd() {
		return itemResourceMeansEnd;
	}

	/**
	 * @param itemResourceMeansEnd the itemResourceMeansEnd to set
	 */
	public void setItemResourceMeansEnd(JMenuItem itemResourceMeansEnd) {
		this.itemResourceMeansEnd = itemResourceMeansEnd;
	}

	/**
	 * @return the itemResourceDecomposition
	 */
	public JMenuItem getItemResourceDecomposition() {
		return itemResourceDecomposition;
	}

	/**
	 * @param itemResourceDecomposition the itemResourceDecomposition to set
	 */
	public void setItemResourceDecomposition(JMenuItem itemResourceDecomposition) {
		this.itemResourceDecomposition = itemResourceDecomposition;
	}

	/**
	 * @return the itemResourceContribution
	 */
	public JMenuItem getItemResourceContribution() {
		return itemResourceContribution;
	}

	/**
	 * @param itemResourceContribution the itemResourceContribution to set
	 */
	public void setItemResourceContribution(JMenuItem itemResourceContribution) {
		this.itemResourceContribution = itemResourceContribution;
	}

	/**
	 * @return the itemResourceEdit
	 */
	public JMenuItem getItemResourceEdit() {
		return itemResourceEdit;
	}

	/**
	 * @param itemResourceEdit the itemResourceEdit to set
	 */
	public void setItemResourceEdit(JMenuItem itemResourceEdit) {
		this.itemResourceEdit = itemResourceEdit;
	}

	/**
	 * @return the itemResourceDelete
	 */
	public JMenuItem getItemResourceDelete() {
		return itemResourceDelete;
	}

	/**
	 * @param itemResourceDelete the itemResourceDelete to set
	 */
	public void setItemResourceDelete(JMenuItem itemResourceDelete) {
		this.itemResourceDelete = itemResourceDelete;
	}

	/**
	 * @return the itemResourceCut
	 */
	public JMenuItem getItemResourceCut() {
		return itemResourceCut;
	}

	/**
	 * @param itemResourceCut the itemResourceCut to set
	 */
	public void setItemResourceCut(JMenuItem itemResourceCut) {
		this.itemResourceCut = itemResourceCut;
	}

	/**
	 * @return the itemResourcePaste
	 */
	public JMenuItem getItemResourcePaste() {
		return itemResourcePaste;
	}

	/**
	 * @param itemResourcePaste the itemResourcePaste to set
	 */
	public void setItemResourcePaste(JMenuItem itemResourcePaste) {
		this.itemResourcePaste = itemResourcePaste;
	}
	/**
	 * @return the menuDependum
	 */
	public JPopupMenu getMenuDependum() {
		return menuDependum;
	}

	/**
	 * @param menuDependum the menuDependum to set
	 */
	public void setMenuDependum(JPopupMenu menuDependum) {
		this.menuDependum = menuDependum;
	}

	/**
	 * @return the itemDependumEdit
	 */
	public JMenuItem getItemDependumEdit() {
		return itemDependumEdit;
	}

	/**
	 * @param itemDependumEdit the itemDependumEdit to set
	 */
	public void setItemDependumEdit(JMenuItem itemDependumEdit) {
		this.itemDependumEdit = itemDependumEdit;
	}

	/**
	 * @return the itemDependumDelete
	 */
	public JMenuItem getItemDependumDelete() {
		return itemDependumDelete;
	}

	/**
	 * @param itemDependumDelete the itemDependumDelete to set
	 */
	public void setItemDependumDelete(JMenuItem itemDependumDelete) {
		this.itemDependumDelete = itemDependumDelete;
	}

	/**
	 * @return the menuDepender
	 */
	public JPopupMenu getMenuDepender() {
		return menuDepender;
	}

	/**
	 * @param menuDepender the menuDepender to set
	 */
	public void setMenuDepender(JPopupMenu menuDepender) {
		this.menuDepender = menuDepender;
	}

	/**
	 * @return the itemDependerGoto
	 */
	public JMenuItem getItemDependerGoto() {
		return itemDependerGoto;
	}

	/**
	 * @param itemDependerGoto the itemDependerGoto to set
	 */
	public void setItemDependerGoto(JMenuItem itemDependerGoto) {
		this.itemDependerGoto = itemDependerGoto;
	}

	/**
	 * @return the menuContribution
	 */
	public JPopupMenu getMenuContribution() {
		return menuContribution;
	}

	/**
	 * @param menuContribution the menuContribution to set
	 */
	public void setMenuContribution(JPopupMenu menuContribution) {
		this.menuContribution = menuContribution;
	}

	/**
	 * @return the itemContributionGoto
	 */
	public JMenuItem getItemContributionGoto() {
		return itemContributionGoto;
	}

	/**
	 * @param itemContributionGoto the itemContributionGoto to set
	 */
	public void setItemContributionGoto(JMenuItem itemContributionGoto) {
		this.itemContributionGoto = itemContributionGoto;
	}

	/**
	 * @return the itemContributionDelete
	 */
	public JMenuItem getItemContributionDelete() {
		return itemContributionDelete;
	}

	/**
	 * @param itemContributionDelete the itemContributionDelete to set
	 */
	public void setItemContributionDelete(JMenuItem itemContributionDelete) {
		this.itemContributionDelete = itemContributionDelete;
	}

	/**
	 * @return the menuRelation
	 */
	public JPopupMenu getMenuRelation() {
		return menuRelation;
	}

	/**
	 * @param menuRelation the menuRelation to set
	 */
	public void setMenuRelation(JPopupMenu menuRelation) {
		this.menuRelation = menuRelation;
	}

	/**
	 * @return the itemRelationGoto
	 */
	public JMenuItem getItemRelationGoto() {
		return itemRelationGoto;
	}

	/**
	 * @param itemRelationGoto the itemRelationGoto to set
	 */
	public void setItemRelationGoto(JMenuItem itemRelationGoto) {
		this.itemRelationGoto = itemRelationGoto;
	}

	/**
	 * @return the itemRelationDelete
	 */
	public JMenuItem getItemRelationDelete() {
		return itemRelationDelete;
	}

	/**
	 * @param itemRelationDelete the itemRelationDelete to set
	 */
	public void setItemRelationDelete(JMenuItem itemRelationDelete) {
		this.itemRelationDelete = itemRelationDelete;
	}

	
	/**
	 * @return the menuIsA
	 */
	public JPopupMenu getMenuIsA() {
		return menuIsA;
	}

	/**
	 * @param menuIsA the menuIsA to set
	 */
	public void setMenuIsA(JPopupMenu menuIsA) {
		this.menuIsA = menuIsA;
	}

	/**
	 * @return the itemIsAGoTo
	 */
	public JMenuItem getItemIsAGoTo() {
		return itemIsAGoTo;
	}

	/**
	 * @param itemIsAGoTo the itemIsAGoTo to set
	 */
	public void setItemIsAGoTo(JMenuItem itemIsAGoTo) {
		this.itemIsAGoTo = itemIsAGoTo;
	}

	/**
	 * @return the itemIsADelete
	 */
	public JMenuItem getItemIsADelete() {
		return itemIsADelete;
	}

	/**
	 * @param itemIsADelete the itemIsADelete to set
	 */
	public void setItemIsADelete(JMenuItem itemIsADelete) {
		this.itemIsADelete = itemIsADelete;
	}

	/**
	 * @return the itemIsASRRefine
	 */
	public JMenuItem getItemIsASRRefine() {
		return itemIsASRRefine;
	}

	/**
	 * @param itemIsASRRefine the itemIsASRRefine to set
	 */
	public void setItemIsASRRefine(JMenuItem itemIsASRRefine) {
		this.itemIsASRRefine = itemIsASRRefine;
	}

	/**
	 * @return the itemIsASRExtend
	 */
	public JMenuItem getItemIsASRExtend() {
		return itemIsASRExtend;
	}

	/**
	 * @param itemIsASRExtend the itemIsASRExtend to set
	 */
	public void setItemIsASRExtend(JMenuItem itemIsASRExtend) {
		this.itemIsASRExtend = itemIsASRExtend;
	}

	/**
	 * @return the itemIsASRRedefine
	 */
	public JMenuItem getItemIsASRRedefine() {
		return itemIsASRRedefine;
	}

	/**
	 * @param itemIsASRRedefine the itemIsASRRedefine to set
	 */
	public void setItemIsASRRedefine(JMenuItem itemIsASRRedefine) {
		this.itemIsASRRedefine = itemIsASRRedefine;
	}

	/**
	 * @return the hmMenu
	 */
	public HashMap<InfoElement.MenuType, JPopupMenu> getHmMenu() {
		return hmMenu;
	}

	/**
	 * @param hmMenu the hmMenu to set
	 */
	public void setHmMenu(HashMap<InfoElement.MenuType, JPopupMenu> hmMenu) {
		// The map given here takes the place of the one built by initializeMenu, and the lookups
		// by menu type read from it from then on.
		this.hmMenu = hmMenu;
	}

	
	public void setJTreeVisible(boolean visible){
		// Hides or shows only the tree component; the frame and its toolbar stay as they are.
		this.jTree1.setVisible(visible);
	}

	
}

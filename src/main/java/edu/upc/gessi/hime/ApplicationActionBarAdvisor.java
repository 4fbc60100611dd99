package edu.upc.gessi.hime;

import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.view.action.AddActorAction;
import edu.upc.gessi.hime.view.action.ClearIModelAction;
import edu.upc.gessi.hime.view.action.CloseIModelAction;
import edu.upc.gessi.hime.view.action.ExitAction;
import edu.upc.gessi.hime.view.action.NewIModelAction;
import edu.upc.gessi.hime.view.action.OpenIModelAction;
import edu.upc.gessi.hime.view.action.SaveAsIModelAction;
import edu.upc.gessi.hime.view.action.SaveIModelAction;
import edu.upc.gessi.hime.view.model.ViewTreeNavigator;

import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * This class calls actions and fills the menus.
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor {
	
	// Keys to access labels in different languages
	public static final String KEY_MENU_FILE = "Menu.file";
	public static final String KEY_MENU_ITEM_OPEN_IMODEL = "ItemFile.openIModel";
	public static final String KEY_MENU_ITEM_SAVE_IMODEL = "ItemFile.saveIModel";
	public static final String KEY_MENU_ITEM_SAVE_AS_IMODEL = "ItemFile.saveAsIModel";
	public static final String KEY_MENU_ITEM_EXIT = "ItemFile.exit";
	public static final String KEY_MENU_ITEM_OPEN_IMODEL_TOOLTIP = "ItemFile.openIModelTooltip";
	public static final String KEY_MENU_ITEM_SAVE_IMODEL_TOOLTIP = "ItemFile.saveIModelTooltip";
	public static final String KEY_MENU_ITEM_SAVE_AS_IMODEL_TOOLTIP = "ItemFile.saveAsIModelTooltip";
	public static final String KEY_MENU_ITEM_EXIT_TOOLTIP = "ItemFile.exitTooltip";
	
	public static final String KEY_MENU_IMODEL = "Menu.iModel";
	public static final String KEY_MENU_ITEM_NEW_IMODEL = "ItemIModel.newIModel";
	public static final String KEY_MENU_ITEM_CLEAR_IMODEL = "ItemIModel.clearIModel";
	public static final String KEY_MENU_ITEM_CLOSE_IMODEL = "ItemIModel.closeIModel";
	public static final String KEY_MENU_ITEM_ADD_ACTOR = "ItemIModel.addActor";
	public static final String KEY_MENU_ITEM_NEW_IMODEL_TOOLTIP = "ItemIModel.newIModelTooltip";
	public static final String KEY_MENU_ITEM_CLEAR_IMODEL_TOOLTIP = "ItemIModel.clearIModelTooltip";
	public static final String KEY_MENU_ITEM_CLOSE_IMODEL_TOOLTIP = "ItemIModel.closeIModelTooltip";
	public static final String KEY_MENU_ITEM_ADD_ACTOR_TOOLTIP = "ItemIModel.addActorTooltip";
	
	public static final String KEY_MENU_HELP = "Menu.help";
	public static final String KEY_MENU_ITEM_HELP_CONTENT = "ItemHelp.helpContent";
	public static final String KEY_MENU_ITEM_ABOUT = "ItemHelp.about";
	public static final String KEY_MENU_ITEM_KEY_ASSIST = "ItemHelp.keyAssist";
	public static final String KEY_MENU_ITEM_HELP_CONTENT_TOOLTIP = "ItemHelp.helpContentTooltip";
	public static final String KEY_MENU_ITEM_ABOUT_TOOLTIP = "ItemHelp.aboutTooltip";
	public static final String KEY_MENU_ITEM_KEY_ASSIST_TOOLTIP = "ItemHelp.keyAssistTooltip";
	
	private CtrlLanguage lang; 				// Access to selected language
	
	private IWorkbenchWindow window;
	
	// Actions for the menu file
	private OpenIModelAction openIModelAction;
	private SaveIModelAction saveIModelAction;
	private SaveAsIModelAction saveAsIModelAction;
	private ExitAction exitAction;

	// Actions for the menu iModel
	private NewIModelAction newIModelAction;
	private ClearIModelAction clearIModelAction;
	private CloseIModelAction closeIModelAction;
	private AddActorAction addActorAction;

	// Actions for the menu help
	private ActionFactory.IWorkbenchAction helpAction;
	private ActionFactory.IWorkbenchAction aboutAction;
	private ActionFactory.IWorkbenchAction toolBarHelpAction;	// cool bar's own, disposed in dispose()
	

	/**
	 * The window is kept in a field because fillCoolBar does not receive one.
	 */
	public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
		super(configurer);
		window = configurer.getWindowConfigurer().getWindow();
		lang = CtrlLanguage.getInstance();
	}

	/**
	 * The workbench calls this before fillMenuBar and fillCoolBar; the menu fill methods add these
	 * fields, which would still be null otherwise.
	 */
	protected void makeActions(final IWorkbenchWindow window) {
		initializeActionsFileMenu(window);
		initializeActionsIModelMenu(window);
		initializeActionsHelpMenu(window);
	}

	
	/**
	 * This method will be called to create the menu bar
	 * @param menuBar
	 */
	protected void fillMenuBar(IMenuManager menuBar) {

		// Menus appear left to right in this call order.
		initializeFileMenuBar(menuBar);
		initializeIModelMenuBar(menuBar);
		initializeHelpMenuBar(menuBar);
	}

	
	/**
	 * This method will be called to create the tool bar
	 * @param coolBar
	 */
	protected void fillCoolBar(ICoolBarManager coolBar) {
		
		// "Toolbar" associated to the menu file
		IToolBarManager toolBarFile = new ToolBarManager(SWT.FLAT|SWT.RIGHT);
		coolBar.add(new ToolBarContributionItem(toolBarFile, "toolbarFile"));
		toolBarFile.add(new OpenIModelAction(KEY_MENU_ITEM_OPEN_IMODEL, 
					KEY_MENU_ITEM_OPEN_IMODEL_TOOLTIP,
					"openIModel24.png", window));
		toolBarFile.add(new Separator());
		toolBarFile.add(new SaveIModelAction(KEY_MENU_ITEM_SAVE_IMODEL, 
					KEY_MENU_ITEM_SAVE_IMODEL_TOOLTIP,
					"saveIModel24.png", window));
		toolBarFile.add(new SaveAsIModelAction(KEY_MENU_ITEM_SAVE_AS_IMODEL, 
				KEY_MENU_ITEM_SAVE_AS_IMODEL_TOOLTIP,
				"saveAsIModel24.png", window));
		
		// "Toolbar" associated to the menu iModel
		IToolBarManager toolBarIModel = new ToolBarManager(SWT.FLAT|SWT.RIGHT);
		coolBar.add(new ToolBarContributionItem(toolBarIModel, "toolbarIModel"));
		toolBarIModel.add(new NewIModelAction(KEY_MENU_ITEM_NEW_IMODEL,
				KEY_MENU_ITEM_NEW_IMODEL_TOOLTIP,
				"newIModel24.png", window));
		toolBarIModel.add(new CloseIModelAction(KEY_MENU_ITEM_CLOSE_IMODEL, 
				KEY_MENU_ITEM_CLOSE_IMODEL_TOOLTIP,
				"closeIModel24.png", window));
		
		// "Toolbar" associated to the menu help
		ActionFactory.IWorkbenchAction helpAction;
		helpAction = ActionFactory.HELP_CONTENTS.create(window);
		helpAction.setText(lang.getLabel(KEY_MENU_ITEM_HELP_CONTENT));
		helpAction.setToolTipText(lang.getLabel(KEY_MENU_ITEM_HELP_CONTENT_TOOLTIP));
		// The leading slash makes the path absolute from the classpath root, so the class given
		// only selects the class loader.
		helpAction.setImageDescriptor(ImageDescriptor.createFromFile(ViewTreeNavigator.class, "/icons/menu/help24.png"));
		IToolBarManager toolBarHelp = new ToolBarManager(SWT.FLAT|SWT.RIGHT);
		coolBar.add(new ToolBarContributionItem(toolBarHelp, "toolbarHelp"));
		toolBarHelp.add(helpAction);
		toolBarHelpAction = helpAction;
	}

	/**
	 * The cool bar's help action has the menu action's id, so it is not registered (registering it
	 * would put it in the menu action's place) and is disposed here.
	 */
	public void dispose() {
		super.dispose();
		if (toolBarHelpAction != null) toolBarHelpAction.dispose();
	}
	
	/**
	 * Instantiates all global actions for the menu file 
	 * and registers them with the window.
	 * @param window Workbench window.
	 */
	private void initializeActionsFileMenu(IWorkbenchWindow window) {
		// Keys, not labels, are passed; each action receives the window it acts on.
		openIModelAction = new OpenIModelAction(KEY_MENU_ITEM_OPEN_IMODEL, KEY_MENU_ITEM_OPEN_IMODEL_TOOLTIP, 
				"openIModel.gif", window);
		saveIModelAction = new SaveIModelAction(KEY_MENU_ITEM_SAVE_IMODEL, KEY_MENU_ITEM_SAVE_IMODEL_TOOLTIP, 
				"saveIModel.gif", window);
		saveAsIModelAction = new SaveAsIModelAction(KEY_MENU_ITEM_SAVE_AS_IMODEL, KEY_MENU_ITEM_SAVE_AS_IMODEL_TOOLTIP, 
				"saveAsIModel.gif", window);
		exitAction = new ExitAction(KEY_MENU_ITEM_EXIT, KEY_MENU_ITEM_EXIT_TOOLTIP, window);
		
		// Registered actions are disposed with the window and made known to the key binding
		// service.
		register(openIModelAction);
		register(saveIModelAction);
		register(saveAsIModelAction);
		register(exitAction);
	}

	
	/**
	 * Instantiates all global actions for the menu IModel 
	 * and registers them with the window.
	 * @param window Workbench window.
	 */
	private void initializeActionsIModelMenu(IWorkbenchWindow window) {
		newIModelAction = new NewIModelAction(KEY_MENU_ITEM_NEW_IMODEL, KEY_MENU_ITEM_NEW_IMODEL_TOOLTIP, 
				"newIModel.gif", window);
		// The clear and add-actor actions get no icon.
		clearIModelAction = new ClearIModelAction(KEY_MENU_ITEM_CLEAR_IMODEL, KEY_MENU_ITEM_CLEAR_IMODEL_TOOLTIP, window);
		closeIModelAction = new CloseIModelAction(KEY_MENU_ITEM_CLOSE_IMODEL, KEY_MENU_ITEM_CLOSE_IMODEL_TOOLTIP, 
				 "closeIModel.gif", window);
		addActorAction = new AddActorAction(KEY_MENU_ITEM_ADD_ACTOR, KEY_MENU_ITEM_ADD_ACTOR_TOOLTIP, window);
		
		register(newIModelAction);
		register(clearIModelAction);
		register(closeIModelAction);
		register(addActorAction);
	}
	
	
	/**
	 * Instantiates all global actions for the menu help 
	 * and registers them with the window.
	 * @param window Workbench window.
	 */
	private void initializeActionsHelpMenu(IWorkbenchWindow window) {
		// Built-in workbench action; only its text, tooltip and icon are replaced by the selected
		// language's labels.
		helpAction = ActionFactory.HELP_CONTENTS.create(window);
		helpAction.setText(lang.getLabel(KEY_MENU_ITEM_HELP_CONTENT));
		helpAction.setToolTipText(lang.getLabel(KEY_MENU_ITEM_HELP_CONTENT_TOOLTIP));
		helpAction.setImageDescriptor(ImageDescriptor.createFromFile(ViewTreeNavigator.class, "/icons/menu/help.gif"));
		
		// The about action keeps no icon of its own.
		aboutAction = ActionFactory.ABOUT.create(window);
		aboutAction.setText(lang.getLabel(KEY_MENU_ITEM_ABOUT));
		aboutAction.setToolTipText(lang.getLabel(KEY_MENU_ITEM_ABOUT_TOOLTIP));
		
		register(helpAction);
		register(aboutAction);
	}

	
	/**
	 * Fills the items corresponding to the menu file.
	 * @param menuBar menu bar
	 */
	private void initializeFileMenuBar(IMenuManager menuBar) {
		// The standard M_FILE id lets other contributions locate this menu by id.
		MenuManager menuFile = new MenuManager(lang.getLabel(KEY_MENU_FILE), IWorkbenchActionConstants.M_FILE);
		menuFile.add(openIModelAction);
		menuFile.add(new Separator());
		menuFile.add(saveIModelAction);
		menuFile.add(saveAsIModelAction);
		menuFile.add(new Separator());
		menuFile.add(exitAction);
		menuBar.add(menuFile);
	}
	
	
	/**
	 * Fills the items corresponding to the menu IModel.
	 * @param menuBar menu bar
	 */
	private void initializeIModelMenuBar(IMenuManager menuBar) {
		// The iModel menu takes the standard project menu id, M_PROJECT.
		MenuManager menuIModel = new MenuManager(lang.getLabel(KEY_MENU_IMODEL), IWorkbenchActionConstants.M_PROJECT);
		menuIModel.add(newIModelAction);
		menuIModel.add(clearIModelAction);
		menuIModel.add(closeIModelAction);
		menuIModel.add(new Separator());
		menuIModel.add(addActorAction);
		menuBar.add(menuIModel);
	}
	
	
	/**
	 * Fills the items corresponding to the menu help.
	 * @param menuBar menu bar
	 */
	private void initializeHelpMenuBar(IMenuManager menuBar) {
		// The standard M_HELP id marks this as the help menu.
		MenuManager menuHelp = new MenuManager(lang.getLabel(KEY_MENU_HELP), IWorkbenchActionConstants.M_HELP);
		menuHelp.add(helpAction);
		menuHelp.add(new Separator());
		menuHelp.add(aboutAction);
		menuBar.add(menuHelp);
	}

}

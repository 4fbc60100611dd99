/*
 * Checks SR elements of an actor, made, edited, removed, cut and pasted through the dialog
 * controllers CtrlDlgSRElementLink and CtrlDlgContributionLink or directly through CtrlModel.
 * Dialogs are driven through their passive views: text and combo values are set in code and
 * buttons pressed with press, and messages are read back with getMessage. Most tests render the
 * model with tree, compare it with a literal, then save and reopen it through reopened and compare
 * again. setUp gives each test a new model "M" with the agent Client. shell() makes one shell on
 * demand for the dialogs, and tearDown disposes it.
 */
package edu.upc.gessi.hime.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.upc.gessi.hime.gen.CtrlConfiguration;
import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.gen.CtrlLogging;
import edu.upc.gessi.hime.gen.CtrlPermissions;
import edu.upc.gessi.hime.gen.HiMEConstants.ActorType;
import edu.upc.gessi.hime.gen.HiMEConstants.IntentionalType;
import edu.upc.gessi.hime.gen.HiMEConstants.LinkType;
import edu.upc.gessi.hime.gen.Property;
import edu.upc.gessi.hime.view.model.SR.CtrlDlgContributionLink;
import edu.upc.gessi.hime.view.model.SR.CtrlDlgSRElementLink;
import edu.upc.gessi.hime.view.model.SR.DlgContributionLink;
import edu.upc.gessi.hime.view.model.SR.DlgSRElementLink;
import edu.upc.gessi.hime.view.model.component.element.InfoTransformer;

/**
 * SR elements (jobs 25-34) through the dialog controllers and CtrlModel: root, means-end,
 * decomposition and contribution elements, edit, delete, cut and paste, each checked against a
 * save and open of the model.
 */
public class SRElementTest {

	/**
	 * reopened asks the folder for a generated file name, so no two files in a test share a name.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final CtrlLanguage lang = CtrlLanguage.getInstance();
	private CtrlModel ctrl;
	private IModel model;
	private Actor client;
	private Shell shell;

	@Before
	public void setUp() {
		// CtrlModel is a shared instance, so a new model and actor are made before every test
		// instead of once per class.
		ctrl = CtrlModel.getInstance();
		model = ctrl.createIModel("M", "", props());
		client = ctrl.createActor(model.getId(), "Client", ActorType.AGENT, "", props());
	}

	@After
	public void tearDown() {
		// JUnit makes a new test object for each test method, so shell is null here unless that
		// test opened a dialog; disposing it in @After also runs when an assertion has failed.
		if (shell != null) shell.dispose();
	}

	/**
	 * A new empty list on each call, so no two elements are handed the same list.
	 */
	private static List<ExternalProperty> props() {
		return new ArrayList<ExternalProperty>();
	}

	private SRElement root(String name, String type) {
		return ctrl.createRootSRElement(client.getId(), name, type, "", props());
	}

	private Shell shell() {
		if (shell == null) shell = new Shell(Display.getDefault());
		return shell;
	}

	/** The navigator node the pop-up menus hand to the dialogs. */
	private static DefaultMutableTreeNode node(Element element) {
		return new DefaultMutableTreeNode(InfoTransformer.getInstance().toInfoElement(element, null));
	}

	private static void press(Button button) {
		// notifyListeners runs the button's Selection listeners at once, without the display's
		// event loop.
		button.notifyListeners(SWT.Selection, new Event());
	}

	/** Actors, their roots and each child link, as the navigator lists them. */
	private static String tree(IModel model) {
		StringBuilder sb = new StringBuilder();
		for (Actor actor : model.getActors()) {
			sb.append(actor.getName()).append(":");
			// An actor with no roots may return null and prints just "Shop:".
			if (actor.getRootOf() != null) for (SRElement root : actor.getRootOf()) tree(root, sb, " ");
			sb.append("\n");
		}
		return sb.toString();
	}

	private static void tree(SRElement element, StringBuilder sb, String prefix) {
		sb.append(prefix).append(element.getName()).append("[").append(element.getType().getKey());
		if (element.getChildrenLinks() != null) for (Link link : element.getChildrenLinks()) {
			String kind = link.getClass().getSimpleName();
			// Only contribution links carry a type, printed in parentheses, as in
			// "Contribution(hurt)".
			if (link instanceof Contribution) kind += "(" + ((Contribution) link).getType() + ")";
			tree(link.getChild(), sb, " " + kind + ">");
		}
		sb.append("]");
	}

	/** The model as a Save and Open of it shows it. */
	private String reopened() throws Exception {
		File file = folder.newFile();
		assertTrue(ctrl.saveIModel(file.getPath()));
		ctrl.openIModel(file.getPath());
		assertFalse(CtrlLogging.getInstance().hasErrors());
		// Returns the tree of the model openIModel loaded, not of the field model built in setUp.
		return tree(ctrl.getIModel());
	}

	@Test
	public void rootDialogAddsSeveralElementsAndRefusesBlankNameMissingTypeOrDuplicate() throws Exception {
		root("Buy", "goal");
		// NEW with no link type on the actor node opens the dialog for root elements.
		CtrlDlgSRElementLink dlg = new CtrlDlgSRElementLink(shell(), CtrlDlgSRElementLink.NEW, null, node(client));
		DlgSRElementLink view = dlg.getPassiveView();

		view.getTxtName().setText(" ");
		press(view.getBtnAdd());
		// A name of only a space counts as missing.
		assertEquals(lang.getLabel(DlgSRElementLink.MSG_NO_NAME), view.getMessage());
		view.getTxtName().setText("Pay");
		// Clearing the combo's selection leaves the element without a type.
		view.getCmbType().setSelection(StructuredSelection.EMPTY);
		press(view.getBtnAdd());
		assertEquals(lang.getLabel(DlgSRElementLink.MSG_NO_TYPE), view.getMessage());
		view.getTxtName().setText("Buy");
		view.getCmbType().setSelection("task");
		press(view.getBtnAdd());
		// Buy already is a root of Client, so the name is refused even with the other type task.
		assertEquals(lang.getLabel(DlgSRElementLink.MSG_EXIST), view.getMessage());

		view.getTxtName().setText("Pay");
		press(view.getBtnAdd());
		// Add creates Pay and clears the name field, leaving the dialog open for the next element.
		assertEquals("", view.getTxtName().getText());
		view.getTxtName().setText("Cheap");
		view.getCmbType().setSelection("softgoal");
		press(view.getBtnAccept());
		// Accept adds Cheap too and closes the dialog; a closed JFace window returns null from
		// getShell.
		assertNull(view.getShell());
		// Only the two elements this dialog made, Pay and Cheap, are counted, not Buy.
		assertEquals(2, dlg.getSRElements().size());

		String expected = "Client: Buy[goal] Pay[task] Cheap[softgoal]\n";
		assertEquals(expected, tree(model));
		assertEquals(expected, reopened());
	}

	@Test
	public void linkItemsAppearOnlyWhereTheMatricesAllowAnyTarget() {
		StringBuilder menus = new StringBuilder();
		for (IntentionalType src : IntentionalType.values()) {
			menus.append(src.getKey()).append(":");
			for (LinkType type : LinkType.values()) {
				if (CtrlPermissions.isEnabledLinkType(src, type)) menus.append(" ").append(type.getKey());
			}
			menus.append("\n");
		}
		assertEquals("softgoal: meansEnd contribution\ngoal: meansEnd contribution\n"
				+ "task: decomposition contribution\nresource: meansEnd contribution\n", menus.toString());
	}

	/** The keys of the type combo of a child dialog opened on the element. */
	private String childTypes(SRElement parent, LinkType type) {
		CtrlDlgSRElementLink dlg = new CtrlDlgSRElementLink(shell(), CtrlDlgSRElementLink.NEW, type, node(parent));
		StringBuilder keys = new StringBuilder();
		for (Object p : (List<?>) dlg.getPassiveView().getCmbType().getInput()) keys.append(((Property) p).getKey()).append(" ");
		dlg.getPassiveView().close();
		return keys.toString().trim();
	}

	@Test
	public void childDialogsOfferTheAllowedTypesAndLinkTheNewElement() throws Exception {
		SRElement buy = root("Buy", "goal");
		// A means-end child of a goal can only be a task.
		assertEquals("task", childTypes(buy, LinkType.MEANS_END));

		CtrlDlgSRElementLink me = new CtrlDlgSRElementLink(shell(), CtrlDlgSRElementLink.NEW, LinkType.MEANS_END, node(buy));
		me.getPassiveView().getTxtName().setText("Pay");
		// No type is picked; the element becomes a task, the only one offered, as the tree shows
		// Pay[task].
		press(me.getPassiveView().getBtnAccept());
		SRElement pay = me.getSRElement();
		// A decomposition child of a task may be any of the four types.
		assertEquals("softgoal goal task resource", childTypes(pay, LinkType.DECOMPOSITION));

		CtrlDlgSRElementLink de = new CtrlDlgSRElementLink(shell(), CtrlDlgSRElementLink.NEW, LinkType.DECOMPOSITION, node(pay));
		de.getPassiveView().getTxtName().setText("Card");
		de.getPassiveView().getCmbType().setSelection("resource");
		press(de.getPassiveView().getBtnAccept());

		// The new element belongs to Client, the actor of its parent.
		assertSame(client, de.getSRElement().getBelongsTo());
		// The boundary holds roots and children alike: Buy, Pay and Card make 3.
		assertEquals(3, client.getBoundary().size());
		String expected = "Client: Buy[goal MeansEnd>Pay[task Decomposition>Card[resource]]]\n";
		assertEquals(expected, tree(model));
		assertEquals(expected, reopened());
	}

	@Test
	public void contributionDialogOffersTheActorsOtherElementsAndRefusesNoTargetBlankValueOrSamePair() throws Exception {
		SRElement buy = root("Buy", "goal");
		root("Cheap", "softgoal");
		ctrl.createActor(model.getId(), "Shop", ActorType.ROLE, "", props());
		// Actors are listed in the order they were made, so index 1 is Shop, as the expected tree
		// order also shows.
		ctrl.createRootSRElement(model.getActors().get(1).getId(), "Sell", "goal", "", props());
		CtrlDlgContributionLink dlg = new CtrlDlgContributionLink(shell(), CtrlDlgContributionLink.NEW, node(buy));
		DlgContributionLink view = dlg.getPassiveView();
		List<?> targets = (List<?>) view.getLstSrElements().getInput();
		// Only Cheap is a target: Buy is the source itself and Sell belongs to Shop.
		assertEquals("[Cheap]", targets.toString());
		// The type combo starts at the configured default contribution type.
		assertEquals(CtrlConfiguration.getInstance().getProperty("CO_DEFAULT_TYPE"), view.getCmbContributionType().getText());

		press(view.getBtnAccept());
		assertEquals(lang.getLabel(DlgContributionLink.MSG_NO_SELECTION), view.getMessage());
		view.getLstSrElements().setSelection(new StructuredSelection(targets.get(0)));
		// Deselecting the combo leaves no contribution type.
		view.getCmbContributionType().deselectAll();
		press(view.getBtnAccept());
		assertEquals(lang.getLabel(DlgContributionLink.MSG_NO_TYPE), view.getMessage());
		// A type typed into the combo text is taken as the chosen type.
		view.getCmbContributionType().setText("hurt");
		press(view.getBtnAccept());
		assertNull(view.getShell());
		assertEquals("hurt", ((Contribution) dlg.getLink()).getType());

		CtrlDlgContributionLink again = new CtrlDlgContributionLink(shell(), CtrlDlgContributionLink.NEW, node(buy));
		again.getPassiveView().getLstSrElements().setSelection(new StructuredSelection(targets.get(0)));
		press(again.getPassiveView().getBtnAccept());
		// Buy already contributes to Cheap, so a second link of the same pair is refused and
		// getResult is false.
		assertFalse(again.getResult());
		// A refused Accept leaves the dialog open, so it is closed here.
		again.getPassiveView().close();

		// Cheap prints twice: under Buy's contribution and as its own root.
		String expected = "Client: Buy[goal Contribution(hurt)>Cheap[softgoal]] Cheap[softgoal]\nShop: Sell[goal]\n";
		assertEquals(expected, tree(model));
		assertEquals(expected, reopened());
	}

	@Test
	public void editDialogLocksTheTypeWhileTheElementHasChildLinks() throws Exception {
		SRElement pay = root("Pay", "task");
		SRElement card = ctrl.createDecompositionSRElement(pay.getId(), "Card", "resource", "", props());
		CtrlDlgSRElementLink locked = new CtrlDlgSRElementLink(shell(), CtrlDlgSRElementLink.EDIT, null, node(pay));
		// Pay has the decomposition child Card, so its type cannot be changed while the link
		// exists.
		assertFalse(locked.getPassiveView().getCmbType().getCombo().isEnabled());
		locked.getPassiveView().close();

		CtrlDlgSRElementLink dlg = new CtrlDlgSRElementLink(shell(), CtrlDlgSRElementLink.EDIT, null, node(card));
		DlgSRElementLink view = dlg.getPassiveView();
		// Card has no child links, so its type may change.
		assertTrue(view.getCmbType().getCombo().isEnabled());
		assertEquals("Card", view.getTxtName().getText());
		view.getTxtName().setText("Card number");
		view.getCmbType().setSelection("goal");
		press(view.getBtnAccept());
		// Editing changes the same object rather than making a new one.
		assertSame(card, dlg.getSRElement());

		String expected = "Client: Pay[task Decomposition>Card number[goal]]\n";
		assertEquals(expected, tree(model));
		assertEquals(expected, reopened());
	}

	@Test
	public void deleteTakesTheLinkedSubtreeButKeepsContributionTargets() throws Exception {
		SRElement buy = root("Buy", "goal");
		SRElement cheap = root("Cheap", "softgoal");
		SRElement pay = ctrl.createMeansEndSRElement(buy.getId(), "Pay", "task", "", props());
		SRElement card = ctrl.createDecompositionSRElement(pay.getId(), "Card", "resource", "", props());
		ctrl.createContributionLink(pay.getId(), cheap.getId(), "help");
		ctrl.createMeansEndSRElement(cheap.getId(), "Compare", "task", "", props());

		// Removing Pay takes its decomposition child Card but not Cheap, which Pay only
		// contributes to.
		ctrl.removeSRElement(pay.getId());
		assertNull(ctrl.loadSRElement(pay.getId()));
		assertNull(ctrl.loadSRElement(card.getId()));
		assertSame(cheap, ctrl.loadSRElement(cheap.getId()));
		// Cheap keeps no parent links after its only contributor is gone; the result is null, not
		// an empty list.
		assertNull(cheap.getParentLinks());
		// Buy, Cheap and Compare remain in the boundary.
		assertEquals(3, client.getBoundary().size());

		// Removing Cheap takes its means-end child Compare too, leaving only Buy.
		ctrl.removeSRElement(cheap.getId());
		String expected = "Client: Buy[goal]\n";
		assertEquals(expected, tree(model));
		assertEquals(1, client.getBoundary().size());
		assertEquals(expected, reopened());
	}

	@Test
	public void cutAndPasteMoveTheElementWhichCanThenBeEditedAndRemoved() throws Exception {
		SRElement buy = root("Buy", "goal");
		SRElement sell = root("Sell", "goal");
		SRElement pay = ctrl.createMeansEndSRElement(buy.getId(), "Pay", "task", "", props());
		Actor shop = ctrl.createActor(model.getId(), "Shop", ActorType.ROLE, "", props());

		ctrl.cutSRElement(pay.getId());
		// The cut element leaves both the tree and the boundary: Buy and Sell remain.
		assertEquals(2, client.getBoundary().size());
		assertEquals("Client: Buy[goal] Sell[goal]\nShop:\n", tree(model));
		ctrl.pasteSRElement(sell.getId());
		// Pasting empties the clipboard.
		assertNull(ctrl.getCutSRElement());
		SRElement pasted = ctrl.loadSRElement(pay.getId());
		// The pasted element is the same object, still found by its old id, now the first child of
		// Sell, and keeps its means-end kind.
		assertSame(sell.getChildrenLinks().get(0).getChild(), pasted);
		assertTrue(client.getBoundary().contains(pasted));
		assertEquals(3, client.getBoundary().size());
		ctrl.editSRElement(pasted, "Pay cash", "task", "", props());
		assertEquals("Client: Buy[goal] Sell[goal MeansEnd>Pay cash[task]]\nShop:\n", tree(model));

		ctrl.cutSRElement(buy.getId());
		// Pasting on an actor instead of an element makes the cut root a root of that actor.
		ctrl.pasteSRElement(shop.getId());
		assertSame(shop, ctrl.loadSRElement(buy.getId()).getBelongsTo());
		String expected = "Client: Sell[goal MeansEnd>Pay cash[task]]\nShop: Buy[goal]\n";
		assertEquals(expected, tree(model));

		ctrl.removeSRElement(pay.getId());
		// Removing the pasted element leaves Client with Sell alone.
		assertEquals(1, client.getBoundary().size());
		assertEquals("Client: Sell[goal]\nShop: Buy[goal]\n", reopened());
	}

	@Test
	public void cutAndPasteMoveTheElementWithItsSubtreeWhichCanThenBeEditedSavedAndRemoved() throws Exception {
		SRElement buy = root("Buy", "goal");
		SRElement pay = ctrl.createMeansEndSRElement(buy.getId(), "Pay", "task", "", props());
		SRElement card = ctrl.createDecompositionSRElement(pay.getId(), "Card", "resource", "", props());
		SRElement pin = ctrl.createMeansEndSRElement(card.getId(), "Pin", "task", "", props());
		SRElement cheap = ctrl.createDecompositionSRElement(pay.getId(), "Cheap", "softgoal", "", props());
		// The contribution from Pin to Cheap lies wholly inside Pay's subtree, so cutting Pay
		// moves both ends.
		ctrl.createContributionLink(pin.getId(), cheap.getId(), "help");
		Actor shop = ctrl.createActor(model.getId(), "Shop", ActorType.ROLE, "", props());
		SRElement sell = ctrl.createRootSRElement(shop.getId(), "Sell", "goal", "", props());

		ctrl.cutSRElement(pay.getId());
		// Cutting Pay takes all four elements of its subtree out of Client, leaving Buy.
		assertEquals(1, client.getBoundary().size());
		ctrl.pasteSRElement(sell.getId());
		// Shop now holds Sell plus Pay, Card, Pin and Cheap.
		assertEquals(5, shop.getBoundary().size());
		// Elements below the pasted one, such as Pin, also move to Shop.
		assertSame(shop, ctrl.loadSRElement(pin.getId()).getBelongsTo());
		CtrlDlgSRElementLink dlg = new CtrlDlgSRElementLink(shell(), CtrlDlgSRElementLink.EDIT, null, node(card));
		dlg.getPassiveView().getTxtName().setText("Card number");
		press(dlg.getPassiveView().getBtnAccept());
		// Cheap prints twice: under Pin's contribution and as Pay's decomposition child.
		String expected = "Client: Buy[goal]\nShop: Sell[goal MeansEnd>Pay[task Decomposition>Card number[resource "
				+ "MeansEnd>Pin[task Contribution(help)>Cheap[softgoal]]] Decomposition>Cheap[softgoal]]]\n";
		assertEquals(expected, tree(model));
		File file = folder.newFile();
		// Saved before the removal, so opening this file below must restore the moved subtree.
		assertTrue(ctrl.saveIModel(file.getPath()));

		ctrl.removeSRElement(pay.getId());
		assertNull(ctrl.loadSRElement(pin.getId()));
		// Removing Pay takes its whole subtree, leaving Shop with Sell.
		assertEquals(1, shop.getBoundary().size());
		assertEquals("Client: Buy[goal]\nShop: Sell[goal]\n", tree(model));
		ctrl.openIModel(file.getPath());
		assertEquals(expected, tree(ctrl.getIModel()));
	}

	@Test
	public void closingTheModelEmptiesTheClipboard() {
		SRElement buy = root("Buy", "goal");
		ctrl.cutSRElement(buy.getId());
		// Closing the model while an element is cut must leave nothing to paste.
		ctrl.removeIModel();
		assertNull(ctrl.getCutSRElement());
	}
}

/*
 * Tests the navigator's tool bar buttons, the search dialog, the details pane and the statistics
 * view, all on one editor that NavigatorEditTest.editor builds once for the whole class. Before
 * each test, setUp creates a fresh Shop model in the CtrlModel singleton and opens it in the
 * editor, so every test starts from the same tree and statistics. The views and the editor are
 * static and are reused across tests. The tests read the tree through tree, the selection through
 * selected and the statistics table through rows.
 */
package edu.upc.gessi.hime.view.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Widget;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import edu.upc.gessi.hime.domain.Actor;
import edu.upc.gessi.hime.domain.CtrlModel;
import edu.upc.gessi.hime.domain.ExternalProperty;
import edu.upc.gessi.hime.domain.IModel;
import edu.upc.gessi.hime.domain.SRElement;
import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.gen.HiMEConstants.ActorType;
import edu.upc.gessi.hime.gen.HiMEConstants.IntentionalType;
import edu.upc.gessi.hime.view.ViewStatistics;
import edu.upc.gessi.hime.view.management.CtrlDlgSearchElement;
import edu.upc.gessi.hime.view.management.DlgSearchElement;

/**
 * The navigator's tool bar (jobs 49-54), the details of the selected node (55) and the statistics
 * view (56-57), on the real navigator and statistics views in a Shell. The editor controller is
 * built as its constructor builds it, except that the two views are handed over instead of looked
 * up in a workbench page.
 */
public class NavigatorToolsTest {

	/**
	 * Messages are compared with their labels from lang, not with literal text.
	 */
	private static final CtrlLanguage lang = CtrlLanguage.getInstance();
	/**
	 * These three fields are set once in setUpViews and shared by every test. The shell they live
	 * in stays open for the whole class.
	 */
	private static ViewTreeNavigator nav;
	private static ViewStatistics stats;
	private static CtrlViewIModelEditor cve;
	private CtrlModel ctrl;

	@BeforeClass
	public static void setUpViews() throws Exception {
		// Builds the editor in the same way NavigatorEditTest does.
		cve = NavigatorEditTest.editor(new Shell(Display.getDefault()));
		nav = cve.getLeftView().getViewTreeNavigator();
		stats = cve.getRightView();
	}

	/**
	 * Client: Buy goods (means-end Pay) and Cheap; Seller: Sell goods; Bank. Client depends on
	 * Seller for Goods, Pay on Bank for Payment. Opened in the navigator as File > Open does.
	 */
	@Before
	public void setUp() {
		ctrl = CtrlModel.getInstance();
		IModel model = ctrl.createIModel("Shop", "", props());
		Actor client = ctrl.createActor(model.getId(), "Client", ActorType.AGENT, "", props());
		Actor seller = ctrl.createActor(model.getId(), "Seller", ActorType.ROLE, "", props());
		Actor bank = ctrl.createActor(model.getId(), "Bank", ActorType.AGENT, "", props());
		SRElement buy = ctrl.createRootSRElement(client.getId(), "Buy goods", "goal", "", props());
		ctrl.createRootSRElement(client.getId(), "Cheap", "softgoal", "", props());
		SRElement pay = ctrl.createMeansEndSRElement(buy.getId(), "Pay", "task", "", props());
		ctrl.createRootSRElement(seller.getId(), "Sell goods", "goal", "", props());
		// Here the depender is the actor Client itself, so Goods hangs directly under Client.
		ctrl.createDependencyLink(client.getId(), null, seller.getId(), null, null, null, "Goods",
				IntentionalType.RESOURCE, "", props(), false);
		// Here the depender is the element Pay, so Payment hangs under Pay inside Buy goods.
		ctrl.createDependencyLink(pay.getId(), null, bank.getId(), null, null, null, "Payment",
				IntentionalType.TASK, "", props(), false);
		cve.openIModel(model);
	}

	private static List<ExternalProperty> props() {
		return new ArrayList<ExternalProperty>();
	}

	/** The tree under node, e.g. "Shop[Client[Cheap],Bank]". */
	private static String tree(TreeNode node) {
		StringBuilder sb = new StringBuilder(node.toString());
		for (int i = 0; i < node.getChildCount(); i++) sb.append(i == 0 ? "[" : ",").append(tree(node.getChildAt(i)));
		return node.getChildCount() == 0 ? sb.toString() : sb.append("]").toString();
	}

	private static DefaultMutableTreeNode node(String name) {
		// Takes the first node that getNodesByName returns for the name; a name with no node fails
		// with IndexOutOfBoundsException.
		return cve.getNodesByName(name, true).get(0);
	}

	private static String selected() {
		// When nothing is selected, String.valueOf gives "null", which keeps press from failing.
		return String.valueOf(nav.jTree1.getLastSelectedPathComponent());
	}

	@Test
	public void upAndDownMoveTheSelectedNodeInTheTreeAndInTheModel() {
		nav.selectNodeInTree(node("Cheap"));
		// Up swaps Cheap with the sibling above it, Buy goods, in both the tree and Client's list
		// of roots; Down swaps them back.
		nav.getBtnUp().doClick();
		assertEquals("Client[Cheap,Buy goods[Pay[Payment[Bank]]],Goods[Seller]]", tree(node("Client")));
		assertEquals("Cheap", ctrl.getIModel().getActors().get(0).getRootOf().get(0).getName());
		nav.getBtnDown().doClick();
		assertEquals("Buy goods", ctrl.getIModel().getActors().get(0).getRootOf().get(0).getName());

		// The first "Bank" is the dependee under Payment, which stays in place.
		nav.selectNodeInTree(node("Bank"));
		nav.getBtnUp().doClick();
		// Root child 2 is the actor Bank, since actors start in the order Client, Seller, Bank. Up
		// moves it above Seller.
		nav.selectNodeInTree((DefaultMutableTreeNode) nav.getNodeRoot().getChildAt(2));
		nav.getBtnUp().doClick();
		assertEquals("Client Bank Seller", nav.getNodeRoot().getChildAt(0) + " " + nav.getNodeRoot().getChildAt(1) + " "
				+ nav.getNodeRoot().getChildAt(2));
		assertEquals("Bank", ctrl.getIModel().getActors().get(1).getName());
		assertTrue(ctrl.isModifiedIModel());
	}

	@Test
	public void collapseAllAndExpandAll() {
		nav.getBtnExpandAll().doClick();
		// The fully expanded tree has 16 rows. Shop is 1, Client's subtree is 8 (Client, Buy
		// goods, Pay, Payment, Bank, Cheap, Goods, Seller), Seller's is 4 and Bank's is 3.
		assertEquals(16, nav.jTree1.getRowCount());
		nav.getBtnCollapseAll().doClick();
		// Collapse all leaves only the root row visible.
		assertEquals(1, nav.jTree1.getRowCount());
	}

	@Test
	public void changeViewShowsTheSRThenTheThreeSDTreesAndBack() {
		String[] views = {
				"Shop[Client[Goods[Seller],Payment[Bank]],Seller[Goods[Client]],Bank[Payment[Client]]]",
				"Shop[Client,Seller[Goods[Client]],Bank[Payment[Client]]]",
				"Shop[Client[Goods[Seller],Payment[Bank]],Seller,Bank]",
				"Shop[Client[Buy goods[Pay[Payment[Bank]]],Cheap,Goods[Seller]],Seller[Sell goods,Goods[Client]],Bank[Payment[Pay]]]" };
		// The view starts at SR, and each click moves to next(). The three SD trees come first and
		// the fourth click returns to the full SR tree.
		CtrlViewIModelEditor.NodeView view = CtrlViewIModelEditor.NodeView.SR;
		for (String expected : views) {
			nav.getBtnChangeView().doClick();
			view = view.next();
			assertEquals(expected, tree(nav.getNodeRoot()));
			// assertSame checks that the button carries the view's own icon instance, not an equal
			// copy.
			assertSame(view.getImageIcon(), nav.getBtnChangeView().getIcon());
		}
	}

	/** Presses the buttons in turn; returns the node selected after each. */
	private static String press(Widget... buttons) {
		StringBuilder sb = new StringBuilder();
		for (Widget button : buttons) {
			// Firing the Selection event runs the button's listeners just as a click does.
			button.notifyListeners(SWT.Selection, new Event());
			sb.append(selected()).append(";");
		}
		return sb.toString();
	}

	@Test
	public void searchStepsForwardAndBackAndWholeWordNarrowsTheMatches() {
		CtrlDlgSearchElement search = new CtrlDlgSearchElement(nav.getShell(), null);
		search.open();
		DlgSearchElement dlg = search.getPassiveView();
		// Matching ignores case here. The order of the matches is Buy goods, Goods under Client,
		// Sell goods, then Goods under Seller, which is the last.
		dlg.getTxtSearchText().setText("goods");
		// Previous from the first match wraps round to the last.
		assertEquals("Buy goods;Goods;Sell goods;Goods;Buy goods;Goods;",
				press(dlg.getBtnNext(), dlg.getBtnNext(), dlg.getBtnNext(), dlg.getBtnPrevious(),
						dlg.getBtnPrevious(), dlg.getBtnPrevious()));
		assertEquals(lang.getLabel(DlgSearchElement.KEY_TITLE_DESCRIPTION), dlg.getMessage());

		// Toggling the box restarts the search on the whole-word matches only.
		dlg.getBtnWholeWord().setSelection(true);
		// setSelection does not send a Selection event in SWT, so the event is fired by hand to
		// make the dialog react to the box.
		dlg.getBtnWholeWord().notifyListeners(SWT.Selection, new Event());
		// There are two whole-word matches, so the third Next wraps round to the first one.
		assertEquals("Goods;Goods;Goods;", press(dlg.getBtnNext(), dlg.getBtnNext(), dlg.getBtnNext()));
		assertEquals(cve.getNodesByName("goods", true).get(0), nav.jTree1.getLastSelectedPathComponent());
		dlg.close();
	}

	@Test
	public void searchWithNoTextOrNoMatchSaysSo() {
		CtrlDlgSearchElement search = new CtrlDlgSearchElement(nav.getShell(), null);
		search.open();
		DlgSearchElement dlg = search.getPassiveView();
		nav.selectNodeInTree(node("Cheap"));
		dlg.getTxtSearchText().setText("  ");
		press(dlg.getBtnNext());
		assertEquals(lang.getLabel(DlgSearchElement.MSG_NO_SEARCH_TEXT), dlg.getMessage());
		dlg.getTxtSearchText().setText("zzz");
		press(dlg.getBtnPrevious());
		assertEquals(lang.getLabel(DlgSearchElement.MSG_NO_EXIST), dlg.getMessage());
		// A search that fails leaves the selection where it was.
		assertEquals("Cheap", selected());
		dlg.getBtnCancel().notifyListeners(SWT.Selection, new Event());
		// Cancel closes the dialog, after which it has no shell.
		assertEquals(null, dlg.getShell());
	}

	@Test
	public void selectingANodeShowsItsDetails() {
		for (String name : new String[] { "Bank", "Cheap", "Goods" }) {
			nav.selectNodeInTree(node(name));
			// The details pane shows the selected node, so its text must contain that node's name.
			assertTrue(name, nav.jEditorPane1.getText().contains(name));
		}
	}

	/** The statistics table's rows as shown, one "name out in elements links roots shared" each. */
	private static String rows() {
		StringBuilder sb = new StringBuilder();
		Table table = stats.getTblStatistics().getTable();
		for (int i = 0; i < table.getItemCount(); i++) {
			// A space follows each of the first six columns and a semicolon the seventh, so each
			// row reads "Client 2 0 3 1 2 0;".
			for (int c = 0; c < table.getColumnCount(); c++) sb.append(table.getItem(i).getText(c)).append(c < 6 ? " " : ";");
		}
		return sb.toString();
	}

	@Test
	public void statisticsViewShowsEachActorAndFollowsChanges() {
		// Client's out count 2 is Goods and Payment, its elements are Buy goods, Cheap and Pay,
		// its single link is the means-end link and its roots are Buy goods and Cheap.
		assertEquals("Bank 0 1 0 0 0 0;Client 2 0 3 1 2 0;Seller 0 1 1 0 1 0;", rows());
		assertEquals(2, stats.getBarDataset().getValue(lang.getLabel(ViewStatistics.KEY_COLUMN_OUT_DEPENDENCIES), "Client").intValue());
		assertEquals(80.0, stats.getPieDataset().getValue("Client").doubleValue(), 0.001);

		// Actor index 2 is Bank, since setUp creates Client, Seller and Bank in that order.
		ctrl.createRootSRElement(ctrl.getIModel().getActors().get(2).getId(), "Vault", "resource", "", props());
		// The element is added straight to the model, so the statistics stay stale until
		// refreshViews rebuilds them.
		cve.refreshViews(null);
		assertEquals("Bank 0 1 1 0 1 0;Client 2 0 3 1 2 0;Seller 0 1 1 0 1 0;", rows());
		// Bank's pie value goes up to one sixth of 100.
		assertEquals(100.0 / 6, stats.getPieDataset().getValue("Bank").doubleValue(), 0.001);
	}

	@Test
	public void statisticsTableSortsByAClickedHeaderAndReversesOnASecondClick() {
		Table table = stats.getTblStatistics().getTable();
		// Column 3 holds element counts. The first click sorts them up (Bank 0, Seller 1, Client
		// 3), a second click reverses the order, and column 0 then sorts by name.
		table.getColumn(3).notifyListeners(SWT.Selection, new Event());
		assertEquals("Bank 0 1 0 0 0 0;Seller 0 1 1 0 1 0;Client 2 0 3 1 2 0;", rows());
		table.getColumn(3).notifyListeners(SWT.Selection, new Event());
		assertEquals("Client 2 0 3 1 2 0;Seller 0 1 1 0 1 0;Bank 0 1 0 0 0 0;", rows());
		table.getColumn(0).notifyListeners(SWT.Selection, new Event());
		assertEquals("Bank 0 1 0 0 0 0;Client 2 0 3 1 2 0;Seller 0 1 1 0 1 0;", rows());
	}
}

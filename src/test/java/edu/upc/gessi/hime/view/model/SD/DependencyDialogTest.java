/*
 * Tests the dependency dialog and the "use existing dependum" dialog by firing SWT Selection
 * events on their buttons, so no user or visible window is needed. Setup uses the shared CtrlModel
 * to build a model with the agent Client, the role Seller and a resource dependency Goods from
 * Client to Seller, which gives the reuse dialog an entry to offer. Each test builds its dialog on
 * a tree node for Client with Seller chosen, sets fields, presses Accept, Cancel or another
 * button, and then reads getResult or getDependency. A modal sub-dialog is handled by queuing an
 * asyncExec runnable before the press that opens it.
 */
package edu.upc.gessi.hime.view.model.SD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import edu.upc.gessi.hime.domain.Actor;
import edu.upc.gessi.hime.domain.CtrlModel;
import edu.upc.gessi.hime.domain.Dependency;
import edu.upc.gessi.hime.domain.ExternalProperty;
import edu.upc.gessi.hime.domain.IModel;
import edu.upc.gessi.hime.gen.HiMEConstants.ActorType;
import edu.upc.gessi.hime.gen.HiMEConstants.IntentionalType;
import edu.upc.gessi.hime.view.model.component.element.InfoTransformer;

/**
 * The dependency dialog and the "use existing dependum" dialog, driven through their buttons on a
 * display as the navigator opens them.
 */
public class DependencyDialogTest {

	private Shell shell;
	private CtrlModel ctrl;
	private Actor client, seller;
	private Dependency goods;

	@Before
	public void model() {
		shell = new Shell(Display.getDefault());
		ctrl = CtrlModel.getInstance();
		IModel model = ctrl.createIModel("Shop", "", new ArrayList<ExternalProperty>());
		client = ctrl.createActor(model.getId(), "Client", ActorType.AGENT, "", new ArrayList<ExternalProperty>());
		seller = ctrl.createActor(model.getId(), "Seller", ActorType.ROLE, "", new ArrayList<ExternalProperty>());
		// Goods is the dependum the reuse dialog later offers for Seller and hands back by id.
		goods = ctrl.createDependencyLink(client.getId(), "open", seller.getId(), null, "open", null, "Goods",
				IntentionalType.RESOURCE, "in boxes", new ArrayList<ExternalProperty>(), false);
	}

	@After
	public void dispose() {
		// Disposing the parent shell also disposes the dialog shells created on it.
		shell.dispose();
	}

	private static void press(Button button) {
		// notifyListeners runs the Selection listeners at once on this thread, whether or not the
		// widget is showing; the empty Event carries no coordinates or modifiers.
		button.notifyListeners(SWT.Selection, new Event());
	}

	/** A new dependency dialog opened on the Client node, with Seller chosen as the other end. */
	private CtrlDlgDependencyLink dialog(Integer action) {
		// The node holds Client's info element, so Client is the dialog's own end of the link.
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(InfoTransformer.getInstance().toInfoElement(client, null));
		CtrlDlgDependencyLink ctrlDlg = new CtrlDlgDependencyLink(shell, action, node);
		// The destination list is selected by actor id, not by row index.
		ctrlDlg.getPassiveView().getLstDesActors().setSelection(seller.getId());
		return ctrlDlg;
	}

	@Test
	public void acceptCreatesTheDependencyOnlyWhenDependeeAndNameAreGiven() {
		CtrlDlgDependencyLink dlg = dialog(CtrlDlgDependencyLink.NEW);
		press(dlg.getPassiveView().getBtnAccept());
		// Seller is chosen but the name is still empty, so Accept refuses.
		assertFalse(dlg.getResult());

		dlg.getPassiveView().getTxtDepName().setText("Money");
		// Now the name is set but no dependee is selected, which is the second refusal case.
		dlg.getPassiveView().getLstDesActors().getList().deselectAll();
		press(dlg.getPassiveView().getBtnAccept());
		assertFalse(dlg.getResult());

		dlg.getPassiveView().getLstDesActors().setSelection(seller.getId());
		press(dlg.getPassiveView().getBtnAccept());
		// With both given, the node's actor becomes the depender and the chosen actor the
		// dependee.
		assertSame(client, dlg.getDependency().getDepender());
		assertSame(seller, dlg.getDependency().getDependee());
		assertEquals("Money", dlg.getDependency().getDependum().getName());
	}

	@Test
	public void acceptInReversedModeMakesTheSelectedActorTheDependee() {
		CtrlDlgDependencyLink dlg = dialog(CtrlDlgDependencyLink.NEW_REVERSED);
		dlg.getPassiveView().getTxtDepName().setText("Money");
		press(dlg.getPassiveView().getBtnAccept());

		// NEW_REVERSED swaps the roles of the two ends.
		assertSame(seller, dlg.getDependency().getDepender());
		assertSame(client, dlg.getDependency().getDependee());
	}

	@Test
	public void clearFieldsForgetsTheReusedDependum() {
		CtrlDlgDependencyLink dlg = dialog(CtrlDlgDependencyLink.NEW);
		// The "use existing dependum" dialog opens modally: pick its first dependum and accept.
		Display.getDefault().asyncExec(() -> {
			// The sub-dialog is found by scanning every shell for one whose data is a
			// DlgUseExistingDependum.
			for (Shell s : Display.getDefault().getShells()) {
				if (s.getData() instanceof DlgUseExistingDependum) {
					DlgUseExistingDependum use = (DlgUseExistingDependum) s.getData();
					use.getLstDependums().getList().select(0);
					press(use.getBtnAccept());
				}
			}
		});
		press(dlg.getPassiveView().getBtnDepUseExistDependum());
		// Accepting the reused dependum copies its name, Goods, into the name field.
		assertEquals("Goods", dlg.getPassiveView().getTxtDepName().getText());

		// Clear Fields empties both the name and the description.
		press(dlg.getPassiveView().getBtnDepClearFields());
		assertEquals("", dlg.getPassiveView().getTxtDepName().getText());
		assertEquals("", dlg.getPassiveView().getTxtDepDescription().getText());

		dlg.getPassiveView().getTxtDepName().setText("Parcel");
		press(dlg.getPassiveView().getBtnAccept());
		// After clearing, Accept builds a new dependum from the typed name instead of reusing
		// Goods.
		assertEquals("Parcel", dlg.getDependency().getDependum().getName());
	}

	@Test
	public void cancelInUseExistingDependumHandsNothingBack() {
		// The reuse dialog lists the dependums for Seller's id.
		CtrlDlgUseExistingDependum use = new CtrlDlgUseExistingDependum(shell, seller.getId(), null);
		use.getPassiveView().getLstDependums().getList().select(0);
		press(use.getPassiveView().getBtnCancel());
		// Cancel reports no result even when a row is selected.
		assertFalse(use.getResult());

		use = new CtrlDlgUseExistingDependum(shell, seller.getId(), null);
		use.getPassiveView().getLstDependums().getList().select(0);
		press(use.getPassiveView().getBtnAccept());
		assertTrue(use.getResult());
		// Accept hands back the id of the Goods dependum, not the id of its dependency.
		assertEquals(goods.getDependum().getId(), use.getIdDependum());
	}
}

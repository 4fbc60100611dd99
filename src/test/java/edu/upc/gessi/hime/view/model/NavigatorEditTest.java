/*
 * Drives the real navigator and statistics views through a CtrlViewIModelEditor that editor
 * builds, calling its private handlers by reflection with the arguments a pop-up item passes after
 * a dialog's OK. Each test builds a model through the CtrlModel singleton, opens it in the editor,
 * acts on tree nodes, and compares the navigator tree, rendered as text by tree, with an expected
 * string. Two tests also save to a temporary file, open it again and check that the rebuilt tree
 * matches. NavigatorToolsTest reuses editor. The CtrlModel singleton and the static field cvme
 * carry state from one test to the next.
 */
package edu.upc.gessi.hime.view.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.upc.gessi.hime.domain.Actor;
import edu.upc.gessi.hime.domain.CtrlModel;
import edu.upc.gessi.hime.domain.ExternalProperty;
import edu.upc.gessi.hime.domain.IModel;
import edu.upc.gessi.hime.domain.SRElement;
import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.gen.HiMEConstants.ActorType;
import edu.upc.gessi.hime.gen.HiMEConstants.IntentionalType;
import edu.upc.gessi.hime.gen.HiMEConstants.RelationshipType;
import edu.upc.gessi.hime.view.ViewNavigator;
import edu.upc.gessi.hime.view.ViewStatistics;
import edu.upc.gessi.hime.view.model.SD.CtrlDlgActor;
import edu.upc.gessi.hime.view.model.SR.CtrlDlgSRElementLink;
import edu.upc.gessi.hime.view.model.component.element.InfoTransformer;

/**
 * Editing an actor (job 14) and an element (job 29) in the navigator, on the real navigator and
 * editor controller in a Shell (built as in NavigatorToolsTest): the relation and contribution
 * copies keep their label and flags, so the tree stays what a Save and Open shows.
 */
public class NavigatorEditTest {

	/**
	 * Gives each test its own directory for the saved model files, deleted afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The editor controller on a navigator and a statistics view in shell, as NavigatorToolsTest uses it too. */
	static CtrlViewIModelEditor editor(Shell shell) throws Exception {
		// Both views build their widgets inside the given shell, so no workbench page is needed.
		ViewNavigator viewNavigator = new ViewNavigator();
		viewNavigator.createPartControl(shell);
		ViewStatistics stats = new ViewStatistics();
		stats.createPartControl(shell);
		// The serialization constructor creates the instance while running only Object's
		// constructor, so none of CtrlViewIModelEditor's own constructor code runs. The lang and
		// transformer fields are therefore set by hand on the next two lines.
		CtrlViewIModelEditor cve = (CtrlViewIModelEditor) sun.reflect.ReflectionFactory.getReflectionFactory()
				.newConstructorForSerialization(CtrlViewIModelEditor.class, Object.class.getDeclaredConstructor())
				.newInstance();
		set(cve, "lang", CtrlLanguage.getInstance());
		set(cve, "transformer", InfoTransformer.getInstance());
		// initialize is called only after both views and the model controller have been handed
		// over.
		cve.setLeftView(viewNavigator);
		cve.setRightView(stats);
		cve.setModelController(CtrlModel.getInstance());
		call(cve, "initialize");
		set(null, "cvme", cve);
		return cve;
	}

	@Test
	public void editKeepsRelationAndContributionCopies() throws Exception {
		Shell shell = new Shell(Display.getDefault());
		CtrlViewIModelEditor cve = editor(shell);
		ViewNavigator viewNavigator = cve.getLeftView();

		CtrlModel ctrl = CtrlModel.getInstance();
		List<ExternalProperty> props = new ArrayList<ExternalProperty>();
		IModel model = ctrl.createIModel("Shop", "", props);
		Actor ann = ctrl.createActor(model.getId(), "Ann", ActorType.AGENT, "", props);
		Actor buyer = ctrl.createActor(model.getId(), "Buyer", ActorType.ROLE, "", props);
		// Ann plays Buyer. This is the relation whose copy under Ann must follow the rename of
		// Buyer.
		ctrl.createActorRelation(ann.getId(), buyer.getId(), null, null, null, null, RelationshipType.PLAYS);
		SRElement buy = ctrl.createRootSRElement(ann.getId(), "Buy", "task", "", props);
		SRElement cheap = ctrl.createRootSRElement(ann.getId(), "Cheap", "softgoal", "", props);
		// Buy helps Cheap, which shows Cheap a second time under Buy with the label "   (help)".
		ctrl.createContributionLink(buy.getId(), cheap.getId(), "help");
		// Buy depends on Buyer for the resource Goods, so Buyer also appears under Goods and Goods
		// under Buyer.
		ctrl.createDependencyLink(buy.getId(), null, buyer.getId(), null, null, null, "Goods",
				IntentionalType.RESOURCE, "", props, false);
		cve.openIModel(model);
		DefaultMutableTreeNode root = viewNavigator.getViewTreeNavigator().getNodeRoot();
		// Root children follow actor order, so child 0 is Ann and child 1 is Buyer.
		DefaultMutableTreeNode annNode = (DefaultMutableTreeNode) root.getChildAt(0);

		// As the Edit items of the actor and softgoal pop-ups do after the dialog's OK.
		DefaultMutableTreeNode buyerNode = (DefaultMutableTreeNode) root.getChildAt(1);
		CtrlDlgActor actorDlg = new CtrlDlgActor(shell, CtrlDlgActor.EDIT, buyerNode);
		actorDlg.getPassiveView().getTxtName().setText("Buyer2");
		actorDlg.getPassiveView().getBtnAccept().notifyListeners(SWT.Selection, new Event());
		// The dialog changes the model only; editActor then updates the tree from the edited
		// actor, as the pop-up's Edit item does.
		call(cve, "editActor", buyerNode, actorDlg.getActor(), true);
		// Ann's children are the plays relation, Buy and Cheap, so index 2 is the root Cheap
		// rather than its contribution copy under Buy.
		DefaultMutableTreeNode cheapNode = (DefaultMutableTreeNode) annNode.getChildAt(2);
		CtrlDlgSRElementLink elementDlg = new CtrlDlgSRElementLink(shell, CtrlDlgSRElementLink.EDIT, null, cheapNode);
		elementDlg.getPassiveView().getTxtName().setText("Cheap2");
		elementDlg.getPassiveView().getBtnAccept().notifyListeners(SWT.Selection, new Event());
		call(cve, "editSRElement", cheapNode, elementDlg.getSRElement(), true);

		String edited = tree(root);
		// Both renames reach every copy: the plays node and the dependee under Goods show Buyer2,
		// and the contribution copy shows Cheap2 and keeps its "(help)" label.
		assertEquals("Shop[Ann['plays' Buyer2,Buy[Cheap2   (help),Goods[Buyer2]],Cheap2],Buyer2[Goods[Buy]]]", edited);
		File file = folder.newFile();
		// The file is saved before the deletions below, so reopening it must bring back the edited
		// tree.
		assertTrue(ctrl.saveIModel(file.getPath()));

		// The edited copies are still copies: deleting Buy keeps Cheap2, deleting Ann keeps Buyer2.
		call(cve, "removeSRElement", annNode.getChildAt(1), true);
		call(cve, "removeActor", annNode, true);
		// With Ann gone, only Buyer2 is left; the Goods dependency went with Buy.
		assertEquals("Shop[Buyer2]", tree(root));

		ctrl.openIModel(file.getPath());
		cve.openIModel(ctrl.getIModel());
		// The tree built from the file equals the tree after the edits, so the edited copies were
		// saved as plain links, not as extra elements.
		assertEquals(edited, tree(viewNavigator.getViewTreeNavigator().getNodeRoot()));
		shell.dispose();
	}

	/**
	 * Job 34: the contribution pop-up's Delete, as its handler runs after Yes, removes the link
	 * from T1 to S1 only; S1, its child and R1's contribution stay, in the statistics and after
	 * Save and Open too.
	 */
	@Test
	public void deleteContributionRemovesTheLinkOnly() throws Exception {
		Shell shell = new Shell(Display.getDefault());
		CtrlViewIModelEditor cve = editor(shell);
		CtrlModel ctrl = CtrlModel.getInstance();
		List<ExternalProperty> props = new ArrayList<ExternalProperty>();
		IModel model = ctrl.createIModel("Shop", "", props);
		Actor alice = ctrl.createActor(model.getId(), "Alice", ActorType.AGENT, "", props);
		SRElement t1 = ctrl.createRootSRElement(alice.getId(), "T1", "task", "", props);
		SRElement r1 = ctrl.createRootSRElement(alice.getId(), "R1", "resource", "", props);
		SRElement s1 = ctrl.createRootSRElement(alice.getId(), "S1", "softgoal", "", props);
		ctrl.createMeansEndSRElement(s1.getId(), "T2", "task", "", props);
		ctrl.createContributionLink(t1.getId(), s1.getId(), "make");
		ctrl.createContributionLink(r1.getId(), s1.getId(), "hurt");
		cve.openIModel(model);
		// Clearing the flag here lets the check after the delete prove that the delete itself
		// marks the model as modified.
		ctrl.setModifiedIModel(false);
		DefaultMutableTreeNode root = cve.getLeftView().getViewTreeNavigator().getNodeRoot();
		// Alice is root child 0 and T1 is her first child. Its child 0 is the S1 copy with the
		// "(make)" label.
		DefaultMutableTreeNode t1Node = (DefaultMutableTreeNode) root.getChildAt(0).getChildAt(0);
		assertEquals("Shop[Alice[T1[S1   (make)],R1[S1   (hurt)],S1[T2]]]", tree(root));
		// Column 4 is the links count of Alice's row: the two contributions plus the means-end
		// link from S1 to T2 make 3.
		assertEquals("3", cve.getRightView().getTblStatistics().getTable().getItem(0).getText(4));

		// Only the make link goes. The count drops from 3 to 2, and the copy under R1 and S1's
		// child T2 stay.
		call(cve, "removeContributionLink", t1Node.getChildAt(0), true);
		String deleted = tree(root);
		assertEquals("Shop[Alice[T1,R1[S1   (hurt)],S1[T2]]]", deleted);
		assertEquals("2", cve.getRightView().getTblStatistics().getTable().getItem(0).getText(4));
		assertTrue(ctrl.isModifiedIModel());
		File file = folder.newFile();
		assertTrue(ctrl.saveIModel(file.getPath()));
		ctrl.openIModel(file.getPath());
		cve.openIModel(ctrl.getIModel());
		assertEquals(deleted, tree(cve.getLeftView().getViewTreeNavigator().getNodeRoot()));
		shell.dispose();
	}

	/** Job 19: a second plays relation of an actor whose only children are relations is shown, also on Open. */
	@Test
	public void secondRelationOfAnActorWithOnlyRelationsIsShown() throws Exception {
		Shell shell = new Shell(Display.getDefault());
		CtrlViewIModelEditor cve = editor(shell);
		CtrlModel ctrl = CtrlModel.getInstance();
		List<ExternalProperty> props = new ArrayList<ExternalProperty>();
		IModel model = ctrl.createIModel("Shop", "", props);
		Actor ann = ctrl.createActor(model.getId(), "Ann", ActorType.AGENT, "", props);
		Actor buyer = ctrl.createActor(model.getId(), "Buyer", ActorType.ROLE, "", props);
		Actor payer = ctrl.createActor(model.getId(), "Payer", ActorType.ROLE, "", props);
		// This relation exists before the model is opened, so Ann's only tree children are
		// relations.
		ctrl.createActorRelation(ann.getId(), buyer.getId(), null, null, null, null, RelationshipType.PLAYS);
		cve.openIModel(model);
		DefaultMutableTreeNode root = cve.getLeftView().getViewTreeNavigator().getNodeRoot();
		// As the actor pop-up's Plays item does after the dialog's OK.
		call(cve, "createActorRelation", root.getChildAt(0),
				ctrl.createActorRelation(ann.getId(), payer.getId(), null, null, null, null, RelationshipType.PLAYS), true);
		// The relation added through the handler appears next to the first one.
		assertEquals("Shop[Ann['plays' Buyer,'plays' Payer],Buyer,Payer]", tree(root));
		// Opening the same model again rebuilds the tree from the model, so the second relation
		// must be in the model and not only in the tree.
		cve.openIModel(model);
		assertEquals("Shop[Ann['plays' Buyer,'plays' Payer],Buyer,Payer]", tree(cve.getLeftView().getViewTreeNavigator().getNodeRoot()));
		shell.dispose();
	}

	/**
	 * A null target works only for a static field, as with cvme; instance fields need cve as the
	 * target.
	 */
	private static void set(Object target, String name, Object value) throws Exception {
		Field field = CtrlViewIModelEditor.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	/**
	 * Picks the first declared method whose name and argument count match, so two overloads with
	 * the same count would be ambiguous. A boxed true is unboxed by invoke, and exceptions thrown
	 * inside arrive wrapped in InvocationTargetException.
	 */
	private static void call(CtrlViewIModelEditor cve, String name, Object... args) throws Exception {
		for (Method method : CtrlViewIModelEditor.class.getDeclaredMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				method.setAccessible(true);
				method.invoke(cve, args);
				return;
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** The tree under node, e.g. "Shop[Ann[Cheap],Buyer]". */
	private static String tree(TreeNode node) {
		StringBuilder sb = new StringBuilder(node.toString());
		for (int i = 0; i < node.getChildCount(); i++) sb.append(i == 0 ? "[" : ",").append(tree(node.getChildAt(i)));
		return node.getChildCount() == 0 ? sb.toString() : sb.append("]").toString();
	}
}

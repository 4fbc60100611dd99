/*
 * Checks is-a links from a super-actor's element to a sub-actor, made through CtrlModel or through
 * the is-a dialog controller. Each test builds the same small model with createModel and adds a
 * link. It then compares describe's one-line text for the sub-actor with a literal, and again with
 * the text saveAndOpen gives after writing the model to a temporary file and opening it.
 * saveAndOpen reads the model back from CtrlModel's getIModel after openIModel, so it must run
 * after the link is made. describe reports only the first root element of the actor that has a
 * parent is-a link.
 */
package edu.upc.gessi.hime.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.upc.gessi.hime.gen.CtrlLogging;
import edu.upc.gessi.hime.gen.HiMEConstants;
import edu.upc.gessi.hime.gen.HiMEConstants.IntentionalType;
import edu.upc.gessi.hime.gen.HiMEConstants.IsALinkType;
import edu.upc.gessi.hime.view.model.SD.CtrlDlgIsALink;
import edu.upc.gessi.hime.view.model.SD.DlgIsALink;
import edu.upc.gessi.hime.view.model.component.element.InfoTransformer;

/**
 * Extend, redefine and refine of an element of a super-actor (jobs 42-44): made through CtrlModel
 * or the is-a dialog, saved as iStarML and opened again.
 */
public class IsALinkTest {

	/**
	 * The rule gives each test an empty folder, so the fixed name shop.xml in saveAndOpen does not
	 * clash between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * CtrlModel is one shared instance, so every test starts by creating a new model in
	 * createModel and refills sub, sup and buy.
	 */
	private CtrlModel ctrl = CtrlModel.getInstance();
	private Actor sub, sup;
	private SRElement buy;

	/** Model: actor Client is-a Person; Person has the goal Buy with the means Pay. */
	private void createModel() {
		IModel model = ctrl.createIModel("Shop", "", new ArrayList<ExternalProperty>());
		sub = ctrl.createActor(model.getId(), "Client", HiMEConstants.ActorType.AGENT, "", null);
		sup = ctrl.createActor(model.getId(), "Person", HiMEConstants.ActorType.AGENT, "", null);
		// The first id is the parent of the relation and the second the child, so Person is the
		// super-actor and Client the sub-actor.
		ctrl.createActorRelation(sup.getId(), sub.getId(), null, null, null, null, HiMEConstants.RelationshipType.IS_A);
		buy = ctrl.createRootSRElement(sup.getId(), "Buy", "goal", "", null);
		// Pay hangs under Buy through a means-end link, so Buy is not a leaf and Pay is; the
		// dialog test depends on that.
		ctrl.createMeansEndSRElement(buy.getId(), "Pay", "task", "", null);
	}

	/** Saves and opens the model; returns the sub-actor's is-a element as "kind parent>child:type [children]". */
	private String saveAndOpen() throws Exception {
		// TemporaryFolder.newFile fails if the name already exists, so saveAndOpen can run only
		// once per test.
		File file = folder.newFile("shop.xml");
		assertTrue(ctrl.saveIModel(file.getPath()));
		ctrl.openIModel(file.getPath());
		// The log is read right after opening, so anything the loader could not read fails the
		// test here and not in a later comparison.
		assertFalse(CtrlLogging.getInstance().hasErrors());
		// Client is looked up by name in the opened model rather than through the field sub.
		for (Actor a : ctrl.getIModel().getActors())
			if ("Client".equals(a.getName())) return describe(a);
		// null here means no Client actor at all, which no expected value matches.
		return null;
	}

	/**
	 * Returns "Kind SuperActor.Parent>Child:TYPE" for the first root of the actor with an is-a
	 * link, then " LinkKind childName" for each child link, or null if there is none. An extend of
	 * Buy with a means-end child "Pay by card" gives "Extend Person.Buy>Buy:GOAL MeansEnd Pay by
	 * card".
	 */
	private static String describe(Actor actor) {
		for (SRElement e : actor.getRootOf()) {
			IsALink l = e.getParentIsALink();
			// Roots of the sub-actor's own, such as Fast in the contribution test, have no is-a
			// link and are skipped.
			if (l == null) continue;
			String s = l.getClass().getSimpleName() + " " + l.getParent().getBelongsTo().getName() + "."
					+ l.getParent().getName() + ">" + e.getName() + ":" + e.getType();
			// An element with no links can return null instead of a list.
			if (e.getChildrenLinks() != null)
				for (Link c : e.getChildrenLinks()) s += " " + c.getClass().getSimpleName() + " " + c.getChild().getName();
			return s;
		}
		return null;
	}

	@Test
	public void extendKeepsTheElementAndAddsChildren() throws Exception {
		createModel();
		// With null name and type, the extended copy keeps the parent's name and type, as
		// "Buy>Buy:GOAL" in the expected text shows.
		IsALink l = ctrl.createIsALink(sub.getId(), buy.getId(), null, null, null, null, IsALinkType.EXTEND);
		// The child is added under the sub-actor's copy, so its description lists "Pay by card"
		// and not the super-actor's Pay.
		ctrl.createMeansEndSRElement(l.getChild().getId(), "Pay by card", "task", "", null);
		String before = describe(sub);
		assertEquals("Extend Person.Buy>Buy:GOAL MeansEnd Pay by card", before);
		assertEquals(before, saveAndOpen());
	}

	@Test
	public void redefineKeepsTheElementAndAddsChildren() throws Exception {
		createModel();
		IsALink l = ctrl.createIsALink(sub.getId(), buy.getId(), null, null, null, null, IsALinkType.REDEFINE);
		ctrl.createMeansEndSRElement(l.getChild().getId(), "Pay cash", "task", "", null);
		String before = describe(sub);
		assertEquals("Redefine Person.Buy>Buy:GOAL MeansEnd Pay cash", before);
		assertEquals(before, saveAndOpen());
	}

	@Test
	public void refineCreatesANamedElement() throws Exception {
		createModel();
		ctrl.createIsALink(sub.getId(), buy.getId(), "Buy online", IntentionalType.GOAL, "", null, IsALinkType.REFINE);
		String before = describe(sub);
		assertEquals("Refine Person.Buy>Buy online:GOAL", before);
		assertEquals(before, saveAndOpen());
	}

	/** A refined element that receives a contribution keeps its refine link. */
	@Test
	public void refinedContributionTargetKeepsItsLink() throws Exception {
		createModel();
		IsALink l = ctrl.createIsALink(sub.getId(), buy.getId(), "Buy online", IntentionalType.GOAL, "", null, IsALinkType.REFINE);
		// Fast is a new root of Client that contributes "help" to the refined element; after
		// reopening, the refined element must still describe as a refine of Person.Buy.
		ctrl.createContributionLink(ctrl.createRootSRElement(sub.getId(), "Fast", "task", "", null).getId(), l.getChild().getId(), "help");
		assertEquals("Refine Person.Buy>Buy online:GOAL", saveAndOpen());
	}

	/** Deleting the super-actor's element leaves the sub-actor's copy without its is-a link. */
	@Test
	public void deletingTheParentElementDropsTheIsALink() throws Exception {
		createModel();
		IsALink l = ctrl.createIsALink(sub.getId(), buy.getId(), null, null, null, null, IsALinkType.EXTEND);
		ctrl.removeSRElement(buy.getId());
		// Checked in memory first; after reopening, describe finds no is-a element in Client, so
		// saveAndOpen must return null.
		assertNull(l.getChild().getParentIsALink());
		assertNull(saveAndOpen());
	}

	/**
	 * The refine dialog on the super-actor node offers only leaves (Pay); Accept stays off with nothing
	 * picked; blank and taken names are refused.
	 */
	@Test
	public void dialogNeedsAnElementAndANameToRefine() {
		createModel();
		InfoTransformer t = InfoTransformer.getInstance();
		DefaultMutableTreeNode subNode = new DefaultMutableTreeNode(t.toInfoElement(sub, null));
		DefaultMutableTreeNode supNode = new DefaultMutableTreeNode(t.toInfoElement(sup, null));
		// supNode is placed under subNode so the node handed to the dialog has the sub-actor as
		// its parent.
		subNode.add(supNode);
		Shell shell = new Shell(Display.getDefault());
		CtrlDlgIsALink c = new CtrlDlgIsALink(shell, CtrlDlgIsALink.NEW, IsALinkType.REFINE, supNode);
		DlgIsALink d = c.getPassiveView();
		org.eclipse.swt.widgets.List list = d.getLstSelSrElements().getList();
		// Person has Buy and Pay, and only one item is listed.
		assertEquals(1, list.getItemCount());
		list.select(0);
		// List.select raises no SWT event, so Selection is sent by hand to run the dialog's
		// listener that enables Accept.
		list.notifyListeners(SWT.Selection, null);
		assertTrue(d.getBtnAccept().isEnabled());
		list.deselectAll();
		list.notifyListeners(SWT.Selection, null);
		assertFalse(d.getBtnAccept().isEnabled());

		list.select(0);
		list.notifyListeners(SWT.Selection, null);
		// Accept is pressed once before any name is typed; the next presses check the name field.
		d.getBtnAccept().notifyListeners(SWT.Selection, null);
		d.getTxtCreDesName().setText(" ");
		d.getBtnAccept().notifyListeners(SWT.Selection, null);
		assertEquals("The element name is required.", d.getMessage());
		// "Buy" is refused because an element of that name already exists in the model.
		d.getTxtCreDesName().setText("Buy");
		d.getBtnAccept().notifyListeners(SWT.Selection, null);
		assertEquals("This element already exists.", d.getMessage());
		d.getTxtCreDesName().setText("Pay online");
		d.getBtnAccept().notifyListeners(SWT.Selection, null);
		// No type was picked in the dialog, yet the new element is TASK like Pay, the element it
		// refines.
		assertEquals("Refine Person.Pay>Pay online:TASK", describe(sub));
		shell.dispose();
	}
}

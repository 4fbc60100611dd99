/*
 * Tests actors and the relationships between them. Some tests call the model controller directly;
 * others drive the actor, relation and use-existing-actor dialog controllers by filling in their
 * passive views and firing their buttons with selection events, without opening a window. Before
 * each test a new model named M is made, and helper methods then add actors and relationships to
 * it. The tests check the model graph, the messages the dialogs show, or the relationships read
 * back after the model is saved to a temporary file and opened again. The relations helper turns a
 * model into one sorted string, so a model can be compared before and after a save and open.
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
import java.util.TreeSet;

import javax.swing.tree.DefaultMutableTreeNode;

import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.gen.CtrlLogging;
import edu.upc.gessi.hime.gen.HiMEConstants.ActorType;
import edu.upc.gessi.hime.gen.HiMEConstants.IntentionalType;
import edu.upc.gessi.hime.gen.HiMEConstants.RelationshipType;
import edu.upc.gessi.hime.gen.Property;
import edu.upc.gessi.hime.view.model.SD.CtrlDlgActor;
import edu.upc.gessi.hime.view.model.SD.CtrlDlgActorRelation;
import edu.upc.gessi.hime.view.model.SD.CtrlDlgUseExistingActor;
import edu.upc.gessi.hime.view.model.SD.DlgActor;
import edu.upc.gessi.hime.view.model.SD.DlgActorRelation;
import edu.upc.gessi.hime.view.model.component.element.InfoIModel;
import edu.upc.gessi.hime.view.model.component.element.InfoTransformer;

/**
 * Actors and actor relationships (jobs 13-24) through CtrlModel, the dialog controllers and a
 * save and open of the model.
 */
public class ActorTest {

	/**
	 * Gives each test its own directory for saved model files; JUnit deletes it after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Used only to look up the expected dialog messages by their keys, so the assertions follow
	 * the current language.
	 */
	private final CtrlLanguage lang = CtrlLanguage.getInstance();
	private CtrlModel ctrl;
	private IModel model;
	/**
	 * Created lazily by shell(), only in tests that build dialogs, and disposed in tearDown.
	 */
	private Shell shell;

	@Before
	public void setUp() {
		// Every test works on the model object made here, so actor counts such as the two expected
		// after the dialog adds Shop only see this test's actors.
		ctrl = CtrlModel.getInstance();
		model = ctrl.createIModel("M", "", props());
	}

	@After
	public void tearDown() {
		// Null when the test built no dialog; disposing the shell also disposes the widgets
		// created with it as parent.
		if (shell != null) shell.dispose();
	}

	private static List<ExternalProperty> props() {
		return new ArrayList<ExternalProperty>();
	}

	private Actor actor(String name, ActorType type) {
		// Every actor gets an empty description and no external properties; the model id ties it
		// to the model made in setUp.
		return ctrl.createActor(model.getId(), name, type, "", props());
	}

	private RelationShip relate(Actor from, Actor to, RelationshipType kind) {
		// Passes null for the four arguments between the two ids and the kind, since the tests
		// only need the actors and the kind.
		return ctrl.createActorRelation(from.getId(), to.getId(), null, null, null, null, kind);
	}

	private Shell shell() {
		// Display.getDefault creates the display on first use, so dialogs can be built without the
		// application having started.
		if (shell == null) shell = new Shell(Display.getDefault());
		return shell;
	}

	/** The navigator node the pop-up menus hand to the dialogs. */
	private static DefaultMutableTreeNode node(Element element) {
		// Wraps the element's view info object the same way the navigator does; a model is
		// converted with InfoIModel as the target class, any other element with null.
		return new DefaultMutableTreeNode(InfoTransformer.getInstance().toInfoElement(element,
				element instanceof IModel ? InfoIModel.class : null));
	}

	private static void press(Button button) {
		// Sends a Selection event straight to the button's listeners, which runs the dialog's
		// accept or cancel handling without a user click or an event loop.
		button.notifyListeners(SWT.Selection, new Event());
	}

	/** Each relationship of the model as "from kind to", sorted. */
	private static String relations(IModel model) {
		// A TreeSet sorts the strings, so the result does not depend on actor order or on the
		// order relationships were added; a model with none gives "[]".
		TreeSet<String> all = new TreeSet<String>();
		for (Actor actor : model.getActors()) {
			// Actors without children relationships hold null rather than an empty list, as the
			// assertNull checks in this class expect.
			if (actor.getChildrenRelationShips() == null) continue;
			for (RelationShip r : actor.getChildrenRelationShips()) {
				// Also checks that each relationship a parent lists is the very one its child
				// holds as its parent relationship.
				assertSame(r, r.getChild().getParentRelationShip());
				// For example, Ann playing Buyer gives "Ann Plays Buyer", with the class simple
				// name as the kind.
				all.add(r.getParent().getName() + " " + r.getClass().getSimpleName() + " " + r.getChild().getName());
			}
		}
		return all.toString();
	}

	@Test
	public void actorDialogAddsAnActorAndRefusesBlankNameMissingTypeOrDuplicate() {
		// Client exists first so that a second actor named Client is refused as a duplicate.
		actor("Client", ActorType.AGENT);
		CtrlDlgActor dlg = new CtrlDlgActor(shell(), CtrlDlgActor.NEW, node(model));
		DlgActor view = dlg.getPassiveView();

		// A name made only of spaces counts as blank and gets the no-name message.
		view.getTxtName().setText("  ");
		press(view.getBtnAccept());
		assertEquals(lang.getLabel(DlgActor.MSG_NO_NAME), view.getMessage());
		view.getTxtName().setText("Client");
		press(view.getBtnAccept());
		assertEquals(lang.getLabel(DlgActor.MSG_EXIST), view.getMessage());
		view.getTxtName().setText("Shop");
		// A new, unused name with the type cleared isolates the missing-type message.
		view.getCmbType().setSelection(StructuredSelection.EMPTY);
		press(view.getBtnAccept());
		assertEquals(lang.getLabel(DlgActor.MSG_NO_TYPE), view.getMessage());
		// None of the three refused accepts set the dialog result.
		assertFalse(dlg.getResult());

		view.getCmbType().setSelection(ActorType.POSITION.getKey());
		press(view.getBtnAccept());
		assertTrue(dlg.getResult());
		assertEquals(ActorType.POSITION, dlg.getActor().getType());
		// Client plus the new Shop; the refused attempts added no actor.
		assertEquals(2, model.getActors().size());
	}

	@Test
	public void actorDialogEditsNameTypeAndDescription() {
		Actor client = actor("Client", ActorType.AGENT);
		// EDIT mode fills the view from the selected actor, as the name check shows.
		CtrlDlgActor dlg = new CtrlDlgActor(shell(), CtrlDlgActor.EDIT, node(client));
		DlgActor view = dlg.getPassiveView();
		assertEquals("Client", view.getTxtName().getText());

		view.getTxtName().setText("Customer");
		view.getCmbType().setSelection(ActorType.ROLE.getKey());
		view.getTxtDescription().setText("buys");
		press(view.getBtnAccept());
		// Joining the three fields checks name, type key and description in one assertion.
		assertEquals("Customer role buys", client.getName() + " " + client.getType().getKey() + " " + client.getDescription());
	}

	@Test
	public void removingAnActorRemovesItsElementsDependenciesAndRelations() {
		Actor client = actor("Client", ActorType.AGENT);
		Actor seller = actor("Seller", ActorType.ROLE);
		Actor shop = actor("Shop", ActorType.POSITION);
		// Buy belongs to Client, Goods runs from Client to Seller, and the two relations make
		// Client the parent of Seller and the child of Shop, so the removal must reach every one
		// of these links.
		SRElement buy = ctrl.createRootSRElement(client.getId(), "Buy", "goal", "", props());
		Dependency goods = ctrl.createDependencyLink(client.getId(), "committed", seller.getId(), null, "committed",
				null, "Goods", IntentionalType.RESOURCE, "", props(), false);
		relate(client, seller, RelationshipType.PLAYS);
		relate(shop, client, RelationshipType.IS_PART_OF);

		ctrl.removeActor(client.getId());

		assertEquals(2, model.getActors().size());
		assertFalse(model.getActors().contains(client));
		// Removed elements and dependums can no longer be loaded by id; the load returns null.
		assertNull(ctrl.loadSRElement(buy.getId()));
		assertNull(ctrl.loadSDDependum(goods.getDependum().getId()));
		// Lists emptied by the removal become null, not empty.
		assertNull(seller.getDependeeDependencies());
		assertNull(seller.getParentRelationShip());
		assertNull(shop.getChildrenRelationShips());
	}

	@Test
	public void relationDialogCreatesEachKindOfferingOnlyTheAllowedTypes() {
		// Each row holds the relationship kind, the origin actor's type, the sorted keys the type
		// combo must offer for the new child actor, and the class of the relationship made.
		Object[][] kinds = {
				{ RelationshipType.IS_A, ActorType.ROLE, "[role]", IsA.class },
				{ RelationshipType.IS_PART_OF, ActorType.GENERIC, "[agent, generic, position, role]", IsPartOf.class },
				{ RelationshipType.INSTANCE_OF, ActorType.AGENT, "[agent]", InstanceOf.class },
				{ RelationshipType.PLAYS, ActorType.AGENT, "[role]", Plays.class },
				{ RelationshipType.COVERS, ActorType.POSITION, "[role]", Covers.class },
				{ RelationshipType.OCCUPIES, ActorType.AGENT, "[position]", Occupies.class } };
		for (Object[] kind : kinds) {
			RelationshipType type = (RelationshipType) kind[0];
			// The kind key is part of the name, so each loop pass adds a distinct actor to the
			// same model.
			Actor from = actor("From " + type.getKey(), (ActorType) kind[1]);
			CtrlDlgActorRelation dlg = new CtrlDlgActorRelation(shell(), CtrlDlgActorRelation.NEW, type, node(from));
			DlgActorRelation view = dlg.getPassiveView();
			TreeSet<String> offered = new TreeSet<String>();
			// Reads the combo's items through the viewer's elements, which are Property objects,
			// and collects their keys.
			for (int i = 0; i < view.getCmbType().getCombo().getItemCount(); i++) {
				offered.add(((Property) view.getCmbType().getElementAt(i)).getKey());
			}
			// The kind key is the failure message, so it names the row that failed.
			assertEquals(type.getKey(), kind[2], offered.toString());

			// Only the name is set; accept succeeds with the dialog's initial type selection.
			view.getTxtName().setText("To " + type.getKey());
			press(view.getBtnAccept());
			RelationShip relation = dlg.getRelationShip();
			assertEquals(kind[3], relation.getClass());
			assertSame(from, relation.getParent());
			assertEquals("To " + type.getKey(), relation.getChild().getName());
			assertSame(relation, relation.getChild().getParentRelationShip());
		}
	}

	@Test
	public void relationDialogRefusesBlankNameMissingTypeOrDuplicateNewActor() {
		Actor ann = actor("Ann", ActorType.AGENT);
		// Buyer exists so that a new child actor with that name is refused as a duplicate.
		actor("Buyer", ActorType.ROLE);
		CtrlDlgActorRelation dlg = new CtrlDlgActorRelation(shell(), CtrlDlgActorRelation.NEW, RelationshipType.PLAYS, node(ann));
		DlgActorRelation view = dlg.getPassiveView();

		// Accept with the name field untouched is refused for a missing name.
		press(view.getBtnAccept());
		assertEquals(lang.getLabel(DlgActorRelation.MSG_NO_NAME), view.getMessage());
		view.getTxtName().setText("Buyer");
		press(view.getBtnAccept());
		assertEquals(lang.getLabel(DlgActorRelation.MSG_ACTOR_EXIST), view.getMessage());
		view.getTxtName().setText("Seller");
		view.getCmbType().setSelection(StructuredSelection.EMPTY);
		press(view.getBtnAccept());
		assertEquals(lang.getLabel(DlgActorRelation.MSG_NO_TYPE), view.getMessage());
		assertFalse(dlg.getResult());
		// The refused attempts made no relationship on Ann.
		assertNull(ann.getChildrenRelationShips());
	}

	@Test
	public void useExistingActorListsAllowedActorsAndCancelHandsNothingBack() {
		Actor ann = actor("Ann", ActorType.AGENT);
		Actor buyer = actor("Buyer", ActorType.ROLE);
		actor("Bob", ActorType.AGENT);
		actor("Desk", ActorType.POSITION);
		// Bob and Desk have types that PLAYS from an agent does not offer, and Seller already has
		// Ann's PLAYS relationship, so only Buyer is expected in the list; Ann itself is not
		// listed either.
		relate(ann, actor("Seller", ActorType.ROLE), RelationshipType.PLAYS);

		CtrlDlgUseExistingActor dlg = new CtrlDlgUseExistingActor(shell(), ann.getId(), RelationshipType.PLAYS);
		ListViewer list = dlg.getPassiveView().getLstActors();
		assertEquals(1, list.getList().getItemCount());
		assertEquals("Buyer", list.getList().getItem(0));
		// A selection is made before Cancel, so the test shows that Cancel discards it.
		list.setSelection(new StructuredSelection(list.getElementAt(0)));
		press(dlg.getPassiveView().getBtnCancel());
		assertFalse(dlg.getResult());

		// A second dialog checks the accept path apart from the cancelled one.
		dlg = new CtrlDlgUseExistingActor(shell(), ann.getId(), RelationshipType.PLAYS);
		list = dlg.getPassiveView().getLstActors();
		list.setSelection(new StructuredSelection(list.getElementAt(0)));
		press(dlg.getPassiveView().getBtnAccept());
		assertEquals(buyer.getId(), dlg.getIdChildActor());

		// The chosen id goes to createActorRelation, so the existing Buyer is linked and no new
		// actor is made; the count stays at five.
		RelationShip plays = ctrl.createActorRelation(ann.getId(), dlg.getIdChildActor(), null, null, null, null, RelationshipType.PLAYS);
		assertSame(buyer, plays.getChild());
		assertEquals(5, model.getActors().size());
	}

	@Test
	public void useExistingActorShowsTheWholeOriginName() {
		Actor origin = actor("Customer of the shop", ActorType.AGENT);
		Label label = new CtrlDlgUseExistingActor(shell(), origin.getId(), RelationshipType.PLAYS).getPassiveView().getLabOrigin();
		// The label must be at least its preferred width, so the long origin name is shown whole.
		assertTrue(label.getSize().x >= label.computeSize(SWT.DEFAULT, SWT.DEFAULT).x);
	}

	@Test
	public void removingARelationLeavesBothActors() {
		Actor ann = actor("Ann", ActorType.AGENT);
		Actor desk = actor("Desk", ActorType.POSITION);
		relate(ann, desk, RelationshipType.OCCUPIES);

		// The relationship to remove is identified by the parent and child ids.
		ctrl.removeActorRelation(ann.getId(), desk.getId());

		assertNull(ann.getChildrenRelationShips());
		assertNull(desk.getParentRelationShip());
		assertEquals(2, model.getActors().size());
	}

	@Test
	public void relationsSurviveSaveAndOpenFromTheActorTheyWereMadeFrom() throws Exception {
		Actor ann = actor("Ann", ActorType.AGENT);
		Actor desk = actor("Desk", ActorType.POSITION);
		relate(ann, actor("Buyer", ActorType.ROLE), RelationshipType.PLAYS);
		relate(ann, desk, RelationshipType.OCCUPIES);
		relate(ann, actor("Person", ActorType.AGENT), RelationshipType.INSTANCE_OF);
		relate(ann, actor("Worker", ActorType.AGENT), RelationshipType.IS_A);
		relate(desk, actor("Clerk", ActorType.ROLE), RelationshipType.COVERS);
		relate(desk, actor("Office", ActorType.GENERIC), RelationshipType.IS_PART_OF);
		// Snapshot taken before saving; each of the six kinds appears once, with Ann or Desk as
		// parent.
		String before = relations(model);

		File file = folder.newFile("actors.xml");
		assertTrue(ctrl.saveIModel(file.getPath()));
		// Opening replaces the controller's current model, so the comparison reads getIModel
		// rather than the model field.
		ctrl.openIModel(file.getPath());

		assertFalse(CtrlLogging.getInstance().hasErrors());
		assertEquals(before, relations(ctrl.getIModel()));
	}

	/** The actor of the open model with this name. */
	private Actor named(String name) {
		// Returns null when no actor matches; callers here dereference the result directly, so a
		// missing actor fails with a NullPointerException.
		for (Actor a : ctrl.getIModel().getActors()) if (name.equals(a.getName())) return a;
		return null;
	}

	@Test
	public void relationsOfTwoActorsToOneAreEachRemovedSavedAndDroppedWithIt() throws Exception {
		Actor ann = actor("Ann", ActorType.AGENT);
		Actor bob = actor("Bob", ActorType.AGENT);
		Actor buyer = actor("Buyer", ActorType.ROLE);
		relate(ann, buyer, RelationshipType.PLAYS);
		RelationShip bobPlays = relate(bob, buyer, RelationshipType.PLAYS);

		// Removing Ann's relation must not clear Buyer's parent relationship, which points to
		// Bob's.
		ctrl.removeActorRelation(ann.getId(), buyer.getId());
		assertNull(ann.getChildrenRelationShips());
		assertEquals(1, bob.getChildrenRelationShips().size());
		assertSame(bobPlays, buyer.getParentRelationShip());

		// Ann's relation is made again so that both are saved; after opening, each parent is
		// expected to keep exactly one.
		relate(ann, buyer, RelationshipType.PLAYS);
		File file = folder.newFile("roles.xml");
		assertTrue(ctrl.saveIModel(file.getPath()));
		ctrl.openIModel(file.getPath());
		assertFalse(CtrlLogging.getInstance().hasErrors());
		assertEquals(1, named("Ann").getChildrenRelationShips().size());
		assertEquals(1, named("Bob").getChildrenRelationShips().size());

		// Removing the shared child drops both parents' relationships, and the model must still
		// save afterwards.
		ctrl.removeActor(named("Buyer").getId());
		assertNull(named("Ann").getChildrenRelationShips());
		assertNull(named("Bob").getChildrenRelationShips());
		assertTrue(ctrl.saveIModel(file.getPath()));
	}

	@Test
	public void openRefusesARelationTheMatrixForbids() throws Exception {
		// Buyer, a role, is made the parent of PLAYS over Ann, an agent, which the kinds table
		// does not offer; only the open is expected to refuse it.
		relate(actor("Buyer", ActorType.ROLE), actor("Ann", ActorType.AGENT), RelationshipType.PLAYS);
		File file = folder.newFile("forbidden.xml");
		ctrl.saveIModel(file.getPath());
		ctrl.openIModel(file.getPath());

		assertTrue(CtrlLogging.getInstance().hasErrors());
		// The refused relationship is logged as an error and left out of the opened model.
		assertEquals("[]", relations(ctrl.getIModel()));
	}
}

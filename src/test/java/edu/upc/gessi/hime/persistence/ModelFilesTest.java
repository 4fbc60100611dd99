/*
 * Checks that models survive being written to files and read back. buildFullModel makes a model
 * using every kind of actor relation, element link, is-a link and dependency. describe flattens
 * any model into one string, with per-actor statistics. Each test compares describe before saving
 * with describe after openIModel, and checks CtrlLogging's log. savedModelWith edits the saved
 * text to make a broken or unknown file and keeps the unedited description in the field expected
 * for the test to compare.
 */
package edu.upc.gessi.hime.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.upc.gessi.hime.domain.Actor;
import edu.upc.gessi.hime.domain.CtrlModel;
import edu.upc.gessi.hime.domain.CtrlStatistics;
import edu.upc.gessi.hime.domain.DependableElement;
import edu.upc.gessi.hime.domain.Dependency;
import edu.upc.gessi.hime.domain.Element;
import edu.upc.gessi.hime.domain.ExternalProperty;
import edu.upc.gessi.hime.domain.IModel;
import edu.upc.gessi.hime.domain.Link;
import edu.upc.gessi.hime.domain.SRElement;
import edu.upc.gessi.hime.gen.CtrlLogging;
import edu.upc.gessi.hime.gen.HiMEConstants.ActorType;
import edu.upc.gessi.hime.gen.HiMEConstants.IntentionalType;
import edu.upc.gessi.hime.gen.HiMEConstants.IsALinkType;
import edu.upc.gessi.hime.gen.HiMEConstants.RelationshipType;
import edu.upc.gessi.hime.gen.LogError;
import edu.upc.gessi.hime.view.model.component.element.InfoStatisticElement;

/**
 * Model files (jobs 2-4, 7, 9): a full model saved, opened, saved as another file and opened
 * again; clearing; files with problems through CtrlPerIStarML and the error log.
 */
public class ModelFilesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final CtrlModel ctrl = CtrlModel.getInstance();

	/**
	 * Takes name and value in pairs: props("priority", "high") gives one property; an odd count
	 * fails at nameValue[i + 1].
	 */
	private static List<ExternalProperty> props(String... nameValue) {
		List<ExternalProperty> list = new ArrayList<ExternalProperty>();
		for (int i = 0; i < nameValue.length; i += 2) list.add(new ExternalProperty(nameValue[i], nameValue[i + 1]));
		return list;
	}

	/**
	 * Builds the model of the issue: actors of the four types, the six actor relationships,
	 * elements of the four types with means-end, decomposition and contribution links, an
	 * extend, a redefine and a refine link, dependencies with non-default strengths (one between
	 * elements) and external properties on the model, an actor and an element.
	 */
	static IModel buildFullModel(CtrlModel ctrl) {
		IModel model = ctrl.createIModel("Shop", "a web shop", props("owner", "ann"));
		Long m = model.getId();
		Actor client = ctrl.createActor(m, "Client", ActorType.AGENT, "buys", props("region", "EU"));
		Actor manager = ctrl.createActor(m, "Manager", ActorType.POSITION, "", null);
		Actor system = ctrl.createActor(m, "System", ActorType.GENERIC, "", null);
		// A null child id with a name and type makes a new actor as the relation's child; an id,
		// as on the next line, links two existing actors.
		ctrl.createActorRelation(client.getId(), null, "Shopper", ActorType.ROLE, "", null, RelationshipType.PLAYS);
		ctrl.createActorRelation(client.getId(), manager.getId(), null, null, null, null, RelationshipType.OCCUPIES);
		ctrl.createActorRelation(client.getId(), null, "Carla", ActorType.AGENT, "", null, RelationshipType.INSTANCE_OF);
		// getChild returns the new actor, here used later as a dependee.
		Actor seller = ctrl.createActorRelation(manager.getId(), null, "Seller", ActorType.ROLE, "", null, RelationshipType.COVERS).getChild();
		Actor web = ctrl.createActorRelation(system.getId(), null, "WebSystem", ActorType.GENERIC, "", null, RelationshipType.IS_A).getChild();
		ctrl.createActorRelation(system.getId(), null, "Store", ActorType.GENERIC, "", null, RelationshipType.IS_PART_OF);

		SRElement buy = ctrl.createRootSRElement(client.getId(), "Buy", "goal", "", props("priority", "high"));
		SRElement cheap = ctrl.createRootSRElement(client.getId(), "Cheap", "softgoal", "", null);
		SRElement pay = ctrl.createMeansEndSRElement(buy.getId(), "Pay", "task", "", null);
		ctrl.createDecompositionSRElement(pay.getId(), "Card", "resource", "", null);
		ctrl.createContributionLink(pay.getId(), cheap.getId(), "make");
		SRElement sell = ctrl.createRootSRElement(system.getId(), "Sell", "goal", "", null);
		SRElement fast = ctrl.createRootSRElement(system.getId(), "Fast", "softgoal", "", null);
		SRElement report = ctrl.createRootSRElement(system.getId(), "Report", "task", "", null);
		ctrl.createIsALink(web.getId(), sell.getId(), null, null, null, null, IsALinkType.EXTEND);
		ctrl.createIsALink(web.getId(), fast.getId(), null, null, null, null, IsALinkType.REDEFINE);
		ctrl.createIsALink(web.getId(), report.getId(), "Web report", IntentionalType.TASK, "", null, IsALinkType.REFINE);

		// The depender is Client with strength "open" and the dependee is Seller with "critical";
		// the null after the dependee id makes the dependee the actor itself.
		ctrl.createDependencyLink(client.getId(), "open", seller.getId(), null, "critical", null, "Goods", IntentionalType.RESOURCE, "", null, false);
		// Here the depender is the element Pay and the dependee the element Sell inside System.
		ctrl.createDependencyLink(pay.getId(), "critical", system.getId(), sell.getId(), "open", null, "Payment", IntentionalType.TASK, "", null, false);
		return model;
	}

	/** Describes a model in navigator order, with everything a file keeps and the statistics. */
	static String describe(IModel model) {
		// The first line is name|description followed by the model's properties.
		StringBuilder sb = new StringBuilder(model.getName() + "|" + model.getDescription() + props(model));
		if (model.getActors() != null) for (Actor actor : model.getActors()) {
			sb.append("\n").append(actor.getName()).append(":").append(actor.getType()).append(props(actor)).append(dependencies(actor));
			// Only an actor that is the child of a relation has a parent relationship, printed as
			// its class name and the parent actor's name.
			if (actor.getParentRelationShip() != null)
				sb.append(" ").append(actor.getParentRelationShip().getClass().getSimpleName()).append(" ").append(actor.getParentRelationShip().getParent().getName());
			// CtrlStatistics is shared: initializing it for an actor and then reading
			// getStatistics gives that actor's six counts, printed as a list.
			CtrlStatistics.getInstance().initializeStatisticsElement(actor);
			InfoStatisticElement s = CtrlStatistics.getInstance().getStatistics();
			sb.append(Arrays.asList(s.getOutgoingDependencies(), s.getIncomingDependencies(), s.getIElements(), s.getIElementLinks(), s.getRootIElements(), s.getSharedIElements()));
			if (actor.getRootOf() != null) for (SRElement root : actor.getRootOf()) describe(root, sb, "\n  ");
		}
		return sb.toString();
	}

	private static void describe(SRElement element, StringBuilder sb, String indent) {
		// Each level of elements is indented two more spaces than its parent.
		sb.append(indent).append(element.getName()).append(":").append(element.getType()).append(props(element)).append(dependencies(element));
		if (element.getParentIsALink() != null)
			sb.append(" ").append(element.getParentIsALink().getClass().getSimpleName()).append(" ").append(element.getParentIsALink().getParent().getName());
		if (element.getChildrenLinks() == null) return;
		for (Link link : element.getChildrenLinks()) {
			sb.append(indent).append(" ").append(link.getClass().getSimpleName());
			// A contribution target is printed again under its source, so an element can appear
			// more than once.
			describe((SRElement) link.getChild(), sb, indent + "  ");
		}
	}

	private static String props(Element element) {
		StringBuilder sb = new StringBuilder();
		if (element.getExternalProperties() != null)
			for (ExternalProperty p : element.getExternalProperties()) sb.append(" ").append(p.getName()).append("=").append(p.getValue());
		return sb.toString();
	}

	private static String dependencies(DependableElement element) {
		StringBuilder sb = new StringBuilder();
		// Only the depender side prints dependencies, so each one appears once, under its
		// depender.
		if (element.getDependerDependencies() != null)
			for (Dependency d : element.getDependerDependencies())
				sb.append(" [").append(d.getDependerStrength()).append(" ").append(d.getDependum().getName()).append(":").append(d.getDependum().getType())
						.append(" ").append(d.getDependeeStrength()).append(" ").append(d.getDependee().getName()).append("]");
		return sb.toString();
	}

	/** Jobs 2, 3 and 4: save, open, save as another file and open that one. */
	@Test
	public void fullModelSurvivesSaveOpenAndSaveAs() throws Exception {
		String before = describe(buildFullModel(ctrl));
		File file = folder.newFile("shop.xml"), other = folder.newFile("copy.xml");

		assertTrue(ctrl.saveIModel(file.getPath()));
		// A successful save clears the modified flag.
		assertFalse(ctrl.isModifiedIModel());
		// The model is closed before opening, so the comparison rests on what the file holds.
		ctrl.removeIModel();
		ctrl.openIModel(file.getPath());
		assertFalse(CtrlLogging.getInstance().hasErrors());
		assertEquals(before, describe(ctrl.getIModel()));

		// Saving the opened model under another name, then opening that file, must give the same
		// description.
		assertTrue(ctrl.saveIModel(other.getPath()));
		ctrl.removeIModel();
		ctrl.openIModel(other.getPath());
		assertFalse(CtrlLogging.getInstance().hasErrors());
		assertEquals(before, describe(ctrl.getIModel()));
	}

	/** Job 7: Clear removes every actor, and the cleared model is saved without them. */
	@Test
	public void clearRemovesEveryActor() throws Exception {
		buildFullModel(ctrl);
		ctrl.saveIModel(folder.newFile("full.xml").getPath());
		ctrl.clearIModel();
		// Clearing marks the model modified.
		assertTrue(ctrl.isModifiedIModel());
		// A model with no actors may return either null or an empty list.
		assertTrue(ctrl.getIModel().getActors() == null || ctrl.getIModel().getActors().isEmpty());

		File file = folder.newFile("cleared.xml");
		ctrl.saveIModel(file.getPath());
		ctrl.openIModel(file.getPath());
		// Only the model's name, description and property remain.
		assertEquals("Shop|a web shop owner=ann", describe(ctrl.getIModel()));
	}

	/**
	 * A contribution target that is also a means-end child is written again with its subtree under
	 * each contribution; the opened model reuses it without a second copy of its children, and
	 * logs no copy as not read.
	 */
	@Test
	public void contributionTargetWithChildrenIsLoadedOnce() throws Exception {
		IModel model = ctrl.createIModel("M", "m", null);
		Actor a = ctrl.createActor(model.getId(), "A", ActorType.AGENT, "", null);
		SRElement t2 = ctrl.createMeansEndSRElement(ctrl.createRootSRElement(a.getId(), "G1", "goal", "", null).getId(), "T2", "task", "", null);
		ctrl.createDecompositionSRElement(t2.getId(), "R1", "resource", "", null);
		// T1 and T3 are roots that both contribute to T2, the means-end child of G1 that has the
		// child R1.
		ctrl.createContributionLink(ctrl.createRootSRElement(a.getId(), "T1", "task", "", null).getId(), t2.getId(), "make");
		ctrl.createContributionLink(ctrl.createRootSRElement(a.getId(), "T3", "task", "", null).getId(), t2.getId(), "hurt");
		String before = describe(model);
		File file = folder.newFile("a.xml");
		ctrl.saveIModel(file.getPath());
		ctrl.openIModel(file.getPath());
		// describe prints T2's subtree under G1, T1 and T3, so an extra R1 on T2 would show up as
		// added lines.
		assertEquals(before, describe(ctrl.getIModel()));
		assertFalse(CtrlLogging.getInstance().hasErrors());
	}

	/**
	 * A redefined and an extended element of a sub-actor that another element of the sub-actor
	 * contributes to are opened in the sub-actor, and the super-actor keeps its own elements.
	 */
	@Test
	public void isAElementsThatAreContributionTargetsStayInTheirActor() throws Exception {
		IModel model = ctrl.createIModel("M", "m", null);
		Actor employee = ctrl.createActor(model.getId(), "Employee", ActorType.AGENT, "", null);
		SRElement work = ctrl.createRootSRElement(employee.getId(), "Do work", "task", "", null);
		ctrl.createDecompositionSRElement(work.getId(), "Write report", "task", "", null);
		SRElement rest = ctrl.createRootSRElement(employee.getId(), "Rest", "goal", "", null);
		// getChild of the is-a relation is the new actor Manager, the sub-actor.
		Actor manager = ctrl.createActorRelation(employee.getId(), null, "Manager", ActorType.AGENT, "", null, RelationshipType.IS_A).getChild();
		SRElement approve = ctrl.createRootSRElement(manager.getId(), "Approve budget", "task", "", null);
		// The redefined copy of Do work in Manager gets its own decomposition child.
		SRElement redefined = ctrl.createIsALink(manager.getId(), work.getId(), null, null, null, null, IsALinkType.REDEFINE).getChild();
		ctrl.createDecompositionSRElement(redefined.getId(), "Review team work", "task", "", null);
		SRElement extended = ctrl.createIsALink(manager.getId(), rest.getId(), null, null, null, null, IsALinkType.EXTEND).getChild();
		ctrl.createContributionLink(approve.getId(), redefined.getId(), "help");
		// Approve budget contributes to both copies, which makes them contribution targets inside
		// Manager.
		ctrl.createContributionLink(approve.getId(), extended.getId(), "hurt");
		String before = describe(model);
		File file = folder.newFile("redefine.xml");
		ctrl.saveIModel(file.getPath());
		ctrl.openIModel(file.getPath());
		assertEquals(before, describe(ctrl.getIModel()));
		assertFalse(CtrlLogging.getInstance().hasErrors());
	}

	/**
	 * Set by savedModelWith before the file is edited and compared after opening the edited file.
	 */
	private String expected;

	/** Writes a saved full model with one edit to its text, as a file with a problem. */
	private File savedModelWith(String target, String replacement) throws Exception {
		expected = describe(buildFullModel(ctrl));
		File file = folder.newFile();
		ctrl.saveIModel(file.getPath());
		// The file is read and written back as UTF-8.
		String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		// Asserting the target exists makes sure the edit below really changes the file.
		assertTrue(text.contains(target));
		// Only the first occurrence is replaced, so one tag is changed.
		Files.write(file.toPath(), text.replaceFirst(target, replacement).getBytes("UTF-8"));
		return file;
	}

	/** Job 9: a malformed file logs the parser's message with its line and text. */
	@Test
	public void malformedFileLogsTheLineAndTag() throws Exception {
		// Misspelling one closing tag makes the start and end tags differ, so the parser fails.
		File file = savedModelWith("</boundary>", "</boundry>");
		ctrl.openIModel(file.getPath());

		List<LogError> log = CtrlLogging.getInstance().getLog();
		// Only the last entry is checked, as the log may hold others before it.
		LogError last = log.get(log.size() - 1);
		// The message must start with "Line N: </boundry> Error:" and name boundary; it is also
		// the assertion's failure text.
		assertTrue(last.getMessage(), last.getMessage().matches("Line \\d+: </boundry> Error:.*boundary.*"));
	}

	/** Job 9: a tag the program does not read is logged as not read, with its source line. */
	@Test
	public void unreadTagIsLoggedWithItsLine() throws Exception {
		// An unknown empty tag is inserted before the first boundary, leaving the file well
		// formed.
		File file = savedModelWith("<boundary>", "<note text=\"x\"/>\n<boundary>");
		ctrl.openIModel(file.getPath());

		// The unknown tag is the only logged entry.
		assertEquals(1, CtrlLogging.getInstance().getLog().size());
		LogError error = CtrlLogging.getInstance().getLog().get(0);
		assertEquals(CtrlLogging.MSG_ERROR_NO_READ, error.getMessage());
		assertEquals("<note text=\"x\"/>", error.getElement());
		// The rest of the file is read as if the tag were absent, so the model equals the saved
		// one.
		assertEquals(expected, describe(ctrl.getIModel()));
	}
}

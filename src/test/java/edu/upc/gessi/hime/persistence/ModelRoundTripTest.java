/*
 * Builds a small model through the CtrlModel singleton: two actors, two root elements of Client, a
 * means-end child under Buy and two decomposition children under Pay. It renders the model as
 * text, saves it as iStarML to a temporary file and opens that file again. The test passes when
 * the reopened model renders to the same text and CtrlLogging holds no errors. describe follows
 * actors in order, then each root's child links recursively, so names, types, order and link
 * classes all take part in the comparison.
 */
package edu.upc.gessi.hime.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.upc.gessi.hime.domain.Actor;
import edu.upc.gessi.hime.domain.CtrlModel;
import edu.upc.gessi.hime.domain.ExternalProperty;
import edu.upc.gessi.hime.domain.IModel;
import edu.upc.gessi.hime.domain.Link;
import edu.upc.gessi.hime.domain.SRElement;
import edu.upc.gessi.hime.gen.CtrlLogging;
import edu.upc.gessi.hime.gen.HiMEConstants;

/**
 * A model built through CtrlModel, saved as iStarML and opened again is the same model.
 */
public class ModelRoundTripTest {

	/**
	 * TemporaryFolder makes a fresh directory before each test and deletes it afterwards, so
	 * shop.xml is new on every run.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Describes a model: its actors in order, each with its root elements and their child links.
	 */
	static String describe(IModel model) {
		StringBuilder sb = new StringBuilder(model.getName() + "|" + model.getDescription());
		for (Actor actor : model.getActors()) {
			sb.append("\n").append(actor.getName()).append(":").append(actor.getType());
			// Only roots are entered from an actor, and children are reached only through child
			// links; a null root list adds nothing.
			if (actor.getRootOf() != null) for (SRElement root : actor.getRootOf()) describe(root, sb, "\n  ");
		}
		return sb.toString();
	}

	/**
	 * Each level indents two more spaces. Under the actor line, Buy sits at "\n  ", its link class
	 * name at "\n   " and Pay at "\n    ".
	 */
	private static void describe(SRElement element, StringBuilder sb, String indent) {
		sb.append(indent).append(element.getName()).append(":").append(element.getType());
		if (element.getChildrenLinks() == null) return;
		for (Link link : element.getChildrenLinks()) {
			sb.append(indent).append(" ").append(link.getClass().getSimpleName());
			// The cast expects every link child to be an SRElement; any other child fails the test
			// with a ClassCastException.
			describe((SRElement) link.getChild(), sb, indent + "  ");
		}
	}

	@Test
	public void savedModelOpensAsTheSameModel() throws Exception {
		CtrlModel ctrl = CtrlModel.getInstance();
		IModel model = ctrl.createIModel("Shop", "a web shop", new ArrayList<ExternalProperty>());
		Actor client = ctrl.createActor(model.getId(), "Client", HiMEConstants.ActorType.AGENT, "", new ArrayList<ExternalProperty>());
		ctrl.createActor(model.getId(), "Seller", HiMEConstants.ActorType.ROLE, "", new ArrayList<ExternalProperty>());
		SRElement buy = ctrl.createRootSRElement(client.getId(), "Buy", "goal", "", new ArrayList<ExternalProperty>());
		ctrl.createRootSRElement(client.getId(), "Cheap", "softgoal", "", new ArrayList<ExternalProperty>());
		SRElement pay = ctrl.createMeansEndSRElement(buy.getId(), "Pay", "task", "", new ArrayList<ExternalProperty>());
		ctrl.createDecompositionSRElement(pay.getId(), "Card", "resource", "", new ArrayList<ExternalProperty>());
		ctrl.createDecompositionSRElement(pay.getId(), "Confirm", "task", "", new ArrayList<ExternalProperty>());
		// The text is captured before saving, because after openIModel the test reads the model
		// back from ctrl.getIModel().
		String before = describe(model);

		File file = folder.newFile("shop.xml");
		assertEquals(true, ctrl.saveIModel(file.getPath()));
		ctrl.openIModel(file.getPath());

		// Read problems are collected in CtrlLogging rather than thrown, so they must be checked
		// before the text comparison.
		assertFalse(CtrlLogging.getInstance().hasErrors());
		assertEquals(before, describe(ctrl.getIModel()));
	}
}

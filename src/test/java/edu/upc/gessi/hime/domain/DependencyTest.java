/*
 * Checks how the model controller builds, edits and removes dependencies between actors and their
 * SR elements, using the arguments the dependency dialog passes. Each test starts from a model in
 * which actor Client owns goal Buy and actor Seller owns task Sell. The link helper always makes
 * the dependum a resource with no description or properties. Results are checked on both ends of
 * each dependency and through lookups by dependum and end ids. Two tests also check the
 * dependencies after the model is saved to a temporary file and opened again.
 */
package edu.upc.gessi.hime.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.upc.gessi.hime.gen.CtrlLogging;
import edu.upc.gessi.hime.gen.HiMEConstants.ActorType;
import edu.upc.gessi.hime.gen.HiMEConstants.IntentionalType;

/**
 * Dependencies made, edited and removed through CtrlModel, as the dependency dialog and the
 * navigator call it.
 */
public class DependencyTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private CtrlModel ctrl;
	private Actor client, seller;
	private SRElement buy, sell;

	@Before
	public void model() {
		// Every test gets a new model; the fields keep its actors and elements for building and
		// checking dependencies.
		ctrl = CtrlModel.getInstance();
		IModel model = ctrl.createIModel("Shop", "", new ArrayList<ExternalProperty>());
		client = ctrl.createActor(model.getId(), "Client", ActorType.AGENT, "", new ArrayList<ExternalProperty>());
		seller = ctrl.createActor(model.getId(), "Seller", ActorType.ROLE, "", new ArrayList<ExternalProperty>());
		buy = ctrl.createRootSRElement(client.getId(), "Buy", "goal", "", new ArrayList<ExternalProperty>());
		sell = ctrl.createRootSRElement(seller.getId(), "Sell", "task", "", new ArrayList<ExternalProperty>());
	}

	/** The dialog's call: origin, its strength, dependee actor, optional SR element, its strength. */
	private Dependency link(Element origin, String oriStrength, Long destId, Long destSrId, String desStrength, String name, boolean reversed) {
		// The null between the destination strength and the name is the existing-dependum id, so
		// each call makes a new dependum with that name.
		return ctrl.createDependencyLink(origin.getId(), oriStrength, destId, destSrId, desStrength, null, name,
				IntentionalType.RESOURCE, "", new ArrayList<ExternalProperty>(), reversed);
	}

	@Test
	public void createDependencyLinkFromActorToActor() {
		// No SR element id is given, so both ends are the actors themselves.
		Dependency d = link(client, "open", seller.getId(), null, "critical", "Goods", false);

		assertSame(client, d.getDepender());
		assertSame(seller, d.getDependee());
		assertEquals("open", d.getDependerStrength());
		assertEquals("critical", d.getDependeeStrength());
		assertTrue(client.getDependerDependencies().contains(d));
		assertTrue(seller.getDependeeDependencies().contains(d));
		// The lookup by dependum id plus depender and dependee ids returns the same object.
		assertSame(d, ctrl.loadDependencyLink(d.getDependum().getId(), client.getId(), seller.getId()));
	}

	@Test
	public void createReversedDependencyLinkMakesTheSelectedElementTheDependee() {
		// From element Buy (selected node, the dependee) to element Sell of Seller (the depender).
		Dependency d = link(buy, "open", seller.getId(), sell.getId(), "critical", "Money", true);

		// With reversed set the roles swap: Sell becomes the depender and takes the destination
		// strength, and Buy becomes the dependee with the origin strength.
		assertSame(sell, d.getDepender());
		assertSame(buy, d.getDependee());
		assertEquals("critical", d.getDependerStrength());
		assertEquals("open", d.getDependeeStrength());
		assertTrue(sell.getDependerDependencies().contains(d));
		assertTrue(buy.getDependeeDependencies().contains(d));
		// Nothing is attached to the Seller actor when one of its elements is the end.
		assertNull(seller.getDependerDependencies());
		assertSame(d, ctrl.loadDependencyLink(d.getDependum().getId(), sell.getId(), buy.getId()));
	}

	@Test
	public void editDependencyLinkReplacesTheDependency() {
		Dependency old = link(client, "open", seller.getId(), null, "open", "Goods", false);
		// Changes both strengths, the destination to Sell, the dependum name and its type; with no
		// dependum id, a new dependum replaces the old one.
		Dependency d = ctrl.editDependencyLink(old, client.getId(), "critical", seller.getId(), sell.getId(), "committed",
				null, "Parcel", IntentionalType.GOAL, "by post", new ArrayList<ExternalProperty>(), false);

		assertSame(sell, d.getDependee());
		assertEquals("critical", d.getDependerStrength());
		assertEquals("committed", d.getDependeeStrength());
		assertEquals("Parcel", d.getDependum().getName());
		assertEquals(IntentionalType.GOAL, d.getDependum().getType());
		assertEquals(1, client.getDependerDependencies().size());
		assertTrue(client.getDependerDependencies().contains(d));
		// The old dependency is gone from Seller, and its dependum can no longer be loaded.
		assertNull(seller.getDependeeDependencies());
		assertNull(ctrl.loadSDDependum(old.getDependum().getId()));
	}

	@Test
	public void editDependencyLinkKeepingItsOwnDependum() {
		Dependency old = link(client, "open", seller.getId(), null, "open", "Goods", false);
		// Passing the old dependum id keeps that dependum; its name and type are passed unchanged.
		Dependency d = ctrl.editDependencyLink(old, client.getId(), "critical", seller.getId(), null, "open",
				old.getDependum().getId(), "Goods", IntentionalType.RESOURCE, "", new ArrayList<ExternalProperty>(), false);

		assertEquals("Goods", d.getDependum().getName());
		assertEquals("critical", d.getDependerStrength());
		assertSame(d, ctrl.loadDependencyLink(d.getDependum().getId(), client.getId(), seller.getId()));
	}

	@Test
	public void reusingADependumLeavesTheFirstDependencyItsOwn() {
		Actor bank = ctrl.createActor(ctrl.getIModel().getId(), "Bank", ActorType.AGENT, "", new ArrayList<ExternalProperty>());
		Dependency first = link(client, "open", seller.getId(), null, "open", "Goods", false);
		// Name, type, description and properties are null because the existing dependum supplies
		// them.
		Dependency reused = ctrl.createDependencyLink(bank.getId(), "open", seller.getId(), null, "critical",
				first.getDependum().getId(), null, null, null, null, false);
		assertEquals("Goods", reused.getDependum().getName());

		// Removing Client's dependency must leave Bank's dependency on the same dependum in place.
		ctrl.removeDependency(first.getDependum().getId(), client.getId(), seller.getId());
		assertNull(client.getDependerDependencies());
		assertSame(reused, ctrl.loadDependencyLink(reused.getDependum().getId(), bank.getId(), seller.getId()));
	}

	@Test
	public void removeDependencyDetachesBothEnds() {
		Dependency d = link(client, "open", seller.getId(), null, "open", "Goods", false);
		ctrl.removeDependency(d.getDependum().getId(), client.getId(), seller.getId());

		assertNull(client.getDependerDependencies());
		assertNull(seller.getDependeeDependencies());
		assertNull(ctrl.loadSDDependum(d.getDependum().getId()));
	}

	@Test
	public void removingAnActorRemovesAllItsDependencies() throws Exception {
		// Two with Client as depender, and one from its element Buy as dependee.
		link(client, "open", seller.getId(), null, "open", "Goods", false);
		link(client, "open", seller.getId(), sell.getId(), "open", "Invoice", false);
		// This one is reversed, so Buy is its dependee and Sell its depender.
		link(buy, "open", seller.getId(), sell.getId(), "open", "Money", true);
		ctrl.removeActor(client.getId());

		// All three reached Seller or Sell, and each end list is null once empty.
		assertNull(seller.getDependeeDependencies());
		assertNull(sell.getDependeeDependencies());
		assertNull(sell.getDependerDependencies());

		File file = folder.newFile("shop.xml");
		assertTrue(ctrl.saveIModel(file.getPath()));
		ctrl.openIModel(file.getPath());
		assertFalse(CtrlLogging.getInstance().hasErrors());
		// After reopening only Seller remains, and Sell is loaded by name, not by id.
		assertEquals(1, ctrl.getIModel().getActors().size());
		assertNull(ctrl.loadSRElement("Sell").getDependerDependencies());
	}

	@Test
	public void dependencyBetweenElementsSurvivesSaveAndOpen() throws Exception {
		// Origin Buy with strength open, destination Sell with critical, not reversed.
		link(buy, "open", seller.getId(), sell.getId(), "critical", "Goods", false);
		File file = folder.newFile("shop.xml");
		assertTrue(ctrl.saveIModel(file.getPath()));
		ctrl.openIModel(file.getPath());

		assertFalse(CtrlLogging.getInstance().hasErrors());
		Dependency d = ctrl.loadSRElement("Buy").getDependerDependencies().get(0);
		assertEquals("Sell", d.getDependee().getName());
		// The dependee is cast to SRElement to check that, after reopening, it still belongs to
		// Seller.
		assertEquals("Seller", ((SRElement) d.getDependee()).getBelongsTo().getName());
		assertEquals("open", d.getDependerStrength());
		assertEquals("critical", d.getDependeeStrength());
		assertEquals("Goods", d.getDependum().getName());
		assertEquals(IntentionalType.RESOURCE, d.getDependum().getType());
	}
}

package edu.upc.gessi.hime.domain;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.upc.gessi.hime.gen.HiMEConstants.ActorType;
import edu.upc.gessi.hime.gen.HiMEConstants.IntentionalType;
import edu.upc.gessi.hime.view.model.component.element.InfoStatisticElement;

/**
 * Per-actor statistics (job 56) and the moves up and down (jobs 49-50) in the domain, with a save
 * and open of the moved model.
 */
public class CtrlStatisticsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private CtrlModel ctrl;
	private Actor client, seller, bank;
	private SRElement buy, pay, card, online;

	/**
	 * Client: Buy (means-end Pay, decomposed in Card and Online; Online helps Card) and Cheap;
	 * Seller: Sell; Bank: nothing. Client depends on Seller for Goods, Pay on Bank for Payment.
	 */
	@Before
	public void setUp() {
		ctrl = CtrlModel.getInstance();
		IModel model = ctrl.createIModel("Shop", "", props());
		client = ctrl.createActor(model.getId(), "Client", ActorType.AGENT, "", props());
		seller = ctrl.createActor(model.getId(), "Seller", ActorType.ROLE, "", props());
		bank = ctrl.createActor(model.getId(), "Bank", ActorType.AGENT, "", props());
		buy = ctrl.createRootSRElement(client.getId(), "Buy", "goal", "", props());
		ctrl.createRootSRElement(client.getId(), "Cheap", "softgoal", "", props());
		pay = ctrl.createMeansEndSRElement(buy.getId(), "Pay", "task", "", props());
		card = ctrl.createDecompositionSRElement(pay.getId(), "Card", "resource", "", props());
		online = ctrl.createDecompositionSRElement(pay.getId(), "Online", "task", "", props());
		ctrl.createContributionLink(online.getId(), card.getId(), "help");
		ctrl.createRootSRElement(seller.getId(), "Sell", "goal", "", props());
		ctrl.createDependencyLink(client.getId(), null, seller.getId(), null, null, null, "Goods",
				IntentionalType.RESOURCE, "", props(), false);
		ctrl.createDependencyLink(pay.getId(), null, bank.getId(), null, null, null, "Payment",
				IntentionalType.TASK, "", props(), false);
	}

	private static List<ExternalProperty> props() {
		return new ArrayList<ExternalProperty>();
	}

	/** Name, out, in, elements, links, roots and shared elements of an actor. */
	private static String figures(Actor actor) {
		CtrlStatistics.getInstance().initializeStatisticsElement(actor);
		InfoStatisticElement s = CtrlStatistics.getInstance().getStatistics();
		return s.getName() + " " + s.getOutgoingDependencies() + " " + s.getIncomingDependencies() + " "
				+ s.getIElements() + " " + s.getIElementLinks() + " " + s.getRootIElements() + " "
				+ s.getSharedIElements();
	}

	@Test
	public void figuresOfEachActor() {
		// Dependencies of the actor and of its elements both count; Card has two parent links.
		assertEquals("Client 2 0 5 4 2 1", figures(client));
		assertEquals("Seller 0 1 1 0 1 0", figures(seller));
		assertEquals("Bank 0 1 0 0 0 0", figures(bank));
	}

	/** Actors in order, each with its root elements and Pay's children. */
	private String order() {
		StringBuilder sb = new StringBuilder();
		for (Actor actor : ctrl.getIModel().getActors()) {
			sb.append(actor.getName()).append(":");
			if (actor.getRootOf() != null) for (SRElement root : actor.getRootOf()) sb.append(root.getName()).append(",");
			sb.append(" ");
		}
		for (Link link : ctrl.loadSRElement("Pay").getChildrenLinks()) sb.append(link.getChild().getName()).append(",");
		return sb.toString();
	}

	@Test
	public void movesUpAndDownAndTheOrderSurvivesSaveAndOpen() throws Exception {
		// Moves past either end change nothing.
		ctrl.moveElement(client.getId(), ctrl.getIModel().getId(), -1);
		ctrl.moveElement(bank.getId(), ctrl.getIModel().getId(), 1);
		assertEquals("Client:Buy,Cheap, Seller:Sell, Bank: Card,Online,", order());

		ctrl.moveElement(bank.getId(), ctrl.getIModel().getId(), -1);
		ctrl.moveElement(buy.getId(), client.getId(), 1);
		ctrl.moveElement(online.getId(), pay.getId(), -1);
		String moved = "Client:Cheap,Buy, Bank: Seller:Sell, Online,Card,";
		assertEquals(moved, order());

		File file = folder.newFile("moved.xml");
		assertEquals(true, ctrl.saveIModel(file.getPath()));
		ctrl.openIModel(file.getPath());
		assertEquals(moved, order());
	}
}

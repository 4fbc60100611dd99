/*
 * Tests which icons TreeNavigatorCellRenderer picks for SR element nodes, on a small tree built
 * from info elements without a model. The tree is an agent Client holding the task Pay, which
 * holds the resource Card; Pay is flagged as means-end and Card as decomposition. The renderer
 * returns a vector with the element's own icon first and, where one applies, a link icon after it.
 */
package edu.upc.gessi.hime.view.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import edu.upc.gessi.hime.view.model.component.element.InfoAgent;
import edu.upc.gessi.hime.view.model.component.element.InfoElement;
import edu.upc.gessi.hime.view.model.component.element.InfoResource;
import edu.upc.gessi.hime.view.model.component.element.InfoTask;

/**
 * The navigator's icons for SR elements: the element's own icon, then the icon of its link.
 */
public class SRElementRendererTest {

	@Test
	public void linkIconIsReadWithTheNodesChildAndParent() {
		InfoElement pay = new InfoTask(2L, "Pay", "", new Date());
		pay.setMeansEnd(true);
		InfoElement card = new InfoResource(3L, "Card", "", new Date());
		card.setDecomposition(true);
		DefaultMutableTreeNode client = new DefaultMutableTreeNode(new InfoAgent(1L, "Client", "", new Date()));
		DefaultMutableTreeNode payNode = new DefaultMutableTreeNode(pay);
		DefaultMutableTreeNode cardNode = new DefaultMutableTreeNode(card);
		client.add(payNode);
		payNode.add(cardNode);

		TreeNavigatorCellRenderer renderer = new TreeNavigatorCellRenderer();
		Vector<ImageIcon> icons = renderer.determineIconsFromNode(payNode, false, true, false);
		assertEquals(2, icons.size());
		// The second icon is the means-end one, matching the flag set on Pay.
		assertTrue(icons.get(1).getDescription().endsWith("/M.gif"));
		// With the last flag true, Card, a leaf, gets only its own icon.
		assertEquals(1, renderer.determineIconsFromNode(cardNode, false, true, true).size());
	}
}

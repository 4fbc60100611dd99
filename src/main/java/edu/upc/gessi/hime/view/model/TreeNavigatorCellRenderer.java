/*
 * Chooses a navigator node's icons from the InfoElement in its user object. The element picks a
 * main icon using its parent's element, and a link icon using its first child's element and its
 * parent's element.
 */
package edu.upc.gessi.hime.view.model;

import edu.upc.gessi.hime.view.model.component.element.InfoElement;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Implements a cell renderer for the navigator tree
 */
public class TreeNavigatorCellRenderer extends GenericTreeCellRenderer {

	private static final long serialVersionUID = 3261581597327829576L;

	public TreeNavigatorCellRenderer() {}
	
	public TreeNavigatorCellRenderer(int margin) {
		super(margin);
	}

	/* (non-Javadoc)
	 * @see edu.upc.gessi.hime.view.model.GenericTreeCellRenderer#determineIconsFromNode(javax.swing.tree.DefaultMutableTreeNode, boolean, boolean, boolean)
	 */
	@Override
	protected Vector<ImageIcon> determineIconsFromNode(DefaultMutableTreeNode node, boolean isSelected, boolean expanded, boolean leaf) {
		Vector<ImageIcon> v = new Vector<ImageIcon>(0);		
		ImageIcon icon;
		
		// A node without a user object gets an empty vector, so its cell shows text only.
		if (node == null || node.getUserObject() == null)
			return v;
		
		InfoElement parent = null;
		if (node.getParent()!=null && ((DefaultMutableTreeNode)node.getParent()).getUserObject() != null)
			parent = (InfoElement)((DefaultMutableTreeNode)node.getParent()).getUserObject();
		
		InfoElement child = null;
		// Only the first child is consulted, so a leaf, or a first child with no user object,
		// passes null.
		if (node.getChildCount()>0){
			if (((DefaultMutableTreeNode)node.getFirstChild()).getUserObject() != null)
				child = (InfoElement)((DefaultMutableTreeNode)node.getFirstChild()).getUserObject();
		}
		
		InfoElement element = (InfoElement)node.getUserObject();
		icon = element.getIcon(parent);
		if (icon!=null)
			v.add(icon);
		
		// If the main icon is null, the link icon becomes element 0 and is drawn in the main label
		// beside the text.
		icon = element.getLinkIcon(child, parent);
		if (icon != null)
			v.add(icon);
		
		return v;
	}

}

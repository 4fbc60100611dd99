/*
 * Renders each tree cell by rebuilding this single panel: a subclass supplies the node's icons and
 * the tree supplies its text. The first icon goes into the main label with the text, and each
 * later icon is appended after it, with the icon's description as its tooltip.
 */
package edu.upc.gessi.hime.view.model;

import java.awt.Component;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

/**
 * Implements a cell renderer for a custom tree
 */
public abstract class GenericTreeCellRenderer extends TreePanel implements TreeCellRenderer {

	protected GenericTreeCellRenderer() {
		super(10);
	}

	protected GenericTreeCellRenderer(int margin) {
		super(margin);
	}

	protected abstract Vector determineIconsFromNode(DefaultMutableTreeNode node, boolean isSelected, boolean expanded, boolean leaf);
	
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object node, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		ImageIcon icon;
		String text;
		
		// The same panel is reused for every cell, so the previous node's labels are cleared
		// first.
		super.resetPanelAttributes();
		
		Vector k = determineIconsFromNode((DefaultMutableTreeNode)node, isSelected, expanded, leaf);
			
		text = tree.convertValueToText(node, isSelected, expanded, leaf, row, hasFocus);
		
		// The first icon belongs to the main label, the rest are added after it
		icon = null;
		if (k.size()>0) icon = (ImageIcon)k.get(0);
		super.setMainLabel(isSelected, text, icon, null, null);
		
		String toolTip;
		for (int i=1; i<k.size(); i++){
			icon = (ImageIcon)k.get(i);
			toolTip = null;
			if (icon!=null)
				toolTip = icon.getDescription();
			super.addIcon(icon, toolTip);
		}
		
		finishPanel();
		// Returns the panel itself, sized by finishPanel to fit the labels just added.
		return this;
	}
}

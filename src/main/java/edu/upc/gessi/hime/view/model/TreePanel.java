/*
 * Lays out a tree cell as a row of labels placed at absolute positions. lastLabelLimit is the
 * running x coordinate where the next label starts. Callers go through resetPanelAttributes,
 * setMainLabel, any number of addIcon calls, and then finishPanel, which sets the panel's size to
 * the width of the row.
 */
package edu.upc.gessi.hime.view.model;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * Implements a JPanel to customize a node in an custom tree
 */
class TreePanel extends JPanel {
	
	private static final long serialVersionUID = 1L;
	private int labelHeight;
	private int iconGap;
	private double lastLabelLimit;
	
	/**
	 * Constructs a new panel for a custom tree node
	 * 
	 * @param margin Margin between icons
	 */
	public TreePanel(int margin) {
		// With no layout manager, the locations given to each label stay as set.
		super(null, true);
		this.lastLabelLimit = 0;
		this.iconGap = margin;
	}

    @Override
    public String getToolTipText(MouseEvent e) {
    	Component c = findComponentAt(e.getPoint());
        if (c instanceof TreeLabel) {
            return ((TreeLabel)c).getToolTipText();
        } else {
            return null;
        }
    }

	protected void resetPanelAttributes(){
		this.setOpaque(false);
		if (this.getParent()!=null)
			this.setBackground(this.getParent().getBackground());
		this.lastLabelLimit = 0;
		this.removeAll();
	}
	
	public void setMainLabel(boolean selected, String text, Icon icon, 
			String id, String auxIdText){
		
		TreeLabel lblElement = this.addTreeLabel(text, icon, id, 0, 0);
		if (selected)
			lblElement.setSelected(true);
		// Kept so that addIcon can centre later icons, which is why setMainLabel must run before
		// addIcon.
		this.labelHeight = (int)lblElement.getPreferredSize().getHeight();
	}
	
	public void addIcon(Icon icon, String id){
		
		int h = icon.getIconHeight();
		int y = 0;
		// Centre the icon vertically on the main label
		if (h<this.labelHeight){
			// For a label 17 high and an icon 10 high, 7/2 plus 7%2 gives y = 4, so the odd pixel
			// goes above the icon.
			y = (labelHeight-h)/2+(labelHeight-h)%2;
		}
				
		TreeLabel lblIcon = this.addTreeLabel(null, icon, id, iconGap, y);
				
		double limit = lblIcon.getX() + lblIcon.getPreferredSize().getWidth();
		if (limit>lastLabelLimit){
			lastLabelLimit = limit;
		}

	}
	
	public void finishPanel(){
		this.setLocation(0,0);
		// The height is fixed at 15 pixels whatever the labels' heights are.
		this.setPreferredSize(new Dimension((int)lastLabelLimit, 15));
		this.setSize(this.getPreferredSize());
	}

	private TreeLabel addTreeLabel(String text, Icon icon, String id, int gap, int y){
		TreeLabel lblIcon = new TreeLabel();
		lblIcon.setText(text);
		lblIcon.setIcon(icon);
		lblIcon.setToolTipText(id);
		// With a margin of 10, a main label 80 wide sits at x = 0, and an icon 16 wide then sits
		// at x = 90, leaving the limit at 106.
		this.lastLabelLimit += gap;
		lblIcon.setLocation((int)this.lastLabelLimit, y);
		lblIcon.setSize(lblIcon.getPreferredSize());
		this.lastLabelLimit += lblIcon.getPreferredSize().getWidth();
		this.add(lblIcon, null);
		
		this.setPreferredSize(new Dimension((int)this.lastLabelLimit, 15));
		return lblIcon;
	}

}

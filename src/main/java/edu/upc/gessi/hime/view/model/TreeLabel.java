package edu.upc.gessi.hime.view.model;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Implements a label with an icon and text for a custom tree
 */
class TreeLabel extends JLabel {
	
	private static final long serialVersionUID = 1L;
	private boolean paintBackground;
	private Color selectionColor = new Color(0, 0, 128);
	
	/**
	 * Sets the color to use when the label is selected
	 * 
	 * @param selectionColor Color to use when the label is selected
	 */
	public void setSelectionColor(Color selectionColor) {
		this.selectionColor = selectionColor;
	}
	
	/**
	 * Constructs a new tree label
	 */
	public TreeLabel(){
		super();
		this.paintBackground = false;
		// Not opaque, so the only background drawn is the rectangle filled in paint.
		this.setOpaque(false);
	}

	/**
	 * Sets whether the tree label is selected
	 *
	 * @param selected 		true if selected
	 */
	public void setSelected(boolean selected){
		this.paintBackground = selected;
	}
	
	/**
	 * Paints the tree label
	 * 
	 * @param g Graphics of the window
	 */
	@Override
	public void paint(Graphics g){
		Icon icon = this.getIcon();
		
		Color color = Color.BLACK;
		Color bg = null;
		
		// Selected labels get white text on the selection colour. Otherwise the panel's background
		// is used when the panel is attached, else the label's own.
		if (paintBackground){
			color = Color.WHITE;
			bg = this.selectionColor;
		} else {
			if (this.getParent().getParent()!=null){
				bg = this.getParent().getBackground();
			} else {
				bg = this.getBackground();
			}
		}
		this.setForeground(color);
		this.setOpaque(false);
		
		g.setColor(bg);
		
		int w;
		
		// Only labels with both an icon and text are filled, starting one pixel before the text. A
		// 16-pixel icon with a 4-pixel gap starts the fill at x = 19, leaving the icon
		// unhighlighted.
		if (icon != null && this.getText() != null){
			w = icon.getIconWidth() + this.getIconTextGap();			
			if (this.getComponentOrientation().isLeftToRight()){
				g.fillRect(w-1, 0, this.getWidth()+1-w, this.getHeight()-1);			
			} else {
				// Right to left, the fill covers the whole width plus 50 pixels, icon included.
				g.fillRect(0, 0, this.getWidth()+50, this.getHeight()-1);
			}
		}
		
		super.paint(g);
		g.dispose();
	}
		  
}

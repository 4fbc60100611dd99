/*
 * A position node that picks its tree icon from its own flags and keeps the actor menu rules.
 */
package edu.upc.gessi.hime.view.model.component.element;

import java.util.Date;

import javax.swing.ImageIcon;

public class InfoPosition extends InfoActor {

	public InfoPosition(Long id, String name, String description, Date date) {
		super(id, name, description, date, ElementType.POSITION, false);
	}
	
	public ImageIcon getIcon(InfoElement element) {
		// The plain position image is the default. The isA flag outside a relation wins over the
		// dependum flag, so a node with both set shows the related-position image.
		ImageIcon icon = new ImageIcon(InfoElement.class.getResource("/icons/tree/element/position.gif"));
		if (!isRelation() && isIsA())
			icon = new ImageIcon(InfoElement.class.getResource("/icons/tree/element/relPosition.gif"));
		else
		if (isDependum())
			icon = new ImageIcon(InfoElement.class.getResource("/icons/tree/element/depPosition.gif"));
		return icon;
	}
}

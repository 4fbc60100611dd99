/*
 * A resource node that applies the shared menu rules with RESOURCE as the fallback and picks its
 * tree icon from its flags.
 */
package edu.upc.gessi.hime.view.model.component.element;

import java.util.Date;

import javax.swing.ImageIcon;

public class InfoResource extends InfoIElement {

	public InfoResource(Long id ,String name, String description, Date date) {
		super(id, name, description, date, ElementType.RESOURCE, false);
	}
	
	public MenuType getMenuType(InfoElement parent) {
		return super.getMenuType(parent, MenuType.RESOURCE);
	}

	public ImageIcon getIcon(InfoElement element) {
		ImageIcon icon = new ImageIcon(InfoElement.class.getResource("/icons/tree/element/resource.gif"));
		// The checks run in order, and the first match wins. Any relation-kind flag outside a
		// relation gives the related image. Otherwise a dependum gives the dependency image.
		// Otherwise a relation node, or a dependum argument, gives the go-to image. The plain
		// resource image remains only when none of these apply.
		if (!isRelation() && (isIsA() || isIsPartOf() || isInstanceOf() || isPlays() || isOccupies() || isCovers()))
			icon = new ImageIcon(InfoElement.class.getResource("/icons/tree/element/relResource.gif"));
		else if (isDependum())
			icon = new ImageIcon(InfoElement.class.getResource("/icons/tree/element/depResource.gif"));				
		else if (isRelation() || (element != null && element.isDependum()))
			icon = new ImageIcon(InfoElement.class.getResource("/icons/tree/element/gotoResource.gif"));		
		return icon;		
	}
}

/*
 * A role node that picks its tree icon from its own flags and keeps the actor menu rules.
 */
package edu.upc.gessi.hime.view.model.component.element;

import java.util.Date;

import javax.swing.ImageIcon;

public class InfoRole extends InfoActor {

	public InfoRole(Long id, String name, String description, Date date) {
		super(id,name,description,date,ElementType.ROLE,false);
	}
	
	
	public ImageIcon getIcon(InfoElement element) {
		ImageIcon icon = new ImageIcon(InfoElement.class.getResource("/icons/tree/element/role.gif"));
		// Unlike goals, only isA selects the related-role image here. The other relation flags
		// leave the plain or dependency image.
		if (!isRelation() && isIsA())
			icon = new ImageIcon(InfoElement.class.getResource("/icons/tree/element/relRole.gif"));
		else if (isDependum())
			icon = new ImageIcon(InfoElement.class.getResource("/icons/tree/element/depRole.gif"));
		return icon;
	}
}

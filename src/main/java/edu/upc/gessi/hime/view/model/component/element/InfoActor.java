/*
 * Chooses the context menu for actor-kind tree nodes from the node's relation flags and its
 * parent; the subclasses only add icons.
 */
package edu.upc.gessi.hime.view.model.component.element;

import java.util.Date;

import javax.swing.ImageIcon;

public class InfoActor extends InfoElement {

	public InfoActor(Long id, String name, String description, Date date) {
		super(id,name,description,date);
	}
	
	public InfoActor(Long id, String name, String description, Date date, ElementType type, Boolean isALink) {
		super(id, name, description, date, type, isALink);
	}
	
	/**
	 * The relation flag is checked before the parent. A relation node gets IS_A when isA is set
	 * and RELATION otherwise. A non-relation actor under a dependum parent gets DEPENDER, and
	 * anything else keeps ACTOR.
	 */
	public MenuType getMenuType(InfoElement parent) {
		MenuType result = MenuType.ACTOR;
		if (isRelation()) {
			if (isIsA()) {
				// IS-A
				result = MenuType.IS_A;
			}
			else {
				// is-part-of / instance-of / plays / occupies / covers
				result = MenuType.RELATION;
			}
		}
		else if (parent!=null && parent.isDependum()) {
			// is a depender of an actor
			result = MenuType.DEPENDER;
		}
		return result;
	}

	public ImageIcon getIcon(InfoElement parent) {
		return null;
	}	
}

/*
 * A goal node that applies the shared menu rules with GOAL as the fallback and picks its own node
 * and link icons from its flags.
 */
package edu.upc.gessi.hime.view.model.component.element;

import java.util.Date;

import javax.swing.ImageIcon;

public class InfoGoal extends InfoIElement {

	public InfoGoal(Long id, String name, String description, Date date) {
		super(id, name, description, date, ElementType.GOAL, false);
	}
	
	public MenuType getMenuType(InfoElement parent) {
		return super.getMenuType(parent, MenuType.GOAL);
	}

	public ImageIcon getLinkIcon(InfoElement child, InfoElement parent) {
		// With no child there is no icon. A dependum with a parent gets the forward or inverse
		// dependency image, depending on the depender flag. Otherwise, when the child is not a
		// dependum, means-end's M wins over decomposition's D, and with neither flag set the
		// result is null.
		ImageIcon icon = null;
		if (child == null)
			return icon;
		if (isDependum() && parent != null) {
			if (isDepender())
				icon = new ImageIcon(InfoElement.class.getResource("/icons/tree/element/Dependency.gif"));
			else
				icon = new ImageIcon(InfoElement.class.getResource("/icons/tree/element/InverseDependency.gif"));
		}
		else
		if (!child.isDependum()) {
			if (isMeansEnd())
				icon = new ImageIcon(InfoElement.class.getResource("/icons/tree/element/M.gif"));
			else
			if (isDecomposition())
				icon = new ImageIcon(InfoElement.class.getResource("/icons/tree/element/D.gif"));
		}
		return icon;
	}

	public ImageIcon getIcon(InfoElement element) {
		// The checks run in order, and the first match wins: a relation-kind flag outside a
		// relation, then dependum, then a relation node or a dependum argument, then the plain
		// goal. For example, a non-relation dependum that also has isPartOf set shows the
		// related-goal image, not the dependency image.
		ImageIcon icon = new ImageIcon(InfoElement.class.getResource("/icons/tree/element/goal.gif"));
		if (!isRelation() && (isIsA() || isIsPartOf() || isInstanceOf() || isPlays() || isOccupies() || isCovers()))
			icon = new ImageIcon(InfoElement.class.getResource("/icons/tree/element/relGoal.gif"));
		else if (isDependum())
			icon = new ImageIcon(InfoElement.class.getResource("/icons/tree/element/depGoal.gif"));
		else if (isRelation() || (element != null && element.isDependum()))
			icon = new ImageIcon(InfoElement.class.getResource("/icons/tree/element/gotoGoal.gif"));
		return icon;
	}
}

/*
 * The shared base for the goal, soft-goal and resource nodes. It turns the node flags into a menu
 * type and a link icon. Each subclass passes its own fallback menu type and supplies its own node
 * icon.
 */
package edu.upc.gessi.hime.view.model.component.element;

import java.util.Date;

import javax.swing.ImageIcon;

public class InfoIElement extends InfoElement {

	public InfoIElement(Long id, String name, String description, Date date) {
		super(id,name,description,date);
	}
	
	public InfoIElement(Long id, String name, String description, Date date, ElementType type, Boolean isALink) {
		super(id, name, description, date, type, isALink);
	}
	
	/**
	 * The flags are tested in the order relation, own dependum, dependum parent, contribution, and
	 * the first match decides. A relation without isA keeps basicInfo. For example, a contribution
	 * node under a dependum parent gets DEPENDER, not CONTRIBUTION.
	 */
	protected MenuType getMenuType(InfoElement parent, MenuType basicInfo) {
		MenuType result = basicInfo;
		if (isRelation()) {
			if (isIsA()) {
				if (isIsALink())
					result = MenuType.RELATION;
				else {
					result = MenuType.IS_A;
				}
			}
		}
		else
		if (isDependum()) {
			result = MenuType.DEPENDUM;
		}
		else
		if (parent != null && parent.isDependum()) {
			result = MenuType.DEPENDER;
		}
		else
		if (isContribution()) {
			result = MenuType.CONTRIBUTION;
		}
		return result;
	}

	public ImageIcon getLinkIcon(InfoElement child, InfoElement parent) {
		ImageIcon icon = null;
		if (child == null)
			return icon;
		// A dependum with no parent falls through to the means-end and decomposition checks below.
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

	public ImageIcon getIcon(InfoElement parent) {
		return null;
	}
}

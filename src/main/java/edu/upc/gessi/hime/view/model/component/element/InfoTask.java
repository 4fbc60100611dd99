package edu.upc.gessi.hime.view.model.component.element;

import java.util.Date;

import javax.swing.ImageIcon;

/**
 * Information related to a Task of an intentional actor.
 * */
public class InfoTask extends InfoIElement {

	/**
	 * Constructor that creates the information related to Task.
	 * 
	 * @param id
	 *            The Task id.
	 * @param name
	 *            The Task name.
	 * @param description
	 *            The Task description.
	 * @param date
	 *            The Task creation date.
	 * */
	public InfoTask(Long id, String name, String description, Date date) {
		super(id, name, description, date, ElementType.TASK, false);
	}

	@Override
	public MenuType getMenuType(InfoElement parent) {
		return this.getMenuType(parent, MenuType.TASK);
	}

	@Override
	public ImageIcon getIcon(InfoElement parent){
		// Default icon, kept when none of the conditions below applies.
		ImageIcon icon = new ImageIcon(InfoElement.class.getResource("/icons/tree/element/task.gif"));

		// Relation-kind flags (is-a, part-of, instance-of, plays, occupies, covers) take
		// precedence only when the task is not itself a relation. A dependum comes next, and a
		// relation or a task under a dependum parent gets the goto icon.
		if (!this.isRelation() && (this.isIsA() || this.isIsPartOf() || this.isInstanceOf() ||
					this.isPlays() || this.isOccupies() || this.isCovers())) {
			icon = new ImageIcon(
					InfoElement.class.getResource("/icons/tree/element/relTask.gif"));
		} else if (this.isDependum()){
			icon = new ImageIcon(
					InfoElement.class.getResource("/icons/tree/element/depTask.gif"));
		} else if (this.isRelation() ||
				(parent != null && parent.isDependum())) {
			icon = new ImageIcon(
					InfoElement.class.getResource("/icons/tree/element/gotoTask.gif"));
		}
		
		return icon;
	}
	
}

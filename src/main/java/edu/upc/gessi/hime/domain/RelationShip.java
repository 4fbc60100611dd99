package edu.upc.gessi.hime.domain;

import java.util.Calendar;
import java.util.Date;

/**
 * Relationship between two actors (is-a, is-part-of, instance-of, plays, covers, occupies). The
 * parent keeps it in its children relationships and the child holds it as its parent
 * relationship.
 */
public abstract class RelationShip {
	// RelationShip attributes
	protected Date date;
	private Actor parent;
	private Actor child;
	
	/**
	 * Constructor.
	 */
	public RelationShip(){
		this.date = Calendar.getInstance().getTime();
	}
	
	/**
	 * Constructor
	 * @param parent
	 * @param child
	 */
	public RelationShip(Actor parent, Actor child){
		this();
		this.parent = parent;
		this.child = child;
	}

	/**
	 * Get date
	 * @return date
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * Set date
	 * @param date
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * Get parent
	 * @return parent
	 */
	public Actor getParent() {
		return parent;
	}

	/**
	 * Get child
	 * @return child
	 */
	public Actor getChild() {
		return child;
	}
	
	/**
	 * Save the relationship into the model. Every subclass declares its own save(), which is
	 * called by reflection.
	 */
	public abstract void save();
	
	/**
	 * Remove current relationship.
	 */
	public void remove(){
		parent.removeChildRelationShip(this);
		// The child may hold another actor's relationship towards it as its parent one.
		if (child.getParentRelationShip() == this) child.setParentRelationShip(null);
	}
}

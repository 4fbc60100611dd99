package edu.upc.gessi.hime.domain;

import edu.upc.gessi.hime.persistence.CtrlPerInstanceOf;

public class InstanceOf extends RelationShip{
	/**
	 * Constructor
	 * @generated edu.upc.gessi.hime.domain.InstanceOf.InstanceOf()
	 */
	public InstanceOf(){
		
	}
	
	/**
	 * Constructor
	 * @param parent
	 * @param child
	 * @generated edu.upc.gessi.hime.domain.InstanceOf.InstanceOf()
	 */
	public InstanceOf(Actor parent, Actor child) {
		super(parent, child);
	}
	
	/**
	 * Saves a new instance-of relation to the model.
	 * 
	 * @generated edu.upc.gessi.hime.domain.InstanceOf.save()
	 */
	public void save(){
		CtrlPerInstanceOf.getInstance().save(this);
	}
}

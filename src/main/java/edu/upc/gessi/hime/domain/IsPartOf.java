package edu.upc.gessi.hime.domain;

import edu.upc.gessi.hime.persistence.CtrlPerIsPartOf;

public class IsPartOf extends RelationShip{
	/**
	 * Constructor
	 * @generated edu.upc.gessi.hime.domain.IsPartOf.IsPartOf()
	 */
	public IsPartOf(){
		
	}
	
	/**
	 * Constructor
	 * @param parent
	 * @param child
	 * @generated edu.upc.gessi.hime.domain.IsPartOf.IsPartOf()
	 */
	public IsPartOf(Actor parent, Actor child) {
		super(parent, child);
	}
	
	/**
	 * Saves a new property between two actors to the model.
	 * 
	 * @generated edu.upc.gessi.hime.domain.IsPartOf.save()
	 */
	public void save(){
		CtrlPerIsPartOf.getInstance().save(this);
	}
}

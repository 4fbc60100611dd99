package edu.upc.gessi.hime.domain;

import edu.upc.gessi.hime.persistence.CtrlPerIsA;

public class IsA extends RelationShip{
	
	/**
	 * Constructor
	 * @generated edu.upc.gessi.hime.domain.IsA.IsA()
	 */	
	public IsA(){
		
	}
	
	/**
	 * Constructor
	 * @param parent
	 * @param child
	 * @generated edu.upc.gessi.hime.domain.IsA.IsA()
	 */
	public IsA(Actor parent, Actor child) {
		super(parent, child);
	}

	/**
	 * Save a new specialization into the model.
	 * 
	 * @generated edu.upc.gessi.hime.domain.IsA.save()
	 */
	public void save(){
		CtrlPerIsA.getInstance().save(this);
	}
}

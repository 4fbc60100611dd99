package edu.upc.gessi.hime.domain;

import edu.upc.gessi.hime.persistence.CtrlPerOccupies;

public class Occupies extends RelationShip{
	/**
	 * Constructor
	 * @generated edu.upc.gessi.hime.domain.Occupies.Occupies()
	 */
	public Occupies(){
		
	}
	
	/**
	 * Constructor
	 * @param parent
	 * @param child
	 * @generated edu.upc.gessi.hime.domain.Occupies.Occupies()
	 */
	public Occupies(Actor parent, Actor child) {
		super(parent, child);
	}
	
	/**
	 * Saves a new occupies term between two actors.
	 * 
	 * @generated edu.upc.gessi.hime.domain.Occupies.save()
	 */
	public void save(){
		CtrlPerOccupies.getInstance().save(this);
	}
}

package edu.upc.gessi.hime.domain;

import edu.upc.gessi.hime.persistence.CtrlPerPlays;

public class Plays extends RelationShip{
	/**
	 * Constructor
	 * @generated edu.upc.gessi.hime.domain.Plays.Plays()
	 */
	public Plays(){
		
	}
	
	/**
	 * Constructor
	 * @param parent
	 * @param child
	 * @generated edu.upc.gessi.hime.domain.Plays.Plays()
	 */
	public Plays(Actor parent, Actor child) {
		super(parent, child);
	}
	
	/**
	 * Saves a new play relation into the model.
	 * 
	 * @generated edu.upc.gessi.hime.domain.Plays.save()
	 */
	public void save(){
		CtrlPerPlays.getInstance().save(this);
	}
}

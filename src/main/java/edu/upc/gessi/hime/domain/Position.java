package edu.upc.gessi.hime.domain;

import edu.upc.gessi.hime.gen.HiMEConstants;

public class Position extends Actor{
	/**
	 * Constructor
	 * @generated edu.upc.gessi.hime.domain.Position.Position()
	 */
	public Position(){
		super();
	}
	
	/**
	 * Constructor
	 * @param name
	 * @param type
	 * @param description
	 * @generated edu.upc.gessi.hime.domain.Position.Position()
	 */
	public Position(String name, HiMEConstants.ActorType type, String description) {
		super(name, type, description);
	}
}

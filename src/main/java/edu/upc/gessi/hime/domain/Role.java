package edu.upc.gessi.hime.domain;

import edu.upc.gessi.hime.gen.HiMEConstants;

public class Role extends Actor{
	
	/**
	 * Constructor
	 * @generated edu.upc.gessi.hime.domain.Role.Role()
	 */
	public Role(){
		super();
	}
	
	/**
	 * Constructor
	 * @param name
	 * @param type
	 * @param description
	 * @generated edu.upc.gessi.hime.domain.Role.Role()
	 */
	public Role(String name, HiMEConstants.ActorType type, String description) {
		super(name, type, description);
	}
}

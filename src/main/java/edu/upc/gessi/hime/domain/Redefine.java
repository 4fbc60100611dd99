package edu.upc.gessi.hime.domain;

import ccistarml.ccistarmlContent;

import edu.upc.gessi.hime.persistence.CtrlPerRedefine;

public class Redefine extends IsALink{
	/**
	 * Constructor
	 * @generated edu.upc.gessi.hime.domain.Redefine.Redefine()
	 */
	public Redefine(){

	}
	
	/**
	 * Constructor
	 * @param parent
	 * @param child
	 * @generated edu.upc.gessi.hime.domain.Redefine.Redefine()
	 */
	public Redefine(SRElement parent, SRElement child) {
		super(parent, child);
	}
	
	/**
	 * Saves a new redefine into the model.
	 * 
	 * @param actorContent
	 * @generated edu.upc.gessi.hime.domain.Redefine.save()
	 */
	public void save(ccistarmlContent actorContent){
		CtrlPerRedefine.getInstance().save(actorContent, this);
	}
	
	/**
	 * Duplicate current Redefine.
	 * 
	 * @return
	 * @generated edu.upc.gessi.hime.domain.Redefine.copy()
	 */
	public Redefine copy(){
		Redefine red = new Redefine(getParent(), getChild());
		red.setDate(getDate());
		return red;
	}
}

package edu.upc.gessi.hime.domain;

import ccistarml.ccistarmlContent;

import edu.upc.gessi.hime.persistence.CtrlPerExtend;

public class Extend extends IsALink{
	/**
	 * Constructor
	 * @generated edu.upc.gessi.hime.domain.Extend.Extend()
	 */
	public Extend(){
	}
	
	/**
	 * Constructor
	 * @param parent
	 * @param child
	 * @generated edu.upc.gessi.hime.domain.Extend.Extend()
	 */
	public Extend(SRElement parent, SRElement child) {
		super(parent, child);
	}
	
	/**
	 * Saves a new extend into the model.
	 * 
	 * @param actorContent
	 * @generated edu.upc.gessi.hime.domain.Extend.save()
	 */
	public void save(ccistarmlContent actorContent){
		CtrlPerExtend.getInstance().save(actorContent, this);
	}
	
	/**
	 * Duplicate current Extend.
	 * 
	 * @return
	 * @generated edu.upc.gessi.hime.domain.Extend.copy()
	 */
	public Extend copy(){
		Extend ext = new Extend(getParent(), getChild());
		ext.setDate(getDate());
		return ext;
	}
}

package edu.upc.gessi.hime.domain;

import ccistarml.ccistarmlContent;

import edu.upc.gessi.hime.persistence.CtrlPerRefine;

public class Refine extends IsALink{
	/**
	 * Constructor
	 * @generated edu.upc.gessi.hime.domain.Refine.Refine()
	 */
	public Refine(){
	}
	
	/**
	 * Constructor
	 * @param parent
	 * @param child
	 * @generated edu.upc.gessi.hime.domain.Refine.Refine()
	 */
	public Refine(SRElement parent, SRElement child) {
		super(parent, child);
	}
	
	/**
	 * Saves a new refine into the model.
	 * 
	 * @param actorContent
	 * @generated edu.upc.gessi.hime.domain.Refine.save()
	 */
	public void save(ccistarmlContent actorContent){
		CtrlPerRefine.getInstance().save(actorContent, this);
	}
	
	/**
	 * Duplicate current Refine.
	 * 
	 * @return
	 * @generated edu.upc.gessi.hime.domain.Refine.copy()
	 */
	public Refine copy(){
		Refine refine = new Refine(getParent(), getChild());
		refine.setDate(getDate());
		return refine;
	}
}

package edu.upc.gessi.hime.domain;

import ccistarml.ccistarmlContent;

import edu.upc.gessi.hime.persistence.CtrlPerMeansEnd;

public class MeansEnd extends Link{
	
	/**
	 * Constructor
	 */
	public MeansEnd(){
		
	}
	
	/**
	 * Constructor
	 * @param parent
	 * @param child
	 * @generated
	 */
	public MeansEnd(SRElement parent, SRElement child) {
		super(parent, child);
	}
	
	/**
	 * Saves a new means-end link into the model.
	 * 
	 * @param actorContent
	 * @param imodelContent
	 * @generated edu.upc.gessi.hime.domain.MeansEnd.save(ccistarmlContent, ccistarmlContent)
	 */
	public void save(ccistarmlContent actorContent, ccistarmlContent imodelContent){
		CtrlPerMeansEnd.getInstance().save(actorContent, imodelContent, this);
	}
	
	/**
	 * Duplicate current MeansEnd.
	 * 
	 * @return
	 * @generated edu.upc.gessi.hime.domain.MeansEnd.copy()
	 */
	public MeansEnd copy(){
		MeansEnd means = new MeansEnd(getParent(), getChild());
		means.setDate(getDate());
		return means;
	}
}

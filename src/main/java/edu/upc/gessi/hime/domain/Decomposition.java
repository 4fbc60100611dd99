package edu.upc.gessi.hime.domain;

import ccistarml.ccistarmlContent;

import edu.upc.gessi.hime.persistence.CtrlPerDecomposition;

public class Decomposition extends Link{		
	/**
	 * Constructor
	 * @generated edu.upc.gessi.hime.domain.Decomposition.Decomposition()
	 */
	public Decomposition() {
		
	}
	
	/**
	 * Constructor
	 * @param parent
	 * @param child
	 * @generated edu.upc.gessi.hime.domain.Decomposition.Decomposition()
	 */
	public Decomposition(SRElement parent, SRElement child) {
		super(parent, child);
	}

	/**
	 * Saves a new decomposition to the model.
	 * 
	 * @param actorContent
	 * @param imodelContent
	 * @generated edu.upc.gessi.hime.domain.Decomposition.save(ccistarmlContent, ccistarmlContent)
	 */
	public void save(ccistarmlContent actorContent, ccistarmlContent imodelContent){
		CtrlPerDecomposition.getInstance().save(actorContent, imodelContent, this);
	}
	
	/**
	 * Duplicate current Decomposition.
	 * 
	 * @return
	 * @generated edu.upc.gessi.hime.domain.Decomposition.copy()
	 */
	public Decomposition copy(){
		Decomposition decomposition = new Decomposition(getParent(), getChild());
		decomposition.setDate(getDate());
		return decomposition;
	}
}

package edu.upc.gessi.hime.domain;

import ccistarml.ccistarmlContent;

import java.util.Calendar;
import java.util.Date;

public class IsALink {
	// IsA attributes
	protected Date date;
	private SRElement parent;
	private SRElement child;
	
	/**
	 * Constructor.
	 * @generated edu.upc.gessi.hime.domain.IsALink.IsALink
	 */
	public IsALink(){
		this.date = Calendar.getInstance().getTime();
	}
	
	/**
	 * Constructor
	 * @param parent
	 * @param child
	 * @generated edu.upc.gessi.hime.domain.IsALink.IsALink
	 */
	public IsALink(SRElement parent, SRElement child){
		this();
		this.parent = parent;
		this.child = child;
	}

	/**
	 * Accessor methods
	 */
	/**
	 * Get date
	 * @return date
	 * @generated edu.upc.gessi.hime.domain.IsALink.getDate()
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * Set date
	 * @param date
	 * @generated edu.upc.gessi.hime.domain.IsALink.setDate(Date)
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * Get parent
	 * @return parent
	 * @generated edu.upc.gessi.hime.domain.IsALink.getParent()
	 */
	public SRElement getParent() {
		return parent;
	}

	/**
	 * Set parent
	 * @param parent
	 * @generated edu.upc.gessi.hime.domain.IsALink.setParent(SRElement)
	 */
	public void setParent(SRElement parent) {
		this.parent = parent;
	}

	/**
	 * Get child
	 * @return child
	 * @generated edu.upc.gessi.hime.domain.IsALink.getChild()
	 */
	public SRElement getChild() {
		return child;
	}

	/**
	 * Set child
	 * @param child
	 * @generated edu.upc.gessi.hime.domain.IsALink.setChild(SRElement)
	 */
	public void setChild(SRElement child) {
		this.child = child;
	}

	/**
	 * Check if the is-a link is equal to another object.
	 * @param obj
	 * @return
	 * @generated edu.upc.gessi.hime.domain.IsALink.equals(Object)
	 */
	public boolean equals(Object obj){
		boolean niguals = false;
		if(obj instanceof IsALink){
			if(this.getParent().equals(((IsALink)obj).getParent()) && this.getChild().equals(((IsALink)obj).getChild()))
				niguals = true;
		}
		return niguals;
	}
	
	/**
	 * Returns the hash code of the is-a link.
	 * @return
	 * @generated edu.upc.gessi.hime.domain.IsALink.hashCode()
	 */
	public int hashCode(){
		return this.getParent().hashCode() + this.getChild().hashCode();
	}
	
	/**
	 * @generated edu.upc.gessi.hime.domain.IsALink.save()
	 * @param actorContent
	 */
	public void save(ccistarmlContent actorContent){
	}
	
	/**
	 * Remove current is a link.
	 * 
	 * @generated edu.upc.gessi.hime.domain.IsALink.remove()
	 */
	public void remove(){
		parent.removeChildrenIsALink(this);
		child.setParentIsALink(null);		
	}
	
	/**
	 * @generated edu.upc.gessi.hime.domain.IsALink.copy()
	 * @return
	 */
	public IsALink copy(){
		return null;
	}
}

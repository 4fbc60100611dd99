package edu.upc.gessi.hime.domain;

import ccistarml.ccistarmlContent;

import java.util.Calendar;
import java.util.Date;

public class Link{
	// Link attributes
	protected Date date;
	private SRElement parent;
	private SRElement child;
	
	/**
	 * Constructor.
	 * @generated edu.upc.gessi.hime.domain.Link.Link
	 */
	public Link(){
		this.date = Calendar.getInstance().getTime();
	}
	
	/**
	 * Constructor
	 * @param parent
	 * @param child
	 * @generated edu.upc.gessi.hime.domain.Link.Link
	 */
	public Link(SRElement parent, SRElement child) {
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
	 * @generated edu.upc.gessi.hime.domain.Link.getDate()
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * Set date
	 * @param date
	 * @generated edu.upc.gessi.hime.domain.Link.setDate(Date)
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * Get parent
	 * @return parent
	 * @generated edu.upc.gessi.hime.domain.Link.getParent()
	 */
	public SRElement getParent() {
		return parent;
	}

	/**
	 * Set parent
	 * @param parent
	 * @generated edu.upc.gessi.hime.domain.Link.setParent(SRElement)
	 */
	public void setParent(SRElement parent) {
		this.parent = parent;
	}

	/**
	 * Get child
	 * @return child
	 * @generated edu.upc.gessi.hime.domain.Link.getChild()
	 */
	public SRElement getChild() {
		return child;
	}

	/**
	 * Set child
	 * @param child
	 * @generated edu.upc.gessi.hime.domain.Link.setChild(SRElement)
	 */
	public void setChild(SRElement child) {
		this.child = child;
	}

	/**
	 * Check if the link is equal to another object.
	 * @param obj
	 * @return
	 * @generated edu.upc.gessi.hime.domain.Link.equals(Object)
	 */
	public boolean equals(Object obj){
		boolean niguals = false;
		if(obj instanceof Link){
			if(this.getParent().equals(((Link)obj).getParent()) && this.getChild().equals(((Link)obj).getChild()))
				niguals = true;
		}
		return niguals;
	}
	
	/**
	 * Returns the hash code of the link.
	 * @return
	 * @generated edu.upc.gessi.hime.domain.Link.hashCode()
	 */
	public int hashCode(){
		return this.getParent().hashCode() + this.getChild().hashCode();
	}
	
	/**
	 * @generated edu.upc.gessi.hime.domain.Link.save()
	 * @param parentContent
	 * @param childContent
	 */
	public void save(ccistarmlContent parentContent, ccistarmlContent childContent){
	}
	
	/**
	 * Remove current link.
	 * 
	 * @generated edu.upc.gessi.hime.domain.Link.remove()
	 */
	public void remove(){
		child.removeParentLink(this);
		parent.removeChildrenLink(this);		
	}

	/**
	 * @generated edu.upc.gessi.hime.domain.Link.copy()
	 * @return
	 */
	public Link copy(){
		return null;
	}
}

package edu.upc.gessi.hime.domain;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public abstract class Element{
	// Class attributes
	private static Long identifier;
	
	// Element attributes
	private Long id;
	private String name;
	private String description;
	protected List<ExternalProperty> externalProperties;
	private Date date;
	
	/**
	 * Constructor
	 * @generated edu.upc.gessi.hime.domain.Element.Element()
	 */
	public Element(){
		if(identifier == null)
			identifier = new Long(0);
		this.id = new Long(++identifier);
		this.date = Calendar.getInstance().getTime();
	}
	
	/**
	 * Constructor
	 * @param name
	 * @param description
	 * @generated edu.upc.gessi.hime.domain.Element.Element()
	 */
	public Element(String name, String description){
		this();
		this.name = name;
		this.description = description;
	}

	/**
	 * Initialize autoincrement identifier at 0.
	 *  
	 * @generated edu.upc.gessi.hime.domain.Element.initializeId()
	 */
	public static void initializeId(){
		identifier = new Long(0);
	}
	
	/**
	 * Add a new External Property of the current element.
	 * 
	 * @param ep
	 * @generated edu.upc.gessi.hime.domain.Element.addExternalProperty(ExternalProperty)
	 */
	public void addExternalProperty(ExternalProperty ep){
		if(ep != null){
			if(externalProperties == null)
				externalProperties = new LinkedList<ExternalProperty>();
			externalProperties.add(ep);
		}
	}
	
	/**
	 * Removes the specified External Property of the current element.
	 * 
	 * @param ep
	 * @generated edu.upc.gessi.hime.domain.Element.removeExternalProperty(ExternalProperty)
	 */
	public void removeExternalProperty(ExternalProperty ep){
		if(ep != null && externalProperties != null){
			externalProperties.remove(ep);
			if(externalProperties.isEmpty())
				externalProperties = null;
		}
	}
	
	/**
	 * Check if element is equal to current object.
	 * @param obj
	 * @return
	 * @generated edu.upc.gessi.hime.domain.Element.equals(Object)
	 */
	public boolean equals(Object obj){
		boolean niguals = false;
		if(obj instanceof Element){
			if(this.getId().equals(((Element)obj).getId()) || (this.getName() != null && this.getName().equals(((Element)obj).getName())))
				niguals = true;
		}
		return niguals;
	}
	
	/**
	 * Returns the hashCode of the element.
	 * @return
	 * @generated edu.upc.gessi.hime.domain.Element.hashCode()
	 */
	public int hashCode(){
		return this.getName() == null ? 0 : this.getName().hashCode();
	}

	/**
	 * Accessor methods
	 */
	/**
	 * Get id
	 * @return id
	 * @generated edu.upc.gessi.hime.domain.Element.getId()
	 */
	public Long getId() {
		return id;
	}

	
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Get name
	 * @return name
	 * @generated edu.upc.gessi.hime.domain.Element.getName()
	 */
	public String getName() {
		return name;
	}

	/**
	 * Set name
	 * @param name
	 * @generated edu.upc.gessi.hime.domain.Element.setName(String)
	 */
	public void setName(String name) {
		this.name = name;
	}


	/**
	 * Get description
	 * @return description
	 * @generated edu.upc.gessi.hime.domain.Element.getDescription()
	 */
	public String getDescription() {
		return description;
	}


	/**
	 * Set description
	 * @param description
	 * @generated edu.upc.gessi.hime.domain.Element.setDescription(String)
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Get date
	 * @return date
	 * @generated edu.upc.gessi.hime.domain.Element.getDate()
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * Set date
	 * @param date
	 * @generated edu.upc.gessi.hime.domain.Element.setDate(Date)
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * Get externalProperties
	 * @return externalProperties
	 * @generated edu.upc.gessi.hime.domain.Element.getExternalProperties()
	 */
	public List<ExternalProperty> getExternalProperties() {
		return externalProperties;
	}

	/**
	 * Set externalProperties
	 * @param externalProperties
	 * @generated edu.upc.gessi.hime.domain.Element.setExternalProperties()
	 */
	public void setExternalProperties(List<ExternalProperty> externalProperties) {
		this.externalProperties = externalProperties;
	}

}

package edu.upc.gessi.hime.domain;

import edu.upc.gessi.hime.gen.HiMEConstants;
import edu.upc.gessi.hime.persistence.CtrlPerDependency;

import java.util.Calendar;
import java.util.Date;

public class Dependency{
	// Dependency attributes
	protected Date date;
	private DependableElement depender;
	
	private String dependerStrength;
	private DependableElement dependee;
	private String dependeeStrength;
	
	private SDDependum dependum;

	/**
	 * Constructor
	 * @generated edu.upc.gessi.hime.domain.Dependency.Dependency()
	 */
	public Dependency(){
		this.date = Calendar.getInstance().getTime();
	}
	
	/**
	 * Constructor
	 * @param depender
	 * @param dependerStrength
	 * @param dependee
	 * @param dependeeStrength
	 * @param dependum
	 * @generated edu.upc.gessi.hime.domain.Dependency.Dependency()
	 */
	public Dependency(DependableElement depender, String dependerStrength, DependableElement dependee, String dependeeStrength, SDDependum dependum){
		this();
		this.depender = depender;
		this.dependerStrength = dependerStrength;
		this.dependee = dependee;
		this.dependeeStrength = dependeeStrength;
		this.dependum = dependum;
	}

	/**
	 * Accessor methods
	 */
	/**
	 * Get date
	 * @return date
	 * @generated edu.upc.gessi.hime.domain.Dependency.getDate()
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * Set date
	 * @param date
	 * @generated edu.upc.gessi.hime.domain.Dependency.setDate(Date)
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * Get depender
	 * @return depender
	 * @generated edu.upc.gessi.hime.domain.Dependency.getDepender()
	 */
	public DependableElement getDepender() {
		return depender;
	}

	/**
	 * Set depender
	 * @param depender
	 * @generated edu.upc.gessi.hime.domain.Dependency.setDepender(DependableElement)
	 */
	public void setDepender(DependableElement depender) {
		this.depender = depender;
	}

	/**
	 * Get dependee
	 * @return dependee
	 * @generated edu.upc.gessi.hime.domain.Dependency.getDependee()
	 */
	public DependableElement getDependee() {
		return dependee;
	}

	/**
	 * Set dependee
	 * @param dependee
	 * @generated edu.upc.gessi.hime.domain.Dependency.setDependee(DependableElement)
	 */
	public void setDependee(DependableElement dependee) {
		this.dependee = dependee;
	}

	/**
	 * Get dependum
	 * @return dependum
	 * @generated edu.upc.gessi.hime.domain.Dependency.getDependum()
	 */
	public SDDependum getDependum() {
		return dependum;
	}

	/**
	 * Set dependum
	 * @param dependum
	 * @generated edu.upc.gessi.hime.domain.Dependency.setDependum(SDDependum)
	 */
	public void setDependum(SDDependum dependum) {
		this.dependum = dependum;
	}

	/**
	 * Get dependerStrength
	 * @return dependerStrength
	 * @generated edu.upc.gessi.hime.domain.Dependency.getDependerStrength()
	 */
	public String getDependerStrength() {
		return dependerStrength;
	}

	/**
	 * Set dependerStrength
	 * @param dependerStrength
	 * @generated edu.upc.gessi.hime.domain.Dependency.setDependerStrength(String)
	 */
	public void setDependerStrength(String dependerStrength) {
		this.dependerStrength = dependerStrength;
	}

	/**
	 * Get dependeeStrength
	 * @return dependeeStrength
	 * @generated edu.upc.gessi.hime.domain.Dependency.getDependeeStrength()
	 */
	public String getDependeeStrength() {
		return dependeeStrength;
	}

	/**
	 * Set dependeeStrength
	 * @param dependeeStrength
	 * @generated edu.upc.gessi.hime.domain.Dependency.setDependeeStrength(String)
	 */
	public void setDependeeStrength(String dependeeStrength) {
		this.dependeeStrength = dependeeStrength;
	}
	
	/**
	 * Gets the dependency type.
	 * 
	 * @return
	 * @generated edu.upc.gessi.hime.domain.Dependency.getType()
	 */
	public HiMEConstants.IntentionalType getType(){
		HiMEConstants.IntentionalType type = null;
		if (dependum != null) {
			type = dependum.getType();			
		}
		return type;
	}
	
	/**
	 * Return if the current is equal to another dependency.
	 * @param obj
	 * @return
	 * @generated edu.upc.gessi.hime.domain.Dependency.equals(Object)
	 */
	public boolean equals(Object obj){
		boolean niguals = false;
		if(obj instanceof Dependency){
			if(this.getDepender().equals(((Dependency) obj).getDepender()) &&
					this.getDependee().equals(((Dependency) obj).getDependee()) &&
					this.getDependum().equals(((Dependency) obj).getDependum()))
				niguals = true;
		}	
		return niguals;
	}
	
	/**
	 * Return the dependency hashCode.
	 * @return
	 * @generated edu.upc.gessi.hime.domain.Dependency.hashCode()
	 */
	public int hashCode(){
		return this.getDepender().hashCode() + this.getDependee().hashCode() + this.getDependum().hashCode();
	}
	
	/**
	 * Saves the dependency into the model.
	 * 
	 * @generated edu.upc.gessi.hime.domain.Dependency.save()
	 */
	public void save(){
		CtrlPerDependency.getInstance().save(this);
	}
	
	/**
	 * Removes a dependency.
	 * 
	 * @generated edu.upc.gessi.hime.domain.Dependency.remove()
	 */
	public void remove(){
		depender.removeDependerDependency(this);
		dependee.removeDependeeDependency(this);
	}
}

package edu.upc.gessi.hime.domain;

import edu.upc.gessi.hime.gen.Utils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DependableElement extends Element{
	private List<Dependency> dependeeDependencies;
	private List<Dependency> dependerDependencies;
	
	/**
	 * Constructor
	 * @generated edu.upc.gessi.hime.domain.DependableElement.DependableElement()
	 */
	public DependableElement() {
		super();
	}
	
	/**
	 * Constructor
	 * @param name
	 * @param description
	 * @generated edu.upc.gessi.hime.domain.DependableElement.DependableElement()
	 */
	public DependableElement(String name, String description) {
		super(name, description);
	}

	/**
	 * Add a new dependency to depender dependencies of the current element.
	 * 
	 * @param d
	 * @generated edu.upc.gessi.hime.domain.DependableElement.addDependerDependency(Dependency)
	 */
	public void addDependerDependency(Dependency d) {
		if(d != null){
			if(dependerDependencies == null) {
				dependerDependencies = new LinkedList<Dependency>();
			}
			dependerDependencies.add(d);
		}
	}
	
	/**
	 * Remove the specified dependency from depender dependencies of the current element.
	 * 
	 * @param d
	 * @generated edu.upc.gessi.hime.domain.DependableElement.removeDependerDependency(Dependency)
	 */
	public void removeDependerDependency(Dependency d) {
		if(d != null && dependerDependencies != null){
			dependerDependencies.remove(d);
			if(dependerDependencies.isEmpty())
				dependerDependencies = null;
		}
	}

	/**
	 * Adds a new dependency into dependee dependencies of the current element.
	 * 
	 * @param d
	 * @generated edu.upc.gessi.hime.domain.DependableElement.addDependeeDependency(Dependency)
	 */
	public void addDependeeDependency(Dependency d) {
		if(d != null){
			if(dependeeDependencies == null)
				dependeeDependencies = new LinkedList<Dependency>();
			dependeeDependencies.add(d);
		}
	}
	
	/**
	 * Removes the specified dependency from dependee dependencies of the current element.
	 * 
	 * @param d
	 * @generated edu.upc.gessi.hime.domain.DependableElement.removeDependeeDependency(Dependency)
	 */
	public void removeDependeeDependency(Dependency d) {
		if(d != null && dependeeDependencies != null){
			dependeeDependencies.remove(d);
			if(dependeeDependencies.isEmpty())
				dependeeDependencies = null;				
		}
	}

	/**
	 * Schedules the saving of the depender dependencies of the current element.
	 * 
	 * @generated edu.upc.gessi.hime.domain.DependableElement.save()
	 */
	public void save(){
		if(this.getDependerDependencies() != null){
			Iterator<Dependency> ite = this.getDependerDependencies().iterator();
			while(ite.hasNext()){
				Dependency d = ite.next();
				Utils.addDelayedExecutionMethod(d, "save");
			}	
		}
	}
	
	/**
	 * Removes the dependencies of the current dependable element.
	 * 
	 * @generated edu.upc.gessi.hime.domain.DependableElement.remove()
	 */
	public void remove(){
		if (dependeeDependencies != null) {
			Iterator<Dependency> ite1 = new LinkedList<Dependency>(dependeeDependencies).iterator();
			while (dependeeDependencies != null && ite1.hasNext()) {
				Dependency d = ite1.next();
				d.remove();
			}
		}
		if (dependerDependencies != null) {
			Iterator<Dependency> ite2 = new LinkedList<Dependency>(dependerDependencies).iterator();
			while (dependerDependencies != null && ite2.hasNext()) {
				Dependency d = ite2.next();
				d.remove();
			}
		}
	}

	/**
	 * Accessor methods
	 */
	/**
	 * Get dependeeDependencies
	 * @return dependeeDependencies
	 * @generated edu.upc.gessi.hime.domain.DependableElement.getDependeeDependencies()
	 */
	public List<Dependency> getDependeeDependencies() {
		return dependeeDependencies;
	}
	
	/**
	 * Set dependeeDependencies
	 * @param dependeeDependencies
	 * @generated edu.upc.gessi.hime.domain.DependableElement.setDependeeDependencies(List < Dependency >)
	 */
	public void setDependeeDependencies(List<Dependency> dependeeDependencies) {
		this.dependeeDependencies = dependeeDependencies;
	}

	/**
	 * Get dependerDependencies
	 * @return dependerDependencies
	 * @generated edu.upc.gessi.hime.domain.DependableElement.getDependerDependencies()
	 */
	public List<Dependency> getDependerDependencies() {
		return dependerDependencies;
	}

	/**
	 * Set dependerDependencies
	 * @param dependerDependencies
	 * @generated edu.upc.gessi.hime.domain.DependableElement.setDependerDependencies(List < Dependency >)
	 */
	public void setDependerDependencies(List<Dependency> dependerDependencies) {
		this.dependerDependencies = dependerDependencies;
	}
}

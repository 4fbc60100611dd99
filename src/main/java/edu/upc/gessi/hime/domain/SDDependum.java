package edu.upc.gessi.hime.domain;

import edu.upc.gessi.hime.gen.HiMEConstants;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SDDependum extends Element implements IntentionalElement{
	private HiMEConstants.IntentionalType type;
	
	// SDDependum
	private List<Dependency> dependumDependencies;
	
	/**
	 * Constructor
	 * @generated edu.upc.gessi.hime.domain.SDDependum.SDDependum()
	 */
	public SDDependum(){
	}
	
	/**
	 * Constructor
	 * @param name
	 * @param type
	 * @param description
	 * @generated edu.upc.gessi.hime.domain.SDDependum.SDDependum()
	 */
	public SDDependum(String name, HiMEConstants.IntentionalType type, String description){
		super(name, description);
		this.type = type;
	}
	
	/**
	 * Add a new dependency between current Intentional Element and dependable element of the parameter new one.
	 * 
	 * @param depDep
	 * @generated edu.upc.gessi.hime.domain.SDDependum.addDependumDependency(Dependency)
	 */
	public void addDependumDependency(Dependency depDep){
		if(depDep != null){
			if(dependumDependencies == null)
				dependumDependencies = new LinkedList<Dependency>();
			dependumDependencies.add(depDep);
		}
	}
	
	/**
	 * Removes a dependency between current Intentional Element and dependable element of the parameter old one.
	 * 
	 * @param depDep
	 * @generated edu.upc.gessi.hime.domain.SDDependum.removeDependumDependency(Dependency)
	 */
	public void removeDependumDependency(Dependency depDep){
		if(depDep != null && dependumDependencies != null){
			dependumDependencies.remove(depDep);
			if(dependumDependencies.isEmpty())
				dependumDependencies = null;
		}
	}
	
	/**
	 * Checks if a dependency with the specified parameters exists.
	 * 
	 * @param dependerName
	 * @param dependeeName
	 * @return
	 * @generated edu.upc.gessi.hime.domain.SDDependum.existsDependency(String, String)
	 */
	public boolean existsDependency(String dependerName, String dependeeName){
		boolean exists = false;
		if(dependumDependencies != null){
			DependableElement depender = new DependableElement();
			depender.setName(dependerName);
			DependableElement dependee = new DependableElement();
			dependee.setName(dependeeName);
			Dependency compDep = new Dependency();
			compDep.setDepender(depender);
			compDep.setDependee(dependee);
			compDep.setDependum(this);
			exists = dependumDependencies.contains(compDep);
		}
		return exists;
	}
	
	/**
	 * Get the selected dependency.
	 * 
	 * @param dependerId
	 * @param dependeeId
	 * @return
	 * @generated edu.upc.gessi.hime.domain.SDDependum.getDependency(Long, Long)
	 */
	public Dependency getDependency(Long dependerId, Long dependeeId){
		Dependency toReturn = null;
		boolean trobat = false;
		if(dependumDependencies != null){
			DependableElement depender = new DependableElement();
			depender.setId(dependerId);
			DependableElement dependee = new DependableElement();
			dependee.setId(dependeeId);
			Dependency compDep = new Dependency();
			compDep.setDepender(depender);
			compDep.setDependee(dependee);
			compDep.setDependum(this);
			Iterator<Dependency> ite = dependumDependencies.iterator(); 
			while(!trobat && ite.hasNext()){
				toReturn = ite.next();
				if(toReturn.equals(compDep)){
					trobat = true;
				}
			}
		}
		return trobat ? toReturn : null;
	}
	
	/**
	 * Accessor methods
	 */
	/**
	 * Get dependumDependencies
	 * @return dependumDependencies
	 * @generated edu.upc.gessi.hime.domain.SDDependum.getDependumDependencies()
	 */
	public List<Dependency> getDependumDependencies() {
		return dependumDependencies;
	}

	/**
	 * Set dependumDependencies
	 * @param dependumDependencies
	 * @generated edu.upc.gessi.hime.domain.SDDependum.setDependumDependencies()
	 */
	public void setDependumDependencies(List<Dependency> dependumDependencies) {
		this.dependumDependencies = dependumDependencies;
	}

	/**
	 * Get type
	 * @return type
	 * @generated edu.upc.gessi.hime.domain.SDDependum.getType()
	 */
	public HiMEConstants.IntentionalType getType() {
		return type;
	}

	/**
	 * Set type
	 * @param type
	 * @generated edu.upc.gessi.hime.domain.SDDependum.setType(IntentionalType)
	 */
	public void setType(HiMEConstants.IntentionalType type) {
		this.type = type;
	}
}

package edu.upc.gessi.hime.domain;

import ccistarml.ccistarmlContent;
import ccistarml.ccistarmlFile;

import edu.upc.gessi.hime.gen.Utils;
import edu.upc.gessi.hime.persistence.CtrlPerIModel;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class IModel extends Element{
	private List<Actor> actors;
	
	/**
	 * Constructor.
	 * @generated edu.upc.gessi.hime.domain.IModel.IModel()
	 */
	public IModel(){
	}
	
	/**
	 * Constructor
	 * @param name
	 * @param description
	 * @generated edu.upc.gessi.hime.domain.IModel.IModel()
	 */
	public IModel(String name, String description){
		super(name, description);
	}
	
	/**
	 * Add a new actor.
	 * @param a
	 * @generated edu.upc.gessi.hime.domain.IModel.addActor(Actor)
	 */
	public void addActor(Actor a){
		if(a != null){
			if(actors == null)
				actors = new LinkedList<Actor>();
			actors.add(a);
		}
	}
	
	/**
	 * Remove an actor.
	 * @param a
	 * @generated edu.upc.gessi.hime.domain.IModel.removeActor(Actor)
	 */
	public void removeActor(Actor a){
		if(a != null && actors != null){
			actors.remove(a);
			if(actors.isEmpty())
				actors = null;
		}
	}
	
	/**
	 * Accessor methods
	 */
	/**
	 * Get actors.
	 * @return actors
	 * @generated edu.upc.gessi.hime.domain.IModel.getActors()
	 */
	public List<Actor> getActors() {
		return actors;
	}

	/**
	 * Set actors
	 * @param actors
	 * @generated edu.upc.gessi.hime.domain.IModel.setActors(List<Actor>)
	 */
	public void setActors(List<Actor> actors) {
		this.actors = actors;
	}
	
	/**
	 * Saves an Intentional Model to the model.
	 * 
	 * @param f
	 * @generated edu.upc.gessi.hime.domain.IModel.save(ccistarmlFile)
	 */
	public void save(ccistarmlFile f){
		Utils.initializeDelayedExecutionMethods();
		ccistarmlContent imodelContent = CtrlPerIModel.getInstance().save(f ,this);
		if(this.getActors() != null){
			Iterator<Actor> ite = this.getActors().iterator();
			while(ite.hasNext()){
				ite.next().save(imodelContent);
			}
		}
		try{
			Utils.executeDelayedExecutionMethods();
		}
		catch(Exception e){
			System.out.println(this.getClass().getName() + ".save: " + e.getCause());
			// A delayed part that was not saved makes the whole save fail.
			throw new RuntimeException(e);
		}
		
	}
	
	/**
	 * Removes all the actors of the current model.
	 * 
	 * @generated edu.upc.gessi.hime.domain.IModel.remove()
	 */
	public void remove(){
		if(this.getActors() != null){
			for (int i = this.getActors().size() - 1; i >= 0; i--) {
				this.getActors().get(i).remove();
			}
		}
	}
}

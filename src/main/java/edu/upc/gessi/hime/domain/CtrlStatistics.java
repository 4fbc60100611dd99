package edu.upc.gessi.hime.domain;

import edu.upc.gessi.hime.view.model.component.element.InfoStatisticElement;

public class CtrlStatistics {
	// Class attributes
	private static CtrlStatistics cs;
	
	private InfoStatisticElement statistics;
	
	public static CtrlStatistics getInstance(){
		if(cs == null)
			cs = new CtrlStatistics();
		return cs;
	}
	
	/**
	 * Initializes the statistics from the specified actor.
	 * 
	 * @param actor
	 * @generated edu.upc.gessi.hime.domain.CtrlStatistics.initializeStatisticsElement(Actor)
	 */
	public void initializeStatisticsElement(Actor actor){
		statistics = new InfoStatisticElement(actor.getId(), actor.getName());
		statistics.setOutgoingDependencies(getOutgoingDependencies(actor));
		statistics.setIncomingDependencies(getIncomingDependencies(actor));
		statistics.setIElements(getIElements(actor));
		statistics.setIElementLinks(getIElementLinks(actor));
		statistics.setRootIElements(getRootIElements(actor));
		statistics.setSharedIElements(getSharedIElements(actor));
	}
	
	/**
	 * Returns the statistics of the last initialized actor.
	 * 
	 * @return
	 * @generated edu.upc.gessi.hime.domain.CtrlStatistics.getStatistics()
	 */
	public InfoStatisticElement getStatistics(){
		return statistics;
	}
	
	/**
	 * Returns the number of outgoing dependencies from the specified actor.
	 * 
	 * @param actor
	 * @return
	 * @generated edu.upc.gessi.hime.domain.CtrlStatistics.getOutgoingDependencies(Actor)
	 */
	private Long getOutgoingDependencies(Actor actor){
		long num = 0;
		if (actor != null) {
			if (actor.getDependerDependencies() != null) {
				num += actor.getDependerDependencies().size();
			}
			if (actor.getBoundary() != null) {
				for(SRElement element : actor.getBoundary()){
					if (element.getDependerDependencies() != null) {
						num += element.getDependerDependencies().size();
					}
				}
			}
		}
		return num;
	}
	
	/**
	 * Returns the number of incoming dependencies to the specified actor.
	 * 
	 * @param actor
	 * @return
	 * @generated edu.upc.gessi.hime.domain.CtrlStatistics.getIncomingDependencies(Actor)
	 */
	private Long getIncomingDependencies(Actor actor){
		long num = 0;
		if (actor != null) {
			if (actor.getDependeeDependencies() != null) {
				num += actor.getDependeeDependencies().size();
			}
			if (actor.getBoundary() != null) {
				for(SRElement element : actor.getBoundary()){
					if (element.getDependeeDependencies() != null) {
						num += element.getDependeeDependencies().size();
					}
				}		
			}
		}
		return num;
	}
	
	/**
	 * Returns the number of intentional elements of the specified actor.
	 * 
	 * @param actor
	 * @return
	 * @generated edu.upc.gessi.hime.domain.CtrlStatistics.getIElements(Actor)
	 */
	private Long getIElements(Actor actor){
		long elements = 0;
		if (actor != null && actor.getBoundary() != null) {
			elements = actor.getBoundary().size();
		}
		return elements;
	}
	
	/**
	 * Returns the number of intentional element links of the specified actor.
	 * 
	 * @param actor
	 * @return
	 * @generated edu.upc.gessi.hime.domain.CtrlStatistics.getIElementLinks(Actor)
	 */
	private Long getIElementLinks(Actor actor){
		long links = 0;
		if (actor != null && actor.getBoundary() != null) {
			for(SRElement element : actor.getBoundary()){
				if (element.getChildrenIsALinks() != null) {
					links += element.getChildrenIsALinks().size();
				}
				if (element.getChildrenLinks() != null) {
					links += element.getChildrenLinks().size();
				}
			}
		}
		return links;
	}
	
	/**
	 * Returns the number of root intentional elements of the specified actor.
	 * 
	 * @param actor
	 * @return
	 * @generated edu.upc.gessi.hime.domain.CtrlStatistics.getRootIElements(Actor)
	 */
	private Long getRootIElements(Actor actor){
		long num = 0;
		if (actor != null && actor.getRootOf() != null) {
			num = actor.getRootOf().size();
		}
		return num;
	}
	
	/**
	 * Returns the number of shared intentional elements (elements with more than one parent link) of the specified actor.
	 * 
	 * @param actor
	 * @return
	 * @generated edu.upc.gessi.hime.domain.CtrlStatistics.getSharedIElements(Actor)
	 */
	private Long getSharedIElements(Actor actor){
		long num = 0;
		if (actor != null && actor.getBoundary() != null) {
			for(SRElement element : actor.getBoundary()){
				if (element.getParentLinks() != null && element.getParentLinks().size() > 1) {
					num++;
				}
			}
		}
		return num;
	}
}

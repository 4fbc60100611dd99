/*
 * One row of per-element statistics: an id, a name and six counts. The COLUMN_ constants give each
 * value's index in a row, from 0 for the name to 6 for shared elements. The counts stay null until
 * set. Two rows are equal when either their ids or their names match, and the hash comes from the
 * name.
 */
package edu.upc.gessi.hime.view.model.component.element;

public class InfoStatisticElement {
 
	/**
	 * These indexes follow the field order below, so adding a count means adding a constant in the
	 * same place.
	 */
	public static final int COLUMN_NAME = 0;
	public static final int COLUMN_OUTGOING_DEPENDENCIES = 1;
	public static final int COLUMN_INCOMING_DEPENDENCIES = 2;
	public static final int COLUMN_IELEMENTS = 3;
	public static final int COLUMN_IELEMENT_LINKS = 4;
	public static final int COLUMN_ROOT_IELEMENTS = 5;
	public static final int COLUMN_SHARED_IELEMENTS = 6;
	
	private Long id;
	private String name;
	private Long outgoingDependencies;
	private Long incomingDependencies;
	private Long iElements;
	private Long iElementLinks;
	private Long rootIElements;
	private Long sharedIElements;

	/**
	 * Every field, including id and name, is left null here.
	 */
	public InfoStatisticElement() {}
	
	public InfoStatisticElement(Long id, String name) {
		this();
		this.id = id;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getOutgoingDependencies() {
		return outgoingDependencies;
	}

	public void setOutgoingDependencies(Long outgoingDependencies) {
		this.outgoingDependencies = outgoingDependencies;
	}

	public Long getIncomingDependencies() {
		return incomingDependencies;
	}

	public void setIncomingDependencies(Long incomingDependencies) {
		this.incomingDependencies = incomingDependencies;
	}

	public Long getIElements() {
		return iElements;
	}

	public void setIElements(Long iElements) {
		this.iElements = iElements;
	}

	public Long getIElementLinks() {
		return iElementLinks;
	}

	public void setIElementLinks(Long iElementLinks) {
		this.iElementLinks = iElementLinks;
	}

	public Long getRootIElements() {
		return rootIElements;
	}

	public void setRootIElements(Long rootIElements) {
		this.rootIElements = rootIElements;
	}

	public Long getSharedIElements() {
		return sharedIElements;
	}

	public void setSharedIElements(Long sharedIElements) {
		this.sharedIElements = sharedIElements;
	}

	public boolean equals(Object other) {
		boolean res = false;
		// A match on either id or name is enough for equality, so two rows with different ids but
		// the same name compare equal. The id must be non-null. The name must also be non-null
		// whenever the ids differ.
		if (other instanceof InfoStatisticElement && 
			(getId().equals(((InfoStatisticElement)other).getId()) || 
			 getName().equals(((InfoStatisticElement)other).getName()))
		)
			res = true;
		return res;
    }
    
    @Override
    public int hashCode() {
    	// Only the name is hashed, so it must be non-null before the row goes into a hash-based
    	// collection.
    	return getName().hashCode();
    }
}

/*
 * Holds the data behind one node of a model tree: id, name, description, date, an element type,
 * and Boolean flags saying which kind of link the node stands for (dependency, decomposition,
 * means-end, contribution or an actor relation). Subclasses read these flags to choose the node's
 * menu type and its node and link icons; all three return null here. toString builds the visible
 * label, adding the contribution type and any non-default dependency strengths. Equality and
 * hashing rest on the id alone.
 */
package edu.upc.gessi.hime.view.model.component.element;

import edu.upc.gessi.hime.gen.CtrlConfiguration;

import java.util.Date;

import javax.swing.ImageIcon;

public class InfoElement {

	/**
	 * Types of the model elements.
	 */
	public enum ElementType {IMODEL,GENERIC,ROLE,POSITION,AGENT,RESOURCE,GOAL,SOFTGOAL,TASK};
	
	/**
	 * Types of the menus.
	 */
	public enum MenuType {IMODEL,ACTOR,TASK,RESOURCE,GOAL,SOFTGOAL,DEPENDUM,DEPENDER,CONTRIBUTION,RELATION,IS_A}; 

	/**
	 * This is the only field equals and hashCode use. It must be non-null before either is called,
	 * because both call methods on it.
	 */
	private Long id;
	private String name;
	private String description;
	private Date date;
	private ElementType type;
	/**
	 * This is kept apart from isA. For goal, soft-goal and resource nodes it turns an is-a
	 * relation's menu from IS_A into RELATION.
	 */
	private Boolean isALink;
	
	// DEPENDUM part
	private Boolean dependum;
	/**
	 * This sets the direction of a dependum. When true, toString puts the depender strength first,
	 * and the subclasses pick the forward rather than the inverse dependency link icon.
	 */
	private Boolean depender;
	private String dependerStrength;
	private String dependeeStrength;
	
	// Decomposition part
	private Boolean meansEnd;
	private Boolean decomposition;
	
	// Contribution part
	private Boolean contribution;
	/**
	 * This text is shown in brackets after the name whenever contribution is true.
	 */
	private String contributionType;
	
	// other Relation part
	private Boolean isA;
	private Boolean isPartOf;
	private Boolean instanceOf;
	private Boolean plays;
	private Boolean occupies;
	private Boolean covers;
	/**
	 * The subclasses test this flag before all the others when choosing a menu.
	 */
	private Boolean relation;
	
	
	/**
	 * Every field is left null here, including the flags. The flags must be set before toString or
	 * the subclass menu and icon methods unbox them.
	 */
	public InfoElement() {}
	
	public InfoElement(Long id, String name, String description, Date date) {
		// This constructor gives no element type and a false isALink.
		this(id,name,description,date,null,false);
	}
	
	public InfoElement(Long id, String name, String description, Date date, ElementType type, Boolean isALink) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.date = date;
		this.type = type;
		// Every flag starts false and the strengths and contribution type start null, so a new
		// node is a plain element until setters mark it.
		dependum = false;
		depender = false;
		dependerStrength = null;
		dependeeStrength = null;
		meansEnd = false;
		decomposition = false;
		contribution = false;
		contributionType = null;
		isA = false;
		this.isALink = isALink;
		isPartOf = false;
		instanceOf = false;
		plays = false;
		occupies = false;
		covers = false;
		relation = false;
	}
	
	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public ElementType getType() {
		return type;
	}
	
	public void setType(ElementType type) {
		this.type = type;
	}
	
	public Boolean isIsALink() {
		return isALink;
	}
	
	public void setIsALink(Boolean isALink) {
		this.isALink = isALink;
	}

	public Boolean isDependum() {
		return dependum;
	}

	public void setDependum(Boolean dependum) {
		this.dependum = dependum;
	}

	public Boolean isDepender() {
		return depender;
	}

	public void setDepender(Boolean depender) {
		this.depender = depender;
	}
	
	public Boolean isContribution() {
		return contribution;
	}

	public void setContribution(Boolean contribution) {
		this.contribution = contribution;
	}
	
	public String getContributionType() {
		return contributionType;
	}

	public void setContributionType(String contributionType) {
		this.contributionType = contributionType;
	}

	public Boolean isMeansEnd() {
		return meansEnd;
	}

	public void setMeansEnd(Boolean meansEnd) {
		this.meansEnd = meansEnd;
	}

	public Boolean isDecomposition() {
		return decomposition;
	}

	public void setDecomposition(Boolean decomposition) {
		this.decomposition = decomposition;
	}

	public Boolean isIsA() {
		return isA;
	}

	public void setIsA(Boolean isA) {
		this.isA = isA;
	}

	public Boolean isIsPartOf() {
		return isPartOf;
	}

	public void setIsPartOf(Boolean isPartOf) {
		this.isPartOf = isPartOf;
	}

	public Boolean isInstanceOf() {
		return instanceOf;
	}

	public void setInstanceOf(Boolean instanceOf) {
		this.instanceOf = instanceOf;
	}

	public Boolean isPlays() {
		return plays;
	}

	public void setPlays(Boolean plays) {
		this.plays = plays;
	}

	public Boolean isOccupies() {
		return occupies;
	}

	public void setOccupies(Boolean occupies) {
		this.occupies = occupies;
	}

	public Boolean isCovers() {
		return covers;
	}

	public void setCovers(Boolean covers) {
		this.covers = covers;
	}

	public Boolean isRelation() {
		return relation;
	}

	public void setRelation(Boolean relation) {
		this.relation = relation;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getDependerStrength() {
		return dependerStrength;
	}

	public void setDependerStrength(String dependerStrength) {
		this.dependerStrength = dependerStrength;
	}

	public String getDependeeStrength() {
		return dependeeStrength;
	}

	public void setDependeeStrength(String dependeeStrength) {
		this.dependeeStrength = dependeeStrength;
	}

	public String toString() {
		String result = getName();
		if (isContribution()) {
			result = result + "   (" + contributionType + ")";
		}
		// Strengths are added only for a dependum where at least one strength differs from the
		// configured STRENGTH_DEFAULT_TYPE property, and both strengths must be non-null by then.
		if (isDependum() && (!dependerStrength.equals(
			CtrlConfiguration.getInstance().getProperty("STRENGTH_DEFAULT_TYPE")) || !dependeeStrength.equals(
				CtrlConfiguration.getInstance().getProperty("STRENGTH_DEFAULT_TYPE")))) {
			// The node's own side comes first. For example, with name N, depender strength S1 and
			// dependee strength S2, a depender reads "N   (S1 - S2)" and a non-depender reads "N
			// (S2 - S1)".
			if (isDepender())
				result = result + "   (" + dependerStrength + " - " + dependeeStrength + ")";
			else
				result = result + "   (" + dependeeStrength + " - " + dependerStrength + ")";
		}
		return result;
	}
	
	public MenuType getMenuType(InfoElement parent) {
		return null;
	}
	
	public ImageIcon getIcon(InfoElement parent) {
		return null;
	}
	
	public ImageIcon getLinkIcon(InfoElement child, InfoElement parent) {
		return null;
	}
	
	public boolean equals(Object other) {
		boolean res = false;
		// Any object that is not an InfoElement, including null, is unequal. Nodes of different
		// subclasses that share an id compare equal.
		if (other instanceof InfoElement && getId().equals(((InfoElement)other).getId()))
			res = true;
		return res;
    }
    
    /**
     * Hash of the id, the field equals compares.
     */
    @Override
    public int hashCode() {
    	return getId().hashCode();
    }
}

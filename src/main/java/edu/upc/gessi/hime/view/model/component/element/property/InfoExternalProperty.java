package edu.upc.gessi.hime.view.model.component.element.property;

/**
 * View-side copy of a domain external property. Equality only looks at the name, so a list holds
 * at most one property per name.
 */
public class InfoExternalProperty {
	
	private String name;
	private String value;
	
	public InfoExternalProperty(String name, String value) {
		this.name = name;
		this.value = value;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getValue() {
		return value;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	/**
	 * Two properties are equal when their names are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof InfoExternalProperty)) return false;
		String other = ((InfoExternalProperty) obj).getName();
		return name == null ? other == null : name.equals(other);
	}
	
	/**
	 * Hash code of the name.
	 */
	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}
}

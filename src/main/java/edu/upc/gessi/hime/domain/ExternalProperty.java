package edu.upc.gessi.hime.domain;

/**
 * Name/value pair attached to an element. In iStarML files it is an extra attribute of the tag.
 */
public class ExternalProperty {
	
	private String name;
	private String value;
	
	/**
	 * Constructor
	 * @param name
	 * @param value
	 */
	public ExternalProperty(String name, String value) {
		this.name = name;
		this.value = value;
	}
	
	/**
	 * Get name
	 * @return name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Get value
	 * @return value
	 */
	public String getValue() {
		return value;
	}
}

package edu.upc.gessi.hime.gen;

/**
 * Key/label pair shown in the combo boxes. The key is a HiMEConstants enum key (e.g. "goal") and
 * the value is its translated label. Equality only looks at the key, so new Property(key, null)
 * can be used to select an item.
 */
public class Property {
	
	private String key;
	private String value;
	
	/**
	 * Constructor.
	 * @param key Enum key of the item.
	 * @param value Translated label of the item (may be null).
	 */
	public Property(String key, String value) {
		this.key = key;
		this.value = value;
	}
	
	/**
	 * Get key
	 * @return key
	 */
	public String getKey() {
		return key;
	}
	
	/**
	 * Get value
	 * @return value
	 */
	public String getValue() {
		return value;
	}
	
	/**
	 * Two properties are equal when their keys are equal; the value is ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof Property)) return false;
		String other = ((Property) obj).getKey();
		return key == null ? other == null : key.equals(other);
	}
	
	/**
	 * Hash code of the key.
	 */
	@Override
	public int hashCode() {
		return key == null ? 0 : key.hashCode();
	}
}

/*
 * Small stand-in for the outside iStarML library, which no package registry serves. Written for
 * this project from what the program's callers use (the persistence controllers and CtrlLogging):
 * one element of an iStarML document tree, with the add_* methods that build the format.
 */
package ccistarml;

import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * One XML element of an iStarML document: its attributes and its child elements.
 * <p>
 * Children added with the add_* methods are appended, while the parser prepends them, so a
 * loaded tree lists children in reverse document order. The program walks every list from the
 * last entry to the first, so a saved file loads back in the order it was written.
 * Equality is identity: contents are used as map keys.
 */
public class ccistarmlContent {

	// Tag, attribute and type names; they must equal the values in the program's config
	static final String ROOT = "istarml";
	static final String DIAGRAM = "diagram";
	private static final String ACTOR = "actor";
	private static final String BOUNDARY = "boundary";
	private static final String ACTOR_LINK = "actorLink";
	private static final String IELEMENT = "ielement";
	private static final String IELEMENT_LINK = "ielementLink";
	private static final String DEPENDENCY = "dependency";
	private static final String DEPENDER = "depender";
	private static final String DEPENDEE = "dependee";
	static final String NAME = "name";
	private static final String ID = "id";
	private static final String TYPE = "type";
	private static final String IREF = "iref";
	private static final String AREF = "aref";
	private static final String VALUE = "value";

	/** Child elements only (no text or comments), in list order. */
	public List<ccistarmlContent> content = new LinkedList<ccistarmlContent>();

	/** Attribute name to value, in the order they were read or set. */
	public Map<String, String> attribute = new LinkedHashMap<String, String>();

	/** Source excerpt naming this element in the error log: its start-tag line, or its rendered start tag when built. */
	public String myLinePortion;

	/** Tag name. */
	final String tag;

	/** Enclosing element, or null for the root. */
	final ccistarmlContent parent;

	/** Last id number given out; only used on the root. */
	private int lastId;

	ccistarmlContent(String tag, ccistarmlContent parent) {
		this.tag = tag;
		this.parent = parent;
		this.myLinePortion = startTag(false);
	}

	/**
	 * Gets an attribute value.
	 * @param name attribute name
	 * @return its value, or null when absent
	 */
	public String get_attribute(String name) {
		return attribute.get(name);
	}

	/**
	 * Adds or replaces an attribute.
	 * @param name attribute name
	 * @param value attribute value
	 */
	public void set_attribute(String name, String value) {
		attribute.put(name, value);
		myLinePortion = startTag(false);
	}

	/**
	 * Gets the direct children with a tag name (no recursion), in list order.
	 * @param tagName tag to look for
	 * @return the matching children, empty when none
	 */
	public List<ccistarmlContent> get_content_by_tagName(String tagName) {
		List<ccistarmlContent> found = new LinkedList<ccistarmlContent>();
		for (ccistarmlContent child : content) {
			if (child.tag.equals(tagName)) found.add(child);
		}
		return found;
	}

	/**
	 * Appends an actor with a new id to this diagram.
	 * @param name actor name
	 * @return the new actor
	 */
	public ccistarmlContent add_actor(String name) {
		ccistarmlContent actor = addChild(ACTOR);
		actor.set_attribute(ID, "a" + nextId());
		actor.set_attribute(NAME, name);
		return actor;
	}

	/**
	 * Adds an intentional element with a new id: inside the boundary of this actor (created on
	 * first use), or directly under this diagram.
	 * @param name element name
	 * @param type element type
	 * @return the new element
	 */
	public ccistarmlContent add_ielement(String name, String type) {
		ccistarmlContent owner = this;
		if (tag.equals(ACTOR)) {
			List<ccistarmlContent> boundaries = get_content_by_tagName(BOUNDARY);
			owner = boundaries.isEmpty() ? addChild(BOUNDARY) : boundaries.get(0);
		}
		ccistarmlContent element = owner.addChild(IELEMENT);
		element.set_attribute(ID, "e" + nextId());
		element.set_attribute(NAME, name);
		element.set_attribute(TYPE, type);
		return element;
	}

	/**
	 * Appends an element link of the given type pointing to another element.
	 * @param target element referred to
	 * @param type link type
	 * @return the new link
	 */
	public ccistarmlContent add_ielementLink(ccistarmlContent target, String type) {
		return addLink(IELEMENT_LINK, type, IREF, target);
	}

	/**
	 * Appends a means-end link from this end to a means.
	 * @param child the means
	 * @return the new link
	 */
	public ccistarmlContent add_means_end(ccistarmlContent child) {
		return addLink(IELEMENT_LINK, "means-end", IREF, child);
	}

	/**
	 * Appends a decomposition link from this element to a sub-element.
	 * @param child the sub-element
	 * @return the new link
	 */
	public ccistarmlContent add_decomposition(ccistarmlContent child) {
		return addLink(IELEMENT_LINK, "decomposition", IREF, child);
	}

	/**
	 * Appends a contribution link from this element to another.
	 * @param target element contributed to
	 * @param value contribution value
	 * @return the new link
	 */
	public ccistarmlContent add_contribution(ccistarmlContent target, String value) {
		ccistarmlContent link = addLink(IELEMENT_LINK, "contribution", IREF, target);
		link.set_attribute(VALUE, value);
		return link;
	}

	/**
	 * Appends an is-a actor link to another actor.
	 * @param target actor referred to
	 * @return the new link
	 */
	public ccistarmlContent add_is_a(ccistarmlContent target) {
		return addLink(ACTOR_LINK, "is_a", AREF, target);
	}

	/**
	 * Appends an is-part-of actor link to another actor.
	 * @param target actor referred to
	 * @return the new link
	 */
	public ccistarmlContent add_is_part_of(ccistarmlContent target) {
		return addLink(ACTOR_LINK, "is_part_of", AREF, target);
	}

	/**
	 * Appends an instance-of actor link to another actor.
	 * @param target actor referred to
	 * @return the new link
	 */
	public ccistarmlContent add_instance_of(ccistarmlContent target) {
		return addLink(ACTOR_LINK, "instance_of", AREF, target);
	}

	/**
	 * Appends a plays actor link to another actor.
	 * @param target actor referred to
	 * @return the new link
	 */
	public ccistarmlContent add_plays(ccistarmlContent target) {
		return addLink(ACTOR_LINK, "plays", AREF, target);
	}

	/**
	 * Appends a covers actor link to another actor.
	 * @param target actor referred to
	 * @return the new link
	 */
	public ccistarmlContent add_covers(ccistarmlContent target) {
		return addLink(ACTOR_LINK, "covers", AREF, target);
	}

	/**
	 * Appends an occupies actor link to another actor.
	 * @param target actor referred to
	 * @return the new link
	 */
	public ccistarmlContent add_occupies(ccistarmlContent target) {
		return addLink(ACTOR_LINK, "occupies", AREF, target);
	}

	/**
	 * Adds a depender to the dependency of this dependum.
	 * @param who depending actor or element
	 * @param strength depender strength, skipped when null or blank
	 * @return the new depender
	 */
	public ccistarmlContent add_depender(ccistarmlContent who, String strength) {
		ccistarmlContent depender = addParticipant(DEPENDER, who);
		if (strength != null && !strength.isBlank()) depender.set_attribute(VALUE, strength);
		return depender;
	}

	/**
	 * Adds a dependee to the dependency of this dependum; aref is always written.
	 * @param who actor or element depended on
	 * @return the new dependee
	 */
	public ccistarmlContent add_dependee(ccistarmlContent who) {
		return addParticipant(DEPENDEE, who);
	}

	/** Appends a new empty child element. */
	ccistarmlContent addChild(String childTag) {
		ccistarmlContent child = new ccistarmlContent(childTag, this);
		content.add(child);
		return child;
	}

	/** Appends a link tag with its type and a reference to the target's id. */
	private ccistarmlContent addLink(String linkTag, String type, String refName, ccistarmlContent target) {
		ccistarmlContent link = addChild(linkTag);
		link.set_attribute(TYPE, type);
		link.set_attribute(refName, target.get_attribute(ID));
		return link;
	}

	/** Adds a depender or dependee to the first dependency tag (created on first use). */
	private ccistarmlContent addParticipant(String role, ccistarmlContent who) {
		List<ccistarmlContent> dependencies = get_content_by_tagName(DEPENDENCY);
		ccistarmlContent dependency = dependencies.isEmpty() ? addChild(DEPENDENCY) : dependencies.get(0);
		ccistarmlContent participant = dependency.addChild(role);
		// An element is referred to by iref, and its owning actor by aref
		ccistarmlContent actor = who;
		if (!who.tag.equals(ACTOR)) {
			participant.set_attribute(IREF, who.get_attribute(ID));
			actor = who.parent;
			while (actor != null && !actor.tag.equals(ACTOR)) actor = actor.parent;
		}
		if (actor != null) participant.set_attribute(AREF, actor.get_attribute(ID));
		return participant;
	}

	/** Next id number; one counter on the root serves actors and elements alike. */
	private int nextId() {
		ccistarmlContent root = this;
		while (root.parent != null) root = root.parent;
		return ++root.lastId;
	}

	/** Renders the start tag, or an empty-element tag. */
	private String startTag(boolean empty) {
		StringBuilder text = new StringBuilder("<").append(tag);
		for (Map.Entry<String, String> a : attribute.entrySet()) {
			text.append(' ').append(a.getKey()).append("=\"").append(escape(a.getValue())).append('"');
		}
		return text.append(empty ? "/>" : ">").toString();
	}

	/** Writes this element and its children, one tag per line, indented with tabs. */
	void write(Writer out, String indent) throws IOException {
		if (content.isEmpty()) {
			out.write(indent + startTag(true) + "\n");
			return;
		}
		out.write(indent + startTag(false) + "\n");
		for (ccistarmlContent child : content) child.write(out, indent + "\t");
		out.write(indent + "</" + tag + ">\n");
	}

	/** Escapes an attribute value; line breaks and tabs too, so they survive a reload. */
	private static String escape(String value) {
		StringBuilder text = new StringBuilder();
		for (char c : value.toCharArray()) {
			switch (c) {
				case '&': text.append("&amp;"); break;
				case '<': text.append("&lt;"); break;
				case '>': text.append("&gt;"); break;
				case '"': text.append("&quot;"); break;
				case '\n': text.append("&#10;"); break;
				case '\r': text.append("&#13;"); break;
				case '\t': text.append("&#9;"); break;
				default: text.append(c);
			}
		}
		return text.toString();
	}
}

package edu.upc.gessi.hime.gen;

import java.util.HashMap;

/**
 * Class used to contain the different constants used in the HiME
 * application.
 *
 */
public class HiMEConstants {
	
	/**
	 * Constant to indicate the name of the configuration file
	 */
	public static final String CONFIG_FILE = "edu.upc.gessi.hime.gen.resources.config";
	
	/**
	 * Constant to indicate the name of the language file
	 */
	public static final String LANG_FILE = "edu.upc.gessi.hime.gen.resources.lang";
	
	/**
	 * Constant to indicate the property key of the user language
	 */
	public static final String KEY_LANG = "language";

	/**
	 * Language used in the HiME application
	 */
	public static String LANG = null;

	static {
		// This runs when the class is first initialized. Constant strings are inlined at compile
		// time and do not trigger it, so LANG is read from the configuration only when a
		// non-constant member is first used. LANG is not final and can be reassigned later.
		LANG = CtrlConfiguration.getInstance().getProperty(KEY_LANG);
	}
	
	/**
	 * Constant to indicate the title of the application
	 */
	public static final String TITLE = "HiME: Hierarchical i* Modelling Editor";
	
	/**
	 * Constant to indicate the path of the application icons
	 */
	public static final String ICON_PATH = "/icons/";
	
	/**
	 * Constant to indicate the path of the menu icons
	 */
	public static final String ICON_MENU_PATH = ICON_PATH + "menu/";
	
	/**
	 * Constant to indicate the path of the tree icons
	 */
	public static final String ICON_TREE_PATH = ICON_PATH + "tree/";
	
	/**
	 * Constant to indicate the path of the tree menu icons
	 */
	public static final String ICON_TREE_MENU_PATH = ICON_TREE_PATH + "menu/";
	
	/**
	 * Constant to indicate the path of the element icons
	 */
	public static final String ICON_TREE_ELEMENT_PATH = ICON_TREE_PATH + "element/";
	
	/**
	 * Constant to indicate the path of the property icons
	 */
	public static final String ICON_TREE_PROPERTY_PATH = ICON_TREE_ELEMENT_PATH + "property/";
	
	/**
	 * A enumeration that represents all the possible types of an actor.
	 * 
	 */
	public enum ActorType {
		/**
		 * Generic actor. It must be used only if other types are not
		 * suitable for the actor.
		 */
		GENERIC(0, "generic"), 
		/**
		 * Agent. An agent is actor with will, specific operational capabilities, 
		 * and can brings about changes in the world. An agent 
		 * occupies one or more positions and covers one or more
		 * roles.
		 */
		AGENT(1, "agent"), 
		/**
		 * Role. An abstract characterization of social behaviour of an actor
		 * within some specialized context of fields of actions, 
		 * described in terms of the goals it may be expected to fulfil,
		 * the tasks it may be expected to perform (so it can be played by any agent).
		 */
		ROLE(2, "role"),
		/**
		 * Position. Collection of roles typically handled by 
		 * one agent. A position typically stands for an organisational 
		 * unit or a responsibility in the organisation.
		 */
		POSITION(3, "position");
		
		// actor type attributes
		/**
		 * Actor type
		 */
		private String key;
		
		/**
		 * Actor type index
		 */
		private int index;
		
		/**
		 * Creates a new actor type.
		 * 
		 * @param i actor type index
		 * @param k actor type
		 */
		ActorType(int i, String k) {
			// The index maps each type to an actor tree node, so the values 0 to 3 must stay
			// aligned with those nodes.
			index = i;
			key = k;
			// An enum constructor may not read the enum's own static fields. The map therefore
			// lives in the outer class and is created lazily by the first constant that is built.
			if (actorTypeMap == null) {
				actorTypeMap = new HashMap<String, ActorType>();
			}
			// Keys must be unique. A repeated key would replace the earlier constant, and lookups
			// would never return that constant again.
			actorTypeMap.put(k, this);
		}
		
		/**
		 * Obtains the actor type.
		 * 
		 * @return Returns the actor type.
		 */
		public String getKey() {
			return key;
		}
		
		/**
		 * Obtains the actor type index. This method allows to map the element 
		 * types with the actor tree nodes.
		 * @return Returns the actor type index.
		 */
		public int getIndex() {
			return index;
		}

		/**
		 * This method returns the actor type associated to a string key. If the given
		 * key called <strong>keySearch</strong> is <strong>null</strong>, 
		 * this method returns the <strong>GENERIC</strong> actor type.
		 * 
		 * @param keySearch String to search the associated actor type
		 * @return the actor type associated to the trimmed string key if this belongs to the
		 * actor types; <strong>null</strong> otherwise
		 */
		public static ActorType getActorType(String keySearch) {
			// A missing type falls back to GENERIC, so an actor saved without a type still loads.
			if (keySearch == null) {
				keySearch = "generic";
			}
			// Only surrounding whitespace is removed, and matching is case-sensitive. For example,
			// " role " finds ROLE, but "Role" returns null.
			return actorTypeMap.get(keySearch.trim());
		}
	}
	
	/**
	 * The actor type map. 
	 */
	private static HashMap<String, ActorType> actorTypeMap;
	
	/**
	 * {@value #ACTOR_DEFAULT_TYPE} Constant to indicate the default type of an actor
	 */
	public static final String ACTOR_DEFAULT_TYPE = "ACTOR_DEFAULT_TYPE";
	
	/**
	 * A enumeration that represents all the possible types of an intentional element.
	 * 
	 */
	public enum IntentionalType {
		/**
		 * Softgoal: goal whose satisfaction conditions are not 
		 * necessarily clear-cut. 
		 */
		SOFTGOAL(0, "softgoal"), 
		/**
		 * Goal: objective for the system under construction or
		 * some of its actors
		 */
		GOAL(1, "goal"), 
		/**
		 * Task: used to specify a particular way of doing
		 * something. As an element subject to decomposition, a task specifies a 
		 * hierarchy of elements that need to be performed for 
		 * the given task to be accomplished.
		 */
		TASK(2, "task"), 
		/**
		 *  Resource: used to represent a physical or informational entity.
		 */
		RESOURCE(3, "resource");
		
		/**
		 * Intentional element type
		 */
		private String key;
		
		/**
		 * Intentional element type index
		 */
		private int index;
		
		/**
		 * Creates a new intentional type.
		 * 
		 * @param i intentional type index
		 * @param k intentional type
		 */
		IntentionalType(int i, String k) {
			index = i;
			key = k;
			// The same lazy creation is used as in ActorType, because the constructor cannot use a
			// static field of its own enum.
			if (iTypeMap == null) {
				iTypeMap = new HashMap<String, IntentionalType>();
			}
			// The string key is what the lookup below matches. The index does not take part in the
			// lookup.
			iTypeMap.put(k, this);
		}

		/**
		 * Obtains the intentional type.
		 * 
		 * @return Returns the intentional type.
		 */
		public String getKey() {
			return key;
		}

		/**
		 * Obtains the intentional element type index. This method allows to map the 
		 * intentional element types with the intentional element tree nodes.
		 * 
		 * @return Returns the intentional element type index.
		 */
		public int getIndex() {
			return index;
		}
		
		/**
		 * This method returns the intentional type associated to a string key. If the given
		 * key called <strong>keySearch</strong> does not belong to the intentional types, 
		 * this method returns <strong>null</strong>.
		 * 
		 * @param keySearch String to search the associated intentional type
		 * @return the intentional type associated to the string key if this belongs to the
		 * intentional types; <strong>null</strong> otherwise
		 */
		public static IntentionalType getIntentionalType(String keySearch) {
			// The key is not trimmed, so surrounding whitespace makes the lookup fail. A null key
			// returns null because no entry is ever stored under null.
			return iTypeMap.get(keySearch);
		}
	}
	
	/**
	 * The intentional element type map. 
	 */
	private static HashMap<String, IntentionalType> iTypeMap;
	
	/**
	 * {@value #IELEMENT_DEFAULT_TYPE} Constant to indicate the default type of an intentional element
	 */
	public static final String IELEMENT_DEFAULT_TYPE = "IELEMENT_DEFAULT_TYPE";
	
	/**
	 * {@value #STRENGTH_TYPES} Constant to indicate the strength types
	 */
	public static final String STRENGTH_TYPES = "STRENGTH_TYPES";
	
	/**
	 * {@value #STRENGTH_DEFAULT_TYPE} Constant to indicate the default strength type
	 */
	public static final String STRENGTH_DEFAULT_TYPE = "STRENGTH_DEFAULT_TYPE";
	
	/**
	 * A enumeration that represents all the possible type of a link.
	 * 
	 */
	public enum LinkType {
		/**
		 * Means-end link: intentional element that can be fulfilled 
		 * by performing a task
		 */
		MEANS_END("meansEnd", "ME_ENABLED", "ME_EXCLUSIVED"), 
		/**
		 * Decomposition link: describes the elements that 
		 * need to be performed for a given task to be accomplished.
		 */
		DECOMPOSITION("decomposition", "DE_ENABLED", "DE_EXCLUSIVED"), 
		/**
		 * Contribution link: used to model how things (intentional elements) affect quality characteristics of something else.
		 */
		CONTRIBUTION("contribution", "CO_ENABLED", "CO_EXCLUSIVED");
		
		// link type attributes
		/**
		 * The link type
		 */
		private String key;
		/**
		 * The flag to know if the link type is enabled
		 */
		private String keyEnabled;
		/**
		 * The flag to know if the link type is an abstract link type or not,
		 * that is, a link type that cannot be directly instantiate.
		 */
		private String keyExclusived;

		/**
		 * Creates a new link type.
		 * 
		 * @param k link type
		 * @param kE enabled flag
		 * @param kEx abstract flag
		 */
		LinkType(String k, String kE, String kEx) {
			// The two extra values are names of property keys, such as "ME_ENABLED". They are not
			// the flag values themselves.
			key = k;
			keyEnabled = kE;
			keyExclusived = kEx;
			if (lTypeMap == null) {
				lTypeMap = new HashMap<String, LinkType>();
			}
			// Only the key string is registered. Lookups by the enabled or exclusive key names
			// return null.
			lTypeMap.put(k, this);
		}

		/**
		 * Obtains the link type
		 * @return Returns the link type.
		 */
		public String getKey() {
			return key;
		}
		
		/**
		 * Obtains the key which indicates the flag to know 
		 * if the link type is enabled.
		 * 
		 * @return Returns the key which  indicates the flag to know 
		 * if the link type is enabled.
		 */
		public String getKeyEnabled() {
			return keyEnabled;
		}
		
		/**
		 * Obtains the key which indicates the flag to know 
		 * if the link type is an abstract link type or not.
		 * 
		 * @return Returns the key which  indicates the flag to know 
		 * if the link type is an abstract link type or not.
		 */
		public String getKeyExclusived() {
			return keyExclusived;
		}

		/**
		 * This method returns the link type associated to a string id. If the given
		 * key called <strong>keySearch</strong> does not belong to the link types, 
		 * this method returns <strong>null</strong>.
		 * 
		 * @param keySearch String to search the associated link type
		 * @return the link type associated to the string id if this belongs to the
		 * link types; <strong>null</strong> otherwise
		 */
		public static LinkType getLinkType(String keySearch) {
			// The key is not trimmed, unlike the actor and relationship lookups.
			return lTypeMap.get(keySearch);
		}
	}
	
	/**
	 * The link type map. 
	 */
	private static HashMap<String, LinkType> lTypeMap;
	
	/**
	 * {@value #ENABLED} Constant to indicate the value of an enabled link type property.
	 */
	public static final String ENABLED = "1";
	
	/**
	 * {@value #CO_ENABLED} Constant to indicate the property key to know if a contribution link is enabled.
	 */
	public static final String CO_ENABLED = "CO_ENABLED";
	
	/**
	 * {@value #CO_TYPES} Constant to indicate the property key to know the types of the contribution links.
	 */
	public static final String CO_TYPES = "CO_TYPES";
	
	/**
	 * {@value #CO_DEFAULT_TYPE} Constant to indicate the property key to know the default type of the contribution link.
	 */
	public static final String CO_DEFAULT_TYPE = "CO_DEFAULT_TYPE";
	
	/**
	 * A enumeration that represents all the possible types of a isA link.
	 * 
	 */
	public enum IsALinkType {
		/**
		 * Extension: used to model that an actor is a specialization 
		 * of another actor.
		 */
		EXTEND("extend", null),
		/**
		 * Redefinition: used to model the overriding of an intentional element
		 * during the inheritance mechanism.
		 */
		REDEFINE("redefine", null),
		/**
		 * Refinement: used to a model that a sub-actor refines an element
		 * of its super-actor.
		 */
		REFINE("refine", "REFINE_ENABLED");
		
		/**
		 * The isA type
		 */
		private String key;
		
		/**
		 * The flag to know if the isA type is enabled
		 */
		private String keyEnabled;

		/**
		 * Creates a new isA type.
		 * 
		 * @param k isA type
		 * @param kE enabled flag
		 */
		IsALinkType(String k, String kE) {
			// This enum has no lookup map, so there is no conversion from a string to an
			// IsALinkType.
			key = k;
			keyEnabled = kE;
		}
		
		/**
		 * Obtains the isA type
		 * @return Returns the isA type.
		 */
		public String getKey() {
			return key;
		}
		
		/**
		 * Obtains the key which indicates the flag to know 
		 * if the isA type is enabled.
		 * 
		 * @return Returns the key which  indicates the flag to know 
		 * if the isA type is enabled.
		 */
		public String getKeyEnabled() {
			// This is null for EXTEND and REDEFINE, so callers must handle a missing key. Only
			// REFINE has one.
			return keyEnabled;
		}
	}
	
	/**
	 * A enumeration that represents all the possible type of a relationship.
	 * 
	 */
	public enum RelationshipType {
		/**
		 * isA relationship: used to represent inheritance relationships 
		 * between actors.
		 */
		IS_A("isA", "IS_A_ENABLED"), 
		/**
		 * isPartOf relationship: used to model ownership of an intentional element
		 * by an actor.
		 */
		IS_PART_OF("isPartOf", "IS_PART_OF_ENABLED"), 
		/**
		 * instanceOf relationship: used to relate a particular actor to a class of similar actors.
		 */
		INSTANCE_OF("instanceOf", "INSTANCE_OF_ENABLED"),
		/**
		 * occupies relationship: used to assigned an actor to a position.
		 */
		OCCUPIES("occupies", "OCCUPIES_ENABLED"),
		/**
		 * plays relationship: used to assigned an actor to a role.
		 */
		PLAYS("plays", "PLAYS_ENABLED"),
		/**
		 * covers relationship: used to assigned a position to a role.
		 */
		COVERS("covers", "COVERS_ENABLED");
		
		/**
		 * The relationship type
		 */
		private String key;
		
		/**
		 * The flag to know if the relationship type is enabled
		 */
		private String keyEnabled;

		/**
		 * Creates a new relationship type.
		 * 
		 * @param k relationship type
		 * @param kE enabled flag
		 */
		RelationshipType(String k, String kE) {
			key = k;
			keyEnabled = kE;
			// The map is kept in the outer class for the same enum-constructor restriction as the
			// other type maps.
			if (relationshipTypeMap == null) {
				relationshipTypeMap = new HashMap<String, RelationshipType>();
			}
			relationshipTypeMap.put(k, this);
		}
		
		/**
		 * Obtains the relationship type
		 * @return Returns the relationship type.
		 */
		public String getKey() {
			return key;
		}
		
		/**
		 * Obtains the key which indicates the flag to know 
		 * if the relationship type is enabled.
		 * 
		 * @return Returns the key which  indicates the flag to know 
		 * if the relationship type is enabled.
		 */
		public String getKeyEnabled() {
			return keyEnabled;
		}

		/**
		 * This method returns the actor relationship associated to a string id. If the given
		 * key called <strong>keySearch</strong> does not belong to the relationships, 
		 * this method returns <strong>null</strong>.
		 * 
		 * @param keySearch String to search the associated relationship
		 * @return the relationship associated to the string id if this belongs to the
		 * relationships; <strong>null</strong> otherwise
		 */
		public static RelationshipType getActorRelationship(String keySearch) {
			// The key is trimmed. A null key throws a NullPointerException, unlike getActorType,
			// which falls back to GENERIC.
			return relationshipTypeMap.get(keySearch.trim());
		}
	}
	
	/**
	 * The relationship type map. 
	 */
	private static HashMap<String, RelationshipType> relationshipTypeMap;
	
	/**
	 * A enumeration that represents all the possible types of an error log message.
	 * 
	 */
	public static enum ErrorType{
		/**
		 * Warning messages
		 */
		WARNING("ErrorLog.warning"),
		
		/**
		 * Error messages
		 */
		ERROR("ErrorLog.error");
		
		private String key;
		
		/**
		 * Creates a new error type.
		 * 
		 * @param k error type key
		 */
		ErrorType(String k) {
			key = k;
		}
		
		/**
		 * Obtains the error type key
		 * @return Returns the error type key.
		 */
		public String getKey() {
			return key;
		}
	}
	
	/**
	 * Constant to indicate the iStarML extension
	 */
	public static final String KEY_ISTARML_EXTENSION = "iStarML.extension";
	
	public static final String KEY_ISTARML_VERSION = "iStarML.versionValue";
	
	public static final String KEY_ERROR_LOG_EXTENSION = "ErrorLog.extension";
	
	/**
	 * Maximum number of executions for import or export processes
	 */
	public static final int MAX_EXECUTIONS = 3;
}

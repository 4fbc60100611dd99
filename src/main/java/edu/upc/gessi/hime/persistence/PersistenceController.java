package edu.upc.gessi.hime.persistence;

import ccistarml.ccistarmlContent;
import ccistarml.ccistarmlFile;

import edu.upc.gessi.hime.domain.CtrlModel;
import edu.upc.gessi.hime.domain.Element;
import edu.upc.gessi.hime.domain.ExternalProperty;
import edu.upc.gessi.hime.gen.CtrlConfiguration;
import edu.upc.gessi.hime.gen.CtrlLogging;
import edu.upc.gessi.hime.gen.HiMEConstants;
import edu.upc.gessi.hime.gen.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class PersistenceController {
	
	/** Logging controller */
	protected CtrlLogging log;
	
	/** Configuration controller */
	private CtrlConfiguration ctrlConfiguration;
	
	/** Model controller */
	private CtrlModel modelController;
	
	/** Map a ccistarmlContent from a reference */
	private static Map<String, ccistarmlContent> hmRefContent;
	
	/** Map a ccistarmlContent from an id */
	private static Map<Long, ccistarmlContent> hmIdContent;
	
	/** Map an Element from a reference */
	private static Map<String, Element> hmRefElement;
	
	/** Map an Element from an id */
	private static Map<Long, Element> hmIdElement;
	
	/** Map ccistarmlContents read and their status */
	private static Map<ccistarmlContent, Boolean> hmFileElements;
	
	/** Default date format */
	private DateFormat dateFormat;
	
	/**
	 * Constructor. Initialize class attributes.
	 */
	public PersistenceController() {
		this.log = CtrlLogging.getInstance();
		this.ctrlConfiguration = CtrlConfiguration.getInstance();
		this.modelController = CtrlModel.getInstance();
		dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, new Locale(HiMEConstants.LANG));
	}

	
	/**
	 * Method that initializes several attributes in inherited class.
	 * @param file is the ccistarmlFile to be read/write.
	 * @param readEverything indicates if all the ccistarmlFile has to be read or not.
	 */
	public void initialize (ccistarmlFile file, boolean readEverything) {
		hmRefContent = new HashMap<String, ccistarmlContent>();
		hmIdContent = new HashMap<Long, ccistarmlContent>();
		hmRefElement = new HashMap<String, Element>();
		hmIdElement = new HashMap<Long, Element>();
		hmFileElements = new LinkedHashMap<ccistarmlContent, Boolean>();
		log.initialize();
		Utils.initializeDelayedExecutionMethods();
		if (readEverything)
			addFileElements(file.mainTagStructure().content.get(0));
	}
	
	/**
	 * Method that adds an attribute with a translated key and a value (translated or not) in a content.
	 * If the value is an empty text, the attribute is not added.
	 * @param content to which attribute is added.
	 * @param key that will be translated.
	 * @param value that can be a text (translated or not) or not.
	 * @param translateKey indicates if the key has to be translated or not.
	 * @param translateValue indicates if the value has to be translated or not.
	 */
	protected void setAttribute(ccistarmlContent content, String key, String value, boolean translateKey, boolean translateValue) {
		setAttribute(content, key, value, null, translateKey, translateValue);
	}
	
	/**
	 * Method that adds an attribute with a translated key and a value (translated or not) in a content.
	 * If the key is translated and a non-translated key of the value is given, that key is looked up as well.
	 * If the value is null or an empty text, the attribute is not added.
	 * @param content to which attribute is added.
	 * @param key that will be translated.
	 * @param value that can be a text (translated or not) or not.
	 * @param valueOriginalKey non-translated key of the value.
	 * @param translateKey indicates if the key has to be translated or not.
	 * @param translateValue indicates if the value has to be translated or not.
	 */
	protected void setAttribute(ccistarmlContent content, String key, String value, String valueOriginalKey, boolean translateKey, boolean translateValue) {
		if (translateKey) {
			key = ctrlConfiguration.getProperty(key);
			if (valueOriginalKey != null)
				ctrlConfiguration.getProperty(valueOriginalKey);
		}
		if (value != null && value.trim().length() != 0) {
			if (translateValue)
				value = ctrlConfiguration.getProperty(value);
			content.set_attribute(key, value);
		}
	}
	
	/**
	 * Method that adds external properties as attributes in a content, replacing spaces
	 * in the attribute name, if exist, by low score (_).
	 * Example: <tag my_property="my value">text</tag>
	 * @param content to add external properties
	 * @param element to check if exist external properties
	 */
	protected void addExternalProperties(ccistarmlContent content, Element element) {
		if (element.getExternalProperties() != null && !element.getExternalProperties().isEmpty()) {
			for (ExternalProperty eP : element.getExternalProperties())
				setAttribute(content, eP.getName().replace(" ", "_"), eP.getValue(), "1", false, false);
		}
	}
	
	/**
	 * Method that returns the value of an attribute.
	 * If the value is empty, null is returned.
	 * @param key of the attribute.
	 * @param content where the attribute belongs.
	 * @return the value of the attribute.
	 */
	protected String getTextValue(ccistarmlContent content, String key) {
		String value = content.get_attribute(ctrlConfiguration.getProperty(key));
		if (value == null || value.trim().length() == 0)
			value = null;
		return value;
	}
	
	/**
	 * Method that returns the value of an attribute as an Integer.
	 * If the value is empty, null is returned.
	 * @param key of the attribute.
	 * @param content where the attribute belongs.
	 * @return the value of the attribute as an Integer.
	 */
	protected Integer getIntegerValue(ccistarmlContent content, String key) {
		String value = getTextValue(content, key);
		Integer valueReturn = null;
		if (value != null)
			valueReturn = new Integer(value);
		return valueReturn;
	}
	
	/**
	 * Method that returns the value of an attribute as a Date.
	 * If the value is empty, the current Date is returned.
	 * @param key of the attribute.
	 * @param content where the attribute belongs.
	 * @return the value of the attribute as a Date.
	 */
	protected Date getDateValue(ccistarmlContent content, String key) {
		Date valueReturn = null;
		try {
			String value = getTextValue(content, key);
			if (value != null)
				valueReturn = dateFormat.parse(value);
			else
				valueReturn = Calendar.getInstance().getTime();
		} catch (ParseException e) {
			System.out.println(getClass().getName() + ".getDateValue: " + e.getMessage());
			// An unreadable date is logged, and taken as a missing one.
			log.addError("ErrorLog.msgErrorDate", content);
			valueReturn = Calendar.getInstance().getTime();
		}
		return valueReturn;
	}
	
	/**
	 * Method that returns a list of external properties from attributes jumping the ones indicated.
	 * @param content where attributes are read
	 * @param keysToJump of attributes that are not going to be added as external properties
	 * @return a list of ExternalProperties if exist external properties, otherwise null.
	 */
	protected LinkedList<ExternalProperty> getExternalProperties(ccistarmlContent content, String... keysToJump) {
		LinkedList<ExternalProperty> eP = new LinkedList<ExternalProperty>();
		List<String> listKeysToJump = Arrays.asList(keysToJump);
		if (content.attribute != null) {
			for (String key : content.attribute.keySet()) {
				if (!listKeysToJump.contains(key)) {
					String value = content.get_attribute(key);
					if (value != null && value.trim().length() > 0)
						eP.add(new ExternalProperty(key, value));
				}
			}
		}
		return eP.isEmpty() ? null : eP;
	}
	
	/**
	 * Method that returns the value of the default date format attribute.
	 * @return the value of the default date format attribute.
	 */
	protected DateFormat getDateFormat() {
		return dateFormat;
	}
	
	/**
	 * Method that returns the value of the ctrlConfiguration attribute.
	 * @return the value of the ctrlConfiguration attribute.
	 */
	protected CtrlConfiguration getCtrlConfiguration() {
		return ctrlConfiguration;
	}
	
	/**
	 * Method that returns the value of the modelController attribute.
	 * @return the value of the modelController attribute.
	 */
	protected CtrlModel getModelController() {
		return modelController;
	}
	
	/**
	 * Method that adds an Element and its ccistarml correspondent.
	 * @param id of the Element.
	 * @param element corresponding to the ccistarml content.
	 * @param ref of the Element.
	 * @param content corresponding to the Element.
	 */
	protected void addElement(Long id, Element element, String ref, ccistarmlContent content) {
		if (id != null && !new Long(0).equals(id)) {
			hmIdContent.put(id, content);
			hmIdElement.put(id, element);
		}
		if (ref != null && ref.trim().length() > 0) {
		hmRefContent.put(ref, content);
		hmRefElement.put(ref, element);
		}
	}
	
	/**
	 * Method that adds an element and its ccistarml correspondent.
	 * @param id of the element.
	 * @param element corresponding to the ccistarml content.
	 * @param content ccistarml content
	 */
	protected void addElement(Long id, Element element, ccistarmlContent content) {
		hmIdContent.put(id, content);
		hmIdElement.put(id, element);
	}
	
	/**
	 * Method that adds a content and its reference.
	 * @param ref of the content.
	 * @param content that points reference.
	 */
	protected void addElement(String ref, ccistarmlContent content) {
		hmRefContent.put(ref, content);
	}
	
	/**
	 * Method that returns an Element from an id.
	 * @param id to look for.
	 * @return the corresponding Element.
	 */
	protected Element getElement(Long id) {
		return hmIdElement.get(id);
	}
	
	/**
	 * Method that returns an Element from its reference.
	 * @param ref to look for.
	 * @return the corresponding Element.
	 */
	protected Element getElement(String ref) {
		return hmRefElement.get(ref);
	}
	
	/**
	 * Method that returns an ICStarML element from an id.
	 * @param id to look for.
	 * @return the corresponding element.
	 */
	protected ccistarmlContent getIStarMLElement(Long id) {
		return hmIdContent.get(id);
	}
	
	/**
	 * Method that returns an ICStarML element from its reference.
	 * @param ref to look for.
	 * @return the corresponding element.
	 */
	protected ccistarmlContent getIStarMLElement(String ref) {
		return hmRefContent.get(ref);
	}
	
	/**
	 * Method that registers a content and all its nested contents as not read yet.
	 * @param content to register.
	 */
	protected void addFileElements(ccistarmlContent content) {
		if (content != null) {
			hmFileElements.put(content, false);
			if (content.content != null) {
				for (int position = content.content.size() - 1; position >= 0; position--)
					addFileElements(content.content.get(position));
			}
		}
	}
	
	/**
	 * Method that marks a content as read.
	 * @param content that has been read.
	 */
	protected void readFileElement(ccistarmlContent content) {
		hmFileElements.put(content, true);
	}
	
	/**
	 * Method that returns the contents that have not been read.
	 * @return the unread contents, or null if there are none.
	 */
	public List<ccistarmlContent> getUnreadFileElements() {
		List<ccistarmlContent> unreadFileElements = new LinkedList<ccistarmlContent>();
		if (hmFileElements != null) {
			for (ccistarmlContent content : hmFileElements.keySet()) {
				if (hmFileElements.get(content) == false)
					unreadFileElements.add(content);
			}
		}
		return unreadFileElements.isEmpty() ? null : unreadFileElements;
	}
}

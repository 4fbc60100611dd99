package edu.upc.gessi.hime.view.model.component.element;

import edu.upc.gessi.hime.domain.Actor;
import edu.upc.gessi.hime.domain.Element;
import edu.upc.gessi.hime.domain.ExternalProperty;
import edu.upc.gessi.hime.domain.IModel;
import edu.upc.gessi.hime.domain.SDDependum;
import edu.upc.gessi.hime.domain.SRElement;
import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.gen.HiMEConstants;
import edu.upc.gessi.hime.gen.HiMEConstants.ActorType;
import edu.upc.gessi.hime.gen.HiMEConstants.IntentionalType;
import edu.upc.gessi.hime.gen.LogError;
import edu.upc.gessi.hime.view.model.component.element.property.InfoExternalProperty;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Utility tool to transform Domain elements in info data.
 * */
public class InfoTransformer {

	private static InfoTransformer instance; /**< Singleton */
	private CtrlLanguage lang; /**< The language interface */
	private DateFormat dateFormat; /**< The date format */
	
	/**
	 * Constant to show the IModel entry in descriptions.
	 * */
	public static final String KEY_TYPE_IMODEL = "InfoTransformer.iModel"; 
	/**
	 * Constant to show the Actor entry in descriptions.
	 * */
	public static final String KEY_TYPE_ACTOR = "InfoTransformer.actor"; 
	/**
	 * Constant to show the SRElement entry in descriptions.
	 * */
	public static final String KEY_TYPE_SR_ELEMENT = "InfoTransformer.srElement"; 
	/**
	 * Constant to show the SDDependum entry in descriptions.
	 * */
	public static final String KEY_TYPE_SD_DEPENDUM = "InfoTransformer.sdDependum"; 
	/**
	 * Constant to show the Contribution entry in descriptions.
	 * */
	public static final String KEY_TYPE_CONTRIBUTION = "InfoTransformer.contribution"; 
	/**
	 * Constant to show the Component entry in descriptions.
	 * */
	public static final String KEY_TYPE_COMPONENT = "InfoTransformer.component"; 
	/**
	 * Constant to show the Relation entry in descriptions.
	 * */
	public static final String KEY_TYPE_RELATION = "InfoTransformer.relation"; 
	/**
	 * Constant to show the creation date entry in descriptions.
	 * */
	public static final String KEY_CREATION_DATE = "ExtraPropertyDialog.creationDate"; 
	
	/**
	 * @return the singleton of InfoTransformer
	 * */
	public static InfoTransformer getInstance() {
		// The single instance is created on the first call and reused afterwards, so the language
		// interface and date format are read only once.
		if (instance == null) {
			instance = new InfoTransformer();
		}
		return instance;
	}

	/**
	 * Private constructor of InfoTransformer.
	 * */
	private InfoTransformer() {
		this.lang = CtrlLanguage.getInstance();
		// Short date style in the application locale, shared by every creation-date line in the
		// HTML descriptions.
		this.dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, new Locale(
				HiMEConstants.LANG));
	}
	
	/**
	 * Tranforms a Domain tree element in an info element.
	 * 
	 * @param element
	 *            The Domain element to transform.
	 * @param infoClass
	 *            The class of the info element to create.
	 * */
	public InfoElement toInfoElement(Element element, 
			Class<? extends InfoElement> infoClass) {
		InfoElement infoElement = null;
		try {
			// A null class or the base InfoElement class means the concrete class is chosen from
			// the element's type instead.
			if (infoClass == null || InfoElement.class.equals(infoClass)) {
				infoClass = this.getToClass(element);
			}
			// The chosen class must declare a public constructor taking (Long, String, String,
			// Date). Otherwise NoSuchMethodException is logged and null is returned.
			Constructor<? extends InfoElement> constructor = 
				infoClass.getConstructor(new Class[] {Long.class, String.class, 
						String.class, Date.class});
			
			// Arguments follow the constructor order: id, name, generated HTML description, then
			// creation date.
			infoElement = constructor.newInstance(new Object[] {element.getId(),
					element.getName(), this.getHtmlDescription(element), 
					element.getDate()});			
		} catch (IllegalArgumentException e) {
			// Every reflection failure is only printed to standard output, and the method then
			// returns null.
			System.out.println(InfoTransformer.class.toString() + 
					".toInfoElement: " + e.getMessage());
		} catch (InstantiationException e) {
			System.out.println(InfoTransformer.class.toString() + 
					".toInfoElement: " + e.getMessage());
		} catch (IllegalAccessException e) {
			System.out.println(InfoTransformer.class.toString() + 
					".toInfoElement: " + e.getMessage());
		} catch (InvocationTargetException e) {
			System.out.println(InfoTransformer.class.toString() + 
					".toInfoElement: " + e.getMessage());
		} catch (SecurityException e) {
			System.out.println(InfoTransformer.class.toString() + 
					".toInfoElement: " + e.getMessage());
		} catch (NoSuchMethodException e) {
			System.out.println(InfoTransformer.class.toString() + 
					".toInfoElement: " + e.getMessage());
		}
		
		// Null whenever construction failed.
		return infoElement;
	}
	
	/**
	 * Find the class of a Domain element.
	 * 
	 * @param element
	 *            The domain element to find the class.
	 * @return the class of element.
	 * */
	private Class<? extends InfoElement> getToClass(Element element) {
		Class<? extends InfoElement> c = InfoElement.class;
		
		// Dependums and SR elements share the intentional-type mapping. Actors use the actor-type
		// mapping. A model gets InfoIModel. Any other element kind, a null type or an unlisted type
		// leaves the base InfoElement class.
		if (element instanceof SRElement || element instanceof SDDependum) {
			IntentionalType type = null;
			
			if (element instanceof SRElement) {
				type = ((SRElement) element).getType();
			} else if (element instanceof SDDependum) {
				type = ((SDDependum) element).getType();
			}
			
			if (type != null) {
				if (IntentionalType.GOAL.equals(type)) {
					c = InfoGoal.class;
				} else if (IntentionalType.SOFTGOAL.equals(type)) {
					c = InfoSoftGoal.class;
				} else if (IntentionalType.RESOURCE.equals(type)) {
					c = InfoResource.class;
				} else if (IntentionalType.TASK.equals(type)) {
					c = InfoTask.class;
				}
			}
		} else if (element instanceof IModel) {
			c = InfoIModel.class;
		} else if (element instanceof Actor) {
			ActorType type = ((Actor) element).getType();
			
			if (type != null) {
				if (ActorType.GENERIC.equals(type)) {
					c = InfoGeneric.class;
				} else if (ActorType.AGENT.equals(type)) {
					c = InfoAgent.class;
				} else if (ActorType.POSITION.equals(type)) {
					c = InfoPosition.class;
				} else if (ActorType.ROLE.equals(type)) {
					c = InfoRole.class;
				}
			}
		}
		
		return c;
	}

	/**
	 * Tranforms a list of Domain tree elements in their corresponding info objects.
	 * 
	 * @param list
	 *            The list of Domain elements to transform.
	 * @param infoClass
	 *            The class of the info elements to create.
	 * @return a list of info elements or null if empty.
	 * */
	public List<InfoElement> toInfoElement(List<Element> list, Class<? extends InfoElement> infoClass) {
		// Each element is converted independently. A failed conversion adds a null entry instead
		// of stopping the loop.
		List<InfoElement> result = new LinkedList<InfoElement>();

		if (list != null && !list.isEmpty()) {
			for (Element element : list) {
				result.add(this.toInfoElement(element, infoClass));
			}
		}
		// A null or empty input gives null, not an empty list. A list whose conversions all failed
		// is still non-empty, because it holds nulls.
		return (!result.isEmpty() ? result : null);
	}
	
	/**
	 * Transforms a Domain element with external properties into an info element 
	 * with those properties.
	 * 
	 * @param property
	 *            The Domain element to transform.
	 * @return the corresponding info element.
	 * */
	public InfoExternalProperty toInfoExternalProperty(ExternalProperty property) {
		// Name and value are passed through unchanged, with no translation.
		return new InfoExternalProperty(property.getName(), property.getValue());
	}
	
	/**
	 * Transforms a list of Domain elements with external properties into their 
	 * corresponding info objects.
	 * 
	 * @param list
	 *            The list of Domain elements with external properties to transform.
	 * @return the corresponding info elements.
	 * */
	public List<InfoExternalProperty> toInfoExternalProperty(List<ExternalProperty> list) {
		List<InfoExternalProperty> result = new LinkedList<InfoExternalProperty>();
		
		if (list != null && !list.isEmpty()) {
			for (ExternalProperty property : list) {
				result.add(this.toInfoExternalProperty(property));
			}
		}
		
		// Null instead of an empty list, as in the other list conversions.
		return (!result.isEmpty() ? result : null);
	}
	
	/**
	 * Transforms a info element with external properties into a Domain element
	 * with those properties.
	 * 
	 * @param property
	 *            The info element to transform.
	 * @return the corresponding Domain element with properties.
	 * */
	public ExternalProperty toExternalProperty(InfoExternalProperty property) {
		return new ExternalProperty(property.getName(), property.getValue());
	}
	
	/**
	 * Transforms a list of info elements with external properties into domain ones.
	 * 
	 * @param list
	 *            The list of info elements with external properties to transform.
	 * @return the corresponding Domain elements.
	 * */
	public List<ExternalProperty> toExternalProperty(List<InfoExternalProperty> list) {
		List<ExternalProperty> result = new LinkedList<ExternalProperty>();
		
		if (list != null && !list.isEmpty()) {
			for (InfoExternalProperty property : list) {
				result.add(this.toExternalProperty(property));
			}
		}
		
		// Null instead of an empty list, as in the other list conversions.
		return (!result.isEmpty() ? result : null);
	}
	
	/**
	 * Transforms a Domain element log error into an info one.
	 * 
	 * @param e
	 *            The log error from Domain to transform.
	 * @return the corresponding info log error.
	 * */
	public InfoLogError toInfoLogError(LogError e) {
		// The message key and the type key are translated; a message that is not a key (a parser
		// error's text) is shown as it is. Message attributes are appended untranslated after a
		// single space, and only when present.
		return new InfoLogError((lang.getMessages().containsKey(e.getMessage()) ? lang.getLabel(e.getMessage()) : e.getMessage()) + 
				(e.getMessageAttributes() != null ? " " + e.getMessageAttributes()
						: ""), e.getDate(), lang.getLabel(e.getType().getKey()),
				e.getElement());
	}
	
	/**
	 * Transforms a list of Domain elements with log errors into a list of their 
	 * corresponding info log errors elements.
	 * 
	 * @param list
	 *            The list of Domain elements with log errors to transform.
	 * @return the corresponding info elements with log errors.
	 * */
	public List<InfoLogError> toInfoLogError(List<LogError> list) {
		List<InfoLogError> result = new LinkedList<InfoLogError>();
		
		if (list != null && !list.isEmpty()) {
			for (LogError e : list) {
				result.add(this.toInfoLogError(e));
			}
		}
		
		// Null instead of an empty list, as in the other list conversions.
		return (!result.isEmpty() ? result : null);
	}
	
	//INFO DESCRIPTIONS
	
	/**
	 * Gets the HTML type with bold and traslated.
	 * 
	 * @param key
	 *            The key for the translation.
	 * @return the HTML type code.
	 * */
	private String getHtmlType(String key) {
		// Bold, underlined, translated heading followed by a line break, so that the properties
		// start on the next line.
		return "<B><U>" + lang.getLabel(key) + "</U></B><BR>";
	}
	
	/**
	 * Gets a single property in HTML format with bold and traslated 
	 * (if required).
	 * 
	 * @param name
	 *            The name of the property.
	 * @param value
	 *            The value of the property.
	 * @param transl
	 *            Determines if it must be translated or not.
	 * @return the HTML property code.
	 * */
	private String getHtmlProperty(String name, String value, boolean transl) {
		String result;
		String n = "";
		
		// When transl is false, name is a language key and is looked up. When transl is true, name
		// is shown as given with a colon appended; external properties use this form.
		if (!transl) {
			n = lang.getLabel(name);
		} else {
			n = name + ":";
		}
		// A null value prints as an empty string rather than "null".
		String v = (value != null ? value : "");
		
		// For example, name "Priority", value "High" and transl true give
		// "<B>Priority:</B>&nbsp;High<BR>".
		result = "<B>" + n + "</B>&nbsp;" + v + "<BR>";
		
		return result;
	}
	
	/**
	 * Gets the HTML description of a Domain element.
	 * 
	 * @param element
	 *            The Domain element to be translated into HTML format.
	 * @return the HTML description of a Domain element or null if
	 * it is not possible.
	 * */
	private String getHtmlDescription(Element element) {
		// Returns null for any element that is not an IModel, Actor, SRElement or SDDependum.
		String html = null;
		
		if (element instanceof IModel) {
			html = this.getHtmlDescription((IModel) element);
		} else if (element instanceof Actor) {
			html = this.getHtmlDescription((Actor) element);
		} else if (element instanceof SRElement) {
			html = this.getHtmlDescription((SRElement) element);
		} else if (element instanceof SDDependum) {
			html = this.getHtmlDescription((SDDependum) element);
		}
		
		return html;
	}

	/**
	 * Gets the HTML description of the element extra properties.
	 * 
	 * @param element
	 *            The Domain element to be translated into HTML format.
	 * @return the HTML description of the element extra properties.
	 * */
	private String getHtmlExternalProperties(Element element) {
		String html = "";
		
		// Gives an empty string, not null, when there are no external properties, so callers can
		// append the result directly.
		if (element.getExternalProperties() != null && 
				!element.getExternalProperties().isEmpty()) {
			for (ExternalProperty p : element.getExternalProperties()) {
				// Properties appear in list order after the fixed fields.
				html += this.getHtmlProperty(p.getName(), p.getValue(), true);
			}
		}
		
		return html;
	}
	
	/**
	 * Gets the HTML description of an IModel element.
	 * 
	 * @param iModel
	 *            The IModel element to be translated into HTML format.
	 * @return the HTML description of an IModel element.
	 * */
	private String getHtmlDescription(IModel iModel) {
		String html = "";
		
		// Layout is a heading line, then name, description and creation date, then any external
		// properties.
		html += this.getHtmlType(KEY_TYPE_IMODEL);
		html += this.getHtmlProperty("DlgIModel.fileName", iModel.getName(), false);
		html += this.getHtmlProperty("DlgIModel.fileDescription", iModel.getDescription(), false);
		html += this.getHtmlProperty(KEY_CREATION_DATE,
				dateFormat.format(iModel.getDate()), false);
		html += this.getHtmlExternalProperties(iModel);
		
		return html;
	}
	
	/**
	 * Gets the HTML description of an Actor element.
	 * 
	 * @param actor
	 *            The Actor element to be translated into HTML format.
	 * @return the HTML description of an Actor element.
	 * */
	private String getHtmlDescription(Actor actor) {
		String html = "";
		
		// Layout is a heading line, then name, translated type, description, creation date, then
		// any external properties.
		html += this.getHtmlType(KEY_TYPE_ACTOR);
		html += this.getHtmlProperty("DlgActor.name", actor.getName(), false);
		// Requires a non-null actor type, because its key is looked up for the label.
		html += this.getHtmlProperty("DlgActor.type", lang.getLabel(actor.getType().getKey()), false);
		html += this.getHtmlProperty("DlgActor.description", actor.getDescription(), false);
		html += this.getHtmlProperty(KEY_CREATION_DATE,
				dateFormat.format(actor.getDate()), false);
		html += this.getHtmlExternalProperties(actor);
		
		return html;
	}
	
	/**
	 * Gets the HTML description of an SRElement element.
	 * 
	 * @param srElement
	 *            The SRElement element to be translated into HTML format.
	 * @return the HTML description of an SRElement element.
	 * */
	private String getHtmlDescription(SRElement srElement) {
		String html = "";
		
		html += this.getHtmlType(KEY_TYPE_SR_ELEMENT);
		// SR elements reuse the actor dialog's label keys for name, type and description.
		html += this.getHtmlProperty("DlgActor.name", srElement.getName(), false);
		// Requires a non-null intentional type, because its key is looked up for the label.
		html += this.getHtmlProperty("DlgActor.type", lang.getLabel(srElement.getType().getKey()), false);
		html += this.getHtmlProperty("DlgActor.description", srElement.getDescription(), false);
		html += this.getHtmlProperty(KEY_CREATION_DATE,
				dateFormat.format(srElement.getDate()), false);
		html += this.getHtmlExternalProperties(srElement);
		
		return html;
	}
	
	/**
	 * Gets the HTML description of an SDDependum element.
	 * 
	 * @param sdDependum
	 *            The SDDependum element to be translated into HTML format.
	 * @return the HTML description of an SDDependum element.
	 * */
	private String getHtmlDescription(SDDependum sdDependum) {
		String html = "";
		
		html += this.getHtmlType(KEY_TYPE_SD_DEPENDUM);
		// Dependums also reuse the actor dialog's label keys.
		html += this.getHtmlProperty("DlgActor.name", sdDependum.getName(), false);
		// Requires a non-null intentional type, because its key is looked up for the label.
		html += this.getHtmlProperty("DlgActor.type", lang.getLabel(sdDependum.getType().getKey()), false);
		html += this.getHtmlProperty("DlgActor.description", sdDependum.getDescription(), false);
		html += this.getHtmlProperty(KEY_CREATION_DATE,
				dateFormat.format(sdDependum.getDate()), false);
		html += this.getHtmlExternalProperties(sdDependum);
		
		return html;
	}

}

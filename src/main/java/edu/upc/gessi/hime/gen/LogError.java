package edu.upc.gessi.hime.gen;

import java.util.Calendar;
import java.util.Date;

/**
 * One entry of the log kept by CtrlLogging. The message is a lang key; the message attributes are
 * untranslated detail text appended after it.
 */
public class LogError {
	
	private String message;
	private String messageAttributes;
	private HiMEConstants.ErrorType type;
	private String element;
	private Date date;
	
	/**
	 * Constructor. The date is the creation time.
	 * @param message Lang key of the message.
	 * @param messageAttributes Detail text (may be null).
	 * @param type Warning or error.
	 * @param element Line portions of the file elements involved, joined with " -> ".
	 */
	public LogError(String message, String messageAttributes, HiMEConstants.ErrorType type, String element) {
		this.message = message;
		this.messageAttributes = messageAttributes;
		this.type = type;
		this.element = element;
		this.date = Calendar.getInstance().getTime();
	}
	
	/**
	 * Get message
	 * @return message key
	 */
	public String getMessage() {
		return message;
	}
	
	/**
	 * Get message attributes
	 * @return message attributes, or null
	 */
	public String getMessageAttributes() {
		return messageAttributes;
	}
	
	/**
	 * Get type
	 * @return type
	 */
	public HiMEConstants.ErrorType getType() {
		return type;
	}
	
	/**
	 * Get element
	 * @return line portions
	 */
	public String getElement() {
		return element;
	}
	
	/**
	 * Get date
	 * @return creation date
	 */
	public Date getDate() {
		return date;
	}
}

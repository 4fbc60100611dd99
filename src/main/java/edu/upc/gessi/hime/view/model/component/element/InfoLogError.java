package edu.upc.gessi.hime.view.model.component.element;

import java.util.Date;

/**
 * Row of the error log table. Message and type are already translated.
 */
public class InfoLogError {
	
	private String message;
	private Date date;
	private String type;
	private String element;
	
	public InfoLogError(String message, Date date, String type, String element) {
		this.message = message;
		this.date = date;
		this.type = type;
		this.element = element;
	}
	
	public String getMessage() {
		return message;
	}
	
	public Date getDate() {
		return date;
	}
	
	public String getType() {
		return type;
	}
	
	public String getElement() {
		return element;
	}
}

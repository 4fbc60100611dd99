/*
 * Collects warnings and errors in one shared, in-memory list. Each entry holds a message key (the
 * constants below), an optional actor name and a trail of source line portions. initialize empties
 * the list so a new run starts clean. Callers add entries as problems appear and later read them
 * back all at once or filtered by kind.
 */
package edu.upc.gessi.hime.gen;

import ccistarml.ccistarmlContent;

import java.util.LinkedList;
import java.util.List;

public class CtrlLogging {
	
	/**
	 * Keys passed as msg to the add methods.
	 */
	public static final String MSG_ERROR_IMODEL = "ErrorLog.msgErrorIModel";   
	public static final String MSG_ERROR_ELEMENT = "ErrorLog.msgErrorElement"; 
	public static final String MSG_ERROR_NO_READ = "ErrorLog.msgErrorNoRead";   
	public static final String MSG_ERROR_ACTOR_TYPE = "ErrorLog.msgErrorActorType";   
	public static final String MSG_ERROR_ACTOR_LINK_TYPE = "ErrorLog.msgErrorActorLinkType";   
	public static final String MSG_ERROR_IELEMENT_TYPE = "ErrorLog.msgErrorIElementType";  
	public static final String MSG_ERROR_IELEMENT_LINK_TYPE = "ErrorLog.msgErrorIElementLinkType";   
	public static final String MSG_ERROR_CONTRIBUTION_TYPE = "ErrorLog.msgErrorContributionType";   
	public static final String MSG_ERROR_IS_A_VALUE = "ErrorLog.msgErrorIsAValue";   
	public static final String MSG_ERROR_DEPENDUM_TYPE = "ErrorLog.msgErrorDependumType";   	
	public static final String MSG_ERROR_DEPENDER_STRENGTH_TYPE = "ErrorLog.msgErrorDependerStrengthType";   
	public static final String MSG_ERROR_DEPENDEE_STRENGTH_TYPE = "ErrorLog.msgErrorDependeeStrengthType";   	
	public static final String MSG_ERROR_NO_PERMITTED = "ErrorLog.msgErrorNoPermitted";   
	
	// Instancia del controlador (Singleton).
	private static CtrlLogging instance;
	
	/**
	 * Created once and cleared in place. getLog hands out this same list, not a copy.
	 */
	private List<LogError> log;
	
	/**
	 * Obtiene la instancia del controlador de logging.
	 * @return instance Instancia del controlador de logging.
	 */
	public static CtrlLogging getInstance() {
		if (instance == null) instance = new CtrlLogging();
		return instance;
	}
	
	/**
	 * Constructora por defecto.
	 */
	private CtrlLogging() {
		initialize();
	}
	
	/**
	 * Public so callers can reset the log between runs without creating a new instance.
	 */
	public void initialize() {
		if (log == null) log = new LinkedList<LogError>();
		log.clear();
	}
	
	/**
	 * Joins each content's myLinePortion with " -> " and trims the trailing separator. For
	 * portions "A" and "B" this builds "A -> B -> " and keeps "A -> B". With no contents the trail
	 * stays "".
	 */
	public void addWarning(String msg, String actorName, ccistarmlContent... contents) {
		String portions = "";		
		String separator = " -> ";
		if (contents != null && contents.length > 0) {
			for(int i = 0; i < contents.length; i++) portions += contents[i].myLinePortion + separator;
			portions = portions.substring(0, portions.length() - separator.length());
		}
		log.add(new LogError(msg, actorName, HiMEConstants.ErrorType.WARNING, portions));
	}	
	
	public void addError(String msg, String actorName, ccistarmlContent... contents) {
		String portions = "";		
		String separator = " -> ";
		if (contents != null && contents.length > 0) {
			for(int i = 0; i < contents.length; i++) portions += contents[i].myLinePortion + separator;
			portions = portions.substring(0, portions.length() - separator.length());
		}
		log.add(new LogError(msg, actorName, HiMEConstants.ErrorType.ERROR, portions));
	}	
	
	/**
	 * Shorthand for an error that has no actor name.
	 */
	public void addError(String msg, ccistarmlContent... contents) { 
		addError(msg, null, contents);
	}
	
	public List<LogError> getLog() {
		return log;
	}
	
	/**
	 * Keeps the entries that LogError.equals reports equal to type, and returns null rather than
	 * an empty list when none match.
	 */
	public List<LogError> getLog(HiMEConstants.ErrorType type) {
		List<LogError> list = new LinkedList<LogError>();
		if (log != null) {
			for(LogError error: log) if (error.equals(type)) list.add(error);
		}
		return !list.isEmpty() ? list : null;		
	}
	
	/**
	 * True when the log holds any entry, warnings included.
	 */
	public boolean hasErrors(){
		if (log == null || log.isEmpty()) return false;
		return true;
	}
	
}

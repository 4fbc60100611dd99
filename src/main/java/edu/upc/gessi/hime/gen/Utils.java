package edu.upc.gessi.hime.gen;

import java.util.LinkedList;
import java.util.List;

/**
 * Class containing some utils used in the application.
 *
 */
public class Utils {
	/**
	 * List of delayed execution methods.
	 */
	private static List<DelayedExecutionMethod> lstDelayedExecutionMethods;
	
	/**
	 * Initializes the list of delayed execution methods.
	 */
	public static void initializeDelayedExecutionMethods(){
		// Clearing the reference drops every queued method, including ones not yet executed. The
		// next add creates a fresh list.
		lstDelayedExecutionMethods = null;
	}
	
	/**
	 * Adds a delayed execution method to the delayed execution methods list.
	 * @param object the object on which the method is invoked
	 * @param str_metode the name of the method
	 * @param parametres the parameter list
	 */
	public static void addDelayedExecutionMethod(Object object, String str_metode, Object... parametres) {
		DelayedExecutionMethod dem = new DelayedExecutionMethod(object, str_metode, parametres);
		if (lstDelayedExecutionMethods == null) {
			lstDelayedExecutionMethods = new LinkedList<DelayedExecutionMethod>();
		}
		lstDelayedExecutionMethods.add(dem);
	}
	
	/**
	 * Executes all delayed execution methods not executed yet, retrying up to
	 * {@link HiMEConstants#MAX_EXECUTIONS} rounds.
	 * @throws Exception
	 */
	public static void executeDelayedExecutionMethods() throws Exception{
		if (lstDelayedExecutionMethods != null) {
			DelayedExecutionMethod dem;
			// Every round always runs. A method that failed stays pending and is retried in the
			// next round, up to three attempts in total.
			for (int r = 0; r < HiMEConstants.MAX_EXECUTIONS; r++){
				// The size is read again on each pass, so methods queued while this loop runs are
				// executed in the same round. An iterator would throw here instead.
				for (int i = 0; i < lstDelayedExecutionMethods.size(); i++) {
					dem = lstDelayedExecutionMethods.get(i);
					if (!dem.isExecuted()) {
						// The result is not used. The isExecuted check above skips the method in
						// later rounds once it succeeds.
						dem.execute();
					}
				}
			}
			// A method still not executed after every round failed, and its caller is told so.
			for (DelayedExecutionMethod d : lstDelayedExecutionMethods) {
				if (!d.isExecuted()) throw new Exception("Delayed method not executed");
			}
		}
	}	
}

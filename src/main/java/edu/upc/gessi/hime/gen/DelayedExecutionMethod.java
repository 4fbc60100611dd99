package edu.upc.gessi.hime.gen;

import java.lang.reflect.Method;

/**
 * A clas to represent delayed execution methods.
 */
public class DelayedExecutionMethod {
	// delayed method attributes
	/**
	 * The object on which the method is invoked.
	 */
	private Object _object;
	/**
	 * The method name.
	 */
	private String _str_metode;
	/**
	 * The parameter list.
	 */
	private Object[] _parametres;
	/**
	 * The flag to indicate if the method has already been executed.
	 */
	private boolean _executed;

	/**
	 * Creates a delayed execution method.
	 * @param object the object on which the method is invoked
	 * @param str_metode the name of the method
	 * @param parametres the parameter list
	 */
	public DelayedExecutionMethod(Object object, String str_metode, Object[] parametres) {
		_object = object;
		_str_metode = str_metode;
		_parametres = parametres;
		_executed = false;
	}

	/**
	 * Executes the delayed execution method.
	 * 
	 * @return True if the method was executed; false, otherwise.
	 * @throws Exception
	 */
	public boolean execute() throws Exception {
		// set once a method has been invoked, so only the first matching overload is invoked
		boolean matches = false;
		try {
			// Only methods declared by the object's own class are searched; inherited methods are
			// never found, so the target method must be declared in the runtime class itself.
			Method[] metodes = _object.getClass().getDeclaredMethods();
			Method m;
			for (int i = 0; !matches && i < metodes.length; i++) {
				m = metodes[i];
				if (m.getName().equals(_str_metode)) {
					if (this.comprova_parametres(m.getParameterTypes(), _parametres)) {
						// This allows private and otherwise inaccessible methods to be invoked
						// reflectively.
						m.setAccessible(true);
						// A list of twelve values or more is invoked as an array by the default case.
						switch (_parametres.length) {
						case 0:
							m.invoke(_object);
							break;
						case 1:
							m.invoke(_object, _parametres[0]);
							break;
						case 2:
							m.invoke(_object, _parametres[0], _parametres[1]);
							break;
						case 3:
							m.invoke(_object, _parametres[0], _parametres[1], _parametres[2]);
							break;
						case 4:
							m.invoke(_object, _parametres[0], _parametres[1], _parametres[2], _parametres[3]);
							break;
						case 5:
							m.invoke(_object, _parametres[0], _parametres[1], _parametres[2], _parametres[3], _parametres[4]);
							break;
						case 6:
							m.invoke(_object, _parametres[0], _parametres[1], _parametres[2], _parametres[3], _parametres[4], _parametres[5]);
							break;
						case 7:
							m.invoke(_object, _parametres[0], _parametres[1], _parametres[2], _parametres[3], _parametres[4], _parametres[5], _parametres[6]);
							break;
						case 8:
							m.invoke(_object, _parametres[0], _parametres[1], _parametres[2], _parametres[3], _parametres[4], _parametres[5], _parametres[6], _parametres[7]);
							break;
						case 9:
							m.invoke(_object, _parametres[0], _parametres[1], _parametres[2], _parametres[3], _parametres[4], _parametres[5], _parametres[6], _parametres[7], _parametres[8]);
							break;
						case 10:
							m.invoke(_object, _parametres[0], _parametres[1], _parametres[2], _parametres[3], _parametres[4], _parametres[5], _parametres[6], _parametres[7], _parametres[8], _parametres[9]);
							break;
						case 11:
							m.invoke(_object, _parametres[0], _parametres[1], _parametres[2], _parametres[3], _parametres[4], _parametres[5], _parametres[6], _parametres[7], _parametres[8], _parametres[9], _parametres[10]);
							break;
						default:
							m.invoke(_object, _parametres);
						}
						// The flag is set only after invoke returns, so a call that threw leaves
						// the method pending for a later round.
						_executed = true;
						matches = true;
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including an exception thrown inside the invoked method, is printed and
			// not rethrown. The flag is cleared, so the caller sees false.
			_executed = false;
			e.printStackTrace();
		}
		
		// This is also false when no declared method matched the name and argument types.
		return _executed;
	}

	/**
	 * Auxiliary method used to compare two lists of parameters: the list of parameter 
	 * types and the list of parameter values.
	 * 
	 * @param tipus the list of parameter types
	 * @param valors the list of parameter values
	 * @return True if every value is an instance of the corresponding type; false otherwise.
	 */
	private boolean comprova_parametres(Class<?>[] tipus, Object[] valors) {
		// A different count fails at once, so the loop below never indexes past either array.
		boolean match = (tipus.length == valors.length);
		for (int i = 0; match && i < tipus.length; i++) {
			// isInstance is false for a null value and for primitive types, so a null argument or
			// a method with primitive parameters never matches.
			match = tipus[i].isInstance(valors[i]);
		}
		return match;
	}

	/**
	 * Checks if the method has already been executed.
	 * 
	 * @return True if the method has been executed; false otherwise.
	 */
	public boolean isExecuted() {
		return _executed;
	}
}

package edu.upc.gessi.hime.gen;

import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Esta clase encapsula la configuración del programa.
 */
public class CtrlConfiguration {
	// Instancia del controlador (Singleton).
	private static CtrlConfiguration instance;
	
	// Propiedades de configuracion del programa
	private ResourceBundle properties;
	
	/**
	 * Obtiene la instancia del controlador de configuracion.
	 * @return instance Instancia del controlador de configuracion.
	 */
	public static CtrlConfiguration getInstance() {
		// Created lazily on the first call.
		if (instance == null) instance = new CtrlConfiguration();
		return instance;
	}
	
	/**
	 * Constructora por defecto.
	 */
	private CtrlConfiguration() {
		initialize();
	}
	
	/**
	 * Inicializa la configuracion del programa.
	 */
	private void initialize() {
		try {
			properties = ResourceBundle.getBundle("edu.upc.gessi.hime.gen.resources.config");
		} catch (Exception e) {
		  System.out.println(this.getClass().getName() + ".initialize: " + e.getMessage());
		  // The program cannot run without this bundle: it prints the message and exits with
		  // status 1.
		  System.exit(1);
		}
	}
	
	/**
	 * Obtiene el valor de la propiedad con clave 'key' de la configuracion.
	 * @param key Clave de la propiedad de la cual se quiere saber el valor.
	 * @return Valor de la propiedad.
	 */
	public String getProperty(String key) {
		String msg = properties.getString(key);
		if (msg == null) System.out.println(this.getClass().getName() + ".getProperty: the property " + key + " isn't in the configuration file.");
		return msg;
	}

	
	public List<String> getListProperty(String key) {
		// Values are split on commas without trimming. Entries must therefore have no spaces,
		// because CtrlPermissions compares them exactly with "1".
		return Arrays.asList(getProperty(key).split(","));
	}
	
}

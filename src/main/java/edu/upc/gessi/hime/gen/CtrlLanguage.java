package edu.upc.gessi.hime.gen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Esta clase encapsula los mensajes en los distintos idiomas.
 */
public class CtrlLanguage {
	// Instancia del controlador (Singleton).
	private static CtrlLanguage instance;
	
	// Identificador del idioma del programa, tomado de HiMEConstants.LANG
	private Locale locale; 
	
	// Conjunto donde se guardan los mensajes del idioma utilizado
	private ResourceBundle messages;	
		
	/**
	 * Obtiene la instancia del controlador de lenguaje.
	 * @return instance Instancia del controlador de lenguaje.
	 */
	public static CtrlLanguage getInstance() {
		if (instance == null) instance = new CtrlLanguage();
		return instance;
	}
	
	/**
	 * Constructora por defecto.
	 */
	private CtrlLanguage() {
		initialize();			
	}
	
	/**
	 * Inicializa mensajes internacionalizados
	 */
	private void initialize(){	
		try {
			// Unlike the configuration, a failure here only prints a message. messages then stays
			// null and later lookups fail.
			locale = new Locale(HiMEConstants.LANG); 
			messages= ResourceBundle.getBundle("edu.upc.gessi.hime.gen.resources.lang", locale);			 				  
		} catch (Exception e) {
		  System.out.println(this.getClass().getName() + ".inicialitzarMissatges: " + e.getMessage());
		}
	}
	
	/**
	 * Obtiene el idioma utilizado por el programa.
	 * @return Idioma utilizado por el programa.
	 */
	public String getLanguage() {
		return locale.getLanguage();
	}	

	/**
	 * Obtiene el valor de la label con clave 'key' del idioma utilizado por el programa.
	 * @param key Clave de la label de la cual se quiere saber el valor.
	 * @return Valor de la label.
	 */
	public String getLabel(String key) {
		String msg = messages.getString(key);
		if (msg == null) System.out.println(this.getClass().getName() + ".getLabel: the label " + key + " isn't in the language file.");
		return msg;
	}
	
	public List<Property> getList(List<String> keys) {
		List<Property> items = new ArrayList<Property>();		
		for (String key: keys) {
			items.add (new Property(key, getLabel(key)));
		}			
		// An empty key list yields null, not an empty list.
		return items.size() == 0 ? null : items;		
	}
	
	public List<String> getListLabel(String key) {
		// Comma split without trimming, as in CtrlConfiguration.
		return Arrays.asList(getLabel(key).split(","));
	}
	
	public ResourceBundle getMessages(){
		return  messages;
	}	
	
}

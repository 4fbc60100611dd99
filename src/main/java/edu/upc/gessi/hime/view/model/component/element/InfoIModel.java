/*
 * The root model node: it always gets the IMODEL menu and the model icon, whatever its flags or
 * the element passed in.
 */
package edu.upc.gessi.hime.view.model.component.element;

import java.util.Date;

import javax.swing.ImageIcon;

public class InfoIModel extends InfoElement {

	public InfoIModel(Long id,String name, String description, Date date) {
		super(id,name,description,date,ElementType.IMODEL,false);
	}
	
	public MenuType getMenuType(InfoElement element) {
		return MenuType.IMODEL;
	}

	public ImageIcon getIcon(InfoElement element) {
		return new ImageIcon(InfoElement.class.getResource("/icons/tree/element/model.gif"));
	}
}

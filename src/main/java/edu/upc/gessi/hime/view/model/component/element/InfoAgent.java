/*
 * An agent node that picks its tree icon from its own flags and keeps the actor menu rules.
 */
package edu.upc.gessi.hime.view.model.component.element;

import java.util.Date;

import javax.swing.ImageIcon;

public class InfoAgent extends InfoActor {

	public InfoAgent(Long id, String name, String description, Date date) {
		super(id,name,description,date,ElementType.AGENT,false);
	}
	
	public ImageIcon getIcon(InfoElement element) {
		// The plain agent image is the default. The isA flag outside a relation wins over the
		// dependum flag, so a node with both set shows the related-agent image. The argument is
		// not consulted.
		ImageIcon icon = new ImageIcon(InfoElement.class.getResource("/icons/tree/element/agent.gif"));
		if (!isRelation() && isIsA())
			icon = new ImageIcon(InfoElement.class.getResource("/icons/tree/element/relAgent.gif"));
		else if (isDependum())
			icon = new ImageIcon(InfoElement.class.getResource("/icons/tree/element/depAgent.gif"));
		return icon;
	}
}

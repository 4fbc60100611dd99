package edu.upc.gessi.hime.persistence;

import ccistarml.ccistarmlContent;

import edu.upc.gessi.hime.domain.Actor;
import edu.upc.gessi.hime.domain.Occupies;
import edu.upc.gessi.hime.gen.CtrlPermissions;
import edu.upc.gessi.hime.gen.HiMEConstants;

import java.util.Date;

/**
 * This class will load and save the Occupies objects
 */
public class CtrlPerOccupies extends PersistenceController {

	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static CtrlPerOccupies cpo = null;

	/**
	 * Gets the occupies persistence controller.
	 * Creates the occupies persistence controller if needed
	 * 
	 * @return the occupies persistence controller
	 */
	public static CtrlPerOccupies getInstance() {
		if (cpo == null) cpo = new CtrlPerOccupies();
		return cpo;
	}
	
	/**
	 * This method will save an Occupies to an iStarML file
	 * 
	 * @param occupies
	 *            Occupies that will be saved
	 * @return the iStarML Occupies content
	 */
	public ccistarmlContent save(Occupies occupies) {
		ccistarmlContent parent;
		ccistarmlContent child;

		// Both actors must already have iStarML elements, so actors are saved before their links.
		parent = getIStarMLElement(occupies.getParent().getId());
		child = getIStarMLElement(occupies.getChild().getId());
		// The occupies link is added inside the child's element and points to the parent.
		ccistarmlContent occupies_content  = child.add_occupies(parent);

		// attribute: date
		setAttribute(occupies_content,
				"actorLink.creationDate",
				getDateFormat().format(occupies.getDate()),
				"actorLink.creationDate.mandatory",
				true,
				false);
		return occupies_content;
	}
	
	/**
	 * This method will load an iStarML Occupies
	 * to an Occupies object
	 * 
	 * @param occupies_content
	 *            the iStarML Occupies
	 * @param child
	 *            the child of the Occupies. The loader passes this argument
	 *            to avoid searching the model.
	 * @return the loaded Occupies
	 */
	public Occupies load(ccistarmlContent occupies_content,Actor child) {
		Occupies occupies = null;
		try {
			
			// The parent is resolved from the aref through getElement. If it is missing or not an
			// Actor, the exception is caught below and null is returned.
			Actor parent = (Actor) getElement(getTextValue(occupies_content,"actorLink.aref"));
			Date date =  getDateValue(occupies_content,"actorLink.creationDate");
			readFileElement(occupies_content);
			// Only permitted parent/child type pairs become relations; otherwise an error is
			// logged and null is returned.
			if (CtrlPermissions.isEnabledActorRelationType(HiMEConstants.RelationshipType.OCCUPIES, parent.getType(), child.getType())){
				// The relation is built from the child's own name, type, description and external
				// properties.
				occupies = (Occupies) getModelController().createActorRelation(parent.getId(), child.getId(), child.getName(), child.getType(), child.getDescription(), child.getExternalProperties(), HiMEConstants.RelationshipType.OCCUPIES);
				occupies.setDate(date);
			}
			else {
				String type2 = getTextValue(occupies_content,"iElementLink.type");
				String parentType2 = getCtrlConfiguration().getProperty(parent.getType().getKey());
				String childType2 = getCtrlConfiguration().getProperty(child.getType().getKey());
				// The message has the form type(parentType -> childType), with both actor types
				// given by their configured names.
				log.addError("ErrorLog.msgErrorNoPermitted",type2 + "(" + parentType2 + " -> " + childType2 + ")", getIStarMLElement(parent.getId()), getIStarMLElement(child.getId()));
			}

		} catch (Exception e) {
			System.out.println(getClass().getName() + ".load: " + e.getCause());
			// Any failure logs an element error against this content, and the method returns null.
			log.addError("ErrorLog.msgErrorElement", occupies_content);
		}		
		return occupies;
	}

}

package edu.upc.gessi.hime.persistence;

import ccistarml.ccistarmlContent;

import edu.upc.gessi.hime.domain.Actor;
import edu.upc.gessi.hime.domain.IsPartOf;
import edu.upc.gessi.hime.gen.CtrlPermissions;
import edu.upc.gessi.hime.gen.HiMEConstants;

import java.util.Date;

/**
 * This class will load and save the IsPartOf objects
 */
public class CtrlPerIsPartOf extends PersistenceController {

	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static CtrlPerIsPartOf cpipo = null;

	/**
	 * Gets the IsPartOf persistence controller.
	 * Creates the IsPartOf persistence controller if needed
	 * 
	 * @return the IsPartOf persistence controller
	 */
	public static CtrlPerIsPartOf getInstance() {
		if (cpipo == null) cpipo = new CtrlPerIsPartOf();
		return cpipo;
	}
	
	/**
	 * This method will save an IsPartOf to an iStarML file
	 * 
	 * @param isPartOf
	 *            IsPartOf that will be saved
	 * @return the iStarML IsPartOf content
	 */
	public ccistarmlContent save(IsPartOf isPartOf) {
		ccistarmlContent parent;
		ccistarmlContent child;

		// Both actors must already have iStarML elements, so actors are saved before their links.
		parent = getIStarMLElement(isPartOf.getParent().getId());
		child = getIStarMLElement(isPartOf.getChild().getId());
		// The is-part-of link is added inside the child's element and points to the parent.
		ccistarmlContent is_part_of_content  = child.add_is_part_of(parent);

		// attribute: date
		setAttribute(is_part_of_content,
				"actorLink.creationDate",
				getDateFormat().format(isPartOf.getDate()),
				"actorLink.creationDate.mandatory",
				true,
				false);
		return is_part_of_content;
	}
	
	/**
	 * This method will load an iStarML IsPartOf
	 * to an IsPartOf object
	 * 
	 * @param is_part_of_content
	 *            the iStarML IsPartOf
	 * @param child
	 *            the child of the IsPartOf. The loader passes this argument
	 *            to avoid searching the model.
	 * @return the loaded IsPartOf
	 */
	public IsPartOf load(ccistarmlContent is_part_of_content,Actor child) {
		IsPartOf isPartOf = null;
		try {
			
			// The parent is resolved from the aref through getElement. If it is missing or not an
			// Actor, the exception is caught below and null is returned.
			Actor parent = (Actor) getElement(getTextValue(is_part_of_content,"actorLink.aref"));
			Date date =  getDateValue(is_part_of_content,"actorLink.creationDate");
			readFileElement(is_part_of_content);
			// Only permitted parent/child type pairs become relations; otherwise an error is
			// logged and null is returned.
			if (CtrlPermissions.isEnabledActorRelationType(HiMEConstants.RelationshipType.IS_PART_OF, parent.getType(), child.getType())){
				// The relation is built from the child's own name, type, description and external
				// properties.
				isPartOf = (IsPartOf) getModelController().createActorRelation(parent.getId(), child.getId(), child.getName(), child.getType(), child.getDescription(), child.getExternalProperties(), HiMEConstants.RelationshipType.IS_PART_OF);
				isPartOf.setDate(date);
			}
			else {
				String type2 = getTextValue(is_part_of_content,"iElementLink.type");
				String parentType2 = getCtrlConfiguration().getProperty(parent.getType().getKey());
				String childType2 = getCtrlConfiguration().getProperty(child.getType().getKey());
				// The message has the form type(parentType -> childType), with both actor types
				// given by their configured names.
				log.addError("ErrorLog.msgErrorNoPermitted",type2 + "(" + parentType2 + " -> " + childType2 + ")", getIStarMLElement(parent.getId()), getIStarMLElement(child.getId()));
			}

		} catch (Exception e) {
			System.out.println(getClass().getName() + ".load: " + e.getCause());
			// Any failure logs an element error against this content, and the method returns null.
			log.addError("ErrorLog.msgErrorElement", is_part_of_content);
		}		
		return isPartOf;
	}

}

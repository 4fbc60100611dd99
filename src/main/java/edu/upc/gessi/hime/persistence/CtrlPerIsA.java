package edu.upc.gessi.hime.persistence;

import ccistarml.ccistarmlContent;

import edu.upc.gessi.hime.domain.Actor;
import edu.upc.gessi.hime.domain.IsA;
import edu.upc.gessi.hime.gen.CtrlPermissions;
import edu.upc.gessi.hime.gen.HiMEConstants;

import java.util.Date;

/**
 * This class will load and save the IsA objects
 */
public class CtrlPerIsA extends PersistenceController {

	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static CtrlPerIsA cpia = null;

	/**
	 * Gets the IsA persistence controller.
	 * Creates the IsA persistence controller if needed
	 * 
	 * @return the IsA persistence controller
	 */
	public static CtrlPerIsA getInstance() {
		if (cpia == null) cpia = new CtrlPerIsA();
		return cpia;
	}
	
	/**
	 * This method will save an IsA to an iStarML file
	 * 
	 * @param isA
	 *            IsA that will be saved
	 * @return the iStarML IsA content
	 */
	public ccistarmlContent save(IsA isA) {
		ccistarmlContent parent;
		ccistarmlContent child;

		// Both actors must already have iStarML elements, so actors are saved before their links.
		parent = getIStarMLElement(isA.getParent().getId());
		child = getIStarMLElement(isA.getChild().getId());
		// The is-a link is added inside the child's element and points to the parent.
		ccistarmlContent is_a_content  = child.add_is_a(parent);

		// attribute: date
		setAttribute(is_a_content,
				"actorLink.creationDate",
				getDateFormat().format(isA.getDate()),
				"actorLink.creationDate.mandatory",
				true,
				false);
		return is_a_content;
	}
	
	/**
	 * This method will load an iStarML IsA
	 * to an IsA object
	 * 
	 * @param is_a_content
	 *            the iStarML IsA
	 * @param child
	 *            the child of the IsA. The loader passes this argument
	 *            to avoid searching the model.
	 * @return the loaded IsA
	 */
	public IsA load(ccistarmlContent is_a_content,Actor child) {
		IsA isA = null;
		try {
			
			// The parent is resolved from the aref; a missing or non-Actor parent throws, is
			// caught below, and null is returned.
			Actor parent = (Actor) getElement(getTextValue(is_a_content,"actorLink.aref"));
			Date date =  getDateValue(is_a_content,"actorLink.creationDate");
			readFileElement(is_a_content);
			// Only permitted parent/child type pairs become relations; otherwise an error is
			// logged and null is returned.
			if (CtrlPermissions.isEnabledActorRelationType(HiMEConstants.RelationshipType.IS_A, parent.getType(), child.getType())){
				// The relation takes the child's own name, type, description and external
				// properties.
				isA = (IsA) getModelController().createActorRelation(parent.getId(), child.getId(), child.getName(), child.getType(), child.getDescription(), child.getExternalProperties(), HiMEConstants.RelationshipType.IS_A);
				isA.setDate(date);
			}
			else {
				String type2 = getTextValue(is_a_content,"iElementLink.type");
				String parentType2 = getCtrlConfiguration().getProperty(parent.getType().getKey());
				String childType2 = getCtrlConfiguration().getProperty(child.getType().getKey());
				// The message reads type(parentType -> childType), with actor types given by their
				// configured names.
				log.addError("ErrorLog.msgErrorNoPermitted",type2 + "(" + parentType2 + " -> " + childType2 + ")", getIStarMLElement(parent.getId()), getIStarMLElement(child.getId()));
			}

		} catch (Exception e) {
			System.out.println(getClass().getName() + ".load: " + e.getCause());
			// Any failure is logged against this content, and null is returned.
			log.addError("ErrorLog.msgErrorElement", is_a_content);
		}		
		return isA;
	}

}

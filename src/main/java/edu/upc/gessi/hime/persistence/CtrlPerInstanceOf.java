package edu.upc.gessi.hime.persistence;

import ccistarml.ccistarmlContent;

import edu.upc.gessi.hime.domain.Actor;
import edu.upc.gessi.hime.domain.InstanceOf;
import edu.upc.gessi.hime.gen.CtrlPermissions;
import edu.upc.gessi.hime.gen.HiMEConstants;

import java.util.Date;

/**
 * This class will load and save the InstanceOf objects
 */
public class CtrlPerInstanceOf extends PersistenceController {

	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static CtrlPerInstanceOf cpio = null;

	/**
	 * Gets the InstanceOf persistence controller.
	 * Creates the InstanceOf persistence controller if needed
	 * 
	 * @return the InstanceOf persistence controller
	 */
	public static CtrlPerInstanceOf getInstance() {
		if (cpio == null) cpio = new CtrlPerInstanceOf();
		return cpio;
	}
	
	/**
	 * This method will save an InstanceOf to an iStarML file
	 * 
	 * @param instanceOf
	 *            InstanceOf that will be saved
	 * @return the iStarML InstanceOf content
	 */
	public ccistarmlContent save(InstanceOf instanceOf) {
		ccistarmlContent parent;
		ccistarmlContent child;

		// Both actors must already have iStarML elements, so actors are saved before their links.
		parent = getIStarMLElement(instanceOf.getParent().getId());
		child = getIStarMLElement(instanceOf.getChild().getId());
		// The link is added inside the child's element and points to the parent.
		ccistarmlContent instance_of_content  = child.add_instance_of(parent);

		// attribute: date
		setAttribute(instance_of_content,
				"actorLink.creationDate",
				getDateFormat().format(instanceOf.getDate()),
				"actorLink.creationDate.mandatory",
				true,
				false);
		return instance_of_content;
	}
	
	/**
	 * This method will load an iStarML InstanceOf
	 * to an InstanceOf object
	 * 
	 * @param instanceOf_content
	 *            the iStarML InstanceOf
	 * @param child
	 *            the child of the InstanceOf. The loader passes this argument
	 *            to avoid searching the model.
	 * @return the loaded InstanceOf
	 */
	public InstanceOf load(ccistarmlContent instanceOf_content,Actor child) {
		InstanceOf instanceOf = null;
		try {
			
			// The parent is resolved from the aref through getElement. If it is missing or not an
			// Actor, the exception is caught below and null is returned.
			Actor parent = (Actor) getElement(getTextValue(instanceOf_content,"actorLink.aref"));
			Date date =  getDateValue(instanceOf_content,"actorLink.creationDate");
			readFileElement(instanceOf_content);
			// Only permitted parent/child type pairs become relations; otherwise an error is
			// logged and null is returned.
			if (CtrlPermissions.isEnabledActorRelationType(HiMEConstants.RelationshipType.INSTANCE_OF, parent.getType(), child.getType())){
				// The relation is built from the child's own name, type, description and external
				// properties.
				instanceOf = (InstanceOf) getModelController().createActorRelation(parent.getId(), child.getId(), child.getName(), child.getType(), child.getDescription(), child.getExternalProperties(), HiMEConstants.RelationshipType.INSTANCE_OF);
				instanceOf.setDate(date);
			}
			else {
				String type2 = getTextValue(instanceOf_content,"iElementLink.type");
				String parentType2 = getCtrlConfiguration().getProperty(parent.getType().getKey());
				String childType2 = getCtrlConfiguration().getProperty(child.getType().getKey());
				// The message has the form type(parentType -> childType), with both actor types
				// given by their configured names.
				log.addError("ErrorLog.msgErrorNoPermitted",type2 + "(" + parentType2 + " -> " + childType2 + ")", getIStarMLElement(parent.getId()), getIStarMLElement(child.getId()));
			}

		} catch (Exception e) {
			System.out.println(getClass().getName() + ".load: " + e.getCause());
			// Any failure logs an element error against this content, and the method returns null.
			log.addError("ErrorLog.msgErrorElement", instanceOf_content);
		}		
		return instanceOf;
	}

}

package edu.upc.gessi.hime.persistence;

import ccistarml.ccistarmlContent;

import edu.upc.gessi.hime.domain.Actor;
import edu.upc.gessi.hime.domain.Plays;
import edu.upc.gessi.hime.gen.CtrlPermissions;
import edu.upc.gessi.hime.gen.HiMEConstants;

import java.util.Date;

/**
 * This class will load and save the Plays objects
 */
public class CtrlPerPlays extends PersistenceController {

	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static CtrlPerPlays cpp = null;

	/**
	 * Gets the plays persistence controller.
	 * Creates the plays persistence controller if needed
	 * 
	 * @return the plays persistence controller
	 */
	public static CtrlPerPlays getInstance() {
		if (cpp == null) cpp = new CtrlPerPlays();
		return cpp;
	}
	
	/**
	 * This method will save a Plays to an iStarML file
	 * 
	 * @param plays
	 *            Plays that will be saved
	 * @return the iStarML Plays content
	 */
	public ccistarmlContent save(Plays plays) {
		ccistarmlContent parent;
		ccistarmlContent child;

		// Both actors must already have iStarML elements, so actors are saved before their links.
		parent = getIStarMLElement(plays.getParent().getId());
		child = getIStarMLElement(plays.getChild().getId());
		// The plays link is added inside the child's element and points to the parent.
		ccistarmlContent plays_content  = child.add_plays(parent);

		// attribute: date
		setAttribute(plays_content,
				"actorLink.creationDate",
				getDateFormat().format(plays.getDate()),
				"actorLink.creationDate.mandatory",
				true,
				false);
		return plays_content;
	}
	
	/**
	 * This method will load an iStarML Plays
	 * to a Plays object
	 * 
	 * @param plays_content
	 *            the iStarML Plays
	 * @param child
	 *            the child of the Plays. The loader passes this argument
	 *            to avoid searching the model.
	 * @return the loaded Plays
	 */
	public Plays load(ccistarmlContent plays_content,Actor child) {
		Plays plays = null;
		try {
			
			// The parent is resolved from the aref; a missing or non-Actor parent throws, is
			// caught below, and null is returned.
			Actor parent = (Actor) getElement(getTextValue(plays_content,"actorLink.aref"));
			Date date =  getDateValue(plays_content,"actorLink.creationDate");
			readFileElement(plays_content);
			// Only permitted parent/child type pairs become relations; otherwise an error is
			// logged and null is returned.
			if (CtrlPermissions.isEnabledActorRelationType(HiMEConstants.RelationshipType.PLAYS, parent.getType(), child.getType())){
				// The relation takes the child's own name, type, description and external
				// properties.
				plays = (Plays) getModelController().createActorRelation(parent.getId(), child.getId(), child.getName(), child.getType(), child.getDescription(), child.getExternalProperties(), HiMEConstants.RelationshipType.PLAYS);
				plays.setDate(date);
			}
			else {
				String type2 = getTextValue(plays_content,"iElementLink.type");
				String parentType2 = getCtrlConfiguration().getProperty(parent.getType().getKey());
				String childType2 = getCtrlConfiguration().getProperty(child.getType().getKey());
				// The message reads type(parentType -> childType), with actor types given by their
				// configured names.
				log.addError("ErrorLog.msgErrorNoPermitted",type2 + "(" + parentType2 + " -> " + childType2 + ")", getIStarMLElement(parent.getId()), getIStarMLElement(child.getId()));
			}

		} catch (Exception e) {
			System.out.println(getClass().getName() + ".load: " + e.getCause());
			// Any failure is logged against this content, and null is returned.
			log.addError("ErrorLog.msgErrorElement", plays_content);
		}		
		return plays;
	}

}

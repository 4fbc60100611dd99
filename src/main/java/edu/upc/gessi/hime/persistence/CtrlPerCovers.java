/*
 * Converts a covers relation between two actors to and from iStarML content through a lazily
 * created singleton. save looks up the iStarML nodes already registered for the covered (parent)
 * and coverer (child) actors, links them and stamps a creation date. load is called with the
 * coverer actor. It resolves the covered actor from the link's aref and checks the permission
 * table for that relation. Only then does it ask the model controller to create the relation. Both
 * directions depend on the element registry in PersistenceController, so both actors must be
 * registered first.
 */
package edu.upc.gessi.hime.persistence;

import ccistarml.ccistarmlContent;

import edu.upc.gessi.hime.domain.Actor;
import edu.upc.gessi.hime.domain.Covers;
import edu.upc.gessi.hime.gen.CtrlPermissions;
import edu.upc.gessi.hime.gen.HiMEConstants;

import java.util.Date;

public class CtrlPerCovers extends PersistenceController {
	
	private static CtrlPerCovers cpc;
	
	/**
	 * Gets the only instance of this class.
	 * 
	 * @return the only instance of this class
	 */
	public static CtrlPerCovers getInstance() {
		if (cpc == null) cpc = new CtrlPerCovers();
		return cpc;
	}
	
	public ccistarmlContent save(Covers covers) {
		ccistarmlContent covered = getIStarMLElement(covers.getParent().getId());
		ccistarmlContent coverer = getIStarMLElement(covers.getChild().getId());
		// The link is added on the coverer's node and points at the covered node.
		ccistarmlContent actorLink = coverer.add_covers(covered);
		setAttribute(
			actorLink,
			"actorLink.creationDate",
			getDateFormat().format(covers.getDate()),
			"actorLink.creationDate.mandatory",
			true,
			false
		);
		return actorLink;
	}
	
	/**
	 * Returns null when the relation is not permitted or when any step throws; in both cases an
	 * error is logged rather than propagated.
	 */
	public Covers load(ccistarmlContent content, Actor actor) {
		Covers covers = null;
		try {
			String actorId = getTextValue(content, "actorLink.aref");
			Actor covered = (Actor)getElement(actorId);
			Date creationDate = getDateValue(content, "actorLink.creationDate");
			readFileElement(content);
			// The permission check takes the covered actor's type first and the coverer's type
			// second.
			if (!CtrlPermissions.isEnabledActorRelationType(HiMEConstants.RelationshipType.COVERS, covered.getType(), actor.getType())) {
				String relationshipType = getTextValue(content, "iElementLink.type");
				String coveredType = getCtrlConfiguration().getProperty(covered.getType().getKey());
				String covererType = getCtrlConfiguration().getProperty(actor.getType().getKey());
				log.addError("ErrorLog.msgErrorNoPermitted", relationshipType + "(" + coveredType + " -> " + covererType + ")", getIStarMLElement(covered.getId()), getIStarMLElement(actor.getId()));
			} else {
				covers = (Covers)getModelController().createActorRelation(covered.getId(), actor.getId(), actor.getName(), actor.getType(), actor.getDescription(), actor.getExternalProperties(), HiMEConstants.RelationshipType.COVERS);
				covers.setDate(creationDate);
			}
		} catch (Exception e) {
			System.out.println(getClass().getName() + ".load: " + e.getCause());
			log.addError("ErrorLog.msgErrorElement", content);
		}
		return covers;
	}
	
	
}

package edu.upc.gessi.hime.persistence;

import ccistarml.ccistarmlContent;

import edu.upc.gessi.hime.domain.Actor;
import edu.upc.gessi.hime.domain.IModel;
import edu.upc.gessi.hime.gen.HiMEConstants;
import edu.upc.gessi.hime.gen.Utils;

import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 
 * Class used as a controller between the data structure of the ccistarml library 
 *and the {@link edu.upc.gessi.hime.domain.Actor Actor} representation.
 *
 *<p>
 *	The format corresponding to the actor tag is as follows:
 *
 *<pre>
 *&#60;actor&#62;
 *		&#60;actor.id iref="ID"/&#62;
 *		&#60;actor.name/&#62;
 *		&#60;actor.type/&#62;
 *		&#60;actor.description/&#62;
 *		&#60;actor.creationDate/&#62;
 *		&#60;actor.externalProperies/&#62;
 *		&#60;actorLink/&#62;
 *&#60;/actor&#62;
 *</pre>
 *</p>
 *<p>
 *	The actor.externalProperties tag contains a list of other explicit external properties
 *  attached to the actor element.
 * 
 *  The format corresponding to the externalProperty tag is as follows:
 *  
 *  <pre>
 *  &#60;externalProperty&#62;
 *			&#60;extName/&#62;
 *			&#60;extVal/&#62;
 *  &#60;/externalProperty&#62;
 *  </pre>
 * </p>
 *
 *@see edu.upc.gessi.hime.domain.Actor
 */
public class CtrlPerActor extends PersistenceController {
	/**
	 * variable used to store the unique instance of this class
	 */
	private static CtrlPerActor cpa; 
	
	/**
	 * Returns the unique instance of {@link edu.upc.gessi.hime.persistence.CtrlPerActor CtrlPerActor}.
	 * 
	 * 
	 * @return The unique instance of the class
	 */
	public static CtrlPerActor getInstance(){ 
		// The instance is created on the first call and reused afterwards.
		if (cpa == null) { 
			cpa = new CtrlPerActor(); 
		} 
		return cpa; 
	}

	/**
	 * This method is called when a {@link edu.upc.gessi.hime.domain.Actor Actor} has to be saved. 
	 * 
	 * The method stores all the information corresponding to the actor into the
	 * data structure of the model it belongs to.
	 * 
	 * @param iom the model containing the actor
	 * @param actor the actor that is wanted to be saved
	 * @return The data structure generated for the given actor
	 */
	public ccistarmlContent save(ccistarmlContent iom, Actor actor){
		//Get actor structure
		ccistarmlContent resEl  = iom.add_actor(actor.getName());
		
		// The type is written through getKey, which is the same string that ActorType.getActorType
		// looks up when loading.
		setAttribute(resEl, "actor.type", actor.getType().getKey(), "actor.type.mandatory", true, true);
		setAttribute(resEl, "actor.description", actor.getDescription(), "actor.description.mandatory", true, false);
		setAttribute(resEl, "actor.creationDate", getDateFormat().format(actor.getDate()), "actor.creationDate.mandatory", true, false);
		
		addExternalProperties(resEl, actor);
		
		addElement(actor.getId(), actor, resEl);
		return resEl;
	}

	/**
	 * This method is called when a  {@link edu.upc.gessi.hime.domain.Actor Actor} has to be loaded. 
	 * 
	 * This method allows obtaining the information corresponding to the given actor,
	 * and assigning it to other internal mechanisms.
	 * 
	 * @param par the data structure to load
	 * @param m the model the actor belongs to
	 * @return the actor generated to be assigned to the model
	 */
	public Actor load(ccistarmlContent par, IModel m) {
		Actor a = null;
		try {
			readFileElement(par);
			
			String name = getTextValue(par, "actor.name");
			String typeKey = getTextValue(par, "actor.type");
			
			// A missing type passes this check and later becomes GENERIC through getActorType. An
			// unknown type logs an error, and null is returned.
			if (typeKey != null && !CtrlPerIStarML.getInstance().getActorTypes().contains(typeKey)){
				log.addError("ErrorLog.msgErrorActorType", par);
			}
			else{
				String description = getTextValue(par, "actor.description");
				Date fDate = getDateValue(par, "actor.creationDate");
				
				// External properties
				LinkedList lstExtProps = getExternalProperties(par, 
						getCtrlConfiguration().getProperty("actor.name"), 
						getCtrlConfiguration().getProperty("actor.id"), 
						getCtrlConfiguration().getProperty("actor.iref"), 
						getCtrlConfiguration().getProperty("actor.aref"), 
						getCtrlConfiguration().getProperty("actor.type"), 
						getCtrlConfiguration().getProperty("actor.description"), 
						getCtrlConfiguration().getProperty("actor.creationDate"));
				
				// Create Actor
				a = getModelController().createActor(m.getId(), name, HiMEConstants.ActorType.getActorType(typeKey), description, lstExtProps);
				a.setDate(fDate);
				
				String id = getTextValue(par, "actor.id");
				addElement(a.getId(), a, id, par);
				
				// Every actorLink is read, one for each relationship made towards this actor.
				List<?> contingut = par.get_content_by_tagName(getCtrlConfiguration().getProperty("actorLink.tag"));
				for (int l = 0; contingut != null && l < contingut.size(); l++) {
					ccistarmlContent link = (ccistarmlContent) contingut.get(l);
					readFileElement(link);
					
					if (getCtrlConfiguration().getProperty("isA").equals(getTextValue(link, "actorLink.type"))) {
						// The link is queued rather than loaded now, so its targets can be read
						// first. The queued call is matched by reflection on the name "load" and
						// on the runtime types of the link and the actor.
						Utils.addDelayedExecutionMethod(CtrlPerIsA.getInstance(), "load", link, a);
					}
					else if (getCtrlConfiguration().getProperty("instanceOf").equals(getTextValue(link, "actorLink.type"))) {
						Utils.addDelayedExecutionMethod(CtrlPerInstanceOf.getInstance(), "load", link, a);
					}
					else if (getCtrlConfiguration().getProperty("isPartOf").equals(getTextValue(link, "actorLink.type"))) {
						Utils.addDelayedExecutionMethod(CtrlPerIsPartOf.getInstance(), "load", link, a);
					}
					else if (getCtrlConfiguration().getProperty("plays").equals(getTextValue(link, "actorLink.type"))) {
						Utils.addDelayedExecutionMethod(CtrlPerPlays.getInstance(), "load", link, a);
					}
					else if (getCtrlConfiguration().getProperty("covers").equals(getTextValue(link, "actorLink.type"))) {
						Utils.addDelayedExecutionMethod(CtrlPerCovers.getInstance(), "load", link, a);
					}
					else if (getCtrlConfiguration().getProperty("occupies").equals(getTextValue(link, "actorLink.type"))) {
						Utils.addDelayedExecutionMethod(CtrlPerOccupies.getInstance(), "load", link, a);
					}
					else{
						log.addError("ErrorLog.msgErrorActorLinkType",link);
					}
				}
				
				contingut = par.get_content_by_tagName(getCtrlConfiguration().getProperty("actor.boudary.tag"));
				if (contingut != null && !contingut.isEmpty()) {
					// Only the first boundary tag is used.
					readFileElement((ccistarmlContent) contingut.get(0));
					
					// Per a cada element SRElement de dins:
					List<?> contingutElement = ((ccistarmlContent) contingut.get(0)).get_content_by_tagName(getCtrlConfiguration().getProperty("iElement.tag"));
					if (contingutElement != null) {
						// ids referenced by inner links; those elements are loaded through the links
						Set<String> elementsProcessed = new HashSet<String>();
						ccistarmlContent element;
						String idReferenced;
						// First pass: every element id in the boundary is registered, and every id
						// referenced by a sibling's inner link is collected.
						for (int i = contingutElement.size() - 1 ; i >= 0; i--) {
							element = (ccistarmlContent) contingutElement.get(i);
							String ref = getTextValue(element, "iElement.id");
							System.out.println("boundary element ID: " + ref);
							if (ref != null) {
								addElement(ref, element);
							}
							
							List<?> lstNodeLinks = element.get_content_by_tagName(getCtrlConfiguration().getProperty("iElementLink.tag"));
							if (lstNodeLinks != null) {  
								for (int j = lstNodeLinks.size() - 1; j >=0 ; j--) {
									ccistarmlContent ele = (ccistarmlContent) lstNodeLinks.get(j);	
									idReferenced = getTextValue(ele, "iElementLink.iref");
									if (idReferenced != null) {
										elementsProcessed.add(idReferenced);
									}
								}
							}
						}
						
						// Second pass: only elements that no sibling link references are loaded
						// here. Elements without an id are always loaded. For example, if A has a
						// link to B, only A is loaded here, and B is reached through A's link.
						for(int i=contingutElement.size()-1;i>=0;i--){
							element = (ccistarmlContent) contingutElement.get(i);
							String ref = getTextValue(element, "iElement.id");
							if (ref == null || !elementsProcessed.contains(ref)) {
								CtrlPerSRElement.getInstance().load(element, a);
							}
						}
					}
					
				}
				
				
				
			}
			
		}
		catch(Exception e){
			// If the failure happens after createActor, the partly loaded actor is still returned
			// alongside the logged error.
			System.out.println(getClass().getName() + ".load: " + e.getCause());
			log.addError("ErrorLog.msgErrorElement", par);
		}
		return a;
	}
}

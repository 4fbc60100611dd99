package edu.upc.gessi.hime.persistence;

import ccistarml.ccistarmlContent;

import edu.upc.gessi.hime.domain.Actor;
import edu.upc.gessi.hime.domain.Contribution;
import edu.upc.gessi.hime.domain.Element;
import edu.upc.gessi.hime.domain.SRElement;
import edu.upc.gessi.hime.gen.CtrlPermissions;
import edu.upc.gessi.hime.gen.HiMEConstants;
import edu.upc.gessi.hime.gen.Utils;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Class used as a controller between the data structure of the ccistarml library 
 *and the {@link edu.upc.gessi.hime.domain.Contribution Contribution} representation.
 *
 * 
 * <p>
 * The format corresponding to the contribution link tag is as follows:
 *  
 *  <pre>
 *  &#60;iElementLink&#62;
 *			&#60;iElementLink.iref/&#62;
 *			&#60;iElementLink.aref/&#62;
 *			&#60;iElementLink.type/&#62;
 *			&#60;iElementLink.value/&#62;
 *			&#60;iElementLink.creationDate/&#62;
 * 			&#60;/iElementLink&#62;
 *  </pre> 
 * 
 * When the iElementLink.iref parameter is not present, the iElement tags contained
 * in the iElementLink are loaded as the elements on the other side of the contribution.
 * </p>
 *
 * @see edu.upc.gessi.hime.domain.Contribution
 */
public class CtrlPerContribution extends PersistenceController {
	
	/**
	 * variable used to store the unique instance of this class
	 */
	private static CtrlPerContribution cpc; 
	
	/**
	 * Returns the unique instance of {@link edu.upc.gessi.hime.persistence.CtrlPerContribution CtrlPerContribution}.
	 * 
	 * 
	 * @return The unique instance of the class
	 */
	public static CtrlPerContribution getInstance(){ 
		// The instance is created on the first call and reused afterwards.
		if (cpc == null) { 
			cpc = new CtrlPerContribution(); 
		} 
		return cpc; 
	}

	/**
	 * This method is called when a {@link edu.upc.gessi.hime.domain.Contribution Contribution} has to be saved. 
	 * 
	 * The method stores all the information corresponding to the contribution into the corresponding
	 * model file, following the given data structures.
	 * 
	 * @param resEl the data structure corresponding to the main element (actor or element)
	 * @param relEl the data structure corresponding to the depended element
	 * @param c the contribution that is wanted to be saved
	 * @return The data structure generated for the given contribution
	 */
	public ccistarmlContent save(ccistarmlContent resEl, ccistarmlContent relEl, Contribution c){
		// The contribution's type string is passed along with the dependee structure when the link
		// is added to the main element.
		ccistarmlContent par = resEl.add_contribution(relEl, c.getType());
		
		setAttribute(par, "iElementLink.creationDate", getDateFormat().format(c.getDate()), "iElementLink.creationDate.mandatory", true, false);
		
		return par;
	}

	/**
	 * This method is called when a  {@link edu.upc.gessi.hime.domain.Contribution Contribution} has to be loaded. 
	 * 
	 * This method allows obtaining the information corresponding to the given contribution,
	 * and assigning it to other internal mechanisms.
	 * 
	 * @param par the element to load
	 * @param e the element that contains the contribution
	 * @return the element in the other side of the contribution
	 */
	public SRElement load(ccistarmlContent par, Element e) {
		SRElement res = null;
		ccistarmlContent el;
		try {
			String iref = getTextValue(par, "iElementLink.iref");
			readFileElement(par);
			String type = getTextValue(par, "iElementLink.value");
			// A value outside the configured contribution types loads nothing, and null is
			// returned.
			if (!CtrlPerIStarML.getInstance().getContributionTypes().contains(type)){
				log.addError("ErrorLog.msgErrorContributionType", par);
			}
			else {
				if (iref != null) {
					// there is an iref
					// this is the ccistarmlContent that contains the iElement
					el = getIStarMLElement(iref);
					res = loadContribution(par, el, e);
				} 
				else {
					// if the iref is null, there may be two possible causes:
					// (1) no iElement parameter
					// (2) there is a iElement as a inner tag
					List<?> contingut = par.get_content_by_tagName(getCtrlConfiguration().getProperty("iElement.tag"));
					if (contingut != null && !contingut.isEmpty()) {
						// The ccistarmlContent is in a inner tag
						for (int i = contingut.size() - 1; i >= 0; i--) {	
							el = (ccistarmlContent) contingut.get(i);
							res = loadContribution(par, el, e);
						}
					}
					// otherwise there is no iElement information and the link is ignored
				}
			}
		}
		catch(Exception ex){
			System.out.println(getClass().getName() + ".load: " + ex.getCause());
			log.addError("ErrorLog.msgErrorElement", par);
		}
		return res;
	}
	
	/**
	 * Auxiliary method used by the load to create an analyze an iElement, and create the 
	 * corresponding {@link edu.upc.gessi.hime.domain.Contribution Contribution}.
	 * 
	 * @param par the element which contains the contribution 
	 * @param la the iElement referenced
	 * @param e  the element which contains the contribution
	 * @return the element in the other side of the contribution
	 */
	private SRElement loadContribution(ccistarmlContent par, ccistarmlContent la, Element e) {
		System.out.println("loadContribution");
		SRElement res;
		String type = getTextValue(par, "iElementLink.value");
		Date fDate = getDateValue(par, "iElementLink.creationDate");
		readFileElement(par);

		String name = getTextValue(la, "iElement.name");
		// An element of the contributing element's actor with the same name is reused. In that
		// case no new element is created or registered under this file id.
		Actor owner = ((SRElement) e).getBelongsTo();
		res = owner.getSRElement(name);
		String id = getTextValue(la, "iElement.id");
		String elType = getTextValue(la, "iElement.type");
		// Only an element created plainly here gets the links of la loaded below.
		boolean created = false;
		
		// An is-a element is created, with its links, by its is-a loader, as in CtrlPerSRElement.load.
		List<?> lstLinks = la.get_content_by_tagName(getCtrlConfiguration().getProperty("iElementLink.tag"));
		for (int i = lstLinks.size() - 1; res == null && i >= 0; i--) {
			ccistarmlContent link = (ccistarmlContent) lstLinks.get(i);
			String value = getTextValue(link, "iElementLink.value");
			if (getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_LINK_VALUE_EXTEND).equals(value)) res = CtrlPerExtend.getInstance().load(link, la, owner).getChild();
			else if (getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_LINK_VALUE_REFINE).equals(value)) res = CtrlPerRefine.getInstance().load(link, la, owner).getChild();
			else if (getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_LINK_VALUE_REDEFINE).equals(value)) res = CtrlPerRedefine.getInstance().load(link, la, owner).getChild();
		}
		
		if (res == null) {
			if (!CtrlPerIStarML.getInstance().getIElementTypes().contains(elType)){
				log.addError("ErrorLog.msgErrorIElementType", la);
			}
			else{
				String description = getTextValue(la, "iElement.description");
				Date fDateRel = getDateValue(la, "iElement.creationDate");
				
				// External properties
				LinkedList lstExtProps = getExternalProperties(la, 
						getCtrlConfiguration().getProperty("iElement.name"), 
						getCtrlConfiguration().getProperty("iElement.id"), 
						getCtrlConfiguration().getProperty("iElement.iref"), 
						getCtrlConfiguration().getProperty("iElement.aref"), 
						getCtrlConfiguration().getProperty("iElement.type"), 
						getCtrlConfiguration().getProperty("iElement.description"), 
						getCtrlConfiguration().getProperty("iElement.creationDate"));
				
				// Guardar elements (cridar al constructor de l'element)
				Long dist = null;
				// The new element belongs to the containing actor, or to the actor that owns the
				// containing element.
				if (e instanceof Actor) {
					dist = ((Actor) e).getId();
					((Actor) e).getName();
				} else {
					dist = ((SRElement) e).getBelongsTo().getId();
					((SRElement) e).getName();
				}
				res = getModelController().createRootSRElement(dist, name, elType, description, lstExtProps);
				created = true;
				
				
				res.setDate(fDateRel);
				// Only newly created elements are registered, which links the model id to the file
				// id.
				addElement(res.getId(), res, id, la);
			}
		}
		else{
			System.out.println("El node ya estava al model, s'ha buscat: " + name);
			// Its links were loaded with it, so those of this copy are only marked as read.
			readCopy(la);
		}
		
		readFileElement(la);
		// An element of an unknown type was logged above and nothing is linked to it.
		if (res == null) return res;
		// If the contribution is enabled...
		SRElement origin = (SRElement) e;
		// When the combination of types is not permitted, an error naming both endpoints is
		// logged, no link is created, and res is still returned.
		if (!CtrlPermissions.isEnabledLinkType(HiMEConstants.LinkType.CONTRIBUTION, origin.getType(), res.getType())) {
			String keyLinkType = getTextValue(par, "iElementLink.type");
			String originType = getCtrlConfiguration().getProperty(origin.getType().getKey());
			String targetType = getCtrlConfiguration().getProperty(res.getType().getKey());
			log.addError("ErrorLog.msgErrorNoPermitted", keyLinkType + "(" + originType + " -> " + targetType + ")", getIStarMLElement(origin.getId()), la);
		}
		else{
			System.out.println("Combinaci\u00f3 OK: " + type);
			getModelController().createContributionLink(e.getId(), res.getId(), type);
			// The creation date is set on the link that was just created from e to res.
			res.getParentLinks(e.getId()).setDate(fDate);
			
			// analyze the links contained in the referenced iElement, unless the element was reused
			// (it has them already) or made by its is-a loader (which loaded them)
			List<?> contingut = la.get_content_by_tagName(getCtrlConfiguration().getProperty("iElementLink.tag"));
			if (created && contingut != null && !contingut.isEmpty()) {
				ccistarmlContent link;
				// Per a cada link:
				for(int i=contingut.size()-1;i>=0;i--){	
					link = (ccistarmlContent) contingut.get(i);
					if (getCtrlConfiguration().getProperty("meansEnd").equals(getTextValue(link, "iElementLink.type"))) {
						CtrlPerMeansEnd.getInstance().load(link, res);
					}
					else if (getCtrlConfiguration().getProperty("decomposition").equals(getTextValue(link, "iElementLink.type"))) {
						CtrlPerDecomposition.getInstance().load(link, res);
					}
					else if (getCtrlConfiguration().getProperty("contribution").equals(getTextValue(link, "iElementLink.type"))) {
						// Nested contributions are queued instead of recursing here. They run when
						// the delayed queue is executed, with res as the containing element.
						Utils.addDelayedExecutionMethod(getInstance(), "load", link, res);
					}
					else{
						log.addError("ErrorLog.msgErrorIElementLinkType", link);
					}
				}
			}
			
		}
		
		return res;
	}

	/**
	 * Marks the links of the copy of a reused iElement, and the copies of the elements they lead
	 * to, as read. An is-a link leads to an element stored on its own, which is not followed.
	 * 
	 * @param la the copy of the reused iElement
	 */
	private void readCopy(ccistarmlContent la) {
		List<?> links = la.get_content_by_tagName(getCtrlConfiguration().getProperty("iElementLink.tag"));
		for (int i = links.size() - 1; i >= 0; i--) {
			ccistarmlContent link = (ccistarmlContent) links.get(i);
			readFileElement(link);
			ccistarmlContent child = getIStarMLElement(getTextValue(link, "iElementLink.iref"));
			if (child != null && !getCtrlConfiguration().getProperty("isA").equals(getTextValue(link, "iElementLink.type"))) {
				readFileElement(child);
				readCopy(child);
			}
		}
	}
}

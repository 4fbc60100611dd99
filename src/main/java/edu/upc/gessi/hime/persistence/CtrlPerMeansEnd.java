package edu.upc.gessi.hime.persistence;

import ccistarml.ccistarmlContent;

import edu.upc.gessi.hime.domain.Element;
import edu.upc.gessi.hime.domain.MeansEnd;
import edu.upc.gessi.hime.domain.SRElement;
import edu.upc.gessi.hime.gen.CtrlPermissions;
import edu.upc.gessi.hime.gen.HiMEConstants;
import edu.upc.gessi.hime.gen.Utils;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * This class will load and save the MeansEnd objects
 */
public class CtrlPerMeansEnd extends PersistenceController {

	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static CtrlPerMeansEnd cpme = null;

	/**
	 * Gets the means-end persistence controller.
	 * Creates the means-end persistence controller if needed
	 * 
	 * @return the means-end persistence controller
	 */
	public static CtrlPerMeansEnd getInstance() {
		if (cpme == null) {
			cpme = new CtrlPerMeansEnd();
		}
		return cpme;
	}

	/**
	 * Method will save the means-end relationship between parent and child,
	 * simply by nesting child within parent.
	 *
	 * @param parent
	 *            the parent iStarML element content
	 * @param child
	 *            the child iStarML element content
	 * @param means_end
	 *            the means-end to save
	 * @return the means-end iStarML content
	 */
	public ccistarmlContent save(ccistarmlContent parent, ccistarmlContent child,
			MeansEnd means_end) {
		// Unlike actor links, the means-end is added inside the parent and nests the child.
		ccistarmlContent means_end_content = parent.add_means_end(child);
		
		// attribute: date
		setAttribute(means_end_content,
				"iElementLink.creationDate",
				getDateFormat().format(means_end.getDate()),
				"iElementLink.creationDate.mandatory",
				true,
				false);
		
		return means_end_content;
	}

	/**
	 * This method loads the means-end children it finds and creates the linked objects.
	 * It needs as parameter the parent where the child(ren) needs to be linked.
	 *
	 * @param means_end_content the means-end iStarML content
	 * @param parent the parent element
	 * @return the last loaded child element
	 */
	public SRElement load(ccistarmlContent means_end_content, Element parent) {
		SRElement child = null;
		try {
			// An iref means the child is referenced by id. Without it, the children are inline
			// iElement tags inside the link.
			String iref = getTextValue(means_end_content, "iElementLink.iref");
			readFileElement(means_end_content);

			if (iref != null) {
				// simple means-end relation
				ccistarmlContent temp_element = getIStarMLElement(iref);
				child = loadMeansEnd(means_end_content, temp_element, parent);
			}
			else {
				// more structural relations
				List temp_element_list = means_end_content.get_content_by_tagName(getCtrlConfiguration().getProperty("iElement.tag"));
				if ((temp_element_list != null) && !temp_element_list.isEmpty()) {
					// Walked from last to first. With inline children A, B, C, the loads run C, B,
					// A, and the returned child is A's. An empty or absent list returns null with
					// no error logged.
					for (int i = (temp_element_list.size() - 1); i >= 0; i--) {
						ccistarmlContent temp_element = (ccistarmlContent) temp_element_list.get(i);
						child = loadMeansEnd(means_end_content, temp_element, parent);
					}
				}
			}

		} catch (Exception e) {
			// Errors from either branch, including a parent that is not an SRElement, are logged
			// against the link content. The method then returns whatever child was loaded before
			// the failure.
			System.out.println(getClass().getName() + ".load: " + e.getCause());
			log.addError("ErrorLog.msgErrorElement", means_end_content);
		}
		return child;
	}

	/**
	 * Creates the means-end relation
	 *
	 * @param means_end_content the iStarML meansEnd
	 * @param temp_element the child iStarML element content
	 * @param parent the parent element
	 * @return the created child element
	 */
	private SRElement loadMeansEnd(ccistarmlContent means_end_content, ccistarmlContent temp_element, Element parent) {
		SRElement child = null;
		String childId = getTextValue(temp_element, "iElement.id");
		String childName = getTextValue(temp_element, "iElement.name");
		String childType = getTextValue(temp_element, "iElement.type");

		// Types not in the configured intentional element list are logged and yield null without
		// creating anything.
		if (CtrlPerIStarML.getInstance().getIElementTypes().contains(childType)) {

			String description = getTextValue(temp_element, "iElement.description");
			Date date =  getDateValue(temp_element,"iElement.creationDate");
			LinkedList externalProperties = getExternalProperties(
							temp_element,
							getCtrlConfiguration().getProperty("iElement.name"),
							getCtrlConfiguration().getProperty("iElement.id"),
							getCtrlConfiguration().getProperty("iElement.iref"),
							getCtrlConfiguration().getProperty("iElement.aref"),
							getCtrlConfiguration().getProperty("iElement.type"),
							getCtrlConfiguration().getProperty("iElement.description"),
							getCtrlConfiguration().getProperty("iElement.creationDate")
					);
			
			readFileElement(temp_element);

			// The parent must be an SRElement. childType is already known to be a configured type
			// here.
			if (CtrlPermissions.isEnabledLinkType(HiMEConstants.LinkType.MEANS_END, ((SRElement)parent).getType(), HiMEConstants.IntentionalType.getIntentionalType(childType))){
				child = getModelController().createMeansEndSRElement(parent.getId(), childName, childType, description, externalProperties);
				// The element takes its own creationDate, and its link to the parent the link's.
				child.setDate(date);
				child.getParentLinks(parent.getId()).setDate(getDateValue(means_end_content, "iElementLink.creationDate"));
				// Registers the new element against its file id and content, so later lookups by
				// that id find it.
				addElement(child.getId(), child, childId, temp_element);
				
				// Links nested in the child are loaded with the new child as their parent, last to
				// first, recursing for means-end links.
				List temp_element_list = temp_element.get_content_by_tagName(getCtrlConfiguration().getProperty("iElementLink.tag"));
				if ((temp_element_list != null) && !temp_element_list.isEmpty()) {
					for (int i = (temp_element_list.size() - 1); i >= 0; i--) {
						ccistarmlContent latest_means_end_content = (ccistarmlContent) temp_element_list.get(i);
						String type = getTextValue(latest_means_end_content, "iElementLink.type");
						if (getCtrlConfiguration().getProperty("meansEnd").equals(type)) {
							getInstance().load(latest_means_end_content, child);
						}
						else if (getCtrlConfiguration().getProperty("decomposition").equals(type)) {
							CtrlPerDecomposition.getInstance().load(latest_means_end_content, child);
						}
						else if (getCtrlConfiguration().getProperty("contribution").equals(type)) {
							// Contributions are queued for delayed execution with this content and
							// child, not loaded now.
							Utils.addDelayedExecutionMethod(CtrlPerContribution.getInstance(), "load", latest_means_end_content, child);
						}
						else {
							// An unknown link type is logged, and the remaining links are still
							// processed.
							log.addError("ErrorLog.msgErrorIElementLinkType", latest_means_end_content);
						}
					}
				}

			}
			else {
				String type = getTextValue(means_end_content,"iElementLink.type");
				String parentType = getCtrlConfiguration().getProperty(((SRElement) parent).getType().getKey());
				// Here childType is the raw file value, while parentType is the configured name.
				log.addError("ErrorLog.msgErrorNoPermitted",type + "(" + parentType + " -> " + childType + ")", getIStarMLElement(parent.getId()),temp_element);
			}
		}
		else {
			log.addError("ErrorLog.msgErrorIElementType", temp_element);
		}
		return child;
	}

}

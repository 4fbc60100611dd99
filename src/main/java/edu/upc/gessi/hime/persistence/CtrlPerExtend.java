/*
 * Writes and reads extend is-a links, in which a child iElement extends another element. save
 * attaches to the child node an iElementLink of the configured isA type, pointing at the extended
 * element's registered node. It sets the link's value to extend and stamps its creation date. load
 * resolves the extended element from the link's iref and builds the child from the child node. It
 * creates the is-a link through the model controller and then loads the child's own links much as
 * decomposition does, deferring contributions.
 */
package edu.upc.gessi.hime.persistence;

import ccistarml.ccistarmlContent;

import edu.upc.gessi.hime.domain.Element;
import edu.upc.gessi.hime.domain.Extend;
import edu.upc.gessi.hime.gen.HiMEConstants;
import edu.upc.gessi.hime.gen.Utils;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class CtrlPerExtend extends PersistenceController {
	
	private static CtrlPerExtend cpe;
	
	/**
	 * Gets the only instance of this class.
	 * 
	 * @return the only instance of this class
	 */
	public static CtrlPerExtend getInstance() {
		if (cpe == null) cpe = new CtrlPerExtend();
		return cpe;
	}
	
	/**
	 * The extended element must already have a registered iStarML node.
	 */
	public ccistarmlContent save(ccistarmlContent child, Extend extend) {
		ccistarmlContent parent = getIStarMLElement(extend.getParent().getId());
		String isA = getCtrlConfiguration().getProperty("isA");
		ccistarmlContent iElementLink = child.add_ielementLink(parent, isA);
		setAttribute(
			iElementLink,
			"iElementLink.value",
			"extend",
			true,
			false
		);
		setAttribute(
			iElementLink,
			"iElementLink.creationDate",
			getDateFormat().format(extend.getDate()),
			"iElementLink.creationDate.mandatory",
			true,
			false
		);
		return iElementLink;
	}
	
	/**
	 * Returns null and logs an error against the child when its type is unknown. Any exception is
	 * logged against the link node and also yields null.
	 */
	public Extend load(ccistarmlContent ielementLink, ccistarmlContent child, Element parent) {
		Extend extend = null;
		try {
			String existentId = getTextValue(ielementLink, "iElementLink.iref");
			readFileElement(ielementLink);
			String iElementName = getTextValue(child, "iElement.name");
			String iElementType = getTextValue(child, "iElement.type");
			if (!CtrlPerIStarML.getInstance().getIElementTypes().contains(iElementType)) {
				log.addError("ErrorLog.msgErrorIElementType", child);
			} else {
				String iElementDescription = getTextValue(child, "iElement.description");
				Date iElementCreationDate = getDateValue(child, "iElement.creationDate");
				LinkedList iElementExternalProperties = getExternalProperties(
					child,
					getCtrlConfiguration().getProperty("iElement.name"),
					getCtrlConfiguration().getProperty("iElement.id"),
					getCtrlConfiguration().getProperty("iElement.iref"),
					getCtrlConfiguration().getProperty("iElement.aref"),
					getCtrlConfiguration().getProperty("iElement.type"),
					getCtrlConfiguration().getProperty("iElement.description"),
					getCtrlConfiguration().getProperty("iElement.creationDate")
				);
				// The element named by the iref becomes the parent passed to createIsALink.
				Element parentElem = getElement(existentId);
				readFileElement(child);
				// The first id comes from the Element argument and the second from the element
				// resolved by iref. No permission check runs before the link is created here.
				extend = (Extend)getModelController().createIsALink(
					parent.getId(),
					parentElem.getId(),
					iElementName,
					HiMEConstants.IntentionalType.getIntentionalType(iElementType),
					iElementDescription,
					iElementExternalProperties,
					HiMEConstants.IsALinkType.EXTEND
				);
				extend.setDate(iElementCreationDate);
				// The same creation date is applied to both the link and the new child.
				extend.getChild().setDate(iElementCreationDate);
				List iElementLinkList = child.get_content_by_tagName(getCtrlConfiguration().getProperty("iElementLink.tag"));
				if (iElementLinkList != null && !iElementLinkList.isEmpty()) {
					for (int i = iElementLinkList.size()-1; i >= 0; i--) {
						ccistarmlContent iElementLink = (ccistarmlContent)iElementLinkList.get(i);
						if (getCtrlConfiguration().getProperty("meansEnd").equals(getTextValue(iElementLink, "iElementLink.type"))) {
							CtrlPerMeansEnd.getInstance().load(iElementLink, extend.getChild());
						} else if (getCtrlConfiguration().getProperty("decomposition").equals(getTextValue(iElementLink, "iElementLink.type"))) {
							CtrlPerDecomposition.getInstance().load(iElementLink, extend.getChild());
						} else if (getCtrlConfiguration().getProperty("contribution").equals(getTextValue(iElementLink, "iElementLink.type"))) {
							Utils.addDelayedExecutionMethod(CtrlPerContribution.getInstance(), "load", iElementLink, extend.getChild());
						} else if (!CtrlPerIStarML.getInstance().getIsATypes().contains(getTextValue(iElementLink, "iElementLink.value"))) {
							log.addError("ErrorLog.msgErrorIElementLinkType", iElementLink);
						}
					}
				}
			}
		} catch (Exception e) {
			System.out.println(getClass().getName() + ".load: " + e.getCause());
			log.addError("ErrorLog.msgErrorElement", ielementLink);
		}
		return extend;
	}
	
}

/*
 * Saves and loads decomposition links between intentional elements. save appends a decomposition
 * link from an already built parent node to a child node and stamps its creation date. load either
 * uses the element named by the link's iref or walks the nested iElement tags. loadDecomposition
 * validates each child's type and the permission table, then creates the SR element under the
 * parent and registers it. It then recurses into the child's own links. Means-end and
 * decomposition links load at once, while contribution links are queued for delayed execution.
 */
package edu.upc.gessi.hime.persistence;

import ccistarml.ccistarmlContent;

import edu.upc.gessi.hime.domain.Decomposition;
import edu.upc.gessi.hime.domain.Element;
import edu.upc.gessi.hime.domain.SRElement;
import edu.upc.gessi.hime.gen.CtrlPermissions;
import edu.upc.gessi.hime.gen.HiMEConstants;
import edu.upc.gessi.hime.gen.Utils;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class CtrlPerDecomposition extends PersistenceController {
	
	private static CtrlPerDecomposition cpd;
	
	/**
	 * Gets the only instance of this class.
	 * 
	 * @return the only instance of this class
	 */
	public static CtrlPerDecomposition getInstance() {
		if (cpd == null) cpd = new CtrlPerDecomposition();
		return cpd;
	}
	
	public ccistarmlContent save(
			ccistarmlContent parent,
			ccistarmlContent child,
			Decomposition decomposition
	) {
		ccistarmlContent iElementLink = parent.add_decomposition(child);
		setAttribute(
			iElementLink,
			"iElementLink.creationDate",
			getDateFormat().format(decomposition.getDate()),
			"iElementLink.creationDate.mandatory",
			true,
			false
		);
		return iElementLink;
	}
	
	/**
	 * Errors are logged and leave the result null.
	 */
	public SRElement load(ccistarmlContent content, Element parent) {
		SRElement decomposition = null;
		try {
			String existentId = getTextValue(content, "iElementLink.iref");
			readFileElement(content);
			// With an iref, that registered node is loaded as the child. Otherwise every nested
			// iElement is loaded from last to first, and only the element built for index 0 is
			// returned.
			if (existentId != null) {
				decomposition = loadDecomposition(content, getIStarMLElement(existentId), parent);
			} else {
				List iElementList = content.get_content_by_tagName(getCtrlConfiguration().getProperty("iElement.tag"));
				if (iElementList != null && !iElementList.isEmpty()) {
					for (int i = iElementList.size()-1; i >= 0; i--) {
						ccistarmlContent iElement = (ccistarmlContent)iElementList.get(i);
						decomposition = loadDecomposition(content, iElement, parent);
					}
				}
			}
		} catch (Exception e) {
			System.out.println(getClass().getName() + ".load: " + e.getCause());
			log.addError("ErrorLog.msgErrorElement", content);
		}
		return decomposition;
	}
	
	/**
	 * Returns null and logs an error when the type is not a known iElement type or when the link
	 * is not permitted for the parent's type.
	 */
	private SRElement loadDecomposition(ccistarmlContent content, ccistarmlContent iElement, Element parent) {
		SRElement decomposition = null;
		String iElementId = getTextValue(iElement, "iElement.id");
		String iElementName = getTextValue(iElement, "iElement.name");
		String iElementType = getTextValue(iElement, "iElement.type");
		if (!CtrlPerIStarML.getInstance().getIElementTypes().contains(iElementType)) {
			log.addError("ErrorLog.msgErrorIElementType", iElement);
		} else {
			String iElementDescription = getTextValue(iElement, "iElement.description");
			Date iElementCreationDate = getDateValue(iElement, "iElement.creationDate");
			LinkedList iElementExternalProperties = getExternalProperties(
				iElement,
				getCtrlConfiguration().getProperty("iElement.name"),
				getCtrlConfiguration().getProperty("iElement.id"),
				getCtrlConfiguration().getProperty("iElement.iref"),
				getCtrlConfiguration().getProperty("iElement.aref"),
				getCtrlConfiguration().getProperty("iElement.type"),
				getCtrlConfiguration().getProperty("iElement.description"),
				getCtrlConfiguration().getProperty("iElement.creationDate")
			);
			// Nodes passed to readFileElement count as consumed; CtrlPerIModel.load logs every
			// node still listed by getUnreadFileElements.
			readFileElement(iElement);
			// If parent is not an SRElement, this cast throws, and the exception is caught and
			// logged by load.
			SRElement parentElement = (SRElement)parent;
			if (!CtrlPermissions.isEnabledLinkType(HiMEConstants.LinkType.DECOMPOSITION, parentElement.getType(), HiMEConstants.IntentionalType.getIntentionalType(iElementType))) {
				String linkType = getTextValue(content, "iElementLink.type");
				String parentType = getCtrlConfiguration().getProperty(parentElement.getType().getKey());
				log.addError("ErrorLog.msgErrorNoPermitted", linkType + "(" + parentType + " -> " + iElementType + ")", getIStarMLElement(parentElement.getId()), iElement);
			} else {
				decomposition = getModelController().createDecompositionSRElement(
					parent.getId(),
					iElementName,
					iElementType,
					iElementDescription,
					iElementExternalProperties
				);
				decomposition.setDate(iElementCreationDate);
				// The link to the parent takes its own creation date from the file.
				decomposition.getParentLinks(parent.getId()).setDate(getDateValue(content, "iElementLink.creationDate"));
				// Registers the new element under both its model id and its file id, so that later
				// iref lookups through getElement resolve to it.
				addElement(decomposition.getId(), decomposition, iElementId, iElement);
				List iElementLinkList = iElement.get_content_by_tagName(getCtrlConfiguration().getProperty("iElementLink.tag"));
				if (iElementLinkList != null && !iElementLinkList.isEmpty()) {
					for (int i = iElementLinkList.size()-1; i >= 0; i--) {
						ccistarmlContent iElementLink = (ccistarmlContent)iElementLinkList.get(i);
						if (getCtrlConfiguration().getProperty("meansEnd").equals(getTextValue(iElementLink, "iElementLink.type"))) {
							CtrlPerMeansEnd.getInstance().load(iElementLink, decomposition);
						} else if (getCtrlConfiguration().getProperty("decomposition").equals(getTextValue(iElementLink, "iElementLink.type"))) {
							// Calling load on the new element lets nested decompositions go to any
							// depth.
							CtrlPerDecomposition.getInstance().load(iElementLink, decomposition);
						} else if (getCtrlConfiguration().getProperty("contribution").equals(getTextValue(iElementLink, "iElementLink.type"))) {
							// Contributions are not created here; they run when CtrlPerIModel.load
							// calls Utils.executeDelayedExecutionMethods.
							Utils.addDelayedExecutionMethod(CtrlPerContribution.getInstance(), "load", iElementLink, decomposition);
						} else log.addError("ErrorLog.msgErrorIElementLinkType", iElementLink);
					}
				}
			}
		}
		return decomposition;
	}
	
}

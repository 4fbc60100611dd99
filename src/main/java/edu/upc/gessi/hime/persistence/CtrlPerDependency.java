/*
 * Writes and reads dependency links, in which a diagram-level dependum iElement connects a
 * depender and a dependee. save creates the dependum under the diagram node and fills its
 * description, date and external properties. It then attaches the depender and the dependee with
 * their strengths and registers all three elements. load reads the dependum attributes and then
 * the first dependency tag with its first depender and dependee. It checks each strength against
 * the allowed set and creates the link through the model controller only when every check passed.
 * CtrlPerIModel.load queues this load so that it runs after the actors are loaded.
 */
package edu.upc.gessi.hime.persistence;

import ccistarml.ccistarmlContent;

import edu.upc.gessi.hime.domain.Dependency;
import edu.upc.gessi.hime.domain.Element;
import edu.upc.gessi.hime.gen.HiMEConstants;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class CtrlPerDependency extends PersistenceController {
	
	private static CtrlPerDependency cpd;
	
	/**
	 * Gets the only instance of this class.
	 * 
	 * @return the only instance of this class
	 */
	public static CtrlPerDependency getInstance() {
		if (cpd == null) cpd = new CtrlPerDependency();
		return cpd;
	}
	
	/**
	 * The model, depender and dependee must already have registered iStarML nodes.
	 */
	public ccistarmlContent save(Dependency dependency) {
		ccistarmlContent diagram = getIStarMLElement(getModelController().getIModel().getId());
		ccistarmlContent depender = getIStarMLElement(dependency.getDepender().getId());
		ccistarmlContent dependee = getIStarMLElement(dependency.getDependee().getId());
		ccistarmlContent dependum = diagram.add_ielement(
			dependency.getDependum().getName(),
			getCtrlConfiguration().getProperty(dependency.getDependum().getType().getKey())
		);
		setAttribute(
			dependum,
			"iElement.description",
			dependency.getDependum().getDescription(),
			"iElement.description.mandatory",
			true,
			false
		);
		setAttribute(
			dependum,
			"iElement.creationDate",
			getDateFormat().format(dependency.getDependum().getDate()),
			"iElement.creationDate.mandatory",
			true,
			false
		);
		addExternalProperties(dependum, dependency.getDependum());
		// The depender strength goes in as an argument of add_depender. The dependee strength is
		// set afterwards as the iElementLink.value attribute of the dependee tag.
		dependum.add_depender(depender, dependency.getDependerStrength());
		ccistarmlContent dependeeTag = dependum.add_dependee(dependee);
		setAttribute(
			dependeeTag,
			"iElementLink.value",
			dependency.getDependeeStrength(),
			"iElementLink.value.mandatory",
			true,
			false
		);
		addElement(dependency.getDepender().getId(), dependency.getDepender(), depender);
		addElement(dependency.getDependee().getId(), dependency.getDependee(), dependee);
		addElement(dependency.getDependum().getId(), dependency.getDependum(), dependum);
		return dependum;
	}
	
	/**
	 * Returns null on an unknown dependum type, an unknown strength or any exception, and logs an
	 * error in each case.
	 */
	public Dependency load(ccistarmlContent content) {
		Dependency dependency = null;
		try {
			// Set to false when a strength is not in getDependencyStrengthTypes. The link is then
			// not created, although the nodes already read stay marked as read.
			boolean read = true;
			Long depender = null;
			String dependerStrength = null;
			Long dependee = null;
			Long dependeeIref = null;
			String dependeeStrength = null;
			Long dependum = null;
			String iElementId = getTextValue(content, "iElement.id");
			String iElementName = getTextValue(content, "iElement.name");
			String iElementType = getTextValue(content, "iElement.type");
			if (!CtrlPerIStarML.getInstance().getIElementTypes().contains(iElementType)) {
				log.addError("ErrorLog.msgErrorDependumType", content);
			} else {
				String iElementDescription = getTextValue(content, "iElement.description");
				Date iElementCreationDate = getDateValue(content, "iElement.creationDate");
				readFileElement(content);
				Element element = getElement(iElementId);
				// When the dependum's file id is already registered, its model id is passed to
				// createDependencyLink; otherwise null is passed.
				if (element != null) dependum = element.getId();
				LinkedList iElementExternalProperties = getExternalProperties(
					content,
					getCtrlConfiguration().getProperty("iElement.name"),
					getCtrlConfiguration().getProperty("iElement.id"),
					getCtrlConfiguration().getProperty("iElement.iref"),
					getCtrlConfiguration().getProperty("iElement.aref"),
					getCtrlConfiguration().getProperty("iElement.type"),
					getCtrlConfiguration().getProperty("iElement.description"),
					getCtrlConfiguration().getProperty("iElement.creationDate")
				);
				List dependencyList = content.get_content_by_tagName(getCtrlConfiguration().getProperty("dependency.tag"));
				if (dependencyList != null && !dependencyList.isEmpty()) {
					// Only the first dependency tag is read, and within it only the first depender
					// and the first dependee; any others stay in the unread report.
					ccistarmlContent dependencyTag = (ccistarmlContent)dependencyList.get(0);
					readFileElement(dependencyTag);
					List dependerList = dependencyTag.get_content_by_tagName(getCtrlConfiguration().getProperty("dependency.depender"));
					if (dependerList != null && !dependerList.isEmpty()) {
						ccistarmlContent dependerTag = (ccistarmlContent)dependerList.get(0);
						String dependerIref = getTextValue(dependerTag, "dependency.iref");
						String dependerAref = getTextValue(dependerTag, "dependency.aref");
						readFileElement(dependerTag);
						// A depender may be an element (iref) or an actor (aref); when both are
						// present, iref is used.
						if (dependerIref != null) depender = getElement(dependerIref).getId();
						else depender = getElement(dependerAref).getId();
						dependerStrength = getTextValue(dependerTag, "dependency.value");
						// A missing strength is accepted and stays null; only a present value
						// outside the allowed set fails.
						if (dependerStrength != null) {
							if (!CtrlPerIStarML.getInstance().getDependencyStrengthTypes().contains(dependerStrength)) {
								log.addError("ErrorLog.msgErrorDependerStrengthType", dependerTag);
								read = false;
							}
						}
					}
					List dependeeList = dependencyTag.get_content_by_tagName(getCtrlConfiguration().getProperty("dependency.dependee"));
					if (dependeeList != null && !dependeeList.isEmpty()) {
						ccistarmlContent dependeeTag = (ccistarmlContent)dependeeList.get(0);
						String dependeeIrefId = getTextValue(dependeeTag, "dependency.iref");
						String dependeeArefId = getTextValue(dependeeTag, "dependency.aref");
						readFileElement(dependeeTag);
						// The dependee is always resolved through aref. An iref, when present, is
						// resolved separately and passed as dependeeIref.
						dependee = getElement(dependeeArefId).getId();
						if (dependeeIrefId != null) {
							dependeeIref = getElement(dependeeIrefId).getId();
						}
						dependeeStrength = getTextValue(dependeeTag, "dependency.value");
						if (dependeeStrength != null) {
							if (!CtrlPerIStarML.getInstance().getDependencyStrengthTypes().contains(dependeeStrength)) {
								log.addError("ErrorLog.msgErrorDependeeStrengthType", dependeeTag);
								read = false;
							}
						}
					}
				}
				if (read) {
					dependency = getModelController().createDependencyLink(
						depender,
						dependerStrength,
						dependee,
						dependeeIref,
						dependeeStrength,
						dependum,
						iElementName,
						HiMEConstants.IntentionalType.getIntentionalType(iElementType),
						iElementDescription,
						iElementExternalProperties,
						false
					);
					// The file's creation date is applied to both the link and the dependum.
					dependency.setDate(iElementCreationDate);
					dependency.getDependum().setDate(iElementCreationDate);
					String iElementExistentId = getTextValue(content, "iElement.id");
					// Registering the dependum under its file id lets later references in the file
					// resolve to it.
					addElement(dependency.getDependum().getId(), dependency.getDependum(), iElementExistentId, content);
				}
			}
		} catch (Exception e) {
			System.out.println(getClass().getName() + ".load: " + e.getCause());
			log.addError("ErrorLog.msgErrorElement", content);
		}
		return dependency;
	}
	
}

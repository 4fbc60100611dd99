/*
 * Entry point for writing and reading a whole iStarML diagram. save prepares the shared
 * persistence state for writing, then creates the diagram node with its description, date and
 * external properties. It stamps the file's iStarML version and registers the model so that the
 * other savers can find the diagram. load prepares the state for reading and builds the IModel
 * from the first diagram tag. It loads actors at once and queues dependency loads. It then runs
 * all delayed methods, including contributions queued by nested loaders, and finally logs each
 * node that no loader consumed.
 */
package edu.upc.gessi.hime.persistence;

import ccistarml.ccistarmlContent;
import ccistarml.ccistarmlFile;

import edu.upc.gessi.hime.domain.IModel;
import edu.upc.gessi.hime.gen.Utils;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CtrlPerIModel extends PersistenceController {

	private static CtrlPerIModel cpi;
	
	/**
	 * Gets the only instance of this class.
	 * 
	 * @return the only instance of this class
	 */
	public static CtrlPerIModel getInstance() {
		if (cpi == null) cpi = new CtrlPerIModel();
		return cpi;
	}
	
	public ccistarmlContent save(ccistarmlFile file, IModel iModel) {
		// initialize must run before any node is added; save passes false, while load passes true.
		initialize(file, false);
		ccistarmlContent diagram = file.add_diagram(iModel.getName());
		setAttribute(
			diagram,
			"diagram.description",
			iModel.getDescription(),
			"diagram.description.mandatory",
			true,
			false
		);
		setAttribute(
			diagram,
			"diagram.creationDate",
			getDateFormat().format(iModel.getDate()),
			"diagram.creationDate.mandatory",
			true,
			false
		);
		addExternalProperties(diagram, iModel);
		setAttribute(
			file.mainTagStructure(),
			"iStarML.version",
			getCtrlConfiguration().getProperty("iStarML.versionValue"),
			"iStarML.version.mandatory",
			true,
			false
		);
		addElement(iModel.getId(), iModel, diagram);
		return diagram;
	}
	
	public IModel load(ccistarmlFile file) {
		IModel iModel = null;
		try {
			initialize(file, true);
			// Only the first diagram tag becomes the model.
			List diagramList = file.mainTagStructure().get_content_by_tagName(getCtrlConfiguration().getProperty("diagram.tag"));
			if (diagramList != null && !diagramList.isEmpty()) {
				ccistarmlContent diagram = (ccistarmlContent)diagramList.get(0);
				String diagramName = getTextValue(diagram, "diagram.name");
				String diagramDescription = getTextValue(diagram, "diagram.description");
				Date diagramCreationDate = getDateValue(diagram, "diagram.creationDate");
				LinkedList diagramExternalProperties = getExternalProperties(
					diagram,
					getCtrlConfiguration().getProperty("diagram.name"),
					getCtrlConfiguration().getProperty("diagram.description"),
					getCtrlConfiguration().getProperty("diagram.creationDate")
				);
				readFileElement(diagram);
				iModel = getModelController().createIModel(diagramName, diagramDescription, diagramExternalProperties);
				iModel.setDate(diagramCreationDate);
				List actorList = diagram.get_content_by_tagName(getCtrlConfiguration().getProperty("actor.tag"));
				if (actorList != null) {
					// Actors are loaded immediately so that the dependency loads, which run later,
					// can resolve their aref references through the registry.
					for (int i = actorList.size()-1; i >= 0; i--) {
						ccistarmlContent actor = (ccistarmlContent)actorList.get(i);
						CtrlPerActor.getInstance().load(actor, iModel);
					}
				}
				List iElementList = diagram.get_content_by_tagName(getCtrlConfiguration().getProperty("iElement.tag"));
				if (iElementList != null && !iElementList.isEmpty()) {
					for (int i = iElementList.size()-1; i >= 0; i--) {
						ccistarmlContent iElement = (ccistarmlContent)iElementList.get(i);
						Utils.addDelayedExecutionMethod(CtrlPerDependency.getInstance(), "load", iElement);
					}
				}
				// A failure in any delayed method is only printed; the unread report still runs
				// and the model is still returned.
				try {
					Utils.executeDelayedExecutionMethods();
				} catch (Exception e) {
					System.out.println(getClass().getName() + ".load: " + e.getCause());
				}
				// Any node that no loader passed to readFileElement is reported as not read.
				if (getUnreadFileElements() != null) {
					Iterator iter = getUnreadFileElements().iterator();
					while (iter.hasNext()) {
						log.addError("ErrorLog.msgErrorNoRead", (ccistarmlContent)iter.next());
					}
				}
			}
		} catch (Exception e) {
			System.out.println(getClass().getName() + ".load: " + e.getCause());
			log.addError("ErrorLog.msgErrorElement", file.mainTagStructure());
		}
		return iModel;
	}
	
}

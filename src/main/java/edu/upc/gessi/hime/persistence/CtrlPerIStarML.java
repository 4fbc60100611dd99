/*
 * Acts as the single shared persistence controller that writes an IModel to an iStarML file and
 * reads one back. It also keeps the lists of valid iStarML type names that other code can check
 * loaded values against. The constructor builds each list once from configuration properties.
 * Loading creates a fresh file object, loads and parses it, and hands it to CtrlPerIModel to build
 * the model. It then copies the file's parse errors into the inherited log.
 */
package edu.upc.gessi.hime.persistence;

import ccistarml.ccfileError;
import ccistarml.ccistarmlFile;

import edu.upc.gessi.hime.domain.IModel;
import edu.upc.gessi.hime.gen.CtrlConfiguration;
import edu.upc.gessi.hime.gen.HiMEConstants;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * This class has the same functionality as a usual persistence controller.
 * It includes iStarML format features and the lists of valid iStarML types.
 */
public class CtrlPerIStarML extends PersistenceController {

	/**
	 * Created on the first getInstance call and reused afterwards, so every caller shares the same
	 * lists and file field.
	 */
	private static CtrlPerIStarML cpiml = null;

	/**
	 * Replaced by a new object on each save or load, so addIStarMLErrors reads the errors of the
	 * most recent load.
	 */
	private ccistarmlFile iStarMLFile;
	
	/**
	 * Each list holds the configured names in the order of its keys. The getters hand out these
	 * lists themselves, so any change to a list is seen by every caller.
	 */
	private List<String>  actorTypes;
	private List<String>  actorLinkTypes;
	private List<String>  iElementTypes;
	private List<String>  iElementLinkTypes;
	private List<String>  contributionTypes;
	private List<String>  isATypes;
	private List<String>  dependencyStrengthTypes;

	/**
	 * Gets the iStarML persistence controller.
	 * Creates the iStarML persistence controller if needed
	 * 
	 * @return iStarML persistence controller
	 */
	public static CtrlPerIStarML getInstance() {
		if (cpiml == null) cpiml = new CtrlPerIStarML();
		return cpiml;
	}

	/**
	 * Private constructor
	 */
	private CtrlPerIStarML () {
		initActorTypes();
		initActorLinkTypes();
		initIElementTypes();
		initIElementLinkTypes();
		initContributionTypes();
		initIsATypes();
		initDependencyStrengthTypes();
	}
	
	/**
	 * The model writes its own content into a fresh file object, which is then written to disk.
	 * Any exception is printed with its cause and turns the result into false instead of
	 * propagating.
	 */
	public boolean saveDocument(String fileName, IModel model) {
		boolean ok = true;
		try {
			iStarMLFile = new ccistarmlFile();
			model.save(iStarMLFile);
			iStarMLFile.saveFile(fileName);
		} catch (Exception ex) {
			System.out.println(getClass().getName() + ".saveDocument: " + ex.getCause());
			ok = false;
		};
		return ok;		
	}

	/**
	 * Unlike saveDocument, this catches nothing, so a failure in loading, parsing or model
	 * building reaches the caller.
	 */
	public IModel loadDocument(String fileName) {
        edu.upc.gessi.hime.domain.IModel model = null;
        iStarMLFile = new ccistarmlFile();
        iStarMLFile.loadFile(fileName);
        // The file must be parsed before CtrlPerIModel reads its content.
        iStarMLFile.xmlParser();
        model = CtrlPerIModel.getInstance().load(iStarMLFile);
        // File errors are appended after the model is built, so they follow any errors logged
        // while loading elements.
        addIStarMLErrors();
        return model;
	}

	/**
	 * Adds errors to the PersistanceErrorLog instance <br> 
	 * from the iStarMLFile.	
	 * 
	 * @see addError(String msgError, ccistarmlContent model) in {@link PersistenceErrorLog}
	 */
	private void addIStarMLErrors() {
		String msgError;

		iStarMLFile.xmlParser();
		LinkedList<ccfileError> errors = iStarMLFile.errorList();
		for (ccfileError error : errors) {
			msgError = "";
			if (error.isXmlError && (error.textLine != null)) {
				msgError = "Line " + error.line  + ": " + error.textLine.trim() + " Error:" + error.error;
			}
			else  msgError = error.error;
			// Null is passed because these errors come from the file as a whole, not from a single
			// model element.
			log.addError(msgError, null);
		}
	}

 	
	private void initActorTypes(){
		// Arrays.asList gives a fixed-size list, so adding or removing names later throws
		// UnsupportedOperationException.
		actorTypes = Arrays.asList(
				getCtrlConfiguration().getProperty(HiMEConstants.ActorType.GENERIC.getKey()),
				getCtrlConfiguration().getProperty(HiMEConstants.ActorType.POSITION.getKey()),
				getCtrlConfiguration().getProperty(HiMEConstants.ActorType.ROLE.getKey()),
				getCtrlConfiguration().getProperty(HiMEConstants.ActorType.AGENT.getKey())
				);
	}
	
	private void initActorLinkTypes(){
		actorLinkTypes = Arrays.asList(
				getCtrlConfiguration().getProperty(HiMEConstants.RelationshipType.PLAYS.getKey()),
				getCtrlConfiguration().getProperty(HiMEConstants.RelationshipType.COVERS.getKey()),
				getCtrlConfiguration().getProperty(HiMEConstants.RelationshipType.OCCUPIES.getKey()),
				getCtrlConfiguration().getProperty(HiMEConstants.RelationshipType.IS_A.getKey()),
				getCtrlConfiguration().getProperty(HiMEConstants.RelationshipType.INSTANCE_OF.getKey()),
				getCtrlConfiguration().getProperty(HiMEConstants.RelationshipType.IS_PART_OF.getKey())
				);
	}
	
	private void initIElementTypes(){
		iElementTypes = Arrays.asList(
				getCtrlConfiguration().getProperty(HiMEConstants.IntentionalType.GOAL.getKey()),
				getCtrlConfiguration().getProperty(HiMEConstants.IntentionalType.SOFTGOAL.getKey()),
				getCtrlConfiguration().getProperty(HiMEConstants.IntentionalType.TASK.getKey()),
				getCtrlConfiguration().getProperty(HiMEConstants.IntentionalType.RESOURCE.getKey())
				);
	}
	
	private void initIElementLinkTypes(){
		iElementLinkTypes = Arrays.asList(
				getCtrlConfiguration().getProperty(HiMEConstants.LinkType.MEANS_END.getKey()),
				getCtrlConfiguration().getProperty(HiMEConstants.LinkType.DECOMPOSITION.getKey()),
				getCtrlConfiguration().getProperty(HiMEConstants.LinkType.CONTRIBUTION.getKey())
				);
	}
	
	private void initContributionTypes(){
		// Unlike the other lists, this one is read as a single list-valued property rather than
		// built from one key per enum constant.
		contributionTypes = CtrlConfiguration.getInstance().getListProperty("CO_TYPES");
	}
	
	private void initIsATypes(){
		isATypes = Arrays.asList(
				getCtrlConfiguration().getProperty(HiMEConstants.IsALinkType.EXTEND.getKey()),
				getCtrlConfiguration().getProperty(HiMEConstants.IsALinkType.REDEFINE.getKey()),
				getCtrlConfiguration().getProperty(HiMEConstants.IsALinkType.REFINE.getKey())
				);
	}
	
	private void initDependencyStrengthTypes(){
		dependencyStrengthTypes = CtrlConfiguration.getInstance().getListProperty("STRENGTH_TYPES");
	}

	/**@return the actorTypes*/
	public List<String> getActorTypes() {
		return actorTypes;
	}

	/**@return the actorLinkTypes*/
	public List<String> getActorLinkTypes() {
		return actorLinkTypes;
	}

	/**@return the iElementTypes*/
	public List<String> getIElementTypes() {
		return iElementTypes;
	}

	/**@return the iElementLinkTypes*/
	public List<String> getIElementLinkTypes() {
		return iElementLinkTypes;
	}

	/**@return the contributionTypes*/
	public List<String> getContributionTypes() {
		return contributionTypes;
	}

	/**@return the isATypes*/
	public List<String> getIsATypes() {
		return isATypes;
	}

	/**@return the dependencyStrengthTypes*/
	public List<String> getDependencyStrengthTypes() {
		return dependencyStrengthTypes;
	}

	
}

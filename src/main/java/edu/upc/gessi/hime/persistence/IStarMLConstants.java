/*
 * Holds the string keys that the persistence controllers use to read and write iStarML content.
 * Most of them are passed to getCtrlConfiguration().getProperty to get the configured tag or
 * attribute name. Others are passed straight to getTextValue, getDateValue or setAttribute. The
 * keys follow the "<tag>.<attribute>" pattern. A ".mandatory" partner goes with attributes whose
 * presence is configurable and is passed to setAttribute alongside the attribute key. The short
 * camel-case values for link types and link values are also used as configuration keys, and the
 * resolved names are compared with the text read from a link.
 */
package edu.upc.gessi.hime.persistence;

public class IStarMLConstants {

    /**
     * "1" and "0" are the string forms of the boolean values.
     */
    public static final String TRUE = "1";
    public static final String FALSE = "0";

    //------------------
    // TAGS
    //------------------

    public static final String ISTARML_TAG = "iStarML.tag";
    public static final String ISTARML_VERSION = "iStarML.version";
    public static final String ISTARML_VERSION_VALUE = "iStarML.versionValue";
    public static final String ISTARML_VERSION_MANDATORY = "iStarML.version.mandatory";

    public static final String DIAGRAM_TAG = "diagram.tag";
    public static final String DIAGRAM_NAME = "diagram.name";
    public static final String DIAGRAM_NAME_MANDATORY = "diagram.name.mandatory";
    public static final String DIAGRAM_DESCRIPTION = "diagram.description";
    public static final String DIAGRAM_DESCRIPTION_MANDATORY = "diagram.description.mandatory";
    public static final String DIAGRAM_CREATION_DATE = "diagram.creationDate";
    public static final String DIAGRAM_CREATION_DATE_MANDATORY = "diagram.creationDate.mandatory";

    public static final String ACTOR_TAG = "actor.tag";
    public static final String ACTOR_ID = "actor.id";
    public static final String ACTOR_IREF = "actor.iref";
    public static final String ACTOR_AREF = "actor.aref";
    public static final String ACTOR_NAME = "actor.name";
    public static final String ACTOR_NAME_MANDATORY = "actor.name.mandatory";
    public static final String ACTOR_TYPE = "actor.type";
    public static final String ACTOR_TYPE_MANDATORY = "actor.type.mandatory";
    public static final String ACTOR_DESCRIPTION = "actor.description";
    public static final String ACTOR_DESCRIPTION_MANDATORY = "actor.description.mandatory";
    public static final String ACTOR_CREATION_DATE = "actor.creationDate";
    public static final String ACTOR_CREATION_DATE_MANDATORY = "actor.creationDate.mandatory";

    /**
     * Like the other tag keys, this string only has to match its entry in the configuration.
     */
    public static final String ACTOR_BOUNDARY_TAG = "actor.boudary.tag";

    public static final String ACTOR_LINK_TAG = "actorLink.tag";
    public static final String ACTOR_LINK_AREF = "actorLink.aref";
    public static final String ACTOR_LINK_TYPE = "actorLink.type";
    public static final String ACTOR_LINK_TYPE_MANDATORY = "actorLink.type.mandatory";
    /**
     * CtrlPerRefine and CtrlPerRedefine resolve this key to get the type written on an is-a
     * iElementLink when saving.
     */
    public static final String ACTOR_LINK_TYPE_IS_A = "isA";
    public static final String ACTOR_LINK_TYPE_IS_PART_OF = "isPartOf";
    public static final String ACTOR_LINK_TYPE_INSTANCE_OF = "instanceOf";
    public static final String ACTOR_LINK_TYPE_PLAYS = "plays";
    public static final String ACTOR_LINK_TYPE_COVERS = "covers";
    public static final String ACTOR_LINK_TYPE_OCCUPIES = "occupies";
    public static final String ACTOR_LINK_CREATION_DATE = "actorLink.creationDate";
    public static final String ACTOR_LINK_CREATION_DATE_MANDATORY = "actorLink.creationDate.mandatory";

    /**
     * The iElement keys are used for element attributes. The full set of name, id, iref, aref,
     * type, description and creationDate is what getExternalProperties receives, so that any other
     * attribute is treated as external.
     */
    public static final String I_ELEMENT_TAG = "iElement.tag";
    public static final String I_ELEMENT_ID = "iElement.id";
    public static final String I_ELEMENT_IREF = "iElement.iref";
    public static final String I_ELEMENT_AREF = "iElement.aref";
    public static final String I_ELEMENT_NAME = "iElement.name";
    public static final String I_ELEMENT_NAME_MANDATORY = "iElement.name.mandatory";
    public static final String I_ELEMENT_TYPE = "iElement.type";
    public static final String I_ELEMENT_TYPE_MANDATORY = "iElement.type.mandatory";
    public static final String I_ELEMENT_DESCRIPTION = "iElement.description";
    public static final String I_ELEMENT_DESCRIPTION_MANDATORY = "iElement.description.mandatory";
    public static final String I_ELEMENT_CREATION_DATE = "iElement.creationDate";
    public static final String I_ELEMENT_CREATION_DATE_MANDATORY = "iElement.creationDate.mandatory";

    public static final String I_ELEMENT_LINK_TAG = "iElementLink.tag";
    public static final String I_ELEMENT_LINK_ID = "iElementLink.id";
    /**
     * On an is-a link, the iref attribute names the element being refined or redefined.
     */
    public static final String I_ELEMENT_LINK_IREF = "iElementLink.iref";
    public static final String I_ELEMENT_LINK_AREF = "iElementLink.aref";
    public static final String I_ELEMENT_LINK_TYPE = "iElementLink.type";
    public static final String I_ELEMENT_LINK_TYPE_MANDATORY = "iElementLink.type.mandatory";
    /**
     * The three link types resolved from these keys are matched against a link's type attribute.
     * They decide whether a nested link goes to CtrlPerMeansEnd, CtrlPerDecomposition or
     * CtrlPerContribution.
     */
    public static final String I_ELEMENT_LINK_TYPE_MEANS_END = "meansEnd";
    public static final String I_ELEMENT_LINK_TYPE_DECOMPOSITION = "decomposition";
    public static final String I_ELEMENT_LINK_TYPE_CONTRIBUTION = "contribution";
    public static final String I_ELEMENT_LINK_VALUE = "iElementLink.value";
    public static final String I_ELEMENT_LINK_VALUE_MANDATORY = "iElementLink.value.mandatory";
    /**
     * The three link values resolved from these keys are matched against a link's value attribute.
     * CtrlPerSRElement uses the match to pass loading to CtrlPerRefine, CtrlPerExtend or
     * CtrlPerRedefine.
     */
    public static final String I_ELEMENT_LINK_VALUE_REFINE = "refine";
    public static final String I_ELEMENT_LINK_VALUE_EXTEND = "extend";
    public static final String I_ELEMENT_LINK_VALUE_REDEFINE = "redefine";
    public static final String I_ELEMENT_LINK_CREATION_DATE = "iElementLink.creationDate";
    public static final String I_ELEMENT_LINK_CREATION_DATE_MANDATORY = "iElementLink.creationDate.mandatory";

    /**
     * The dependency keys name the dependency tag, its depender and dependee parts, its references
     * and its value.
     */
    public static final String DEPENDENCY_TAG = "dependency.tag";
    public static final String DEPENDENCY_DEPENDER = "dependency.depender";
    public static final String DEPENDENCY_DEPENDEE = "dependency.dependee";
    public static final String DEPENDENCY_ID = "dependency.id";
    public static final String DEPENDENCY_IREF = "dependency.iref";
    public static final String DEPENDENCY_AREF = "dependency.aref";
    public static final String DEPENDENCY_VALUE = "dependency.value";
    public static final String DEPENDENCY_VALUE_MANDATORY = "dependency.value.mandatory";

}

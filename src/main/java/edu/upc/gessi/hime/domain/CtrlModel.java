package edu.upc.gessi.hime.domain;

import edu.upc.gessi.hime.domain.component.Node;
import edu.upc.gessi.hime.gen.CtrlConfiguration;
import edu.upc.gessi.hime.gen.HiMEConstants;
import edu.upc.gessi.hime.persistence.CtrlPerIStarML;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Singleton controller domain class.
 */
public class CtrlModel {

    private static CtrlModel cc;
    private Node<Element> rootNode;
    /**
     * Maps each element id to a single node, while the tree may hold several nodes for one element
     * (contribution targets, relationship children, dependency copies).
     */
    private HashMap<Long, Node<Element>> nodes;
    private IModel iModel;
    private String filePath;
    private boolean modified;
    /**
     * Clipboard filled by cutSRElement and emptied by pasteSRElement and removeIModel.
     */
    private SRElement cutSRElement;

    /**
     * Returns the singleton instance.
     *
     * @return instance of CtrlModel
     */
    public static CtrlModel getInstance() {
        // Created on the first call; later calls return the same instance.
        if (cc == null) {
            cc = new CtrlModel();
        }
        return cc;
    }

    /**
     * Basic constructor of CtrlModel.
     */
    private CtrlModel() {
        // Every controller starts with no model, no path and a clear modified flag.
        removeIModel();
    }

    /**
     * Creates IModel element.
     *
     * @param name               model name
     * @param description        model description
     * @param externalProperties model properties
     * @return IModel element
     */
    public IModel createIModel(String name, String description,
            List<ExternalProperty> externalProperties) {

        // domain
        setModifiedIModel(true);
        // A new model has not been saved to any file yet.
        filePath = null;
        iModel = new IModel(name, description);
        iModel.setExternalProperties(externalProperties);

        // infrastructure
        rootNode = new Node<>();
        rootNode.setData(iModel);
        // A fresh map with the root registered under the model's id.
        nodes = new HashMap<>();
        nodes.put(iModel.getId(), rootNode);

        return iModel;
    }

    /**
     * Sets information into the IModel element.
     *
     * @param name          model name
     * @param description   model description
     * @param dataEntryList model properties
     */
    public void editIModel(String name, String description,
            List<ExternalProperty> dataEntryList) {

        // domain
        setModifiedIModel(true);
        iModel.setName(name);
        iModel.setDescription(description);
        iModel.setExternalProperties(dataEntryList);
    }

    /**
     * Removes IModel element information.
     */
    public void clearIModel() {
        // domain
        setModifiedIModel(true);
        // Only the root node's child list is reset. Entries in nodes are left as they are.
        iModel.remove();

        // infrastructure
        nodes.get(iModel.getId()).setChildren(null);
    }

    /**
     * Removes IModel element.
     */
    public void removeIModel() {

        // domain
        Element.initializeId();
        // After this isEmptyIModel is true, isSavedIModel is false and the modified flag is clear.
        iModel = null;

        // infrastructure
        rootNode = null;
        nodes = null;
        filePath = null;
        modified = false;
        cutSRElement = null;
    }

    /**
     * Loads IModel element.
     *
     * @return IModel element
     */
    public IModel loadIModel() {
        return iModel;
    }

    /**
     * Verifies if IModel element is empty.
     *
     * @return true if iModel is null
     */
    public boolean isEmptyIModel() {
        return (iModel == null);
    }

    /**
     * Verifies IModel element has been saved.
     *
     * @return true if is saved
     */
    public boolean isSavedIModel() {
        return (filePath != null);
    }

    /**
     * Verifies IModel element has been modified.
     *
     * @return true if model is modified
     */
    public boolean isModifiedIModel() {
        return modified;
    }

    /**
     * Sets IModel as modified.
     *
     * @param modified true if model is modified
     */
    public void setModifiedIModel(boolean modified) {
        this.modified = modified;
    }

    /**
     * Opens IModel saved in a file
     *
     * @param filePath Path of IStarML file
     */
    public void openIModel(String filePath) {
        // Load document from persistence layer
        iModel = CtrlPerIStarML.getInstance().loadDocument(filePath);
        // The path is set after the load, because the load makes the model through createIModel,
        // which clears it.
        this.filePath = filePath;

        // A freshly loaded model counts as unmodified.
        setModifiedIModel(false);
    }

    /**
     * Saves IModel element in a file
     *
     * @param filePath Path of IStarML file
     * @return boolean success
     */
    public boolean saveIModel(String filePath) {
        this.filePath = filePath;

        // Save document in persistence layer
        boolean saved = CtrlPerIStarML.getInstance()
                .saveDocument(getFilePath(), iModel);

        // The modified flag stays set when saving fails. The path is kept either way.
        setModifiedIModel(!saved);
        return saved;
    }

    /**
     * Creates Actor element.
     *
     * @param actorParentId      parent id
     * @param name               actor name
     * @param type               actor type
     * @param description        actor description
     * @param externalProperties actor properties
     * @return Actor element
     */
    public Actor createActor(Long actorParentId, String name,
            HiMEConstants.ActorType type, String description,
            List<ExternalProperty> externalProperties) {

        // domain
        setModifiedIModel(true);
        Actor actor = null;
        if (HiMEConstants.ActorType.AGENT.equals(type)) {
            actor = new Agent(name, type, description);
        } else if (HiMEConstants.ActorType.ROLE.equals(type)) {
            actor = new Role(name, type, description);
        } else if (HiMEConstants.ActorType.POSITION.equals(type)) {
            actor = new Position(name, type, description);
        } else {
            // Any other type, null included, gives a plain Actor whose type comes from the
            // ACTOR_DEFAULT_TYPE configuration entry.
            HiMEConstants.ActorType typeEnum =
                    HiMEConstants.ActorType.getActorType(
                            CtrlConfiguration.getInstance()
                                    .getProperty("ACTOR_DEFAULT_TYPE"));
            actor = new Actor(name, typeEnum, description);
        }
        actor.setExternalProperties(externalProperties);
        actor.setIModel(iModel);
        iModel.addActor(actor);

        // infrastructure
        Node<Element> newNode = new Node<>();
        newNode.setData(actor);
        // The parent id must already be in the map. For a top-level actor that is the model's id,
        // registered by createIModel.
        nodes.get(actorParentId).addChild(newNode);
        nodes.put(actor.getId(), newNode);

        return actor;
    }

    /**
     * Sets information into the Actor element.
     *
     * @param actor              actor to edit
     * @param name               actor name
     * @param type               actor type
     * @param description        actor description
     * @param externalProperties actor properties
     */
    public void editActor(Actor actor, String name, HiMEConstants.ActorType type,
            String description, List<ExternalProperty> externalProperties) {

        // domain
        setModifiedIModel(true);
        actor.setName(name);
        actor.setType(type);
        actor.setDescription(description);
        actor.setExternalProperties(externalProperties);
    }

    /**
     * Removes Actor element.
     *
     * @param actorId actor identifier
     */
    public void removeActor(Long actorId) {

        // domain
        setModifiedIModel(true);
        // Loaded before removeNode because removeNode drops the map entry, after which loadActor
        // would return null.
        Actor actor = loadActor(actorId);

        // infrastructure
        removeNode(actorId);

        // domain
        actor.remove();
    }

    /**
     * Gets all Actor elements except those in list.
     *
     * @param list list of Element to exclude
     * @return list of Actor elements
     */
    public List<Element> getAllActors(List<Element> list) {
        // A null exclusion list excludes nothing.
        if (list == null) {
            list = new LinkedList<>();
        }
        // Returns null rather than an empty list when the model has no actor list.
        List<Element> listCorrected = null;
        if (getIModel().getActors() != null) {
            listCorrected = new LinkedList<>();
            for (Actor actor : getIModel().getActors()) {
                // Exclusion uses contains, so it follows Element.equals.
                if (!list.contains(actor)) {
                    listCorrected.add(actor);
                }
            }
        }
        return listCorrected;
    }

    /**
     * Loads Actor element.
     *
     * @param actorId actor identifier
     * @return Actor element
     */
    public Actor loadActor(Long actorId) {
        Node<Element> node = nodes.get(actorId);
        Actor actor = null;
        if (node != null && node.getData() instanceof Actor) {
            actor = (Actor) node.getData();
        }

        return actor;
    }

    /**
     * Verifies if a Actor element exists.
     *
     * @param name actor name
     * @return true if the Actor element exists
     */
    public boolean existsActor(String name) {
        boolean result = false;
        if (iModel.getActors() != null) {
            // A probe actor carrying only the name. Whether it matches depends on Actor.equals.
            Actor actor = new Actor();
            actor.setName(name);
            result = iModel.getActors().contains(actor);
        }

        return result;
    }

    /**
     * Returns all available Actor types.
     *
     * @return list of Actor types
     */
    public List<String> getAllActorTypes() {
        return Arrays
                .asList(HiMEConstants.ActorType.GENERIC.getKey(), HiMEConstants.ActorType.POSITION.getKey(),
                        HiMEConstants.ActorType.ROLE.getKey(), HiMEConstants.ActorType.AGENT.getKey());
    }

    /**
     * Creates SRElement of first level
     *
     * @param actorParentId      Actor id
     * @param name               SRElement name
     * @param intentionalType    IntentionalType
     * @param description        SRElement description
     * @param externalProperties DataEntry elements list
     * @return SRElement element created
     */
    public SRElement createRootSRElement(Long actorParentId, String name,
            String intentionalType, String description,
            List<ExternalProperty> externalProperties) {

        return createSRElement(actorParentId, name, intentionalType, description, externalProperties,
                null);
    }

    /**
     * Creates SRElement of second level
     *
     * @param SRElementParentId  SRElement id
     * @param name               SRElement name
     * @param intentionalType    IntentionalType
     * @param description        SRElement description
     * @param externalProperties DataEntry elements list
     * @return SRElement element created
     */
    public SRElement createMeansEndSRElement(Long SRElementParentId, String name,
            String intentionalType, String description,
            List<ExternalProperty> externalProperties) {

        return createSRElement(SRElementParentId, name, intentionalType, description,
                externalProperties, HiMEConstants.LinkType.MEANS_END);
    }

    /**
     * Creates SRElement of other levels
     *
     * @param SRElementParentId  SRElement id
     * @param name               SRElement name
     * @param intentionalType    IntentionalType
     * @param description        SRElement description
     * @param externalProperties DataEntry elements list
     * @return SRElement element created
     */
    public SRElement createDecompositionSRElement(Long SRElementParentId, String name,
            String intentionalType, String description,
            List<ExternalProperty> externalProperties) {

        return createSRElement(SRElementParentId, name, intentionalType, description,
                externalProperties, HiMEConstants.LinkType.DECOMPOSITION);
    }

    private SRElement createSRElement(Long parentId, String name,
            String intentionalType, String description,
            List<ExternalProperty> externalProperties, HiMEConstants.LinkType type) {

        // domain
        setModifiedIModel(true);

        SRElement srElement = new SRElement(name,
                HiMEConstants.IntentionalType.getIntentionalType(intentionalType),
                description);
        srElement.setExternalProperties(externalProperties);
        // parentId must already be in the map, or this throws.
        Element parent = nodes.get(parentId).getData();
        // With an Actor parent, the new element becomes one of that actor's root elements. With an
        // SRElement parent, it joins the same actor's boundary and is tied to the parent by a link
        // of the given type.
        if (parent instanceof Actor) {
            Actor actorParent = (Actor) parent;
            actorParent.addBoundary(srElement);
            actorParent.addRootOf(srElement);
            srElement.setBelongsTo(actorParent);
        } else if (parent instanceof SRElement) {
            SRElement SRElementParent = (SRElement) parent;
            srElement.setBelongsTo(SRElementParent.getBelongsTo());
            SRElementParent.getBelongsTo().addBoundary(srElement);

            Link link = null;
            if (HiMEConstants.LinkType.MEANS_END.equals(type)) {
                link = new MeansEnd(SRElementParent, srElement);
            }
            if (HiMEConstants.LinkType.DECOMPOSITION.equals(type)) {
                link = new Decomposition(SRElementParent, srElement);
            }
            SRElementParent.addChildrenLink(link);
            srElement.addParentLink(link);
        }

        // infrastructure
        Node<Element> newNode = new Node<>();
        newNode.setData(srElement);
        nodes.get(parentId).addChild(newNode);
        nodes.put(srElement.getId(), newNode);

        return srElement;
    }

    /**
     * Returns all available Link types.
     *
     * @return list of Link types
     */
    public List<String> getAllLinkTypes() {
        return Arrays.asList(HiMEConstants.LinkType.MEANS_END.getKey(),
                HiMEConstants.LinkType.DECOMPOSITION.getKey(),
                HiMEConstants.LinkType.CONTRIBUTION.getKey());
    }

    /**
     * Sets information into the SRElement element.
     *
     * @param intentionalElement SRElement element
     * @param name               LinkElement name
     * @param intentionalType    LinkElement IntentionalType
     * @param description        LinkElement description
     * @param externalProperties LinkElement DataEntry elements list
     */
    public void editSRElement(SRElement intentionalElement, String name,
            String intentionalType, String description,
            List<ExternalProperty> externalProperties) {

        // domain
        setModifiedIModel(true);
        intentionalElement.setName(name);
        intentionalElement
                .setType(HiMEConstants.IntentionalType.getIntentionalType(intentionalType));
        intentionalElement.setDescription(description);
        intentionalElement.setExternalProperties(externalProperties);
    }

    /**
     * Cuts SRElement id from the IModel.
     *
     * @param intentionalElementId LinkElement Id
     */
    public void cutSRElement(Long intentionalElementId) {

        // domain
        setModifiedIModel(true);
        SRElement srElement = loadSRElement(intentionalElementId);
        // The element itself is kept with the elements linked below it and its parent links, which
        // paste gives to the new parent. It leaves its parent's children or its actor's roots, and
        // its actor's boundary together with the elements below it.
        setCutSRElement(srElement);
        if (srElement.getParentLinks() != null) {
            for (Link link : srElement.getParentLinks()) {
                if (!(link instanceof Contribution)) link.getParent().removeChildrenLink(link);
            }
        }
        srElement.getBelongsTo().removeRootOf(srElement);
        srElement.putInBoundary(null);

        // infrastructure
        // Only the element's node is detached. It keeps the nodes below it and the map entries, so
        // pasteSRElement hangs it back under the new place.
        nodes.get(intentionalElementId).remove();
    }

    /**
     * Pastes a SRElement in parameter id in nodeId
     *
     * @param nodeId SRElement level node id
     */
    public void pasteSRElement(Long nodeId) {
        Node<Element> node = nodes.get(nodeId);
        // An unknown id changes nothing, including the clipboard and the modified flag.
        if (node != null) {
            setModifiedIModel(true);
            if (node.getData() instanceof Actor) {
                Actor actor = (Actor) node.getData();
                actor.paste(getCutSRElement());
            } else if (node.getData() instanceof SRElement) {
                SRElement srElement = (SRElement) node.getData();
                srElement.paste(getCutSRElement());
            }

            // infrastructure
            node.addChild(nodes.get(getCutSRElement().getId()));
            // The clipboard is cleared after a paste, so a second paste hands null to paste. It is
            // cleared even when the node holds neither an Actor nor an SRElement.
            setCutSRElement(null);
        }
    }

    /**
     * Removes SRElement element.
     *
     * @param intentionalElementId LinkElement id
     */
    public void removeSRElement(Long intentionalElementId) {

        // domain
        setModifiedIModel(true);
        // Loaded before removeNode for the same reason: afterwards the id is no longer in the map.
        SRElement intentionalElement = loadSRElement(intentionalElementId);

        // infrastructure
        removeNode(intentionalElementId);

        // domain
        intentionalElement.remove();
    }

    /**
     * Removes Contribution element. The two SRElement elements stay.
     *
     * @param contributionSrcId    Source node id
     * @param contributionTargetId Target node id
     */
    public void removeContributionLink(Long contributionSrcId, Long contributionTargetId) {

        // domain
        setModifiedIModel(true);
        Link contribution = loadSRElement(contributionSrcId).getChildrenLinks(contributionTargetId);

        // infrastructure: only the target's copy under the source is detached
        removeNode(contributionTargetId, contributionSrcId);

        // domain
        contribution.remove();
    }

    /**
     * Loads SRElement element.
     *
     * @param intentionalElementId SRElement id
     * @return SRElement element
     */
    public SRElement loadSRElement(Long intentionalElementId) {
        Node<Element> node = nodes.get(intentionalElementId);
        SRElement intentionalElement = null;

        if (node != null && node.getData() instanceof SRElement) {
            intentionalElement = (SRElement) node.getData();
        }

        return intentionalElement;
    }

    /**
     * Loads SRElement element.
     *
     * @param name SRElement name
     * @return SRElement element
     */
    public SRElement loadSRElement(String name) {
        SRElement element = null;
        if (iModel.getActors() != null) {
            Iterator<Actor> ite = iModel.getActors().iterator();
            // Actors are searched in list order, and the first actor holding the name wins.
            while (element == null && ite.hasNext()) {
                Actor actor = ite.next();
                element = actor.getSRElement(name);
            }
        }

        return element;
    }

    /**
     * Verifies if a SRElement element exists.
     *
     * @param name LinkElement name
     * @return true if the SRElement element exists
     */
    public boolean existsSRElement(String name) {
        boolean result = false;
        if (iModel.getActors() != null) {
            Iterator<Actor> ite = iModel.getActors().iterator();
            while (!result && ite.hasNext()) {
                Actor actor = ite.next();
                result = actor.existsSRElement(name);
            }
        }

        return result;
    }

    /**
     * Creates Contribution element.
     *
     * @param contributionSrcId     Source node id
     * @param contributionTargetId  Target node id
     * @param contributionRationale Contribution rationale
     * @return Contribution element
     */
    public Link createContributionLink(Long contributionSrcId, Long contributionTargetId,
            String contributionRationale) {

        // domain
        setModifiedIModel(true);
        Node<Element> contributionSrcNode = nodes.get(contributionSrcId);
        SRElement srElementSource = null;
        if (contributionSrcNode != null && contributionSrcNode
                .getData() instanceof SRElement) {
            srElementSource = (SRElement) contributionSrcNode.getData();
        }
        Node<Element> contributionTargetNode = nodes.get(contributionTargetId);
        SRElement srElementTarget = null;
        if (contributionTargetNode != null && contributionTargetNode
                .getData() instanceof SRElement) {
            srElementTarget = (SRElement) contributionTargetNode
                    .getData();
        }

        Contribution contribution = null;
        // If either id is missing or not an SRElement, nothing is linked and null is returned. The
        // model has still been marked modified.
        if (srElementSource != null && srElementTarget != null) {
            contribution = new Contribution(srElementSource,
                    srElementTarget, contributionRationale);

            srElementSource.addChildrenLink(contribution);
            srElementTarget.addParentLink(contribution);

            // infrastructure
            Node<Element> newNode = new Node<>();
            // The target gets an extra node under the source node that is not put in the map,
            // which keeps the target's own node. removeNode only detaches these copies, because
            // the target then has a contribution parent link.
            newNode.setData(srElementTarget);
            contributionSrcNode.addChild(newNode);
        }

        return contribution;
    }


    /**
     * Verifies if Link element exists
     *
     * @param srcName  source SRElement name
     * @param destName target SRElement name
     * @return boolean exists
     */
    public boolean existsSRElementsLink(String srcName, String destName) {
        boolean result = false;
        if (iModel.getActors() != null) {
            Iterator<Actor> ite = iModel.getActors().iterator();
            while (!result && ite.hasNext()) {
                Actor actor = ite.next();
                // For each actor, the source name is looked up there and checked for a link to
                // destName. The search stops at the first actor that reports one.
                SRElement srElement = actor.getSRElement(srcName);
                if (srElement != null) {
                    result = srElement.existsLink(destName);
                }
            }
        }
        return result;
    }

    /**
     * Returns all available IntentionalType list
     *
     * @return IntentionalType list
     */
    public List<String> getAllIntentionalTypes() {
        return Arrays
                .asList(HiMEConstants.IntentionalType.SOFTGOAL.getKey(),
                        HiMEConstants.IntentionalType.GOAL.getKey(), HiMEConstants.IntentionalType.TASK.getKey(),
                        HiMEConstants.IntentionalType.RESOURCE.getKey());
    }

    /**
     * Get list of actor SRElements
     *
     * @param actor          Actor whose list belongs to
     * @param intentionalExcluded SRElements are excluded from the result
     * @return list of SRElements
     */
    public List<Element> getActorSRElements(Actor actor, List<Element> intentionalExcluded) {
        // Returns null when the actor has no boundary list. A null exclusion list excludes
        // nothing.
        List<Element> listCorrected = null;

        if (intentionalExcluded == null) {
            intentionalExcluded = new LinkedList<>();
        }

        if (actor.getBoundary() != null) {
            listCorrected = new LinkedList<>();
            for (SRElement data : actor.getBoundary()) {
                if (!intentionalExcluded.contains(data)) {
                    listCorrected.add(data);
                }
            }
        }
        return listCorrected;
    }

    /**
     * Get Actor that contains SRElement
     *
     * @param intentionalElementId SRElement Id
     * @return Actor that contains intentionalElementId
     */
    public Actor getActorByChildElement(Long intentionalElementId) {
        Actor actor = null;
        // A null id returns null. An SRElement resolves to the actor it belongs to, and any other
        // element type gives null.
        if (intentionalElementId != null) {
            Node<Element> elementNode = nodes.get(intentionalElementId);
            Element element = elementNode.getData();

            if (element instanceof Actor) {
                actor = (Actor) element;
            } else if (element instanceof SRElement) {
                actor = ((SRElement) element).getBelongsTo();
            }
        }
        return actor;
    }

    /**
     * Returns all available ContributionType list
     *
     * @return ContributionType list
     */
    public List<String> getAllContributionTypes() {
        return CtrlConfiguration.getInstance().getListProperty("CO_TYPES");
    }

    /**
     * Get list of actor SRElements with or without children
     *
     * @param actor    Actor whose list belongs to
     * @param children true for SRElements with children links, false for those without
     * @return list of SRElements
     */
    public List<Element> getChildSRElements(Actor actor, boolean children) {
        List<Element> listCorrected = null;
        if (actor.getBoundary() != null) {
            listCorrected = new LinkedList<>();
            for (SRElement data : actor.getBoundary()) {
                // Only elements without a parent is-a link are considered.
                if (data.getParentIsALink() == null) {
                    // true keeps elements with at least one children link; false keeps those whose
                    // children links are null or empty.
                    if (children && data.getChildrenLinks() != null && !data.getChildrenLinks().isEmpty()) {
                        listCorrected.add(data);
                    } else if (!children && (data.getChildrenLinks() == null || data.getChildrenLinks()
                            .isEmpty())) {
                        listCorrected.add(data);
                    }
                }
            }
        }
        return listCorrected;
    }

    /**
     * Creates Dependency element.
     *
     * @param dependerId             Depender node id
     * @param dependerStrength       Depender strength
     * @param dependeeId             Dependee node id
     * @param depententDependeeId    Inherited Dependee node id
     * @param dependeeStrength       Dependee strength
     * @param dependumId             SDDependum id
     * @param dependumName           SDDependum name
     * @param dependumType           SDDependum type
     * @param dependumDescription    SDDependum description
     * @param externalProperties     External widget properties
     * @param reverseSecondDependency Indicates which dependee receives the dependum
     * @return Dependency element
     */
    public Dependency createDependencyLink(Long dependerId,
            String dependerStrength,
            Long dependeeId, Long depententDependeeId,
            String dependeeStrength,
            Long dependumId, String dependumName,
            HiMEConstants.IntentionalType dependumType, String dependumDescription,
            List<ExternalProperty> externalProperties,
            boolean reverseSecondDependency) {

        // domain
        setModifiedIModel(true);
        // dependerId, the chosen dependee id and any non-null dependumId must be in the map, or
        // getData throws.
        Node<Element> dependerNode = nodes.get(dependerId);
        Element dependerElement = dependerNode.getData();
        DependableElement depender = null;
        if (dependerElement instanceof DependableElement) {
            depender = (DependableElement) dependerElement;
        }
        Long inheritedDependeeId =
                depententDependeeId != null ? depententDependeeId : dependeeId;
        Node<Element> dependeeNode = nodes.get(inheritedDependeeId);
        Element dependeeElement = dependeeNode.getData();
        DependableElement dependee = null;
        if (dependeeElement instanceof DependableElement) {
            dependee = (DependableElement) dependeeElement;
        }

        SDDependum dependum = null;
        if (dependumId != null) {
            Element dependumElement = nodes.get(dependumId).getData();
            if (dependumElement instanceof SDDependum) {
                SDDependum originalDependum = (SDDependum) dependumElement;
                // Reusing an existing dependum builds a new SDDependum, with its own id, carrying
                // the same fields, so the tree nodes and map entry of the original stay its own.
                dependum = new SDDependum();
                dependum.setName(originalDependum.getName());
                dependum.setType(originalDependum.getType());
                dependum.setDescription(originalDependum.getDescription());
                dependum.setDate(originalDependum.getDate());
                dependum.setExternalProperties(originalDependum.externalProperties);
            }
        } else {
            dependum = new SDDependum(dependumName, dependumType, dependumDescription);
            dependum.setExternalProperties(externalProperties);
        }

        Dependency dependency = null;
        // Default dependency strength
        if (dependerStrength == null) {
            dependerStrength = CtrlConfiguration.getInstance()
                    .getProperty("STRENGTH_DEFAULT_TYPE");
        }
        if (dependeeStrength == null) {
            dependeeStrength = CtrlConfiguration.getInstance()
                    .getProperty("STRENGTH_DEFAULT_TYPE");

        }

        // Reversing swaps which element is depender and which is dependee in the Dependency and in
        // the add calls. The tree drawn below has the same shape either way.
        if (!reverseSecondDependency) {
            dependency = new Dependency(depender, dependerStrength, dependee,
                    dependeeStrength, dependum);
            depender.addDependerDependency(dependency);
            dependee.addDependeeDependency(dependency);
            dependum.addDependumDependency(dependency);
        } else {
            dependency = new Dependency(dependee, dependeeStrength, depender,
                    dependerStrength, dependum);
            depender.addDependeeDependency(dependency);
            dependee.addDependerDependency(dependency);
            dependum.addDependumDependency(dependency);

        }

        // infrastructure
        Node<Element> newNodeDependum = new Node<>();
        // Each dependency is drawn twice in the tree. One branch is depender node, then dependum
        // node, then a copy of the dependee. The other is dependee node, then a second dependum
        // node, then a copy of the depender. With depender A and dependee B this adds four nodes:
        // A/D/B' and B/D'/A'.
        newNodeDependum.setData(dependum);
        dependerNode.addChild(newNodeDependum);

        Node<Element> newNodeDependeeParent = new Node<>();
        newNodeDependeeParent.setData(dependeeNode.getData());
        newNodeDependum.addChild(newNodeDependeeParent);
        if (!reverseSecondDependency) {
            // Only one of the two dependum nodes goes into the map under the dependum id. When not
            // reversed it is the one under the depender, and when reversed the one under the
            // dependee. The other one is reached only by walking the tree, which is how removeNode
            // finds it.
            nodes.put(dependum.getId(), newNodeDependum);
        }

        Node<Element> newNodeDependeeH = new Node<>();
        newNodeDependeeH.setData(dependum);
        dependeeNode.addChild(newNodeDependeeH);

        Node<Element> newNodeDependerH = new Node<>();
        newNodeDependerH.setData(dependerNode.getData());
        newNodeDependeeH.addChild(newNodeDependerH);
        if (reverseSecondDependency) {
            nodes.put(dependum.getId(), newNodeDependeeH);
        }
        return dependency;
    }

    /**
     * Loads Dependency element.
     *
     * @param sdDependumId   SDDependum id
     * @param dependerId     Depender node get id
     * @param dependeeNodeId Dependee node id
     * @return Dependency element
     */
    public Dependency loadDependencyLink(Long sdDependumId, Long dependerId,
            Long dependeeNodeId) {
        Dependency dependency = null;

        Node<Element> elementNode = nodes.get(sdDependumId);
        SDDependum sDDependum = null;

        if (elementNode != null && elementNode.getData() instanceof SDDependum) {
            sDDependum = (SDDependum) elementNode.getData();
            dependency = sDDependum.getDependency(dependerId, dependeeNodeId);
        }

        return dependency;
    }

    /**
     * Sets information into the Dependency element.
     *
     * @param dependencyLinkToUpdate  Dependency node id to update
     * @param dependerId              Depender node id
     * @param dependerStrength        Depender strength
     * @param dependeeId              Dependee node id
     * @param depententDependeeId     Inherited Dependee node id
     * @param dependeeStrength        Dependee strength
     * @param dependumId              SDDependum id
     * @param dependumName            SDDependum name
     * @param dependumType            SDDependum type
     * @param dependumDescription     SDDependum description
     * @param externalProperties      External widget properties
     * @param reverseSecondDependency Indicates which dependee receives the dependum
     * @return Dependency element
     */
    public Dependency editDependencyLink(Dependency dependencyLinkToUpdate,
            Long dependerId, String dependerStrength,
            Long dependeeId, Long depententDependeeId, String dependeeStrength,
            Long dependumId, String dependumName,
            HiMEConstants.IntentionalType dependumType, String dependumDescription,
            List<ExternalProperty> externalProperties,
            boolean reverseSecondDependency) {

        // domain
        setModifiedIModel(true);
        // The old link is detached from its depender, dependee and dependum before the dependum's
        // nodes are removed, while getDependum() still gives the id.
        dependencyLinkToUpdate.getDepender()
                .removeDependerDependency(dependencyLinkToUpdate);
        dependencyLinkToUpdate.getDependee()
                .removeDependeeDependency(dependencyLinkToUpdate);
        dependencyLinkToUpdate.getDependum()
                .removeDependumDependency(dependencyLinkToUpdate);

        // infrastructure
        removeNode(dependencyLinkToUpdate.getDependum().getId());
        // A dependum kept from this dependency has just lost its map entry, so it is made anew
        // from the fields, which the dialog filled from it.
        if (dependencyLinkToUpdate.getDependum().getId().equals(dependumId)) dependumId = null;

        // Returns a new Dependency built from the arguments. The one passed in is not reused.
        return createDependencyLink(dependerId, dependerStrength, dependeeId,
                depententDependeeId, dependeeStrength, dependumId, dependumName,
                dependumType, dependumDescription, externalProperties,
                reverseSecondDependency);
    }

    /**
     * Removes Dependency element.
     *
     * @param dependumId SDDependum id
     * @param dependerId Depender node id
     * @param dependeeId Dependee node id
     */
    public void removeDependency(Long dependumId, Long dependerId,
            Long dependeeId) {

        // domain
        setModifiedIModel(true);
        // Looked up before removeNode, since the lookup goes through the dependum's map entry.
        Dependency dependency = loadDependencyLink(dependumId, dependerId, dependeeId);

        // infrastructure
        removeNode(dependumId);

        // domain
        dependency.remove();
    }

    /**
     * Returns all available Dependum strength types
     *
     * @return Returns all available Dependum strength types
     */
    public List<String> getAllDependumStrengthTypes() {
        return CtrlConfiguration.getInstance().getListProperty("STRENGTH_TYPES");
    }

    /**
     * Loads SDDependum element.
     *
     * @param dependumId SDDependum id
     * @return SDDependum element
     */
    public SDDependum loadSDDependum(Long dependumId) {
        Node<Element> elementNode = nodes.get(dependumId);
        SDDependum sDDependum = null;

        if (elementNode != null && elementNode.getData() instanceof SDDependum) {
            sDDependum = (SDDependum) elementNode.getData();
        }

        return sDDependum;
    }

    /**
     * Creates Relationship element.
     *
     * @param actorChildId     Actor child
     * @param actorParentId    Actor parent, or null to create a new one
     * @param name             Actor parent name
     * @param type             Actor parent type
     * @param description      Actor parent description
     * @param externalWidgets  Actor parent properties
     * @param relationshipType Relationship type
     * @return Relationship element
     */
    public RelationShip createActorRelation(Long actorChildId, Long actorParentId,
            String name, HiMEConstants.ActorType type,
            String description,
            List<ExternalProperty> externalWidgets,
            HiMEConstants.RelationshipType relationshipType) {

        // domain
        setModifiedIModel(true);
        // A null parent id creates a new top-level actor from name, type, description and widgets.
        // When a parent id is given, those arguments are ignored.
        if (actorParentId == null) {
            actorParentId =
                    createActor(iModel.getId(), name, type, description, externalWidgets).getId();
        }

        Node<Element> actorChildNode = nodes.get(actorChildId);
        // Both ids must map to nodes holding Actors, or the cast throws.
        Actor actorChild = (Actor) actorChildNode.getData();
        Node<Element> actorParentNode = nodes.get(actorParentId);
        Actor actorParent = (Actor) actorParentNode.getData();

        RelationShip relation = null;
        if (HiMEConstants.RelationshipType.IS_A.equals(relationshipType)) {
            relation = new IsA(actorChild, actorParent);
        } else if (HiMEConstants.RelationshipType.IS_PART_OF.equals(relationshipType)) {
            relation = new IsPartOf(actorChild, actorParent);
        } else if (HiMEConstants.RelationshipType.INSTANCE_OF.equals(relationshipType)) {
            relation = new InstanceOf(actorChild, actorParent);
        } else if (HiMEConstants.RelationshipType.PLAYS.equals(relationshipType)) {
            relation = new Plays(actorChild, actorParent);
        } else if (HiMEConstants.RelationshipType.COVERS.equals(relationshipType)) {
            relation = new Covers(actorChild, actorParent);
        } else if (HiMEConstants.RelationshipType.OCCUPIES.equals(relationshipType)) {
            relation = new Occupies(actorChild, actorParent);
        }

        actorChild.addChildRelationShip(relation);
        actorParent.setParentRelationShip(relation);

        // infrastructure
        Node<Element> newNode = new Node<>();
        // The child actor gets an extra node under the parent actor's node. It is not registered
        // in the map, so the map still points at the child's own node.
        newNode.setData(actorChild);
        actorParentNode.addChild(newNode);

        return relation;
    }

    /**
     * Loads Relationship element.
     *
     * @param actorChildId  id
     * @param actorParentId id
     * @return Relationship
     */
    public RelationShip loadActorRelation(Long actorParentId, Long actorChildId) {
        RelationShip relation = null;

        // The relation is kept by the actor it was made from, among its children relationships.
        Node<Element> elementNode = nodes.get(actorParentId);
        Actor actorParent = null;

        if (elementNode != null && elementNode.getData() instanceof Actor) {
            actorParent = (Actor) elementNode.getData();
            if (actorParent.getChildrenRelationShips() != null) {
                for (RelationShip r : actorParent.getChildrenRelationShips()) {
                    if (r.getChild().getId().equals(actorChildId)) relation = r;
                }
            }
        }

        return relation;
    }

    /**
     * Removes Relationship element.
     *
     * @param actorParentId Actor node id parent
     * @param actorChildId  Actor node id child
     */
    public void removeActorRelation(Long actorParentId, Long actorChildId) {

        // domain
        setModifiedIModel(true);
        RelationShip actorRelation = loadActorRelation(actorParentId, actorChildId);

        // infrastructure
        removeNode(actorParentId, actorChildId);

        // domain
        actorRelation.remove();
    }

    /**
     * Creates IsALink element.
     *
     * @param actorId             Actor id
     * @param intentionalParentId SRElement parent id
     * @param name                SRElement child name
     * @param intentionalType     SRElement child IntentionalType
     * @param description         SRElement child description
     * @param externalProperties  SRElement child DataEntry elements list
     * @param type                IsALink type
     * @return IsALink element
     */
    public IsALink createIsALink(Long actorId, Long intentionalParentId,
            String name, HiMEConstants.IntentionalType intentionalType,
            String description,
            List<ExternalProperty> externalProperties,
            HiMEConstants.IsALinkType type) {

        // domain
        setModifiedIModel(true);
        SRElement intentionalElementParent =
                loadSRElement(intentionalParentId);
        SRElement intentionalElementChild = null;

        if (HiMEConstants.IsALinkType.REFINE.equals(type)) {
            intentionalElementChild =
                    new SRElement(name, intentionalType, description);
            intentionalElementChild.setExternalProperties(externalProperties);
        } else {
            // EXTEND and REDEFINE copy the parent's name, type and description and ignore those
            // arguments. External properties are not copied.
            intentionalElementChild =
                    new SRElement(intentionalElementParent.getName(),
                            intentionalElementParent.getType(),
                            intentionalElementParent.getDescription());
        }

        // The child becomes a root element of the actor given by actorId, which need not be the
        // parent element's actor.
        Actor actor = loadActor(actorId);
        actor.addRootOf(intentionalElementChild);
        actor.addBoundary(intentionalElementChild);
        intentionalElementChild.setBelongsTo(actor);

        IsALink link = null;
        if (HiMEConstants.IsALinkType.EXTEND.equals(type)) {
            link = new Extend(intentionalElementParent, intentionalElementChild);
        } else if (HiMEConstants.IsALinkType.REDEFINE.equals(type)) {
            link = new Redefine(intentionalElementParent, intentionalElementChild);
        } else if (HiMEConstants.IsALinkType.REFINE.equals(type)) {
            link = new Refine(intentionalElementParent, intentionalElementChild);
        }

        intentionalElementParent.addChildrenIsALink(link);
        intentionalElementChild.setParentIsALink(link);

        // infrastructure
        Node<Element> newNode = new Node<>();
        newNode.setData(intentionalElementChild);
        Node<Element> nodeActorParent = nodes.get(actorId);
        nodeActorParent.addChild(newNode);
        nodes.put(intentionalElementChild.getId(), newNode);

        return link;
    }

    /**
     * Verifies element has an IsALink.
     *
     * @param actorId Actor id
     * @return boolean has
     */
    public boolean hasIsALink(Long actorId) {
        boolean result = false;

        Actor actor = loadActor(actorId);
        if (actor != null) {
            result = actor.hasIsALink();
        }

        return result;
    }

    /**
     * Moves an element.
     *
     * @param sourceId Source element id
     * @param targetId Target element id
     * @param order    Order in the list
     */
    public void moveElement(Long sourceId, Long targetId, int order) {
        Node<Element> sourceNode = nodes.get(sourceId);
        Node<Element> targetNode = nodes.get(targetId);

        // Unknown ids do nothing, and the model is not marked modified.
        if (sourceNode != null && targetNode != null) {
            setModifiedIModel(true);
            if (sourceNode.getData() instanceof Actor) {
                Actor sourceActor = (Actor) sourceNode.getData();
                // Actors move by order alone. The target is used only for SRElements.
                sourceActor.move(order);
            } else if (sourceNode.getData() instanceof SRElement) {
                SRElement sourceSRElement = (SRElement) sourceNode.getData();
                sourceSRElement.move(targetNode.getData(), order);
            }
        }
    }

    // --------- GETTERS AND SETTERS ----------------------------------------

    /**
     * Returns iModel element.
     *
     * @return iModel element
     */
    public IModel getIModel() {
        return iModel;
    }

    /**
     * Returns the path of IStarML file
     *
     * @return String path
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * Gets IModel name from complete path.
     *
     * @return String IModel name
     */
    public String getFileName() {
        String result = filePath;
        try {
            // The name follows the last separator, '/' or '\'. With neither, index is -1 and the
            // whole path is the name. A null path lands in the catch and returns null.
            int index = Math.max(filePath.lastIndexOf('/'), filePath.lastIndexOf('\\'));
            // index is at most length minus one here, so this test always passes.
            if (index < filePath.length()) {
                result = filePath.substring(index + 1);
            }
        } catch (Exception e) {
            result = filePath;
        }
        return result;
    }

    /**
     * Returns modified value.
     *
     * @return boolean modified value
     */
    public boolean isModified() {
        // Reads the same flag as isModifiedIModel.
        return modified;
    }

    public SRElement getCutSRElement() {
        return cutSRElement;
    }

    public void setCutSRElement(SRElement cutSRElement) {
        this.cutSRElement = cutSRElement;
    }

    // --------- PRIVATE METHODS ----------------------------------------------

    private void removeNode(Long elementId) {
        List<Node<Element>> nodeList = getNodesById(elementId, rootNode);
        if (nodeList != null) {
            // Occurrences are walked from the end, and so are children below, so the indexes still
            // ahead stay valid if a removal shortens the list being walked.
            for (int i = nodeList.size() - 1; i >= 0; i--) {
                if (nodeList.get(i).getChildren() != null) {
                    for (int j = nodeList.get(i).getChildren().size() - 1; j >= 0; j--) {
                        // true: only detach the child node; false: remove the child element recursively
                        boolean removeChild = nodeList.get(i).getData() instanceof SDDependum ||
                                (nodeList.get(i).getData() instanceof SRElement ||
                                        nodeList.get(i).getData() instanceof Actor) &&
                                        nodeList.get(i).getChildren().get(j)
                                                .getData() instanceof Actor;
                        // SRElement children reached through a contribution link are only detached
                        if (!removeChild && nodeList.get(i).getChildren().get(j)
                                .getData() instanceof SRElement) {
                            SRElement child =
                                    (SRElement) nodeList.get(i).getChildren().get(j)
                                            .getData();
                            removeChild = child.hasContribuitionParentLink();
                        }
                        // Children of a dependum node are the depender and dependee copies made by
                        // createDependencyLink. Actor children of an Actor or SRElement node are
                        // the copies made by createActorRelation. Both kinds are only detached, so
                        // deleting a dependum or a parent actor never deletes the real actors. Any
                        // other child is deleted by id, which also drops every other occurrence of
                        // that element and its map entry.
                        if (!removeChild) {
                            removeNode(nodeList.get(i).getChildren().get(j).getData()
                                    .getId());
                        } else {
                            nodeList.get(i).getChildren().get(j)
                                    .remove();
                        }
                    }
                }
                // The element may appear in several nodes, so its map entry is removed once per
                // occurrence. Repeat removals from a HashMap do nothing.
                nodes.remove(nodeList.get(i).getData().getId());
                nodeList.get(i).remove();
            }
        }
    }

    private void removeNode(Long elementId, Long parentId) {
        List<Node<Element>> nodeList = getNodesById(parentId, rootNode);
        if (nodeList != null) {
            for (int i = nodeList.size() - 1; i >= 0; i--) {
                if (nodeList.get(i).getChildren() != null) {
                    for (int j = nodeList.get(i).getChildren().size() - 1; j >= 0; j--) {
                        // Only direct children of the parent's occurrences are detached. The map
                        // is not touched and nothing below is removed recursively.
                        if (nodeList.get(i).getChildren().get(j).getData().getId()
                                .equals(elementId)) {
                            nodeList.get(i).getChildren().get(j).remove();
                        }
                    }
                }
            }
        }
    }

    private List<Node<Element>> getNodesById(Long objectiveId, Node<Element> node) {
        // Always returns a list, empty when the id is not in the tree, never null.
        List<Node<Element>> nodeList = new LinkedList<>();
        getNodesById(objectiveId, node, nodeList);
        return nodeList;
    }

    private void getNodesById(Long objectiveId, Node<Element> node,
            List<Node<Element>> nodeList) {

        // A matching node is not searched further down, so nested occurrences under a match are
        // not collected here. The caller's recursion over children reaches them instead.
        if (node.getData().getId().equals(objectiveId)) {
            nodeList.add(node);
        } else if (node.getChildren() != null) {
            for (Node<Element> n : node.getChildren()) {
                getNodesById(objectiveId, n, nodeList);
            }
        }
    }
}

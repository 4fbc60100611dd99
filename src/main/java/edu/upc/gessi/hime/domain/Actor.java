/*
 * Models an actor that owns a boundary of SR elements, keeps some of them as root elements, and
 * links to other actors through inheritance relationships held in an IModel. The boundary, root
 * and child-relationship lists are created on the first add and set back to null once emptied, so
 * callers must test for null rather than for emptiness. save writes the actor through its
 * persistence controller, writes the root elements into the content that call returns, saves the
 * inherited part, and queues each child relationship's save for later. remove tears down roots,
 * relationships in both directions and the inherited part, then detaches the actor from its
 * IModel.
 */
package edu.upc.gessi.hime.domain;

import ccistarml.ccistarmlContent;

import edu.upc.gessi.hime.gen.HiMEConstants;
import edu.upc.gessi.hime.gen.Utils;
import edu.upc.gessi.hime.persistence.CtrlPerActor;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Actor extends DependableElement {

    private HiMEConstants.ActorType type;

    private IModel iModel;

    /**
     * Root SR elements of this actor; they are saved and removed together with it, and the field
     * is null when there are none.
     */
    private List<SRElement> rootOf;


    /**
     * SR elements inside this actor; getSRElement, existsSRElement and the is-a queries search
     * this list, and it is null when empty.
     */
    private List<SRElement> boundary; //Asociacio bidireccional

    //Relacions de herencia
    private RelationShip parentRelationShip;
    private List<RelationShip> childrenRelationShips;//Asociacio bidireccional

    public Actor() {
        super();
    }

    public Actor(String name, HiMEConstants.ActorType type, String description) {
        super(name, description);
        this.type = type;
    }

    public HiMEConstants.ActorType getType() {
        return type;
    }

    public void setType (HiMEConstants.ActorType type) {
        this.type = type;
    }

    public IModel getIModel() {
        return iModel;
    }

    public void setIModel(IModel iModel) {
        this.iModel = iModel;
    }

    /**
     * Null is ignored and duplicates are not checked, so adding the same element twice stores it
     * twice.
     */
    public void addBoundary(SRElement aE) {
        if (aE != null) {
            if(boundary == null ) boundary = new LinkedList<SRElement>();
            boundary.add(aE);
        }
    }

    /**
     * List.remove drops only the first equal occurrence; emptying the list resets it to null to
     * match the lazy creation in addBoundary.
     */
    public void removeBoundary(SRElement aE) {
        if (aE != null) {
            if (boundary != null) {
                boundary.remove(aE);
                if (boundary.isEmpty()) {
                    boundary = null;
                }
            }
        }
    }

    public void addRootOf(SRElement aE) {
        if (aE != null) {
            if(rootOf == null ) rootOf = new LinkedList<SRElement>();
            rootOf.add(aE);
        }
    }

    public void removeRootOf(SRElement aE) {
        if (aE != null) {
            if (rootOf != null) {
                rootOf.remove(aE);
                if (rootOf.isEmpty()) {
                    rootOf = null;
                }
            }
        }
    }

    public void addChildRelationShip(RelationShip r) {
        if (r != null) {
            if(childrenRelationShips == null ) childrenRelationShips = new LinkedList<RelationShip>();
            childrenRelationShips.add(r);
        }
    }

    public void removeChildRelationShip(RelationShip aE) {
        if (aE != null) {
            if (childrenRelationShips != null) {
                childrenRelationShips.remove(aE);
                if (childrenRelationShips.isEmpty()) {
                    childrenRelationShips = null;
                }
            }
        }
    }

    /**
     * The probe element carries only the name, and List.contains compares with SRElement.equals,
     * so this finds a match by name only if that equals compares names.
     */
    public boolean existsSRElement(String srElementName) {
        boolean exists = false;
        if (boundary != null) {
            SRElement sr = new SRElement();
            sr.setName(srElementName);
            exists = boundary.contains(sr);
        }
        return exists;
    }

    /**
     * Linear scan that stops at the first name match; the found flag is needed because srElement
     * still holds the last visited element when nothing matched.
     */
    public SRElement getSRElement(String srElementName) {
        SRElement srElement = null;
        boolean found = false;
        if (boundary != null) {
            Iterator<SRElement> it = boundary.iterator();
            while (!found && it.hasNext()) {
                srElement = it.next();
                if (srElement.getName().equals(srElementName)) {
                    found = true;
                }
            }
        }
        return (found? srElement : null);
    }

    /**
     * Stops at the first boundary element that has a parent is-a link; false when the boundary is
     * null.
     */
    public boolean hasIsALink () {
        boolean hasIsALink = false;
        if (getBoundary() != null) {
            Iterator<SRElement> it = getBoundary().iterator();
            while (!hasIsALink && it.hasNext()) {
                SRElement sr = it.next();
                hasIsALink = sr.getParentIsALink() != null;
            }
        }
        return hasIsALink;
    }

    /**
     * Returns null with no boundary, otherwise only elements whose children is-a list is null.
     * With all true every such element is kept; otherwise hasLinks keeps those with a non-empty
     * children-link list and !hasLinks those without. Example: A with two child links and B with
     * none give [A,B], [A] and [B].
     */
    public List<Element> getNoIsASRElements (boolean all, boolean hasLinks) {
        List<Element> noIsASRElements = null;
        if (getBoundary() != null) {
            noIsASRElements = new LinkedList<Element>();
            Iterator<SRElement> it = getBoundary().iterator();
            while (it.hasNext()) {
                SRElement sr = it.next();
                if(sr.getChildrenIsALinks() == null) {
                    if (all) noIsASRElements.add(sr);
                    else if (hasLinks && sr.getChildrenLinks() != null && !sr.getChildrenLinks().isEmpty())
                        noIsASRElements.add(sr);
                    else if (!hasLinks && (sr.getChildrenLinks() == null || sr.getChildrenLinks().isEmpty()))
                        noIsASRElements.add(sr);
                }
            }
        }
        return noIsASRElements;
    }

    public List<SRElement> getRootOf() {
        return rootOf;
    }

    public void setRootOf(List<SRElement> rootOf) {
        this.rootOf = rootOf;
    }

    public List<SRElement> getBoundary() {
        return boundary;
    }

    public void setBoundary(List<SRElement> boundary) {
        this.boundary = boundary;
    }

    public RelationShip getParentRelationShip() {
        return parentRelationShip;
    }

    public void setParentRelationShip(RelationShip relationShip) {
        parentRelationShip = relationShip;
    }


    public List<RelationShip> getChildrenRelationShips() {
        return childrenRelationShips;
    }

    public void setChildrenRelationShips(List<RelationShip> childrenRelationShips) {
        this.childrenRelationShips = childrenRelationShips;
    }

    //Persistence
    public void save(ccistarmlContent content) {
        // The controller returns the content that the root elements below are written into, so it
        // must run first.
        ccistarmlContent newContent = CtrlPerActor.getInstance().save(content,this);
        //Root elements
        if (getRootOf() != null) {
            Iterator<SRElement> it = getRootOf().iterator();
            while (it.hasNext()) it.next().save(newContent);
        }
        //Dependable Element
        super.save();
        //Children Relationships: each relationship is kept by the actor it was made from, while the
        //actor it goes to holds only one of those made towards it as its parent relationship
        if(getChildrenRelationShips() != null) {
            // Relationship saves are deferred through Utils rather than run now, after the actor
            // and its elements have been written.
            for (RelationShip relation : getChildrenRelationShips()) Utils.addDelayedExecutionMethod(relation,"save");
        }
    }

    @Override
    public void remove () {


        // Counting down keeps the elements not yet visited in place if a remove call takes its
        // element out of this list.
        if (getRootOf() != null) {
            for (int i = getRootOf().size()-1; i >= 0; i--)
                this.getRootOf().get(i).remove();
        }

        super.remove();
        //Parent Relationship
        if(getParentRelationShip() != null) getParentRelationShip().remove();
        //Relationships made towards this actor by the other actors
        for (Actor actor : getIModel().getActors()) {
            // Every actor in the model is scanned, this one included, and only relationships whose
            // child is this actor are removed.
            if (actor.getChildrenRelationShips() == null) continue;
            for (int i = actor.getChildrenRelationShips().size()-1; i >= 0; i--)
                if (actor.getChildrenRelationShips().get(i).getChild() == this) actor.getChildrenRelationShips().get(i).remove();
        }
        //Children Relationship
        if(getChildrenRelationShips() != null) {
            for (int i = getChildrenRelationShips().size()-1; i >= 0; i--)
                this.getChildrenRelationShips().get(i).remove();
        }

        // Detaching from the model comes last because the loop above still reads the model's actor
        // list.
        this.getIModel().removeActor(this);
    }

    /**
     * The pasted element becomes a root element of this actor, and joins its boundary with the
     * elements linked below it.
     */
    public void paste(SRElement copy) {
        copy.putInBoundary(this);
        addRootOf(copy);
    }


    /**
     * Shifts this actor by mov places in the model's actor list and ignores a target outside it.
     * Example: with [A,B,C], B.move(1) gives index 2, removing B leaves [A,C] of size 2, so B is
     * appended as [A,C,B]; B.move(-1) gives [B,A,C].
     */
    public void move (int mov) {
        int index = getIModel().getActors().indexOf(this) + mov;
        if (index >= 0 && index < getIModel().getActors().size()) {
            getIModel().getActors().remove(this);
            if (getIModel().getActors().size() == index) {
                getIModel().getActors().add(this);
            } else {
                getIModel().getActors().add(index, this);
            }
        }
    }
}

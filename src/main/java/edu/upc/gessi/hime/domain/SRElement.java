/*
 * Models an intentional element of an actor, with its sub-elements and neighbours held as Link
 * lists (parents and children) and IsALink fields (one is-a parent, many is-a children). The link
 * lists are created on the first add and set back to null when they empty, so every reader tests
 * for null. Saving starts only at elements with no parent links and runs down the child links, so
 * one call persists a whole subtree. remove, putInBoundary, copy and paste also follow the child
 * links. Contribution links are the exception: remove, putInBoundary and paste do not carry on
 * through them.
 */
package edu.upc.gessi.hime.domain;

import ccistarml.ccistarmlContent;

import edu.upc.gessi.hime.gen.HiMEConstants;
import edu.upc.gessi.hime.gen.Utils;
import edu.upc.gessi.hime.persistence.CtrlPerSRElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SRElement extends DependableElement implements IntentionalElement {
	private HiMEConstants.IntentionalType type;			
	private Actor belongsTo; 	
	/**
	 * Both lists start null. The add methods create them, and the remove methods reset them to
	 * null once they are emptied, so null means "no links".
	 */
	private List<Link> parentLinks;
	private List<Link> childrenLinks;
	
	/**
	 * An element has at most one is-a parent. Its is-a children follow the same lazy null
	 * convention as the link lists.
	 */
	private IsALink parentIsALink;
	private List<IsALink> childrenIsALinks;	
	
	public SRElement() {
	}

	public SRElement(String name, HiMEConstants.IntentionalType type, String description) {
		super(name, description);
		this.type = type;
	}

	public void addParentLink(Link newLink) {
		if (newLink != null) {
			if (parentLinks == null) parentLinks = new LinkedList<Link>();
			parentLinks.add(newLink);
		}
	}
	
	/**
	 * parentLinks must already exist here. The link is found through equals, and the list
	 * collapses to null when it empties.
	 */
	public void removeParentLink(Link newLink) {
		if (newLink != null) {
			if (newLink != null) {
				parentLinks.remove(newLink);
				if (parentLinks.isEmpty()) parentLinks = null;
			}
		}	
	}			
	
	public void addChildrenLink(Link newLink) {
		if (newLink != null) {
			if (childrenLinks == null) childrenLinks = new LinkedList<Link>();
			childrenLinks.add(newLink);			
		}	
	}
	
	public void removeChildrenLink(Link newLink) {
		if (newLink != null) {
			if (newLink != null) {
				childrenLinks.remove(newLink);
				if (childrenLinks.isEmpty()) childrenLinks = null;
			}
		}		
	}
			
	public void addChildrenIsALink(IsALink newLink) {
		if (newLink != null) {
			if (childrenIsALinks == null) childrenIsALinks = new LinkedList<IsALink>();
			childrenIsALinks.add(newLink);
		}	
	}
	
	public void removeChildrenIsALink(IsALink newLink) {
		if (newLink != null) {
			if (newLink != null) {
				childrenIsALinks.remove(newLink);
				if (childrenIsALinks.isEmpty()) childrenIsALinks = null;		
			}
		}	
	}
		
	/**
	 * Checks the child links first, then the parent links. The result depends only on how Link
	 * defines equality against the probe built below.
	 */
	public boolean existsLink(String childName) {
		return existsLink(getChildrenLinks(), childName) || existsLink(getParentLinks(), childName);		
	}

	private boolean existsLink(List<Link> links, String childName) {
		boolean exists = false;
		if (links != null) {
			// The probe element carries nothing but the name, and the probe Link always has this
			// element as parent.
			SRElement old = new SRElement();
			old.setName(childName);						
			exists = links.contains(new Link(this, old));
		}
		return exists;
	}
	
	/**
	 * Returns null when there are no child links at all. Otherwise it returns a list, possibly
	 * empty, of the children that have no is-a parent.
	 */
	public List<Element> getNoIsAChildSRElements() {		
		List<Element> list = null;
		if (getChildrenLinks() != null) {
			list = new LinkedList<Element>();
			for(Link link : getChildrenLinks()) {
				SRElement child = link.getChild();
				if (child.getParentIsALink() == null) list.add(child);
			}
		}
		return list;
	}
	
	/**
	 * Stops at the first parent link that is a Contribution.
	 */
	public boolean hasContribuitionParentLink(){
		boolean ok = false;
		if (getParentLinks()!= null){
			Iterator<Link> it = getParentLinks().iterator();
			while (!ok && it.hasNext()){
				ok = it.next() instanceof Contribution;
			}
		}
		return ok;
	}
	
	public Actor getBelongsTo() {
		return belongsTo;
	} 
	
	public void setBelongsTo(Actor belongsTo) {
		this.belongsTo = belongsTo;
	}
		
	public List<Link> getParentLinks() {
		return parentLinks;
	}
	
	/**
	 * Compares each parent with a probe element that holds only the id. The flag stops the last
	 * visited link from being returned when nothing matched.
	 */
	public Link getParentLinks(Long id) {
		Link link = null;
		SRElement parent =  new SRElement();
		parent.setId(id);
		boolean trobat = false;
		if (getParentLinks() != null) {
			Iterator<Link> it = getParentLinks().iterator();
			while (!trobat && it.hasNext()) {
				link = it.next();
				trobat = link.getParent().equals(parent);
			}
		}
		return  trobat ? link : null;
	}

	public void setParentLinks(List<Link> parentLinks) {
		this.parentLinks = parentLinks;
	}

	public List<Link> getChildrenLinks() {
		return childrenLinks;
	}
	
	/**
	 * Mirrors the id lookup above, but matches on each link's child.
	 */
	public Link getChildrenLinks(Long id) {
		Link link = null;
		SRElement child =  new SRElement();
		child.setId(id);
		boolean trobat = false;
		if (getChildrenLinks() != null) {
			Iterator<Link> it = getChildrenLinks().iterator();
			while (!trobat && it.hasNext()) {
				link = it.next();
				trobat = link.getChild().equals(child);
			}
		}
		return trobat ? link : null;
	}

	public void setChildrenLinks(List<Link> childrenLinks) {
		this.childrenLinks = childrenLinks;
	}
		
	public HiMEConstants.IntentionalType getType() {
		return type;
	}

	public void setType(HiMEConstants.IntentionalType type) {
		this.type = type;
	}
	
	public IsALink getParentIsALink() {
		return parentIsALink;
	}

	public void setParentIsALink(IsALink parentIsALink) {
		this.parentIsALink = parentIsALink;
	}

	public List<IsALink> getChildrenIsALinks() {
		return childrenIsALinks;
	}

	public void setChildrenIsALinks(List<IsALink> childrenIsALinks) {
		this.childrenIsALinks = childrenIsALinks;
	}
		
	public void save(ccistarmlContent content) {						
		// Guardo l'element (i tots els seus fills) només si és un root (no està connectat a cap altre element)
		if (getParentLinks() == null) rSave(content);					
	}

	/**
	 * Returns this element's persisted content, so the caller can pass it to the link that joins
	 * this element to its parent.
	 */
	private ccistarmlContent rSave(ccistarmlContent content) {	
		// Guardo l'element a la base de dades sense apuntadors als fills		
		ccistarmlContent c = CtrlPerSRElement.getInstance().save(content, this);		
		// Guardo el link is a, si està informat
		if (getParentIsALink() != null) Utils.addDelayedExecutionMethod(getParentIsALink(), "save", c);				
		// Guardo els fills (un cop insertat l'element, no cal guardar l'apuntador als fills 
		// perquè ja estaran informats els apuntadors del pare en el moment de la inserció del fill 		
		if (getChildrenLinks() != null) {
			Iterator<Link> it = getChildrenLinks().iterator();
			while (it.hasNext()) {
				Link link = it.next();
				// The child subtree is saved from the original content first. The link is then
				// saved with this element's content c and the child's returned content, so both
				// ends exist before the link's save runs.
				link.save(c, link.getChild().rSave(content));															
			}
		}
		// Guardo els atributs externs
		super.save();
		return c;
	}	
	
	/**
	 * Tears the element down in this order: is-a links, child links (recursing into children not
	 * reached by a Contribution), parent links, its own data, and finally its place in the actor.
	 */
	@Override
	public void remove() {
		if (getParentIsALink() != null) getParentIsALink().remove();
		if (getChildrenIsALinks() != null) {
			// Indices run from last to first, so if a link's remove takes it out of this list, the
			// positions still to visit stay valid.
			for(int i = getChildrenIsALinks().size() - 1; i >= 0; i--) getChildrenIsALinks().get(i).remove();
		}
		if (getChildrenLinks() != null) {
			for(int i = getChildrenLinks().size() - 1; i >= 0; i--) {
				Link link = getChildrenLinks().get(i);				
				SRElement child = link.getChild();
				link.remove();				
				// The child is read before link.remove, so it is still reachable. Targets of
				// contributions survive as separate elements.
				if (!(link instanceof Contribution)) child.remove();				
			}
		}
		if (getParentLinks() != null) {
			for(int i = getParentLinks().size() - 1; i >= 0; i--) getParentLinks().get(i).remove();			
		}		
		super.remove();
		// belongsTo must be set, since both calls dereference it.
		belongsTo.removeBoundary(this);
		belongsTo.removeRootOf(this);		
	}	

	/**
	 * Builds a shallow copy. Name, type, date and actor are shared, and external properties go
	 * into a new list of the same entries. Each link is copied with only this element's side
	 * repointed, so the far ends still refer to the original neighbours.
	 */
	public SRElement copy() {
		SRElement copy = new SRElement(getName(), getType(), getDescription());
		copy.setDate(getDate());
		if (getExternalProperties() != null) copy.setExternalProperties(new LinkedList<>(getExternalProperties()));
		copy.setBelongsTo(getBelongsTo());
		if (getParentLinks() != null) {			
			for(Link link : getParentLinks()) {
				Link linkCopia = link.copy();
				linkCopia.setChild(copy);
				copy.addParentLink(linkCopia);
			}			
		}
		if (getChildrenLinks() != null) {			
			for(Link link : getChildrenLinks()) {
				Link linkCopia = link.copy();
				linkCopia.setParent(copy);
				copy.addChildrenLink(linkCopia);
			}
		}
		if (getParentIsALink() != null) {
			IsALink link = getParentIsALink().copy();
			link.setChild(copy);
			copy.setParentIsALink(link);					
		}
		if (getChildrenIsALinks() != null) {
			for(IsALink link : getChildrenIsALinks()) {
				IsALink linkCopia = link.copy();
				linkCopia.setParent(copy);
				copy.addChildrenIsALink(linkCopia);
			}
		}
		return copy;
	}

	public void paste(SRElement elementCopiat) {
		// Each parent link of the pasted element, contributions aside, gets this element as parent
		// and joins this element's children, so it ends up under this element with its subtree.
		elementCopiat.putInBoundary(getBelongsTo());
		if (elementCopiat.getParentLinks() != null) {			
			for(Link link : elementCopiat.getParentLinks()) {
				if (!(link instanceof Contribution)) {
					link.setParent(this);
					addChildrenLink(link);
				}
			}
		}
		// The is-a link keeps its child but gets this element as its new parent.
		if (elementCopiat.getParentIsALink() != null) {			
			IsALink link = elementCopiat.getParentIsALink();				
			link.setParent(this);
			elementCopiat.setParentIsALink(link);				
		}
	}
	
	/**
	 * Puts this element and the elements linked below it, contribution targets aside, in actor's
	 * boundary, or takes them out of their actor's boundary when actor is null.
	 */
	public void putInBoundary(Actor actor) {
		// With a null actor, belongsTo is kept and is only used to leave the old boundary, so it
		// must already be set.
		if (actor == null) belongsTo.removeBoundary(this);
		else {
			belongsTo = actor;
			actor.addBoundary(this);
		}
		// Follows only links that are not contributions, the same rule that remove uses when
		// cascading.
		if (getChildrenLinks() != null) {
			for(Link link : getChildrenLinks()) {
				if (!(link instanceof Contribution)) link.getChild().putInBoundary(actor);
			}
		}
	}

	/**
	 * movement is a signed offset in the sibling order. That order is the actor's roots when
	 * parent is an Actor, otherwise the parent's child links, and any parent that is not an Actor
	 * is cast to SRElement. A target outside the list leaves it unchanged. Example: with [a,b,c],
	 * moving a by 1 gives pos 1; removing leaves [b,c] and inserting at 1 gives [b,a,c]. Moving b
	 * by 1 gives pos 2, which equals the new size, so b is appended, giving [a,c,b].
	 */
	public void move(Element parent, int movement) {
		if (parent instanceof Actor) {
			int pos = ((Actor) parent).getRootOf().indexOf(this) + movement;
			if (pos >= 0 && pos < ((Actor) parent).getRootOf().size()) {
				((Actor) parent).getRootOf().remove(this);				
				if (((Actor) parent).getRootOf().size() == pos) ((Actor) parent).getRootOf().add(this);
				else ((Actor) parent).getRootOf().add(pos, this);								
			}
		} else {						
			if (((SRElement) parent).getChildrenLinks() != null) {				
				Link linkTrobat = null;				
				boolean trobat = false;
				Iterator<Link> i = ((SRElement) parent).getChildrenLinks().iterator();
				while (!trobat && i.hasNext()) {
					linkTrobat = i.next();				
					trobat = linkTrobat.getChild().equals(this);
				}
				if (trobat) {
					// The same bounds check and remove-then-insert as for actor roots, applied to
					// the matching link.
					int pos = ((SRElement) parent).getChildrenLinks().indexOf(linkTrobat) + movement;									
					if (pos >= 0 && pos < ((SRElement) parent).getChildrenLinks().size()) {						
						((SRElement) parent).getChildrenLinks().remove(linkTrobat);						
						if (((SRElement) parent).getChildrenLinks().size() == pos) ((SRElement) parent).getChildrenLinks().add(linkTrobat);
						else ((SRElement) parent).getChildrenLinks().add(pos, linkTrobat);
					}
				}
			}						
		}	
	}

}

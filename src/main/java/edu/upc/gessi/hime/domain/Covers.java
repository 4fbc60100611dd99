/*
 * An actor-to-actor RelationShip whose save is delegated to the covers persistence controller.
 */
package edu.upc.gessi.hime.domain;

import edu.upc.gessi.hime.persistence.CtrlPerCovers;

public class Covers extends RelationShip {

    public Covers() {
        super();
    }

    public Covers(Actor p, Actor c) {
        super(p,c);
    }

    @Override
    public void save() {
        CtrlPerCovers.getInstance().save(this);
    }
}

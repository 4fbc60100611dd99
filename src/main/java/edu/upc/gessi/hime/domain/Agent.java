/*
 * An Actor subtype whose two constructors only delegate to Actor, adding no behaviour.
 */
package edu.upc.gessi.hime.domain;

import edu.upc.gessi.hime.gen.HiMEConstants;

public class Agent extends Actor {

    public Agent() {
        super();
    }

    public Agent(String name, HiMEConstants.ActorType type, String description) {
        super(name,type,description);
    }
}

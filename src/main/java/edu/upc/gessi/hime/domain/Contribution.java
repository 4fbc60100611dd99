/*
 * A Link between two SR elements that carries a free-form type string, saved through the
 * contribution persistence controller and copied with its type and date.
 */
package edu.upc.gessi.hime.domain;

import ccistarml.ccistarmlContent;

import edu.upc.gessi.hime.persistence.CtrlPerContribution;

public class Contribution extends Link {

    private String type;

    public Contribution() {
        super();
    }

    public Contribution(SRElement p, SRElement c, String type) {
        super(p,c);
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void save(ccistarmlContent content, ccistarmlContent content2) {
        CtrlPerContribution.getInstance().save(content,content2,this);
    }

    @Override
    public Contribution copy() {
        // The copy is built from the same parent and child references and the same type, and keeps
        // the original's date.
        Contribution copy = new Contribution(getParent(), getChild(), getType());
        copy.setDate(this.getDate());
        return copy;
    }

}

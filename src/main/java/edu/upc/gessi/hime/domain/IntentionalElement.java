/*
 * Empty marker interface with no members, which SDDependum implements.
 */
package edu.upc.gessi.hime.domain;

public interface IntentionalElement{
}

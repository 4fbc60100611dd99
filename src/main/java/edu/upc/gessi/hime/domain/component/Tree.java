/*
 * Holds generic nodes under a single root and flattens them in pre-order. walk adds each node
 * before recursing into its children, and toString prints that list, so a root must be set first.
 */
package edu.upc.gessi.hime.domain.component;

import java.util.ArrayList;
import java.util.List;

public class Tree<T> {		
	private Node<T> rootElement;

	public Node<T> getRootElement() {
		return rootElement;
	}

	public void setRootElement(Node<T> rootElement) {
		this.rootElement = rootElement;
	}
	
	@Override
	public String toString() {
		return toList().toString();
	}
	
	public List<Node<T>> toList() {
		List<Node<T>> list = new ArrayList<Node<T>>();
		walk (rootElement, list); 
		return list;
	}
	
	private void walk(Node<T> element, List<Node<T>> list) {		 
		  list.add(element);				   
		  for(Node<T> data : element.getChildren()) walk(data, list);		       		  
	}
	
}

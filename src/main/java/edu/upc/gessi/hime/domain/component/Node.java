package edu.upc.gessi.hime.domain.component;

import java.util.ArrayList;
import java.util.List;

/**
 * Node of a generic tree. Several nodes may hold the same data, so equality is identity (equals is
 * not overridden).
 */
public class Node<T> {
	
	private T data;
	private Node<T> parent;
	private List<Node<T>> children;
	
	/**
	 * Constructor.
	 */
	public Node() {
	}
	
	/**
	 * Get data
	 * @return data
	 */
	public T getData() {
		return data;
	}
	
	/**
	 * Set data
	 * @param data
	 */
	public void setData(T data) {
		this.data = data;
	}
	
	/**
	 * Returns the live children list; a leaf gets an empty list, never null.
	 * @return children
	 */
	public List<Node<T>> getChildren() {
		if (children == null) children = new ArrayList<Node<T>>();
		return children;
	}
	
	/**
	 * Set children
	 * @param children (null clears them)
	 */
	public void setChildren(List<Node<T>> children) {
		this.children = children;
		if (children != null) {
			for (Node<T> child : children) child.parent = this;
		}
	}
	
	/**
	 * Appends a child and makes this node its parent.
	 * @param child
	 */
	public void addChild(Node<T> child) {
		child.parent = this;
		getChildren().add(child);
	}
	
	/**
	 * Detaches this node from its parent's children list.
	 */
	public void remove() {
		if (parent != null) {
			parent.getChildren().remove(this);
			parent = null;
		}
	}
}

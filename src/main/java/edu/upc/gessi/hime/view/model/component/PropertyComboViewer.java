/*
 * A JFace combo viewer that serves as its own content provider and label provider for a List of
 * Property objects. It shows each entry's value and orders the entries with an inner sorter. The
 * constructor wires all three before any input is set, so getElements, getText and compare run on
 * whatever list is later passed as input.
 */
package edu.upc.gessi.hime.view.model.component;

import edu.upc.gessi.hime.gen.Property;

import java.util.List;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

public class PropertyComboViewer extends ComboViewer implements IStructuredContentProvider, ILabelProvider {

	public PropertyComboViewer(Composite parent, int style) {
		super(parent, style);
		this.setContentProvider(this);
		this.setLabelProvider(this);
		this.setSorter(new PropertyViewerSorter());
	}
	
	/**
	 * Null or blank text leaves the current selection as it is. Any other text is wrapped in a new
	 * Property and selected, so a listed entry gets picked only when Property's equality treats
	 * the two as equal.
	 */
	public void setSelection(String value) {
		if (value != null && value.trim().length() > 0) {
			Property property = new Property(value, null);
			super.setSelection(new StructuredSelection(property));
		}
	}

	@Override
	public Object[] getElements(Object inputElement) {
		// The input must be a List, and its elements must be Property objects, because getText and
		// the sorter cast each one to Property.
		return ((List<?>)inputElement).toArray();
	}

	@Override
	public void addListener(ILabelProviderListener listener) {
		
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		
	}

	@Override
	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	@Override
	public void removeListener(ILabelProviderListener listener) {
		
	}

	@Override
	public Image getImage(Object element) {
		return null;
	}

	@Override
	public String getText(Object element) {
		return ((Property)element).getValue();
	}

	class PropertyViewerSorter extends ViewerSorter {

		private static final int ASCENDING = 0;
		private static final int DESCENDING = 1;

		/**
		 * column starts at 0, so entries compare by key until doSort picks another column;
		 * direction starts at ASCENDING.
		 */
		private int column;
		private int direction;

		public void doSort(int column) {
			if (column == this.column) {
				// Picking the same column again flips 0 to 1 and back. For example, starting from
				// column 0, doSort(1) gives ascending by value, a second doSort(1) gives
				// descending, and a third gives ascending again.
				direction = 1 - direction;
			} else {
				this.column = column;
				direction = ASCENDING;
			}
		}

		public int compare(Viewer viewer, Object e1, Object e2) {
			int rc = 0;
			Property p1 = (Property)e1;
			Property p2 = (Property)e2;
			
			switch (column) {
				case 0:
					rc = p1.getKey().compareTo(p2.getKey());
					break;
				case 1:
					rc = p1.getValue().compareTo(p2.getValue());
					break;
				// Any column other than 0 or 1 leaves rc at 0, so every pair compares equal and
				// the direction has no effect.
				default:
					break;
			}
			
			if (direction == DESCENDING) {
				rc = -rc;
			}

			return rc;
		}
	}

}

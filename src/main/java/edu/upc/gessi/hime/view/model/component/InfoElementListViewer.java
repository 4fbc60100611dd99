package edu.upc.gessi.hime.view.model.component;

import edu.upc.gessi.hime.view.model.component.element.InfoElement;

import java.util.List;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

/**
 * List viewer that is its own content and label provider. The input must be a List of InfoElement,
 * each shown by its name.
 */
public class InfoElementListViewer extends ListViewer 
	implements IStructuredContentProvider, ILabelProvider {

	private boolean hasImages;
	
	public InfoElementListViewer(Composite parent, int style, boolean m_images) {
		super(parent, style);
		hasImages = m_images;
		this.setContentProvider(this);
		this.setLabelProvider(this);
		// Ordered by id, not by the displayed name, so the list need not look alphabetical.
		this.setSorter(new InfoElementViewerSorter());
	}
	
	public void setSelection(Long id){
		// A null id leaves the current selection untouched.
		if(id!=null){
			InfoElement ie = new InfoElement();
			ie.setId(id);
			// JFace matches the selection against the input by equality. This fresh element
			// selects a listed one only if InfoElement equality depends on the id alone.
			super.setSelection(new StructuredSelection(ie));
		}
	}
	
	
	/***************************** IStructuredContentProvider **********************************/
	
	@Override
	public Object[] getElements(Object input) {
	  return  ((List<InfoElement>) input).toArray();
	}
	  
	@Override
	public void dispose() {	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {	}
	
	
	/******************************* ILabelProvider ***********************************/

	@Override
	public Image getImage(Object element) {
		if(hasImages){
			InfoElement ie = (InfoElement)element;
		}
		return null;
	}

	@Override
	public String getText(Object element) {
		return ((InfoElement)element).getName();
	}

	@Override
	public void addListener(ILabelProviderListener listener) {	}

	@Override
	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	@Override
	public void removeListener(ILabelProviderListener listener) {	}
	
	
	/************************************************************************************/
	/**************************** INNER CLASS FOR SORTING *******************************/
	/************************************************************************************/

	class InfoElementViewerSorter extends ViewerSorter {
		private static final int ASCENDING = 0;
		private static final int DESCENDING = 1;

		private int column;
		private int direction;

		/**
		 * Does the sort. If it's a different column from the previous sort, do an
		 * ascending sort. If it's the same column as the last sort, toggle the sort
		 * direction.
		 * 
		 * @param column
		 */
		public void doSort(int column) {
			// column starts at 0, so a first doSort(0) counts as the same column and switches
			// straight to descending. 1 - direction flips 0 to 1 and 1 back to 0.
			if (column == this.column) {
				// Same column as last sort; toggle the direction
				direction = 1 - direction;
			} else {
				// New column; do an ascending sort
				this.column = column;
				direction = ASCENDING;
			}
		}

		/**
		 * Compares the object for sorting
		 * 
		 * @param e1
		 * @param e2
		 */
		public int compare(Viewer viewer, Object e1, Object e2) {
			InfoElement p1 = (InfoElement)e1;
			InfoElement p2 = (InfoElement)e2;
			// Ignores column; the id is the only sort key. Null ids throw.
			int rc = p1.getId().compareTo(p2.getId());

			// If descending order, flip the direction
			if (direction == DESCENDING) {
				rc = -rc;
			}
			return rc;
		}
	}

}

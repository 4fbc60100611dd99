/*
 * Shows a list of InfoLogError rows in a four-column table that can be sorted by clicking a
 * header, and supplies its own contents and cell text. The constructor builds the columns,
 * registers the viewer as its own content and label provider, and installs one sorter. A header
 * click works out the new direction, passes the column and direction to the sorter, updates the
 * table's sort indicator and refreshes. Column indices 0 to 3 mean type, date, message and
 * element, both for cell text and for sorting.
 */
package edu.upc.gessi.hime.view.model.component;

import edu.upc.gessi.hime.view.model.component.element.InfoLogError;

import java.util.List;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;

public class InfoErrorLogTableViewer extends TableViewer 
	implements IStructuredContentProvider, ITableLabelProvider {

	private InfoErrorLogTableViewerSorter sorter;
	
	public InfoErrorLogTableViewer(Composite parent, int style, 
			String [] columnTitles, int [] columnWidths) {
		super(parent, style);
		createColumns(columnTitles, columnWidths);
		this.setContentProvider(this);
		this.setLabelProvider(this);
		sorter = new InfoErrorLogTableViewerSorter();
		this.setSorter(sorter);
	}
	
	
	// This will create the columns for the table
	private void createColumns(String[] columnTitles, int[] columnBounds) {
		// The check runs only when assertions are enabled; otherwise fewer widths than titles
		// throws ArrayIndexOutOfBoundsException, and extra widths are ignored.
		assert columnTitles.length == columnBounds.length;
		for (int i = 0; i < columnTitles.length; i++) {
			// The listener captures the loop index, which is the column number the sorter switches
			// on.
			final int index = i;
			final TableColumn column = 
					new TableViewerColumn(this, SWT.NONE).getColumn();
			column.setText(columnTitles[i]);
			column.setWidth(columnBounds[i]);
			column.setResizable(true);
			column.setMoveable(false);
			column.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					int dir = getTable().getSortDirection();
					if (getTable().getSortColumn() == column) {
						// A click on the current sort column toggles the direction, and a click on
						// any other column starts ascending: clicking the type header three times
						// gives UP, DOWN, UP.
						dir = dir == SWT.UP ? SWT.DOWN : SWT.UP;
					} else {
						dir = SWT.UP;
					}
					// The sorter is updated before refresh() so that the refresh reorders rows
					// with the new settings.
					sorter.setColumn(index,dir);
					getTable().setSortDirection(dir);
					getTable().setSortColumn(column);
					refresh();
				}
			});
		}

		getTable().setHeaderVisible(true);
		getTable().setLinesVisible(true);
	}
	
	
	public void setSelection(Long id){}
	
	/***************************** IStructuredContentProvider **********************************/
	
	@Override
	public Object[] getElements(Object input) {
	  // The input must be a List of InfoLogError; the unchecked cast throws ClassCastException for
	  // other input types.
	  return  ((List<InfoLogError>) input).toArray();
	}
	  
	@Override
	public void dispose() {	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {	}
	
	
	/******************************* ITableLabelProvider ***********************************/

	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {
		InfoLogError ile = (InfoLogError)element;
		String result = "";
		// Any column index above 3 gets an empty string.
		switch (columnIndex) {
			case 0: result = ile.getType(); break;
			case 1: result = ile.getDate().toString(); break;
			case 2: result = ile.getMessage(); break;
			case 3: result = ile.getElement(); break;
			default: break;
		}
		return result;
	}

	@Override
	public void addListener(ILabelProviderListener listener) {	}

	@Override
	public boolean isLabelProperty(Object element, String property) {
		return false;
	}
	
	@Override
	public void removeListener(ILabelProviderListener listener) {}
	
	
	/************************************************************************************/
	/**************************** INNER CLASS FOR SORTING *******************************/
	/************************************************************************************/

	class InfoErrorLogTableViewerSorter extends ViewerSorter {
		private static final int ASCENDING = 0;
		private static final int DESCENDING = 1;

		private int column;
		private int direction;

		public InfoErrorLogTableViewerSorter(){
			// Before any header click, rows are sorted by type in ascending order.
			this.column = 0;
			this.direction = ASCENDING;
		}
		
		/**
		 * Sets the sort column and the sort direction (ascending for SWT.UP,
		 * descending otherwise).
		 * 
		 * @param column
		 */
		public void setColumn(int column, int dir) {
			this.column = column;
			// Any direction other than SWT.UP is treated as descending.
			this.direction = (dir == SWT.UP) ? ASCENDING : DESCENDING;
		}

		/**
		 * Compares the object for sorting
		 * 
		 * @param e1
		 * @param e2
		 */
		public int compare(Viewer viewer, Object e1, Object e2) {
			InfoLogError p1 = (InfoLogError)e1;
			InfoLogError p2 = (InfoLogError)e2;
			int rc = 0;
			switch (column) {
				case 0:
					rc = p1.getType().compareTo(p2.getType());
					break;
				case 1:
					rc = p1.getDate().compareTo(p2.getDate());
					break;
				case 2:
					rc = p1.getMessage().compareTo(p2.getMessage());
					break;
				case 3:
					// Elements are compared by their toString text.
					rc = p1.getElement().toString().compareTo(p2.getElement().toString());
					break;
				default:
					rc = 0;
					break;
			}
			// If descending order, flip the direction
			if (direction == DESCENDING) {
				// Negating the result reverses the order: if p1 sorts after p2 with rc 1, it
				// becomes -1 and p1 sorts first.
				rc = -rc;
			}
			return rc;
		}
	}

}

/*
 * Shows per-element metrics as a sortable table, with the viewer serving as its own content and
 * label provider. The caller supplies column titles and widths, and rows come from a List of
 * InfoStatisticElement given to setInput. Each column index is matched to a field through the
 * InfoStatisticElement column constants. Clicking a header updates the inner sorter and refreshes,
 * and both sorting and display treat a null count as 0.
 */
package edu.upc.gessi.hime.view.model.component;

import edu.upc.gessi.hime.view.model.component.element.InfoStatisticElement;

import java.util.List;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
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

/**
 * Table for metrics for a model element in HiME.
 */
public class InfoStatisticElementTableViewer extends TableViewer implements IStructuredContentProvider, ITableLabelProvider {
	/**
	 * Read by the header listeners at click time; it starts on column 0 ascending.
	 */
	private InfoStatisticElementViewerSorter sorter;
	
	/**
	 * Constructor.
	 * @param parent
	 * 		Parent of the viewer
	 * @param style
	 * 		Style of the viewer
	 * @param columnNames
	 * 		Column names
	 * @param columnSizes
	 * 		Size of the columns
	 */
	public InfoStatisticElementTableViewer(final Composite parent, final int style, final String[] columnNames, final int[] columnSizes) {
		super(parent, style);
		
		// Columns come first; the header listeners reach the sorter field only when clicked, so
		// creating it afterwards is fine.
		this.createColumns(columnNames, columnSizes);
		// The viewer itself supplies rows (getElements) and cell texts (getColumnText).
		this.setContentProvider(this);
		this.setLabelProvider(this);
		sorter = new InfoStatisticElementViewerSorter();
		this.setSorter(sorter);
	}
	
	/**
	 * Creates the columns.
	 * @param column_names
	 * 		Name of the columns
	 * @param column_sizes
	 * 		Size of the columns
	 */
	private void createColumns(String[] column_names, int[] column_sizes) {
		// Checked only when assertions are enabled. Otherwise a shorter sizes array throws
		// ArrayIndexOutOfBoundsException at column_sizes[i], and extra sizes are ignored.
		assert column_names.length == column_sizes.length;
		
		for (int i = 0; i < column_names.length; i++) {
			// Final copy of the loop index, so each header listener sorts by its own column.
			final int index = i;
			TableViewerColumn viewerColumn = new TableViewerColumn(this, SWT.NONE);
			final TableColumn column = viewerColumn.getColumn();
			column.setText(column_names[i]);
			column.setWidth(column_sizes[i]);
			column.setResizable(true);
			column.setMoveable(false);
			column.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Clicking the sorted column flips its direction; any other column starts at
					// SWT.UP. Example: first click UP, same header again DOWN.
					int dir = getTable().getSortDirection();
					if (getTable().getSortColumn() == column)
						dir = dir == SWT.UP ? SWT.DOWN : SWT.UP;
					else
						dir = SWT.UP;
					// The sorter must change before refresh re-sorts the rows; the table's sort
					// settings only draw the header arrow.
					sorter.setColumn(index, dir);
					
					getTable().setSortDirection(dir);
					getTable().setSortColumn(column);
					refresh();
				}
			});
		}
		
		getTable().setHeaderVisible(true);
		getTable().setLinesVisible(true);
	}
	
	/**
	 * @param id
	 * 		Id to select
	 */
	public void setSelection(Long id) {
		// A null id leaves the current selection untouched.
		if (id != null) {
			// The probe carries only the id. The viewer matches it against rows by element
			// equality, so a row is selected only if that equality rests on the id.
			InfoStatisticElement select = new InfoStatisticElement();
			select.setId(id);
			super.setSelection(new StructuredSelection(select));
		}
	}
	
	
	
	///////////////////////
	////////// INNER CLASSES
	///////////////////////
	
	/**
	 * Class that allows to sort the Metrics content in the table.
	 */
	class InfoStatisticElementViewerSorter extends ViewerSorter {
        private static final int DESCENDING = 1;
        private static final int ASCENDING = 0;

        
        private int column = 0;
        private int direction = 0;
        
        /**
         * This method sets the column and direction of sorting. Column-based sorting is implemented as follow:
         * 
         * <pre>
         * [0] name
         * [1] outgoing dependencies
         * [2] incoming dependencies
         * [3] IElements
         * [4] IElement links
         * [5] root IElements
         * [6] shared IElements
         * </pre>
         * 
         * Direction is either of the following:
         * 
         * <pre>
         * UP
         * DOWN
         * </pre>
         * 
         * @param column
         * 		Column to sort
         * @param direction
         * 		Direction of sorting
         */
        public void setColumn(int column, int direction) {
            this.column  = column;
            // Only SWT.UP maps to ascending; any other value means descending.
            this.direction  = (direction == SWT.UP) ? ASCENDING : DESCENDING;
        }

        public int compare(Viewer viewer, Object object1, Object object2) {
            int rc = 0;
            InfoStatisticElement info1 = (InfoStatisticElement) object1;
            InfoStatisticElement info2 = (InfoStatisticElement) object2;

            // Cases use the InfoStatisticElement column constants, the same ones getColumnText
            // uses; an unknown column compares all rows as equal.
            switch (column) {
                case InfoStatisticElement.COLUMN_NAME:
                	// Names are compared in string order.
                	rc = (info1.getName()).compareTo(info2.getName());
                    break;
                case InfoStatisticElement.COLUMN_OUTGOING_DEPENDENCIES:
                    // Counts are compared as numbers, so 10 sorts after 9, whereas their text
                    // would put "10" before "9". A null count sorts as 0, as it is shown.
                    rc = new Long(count(info1.getOutgoingDependencies())).compareTo(count(info2.getOutgoingDependencies()));
                    break;
                case InfoStatisticElement.COLUMN_INCOMING_DEPENDENCIES:
                    rc = new Long(count(info1.getIncomingDependencies())).compareTo(count(info2.getIncomingDependencies()));
                    break;
                case InfoStatisticElement.COLUMN_IELEMENTS:
                    rc = new Long(count(info1.getIElements())).compareTo(count(info2.getIElements()));
                    break;
                case InfoStatisticElement.COLUMN_IELEMENT_LINKS:
                    rc = new Long(count(info1.getIElementLinks())).compareTo(count(info2.getIElementLinks()));
                    break;
                case InfoStatisticElement.COLUMN_ROOT_IELEMENTS:
                    rc = new Long(count(info1.getRootIElements())).compareTo(count(info2.getRootIElements()));
                    break;
                case InfoStatisticElement.COLUMN_SHARED_IELEMENTS:
                    rc = new Long(count(info1.getSharedIElements())).compareTo(count(info2.getSharedIElements()));
                    break;
                default:
                    rc = 0;
            }

            // Negating reverses the order. Example: outgoing counts 3 and 5 give -1, so 3 comes
            // first ascending; descending gives 1, so 5 comes first.
            if (direction == DESCENDING)
               rc = -rc;

            return rc;
        }

        /**
         * @return the count, or 0 for a null count
         */
        private long count(Long value) {
            // A null count becomes 0.
            return value != null ? value : 0;
        }
    }
	
	/* ILABEL PROVIDER */
	
	public void dispose(){}
    /**
     * Nothing is cached from the input, so there is nothing to update or release.
     */
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {}
	
	/**
	 * Cells are text only.
	 */
	public Image getColumnImage(Object element, int columnIndex) {return null;}
    public String getColumnText(Object object, int columnIndex) {
        InfoStatisticElement info = (InfoStatisticElement) object;
        String out = null;
        switch (columnIndex) {
            case InfoStatisticElement.COLUMN_NAME:
            	out = info.getName();
                break;
            case InfoStatisticElement.COLUMN_OUTGOING_DEPENDENCIES:
                // A null count is shown as "0", which keeps the display consistent with how the
                // sorter orders it.
                out = info.getOutgoingDependencies() != null ? info.getOutgoingDependencies().toString() : "0";
                break;
            case InfoStatisticElement.COLUMN_INCOMING_DEPENDENCIES:
                out = info.getIncomingDependencies() != null ? info.getIncomingDependencies().toString() : "0";
                break;
            case InfoStatisticElement.COLUMN_IELEMENTS:
                out = info.getIElements() != null ? info.getIElements().toString() : "0";
                break;
            case InfoStatisticElement.COLUMN_IELEMENT_LINKS:
                out = info.getIElementLinks() != null ? info.getIElementLinks().toString() : "0";
                break;
            case InfoStatisticElement.COLUMN_ROOT_IELEMENTS:
                out = info.getRootIElements() != null ? info.getRootIElements().toString() : "0";
                break;
            case InfoStatisticElement.COLUMN_SHARED_IELEMENTS:
                out = info.getSharedIElements() != null ? info.getSharedIElements().toString() : "0";
                break;
            default:
                // Columns outside the known constants show an empty string.
                out = "";
                break;
        }
        return out;
    }
    public void addListener(ILabelProviderListener listener) {}
    public void removeListener(ILabelProviderListener listener){}
    public boolean isLabelProperty(Object element, String property) {return false;}
	
	/* ICONTENT PROVIDER */
	
    public Object[] getElements(Object inputElement) {
		// The input must be a List; any other object passed to setInput fails this cast with
		// ClassCastException.
		return ((List<?>)inputElement).toArray();
	}
}

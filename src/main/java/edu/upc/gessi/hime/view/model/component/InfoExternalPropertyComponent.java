/*
 * Edits a list of InfoExternalProperty name/value pairs in place, with a single-selection table
 * beside a column of add and remove buttons. The table reads the list through the content provider
 * and shows name and value through the label provider. It sorts by the clicked header through the
 * sorter and writes cell edits straight back into each property. The button listener adds or
 * removes entries in the same list that setInput stored, then refreshes the table, so the list
 * object the caller passed in is the one that changes.
 */
package edu.upc.gessi.hime.view.model.component;

import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.view.model.component.element.property.InfoExternalProperty;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Composite used to edit a collection of InfoExternalProperty objects.
 */
public class InfoExternalPropertyComponent extends Composite {
	// Widgets
	private TableViewer tblInfoExternalProperties;
	/**
	 * Read by both header listeners at click time. It starts on column 0 ascending, so rows come
	 * sorted by name before any header is clicked.
	 */
	private InfoExternalPropertiesViewerSorter tblInfoExternalPropertiesSorter;
	private Button btnAdd;
	private Button btnRemove;
	
	// Properties
	private List<InfoExternalProperty> input;
	
	// Id's
	public static final Integer ID_ADD = 9997;
	/**
	 * Stored as each button's data; the shared listener class tells the two buttons apart by
	 * comparing the data with these values through equals.
	 */
	public static final Integer ID_REMOVE = 9998;
	
	// Languages
	public static final String KEY_TITLE = "InfoExternalPropertyComponent.title";
	/**
	 * Keys passed to CtrlLanguage for the column titles, the button tooltips and the no-selection
	 * message box.
	 */
	public static final String KEY_NAME = "InfoExternalPropertyComponent.name";
	public static final String KEY_VALUE = "InfoExternalPropertyComponent.value";
	public static final String KEY_ADD = "InfoExternalPropertyComponent.add";
	public static final String KEY_REMOVE = "InfoExternalPropertyComponent.remove";
	public static final String MSG_NO_SELECTION = "InfoExternalPropertyComponent.msgNoSelection";
	private CtrlLanguage lang;
	
	/**
	 * Constructor.
	 * @param parent
	 * 		Parent of the component
	 * @param style
	 * 		Style of the component
	 */
	public InfoExternalPropertyComponent(final Composite parent, int style) {
		super(parent, style);
		// Two grid cells: the table fills the first and the button composite takes the second.
		this.setLayout(new GridLayout(2, false));
		this.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		// Must be set before createColumns and the tooltips below, which read their texts from it.
		lang = CtrlLanguage.getInstance();
		
		// Table properties
		tblInfoExternalProperties = new TableViewer(this, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION);
		// The header listeners reach the sorter field only when clicked, so creating the sorter
		// after the columns is fine.
		this.createColumns(tblInfoExternalProperties);
		tblInfoExternalProperties.setContentProvider(new InfoExternalPropertiesViewerContentProvider());
		tblInfoExternalProperties.setLabelProvider(new InfoExternalPropertiesViewerLabelProvider());
		
		tblInfoExternalPropertiesSorter = new InfoExternalPropertiesViewerSorter();
		tblInfoExternalProperties.setSorter(tblInfoExternalPropertiesSorter);
		
		GridData aux = new GridData();
		aux.horizontalAlignment = GridData.FILL;
		aux.grabExcessHorizontalSpace = true;
		aux.verticalAlignment = GridData.FILL;
		aux.grabExcessVerticalSpace = true;
		tblInfoExternalProperties.getTable().setLayoutData(aux);
		// Starts with an empty list so getInput never returns null and the content provider always
		// receives a List. It must follow the table's creation because setInput hands the list to
		// the viewer.
		this.setInput(new LinkedList<InfoExternalProperty>());
		
		// Buttons
		Composite comLeft = new Composite(this, SWT.NONE);
		aux = new GridData(GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING);
		comLeft.setLayoutData(aux);
		comLeft.setBackground(parent.getBackground());
		comLeft.setLayout(new GridLayout());
		
		btnAdd = new Button(comLeft, SWT.NONE);
		// The listener picks the add or remove branch from this data, not from which listener
		// instance fired.
		btnAdd.setData(ID_ADD);
		btnAdd.setImage(new Image(this.getDisplay(),
				InfoExternalPropertyComponent.class.getResourceAsStream("/icons/tree/element/property/add.gif")));
		btnAdd.setToolTipText(lang.getLabel(KEY_ADD));
		btnAdd.addSelectionListener(new InfoExternalPropertyListener());
		btnRemove = new Button(comLeft, SWT.NONE);
		btnRemove.setData(ID_REMOVE);
		btnRemove.setImage(new Image(this.getDisplay(),
				InfoExternalPropertyComponent.class.getResourceAsStream("/icons/tree/element/property/remove.gif")));
		btnRemove.setToolTipText(lang.getLabel(KEY_REMOVE));
		btnRemove.addSelectionListener(new InfoExternalPropertyListener());
		// The two images are this component's own, so they go with it.
		addDisposeListener(e -> { btnAdd.getImage().dispose(); btnRemove.getImage().dispose(); });
	}
	
	/**
	 * Creates the columns.
	 * @param viewer
	 * 		Viewer to add the columns to
	 */
	private void createColumns(TableViewer viewer) {
		// Column 0 is the name (100 px wide) and column 1 the value (200 px); these indexes match
		// the label provider, sorter and editing support.
		String[] titles = { lang.getLabel(KEY_NAME), lang.getLabel(KEY_VALUE) };
		int[] bounds = { 100, 200 };
		
		for (int i = 0; i < titles.length; i++) {
			// Final copy of the loop index, so each header listener keeps its own column number.
			final int index = i;
			TableViewerColumn viewerColumn = new TableViewerColumn(viewer, SWT.NONE);
			final TableColumn column = viewerColumn.getColumn();
			column.setText(titles[i]);
			column.setWidth(bounds[i]);
			column.setResizable(true);
			column.setMoveable(false);
			column.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Clicking the sorted column flips its direction; any other column starts at
					// SWT.UP. Example: Name gives UP, Name again gives DOWN, then Value gives UP.
					int dir = tblInfoExternalProperties.getTable().getSortDirection();
					if (tblInfoExternalProperties.getTable().getSortColumn() == column)
						dir = dir == SWT.UP ? SWT.DOWN : SWT.UP;
					else
						dir = SWT.UP;
					// The sorter must change before refresh, which re-sorts the rows with it; the
					// table's sort column and direction only draw the header arrow.
					tblInfoExternalPropertiesSorter.setColumn(index, dir);
					
					tblInfoExternalProperties.getTable().setSortDirection(dir);
					tblInfoExternalProperties.getTable().setSortColumn(column);
					tblInfoExternalProperties.refresh();
				}
			});
			
			// Column editor
			viewerColumn.setEditingSupport(new InfoExternalPropertyEditingSupport(viewer, i));
		}

		// Table
		final Table table = viewer.getTable();
		// Headers must be visible for the sort-on-click listeners to be reachable.
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
	}
	
	/**
	 * @return
	 * 			Input properties
	 */
	public List<InfoExternalProperty> getInput() {
		// Returns the list the table edits, reflecting adds, removes and cell edits.
		return input;
	}

	/**
	 * @param input
	 * 			Input properties
	 */
	public void setInput(List<InfoExternalProperty> input) {
		// A null input becomes an empty list, so the content provider's cast and the add and
		// remove buttons never act on null.
		if (input == null) input = new LinkedList<InfoExternalProperty>();
		
		this.input = input;
		tblInfoExternalProperties.setInput(input);
	}
	
	////////////////////
	////// INNER CLASSES
	////////////////////
	
	/**
	 * Content provider for the properties table.
	 */
	class InfoExternalPropertiesViewerContentProvider implements IStructuredContentProvider {
		public Object[] getElements(Object inputElement) {
			// The input is always the List from setInput; the viewer gets an array snapshot of it
			// on each refresh.
			return ((List<?>)inputElement).toArray();
		}
		
		public void dispose() {
		}
		
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}
	
	/**
	 * Label provider for the properties table.
	 */
	class InfoExternalPropertiesViewerLabelProvider implements ITableLabelProvider {
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}
		
		public String getColumnText(Object element, int columnIndex) {
			// Column 0 shows the name and column 1 the value; any other index yields null text.
			InfoExternalProperty p = (InfoExternalProperty)element;
			String text = null;
			switch (columnIndex) {
				case 0:
					text = p.getName();
					break;
				case 1:
					text = p.getValue();
					break;
			}
			return text;
		}

		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		public void addListener(ILabelProviderListener listener) {
		}
		
		public void removeListener(ILabelProviderListener listener) {
		}

		public void dispose() {
		}
	}
	
	/**
	 * Class that allows to sort the properties in the table.
	 */
	class InfoExternalPropertiesViewerSorter extends ViewerSorter {
        private static final int DESCENDING = 1;
        private static final int ASCENDING = 0;

        private int column = 0;
        private int direction = 0;
        
        /**
         * This method sets the column and direction of sorting. Column-based sorting is implemented as follow:
         * 
         * <pre>
         * [0] name
         * [1] value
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
            // Only SWT.UP maps to ascending; any other value, including SWT.DOWN, means
            // descending.
            this.direction  = (direction == SWT.UP) ? ASCENDING : DESCENDING;
        }

        public int compare(Viewer viewer, Object e1, Object e2) {
        	InfoExternalProperty p1 = (InfoExternalProperty) e1;
        	InfoExternalProperty p2 = (InfoExternalProperty) e2;

            int rc = 0;
            // Compares by the selected field's string order. Example: names "a" and "b" give a
            // negative rc, so "a" comes first ascending.
            switch (column) {
                case 0:
                	rc = p1.getName().compareTo(p2.getName());
                    break;
                case 1:
                	rc = p1.getValue().compareTo(p2.getValue());
                    break;
                default:
                	rc = 0;
            }

            // Negating flips the order: in the example above rc becomes positive, so "b" comes
            // first.
            if (direction == DESCENDING)
               rc = -rc;
            
            return rc;
        }
    }
	
	/**
	 * Editor for the cells.
	 */
	class InfoExternalPropertyEditingSupport extends EditingSupport {
		/**
		 * One editor per column, created once and reused for every row of that column.
		 */
		private CellEditor editor;
		private int column;
		
		/**
		 * Constructor for the cell editor.
		 * @param viewer
		 * 		Column to edit
		 * @param col
		 * 		Type of editor to use:
		 * 		<pre>
		 * 		0 - name
		 * 		1 - value
		 * 		</pre>
		 */
		public InfoExternalPropertyEditingSupport(ColumnViewer viewer, int col) {
			super(viewer);
			// All branches create a plain text editor on the table; only the column field differs
			// between instances.
			switch (col) {
				case 0:
					editor = new TextCellEditor(((TableViewer)viewer).getTable());
					break;
				case 1:
					editor = new TextCellEditor(((TableViewer)viewer).getTable());
					break;
				default:
					editor = new TextCellEditor(((TableViewer)viewer).getTable());
			}
			column = col;
		}

		protected boolean canEdit(Object element) {
			// Every cell in both columns can be edited.
			return true;
		}

		protected CellEditor getCellEditor(Object element) {
			return editor;
		}

		/**
		 * Feeds the text editor the current name or value; an unknown column yields null.
		 */
		protected Object getValue(Object element) {
			InfoExternalProperty p = (InfoExternalProperty)element;
			switch (column) {
				case 0:
					return p.getName();
				case 1:
					return p.getValue();
				default:
					return null;
			}
		}

		protected void setValue(Object element, Object value) {
			InfoExternalProperty p = (InfoExternalProperty)element;
			switch (column) {
				case 0:
					// The edited text is written straight into the property object held in the
					// input list.
					p.setName(String.valueOf(value));
					break;
				case 1:
					p.setValue(String.valueOf(value));
					break;
			}
			// Redraws the edited row so it shows the new text.
			getViewer().update(element, null);
		}
	}
	
	/**
	 * Listener for the buttons.
	 */
	class InfoExternalPropertyListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			// Holds ID_ADD or ID_REMOVE, set on the button in the constructor.
			Object id = e.widget.getData();
			
			if (ID_REMOVE.equals(id)) {
				ISelection sel = tblInfoExternalProperties.getSelection();
				// An empty or non-structured selection only shows an information box and leaves
				// the list unchanged.
				if (sel == null || !(sel instanceof IStructuredSelection) || sel.isEmpty()) {
					MessageDialog.openInformation(
							getShell(),
							lang.getLabel(KEY_TITLE),
							lang.getLabel(MSG_NO_SELECTION)
					);
				} else {
					// The table uses SWT.SINGLE, so this loop sees at most one row.
					for (Iterator it = ((IStructuredSelection)sel).iterator(); it.hasNext();) {
						InfoExternalProperty p = (InfoExternalProperty)it.next();
						// List.remove drops the first element equal to p.
						input.remove(p);
					}
					tblInfoExternalProperties.refresh();
				}
			} else if (ID_ADD.equals(id)){
				DlgInfoExternalProperty dlg = new DlgInfoExternalProperty(getShell());
				// Any return code other than ID_ACCEPT leaves the list unchanged.
				if (DlgInfoExternalProperty.ID_ACCEPT.intValue() == dlg.open()) {
					// A property equal to one already present replaces it and moves to the end,
					// instead of being added twice.
					if (input.contains(dlg.getProperty())) input.remove(dlg.getProperty());
					input.add(dlg.getProperty());
					tblInfoExternalProperties.refresh();
				}
			}
		}
	}
}

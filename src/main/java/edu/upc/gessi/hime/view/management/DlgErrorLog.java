/*
 * A JFace title-area dialog that holds a four-column error table and Export and Cancel buttons. It
 * only builds the widgets and exposes them; filling the table and handling the buttons are left to
 * a controller. The widgets exist only after create(), which calls createDialogArea and then
 * createButtonsForButtonBar. Each button keeps its id as widget data, and a listener compares that
 * data with ID_EXPORT and ID_CANCEL.
 */
package edu.upc.gessi.hime.view.management;

import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.view.model.component.InfoErrorLogTableViewer;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class DlgErrorLog extends TitleAreaDialog {

	private InfoErrorLogTableViewer tblLog;
	private Button btnExport;
	private Button btnCancel;

	// Id properties
	public static final Integer ID_EXPORT = 9997;
	/**
	 * Neither id is JFace's standard OK or Cancel id, so the base dialog's buttonPressed takes no
	 * action and closing is left to the attached listener.
	 */
	public static final Integer ID_CANCEL = 9998;

	// Keys to get i18n
	public final static String KEY_FILTER_NAMES = "DlgErrorLog.filterNames";
	public final static String KEY_TITLE = "DlgErrorLog.title";
	public final static String KEY_TITLE_DESCRIPTION = "DlgErrorLog.titleDescription";
	public final static String KEY_COLUMN_TYPE = "DlgErrorLog.columnType";
	public final static String KEY_COLUMN_DATE = "DlgErrorLog.columnDate";
	public final static String KEY_COLUMN_DESCRIPTION = "DlgErrorLog.columnDescription";
	public final static String KEY_COLUMN_RESOURCE = "DlgErrorLog.columnResource";
	public final static String KEY_EXPORT = "DlgErrorLog.export";
	public final static String KEY_CANCEL = "DlgErrorLog.cancel";

	/**
	 * Labels are looked up through the language singleton each time a widget is built.
	 */
	protected CtrlLanguage lang = CtrlLanguage.getInstance();

	public DlgErrorLog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	public Control createDialogArea(Composite parent) {

		final FormToolkit toolkit = new FormToolkit(parent.getDisplay());
		Form form = toolkit.createForm(parent);
		// The toolkit's colours go with the dialog.
		form.addDisposeListener(e -> toolkit.dispose());
		form.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		form.getBody().setLayout(new GridLayout());
		// Giving the form the parent's background makes it blend with the dialog area.
		form.setBackground(parent.getBackground());

		setTitle(lang.getLabel(DlgErrorLog.KEY_TITLE));
		// The description is a plain message, without the error style.
		setMessage(lang.getLabel(DlgErrorLog.KEY_TITLE_DESCRIPTION));

		// Panel
		final Composite panel = new Composite(form.getBody(), SWT.NONE);
		panel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		panel.setLayout(new GridLayout());

		// Table to store log error information
		String[] colNames = { lang.getLabel(DlgErrorLog.KEY_COLUMN_TYPE),
						lang.getLabel(DlgErrorLog.KEY_COLUMN_DATE),
						lang.getLabel(DlgErrorLog.KEY_COLUMN_DESCRIPTION),
						lang.getLabel(DlgErrorLog.KEY_COLUMN_RESOURCE) };
		// Pixel widths for the type, date, description and resource columns, in the same order as
		// colNames. They sum to 775, more than the 500-pixel initial width set below.
		int[] colWidths = { 75, 100, 200, 400 };

		tblLog = new InfoErrorLogTableViewer(panel, SWT.FULL_SELECTION | SWT.V_SCROLL
						| SWT.H_SCROLL | SWT.FILL | SWT.BORDER, colNames,
						colWidths);

		// The table fills the panel both ways and takes any extra space as the dialog is resized.
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		gd.verticalAlignment = GridData.FILL;
		gd.grabExcessVerticalSpace = true;
		tblLog.getTable().setLayoutData(gd);

		return form;

	}

	protected Point getInitialSize() {
		// The dialog first opens at 500 by 300 pixels.
		return new Point(500, 300);
	}

	public void createButtonsForButtonBar(Composite parent) {

		parent.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.HORIZONTAL_ALIGN_FILL
						| GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL));
		parent.setLayout(new GridLayout());

		// Export and cancel buttons
		btnExport = createButton(parent, ID_EXPORT,
						lang.getLabel(DlgErrorLog.KEY_EXPORT), false);
		// Cancel is the default button, so pressing Enter selects it rather than Export.
		btnCancel = createButton(parent, ID_CANCEL,
						lang.getLabel(DlgErrorLog.KEY_CANCEL), true);

	}

	/**
	 * Returns null until create() has run createDialogArea.
	 */
	public InfoErrorLogTableViewer getTblLog() {
		return tblLog;
	}

	public void setTblLog(InfoErrorLogTableViewer tblLog) {
		this.tblLog = tblLog;
	}

	public Button getBtnExport() {
		return btnExport;
	}

	public void setBtnExport(Button btnExport) {
		this.btnExport = btnExport;
	}

	public Button getBtnCancel() {
		return btnCancel;
	}

	public void setBtnCancel(Button btnCancel) {
		this.btnCancel = btnCancel;
	}
}

/*
 * Shows the entries held by the logging singleton in a dialog table and lets the user export them
 * to a text file. The constructor builds and creates the dialog, converts the log into the list
 * kept in infoLogErrors, and attaches one listener type to both buttons. Cancel closes the dialog.
 * Export asks for a save path and writes that same list, and the dialog closes only when the write
 * succeeded.
 */
package edu.upc.gessi.hime.view.management;

import edu.upc.gessi.hime.domain.CtrlModel;
import edu.upc.gessi.hime.gen.CtrlConfiguration;
import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.gen.CtrlLogging;
import edu.upc.gessi.hime.view.ViewController;
import edu.upc.gessi.hime.view.model.component.element.InfoLogError;
import edu.upc.gessi.hime.view.model.component.element.InfoTransformer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

public class CtrlDlgErrorLog extends ViewController<DlgErrorLog, CtrlModel> {

	private CtrlLanguage lang;
	private CtrlLogging log;
	private InfoTransformer transformer;
	private Shell parentShell;
	private List<InfoLogError> infoLogErrors;

	public CtrlDlgErrorLog(Shell shell) {
		super();
		lang = CtrlLanguage.getInstance();
		log = CtrlLogging.getInstance();
		transformer = InfoTransformer.getInstance();
		this.parentShell = shell;
		setPassiveView(new DlgErrorLog(parentShell));
		setModelController(CtrlModel.getInstance());
		initialize();
	}

	private void initialize() {
		// create() runs the dialog's createDialogArea and createButtonsForButtonBar, which assign
		// the table and buttons; the getters below would return null before it.
		getPassiveView().create();

		// The converted list is kept in a field, so an export writes exactly the rows the table
		// shows.
		this.infoLogErrors = transformer.toInfoLogError(log.getLog());
		getPassiveView().getTblLog().setInput(infoLogErrors);

		// Event Handling
		getPassiveView().getBtnCancel().addSelectionListener(new ErrorLogListener());
		getPassiveView().getBtnExport().addSelectionListener(new ErrorLogListener());

	}

	public int open() {
		return getPassiveView().open();
	}

	class ErrorLogListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent event) {
			Object data = event.widget.getData();

			// JFace's createButton stores each button's id as its widget data, so buttons are told
			// apart by comparing that Integer with the dialog's ids.
			if (DlgErrorLog.ID_CANCEL.equals(data))
				getPassiveView().close();

			else if (DlgErrorLog.ID_EXPORT.equals(data)) {

				FileDialog dlg = new FileDialog(parentShell, SWT.SAVE);
				// The save filter holds a single pattern read from configuration.
				dlg.setFilterExtensions(new String[] { CtrlConfiguration.getInstance().getProperty("ErrorLog.extension") });
				dlg.setFilterNames(new String[] { lang.getLabel(DlgErrorLog.KEY_FILTER_NAMES) });

				String fileName = dlg.open();
				// A cancelled dialog gives null; a null or blank name writes nothing and leaves
				// the log dialog open.
				if ((fileName != null) && (fileName.trim().length() > 0)) {
					// Save the error log file and close the dialog; a failed export keeps it open
					if (exportLog(fileName))
						getPassiveView().close();
				}

			}
		}
	}

	private boolean exportLog(String fileName) {
		try {
			File file = new File(fileName);
			FileWriter fileWriter = new FileWriter(file);
			// With a null list the file is still created, but it is left empty.
			if (infoLogErrors != null) {
				for (InfoLogError log : infoLogErrors) {
					// Each entry becomes one line of four fields joined by "  #  ": type, date,
					// message and element, in that order.
					String text = log.getType() + "  #  " + log.getDate() + "  #  " + log.getMessage() + "  #  " + log.getElement() + "\n";
					fileWriter.write(text);
				}
			}

			// Save the text file
			fileWriter.flush();
			fileWriter.close();
			return true;
		}

		catch (IOException e) {
			// A failed export shows its reason in the dialog's title area and returns false.
			System.out.println(this.getClass().getName() + ".exportLog: " + e.getMessage());
			getPassiveView().setErrorMessage(e.getMessage());
			return false;
		}

	}
}

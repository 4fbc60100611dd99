package edu.upc.gessi.hime.view.management;

import edu.upc.gessi.hime.domain.CtrlModel;
import edu.upc.gessi.hime.gen.CtrlConfiguration;
import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.gen.CtrlLogging;
import edu.upc.gessi.hime.view.ViewController;
import edu.upc.gessi.hime.view.model.CtrlViewIModelEditor;

import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Runs the open, save, save-as and close actions on the iModel, using an SWT file dialog as its
 * view.
 */
public class CtrlDlgFileIModel extends ViewController<FileDialog, CtrlModel> {

	private CtrlLanguage lang;
	private Integer action;
	private Shell parentShell;

	public static final String KEY_SAVE_TITLE = "DlgFileIModel.saveTitle";
	public static final String KEY_OPEN_TITLE = "DlgFileIModel.openTitle";
	public static final String KEY_CLOSE_TITLE = "DlgFileIModel.closeTitle";

	public static final String KEY_FILTER_NAMES = "DlgFileIModel.filterNames";

	public static final String MSG_EMPTY = "DlgFileIModel.msgEmpty";
	public static final String MSG_SAVE_ERROR = "DlgFileIModel.msgSaveError";
	public static final String MSG_FILE_ERROR = "DlgFileIModel.msgFileError";
	public static final String MSG_OPEN_ERROR = "DlgFileIModel.msgOpenError";
	public static final String MSG_SAVE_OK = "DlgFileIModel.msgSaveOk";
	public static final String MSG_OPEN_OK = "DlgFileIModel.msgOpenOk";
	public static final String MSG_CLOSE = "DlgFileIModel.msgClose";

	/**
	 * These are boxed action codes, so they are always compared with equals and never with ==.
	 */
	public static final Integer SAVE = 1;
	public static final Integer SAVE_AS = 2;
	public static final Integer OPEN = 3;
	public static final Integer CLOSE = 4;

	public CtrlDlgFileIModel(Shell shell, Integer action) {
		super();
		lang = CtrlLanguage.getInstance();
		this.parentShell = shell;
		this.action = action;
		setModelController(CtrlModel.getInstance());
		initialize(parentShell);
	}

	/**
	 * OPEN gets an open dialog, while SAVE, SAVE_AS and CLOSE share a save dialog with the save
	 * title. Any other code sets no view here.
	 */
	private void initialize(Shell shell) {

		// Define the type of dialog to open
		if (OPEN.equals(action)) {
			setPassiveView(new FileDialog(shell, SWT.OPEN));
			getPassiveView().setText(lang.getLabel(KEY_OPEN_TITLE));
		}
		else if (SAVE.equals(action) || SAVE_AS.equals(action) || CLOSE.equals(action)) {
			setPassiveView(new FileDialog(shell, SWT.SAVE));
			getPassiveView().setText(lang.getLabel(KEY_SAVE_TITLE));
		}

		// Set the filter extensions and names
		String[] filterExt = CtrlConfiguration.getInstance().getListProperty("iStarML.extension").toArray(new String[0]);
		getPassiveView().setFilterExtensions(filterExt);

		List<String> filterNames = lang.getListLabel(KEY_FILTER_NAMES);
		getPassiveView().setFilterNames(filterNames.toArray(new String[0]));
	}

	public boolean open() {

		boolean result = true;
		// Message boxes attach to whichever shell is active at call time.
		Shell shell = Display.getCurrent().getActiveShell();
		boolean isOpeningIModel = false;
		boolean isSavingIModel = false;
		boolean isNeededToChooseAFileName = false;
		boolean isClosingIModel = false;

		// Determine the action to be done
		if (SAVE_AS.equals(action)) {
			isNeededToChooseAFileName = true;
			isSavingIModel = true;
		}

		else if (SAVE.equals(action)) {
			// A model that was never saved has no path, so the user must choose one. A saved but
			// unmodified model is not written again.
			isNeededToChooseAFileName = getModelController().isSavedIModel() ? false
							: true;
			isSavingIModel = getModelController().isModifiedIModel();
		}

		else if (CLOSE.equals(action)) {

			isClosingIModel = true;

			// An unmodified model closes without asking. Answering no discards the changes.
			if (getModelController().isModifiedIModel()) {
				isSavingIModel = MessageDialog.openQuestion(shell,
								lang.getLabel(KEY_CLOSE_TITLE),
								lang.getLabel(MSG_CLOSE));
				isNeededToChooseAFileName = getModelController().isSavedIModel() ? false
								: true;
			}
		}

		else if (OPEN.equals(action)) {

			isOpeningIModel = true;
			isClosingIModel = getModelController().isEmptyIModel() ? false
							: true;

			// The iModel has been modified
			if (getModelController().isModifiedIModel()) {
				isSavingIModel = MessageDialog.openQuestion(shell,
								lang.getLabel(KEY_CLOSE_TITLE),
								lang.getLabel(MSG_CLOSE));
				isNeededToChooseAFileName = getModelController().isSavedIModel() ? false
								: true;
			}

		}

		// Trying to save an empty iModel
		if (!isOpeningIModel && !isClosingIModel && getModelController().isEmptyIModel()) {

			// Saving an empty model is refused with an error message, and result stays true.
			MessageDialog.openError(shell, lang.getLabel(KEY_SAVE_TITLE),
							lang.getLabel(MSG_EMPTY));
		}

		// DO THE ACTIONS
		else {
			String path = null, fileName = null;

			// Save the iModel
			if (isSavingIModel) {

				// The path is already known
				if (!isNeededToChooseAFileName) {
					path = getModelController().getFilePath();
					fileName = getModelController().getFileName();
				}
				// Choose the path
				else {
					// OPEN's own dialog is an open dialog, so the file to save to is chosen in a
					// save dialog.
					FileDialog saveView = OPEN.equals(action) ? new CtrlDlgFileIModel(parentShell, SAVE).getPassiveView() : getPassiveView();
					// Select a path, if the option has not been canceled
					if ((path = saveView.open()) != null) {
						// A cancelled or blank choice ends the action with false: nothing was
						// saved, so Exit does not close the window.
						if (path.trim().length() != 0){
							fileName = saveView.getFileName();
						}
						// If the path is empty finish the action but it is not
						// an error
						else
							return false;
					}
					// If the path is null finish the action but it is not an
					// error
					else
						return false;

				}

				// Save the iModel
				result = getModelController().saveIModel(path);

				// The file can't be saved
				if (!result) {
					// A failed save leaves result false, which also skips the close and open steps
					// below.
					MessageDialog
					.openError(shell, lang.getLabel(KEY_SAVE_TITLE),
							lang.getLabel(MSG_SAVE_ERROR));
				}
				else{

					// Modify the parent's text bar with the name of the saved
					// model
					if (fileName.isEmpty())
						fileName = path;

					// getFileName gives only the name part. When it is empty, the title shows the
					// full path instead.
					parentShell.setText("HiME: Hierarchical i* Modelling Editor - " + fileName);

					MessageDialog.openInformation(shell, lang.getLabel(KEY_SAVE_TITLE), lang.getLabel(MSG_SAVE_OK));
				}
			}

			// The iModel has been clean, not saved
			if (!isOpeningIModel && isClosingIModel && result) {
				// Model
				getModelController().removeIModel();
				// Viewer & Navigator
				CtrlViewIModelEditor.getInstance().removeIModel(true);
				// Reached for CLOSE only after the save succeeded or was declined.
				parentShell.setText("HiME: Hierarchical i* Modelling Editor");
			}
			// Open a new iModel
			else if (isOpeningIModel && result) {

				// Select a path, if the option has not been canceled
				if ((path = getPassiveView().open()) != null) {
					// Cancelling here returns before the current model is removed, so it stays
					// loaded.
					if (path.trim().length() != 0){
						fileName = getPassiveView().getFileName();
					}
					// If the path is empty finish the action but it is not
					// an error
					else
						return true;
				}
				// If the path is null finish the action but it is not an
				// error
				else
					return true;

				// Modify the parent text bar with the name of the opened model
				if (fileName.isEmpty())
					fileName = path;

				parentShell.setText("HiME: Hierarchical i* Modelling Editor - " + fileName);

				// Clean the actual iModel
				// Model
				getModelController().removeIModel();
				// Viewer & Navigator
				CtrlViewIModelEditor.getInstance().removeIModel(true);

				// Try to open the selected iModel
				// Open errors are read from CtrlLogging rather than from a return value. The
				// editor still shows whatever was loaded, and any logged error opens the error log
				// dialog.
				getModelController().openIModel(path);

				result = CtrlLogging.getInstance().hasErrors() ? false : true;

				// Viewer & Navigator
				CtrlViewIModelEditor.getInstance().openIModel(getModelController().getIModel());

				if (!result)
					new CtrlDlgErrorLog(parentShell).open();
				else
					MessageDialog.openInformation(shell, lang.getLabel(KEY_OPEN_TITLE), lang.getLabel(MSG_OPEN_OK));

			}

		}

		// False when saving failed or its file choice was cancelled, or opening logged errors.
		return result;

	}
}

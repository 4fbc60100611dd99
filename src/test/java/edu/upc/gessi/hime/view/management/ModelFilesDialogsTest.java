package edu.upc.gessi.hime.view.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.upc.gessi.hime.domain.CtrlModel;
import edu.upc.gessi.hime.gen.CtrlLogging;

/**
 * The model file dialogs on an SWT display: New and Edit (jobs 1, 8), Save, Close and Exit (jobs
 * 3, 5, 6) and the error log with its sorting and export (jobs 9, 10).
 */
public class ModelFilesDialogsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Display display = Display.getDefault();
	private final Shell shell = new Shell(display);
	private final CtrlModel ctrl = CtrlModel.getInstance();
	/** Titles of the message dialogs answered so far. */
	private final List<String> answered = new ArrayList<String>();

	/** Presses the first button (Yes, or OK) of each message dialog that opens. */
	private final Runnable answerMessages = new Runnable() {
		public void run() {
			for (Shell s : display.getShells())
				if (s.getData() instanceof MessageDialog) {
					answered.add(s.getText());
					press(s, 0);
				}
			display.timerExec(50, this);
		}
	};

	@After
	public void disposeShell() {
		display.timerExec(-1, answerMessages);
		shell.dispose();
	}

	private static boolean press(Composite composite, Integer id) {
		for (Control c : composite.getChildren()) {
			if (c instanceof Button && id.equals(c.getData())) {
				c.notifyListeners(SWT.Selection, new Event());
				return true;
			}
			if (c instanceof Composite && press((Composite) c, id)) return true;
		}
		return false;
	}

	/** Job 1: New refuses a blank name and creates the model with a name. */
	@Test
	public void newModelRefusesBlankName() {
		ctrl.removeIModel();
		CtrlDlgIModel dlg = new CtrlDlgIModel(shell, CtrlDlgIModel.NEW);
		dlg.getPassiveView().getTxtFileName().setText("  ");
		dlg.getPassiveView().getBtnAccept().notifyListeners(SWT.Selection, new Event());
		assertNull(ctrl.getIModel());
		assertEquals("The model name is required.", dlg.getPassiveView().getMessage());

		dlg.getPassiveView().getTxtFileName().setText("Shop");
		dlg.getPassiveView().getTxtFileDescription().setText("a web shop");
		dlg.getPassiveView().getBtnAccept().notifyListeners(SWT.Selection, new Event());
		assertTrue(dlg.getResult());
		assertEquals("Shop a web shop", ctrl.getIModel().getName() + " " + ctrl.getIModel().getDescription());
	}

	/** Job 8: Edit shows the model, refuses a blank name and renames it. */
	@Test
	public void editModelRenamesAndRefusesBlankName() {
		ctrl.createIModel("Shop", "a web shop", null);
		ctrl.setModifiedIModel(false);
		CtrlDlgIModel dlg = new CtrlDlgIModel(shell, CtrlDlgIModel.EDIT);
		assertEquals("Shop", dlg.getPassiveView().getTxtFileName().getText());
		dlg.getPassiveView().getTxtFileName().setText("");
		dlg.getPassiveView().getBtnAccept().notifyListeners(SWT.Selection, new Event());
		assertEquals("Shop", ctrl.getIModel().getName());

		dlg.getPassiveView().getTxtFileName().setText("WebShop");
		dlg.getPassiveView().getBtnAccept().notifyListeners(SWT.Selection, new Event());
		assertEquals("WebShop a web shop", ctrl.getIModel().getName() + " " + ctrl.getIModel().getDescription());
		assertTrue(ctrl.isModifiedIModel());
	}

	/** Job 3: Save writes a modified model to its file and shows the file in the title. */
	@Test
	public void saveWritesTheKnownFile() throws Exception {
		File file = folder.newFile("shop.xml");
		ctrl.createIModel("Shop", "", null);
		ctrl.saveIModel(file.getPath());
		ctrl.editIModel("WebShop", "", null);
		display.timerExec(50, answerMessages);

		assertTrue(new CtrlDlgFileIModel(shell, CtrlDlgFileIModel.SAVE).open());
		assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("name=\"WebShop\""));
		assertTrue(shell.getText().endsWith(" - shop.xml"));
		assertEquals("[Save model]", answered.toString());
	}

	/** A file dialog whose choice is cancelled. */
	private FileDialog cancelledChoice() {
		return new FileDialog(shell, SWT.SAVE) {
			@Override
			protected void checkSubclass() {
			}

			@Override
			public String open() {
				answered.add("file");
				return null;
			}
		};
	}

	/** Jobs 2, 1 and 3: after Open, New makes a model that Save asks a file for; the opened file stays. */
	@Test
	public void saveAfterOpenThenNewAsksForAFile() throws Exception {
		File file = folder.newFile("shop.xml");
		ctrl.createIModel("Shop", "", null);
		ctrl.saveIModel(file.getPath());
		ctrl.openIModel(file.getPath());
		byte[] opened = Files.readAllBytes(file.toPath());
		ctrl.createIModel("Other", "", null);
		display.timerExec(50, answerMessages);

		CtrlDlgFileIModel save = new CtrlDlgFileIModel(shell, CtrlDlgFileIModel.SAVE);
		save.setPassiveView(cancelledChoice());
		save.open();
		assertEquals("[file]", answered.toString());
		assertTrue(Arrays.equals(opened, Files.readAllBytes(file.toPath())));
	}

	/** Job 6: Exit's close dialog, Yes to save and a cancelled file choice, keeps the model. */
	@Test
	public void exitWithACancelledSaveKeepsTheModel() {
		ctrl.createIModel("Shop", "", null);
		display.timerExec(50, answerMessages);
		CtrlDlgFileIModel close = new CtrlDlgFileIModel(shell, CtrlDlgFileIModel.CLOSE);
		close.setPassiveView(cancelledChoice());
		assertFalse(close.open());
		assertEquals("[Close model, file]", answered.toString());
		assertEquals("Shop", ctrl.getIModel().getName());
		assertTrue(ctrl.isModifiedIModel());
	}

	/** Jobs 5 and 6: Close (and so Exit) asks to save a modified model first, then removes it. */
	@Test
	public void closeAsksToSaveFirst() throws Exception {
		File file = folder.newFile("shop.xml");
		ctrl.createIModel("Shop", "", null);
		ctrl.saveIModel(file.getPath());
		ctrl.editIModel("WebShop", "", null);
		display.timerExec(50, answerMessages);
		try {
			new CtrlDlgFileIModel(shell, CtrlDlgFileIModel.CLOSE).open();
		} catch (IllegalStateException noWorkbench) {
			// the navigator and statistics views are emptied through the workbench, not running here
		}
		assertEquals("[Close model, Save model]", answered.toString());
		assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("name=\"WebShop\""));
		assertTrue(ctrl.isEmptyIModel());
	}

	/** Jobs 9 and 10: the error log lists each problem with its line and tag, sorts and exports. */
	@Test
	public void errorLogListsSortsAndExports() throws Exception {
		File file = folder.newFile("bad.xml");
		Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<istarml version=\"1.0\">\n"
				+ "<diagram name=\"M\">\n<actor id=\"1\" name=\"A\" type=\"agent\">\n<note/>\n</actor>\n"
				+ "<actor id=\"2\" name=\"B\" type=\"role\">\n</actr>\n</diagram>\n</istarml>\n").getBytes("UTF-8"));
		ctrl.openIModel(file.getPath());
		assertTrue(CtrlLogging.getInstance().hasErrors());

		CtrlDlgErrorLog dlg = new CtrlDlgErrorLog(shell);
		Table table = dlg.getPassiveView().getTblLog().getTable();
		assertEquals(2, table.getItemCount());
		table.getColumn(2).notifyListeners(SWT.Selection, new Event());
		assertTrue(table.getItem(0).getText(2).startsWith("Line 8: </actr> Error:"));
		assertEquals("The element was not read.", table.getItem(1).getText(2));
		assertEquals("<note/>", table.getItem(1).getText(3));
		table.getColumn(2).notifyListeners(SWT.Selection, new Event());
		assertEquals("The element was not read.", table.getItem(0).getText(2));

		File export = new File(folder.getRoot(), "log.txt");
		Method exportLog = CtrlDlgErrorLog.class.getDeclaredMethod("exportLog", String.class);
		exportLog.setAccessible(true);
		exportLog.invoke(dlg, export.getPath());
		List<String> lines = Files.readAllLines(export.toPath());
		assertEquals(2, lines.size());
		assertTrue(lines.get(0), lines.get(0).matches("Error  #  .*  #  The element was not read\\.  #  <note/>"));
	}
}

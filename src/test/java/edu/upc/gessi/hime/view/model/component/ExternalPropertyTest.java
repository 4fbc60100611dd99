/*
 * Tests the Properties component in the edit dialog of the goal Buy, which starts with the
 * property cost=10. Setup creates the model through the shared CtrlModel, opens
 * CtrlDlgSRElementLink in EDIT mode on a tree node for Buy, and takes the component's table (child
 * 0) and its button bar (child 1). The property dialog opened by Add is modal, so the add helper
 * queues a runnable that fills it, presses OK, and keeps its message if it stays open. rows()
 * turns the table into a string for comparison. The last test accepts the dialog, saves the model
 * as a file in a temporary folder and opens it again.
 */
package edu.upc.gessi.hime.view.model.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.upc.gessi.hime.domain.Actor;
import edu.upc.gessi.hime.domain.CtrlModel;
import edu.upc.gessi.hime.domain.ExternalProperty;
import edu.upc.gessi.hime.domain.IModel;
import edu.upc.gessi.hime.domain.SRElement;
import edu.upc.gessi.hime.gen.CtrlLogging;
import edu.upc.gessi.hime.gen.HiMEConstants;
import edu.upc.gessi.hime.view.model.SR.CtrlDlgSRElementLink;
import edu.upc.gessi.hime.view.model.SR.DlgSRElementLink;
import edu.upc.gessi.hime.view.model.component.element.InfoTransformer;

/**
 * The Properties tab of an element's dialog (jobs 45-48): add, remove, edit in a cell, sort, and
 * the properties saved as iStarML and read back.
 */
public class ExternalPropertyTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private CtrlModel ctrl = CtrlModel.getInstance();
	private Display display = Display.getDefault();
	private Shell shell;
	private SRElement buy;
	private DlgSRElementLink dlg;
	private InfoExternalPropertyComponent com;
	private Table table;
	/** Message of the last dialog the Add or Remove button opened. */
	private String message;

	/** The edit dialog of the goal Buy, which has the property cost=10. */
	@Before
	public void openEditDialog() {
		IModel model = ctrl.createIModel("Shop", "", new ArrayList<ExternalProperty>());
		Actor client = ctrl.createActor(model.getId(), "Client", HiMEConstants.ActorType.AGENT, "", null);
		List<ExternalProperty> props = new ArrayList<ExternalProperty>();
		props.add(new ExternalProperty("cost", "10"));
		buy = ctrl.createRootSRElement(client.getId(), "Buy", "goal", "", props);
		shell = new Shell(display);
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(InfoTransformer.getInstance().toInfoElement(buy, null));
		// EDIT mode fills the dialog from Buy; getPassiveView gives the SWT dialog whose widgets
		// the tests drive.
		dlg = new CtrlDlgSRElementLink(shell, CtrlDlgSRElementLink.EDIT, null, node).getPassiveView();
		com = dlg.getComInfoExternalProperties();
		// Depends on the component's child order: the table is created first and the button bar
		// second.
		table = (Table) com.getChildren()[0];
	}

	@After
	public void close() {
		shell.dispose();
	}

	/** The Add or Remove button of the component. */
	private Button button(Integer id) {
		// Buttons are matched by the id stored in their data, not by label; null comes back if no
		// button carries the id.
		for (Control c : ((Composite) com.getChildren()[1]).getChildren())
			if (id.equals(c.getData())) return (Button) c;
		return null;
	}

	/** Presses Add, fills the property dialog with name and value and presses its OK (then Cancel if still open). */
	private void add(final String name, final String value) {
		// The reset means that an add the property dialog accepts leaves message null.
		message = null;
		// The runnable runs inside the property dialog's modal loop, after the Add press below has
		// opened it.
		display.asyncExec(new Runnable() {
			public void run() {
				for (Shell s : display.getShells())
					if (s.getData() instanceof DlgInfoExternalProperty) {
						DlgInfoExternalProperty d = (DlgInfoExternalProperty) s.getData();
						d.getTxtName().setText(name);
						d.getTxtValue().setText(value);
						d.getBtnAccept().notifyListeners(SWT.Selection, null);
						// A dialog still open after OK means the input was refused, so its message
						// is kept and Cancel closes it and lets the Add press return.
						if (!s.isDisposed()) {
							message = d.getMessage();
							d.getBtnCancel().notifyListeners(SWT.Selection, null);
						}
					}
			}
		});
		button(InfoExternalPropertyComponent.ID_ADD).notifyListeners(SWT.Selection, null);
	}

	/** The rows of the table as "name=value". */
	private String rows() {
		// For example, the starting table gives "cost=10"; column 0 is the name and column 1 the
		// value.
		String s = "";
		for (int i = 0; i < table.getItemCount(); i++)
			s += (i > 0 ? " " : "") + table.getItem(i).getText(0) + "=" + table.getItem(i).getText(1);
		return s;
	}

	@Test
	public void addRefusesBlanksAndReplacesAPropertyOfTheSameName() {
		assertEquals("Add", button(InfoExternalPropertyComponent.ID_ADD).getToolTipText());
		// A name of only a space counts as blank, and so does a value of only a space.
		add(" ", "x");
		assertEquals("The property name is required.", message);
		add("owner", " ");
		assertEquals("The property value is required.", message);
		add("Due date", "May");
		// Adding an existing name replaces that property rather than adding a row, and the
		// expected order puts cost after the newly added row.
		add("cost", "12");
		assertEquals(null, message);
		assertEquals("Due date=May cost=12", rows());
	}

	@Test
	public void removeNeedsASelection() {
		add("owner", "Ann");
		// The runnable records the text of the message box's non-empty label and closes the box,
		// so the Remove press returns.
		display.asyncExec(new Runnable() {
			public void run() {
				for (Shell s : display.getShells())
					if (s.getData() instanceof MessageDialog) {
						for (Control c : s.getChildren())
							if (c instanceof Label && ((Label) c).getText().length() > 0) message = ((Label) c).getText();
						s.close();
					}
			}
		});
		button(InfoExternalPropertyComponent.ID_REMOVE).notifyListeners(SWT.Selection, null);
		assertEquals("Select a property first.", message);
		// Nothing was removed, and the new property was appended after cost.
		assertEquals("cost=10 owner=Ann", rows());
		table.select(0);
		button(InfoExternalPropertyComponent.ID_REMOVE).notifyListeners(SWT.Selection, null);
		assertEquals("owner=Ann", rows());
	}

	@Test
	public void editAValueInItsCell() {
		// The table needs a real size on screen, so the shell is opened and the Properties tab
		// selected; the loop then dispatches every pending event before cell bounds are read.
		dlg.getShell().open();
		dlg.getTabFolder().setSelection(1);
		while (display.readAndDispatch());
		// Column 1 of row 0 is the value cell of cost.
		Rectangle cell = table.getItem(0).getBounds(1);
		Event click = new Event();
		click.x = cell.x + cell.width / 2;
		click.y = cell.y + cell.height / 2;
		click.button = 1;
		// A mouse-down at the cell's centre opens a Text editor as a child of the table; the loop
		// finds the visible one, types into it and commits with DefaultSelection.
		table.notifyListeners(SWT.MouseDown, click);
		for (Control c : table.getChildren())
			if (c instanceof Text && c.isVisible()) {
				((Text) c).setText("15");
				c.notifyListeners(SWT.DefaultSelection, null);
			}
		assertEquals("cost=15", rows());
		// The edit reaches the component's input list as well as the table row.
		assertEquals("15", com.getInput().get(0).getValue());
	}

	@Test
	public void sortByNameThenByValue() {
		add("Zone", "a");
		add("area", "2");
		// Sorting is case-sensitive and by character code: "Zone" comes before "area" and "cost"
		// because 'Z' (90) is below 'a' (97).
		table.getColumn(0).notifyListeners(SWT.Selection, null);
		assertEquals("Zone=a area=2 cost=10", rows());
		table.getColumn(0).notifyListeners(SWT.Selection, null);
		assertEquals("cost=10 area=2 Zone=a", rows());
		// The values are compared as text, so "10" < "2" < "a"; a second click reverses the order.
		table.getColumn(1).notifyListeners(SWT.Selection, null);
		assertEquals("cost=10 area=2 Zone=a", rows());
		table.getColumn(1).notifyListeners(SWT.Selection, null);
		assertEquals("Zone=a area=2 cost=10", rows());
	}

	/** Accept stores the properties; a space in a name is saved, and read back, as "_". */
	@Test
	public void propertiesSurviveSaveAndOpen() throws Exception {
		add("Due date", "May 1");
		// Accept stores the component's properties into Buy; without it they would not be saved.
		dlg.getBtnAccept().notifyListeners(SWT.Selection, null);
		File file = folder.newFile("shop.xml");
		assertTrue(ctrl.saveIModel(file.getPath()));
		ctrl.openIModel(file.getPath());
		// A load that logged any error fails the test.
		assertFalse(CtrlLogging.getInstance().hasErrors());

		// Buy is the first root element of the first actor in the reloaded model.
		SRElement opened = ctrl.getIModel().getActors().get(0).getRootOf().get(0);
		String props = "";
		for (ExternalProperty p : opened.getExternalProperties()) props += p.getName() + "=" + p.getValue() + " ";
		// The loop leaves a trailing space, so the expected string ends with one.
		assertEquals("cost=10 Due_date=May 1 ", props);
		String details = InfoTransformer.getInstance().toInfoElement(opened, null).getDescription();
		// The description built for the navigator shows the reloaded property names and values.
		assertTrue(details, details.contains("Due_date") && details.contains("May 1") && details.contains("10"));
	}
}

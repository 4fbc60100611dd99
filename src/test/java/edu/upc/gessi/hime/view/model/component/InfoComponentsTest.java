/*
 * Four separate checks of view components, each on its own shell that is disposed after the test.
 * They cover opening an element dialog whose basic tab is supplied by an anonymous subclass,
 * sorting the statistics table by a count that one row never set, and counting InfoElement and
 * InfoStatisticElement objects in a HashSet. The last check converts a model with InfoTransformer.
 */
package edu.upc.gessi.hime.view.model.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.After;
import org.junit.Test;

import edu.upc.gessi.hime.domain.CtrlModel;
import edu.upc.gessi.hime.domain.ExternalProperty;
import edu.upc.gessi.hime.view.model.component.element.InfoElement;
import edu.upc.gessi.hime.view.model.component.element.InfoIModel;
import edu.upc.gessi.hime.view.model.component.element.InfoStatisticElement;
import edu.upc.gessi.hime.view.model.component.element.InfoTransformer;

/**
 * The element dialogs' base, the statistics table and the info elements behind the navigator and
 * the dialogs' lists.
 */
public class InfoComponentsTest {

	/**
	 * JUnit makes a new test object for every test method, so each test gets a fresh shell.
	 */
	private final Shell shell = new Shell(Display.getDefault());

	@After
	public void disposeShell() {
		shell.dispose();
	}

	@Test
	public void elementDialogOpensWithoutCreate() {
		InfoExternalPropertyDialog dlg = new InfoExternalPropertyDialog(shell) {
			protected Composite createBasicTabArea(Composite parent) {
				return new Composite(parent, SWT.NONE);
			}
		};
		// Without blocking, open returns as soon as the shell is shown, so the test can check it
		// and close it.
		dlg.setBlockOnOpen(false);
		dlg.open();
		assertTrue(dlg.getShell().isVisible());
		dlg.close();
	}

	@Test
	public void statisticsTableSortsARowWithoutCounts() {
		InfoStatisticElementTableViewer viewer = new InfoStatisticElementTableViewer(shell, SWT.NONE,
				new String[] { "Actor", "Out" }, new int[] { 50, 50 });
		InfoStatisticElement client = new InfoStatisticElement(1L, "Client");
		client.setOutgoingDependencies(2L);
		viewer.setInput(new ArrayList<Object>(Arrays.asList(client, new InfoStatisticElement(2L, "Bank"))));
		Table table = viewer.getTable();
		// Sorting the Out column puts Bank first: its unset count shows as 0, which is below
		// Client's 2.
		table.getColumn(1).notifyListeners(SWT.Selection, new Event());
		assertEquals("Bank 0", table.getItem(0).getText(0) + " " + table.getItem(0).getText(1));
	}

	@Test
	public void equalInfoElementsAreOneSetEntry() {
		HashSet<Object> set = new HashSet<Object>();
		set.add(new InfoElement(1L, "Client", "", null));
		set.add(new InfoElement(1L, "Customer", "", null));
		set.add(new InfoStatisticElement(1L, "Client"));
		set.add(new InfoStatisticElement(1L, "Client"));
		// Two InfoElements with id 1 but different names count as one entry, as do the two equal
		// statistic elements; the total of 2 shows that the two classes stay distinct even with
		// the same id.
		assertEquals(2, set.size());
	}

	@Test
	public void aModelConvertsWithoutAnInfoClass() {
		InfoElement model = InfoTransformer.getInstance().toInfoElement(
				CtrlModel.getInstance().createIModel("Shop", "", new ArrayList<ExternalProperty>()), null);
		assertTrue(model instanceof InfoIModel);
	}
}

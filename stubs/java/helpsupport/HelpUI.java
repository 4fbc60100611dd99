/*
 * Stand-in for the Eclipse help system's user interface (org.eclipse.help.ui with help.base and
 * help.webapp), which needs Lucene, Jetty and a JSP engine under bundle names that no registry
 * serves here. Written for this project: it is registered through org.eclipse.ui.helpSupport, lists
 * the tables of contents contributed through org.eclipse.help.toc and shows a topic's page in a
 * window. It has only the members the workbench calls.
 */
package helpsupport;

import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.help.HelpSystem;
import org.eclipse.help.IContext;
import org.eclipse.help.IToc;
import org.eclipse.help.ITopic;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.help.AbstractHelpUI;

/**
 * Help window: the tables of contents on the left, the selected topic's page on the right.
 */
public class HelpUI extends AbstractHelpUI {

	/**
	 * Opens the help window on the first topic.
	 */
	public void displayHelp() {
		open(null);
	}

	/**
	 * Context help has no pop-up here: opens the help window.
	 */
	public void displayContext(IContext context, int x, int y) {
		open(null);
	}

	/**
	 * Opens the help window on the page of the given topic.
	 * @param href Topic reference, in the form /bundle/path.
	 */
	public void displayHelpResource(String href) {
		open(href);
	}

	/**
	 * There is no context help pop-up.
	 */
	public boolean isContextHelpDisplayed() {
		return false;
	}

	private void open(String href) {
		Shell shell = new Shell(Display.getDefault(), SWT.SHELL_TRIM);
		shell.setText("Help");
		shell.setLayout(new FillLayout());
		SashForm sash = new SashForm(shell, SWT.HORIZONTAL);
		Tree tree = new Tree(sash, SWT.BORDER);
		final Browser browser = new Browser(sash, SWT.NONE);
		sash.setWeights(1, 3);
		for (IToc toc : HelpSystem.getTocs()) {
			TreeItem item = new TreeItem(tree, SWT.NONE);
			item.setText(toc.getLabel());
			item.setData(toc.getTopic(null).getHref());
			if (href == null) href = toc.getTopic(null).getHref();
			addTopics(item, toc.getTopics());
			item.setExpanded(true);
		}
		tree.addListener(SWT.Selection, e -> show(browser, (String) e.item.getData()));
		shell.setSize(900, 600);
		shell.open();
		if (href != null) show(browser, href);
	}

	private static void addTopics(TreeItem parent, ITopic[] topics) {
		for (ITopic topic : topics) {
			TreeItem item = new TreeItem(parent, SWT.NONE);
			item.setText(topic.getLabel());
			item.setData(topic.getHref());
			addTopics(item, topic.getSubtopics());
		}
	}

	/**
	 * Shows the page /bundle/path[#anchor] of a bundle in the browser.
	 */
	private static void show(Browser browser, String href) {
		if (href == null) return;
		String path = href.replaceFirst("^/", "");
		int slash = path.indexOf('/');
		try {
			URL entry = Platform.getBundle(path.substring(0, slash)).getEntry(path.substring(slash + 1).replaceFirst("#.*", ""));
			browser.setUrl(FileLocator.toFileURL(entry).toString());
		} catch (Exception e) {
			browser.setText("<p>" + href + ": " + e + "</p>");
		}
	}
}

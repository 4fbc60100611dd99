package edu.upc.gessi.hime;

import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

import edu.upc.gessi.hime.gen.HiMEConstants;

/**
 * This window advisor creates the {@link ApplicationActionBarAdvisor ApplicationActionBarAdvisor}
 * that fills the menus and the cool bar, and sets up the HIME window before it opens.
 */
public class ApplicationWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor {

	/**
	 * Creates the window advisor of a new HIME workbench window.
	 * @param configurer Object used to configure the window.
	 */
	public ApplicationWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		super(configurer);
	}

	/**
	 * Creates the action bar advisor that fills the menus and the cool bar of the window.
	 */
	@Override
	public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
		return new ApplicationActionBarAdvisor(configurer);
	}

	/**
	 * Shows the cool bar and sets the size and the title of the window.
	 */
	@Override
	public void preWindowOpen() {
		IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
		configurer.setInitialSize(new Point(1024, 768));
		configurer.setShowCoolBar(true);
		configurer.setShowStatusLine(false);
		configurer.setTitle(HiMEConstants.TITLE);
	}
}

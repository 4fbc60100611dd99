package edu.upc.gessi.hime;

import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * This workbench advisor creates the window advisor, and
 * specifies the {@link Perspective Perspective} used (in this case <code>edu.upc.gessi.hime.perspective</code>).
 */
public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {
	
	/**
	 * Must equal Perspective.ID; the string is written out twice, so change both together.
	 */
	private static final String PERSPECTIVE_ID = "edu.upc.gessi.hime.perspective";

	/**
	 * Creates a new workbench window advisor for configuring a new HIME workbench window via the
	 * given workbench window configure.
	 * @param configurer Object used to configure a new HIME workbench window.
	 * @return The HIME workbench window advisor for configuring a new HIME workbench window.
	 */
	@Override
	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		// Each new window gets its own advisor.
		return new ApplicationWorkbenchWindowAdvisor(configurer);
	}
	
	 /**
	  * New windows open in the HIME perspective.
	  */
	 public String getInitialWindowPerspectiveId() {
	        return PERSPECTIVE_ID;
	 }
	 
}

package edu.upc.gessi.hime;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * This class defines the HIME perspective layout, that is, defines
 * the location of the {@link ViewNavigator ViewNavigator} and {@link ViewStatistics ViewStatistics} views.
 */
public class Perspective implements IPerspectiveFactory {

	/**
	 * HIME perspective ID.
	 */
	public static final String ID = "edu.upc.gessi.hime.perspective";
	
	/**
	 * Defines the HIME perspective layout.
	 */
	public void createInitialLayout(IPageLayout layout) {
		String editorArea = layout.getEditorArea();
		// The hidden editor area is still the anchor for the relative positions below.
		layout.setEditorAreaVisible(false);
		
		// The navigator takes a quarter of the width to the left of the editor area; true keeps
		// its title bar.
		layout.addStandaloneView("edu.upc.gessi.hime.view.ViewNavigator",  true, IPageLayout.LEFT, 0.25f, editorArea);
		IFolderLayout folder = layout.createFolder("folder", IPageLayout.TOP, 0.5f, editorArea);
		// The ":*" placeholder places every statistics instance opened with a secondary id in this
		// folder.
		folder.addPlaceholder("edu.upc.gessi.hime.view.ViewStatistics:*");
		folder.addView("edu.upc.gessi.hime.view.ViewStatistics");
		
		// These ids must match the ones used above, or the lookup finds no view layout.
		layout.getViewLayout("edu.upc.gessi.hime.view.ViewNavigator").setCloseable(false);
		layout.getViewLayout("edu.upc.gessi.hime.view.ViewStatistics").setCloseable(false);
		
	}

}

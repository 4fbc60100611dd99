/*
 * Builds an Eclipse view whose content is a Swing tree navigator. An SWT composite with the
 * EMBEDDED style hosts an AWT frame through SWT_AWT, a BorderLayout panel fills that frame, and
 * the ViewTreeNavigator is added to the panel. The navigator is kept in a field so other code can
 * reach it after createPartControl has run.
 */
package edu.upc.gessi.hime.view;

import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.view.model.ViewTreeNavigator;

import java.awt.Panel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.awt.SWT_AWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * General model navigator
 */
public class ViewNavigator extends ViewPart {
	/**
	 * Id
	 */
	public static final String ID = "edu.upc.gessi.hime.view.ViewNavigator";
	
	/**
	 * Key of the title
	 */
	public static final String KEY_TITLE = "ViewNavigator.title";
	
	/**
	 * Reference to the ViewTreeNavigator
	 */	
	private ViewTreeNavigator viewer;

	@Override
	public void createPartControl(Composite parent) {

		// Create the layout for the viewer
		Composite embeddedComposite = new Composite(parent, SWT.EMBEDDED);
		// FillLayout lets the embedded AWT frame take the whole view area.
		embeddedComposite.setLayout(new FillLayout());
		
		setPartName(CtrlLanguage.getInstance().getLabel(KEY_TITLE));

		// If the system look and feel cannot be set, the exception is swallowed and Swing keeps
		// its default.
		try {
			  javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
			} catch (Exception e) {
			}
		
        // AWT frame embedded in the SWT composite
        java.awt.Frame awtFrame = SWT_AWT.new_Frame(embeddedComposite);
        
        java.awt.Panel mainPanel = new Panel();
        mainPanel.setLayout(new java.awt.BorderLayout());
        awtFrame.add(mainPanel);
        java.awt.Color editorColor = new java.awt.Color(200, 100, 100);
        
        // The navigator is given the shell of the view's composite.
        viewer = new ViewTreeNavigator("", 200, 500, editorColor, embeddedComposite.getShell());
        mainPanel.add(viewer);
	}

	@Override
	public void setFocus() {

	}
   
	/**
	 * @return reference to the tree navigator
	 */
	public ViewTreeNavigator getViewTreeNavigator() {
		// Stays null until createPartControl has run.
		return viewer;
	}
}

/*
 * An abstract internal frame that shows a tree in the centre and a read-only HTML pane below it,
 * while subclasses supply the tree nodes, what a selected node shows, and the right-click menus.
 * The constructor only stores size and colour; the subclass calls jbInit to build the content
 * pane, tree, editor pane and popup menus, in that order. Every selection change, plus direct
 * calls from notifyNodeChanged and selectNodeInTree, goes through jTree1SelectionListener, which
 * either clears the pane or hands the node to jTree1_valueChanged. The tree-editing helpers work
 * through the tree's DefaultTreeModel, which JTree builds from the root node, so the view is
 * notified of each change.
 */
package edu.upc.gessi.hime.view.model;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public abstract class internalFrameGeneric extends JInternalFrame implements InternalFrameListener {
	protected JTree jTree1;
	protected JScrollPane treeView;
    protected TreeCellRenderer treeRenderer;
    protected JEditorPane jEditorPane1;
    protected JScrollPane attributesView;
    protected Color editorColor;
    /**
     * Frame size given to the constructor; jbInit and both initialize methods derive bounds from
     * it.
     */
    private int width, height;
    private JPanel contentPane;

    /**
     * Runs for every tree selection event and is also called directly; a null selection or a path
     * that is not currently visible clears the HTML pane instead of asking the subclass to render
     * it.
     */
    public void jTree1SelectionListener() {
        TreePath selPath = jTree1.getSelectionPath();
        if(selPath!=null){
            DefaultMutableTreeNode nodeSelected = (DefaultMutableTreeNode)selPath.getLastPathComponent();
            if ((! jTree1.isVisible(selPath)) || selPath == null) {
	            jEditorPane1.setText("");
            }
            else {
	            jTree1_valueChanged(nodeSelected);
            }
        }
        else
	        jEditorPane1.setText("");

    }   
    
    public abstract boolean sameId(Object object);
    /**
     * Supplies the tree root when jbInit runs; returning null skips building the tree, leaving
     * jTree1 and treeView null.
     */
    protected abstract TreeNode initializeTreeNodes();
    /**
     * Reached only through jTree1SelectionListener, with a non-null node whose path is visible.
     */
    protected abstract void jTree1_valueChanged(DefaultMutableTreeNode nodeSelected);
    
    /**
     * Places the bar in the NORTH slot, above the tree, and stops it from being dragged out.
     */
    protected void addToolBar(JToolBar bar) {
    	bar.setFloatable(false);
    	getContentPane().add(bar, BorderLayout.NORTH);
    }
    
    /**
     * Receives the right-clicked node, already selected, and the click position in tree
     * coordinates.
     */
    protected abstract void popUpNodeActionsOnRightClick(DefaultMutableTreeNode nodeSelected, int x, int y);
	protected abstract void initPopUpMenus();
    
	public internalFrameGeneric(String name, int w, int h, Color col) {
        super(name,true,false,false,true);  // Resizable, not closable, not maximizable, iconifiable
	    width = w;
	    height = h;
	    editorColor = col;
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	}
    
	public void setCustomTreeCellRenderer(TreeCellRenderer r) {
		jTree1.setCellRenderer(r);
	}
	
	/**
	 * Returns false and changes nothing when nothing is selected or the selection is the root;
	 * otherwise moves the selection up one level.
	 */
	public boolean selectParentFromSelected() {
		DefaultMutableTreeNode parent = this.getParentFromSelected();
		if (parent == null) return false;
		this.selectNodeInTree(parent);
		
		return true;
	}
	
	public DefaultMutableTreeNode getParentFromSelected() {
		// find the selected node
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)jTree1.getLastSelectedPathComponent();
		if(node == null) return null;

		DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node.getParent();
		if(parent == null) return null;
		
		return parent;
	}
	
	/**
	 * contentPane is set before initializeTree and initializeEditorPane because both add to it.
	 * Minimum size is a third of each dimension plus 20, so 400x300 gives 153x120.
	 */
	protected void jbInit() {
        setBounds(4,3,width,height);
        setPreferredSize(new Dimension(width, height));
        this.setMinimumSize(new Dimension(width/3+20, height/3+20));
        addInternalFrameListener(this);
        contentPane = (JPanel)getContentPane();
        contentPane.setLayout(new BorderLayout());

        initializeTree();
        initializeEditorPane();
        initPopUpMenus();
	}
	
	protected void initializeTree() {
		// The tree takes the upper three quarters less two pixels; with integer division, height
		// 300 gives 300/4*3-2 = 223, and width 400 gives 393.
		Rectangle treeRect = new Rectangle(1,2,width-7, height/4*3-2);
		TreeNode nodes = initializeTreeNodes();
		if(nodes != null) {
			jTree1 = new JTree(nodes);
            jTree1.setEditable(false);
            jTree1.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            jTree1.setShowsRootHandles(true);
            jTree1.addTreeSelectionListener(
                new TreeSelectionListener() {
                    public void valueChanged(TreeSelectionEvent selected){
                        jTree1SelectionListener();
                    }
                 }
            );
        
            // One trigger listens on both the frame and the tree, which is why PopupTrigger
            // converts each event to tree coordinates before looking up a row.
            PopupTrigger popTrigger = new PopupTrigger();
            this.addMouseListener(popTrigger);
            jTree1.addMouseListener(popTrigger);
            ToolTipManager.sharedInstance().registerComponent(jTree1);
            treeView = new JScrollPane();
  	        treeView.getViewport().setScrollMode(JViewport.BLIT_SCROLL_MODE);
            treeView.setBounds(treeRect);
            treeView.getViewport().setPreferredSize(treeRect.getSize());
            treeView.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            treeView.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            treeView.setFont(new java.awt.Font("Arial", Font.PLAIN, 10));
            treeView.setViewportView(jTree1);
            contentPane.add(treeView, java.awt.BorderLayout.CENTER);
		}
	}

	protected void initializeEditorPane() {
        // Starts where the tree area ends: for height 300 it begins at y 225 and is 75-27 = 48
        // pixels high.
        Rectangle editorPaneRect = new Rectangle(1, height/4*3, width-7, height/4-27);
        jEditorPane1 = new JEditorPane();
        jEditorPane1.setBackground(editorColor);
        jEditorPane1.setBorder(BorderFactory.createEtchedBorder());
        jEditorPane1.setFont(new java.awt.Font("Arial", Font.PLAIN, 10));
        jEditorPane1.setBounds(editorPaneRect);
        jEditorPane1.setEditable(false);
        // Text later set on the pane is rendered as HTML.
        jEditorPane1.setContentType("text/html");         
        attributesView = new JScrollPane();
        attributesView.getViewport().setScrollMode(JViewport.BLIT_SCROLL_MODE);
        attributesView.getViewport().setPreferredSize(editorPaneRect.getSize());
        attributesView.getViewport().setMaximumSize(editorPaneRect.getSize());
        attributesView.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        attributesView.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        attributesView.setBounds(editorPaneRect);
        attributesView.setViewportView(jEditorPane1);
        contentPane.add(attributesView, java.awt.BorderLayout.SOUTH);
	}
	
    public void addNodeToTreeAsLast(DefaultMutableTreeNode newChild, DefaultMutableTreeNode parent) {
        // Inserting at an index equal to the child count appends; a parent with 2 children gets
        // the new node at index 2.
        int numChildren = parent.getChildCount();
        ((DefaultTreeModel)jTree1.getModel()).insertNodeInto(newChild, parent,numChildren);
        jTree1.treeDidChange();
    }

    public void addNodeToTreeAsFirst(DefaultMutableTreeNode newChild, DefaultMutableTreeNode parent) {
        ((DefaultTreeModel)jTree1.getModel()).insertNodeInto(newChild, parent, 0);
        jTree1.treeDidChange();
    }

	public DefaultMutableTreeNode resetNode(DefaultMutableTreeNode node) {
		// Removes index 0 once per original child, because each removal shifts the rest down; 3
		// children mean three removals of index 0. The same node, now childless, is returned.
		int children = ((DefaultTreeModel)jTree1.getModel()).getChildCount(node);
		for (int i=0; i<children; ++i) {
			((DefaultTreeModel)jTree1.getModel()).removeNodeFromParent((MutableTreeNode)((DefaultTreeModel)jTree1.getModel()).getChild(node,0));
		}
		return node;
	}
    
	public void setRoot(DefaultMutableTreeNode root) {
		((DefaultTreeModel)jTree1.getModel()).setRoot(root);
		jTree1.treeDidChange();
	}
    
    public void deleteNodeFromTree(DefaultMutableTreeNode node) {
        ((DefaultTreeModel)jTree1.getModel()).removeNodeFromParent(node);
        jTree1.treeDidChange();
    }

    public void notifyNodeChanged(DefaultMutableTreeNode node) {
        ((DefaultTreeModel)jTree1.getModel()).nodeChanged(node);
        // After the model redraws the node, the listener call re-renders the current selection, so
        // edits to the selected node show up in the pane.
        jTree1SelectionListener();
	}
    
    public void selectNodeInTree(DefaultMutableTreeNode node) {
    	// setSelectionPath notifies listeners only when the selection changes, so the direct call
    	// refreshes the pane even if the node was already selected; on a real change the pane is
    	// rendered twice.
    	TreePath path = new TreePath(node.getPath());
		jTree1.setSelectionPath(path);	
		jTree1.scrollPathToVisible(path);
        jTree1SelectionListener();
    }
    
    public void expandSelectedNode() {
       	TreePath path = jTree1.getSelectionPath();
    	// Does nothing when no node is selected; collapseSelectedNode behaves the same.
    	if(path == null) return;
		jTree1.expandPath(path);
    }
    
    public DefaultMutableTreeNode getTreeRoot() {
    	return (DefaultMutableTreeNode)jTree1.getModel().getRoot();
	}
    
    public void collapseSelectedNode() {
       	TreePath path = jTree1.getSelectionPath();
    	if(path == null) return;
		jTree1.collapsePath(path);
    }
    
    /**
     * Needs the tree to have been built; keeps the horizontal bar shown even when the content
     * fits.
     */
    protected void showHTreeScroll() {
    	 treeView.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    }
    
    /**
     * No-op handlers required by InternalFrameListener, which jbInit registers on this frame;
     * frame events have no effect unless a subclass overrides them.
     */
    public void internalFrameOpened(InternalFrameEvent e) {}
    public void internalFrameClosed(InternalFrameEvent e) {}
    public void internalFrameIconified(InternalFrameEvent e) {}
    public void internalFrameDeiconified(InternalFrameEvent e) {}
    public void internalFrameActivated(InternalFrameEvent e) {}
    public void internalFrameDeactivated(InternalFrameEvent e) {}
    
    class PopupTrigger extends MouseAdapter {
        public void mouseReleased(MouseEvent e) {
            // Releases with Shift, Ctrl or Alt held are ignored, so only a plain right-button
            // release opens a menu.
            if ((e.isShiftDown()) || (e.isControlDown()) || (e.isAltDown())) {
               return;  
        	}
        	if (e.isMetaDown()) {  // right mouse button
        		// A release on the frame itself comes in frame coordinates; rows are looked up in the tree's.
        		e = SwingUtilities.convertMouseEvent(e.getComponent(), e, jTree1);
        		int selRow = jTree1.getRowForLocation(e.getX(),e.getY());
        		// -1 means the release was over no row, and no menu is shown.
        		if (selRow != -1) {
        			// Selecting the row first fires the selection listener, so the pane shows the
        			// node the menu will act on.
        			jTree1.setSelectionRow(selRow);
        			DefaultMutableTreeNode nodeSelected = (DefaultMutableTreeNode)jTree1.getLastSelectedPathComponent();
        			popUpNodeActionsOnRightClick(nodeSelected, e.getX(), e.getY());
        		}
        	}
        }
     }//end Popup Trigger
}

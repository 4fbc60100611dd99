/*
 * A non-modal search dialog that steps through the tree nodes whose names match the search text
 * and selects each one in the tree navigator. Matches are fetched only when needed: editing the
 * text or toggling whole-word sets paramsChanged. The next Next or Previous press then fetches the
 * list again and resets index. Otherwise each press moves index through the cached list, wrapping
 * around at both ends.
 */
package edu.upc.gessi.hime.view.management;

import edu.upc.gessi.hime.domain.CtrlModel;
import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.view.ViewController;
import edu.upc.gessi.hime.view.model.CtrlViewIModelEditor;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

public class CtrlDlgSearchElement extends ViewController<DlgSearchElement, CtrlModel> {

	private CtrlLanguage lang;
	private boolean paramsChanged;
	private List<DefaultMutableTreeNode> lstNodes;
	private int index;

	public CtrlDlgSearchElement(Shell shell, DefaultMutableTreeNode initNode) {
		super();
		lang = CtrlLanguage.getInstance();
		// Starting at -1 makes the first Next land on index 0.
		index = -1;
		lstNodes = null;
		// Starts true so the first Next or Previous always fetches matches.
		paramsChanged = true;
		setPassiveView(new DlgSearchElement(shell));
		setModelController(CtrlModel.getInstance());
		initialize();
	}

	private void initialize() {

		getPassiveView().create();

		// Event Handling
		getPassiveView().getTxtSearchText().addModifyListener(new SearchElementListener());
		getPassiveView().getBtnWholeWord().addSelectionListener(new SearchElementListener());
		getPassiveView().getBtnNext().addSelectionListener(new SearchElementListener());
		getPassiveView().getBtnPrevious().addSelectionListener(new SearchElementListener());
		getPassiveView().getBtnCancel().addSelectionListener(new SearchElementListener());

	}

	public int open() {
		// With blocking off, open() returns at once, so the editor stays usable while the dialog
		// is shown.
		getPassiveView().setBlockOnOpen(false);
		return getPassiveView().open();
	}

	class SearchElementListener extends SelectionAdapter implements ModifyListener {
		public void widgetSelected(SelectionEvent event) {
			Object data = event.widget.getData();
			String searchText = getPassiveView().getTxtSearchText().getText();
			boolean wholeWord = getPassiveView().getBtnWholeWord().getSelection();

			// The search parameters have changed
			if (DlgSearchElement.ID_WHOLE_WORD.equals(data))
				paramsChanged = true;

			// Close dialog
			else if (DlgSearchElement.ID_CANCEL.equals(data))
				getPassiveView().close();

			else if (DlgSearchElement.ID_NEXT.equals(data) || DlgSearchElement.ID_PREVIOUS.equals(data)) {

				// Resets the title-area message, which also clears any error left by an earlier
				// press.
				getPassiveView().setMessage(lang.getLabel("DlgSearchElement.titleDescription"));

				if ((searchText != null) && (searchText.trim().length() != 0)) {
					if (paramsChanged) {
						lstNodes = CtrlViewIModelEditor.getInstance().getNodesByName(searchText, wholeWord);
						paramsChanged = false;
						// A new match list always restarts the walk from before its first node.
						index = -1;
					}

					if (lstNodes.isEmpty()) {
						getPassiveView().setMessage(lang.getLabel("DlgSearchElement.msgNoExist"), IMessageProvider.ERROR);
					}
					else {
						// Java's remainder keeps the sign. With 3 matches and index 0, Previous
						// gives -1 % 3 = -1, and the check below turns that into 2. With a fresh
						// index of -1, Previous gives -2 % 3 = -2, which also becomes 2, the last
						// node. Next from 2 gives 3 % 3 = 0.
						index = DlgSearchElement.ID_NEXT.equals(data) ? (index + 1) % lstNodes.size() : (index - 1) % lstNodes.size();
						if (index < 0)
							index = lstNodes.size() - 1;

						// Select the found node in the tree navigator
						CtrlViewIModelEditor.getInstance().getLeftView().getViewTreeNavigator().setVisible(false);
						CtrlViewIModelEditor.getInstance().getLeftView().getViewTreeNavigator().selectNodeInTree(lstNodes.get(index));
						CtrlViewIModelEditor.getInstance().getLeftView().getViewTreeNavigator().setVisible(true);
					}
				}
				else {
					getPassiveView().setMessage(lang.getLabel("DlgSearchElement.msgNoSearchText"), IMessageProvider.ERROR);
				}
			}
		}

		public void modifyText(ModifyEvent e) {
			// Any edit, even one that restores the same text, forces a fresh lookup on the next
			// press.
			paramsChanged = true;
		}
	}
}

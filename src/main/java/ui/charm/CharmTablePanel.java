/*
 * Charm settings tab: the settings panel above the charm table, with each selection change
 * refreshing the panel's buttons.
 */
package ui.charm;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import util.MHGlobal;

/** お守り設定タブ */
public class CharmTablePanel extends JPanel {
	private static final long serialVersionUID = 1L;

	public CharmTablePanel() {
		super(new BorderLayout());
		// The table is stored in MHGlobal before the panel is built.
		MHGlobal.charmTable = new CharmTable();
		MHGlobal.charmSiteiPanel = new CharmSiteiPanel();
		add(MHGlobal.charmSiteiPanel, BorderLayout.NORTH);
		add(new JScrollPane(MHGlobal.charmTable));
		MHGlobal.charmTable.getSelectionModel().addListSelectionListener(e -> MHGlobal.charmSiteiPanel.dispButton());
	}
}

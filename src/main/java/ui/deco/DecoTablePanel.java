/*
 * Exclusion table in decoration mode, registered as MHGlobal.decoSiteiPanel.
 */
package ui.deco;

import ui.sibo.JyogaiTablePanel;

import util.MHGlobal;

/** 装飾品除外設定タブ */
public class DecoTablePanel extends JyogaiTablePanel {
	private static final long serialVersionUID = 1L;

	public DecoTablePanel() {
		super(true);
		MHGlobal.decoSiteiPanel = this;
	}
}

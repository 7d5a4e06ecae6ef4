/*
 * The static fields initialize top to bottom when the class is first used, so mainPanel, whose
 * constructor adds the four others, comes last; simView is the same object.
 */
package ui.sim;

import javax.swing.JPanel;

/** シミュレータタブの部品（データと設定を読んだ後に作る） */
public class SimViews {
	public static final OpeCenterPanel opeCenterPanel = new OpeCenterPanel();
	public static final ResultEquipPanel resultEquipPanel = new ResultEquipPanel();
	public static final OpeSouthPanel opeSouthPanel = new OpeSouthPanel();
	public static final OpeNorthPanel opeNorthPanel = new OpeNorthPanel();
	public static final MainPanel mainPanel = new MainPanel();
	public static final JPanel simView = mainPanel;
}

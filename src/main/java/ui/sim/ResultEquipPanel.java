/*
 * Shows the search results and the charm search results as two tabbed ResultTables above a text
 * area. The area is filled with the details of whichever row gets selected. Each table has its own
 * listener, so a selection in either tab writes its result into the one shared detail area.
 */
package ui.sim;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import mhp2g.MHResult;

import parser.AEquip;
import parser.MHMaster;

import util.MHConst;

/** 検索結果とお守り検索結果の表、選んだ結果の詳細 */
public class ResultEquipPanel extends JSplitPane {
	private static final long serialVersionUID = 1L;
	public final ResultTable table = new ResultTable();
	public final ResultTable cTable = new ResultTable();
	public final JTabbedPane tabs = new JTabbedPane();
	public final JTextArea detail = new JTextArea();

	public ResultEquipPanel() {
		super(JSplitPane.VERTICAL_SPLIT);
		tabs.addTab("検索結果", new JScrollPane(table));
		tabs.addTab("お守り検索結果", new JScrollPane(cTable));
		setTopComponent(tabs);
		setBottomComponent(new JScrollPane(detail));
		// The top part receives 60% of any extra height.
		setResizeWeight(0.6);
		for (ResultTable t : new ResultTable[] { table, cTable }) {
			t.getSelectionModel().addListSelectionListener(e -> {
				int row = t.getSelectedRow();
				// getSelectedRow is -1 when nothing is selected, so a cleared selection leaves the
				// old detail in place; isStopTama lets callers suppress the update.
				if (!t.isStopTama && row >= 0) {
					detail.setText(getDetail(((ResultEquipModel) t.getModel()).get(row)));
				}
			});
		}
	}

	public void charmTableOn() {
		tabs.setSelectedIndex(1);
	}

	private static String getDetail(MHResult r) {
		StringBuilder sb = new StringBuilder("防御力 ").append(r.defense).append("\n");
		for (int u = 0; u < 5; u++) {
			sb.append(MHConst.BUI_NAME[u]).append(" ").append(r.equips[u].getNameSlo()).append("\n");
		}
		sb.append("守 ").append(r.charm == null ? "なし" : r.charm.getSaveString()).append("\n");
		for (AEquip d : r.decos) {
			sb.append("珠 ").append(d.name).append("\n");
		}
		for (int i = 0; i < r.points.length; i++) {
			// points runs parallel to r.param.keis, so points[i] is the total for the skill line
			// named by keis[i].
			sb.append(MHMaster.KEI_NAME.get(r.param.keis[i])).append(" ").append(r.points[i]).append("\n");
		}
		return sb.toString();
	}
}

/*
 * A single-selection JTable on its own ResultEquipModel; updateTable replaces the rows with new
 * results, while addTable appends them to the current ones.
 */
package ui.sim;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import mhp2g.MHResults;

public class ResultTable extends JTable {
	private static final long serialVersionUID = 1L;
	/** true の間は選択した結果の詳細を更新しない */
	public boolean isStopTama = false;

	public ResultTable() {
		super(new ResultEquipModel());
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	public void updateTable(MHResults results) {
		((ResultEquipModel) getModel()).setResults(results, false);
	}

	public void addTable(MHResults results) {
		((ResultEquipModel) getModel()).setResults(results, true);
	}
}

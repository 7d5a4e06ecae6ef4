/*
 * Table model over a list of MHResult rows. setResults replaces or extends the list, fix sorts it
 * again with MHResults.DEFAULT, and getValueAt turns each result into defense, five piece names,
 * charm and decorations.
 */
package ui.sim;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import mhp2g.MHResult;
import mhp2g.MHResults;

import parser.AEquip;

public class ResultEquipModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	private static final String[] COLUMN = { "防御", "頭", "胴", "腕", "腰", "足", "お守り", "装飾品" };
	private final List<MHResult> list = new ArrayList<MHResult>();

	public void setResults(MHResults results, boolean add) {
		if (!add) {
			list.clear();
		}
		// Results are added one by one into the model's own list, so later additions or removals
		// on the MHResults do not change the rows.
		for (int i = 0; i < results.size(); i++) {
			list.add(results.get(i));
		}
		fireTableDataChanged();
	}

	/** 途中表示で加えた行を既定の順に並べる */
	public void fix() {
		list.sort(MHResults.DEFAULT);
		fireTableDataChanged();
	}

	public MHResult get(int row) {
		return list.get(row);
	}

	@Override
	public int getRowCount() {
		return list.size();
	}

	@Override
	public int getColumnCount() {
		return COLUMN.length;
	}

	@Override
	public String getColumnName(int col) {
		return COLUMN[col];
	}

	@Override
	public Object getValueAt(int row, int col) {
		MHResult r = list.get(row);
		if (col == 0) {
			return r.defense;
		} else if (col <= 5) {
			return r.equips[col - 1].getNameSlo();
		} else if (col == 6) {
			return r.charm == null ? "" : r.charm.getSaveString();
		}
		// The decoration column joins every name with a trailing space: two decorations give "A B
		// " and none gives "".
		StringBuilder sb = new StringBuilder();
		for (AEquip d : r.decos) {
			sb.append(d.name).append(" ");
		}
		return sb.toString();
	}
}

/*
 * Exclusion table working on its own Sibori copy: init copies MHGlobal.PARAM.sibori and lists
 * armor rows, or decoration rows in deco mode, for the current type; checkbox edits change only
 * the copy, and commit copies it back. The public constructor registers the armor table as
 * MHGlobal.jyogaiSiteiPanel, while the protected one lets a subclass pick deco mode without that.
 */
package ui.sibo;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import parser.AEquip;
import parser.MHMaster;
import parser.Sibori;

import util.MHConst;
import util.MHGlobal;

/** 除外装備設定タブ: 今のタイプの防具ごとのチェック。外すとその部位の除外に入る */
public class JyogaiTablePanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private static final String[] COLUMN = { "対象", "部位", "名前", "スロ", "スキル" };
	private final Sibori sibori = new Sibori();
	private final boolean deco;
	private final List<AEquip> rows = new ArrayList<AEquip>();
	/** 行ごとの部位（頭0～足4、珠5） */
	private final List<Integer> rowBui = new ArrayList<Integer>();
	private final AbstractTableModel model = new AbstractTableModel() {
		private static final long serialVersionUID = 1L;

		@Override
		public int getRowCount() {
			return rows.size();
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
		public Class<?> getColumnClass(int col) {
			return col == 0 ? Boolean.class : String.class;
		}

		@Override
		public boolean isCellEditable(int row, int col) {
			return col == 0;
		}

		@Override
		public Object getValueAt(int row, int col) {
			AEquip e = rows.get(row);
			switch (col) {
			case 0:
				// Checked means the name is absent from the exclusion set of the row's part.
				return !sibori.getOutSets()[rowBui.get(row)].contains(e.name);
			case 1:
				return MHConst.BUI_NAME[rowBui.get(row)];
			case 2:
				return e.name;
			case 3:
				return e.getDispSlot();
			default:
				return String.join(" ", e.getKeiList());
			}
		}

		@Override
		public void setValueAt(Object value, int row, int col) {
			Set<String> outSet = sibori.getOutSets()[rowBui.get(row)];
			// Entries are names, so rows of one part with the same name toggle together.
			if ((Boolean) value) {
				outSet.remove(rows.get(row).name);
			} else {
				outSet.add(rows.get(row).name);
			}
		}
	};
	public final JTable table = new JTable(model);

	public JyogaiTablePanel() {
		this(false);
		MHGlobal.jyogaiSiteiPanel = this;
	}

	protected JyogaiTablePanel(boolean deco) {
		super(new BorderLayout());
		this.deco = deco;
		add(new JScrollPane(table));
	}

	/** MHGlobal.PARAM から読み直す（確定していない変更は捨てる） */
	public void init() {
		sibori.set(MHGlobal.PARAM.sibori);
		rows.clear();
		rowBui.clear();
		// Armor mode covers parts 0 to 4, deco mode only part 5.
		for (int u = deco ? 5 : 0; u < (deco ? 6 : 5); u++) {
			// Armor comes from MHMaster.EQUIP at MHConst.BUI[u], so rowBui holds the display index
			// u, not the MHMaster part.
			for (AEquip e : u == 5 ? MHMaster.DECO : MHMaster.EQUIP.get(MHConst.BUI[u])) {
				if (e.type == 0 || e.type == MHGlobal.PARAM.type) {
					rows.add(e);
					rowBui.add(u);
				}
			}
		}
		model.fireTableDataChanged();
	}

	public void commit() {
		MHGlobal.PARAM.sibori.set(sibori);
	}
}

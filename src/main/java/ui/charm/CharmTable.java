/*
 * Single-selection table of registered charms. Clicking column 0 toggles the charm's save string
 * in the charm exclusion set of CharmSiteiPanel's Sibori and switches that part's selection
 * between all and exclusion. updateTable rebuilds the rows from MHMaster.ALLCHARM using the filter
 * in param.siboParam.
 */
package ui.charm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import mhp2g.SearchParam;

import parser.Charm;
import parser.CharmBlock;
import parser.MHMaster;

import ui.sibo.SiboParam;

import util.MHGlobal;

/** 登録したお守りの表。チェックを外すとお守りの除外設定に入る */
public class CharmTable extends JTable {
	private static final long serialVersionUID = 1L;
	private final CharmModel model;

	public CharmTable() {
		super(new CharmModel());
		model = (CharmModel) getModel();
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The renderer casts each value to JCheckBox and draws it directly, so that column must
		// hold JCheckBox objects.
		setDefaultRenderer(JCheckBox.class, (table, value, selected, focus, row, col) -> (JCheckBox) value);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int row = rowAtPoint(e.getPoint());
				if (row < 0 || columnAtPoint(e.getPoint()) != 0) {
					return;
				}
				CharmSiteiPanel panel = MHGlobal.charmSiteiPanel;
				Set<String> outSet = panel.sibori.getOutSets()[6];
				JComboBox<?> jyogaiComboBox = panel.combos.getParamCombos()[6];
				String key = model.getValue(row).getSaveString();
				// A failed remove means the charm was included, so it joins the set and the
				// selection turns to exclusion; emptying the set sets it back to all.
				if (!outSet.remove(key)) {
					outSet.add(key);
					jyogaiComboBox.setSelectedIndex(1);
				} else if (outSet.isEmpty()) {
					jyogaiComboBox.setSelectedIndex(0);
				}
				panel.update();
				changeSelection(row, 1, false, false);
			}
		});
	}

	/** 絞り込み条件（param.siboParam）に合う登録お守りを表示する */
	public void updateTable(SearchParam param) {
		SiboParam sp = param.siboParam;
		CharmBlock cb = new CharmBlock();
		for (Charm c : MHMaster.ALLCHARM) {
			// text is a regular expression that must match the whole name; a negative sp.slot
			// allows any slot.
			if (c.name.matches(sp.text) && (!sp.isSelectKei() || c.getPoint(MHMaster.KEI_NAME.indexOf(sp.kei)) != 0)
					&& (sp.slot < 0 || c.slot == sp.slot)) {
				cb.add(c);
			}
		}
		model.setData(cb, param);
		model.fireTableDataChanged();
	}

	public Charm getSelectedCharm() {
		int row = getSelectedRow();
		return row < 0 ? null : model.getValue(row);
	}
}

/*
 * Fixed-equipment tab: init fills each part's box with "" and the current type's armor and selects
 * the stored name, and commit writes each selection back to MHGlobal.PARAM.sibori.kotei for that
 * type.
 */
package ui.fix;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import parser.AEquip;
import parser.MHMaster;

import util.MHConst;
import util.MHGlobal;

/** 固定装備設定タブ: 部位ごとに今のタイプの防具を 1 つ（"" は指定なし） */
public class KoteiTablePanel extends JPanel {
	private static final long serialVersionUID = 1L;
	@SuppressWarnings("unchecked")
	public final JComboBox<String>[] combos = new JComboBox[5];

	public KoteiTablePanel() {
		super(new FlowLayout(FlowLayout.LEFT));
		MHGlobal.koteiSiteiPanel = this;
		JPanel panel = new JPanel(new GridLayout(5, 2));
		for (int u = 0; u < combos.length; u++) {
			combos[u] = new JComboBox<String>();
			panel.add(new JLabel(MHConst.BUI_NAME[u]));
			panel.add(combos[u]);
		}
		add(panel);
	}

	public void init() {
		for (int u = 0; u < combos.length; u++) {
			combos[u].removeAllItems();
			combos[u].addItem("");
			// Box u lists MHMaster.EQUIP at MHConst.BUI[u], while kotei stays indexed by u.
			for (AEquip e : MHMaster.EQUIP.get(MHConst.BUI[u])) {
				if (e.type == 0 || e.type == MHGlobal.PARAM.type) {
					combos[u].addItem(e.name);
				}
			}
			// The lists hold only the current type's armor, so a type change needs another init.
			combos[u].setSelectedItem(MHGlobal.PARAM.sibori.kotei[MHGlobal.PARAM.type][u]);
		}
	}

	public void commit() {
		for (int u = 0; u < combos.length; u++) {
			MHGlobal.PARAM.sibori.kotei[MHGlobal.PARAM.type][u] = (String) combos[u].getSelectedItem();
		}
	}
}

/*
 * Places the combos of a SiboriCombos built on MHGlobal.PARAM.sibori in one 140-pixel column for
 * each of the seven BUI_NAME parts, with the part name to their left. It also copies selections
 * between those combos and PARAM.
 */
package ui.sim;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.deco.SiboriCombos;

import util.MHConst;
import util.MHGlobal;

/** 部位ごとの 全て／除外設定／固定（MHGlobal.PARAM.sibori に直接書く） */
public class OpeSouthPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	public final SiboriCombos combos = new SiboriCombos(MHGlobal.PARAM.sibori);

	public OpeSouthPanel() {
		super(null);
		setPreferredSize(new Dimension(0, 30));
		combos.addThis(this);
		for (int i = 0; i < MHConst.BUI_NAME.length; i++) {
			JLabel label = new JLabel(MHConst.BUI_NAME[i]);
			// With no layout manager the positions are absolute: part 2 puts its label at x 285
			// and its combos at x 305.
			label.setBounds(i * 140 + 5, 2, 20, 25);
			add(label);
			for (JComboBox<?>[] row : combos.getCombos()) {
				row[i].setLocation(i * 140 + 25, 2);
			}
		}
	}

	public void updateJyogaiKoteiCombo() {
		combos.update(MHGlobal.PARAM.sibori);
	}

	public void setJyogaiKoteiSetting() {
		JComboBox<?>[][] c = combos.getCombos();
		for (int t = 0; t < c.length; t++) {
			for (int i = 0; i < c[t].length; i++) {
				// Combo row t is written to sibori.combo[t + 1], so row 0 fills combo[1].
				MHGlobal.PARAM.sibori.combo[t + 1][i] = c[t][i].getSelectedIndex();
			}
		}
	}
}

/*
 * Selection boxes for seven parts, one row per type. Each box writes its index straight into the
 * Sibori given at construction, and update shows another Sibori by selecting its values, which
 * those listeners then copy into the construction Sibori.
 */
package ui.deco;

import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import parser.Sibori;

import util.MHGlobal;

/** 部位ごとの 全て／除外設定／固定 の選択。[0] 剣士、[1] ガンナー。変更は作成時の Sibori に書く */
public class SiboriCombos {
	private static final String[] ITEM = { "全て", "除外設定", "固定" };
	@SuppressWarnings("unchecked")
	private final JComboBox<String>[][] combos = new JComboBox[2][7];

	public SiboriCombos(Sibori sibori) {
		for (int t = 0; t < 2; t++) {
			for (int i = 0; i < 7; i++) {
				// Parts 5 and 6 get only the first two items, with no fixed choice.
				JComboBox<String> c = new JComboBox<String>(Arrays.copyOf(ITEM, i < 5 ? 3 : 2));
				c.setSize(110, 25);
				int type = t + 1, bui = i;
				// type is t+1 because combo row 0 is unused; an index of -1 is stored as 0.
				c.addActionListener(e -> sibori.combo[type][bui] = Math.max(c.getSelectedIndex(), 0));
				combos[t][i] = c;
			}
		}
	}

	public void addThis(JPanel panel) {
		for (JComboBox<String>[] row : combos) {
			for (JComboBox<String> c : row) {
				panel.add(c);
			}
		}
		update(MHGlobal.PARAM.sibori);
	}

	public JComboBox<String>[][] getCombos() {
		return combos;
	}

	public JComboBox<String>[] getParamCombos() {
		return combos[MHGlobal.PARAM.type - 1];
	}

	/** s の選択と固定装備名を表示し、今のタイプの行だけ見せる */
	public void update(Sibori s) {
		for (int t = 0; t < 2; t++) {
			for (int i = 0; i < 7; i++) {
				JComboBox<String> c = combos[t][i];
				int v = s.combo[t + 1][i];
				if (i < 5) {
					String kotei = s.kotei[t + 1][i];
					// Item 2 is rebuilt to show the fixed name, so only parts below 5 have it.
					c.removeItemAt(2);
					c.insertItemAt(kotei.isEmpty() ? "固定" : "固定:" + kotei, 2);
				}
				c.setSelectedIndex(v);
				c.setVisible(t + 1 == MHGlobal.PARAM.type);
			}
		}
	}

	public void clear() {
		for (JComboBox<String>[] row : combos) {
			for (JComboBox<String> c : row) {
				c.setSelectedIndex(0);
			}
		}
	}
}

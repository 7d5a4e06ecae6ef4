/*
 * Exercises the exclusion, fixed-piece and decoration tabs through their tables and the south part
 * combos, then runs searches to see which pieces the results use. The tests expect a return to tab
 * 0 to commit a tab's edits into MHGlobal.PARAM.sibori.
 */
package mhtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.Test;

import parser.AEquip;

import ui.Top;
import ui.sim.SimViews;

import util.MHGlobal;

public class SiboriTabsTest extends TestBase {

	private static void uncheck(JTable table, String name) {
		// Column 2 holds the name and column 0 the check box; every row with that name is
		// unchecked.
		for (int row = 0; row < table.getRowCount(); row++) {
			if (table.getValueAt(row, 2).equals(name)) {
				table.setValueAt(false, row, 0);
			}
		}
	}

	private static boolean used(String name) {
		// True when any result row wears the named piece or carries the named decoration.
		for (int i = 0; i < rows().getRowCount(); i++) {
			for (AEquip e : rows().get(i).equips) {
				if (e.name.equals(name)) {
					return true;
				}
			}
			if (rows().get(i).decos.stream().anyMatch(d -> d.name.equals(name))) {
				return true;
			}
		}
		return false;
	}

	private static JComboBox<String> southCombo(int bui) {
		// bui follows the screen part order, so 3 is 腰 and 5 is 珠.
		return SimViews.opeSouthPanel.combos.getParamCombos()[bui];
	}

	@Test
	public void excludedPiecesAndDecorationsLeaveTheSearchOnlyUnderJyogai() {
		runSearch(-1, "攻撃力UP【小】");
		assertTrue(used("ミストベルト"));
		Top.jtp.setSelectedIndex(1);
		uncheck(MHGlobal.jyogaiSiteiPanel.table, "ミストベルト");
		Top.jtp.setSelectedIndex(3);
		uncheck(MHGlobal.decoSiteiPanel.table, "攻撃珠【2】");
		Top.jtp.setSelectedIndex(0);
		assertEquals(Set.of("ミストベルト"), MHGlobal.PARAM.sibori.getOutSets()[3]);

		// Combo index 1 (除外設定) applies the out set for 腰, while index 0 (全て) ignores it and ミストベルト
		// comes back.
		southCombo(3).setSelectedIndex(1);
		runSearch(-1, "攻撃力UP【小】");
		assertTrue(rows().getRowCount() > 0);
		assertFalse(used("ミストベルト"));
		southCombo(3).setSelectedIndex(0);
		runSearch(-1, "攻撃力UP【小】");
		assertTrue(used("ミストベルト"));

		runSearch(3, "攻撃力UP【小】", "防御力UP【小】");
		assertTrue(used("攻撃珠【2】"));
		// The same switch on the 珠 column keeps 攻撃珠【2】 out, while a 3-slot weapon still finds
		// results.
		southCombo(5).setSelectedIndex(1);
		runSearch(3, "攻撃力UP【小】", "防御力UP【小】");
		assertTrue(rows().getRowCount() > 0);
		assertFalse(used("攻撃珠【2】"));
	}

	/**
	 * init restores the unchecked row before the tab is left, so nothing reaches the out set for
	 * 頭.
	 */
	@Test
	public void initDiscardsUncommittedEdits() {
		Top.jtp.setSelectedIndex(1);
		JTable table = MHGlobal.jyogaiSiteiPanel.table;
		table.setValueAt(false, 0, 0);
		assertEquals(false, table.getValueAt(0, 0));
		MHGlobal.jyogaiSiteiPanel.init();
		assertEquals(true, table.getValueAt(0, 0));
		Top.jtp.setSelectedIndex(0);
		assertTrue(MHGlobal.PARAM.sibori.getOutSets()[0].isEmpty());
	}

	@Test
	public void aSkillNotInTheMasterIsLeftOutOfThePieceAndItsRow() {
		// The CSV lists 未知 2 and 防御 1; the unknown skill is dropped, leaving one skill line.
		AEquip e = new AEquip("テストヘルム,0,0,1,1,1,1,2,10,0,0,0,0,0,未知,2,防御,1,,,,,,,鉄鉱石,2");
		assertEquals(1, e.keis.length);
		assertEquals(1, e.getPoint(kei("防御")));
		assertTrue(String.join(" ", e.getKeiList()).contains("防御"));
	}

	@Test
	public void fixedPieceIsWornByEveryResult() {
		Top.jtp.setSelectedIndex(2);
		MHGlobal.koteiSiteiPanel.combos[1].setSelectedItem("アイアンメイル");
		Top.jtp.setSelectedIndex(0);
		// Combo index 2 is 固定, labelled with the piece chosen on the fixed tab, and equips[1] is
		// the torso in screen order.
		southCombo(1).setSelectedIndex(2);
		assertEquals("固定:アイアンメイル", southCombo(1).getSelectedItem());
		runSearch(-2, "攻撃力UP【小】");
		assertTrue(rows().getRowCount() > 0);
		for (int i = 0; i < rows().getRowCount(); i++) {
			assertEquals("アイアンメイル", rows().get(i).equips[1].name);
		}
	}

	@Test
	public void fixedWithNoPieceSearchesThePartAsAll() {
		southCombo(1).setSelectedIndex(2);
		runSearch(-1, "攻撃力UP【小】");
		Set<String> dou = new HashSet<String>();
		for (int i = 0; i < rows().getRowCount(); i++) {
			dou.add(rows().get(i).equips[1].name);
		}
		assertTrue(dou.size() > 1);
	}
}

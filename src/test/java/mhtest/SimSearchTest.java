/*
 * Runs the simulator through runSearch and MHSimulator and checks the results: skills reached,
 * defense order, torso-up pieces, whole decorations per slot, weapon-slot modes, the ganba cap and
 * cancellation.
 */
package mhtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import mhp2g.MHResult;
import mhp2g.search.MHSimulator;

import parser.Sibori;

import thread.MHSimThread;

import util.MHGlobal;

public class SimSearchTest extends TestBase {

	@Test
	public void searchFillsTheTableWithSetsThatReachTheSkills() {
		runSearch(-2, "攻撃力UP【小】", "防御力UP【小】");
		assertTrue(rows().getRowCount() > 1);
		for (int i = 0; i < rows().getRowCount(); i++) {
			MHResult r = rows().get(i);
			assertTrue(reaches(r));
			assertFalse(r.decos.isEmpty());
			// Rows must come in non-increasing defense order.
			assertTrue(i == 0 || rows().get(i - 1).defense >= r.defense);
		}
		assertTrue(messages().contains("結果" + rows().getRowCount() + "件"));
		assertTrue(messages().contains("探索"));
	}

	@Test
	public void torsoUpPiecesAddTheTorsosPoints() {
		// 耳栓 needs 10; without a torso-up piece the shipped armour gives at most 8
		runSearch(-1, "耳栓");
		assertTrue(rows().getRowCount() > 0);
		for (int i = 0; i < rows().getRowCount(); i++) {
			MHResult r = rows().get(i);
			// Screen indices 2 and 3 are 腕 and 腰, and points(...) must equal the result's own
			// first total.
			assertTrue(r.equips[2].isBaika() || r.equips[3].isBaika());
			assertEquals(points(r, kei("聴覚保護")), r.points[0]);
			assertTrue(reaches(r));
		}
	}

	@Test
	public void aDecorationIsNeverSplitAcrossSlots() {
		// five 1-slot pieces without 体力: 体力珠【3】 (+5) fits only a 3-slot weapon
		Sibori s = MHGlobal.PARAM.sibori;
		String[] leather = { "レザーヘルム", "レザーメイル", "レザーグラブ", "レザーベルト", "レザーグリーヴ" };
		for (int u = 0; u < 5; u++) {
			s.combo[1][u] = 2;
			s.kotei[1][u] = leather[u];
		}
		runSearch(1, "体力+20");
		// A 1-slot weapon gives no result; with 3 slots exactly one set remains, and it uses a
		// 3-slot decoration.
		assertTrue(messages().contains("結果0件"));
		runSearch(3, "体力+20");
		assertEquals(1, rows().getRowCount());
		assertTrue(rows().get(0).decos.stream().anyMatch(d -> d.slot == 3));
	}

	@Test
	public void withoutDecorationsNoneIsUsedAndAutoTakesTheFirstWeaponSlotsThatWork() {
		runSearch(-1, "攻撃力UP【小】", "防御力UP【小】");
		assertTrue(messages().contains("結果0件"));
		runSearch(-1, "攻撃力UP【小】");
		assertTrue(rows().getRowCount() > 0);
		for (int i = 0; i < rows().getRowCount(); i++) {
			assertTrue(rows().get(i).decos.isEmpty());
		}

		skills("攻撃力UP【中】", "防御力UP【小】");
		int first = -2;
		// first ends at the smallest buslo, from 3 down to -1, that gives results; 2 means 1, 0
		// and -1 give none, and auto search reports 武器スロ2.
		for (int buslo = 3; buslo >= -1; buslo--) {
			MHGlobal.PARAM.buslo = buslo;
			if (new MHSimulator(MHGlobal.PARAM.getCopyInstance()).exec().size() > 0) {
				first = buslo;
			}
		}
		assertEquals(2, first);
		runSearch(-2, "攻撃力UP【中】", "防御力UP【小】");
		assertTrue(messages().contains("自動検索【武器スロ2】"));
		assertTrue(rows().getRowCount() > 0);
	}

	@Test
	public void impossibleRequestGivesNoResultAndGanbaCapsTheCount() {
		runSearch(-2, "斬れ味レベル+1");
		assertTrue(messages().contains("結果0件"));
		// ganba 5 limits the table to five rows.
		MHGlobal.PARAM.ganba = 5;
		runSearch(-2, "攻撃力UP【小】");
		assertEquals(5, rows().getRowCount());
	}

	@Test
	public void cancelStopsEveryWeaponSlotSettingAndLeavesTheTable() {
		MHGlobal.PARAM.ganba = 7;
		runSearch(-1, "攻撃力UP【小】");
		MHGlobal.PARAM.autoSearch = -2;
		MHSimThread t = new MHSimThread(MHGlobal.PARAM.getCopyInstance());
		// A thread cancelled before it runs logs 中断しました。 first and 結果0件, and the seven rows from
		// the previous search stay.
		t.cancel();
		t.runThread();
		assertTrue(messages().startsWith("中断しました。"));
		assertTrue(messages().contains("結果0件"));
		assertEquals(7, rows().getRowCount());
	}
}

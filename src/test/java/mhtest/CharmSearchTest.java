/*
 * Checks the charm search. MHCharmThread must list only charms that make an impossible request
 * possible, and none that isKai another listed charm. The tests also cover the isKai and
 * CharmBlock pruning rules on small hand-made sets, the candidate ranges and odds strings, and a
 * request that no charm can help.
 */
package mhtest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import mhp2g.search.MHSimulator;

import parser.Charm;
import parser.CharmBlock;
import parser.MHMaster;

import thread.MHCharmThread;

import ui.sim.ResultEquipModel;
import ui.sim.SimViews;

import util.MHGlobal;

public class CharmSearchTest extends TestBase {
	private static final String FURU = "古びたお守り";

	/**
	 * The two skills give no result without a charm; every charm row must give results on its own,
	 * and no row's charm may be isKai another's, checked over all ordered pairs.
	 */
	@Test
	public void charmSearchListsTheMinimalCharmsThatMakeTheRequestPossible() {
		skills("斬れ味レベル+1", "攻撃力UP【中】");
		assertEquals(0, new MHSimulator(MHGlobal.PARAM.getCopyInstance()).exec().size());
		new MHCharmThread(MHGlobal.PARAM.getCopyInstance()).runThread();
		ResultEquipModel cRows = (ResultEquipModel) SimViews.resultEquipPanel.cTable.getModel();
		assertTrue(cRows.getRowCount() > 1);
		for (int i = 0; i < cRows.getRowCount(); i++) {
			Charm c = cRows.get(i).getCharm();
			assertTrue(reaches(cRows.get(i)));
			assertTrue(new MHSimulator(MHGlobal.PARAM.getCopyInstance(), List.of(c)).exec().size() > 0);
			for (int j = 0; j < cRows.getRowCount(); j++) {
				assertTrue(i == j || !c.isKai(cRows.get(j).getCharm()));
			}
		}
		assertTrue(messages().contains("結果" + cRows.getRowCount() + "件"));
	}

	/**
	 * small (1 slot, 匠 2) isKai big (2 slots, 匠 3, 攻撃 1), but not the reverse, while negative
	 * (small plus 攻撃 -5) and small are isKai each other. getKainuki keeps big and other;
	 * removeJyoui(small) leaves only other, and so does removeKai(big) on the three-charm block.
	 */
	@Test
	public void dominationRulesOnSmallBlocks() {
		int takumi = kei("匠"), kogeki = kei("攻撃");
		Charm small = charm(FURU, 1, new int[] { takumi, 2 });
		Charm big = charm(FURU, 2, new int[] { takumi, 3 }, new int[] { kogeki, 1 });
		Charm other = charm(FURU, 0, new int[] { takumi, 5 });
		Charm negative = charm(FURU, 1, new int[] { takumi, 2 }, new int[] { kogeki, -5 });
		assertTrue(small.isKai(big));
		assertFalse(big.isKai(small));
		assertFalse(small.isKai(other));
		assertTrue(negative.isKai(small));
		assertTrue(small.isKai(negative));

		CharmBlock cb = new CharmBlock(List.of(small, big, other, negative));
		assertEquals(List.of(big, other), cb.getKainuki().getCharms());
		cb.removeJyoui(small);
		assertEquals(List.of(other), cb.getCharms());
		cb = new CharmBlock(List.of(small, big, other));
		cb.removeKai(big);
		assertEquals(List.of(other), cb.getCharms());
	}

	@Test
	public void candidatesKeepToTheOmaSkillRanges() {
		skills("斬れ味レベル+1");
		CharmBlock cb = MHMaster.EXISTSCHARM.subsetForOmaSearch(MHGlobal.PARAM);
		// 匠 is only in 古びた's first group, 0 to 5, any slots; and the slot-only charm (0 slots)
		assertEquals(5 * 4 + 1, cb.size());
		for (Charm c : cb) {
			assertEquals(FURU, c.name);
			assertTrue(c.keis.length == 0 ? c.slot == 0 : c.keis[0][1] >= 1 && c.keis[0][1] <= 5);
		}
		// 攻撃 first is only 光る's (0..4) and 謎's (0..4); second only 光る's (-7..7)
		skills("攻撃力UP【小】", "防御力UP【小】");
		// Every candidate has positive odds, and the largest 攻撃 point among them is 7.
		int max = 0;
		for (Charm c : MHMaster.EXISTSCHARM.subsetForOmaSearch(MHGlobal.PARAM)) {
			assertTrue(c.getOdds() > 0);
			max = Math.max(max, c.getPoint(kei("攻撃")));
		}
		assertEquals(7, max);
	}

	@Test
	public void oddsFollowTheSlotTable() {
		// 光る: 攻撃 4 (HIKA1 0..4) sums to row 4 {71, 91, 99}: slot 1 is 91 - 71
		assertEquals("20%", charm("光るお守り", 1, new int[] { kei("攻撃"), 4 }).getOddsString());
		assertEquals("72%", charm("光るお守り", 0, new int[] { kei("攻撃"), 4 }).getOddsString());
		assertEquals("存在しない", charm("光るお守り", 3, new int[] { kei("攻撃"), 4 }).getOddsString());
		assertEquals("存在しない", charm("光るお守り", 0, new int[] { kei("攻撃"), 5 }).getOddsString());
		assertEquals("存在しない", charm("謎のお守り", 0, new int[] { kei("攻撃"), 1 }, new int[] { kei("防御"), 1 }).getOddsString());
		// getSiboKeis finds the 防御 pair even when it is the charm's second skill.
		assertArrayEquals(new int[] { kei("防御"), 1 },
				charm(FURU, 0, new int[] { kei("匠"), 1 }, new int[] { kei("防御"), 1 }).getSiboKeis("防御")[0]);
	}

	/**
	 * With buslo -1 and five skills, the thread is expected to stop after a single probe, logging
	 * 探索1 and ending with 結果0件.
	 */
	@Test
	public void aRequestNoCharmCanHelpEndsAfterOneProbe() {
		skills("攻撃力UP【中】", "防御力UP【小】", "体力+20", "見切り+1", "斬れ味レベル+1");
		MHGlobal.PARAM.buslo = -1;
		new MHCharmThread(MHGlobal.PARAM.getCopyInstance()).runThread();
		assertTrue(messages().contains("探索1\n"));
		assertTrue(messages().endsWith("結果0件\n"));
		assertEquals(0, SimViews.resultEquipPanel.cTable.getRowCount());
	}
}

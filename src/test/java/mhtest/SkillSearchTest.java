/*
 * Checks the search that lists which skills could be added on top of those asked in PARAM. The
 * first test cross-checks each listed skill against a full MHSimulator run and against the message
 * area. Each test sets its skills after TestBase resets PARAM.
 */
package mhtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import mhp2g.SearchParam;
import mhp2g.search.MHSimulator;

import parser.Skill;

import thread.MHSkillSearchThread;

import util.MHGlobal;

public class SkillSearchTest extends TestBase {

	/**
	 * Runs the thread on the calling thread over a copy of PARAM; the last test shows that passing
	 * true widens the list.
	 */
	private static List<Skill> added(boolean allCharm) {
		MHSkillSearchThread t = new MHSkillSearchThread(MHGlobal.PARAM.getCopyInstance(), allCharm);
		t.runThread();
		return t.getSkillList();
	}

	@Test
	public void listsExactlyTheSkillsANormalSearchCanAdd() {
		skills("攻撃力UP【中】");
		List<Skill> list = added(false);
		assertFalse(list.isEmpty());
		for (Skill s : MHGlobal.PARAM.getOtherSkills()) {
			SearchParam p = MHGlobal.PARAM.getCopyInstance();
			p.setSkills(new int[] { id("攻撃力UP【中】"), s.id });
			// A skill is listed exactly when a search asking for both skills returns at least one
			// set.
			assertEquals(s.name, list.contains(s), new MHSimulator(p).exec().size() > 0);
			// Each listed skill is also printed as its name followed by a newline.
			assertEquals(list.contains(s), messages().contains(s.name + "\n"));
		}
		assertTrue(list.stream().anyMatch(s -> s.name.equals("防御力UP【小】")));
		assertTrue(list.stream().noneMatch(s -> s.name.equals("斬れ味レベル+1")));
	}

	@Test
	public void anUnreachableRequestListsNothing() {
		skills("斬れ味レベル+1");
		assertTrue(added(false).isEmpty());
		assertTrue(messages().contains("■完了"));
	}

	@Test
	public void everyCharmThatCanExistAddsWhatTheUsersCharmsCannot() {
		skills("攻撃力UP【小】");
		assertTrue(added(false).stream().noneMatch(s -> s.name.equals("斬れ味レベル+1")));
		assertTrue(added(true).stream().anyMatch(s -> s.name.equals("斬れ味レベル+1")));
	}
}

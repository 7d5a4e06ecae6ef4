package mhtest;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;

import mhp2g.MHResult;
import mhp2g.SearchParam;

import parser.AEquip;
import parser.Charm;
import parser.CharmBlock;
import parser.MHMaster;
import parser.Skill;

import thread.MHSimThread;

import ui.Main;
import ui.Top;
import ui.sim.ResultEquipModel;
import ui.sim.SimViews;

import util.MHGlobal;

/** Starts the program once as Main does (on the shipped data, no saved files) and resets PARAM. */
public abstract class TestBase {
	static Top top;

	@BeforeClass
	public static void start() throws Exception {
		if (top == null) {
			for (String f : new String[] { "setting.txt", "charm.txt", "myset.txt" }) {
				Files.deleteIfExists(Path.of(f));
			}
			Main.load();
			top = new Top();
		}
	}

	@Before
	public void reset() {
		Top.jtp.setSelectedIndex(0);
		SearchParam p = MHGlobal.PARAM;
		p.sibori.clear();
		p.type = 1;
		p.autoSearch = -2;
		p.buslo = 3;
		p.ganba = 200;
		p.setSkills(new int[0]);
		MHMaster.ALLCHARM = new CharmBlock();
		SimViews.opeSouthPanel.updateJyogaiKoteiCombo();
	}

	static int id(String name) {
		return MHMaster.SKILL.stream().filter(s -> s.name.equals(name)).findFirst().get().id;
	}

	static void skills(String... names) {
		MHGlobal.PARAM.setSkills(Arrays.stream(names).mapToInt(TestBase::id).toArray());
	}

	static Charm charm(String kind, int slot, int[]... keis) {
		Charm c = new Charm(slot);
		c.name = kind;
		c.setKeis(keis);
		c.init();
		return c;
	}

	/** 検索 as the pool runs it, on a copy of PARAM. */
	static void runSearch(int autoSearch, String... names) {
		MHGlobal.PARAM.autoSearch = autoSearch;
		skills(names);
		new MHSimThread(MHGlobal.PARAM.getCopyInstance()).runThread();
	}

	static int kei(String name) {
		return MHMaster.KEI_NAME.indexOf(name);
	}

	static String messages() {
		return SimViews.opeCenterPanel.area.getText();
	}

	static ResultEquipModel rows() {
		return (ResultEquipModel) SimViews.resultEquipPanel.table.getModel();
	}

	/** The set's points of a system counted again: pieces (torso-up ones take the 胴's), charm, decorations. */
	static int points(MHResult r, int kei) {
		int p = r.charm == null ? 0 : r.charm.getPoint(kei);
		for (AEquip e : r.equips) {
			p += (e.isBaika() ? r.equips[1] : e).getPoint(kei);
		}
		for (AEquip d : r.decos) {
			p += d.getPoint(kei);
		}
		return p;
	}

	/** Every asked skill reached by r's own pieces. */
	static boolean reaches(MHResult r) {
		for (int id : r.param.getSkills()) {
			Skill s = MHMaster.SKILL.get(id);
			if (points(r, s.kei) < s.point) {
				return false;
			}
		}
		return true;
	}
}

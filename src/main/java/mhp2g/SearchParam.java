/*
 * Search settings: class type, searched skill lines, result cap, weapon slots and the exclusion
 * and fixed-equipment settings. setSkills derives keis from the chosen skill ids, and the copy
 * methods give each copy its own Sibori.
 */
package mhp2g;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import parser.MHMaster;
import parser.Sibori;
import parser.Skill;

import ui.sibo.SiboParam;

public class SearchParam implements Cloneable {
	/** 1 剣士、2 ガンナー */
	public int type = 1;
	/** 検索する系統 */
	public int[] keis = new int[0];
	private int[] skills = new int[0];
	/** 集める結果の上限。0 で実行中の検索が止まる */
	public volatile int ganba = 200;
	/** -2 自動、-1 装飾品なし、0～3 武器スロ */
	public int autoSearch = -2;
	/** 1 回の検索の武器スロ（-1 は装飾品なし） */
	public int buslo = 3;
	public Sibori sibori = new Sibori();
	public SiboParam siboParam;

	public int[] getSkills() {
		return skills.clone();
	}

	public void setSkills(int[] skills) {
		this.skills = skills.clone();
		// Looks up each id in MHMaster.SKILL and drops repeated lines in first-seen order, so two
		// skills of one line give one entry.
		keis = Arrays.stream(skills).map(id -> MHMaster.SKILL.get(id).kei).distinct().toArray();
	}

	public SearchParam getCopyInstance() {
		try {
			// sibori is replaced with a fresh copy, so exclusion edits on the copy do not reach
			// the source.
			SearchParam p = (SearchParam) clone();
			p.sibori = new Sibori();
			p.sibori.set(sibori);
			return p;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 結果が 1 件見つかれば止まる複製 */
	public SearchParam getSkillCheckInstance() {
		SearchParam p = getCopyInstance();
		p.ganba = 1;
		return p;
	}

	public SearchParam getFilterInstance() {
		return getCopyInstance();
	}

	/** まだ検索していない系統のプラスのスキル */
	public List<Skill> getOtherSkills() {
		List<Skill> result = new ArrayList<Skill>();
		for (Skill s : MHMaster.SKILL) {
			if (s.point > 0 && Arrays.stream(keis).noneMatch(k -> k == s.kei)) {
				result.add(s);
			}
		}
		return result;
	}
}

/*
 * Builds one armor piece from a CSV row, holding its stats, its resistances, its skill points as
 * {skill index, points} rows and its materials as {material index, count} rows. The indexes point
 * into the shared MHMaster lists KEI_NAME and SOZAI, and parsing adds unseen material names to
 * SOZAI. The query methods read these rows to pick out points for the skills in a SearchParam,
 * build search keys and format display text. A skill row of -98 marks a body-series copy piece,
 * which changes how the slot, the skill list and the search key are shown.
 */
package parser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import mhp2g.SearchParam;

import util.MHConst;
import util.MHUtil;
import util.Rank;

public class AEquip {

	/**
	 * Neither constructor here assigns bui or ID, so they stay 0 unless set later, and bui 0 makes
	 * isDou true.
	 */
	public int bui, ID;
	public String name;
	public int sex, type, rare, slot;
	public Rank hunterRank, villageRank;
	public int defense, beforDefense;
	public int resistFire, resistWater, resistThunder, resistIce, resistDragon;
	/**
	 * Each row is {index into KEI_NAME, points}, or {-98, -98} for a copy piece.
	 */
	public int[][] keis;
	public int[][] sozai;
	public int[][] sozaiB;
	public Set<Integer> allSozai;
	public String sortName, saveName;
	public boolean event = false;

	protected AEquip() {
	}

	/**
	 * Placeholder that has only a slot count: slot 2 gives the name "スロ2", no skills, no materials
	 * and rank 0, while beforDefense keeps its default 0.
	 */
	protected AEquip(int slot) {
		name = "スロ"+slot;
		sex = 0;
		type = 0;
		rare = 0;
		this.slot = slot;

		hunterRank = new Rank(0);
		villageRank = new Rank(0);

		defense = 0;
		resistFire = 0;
		resistWater = 0;
		resistIce = 0;
		resistThunder = 0;
		resistDragon = 0;

		keis = new int[0][0];
		sozai = new int[0][2];
		sozaiB = new int[0][2];

		allSozai = new TreeSet<Integer>();
		sortName = MHUtil.toSortName(name);
		saveName = name;
	}

	/**
	 * 防具の1行の情報から、防具のインスタンスを生成する
	 *
	 * @param line 1行のCSV
	 */
	public AEquip(String line) {
		// The 14 fixed columns are read in order, so idx ends at 14 before the skills.
		int idx = 0;
		String[] col = line.split(",");
		name = col[idx++].trim();
		sex = Integer.parseInt(col[idx++]);
		type = Integer.parseInt(col[idx++]);
		rare = Integer.parseInt(col[idx++]);
		slot = Integer.parseInt(col[idx++]);
		hunterRank = new Rank(Integer.parseInt(col[idx++]));
		villageRank = new Rank(Integer.parseInt(col[idx++]));
		beforDefense = Integer.parseInt(col[idx++]);
		defense = Integer.parseInt(col[idx++]);

		resistFire = Integer.parseInt(col[idx++]);
		resistWater = Integer.parseInt(col[idx++]);
		resistIce = Integer.parseInt(col[idx++]);
		resistThunder = Integer.parseInt(col[idx++]);
		resistDragon = Integer.parseInt(col[idx++]);
		List<int[]> skillList = new ArrayList<int[]>();
		// Skills take exactly ten columns (five name/point pairs), columns 14 to 23, and materials
		// start at column 24 even when the skill loop stops early.
		int skillEnd=idx+10;
		while (idx < skillEnd && idx < col.length) {
			String name = col[idx++].trim();
			String point = col[idx++].trim();
			if (name.equals("なし") || name.length() == 0) {
				break;
			} else if (name.equals("胴系統複製")) {
				// -98 marks a body-series copy piece
				skillList.add(new int[] { -98, -98 });
				break;
			} else if (MHMaster.KEI_NAME.contains(name)) {
				// A skill name not in KEI_NAME is left out: no system can count or show it.
				skillList.add(new int[] { MHMaster.KEI_NAME.indexOf(name), Integer.parseInt(point) });
			}
		}
		keis = skillList.toArray(new int[0][0]);

		List<int[]> sizaiList = new ArrayList<int[]>();
		// idx is reset because a break in the skill loop can leave it short of skillEnd.
		idx=skillEnd;
		while (idx < col.length) {
			String sozai = col[idx++].trim();
			// An empty material name ends the material list.
			if (sozai.length() == 0) {
				break;
			}
			String sozaiCount = col[idx++].trim();
			// Material indexes follow the order in which names are first seen across every row
			// parsed, so they are only meaningful against the same SOZAI list.
			if (MHMaster.SOZAI.contains(sozai) == false) {
				MHMaster.SOZAI.add(sozai);
			}
			sizaiList.add(new int[] { MHMaster.SOZAI.indexOf(sozai), Integer.parseInt(sozaiCount) });
			// A single event material is enough to flag the whole piece as an event piece.
			if (MHMaster.EVENT_SOZAI.contains(sozai)) {
				event=true;
			}
		}
		sozai = sizaiList.toArray(new int[0][0]);

		List<int[]> sizaiBList = new ArrayList<int[]>();
		// This constructor always leaves sozaiB empty, so getSozaiB falls back to the A materials.
		sozaiB = sizaiBList.toArray(new int[0][0]);

		// allSozai holds the distinct material indexes in sorted order, with duplicates collapsed.
		allSozai = new TreeSet<Integer>();
		List<int[]> allSozaiList = new ArrayList<int[]>(sizaiList);
		allSozaiList.addAll(sizaiBList);
		for (int[] entry : allSozaiList) {
			allSozai.add(entry[0]);
		}
		sortName = MHUtil.toSortName(name);

	}

	/**
	 * Returns true as soon as any one of the given skill indexes appears in this piece.
	 */
	public boolean containsKei(int[] keis) {
		for (int i = 0; i < keis.length; i++) {
			for (int j = 0; j < this.keis.length; j++) {
				if (keis[i] == this.keis[j][0]) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The result is parallel to the argument, with 0 for absent skills: asking for {3, 7} when
	 * this.keis is {{7, 2}} gives {0, 2}.
	 */
	public int[] getTargetPoints(int[] keis) {
		int[] result = new int[keis.length];
		for (int i = 0; i < keis.length; i++) {
			for (int j = 0; j < this.keis.length; j++) {
				if (keis[i] == this.keis[j][0]) {
					result[i] = this.keis[j][1];
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Only the first row is checked, which matches the constructor when the copy marker is the
	 * first skill name.
	 */
	public boolean isBaika() {
		if (keis.length != 0 && keis[0][0] == -98) {
			return true;
		}
		return false;
	}

	/**
	 * The result is ordered like param.keis, with 0 for each skill this piece lacks.
	 */
	public int[] getSkillPoint(SearchParam param) {
		int[] result = new int[param.keis.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = getPoint(param.keis[i]);
		}
		return result;
	}

	public int getPoint(int kei) {
		for (int i = 0; i < keis.length; i++) {
			if (keis[i][0] == kei) {
				return keis[i][1];
			}
		}
		return 0;
	}

	public boolean isNull() {
		return false;
	}

	public boolean isAny() {
		return false;
	}

	public boolean isDou() {
		if (bui == 0) {
			return true;
		}
		return false;
	}

	/**
	 * True when defense does not exceed the pre-upgrade value, for example 10 and 10.
	 */
	public boolean isNoKyoka() {
		if (beforDefense >= defense) {
			return true;
		}
		return false;
	}

	public String getDispSlot() {
		if (isBaika()) {
			return "胴系統複製";
		}
		return Integer.toString(slot);
	}

	public String getSimpleName() {
		return MHUtil.toHankaku(name);
	}

	/**
	 * A piece named X with slot 2 gives "X[2]", and "装備なし" gets no bracket.
	 */
	public String getNameSlo() {
		StringBuilder sb = new StringBuilder();
		sb.append(name);
		if (!name.equals("装備なし")) {
			sb.append("[");
			sb.append(slot);
			sb.append("]");
		}
		return sb.toString();
	}

	/**
	 * The stored array itself is returned when it is non-empty.
	 */
	public int[][] getSozaiA() {
		if (sozai.length == 0) {
			return new int[0][2];
		}
		return sozai;
	}

	public int[][] getSozaiB() {
		if (sozaiB.length == 0) {
			return getSozaiA();
		}
		return sozaiB;
	}

	public String getSozaiAString() {
		if (sozai.length == 0) {
			return "";
		}
		return getSozaiString(getSozaiA(), "【素材A】\n");
	}

	public String getSozaiBString() {
		if (sozaiB.length == 0) {
			return "";
		}
		return getSozaiString(getSozaiB(), "【素材B】\n");
	}

	public int getTotalTaisei() {
		return resistFire + resistWater + resistThunder + resistIce + resistDragon;
	}

	public int getTotalSlot() {
		return slot;
	}

	/**
	 * A -98 or -99 row returns a single marker line at once, and the other rows get ◎, × or a
	 * blank from the sign of checkSkill, with the name padded to five full-width characters and a
	 * "+" for points of zero or more.
	 */
	public List<String> getKeiList() {
		List<String> result = new ArrayList<String>();
		for (int i = 0; i < keis.length; i++) {
			int kei = keis[i][0];
			if (kei == -98) {
				result.add("　胴系統複製");
				return result;
			} else if (kei == -99) {
				result.add("　なし");
				return result;
			}
			String name = MHMaster.KEI_NAME.get(kei);
			int point = keis[i][1];
			int isSkill = MHMaster.ALLKEI.get(kei).checkSkill(point);
			String skill;
			if (isSkill > 0) {
				skill = "◎";
			} else if (isSkill < 0) {
				skill = "×";
			} else {
				skill = "　";
			}
			StringBuilder line = new StringBuilder();
			line.append(skill);
			line.append(MHUtil.padRight(name, '　', 5));
			line.append(" ");
			if (point >= 0) {
				line.append("+");
			}
			line.append(point);
			result.add(line.toString());
		}
		return result;
	}

	public static String getSozaiString(int[][] sizai, String title) {
		StringBuilder result = new StringBuilder(title);
		for (int[] sozai : sizai) {
			String name = MHMaster.SOZAI.get(sozai[0]);
			result.append(name);
			result.append(" ");
			result.append(sozai[1]);
			result.append("\n");
		}
		// This drops the last newline; with no materials it drops the title's own newline, so
		// "【素材A】\n" becomes "【素材A】".
		if (result.length() > 0) {
			result.delete(result.length() - 1, result.length());
		}
		return result.toString();
	}

	/**
	 * Slot 1 with points {2, 0} gives "1[2, 0]", and every copy piece shares the key "bai".
	 */
	public String getSearchKey(SearchParam param) {
		if (isBaika()) {
			return "bai";
		}
		return slot + Arrays.toString(getSkillPoint(param));
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ID=");
		sb.append(ID);
		sb.append(",部位=");
		sb.append(bui);
		sb.append(":");
		sb.append(isDou() ? "[胴です]" : "[胴以外]");
		sb.append(name);
		sb.append(",性別=");
		sb.append(MHConst.SEX_NAME[sex]);
		sb.append(",タイプ=");
		sb.append(MHConst.TYPE_NAME[type]);
		sb.append(",レア度=");
		sb.append(rare);
		sb.append(",スロット=");
		sb.append(slot);
		sb.append(",防御力=");
		sb.append(defense);
		sb.append(",火=");
		sb.append(resistFire);
		sb.append(",水=");
		sb.append(resistWater);
		sb.append(",雷=");
		sb.append(resistThunder);
		sb.append(",氷=");
		sb.append(resistIce);
		sb.append(",龍=");
		sb.append(resistDragon);
		for (int[] skill : keis) {
			sb.append(",");
			// isBaika is checked for every row, so a copy piece prints the copy label in place of
			// each skill name.
			sb.append(isBaika() ? "胴系統複製" : MHMaster.KEI_NAME.get(skill[0]));
			sb.append("=");
			sb.append(skill[1]);
		}
		sb.append(",素材=");
		for (int[] s : sozai) {
			sb.append(MHMaster.SOZAI.get(s[0]) + "*" + s[1] + ",");
		}
		sb.append("素材B=");
		for (int[] s : sozaiB) {
			sb.append(MHMaster.SOZAI.get(s[0]) + "*" + s[1] + ",");
		}
		return sb.toString();
	}

	/**
	 * Hunter rank, village rank and the event label are joined by "／", and impossible ranks are
	 * skipped.
	 */
	public String getRankString() {
		StringBuilder sb = new StringBuilder();
		if (hunterRank.isImpossible() == false) {
			sb.append(MHUtil.toHankaku(hunterRank.getHunterRankName()));
		}
		if (villageRank.isImpossible() == false) {
			if (sb.length() > 0) {
				sb.append("／");
			}
			sb.append(MHUtil.toHankaku(villageRank.getVillageRankName()));
		}
		if (event) {
			if (sb.length() > 0) {
				sb.append("／");
			}
			sb.append("イベント");
		}
		return sb.toString();
	}
}

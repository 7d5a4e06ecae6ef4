/*
 * Charm as equipment of part 6, read from and written to a comma-separated line. getOdds derives
 * how likely the charm is from the OmaSkill tables of its kind, and isKai compares two charms by
 * slots and positive points. After setKeis, init must run so saveName and sortName match the new
 * contents.
 */
package parser;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import odds.OmaSkill;

import util.MHUtil;

public class Charm extends AEquip {
	/** お守りの種類。添字が OmaSkill.FURUSLO の添字 */
	public static final List<String> KIND = Arrays.asList("古びたお守り", "光るお守り", "謎のお守り");
	/** 種類ごとの、1 つ目・2 つ目のスキルの OmaSkill.SKILL の添字 */
	private static final int[][] GROUP = { { OmaSkill.FURU1, OmaSkill.FURU2 }, { OmaSkill.HIKA1, OmaSkill.HIKA2 },
			{ OmaSkill.NAZO1 } };

	public Charm(int slot) {
		super(slot);
		bui = 6;
	}

	/** getSaveString の文字列から作る */
	static Charm parse(String line) {
		String[] col = line.split(",");
		Charm c = new Charm(Integer.parseInt(col[1]));
		c.name = col[0];
		// Columns after name and slot come in line-name and point pairs, so the example line gives
		// one pair.
		int[][] keis = new int[(col.length - 2) / 2][];
		for (int i = 0; i < keis.length; i++) {
			keis[i] = new int[] { MHMaster.KEI_NAME.indexOf(col[2 + i * 2]), Integer.parseInt(col[3 + i * 2]) };
		}
		c.setKeis(keis);
		c.init();
		return c;
	}

	public void setKeis(int[][] keis) {
		this.keis = keis;
	}

	public void init() {
		saveName = getSaveString();
		sortName = MHUtil.toSortName(saveName);
	}

	/** 例: 古びたお守り,2,匠,3 */
	public String getSaveString() {
		StringBuilder sb = new StringBuilder(name).append(",").append(slot);
		for (int[] k : keis) {
			sb.append(",").append(MHMaster.KEI_NAME.get(k[0])).append(",").append(k[1]);
		}
		return sb.toString();
	}

	/** 指定の系統を先頭にしたスキル */
	public int[][] getSiboKeis(String kei) {
		int k = MHMaster.KEI_NAME.indexOf(kei);
		int[][] result = keis.clone();
		// The sort is stable and false orders before true, so rows of the given line move first
		// and the rest keep their order; the rows are the same arrays as in keis.
		Arrays.sort(result, Comparator.comparing((int[] e) -> e[0] != k));
		return result;
	}

	/**
	 * このスロット数になる確率（％）。各スキルのポイントがその種類のグループの範囲外なら 0。
	 * スロットはプラスのポイントの合計の行で決まり、乱数 0～99 が row[s] 以下なら s。
	 */
	public int getOdds() {
		int kind = KIND.indexOf(name);
		if (kind < 0 || keis.length > GROUP[kind].length) {
			return 0;
		}
		int sum = 0;
		for (int i = 0; i < keis.length; i++) {
			Object[] range = null;
			for (Object[] row : OmaSkill.SKILL[GROUP[kind][i]]) {
				if (row[OmaSkill.NAME].equals(MHMaster.KEI_NAME.get(keis[i][0]))) {
					range = row;
				}
			}
			int p = keis[i][1];
			if (range == null || p < (Integer) range[OmaSkill.MIN] || p > (Integer) range[OmaSkill.MAX]) {
				return 0;
			}
			// Only positive points pick the slot row, e.g. +4 and -3 select row 4.
			sum += Math.max(p, 0);
		}
		int[][] table = OmaSkill.FURUSLO[kind];
		if (sum >= table.length || slot >= table[sum].length) {
			return 0;
		}
		// Rows hold cumulative thresholds: with a row of 60, 90, 100, slot 0 gives 60+1=61 and
		// slot 1 gives 90-60=30.
		return table[sum][slot] - (slot == 0 ? -1 : table[sum][slot - 1]);
	}

	public String getOddsString() {
		int odds = getOdds();
		return odds > 0 ? odds + "%" : "存在しない";
	}

	/** other のスロットとプラスのポイントが全てこのお守り以上 */
	public boolean isKai(Charm other) {
		// Negative points are ignored, so a charm with an extra minus skill can still count as at
		// least as good.
		if (other.slot < slot) {
			return false;
		}
		for (int[] k : keis) {
			if (k[1] > 0 && other.getPoint(k[0]) < k[1]) {
				return false;
			}
		}
		return true;
	}
}

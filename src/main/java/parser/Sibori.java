package parser;

import java.util.Set;
import java.util.TreeSet;

/** 部位ごとの除外装備、選択（0 全て、1 除外設定、2 固定）と固定装備 */
public class Sibori {
	/** 部位（頭0 胴1 腕2 腰3 足4 珠5 守6）ごとの除外する名前（お守りは SaveString） */
	@SuppressWarnings("unchecked")
	private Set<String>[] outSets = new Set[7];
	/** [タイプ（1 剣士、2 ガンナー）][部位] の選択。0 行は使わない */
	public int[][] combo;
	/** [タイプ][頭0～足4] の固定装備名。"" は指定なし */
	public String[][] kotei;

	public Sibori() {
		clear();
	}

	public void set(Sibori s) {
		for (int i = 0; i < outSets.length; i++) {
			// Sets and rows are copied so later edits on either side stay apart.
			outSets[i] = new TreeSet<String>(s.outSets[i]);
		}
		for (int t = 0; t < 3; t++) {
			combo[t] = s.combo[t].clone();
			kotei[t] = s.kotei[t].clone();
		}
	}

	public void clear() {
		for (int i = 0; i < outSets.length; i++) {
			outSets[i] = new TreeSet<String>();
		}
		// Three rows so types 1 and 2 index directly; seven parts each.
		combo = new int[3][7];
		kotei = new String[3][];
		for (int t = 0; t < 3; t++) {
			// "" means no fixed item.
			kotei[t] = new String[] { "", "", "", "", "" };
		}
	}

	public Set<String>[] getOutSets() {
		return outSets;
	}
}

/*
 * Holds the name pattern, skill-line name and slot count used to filter rows; the constructor
 * stores only those three, and isSelectKei is true for any non-empty kei.
 */
package ui.sibo;

import util.Rank;

/** 表示の絞り込み条件（お守り設定で使うのは名前、系統、スロット） */
public class SiboParam {
	/** 名前の正規表現 */
	public final String text;
	/** 系統名。"" は指定なし */
	public final String kei;
	/** -1 は指定なし */
	public final int slot;

	public SiboParam(String text, String sibo, String sozai, String kei, int slot, int rare, Rank hunterRank,
			Rank villageRank) {
		this.text = text;
		this.kei = kei;
		this.slot = slot;
	}

	public boolean isSelectKei() {
		return kei.length() > 0;
	}
}

/*
 * One found combination holding armor, charm, decorations and per-line point totals, with total
 * defense summed once when it is built.
 */
package mhp2g;

import java.util.List;

import parser.AEquip;
import parser.Charm;

/** 見つかった 1 組 */
public class MHResult {
	public final SearchParam param;
	/** 頭 胴 腕 腰 足 */
	public final AEquip[] equips;
	/** null はお守りなし */
	public final Charm charm;
	public final List<AEquip> decos;
	/** param.keis ごとの合計ポイント */
	public final int[] points;
	public final int defense;

	public MHResult(SearchParam param, AEquip[] equips, Charm charm, List<AEquip> decos, int[] points) {
		this.param = param;
		this.equips = equips;
		this.charm = charm;
		this.decos = decos;
		this.points = points;
		// Adds up every piece's defense, so each entry of equips must be non-null here.
		int d = 0;
		for (AEquip e : equips) {
			d += e.defense;
		}
		defense = d;
	}

	public Charm getCharm() {
		return charm;
	}
}

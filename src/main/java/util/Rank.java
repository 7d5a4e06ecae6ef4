/*
 * Wraps a rank number; any value of 0 or below counts as impossible, and the name methods add a
 * prefix, so 5 gives "ＨＲ5".
 */
package util;

public class Rank {
	private int rank;

	public Rank(int rank) {
		this.rank = rank;
	}

	public boolean isImpossible() {
		return rank <= 0;
	}

	public String getHunterRankName() {
		return "ＨＲ" + rank;
	}

	public String getVillageRankName() {
		return "村★" + rank;
	}
}

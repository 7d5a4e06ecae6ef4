package mhp2g;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Result list plus display flags; add(MHResults) keeps only the other search's first entry.
 */
public class MHResults {
	/** 防御力の高い順 */
	public static final Comparator<MHResult> DEFAULT = Comparator.comparingInt((MHResult r) -> -r.defense);
	private final List<MHResult> list = new ArrayList<MHResult>();
	private boolean auto = false;
	private int bslo;

	/**
	 * DEFAULT negates defense, so an ascending sort puts the highest first, e.g. 300 before 250.
	 */
	public void resetComparater() {
		list.sort(DEFAULT);
	}

	public int size() {
		return list.size();
	}

	public MHResult get(int i) {
		return list.get(i);
	}

	public void add(MHResult r) {
		list.add(r);
	}

	/** その検索の先頭の結果を加える */
	public void add(MHResults r) {
		if (r.size() > 0) {
			list.add(r.get(0));
		}
	}

	public void setAuto(boolean auto) {
		this.auto = auto;
	}

	public boolean isAuto() {
		return auto;
	}

	public void setBslo(int bslo) {
		this.bslo = bslo;
	}

	public int getDispBslo() {
		return bslo;
	}

	/**
	 * bslo starts at 0, so this stays true until setBslo stores a negative value.
	 */
	public boolean isDecoSearch() {
		return bslo >= 0;
	}
}

/*
 * Ordered, editable list of charms, saved to charm.txt in the working directory with one
 * getSaveString line each, plus builders for filtered copies. subsetForOmaSearch enumerates
 * possible charms per kind, getKainuki and the remove methods compare through Charm.isKai, and key
 * gives an order-independent identity for duplicate checks.
 */
package parser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import mhp2g.SearchParam;

/** お守りの並び。ALLCHARM は利用者のお守りで charm.txt に保存する */
public class CharmBlock implements Iterable<Charm> {
	private static final Path FILE = Path.of("charm.txt");
	private final List<Charm> list = new ArrayList<Charm>();

	public CharmBlock() {
	}

	public CharmBlock(List<Charm> charms) {
		list.addAll(charms);
	}

	public static CharmBlock load() throws IOException {
		CharmBlock cb = new CharmBlock();
		// A missing file leaves the block empty.
		if (Files.exists(FILE)) {
			for (String line : Files.readAllLines(FILE, StandardCharsets.UTF_8)) {
				cb.list.add(Charm.parse(line));
			}
		}
		return cb;
	}

	public void store() throws IOException {
		List<String> lines = new ArrayList<String>();
		for (Charm c : list) {
			lines.add(c.getSaveString());
		}
		// Overwrites the whole file in the current list order.
		Files.write(FILE, lines, StandardCharsets.UTF_8);
	}

	public int size() {
		return list.size();
	}

	public Charm get(int i) {
		return list.get(i);
	}

	/** 並びそのもの（変更が反映される） */
	public List<Charm> getCharms() {
		return list;
	}

	@Override
	public Iterator<Charm> iterator() {
		return list.iterator();
	}

	public int add(Charm c) {
		list.add(c);
		return list.size() - 1;
	}

	/** 次に選ぶ位置。見つからないか空になれば -1 */
	public int remove(Charm c) {
		int i = list.indexOf(c);
		if (i < 0) {
			return -1;
		}
		list.remove(i);
		// E.g. removing index 2 of 3 returns 1, the new last; removing the only charm returns -1.
		return Math.min(i, list.size() - 1);
	}

	public int up(Charm c) {
		// Both up and down return the new index, the same index at an end, or -1 when not found.
		int i = list.indexOf(c);
		if (i > 0) {
			Collections.swap(list, i, --i);
		}
		return i;
	}

	public int down(Charm c) {
		int i = list.indexOf(c);
		if (i >= 0 && i < list.size() - 1) {
			Collections.swap(list, i, ++i);
		}
		return i;
	}

	public void sort() {
		// Slot is negated, so higher slots come first within one name.
		list.sort(Comparator.comparing((Charm c) -> c.name).thenComparing(c -> -c.slot)
				.thenComparing(Charm::getSaveString));
	}

	/** 各種類から出うるお守りのうち、検索する系統のプラスのスキルだけを持つもの（重複なし） */
	public CharmBlock subsetForOmaSearch(SearchParam param) {
		List<int[]> entries = new ArrayList<int[]>();
		// null stands for no skill; each searched line gets points 1 to 13.
		entries.add(null);
		for (int kei : param.keis) {
			for (int p = 1; p <= 13; p++) {
				entries.add(new int[] { kei, p });
			}
		}
		CharmBlock result = new CharmBlock();
		Set<String> keys = new HashSet<String>();
		for (Charm kind : list) {
			for (int[] a : entries) {
				for (int[] b : entries) {
					// Skips null followed by a skill and two skills of one line, leaving no skill,
					// one skill, or two different lines.
					if (a == null ? b != null : b != null && a[0] == b[0]) {
						continue;
					}
					for (int slot = 0; slot <= 3; slot++) {
						Charm c = new Charm(slot);
						c.name = kind.name;
						c.setKeis(a == null ? new int[0][] : b == null ? new int[][] { a } : new int[][] { a, b });
						// key sorts by line, so the same two skills in either order count once;
						// the first order with nonzero odds is kept.
						if (c.getOdds() > 0 && keys.add(key(c))) {
							c.init();
							result.list.add(c);
						}
					}
				}
			}
		}
		return result;
	}

	/** 他のお守りに劣るものを除く */
	public CharmBlock getKainuki() {
		CharmBlock result = new CharmBlock();
		for (int i = 0; i < list.size(); i++) {
			boolean kai = false;
			for (int j = 0; j < list.size() && !kai; j++) {
				Charm c = list.get(i), d = list.get(j);
				// Drops c when another charm is at least as good; among equal charms only the
				// earliest stays, e.g. equal ones at 0 and 2 keep 0.
				kai = j != i && c.isKai(d) && (!d.isKai(c) || j < i);
			}
			if (!kai) {
				result.list.add(list.get(i));
			}
		}
		return result;
	}

	/** 重複を除き、スロットとポイントの少ない順 */
	public CharmBlock getSortedTyofukuNuki() {
		CharmBlock result = new CharmBlock();
		Set<String> keys = new HashSet<String>();
		for (Charm c : list) {
			if (keys.add(key(c))) {
				result.list.add(c);
			}
		}
		// Sort value is slot*100 plus the point sum, e.g. slot 1 with +3 and -2 gives 101; equal
		// values keep list order.
		result.list.sort(Comparator.comparingInt(c -> c.slot * 100 + Arrays.stream(c.keis).mapToInt(k -> k[1]).sum()));
		return result;
	}

	/** c に劣らないもの（c を含む）を除く */
	public void removeJyoui(Charm c) {
		list.removeIf(x -> c.isKai(x));
	}

	/** c が勝るもの（c を含む）を除く */
	public void removeKai(Charm c) {
		list.removeIf(x -> x.isKai(c));
	}

	private static String key(Charm c) {
		int[][] keis = c.keis.clone();
		Arrays.sort(keis, Comparator.comparingInt((int[] k) -> k[0]));
		// E.g. slot 2 with [[5,3],[1,-2]] gives 2[[1, -2], [5, 3]].
		return c.slot + Arrays.deepToString(keis);
	}
}

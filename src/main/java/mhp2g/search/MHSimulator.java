/*
 * Exhaustive equipment search. The constructor narrows each part's armor, the charms and the
 * decorations by the Sibori settings, precomputes decoration sets per hole size and records the
 * required point per searched line. exec walks the parts depth-first, summing points, and for each
 * full set tries every charm, choosing the decoration layout with the fewest decorations that
 * meets every requirement. Each hit goes into the returned results and into MHGlobal.resQueue, and
 * the walk stops once param.ganba results exist.
 */
package mhp2g.search;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mhp2g.MHResult;
import mhp2g.MHResults;
import mhp2g.SearchParam;

import parser.AEquip;
import parser.Charm;
import parser.MHMaster;
import parser.Sibori;
import parser.Skill;

import util.MHConst;
import util.MHGlobal;

/**
 * 防具（部位ごと）、お守り、装飾品の組み合わせのうち、検索するスキルの系統が全てそのポイントに届くものを探す。
 */
public class MHSimulator {
	public long 対象, 探索;
	private final SearchParam param;
	private final Sibori sibori;
	/** bui（胴0 頭1 腕2 腰3 足4）ごとの候補。検索キーが同じものは防御力の高い 1 つ */
	private final List<List<AEquip>> parts = new ArrayList<List<AEquip>>();
	/** null はお守りなし */
	private final List<Charm> charms = new ArrayList<Charm>();
	/** 大きさ n の穴に入る装飾品の組 */
	private final List<List<Fit>> fits = new ArrayList<List<Fit>>();
	/** 穴の大きさごとの数 → 装飾品で届くポイント → その装飾品 */
	private final Map<String, Map<String, Fit>> memo = new HashMap<String, Map<String, Fit>>();
	/**
	 * Per searched line, the chosen skill point with the largest magnitude; its sign sets the
	 * direction isOk checks.
	 */
	private final int[] req;
	private final MHResults results = new MHResults();

	private static class Fit {
		final int[] p;
		final List<AEquip> decos;

		Fit(int[] p, List<AEquip> decos) {
			this.p = p;
			this.decos = decos;
		}
	}

	public MHSimulator(SearchParam param) {
		this(param, null);
	}

	public MHSimulator(SearchParam param, List<Charm> charmList) {
		this.param = param;
		sibori = param.sibori;
		for (int bui = 0; bui < 5; bui++) {
			int u = MHConst.BUI[bui];
			String kotei = sibori.combo[param.type][u] == 2 ? sibori.kotei[param.type][u] : "";
			List<AEquip> list = new ArrayList<AEquip>();
			for (AEquip e : MHMaster.EQUIP.get(bui)) {
				if ((e.type == 0 || e.type == param.type) && (kotei.isEmpty() || kotei.equals(e.name)) && !isOut(u, e.name)) {
					list.add(e);
				}
			}
			parts.add(group(list));
		}
		// Without a list, null comes first, meaning no charm, followed by every registered charm
		// not excluded; a given list is used as is, with no null added.
		if (charmList == null) {
			charms.add(null);
			for (Charm c : MHMaster.ALLCHARM) {
				if (!isOut(6, c.getSaveString())) {
					charms.add(c);
				}
			}
		} else {
			charms.addAll(charmList);
		}
		List<AEquip> decos = new ArrayList<AEquip>();
		for (AEquip d : MHMaster.DECO) {
			if (param.buslo >= 0 && (d.type == 0 || d.type == param.type) && !isOut(5, d.name)
					&& Arrays.stream(d.getSkillPoint(param)).anyMatch(p -> p > 0)) {
				decos.add(d);
			}
		}
		decos = group(decos);
		// fits.get(n) holds every multiset of decorations whose sizes add up to at most n, the
		// empty one included.
		for (int n = 0; n < 4; n++) {
			fits.add(new ArrayList<Fit>());
			fill(decos, 0, n, new ArrayList<AEquip>(), fits.get(n));
		}
		req = new int[param.keis.length];
		for (int id : param.getSkills()) {
			Skill s = MHMaster.SKILL.get(id);
			for (int i = 0; i < req.length; i++) {
				// Keeps the largest magnitude, e.g. chosen skills of +10 and +15 on one line give
				// 15.
				if (param.keis[i] == s.kei && Math.abs(s.point) > Math.abs(req[i])) {
					req[i] = s.point;
				}
			}
		}
	}

	public MHResults exec() {
		対象 = charms.size();
		for (List<AEquip> list : parts) {
			対象 *= list.size();
		}
		search(0, new int[req.length], new AEquip[5]);
		results.resetComparater();
		return results;
	}

	private void search(int bui, int[] sum, AEquip[] set) {
		if (bui < 5) {
			for (AEquip e : parts.get(bui)) {
				// Checked before each piece, so a cap lowered to 0 from another thread ends the
				// walk.
				if (results.size() >= param.ganba) {
					return;
				}
				set[bui] = e;
				// 胴系統複製は胴（bui 0、先に決まる）のポイントを足す
				search(bui + 1, add(sum, (e.isBaika() ? set[0] : e).getSkillPoint(param)), set);
			}
			return;
		}
		// 穴の大きさごとの数（0 は数えない）: 防具と武器の分は、お守りごとに同じ
		int[] holes = new int[4];
		for (AEquip e : set) {
			holes[e.slot]++;
		}
		// With buslo -1 the count lands in index 0, which is cleared below, so the weapon adds no
		// hole.
		holes[Math.max(param.buslo, 0)]++;
		for (Charm c : charms) {
			if (results.size() >= param.ganba) {
				return;
			}
			探索++;
			int[] total = c == null ? sum : add(sum, c.getSkillPoint(param));
			int[] withCharm = holes.clone();
			withCharm[c == null ? 0 : c.slot]++;
			// Zero-size holes hold nothing, and clearing them lets sets share memo keys, e.g.
			// [3,1,0,1] and [0,1,0,1] both become [0, 1, 0, 1].
			withCharm[0] = 0;
			Fit best = null;
			for (Fit f : reach(withCharm).values()) {
				// Among passing layouts the fewest decorations win; on a tie the one met first in
				// map order stays.
				if (isOk(add(total, f.p)) && (best == null || f.decos.size() < best.decos.size())) {
					best = f;
				}
			}
			if (best != null) {
				AEquip[] equips = new AEquip[5];
				for (int u = 0; u < 5; u++) {
					equips[u] = set[MHConst.BUI[u]];
				}
				MHResult r = new MHResult(param, equips, c, best.decos, add(total, best.p));
				results.add(r);
				MHGlobal.resQueue.add(r);
			}
		}
	}

	/** 穴ごとに装飾品を入れて届くポイント（1 つの装飾品は 1 つの穴に収める） */
	private Map<String, Fit> reach(int[] holes) {
		String key = Arrays.toString(holes);
		Map<String, Fit> m = memo.get(key);
		if (m == null) {
			m = new HashMap<String, Fit>();
			// Starts from the empty layout; each hole of size n then extends every reached total
			// by every fit of size n, e.g. holes [0,2,0,1] run two passes with size-1 fits and one
			// with size-3 fits.
			int[] zero = new int[req.length];
			m.put(Arrays.toString(zero), new Fit(zero, new ArrayList<AEquip>()));
			for (int n = 1; n < 4; n++) {
				for (int i = 0; i < holes[n]; i++) {
					Map<String, Fit> next = new HashMap<String, Fit>();
					for (Fit f : m.values()) {
						for (Fit g : fits.get(n)) {
							int[] p = add(f.p, g.p);
							List<AEquip> decos = new ArrayList<AEquip>(f.decos);
							decos.addAll(g.decos);
							// Only the first layout built for each distinct point total is kept,
							// so the map grows with totals, not layouts.
							next.putIfAbsent(Arrays.toString(p), new Fit(p, decos));
						}
					}
					m = next;
				}
			}
			memo.put(key, m);
		}
		return m;
	}

	/** 大きさ room の穴に入る装飾品の組を全て out に加える */
	private void fill(List<AEquip> decos, int from, int room, List<AEquip> cur, List<Fit> out) {
		int[] p = new int[param.keis.length];
		for (AEquip d : cur) {
			p = add(p, d.getSkillPoint(param));
		}
		out.add(new Fit(p, new ArrayList<AEquip>(cur)));
		for (int i = from; i < decos.size(); i++) {
			if (decos.get(i).slot <= room) {
				cur.add(decos.get(i));
				// Passing i rather than i+1 lets a decoration repeat while indices never decrease,
				// so each multiset appears once; room 3 with sizes 1 and 2 yields {}, {1}, {1,1},
				// {1,1,1}, {1,2}, {2}.
				fill(decos, i, room - decos.get(i).slot, cur, out);
				cur.remove(cur.size() - 1);
			}
		}
	}

	private boolean isOk(int[] points) {
		for (int i = 0; i < req.length; i++) {
			// A positive requirement needs at least that total; a negative one needs the total at
			// or below it, e.g. -10 accepts -12 and rejects -8; zero allows no positive total.
			if (req[i] > 0 ? points[i] < req[i] : points[i] > req[i]) {
				return false;
			}
		}
		return true;
	}

	private boolean isOut(int u, String name) {
		return sibori.combo[param.type][u] == 1 && sibori.getOutSets()[u].contains(name);
	}

	private List<AEquip> group(List<AEquip> list) {
		Map<String, AEquip> g = new LinkedHashMap<String, AEquip>();
		for (AEquip e : list) {
			g.merge(e.getSearchKey(param), e, (a, b) -> a.defense >= b.defense ? a : b);
		}
		return new ArrayList<AEquip>(g.values());
	}

	/**
	 * Returns a new array, so sums shared along the walk are never changed in place.
	 */
	private static int[] add(int[] a, int[] b) {
		int[] r = a.clone();
		for (int i = 0; i < r.length; i++) {
			r[i] += b[i];
		}
		return r;
	}
}

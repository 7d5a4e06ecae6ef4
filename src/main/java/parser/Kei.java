/*
 * Skill line holding its skills in load order; checkSkill answers with the first skill reached,
 * e.g. skills +10 and -10 give 1 for point 12.
 */
package parser;

import java.util.ArrayList;
import java.util.List;

/** スキル系統 */
public class Kei {
	public final List<Skill> skills = new ArrayList<Skill>();

	/** ポイントで発動するスキル: 正ならプラス、負ならマイナス、0 なら発動なし */
	public int checkSkill(int point) {
		for (Skill s : skills) {
			if (s.point > 0 && point >= s.point) {
				return 1;
			} else if (s.point < 0 && point <= s.point) {
				return -1;
			}
		}
		return 0;
	}
}

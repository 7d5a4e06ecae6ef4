/*
 * Static game data filled by load from classpath CSV files: skill lines and skills, armor per
 * part, decorations, one base charm per kind, and the user's charms from charm.txt. List positions
 * serve as ids throughout, so KEI_NAME, ALLKEI and SKILL stay aligned in load order.
 */
package parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** src/main/resources のデータ（スキル、部位ごとの防具、装飾品）とお守り */
public class MHMaster {
	public static final List<String> KEI_NAME = new ArrayList<String>();
	public static final List<String> SOZAI = new ArrayList<String>();
	public static final List<String> EVENT_SOZAI = new ArrayList<String>();
	public static final KeiList ALLKEI = new KeiList();
	/** 添字が Skill.id */
	public static final List<Skill> SKILL = new ArrayList<Skill>();
	/** bui（胴0 頭1 腕2 腰3 足4）ごとの防具 */
	public static final List<List<AEquip>> EQUIP = new ArrayList<List<AEquip>>();
	public static final List<AEquip> DECO = new ArrayList<AEquip>();
	public static final List<Charm> CHARM_LIST = new ArrayList<Charm>();
	public static CharmBlock EXISTSCHARM;
	public static CharmBlock ALLCHARM;
	private static final String[] BUI_FILE = { "dou.csv", "head.csv", "ude.csv", "kosi.csv", "asi.csv" };

	public static void load() throws IOException {
		for (String line : lines("skill.csv")) {
			String[] col = line.split(",");
			// A new line name adds a Kei at the same index, so s.kei indexes both KEI_NAME and
			// ALLKEI.
			if (!KEI_NAME.contains(col[0])) {
				KEI_NAME.add(col[0]);
				ALLKEI.add(new Kei());
			}
			Skill s = new Skill();
			s.id = SKILL.size();
			s.name = col[1];
			s.kei = KEI_NAME.indexOf(col[0]);
			s.point = Integer.parseInt(col[2]);
			SKILL.add(s);
			ALLKEI.get(s.kei).skills.add(s);
		}
		for (int bui = 0; bui < BUI_FILE.length; bui++) {
			List<AEquip> list = new ArrayList<AEquip>();
			for (String line : lines(BUI_FILE[bui])) {
				AEquip e = new AEquip(line);
				e.bui = bui;
				// ID is the index within its part's list; decorations use their DECO index.
				e.ID = list.size();
				list.add(e);
			}
			EQUIP.add(list);
		}
		for (String line : lines("deco.csv")) {
			AEquip e = new AEquip(line);
			e.bui = 5;
			e.ID = DECO.size();
			DECO.add(e);
		}
		for (String kind : Charm.KIND) {
			// One skill-less, slot-0 charm per kind name.
			Charm c = new Charm(0);
			c.name = kind;
			c.init();
			CHARM_LIST.add(c);
		}
		EXISTSCHARM = new CharmBlock(CHARM_LIST);
		ALLCHARM = CharmBlock.load();
	}

	private static List<String> lines(String file) throws IOException {
		try (InputStream in = MHMaster.class.getClassLoader().getResourceAsStream(file)) {
			// Reads the resource as UTF-8 and drops blank lines.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).lines().filter(l -> !l.isBlank())
					.collect(Collectors.toList());
		}
	}
}

/*
 * Writes MHGlobal.PARAM to setting.txt as Java Properties and loads it back in place: type,
 * autoSearch, comma-joined skills, combo and kotei rows 1 and 2, and the seven exclusion sets
 * joined by tabs. save only prints a stack trace on an I/O error.
 */
package util;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Properties;
import java.util.Set;

import mhp2g.SearchParam;

import parser.Sibori;

/** 設定（タイプ、スキル、武器スロ、しぼり込み）を setting.txt に保存・復元する */
public class MHSave {
	private static final String FILE = "setting.txt";

	public static void save() {
		SearchParam p = MHGlobal.PARAM;
		Sibori s = p.sibori;
		Properties pr = new Properties();
		pr.setProperty("type", "" + p.type);
		pr.setProperty("auto", "" + p.autoSearch);
		pr.setProperty("skills", join(p.getSkills()));
		// Only rows 1 and 2 of combo and kotei are stored; row 0 is not saved.
		for (int t = 1; t < 3; t++) {
			pr.setProperty("combo" + t, join(s.combo[t]));
			pr.setProperty("kotei" + t, String.join("\t", s.kotei[t]));
		}
		for (int i = 0; i < 7; i++) {
			pr.setProperty("out" + i, String.join("\t", s.getOutSets()[i]));
		}
		try (Writer w = new FileWriter(FILE, StandardCharsets.UTF_8)) {
			pr.store(w, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 保存ファイルがなければ初期値のまま */
	public static void load() throws IOException {
		Properties pr = new Properties();
		try (Reader r = new FileReader(FILE, StandardCharsets.UTF_8)) {
			pr.load(r);
		} catch (java.io.FileNotFoundException e) {
			return;
		}
		SearchParam p = MHGlobal.PARAM;
		Sibori s = p.sibori;
		p.type = Integer.parseInt(pr.getProperty("type"));
		p.autoSearch = Integer.parseInt(pr.getProperty("auto"));
		p.setSkills(ints(pr.getProperty("skills")));
		for (int t = 1; t < 3; t++) {
			s.combo[t] = ints(pr.getProperty("combo" + t));
			// A limit of -1 keeps trailing empty fields, so "a\t\t" gives three names and a kotei
			// row keeps its length.
			s.kotei[t] = pr.getProperty("kotei" + t).split("\t", -1);
		}
		for (int i = 0; i < 7; i++) {
			Set<String> set = s.getOutSets()[i];
			set.clear();
			String v = pr.getProperty("out" + i);
			// An empty value would split into one empty string, so it is skipped to keep the set
			// empty.
			if (v.length() > 0) {
				set.addAll(Arrays.asList(v.split("\t")));
			}
		}
	}

	/**
	 * Joins with commas and no leading separator: {3, 12} gives "3,12", and an empty array gives
	 * "".
	 */
	private static String join(int[] a) {
		StringBuilder sb = new StringBuilder();
		for (int v : a) {
			sb.append(sb.length() > 0 ? "," : "").append(v);
		}
		return sb.toString();
	}

	private static int[] ints(String s) {
		// Reverses join: "" gives an empty array and "3,12" gives {3, 12}.
		return s.isEmpty() ? new int[0] : Arrays.stream(s.split(",")).mapToInt(Integer::parseInt).toArray();
	}
}

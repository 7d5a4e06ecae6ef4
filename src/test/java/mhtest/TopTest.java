/*
 * Drives Top's tabbed window on the shared top and PARAM. It checks the tab titles and the text
 * shown on opening. It checks that switching tabs or closing the window writes setting.txt, which
 * MHSave.load restores. It checks that the myset tab writes myset.txt when left and reads it back
 * when entered.
 */
package mhtest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.Test;

import parser.Sibori;

import ui.Top;
import ui.set.MysetViews;

import util.MHGlobal;
import util.MHSave;

public class TopTest extends TestBase {

	@Test
	public void startShowsTabsAndManualAndEveryTabSwitchSavesSettings() throws Exception {
		String[] titles = { "シミュレータ", "除外装備設定", "固定装備設定", "装飾品除外設定", "お守り設定", "マイセット" };
		assertEquals(titles.length, Top.jtp.getTabCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], Top.jtp.getTitleAt(i));
		}
		EventQueue.invokeAndWait(() -> top.setVisible(true));
		// windowOpened runs on the event thread; hidden again so later tests touch no painted table
		EventQueue.invokeAndWait(() -> top.setVisible(false));
		// The usage text reaches the message area only through opening the window.
		assertTrue(messages().startsWith("■使い方"));

		MHGlobal.PARAM.type = 2;
		MHGlobal.PARAM.autoSearch = 1;
		skills("攻撃力UP【小】", "耳栓");
		Sibori s = MHGlobal.PARAM.sibori;
		// Changes one value each in combo, the out sets and kotei, so the reload checks every part
		// of Sibori.
		s.combo[2][3] = 1;
		s.getOutSets()[3].add("ハンターベルト");
		s.kotei[2][1] = "ハンターベスト";
		// Deleted first, so the existence check below proves the tab switches wrote it.
		Files.deleteIfExists(Path.of("setting.txt"));
		PrintStream err = System.err;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Anything the switches print to stderr fails the test at the empty-string check.
		System.setErr(new PrintStream(buf));
		try {
			EventQueue.invokeAndWait(() -> {
				for (int i : new int[] { 1, 2, 3, 4, 5, 0 }) {
					Top.jtp.setSelectedIndex(i);
				}
			});
		} finally {
			System.setErr(err);
		}
		assertEquals("", buf.toString());
		assertTrue(Files.exists(Path.of("setting.txt")));

		// Kept because reset clears the skills, so the comparison after load proves they came from
		// the file.
		int[] asked = MHGlobal.PARAM.getSkills();
		reset();
		MHSave.load();
		assertEquals(2, MHGlobal.PARAM.type);
		assertEquals(1, MHGlobal.PARAM.autoSearch);
		assertArrayEquals(asked, MHGlobal.PARAM.getSkills());
		// s is the object reset cleared in place, so these pass only if load refills that same
		// Sibori.
		assertEquals(1, s.combo[2][3]);
		assertEquals(Set.of("ハンターベルト"), s.getOutSets()[3]);
		assertEquals("ハンターベスト", s.kotei[2][1]);

		Files.delete(Path.of("setting.txt"));
		// A null event still triggers the save.
		top.windowClosing(null);
		assertTrue(Files.exists(Path.of("setting.txt")));
	}

	@Test
	public void mysetTextIsSavedWhenLeftAndShownWhenEntered() throws Exception {
		Top.jtp.setSelectedIndex(5);
		MysetViews.area.setText("頭 ボーンヘルム\n胴 ボーンメイル");
		Top.jtp.setSelectedIndex(0);
		assertEquals("頭 ボーンヘルム\n胴 ボーンメイル", Files.readString(Path.of("myset.txt")));
		MysetViews.area.setText("");
		// The area was emptied just before, so its text must come back from myset.txt.
		Top.jtp.setSelectedIndex(5);
		assertEquals("頭 ボーンヘルム\n胴 ボーンメイル", MysetViews.area.getText());
		Top.jtp.setSelectedIndex(0);
	}
}

/*
 * Drives the charm registration tab through its real Swing components and reaches private
 * CharmSiteiPanel fields by reflection. Each test starts on tab 4 with the panel reset and
 * registers charms from save strings. It then checks MHMaster.ALLCHARM, the shown rows, the
 * exclusion set for the charm part, and what the simulator finds afterward.
 */
package mhtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import event.MHEventListener;

import mhp2g.search.MHSimulator;

import parser.Charm;
import parser.CharmBlock;
import parser.MHMaster;

import ui.Top;
import ui.charm.CharmModel;
import ui.charm.CharmSiteiPanel;
import ui.charm.CharmTable;

import util.MHGlobal;

public class CharmPanelTest extends TestBase {
	private static final String A = "古びたお守り,1,匠,3", B = "光るお守り,2,攻撃,4";
	private CharmSiteiPanel panel;
	private CharmTable table;

	/**
	 * Runs before every test: switches to the charm tab, picks up the global panel and table, and
	 * clicks the private reset button.
	 */
	@Before
	public void enterTab() throws Exception {
		Top.jtp.setSelectedIndex(4);
		panel = MHGlobal.charmSiteiPanel;
		table = MHGlobal.charmTable;
		((AbstractButton) field("initButton")).doClick();
	}

	@SuppressWarnings("unchecked")
	private <T> T field(String name) throws Exception {
		Field f = CharmSiteiPanel.class.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(panel);
	}

	private void regist(String saveString) throws Exception {
		// A save string is name, slot, skill, point; with only two columns, skill and point are
		// set empty, so "古びたお守り,0" picks no skill.
		String[] col = saveString.split(",");
		((JComboBox<?>) field("charmName")).setSelectedItem(col[0]);
		((JComboBox<?>) field("charmSlot")).setSelectedItem(Integer.parseInt(col[1]));
		JComboBox<?>[] skill = field("charmSkill"), point = field("charmPoint");
		skill[0].setSelectedItem(col.length > 2 ? col[2] : "");
		point[0].setSelectedItem(col.length > 2 ? (Object) Integer.parseInt(col[3]) : "");
		panel.regist.doClick();
	}

	private List<String> all() {
		return MHMaster.ALLCHARM.getCharms().stream().map(Charm::getSaveString).toList();
	}

	private CharmModel model() {
		return (CharmModel) table.getModel();
	}

	private void filter(String text) throws Exception {
		((JTextField) field("freeText")).setText(text);
		panel.update();
	}

	/**
	 * Each edit is expected to reach ALLCHARM at once, and also what CharmBlock.load() reads back.
	 * After sort, row 0 holds B, so deleting it leaves A alone.
	 */
	@Test
	public void registerMoveSortDeleteAreStoredAtOnce() throws Exception {
		regist(A);
		regist(B);
		assertEquals(List.of(A, B), all());
		// The newly registered charm stays selected, so up moves B to row 0 and the selection
		// follows it.
		assertEquals(1, table.getSelectedRow());
		assertEquals("30%", table.getValueAt(0, 6));
		panel.up.doClick();
		assertEquals(List.of(B, A), all());
		assertEquals(0, table.getSelectedRow());
		panel.down.doClick();
		assertEquals(List.of(A, B), all());
		panel.sort.doClick();
		assertEquals(List.of(B, A), all());
		table.changeSelection(0, 1, false, false);
		panel.del.doClick();
		assertEquals(List.of(A), all());
		assertEquals(List.of(A), CharmBlock.load().getCharms().stream().map(Charm::getSaveString).toList());
	}

	/**
	 * Of the three charms, "古び" matches two, and while rows are hidden, up and sort are disabled.
	 * The clear button belongs to an MHEventListener on the text field and is reached through its
	 * private clear field.
	 */
	@Test
	public void filterNarrowsTheRowsAndMoveIsOffWhileRowsAreHidden() throws Exception {
		regist(A);
		regist(B);
		regist("古びたお守り,0,匠,2");
		filter("古び");
		assertEquals(2, table.getRowCount());
		table.changeSelection(1, 1, false, false);
		assertFalse(panel.up.isEnabled());
		assertFalse(panel.sort.isEnabled());
		filter("^光.*");
		assertEquals(1, table.getRowCount());
		JTextField freeText = field("freeText");
		for (MouseListener l : freeText.getMouseListeners()) {
			if (l instanceof MHEventListener) {
				Field clear = l.getClass().getDeclaredField("clear");
				clear.setAccessible(true);
				((AbstractButton) clear.get(l)).doClick();
			}
		}
		assertEquals("", freeText.getText());
		assertEquals(3, table.getRowCount());
		filter("[");
		assertEquals(0, table.getRowCount());
		filter("");
		((JComboBox<?>) field("keiKenCombo")).setSelectedItem("攻撃");
		assertEquals(1, table.getRowCount());
		assertEquals(B, model().getValue(0).getSaveString());
		((AbstractButton) field("initButton")).doClick();
		((JComboBox<?>) field("slotCombo")).setSelectedItem(0);
		assertEquals(1, table.getRowCount());
		assertEquals("古びたお守り,0,匠,2", model().getValue(0).getSaveString());
		// A charm with no skill is not registered, so the count stays at three.
		regist("古びたお守り,0");
		assertEquals(3, MHMaster.ALLCHARM.size());
		((AbstractButton) field("initButton")).doClick();
		regist("光るお守り,3,攻撃,4");
		assertEquals("存在しない", table.getValueAt(table.getRowCount() - 1, 6));
	}

	/**
	 * Sends a click two pixels inside the check-box cell of the given row.
	 */
	private void clickCheckBox(int row) {
		Rectangle r = table.getCellRect(row, 0, true);
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 1, false));
	}

	/**
	 * Index 6 is the charm part (守) in screen order. A non-empty out set moves the part combo to
	 * 1, and an empty set moves it back to 0. allDispOut and allDispCheck act only on the rows the
	 * filter shows.
	 */
	@Test
	public void checkBoxesAndAllOutAllInChangeTheCharmExclusions() throws Exception {
		regist(A);
		regist(B);
		Set<String> out = panel.sibori.getOutSets()[6];
		JComboBox<?> combo = panel.combos.getParamCombos()[6];
		clickCheckBox(0);
		assertEquals(Set.of(A), out);
		assertEquals(1, combo.getSelectedIndex());
		clickCheckBox(0);
		assertTrue(out.isEmpty());
		assertEquals(0, combo.getSelectedIndex());
		filter("光る");
		((AbstractButton) field("allDispOut")).doClick();
		assertEquals(Set.of(B), out);
		assertEquals(1, combo.getSelectedIndex());
		((AbstractButton) field("allDispCheck")).doClick();
		assertTrue(out.isEmpty());
		assertEquals(0, combo.getSelectedIndex());
	}

	/**
	 * Exclusions edited in the tab stay local: both cancel and ok return to tab 0, but only ok
	 * puts A into PARAM's out set and sets combo[1][6] to 1, after which the simulator finds
	 * nothing.
	 */
	@Test
	public void okCommitsTheExclusionsAndCancelDoesNot() throws Exception {
		regist(A);
		skills("斬れ味レベル+1");
		assertTrue(new MHSimulator(MHGlobal.PARAM.getCopyInstance()).exec().size() > 0);
		((AbstractButton) field("allDispOut")).doClick();
		((AbstractButton) field("cancel")).doClick();
		assertEquals(0, Top.jtp.getSelectedIndex());
		assertTrue(MHGlobal.PARAM.sibori.getOutSets()[6].isEmpty());
		Top.jtp.setSelectedIndex(4);
		((AbstractButton) field("allDispOut")).doClick();
		((AbstractButton) field("ok")).doClick();
		assertEquals(0, Top.jtp.getSelectedIndex());
		assertEquals(Set.of(A), MHGlobal.PARAM.sibori.getOutSets()[6]);
		assertEquals(1, MHGlobal.PARAM.sibori.combo[1][6]);
		assertEquals(0, new MHSimulator(MHGlobal.PARAM.getCopyInstance()).exec().size());
	}
}

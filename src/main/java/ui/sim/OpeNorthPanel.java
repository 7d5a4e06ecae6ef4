/*
 * Builds the two-row control strip and starts searches from it: five skill combos on top, with
 * type, weapon-slot mode and action buttons below. Every combo starts from MHGlobal.PARAM, and
 * each search button first writes the combos back into PARAM, then hands getCopyInstance() of it
 * to the thread pool. While a search runs, the search button is hidden and 中断 is shown; 中断 cancels
 * the pool and swaps them back.
 */
package ui.sim;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import mhp2g.SearchParam;

import parser.MHMaster;

import thread.MHCharmThread;
import thread.MHSkillSearchThread;

import ui.MHButton;

import util.MHGlobal;

/** スキル、タイプ、武器スロの選択と検索ボタン */
public class OpeNorthPanel extends JPanel implements ActionListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Index 0 of every skill combo is a blank entry, so combo index i stands for MHMaster.SKILL
	 * index i - 1.
	 */
	@SuppressWarnings("unchecked")
	public final JComboBox<String>[] skill = new JComboBox[5];
	public final JComboBox<String> type = new JComboBox<String>(new String[] { "剣士", "ガンナー" });
	/** 添字 - 2 が autoSearch */
	public final JComboBox<String> auto = new JComboBox<String>(
			new String[] { "自動", "装飾品なし", "武器スロ0", "武器スロ1", "武器スロ2", "武器スロ3" });
	public final MHButton search = new MHButton("検索");
	public final MHButton charmSearch = new MHButton("お守り検索");
	public final MHButton skillSearch = new MHButton("追加スキル検索");
	public final JCheckBox allCharm = new JCheckBox("全てのお守りで");
	public final MHButton tyudan = new MHButton("中断");

	public OpeNorthPanel() {
		super(new GridLayout(2, 1));
		JPanel skillPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		String[] names = new String[MHMaster.SKILL.size() + 1];
		names[0] = " ";
		for (int i = 1; i < names.length; i++) {
			names[i] = MHMaster.SKILL.get(i - 1).name;
		}
		int[] skills = MHGlobal.PARAM.getSkills();
		for (int i = 0; i < skill.length; i++) {
			skill[i] = new JComboBox<String>(names);
			skill[i].setMaximumRowCount(25);
			// A stored skill s selects index s + 1; combos beyond the number of stored skills
			// start blank.
			skill[i].setSelectedIndex(i < skills.length ? skills[i] + 1 : 0);
			skillPanel.add(skill[i]);
		}
		add(skillPanel);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// type holds 1 for 剣士 and 2 for ガンナー, one more than the combo index.
		type.setSelectedIndex(MHGlobal.PARAM.type - 1);
		// Changing the type updates PARAM right away and has the south panel rebuild its combos
		// from PARAM.sibori.
		type.addActionListener(e -> {
			MHGlobal.PARAM.type = type.getSelectedIndex() + 1;
			SimViews.opeSouthPanel.updateJyogaiKoteiCombo();
		});
		auto.setSelectedIndex(MHGlobal.PARAM.autoSearch + 2);
		tyudan.setVisible(false);
		for (Component c : new Component[] { type, auto, search, charmSearch, skillSearch, allCharm, tyudan }) {
			buttonPanel.add(c);
		}
		for (MHButton b : new MHButton[] { search, charmSearch, skillSearch, tyudan }) {
			b.addActionListener(this);
		}
		add(buttonPanel);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == tyudan) {
			MHGlobal.threadPool.cancel();
			search.setVisible(true);
			tyudan.setVisible(false);
			return;
		}
		SearchParam p = MHGlobal.PARAM;
		p.type = type.getSelectedIndex() + 1;
		// Maps combo index to autoSearch: 自動 0 → -2, 装飾品なし 1 → -1, 武器スロ0 to 3 → 0 to 3; buslo then
		// copies this value except for -2.
		p.autoSearch = auto.getSelectedIndex() - 2;
		// 自動のお守り検索・追加スキル検索は、一番多い武器スロ3で調べる
		p.buslo = p.autoSearch == -2 ? 3 : p.autoSearch;
		// Blank combos give -1 and are dropped, so selected indices {0, 4, 0, 0, 0} become the
		// skill list {3}.
		p.setSkills(Arrays.stream(skill).mapToInt(c -> c.getSelectedIndex() - 1).filter(i -> i >= 0).toArray());
		search.setVisible(false);
		tyudan.setVisible(true);
		// Only the plain search switches the result tabs to the first tab; the other two searches
		// do not change the tab here.
		if (e.getSource() == search) {
			SimViews.resultEquipPanel.tabs.setSelectedIndex(0);
			MHGlobal.threadPool.startSim(p.getCopyInstance());
		} else if (e.getSource() == charmSearch) {
			MHGlobal.threadPool.start(new MHCharmThread(p.getCopyInstance()));
		} else {
			// Any other source here is skillSearch, because tyudan returned above and only four
			// buttons share this listener.
			MHGlobal.threadPool.start(new MHSkillSearchThread(p.getCopyInstance(), allCharm.isSelected()));
		}
	}
}

/*
 * Builds a Swing panel with three areas. The first is a column of seven labelled rows of
 * SiboriCombos with OK, cancel and bulk buttons. The second holds free-text, kei and slot filters
 * for the charm table. The third enters, reorders, deletes and sorts the charms in
 * MHMaster.ALLCHARM. update() turns the filter inputs and the local Sibori into a SearchParam for
 * MHGlobal.charmTable, then recomputes which edit buttons are enabled. List edits are stored at
 * once, while the local Sibori reaches MHGlobal.PARAM.sibori only through commit(); init() must
 * run whenever the panel becomes active.
 */
package ui.charm;

import event.MHEventListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import mhp2g.SearchParam;

import parser.Charm;
import parser.MHMaster;
import parser.Sibori;

import ui.MHButton;
import ui.Top;
import ui.deco.SiboriCombos;
import ui.sibo.SiboParam;
import ui.sim.SimViews;

import util.MHGlobal;
import util.MHUtil;

/**
 * One actionPerformed serves every button on both panels and tells them apart by comparing the
 * event source against each field.
 */
public class CharmSiteiPanel extends JPanel implements ActionListener {
	private static final long serialVersionUID = 1L;

	/**
	 * The panel uses a null layout, so this fixed size must hold every absolutely placed child;
	 * the right-hand panel ends at x 613 + 327 = 940.
	 */
	private static final Dimension panelDim = new Dimension(955, 208);

	private static final Dimension buttonDim = new Dimension(90, 25);

	private static final Dimension button2Dim = new Dimension(130, 25);

	/**
	 * 部位ラベルテキスト
	 */
	private static final String[] buiLabelText = { "頭", "胴", "腕", "腰", "足", "珠", "守" };

	/**
	 * 部位ラベルJLabel
	 */
	private JLabel[] buiJLabel = new JLabel[buiLabelText.length];

	/**
	 * Index 0 is a blank meaning no slot filter, which getFilterParam turns into -1, so the
	 * Integer slots sit at indices 1 to 4.
	 */
	private static final Object[] slotComboLabel = { " ", 0, 1, 2, 3 };

	/**
	 * お守りスロット登録用
	 */
	private static final Object[] charmSlotList = { 0, 1, 2, 3 };

	/**
	 * 開放可能スキルのスキルポイント
	 */
	private static final Object[] charmPointList = { 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, "", -1, -2, -3, -4, -5, -6, -7, -8, -9, -10 };

	private MHButton ok;

	private MHButton cancel;

	private MHButton allDispOut;

	private MHButton allDispCheck;

	private MHButton initButton;

	/**
	 * しぼり込み設定部
	 */
	private JPanel siboPanel;

	private JTextField freeText;

	private JLabel keiLabel;

	/**
	 * 系統選択部剣士用
	 */
	private JComboBox keiKenCombo;

	/**
	 * 系統選択部ガンナー用
	 */
	private JComboBox keiGunCombo;

	private JLabel slotLabel;

	private JComboBox slotCombo;

	/**
	 * 登録表示設定部
	 */
	private JPanel registPanel;

	private JLabel charmNameLabel;

	private JComboBox charmName;

	private JLabel charmSlotLabel;

	private JComboBox charmSlot;

	private JLabel charmSkillLabel;

	/**
	 * 開放可能スキルの系統を選択するプルダウン
	 */
	private JComboBox[] charmSkill = new JComboBox[2];

	private JLabel charmPointLabel;

	/**
	 * 開放可能スキルのポイントを選択するプルダウン
	 */
	private JComboBox[] charmPoint = new JComboBox[2];

	public JButton regist = new JButton("登録");

	public JButton down = new JButton("↓");

	public JButton up = new JButton("↑");

	public JButton del = new JButton("削除");

	public JButton sort = new JButton("並替");

	/**
	 * The panel's own Sibori, changed by the combos and the bulk buttons; commit() is the only
	 * place here that hands it to MHGlobal.PARAM.sibori.
	 */
	public Sibori sibori;

	/**
	 * setLocation reads getCombos()[0][i] and [1][i] for each of the seven bui labels, so both
	 * arrays need at least seven entries.
	 */
	public SiboriCombos combos;

	public CharmSiteiPanel() {
		// With a null layout each child gets its size in createComponent and its position in
		// setLocation, so createComponent must run first.
		super(null);
		this.setPreferredSize(panelDim);

		createComponent();
		setLocation();
	}

	/**
	 * 自分をアクティブにした時に呼ばれるactionを実行する
	 */
	public void init() {
		// Loads the global sibori before update so the combos and the table start from the
		// committed state rather than from earlier uncommitted edits.
		sibori.set(MHGlobal.PARAM.sibori);
		update();
		// Focus goes to the name filter so typing can start at once.
		freeText.requestFocus();

	}

	public void createComponent() {
		sibori = new Sibori();
		combos = new SiboriCombos(sibori);
		combos.addThis(this);

		for (int i = 0; i < buiJLabel.length; i++) {
			buiJLabel[i] = new JLabel(buiLabelText[i]);
			buiJLabel[i].setSize(new Dimension(25, 25));
			add(buiJLabel[i]);
		}

		ok = new MHButton("ＯＫ");
		ok.setSize(buttonDim);
		ok.addActionListener(this);
		add(ok);

		cancel = new MHButton("キャンセル");
		cancel.setSize(buttonDim);
		cancel.addActionListener(this);
		add(cancel);

		allDispOut = new MHButton("表示を全て除外");
		allDispOut.setSize(button2Dim);
		allDispOut.addActionListener(this);
		add(allDispOut);

		allDispCheck = new MHButton("表示を全て対象");
		allDispCheck.setSize(button2Dim);
		allDispCheck.addActionListener(this);
		add(allDispCheck);

		initButton = new MHButton("初期化");
		initButton.setSize(button2Dim);
		initButton.addActionListener(this);
		add(initButton);

		// 系統名一覧（絞り込みと登録の両方で使う）
		String[] KEILIST;

		////////////////////////////////////////////////////////////////////////////////////////
		// 画面中央
		////////////////////////////////////////////////////////////////////////////////////////
		{
			TitledBorder tb = new TitledBorder("表示を絞り込む");
			siboPanel = new JPanel(null);
			siboPanel.setSize(new Dimension(430, 183));
			siboPanel.setBorder(tb);
			siboPanel.addMouseListener(new MigiClick());
			add(siboPanel);

			freeText = new JTextField();
			freeText.setBorder(new LineBorder(Color.BLACK));
			freeText.setSize(new Dimension(140, 25));
			freeText.addKeyListener(new TextKeyListener());
			freeText.addMouseListener(new MigiClick(freeText));
			siboPanel.add(freeText);

			JLabel freeword = new JLabel("お守り名指定");
			freeword.setSize(new Dimension(135, 20));
			freeword.addMouseListener(new MigiClick(freeText));
			siboPanel.add(freeword);

			{
				// One name array feeds four combos. Each JComboBox built from an array gets its
				// own model, so the blank inserted at index 0 of one combo does not reach the
				// others.
				KEILIST = MHMaster.ALLKEI.getCharmKeiNameArray();
				keiKenCombo = new JComboBox(KEILIST);
				// Both kei combos sit at the same spot; updateDispSetting shows only the one that
				// matches PARAM.type, and getFilterParam reads that same one.
				keiGunCombo = new JComboBox(KEILIST);
				keiKenCombo.insertItemAt(" ", 0);
				keiKenCombo.setSelectedIndex(0);
				keiKenCombo.setSize(new Dimension(100, 25));
				keiKenCombo.setMaximumRowCount(25);
				keiKenCombo.addActionListener(new ComboChangeListener());
				keiKenCombo.addMouseListener(new MigiClick(keiKenCombo, keiGunCombo));
				siboPanel.add(keiKenCombo);

				keiGunCombo.insertItemAt(" ", 0);
				keiGunCombo.setSelectedIndex(0);
				keiGunCombo.setSize(new Dimension(100, 25));
				keiGunCombo.setMaximumRowCount(25);
				keiGunCombo.addActionListener(new ComboChangeListener());
				keiGunCombo.addMouseListener(new MigiClick(keiKenCombo, keiGunCombo));
				siboPanel.add(keiGunCombo);

				keiLabel = new JLabel("スキル系統");
				keiLabel.setSize(new Dimension(100, 20));
				keiLabel.addMouseListener(new MigiClick(keiKenCombo, keiGunCombo));
				siboPanel.add(keiLabel);
			}

			{
				slotCombo = new JComboBox(slotComboLabel);
				slotLabel = new JLabel("スロ");
				slotCombo.setSize(new Dimension(50, 25));
				slotCombo.addActionListener(new ComboChangeListener());
				slotCombo.addMouseListener(new MigiClick(slotCombo));
				siboPanel.add(slotCombo);
				slotLabel.setSize(new Dimension(50, 20));
				slotLabel.addMouseListener(new MigiClick(slotCombo));
				siboPanel.add(slotLabel);
			}

			// Worked layout: freeword at (10,20), freeText at (10,40), keiLabel at x 10+140+10 =
			// 160, and slotLabel at x 160+100+10 = 270, all combos at y 40.
			final int pX = 10;
			final int pY = 20;
			final int XMAR = 10;
			final int YMAR = 4;

			int x = pX;
			int y = pY;
			freeword.setLocation(x, y);
			y += freeword.getHeight();

			freeText.setLocation(x, y);
			y += freeText.getHeight() + YMAR;

			int y1 = pY;
			x = pX + freeText.getWidth() + XMAR;
			keiLabel.setLocation(x, y1);
			int y2 = y1 + keiLabel.getHeight();
			keiKenCombo.setLocation(x, y2);
			keiGunCombo.setLocation(x, y2);

			x += keiKenCombo.getWidth() + XMAR;
			slotLabel.setLocation(x, y1);
			slotCombo.setLocation(x, y2);
			x += slotCombo.getWidth();

		}

		////////////////////////////////////////////////////////////////////////////////////////
		// 画面右側
		////////////////////////////////////////////////////////////////////////////////////////

		{
			TitledBorder tb = new TitledBorder("お守りを編集する");
			registPanel = new JPanel(null);
			registPanel.setSize(new Dimension(327, 183));
			registPanel.setBorder(tb);
			this.add(registPanel);

			charmNameLabel = new JLabel("お守り");
			charmNameLabel.setSize(new Dimension(135, 20));
			registPanel.add(charmNameLabel);

			charmSlotLabel = new JLabel("スロ");
			charmSlotLabel.setSize(new Dimension(135, 20));
			registPanel.add(charmSlotLabel);

			charmSkillLabel = new JLabel("スキル系統");
			charmSkillLabel.setSize(new Dimension(135, 20));
			registPanel.add(charmSkillLabel);

			charmPointLabel = new JLabel("値");
			charmPointLabel.setSize(new Dimension(135, 20));
			registPanel.add(charmPointLabel);

			{
				// The combo lists charm names in CHARM_LIST order; with an empty list,
				// setSelectedIndex(0) throws IllegalArgumentException.
				List<Charm> charmList = MHMaster.CHARM_LIST;
				Object[] charmListLabel = new Object[charmList.size()];
				for (int i = 0; i < charmListLabel.length; i++) {
					charmListLabel[i] = charmList.get(i).name;
				}
				charmName = new JComboBox(charmListLabel);
				charmName.setSelectedIndex(0);
				charmName.setSize(new Dimension(100, 25));
				charmName.setMaximumRowCount(25);
				registPanel.add(charmName);
			}

			{
				charmSlot = new JComboBox(charmSlotList);
				charmSlot.setSize(new Dimension(50, 25));
				registPanel.add(charmSlot);
			}

			for (int i = 0; i < charmSkill.length; i++) {
				charmSkill[i] = new JComboBox(KEILIST);
				charmSkill[i].insertItemAt("", 0);
				charmSkill[i].setSelectedIndex(0);
				charmSkill[i].setSize(new Dimension(100, 25));
				charmSkill[i].setMaximumRowCount(25);
				registPanel.add(charmSkill[i]);
			}

			for (int i = 0; i < charmPoint.length; i++) {
				charmPoint[i] = new JComboBox(charmPointList);
				// Index 13 of charmPointList is the empty entry between 1 and -1, so each row
				// starts with no point, and getInputCharm skips a row whose point is not an
				// Integer.
				charmPoint[i].setSelectedIndex(13);
				charmPoint[i].setSize(new Dimension(50, 25));
				charmPoint[i].setMaximumRowCount(30);
				registPanel.add(charmPoint[i]);
			}

			regist.setMargin(new Insets(0, 0, 0, 0));
			regist.setSize(50, 25);
			regist.addActionListener(this);
			registPanel.add(regist);

			down.setMargin(new Insets(0, 0, 0, 0));
			down.setSize(25, 25);
			down.addActionListener(this);
			registPanel.add(down);

			up.setMargin(new Insets(0, 0, 0, 0));
			up.setSize(25, 25);
			up.addActionListener(this);
			registPanel.add(up);

			del.setMargin(new Insets(0, 0, 0, 0));
			del.setSize(50, 25);
			del.addActionListener(this);
			registPanel.add(del);

			sort.setMargin(new Insets(0, 0, 0, 0));
			sort.setSize(50, 25);
			sort.addActionListener(this);
			registPanel.add(sort);

		}

		// ---- set locations ---- //
		{
			// Worked layout: name at x 10, slot at 113, skill at 166, point at 269; the second
			// skill row sits at y 40+25+4 = 69.
			final int pX = 10;
			final int pY = 20;
			final int XMAR = 3;
			final int YMAR = 4;

			int x = pX;
			int y = pY;
			charmNameLabel.setLocation(x, y);
			int y2 = y + charmNameLabel.getHeight();
			charmName.setLocation(x, y2);

			x = x + charmName.getWidth() + XMAR;
			charmSlotLabel.setLocation(x, y);
			charmSlot.setLocation(x, y2);

			x = x + charmSlot.getWidth() + XMAR;
			int skillX = x;
			charmSkillLabel.setLocation(x, y);
			charmSkill[0].setLocation(x, y2);

			x = x + charmSkill[0].getWidth() + XMAR;
			charmPointLabel.setLocation(x, y);
			charmPoint[0].setLocation(x, y2);

			y2 = y2 + charmSkill[0].getHeight() + YMAR;

			charmSkill[1].setLocation(skillX, y2);
			charmPoint[1].setLocation(x, y2);

			// Fixed y so the 25-high button row ends at 173, inside the 183-high panel.
			int yb = 148;
			x = pX;
			up.setLocation(x, yb);

			x = x + up.getWidth() + XMAR;
			down.setLocation(x, yb);

			x += down.getWidth() + XMAR * 3;
			del.setLocation(x, yb);

			x += del.getWidth() + XMAR * 3;
			sort.setLocation(x, yb);

			// Right-aligns regist: 327 - 50 - 10 = 267.
			x = registPanel.getWidth() - sort.getWidth() - 10;
			regist.setLocation(x, yb);
		}

	}

	/**
	 * Stacks the seven bui rows from y 0, each combo height plus 1 apart. Both combo sets of a row
	 * share one spot at x equal to the 25-wide label. The buttons go below; siboX = 90 + 90 + 5 =
	 * 185, so the two titled panels start at x 183 and 613.
	 */
	public void setLocation() {
		int xMar = 5;
		int yMar = 1;

		int x = xMar, y = 0;

		JComboBox[][] siboriComboBox = combos.getCombos();

		for (int i = 0; i < buiJLabel.length; i++) {
			buiJLabel[i].setLocation(x, y);

			siboriComboBox[0][i].setLocation(buiJLabel[i].getWidth(), y);
			siboriComboBox[1][i].setLocation(buiJLabel[i].getWidth(), y);
			y += siboriComboBox[0][i].getHeight() + yMar;
		}

		int buttonX = 0;
		ok.setLocation(buttonX, y);

		buttonX += ok.getWidth();
		cancel.setLocation(buttonX, y);

		int siboX = buttonX + cancel.getWidth() + 5;
		allDispOut.setLocation(siboX, y);
		allDispCheck.setLocation(siboX + allDispOut.getWidth(), y);
		initButton.setLocation(siboX + allDispOut.getWidth() + allDispCheck.getWidth(), y);

		siboPanel.setLocation(siboX - 2, 0);

		registPanel.setLocation(siboX - 2 + siboPanel.getWidth(), 0);
	}

	/**
	 * 絞り込み条件を反映して表示を更新する
	 */
	public void update() {
		// Combos first, so the SearchParam built next carries the current sibori; dispButton runs
		// last because it reads the rebuilt table's row count and selection.
		combos.update(sibori);

		updateDispSetting();

		MHGlobal.charmTable.updateTable(getFilterParam());

		dispButton();
	}

	private void updateDispSetting() {
		// Type 1 selects keiKenCombo; every other type value shows keiGunCombo.
		keiKenCombo.setVisible(MHGlobal.PARAM.type == 1);
		keiGunCombo.setVisible(MHGlobal.PARAM.type != 1);

	}

	public SearchParam getFilterParam() {

		// Text without symbols, per isNoKigo, is wrapped as .*text.*, a contains match; text with
		// symbols is used as a regex as typed.
		String text = MHUtil.toZenAlpha(freeText.getText().trim());

		// 記号を含む場合は正規表現として扱う
		String textFilter;
		if (MHUtil.isNoKigo(text)) {
			textFilter = new StringBuilder(".*").append(text).append(".*").toString();
		} else {
			textFilter = text;
		}

		// 正規表現が変な文字列のチェック
		try {
			"".matches(textFilter);
		} catch (Exception e) {
			// Matching against the empty string only compiles the pattern; the boolean is
			// discarded, and a pattern that fails to compile is replaced by "@" so the table
			// update gets a valid regex.
			textFilter = "@";
		}

		// スキル・素材の表示フィルタはかけない
		String siboFilter = "";
		String sozaiFilter = "";

		// 系統
		JComboBox keiCombo = (MHGlobal.PARAM.type == 1) ? keiKenCombo : keiGunCombo;
		// Index 0 holds " ", which trim turns into an empty kei.
		String kei = ((String) keiCombo.getSelectedItem()).trim();

		// スロット
		int slot = -1;
		if (slotCombo.getSelectedIndex() > 0) {
			// Example: index 3 holds Integer 2, so slot becomes 2; index 0 leaves -1.
			slot = (Integer) slotCombo.getSelectedItem();
		}

		// The instance comes from MHGlobal.PARAM, and its siboParam and sibori are overwritten on
		// every call.
		SearchParam filterParam = MHGlobal.PARAM.getFilterInstance();

		filterParam.siboParam = new SiboParam(textFilter, siboFilter, sozaiFilter, kei, slot, -1, null, null);
		filterParam.sibori = sibori;

		return filterParam;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (e.getSource() == ok) {
				// commit runs before the tab switch so the global sibori is updated by the time
				// tab 0 is shown and setJyogaiKoteiSetting runs.
				commit();
				Top.jtp.setSelectedIndex(0);
				SimViews.opeSouthPanel.setJyogaiKoteiSetting();
			} else if (e.getSource() == cancel) {
				// The flag is false only while the tab switches, so any commit() call made during
				// that switch leaves the global sibori as it was; restoring it keeps later OK
				// clicks working.
				commit = false;
				Top.jtp.setSelectedIndex(0);
				commit = true;
			} else if (e.getSource() == allDispOut) {
				// Index 6 matches the seventh bui label; every item the table model now holds is
				// added to that out set, and the combo moves to index 1 only if something was
				// added.
				Set<String> paramOutSet = sibori.getOutSets()[6];
				CharmModel model = (CharmModel) MHGlobal.charmTable.getModel();
				JComboBox jyogaiComboBox = combos.getParamCombos()[6];

				Set<String> items = model.getItemSet();
				if (!items.isEmpty()) {
					paramOutSet.addAll(items);
					jyogaiComboBox.setSelectedIndex(1);
				}
				update();
			} else if (e.getSource() == allDispCheck) {
				Set<String> paramOutSet = sibori.getOutSets()[6];
				CharmModel model = (CharmModel) MHGlobal.charmTable.getModel();
				JComboBox jyogaiComboBox = combos.getParamCombos()[6];

				Set<String> items = model.getItemSet();
				// Removes only what the table now holds; the combo returns to index 0 once no item
				// is left in the set.
				paramOutSet.removeAll(items);

				if (paramOutSet.isEmpty()) {
					jyogaiComboBox.setSelectedIndex(0);
				}
				update();
			} else if (e.getSource() == initButton) {

				// clearAll resets the filter inputs with allupdating set, then the sibori and
				// combos are cleared, so the single update() at the end is the one refresh.
				clearAll();
				sibori.clear();
				combos.clear();
				update();
			} else if (e.getSource() == up) {
				Charm cm = MHGlobal.charmTable.getSelectedCharm();
				if (cm == null)
					return;

				// up, down and remove return an index that is reselected only when not negative.
				// dispButton enables up and down only while the table shows the whole list, so
				// list positions equal table rows.
				int idx = MHMaster.ALLCHARM.up(cm);
				// Each change is stored before update() rebuilds the table, and the selection is
				// set after, on the refreshed rows.
				MHMaster.ALLCHARM.store();
				update();
				if (idx >= 0)
					MHGlobal.charmTable.changeSelection(idx, 1, false, false);
			} else if (e.getSource() == down) {
				Charm cm = MHGlobal.charmTable.getSelectedCharm();
				if (cm == null)
					return;

				int idx = MHMaster.ALLCHARM.down(cm);
				MHMaster.ALLCHARM.store();
				update();
				if (idx >= 0)
					MHGlobal.charmTable.changeSelection(idx, 1, false, false);
			} else if (e.getSource() == del) {
				Charm cm = MHGlobal.charmTable.getSelectedCharm();
				if (cm == null)
					return;

				int idx = MHMaster.ALLCHARM.remove(cm);
				MHMaster.ALLCHARM.store();
				update();
				if (idx >= 0)
					MHGlobal.charmTable.changeSelection(idx, 1, false, false);
			} else if (e.getSource() == regist) {
				// A null from getInputCharm means nothing was entered, and then nothing is stored.
				Charm cm = getInputCharm();
				if (cm != null) {
					int idx = MHMaster.ALLCHARM.add(cm);
					MHMaster.ALLCHARM.store();
					update();
					if (idx >= 0)
						MHGlobal.charmTable.changeSelection(idx, 1, false, false);
				}
			} else if (e.getSource() == sort) {
				MHMaster.ALLCHARM.sort();
				MHMaster.ALLCHARM.store();
				update();
				// Row 0 is selected only when the list is not empty, so an empty table gets no
				// selection call.
				if (MHMaster.ALLCHARM.size() > 0)
					MHGlobal.charmTable.changeSelection(0, 1, false, false);
			}

		} catch (Exception ex) {
			// Any failure here is printed and the panel stays as it was, without further handling.
			ex.printStackTrace();
		}
	}

	public void dispButton() {
		CharmTable ct = MHGlobal.charmTable;
		int selectedRow = ct.getSelectedRow();
		int rowCount = ct.getRowCount();

		// Up and down are disabled while the table shows fewer rows than the full list. For
		// example, with 10 charms and 9 visible rows, 10 > 9, so both stay off, because a filtered
		// row index does not match a list position.
		if (selectedRow < 0 || MHMaster.ALLCHARM.size() > rowCount) {
			up.setEnabled(false);
			down.setEnabled(false);
		} else {
			up.setEnabled(selectedRow > 0);
			down.setEnabled(selectedRow >= 0 && selectedRow < rowCount - 1);
		}
		del.setEnabled(selectedRow >= 0);
		if (MHMaster.ALLCHARM.size() > rowCount) {
			sort.setEnabled(false);
		} else {
			sort.setEnabled(rowCount > 0);
		}

	}

	/**
	 * Builds a charm from the right-hand inputs. Each skill row yields a {kei index, point} pair
	 * only when its name is in MHMaster.KEI_NAME and its point is an Integer.
	 */
	private Charm getInputCharm() {
		String name = (String) charmName.getSelectedItem();
		int slot = (Integer) charmSlot.getSelectedItem();

		List<int[]> keiList = new ArrayList<int[]>();
		// One skill row is read for each charmSkill and charmPoint combo pair.
		for (int i = 0; i < charmSkill.length; i++) {
			String s = (String) charmSkill[i].getSelectedItem();
			int kIdx = MHMaster.KEI_NAME.indexOf(s);
			if (kIdx >= 0) {
				Object ps = charmPoint[i].getSelectedItem();
				if (ps instanceof Integer) {
					keiList.add(new int[] { kIdx, (Integer) ps });
				}
			}
		}

		// Example: slot 0 with both rows blank returns null; slot 0 with one valid row, or slot 2
		// with no rows, yields a charm.
		if (slot == 0 && keiList.isEmpty()) { // どっちも空
			return null;
		} else {
			Charm result = new Charm(slot);
			result.name = name;
			// Pairs keep combo row order; init() runs after name and keis are set.
			result.setKeis(keiList.toArray(new int[0][0]));
			result.init();
			return result;
		}
	}

	/**
	 * Default true; only the cancel branch clears it, and only for the moment of its tab switch.
	 */
	private boolean commit = true;

	public void commit() {
		if (commit) {
			MHGlobal.PARAM.sibori.set(sibori);
		}
	}

	private void clearAll() {
		// Each setSelectedIndex below can fire the combo's ActionListener, and the flag makes
		// ComboChangeListener skip its update; callers run update() once afterwards.
		allupdating = true;

		freeText.setText("");
		keiKenCombo.setSelectedIndex(0);
		keiGunCombo.setSelectedIndex(0);
		slotCombo.setSelectedIndex(0);

		allupdating = false;
	}

	/**
	 * updateに連鎖しないためのフラグ<br>
	 * 一括処理時に使う
	 */
	boolean allupdating = false;

	////////////////////////////////////////////////////////////////////////////////////////
	// listener classes
	////////////////////////////////////////////////////////////////////////////////////////
	private class ComboChangeListener extends MHEventListener {
		@Override
		public void exActionPerformed(ActionEvent e) {
			// Skips while a bulk reset is running; otherwise every selection change refreshes the
			// table.
			if (allupdating)
				return;
			update();
		}
	}

	private class TextKeyListener implements KeyListener {
		@Override
		public void keyPressed(KeyEvent keyevent) {

		}

		@Override
		public void keyReleased(KeyEvent e) {
			try {
				int keyCode = e.getKeyCode();
				// Only Enter, Delete, Backspace, V and X trigger a refresh on key release, so
				// other typed characters show up in the table after one of these or a combo
				// change.
				if (keyCode == KeyEvent.VK_ENTER || keyCode == KeyEvent.VK_DELETE || keyCode == KeyEvent.VK_BACK_SPACE || keyCode == KeyEvent.VK_V || keyCode == KeyEvent.VK_X) {
					update();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		@Override
		public void keyTyped(KeyEvent keyevent) {

		}
	}

	////////////////////////////////////////////////////////////////////////////////////////
	// 右クリックのやつ
	////////////////////////////////////////////////////////////////////////////////////////
	private class MigiClick extends MHEventListener {
		private JPopupMenu jpm;

		private JMenuItem clear;
		private JMenuItem allClear;// すべてクリア
		private JComponent[] target;

		/**
		 * The empty array still passes the null check in exMouseReleased, so the "クリア" item
		 * appears, and exActionPerformed returns early for it.
		 */
		public MigiClick() {
			this(new JComponent[0]);
		}

		public MigiClick(JComponent... target) {
			this.target = target;
			clear = new JMenuItem("クリア");
			clear.addActionListener(this);

			allClear = new JMenuItem("全てクリア");
			allClear.addActionListener(this);
		}

		@Override
		public void exMouseReleased(MouseEvent e) {
			if (SwingUtilities.isRightMouseButton(e)) {
				// A new popup is built on each right-button release, while the two menu items and
				// their listeners are reused.
				jpm = new JPopupMenu();
				if (target != null) {
					jpm.add(clear);
				}
				jpm.add(allClear);
				jpm.show(e.getComponent(), e.getX(), e.getY());
			}
		}

		@Override
		public void exActionPerformed(ActionEvent e) {
			if (e.getSource().equals(clear)) { // Clearが押された場合
				if (target.length == 0) {
					return;
				}
				// Text fields are emptied and combos go back to index 0, the blank entry in every
				// combo this listener is given.
				for (JComponent comp : target) {
					if (comp instanceof JTextField) {
						((JTextField) comp).setText("");
					} else if (comp instanceof JComboBox) {
						((JComboBox) comp).setSelectedIndex(0);
					}
				}
				update();
			} else if (e.getSource().equals(allClear)) {
				// Clears every filter input of the middle panel; unlike the init button, the
				// sibori and combos are left as they are.
				clearAll();
				update();
			}
		}
	}
}

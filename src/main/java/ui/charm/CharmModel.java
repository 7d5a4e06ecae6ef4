/*
 * Supplies the rows of a Swing table of charms. setData must run before any cell is read: it keeps
 * the CharmBlock used for row count and getValue, and builds a parallel Object array for the
 * cells. Each row holds an include checkbox, the slot count, skill name and value pairs, and the
 * odds text. getItemSet returns the sorted save strings of every charm held.
 */
package ui.charm;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JCheckBox;
import javax.swing.table.AbstractTableModel;

import mhp2g.SearchParam;

import parser.Charm;
import parser.CharmBlock;
import parser.MHMaster;

/**
 * お守り設定時のお守り情報モデルクラス
 */
public class CharmModel extends AbstractTableModel {
  private static final long serialVersionUID = 1L;
  /**
   * Starts empty so that getRowCount returns 0 and getValueAt is not asked for a row while data is
   * still null.
   */
  private CharmBlock results = new CharmBlock();
  private Object[][] data = null;

  /**
   * There are seven columns: setData writes the skill pairs into indexes 2 to 5 and the odds into
   * the last one.
   */
  public static final ColumnContext[] columnArray = {
      new ColumnContext("お守り", JCheckBox.class),
      new ColumnContext("ｽﾛ", Integer.class),
      new ColumnContext("スキル系統", String.class),
      new ColumnContext("値", Integer.class),
      new ColumnContext("スキル系統", String.class),
      new ColumnContext("値", Integer.class),
      new ColumnContext("入手確率／乱数テーブル", String.class) };

  @Override
  public Class<?> getColumnClass(int modelIndex) {
    return columnArray[modelIndex].columnClass;
  }

  @Override
  public String getColumnName(int modelIndex) {
    return columnArray[modelIndex].columnName;
  }

  @Override
  public int getColumnCount() {
    return columnArray.length;
  }

  @Override
  public int getRowCount() {
    return results.size();
  }

  @Override
  public Object getValueAt(int row, int col) {
    return data[row][col];
  }

  public Charm getValue(int row) {
    return results.get(row);
  }

  private static class ColumnContext {
    public final String columnName;
    public final Class<?> columnClass;

    public ColumnContext(String columnName, Class<?> columnClass) {
      this.columnName = columnName;
      this.columnClass = columnClass;
    }
  }

  /**
   * お守りデータリストをセットする
   * 
   * @param results
   *          データリスト
   * @param param
   *          シミュレーションパラメータ
   */
  public void setData(CharmBlock results, SearchParam param) {
    this.results = results;
    // Charms whose save strings are in the set at index 6 of getOutSets() start unchecked, and
    // every other charm's checkbox is selected.
    Set<String> outSet = param.sibori.getOutSets()[6];

    List<Object[]> tableDataList = new ArrayList<Object[]>();
    for (Charm cm : results) {
      // テーブルデータ行
      Object[] o = new Object[columnArray.length];
      // お守り名
      JCheckBox c = new JCheckBox(cm.name);
      c.setSelected(!outSet.contains(cm.getSaveString()));
      // idx moves across the row and is 2 after the checkbox and slot, and each skill pair takes
      // two more columns. A charm with one skill fills columns 2 and 3 and leaves 4 and 5 null.
      int idx = 0;
      o[idx++] = c;

      // スロット
      o[idx++] = cm.slot;

      // スキル
      if (param.siboParam.isSelectKei()) {
        int[][] keis = cm.getSiboKeis(param.siboParam.kei);
        for (int j = 0; j < keis.length; j++) {
          int[] ks = keis[j];
          o[idx++] = new StringBuilder(" ").append(MHMaster.KEI_NAME.get(ks[0])).toString();
          o[idx++] = ks[1];
        }
      } else {
        int[][] keis = cm.keis;
        for (int j = 0; j < keis.length; j++) {
          int[] ks = keis[j];
          o[idx++] = new StringBuilder(" ").append(MHMaster.KEI_NAME.get(ks[0])).toString();
          o[idx++] = ks[1];
        }
      }
      // 入手確率
      o[columnArray.length - 1] = cm.getOddsString();

      tableDataList.add(o);
    }
    // Rows keep the order of results, so row n of data and getValue(n) describe the same charm.
    this.data = tableDataList.toArray(new Object[0][0]);
  }

  /**
   * データリストに含まれるお守りのSaveStringセットを取得する
   * 
   * @return お守りのSaveStringセット
   */
  public Set<String> getItemSet() {
    // TreeSet sorts the strings and drops duplicates.
    Set<String> result = new TreeSet<String>();
    for (Charm cm : results) {
      result.add(cm.getSaveString());
    }
    return result;
  }
}

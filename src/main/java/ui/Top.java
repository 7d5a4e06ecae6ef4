/*
 * Builds the main window, a tabbed pane holding the simulator, four settings panels and the my-set
 * view, and saves state whenever tabs are switched or the window closes. The static page field
 * keeps the index of the tab last shown. On each tab change the listener commits or saves the tab
 * being left, then prepares the tab being entered, then calls MHSave.save().
 */
package ui;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.charm.CharmTablePanel;
import ui.deco.DecoTablePanel;
import ui.fix.KoteiTablePanel;
import ui.set.MysetViews;
import ui.sibo.JyogaiTablePanel;
import ui.sim.SimViews;
import ui.sim.Size;

import util.MHGlobal;
import util.MHMyset;
import util.MHSave;

public class Top extends JFrame implements WindowListener {
  private static final long serialVersionUID = 1L;

  public static JTabbedPane jtp;
  public static boolean isInMyset = false;

  public Top() {
    super("頑張って作ったモンハンシミュレータ for MHP3　ver.0.9.5");
    super.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    Size.setSize(this);
    ImageIcon icon = new ImageIcon(this.getClass().getClassLoader()
        .getResource("icn.jpg"));
    super.setIconImage(icon.getImage());
    jtp = new JTabbedPane();
    // Tabs are added as indexes 0 to 5, and both switches in TabChangeListener depend on that
    // order, so reordering the tabs here means changing those cases too.
    jtp.addTab("シミュレータ", SimViews.simView);
    jtp.addTab("除外装備設定", new JyogaiTablePanel());
    jtp.addTab("固定装備設定", new KoteiTablePanel());
    jtp.addTab("装飾品除外設定", new DecoTablePanel());
    jtp.addTab("お守り設定", new CharmTablePanel());
    jtp.addTab("マイセット", MysetViews.mysetMainPane);
    jtp.addChangeListener(new TabChangeListener());
    jtp.setBorder(new EmptyBorder(0, 0, 0, 0));
    add(jtp);
    addWindowListener(this);
  }

  /**
   * Index of the tab shown before the current change event. It starts at 0, the simulator tab,
   * which has nothing to commit when it is left.
   */
  public static int page = 0;

  private class TabChangeListener implements ChangeListener {
    @Override
    public void stateChanged(ChangeEvent e) {
      try {
        // ChangeEvent does not carry the previous index, so page still names the tab being left
        // here. For example, moving from tab 2 to tab 4 commits koteiSiteiPanel before
        // charmSiteiPanel is initialised.
        switch (page) {
        case 1:
          MHGlobal.jyogaiSiteiPanel.commit();
          break;
        case 2:
          MHGlobal.koteiSiteiPanel.commit();
          break;
        case 3:
          MHGlobal.decoSiteiPanel.commit();
          break;
        case 4:
          MHGlobal.charmSiteiPanel.commit();
          break;
        case 5:
          MHMyset.save();
          break;
        }
        // This must be updated after the commit switch and before the init switch, or the next
        // change would commit the wrong panel.
        page = jtp.getSelectedIndex();
        switch (page) {
        case 0:
          SimViews.opeSouthPanel.updateJyogaiKoteiCombo();
          break;
        case 1:
          MHGlobal.jyogaiSiteiPanel.init();
          break;
        case 2:
          MHGlobal.koteiSiteiPanel.init();
          break;
        case 3:
          MHGlobal.decoSiteiPanel.init();
          break;
        case 4:
          MHGlobal.charmSiteiPanel.init();
          break;
        case 5:
          MHMyset.restoreText();
          break;
        }
        // Runs after every tab change, once the outgoing panel's edits have been committed.
        MHSave.save();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  @Override
  public void windowOpened(WindowEvent e) {
    try {
       SimViews.mainPanel.dispManual(true);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void windowActivated(WindowEvent e) {
  }

  @Override
  public void windowClosed(WindowEvent e) {
  }

  @Override
  public void windowClosing(WindowEvent e) {
    try {
      // JFrame runs its close operation only after the closing listeners return, so this save
      // finishes before EXIT_ON_CLOSE ends the program. The tab open at that moment is not
      // committed first.
      MHSave.save();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void windowDeactivated(WindowEvent e) {
  }

  @Override
  public void windowDeiconified(WindowEvent e) {
  }

  @Override
  public void windowIconified(WindowEvent e) {
  }
}

/*
 * Holds application-wide state: the current SearchParam, the thread pool, the result queue, and
 * the charm and filter panels, which stay null until they are assigned from outside this class.
 */
package util;

import mhp2g.MHResultQueue;
import mhp2g.SearchParam;

import thread.MHThreadPool;

import ui.charm.CharmSiteiPanel;
import ui.charm.CharmTable;
import ui.deco.DecoTablePanel;
import ui.fix.KoteiTablePanel;
import ui.sibo.JyogaiTablePanel;

public class MHGlobal {
	/** 利用者の現在の設定 */
	public static final SearchParam PARAM = new SearchParam();
	public static final MHThreadPool threadPool = new MHThreadPool();
	public static final MHResultQueue resQueue = new MHResultQueue();
	public static CharmSiteiPanel charmSiteiPanel;
	public static CharmTable charmTable;
	public static JyogaiTablePanel jyogaiSiteiPanel;
	public static KoteiTablePanel koteiSiteiPanel;
	public static DecoTablePanel decoSiteiPanel;
}

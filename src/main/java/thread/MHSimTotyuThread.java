/*
 * Shows interim search results while an MHSimThread runs, pulling batches from MHGlobal.resQueue
 * into the result table and updating a count message. It first waits up to 300 ms, so a search
 * that finishes within that time never has its table cleared here. When the loop ends, whether by
 * cancel or because the search finished, the table model's fix is called.
 */
package thread;

import mhp2g.MHResults;

import ui.sim.ResultEquipModel;
import ui.sim.SimViews;

import util.MHGlobal;

public class MHSimTotyuThread extends MHThread
{
	private MHSimThread mhst = null;
	private boolean running = false;
	private volatile boolean tyudan = false;
	
	public MHSimTotyuThread(MHSimThread mhst) {
		this.mhst = mhst;
	}
	
	public void runThread()
	{
		running = true;
		for (int i = 0; i < 3; i++) {
			if (tyudan || !mhst.isRunning()) { break; }
			try { sleep(100); } catch (InterruptedException e) { }
		}

		if (!tyudan && mhst.isRunning()) {
			MHResults res = new MHResults();
			res.resetComparater();
			SimViews.resultEquipPanel.table.clearSelection();
			SimViews.resultEquipPanel.table.updateTable( res );
			if ( SimViews.resultEquipPanel.table.getRowCount() > 0 ) {
				SimViews.resultEquipPanel.table.changeSelection( 0, 0, false,false);
			}
		}
		
		while (!tyudan && mhst.isRunning()) {
			MHResults totyuResults = MHGlobal.resQueue.getResult();
			if ( totyuResults.size() > 0 ) {
				// The selected row is remembered and restored after appending, or row 0 is
				// selected if none was.
				int idx = SimViews.resultEquipPanel.table.getSelectedRow();
				if ( SimViews.resultEquipPanel.table.getRowCount() > 0 ) {
					SimViews.resultEquipPanel.table.isStopTama = true;
				}
				SimViews.resultEquipPanel.table.addTable( totyuResults );
				if ( SimViews.resultEquipPanel.table.getRowCount() > 0 ) {
					SimViews.resultEquipPanel.table.changeSelection( idx < 0 ? 0 : idx, 0, false,false);
				}
				SimViews.resultEquipPanel.table.isStopTama = false;
				if (tyudan || !mhst.isRunning()) { break; }
			}
			SimViews.opeCenterPanel.setMessage( "検索中... " + SimViews.resultEquipPanel.table.getRowCount() + "件", !tyudan );
			for (int i = 0; i < 10; i++) {
				try {
					if (tyudan || !mhst.isRunning()) { break; }
					sleep(100);
					// An empty batch ends the wait after one 100 ms sleep, while a non-empty one
					// waits up to a second before polling again.
					if (totyuResults.size() == 0) { break; }
				} catch (InterruptedException ex) { }
			}
			if (tyudan) { break; }
		}
		((ResultEquipModel)SimViews.resultEquipPanel.table.getModel()).fix();
		running = false;
	}

	public void cancel()
	{
		tyudan = true;
		MHGlobal.resQueue.clear();
	}
	public boolean isRunning()
	{
		return running;
	}
}

/*
 * Runs one equipment search and shows its final results. execute clears the shared result queue,
 * runs an MHSimulator on a fresh copy of param for each weapon slot value to try, keeps the first
 * non-empty result and writes counts and timing to the message panel. Unless cancelled, runThread
 * then has the thread pool cancel the interim-update thread and wait, replaces the result table
 * and saves. isRunning turns false as soon as cancel is called, and MHSimTotyuThread polls it to
 * know when to stop.
 */
package thread;

import java.util.ArrayList;
import java.util.List;

import mhp2g.MHResults;
import mhp2g.SearchParam;
import mhp2g.search.MHSimulator;

import parser.Skill;

import ui.sim.SimViews;

import util.MHGlobal;
import util.MHSave;

public class MHSimThread extends MHThread
{

	private SearchParam param;
	private SearchParam checkParam = null;
	private List<Skill> skillList = new ArrayList<Skill>();
	private MHSimulator sim = null;
	private volatile boolean tyudan = false;
	private boolean running = false;

	public MHSimThread(SearchParam param)
	{
		this.param = param;
	}
	public void runThread()
	{
		running = true;
		MHResults results = execute();
					
		if ( tyudan || results == null ) {
			return;
		} else {
			MHGlobal.threadPool.cancelSimTotyuThreadAndWait();
			SimViews.resultEquipPanel.table.clearSelection();
			SimViews.resultEquipPanel.table.updateTable( results );
			if ( SimViews.resultEquipPanel.table.getRowCount() > 0 ) {
				SimViews.resultEquipPanel.table.changeSelection( 0, 0, false,false);
			}
			MHSave.save();
			SimViews.opeNorthPanel.search.setVisible( true );
			SimViews.opeNorthPanel.tyudan.setVisible( false );
		}
		running = false;
	}
	public void cancel()
	{
		param.ganba = 0;
		if (checkParam != null) {
			checkParam.ganba = 0;
		}
		tyudan = true;
	}
	public boolean isRunning()
	{
		// Reports false once cancelled, even while execute is still returning, so threads polling
		// this one stop at the cancel.
		if (tyudan || !running) {
			return false;
		}
		return true;
	}
	
	public List<Skill> getSkillList()
	{
		return new ArrayList<Skill>( skillList );
	}
	
	private final MHResults execute() {
		MHGlobal.resQueue.clear();
		MHResults results = null;

		long start = System.currentTimeMillis();

		boolean isDame = false;

		// -2: try each weapon slot setting in turn until one gives results
		int[] bslo;
		if (param.autoSearch == -2) {
			bslo = new int[] {-1, 0, 1, 2, 3};
		} else {
			bslo = new int[] {param.autoSearch};
		}

		// Stops at the first setting with results. With autoSearch -2, if -1 and 0 give none but 1
		// does, the results are tagged with bslo 1 and settings 2 and 3 are never tried; if all
		// five give none, the last empty results are kept.
		for( int buslo : bslo ) {
			// A new copy for each attempt means each buslo value starts from param, and cancel
			// reaches the attempt in progress through checkParam.
			checkParam = param.getCopyInstance();
			checkParam.buslo = buslo;
			sim = new MHSimulator( checkParam );
			results = sim.exec();
			if ( results.size() > 0 ) {
				results.setAuto( param.autoSearch == -2 );
				results.setBslo( buslo );
				break;
			}
		}

		
		if ( isDame ) {
			SimViews.opeCenterPanel.setMessage( "これ以上頑張れません。", true );
			SimViews.opeCenterPanel.addMessage( "", true );
			SimViews.opeCenterPanel.addMessage( "対象" + sim.対象, true );
			SimViews.opeCenterPanel.addMessage( "探索" + sim.探索, true );
		} else {
			// cancel zeroes ganba on param (this thread's own copy) and on checkParam, so the
			// remaining weapon-slot settings stop at once and this branch reports the cancel.
			if ( param.ganba == 0 ) {
				SimViews.opeCenterPanel.setMessage( "中断しました。", true );
				SimViews.opeCenterPanel.addMessage( "", true );
				SimViews.opeCenterPanel.addMessage( "対象" + sim.対象, true );
				SimViews.opeCenterPanel.addMessage( "探索" + sim.探索, true );
			} else {
				SimViews.opeCenterPanel.setMessage( "対象" + sim.対象, true );
				SimViews.opeCenterPanel.addMessage( "探索" + sim.探索, true );
			}
		}

		long end = System.currentTimeMillis();
				
		SimViews.opeCenterPanel.addMessage( "検索完了" + (end - start) + "ミリ秒", true  );
		SimViews.opeCenterPanel.addMessage( "結果" + results.size() + "件", true );
		
		// The automatic-search line appears only in the -2 mode and only when something was found.
		if ( results.isAuto() && results.size() > 0 ) {
			if ( results.isDecoSearch() ) {
				SimViews.opeCenterPanel.addMessage( "自動検索【武器スロ" + results.getDispBslo() + "】", true );
			} else {
				SimViews.opeCenterPanel.addMessage( "自動検索【装飾品なし】", true );
			}
		}

		SimViews.opeCenterPanel.addMessage( "", true );

		return results;
	}

}

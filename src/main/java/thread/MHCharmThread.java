/*
 * Searches for charms that let the current SearchParam give results, and lists one result set for
 * each kept charm. A first MHSimulator run over the getKainuki charm list decides whether any
 * charm can work; if none does, it reports zero results and stops. Otherwise it walks a
 * CharmBlock, simulating one charm at a time and pruning the block after each outcome with
 * removeJyoui or removeKai. Kept results are ordered with OmaCompare, shown in the charm table and
 * then saved. cancel may be called from another thread and is checked between charms.
 */
package thread;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import mhp2g.MHResults;
import mhp2g.SearchParam;
import mhp2g.search.MHSimulator;

import parser.Charm;
import parser.CharmBlock;
import parser.MHMaster;
import parser.Skill;

import ui.sim.SimViews;

import util.MHGlobal;
import util.MHSave;

public class MHCharmThread extends MHThread
{
	private SearchParam param;

	/**
	 * Orders kept charms for display: more slots first, then charms whose keis is empty, then
	 * fewer keis entries, then the first entry's two values in ascending order, then the second
	 * entry's when both charms have at least two. For example, a charm with slot 3 comes before
	 * one with slot 1 whatever their keis.
	 */
	private class OmaCompare implements Comparator<Charm>{
		public int compare(Charm o1, Charm o2) {
			if (o1.slot > o2.slot) return -1;
			if (o1.slot < o2.slot) return 1;
			if (o1.keis.length == 0) return -1;
			if (o2.keis.length == 0) return 1;
			if (o1.keis.length < o2.keis.length) return -1;
			if (o1.keis.length > o2.keis.length) return 1;
			if (o1.keis[0][0] < o2.keis[0][0]) return -1;
			if (o1.keis[0][0] > o2.keis[0][0]) return 1;
			if (o1.keis[0][1] > o2.keis[0][1]) return 1;
			if (o1.keis[0][1] < o2.keis[0][1]) return -1;
			// The lengths are equal by this point, so o2 also has a second entry.
			if (o1.keis.length >= 2) {
				if (o1.keis[1][0] < o2.keis[1][0]) return -1;
				if (o1.keis[1][0] > o2.keis[1][0]) return 1;
				if (o1.keis[1][1] > o2.keis[1][1]) return 1;
				if (o1.keis[1][1] < o2.keis[1][1]) return -1;
			}
			return -1;
		}
	}

	private SearchParam checkParam = null;
	private List<Skill> skillList = new ArrayList<Skill>();
	private MHSimulator sim = null;
	private volatile boolean tyudan = false;
	private boolean running = false;
	private MHResults results;

	public MHCharmThread(SearchParam param)
	{
		this.param = param;
	}
	public void runThread()
	{
		running = true;

		long start = System.currentTimeMillis();
		
		results = new MHResults();
		results.resetComparater();
		SimViews.resultEquipPanel.cTable.clearSelection();
		SimViews.resultEquipPanel.cTable.updateTable( results );
		SimViews.resultEquipPanel.charmTableOn();
		// Every simulator in this run gets this copy, and cancel zeroes ganba on it while leaving
		// param as it is.
		checkParam = param.getCopyInstance();

		SimViews.opeCenterPanel.addMessage( "■お守り検索開始", true );
		
		long searchCount = 0;
		long targetCount = 0;
		List<Charm> maxCharmList = MHMaster.EXISTSCHARM.subsetForOmaSearch( param ).getKainuki().getCharms();
		targetCount = maxCharmList.size();
		sim = new MHSimulator( checkParam, maxCharmList );
		searchCount++;
		MHResults checkResults = sim.exec();
		if (checkResults.size() == 0) {
			SimViews.resultEquipPanel.cTable.updateTable( checkResults );
			MHSave.save();
			SimViews.opeNorthPanel.search.setVisible( true );
			SimViews.opeNorthPanel.tyudan.setVisible( false );
			long end = System.currentTimeMillis();
			SimViews.opeCenterPanel.addMessage( "対象" + targetCount, true );
			SimViews.opeCenterPanel.addMessage( "探索1", true  );
			SimViews.opeCenterPanel.addMessage( "完了：" + (end - start) + "ミリ秒", true );
			SimViews.opeCenterPanel.addMessage( "結果0件", true );
			running = false;
			return;
		}

		
		// The block is fetched again from param. searchCharmList is read here while removals go
		// through cb, so the loop ends only when that list shrinks along with cb or when cancel
		// sets tyudan.
		CharmBlock cb = MHMaster.EXISTSCHARM.subsetForOmaSearch( param ).getSortedTyofukuNuki();
		targetCount = cb.size();

		List<Charm> searchCharmList = cb.getCharms();
		Map<Charm, MHResults> resultMap = new HashMap<Charm, MHResults>();
		
		
		while (searchCharmList.size() > 0 && !tyudan) {
			// Takes the middle charm: with 5 left it tests index 2, and with 1 left it tests index
			// 0.
			int searchIndex = searchCharmList.size() / 2;
			Charm c = searchCharmList.get( searchIndex );
			List<Charm> cl = new ArrayList<Charm>();
			cl.add( c );
			sim = new MHSimulator( checkParam, cl );
			MHResults res = sim.exec();
			searchCount++;
			if (res.size() > 0) {
				List<Charm> removeList = new ArrayList<Charm>();
				// A charm newly found to work replaces earlier kept charms for which c.isKai
				// holds. They are collected first because removing from a HashMap while looping
				// over its keySet would throw ConcurrentModificationException.
				for ( Charm charm : resultMap.keySet() ) {
					if (c.isKai( charm )) {
						removeList.add( charm );
					}
				}
				for ( Charm removeCharm : removeList ) {
					resultMap.remove( removeCharm );
				}
				// The entry is keyed by the charm of the first result, which need not be c.
				resultMap.put( res.get( 0 ).getCharm(), res );
				cb.removeJyoui( c );
			} else {
				cb.removeKai( c );
			}
			cb.remove( c );
		}
		// A TreeMap with OmaCompare gives the display order, since the HashMap above keeps none.
		Map<Charm, MHResults> sortedMap = new TreeMap<Charm, MHResults>( new OmaCompare() );
		sortedMap.putAll( resultMap );
		for ( MHResults res : sortedMap.values() ) {
			res.get( 0 ).param.ganba = MHGlobal.PARAM.ganba;
			results.add( res );
		}
		
		SimViews.resultEquipPanel.cTable.updateTable( results );
		if ( SimViews.resultEquipPanel.cTable.getRowCount() > 0 ) {
			SimViews.resultEquipPanel.cTable.changeSelection( 0, 0, false,false);
		}
		
		MHSave.save();

		long end = System.currentTimeMillis();
		
		if (tyudan) {
			SimViews.opeCenterPanel.addMessage( "中断しました。", true );
		}
		SimViews.opeCenterPanel.addMessage( "対象" + targetCount, true );
		SimViews.opeCenterPanel.addMessage( "探索" + searchCount, true );
		SimViews.opeCenterPanel.addMessage( "完了：" + (end - start) + "ミリ秒", true );
		SimViews.opeCenterPanel.addMessage( "結果" + results.size() + "件", true );
		SimViews.opeNorthPanel.search.setVisible( true );
		SimViews.opeNorthPanel.tyudan.setVisible( false );
		running = false;
	}
	public void cancel()
	{
		if (checkParam != null) {
			checkParam.ganba = 0;
		}
		tyudan = true;
	}
	public boolean isRunning()
	{
		return running;
	}

	public List<Skill> getSkillList()
	{
		return new ArrayList<Skill>( skillList );
	}

}

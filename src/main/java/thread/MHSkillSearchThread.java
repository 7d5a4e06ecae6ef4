/*
 * Finds which of param's other skills can be added to the current skill set and still give
 * results. A base run on the copy from getSkillCheckInstance must succeed first; otherwise only
 * the timing is reported. Each candidate skill is then tried as one extra skill in a new
 * MHSimulator run, and each one that gives results is listed in the message panel and collected
 * for getSkillList, which returns a copy. cancel is checked before each candidate.
 */
package thread;

import java.util.ArrayList;
import java.util.List;

import mhp2g.MHResults;
import mhp2g.SearchParam;
import mhp2g.search.MHSimulator;

import parser.Charm;
import parser.MHMaster;
import parser.Skill;

import ui.sim.SimViews;

public class MHSkillSearchThread extends MHThread {

	private SearchParam param;
	private SearchParam checkParam = null;
	private List<Skill> skillList = new ArrayList<Skill>();
	private boolean allCharm;
	private boolean running = false;
	private volatile boolean tyudan = false;
	
	public MHSkillSearchThread(SearchParam param, boolean allCharm) {
		this.param = param;
		this.allCharm = allCharm;
	}
	
	public void runThread() {
		running = true;

		// A fresh list for each run, so skills found by an earlier run are not returned.
		skillList = new ArrayList<Skill>();
		
		long start = System.currentTimeMillis();
		
		SimViews.opeCenterPanel.setMessage( "■追加スキル検索開始", true );

		checkParam = param.getSkillCheckInstance();
		MHSimulator checkMhs;
		List<Charm> maxCharmList = null;
		if (allCharm) {
			maxCharmList = MHMaster.EXISTSCHARM.subsetForOmaSearch( checkParam ).getKainuki().getCharms();
			checkMhs = new MHSimulator(checkParam, maxCharmList);
		} else {
			checkMhs = new MHSimulator(checkParam);
		}
		MHResults checkRes = checkMhs.exec();
		if (checkRes.size() == 0) {
			long end = System.currentTimeMillis();
			SimViews.opeCenterPanel.addMessage( "■完了：" + (end - start) + "ミリ秒", true );
			SimViews.opeCenterPanel.addMessage( "", true );
			SimViews.opeNorthPanel.search.setVisible( true );
			SimViews.opeNorthPanel.tyudan.setVisible( false );
			running = false;
			return;
		}
		
		List<Skill> checkSkills = param.getOtherSkills();
		int[] originalSkills = checkParam.getSkills();
		// One extra slot at the end is overwritten for each candidate, so only one skill is added
		// at a time: originals [3, 7] become [3, 7, s.id].
		int[] skills = new int[originalSkills.length + 1];
		final int endSkillsIndex = skills.length - 1;
		System.arraycopy( originalSkills, 0, skills, 0, originalSkills.length );
		for (Skill s : checkSkills) {
			if (tyudan) {
				long end = System.currentTimeMillis();
				SimViews.opeCenterPanel.addMessage( "■中断：" + (end - start) + "ミリ秒", true );
				SimViews.opeCenterPanel.addMessage( "", true );
				running = false;
				return;
			}
			skills[endSkillsIndex] = s.id;
			checkParam.setSkills( skills );
			MHSimulator sim;
			if (allCharm) {
				// With allCharm the charm subset is rebuilt from checkParam after its skills
				// change, so each candidate gets its own charm list.
				maxCharmList = MHMaster.EXISTSCHARM.subsetForOmaSearch( checkParam ).getKainuki().getCharms();
				sim = new MHSimulator(checkParam, maxCharmList);				
			} else {
				sim = new MHSimulator(checkParam);
			}
			MHResults rs = sim.exec();
			if (rs.size() > 0) {
				SimViews.opeCenterPanel.addMessage( s.name, true );
				skillList.add( s );
			}
		}
		long end = System.currentTimeMillis();
		SimViews.opeCenterPanel.addMessage( "■完了：" + (end - start) + "ミリ秒", true );
		SimViews.opeCenterPanel.addMessage( "", true );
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

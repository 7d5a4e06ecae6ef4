/*
 * One skill: its id, name, line index and trigger point.
 */
package parser;

public class Skill {
	public int id;
	public String name;
	/** 系統（MHMaster.KEI_NAME の添字） */
	public int kei;
	public int point;
}

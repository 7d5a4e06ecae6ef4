package util;

public class MHConst {
	public static final String[] SEX_NAME = { "両用", "男", "女" };
	public static final String[] TYPE_NAME = { "両用", "剣士", "ガンナー" };
	/** 部位名（画面の部位順: 頭0 胴1 腕2 腰3 足4 珠5 守6） */
	public static final String[] BUI_NAME = { "頭", "胴", "腕", "腰", "足", "珠", "守" };
	/** 画面の部位順 → 防具のbui（胴0 頭1 腕2 腰3 足4）。入れ替えだけなので逆引きにも使える */
	public static final int[] BUI = { 1, 0, 2, 3, 4 };
}

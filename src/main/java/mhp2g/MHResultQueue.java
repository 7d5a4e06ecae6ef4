/*
 * Buffer shared between threads: the search adds each hit as it is found, and getResult moves
 * everything added so far into a fresh MHResults, all under the queue's lock.
 */
package mhp2g;

import java.util.ArrayList;
import java.util.List;

/** 検索中に見つかった結果を途中表示に渡す */
public class MHResultQueue {
	private final List<MHResult> list = new ArrayList<MHResult>();

	public synchronized void add(MHResult r) {
		list.add(r);
	}

	public synchronized void clear() {
		list.clear();
	}

	public synchronized MHResults getResult() {
		MHResults results = new MHResults();
		list.forEach(results::add);
		list.clear();
		return results;
	}
}

/*
 * Keeps the latest search thread and progress thread; each start cancels both before starting
 * anew, and cancel only signals without waiting.
 */
package thread;

import mhp2g.SearchParam;

/** 実行中の検索スレッド（検索ならその途中表示スレッドも）を持つ */
public class MHThreadPool {
	private MHThread thread;
	private MHSimTotyuThread totyu;

	public void start(MHThread t) {
		cancel();
		thread = t;
		t.start();
	}

	public void startSim(SearchParam param) {
		MHSimThread st = new MHSimThread(param);
		cancel();
		thread = st;
		totyu = new MHSimTotyuThread(st);
		st.start();
		totyu.start();
	}

	public void cancel() {
		if (thread != null) {
			thread.cancel();
		}
		if (totyu != null) {
			totyu.cancel();
		}
	}

	public void cancelSimTotyuThreadAndWait() {
		// Copied to a local so cancel and join act on the same thread even if totyu changes.
		MHSimTotyuThread t = totyu;
		if (t != null) {
			t.cancel();
			try {
				t.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}

/*
 * Thread whose run delegates to runThread, leaving cancel and isRunning to subclasses.
 */
package thread;

public abstract class MHThread extends Thread {
	@Override
	public void run() {
		runThread();
	}

	public abstract void runThread();

	public abstract void cancel();

	public abstract boolean isRunning();
}

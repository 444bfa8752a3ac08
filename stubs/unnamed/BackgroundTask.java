/*
 * Stand-in for the ad service's SDK, which cannot be had: not the real service.
 */
package unnamed;

/**
 * Work that a WorkerThread carries out off the caller's thread.
 */
public abstract class BackgroundTask {

	static void execute(final BackgroundTask owner) throws Exception {
		owner.perform();
	}

	abstract void perform() throws Exception;
}

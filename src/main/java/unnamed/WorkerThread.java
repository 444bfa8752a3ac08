package unnamed;

/**
 * Passes its owner to BackgroundTask.execute on this separate thread.
 */
final class WorkerThread extends Thread {

	private final BackgroundTask owner;

	WorkerThread(final BackgroundTask owner) {
		this.owner = owner;
	}

	public final void run() {
		try {
			BackgroundTask.execute(owner);
		} catch (Exception exp) {
			// failures of the task are ignored
		}
	}
}

/*
 * Base class for objects backed by a native widget that must be created and destroyed on the
 * display thread. The nested runnables wrap the abstract notify methods so they can be passed to
 * syncExec. Both thread helpers cast the toolkit to BBToolkit.
 */
package java.awt;

abstract class Widget {

	public Widget() {
	}

	abstract void _addNotify();

	class AddNotifyRunnable implements Runnable {
		public void run() {
			_addNotify();
		}
	}

	class RemoveNotifyRunnable implements Runnable {
		public void run() {
			_removeNotify();
		}
	}

	boolean isDisplayThread() {
		return ((BBToolkit) getToolkit()).isDisplayThread();
	}

	/**
	 * Blocks the caller until the runnable has run on the display thread.
	 */
	void syncExec(Runnable runnable) {
		((BBToolkit) getToolkit()).getDisplay().syncExec(runnable);
	}

	Toolkit getToolkit() {
		return Toolkit.getDefaultToolkit();
	}

	abstract void _removeNotify();

}

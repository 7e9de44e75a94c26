package java.awt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

/**
 * A Dialog is a Window that is typically used
 * to display transient information. Each Dialog
 * object may be modal or non-modal.
 * A modal Dialog will block input to all other
 * top level windows while it is visible.
 */
public
class Dialog extends Window {
	static final long serialVersionUID = 5920926903803293709L;

	String title;

	boolean resizable, modal;

	/**
	 * Set while a modal show is pending. The nested event loop in setVisible runs, and a caller on
	 * another thread waits, only while this is true, and hiding clears it.
	 */
	transient boolean blockInput;

	/**
	 * Holds the queue whose nested loop serves a modal show made on the dispatch thread, and is
	 * null otherwise. When it is null, hiding notifies the tree lock instead of waking a queue.
	 */
	transient EventQueue blockingEventQueue;

	/**
	 * Construct a new, initially invisible Dialog with the
	 * specified parent dialog, an empty title, and not modal.
	 * 
	 * @param parent -- the Dialog from which the Dialog is to pop up.
	 */
	public Dialog(Dialog parent) {
		this(parent, ""); //$NON-NLS-1$
	}

	/**
	 * Construct a new, initially invisible Dialog with the
	 * specified parent dialog, the specified title, and not modal.
	 * 
	 * @param parent -- the Dialog from which the Dialog is to pop up.
	 * @param title -- the title of the Dialog: shown in the title bar.
	 */
	public Dialog(Dialog parent, String title) {
		this(parent, title, false);
	}

	/**
	 * Construct a new, initially invisible Dialog with the
	 * specified parent dialog, title, and modal status.
	 * 
	 * @param parent -- the Dialog from which the Dialog is to pop up.
	 * @param title -- the title of the Dialog: shown in the title bar.
	 * @param modal -- whether the this Dialog blocks input to other windows while
	 *            it is visible.
	 */
	public Dialog(Dialog parent, String title, boolean modal) {
		super(parent);
		this.title = title;
		this.modal = modal;
		this.resizable = true;
	}

	/**
	 * Construct a new, initially invisible modalless Dialog with the
	 * specified parent frame, an empty title, and not modal.
	 * 
	 * @param parent -- the Frame from which the Dialog is to pop up.
	 */
	public Dialog(Frame parent) {
		this(parent, ""); //$NON-NLS-1$
	}

	/**
	 * Construct a new, initially invisible modalless Dialog with the
	 * specified parent frame, the specified title, and not modal.
	 * 
	 * @param parent -- the Frame from which the Dialog is to pop up.
	 * @param title -- the title of the Dialog: shown in the title bar.
	 */
	public Dialog(Frame parent, String title) {
		this(parent, title, false);
	}

	/**
	 * Construct a new, initially invisible Dialog with the
	 * specified parent frame, an empty title, and the specified
	 * modal status
	 * 
	 * @param parent -- the Frame from which the Dialog is to pop up.
	 * @param modal -- whether the this Dialog blocks input
	 *        to other windows while it is visible.
	 */
	public Dialog(Frame parent, boolean modal) {
		this(parent, "", modal); //$NON-NLS-1$
	}

	/**
	 * Construct a new, initially invisible Dialog with the
	 * specified parent frame, title, and modal status.
	 * 
	 * @param parent -- the Frame from which the Dialog is to pop up.
	 * @param title -- the title of the Dialog: shown in the title bar.
	 * @param modal -- whether the this Dialog blocks input
	 *        to other windows while it is visible.
	 */
	public Dialog(Frame parent, String title, boolean modal) {
		super(parent);
		this.title = title;
		this.modal = modal;
		this.resizable = true;
	}

	/**
	 * The title is applied only when the shell is first created; an existing widget is left
	 * untouched.
	 */
	void _addNotify() {
		if (widget != null) return;
		super._addNotify();
		((Shell)widget).setText(title);
	}

	String classNonlocalizedName() {
		return "dialog"; //$NON-NLS-1$
	}

	Color getDefaultBackground() {
		return SystemColor.control;
	}

	Color getDefaultForeground() {
		return SystemColor.controlText;
	}

	/**
	 * Get the Dialog's title.
	 * 
	 * @return the Dialog's title.
	 * @see #setTitle
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Tests whether or not this is a modal Dialog.
	 * 
	 * @return true if this is modal, false otherwise.
	 * @see #setModal
	 */
	public boolean isModal() {
		return modal;
	}

	/**
	 * Tests if this dialog is resizable or not.
	 * 
	 * @return true if this is a resizable dialog; false otherwise.
	 * @see #setResizable
	 */
	public boolean isResizable() {
		return resizable;
	}

	protected String paramString() {
		return super.paramString()
			 + ",title=" + getTitle() //$NON-NLS-1$
			 + ",modal=" + isModal() //$NON-NLS-1$
			 + ",resizable=" + isResizable(); //$NON-NLS-1$
	}

	/**
	 * Specify if this Dialog is modal.  NOTE: Changing the
	 * modality has no effect when the Dialog is visible().	
	 * 
	 * @param modal -- whether the this Dialog blocks input to other
	 *        windows while it is visible.
	 * @see #isModal
	 */
	public void setModal(boolean modal) {
		this.modal = modal;
	}

	/**
	 * Set whether the dialog is resizable or not. This may 
	 * be initially called before the peer is created and
	 * is recorded. The peer will be disposed and recreated
	 * if the resizability needs changing at a later time.
	 * If the parameter is the same as the current resizability
	 * then this request is ignored and the peer is not disposed.
	 * 
	 * @param resizable -- whether the Dialog is resizable or not.
	 * @see #isResizable
	 */
	public void setResizable(boolean resizable) {
		// An unchanged value returns early so the widget is not rebuilt needlessly.
		if (this.resizable == resizable) return;
		this.resizable = resizable;
		if (widget != null) {
			// The resize bit is read from windowStyle only when the widget is created, so an
			// existing widget has to be rebuilt.
			recreate();
		}
	}

	/**
	 * Set the Dialog's title to the String argument.
	 * 
	 * @param title -- the Dialog's title: displayed in the title bar.
	 * @see #getTitle
	 */
	public synchronized void setTitle(final String title) {
		// Off the display thread, the title change runs synchronously on it, so the field and the
		// shell text are both updated there.
		if (!isDisplayThread()) {
			syncExec(new Runnable() {
				public void run() {
					_setTitle(title);
				}
			});
			return;
		}
		_setTitle(title);
	}
	void _setTitle(String title) {
		this.title = title;
		if (widget != null) 
			((Shell)widget).setText(title);
	}

	/**
	 * Specify if the Dialog should be visible.	
	 * 
	 * @param visible -- true to show; false to hide
	 * @see Window#setVisible
	 */
	public void setVisible(boolean visible) {
		if (!isVisible() && visible) {
			if (!isModal()) {
				blockInput = false;
				super.setVisible(visible);
			} else {
				// a modal dialog blocks until hidden: other threads wait on the
				// tree lock, the dispatch thread keeps dispatching events
				synchronized ( getTreeLock() ) {
					super.setVisible(visible);
					blockInput = true;
					// A thread other than the dispatch thread parks on the tree lock until this
					// dialog is hidden. wait releases the lock, so the hiding thread can take it
					// and call notifyAll, which wakes the callers of every modal dialog; each
					// waits again while its own dialog still blocks. On interrupt the call returns
					// with the dialog still shown.
					if (!EventQueue.isDispatchThread()) {
						try {
							while (blockInput) getTreeLock().wait();
						} catch (InterruptedException ex) {
							ex.printStackTrace();
						}
						return;
					}
					// The dispatch thread cannot block, because that would stop all event
					// dispatch. It records the queue instead and runs a nested loop outside the
					// lock.
					blockingEventQueue =
						getToolkit().getSystemEventQueue().getCurrentEventQueue();
				}
				// The loop checks blockInput only between events, which is why hiding must post a
				// wake event.
				blockingEventQueue.eventLoop(new EventQueue.EventLoop() {
					public boolean running() {
						return blockInput;
					}
				});
				// Cleared after the loop ends, so a later modal show from another thread is
				// released through notifyAll.
				blockingEventQueue = null;
			} 
		} else if (isVisible() && !visible) {
			synchronized ( getTreeLock() ) {
				super.setVisible(visible);
				if (blockInput) {
					blockInput = false;
					// Releases whichever caller showed the dialog. A thread waiting on the tree
					// lock is notified; a nested loop gets a wake event so its getNextEvent
					// returns and it re-reads blockInput.
					if (blockingEventQueue == null) {
						getTreeLock().notifyAll();
					} else {
						blockingEventQueue.wake();
					}
				}
			}
		} else {
			super.setVisible(visible);
		}
	}
	/**
	 * Modality is fixed into the style when the widget is created. setModal alone does not change
	 * an existing shell.
	 */
	int windowStyle() {
		return SWT.DIALOG_TRIM |
			(resizable ? SWT.RESIZE : 0) |
			(modal ? SWT.APPLICATION_MODAL : 0);
	}
}

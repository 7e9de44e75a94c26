package java.awt;

import java.lang.reflect.InvocationTargetException;
import java.util.EmptyStackException;
import java.util.Stack;

/**
 * Queue of AWT events, dispatched by its own EventDispatchThread.
 */
public
class EventQueue {

	/**
	 * Node of the linked list holding one queued event.
	 */
	static class Item {
		/**
		 * Null marks an entry dropped by coalescing or removeEvents. Such entries stay linked, and
		 * readers skip them.
		 */
		AWTEvent awtEvent;

		Item next;
	}

	// event queue as a linked list

	Item head;

	Item tail;

	EventDispatchThread dispatchThread;

	/**
	 * Thread running the event loop of its EventQueue.
	 */
	static class EventDispatchThread extends Thread {
		EventQueue eventQueue;

		static int count = 0;

		public EventDispatchThread(EventQueue eventQueue) {
			// Each EventQueue starts its own dispatch thread; the shared counter numbers the
			// thread names from 0.
			super("AWT EventDispatchThread-" + count++); //$NON-NLS-1$
			this.eventQueue = eventQueue;
		}
		public void run() {
			// Runs until pop takes this thread from its queue.
			eventQueue.eventLoop(new EventLoop() {
				public boolean running() {
					return eventQueue.dispatchThread == EventDispatchThread.this;
				}
			});
		}
	}

	/**
	 * Event that runs a Runnable when dispatched.
	 */
	static class RunnableEvent extends AWTEvent implements ActiveEvent {
		Exception exception;

		public RunnableEvent(Runnable runnable) {
			super(runnable, 0);
		}
		public Exception getException() {
			return exception;
		}
		public void run() {
			synchronized (this) {
				try {
					((Runnable) getSource()).run();
				} catch (Exception ex) {
					// Kept for invokeAndWait, which rethrows it wrapped in InvocationTargetException.
					// Stored before the caller is notified, so it is there when the caller wakes.
					exception = ex;
				} finally {
					// Notified in finally, so an invokeAndWait caller wakes even when the runnable
					// throws an Error.
					notifyAll();
				}
			}
		}
		public void dispatch() {
			run();
		}
	}

	/**
	 * invokeAndWait (calls run via AWT EventQueue)
	 */
	static public void invokeAndWait(Runnable run)
		throws InterruptedException, InvocationTargetException
	{
		EventQueue current =
			Toolkit.getDefaultToolkit()
			       .getSystemEventQueue()
			       .getCurrentEventQueue();
		// Waiting on the dispatch thread for its own event would never return.
		if (current.dispatchThread == Thread.currentThread())
			throw new AWTError("calling from the dispatch thread");
		RunnableEvent runevt = new RunnableEvent(run);
		synchronized (runevt) {
			// The event is posted while runevt's monitor is held. The dispatch thread therefore
			// cannot run it and notify before wait has started.
			current.postEvent(runevt);
			runevt.wait();
		}
		if (runevt.getException() != null)
			throw new InvocationTargetException(runevt.getException());
	}

	/**
	 * invokeLater (calls run via AWT EventQueue)
	 */
	static public void invokeLater(Runnable run) {
		Toolkit.getDefaultToolkit()
		       .getSystemEventQueue()
		       .getCurrentEventQueue()
		       .postEvent(new RunnableEvent(run));
	}

	static public boolean isDispatchThread() {
		if (Thread.currentThread() ==
			Toolkit.getDefaultToolkit()
			       .getSystemEventQueue()
			       .getCurrentEventQueue()
			       .dispatchThread) {
			return true;
		}
		return false;
	}

	/**
	 * Event that does nothing; posted to wake up a waiting event loop.
	 */
	static class WakeEvent extends AWTEvent implements ActiveEvent {
		/**
		 * Posted by wake so that a blocked getNextEvent returns and the loop re-checks running().
		 */
		public WakeEvent() {
			super("", 0); //$NON-NLS-1$
		}

		public void dispatch() {
			// nothing to do
		}
	}

	/**
	 * Decides how long an event loop keeps running.
	 */
	static class EventLoop {
		public boolean running() {
			return true;
		}
	}

	public EventQueue() {
		dispatchThread = new EventDispatchThread(this);
		dispatchThread.start();
	}
	Stack queueStack = new Stack();
	EventQueue parent;
	private final transient static boolean Debug = false;

	protected void dispatchEvent(AWTEvent event) {
		Object source = event.getSource();
		if (event instanceof ActiveEvent) {
			((ActiveEvent) event).dispatch();
		} else if (source instanceof Component) {
			((Component) source).dispatchEvent(event);
		} else if (source instanceof MenuComponent) {
			((MenuComponent) source).dispatchEvent(event);
		}
	}

	void eventLoop(EventLoop eventLoop) {
		while (eventLoop.running()) {
			try {
				AWTEvent event = getNextEvent();
				dispatchEvent(event);
			} catch (Exception ex) {
				// The exception is printed and the loop carries on, so one failing event does not
				// end dispatch.
				System.out.println(
					"Exception caught in event loop: " //$NON-NLS-1$
						+ ex
						+ "; event loop continuing ..."); //$NON-NLS-1$
				ex.printStackTrace();
			}
		}
	}

	/**
	 * getNextEvent - block until an event occurs
	 */
	public AWTEvent getNextEvent() throws InterruptedException {
		synchronized (this) {
			while (true) {
				if (head != null) {
					// get the top
					AWTEvent awtEvent = head.awtEvent;
					// The slot is cleared before head advances. A null slot met here is a dropped
					// event and is skipped.
					head.awtEvent = null;
					head = head.next;
					if (head == null) {
						tail = null;
					}
					if (awtEvent != null)
						return awtEvent;
				} else {
					// Waits for the notifyAll from postEventImpl, and rechecks at least once a
					// second.
					wait(1000);
				}
			}
		}
	}

	public AWTEvent peekEvent() {
		synchronized (this) {
			for (Item item = head; item != null; item = item.next) {
				if (item.awtEvent != null)
					return item.awtEvent;
			}
			return null;
		}
	}

	public AWTEvent peekEvent(int id) {
		synchronized (this) {
			for (Item item = head; item != null; item = item.next) {
				if (item.awtEvent != null && item.awtEvent.getID() == id)
					return item.awtEvent;
			}
			return null;
		}
	}

	protected void pop() throws EmptyStackException {
		// The root's lock keeps postEvent from choosing the top while it changes.
		synchronized (getRoot()) {
			EventQueue root = getRoot();
			EventQueue topEventQueue = root.getCurrentEventQueue();
			if (topEventQueue.parent == null) throw new EmptyStackException();
			// Removes the current top from its parent's stack. Its pending events are then
			// appended after those of the new top.
			topEventQueue.parent.queueStack.pop();
			EventQueue newTopEventQueue = root.getCurrentEventQueue();
			// move the events from the top queue to the new top queue
			topEventQueue.moveEventsTo(newTopEventQueue);
			// The popped queue's dispatch thread ends at the wake event; a later push of the
			// queue starts a new one.
			topEventQueue.dispatchThread = null;
			topEventQueue.wake();
		}
	}

	EventQueue getRoot() {
		EventQueue q = this;
		while (q.parent != null) {
			q = q.parent;
		}
		return q;
	}

	EventQueue getCurrentEventQueue() {
		// The stack's own lock keeps a pop from emptying it between empty and peek.
		synchronized (queueStack) {
			if (!queueStack.empty()) {
				// The current queue is the top of the deepest nested stack, or this queue when
				// nothing has been pushed.
				return ((EventQueue) queueStack.peek()).getCurrentEventQueue();
			}
		}
		return this;
	}

	public void postEvent(AWTEvent awtEvent) {
		// Always delivers to the top queue reached from the root, whichever queue it is called on.
		// The root's lock keeps push and pop from changing the top between the choice and the post.
		EventQueue root = getRoot();
		synchronized (root) {
			root.getCurrentEventQueue().postEventImpl(awtEvent);
		}
	}

	private synchronized int queueSize() {
		int count = 0;
		for (Item item = head; item != null; item = item.next) {
			count++;
		}
		return count;
	}
	void postEventImpl(AWTEvent awtEvent) {
		synchronized (this) {
			// check if this event coalesces with another event
			// in the queue
			Item item;
			for (item = head; item != null; item = item.next) {
				AWTEvent e = item.awtEvent;
				if (e != null) {
					// both events have a source component
					Object src = e.getSource();
					// Coalescing applies only to events with the same ID and the same Component
					// source.
					if (e.getID() == awtEvent.getID()
						&& src == awtEvent.getSource()
						&& src instanceof Component) {
						// ask the component to coalesce the events
						e = ((Component)src).coalesceEvents(e, awtEvent);
						if (e != null) {
							// the coalesced event replaces the new one
							// and the queued one is dropped
							awtEvent = e;
							item.awtEvent = null;
						}
					}
				}
			}
			// Insert event at end of the queue
			if (head == null) {
				head = tail = new Item();
				head.awtEvent = awtEvent;
			} else {
				Item newItem;
				newItem = new Item();
				newItem.awtEvent = awtEvent;
				tail.next = newItem;
				tail = newItem;
			}
			// Wakes any getNextEvent waiting on this queue.
			notifyAll();
		}
	}

	public void push(EventQueue eventQueue) {
		// The root's lock keeps postEvent from choosing the top while it changes.
		synchronized (getRoot()) {
			EventQueue oldTopEventQueue = getCurrentEventQueue();
			// Events pending on the old top are moved behind any already in the new queue, so none
			// are lost when the new queue takes over.
			oldTopEventQueue.moveEventsTo(eventQueue);
			queueStack.push(eventQueue);
			eventQueue.parent = this;
			// A queue popped before lost its dispatch thread there and gets a new one.
			if (eventQueue.dispatchThread == null) {
				eventQueue.dispatchThread = new EventDispatchThread(eventQueue);
				eventQueue.dispatchThread.start();
			}
		}
	}

	void removeEvents(Object src) {
		getRoot().getCurrentEventQueue().removeEventsImpl(src);
	}

	void removeEventsImpl(Object src) {
		synchronized (this) {
			for (Item item = head; item != null; item = item.next) {
				if (item.awtEvent != null && item.awtEvent.getSource() == src) {
					item.awtEvent = null;
				}
			}
		}
	}

	/**
	 * Appends this queue's pending events behind those of target, holding both queues' locks
	 * against their dispatch threads. Push and pop call it under the root's lock.
	 */
	void moveEventsTo(EventQueue target) {
		synchronized (target) {
			synchronized (this) {
				if (head != null) {
					if (target.head == null) {
						target.head = head;
					} else {
						target.tail.next = head;
					}
					target.tail = tail;
					tail = null;
					head = null;
				}
			}
		}
	}

	void wake() {
		postEventImpl(new WakeEvent());
	}
}

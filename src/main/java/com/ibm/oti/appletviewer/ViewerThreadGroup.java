package com.ibm.oti.appletviewer;

/**
 *  The thread group the viewer loads and runs the applets in:
 *  reports what the applet code throws and does not catch.
 */
public class ViewerThreadGroup extends ThreadGroup
{
	protected AppletViewer viewer;

	public ViewerThreadGroup(AppletViewer viewer, String name)
	{
		super(name);
		this.viewer = viewer;
	}

	/**.report an exception no applet code caught */
	public void uncaughtException(Thread thread, Throwable e)
	{
		System.out.println("Debug info:  thread " + thread.getName() + " threw throwable:");
		e.printStackTrace();
		viewer.msg("Applet threw " + e);
	}
}

package com.ibm.oti.appletviewer;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 *  Closes its window when asked to, and then ends the program if told so.
 */
public class WindowCloser extends WindowAdapter
{
	protected Frame window;

	/**.end the program once the window is closed */
	protected boolean exit;

	public WindowCloser(Frame window, boolean exit)
	{
		this.window = window;
		this.exit = exit;
		window.addWindowListener(this);
	}

	public void windowClosing(WindowEvent e)
	{
		window.dispose();
	}

	/**.exits after the listeners of windowClosing (stop and destroy the applet) ran */
	public void windowClosed(WindowEvent e)
	{
		if (exit) { System.exit(0); }
	}
}

/*
 * Builds a read-only window showing an applet's info string, a blank line, then one line per
 * parameter description with its fields joined by " - ". Pressing Dismiss posts closing and closed
 * window events on the system queue instead of disposing the frame itself.
 */
package com.ibm.oti.appletviewer;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

public class InfoFrame extends Frame
{
	
	public InfoFrame(ViewerAppletStub appletStub)
	{
		setIconImage(AppletViewer.getIconImage());

		new WindowCloser(this, false);

		setLayout(new BorderLayout());

		TextArea textArea = new TextArea();
		textArea.setEditable(false);

		String text = appletStub.getApplet().getAppletInfo();
		// A null info string becomes empty so the parameter lines still follow the two newlines.
		if (text == null) { text = ""; }

		text += "\n\n";

		String[][] parmInfo = appletStub.getApplet().getParameterInfo();

		if (parmInfo != null)
		{
			for (int i = 0; i < parmInfo.length; i++)
			{
				if (parmInfo[i] != null)
				{
					for (int j = 0; j < parmInfo[i].length; j++)
					{
						// For example, the row {"speed", "int", "frames per second"} becomes
						// "speed - int - frames per second".
						text += parmInfo[i][j];

						// if not last element
						if (j != parmInfo[i].length - 1) text += " - ";
					}
					text += "\n";
				}
			}
		}

		textArea.setText(text);
		add(textArea);

		Button dismissButton = new Button("Dismiss");

		dismissButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
				queue.postEvent(new WindowEvent(InfoFrame.this, WindowEvent.WINDOW_CLOSING));
				queue.postEvent(new WindowEvent(InfoFrame.this, WindowEvent.WINDOW_CLOSED));
			}
		});

		add(dismissButton, BorderLayout.SOUTH);
	}
}

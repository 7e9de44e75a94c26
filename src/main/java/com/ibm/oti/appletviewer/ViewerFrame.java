/*
 * Gives each applet stub its own window: an Applet menu, a centre panel for the applet and a
 * status label at the bottom. The stub must be set before the constructor reads its name for the
 * title. The applet is placed in the panel only later by addApplet, so menu actions fetch it
 * through the stub when clicked. The viewer reports status through showStatus, and the stub
 * forwards applet resize requests to resizeApplet.
 */
package com.ibm.oti.appletviewer;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class ViewerFrame extends Frame
{

	protected ViewerAppletStub appletStub;
	protected Panel appletContainer;
	protected Label statusLabel;

	/**
	 *  Show a status string in the status area of this frame.
	 */
	public void showStatus(String msg)
	{
		statusLabel.setText(msg);
	}

	public void resizeApplet(int width, int height) 
	{
		Applet applet = appletStub.getApplet();

		// Only the size changes; the applet keeps its current position, and the container is
		// resized to match.
		Rectangle r = applet.bounds();

		applet.setBounds(r.x, r.y, width, height);

		appletContainer.setSize(width, height);
	}
	
	/**
	 * The size arguments are final because the anonymous panel below reads them when asked for its
	 * preferred size.
	 */
	public ViewerFrame(ViewerAppletStub stub, boolean exit, final int initialWidth , final int initialHeight)
	{
		this.appletStub = stub;
		String title = "IBM AppletViewer";
		String name = appletStub.getName();
		if (name != null){ title += " - " + name; }
		setTitle(title);
		setIconImage(AppletViewer.getIconImage());
		new WindowCloser(this, exit);

		MenuBar mb = new MenuBar();

		Menu menu = new Menu("Applet");

		MenuItem item = new MenuItem("Start");
		item.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				// Applet.isActive reads the stub's flag, so the flag is set before start() and a
				// second Start does nothing.
				if (!appletStub.getApplet().isActive())
				{
					appletStub.setActive(true);
					appletStub.getApplet().start();
				}
			}
		});
		menu.add(item);

		item = new MenuItem("Stop");
		item.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				if (appletStub.getApplet().isActive()){
					appletStub.setActive(false);
					appletStub.getApplet().stop();
				}
			}
		});
		menu.add(item);

		item = new MenuItem("Serialize to File ...");
		item.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				FileDialog dialog = new FileDialog(ViewerFrame.this);
				dialog.setMode(FileDialog.SAVE);
				dialog.show(); // modal
				// dialog was cancelled
				if (dialog.getFile() == null) { return; }
				File file = new File(dialog.getDirectory() + dialog.getFile());
				try{
					FileOutputStream fout = new FileOutputStream(file);
					try{
						ObjectOutputStream ostream = new ObjectOutputStream(fout);
						// A non-serializable applet throws NotSerializableException, an
						// IOException, so the failure is shown in the status label.
						ostream.writeObject(appletStub.getApplet());
						ostream.close();
					}finally{ fout.close(); }
				}catch (IOException ex){ showStatus("Applet not serialized: " + ex); }
			}
		});
		menu.add(item);

		item = new MenuItem("Applet and Parameter Info ...");
		item.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				InfoFrame infoFrame = new InfoFrame(appletStub);
				infoFrame.pack();
				infoFrame.show();
			}
		});
		menu.add(item);

		item = new MenuItem("Exit");
		item.addActionListener(new ActionListener()
		{
			// The closing event is dispatched at once, so the viewer's window listener stops and
			// destroys the applet just as for a real close.
			public void actionPerformed(ActionEvent e){dispatchEvent(new WindowEvent(ViewerFrame.this, WindowEvent.WINDOW_CLOSING));}
		});
		menu.add(item);

		mb.add(menu);
		setMenuBar(mb);

		// container that asks for the applet's initial size
		appletContainer = new Panel()
		{
			// The preferred size is the tag's WIDTH and HEIGHT, or 400 when missing, so pack()
			// sizes the frame around it; WIDTH=300 HEIGHT=200 yields a 300x200 centre area.
			public Dimension getPreferredSize()
			{
				return new Dimension(initialWidth, initialHeight);
			}
		};
		appletContainer.setLayout(new BorderLayout());
		appletContainer.setSize(initialWidth, initialHeight);
		add(appletContainer, BorderLayout.CENTER);

		add(statusLabel = new Label(), BorderLayout.SOUTH);
		pack();
	}

	public void addApplet() 
	{
		appletContainer.add(appletStub.getApplet(), BorderLayout.CENTER);
		// Invalidating and then validating lays the frame out again after the applet joins the
		// panel.
		invalidate();
		validate();
	}

	public void setAppletName(String name) 
	{
		// This replaces the constructor's title, using the class name when the tag had no NAME.
		setTitle("IBM AppletViewer - " + name);
	}
}

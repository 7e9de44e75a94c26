package com.ibm.oti.appletviewer;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Image;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Vector;

/**
 *  AppletViewer main class for standalone use:
 *  - holds 1/more applets, each in its own frame
 */

public class AppletViewer implements AppletContext
{
	/**.debugging on/off */
	private static final boolean debug = true;
	
	/**.default window size */
	protected final int DEF_WIN_SIZE = 400;
	
	/** Holds 1/more appletStubs/Applets */
	protected Vector appletStubs = new Vector();
	
	/**.document URL */
	protected URL documentURL;
	
	/**.as an app or applet */
	protected boolean runAsApp = false;

	/**.true if window opened */
	boolean windowsOpen = false;
	
	/**.true if the HTML file could not be read or had no applets */
	boolean appletLoadingProblem = false;
	
	/** For dialog box icon */
	static Image iconImage;
	
	/** For dialog box icon */
	static Class appletViewerClass;
	
	/**.constructor */
	public AppletViewer(URL documentURL, boolean runAsApp)
	{ 	
		this.documentURL = documentURL; 
		this.runAsApp = runAsApp; 
	}
	
	/**.add the appletStub */
	public void addAppletStub(ViewerAppletStub stub)
	{
		stub.setAppletContext(this);
		appletStubs.add(stub);
	}
	
	/**.get the applet */
	public Applet getApplet(String name)
	{
		for (int i = 0; i < appletStubs.size(); i++)
		{
			ViewerAppletStub stub = (ViewerAppletStub) appletStubs.get(i);
			if (name.equals(stub.getName())) { return stub.getApplet(); }
		}
		return null;
	}
	
	/** Get the applets (Enumeration)*/
	public Enumeration getApplets()
	{
		return new Enumeration() 
		{
			int idx = 0;
			
			public boolean hasMoreElements() 
			{ 
				if(idx < appletStubs.size()) { return true; }
				return false;
			}
			
			public Object nextElement() 
			{ 
				ViewerAppletStub stub = (ViewerAppletStub) appletStubs.get(idx++);
				return stub.getApplet();
			}
		};
	}
	
	/**.get audio url clip */
	public AudioClip getAudioClip(URL url)
	{
		return new ViewerAudioClip();
	}
	
	/**.get an image url */
	public Image getImage(URL url)
	{
		return Toolkit.getDefaultToolkit().getImage(url);
	}
	
	/**.NOP */
	public void showDocument(URL url) { }
	
	/**.NOP */
	public void showDocument(URL url, String target) { }
	
	/**. show the status on the window */
	public void showStatus(String status)
	{
		int size = appletStubs.size();
		for (int i = 0; i < size; i++)
		{
			ViewerAppletStub stub = (ViewerAppletStub) appletStubs.get(i);
			stub.getFrame().showStatus(status);
		}
	}
	
	/**
	 *  Uses the URL of the given connection to derive the document's 
	 * base URL.
	 */
	protected URL determineDocumentBase(URLConnection connection)
	 throws MalformedURLException
	{
		// We need to get documentBase from the connection.  documentBase is
		// everything before the filename in the url, including the 
		// trailing slash.  We cut off everything after the last slash.

		// e.g. if documentURL is file:/tmp/foo.html
		//   then documentBase is file:/tmp/

		// e.g. if documentURL is http://www.host.example/~user/foo.html
		//   then documentBase is http://www.host.example/~user/

		String documentBaseString = connection.getURL().toString();

		int lastSlash = documentBaseString.lastIndexOf('/');

		documentBaseString = documentBaseString.substring(0, lastSlash + 1);

		return new URL(documentBaseString);
	}
	
	/**
	 *  Uses the given code base, or else the URL of the given connection,
	 * to derive the document's code base URL.
	 */
	protected URL determineCodeBase(String codeBase, URLConnection connection)
	 throws MalformedURLException
	{
		// If the URL was provided as a parameter to the <applet> tag then
		// we need to add the missing trailing slash if needed.

		if (codeBase != null){
			codeBase = codeBase.trim();

			// Add missing trailing slash if needed.

			if (
				codeBase.length() > 0  &&
				codeBase.charAt(codeBase.length() - 1) != '/'  &&
				codeBase.charAt(codeBase.length() - 1) != '\\'
			) {
				codeBase = codeBase + "/";
			}

			try{
				return new URL(codeBase);
			}
			catch (MalformedURLException e){
			}

			return new URL(documentURL, codeBase);
		} 
		else{
			return determineDocumentBase(connection);
		}
	}

	/**
	 *  Read the HTML file and load the applets.
	 */
	public void loadApplets()
	{
		boolean tagFound = false;

		try{
			URLConnection connection = documentURL.openConnection();
			InputStream in = connection.getInputStream();
			Parser parser = new Parser(in);

			HTMLTag t = null;

			ViewerAppletStub currentStub = null;

			while ((t = parser.getNextTag()) != null){

				if (t.getTagBase().equals("APPLET"))
				{
					tagFound = true;
					
					if (t.isBeginTag() && currentStub == null)
					{
						try
						{
							currentStub = new ViewerAppletStub();

							addAppletStub(currentStub);
							currentStub.setDocumentBase(determineDocumentBase(connection));

							currentStub.setCode(t.getAttribValue("CODE"));
							currentStub.setArchive(t.getAttribValue("ARCHIVE"));
							currentStub.setObject(t.getAttribValue("OBJECT"));

							String codeBase = t.getAttribValue("CODEBASE");
							currentStub.setCodeBase(determineCodeBase(codeBase, connection));

							currentStub.setName(t.getAttribValue("NAME"));

							String width = t.getAttribValue("WIDTH");
							String height = t.getAttribValue("HEIGHT");

							int w = DEF_WIN_SIZE;
							int h = DEF_WIN_SIZE;

							try
							{
								w = Integer.parseInt(width);
								currentStub.addParm("width", width);
							}
							catch (NumberFormatException e){}

							try
							{
								h = Integer.parseInt(height);
								currentStub.addParm("height", height);
							}
							catch (NumberFormatException e){}

							ViewerFrame window = new ViewerFrame(currentStub, runAsApp, w, h);
							currentStub.setFrame(window);

							showStatus("Loading applet in " + documentURL);

							window.setVisible(true);

							windowsOpen = true;

							// Stop and destroy the applet when its window is closed.

							final ViewerAppletStub stub = currentStub;
							window.addWindowListener(new WindowAdapter() 
							{
								public void windowClosing(WindowEvent ev) 
								{
									_windowClosing(stub);
								}
							});

							currentStub.loadApplet();
							currentStub.getApplet().hide();
						}
						catch (MalformedURLException e)
						{
							msg("Invalid <applet> tag found, applet not loaded.");
						}
						catch (Throwable ex){
							msg("Applet failed to load.");
							System.out.println("Debug info:  loadApplet() failed and threw throwable:");
							ex.printStackTrace();
						}
					}
					else
					{
						currentStub = null;  // found </APPLET>, done with this applet
					}
				}
				else if (t.getTagBase().equals("PARAM") && currentStub != null)
				{
					String name = t.getAttribValue("NAME");
					String value = t.getAttribValue("VALUE");
					if (name != null && value != null){ currentStub.addParm(name, value); }
				}
			}

			if (!tagFound){
			    appletLoadingProblem = true;
			    println("No <applet> tags found in HTML file.");
			}
		}
		catch (IOException e){
			appletLoadingProblem = true;
			println("Error reading HTML file.");
		}
	}


	/**
	 *  Write a string to standard output.
	 */

	static void println(String msg)
	{
		System.out.println(msg);
	}
	
	void msg(String msg)
	{
		if(windowsOpen)	{ showStatus(msg); }
		else { new MsgDialog(msg); }
	} 
	
	
	public static class MsgDialog extends Frame implements ActionListener
	{
		public MsgDialog(String msg)
		{
			super("IBM AppletViewer Message");
			
			setIconImage(AppletViewer.getIconImage());
			
			add(new TextArea(msg), BorderLayout.NORTH);
			
			Button button = new Button("OK");
			button.addActionListener(this);
			add(button, BorderLayout.SOUTH);
			
			pack();
			
			new WindowCloser(this, false);
			
			show();
		}
		
		public void actionPerformed(ActionEvent e)
		{
			dispose();
		}
	}
	
	void _windowClosing(ViewerAppletStub appletStub)
	{
		if (appletStub.getApplet().isActive())
		{
			appletStub.setActive(false);
			appletStub.getApplet().stop();
		}
		appletStub.getApplet().destroy();
	}

	public void initApplets()
	{
		for (int i = 0; i < appletStubs.size(); i++)
		{
			ViewerAppletStub stub = (ViewerAppletStub) appletStubs.get(i);
			if (!stub.wasDeserialized())
			{
				Applet applet = stub.getApplet();

				if (applet != null)
				{
					stub.getFrame().showStatus("Initializing applet ...");
					applet.init();
					stub.getFrame().showStatus("Applet initialized.");
				}
			}
		}
	}

	public void startApplets()
	{
		for (int i = 0; i < appletStubs.size(); i++)
		{
			ViewerAppletStub stub = (ViewerAppletStub) appletStubs.get(i);
			Applet applet = stub.getApplet();

			if (applet != null)
			{
				stub.getFrame().showStatus("Starting applet ...");
				stub.setActive(true);
				applet.start();
				stub.getFrame().showStatus("Applet started.");
			}
		}
	}

	public void showApplets()
	{
		for (int i = 0; i < appletStubs.size(); i++)
		{
			ViewerAppletStub stub = (ViewerAppletStub) appletStubs.get(i);
			Applet applet = stub.getApplet();

			if (applet != null)
			{
				stub.getFrame().showStatus("Displaying applet ...");
				applet.show();
				stub.getFrame().showStatus("Applet displayed.");
			}
		}
	}
	
	/**.add applets */
	public void addApplets()
	{
		for (int i = 0; i < appletStubs.size(); i++)
		{
			ViewerAppletStub stub = (ViewerAppletStub)appletStubs.get(i);
			Applet applet = stub.getApplet();

			if (applet != null)
			{
				stub.getFrame().addApplet();
				applet.resize(applet.getWidth(), applet.getHeight());		
			}
		}
	}

	public void revalidateApplets()
	{
		for (int i = 0; i < appletStubs.size(); i++)
		{
			ViewerAppletStub stub = (ViewerAppletStub) appletStubs.get(i);
			Applet applet = stub.getApplet();

			if (applet != null)
			{
				applet.resize(applet.size());
				applet.invalidate();
				applet.getParent().validate();
			}
		}
	}
	
	public static void createAndRunViewer(URL docURL, boolean runAsApp)
	{
		System.setSecurityManager(new SecurityManager());

		final AppletViewer viewer = new AppletViewer(docURL, runAsApp);

		// Use a different thread group.  

		final ViewerThreadGroup catcher = new ViewerThreadGroup(viewer, "appletviewer");

		// Start up the group of threads.

		final Runnable runnable = new Runnable()
		{
			public void run()
			{
				viewer.loadApplets();
				if(viewer.appletLoadingProblem) { System.exit(-1); }
				viewer.addApplets();
				viewer.initApplets();
				viewer.revalidateApplets();
				viewer.startApplets();
				viewer.showApplets();
			}
		};

		new Thread(catcher, runnable, catcher.getName()).start();	
	}
	
	
	/**.Start the app */
	public static void main(String[] args)
	{
		Thread.currentThread().getThreadGroup().setMaxPriority(Thread.NORM_PRIORITY);

		if (args.length == 1)
		{
			try 
			{  
				URL docURL = new URL(formatURL(args[0]));
				createAndRunViewer(docURL, true);
			}
			catch (MalformedURLException e){ printUsage(); }
		} 
		else{ printUsage(); }
	}
	
	private static void printUsage() 
	{
		println("Usage: appletviewer <document URL>");
	}

	public static void main(String arg) 
	{ 
		main(new String[]{arg}); 
	}
	
	private static String formatURL(String urlString)
	{
		String result = urlString;
		if (result.indexOf(':') == -1){
			result = new File(result).getAbsoluteFile().toURI().toString();
		}

		return result;
	}

	/** Loads the icon once and caches it. */
	public static Image getIconImage()
	{
		if (iconImage != null) { return iconImage; }

		Toolkit defaultToolkit = Toolkit.getDefaultToolkit();

		Class cls = appletViewerClass;
		if (cls == null) 
		{
			try { cls = Class.forName("com.ibm.oti.appletviewer.AppletViewer"); }
			catch (ClassNotFoundException e)
			{ 
				throw new NoClassDefFoundError(e.getMessage());
			}
			appletViewerClass = cls;
		}
		iconImage = defaultToolkit.getImage(cls.getResource("vame.ico"));

		return iconImage;
	}
}

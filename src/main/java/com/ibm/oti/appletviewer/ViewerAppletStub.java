package com.ibm.oti.appletviewer;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ViewerAppletStub implements AppletStub
{
	/** the frame it belongs to */
	protected ViewerFrame frame;
	
	/** the applet it holds */
	protected Applet applet;
	
	protected Hashtable parms;
	
	protected String name;
	protected String code;
	protected String archive;
	protected String object;
	protected boolean active = false;
	protected URL documentBase;
	protected URL codeBase;
	protected AppletContext appletContext;
	
	public ViewerAppletStub()
	{
		parms = new Hashtable();
	}
	
	public void setFrame(ViewerFrame frame)        
	{ 
		this.frame = frame; 
	}
	
	public ViewerFrame getFrame()         
	{ 
		return frame; 
	}

	public void setArchive(String archive) { this.archive = archive; }

	public void setCode(String code) 	{ this.code = code; }

	public void setObject(String object) 	{ this.object = object; }

	public void setName (String name)	{ this.name = name; }

	public void setCodeBase(URL codeBase) 	{ this.codeBase = codeBase; }

	public String getName() { return name; }

	/**
	 *  If archiveToken doesn't specify a protocol, pre-pend base to open
	 * archiveToken file from base's directory.
	 *
	 */
	protected String normalizeArchiveToken(String base, String archiveToken)
	{
		StringBuffer archive = new StringBuffer();
		if (archiveToken.indexOf(':') == -1){ archive.append(base); }
		archive.append(archiveToken);
		return archive.toString();
	}

	/**
	 *  Create an instance of the applet.
	 */
	
	public void loadApplet() throws ClassNotFoundException, IllegalAccessException, InstantiationException, MalformedURLException {
		String className = null;
		Applet applet = null;

		/*
		 Convert code to a class name and class file name.
		 Class name (the preferred first choice):   java.lang.Object
		 Class file name:             java/lang/Object.class 
		 
		 Code could be specified differently by the developer, 
		 with either dots or slashes, and 
		 maybe with .class at the end.  
	
		 e.g.
		 Look under *
		 java/applet/*
		 java.applet.*
		 other.*
		 .
		 other
		 * hypothetically, this would make less sense in a <APPLET> tag,
		 since an applet descended from java.applet.Applet already has
		 the parent dir as its own package
		 */
		String kode = code;
		
		if(object == null) { if(kode == null)  { throw new MalformedURLException(); } }
		else kode = "."; // instead use object to deserialize an applet
		
		kode = kode.trim();
		
		int extensionIdx = kode.lastIndexOf(".class");
		
		if(extensionIdx != -1 && extensionIdx == kode.length() - ".class".length()) { kode =  kode.substring(0, extensionIdx); }
	
		kode = kode.replace('/', '.');
	
		className = kode;

		Vector urls = new Vector();

		if (this.archive != null)
		{
			StringTokenizer archiveTokenizer = new StringTokenizer(archive, ",");
			while (archiveTokenizer.hasMoreTokens())
			{
				String archiveToken = archiveTokenizer.nextToken();
				archiveToken = normalizeArchiveToken(codeBase.toString(), archiveToken);
				urls.add(new URL(archiveToken));
			}
		}

		urls.add(codeBase);
			
		URL codeURL[] = new URL[urls.size()];
		
		for (int i = 0; i < urls.size(); i++) { codeURL[i] = (URL)urls.elementAt(i); }

		Class appletClass = null;
		
		if(object == null)
		{
			appletClass = loadClass(codeURL, className);
			applet = (Applet)appletClass.newInstance();
		}
		else
		{	//deserialize the applet
			try 
			{
				URL objectURL = new URL(codeBase, object);
				AppletInputStream in = new AppletInputStream(new URLClassLoader(codeURL), objectURL);
				try { applet = (Applet)in.readObject(); } finally { in.close(); }
			} 
			catch(IOException e)
			{
				throw new ClassNotFoundException(object, e);
			}
		}
	
		this.applet = applet;
		applet.setStub(this);

		String frameName = name;
		
		if(frameName == null)
		{
			if(object == null) frameName = className;
			else frameName = applet.getClass().toString();
		}
	
		frame.setAppletName(frameName);
	}
	
	public Applet getApplet() 
	{ 
		return applet; 
	}
	
	/**.add parameters for the applet */
	public void addParm(String name, String value) 
	{ 
		parms.put(name.toUpperCase(), value); 
	}
	
	public void setAppletContext(AppletContext appletContext)  
	{ 
		this.appletContext = appletContext; 
	}
	
	/**.resize applet w/frame */
	public void appletResize(int width, int height) 
	{ 
		frame.resizeApplet(width, height); 
	}

	public AppletContext getAppletContext() 
	{ 
		return appletContext; 
	}
	
	public URL getCodeBase() 
	{ 
		return codeBase; 
	}
	
	public URL getDocumentBase() 
	{ 
		return documentBase; 
	}
	
	public void setDocumentBase(URL documentBase) 
	{ 
		this.documentBase = documentBase; 
	}
	
	public String getParameter(String name) 
	{  
		return(String)parms.get(name.toUpperCase()); 
	}
	
	public void setActive(boolean active) 
	{ 
		this.active = active; 
	}
	
	public boolean isActive() 
	{ 
		return active; 
	}

	public boolean wasDeserialized() 
	{
		if(object != null) { return true; }
		else { return false; }
	}
	
	public static Class loadClass(URL []codeURL, String className) throws ClassNotFoundException 
	{
		return new URLClassLoader(codeURL).loadClass(className);
	}
}

package com.ibm.oti.appletviewer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.URL;

/**
 *  Reads a serialized applet, finding its classes through the applet's class loader.
 */
public class AppletInputStream extends ObjectInputStream
{
	protected ClassLoader loader;

	public AppletInputStream(ClassLoader loader, URL url) throws IOException
	{
		super(url.openStream());
		this.loader = loader;
	}

	protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
	{
		return Class.forName(desc.getName(), false, loader);
	}
}

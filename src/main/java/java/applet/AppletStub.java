package java.applet;

import java.net.URL;

/**
 * The interface between an applet and the program that runs it.
 * The applet gets its stub through <code>setStub</code>.
 */
public interface AppletStub {

	/** Answers true while the applet runs (between start and stop). */
	public boolean isActive();

	/** Answers the URL of the document holding the applet. */
	public URL getDocumentBase();

	/** Answers the URL the applet's code comes from. */
	public URL getCodeBase();

	/** Answers the value of the named parameter, or null. */
	public String getParameter(String name);

	/** Answers the context the applet runs in. */
	public AppletContext getAppletContext();

	/** Called when the applet asks to change its size. */
	public void appletResize(int width, int height);
}

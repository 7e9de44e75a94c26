package java.applet;

import java.awt.Image;
import java.net.URL;
import java.util.Enumeration;

/**
 * The services the program running an applet offers to it:
 * the other applets of the document, images, audio clips and the status line.
 */
public interface AppletContext {

	/** Answers the audio clip at the URL. */
	public AudioClip getAudioClip(URL url);

	/** Answers the image at the URL. */
	public Image getImage(URL url);

	/** Answers the applet of this document with the given name, or null. */
	public Applet getApplet(String name);

	/** Answers the applets of this document. */
	public Enumeration getApplets();

	/** Asks to show the document at the URL. */
	public void showDocument(URL url);

	/** Asks to show the document at the URL in the named target. */
	public void showDocument(URL url, String target);

	/** Shows the text in the status line. */
	public void showStatus(String status);
}

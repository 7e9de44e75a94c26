package java.applet;

import java.awt.Image;
import java.awt.Panel;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * An applet is a panel run by another program, which talks to it
 * through the applet's stub and context.
 */
public class Applet extends Panel {
	/** The stub set by the program running the applet; it is not written with the applet. */
	private transient AppletStub stub;

	/**
	 * Creates an applet.
	 */
	public Applet() {
	}

	/**
	 * Sets the stub of the applet; called by the program running it.
	 */
	public final void setStub(AppletStub stub) {
		this.stub = stub;
	}

	/**
	 * Answers true while the applet runs: after start and before stop.
	 */
	public boolean isActive() {
		return stub != null && stub.isActive();
	}

	/**
	 * Answers the URL of the document holding the applet.
	 */
	public URL getDocumentBase() {
		return stub.getDocumentBase();
	}

	/**
	 * Answers the URL the applet's code comes from.
	 */
	public URL getCodeBase() {
		return stub.getCodeBase();
	}

	/**
	 * Answers the value of the named parameter of the applet tag, or null.
	 */
	public String getParameter(String name) {
		return stub.getParameter(name);
	}

	/**
	 * Answers the context the applet runs in.
	 */
	public AppletContext getAppletContext() {
		return stub.getAppletContext();
	}

	/**
	 * Resizes the applet and tells the stub, so the program running it follows.
	 */
	public void resize(int width, int height) {
		if (getWidth() != width || getHeight() != height) {
			super.resize(width, height);
			if (stub != null) stub.appletResize(width, height);
		}
	}

	/**
	 * Shows the text in the status line.
	 */
	public void showStatus(String msg) {
		getAppletContext().showStatus(msg);
	}

	/**
	 * Answers the image at the URL.
	 */
	public Image getImage(URL url) {
		return getAppletContext().getImage(url);
	}

	/**
	 * Answers the image at the name relative to the URL.
	 */
	public Image getImage(URL url, String name) {
		try {
			return getImage(new URL(url, name));
		} catch (MalformedURLException e) {
			return null;
		}
	}

	/**
	 * Answers the audio clip at the URL.
	 */
	public AudioClip getAudioClip(URL url) {
		return getAppletContext().getAudioClip(url);
	}

	/**
	 * Plays the audio clip at the URL.
	 */
	public void play(URL url) {
		AudioClip clip = getAudioClip(url);
		if (clip != null) clip.play();
	}

	/**
	 * Answers a text about the applet (author, version); null here.
	 */
	public String getAppletInfo() {
		return null;
	}

	/**
	 * Answers one row {name, type, description} per parameter the applet reads; null here.
	 */
	public String[][] getParameterInfo() {
		return null;
	}

	/**
	 * Called once after the applet is loaded.
	 */
	public void init() {
	}

	/**
	 * Called when the applet should start running.
	 */
	public void start() {
	}

	/**
	 * Called when the applet should stop running.
	 */
	public void stop() {
	}

	/**
	 * Called once before the applet is thrown away.
	 */
	public void destroy() {
	}
}

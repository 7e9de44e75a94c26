package java.applet;

/**
 * A sound an applet can play.
 */
public interface AudioClip {

	/** Starts playing the clip from its beginning. */
	public void play();

	/** Plays the clip over and over. */
	public void loop();

	/** Stops playing the clip. */
	public void stop();
}

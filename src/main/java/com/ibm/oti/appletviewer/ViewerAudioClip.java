package com.ibm.oti.appletviewer;

import java.applet.AudioClip;

public class ViewerAudioClip implements AudioClip
{

	/** no-op */
	public void loop() {}

	/** no-op */
	public void play() {}

	/** no-op */
	public void stop() {}

} // End class ViewerAudioClip

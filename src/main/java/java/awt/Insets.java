package java.awt;

import java.io.Serializable;

/**
 * The borders of a container, in the order top, left, bottom, right.
 */
public class Insets implements Cloneable, Serializable {
	public int top;
	public int left;
	public int bottom;
	public int right;

	public Insets(int top, int left, int bottom, int right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}
}

/*
 * Wraps each drawing call of BBGraphics: an override first calls the superclass, then logs the
 * method name, its arguments as comma-separated text and, for value-returning calls, the result.
 * log prefixes each line with the milliseconds since class load and the instance's class and hash,
 * then writes it either to a text area in a log window or to standard output. It can also pause
 * after each call so that drawing can be watched step by step. A flag read once at class load
 * decides whether the log window exists, and its checkboxes switch logging and pausing for all
 * instances at runtime. Helpers format images, components, fonts and colors, and dump the
 * component tree of every frame.
 */
package java.awt;

import com.ibm.oti.awt.Util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.ImageObserver;
import java.text.AttributedCharacterIterator;

public class BBGraphicsDebug extends BBGraphics {
	static final boolean Debug = Util.isDebugGraphics();
	/**
	 * Read once at class initialization; it decides whether the static block builds the log window
	 * and whether logPlain writes to LogTextArea or to System.out.
	 */
	static final boolean UseGUI = Util.isDebugGraphicsGUI();

	/**
	 * Log and Slow are static and non-final so the log window's checkboxes can flip them while
	 * running; every instance sees the change at its next log call.
	 */
	static boolean Log = true;
	static boolean Slow = false;
	/**
	 * Pause in milliseconds that log adds after each traced call while Slow is on.
	 */
	static final int SlowMillis = 500;
	/**
	 * Timestamps are relative to this moment: a call made 1234 ms after class load is printed as "
	 * 1234".
	 */
	static long StartTime = System.currentTimeMillis();

	/**
	 * LogFrame and LogTextArea stay null unless UseGUI is true, and logPlain only touches
	 * LogTextArea in that same case.
	 */
	static Frame LogFrame;
	static TextArea LogTextArea;
	/**
	 * Set only by the Component constructor; when true, log returns at once, so this instance
	 * writes nothing and never pauses.
	 */
	boolean ignore = false;

	static {
		// create the log window which will be used to trace all calls
		if (UseGUI)
			createLogFrame();
	}

	/**
	 * Each constructor lets the superclass build the graphics first and then logs an "<init>" line
	 * that describes its source.
	 */
	BBGraphicsDebug(SharedGC shared) {
		super(shared);
		log("<init>", "SharedGC");
	}

	BBGraphicsDebug(Component component) {
		super(component);
		// getShell finds the nearest enclosing Window; graphics made for components of the log
		// window itself are silenced, so the log window's own painting is not traced into its own
		// text area.
		if (BBGraphicsDebug.getShell(component) == LogFrame) {
			ignore = true;
		} else {
			log("<init>", toString(component));
		}
	}

	BBGraphicsDebug(BBGraphics source) {
		super(source);
		log("<init>", source.toString());
	}

	BBGraphicsDebug(BBImage image) {
		super(image);
		log("<init>", toString(image));
	}

	/**
	 * Logging comes after the superclass call, so a call that throws leaves no log line.
	 */
	public void clearRect(int x, int y, int width, int height) {
		super.clearRect(x, y, width, height);
		log("clearRect", new StringBuffer(String.valueOf(x)).append(",").append(y).append(",").append(width).append(",").append(height).toString());

	}

	public void clipRect(int x, int y, int width, int height) {
		super.clipRect(x, y, width, height);
		log("clipRect", new StringBuffer(String.valueOf(x)).append(",").append(y).append(",").append(width).append(",").append(height).toString());

	}

	public void copyArea(int x, int y, int width, int height, int deltaX, int deltaY) {
		super.copyArea(x, y, width, height, deltaX, deltaY);
		log("copyArea", new StringBuffer(String.valueOf(x)).append(",").append(y).append(",").append(width).append(",").append(height).append(",")
				.append(deltaX).append(",").append(deltaY).toString());

	}

	public Graphics create() {
		Graphics result = super.create();

		// The new Graphics is shown as the result, in the class-and-hash form of
		// toString(Graphics).
		log("create", "", toString(result));

		return result;
	}

	public void dispose() {
		super.dispose();
	
		// Logged after the superclass has disposed, like every other traced call.
		log("dispose");

	}

	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		super.drawArc(x, y, width, height, startAngle, arcAngle);
		log("drawArc", new StringBuffer(String.valueOf(x)).append(",").append(y).append(",").append(width).append(",").append(height).append(",").append(startAngle).append(",").append(arcAngle).toString());

	}

	public boolean drawImage(Image image, int x, int y, Color bgcolor, ImageObserver observer) {
		boolean result = super.drawImage(image, x, y, bgcolor, observer);
		// The image and the observer are logged as the literal words "image" and "imageObserver";
		// only the coordinates, the background color and the boolean result carry values.
		log("drawImage", new StringBuffer("image,").append(x).append(",").append(y).append(",").append(toString(bgcolor)).append(",")
				.append("imageObserver").toString(), new StringBuffer("").append(result).toString());

		return result;
	}

	public boolean drawImage(Image image, int x, int y, ImageObserver observer) {
		boolean result = super.drawImage(image, x, y, observer);
		log("drawImage", new StringBuffer("image,").append(x).append(",").append(y).append(",").append("imageObserver").toString(),
				new StringBuffer("").append(result).toString());

		return result;
	}

	public boolean drawImage(Image image, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) {
		boolean result = super.drawImage(image, x, y, width, height, bgcolor, observer);
		log("drawImage", new StringBuffer("image,").append(x).append(",").append(y).append(",").append(width).append(",").append(height).append(",")
				.append(toString(bgcolor)).append(",").append("imageObserver").toString(), new StringBuffer("").append(result).toString());

		return result;
	}


	public boolean drawImage(Image image, int x, int y, int width, int height, ImageObserver observer) {
		boolean result = super.drawImage(image, x, y, width, height, observer);
		log("drawImage", new StringBuffer("image,").append(x).append(",").append(y).append(",").append(width).append(",").append(height).append(",")
				.append("imageObserver").toString(), new StringBuffer("").append(result).toString());

		return result;
	}

	public boolean drawImage(Image image, int dstX1, int dstY1, int dstX2, int dstY2, int srcX1, int srcY1, int srcX2, int srcY2, Color bgcolor,
			ImageObserver observer) {
		boolean result = super.drawImage(image, dstX1, dstY1, dstX2, dstY2, srcX1, srcY1, srcX2, srcY2, bgcolor, observer);
		// Arguments are logged in call order: the four destination corners, then the four source
		// corners.
		log("drawImage", new StringBuffer("image,").append(dstX1).append(",").append(dstY1).append(",").append(dstX2).append(",").append(dstY2).append(",").append(srcX1).append(",").append(srcY1).append(",").append(srcX2).append(",").append(srcY2).append(",")
				.append(toString(bgcolor)).append(",").append("imageObserver").toString(), new StringBuffer("").append(result).toString());

		return result;
	}

	public boolean drawImage(Image image, int dstX1, int dstY1, int dstX2, int dstY2, int srcX1, int srcY1, int srcX2, int srcY2, ImageObserver observer) {
		boolean result = super.drawImage(image, dstX1, dstY1, dstX2, dstY2, srcX1, srcY1, srcX2, srcY2, observer);
		log("drawImage", new StringBuffer("image,").append(dstX1).append(",").append(dstY1).append(",").append(dstX2).append(",").append(dstY2).append(",").append(srcX1).append(",").append(srcY1).append(",").append(srcX2).append(",").append(srcY2).append(",")
				.append("imageObserver").toString(), new StringBuffer("").append(result).toString());

		return result;
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		super.drawLine(x1, y1, x2, y2);
		log("drawLine", new StringBuffer(String.valueOf(x1)).append(",").append(y1).append(",").append(x2).append(",").append(y2).toString());

	}

	public void drawOval(int x, int y, int width, int height) {
		super.drawOval(x, y, width, height);
		log("drawOval", new StringBuffer(String.valueOf(x)).append(",").append(y).append(",").append(width).append(",").append(height).toString());

	}

	public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		super.drawPolygon(xPoints, yPoints, nPoints);
		// Only the method name is logged; the point arrays and the count are not shown.
		log("drawPolygon");

	}

	public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
		super.drawPolyline(xPoints, yPoints, nPoints);
		log("drawPolyline");

	}

	public void drawRect(int x, int y, int width, int height) {
		super.drawRect(x, y, width, height);
		log("drawRect", new StringBuffer(String.valueOf(x)).append(",").append(y).append(",").append(width).append(",").append(height).toString());

	}

	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		super.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
		log("drawRoundRect", new StringBuffer(String.valueOf(x)).append(",").append(y).append(",").append(width).append(",").append(height).append(",")
				.append(arcWidth).append(",").append(arcHeight).toString());

	}

	public void drawString(AttributedCharacterIterator iterator, int x, int y) {
		super.drawString(iterator, x, y);

		log("drawString", new StringBuffer("iterator,").append(x).append(",").append(y).toString());

	}

	public void drawString(String string, int x, int y) {
		super.drawString(string, x, y);

		// The string is wrapped in single quotes so that leading or trailing spaces show in the
		// log, e.g. drawString("Hi ", 5, 20) logs "'Hi ',5,20".
		log("drawString", new StringBuffer("'").append(string).append("',").append(x).append(",").append(y).toString());

	}

	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		super.fillArc(x, y, width, height, startAngle, arcAngle);
		log("fillArc", new StringBuffer(String.valueOf(x)).append(",").append(y).append(",").append(width).append(",").append(height).append(",")
				.append(startAngle).append(",").append(arcAngle).toString());

	}

	public void fillOval(int x, int y, int width, int height) {
		super.fillOval(x, y, width, height);
		log("fillOval", new StringBuffer(String.valueOf(x)).append(",").append(y).append(",").append(width).append(",").append(height).toString());

	}

	public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		super.fillPolygon(xPoints, yPoints, nPoints);
		log("fillPolygon");

	}

	public void fillRect(int x, int y, int width, int height) {
		super.fillRect(x, y, width, height);
		log("fillRect", new StringBuffer(String.valueOf(x)).append(",").append(y).append(",").append(width).append(",").append(height).toString());

	}

	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		super.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
		log("fillRoundRect", new StringBuffer(String.valueOf(x)).append(",").append(y).append(",").append(width).append(",").append(height).append(",")
				.append(arcWidth).append(",").append(arcHeight).toString());

	}

	/**
	 * These getters pass straight to the superclass without logging.
	 */
	public Shape getClip() {
		return super.getClip();
	}

	public Rectangle getClipBounds() {
		return super.getClipBounds();
	}

	public Color getColor() {
		return super.getColor();
	}

	public Font getFont() {
		return super.getFont();
	}

	public FontMetrics getFontMetrics() {
		return super.getFontMetrics();
	}

	public FontMetrics getFontMetrics(Font font) {
		return super.getFontMetrics(font);
	}

	public boolean hitClip(int x, int y, int width, int height) {
		boolean result = super.hitClip(x, y, width, height);
		// Both the rectangle and the boolean answer are logged, so the log shows which areas were
		// found to lie inside the clip.
		log("hitClip", new StringBuffer(String.valueOf(x)).append(",").append(y).append(",").append(width).append(",").append(height).toString(),
				new StringBuffer("").append(result).toString());

		return result;
	}

	public void setClip(int x, int y, int width, int height) {
		super.setClip(x, y, width, height);
		log("setClip", new StringBuffer(String.valueOf(x)).append(",").append(y).append(",").append(width).append(",").append(height).toString());

	}

	public void setClip(Shape shape) {
		super.setClip(shape);
		// A Shape clip is logged only by the word "Shape", without its bounds.
		log("setClip", "Shape");

	}

	public void setColor(Color color) {
	
		super.setColor(color);
		log("setColor", toString(color));

	}

	public void setFont(Font newFont) {

		super.setFont(newFont);
		log("setFont", toString(newFont));

	}

	public void setPaintMode() {
		super.setPaintMode();
		log("setPaintMode");

	}

	public void setXORMode(Color xor_color) {
		super.setXORMode(xor_color);
		log("setXORMode", toString(xor_color));
	
	}

	public void translate(int x, int y) {
		super.translate(x, y);
		log("translate", new StringBuffer(String.valueOf(x)).append(",").append(y).toString());

	}

	//
	// +------------------------+
	// | Debugging utilities... |
	// +------------------------+
	//
	protected static String rightAligned(String string, int length, String padChar) {
		// Prepends padChar until the length is reached; a string that is already long enough comes
		// back unchanged, e.g. ("1A", 8, "0") gives "0000001A" and ("123456789", 8, "0") gives
		// "123456789".
		while (string.length() < length)
			string = new StringBuffer(String.valueOf(padChar)).append(string).toString();
		
		return string;
	} // rightAligned

	protected static String rightAligned(String string, int length) {
		return rightAligned(string, length, " ");
	} // rightAligned

	/**
	 * Turns the number into text and pads it with spaces, e.g. (42, 8) gives "      42".
	 */
	protected String rightAligned(int integer, int length) {
		return rightAligned(new StringBuffer(String.valueOf(integer)).append("").toString(), length, " ");
	} // rightAligned

	protected static String rightAlignedHex(int integer) {
		// Always eight hex digits, since Integer.toHexString yields at most eight: 0x1a2b gives
		// "00001A2B", and -1 gives "FFFFFFFF" with no padding.
		return rightAligned(Integer.toHexString(integer).toUpperCase(), 8, "0");
	} // rightAlignedHex

	protected static void logPlain(String message) {
		// With UseGUI the message goes to the log window's text area; otherwise it is printed and
		// flushed, so each line appears at once.
		if (UseGUI)
			BBGraphicsDebug.LogTextArea.append(message);
		else {
			System.out.print(message);
			System.out.flush();
		} // if else
	} // logPlain

	protected void log(String method) {
		log(method, "", "");
	} // log

	protected void log(String method, String arguments) {
		log(method, arguments, "");
	} // log

	protected void log(String method, String arguments, String result) {
		// An ignored instance skips both the message and the Slow pause.
		if (this.ignore)
			return;

		if (Log) {
			// Elapsed milliseconds since class load, cast to int and right-aligned in eight
			// columns.
			long time = (System.currentTimeMillis() - BBGraphicsDebug.StartTime);
			String t = rightAligned((int) time, 8);
			String h = rightAlignedHex(hashCode());
			// The line reads "<time> <class>[<hash>].<method>(<arguments>): <result>", e.g. "
			// 1234 BBGraphicsDebug[00ABCDEF].fillRect(0,0,10,10): " with an empty result.
			String message = new StringBuffer(String.valueOf(t)).append(" ").append(toString(this)).append(".").append(method).append("(")
					.append(arguments).append("): ").append(result).append("\n").toString();
			logPlain(message);
		} // if

		// The pause runs on the calling thread even when Log is off; an interrupt only ends the
		// sleep early.
		if (Slow) {
			try {
				Thread.sleep(SlowMillis);
			} catch (InterruptedException e) {
				// Ignore it.
			} // tryCatch
		} // if
	} // log

	protected static String toString(Image image) {
		// Passing a null observer asks for the size without waiting for it; AWT reports -1 for a
		// dimension that is not known yet, which shows up as Image[-1,-1].
		return new StringBuffer("Image[").append(image.getWidth(null)).append(",").append(image.getHeight(null)).append("]").toString();
	} // toString

	protected static String toString(Component component) {
		// The format is the class name followed by [x@y, width@height], e.g.
		// "java.awt.Button[10@20, 80@25]".
		return new StringBuffer(String.valueOf(component.getClass().getName())).append("[").append(component.getX()).append("@").append(component.getY()).append(", ").append(component.getWidth()).append("@").append(component.getHeight()).append("]").toString();
	} // toString

	protected static String toString(Font font) {
		//format: Font[name-style-size]
		if (font == null)
			return "null";

		String fontName = font.getName();
		String fontStyle;
		// Only the four standard style combinations have names; any other style value prints as
		// "???", e.g. Font[Dialog-bold-12] versus Font[Dialog-???-12].
		switch (font.getStyle()) {
		case Font.PLAIN:
			fontStyle = "plain";
			break;
		case Font.BOLD:
			fontStyle = "bold";
			break;
		case Font.ITALIC:
			fontStyle = "italic";
			break;
		case Font.BOLD | Font.ITALIC:
			fontStyle = "bolditalic";
			break;
		default:
			fontStyle = "???";
			break;
		} // switch
		String fontHeight = new StringBuffer("").append(font.getSize()).toString();

		return new StringBuffer("Font[").append(fontName).append("-").append(fontStyle).append("-").append(fontHeight).append("]").toString();
	} // toString

	protected static String toString(Color color) {
		//format: Color[red,green,blue]
		if (color == null)
			return "null";

		// Only red, green and blue are shown; alpha is left out, e.g. Color[255,0,0].
		return new StringBuffer("Color[").append(color.getRed()).append(",").append(color.getGreen()).append(",").append(color.getBlue()).append("]").toString();
	} // toString

	/**
	 * Cached Class object for BBGraphicsDebug, looked up by name the first time toString(Graphics)
	 * runs; a failed lookup is rethrown as NoClassDefFoundError.
	 */
	static Class graphicsDebugClass;
	protected static String toString(Graphics graphics) {
		//format: [class name][hash]
		String hash = rightAlignedHex(graphics.hashCode());
		String className = "";
		Class graphicsClass = graphics.getClass();
		Class otiGraphicsDebugClass = graphicsDebugClass;
		if (otiGraphicsDebugClass == null) {
			String otiClassName = "java.awt.BBGraphicsDebug";
			try {
				otiGraphicsDebugClass = Class.forName(otiClassName);
			} catch (java.lang.ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			graphicsDebugClass = otiGraphicsDebugClass;
		}

		// The comparison is by exact class: an instance of this class prints the short name
		// BBGraphicsDebug, and every other class, subclasses included, prints its full name.
		if (graphicsClass != otiGraphicsDebugClass) {
			className = graphics.getClass().getName();
		} else {
			className = "BBGraphicsDebug";
		} // if else

		return new StringBuffer(String.valueOf(className)).append("[").append(hash).append("]").toString();
	} // toString

	static Container getShell(Component component) {
		// A Window is its own shell; otherwise the parent chain is walked up to the first Window,
		// and null is returned when there is none.
		if (component instanceof Window)
			return (Container) component;
		Container parent = component.getParent();
		while (parent != null && !(parent instanceof Window))
			parent = parent.getParent();
		return parent;
	} // getShell

	static void dumpContainer(Container container, String indent) {
		logPlain(new StringBuffer(String.valueOf(indent)).append(toString(container)).append("\n").toString());
		// Each nesting level adds three spaces of indentation to the lines of its children.
		indent = new StringBuffer(String.valueOf(indent)).append("   ").toString();
		Component[] children = container.getComponents();

		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof Container) { // container
				dumpContainer((Container) children[i], indent);
				// Windows owned by a child Window are dumped at that child's indent; windows owned
				// by the container passed in are not visited here.
				if (children[i] instanceof Window) { // window
					Window[] windows = ((Window) children[i]).getOwnedWindows();

					for (int j = 0; j < windows.length; j++) {
						dumpContainer(windows[j], indent);
					} // for
				} // if
			} else { // leaf component...
				logPlain(new StringBuffer(String.valueOf(indent)).append(toString(children[i])).append("\n").toString());
			} // if else
		} // for
	} // dumpContainer

	static void dumpAllFrames() {
		Frame frames[] = Frame.getFrames();
		for (int i = 0; i < frames.length; i++) { // frame
			// The log window is left out of the dump.
			if (frames[i] != LogFrame)
				dumpContainer(frames[i], "");
		} // for
	} // dumpAllFrames

	private static void createLogFrame() {
		LogFrame = new Frame("BBGraphicsDebug");
		// A 20-row, 80-column text area with both scrollbars holds the log, and a one-row grid of
		// controls sits below it.
		LogTextArea = new TextArea("", 20, 80, TextArea.SCROLLBARS_BOTH);
		Panel panel = new Panel(new GridLayout(1, 0, 10, 10));
		Button buttonClear = new Button("Clear Log");
		Button buttonFrames = new Button("Dump Frames");
		Checkbox checkboxLog = new Checkbox("Log", true);
		Checkbox checkboxSlow = new Checkbox("Slow", false);

		buttonClear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clearing empties only the text area; logging carries on as before.
				BBGraphicsDebug.LogTextArea.setText("");
			}
		});

		buttonFrames.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dumpAllFrames();
			}
		});

		checkboxLog.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// The checkboxes write the static flags directly, so they switch logging and
				// pausing for every BBGraphicsDebug instance at once.
				BBGraphicsDebug.Log = e.getStateChange() == ItemEvent.SELECTED;
			}
		});

		checkboxSlow.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				BBGraphicsDebug.Slow = e.getStateChange() == ItemEvent.SELECTED;
			}
		});

		panel.add(buttonClear);
		panel.add(checkboxLog);
		panel.add(checkboxSlow);
		panel.add(buttonFrames);
		BBGraphicsDebug.LogFrame.setLayout(new BorderLayout(5, 5));
		BBGraphicsDebug.LogFrame.add("Center", BBGraphicsDebug.LogTextArea);
		BBGraphicsDebug.LogFrame.add("South", panel);
		// The window is placed at the screen's top-left at 300 by 300 and is laid out before it is
		// shown.
		BBGraphicsDebug.LogFrame.setBounds(0, 0, 300, 300);
		BBGraphicsDebug.LogFrame.validate();
		BBGraphicsDebug.LogFrame.show();
	} // createLogFrame

}

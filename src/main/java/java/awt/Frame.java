package java.awt;

import java.net.URL;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class Frame extends Window
	implements MenuContainer {
	
	static final long serialVersionUID = 2673458971256075116L;

	String title;
	MenuBar menuBar;
	transient Image icon;

	boolean resizable;
	int state;
	Vector ownedWindows;

	boolean mbManagement;

	
	  public static final int NORMAL = 0;
	  
	  public static final int ICONIFIED = 1;
	  
	  public static final int CROSSHAIR_CURSOR = 1;
	  
	  public static final int DEFAULT_CURSOR = 0;
	  
	  public static final int E_RESIZE_CURSOR = 11;
	  
	  public static final int HAND_CURSOR = 12;
	  
	  public static final int MOVE_CURSOR = 13;
	  
	  public static final int N_RESIZE_CURSOR = 8;
	  
	  public static final int NE_RESIZE_CURSOR = 7;
	  
	  public static final int NW_RESIZE_CURSOR = 6;
	  
	  public static final int S_RESIZE_CURSOR = 9;
	  
	  public static final int SE_RESIZE_CURSOR = 5;
	  
	  public static final int SW_RESIZE_CURSOR = 4;
	  
	  public static final int TEXT_CURSOR = 2;
	  
	  public static final int W_RESIZE_CURSOR = 10;
	  
	  public static final int WAIT_CURSOR = 3;


	/**
	 * Shells are read on the SWT display thread. Only shells whose data is a Frame are returned,
	 * and disposed shells are skipped.
	 */
	public static Frame[] getFrames() {
		final Vector frames = new Vector();
		((BBToolkit) Toolkit.getDefaultToolkit()).getDisplay().syncExec(new Runnable() {
			public void run() {
				Shell[] shells = Display.getDefault().getShells();
				for (int i = 0; i < shells.length; i++) {
					try {
						Object window = shells[i].getData();
						if (window instanceof Frame) {
							frames.addElement(window);
						}
					} catch (SWTException e) {
						/* Shell is disposed: do nothing */
					}
				}
			}
		});
		Frame[] result = new Frame[frames.size()];
		frames.copyInto(result);
		return result;
	}

 public Frame() {
		this("");
	}

	public Frame(String title) {
		this.title = title;
		this.resizable = true;
		this.state = NORMAL;
	}

	/* Override */
	void _addNotify() {
		/* Check if window already exists */
		if (widget != null)
			return;

		// A missing font becomes Dialog, plain, default size, set before super._addNotify() runs.
		if (font == null)
			font = Font.decode("");
		super._addNotify();

		/* Create title */
		Shell shell = (Shell) widget;
		// The menu bar can only be created once the shell exists.
		if (menuBar != null) {
			menuBar._addNotify();
			shell.setMenuBar((org.eclipse.swt.widgets.Menu) menuBar.widget);
		}

		shell.setText(title);
		// Applies a state stored while no shell existed.
		shell.setMinimized(state == ICONIFIED);

		/* Icon set on the frame has higher priority */
		if (icon != null && icon instanceof BBImage)
			shell.setImage(((BBImage) icon).getSWTImage());
		else {
			/* Try to lookup image in jar file */
			URL imageURL = null;
			Class c = frameClass;
			if (c == null) {
				try {
					c = Class.forName("java.awt.Frame");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				frameClass = c;
			}
			// Without a BBImage icon, vame.ico next to this class is used if present. An icon that
			// is not a BBImage is ignored here.
			imageURL = c.getResource("vame.ico");
			if (imageURL != null)
				shell.setImage(((BBImage) Toolkit.getDefaultToolkit().getImage(imageURL)).getSWTImage());
		}
	}

	/* Override */
	String classNonlocalizedName() {
		return "frame";
	}

	/**
	 * Returns cursor type of this frame
	 * 
	 * @return int : cursor type
	 * 
	 */
	public int getCursorType() {
		return getCursor().getType();
	}

	/**
	 * Returns icon image of this frame
	 * 
	 * @return Image: icon image
	 * 
	 */
	public Image getIconImage() {
		return icon;
	}

	/**
	 * Returns menubar of this frame
	 * 
	 * @return MenuBar : menubar
	 * 
	 */
	public MenuBar getMenuBar() {
		return menuBar;
	}

	/**
	 * Returns state of this frame
	 * 
	 * @return int : frame state
	 * 
	 */
	public synchronized int getState() {
		// Calls from other threads are marshalled onto the display thread. The array carries the
		// result out of the anonymous class.
		if (!isDisplayThread()) {
			final int[] result = new int[1];

			syncExec(new Runnable() {
				public void run() {
					result[0] = _getState();
				}
			});
			return result[0];
		} else {
			return _getState();
		}
	}

	/**
	 * Before the shell exists, the stored state is returned. Afterwards the shell's minimized flag
	 * is the authority.
	 */
	int _getState() {
		if (widget == null) {
			return state;
		} else {
			if (((Shell) widget).getMinimized())
				return ICONIFIED;
			else
				return NORMAL;
		}
	}

	/**
	 * Returns title of this frame
	 * 
	 * @return String : frame title
	 * 
	 */
	public String getTitle() {
		return title;
	}

	public boolean isResizable() {
		return resizable;
	}

	/**
	 * Returns a string representation of this frame instance
	 * 
	 * @return String: A string representing this component
	 */
	protected String paramString() {
		return super.paramString() + ",title=" + getTitle() + ",resizable=" + isResizable();
	}

	public void remove(final MenuComponent menuComponent) {
		if (!isDisplayThread()) {
			final NullPointerException[] thrown = new NullPointerException[1];
			syncExec(new Runnable() {
				public void run() {
					try {
						_remove(menuComponent);
					} catch (NullPointerException npe) {
						thrown[0] = npe;
					}
				}
			});
			// Rethrows on the caller's thread the exception raised on the display thread.
			if (thrown[0] != null)
				throw thrown[0];
		} else {
			_remove(menuComponent);
		}
	}

	void _remove(MenuComponent menuComponent) {
		if (menuComponent == null)
			throw new NullPointerException();

		menuComponent.removeNotify();
		if (menuComponent == menuBar)
			menuBar = null;
	}

	/* Override */
	void _removeNotify() {
		if (widget == null)
			return;

		// Runs before super._removeNotify() because it reads the shell's state.
		_cleanUpShell();
		super._removeNotify();
	}

	/**
	 * Saves the minimized state so that a later _addNotify restores it.
	 */
	void _cleanUpShell() {
		/* Save state */
		if (((Shell) widget).getMinimized())
			state = ICONIFIED;
		else
			state = Frame.NORMAL;

		/* Dispose menubar */
		if (menuBar != null)
			menuBar._removeNotify();
	}

	/**
	 * Sets cursor type of this frame
	 * 
	 * @param int : cursor type
	 * 
	 */
	public synchronized void setCursor(int cursorType) {
		setCursor(Cursor.getPredefinedCursor(cursorType));
	}

	/**
	 * Sets icon image of this frame, or <code>null</code> to set default platform
	 * icon
	 * 
	 * @param Image : image to be set as icon
	 * 
	 */
	public synchronized void setIconImage(final Image image) {
		if (!isDisplayThread()) {
			syncExec(new Runnable() {
				public void run() {
					_setIconImage(image);
				}
			});
		} else {
			_setIconImage(image);
		}
	}

	void _setIconImage(Image image) {
		icon = image;
		/* Check if window already exists */
		if (widget != null && (image == null || image instanceof BBImage))
			((Shell) widget).setImage(image == null ? null : ((BBImage) image).getSWTImage());
	}

	/**
	 * Sets menubar of this frame
	 * 
	 * @param MenuBar : menubar to be set
	 * 
	 */
	public void setMenuBar(final MenuBar newMenuBar) {
		if (!isDisplayThread()) {
			syncExec(new Runnable() {
				public void run() {
					_setMenuBar(newMenuBar);
				}
			});
		} else {
			_setMenuBar(newMenuBar);
		}
	}

	void _setMenuBar(MenuBar newMenuBar) {
		// The old bar is detached first. A null argument only clears it.
		if (menuBar != null) {
			_remove(menuBar);
		}

		menuBar = newMenuBar;
		if (newMenuBar == null)
			return;
		// The parent link is set at once, but native creation waits until the shell exists.
		menuBar.parent = this;

		/* Initialize directly if window exists */
		if (widget == null)
			return;

		menuBar._addNotify();
		((Shell) widget).setMenuBar((org.eclipse.swt.widgets.Menu) menuBar.widget);
	}

	/**
	 * Sets whether this frame is resizable by user
	 * 
	 * @param boolean : true to flag to resizable
	 * 
	 */
	public void setResizable(boolean resizable) {
		// Resizability is a creation-time SWT style, so a live shell has to be recreated.
		if (this.resizable == resizable)
			return;

		this.resizable = resizable;
		if (widget != null)
			recreate();
	}

	/**
	 * Sets state of this frame
	 * 
	 * @param int : frame state
	 * 
	 */
	public synchronized void setState(final int state) {
		if (!isDisplayThread()) {
			final IllegalArgumentException[] thrown = new IllegalArgumentException[1];

			syncExec(new Runnable() {
				public void run() {
					try {
						_setState(state);
					} catch (IllegalArgumentException e) {
						thrown[0] = e;
					}
				}
			});
			if (thrown[0] != null)
				throw thrown[0];
		} else {
			_setState(state);
		}
	}

	/* Override */
	void _setState(int state) {
		// NORMAL also clears maximization. Any other value throws IllegalArgumentException. With a
		// live shell the state field stays untouched because _getState reads the shell.
		switch (state) {
			case Frame.NORMAL :
			case Frame.ICONIFIED :
				if (widget != null) {
					switch (state) {
						case Frame.ICONIFIED :
							((Shell) widget).setMinimized(true);
							break;
						case Frame.NORMAL :
						default :
							((Shell) widget).setMinimized(false);
							((Shell) widget).setMaximized(false);
							break;
					}
				} else {
					this.state = state;
				}
				return;
			default :
				throw new IllegalArgumentException();
		}
	}

	/**
	 * Sets title of this frame
	 * 
	 * @param String : title to be set
	 * 
	 */
	public synchronized void setTitle(final String title) {
		if (!isDisplayThread()) {
			syncExec(new Runnable() {
				public void run() {
					_setTitle(title);
				}
			});
		} else {
			_setTitle(title);
		}
	}

	void _setTitle(String title) {
		this.title = title;
		/* Check if window already exists */
		if (widget != null)
			((Shell) widget).setText(title);
	}

	/**
	 * The RESIZE bit is added only when resizable.
	 */
	int windowStyle() {
		/* border, title, close, minimize and maximize */
		return SWT.BORDER | SWT.TITLE | SWT.CLOSE | SWT.MIN | SWT.MAX | (resizable ? SWT.RESIZE : 0);
	}
	/**
	 * Cached class reference for the icon resource lookup.
	 */
	static Class frameClass;
}

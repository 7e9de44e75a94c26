package java.awt;

/**
 * <code>Panel</code> is the simplest container class.
 * A panel provides space in which an application can attach
 * any other component, including other panels.
 * <p>
 * 
 *  The default layout manager for a panel is the 
 * <code>FlowLayout</code> layout manager. 
 * 
 * @see     java.awt.FlowLayout
 */
public class Panel extends Container {

// region Variables
  static FlowLayout defaultLayout = null;

    static final long serialVersionUID = -2728009084054400034L;

// endregion

// region Methods

    /**
     * Creates a new panel using the default layout manager. The
     * default layout manager for all <code>Panel</code>s is the 
     * <code>FlowLayout</code> class.
     * @see java.awt.FlowLayout
     */
  public Panel() {
      // Every panel built this way gets a FlowLayout of its own, so changing one panel's
      // alignment or gaps leaves the others alone.
      this(new FlowLayout());
  }

    /**
     * Creates a new panel with the specified layout manager.
     * @param layout the layout manager for this panel.
     */
  public Panel(LayoutManager layout) {
    super(layout);
  }

	void _addNotify() {
		if (widget != null) {
			return;
		} else {
			// The canvas is created inside the native parent composite and assigned to widget
			// before the base step runs.
			widget = new org.eclipse.swt.widgets.Canvas(
								(org.eclipse.swt.widgets.Composite)getNativeParent().widget, widgetStyle());
			super._addNotify();
		}	
	}

    public Dimension getPreferredSize() {
        if (getLayout() == null) {
            // With no layout, the current size is used only when both width and height are
            // nonzero.
            if (getWidth() != 0 && getHeight() != 0) {
                return new Dimension(getWidth(), getHeight());
            } else {
                return super.getPreferredSize();
            }
        }
        return getLayout().preferredLayoutSize(this);
    }
	
	String classNonlocalizedName() {
		return "panel";
	}

	/**
	 * A panel always has its own native canvas.
	 */
	boolean _isLightweight() {
		return false;
	}

// endregion

    static {
        defaultLayout = new FlowLayout();
    }
}

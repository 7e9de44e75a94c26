package java.awt;

import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;

import org.eclipse.swt.graphics.GC;

/**
 * Every <code>Container</code> object is also a <code>Component</code> object,
 * so they can be placed inside other <code>Container</code> objects.
 * Frequently <code>Container</code> objects are used to create groups
 * of components that belong together in a complicated user interface.
 *
 *  @see LayoutManager
 *  @see #setLayout
 */
public
class Container extends Component {
	static final long serialVersionUID = 4613797578919906343L;
    /**
     * The components in this container.
     * @see #add
     * @see #getComponents
     */
    Component [] component;

    /**
     * The number of components in this container.
     * @see #getComponentCount
     */
    int ncomponents;

    /**
     * The layout manager for this container.
     * @see #doLayout
     * @see #setLayout
     * @see #getLayout
     */
    LayoutManager layoutMgr;

    /**
     * Contains all the container listeners registered to this container.
     */
    transient ContainerListener containerListener;

    transient Component lastComponent;
    transient Component lastGrabbedComponent;
    transient Component focusComponent;

    /**
     * Creates a <code>Container</code> with a null layout manager.
     */
    public Container() {
    }

    /**
     * Container with an associated layout manager.
     * Used by subclasses.
     */
    Container(LayoutManager m) {
        layoutMgr = m;
    }


    /**
     * Appends the specified component to this <code>Container</code>.
     * @param <code>Component</code> the component to be added
     * @return the component
     */
    public Component add(Component component) {
        addImpl(component, null, -1);
        return component;
    }

    public Component add(Component component, int index) {
        addImpl(component, null, index);
        return component;
    }

    /**
     * Appends the specified component to this container, passing the
     * given constraints to the layout manager.
     * @param comp the component to be added
     * @param constraints the layout constraints for the component
     */
    public void add(Component comp, Object constraints) {
        addImpl(comp, constraints, -1);
    }

    /**
     * Inserts the specified component into this container at the given
     * position, passing the given constraints to the layout manager.
     * @param comp the component to be added
     * @param constraints the layout constraints for the component
     * @param index the position to insert at, or <code>-1</code> to append
     */
    public void add(Component comp, Object constraints, int index) {
        addImpl(comp, constraints, index);
    }

    /**
     * Adds the specified component to this container.
     *
     * @param name The name of the component to be added.
     * @param comp The component to be added.
     * @see #remove
     * @see #doLayout
     */
    public Component add(String name, Component comp) {
	addImpl(comp, name, -1);
        return comp;
    }

    /**
     * Adds the specified container listener to receive container events
     * from the container.
     *
     * @param         l the container listener
     */
    public synchronized void addContainerListener(ContainerListener l) {
        addEventListener(l);
        containerListener = AWTEventMulticaster.add(containerListener, l);
    }

    /**
     * Adds the specified components to the end of this container.
     * Also notifies the layout manager to add the component to
     * this container's layout using the specified constraints object.
     * @param comp the component to be added
     * @param constraints  an object expressing
     *          layout contraints for this component
     * @param index the position in the container's list at which to
     * insert the component, where <code>-1</code> means append to the end
     * @exception IllegalArgumentException if the component
     *   is a window or an ancestor of this container
     * @exception IllegalArgumentException if index is invalid
     * @see java.awt.LayoutManager
     */
    protected void addImpl(Component comp, Object constraints, int index) {
	synchronized (getTreeLock()) {
            /* Check for correct arguments:  index in bounds,
             * component cannot be one of this container's parents,
             * and component cannot be a window.
             */
	    if( comp instanceof Window ) {
                throw new IllegalArgumentException ();
            }
		if ((comp instanceof Container)
		    && ((Container)comp).isAncestorOf(this)) {
		    throw new IllegalArgumentException ();
		}
	    // A component already here is removed below, so the count it may be put at is one less.
	    if (index < -1 || index > ncomponents - (comp.parent == this ? 1 : 0)) {
		throw new IllegalArgumentException ();
	    }

	    /* Reparent the component and tidy up the tree's state. */
	    if (comp.parent != null) {
		comp.parent.remove(comp);
	    }

	    if (component == null) {
		component = new Component[4];
	    }
	    comp.parent = this;
	    if (index == -1) {
		index = ncomponents;
	    }
	    if (ncomponents == component.length) {
		Component newcomponent[] = new Component[component.length+4];
		System.arraycopy(component,0,newcomponent,0,ncomponents);
		component = newcomponent;
	    }
	    if (index != ncomponents) {
		System.arraycopy(component, index, component, index+1,
				 ncomponents-index);
	    }
	    component[index] = comp;
	    ncomponents++;

            /*
             * Notify the component that it has a parent.
             */
            if(isDisplayable()) {
                comp.addNotify();
            }

	    /* Notify the layout manager of the added component. */
	    if (layoutMgr != null) {
		if (layoutMgr instanceof LayoutManager2) {
		    ((LayoutManager2)layoutMgr).addLayoutComponent(comp, constraints);
		} else if (constraints != null && !(constraints instanceof String)) {
		  throw new IllegalArgumentException();
		} else {
		    layoutMgr.addLayoutComponent((String)constraints, comp);
		}
	    }
	    invalidate();
            postEvent(new ContainerEvent(this, ContainerEvent.COMPONENT_ADDED, comp));

        }
    }

    /**
     * Notifies this container that it has a parent component.
     * @see #removeNotify
     */
    public void addNotify() {
        super.addNotify();
        for (int i = 0; i < ncomponents; i++) {
            component[i].addNotify();
        }
    }

    String classNonlocalizedName() {
        return "container";
    }


    /**
     * Get the number of components in this container.
     * @return the number of components in this panel.
     * @see #getComponent
     */
    public int countComponents() {
	return getComponentCount();
    }


    public void deliverEvent(Event e) {
        super.deliverEvent( e);

    }


    /**
     * Lays out this container by letting its layout manager, if any,
     * lay out the components.
     * @see     java.awt.Container#layout
     */
    public void doLayout() {
        synchronized (getTreeLock ()) {
            if (getLayout() != null) {
                getLayout().layoutContainer(this);
            }
        }
    }


    /**
     * Returns the component at the specified position. If there is no
     * component, or if the component is unmapped, or if the x,y
     * position is not contained by the component, then
     * <code>Container.findComponentAt</code> returns this
     * <code>Container</code>.
     * <p>
     * This method differs from <code>getComponentAt</code> in that
     * the search is recursive. <code>findComponentAt</code>
     * descends through the entire Container hierarchy looking for
     * a subcomponent centered at the indicated position.
     * <p>
     * To determine which component occupies a given position,
     * it is necessary to first call <code>contains</code> to check
     * for a hit at that position. This method then performs a recursive
     * search through any child <code>Container</code>s.
     *
     * @param x the x position of the point of interest
     * @param y the y position of the point of interest
     * @return the component at the specified position, or this
     * <code>Container</code> if there is no direct child centered at the
     * indicated position
     * @see Component#contains
     * @see #getComponentAt
     */
    public Component findComponentAt(int x, int y) {
	synchronized (getTreeLock()) {
            if (!contains(x, y)) {
                return null;
            }
	    for (int i = 0 ; i < ncomponents ; i++) {
		Component comp = component[i];
		if (!comp.isVisible()) continue;
		if (comp instanceof Container) {
		    comp = ((Container)comp).findComponentAt(x - comp.getX(),
							     y - comp.getY());
		    if (comp != null) {
			return comp;
		    }
		} else if (comp.contains(x - comp.getX(), y - comp.getY())) {
		    return comp;
		}
	    }
	    return this;
	}
    }

    /**
     * @see #findComponentAt(int, int)
     */
    Component findLightweightAt(int x, int y) {
        if (!contains(x, y)) {
            return null;
        }
        for (int i = 0 ; i < ncomponents ; i++) {
            Component comp = component[i];
            if (comp.isVisible()) {
                if (comp.isLightweight() && comp instanceof Container) {
                    Component result = ((Container)comp).findLightweightAt(
                               x - comp.getX(), y - comp.getY());
                    if (result != null) {
                        return result;
                    }
                }
                if (comp.contains(x - comp.getX(), y - comp.getY())
                    ) {
                    return comp.isLightweight() && comp.isMouseEventEnabled()
                        ? comp : null;
                }
            }
        }
        return isLightweight() && isMouseEventEnabled() ? this : null;
    }

    /**
     * Returns the component at the specified point, searching
     * recursively through the container hierarchy.
     *
     * @param p the position of the point of interest
     * @return the component at the specified position
     * @see #findComponentAt(int, int)
     */
    public Component findComponentAt(Point p) {
	return findComponentAt(p.x, p.y);
    }

    /**
     * Dispatches focus events to the current focus <code>Component</code>
     * of this container, if there is one.
     */
    void generateFocusEvent(Component component, org.eclipse.swt.widgets.Event swtEvent,
                            boolean temporary) {
        Component focus = focusComponent;
        if (focus != null) {
            component = focus;
        }
        super.generateFocusEvent(component, swtEvent, temporary);
    }

    /**
     * Dispatches keyboard events to the current focus <code>Component</code>
     * of this container, if there is one.
     */
    void generateKeyEvent(Component component, org.eclipse.swt.widgets.Event swtEvent) {
        Component focus = focusComponent;
        if (focus != null) {
            component = focus;
        }
        super.generateKeyEvent(component, swtEvent);
    }

    /**
     * @see #generateMouseEvent
     * @see java.awt.Component#postEvent(java.awt.AWTEvent)
     */
    void generateMouseEntered(Component component, org.eclipse.swt.widgets.Event swtEvent,
                              int time, int x, int y) {
        lastComponent = component;
        super.generateMouseEntered(component, swtEvent, time, x, y);
        resetCursor(component);
    }

    /**
     * @see #generateMouseEvent
     * @see java.awt.Component#postEvent(java.awt.AWTEvent)
     */
    void generateMouseExited(Component component, org.eclipse.swt.widgets.Event swtEvent,
                             int time, int x, int y) {
        if (lastComponent != null) {
            component = lastComponent;
        }
        super.generateMouseExited(component, swtEvent, time, x, y);
        resetCursor(this);
    }



    /**
     * @see #generateMouseEvent
     * @see java.awt.Component#postEvent(java.awt.AWTEvent)
     */
    void generateMousePressed(Component component, org.eclipse.swt.widgets.Event swtEvent,
                              int time, int x, int y) {
        lastGrabbedComponent = component;
        super.generateMousePressed(component, swtEvent, time, x, y);
    }

    /**
     * @see #generateMouseEvent
     * @see java.awt.Component#postEvent(java.awt.AWTEvent)
     */
    void generateMouseReleased(Component component, org.eclipse.swt.widgets.Event swtEvent,
                               int time, int x, int y) {
        Point coords = new Point(x, y);
        if (lastGrabbedComponent != null) {
            translateCoords(component, lastGrabbedComponent, coords);
            component = lastGrabbedComponent;
            lastGrabbedComponent = null;
            if (lastComponent != null) {
                resetCursor(lastComponent);
            }
        }
        super.generateMouseReleased(component, swtEvent, time, coords.x, coords.y);
    }

    /**
     * @see #generateMouseEvent
     * @see java.awt.Component#postEvent(java.awt.AWTEvent)
     */
    void generateMouseMoved(Component component, org.eclipse.swt.widgets.Event swtEvent,
                            int time, int x, int y) {
        Point coords = new Point(x, y);
        if (lastComponent != component) {
            if (lastComponent != null) {
                Point exitCoords = translateCoords(component, lastComponent, new Point(x, y));
                postEvent (new MouseEvent(lastComponent, MouseEvent.MOUSE_EXITED,
                                          time, 0, exitCoords.x,
                                          exitCoords.y, 0, false));
            }
            lastComponent = component;
            postEvent(new MouseEvent(component, MouseEvent.MOUSE_ENTERED, time, 0,
                                     coords.x, coords.y, 0, false));
            if (lastGrabbedComponent == null) {
                resetCursor(component);
            }
        }
        if (lastGrabbedComponent != null) {
            translateCoords(component, lastGrabbedComponent, coords);
            component = lastGrabbedComponent;
        }
        super.generateMouseMoved(component, swtEvent, time, coords.x, coords.y);
    }

    /**
     * Redirects the mouse event to the innermost lightweight component
     * under the given point, translating the coordinates into that
     * component's space.
     */
    void generateMouseEvent(Component component, org.eclipse.swt.widgets.Event swtEvent,
                            int x, int y) {
        Insets insets = _getInsets();
        x += insets.left;
        y += insets.top;
        Component lw = findLightweightAt(x, y);
        if (lw != null) {
            for (Component temp = lw; temp != this; temp = temp.getParent()) {
                x -= temp.getX();
                y -= temp.getY();
            }
            component = lw;
        }
        super.generateMouseEvent(component, swtEvent, x, y);
    }


    /**
     * Returns the alignment along the x axis.  This specifies how
     * the component would like to be aligned relative to other
     * components.  The value should be a number between 0 and 1
     * where 0 represents alignment along the origin, 1 is aligned
     * the furthest away from the origin, 0.5 is centered, etc.
     */
    public float getAlignmentX() {
	if (getLayout() instanceof LayoutManager2) {
	    LayoutManager2 l = (LayoutManager2)getLayout();
	    return l.getLayoutAlignmentX(this);
	} else {
	    return super.getAlignmentX();
	}
    }

    /**
     * Returns the alignment along the y axis.  This specifies how
     * the component would like to be aligned relative to other
     * components.  The value should be a number between 0 and 1
     * where 0 represents alignment along the origin, 1 is aligned
     * the furthest away from the origin, 0.5 is centered, etc.
     */
    public float getAlignmentY() {
	if (getLayout() instanceof LayoutManager2) {
	    LayoutManager2 l = (LayoutManager2)getLayout();
	    return l.getLayoutAlignmentY(this);
	} else {
	    return super.getAlignmentY();
	}
    }


    /**
     * Gets the n<sup>th</sup> component in this container.
     * @param n the index of the component to get.
     * @return the n<sup>th</sup> component in this container.
     * @exception  ArrayIndexOutOfBoundsException
     *       if the n<sup>th</sup> value does not exist.
     */
    public Component getComponent(int n) {
        if (n >= ncomponents) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return component[n];
    }

    /**
     * Returns the component at the specified position. If there is no
     * component, or if the component is unmapped, or if the x,y
     * position is not contained by the component, then
     * <code>Container.getComponentAt</code> returns this
     * <code>Container</code>.
     * <p>
     * This method differs from <code>findComponentAt</code> in that
     * the search is not recursive. <code>getComponentAt</code>
     * only checks the immediate child components of this
     * <code>Container</code>.
     * <p>
     * Note that <code>getComponentAt</code> only searches the
     * <code>Container</code>'s immediate children; if one
     * of the children is a <code>Container</code>, it does not recurse.
     * To search for a subcomponent at all levels, use <code>findComponentAt</code>.
     *
     * @param x the x position of the point of interest
     * @param y the y position of the point of interest
     * @return the component at the specified position, or this
     * <code>Container</code> if there is no direct child centered at the
     * indicated position
     * @see Component#contains
     * @see #findComponentAt
     */
    public Component getComponentAt(int x, int y) {
        synchronized (getTreeLock()) {
            if (!contains(x, y)) {
                return null;
            }
	    for (int i = 0 ; i < ncomponents ; i++) {
		Component comp = component[i];
		if (comp.isVisible() && comp.contains(x - comp.getX(), y - comp.getY())) {
		    return comp;
		}
	    }
	    return this;
	}
    }

    /**
     * Gets the number of components in this panel.
     * @return the number of components in this panel.
     * @see #getComponent
     */
    public int getComponentCount() {
	return ncomponents;
    }

    /**
     * Gets the array of components in this container.
     * @return an array of components in this container.
     * @see #add
     * @see #getComponentAt
     */
    public Component[] getComponents() {
	synchronized(getTreeLock()) {
	    Component result[] = new Component[ncomponents];
	    if (ncomponents > 0) {
		System.arraycopy(component, 0, result, 0, ncomponents);
	    }
	    return result;
	}
    }

    /**
     * Returns the insets of this container.
     */
    public Insets getInsets() {
        return getInsetsImpl();
    }

    /**
     * Computes the insets on the display thread.
     */
    Insets getInsetsImpl() {
        if (!isDisplayThread()) {
            final Insets[] result = new Insets[1];
            syncExec(new Runnable() {
                public void run() {
                    result[0] = _getInsets();
                }
            });
            return result[0];
        } else {
            return _getInsets();
        }
    }

    /**
     * Determines the insets of this container, which indicate the size
     * of the container's border.
     * <p>
     * A <code>Frame</code> object, for example, has a top inset that
     * corresponds to the height of the frame's title bar.
     * @return      the insets of this container.
     * @see         Insets
     * @see         LayoutManager
     */
    Insets _getInsets() {
        if (widget == null) {
            return new Insets(0, 0, 0, 0);
        } else {
            org.eclipse.swt.widgets.Composite composite =
                    (org.eclipse.swt.widgets.Composite) widget;
            org.eclipse.swt.graphics.Rectangle clientArea =
                    composite.getClientArea();
            org.eclipse.swt.graphics.Rectangle trim =
                    composite.computeTrim(0, 0, clientArea.width, clientArea.height);
            return new Insets(0 - trim.y, 0 - trim.x,
                              trim.height - clientArea.height + trim.y,
                              trim.width - clientArea.width + trim.x);
        }
    }

    /**
     * Clear the <code>focusComponent</code> field and pass
     * the message all the way to the base class.
     */
    void _widgetRequestFocus() {
        focusComponent = null;
        super._widgetRequestFocus();
    }

    /**
     * Gets the layout manager for this container.
     * @see #doLayout
     * @see #setLayout
     */
    public LayoutManager getLayout() {
	return layoutMgr;
    }


    /**
     * Returns the maximum size of this container.
     * <p>
     * For containers whose layout manager is an instance of the
     * <code>LayoutManager2</code> class, the container's maximum size is
     * determined by the layout manager. Otherwise, the value returned by
     * the superclass is used.
     */
    public Dimension getMaximumSize() {
	if (getLayout() instanceof LayoutManager2) {
	    LayoutManager2 lm = (LayoutManager2)getLayout();
	    return lm.maximumLayoutSize(this);
	} else {
	    return super.getMaximumSize();
	}
    }

    /**
     * Gets the minimum size of this container. If the layout manager
     * is non-null, the minimum size is determined by that
     * <code>LayoutManager</code>. Otherwise, the value returned by
     * the superclass is used.
     * @see #getPreferredSize
     */
    public Dimension getMinimumSize() {
	if (getLayout() == null) {
	    return super.getMinimumSize();
	} else {
	    return getLayout().minimumLayoutSize(this);
	}
    }

    /**
     * ensure that everyone still has recourse to a minimum size
     */
    Dimension _getMinimumSize() {
        return new Dimension(0, 0);
    }

    /**
     * Gets the preferred size of this container. If the layout
     * manager is non-null, the preferred size is determined by
     * that <code>LayoutManager</code>. Otherwise, the value
     * returned by the superclass is used.
     * @see #getMinimumSize
     */
    public Dimension getPreferredSize() {
	if (getLayout() == null) {
	    return super.getPreferredSize();
	} else {
	    return getLayout().preferredLayoutSize(this);
	}
    }

    /**
     * Finds the index of the specified component in the receiver.
     */
    int indexOf(Component comp) {
        for (int i = ncomponents-1; i >= 0; i--) {
            if (component [i] == comp) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Gets the insets of this container, which indicate the size
     * of the container's border.
     * @return the insets of this container.
     * @see #getInsets
     */
    public Insets insets() {
	return getInsets();
    }


    /**
     * Invalidates this container.  If the layout manager is a
     * <code>LayoutManager2</code>, its cached layout is invalidated too.
     */
    public void invalidate() {
       super.invalidate();
        if (getLayout() instanceof LayoutManager2) {
            LayoutManager2 lm = (LayoutManager2)getLayout();
	    lm.invalidateLayout(this);
        }
    }

    /**
     * Checks if the component is contained in the component hierarchy of
     * this container.
     * @param c the component
     * @return <code>true</code> if it is an ancestor;
     *         <code>false</code> otherwise.
     */
    public boolean isAncestorOf(Component c) {
	synchronized (getTreeLock()) {
	    Component p = c.parent;
	    while (p != null) {
                if (p == this) {
                    return true;
                }
		p = p.parent;
	    }
	    return false;
	}

    }


    /**
     * Checks to see if the given event is enabled for this container.
     * A ContainerEvent is enabled if container events have been enabled
     * through enableEvents or a container listener is registered.
     * @param  evt The event to check against.
     * @return boolean indicates if the given event is enabled.
     */
    boolean isEventEnabled( AWTEvent evt ) {

        if ( evt instanceof ContainerEvent ) {
	    if ( (eventMask & AWTEvent.CONTAINER_EVENT_MASK) == 0 &&
		    containerListener == null) {
		return false;
	    }
	    return true;
        }

        return super.isEventEnabled( evt );

    }



    /**
     * Causes this container to lay out its components.  Most programs
     * should not call this method directly, but should invoke
     * the <code>validate</code> method instead.
     * @see     java.awt.LayoutManager#layoutContainer
     * @see     java.awt.Container#doLayout
     * @see     java.awt.Container#validate
     */
    public void layout() {
	doLayout();
    }


    /**
     * Prints a listing of this container's contents to the
     * specified output stream. The listing starts at the specified
     * indentation.
     * <p>
     * The immediate children of the container are printed with an
     * indentation of <code>indent+2</code>.
     *
     * @param      out   a print stream.
     * @param      indent   the number of spaces to indent.
     * @see        java.awt.Component#list(java.io.PrintStream, int)
     */
    public void list(PrintStream out, int indent) {
	super.list(out, indent);
	for (int i = 0 ; i < ncomponents ; i++) {
	    component[i].list(out, indent + 2);
	}
    }

    /**
     * Prints out a list, starting at the specified indentation, to the
     * specified print writer.
     * @param out a print writer
     * @param indent the number of spaces to indent
     * @see        java.awt.Component#list(java.io.PrintWriter, int)
     */
    public void list(PrintWriter out, int indent) {
	super.list(out, indent);
	for (int i = 0 ; i < ncomponents ; i++) {
	    component[i].list(out, indent + 2);
	}
    }


    /**
     * Locates the component that contains the x,y position.  The
     * top-most child component is returned in the case where
     * there is overlap in the components.  If the <code>Container</code>
     * has no child component at the position the container itself
     * is returned.
     * @param x the x coordinate
     * @param y the y coodinate
     * @return null if the component is outside this container;
     *   the top-most child component if there is one;
     *   otherwise this container
     * @see Component#getComponentAt(int, int)
     */
    public Component locate(int x, int y) {
	return getComponentAt(x, y);
    }

    /**
     * Paints the container. This forwards the paint to any lightweight
     * components that are children of this container. If this method is
     * reimplemented, super.paint(g) should be called so that lightweight
     * components are properly rendered. If a child component is entirely
     * clipped by the current clipping setting in g, paint() will not be
     * forwarded to that child.
     *
     * @param g the specified Graphics window
     * @see   java.awt.Component#paint
     */
    public void paint(Graphics g) {
	if (!isShowing()) {
	    return;
        }
	super.paint(g);
	for (int i = ncomponents - 1; i >= 0; i--) {
	    Component comp = component[i];
	    if (comp.isLightweight() && comp.isVisible() && comp.isDisplayable()) {
		Graphics cg = g.create(comp.getX(), comp.getY(), comp.getWidth(), comp.getHeight());
		Rectangle clipRect = cg.getClipRect();
		if (clipRect.width > 0 && clipRect.height > 0) {
		cg.setColor(comp.getForeground());
		cg.setFont(comp.getFont());
		comp.paint(cg);
		cg.dispose();
	    } else {
		cg.dispose();
	    }
	    }
	}
    }

    /**
     * Paints each of the components in this container.
     * @param     g   the graphics context.
     * @see       java.awt.Component#paint
     * @see       java.awt.Component#paintAll
     */
    public void paintComponents(Graphics g) {
	Rectangle clip = g.getClipBounds();

	for (int i = ncomponents - 1; i >= 0 ; i--) {
	    Component comp = component[i];
	    Rectangle cr = clip.intersection(comp.bounds());

	    if (!cr.isEmpty()) {
		cr.translate(-comp.getX(), -comp.getY());
		Graphics cg = comp.getGraphics();

                cg.setClip(cr.x, cr.y, cr.width, cr.height);
		comp.paintAll(cg);
		cg.dispose();
	    }
	}
    }


    /**
     * Returns the parameter string that is used to identify this
     * <code>Container</code> for debugging purposes.
     */
    protected String paramString() {
	return super.paramString();
    }

    /**
     * Printing a container is not supported; this method does nothing.
     *
     * @param g the specified Graphics window
     */
    public void print(Graphics g) {
    }

    /**
     * Printing the components is not supported; this method does nothing.
     * @param     g   the graphics context.
     */
    public void printComponents(Graphics g) {
    }

    /**
     * Paints the container and its direct children.
     */
    public void printAll(final Graphics graphics) {
        if (widget == null) return;
        if (!isDisplayThread()) {
            syncExec(new Runnable() {
                public void run() {
                    _printAll(graphics);
                }
            });
        } else {
            _printAll(graphics);
        }
    }

    /**
     * Paints the container and its direct children.
     */
    void _printAll(Graphics graphics) {
        Dimension size = getSize();
        Insets insets = getInsets();
        int imgWidth = size.width - insets.left - insets.right;
        int imgHeight = size.height - insets.top - insets.bottom;

        BBImage img = (BBImage) this.createImage(imgWidth, imgHeight);
        GC gc = new GC(widget);
        gc.copyArea(img.getSWTImage(), 0, 0);
        gc.dispose();
        graphics.drawImage(img, 0, 0, null);
    }

    /**
     * Processes container events occurring on this component by
     * dispatching them to any registered ContainerListener objects.
     * @param e the container event
     * @see java.awt.event.ContainerEvent
     * @see java.awt.event.ContainerListener
     * @see java.awt.Component#enableEvents
     */
    protected void processContainerEvent(ContainerEvent e) {
	if (containerListener == null) {
	    return;
	}
	switch(e.getID()) {
	  case ContainerEvent.COMPONENT_ADDED:
	    containerListener.componentAdded(e);
	    break;
	  case ContainerEvent.COMPONENT_REMOVED:
	    containerListener.componentRemoved(e);
	    break;
	  default:
	    return;
	}
    }


    /**
     * Processes events on this container. If the event is a
     * ContainerEvent, it invokes the processContainerEvent method,
     * else it invokes its super class's processEvent.
     * @param e the event
     */
    protected void processEvent(AWTEvent e) {
	if ( e instanceof java.awt.event.ContainerEvent ) {
	    processContainerEvent((ContainerEvent)e);
	    return;
	}
	super.processEvent(e);
    }

    /**
     * Removes the component, specified by <code>comp</code>,
     * from this container.
     * @param   comp   the component to be removed
     * @see     java.awt.Container#add
     * @see     java.awt.Container#remove(int)
     */
    public void remove(Component comp) {
        synchronized (getTreeLock ()) {
            int index = indexOf (comp);
            if (index != -1) {
                remove(index);
            }
        }
    }

    /**
     * Removes the component, specified by <code>index</code>,
     * from this container.
     * @param     index   the index of the component to be removed.
     * @see       java.awt.Container#add
     * @see       java.awt.Container#remove(java.awt.Component)
     */
    public void remove(int index) {
        synchronized (getTreeLock ()) {
            if (index < 0 || index >= ncomponents) {
                throw new IllegalArgumentException();
            }

            Component comp = component[index];
            if (comp.isDisplayable()) {
                comp.removeNotify();
            }
            comp.parent = null;
            ncomponents--;
            // copy the remaining components down 1 slot. And remove ref.
            if (ncomponents == 0) {
                // last item removed
                component = null;
            } else {
                if (index != ncomponents) {
                    System.arraycopy(component, index + 1, component, index,
                                     ncomponents - index);
                }
                component[ncomponents] = null; // remove ref to the component
            }
            if (getLayout() != null) {
                getLayout().removeLayoutComponent(comp);
            }

            invalidate();

            postEvent(new ContainerEvent(this, ContainerEvent.COMPONENT_REMOVED, comp));
        }
    }


    /**
     * Removes all the components from this container.
     * @see #add
     * @see #remove
     */
    public void removeAll() {
        synchronized (getTreeLock ()) {
            for (int i = ncomponents - 1; i >= 0; i--) {
                remove(i);
            }
        }
    }

    /**
     * Removes the specified container listener so it no longer receives
     * container events from this container.
     *
     * @param         l the container listener
     */
    public synchronized void removeContainerListener(ContainerListener l) {
        containerListener = AWTEventMulticaster.remove(containerListener, l);
    }

    /**
     * This method is called by requestFocusXXX() methods of Component.
     */
    boolean requestFocus(boolean next) {
        // Check if this component is enabled, visible and displayable.
        if (!isEnabled() || !isVisible() || !isDisplayable()) {
            return false;
        }

        // Try to give focus to this component. If that succeeds, don't try
        // its children.
        if (primRequestFocus(next)) {
            return true;
        }

        // Try to give focus to one of the children. Be careful to loop
        // through them in the right order (forwards for focus-forward and
        // backwards for focus-backward).
        int index, endIndex, delta;
        if (next) {
            index = 0;
            endIndex = ncomponents;
            delta = 1;
        } else {
            index = ncomponents - 1;
            endIndex = -1;
            delta = -1;
        }

        for (int i = index; i != endIndex; i += delta) {
            if (component[i].requestFocus(next)) {
                return true;
            }
        }

        // no takers ....
        return false;

    } // requestFocus()


    /**
     * Notifies this container to remove all of its native peers because
     * it's being hidden or destroyed.
     * @see #addNotify
     */
    void _removeNotify() {
        for (int i = 0; i < ncomponents; i++) {
            component[i]._removeNotify();
        }
        super._removeNotify();
    }


    /**
     * Sets the bounds of the component and, if it is lightweight,
     * reapplies the bounds of all its children without repainting them.
     *
     * @param x the x coordinate
     * @param y the y coordinate
     * @param width the bounding width
     * @param height the bounding height
     * @param repaint whether to repaint
     */
    protected void setBoundsImpl(int x, int y, int width, int height, boolean repaint) {
        super.setBoundsImpl(x, y, width, height, repaint);
        if (isLightweight()) {
            for (int i = 0 ; i < ncomponents ; i++) {
                Component comp = component[i];
                comp.setBoundsImpl(comp.getX(), comp.getY(),
                    comp.getWidth(), comp.getHeight(), false);
            }
        }
    }

    /**
     * Sets the font of this container.
     * @param f The font of this container.
     * @see Component#getFont
     */
    public void setFont(Font f) {
        super.setFont(f);
    }

    /**
     * Sets the layout manager for this container.
     * @param mgr the specified layout manager
     * @see #doLayout
     * @see #getLayout
     */
    public void setLayout(LayoutManager mgr) {
	layoutMgr = mgr;
    }

    /**
     * Applies the visibility state given by <code>visible</code> to
     * this container and, if it is lightweight, to all its children.
     * @see Component#setVisibleImpl
     */
    void setVisibleImpl(boolean visible, boolean repaint) {
        super.setVisibleImpl(visible, repaint);

        if (isLightweight()) {
            for (int i = 0 ; i < ncomponents ; i++) {
                component[i].setVisibleImpl(visible, false);
            }
        }
    }

    /**
     * Updates the container.
     * @param   g   the specified Graphics window
     * @see     java.awt.Component#update
     */
    public void update(Graphics g) {
        super.update(g);
    }

    /**
     * Updates the container's internal state after a series of
     * invalidations.
     * <p>
     * Does nothing if the container is already valid or not displayable;
     * otherwise it lays out the container and validates all its children.
     *
     * @see #doLayout
     * @see #invalidate
     * @see #removeNotify
     */
    public void validate() {
        if( _isValid() ) {
            return;
	}
	if( !_isDisplayable() ) {
            return;
	}
	validateTree();
    }

    /**
     * Recurvsively descend the container tree and validate all out of
     * date components.
     */
    protected void validateTree() {
        synchronized (getTreeLock ()) {
            layout();

            for (int i = 0; i < ncomponents; i++) {
                component[i].validate();
            }
            super.validate();
        }
    }

    private void writeObject(ObjectOutputStream s) throws java.io.IOException {
        s.defaultWriteObject();

        AWTEventMulticaster.save(s, containerListenerK, containerListener);
        s.writeObject(null);
    }


    /**
     * Reads the ObjectInputStream, and registers
     * any container listeners that were written to the stream.
     */
    private void readObject(ObjectInputStream s)
      throws IOException, ClassNotFoundException {
        s.defaultReadObject();

        // set "component.parent"
        for (int i=0; i<ncomponents; i++) {
            component[i].parent = this;
        }

        Object keyOrNull;
        while(null != (keyOrNull = s.readObject())) {
            String key = ((String)keyOrNull).intern();

            if (containerListenerK == key) {
                addContainerListener((ContainerListener)(s.readObject()));
            } else // skip value for unrecognized key
                s.readObject();
        }
    } // readObject(ObjectInputStream)

}

package java.awt;

import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.EventObject;

/**
 * Root of the AWT events queued on the EventQueue. A component's eventMask holds the _MASK bits
 * of the kinds it takes without a listener.
 */
public abstract class AWTEvent extends EventObject {
    static final long serialVersionUID = -1825314779160409405L;
    public static final long COMPONENT_EVENT_MASK = 0x01;
    public static final long CONTAINER_EVENT_MASK = 0x02;
    public static final long FOCUS_EVENT_MASK = 0x04;
    public static final long KEY_EVENT_MASK = 0x08;
    public static final long MOUSE_EVENT_MASK = 0x10;
    public static final long MOUSE_MOTION_EVENT_MASK = 0x20;
    public static final long WINDOW_EVENT_MASK = 0x40;
    public static final long ACTION_EVENT_MASK = 0x80;
    public static final long ADJUSTMENT_EVENT_MASK = 0x100;
    public static final long ITEM_EVENT_MASK = 0x200;
    public static final long INPUT_METHOD_EVENT_MASK = 0x800;

    protected int id;
    protected boolean consumed;

    public AWTEvent(Object source, int id) {
	super(source);
	this.id = id;
    }

    public int getID() {
	return id;
    }

    public String paramString() {
	return "";
    }

    protected void consume() {
	consumed = true;
    }

    protected boolean isConsumed() {
	return consumed;
    }

    /**
     * Used by MenuComponent, which delivers the event at the first menu that takes it.
     */
    void modifyEventSource(Object newSource) {
	source = newSource;
    }

    /**
     * Makes the 1.0 Event for this event, or null when there is none (KEY_TYPED, MOUSE_CLICKED,
     * component, container and paint events). Mouse coordinates stay the source's own; postEvent
     * shifts them on the way up. Keys with neither a character nor a 1.0 action key (Shift...) give
     * none either.
     */
    Event convertTo10() {
	Object src = getSource();
	switch (id) {
	  case KeyEvent.KEY_PRESSED:
	  case KeyEvent.KEY_RELEASED: {
	      // A key with a character gives KEY_PRESS or KEY_RELEASE with it, one without gives
	      // KEY_ACTION or KEY_ACTION_RELEASE with its action key.
	      KeyEvent ke = (KeyEvent)this;
	      int key = ke.getKeyChar();
	      int newId = id;
	      if (key == KeyEvent.CHAR_UNDEFINED) {
		  key = actionKey(ke.getKeyCode());
		  if (key == 0) return null;
		  newId = id == KeyEvent.KEY_PRESSED ? Event.KEY_ACTION : Event.KEY_ACTION_RELEASE;
	      }
	      return new Event(src, ke.getWhen(), newId, 0, 0, key, ke.getModifiers(), null);
	  }
	  case MouseEvent.MOUSE_PRESSED:
	  case MouseEvent.MOUSE_RELEASED:
	  case MouseEvent.MOUSE_MOVED:
	  case MouseEvent.MOUSE_ENTERED:
	  case MouseEvent.MOUSE_EXITED:
	  case MouseEvent.MOUSE_DRAGGED: {
	      MouseEvent me = (MouseEvent)this;
	      Event event = new Event(src, me.getWhen(), id, me.getX(), me.getY(), 0,
				      me.getModifiers(), null);
	      event.clickCount = me.getClickCount();
	      return event;
	  }
	  case FocusEvent.FOCUS_GAINED:
	  case FocusEvent.FOCUS_LOST:
	  case WindowEvent.WINDOW_CLOSING:
	  case WindowEvent.WINDOW_ICONIFIED:
	  case WindowEvent.WINDOW_DEICONIFIED:
	      return new Event(src, 0, id, 0, 0, 0, 0, null);
	  case ActionEvent.ACTION_PERFORMED: {
	      ActionEvent ae = (ActionEvent)this;
	      return new Event(src, 0, Event.ACTION_EVENT, 0, 0, 0, ae.getModifiers(),
			       ae.getActionCommand());
	  }
	  case ItemEvent.ITEM_STATE_CHANGED: {
	      // A List selects or deselects its item (the index); a Checkbox gives an action with
	      // its new state.
	      ItemEvent ie = (ItemEvent)this;
	      boolean selected = ie.getStateChange() == ItemEvent.SELECTED;
	      if (src instanceof List) {
		  return new Event(src, 0, selected ? Event.LIST_SELECT : Event.LIST_DESELECT, 0, 0, 0,
				   0, ie.getItem());
	      }
	      return new Event(src, 0, Event.ACTION_EVENT, 0, 0, 0, 0, Boolean.valueOf(selected));
	  }
	  case AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED: {
	      AdjustmentEvent ae = (AdjustmentEvent)this;
	      int newId;
	      switch (ae.getAdjustmentType()) {
		case AdjustmentEvent.UNIT_INCREMENT: newId = Event.SCROLL_LINE_DOWN; break;
		case AdjustmentEvent.UNIT_DECREMENT: newId = Event.SCROLL_LINE_UP; break;
		case AdjustmentEvent.BLOCK_INCREMENT: newId = Event.SCROLL_PAGE_DOWN; break;
		case AdjustmentEvent.BLOCK_DECREMENT: newId = Event.SCROLL_PAGE_UP; break;
		default: newId = Event.SCROLL_ABSOLUTE; break;
	      }
	      return new Event(src, 0, newId, 0, 0, 0, 0, Integer.valueOf(ae.getValue()));
	  }
	}
	return null;
    }

    /**
     * The 1.0 key for an action key's code, or 0 for other keys.
     */
    static int actionKey(int keyCode) {
	switch (keyCode) {
	  case KeyEvent.VK_HOME: return Event.HOME;
	  case KeyEvent.VK_END: return Event.END;
	  case KeyEvent.VK_PAGE_UP: return Event.PGUP;
	  case KeyEvent.VK_PAGE_DOWN: return Event.PGDN;
	  case KeyEvent.VK_UP: return Event.UP;
	  case KeyEvent.VK_DOWN: return Event.DOWN;
	  case KeyEvent.VK_LEFT: return Event.LEFT;
	  case KeyEvent.VK_RIGHT: return Event.RIGHT;
	  case KeyEvent.VK_INSERT: return Event.INSERT;
	}
	if (keyCode >= KeyEvent.VK_F1 && keyCode <= KeyEvent.VK_F12) {
	    return Event.F1 + keyCode - KeyEvent.VK_F1;
	}
	return 0;
    }
}

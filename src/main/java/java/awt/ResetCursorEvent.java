/*
 * An active event that, when dispatched, copies the cursor of compCursor into the source
 * component's widget through the given component's syncExec.
 */
package java.awt;

class ResetCursorEvent extends AWTEvent implements ActiveEvent {

	Component compCursor;
	private final Component component;
	
 	public ResetCursorEvent(Component component, Object source, int id, Component compCursor) {
		super(source, id);
		this.component = component;
		this.compCursor = compCursor;
	}
	public void dispatch() {
		component.syncExec (new Runnable () {
			public void run () {
				Component comp = (Component)getSource();
				Cursor cursor = compCursor.getCursor();
				if (comp.widget != null) comp.widget.setCursor(cursor == null ? null : cursor.getSWTCursor());
			}
		});
	}
}

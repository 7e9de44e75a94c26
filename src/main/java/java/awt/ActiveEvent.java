package java.awt;

/**
 * An event that runs itself: EventQueue calls dispatch instead of handing it to its source.
 */
public interface ActiveEvent {
	public void dispatch();
}

package java.awt;

/**
 * A print request. Printing is not supported, so the toolkit never creates one.
 */
public abstract class PrintJob {
}

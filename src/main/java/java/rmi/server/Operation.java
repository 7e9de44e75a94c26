package java.rmi.server;

/**
 * The Operation class represents an operation of a remote interface. 
 */
public class Operation {
    /**
     * Stored as given and never checked, so getOperation and toString can return null.
     */
    private String opString;

    /**
     * Create a new Operation instance.
     *
     * @param op Name of the operation 
     */
    public Operation(String op) {
        opString = op;
    }

    /**
     * Get operation name.
     *
     * @return returns name of the operation.
     */
    public String getOperation() {
        return opString;
    }

    /**
     * Return the operation's name.
     *
     * @return the operation's name.
     */
    public String toString() {
        return opString;
    }
}

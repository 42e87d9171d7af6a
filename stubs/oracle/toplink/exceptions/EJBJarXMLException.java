// Stand-in for the mapping runtime's EJBJarXMLException: a descriptor could not be read; it keeps
// the parser exception it wraps, whose cause is the problem the parser reported.
package oracle.toplink.exceptions;

public class EJBJarXMLException extends RuntimeException {

    private Throwable internalException;

    public EJBJarXMLException(Throwable internalException) {
        super(internalException.getMessage(), internalException);
        this.internalException = internalException;
    }

    /**
     * Return the wrapped parser exception.
     */
    public Throwable getInternalException() {
        return internalException;
    }
}

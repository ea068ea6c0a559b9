/*
 * ReportException subtype raised when connections fail; its four constructors pass the message and
 * cause straight to the superclass.
 */
package oracle.xdo.servlet.data;

import oracle.xdo.servlet.ReportException;

public class DataException extends ReportException {

    public DataException() {
        super();
    }

    public DataException(String s) {
        super(s);
    }

    public DataException(Throwable t) {
        super(t);
    }

    public DataException(String s, Throwable t) {
        super(s, t);
    }

}

/*
 * Fixed set of query result status strings, each with a string constant and a singleton instance
 * whose getValue returns that string. Nothing here maps an incoming string back to an instance, so
 * callers match statuses by their string values.
 */
package oracle.xdo.service.report.qas.impl.schemas;

// enum status {"finalBlockRetrieved"|"blockRetrieved"|"last"|"running"|"posted"
//              "error"|"killed"|"idNotFound"|"blockNotFound"}
public class QAS_QryResultStatus_Typedef {
    /**
     * Set once in the constructor and never changed, since no setter exists.
     */
    private String mValue;
    public static final String _finalBlockRetrieved = "finalBlockRetrieved";
    public static final String _blockRetrieved = "blockRetrieved";
    public static final String _last = "last";
    public static final String _running = "running";
    public static final String _posted = "posted";
    public static final String _error = "error";
    public static final String _killed = "killed";
    public static final String _idNotFound = "idNotFound";
    public static final String _blockNotFound = "blockNotFound";

    /**
     * Protected, so code outside this package and its subclasses can only use the nine static
     * instances.
     */
    protected QAS_QryResultStatus_Typedef(String value)
        {
            mValue = value;
        }
    /**
     * Object.equals is not overridden, so matching a status read from a response means comparing
     * strings with getValue().equals(...) rather than creating an instance; for example, a new
     * instance built from the string last is not equal to the constant last.
     */
    public static final QAS_QryResultStatus_Typedef finalBlockRetrieved = new QAS_QryResultStatus_Typedef(_finalBlockRetrieved);
    public static final QAS_QryResultStatus_Typedef blockRetrieved = new QAS_QryResultStatus_Typedef(_blockRetrieved);
    public static final QAS_QryResultStatus_Typedef last = new QAS_QryResultStatus_Typedef(_last);
    public static final QAS_QryResultStatus_Typedef running = new QAS_QryResultStatus_Typedef(_running);
    public static final QAS_QryResultStatus_Typedef posted = new QAS_QryResultStatus_Typedef(_posted);
    public static final QAS_QryResultStatus_Typedef error = new QAS_QryResultStatus_Typedef(_error);
    public static final QAS_QryResultStatus_Typedef killed = new QAS_QryResultStatus_Typedef(_killed);
    public static final QAS_QryResultStatus_Typedef idNotFound = new QAS_QryResultStatus_Typedef(_idNotFound);
    public static final QAS_QryResultStatus_Typedef blockNotFound = new QAS_QryResultStatus_Typedef(_blockNotFound);

    /**
     * Returns the exact string given at construction, case included; for example, blockNotFound
     * returns blockNotFound, so a comparison must match its mixed case.
     */
    public String getValue()
        {
            return mValue;
        }
}

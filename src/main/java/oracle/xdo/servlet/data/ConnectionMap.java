/*
 * Tracks one connection per data source for a unit of work, then releases them all together.
 */
package oracle.xdo.servlet.data;

import java.sql.Connection;
import java.util.HashMap;

public class ConnectionMap {
    private HashMap<DataSource, Connection> connMap = new HashMap<DataSource, Connection>();
    
    /**
     * Keeps the first non-null connection stored for a data source; later calls for the same key
     * are ignored.
     */
    public void setConnection(DataSource ds, Connection conn) {
        if (connMap.get(ds) == null)
            connMap.put(ds, conn);
    }
    
    public Connection getConnection(DataSource ds) {
        if (ds != null)
            return connMap.get(ds);
        return null;
    }
    
    /**
     * Keys are copied to an array before each connection goes back to its own data source, and the
     * map is emptied afterwards.
     */
    public void releaseConnections() {
        if (connMap.size() > 0) {
            DataSource[] dsDefs = connMap.keySet().toArray(new DataSource[connMap.size()]);
            for (int i = 0; i < dsDefs.length; i++) {
                if (dsDefs[i] != null) {
                    dsDefs[i].releaseConnection(connMap.get(dsDefs[i]));
                }
            }
        }
        connMap.clear();
    }
    
    public static void releaseConnections(ConnectionMap p_connMap) {
        if (p_connMap != null)
            p_connMap.releaseConnections();
    }
}

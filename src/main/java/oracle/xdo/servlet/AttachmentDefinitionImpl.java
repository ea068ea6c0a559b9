/*
 * Runs the attachment SQL and groups the returned ATTACHMENT_ID values by the KEY column. The
 * connection is found in order: first the named data source from configuration, then a Fusion
 * database name when the Fusion security handler is active, then the E-Business Suite connection
 * for the current user. The finally block releases the connection by the same route it was
 * obtained. Any failure is logged rather than thrown, so callers get whatever map was built up to
 * that point, possibly an empty one.
 */
package oracle.xdo.servlet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.ConnectionSettings;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.EBSDataSource;
import oracle.xdo.servlet.data.FusionDataSource;
import oracle.xdo.servlet.resources.DataSourceConfig;
import oracle.xdo.servlet.security.FusionSecurityHandler;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;

public class AttachmentDefinitionImpl extends AttachmentDefinition {
    private static final String KEY = "KEY";
    private static final String ATTACHMENT_ID = "ATTACHMENT_ID";

    //Query the SQL_DS provided and runs the SQL to get list of attachments
    @Override
    public Map<String, List<String>> getAttachmentIdMap(Properties jobProperties) {
        Map<String, List<String>> attachmentIdMap = null;
        Connection conn = null;
        DataSource ds = null;
        PreparedStatement ps = null;
        try {
            attachmentIdMap = new HashMap<String, List<String>>();
            final DataSourceConfig config = GlobalContext.getConfigProvider().getDataSourceConfig();
            String dSrcRef = getSQLDataSourceRef();
            Logger.log("Attachment definition data source reference: " + dSrcRef, 3);
            if (dSrcRef != null) {
                ds = config.getDataSource(dSrcRef);
            }
            // The Fusion and E-Business Suite branches are only reached when the reference does
            // not resolve to a configured data source.
            if (ds != null) {
                conn = ds.getConnection();
            } else if (ds == null && (SystemProperties.FUSION_FSCM_DB.equals(dSrcRef) ||
                                      SystemProperties.FUSION_HCM_DB.equals(dSrcRef) || SystemProperties.FUSION_CRM_DB.equals(dSrcRef))) {
                if (SecurityHandler.getHandler() instanceof FusionSecurityHandler) {
                    Logger.log("Attachment definition: Creating a Fusion DB connection: " + dSrcRef, 3);
                    ds = FusionDataSource.getInstance();
                    conn = ((FusionDataSource) ds).getConnection(dSrcRef);
                }
            } else if (ds == null && "Oracle E-Business Suite".equals(dSrcRef)) {
                Logger.log("Attachment definition: Creating an EBS DB connection: " + dSrcRef, 3);
                XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
                conn = EBSDataSource.getInstance().getConnection(user);
            }
            // If no route yields a connection, for example a Fusion name without the Fusion
            // security handler, this exception is caught below and an empty map is returned.
            if (conn == null) {
                throw new DataException("Can not establish database connection(" + dSrcRef + ")");
            }
            ps = conn.prepareStatement(getAttachmentSQL());
            // set query timeout using memoryguard config
            setQueryTimeout(conn, ps, jobProperties.getProperty("report_url"));
            ResultSet rs = ps.executeQuery();
            int keyColIndex = -1;
            int attachColIndex = -1;
            // based on alias names get the columnIndex.
            keyColIndex = rs.findColumn(KEY);
            attachColIndex = rs.findColumn(ATTACHMENT_ID);
            if (keyColIndex == -1 || attachColIndex == -1) {
                throw new DataException("Missing attachment column alias name "+KEY+" or "+ATTACHMENT_ID);
            }
            // The SQL must alias its columns as KEY and ATTACHMENT_ID, because the columns are
            // located by label.
            while (rs.next()) {
                String key = rs.getString(keyColIndex); // the KEY column contains the key to group by.
                String val = rs.getString(attachColIndex); // the ATTACHMENT_ID column contains the attachment id
                // Rows with a null or empty key or id are skipped, and duplicate ids are kept in
                // row order. For example, rows (A,1), (A,2), (B,3) give {A:[1,2], B:[3]}.
                if (key != null && !key.isEmpty() && val != null && !val.isEmpty()) {
                    List<String> tempList = null;
                    if (attachmentIdMap.containsKey(key)) {
                        tempList = attachmentIdMap.get(key);
                    } else {
                        tempList = new ArrayList<String>();
                    }
                    tempList.add(val);
                    attachmentIdMap.put(key, tempList);
                }
            }
            rs.close();
        } catch (Exception e) {
            Logger.log(e, 4);
        } finally {
            // Release mirrors acquisition: E-Business Suite connections go back with the current
            // user, Fusion connections by reference name, other data sources through
            // releaseConnection, and anything else is closed directly.
            if (conn != null) {
                String dSrcRef = getSQLDataSourceRef();
                if (ds == null && "Oracle E-Business Suite".equals(dSrcRef)) {
                    // EBS connections are closed through EBSDataSource
                    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
                    EBSDataSource.getInstance().closeConnection(user, conn);
                } else {
                    try {
                        if (ds != null) {
                            if (ds instanceof FusionDataSource && dSrcRef != null) {
                                ((FusionDataSource)ds).releaseConnection(conn, dSrcRef);
                            }else{
                                ds.releaseConnection(conn);
                            }
                        } else {
                            conn.close();
                        }
                    } catch (Exception ex) {
                        Logger.log(ex, 5);
                    }
                }
            }
        }
        return attachmentIdMap;
    }  
            /**
             * Connections whose driver type is OTHER_DRIVER get no timeout call at all. If
             * sql_query_timeout is missing or not numeric, Integer.parseInt throws
             * NumberFormatException and the timeout becomes 0, which JDBC treats as no limit.
             */
            private void setQueryTimeout(Connection conn, Statement ps,
                                         String reportAbsPath) {
                int timeout = 0;
                try {
                    // driver type -9 gets no query timeout
                    if (ConnectionSettings.getDriverType(conn) != ConnectionSettings.OTHER_DRIVER) {
                        try {
                            timeout =
                                    Integer.parseInt(MemoryGuard.getMemoryGuard().getDataModelProperties().getProperty("sql_query_timeout"));
                        } catch (NumberFormatException ne) {
                            timeout = 0;
                        }
                        ps.setQueryTimeout(timeout);
                        Logger.log("SQL Query timeout:"+ timeout, 3);
                    }

                } catch (SQLException e) {
                    Logger.log(e, 4);
                }
            }
}

/*
 * Describes where burst attachments come from: a SQL query, the data source it runs against and a
 * UCM data-source name. Subclasses must turn these into a map from grouping key to attachment ids
 * for a given job.
 */
package oracle.xdo.servlet;

import java.util.List;
import java.util.Map;
import java.util.Properties;

public abstract class AttachmentDefinition {
    public static final String ATTACHMENT = "attachment";
    public static final String SQL = "sql";
    public static final String UCM_DS = "UCM_DS";
    private String m_ucmdsName = null;
    private String m_sqlDataSourceRef = null;
    private String m_attachmentSQL = null;

    public String getUCMDSName() {
        return m_ucmdsName;
    }

    public void setUCMDSName(String m_ucmdsName) {
        this.m_ucmdsName = m_ucmdsName;
    }

    public String getSQLDataSourceRef() {
        return m_sqlDataSourceRef;
    }

    public void setSQLDataSourceRef(String m_sqlDataSourceRef) {
        this.m_sqlDataSourceRef = m_sqlDataSourceRef;
    }

    public String getAttachmentSQL() {
        return m_attachmentSQL;
    }

    public void setAttachmentSQL(String m_attachmentSQL) {
        this.m_attachmentSQL = m_attachmentSQL;
    }

    /**
     * Each map entry lists the attachment ids that belong to one grouping key.
     */
    public abstract Map<String, List<String>> getAttachmentIdMap(Properties jobProperties);
}

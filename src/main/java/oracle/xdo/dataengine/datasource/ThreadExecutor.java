/*
 * Runs an XML-style data set fetch on its own thread. process sets up a diagnostic session holding
 * the data model properties, the size tracker and an optional extra object. It then picks the
 * statement's HTTP, file URL, web service or XML file fetch by data source type. Failures are
 * stored on the statement's m_exception, and m_processedFlag and m_terminate mark completion
 * either way, so callers can wait on this object or poll the flags.
 */
package oracle.xdo.dataengine.datasource;

import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.diagnostic.DpSession;
import oracle.xdo.dataengine.diagnostic.XmlSizeTracker;
import oracle.xdo.dataengine.diagnostic.log.Logger;

public class ThreadExecutor extends Thread{
    protected XMLStatement m_dsStatement;
    protected boolean m_terminate = false;
    protected boolean m_processedFlag = false;
    protected Logger m_parentLogger = null;
    protected XmlSizeTracker m_xmlSizeTracker;
    protected DataModelProps m_datamodelProps;
    protected Object mRw;

    public ThreadExecutor() {
    }

    public ThreadExecutor(DataSetStatement stmt, Logger parent) {
        // Any statement other than an XMLStatement fails this cast with ClassCastException.
        m_dsStatement = (XMLStatement)stmt;
        m_parentLogger = parent;
    }

    public void run() {
        try {
            // A thread terminated before it starts skips processing entirely.
            if (!m_terminate) {
                this.process();
            }
        } catch (Exception e) {
            Logger.log(e, 5);
            // process already stored its own exception, so after a process failure this replaces
            // it with the wrapping DataAccessException.
            this.m_dsStatement.m_exception = e;
        } finally {
            Logger.close();
            this.m_processedFlag = true;
            this.m_terminate = true;
        }
    } // end of run

    public synchronized RowSet process() throws DataAccessException {
        Logger.setParent(m_parentLogger);
        try {
            DpSession.createSession();
            DpSession.putSessionValue("DATAMODEL_PROPS", m_datamodelProps);
            DpSession.putSessionValue("XML_DATA_SIZE_TACKER",
                                      this.m_xmlSizeTracker);
            if (this.mRw != null) {
            DpSession.putSessionValue("OBJECT_RW", this.mRw);
            }

            // An http source whose trimmed url begins with "file" in any case, e.g. "
            // FILE:/tmp/a.xml", goes to executeURL; types matching no branch run nothing.
            if (this.m_dsStatement.m_datasource.getDataSourceType() ==
                DataSourceObject.Type.http) {
                String url =
                    ((String)this.m_dsStatement.m_datasource.getParameter("url")).trim();
                if (url.toLowerCase().startsWith("file")) {
                    //file
                    this.m_dsStatement.executeURL();
                } else {

                    this.m_dsStatement.executeHTTP();
                }
            } else if (this.m_dsStatement.m_datasource.getDataSourceType() ==
                       DataSourceObject.Type.webService) {
                this.m_dsStatement.executeWS();
            } else if (this.m_dsStatement.m_datasource.getDataSourceType() ==
                       DataSourceObject.Type.file) {
                this.m_dsStatement.executeXMLFile();
            }
        } catch (Exception e) {
            this.m_dsStatement.m_exception = e;
            Logger.log(e, 5);
            throw new DataAccessException(e);
        } finally {
            try {
                // Wakes threads waiting on this executor's monitor, which is held here because
                // process is synchronized.
                this.notifyAll();
                DpSession.removeSession();
            } catch (Exception e) {
            }
            this.m_processedFlag = true;
            this.m_terminate = true;
        }
        return this.m_dsStatement.mResultset;
    }

    /**
     * The flags are checked only before process starts, so interrupting is what reaches a thread
     * already running.
     */
    public void terminate() {
        this.m_terminate = true;
        this.m_processedFlag = true;
        try {
            this.interrupt();

        } catch (Exception e) {
        }
    }
}

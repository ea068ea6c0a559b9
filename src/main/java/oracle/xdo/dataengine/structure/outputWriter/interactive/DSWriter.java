/*
 * Wraps a DataSetWriter that writes the interactive data set to an output stream, passing every
 * table and column name through DEUtil.getStringCase with the tag case given to init. init must
 * run first, because it creates the DataSetWriter and feeds it the business view that every later
 * call depends on. After that a caller either selects a data set, calls insertRow and then
 * setObject for each column, or passes in a complete XML stream through setXML. close ends the
 * writer and releases the business-view stream.
 */
package oracle.xdo.dataengine.structure.outputWriter.interactive;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.stream.XMLStreamException;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.diagnostic.DpSession;
import oracle.xdo.dataengine.diagnostic.XmlSizeTracker;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.memoryguard.XDODataSizeLimitException;
import oracle.xdo.template.online.dms.dataset.DataSetWriter;

/**
 * Wrapper over DataSetWriter , implements limit on size of output interactive xml to be limited
 * 
 */

public class DSWriter {
    protected OutputStream m_os;
    protected InputStream m_businessViewInputStream;

    protected DataSetWriter m_dsw;
    //case applied to the xml tag names
    private int m_tagCase;
    protected XmlSizeTracker m_xmlSizeTracker;

    public DSWriter() {
        super();
    }

    /**
     * Failures here are logged and rethrown to the caller as an unchecked exception.
     */
    protected void init(OutputStream os, InputStream businessViewFile,
                        int tagCase) {
        try {
            m_businessViewInputStream = businessViewFile;
            m_os = os;
            m_tagCase = tagCase;
            // Every other method uses m_dsw, so calling any of them before init fails with a
            // NullPointerException.
            m_dsw = new DataSetWriter(m_os, true);

            m_dsw.readBusinessView(m_businessViewInputStream);


            // If the session holds no tracker, m_xmlSizeTracker keeps its current value, which is
            // null on a new instance, and no size limit is set.
            if (DpSession.getSessionValue("XML_DATA_SIZE_TACKER") != null)
                m_xmlSizeTracker =
                        (XmlSizeTracker)DpSession.getSessionValue("XML_DATA_SIZE_TACKER");

            // Only a positive file size limit is passed on, so a limit of zero or below means the
            // output has no limit.
            if (m_xmlSizeTracker != null && m_xmlSizeTracker.getM_fileSizeLimit() > 0)
                m_dsw.setLimit(m_xmlSizeTracker.getM_fileSizeLimit());


        } catch (Exception e) {
            Logger.log(e);
            throw new RuntimeException(e);
        }

    }

    public void selectDataSet(String xpath) throws XDOException {

        // Names get the same case conversion that the tag case applies to the XML, so a lookup
        // uses the same spelling as the written tags.
        m_dsw.selectTable(DEUtil.getStringCase(xpath, m_tagCase));

    }

    public int getColumnByField(String columnName) {
        return m_dsw.getColumnByField(DEUtil.getStringCase(columnName,
                                                           m_tagCase));

    }

    public void insertRow() throws XDODataSizeLimitException {

        m_dsw.insertRow();

    }

    public void setObject(int idx, Object value) throws XDOException {
        // A negative row id means no row is open yet, so values would have no row to go into.
        if (m_dsw.getRowId() < 0)

            throw new XDOException("Interactive process error: setString method invoked without calling insertRow...!!");
        else {
            //"$null" marks a null value, which is not written

            if (!String.valueOf(value).equals("$null"))
                m_dsw.setString(idx, String.valueOf(value));

        }
    }

    public void close() throws XDOException {
        try {
            m_dsw.getDataSet().getMem();
            // The data set writer is closed before the business-view stream. Setting the stream to
            // null makes a second close skip it.
            m_dsw.close();

            if (m_businessViewInputStream != null) {
                m_businessViewInputStream.close();
                m_businessViewInputStream = null;

            }
        } catch (IOException e) {
          throw  new XDOException(e);
        }
    }

    public void setXML(InputStream fin) throws XDOException {
        try {
            // I/O and XML parse failures both reach the caller wrapped in an XDOException.
            m_dsw.readXML(fin);
        } catch (IOException e) {
            throw new XDOException(e);
        } catch (XMLStreamException e) {
            throw new XDOException(e);

        }


    }
}

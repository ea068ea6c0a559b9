/*
 * Routes data-engine XML output through a structure pool list when the XMLPGEN string-list mode is
 * 6 or 7. canProcessInteractive decides whether output should go to a temp file and opens a stream
 * to it, which callers get from getIROut. process then closes that stream, builds the pool over
 * the final output stream with initStructurePool and feeds the temp file back in through setXML.
 * In mode 7, the header, root-tag, parameter, commit and cancel methods write through the pool
 * directly. close releases the pool, drops the session's StringList entries and deletes the temp
 * files.
 */
package oracle.xdo.dataengine;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.common.Session;
import oracle.xdo.dataengine.datasource.Constants;
import oracle.xdo.dataengine.diagnostic.ExceptionHandler;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.perf.StringList;
import oracle.xdo.dataengine.perf.structure.InternalPoolList;
import oracle.xdo.dataengine.perf.structure.StructurePoolListFactory;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.IOUtil;

public class InteractiveProcessor {
    private StructurePoolList m_structurePoolList;
    private InputStream m_businessView;
    private XMLPGEN m_XMLPGEN;
    private OutputStream m_IROut;
    private OutputStream m_dpOut;
    /**
     * Path of the temp file that receives output; set in canProcessInteractive, read back in
     * process and deleted in close.
     */
    private String m_outFileName;
    private String m_bvFileName;
    /**
     * Records that a table row exists, so selectTableName with insertRow false adds at most one.
     */
    private boolean m_rootTableRowInserted = false;
    private boolean m_rootRowInserted = false;
    private static final String INTPR_FILE_PREFIX = "xdm-ipr-";

    /**
     * The processor shares the XMLPGEN's data context and properties and reads its mode flags on
     * every call instead of caching them.
     */
    public InteractiveProcessor(XMLPGEN xmlpgen) {
        m_XMLPGEN = xmlpgen;
    }

    public StructurePoolList getStructurePool() {
        return m_structurePoolList;
    }

    public boolean isStructurePoolList() {
        // Pool handling is active only in string-list modes 6 and 7; several methods below check
        // for mode 7 alone.
        return (m_XMLPGEN.getM_sList() == 6 ||
            m_XMLPGEN.getM_sList() == 7);
    }

    /**
     * A business view set earlier through setBusinessView wins; otherwise the XML string from the
     * data model properties is used, and when that is null the view is fetched through
     * getBusinessView.
     */
    public void initStructurePool(OutputStream out) throws XDOException {
        if (isStructurePoolList()) {
            if (m_businessView == null) {
                if (m_XMLPGEN.getDataModelProps().getBusinessViewXml() != null) {

                    Logger.log(
                        "Interactive Processor:businessView received from servlet:" +
                        m_XMLPGEN.getDataModelProps().getBusinessViewXml(),
                        3);

                    // A business view string that is empty or only whitespace is rejected with the
                    // same error as a missing view.
                    if (m_XMLPGEN.getDataModelProps().
                        getBusinessViewXml().trim().isEmpty()) {
                        throw ExceptionHandler.createException(2,
                            "XDO_NULL_BUSVIEW_ERROR");
                    }
                
                    // The string is turned into bytes with the platform default charset.
                    m_businessView = new ByteArrayInputStream(m_XMLPGEN.
                        getDataModelProps().getBusinessViewXml().getBytes());
                } else {
                    m_businessView = getBusinessView();
                }
            }

            // If the Business View could not be created, throw an error.
            if (m_businessView == null) {
                throw ExceptionHandler.createException(2,
                    "XDO_NULL_BUSVIEW_ERROR");
            }
            m_structurePoolList =
                StructurePoolListFactory.createStructurePool(m_XMLPGEN.
                getM_sList(), out, m_businessView,
                m_XMLPGEN.getDataModelProps().mXMLTagCase);
            // In mode 7 the object read-writer targets the same output stream and, when a temp
            // file exists, is also given its name.
            if (m_XMLPGEN.getM_sList() == 7) {
                m_XMLPGEN.mObjectReadWriter.setM_outStream(out);
                if (m_outFileName != null) {
                    m_XMLPGEN.mObjectReadWriter.setMOutStreamFileName(m_outFileName);
                }
            }
        }
    }

    /**
     * A row is inserted when insertRow is true, or when it is false and no table row has been
     * inserted yet; the condition reduces to insertRow || !m_rootTableRowInserted, so two calls
     * with false insert only one row.
     */
    public void selectTableName(String xpath, boolean insertRow) throws
        XDOException {
        if (isStructurePoolList()) {
            m_structurePoolList.selectDataSet(xpath);
            if ((insertRow) || (!insertRow && !m_rootTableRowInserted)) {
                m_structurePoolList.insertRow();
                m_rootTableRowInserted = true;
            }
        }
    }

    public void setBusinessView(InputStream inStream) {
        m_businessView = inStream;
    }

    /**
     * The include_schema property is read first and written back in the finally block, so its
     * value after this call matches the value before it, even when the call throws; outside modes
     * 6 and 7 this returns null.
     */
    public InputStream getBusinessView() throws XDOException {
        OutputStream out = null;
        int currentPropValue = m_XMLPGEN.getDataModelProps().mIncludeSchema;
        InputStream iStream = null;
        try {
            if (m_XMLPGEN.getM_sList() == 6 ||
                m_XMLPGEN.getM_sList() == 7) {
                iStream = m_XMLPGEN.getBusinessView();
            }
        } catch (Exception e) {
            Logger.log("Error in setting Business View..", 4);
            throw new XDOException(e);
        } finally {
            // Restore property value for include_schema
            m_XMLPGEN.getDataModelProps().setProperty("include_schema",
                String.valueOf(currentPropValue));
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (Exception ex) {
                Logger.log(ex, 4);
            }
        }
        return iStream;
    }

    /**
     * Each cleanup step runs in its own try, so a failure in one does not skip the others; an
     * exception from closing the pool still propagates after the temp files are deleted.
     */
    protected void close() throws XDOException {
        try {
            if (m_structurePoolList != null) {
                m_structurePoolList.close();
            }
        } finally {
            try {
                StringList.removeSession(Session.getSessionID());
                // Errors from the StringList session cleanup are printed, not rethrown.
                StringList.printSessionContents();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (m_bvFileName != null) {
                    new java.io.File(m_bvFileName).delete();
                    m_bvFileName = null;
                }
            } catch (Exception e) {}
            try {
                if (m_outFileName != null) {
                    new java.io.File(m_outFileName).delete();
                    m_outFileName = null;
                }
            } catch (Exception e) {}
        }
    }

    /**
     * Turns the temp-file output into pool input; the temp-file stream is closed first so its
     * content is complete before it is read again.
     */
    protected void process() throws XDOException {
        FileInputStream iStream = null;
        try {
            IOUtil.closeOutputStream(m_IROut);
            // An InternalPoolList is closed here because initStructurePool below replaces
            // m_structurePoolList with a new pool.
            if (m_structurePoolList instanceof InternalPoolList) {
                try {
                    if (m_structurePoolList != null) {
                        m_structurePoolList.close();
                    }
                } catch (XDOException e) {
                    throw e;
                }
            }
            // With query optimization on, runtime mode 3 and output format 6, the content is not
            // read back and no new pool is built.
            if (m_XMLPGEN.getDataHandler().canRunQueryOptimization() &&
                m_XMLPGEN.getMRuntimeModeCalled() == 3 &&
                m_XMLPGEN.getDataModelProps().getMOutputFormat() == 6) {
                return;
            }
            initStructurePool(m_dpOut);
            // The whole temp file is passed to the new pool through setXML and the input stream is
            // closed in finally.
            iStream = new FileInputStream(m_outFileName);
            m_structurePoolList.setXML(iStream);

        } catch (IOException io) {
            // I/O failures are logged and rethrown.
            Logger.log(io, 4);
            throw new XDOException(io);
        } finally {
            if (iStream != null) {
                IOUtil.closeInputStream(iStream);
            }
        }
    }

    /**
     * Returns true, and opens a temp file for output, in mode 7 with runtime mode 3, or in mode 6
     * when there is more than one node, when isvisible reports a filter, break, rowset, LOB or
     * direct stream, or when the first merged data set's first entry is not "data-structure";
     * otherwise nothing is opened.
     */
    public boolean canProcessInteractive(OutputStream out) throws
        FileNotFoundException {
        if ((m_XMLPGEN.getM_sList() == 7 &&
             m_XMLPGEN.getMRuntimeModeCalled() == 3) ||
            (m_XMLPGEN.getM_sList() == 6 &&
             (m_XMLPGEN.getNodeListCount() > 1 || isvisible() ||
              !((String[]) m_XMLPGEN.m_dataContext.getMergedDataSet().get(0))[0].
              equalsIgnoreCase("data-structure")))) {
            m_dpOut = out;
            // The temp file name starts with INTPR_FILE_PREFIX and is deleted again in close.
            m_outFileName = DEUtil.getXDOTempFile(INTPR_FILE_PREFIX);
            m_IROut = new FileOutputStream(m_outFileName);
            // The string list is reset to 0, on both the properties and the XMLPGEN, unless query
            // optimization is on in mode 7 with runtime mode 3.
            if (!m_XMLPGEN.getDataHandler().canRunQueryOptimization() ||
                m_XMLPGEN.getM_sList() != 7 ||
                m_XMLPGEN.getMRuntimeModeCalled() != 3) {
                m_XMLPGEN.getDataModelProps().setStringList(0);
                m_XMLPGEN.setStringList(m_XMLPGEN.getDataModelProps().
                                        mStringList);
            }
            out = m_IROut;
            return true;
        } else {
            return false;
        }
    }

    public OutputStream getIROut() {
        return m_IROut;
    }

    /**
     * True when any of a filter, a break, rowset output, a LOB column or a VO direct stream is in
     * effect; commit uses the negation to decide whether interactive output can be generated.
     */
    private boolean isvisible() {
        return m_XMLPGEN.m_dataContext.isFilterSet() ||
            m_XMLPGEN.m_dataContext.isBreakSet() ||
            m_XMLPGEN.getDataModelProps().mIncludeRowset ||
            m_XMLPGEN.m_dataContext.isM_isLOBExists()
            || m_XMLPGEN.m_dataContext.isM_isVoDirectStream();
    }

    /**
     * The root row is inserted at most once per processor, however many times this is called with
     * insertRow true.
     */
    public void selectRootTableName(String xpath, boolean insertRow,
                                    boolean root) throws XDOException {
        if (isStructurePoolList()) {
            m_structurePoolList.selectDataSet(xpath, root);
            if ((insertRow) && (!m_rootRowInserted)) {
                m_structurePoolList.insertRow();
                m_rootRowInserted = true;
                /* there is no need to insert the table row,groupTable wrapper access the rootgroup row. */
                m_rootTableRowInserted = true;
                // flag to avoid root table row insertion every time
                m_XMLPGEN.m_dataContext.getRootGroup().setM_rootGrpRowInserted(true);
            }
        }
    }

    /**
     * Only mode 7 writes headers; each setXmlHeaderNode is followed by writeHeaders, so the XML
     * declaration with version comment and the processing comment reach the output in that order.
     */
    public void writeHeaders() throws XDOException {
        if (m_XMLPGEN.getM_sList() == 7) {
            m_structurePoolList.setXmlHeaderNode("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                Constants.getBI_VER_STR(m_XMLPGEN.getDataModelProps().getDatamodelPath()));
            m_structurePoolList.writeHeaders();
            m_structurePoolList.
                setXmlHeaderNode("<!-- xml processed by Structure_pool_list, Query Optimization=" +
                                 m_XMLPGEN.getDataHandler().
                                 canRunQueryOptimization() +
                                 ",Output type=XML , Data Chunking=" +
                                 m_XMLPGEN.getDataContext().isMCanSplitXml() +
                                 "-->\n");
            m_structurePoolList.writeHeaders();
            //Root row is not available in DataContext, hence are writing the Root tag based on the nodelist count.
            if (m_XMLPGEN.getNodeListCount() > 1) {
                m_structurePoolList.writeRootTag();
            }
            // When the output is split into chunks, the splitter gets the same two header strings,
            // so every chunk starts like the main document.
            if (m_XMLPGEN.getDataContext().getMXmlSplitter() != null) {
                m_XMLPGEN.getDataContext().getMXmlSplitter().writeXMLHeader("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                    Constants.getBI_VER_STR(m_XMLPGEN.getDataModelProps().getDatamodelPath()));
                m_XMLPGEN.getDataContext().getMXmlSplitter().
                    writeXMLHeader("<!-- xml processed by Structure_pool_list, Query Optimization=" +
                                   m_XMLPGEN.getDataHandler().
                                   canRunQueryOptimization() +
                                   ",Output type=XML , Data Chunking=" +
                                   m_XMLPGEN.getDataContext().isMCanSplitXml() +
                                   "-->\n");
            }
        }

    }

    /**
     * Uses the same three conditions as closeRootTag, so an opening root tag is written only when
     * the matching closing tag will be; the tag name is cased according to mXMLTagCase.
     */
    public void OpenRootTag() throws XDOException {
        if (m_XMLPGEN.getM_sList() == 7 &&
            !DEUtil.isNull(m_XMLPGEN.getRootTagName()) &&
            m_XMLPGEN.getNodeListCount() > 1) {
            m_structurePoolList.setRootNodeOpenTag(DEUtil.getStringCase(DEUtil.
                startXmlTag(m_XMLPGEN.getRootTagName()),
                m_XMLPGEN.getDataModelProps().mXMLTagCase));
            m_structurePoolList.writeRootOpenTag();
        }
    }

    /**
     * Parameters are written as XML only in mode 7, when the properties ask for them and there is
     * more than one node.
     */
    public void writeParameters() throws XDOException {
        if (m_XMLPGEN.getM_sList() == 7 &&
            m_XMLPGEN.getDataModelProps().mIncludeParameters &&
            m_XMLPGEN.getNodeListCount() > 1) {
            m_structurePoolList.setParameterNode(
                ParameterList.parametersToXml(m_XMLPGEN.m_dataContext,
                                              m_XMLPGEN.m_timeZone));
            m_structurePoolList.writeParameters();
        }
    }

    /**
     * Must follow OpenRootTag; the same guard keeps the pair balanced.
     */
    public void closeRootTag() throws XDOException {
        if (m_XMLPGEN.getM_sList() == 7 &&
            !DEUtil.isNull(m_XMLPGEN.getRootTagName()) &&
            m_XMLPGEN.getNodeListCount() > 1) {
            m_structurePoolList.setRootNodeEndTag(DEUtil.getStringCase(DEUtil.
                endXmlTag(m_XMLPGEN.getRootTagName()), m_XMLPGEN.getDataModelProps().mXMLTagCase));
            m_structurePoolList.writeRootEndTag();
        }
    }
    
    /**
     * In mode 7 with query optimization and runtime mode 3 the pool must be an InternalPoolList,
     * since it is cast without a check before the commit to the final output stream.
     */
    public void commit() throws XDOException{
              if (m_XMLPGEN.getM_sList() == 7) {
                            if (m_XMLPGEN.getDataHandler().canRunQueryOptimization() &&
                                m_XMLPGEN.getMRuntimeModeCalled() == 3) {
                                          ((InternalPoolList)m_structurePoolList).setCanGenerateInteractive(!isvisible());
                            }
        
                            m_structurePoolList.commit(m_dpOut);
              }
    }
    /**
     * Cancels only when a pool exists, the mode is 7 and the output format is 4; otherwise this
     * does nothing.
     */
    public void cancel()throws XDOException{
        if (m_structurePoolList != null && (m_XMLPGEN.getM_sList()==7)&&(  m_XMLPGEN.getDataModelProps().getMOutputFormat() == 4)){
            m_structurePoolList.cancel();
        }
    }
}

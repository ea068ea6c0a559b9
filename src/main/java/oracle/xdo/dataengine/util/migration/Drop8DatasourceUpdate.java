package oracle.xdo.dataengine.util.migration;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.core.ojdl.ODL11Formatter;
import oracle.core.ojdl.logging.ODLHandler;
import oracle.xdo.XDOException;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

/**
 * This class is used Drop 8 Datasource migration logic.
 *
 */

public class Drop8DatasourceUpdate {

    /**
     * String that holds the error message.
     */
    protected String m_errMsg;

    /**
     * String that holds the default datasource name.
     */
    protected String m_defaultDataSource;

    /**
     * String that holds the file path of the source datamodel.
     */
    protected String m_sourceDir;

    /**
     * String that holds the log directory.
     */
    protected String m_logDirectory = null;

    /**
     * String that holds the log file name.
     */
    protected String m_logFileName = null;

    /**
     * String that holds the file separator for the current file system
     */
    protected String m_fileSeperator = System.getProperty("file.separator");

    /**
     * Flag that stores DEBUG information in log files
     */
    protected boolean m_debug = false;

    /*
     * Fusion datasource and pillar names.
     */
    protected static final String FUSION_DEFAULT_DB = "ApplicationDB";
    /**
     * Pillar names used to build the only three names that validateInputs accepts, for example
     * FUSION_HCM_DB = "ApplicationDB_HCM". FUSION_DEFAULT_DB is not among them.
     */
    protected static final String FUSION_FSCM_PILLAR_NAME = "FSCM";
    protected static final String FUSION_CRM_PILLAR_NAME = "CRM";
    protected static final String FUSION_HCM_PILLAR_NAME = "HCM";
    protected static final String FUSION_FSCM_DB = "ApplicationDB_" + FUSION_FSCM_PILLAR_NAME;
    protected static final String FUSION_CRM_DB = "ApplicationDB_" + FUSION_CRM_PILLAR_NAME;
    protected static final String FUSION_HCM_DB = "ApplicationDB_" + FUSION_HCM_PILLAR_NAME;


    /**
     * Function to validate Inputs
     * validates source directory and default datasource name.
     *
     * @param  srcdir                  Source Dir containing data templates
     * @param  defaultDataSourceName   Default Data Source Name
     * @param debug                    Debug Flag
     * @return                         boolean
     */
    public boolean validateInputs(String srcdir, String defaultDataSourceName, boolean debug) {

        /* Check for source directory */
        File f = new File(srcdir);
        // The source has to be an existing directory; the walk below lists its contents.
        if (!f.exists() || !f.isDirectory()) {
            m_errMsg = "Source Directory is invalid or not found...";
            return false;
        }

        /* Check for datasource name */
        if (defaultDataSourceName == null || defaultDataSourceName.trim().equals("")
                || !( ( FUSION_FSCM_DB.equals(defaultDataSourceName) )
                || ( FUSION_CRM_DB.equals(defaultDataSourceName) )
                || ( FUSION_HCM_DB.equals(defaultDataSourceName) ) ) ) {
            m_errMsg = "Default datasource name is null or invalid..\n";
            m_errMsg +=
                    "datasource name should be " + FUSION_FSCM_DB + " or " + FUSION_CRM_DB +
                    " or " + FUSION_HCM_DB;
            return false;
        }

        // Fields are set only after both checks pass, so a rejected call leaves earlier values
        // untouched.
        m_sourceDir = srcdir;
        m_defaultDataSource = defaultDataSourceName;
        m_debug = debug;

        return true;
    }


    /**
     * Function to update Datamodel files under a folder
     *
     * @param  sourceDir               Source Dir containing data templates
     * @param  defaultDataSourceName   Default Data Source Name
     * @param  debug                   Debug Flag
     * @throws   XDOException
     */
    public void updateDataSource(String sourceDir, String defaultDataSourceName,
                            boolean debug) throws XDOException {

        // The message set by validateInputs becomes the exception message.
        if (!validateInputs(sourceDir, defaultDataSourceName, debug))
            throw new XDOException(m_errMsg);

        Handler oh = null;
        Logger newlog = null;
        m_logDirectory = m_sourceDir;
        oracle.xdo.common.log.Logger.init();
        newlog = Logger.getLogger("oracle.xdo");
        // Log.txt is written inside the source directory and passed to MigrationUtil.cleanUpLog
        // before the handler is attached.
        m_logFileName = m_logDirectory + m_fileSeperator + "Log.txt";
        MigrationUtil.cleanUpLog(m_logFileName);

        oh = null;
        try {
            oh = new ODLHandler(new ODL11Formatter(), m_logFileName, "UTF-8");
            newlog.addHandler(oh);
            
        } catch (Exception e) {
            //  Default to the console
        }
        // Debug lowers the logger threshold to FINE; otherwise the level is left as it was.
        if (m_debug) {
            newlog.setLevel(Level.FINE);
        }


        MigrationUtil.writeToLog("Updating datamodel default datasource references...", 3);

        // Every .xdm file below the source directory, at any depth, is rewritten in place.
        processRecursively(m_sourceDir);

        MigrationUtil.writeToLog("Conversion successful..", 3);

        // The handler is detached after the run so that repeated calls do not stack handlers on
        // the shared "oracle.xdo" logger.
        if (oh != null) {
            oh.flush();
            oh.close();
            newlog.removeHandler(oh);
        }
    }

    public static void main(String[] args) {
        Drop8DatasourceUpdate drop8DatasourceUpdate = new Drop8DatasourceUpdate();
        try {
            drop8DatasourceUpdate.updateDataSource("C:\\junk\\dev_templates\\XDM\\fas460.xdm", FUSION_HCM_DB, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public String getM_defaultDataSource() {
        return m_defaultDataSource;
    }

    public void setM_defaultDataSource(String m_defaultDataSource) {
        this.m_defaultDataSource = m_defaultDataSource;
    }

    public String getM_sourceDir() {
        return m_sourceDir;
    }

    public void setM_sourceDir(String m_sourceDir) {
        this.m_sourceDir = m_sourceDir;
    }


    /**
     * Function to update Datamodel files under a folder recersively.
     *
     * @param  sourceDir                  which contains datamodels.
     */
    private void processRecursively(String sourceDir) {

        String sourceFile = null;

        // MigFilter keeps subdirectories and .xdm files only.
        File[] files = (new File(sourceDir)).listFiles(new MigFilter());
        if (files == null) {
            MigrationUtil.writeToLog("Unable to list directory:" + sourceDir, 4);
            return;
        }


        for (int i = 0; i < files.length; i++) {
            //process only if it is dir
            if (files[i].isDirectory())
                processRecursively(files[i].getAbsolutePath());
            else {
                sourceFile = files[i].getAbsolutePath();
                // A failing file is logged and skipped; the walk goes on with the remaining files.
                try {
                    update(sourceFile);
                } catch (Exception e) {
                    MigrationUtil.writeToLog(e + "", 4);
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * Function to update Datamodel file.
     *
     * @param  fileName                  Datamodel file to update
     * @throws   XDOException
     */
    private void update(String fileName) throws XDOException{
        try {

            MigrationUtil.writeToLog("Update Datamodel:"+fileName, 1);

            XMLDocument doc = MigrationUtil.parseDocument(fileName);
            NSResolver nsr = MigrationUtil.getNSResolver();


            XMLElement dataModel = (XMLElement)doc.selectSingleNode("/xmlns:dataModel", nsr);
            XMLElement dataSets = (XMLElement)doc.selectSingleNode("/xmlns:dataModel/xmlns:dataSets", nsr);

            // The old default is read before it is overwritten; only sql data sets that pointed at
            // it are moved. For example, with old default "ApplicationDB" and target
            // "ApplicationDB_HCM", a sql element with dataSourceRef "ApplicationDB" is changed,
            // and one that names another source keeps it.
            String currentDataSource = dataModel.getAttribute("defaultDataSourceRef");
            dataModel.setAttribute("defaultDataSourceRef", m_defaultDataSource );
            NodeList nl = dataSets.getElementsByTagName("sql");
            for (int i=0;i<nl.getLength();i++){
                XMLElement sql = (XMLElement)nl.item(i);
                if ( sql.getAttribute("dataSourceRef").equals(currentDataSource) ){
                    sql.setAttribute("dataSourceRef", m_defaultDataSource);
                }
            }
            // Overwrites the source file itself.
            writeToFile(doc, fileName);

        } catch ( Exception e ) {
            throw new XDOException(e);
        }

    }


    /**
     * Function to write XMLDocument changes to file.
     *
     * @param  root                 File contents to be written into file
     * @param  targetFile                 Target File to write content
     * @throws   XDOException
     */
    private void writeToFile(XMLDocument root, String targetFile) throws XDOException{

        BufferedWriter out = null;
        OutputStreamWriter oswriter = null;
        FileOutputStream fout = null;

        try {
            fout = new FileOutputStream(targetFile);
            oswriter = new OutputStreamWriter(fout, "UTF-8");
            out = new BufferedWriter(oswriter);
            String header = "<?xml version = '1.0' encoding = 'UTF-8'?> \n";
            root.print(out);
        } catch (Exception e) {
            throw new XDOException(e);
        } finally {
            // Closed outermost first so the buffered writer flushes into streams that are still
            // open; the later closes find them already closed.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException io) {
            }
            try {
                if (oswriter != null) {
                    oswriter.close();
                }
            } catch (IOException ioe) {
            }
            try {
                if (fout != null) {
                    fout.close();
                }
            } catch (IOException ios) {
            }
        }

    }


    /**
     * File Filter used to filter the contents of Input directory. It is used to
     * process only files with extension 'xdm'.
     */
    private class MigFilter implements FileFilter {

        @Override
        public boolean accept(File pathname) {
            // Directories are accepted so that processRecursively can descend into them.
            if (pathname.isDirectory())
                return true;
            String absPath = pathname.getAbsolutePath();
            String srcFileExtn = absPath.substring(absPath.lastIndexOf(".") + 1);

            // Case-insensitive, so "a.XDM" is accepted as well.
            if (srcFileExtn.equalsIgnoreCase("xdm") == true)
                return true;
            else
                return false;

        }
    }


}

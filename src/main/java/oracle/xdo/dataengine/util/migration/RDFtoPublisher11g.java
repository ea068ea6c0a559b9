/*
 * Converts a folder of report definitions into data models, layouts and PL/SQL package folders
 * under a target directory. executeCommandLineArgs parses the flags, validateInputs fills and
 * normalizes the shared path fields and picks RDF or XML mode, then process lists the matching
 * source files. For each file it calls convertReportToDataTemplate, which runs the external
 * rwconverter for .rdf input and then BIPReportGenerator to get an .xdo file. It then calls
 * convertTemplateToDatamodel, generates or copies layouts, copies .pls files and deletes the
 * per-report temp folder. The fields must be set, with trailing separators on the target and plsql
 * paths, before process runs.
 */
package oracle.xdo.dataengine.util.migration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.util.logging.Handler;
import java.util.logging.Level;

import oracle.core.ojdl.ODL11Formatter;
import oracle.core.ojdl.logging.ODLHandler;
import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.rdfparser.BIPReportGenerator;

/**
 * Holds all settings in instance fields, so one instance serves one conversion run;
 * m_numProcessedReports keeps growing across every file that process handles.
 */
public class RDFtoPublisher11g {

    protected String m_sourceDir = null; /* source directory to read oracle reports */
    protected String m_targetDir = null; /* target directory to write the converted reports */
    protected String m_oracleHome = null; /* oracle home for 10g reports */
    protected String m_tmpSrcDir = null; /* temp source folder to store rdf reports */
    protected String m_logDir = null; /* log folder */
    protected String m_plsqlDir = null;/* plsql folder */
    protected String m_dataSource = null; /*datasource */
    /**
     * Counts only data models that DataTemplateConvertor did not mark as skipped; the finally
     * block of process logs it as the total.
     */
    private int m_numProcessedReports = 0; /* number of reports processed*/
    private boolean m_debugFlag = false; /* debug flag */
    /*flag to know if it is rdf folder conversion or xml folder conversion*/
    private boolean m_isRDF = false;
    /**
     * Compared case-sensitively in process: "both" and "xpt" generate XPT layouts, and any other
     * value only copies RTF layouts; validateInputs defaults it to "xpt".
     */
    protected String m_layoutType = null;

    /**
     * Per-report scratch folder under the report's target folder; process deletes it once the
     * report has been fully converted.
     */
    private static String s_tmp10g_folderName = "10gReport"; /*temporary folder name param */
    private static String s_plsql_directory_prefix = "plsql_pkgs"; /*default plsql folder name */

    /**
     * Logged at level 5 when a flag is missing its value or when validateInputs rejects the
     * arguments.
     */
    protected static String m_errorMsg  =
        "usage : java ...RDFtoPublisher11g [-debug] -source SourceDirectory -target TargetDirectory -log logDirectory -plsql plsqlDirectory -oraclehome OracleHomePath -datasource DatasourceName";

    /**
     * Returns false at once when source, target or plsql is null. It returns false after all
     * fields are set when source or target is not a directory, and true otherwise.
     */
    private boolean validateInputs(String sourceDir, String targetDir,
                                   String oracleHome, String logDir,
                                   String plsqlDir, boolean debug,
                                   String datasource, String layoutType) {

        m_debugFlag = debug;
        // A missing datasource falls back to the name "default", which is then passed to the
        // report generator.
        m_dataSource = (datasource == null) ? "default" : datasource;
        boolean retFlag = true;
        m_sourceDir = sourceDir;
        m_targetDir = targetDir;
        m_oracleHome = oracleHome;

        /* logDir can be null, plsqlDir and logDir can be invalid paths. so reset them to default paths*/
        m_logDir = logDir;
        m_plsqlDir = plsqlDir;

        // A null plsql argument rejects the input here, while an empty or non-directory one later
        // falls back to a default folder.
        if (m_sourceDir == null || m_targetDir == null || m_plsqlDir == null) {
            return false;
        }
        // Failing checks only clear retFlag, so the later defaults and path normalization still
        // run before false is returned.
        if (m_sourceDir != null) {
            if (!MigrationUtil.isDirectory(m_sourceDir))
                retFlag = false;
        }
        if (m_targetDir != null) {
            if (!MigrationUtil.isDirectory(m_targetDir))
                retFlag = false;
        }

        // Falls back to the target path as given, before the separator is appended below.
        if ((m_logDir == null) || (m_logDir.equals("")) ||
            (!MigrationUtil.isDirectory(m_logDir))) {
            m_logDir = m_targetDir;
        }
        if ((m_plsqlDir == null) || (m_plsqlDir.equals("")) ||
            (!MigrationUtil.isDirectory(m_plsqlDir))) {
            // For example, target "/out" gives "/out/plsql_pkgs", which is created now and becomes
            // "/out/plsql_pkgs/" further down.
            m_plsqlDir = m_targetDir + MigrationUtil.fileSeperator + s_plsql_directory_prefix;
            MigrationUtil.createDirectory(m_plsqlDir);
        }

        /*default layout type will be XPT*/
        if (layoutType != null && !layoutType.equals(""))
            m_layoutType = layoutType;
        else
            m_layoutType = "xpt";
        
        // The mode decides which files RDFFilter accepts. The check on the bin folder below runs
        // last and overrides this branch, so RDF mode is on exactly when m_oracleHome + "/bin" is
        // a directory.
        if ((m_oracleHome == null) || (m_oracleHome.equals(""))) {

            m_isRDF = false;
        } else if ((m_oracleHome != null) &&
                   (!MigrationUtil.isDirectory(m_oracleHome)) &&
                   (!MigrationUtil.isDirectory(m_oracleHome + "/bin"))) {
            /*this validation is done for 10g reports as well as 9i reports in xml format*/
            m_isRDF = false;
        }
        if (m_oracleHome != null) {
            if (MigrationUtil.isDirectory(m_oracleHome + "/bin"))
                m_isRDF = true;
        }
        // Later code builds paths by plain concatenation, such as m_targetDir + reportName,
        // m_plsqlDir + reportName and m_oracleHome + "bin". For example, "/out" becomes "/out/",
        // so "emp" yields "/out/emp".
        if (!m_targetDir.endsWith(MigrationUtil.fileSeperator))
            m_targetDir = m_targetDir + MigrationUtil.fileSeperator;
        if (!m_sourceDir.endsWith(MigrationUtil.fileSeperator))
            m_sourceDir = m_sourceDir + MigrationUtil.fileSeperator;
        if ((m_oracleHome != null) &&
            (!m_oracleHome.endsWith(MigrationUtil.fileSeperator)))
            m_oracleHome = m_oracleHome + MigrationUtil.fileSeperator;
        if (!m_plsqlDir.endsWith(MigrationUtil.fileSeperator))
            m_plsqlDir = m_plsqlDir + MigrationUtil.fileSeperator;
        return retFlag;

    }

    /**
     * This method will call rwconverter from the oracle home to generate 10g xml
     * files and then generates the 10g data template out of them.
     *
     * @param sDir
     * @param tDir
     * @return path of the generated xdo file, or null on failure
     */
    protected String convertReportToDataTemplate(String sDir, String tDir) {

        // Stays null on any failure; process treats a null result as a report to skip.
        String xdoFileName = null;
        try {

            MigrationUtil.writeToLog("Converting Oracle Report :" + sDir +
                                     " 10g format", 3);
            String rdfFilename = null;

            // The check ignores case. Only names ending in RDF go through rwconverter, and any
            // other source is used directly as the XML report.
            if (sDir.toUpperCase().endsWith("RDF")) {
                rdfFilename = sDir;
            }
            // The report name is the text between the last separator and the last dot, e.g.
            // "/src/emp.rdf" gives "emp".
            String reportName =
                sDir.substring(sDir.lastIndexOf(MigrationUtil.fileSeperator) +
                               1, sDir.lastIndexOf("."));
            // The XML goes into the temp folder, e.g. "/out/emp/10gReport/emp.xml"; process later
            // rebuilds this same path to generate XPT layouts.
            String xmlFileName =
                tDir + MigrationUtil.fileSeperator + reportName + ".xml";
            // Both an RDF source and an oracle home are needed to run rwconverter; otherwise the
            // source path itself becomes the XML input.
            if (rdfFilename != null && m_oracleHome != null) {

                // The command is given as an argument array, so the oracle home, source and xml
                // paths may contain spaces. m_oracleHome already ends with a separator, so "bin" is
                // appended directly.
                String[] rwcmd =
                    { m_oracleHome + "bin" + MigrationUtil.fileSeperator + "rwconverter",
                      "BATCH=YES", "SOURCE=" + rdfFilename, "DEST=" + xmlFileName,
                      "DTYPE=XMLFILE", "OVERWRITE=YES" };

                Runtime runtime = Runtime.getRuntime();
                Process process = null;

                // waitFor blocks until rwconverter exits. Its exit code is not read, so the
                // existence of the XML file is the only test of success.
                process = runtime.exec(rwcmd);
                // wait for rwconverter to finish writing the xml file
                process.waitFor();
                // A missing XML file is logged and its exception is caught right here. The
                // generator still runs, and the final .xdo existence check decides the result.
                try {
                    File file = new File(xmlFileName);
                    if (!file.exists()) {
                        MigrationUtil.writeToLog("Problem with rwconverter while converting rdf to xml. Please check Oracle Home Path",
                                                 3);
                        throw new FileNotFoundException();
                    }
                } catch (Exception e) {
                    Logger.log(e);
                }
            } else {
                // In XML mode the source file is already the report XML that the generator reads.
                xmlFileName = sDir;
            }

            //
            //Use reportGenerator tool of xdk to generate datatempalate out of 10g xml and its corresponding layout
            //
            BIPReportGenerator xdoReport = new BIPReportGenerator();

            //set 10g xml
            xdoReport.setXMLReport(xmlFileName);
            //set datasource
            if (m_dataSource != null)
                xdoReport.setDataSourceRef(m_dataSource);
            else
                xdoReport.setDataSourceRef("default");
            //set layout type
            xdoReport.setLayoutTemplateType(m_layoutType);
            //set output path
            xdoReport.setOutputDirectory(tDir);
            // set debug mode
            xdoReport.enableDebug(m_debugFlag);
            // generate the report now
            xdoReport.generate();

            // The generator is expected to write into a folder named after the report, e.g.
            // "/out/emp/10gReport/emp/emp.xdo". Every non-null result therefore ends in ".xdo".
            xdoFileName =
                    tDir + MigrationUtil.fileSeperator + reportName + MigrationUtil.fileSeperator + reportName + ".xdo";
            
            // If the generator produced no .xdo file, null is returned and process skips this
            // report.
            if (!MigrationUtil.checkTargetExists(xdoFileName))
                xdoFileName = null;
        } catch (Exception e) {
            // Errors are logged at level 4 and not rethrown, so one failed conversion only makes
            // this method return null.
            MigrationUtil.writeToLog("Exception" + e, 4);
            xdoFileName = null;
        }
        // The completion message is logged only when an .xdo file was found.
        if (xdoFileName != null)
            MigrationUtil.writeToLog("Report conversion completed..",
                                     3);
        return xdoFileName;
    }


    /**
     * It converts 10g report datamodel(xdo) to 11g datamodel
     * using DataTemplateConvertor convert.
     *
     * @param sDir
     * @param tDir
     * @throws XDOException
     */
    protected boolean convertTemplateToDatamodel(String sDir,
                                                 String tDir) throws XDOException {
        // Never set to false before a return, so a normal return is always true; any failure
        // reaches the caller as an XDOException.
        boolean retFlag = true;
        MigrationUtil.writeToLog("Converting 10g Report to 11g datamodel:" +
                                 sDir, 3);
        DataTemplateConvertor dataTemplateConvertor =
            new DataTemplateConvertor();

        try {
            dataTemplateConvertor.setDebug(m_debugFlag);
            dataTemplateConvertor.createFolders(false);
            dataTemplateConvertor.setTargetDirectory(tDir);
            // Strips the trailing separator that validateInputs added, e.g. "/out/" gives "/out".
            // Without that separator, the last path element would be cut off instead.
            String repositoryPath =
                m_targetDir.substring(0, m_targetDir.lastIndexOf(MigrationUtil.fileSeperator));
            dataTemplateConvertor.setRepositoryPath(repositoryPath);
            dataTemplateConvertor.setRepositoryMigration(false);
            dataTemplateConvertor.setDataTemplate(sDir);
            // Must come after all the setters above, since it converts the template named by
            // setDataTemplate into the folder set by setTargetDirectory.
            dataTemplateConvertor.process();

            // Skipped templates are not counted, so the logged total can be lower than the number
            // of files found.
            if (!dataTemplateConvertor.isSkipped())
                m_numProcessedReports += 1;
            dataTemplateConvertor = null;

            MigrationUtil.writeToLog("Datamodel Conversion completed.....",
                                     3);
            MigrationUtil.writeToLog("Number of Reports processed:" +
                                     m_numProcessedReports,
                                     3);
            return retFlag;
        } 
        catch(Exception e)
        {
            retFlag = false;
            // The exception is wrapped and rethrown; process wraps it again and stops the
            // remaining files.
            throw new XDOException(e);
        }	
    }

    protected void process() throws XDOException {

        // The handler is kept outside the try so the finally block can flush, close and detach it
        // even when the conversion fails.
        Handler oh = null;
        java.util.logging.Logger newlog = null;

        // Level 3 is the normal level for this run; debug mode below lowers it to 1 and sets the
        // java.util.logging logger to FINE.
        Logger.init();
        Logger.setLevel(3);
        newlog = java.util.logging.Logger.getLogger("oracle.xdo");
        String logFileName =
            m_logDir + MigrationUtil.fileSeperator + "bipconvert.log";
        try {

            // Called before the handler opens the same file, so it acts on the log left by an
            // earlier run.
            MigrationUtil.cleanUpLog(logFileName);
            oh =
 new ODLHandler(new ODL11Formatter(), logFileName,
                       "UTF-8");
            newlog.addHandler(oh);
            if (m_debugFlag) {
                newlog.setLevel(Level.FINE);
                Logger.setLevel(1);
            }
            MigrationUtil.writeToLog("Converting Oracle Report(s)...",
                                     3);
            printUserInputs();
            File dir = new File(m_sourceDir);
            // RDFFilter picks .rdf or .xml names depending on m_isRDF. listFiles returns null when
            // the path is not a readable directory, which is handled just below.
            File[] files = dir.listFiles(new RDFFilter());

            String xdoFileName = null; // local variable to hold xdofilenames

            if (files == null) {
                throw new XDOException("invaid/empty source directory..");
            }
            MigrationUtil.writeToLog("Number of files in source directory:" +
                                     files.length, 3);
            // An exception for any single report is rethrown, so the remaining files in the list
            // are not converted.
            for (int i = 0; i < files.length; i++) {
                try {
                    String sourceFile = files[i].getAbsolutePath();
                    String reportName =
                        sourceFile.substring(sourceFile.lastIndexOf(MigrationUtil.fileSeperator) +
                                             1, sourceFile.lastIndexOf("."));
                    // Relies on the trailing separator in m_targetDir, e.g. "/out/" + "emp" gives
                    // "/out/emp".
                    File reportDir =
                        new File(m_targetDir + reportName);
                    MigrationUtil.createDirectory(reportDir.getAbsolutePath());
                    // e.g. "/out/emp/10gReport", the folder that receives the rwconverter XML and
                    // the generated .xdo.
                    String tDir =
                        reportDir.getAbsolutePath() + MigrationUtil.fileSeperator +
                        s_tmp10g_folderName;
                    MigrationUtil.createDirectory(tDir);
                    //convert the report to a 10g data template
                    xdoFileName = convertReportToDataTemplate(sourceFile, tDir);
                    // A null result means the report is skipped without error and is not counted.
                    if (xdoFileName != null && !xdoFileName.equals("")) {
                        // copy the xx.xdo to xx directory before calling the 10g to 11g datamodel convertor

                        String destDir = reportDir.getAbsolutePath();

                        //check whether its xdo or xml

                        if (xdoFileName.substring(xdoFileName.lastIndexOf(".") +
                                                  1).equalsIgnoreCase("XDO")) {

                            // Since convertReportToDataTemplate only returns .xdo names, this
                            // branch runs for every report that gets here. It creates a folder
                            // such as "/out/emp/emp.xdo" that receives the data model and layouts.
                            destDir =
                                    destDir + MigrationUtil.fileSeperator + reportName + ".xdo";

                            MigrationUtil.createDirectory(destDir);
                        }

                        // The path of the copy, not the temp original, is handed to the data model
                        // converter.
                        String newSourcefile =
                            MigrationUtil.copySingleFile(new File(xdoFileName),
                                                         destDir);

                        if (convertTemplateToDatamodel(newSourcefile,
                                                       destDir)) {


                            //Start the process of generating layouts
                            MigrationUtil.writeToLog("Copying rtf layout from source to destination..",
                                                     3);

                            /*we need to pass the xml path to generate xpt layouts*/
                            String xmlFilePath = sourceFile;
                            // In RDF mode the XML is the rwconverter output in the temp folder; in
                            // XML mode it is the source file itself.
                            if (sourceFile.toUpperCase().endsWith("RDF")) {

                                xmlFilePath =
                                        tDir + MigrationUtil.fileSeperator + reportName + ".xml";
                            }
                            // The comparison is case-sensitive, so "Both" or "XPT" fall into the
                            // last branch and only copy RTF files.
                            if (m_layoutType.equals("both")) {

                                XPTUtil.generateXPTLayout(reportName,
                                                          xmlFilePath,
                                                          destDir,
                                                          reportDir.getAbsolutePath());

                                // RTF files are taken from the folder holding the generated .xdo,
                                // e.g. "/out/emp/10gReport/emp".
                                copyRtfLayouts(xdoFileName.substring(0,
                                                                     xdoFileName.lastIndexOf(MigrationUtil.fileSeperator)),
                                               destDir);
                            } else if (m_layoutType.equals("xpt")) {

                                XPTUtil.generateXPTLayout(reportName,
                                                          xmlFilePath,
                                                          destDir,
                                                          reportDir.getAbsolutePath());

                            } else {

                                copyRtfLayouts(xdoFileName.substring(0,
                                                                     xdoFileName.lastIndexOf(MigrationUtil.fileSeperator)),
                                               destDir);

                            }


                            MigrationUtil.writeToLog("Copying pls files from source to destination..",
                                                     3);
                            // Relies on the trailing separator of m_plsqlDir, e.g.
                            // "/out/plsql_pkgs/" + "emp".
                            String plsdir =
                                m_plsqlDir + reportName;
                            if (!MigrationUtil.isDirectory(plsdir))
                                MigrationUtil.createDirectory(plsdir);
                            copyPlsql(xdoFileName.substring(0,
                                                            xdoFileName.lastIndexOf(MigrationUtil.fileSeperator)),
                                      plsdir);
                            // The temp folder is removed only after layouts and PL/SQL files were
                            // copied. If an exception occurs first, it stays on disk.
                            MigrationUtil.deleteRecursive(new File(tDir));

                            deleteBusinessViewFile(reportDir);
                        }
                    }
                } 
                catch (Exception e) {
                    throw new XDOException(e);

                }

            }
        } catch (Exception ex) {
            throw new XDOException(ex);
        } finally {
            // Runs on success and on failure, logging the count reached so far and then releasing
            // the log file handler.
            MigrationUtil.writeToLog("Total " + m_numProcessedReports +
                                     " Reports(s) converted successfully.",
                                     3);
            MigrationUtil.writeToLog("Conversion successful..",
                                     3);
            // oh is null when creating the handler threw, so nothing was attached that needs
            // removing.
            if (oh != null) {
                oh.flush();
                oh.close();
                newlog.removeHandler(oh);
            }

        }
    }

    /**
     * This method will try to delete businessView.xml unless debug mode is on.
     * @param reportDir
     */

    private void deleteBusinessViewFile(File reportDir) {
        // In debug mode the file is kept in the report folder.
        if (!m_debugFlag) {
            File businessViewFile = new File(reportDir.getAbsolutePath() + MigrationUtil.fileSeperator +
                                             "businessView.xml");
            int count = 0;
            // count++ compares before it increments, so after a failed delete the values 0 to 9
            // pass. That gives at most ten garbage-collection requests and eleven delete attempts,
            // with the final outcome ignored.
            while (!businessViewFile.delete() && count++ < 10)
                System.gc();
        }

    }

    /* Log user inputs */
    private void printUserInputs() {

        // Logged at level 3 right after the handler is attached, so the inputs head each run's
        // log.
        MigrationUtil.writeToLog("Using java verison:" +
                                 System.getProperty("java.version"),
                                 3);
        MigrationUtil.writeToLog("Source path:" + m_sourceDir,
                                 3);
        MigrationUtil.writeToLog("Target path:" + m_targetDir,
                                 3);
        if ((m_oracleHome != null) && (m_oracleHome.length() > 0)) {
            MigrationUtil.writeToLog("Oracle home path:" + m_oracleHome,
                                     3);
        }
        MigrationUtil.writeToLog("Datasource:" + m_dataSource,
                                 3);
        if (m_debugFlag)
            MigrationUtil.writeToLog("Debug mode is on", 3);
    }

    /**
     * Retrieve only rdf files (or xml files when not converting rdf) from source directory
     */

    protected class RDFFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String name) {
            // The match ignores case and checks only the ending, so "EMP.Rdf" is accepted in RDF
            // mode and "emp.XML" in XML mode.
            if (m_isRDF) {
                if (name.toUpperCase().endsWith("RDF"))
                    return true;
                else
                    return false;
            } else {
                if (name.toUpperCase().endsWith("XML"))
                    return true;
                else
                    return false;

            }
        }
    }

    /**
     * Retrieve only rtf files from source directory
     */

    protected class RTFFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String name) {
            // Accepts any name ending in RTF in any case; used by copyRtfLayouts.
            if (!name.toUpperCase().endsWith("RTF"))
                return false;
            else
                return true;
        }
    }

    /**
     * Retrieve only pls files from source directory
     */

    protected class PLSFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String name) {
            // Accepts any name ending in PLS in any case; used by copyPlsql.
            if (!name.toUpperCase().endsWith("PLS"))
                return false;
            else
                return true;
        }
    }

    /***
     * Copy layout templates from source to target.
     * @param sdir
     * @param tdir
     * @throws Exception
     */

    protected void copyRtfLayouts(String sdir, String tdir) throws Exception {
        // If sdir is not a readable directory, listFiles returns null and the loop throws a
        // NullPointerException, which process wraps in an XDOException.
        File dir = new File(sdir);
        File[] files = dir.listFiles(new RTFFilter());
        for (int i = 0; i < files.length; i++) {
            // Takes the last path segment, e.g. "/out/emp/10gReport/emp/emp.rtf" gives "emp.rtf".
            String rtfName =
                files[i].getAbsolutePath().substring(files[i].getAbsolutePath().lastIndexOf(MigrationUtil.fileSeperator) +
                                                     1);
            String targetFileName = tdir + MigrationUtil.fileSeperator + rtfName;
            // An empty destination file is created first when none exists, then copySingleFile
            // copies the content to that path.
            if (!MigrationUtil.checkTargetExists(tdir + MigrationUtil.fileSeperator +
                                rtfName)) {
                File destFile =
                    new File(tdir + MigrationUtil.fileSeperator + rtfName);
                destFile.createNewFile();
            }
            MigrationUtil.copySingleFile(files[i].getAbsolutePath(),
                                         targetFileName);

        }
    }

    /***
     * Copy Plsql templates from source to target.
     * @param sdir
     * @param tdir
     * @throws Exception
     */
    protected void copyPlsql(String sdir, String tdir) throws Exception {
        File dir = new File(sdir);
        // Same null listing rule as copyRtfLayouts: a missing source folder ends in an exception
        // that process rethrows.
        File[] files = dir.listFiles(new PLSFilter());
        for (int i = 0; i < files.length; i++) {
            String plsName =
                files[i].getAbsolutePath().substring(files[i].getAbsolutePath().lastIndexOf(MigrationUtil.fileSeperator) +
                                                     1);
            // Each .pls file keeps its name inside the report's plsql folder, e.g.
            // "/out/plsql_pkgs/emp/emp_pkg.pls".
            String targetFileName = tdir + MigrationUtil.fileSeperator + plsName;
            if (!MigrationUtil.checkTargetExists(tdir + MigrationUtil.fileSeperator +
                                plsName)) {
                File destFile =
                    new File(tdir + MigrationUtil.fileSeperator + plsName);
                destFile.createNewFile();
            }
            MigrationUtil.copySingleFile(files[i].getAbsolutePath(),
                                         targetFileName);

        }
    }

    /**
     * This method should be called to override default plsql directory.
     *
     * @throws XDOException
     */
    public void setPlSqlDirectory(String plsqlDirectory) throws XDOException {
        // A null argument leaves the current folder unchanged. The value is stored without a
        // trailing separator, while process appends the report name to it directly.
        if (plsqlDirectory != null) {
            try {
                File f = new File(plsqlDirectory);

                if (f.isDirectory() == false) {
                    throw new XDOException("Invalid plsql directory");
                } else {
                    m_plsqlDir = plsqlDirectory;


                }
            } catch (XDOException ioe) {
                // The validation error is logged at level 4 and then rethrown wrapped in a second
                // XDOException.
                MigrationUtil.writeToLog("Exception:" + ioe,
                                         4);
                throw new XDOException(ioe);
            }
        }
    }

    /**
     * set log directory
     * @param name
     */

    public void setLogDirectory(String name) {
        // Stored without any check; process places bipconvert.log inside this folder.
        m_logDir = name;
    }

    /**
     * set debug mode to true or false
     * @param flag
     */
    public void setDebug(boolean flag) {
        m_debugFlag = flag;
    }

    public void setOracleHomePath(String oracleHome) {
        // A null argument fails at endsWith. The separator is appended because
        // convertReportToDataTemplate adds "bin" directly to this path.
        m_oracleHome = oracleHome;
        if (!m_oracleHome.endsWith(MigrationUtil.fileSeperator))
            m_oracleHome = m_oracleHome + MigrationUtil.fileSeperator;
    }

    /**
     * Only an existing directory is accepted. Unlike validateInputs, no separator is appended, and
     * process and convertTemplateToDatamodel depend on one.
     */
    public void setTargetDirectory(String targetDir) throws XDOException {
        if (targetDir != null) {
            try {
                File f = new File(targetDir);

                if (f.isDirectory() == false) {
                    throw new XDOException("Invalid target directory");
                } else {
                    m_targetDir = targetDir;
                }
            } catch (XDOException ioe) {
                MigrationUtil.writeToLog("Exception:" + ioe,
                                         4);
                throw new XDOException(ioe);
            }
        }
    }


    /**
     * Only an existing directory is accepted; process uses this path only to list files, so no
     * separator is needed.
     */
    public void setSourceDirectory(String sourceDir) throws XDOException{
        if (sourceDir != null) {
            try {
                File f = new File(sourceDir);
                if (f.isDirectory() == false)
                {
                    throw new XDOException("Invalid source directory");
                } else {
                    m_sourceDir = sourceDir;
                }
            } catch (XDOException ioe) {
                MigrationUtil.writeToLog("Exception:" + ioe,
                                         4);
                throw new XDOException(ioe);
            }
        }
    }


    /**
     * Function will take command line arguments
     * @param args
     */
    public static void executeCommandLineArgs(String[] args) {
        // Every option starts unset; validateInputs supplies defaults for datasource, log folder,
        // plsql folder and layout type.
        String source = null;
        String target = null;
        String logDir = null;
        String plsqlDir = null;
        String oraclehome = null;
        boolean debug = false;
        String datasource = null;
        String layoutType = null;
        for (int i = 0; i < args.length; i++) {
            try {

                // Flag names ignore case, unknown arguments are ignored, and a repeated flag keeps
                // its last value.
                if (("-debug").equalsIgnoreCase(args[i])) {
                    debug = true;
                } else if (("-source").equalsIgnoreCase(args[i])) {
                    // ++i consumes the next argument as the value. A flag given last throws
                    // ArrayIndexOutOfBoundsException, which the catch turns into the usage
                    // message.
                    source = args[++i];
                } else if (("-target").equalsIgnoreCase(args[i])) {
                    target = args[++i];
                } else if (("-log").equalsIgnoreCase(args[i])) {
                    logDir = args[++i]; //log location
                } else if (("-plsql").equalsIgnoreCase(args[i])) {
                    plsqlDir = args[++i]; // plsql location
                } else if (("-oraclehome").equalsIgnoreCase(args[i])) {
                    oraclehome = args[++i]; // oraclehome location
                } else if (("-datasource").equalsIgnoreCase(args[i])) {
                    datasource = args[++i];
                } else if((("-layoutType")).equalsIgnoreCase(args[i]))
                {
                	layoutType=args[++i];
                }
            } catch (Exception exc) {
                Logger.log(m_errorMsg, 5);
                return;
            }
        }
        RDFtoPublisher11g rDFtoDatamodel = new RDFtoPublisher11g();
        // On invalid input the usage message is logged and nothing is converted.
        if (!rDFtoDatamodel.validateInputs(source, target, oraclehome, logDir, plsqlDir,
                                    debug, datasource,layoutType)) {
            Logger.log(m_errorMsg, 5);
            // invalid input values
           return;
        }

		try
		{
			// Failures are printed and not rethrown, so the command line call returns normally
			// even when conversion stops early.
			rDFtoDatamodel.process();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

    }

    /**
     * Delegates to executeCommandLineArgs, which runs the whole conversion in this thread.
     */
    public static void main(String[] args) {
        /*
         * sample usage : java RDFtoPublisher11g -debug -source d:\oraclereports
         * -target d:\test -log logDirectory( this is optional)
         */
        executeCommandLineArgs(args);
    }

}

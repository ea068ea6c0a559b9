/*
 * Runs a report conversion on a background thread and writes progress and errors to a Swing text
 * area. The constructor fixes the mode: BATCH_PROCESS converts every matching file in a directory
 * through processBatch, and FILE_PROCESS converts one XML or RDF file through processFile. RDF
 * input is first turned into XML by running rwconverter under oraHome, and then BIPReportGenerator
 * produces the output. Log text gathered in the shared bao buffer is copied into the text area
 * after each report. current and target expose progress to callers that poll getCurrent and
 * getTarget.
 */
package oracle.xdo.rdfparser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.swing.JTextArea;

import oracle.xdo.common.log.Logger;

public class Activity extends Thread {

    private int current;

    private int target;

    private String inDir;

    private String outDir;

    private String oraHome;

    private String mode;

    private String fileType;

    /**
     * Cleared after the first pass so the work runs only once, even if the loop keeps going.
     */
    private boolean flag = true;

    private JTextArea textArea = null;

    /**
     * Caller-supplied buffer that collects log output; its contents are appended to the text area
     * after each generated report.
     */
    private ByteArrayOutputStream bao;

    private String fileSeperator =
            System.getProperty("file.separator");
    OutputStream logOutStream;

    public Activity(int t) {
        current = 0;
        target = t;
    }

    public Activity(String indir, String outdir, String oraHome, int t, JTextArea textArea,
                    String mode, String fileType, ByteArrayOutputStream bao) {
        current = 0;
        target = t;
        inDir = indir;
        outDir = outdir;
        this.oraHome = oraHome;
        this.textArea = textArea;
        this.fileType = fileType;
        this.mode = mode;
        this.bao = bao;
    }

    public void setLogOutStream(OutputStream logStream) {
        this.logOutStream = logStream;
    }
    public int getTarget() {
        return target;
    }

    public int getCurrent() {
        return current;
    }

    /**
     * The work runs at most once, after a 100 ms sleep. Both the success and the failure paths set
     * current to target and clear flag, so the increment at the end of the pass ends the loop. An
     * interrupt during the sleep returns at once without running the job.
     */
    public void run() {

        while (current < target && !interrupted()) {
            try {
                sleep(100);
                if (flag) {

                    try {
                        // Reset so that processFile's increments count from zero during the job.
                        current = 0;
                        if (mode.equals("BATCH_PROCESS")) {
                            processBatch(inDir, outDir, oraHome);
                        } else if (mode.equals("FILE_PROCESS")) {
                            String xmlfile = null;
                            String rdffile = null;
                            // In file mode inDir holds a single file path; fileType XML makes it
                            // the XML input, and any other value treats it as an RDF report.
                            if (fileType.equals("XML")) {
                                xmlfile = inDir;
                            } else {
                                rdffile = inDir;
                            }
                            processFile(xmlfile, rdffile, outDir, oraHome);
                        }


                        current = target;
                        textArea.append("Conversion Completed \n");
                        flag = false;
                    } catch (Exception ex) {
                        flag = false;
                        current = target;

                        // Local buffer for the stack trace; it hides the bao field, which stays
                        // untouched.
                        ByteArrayOutputStream bao =
                            new ByteArrayOutputStream();
                        ex.printStackTrace(new PrintStream(bao));

                        textArea.append(bao.toString());
                        try {
                            bao.close();
                        } catch (IOException eo) {
                            flag = false;
                            current = target;
                        }

                    }
                    flag = false;
                }

            } catch (InterruptedException e) {
                return;
            }
            current++;
        }
    }


    /**
     * Uses the given XML file when one is passed; otherwise it converts rdfreport and treats a
     * null or empty result as failure. Every exception, including that one, is caught here and its
     * stack trace is shown in the text area, so callers never receive it despite the throws
     * clause.
     */
    public void processFile(String xmlFileName,
                            String rdfreport, String targetDir,
                            String orclHome) throws Exception {
        try {
            BIPReportGenerator xdoReport = new BIPReportGenerator();
            xdoReport.setOutputDirectory(targetDir);
            if (xmlFileName != null) {
                xdoReport.setXMLReport(xmlFileName);
                xdoReport.setDataSourceRef("default");
                textArea.append("Processing File: " + xmlFileName +
                                "........\n");
            } else {
                textArea.append("Processing File: " + rdfreport +
                                "........\n");
                xmlFileName = convertRdfToXml(rdfreport);
                if (xmlFileName == null || xmlFileName.equals("")) {
                    throw new Exception("Error while converting rdf to xml");
                }
                xdoReport.setXMLReport(xmlFileName);
                xdoReport.setDataSourceRef("default");
            }
            xdoReport.generate();
            textArea.append(bao.toString());
            current++;
            try {
                bao.flush();
            } catch (IOException e) {
                Logger.log(e);
                textArea.append(bao.toString());
            }
        } catch (Exception e) {
            ByteArrayOutputStream baoe = new ByteArrayOutputStream();
            e.printStackTrace(new PrintStream(baoe));
            textArea.append(baoe.toString());
            try {
                baoe.close();
            } catch (IOException eo) {
            }
        }
    }


    /**
     * The filter reads the oraHome field only when dir.list runs, which is after the normalization
     * below. A non-empty Oracle home therefore selects files ending in RDF in any case, and an
     * empty or null one selects XML files.
     */
    public void processBatch(String source,
                             String target,
                             String orclHome) throws Exception {

        FilenameFilter filter = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                if (oraHome != null) {
                    if (!name.toUpperCase().endsWith("RDF")) {
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    if (!name.toUpperCase().endsWith("XML")) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        };

        inDir = source;
        if (!inDir.endsWith(fileSeperator)) {
            inDir = inDir + fileSeperator;
        }

        outDir = target;
        if (!outDir.endsWith(fileSeperator)) {
            outDir = outDir + fileSeperator;
        }

        oraHome = orclHome;
        if (oraHome != null && oraHome.length() != 0) {
            if (!oraHome.endsWith(fileSeperator)) {
                oraHome = oraHome + fileSeperator;
            }
        } else {
            oraHome = null;
        }

        // File.list returns null when the source is not a readable directory, which becomes an
        // exception here; an empty directory simply converts nothing.
        File dir = new File(inDir);

        String[] files = dir.list(filter);
        if (files == null) {
            throw new Exception("invaid/empty source directory..");
        }

        for (int i = 0; i < files.length; i++) {
            try {
                String fileName = files[i];
                String reportName =
                    fileName.substring(0, fileName.lastIndexOf("."));
                File reportDir = new File(outDir + reportName);
                reportDir.mkdir();
                String rdfFilename = inDir + fileName;
                String xmlFileName =
                    reportDir.getAbsolutePath() + fileSeperator + reportName +
                    ".xml";
                // Both branches replace the path computed above, either with the converter's own
                // output path or with the source file itself.
                if (oraHome != null) {

                    xmlFileName = convertRdfToXml(rdfFilename);
                    if (xmlFileName == null || xmlFileName.equals("")) {
                        throw new Exception("Error while generating rdf to xml ");
                    }

                } else {
                    xmlFileName = inDir + fileName;
                }
                processFile(xmlFileName, null, outDir, oraHome);

            } catch (
                    Exception e) { // for the other exceptions continue
                // execution

                Logger.log(e);
                // A failure on one file is logged and the loop moves on to the next file.
                textArea.append(bao.toString());
                bao.flush();
            }
        }
    }
    /**
     * Returns the absolute path of the generated XML, or an empty string when oraHome is null or
     * rwconverter leaves no file. When the path has a separator after position 0, the name is cut
     * from that separator up to the last dot, so /in/sales.rdf gives /sales and the report folder
     * becomes outDir plus /sales. A name with no dot throws StringIndexOutOfBoundsException.
     */
    private String convertRdfToXml(String rdfFileName) {
        String xmlFileName = "";
        if (oraHome != null) {
            if (!oraHome.endsWith(fileSeperator)) {
                oraHome = oraHome + fileSeperator;
            }
           String fileName = "";
            if (rdfFileName.lastIndexOf(fileSeperator) > 0) {
                fileName =
                        rdfFileName.substring(rdfFileName.lastIndexOf(fileSeperator),
                                              rdfFileName.lastIndexOf("."));
            } else {
                fileName =
                        rdfFileName.substring(0, rdfFileName.lastIndexOf("."));
            }
           String reportName = fileName;
            File reportDir = new File(outDir + reportName);
            reportDir.mkdir();
            xmlFileName =
                    reportDir.getAbsolutePath() + fileSeperator + reportName +
                    ".xml";

            String[] rwcmd = {
                oraHome + "bin" + fileSeperator + "rwconverter", "BATCH=YES",
                "SOURCE=" + rdfFileName, "DEST=" + xmlFileName,
                "DTYPE=XMLFILE", "OVERWRITE=YES" };


            Process process = null;
            try {
                // Standard error is merged into standard output, which goes to this JVM's own
                // output rather than to the text area.
                process = new ProcessBuilder(rwcmd).redirectErrorStream(true)
                        .redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
            } catch (Exception e) {
                   textArea.append(e.toString());
                // A failed launch also marks the job finished, so the run loop stops after this
                // pass.
                flag = false;
                current = target;
            }
            File file = new File(xmlFileName);
            try {
                if (process != null) {
                    process.waitFor();
                }

            } catch (Exception e) {
                   textArea.append(e.toString());
            }
            // Success is judged only by whether the XML file exists after the process ends.
            if (!file.exists()) {
                xmlFileName = "";
            }
        }
        return xmlFileName;
    }
}

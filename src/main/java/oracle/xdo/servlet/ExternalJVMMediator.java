/*
 * Runs a report transformation in a separate JVM and copies its output back to the caller.
 * transform first asks JobUtil for a fresh job directory. It writes the template, the XML data and
 * a report.conf file there, then launches the Worker class through JVMLauncher with that
 * directory. It parses the .result file with ResultParser, and on success streams the named output
 * file to the caller's stream, may store eText sequence numbers on the request, and deletes the
 * job directory. The constructor only stores its arguments and transform reads each input stream
 * once, so an instance serves a single transform call.
 */
package oracle.xdo.servlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.xdo.XDOException;
import oracle.xdo.cloud.extjvm.JVMLauncher;
import oracle.xdo.cloud.extjvm.JobUtil;
import oracle.xdo.cloud.extjvm.ResultParser;
import oracle.xdo.common.io.FileUtil;
import oracle.xdo.common.xml.XSLImportNormalize;

public class ExternalJVMMediator {
    /**
     * Maps the numeric output-type code to the format string written as output-format in
     * report.conf; seven codes are registered in the static block.
     */
    private static HashMap<Byte, String> s_formatMapping = new HashMap<Byte, String>();

    static {
        s_formatMapping.put(new Byte((byte)1), DocumentFormat.PDF.getFormat());
        s_formatMapping.put(new Byte((byte)36), DocumentFormat.EXCEL2007.getFormat());
        s_formatMapping.put(new Byte((byte)21), DocumentFormat.DOCX.getFormat());
        s_formatMapping.put(new Byte((byte)26), DocumentFormat.PPTX.getFormat());
        s_formatMapping.put(new Byte((byte)2), DocumentFormat.RTF.getFormat());
        s_formatMapping.put(new Byte((byte)3), DocumentFormat.HTML.getFormat());
        s_formatMapping.put(new Byte((byte)-1), DocumentFormat.TEXT.getFormat());
    }
    
    /**
     * The byte is autoboxed for the lookup; a code that is not registered returns null, which
     * reaches report.conf as output-format=null.
     */
    private static String getOutputFormat(byte outputType) {
        return s_formatMapping.get(outputType);
    }
    
    /**
     * Values captured by the constructor and read only by transform.
     */
    private ReportRequest mReportRequest;
    private InputStream mTemplateInputStream;
    private String mTemplateType;
    private InputStream mXmlData;
    private Properties mProps;
    private byte mOutputType;
    private Locale mLocale;
    private OutputStream mOut;

    public ExternalJVMMediator(final ReportRequest request, final InputStream templateInputStream, final String templateType, final InputStream xmlData, final Properties props, final byte outputType, final Locale locale, final OutputStream out) {
        this.mReportRequest = request;
        this.mTemplateInputStream = templateInputStream;
        this.mTemplateType = templateType;
        this.mXmlData = xmlData;
        this.mProps = props;
        this.mOutputType = outputType;
        this.mLocale = locale;
        this.mOut = out;
    }
    
    public void transform() throws IOException, XDOException {
        File templateFile = null;
        String templateFileName = null;
        File xmlDataFile = null;
        String dataFileName = null;
        
        // Heap size handed to JVMLauncher for the child JVM; when the property is absent, 1024m is
        // used.
        String xmx = mProps.getProperty("EXTERNAL_JVM_MAX_HEAPSIZE");
        
        if (xmx == null) {
            xmx = "1024m";
        }
        
        final JobUtil jobUtil = new JobUtil(mProps);
        // Every file written below is created inside this directory, and the child JVM is pointed
        // at it by absolute path.
        final File jobdir = jobUtil.newJobDirectory();

        // An rtf template is saved as template_back.xsl and passed to XSLImportNormalize together
        // with the job directory and the name template.xsl, which is the name recorded in
        // report.conf. etext and xsl templates are written directly under their recorded names.
        if ("rtf".equals(mTemplateType)) {
            templateFile = new File(jobdir.getAbsolutePath() + File.separator + "template_back.xsl");
            
            FileUtil.writeFile(mTemplateInputStream, templateFile);
            
            templateFileName = "template.xsl";
            
            final XSLImportNormalize norm = new XSLImportNormalize(jobdir, templateFileName, new FileInputStream(templateFile), this.mProps, null);
            norm.doNormalize();
        } else if ("etext".equals(mTemplateType)) {
            templateFileName = "template.rtf";
            templateFile = new File(jobdir.getAbsolutePath() + File.separator + templateFileName);
            
            FileUtil.writeFile(mTemplateInputStream, templateFile);
        } else if ("xsl".equals(mTemplateType)) {
            templateFileName = "template.xsl";
            templateFile = new File(jobdir.getAbsolutePath() + File.separator + templateFileName);
            
            FileUtil.writeFile(mTemplateInputStream, templateFile);
        } else {
            // Any other template type stops here, before the data file or report.conf is written.
            throw new XDOException("Unsupported template type: " + mTemplateType);
        }
        
        dataFileName = "data.xml";
        xmlDataFile = new File(jobdir.getAbsolutePath() + File.separator + dataFileName);
        
        FileUtil.writeFile(mXmlData, xmlDataFile);
        
        // Plain name=value lines written in this order: template-type, template, data,
        // output-format, locale, then one report-property line per entry of mProps.
        final File reportConf = new File(jobdir.getAbsolutePath() + File.separator + "report.conf");
        
        final FileWriter confWriter = new FileWriter(reportConf);
        
        confWriter.write("template-type=" + mTemplateType + "\n");
        
        if (templateFileName != null)
            confWriter.write("template=" + templateFileName + "\n");

        confWriter.write("data=" + dataFileName + "\n");

        final String format = getOutputFormat(mOutputType);
        confWriter.write("output-format=" + format + "\n");
        // Uses the Locale string form, for example en_US.
        confWriter.write("locale=" + mLocale + "\n");
        Set<Map.Entry<Object,Object>> eset = mProps.entrySet();
                
        // system-temp-dir is replaced by the canonical job directory path, keys starting with
        // external-jvm are dropped, and xdk-secure-io-mode is forced to false. Every other entry
        // is copied with its value, so xdk-secure-io-mode=true becomes
        // report-property.xdk-secure-io-mode=false. Keys after the first test are cast to String,
        // so a non-String key throws ClassCastException.
        for(Map.Entry<Object,Object> e : eset) {
            if ("system-temp-dir".equals(e.getKey()))
                confWriter.write("report-property." + e.getKey() + "=" + jobdir.getCanonicalPath() + "\n");
            else if (((String)e.getKey()).startsWith("external-jvm"))
                continue;
            else if(((String)e.getKey()).equals("xdk-secure-io-mode"))
                confWriter.write("report-property." + e.getKey() + "=false\n");
            else
                confWriter.write("report-property." + e.getKey() + "=" + e.getValue() + "\n");
        }
        
        // Closed before the launch so that every line is on disk when the child JVM starts.
        confWriter.close();
        
        // The child's standard output goes to the job directory's name plus .out inside that
        // directory; the result file below uses the same base name with .result.
        final File stdoutFile = new File(jobdir.getAbsolutePath() + File.separator + jobdir.getName() + ".out");
        final PrintWriter stdoutWriter = new PrintWriter(stdoutFile);
        
        // The child runs oracle.xdo.cloud.extjvm.Worker with -jobdir and -type arguments; a
        // nonzero return skips all result handling and raises an XDOException carrying the code.
        int ret = JVMLauncher.start(xmx, "oracle.xdo.cloud.extjvm.Worker", new String[] {
            "-jobdir", jobdir.getAbsolutePath(), 
            "-type", mTemplateType
        }, stdoutWriter, jobdir);
        
        if (ret == 0) {
            final File resultFile = new File(jobdir.getAbsolutePath() + File.separator + jobdir.getName() + ".result");
            
            final Properties resultProps = new Properties();
            
            final ResultParser parser = new ResultParser(resultFile);
            parser.parse(resultProps);
            
            // Only result=true counts as success. output-file is resolved relative to the job
            // directory, so a result naming a.pdf is read from that directory's a.pdf and copied
            // to mOut.
            if ("true".equals(resultProps.get("result"))) {
                final File resultOutFile = new File(jobdir.getAbsolutePath() + File.separator + resultProps.get("output-file"));
                
                FileUtil.writeFile(resultOutFile, mOut);
                
                // When present, _xdoetextseq names a file in the job directory that is loaded as a
                // Hashtable; only a non-empty table is put on the request under the same key.
                String seqNumbersDumpPath = (String) resultProps.get("_xdoetextseq");
                
                if (seqNumbersDumpPath != null) {
                    seqNumbersDumpPath = jobdir.getAbsolutePath() + File.separator + seqNumbersDumpPath;
                    
                    final Hashtable seqNumbers = (Hashtable) JobUtil.load(seqNumbersDumpPath);
                
                    if (seqNumbers != null && seqNumbers.size() > 0)
                        mReportRequest.setAttribute("_xdoetextseq", seqNumbers);
                }
            } else {
                throw new XDOException("Faiure in executing Worker on external JVM.");
            }
            
            stdoutWriter.close();
            
            // Reached only after the output was copied; the job directory and its files are
            // removed.
            jobUtil.deleteJobDirectory(jobdir);
        } else
            throw new XDOException("Faiure in starting external JVM. Ret=" + ret);
    }
}

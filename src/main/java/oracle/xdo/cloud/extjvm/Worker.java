/*
 * Runs one report job from the directory passed as -jobdir. It attaches a log file to the
 * "oracle.xdo" logger, parses report.conf into job and report properties, picks a Worker subclass
 * by the template-type property and builds it reflectively. start() times processReport(), which
 * creates a .inprocess marker, resolves the output, data and template paths against the job
 * directory and then calls the subclass's process(). writeResultFile runs in a finally block, so
 * it runs whether processing succeeds, fails or throws. Subclasses read the protected path, format
 * and locale fields and may add entries to mOutProps, which are copied into the .result file.
 */
package oracle.xdo.cloud.extjvm;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.logging.FileHandler;
import java.util.logging.Level;

import oracle.core.ojdl.logging.ODLTextFormatter;
import oracle.xdo.common.log.Logger;
import oracle.xdo.generator.pdf.PropsUtil;
import oracle.xdo.servlet.DocumentFormat;

public abstract class Worker {
	protected String mJobDir;
	protected String mJobName;
	protected Properties mJobProps;
	protected Properties mReportProps;
	protected Properties mOutProps;
	
	/**
	 * Platform path separator used to join the job directory with file names.
	 */
	protected String sep = File.separator;
	protected String mLocale;
	protected String mOutputFormat;
	protected String mTemplateFile;
	protected String mDataFile;
	protected String mOutFile;

	/**
	 * Maps the template-type value from report.conf to a worker class. main looks up a public
	 * (String, String, Properties, Properties) constructor, so every class added here needs one.
	 */
	private static HashMap<String, Class<? extends Worker>> s_workerMapping = new HashMap<String, Class<? extends Worker>>();
	static {
		s_workerMapping.put("rtf", FOWorker.class);
		s_workerMapping.put("xsl", XSLWorker.class);
		s_workerMapping.put("etext", ETextWorker.class);
	}

	public static void main(String[] args) throws Exception {
		String jobDir = null;
		String templateType = null;
		String sep = File.separator;
		
		// Only -jobdir is recognised and other arguments are ignored; if it appears more than
		// once, the last value wins. A trailing -jobdir with no value leaves jobDir null, which
		// prints the usage text.
		for(int i = 0; i < args.length; i++) {
			if(args[i].equals("-jobdir")) {
				if(++i < args.length) {
					jobDir = args[i];
				}
			}
		}

		if(jobDir == null) {
			System.out.println("Please specify job directory.");
			System.out.println("options:");
			System.out.println("-jobdir <job directory>");
			System.out.println("Example:");
			System.out.println("java Worker -jobdir c:\\temp\\job001");
			return;
		}

		if(new File(jobDir).exists() == false) {
			Logger.log("job directory not found." + jobDir, 5);
			return;
		}

		// The job name is the last path component, e.g. c:\temp\job001 gives job001, so the log
		// file is job001.log inside that directory.
		String jobName = new File(jobDir).getName();
		String logFile = jobDir + sep + jobName + ".log";
		
		// Records reaching the "oracle.xdo" java.util.logging logger go to the job log, and by
		// default so do records from its child loggers, through parent handlers.
		java.util.logging.Logger xdoLogger = java.util.logging.Logger.getLogger("oracle.xdo");
		FileHandler fh = new FileHandler(logFile);
		fh.setFormatter(new ODLTextFormatter());
		xdoLogger.addHandler(fh);
		xdoLogger.setLevel(Level.INFO);
		
		Properties jobProps = new Properties();
		Properties reportProps = new Properties();
		
		// report.conf must sit directly in the job directory; ConfParser decides which keys land
		// in jobProps and which in reportProps.
		ConfParser cf = new ConfParser(new File(jobDir + sep + "report.conf"));
		cf.parse(jobProps, reportProps);
		
		templateType = jobProps.getProperty("template-type");
		if(templateType == null) {
			Logger.log("template type not specified.", 5);
			return;
		}
		Class<? extends Worker> workerClz = s_workerMapping.get(templateType);
		if(workerClz == null) {
			Logger.log("template type not supported: " + templateType, 5);
			return;
		}
		Constructor<? extends Worker> constructor = 
			workerClz.getConstructor(
				String.class, 
				String.class, 
				Properties.class, 
				Properties.class
				);
		
		// Reflection failures are not caught here and propagate out of main, which declares
		// Exception.
		Worker worker = constructor.newInstance(jobDir, jobName, jobProps, reportProps);
		worker.start();
	}
	
	public Worker(String jobDir, String jobName, Properties jobProps, Properties reportProps) {
		mJobDir = jobDir;
		mJobName = jobName;
		mJobProps = jobProps;
		mReportProps = reportProps;
		// Starts empty and collects the key=value pairs that writeResultFile reports after the
		// job.
		mOutProps = new Properties();
	}
	
	/**
	 * Any Throwable from processReport becomes a false result. The elapsed time is truncated to
	 * whole seconds (2999 ms logs as 0 or 2 seconds by integer division, e.g. 2999/1000 = 2).
	 */
	public boolean start() throws InterruptedException, SecurityException, IOException {
		long startTime = 0;
		long endTime = 0;
		boolean result = false;
		try {
			startTime = System.currentTimeMillis();
			result = processReport();
		} catch(Throwable t) {
			Logger.log(t);
			result = false;
		} finally {
			endTime = System.currentTimeMillis();
			int sec = (int)((endTime - startTime)/1000);
			Logger.log("=== END-OF-JOB: processTime=" + sec + "sec. ===", 3);
			writeResultFile(result);
		}
		return result;
	}
	
	private boolean processReport() {
		Logger.log("=== START-JOB: jobName=" + mJobName + " ===", 3);
		
		// Marker that shows the job is running; a failure to create it is only logged and does not
		// stop the job.
		File inProcessFile = new File(mJobDir + sep + mJobName + ".inprocess");
		try {
			inProcessFile.createNewFile();
		} catch (IOException e) {
			Logger.log(e);
		}
		
		logConfig(mJobProps, mReportProps);
		
		// May be null. The extension then comes from getOutputExt, which falls back to ".pdf" when
		// no DocumentFormat matches.
		mOutputFormat = (String)mJobProps.get("output-format");
		
		String outDir = mJobDir + File.separator;
		String ext = getOutputExt(mOutputFormat);
		
		// E.g. job001 with ".pdf" gives <jobDir>/job001.pdf. The output-file property below
		// records only the name relative to the job directory.
		mOutFile = outDir + mJobName + ext;

		//
		// Output properties
		//
		mOutProps.put("output-file",   mJobName + ext);
		if(mOutputFormat != null) {
			mOutProps.put("output-format", mOutputFormat);
		}
		
		mDataFile = (String)mJobProps.get("data");
		if(mDataFile == null) {
			Logger.log("Data file is not defined in report.conf", 5);
			return false;
		}
		// Template and data names in report.conf are relative to the job directory. Each is
		// resolved and checked for existence, and the method returns false before process() runs
		// if either is missing.
		mDataFile = mJobDir + sep + mDataFile;
		if(new File(mDataFile).exists() == false) {
			Logger.log("Data file not found: " + mDataFile, 5);
			return false;
		}

		mTemplateFile = (String)mJobProps.get("template");
		if(mTemplateFile == null) {
			Logger.log("Template file is not defined in report.conf", 5);
			return false;
		}
		
		mTemplateFile = mJobDir + sep + mTemplateFile;
		if(new File(mTemplateFile).exists() == false) {
			Logger.log("Template file not found: " + mTemplateFile, 5);
			return false;
		}
		
		// Optional; stays null when report.conf has no locale.
		mLocale = (String)mJobProps.get("locale");
		
		boolean result = false;
		result = process();

		// The marker is removed only after process() has returned.
		inProcessFile.delete();
		return result;
	}
		
	/**
	 * Writes to tmp.result first and renames it to <jobName>.result afterwards, so the .result
	 * name appears only once the content has been written and closed.
	 */
	private void writeResultFile(boolean result) {
		String tmpPath = mJobDir + sep + "tmp.result";
		String resultPath = mJobDir + sep + mJobName + ".result";
		PrintWriter out = null;
		try {
			out = new PrintWriter(tmpPath);
			// The first line is always result=true or result=false, followed by the mOutProps
			// entries in sorted key order.
			out.println("result=" + result);
			if(mOutProps != null) {
				String[] keys = PropsUtil.sort(mOutProps);
				for(int i = 0; i < keys.length; i++) {
					String key = keys[i];
					// The _xdoetextseq entry holds a Hashtable rather than a String. It is dumped
					// to _xdoetextseq.dat, and the result line names that file; every other value
					// is cast to String.
					if("_xdoetextseq".equals(key)) {
						Hashtable seqNumbers = (Hashtable)mOutProps.get(key);
						String seqNumbersDumpPath = mJobDir + sep + key + ".dat";
						JobUtil.store(seqNumbers, seqNumbersDumpPath);
						out.println(key + "=" + key + ".dat");
					} else {
						String val = (String)mOutProps.get(key);
						out.println(key + "=" + val);
					}
				}
			}
		} catch (IOException e) {
			Logger.log(e);
		} finally {
			if(out != null) {
				out.close();
			}
		}
		
		File tmpFile = new File(tmpPath);
		File resultFile = new File(resultPath);
		// If the rename fails, the temporary file is deleted and no result file is left.
		boolean b = tmpFile.renameTo(resultFile);
		if(!b) {
			Logger.log("Failed to create .result file:" + resultPath, 5);
			tmpFile.delete();
		}
	}
	
	/**
	 * Logs both property sets at level 3 with sorted keys, between banner lines.
	 */
	private void logConfig(Properties jobProps, Properties reportProps) {
		Logger.log("< JOB PROPERTIES >-------------------------------------", 3);
		String[] keys = PropsUtil.sort(jobProps);
		for(int i = 0; i < keys.length; i++) {
			String key = keys[i];
			String val = (String)jobProps.get(key);
			Logger.log(key + "=" + val, 3);
		}
		Logger.log("< REPORT PROPERTIES >----------------------------------", 3);
		keys = PropsUtil.sort(reportProps);
		for(int i = 0; i < keys.length; i++) {
			String key = keys[i];
			String val = (String)reportProps.get(key);
			Logger.log(key + "=" + val, 3);
		}
		Logger.log("-------------------------------------------------------", 3);
	}
	
	/**
	 * Implemented by each template type to render the report. It runs only after the data and
	 * template files are found to exist, with the path, format and locale fields already set, and
	 * returns true on success.
	 */
	abstract protected boolean process();
	
	/**
	 * Maps a format name to the FO output byte from DocumentFormat; unknown names fall back to
	 * PDF, matching the ".pdf" fallback in getOutputExt.
	 */
	protected byte getOutputFormat(String formatStr) {
		DocumentFormat docFormat = DocumentFormat.get(formatStr);
		if(docFormat != null) {
			return docFormat.getFOFormat();
		}
		Logger.log("Not supported output format:" + formatStr + " Generates PDF instead.", 3);
		// 1 is the PDF output format
		return 1;
	}
	
	protected String getOutputExt(String formatStr) {
		DocumentFormat docFormat = DocumentFormat.get(formatStr);
		if(docFormat != null) {
			return docFormat.getFileSuffix();
		}
		Logger.log("Not supported output format:" + formatStr + " Generates PDF instead.", 3);
		return ".pdf";
	}
}

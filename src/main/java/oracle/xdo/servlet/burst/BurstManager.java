/*
 * Reads a burst properties file named by the "burst.config" system property, prepares the global
 * context and an admin user, then renders and delivers one copy of a report for each value of the
 * burst parameter. main validates the properties and calls init, which must run first because it
 * sets the GlobalContext and GlobalUser state every later lookup and render shares. main then
 * builds one request just to resolve the burst values, and for each value builds a fresh request
 * and passes it to deliverReport. deliverReport renders the report body to a temporary file,
 * uploads it by FTP when the delivery type is "ftp", and always tries to delete that file.
 * Exceptions inside its try block are logged rather than rethrown, so one failed value does not
 * stop the rest.
 */
package oracle.xdo.servlet.burst;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.SelectParameterDefinition;
import oracle.xdo.servlet.TextInputParameterDefinition;
import oracle.xdo.servlet.delivery.DeliveryHandler;
import oracle.xdo.servlet.delivery.FTPPackage;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.IOUtil;

/**
 * To run the burst manager, users set the application configuration file path in the "xmlp.config" parameter,
 * the burst report in the "burst.report" parameter and the parameter name that will be used for bursting in the "burst.param.main" parameter.
 * Users format of the burst report can be set by setting to the "burst.report.format" parameter.
 * Users can specify the report template file by setting to the "burst.report.template" parameter.
 * Users specify the temporary directory in the "burst.temp.directory" parameter for generating burst documents.
 * The configuration file path is given by the "burst.config" system property.
 * For example,
 *
 * <p>xmlp.config=c:/xmlp_online_v1.0/WEB-INF/xdo.cfg
 * <br>burst.report=/samples/xpl/Employees.xpt               [burst report]
 * <br>burst.param.main=P_DEPAR                              [burst parameter. this name will be used for bursting.]
 * <br>burst.temp.directory=C:/Temp                          [temporary directory]
 * <br>burst.report.format=pdf                               [output format]
 * <p>
 *
 *
 * Users specify how to deliver the report in the "burst.deliver.type" parameter.
 * For FTP delivery, the following parameters name the report parameters whose values are used to deliver the report.
 * <br>burst.param.ftp.host
 * <br>burst.param.ftp.password
 * <br>burst.param.ftp.remote_directory
 * <br>burst.param.ftp.remote_filename
 * <br>burst.param.ftp.username
 */
public class BurstManager {
	public final static String CONFIG                      = "xmlp.config";
	public final static String TEMP_DIR                    = "burst.temp.directory";
	public final static String REPORT                      = "burst.report";
	public final static String FORMAT                      = "burst.report.format";
	public final static String TEMPLATE                    = "burst.report.template";
	public final static String DELIVERY                    = "burst.deliver.type";
	public final static String BURST_PARAM                 = "burst.param.main";
	/**
	 * The FTP keys hold names of report parameters, not host or login values; the actual values
	 * are resolved per request through getBurstParameterValues.
	 */
	public final static String BURST_PARAM_FTP_HOST        = "burst.param.ftp.host";
	public final static String BURST_PARAM_FTP_PORT        = "burst.param.ftp.port";
	public final static String BURST_PARAM_FTP_USERNAME    = "burst.param.ftp.username";
	public final static String BURST_PARAM_FTP_PASSWORD    = "burst.param.ftp.password";
	public final static String BURST_PARAM_FTP_REMOTE_DIRECTORY = "burst.param.ftp.remote_directory";
	public final static String BURST_PARAM_FTP_REMOTE_FILENAME  = "burst.param.ftp.remote_filename";

	/**
	 * Initializes XMLP Online operation.
	 */
	public void init(String configPath) throws Exception {
		File configFile = null;
		if (configPath == null)
			throw new Exception("XMLP Online configuration file can not be read: " + configPath);

		// The path is trimmed so trailing spaces from a properties file do not make the exists and
		// canRead checks fail.
		configFile = new File(configPath.trim());
		if (!configFile.exists() || !configFile.canRead())
			throw new Exception("XMLP Online configuration file can not be read: " + configPath);

		GlobalContext.init(configFile.getPath());
		try {
			// The admin principal becomes the global user for all report lookups and renders that
			// follow in this process.
			XDOPrincipal admin = SecurityHandler.getHandler().createAdminUser();
			GlobalUser.set(admin);
		}
		catch (Exception e) {
			// Any failure in creating the admin user is rethrown as a plain Exception, with the
			// original as its cause.
			throw new Exception(e);
		}
	}

	/**
	 * Get burst values for the burst parameter.
	 */
	public String[] getBurstParameterValues(String paramName, BurstRequest request, ReportContext ctx) throws Exception {
		// A null name throws; in deliverReport this happens when an FTP key is absent from the
		// properties, and the exception is then logged there.
		if (paramName == null)
			throw new Exception("Burst parameter is null");
		ParameterDefinition p = ctx.getParameterDefinition(paramName);
		// A text input gives one value read from the request through the context, and a select
		// gives all of its values. Any other kind gives an empty array, as does an undefined name,
		// since null fails both instanceof tests. For example, a select listing three departments
		// yields three bursts in main.
		if (p instanceof TextInputParameterDefinition) {
			TextInputParameterDefinition tp = (TextInputParameterDefinition) p;
			String value = ctx.getString(tp.getName(), request);
			return new String[] {value};
		}
		else if (p instanceof SelectParameterDefinition) {
			SelectParameterDefinition sp = (SelectParameterDefinition) p;
			String[] values = sp.getValues(request, ctx);
			return values;
		}
		return new String[0];
	}

	/**
	 * Deliver the report to the destination.
	 */
	public void deliverReport(BurstRequest request, Properties p) throws Exception {
		Report report = null;
		BufferedOutputStream out = null;
		// The temporary path is computed before the try block so the finally block can delete it
		// whatever happens during rendering or delivery.
		String tempFile = getTempFile(request.getTempDirectory());
		try {
			// Gets the report object
			report = ReportRepository.getReport(request.getReportAbsPath());
			if (report == null) {
				throw new Exception("Report does not exist: " + request.getReportAbsPath());
			}

			// renders the report body. it does not render header and footer.
			ReportContext ctx = report.getReportContext();
			// When the request carries no "_xf" format attribute, the report's default output
			// format is stored on the request before rendering.
			String outputFormat = (String) request.getAttribute("_xf");
			if (outputFormat == null) {
				request.setAttribute("_xf", report.getReportContext().getDefaultOutputFormat());
			}
			out = new BufferedOutputStream(new FileOutputStream(tempFile));

			// Only the report body is written, and the stream is closed before any upload so the
			// file on disk is complete.
			report.renderReportBody(out, request);
			out.close();

			// FTP the report body.
			String delivery = p.getProperty(DELIVERY);
			if ("ftp".equalsIgnoreCase(delivery)) {
				String paramHost      = p.getProperty(BURST_PARAM_FTP_HOST);
				String paramUsername  = p.getProperty(BURST_PARAM_FTP_USERNAME);
				String paramPassword  = p.getProperty(BURST_PARAM_FTP_PASSWORD);
				String paramDirectory = p.getProperty(BURST_PARAM_FTP_REMOTE_DIRECTORY);
				String paramFilename  = p.getProperty(BURST_PARAM_FTP_REMOTE_FILENAME);
				// Each FTP setting is resolved against the current request, so it can follow the
				// burst value set on that request. For example, a text parameter naming the remote
				// file takes its value from that request's parameters.
				String[] hosts       = getBurstParameterValues(paramHost, request, ctx);
				String[] usernames   = getBurstParameterValues(paramUsername, request, ctx);
				String[] passwords   = getBurstParameterValues(paramPassword, request, ctx);
				String[] dirs        = getBurstParameterValues(paramDirectory, request, ctx);
				String[] filenames   = getBurstParameterValues(paramFilename, request, ctx);
				FTPPackage pac = new FTPPackage();
				pac.setFilePath(tempFile);
				// Only the first value of each setting is used; an empty result or a null first
				// value throws, and the exception is logged below.
				if (hosts.length > 0 && hosts[0] != null) {
					pac.setHost(hosts[0]);
				} else {
					throw new Exception("FTP host name is null.");
				}
				if (usernames.length > 0 && usernames[0] != null) {
					pac.setUsername(usernames[0]);
				} else {
					throw new Exception("FTP username is null.");
				}
				if (passwords.length > 0 && passwords[0] != null) {
					pac.setPassword(passwords[0]);
				} else {
					throw new Exception("FTP password is null.");
				}
				if (dirs.length > 0 && dirs[0] != null) {
					pac.setRemote_directory(dirs[0]);
				} else {
					throw new Exception("FTP remote directory is null.");
				}
				if (filenames.length > 0 && filenames[0] != null) {
					pac.setRemoted_filename(filenames[0]);
				} else {
					throw new Exception("FTP remote file name is null.");
				}
				// The outcome is only printed; a failed upload does not throw, and the password is
				// masked in both messages.
				if (DeliveryHandler.ftp(pac)) {
					System.out.println("FTP completed: "
								+ "host=" + hosts[0]
								+ " username=" + usernames[0]
								+ " password=*****"
								+ " remote_directory=" + dirs[0]
								+ " remote_filename=" + filenames[0]);
				} else {
					System.out.println("FTP failed: "
							+ "host=" + hosts[0]
							+ " username=" + usernames[0]
							+ " password=*****"
							+ " remote_directory=" + dirs[0]
							+ " remote_filename=" + filenames[0]);
				}
			}
			else if ("email".equalsIgnoreCase(delivery)) {
				// E-mail delivery is not implemented.
			}
		}
		catch (Exception ce) {
			// The exception is logged at level 4 and not rethrown, so main moves on to the next
			// burst value.
			Logger.log(ce, 4);
		}
		finally {
			if (out != null) {
				out.flush();
				out.close();
			}
			// The temporary file is deleted after either success or failure, provided it exists
			// and is writable.
			File f = new File(tempFile);
			if (f.exists() && f.canWrite())
				f.delete();
		}
	}

	/**
	 * Joins the directory and "burst" plus a random number from 0 to 999999, adding File.separator
	 * only when the directory lacks a trailing slash or backslash. For example, "C:/Temp" on
	 * Windows with a draw of 0.1234567 gives "C:/Temp\burst123456".
	 */
	private String getTempFile(String tempDir) {
		StringBuffer tempBuf = new StringBuffer();
		tempBuf.append(tempDir);
		if (!tempDir.endsWith("/") && !tempDir.endsWith("\\"))
			tempBuf.append(File.separator);
		int fileNo = (int) (Math.random ()*1000000);
		tempBuf.append("burst" + fileNo);
		return tempBuf.toString();
	}

	public static void main (String[] args) throws Exception {
		// The system property holds the burst properties file path, not the application
		// configuration file, which is read from the "xmlp.config" key.
		String config = System.getProperty("burst.config");
		if (config == null)
			throw new Exception("Configuration file is missing or not readable: " + config);

		config = config.trim();
		File f = new File(config);
		if (!f.exists() || !f.canRead()) {
			throw new Exception("Configuration file is missing or not readable: " + config);
		}

		Properties p = new Properties();
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(f);
			p.load(fin);
		}
		catch (IOException ioe) {
			throw ioe;
		}
		finally {
			IOUtil.closeInputStream(fin);
		}

		String appConfigPath = p.getProperty(CONFIG);
		String tempDir   = p.getProperty(TEMP_DIR);
		String reportAbsPath = p.getProperty(REPORT);
		String burst     = p.getProperty(BURST_PARAM);

		// The report path, burst parameter and temporary directory are required; format and
		// template are optional.
		if (reportAbsPath == null)
			throw new Exception("Report not found: " + reportAbsPath);

		if (burst == null)
			throw new Exception("Burst parameter is not specified: " + burst);

		if (tempDir == null)
			throw new Exception("Burst temporary directory is not specified: " + tempDir);

		String format = p.getProperty(FORMAT);
		String template = p.getProperty(TEMPLATE);
		appConfigPath = appConfigPath.trim();
		reportAbsPath = reportAbsPath.trim();
		burst = burst.trim();
		tempDir = tempDir.trim();

		BurstManager manager = new BurstManager();
		manager.init(appConfigPath);

		System.out.println("Burst configuration file: " + config);
		System.out.println("Application configuration file: " + appConfigPath);
		System.out.println("Report absolute path: " + GlobalContext.getReportFolder() + reportAbsPath);
		System.out.println("Temporary directory: " + tempDir);

		// This first request serves only to resolve the burst values. Each value then gets a fresh
		// request, so parameters set for one delivery do not carry into the next.
		BurstRequest request = manager.createRequest(reportAbsPath, tempDir, format, template);
		Report report = ReportRepository.getReport(request.getReportAbsPath());

		// An unsupported or undefined burst parameter yields an empty array, so no reports are
		// delivered.
		String[] burstValues = manager.getBurstParameterValues(burst, request, report.getReportContext());
		if (burstValues != null) {
			for (int i = 0; i < burstValues.length; i++) {
				BurstRequest req = manager.createRequest(reportAbsPath, tempDir, format, template);
				// The burst value replaces any earlier value of that parameter on the new request.
				req.setParameter(burst, burstValues[i]);
				manager.deliverReport(req, p);
			}
		}

	}

	private BurstRequest createRequest(String reportAbsPath, String tempDir, String format, String template) {
		BurstRequest request = new BurstRequest();
		request.setReportAbsPath(reportAbsPath);
		request.setTempDirectory(tempDir);
		// The format is set only when non-empty, so an empty value falls back to the report
		// default in deliverReport. The template is set whenever it is present, even if it is
		// blank.
		if (format != null && format.length() > 0)
			request.setAttribute("_xf", format.trim());
		if (template != null) {
			request.setAttribute("_xt", template.trim());
		}
		return request;
	}
}

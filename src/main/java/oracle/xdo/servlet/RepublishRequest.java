/*
 * Rebuilds a report request from an earlier scheduled job or saved output so that it can be run
 * again. The id comes from the _xrepub request parameter, or failing that from the session
 * attribute. A leading 'j' marks a job id; otherwise the id is an output id. The job found through
 * the DataHandler supplies the report path and the saved parameters. The XML data is served from a
 * file the handler returns. At most one stream is tracked at a time: getXMLDataStream opens it,
 * and closeReportXMLDataStream closes it and releases its file.
 */
package oracle.xdo.servlet;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.scheduler.DataList;
import oracle.xdo.servlet.scheduler.JobInfo;
import oracle.xdo.servlet.scheduler.OutputInfo;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.scheduler.outputDocument;
import oracle.xdo.servlet.util.IOUtil;

public class RepublishRequest extends HttpReportRequest {

	private JobInfo m_jobInfo = null;

	private OutputInfo m_outputInfo = null;

	private HttpReportRequest m_host = null;

	private String m_republishId = null;

	private HttpServletRequest m_request = null;

	public RepublishRequest(HttpServletRequest request) {
		super(request);
		m_request = request;
		// The request parameter wins over the session attribute, and the parameter value is
		// cleaned through UIUtils.
		String republishId = (request.getParameter("_xrepub") != null) ? UIUtils
				.getCleanParameter(request, "_xrepub")
				: (String) request.getSession().getAttribute("_xrepub");

		// This removes only the request attribute; the session attribute of the same name stays in
		// place.
		request.removeAttribute("_xrepub");

		m_republishId = republishId;
		// setParameters and the attribute helpers write through m_host, which is this object.
		m_host = this;
		// request for the created job history; a leading 'j' marks a job id,
		// otherwise the id is an output id
		try {
			// For example, "j42" looks up job 42, while "42" looks up output 42 and then its
			// owning job. A non-numeric id is logged at level 4, and _xrepub is then not set as a
			// parameter.
			if (republishId.charAt(0) == 'j') {

				createRequest((Integer.parseInt(republishId.substring(1))), true);
			} else {
				createRequest((Integer.parseInt(republishId)), false);
			}

			setParameter("_xrepub", republishId);
		} catch (NumberFormatException nfe) {
			Logger.log(this, nfe, 4);
		}

	}

	/**
	 * On the output path, m_outputInfo is set first and then the job list is fetched by that
	 * output's job id. A ProcessingException is logged and leaves the report path and the
	 * parameters unset.
	 */
	private void createRequest(int id, boolean isJobId) {
		Properties reportParameters = null;
		try {
			DataList l = null;
			DataHandler dh = null;
			dh = DataHandlerFactory.getDataHandler();

			if (isJobId) {
				l = dh.getJobList(new int[] { id }, false);
			} else {
				l = dh.getOutput(new int[] { id }, -1, null, null, null, 1, 1,
						null, true, false, true);
				if (l != null && l.size() > 0) {
					m_outputInfo = (OutputInfo) l.get(0);
					l = dh.getJobList(
							new int[] { m_outputInfo.getJobId() }, false);
				}
			}

			if (l != null && l.size() > 0) {
				m_jobInfo = (JobInfo) l.get(0);
			}

		} catch (ProcessingException e) {
			Logger.log(this, e, 4);
			return;

		}

		if (m_jobInfo != null) {
			reportParameters = m_jobInfo.getReportParameters();
			m_reportAbsPath = m_jobInfo.getReportURL();
		}

		// The report_params property holds a JSON object of strings. For example, {"P_DEPT":"10"}
		// becomes setParameter("P_DEPT", "10").
		if (reportParameters != null && reportParameters.size() > 0) {

			String report_paramters_str = (String) reportParameters
					.get("report_params");
			if(report_paramters_str != null) {

				Gson gson = new Gson();

				try {
					// The anonymous TypeToken subclass keeps the Map<String, String> type at
					// runtime, so Gson can build a typed map despite erasure.
					Type collectionType = new TypeToken<Map<String, String>>() {
					}.getType();
					Map<String, String> parameters = gson.fromJson(
							report_paramters_str, collectionType);

					setParameters(parameters);
				} catch (Exception ex) {
					String msg = ex.getMessage();
					msg = msg + "";
				}
			}
		}

	}

	

	protected void setParameters(Map<String, String> parameters) {

		if (parameters != null) {
			for (String parameterName : parameters.keySet()) {
				String parameterValue = parameters.get(parameterName);
				m_host.setParameter(parameterName, parameterValue);
			}
		}

	}

	/**
	 * Copies the property onto the host as an attribute only when it is present; null values are
	 * skipped.
	 */
	protected void setAttribute(String tName, Properties properties,
			String pName) {
		String value = (String) properties.get(pName);
		if (value != null)
			m_host.setAttribute(tName, value);
	}

	/**
	 * Same as setAttribute, but the value is also set as a request parameter under the same name.
	 */
	protected void setParameterAndAttribute(String tName,
			Properties properties, String pName) {
		String value = (String) properties.get(pName);
		if (value != null) {
			m_host.setParameter(tName, value);
			m_host.setAttribute(tName, value);
		}
	}

	/**
	 * Together with m_inputStream, this tracks the single open data stream and the file behind it,
	 * so that closing the stream can also release the file.
	 */
	private File m_tempFile = null;
	private InputStream m_inputStream = null;

	/**
	 * Decodes the stream as UTF-8 and appends each line returned by readLine. A null stream yields
	 * an empty string.
	 */
	private String read(InputStream is) throws IOException {
		String result = "";

		if (is != null) {

			StringBuilder buf = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "UTF-8"));
			String xmlFeed = null;
			while ((xmlFeed = reader.readLine()) != null) {
				buf.append(xmlFeed);
			}
			result = buf.toString();
		}

		return result;
    }
    
    private void readAndWrite(OutputStream os, InputStream is) throws IOException {

		if (is != null) {

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "UTF-8"));
			String xmlFeed = null;
			while ((xmlFeed = reader.readLine()) != null) {
                os.write(xmlFeed.getBytes("UTF-8"));
			}
		}
    }
    
	public void closeReportXMLDataStream(InputStream is) {

		// Only the stream this object handed out is closed; any other stream passed in is ignored.
		// Errors while closing are swallowed.
		if (is != null && is.equals(m_inputStream)) {
			try {
				IOUtil.closeInputStream(is);
				m_inputStream = null;
				// release the temp file backing the stream
				if(m_tempFile != null) {
					TemporaryStorage.close(m_tempFile);
					m_tempFile = null;
				}
			} catch (Exception ex) {

			}
		}

	}

	/**
	 * A saved output's data file takes precedence over the job's data file. If neither is known,
	 * the method returns null. Any earlier open stream is closed first, and any failure is
	 * rethrown as a ReportException.
	 */
	public InputStream getXMLDataStream() throws ReportException {
		try {
			
			if( m_inputStream != null ) {
				//close out the existing stream before returning a new one.
				closeReportXMLDataStream(m_inputStream);
				
			}
			m_inputStream = null;

			DataHandler dh = DataHandlerFactory.getDataHandler();
			m_tempFile = null;
			if (m_outputInfo != null) {
				m_tempFile = dh.getXMLDataFile(m_outputInfo.getOutputId());
			} else if (m_jobInfo != null) {
				m_tempFile = dh.getJobXMLDataFile(m_jobInfo.getJobId());
			}

			if (m_tempFile != null) {
				m_inputStream = new BufferedInputStream(
						new FileInputStream(m_tempFile));
			}

		} catch (Exception ex) {
			throwException(ex);
		}
		return m_inputStream;
	}

	public void getReportXMLData(OutputStream os) throws ReportException {

		InputStream is = null;
		try {
			is = getXMLDataStream();
			// write out the content to the output stream
			readAndWrite(os, is);
		} catch (Exception ex) {
			throwException(ex);

		} finally {
			// Runs even when writing fails, so the temporary file is released.
			closeReportXMLDataStream(is);
		}
	}
	
	public String getReportXMLData() throws ReportException {
		String result = null;

		InputStream is = null;
		try {
			is = getXMLDataStream();
			// read the content into a string
			result = read(is);
		} catch (Exception ex) {
			throwException(ex);

		} finally {
			closeReportXMLDataStream(is);
		}

		return result;
    }

	/**
	 * A non-null message is expanded through outputDocument.statusDetails using "\r\n" as the
	 * separator. A null message gives a ReportException with a null message.
	 */
	protected void throwException(Exception ex) throws ReportException {
		String message = ex.getMessage();
		if (message != null) {
			message = outputDocument.statusDetails(m_request, message, message,
					"\r\n");
		}

		// wrap this exception in ReportException
		throw new ReportException(message);
	}

	public String getRepublishId() {
		return m_republishId;
	}

}

/*
 * Serves data query requests over HTTP. At init the servlet loads a configured list of
 * DataQueryExecutor instances. Each GET, POST or HEAD whose path command is "execute" is parsed
 * into a DataQueryRequest, from the query string or the body, and handed to the first executor
 * that accepts it. The resulting DataQueryResponse is written back in the format named by the
 * Accept header. GET and POST can also attach a Base64 chart image; on failure they either write a
 * plain-text summary report to a temporary file or, for an administrator passing a debug
 * parameter, stream diagnostic data to the client. Response properties whose names start with a
 * dot carry runtime diagnostics shared by execution, the debug views and the summary report, and
 * are stripped before normal serialization.
 */
package oracle.xdo.mobile.online.dataquery;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.mail.internet.ContentType;
import javax.mail.internet.ParseException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.DatatypeConverter;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.xdo.common.log.Logger;
import oracle.xdo.common.tmp.TmpFile;
import oracle.xdo.mobile.online.DataCache;
import oracle.xdo.mobile.online.DataCacheContext;
import oracle.xdo.mobile.online.DataSetManager;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.template.mobile.dms.api.DataQueryRequest;
import oracle.xdo.template.mobile.dms.api.DataQueryResponse;
import oracle.xdo.template.mobile.dms.common.DataQueryException;
import oracle.xdo.template.mobile.dms.common.DataQueryRequestException;
import oracle.xdo.template.mobile.dms.dataset.DataSet;
import oracle.xdo.template.mobile.dms.mediation.ServiceMediator;

import org.owasp.esapi.ESAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Servlet for handling dataquery.
 */
public class DataQueryIO extends HttpServlet {

	// Fast and easy way to check the content-type. Without this, we may 
	// need to parse header.accept or request.getContentType with Regex
	// to determine the exact type. HTTP spec is less rigid in determining
	// the content type.	
	private final static ContentType XML_CONTENT_TYPE; 
	private final static ContentType JSON_CONTENT_TYPE;
	/**
	 * HTML_CONTENT_TYPE is also the fallback whenever a request or response carries no content
	 * type at all.
	 */
	private final static ContentType HTML_CONTENT_TYPE;
	
	static {
		// The ContentType constructor declares a checked ParseException, so the three literals are
		// parsed once here and any failure is rethrown unchecked, which stops the class from
		// loading.
		try {
			XML_CONTENT_TYPE = new ContentType("application/xml"); 
			JSON_CONTENT_TYPE = new ContentType("application/json");
			HTML_CONTENT_TYPE = new ContentType("application/html");
		}
		catch(ParseException ex) {
			throw new RuntimeException("Failed to create content types.", ex);
		}
	}

	/**
	 * Executors are not created here but in init, once the servlet config and its init parameters
	 * are available.
	 */
	public DataQueryIO() {
		super();
	}
	
	
	/** List of executors */
	final List<DataQueryExecutor> executors = new ArrayList<DataQueryExecutor>();
	

	/* (non-Javadoc)
	 * @see javax.servlet.GenericServlet#init()
	 */
	public void init() throws ServletException {
		super.init();
		
		// comma separated list of executor class names
		final String executorsStr = getInitParameter("executors");
		// With no executors parameter the list stays empty, and every execute request then fails
		// with the no-executor DataQueryException.
		if(executorsStr != null) {
			final String[] executorClassNames = executorsStr.split(",");
			for(String executorClassName : executorClassNames) {
				// Trimming lets the list be written with spaces, so "a.X, b.Y" loads a.X and b.Y;
				// an empty entry, such as the middle of "a.X,,b.Y", reaches Class.forName as an
				// empty name and fails init.
				executorClassName = executorClassName.trim();
				try {
					Class<?> clazz = Class.forName(executorClassName);
					// asSubclass throws ClassCastException when the named class does not implement
					// DataQueryExecutor, and the catch below turns that into a ServletException
					// naming the class.
					Class<? extends DataQueryExecutor> executorClass = clazz.asSubclass(DataQueryExecutor.class);
					// newInstance needs an accessible no-argument constructor on the executor
					// class.
					DataQueryExecutor executor = executorClass.newInstance();
					// Each executor is initialised before it is added, so list order matches the
					// order in the parameter, and that order decides which executor is offered a
					// request first.
					executor.init();
					executors.add(executor);
				}
				catch(Exception ex) {
					// A single executor that fails to load or initialise aborts servlet
					// initialisation, so the container will not put the servlet into service.
					throw new ServletException("DataQuery executor class could not be initialized. " + executorClassName, ex);
				}
			}
		}
	}

	
	public void destroy() {
		// Executors are destroyed in turn; a failure is logged and the loop continues, so the
		// remaining executors still get their destroy call.
		for(DataQueryExecutor executor : executors) {
			try {
				executor.destroy();
			}
			catch(Exception ex) {
				Logger.log("Failed to destroy DataQuery executor. " + executor.getClass().getCanonicalName(), ex);
			}
		}
		super.destroy();
	}
	

	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpServlet#doHead(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	protected void doHead(HttpServletRequest httpRequest, HttpServletResponse httpResponse) throws ServletException, IOException {
		final String path = httpRequest.getPathInfo();
		final String[] paths = path.split("/");
		// The first path segment after the servlet mapping selects the command: for a path info of
		// "/execute/x", split gives ["", "execute", "x"], and the leading empty element is why
		// index 1 is read.
		final String command = paths.length > 0 ? paths[1] : "";

		try {
			// Only the execute command is known; any other value, including an empty one, is
			// answered as a bad request. For HEAD the request runs through an executor, but no
			// body is written, so only the status and headers reach the client.
			if(command.equalsIgnoreCase("execute")) {
				// As long as accept header is sent, the same output format must be
				// used throughout error handling. Otherwise, client will not be
				// known what type of data will be returned.
				final String accept = httpRequest.getHeader("Accept");
				if(accept != null) httpResponse.setContentType(accept);
				
				// parse request parameters
				final DataQueryRequest dataQueryRequest = parseRequest(httpRequest);
				
				// Set current HTTP request as request property 
				dataQueryRequest.setProperty("http.request", httpRequest);
				
				// forward execution to one that can work  
				DataQueryResponse dataQueryResponse = null;
				// Executors are asked in the order configured in init; the first whose canExecute
				// returns true runs the request, and the rest are skipped.
				for(DataQueryExecutor executor : executors) {
					if(executor.canExecute(dataQueryRequest)) {
						dataQueryResponse = executor.execute(dataQueryRequest);
						break;
					}
				}
				
				// if no executor found that capable of the request
				if(dataQueryResponse == null)
					throw new DataQueryException("None of DataQuery executor could execute the request.");

				// Set Vary header as the result depends on Accept header
				// In this case, Accept header means data query response
				// content type.
				httpResponse.setHeader("Vary", "Content-Type");				
			}
			else {
				// The message carries the raw command from the path, which is why the error text
				// is HTML-encoded before being sent below.
				throw new DataQueryRequestException("invalid command. " + command);
			}
		}
		catch(DataQueryRequestException drex) {
			Logger.log(this, drex);
			// When the exception has no message, its toString is sent instead, so the error text
			// is never null.
			final String msg = drex.getMessage() != null ? drex.getMessage() : drex.toString();
			// error responses
			httpResponse.sendError(
				HttpServletResponse.SC_BAD_REQUEST,
				ESAPI.encoder().encodeForHTML(msg)
			);
		}
		catch(DataQueryException dex) {
			// Execution failures, including the case where no executor accepted the request,
			// become status 500 with the encoded message.
			Logger.log(this, dex);
			final String msg = dex.getMessage() != null ? dex.getMessage() : dex.toString();
			// error responses
			httpResponse.sendError(
				HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
				ESAPI.encoder().encodeForHTML(msg)
			);
		}
		catch (Exception ex) {
			// Any other exception is logged and answered with a bare 500, without exposing its
			// message to the client.
			Logger.log(this, ex);
			// error responses
			httpResponse.sendError(
				HttpServletResponse.SC_INTERNAL_SERVER_ERROR
			);
		}
	}
	
	
   /* (non-Javadoc)
    * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
    */
   protected void doGet(HttpServletRequest httpRequest, HttpServletResponse httpResponse) throws ServletException, IOException {
      final String path = httpRequest.getPathInfo();
      final String[] paths = path.split("/");
      final String command = paths.length > 0 ? paths[1] : "";
      
      // enable debug mode when a "debug" parameter is present and the user is an administrator
      final boolean isDebugMode = (httpRequest.getParameter("debug") != null) && SecurityUtil.isAdmin((XDOPrincipal)GlobalUser.get());

      // Both are declared outside the try so the DataQueryException handler can pass whatever was
      // built before the failure to the summary report and debug views; either may still be null
      // there.
      DataQueryRequest dataQueryRequest = null;
      DataQueryResponse dataQueryResponse = null;
      try {
         if(command.equalsIgnoreCase("execute")) {
            // As long as accept header is sent, the same output format must be
            // used throughout error handling. Otherwise, client will not be
            // known what type of data will be returned.
            final String accept = httpRequest.getHeader("Accept");
            // If no Accept header is sent, the response content type stays unset and
            // serializeResponse falls back to HTML_CONTENT_TYPE.
            if(accept != null) httpResponse.setContentType(accept);
            
            // parse request parameters
            dataQueryRequest = parseRequest(httpRequest);
            
            // Set current HTTP request as request property 
            dataQueryRequest.setProperty("http.request", httpRequest);
            
            // forward execution to one that can work  
            for(DataQueryExecutor executor : executors) {
               if(executor.canExecute(dataQueryRequest)) {
                  dataQueryResponse = executor.execute(dataQueryRequest);
                  break;
               }
            }
            
            // if no executor found that capable of the request
            if(dataQueryResponse == null)
               throw new DataQueryException("None of DataQuery executor could execute the request.");
            
            // generate chart, if requested.
            final String chartFormat = (String) dataQueryRequest.getProperty("chart.format");
            // A chart is built only when the parsed request carries a chart.format property; a
            // null image from the mediator leaves the response without chart.image rather than
            // failing.
            if(chartFormat != null) {
               try {
                  byte[] chartImage = ServiceMediator.instance().generateChart(dataQueryRequest, dataQueryResponse);
                  if(chartImage != null) {
                     // Base64 encode chart image and set back to data query response.
                     final String base64 = DatatypeConverter.printBase64Binary(chartImage);
                     // The image travels inside the normal response as Base64 text under
                     // chart.image, so it reaches the client in whatever format the response is
                     // serialized to.
                     dataQueryResponse.setProperty("chart.image", base64);
                  }
               }
               catch(Exception ex) {
                  // Any chart failure is rethrown as DataQueryException, so it takes the 500 path
                  // below with a summary report, or the debug view for an administrator.
                  throw new DataQueryException("Failed to generate chart image.", ex);
               }
            }
            
            // Debug mode returns before the dot-prefixed properties are removed, because the debug
            // views read .datacache and the report reads .performance and .logs from the response.
            if(isDebugMode) {
               // debug mode
               handleDebugRequest(httpRequest, httpResponse, dataQueryRequest, dataQueryResponse, null);
               return; // HTTP response was already processed in debug mode
            }
            
            // remove private runtime properties from response
            for(String propName : dataQueryResponse.getPropertyNames()) {
               // Names starting with a dot, such as .datacache, .performance and .logs, hold
               // server-side diagnostics and are kept out of what the client receives.
               if(propName.startsWith(".")) {
                  dataQueryResponse.removeProperty(propName);
               }
            }

            // Set Vary header as the result depends on Accept header
            // In this case, Accept header means data query response
            // content type.
            httpResponse.setHeader("Vary", "Content-Type");
            // serializeResponse reads back the content type copied from Accept at the start, so
            // that copy must have happened before this call.
            serializeResponse(dataQueryResponse, httpResponse);            
         }
         else {
            throw new DataQueryRequestException("invalid command. " + command);
         }
      }
      catch(DataQueryRequestException drex) {
         Logger.log(this, drex);
         final String msg = drex.getMessage() != null ? drex.getMessage() : drex.toString();
         // error responses
         httpResponse.sendError(HttpServletResponse.SC_BAD_REQUEST, ESAPI.encoder().encodeForHTML(msg)
         );
      }
      catch(DataQueryException dex) {
         Logger.log(this, dex);
         // In debug mode the failure data is streamed to the administrator instead, and this
         // handler then writes no summary file and sends no error status.
         if(isDebugMode) {
            // debug mode
            handleDebugRequest(httpRequest, httpResponse, dataQueryRequest, dataQueryResponse, dex);
            return; // HTTP response was already processed in debug mode
         }
         
         // write summary report file
         PrintWriter pwr = null;
         try {
            // Each failure gets a new temporary file in the servlet's temporary directory, named
            // with the class name as prefix; deleteOnExit keeps it until the JVM stops, so the
            // path written to the log can still be opened.
            final File summaryFile = TmpFile.createTmpFile(
               this.getClass().getCanonicalName(),
               ".txt",
               TemporaryStorage.getTempDirectory()
            );
            summaryFile.deleteOnExit();
            pwr = new PrintWriter(summaryFile);
            // The writer is closed in the finally block even when the report fails, so the file
            // handle is always released.
            writeSummaryReport(dataQueryRequest, dataQueryResponse, dex, pwr);
            // Only the file path is logged; the detailed report stays in the file.
            Logger.log(
               String.format(
                  "Failed to execute data query. (Error report: %s)",
                  summaryFile.getAbsoluteFile()
               ), 
               5
            );
         }
         finally {
            if(pwr != null) {
               pwr.close();
            }
         }         
         
         // The client still receives only the encoded message, while the request, timings, data
         // file and stack trace stay on the server.
         final String msg = dex.getMessage() != null ? dex.getMessage() : dex.toString();
         // error responses
         httpResponse.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ESAPI.encoder().encodeForHTML(msg)
         );
      }
      catch(Exception ex) {
         Logger.log(this, ex);
         // error responses
         httpResponse.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR
         );
      }
   }
	
  
  
	/**
	 * Handles execute like doGet, but parseRequest reads the request content from the body, with
	 * its format taken from the Content-Type header.
	 */
	protected void doPost(HttpServletRequest httpRequest, HttpServletResponse httpResponse) throws ServletException, IOException {
      final String path = httpRequest.getPathInfo();
      final String[] paths = path.split("/");
      final String command = paths.length > 0 ? paths[1] : "";

      // enable debug mode when a "debug" parameter is present and the user is an administrator
      final boolean isDebugMode = (httpRequest.getParameter("debug") != null) && SecurityUtil.isAdmin((XDOPrincipal)GlobalUser.get());

      DataQueryRequest dataQueryRequest = null;
      DataQueryResponse dataQueryResponse = null;
      try {
         if(command.equalsIgnoreCase("execute")) {
            // As long as accept header is sent, the same output format must be
            // used throughout error handling. Otherwise, client will not be
            // known what type of data will be returned.
            final String accept = httpRequest.getHeader("Accept");
            if(accept != null) httpResponse.setContentType(accept);
            
            // parse request parameters
            dataQueryRequest = parseRequest(httpRequest);
            
            // Set current HTTP request as request property 
            dataQueryRequest.setProperty("http.request", httpRequest);
            
            // forward execution to one that can work  
            for(DataQueryExecutor executor : executors) {
               if(executor.canExecute(dataQueryRequest)) {
                  dataQueryResponse = executor.execute(dataQueryRequest);
                  break;
               }
            }
            
            // if no executor found that capable of the request
            if(dataQueryResponse == null)
               throw new DataQueryException("None of DataQuery executor could execute the request.");
            
            // generate chart, if requested.
            final String chartFormat = (String) dataQueryRequest.getProperty("chart.format");
            if(chartFormat != null) {
               try {
                  byte[] chartImage = ServiceMediator.instance().generateChart(dataQueryRequest, dataQueryResponse);
                  if(chartImage != null) {
                     // Base64 encode chart image and set back to data query response.
                     final String base64 = DatatypeConverter.printBase64Binary(chartImage);
                     dataQueryResponse.setProperty("chart.image", base64);                     
                  }
               }
               catch(Exception ex) {
                  throw new DataQueryException("Failed to generate chart image.", ex);
               }
            }

            // As in doGet, debug output is sent before the private properties are stripped, so the
            // debug views can still read them.
            if(isDebugMode) {
               // debug mode
               handleDebugRequest(httpRequest, httpResponse, dataQueryRequest, dataQueryResponse, null);
               return; // HTTP response was already processed in debug mode
            }
            
            // remove private runtime properties from response
            for(String propName : dataQueryResponse.getPropertyNames()) {
               if(propName.startsWith(".")) {
                  dataQueryResponse.removeProperty(propName);
               }
            }
            
            // The output format comes from the content type copied from Accept near the start of
            // this method.
            serializeResponse(dataQueryResponse, httpResponse);              
         }
         else {
            throw new DataQueryRequestException("invalid command. " + command);
         }
      }
      catch(DataQueryRequestException drex) {
         Logger.log(this, drex);
         final String msg = drex.getMessage() != null ? drex.getMessage() : drex.toString();
         // error responses
         httpResponse.sendError(
            HttpServletResponse.SC_BAD_REQUEST,
            ESAPI.encoder().encodeForHTML(msg)
         );
      }
      catch(DataQueryException dex) {
         Logger.log(this, dex);
         if(isDebugMode) {
            // debug mode
            handleDebugRequest(httpRequest, httpResponse, dataQueryRequest, dataQueryResponse, dex);
            return; // HTTP response was already processed in debug mode
         }
         
         // write summary report file
         PrintWriter pwr = null;
         try {
            final File summaryFile = TmpFile.createTmpFile(
               this.getClass().getCanonicalName(),
               ".txt",
               TemporaryStorage.getTempDirectory()
            );
            summaryFile.deleteOnExit();
            pwr = new PrintWriter(summaryFile);
            writeSummaryReport(dataQueryRequest, dataQueryResponse, dex, pwr);
            Logger.log(
               String.format(
                  "Failed to execute data query. (Error report: %s)",
                  summaryFile.getAbsoluteFile()
               ), 
               4
            );
         }
         finally {
            if(pwr != null) {
               pwr.close();
            }
         }
         
         final String msg = dex.getMessage() != null ? dex.getMessage() : dex.toString();
         // error responses
         httpResponse.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
            ESAPI.encoder().encodeForHTML(msg)
         );
      }
      catch(Exception ex) {
         Logger.log(this, ex);
         // error responses
         httpResponse.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      }
	}
	
	
	/**
	 * Builds a DataQueryRequest from the query string for HEAD and GET, or from the request body
	 * for other methods, choosing the parser by content type. Every failure inside leaves as
	 * DataQueryRequestException, so callers answer with 400.
	 */
	private DataQueryRequest parseRequest(HttpServletRequest httpRequest) throws DataQueryException {
		DataQueryRequest dataQueryRequest = null;
		
		// HEAD and GET request may send parameters in query string.
		boolean requestInQueryString = httpRequest.getMethod().equals("HEAD")
		   || httpRequest.getMethod().equals("GET");
		
		ContentType contentType = null;
		// For HEAD and GET the format comes from a content-type query parameter; for other methods
		// it is the request's Content-Type header, for example "application/xml; charset=UTF-8".
		final String contentTypeStr = requestInQueryString 
		   ? httpRequest.getParameter("content-type") 
		   : httpRequest.getContentType();
		if(contentTypeStr != null) {
			try {
				// ContentType parses primary type, subtype and parameters; match later compares
				// only primary type and subtype, so a charset parameter does not affect which
				// branch is taken.
				contentType = new ContentType(contentTypeStr);
			}
			catch(ParseException ex){
				throw new DataQueryRequestException(
				   "Could not determine the request format. " + contentTypeStr, 
				   ex
				);
			}
		}
      else {
         // Without any declared type, the request is treated as HTML_CONTENT_TYPE.
         contentType = HTML_CONTENT_TYPE;
      }
		
		// content parameter 
		Reader rd = null;
		try {
			if(requestInQueryString) {
				final String contentStr = httpRequest.getParameter("content");
				// A missing content parameter leaves rd null, which is reported just below as
				// request content not found.
				if(contentStr != null) rd = new StringReader(contentStr);
			}
			else {
				// For a body the content is read as characters through getReader, decoded with the
				// request's character encoding.
				rd = httpRequest.getReader();
			}
			
			if(rd == null) {
				// This exception is caught by the handler below and wrapped again, so the caller
				// sees the outer parse-failure message with this one as its cause.
				throw new DataQueryRequestException("Request content was not found.");
			}
			
			if(contentType.match(XML_CONTENT_TYPE)) {
			   DocumentBuilder builder = UIUtils.getDocumentBuilder();
	         // The document builder comes from UIUtils; the root element of the parsed document is
	         // handed to DataQueryRequestParser, which produces the request object.
	         Document doc = builder.parse(new InputSource(rd));
	         Element dataQueryRequestElem = doc.getDocumentElement();
	         dataQueryRequest = new DataQueryRequestParser().parseFromXML(dataQueryRequestElem);				
			}
			else if(contentType.match(JSON_CONTENT_TYPE)) {
				// todo
				throw new UnsupportedOperationException("JSON format is not supported yet.");
			}
			else if(contentType.match(HTML_CONTENT_TYPE)) {
	            // todo
	            throw new UnsupportedOperationException("HTML format is not supported yet.");
	        }
			else {
				// un-supported
				throw new UnsupportedOperationException("Unsupported content type was used. " + contentType);
			}
		}
		catch(Exception ex) {
			// Parse errors, unsupported formats and unchecked exceptions all end here, so a
			// malformed request yields status 400 in the callers rather than 500.
			throw new DataQueryRequestException("Failed to parse request.", ex);
		}
		finally {
			try {
				// The reader is closed whatever happened, and a failure to close is ignored so it
				// cannot replace the original exception.
				if(rd != null) rd.close();
			} catch (Exception ex) {}
		}
		
		return dataQueryRequest;
	}
	
	
	/**
	 * Writes the response in the format named by the response content type that the caller copied
	 * from Accept; a value that cannot be parsed raises DataQueryRequestException, which the
	 * callers answer with 400.
	 */
	private void serializeResponse(DataQueryResponse dataQueryResponse, HttpServletResponse httpResponse) throws DataQueryException, IOException {
		ContentType contentType = null;
		final String contentTypeStr = httpResponse.getContentType();
		if(contentTypeStr != null) {
			try {
				contentType = new ContentType(contentTypeStr);
			}
			catch(ParseException ex){
				throw new DataQueryRequestException(
				   "Could not determine the response format. " + contentTypeStr, 
				   ex
				);
			}
		}
      else {
         // If no Accept header was sent, the content type is still null here and HTML_CONTENT_TYPE
         // is assumed.
         contentType = HTML_CONTENT_TYPE;
      }
		
		if(contentType.match(XML_CONTENT_TYPE)) {
			// The content type is reset to plain application/xml, dropping any parameters the
			// Accept value carried.
			httpResponse.setContentType("application/xml");
			Document resultDoc = null;
			OutputStream os = null;
			try {
				// The response is first built as a DOM Document, so build errors are reported with
				// a different message from write errors.
				resultDoc = new DataQueryResponseSerializer().serializeToXML(dataQueryResponse);
			}
			catch(Exception ex) {
				throw new DataQueryException("Failed to build data response xml.", ex);
			}
			
			try {
				os = httpResponse.getOutputStream();
	        	TransformerFactory factory = TransformerFactory.newInstance();
	        	Transformer transformer = factory.newTransformer();
	        	// A fresh identity Transformer copies the DOM to the servlet output stream without
	        	// indentation.
	        	transformer.transform(new DOMSource(resultDoc), new StreamResult(os));
			}
			catch(Exception ex) {
				throw new DataQueryException("Failed to serialize data response xml.");
			}
			finally {
				// reader, writer, streams should be closed, but we do not close any
				// other than this. Servlet container is in charge of everything else.
				try {
					if(os != null) os.close();
				}
				catch(Exception ex) {}
			}
			
		}
		else if(contentType.match(JSON_CONTENT_TYPE)) {
			// todo
			throw new UnsupportedOperationException("JSON format is not supported yet.");
		}
      else if(contentType.match(HTML_CONTENT_TYPE)) {
            // todo
            throw new UnsupportedOperationException("HTML format is not supported yet.");
        }
		else {
			// un-supported
			throw new UnsupportedOperationException("Unsupported content type was requested. " + contentType);
		}
	}
	
	/**
	 * Streams one diagnostic object chosen by the debug parameter: an empty value gives the full
	 * summary report, businessview the request's business view, datafile the cached data file and
	 * dataset the cached DataSet. The object's type then decides how it is written. It is called
	 * after success with a null exception and after failure with a possibly null response; every
	 * Throwable is logged and swallowed, so a failure midway leaves whatever was already written.
	 */
	private void handleDebugRequest(HttpServletRequest httpRequest, HttpServletResponse httpResponse, DataQueryRequest dataQueryRequest, DataQueryResponse dataQueryResponse, DataQueryException dataQueryException) {      
      Object obj = null;
      
      // debugOption is not null here, because callers only enter debug mode when the debug
      // parameter is present.
      final String debugOption = httpRequest.getParameter("debug");
      try {
         if(debugOption.equals("")) {
            StringWriter swr = new StringWriter();
            PrintWriter pwr = null;
            try {
               pwr = new PrintWriter(swr, /* autoflush */ true);
               writeSummaryReport(dataQueryRequest, dataQueryResponse, dataQueryException, pwr);
            }
            finally {
               if(pwr != null) {
                  pwr.close();
               }               
            }
            // The report is built in memory rather than in a file; the StringBuffer behind the
            // StringWriter is a CharSequence, so it is sent as text/plain by the first branch
            // below.
            obj = swr.getBuffer();
         }
         else if(debugOption.equals("businessview")) {
            obj = dataQueryRequest.getProperty("businessview");
         }
         else if(debugOption.equals("datafile") || debugOption.equals("dataset")) {
            DataCacheContext dataCacheContext = null;
            if(dataQueryResponse != null) {
               // The cache context is looked up on the response first and on the exception second,
               // since a failed execution may only have attached it to the exception.
               dataCacheContext = (DataCacheContext) dataQueryResponse.getProperty(".datacache");   
            }
            
            if(dataCacheContext == null && dataQueryException != null) {
               dataCacheContext = (DataCacheContext) dataQueryException.getProperty(".datacache");
            }
            
            // With no cache context, obj stays null and the request ends in 404.
            if(dataCacheContext != null) {
               if(debugOption.equals("datafile")) {
                  obj = DataCache.getDataFile(dataCacheContext);
               }
               else if(debugOption.equals("dataset")) {
                  obj = DataSetManager.getInstance().get(dataCacheContext);
               }
            }
         }
         
         // Each object matches at most one branch; anything unmatched, including null or an
         // unknown debug option, ends in 404.
         if(obj instanceof CharSequence) {
            CharSequence charseq = (CharSequence) obj;
            httpResponse.setContentType("text/plain");
            
            Reader rd = null;
            Writer wr = null;
            try {
               rd = new StringReader(charseq.toString());
               // OutputStreamWriter without a charset encodes with the platform default charset.
               wr = new OutputStreamWriter(httpResponse.getOutputStream());
               
               int chars = -1;
               char[] buffer = new char[1024];
               // Copies in 1024-character chunks until read returns -1 at the end of the text.
               while((chars=rd.read(buffer)) != -1) {
                  wr.write(buffer, 0, chars);
               }
            }
            finally {
               if (rd != null) rd.close();
               // Closing the writer flushes its buffered characters to the response; without it,
               // the tail of the text could stay in the writer's buffer.
               if (wr != null) wr.close();
            }
         }
         else if(obj instanceof File) {
            File file = (File) obj;
            
            // A missing file or a directory gives 404, and an unreadable file gives 403, before
            // any header or body is written.
            if(file == null || file.isDirectory() || !file.exists()) {
               httpResponse.sendError(HttpServletResponse.SC_NOT_FOUND);
               return;
            }  

            if(!file.canRead()) {
               httpResponse.sendError(HttpServletResponse.SC_FORBIDDEN);
               return;
            }
            
            final String fileName = file.getName();
            // The MIME type is looked up from the file name's extension through the servlet
            // context's mapping.
            final String mimeType = getServletContext().getMimeType(fileName); // may return NULL
            if(mimeType != null) {
               httpResponse.setContentType(mimeType);
            }
            else {
               // User agent should treat octet-stream as attachment
               httpResponse.setContentType("application/octet-stream");
               // Unknown types are sent as application/octet-stream with an attachment disposition
               // carrying the file name, so browsers offer a download.
               httpResponse.setHeader("Content-Disposition", "attachment; filename=\"" + fileName.replaceAll("\"", "\\\"") + "\"");
            }
            
            // Some browsers make use of content length to show progression during the download.
            long fileSize = file.length();
            // Only a positive size sets Content-Length; an empty file leaves the header unset.
            if(fileSize > 0) httpResponse.setContentLength((int)fileSize);
            
            InputStream is = null;
            OutputStream os = null;
            try {
               is = new FileInputStream(file);
               os = httpResponse.getOutputStream();
               
               int bytes = -1;
               byte[] buffer = new byte[100000];
               // Copies the file to the response in chunks of up to 100000 bytes until read
               // returns -1.
               while((bytes=is.read(buffer)) != -1) {
                  os.write(buffer, 0, bytes);
               }
            }
            finally {
               if(is != null) is.close();
            }
         }
         else if(obj instanceof Document) {
            Document doc = (Document) obj;
            httpResponse.setContentType("application/xml");
            
            OutputStream os = null;
            try {
               os = httpResponse.getOutputStream();
               TransformerFactory factory = TransformerFactory.newInstance();
               Transformer transformer = factory.newTransformer();
               transformer.transform(new DOMSource(doc), new StreamResult(os));
            }
            finally {
               if(os != null) os.close();
            }            
         }
         else if(obj instanceof DataSet) {
            DataSet dataSet = (DataSet) obj;
            httpResponse.setContentType("application/xml");
            
            // The DataSet writes its own XML directly to the response output stream.
            dataSet.writeXML(httpResponse.getOutputStream());  
         }
         else {
            httpResponse.sendError(HttpServletResponse.SC_NOT_FOUND);
         }
      }
      catch(Throwable thr) {
         // ignore debugging error
         Logger.log(thr);
      }    
   }
	
	/**
	 * Writes a fixed-layout plain-text report with sections for time, request, timings, business
	 * view, data file, stack trace and logs. Each diagnostic is taken from the response's
	 * dot-prefixed property first, and from the exception's when the response is null or lacks it.
	 * Any failure is rethrown as IOException.
	 */
	private void writeSummaryReport(DataQueryRequest dataQueryRequest, DataQueryResponse dataQueryResponse, DataQueryException dataQueryException, PrintWriter pwr) throws IOException {
      try {
         pwr.println("===================================================================");
         pwr.println("  DataQuery Report                                                 ");
         pwr.println("===================================================================");
         // println of "\n" emits the embedded newline plus the line separator, giving two line
         // breaks; the "\n\n" lines give three.
         pwr.println("\n");
         // Date.toString formats the current time in the JVM default time zone.
         pwr.println((new Date()).toString());
         pwr.println("\n\n");
         
         pwr.println("-------------------------------------------------------------------");
         pwr.println(" DataQuery Request                                                 ");
         pwr.println("-------------------------------------------------------------------");
         // The request is required: a null request throws NullPointerException, which the catch at
         // the end turns into IOException.
         pwr.println(dataQueryRequest.toString());
         pwr.println("\n\n");
         
         pwr.println("-------------------------------------------------------------------");
         pwr.println("  Time Spent                                                       ");
         pwr.println("-------------------------------------------------------------------");
         Object performanceMetrics = null;
         if(dataQueryResponse != null) {
            performanceMetrics = dataQueryResponse.getProperty(".performance");   
         }
         if(performanceMetrics == null && dataQueryException != null) {
            performanceMetrics = dataQueryException.getProperty(".performance");
         }
         // Only a List is printed, one metric per line with a two-space indent; any other value
         // leaves the section empty.
         if(performanceMetrics != null && performanceMetrics instanceof List<?>) {
            for(Object performanceMetric : (List<?>) performanceMetrics) {
               pwr.println("  " + performanceMetric);
            }
         }
         pwr.println("\n\n");
         
         pwr.println("-------------------------------------------------------------------");
         // The bracketed word matches the debug parameter value that returns this item on its own.
         pwr.println(" Business View XML                                  [businessview] ");
         pwr.println("-------------------------------------------------------------------");
         Object businessView = dataQueryRequest.getProperty("businessview");
         if(businessView != null && businessView instanceof Document) {
            TransformerFactory factory = TransformerFactory.newInstance();
            Transformer transformer = factory.newTransformer();
            // Indentation is turned on here for readability in the report, unlike the compact XML
            // sent to clients.
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // A StreamResult over the PrintWriter writes the XML straight into the report text.
            transformer.transform(new DOMSource((Document) businessView), new StreamResult(pwr));
            pwr.println("");
         }
         else {
            pwr.println("(no business view)");
         }
         pwr.println("\n\n");
         
         pwr.println("-------------------------------------------------------------------");
         pwr.println(" Data File                                      [datafile|dataset] ");
         pwr.println("-------------------------------------------------------------------");
         Object dataCacheContext = null;
         if(dataQueryResponse != null) dataCacheContext = dataQueryResponse.getProperty(".datacache");
         if(dataCacheContext == null && dataQueryException != null) {
            dataCacheContext = dataQueryException.getProperty(".datacache");
         }
         if(dataCacheContext != null && dataCacheContext instanceof DataCacheContext) {
            // Only the path and size are recorded; the data itself can be fetched with
            // debug=datafile or debug=dataset.
            File dataFile = DataCache.getDataFile((DataCacheContext) dataCacheContext);
            if(dataFile != null) {
               pwr.println("Path: " + dataFile.getAbsolutePath());
               pwr.println("Size: " + dataFile.length() + " bytes");
            }
            else {
               pwr.println("(no data file)");
            }
         }
         else {
            pwr.println("(no data file)");
         }
         pwr.println("\n\n");
         
         pwr.println("-------------------------------------------------------------------");
         pwr.println(" Error Stacktrace                                                  ");
         pwr.println("-------------------------------------------------------------------");
         if(dataQueryException != null) {
            dataQueryException.printStackTrace(pwr);
         }
         else {
            pwr.println("(no exception)");
         }
         pwr.println("\n\n");
         
         pwr.println("-------------------------------------------------------------------");
         pwr.println(" Logs                                                              ");
         pwr.println("-------------------------------------------------------------------");
         Object logs = null;
         if(dataQueryResponse != null) logs = dataQueryResponse.getProperty(".logs");
         if(logs == null && dataQueryException != null) {
            logs = dataQueryException.getProperty(".logs");
         }
         // Each log entry is printed through its toString on a line of its own, with no indent.
         if(logs != null && logs instanceof List<?>) {
            for(Object log : (List<?>) logs) {
               pwr.println(log);
            }
         }
         pwr.println("\n\n");
      } catch (Exception ex) {
         // Wrapping keeps the declared IOException contract, so callers handle a single exception
         // type from report writing.
         throw new IOException("Failed to write DataQuery error report file.", ex);
      }
   }
}

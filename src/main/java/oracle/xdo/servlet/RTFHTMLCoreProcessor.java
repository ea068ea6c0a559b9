package oracle.xdo.servlet;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import oracle.xdo.XDOException;
import oracle.xdo.XDORuntimeException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.tmp.TmpFile;
import oracle.xdo.flowgenerator.html.PagedHTMLBookmark;
import oracle.xdo.flowgenerator.html.PagedHTMLReader;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.template.FOProcessor;

/**
 * Only outputType 3 writes anything here; for other types the template is prepared and then
 * closed.
 */
public class RTFHTMLCoreProcessor extends RTFCoreProcessor
{
	/**
	 * This method actually does the transformation which essentially generates the
	 * paged HTML and writes it to the output stream based on the paramaters passed in.
	 * This formatting process utilizes RTF report templates with a style template suport.
	 *
	 * @param req the <tt>ReportRequest</tt> object of this processing.
	 * @param xmlData is the data to be used by the RTF report
	 * @param context the report information including the report and template paths used
	 * in formatting this report.
	 * @param out the output stream that is used once the RTF processing takes place.
	 * @param p is the mapping of the configuration parameters
	 * @param template is the LayoutTemplate that will be used.
	 * @param outputType the desired output of this formatting process
	 * @param locale <tt>Locale</tt> object that will be used
	 *
	 */
	protected void transform(ReportRequest req, InputStream xmlData, 
	                         ReportContext context, Properties p, 
	                         LayoutTemplate template,  byte outputType,
	                         Locale locale, OutputStream out, 
	                         Map<TransformProperties, Object> transformProperties) throws DataException, 
	                                                                           XDOMemoryGuardException
	{
		ReportRequest request = (ReportRequest)transformProperties.get(TransformProperties.ReportRequest);

		// check if cancellation is requested
		if (request != null && request.isCanceled()) {
			if (Logger.isDebugMode())
				Logger.log("Request is canceled before formatting.", Logger.STATEMENT);
			return;
		}

		Layout layout = template.getCatalogLayout();
		if (layout == null)
			throw new DataException("Layout not found: " + template.getFileName());
		Layout styleLayout = null;
		InputStream[] styleStreams = null;
		InputStream templateInputStream = null;
		try
		{
			// get style template if it exists
			if (!template.isMasterTemplateDisabled())
			{
				String styleTemplatePath = context.getStyleTemplatePath();
				if (styleTemplatePath != null)
				{
					CatalogService service = GlobalContext.getCatalogService();
					try
					{
						styleLayout = (Layout)service.get(styleTemplatePath, Load.Entire);
					}
					catch (IOException e)
					{
						Logger.log(this, ("Style template path: " + styleTemplatePath), 
						           Logger.EXCEPTION);
						Logger.log(this, e, Logger.EXCEPTION);
						throw new DataException(e);
					}
					if (styleLayout != null)
					{
						// get style layout streams in an array,
						// the first one is a regular template stream,
						// the second one is an optional xliff stream
						// the stream can be null if no style template is found
						styleStreams = getStyleTemplateStreams(styleLayout, locale);
						if (styleStreams == null || styleStreams.length == 0)
						{
							Logger.log(this, "Failed to read style template: " + styleTemplatePath,
							           Logger.ERROR);
						}
					}
				}
			}

			if ("rtf".equalsIgnoreCase(template.getType()))
				templateInputStream = getXSLFOFile(template, locale, p, styleLayout, styleStreams);
			else
				templateInputStream = layout.getDefaultTemplate().getInputStream();


			// paged HTML
			if (outputType == (byte) 3) {
				// The FO run goes to a pool thread writing into a temp file. This thread waits
				// until the file opens and the first page exists, then writes an HTML page that
				// refers to the file by name while generation may still be running.
				ExecutorService es_pool = PagedHTMLHelper.getThreadPool();
				List<Future<generatePagedHTML>> tasks = new ArrayList<Future<generatePagedHTML>>();
				// write paged HTML to a temp file
				String tmpDir = p.getProperty("system-temp-dir");
				if (tmpDir == null) {
					tmpDir = System.getProperty("java.io.tmpdir");
				}

				File pagedHTMLFile = null;
				String pagedHTMLFileName = null;

				try
				{
					pagedHTMLFile = TmpFile.createTmpFile("paged-html", ".html", tmpDir);
					pagedHTMLFileName = pagedHTMLFile.getCanonicalPath();
					// generatePagedHTML is an inner, non-static class, so it needs this.new.
					generatePagedHTML pg = 
						this.new generatePagedHTML(p, templateInputStream, xmlData, 
						                      locale, template,
						                      request, pagedHTMLFileName);

					Future<generatePagedHTML> future = es_pool.submit(pg, pg);
					tasks.add(future);

					// create PagedHTMLReader and seek the right location to flush the Paged HTML data
					PagedHTMLReader reader = new PagedHTMLReader();
					boolean isReady = false;
					long startTime = System.currentTimeMillis();
					isReady = reader.open(pagedHTMLFileName);
					// This polls every 100 ms until the file opens or waitingTime milliseconds
					// pass; a waitingTime of 5000 allows about 50 retries.
					while (!isReady)
					{
						try
						{
							if (System.currentTimeMillis() > startTime + PagedHTMLHelper.waitingTime)
							{
								Logger.log(new DataException(("RTFHTMLCoreProcessor::transform failure due to: Exceeding waiting time: " + PagedHTMLHelper.waitingTime + " for PagedHTMLReader open file [" +
								                              pagedHTMLFileName + "]")), Logger.EXCEPTION);
								// This DataException and an interrupted sleep are not
								// IOExceptions, so they reach the outer catch and are wrapped once
								// more.
								throw new DataException(
									("RTFHTMLCoreProcessor::transform failure due to: Exceeding waiting time: " +
									 PagedHTMLHelper.waitingTime));
							}
							Thread.sleep(100);
							isReady = reader.open(pagedHTMLFileName);
						}
						catch (IOException ioe)
						{
							Logger.log(ioe, Logger.EXCEPTION);
							throw new DataException("Unable to open PagedHTMLReader");
						}
					}

					// only wait for the first page
					PagedHTMLHelper.waitForFirstPage(reader);

					// write whole page html to output
					String contextPath = null;
					if (request != null && request instanceof HttpReportRequest)
						contextPath = ((HttpReportRequest) request).getContextPath();
					PagedHTMLBookmark rootBookmark = reader.getBookmark();
					ArrayList<PagedHTMLBookmark> bookmarks = (rootBookmark != null) ? rootBookmark.getChildren() : null;
					boolean bBookmark = true;
					// There is no bookmark pane when there is no root bookmark or it has no
					// children.
					if (bookmarks == null || bookmarks.size() <= 0)
						bBookmark = false;
					// The count is read when only the first page is known to exist, so it can be
					// lower than the final page count.
					int count = reader.getPageCount();
					PagedHTMLHelper.printHTML(out, contextPath, locale, pagedHTMLFileName, count, bBookmark);
				}
				catch (Exception e)
				{
					Logger.log(this, e, Logger.EXCEPTION);
					throw new DataException(e);
				}
			}
		}// try
		finally
		{
			IOUtil.closeInputStream(templateInputStream);
			if( styleStreams != null && styleStreams.length > 0 )
			{
				for( InputStream in : styleStreams )
					if( in != null )
						IOUtil.closeInputStream(in);
			}
		}
	}

	// closes the given streams and temp file; no output stream is closed here
	protected void finishProcess(OutputStream xmlData, OutputStream dynamicBO,
	                             InputStream in1, InputStream in2,
	                             File tempFile)
	{
		// close xmlData
		IOUtil.closeOutputStream(xmlData);
		// Both output streams are closed as well, before the input streams and the temp file.
		IOUtil.closeOutputStream(dynamicBO);
		// close in
		IOUtil.closeInputStream(in1);
		// close in2
		IOUtil.closeInputStream(in2);
		// close temp file
		TemporaryStorage.close(tempFile);
	}


	/**
	 *
	 * @class generatePagedHTML
	 * @desc this class implements Runnable interface for using executor java.util
	 */

	public class generatePagedHTML implements Runnable {
		/**
		 * Runnable for the executor. It owns templateInputStream and xmlData and closes both when
		 * done.
		 */
		private Properties props = null;
		private InputStream templateInputStream = null;
		private InputStream xmlData = null;
		private Locale locale = null;
		private LayoutTemplate template = null;
		private ReportRequest request = null;
		private String pagedHTMLFileName = null;

		public generatePagedHTML(Properties props, InputStream templateInputStream, InputStream xmlData,
		                         Locale locale, LayoutTemplate template, ReportRequest request, String pagedHTMLFileName) {
			this.props = props;
			this.templateInputStream = templateInputStream;
			this.xmlData = xmlData;
			this.locale = locale;
			this.template = template;
			this.request = request;
			this.pagedHTMLFileName = pagedHTMLFileName;
		}

		public void run() {
			if (Logger.isDebugMode())
				Logger.log("RTFHTMLCoreProcessor::generatePagedHTML starts **********", Logger.STATEMENT);
			// The file name is published on the HTTP request as "PagedHTMLFileName".
			if (request != null && request instanceof HttpReportRequest) {
				((HttpReportRequest) request).setParameter("PagedHTMLFileName", pagedHTMLFileName);
			}

			try
			{
				// This writes into the caller's Properties object itself, since props holds the
				// same reference that was passed in.
				props.put("paginated-html-filepath", pagedHTMLFileName);
				FOProcessor mFOProcessor = new FOProcessor();
				mFOProcessor.setConfig(props);
				if (locale != null)
					mFOProcessor.setLocale(locale);
				else if (template.getLocale() != null && !"".equals(template.getLocale()))
					mFOProcessor.setLocale(template.getLocale());

				mFOProcessor.setTemplate(templateInputStream);
				mFOProcessor.setData(xmlData);
				mFOProcessor.setOutput(pagedHTMLFileName);
				mFOProcessor.setOutputFormat((byte) 37);

				// generate() also runs when no ReportRequest is present, without a cancellation check.
				if (request != null)
				{
					// check if cancellation is requested
					if (request.isCanceled())
					{
						if (Logger.isDebugMode())
							Logger.log(
								"Request is canceled before formatting.", Logger.STATEMENT);
						// Returning on cancel still runs the finally block, which closes both
						// input streams.
						return;
					}
					else
					{
						request.add(mFOProcessor);
						mFOProcessor.generate();
					}
				}
				else
				{
					mFOProcessor.generate();
				}
			} catch (XDOException xdoe)
			{
				// Checked failures are logged and swallowed, so the Future completes normally.
				// Only XDORuntimeException propagates, and the executor keeps it inside the
				// Future.
				Logger.log(this, xdoe, Logger.EXCEPTION);
				return;
			} 
			catch (XDORuntimeException xdore)
			{
				// pass this exception on unwrapped
				throw xdore;
			}
			catch (Exception e)
			{
				Logger.log(this, e, Logger.EXCEPTION);
				return;
			} finally
			{
				IOUtil.closeInputStream(templateInputStream);
				IOUtil.closeInputStream(xmlData);
			}
		}
	}


}

/*
 * Produces paged HTML from an XDL template in two stages. The report is first rendered to FO in
 * memory, either by the reporting service in binary-data mode or by getXslFo plus FOProcessor.
 * Then, only for output type 3, a generatePagedHTML task on a shared thread pool formats that FO
 * into a temporary paged-HTML file. Meanwhile the calling thread polls the file with
 * PagedHTMLReader until it opens or the waiting time runs out, waits for the first page, and
 * writes an HTML page with the page count and a bookmark flag to out. The in-memory FO buffer is
 * shared between the two threads.
 */
package oracle.xdo.servlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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
import oracle.xdo.common.io.IOUtil;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.tmp.TmpFile;
import oracle.xdo.flowgenerator.html.PagedHTMLBookmark;
import oracle.xdo.flowgenerator.html.PagedHTMLReader;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.security.UserContextSaver;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.template.FOProcessor;
import oracle.xdo.template.online.dms.api.IReportingService;
import oracle.xdo.template.online.dms.common.IData;
import oracle.xdo.template.online.dms.mediation.ServiceMediator;
import oracle.xdo11g.parser.v2.XMLDocument;

/**
 * A core processor for paged HTML output in Xdl mode.
 */
public class XDLHTMLCoreProcessor extends XDLCoreProcessor
{ 
    @SuppressWarnings("unchecked")
    protected void transform(final ReportRequest req, final InputStream xmlData, final ReportContext reportContext, Properties props, final LayoutTemplate template, final byte outputType, final Locale locale, final OutputStream out,
          final Map<TransformProperties, Object> transformProperties)
    throws DataException, XDOMemoryGuardException
    {
        ReportRequest request = (ReportRequest)transformProperties.get(TransformProperties.ReportRequest);  
          
        // A request that is already cancelled ends the method before any buffers or temp files are
        // created.
        if ( request != null && request.isCanceled() )
        {
            Logger.log("Request is canceled before formatting.", 1);
            return;
        }
        
        ByteArrayOutputStream fo = null;
        ByteArrayOutputStream xslfo = null; 
        try{
            boolean useBinaryData = ReportHelper.isBinaryDataMode(req, reportContext);
            // Collects the FO produced by either branch; the background task later reads these
            // bytes as its input.
            fo = new ByteArrayOutputStream();
            //Binary data mode, extract xml data to file system.
            if (useBinaryData)
            {
                InputStream is = null;
                File xmlDataFile = null;
                
                XDOPrincipal xdopr = (XDOPrincipal)GlobalUser.get();
                IReportingService reportSerive = null;                
                try{
                    is = getXslFoStream(req, reportContext, template, props, locale, transformProperties);                    
                    xmlDataFile = TemporaryStorage.getFile(xmlData);
                    
                    String tzId = UserContextSaver.getUserContextSaver().getReportTimeZoneId();                
                    reportSerive = ServiceMediator.instance().createReportingService(is, xmlDataFile, locale, tzId,props);
                    reportSerive.loadData();
                    // The service is asked for FO rather than the final format, because paging
                    // happens in the second stage.
                    reportSerive.generateReport(fo, IData.FORMAT.FO);
                }
                finally{
                    IOUtil.closeInputStream(is);
                    TemporaryStorage.close(xmlDataFile);                    
                }
            }else{
                XMLDocument doc    = getXslFo(req, reportContext, template, props, locale, transformProperties);            
                xslfo = new ByteArrayOutputStream();
                doc.print(xslfo);
 
                FOProcessor mFOProcessor = new FOProcessor();
                mFOProcessor.setConfig(props);
                if (locale != null) mFOProcessor.setLocale(locale);
                else if (template.getLocale() != null && !"".equals(template.getLocale())) mFOProcessor.setLocale(template.getLocale());
            
                mFOProcessor.setTemplate(new ByteArrayInputStream(xslfo.toByteArray()));
                mFOProcessor.setData(xmlData);
                mFOProcessor.setOutput(fo);
                // Code 19 is the one translateFormat maps to FO, so the first stage yields FO text
                // instead of a finished document.
                mFOProcessor.setOutputFormat((byte) 19);
            
                // A cancelled request only skips this generate call; execution continues below
                // with whatever fo holds.
                if(request != null){
                  if (  request.isCanceled() )
                  {
                      Logger.log("Request is canceled before formatting.", 1);
                  }else{
                    request.add(mFOProcessor);
                    mFOProcessor.generate();
                  }
                }else{
                  mFOProcessor.generate();
                }
            }
          
            // Code 3 is the one translateFormat maps to HTML; for any other type the method
            // returns after building FO and writes nothing to out.
            if( outputType != 3){//only support Paged HTML now
               return;
            }
                      
            ExecutorService es_pool = PagedHTMLHelper.getThreadPool();        
            final List<Future<generatePagedHTML>> tasks = new ArrayList<Future<generatePagedHTML>>();
            
            // get the temp directory
            String tmpDir = props.getProperty("system-temp-dir");
            if (tmpDir == null)
              tmpDir = System.getProperty("java.io.tmpdir");
            
            File pagedHTMLFile = null;
            String pagedHTMLFileName = null;     
            try{
                // The file is created on this thread before the task is submitted, so both threads
                // agree on the path the task writes and the reader polls.
                pagedHTMLFile = TmpFile.createTmpFile("paged-html", ".html", tmpDir);
                pagedHTMLFileName = pagedHTMLFile.getCanonicalPath();
                // Set parameters to fulfill generate paged html
                generatePagedHTML pg = new generatePagedHTML(props, fo, null, locale, template, request, pagedHTMLFileName);
                // The future's result is the task itself; this method does not wait on it and
                // relies on polling the output file instead.
                Future<generatePagedHTML> future = es_pool.submit(pg, pg);
                tasks.add(future);
                
                // check paged html reader
                PagedHTMLReader reader = new PagedHTMLReader();
                long startTime = System.currentTimeMillis();
                boolean isReady = reader.open(pagedHTMLFileName);
                // Retries every 100 ms until the reader can open the file. Once more than
                // PagedHTMLHelper.waitingTime milliseconds have passed since startTime, it throws;
                // so with startTime T, attempts happen near T, T+100, T+200 and so on until that
                // limit. An IOException from a retry becomes a DataException.
                while(isReady == false){
                        try {                                                       
                                if(System.currentTimeMillis() > (startTime+PagedHTMLHelper.waitingTime)) {
                                        Logger.log(new DataException("XDLHTMLCoreProcessor::transform failure due to Exceeding waiting time: "+ PagedHTMLHelper.waitingTime + " for PagedHTMLReader open file [" + pagedHTMLFileName + "]"), 4);
                                        throw new DataException("XDLHTMLCoreProcessor::transform failure due to Exceeding waiting time: "+ PagedHTMLHelper.waitingTime);
                                }else{
                                        Thread.sleep(100);
                                        isReady = reader.open(pagedHTMLFileName);
                                }           
                        } catch (IOException ioe) {
                                Logger.log(ioe, 4);
                                throw new DataException("Unable to open PagedHTMLReader");
                        }        
                }// while(isReady == false)
                          
                // ensure first page is ready 
                PagedHTMLHelper.waitForFirstPage(reader);
                          
                String contextPath = null;          
                if(request != null){
                        if(request instanceof HttpReportRequest){
                                contextPath = ((HttpReportRequest)request).getContextPath();
                        }
                }
                
                // The bookmark flag is true only when the root bookmark exists and has at least
                // one child.
                PagedHTMLBookmark rootBookmark = reader.getBookmark();
                ArrayList<PagedHTMLBookmark> bookmarks = (rootBookmark != null) ? rootBookmark.getChildren() : null;
                boolean bBookmark = true;
                if(bookmarks == null || bookmarks.size() <= 0)
                {
                        bBookmark = false;
                }
                int count = reader.getPageCount();
                // The page count is read after the first page is ready.
                PagedHTMLHelper.printHTML(out, contextPath, locale, pagedHTMLFileName, count, bBookmark); 
            }catch(Exception e){
                Logger.log(this,e, 4);
                throw new DataException(e);          
            }
        }
        catch (XDORuntimeException xdore) {
            throw xdore;
        } catch (Exception e) {
            Logger.log(e, 4);
            throw new DataException(e);
        }finally{
            // Closing a ByteArrayOutputStream has no effect on its contents, so the background
            // task can still call toByteArray on fo after this runs.
            IOUtil.closeOutputStream(xslfo);
            IOUtil.closeOutputStream(fo);
        }
    }
    
    /**
     * Closes the two output and two input streams and then releases the temporary file through
     * TemporaryStorage.
     */
    protected void finishProcess(OutputStream xmlData, OutputStream dynamicBO, InputStream in1, InputStream in2, File tempFile)
    {
        IOUtil.closeOutputStream(xmlData);
        IOUtil.closeOutputStream(dynamicBO);
        IOUtil.closeInputStream(in1);
        IOUtil.closeInputStream(in2);
        
        TemporaryStorage.close(tempFile);
    }
    
    /**
     * Runnable run on the paged-HTML thread pool that formats the captured FO bytes with
     * FOProcessor into the given file. It uses code 37, which translateFormat maps to PagedHTML.
     * It is an inner class, so each instance is tied to the processor that created it.
     */
    public class generatePagedHTML implements Runnable {
        private Properties props = null;
        private ByteArrayOutputStream bos = null;
        private InputStream xmlData = null;
        private Locale locale = null;
        private LayoutTemplate template = null;
        private ReportRequest request = null;
        private String pagedHTMLFileName = null;
        
        public generatePagedHTML(Properties props, ByteArrayOutputStream bos, InputStream xmlData, Locale locale, LayoutTemplate template, ReportRequest request, String pagedHTMLFileName){
          this.props = props;
          this.bos = bos;
          this.xmlData = xmlData;
          this.locale = locale;
          this.template = template;
          this.request = request;
          this.pagedHTMLFileName = pagedHTMLFileName;
        }

        public void run() {
          if( Logger.isDebugMode())
            Logger.log("XDLHTMLCoreProcessor::generatePagedHTML starts **********", 1);

          // For HTTP requests the output file name is stored as a request parameter so later calls
          // on that request can locate the paged file.
          if(request != null){
                  if(request instanceof HttpReportRequest){
                          ((HttpReportRequest)request).setParameter("PagedHTMLFileName", pagedHTMLFileName);
                  }
          }
          
          FOProcessor mFOProcessor = null;
          try{
            // This mutates the same Properties object the caller passed in, adding the target file
            // path that paged-HTML output needs.
            props.put("paginated-html-filepath", pagedHTMLFileName);
            mFOProcessor = new FOProcessor();
            mFOProcessor.setConfig(props);
            if (locale != null) mFOProcessor.setLocale(locale);
            else if (template.getLocale() != null && !"".equals(template.getLocale()))
              mFOProcessor.setLocale(template.getLocale());
              
            // With no separate data, the buffered FO is the data and the template is null;
            // otherwise the buffer is treated as the template applied to xmlData.
            if (xmlData == null)
            {
              mFOProcessor.setTemplate((String)null);
              mFOProcessor.setData(new ByteArrayInputStream(bos.toByteArray()));
            }
            else
            {
              mFOProcessor.setTemplate(new ByteArrayInputStream(bos.toByteArray()));
              mFOProcessor.setData(xmlData);
            }
            mFOProcessor.setOutput(pagedHTMLFileName);
            mFOProcessor.setOutputFormat((byte) 37);
          
            if(request != null){
              if (  request.isCanceled() )
              {
                  if( Logger.isDebugMode())
                      Logger.log("Request is canceled before formatting.", 1);
              }else{
                request.add(mFOProcessor);
                mFOProcessor.generate();
              }
            }else{
              mFOProcessor.generate();
            }
          }catch(XDOException xdoe){
            Logger.log(this, xdoe, 4);
            return;
          }catch(Exception e){
            Logger.log(this,e, 4);
            return;
          }finally{
            // close the fo stream and the data stream
            IOUtil.closeOutputStream(bos);
            IOUtil.closeInputStream(xmlData);
          }
        }
    }
}

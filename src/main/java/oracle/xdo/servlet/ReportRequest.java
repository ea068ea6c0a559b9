/*
 * Abstract request through which the report processor reads attributes and parameters and stores
 * data sets and value sets, with subclasses providing the storage. The base class holds two lists
 * of registered processors and a cancel flag, guarded by this object's monitor through its
 * synchronized methods. Callers register a processor with add before long work and remove a data
 * processor with removeDP when done. cancel reaches only what is registered at that moment.
 * getCoreProperties turns request attributes into XSLT parameters and server URL properties.
 */
package oracle.xdo.servlet;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import oracle.xdo.servlet.data.server.DataSet;
import oracle.xdo.servlet.data.server.ValueSet;
import oracle.xdo.servlet.dataengine.DataProcessor;
import oracle.xdo.template.Cancellable;

/**
 * An abstract request used by the report processor to get data from, and
 * put data to, the specific implementation. It also keeps track of the
 * processors working on the request so that they can be canceled.
 */
public abstract class ReportRequest
{
    /**
     * Both lists start with capacity 1 and are only changed inside synchronized methods.
     */
    private List<Cancellable> reportProcessor;
    protected List<DataProcessor> dataProcessors;
    private boolean m_isCanceled = false;

    public ReportRequest()
    {
        reportProcessor = new ArrayList<Cancellable>( 1 );
        dataProcessors = new ArrayList<DataProcessor>( 1 );
    }

    /**
     * Data processors are canceled before report processors, then the flag is set; a processor
     * added later is not reached, so callers check isCanceled before starting work.
     */
    public synchronized void cancel()
    {
        for( DataProcessor dp : dataProcessors )
            dp.cancelProcess();
        for( Cancellable rp : reportProcessor )
            rp.cancelProcess();
        m_isCanceled = true;
    }
    
    /**
     * Get the path of the report.
     */
    public abstract String getReportAbsPath();

    /**
     * Get an attribute stored in the request.
     * 
     * @param name
     *                the name of the attribute
     */
    public abstract Object getAttribute( String name );

    /**
     * Return an enumeration of the names of the attributes stored in the
     * request.
     */
    public abstract Enumeration getAttributeNames();
    
    /**
     * This method is used to set the properties
     */
    public void getCoreProperties( Properties properties )
    {
        // XSLT parameters are wrapped in single quotes so the stylesheet gets them as string
        // literals, so "_xf" = "pdf" becomes "'pdf'".
        String viewFormat = (String)getAttribute( "_xf" );
        String baseURI = (String)getAttribute( "html-image-base-uri" );
        // Because of this default, the null check below always passes; the image base URI is only
        // left out when the view format is "excel".
        if (baseURI == null) {
            baseURI = "./";
        }
        String templateName = (String)getAttribute( "_xt" );
        if( viewFormat != null )
        {
            properties.setProperty( "xslt._xf", "'" + viewFormat + "'" );
        }
        if( templateName != null )
        {
            properties.setProperty( "xslt._xt", "'" + templateName + "'" );
        }
        if( baseURI != null )
        {
            if( !"excel".equals( viewFormat ) )
            {
              properties.setProperty( "html-image-base-uri", baseURI );
            }
        }
        // This reads the attribute itself rather than the "./" default, so the CSS base URI is
        // only set when the attribute is present.
        String cssBaseURL = (String)getAttribute( "html-image-base-uri" );
        if( cssBaseURL != null )
        {
          properties.setProperty( "html-css-base-uri", cssBaseURL );
        }
        String baseURL = (String)getAttribute( "CURRENT_SERVER_URL" );
        // One trailing slash is removed so that appending "/" later does not double it.
        if( baseURL != null && baseURL.endsWith( "/" ) )
        {
          baseURL = baseURL.substring( 0, baseURL.length() - 1 );
        }
        String reportfurl = "";
        String reportAbsPath = getReportAbsPath();
        // Drops the last two path segments: "/a/b/c/report.xdo" becomes "/a/b/c" and then "/a/b".
        // A path like "/r.xdo" has its slash at index 0, so reportfurl stays "".
        if ( reportAbsPath != null )
        {
          int pos = reportAbsPath.lastIndexOf( "/" );
          if ( pos > 0 )
          {
            reportfurl = reportAbsPath.substring( 0, pos );
          }
          pos = reportfurl.lastIndexOf( "/" );
          reportfurl = pos > 0 ? reportfurl.substring( 0, pos ) : reportfurl;
        }
        String furl = baseURL == null ? null : baseURL + reportfurl + "/";
        String serverName = (String)getAttribute( "CURRENT_SERVER_NAME" );
        String serverPort = (String)getAttribute( "CURRENT_SERVER_PORT" );
        String serverScheme = (String)getAttribute( "CURRENT_SERVER_SCHEME" );
        if( baseURL != null )
        {
          // These values go through toXPathLiteral rather than hand-added quotes.
          properties.setProperty( "xslt.CURRENT_SERVER_URL", CoreProcessor.toXPathLiteral( baseURL + "/" ) );
        }
        if( furl != null )
        {
          properties.setProperty( "xslt._FURL", CoreProcessor.toXPathLiteral( furl ) );
        }
        if( serverName != null )
        {
          properties.setProperty( "xslt.CURRENT_SERVER_NAME", CoreProcessor.toXPathLiteral( serverName ) );
        }
        if( serverPort != null )
        {
          properties.setProperty( "xslt.CURRENT_SERVER_PORT", CoreProcessor.toXPathLiteral( serverPort ) );
        }
        if( serverScheme != null )
        {
          properties.setProperty( "xslt.CURRENT_SERVER_SCHEME", CoreProcessor.toXPathLiteral( serverScheme ) );
        }
    }
    
    /**
     * Get a parameter of the request.
     * 
     * @param name
     *                the name of the parameter
     */
    public abstract String getParameter( String name );

    public abstract Enumeration getParameterNames();

    public abstract String[] getParameterValues( String name );

    public abstract void removeAttribute(String name);
    
    public abstract void setAttribute(String name, Object o);

    protected abstract DataSet getDataSet( String name );

    protected abstract void setDataSet( String name, DataSet data );

    public abstract void setParameter( String name, String value );
        
    protected abstract ValueSet getValueSet( String name );
    
    protected abstract void setValueSet( String name, ValueSet vs );

    /**
     * Returns the UserContext that the request comes from; none by default.
     */
    protected UserContext getUserContext()
    {
        // Subclasses that know their user context override this.
        return null;
    }
    
    public final synchronized void add(Cancellable reportProcessor)
    {
        this.reportProcessor.add(reportProcessor);
    }
    
    
    public final synchronized void add(DataProcessor dp)
    {
        dataProcessors.add(dp);
    }

    /**
     * Reads the flag without taking the lock that cancel holds.
     */
    public boolean isCanceled()
    {
        return m_isCanceled;
    }


  /**
   * Synchronized like add and cancel, so removing a processor cannot overlap a cancel that walks
   * the list.
   */
  public synchronized void removeDP( DataProcessor dp )
  {
    if( dataProcessors.size() > 0 )
    {
      dataProcessors.remove( dp );
    }
  }
  
  public abstract void populateDynamicParameters();
}

/*
 * Builds the data XML for a report by running the data model XML held in this context through a
 * data processor. It first gathers bind values into one map: the request ID, every user property
 * under a "SYSUSER." prefix, and each bound value converted to the parameter's type, with "*"
 * handled as All. It then copies the chosen layout's default template into an in-memory zip,
 * creates the processor, applies any dynamic data source override, and binds the processor's
 * parameters by name. It may also build queries from the zip's entries and apply row limits before
 * rendering to the caller's stream, unless the request is already canceled. setDataModelXML must
 * run before getReportXMLData, since the processor is built from that XML.
 */
package oracle.xdo.servlet;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.xdo.common.io.Cache;
import oracle.xdo.common.io.CacheOutputStream;
import oracle.xdo.common.io.ZipFile;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.dataengine.DataProcessor;
import oracle.xdo.servlet.dataengine.DataProcessorFactory;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.BusinessViewXMLParser;

/**
 * Context implementation that gets report data through the data model
 * engine, using the data model XML held by this context.
 */
public class ReportModelContextImpl2 extends ReportContextImplV11
{
    /**
     * XSD type names mapped to integer codes, filled once at class load by the static block below;
     * "xsd:integer" and "xsd:float" share code 1.
     */
    private static Map<String, Integer> typeMapping = null;

    static {
        typeMapping = new HashMap<String, Integer>();
        typeMapping.put("xsd:string", 2);
        typeMapping.put("xsd:boolean", 4);
        typeMapping.put("xsd:integer", 1);
        typeMapping.put("xsd:float", 1);
        typeMapping.put("xsd:date", 3);
    }

    /**
     * Uses the data model XML to get data from data sources and writes the
     * resulting data XML to the given stream.
     * 
     * @param request the report request
     * @param os the stream receiving the data XML
     * @exception DataException
     */
    @Override
    public void getReportXMLData( ReportRequest request, OutputStream os )
      throws DataException
    {
        // Any exception in here, including a NumberFormatException from a non-numeric "_xnum",
        // reaches the catch at the end and is rethrown wrapped in a DataException.
        try 
        {
            // These override settings are only applied when "dyn_type" is "jdbc" or "jndi";
            // otherwise they are read but not passed on.
            String dynamicDatasourceName =
              (String)request.getAttribute( "dyn_datasource_name" );
            String dynamicType = (String)request.getAttribute( "dyn_type" );
            String driver = (String)request.getAttribute( "dyn_jdbc_dirver" );
            String url = (String)request.getAttribute( "dyn_jdbc_url" );
            String username =
              (String)request.getAttribute( "dyn_jdbc_username" );
            String password =
              (String)request.getAttribute( "dyn_jdbc_password" );
            String preproc =
              (String)request.getAttribute( "pre_process_func" );
            String postproc =
              (String)request.getAttribute( "post_process_func" );
            String useproxy =
              (String)request.getAttribute( "use_proxy_auth" );
            Locale uiLocale =
              (Locale)request.getAttribute( "_xuil" );
            
            // -1 means no row limit; it stays -1 when "_xnum" is absent or "*", and "_xnum=50"
            // gives 50, which is later passed to setMaxRows.
            int numOfRecords = -1;
            String numOfRecordsStr =
              request.getParameter( "_xnum" );
            if( numOfRecordsStr != null && !numOfRecordsStr.equals( "*" ) )
              numOfRecords = Integer.parseInt( numOfRecordsStr );

            // Keyed by parameter name; the data engine's parameters are matched against these keys
            // by name further down.
            Map<String, Object> requestParams =
              new HashMap<String, Object>();
              
            // Always put FA request ID in
            String requestId =
              request.getParameter( "fusionapps_request_id" );
            if( requestId != null )
            {
              requestParams.put( "fusionapps_request_id", requestId );
            }
            XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
            // Each user property is added as "SYSUSER." plus its name, so a property X is bound as
            // "SYSUSER.X".
            Enumeration<Object> propNames = user.getPropertyNames();
            while( propNames.hasMoreElements() )
            {
              String propName = (String)propNames.nextElement();
              String propValue = user.getProperty( propName );
              requestParams.put( "SYSUSER." + propName, propValue );
              requestParams.put( "SYSUSER." + propName, propValue );
            }
              
            // Each bound value in m_data becomes one entry, unless it resolves to no string values
            // at all.
            for( Enumeration<String> dataNames = m_data.keys(); 
                 dataNames.hasMoreElements(); )
            {
                String dataName = dataNames.nextElement();
                BoundValue bv = m_data.get( dataName );
                ParameterDefinition pd = getParameterDefinition( dataName );
                String[] stringValues =
                  (String[])bv.getValue( request, this, DataTypes.STRINGARRAY );
                // A skipped parameter has no key in requestParams, so the data engine parameter of
                // that name is later bound to null.
                if( stringValues == null )
                {
                    continue;
                }
                /* Handle "All" values for parameters.
                   If any of the incoming values for a particular parameter
                   are "*" (ALL), it means that we are going to respect
                   the useNullForAll flag
                */
                boolean isAll = false;
                // One "*" anywhere among the values makes the whole parameter All, so {"A", "*"}
                // is treated the same as {"*"}.
                for( int i = 0; i < stringValues.length; i++ )
                {
                    String stringValue = stringValues[i];
                    if( stringValue.equals( "*" ) )
                    {
                        isAll = true;
                    }
                }
                if( isAll )
                {
                    // A select parameter with All binds null when useNullForAll is set and
                    // otherwise expands to its full list of values; any other kind of parameter
                    // with All binds null.
                    if( pd instanceof SelectParameterDefinition )
                    {
                        SelectParameterDefinition spd =
                          (SelectParameterDefinition)pd;
                        if( spd.useNullForAll() )
                        {
                            stringValues = null;
                        }
                        else
                        {
                            // Get all the values for the parameter.
                            stringValues = spd.getValues( request, this );
                        }
                    }
                    else
                    {
                        stringValues = null;
                    }
                }
                
                Object bindValue = null;
                // Each string is converted on its own; one value binds as a single object and
                // several bind as an Object[], so {"10"} gives one object and {"10", "20"} an
                // array of two.
                if( stringValues != null )
                {
                    Object[] bindValues = new Object[stringValues.length];
                    for( int i = 0; i < stringValues.length; i++ )
                    {
                        String stringValue = stringValues[i];
                        Object paramValue = null;
                        String dataType = m_parameters.get( dataName ).getDataType();
                        String extraFormat = null;
                        // The extra "yyyy-MM-dd" format only applies to DATE parameters of a
                        // report whose path ends in ".xma".
                        if ( "DATE".equals(dataType) && 
                             request.getReportAbsPath() != null && request.getReportAbsPath().endsWith(".xma") ) 
                        {
                          // date values for .xma reports come as yyyy-MM-dd
                          extraFormat = "yyyy-MM-dd";
                        }
                        bindValues[i] = oracle.xdo.servlet.dataengine.Parameter.convertStringToObject( dataName, 
                          pd, new String[]{stringValue}, extraFormat, uiLocale );
                    }
                    bindValue = bindValues.length > 1 ? bindValues
                      : bindValues[0];
                }
                // A null bind value is still stored, so the key exists with a null value.
                requestParams.put( dataName, bindValue );
            }
            
            // the current template comes either from the HTTP parameter (_xt)
            // or the default for the report
            Report report = ReportRepository.getReport( request.getReportAbsPath() );
            // "_xt" names the template; without it the report's default template is used, and in
            // both cases the layout's own default template supplies the archive.
            String templateName = request.getParameter( "_xt" );
            Layout layout = null;
            if ( templateName != null )
            {
              layout = report.getReportContext().getTemplate(templateName).getCatalogLayout();
            }
            else
            {
              layout = report.getReportContext().getDefaultTemplate().getCatalogLayout();
            }
            
            Template template = layout.getDefaultTemplate();
            
            // The template bytes are copied into an in-memory cache in 2048-byte chunks so they
            // can be opened as a zip below; the finally block closes both streams even if the copy
            // fails.
            Cache xptZipCache = new Cache();
            
            InputStream tis = null;
            OutputStream cos = null;
            try 
            {
                tis = template.getInputStream();
                cos = new CacheOutputStream( xptZipCache );
                int bytes = 0;
                byte[] buffer = new byte[2048]; 
                while( ( bytes = tis.read( buffer ) ) != -1 )
                {
                    cos.write( buffer, 0, bytes );
                }
            }
            finally
            {
                if( tis != null )
                {
                    tis.close();
                }
                if( cos != null )
                {
                    cos.close();
                }
            }
            
            InputStream xptIs = null;
            InputStream dataTypeMapIs = null;
            InputStream xdmIs = null;            
            DataProcessor dp = null;
            
            try
            {
                ZipFile xptZipFile = new ZipFile( xptZipCache );
                
                // The data model XML is encoded as UTF-8 for the processor; it is the value set by
                // setDataModelXML.
                xdmIs = new ByteArrayInputStream( m_dataModelXML.getBytes(Charset.forName( "UTF-8" )) );
                String logMode = request.getParameter( "_getlog" );
                // A missing "_getlog" parameter is passed as an empty string.
                dp =
                        DataProcessorFactory.getProcessor( xdmIs, logMode == null ? "" : logMode, request );
                // The configured data sources are set first, and the dynamic override below is
                // applied after them.
                dp.setDataSourceConfig( GlobalContext.getConfigProvider().getDataSourceConfig() );
                // set up dynamic data source overrides
                if( dynamicType != null && dynamicType.equals( "jdbc" ) )
                {
                    // For "jdbc" the driver, URL and credentials are passed with code 1; for
                    // "jndi" only the URL is passed, with code 2.
                    dp.setDynamicDataSource( dynamicDatasourceName,
                                             1, driver, url,
                                             username, password, preproc,
                                             postproc, useproxy );
                }
                else if( dynamicType != null && dynamicType.equals( "jndi" ) )
                {
                    dp.setDynamicDataSource( dynamicDatasourceName,
                                             2, null, url,
                                             null, null, preproc, postproc,
                                             useproxy );
                }
    
                // Every parameter the data model declares gets its value from requestParams by
                // name; a name absent from the map gets null. The list is then handed back through
                // setParameters.
                List<oracle.xdo.dataengine.Parameter> params = dp.getParameters();                
                Iterator<oracle.xdo.dataengine.Parameter> itr = params.iterator();    
                while(itr.hasNext())
                {
                  oracle.xdo.dataengine.Parameter param = itr.next();
                  String paramName = param.getName();
                  Object bindValue = requestParams.get( paramName );
                  param.setValue( bindValue );
                }  
                
                dp.setParameters( params );
                
                if(dp.needQueryConstruction())
                {
                  // Query construction reads the "layout.xml" and "businessView.xml" entries from
                  // the template zip; the parsed business view is passed along with the layout.
                  xptIs = xptZipFile.getInputStream( xptZipFile.getEntry( "layout.xml" ) );
                  dataTypeMapIs = xptZipFile.getInputStream(  xptZipFile.getEntry( "businessView.xml" ) );
                  dp.constructQuery( xptIs, BusinessViewXMLParser.parse(dataTypeMapIs) );
                }
              
                if( numOfRecords != -1 )
                {
                    dp.setMaxRows( numOfRecords );
                }
                
                // setMaxSampleDataSize runs whenever "_xnum" is present, including "*", while
                // setMaxRows above only runs for a number.
                if( numOfRecordsStr != null )
                {
                  setMaxSampleDataSize(dp, request);
                }

                dp.setOutputType( DataProcessor.OutputType.DATA_XML );

                // If the request was canceled before this point, nothing is written to os.
                if( request.isCanceled() )
                {
                    Logger.log( "Request is canceled before processing data.",
                                1 );
                }
                else
                {

                    // Keep track of the DP being used so that cancel()
                    // can reach it.
                    request.add( dp );
                    // render writes the data XML to os, and the flush pushes it through before the
                    // streams are closed.
                    dp.render( os );
                    os.flush();

                }
            }
            finally
            {
                // Runs on success, cancel or failure: the processor is closed and dropped from the
                // request's list; removeDP on a processor that was never added changes nothing.
                if( dp != null )
                {
                    dp.close();
                    request.removeDP( dp );
                }

                if( xptIs != null )
                {
                    xptIs.close();
                }
                
                if( dataTypeMapIs != null )
                {
                    dataTypeMapIs.close();
                }
                
                if( xdmIs != null )
                {
                    xdmIs.close();
                }
            }
        }
        catch( Exception ex )
        {
            throw new DataException( ex );
        }
    }

    /**
     * Holds onto the data model XML content.
     * 
     * @param   report the report
     * @param   dataModelXML the data model XML content
     * @throws  DataException
     */
    public void setDataModelXML( Report report, String dataModelXML )
      throws DataException
    {
        // Replaces any earlier XML; getReportXMLData reads it when it builds the data processor.
        m_dataModelXML = dataModelXML;
    }

}

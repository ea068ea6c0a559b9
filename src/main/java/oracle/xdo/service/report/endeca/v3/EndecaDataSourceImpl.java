/*
 * Connects to a conversation web service over JAX-WS, runs LQL query strings through it, and turns
 * the answers into column metadata and XML row output. createService builds and caches the
 * conversation port, which getMetaData, getResults and executeQuery then use, so createService
 * must run before any query, and close drops the port again. Each query string is wrapped by
 * createContentElement into an LQL config, sent by executeQuery, and only the first content
 * element's first result set is read. getResults writes a rowset document to the caller's stream,
 * in a single call or, when sampleRows is -1, in rounds of 5000 records. listDataSource builds its
 * own manage port on each call to list data domain names.
 */
package oracle.xdo.service.report.endeca.v3;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;

import oracle.j2ee.ws.common.jaxws.ServiceDelegateImpl;
import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.datasource.plugin.endeca.EndecaDEUtil;
import oracle.xdo.dataengine.util.IOUtil;
import oracle.xdo.dataengine.util.WSUtil;
import oracle.xdo.service.report.endeca.EndecaDataSource;
import oracle.xdo.service.report.endeca.EndecaUtil;
import oracle.xdo.service.report.endeca.v3.conversation.Assignment;
import oracle.xdo.service.report.endeca.v3.conversation.AttributeMetadata;
import oracle.xdo.service.report.endeca.v3.conversation.ContentElement;
import oracle.xdo.service.report.endeca.v3.conversation.ContentElementConfig;
import oracle.xdo.service.report.endeca.v3.conversation.ConversationPort;
import oracle.xdo.service.report.endeca.v3.conversation.Fault;
import oracle.xdo.service.report.endeca.v3.conversation.LQL;
import oracle.xdo.service.report.endeca.v3.conversation.LQLConfig;
import oracle.xdo.service.report.endeca.v3.conversation.Record;
import oracle.xdo.service.report.endeca.v3.conversation.Request;
import oracle.xdo.service.report.endeca.v3.conversation.ResultRecords;
import oracle.xdo.service.report.endeca.v3.conversation.Results;
import oracle.xdo.service.report.endeca.v3.manage.DataDomainDetail;
import oracle.xdo.service.report.endeca.v3.manage.ListDataDomains;
import oracle.xdo.service.report.endeca.v3.manage.ListDataDomainsResponse;
import oracle.xdo.service.report.endeca.v3.manage.Manage;
import oracle.xdo.service.report.endeca.v3.manage.ManagePort;

public class EndecaDataSourceImpl implements EndecaDataSource
{
    /**
     * Namespace of the conversation service and port QNames built in createService.
     */
    protected static String s_qName ="http://www.endeca.com/MDEX/conversation/2";
    protected static String s_serviceName ="Conversation";   
    protected static String s_servicePortName ="ConversationPort"; 
    /**
     * Namespace of the manage service and port QNames built in listDataSource.
     */
    protected static String s_qControlName = "http://www.endeca.com/endeca-server/manage/1";
    protected static String s_serviceControlName = "manage";
    protected static String s_serviceControlPortName ="managePort"; 
    protected static String s_securityTokenPolicy="oracle/wss10_saml_token_client_policy";
    /**
     * Id, handler function and handler namespace set on every LQL content element by
     * createContentElement.
     */
    protected static final String s_lqlContentElmId = "LQL";
    protected static final String s_lqlContentElmHandler = "LQLHandler";
    protected static final String  s_lqlContentElmHandlerNS = "http://www.endeca.com/MDEX/conversation/2/0";
    /**
     * Number of records asked for per round when getResults fetches all rows.
     */
    protected static final int s_chunkSize = 5000;

    /**
     * Cached conversation port of this instance; set by createService, read by executeQuery and
     * cleared by close.
     */
    private ConversationPort s_conversationPort;
    /**
     * Static, so shared by all instances; listDataSource sets it and its finally block clears it
     * again.
     */
    private static Manage s_control;

    @Override
    public void createService(String uri, String uriSuffix, String xdouserName) 
        throws XDOException
    {
        // The port is built only once per instance, so later calls keep the first URI and user
        // name even when their arguments differ.
        if (s_conversationPort == null)
        {
            QName qname = null;
            QName qPortname = null;
            URL url = null;
            try
            {
                // remove trailing '/'
                if (uri.trim().endsWith("/"))
                {
                    // The result is also trimmed, so " base/ " becomes "base".
                    uri = uri.trim().substring(0, uri.trim().length()-1);
                }
                // remove ?WSDL
                if (uriSuffix.trim().toUpperCase().endsWith("?WSDL"))
                {
                    // Cuts the last five characters, the length of "?WSDL"; the match ignores
                    // case, so "svc?wsdl" becomes "svc".
                    uriSuffix = uriSuffix.trim().substring(0, uriSuffix.trim().length()-5);
                }
                 
                url = EndecaUtil.getURL(uri, uriSuffix);
                qname = new QName(s_qName, s_serviceName);
                qPortname = new QName(s_qName, s_servicePortName);
                 
                ServiceDelegateImpl serviceDelegate = new ServiceDelegateImpl(url, qname, Service.class);   
                // The request context entries below point the port at uri + "/" + uriSuffix, set
                // the user name the call runs as and turn off subject precedence.
                s_conversationPort = (ConversationPort)serviceDelegate.getPort(qPortname, ConversationPort.class);
                ((BindingProvider)s_conversationPort).getRequestContext().put("oracle.wsm.subject.precedence", "false");
                ((BindingProvider)s_conversationPort).getRequestContext().put("javax.xml.ws.service.endpoint.address",  uri + "/" + uriSuffix);
                ((BindingProvider)s_conversationPort).getRequestContext().put("javax.xml.ws.security.auth.username", xdouserName);
            }
            catch (Throwable e)
            {
                // Rethrown unchanged; if the failure happens before the port is assigned, the
                // field stays null and the next call tries again.
                throw e;            
            }
        }
    }


    /**
     * Runs the query once and returns one {name, type} pair per attribute of the result; params
     * and props are not read.
     */
    @Override
    public List<String[]> getMetaData(String mdexQuery, Vector params, Hashtable props) throws XDOException 
    {
        ContentElementConfig createContentElement = null;
        createContentElement = createContentElement(mdexQuery);
        ResultRecords rrs = executeQuery(createContentElement); 
        Logger.log("Num Records:" + rrs.getNumRecords() +"\n", 1);           
        List<AttributeMetadata> el = rrs.getAttributeMetadata();
        return createMetadata(el);
    }

    @Override
    public void getResults(String mdexQuery, Vector params, Hashtable props, java.io.OutputStream outStream) throws XDOException 
    {
        List<String[]> columns = null;
        ContentElementConfig createContentElement = null;
        Assignment e=null;
        // Holds the XML of the current round only; it is written out and replaced after each
        // round.
        StringBuffer sb = new StringBuffer();
        boolean firstRecord = true;
        BigInteger numberOfRecords = null;
        // Offset of the next round when all rows are fetched; unused for a sample.
        int startRecNum = 0;
        int incrementCountr = s_chunkSize; 
        BufferedWriter bw = null;
        boolean completed = false;
        try
        {   
            // Get buffered writer over the output stream
            bw = IOUtil.getBufferedWriter(outStream);  
            // sampleRows must be present in props as a numeric string; a missing or non-numeric
            // value raises NumberFormatException, which the catch below wraps in an XDOException.
            int sampleRecords = Integer.valueOf((String)props.get("sampleRows")).intValue();
            do 
            {   
                // -1 means all rows: fetch them in chunks
                if (sampleRecords == -1 )    
                {
                    // Each round asks for s_chunkSize records from startRecNum, then moves the
                    // offset on: 0, 5000, 10000 and so on.
                    mdexQuery = EndecaDEUtil.limitQueryToNumRecord(mdexQuery, startRecNum, s_chunkSize);
                    startRecNum = startRecNum + s_chunkSize;
                }

                createContentElement = createContentElement(mdexQuery);
                ResultRecords rrs = executeQuery(createContentElement); 
                
                // Metadata, record count and the XML header come from the first round only; the
                // count then bounds the loop.
                if (firstRecord)
                {    
                    List<AttributeMetadata> el = rrs.getAttributeMetadata();
                    columns = createMetadata(el);
                    // Hands the column list back to the caller through props.
                    props.put("metadata", columns);
                    numberOfRecords = rrs.getNumRecords();
                    firstRecord = false;
                    Logger.log("Num Records:" + numberOfRecords +"\n", 1);           
                    //create header
                    sb.append("<?xml version=\"1.0\"?>\n");
                    sb.append("<rowset>");
                }
                List r = rrs.getRecord();
                for ( int i= 0; i <  r.size(); i++)
                { 
                    List l2 = ((Record)r.get(i)).getAttribute();
                    sb.append("<ROW>");
                        for (int j=0; j < l2.size(); j++)
                        {               
                            
                            e = (Assignment)l2.get(j);
                            // Each attribute becomes an element named after it, with its value
                            // escaped by escapeXml; a null value is written as the text "null"
                            // through String.valueOf.
                            sb.append("<" + e.getName() + ">" +  escapeXml(String.valueOf(e.getValue())) + "</" + e.getName()+ ">");
                        }
                    sb.append("</ROW>\n");
                 }    
                // Writing each round at once keeps at most one chunk of rows in memory.
                writeToFile(bw, sb.toString());
                 sb = new StringBuffer();
            } 
            while (startRecNum <= numberOfRecords.intValue() && sampleRecords == -1);
            // The closing tag stays in sb and is written by the finally block.
            sb.append("</rowset>");
            Logger.log("Output From ws call:" + sb.toString(), 1);
            completed = true;
        }
        catch (Exception ex)
        {
            throw new XDOException(ex);  
        }
        finally
        {
            // Runs on success and on failure alike. Write and flush errors are reported only when
            // the try block completed, so any exception from the try block is the one that reaches
            // the caller. The stream is flushed but not closed.
            try
            {
                writeToFile(bw, sb.toString());
                bw.flush();
            }
            catch (Exception e2)
            {
                if (completed)
                {
                    throw new XDOException(e2);
                }
            }
        }
    }

    /**
     * Drops the cached port so that the next createService builds a new one.
     */
    @Override
    public void close()
    {
        if (s_conversationPort != null )
        {
            s_conversationPort =  null;
        }
    }
    
    /**
     * Clears the static manage reference; listDataSource calls it in its finally block, so it runs
     * after every listing.
     */
    public void closeControlPorts()
    {
        if (s_control != null)
        {
            s_control =  null;
        }     
    }

    /**
     * Builds a new manage port on each call and returns the name of every data domain in the order
     * the service lists them; an empty listing gives an empty list.
     */
    @Override
    public List<String> listDataSource(String uri, String uriSuffix, String xdouserName) throws XDOException 
    {
        List<String> dsNames = new ArrayList<String>();
        QName qname = null;
        QName qPortname = null;
        URL url = null;
        ManagePort controlPort = null;
        try
        {
            if (uri.trim().endsWith("/"))
            {
                uri = uri.trim().substring(0, uri.trim().length()-1);
            }
            // remove ?WSDL
            if (uriSuffix.trim().toUpperCase().endsWith("?WSDL"))
            {
                uriSuffix = uriSuffix.trim().substring(0, uriSuffix.trim().length()-5);
            }
            qname = new QName(s_qControlName, s_serviceControlName);
            qPortname = new QName(s_qControlName, s_serviceControlPortName);
            url = EndecaUtil.getURL(uri, uriSuffix);
            ServiceDelegateImpl serviceDelegate = new ServiceDelegateImpl(url, qname, Service.class);   
            // s_control is set here, but the listing call goes through controlPort.
            s_control = new Manage(url, qname);
            controlPort = (ManagePort) serviceDelegate.getPort(qPortname, ManagePort.class);
            ((BindingProvider)controlPort).getRequestContext().put("oracle.wsm.subject.precedence", "false");
            ((BindingProvider)controlPort).getRequestContext().put("javax.xml.ws.service.endpoint.address", uri + "/" + uriSuffix);
            ((BindingProvider)controlPort).getRequestContext().put("javax.xml.ws.security.auth.username", xdouserName);
            ListDataDomains parameters = new ListDataDomains();
            ListDataDomainsResponse ldsr = controlPort.listDataDomains(parameters);
            List<DataDomainDetail> dataStores = ldsr.getDataDomainDetail();
            // The request is logged after the call has returned.
            WSUtil.logSoapRquest(parameters);
            Logger.log("Results retrun from webservice call: Number of dataSources:" + dataStores.size(), 3);
            for (int i = 0; i < dataStores.size(); i++)
            {
                System.out.println((DataDomainDetail)dataStores.get(i));
                dsNames.add(dataStores.get(i).getName());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure, including a web service fault, is printed and wrapped; the finally
            // block still clears s_control.
            throw new XDOException(e);
        }
        finally
        {
            closeControlPorts();
        }
        return dsNames;
    }

    /**
     * Builds an LQL content element config carrying the query text unchanged, with the fixed id
     * and handler of this class.
     */
    public ContentElementConfig createContentElement(String query)
    {
        LQLConfig contentElementConfig = new LQLConfig();
        contentElementConfig.setId(s_lqlContentElmId);
        contentElementConfig.setHandlerFunction(s_lqlContentElmHandler);
        contentElementConfig.setHandlerNamespace(s_lqlContentElmHandlerNS);
        contentElementConfig.setLQLQueryString(query);
        Logger.log("Created Content Element with query :" + query, 1);
        return contentElementConfig;
    }

    /**
     * Sends one request holding the given config through the port set by createService. Only the
     * first content element of the answer and its first result set are read, and the element is
     * cast to LQL, matching the LQL config sent.
     */
    public ResultRecords executeQuery(ContentElementConfig contentElementConfig) throws XDOException 
    {  
        ResultRecords rrs = null;
        try 
        {
            Request request = new Request();
            request.getContentElementConfig().add(contentElementConfig);
            Logger.log("Call webservice to execute query..", 1);
            WSUtil.logSoapRquest(request);
            Results rs = s_conversationPort.request(request);
            ContentElement ce = rs.getContentElement().get(0);
            rrs = ((LQL) ce).getResultRecords().get(0);
        } 
        catch (Fault e) 
        {
            // Only Fault is caught and wrapped here; other exceptions pass through unchecked.
            Logger.log("Webservice Exception while executing query" +e , 4);
            throw new XDOException(e);
        }
        return rrs;
    }

    /**
     * Empty strings are skipped. Write errors are printed and rethrown unchecked.
     */
    private void writeToFile(BufferedWriter bw, String sb)
    {
        try
        {
            if (sb.length() > 0 )
            {
                bw.write(sb);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    // Escapes the XML special characters of an element value
    private static String escapeXml(String value)
    {
        // Only &, < and > are replaced. For example, "a<b & c" becomes "a&lt;b &amp; c".
        StringBuilder escaped = new StringBuilder(value.length());
        for (int k = 0; k < value.length(); k++)
        {
            char c = value.charAt(k);
            switch (c)
            {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * Appends the opening of a SOAP Results envelope down to an open Record element, with
     * numRecords in the NumRecords attribute; it closes none of the elements it opens.
     */
    private void createResponseHeader(StringBuffer sb, int numRecords)
    { 
        sb.append("<?xml version=\"1.0\"?>\n");
        sb.append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n");
        sb.append("<soap:Body>\n");
        sb.append("<ns3:Results xmlns:ns2=\"http://www.endeca.com/MDEX/lql_parser/types\" xmlns:ns3=\"http://www.endeca.com/MDEX/conversation/1/0\" >\n");
        sb.append("<ns3:ContentElement xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:type=\"ns3:LQL\" Id=\"LQL\">\n");
        sb.append("<ns3:ResultRecords Name=\"Results\" NumRecords=\"" + numRecords + "\">\n");
        sb.append("<ns3:Record>\n");
    }

    /**
     * Turns each attribute into a two-element array {name, type}, keeping list order, and prints
     * each pair to standard output; an empty list gives an empty result.
     */
    private List<String[]> createMetadata(List<AttributeMetadata> list)
    {
        List<String[]> columns = new ArrayList<String[]>();
        AttributeMetadata e = null;
        for (int i = 0; i < list.size(); i++) 
        {
            e = list.get(i);
            String[] col = {e.getName(), e.getType()}; 
            columns.add(col);
            System.out.println(i + " " + e.getName() + ":" + e.getType());
        }  
        return columns;
    }
}

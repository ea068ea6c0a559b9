/*
 * Implements the version 1 data source over JAX-WS. createService builds a Conversation port once
 * per instance and sets its endpoint address and user name; getMetaData and getResults then wrap
 * an LQL query in a content element, send it through executeQuery and read the first result record
 * set. getResults turns records into a rowset of ROW elements on the caller's stream, fetching
 * 5000 rows per call when all rows are wanted. listDataSource builds a separate control port on
 * each call to list data store names.
 */
package oracle.xdo.service.report.endeca.v1;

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
import oracle.webservices.OracleService;
import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.datasource.plugin.endeca.EndecaDEUtil;
import oracle.xdo.dataengine.util.IOUtil;
import oracle.xdo.service.report.endeca.EndecaDataSource;
import oracle.xdo.service.report.endeca.EndecaUtil;
import oracle.xdo.service.report.endeca.v1.control.Control;
import oracle.xdo.service.report.endeca.v1.control.ControlPort;
import oracle.xdo.service.report.endeca.v1.control.ListDataStores;
import oracle.xdo.service.report.endeca.v1.control.ListDataStoresResponse;
import oracle.xdo.service.report.endeca.v1.conversation.AttributeMetadata;
import oracle.xdo.service.report.endeca.v1.conversation.ContentElement;
import oracle.xdo.service.report.endeca.v1.conversation.ContentElementConfig;
import oracle.xdo.service.report.endeca.v1.conversation.ConversationPort;
import oracle.xdo.service.report.endeca.v1.conversation.Fault;
import oracle.xdo.service.report.endeca.v1.conversation.LQL;
import oracle.xdo.service.report.endeca.v1.conversation.LQLConfig;
import oracle.xdo.service.report.endeca.v1.conversation.Record;
import oracle.xdo.service.report.endeca.v1.conversation.Request;
import oracle.xdo.service.report.endeca.v1.conversation.ResultRecords;
import oracle.xdo.service.report.endeca.v1.conversation.Results;

import org.w3c.dom.Element;

public class EndecaDataSourceImpl implements EndecaDataSource{

  /**
   * Namespace and local names of the conversation service and its port, used to build the QNames
   * in createService.
   */
  protected static String s_qName = "http://www.endeca.com/MDEX/conversation/1";
  protected static String s_serviceName = "Conversation";
  protected static String s_servicePortName = "ConversationPort";

  /**
   * Namespace and names of the control service and port used by listDataSource.
   */
  protected static String s_qControlName =
      "http://www.endeca.com/endeca-server/control/1";
  protected static String s_serviceControlName = "control";
  protected static String s_serviceControlPortName = "controlPort";

  protected static String s_securityTokenPolicy =
      "oracle/wss10_saml_token_client_policy";

  protected static final String s_contentElmId = "Analytics";
  protected static final String s_contentElmHandler = "AnalyticsHandler";
  protected static final String s_contentElmHandlerNS =
      "http://www.endeca.com/MDEX/conversation/handlers/2010";

  /**
   * Id, handler and handler namespace that createContentElement puts on every LQL query element.
   */
  protected static final String s_lqlContentElmId = "LQL";
  protected static final String s_lqlContentElmHandler = "LQLHandler";
  protected static final String s_lqlContentElmHandlerNS =
      "http://www.endeca.com/MDEX/conversation/1/0";

  /**
   * Rows requested per web-service call when getResults pages through all records.
   */
  protected static final int s_chunkSize = 5000;

  /**
   * Set by createService and cleared by close; while non-null, createService does nothing, and
   * executeQuery needs it set, so createService must run first.
   */
  private ConversationPort s_conversationPort;
  /**
   * Static, so it is shared by all instances; listDataSource sets it and clears it again in its
   * finally block.
   */
  private static Control s_control;

  public EndecaDataSourceImpl() {
    super();
  }


  @Override
  public void createService(String uri, String uriSuffix , String xdouserName)throws XDOException{
    if(this.s_conversationPort==null){

        QName qname=null;
        QName qPortname=null;
        
        URL url = EndecaUtil.getURL(uri, uriSuffix);
        
        try{
          if(uri.trim().endsWith("/")){
            uri = uri.trim().substring(0,uri.trim().length()-1);
          }
          
          if(uriSuffix.trim().toUpperCase().endsWith("?WSDL")){
            uriSuffix = uriSuffix.trim().substring(0, uriSuffix.trim().length()-5);
          }
          qname = new QName(s_qName, s_serviceName);
          qPortname = new QName(s_qName, s_servicePortName);
          ServiceDelegateImpl serviceDelegate =new ServiceDelegateImpl(url, qname,OracleService.class);
          // The request-context entries set after this put false under
          // oracle.wsm.subject.precedence, point calls at uri/suffix instead of the WSDL's
          // address, and pass xdouserName as the authentication user name.
          s_conversationPort = (ConversationPort)serviceDelegate.getPort(qPortname, ConversationPort.class);
    
          ((BindingProvider)s_conversationPort).getRequestContext().put("oracle.wsm.subject.precedence",
                                                                      "false");
          ((BindingProvider)s_conversationPort).getRequestContext().put("javax.xml.ws.service.endpoint.address",
                                                          uri+"/"+uriSuffix);
    ((BindingProvider)s_conversationPort).getRequestContext().put("javax.xml.ws.security.auth.username",
                                                          xdouserName);
        }catch(Throwable e){
          throw e;
        }
    }
  }

 

  /**
   * Every query goes out as an LQLConfig with the fixed LQL id and handler, which is why
   * executeQuery can cast the reply's element to LQL.
   */
  public ContentElementConfig createContentElement(String query) {
    LQLConfig contentElementConfig = new LQLConfig();
    contentElementConfig.setId(s_lqlContentElmId);
    contentElementConfig.setHandlerFunction(s_lqlContentElmHandler);
    contentElementConfig.setHandlerNamespace(s_lqlContentElmHandlerNS);
    contentElementConfig.setLQLQueryString(query);
    Logger.log("Created Content Element with query :" + query, 1);
    return contentElementConfig;
  }

  /**
   * Sends one request holding the single content element and returns only the first result record
   * set of the first content element; a service Fault becomes XDOException, and an empty reply
   * list fails in List.get(0).
   */
  public ResultRecords executeQuery(ContentElementConfig contentElementConfig) throws XDOException {
    ResultRecords rrs=null;
    try {
      Request request = new Request();
      request.getContentElementConfig().add(contentElementConfig);
      Logger.log("Call webservice to execute query..",
                 1);
      Results rs = s_conversationPort.request(request);
      // only the first content element is used
      ContentElement ce = rs.getContentElement().get(0);
      // first result record set of that element
      rrs = ((LQL)ce).getResultRecords().get(0);
      return rrs;
    } catch (Fault e) {
      Logger.log("Webservice Exception while executing query" + e,
                 4);
      throw new XDOException(e);
    }

  }

  /**
   * Runs the query once and converts its attribute metadata to {name, type} pairs; params and
   * props are not read here.
   */
  @Override
  public List<String[]> getMetaData(String mdexQuery, Vector params,
                                    Hashtable props) throws XDOException {
    ContentElementConfig createContentElement = null;
    createContentElement = createContentElement(mdexQuery);
    ResultRecords rrs = executeQuery(createContentElement);
    Logger.log("Num Records:" + rrs.getNumRecords() + "\n", 1);
    List<AttributeMetadata> el = rrs.getAttributeMetadata();
    return createMetadata(el);
  }

  /**
   * Output is an XML prolog and a rowset element with one ROW per record, whose children copy each
   * returned element's tag name and escaped text. The column metadata from the first response is
   * stored back into props under "metadata".
   */
  @Override
  public void getResults(String mdexQuery, Vector params, Hashtable props,
                         OutputStream outStream) throws XDOException {
    List<String[]> columns = null;
    ContentElementConfig createContentElement = null;
    Element e = null;
    StringBuffer sb = new StringBuffer();
    boolean firstRecord = true;
    BigInteger numberOfRecords = null;
    int startRecNum = 0;
    int incrementCountr = s_chunkSize;
    BufferedWriter bw = null;
    boolean completed = false;
    try {
      bw = IOUtil.getBufferedWriter(outStream);
      // sampleRows of -1 means page through all records; any other value runs the query once as
      // given. A missing or non-numeric value throws here and is rethrown as XDOException.
      int sampleRecords = Integer.valueOf((String)props.get("sampleRows"));
      do {
        // with sampleRows -1 all records are fetched chunk by chunk
        if(sampleRecords==-1){
          // The query is rewritten by EndecaDEUtil.limitQueryToNumRecord for the current start and
          // 5000 rows, and the start then advances: 0, 5000, 10000, and so on.
          mdexQuery = EndecaDEUtil.limitQueryToNumRecord(mdexQuery,startRecNum, s_chunkSize);
          // Increment counter
          startRecNum += s_chunkSize;
        }
        createContentElement = createContentElement(mdexQuery);
        ResultRecords rrs = executeQuery(createContentElement);

        // Only the first response supplies the column metadata, the total record count tested by
        // the loop condition, and the prolog and opening rowset tag.
        if (firstRecord) {
          List<AttributeMetadata> el = rrs.getAttributeMetadata();
          columns = createMetadata(el);
          props.put("metadata", columns);
          numberOfRecords = rrs.getNumRecords();
          firstRecord = false;
          Logger.log("Num Records:" + numberOfRecords + "\n", 1);
          sb.append("<?xml version=\"1.0\"?>\n");
          sb.append("<rowset>");
        }

        List r = rrs.getRecord();
        for (int i = 0; i < r.size(); i++) {
          List l2 = ((Record)r.get(i)).getAny();
          sb.append("<ROW>");
          for (int j = 0; j < l2.size(); j++) {
            e = (Element)l2.get(j);
            // Tag names are copied as given and only the text content is escaped.
            sb.append("<" + e.getTagName() + ">" + escapeXml(e.getTextContent()) + "</" +
                      e.getTagName() + ">");
          }
          sb.append("</ROW>\n");
        }

        // Each chunk is written and the buffer reset, so memory holds at most one chunk's markup
        // at a time.
        writeToFile(bw, sb.toString());
        sb = new StringBuffer();
      } while ((startRecNum <= numberOfRecords.intValue()) && (sampleRecords==-1));

      // The loop stops once the next start passes the total: 12000 records fetch at starts 0, 5000
      // and 10000, then 15000 > 12000 ends it; with sampleRows not -1 it runs once. The closing
      // tag stays in sb and is written by the finally block.
      sb.append("</rowset>");
      // Since sb was reset after the last chunk, this logs only the closing tag.
      Logger.log("Output From ws call:" + sb.toString(), 1);
      completed = true;
    } catch (Exception ex) {
      throw new XDOException(ex);
    } finally {
      // Writes any pending text and flushes but never closes, so outStream stays the caller's to
      // close. Errors here are thrown only when the try block completed, so they cannot hide the
      // original exception.
      try {
        writeToFile(bw, sb.toString());
        bw.flush();
      } catch (Exception e2) {
        if (completed)
          throw new XDOException(e2);
      }

    }

  }

  // escapes markup characters in element text
  private static String escapeXml(String text) {
    // Ampersands are replaced first so the entities added for < and > are not escaped again; a
    // null text is returned as null and then appended as the word "null".
    if (text == null)
      return text;
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  /**
   * Empty strings are skipped. Write errors are thrown as unchecked exceptions.
   */
  private void writeToFile(BufferedWriter bw, String sb) {
    try {
      if (sb.length() > 0)
        bw.write(sb);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  private void createResponseHeader(StringBuffer sb, int numRecords) {
    sb.append("<?xml version=\"1.0\"?>\n");
    sb.append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n");
    sb.append("<soap:Body>\n");
    sb.append("<ns3:Results xmlns:ns2=\"http://www.endeca.com/MDEX/lql_parser/types\" xmlns:ns3=\"http://www.endeca.com/MDEX/conversation/1/0\" >\n");
    sb.append("<ns3:ContentElement xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:type=\"ns3:LQL\" Id=\"LQL\">\n");
    sb.append("<ns3:ResultRecords Name=\"Results\" NumRecords=\"" + numRecords +
              "\">\n");
    sb.append("<ns3:Record>\n");

  }

  /**
   * Each attribute becomes {name, type} in list order, e.g. an attribute named Region gives
   * {"Region", its type string}; each pair is also printed to standard output.
   */
  private List<String[]> createMetadata(List<AttributeMetadata> list) {
    List<String[]> columns = new ArrayList<String[]>();
    AttributeMetadata e = null;
    for (int i = 0; i < list.size(); i++) {
      e = list.get(i);
      String[] col =
      { e.getName(), e.getType() };
      columns.add(col);
      System.out.println(i + " " + e.getName() + ":" + e.getType());
    }
    return columns;
  }

  /**
   * Only drops the port reference, so a later createService builds a new port; no call is made to
   * the service.
   */
  @Override
  public void close() {
    if (this.s_conversationPort != null) {
      this.s_conversationPort = null;
    }
  }
  
  /**
   * Clears the static control reference shared by all instances.
   */
  public void closeControlPorts() {
      if (this.s_control != null) {
        this.s_control = null;
      }
    }

  /**
   * Builds a new control port on every call, with the same suffix trimming and request-context
   * settings as createService, and returns the store names from a single ListDataStores call in
   * the order the service gives them. Any failure is printed and wrapped in XDOException, and the
   * finally block clears s_control in both cases.
   */
  @Override
  public List<String> listDataSource(String uri, String uriSuffix , String xdouserName)
      throws XDOException{
    List<String> dsNames = new ArrayList<String>();
    QName qname=null;
    QName qPortname=null;
    URL url = null;
    ControlPort controlPort = null;
    try{
      if(uri.trim().endsWith("/")){
        uri = uri.trim().substring(0,uri.trim().length()-1);
      }
      
      if(uriSuffix.trim().toUpperCase().endsWith("?WSDL")){
        uriSuffix = uriSuffix.trim().substring(0, uriSuffix.trim().length()-5);
      }
      
      qname = new QName(s_qControlName, s_serviceControlName);
      qPortname = new QName(s_qControlName, s_serviceControlPortName);

      url = EndecaUtil.getURL(uri, uriSuffix);
      
      ServiceDelegateImpl serviceDelegate =new ServiceDelegateImpl(url, qname,Service.class);
      s_control = new Control(url,qname);
      controlPort = (ControlPort)serviceDelegate.getPort(qPortname,ControlPort.class);

      //setRequestContext properties
      ((BindingProvider)controlPort).getRequestContext().put("oracle.wsm.subject.precedence",
                                                                "false");
      ((BindingProvider)controlPort).getRequestContext().put("javax.xml.ws.service.endpoint.address",
                                                    uri+"/"+uriSuffix);
      ((BindingProvider)controlPort).getRequestContext().put("javax.xml.ws.security.auth.username",
                                                    xdouserName);
      ListDataStores parameters = new ListDataStores();
      ListDataStoresResponse ldsr = controlPort.listDataStores(parameters);
      List<String> dataStores = ldsr.getDataStoreNames();
      Logger.log("Results retrun from webservice call: Number of dataSources:"+dataStores.size(),3);
      for (int i = 0; i < dataStores.size(); i++) {
        System.out.println(dataStores.get(i));
        dsNames.add(dataStores.get(i));
      }
      
    }catch(Exception e){
      e.printStackTrace();
        throw new XDOException(e);
    }finally{
      closeControlPorts();
    }
    return dsNames;
  }
}

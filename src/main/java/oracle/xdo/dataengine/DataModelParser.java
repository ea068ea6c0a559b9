/*
 * Turns a data model XML document into the data engine's in-memory model, held on a DataContext. A
 * constructor loads the XML from a string, stream or reader into a DOM, then records the root
 * dataModel element and its version on the context. templateParser then walks the root's direct
 * children and hands each known section to its own parser. Those parsers fill the context's
 * parameters, data sources, links, triggers, merged data sets and connection list. Data set and
 * trigger parsing register named connections and may raise m_isConnectionRequired, which
 * templateParser checks after its loop. templateParser relies on m_dc and retElem, which only the
 * parsing constructors set in this class.
 */
package oracle.xdo.dataengine;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.datasource.InParam;
import oracle.xdo.dataengine.datasource.PlsqlFunctionCall;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.diagnostic.ExceptionHandler;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.ParserUtil;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Fields and helpers used here but not declared here, such as m_dc, doc, retElem, m_dh,
 * m_isConnectionRequired, m_numNodeList, propertiesParser, parseLexicals and dataStructureParser,
 * come from DataTemplateParser.
 */
public class DataModelParser extends DataTemplateParser
{

  /**
   * Becomes true when datasetMergerParser finds a dataStructure element under a DATA-STRUCTURE
   * nodeList. templateParser reads it straight after outputParser to decide whether to derive
   * order-by columns. Nothing in this class resets it, so once set it stays true for this parser
   * object.
   */
  private boolean mIncludeStructure;
  /**
   * Every qas data set uses this as its connection reference. As a result all of them share the
   * single connection key "QasQuery.QASConnection" built by createDataSourceConnection.
   */
  private static final String XDO_QASConnection = "QASConnection";

  /**
   * Does no parsing, so this class sets neither the context, the document nor the root element.
   * setParameter, setProperties and templateParser all depend on those values.
   */
  public DataModelParser()
  {
  }

  /**Create a data model parser object, parse the data model and generate the 
     program object model for the data engine.
  */
  protected DataModelParser( String xml, DataContext dc )
  {
    //parsing the datamodel and create the structural element object model
    parseDataModel( xml, dc );
  }

  /**
   * Parses the stream straight away. Load and parse errors are logged rather than thrown, so the
   * caller gets an object even when nothing could be read.
   */
  protected DataModelParser( InputStream inputStream, DataContext dc )
  {
    //parsing the datamodel and create the structural element object model
    parseDataModel( inputStream, dc );
  }

  /**
   * Same as the stream constructor, but the DOM parser reads characters from the reader.
   */
  protected DataModelParser( Reader inputReader, DataContext dc )
  {
    //parsing the datamodel and create the structural element object model
    parseDataModel( inputReader, dc );
  }

  /**
   * Stores the context before loading, so m_dc is set even when the XML cannot be parsed. Any
   * exception raised here is logged at level 4 and not passed on. That includes the one that
   * follows when the document has no dataModel element and retElem stays null.
   */
  private void parseDataModel( Object xmlfile, DataContext dc )
  {
    try
    {
      m_dc = dc;
      doc = loadDataModel( xmlfile );

      // loadDataModel returns parser.getDocument() even after a parse error, so this check keeps
      // the root lookup from running on a missing document.
      if( doc != null )
      {
        this.writeToDebugLog( "Data Model ......" );
        /*get the root element*/
        NodeList nl = doc.getElementsByTagName( "dataModel" );
        // Takes the first dataModel element in document order, wherever it appears in the tree, as
        // the root that templateParser later walks.
        retElem = ( Element ) nl.item( 0 );
        // The version is read with DOM getAttribute, which returns an empty string when the
        // attribute is absent, so the stored version can be "".
        m_dc.setMDMVersion( retElem.getAttribute( "version" ) );
        Logger.log ( "Datamodel version is :" + m_dc.getMDMVersion() , 3 );
        // Puts the raw root element on the context so code outside this parser can reach the DOM.
        m_dc.setMDocumentRootElem( retElem );
      }
    }
    catch( Exception e )
    {
      Logger.log( e, 4 );
    }
  } // parseDataModel


  /**Load a data model content into a DOM document*/
  private static final XMLDocument loadDataModel( Object xmlfile )
  {
    /*Load the data model*/
    DOMParser parser = new DOMParser();
    // Logs the XML parser release at level 1 (debug), which helps match parse behaviour to the
    // parser in use.
    Logger.log( "Oracle XML Parser version : " + DOMParser.getReleaseVersion(), 1 );
    // Keeps CDATA sections as their own nodes instead of merging them into plain text. SQL and
    // other text wrapped in CDATA is then kept as written when getText() is read later.
    parser.retainCDATASection( true );
    
    try
    {
      // The branch is chosen by runtime type. A String is parsed as XML content, not as a path. An
      // object of any other type is not parsed at all.
      if( xmlfile instanceof InputStream )
      {
        parser.parse((InputStream) xmlfile);
      }
      else if( xmlfile instanceof String )
      {
        parser.parse(new StringReader( (String) xmlfile ));
      }
      else if( xmlfile instanceof Reader )
      {
        parser.parse((Reader) xmlfile);
      }
      else if( xmlfile instanceof String )
      {
        parser.parse(new StringReader( (String) xmlfile ));
      }
    }
    catch( Exception e )
    {
      // Only the message is logged, at level 5, and parsing stops. The caller still receives
      // whatever document the parser holds.
      Logger.log( "load Data Model error: " + e.getMessage(), 5 );
    }

    return parser.getDocument();

  }

  /**
   * Builds the object model from the root's direct children. Each child is matched
   * case-insensitively on the value ParserUtil.getNodeText returns for it, and unknown tags are
   * skipped. Sections are handled in document order, so output and display are processed after
   * dataSets only if they come later in the XML. Every exception, including the
   * missing-default-connection one thrown below, is caught and logged. After such an exception the
   * summary-column and multi-parent link steps do not run.
   */
  @Override
  public void templateParser()
  {
    try
    {
      /* iterate through the data model tree and generate the object/structural model
       * create structural elements/objects for every elements in the document tree.
       * If an element contains other elements within it, create child structural elements
       * for the children. Note if one of the elements in the data model is not recognized,
       * nothing will be created for that element.
      */
      int numchd = ParserUtil.getNodeNumChildren( (XMLNode) retElem );
      /*get data model top-level children*/
      NodeList children = retElem.getChildNodes();
      // Read once before the loop and saved on the context. DOM getAttribute gives "" when the
      // attribute is absent, which the later length check treats as no default.
      String defaultDataSourceRef = retElem.getAttribute( "defaultDataSourceRef" );
      m_dc.setDefaultDataSourceRef( defaultDataSourceRef );

      // Visits positions 0 to numchd-1 of the child node list, using the child count from
      // ParserUtil.
      for( int i = 0; i < numchd; i++ )
      {
        XMLNode child = ( XMLNode ) children.item( i );
        String tag = ParserUtil.getNodeText( child );
        
        if( tag.equalsIgnoreCase( "defaultPackage" ) )
        {
          // The package name is upper-cased before it is stored, so "my_pkg" becomes "MY_PKG".
          String defaultPackage = child.getText().toUpperCase();
          m_dc.setDefaultPackage( defaultPackage );
        }
        else if( tag.equalsIgnoreCase( "parameters" ) )
        {
          // Only children named "parameter" under the parameters element become Parameter objects.
          parameterParser( ( Element ) child, "parameter" );
        }
        else if( "dataProperties".equalsIgnoreCase( tag ) )
        {
          propertiesParser( ( Element ) child );
        }
        else if( "validations".equalsIgnoreCase( tag ) )
        {
          validationsParser( ( Element ) child );
        }
        else if( "lexicals".equalsIgnoreCase( tag ) )
        {
          parseLexicals( ( Element ) child );
        }
        else if( "dataSets".equalsIgnoreCase( tag ) )
        {
          // Besides data sources, this step collects link elements and can set
          // m_isConnectionRequired for sql and viewObject data sets.
          this.dataQueryParser( ( Element ) child );
        }
        else if( "eventTriggers".equalsIgnoreCase( tag ) )
        {
          // Each trigger processed here sets m_isConnectionRequired, so a model with triggers
          // needs a default data source reference.
          triggerParser( ( Element ) child );
        }

        else if( "output".equalsIgnoreCase( tag ) )
        {
          Element e1 = ( Element ) child;
          // The rootName attribute goes through DEUtil.getValidXmlTagName before it is stored, so
          // the output root tag is always whatever that helper yields.
          String rootName = DEUtil.getValidXmlTagName(e1.getAttribute( "rootName" ) );
          m_dc.setRootName( rootName );
          // outputParser may set mIncludeStructure through datasetMergerParser, which is why the
          // flag is checked right after this call.
          this.outputParser( ( Element ) child );
          if( mIncludeStructure )
          {
            // writeOrderBy walks the groups built by dataStructureParser during outputParser, so
            // it must run after that call.
            writeOrderBy();
          }
        }
        else if( "dffs".equalsIgnoreCase( tag ) )
        {
          // dffParser has an empty body in this class, so a dffs section has no effect here.
          dffParser( ( Element ) child );
        }
        else if( "display".equalsIgnoreCase( tag ) )
        {
          layoutLexicalParser( ( Element ) child );
        }

      }
      // In this class the flag is set by sql data sets without a dataSourceRef, by viewObject data
      // sets and by non-schedule triggers. All of these fall back to the default connection.
      if( m_isConnectionRequired )
      {
        if( defaultDataSourceRef != null && defaultDataSourceRef.length() > 0 )
        {
          // Registers the default connection under the key "sqlQuery.<defaultDataSourceRef>".
          createDataSourceConnection( defaultDataSourceRef, "sqlQuery" );
        }
        else
        {
          Logger.log( "Default Connection should be set..." + defaultDataSourceRef, 5 );
          // Thrown when a connection is needed but no default reference exists. The catch below
          // logs it, so the caller sees no exception.
          throw ExceptionHandler.createException( 2, "XDO_DEFAULT_CONNECTION_EXCEPTION" );
        }
      }
      // Runs after every section is parsed, because summary columns and links can refer to data
      // sets defined anywhere in the model.
      linkSummaryColumns();
      LinkUtil.checkForMultiParentLinks( m_dh, m_dc.getLinks() );
    }
    catch( Exception e )
    {
      Logger.log( e, 4 );
    }

  }

  /**Parse the element parameter into a parameter object*/
  @Override
  void parameterParser( Element pElement, String name )
  {

    // For each child with the given tag, builds a Parameter from its attributes. It then applies
    // the default value, the mandatory flag and the UI details. Parameters that are not
    // view-object parameters are registered under both NAME and PARAM.NAME. Afterwards the whole
    // parameter list is published to the session context.
    Logger.log( "Inside parameterParser...", 1 );

    int numchd = ParserUtil.getNodeNumChildren( ( XMLNode ) pElement );
    // Registers a pseudo data set named "Parameters" in the data model description, before any
    // parameter is added to it.
    m_dc.m_dmd.addDataSet( "Parameters", "" );
    NodeList children = pElement.getChildNodes();

    for( int i = 0; i < numchd; i++ )
    {
      XMLNode child = ( XMLNode ) children.item( i );
      String value = null;
      String tag = ParserUtil.getNodeText( child );
      String includeInOutput = null;

      if( tag.equalsIgnoreCase( name ) )
      {
        Element el = ( Element ) child;
        Parameter parameter = new Parameter();
        parameter.setName( el.getAttribute( "name" ) );
        parameter.setLabel( el.getAttribute( "label" ) );
        String dataType = el.getAttribute( "dataType" );
        m_dc.m_dmd.addElement( "Parameters", el.getAttribute( "dataType" ) );
        // The numeric type code from DataMTypes drives value conversion. The raw dataType text is
        // kept separately as the source type.
        parameter.setDataType( DataMTypes.getDataType( dataType ) );
        parameter.setSourceDataType( dataType );
        value = el.getAttribute( "defaultValue" );
        // include_in_output is copied only when non-blank, so the parameter otherwise keeps the
        // value it was built with.
        includeInOutput = el.getAttribute( "include_in_output" );
        if( includeInOutput != null && includeInOutput.trim().length() > 0 )
        {
          parameter.m_include_in_output = includeInOutput;
        }
        Logger.log( "Parameter:" + parameter.getName() + "  Default value: " + value, 1 );
        // A default is applied only when it is non-empty and not "*".
        if ( value != null && !value.equals( "" ) && !"*".equals( value ) )
        {
           // indexOf(',') <= 0 holds when there is no comma or the comma is the first character.
           // So "A,B" (comma at 1) is skipped and no multi-value default is set, while "A" or ",A"
           // is applied.
           if(value.indexOf(',') <= 0)
           getParameterObject( parameter, DataMTypes.getDataType( dataType ), value , "datamodelParser");
        }
        // The literal text "null" is treated as unset. Boolean.valueOf gives true only for "true"
        // in any case, so "yes" makes the parameter not mandatory.
        String mandatory = el.getAttribute( "mandatory" );
        if( mandatory != null && !mandatory.isEmpty() && !mandatory.equals( "null" ) )
        {
          parameter.setM_mandatory( Boolean.valueOf( mandatory ) );
        }
        // Copies format, all, multiple, the parameter type and similar settings from the input,
        // select, date, pov or search child.
        populateParameterDetails(child, parameter);
        // voParameter returns true when the parameter element has a viewObject child. Such
        // parameters are kept out of the parameter list and the attribute map, and their VO
        // details go to the session context instead.
        if (!voParameter(child)) {  // Without VO Parameters
          m_dc.getParameters().add( parameter );
          // Two keys point at the same object: a parameter named "dept" is found under "DEPT" and
          // "PARAM.DEPT".
          m_dc.getAttributes().put( parameter.getName().toUpperCase(), parameter );
          m_dc.getAttributes().put( "PARAM." + parameter.getName().toUpperCase(), parameter );
        }
      }
      
    }

    try
    {
      // Stores the context's parameter list under "datamodel-parameters". A failure is printed,
      // not thrown, so parsing continues.
      DataModelSessionContext.put( "datamodel-parameters", m_dc.getParameters() );
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }

  }

  /**
   * Converts a default value by its type code. NUMBER becomes a Float, for example "12.5" becomes
   * 12.5f. A value that fails to parse is logged and leaves the parameter without a value. BITS
   * uses Boolean.valueOf, so only "true" in any case yields true. Unknown codes keep the text.
   */
  private void getParameterObject( Parameter p, int dataType, String value , String callingAPI)
  {
    switch( dataType )
    {
      case DataMTypes.DATATYPE_NUMBER:
        try
        {
          Float f = new Float( value );
          p.setValue( f );
        }
        catch( NumberFormatException nfe )
        {
          Logger.log( nfe, 4 );
        }
        break;
      case DataMTypes.DATATYPE_STRING:
        p.setValue( value );
        break;
      case DataMTypes.DATATYPE_DATETIME:
      {
        // The only call in this class passes "datamodelParser", so date-time defaults stay as text
        // here. Conversion to a Timestamp happens only for other callers.
        if(callingAPI.equalsIgnoreCase("datamodelParser"))
        {
          p.setValue(value);
        }
        else
        {
            Timestamp ts = null;
            // The format is chosen from the text. If there is no 'T' after the first character and
            // no ':', "YYYY-MM-DD" is used. If there is no 'T' but there is a ':', the date-time
            // pattern is used. Otherwise the ISO pattern with milliseconds and zone offset is
            // used.
            if( value.indexOf( "T" ) <= 0 )
            {
              if( value.indexOf( ":" ) <= 0 )
                ts = Format.getDateObject( "YYYY-MM-DD", value );
              else
                ts = Format.getDateObject( "YYYY-MM-DD HH24:MI:SS", value );
            }
            else
            {
              ts = Format.getDateObject( "YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM", value );
            }
            p.setValue( ts );
          }
      }
        break;
      case DataMTypes.DATATYPE_BITS:
        p.setValue( Boolean.valueOf( value ) );
        break;

      default:
        p.setValue( value );
        break;
    }
  }

  /**
   * Only delegates to datasetMergerParser. It exists so templateParser has a single entry point
   * for the output section.
   */
  private void outputParser( Element dsElement ) throws Exception
  {
    datasetMergerParser( dsElement );
  }

  /**
   * For each dataSet child, reads the tag of its first child to pick the source kind, builds a
   * DataSource, registers its connection and adds it to the context. link children become
   * QueryLink objects. Once all children are read, links are resolved and every data source is
   * indexed by its upper-cased name. A dataSet of unknown kind is still recorded in the model
   * description, but gets no DataSource.
   */
  private void dataQueryParser( Element dsElement ) throws Exception
  {

    writeToDebugLog( "Inside dataQueryParser..." );

    int numchd = ParserUtil.getNodeNumChildren( ( XMLNode ) dsElement );
    NodeList children = dsElement.getChildNodes();

    for( int i = 0; i < numchd; i++ )
    {

      XMLNode child = ( XMLNode ) children.item( i );
      String tag = ParserUtil.getNodeText( child );


      if( "dataSet".equalsIgnoreCase( tag ) )
      {

        String dsName = ( ( Element ) child ).getAttribute( "name" );
        // The first child's tag, such as sql, webService or csv, selects the branch below, and its
        // attributes hold most of the per-kind settings.
        XMLNode nextChild = ParserUtil.getFirstChild( child );
        String childTagName = ParserUtil.getNodeText( nextChild );
        // These attributes come from the dataSet element. nsQuery, sp, xmlRowTagName and
        // bindMultiValueAsCommaSepStr fall back to the same-named attribute on the sql element
        // when empty here.
        String type = ( ( XMLElement ) child ).getAttribute( "type" );
        String rdg = ( ( XMLElement ) child ).getAttribute( "rdg" );
        String retainXmlTags = ( ( XMLElement ) child ).getAttribute( "retainXmlTags" );
        String nsQuery = ( ( XMLElement ) child ).getAttribute( "nsQuery" );
        String sp = ( ( XMLElement ) child ).getAttribute( "sp" );
        String xmlRowTagName = ( ( XMLElement ) child ).getAttribute( "xmlRowTagName" );
        String bindMultiValueAsCommaSepStr = ( ( XMLElement ) child ).getAttribute( "bindMultiValueAsCommaSepStr" );
        
        // Recorded before the kind-specific handling, so even kinds with no branch below appear in
        // the description.
        m_dc.m_dmd.addDataSet( dsName, childTagName );
        if( "sql".equalsIgnoreCase( childTagName ) )
        {
          DataSource ds = new DataSource( ( ( Element ) child ).getAttribute( "name" ) );
          ds.m_dataSourceRef = ( ( Element ) nextChild ).getAttribute( "dataSourceRef" );
          // A sql data set with its own reference registers "sqlQuery.<ref>". Without one it
          // relies on the default connection checked at the end of templateParser.
          if( ds.m_dataSourceRef != null && ds.m_dataSourceRef.length() > 0 )
          {
            createDataSourceConnection( ds.getDataSourceRef(), "sqlQuery" );
          }
          else // no data source reference, the default data source will be used.
          {
            m_isConnectionRequired = true;
          }
          ds.setDataSourceType( DataSourceObject.Type.sqlQuery );
          // The query text is taken with getText() on the dataSet element, not on the sql child.
          ds.setSQLQuery( child.getText() );
          ds.setType( type );
          // getAttribute returns "" for a missing rdg, and Boolean.valueOf("") is false.
          if( rdg != null )
            ds.setRdg( Boolean.valueOf( rdg ) );
          String queryTimeout = ( ( XMLElement ) nextChild ).getAttribute( "queryTimeout" );

          // The timeout is set only for a non-empty value other than "null". A non-numeric value
          // makes Integer.parseInt throw, which ends dataSets parsing and is logged by
          // templateParser.
          if( !(queryTimeout == null || queryTimeout.equalsIgnoreCase( "null" ) || queryTimeout.isEmpty()) )
            ds.setSQLQueryTimeout( Integer.parseInt( queryTimeout ) );
          ds.setRetainDataTemplateXMLTags( Boolean.valueOf( retainXmlTags ) );

          if( nsQuery == null || nsQuery.equals( "" ) )
            nsQuery = ( ( XMLElement ) nextChild ).getAttribute( "nsQuery" );

          // Compared with case-sensitive equals, so "TRUE" does not mark a query as nsQuery,
          // unlike the Boolean.valueOf flags above.
          if( nsQuery != null && nsQuery.equals( "true" ) )
          {
            ds.setDataSourceSubType( DataSourceObject.Type.nsQuery );
          }

          if( sp == null || sp.equals( "" ) )
            sp = ( ( XMLElement ) nextChild ).getAttribute( "sp" );

          if( sp != null && sp.equals( "true" ) )
          {
            ds.setDataSourceSubChildType( DataSourceObject.Type.storedProcedure );
          }
          
          // The sql element's value is used, trimmed, only when the dataSet attribute is empty and
          // the sql element's value is not blank.
          if( (xmlRowTagName == null || xmlRowTagName.equals( "" )) && ((XMLElement) nextChild).getAttribute( "xmlRowTagName" ) != null
              && !((XMLElement) nextChild).getAttribute( "xmlRowTagName" ).trim().equals( "" ) )
            xmlRowTagName = ((XMLElement) nextChild).getAttribute( "xmlRowTagName" ).trim();

          // Any name other than the literal "null" is cleaned by DEUtil.getValidXmlTagName before
          // it is used as the row tag.
          if( xmlRowTagName != null && !xmlRowTagName.equals( "null" ) )

            ds.setXmlTagName(  DEUtil.getValidXmlTagName( xmlRowTagName.trim() ));
          // The sql element's value counts only when it is exactly "true" after trimming.
          if( (bindMultiValueAsCommaSepStr == null || bindMultiValueAsCommaSepStr.equals( "" ))
              && ((XMLElement) nextChild).getAttribute( "bindMultiValueAsCommaSepStr" ) != null
              && !((XMLElement) nextChild).getAttribute( "bindMultiValueAsCommaSepStr" ).trim().equals( "" ) && ((XMLElement) nextChild)
              .getAttribute( "bindMultiValueAsCommaSepStr" ).trim().equals( "true" ) )
            bindMultiValueAsCommaSepStr = "true";

          if( bindMultiValueAsCommaSepStr != null && bindMultiValueAsCommaSepStr.equals( "true" ) )

            ds.setBindMultiValueAsCommaSepStr( true );

          // prune only queries without a sub child type
          if( m_dc.getDataModelProps().isMSQLPruning() && ds.getDataSourceSubChildType() == DataSourceObject.Type.None )
          {
            ds.setMSQLPruning( m_dc.getDataModelProps().isMSQLPruning() );
          }
          
          m_dc.getDataSources().add( ds );
        }
        else if( "storedProcedure".equalsIgnoreCase( childTagName ) )
        {

          // Unlike sql, dataSourceRef is read from the dataSet element itself. When it is empty,
          // createDataSourceConnection registers nothing and m_isConnectionRequired stays
          // unchanged.
          DataSource ds = new DataSource( ( ( Element ) child ).getAttribute( "name" ) );
          ds.m_dataSourceRef = ( ( Element ) child ).getAttribute( "dataSourceRef" );
          createDataSourceConnection( ds.getDataSourceRef(), "sqlQuery" );
          ds.setDataSourceType( DataSourceObject.Type.storedProcedure );
          ds.setSQLQuery( child.getText() );
          // The list holds the same object, so calling setType after adding it still affects the
          // stored data source.
          m_dc.getDataSources().add( ds );
          ds.setType( type );

        }
        else if( "webService".equalsIgnoreCase( childTagName ) )
        {
          int j;
          Element childEl = ( Element ) child;
          Element childE2 = ( Element ) nextChild;
          DataSource ds = new DataSource( childEl.getAttribute( "name" ) );
          ds.setDataSourceType( DataSourceObject.Type.webService );
          ds.m_dataSourceRef = ( ( Element ) nextChild ).getAttribute( "dataSourceRef" );

          // A connection is registered under "wsdl.<ref>" only for a non-empty reference that is
          // not the text "null".
          if( ds.m_dataSourceRef != null && ds.m_dataSourceRef.length() > 0 && !ds.m_dataSourceRef.equals( "null" ) )
            createDataSourceConnection( ds.getDataSourceRef(), "wsdl" );

          String complex = childE2.getAttribute( "complex" );

          // Only the exact text "true" makes the call complex, and every other value stores
          // "false".
          if( complex != null && !complex.equals( "" ) && complex.equals( "true" ) )
          {
            ds.setParameter( "complex", "true" );
          }
          else
          {
            ds.setParameter( "complex", "false" );
          }

          // Optional settings are copied only when non-blank and not the literal "null", so absent
          // ones leave no parameter at all.
          String security = childE2.getAttribute( "security" );
          if( security != null && !security.trim().isEmpty() && !security.equals( "null" ) )
            ds.setParameter( "security", security );

          String option = childE2.getAttribute( "option" );
          if( option != null && !option.trim().isEmpty() && !option.equals( "null" ) )
            ds.setParameter( "option", option );

          String timeout = childE2.getAttribute( "timeout" );
          if( timeout != null && !timeout.trim().isEmpty() && !timeout.equals( "null" ) )
            ds.setParameter( "timeout", timeout );

          String user = childE2.getAttribute( "username" );
          if( user != null && !user.trim().isEmpty() && !user.equals( "null" ) )
            ds.setParameter( "username", user );

          String encPass = childE2.getAttribute( "password" );
          if( ( encPass != null ) && !encPass.trim().isEmpty() && !encPass.equals( "null" ) )
          {
            // The stored password is decrypted by SecurityHandler before use. In unit-test mode no
            // password parameter is set.
            if( !m_dc.getDataModelProps().isMUnitTestCase() )
              ds.setParameter( "password", SecurityHandler.getHandler().decrypt( encPass ) );
          }

          String operation = childE2.getAttribute( "operation" );
          // operation is required. A missing one throws, which stops the remaining data sets and
          // is logged by templateParser.
          if( operation == null || ( operation.equals( "" ) ) )
            throw new XDOException( "Error : Missing or invalid Webservice Operation..." );
          else
            ds.setParameter( "operation", operation );

          String service = childE2.getAttribute( "service" );
          if( service != null && !service.equals( "" ) && !service.equals( "null" ) )
            ds.setParameter( "service", service );

          String xpath = childE2.getAttribute( "xpath" );
          if( xpath != null && !xpath.equals( "" ) && !xpath.equals( "null" ) )
            ds.setParameter( "xpath", xpath );

          String authType = childE2.getAttribute( "authType" );
          if( authType != null && !authType.trim().isEmpty() && !authType.equals( "null" ) )
          {
            ds.setParameter( "authType", authType );
          }

          // Scans the webService element's children. wsdl supplies the URL from its first child
          // node, and soapRequest is turned back into an XML string.
          NodeList nl = childE2.getChildNodes();
          for( j = 0; j < nl.getLength(); j++ )
          {
            XMLNode wsdlChild = ( XMLNode ) nl.item( j );
            String httpTag = ParserUtil.getNodeText( wsdlChild );
            if( httpTag.equals( "wsdl" ) )
            {
              String wsdlURL = wsdlChild.getChildNodes().item( 0 ).getNodeValue();
              if( wsdlURL == null )
                throw new XDOException( "Error : Missing or invalid WSDL URL...." );
              else
                ds.setParameter( "wsdl", wsdlURL );
            }
            if( httpTag.equals( "soapRequest" ) )
            {
              String soapmsg = DEUtil.XmlNode2String( wsdlChild, "soapRequest" );
              Logger.log( "ModifiedSoapRequest:" + soapmsg, 1 );
              ds.setParameter( "soapRequest", soapmsg );
            }

          }

          // Adds XDO_USER_NAME and the input bindings to the call.
          parseWSInputs( ds, ( XMLElement ) child );
          m_dc.getDataSources().add( ds );
          ds.setType( type );
          // In unit-test mode the data source is also exposed on the context object under "ws".
          if( m_dc.getDataModelProps().isMUnitTestCase() )
          {
            m_dc.getContextObject().put( "ws", ds );
          }
        }
        else if( "http".equalsIgnoreCase( childTagName ) )
        {
          int j;
          Element childEl = ( Element ) child;
          Element childE2 = ( Element ) nextChild;
          DataSource ds = new DataSource( childEl.getAttribute( "name" ) );
          ds.setDataSourceType( DataSourceObject.Type.http );
          // Every http data set gets an XDO_USER_NAME bind before its declared inputs.
          addDataSetParameter( ds, "XDO_USER_NAME", "XDO_USER_NAME" );
          ds.m_dataSourceRef = ( ( Element ) nextChild ).getAttribute( "dataSourceRef" );
          
          // Registers "http.<ref>" only for a usable reference.
          if( ds.m_dataSourceRef != null && ds.m_dataSourceRef.length() > 0 && !ds.m_dataSourceRef.equals( "null" ) )
            createDataSourceConnection( ds.getDataSourceRef(), "http" );

          // expressionPath comes from the dataSet element, and is "" when absent.
          ds.setParameter( "expressionPath", childEl.getAttribute( "expressionPath" ) );
          NodeList nl = childE2.getChildNodes();

          for( j = 0; j < nl.getLength(); j++ )
          {
            XMLNode httpChild = ( XMLNode ) nl.item( j );
            String httpTag = ParserUtil.getNodeText( httpChild );
            if( httpTag.equals( "url" ) )
            {
              String httpURL = httpChild.getChildNodes().item( 0 ).getNodeValue();
              if( httpURL == null )
                throw new XDOException( "Error : Missing or invalid HTTP/FILE Url..." );
              else
                ds.setParameter( "url", httpURL.trim() );
              
                // realm, username and password are read from the url element, and the method comes
                // from the http element, stored under "http".
                String realm = ((XMLElement) httpChild).getAttribute( "realm" );
                String username = ((XMLElement) httpChild).getAttribute( "username" );
                String passwd = ((XMLElement) httpChild).getAttribute( "password" );
                String method = childE2.getAttribute( "method" );

                ds.setParameter( "realm", realm );
                ds.setParameter( "username", username );
                // A blank or "null" password is stored as null. A real one is decrypted, except in
                // unit-test mode where it is left unset.
                if( passwd == null || passwd.trim().isEmpty() || passwd.equals( "null" ) )
                {
                  ds.setParameter( "password", null );
                }
                else
                {
                  if( !m_dc.getDataModelProps().isMUnitTestCase() )
                    ds.setParameter( "password", SecurityHandler.getHandler().decrypt( passwd ) );

                }
                ds.setParameter( "http", method );
                if( m_dc.getDataModelProps().isMUnitTestCase() )
                {
                  m_dc.getContextObject().put( "http", ds );
                }
              } 
              else if( httpTag.equals( "proxyhost" ) )
              {
                // Proxy host, proxy port and timeout are each the trimmed value of the element's
                // first child node, and are skipped when that value is null.
                String proxyHost = httpChild.getChildNodes().item( 0 ).getNodeValue();
                if( proxyHost != null )
                  ds.setParameter( "host", proxyHost.trim() );
              }
              else if( httpTag.equals( "proxyport" ) )
              {
                String proxyPort = httpChild.getChildNodes().item( 0 ).getNodeValue();
                if( proxyPort != null )
                  ds.setParameter( "port", proxyPort.trim() );
              }
              else if( httpTag.equals( "http-timeout" ) )
              {
                String timeout = httpChild.getChildNodes().item( 0 ).getNodeValue();
                if( timeout != null )
                  ds.setParameter( "timeout", timeout.trim() );
              }
          }

          // Declared input elements on the dataSet become bind parameters after the fixed
          // XDO_USER_NAME one.
          parseInputParameters( ds, ( XMLElement ) child );
          m_dc.getDataSources().add( ds );
          ds.setType( type );
          }
        else if( "file".equalsIgnoreCase( childTagName ) )
        {

          Element childEl = ( Element ) child;
          Element childE2 = ( Element ) nextChild;
          DataSource ds = new DataSource( childEl.getAttribute( "name" ) );

          ds.setDataSourceType( DataSourceObject.Type.file );
          ds.setParameter( "expressionPath", childEl.getAttribute( "expressionPath" ) );
          
          // The file name is the value of the file element's first child node.
          String fileName = childE2.getChildNodes().item( 0 ).getNodeValue();
          
          ds.setParameter( "file", fileName.trim() );
          ds.m_dataSourceRef = ( ( Element ) nextChild ).getAttribute( "dataSourceRef" );

          // Local and dropbox sources get a connection per file and data set. For ref "xdo:local",
          // file "a.xml" and name "DS1", the name is "xdo:local.a.xml-DS1", stored under key
          // "file.xdo:local.a.xml-DS1".
          if( "xdo:local".equals( ds.m_dataSourceRef ) || "xdo:dropbox".equals( ds.m_dataSourceRef ) )
          {
            // create unique connection concatenating name
            String conName = ds.getDataSourceRef() + '.' + fileName + "-" + ds.getName();
            createDataSourceConnection( conName, "file", ds.m_dataSourceRef );
          }
          else
          {
            // Any other reference shares "file.<ref>" with other data sets naming it.
            createDataSourceConnection( ds.getDataSourceRef(), "file" );
          }

          m_dc.getDataSources().add( ds );
          
          ds.setType( type );
        }
        else if( "excel".equalsIgnoreCase( childTagName ) )
        {

          DataSource ds = new DataSource( ( ( Element ) child ).getAttribute( "name" ) );

          ds.setDataSourceType( DataSourceObject.Type.excel );
          ds.m_dataSourceRef = ( ( Element ) nextChild ).getAttribute( "dataSourceRef" );
          
          // timezone and start_rownum are copied only when present and non-empty.
          if( ( ( Element ) nextChild ).getAttribute( "timezone" ) != null && !( (Element) nextChild ).getAttribute( "timezone" ).isEmpty() )
            ds.setParameter( "timezone", ( (Element) nextChild ).getAttribute( "timezone" ) );
          
          if( ( ( Element ) nextChild ).getAttribute( "start_rownum" ) != null && !( (Element) nextChild ).getAttribute( "start_rownum" ).isEmpty() )
            ds.setParameter( "start_rownum", ( (Element) nextChild ).getAttribute( "start_rownum" ) );
          
          NodeList nl = nextChild.getChildNodes();

          // sheetName, tableName and file children fill ExcelSheet, ExcelTable and ExcelFile, each
          // trimmed. The ExcelFile value feeds the per-file connection name below.
          for( int j = 0; j < nl.getLength(); j++ )
          {
            XMLNode excelChild = ( XMLNode ) nl.item( j );
            String excelTag = ParserUtil.getNodeText( excelChild );
            if( excelTag.equals( "sheetName" ) )
            {
              ds.setParameter( "ExcelSheet", excelChild.getText().trim() );
            }
            else if( excelTag.equals( "tableName" ) )
            {
              ds.setParameter( "ExcelTable", excelChild.getText().trim() );
            }
            else if( excelTag.equals( "file" ) )
            {
              ds.setParameter( "ExcelFile", excelChild.getText().trim() );
            }
          }
          
          // Same per-file naming as the file branch, but the file part comes from the ExcelFile
          // parameter. It is null in the name when no file child exists.
          if( "xdo:local".equals( ds.m_dataSourceRef ) || "xdo:dropbox".equals( ds.m_dataSourceRef ) )
          {
            // create unique connection concatenating name
            String conName = ds.getDataSourceRef() + '.' + ds.getParameter( "ExcelFile" ) + "-" + ds.getName();
            createDataSourceConnection( conName, "excel", ds.m_dataSourceRef );
          }
          else
          {
            createDataSourceConnection( ds.getDataSourceRef(), "excel" );
          }

          parseInputParameters( ds, ( XMLElement ) child );
          m_dc.getDataSources().add( ds );
          ds.setType( type );

        }
        else if( "ldap".equalsIgnoreCase( childTagName ) )
        {

          Element childEl = ( Element ) child;
          DataSource ds = new DataSource( childEl.getAttribute( "name" ) );

          ds.setDataSourceType( DataSourceObject.Type.ldap );
          ds.m_dataSourceRef = ( ( Element ) nextChild ).getAttribute( "dataSourceRef" );

          // Registers "ldap.<ref>". An empty reference registers nothing.
          createDataSourceConnection( ds.getDataSourceRef(), "ldap" );

          NodeList nl = nextChild.getChildNodes();

          for( int j = 0; j < nl.getLength(); j++ )
          {

            XMLNode ldapChild = ( XMLNode ) nl.item( j );
            String ldapTag = ParserUtil.getNodeText( ldapChild );

            // querySelect becomes queryAttributes. queryFilter is stored both as a parameter and
            // as the query text, and searchBase is copied, all trimmed.
            if( ldapTag.equals( "querySelect" ) )
            {
              ds.setParameter( "queryAttributes", ldapChild.getText().trim() );
            }
            else if( ldapTag.equals( "queryFilter" ) )
            {
              ds.setParameter( "queryFilter", ldapChild.getText().trim() );
              ds.setSQLQuery( ldapChild.getText().trim() );
            }
            else if( ldapTag.equals( "searchBase" ) )
            {
              ds.setParameter( "searchBase", ldapChild.getText().trim() );
            }
          }

          parseInputParameters( ds, ( XMLElement ) child );
          m_dc.getDataSources().add( ds );
          ds.setType( type );

        }
        else if( "olap".equalsIgnoreCase( childTagName ) )
        {

          DataSource ds = new DataSource( ( ( Element ) child ).getAttribute( "name" ) );
          ds.setDataSourceType( DataSourceObject.Type.olap );
          ds.m_dataSourceRef = ( ( Element ) nextChild ).getAttribute( "dataSourceRef" );
          // The alias joins the name and the reference: name "Sales" with ref "Cube1" gives key
          // "olap.SalesCube1", so each olap data set has its own connection entry.
          String alias = ds.getName().concat( ds.getDataSourceRef() );

          createDataSourceConnection( ds.getDataSourceRef(), "olap", alias );

          // The OLAP query is the trimmed text of the whole dataSet element.
          ds.setParameter( "olapQuery", child.getText().trim() );
          m_dc.getDataSources().add( ds );
          ds.setType( type );
        }
        else if( "viewObject".equalsIgnoreCase( childTagName ) )
        {

          DataSource ds = new DataSource( ( ( Element ) child ).getAttribute( "name" ) );
          ds.setDataSourceType( DataSourceObject.Type.viewObject );

          String voname = ( ( Element ) nextChild ).getAttribute( "name" );
          String lazyLoad = ( ( Element ) nextChild ).getAttribute( "lazy_load" );
          String sqlExecution = ( ( Element ) nextChild ).getAttribute( "sql_execution" );
          String directStream = ( ( Element ) nextChild ).getAttribute( "direct_stream" );

          //Always set the direct stream to be true if it is not sql execution
          if( !sqlExecution.equalsIgnoreCase( "true" ) )
          {
            directStream = "true";
          }

          String wstimeout = ( ( Element ) nextChild ).getAttribute( "webservice_timeout" );
          // View objects always rely on the default data source, so the end-of-parse check in
          // templateParser applies.
          m_isConnectionRequired = true;

          ds.setParameter( "vo_name", voname );
          ds.setParameter( "lazy_load", Boolean.valueOf( lazyLoad ) );

          ds.setParameter( "sql_execution", Boolean.valueOf( sqlExecution ) );

          ds.setParameter( "direct_stream", Boolean.valueOf( directStream ) );

          //lazy load is always turned off
          ds.setParameter( "lazy_load", Boolean.valueOf( false ) );
          // The context flag is only ever switched on here and never switched off by a later view
          // object.
          if( Boolean.valueOf( directStream ) )
          {
            m_dc.setM_isVoDirectStream( Boolean.valueOf( directStream ) );
          }

          if( wstimeout != null && !wstimeout.equals( "" ) && !wstimeout.equals( "null" ) )
          {
            ds.setParameter( "webservice_timeout", wstimeout );
          }

          // The subtype is set before the children are scanned. This decides whether provider or
          // appModule supplies the connection reference.
          if( ( ( Element ) nextChild ).getAttribute( "type" ) != null && ( ( Element ) nextChild ).getAttribute( "type" ).equals( "ws" ) )
          {
            ds.setDataSourceSubType( DataSourceObject.Type.webService );
          }

          NodeList nl = nextChild.getChildNodes();
          for( int j = 0; j < nl.getLength(); j++ )
          {
            XMLNode voChild = ( XMLNode ) nl.item( j );
            String voTag = ParserUtil.getNodeText( voChild );
            if( voTag.equals( "provider" ) )
            {
              ds.setParameter( "provider", ( ( Element ) voChild ).getAttribute( "name" ) );
              // A provider child adds three fixed binds named after themselves, whose values are
              // filled in at run time.
              addDataSetParameter( ds, "XDO_USER_NAME", "XDO_USER_NAME" );
              addDataSetParameter( ds, "FUSION_SECURITY_ENABLED", "FUSION_SECURITY_ENABLED" );
              addDataSetParameter( ds, "FUSION_ESS_APPLSESSION_ID", "FUSION_ESS_APPLSESSION_ID" );
              // For web-service view objects the provider name is the reference, registered as
              // "viewObject.<provider>". Otherwise the appModule name is used below.
              if( ds.getDataSourceSubType() == DataSourceObject.Type.webService )
              {
                ds.m_dataSourceRef = ( ( Element ) voChild ).getAttribute( "name" );
                createDataSourceConnection( ds.getDataSourceRef(), "viewObject" );
              }
            }
            else if( voTag.equals( "appModule" ) )
            {
              ds.setParameter( "appModule", ( ( Element ) voChild ).getAttribute( "name" ) );
              if( ds.getDataSourceSubType() != DataSourceObject.Type.webService )
              {
                ds.m_dataSourceRef = ( ( Element ) voChild ).getAttribute( "name" );
                createDataSourceConnection( ds.getDataSourceRef(), "viewObject" );
              }
            }
          }

          parseInputParameters( ds, ( XMLElement ) child );
          m_dc.getDataSources().add( ds );
          ds.setType( type );
        }
        else if( "qas".equalsIgnoreCase( childTagName ) )
        {

          DataSource ds = new DataSource( ( ( Element ) child ).getAttribute( "name" ) );
          ds.setDataSourceType( DataSourceObject.Type.QasQuery );
          // The reference is fixed, not read from the XML, so every qas data set shares one
          // connection.
          ds.m_dataSourceRef = DataModelParser.XDO_QASConnection;
          createDataSourceConnection( ds.getDataSourceRef(), "QasQuery" );

          NodeList nl = nextChild.getChildNodes();

          for( int j = 0; j < nl.getLength(); j++ )
          {

            XMLNode qasChild = ( XMLNode ) nl.item( j );
            String qasTag = ParserUtil.getNodeText( qasChild );

            // queryName, isConnectedQuery and ownerType become QasName, QasConnectedQuery and
            // QasOwnerType, each trimmed.
            if( qasTag.equals( "queryName" ) )
            {
              ds.setParameter( "QasName", qasChild.getText().trim() );
            }
            else if( qasTag.equals( "isConnectedQuery" ) )
            {
              ds.setParameter( "QasConnectedQuery", qasChild.getText().trim() );
            }
            else if( qasTag.equals( "ownerType" ) )
            {
              ds.setParameter( "QasOwnerType", qasChild.getText().trim() );
            }
          }

          parseInputParameters( ds, ( XMLElement ) child );
          m_dc.getDataSources().add( ds );
          ds.setType( type );
        }
        else if( "custom".equalsIgnoreCase( childTagName ) )
        {

          Element childEl = ( Element ) child;
          Element childE2 = ( Element ) nextChild;

          DataSource ds = new DataSource( childEl.getAttribute( "name" ) );
          ds.setDataSourceType( DataSourceObject.Type.custom );

          // The class attribute names the implementation. No connection is registered for custom
          // sources.
          ds.setParameter( "class", childE2.getAttribute( "class" ) );

          parseInputParameters( ds, ( XMLElement ) child );
          m_dc.getDataSources().add( ds );
          ds.setType( type );
        }

        else if( "answer".equalsIgnoreCase( childTagName ) )
        {

          DataSource ds = new DataSource( ( ( Element ) child ).getAttribute( "name" ) );
          ds.setDataSourceType( DataSourceObject.Type.answer );
          // The reference is the tag text itself, so every answer data set uses the key
          // "answer.answer".
          ds.m_dataSourceRef = childTagName;
          createDataSourceConnection( ds.getDataSourceRef(), "answer" );

          NodeList nl = nextChild.getChildNodes();
          String sawReportPath = null;
          for( int j = 0; j < nl.getLength(); j++ )
          {
            XMLNode sawChild = ( XMLNode ) nl.item( j );
            String child1 = ParserUtil.getNodeText( sawChild );
            if( child1.equals( "reportPath" ) )
            {
              // reportPath is the first child node's value. It stays null when no reportPath child
              // exists.
              sawReportPath = sawChild.getChildNodes().item( 0 ).getNodeValue();
              ds.setParameter( "answer", sawReportPath );
            }
          }

          String[] s = new String[2];
          s[0] = ds.getName();
          s[1] = sawReportPath;

          // Stores {data set name, report path} in the session context under "saw-report-detail".
          DataModelSessionContext.put( "saw-report-detail", s );
          m_dc.getDataSources().add( ds );
          ds.setType( type );
        }

        else if( "dss".equalsIgnoreCase( childTagName ) )
        {
          DataSource ds = new DataSource( ( ( Element ) child ).getAttribute( "name" ) );
          ds.setDataSourceType( DataSourceObject.Type.dss );
          // Like answer, the reference is the tag, giving the shared key "dss.dss".
          ds.m_dataSourceRef = childTagName;

          createDataSourceConnection( ds.getDataSourceRef(), "dss" );

          NodeList nl = nextChild.getChildNodes();
          String dssName = null;
          for( int j = 0; j < nl.getLength(); j++ )
          {
            XMLNode dvChild = ( XMLNode ) nl.item( j );
            String child1 = ParserUtil.getNodeText( dvChild );
            if( child1.equals( "dssName" ) )
            {
              dssName = dvChild.getChildNodes().item( 0 ).getNodeValue();
              ds.setParameter( "dssName", dssName );
            }
            else if( child1.equals( "dssProperty" ) )
            {
              // namespace, owner-guid and dss-type come from the dssProperty element's attributes,
              // and are copied only when non-empty.
              if( ( (XMLElement) dvChild ).getAttribute( "namespace" ) != null && !( (XMLElement) dvChild ).getAttribute( "namespace" ).isEmpty() )
                ds.setParameter( "namespace", ( (XMLElement) dvChild ).getAttribute( "namespace" ) );
              if( ( (XMLElement) dvChild ).getAttribute( "owner-guid" ) != null && !( (XMLElement) dvChild ).getAttribute( "owner-guid" ).isEmpty() )
                ds.setParameter( "owner-guid", ( (XMLElement) dvChild ).getAttribute( "owner-guid" ) );
              if( ( (XMLElement) dvChild ).getAttribute( "dss-type" ) != null && !( (XMLElement) dvChild ).getAttribute( "dss-type" ).isEmpty() )
                ds.setParameter( "dss-type", ( (XMLElement) dvChild ).getAttribute( "dss-type" ) );
            }
          }
          String[] s = new String[2];
          s[0] = ds.getName();
          s[1] = dssName;
          parseInputParameters( ds, ( XMLElement ) child );
          m_dc.getDataSources().add( ds );
          ds.setType( type );
        }
        
        else if( "endeca".equalsIgnoreCase( childTagName ) )
        {
          Element eChild = ( Element ) nextChild;
          DataSource ds = new DataSource( ( ( Element ) child ).getAttribute( "name" ) );
          ds.setDataSourceType( DataSourceObject.Type.endeca );
          ds.m_dataSourceRef = childTagName;
          // A non-empty schema attribute becomes the dataStoreName parameter, and the key is
          // "endeca.endeca".
          if( eChild.getAttribute( "schema" ) != null && !eChild.getAttribute( "schema" ).equals( "" ) )
          {
            ds.setParameter( "dataStoreName", eChild.getAttribute( "schema" ) );
          }
          createDataSourceConnection( ds.getDataSourceRef(), "endeca" );
          ds.setSQLQuery( child.getText() );
          ds.setType( type );
          m_dc.getDataSources().add( ds );
        }
         
        else if( "csv".equalsIgnoreCase( childTagName ) )
        {

          Element childEl = ( Element ) child;
          Element childE2 = ( Element ) nextChild;
          DataSource ds = new DataSource( childEl.getAttribute( "name" ) );

          ds.setDataSourceType( DataSourceObject.Type.csv );
          ds.setParameter( "delimiter", childE2.getAttribute( "delimiter" ) );
          ds.setParameter( "header", childE2.getAttribute( "header" ) );

          // The file name is the first node value inside the csv element's first child.
          String fileName = ParserUtil.getFirstChild( childE2 ).getChildNodes().item( 0 ).getNodeValue();
          
          ds.setParameter( "CsvFile", fileName.trim() );
          ds.m_dataSourceRef = ( ( Element ) nextChild ).getAttribute( "dataSourceRef" );

          if( "xdo:local".equals( ds.m_dataSourceRef ) || "xdo:dropbox".equals( ds.m_dataSourceRef ) )
          {
            // create unique connection concatenating name
            String conName = ds.getDataSourceRef() + '.' + fileName + "-" + ds.getName();
            createDataSourceConnection( conName, "csv", ds.m_dataSourceRef );
          }
          else
          {
            createDataSourceConnection( ds.getDataSourceRef(), "csv" );
          }
          
          m_dc.getDataSources().add( ds );
          ds.setType( type );
        }
        
        else if( "ucm".equalsIgnoreCase( childTagName ) )
        {
         
          Element childEl = ( Element ) child;
          Element childE2 = ( Element ) nextChild;
          DataSource ds = new DataSource( childEl.getAttribute( "name" ) );
          
          ds.setDataSourceType( DataSourceObject.Type.ucm );
          ds.setParameter( "ucmDocumentID", childE2.getAttribute( "ucmDocumentID" ) );
          ds.setParameter( "contentType", childE2.getAttribute( "contentType" ) );
          ds.m_dataSourceRef=((Element)nextChild).getAttribute("dataSourceRef");
          // Registers "ucm.<ref>". ucmDocumentID and contentType are copied as read, "" when
          // absent.
          createDataSourceConnection(ds.getDataSourceRef(), "ucm");
          m_dc.getDataSources().add(ds);
          ds.setType(type);
        }
        

      }// if
      else if( tag.equalsIgnoreCase( "link" ) )
      {
        // Note that the parentGroup attribute feeds setParentQuery.
        XMLElement childEl = ( XMLElement ) child;
        QueryLink link = new QueryLink();
        link.setParentQuery( childEl.getAttribute( "parentGroup" ) );
        link.setParentColumn( childEl.getAttribute( "parentColumn" ) );
        link.setChildQuery( childEl.getAttribute( "childQuery" ) );
        link.setChildColumn( childEl.getAttribute( "childColumn" ) );
        link.setCondition( childEl.getAttribute( "condition" ) );
        // childColumnAlias is set only when non-blank and not "null" in any case.
        if( childEl.getAttribute( "childColumnAlias" ) != null && !childEl.getAttribute( "childColumnAlias" ).trim().isEmpty()
            && !childEl.getAttribute( "childColumnAlias" ).equalsIgnoreCase( "null" ) )
          link.setChildColumnAlias( childEl.getAttribute( "childColumnAlias" ) );
        link.setName( childEl.getAttribute( "name" ) );
        m_dc.getLinks().add( link );
      }
    }

    // Resolve links between the data sets
    if( !m_dc.getLinks().isEmpty() )
    {
      // Runs only after all data sets and links are collected, so a link may name a data set that
      // appears after it in the XML.
      LinkUtil.addRelatedLink( m_dc.getLinks(), m_dc.getDataSources() );
    }
    for( Iterator it = m_dc.getDataSources().iterator(); it.hasNext(); )
    {
      DataSource ds = ( DataSource ) it.next();
      // Each data source is also indexed by its upper-cased name, so "sales" is found under
      // "SALES".
      m_dc.getObjects().put( ds.getName().toUpperCase(), ds );
    }

  }

  /**
   * Unlike parameterParser, this registers only the upper-cased NAME key, not PARAM.NAME, and does
   * not update the session context. m_dc must already be set.
   */
  public void setParameter( Parameter parameter )
  {
    m_dc.getParameters().add( parameter );
    m_dc.getAttributes().put( parameter.getName().toUpperCase(), parameter );
  }

  private void datasetMergerParser( Element pElement ) throws XDOException
  {

    // A non-empty uniqueRowName replaces the default row tag through the "rowtagchange" property.
    String uniqueRowValue = pElement.getAttribute( "uniqueRowName" );
    if( uniqueRowValue != null && uniqueRowValue.length() > 0 )// changing default 'row' to uniqueRowName
    {
      m_dc.getDataModelProps().setProperty( "rowtagchange", uniqueRowValue );
    }

    if( pElement.getElementsByTagName( "nodeList" ) != null )
    {
      // getElementsByTagName searches the whole subtree, so nested nodeList elements are counted
      // too, not just direct children.
      m_numNodeList = pElement.getElementsByTagName( "nodeList" ).getLength();
    }

    int numchd = ParserUtil.getNodeNumChildren( ( XMLNode ) pElement );
    NodeList children = pElement.getChildNodes();

    for( int i = 0; i < numchd; i++ )
    {

      XMLNode child = ( XMLNode ) children.item( i );
      String tag = ParserUtil.getNodeText( child );

      if( tag.equalsIgnoreCase( "nodeList" ) )
      {
        Element el = ( Element ) child;
        // Each nodeList becomes a {name, select, retainXmlTags} triple. A missing attribute gives
        // "", not null.
        String[] dataSet = new String[3];
        dataSet[0] = el.getAttribute( "name" );
        dataSet[1] = el.getAttribute( "select" );
        dataSet[2] = el.getAttribute( "retainXmlTags" );

        // A DATA-STRUCTURE nodeList, matched in any case, carries the group structure. Each
        // dataStructure child is parsed and turns on order-by derivation.
        if( dataSet[0].equalsIgnoreCase( "DATA-STRUCTURE" ) )
        {
          NodeList nl = el.getChildNodes();
          for( int j = 0; j < nl.getLength(); j++ )
          {
            if( ParserUtil.getNodeText( ( XMLNode ) nl.item( j ) ).equals( "dataStructure" ) )
            {
              mIncludeStructure = true;
              dataStructureParser( ( Element ) nl.item( j ) );
            }
          }
        }
        // Triples with an empty name are not merged, so they never reach the merged data set list.
        if( dataSet[0] != null && dataSet[0].length() > 0 )
          m_dc.getMergedDataSet().addElement( dataSet );
      }
    }
  }

  /**
   * Turns eventTrigger children into Groovy or database triggers with before-data or after-report
   * timing. It extracts their bind variables and appends them to the context's trigger list.
   */
  private void triggerParser( Element tElement ) throws XDOException
  {
    Logger.log( "Inside triggerParser...", 1 );

    String sourceValue = null;
    int numchd = ParserUtil.getNodeNumChildren( ( XMLNode ) tElement );
    NodeList tchildren = tElement.getChildNodes();

    for( int i = 0; i < numchd; i++ )
    {
      XMLNode tchild = ( XMLNode ) tchildren.item( i );
      String tag = ParserUtil.getNodeText( tchild );
      if( "eventTrigger".equalsIgnoreCase( tag ) )
      {
        Element el = ( Element ) tchild;
        String name = el.getAttribute( "name" );
        String type = el.getAttribute( "type" );
        // schedule-evt triggers are skipped
        if( type != null && !type.equalsIgnoreCase( "schedule-evt" ) )
        {
          String language = el.getAttribute( "language" );
          DataTrigger trigger = null;
          m_isConnectionRequired = true;
          if( "GROOVY".equalsIgnoreCase( language ) )
          {
            // The position is appended to keep names distinct: "t1" at position 2 becomes "t12".
            trigger = new GroovyTriggerEvent( name + i, DataTrigger.GROOVY_EVENT );
          }
          else
          {
            trigger = new DBTriggerEvent( name + i, DataTrigger.DATABASE_EVENT );
          }

          if( type.equalsIgnoreCase( "before-data" ) )
          {
            // Only "before-data" in any case gives before-report timing, and every other value
            // gives after-report.
            trigger.setType( DataTrigger.BEFORR_REPORT );
          }
          else
          {
            trigger.setType( DataTrigger.AFTER_REPORT );
          }

          // Reset for each trigger so one without a source does not inherit the previous trigger's
          // code.
          sourceValue = null;
          NodeList ttchildren = tchild.getChildNodes();
          int numchd1 = ParserUtil.getNodeNumChildren( tchild );

          for( int j = 0; j < numchd1; j++ )
          {
            XMLNode ttchild = ( XMLNode ) ttchildren.item( j );
            String stag = ParserUtil.getNodeText( ttchild );
            if( stag.equalsIgnoreCase( "source" ) && ttchild.hasChildNodes() )
            {
              // If several source children have content, the last one wins.
              sourceValue = ttchild.getChildNodes().item( 0 ).getNodeValue();
            }

          }

          if( "GROOVY".equalsIgnoreCase( language ) )
          {
            // Groovy triggers need the shared "Groovy.Groovy" connection and keep their source as
            // written.
            createDataSourceConnection( "Groovy", "Groovy" );
            trigger.setTriggerCode( sourceValue );
            m_dh.extractBindVariables( trigger, null );
          }
          else
          {
            // Database trigger code is wrapped by PlsqlFunctionCall.constructGroupFilterCode
            // before its bind variables are extracted.
            trigger.setTriggerCode( PlsqlFunctionCall.constructGroupFilterCode( sourceValue ) );
            m_dh.extractBindVariables( trigger, null );
          }
          m_dc.getTriggersList().add( trigger );
          // The count is refreshed after each add, so it always equals the list size.
          m_dc.m_dmd.setTriggerCount( m_dc.getTriggersList().size() );
        }
      }
    }

  }

  /**
   * Each input child becomes a bind whose source and value are the trimmed value attribute.
   * ignoreIfNull is true only for "true" in any case, so an absent attribute, read as "", gives
   * false.
   */
  private void parseInputParameters( DataSource ds, XMLElement params )
  {
    int numchd = ParserUtil.getNodeNumChildren( params );
    NodeList children = params.getChildNodes();
    String name;
    String value;
    boolean ignoreIfNull;

    for( int i = 0; i < numchd; i++ )
    {
      XMLNode child = ( XMLNode ) children.item( i );
      String tag = ParserUtil.getNodeText( child );

      if( "input".equalsIgnoreCase( tag ) )
      {
        Element el = ( Element ) child;
        name = el.getAttribute( "name" ).trim();
        value = el.getAttribute( "value" ).trim();
        String ifNull = el.getAttribute( "ignoreIfNull" );
        
        ignoreIfNull = ifNull == null ? false : Boolean.valueOf( ifNull.trim() ).booleanValue();
        addDataSetParameter( ds, name, value, ignoreIfNull );
      }
    }
  }

  /**
   * Adds a bind parameter without setting ignoreIfNull.
   */
  private void addDataSetParameter( DataSource ds, String name, String value )
  {
    // The value serves as both source and value, and ignoreIfNull keeps whatever default InParam
    // has.
    InParam para = new InParam();
    para.setName( name );
    para.setSource( value );
    para.setValue( value );

    ds.setBindParameter( para );
  }

  private void addDataSetParameter( DataSource ds, String name, String value, boolean ifnull )
  {
    InParam para = new InParam();
    para.setName( name );
    para.setSource( value );
    para.setValue( value );
    // Same as the three-argument form, but with an explicit ignoreIfNull flag.
    para.setIgnoreIfNull( ifnull );

    ds.setBindParameter( para );
  }

  public void setProperties( Properties props )
  {
    // Forwards all properties to the context's data model properties, so m_dc must already be set.
    m_dc.getDataModelProps().setProperties( props );
  }

  private void writeOrderBy() throws SQLException, XDOException
  {

    // Does nothing when the structure yields no root group.
    DataGroup rootGroup = getRootGroup();

    if( rootGroup != null )
    {

      Iterator it = rootGroup.getChildComponent();
      while( it.hasNext() )
      {

        Object comp = it.next();
        if( comp instanceof DataGroup )
        {
          DataGroup dg = ( DataGroup ) comp;
          // Only groups with a parent start the recursive order-by pass.
          if( dg.getParent() != null )
          {
            setDataSourceOrderBy( dg );
          }
        }
      }
    }
  }

  /**
   * A group's data source is ordered by that group's sort columns when one of its child groups
   * uses the same DataSource object. The recursion then descends into every child. If G1 and its
   * child G2 both use Q, Q takes G1's columns. If G2's child G3 also uses Q, Q is then overwritten
   * with G2's columns.
   */
  private static void setDataSourceOrderBy( DataGroup dg )
  {

    Iterator it = dg.getGroupList();
    while( it.hasNext() )
    {

      DataGroup child = ( DataGroup ) it.next();
      if( child.getDataSource() == dg.getDataSource() )
      {
        dg.getDataSource().setDsOrderBy( getOrderByColumns( dg ) );
        dg.getDataSource().setOrderByFlag( true );
      }
      setDataSourceOrderBy( child );
    }
  }

  /**
   * Collects an OrderBy for each column with a non-zero sort order, in the group's column order,
   * keeping its source, sort order, index and element. Returns an empty vector when none are
   * sorted.
   */
  private static Vector getOrderByColumns( DataGroup dg )
  {
    Vector col = new Vector();
    for( Iterator iter = dg.getColumnElementList(); iter.hasNext(); )
    {
      DataElement de = ( DataElement ) iter.next();
      if( de.getSortOrder() != 0 )
      {
        String name = de.getColumnSource();
        OrderBy orderBy = new OrderBy( name, de.getSortOrder(), de.getColumnIndex() );
        orderBy.setMDataElement( de );
        col.addElement( orderBy );
      }
    }
    return col;
  }

  private void createDataSourceConnection( String name, String type )
  {
    // Uses the name as its own alias, so the key is "<type>.<name>".
    createDataSourceConnection( name, type, name );
  }

  private void createDataSourceConnection( String name, String type, String alias )
  {
    // A null or empty name registers nothing, which lets callers pass missing references
    // unchecked.
    if( name != null && name.length() > 0 )
    {
      ConnectionDataSource dsConnection = new ConnectionDataSource( name, type );
      // For local and dropbox the name already carries the file and data set, so the key is built
      // from the name. For example, "xdo:local.a.csv-D1" gives "csv.xdo:local.a.csv-D1".
      if( alias.equals( "xdo:local" ) || alias.equals( "xdo:dropbox" ) )
      {
        // connections for local and dropbox will always be type.name bcoz there can be different connections but with various filenames
        m_dc.getConnectionList().put( type +'.' + name, dsConnection );
      }
      else
      {
        m_dc.getConnectionList().put( type + '.' + alias, dsConnection );
      }
      // The connection mode comes from the data model properties when the connection is created.
      dsConnection.setConnectionMode( m_dc.getDataModelProps().mConnectionMode );
    }
  }

  /**
   * Returns true when any direct child of the parameter element is a viewObject. For each one it
   * stores {dataSourceRef or "DummyDataSourceRef" when empty, parameterVOName} under
   * "param-vo-detail".
   */
  private boolean voParameter(XMLNode node) {
        boolean flag = false;
        int numchd = ParserUtil.getNodeNumChildren( node );
        NodeList children = node.getChildNodes();
        for( int i = 0; i < numchd; i++ )
        {
          XMLNode child = ( XMLNode ) children.item( i );
          String value = null;
          String tag = ParserUtil.getNodeText( child );
          String includeInOutput = null;

        if (tag.equalsIgnoreCase("viewObject")) {
             flag = true; 
             Element el = (Element)child;
             String[] s = new String[2];
             s[0] = el.getAttribute( "dataSourceRef");
             if( s[0] == null ||  s[0].equals("") ) s[0] = "DummyDataSourceRef" ;
             s[1] = el.getAttribute( "parameterVOName");
             try {
               DataModelSessionContext.put( "param-vo-detail", s );
             } catch (Exception e) {
                e.printStackTrace();
             }
        }
      }
    return flag;
  }

  private void parseWSInputs( DataSource ds, XMLElement params )
  {
    // Web-service calls always get an XDO_USER_NAME bind before their declared inputs.
    addDataSetParameter( ds, "XDO_USER_NAME", "XDO_USER_NAME" );
    int numchd = ParserUtil.getNodeNumChildren( params );
    NodeList children = params.getChildNodes();
    
    for( int i = 0; i < numchd; i++ )
    {
      XMLNode child = ( XMLNode ) children.item( i );
      String tag = ParserUtil.getNodeText( child );

      if( "input".equalsIgnoreCase( tag ) )
      {
        Element el = ( Element ) child;
        String name = el.getAttribute( "name" ).trim();
        String value = el.getAttribute( "value" ).trim();

        if( value != null && value.length() > 0 && value.indexOf( "${" ) > -1 )
        {
          // The parameter name is the text between "${" and the first "}". For value "${P_DEPT}"
          // with an empty name, both the bind name and its source become "P_DEPT".
          String paramName = value.substring( value.indexOf( "${" ) + 2, value.indexOf( "}" ) );
          if( name != null && name.equals( "" ) )
            name = paramName;
          addDataSetParameter( ds, name, paramName );
        }
        else if( (value != null) && value.equals( "" ) )
        {
          if( name != null && !name.equals( "" ) )
          {
            // An empty value with a name adds a bind whose source and value are null.
            addDataSetParameter( ds, name, null );
          }
          // no parameter  passed. 
        }
        else if( value != null && !value.equals( "" ) && value.indexOf( "${" ) < 0 )
        { // hardcoded
          // A literal value with a name is bound as given. An input with neither a name nor "${"
          // adds nothing.
          if( name != null && !name.equals( "" ) )
          {
            addDataSetParameter( ds, name, value );
          }
        }
      }
    }
  }
  
    private void populateParameterDetails( XMLNode node ,Parameter p)
    {
       boolean flag = false;
       int numchd = ParserUtil.getNodeNumChildren( node );
       NodeList children = node.getChildNodes();
       for( int i = 0 ; i < numchd ; i++)
       {
          XMLNode child = (XMLNode)children.item(i);
          String tag = ParserUtil.getNodeText( child );
          // For input, select, date and pov children this copies the UI settings. The parameter
          // type is the lower-cased tag, so "Select" becomes "select". If several such children
          // exist, the last one wins.
          if (tag.equalsIgnoreCase("input") || tag.equalsIgnoreCase("select") || tag.equalsIgnoreCase("date") || tag.equalsIgnoreCase("pov")) 
          {
            Element el = ( Element ) child;
            p.setM_format(el.getAttribute( "format"));
            p.setM_all(Boolean.valueOf( el.getAttribute( "all") ) );
            if ( p.isM_all()  )
            {
              // allValue is read only when all is true, and gives true only for the exact text
              // "lov".
              p.setM_allValue( Boolean.valueOf( el.getAttribute( "allValue" ).equals( "lov" ) ) );
            }
            p.setM_refreshParameters( Boolean.valueOf( el.getAttribute( "refreshParameters" ) ) );
            p.setM_ignoreTimezone( Boolean.valueOf( el.getAttribute( "ignoreTimezone" ) ) );
            p.setM_multiple( Boolean.valueOf( el.getAttribute ( "multiple" ) ) );
            p.m_parameterType = tag.toLowerCase();
            p.m_valueSetName = attrOrNull( el, "valueSet" );
            p.m_minValue = attrOrNull( el, "minValue" );
            p.m_maxValue = attrOrNull( el, "maxValue" );
          }
          else if (tag.equalsIgnoreCase("search"))
          {
            // A search child sets the type "search" and keeps {name, value} pairs for the label
            // and value columns.
            Element el = ( Element ) child;
            p.m_parameterType = "search";
            p.m_valueSetName = attrOrNull( el, "valueSet" );
            p.m_labelColumn = searchColumn( el, "labelColumn" );
            p.m_valueColumn = searchColumn( el, "valueColumn" );
          }
        }
        return;
    }

    /**
     * Turns DOM's "" for a missing attribute into null, so an absent minValue is stored as null.
     */
    private static String attrOrNull( Element el, String name )
    {
      String v = el.getAttribute( name );
      return v == null || v.isEmpty() ? null : v;
    }

    // {name, value} of the search parameter's labelColumn or valueColumn child.
    private static String[] searchColumn( Element search, String tag )
    {
      // Takes the first matching element anywhere under search. When none exists it returns a
      // two-element array of nulls.
      NodeList l = search.getElementsByTagName( tag );
      if ( l.getLength() == 0 )
        return new String[2];
      Element c = ( Element ) l.item( 0 );
      return new String[] { c.getAttribute( "name" ), c.getAttribute( "value" ) };
    }
    
  /**
   * Has an empty body in this class, so dffs sections are ignored here.
   */
  protected void dffParser(Element dffs)
  {
  }

  /**
   * For each layout element, the name is the data set and each lexical child's id is the lexical,
   * with a leading '&' removed, so "&LEX_A" becomes "LEX_A". When m_dh reports a DFF lexical, the
   * data set is added to that lexical's list under its upper-cased id, and the list is created on
   * first use.
   */
  protected void layoutLexicalParser(Element layout)
  {
    if(layout == null)
      return;

    int numchd = ParserUtil.getNodeNumChildren( (XMLElement)layout );
    NodeList children = layout.getElementsByTagName("layout");
    String tag=null;

    for( int i = 0 ; i < numchd ; ++i)
    {
      XMLNode child = (XMLNode)children.item(i);
      tag = ParserUtil.getNodeText( child );
      String lex=null;
      String ds=null;
      if (tag.trim().equals("layout"))
      {
        ds = ((XMLElement)child).getAttribute("name");

        int numchd2 = ParserUtil.getNodeNumChildren( (XMLElement)child );
        NodeList flexElemts = ((Element)child).getChildNodes();


       for( int j = 0 ; j < numchd2 ; ++j)
       {
         XMLNode flexElemt = (XMLNode)flexElemts.item(j);
         tag = ParserUtil.getNodeText( flexElemt );
         if (tag.trim().equals("lexical") ) 
          {
            lex = ((XMLElement)flexElemt).getAttribute("id");
          }

          if ( !(lex == null || lex.trim().isEmpty())  && !( ds==null || ds.trim().isEmpty()) )
          {
              if(lex.trim().startsWith("&")) 
                lex = lex.trim().substring(1);
              if ( m_dh.isDFFLexical( lex ) )
              {
                if(!m_dc.getM_dffDataSourceMap().containsKey(lex.trim().toUpperCase()))
                {
                    List l = new ArrayList();
                    l.add(ds);
                    m_dc.getM_dffDataSourceMap().put(lex.trim().toUpperCase(), l); 
                }
                else
                {
                  m_dc.getM_dffDataSourceMap().get(lex.trim().toUpperCase()).add(ds);
                }
                
              }
          }

          // Cleared after each child, so a non-lexical child does not reuse the previous lexical
          // id.
          lex=null;
       }


      }
    }
  }

  /**
   * For each validation child, stores the first character of its text, or a space when the text is
   * empty, as the validation status. Each store replaces the last, so the final validation element
   * decides. For example, text "Y" gives 'Y'.
   */
  protected void validationsParser(Element pElement)
  {
    Logger.log("Inside validations Parser...", 1);
    int numchd = ParserUtil.getNodeNumChildren( ( XMLNode ) pElement);
    NodeList children = pElement.getChildNodes();
    char value = ' ';
    for( int i = 0; i < numchd; i++ )
    {
      XMLNode child = ( XMLNode ) children.item( i );
      value = ' ';
      String tag = ParserUtil.getNodeText( child );

      if( tag.equalsIgnoreCase( "validation" ) )
      {
        Element el = ( Element ) child;
        value = (el == null)?' ':((el.getTextContent() == null || el.getTextContent().isEmpty())?' ':el.getTextContent().charAt(0) );
        m_dc.setMDMValidationStatus(value);
      }
    }
  }

}

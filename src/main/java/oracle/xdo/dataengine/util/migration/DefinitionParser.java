/*
 * Defines the namespace URIs and the element and attribute name strings used when reading older
 * report, data source and security definition XML. It also defines a callback contract whose
 * parameters match SAX content handling. An implementation receives characters, startElement and
 * endElement for its own element, and startChild and endChild for nested ones. Because startChild
 * returns a DefinitionParser, a nested element can be handed to another implementation. What a
 * constant matches is its string value, and several constants share one value.
 */
package oracle.xdo.dataengine.util.migration;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Every field here is implicitly public, static and final, so implementing classes can use the
 * names unqualified.
 */
public interface DefinitionParser {
  /**
     Identifies XDO namespace URI. It is used for parsing 10g definition.
     (elements that are not same to constant XAPI shows below)
  */
  public static final String NAMESPACE_URI = "http://xmlns.oracle.com/xdo/servlet";

   /**
    * NAMESPACE_URI above and NAMESPACE_URI_XDO below hold the same string, so a check against
    * either accepts the same namespace. Only NAMESPACE_URI_XAPI differs.
    */
   public static final String ATTR_PARENT = "parent";

  /**
     Identifies XDO namespace URI. It is used for parsing 10g definition.
  */
  public static final String NAMESPACE_URI_XDO     = "http://xmlns.oracle.com/xdo/servlet";

  /** 
      Identifies XAPI namespace URI. It is also used for XDO data model.
  */
  public static final String NAMESPACE_URI_XAPI     = "http://xmlns.oracle.com/oxp/xapi/";

  /**
   * Report definition element names start here. ELEM_TYPE below has the same value as ATTR_TYPE,
   * so the name alone cannot tell whether an element or an attribute was meant.
   */
  public static final String ELEM_REPORT                     = "report";
  public static final String ELEM_DESCRIPTION                = "description";
  public static final String ELEM_TYPE                       = "type";
  public static final String ELEM_VARIABLE                   = "variable";
  public static final String ELEM_DATASETS                   = "dataSets";
  public static final String ELEM_DATASET                    = "dataSet";
  public static final String ELEM_DATASOURCEREF              = "dataSourceRef";
  public static final String ELEM_REFNAME                    = "refName";
  public static final String ELEM_PROCESS                    = "process";
  /**
   * The value is "processCommand", whatever the constant is called.
   */
  public static final String ELEM_PROCESSOMMAND              = "processCommand";
  public static final String ELEM_QUERY                      = "query";
  public static final String ELEM_QUERYCOMMAND               = "queryCommand";
  public static final String ELEM_SERIALIZE                  = "serialize";
  public static final String ELEM_REPORTPARAMETERS           = "reportParameters";
  public static final String ELEM_CHOOSE                     = "choose";
  public static final String ELEM_WHEN                       = "when";
  public static final String ELEM_OTHERWISE                  = "otherwise";
  public static final String ELEM_FOREACH                    = "forEach";
  public static final String ELEM_RENDERER                   = "renderer";
  /**
   * The value is spelled "layOut" with a capital O; String.equals would not match "layout".
   */
  public static final String ELEM_LAYOUT                     = "layOut";
  public static final String ELEM_REPORTPARAMETER            = "reportParameter";
  /**
   * ELEM_SELECT and ELEM_SELECT1 are separate names, and ATTR_SELECT further down repeats the
   * value "select".
   */
  public static final String ELEM_SELECT                     = "select";
  public static final String ELEM_SELECT1                    = "select1";
  public static final String ELEM_INPUT                      = "input";
  public static final String ELEM_CHOICES                    = "choices";
  public static final String ELEM_ITEM                       = "item";
  /**
   * ELEM_VALUE and ATTR_VALUE are both "value".
   */
  public static final String ELEM_VALUE                      = "value";
  public static final String ELEM_REQUEST                    = "request";
  public static final String ELEM_TEMPLATE                   = "template";
  public static final String ELEM_DOCUMENT                   = "document";
  public static final String ELEM_MERGE                      = "merge";
  public static final String ELEM_NODELIST                   = "nodeList";
  public static final String ELEM_DATA                       = "data";
  public static final String ELEM_TEMPLATES                  = "templates";
  public static final String ELEM_PROPERTY                   = "property";
  /**
   * The next four constants name the query kinds a data set can carry.
   */
  public static final String ELEM_SQLQUERY                   = "sqlQuery";
  public static final String ELEM_PLSQLQUERY                 = "plsqlQuery";
  public static final String ELEM_ADVANCEDQUERY              = "advancedQuery";
  public static final String ELEM_DATATEMPLATE               = "dataTemplate";
  public static final String ELEM_OUTPUT                     = "output";
  /**
   * The next four constants name the source kinds: SQL, PL/SQL, HTTP and web service.
   */
  public static final String ELEM_SQL                        = "sql";
  public static final String ELEM_PLSQL                      = "plsql";
  public static final String ELEM_HTTP                       = "http";
  public static final String ELEM_WEBSERVICE                 = "webService";
  public static final String ELEM_WSDL                       = "wsdl";
  /**
   * Attribute names start here; several repeat an element value, as noted where they occur.
   */
  public static final String ATTR_SECURITYMODEL              = "securityModel";
  /**
   * ATTR_PERMISSION has the same value as ELEM_PERMISSION.
   */
  public static final String ATTR_PERMISSION                 = "permission";
  public static final String ATTR_NAME                       = "name";
  public static final String ATTR_VALUE                      = "value";
  public static final String ATTR_CACHE                      = "cache";
  public static final String ATTR_TIMEOUT                    = "timeout";
  public static final String ATTR_DEFAULTVALUE               = "defaultValue";
  public static final String ATTR_TYPE                       = "type";
  public static final String ATTR_TEST                       = "test";
  public static final String ATTR_BIND                       = "bind";
  public static final String ATTR_LOCATION                   = "location";
  /**
   * "output-type" uses a hyphen, unlike the camel-case values around it.
   */
  public static final String ATTR_OUTPUTTYPE                 = "output-type";
  public static final String ATTR_TITLE                      = "title";
  public static final String ATTR_COLUMNS                    = "columns";
  public static final String ATTR_LOGO                       = "logo";
  public static final String ATTR_TOPFRAMEHEIGHT             = "topFrameHeight";
  public static final String ATTR_TARGET                     = "target";
  public static final String ATTR_SUBMITONCHANGE             = "submitOnChange";
  public static final String ATTR_SCOPE                      = "scope";
  public static final String ATTR_LABEL                      = "label";
  public static final String ATTR_SELECT                     = "select";
  public static final String ATTR_LOCALE                     = "locale";
  public static final String ATTR_URL                        = "url";
  public static final String ATTR_ISDEFAULT                  = "isDefault";
  /**
   * ATTR_DATASOURCEREF equals ELEM_DATASOURCEREF; both are "dataSourceRef".
   */
  public static final String ATTR_DATASOURCEREF              = "dataSourceRef";
  public static final String ATTR_DATATYPE                   = "dataType";
  public static final String ATTR_POSITION                   = "position";
  public static final String ATTR_METHOD                     = "method";
  public static final String ATTR_REALM                      = "realm";
  public static final String ATTR_OPERATION                  = "operation";
  public static final String ATTR_MULTIPLE                   = "multiple";
  public static final String ATTR_ALL                        = "all";
  public static final String ATTR_FORMAT                     = "format";
  /**
   * ATTR_OUTPUTFORMAT, ATTR_FORMAT and ATTR_OUTPUTTYPE are three distinct strings.
   */
  public static final String ATTR_OUTPUTFORMAT = "outputFormat";

  /**
   * Data source definition elements start here; ELEM_URL has the same value as ATTR_URL.
   */
  public static final String ELEM_DATASOURCES                = "dataSources";
  public static final String ELEM_DATASOURCE                 = "dataSource";
  public static final String ELEM_CONNECTION                 = "connection";
  public static final String ELEM_CONNECTIONTYPE             = "connectionType";
  public static final String ELEM_URL                        = "url";
  public static final String ELEM_USERNAME                   = "username";
  /**
   * ELEM_PASSWORD and ELEM_USERNAME repeat the values of ATTR_PASSWORD and ATTR_USERNAME below.
   */
  public static final String ELEM_PASSWORD                   = "password";
  public static final String ELEM_DRIVER                     = "driver";
  public static final String ELEM_JNDINAME                   = "jndiName";

  /**
   * Security definition elements for models, permissions, users, groups and roles start here.
   */
  public static final String ELEM_SECURITY                   = "security";
  public static final String ELEM_MODEL                      = "model";
  public static final String ELEM_PERMISSIONS                = "permissions";
  public static final String ELEM_PERMISSION                 = "permission";
  public static final String ELEM_ALLOW                      = "allow";
  public static final String ELEM_DENY                       = "deny";
  public static final String ELEM_USER                       = "user";
  public static final String ELEM_GROUP                      = "group";
  public static final String ELEM_INCLUDE                    = "include";
  public static final String ELEM_ROLES                      = "roles";
  public static final String ELEM_ROLE                       = "role";
  public static final String ELEM_USERMEMBER                 = "userMember";
  public static final String ELEM_GROUPMEMBER                = "groupMember";

  /**
   * Elements of the authentication section, naming its scheme.
   */
  public static final String ELEM_AUTHENTICATION             = "authentication";
  public static final String ELEM_SCHEME                     = "scheme";

  public static final String ATTR_ROLENAME                   = "roleName";
  public static final String ATTR_USERNAME                   = "username";
  public static final String ATTR_PASSWORD                   = "password";
  /**
   * "maskedPassword" is a separate attribute name and never equals ATTR_PASSWORD.
   */
  public static final String ATTR_MASKEDPASSWORD             = "maskedPassword";

  /**
   * The text is the slice of ch from start for length characters; only that range holds data for
   * this call.
   */
  void characters(char[] ch, int start, int length) throws SAXException;

  /**
   * Called for the element this parser handles, with the namespace URI, local name, qualified name
   * and attributes.
   */
  void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException;

  /**
   * Called for a nested element, and returns the DefinitionParser that receives it.
   */
  DefinitionParser startChild(String uri, String localName, String qName, Attributes atts)
    throws SAXException;

  /**
   * Closing counterpart of startElement, with the same three names.
   */
  void endElement(String uri, String localName, String qName) throws SAXException;

  /**
   * Closing counterpart of startChild for the nested element.
   */
  void endChild(String uri, String localName, String qName) throws SAXException;
}

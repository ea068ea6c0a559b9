/*
 * Picks the parser and report context for the document's root element from its name and version
 * attribute. It sets the context on the report before returning the parser that will handle the
 * rest of the document.
 */
package oracle.xdo.servlet.definition;

import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportContextImplV2;
import oracle.xdo.servlet.ReportModelContextImpl;
import oracle.xdo.servlet.definition.v2.DataModelParser;
import oracle.xdo.servlet.definition.v2.ReportModelParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VersionDispatcher extends ReportParser
{
  private String    ATTR_VERSION  = "version";
  
  @Override
  public DefinitionParser startChild(String uri, String localName, String qName, Attributes attributes, Report r)
    throws SAXException
  {
    if ( ELEM_REPORT.equals (localName) )
    {
      String  version = getAttrValue (ATTR_VERSION, attributes);
      if ( "2.0".equals (version) )
      {
        String useDataModel   = getAttrValue (ATTR_DATAMODEL, attributes);
        // A missing dataModel attribute counts as not "true", so such 2.0 reports get the report
        // model parser; "true" in any case selects the v2 report parser.
        if (!"true".equalsIgnoreCase(useDataModel))
        {
          ReportContext ctx = new ReportModelContextImpl();
          r.setContext (ctx);
          return  new ReportModelParser();
        }
        else {
          ReportContextImplV2 ctx = new ReportContextImplV2();
          r.setContext (ctx);
          return  new oracle.xdo.servlet.definition.v2.ReportParser();
        }
      }
      else
      {
        throw new SAXException ("Report definition version not supported: " + version);
      }
    }
    else if ( ELEM_DATAMODEL.equals (localName) && 
              (NAMESPACE_URI.equals (uri) || 
               "http://xmlns.oracle.com/oxp/xmlp".equals (uri)) ||     
              "http://xmlns.oracle.com/oxp/xdm/semantic".equals (uri) )
    {
      // Reached for dataModel in the servlet or xmlp namespace, or, because && groups before ||,
      // for any element in the semantic namespace. Versions 2.0 and 2.1 both use the data model
      // parser.
      String  version = getAttrValue (ATTR_VERSION, attributes);
      if ( "2.0".equals (version) || "2.1".equals (version)  )
      {
          ReportContext ctx = new ReportModelContextImpl();
          r.setContext (ctx);
          return  new DataModelParser();
      }
      else
      {
        throw new SAXException ("Data Model definition version not supported: " + version);
      }
    }
    else
    {
      throw new SAXException ("Unexpected element: " + uri + ":" + localName);
    }
  }
}

/*
 * Reads a parameter or reportParameter element of a report definition and registers its definition
 * with the report context. Attributes from the opening tag are held in fields. When a select,
 * input, date, radioButton, checkbox, pov or search child appears, they are packed into a
 * six-entry array and handed to a child parser that builds the definition itself. If none of the
 * first five of those children appears, endElement registers a hidden definition plus a bound
 * value holding the default. An optional viewObject element records a data source reference and
 * forces visibility to false.
 */
package oracle.xdo.servlet.definition.v11;

import oracle.xdo.servlet.HiddenParameterDefinition;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.data.bind.ReportParameterBoundValue;
import oracle.xdo.servlet.definition.DefinitionParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ParameterParser extends ReportParser 
{
  
  private String m_paramName;
  private String m_defaultValue;
  private String m_dataType;
  private String m_visible;
  private String m_rowNum;
  /**
   * Set to true at the start of each parameter element and cleared only when a select, input,
   * date, radioButton or checkbox child opens; endElement reads it to decide whether a hidden
   * definition is created here.
   */
  private boolean m_hidden;
  /**
   * Starts empty rather than null; the viewObject branch replaces it and rejects a missing or
   * empty value.
   */
  private String m_parameterVOName = "";
  private String m_dataSourceRef;
  private String m_mandatory;
  
  @Override
  public void startElement(String uri, String localName, String qName,
                           Attributes attributes, Report r) throws SAXException 
  {
    if ("parameter".equals(localName) || "reportParameter".equals(localName)) 
    {
      m_hidden = true;
      // The id attribute wins, and name is consulted only when id is absent or empty, e.g.
      // name="P1" with no id gives P1; when both are absent or empty parsing stops with an error.
      String id = getAttrValue("id", attributes);
      if (id == null || id.length() < 1) 
      {
        id = getAttrValue("name", attributes);
        if (id == null || id.length() < 1) 
        {
          throw new SAXException("Attribute \"id\" required");
        }
      }

      // These six fields are reassigned for every parameter element, so values never carry over
      // from an earlier parameter.
      m_paramName = id;
      m_defaultValue = getAttrValue("defaultValue", attributes);
      m_dataType = getAttrValue("dataType", attributes);
      m_visible = getAttrValue("visible", attributes);
      m_rowNum = getAttrValue("rowPlacement", attributes);
      m_mandatory      = getAttrValue("mandatory"     , attributes);
    }
    else if ("viewObject".equals(localName))
    {
      //----------------------------------------------------------------------------
      // optional element: read the data source ref and the parameter VO name.
      //----------------------------------------------------------------------------
      m_dataSourceRef = getAttrValue("dataSourceRef", attributes);
      m_parameterVOName = getAttrValue("parameterVOName", attributes);
      System.out.println("v11ParserParamParser:dataSourceRef:" + m_dataSourceRef + ":paramVOName:" + m_parameterVOName);
      if (m_parameterVOName == null || m_parameterVOName.length() < 1) 
      {
        throw new SAXException("Attribute \"dataSourceRef\" expected");
      }
      // Forcing visible to false reaches only a child parser created after this point, because the
      // attribute array is built when the child starts.
      m_visible = "false";
    }


    // Each push here is matched by a pop in endElement, so the stack top is always the innermost
    // open element this parser handles.
    m_localNameStack.push(localName);
    m_namespaceURIStack.push(uri);
    m_qNameStack.push(qName);
  }


  @Override
  public DefinitionParser startChild(String uri, String localName, String qName,
                                     Attributes attributes, Report r) 
                                throws SAXException 
  {
    // Null when no element is open yet; the first branch below does not depend on it.
    String localElementName = m_localNameStack.isEmpty() ?  null : m_localNameStack.peek();

    // Opening tags of these three kinds in the xmlp namespace are handled by this parser itself
    // rather than a child parser.
    if (("parameter".equals(localName)
           && "http://xmlns.oracle.com/oxp/xmlp".equals(uri))
         || ("reportParameter".equals(localName)
               && "http://xmlns.oracle.com/oxp/xmlp".equals(uri))
         || ("viewObject".equals(localName)
               && "http://xmlns.oracle.com/oxp/xmlp".equals(uri))) 
    {
      return this; // need to capture sub-elements. 
    }
    else if ("parameter".equals(localElementName) 
              || "reportParameter".equals(localElementName)) 
    {

      //--------------------------------------------------
      // go ahead and parse the child object
      //--------------------------------------------------
      String[] attrs = {m_paramName, m_defaultValue, m_dataType,
                        m_visible, m_rowNum, m_mandatory};

      // The array order is fixed as name, default value, data type, visible, row placement,
      // mandatory, and child parsers read it by position, e.g. RadioButtonParser takes index 0 and
      // 1 as the bound value's id and default.
      DefinitionParser dp;
      if (("select".equals(localName) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri)))          
      {
        // Clearing the flag tells endElement that the child parser registers the definition, so no
        // hidden one is added.
        m_hidden = false;
        dp = new SelectParser(attrs);
      } 
      else if(("input".equals(localName) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri))) 
      { 
        m_hidden = false;
        dp = new InputParser(attrs);
      } 
      else if(("date".equals(localName) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri))) 
      { 
        m_hidden = false;
        dp = new DateParser(attrs);
      }
      else if(("radioButton".equals(localName) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri))) 
      { 
        m_hidden = false;
        dp = new RadioButtonParser(attrs);
      }
      else if(("checkbox".equals(localName) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri))) 
      { 
        m_hidden = false;
        dp = new CheckBoxParser(attrs);
      } 
      else if(("pov".equals(localName) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri))) 
      { 
        // pov and search leave m_hidden set, so the enclosing parameter still ends with a hidden
        // definition as well.
        dp = new POVParameterParser(attrs);
      } 
      else if(("search".equals(localName) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri))) 
      { 
        dp = new ParameterSearchParser(attrs);
      } 
      else 
        throw new SAXException("Unexpected element: " + localName);
      return dp;
    } 
    else 
    {
      // Only parameter or reportParameter as the innermost open element may have children, so any
      // child of viewObject ends parsing with an error.
      throw new SAXException("Unexpected element: " + localName);
    }
  }


  @Override
  public void endElement(String uri, String localName, String qName,
                         Report r) throws SAXException 
  {
    // pop the stacks.
    m_localNameStack.pop();
    m_namespaceURIStack.pop();
    m_qNameStack.pop();

    // Whether the parameter is hidden is known only here, because a user-interface child can
    // appear anywhere inside the element.
    if ("parameter".equals(localName) || "reportParameter".equals(localName)) 
    {
      try 
      {
        //--------------------------------------------------
        // if hidden, create it here. if not, the child
        // element's parser adds the definition instead.
        //--------------------------------------------------
        if (m_hidden) 
          createHiddenParameter(r, m_paramName, m_defaultValue,
                                m_dataType, m_visible);
      } 
      catch (Exception e) 
      {
        // Wrapping passes any failure from the report context on through the SAX error flow.
        throw new SAXException(e);
      }
    } 
    else if ("parameters".equals(localName)) 
    {
    }
  }


  /**
   * Registers the definition before its bound value; data type and visibility keep the
   * definition's own defaults when their attributes are absent.
   */
  private void createHiddenParameter(Report r, String id, String defaultValue,
                                     String dataType, String visible) 
  {
    ParameterDefinition p = null;
    p = new HiddenParameterDefinition();
    p.setName(id);
    if (dataType != null)
    {
      p.setDataType(dataType);
    } 
    if (visible != null)
    {
      // Boolean.valueOf is true only for "true" in any letter case, so "yes" or "1" gives false.
      p.setVisible(Boolean.valueOf(visible));
    } 
    r.getReportContext().addParameterDefinition(p);
    
    //--------------------------------------------------------------------
    // save the default value as the parameter's bound value.
    //--------------------------------------------------------------------
    ReportParameterBoundValue bv = new ReportParameterBoundValue(id, defaultValue);
    // The default value is stored unchanged under the parameter name, even when no defaultValue
    // attribute was given.
    r.getReportContext().setBoundValue(id, bv);
  }



}

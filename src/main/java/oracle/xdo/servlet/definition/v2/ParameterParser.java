package oracle.xdo.servlet.definition.v2;

import java.util.StringTokenizer;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.HiddenParameterDefinition;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.ParameterDefinitionImpl;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.data.bind.DateParameterBoundValue;
import oracle.xdo.servlet.data.bind.ReportParameterBoundValue;
import oracle.xdo.servlet.definition.DefinitionParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class provides facility for parsing parameters configurations
 *
 */
public class ParameterParser extends ReportParser
{
  /**
   * Set only by select (1), checkbox (7) and radioButton (6) child elements. A new parameter
   * element resets it to -1000, so a UI type does not carry into later parameters.
   */
  private String m_paramName;
  private int m_uiType = ParameterDefinition.UITYPE_UNKNOWN;
  private String m_defaultValue;
  private String m_prompt;
  private String m_visible;
  private String m_rowNum;
  private String m_parameterVOName="";
  private String m_dataSourceRef;

  /**
   * Default constructor
   */
  public ParameterParser()
  {
    super();
  }

  /**
   * Reads the attributes of a parameter element, its UI type element
   * or the parameters element.
   *
   * @param uri the namespace of the XML element
   * @param localName the local part of the XML element name
   * @param qName the XML element name
   * @param attributes the list of Attributes
   * @param report the Report object
   * @throws SAXException if a required attribute is missing
   */
  @Override
  public void startElement(String uri, String localName, String qName,
                           Attributes attributes, Report report)
                           throws SAXException
  {
     // All fields below are overwritten at each parameter start. The definition itself is built in
     // endElement, after any UI type children have set m_uiType.
     if(ReportModelParser.ELEM_PARAMETER.equals(localName) ||
        ReportModelParser.ELEM_REPORTPARAMETER.equals(localName) )
     {
        // The id attribute wins; name is used only when id is missing or empty. If neither is
        // usable, parsing stops.
        String id = getAttrValue(ReportModelParser.
                                 ATTR_ID, attributes);
        if (id == null || id.length() < 1)
        {
           id = getAttrValue(ReportModelParser.
                                    ATTR_NAME, attributes);
           if (id == null || id.length() < 1)
           {
              throw new SAXException("Attribute \"id\" required");
           }
        }
        m_paramName = id;
        m_uiType = ParameterDefinition.UITYPE_UNKNOWN;
        m_defaultValue = getAttrValue(ReportModelParser.
                                            ATTR_DEFAULTVALUE, attributes);
        m_prompt = getAttrValue(ReportModelParser.
                                      ATTR_LABEL, attributes);
        m_visible = getAttrValue(ReportModelParser.
                                       ATTR_VISIBLE, attributes);
        // Kept as text here and parsed to an int in createParameter.
        m_rowNum = getAttrValue("rowPlacement", attributes);
     }
     else if (ReportModelParser.ELEM_SELECT.equals(localName) )
     {
        m_uiType = ParameterDefinition.UITYPE_SELECT;
     }
     else if ("checkbox".equals(localName))
     {
        m_uiType = ParameterDefinition.UITYPE_CHECK_BOX;
     }
     else if ("radioButton".equals(localName))
     {
        m_uiType = ParameterDefinition.UITYPE_RADION_BUTTON;
     }
     else if ("viewObject".equals(localName) )
     {
        m_dataSourceRef = getAttrValue("dataSourceRef", attributes);
        m_parameterVOName = getAttrValue("parameterVOName", attributes);
        System.out.println("v2ParserParamParser:dataSourceRef:" + m_dataSourceRef + ":paramVOName:" + m_parameterVOName);

         if (m_parameterVOName==null ||
             m_parameterVOName.length()<1)
         {
            throw new SAXException("Attribute \"dataSourceRef\" expected");
         }
         // Overrides any visible attribute read earlier from the parameter element, so the
         // parameter is always hidden.
         m_visible = "false";
      }
      else if (ReportModelParser.ELEM_PARAMETERS.equals(localName) )
      {
         String paramPerLine = getAttrValue("paramPerLine", attributes);
         String style = getAttrValue("style", attributes);

         // Whitespace-only or missing values leave the property unset. A number is re-rendered, so
         // "03" is stored as "3". Non-numeric text is logged and replaced by 2.
         if(paramPerLine!= null && (paramPerLine=paramPerLine.trim()).length()>0)
         {
             try {
                 report.getReportContext().setProperty("parameterColumns", Integer.parseInt(paramPerLine)+"");
             } catch(NumberFormatException e) {
                 Logger.log(this, "Invalid Param per line: " + paramPerLine + ". Defaulting to " + 2, 4);
                 Logger.log(this, e, 4);
                 report.getReportContext().setProperty("parameterColumns", Integer.toString(2));
             }
         }
         if(style!=null)
         {
            // style is a list of "key:value" pairs separated by ';'
            StringTokenizer st = new StringTokenizer(style,";");
            while(st.hasMoreTokens())
            {
              String token = st.nextToken();
              token = token.trim();
              // Splits on the first colon only, so "font:a:b" gives key "font" and value "a:b".
              // Tokens with no colon, or a leading colon such as ":red", are skipped.
              int index = token.indexOf(":");
              if(index > 0)
              {
                 String key = token.substring(0,index).trim();
                 String value = token.substring(index+1).trim();
                 report.getReportContext().setProperty(key,value);
              }
            }
         }
      }

     // Pushed for every element, recognised or not, so the stacks stay in step with the element
     // nesting.
     m_localNameStack.push(localName);
     m_namespaceURIStack.push(uri);
     m_qNameStack.push(qName);
  }

  /**
   * Accepts the parameter and UI type child elements.
   *
   * @param uri the namespace of the XML element
   * @param localName the local part of the XML element name
   * @param qName the XML element name
   * @param attributes the list of Attributes
   * @param report the Report object
   * @return this parser
   * @throws SAXException if the element is not expected
   */
  @Override
  public DefinitionParser startChild(String uri, String localName, String qName,
                                     Attributes attributes, Report report)
                                     throws SAXException
  {
     // Returning this keeps parameter and UI type elements in this parser. Any other child stops
     // parsing with an exception.
     if(ReportModelParser.ELEM_PARAMETER.equals(localName) ||
        ReportModelParser.ELEM_REPORTPARAMETER.equals(localName) ||
        ReportModelParser.ELEM_SELECT.equals(localName) ||
        "radioButton".equals(localName) ||
        "checkbox".equals(localName))
     {
      return this;
     }
     else
         throw new SAXException("Unexpected element: " + localName);
  }

  /**
   * Creates the parameter definition at the end of a parameter
   * or viewObject element.
   *
   * @param uri the namespace of the XML element
   * @param localName the local part of the XML element name
   * @param qName the XML element name
   * @param report the Report object
   * @throws SAXException on parse errors
   */
  @Override
  public void endElement(String uri, String localName, String qName,
                         Report report)
                         throws SAXException
  {
     if( "viewObject".equals(localName)   ||
         ReportModelParser.ELEM_PARAMETER.equals(localName)    ||
         ReportModelParser.ELEM_REPORTPARAMETER.equals(localName))
     {
        // Uses whatever the fields hold at this point, including m_uiType set by any UI type
        // child element of this parameter.
        createParameter(report, m_paramName, m_defaultValue,
                        m_prompt, m_visible, m_rowNum, m_uiType);
     }
     else if( ReportModelParser.ELEM_PARAMETERS.equals(localName))
     {
     }
  }

  /**
   * Adds a parameter definition to the report context and binds its
   * default value, if any.
   *
   * @param report the Report object
   * @param id the parameter name
   * @param defaultValue the default value
   * @param prompt the label
   * @param visible the visibility flag
   * @param rowNum the display row number
   * @param uiType the UI type
   */
  private void createParameter(Report report, String id, String defaultValue,
                               String prompt, String visible, String rowNum,
                               int uiType)
  {
    ParameterDefinitionImpl p = new ParameterDefinitionImpl();
    p.setName(id);

    if (prompt != null)
      p.setPrompt(prompt);

    // Boolean.valueOf gives true only for "true" in any case; "yes" or "1" give false.
    if (visible != null)
      p.setVisible(Boolean.valueOf(visible));

    // An empty default is treated like a missing one and sets nothing.
    if (defaultValue != null && defaultValue.length()>0 )
        p.setDefaultValue(defaultValue);

    // A row number that is not an integer is logged and ignored, leaving the display row number
    // unset.
    if (rowNum != null && rowNum.trim().length() > 0 )
    {
      try
      {
        p.setDisplayRowNumber(Integer.parseInt(rowNum.trim()));
      }
      catch (NumberFormatException nfe)
      {
        Logger.log(nfe, 4);
      }
    }

    p.setUIType(uiType);

    // The definition is registered before its bound value, and parameters without a default get no
    // bound value.
    report.getReportContext().addParameterDefinition(p);

    // set ReportBoundValue also
    if (defaultValue != null && defaultValue.length()>0 )
    {
       // The trimmed copy is used only for the test; the untrimmed default is what gets bound. The
       // markers may overlap, so even "{$}" matches.
       String dv = defaultValue.trim();
       if(dv.startsWith("{$") && dv.endsWith("$}"))
       {
         DateParameterBoundValue bv = new DateParameterBoundValue(id, defaultValue, null);
         report.getReportContext().setBoundValue(id, bv);
       }
       else
       {
          ReportParameterBoundValue bv = new ReportParameterBoundValue(id, defaultValue);
          report.getReportContext().setBoundValue(id, bv);
       }
    }
  }

  /**
   * Creates a hidden parameter definition and binds its default value.
   */
  private void createHiddenParameter(Report report, String id,
  	String defaultValue, String dataType, String visible)
  {
    // Unlike createParameter, this binds a value even when defaultValue is null or empty.
    ParameterDefinition p = null;
    p = new HiddenParameterDefinition();

    p.setName(id);

    if(dataType != null)
      p.setDataType(dataType);

    if (visible != null)
      p.setVisible(Boolean.valueOf(visible));

    report.getReportContext().addParameterDefinition(p);

    ReportParameterBoundValue bv = new ReportParameterBoundValue(id,
    defaultValue);
    report.getReportContext().setBoundValue(id, bv);
  }
}

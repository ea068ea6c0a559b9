/*
 * Turns a select element of an 11g report definition into a menu parameter definition and
 * registers it on the report context with a bound default value. The definition carries the
 * prompt, range, value set, flags and a record limit. startElement reads the attributes into
 * fields when the element opens, and endElement uses them when it closes. Between the two,
 * startChild keeps nested elements on this parser, and the name stacks are pushed and popped for
 * every element.
 */
package oracle.xdo.servlet.definition.v11;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.SearchLovParameterDefinition;
import oracle.xdo.servlet.SelectParameterDefinitionV11;
import oracle.xdo.servlet.data.bind.ReportParameterBoundValue;
import oracle.xdo.servlet.definition.DefinitionParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SelectParser extends ReportParser
{
    /**
     * Values from the enclosing parameter, where index 0 is the name and index 1 the default
     * value; this is the caller's array itself, so the change made in endElement shows there too.
     */
    private String[]                        m_attrs;
    private String                          m_prompt;
    private String                          m_submitOnChange;
    private String                          m_isMultiple;
    private String                          m_hasAll;
    private String                          m_useNullForAll;
    private String                          m_valueSetId;
    /**
     * Chooses in endElement between a search LOV definition and a menu definition; startElement
     * sets it to MENU for each select element.
     */
    private ParameterDefinition.ParamType   m_paramType;
    private String                          m_numberOfRecords;
    private String                          m_range;

  public SelectParser(String[] attributes)
  {
      m_attrs = attributes;
  }

  public void startElement(String uri, String localName, String qName,
                           Attributes attributes, Report r
                          )
    throws SAXException
  {
      if (("select".equals(localName)))
      {
          m_prompt         = getAttrValue("label", attributes);
          m_isMultiple     = getAttrValue("multiple", attributes);
          m_hasAll         = getAttrValue("all", attributes);
          m_useNullForAll  = getAttrValue("allValue", attributes);


          // Kept as raw text; getNumberOfRecords turns it into a limit only when the element
          // closes.
          m_numberOfRecords = getAttrValue("noOfRecords", attributes);
          m_range           = getAttrValue("range", attributes);

          m_paramType    = ParameterDefinition.ParamType.MENU;

          String submit = getAttrValue("refreshParameters", attributes);
          if(submit != null)
          {
              m_submitOnChange = submit.toLowerCase();
          }

          m_valueSetId    = getAttrValue("valueSet", attributes);

          // Null, empty or all-space valueSet values stop the parse; accepted ones are stored
          // trimmed.
          if(m_valueSetId == null || m_valueSetId.trim().length() < 1)
          {
              throw new SAXException("Attribute \"valueSet\" required");
          }

          m_valueSetId = m_valueSetId.trim();
      }

      m_localNameStack.push(localName);
      m_namespaceURIStack.push(uri);
      m_qNameStack.push(qName);
  }

  public DefinitionParser startChild(String uri, String localName,
                                     String qName, Attributes attributes,
                                     Report r
                                    )
    throws SAXException
  {
     return this;
  }

  public void endElement(String uri, String localName, String qName,
                         Report r
                        )
    throws SAXException
  {
      m_localNameStack.pop();
      m_namespaceURIStack.pop();
      m_qNameStack.pop();

      if(("select".equals(localName)))
      {
          if (m_paramType == ParameterDefinition.ParamType.SEARCH)
          {
              SearchLovParameterDefinition sp = new SearchLovParameterDefinition();

              sp.setPrompt(m_prompt);
              sp.setValueSetId(m_valueSetId);
              sp.setUseNullForAll((m_useNullForAll == null || "null".equalsIgnoreCase(m_useNullForAll)));

              if (m_isMultiple != null) sp.setMultiple(Boolean.parseBoolean(m_isMultiple));
              if (m_hasAll != null) sp.setAll(Boolean.parseBoolean(m_hasAll));
              if (m_submitOnChange != null) sp.setSubmitOnChange(Boolean.parseBoolean(m_submitOnChange));

              sp.setCommonAttributes(m_attrs);

              r.getReportContext().addParameterDefinition(sp);

              // m_attrs: [0] name, [1] default value
              ReportParameterBoundValue bv = new ReportParameterBoundValue(m_attrs[0],
                                                                           m_attrs[1]);

              r.getReportContext().setBoundValue(m_attrs[0], bv);
          }
          else
          {
              SelectParameterDefinitionV11 sp = new SelectParameterDefinitionV11();

              sp.setPrompt(m_prompt);
              sp.setRange(m_range);
              sp.setValueSetId(m_valueSetId);
              // useNullForAll is true when allValue is absent or equals "null" ignoring case, and
              // false for any other text.
              sp.setUseNullForAll((m_useNullForAll == null || "null".equalsIgnoreCase(m_useNullForAll)));

              // Boolean.parseBoolean gives true only for "true" in any case; absent attributes
              // skip the setter so the definition keeps its own default.
              if (m_isMultiple != null) sp.setMultiple(Boolean.parseBoolean(m_isMultiple));
              if (m_hasAll != null) sp.setAll(Boolean.parseBoolean(m_hasAll));
              if (m_submitOnChange != null) sp.setSubmitOnChange(Boolean.parseBoolean(m_submitOnChange));

              int numberOfRecords = getNumberOfRecords();

              sp.setNumberOfRecords(numberOfRecords);
              sp.setCommonAttributes(m_attrs);
              
              r.getReportContext().addParameterDefinition(sp);

              // an empty default value is treated as no default
              if (m_attrs[1] != null &&
                  m_attrs[1].length() == 0)
                  m_attrs[1] = null;

              // Since the empty default was replaced just above, the bound value receives null
              // rather than "", and the caller's array now holds null at index 1.
              ReportParameterBoundValue bv = new ReportParameterBoundValue(m_attrs[0],
                                                                           m_attrs[1]);

              r.getReportContext().setBoundValue(m_attrs[0], bv);
          }
      }
  }

    /**
     * Turns noOfRecords into a positive record limit, falling back to 100. The text is trimmed and
     * parsed: " 25 " gives 25, and "abc" logs a warning at level 4 and gives 100. "0" or "-5"
     * parse but fail the final positive check, so they also give 100. A missing or blank value
     * skips parsing and yields 100.
     */
    private final int getNumberOfRecords()
    {
        int numberOfRecords = 100;

        if (m_numberOfRecords != null)
        {
            // Trimming writes back to the field, so a later call sees the trimmed text.
            m_numberOfRecords = m_numberOfRecords.trim();

            if(m_numberOfRecords.length() > 0)
            {
                try
                {
                    numberOfRecords = Integer.parseInt(m_numberOfRecords);
                }
                catch (NumberFormatException e)
                {
                    Logger.log(this, "Invalid number of records (" + m_numberOfRecords + "); Defaulting to " + numberOfRecords, 4);
                    Logger.log(this, e, 4);
                }
            }
        }

        // Zero and negative limits are replaced by the default.
        return numberOfRecords > 0? numberOfRecords: 100;
    }
}

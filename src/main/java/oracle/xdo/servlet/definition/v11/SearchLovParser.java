/*
 * Turns a select element of an 11g report definition into a search LOV parameter definition and
 * registers it on the report context, along with a bound default value. startElement reads the
 * attributes when the element opens, and endElement builds the definition when it closes.
 * startChild keeps nested elements on this parser.
 */
package oracle.xdo.servlet.definition.v11;

import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.SearchLovParameterDefinition;
import oracle.xdo.servlet.data.bind.ReportParameterBoundValue;
import oracle.xdo.servlet.definition.DefinitionParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// Parser for the search lov parameter type
// in the 11g report definitions.
public class SearchLovParser extends ReportParser
{
    /**
     * Values from the enclosing parameter; endElement reads indexes 0 to 3, so the array must hold
     * at least four entries.
     */
    private String[] m_attrs;
    private String   m_prompt;
    private String   m_submitOnChange;
    private String   m_isMultiple;
    private String   m_hasAll;
    private String   m_useNullForAll;
    private String   m_valueSetId;
    private String   m_lovSearch;

  public SearchLovParser(String[] attributes)
  {
      m_attrs = attributes;
  }

  public void startElement(String uri, String localName, String qName,
                           Attributes attributes, Report r
                          )
    throws SAXException
  {
      // Only the select element fills the fields; every element, select or not, is pushed on the
      // three stacks, which endElement pops so they stay balanced.
      if (("select".equals(localName)))
      {
          m_prompt         = getAttrValue("label", attributes);
          m_isMultiple     = getAttrValue("multiple", attributes);
          m_hasAll         = getAttrValue("all", attributes);
          m_useNullForAll  = getAttrValue("allValue", attributes);
          m_lovSearch      = getAttrValue("lovSearch", attributes);
          String submit    = getAttrValue("refreshParameters", attributes);
          if(submit != null)
          {
              m_submitOnChange = submit.toLowerCase();
          }

          m_valueSetId    = getAttrValue("valueSet", attributes);

          // A valueSet that is null, empty or only spaces stops the parse; a valid one is stored
          // trimmed, so " vs1 " becomes "vs1".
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
          SearchLovParameterDefinition sp = new SearchLovParameterDefinition();

          sp.setPrompt(m_prompt);
          sp.setValueSetId(m_valueSetId);
          // Search is allowed when lovSearch is absent or reads true in any case; "false" or any
          // other text turns it off.
          sp.setLovSearchAllowed(m_lovSearch == null || Boolean.valueOf(m_lovSearch).booleanValue());
          // An absent allValue also counts as null for All; any value other than "null" in some
          // case gives false.
          sp.setUseNullForAll((m_useNullForAll == null || "null".equalsIgnoreCase(m_useNullForAll)));

          if (m_isMultiple != null) sp.setMultiple(Boolean.valueOf(m_isMultiple));
          if (m_hasAll != null) sp.setAll(Boolean.valueOf(m_hasAll));
          if (m_submitOnChange != null) sp.setSubmitOnChange(Boolean.valueOf(m_submitOnChange));

          // m_attrs: [0] name, [1] default value, [2] data type, [3] visible
          sp.setName(m_attrs[0]);

          if (m_attrs[2] != null)
              sp.setDataType(m_attrs[2]);

          if (m_attrs[3] != null)
              sp.setVisible(Boolean.valueOf(m_attrs[3]));

          // The bound value is keyed by the same name as the definition and gets the default value
          // unchanged, so an empty string stays empty.
          r.getReportContext().addParameterDefinition(sp);

          ReportParameterBoundValue bv = new ReportParameterBoundValue(m_attrs[0],
                                                                       m_attrs[1]);

          r.getReportContext().setBoundValue(m_attrs[0], bv);
      }
  }
}

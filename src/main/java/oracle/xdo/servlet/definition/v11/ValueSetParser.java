/*
 * Builds one value set from a `valueSet` element and, when that element ends, stores a bound value
 * for it in the report context under the element's id. `startElement` reads attributes and pushes
 * the element name. `characters` adds text to the buffer chosen by the name on top of that stack.
 * `endElement` pops the stack and, for `valueSet`, picks one source kind in a fixed order: qas or
 * saw text, SQL text, name-value pairs, semantic path, flex lexical attributes, OLAP slicer, then
 * DSS data set. `startChild` returns this same instance for known child elements, so their text
 * and attributes build up in one object's fields.
 */
package oracle.xdo.servlet.definition.v11;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.xdo.dataengine.diagnostic.Xplan;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.queryparser.QueryBuilder;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.bind.DSSBoundValue;
import oracle.xdo.servlet.data.bind.FlexValueSetBoundValue;
import oracle.xdo.servlet.data.bind.NVPairBoundValue;
import oracle.xdo.servlet.data.bind.POVBoundValue;
import oracle.xdo.servlet.data.bind.SQLBoundValue11;
import oracle.xdo.servlet.data.bind.SemanticBoundValue;
import oracle.xdo.servlet.dataengine.DEConnection;
import oracle.xdo.servlet.dataengine.Parameter;
import oracle.xdo.servlet.dataengine.ValueSetBoundValue;
import oracle.xdo.servlet.dataengine.saw.SawBoundValue;
import oracle.xdo.servlet.dataengine.search.SearchMetaData;
import oracle.xdo.servlet.definition.DefinitionParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ValueSetParser extends ReportParser {

  /**
   * The slicer starts as an empty string because `characters` joins text onto it with `+=`, and
   * joining onto null would put the text "null" in front.
   */
  public ValueSetParser() {
    super();
    isLexical = false;
    m_mdxQuerySlicer = "";
    dssDataSetName = "";
  }

  @Override
  public void characters(char[] ch, int start, int length, Report r) throws SAXException {
    // The element being read is the top of the name stack that `startElement` pushes. When nothing
    // is open it is null and matches no branch.
    String localName = m_localNameStack.isEmpty() ? null : m_localNameStack.peek();
    if("sql".equals(localName)) {
      String s = new String(ch, start, length);
      if(s != null && s.length() > 0) {
        // Each chunk joins the buffered statement, and the whole statement so far is checked.
        m_sql.append(s);
        checkDMLInSQL(m_sql.toString());
      }
    }
    else if("qas".equals(localName)) {
      String s = new String(ch, start, length);
      if(s != null && s.length() > 0) {
        m_qasSource.append(s);
      }
    }
    else if("saw".equals(localName)) {
      String s = new String(ch, start, length);
      if(s != null && s.length() > 0) {
        m_sawSource.append(s);
      }
    }
    else if ("olap".equals(localName)) {
      String s = new String(ch, start, length);
      if (s != null && !s.isEmpty())
      {
        // Chunks are joined so that `endElement` can split the full text on dots.
        m_mdxQuerySlicer += s;
      }
    }
    else if ("labelColumn".equals(localName)) {
      // Each call replaces the column name instead of adding to it, so the value kept is the last
      // text chunk delivered for the element.
      dssLabelColumn = new String (ch, start, length);
      Logger.log("DSS LABEL COLUMN=" + dssLabelColumn, 1);
    }
    else if ("valueColumn".equals(localName)) {
      dssValueColumn = new String (ch, start, length);
      Logger.log("DSS VALUE COLUMN=" + dssValueColumn, 1);
    }
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes, Report r) throws SAXException {
    if("valueSet".equals(localName)) {
      // The id is required because it is the key for every `setValueSet` call in `endElement`.
      m_valueSetId = getAttrValue("id", attributes);
      if(m_valueSetId == null || m_valueSetId.length() < 1) {
        throw new SAXException("Attribute \"id\" expected");
      }
      String cacheEnabled = getAttrValue("cache", attributes);
      if(cacheEnabled != null) {
        // `Boolean.valueOf` gives true only for "true" in any letter case, so a value such as
        // "yes" turns caching off. An absent attribute leaves the field at false.
        m_cacheEnabled = Boolean.valueOf(cacheEnabled).booleanValue();
      }
    }
    else if("input".equals(localName)) {
      String id = getAttrValue("id", attributes);
      String value = getAttrValue("value", attributes);
      String dataType = getAttrValue("dataType", attributes);
      String format = getAttrValue("format", attributes);

      if(id == null) {
        throw new SAXException("Attribute \"id\" expected");
      }
      if(value == null) {
        throw new SAXException("Attribute \"value\" expected");
      }

      // Each input is stored as {id, value, dataType, format}, and the last two may be null.
      // `endElement` turns index 2 into a type code and passes index 3 as the format.
      m_inputs.add(new String[] {id, value, dataType, format});
    }
    else if("sql".equals(localName)) {
      m_dataSourceRef = getAttrValue("dataSourceRef", attributes);
      // `dataSourceRef` may be left out only when the report context has a default data source
      // name.
      if(r.getReportContext().getDefaultDataSourceName() == null) {
        if(m_dataSourceRef == null || m_dataSourceRef.length() < 1) {
          throw new SAXException("Attribute \"dataSourceRef\" expected");
        }
      }
    }
    else if ("lexical".equals(localName)) {
      String appShortName = getAttrValue("application_short_name", attributes);
      String flexCode     = getAttrValue("id_flex_code", attributes);
      String flexNumber   = getAttrValue("id_flex_num", attributes);

      if(appShortName == null)
        throw new SAXException("Attribute \"application_short_name\" expected");
      if(flexCode == null)
        throw new SAXException("Attribute \"id_flex_code\" expected");
      if(flexNumber == null)
        throw new SAXException("Attribute \"id_flex_num\" expected");

      // `endElement` reads these three keys back to build the flex value set.
      this.m_flex_fields.put("APP_NAME", appShortName);
      this.m_flex_fields.put("FLEX_CODE", flexCode);
      this.m_flex_fields.put("FLEX_NUM", flexNumber);

      isLexical = true;
    }
    else if ("nvPair".equals(localName)) {
      String label = getAttrValue("label", attributes);
      String value = getAttrValue("value", attributes);
      // A pair without a label or without a value is dropped without an error.
      if(label != null && value != null)
        m_nvpairs.add(new String[] {label, value});
    }
    else if ("qas".equals(localName) || "saw".equals(localName)) {
      m_dataSourceRef = getAttrValue("dataSourceRef", attributes);
      if(r.getReportContext().getDefaultDataSourceName() == null) {
        if(m_dataSourceRef == null || m_dataSourceRef.length() < 1) {
          throw new SAXException("Attribute \"dataSourceRef\" expected");
        }
      }
    }
    else if ("semantic".equals(localName))
    {
      m_path = getAttrValue("path", attributes);
    }
    else if ("olap".equals(localName))
    {
      m_dataSourceRef = getAttrValue("dataSourceRef", attributes);
    }
    else if ("dss".equals(localName))
    {
      // If the attribute is absent this becomes null, and `endElement` treats that the same as an
      // empty name.
      dssDataSetName = getAttrValue("dataSetName", attributes);
    }
    else if ("dssProperty".equals(localName))
    {
      dssNamespace = getAttrValue("namespace", attributes);
      dssOwnerGuid = getAttrValue("owner-guid", attributes);
    }

    // Every element is pushed, including ones not handled above, so that the unconditional pop in
    // `endElement` stays balanced.
    m_localNameStack.push(localName);
    m_namespaceURIStack.push(uri);
    m_qNameStack.push(qName);
  }

  @Override
  public DefinitionParser startChild(String uri, String localName, String qName, Attributes attributes, Report r) throws SAXException {
    if(("lexical".equals(localName) || "sql".equals(localName) || "input".equals(localName)|| "qas".equals(localName) || "saw".equals(localName) || "nvPairs".equals(localName) || "nvPair".equals(localName) || "semantic".equals(localName) || "olap".equals(localName) || "dss".equals(localName) || "labelColumn".equals(localName) || "valueColumn".equals(localName)) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri)) {
      //Return itself back to let it be updated by characters method
      return this;
    }
    // A nested `valueSet` gets a new parser, so its buffers and id do not mix with this one's.
    if("valueSet".equals(localName) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri))
      return new ValueSetParser();
    else if ("dssProperty".equals(localName))
    {
      // `dssProperty` is accepted in any namespace. The same two attributes are also read again in
      // `startElement`.
      dssNamespace = getAttrValue("namespace", attributes);
      dssOwnerGuid = getAttrValue("owner-guid", attributes);
      return this;
    }
    else
      throw new SAXException("Unexpected element: " + uri + ":" + localName);
  }

  @Override
  public void endElement(String uri, String localName, String qName, Report r) throws SAXException {
    // The stacks are popped before the name is checked, so every end tag undoes exactly one push.
    m_localNameStack.pop();
    m_namespaceURIStack.pop();
    m_qNameStack.pop();
    if("valueSet".equals(localName)) {
      try {
        // Only the first matching source kind is used, so a value set that has both saw text and
        // SQL is registered from the saw text.
        if(m_qasSource.length() > 0 || m_sawSource.length() > 0) {
          ValueSetBoundValue bv = null;
          if(m_qasSource.length() > 0) {
            bv = null;
            bv.setSource(m_qasSource.toString().trim());
          }
          else if(m_sawSource.length() > 0) {
            bv = new SawBoundValue(m_valueSetId);
            bv.setSource(m_sawSource.toString().trim());
            // A saw source also creates a hidden `_dashboardexpr` parameter with an empty value.
            Parameter
                                   .createHiddenParameter(r, 
                                                          "_dashboardexpr", 
                                                          "", 
                                                          null, 
                                                          "false");
          }
          bv.setM_dataSourceName(m_dataSourceRef);
          bv.setCacheEnabled(m_cacheEnabled);
          bv.setTimeout(m_timeout);
          bv.setOutput("valueset", DataTypes.VALUESET);
          // Inputs are passed on in document order, each with the type code taken from its
          // dataType text.
          for(int i = 0; i < m_inputs.size(); i++) {
            String inputStrs[] = m_inputs.get(i);
            int type = DataTypes.getV11Type(inputStrs[2]);
            bv.setInput(inputStrs[0], inputStrs[1], type, inputStrs[3]);
          }
          r.getReportContext().setValueSet(m_valueSetId, bv);
        }
        else if(m_sql.length() > 0) {
          SQLBoundValue11 bv = new SQLBoundValue11(m_valueSetId);

          String dgMode = r.getReportContext().getProperty("dataguard_mode");
          if (dgMode != null)
            bv.setDataGurdMode(dgMode);

          bv.setDataSourceName(m_dataSourceRef);
          bv.setQueryBinding(m_sql.toString().trim());
          bv.setCacheEnabled(m_cacheEnabled);
          bv.setTimeout(m_timeout);
          bv.setOutput("valueset", DataTypes.VALUESET);
          for(int i = 0; i < m_inputs.size(); i++) {
            String inputStrs[] = m_inputs.get(i);
            int type = DataTypes.getV11Type(inputStrs[2]);
            // A date input needs a format, and other types may pass a null format. This exception
            // is wrapped again by the catch below.
            if(type == DataTypes.DATE && inputStrs[3] == null) {
              throw new SAXException("Date format can not be null");
            }
            bv.setInput(inputStrs[0], inputStrs[1], type, inputStrs[3]);
          }
          r.getReportContext().setValueSet(m_valueSetId, bv);
          // A search-column entry with a null value is registered under the prefix plus the id;
          // for example, id DEPT gives the key "$search_column_for_$DEPT".
          SearchMetaData.
                setBoundValue(r.getReportContext(),
                              s_search_column_prefix + m_valueSetId, null);
          // This runs after registration and may replace the query binding set above on the same
          // object.
          setXplanId(r, bv);
        }
        else if(m_nvpairs.size() > 0) {
          // The two arrays are filled in parallel, so label i and value i come from the same
          // `nvPair`, in document order.
          String[] labels = new String[m_nvpairs.size()];
          String[] values = new String[m_nvpairs.size()];

          for(int i = 0; i < m_nvpairs.size(); i++) {
            String pair[] = m_nvpairs.get(i);
            labels[i] = pair[0];
            values[i] = pair[1];
          }
          NVPairBoundValue bv = new NVPairBoundValue(labels, values);
          r.getReportContext().setValueSet(m_valueSetId, bv);
        }
        else if(m_path != null) {
          SemanticBoundValue bv = new SemanticBoundValue(m_valueSetId, m_path);
          r.getReportContext().setValueSet(m_valueSetId, bv);
          // The path is cleared after use, so it cannot carry over if `endElement` sees this
          // instance again.
          m_path = null;
        }
        else if(isLexical) {
          FlexValueSetBoundValue bv = new FlexValueSetBoundValue(m_flex_fields.get("APP_NAME"),
                                            m_flex_fields.get("FLEX_CODE"),
                                            m_flex_fields.get("FLEX_NUM"),
                                            m_dataSourceRef);
          r.getReportContext().setValueSet(m_valueSetId, bv);

          String dgMode = r.getReportContext().getProperty("dataguard_mode");
          // Data guard mode is set after registration, on the object that was already stored.
          if (dgMode != null)
            bv.setDataGurdMode(dgMode);
        }
        else if (m_mdxQuerySlicer != null && !m_mdxQuerySlicer.isEmpty())
        {
          // The slicer is split on dots; for example, "A.B.C" gives three segments that are passed
          // in order. With fewer than three segments nothing is registered, and any segment after
          // the third is ignored.
          String[] segs = m_mdxQuerySlicer.trim().split("\\.");
          m_dataSourceRef = m_dataSourceRef.trim();

          if (segs.length >= 3)
          {
            POVBoundValue pbv = new POVBoundValue(m_dataSourceRef, segs[0], segs[1], segs[2]);
            r.getReportContext().setValueSet(m_valueSetId, pbv);
          }
        }
        else if (dssDataSetName != null && !dssDataSetName.isEmpty())
        {
          DSSBoundValue dbv = new DSSBoundValue (dssDataSetName, dssLabelColumn, dssValueColumn, dssNamespace, dssOwnerGuid);
          r.getReportContext().setValueSet(m_valueSetId, dbv);
        }
      }
      catch (Exception e) {
        // Every failure, including the date-format check above, reaches the SAX caller as a
        // `SAXException` that wraps the cause.
        throw new SAXException(e);
      }
    }
  }


  /**
   * Acts only when this value set's `dataSourceRef` equals the report's non-empty default data
   * source name. A driver code of -1 leads to a single lookup, whose result (1 for an Oracle
   * source, otherwise -9) is saved on the context for later value sets. For code 1, the SQL is
   * parsed, a monitor id is obtained and added to the query as a trace, and the bound value gets
   * that id and the builder's final query in place of the raw SQL.
   */
  protected void setXplanId(Report r, SQLBoundValue11 bv) throws Exception {

    // xplan
    if(m_dataSourceRef != null &&
      r.getReportContext().getDefaultDataSourceName() != null &&
      !r.getReportContext().getDefaultDataSourceName().equals("")  &&
      r.getReportContext().getDefaultDataSourceName().equals(m_dataSourceRef)) {
      if(r.getReportContext().getDefaultDataSourceDriver() == -1) {
          if( DEConnection.isDataSourceOracle
                  (r.getReportContext().getDefaultDataSourceName()) )
              {
                 r.getReportContext().
                    setDefaultDataSourceDriver
                        (1);

              }
              else
              {
                r.getReportContext().
                  setDefaultDataSourceDriver
                         (-9);

              }
      }
      if(r.getReportContext().getDefaultDataSourceDriver() == 1) {
        String id = ""; // SQL monitor id

        QueryBuilder mQureyBuilder = new QueryBuilder();
        mQureyBuilder.setSql(m_sql.toString().trim());

        mQureyBuilder.parse();

        id = Xplan.getSqlMonitorId(m_sql.toString().trim(), m_valueSetId, true);

        mQureyBuilder.addSQLMonitorTrace(id);
        bv.setM_sqlXplanId(id);
        bv.setQueryBinding(mQureyBuilder.getFinalQuery());

      }
    }
  }

  private String m_valueSetId;
  private ArrayList<String[]> m_inputs = new ArrayList<String[]>();
  private ArrayList<String[]> m_nvpairs = new ArrayList<String[]>();
  private String m_dataSourceRef;
  private StringBuffer m_sql = new StringBuffer();
  private boolean m_cacheEnabled;
  private int m_timeout;
  private StringBuffer m_qasSource = new StringBuffer();
  private StringBuffer m_sawSource = new StringBuffer();
  private boolean isLexical;
  private HashMap<String, String> m_flex_fields = new HashMap<String, String>();
  private String m_path;
  private String m_mdxQuerySlicer;

  private String dssDataSetName;
  private String dssLabelColumn;
  private String dssValueColumn;
  private String dssNamespace;
  private String dssOwnerGuid;

  /**
   * Joined in front of the value set id to form the key of the search-column entry registered in
   * `endElement`.
   */
  protected static final String s_search_column_prefix = "$search_column_for_$";

}

/*
 * Rewrites a parsed XPT layout so that every data path a component binds to points at a generated
 * semantic query field, and gathers the queries those fields need. parse builds the DOM once, then
 * runs either parseTableXsl for an XSL stylesheet or a fixed sequence of component handlers. Each
 * handler turns path strings into QueryField objects, finds or creates a Query keyed by cube hash
 * plus the current query id suffix, registers the field as a dimension, series, measure, column or
 * filter field, writes the field's data path back into the DOM and records it in mQueryFields.
 * Formula, conditional formatting, filter, link and stoplight helpers reuse the query of the
 * component they sit in, and assignNewQueryId after each component makes the next component use
 * separate queries unless sharing is enabled. The result is a QuerySet holding the queries, a data
 * type map, a joined signature and the rewritten layout bytes.
 */
package oracle.xdo.semantic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.xdo.XDOException;
import oracle.xdo.common.io.IOUtil;
import oracle.xdo.common.log.Logger;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Parser class parsing and extracting XPT layout information
 * necessary for generating semantic data query.
 */
class LayoutParser implements ILayoutParser
{
  /**
   * DOM of the layout being parsed; set by constructDom, changed in place by every parse step, and
   * cleared in the finally block of parse.
   */
  private XMLDocument mLayout = null;
  /**
   * Supplies the cube for each new query through getCube(qf.getCubeId()) in getQuery.
   */
  private DataModel mDataModel = null;
  /**
   * Fallback data types keyed by original field path; read only in getConvertedDataTypeMap when a
   * QueryField has no data type of its own.
   */
  private Map<String,String> mOrgDataTypeMap = null;
  /**
   * Every registered field keyed by its rewritten data path; a later put with the same data path
   * replaces the earlier field. Several helpers check this map so a field already registered is
   * not added to the query as a dimension again.
   */
  private Map<String,QueryField> mQueryFields = null;
  // To generate different query signatures among components within the same XPT file,
  // a different id is assigned to each component.
  private int mQueryId = 0;
  /**
   * True when the root element's name is xsl:stylesheet (ignoring case); switches parse to the
   * stylesheet path.
   */
  private boolean mIsStylesheet = false;
  /**
   * Queries keyed by id (cube hash plus query id suffix); the values become the QuerySet's queries
   * and feed its signature.
   */
  private Map<String,Query> mQueries = null;
  /**
   * Parsing properties; only the share-queries-between-components key is read, in
   * assignNewQueryId.
   */
  private Map<String,String> mProps = null;
  private boolean mIsSingleObjectLayout = false;

  private static final String ELEM_FORMULA = "formula";
  private static final String ELEM_CONDITIONAL_FORMATTING = "conditionalFormatting";
  private static final String ELEM_CONDITION = "condition";
  private static final String ELEM_VALUE = "value";
  private static final String ELEM_FUNCTION = "function";
  private static final String ELEM_FILTERS = "filters";
  private static final String ELEM_FILTER = "filter";
  private static final String ELEM_DATA_TABLE = "DataTable";
  private static final String ELEM_CHART = "Chart";
  private static final String ELEM_GAUGE = "Gauge";
  private static final String ELEM_CROSSTAB = "Crosstab";
  private static final String ELEM_ROW_HEADER = "RowHeader";
  private static final String ELEM_COLUMN_HEADER = "ColumnHeader";
  private static final String ELEM_DATA_FIELD = "DataField";
  private static final String ELEM_GEO_MAP = "GeoMap";
  private static final String ELEM_REPEATING_SECTION = "repeatSection";
  private static final String ELEM_REPEAT_GRID = "RepeatGrid";
  private static final String ELEM_MULTI_LEVEL_LIST = "MultiLevelList";
  private static final String ELEM_SELECTOR = "Selector";
  private static final String ELEM_SIDEBAR = "Sidebar";
  private static final String ELEM_STACKED_TABLE_FIELD = "StackedTableField";
  private static final String ELEM_BINDING = "binding";
  private static final String ELEM_FIELD = "Field";
  private static final String ELEM_FIELD_LC = "field"; // formulas use "field" instead of "Field"
  private static final String ELEM_ROW_LABELS = "RowLabels";
  private static final String ELEM_COL_LABELS = "ColLabels";
  private static final String ELEM_ROW_DATA = "RowData";
  private static final String ELEM_DATA_TABLE_FIELD = "DataTableField";
  private static final String ELEM_DATA_TABLE_COLUMN = "DataTableColumn";
  private static final String ELEM_TOTAL_ROW= "totalRow";
  private static final String ELEM_METRIC_FIELD = "MetricField";
  private static final String ELEM_LABEL_FIELD = "LabelField";
  private static final String ELEM_STOPLIGHT_CONDITION = "StopLightCondition";
  private static final String ELEM_METRIC_FIELD_PATH = "MetricFieldPath";
  private static final String ELEM_TARGET_FIELD_PATH = "TargetFieldPath";
  private static final String ELEM_GLOBAL_FILTERS = "globalFilters";
  private static final String ELEM_GLOBAL_FORMULAS = "Formulas";
  private static final String ELEM_COLLAPSIBLE_LIST = "CollapsibleList";
  private static final String ELEM_COLLAPSIBLE_LABEL = "CollapsibleLabel";
  private static final String ELEM_COLLAPSIBLE_FILTER = "CollapsibleFilter";
  private static final String ELEM_PLUGIN_COMPONENT = "PluginComponent";
  private static final String ELEM_PLUGIN_FIELD = "PluginField";
  private static final String ELEM_MEASURE_FIELD = "MeasureField";
  private static final String ELEM_MOBILE_KPI = "MobileKpi";
  private static final String ELEM_PARAMTER = "parameter";
  private static final String ELEM_LITERAL = "literal";
  private static final String ATTR_SELECT = "select";
  private static final String ATTR_FIELD = "field";
  private static final String ATTR_TYPE = "type";
  private static final String ATTR_NAME = "name";
  private static final String ATTR_ID = "id";
  /**
   * Temporary attribute that holds a repeating section binding's data path between
   * parseRepeatingSection(Element), which sets it, and parseRepeatingSection(), which moves it
   * into select and removes it.
   */
  private static final String ATTR_DATA_PATH = "toberemoved";
  private static final String ATTR_OPERATOR = "operator";
  private static final String ATTR_KEY = "key";
  private static final String ATTR_VALUE = "value";
  private static final String ATTR_VALUE_SUMMATION = "summation";
  private static final String ATTR_VALUE_COUNT = "count";
  private static final String ATTR_VALUE_COUNT_DISTINCT = "count-distinct";
  private static final String ATTR_VALUE_AVERAGE = "average";
  private static final String ATTR_VALUE_MINIMUM = "minimum";
  private static final String ATTR_VALUE_MAXIMUM = "maximum";
  private static final String ATTR_VALUE_EQUAL = "equal";
  private static final String ATTR_VALUE_LITERAL = "literal";
  private static final String ATTR_VALUE_URL = "url";
  /**
   * Put in front of a repeating section's id to form its data path group, so a section with id 3
   * gives the group R3.
   */
  private static final String REPEATING_PREFIX = "R";

  /**
   * Keeps the references as given; the data type map is only read when the result is assembled and
   * the properties only when the query id advances.
   */
  LayoutParser(DataModel pDataModel, Map<String,String> pDataTypeMap, Map<String,String> pParsingProperties)
  {
    mDataModel = pDataModel;
    mProps = pParsingProperties;
    mOrgDataTypeMap = pDataTypeMap; 
  }

  /**
   * Parses XPT inputstream and extracts chart specific information 
   * necessary for generating semantic data query.
   */
  @Override
  public QuerySet parse(InputStream pLayout) throws XDOException
  {
    // The finally block drops the DOM and both maps even when parsing fails, but mQueryId keeps
    // its value from one call to the next.
    try 
    {
      // Fresh maps per call; the capacity of 3 is only a sizing hint.
      mQueries = new HashMap<String,Query>(3);
      mQueryFields = new HashMap<String,QueryField>();
      // Must run before any handler, since it sets mLayout and decides mIsStylesheet.
      constructDom(pLayout);

      // A stylesheet layout goes only through parseTableXsl; none of the component handlers run
      // for it.
      if (mIsStylesheet) {
        parseTableXsl();
      }
      else {

        // The order fixes which query id each component gets, because each handler advances the id
        // after each component: with two charts and one table and no sharing, the charts use
        // suffixes "" and "_1" and the table "_2". Global formulas and filters run after all
        // components, do not advance the id and pass no query, so their fields join queries under
        // whatever suffix the last component left. The no-argument parseRepeatingSection runs last
        // because it consumes the temporary attributes that component parsing set.
        parseChart();
        parseGauge();
        parseTable();
        parseCrosstab();
        parseSelector();
        parseDataField();
        parseGeoMap();
        parseTile();
        parseNavigationList();
        parseSidebar();
        parseExplorationTemplate();
        parsePlugin();
        parseAccordion();
        parseGlobalFormula();
        parseGlobalFilter();
        parseRepeatingSection();
      }

      // Debug output at log level 1 only, printing the DOM after all rewrites.
      if(Logger.isEnabled(1))
      {
        debugOutput();
      }

      // The data type map and signature are derived from mQueryFields and mQueries, and the layout
      // is serialized only now so it carries every rewrite made above.
      QuerySet qset = new QuerySet();
      qset.setQueries(mQueries); 
      qset.setDataTypeMap(this.getConvertedDataTypeMap());
      qset.setSignature(this.getQuerySignature());
      qset.setLayout(this.getConvertedLayout());

      return qset;
    }
    finally
    {
      mLayout = null;
      mQueries = null;
      mQueryFields = null;
    }
  }
  
  private void debugOutput()
  {
    // Logs each query signature, then the whole rewritten DOM as UTF-8; an IOException is
    // swallowed so debug logging cannot make parse fail.
    ByteArrayOutputStream bo = null;
    try
    {
      Logger.log("--- BEGIN: LayoutParser debug log --------------------", 1);
      for (Query q: mQueries.values())
        Logger.log(q.getQuerySignature(), 1);
      bo = new ByteArrayOutputStream();
      mLayout.print(bo);
      Logger.log(bo.toString("UTF-8"), 1);
      Logger.log("--- END: LayoutParser debug log --------------------", 1);
    }
    catch(IOException e)
    {
      // Ignore.
    }
    finally
    {
      IOUtil.closeOutputStream(bo);
      bo = null;
    }
  }

  /**
   * Parses the input stream into a DOM once.
   */
  private void constructDom(InputStream pXpt) throws XDOException
  {
    try {
      // Parses the stream as-is; no encoding is forced here, so the parser works it out from the
      // input.
      InputSource is = new InputSource(pXpt);
      DOMParser parser = new DOMParser();
      // Do not resolve external entities
      parser.setEntityResolver(new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId) {
          // Any external entity is answered with an empty reader, so its reference expands to
          // nothing rather than loading anything from its system id.
          return new InputSource(new StringReader(""));
        }
      });
      parser.parse(is);
      mLayout = parser.getDocument();
      Element e = mLayout.getDocumentElement();
      // Compares the qualified root name, so the check only matches when the prefix is xsl in some
      // letter case.
      mIsStylesheet = XSL_STYLESHEET.equalsIgnoreCase(e.getNodeName());
    }
    catch (Exception e) {
      // Any parse or DOM failure is wrapped in one XDOException with the cause attached.
      throw new XDOException("Error occurred during XPT parsing. Given XPT file may be invalid.", e);
    }
  }

  private static final String XSL_STYLESHEET = "xsl:stylesheet";

  /**
   * Returns null for a null, empty or "/" path and for a path QueryField rejects (logged at level
   * 4); every caller treats null as skip this field. Each call creates a new QueryField, so the
   * same path met twice gives two distinct objects.
   */
  private QueryField getQueryField(String path)
  {
    // Ignore paths containing no data or paths that are delimiters only
    if (path == null || path.length() == 0 || path.equals("/"))
    {
      return null;
    }
    
    QueryField qf = null;
    try {
      qf = new QueryField(path);
    }
    catch(InvalidFieldPathException e) {
      Logger.log("Warning: Invalid path string found while parsing path [" + path + "], skipping this field.", 4);
      return null;
    }
    
    return qf;
  }

  // Always call QueryField.setDataPathGroup(query.getDataPathGroup()) after this method before use
  private Query getQuery(QueryField qf) throws XDOException
  {
    // Fields from the same cube within one component resolve to the same query; a cube hash of
    // "abc" gives the id "abc" while mQueryId is 0 and "abc_2" once it is 2. The data path group
    // starts equal to the id, and parseRepeatingSection(Element) may later replace it with an
    // R-prefixed group.
    String id = qf.getCubeHash() + getQueryId();
    if (mQueries.get(id) != null) {
      return mQueries.get(id);
    }
    // Only reached for an id not yet in mQueries, so each id maps to exactly one Query per parse
    // call.
    Query q = Query.createInstance(mDataModel.getCube(qf.getCubeId()));
    q.setId(id);
    q.setDataPathGroup(id);
    mQueries.put(id, q);
    return q;
  }

  private void parseSelector() throws XDOException
  {
    // For each Selector, every descendant binding's select path becomes a dimension and is
    // rewritten; the original to new path pairs are kept in a per-selector Properties map for the
    // Field pass below.
    NodeList selectors = mLayout.getElementsByTagName(ELEM_SELECTOR); 
    Query q = null;
    for (int i=0; i<selectors.getLength(); i++)
    {
      // Runs before the bindings so that a query for the same cube and id is already flagged as
      // repeating and carries the R group, which the fields below then copy.
      parseRepeatingSection((Element)selectors.item(i));
      Properties map = new Properties();
      NodeList bindings = ((Element)selectors.item(i)).getElementsByTagName(ELEM_BINDING);
      for (int j=0; j<bindings.getLength(); j++)
      {
        Element binding = (Element)bindings.item(j);
        String path = binding.getAttribute(ATTR_SELECT);
        QueryField qf = getQueryField(path);
        if (qf == null) continue;
        q = getQuery(qf);
        qf.setDataPathGroup(q.getDataPathGroup());
        // Fields of a repeating query get the query id as their repeating group.
        if (q.hasRepeatingSection()) qf.setRepeatingGroup(q.getId());
        q.addDimension(qf);
        binding.setAttribute(ATTR_SELECT, qf.getDataPath());
        map.setProperty(path, qf.getDataPath());
        mQueryFields.put(qf.getDataPath(), qf);
      }
      // The variable is reused for Field descendants, whose text must be one of the paths bound
      // above in the same selector.
      bindings = ((Element)selectors.item(i)).getElementsByTagName(ELEM_FIELD);
      for (int j=0; j<bindings.getLength(); j++)
      {
        // The lookup uses the exact text content, so any difference from the binding's select
        // value, whitespace included, is treated as unbound and raises.
        String s1 = map.getProperty(bindings.item(j).getTextContent());
        if (s1 == null) {
          throw new XDOException("Formula using the xpath not used in the query is not supported in the semantic data query : " + bindings.item(j).getTextContent());
        }
        bindings.item(j).setTextContent(s1);
      }
      assignNewQueryId();
    }
  }

  private void parseDataField() throws XDOException
  {
    // For each DataField, every descendant Field's text becomes a dimension and is rewritten;
    // links among its direct children, then formulas, conditional formatting and filters, use the
    // query of the last field that resolved.
    NodeList dataFields = mLayout.getElementsByTagName(ELEM_DATA_FIELD); 
    Query q = null;
    for (int i = 0; i < dataFields.getLength(); i++)
    {
      parseRepeatingSection((Element)dataFields.item(i));
      Properties map = new Properties();
      NodeList fields = ((Element)dataFields.item(i)).getElementsByTagName(ELEM_FIELD);
      for (int j = 0; j<fields.getLength(); j++)
      {
        Element field = (Element)fields.item(j);
        String path = field.getTextContent();
        QueryField qf = getQueryField(path);
        if (qf != null) {
          q = getQuery(qf);
          qf.setDataPathGroup(q.getDataPathGroup());
          if (q.hasRepeatingSection()) qf.setRepeatingGroup(q.getId());
          q.addDimension(qf);
          field.setTextContent(qf.getDataPath());
          map.setProperty(path, qf.getDataPath());
          mQueryFields.put(qf.getDataPath(), qf);
        }
      }
      // Only direct children are passed, so url properties nested deeper are not rewritten here.
      parseLinks(((Element)dataFields.item(i)).getChildNodes(), q, true);
      parseFormula(((Element)dataFields.item(i)).getElementsByTagName(ELEM_FORMULA), q, true);
      parseConditionalFormatting(((Element)dataFields.item(i)).getElementsByTagName(ELEM_CONDITIONAL_FORMATTING), q, true);
      parseFilters(((Element)dataFields.item(i)).getElementsByTagName(ELEM_FILTERS), q, true);
      assignNewQueryId();
    }
  }
  
  private void parseChart() throws XDOException
  {
    parseGraph(mLayout.getElementsByTagName(ELEM_CHART));
  }
  
  private void parseGauge() throws XDOException
  {
    parseGraph(mLayout.getElementsByTagName(ELEM_GAUGE));
  }
  
  /**
   * Shared by Chart and Gauge; a binding's role comes from its grandparent: RowLabels gives a
   * series, ColLabels a dimension, RowData a measure. Bindings under any other grandparent are
   * still rewritten and recorded but not added to the query.
   */
  private void parseGraph(NodeList pNodes) throws XDOException
  {
    Query q = null;
    NodeList elems = null;
    Element elem = null;
    for (int i=0; i < pNodes.getLength(); i++)
    {
      parseRepeatingSection((Element)pNodes.item(i));
      elems = ((Element)pNodes.item(i)).getElementsByTagName(ELEM_BINDING);
      Properties map = new Properties();
      for (int j=0; j<elems.getLength(); j++)
      {
        elem = (Element)elems.item(j);
        // Read before the select value so the role can be decided once the field resolves.
        String grandparent = elem.getParentNode().getParentNode().getNodeName();
        String path = elem.getAttribute(ATTR_SELECT);
        if (path != null && path.length() > 0)
        {
          QueryField qf = getQueryField(path);
          if (qf != null) {
            q = getQuery(qf);
            qf.setDataPathGroup(q.getDataPathGroup());
            if (q.hasRepeatingSection()) qf.setRepeatingGroup(q.getId());
            if (ELEM_ROW_LABELS.equals(grandparent)) {
              q.addSeries(qf);
            }
            else if (ELEM_COL_LABELS.equals(grandparent)) {
              q.addDimension(qf);
            }
            else if (ELEM_ROW_DATA.equals(grandparent)) {
              q.addMeasure(qf);
            }
            elem.setAttribute(ATTR_SELECT, qf.getDataPath());
            mQueryFields.put(qf.getDataPath(), qf);
            map.setProperty(path, qf.getDataPath());
          }
        }
      }
      // q is the query of the last binding that resolved; a null q lets each helper create the
      // query from its own first field.
      parseFormula(((Element)pNodes.item(i)).getElementsByTagName(ELEM_FORMULA), q, true);
      parseConditionalFormatting(((Element)pNodes.item(i)).getElementsByTagName(ELEM_CONDITIONAL_FORMATTING), q, true);
      parseFilters(((Element)pNodes.item(i)).getElementsByTagName(ELEM_FILTERS), q, true);
      assignNewQueryId();
    }
  }
  
  private void parseTable() throws XDOException
  {
    // For each DataTable: DataTableField text and binding select values become dimensions,
    // DataTableColumn url properties are rewritten, then formulas, conditional formatting and
    // filters are handled one element at a time so totalRow content can be treated apart.
    NodeList tables = mLayout.getElementsByTagName(ELEM_DATA_TABLE);
    Query q = null;
    NodeList fields = null;
    Element field = null;
    Element table = null;
    for (int i=0; i<tables.getLength(); i++)
    {
      table = (Element)tables.item(i);
      parseRepeatingSection(table);
      fields = table.getElementsByTagName(ELEM_DATA_TABLE_FIELD);
      for (int j=0; j<fields.getLength(); j++)
      {
        field = (Element)fields.item(j);
        String path = field.getTextContent();
        // Text of one character or less is skipped, which excludes a lone "/" as well as empty
        // text.
        if (path != null && path.length() > 1)
        {
          QueryField qf = getQueryField(path);
          if (qf == null) continue;
          q = getQuery(qf);
          qf.setDataPathGroup(q.getDataPathGroup());
          if (q.hasRepeatingSection()) qf.setRepeatingGroup(q.getId());
          q.addDimension(qf);
          field.setTextContent(qf.getDataPath());
          mQueryFields.put(qf.getDataPath(), qf);
        }
      }
      fields = table.getElementsByTagName(ELEM_BINDING);
      for (int j=0; j<fields.getLength(); j++)
      {
        field = (Element)fields.item(j);
        QueryField qf = getQueryField(field.getAttribute(ATTR_SELECT));
        if (qf == null) continue;
        q = getQuery(qf);
        qf.setDataPathGroup(q.getDataPathGroup());
        if (q.hasRepeatingSection()) qf.setRepeatingGroup(q.getId());
        q.addDimension(qf);
        // The binding itself gets the full data path, while its parent element's select is set to
        // the field's data path prefix so the parent iterates the rewritten data.
        field.setAttribute(ATTR_SELECT, qf.getDataPath());
        ((Element)field.getParentNode()).setAttribute(ATTR_SELECT, qf.getDataPathPrefix());
        mQueryFields.put(qf.getDataPath(), qf);
      }
      fields = table.getElementsByTagName(ELEM_DATA_TABLE_COLUMN);
      for (int j=0; j<fields.getLength(); j++)
      {
        // Link fields in columns are added to the query of the last resolved field, or to a query
        // created from the link's own field when none resolved.
        parseLinks(fields.item(j).getChildNodes(), q, true);
      }
      NodeList nl = table.getElementsByTagName(ELEM_FORMULA);
      int l = nl.getLength();
      for (int j=0; j<l; j++) 
      {
        // Passing false keeps the rewrite of a totalRow formula's fields to data paths but neither
        // adds them to the query nor records them in mQueryFields.
        parseFormula(nl.item(j), q, !isDecsendantOf(nl.item(j), ELEM_TOTAL_ROW)); // Skip totalRow formula
      }
      nl = table.getElementsByTagName(ELEM_CONDITIONAL_FORMATTING);
      int l1 = nl.getLength();
      for (int j=0; j<l1; j++) 
      {
        parseConditionalFormatting(nl.item(j), q, !isDecsendantOf(nl.item(j), ELEM_TOTAL_ROW)); // Skip totalRow conditionalFormattings
      }
      nl = table.getElementsByTagName(ELEM_FILTERS);
      int l2 = nl.getLength();
      for (int j=0; j<l2; j++) 
      {
        parseFilters(nl.item(j), q, !isDecsendantOf(nl.item(j), ELEM_TOTAL_ROW)); // Skip totalRow filters
      }
      assignNewQueryId();
    }
  }

  /**
   * Walks the parent chain up to the document node comparing qualified names; the starting node
   * itself is never tested, only its ancestors.
   */
  private static boolean isDecsendantOf(Node targetElem, String ancestorElemName) 
  {
    while (targetElem.getParentNode() != null) {
      if (targetElem.getParentNode().getNodeName().equals(ancestorElemName)) {
        return true;
      }
      targetElem = targetElem.getParentNode();
    }

    return false;
  }
  
  /**
   * Runs once after every component: each binding whose parent is repeatSection gets the data path
   * stored earlier as its select. Only parseRepeatingSection(Element), called for Selector,
   * DataField, Chart, Gauge, DataTable, Crosstab and GeoMap, sets that attribute, so a
   * repeatSection enclosing none of these makes this method throw. Keeping the original select
   * until now lets every enclosed component re-read the same source path from the binding.
   */
  private void parseRepeatingSection() throws XDOException
  {
    // Replace repeating section IDs to XPath after its been registered.
    NodeList bindings = mLayout.getElementsByTagName(ELEM_BINDING);
    Element elem = null;
    for (int i=0; i<bindings.getLength(); i++)
    {
      // Repeating section binding element must have ATTR_DATA_PATH set already
      elem = (Element)bindings.item(i);
      if (ELEM_REPEATING_SECTION.equals(elem.getParentNode().getNodeName())) {
        if (!elem.hasAttribute(ATTR_DATA_PATH))
          throw new XDOException("Semantic layer doesn't support empty repeating sections. Please review your layout.");
        elem.setAttribute(ATTR_SELECT, elem.getAttribute(ATTR_DATA_PATH));
        elem.removeAttribute(ATTR_DATA_PATH);
      }
    }
  }
  
  /**
   * Collects the enclosing repeatSection elements innermost first, so the stack top is the
   * outermost section and its id names the group; with a chart inside section 5 inside section 2,
   * the group is R2 and section 2 is handled before section 5. For each section, from the
   * outermost inwards, only its first direct binding child is used: the field gets the group, the
   * section's select becomes the data path prefix, and the query is flagged repeating with the
   * field added as a column field. Returns null when there is no enclosing section.
   */
  private String parseRepeatingSection(Element targetElem) throws XDOException
  {
    Node parent = targetElem;
    Stack<Element> repeatings = new Stack<Element>();
    while ((parent = parent.getParentNode()) != null) 
    {
      if (parent.getNodeName().equals(ELEM_REPEATING_SECTION)) 
      {
        repeatings.push((Element)parent);
      }
    }
    if (repeatings.empty()) return null;
    String dataPathGroup = REPEATING_PREFIX + repeatings.peek().getAttribute(ATTR_ID);
    Element repeating = null;
    while(!repeatings.empty())
    {
      boolean foundBinding = false;
      repeating = repeatings.pop();
      NodeList bs = repeating.getChildNodes();
      for (int i=0, l=bs.getLength(); i<l; i++)
      {
        if (ELEM_BINDING.equals(bs.item(i).getNodeName()))
        {
          Element binding = (Element)bs.item(i);
          String path = binding.getAttribute(ATTR_SELECT);
          QueryField qf = getQueryField(path);
          qf.setDataPathGroup(dataPathGroup);
          // The section element's own select is rewritten at once, while the binding keeps its
          // original select until the final pass.
          repeating.setAttribute(ATTR_SELECT, qf.getDataPathPrefix());
          binding.setAttribute(ATTR_DATA_PATH, qf.getDataPath());
          Query q = getQuery(qf);
          // Setting the group on the shared query is what later makes component fields of the same
          // cube and id pick up the R group through q.getDataPathGroup().
          q.setDataPathGroup(dataPathGroup);
          q.setHasRepeatingSection(true);
          q.addColumnField(qf);
          mQueryFields.put(qf.getDataPath(), qf);
          foundBinding = true;
          break;
        }
      }
      // A section whose direct children include no binding is rejected rather than skipped.
      if (!foundBinding) 
      {
        throw new XDOException("Invalid repeating section: No binding element found.");
      }
    }
    return dataPathGroup;
  }
  
  /**
   * Captures the text between a pair of braces that contains no closing brace, so a value
   * "x?id={/D/R/ID}" yields "/D/R/ID".
   */
  private static final Pattern LINK_PATTERN=Pattern.compile("\\{([^\\}]+)\\}");

  /**
   * Looks only at the given nodes that are elements with key="url"; each braced path in the value
   * is resolved and replaced by its data path, the braces staying in place. Assigning query here
   * only changes this call's copy, so the caller's variable stays as it was.
   */
  private void parseLinks(NodeList props, Query query, boolean updateQuery) throws XDOException
  {
    Element f = null;
    for (int i=0; i<props.getLength(); i++)
    {
      if (!(props.item(i) instanceof Element)) continue;
      f = (Element)props.item(i);
      if (ATTR_VALUE_URL.equals(f.getAttribute(ATTR_KEY)))
      {
        String val = f.getAttribute(ATTR_VALUE);
        Matcher matcher=LINK_PATTERN.matcher(val);
        while(matcher.find()) {
          String path = matcher.group(1);
          QueryField qf = getQueryField(path);
          if (qf == null) continue;
          if (query == null) query = getQuery(qf);
          qf.setDataPathGroup(query.getDataPathGroup());
          if (query.hasRepeatingSection()) qf.setRepeatingGroup(query.getId());
          // Every match in the value is replaced, so a path used twice in one link is rewritten in
          // both places.
          val = val.replaceAll(path, qf.getDataPath());
          if (updateQuery) {
            query.addDimension(qf);
            mQueryFields.put(qf.getDataPath(), qf);
          }
        }
        f.setAttribute(ATTR_VALUE, val);
      }
    }
  }
  
  /**
   * Delegates each node; the single-node overload filters out anything that is not a filters
   * element.
   */
  private void parseFilters(NodeList filtersList, Query query, boolean updateQuery) throws XDOException
  {
    for (int i=0; i<filtersList.getLength(); i++) 
    {
      parseFilters(filtersList.item(i), query, updateQuery);
    }
  }
  
  private void parseFilters(Node filters, Query query, boolean updateQuery) throws XDOException
  {
    NodeList filterList = null;
    NodeList nl = null;
    Element filter = null;
    Element elem = null;

    // Both checks make the method a no-op for text nodes or for elements with another name.
    if (!(filters instanceof Element)) return;
    if (!ELEM_FILTERS.equals(filters.getNodeName())) return;
    // Takes all filter descendants, nested ones included.
    filterList = ((Element)filters).getElementsByTagName(ELEM_FILTER);
    parseFilter(filterList, query, updateQuery);
  }
  
  /**
   * Each filter's field attribute is resolved and rewritten; with updateQuery true the field is
   * added as a dimension without checking mQueryFields, unlike the formatting and stoplight
   * helpers. A missing field attribute reads as an empty string, which the check below skips.
   */
  private void parseFilter(NodeList filterlist, Query query, boolean updateQuery) throws XDOException
  {
    Element f = null;
    for (int i=0; i<filterlist.getLength(); i++)
    {
      // Returns on the first node that is not a filter element, ending the whole list rather than
      // skipping that node.
      if (!(filterlist.item(i) instanceof Element) || !(ELEM_FILTER.equals(filterlist.item(i).getNodeName()))) return;
      f = (Element)filterlist.item(i);
      if (f.getAttribute(ATTR_FIELD) == null || f.getAttribute(ATTR_FIELD).length() <= 0) continue;
      QueryField qf = getQueryField(f.getAttribute(ATTR_FIELD));
      if (qf != null) {
        // The first resolved field decides the query when none was passed in; later fields in this
        // call reuse it.
        if (query == null) query = getQuery(qf);
        qf.setDataPathGroup(query.getDataPathGroup());
        if (query.hasRepeatingSection()) qf.setRepeatingGroup(query.getId());
        f.setAttribute(ATTR_FIELD, qf.getDataPath());
        if (updateQuery) {
          query.addDimension(qf);
          mQueryFields.put(qf.getDataPath(), qf);
        }
      }
    }
  }
  
  private void parseStoplightCondition(NodeList conditions, Query query, boolean updateQuery) throws XDOException
  {
    for (int i=0; i<conditions.getLength(); i++) 
    {
      parseStoplightCondition(conditions.item(i), query, updateQuery);
    }
  }
  
  /**
   * Only MetricFieldPath and TargetFieldPath direct children are read; their text is rewritten to
   * data paths, and a field is added as a dimension only if its data path is not yet registered.
   */
  private void parseStoplightCondition(Node condition, Query query, boolean updateQuery) throws XDOException
  {
    NodeList nl = null;
    Element elem = null;
    QueryField qf = null;
    if (!(condition instanceof Element) || !ELEM_STOPLIGHT_CONDITION.equals(condition.getNodeName())) { return; }
      
    nl = condition.getChildNodes();
    for (int i=0, ilen=nl.getLength(); i<ilen; i++) 
    {
      if (!(nl.item(i) instanceof Element)) continue;
      elem = (Element)nl.item(i);
      if (ELEM_METRIC_FIELD_PATH.equals(elem.getNodeName()) || ELEM_TARGET_FIELD_PATH.equals(elem.getNodeName()))
      {
        qf = getQueryField(elem.getTextContent());
        if (qf == null) continue;
        if (query == null) query = getQuery(qf);
        qf.setDataPathGroup(query.getDataPathGroup());
        if (query.hasRepeatingSection()) qf.setRepeatingGroup(query.getId());
        elem.setTextContent(qf.getDataPath());
        if (updateQuery && mQueryFields.get(qf.getDataPath()) == null) {
          query.addDimension(qf);
          mQueryFields.put(qf.getDataPath(), qf);
        }
      }
    }
  }
  
  private void parseConditionalFormatting(NodeList conditionalFormattings, Query query, boolean updateQuery) throws XDOException
  {
    for (int i=0; i<conditionalFormattings.getLength(); i++) 
    {
      parseConditionalFormatting(conditionalFormattings.item(i), query, updateQuery);
    }
  }
  
  /**
   * Each condition descendant's field attribute is resolved first; then its value descendants of
   * type="field" have their text resolved against the same query. A field becomes a dimension only
   * when its data path is not registered yet, so repeated references do not duplicate it.
   */
  private void parseConditionalFormatting(Node format, Query query, boolean updateQuery) throws XDOException
  {
    NodeList conds = null;
    NodeList values = null;
    Element cond = null;
    Element value = null;
    QueryField qf = null;
    
    if (!(format instanceof Element) || !ELEM_CONDITIONAL_FORMATTING.equals(format.getNodeName())) return;
        
    conds = ((Element)format).getElementsByTagName(ELEM_CONDITION);
    for (int j=0, jlen=conds.getLength(); j<jlen; j++) 
    {
      cond = (Element)conds.item(j);
      if (cond.getAttribute(ATTR_FIELD) == null) continue;
      qf = getQueryField(cond.getAttribute(ATTR_FIELD));
      if (qf == null) continue;
      // Because the query is set here from the condition's own field when it was null, the value
      // loop below always has a non-null query.
      if (query == null) query = getQuery(qf);
      qf.setDataPathGroup(query.getDataPathGroup());
      if (query.hasRepeatingSection()) qf.setRepeatingGroup(query.getId());
      cond.setAttribute(ATTR_FIELD, qf.getDataPath());
      if (updateQuery && mQueryFields.get(qf.getDataPath()) == null) {
        query.addDimension(qf);
        mQueryFields.put(qf.getDataPath(), qf);
      }
      values = cond.getElementsByTagName(ELEM_VALUE);
      for (int k=0, klen=values.getLength(); k<klen; k++) 
      {
        value = (Element)values.item(k);
        if (!ATTR_FIELD.equals(value.getAttribute(ATTR_TYPE))) continue;
        try {
          qf = getQueryField(value.getTextContent());
          if (qf == null) continue;
          qf.setDataPathGroup(query.getDataPathGroup());
          if (query.hasRepeatingSection()) qf.setRepeatingGroup(query.getId());
          value.setTextContent(qf.getDataPath());
          if (updateQuery && mQueryFields.get(qf.getDataPath()) == null) {
            query.addDimension(qf);
            mQueryFields.put(qf.getDataPath(), qf);
          }
        }
        catch (InvalidFieldPathException e) {
          Logger.log("Warning: Invalid path string found while parsing conditional formatting [" + cond.getAttribute(ATTR_FIELD) + "]", 4);
        }
      }
    }
  }
  
  private void parseFormula(NodeList formulas, Query query, boolean updateQuery)
  {
    for (int i=0; i<formulas.getLength(); i++) 
    {
      parseFormula(formulas.item(i), query, updateQuery);
    }
  }
  
  /**
   * Resolves the text of every lowercase field element inside the formula. With updateQuery true,
   * a field carrying a value becomes a filter field of the query, otherwise a dimension if its
   * data path is new; either way it is recorded in mQueryFields. A failure on one field is logged
   * and the loop moves on to the next.
   */
  private void parseFormula(Node formula, Query query, boolean updateQuery)
  {
    NodeList fields = null;
    NodeList funcs = null;
    Element field = null;
    Element func = null;
    QueryField qf = null;
    
    if (!(formula instanceof Element) || !ELEM_FORMULA.equals(formula.getNodeName())) return;
    fields = ((Element)formula).getElementsByTagName(ELEM_FIELD_LC);
    for (int i=0, ilen=fields.getLength(); i<ilen; i++) 
    {
      field = (Element)fields.item(i);
      if (field.getTextContent() == null) continue;
      try {
        qf = getQueryField(field.getTextContent());
        if (qf == null) continue;
        if (query == null) query = getQuery(qf);
        qf.setDataPathGroup(query.getDataPathGroup());
        if (query.hasRepeatingSection()) qf.setRepeatingGroup(query.getId());
        field.setTextContent(qf.getDataPath());
        if (updateQuery) {
          if(qf.getValue() != null) {
            query.addFilterField(qf);
          } else {
            if (mQueryFields.get(qf.getDataPath()) == null) { 
              query.addDimension(qf);
            }
          }
          // Recorded even when not added as a dimension, so a later helper seeing the same data
          // path skips it.
          mQueryFields.put(qf.getDataPath(), qf);
        }
      }
      catch(Exception e) {
        Logger.log("Warning: Invalid path string found while parsing formula [" + field.getTextContent() + "]", 4);
      }
    }   
  }

  // Check if the QueryField should have a value in it.
  private static void assignFormulaValue(Node field, QueryField qf)
  {
    // Acts only when the field's grandparent is a function element; for a function named equal
    // whose grandparent is a filter, the value comes from a literal child of a parameter.
    if (  field.getParentNode() == null || field.getParentNode().getParentNode() == null || 
          !ELEM_FUNCTION.equals(field.getParentNode().getParentNode().getNodeName()) ) return;
    Element func = (Element)field.getParentNode().getParentNode();
    String operator = func.getAttribute(ATTR_NAME);

    // For an "equal" function inside a filter, take the first literal parameter as the QueryField's value.
    if (ATTR_VALUE_EQUAL.equals(operator)) {
      if (  func.getParentNode() == null || func.getParentNode().getParentNode() == null || 
            !ELEM_FILTER.equals(func.getParentNode().getParentNode().getNodeName()) ) return;
      NodeList params = func.getChildNodes();
      Node param = null;
      // The loop counts down, so the parameter found first is the last parameter element in
      // document order. With parameters [field, literal 'A'] the literal parameter is met first
      // and the value becomes 'A' with operator IN.
      for (int i=params.getLength(); i>0; i--)
      {
        param = params.item(i-1);
        if (param.getNodeType() != Node.ELEMENT_NODE || !ELEM_PARAMTER.equals(param.getNodeName())) continue;
        NodeList literals = param.getChildNodes();
        Node literal = null;
        for (int j=0; j<literals.getLength(); j++)
        {
          literal = literals.item(j);
          if (literal.getNodeType() != Node.ELEMENT_NODE || !ELEM_LITERAL.equals(literal.getNodeName())) continue;
          String v = literal.getTextContent();
          qf.setValue(v); 
          qf.setOperator(QueryField.OperatorType.IN);
          return;
        }
        // Returns after the first parameter element met whether or not it held a literal; with
        // parameters [literal 'A', field] the field parameter is met first and no value is set.
        return;
      }
    }
  }
  
  private void parseTile() throws XDOException
  {
    // For each RepeatGrid, only the first direct binding child is used: it becomes a dimension,
    // and the grid's select is set to the data path prefix. Stoplight conditions, formulas,
    // conditional formatting and filters inside the grid then use that query.
    NodeList grids = mLayout.getElementsByTagName(ELEM_REPEAT_GRID);
    NodeList nl = null;
    Element grid = null;
    Element elem = null;
    Query q = null;
    for (int i=0; i<grids.getLength(); i++)
    {
      grid = (Element)grids.item(i);
      nl = grid.getChildNodes();
      for (int j=0; j<nl.getLength(); j++) 
      {
        if (!(nl.item(j) instanceof Element)) continue;
        elem = (Element)nl.item(j);
        if (ELEM_BINDING.equals(elem.getNodeName())) 
        {
          String path = elem.getAttribute(ATTR_SELECT);
          QueryField qf = getQueryField(path);
          // Stops at the first binding even when its path does not resolve, so a later binding is
          // never tried.
          if (qf == null) break;
          q = getQuery(qf);
          qf.setDataPathGroup(q.getDataPathGroup());
          if (q.hasRepeatingSection()) qf.setRepeatingGroup(q.getId());
          q.addDimension(qf);
          elem.setAttribute(ATTR_SELECT, qf.getDataPath());
          grid.setAttribute(ATTR_SELECT, qf.getDataPathPrefix());
          mQueryFields.put(qf.getDataPath(), qf);
          break;
        }
      }
      parseStoplightCondition(grid.getElementsByTagName(ELEM_STOPLIGHT_CONDITION), q, true);
      parseFormula(grid.getElementsByTagName(ELEM_FORMULA), q, true);
      parseConditionalFormatting(grid.getElementsByTagName(ELEM_CONDITIONAL_FORMATTING), q, true);
      parseFilters(grid.getElementsByTagName(ELEM_FILTERS), q, true);
      assignNewQueryId();
    }
  }
  
  private void parseNavigationList() throws XDOException
  {
    // For each MultiLevelList, its direct MetricField and LabelField children each contribute
    // their first Field child as a dimension, and the helpers are limited to that field element.
    // The id advances once per list, so all fields of one list share queries per cube.
    NodeList accordions = mLayout.getElementsByTagName(ELEM_MULTI_LEVEL_LIST);
    NodeList fields = null;
    NodeList nl = null;
    Element accordion = null;
    Element field = null;
    Element elem = null;
    Query q = null;

    for (int i=0; i<accordions.getLength(); i++)
    {
      accordion = (Element)accordions.item(i);
      fields =  accordion.getChildNodes();
      for (int j=0, jlen=fields.getLength(); j<jlen; j++) 
      {
        if (!(fields.item(j) instanceof Element)) continue;
        if (!(ELEM_METRIC_FIELD.equals(fields.item(j).getNodeName()) || ELEM_LABEL_FIELD.equals(fields.item(j).getNodeName()))) continue;
        field = (Element)fields.item(j);
        nl = field.getChildNodes();
        for (int k=0, klen=nl.getLength(); k<klen; k++) 
        {
          if (!(nl.item(k) instanceof Element) || !ELEM_FIELD.equals(nl.item(k).getNodeName())) continue;
          elem = (Element)nl.item(k);
          String path = elem.getTextContent();
          QueryField qf = getQueryField(path);
          if (qf == null) continue;
          q = getQuery(qf);
          qf.setDataPathGroup(q.getDataPathGroup());
          if (q.hasRepeatingSection()) qf.setRepeatingGroup(q.getId());
          q.addDimension(qf);
          elem.setTextContent(qf.getDataPath());
          mQueryFields.put(qf.getDataPath(), qf);
          break;
        }
        parseStoplightCondition(field.getElementsByTagName(ELEM_STOPLIGHT_CONDITION), q, true);
        parseFormula(field.getElementsByTagName(ELEM_FORMULA), q, true);
        parseConditionalFormatting(field.getElementsByTagName(ELEM_CONDITIONAL_FORMATTING), q, true);
        parseFilters(field.getElementsByTagName(ELEM_FILTERS), q, true);
      }
      assignNewQueryId();
    }
  }
  
  private void parseSidebar() throws XDOException
  {
    // For each Sidebar, every Field direct child of every StackedTableField descendant becomes a
    // dimension; there is no stop after the first field here. The id advances once per sidebar.
    NodeList sidebars = mLayout.getElementsByTagName(ELEM_SIDEBAR);

    NodeList sfields = null;
    NodeList nl = null;
    Element sidebar = null;
    Element sfield = null;
    Element elem = null;
    Query q = null;
    
    for (int i=0; i<sidebars.getLength(); i++)
    {
      sidebar = (Element)sidebars.item(i);
      sfields =  sidebar.getElementsByTagName(ELEM_STACKED_TABLE_FIELD);
      for (int j=0; j<sfields.getLength(); j++) 
      {
        sfield = (Element)sfields.item(j);
        nl = sfield.getChildNodes();
        for (int k=0; k<nl.getLength(); k++) 
        {
          if (!(nl.item(k) instanceof Element)) continue;
          elem = (Element)nl.item(k);
          if (ELEM_FIELD.equals(elem.getNodeName())) 
          {
            String path = elem.getTextContent();
            QueryField qf = getQueryField(path);
            if (qf == null) continue;
            q = getQuery(qf);
            qf.setDataPathGroup(q.getDataPathGroup());
            if (q.hasRepeatingSection()) qf.setRepeatingGroup(q.getId());
            q.addDimension(qf);
            elem.setTextContent(qf.getDataPath());
            mQueryFields.put(qf.getDataPath(), qf);
          }
        }
        parseFormula(sfield.getElementsByTagName(ELEM_FORMULA), q, true);
        parseConditionalFormatting(sfield.getElementsByTagName(ELEM_CONDITIONAL_FORMATTING), q, true);
        parseFilters(sfield.getElementsByTagName(ELEM_FILTERS), q, true);
      }
      assignNewQueryId();
    }
  }
  
  private void parseCrosstab() throws XDOException
  {
    // For each Crosstab, a binding's grandparent decides its role: RowHeader gives a series,
    // ColumnHeader a dimension, anything else is rewritten and recorded only. The binding's parent
    // gets the data path prefix as select, and every Field descendant is added as a measure.
    NodeList crosstabs = mLayout.getElementsByTagName(ELEM_CROSSTAB); 
    NodeList nl = null;
    Element elem = null;
    Query q = null;
    for (int i=0; i<crosstabs.getLength(); i++)
    {
      parseRepeatingSection((Element)crosstabs.item(i));
      nl = ((Element)crosstabs.item(i)).getElementsByTagName(ELEM_BINDING);
      for (int j=0; j<nl.getLength(); j++)
      {
        elem = (Element)nl.item(j);
        String grandparent = elem.getParentNode().getParentNode().getNodeName();
        String path = elem.getAttribute(ATTR_SELECT);
        QueryField qf = getQueryField(path);
        if (qf != null) {
          q = getQuery(qf);
          qf.setDataPathGroup(q.getDataPathGroup());
          if (q.hasRepeatingSection()) qf.setRepeatingGroup(q.getId());
          if (ELEM_ROW_HEADER.equals(grandparent)) {
            q.addSeries(qf);
          }
          else if (ELEM_COLUMN_HEADER.equals(grandparent)) {
            q.addDimension(qf);
          }
          elem.setAttribute(ATTR_SELECT, qf.getDataPath());
          ((Element)elem.getParentNode()).setAttribute(ATTR_SELECT, qf.getDataPathPrefix());
          mQueryFields.put(qf.getDataPath(), qf);
        }
      }
      // Field text is read in full, so the whole text of the element must be the path.
      nl = ((Element)crosstabs.item(i)).getElementsByTagName(ELEM_FIELD);
      for (int j=0; j<nl.getLength(); j++)
      {
        elem = (Element)nl.item(j);
        String path = elem.getTextContent();
        QueryField qf = getQueryField(path);
        if (qf != null) {
          q = getQuery(qf);
          qf.setDataPathGroup(q.getDataPathGroup());
          if (q.hasRepeatingSection()) qf.setRepeatingGroup(q.getId());
          q.addMeasure(qf);
          elem.setTextContent(qf.getDataPath());
          mQueryFields.put(qf.getDataPath(), qf);
        }
      }
      parseFormula(((Element)crosstabs.item(i)).getElementsByTagName(ELEM_FORMULA), q, true);
      parseConditionalFormatting(((Element)crosstabs.item(i)).getElementsByTagName(ELEM_CONDITIONAL_FORMATTING), q, true);
      parseFilters(((Element)crosstabs.item(i)).getElementsByTagName(ELEM_FILTERS), q, true);
      assignNewQueryId();
    }
  }
  
  /**
   * Only the repeating section and the helpers are handled; q is never assigned here, so each
   * helper call finds the query through its own first resolved field, which under the same id and
   * cube is the same query.
   */
  private void parseGeoMap() throws XDOException
  {
    NodeList geomaps = mLayout.getElementsByTagName(ELEM_GEO_MAP);
    NodeList nl = null;
    Element elem = null;
    Query q = null;
    for (int i=0; i<geomaps.getLength(); i++)
    {
      parseRepeatingSection((Element)geomaps.item(i));
      parseFormula(((Element)geomaps.item(i)).getElementsByTagName(ELEM_FORMULA), q, true);
      parseConditionalFormatting(((Element)geomaps.item(i)).getElementsByTagName(ELEM_CONDITIONAL_FORMATTING), q, true);
      parseFilters(((Element)geomaps.item(i)).getElementsByTagName(ELEM_FILTERS), q, true);
      assignNewQueryId();
    }
  }
  
  private void parseExplorationTemplate() throws XDOException
  {
    // For each CollapsibleList, each CollapsibleLabel contributes its first Field child as a
    // dimension; filters and formulas inside CollapsibleFilter descendants then use the query of
    // the last label that resolved.
    NodeList exps = mLayout.getElementsByTagName(ELEM_COLLAPSIBLE_LIST);
    NodeList labels = null;
    NodeList filters = null;
    NodeList nl = null;
    Element exp = null;
    Element label = null;
    Element elem = null;
    Query q = null;

    for (int i=0; i<exps.getLength(); i++)
    {
      exp = (Element)exps.item(i);
      labels =  exp.getElementsByTagName(ELEM_COLLAPSIBLE_LABEL);
      for (int j=0, jlen=labels.getLength(); j<jlen; j++) 
      {
        label = (Element)labels.item(j);
        nl = label.getChildNodes();
        for (int k=0, klen=nl.getLength(); k<klen; k++) 
        {
          if (!(nl.item(k) instanceof Element) || !(ELEM_FIELD.equals(nl.item(k).getNodeName()))) continue;
          elem = (Element)nl.item(k);
          String path = elem.getTextContent();
          QueryField qf = getQueryField(path);
          if (qf == null) continue;
          q = getQuery(qf);
          qf.setDataPathGroup(q.getDataPathGroup());
          if (q.hasRepeatingSection()) qf.setRepeatingGroup(q.getId());
          q.addDimension(qf);
          elem.setTextContent(qf.getDataPath());
          mQueryFields.put(qf.getDataPath(), qf);
          break;
        } 
      }
      filters = exp.getElementsByTagName(ELEM_COLLAPSIBLE_FILTER);
      for (int j=0, jlen=filters.getLength(); j<jlen; j++) 
      {
        parseFilter(((Element)filters.item(j)).getElementsByTagName(ELEM_FILTER), q, true);
        parseFormula(((Element)filters.item(j)).getElementsByTagName(ELEM_FORMULA), q, true);
      }
      assignNewQueryId();
    }
  }
  
  private void parseAccordion() throws XDOException
  {
    // For each MobileKpi, its direct MetricField and LabelField children each give their first
    // Field child as a dimension, followed by formulas inside that field element; the id advances
    // once per element.
    NodeList accordions = mLayout.getElementsByTagName(ELEM_MOBILE_KPI);
    NodeList fields = null;
    NodeList nl = null;
    Element accordion = null;
    Element field = null;
    Element elem = null;
    Query q = null;

    for (int i=0; i<accordions.getLength(); i++)
    {
      accordion = (Element)accordions.item(i);
      fields =  accordion.getChildNodes();
      for (int j=0, jlen=fields.getLength(); j<jlen; j++) 
      {
        if (!(fields.item(j) instanceof Element)) continue;
        if (!(ELEM_METRIC_FIELD.equals(fields.item(j).getNodeName()) || ELEM_LABEL_FIELD.equals(fields.item(j).getNodeName()))) continue;
        field = (Element)fields.item(j);
        nl = field.getChildNodes();
        for (int k=0, klen=nl.getLength(); k<klen; k++) 
        {
          if (!(nl.item(k) instanceof Element) || !ELEM_FIELD.equals(nl.item(k).getNodeName())) continue;
          elem = (Element)nl.item(k);
          String path = elem.getTextContent();
          QueryField qf = getQueryField(path);
          if (qf == null) continue;
          q = getQuery(qf);
          qf.setDataPathGroup(q.getDataPathGroup());
          if (q.hasRepeatingSection()) qf.setRepeatingGroup(q.getId());
          q.addDimension(qf);
          elem.setTextContent(qf.getDataPath());
          mQueryFields.put(qf.getDataPath(), qf);
          break;
        }
        parseFormula(field.getElementsByTagName(ELEM_FORMULA), q, true);
      }
      assignNewQueryId();
    }
  }
  
  private void parsePlugin() throws XDOException
  {
    // For each PluginComponent, the first Field child of each PluginField and of each MeasureField
    // is added as a dimension, measure fields included, followed by formulas inside that field
    // element.
    NodeList plugins = mLayout.getElementsByTagName(ELEM_PLUGIN_COMPONENT);
    NodeList pfields = null;
    NodeList mfields = null;
    NodeList nl = null;
    Element plugin = null;
    Element pfield = null;
    Element mfield = null;
    Element elem = null;
    Query q = null;

    for (int i=0; i<plugins.getLength(); i++)
    {
      plugin = (Element)plugins.item(i);
      pfields = plugin.getElementsByTagName(ELEM_PLUGIN_FIELD);
      for (int j=0, jlen=pfields.getLength(); j<jlen; j++) 
      {
        pfield = (Element)pfields.item(j);
        nl = pfield.getChildNodes();
        for (int k=0, klen=nl.getLength(); k<klen; k++) 
        {
          if (!(nl.item(k) instanceof Element) || !ELEM_FIELD.equals(nl.item(k).getNodeName())) continue;
          elem = (Element)nl.item(k);
          String path = elem.getTextContent();
          QueryField qf = getQueryField(path); 
          if (qf == null) continue;
          q = getQuery(qf);
          qf.setDataPathGroup(q.getDataPathGroup());
          if (q.hasRepeatingSection()) qf.setRepeatingGroup(q.getId());
          q.addDimension(qf);
          elem.setTextContent(qf.getDataPath());
          mQueryFields.put(qf.getDataPath(), qf);
          break;
        } 
        parseFormula(pfield.getElementsByTagName(ELEM_FORMULA), q, true);
      }
      mfields = plugin.getElementsByTagName(ELEM_MEASURE_FIELD);
      for (int j=0, jlen=mfields.getLength(); j<jlen; j++) 
      {
        mfield = (Element)mfields.item(j);
        nl = mfield.getChildNodes();
        for (int k=0, klen=nl.getLength(); k<klen; k++) 
        {
          if (!(nl.item(k) instanceof Element) || !ELEM_FIELD.equals(nl.item(k).getNodeName())) continue;
          elem = (Element)nl.item(k);
          String path = elem.getTextContent();
          QueryField qf = getQueryField(path); 
          if (qf == null) continue;
          q = getQuery(qf);
          qf.setDataPathGroup(q.getDataPathGroup());
          if (q.hasRepeatingSection()) qf.setRepeatingGroup(q.getId());
          q.addDimension(qf);
          elem.setTextContent(qf.getDataPath());
          mQueryFields.put(qf.getDataPath(), qf);
          break;
        } 
        parseFormula(mfield.getElementsByTagName(ELEM_FORMULA), q, true);
      }
      assignNewQueryId();
    }
  }
  
  /**
   * Formulas under each Formulas element are handled with no query, so each field's query is found
   * or created under the id suffix left by the last component.
   */
  private void parseGlobalFormula() throws XDOException {
    NodeList children = mLayout.getElementsByTagName(ELEM_GLOBAL_FORMULAS); 
    Query q = null;
    for (int i=0, len=children.getLength(); i<len; i++)
    {
      parseFormula(((Element)children.item(i)).getElementsByTagName(ELEM_FORMULA), q, true);
    }
  }
  
  /**
   * Filters and formulas under each globalFilters element are handled with no query and without
   * advancing the id, like global formulas.
   */
  private void parseGlobalFilter() throws XDOException {
    NodeList children = mLayout.getElementsByTagName(ELEM_GLOBAL_FILTERS); 
    Element child = null; 
    Query q = null;
    for (int i=0, len=children.getLength(); i<len; i++)
    {
      child = (Element)children.item(i);
      parseFilter(child.getElementsByTagName(ELEM_FILTER), q, true);
      parseFormula(child.getElementsByTagName(ELEM_FORMULA), q, true);
    }

  }
  
  /**
   * Only the first for-each element is used: its select is the row path, and each when element
   * under it with test "$formula = ''" supplies a column through its first value-of. With a row
   * path /DATA/ROW and a column AMT, the field path is /DATA/ROW/AMT and every matching value-of
   * in the document is rewritten to the field's hash.
   */
  private void parseTableXsl() throws XDOException
  {
    Query q = null;
    NodeList nl = mLayout.getElementsByTagName("for-each");
    Element el = null;
    String xpath = null;
    if (nl.getLength() > 0) 
    {
      el = (Element)nl.item(0);
      Element forEach = el;
      xpath = el.getAttribute(ATTR_SELECT);
      nl = el.getElementsByTagName("when");
      // Collected from the whole document, not just under the for-each, so totals outside the loop
      // are rewritten too.
      NodeList valueOfElements = mLayout.getElementsByTagName("value-of");
      for (int i=0; i<nl.getLength();i++)
      {
        el = (Element)nl.item(i);
        if ("$formula = ''".equals(el.getAttribute("test"))) 
        {
          // Takes the first value-of inside the when element as the column name.
          el = (Element)el.getElementsByTagName("value-of").item(0);
          String elem = el.getAttribute(ATTR_SELECT);
          QueryField qf = getQueryField(xpath + '/' + elem);
          if (qf == null) continue;
          q = getQuery(qf);
          qf.setDataPathGroup(q.getDataPathGroup());
          if (q.hasRepeatingSection()) qf.setRepeatingGroup(q.getId());
          q.addDimension(qf);
          updateAllValueOfElements(valueOfElements, elem, qf.getHash());
          mQueryFields.put(qf.getDataPath(), qf);
        }
      }
      // The loop's select moves to the query's data path prefix only when at least one column
      // resolved; q is the query of the last column.
      if (q != null) forEach.setAttribute(ATTR_SELECT, q.getDataPathPrefix());
    }
  }

  /**
   * Rewrites a value-of only when its select matches one of seven exact shapes (the bare name, a
   * running sum, sum, count, average as sum div count, maximum, minimum), replacing each
   * occurrence of the old name; any other expression is left unchanged. For AMT renamed to H,
   * "sum(//AMT) div count(//AMT)" becomes "sum(//H) div count(//H)".
   */
  private static void updateAllValueOfElements(NodeList pValueOfElements, String pElemName, String pNewElemName)
  {
    String val = null;
    Element el = null;
    for (int i=0, len=pValueOfElements.getLength(); i<len; i++)
    {
      val = ((Element)pValueOfElements.item(i)).getAttribute(ATTR_SELECT);
      el = (Element)pValueOfElements.item(i);
      if (val != null) 
      {
        if (val.equals(pElemName))
        {
          el.setAttribute(ATTR_SELECT, pNewElemName);
        }
        else if (val.equals(pElemName + " + sum(preceding-sibling::../" + pElemName + ")"))
        {
          el.setAttribute(ATTR_SELECT, pNewElemName + " + sum(preceding-sibling::../" + pNewElemName + ")");
        }
        else if (val.equals("sum(//" + pElemName + ")"))
        {
          el.setAttribute(ATTR_SELECT, "sum(//" + pNewElemName + ")");
        }
        else if (val.equals("count(//" + pElemName + ")"))
        {
          el.setAttribute(ATTR_SELECT, "count(//" + pNewElemName + ")");
        }
        else if (val.equals("sum(//" + pElemName + ") div count(//" + pElemName + ")"))
        {
          el.setAttribute(ATTR_SELECT, "sum(//" + pNewElemName + ") div count(//" + pNewElemName + ")");
        }
        else if (val.equals("xdoxslt:maximum(//" + pElemName + ")"))
        {
          el.setAttribute(ATTR_SELECT, "xdoxslt:maximum(//" + pNewElemName + ")");
        }
        else if (val.equals("xdoxslt:minimum(//" + pElemName + ")"))
        {
          el.setAttribute(ATTR_SELECT, "xdoxslt:minimum(//" + pNewElemName + ")");
        }
      }
    }
  }

  /**
   * Returns the converted XPT layout as bytes.
   */
  private byte[] getConvertedLayout() throws XDOException
  {
    // Serializes the fully rewritten DOM; closing a ByteArrayOutputStream has no effect, so the
    // bytes stay readable after close.
    ByteArrayOutputStream out = null;
    try
    {
      out = new ByteArrayOutputStream();
      mLayout.print(out);
      out.flush();
      out.close();
      return out.toByteArray();
    }
    catch (IOException e)
    {
      throw new XDOException(e);
    }
    finally
    {
      if (out != null)
      {
        try { out.close(); } catch (Exception e) { /* ignore */ } finally { out = null; }
      }
    }
  }

  /**
   * Returns 'Map' object containing the XpathField -> DataTypeString map
   */
  private Map<String,String> getConvertedDataTypeMap()
  {
    // Keys are data paths; the value is the field's own type string when it has a data type,
    // otherwise the original map's entry for the field's original path, which is null if that path
    // is not present.
    Map<String,String> m = new HashMap<String,String>();

    for (QueryField qf: mQueryFields.values()) {
      m.put(qf.getDataPath(), qf.getDataType() != null ? qf.getDataTypeString() : mOrgDataTypeMap.get(qf.getPath()));
    }
    return m;
  }
  
  private String getQuerySignature()
  {
    // Joins every query's signature, each followed by "//"; iteration follows HashMap order, so
    // two queries A and B give "A//B//" or "B//A//".
    StringBuffer buf = new StringBuffer();
    for (Query q : mQueries.values()) {
      if (q != null) {
        buf.append(q.getQuerySignature()).append("//");  
      }
    }
    return buf.toString();
  }
  
  /**
   * Counter 0 gives an empty suffix and 2 gives "_2", so the first component's query ids equal
   * bare cube hashes.
   */
  private String getQueryId() {
    return (mQueryId == 0) ? "" : "_" + mQueryId;
  }
  
  /**
   * Moves on to a new query ID unless queries are shared between components.
   */
  private void assignNewQueryId()
  {
    // Only the exact value "true" turns on sharing; then the suffix stays empty for every
    // component, so all components use one query per cube.
    if(mProps == null || mProps.get("share-queries-between-components") == null || !"true".equals(mProps.get("share-queries-between-components"))) {
      mQueryId ++;
    }
  }
  
  private void resetQueryId() {
    mQueryId = 0;
  }
}

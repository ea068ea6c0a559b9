/*
 * Rewrites a mobile layout DOM so that each data-bound path becomes a generated data path, and
 * collects the fields it references into Query objects grouped by cube and by component. parse
 * builds the DOM and then takes one of two routes. For an XSL stylesheet it runs the stylesheet
 * pass; otherwise it runs a fixed sequence of per-component passes. Each pass finds elements by
 * tag name, turns each path string into a QueryField with getQueryField, and picks or creates a
 * Query with getQuery, keyed by cube hash plus the current query id suffix. It then registers the
 * field as a dimension, series, measure, column field or parameter, writes the field's data path
 * back into the DOM, and records the field in mQueryFields. After each component instance,
 * assignNewQueryId advances the suffix unless queries are shared. At the end the queries, a data
 * type map, a signature string and the re-serialized layout are packed into a QuerySet, and the
 * per-parse state is cleared.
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
import org.xml.sax.InputSource;

/** <p>
 * This class deals with parsing XPT documents.
 * The following components are supported:
 * <ul>
 * <li>Table (DataTabele)
 * <li>Gauge
 * <li>Chart
 * <li>Selector
 * <li>Crosstab
 * <li>GeoMap
 * <li>Formula
 * <li>Filters
 * <li>RepeatingSection
 * <li>Tile
 * <li>Explorations
 * </ul></p>
 */
class MobileLayoutParser
  implements ILayoutParser {

  /**
   * DOM of the layout being parsed. constructDom sets it, every pass rewrites it in place,
   * getConvertedLayout serializes it, and parse clears it in its finally block.
   */
  private XMLDocument mLayout               = null;
  /**
   * Source of cubes for new queries: getQuery asks it for the cube whose id the QueryField
   * carries.
   */
  private DataModel mDataModel              = null;
  /**
   * Data types keyed by original field path; getConvertedDataTypeMap falls back to it when a
   * QueryField has no data type of its own.
   */
  private Map<String, String> mOrgDataTypeMap          = null;
  /**
   * Every registered field keyed by its generated data path; a later field with the same data path
   * replaces the earlier entry. The stoplight and conditional formatting passes check it so that a
   * field already present is not added to a query twice.
   */
  private Map<String, QueryField> mQueryFields         = null;
  /**
   * Counter whose value becomes the suffix of query ids; 0 gives no suffix, so the first
   * component's queries are keyed by cube hash alone.
   */
  private int mQueryId                      = 0;
  /**
   * Set by constructDom when the root element is xsl:stylesheet (compared ignoring case); it
   * selects the stylesheet branch of parse.
   */
  private boolean mIsStylesheet             = false;
  /**
   * Queries keyed by id, created lazily by getQuery and handed to the QuerySet.
   */
  private Map<String, Query>  mQueries      = null;
  /**
   * Parsing properties; the only key read here is share-queries-between-components, in
   * assignNewQueryId.
   */
  private Map<String, String> mProps        = null;
  private boolean mIsSingleObjectLayout     = false;

  //Mobile Design Tags
  private static final String ELEM_FORMULA             = "formula";
  private static final String ELEM_CONDITIONAL_FORMATTING = "conditionalFormatting";
  private static final String ELEM_CONDITION           = "condition";
  private static final String ELEM_VALUE               = "value";
  private static final String ELEM_FUNCTION            = "function";
  private static final String ELEM_FILTERS             = "filters";
  private static final String ELEM_FILTER              = "filter";
  private static final String ELEM_DATA_TABLE          = "DataTable";
  private static final String ELEM_CHART               = "Chart";
  private static final String ELEM_GAUGE               = "Gauge";
  private static final String ELEM_CROSSTAB            = "Crosstab";
  /**
   * RowHeader and ColumnHeader are matched against a crosstab binding's grandparent to choose
   * series or dimension.
   */
  private static final String ELEM_ROW_HEADER          = "RowHeader";
  private static final String ELEM_COLUMN_HEADER       = "ColumnHeader";
  private static final String ELEM_DATA_FIELD          = "DataField";
  private static final String ELEM_GEO_MAP             = "GeoMap";
  private static final String ELEM_REPEATING_SECTION   = "repeatSection";


  /* TILE */
  private static final String ELEM_REPEAT_GRID         = "RepeatGrid";
  private static final String ELEM_MULTI_LEVEL_LIST    = "MultiLevelList";
  private static final String ELEM_SELECTOR            = "Selector";
  private static final String ELEM_SIDEBAR             = "Sidebar";
  private static final String ELEM_STACKED_TABLE_FIELD = "StackedTableField";

  private static final String ELEM_BINDING             = "binding";
  private static final String ELEM_FIELD               = "Field";
  private static final String ELEM_FIELD_LC            = "field";
  
  /**
   * RowLabels, ColLabels and RowData are matched against a chart or gauge binding's grandparent to
   * choose series, dimension or measure.
   */
  private static final String ELEM_ROW_LABELS          = "RowLabels";
  private static final String ELEM_COL_LABELS          = "ColLabels";
  private static final String ELEM_ROW_DATA            = "RowData";

  private static final String ELEM_DATA_TABLE_FIELD    = "DataTableField";
  private static final String ELEM_DATA_TABLE_COLUMN   = "DataTableColumn";
  private static final String ELEM_TOTAL_ROW           = "totalRow";
  private static final String ELEM_METRIC_FIELD        = "MetricField";
  private static final String ELEM_LABEL_FIELD         = "LabelField";
  /**
   * A StopLightCondition's direct children MetricFieldPath and TargetFieldPath hold field paths as
   * text content.
   */
  private static final String ELEM_STOPLIGHT_CONDITION = "StopLightCondition";
  private static final String ELEM_METRIC_FIELD_PATH   = "MetricFieldPath";
  private static final String ELEM_TARGET_FIELD_PATH   = "TargetFieldPath";
  private static final String ELEM_GLOBAL_FILTERS      = "globalFilters";
  private static final String ELEM_GLOBAL_FORMULAS     = "Formulas";

  /* Explorations */
  private static final String ELEM_COLLAPSIBLE_LIST    = "CollapsibleList"; 
  private static final String ELEM_COLLAPSIBLE_LABEL   = "CollapsibleLabel"; 
  private static final String ELEM_COLLAPSIBLE_FILTER  = "CollapsibleFilter"; 

  /* Plugins */
  private static final String ELEM_PLUGIN_COMPONENT    = "PluginComponent"; 
  private static final String ELEM_PLUGIN_FIELD        = "PluginField"; 
  private static final String ELEM_MEASURE_FIELD       = "MeasureField"; 

  /* Accordion */
  private static final String ELEM_MOBILE_KPI          = "MobileKpi"; 
  
  /* Dynanic Image */
  private static final String ELEM_DYNAMIC_IMAGE       = "DynamicImage"; 
  private static final String ELEM_IMAGE_DATA_FIELD    = "ImageDataField"; 
  private static final String ELEM_ALT_TEXT_DATA_FIELD = "AltTextDataField"; 

  private static final String ELEM_PARAMTER            = "parameter";
  private static final String ELEM_LITERAL             = "literal";

  private static final String ATTR_SELECT              = "select";
  private static final String ATTR_FIELD               = "field";
  private static final String ATTR_TYPE                = "type";
  private static final String ATTR_NAME                = "name";
  private static final String ATTR_ID                  = "id";
  /**
   * Temporary attribute on a repeating section's binding: parseRepeatingSection(Element) stores
   * the data path here, and the no-argument overload moves it into select at the end of parse.
   */
  private static final String ATTR_DATA_PATH           = "toberemoved";
  private static final String ATTR_OPERATOR            = "operator";
  private static final String ATTR_KEY                 = "key";
  private static final String ATTR_VALUE               = "value";
  private static final String ATTR_IS_DYNAMIC          = "isDynamic";

  private static final String ATTR_VALUE_SUMMATION     = "summation";
  private static final String ATTR_VALUE_COUNT         = "count";
  private static final String ATTR_VALUE_COUNT_DISTINCT= "count-distinct";
  private static final String ATTR_VALUE_AVERAGE       = "average";
  private static final String ATTR_VALUE_MINIMUM       = "minimum";
  private static final String ATTR_VALUE_MAXIMUM       = "maximum";
  private static final String ATTR_VALUE_EQUAL         = "equal";
  private static final String ATTR_VALUE_LITERAL       = "literal";
  /**
   * parseLinks only rewrites elements whose key attribute equals this value.
   */
  private static final String ATTR_VALUE_URL           = "url";
  /**
   * Compared with a function's isDynamic attribute and with the share-queries property.
   */
  private static final String ATTR_VALUE_TRUE          = "true";

  /**
   * Prefix of a repeating section's data path group; an outermost section with id 4 gives group
   * "R4".
   */
  private static final String REPEATING_PREFIX         = "R";

  /**
   * Constructor to initialize data types.
   */
  MobileLayoutParser(DataModel  pDataModel,
               Map<String, String> pDataTypeMap,
               Map<String, String>   pParsingProperties) {
    // The maps are kept as given; mQueries and mQueryFields are created anew on each parse call
    // instead of here.
    mDataModel = pDataModel;
    mProps = pParsingProperties;
    mOrgDataTypeMap = pDataTypeMap;
  }

  /**
   * Parsing XPT file into a query set data which contains a list of queries.
   *
   */
  @Override
  public QuerySet parse(InputStream pLayout) throws XDOException {
    try {
      // The capacity of 3 is only a sizing hint for the query map.
      mQueries = new HashMap<String, Query>(3);
      mQueryFields = new HashMap<String, QueryField>();
      // Must come first: every later pass reads mLayout, and mIsStylesheet picks the branch.
      constructDom(pLayout);
      if (mIsStylesheet) {
        parseTableXsl();
      }
      else {
        // Order matters because each component instance advances the query id, and getQuery reuses
        // a Query only when the cube hash and the current id both match; reordering the passes
        // changes which ids and groups each component receives.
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
        parseDynamicImage();
        // The global passes call sub-parsers with a null query and never advance the id, so every
        // global field of one cube lands in one shared Query at the current id.
        parseGlobalFormula();
        parseGlobalFilter();
        // Must run after all component passes, since those write repeating section data paths into
        // the temporary attribute that this call moves into select; any repeating section binding
        // no component pass reached makes it throw.
        parseRepeatingSection();
      }

      // Checked first so the whole DOM is serialized for logging only when level 1 is enabled.
      if (Logger.isEnabled(1)) {
        debugOutput();
      }

      // Built inside the try so that the converted data type map, signature and layout are read
      // before the finally block nulls the state they depend on.
      QuerySet qset = new QuerySet();
      qset.setQueries(mQueries);
      qset.setDataTypeMap(getConvertedDataTypeMap());
      qset.setSignature(getQuerySignature());
      qset.setLayout(getConvertedLayout());
      return qset;
    }
    finally {
      // Runs on success and on failure; mQueryId and mIsStylesheet are not reset here.
      mLayout = null;
      mQueries = null;
      mQueryFields = null;
    }
  }

  /**
   * Logs each query's signature and then the whole rewritten DOM as UTF-8 at level 1. An
   * IOException is swallowed so that a logging failure does not abort the parse.
   */
  private void debugOutput() {
    ByteArrayOutputStream bo = null;
    try {
      Logger.log("--- BEGIN: LayoutParser debug log --------------------", 1);
      for (Query q : mQueries.values()) {
        Logger.log(q.getQuerySignature(), 1);
      }
      bo = new ByteArrayOutputStream();
      mLayout.print(bo);
      Logger.log(bo.toString("UTF-8"), 1);
      Logger.log("--- END: LayoutParser debug log --------------------", 1);
    } catch(IOException e) {
    } finally {
      IOUtil.closeOutputStream(bo);
      bo = null;
    }
  }

  /**
   * To contruct a DOM from XPT template.
   */
  private void constructDom(InputStream pXpt) throws XDOException {
    try {
      InputSource is = new InputSource(pXpt);
      DOMParser parser = new DOMParser();
      // external entities are not resolved
      parser.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
      parser.parse(is);
      mLayout = parser.getDocument();
      Element e = mLayout.getDocumentElement();
      // Only the root element's name is checked; any other root takes the component passes.
      mIsStylesheet = "xsl:stylesheet".equalsIgnoreCase(e.getNodeName());
    }
    catch (Exception e) {
      // Any parser or I/O failure is wrapped, so callers see a single XDOException type.
      throw new XDOException("Error occurred during XPT parsing. Given XPT file may be invalid.", e);
    }
  }

  /**
   * Returns the QueryField object from the path string.
   */
  private QueryField getQueryField(String path) {
    // An empty path or a bare "/" resolves to no field. Every caller treats null as "skip this
    // element" and leaves the DOM text unchanged.
    if (path == null || path.length() == 0 || path.equals("/")) {
      return null;
    }

    QueryField qf = null;
    try {
      // The QueryField constructor parses the path; an InvalidFieldPathException is logged as a
      // warning at level 4 and turned into null.
      qf = new QueryField(path);
      return qf;
    }
    catch (InvalidFieldPathException e) {
      Logger.log("Warning: Invalid path string found while parsing path [" +
          path + "], skipping this field.", 4);
    }
    return null;
  }

  /**
   * Returns the query from query id and data source Id.
   */
  private Query getQuery(QueryField qf) throws XDOException {
    // The id joins the cube hash with the current suffix, e.g. hash "c7" with mQueryId 2 gives
    // "c7_2", and with mQueryId 0 gives "c7". Fields of the same cube inside one component
    // therefore share a Query, while other cubes get their own.
    String id = qf.getCubeHash() + getQueryId();
    if (mQueries.get(id) != null) {
      return mQueries.get(id);
    }

    // A new Query uses its id as its initial data path group; parseRepeatingSection may replace
    // that group afterwards.
    Query q = Query.createInstance(mDataModel.getCube(qf.getCubeId()));
    q.setId(id);
    q.setDataPathGroup(id);
    mQueries.put(id, q);
    return q;
  }



  /**
   * Parses and updates Selector field in the XPT template.
   */
  private void parseSelector() throws XDOException {
    // Each Selector contributes its bindings' select paths and the text of its lowercase field
    // elements, all as dimensions.
    NodeList selectors = mLayout.getElementsByTagName(ELEM_SELECTOR);
    Query q  = null;
    for(int i = 0; i < selectors.getLength(); i++) {
      // Runs before the fields so that the query for the section's cube already carries the
      // repeating group and flag when getQuery returns it below.
      parseRepeatingSection((Element)selectors.item(i));

      Properties map = new Properties();
      NodeList bindings =  ((Element)selectors.item(i)).getElementsByTagName(ELEM_BINDING);
      for (int j = 0; j < bindings.getLength(); j++) {
        Element binding = (Element)bindings.item(j);
        String path = binding.getAttribute(ATTR_SELECT);
        QueryField qf = getQueryField(path);
        if (qf != null) {
          q = getQuery(qf);
          qf.setDataPathGroup(q.getDataPathGroup());
          // Fields of a repeating query record the query id as their repeating group.
          if (q.hasRepeatingSection()) {
            qf.setRepeatingGroup(q.getId());
          }
          q.addDimension(qf);
          // The select now holds the generated data path instead of the original path.
          binding.setAttribute(ATTR_SELECT, qf.getDataPath());
          map.setProperty(path, qf.getDataPath());
          mQueryFields.put(qf.getDataPath(), qf);
        }
      }

      // Unlike bindings, these carry the path as text content, so the text is replaced.
      NodeList fields =  ((Element)selectors.item(i)).getElementsByTagName(ELEM_FIELD_LC);
      for (int j = 0; j < fields.getLength(); j++) {
        Element field = (Element)fields.item(j);
        String path = field.getTextContent();
        QueryField qf = getQueryField(path);
        if (qf != null) {
          q = getQuery(qf);
          qf.setDataPathGroup(q.getDataPathGroup());
          if (q.hasRepeatingSection()) {
            qf.setRepeatingGroup(q.getId());
          }
          q.addDimension(qf);
          field.setTextContent(qf.getDataPath());
          map.setProperty(path, qf.getDataPath());
          mQueryFields.put(qf.getDataPath(), qf);
        }
      }
      // Advances the id so the next Selector gets its own queries unless sharing is on.
      assignNewQueryId();
    }
  }

  /**
   * Parses and updates Data field in the XPT template.
   */
  private void parseDataField() throws XDOException {
    // Each DataField's uppercase Field elements become dimensions, and its links, formulas,
    // conditional formats and filters are then resolved against the last query found.
    NodeList dataFields =  mLayout.getElementsByTagName(ELEM_DATA_FIELD);
    Query q = null;
    for (int i = 0; i < dataFields.getLength(); i++) {
      parseRepeatingSection((Element)dataFields.item(i));

      Properties map = new Properties();
      NodeList fields = ((Element)dataFields.item(i)).getElementsByTagName(ELEM_FIELD);
      for (int j = 0; j < fields.getLength(); j++) {
        Element field = (Element)fields.item(j);
        String path = field.getTextContent();
        QueryField qf = getQueryField(path);
        if (qf != null) {
          q = getQuery(qf);
          qf.setDataPathGroup(q.getDataPathGroup());
          if (q.hasRepeatingSection()) {
            qf.setRepeatingGroup(q.getId());
          }
          q.addDimension(qf);
          field.setTextContent(qf.getDataPath());
          map.setProperty(path, qf.getDataPath());
          mQueryFields.put(qf.getDataPath(), qf);
        }
      }

      // Only direct children are scanned for links. q is the query of the most recently resolved
      // field, and when it is null each link picks its own query.
      parseLinks(dataFields.item(i).getChildNodes(), q, true);
      parseFormula(((Element)dataFields.item(i)).getElementsByTagName(ELEM_FORMULA), q, true);
      parseConditionalFormatting(((Element)dataFields.item(i)).getElementsByTagName(ELEM_CONDITIONAL_FORMATTING), q, true);
      parseFilters(((Element)dataFields.item(i)).getElementsByTagName(ELEM_FILTERS), q, true);

      assignNewQueryId();
    }
  }

  /**
   * Parses chart field in the XPT template.
   */
  private void parseChart() throws XDOException {
    parseGraph(mLayout.getElementsByTagName(ELEM_CHART));
  }

  /**
   * Parses gauge field in the XPT template.
   */
  private void parseGauge() throws XDOException {
    parseGraph(mLayout.getElementsByTagName(ELEM_GAUGE));
  }

  /**
   * Parses graph field in the XPT template.
   */
  private void parseGraph(NodeList pNodes) throws XDOException {
    // Shared by charts and gauges; the role of each binding is decided by its grandparent
    // element's name.
    Query q = null;
    NodeList elems = null;
    Element elem = null;

    for (int i = 0; i < pNodes.getLength(); i++) {
      parseRepeatingSection((Element)pNodes.item(i));

      elems = ((Element)pNodes.item(i)).getElementsByTagName(ELEM_BINDING);
      Properties map = new Properties();

      for (int j= 0; j < elems.getLength(); j++) {
        elem = (Element)elems.item(j);
        // Two parent hops, e.g. binding inside an item inside RowLabels gives "RowLabels" and the
        // field becomes a series. Under any other grandparent the field is still rewritten and
        // recorded but not added to the query.
        String grandparent = elem.getParentNode().getParentNode().getNodeName();
        String path = elem.getAttribute(ATTR_SELECT);
        // An empty select is skipped before any parsing is attempted.
        if (path != null && path.length() > 0) {
          QueryField qf = getQueryField(path);
          if (qf != null) {
            q = getQuery(qf);
            qf.setDataPathGroup(q.getDataPathGroup());
            if (q.hasRepeatingSection()) {
              qf.setRepeatingGroup(q.getId());
            }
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

      parseFormula(((Element)pNodes.item(i)).getElementsByTagName(ELEM_FORMULA), q, true);
      parseConditionalFormatting(((Element)pNodes.item(i)).getElementsByTagName(ELEM_CONDITIONAL_FORMATTING), q, true);
      parseFilters(((Element)pNodes.item(i)).getElementsByTagName(ELEM_FILTERS), q, true);

      assignNewQueryId();
    }
  }

  /**
   * Parses Table element in the XPT template.
   */
  private void parseTable() throws XDOException {
    // For each DataTable: DataTableField text and binding selects become dimensions, then links,
    // formulas, conditional formats and filters are processed with the last query found.
    NodeList tables = mLayout.getElementsByTagName(ELEM_DATA_TABLE);
    Query q = null;
    NodeList fields = null;
    Element field = null;
    Element table = null;

    for (int i = 0; i < tables.getLength(); i++) {
      table = ((Element)tables.item(i));

      parseRepeatingSection(table);

      fields = table.getElementsByTagName(ELEM_DATA_TABLE_FIELD);
      for (int j = 0; j < fields.getLength(); j++) {
        field = (Element)fields.item(j);
        String path = field.getTextContent();

        // Paths of length 0 or 1 are skipped, which also covers "/".
        if (path != null && path.length() > 1) {
          QueryField qf = getQueryField(path);
          if (qf == null) {
            continue;
          }
          q = getQuery(qf);
          qf.setDataPathGroup(q.getDataPathGroup());
          if (q.hasRepeatingSection()) {
            qf.setRepeatingGroup(q.getId());
          }
          q.addDimension(qf);
          field.setTextContent(qf.getDataPath());
          mQueryFields.put(qf.getDataPath(), qf);
        }
      }

      fields = table.getElementsByTagName(ELEM_BINDING);
      for (int j = 0; j < fields.getLength(); j++) {
        field = ((Element)fields.item(j));
        QueryField qf = getQueryField(field.getAttribute(ATTR_SELECT));
        if (qf != null) {
          q = getQuery(qf);
          qf.setDataPathGroup(q.getDataPathGroup());
          if (q.hasRepeatingSection()) {
            qf.setRepeatingGroup(q.getId());
          }
          q.addDimension(qf);
          field.setAttribute(ATTR_SELECT, qf.getDataPath());
          ((Element)field.getParentNode()).setAttribute(ATTR_SELECT, qf.getDataPathPrefix());
          mQueryFields.put(qf.getDataPath(), qf);
        }
      }

      fields = table.getElementsByTagName(ELEM_DATA_TABLE_COLUMN);
      for (int j = 0; j < fields.getLength(); j++) {
        // Link properties are direct children of each DataTableColumn.
        parseLinks(fields.item(j).getChildNodes(), q, true);
      }

      NodeList nl = table.getElementsByTagName(ELEM_FORMULA);
      int l = nl.getLength();
      for (int j = 0; j < l; j++) {
        // Formulas inside totalRow are rewritten but not added to the query, so totals do not add
        // dimensions or parameters; the per-node overload is used to pass that flag per element.
        parseFormula(nl.item(j), q, !isDecsendantOf(nl.item(j), ELEM_TOTAL_ROW));
      }

      nl = table.getElementsByTagName(ELEM_CONDITIONAL_FORMATTING);
      int l1 = nl.getLength();
      for (int j = 0; j < l1; j++) {
        parseConditionalFormatting(nl.item(j), q, !isDecsendantOf(nl.item(j), ELEM_TOTAL_ROW));
      }

      nl = table.getElementsByTagName(ELEM_FILTERS);
      int l2 = nl.getLength();
      for (int j = 0; j < l2; j++) {
        parseFilters(nl.item(j), q, !isDecsendantOf(nl.item(j), ELEM_TOTAL_ROW));
      }
      assignNewQueryId();
    }
  }

  /**
   * returns whether a node is a descendent of a element 
   * with given name
   */
  private static boolean isDecsendantOf(Node targetElem, String ancestorElemName) {
    // Walks up from the parent to the document root comparing node names; the starting node's own
    // name is never checked, e.g. a formula under totalRow/cell returns true.
    while (targetElem.getParentNode() != null) {
      if (targetElem.getParentNode().getNodeName().equals(ancestorElemName)) {
        return true;
      }
      targetElem = targetElem.getParentNode();
    }
    return false;
  }

  /**     
   * Here we handle the cornet case of repeating section: the repeating section
   * has no column fields. The query for such a section is not equal to the repeating
   * group of targetElem.
   */
  private void parseRepeatingSection() throws XDOException {
    // Scans every binding in the document but only acts on those whose parent is a repeating
    // section.
    NodeList bindings = mLayout.getElementsByTagName(ELEM_BINDING);
    Element elem = null;

    for(int i = 0; i < bindings.getLength(); i++) {
      elem = (Element)bindings.item(i);
      // this only handle the cornet case: binding that has no field sub element 
      if (ELEM_REPEATING_SECTION.equals(elem.getParentNode().getNodeName())) {
        // A section's binding lacks the temporary attribute when no component pass ran
        // parseRepeatingSection for a component inside it, e.g. a section holding no data
        // components.
        if (!elem.hasAttribute(ATTR_DATA_PATH)) {
          throw new XDOException("Semantic layer doesn't support empty repeating " +
            "sections. Please review your layout.");
        }
        // put back the modified binding
        elem.setAttribute(ATTR_SELECT, elem.getAttribute(ATTR_DATA_PATH));
        // Removing it keeps the temporary attribute out of the returned layout.
        elem.removeAttribute(ATTR_DATA_PATH);
      }
    }
  }

  /**
   * Parses repeating section.
   */
  private String parseRepeatingSection(Element targetElem) throws XDOException {
    // Ancestors are pushed innermost first, so the stack's top is the outermost repeating section.
    Node parent = targetElem;
    Stack<Element> repeatings = new Stack<Element>();
    while ((parent = parent.getParentNode()) != null) {
      if (parent.getNodeName().equals(ELEM_REPEATING_SECTION)) {
        repeatings.push((Element) parent);
      }
    }
    if (repeatings.empty()) {
      return null;
    }

    // data path group is derived from the outermost repeating section's id
    String dataPathGroup = REPEATING_PREFIX + repeatings.peek().getAttribute(ATTR_ID);

    Element repeating = null;
    Element binding = null;
    QueryField qf = null;
    Query q = null;
    NodeList bs = null;
    String path = null;
    boolean foundBinding = false;

    // Popping goes from the outermost section inward, registering one column field per section.
    while (!repeatings.empty()) {
      foundBinding = false;
      repeating = repeatings.pop();
      bs = repeating.getChildNodes();
      // Only a binding that is a direct child of the section counts, and only the first one.
      for (int i = 0, l = bs.getLength(); i < l; i++) {
        if (!ELEM_BINDING.equals(bs.item(i).getNodeName())) {
          continue;
        }

        binding = (Element)bs.item(i);
        path = binding.getAttribute(ATTR_SELECT);

        qf = getQueryField(path);
        qf.setDataPathGroup(dataPathGroup);
        // The section element's select becomes the data path prefix for iterating its rows.
        repeating.setAttribute(ATTR_SELECT, qf.getDataPathPrefix());
        // The binding's select keeps the original path, so any other component inside the same
        // section resolves it again here; the data path is parked in the temporary attribute until
        // the final pass.
        binding.setAttribute(ATTR_DATA_PATH, qf.getDataPath());
        q = getQuery(qf);
        // Overrides the query's default group so that every field later taken from this query uses
        // the section's group.
        q.setDataPathGroup(dataPathGroup);
        q.setHasRepeatingSection(true);
        q.addColumnField(qf);
        mQueryFields.put(qf.getDataPath(), qf);
        foundBinding = true;
        break;
      }
      if (!foundBinding) {
        // A repeating section with no direct binding child cannot define its rows, so parsing
        // fails.
        throw new XDOException("Invalid repeating section: No binding element found.");
      }
    }
    return dataPathGroup;
  }

  // pattern for finding link field, enclosed in {}
  private static final Pattern LINK_PATTERN = Pattern.compile("\\{([^\\}]+)\\}");
  
  /**
   * Parses links.
   */
  private void parseLinks(NodeList props, Query query, boolean updateQuery) throws XDOException {
    Element f = null;
    for(int i = 0; i < props.getLength(); i++) {
      if (!(props.item(i) instanceof Element)) {
        continue;
      }

      f = (Element)props.item(i);
      // Only property elements keyed "url" carry field references in their value attribute.
      if (ATTR_VALUE_URL.equals(f.getAttribute(ATTR_KEY))) {
        String val = f.getAttribute(ATTR_VALUE);
        Matcher matcher = LINK_PATTERN.matcher(val);
        while (matcher.find()) {
          // for some reason, it comes in with { } around it
          String path = matcher.group(1);
          QueryField qf = getQueryField(path);

          if (qf == null) {
            continue;
          }
          // With no query given, the first resolved field's query is used for the rest of this
          // call; the caller's variable is not changed.
          if (query == null) {
            query = getQuery(qf);
          }
          qf.setDataPathGroup(query.getDataPathGroup());
          if (query.hasRepeatingSection()) {
            qf.setRepeatingGroup(query.getId());
          }
          // Each occurrence of the path inside the value is replaced with the data path; the
          // surrounding braces stay.
          val = val.replaceAll(path, qf.getDataPath());
          // With updateQuery false the link is rewritten but the query gains nothing.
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
   * Parses filters.
   */
  private void parseFilters(NodeList filtersList, Query query, boolean updateQuery) throws XDOException {
    for (int i = 0; i < filtersList.getLength(); i++) {
    	parseFilters(filtersList.item(i), query, updateQuery); 
    }
  }
  
  /**
   * Accepts only a filters element and hands all filter descendants, at any depth, to parseFilter.
   */
  private void parseFilters(Node filters, Query query, boolean updateQuery) throws XDOException {
  	NodeList filterList = null;
    NodeList nl = null;
    Element filter = null;
    Element elem = null;

    if (!(filters instanceof Element)) {
      return;
    }

    if (!ELEM_FILTERS.equals(filters.getNodeName())) {
      return;
    }
    filterList = ((Element)filters).getElementsByTagName(ELEM_FILTER);
    parseFilter(filterList, query, updateQuery);
  }
  
  private void parseFilter(NodeList filterlist, Query query, boolean updateQuery) throws XDOException {
    Element f = null;
    for (int i	= 0; i < filterlist.getLength(); i++) {
      // The loop stops at the first item that is not a filter element; the lists built from
      // getElementsByTagName hold only filter elements.
      if (!(filterlist.item(i) instanceof Element) || !ELEM_FILTER.equals(filterlist.item(i).getNodeName())) {
        return;
      }
      f = (Element)filterlist.item(i);
      // DOM getAttribute returns an empty string for a missing attribute, so the length test is
      // what skips filters without a field.
      if (f.getAttribute(ATTR_FIELD) != null && (f.getAttribute(ATTR_FIELD)).length() > 0) {
        QueryField qf = getQueryField(f.getAttribute(ATTR_FIELD));
        if (qf != null) {
          if (query == null) {
            query = getQuery(qf);
          }
          qf.setDataPathGroup(query.getDataPathGroup());
          if (query.hasRepeatingSection()) {
            qf.setRepeatingGroup(query.getId());
          }
          // The filter's field attribute is rewritten even when the query is not updated.
          f.setAttribute(ATTR_FIELD, qf.getDataPath());
          if (updateQuery) {
            query.addDimension(qf);
            mQueryFields.put(qf.getDataPath(), qf);
          }
        }
      }
    }
  }

  /**
   * Parses stoplights.
   */
  private void parseStoplightCondition(NodeList conditions, Query query, boolean updateQuery) throws XDOException {
    for (int i = 0; i < conditions.getLength(); i++) {
      parseStoplightCondition(conditions.item(i), query, updateQuery);
    }
  }

  private void parseStoplightCondition(Node condition, Query query, boolean updateQuery) throws XDOException {
    NodeList nl = null;
    Element elem = null;
    QueryField qf = null;

    // Only StopLightCondition elements are handled; anything else passed in is ignored.
    if (!(condition instanceof Element && ELEM_STOPLIGHT_CONDITION.equals(condition.getNodeName()))) {
      return;
    }

    nl = condition.getChildNodes();
    for (int i = 0, ilen = nl.getLength(); i < ilen; i++) {
      if (!(nl.item(i) instanceof Element)) {
        continue;
      }
      elem = (Element)nl.item(i);
      if (ELEM_METRIC_FIELD_PATH.equals(elem.getNodeName()) ||
          ELEM_TARGET_FIELD_PATH.equals(elem.getNodeName())) {
        qf = getQueryField(elem.getTextContent());
        if (qf == null) {
          continue;
        }
        if (query == null) {
          query = getQuery(qf);
        }
        qf.setDataPathGroup(query.getDataPathGroup());
        if (query.hasRepeatingSection()) {
          qf.setRepeatingGroup(query.getId());
        }
        elem.setTextContent(qf.getDataPath());
        // A field whose data path was already recorded is rewritten but not added again as a
        // dimension.
        if (updateQuery && mQueryFields.get(qf.getDataPath()) == null) {
          query.addDimension(qf);
          mQueryFields.put(qf.getDataPath(), qf);
        }
      }
    }
  }

  /**
   * Parse conditional formatting.
   */
  private void parseConditionalFormatting(NodeList conditionalFormattings, Query query, boolean updateQuery) throws XDOException {
    for (int i = 0; i < conditionalFormattings.getLength(); i++) {
      parseConditionalFormatting(conditionalFormattings.item(i), query, updateQuery);
    }
  }

  private void parseConditionalFormatting(Node format, Query query, boolean updateQuery) throws XDOException {
    NodeList conds = null;
    NodeList values = null;
    Element cond = null;
    Element value = null;
    QueryField qf = null;
    int jlen = 0, klen;

    if (!(format instanceof Element)) {
      return;
    }
    if (!ELEM_CONDITIONAL_FORMATTING.equals(format.getNodeName())) {
      return;
    }

    // Conditions are found at any depth below the conditionalFormatting element.
    conds = ((Element)format).getElementsByTagName(ELEM_CONDITION);
    jlen = conds.getLength();
    for (int j = 0; j < jlen; j++) {
      cond = (Element)conds.item(j);
      // A missing field attribute yields an empty string, which getQueryField turns into null.
      if (cond.getAttribute(ATTR_FIELD) != null) {
        qf = getQueryField(cond.getAttribute(ATTR_FIELD));
        if (qf != null) {
          if (query == null) {
            query = getQuery(qf);
          }
          qf.setDataPathGroup(query.getDataPathGroup());
          if (query.hasRepeatingSection()) {
            qf.setRepeatingGroup(query.getId());
          }
          cond.setAttribute(ATTR_FIELD, qf.getDataPath());
          if (updateQuery && mQueryFields.get(qf.getDataPath()) == null) {
            query.addDimension(qf);
            mQueryFields.put(qf.getDataPath(), qf);
          }
          // Each value typed "field" inside the condition holds another path as text, resolved
          // against the same query.
          values = cond.getElementsByTagName(ELEM_VALUE);
          klen = values.getLength();
          for (int k = 0; k < klen; k++) {
            value = (Element) values.item(k);
            if (ATTR_FIELD.equals(value.getAttribute(ATTR_TYPE))) {
              // getQueryField already handles invalid paths itself; this catch only logs a warning
              // and continues with the next value.
              try {
                qf = getQueryField(value.getTextContent());
                if (qf == null) {
                  continue;
                }
                // query is non-null here because the condition's own field already set it.
                qf.setDataPathGroup(query.getDataPathGroup());
                if (query.hasRepeatingSection()) {
                  qf.setRepeatingGroup(query.getId());
                }
                value.setTextContent(qf.getDataPath());
                if (updateQuery && mQueryFields.get(qf.getDataPath()) == null) {
                  query.addDimension(qf);
                  mQueryFields.put(qf.getDataPath(), qf);
                }
              }
              catch (InvalidFieldPathException e) {
                Logger.log("Warning: Invalid path string found while parsing conditional formatting [" +
                    cond.getAttribute(ATTR_FIELD) + "]", 4);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Parses formula.
   */
  private void parseFormula(NodeList formulas, Query query, boolean updateQuery) {
    for (int i = 0; i < formulas.getLength(); i++) {
      parseFormula(formulas.item(i), query, updateQuery);
    }
  }

  private void parseFormula(Node formula, Query query, boolean updateQuery) {
    NodeList fields = null;
    NodeList funcs = null;
    Element field = null;
    Element func = null;
    QueryField qf = null;

    if (!(formula instanceof Element && ELEM_FORMULA.equals(formula.getNodeName()))) {
      return;
    }

    // Formula operands are lowercase field elements at any depth below the formula.
    fields = ((Element)formula).getElementsByTagName(ELEM_FIELD_LC);
    for (int i = 0, ilen = fields.getLength(); i < ilen; i++) {
      field = (Element)fields.item(i);
      if (field.getTextContent() == null) {
        continue;
      }
      try {
        // Any failure while handling one field is logged and the loop moves on to the next field,
        // so a single bad operand does not stop the formula.
        qf = getQueryField(field.getTextContent());
        if (qf != null) {
          if (query == null) {
            query = getQuery(qf);
          }
          qf.setDataPathGroup(query.getDataPathGroup());
          if (query.hasRepeatingSection()) {
            qf.setRepeatingGroup(query.getId());
          }
          field.setTextContent(qf.getDataPath());
          // May attach a literal value and the IN operator when the field is the left side of an
          // equality inside a filter.
          assignFormulaValue(field, qf);
          if (updateQuery) {
            // A field carrying a value becomes a query parameter; any other field becomes a
            // dimension. Unlike the stoplight pass, no duplicate check is made here.
            if (qf.getValue() != null) {
              query.addParameter(qf);
            }
            else {
              query.addDimension(qf);
            }
            mQueryFields.put(qf.getDataPath(), qf);
          }
        }
      }
      catch (Exception e) {
        Logger.log("Warning: Invalid path string found while parsing formula [" +
            field.getTextContent() + "]", 4);
      }
    } 
  } 

  /**
   * This method relies on the Tile MetaData XSD structure to be
   * followed. 
   */
  private static void assignFormulaValue(Node field, QueryField qf) {

    // need to find the literal 
    if (!(
      (field.getParentNode() != null) && 
      (field.getParentNode().getParentNode() != null) && 
      ELEM_FUNCTION.equals(field.getParentNode().getParentNode().getNodeName())
    )) {
      // Expects function > (operand wrapper) > field; a field at any other position keeps no
      // value.
      return;
    }

    Element func = (Element)field.getParentNode().getParentNode(); 
    String operator = func.getAttribute(ATTR_NAME);
    String isDynamic = func.getAttribute(ATTR_IS_DYNAMIC);

    // only process if literal, and is an equals/require, and not dynamic
    if (    ATTR_VALUE_EQUAL.equals(operator) && 
            isDecsendantOf(func, "filter") &&
            !ATTR_VALUE_TRUE.equals(isDynamic)) {
    } else {
      // Only a non-dynamic "equal" function lying inside a filter ancestor qualifies; isDynamic
      // set to "true" leaves the field without a value.
      return; ///  --- ..|..  early exit  ..|.. ---
    }

    // Only the operand wrapper's immediate next sibling is checked, so a whitespace text node
    // between it and the parameter ends the method.
    Node param = field.getParentNode().getNextSibling();
    if ((param.getNodeType() != Node.ELEMENT_NODE) ||
        !ELEM_PARAMTER.equals(param.getNodeName())) {
      return; ///  --- ..|..  early exit  ..|.. ---
    }
    NodeList literals = param.getChildNodes();
    Node literal = null;
    // The first literal child element supplies the value; e.g. equal(field /Sales/Region, literal
    // "West") sets value "West" with operator IN, and parseFormula then adds the field as a
    // parameter.
    for (int j = 0; j < literals.getLength(); j++) {
      literal = literals.item(j);
      if (literal.getNodeType() != Node.ELEMENT_NODE ||
          !ELEM_LITERAL.equals(literal.getNodeName())) {
        continue;
      }

      String v = literal.getTextContent();
      qf.addValue(v);
      qf.setOperator(QueryField.OperatorType.IN);
      break;
    }
  }    
  /**
   * Parses tile component.
   */
  private void parseTile() throws XDOException {
    // For each RepeatGrid only the first direct binding child defines the grid's query;
    // stoplights, formulas, conditional formats and filters below it then use that query.
    NodeList grids = mLayout.getElementsByTagName(ELEM_REPEAT_GRID);
    NodeList nl = null;
    Element grid = null;
    Element elem = null;
    Query q = null;

    for (int i = 0; i < grids.getLength(); i++) {
      grid = (Element)grids.item(i);
      nl = grid.getChildNodes();
      for(int j = 0; j < nl.getLength(); j++) {
        if (!(nl.item(j) instanceof Element)) {
          continue;
        }
        elem = (Element)nl.item(j);
        if (!ELEM_BINDING.equals(elem.getNodeName())) {
          continue;
        }

        String path = elem.getAttribute(ATTR_SELECT);
        QueryField qf = getQueryField(path);
        if (qf == null) {
          // An unresolvable first binding ends the search, so later bindings are not tried.
          break;
        }
        q = getQuery(qf);
        qf.setDataPathGroup(q.getDataPathGroup());
        if (q.hasRepeatingSection()) {
          qf.setRepeatingGroup(q.getId());
        }
        q.addDimension(qf);
        elem.setAttribute(ATTR_SELECT, qf.getDataPath()); 
        // The grid's select becomes the data path prefix, so the grid repeats over the query's
        // rows.
        grid.setAttribute(ATTR_SELECT, qf.getDataPathPrefix());
        mQueryFields.put(qf.getDataPath(), qf);
        break;
      }
      // If no binding resolved, q is whatever an earlier step left, or null, in which case each
      // sub-parser picks queries per field.
      parseStoplightCondition(grid.getElementsByTagName(ELEM_STOPLIGHT_CONDITION), q, true);
      parseFormula(grid.getElementsByTagName(ELEM_FORMULA), q, true);
      parseConditionalFormatting(grid.getElementsByTagName(ELEM_CONDITIONAL_FORMATTING), q, true);
      parseFilters(grid.getElementsByTagName(ELEM_FILTERS), q, true);
      assignNewQueryId();
    }
  }   

  /**
   * Parses Accordion List component.
   */
  private void parseNavigationList() throws XDOException {
    // For each MultiLevelList, each MetricField or LabelField direct child contributes its first
    // resolvable Field child, and that field's sub-elements are then parsed with the resulting
    // query.
    NodeList accordions = mLayout.getElementsByTagName(ELEM_MULTI_LEVEL_LIST);
    NodeList fields = null;
    NodeList nl     = null;
    Element accordion = null;
    Element field     = null;
    Element elem      = null;
    Query q           = null;
    String path       = null;
    QueryField qf     = null;
    for (int i = 0; i < accordions.getLength(); i++) {
      accordion = (Element)accordions.item(i);
      fields = accordion.getChildNodes();
      for(int j = 0, jlen = fields.getLength(); j < jlen; j++) {
        if (!(fields.item(j) instanceof Element) ||
            !(ELEM_METRIC_FIELD.equals(fields.item(j).getNodeName()) ||
              ELEM_LABEL_FIELD.equals(fields.item(j).getNodeName()) )) {
          continue;
        }
        field = (Element)fields.item(j);
        nl = field.getChildNodes();
        for (int k = 0, klen = nl.getLength(); k < klen; k++) {
          if (!(nl.item(k) instanceof Element)) {
            continue;
          }
          if (!ELEM_FIELD.equals(nl.item(k).getNodeName())) {
            continue;
          }

          elem = (Element)nl.item(k);
          path = elem.getTextContent();
          qf = getQueryField(path);
          if (qf != null) {
            q = getQuery(qf);
            qf.setDataPathGroup(q.getDataPathGroup());
            if (q.hasRepeatingSection()) {
              qf.setRepeatingGroup(q.getId());
            }
            q.addDimension(qf);
            elem.setTextContent(qf.getDataPath());
            mQueryFields.put(qf.getDataPath(), qf);
            // Stops at the first resolved Field, so later Field children of the same MetricField
            // or LabelField are ignored.
            break;
          }
        }
        parseStoplightCondition(field.getElementsByTagName(ELEM_STOPLIGHT_CONDITION), q, true);
        parseFormula(field.getElementsByTagName(ELEM_FORMULA), q, true);
        parseConditionalFormatting(field.getElementsByTagName(ELEM_CONDITIONAL_FORMATTING), q, true);
        parseFilters(field.getElementsByTagName(ELEM_FILTERS), q, true);
      }
      // The id advances once per list, not per field, so every field of one list and cube shares a
      // query.
      assignNewQueryId();
    }
  }   

  /**
   * Parsing Sidebar component in Tile.
   */
  private void parseSidebar() throws XDOException {
    // For each Sidebar, every StackedTableField at any depth contributes all of its direct Field
    // children, not just the first.
    NodeList sidebars = mLayout.getElementsByTagName(ELEM_SIDEBAR);
    NodeList sfields= null;
    NodeList nl     = null;
    Element sidebar   = null;
    Element sfield    = null;
    Element elem      = null;
    Query q           = null;
    String path       = null;
    QueryField qf     = null;
    for (int i = 0; i < sidebars.getLength(); i++) {
      sidebar = (Element)sidebars.item(i);
      sfields = sidebar.getElementsByTagName(ELEM_STACKED_TABLE_FIELD);
      for (int j = 0; j < sfields.getLength(); j++) {
        sfield = (Element)sfields.item(j);
        nl = sfield.getChildNodes();
        for (int k = 0; k < nl.getLength(); k++) {
          if (!(nl.item(k) instanceof Element)) {
            continue;
          }

          elem = (Element)nl.item(k);
          if (!(ELEM_FIELD.equals(elem.getNodeName()))) {
            continue;
          }

          path = elem.getTextContent();
          qf = getQueryField(path);
          if (qf == null) {
            continue;
          }
          q = getQuery(qf);
          qf.setDataPathGroup(q.getDataPathGroup());
          if (q.hasRepeatingSection()) {
            qf.setRepeatingGroup(q.getId());
          }
          q.addDimension(qf);
          elem.setTextContent(qf.getDataPath());
          mQueryFields.put(qf.getDataPath(), qf);
        } 
        // Sub-elements of each stacked field use the query of the last Field resolved within it.
        parseFormula(sfield.getElementsByTagName(ELEM_FORMULA), q, true);
        parseConditionalFormatting(sfield.getElementsByTagName(ELEM_CONDITIONAL_FORMATTING), q, true);
        parseFilters(sfield.getElementsByTagName(ELEM_FILTERS), q, true);
      }
      assignNewQueryId();
    }
  }

  /**
   * Parses crosstab field in the XPT template.
   */
  private void parseCrosstab() throws XDOException {
    // Crosstab bindings become series or dimensions by grandparent name, and Field text elements
    // become measures.
    NodeList crosstabs = mLayout.getElementsByTagName(ELEM_CROSSTAB);
    NodeList nl = null;
    Element elem = null;
    Query q = null;

    for (int i = 0; i < crosstabs.getLength(); i++) {
      parseRepeatingSection((Element)crosstabs.item(i));

      nl = ((Element)crosstabs.item(i)).getElementsByTagName(ELEM_BINDING);
      for (int j = 0; j < nl.getLength(); j++) {
        elem = (Element)nl.item(j);
        // Grandparent RowHeader gives a series and ColumnHeader a dimension; under any other
        // grandparent the field is rewritten and recorded only.
        String grandparent = elem.getParentNode().getParentNode().getNodeName();
        String path = elem.getAttribute(ATTR_SELECT);
        QueryField qf = getQueryField(path);

        if (qf != null) {
          q = getQuery(qf);
          qf.setDataPathGroup(q.getDataPathGroup());
          if (q.hasRepeatingSection()) {
            qf.setRepeatingGroup(q.getId());
          }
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

      // Uppercase Field elements at any depth below the crosstab are measures.
      nl = ((Element)crosstabs.item(i)).getElementsByTagName(ELEM_FIELD);
      for (int j = 0; j < nl.getLength(); j++) {
        elem = (Element)nl.item(j);
        String path = elem.getTextContent();
        QueryField qf = getQueryField(path);
        if (qf != null) {
          q = getQuery(qf);
          qf.setDataPathGroup(q.getDataPathGroup());
          if (q.hasRepeatingSection()) {
            qf.setRepeatingGroup(q.getId());
          }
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
   * Parses GEO map field in the XPT template.
   */
  private void parseGeoMap() throws XDOException {
    NodeList geomaps = mLayout.getElementsByTagName(ELEM_GEO_MAP);
    NodeList nl = null;
    Element elem = null;
    Query q = null;

    for (int i = 0; i < geomaps.getLength(); i++) {
      // Only repeating sections, formulas, conditional formats and filters are handled; q stays
      // null, so each sub-parser picks its query from the field's cube.
      parseRepeatingSection((Element)geomaps.item(i));
      parseFormula(((Element)geomaps.item(i)).getElementsByTagName(ELEM_FORMULA), q, true);
      parseConditionalFormatting(((Element)geomaps.item(i)).getElementsByTagName(ELEM_CONDITIONAL_FORMATTING), q, true);
      parseFilters(((Element)geomaps.item(i)).getElementsByTagName(ELEM_FILTERS), q, true);
      assignNewQueryId();
    }
  }

  /**
   * Parses exploration component.
   */
  private void parseExplorationTemplate() throws XDOException {
    // For each CollapsibleList, the first resolvable Field child of each CollapsibleLabel becomes
    // a dimension, and CollapsibleFilter contents are then parsed with the last query found.
    NodeList exps     = mLayout.getElementsByTagName(ELEM_COLLAPSIBLE_LIST);
    NodeList labels   = null;
    NodeList filters  = null;
    NodeList nl       = null;
    Element exp       = null;
    Element label     = null;
    Element elem      = null;
    Query q           = null;
    String path       = null;
    QueryField qf     = null;

    for (int i = 0; i < exps.getLength(); i++) {
      exp = (Element)exps.item(i);
      labels = exp.getElementsByTagName(ELEM_COLLAPSIBLE_LABEL);
      for (int j = 0, jlen = labels.getLength(); j < jlen; j++) {
        label = (Element)labels.item(j);
        nl = label.getChildNodes();
        for (int k = 0, klen = nl.getLength(); k < klen; k++) {
          if (!(nl.item(k) instanceof Element)) {
            continue;
          }
          if (!ELEM_FIELD.equals(nl.item(k).getNodeName())) {
            continue;
          }

          elem = (Element)nl.item(k);
          path = elem.getTextContent();
          qf = getQueryField(path);
          if (qf != null) {
            q = getQuery(qf);
            qf.setDataPathGroup(q.getDataPathGroup());
            if (q.hasRepeatingSection()) {
              qf.setRepeatingGroup(q.getId());
            }
            q.addDimension(qf);
            elem.setTextContent(qf.getDataPath());
            mQueryFields.put(qf.getDataPath(), qf);
            break;
          }
        }
      }

      filters = exp.getElementsByTagName(ELEM_COLLAPSIBLE_FILTER);
      for (int j = 0, jlen = filters.getLength(); j < jlen; j++) {
        // Filters here are passed straight to parseFilter without the enclosing filters element.
        parseFilter(((Element)filters.item(j)).getElementsByTagName(ELEM_FILTER), q, true);
        parseFormula(((Element)filters.item(j)).getElementsByTagName(ELEM_FORMULA), q, true);
      }
      assignNewQueryId();
    }
  }  

  
  /**
   * Parsing Accordion List component in Tile.
   */
  private void parseAccordion() throws XDOException {
    // For each MobileKpi, the first resolvable Field child of each MetricField or LabelField
    // direct child becomes a dimension, followed by that field's formulas.
    NodeList accordions = mLayout.getElementsByTagName(ELEM_MOBILE_KPI);
    NodeList fields     = null;
    NodeList nl         = null;
    Element accordion   = null;
    Element field       = null;
    Element elem        = null;
    Query q             = null;
    String path         = null;
    QueryField qf       = null;

    for (int i = 0; i < accordions.getLength(); i++) {
      accordion = (Element)accordions.item(i);
      fields = accordion.getChildNodes();
      for (int j = 0, jlen = fields.getLength(); j < jlen; j++) {
        if (!(fields.item(j) instanceof Element)) {
          continue;
        }
        if (!(ELEM_METRIC_FIELD.equals(fields.item(j).getNodeName()) ||
              ELEM_LABEL_FIELD.equals(fields.item(j).getNodeName()))) {
          continue;
        }

        field = (Element)fields.item(j);
        nl = field.getChildNodes();
        for (int k = 0, klen = nl.getLength(); k < klen; k++) {
          if (!(nl.item(k) instanceof Element)) {
            continue;
          }

          if (!ELEM_FIELD.equals(nl.item(k).getNodeName())) {
            continue;
          }
          elem = (Element)nl.item(k);
          path = elem.getTextContent();
          qf = getQueryField(path);
          if (qf != null) {
            q = getQuery(qf);
            qf.setDataPathGroup(q.getDataPathGroup());
            if (q.hasRepeatingSection()) {
              qf.setRepeatingGroup(q.getId());
            }
            q.addDimension(qf);
            elem.setTextContent(qf.getDataPath());
            mQueryFields.put(qf.getDataPath(), qf);
            break;
          }
        } 
        parseFormula(field.getElementsByTagName(ELEM_FORMULA), q, true);
      }
      assignNewQueryId();
    }
  }

  /**
   * Parses dynamic image component
   */
  private void parseDynamicImage() throws XDOException {
    // For each DynamicImage, the text of every ImageDataField and AltTextDataField becomes a
    // dimension; formulas then use the last query found.
    NodeList images = mLayout.getElementsByTagName(ELEM_DYNAMIC_IMAGE);
    NodeList fields = null;
    Element image   = null;
    Element field   = null;
    Query q         = null;
    String path     = null;
    for (int i = 0; i < images.getLength(); i++) {
      image = (Element)images.item(i);
      fields = image.getElementsByTagName(ELEM_IMAGE_DATA_FIELD);
      for (int j = 0, jlen = fields.getLength(); j < jlen; j++) {
        field = (Element)fields.item(j);
        path = field.getTextContent();
        QueryField qf = getQueryField(path);
        if (qf != null) {
          q = getQuery(qf);
          qf.setDataPathGroup(q.getDataPathGroup());
          if (q.hasRepeatingSection()) {
            qf.setRepeatingGroup(q.getId());
          }
          q.addDimension(qf);
          field.setTextContent(qf.getDataPath());
          mQueryFields.put(qf.getDataPath(), qf);
        }
      }

      fields = image.getElementsByTagName(ELEM_ALT_TEXT_DATA_FIELD);
      for (int j = 0, jlen = fields.getLength(); j < jlen; j++) {
        field = (Element)fields.item(j);
        path = field.getTextContent();
        QueryField qf = getQueryField(path);
        if (qf != null) {
          q = getQuery(qf);
          qf.setDataPathGroup(q.getDataPathGroup());
          if (q.hasRepeatingSection()) {
            qf.setRepeatingGroup(q.getId());
          }
          q.addDimension(qf);
          field.setTextContent(qf.getDataPath());
          mQueryFields.put(qf.getDataPath(), qf);
        }
      }
      parseFormula(image.getElementsByTagName(ELEM_FORMULA), q, true);
      assignNewQueryId();
    }
  }

  /**
   * Parse plugin component tags
   */
  private void parsePlugin() throws XDOException {
    // PluginField and MeasureField children are both added as dimensions; each contributes only
    // its first resolvable direct Field child.
    NodeList plugins  = mLayout.getElementsByTagName(ELEM_PLUGIN_COMPONENT);
    NodeList pfields  = null;
    NodeList mfields  = null;
    NodeList nl       = null;
    Element plugin    = null;
    Element pfield    = null;
    Element mfield    = null;
    Element elem      = null;
    Query q           = null;
    String path       = null;
    QueryField qf     = null;

    for (int i = 0; i < plugins.getLength(); i++) {
      plugin = (Element)plugins.item(i);
      pfields = plugin.getElementsByTagName(ELEM_PLUGIN_FIELD); 
      for (int j = 0, jlen = pfields.getLength(); j < jlen; j++) {
        pfield = (Element)pfields.item(j);
        nl = pfield.getChildNodes();
        for (int k = 0, klen = nl.getLength(); k < klen; k++) {
          if (!(nl.item(k) instanceof Element)) {
            continue;
          }
          if (!ELEM_FIELD.equals(nl.item(k).getNodeName())) {
            continue;
          }

          elem = (Element)nl.item(k);
          path = elem.getTextContent();
          qf = getQueryField(path);
          if (qf != null) {
            q = getQuery(qf);
            qf.setDataPathGroup(q.getDataPathGroup());
            if (q.hasRepeatingSection()) {
              qf.setRepeatingGroup(q.getId());
            }
            q.addDimension(qf);
            elem.setTextContent(qf.getDataPath());
            mQueryFields.put(qf.getDataPath(), qf);
            break;
          }
        } 
        parseFormula(pfield.getElementsByTagName(ELEM_FORMULA), q, true);
      }

      mfields = plugin.getElementsByTagName(ELEM_MEASURE_FIELD);
      for (int j = 0, jlen = mfields.getLength(); j < jlen; j++) {
        mfield = (Element)mfields.item(j);
        nl = mfield.getChildNodes();
        for (int k = 0, klen = nl.getLength(); k < klen; k++) {
          if (!(nl.item(k) instanceof Element)) {
            continue;
          }

          if (!ELEM_FIELD.equals(nl.item(k).getNodeName())) {
            continue;
          }
          elem = (Element)nl.item(k);
          path = elem.getTextContent();
          qf = getQueryField(path);
          if (qf != null) {
            q = getQuery(qf);
            qf.setDataPathGroup(q.getDataPathGroup());
            if (q.hasRepeatingSection()) {
              qf.setRepeatingGroup(q.getId());
            }
            q.addDimension(qf);
            elem.setTextContent(qf.getDataPath());
            mQueryFields.put(qf.getDataPath(), qf);
            break;
          }
        } 
        parseFormula(mfield.getElementsByTagName(ELEM_FORMULA), q, true);
      }
      assignNewQueryId();
    }
  }

  /**
   * Handles formulas under Formulas elements with no preset query and no id change, so they join
   * the query of their cube at the current id.
   */
  private void parseGlobalFormula() throws XDOException {
    NodeList children = mLayout.getElementsByTagName(ELEM_GLOBAL_FORMULAS);
    Query q = null;
    int len = children.getLength();
    for (int i = 0; i < len; i++) {
      parseFormula(((Element)children.item(i)).getElementsByTagName(ELEM_FORMULA), q, true);
    }
  }

  /**
   * Same as the global formulas, for filter and formula elements under globalFilters.
   */
  private void parseGlobalFilter() throws XDOException {
    NodeList children = mLayout.getElementsByTagName(ELEM_GLOBAL_FILTERS);
    Element child = null;
    Query q = null;
    int len = children.getLength(); 
    for (int i = 0; i < len; i++) {
      child = (Element)children.item(i);
      parseFilter(child.getElementsByTagName(ELEM_FILTER), q, true);
      parseFormula(child.getElementsByTagName(ELEM_FORMULA), q, true);
    }
  }

  private void parseTableXsl() throws XDOException {
    Query q = null;
    // Only the first for-each element is processed; its select gives the row path that the column
    // names are appended to.
    NodeList nl = mLayout.getElementsByTagName("for-each");
    Element el = null;

    if (nl.getLength() > 0) {
      el = (Element)nl.item(0);
      Element forEach = el;
      String xpath = el.getAttribute(ATTR_SELECT);
      nl = el.getElementsByTagName("when");
      QueryField qf = null;
      NodeList valueOfElements = mLayout.getElementsByTagName("value-of");

      for (int i = 0; i < nl.getLength(); i++) {
        el = (Element)nl.item(i);
        // Column values sit in when elements whose test is exactly "$formula = ''"; the first
        // value-of's select names the column.
        if ("$formula = ''".equals(el.getAttribute("test"))) {
          el = (Element) el.getElementsByTagName("value-of").item(0);
          String elemName = el.getAttribute(ATTR_SELECT);
          // e.g. for-each select "/ROWSET/ROW" and column "SALES" give the path
          // "/ROWSET/ROW/SALES".
          qf = getQueryField(xpath + '/' + elemName);
          if (qf == null) {
            continue;
          }
          q = getQuery(qf);
          qf.setDataPathGroup(q.getDataPathGroup());
          if (q.hasRepeatingSection()) {
            qf.setRepeatingGroup(q.getId());
          }
          q.addDimension(qf);
          // Every value-of in the whole document that references the column, in a recognised form,
          // is renamed to the field's hash.
          updateAllValueOfElements(valueOfElements, elemName, qf.getHash());
          mQueryFields.put(qf.getDataPath(), qf);
        }
      }
      // The for-each is pointed at the prefix of the last query resolved; if no column resolved it
      // is left unchanged.
      if (q != null) {
        forEach.setAttribute(ATTR_SELECT, q.getDataPathPrefix());
      }
    }
  }

  /**
   * Update all elements referenced as src for value-of tags.
   */
  private static void updateAllValueOfElements(NodeList pValueOfElements,
                                               String   pElemName,
                                               String   pNewElemName) {
    String val = null;
    Element el = null;
    for (int i = 0, len = pValueOfElements.getLength(); i < len; i++) {
      val = ((Element)pValueOfElements.item(i)).getAttribute(ATTR_SELECT);
      el = (Element)pValueOfElements.item(i);
      // Only exact matches of the plain name, a running sum, sum, count, sum div count, and
      // xdoxslt maximum or minimum are rewritten, e.g. "sum(//SALES)" with new name "h1" becomes
      // "sum(//h1)"; any other expression is left as is.
      if (val != null) {
        if (val.equals(pElemName)) {
         el.setAttribute(ATTR_SELECT, pNewElemName);
        }
        else if (val.equals(pElemName + " + sum(preceding-sibling::../" + 
                 pElemName + ")")) {
         el.setAttribute(ATTR_SELECT, pNewElemName + " + sum(preceding-sibling::../" + 
                 pNewElemName + ")");
        }
        else if (val.equals("sum(//" + pElemName + ")")) {
          el.setAttribute(ATTR_SELECT, "sum(//" + pNewElemName + ")");
        }
        else if (val.equals("count(//" + pElemName + ")")) {
          el.setAttribute(ATTR_SELECT, "count(//" + pNewElemName + ")");
        }
        else if (val.equals("sum(//" + pElemName + ") div count(//" + 
          pElemName + ")")) {
          el.setAttribute(ATTR_SELECT, "sum(//" + pNewElemName + ") div " +
            "count(//" + pNewElemName + ")");
        }
        else if (val.equals("xdoxslt:maximum(//" + pElemName + ")")) {
          el.setAttribute(ATTR_SELECT, "xdoxslt:maximum(//" + pNewElemName + ")");
        }
        else if (val.equals("xdoxslt:minimum(//" + pElemName + ")")) {
          el.setAttribute(ATTR_SELECT, "xdoxslt:minimum(//" + pNewElemName + ")");
        }
      }
    }
  }

  /**
   * Gets the converted layout in byte array.
   *
   */
  private byte[] getConvertedLayout() throws XDOException {
    ByteArrayOutputStream out = null;
    try {
      out = new ByteArrayOutputStream();
      // Serializes the rewritten DOM; toByteArray on a ByteArrayOutputStream still returns the
      // bytes after close.
      mLayout.print(out);
      out.flush();
      out.close();
      return out.toByteArray();
    }
    catch (IOException e) {
      throw new XDOException(e);
    }
    finally {
      if(out!=null) {
        try {
          out.close();
        }
        catch(Exception e) {
          // ignore
        }
      }
    }
  }

  /**
   * Get the converted data type map according to QueryField objects.
   */
  private Map<String, String> getConvertedDataTypeMap() {
    Map<String, String> m = new HashMap<String, String>();
    for (QueryField qf : mQueryFields.values()) {
      // The field's own type string wins; otherwise the type is looked up by original path, which
      // may put a null value under the data path.
      m.put(qf.getDataPath(), (qf.getDataType() != null) ? qf.getDataTypeString() :
                               mOrgDataTypeMap.get(qf.getPath()));
    }
    return m;
  }

  /**
   * Get the query signature string.
   */
  private String getQuerySignature() {
    // Each non-null query's signature is followed by "//", including the last, and the order
    // follows HashMap iteration.
    StringBuffer buf = new StringBuffer();
    for (Query q : mQueries.values()) {
      if (q != null) {
        buf.append(q.getQuerySignature()).append("//");
      }
    }
    return buf.toString();
  }

  private String getQueryId() {
    // e.g. 0 gives "" and 3 gives "_3", appended to the cube hash by getQuery.
    return mQueryId == 0 ? "" : ("_" + mQueryId);
  }

  private void assignNewQueryId() {
    // The id advances unless share-queries-between-components is exactly "true"; with sharing,
    // every component stays at one id, so fields of one cube across components land in one Query.
    if (mProps == null || mProps.get("share-queries-between-components") == null ||
      !ATTR_VALUE_TRUE.equals(mProps.get("share-queries-between-components"))) {
      mQueryId++;
    }
  }

  /**
   * Sets the suffix back to 0, so later queries are keyed by cube hash alone.
   */
  private void resetQueryId() {
    mQueryId = 0;
  }

}

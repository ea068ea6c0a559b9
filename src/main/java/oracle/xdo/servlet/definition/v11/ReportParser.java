/*
 * Parses the top level of a version 1.1 report or data definition from SAX callbacks that carry a
 * Report. It copies root and property settings into the report context and hands each known
 * section element to its own child parser through startChild. startElement and endElement push and
 * pop per-element entries on protected stacks. characters reads the top of the local-name stack to
 * decide whether text belongs to the title or the description buffer. Those buffers are trimmed
 * and written to the context when the report element closes, while subclasses reuse the name
 * constants, getAttrValue and the DML check.
 */
package oracle.xdo.servlet.definition.v11;

import java.util.Stack;

import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.util.SQLUtil;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.definition.DefinitionParser;
import oracle.xdo.servlet.resources.ResourceServlet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ReportParser implements DefinitionParser {
    /**
     * Namespace that startChild requires on every accepted element and that startElement requires
     * on a report or dataDef root before reading its attributes.
     */
    public static final String NAMESPACE_URI = "http://xmlns.oracle.com/oxp/xmlp";
    public static final String NAMESPACE_XSD = "http://wwww.w3.org/2001/XMLSchema";

    public static final String ELEM_DATADEF = "dataDef";
    public static final String ELEM_REPORT = "report";
    public static final String ELEM_TITLE = "title";
    public static final String ELEM_DESCRIPTION = "description";
    public static final String ELEM_PROPERTIES = "properties";
    public static final String ELEM_PROPERTY = "property";
    public static final String ELEM_DATAMODEL = "dataModel";
    public static final String ELEM_DATASET = "dataSet";
    public static final String ELEM_VALUESETS = "valueSets";
    public static final String ELEM_VALUESET = "valueSet";

    public static final String ELEM_SQL = "sql";
    public static final String ELEM_FILE = "file";
    public static final String ELEM_HTTP = "http";
    public static final String ELEM_URL = "url";
    public static final String ELEM_WEBSERVICE = "webService";
    public static final String ELEM_WSDL = "wsdl";
    public static final String ELEM_CONCATENATE = "concatenate";
    public static final String ELEM_NODELIST = "nodeList";

    public static final String ELEM_INPUT = "input";
    public static final String ELEM_NVPAIRS = "nvPairs";
    public static final String ELEM_NVPAIR = "nvPair";
    public static final String ELEM_POV = "pov";
    public static final String ELEM_SEARCH = "search";
    public static final String ELEM_SEARCH_LABEL_COLUMN = "labelColumn";
    public static final String ELEM_SEARCH_VALUE_COLUMN = "valueColumn";


    public static final String ELEM_PARAMETERS = "parameters";
    public static final String ELEM_PARAMETER = "parameter";
    public static final String ELEM_REPORTPARAMETERS = "reportParameters";
    public static final String ELEM_REPORTPARAMETER = "reportParameter";
    public static final String ELEM_SEMANTIC = "semantic";
    public static final String ELEM_SELECT = "select";
    public static final String ELEM_DATE = "date";
    public static final String ELEM_RADIO_BUTTON = "radioButton";
    public static final String ELEM_CHECK_BOX = "checkbox";

    public static final String ELEM_TEMPLATE = "template";
    public static final String ELEM_TEMPLATES = "templates";
    public static final String ELEM_MASTER_TEMPLATE = "masterTemplate";

    public static final String ELEM_BURST = "burst";
    public static final String ELEM_ATTACHMENT = "attachment";


    public static final String ELEM_LEXICAL = "lexical";

    public static final String ATTR_APP_SHRT_NAME = "application_short_name";
    public static final String ATTR_FLEX_CODE = "id_flex_code";
    public static final String ATTR_FLEX_NUMBER = "id_flex_num";
    public static final String ATTR_RANGE = "range";

    public static final String ATTR_VERSION = "version";
    public static final String ATTR_DEFAULTDATASOURCEREF = "defaultDataSourceRef";
    public static final String ATTR_DATASOURCEREF = "dataSourceRef";

    public static final String ATTR_LOCALE = "locale";
    public static final String ATTR_BASE_LOCALE = "baseLocale";

    public static final String ATTR_DEFAULTDATASET = "defaultDataSet";
    public static final String ATTR_ID = "id";
    public static final String ATTR_NAME = "name";
    public static final String ATTR_LABEL = "label";
    public static final String ATTR_VALUE = "value";
    public static final String ATTR_CACHE = "cache";
    public static final String ATTR_DATATYPE = "dataType";
    public static final String ATTR_DATASET = "dataSet";
    public static final String ATTR_VALUESET = "valueSet";
    public static final String ATTR_SELECT = "select";
    public static final String ATTR_METHOD = "method";
    public static final String ATTR_REALM = "realm";
    public static final String ATTR_USERNAME = "username";
    public static final String ATTR_PASSWORD = "password";
    public static final String ATTR_OPERATION = "operation";
    public static final String ATTR_MULTIPLE = "multiple";
    public static final String ATTR_VISIBLE = "visible";
    public static final String ATTR_ACTIVE = "active";
    public static final String ATTR_VIEW_ONLINE = "viewOnline";
    public static final String ATTR_ALL = "all";
    public static final String ATTR_ALL_VALUE = "allValue";
    public static final String ATTR_NUMBER_OF_RECORDS = "noOfRecords";
    public static final String ATTR_REFRESHPARAMETERS = "refreshParameters";
    public static final String ATTR_MANDATORY = "mandatory";
    public static final String ATTR_DEFAULTVALUE = "defaultValue";
    public static final String ATTR_SIZE = "size";
    public static final String ATTR_TYPE = "type";
    public static final String ATTR_URL = "url";
    public static final String ATTR_OUTPUTFORMAT = "outputFormat";
    public static final String ATTR_DEFAULT_FORMAT = "defaultFormat";
    public static final String ATTR_DEVICE_TYPE = "deviceType";
    public static final String ATTR_DISABLE_MASTER_TEMPLATE = "disableMasterTemplate";

    public static final String ATTR_DEFAULT = "default";
    public static final String ATTR_FORMAT = "format";
    public static final String ATTR_MAXVALUE = "maxValue";
    public static final String ATTR_MINVALUE = "minValue";

    public static final String ATTR_PATH = "path";
    public static final String ATTR_ENABLED = "enabled";
    public static final String ATTR_UNIQUEROWNAME = "uniqueRowName";
    public static final String ATTR_LOV_SEARCH = "lovSearch";
    public static final String ATTR_ROW_PLACEMENT = "rowPlacement";

    public static final String ATTR_USEIN = "useIn";

    public static final String ELEM_VARIABLE = "variable";

    public static final String ELEM_CHOOSE = "choose";
    public static final String ELEM_WHEN = "when";
    public static final String ELEM_OTHERWISE = "otherwise";
    public static final String ELEM_FOREACH = "forEach";
    public static final String ELEM_ADVANCEDQUERY = "advancedQuery";


    public static final String ELEM_DATATEMPLATE = "dataTemplate";
    public static final String ELEM_DATATEMPLATE_REF = "dataTemplateRef";

    public static final String ELEM_PLSQL = "plsql";
    public static final String ATTR_TIMEOUT = "timeout";

    public static final String ELEM_REPORT_REFERENCE = "reportReference";

    public static final String ELEM_SAW = "saw";
    public static final String ATTR_SAW_SERVER_URL = "serverURL";
    public static final String ATTR_SAW_USERNAME = "username";
    public static final String ATTR_SAW_PASSWORD = "password";
    public static final String ATTR_SAW_REPORT_PATH = "reportPath";
    public static final String ATTR_SAW_CACHE_LOV_DATA = "cacheLOVData";

    public static final String ELEM_ANSWER = "answer";

    public static final String ELEM_DISCO = "disco";
    public static final String ELEM_REPORT_PATH = "reportPath";
    public static final String ATTR_CACHE_LOVS = "cacheLovs";

    public static final String ELEM_LDAP = "ldap";
    public static final String ELEM_LDAPQUERY_SELECT = "querySelect";
    public static final String ELEM_LDAPQUERY_FILTER = "queryFilter";

    public static final String ELEM_OLAP = "olap";
    public static final String ELEM_OLAPQUERY = "olapQuery";
    public static final String ELEM_VIEW_OBJECT = "viewObject";
    public static final String ATTR_PARAM_VO_NAME = "parameterVOName";

    public static final String ELEM_QAS = "qas";
    public static final String ELEM_DSS = "dss";
    public static final String ATTR_LABEL_COLUMN = "labelColumn";
    public static final String ATTR_VALUE_COLUMN = "valueColumn";
    public static final String ATTR_DSS_DATASET_NAME = "dataSetName";
    public static final String ELEM_DSS_PROPERTY = "dssProperty";
    public static final String ATTR_NAMESPACE = "namespace";
    public static final String ATTR_OWNER_GUID = "owner-guid";

    /* Attributes and elements for Bursting Chunk */
    public static final String ELEM_DATA_CHUNKING = "dataChunking";
    public static final String ATTR_ENABLE_DATA_CHUNKS = "enable_data_chunks";
    public static final String ATTR_DATA_CHUNK_SPLIT_BY_KEY = "splitByKey";
    public static final String ELEM_DISPLAY_NOTE = "note";
    public static final String ATTR_DATA_CHUNK_SPLIT_SIZE = "splitSize";

    /**
     * Per-element stacks filled in startElement and emptied in endElement; the top of
     * m_localNameStack names the element whose text is arriving. Each element adds one entry to
     * m_localNameStack and two to m_namespaceURIStack, and endElement removes the same counts, so
     * the push and pop code must stay paired.
     */
    protected Stack<String> m_localNameStack,
        m_namespaceURIStack,
        m_qNameStack;

    /**
     * Text buffers filled across several characters calls; 300 and 100 are only initial
     * capacities, and longer text grows them.
     */
    private StringBuffer m_desc = new StringBuffer(300);
    private StringBuffer m_title = new StringBuffer(100);

    /**
     * Snapshot of ResourceServlet.isSaveOperation taken once when the parser is built;
     * checkDMLInSQL reads this stored value rather than asking again.
     */
    private boolean isDatamodelSave= false;

    public ReportParser() {
        m_localNameStack = new Stack<String>();
        m_namespaceURIStack = new Stack<String>();
        m_qNameStack = new Stack<String>();
        isDatamodelSave = ResourceServlet.isSaveOperation();
    }


    public void characters(char[] ch,
                           int start,
                           int length,
                           Report r) throws SAXException {
        // An empty stack gives null, which matches neither name, so text before any element is
        // dropped. Only the top entry is checked, so text inside an element nested under title or
        // description is not collected.
        String localName = m_localNameStack.isEmpty() ? null : m_localNameStack.peek();
        if(ELEM_DESCRIPTION.equals(localName)) {
            // SAX may split one text node over several calls, so the pieces are appended rather
            // than assigned; whitespace is kept here and trimmed only in endElement.
            m_desc.append(new String(ch, start, length));
        } else if (ELEM_TITLE.equals(localName)) {
          m_title.append(new String(ch, start, length));
        }
    }

    public void startElement(String uri,
                             String localName,
                             String qName,
                             Attributes attributes,
                             Report r) throws SAXException {
        // The root may be named report or dataDef, and in either case it must be in NAMESPACE_URI
        // for its version and data source attributes to be read.
        if((ELEM_REPORT.equals(localName) && NAMESPACE_URI.equals(uri)) ||
           (ELEM_DATADEF.equals(localName) && NAMESPACE_URI.equals(uri))) {
            String version = getAttrValue(ATTR_VERSION, attributes);
            // getAttrValue trims, so " 1.1 " passes, but a missing attribute gives null and values
            // such as "1.0" or "1.10" are rejected, with the value shown in the message.
            if (!"1.1".equals(version)) {
                throw new SAXException("Report definition has a version not supported: " + version);
            }
            String dataSourceRef = getAttrValue(ATTR_DEFAULTDATASOURCEREF, attributes);
            // Without this attribute the context's default data source name is left unchanged.
            if (dataSourceRef != null)
                r.getReportContext().setDefaultDataSourceName(dataSourceRef);
        } else if (ELEM_PROPERTY.equals(localName)) {
            // Property elements are matched by local name alone. A missing or empty name fails and
            // a missing value fails, but value="" is accepted and stored as an empty string.
            String name = getAttrValue(ATTR_NAME, attributes);
            if (name == null || name.length() < 1) {
                throw new SAXException("Attribute \"name\" expected");
            }
            String value = getAttrValue(ATTR_VALUE, attributes);
            if (value == null) {
                throw new SAXException("Attribute \"value\" expected");
            }
            r.getReportContext().setProperty(name, value);
        }

        // The pushes come after the checks above, so an element that throws leaves nothing on the
        // stacks.
        m_localNameStack.push(localName);
        m_namespaceURIStack.push(uri);
        m_namespaceURIStack.push(qName);
    }

    /**
     * Chooses the parser for a child element's events. The root, title, description, properties
     * and property elements stay with this instance so their text and attributes reach characters
     * and startElement here, each section element gets a new specialised parser, and any other
     * name or namespace stops the parse.
     */
    public DefinitionParser startChild(String uri,
                                       String localName,
                                       String qName,
                                       Attributes attributes,
                                       Report r) throws SAXException {
        if((ELEM_REPORT.equals(localName) && NAMESPACE_URI.equals(uri)) || (ELEM_DATADEF.equals(localName) && NAMESPACE_URI.equals(uri))) {
            return this;
        } else if (ELEM_TITLE.equals(localName) && NAMESPACE_URI.equals(uri)) {
            return this;
        } else if (ELEM_DESCRIPTION.equals(localName) && NAMESPACE_URI.equals(uri)) {
            return this;
        } else if (ELEM_VARIABLE.equals(localName) && NAMESPACE_URI.equals(uri)) {
            return new VariableParser();
        } else if (ELEM_VALUESETS.equals(localName) && NAMESPACE_URI.equals(uri)) {
            return new ValueSetParser();
        } else if ((ELEM_PROPERTIES.equals(localName) || ELEM_PROPERTY.equals(localName)) &&
                    NAMESPACE_URI.equals(uri)) {
            return this;
        } else if ((ELEM_PARAMETERS.equals(localName) && NAMESPACE_URI.equals(uri)) ||
                   (ELEM_REPORTPARAMETERS.equals(localName) && NAMESPACE_URI.equals(uri)) ) {
            return new ParameterParser();
        } else if (ELEM_DATAMODEL.equals(localName) && NAMESPACE_URI.equals(uri)) {
            return new DataModelParser();
        } else if (ELEM_TEMPLATES.equals(localName) && NAMESPACE_URI.equals(uri)) {
            return new TemplateParser();
        } else if(ELEM_REPORT_REFERENCE.equals(localName) && NAMESPACE_URI.equals(uri)) {
            return new ReportReferenceParser();
        } else if (ELEM_BURST.equals(localName) && NAMESPACE_URI.equals(uri)) {
            return new BurstParser();
        } else if (ELEM_DATA_CHUNKING.equals(localName) && NAMESPACE_URI.equals(uri)) {
            return new DataChunkParser(false);
        } else {
            throw new SAXException("Unexpected element: " + uri + ":" + localName);
        }
    }

    public void endElement(String uri,
                           String localName,
                           String qName,
                           Report r) throws SAXException {
        // These pops mirror the pushes in startElement, one local-name entry and two
        // namespace-stack entries; an unbalanced sequence of calls would make Stack.pop throw
        // EmptyStackException.
        m_localNameStack.pop();
        m_namespaceURIStack.pop();
        m_namespaceURIStack.pop();

        // Only a closing report element, matched without its namespace, commits the buffers; a
        // closing dataDef element does not enter this branch.
        if(ELEM_REPORT.equals(localName)) {
            r.getReportContext().setDescription(m_desc.toString().trim());
            r.getReportContext().setTitle(m_title.toString().trim());
        }
    }

    public void endChild(String uri,
                         String localName,
                         String qName,
                         Report r) throws SAXException {
    }

    /**
     * Looks the attribute up first by qualified name, then scans local names so that a prefixed
     * attribute such as p:version still matches "version", and the first match wins. The result is
     * trimmed, so a value of only spaces becomes an empty string, and an absent attribute stays
     * null.
     */
    protected String getAttrValue(String attrName,
                                  Attributes attributes) {
        String value = attributes.getValue(attrName);
        if(value == null) {
            int len = attributes.getLength();
            for(int i = 0; i < len; i++) {
                if(attributes.getLocalName(i).equals(attrName)) {
                    value = attributes.getValue(i);
                    break;
                }
            }
        }
        return value == null ? value : value.trim();
    }

    /**
     * Runs the DML keyword check only when a save operation was seen at construction and the
     * allow_dml_operations property is not "true" in any letter case; a missing property also
     * turns the check on. A DataAccessException from SQLUtil becomes a SAXException, which stops
     * the parse.
     */
    protected void checkDMLInSQL(String sql) throws SAXException {
        try {
        if (isDatamodelSave &&
            !"true".equalsIgnoreCase(MemoryGuard.getMemoryGuard().getDataModelProperties().getProperty("allow_dml_operations"))) {
            SQLUtil.checkForDMLKeyWordsInUIFlow(sql);
        }
        } catch (DataAccessException dae) {
            throw new SAXException("DML keyword found in bursting SQL");
        }
    }
}

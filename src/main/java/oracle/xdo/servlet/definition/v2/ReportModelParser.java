/*
 * Reads the top level of a version 2.0 report or data model definition through SAX callbacks. It
 * checks the version, stores the default data source and each named property on the report
 * context, and collects title and description text. startChild decides who handles each child
 * element: title, description, properties, data and unrecognised elements stay with this instance,
 * while variables, value sets, parameters, templates, bursting and data chunking each go to a
 * freshly created parser. startElement pushes element names that endElement pops, and characters
 * reads the top of the local-name stack to decide whether text belongs to the title or the
 * description. The gathered title and description reach the report context only when a closing
 * report or dataDef element arrives.
 */
package oracle.xdo.servlet.definition.v2;

import java.util.Stack;

import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.definition.DefinitionParser;
import oracle.xdo.servlet.definition.v11.DataChunkParser;
import oracle.xdo.servlet.definition.v11.TemplateParser;
import oracle.xdo.servlet.definition.v11.ValueSetParser;
import oracle.xdo.servlet.definition.v11.VariableParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles parsing of XML based report definitions.  <PRE>
 *
 * The top level element should be 'report' (or 'dataModel') with version "2.0":
 *  &lt;report version="2.0"&gt;
 *     &lt;title&gt;&lt;/title&gt;
 *     &lt;description&gt;&lt;/description&gt;
 *     &lt;properties&gt;
 *        &lt;property name="" value=""/&gt;
 *     &lt;/properties&gt;
 *     &lt;data&gt;
 *        ...
 *     &lt;/data&gt;
 *  &lt;/report&gt;
 * </PRE>
 */
public class ReportModelParser implements DefinitionParser
{
    // #####################
    // ##   constants         ##
    // #####################
    public static final String NAMESPACE_URI          = "http://xmlns.oracle.com/oxp/xmlp";
    public static final String NAMESPACE_XSD             = "http://wwww.w3.org/2001/XMLSchema";

    public static final String ELEM_DATADEF             = "dataDef";
    public static final String ELEM_REPORT              = "report";
    public static final String ELEM_TITLE               = "title";
    public static final String ELEM_DESCRIPTION         = "description";
    public static final String ELEM_PROPERTIES          = "properties";
    public static final String ELEM_PROPERTY            = "property";
    public static final String ELEM_DATACENTER          = "data";
    public static final String ELEM_DATAMODEL           = "dataModel";
    public static final String ELEM_DATASET             = "dataSet";
    public static final String ELEM_VALUESETS           = "valueSets";
    public static final String ELEM_VALUESET            = "valueSet";
    public static final String ELEM_SQL                 = "sql";
    public static final String ELEM_FILE                = "file";
    public static final String ELEM_HTTP                = "http";
    public static final String ELEM_URL                 = "url";
    public static final String ELEM_WEBSERVICE          = "webService";
    public static final String ELEM_WSDL                = "wsdl";
    public static final String ELEM_CONCATENATE         = "concatenate";
    public static final String ELEM_NODELIST            = "nodeList";
    public static final String ELEM_INPUT               = "input";
    public static final String ELEM_NVPAIRS             = "nvPairs";
    public static final String ELEM_NVPAIR              = "nvPair";
    public static final String ELEM_PARAMETERS          = "parameters";
    public static final String ELEM_PARAMETER           = "parameter";
    public static final String ELEM_REPORTPARAMETERS    = "reportParameters";
    public static final String ELEM_REPORTPARAMETER     = "reportParameter";
    public static final String ELEM_SELECT              = "select";
    public static final String ELEM_DATE                = "date";
    public static final String ELEM_TEMPLATE            = "template";
    public static final String ELEM_TEMPLATES           = "templates";
    public static final String ELEM_BURST               = "burst";
    public static final String ELEM_BURSTING            = "bursting";

    public static final String ATTR_VERSION             = "version";
    public static final String ATTR_DEFAULTDATASOURCEREF  = "defaultDataSourceRef";
    public static final String ATTR_DATASOURCEREF       = "dataSourceRef";
    public static final String ATTR_LOCALE              = "locale";
    public static final String ATTR_DEFAULTDATASET      = "defaultDataSet";
    public static final String ATTR_ID                  = "id";
    public static final String ATTR_NAME                = "name";
    public static final String ATTR_LABEL               = "label";
    public static final String ATTR_VALUE               = "value";
    public static final String ATTR_CACHE               = "cache";
    public static final String ATTR_DATATYPE            = "dataType";
    public static final String ATTR_DATASET             = "dataSet";
    public static final String ATTR_VALUESET            = "valueSet";
    public static final String ATTR_SELECT              = "select";
    public static final String ATTR_METHOD              = "method";
    public static final String ATTR_REALM               = "realm";
    public static final String ATTR_USERNAME            = "username";
    public static final String ATTR_PASSWORD            = "password";
    public static final String ATTR_OPERATION           = "operation";
    public static final String ATTR_MULTIPLE            = "multiple";
    public static final String ATTR_VISIBLE             = "visible";
    public static final String ATTR_ALL                 = "all";
    public static final String ATTR_ALL_VALUE           = "allValue";
    public static final String ATTR_REFRESHPARAMETERS   = "refreshParameters";
    public static final String ATTR_DEFAULTVALUE        = "defaultValue";
    public static final String ATTR_SIZE                = "size";
    public static final String ATTR_TYPE                = "type";
    public static final String ATTR_URL                 = "url";
    public static final String ATTR_OUTPUTFORMAT        = "outputFormat";
    public static final String ATTR_DEFAULT             = "default";
    public static final String ATTR_FORMAT              = "format";
    public static final String ATTR_MAXVALUE            = "maxValue";
    public static final String ATTR_MINVALUE            = "minValue";
    public static final String ATTR_PATH                = "path";
    public static final String ATTR_ENABLED             = "enabled";
    public static final String ATTR_UNIQUEROWNAME       = "uniqueRowName";

    public static final String ELEM_VARIABLE            = "variable";
    public static final String ELEM_CHOOSE              = "choose";
    public static final String ELEM_WHEN                = "when";
    public static final String ELEM_OTHERWISE           = "otherwise";
    public static final String ELEM_FOREACH             = "forEach";

    public static final String ELEM_ADVANCEDQUERY       = "advancedQuery";
    public static final String ELEM_DATATEMPLATE        = "dataTemplate";
    public static final String ELEM_DATATEMPLATE_REF    = "dataTemplateRef";

    public static final String ELEM_PLSQL               = "plsql";
    public static final String ATTR_TIMEOUT             = "timeout";

    public static final String ELEM_REPORT_REFERENCE     = "reportReference";
    public static final String ELEM_SAW                  = "saw";
    public static final String ATTR_SAW_SERVER_URL       = "serverURL";
    public static final String ATTR_SAW_USERNAME         = "username";
    public static final String ATTR_SAW_PASSWORD         = "password";
    public static final String ATTR_SAW_REPORT_PATH      = "reportPath";
    public static final String ATTR_SAW_CACHE_LOV_DATA   = "cacheLOVData";

    public static final String ELEM_ANSWER               = "answer";

    public static final String ELEM_DISCO                = "disco";
    public static final String ELEM_REPORT_PATH          = "reportPath";
    public static final String ATTR_CACHE_LOVS           = "cacheLovs";

    public static final String ELEM_DATA_CHUNKING                = "dataChunking";
    public static final String ATTR_ENABLE_DATA_CHUNKS          = "enable_data_chunks";
    public static final String ATTR_DATA_CHUNK_SPLIT_BY_KEY     = "splitByKey";

    public static final String ELEM_DISPLAY_NOTE = "note";

    // #####################
    // ##   Members           ##
    // #####################
    protected Stack         m_localNameStack;
    protected Stack         m_namespaceURIStack;
    protected Stack         m_qNameStack;

    /**
     * These buffers accumulate text over every characters call and are never cleared. Text from
     * repeated description or title elements in one parse is therefore joined together. The sizes
     * given are only initial capacities.
     */
    private StringBuffer    m_desc = new StringBuffer(300);
    private StringBuffer    m_title = new StringBuffer(100);

    /**
     * Constructor
     */
    public ReportModelParser()
    {
        // Each instance creates its own stacks, so it tracks only the elements routed to it.
        m_localNameStack        = new Stack();
        m_namespaceURIStack     = new Stack();
        m_qNameStack            = new Stack();
    }

    // #####################
    // ##   Interface       ##
    // #####################

    /**
     * Receive notification of a parsed element's start. Checks the version
     * of the report and reads the default data source and properties.
     */
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes, Report report)
    throws SAXException
    {
        // Because && binds tighter than ||, each element name is paired with its own namespace
        // check. A report or dataModel element in another namespace skips this branch.
        if(ELEM_REPORT.equals(localName) && NAMESPACE_URI.equals(uri) ||
        ELEM_DATAMODEL.equals(localName) && NAMESPACE_URI.equals(uri) )
        {
            String     version = getAttrValue(ATTR_VERSION , attributes);
            // The comparison is exact after getAttrValue trims the value, so " 2.0 " passes while
            // "2" or "2.00" is rejected. A missing attribute gives null, which also throws, with
            // "null" in the message.
            if(!"2.0".equals(version))
                throw new SAXException("Report definition has a version not supported: " + version);

            // The default data source is set only when the attribute is present; otherwise the
            // context is left as it was.
            String dataSourceRef = getAttrValue(ATTR_DEFAULTDATASOURCEREF , attributes);
            if(dataSourceRef!=null)
                report.getReportContext().setDefaultDataSourceName(dataSourceRef);
        }
        else if (ELEM_PROPERTY.equals(localName))
        {
            // This branch does not check the namespace, so a property element from any namespace
            // that reaches this parser is still stored.
            String name = getAttrValue( ATTR_NAME, attributes );
            if (name == null || name.length() < 1)
            {
                throw new SAXException("Attribute \"name\" expected");
            }

            String value = getAttrValue( ATTR_VALUE, attributes );
            // Only a missing value is rejected. A value of "" or whitespace only, which trims to
            // "", is stored as an empty property.
            if (value == null)
            {
                throw new SAXException("Attribute \"value\" expected");
            }

            report.getReportContext().setProperty( name, value );
        }

        // Names are pushed for every element, including ones this parser ignores. That keeps the
        // top of the stack equal to the innermost open element for characters.
        m_localNameStack.push( localName );
        m_namespaceURIStack.push( uri );
        m_namespaceURIStack.push( qName );
    }

    /**
     * Gives the notification that a new child element has been encountered
     * within the current parsing context. Returns the DefinitionParser that
     * handles the child element.
     */
    @Override
    public DefinitionParser startChild(String uri, String localName, String qName,
                                       Attributes attributes, Report report)
    throws SAXException
    {
        // Every routing branch requires the xmlp namespace; an element outside it falls through to
        // the final else and stays with this parser.
        if(ELEM_REPORT.equals(localName) && NAMESPACE_URI.equals(uri) ||
        ELEM_DATAMODEL.equals(localName) && NAMESPACE_URI.equals(uri) )
        {
            return this; // process its child elements
        }
        else if(ELEM_TITLE.equals(localName) && NAMESPACE_URI.equals(uri))
        {
            return this;
        }
        else if(ELEM_DESCRIPTION.equals(localName) && NAMESPACE_URI.equals(uri))
        {
            return this;
        }
        else if(ELEM_VARIABLE.equals(localName) && NAMESPACE_URI.equals(uri))
        {
            // A new parser per element means no state carries from one variable or value set
            // section to the next.
            return new VariableParser();
        }
        else if(ELEM_VALUESETS.equals(localName) && NAMESPACE_URI.equals(uri) )
        {
            return new ValueSetParser();
        }
        else if((ELEM_PROPERTIES.equals(localName) ||
                 ELEM_PROPERTY.equals(localName)) &&
                NAMESPACE_URI.equals(uri) )
        {
            return this;
        }
        else if((ELEM_PARAMETERS.equals(localName) && NAMESPACE_URI.equals(uri) ) ||
                (ELEM_REPORTPARAMETERS.equals(localName) && NAMESPACE_URI.equals(uri) ) )
        {
            // The class name is written out in full because a plain ParameterParser here would
            // resolve to the v2 class in this same package. Both parameters and reportParameters
            // are handled by the v11 parser.
            return new oracle.xdo.servlet.definition.v11.ParameterParser();
        }
        else if(ELEM_DATACENTER.equals(localName) && NAMESPACE_URI.equals(uri) )
        {
            return this;
        }
        else if(ELEM_TEMPLATES.equals(localName) && NAMESPACE_URI.equals(uri) )
        {
            return new TemplateParser();
        }
        else if(ELEM_BURSTING.equals(localName) && NAMESPACE_URI.equals(uri) )
        {
            return new BurstingParser();
        }
        else if(ELEM_DATA_CHUNKING.equals(localName) && NAMESPACE_URI.equals(uri) )
        {
            return new DataChunkParser( true );
        }
        else
        {
            // Unknown elements raise no error. They and their children are handled by this
            // instance, so their text is ignored and only the stacks change.
            return this;  // process its child elements
        }
    }

    /**
     * Receive notification of a parsed element's end.
     */
    @Override
    public void endElement(String uri, String localName, String qName,
                           Report report)
    throws SAXException
    {
        // The pops mirror the pushes in startElement, so the stacks shrink back as each element
        // closes. An end with no matching start would make java.util.Stack throw
        // EmptyStackException.
        m_localNameStack.pop();
        m_namespaceURIStack.pop();
        m_namespaceURIStack.pop();

        // The title and description are written only when a report or dataDef element ends. A
        // document that never closes one of these leaves both unset on the context.
        if(ELEM_REPORT.equals(localName) || ELEM_DATADEF.equals(localName))
        {
            // Trimming removes indentation around the text, so "\n   Sales  \n" becomes "Sales".
            report.getReportContext().setDescription(m_desc.toString().trim());
            report.getReportContext().setTitle(m_title.toString().trim());
        }
    }

    /**
     * Receive notification of a child element's end. Nothing to do here.
     */
    @Override
    public void endChild(String uri, String localName, String qName,
                         Report report)
    throws SAXException
    {
    }

    /**
     * Receive notification of character data inside an element. Collects
     * the text of the description and title elements.
     */
    @Override
    public void characters(char[] ch, int start, int length, Report report)
    throws SAXException
    {
        // With an empty stack the name is null, neither branch matches, and the text is dropped.
        // Text inside a child nested in title sits under that child's name, so for title A with a
        // b child holding B, only "A" is collected.
        String localName = m_localNameStack.isEmpty()?
                              null:(String)m_localNameStack.peek();
        if(ELEM_DESCRIPTION.equals(localName)){
            // A SAX parser may split one text node across several calls, which is why the text is
            // appended rather than assigned.
            m_desc.append(new String(ch, start, length));
        } else if (ELEM_TITLE.equals(localName)){
            m_title.append(new String(ch, start, length));
        }
    }

    // #####################
    // ##   Utility Methods          ##
    // #####################

    protected String getAttrValue(String attrName, Attributes attributes)
    {
        // Attributes.getValue(String) looks up by qualified name, so a prefixed attribute such as
        // p:version is not found here. That case is handled by the loop below.
        String value = attributes.getValue(attrName);

        if (value == null)
        {
            // fall back to matching the local name of the attribute
            final int len = attributes.getLength();

            for (int i = 0; i < len; i++)
            {
                // The loop compares local names and the first match in attribute order wins.
                if (attributes.getLocalName(i).equals( attrName ))
                {
                    value = attributes.getValue( i );
                    break;
                }
            }
        }

        // Whitespace-only values come back as empty strings, not null. Callers treat the two
        // differently: startElement accepts an empty property value but rejects an empty version.
        return ((value == null) ? value : value.trim());
    }
}

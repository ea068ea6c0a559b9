/*
 * Reads a data template XML document into the shared DataContext: parameters, properties,
 * lexicals, data sources with their links, triggers, and a tree of DataGroups holding column,
 * summary, expression and format elements. A constructor or setter parses the XML into a DOM and
 * keeps its /dataTemplate root. templateParser then walks the root's children in document order
 * and hands each one to a section parser, which registers objects in the context's lists and in
 * its attributes and objects maps under upper-cased names. The DataContext and, through
 * setDataHandler, the DataHandler that extracts bind variables must be supplied before
 * templateParser runs. Data sources must be parsed before the data structure that refers to them,
 * and summary columns are linked to their source elements only after the whole template has been
 * read.
 */
package oracle.xdo.dataengine;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.common.formula2.FPParsedFormula;
import oracle.xdo.common.formula2.FPParser;
import oracle.xdo.common.formula2.FPParserFactory;
import oracle.xdo.dataengine.datasource.InParam;
import oracle.xdo.dataengine.datasource.PlsqlFunctionCall;
import oracle.xdo.dataengine.definition.DataElementObject;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.flex.FlexField;
import oracle.xdo.dataengine.util.ParserUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * This is the XML document parser. It builds the double tree structure of data
 * source, groups/table, columns/field, grouped columns and aggregated columns.
 */
public class DataTemplateParser {
    public static final String RCS_ID = "$Header: xdo/src/oracle/xdo/dataengine/DataTemplateParser.java /st_bipublisher_dv5/1 2018/03/22 13:53:02 devuser Exp $";

    //Main doc for parser
    XMLDocument doc = null;

    //Datacontext object
    DataContext m_dc;

    //parent datasource structure
    Element retElem = null;
    /**
     * When true, every named group is bound to the first data source in the context instead of
     * resolving its own source attribute.
     */
    boolean _withQuery = false;
    /**
     * One formula parser, shared by every group filter and expression element parsed by this
     * instance.
     */
    private FPParser mFPParser = FPParserFactory.createFormulaParser();

    //DataHandler
    DataHandler m_dh;
    /**
     * Set to true once a database group filter or a lexical is parsed, so callers can tell that
     * the template needs a database connection.
     */
    protected boolean m_isConnectionRequired;
    /**
     * When greater than 1, the root group's XPath is prefixed with the template's root name: for
     * root name ROOT and structure tag DATA it becomes /ROOT/DATA rather than /DATA.
     */
    protected int m_numNodeList = 0;


    /**
     * Leaves the data context and document unset; setDataContext and setDataTemplate or
     * setXMLDocument must be called before templateParser.
     */
    public DataTemplateParser() {

    }

    /**
       *
       * @param template String
       */
    public void setDataTemplate(String template) {
        try {
            // Encodes the text as UTF-8 bytes and delegates to the stream overload, so every
            // parsing path uses the same parser settings. Encoding failures are only logged, and
            // the current document stays in place.
            setDataTemplate(new ByteArrayInputStream(template.getBytes("UTF-8")));
        }
        catch (Exception ioe) {
            Logger.log("SetDataTemplateString:" + ioe, 4);
        }
    }

    /**
       * DataTemplateParser constructor
       *
       * @param xml String
       * @param dc DataContext
       */
    public DataTemplateParser(String xml,DataContext dc) {
        // Parses the template at once. A parse error is only logged and leaves doc and retElem
        // null, so a later templateParser call fails on the null root and just logs that
        // exception.
        m_dc = dc;

        // Create the DOM Parser object
        DOMParser parser = new DOMParser();

        // Save any CDATA Sections as CDATA Section nodes
        parser.retainCDATASection(true);

        try {
            // Installed before parsing so that DOCTYPE and external entity references resolve to
            // empty input instead of being read.
            setEmptyEntityResolver(parser);
            parser.parse(new StringReader(xml));
            doc = parser.getDocument();
            parser.reset();

            // Selects a root only when the document element is named dataTemplate; any other root
            // yields null.
            retElem = (Element)doc.selectSingleNode("/dataTemplate");

        }
        catch (Exception e) {
            Logger.log(e);

        }

    }

    /**
       * DataTemplateParser constructor
       *
       * @param inputStream InputStream
       * @param dc DataContext
       */
    public DataTemplateParser(InputStream inputStream,DataContext dc) {
        // Works like the String constructor, but also writes the whole parsed document to the
        // debug log and does not reset the parser.
        try {
            m_dc = dc;

            DOMParser parser = new DOMParser();

            // Save any CDATA Sections as CDATA Section nodes
            parser.retainCDATASection(true);

            setEmptyEntityResolver(parser);
            parser.parse(inputStream);
            doc = parser.getDocument();
            writeToDebugLog("Data Template ......");
            writeToDebugLog(doc.toString());

            retElem = (Element)doc.selectSingleNode("/dataTemplate");

        }
        catch (Exception e) {
            Logger.log(e);

        }

    }

    /**
       * DataTemplateParser constructor
       *
       * @param inputReader Reader
       * @param dc DataContext
       */
    public DataTemplateParser(Reader inputReader,DataContext dc) {
        // Reader variant of the stream constructor, with the same logging and error handling.
        try {
            m_dc = dc;

            DOMParser parser = new DOMParser();

            // Save any CDATA Sections as CDATA Section nodes
            parser.retainCDATASection(true);

            setEmptyEntityResolver(parser);
            parser.parse(inputReader);
            doc = parser.getDocument();
            writeToDebugLog("Data Template ......");
            writeToDebugLog(doc.toString());

            retElem = (Element)doc.selectSingleNode("/dataTemplate");

        }
        catch (Exception e) {
            Logger.log(e);

        }

    }

    /**
       * @exception XDOException
       */
    public void templateParser() throws XDOException {
        try {
            // Children are visited in document order, and that order matters. Data sources must be
            // read before the dataStructure that names them, and parameters before elements whose
            // values refer to them. A trigger's type also depends on whether it comes before the
            // dataStructure.
            int numchd = ParserUtil.getNodeNumChildren((XMLNode)retElem);
            NodeList children = retElem.getChildNodes();
            boolean flag = true;
            // Under DOM rules getAttribute returns an empty string for a missing attribute, so
            // these context defaults are empty rather than null when the attributes are absent.
            String defaultPackage =
                retElem.getAttribute("defaultPackage").toUpperCase();
            m_dc.setDefaultPackage(defaultPackage);
            String dataSourceRef = retElem.getAttribute("dataSourceRef");
            m_dc.setDefaultDataSourceRef(dataSourceRef);
            String rootName = retElem.getAttribute("name");
            m_dc.setRootName(rootName);
            for (int i = 0; i < numchd; i++) {
                XMLNode child = (XMLNode)children.item(i);
                String tag = ParserUtil.getNodeText(child);
                if (tag.equalsIgnoreCase("parameters"))
                    parameterParser((Element)child, "parameter");
                else if (tag.equalsIgnoreCase("properties"))
                    propertiesParser((Element)child);
                else if (tag.equalsIgnoreCase("lexicals"))
                    parseLexicals((Element)child);
                else if (tag.equalsIgnoreCase("dataQuery"))
                    dataQueryParser((Element)child);
                else if (tag.equalsIgnoreCase("dataTrigger")) {
                    // triggers before the data structure are start triggers, after it end triggers
                    Element el=(Element)child;
                    // The trigger source is wrapped into a PL/SQL call, its bind variables are
                    // collected through the DataHandler, and it is queued in the context's trigger
                    // list; m_dh must already be set.
                    DataTrigger trigger = new DBTriggerEvent(el.getAttribute("name"));
                    if (flag)
                    trigger.setType(DataTrigger.BEFORR_REPORT);
                    else
                    trigger.setType(DataTrigger.AFTER_REPORT);
                    trigger.setTriggerCode(PlsqlFunctionCall.constructGroupFilterCode(el.getAttribute("source")));
                    m_dh.extractBindVariables(trigger,null);
                    m_dc.getTriggersList().add(trigger);
                } else if (tag.equalsIgnoreCase("dataStructure")) {
                    dataStructureParser((Element)child);
                    flag = false;
                }
            }
            // Runs after every section, so a summary column can refer to an element declared
            // anywhere in the structure, including in later groups.
            linkSummaryColumns();
        }
        catch (Exception e) {
            // Parsing errors, including the XDOException for a group with an unknown source, are
            // logged and not rethrown, so the context can be left partly filled.
            Logger.log(e);
        }

    }

    /**
     * @param dsElement Element
     * @exception Exception
     */
    private void dataQueryParser(Element dsElement) throws Exception {

        // Builds one DataSource for each sqlStatement, storedProcedure or xml child and one
        // QueryLink for each link child, and appends them to the context in document order.
        writeToDebugLog("Inside dataQueryParser...");
        int numchd = ParserUtil.getNodeNumChildren((XMLNode)dsElement);

        NodeList children = dsElement.getChildNodes();
        DataSource ds;
        for (int i = 0; i < numchd; i++) {
            XMLNode child = (XMLNode)children.item(i);
            String tag = ParserUtil.getNodeText(child);
            if (tag.equalsIgnoreCase(
                    "sqlStatement")
                || tag.equalsIgnoreCase("storedProcedure")) {
                // Source names come from the name attribute; they become case-insensitive keys
                // only when the loop after this one registers them.
                ds = new DataSource(((Element)child).getAttribute("name"));
                ds.m_dataSourceRef =
                        ((Element)child).getAttribute("dataSourceRef");
                // SQL sources start with the data model's default connection whether or not they
                // carry a dataSourceRef.
                ds.setConnection(m_dc.getDataModelProps().getDefaultConnection());
                if (tag.equalsIgnoreCase("storedProcedure"))
                    ds.setDataSourceType(DataSourceObject.Type.storedProcedure);
                ds.setSQLQuery(child.getText());
                m_dc.getDataSources().add(ds);
            }
            else if (tag.equalsIgnoreCase("link")) {
                XMLElement childEl = (XMLElement)child;
                QueryLink link = new QueryLink();
                link.setParentQuery(childEl.getAttribute("parentQuery"));
                link.setParentColumn(childEl.getAttribute("parentColumn"));
                link.setChildQuery(childEl.getAttribute("childQuery"));
                link.setChildColumn(childEl.getAttribute("childColumn"));
                link.setCondition(childEl.getAttribute("condition"));
                m_dc.getLinks().add(link);

            } else if (tag.equalsIgnoreCase("xml")) {
                Element childEl = (Element)child;
                ds = new DataSource(childEl.getAttribute("name"));
                ds.setDataSourceType(DataSourceObject.Type.xml);
                ds.setParameter("expressionPath",
                                childEl.getAttribute("expressionPath"));

                XMLElement httpUrlElement =
                    (XMLElement)((XMLElement)child).selectSingleNode("./url");
                // An xml source without a url child is rejected; the exception leaves
                // dataQueryParser and is logged by templateParser.
                if (httpUrlElement == null)
                    throw new XDOException("Error : Missing or invalid HTTP/FILE Url...");
                String httpURL =
                    httpUrlElement.getChildNodes().item(0).getNodeValue();
                ds.setParameter("url", httpURL.trim());
                String realm = httpUrlElement.getAttribute("realm");
                String username = httpUrlElement.getAttribute("username");
                String passwd = httpUrlElement.getAttribute("password");
                String method = httpUrlElement.getAttribute("method");
                ds.setParameter("realm", realm);
                ds.setParameter("username", username);
                ds.setParameter("password", passwd);
                ds.setParameter("http", method);
                XMLElement wsParameters =
                    (XMLElement)((XMLElement)child).selectSingleNode("./parameters");
                if (wsParameters != null)
                    parseWSDLParameters(ds, wsParameters);
                m_dc.getDataSources().add(ds);
            }
        }
        //calling a function to order the DataLinks list
        if (!m_dc.getLinks().isEmpty())
            sortDataLink();
        Iterator it;
        // Every data source collected so far is registered under its upper-cased name. If two
        // sources share a name, the later one wins in the objects map, while both stay in the
        // list.
        for (it = m_dc.getDataSources().iterator(); it.hasNext(); ) {
            ds = (DataSource)it.next();
            m_dc.getObjects().put(ds.getName().toUpperCase(), ds);
        }


    }

    /**
       * @param pElement Element
       * @param name String
       */
    void parameterParser(Element pElement, String name) {
        // Reads each child whose tag matches name into a Parameter, converting its text content,
        // or else its defaultValue attribute, to the declared data type.
        Logger.log("Inside parameterParser...", 1);
        int numchd = ParserUtil.getNodeNumChildren((XMLNode)pElement);
        NodeList children = pElement.getChildNodes();
        String parameterPLSQLBlock = "";
        String value = null;
        String defaultValue = null;
        String formatMask = null;

        for (int i = 0; i < numchd; i++) {
            XMLNode child = (XMLNode)children.item(i);
            // Reset for each child so that a value from one parameter never carries over to the
            // next.
            value = null;
            defaultValue = null;
            formatMask = null;
            String tag = ParserUtil.getNodeText(child);
            Parameter parameter;
            String include_in_output = null;
            if (tag.equalsIgnoreCase(name)) {
                Element el = (Element)child;
                parameter = new Parameter();
                parameter.setName(el.getAttribute("name"));
                // The declared dataType is mapped through DataMTypes, and getParameterObject tests
                // the mapped name for DATE and NUMBER.
                parameter.setDataType(DataMTypes.getDataTypeMapping(el.getAttribute("dataType")));
                defaultValue = el.getAttribute("defaultValue");
                include_in_output =
                        el.getAttribute("include_in_output");
                if (include_in_output != null &&
                    include_in_output.trim().length() > 0)
                    parameter.m_include_in_output = include_in_output;
                // Only the first child node is read as the value; for an element whose body is a
                // text node, that node is its text.
                if (el.hasChildNodes())
                    value = el.getChildNodes().item(0).getNodeValue();
                if (value == null || value.equals(""))
                    value = defaultValue;
                Logger.log("Parameter:" + parameter.getName() +
                                   "  Default value: " + value,
                                   1);
                formatMask = el.getAttribute("formatMask");
                // The default and the current value are converted separately, so with no body text
                // both end up as the converted defaultValue. A conversion failure yields null
                // rather than an exception.
                if (defaultValue != null && defaultValue.length() != 0) {
                    parameter.setDefaultValue(getParameterObject(parameter.getDataType(),
                            defaultValue));

                } else
                    parameter.setDefaultValue(null);
                if (value != null && value.length() != 0) {
                    Object obj = getParameterObject(parameter.getDataType(),
                            value);
                    parameter.setValue(obj);

                } else
                    parameter.setValue(null);
                m_dc.getParameters().add(parameter);
                // Registered under the upper-cased name, so isParameter and element lookups find
                // it regardless of case.
                m_dc.getAttributes().put(parameter.getName().toUpperCase(),
                        parameter);
            }
        }
    }

    /**
       * @param ds Element
       * @exception XDOException
       */
    public void dataStructureParser(Element ds) throws XDOException {
        writeToDebugLog("Inside dataStructureParser...");
        // Parses the tree starting from the dataStructure element itself, with no parent, which
        // makes it the root report group. Pruning link columns are prepared only after all groups
        // and elements exist.
        groupParser((XMLNode)ds, null);
        m_dc.getMQueryPruner().createDependentLinkColumnsForPrune(1);
    }


    //------------------------------------------------------------

    /**
       * @param group XMLNode
       * @param parent DataGroup
       * @exception XDOException
       */
    private void groupParser(XMLNode group, DataGroup parent) throws
            XDOException {
        // Creates a DataGroup for this node, registers it, attaches a filter if there is one,
        // links it under parent, and then recurses depth-first through the child group and element
        // nodes in document order.
        boolean exprFlag = false;
        boolean plsqlFlag = false;
        DataGroup dg;
        String name;
        Element el = (Element)group;
        name = el.getAttribute("name");

        // A node that has a name and is not the dataStructure element is a regular group. The
        // dataStructure element, or a group with no name, becomes a group called report with no
        // data source.
        if (name != null && name.length() > 0 &&
             !"dataStructure".equals(el.getNodeName())) {
            //           regular group
            dg = new DataGroup(el.getAttribute("name"));
            dg.setXMLTag(m_dc.getDataModelProps().mXMLTagCase);
            dg.setLabel(el.getAttribute("label"));
            dg.setM_viewDefName(el.getAttribute("viewDefName"));
            dg.setM_viewObjName(el.getAttribute("viewObjName"));
            // Boolean.valueOf is true only for the text true in any case, so a missing effvo
            // attribute means false.
            dg.setM_effvo(Boolean.valueOf(el.getAttribute("effvo")));
            dg.initGroupProps();
            if (!m_dc.getDataModelProps().mIncludeNullElem)
                dg.m_includeNullElement = false;
            if (_withQuery)
                dg.setDataSource(m_dc.getDataSources().get(0));
            else {

                String sourceName = el.getAttribute("source");
                String[] type = ParserUtil.resolveElementRef(sourceName);
                // When ParserUtil reports both of the two lowest type bits set, the group gets
                // type 10, and a cursor DataSource named after the full source string is created
                // and bound to it.
                if ((Integer.parseInt(type[0]) & 0x3) == 0x3) {
                    dg.setGroupType(10);
                    dg.setSourceVoCoulmn(type[1]);
                    createCursorDataSet(dg, sourceName);
                    dg.setDataSource((DataSource)m_dc.getObjects().get(sourceName.toUpperCase()));
                    m_dc.m_dmd.addDataSet(sourceName, DataSourceObject.Type.viewObject.name());
                } else {
                    DataSource ds =
                            (DataSource)m_dc.getObjects().get(sourceName.toUpperCase());
                    // Source names are matched upper-cased against the objects map, so case does
                    // not matter; a name with no registered data source stops parsing with an
                    // XDOException.
                    if (ds == null)
                        throw new XDOException("Group " + dg.getName() +
                                                " has incorrect  Query Source : " +
                                                sourceName);
                    dg.setDataSource((DataSource)m_dc.getObjects().get(el.getAttribute("source").toUpperCase()));
                    m_dc.m_dmd.addDataSet(el.getAttribute("source"),
                                           ((DataSource)m_dc.getObjects().get(el.getAttribute("source").toUpperCase())).getDataSourceType().name());
                    m_dc.addToDataSourceGroupsMap(dg);
                }

                // Groups with effvo set, a cursor source or a non-empty view object name are also
                // registered as eff groups. For a cursor source such as EMP.${cur.DEPTS} the key
                // is the text before .${cur., here EMP.
                if (dg.isM_effvo() || (sourceName.indexOf(".${cur.")>0) || (dg.getM_viewObjName() != null && !dg.getM_viewObjName().isEmpty()))
                {
                    if(sourceName.indexOf(".${cur.")>0)
                        m_dc.addEffGroup(sourceName.substring(0,sourceName.indexOf(".${cur.")), dg);
                    else
                        m_dc.addEffGroup(sourceName, dg);
                }


            }

        } else {
            //            Create the new data group
            m_dc.setStructureTag(el.getAttribute("tagName"));
            dg = new DataGroup("report");
            dg.setXMLTag(m_dc.getDataModelProps().mXMLTagCase);
            if(m_numNodeList>1)
            dg.setXpath("/" + m_dc.getRootName() + "/" + m_dc.getStructureTag());
            else
            dg.setXpath("/" + m_dc.getStructureTag());
            dg.initGroupProps();
            dg.setDataSource(null);
            // The report group is recorded as a data set named report with an empty type.
            m_dc.m_dmd.addDataSet("report", "");
        }

        // The parent is set before setNestedLevel because a cursor group's level is computed by
        // walking its parent links.
        dg.setParent(parent);
        setNestedLevel(dg);
        // Groups are appended in parse order, so the list is a pre-order walk of the tree; the map
        // keyed by upper-cased name keeps only the last group of any given name.
        m_dc.getGroups().add(dg);
        m_dc.getM_groupsMap().put(dg.getName().toUpperCase(), dg);

        writeToDebugLog("Group ..." + dg.getName());

        String groupFilter = el.getAttribute("groupFilter");
        if (groupFilter != null && !groupFilter.equals("")) {
            String[] type = ParserUtil.resolveElementRef(groupFilter);
            m_dc.setFilter();
            // Bit 0x10 of the resolved type selects a formula filter, parsed here. Anything else
            // is treated as database code, which also marks a connection as required and needs
            // m_dh for its bind variables.
            if ((Integer.parseInt(type[0]) & 0x10) != 0) {
                GroupFilter filter = new FormulaGroupFilter();
                dg.setFilter(filter);
                FPParsedFormula f =

                        (FPParsedFormula)FormulaExpression.evaluateExpression(type[1],
                        mFPParser);
                ((FormulaGroupFilter)filter).setFormula(f);
            } else {
                m_isConnectionRequired = true;

                GroupFilter filter = new DBGroupFilter();
                dg.setFilter(filter);
                //Formatting the String required for PLSQL Block.
                ((DBGroupFilter)filter).setGroupFilter(PlsqlFunctionCall.constructGroupFilterCode(type[1]));
                m_dh.extractBindVariables(filter, null);
            }
        }

        if (parent != null) {
            // Only non-root groups get initXpath; the root report group's XPath was set directly
            // above.
            dg.initXpath(m_dc.getDataModelProps().mIncludeRowset);
            parent.addGroup(dg);
            //******************************************************************************
            // If the group breaks are enabled and the group is enclosed within another group with the same datasource,
            // the enclosing group is no longer a break group.

            if (m_dc.getDataModelProps().mBreakGroups &&
                    parent.getDataSource() != null && parent.isBreakGroup() &&
                    dg.getDataSource() != null &&
                    parent.getDataSource().getName().equalsIgnoreCase(dg.
                    getDataSource().getName())) {
                // Once a parent loses break status this way, it stays non-breaking even if later
                // children use other sources.
                parent.setBreakGroup(false);
                m_dc.setBreak();
            }
            //******************************************************************************

        }

        int numchd = ParserUtil.getNodeNumChildren(group);

        NodeList children = group.getChildNodes();
        String tag;

        for (int i = 0; i < numchd; i++) {
            XMLNode child = (XMLNode)children.item(i);
            tag = ParserUtil.getNodeText(child);
            if (tag.equalsIgnoreCase("group")) {
                // Each child group is parsed fully, with all of its descendants, before the next
                // sibling node; the count tracks direct child groups only.
                dg.m_childGroupCount++;
                groupParser(child, dg);
            } else if (tag.equalsIgnoreCase("element"))
                elementParser(child, dg);

        }
    }

    /**
       * @param de DataElement
       * @param dg DataGroup
       * @param source String
       * @param type DataElementObject.AggrType
       */
    private void createSummaryElement(DataElement de, DataGroup dg,
                                         String source,
                                         DataElementObject.AggrType type) {
        // Registers a computed element in its group, in the group's data source when there is one,
        // and in the context's global summary list. It then indexes the element under its plain
        // name and a group-qualified name: for element TOTAL in group G_EMP the keys are TOTAL and
        // G_EMP.TOTAL, and in the report group they are TOTAL and GLOBAL.TOTAL.
        de.setDataGroup(dg);
        de.setColumnSource(source);
        de.setAggrSubType(type);
        dg.addSummaryElement(de);

        if (dg.getDataSource() !=
            null) // data Source can be null FOR global summary element
            dg.getDataSource().addSummaryElement(de);

        dg.m_summaryElementCount++;
        m_dc.getSummaryColumns().add(de); //global summary elements
        m_dc.getAttributes().put(de.getName().toUpperCase(), de); //attributesMap
        m_dc.getAttributes().put((getGroupId(dg) + '.' +
                                   de.getName()).toUpperCase(),
                                  de); //attributesMap
        // Lets the query pruner record which columns of group dg this summary depends on.
        m_dc.getMQueryPruner().createDependentSummaryColumnsForPrune(de,dg);
    }
    //------------------------------------------------------------

    /**
       * @param dg DataGroup
       * @return String
       */
    private String getGroupId(DataGroup dg) {
        // The root group is addressed as GLOBAL in qualified attribute keys; any other group uses
        // its own name.
        return !dg.getName().equals("report") ? dg.getName() :
                "GLOBAL";

    }
    //------------------------------------------------------------


    /**
       * @return Iterator
       */
    public Iterator getDataSourceList() {
        return m_dc.getDataSources().iterator();
    }

    /**
       * @return Iterator
       */
    public Iterator getGroupList() {
        return m_dc.getGroups().iterator();
    }

    /**
       * @return Iterator
       */
    public Iterator getSummaryElementList() {
        return m_dc.getSummaryColumns().iterator();
    }

    /**
       * @return Iterator
       */
    public Iterator getParameterList() {
        return m_dc.getParameters().iterator();
    }

    /**
       * @return DataGroup
       */
    public DataGroup getRootGroup() {
        return m_dc.getRootGroup();
    }

    /**
       * @return DataSource
       */
    public DataSource getParentDataSource() {
        // Returns the first data source in parse order, so at least one must have been parsed.
        return m_dc.getDataSources().get(0);
    }

    /**
     * Links each summary column to the data element it summarizes.
     */
    void linkSummaryColumns() {
        // For each summary or format element, finds the DataElement named by its column source. It
        // records the summary by raising the summary counts of that element and of its group, and
        // by adding the summary to the element's group elements.
        Iterator it;
        for (it = m_dc.getSummaryColumns().iterator(); it.hasNext(); ) {
            DataElement de = (DataElement)it.next();
            String group;
            String value = de.getColumnSource();
            int index = value.indexOf(".");

            // A qualified source such as G_EMP.SALARY splits into group G_EMP and column SALARY.
            // The link is made only if SALARY is a known attribute and G_EMP.SALARY maps to a
            // DataElement whose group really is G_EMP. A source that starts with a dot has index 0
            // and is looked up whole, as an unqualified name.
            if (index > 0) {
                group = value.substring(0, index);
                value = value.substring(index + 1);
                if (m_dc.getAttributes().containsKey(value.toUpperCase())) {
                    Object obj;
                    obj = m_dc.getAttributes().get((group + "." + value).toUpperCase());
                    if (obj instanceof DataElement &&
                        ((DataElement)obj).getDataGroup().getName().equalsIgnoreCase(group)) {
                        ((DataElement)obj).m_summaryCount++;
                        ((DataElement)obj).getDataGroup().m_summaryCount++;
                        ((DataElement)obj).addGroupElement(de);
                    }
                }

            } else {
                // Unqualified sources resolve through the plain-name key; a parameter or lexical
                // stored under that key is skipped by the instanceof test.
                if (m_dc.getAttributes().containsKey(value.toUpperCase())) {
                    Object obj = m_dc.getAttributes().get(value.toUpperCase());
                    if (obj instanceof DataElement) {
                        ((DataElement)obj).m_summaryCount++;
                        ((DataElement)obj).getDataGroup().m_summaryCount++;
                        ((DataElement)obj).addGroupElement(de);
                    }
                }
            }
        }
    }

    /**
       * @param connection Connection
       */
    protected void setConnection(Connection connection) {
        // Gives every data source without its own dataSourceRef the data model's default
        // connection; sources with a ref keep whatever connection they already have.
        DataSource ds;
        for (Iterator it = m_dc.getDataSources().iterator(); it.hasNext(); ) {
            ds = (DataSource)it.next();
            if (ds.m_dataSourceRef == null ||
                ds.m_dataSourceRef.length() == 0)
                ds.setConnection(m_dc.getDataModelProps().getDefaultConnection());
        }
    }

    /**
       * @param logString String
       */
    void writeToDebugLog(String logString) {
        Logger.log(logString, 1);
    }

    /**
     * Resolves external entities and DTDs to empty content.
     *
     * @param parser DOMParser
     */
    private static void setEmptyEntityResolver(DOMParser parser) {
        // Every public or system id resolves to an empty document, so DTDs and external entities
        // contribute nothing and are never fetched.
        parser.setEntityResolver(new EntityResolver() {
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
    }

    /**
     *
     * @param lexical Element
     */
    void parseLexicals(Element lexical) {
        int numchd = ParserUtil.getNodeNumChildren((XMLElement)lexical);
        NodeList children = lexical.getChildNodes();
        if (numchd < 2)
            return;
        FlexField lex = null;
        String tag = null;
        LexicalParser lParser = new LexicalParser();
        for (int i = 0; i < numchd; i++) {
            XMLNode child = (XMLNode)children.item(i);
            tag = ParserUtil.getNodeText(child);
            // Each child with a non-blank tag goes to LexicalParser. Its presence alone marks the
            // template as needing a connection, even when the lexical turns out null and is
            // skipped.
            if (tag.trim().length() > 0) {
                m_isConnectionRequired = true;

                lex = lParser.getFlexField((Element)child);
                if (lex == null) {
                    Logger.log("Warning : Lexical Definition '" + tag +
                                       "' returns null expression...",
                                       1);
                    continue;
                }
                // Stored in the lexicals list and in the attributes map under its upper-cased
                // name, where it replaces any earlier entry with the same key.
                m_dc.getLexicals().add(lex);
                m_dc.getAttributes().put(lex.getName().toUpperCase(), lex);
                writeToDebugLog("Lexical Definition'" + tag + "' : " +
                                lex.getPlSqlCall());
            }
        }

    }

    /**
       * @param dataType String
       * @param value String
       * @return Object
       */
    private Object getParameterObject(String dataType, String value) {

        // Converts a parameter string by data type. Blank text gives null, DATE picks one of three
        // masks by the shape of the text, NUMBER gives a BigDecimal or an Integer, and any other
        // type returns the string unchanged.
        try {
            if (value == null || "".equals(value.trim()))
                return null;
            if (dataType.equalsIgnoreCase("DATE")) {
                // A T after the first character selects the timestamp mask with fraction and time
                // zone. Otherwise, text with no colon after the first character is read as a date
                // only, and anything else as a date and time.
                if (value.indexOf("T") > 0)
                    return Format.getDateObject("YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM",
                                                value);

                if (value.indexOf(":") <= 0)
                    return Format.getDateObject("YYYY-MM-DD", value);

                return Format.getDateObject("YYYY-MM-DD HH24:MI:SS", value);
            } else if (dataType.equalsIgnoreCase("NUMBER")) {
                // 12.50 becomes BigDecimal 12.50 and 42 becomes Integer 42. A whole number beyond
                // the int range, such as 3000000000, throws NumberFormatException, which is logged
                // below and turned into null.
                if (value.indexOf(".") > 0) {
                    return new java.math.BigDecimal(value);
                } else
                    return new Integer(value);
            } else
                return value;
        } catch (Exception e) {
            Logger.log(e);
            return null;
        }
    }

    /**
       * @return XMLDocument
       */
    public XMLDocument getDocument() {
        return doc;
    }

    /**
      * this method is to order the DataLinks that are arranged randomly in the XML
      * so the ArrayList Datalinks can have the entries in this order
      * ex: suppose if we have an XML arranged like this
      * Q1-Q2 , Q1-Q3  , Q4-Q1
      * This method will arrange like
      * Q4-Q1 , Q1-Q2 , Q1-Q3
      *
      */
    private void sortDataLink() {

        // Rebuilds the link list from a root link: first the root, then other links from the
        // root's parent query with their descendants, then the descendants of the root's child
        // query. For example, Q1-Q2, Q2-Q3, Q1-Q4 becomes Q1-Q2, Q1-Q4, Q2-Q3. Only links reached
        // this way appear in the new list.
        ArrayList tempLink = new ArrayList();

        //call the getparentlink to get the parent-child relation exists first in the xml
        QueryLink parent = getParentLink();

        // The sort flag marks a link as placed, so getChildLinks never adds it twice.
        parent.sort = true;
        tempLink.add(parent);

        //calling the getChildLinks to get the related child Relation to the parent
        tempLink.addAll(getChildLinks(parent,0));
        tempLink.addAll(getChildLinks(parent,1));
        m_dc.setLinks(tempLink);
        tempLink = null;
    }

    /**
      * this function is to get the parent-child relationship that exist first in xml
      *
      * @return parent QueryLink
      */
    private QueryLink getParentLink() {
        // Returns the first link whose parent query is no link's child query, compared without
        // regard to case. When every link's parent is some link's child, as in a cycle, it falls
        // back to the last link. An empty list would give null, but sortDataLink is called only
        // for a non-empty list.
        Iterator it = m_dc.getLinks().iterator();
        QueryLink parent = null;
        QueryLink child = null;
        boolean flag = true;


        while (it.hasNext()) {
            parent = (QueryLink)it.next();
            flag = true;
            Iterator it1 = m_dc.getLinks().iterator();
            while (it1.hasNext()) {
                child = (QueryLink)it1.next();
                if (parent.getParentQuery().equalsIgnoreCase(child.
                        getChildQuery()))
                    flag = false;
            }
            if (flag)
                return parent;
        }
        return parent;
    }

    /**
      * this function is to get the related child links that is exist fot the
      * given parent link
      *
      * @param parent QueryLink
      * @param type int
      * @return childList ArrayList
      */

    private ArrayList getChildLinks(QueryLink parent, int type) {
        // Type 0 collects the sibling links that share parent's parent query, and type 1 collects
        // the links whose parent query is parent's child query. Each newly found link is flagged
        // as sorted. The result lists the direct matches first, then each match's own descendant
        // list in the same order.
        ArrayList childList = new ArrayList();
        ArrayList temp;
        Iterator it = m_dc.getLinks().iterator();


        while (it.hasNext()) {
            QueryLink child = (QueryLink)it.next();

            if (type == 0) {
                if (child != parent &&
                    child.getParentQuery().equalsIgnoreCase(parent.
                        getParentQuery()))
                if (child.sort==false) {
                    child.sort=true;
                    childList.add(child);
                }
            } else {
                if (child != parent &&
                    child.getParentQuery().equalsIgnoreCase(parent.
                        getChildQuery()))
                if (child.sort==false) {
                    child.sort=true;
                    childList.add(child);
                }

            }
        }
        Iterator it1 = childList.iterator();
            temp = new ArrayList();
            while (it1.hasNext()) {
                QueryLink child = (QueryLink)it1.next();
                    // Descendants are always followed through child queries, whichever type was
                    // requested.
                    temp.addAll(getChildLinks(child,1));
        }
            childList.addAll(temp);

        return childList;
    }

    /**
       * @param pElement Element
       */
    void propertiesParser(Element pElement) {
        // Copies each property that has a non-empty name and value into the data model properties;
        // empty ones are ignored, so the existing settings stay in force.
        Logger.log("Inside properties Parser...", 1);
        int numchd = ParserUtil.getNodeNumChildren((XMLNode)pElement);
        NodeList children = pElement.getChildNodes();
        String value = null;
        String name = null;
        for (int i = 0; i < numchd; i++) {
            XMLNode child = (XMLNode)children.item(i);
            value = null;
            String tag = ParserUtil.getNodeText(child);
            if (tag.equalsIgnoreCase("property")) {
                Element el = (Element)child;
                name = el.getAttribute("name");
                value = el.getAttribute("value");
                if (name != null && name.length() > 0 && value != null &&
                    value.length() > 0) //set only for non-empty values
                    setProperty(name, value);

            }

        }
        // Checked once after all properties are read, so the diagnostic switch takes effect
        // wherever it appears in the list.
        if (m_dc.getDataModelProps().mEnableDiagnostic)
            m_dc.m_dmd.enableDiagnostic();
    }

    /**
       * @param name String
       * @return boolean
       */
    private boolean isParameter(String name) {
        // True only when the upper-cased name is registered as a Parameter; an element or lexical
        // under the same key gives false.
        Object obj;
        if (m_dc.getAttributes().containsKey(name.toUpperCase())) {
            obj = m_dc.getAttributes().get(name.toUpperCase());
            if (obj instanceof Parameter)
                return true;
            return false;

        }
        return false;
    }

    /**
       * @param property String
       * @param value String
       */
    private void setProperty(String property, String value) {
        m_dc.getDataModelProps().setProperty(property, value);
    }

    /**
     * @param ds DataSource
     * @param wsParameters XMLElement
     */
    private void parseWSDLParameters(DataSource ds, XMLElement wsParameters) {
        // Each parameter child becomes an InParam whose source and initial value are both the
        // trimmed value attribute, and it is bound to the xml data source.
        int numchd = ParserUtil.getNodeNumChildren(wsParameters);
        NodeList children = wsParameters.getChildNodes();

        for (int i = 0; i < numchd; i++) {
            XMLNode child = (XMLNode)children.item(i);
            String tag = ParserUtil.getNodeText(child);
            if (tag.equalsIgnoreCase("parameter")) {
                Element el = (Element)child;
                InParam para = new InParam();
                para.setName(el.getAttribute("name"));
                para.setSource(el.getAttribute("value").trim());
                para.setValue(para.getSource());
                ds.setBindParameter(para);
            }
        }
    }

    /**
     * @return java.util.Vector
     */
    public Vector getDataSourceRef() {
        // Collects the template-level ref first, then each data source's non-empty ref in list
        // order, keeping duplicates. The default ref is added even when it is empty, because only
        // null is excluded.
        Vector dataSourceRef = new Vector();
        if (m_dc.getDefaultDataSourceRef() != null)
            dataSourceRef.addElement(m_dc.getDefaultDataSourceRef());
        if (m_dc.getDataSources() != null) {
            for (Iterator it = m_dc.getDataSources().iterator();
                                      it.hasNext(); ) {
                DataSource ds = (DataSource)it.next();
                if (ds.m_dataSourceRef != null &&
                    ds.m_dataSourceRef.length() > 0) {
                    dataSourceRef.addElement(ds.m_dataSourceRef);

                }
            }
        }
        return dataSourceRef;
    }

    /**
     * @param template InputStream
     */
    public void setDataTemplate(InputStream template) {
        // Unlike the constructors, this keeps the current data context and replaces only the
        // document and root; parse failures are logged and leave both as they were.
        DOMParser parser = new DOMParser();
        parser.retainCDATASection(true);
        try {
            setEmptyEntityResolver(parser);
            parser.parse(template);
            doc = parser.getDocument();
            parser.reset();
            retElem = (Element)doc.selectSingleNode("/dataTemplate");

        } catch (Exception e) {
            Logger.log(e);

        }
    }

    /**
     * @return String
     */
    public String getDefaultDataSourceRef() {
        return m_dc.getDefaultDataSourceRef();
    }

    /**
     * @return Element
     */
    public Element getDataTemplateNode() {
        return retElem;
    }

    /**
     * @return String
     */
    public String getDefaultPackage() {
        return m_dc.getDefaultPackage();
    }

    /**
       *
       * @param document XMLDocument
       * @exception XDOException
       */
    public void setXMLDocument(XMLDocument document) throws XDOException {

        // Accepts a document that is already parsed; unlike the parsing methods, any failure here
        // is wrapped in an XDOException and thrown.
        try {
            doc = document;
            retElem = (Element)doc.selectSingleNode("/dataTemplate");

        } catch (Exception e) {
            throw new XDOException(e);
        }
    }

    /**
       *
       * @return Vector
       */


    public Vector getMergedDataSets() {
        return m_dc.getMergedDataSet();
    }

    /**
     * Returns the links in the order produced by sortDataLink when the template had any.
     */
    public List getDataLinks() {
        return m_dc.getLinks();
    }

    /**
     * Must be called before templateParser whenever the template has triggers, database group
     * filters or PL/SQL elements, because their bind variables are extracted through this handler.
     */
    public void setDataHandler(DataHandler dh) {
        m_dh = dh;
    }

    /**
     * Replaces the context that all later parsing writes into; objects parsed earlier stay in the
     * old context.
     */
    public void setDataContext(DataContext dc) {
        m_dc = dc;

    }

    /**
     * Builds a DataElement for one element node of group dg and files it as a column, a PL/SQL or
     * expression summary, an aggregate or a format element, according to its function and value
     * attributes. It then counts the element for the data set records and for query pruning.
     */
    private void elementParser(XMLNode child, DataGroup dg) throws
            XDOException {
        boolean exprFlag = false;
        boolean plsqlFlag = false;

        Element e = (Element)child;
        String type = e.getAttribute("function");
        String dataType = e.getAttribute("dataType");
        String fieldOrder = e.getAttribute("fieldOrder");
        String label = e.getAttribute("label");
        String roundDecimals = e.getAttribute("round");
        String formatMask = e.getAttribute("formatMask");

        DataElement de = new DataElement(e.getAttribute("name"));

        // The function name is upper-cased once so that the prefix tests below ignore case; for
        // example, count matches COU.
        if (type != null && !type.equals(""))
            type = type.toUpperCase();

        de.setLabel(label);
        de.setSrcDataType(dataType);
        de.init(m_dc.getDataModelProps().mXMLTagCase, m_dc.getDataModelProps().isIncludeOpenCloseTags());
        de.setM_groupName(dg.getName());        //Populating group name for each element
        de.setEXPath(dg.getXpath() + "/" + de.getName());
        // For sqlExpr, alias, fieldOrder, round and formatMask, both empty text and the literal
        // string null mean not set. fieldOrder and round must be integers, or a
        // NumberFormatException ends the parse.
        if (e.getAttribute("sqlExpr") != null && !e.getAttribute("sqlExpr").isEmpty() && !e.getAttribute("sqlExpr").equals("null")) {
            de.setM_sqlExpr(e.getAttribute("sqlExpr"));
        }

        if (e.getAttribute("alias") != null && !e.getAttribute("alias").isEmpty() && !e.getAttribute("alias").equals("null")) {
            de.setM_alias(e.getAttribute("alias"));
        }

        if (fieldOrder != null && !fieldOrder.equals("") &&
            !fieldOrder.equalsIgnoreCase("null"))
            de.setColumnIndex(Integer.parseInt(fieldOrder));
        if (roundDecimals != null && !roundDecimals.equals("") &&
            !roundDecimals.equalsIgnoreCase("null"))
            de.setRroundDecimals(Integer.parseInt(roundDecimals));
        if (formatMask != null && !formatMask.equals("") &&
             !formatMask.equalsIgnoreCase("null"))
            de.setM_formatMask(formatMask);

        if (dataType.equalsIgnoreCase("xdo:xml"))
            m_dc.setBreak();

        // Enable Streaming for Lob Types
        if (dataType.equalsIgnoreCase("xdo:xml") ||
            dataType.equalsIgnoreCase("xsd:clob") ||
            dataType.equalsIgnoreCase("xsd:blob") ||
            dataType.equalsIgnoreCase("xsd:base64Binary") ||
            dataType.equalsIgnoreCase("xdo:clob") ||
            dataType.equalsIgnoreCase("xml")) // Added xml type
            m_dc.setM_isLOBExists(true);


        if (dataType.equalsIgnoreCase("xml"))
            de.setXmlType(20);
        else if (dataType.equalsIgnoreCase("xdo:cursor")) {
            de.setDataType(DataMTypes.DATATYPE_CURSOR);
            // The nested element children of an xdo:cursor element are parsed recursively into the
            // same group dg, before this cursor element itself is filed below.
            int numchd = ParserUtil.getNodeNumChildren(child);
            NodeList children = child.getChildNodes();
            for (int i = 0; i < numchd; i++) {
                XMLNode child2 = (XMLNode)children.item(i);
                String tag = ParserUtil.getNodeText(child2);
                if (tag.equalsIgnoreCase("element"))
                    elementParser(child2, dg);
            }
        }

        LinkUtil.setBreakOrderColumn(e.
                                        getAttribute("breakOrder"),
                                        de);
        String valueIfNull = e.getAttribute("ifNull");
        if (valueIfNull != null && valueIfNull.length() > 0)
            de.m_valueIfNull = valueIfNull;

        String reset = e.getAttribute("reset");
        if (reset != null && reset.length() > 0)
            de.m_reset = reset;
        //      Check for Summary columns/Global columns.
        if (dg.getName().equals("report"))
            m_dc.setMIsGlbalElemExists(true);
        // With no function, the value attribute decides the kind. ParserUtil.resolveElementRef
        // returns type bits and the resolved text, and the first matching bit among 0x1, 0x10, 0x2
        // and 0x8 wins.
        if (type == null || type.equals("")) {
            exprFlag = false;
            plsqlFlag = false;
            de.setDataGroup(dg);
            // template/group/element that has a column
            // group/element -- formula_expr / DBString / Parameter / DI
            String value = e.getAttribute("value");
            de.setColumnSource(value);
            String[] deType = ParserUtil.resolveElementRef(value);
            if ((Integer.parseInt(deType[0]) & 0x1) != 0) {
                // Check if it belongs to current package and add it
                // to respective elements list, summaryElements list, summaryExpressionElements
                if (deType[1].toUpperCase().startsWith(m_dc.
                        getDefaultPackage() + '.')) {
                    // A package reference is used only when it starts with the default package
                    // name plus a dot; with package EMP_PKG, for example, emp_pkg.get_bonus
                    // qualifies. Outside the report group it also needs PL/SQL enabled; otherwise
                    // its column source is emptied and it stays a plain column.
                    if (!dg.getName().equals("report") &&
                        !m_dc.getDataModelProps().mEnablePLSQL)
                        de.setColumnSource("");
                    else {
                        de.setType(DataElementObject.Type.Plsql);
                        de.setColumnSource(PlsqlFunctionCall.constructPLSQLFunctionCall(deType[1]));
                        m_dh.extractBindVariables(de, null);
                        // A PL/SQL element in the report group stays on the plain column path
                        // below; in any other group it becomes a summary expression.
                        if (!dg.getName().equals("report"))
                            plsqlFlag = true;
                        m_dc.setMIsPlsqlElemExists(true);
                    }
                }
            } else if ((Integer.parseInt(deType[0]) & 0x10) != 0) {
                exprFlag = true;
                de.setType(DataElementObject.Type.Expr);
                de.setColumnSource(deType[1]);
                FPParsedFormula f =
                    (FPParsedFormula)FormulaExpression.evaluateExpression(deType[1],
                                                                          mFPParser);

                de.setFormula(f);

                // Expression elements always become summary expressions, and the pruner records
                // which columns the formula needs.
                m_dc.getMQueryPruner().createDependentExprColumnsForPrune(de,dg, m_dh);
                m_dc.setMIsExprnElemExists(true);
            } else if ((Integer.parseInt(deType[0]) & 0x2) != 0) {
                de.setDataType(DataMTypes.DATATYPE_UNKNOWN);
                // Parameter references keep an unknown data type and get a PARAM. prefix on their
                // column source.
                de.setColumnSource("PARAM." + deType[1]);
            } else if ((Integer.parseInt(deType[0]) & 0x8) != 0)
                de.setColumnSource(deType[1]);

            // Plain column path. The attributes map receives the element under its name, its
            // column source, group.columnSource and the group-qualified name. For element SAL with
            // value SALARY in group G_EMP these keys are SAL, SALARY, G_EMP.SALARY and G_EMP.SAL.
            // A name or source starting with XDO_DFF_ or XDO_VO_ is not put under the bare key.
            if (!exprFlag && !plsqlFlag) {
                if (dataType.equalsIgnoreCase("xml") &&
                    dg.getDataSource() != null &&
                    dg.getDataSource().getDataSourceType().equals("viewObject"))
                    dg.addComplexElement(de);
                else
                    dg.addColumnElement(de);

                if (dg.getDataSource() !=
                    null) //- data Source can be null FOR global elements
                    dg.getDataSource().addColumnElement(de);

                if (!de.getName().toUpperCase().startsWith("XDO_DFF_") && !de.getName().toUpperCase().startsWith("XDO_VO_"))
                m_dc.getAttributes().put(de.getName().toUpperCase(), de); //attributesMap
                // A column source that is a parameter's name is not registered again, so the
                // Parameter entry under that key survives.
                if (!isParameter(de.getColumnSource())) //attributesMap

                {
                    if (!de.getColumnSource().toUpperCase().startsWith("XDO_DFF_") && !de.getColumnSource().toUpperCase().startsWith("XDO_VO_"))
                    m_dc.getAttributes().put(de.getColumnSource().toUpperCase(),
                            de);
                    if (de.getType() != DataElementObject.Type.Plsql ||
                        de.getType() !=
                        DataElementObject.Type.Expr)
                        m_dc.getAttributes().put((dg.getName() + '.' +
                                                   de.getColumnSource()).toUpperCase(),
                                                  de); //attributesMap
                }
                m_dc.getAttributes().put((getGroupId(dg) + '.' +
                                           de.getName()).toUpperCase(),
                                          de); //attributesMap
            } else if (plsqlFlag) {
                // Any declared data type that DataMTypes does not map to 1 marks the element as
                // non-numeric.
                if (DataMTypes.getDataType(dataType) != 1)
                    de.m_isNumeric = false;
                de.setType(DataElementObject.Type.Plsql);
                createSummaryElement(de, dg, e.getAttribute("value"),
                                     DataElementObject.AggrType.None);
                dg.m_summaryExpressionCount++;
            } else if (exprFlag) {
                if (DataMTypes.getDataType(dataType) != 1)
                    de.m_isNumeric = false;
                de.setType(DataElementObject.Type.Expr);
                createSummaryElement(de, dg, e.getAttribute("value"),
                                     DataElementObject.AggrType.None);
                dg.m_summaryExpressionCount++;
            }

        } else { // template/group/element -- Aggr + (subtype)

            // Aggregates go through createSummaryElement. SUM, AVG and COUNT force a number data
            // type, while MIN, MAX, FIRST and LAST keep the declared one. The prefix tests run
            // before the _FORMAT suffix test, so a function such as SUM_FORMAT is treated as SUM.
            if (type.startsWith("SUM")) { // template/group/element

                de.setDataType(DataMTypes.DATATYPE_NUMBER);
                de.setType(DataElementObject.Type.Summary);
                createSummaryElement(de, dg, e.getAttribute("value"),
                                     DataElementObject.AggrType.Sum);
            } else if (type.startsWith("AVG")) { // template/group/element
                de.setDataType(DataMTypes.DATATYPE_NUMBER);
                de.setType(DataElementObject.Type.Summary);
                createSummaryElement(de, dg, e.getAttribute("value"),
                                     DataElementObject.AggrType.Average);
            } else if (type.startsWith("MIN")) { // template/group/element
                de.setType(DataElementObject.Type.Summary);
                createSummaryElement(de, dg, e.getAttribute("value"),
                                     DataElementObject.AggrType.Min);
            } else if (type.startsWith("MAX")) { // template/group/element
                de.setType(DataElementObject.Type.Summary);
                createSummaryElement(de, dg, e.getAttribute("value"),
                                     DataElementObject.AggrType.Max);
            } else if (type.startsWith("COU")) { // template/group/element
                de.setDataType(DataMTypes.DATATYPE_NUMBER);
                de.setType(DataElementObject.Type.Summary);
                createSummaryElement(de, dg, e.getAttribute("value"),
                                     DataElementObject.AggrType.Count);
            } else if (type.endsWith("_FORMAT")) { // template/group/element
                // Format elements are filed as summary elements directly rather than through
                // createSummaryElement, so they get only the plain-name attribute key and no
                // pruning dependencies; linkSummaryColumns still links them through their value.
                de.setDataGroup(dg);
                de.setColumnSource(e.getAttribute("value"));
                de.setType(DataElementObject.Type.Format);
                if (type.startsWith("CURRENCY")) {
                    de.setAggrSubType(DataElementObject.AggrType.curr);
                    de.setDataType(1001);
                    de.setCurrencyCode(e.getAttribute("currencyCode"));
                    // Currency formats start with 0.00 as both old and new value, and date formats
                    // with empty strings.
                    de.setOldValue("0.00");
                    de.setNewValue("0.00");
                } else if (type.startsWith("DATE")) {
                    de.setDataType(1002);
                    de.setOldValue("");
                    de.setNewValue("");
                }
                dg.addSummaryElement(de);
                if (dg.getDataSource() !=
                    null) // data Source can be null FOR global summary element
                    dg.getDataSource().addSummaryElement(de);
                dg.m_summaryElementCount++;

                m_dc.getSummaryColumns().add(de); //global summary element
                m_dc.getAttributes().put(de.getName().toUpperCase(), de); //attributesMap

            } else if (type.startsWith("FIRST")) { // template/group/element
                de.setType(DataElementObject.Type.Summary);
                createSummaryElement(de, dg, e.getAttribute("value"),
                                     DataElementObject.AggrType.First);
            } else if (type.startsWith("LAST")) { // template/group/element
                de.setType(DataElementObject.Type.Summary);
                createSummaryElement(de, dg, e.getAttribute("value"),
                                     DataElementObject.AggrType.Last);
            }

        }
        // Every element, whatever its kind, is counted against its data source name, or against
        // the group name when the group has no data source. An element whose function matches none
        // of the cases above also reaches this point, although it was filed in no group list.
        if (dg.getDataSource() == null)
            m_dc.m_dmd.addElement(dg.getName(), dataType);
        else
            m_dc.m_dmd.addElement(dg.getDataSource().getName(), dataType);

        m_dc.addToElementCount();
        m_dc.getMQueryPruner().addColumnForPrun(de,dg,false);
    }


    /**
     *
     * @param dg DataGroup
     * @param dsname String
     */
    public void createCursorDataSet(DataGroup dg, String dsname) {
        // Creates a cursor data source named dsname as a child of the source named by the text
        // before .${cur.; for EMP.${cur.DEPTS} the parent is EMP. The name must contain .${cur.
        // and the parent must already be registered, or a runtime exception ends parsing. The new
        // source goes into both the list and the objects map, so groupParser can look it up by the
        // same name right afterwards.
        DataSource ds = new DataSource(dsname);
        ds.m_dataSourceRef = "xdo:cursor";
        ds.setDataSourceType(DataSourceObject.Type.viewObject);
        ds.setDataSourceSubType(DataSourceObject.Type.voCursor);
        ds.setType("complex");
        String parentDsName =
                dsname.substring(0, dsname.indexOf(".${cur."));
        ds.setParentDs(m_dc.getObjects().get(parentDsName.toUpperCase()));
        ((DataSource)m_dc.getObjects().get(parentDsName.toUpperCase())).setChildDataSource(ds);
        m_dc.getDataSources().add(ds);
        m_dc.getObjects().put(ds.getName().toUpperCase(), ds);
        // For cursor groups this call replaces the addToDataSourceGroupsMap call that groupParser
        // makes for regular groups.
        m_dc.addToDataSourceGroupsMap(dg);
    }


    /**
     * Only cursor groups of type 10 store a nesting level, and they store it on their data source;
     * other groups are left unchanged.
     */
    private void setNestedLevel(DataGroup dg){
        // 10: complex (cursor) group type
        if (dg.getGroupType() == 10)
        {
            DataSource ds = dg.getDataSource();
            ds.setNestedLevel(getGroupLevel(dg));
        }
    }

    /**
     * Counts 1 for each enclosing type-10 ancestor plus 2 for the first ancestor that is not type
     * 10. A cursor group under a regular group is level 2, and a cursor group inside that cursor
     * group is level 3. The group needs a parent, which holds for every group below the root.
     */
    private int getGroupLevel(DataGroup grp){
            int i = 1;
    DataGroup dsParent = grp.getParent();
    if (dsParent.getGroupType()==10)
        return (i + getGroupLevel(dsParent));
    else
        return ++i;
    }

}

/*
 * Builds a tree of VOWSMetaData groups and VOWSColumn fields from an XML structure description,
 * reading only element attributes and ignoring text. Each group start tag pushes a group onto the
 * stacks, creating it the first time its name is seen and attaching it either to the top-level
 * list or to the columns of the enclosing open group. Each element start tag becomes a column of
 * the group on top of the stack. Group end tags pop the stacks, so the stacks follow the
 * document's nesting.
 */
package oracle.xdo.dataengine.datasource.vows;

import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Stack;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.util.ParserUtil;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class reads the contents of xml structure data and stores them
 * in VOWSMetaData and VOWSColumn objects for easy retreival and
 * manipulation.
 */
public class VOWSStructureSaxParser extends DefaultHandler
{

    /**
     * Groups already created, keyed by "group/" plus the name attribute; a missing name gives the
     * key "group/null".
     */
    protected Hashtable m_metadata;

    protected StringBuffer m_data;

    /**
     * Names of all open elements; every start tag pushes and every end tag pops.
     */
    protected Stack m_localNameStack;

    /**
     * Groups currently open, innermost on top; element columns are added to the top entry.
     */
    protected Stack<VOWSMetaData> m_GroupStack;

    protected Hashtable m_namespaceURIStack;

    protected int m_currentLevel = -1;

    protected String m_parentElement = null;

    // final tags
    public static final String S_GRP_IDENTIFIER = "group";

    public static final String S_ELEMENT = "element";

    public static final String S_CURSOR = "xdo:cursor";

    public static final String S_DATATYPE = "dataType";

    public static final String S_BRK_ORDER = "breakOrder";

    public static final String S_LABEL = "label";

    public static final String S_VALUE = "value";

    public static final String S_VIEW_DEF_NAME = "viewDefName";

    public static final String S_VIEW_OBJ_NAME = "viewObjName";

    public static final String S_COLSOURCE = "colSrc";

    public static final String S_NAME = "name";

    public static final String S_SOURCE = "source";

    public static final String S_SOURCE_TYPE = "sourceType";

    public static final String S_FIELDORDER = "fieldOrder";

    /**
     * Name attribute of the most recently started group, used to build its key in m_metadata.
     */
    protected String m_dataSourceName = "";

    /**
     * Keys of the open groups, pushed and popped in step with m_GroupStack.
     */
    protected Stack m_groupNameStack;

    protected Hashtable m_groupLevel = new Hashtable();

    /**
     * Top-level groups in document order; getMetaData returns the first.
     */
    protected ArrayList m_groupOrder = new ArrayList();

    public static final String S_SQLEXPR = "sqlExpr";

    public static final String S_ALIAS = "alias";

    public static final String S_EFFVO = "effvo";

    /**
     * Constructor
     */
    public VOWSStructureSaxParser()
    {

        m_metadata = new Hashtable();
        m_data = new StringBuffer();

        m_localNameStack = new Stack();
        m_namespaceURIStack = new Hashtable();
        m_groupNameStack = new Stack();
        m_GroupStack = new Stack<VOWSMetaData>();
    }

    /**
     * Returns null when parsing fails and also when the document has no group, because the lookup
     * of index 0 then throws inside the same try.
     */
    public static VOWSMetaData getMetaData(Object o)
    {
        // A new instance is needed because the maps and stacks keep whatever an earlier parse left
        // in them.
        VOWSStructureSaxParser vows = new VOWSStructureSaxParser();
        try
        {
            vows.parseData(o);
            return (VOWSMetaData) vows.m_groupOrder.get(0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }

    }
    
    /**
     * An element tag outside any group makes peek throw EmptyStackException, which parseData
     * reports as an XDOException.
     */
    private void addColumns(VOWSColumn col)
    {
        // Peek from group stack and add column to the current group.
        m_GroupStack.peek().m_dataColumns.add(col);
    }

    private void setRelation(int level, VOWSMetaData vmd)
    {

        /*
         * Adds the given group to the columns of the group whose name is
         * stored at the given level of the group name stack.
         */

        String s = (String) m_groupNameStack.elementAt(level);
        VOWSMetaData vm = (VOWSMetaData) m_metadata.get(s);
        vm.getColumns().add(vmd);
    }

    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException
    {
        m_localNameStack.push(localName);

        if (localName.equals(S_GRP_IDENTIFIER))
        {

            VOWSMetaData vmd = null;
            m_dataSourceName = attributes.getValue(S_NAME);
            // A repeated group name creates no second object and no second link to a parent; the
            // existing group is pushed again, so its later element tags append to the same column
            // list.
            if (!m_metadata.containsKey(localName + "/" + m_dataSourceName))
            {
                vmd = createGroup(attributes);
                m_metadata.put(localName + "/" + m_dataSourceName, vmd);
                m_currentLevel = m_groupNameStack.size();
                // An empty name stack means no group is open, so this group is top level.
                if (m_groupNameStack.size() == 0)
                {
                    m_groupOrder.add(vmd);
                }
                else
                {
                    // The enclosing group is still on top here because the new group is pushed
                    // only further down.
                    m_GroupStack.peek().getColumns().add(vmd);
                }

            }
            else
            {
                vmd = (VOWSMetaData) m_metadata.get(localName + "/"
                        + m_dataSourceName);
            }

            m_groupNameStack.push(localName + "/" + m_dataSourceName);
            m_GroupStack.push(vmd);

        }

        if (localName.equals(S_ELEMENT))
        {
            VOWSColumn col = new VOWSColumn();

            String colName = attributes.getValue(S_NAME);
            col.setM_name(colName);
            col.setM_label(attributes.getValue(S_LABEL));
            // This equals the current m_GroupStack depth, which the previous start tag or group end
            // tag set.
            col.setM_level(m_currentLevel);
            col.setM_dataType(attributes.getValue(S_DATATYPE));
            col.setM_description(attributes.getValue(S_LABEL));
            col.setM_fieldOrder(attributes.getValue(S_FIELDORDER));
            col.setM_value(attributes.getValue(S_VALUE));
            col.setM_alias(attributes.getValue(S_ALIAS));
            col.setM_sqlExpr(attributes.getValue(S_SQLEXPR));

            addColumns(col);
        }

        // Every start tag refreshes the level to the number of open groups, so elements inside a
        // group nested in one other group get level 2.
        m_currentLevel = m_GroupStack.size();

    }

    private VOWSMetaData createGroup(Attributes attributes)
    {
        VOWSMetaData vmd = new VOWSMetaData();
        vmd.m_name = attributes.getValue(S_NAME);
        vmd.m_viewDefName = attributes.getValue(S_VIEW_DEF_NAME);
        vmd.m_viewObjName = attributes.getValue(S_VIEW_OBJ_NAME);
        vmd.m_source = attributes.getValue(S_SOURCE);
        vmd.m_label = attributes.getValue(S_LABEL);
        // Only the exact, case-sensitive value "true" sets the flag; any other value, or no
        // attribute, leaves the default.
        if ( attributes.getValue(S_EFFVO) != null)
        {
            if( attributes.getValue(S_EFFVO).equals("true"))
            {
                vmd.setM_effVo(true);
            }
        }    
        return vmd;
    }

    public void endElement(String uri, String localName, String qName)
            throws SAXException
    {

        String currElement = (String) m_localNameStack.pop();

        // Other end tags leave the level alone; closing a group sets it back to the depth of the
        // enclosing group.
        if (localName.equals(S_GRP_IDENTIFIER))
        {
            m_groupNameStack.pop();
            m_GroupStack.pop();
            m_currentLevel = m_GroupStack.size();
        }

    }

    public void characters(char[] ch, int start, int length)
            throws SAXException
    {
        String localName = null;

    }

    public void parseData(Object data) throws XDOException
    {
        SAXParser parser = new SAXParser();
        parser.setContentHandler(this);
        Object[] obj = null;
        try
        {

            obj = ParserUtil.prepareInputSource(2, data);
            // prepareInputSource puts a kind code in slot 0 and the input in slot 1: 1 means an
            // InputSource, 2 an InputStream and 3 a Reader; any other code parses nothing and
            // returns normally.
            if ( ((Integer) obj[0]).intValue() == 1) 
                parser.parse( (InputSource) obj[1]);
            else if ( ((Integer) obj[0]).intValue() == 2) 
                parser.parse( (InputStream) obj[1]);
            else if ( ((Integer) obj[0]).intValue() == 3) 
            parser.parse( (Reader) obj[1]);
        }
        catch (Exception e)
        {
            // Any parse or handler failure, checked or unchecked, reaches the caller as an
            // XDOException.
            throw new XDOException(e);
        }
        finally
        {
            try
            {
                // Failures while closing are ignored, so they cannot replace the parse result or
                // its exception.
                ParserUtil.closeInputs(obj);
            }
            catch (Exception ex) {}
        }
    }
}

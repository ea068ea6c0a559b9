/*
 * Infers a group-and-column structure from plain XML data by recording the distinct element names
 * at each nesting depth, in first-seen order. During the SAX pass, an element whose child opens a
 * depth for the first time is marked as a group, and each new name takes a parent group name from
 * the level above. The static getMetaData then walks that list once: element entries become
 * VOWSColumn objects, and a group entry directly followed by an element becomes a VOWSMetaData
 * nested under the nearest enclosing group. Names are merged per depth, not per parent.
 */
package oracle.xdo.dataengine.datasource.vows;

import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.ParserUtil;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class reads an xml file and extracts the relevant groups and elements
 * making up the file. It then sorts out the hierarchy of these groups and stores
 * them in a VOWSMetaData data store.
 */


public class VOWSXmlDataToMetaData extends DefaultHandler
{

    /**
     * MetaDataInfo entries in the order their names were first seen; a name appears at most once
     * per depth.
     */
    protected List m_list = new ArrayList();

    /**
     * One Structure per nesting depth, keyed by the depth as a decimal string, starting at "1" for
     * the root element.
     */
    protected Hashtable m_metadata;

    protected StringBuffer m_data;

    protected int m_rowcount = 0;

    protected Stack m_localNameStack;

    protected Hashtable m_namespaceURIStack;

    protected int m_numSampleDataRows = -1;

    protected Structure m_struct = null;

    protected int m_currentLevel = -1;

    /**
     * Name of the most recently started element: the parent when the next start tag is one level
     * deeper, and the previous sibling otherwise.
     */
    protected String m_parentElement = null;

    // final tags
    public static final String S_CURSOR = "xdo:cursor";

    protected static final String SAMPLE_DATA_ROW_EXCPETION = "SampleDataRowsException";

    /**
     * Used as a type marker on MetaDataInfo entries, not as a tag name.
     */
    public static final String S_GRP_IDENTIFIER = "${group:}";


    /**
     * Constructor
     */
    public VOWSXmlDataToMetaData()
    {

        m_metadata = new Hashtable();
        m_data = new StringBuffer();

        m_localNameStack = new Stack();

        m_namespaceURIStack = new Hashtable();
    }

    public void parseData(Object data) throws XDOException
    {
        SAXParser parser = new SAXParser();
        parser.setContentHandler(this);
        Object[] obj = null;
        try
        {

            obj = ParserUtil.prepareInputSource(2, data);
            if ( ((Integer) obj[0]).intValue() == 1) 
                parser.parse( (InputSource) obj[1]);
            else if ( ((Integer) obj[0]).intValue() == 2) 
                parser.parse( (InputStream) obj[1]);
            else if ( ((Integer) obj[0]).intValue() == 3) 
            parser.parse( (Reader) obj[1]);
        }
        catch (Exception e)
        {
        	// Stop quietly once the number of sample data rows is reached
        	if ( SAMPLE_DATA_ROW_EXCPETION.equals(e.getMessage()))
        	{
        		Logger.log("Sax parsing reached number of sample rows count...", 1);
        	}else
        	{
                throw new XDOException(e);
        	}
        }
        finally
        {
            // An exception from closing the inputs is not caught here and reaches the caller.
            ParserUtil.closeInputs(obj);
        }
    }

    /**
     * Records each new element name per nesting level, keeping the order
     * in which the elements were first seen.
     */
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException
    {
        m_localNameStack.push(localName);
        
        // Depth is the number of open elements; a level is created or a parent converted only when
        // the depth differs from that of the previous start tag.
        if ( m_localNameStack.size() != m_currentLevel)
        {
           m_currentLevel = m_localNameStack.size();
           // Only the first visit to a depth creates its Structure and marks the parent as a
           // group, so a later parent whose children fall at an already-seen depth keeps type
           // element. In the sample data LocationViewObj stays an element because EmpViewObj first
           // reached depth 4.
           if ( !m_metadata.containsKey(String.valueOf(m_currentLevel).toString()))
           {
               Structure struct = new Structure();
               struct.setM_name(localName);
               struct.setM_level(String.valueOf(m_currentLevel).toString());
               m_metadata.put(String.valueOf(m_currentLevel).toString(), struct);
               convertElemToGrp(localName);               
           } 
        }
        if ( m_metadata.containsKey(String.valueOf(m_currentLevel).toString()))
        {
            Structure struct = (Structure)m_metadata.get(String.valueOf(m_currentLevel).toString());
            // A name already seen at this depth, even under another parent, is not recorded again,
            // so repeated rows add nothing.
            if ( !struct.getM_elements().containsKey(localName))
            {
                MetaDataInfo mdi = new MetaDataInfo();
                mdi.m_elem_name = localName;
                mdi.m_level = String.valueOf(m_currentLevel).toString();
                setParentGroup(mdi);   
                struct.getM_elements().put(localName,mdi);
                getM_list().add(mdi); 
            }
            // Set on every start tag, so setParentGroup and convertElemToGrp see the element
            // started just before.
            m_parentElement = localName;
        }
    }
    

    /**
     * Removes the ending element from the element name stack.
     */
    public void endElement(String uri, String localName, String qName)
            throws SAXException
    {

        String currElement = (String) m_localNameStack.pop();
    }

    public void printDetails(Object o)
    {
        VOWSMetaData vmd = getMetaData(o);
        VOWSMetaData.printMetaData(vmd);
    }

    public List getStructure()
    {
        return m_list;
    }

    public void characters(char[] ch, int start, int length)
            throws SAXException
    {
        String localName = null;

    }


    /**
     * Per-depth record: m_name is the first element name seen at that depth, and m_elements maps
     * every distinct name at that depth to its MetaDataInfo.
     */
    public class Structure
    {
        protected String m_level = "0";

        protected Hashtable m_elements = new Hashtable();

        protected String m_type = "element";
        
        protected String m_parementGroup = null;
        
        protected String m_name = null;
                
        public String getM_level()
        {
            return m_level;
        }

        public void setM_level(String m_level)
        {
            this.m_level = m_level;
        }

        public Hashtable getM_elements()
        {
            return m_elements;
        }

        public void setM_elements(Hashtable m_elements)
        {
            this.m_elements = m_elements;
        }

        public String getM_type()
        {
            return m_type;
        }

        public void setM_type(String m_type)
        {
            this.m_type = m_type;
        }

        public String getM_name()
        {
            return m_name;
        }

        public void setM_name(String m_name)
        {
            this.m_name = m_name;
        }
    }
    
    /**
     * One distinct element name at one depth. m_type stays "element" until a child opens a new
     * depth and then becomes S_GRP_IDENTIFIER; setParentGroup fills m_group_name.
     */
    public class MetaDataInfo
    {
        public String m_elem_name;
        
        public String m_group_name;
        
        public String m_parent_group_name;
        
        public String m_level;
        
        public String m_type = "element";

    }
    
    /**
     * Takes the previous start tag if it is recorded one level up, and otherwise the first name
     * recorded one level up. The root gets no group because level "0" never exists. Example:
     * EmployeeId follows EmpViewObjRow, which is found at level 4, so its group is EmpViewObjRow.
     * FirstName follows EmployeeId, which is not at level 4, so it falls back to the first name at
     * level 4, again EmpViewObjRow.
     */
    private void setParentGroup(MetaDataInfo mdi)
    {
        if ( m_metadata.containsKey(String.valueOf(m_currentLevel - 1).toString()))
        {
            Structure struct = (Structure)m_metadata.get(String.valueOf(m_currentLevel - 1).toString());
            if ( struct.getM_elements().size() > 0 )
            {
                // check if the parent is in elements, then set that name of parent
                // otherwise set the name of struct set for that level
                
                if (struct.getM_elements().get(m_parentElement) != null)
                {
                    MetaDataInfo mdi2 = (MetaDataInfo)struct.getM_elements().get(m_parentElement);
                    mdi.m_group_name = mdi2.m_elem_name;                    
                }
                else
                {
                    mdi.m_group_name = struct.getM_name();
                }
            }
        }

    }
    
    /**
     * Runs when the current depth is reached for the first time, while m_parentElement still names
     * the element one level up, so that element is the one marked as a group.
     */
    private boolean convertElemToGrp(String localName)
    {
        boolean convertFlag = false;
        
        if ( m_metadata.containsKey(String.valueOf(m_currentLevel - 1).toString()))
        {
            Structure struct = (Structure)m_metadata.get(String.valueOf(m_currentLevel - 1).toString());
            
            if ( struct.getM_elements().size() > 0 && struct.getM_elements().get(m_parentElement) != null)
            {   
                MetaDataInfo mdi2 = (MetaDataInfo)struct.getM_elements().get(m_parentElement);
                mdi2.m_type = S_GRP_IDENTIFIER;
            }
        }
        
        return convertFlag;
    }
    public static VOWSMetaData getMetaData(Object o)
    {
        // Root result; the first group's columns go straight into it. If parsing fails it is
        // returned empty rather than null.
        VOWSMetaData vmd = new VOWSMetaData();
        VOWSXmlDataToMetaData xmlToStructure = new VOWSXmlDataToMetaData();
        try
        {
            xmlToStructure.parseData(o);
            
            Hashtable metadata = new Hashtable();            
            // Groups created so far, keyed "0", "1" and so on in creation order; level always
            // equals the number of entries, so the keys have no gaps.
            Hashtable metalevel = new Hashtable();
            
            int level = 0;
             
            // True until the first element that follows a group. That first group gets no
            // VOWSMetaData of its own and maps onto the root.
            boolean isFirstGrp = true;
            
            Iterator el = xmlToStructure.getM_list().iterator();
            
            String type = "";
            MetaDataInfo previousMdi = null;
            while ( el.hasNext() )
            {
                MetaDataInfo mdi = (MetaDataInfo)el.next();
                
                // Holds only for element entries after the first list entry, since type is never
                // empty once set; group entries never become columns themselves.
                if (( !type.equals("")) && ( mdi.m_type.equals("element") || ( mdi.m_type.equals("element") && previousMdi.m_type.equals(S_GRP_IDENTIFIER))))
                {                
                    VOWSColumn vocol = new VOWSColumn();
                    vocol.setM_name(mdi.m_elem_name);
                    vocol.setM_level(Integer.parseInt(mdi.m_level));
                    
                    // An element right after a group entry, other than the first such element,
                    // creates a VOWSMetaData for that group before its column is placed. Example:
                    // EmployeeId after EmpViewObjRow creates group EmpViewObjRow with key "0".
                    if ( !isFirstGrp && mdi.m_type.equals("element") && previousMdi.m_type.equals(S_GRP_IDENTIFIER))
                    { 
                        vocol.setM_dataType("xsd:string");      
                        VOWSMetaData vmd2 = new VOWSMetaData();
                        vmd2.m_name = previousMdi.m_elem_name;
                        vmd2.setM_label(previousMdi.m_elem_name);
                        vmd2.m_source = VOWSXmlDataToMetaData.S_CURSOR;
                        metadata.put(previousMdi.m_elem_name,vmd2);
                        metalevel.put(level+"", vmd2);  
                        level = level + 1;
                        // checkLevel returns the nearest earlier group that encloses this one;
                        // when it returns null the group is attached to the root.
                        if ( checkLevel(metalevel, previousMdi) != null)
                        { 
                            checkLevel(metalevel, previousMdi).m_dataColumns.add(vmd2);
                        }
                        else
                        {
                            vmd.m_dataColumns.add(vmd2);                        
                        }
                         
                    }
                    else
                    {
                        // All other columns get S_CURSOR as their data type.
                        vocol.setM_dataType(S_CURSOR);
                    }
                    vocol.setM_label(mdi.m_elem_name);
                    vocol.setM_type(mdi.m_type);
                    vocol.setM_parentGroup(mdi.m_group_name);
                    // A column goes to the group created for its parent group name, or to the root
                    // when no such group exists, as with DepartmentId under DeptViewObjRow.
                    if ( metadata.containsKey(mdi.m_group_name))
                    {
                        ((VOWSMetaData)metadata.get(mdi.m_group_name )).m_dataColumns.add(vocol);
                    }
                    else
                    {
                        vmd.m_dataColumns.add(vocol);
                    }    
                    
                    if ( isFirstGrp && (mdi.m_type.equals("element") && previousMdi.m_type.equals(S_GRP_IDENTIFIER)))
                    {
                        isFirstGrp = false;
                    }
                }
                    
                // Records the entry just handled, so the next element can tell whether a group
                // came right before it.
                type = mdi.m_type;
                previousMdi = mdi;                
            }
        }
        catch (XDOException e)
        {
            e.printStackTrace();
        }

        return vmd;
    }
    
    /**
     * Scans from the most recently created group down to key "0" and returns the first group whose
     * first column's level is below the level of the group being placed. Example: when placing
     * JobViewObjRow at level 6, key "1" is JobViewObjRow itself, has no columns yet and is
     * skipped. Key "0", EmpViewObjRow, starts with EmployeeId at level 5, which is below 6, so it
     * is returned.
     */
    private static VOWSMetaData checkLevel(Hashtable metadata, MetaDataInfo previousMdi)
    {
        boolean flag = false;
 
        for ( int i = metadata.size() - 1; i >=0; i --)
        {
            if ( metadata.containsKey(i+""))
            {
                VOWSMetaData vmd = (VOWSMetaData)metadata.get(i+"");

                if ( vmd.m_dataColumns.size() > 0 )
                {                
                    VOWSColumn vocol = (VOWSColumn)vmd.m_dataColumns.get(0);
                    
                    int j = vocol.getM_level();
                    int k = Integer.parseInt(previousMdi.m_level);
                    if ( j < k)
                    {
                        return vmd;
                    }
                }                    
            }
        }
        return null;
    }

    public List getM_list()
    {
        return m_list;
    }

    public void setM_list(List m_list)
    {
        this.m_list = m_list;
    }


}

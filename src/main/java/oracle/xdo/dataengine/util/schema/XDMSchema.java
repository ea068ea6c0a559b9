/*
 * Builds a data-model XML document and prints it to a writer. Callers first hand over the name,
 * description, data source, properties, parameters, data sets, links, triggers, value sets and the
 * output structure through setters and createStructure. Then one of the writeSchema overloads runs
 * writeXDMSchema. That method rebuilds the document from scratch in a fixed section order and
 * prints it through the writer held by the DataSchema base class. Metadata groups are nested under
 * a parent by matching the parent's name among the top-level groups already placed.
 */
package oracle.xdo.dataengine.util.schema;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.util.ParserUtil;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <p>Base class to create an XDM Schema file.</p>
 *
 */
public class XDMSchema extends DataSchema {

    protected String m_xdmName;
    protected String m_xdmDescription;
    protected String m_defaultDataSourceRef;
    protected String m_defaultPackage;
    protected List<Property> m_props;
    protected List<Parameter> m_parameters;
    protected List<Trigger> m_triggers;
    protected List<DataLink> m_links;
    protected String m_tagName;
    protected List<MetaData> m_metadata;
    protected List<DataSet> m_datasets;
    protected List<ValueSet> m_valueSets;

    public XDMSchema() {
        super(4);
    }
    
    public void setName(String name){
        this.m_xdmName = name;
    }
    
    public void setDescription(String description){
        this.m_xdmDescription = description;
    }
    
    public void setDefaultDataSourceRef(String dsRef){
        this.m_defaultDataSourceRef = dsRef;
    }
    
    public void setDefaultPackage(String pagckage){
        this.m_defaultPackage = pagckage;
    }
    
    public void setProperties(List<Property> props){
        this.m_props = props;
    }
    
    public void setParameters(List<Parameter> parameters){
        this.m_parameters = parameters;
    }
    
    public void setEventTriggers(List<Trigger> triggers){
        this.m_triggers = triggers;
    }
    
    public void setDataLinks(List<DataLink> datalink){
        this.m_links = datalink;
    }

    public void setDataSets(List<DataSet> dataset){
        this.m_datasets = dataset;
    }
    
    public void setLOVs(List<ValueSet> valueSet){
        this.m_valueSets = valueSet;
    }

    /**
     * The tag name becomes the tagName attribute of the dataStructure element. The metadata order
     * matters: a group that names a parent must come after that parent in the list.
     */
    public void createStructure(String tagName, List<MetaData> metadata){
        this.m_tagName = tagName;
        this.m_metadata = metadata;
    }
    
    /**
     * The call order fixes the order of child elements under dataModel. createRootElement must run
     * first, since it creates the new document and root element that every later step appends to.
     * Printing happens only after every section is built, and any exception from building or
     * printing is wrapped in XDOException.
     */
    protected void writeXDMSchema() throws XDOException{
        
        try {
            
            createRootElement();
            createDescription();
            createProperties();
            createParameters();
            createDataSets();
            createMetaData();
            createTriggers();
            createValueSets();
            
            m_schemaDocument.print(m_writer);
        } catch (Exception e) {
            throw new XDOException(e);
        }
        
    }
    
    
    /**
     * Each call replaces any earlier document and root. The defaultDataSourceRef attribute is
     * written only for a non-null, non-empty value. Entries from m_rootAttributes are set after
     * the fixed attributes, so a key such as "version" replaces the fixed value, because
     * setAttribute overwrites.
     */
    private void createRootElement() {
        m_schemaDocument = new XMLDocument();
        m_rootElement = createElement(m_schemaDocument,"dataModel");
        m_rootElement.setAttribute("xmlns", "http://xmlns.oracle.com/oxp/xmlp");
        m_rootElement.setAttribute("xmlns:xdm", "http://xmlns.oracle.com/oxp/xmlp");
        m_rootElement.setAttribute("xmlns:xsd", "http://wwww.w3.org/2001/XMLSchema");
        m_rootElement.setAttribute("version", "2.0");
        if (m_defaultDataSourceRef != null && !m_defaultDataSourceRef.isEmpty()) {
            m_rootElement.setAttribute("defaultDataSourceRef", m_defaultDataSourceRef);
        }

        for (String key : m_rootAttributes.keySet()) {
            m_rootElement.setAttribute(key , m_rootAttributes.get(key));
        }        

        m_schemaDocument.appendChild(m_rootElement);
    }

    private void createDescription() {
        Element e = createElement(m_schemaDocument,"description");
        // Putting the description in a CDATA section keeps markup characters in it as literal
        // text.
        e.appendChild(createCDATASection(m_schemaDocument,m_xdmDescription));
        this.m_rootElement.appendChild(e);
    }

    private void createProperties() {
         // The dataProperties element is appended even when the list is null or empty, so the
         // section always appears, possibly empty. The parameter, trigger and value-set sections
         // behave the same way.
         Element e = createElement(m_schemaDocument,"dataProperties");
         if (m_props != null && m_props.size()>0) {
             for (Iterator it = m_props.iterator(); it.hasNext();) {
                 Property p = (Property) it.next();
                 e.appendChild(p.createPropertyElement(m_schemaDocument));
             }
         }
        this.m_rootElement.appendChild(e);
    }
    
    private void createParameters() {
         Element e = createElement(m_schemaDocument,"parameters");
         if (m_parameters != null && m_parameters.size()>0) {
             for (Iterator it = m_parameters.iterator(); it.hasNext();) {
                 Parameter p = (Parameter) it.next();
                 e.appendChild(p.createParameterElement(m_schemaDocument));
             }
         }
        this.m_rootElement.appendChild(e);
    }
    
    /**
     * Data-set elements come first and link elements after them, all as siblings inside the one
     * dataSets element.
     */
    private void createDataSets() {
         Element e = createElement(m_schemaDocument,"dataSets");
         if (m_datasets != null && m_datasets.size()>0) {
             for (Iterator it = m_datasets.iterator(); it.hasNext();) {
                 DataSet d = (DataSet) it.next();
                 e.appendChild(d.getDataSetElement(m_schemaDocument));
             }
         }
         if (m_links != null && m_links.size()>0) {
             for (Iterator it = m_links.iterator(); it.hasNext();) {
                 DataLink d = (DataLink) it.next();
                 e.appendChild(d.getLinkElement(m_schemaDocument));
             }
         }
        this.m_rootElement.appendChild(e);
    }
   
    /**
     * Builds the chain output > nodeList > dataStructure. A group with no parent goes straight
     * under dataStructure. A group with a parent is placed inside the matching group found among
     * dataStructure's direct children only. For example, with the list A (no parent), B (parent
     * A), C (parent B), B lands inside A, but the lookup for C scans only A and finds no B there.
     */
    private void createMetaData() throws XDOException {
        Element output = createElement(m_schemaDocument,"output");
        output.setAttribute("uniqueRowName","flase");
        Element nodelist = createElement(m_schemaDocument,"nodeList");
        nodelist.setAttribute("name", "data-structure");
        Element structr = createElement(m_schemaDocument,"dataStructure");
        structr.setAttribute("tagName", m_tagName);
        if (m_metadata != null && m_metadata.size()>0) {
            for (Iterator it = m_metadata.iterator(); it.hasNext();) {
                MetaData d = (MetaData) it.next();
                Element group = d.getStructure(m_schemaDocument);
                // A null parent and an empty-string parent are both treated as a top-level group.
                if (d.getM_parent() != null && !d.getM_parent().equals("")) {
                    Element parentGroup =(Element)checkNodeExists ((XMLNode)structr, d.getM_parent());
                    parentGroup.appendChild(group);
                }
                else structr.appendChild(group);
            }
        }
        nodelist.appendChild(structr);
        output.appendChild(nodelist);
        m_rootElement.appendChild(output);
    }
    
    private void createTriggers() {
         Element trigs = createElement(m_schemaDocument,"eventTriggers");
         if (m_triggers != null && m_triggers.size()>0) {
             for (Iterator it = m_triggers.iterator(); it.hasNext();) {
                 Trigger t = (Trigger) it.next();
                 trigs.appendChild(t.getTriggerElement(m_schemaDocument));
             }
         }
         m_rootElement.appendChild(trigs);
    }
    
    private void createValueSets() {
         Element vs = createElement(m_schemaDocument,"valueSets");
         if (m_valueSets != null && m_valueSets.size()>0) {
             for (Iterator it = m_valueSets.iterator(); it.hasNext();) {
                 ValueSet t = (ValueSet) it.next();
                 // Each value set receives the whole parameter list, which is passed along even
                 // when it is null.
                 vs.appendChild(t.getValueSetElement(m_schemaDocument, m_parameters));
             }
         }
         m_rootElement.appendChild(vs);
    }
    
    

    /**
     * These are static so they work with any XMLDocument, not only this schema's own document.
     */
    public static CDATASection createCDATASection(XMLDocument schemaDocument,
                                                  String name) {
        CDATASection cdata = schemaDocument.createCDATASection(name);;
        return cdata;
    }
    
    public static Element createElement(XMLDocument schemaDocument, String tagName){
        return schemaDocument.createElement(tagName);
    }
    

    
    public void writeSchema(OutputStream out) throws XDOException{
        // openStream and closeStream come from the base class and bracket the write to the given
        // stream.
        openStream(out);
        writeXDMSchema();
        closeStream();
    }
    
    /**
     * The caller's writer is used as is and is not flushed or closed here, so the caller must do
     * that after the call.
     */
    public void writeSchema(BufferedWriter ostream) throws IOException, XDOException, XSLException{
        m_writer = ostream;
        this.writeXDMSchema();
    }
    
    /**
     * Returns the direct child "group" element of parent whose name attribute
     * equals ParentNodeName, or null if there is none.
     */
    private XMLNode  checkNodeExists(XMLNode parent, String ParentNodeName) throws XDOException
    {
                XMLNode retNode = null;
                int numchd =  ParserUtil.getNodeNumChildren(parent);
                NodeList  children =  parent.getChildNodes();
                XMLNode child;
                Element el;
                // Only direct children are scanned, and the first match returns at once, so
                // duplicate group names resolve to the earliest one. The "group" test ignores
                // case, but the name comparison is case-sensitive.
                for(int i=0;i<numchd;i++)
                {
                    child = (XMLNode) children.item(i);
                    String tag = ParserUtil.getNodeText(child);
                    if (tag.equalsIgnoreCase("group")) {
                        el = (Element) child;
                        String name =el.getAttribute("name");
                        if (name.equals(ParentNodeName)) {
                            retNode = (XMLNode)el;
                            return retNode;
                        }
                    }
                }
                return retNode;
    }
}

package oracle.xdo.dataengine.util.layout;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.DataTemplateParser;
import oracle.xdo.dataengine.XMLPGEN;
import oracle.xdo.dataengine.util.ParserUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/*
 ***************************************************************
 * Class name:    LayoutImpl.java
 * Purpose: This is base class for layout implementation.
 ***************************************************************
 */
public class LayoutImpl implements Layout {

    // Parsed input template document
    protected XMLDocument mTemplateDocument;
    /**
     * This starts as an empty document. createLayoutDocument in a subclass may return it or
     * replace it. The element fields stay null until createLayoutDocument locates them.
     */
    protected XMLDocument mLayoutDocument = new XMLDocument();
    protected Element     mDataStructureNode;
    protected Element     mTemplateParameters;
    protected Element     mRootNode;
    protected Element     mParameterNode;
    protected Element     mIncludeNull;
    
    protected String      mReportName;
    
    protected XMLPGEN     mXMLPGEN;
    /**
     * When true, nested node elements are descended into, both when counting levels and when
     * collecting group columns.
     */
    protected boolean     mDescriptiveFlag = true;
    protected DataModelProps mDataModelProps;
    
    // Layout & Schema types
    protected int mLayoutType = Layout.RTF;      // Default RTF type layout
    /**
     * Schema codes are 0 for data template, 1 for data model and 3 for descriptive. parse ignores
     * any other code.
     */
    protected int mSchemaType = 1;               // Default data model schema

    // layout Properties
    protected LayoutProperties mLayoutProps = new LayoutProperties();

    public LayoutImpl(int layoutType, int schemaType) {
        mLayoutType = layoutType;
        mSchemaType = schemaType;
    }

    /**
     * This methods helps to set the parsed template document.
     * @param   templateDocument parsed template document
     */
    public void setMTemplateDocument(XMLDocument templateDocument) {
      this.mTemplateDocument = templateDocument;
    }
    
    /**
     * This methods helps to set XMLPGEN instance.
     * @param   dataModel XMLPGEN instance object.
     */
    public void setXMLPGEN(XMLPGEN dataModel) {
      // This also replaces mDataModelProps with the instance's own properties, so it overrides any
      // earlier setProperties call.
      this.mXMLPGEN = dataModel;
      mDataModelProps = dataModel.getDataModelProps();
    }

    /**
     *  It sets Source input template into the factory call.
     *
     * @param  template inputStream of XML Document
     * @throws oracle.xdo.XDOException
     */
    public void setInput(InputStream template) throws XDOException {
       parse(template);
    }

    /**
     * It sets Source input template file into the factory call.
     * @param  templateFile Data model or Data template file
     *
     * @throws oracle.xdo.XDOException
     */
    public void setInput(String templateFile) throws XDOException {
       parse(templateFile);
    }

    /**
     * This methods finds Nodes having greater level.
     * @param   groupNode Element for which level needs to be found
     * @return  level Level node.
     */
    protected int getNodeLevel(Element groupNode) {
        // Counts group nesting including groupNode itself. A group with no group children gives 1,
        // and one nested group gives 2. A node child adds a level as well, so group, node, group
        // gives 3. Because level is decremented before a node child, a level found from earlier
        // siblings counts one lower, and the result can depend on child order.
        int level = 0;
        int numchd = getNodeNumChildren((XMLNode)groupNode);
        NodeList children = groupNode.getChildNodes();
        XMLNode temp = null;
        String tag = null;

        for (int i=0; i<numchd; i++) {
            temp = (XMLNode) children.item(i);
            tag = getNodeText(temp);
            if (tag.equalsIgnoreCase("group")) {
                int iLevel = getNodeLevel((Element)temp);
                if (level<iLevel)
                    level = iLevel;
            }
            else if (mDescriptiveFlag &&
                       tag.equalsIgnoreCase("node")) {
                level--;
                int iLevel = getNodeLevel((Element)temp);
                if (level<iLevel)
                    level = iLevel;
            }
        }
        level++;
        return level;
    }

    /**
     * This methods helps to get node text.
     * @param   node   Node is a XMLNode object
     */
    protected static String getNodeText(XMLNode node) {
            return ParserUtil.getNodeText(node);
    }

    /**
     * This methods helps to get children of node.
     * @param   node   Node is a XMLNode object
     */
    protected static int getNodeNumChildren(XMLNode node) {
            return ParserUtil.getNodeNumChildren(node);
    }

    /**
     * This methods helps to parse the template document according to the schema type.
     * @param   template input stream of the template
     */
    protected void parse(InputStream template) throws XDOException {

         // Data model and data template inputs go through XMLPGEN, which also sets
         // mDataModelProps. Descriptive input is parsed directly and leaves mXMLPGEN unset. For
         // any other schema type nothing is parsed and mTemplateDocument keeps its previous value.
         if (mSchemaType == 1) {           // data model
            XMLPGEN dataModel = new XMLPGEN();
            DataTemplateParser dtparser = dataModel.setDataModel(template);
            setMTemplateDocument(dtparser.getDocument());
            setXMLPGEN(dataModel);
         }
         
         else if (mSchemaType == 0) {      // data template
            XMLPGEN dataModel = new XMLPGEN();
            DataTemplateParser dtparser = dataModel.setDataTemplate(template);
            setMTemplateDocument(dtparser.getDocument());
            setXMLPGEN(dataModel);
         }
         
         else if (mSchemaType == 3) {      // descriptive
             // Parse XML Source using Oracle XML Parser
             DOMParser p = new DOMParser();
             // Keeps CDATA sections as their own nodes rather than merging them into text.
             p.retainCDATASection (true);

             try {
              p.parse(template);
              mTemplateDocument = p.getDocument();
              p.reset();

             } catch (Exception e) {
                throw new XDOException(e);
             }
         }
    
    }

    /**
     * This methods helps to parse the template file.
     * @param   templateFile template file name
     */
    protected void parse(String templateFile) throws XDOException {

        // Any error, including a missing file, is rethrown as XDOException. The stream is closed
        // in finally whether parsing succeeds or not, and a close error is ignored.
        FileInputStream  template = null;
        
        try {
          template  = new FileInputStream(templateFile);
          parse(template);
          
        }
        catch (Exception  e) {
          throw new XDOException(e);
        }
        finally {
              try {
                  if (template != null) {
                      template.close();
                  }
              }
              catch (IOException ex) {
              }
        }
       
    }

    /**
     * This methods helps to set data model properties.
     * @param   dataModelProps  data model properties
     */
    public void setProperties(DataModelProps dataModelProps) {
       this.mDataModelProps = dataModelProps;
    }

    /**
     * This methods helps to set configuration.
     * @param   props  properties handler
     */
    public void setConfig(Properties props) {

      String key;
      String val;

      // Copies every key into the layout properties and overwrites existing values, including the
      // default page title. keys() and get() skip the defaults of the Properties object. A key
      // that is not a String fails the cast.
      Enumeration ips = props.keys();
      while (ips.hasMoreElements()) {
        key = (String)ips.nextElement();
        val = String.valueOf(props.get(key));
        mLayoutProps.setProperty(key, val);
      }
    }

    /**
     * This methods helps to create the layout document; subclasses override it.
     * @throws oracle.xdo.XDOException
     */
    protected XMLDocument createLayoutDocument() throws XDOException {
        // Base layouts find nothing, so null, meaning no data structure, is returned.
        return null;
    }

    /**
     * Implementation of this methods is different for RTF or XPT layouts.
     * @param  ostream OutputStream
     * @throws oracle.xdo.XDOException
     */
    public void writeLayout(OutputStream ostream) throws XDOException {
    }

    /**
     * Implementation of this methods is different for RTF or XPT layouts.
     * @param  outfile is file name
     * @throws oracle.xdo.XDOException
     */
    public void writeLayout(String outfile)  throws XDOException {
    }

}

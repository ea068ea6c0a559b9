/*
 * Reads SAW XML as a SAX stream and splits it into two text buffers. XML Schema elements go to the
 * metadata buffer rewritten with the xsd prefix, and each ROW of the rowset namespace goes to the
 * data buffer as unprefixed tags with escaped text. A stack of open schema and ROW names decides
 * where tags and text go, and a Hashtable keeps the default namespace and prefixes. parseData must
 * run before getMetaData and getDataInfo, which wrap each buffer in a rowset element; an optional
 * row limit ends parsing early.
 */
package oracle.xdo.dataengine.datasource.plugin.saw;

import java.io.InputStream;
import java.io.Reader;
import java.util.Hashtable;
import java.util.Stack;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.ParserUtil;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Splits the data returned by SAW into its metadata part (the xsd schema
 * elements) and its data part (the ROW elements of the rowset namespace).
 */
public class SawDataSAXParser extends DefaultHandler {

    protected StringBuffer m_metadata;
    protected StringBuffer m_data;
    protected int m_rowcount = 0;
    /**
     * Holds only open schema-family elements and open ROW elements; column elements inside a ROW
     * are not pushed, so ROW stays on top while they are read.
     */
    protected Stack m_localNameStack;
    /**
     * Key xmlns holds the default rowset namespace; other keys are attribute values of the schema
     * element, each mapped to that attribute's local name, and serve as prefixes for later
     * attributes.
     */
    protected Hashtable m_namespaceURIStack;
    protected int m_numSampleDataRows = -1;
    protected static final String SAMPLE_DATA_ROW_EXCPETION= "SampleDataRowsException";

    public SawDataSAXParser() {
        m_metadata = new StringBuffer();
        m_data = new StringBuffer();
        m_localNameStack = new Stack();
        m_namespaceURIStack = new Hashtable();
    }
    
    public void setNumSampleDataRows(int rows){
    	m_numSampleDataRows = rows;
    }
    
    /**
     * Before any Report or rowset element of the rowset namespace is seen, the lookup is null and
     * the text null is written as the namespace.
     */
    public String getMetaData(){
    	return "<rowset xmlns=\"" + 
    			m_namespaceURIStack.get(SawDEUtil.XML_PREFIX) + "\"" + ">\n" + m_metadata.toString() + "</" + SawDEUtil.SAW_ELEM_ROWSET + ">";
    }
    
    public String getDataInfo(){
    	return "<rowset xmlns=\"" + 
    			m_namespaceURIStack.get(SawDEUtil.XML_PREFIX) + "\"" + ">\n" + m_data.toString() + "</" + SawDEUtil.SAW_ELEM_ROWSET + ">";
    }

    // Applying the parser to the input xml string
    public void parseData(Object data) throws XDOException{
    	SAXParser parser = new SAXParser();
    	parser.setContentHandler(this);    	
    	Object[] obj = null;
    	try{    		
    		obj = ParserUtil.prepareInputSource(2, data);

        	// obj[0] tells which kind of input obj[1] holds
        	if(((Integer)obj[0]).intValue() == 1){
        		parser.parse((InputSource)obj[1]);
        	}else if(((Integer)obj[0]).intValue() == 2){
        		parser.parse((InputStream)obj[1]);
        	}else if(((Integer)obj[0]).intValue() == 3){
        		parser.parse((Reader)obj[1]);
        	    }

    	}catch(Exception ioe){
    			// if reached number of sample row count, treat this not as exception
    			if(SAMPLE_DATA_ROW_EXCPETION.equals(ioe.getMessage())){
    				// The row limit is reached through a SAXException carrying the marker message;
    				// rows gathered before the stop stay in the buffers.
    				Logger.log("Sax parsing reached number of sample rows count...",1);
    			}else
    			throw new XDOException(ioe);
    	}finally{
    		ParserUtil.closeInputs(obj);
    	}
    }


    // SAX implementation with callback API
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    	// The check runs at the next element start, so with a limit of 2 parsing stops at the
    	// first tag after the second ROW closes and the third ROW is never copied.
    	if(m_numSampleDataRows != -1 && m_rowcount >= m_numSampleDataRows){
			//get out of parser, the expection catch is done outside
			throw new SAXException(SAMPLE_DATA_ROW_EXCPETION);
		}
	if(uri != null && uri.equals(SawDEUtil.XML_NAMESPACE)){
	  // Falls back to the element's own namespace URI when no xmlns attribute is reported.
	  if(localName.equalsIgnoreCase(SawDEUtil.SAW_ELEM_REPORT) || localName.equalsIgnoreCase(SawDEUtil.SAW_ELEM_ROWSET)){
	    // get default namespace
	    m_namespaceURIStack.put(SawDEUtil.XML_PREFIX,attributes.getValue("xmlns") != null ? attributes.getValue("xmlns") : uri);
	  }
	}
  
    	if(uri != null && uri.equals(SawDEUtil.XSD_NAMESPACE) &&
				(localName.equals(SawDEUtil.SAW_ELEM_SCHEMA) || localName.equals(SawDEUtil.SAW_ELEM_COMPLEX_TYPE) || 
						 localName.equals(SawDEUtil.SAW_ELEM_SEQUENCE) || localName.equals(SawDEUtil.SAW_ELEM_ELEMENT)) ){
			appendAttributs(m_metadata, localName, attributes, uri);
			m_localNameStack.push(localName);
		}else if(uri != null && uri.equals(SawDEUtil.XML_NAMESPACE) && localName.equalsIgnoreCase(SawDEUtil.SAW_ROW_TAG_NAME)){			
			// The ROW itself is pushed but not written here; the check below then writes its
			// opening tag.
			m_localNameStack.push(localName);
		}

    	// While ROW is on top every element is written by local name only, without prefix or
    	// attributes, so a ROW holding column C0 with text 5 is copied as the same tags and text.
    	if(!m_localNameStack.isEmpty() && ((String)m_localNameStack.peek()).equalsIgnoreCase(SawDEUtil.SAW_ROW_TAG_NAME)){
    		m_data.append("<"+localName+">");
    	} 
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {

        if (uri != null && uri.equals(SawDEUtil.XSD_NAMESPACE) && 
					(localName.equals(SawDEUtil.SAW_ELEM_SCHEMA) || localName.equals(SawDEUtil.SAW_ELEM_COMPLEX_TYPE) || 
					localName.equals(SawDEUtil.SAW_ELEM_SEQUENCE) ||localName.equals(SawDEUtil.SAW_ELEM_ELEMENT)) ){
			appendEndElement(m_metadata, localName, uri);
			m_localNameStack.pop();
		}

    	// For the ROW end tag itself ROW is still on top here, so its closing tag is written
    	// before the pop below.
    	if(!m_localNameStack.isEmpty() && ((String)m_localNameStack.peek()).equalsIgnoreCase(SawDEUtil.SAW_ROW_TAG_NAME)){
		m_data.append("</"+localName+">");
	} 
	// EOF a row, increase the row count 
	if (uri != null && uri.equals(SawDEUtil.XML_NAMESPACE) && localName.equalsIgnoreCase(SawDEUtil.SAW_ROW_TAG_NAME)){
			m_localNameStack.pop();
			// Counted only after the whole ROW closes, which the row limit check relies on.
			m_rowcount++;
	}	
	}

    public void characters(char[] ch, int start, int length) throws SAXException {
        String localName = null;
        if(!m_localNameStack.isEmpty()){
		localName = (String)m_localNameStack.peek();
	}
        // Text is kept only when the innermost tracked element is schema or ROW; schema text goes
        // in raw, row text escaped, and text inside complexType, sequence or element is dropped.
        if(localName != null && localName.equalsIgnoreCase(SawDEUtil.SAW_ELEM_SCHEMA)){
        // Metadata Part
        m_metadata.append(new String (ch, start, length));
	} else if(localName != null && localName.equalsIgnoreCase(SawDEUtil.SAW_ROW_TAG_NAME)){
        // Data Part
        String s = new String(ch, start, length);
        s = DEUtil.escapeText(s);
        m_data.append(s);
	}
    }


    public int getRowCount(){
    	return m_rowcount;
    }
	
    private void appendAttributs(StringBuffer sb, String localName, Attributes attributes, String uri){
        // The opening tag always uses the xsd prefix whatever the source prefix was.
        sb.append('<').append(SawDEUtil.XSD_PREFIX+":"+localName);
        if (attributes != null) {
            int len = attributes.getLength();
            for (int i = 0; i < len; i++) {
              // In metadata part, we only need to append the metadata part and the correct prefix
              
            	 if (localName.equals(SawDEUtil.SAW_ELEM_SCHEMA)) {
			// Empty values are not recorded, but the attribute is still written.
			if(attributes.getValue(i) != null && !attributes.getValue(i).equals("")){
            		// Namespaces list
            		m_namespaceURIStack.put(attributes.getValue(i), attributes.getLocalName(i));
			}
            		sb.append(' ');
                    sb.append(SawDEUtil.XML_PREFIX+":");
            		sb.append(attributes.getLocalName(i)).append("=\"");
            		sb.append(DEUtil.escapeText(attributes.getValue(i)));
            		sb.append("\"");
            	 }
            	 else {
            		sb.append(' ');
                    // Other attributes get a prefix only if their namespace URI was recorded from
                    // the schema element; otherwise they are written unprefixed.
                    if(attributes.getURI(i) != null && !attributes.getURI(i).equals("") && m_namespaceURIStack.get(attributes.getURI(i)) != null){
			    sb.append((String)m_namespaceURIStack.get(attributes.getURI(i))+":");
			    }
                        sb.append(attributes.getLocalName(i)).append("=\"");
                        sb.append(DEUtil.escapeText(attributes.getValue(i)));
                        sb.append("\"");
                 }
            }//end of for
        }//end of if
        sb.append('>');
    }
    
    public static void appendEndElement(StringBuffer sb, String localName, String uri){
        // Every closing tag gets the xsd prefix, matching appendAttributs.
        sb.append("</").append(SawDEUtil.XSD_PREFIX+":").append(localName).append('>');
    }
}

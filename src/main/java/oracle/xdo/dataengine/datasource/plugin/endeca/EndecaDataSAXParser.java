/*
 * Streams an Endeca SOAP response through SAX and builds two XML strings from it. One is a
 * metadata document: the AttributeMetadata column descriptions wrapped in a rebuilt SOAP envelope.
 * The other is a rowset in which each Record in the conversation namespace becomes a Row holding
 * its child tags and escaped text. parseData drives the callbacks, which share a stack that is
 * non-empty only inside a Record and a prefix table that addNsUri fills and the tag writers read.
 * getMetaData and getDataInfo only wrap what the callbacks collected, and the buffers are never
 * cleared, so reusing an instance appends to earlier output.
 */
package oracle.xdo.dataengine.datasource.plugin.endeca;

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

public class EndecaDataSAXParser extends DefaultHandler
{
  protected StringBuffer m_metadata;
  protected StringBuffer m_data;
  /**
   * Counts completed Records; text is also copied into the metadata only while this is 0.
   */
  protected int          m_rowcount = 0;
  protected Stack        m_localNameStack;
  protected Hashtable    m_namespaceURIStack;
  /**
   * -1 means no limit; otherwise parsing stops once this many Records have ended.
   */
  protected  int         m_numSampleDataRows = -1;
  /**
   * parseData matches this message text to tell the deliberate stop from a real error.
   */
  protected static final String SAMPLE_DATA_ROW_EXCPETION = "SampleDataRowsException";

  public EndecaDataSAXParser()
  {
    m_metadata = new StringBuffer();
    m_data     = new StringBuffer();
    m_localNameStack = new Stack();
    m_namespaceURIStack = new Hashtable();    
  }
  
  public void setNumSampleDataRows(int rows)
  {
    m_numSampleDataRows = rows;
  }
  
  /**
   * The prefixes come from the Envelope_preffix and Results_preffix keys that addNsUri sets for
   * Envelope and Results. If those elements were never parsed, Hashtable.get returns null and the
   * text null is written as the prefix.
   */
  public String getMetaData()
  {
    //SOAP Layer
    return "<"+m_namespaceURIStack.get(EndecaDEUtil.e_soap_envelope_preffix) + ":Envelope xmlns:" +  m_namespaceURIStack.get(EndecaDEUtil.e_soap_envelope_preffix)+"=\"" + EndecaDEUtil.e_soap_envelope_ns + "\""+">\n"+  
           "<"+m_namespaceURIStack.get(EndecaDEUtil.e_soap_envelope_preffix)+":" +EndecaDEUtil.e_soap_body + ">\n"+
           "<"+m_namespaceURIStack.get(EndecaDEUtil.e_soap_results_preffix)+":" +EndecaDEUtil.e_soap_results + " xmlns:" + m_namespaceURIStack.get(EndecaDEUtil.e_soap_results_preffix)+"="+"\"" + EndecaDEUtil.e_soap_results_ns + "\"" + ">\n" +
           "<"+m_namespaceURIStack.get(EndecaDEUtil.e_soap_results_preffix)+":" +EndecaDEUtil.e_soap_results_contElm + ">\n" +
           "<"+m_namespaceURIStack.get(EndecaDEUtil.e_soap_results_preffix)+":" +EndecaDEUtil.e_soap_resultRecordElm + ">\n" +  
           m_metadata.toString() +  
           "</"+m_namespaceURIStack.get(EndecaDEUtil.e_soap_results_preffix)+":" +EndecaDEUtil.e_soap_resultRecordElm + ">\n" +
           "</"+m_namespaceURIStack.get(EndecaDEUtil.e_soap_results_preffix)+":" +EndecaDEUtil.e_soap_results_contElm + ">\n" +
           "</"+m_namespaceURIStack.get(EndecaDEUtil.e_soap_results_preffix)+":" +EndecaDEUtil.e_soap_results + ">\n" +
           "</"+m_namespaceURIStack.get(EndecaDEUtil.e_soap_envelope_preffix)+":" + EndecaDEUtil.e_soap_body+ ">\n" +
         "</"+m_namespaceURIStack.get(EndecaDEUtil.e_soap_envelope_preffix)+":" +  EndecaDEUtil.e_soap_envelope + ">\n";
  }
  
  public String getDataInfo()
  {
   // With no Record seen, the result is an empty rowset element.
   return "<" + EndecaDEUtil.Endeca_ELEM_ROWSET +">\n" + m_data.toString() + "</" + EndecaDEUtil.Endeca_ELEM_ROWSET + ">";
  }
  
  
  /**
   * An exception carrying the sample-row message ends parsing normally: it is logged and the
   * method returns with the rows gathered so far. Any other failure is wrapped in XDOException.
   */
  public void parseData(Object data) throws XDOException
  {
     SAXParser parser = new SAXParser();
     parser.setContentHandler(this);
    Object[] obj = null;
    try{
        // 2 = SAX parser input
        obj = ParserUtil.prepareInputSource(2, data);
        if((Integer)obj[0] == 1)
        {
          parser.parse((InputSource)obj[1]);
        }else if(((Integer)obj[0]) == 2)
        {
          parser.parse((InputStream)obj[1]);
        }else if(((Integer)obj[0]) == 3)
        {
          parser.parse((Reader)obj[1]);
        } 
     }catch(Exception e)
     {
        if(e != null && SAMPLE_DATA_ROW_EXCPETION.equals(e.getMessage()))
        {
          Logger.log("Sax parsing reached number of sample rows count...", 1);
          return;
        }
       throw new XDOException(e);
     }finally{
        ParserUtil.closeInputs(obj);     
     }  
  }
 
 
  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
  {
    // Checked at each element start, so with a limit of 2 the first element after the second
    // Record ends aborts the parse.
    if(m_numSampleDataRows != -1 && m_rowcount >= m_numSampleDataRows)
       throw new SAXException(SAMPLE_DATA_ROW_EXCPETION);

        // The case-insensitive test also admits ContentElement, but addNsUri stores a prefix only
        // for Envelope and Results; for ContentElement it just copies the attributes.
        if(localName.equalsIgnoreCase(EndecaDEUtil.e_soap_envelope) ||  localName.equalsIgnoreCase(EndecaDEUtil.e_soap_results_contElm)  ||   localName.equalsIgnoreCase(EndecaDEUtil.e_soap_results))
           addNsUri(localName, attributes);
        
      
       // Runs before the push below, so a Record's own start tag is never treated as a child,
       // while each tag inside a Record finds Record on top and is copied.
       addRowData(localName, attributes, true);       
   
    if(uri!=null && uri.equals(EndecaDEUtil.e_soap_results_conv_ns) && localName.equals(EndecaDEUtil.e_soap_record_column_elm))
      appendAttributs(m_metadata, localName, attributes, uri);
    
    // Only Record is ever pushed, so a non-empty stack means the parser is inside a Record.
    if(uri!=null && uri.equals(EndecaDEUtil.e_soap_results_conv_ns) && localName.equals(EndecaDEUtil.e_soap_record_elm))
    {
      m_data.append("<Row>");
      m_localNameStack.push(localName);
    }
  }
 
  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException
  {    
       if(uri!=null && uri.equals(EndecaDEUtil.e_soap_results_conv_ns) && localName.equals(EndecaDEUtil.e_soap_record_elm) && m_rowcount < 1)
       {
       }
       if(!m_localNameStack.isEmpty() && ((String)m_localNameStack.peek()).equalsIgnoreCase(EndecaDEUtil.e_soap_record_column_elm))
         appendEndElement(m_metadata, localName, uri);
       // At the Record end tag, Record is still on top and addRowData skips it by name; the pop
       // below then closes the Row.
       addRowData(localName, null, false);       
  
    if(uri!=null && uri.equals(EndecaDEUtil.e_soap_results_conv_ns) && localName.equalsIgnoreCase(EndecaDEUtil.e_soap_record_elm))
    {
      m_localNameStack.pop();
      m_data.append("</Row>\n");
      // Raised only after a whole Record, which is the count the limit check in startElement
      // compares against.
      m_rowcount++;
    }

 }
  
  /**
   * Writes a tag into m_data only while Record is on top of the stack, keeping just attributes
   * whose local name is type, with escaped values. For example <Price type="mdex:double"> inside a
   * Record is copied as that tag plus a newline. End tags get null attributes and come out as
   * </Price> plus a newline.
   */
  public void addRowData(String localName, Attributes attributes, boolean startElm)
  {
     StringBuffer sb = new StringBuffer();
     String localNameStk = null;

       if(!m_localNameStack.isEmpty())
        localNameStk = (String)m_localNameStack.peek();
  
     if(localNameStk != null && localNameStk.equalsIgnoreCase(EndecaDEUtil.e_soap_record_elm))
     {
         if(startElm)
           sb.append('<').append(localName);
         else
           sb.append("</").append(localName);
      
        if(attributes !=null)
        {
          int len = attributes.getLength();
          for(int i = 0; i < len; i++)
          {
            if(attributes.getValue(i) != null && attributes.getLocalName(i).equals(EndecaDEUtil.e_soap_record_column_type_attr))
            {
              sb.append(' ');
              sb.append(attributes.getLocalName(i)).append("=\"");
              sb.append(DEUtil.escapeText(attributes.getValue(i)));
              sb.append("\"");
            }
          }
        }
        sb.append(">\n");

        // Record tags are left out because the callers write <Row> and </Row> in their place.
        if(!localName.equalsIgnoreCase(EndecaDEUtil.e_soap_record_elm))
          m_data.append(sb.toString());
     }
  }
  
  @Override
  public void characters(char[] ch, int start, int length) throws SAXException
  {
    String localName = null;
    if(!m_localNameStack.isEmpty())
      localName = (String)m_localNameStack.peek();

     // Text anywhere inside a Record, including inside nested children, goes into m_data. SAX may
     // split one text node across several calls, and each piece is appended in order.
     if(localName!=null && localName.equalsIgnoreCase(EndecaDEUtil.e_soap_record_elm))
     {
         String s = new String(ch, start, length);
         s=DEUtil.escapeText(s);
         // Text of the first record is also copied, escaped, into m_metadata.
         if(m_rowcount < 1)
           m_metadata.append(s);
        
        m_data.append(s);

     }
  }

  public int getRowCount()
  {
    return m_rowcount; 
  }
 
  /**
   * Writes a self-closing element named with the Results prefix, keeping each non-empty attribute
   * escaped. Each kept attribute is also put into the prefix table keyed by its value and mapped
   * to its name, the reverse of what addNsUri stores.
   */
  private void appendAttributs(StringBuffer sb, String localName, Attributes attributes, String uri)
   {
     sb.append('<').append(m_namespaceURIStack.get(EndecaDEUtil.e_soap_results_preffix) + ":" + localName);
     if(attributes !=null)
     {
       int len = attributes.getLength();
       for(int i = 0; i < len; i++)
       {
         if(localName.equals(EndecaDEUtil.e_soap_record_column_elm) && attributes.getValue(i)!=null && !attributes.getValue(i).equals(""))
         {
           m_namespaceURIStack.put(attributes.getValue(i), attributes.getLocalName(i));
           sb.append(' ');
           sb.append(attributes.getLocalName(i)).append("=\"");
           sb.append(DEUtil.escapeText(attributes.getValue(i)));
           sb.append("\"");
         }
       }
     }

     sb.append("/>\n");

   }
   
   
    public void appendEndElement(StringBuffer sb, String localName, String uri)
    {
      sb.append("</").append(m_namespaceURIStack.get(EndecaDEUtil.e_soap_results_preffix) + ":").append(localName).append(">\n");
    }
    /**
     * For Envelope and Results, the local name of the first attribute becomes the prefix used when
     * getMetaData rebuilds those tags. Then each attribute's local name is mapped to its value,
     * both here and in the static EndecaDEUtil map, where an existing entry is kept. Each
     * attribute's URI is also registered under itself.
     */
    public void addNsUri(String localName, Attributes attributes)
    {
      if(localName.equals(EndecaDEUtil.e_soap_envelope))
         m_namespaceURIStack.put(EndecaDEUtil.e_soap_envelope_preffix, attributes.getLocalName(0));
      else if(localName.equals(EndecaDEUtil.e_soap_results))
           m_namespaceURIStack.put(EndecaDEUtil.e_soap_results_preffix, attributes.getLocalName(0));
     
      int len = attributes.getLength();      
      for(int i = 0; i < len; i++)
      {
        m_namespaceURIStack.put(attributes.getLocalName(i), attributes.getValue(i));
        EndecaDEUtil.addNs(attributes.getLocalName(i), attributes.getValue(i));
        EndecaDEUtil.addNs(attributes.getURI(i), attributes.getURI(i));                
      }
    }
  }

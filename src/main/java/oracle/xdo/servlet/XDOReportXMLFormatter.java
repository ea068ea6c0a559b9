/*
 * Wraps report data in an XML envelope. print writes UTF-8 text holding a parameters element built
 * from the properties, then the data with its processing instructions removed. printData copies a
 * byte stream unchanged. Neither method closes the streams it is given; both only flush, so the
 * caller can keep using them.
 */
package oracle.xdo.servlet;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Properties;

class XDOReportXMLFormatter
{
  public static void print(String xmlData, Properties p, OutputStream out) throws IOException
  {
    OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8");
    writer.write("<?xml version=\"1.0\"?>");
    writer.write("<xdo:report-xml xmlns:xdo=\"http://xmlns.oracle.com/xdo/servlet\">");
    writer.write("<xdo:parameters>");
    String pName;
    String pValue;

    // propertyNames also yields names taken from the Properties defaults, so inherited parameters
    // are written too.
    for( Enumeration names = p.propertyNames(); names.hasMoreElements();)
    {
      pName = (String)names.nextElement();
      pValue = p.getProperty(pName);
      // A name such as xslt.title is written as title, and a value quoted as 'Q1' is written as Q1
      // without the quotes.
      if( pName!=null && pName.startsWith("xslt."))
        pName = pName.substring("xslt.".length());
      if( pValue!=null && pValue.startsWith("'") && pValue.endsWith("'"))
        pValue = pValue.substring(1, pValue.length()-1);
      writer.write("<xdo:parameter name=\""+ escapeAttribute(pName) +"\" value=\""+ escapeAttribute(pValue)+"\"/>");
    }
    writer.write("</xdo:parameters>");

    writer.write("<xdo:data-input>");
    // The data goes in as text after its instructions are removed, so its own XML declaration does
    // not end up inside data-input.
    writer.write( removeInstruction(xmlData) );
    writer.write("</xdo:data-input>");

    writer.write("</xdo:report-xml>");
    writer.flush();
  }

  public static void printData(InputStream in, OutputStream out) throws IOException
  {
    if(in!=null)
    {
      BufferedOutputStream bo = null;
      BufferedInputStream bi = null;
      bo =  new BufferedOutputStream(out);
      bi = new BufferedInputStream(in);
      int read = -1;
      byte[] buf = new byte[8000];
      // Copies in chunks of up to 8000 bytes until read returns -1; a null input writes nothing.
      while((read=bi.read(buf))!=-1)
      {
        bo.write(buf, 0, read);
      }
      bo.flush();
    }
  }


  // Encodes text for use inside a double-quoted XML attribute value.
  private static String escapeAttribute(String s)
  {
    if(s==null)
      return null;
    StringBuffer sb = new StringBuffer(s.length());
    for(int i=0; i<s.length(); i++)
    {
      char c = s.charAt(i);
      switch(c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&apos;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  // Strips processing instructions ("<? ... ?>") from the XML text.
  private static String removeInstruction(String xml)
  {
    if(xml!=null)
    {
      StringBuffer sb = new StringBuffer(xml.length());
      int fromIndex=0, index1=-1, index2;
      
      while( (index1=xml.indexOf("<?", fromIndex))!=-1 )
      {
        index2 = xml.indexOf("?>", index1);
        // An unterminated <? ends the search, so everything from fromIndex onward is kept as it
        // is.
        if(index2==-1)
          break;
        sb.append( xml.substring(fromIndex, index1));
        // For <?xml?><a/> the next copy starts just past ?>, at <a/>.
        fromIndex = index2+2;
      }

      sb.append( xml.substring(fromIndex) );
      // Trimming drops the whitespace that usually follows a removed declaration.
      return sb.toString().trim();
    }
    else
      return null;
  }
}

/*
 * Builds an XML string from a template that embeds <?${var}/xpath?> instructions between literal
 * text. parseInstruction splits the template once into literals and instruction entries, each
 * stored as the variable name followed by its path. getXML then resolves each variable to an XML
 * string through the ReportContext, extracts what the path selects with XPathUtil, and
 * concatenates everything in order.
 */
package oracle.xdo.servlet.data.bind;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.util.XPathUtil;

import org.xml.sax.InputSource;

public class XMLMergeBoundValue implements BoundValue
{
  protected boolean[] m_isXPath;
  protected String[] m_parsedStrings;
  
  public XMLMergeBoundValue( String instruction )
    throws DataException
  {
    parseInstruction( instruction );
  }
  
  public Object getValue(ReportRequest request, ReportContext ctx, int type) throws DataException
  {
    // STRING and XML both return the same merged text.
    if( type == DataTypes.STRING ||
        type == DataTypes.XML )
    {
      return(getXML(request, ctx) );
    }
    else
    {
      throw( new DataException( "Requested data type does not match with existing data type" ) );
    }
  }
  
  
  private String getXML(ReportRequest request, ReportContext ctx) throws DataException
  {
    if( m_parsedStrings != null )
    {
      StringBuffer sb = new StringBuffer();
      for( int i=0; i<m_parsedStrings.length; i++ )
      {
        if( m_isXPath[i] )
        {
          String str = m_parsedStrings[i];
          // An entry such as emp/ROWSET/ROW is split at the first slash into variable emp and path
          // /ROWSET/ROW.
          int index = str.indexOf( "/" );
          if( index > 0 )
          {
            String xml = ctx.getString( str.substring(0, index),request);
            
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            try
            {
              // A variable with no value contributes nothing; the XML is read as UTF-8 bytes, and
              // any failure during extraction is rethrown as DataException.
              if( xml != null )
              {
                XPathUtil.getXMLByXPath( new InputSource(new ByteArrayInputStream(xml.getBytes("UTF-8"))),
                                         str.substring( index ), bout );
                sb.append( bout.toString()  );
              }
            }
            catch( Exception e )
            {
              throw( new DataException( e ) );
            }
            finally
            {
              try
              {
                bout.close();
              }
              catch( IOException e )
              {
              }
            }
          }
          else
          {
            //special feature - allow to return complete xml without xpath
            String xml = ctx.getString( index < 0 ? str : str.substring(0, index),request);
            if( xml != null )
            {
              sb.append( xml );
            }
          }
        }
        else
        {
          sb.append( m_parsedStrings[i] );
        }
      }
      
      return sb.toString();
    }
    else
    {
      // A null instruction leaves the arrays null, which yields null here.
      return null;
    }
  }
  
  
  
  private void parseInstruction( String s )
    throws DataException
  {
    if( s == null )
    {
      return;
    }
    
    // split the instruction into literal text and <?${var}/xpath?> parts
    int m = 0;
    int n = 0;
    int i = 0;
    
    Vector isXPath = new Vector();
    Vector list = new Vector();
    
    // Each <? ... ?> block must start with ${ and contain a closing brace, and any text after the
    // brace must start with a slash, or construction fails with DataException;
    // <root><?${emp}/ROWSET/ROW?></root> parses to <root>, emp/ROWSET/ROW and </root> with flags
    // false, true, false.
    while( (m = s.indexOf( "<?", i)) != -1 )
    {
      n = s.indexOf( "?>", m );
      if( n > m )
      {
        String xpath = s.substring( m + "<?".length(),
                                    n ).trim();
        
        int endIndex = xpath.indexOf( "}" );
        if( !xpath.startsWith( "${" ) || endIndex < 0 )
        {
          throw( new DataException( "Illegal XPath expression: " + xpath ) );
        }
        
        String varName = xpath.substring( "${".length(),
                                          endIndex );

        String rest = xpath.substring( endIndex + "}".length() ).trim();
        
        if( rest.length() > 0 && rest.charAt( 0 ) != '/' )
        {
          throw( new DataException( "Illegal XPath expression: " + xpath ) );
        }
        String modXPath = varName + rest;
        isXPath.addElement( new Boolean(false ));
        list.addElement( s.substring( i, m ) );
        isXPath.addElement(new Boolean( true ));
        list.addElement( modXPath );
      }
      else
      {
        // unterminated instruction; keep the rest as literal text
        break;
      }
      i = n + "?>".length();
    }
    
    // The trailing literal is always appended, even when empty, so the flag and string arrays keep
    // the same length.
    isXPath.addElement( new Boolean(false));
    list.addElement( s.substring( i ) );
    
    m_isXPath = new boolean[isXPath.size()];
    for( i=0; i<m_isXPath.length; i++ )
    {
      m_isXPath[i] = ((Boolean)(isXPath.get(i))).booleanValue();
    }
    
    m_parsedStrings = (String[])(list.toArray( new String[]{} ));
  }
}

/*
 * Turns a comma-separated template into literal strings and ${name} bind variables once, at
 * construction, and resolves the variables against a ReportContext on each request. split and
 * parse fill the parallel arrays m_parsedStrings and m_isBindVar. getValue dispatches on the
 * requested type to getString, which yields one comma-joined string, or getStringArray, which
 * yields one entry per literal plus one per value a variable resolves to.
 */
package oracle.xdo.servlet.data.bind;

import java.util.Vector;

import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;

public class StringArrayBoundValue implements BoundValue
{
  public static final char DELIMITER_STRINGARRAY = ',';
  
  /**
   * Parallel arrays of equal length: entry i is literal text or, when m_isBindVar[i] is true, a
   * variable name with ${ and } already stripped. Both stay null for a null or blank template.
   */
  private String[] m_parsedStrings;
  private boolean[] m_isBindVar;
  
  public StringArrayBoundValue(String template)
  {
    this.split(template);
  }
  
  public Object getValue(ReportRequest request, ReportContext ctx, int type) throws DataException
  {
    if( type == DataTypes.STRING )
    {
      return(getString(request, ctx) );
    }
    else if( type == DataTypes.STRINGARRAY )
    {
      return(getStringArray(request, ctx));
    }
    else
    {
      throw( new DataException( "Requested data type does not match with existing data type" ) );
    }
  }
  
  
  public String getString(ReportRequest request, ReportContext ctx) throws DataException
  {
    String value = null;
    if( m_parsedStrings != null )
    {
      StringBuffer sb = new StringBuffer();
      for( int i=0; i<m_parsedStrings.length; i++ )
      {
        if( m_isBindVar[i] )
        {
          String varName = m_parsedStrings[i];
          value = ctx.getString( varName, request );
          
          if( value != null && value.startsWith("'") && value.endsWith("'"))
          {
            sb.append( value ).append( "," );
          }
          else if( value != null )
          {
            sb.append( value ).append( "," );
          }
          else
          {
            // An unresolved variable is written back as ${name}, so the placeholder stays visible
            // in the output.
            sb.append( "${" ).append( varName ).append( "}" ).append( "," );
          }
        }
        else
        {
          sb.append( m_parsedStrings[i]).append( "," );
        }
      }
      // Every element appended a separator, so the last comma is dropped; elements L1 and ${A},
      // with A resolving to x, build "L1,x," and return "L1,x".
      if( sb.length() > 0 )
      {
        sb.deleteCharAt( sb.length() - 1 );
      }
      
      return sb.toString();
    }
    else
    {
      return "";
    }
  }
  
  public String[] getStringArray(ReportRequest request, ReportContext ctx) throws DataException
  {
    // each element may have its own binding; treat each element as a String
    if( m_parsedStrings != null )
    {
      Vector list = new Vector();
      for( int i=0; i<m_parsedStrings.length; i++ )
      {
        if( m_isBindVar[i] )
        {
          String varName = m_parsedStrings[i];
          // A bound element expands in place to every value the context returns, so L1 and ${A},
          // with A resolving to {x, y}, give {L1, x, y}; a null result adds one ${name} entry
          // instead.
          String[] values = ctx.getStringArray( varName, request );
          
          if( values != null )
          {
            for( int j=0; j<values.length; j++ )
            {
              list.add(values[j] );
            }
          }
          else
          {
            list.add( "${" + varName + "}" );
          }
        }
        else
        {
          list.add( m_parsedStrings[i]);
        }
      }
      
      return (String[])list.toArray(new String[]{});
    }
    else
    {
      return null;
    }
  }
  
  
  private void split( String s )
  {
    // A null or whitespace-only template returns before either array is assigned.
    if( s == null || s.trim().length() < 1 )
    {
        return;
    }
    else
    {
      s = s.trim();
      boolean isDelimiterInDoubleQuote = false;
      boolean isDelimiterInSingleQuote = false;
      
      Vector list = new Vector();
      Vector isBindVarList = new Vector();
      
      // check if this is a quoted list, e.g.,
      // "L1", "L2,L3"
      if( s.charAt(0) != '"' && s.charAt(s.length() -1) != '"' )
      {
        // When neither the first nor the last character is a double quote, the whole trimmed
        // template becomes one element with no comma splitting, so L1,L2 stays one literal.
        this.parse( s, list, isBindVarList );
      }
      else
      {
        StringBuffer sb = new StringBuffer();
        for( int i=0; i<s.length(); i++ )
        {
          char c = s.charAt( i );
          // Commas split pieces only outside quotes; each piece is trimmed and, if wrapped in a
          // matching pair of double or single quotes, unwrapped and trimmed again, so "L1",
          // "L2,L3" gives L1 and L2,L3.
          if( c == DELIMITER_STRINGARRAY && 
              !isDelimiterInDoubleQuote && 
              !isDelimiterInSingleQuote )
          {
            String str = sb.toString().trim();
            if( (str.startsWith("\"") &&
                 str.endsWith("\"")) ||
                (str.startsWith("'") && 
                 str.endsWith("'")) )
            {
              String ss = str.substring( 1, str.length() - 1).trim();
              this.parse( ss, list, isBindVarList );
              sb = new StringBuffer();
            }
            else
            {
              this.parse( str, list, isBindVarList );
              sb = new StringBuffer();
            }
          }
          else
          {
            // A single quote toggles only outside double quotes and vice versa, so an apostrophe
            // inside a double-quoted piece does not end it; quote characters stay in the buffer
            // for the unwrapping check.
            if( c == '\''  && !isDelimiterInDoubleQuote )
            {
              isDelimiterInSingleQuote = !isDelimiterInSingleQuote;
            }
            else if( c == '"' && !isDelimiterInSingleQuote )
            {
              isDelimiterInDoubleQuote = !isDelimiterInDoubleQuote;
            }
            sb.append(c);
          }
        }
        String str = sb.toString().trim();
        if( (str.startsWith("\"") &&
             str.endsWith("\"")) ||
            (str.startsWith("'") && 
             str.endsWith("'")) )
        {
          String ss = str.substring( 1, str.length() - 1).trim();
          this.parse( ss, list, isBindVarList );
        }
        else
        {
          this.parse( str, list, isBindVarList );
        }
      }
      
      m_isBindVar = new boolean[isBindVarList.size()];
      for( int i=0; i<m_isBindVar.length; i++ )
      {
        m_isBindVar[i] = ((Boolean)isBindVarList.get( i )).booleanValue();
      }
      
      m_parsedStrings = (String[])(list.toArray( new String[]{} ));
    }
  }
  
  /**
   * Only a piece that both starts with ${ and ends with } becomes a bind variable named by the
   * text between them; anything else, including an empty piece, is literal.
   */
  private void parse( String str, Vector list, Vector isBindVarList )
  {
    if( str.startsWith( "${" ) &&
        str.endsWith( "}" ) )
    {
      String name = str.substring( "${".length(),
                                   str.length() - "}".length());
      isBindVarList.add( new Boolean(true) );
      list.add( name );
    }
    else
    {
      isBindVarList.add( new Boolean(false) );
      list.add( str );
    }
  }
}

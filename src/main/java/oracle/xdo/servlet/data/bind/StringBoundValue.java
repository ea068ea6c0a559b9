/*
 * Splits a template into alternating literal text and ${name} bind variables at construction and
 * resolves them per request through a ReportContext. parseString fills the parallel arrays
 * m_parsedStrings and m_isBindVar, which getString concatenates and getStringArray uses to return
 * a variable's array value or the literal text.
 */
package oracle.xdo.servlet.data.bind;

import java.util.Vector;

import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;

public class StringBoundValue implements BoundValue
{
  protected boolean[] m_isBindVar;
  protected String[] m_parsedStrings;

  
  public StringBoundValue( String template )
  {
    if( template != null )
    {
      parseString( template );
    }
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
  
  
  private String getString(ReportRequest request, ReportContext ctx) throws DataException
  {
    if( m_parsedStrings != null )
    {
      StringBuffer sb = new StringBuffer();
      for( int i=0; i<m_parsedStrings.length; i++ )
      {
        // A variable resolving to null adds nothing, so id=${ID}& with ID unresolved gives id=&.
        if( m_isBindVar[i] )
        {
          String varName = m_parsedStrings[i];
          String varValue = ctx.getString( varName, request );
          if( varValue != null )
          {
            sb.append( varValue );
          }
        }
        else
        {
          sb.append( m_parsedStrings[i]);
        }
      }
      
      return sb.toString();
    }
    else
    {
      return "";
    }
  }
  
  
  /**
   * Returns the array of the first bound variable that resolves, discarding all literals; if none
   * resolves, the concatenated literals form a one-element array, so a${X}b gives X's values, or
   * {ab} when X is null.
   */
  private String[] getStringArray(ReportRequest request, ReportContext ctx) throws DataException
  {
    if( m_parsedStrings != null )
    {
      StringBuffer sb = new StringBuffer();
      for( int i=0; i<m_parsedStrings.length; i++ )
      {
        if( m_isBindVar[i] )
        {
          String varName = m_parsedStrings[i];
          String[] values = ctx.getStringArray( varName, request );
          if( values != null )
          {
            return values;
          }
        }
        else
        {
          sb.append( m_parsedStrings[i]);
        }
      }
      
      return (new String[]{sb.toString()});
    }
    else
    {
      // A null template leaves the arrays null, giving {""} here and "" from getString.
      return (new String[]{""});
    }
  }
  
  
  private void parseString( String s )
  {
    // split the template into literal text and ${name} bind variables
    int m = 0;
    int n = 0;
    int i = 0;
    
    Vector isBindVarList = new Vector();
    Vector list = new Vector();
    
    // Each ${...} adds the literal before it, then the name, so id=${ID}&x parses to id=, ID, &x
    // with flags false, true, false; the final literal is always added, even if empty.
    while( (m = s.indexOf( "${", i)) != -1 )
    {
      n = s.indexOf( "}", m );
      if( n > m )
      {
        String name = s.substring( m + "${".length(),
                                   n );

        isBindVarList.add(new Boolean( false ));
        list.add( s.substring( i, m ) );
        isBindVarList.add(new Boolean( true ));
        list.add( name );
      }
      else
      {
        // unterminated bind variable; keep the rest as literal text
        break;
      }
      i = n + "}".length();
    }
    
    isBindVarList.add( new Boolean(false));
    list.add( s.substring( i ) );
    
    m_isBindVar = new boolean[isBindVarList.size()];
    for( i=0; i<m_isBindVar.length; i++ )
    {
      m_isBindVar[i] = ((Boolean)(isBindVarList.get(i))).booleanValue();
    }
    
    m_parsedStrings = (String[])(list.toArray( new String[]{} ));
  }
}

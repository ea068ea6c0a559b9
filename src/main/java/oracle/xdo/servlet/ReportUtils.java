/*
 * String helpers: a literal replace of every occurrence, and an evaluator for one comparison
 * between two operands.
 */
package oracle.xdo.servlet;

public class ReportUtils
{
    /**
     * Replaces non-overlapping matches from left to right, so replace("aaa", "aa", "b") finds "aa"
     * at 0, appends "b", resumes at 2, finds nothing more and appends "a", giving "ba".
     */
    public static String replace( String source, String oldStr, String newStr )
    {
        // an empty search string would never advance the search
        if( oldStr.length() == 0 )
        {
            return source;
        }
        int index = -1;
        int fromIndex = 0;
        // The extra 100 characters are only initial capacity; the buffer grows as needed.
        StringBuffer sb = new StringBuffer( source.length() + 100 );
        while( ( index = source.indexOf( oldStr, fromIndex ) ) != -1 )
        {
            sb.append( source.substring( fromIndex, index ) ).append( newStr );
            fromIndex = index + oldStr.length();
        }
        sb.append( source.substring( fromIndex ) );
        return sb.toString();
    }
    
    /**
     * Operators are tried in a fixed order and the first match splits the string, so "a>=b" is
     * read as ">=" and not ">", and "a!=b" is never read as "=". Ordering operators compare as
     * floats when both sides parse, and otherwise with String.compareTo: "10 > 9" is true, but "10
     * > 9x" compares "10" with "9x" as strings and is false.
     */
    public static boolean evaluateBool( String expression )
    {
      if( expression == null || expression.trim().length() < 1 )
      {
        return false;
      }
      // Blank or null input has already returned false.
      expression = expression.trim();
      // blank out single quotes around the operands
      expression = expression.replace( '\'', ' ' );
      String lvar = null;
      String rvar = null;
      int index = -1;
      if( ( index = expression.indexOf( "!=" ) ) >= 0 )
      {
        lvar = expression.substring( 0, index ).trim();
        rvar = expression.substring( index + 2 ).trim();
        // Equality operators always compare as strings, so "1.0 == 1" is false.
        return !lvar.equals( rvar );
      }
      else if( ( index = expression.indexOf( ">=" ) ) >= 0 )
      {
        lvar = expression.substring( 0, index ).trim();
        rvar = expression.substring( index + 2 ).trim();
        try
        {
          float f1 = Float.parseFloat( lvar );
          float f2 = Float.parseFloat( rvar );
          return f1 >= f2;
        }
        catch( NumberFormatException nfe )
        {
          return lvar.compareTo( rvar ) >= 0;
        }
      }
      else if( ( index = expression.indexOf( "<=" ) ) >= 0 )
      {
        lvar = expression.substring( 0, index ).trim();
        rvar = expression.substring( index + 2 ).trim();
        try
        {
          float f1 = Float.parseFloat( lvar );
          float f2 = Float.parseFloat( rvar );
          return f1 <= f2;
        }
        catch( NumberFormatException nfe )
        {
          return lvar.compareTo( rvar ) <= 0;
        }
      }
      else if( ( index = expression.indexOf( ">" ) ) >= 0 )
      {
        lvar = expression.substring( 0, index ).trim();
        rvar = expression.substring( index + 1 ).trim();
        try
        {
          float f1 = Float.parseFloat( lvar );
          float f2 = Float.parseFloat( rvar );
          return f1 > f2;
        }
        catch( NumberFormatException nfe )
        {
          return lvar.compareTo( rvar ) > 0;
        }
      }
      else if( ( index = expression.indexOf( "<" ) ) >= 0 )
      {
        lvar = expression.substring( 0, index ).trim();
        rvar = expression.substring( index + 1 ).trim();
        try
        {
          float f1 = Float.parseFloat( lvar );
          float f2 = Float.parseFloat( rvar );
          return f1 < f2;
        }
        catch( NumberFormatException nfe )
        {
          return lvar.compareTo( rvar ) < 0;
        }
      }
      else if( ( index = expression.indexOf( "==" ) ) >= 0 )
      {
        lvar = expression.substring( 0, index ).trim();
        rvar = expression.substring( index + 2 ).trim();
        return lvar.equals( rvar );
      }
      else if( ( index = expression.indexOf( "=" ) ) >= 0 )
      {
        lvar = expression.substring( 0, index ).trim();
        rvar = expression.substring( index + 1 ).trim();
        return lvar.equals( rvar );
      }
      // An expression with no recognised operator is false.
      return false;
    }
    
    public static void main(String[] args) {
      // Blanking the quotes gives "= * ", which only "=" matches at index 0, so the left side is
      // "" and the right side is "*", and false is printed.
      boolean b = evaluateBool( "='*'");
      System.err.println(b);
    }

}

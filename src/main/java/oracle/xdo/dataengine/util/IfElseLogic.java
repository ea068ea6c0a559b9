package oracle.xdo.dataengine.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

//
// Purpose : parse the defined logic fragment and produce the result meet
//           the logic defined with the given parameters.
//
public class IfElseLogic
{

  /**
   * Keys are the names of every ${...} variable found in if/elsif conditions, each stored with a
   * null value. Parsing fills it as a side effect, and only getParameterList reads it.
   */
  private HashMap    m_mappings = new HashMap( 3 ) ;
  /**
   * Parallel to m_parsedObjects: true marks an IfElseParser entry, false a plain text entry.
   * Parsing always yields text, block, text, ..., text, so the length is odd and the first and
   * last entries are text.
   */
  private boolean[]  m_isBindVar ;
  private Object[]   m_parsedObjects ;

  /**
   * A null statement leaves both arrays null, so getValue returns "" and the parameter list is
   * empty.
   */
  public IfElseLogic( String statement ) {
    if( statement != null )
      parseStatement( statement ) ;
  }

  /**
   * This method is to return the parameter list.
   * @return an Iterator object
   */
  public Iterator  getParameterList() {
      // Only variables inside conditions are listed; ${...} in the text of a branch is never
      // scanned.
      return m_mappings.keySet().iterator() ;
  }

  /**
   * This method is to return the value used to replace the bind variable
   * in the statement that used to populate the IfElseLogic object.
   * @param mapping, This contains the parameter-value mapping for 
   * the bind variables in the IfElseLogic object
   * @return String, which is the value of the 
   *   resolved IfElseLogic statement.
   */
  public Object getValue( HashMap mapping ) {
     return getString(mapping) ;   
  }  

  // This method is to parse the IfElse type of logic.
  private void parseStatement( String s ) {
     // Example: "A{$if ${x}=1$}B{$endif$}C" parses to {"A", parser, "C"} with flags {false, true,
     // false}.
     int index1 = 0, index2 = 0, fromIndex = 0 ;
     Vector isBindVarList = new Vector() ;
     Vector list = new Vector() ;

     // Each pass splits off the text before a block and the block itself; fromIndex then moves
     // just past the block's closing $}.
     while( (index1=getIfElseStartIndex(s, fromIndex) ) != -1) { // found {$ if
        index2 = getIfElseEndIndex(s, index1) ;
        // A start with no closing endif stops the scan, and the break leaves that start and
        // everything after it as one plain text entry.
        if( index2 > index1 ) {
           String ifelseLogic = s.substring(index1, index2) ;
           // Flags are added in the same order as list entries so the two stay aligned by index.
           isBindVarList.add(new Boolean(false)) ;
           list.add( s.substring(fromIndex, index1) ) ;
           isBindVarList.add(new Boolean(true)) ;
           list.add( new IfElseParser(ifelseLogic) ) ;
        } else {
           // no matching endif, keep the rest as plain text
           break ;
        }
        fromIndex = index2 ;
     } 
     isBindVarList.add(new Boolean(false)) ;
     list.add( s.substring(fromIndex) ) ;

     m_isBindVar = new boolean[isBindVarList.size()] ;
     for( int i = 0; i < m_isBindVar.length; i++)
        m_isBindVar[i] = ((Boolean)isBindVarList.get(i)).booleanValue() ;
     m_parsedObjects = list.toArray( new Object[0] ) ;      
  }

  // This method is to get the start index of the ifElse type of logic.
  private int getIfElseStartIndex( String s, int fromIndex ) {
    int index1 = 0, index2 = fromIndex  ;
    // A "{$" counts only when the next "if" follows it with nothing but whitespace between. So "{$
    // if" matches, but "{$endif" and "{$else" do not. On a miss, the search resumes just after
    // that "{$".
    while( (index1 = s.indexOf(IfElseParser.LOGIC_PREFIX, index2) ) != -1 &&
           (index2 = s.indexOf( IfElseParser.IF, index1 ) ) > index1 ) {
         String tmpS = s.substring( index1+IfElseParser.LOGIC_PREFIX.length(), index2 ) ;
         if( tmpS.trim().length() == 0 ) {           
           return index1 ;
         }
         index2 = index1 + IfElseParser.LOGIC_PREFIX.length() ;
    }
    return -1 ; 
  }

  // This method is to get the index of the end of the ifElse type of logic.
  private int getIfElseEndIndex( String s, int fromIndex ) {
    int index1 = 0, index2 = 0, index3 = 0 ; 
    index2 = fromIndex ;
    // Walks forward through each "endif", pairing it with the nearest "{$" at or before it and the
    // first "$}" after it. The first qualifying endif ends the block.
    while(  (index1 = s.indexOf(IfElseParser.ENDIF, index2) ) > -1 &&  // found endif
             (index2 = s.lastIndexOf(IfElseParser.LOGIC_PREFIX, index1) ) > -1 && // {$
             (index3 = s.indexOf(IfElseParser.LOGIC_SUFFIX, index1) ) > index1 ) {
         
          // Accepted when only whitespace lies between "{$" and "endif" or between "endif" and
          // "$}". The returned index is just past "$}", so substring(start, end) includes the
          // closing marker.
          if( s.substring( index2+IfElseParser.LOGIC_PREFIX.length(), index1 ).trim().length() == 0 ||
                           s.substring( index1+IfElseParser.ENDIF.length(), index3 ).trim().length() == 0 ) 
             return (index3+IfElseParser.LOGIC_SUFFIX.length()) ;
          else
             // If not, look for the next endif
             index2 = index1 + IfElseParser.ENDIF.length()  ; 
    }   
    // -1 tells parseStatement there is no closing endif.
    return -1 ;
  } 

  private String getString( HashMap mapping ) {
    if( m_parsedObjects != null ) {
        StringBuffer sb = new StringBuffer() ;
        for( int i = 0; i< m_parsedObjects.length; i++ ) {
           // Entries flagged true are always IfElseParser objects, whose value is always a String,
           // never null.
           if( m_isBindVar[i] ) {
               IfElseParser ifbv = (IfElseParser) m_parsedObjects[i] ;
               Object varValue = ifbv.getValue(mapping) ;
               sb.append(varValue.toString()) ; 
           } else {         
              // Plain text entries are appended unchanged; ${...} in them is not substituted.
              sb.append( m_parsedObjects[i] ) ;
          }
        }
        return sb.toString() ;
    }
    return "" ;
  }

   /**
    * If else Parser is to parse the nested if bind variable represented object.
    * $then is not a keyword, it is a marker made for the parsing routine.
    */
   private class  IfElseParser {
      /**
       * Directives are wrapped in "{$" ... "$}", while variables in conditions are written
       * ${name}, the reverse order of the two characters.
       */
      public static final String   LOGIC_PREFIX = "{$" ;
      public static final String   LOGIC_SUFFIX = "$}" ;
      public static final String   IF = "if" ;
      public static final String   ENDIF = "endif" ;

      /**
       * init and split2 use these by index: 0 if, 1 elsif, 2 else, 3 endif. Only if and elsif
       * carry a condition.
       */
      private String[]              m_keywords= {"if", "elsif", "else", "endif"} ;
      /**
       * m_tests[i] pairs with m_stringBoundValues[i] by position.
       */
      private BindParameter[]       m_tests ;
      private String[]              m_stringBoundValues ;
      private String                m_defaultStringBoundValue ;
      
      /**
       * A template not wrapped in "{$" ... "$}" leaves m_tests null, so the block renders as "".
       */
      public IfElseParser( String template ) {
         if( template != null ) { 
            template = template.trim() ;
            if( template.startsWith(LOGIC_PREFIX) && template.endsWith(LOGIC_SUFFIX) ) {
               Vector list = split2( template ) ;
               init( list ) ;
            }
         }      
      }

      public Object getValue( HashMap mapping ) {      
        return getString(mapping) ;
      }
 
      private String getString( HashMap mapping ) {
         if( m_tests == null ) return "" ;
         // Tests run in order and the first true one picks its value. With none true, the else
         // value is used, or "" when there is no else.
         for( int i = 0; i < m_tests.length; i++ ) {
             // run the if statement
             if(  evaluateBool( (String) m_tests[i].getValue(mapping) ) ) 
               return m_stringBoundValues[i] ;
         }
         if( m_defaultStringBoundValue != null )
               return m_defaultStringBoundValue ;
         return "" ;         
      }

      /**
       * Example: "{$if ${a}=1$}X{$else$}Y{$endif$}" arrives as "", "if", "${a}=1", "$then", "X",
       * "else", "Y", "endif", "". That gives tests {${a}=1}, values {"X"} and default "Y". Tokens
       * matching nothing, such as the leading text and "endif", are dropped, and nothing after the
       * else value is read.
       */
      private void init( Vector list ) {
         Vector tests = new Vector() ;
         Vector stringProcesses = new Vector() ;
         for(;;) {
            if( list.size() <= 0 ) break ;
            String nextToken = (String) list.remove( 0 ) ;
            if( nextToken.equals( m_keywords[0] ) ||
                nextToken.equals( m_keywords[1] ) ) { // if or elsif
              String value = (String) list.remove( 0 ) ; 
              BindParameter test = new BindParameter( value ) ;
              tests.add( test ) ;
              continue ;
            }

            // The token after this marker is the text that preceded the next directive, i.e. the
            // body of the last if/elsif.
            if( nextToken.equals("$then") )  {// $then
              String value = (String) list.remove( 0 ) ;
              stringProcesses.add( value );
              continue ;
            }               
            if( nextToken.equals( m_keywords[2] ) ) { //else
              m_defaultStringBoundValue = (String) list.remove( 0 ) ;
              break ;
            }
         } 
         m_tests = (BindParameter[]) tests.toArray( new BindParameter[0] ) ;      
         m_stringBoundValues = (String[]) stringProcesses.toArray( new String[0] ) ;
      }

      /**
       * Tabs and line breaks become spaces first, so conditions and bodies spanning lines compare
       * as one-line text. Each directive adds the trimmed text before it and its keyword; if/elsif
       * also add their condition and "$then".
       */
      private Vector split2( String s ) {
         Vector list = new Vector() ;
         if( s == null ) return list ;
         s = s.replace( '\t', ' ' ) ;
         s = s.replace( '\n', ' ' ) ;
         s = s.replace( '\r', ' ' ) ;
         s = s.trim() ;
     
         int startIndex = 0 ;
         int index = -1, index2 = -1 ;
         
         while(  (index = s.indexOf(LOGIC_PREFIX, startIndex) ) != -1 ) {
            index2 =  s.indexOf( LOGIC_SUFFIX, index ) ;
            if( index2 > index ) {
               String content = s.substring( index+LOGIC_PREFIX.length(), index2 ).trim() ;
               for( int j = 0; j < m_keywords.length; j++ ) { // keyword if etc.
                  if(content.startsWith(m_keywords[j])) {
                     list.addElement( s.substring( startIndex, index).trim() ) ;
                     list.addElement( m_keywords[j] ) ;           
                     // else and endif carry no condition, so only the keyword is added.
                     if( j != 0 && j != 1 ) break ;  
         
                     list.addElement( content.substring( m_keywords[j].length() ).trim() ) ;
                     list.addElement( "$then" ) ;  
                     break ;
                  }
               }
            }
            startIndex = index2+LOGIC_SUFFIX.length() ;
         }
         list.addElement( s.substring( startIndex) ) ;
        
         return list ;
      }

      /**
       * Null or blank gives false. Operators are tried in the order !=, >=, <=, >, <, ==, =. The
       * two-character forms come first so "a>=b" is not split at ">". Only the first occurrence
       * splits.
       */
      public boolean evaluateBool( String expression ) {
        if( expression == null || expression.trim().length() < 1)
          return false ;

        expression = expression.trim() ;
        // Quotes become spaces and both sides are trimmed, so "'abc' = abc" is true.
        expression = expression.replace( '\'', ' ' ) ;
        String lvar = null, rvar = null ;
        int index = -1 ;
        if( (index=expression.indexOf( "!=" )) >= 0 ) {
            lvar = expression.substring( 0, index ).trim() ;
            rvar = expression.substring( index+2 ).trim() ;
            return !lvar.equals( rvar ) ;
        }

        if( (index=expression.indexOf( ">=" )) >= 0 ) {
            lvar = expression.substring( 0, index ).trim() ;
            rvar = expression.substring( index+2 ).trim() ;
            try {
               // Ordering compares as floats when both sides parse, otherwise with
               // String.compareTo. "10 > 9" is true, but "10 > 9x" compares "10" with "9x" and is
               // false.
               float f1 = Float.parseFloat( lvar ) ;
               float f2 = Float.parseFloat( rvar ) ;
               return f1>=f2 ;
            } catch ( NumberFormatException nfe ) { // to the string comparsion
               return lvar.compareTo( rvar ) >= 0 ;
            } 
        }

        if( (index=expression.indexOf( "<=" )) >= 0 ) {
            lvar = expression.substring( 0, index ).trim() ;
            rvar = expression.substring( index+2 ).trim() ;
            try {
               float f1 = Float.parseFloat( lvar ) ;
               float f2 = Float.parseFloat( rvar ) ;
               return f1<=f2 ;
            } catch ( NumberFormatException nfe ) { // to the string comparsion
               return lvar.compareTo( rvar ) <= 0 ;
            } 
        }

        if( (index=expression.indexOf( ">" )) >= 0 ) {
            lvar = expression.substring( 0, index ).trim() ;
            rvar = expression.substring( index+1 ).trim() ;
            try {
               float f1 = Float.parseFloat( lvar ) ;
               float f2 = Float.parseFloat( rvar ) ;
               return f1>f2 ;
            } catch ( NumberFormatException nfe ) { // to the string comparsion
               return lvar.compareTo( rvar ) > 0 ;
            } 
        }

        if( (index=expression.indexOf( "<" )) >= 0 ) {
            lvar = expression.substring( 0, index ).trim() ;
            rvar = expression.substring( index+1 ).trim() ;
            try {
               float f1 = Float.parseFloat( lvar ) ;
               float f2 = Float.parseFloat( rvar ) ;
               return f1<f2 ;
            } catch ( NumberFormatException nfe ) { // to the string comparsion
               return lvar.compareTo( rvar ) < 0 ;
            } 
        }

        // Equality is always textual: "1.0 == 1" is false.
        if( (index=expression.indexOf( "==" )) >= 0 ) {
            lvar = expression.substring( 0, index ).trim() ;
            rvar = expression.substring( index+2 ).trim() ;
            return lvar.equals( rvar ) ;
        }        

        if( (index=expression.indexOf( "=" )) >= 0 ) {
            lvar = expression.substring( 0, index ).trim() ;
            rvar = expression.substring( index+1 ).trim() ;
            return lvar.equals( rvar ) ;
        }
        // No operator found means false.
        return false ;
      } 
   }
 

   /**
    * In the expression, there are bind variables in it. This hosts
    * the expression with its bind variables.
    */

   private class BindParameter  {    
     /**
      * The name is everything between "${" and the first "}" after it, untrimmed.
      */
     public static final String  BIND_DATA_PREFIX = "${" ;
     public static final String  BIND_DATA_SUFFIX = "}" ;
    
     /**
      * These arrays belong to this class and are parallel by index: true marks a variable name,
      * false literal text.
      */
     protected     boolean[]  m_isBindVar ;
     protected     String[]   m_parsedStrings ;
       
     public BindParameter( String template ) { 
      if( template != null ) 
         parseString( template ) ;
     } 


     /**
      * This method is to return the value used to replace the bind variable.
      * This is to the parameter-value mapping for the bind variables.
      * return String, which is the value of the bind variable.
      */
     public Object getValue( HashMap mapping ) {
        return getString( mapping ) ;
     }

     // This method is to return the final string value after substituting the
     // bind variables in the IfElseLogic object with the given values.
     private String getString( HashMap mapping ) {
        if( m_parsedStrings != null ) {
           StringBuffer sb = new StringBuffer() ;
           for( int i = 0; i< m_parsedStrings.length; i++ ) {
              if( m_isBindVar[i] ) {
                 String varName = m_parsedStrings[i]  ;
                 // An unbound or null variable renders as "*". With no a, "${a}=1" becomes "*=1"
                 // and evaluates false.
                 Object varValue = mapping.get( varName ) ;
                 if( varValue != null )
                    sb.append(varValue.toString()) ;
                 else
                    sb.append( '*') ;
              } else {          
                 sb.append( m_parsedStrings[i] ) ;
              }
           }
           return sb.toString() ;
        }
        return "" ;
     }
     
      private void parseString( String s ) {
         int index1 = 0, index2 = 0, fromIndex = 0 ;
         Vector isBindVarList = new Vector() ;
         Vector list = new Vector() ;

         while( (index1=s.indexOf(BIND_DATA_PREFIX, fromIndex) ) != -1) {
            index2 = s.indexOf(BIND_DATA_SUFFIX, index1) ;
            if( index2 > index1 ) {
               String name = s.substring(index1+BIND_DATA_PREFIX.length(), index2) ;
               isBindVarList.add(new Boolean(false)) ;
               list.add( s.substring(fromIndex, index1) ) ;
               isBindVarList.add(new Boolean(true)) ;
               list.add( name ) ;
               // Registers the name in the enclosing IfElseLogic's m_mappings for
               // getParameterList; repeated names collapse to one key.
               m_mappings.put( name, null );                  
            } else {
               // unterminated bind variable, keep the rest as plain text
               break ;
            }
          fromIndex = index2+BIND_DATA_SUFFIX.length() ;
         }
         isBindVarList.add(new Boolean(false)) ;
         list.add( s.substring(fromIndex) ) ;

         m_isBindVar = new boolean[isBindVarList.size()] ;
         for( int i = 0; i < m_isBindVar.length; i++)
            m_isBindVar[i] = ((Boolean)isBindVarList.get(i)).booleanValue() ;
         m_parsedStrings = (String[]) list.toArray( new String[0] );      
      }

   }

}

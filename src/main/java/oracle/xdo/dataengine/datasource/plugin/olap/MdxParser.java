/*
 * Finds ${name} bind tokens in an MDX query and replaces them with values. parseQuery records each
 * distinct name once as an MdxParameter, kept both in an ordered list and in a table keyed by
 * name. Both hold the same objects, so a value set through the table is seen through the list. The
 * instance substituteBindValues rebuilds a query from these stored values, while the static
 * variant replaces tokens from any list it is given.
 */
package oracle.xdo.dataengine.datasource.plugin.olap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.dataengine.Format;

/**
 * MDX parser class. 
 */
public class MdxParser
{
  public static final String BIND_DATA_PREFIX = "${";
  public static final String BIND_DATA_SUFFIX = "}";
  protected List<MdxParameter> m_parameters = new ArrayList<MdxParameter>();
  protected String m_query = null;
  protected Hashtable m_param = new Hashtable();

  public MdxParser()
  {
  }

  public MdxParser(String s)
  {
    m_query = s;
  }

  /**
   * Parse query and extract list of parameters to the list.
   */
  public void parseQuery()
   {
   /* parameters (bind) token should be "${yourbindvariable}*/

    int i, j=0;

    // j marks where the previous token ended, so each search resumes after it; for example, "a
    // ${X} b ${X}" records X once, with source "${X}".
    while((i=m_query.indexOf(BIND_DATA_PREFIX, j))!=-1)
    {
      // The closing brace is searched for from the token's start, so the first } after ${ ends the
      // name.
      j = m_query.indexOf(BIND_DATA_SUFFIX, i);

      // an unterminated bind token ends the scan
      if(j<0)
        break;

      if(j>i){
        String paramName = m_query.substring(i+BIND_DATA_PREFIX.length(),j);
        MdxParameter mp = new MdxParameter();
        mp.name = paramName;
        mp.source = m_query.substring(i,j+BIND_DATA_SUFFIX.length());

        //check first if this parameter is existed in Hashtable m_param
        if(!m_param.containsKey(mp.name)){
            // Only the first occurrence is kept, so repeated tokens share one parameter and one
            // value.
            m_param.put(mp.name,mp);
            m_parameters.add(mp);
        }
      }
      j=j+BIND_DATA_SUFFIX.length();
    }
  }

  /**
   * Return list of parameters. (in ArrayList)
   */
  public List getBindParameters() {
    return m_parameters;
  }

  /**
   * Return list of parameter names. (in String array)
   */
  public String[] getParameterNames(){
    int i=0;
    String[] params = new String[m_parameters.size()];

    if(m_parameters != null && m_parameters.size()>0 ){

        for(Iterator it = m_parameters.iterator();it.hasNext();){

            MdxParameter mparam = (MdxParameter)it.next();
                // Names come out in the order they first appear in the query.
                params[i] = mparam.name;
            i++;

        }
    }

    return params;
  }

  /**
   * Return parameter map containing pairs of parameter names and their source tokens.
   */
  public HashMap<String,String> getParameters(){
      int i=0;
      HashMap<String,String> params = new HashMap<String,String>(m_parameters.size());

      if(m_parameters != null && m_parameters.size()>0 ){

          for(Iterator<MdxParameter> it = m_parameters.iterator();it.hasNext();){
              MdxParameter mparam = it.next();
              // Maps each name to its full token text, such as X to "${X}".
              params.put(mparam.name,mparam.source);
          }
      }

      return params;
  }


  /**
   * Return query after substituting values for the ${} syntax.
   */
  public static String substituteBindValues(String query, List<MdxParameter>bindValues)
  {

      String q = query;
      if(bindValues != null && bindValues.size()>0 ){

          for(Iterator it = bindValues.iterator();it.hasNext();){

              MdxParameter mparam = (MdxParameter)it.next();

              // String.replace swaps every occurrence of the token; a parameter with no value
              // simply removes it.
              if(mparam.value == null )
                  q = q.replace( mparam.source, "");
              else
                  q = q.replace( mparam.source, mparam.value);
          }
      }

      return q;

  }

  /**
   * Return query after substituting bind values for the ${} syntax.
   */
  public String substituteBindValues(String query)
  {
      int i, j=0;
      int a=0;
      StringBuffer q = new StringBuffer();

      // a is the index just past the last token handled, and the text between tokens is copied
      // unchanged.
      while((i=query.indexOf(BIND_DATA_PREFIX, a))!=-1)
      {
        // append data from end of previous bind's end
        // to start of this pattern
        q.append(query.substring(a, i));
        j = query.indexOf(BIND_DATA_SUFFIX, i);

        // keep an unterminated bind token as plain text
        if(j<0)
        {
          // An unterminated ${ is kept as text: a stays at it, and the remainder, ${ included, is
          // appended below.
          a = i;
          break;
        }

        if(j>i){
          String paramName = query.substring(i+BIND_DATA_PREFIX.length(),j);
          // Every name found here must have been recorded by parseQuery, which holds when this is
          // the query that was parsed.
          MdxParameter mp = (MdxParameter)m_param.get(paramName);

              //append value to query
              if(mp.getValue() == null)
              {
                q.append("");
              }
            else
              {
                // Example: "a ${X} b" with X holding "5" gives "a 5 b"; with no value it gives "a
                // b".
                q.append(mp.getValue());
              }
        }
        a = j + BIND_DATA_SUFFIX.length();// keep a to figure out text between patterns
      }
      q.append(query.substring(a, query.length()));// append remaining text

      return q.toString();
  }
  
  public static String getFormatedString( String formatMask, String value)
  {
    // Applies the format mask through the data engine's Format helper.
    return Format.applyFormatMask(formatMask,value);
  }




}

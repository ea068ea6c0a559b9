/*
 * Stores a flex definition as a table of string parameters with uppercase keys, and renders it as
 * XML `<lexical .../>` elements of the kff select, where, order_by and segments_metadata types.
 * Each renderer takes its lexical name from one parameter and fills its attributes from keys such
 * as APPL_SHORT_NAME, CODE, NUM and DISPLAY, using fixed defaults when a key is absent. Each value
 * passes through getParameter, which adds a ":" prefix when the value names a component in
 * _compList. getFlexIdLexicalCallALL drives the per-output renderers and uses a table owned by the
 * caller so that each lexical name is emitted only once. Parameters must be stored through the
 * constructor or putValue before any render call.
 */
package oracle.xdo.rdfparser;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;

public class FlexDefinition
{
  /**
   * Parameter table that every getter and renderer reads. Keys are uppercased by the constructor
   * and putValue, and values are Strings.
   */
  public Hashtable parameters = new Hashtable();

  /**
   * Source component, used only by setSource and getSource; no renderer reads it.
   */
  DataComponent dc = null;
  public String statement = "";

  /**
   * Components that getDataComponent searches to turn parameter values into ":name" bind
   * references. getParameter iterates this list, so it must be set; the no-argument constructor
   * leaves it null.
   */
  public DataComponent _compList = null;

  public FlexDefinition()
  {
    parameters = new Hashtable();
  }

  /**
   * NAME and TYPE are trimmed and uppercased, so " gl# " is stored as "GL#".
   */
  public FlexDefinition(String flexname, String type, DataComponent compList)
  {
    parameters = new Hashtable();
    parameters.put("NAME", flexname.trim().toUpperCase());
    parameters.put("TYPE", type.trim().toUpperCase());

    this._compList = compList;
  }

  public void setSource(DataComponent source)
  {
    this.dc = source;
  }

  public DataComponent getSource()
  {
    return this.dc;
  }

  /**
   * Falls back to an empty string when no NAME is stored, as after the no-argument constructor.
   */
  public String getName()
  {
    Object name = parameters.get("NAME");
    if (name != null)
      return (String)name;
    else
      return "";
  }

  /**
   * Unlike getName, this has no fallback: with no TYPE stored, get returns null and toString
   * throws NullPointerException.
   */
  public String getType()
  {
    return parameters.get("TYPE").toString();
  }

  /**
   * The key is uppercased here but not trimmed, while putValue trims it. After putValue(" code ",
   * "X"), getValue("code") gives "X" but getValue(" code") gives null.
   */
  public String getValue(String name)
  {
    if (parameters.containsKey(name.toUpperCase()))
    {
      return (String)parameters.get(name.toUpperCase());
    }

    return null;
  }

  /**
   * Trims and uppercases the key and trims the value; storing the same name again replaces the
   * earlier value.
   */
  public void putValue(String name, String value)
  {
    parameters.put(name.trim().toUpperCase(), value.trim());
  }

  /**
   * Reverse lookup: returns a key whose value equals the argument ignoring case, or null.
   * Hashtable enumeration order is unspecified, so when several keys hold the same value, which
   * key comes back is not fixed.
   */
  public String getParameterName(String value)
  {
    String code = null;
    for (Enumeration en = this.parameters.keys(); en.hasMoreElements(); )
    {
      code = (String)en.nextElement();
      if (((String)parameters.get(code)).equalsIgnoreCase(value))
      {
        return code;
      }
    }

    return null;
  }

  /**
   * Counts non-overlapping, case-insensitive occurrences of the trimmed name, restarting each
   * search just past the previous match. For example, "p1" in "x :P1 y :p1" gives 2, and "AA" in
   * "AAA" gives 1.
   */
  private int getVariableInstanceCount(String text, String name)
  {
    String strCaps = text.toUpperCase();
    int start_index = 0;
    int end_index = 0;
    int count = 0;
    String variable = name.trim().toUpperCase();

    do
    {
      start_index = strCaps.indexOf(variable, end_index);
      if (start_index < 0)
      {
        return count;
      }
      else
      {
        count++;
        end_index = start_index + variable.length();
      }
    }
    while (start_index >= 0);

    return count;
  }

  /**
   * Renders a segments_metadata lexical named by the value stored under output, with the type
   * written as an output_type attribute and no trailing newline. Returns null when that key is
   * absent.
   */
  public String getMetaDataStructure(String output)
  {
    String outParameter = null;
    if (parameters.containsKey(output))
    {
      outParameter = (String)parameters.get(output);
    }
    else
    {
      return null;
    }

    StringBuffer pls = new StringBuffer();
    pls.append("<lexical type =\"oracle.apps.fnd.flex.kff.segments_metadata\" ");
    pls.append(" name =\"" + outParameter + "\" ");

    String appShortName = "";
    if (parameters.containsKey("APPL_SHORT_NAME"))
    {
      appShortName = getParameter("APPL_SHORT_NAME");
    }

    String flexCode = "";
    if (parameters.containsKey("CODE"))
    {
      flexCode = getParameter("CODE");
    }

    String flexNum = "";
    if (parameters.containsKey("NUM"))
    {
      flexNum = getParameter("NUM");
    }

    // DISPLAY defaults to "ALL" and SHOWDEPSEG to "Y"; the other attributes default to empty.
    String segment = "ALL";
    if (parameters.containsKey("DISPLAY"))
    {
      segment = getParameter("DISPLAY");
    }

    String showSegment = "Y";
    if (parameters.containsKey("SHOWDEPSEG"))
    {
        showSegment = getParameter("SHOWDEPSEG");
    }

    pls.append("application_short_name=\"" + appShortName + "\" ");
    pls.append("id_flex_code=\"" + flexCode + "\" ");
    pls.append("id_flex_num=\"" + flexNum + "\" ");
    pls.append("segments=\"" + segment + "\" ");
    pls.append("show_parent_segments=\"" + showSegment + "\" ");

    // The output type is checked only after the name lookup. So output "VALUE" with a VALUE key
    // stored gives "", and without that key it gives null.
    if (output.equalsIgnoreCase("APROMPT"))
    {
      pls.append("output_type=\"ABOVE_PROMPT\" ");
    }
    else if (output.equalsIgnoreCase("LPROMPT"))
    {
      pls.append("output_type=\"LEFT_PROMPT\" ");
    }
    else
    {
      return "";
    }

    pls.append("/>");
    return pls.toString();
  }

  /**
   * Renders a kff.select lexical for one of five output types, named by the value stored under
   * that type. It gives null when the key is absent and "" for any other type, and it ends without
   * a newline, which the caller adds.
   */
  public String getFlexIdLexStructure(String output)
  {
    String outParameter = null;
    if (parameters.containsKey(output))
    {
      outParameter = (String)parameters.get(output);
    }
    else
    {
      return null;
    }

    StringBuffer pls = new StringBuffer();
    pls.append("<lexical type =\"oracle.apps.fnd.flex.kff.select\" ");
    pls.append(" name =\"" + outParameter + "\" ");

    String appShortName = "";
    if (parameters.containsKey("APPL_SHORT_NAME"))
    {
      appShortName = getParameter("APPL_SHORT_NAME");
    }

    String flexCode = "";
    if (parameters.containsKey("CODE"))
    {
      flexCode = getParameter("CODE");
    }

    String flexNum = "";
    if (parameters.containsKey("NUM"))
    {
      flexNum = getParameter("NUM");
    }

    // MULTINUM defaults to "N". A value starting with Y or N in either case collapses to that
    // letter, so "yes" becomes "Y"; other values, such as a bind reference ":P_MULTI", pass
    // through unchanged.
    String m_id_flex_num = "N";
    if (parameters.containsKey("MULTINUM"))
    {
      m_id_flex_num = getParameter("MULTINUM");

      if (m_id_flex_num.toUpperCase().startsWith("Y"))
      {
        m_id_flex_num = "Y";
      }
      else if (m_id_flex_num.toUpperCase().startsWith("N"))
      {
        m_id_flex_num = "N";
      }
    }

    String tablealias = "";
    if (parameters.containsKey("TABLEALIAS"))
    {
      tablealias = getParameter("TABLEALIAS");
    }

    String segment = "ALL";
    if (parameters.containsKey("DISPLAY"))
    {
      segment = getParameter("DISPLAY");
    }

    String showSegment = "Y";
    if (parameters.containsKey("SHOWDEPSEG"))
    {
        showSegment = getParameter("SHOWDEPSEG");
    }

    pls.append("application_short_name=\"" + appShortName + "\" ");
    pls.append("id_flex_code=\"" + flexCode + "\" ");
    pls.append("id_flex_num=\"" + flexNum + "\" ");
    pls.append("multiple_id_flex_num=\"" + m_id_flex_num + "\" ");
    pls.append("code_combination_table_alias=\"" + tablealias + "\" ");
    pls.append("segments=\"" + segment + "\" ");
    pls.append("show_parent_segments=\"" + showSegment + "\" ");

    // The containsKey lookup above is exact and keys are stored uppercase, so only uppercase
    // output names reach this chain.
    if (output.equalsIgnoreCase("VALUE"))
    {
      pls.append("output_type=\"VALUE\" ");
    }
    else if (output.equalsIgnoreCase("PADDED_VALUE"))
    {
      pls.append("output_type=\"PADDED_VALUE\" ");
    }
    else if (output.equalsIgnoreCase("DESCRIPTION"))
    {
      pls.append("output_type=\"DESCRIPTION\" ");
    }
    else if (output.equalsIgnoreCase("FULL_DESCRIPTION"))
    {
      pls.append("output_type=\"FULL_DESCRIPTION\" ");
    }
    else if (output.equalsIgnoreCase("SECURITY"))
    {
      pls.append("output_type=\"SECURITY\" ");
    }
    else
    {
      return "";
    }
    
    pls.append("/>");
    return pls.toString();
  }

  /**
   * Emits each lexical for which this definition stores an output name, in the order VALUE,
   * PADDED_VALUE, DESCRIPTION, FULL_DESCRIPTION, SECURITY, APROMPT, LPROMPT, one per line. The
   * list records names already emitted across calls: names found in it are skipped and new ones
   * are added. For example, if VALUE and DESCRIPTION both name "P_ACCT", only the VALUE lexical
   * appears.
   */
  public String getFlexIdLexicalCallALL(Hashtable list)
  {
    StringBuffer pls = new StringBuffer();

    String output = null;

    if (parameters.containsKey("VALUE"))
    {
      output = (String)parameters.get("VALUE");
      if (!list.containsKey(output))
      {
        list.put(output, "");
        pls.append(getFlexIdLexStructure("VALUE") + "\n");
      }
    }

    if (parameters.containsKey("PADDED_VALUE"))
    {
      output = (String)parameters.get("PADDED_VALUE");
      if (!list.containsKey(output))
      {
        list.put(output, "");
        pls.append(getFlexIdLexStructure("PADDED_VALUE") + "\n");
      }
    }

    if (parameters.containsKey("DESCRIPTION"))
    {
      output = (String)parameters.get("DESCRIPTION");
      if (!list.containsKey(output))
      {
        list.put(output, "");
        pls.append(getFlexIdLexStructure("DESCRIPTION") + "\n");
      }
    }

    if (parameters.containsKey("FULL_DESCRIPTION"))
    {
      output = (String)parameters.get("FULL_DESCRIPTION");
      if (!list.containsKey(output))
      {
        list.put(output, "");
        pls.append(getFlexIdLexStructure("FULL_DESCRIPTION") + "\n");
      }
    }

    if (parameters.containsKey("SECURITY"))
    {
      output = (String)parameters.get("SECURITY");
      if (!list.containsKey(output))
      {
        list.put(output, "");
        pls.append(getFlexIdLexStructure("SECURITY") + "\n");
      }
    }

    if (parameters.containsKey("APROMPT"))
    {
      output = (String)parameters.get("APROMPT");
      if (!list.containsKey(output))
      {
        list.put(output, "");
        // The prompt renderers already end in "\n", so these entries are followed by an empty
        // line.
        pls.append(getFlexSQLMetaDataAprompt() + "\n");
      }
    }

    if (parameters.containsKey("LPROMPT"))
    {
      output = (String)parameters.get("LPROMPT");
      if (!list.containsKey(output))
      {
        list.put(output, "");
        pls.append(getFlexSQLMetaDataLprompt() + "\n");
      }
    }

    return pls.toString();
  }

  /**
   * Renders a kff.where lexical named by OUTPUT, or returns null when OUTPUT is absent. The
   * operator and operands default to empty, DISPLAY defaults to "ALL", and the element ends with a
   * newline.
   */
  public String getFlexSQLWhereLexStructure()
  {
    String outParameter = null;

    if (parameters.containsKey("OUTPUT"))
    {
      outParameter = (String)parameters.get("OUTPUT");
    }
    else
    {
      return null;
    }

    StringBuffer pls = new StringBuffer();
    pls.append("<lexical type =\"oracle.apps.fnd.flex.kff.where\"");
    pls.append(" name =\"" + outParameter + "\" ");

    String appShortName = "";
    if (parameters.containsKey("APPL_SHORT_NAME"))
    {
      appShortName = getParameter("APPL_SHORT_NAME");
    }

    String flexCode = "";
    if (parameters.containsKey("CODE"))
    {
      flexCode = getParameter("CODE");
    }

    String flexNum = "";
    if (parameters.containsKey("NUM"))
    {
      flexNum = getParameter("NUM");
    }

    String tablealias = "";
    if (parameters.containsKey("TABLEALIAS"))
    {
      tablealias = getParameter("TABLEALIAS");
    }

    String segment = "ALL";
    if (parameters.containsKey("DISPLAY"))
    {
      segment = getParameter("DISPLAY");
    }

    String operator = "";
    if (parameters.containsKey("OPERATOR"))
    {
      // The operator is XML-escaped, so "<=" is written as "&lt;=".
      operator = escapeText(getParameter("OPERATOR"));
    }

    // Operands go through getParameter, so "P_FROM" becomes ":P_FROM" when a component has that
    // name.
    String OPERAND1 = "";
    if (parameters.containsKey("OPERAND1"))
    {
      OPERAND1 = getParameter("OPERAND1");
    }

    String OPERAND2 = "";
    if (parameters.containsKey("OPERAND2"))
    {
      OPERAND2 = getParameter("OPERAND2");
    }

    pls.append("application_short_name=\"" + appShortName + "\" ");
    pls.append("id_flex_code=\"" + flexCode + "\" ");
    pls.append("id_flex_num=\"" + flexNum + "\" ");
    pls.append("code_combination_table_alias=\"" + tablealias + "\" ");
    pls.append("segments=\"" + segment + "\" ");
    pls.append("operator=\"" + operator + "\" ");
    pls.append("operand1=\"" + OPERAND1 + "\" ");
    pls.append("operand2=\"" + OPERAND2 + "\" ");
    pls.append("/>\n");

    return pls.toString();
  }

  /**
   * Renders a kff.order_by lexical named by OUTPUT, or returns null when OUTPUT is absent. Unlike
   * getFlexIdLexStructure, MULTINUM is written as resolved, without collapsing it to Y or N.
   */
  public String getFlexSQLOrderByLexStructure()
  {
    String outParameter = null;
    if (parameters.containsKey("OUTPUT"))
    {
      outParameter = (String)parameters.get("OUTPUT");
    }
    else
    {
      return null;
    }

    StringBuffer pls = new StringBuffer();
    pls.append("<lexical type =\"oracle.apps.fnd.flex.kff.order_by\"");
    pls.append(" name =\"" + outParameter + "\" ");

    String appShortName = "";
    if (parameters.containsKey("APPL_SHORT_NAME"))
    {
      appShortName = getParameter("APPL_SHORT_NAME");
    }

    String flexCode = "";
    if (parameters.containsKey("CODE"))
    {
      flexCode = getParameter("CODE");
    }

    String flexNum = "";
    if (parameters.containsKey("NUM"))
    {
      flexNum = getParameter("NUM");
    }

    String m_id_flex_num = "N";
    if (parameters.containsKey("MULTINUM"))
    {
      m_id_flex_num = getParameter("MULTINUM");
    }

    String tablealias = "";
    if (parameters.containsKey("TABLEALIAS"))
    {
      tablealias = getParameter("TABLEALIAS");
    }

    String segment = "ALL";
    if (parameters.containsKey("DISPLAY"))
    {
      segment = getParameter("DISPLAY");
    }

    String showSegment = "Y";
    if (parameters.containsKey("SHOWDEPSEG"))
    {
        showSegment = getParameter("SHOWDEPSEG");
    }

    pls.append("application_short_name=\"" + appShortName + "\" ");
    pls.append("id_flex_code=\"" + flexCode + "\" ");
    pls.append("id_flex_num=\"" + flexNum + "\" ");
    pls.append("multiple_id_flex_num=\"" + m_id_flex_num + "\" ");
    pls.append("code_combination_table_alias=\"" + tablealias + "\" ");
    pls.append("segments=\"" + segment + "\" ");
    pls.append("show_parent_segments=\"" + showSegment + "\" ");

    pls.append("/>\n");

    return pls.toString();
  }

  /**
   * Renders the ABOVE_PROMPT metadata lexical named by APROMPT, or returns null when APROMPT is
   * unset. NUM defaults to an empty string and DISPLAY to ALL.
   */
  public String getFlexSQLMetaDataAprompt()
  {
    String outParameter = null;
    if (parameters.containsKey("APROMPT"))
    {
      outParameter = (String)parameters.get("APROMPT");
    }
    else
    {
      return null;
    }

    StringBuffer pls = new StringBuffer();
    pls.append("<lexical type =\"oracle.apps.fnd.flex.kff.segments_metadata\"");
    pls.append(" name =\"" + outParameter + "\" ");

    String appShortName = "";
    if (parameters.containsKey("APPL_SHORT_NAME"))
    {
      appShortName = getParameter("APPL_SHORT_NAME");
    }

    String flexCode = "";
    if (parameters.containsKey("CODE"))
    {
      flexCode = getParameter("CODE");
    }

    String flexNum = "";
    if (parameters.containsKey("NUM"))
    {
      flexNum = getParameter("NUM");
    }

    String segment = "ALL";
    if (parameters.containsKey("DISPLAY"))
    {
      segment = getParameter("DISPLAY");
    }

    String showSegment = "Y";
    if (parameters.containsKey("SHOWDEPSEG"))
    {
        showSegment = getParameter("SHOWDEPSEG");
    }

    String column_name = null;
    if (parameters.containsKey("APPL_COL_NAME"))
    {
      column_name = getParameter("APPL_COL_NAME");
    }

    pls.append("application_short_name=\"" + appShortName + "\" ");
    pls.append("id_flex_code=\"" + flexCode + "\" ");
    pls.append("id_flex_num=\"" + flexNum + "\" ");
    pls.append("segments=\"" + segment + "\" ");
    
    if ((showSegment == null))
        showSegment = "Y";
        
    pls.append("show_parent_segments=\"" + showSegment + "\" ");
    pls.append("metadata_type=\"ABOVE_PROMPT\" ");

    pls.append("/>\n");

    return pls.toString();
  }

  /**
   * Works like getFlexSQLMetaDataAprompt but is named by LPROMPT and writes metadata_type
   * LEFT_PROMPT. Returns null when LPROMPT is unset.
   */
  public String getFlexSQLMetaDataLprompt()
  {
    String outParameter = null;

    if (parameters.containsKey("LPROMPT"))
    {
      outParameter = (String)parameters.get("LPROMPT");
    }
    else
    {
      return null;
    }

    StringBuffer pls = new StringBuffer();
    pls.append("<lexical type =\"oracle.apps.fnd.flex.kff.segments_metadata\"");
    pls.append(" name =\"" + outParameter + "\" ");

    String appShortName = "";
    if (parameters.containsKey("APPL_SHORT_NAME"))
    {
      appShortName = getParameter("APPL_SHORT_NAME");
    }

    String flexCode = "";
    if (parameters.containsKey("CODE"))
    {
      flexCode = getParameter("CODE");
    }

    String flexNum = "";
    if (parameters.containsKey("NUM"))
    {
      flexNum = getParameter("NUM");
    }

    String segment = "ALL";
    if (parameters.containsKey("DISPLAY"))
    {
      segment = getParameter("DISPLAY");
    }

    String showSegment = "Y";
    if (parameters.containsKey("SHOWDEPSEG"))
    {
        showSegment = getParameter("SHOWDEPSEG");
    }

    pls.append("application_short_name=\"" + appShortName + "\" ");
    pls.append("id_flex_code=\"" + flexCode + "\" ");
    pls.append("id_flex_num=\"" + flexNum + "\" ");
    pls.append("segments=\"" + segment + "\" ");
    
    if (showSegment == null)
        showSegment = "Y";
        
    pls.append("show_parent_segments=\"" + showSegment + "\" ");
    pls.append("metadata_type=\"LEFT_PROMPT\" ");

    pls.append("/>\n");

    return pls.toString();
  }

  /**
   * Returns the first component whose trimmed name equals the argument ignoring case, or null. The
   * argument is uppercased but not trimmed, so "p_code " matches no component.
   */
  private DataComponent getDataComponent(String component)
  {
    Iterator it = this._compList.iterator();

    while (it.hasNext())
    {
      DataComponent comp = (DataComponent)it.next();
      String compName = comp.getName().toUpperCase().trim();

      if (compName.equals(component.toUpperCase()))
      {
        return comp;
      }
    }

    return null;
  }

  /**
   * Callers check containsKey first, so the value exists. A value equal to YES ignoring case is
   * returned unchanged even if a component has that name. The component lookup runs before that
   * check, though, so _compList must be set even for YES. Example: "P_NUM" with a component named
   * "p_num" gives ":P_NUM"; with no such component it gives "P_NUM".
   */
  private String getParameter(String name)
  {
    String value = (String)parameters.get(name);
    DataComponent dc = getDataComponent(value);

    if (value.equalsIgnoreCase("YES"))
      return value;

    // values naming a data component become bind references
    if (dc != null)
    {
      return ":" + value;
    }
    else
    {
      return value;
    }
  }

  /**
   * Returns "" for null, and the same string when it holds none of < > & " '. Otherwise it returns
   * the escaped copy from escapeText2, so "a<b" becomes "a&lt;b".
   */
  public static String escapeText(String s)
  {
    if (s == null)
    {
      return "";
    }
    else if (s.indexOf("<") != -1 || s.indexOf(">") != -1 || s.indexOf("&") != -1
        || s.indexOf("\"") != -1 || s.indexOf("'") != -1)
    {
      return escapeText2(s);
    }
    else
    {
      return s;
    }
  }
  
  /**
   * Replaces each of the five XML special characters with its entity reference and keeps all other
   * text, so "x>'y'" becomes "x&gt;&apos;y&apos;".
   */
  private static String escapeText2(String s)
  {
    if (s == null)
      return "";

    StringBuffer sb = new StringBuffer();
    // Delimiters come back as single-character tokens, so the first character identifies them.
    // Other tokens contain no delimiter and are copied as they are, so "a&b" becomes "a&amp;b".
    StringTokenizer st = new StringTokenizer(s, "<>&\"'", true);

    while (st.hasMoreTokens())
    {
      String token = st.nextToken();

      switch (token.charAt(0))
      {
      case '<':
        sb.append("&lt;");

        break;

      case '>':
        sb.append("&gt;");

        break;

      case '&':
        sb.append("&amp;");

        break;

      case '"':
        sb.append("&quot;");

        break;

      case '\'':
        sb.append("&apos;");

        break;

      default:
        sb.append(token);
      }
    }

    return sb.toString();
  }

}

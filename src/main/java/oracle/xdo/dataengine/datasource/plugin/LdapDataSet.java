/*
 * Runs an LDAP subtree search against a directory context supplied through setConnection and
 * returns the matching entries as an LdapRowSet, or as XML written to a stream. Callers set the
 * attribute list, the filter template and the search base through setParameter, and may queue sort
 * keys and bind values. When a search runs, setBindVariables rebuilds the working filter from the
 * template by replacing each "?name" marker with its escaped value. Then execute() builds the
 * search controls and collects each entry's Attributes. The XML variant wraps that result in
 * ROWSET/ROW elements.
 */
package oracle.xdo.dataengine.datasource.plugin;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Control;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.SortControl;
import javax.naming.ldap.SortKey;

import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.servlet.data.DataException;

public class LdapDataSet implements DataSet
{
  /**
   * Parameter index for the comma-separated attribute list; indexes above 1 name bind variables in
   * filter order.
   */
  public static final int s_queryAttributesIndex = -1;
  public static final int s_queryFilterIndex = 0;
  public static final int s_searchBaseIndex = 1;

  private static final String mBoundVariable = "?";
  private static final String mWhiteSpace = " ";
  private static final String mRightParenthesis = ")";
  private static final String mEquals = "=";

  private String m_dataSourceName;
  private String m_queryAttributes;
  private String m_queryFilter;
  /**
   * The filter as supplied, with "?name" markers; m_queryFilter is the working copy rebuilt from
   * it on each execute().
   */
  private String m_origQueryFilter;
  private String m_searchBase;
  /**
   * SortKey objects added by setSortOrder; when not empty they become a critical server-side
   * SortControl.
   */
  ArrayList mSortColumnList = new ArrayList();

  private int[] mSortColumnIntIndexes;
  private String[] mSortColumnNames;
  private int[] mSortType;

  /**
   * Pending [name, value] pairs; setBindVariables pops them all, so bindings are used up by a
   * single execute().
   */
  private Stack m_bindValues = new Stack();
  private BufferedWriter m_outStream;
  private DirContext mContext;


  public LdapDataSet()
  {

    return;
  }

  public void close() throws DataAccessException
  {
  }
  
  private void openStream(OutputStream outputStream)
  {
    try
    {
      m_outStream = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
    }
    catch (Exception ex)
    {
      Logger.log(ex);
    }
  }
  
  private void writeToStream(String toBeWritten)
  {
    try
    {
      m_outStream.write(toBeWritten+"\n");
    }
    catch (Exception ex)
    {
      Logger.log(ex);
    }
  }
  
  /**
   * Streams the search result as UTF-8 XML; each element name is the attribute name in upper case
   * and each value is escaped by DEUtil.escapeText. Write errors are only logged. Any other
   * failure is wrapped in a DataAccessException.
   */
  public void execute(OutputStream outputStream) throws DataAccessException
  {
    try
    {
      openStream(outputStream);
      String[] parsedQueryAttributes = null;
      if ( m_queryAttributes != null )
      {
        parsedQueryAttributes = parseQueryAttributes(m_queryAttributes);
      }

      RowSet rowset = execute();
      String elementStarter;
      String elementCloser;
      writeToStream("<ROWSET>");
      while (rowset.next())
      {
        writeToStream("<ROW>");
        if ( m_queryAttributes == null )
        {
          // Without query attributes, all attributes of the entry are written, as execute() returns them all.
          parsedQueryAttributes = new String[rowset.getColumnCount()];
          for ( int i = 0; i < parsedQueryAttributes.length; i++ )
            parsedQueryAttributes[i] = rowset.getColumnName(i + 1);
        }
        for ( int i = 0; i < parsedQueryAttributes.length; i++ )
        {
          elementStarter = "<"+parsedQueryAttributes[i].toUpperCase()+">";
          elementCloser = "</"+parsedQueryAttributes[i].toUpperCase()+">";

          writeToStream(elementStarter + DEUtil.escapeText(rowset.getString(parsedQueryAttributes[i])) + elementCloser);
        }
        writeToStream("</ROW>");
      }
      writeToStream("</ROWSET>");
      // The writer buffers its output, so this flush is what pushes the XML to the caller's
      // stream; the stream is left open.
      m_outStream.flush();
    }
    catch (Exception ex)
    {
      throw new DataAccessException(ex);
    }
  }

  /**
   * Needs setConnection first, or a DataException naming the data source is raised and wrapped.
   * Errors while reading results are logged, and the entries read so far are still returned.
   */
  public RowSet execute() throws DataAccessException
  {
    Vector result = new Vector();
    RowSet resultRowSet = null;
    setBindVariables();


    if ( m_queryFilter != null )
    {
      // A blank filter becomes null here and is replaced below by "(objectclass=*)", which matches
      // every entry.
      m_queryFilter = m_queryFilter.trim();

      if ("".equals(m_queryFilter))
      {
        m_queryFilter = null;
      }
    }
    String[] parsedQueryAttributes = null;
    if ( m_queryAttributes != null )
    {
      parsedQueryAttributes = parseQueryAttributes(m_queryAttributes);
    }

    DirContext context = null;
    try
    {
      context = mContext;

      if ( context == null )
      {
        throw new DataException("Can not establish LDAP connection("
              + m_dataSourceName + ")");
      }
      
      if ( this.mSortColumnList.size() > 0)
      {
        // Request server-side sorting on the collected sort keys.
        SortKey[] sortKeys = new SortKey[mSortColumnList.size()]; 
        for (int j = 0; j < mSortColumnList.size(); j++)
          sortKeys[j] = (SortKey)mSortColumnList.get(j);

        ((InitialLdapContext)context).setRequestControls(new Control [] { new SortControl(sortKeys, true) });
      } 

      Logger.log("LDAP: Attributes:"+m_queryAttributes, 1);
      Logger.log("LDAP: Original Filter:"+m_origQueryFilter, 1);
      Logger.log("LDAP: Binded Filter:"+m_queryFilter, 1);
      Logger.log("LDAP: Search Base:"+m_searchBase, 1);
      
      SearchControls ctls = new SearchControls();
      
      if ( parsedQueryAttributes != null &&
            parsedQueryAttributes.length > 0 )
      {
        // Without this, the server returns every attribute of each entry.
        ctls.setReturningAttributes(parsedQueryAttributes);
      }      
      ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);

      NamingEnumeration resultEnum = null;
      if ( m_queryFilter == null ||
            "".equals(m_queryFilter) )
      {
        m_queryFilter = "(objectclass=*)";
      }
      if ( m_searchBase == null )
      {
        m_searchBase = "";
      }
      resultEnum = context.search(m_searchBase, m_queryFilter, ctls);

      // store attributes in vector
      try
      {
        while (resultEnum.hasMore())
        {
          SearchResult sr = (SearchResult) resultEnum.next();
          Attributes attributes = sr.getAttributes();
          result.addElement(attributes);
        }
      }
      catch(Exception ex)
      {
        Logger.log(ex, 5);
      }
      resultRowSet = new LdapRowSet(result);
    }
    catch(Exception e)
    {
      Logger.log(e, 5);
      throw new DataAccessException(e);
    }

    return resultRowSet;
  }

  /**
   * Gives every listed column the same sort type; only the index array and the type array are
   * stored.
   */
  public void setDataOrderBy(int[] colIdxs, int type)
  {
    if (colIdxs != null)
    {
        mSortColumnIntIndexes = colIdxs;
        mSortType = new int[mSortColumnIntIndexes.length];
        for (int i = 0; i < mSortColumnIntIndexes.length; i++)
            mSortType[i] = type;
    }
  }

  /**
   * colIdxs is 1-based into m_queryAttributes split on commas, so the attribute list must be set
   * first. sortType 1 becomes true (ascending) and any other value false.
   */
  public void setSortOrder(int colIdxs,int sortType)
  {
    String [] columns = this.m_queryAttributes.split(",");
    String col = columns[colIdxs - 1];
    boolean boolSortType = false;

    if (sortType == 1)
    {
      boolSortType = true;
    }
    SortKey sk =  new SortKey(col, boolSortType, null);
    if (!mSortColumnList.contains(sk))
    {
        mSortColumnList.add(sk);
    }
  }

  public void setDataOrderBy(String[] ColumnNames, int type)
  {
    if (ColumnNames != null)
    {
        mSortColumnNames = ColumnNames;
        mSortType = new int[mSortColumnNames.length];
        for (int i = 0; i < mSortColumnNames.length; i++)
            mSortType[i] = type;
    }
  }

  /**
   * Same as the index variant, but takes the attribute name directly; null is ignored.
   */
  public void setSortOrder(String columnName,int sortType)
  {
    if (columnName != null)
    {
      boolean boolSortType = false;

      if (sortType == 1)
      {
        boolSortType = true;
      }
      SortKey sk =  new SortKey(columnName, boolSortType, null);
      if (!mSortColumnList.contains(sk))
      {
          mSortColumnList.add(sk);
      }
    }
  }


  public void open() throws DataAccessException
  {
    return;
  }

  public void setFetchSize(int fetchSize) throws DataAccessException
  {
    return;
  }

  /**
   * Higher indexes need the filter (index 0) to be set first, because the bind name is read from
   * it. Example: with filter "(&(uid=?id)(cn=?name))" and paramIndex 2, the second '?' leaves
   * "name))". The nearest of space, ')' and '=' is at 4, so the name is "name".
   */
  public void setParameter(int paramIndex, Object value) throws DataAccessException
  {
    if (s_queryAttributesIndex == paramIndex)
    {
      m_queryAttributes = (String) value;
    }
    else if (s_queryFilterIndex == paramIndex)
    {
      m_origQueryFilter = (String) value;
    }
    else if (s_searchBaseIndex == paramIndex)
    {
      m_searchBase = (String) value;
    }
    else
    {
      // Find the name of the n-th bind variable in the original filter
      int bindValIndex = 0;
      int bindValCounter = 0;
      int tempIndex = 0;
      String parameterName = "";
      String tempFilter = m_origQueryFilter;
      while (tempIndex > -1 && paramIndex >= bindValCounter)
      {
        tempIndex = tempFilter.indexOf(mBoundVariable);
        if (tempIndex > -1 && tempFilter.length() > (tempIndex + 1))
        {
          tempFilter = tempFilter.substring(tempIndex + 1,tempFilter.length());
          bindValCounter++;

          if (bindValCounter == paramIndex)
          {
            int whiteSpaceIndex = tempFilter.indexOf(mWhiteSpace);
            int RightParenthesisIndex = tempFilter.indexOf(mRightParenthesis);
            int equalsIndex = tempFilter.indexOf(mEquals);
            int[] candidates = {whiteSpaceIndex, RightParenthesisIndex, equalsIndex};
            // Sorting puts any -1 (not found) values first, so the loop below picks the nearest
            // delimiter that actually occurs.
            Arrays.sort(candidates);
            for (int i = 0; i < candidates.length; i++)
            {
              if (candidates[i] > -1)
              {
                bindValIndex = candidates[i];
                break;
              }
            }
            parameterName = tempFilter.substring(0, bindValIndex);
            break;
          }
        }
      }
      Object[] bindValues = new Object[]{parameterName, (String)value};
      m_bindValues.push(bindValues);
    }
    return;
  }

  /**
   * The three reserved names set the search inputs; any other name is queued directly as a bind
   * variable name.
   */
  public void setParameter(String paramName, Object value) throws DataAccessException
  {
    if (paramName.equals("queryAttributes"))
    {
      m_queryAttributes = (String) value;
    }
    else if (paramName.equals("queryFilter"))
    {
      m_origQueryFilter = (String) value;
    }
    else if (paramName.equals("searchBase"))
    {
      m_searchBase = (String) value;
    }
    else
    {
      Object[] bindValues = new Object[]{paramName, (String)value};
      m_bindValues.push(bindValues);
    }
    return;
  }

  /**
   * Splits on commas and trims each part. Example: "cn, mail ,uid" gives ["cn","mail","uid"].
   * Input without a comma is returned untrimmed as a single element.
   */
  private String[] parseQueryAttributes(String queryAttributes)
  {
    String[] result;
    String tempresult[] = new String[1];
    tempresult[0] = queryAttributes;
    int i = 0;
    int comma = queryAttributes.indexOf(",");

    if ( comma < 0 )
    {
      return tempresult;
    }
    List parsedAttributes = new ArrayList();
    // The loop continues while text remains, so the part after the last comma is added by the else
    // branch, which then empties the string.
    while ( comma > -1 || queryAttributes.length() > 0 )
    {

      if ( comma > -1 )
      {
        parsedAttributes.add(queryAttributes.substring(0, comma).trim());
        queryAttributes = queryAttributes.substring(comma+1).trim();
        comma = queryAttributes.indexOf(",");
        i++;
      }
      else
      {
        parsedAttributes.add(queryAttributes.trim());
        queryAttributes = "";
        i++;
      }
    }

    result = new String[parsedAttributes.size()];
    for (i = 0; i < parsedAttributes.size(); i++)
    {
      result[i] = (String) parsedAttributes.get(i);
    }

    return result;
  }

  // Escapes characters that would change the filter structure; '*' is kept for wildcard searches.
  private static String escapeFilterValue(String value)
  {
    StringBuffer escaped = new StringBuffer();
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      switch (c)
      {
        case '\\': escaped.append("\\5c"); break;
        case '(':  escaped.append("\\28"); break;
        case ')':  escaped.append("\\29"); break;
        case '\0': escaped.append("\\00"); break;
        default:   escaped.append(c);
      }
    }
    return escaped.toString();
  }

  /**
   * Restores the filter template first, so replacements from an earlier run do not carry over.
   * Each pair replaces only the first standalone "?name".
   */
  private void setBindVariables()
  {
    m_queryFilter = m_origQueryFilter;
    while (!m_bindValues.empty())
    {
      Object[] bindVariables = (Object[])m_bindValues.pop();
      String name = bindVariables[0].toString();
      String value = escapeFilterValue(bindVariables[1].toString());

      int currentIndexStart = 0;
      int currentIndexEnd;
      String temporaryFilter;
      while (currentIndexStart > -1)
      {
        temporaryFilter = null;
        currentIndexStart = m_queryFilter.indexOf(mBoundVariable + name, currentIndexStart);
        currentIndexEnd = currentIndexStart + name.length();

        // A match counts only if "?name" is followed by the end of the filter, ')', a space or
        // '='. This keeps "?id" from matching inside "?idx". Example: in "(uid=?id)" with name
        // "id", the start is 5, the end is 7, and the character at 8 is ')', so the result is
        // "(uid=" + value + ")".
        if (currentIndexStart > -1 && (currentIndexEnd+1 == m_queryFilter.length() ||
              m_queryFilter.substring(currentIndexEnd+1, currentIndexEnd+2).equals(mRightParenthesis) ||
              m_queryFilter.substring(currentIndexEnd+1, currentIndexEnd+2).equals(mWhiteSpace) ||
              m_queryFilter.substring(currentIndexEnd+1, currentIndexEnd+2).equals(mEquals)))
        {
          temporaryFilter = m_queryFilter.substring(0, currentIndexStart) +
                          value + m_queryFilter.substring(currentIndexEnd+1);
          m_queryFilter = temporaryFilter;

          break;
        }
        if (currentIndexStart > -1)
        {
          // On a rejected match, the search resumes one character further on, to find the next
          // occurrence.
          currentIndexStart++;
        }

      }
     }
  }

  private Vector sortResult(Vector searchResult)
  {
    Vector sortedResult = null;

    return sortedResult;
  }

  /**
   * The object must be a DirContext, or the cast throws ClassCastException.
   */
  public void setConnection(Object connection)
  {
    this.mContext = (DirContext)connection;
  }
}

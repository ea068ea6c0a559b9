/*
 * Presents LDAP search results, one javax.naming Attributes per entry, as a forward-only row set.
 * A cursor starts before the first row, and next() advances it. Every column method reads the
 * entry at the cursor, so next() must have returned true before any of them is called. Columns are
 * the entry's attributes in the order getAll() enumerates them, numbered from 1 and matched by
 * name regardless of case.
 */
package oracle.xdo.dataengine.datasource.plugin;

import java.util.Enumeration;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

import oracle.xdo.dataengine.diagnostic.log.Logger;

public class LdapRowSet implements RowSet
{
  /**
   * -1 means the cursor is before the first row; reading a column in this state throws from
   * Vector.get.
   */
  private int index = -1;
  private Vector<Attributes> mResult;

  public LdapRowSet(Vector<Attributes> result)
  {
    mResult = result;
  }

  /**
   * Counts the attributes of the current entry, and the count can differ between rows because each
   * entry returns only the attributes it holds.
   */
  public int getColumnCount() throws DataAccessException
  {
    int count = 0;
    Attributes attrs = mResult.get(index);
    if ( attrs != null )
    {
      count = attrs.size();
    }
    return count;
  }

  /**
   * Returns the 1-based position of the first attribute whose ID matches regardless of case, or 0
   * when none does; the loop stops as soon as a match sets columnIndex.
   */
  public int getColumnIndex(String columnName) throws DataAccessException
  {
    Attributes attrs = mResult.get(index);
    NamingEnumeration<? extends Attribute> nenum = attrs.getAll();
    int count = 0;
    int columnIndex = 0;
    try
    {
      while (nenum.hasMore() && columnIndex == 0)
      {
        Attribute attr = nenum.next();
        if (columnName.equalsIgnoreCase(attr.getID()))
        {
          columnIndex = count + 1;
        }
        count++;
      }
    }
    catch (NamingException e)
    {
      Logger.log(e.getMessage(), 5);
    }
    return columnIndex;
  }

  /**
   * Walks through the first `column` attributes and keeps the last ID seen. Column 2 gives the
   * second ID, a column past the end gives the last ID, and 0 or less gives an empty string.
   */
  public String getColumnName(int column) throws DataAccessException
  {
    Attributes attrs = mResult.get(index);
    NamingEnumeration<? extends Attribute> nenum = attrs.getAll();

    int count = 0;
    String columnName = "";
    try
    {
      while (nenum.hasMore() && count < column)
      {
        Attribute attr = nenum.next();
        columnName = attr.getID();
        count++;
      }
    }
    catch (NamingException e)
    {
      Logger.log(e.getMessage(), 5);
    }

    return columnName;
  }

  public String getData() throws DataAccessException
  {
    return null;
  }

  public MetaData getMetaData()  throws DataAccessException
  {
    return null;
  }

  public Object getObject(int columnIndex)  throws DataAccessException
  {
    return null;
  }

  public Object getObject(String columnName)  throws DataAccessException
  {
    return null;
  }

  /**
   * Joins all String values of the matching attribute with no separator; for example, values x and
   * y give xy. Non-String values are skipped, and a missing attribute or a lookup error gives an
   * empty string.
   */
  public String getString(String columnName) throws DataAccessException
  {
    StringBuffer resultbuffer = new StringBuffer();

    Attributes attributes = mResult.get(index);
    try
    {
      for (NamingEnumeration ne = attributes.getAll(); ne.hasMoreElements();)
      {
        Attribute attr = (Attribute) ne.next();
        String attrId = attr.getID();
        if (attrId.equalsIgnoreCase(columnName))
        {
          Enumeration values = attr.getAll();
          while (values.hasMoreElements())
          {
            Object value = values.nextElement();
            if (value instanceof String)
            {
              resultbuffer.append(value.toString());
            }
          }
          break;
        }
      }
    }
    catch(Exception e)
    {
      Logger.log(e.getMessage(), 4);
    }
    return resultbuffer.toString();
  }

  /**
   * Resolves the name first, so it handles out-of-range positions the same way getColumnName does.
   */
  public String getString(int columnIndex) throws DataAccessException
  {
    String columnName = getColumnName(columnIndex);
    if ( columnName != null )
    {
      return getString(columnName);
    }
    return null;
  }

  /**
   * For example, with two rows the index goes from -1 to 0 and then to 1, returning true both
   * times; after that it stays at 1 and returns false.
   */
  public boolean next()  throws DataAccessException
  {
    int rowcount = mResult.size();
    if ( index < rowcount - 1 )
    {
      index++;
      return true;
    }

    return false;
  }

  public int getColumnName(String columnName) throws DataAccessException
  {
    return 0;
  }
  public void close()  throws DataAccessException
  {
    return;
  }
}

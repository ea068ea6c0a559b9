/*
 * Keeps result columns in insertion order, with a map from name to position, so columns can be
 * read by index or by name. add keeps the first column of a given name and ignores later ones.
 * getColumn returns null for an unknown name or an index outside the list. The type and name
 * getters use that result directly, so they throw NullPointerException for such input.
 */
package oracle.xdo.dataengine.essbase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;

public class MdxMetaData implements MetaData
{
    protected List<MdxColumn> m_columns = new ArrayList<MdxColumn>();
    protected HashMap<String,Integer> m_columnMap = new HashMap<String,Integer>();

    public void add(MdxColumn col)
    {
        // The map stores the position under the name at add time, so a column's name must not
        // change after it is added.
        if (!m_columnMap.containsKey(col.getName())) {
            m_columns.add(col);
            m_columnMap.put(col.getName(),m_columns.size() - 1);
        }
    }

    public MdxColumn getColumn(String name) {
        if (m_columnMap.containsKey(name)) {
            return m_columns.get((m_columnMap.get(name)).intValue());
        }
        return null;
    }

    public MdxColumn getColumn(int indx) {
        if (indx < 0) {
            return null;
        }
        if((m_columns.size() > 0) && (indx < m_columns.size())) {
            return m_columns.get(indx);
        }
        return null;
    }

    public int getColumnCount() throws DataAccessException {
        return m_columns.size();
    }

    public int getColumnType(int column) throws DataAccessException {
        return getColumn(column).getColumnType();
    }

    public int getColumnType(String name) throws DataAccessException {
        return getColumn(name).getColumnType();
    }

    public String getColumnName(int column) throws DataAccessException {
        return getColumn(column).getName();
    }

}

/*
 * Holds translation units keyed by ID with a creation time, and returns a unit's target text by
 * ID.
 */
package oracle.xdo.servlet;

import java.util.Hashtable;

import oracle.xdo.common.xliff.TransUnit;

public class ReportTranslation
{
    private Hashtable m_transUnitsTable;
    private long m_creationDate;
    public ReportTranslation( Hashtable translated, long creationDate )
    {
        m_transUnitsTable = translated;
        m_creationDate = creationDate;
    }

    /**
     * A null or unknown ID gives null; stored values are cast to TransUnit.
     */
    public String getTranslation( String id )
    {
        if( id != null && m_transUnitsTable.containsKey( id ) )
        {
            TransUnit unit = (TransUnit)m_transUnitsTable.get( id );
            return unit.getTargetValue();
        }
        return null;
    }
    
    public long getCreationDate()
    {
        return m_creationDate;
    }
}

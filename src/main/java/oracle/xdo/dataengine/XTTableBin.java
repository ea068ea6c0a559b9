/*
 * Writes a data group as a binary table to the given stream. Columns are declared from the group's
 * column elements, rows are inserted as string arrays, and close finishes the output. Every call
 * passes straight to one creator held for the object's lifetime.
 */
package oracle.xdo.dataengine;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import oracle.xdo.common.xml.table.impl.XTTableBinFileCreator;

public class XTTableBin
{
    private XTTableBinFileCreator mTable;

    public XTTableBin(OutputStream os, boolean createInMemory) throws IOException
    {
        mTable = new XTTableBinFileCreator(os, false);
    }

    protected void     initGroupStringList(DataGroup dg)
    {
        dg.initGroupStringList(5);
    }

    protected void     addTableColumn(DataGroup dg)
    {
        // Columns are added in the order the group's iterator returns them, with each source data
        // type converted by DataMTypes.
        Iterator it = dg.getColumnElementList();
        while( it.hasNext() ){
            DataElement de = (DataElement)it.next();
            mTable.addColumn(de.getName(), 
                             DataMTypes.getXTDataType(de.getSrcDataType()));

        }
    }

    protected void insertRowData(String[] strs) throws IOException
    {
        mTable.insertRowData(strs);
    }

    protected void close() throws IOException
    {
        mTable.close();
    }
}

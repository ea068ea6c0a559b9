/*
 * Turns an Essbase MDX result into flat rows plus column metadata. The first call to next() only
 * builds the metadata: page and row dimensions with their requested properties, then one column
 * per column-axis tuple followed by that tuple's properties. Each later call emits one row tuple
 * of the current page: its page and row members, then the cell for each column tuple at the
 * running cell index, plus any new column properties. processLine and setField turn those raw
 * values into m_currentRow and fix each metadata column's type from the first value seen. The
 * page, row and cell cursors are shared state: the header pass resets them and the data pass
 * advances them.
 */
package oracle.xdo.dataengine.essbase;

import com.essbase.api.base.EssException;
import com.essbase.api.base.IEssValueAny;
import com.essbase.api.dataquery.EssMdMember;
import com.essbase.api.dataquery.IEssCubeView;
import com.essbase.api.dataquery.IEssMdAxis;
import com.essbase.api.dataquery.IEssMdDataSet;
import com.essbase.api.dataquery.IEssMdMember;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Vector;

import oracle.xdo.dataengine.Format;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.diagnostic.log.Logger;

public class MdxDataReader
{
    protected static final int DEFAULT_MEMBER_MAX_SIZE = 2000;
    protected static final int DEFAULT_DATA_MAX_SIZE = 15;

    /**
     * Cube view shut by close(); it is supplied from outside through setCubeView.
     */
    protected IEssCubeView cubeView = null;
    /**
     * Raw values of the row being built; getMDXDetailInfowithPage sets it to null when no cells
     * remain, which is how next() learns the result is exhausted.
     */
    protected ArrayList<Object> m_essData = null;
    /**
     * Result set read by both passes; it must be set before the first next(), since the header
     * pass reads its axes and cell count.
     */
    protected IEssMdDataSet m_mddata = null;
    protected IEssMdAxis[] m_axis = null;
    /**
     * Becomes true once the metadata has been built, switching readData from the header pass to
     * data rows.
     */
    protected boolean m_Header = false;
    /**
     * Extra column names added to the metadata only when the result has no cells; it must be
     * non-null in that case, and null entries are skipped.
     */
    protected String [] dimItems ;

    /**
     * Tuple counts of the column, row and page axes, captured in the header pass.
     */
    private int m_cols;
    private int m_rows;
    private int m_pages;
    /**
     * Cursors for the current row tuple, the current page tuple and the next cell to read; cells
     * are consumed in order, column tuple fastest, then row, then page.
     */
    private int m_currRow = 0;
    private int m_currPage = 0;
    private int m_curr_mmData = 0;

    /**
     * Positions in the array returned by getAllAxes: 0 slicer, 1 column, 2 row, 3 page.
     */
    private final int slicerAxis = 0;
    private static final int colAxis = 1;
    private static final int rowAxis =2 ;
    private static final int pageAxis = 3;

    /**
     * Requested property names per axis; when a list is null, no property columns or values are
     * produced for that axis.
     */
    protected ArrayList<String> columnPropertyNames;
    protected ArrayList<String> rowPropertyNames;
    protected ArrayList<String> pagePropertyNames;

    /**
     * Columns built in the header pass; setField finds them by position for cells and property
     * values, and by dimension name for members.
     */
    protected MdxMetaData metadata = new MdxMetaData();
    /**
     * processLine stores values only while this is false and m_firstRow is false.
     */
    private boolean m_withHeading = false;
    private boolean m_firstRow = true;
    /**
     * Names of column-axis properties already added to the current row; it is cleared per row, so
     * each property value appears once, matching the single metadata column kept per name.
     */
    private HashSet<String> m_rowColumnProps = new HashSet<String>();

    public static final int METADATA = 1;
    public static final int DATA = 2;
    public static final int METADATA_PLUS_DATA = 3;

    protected int mode = METADATA_PLUS_DATA;

    /**
     * This vector holds the current Row data
     */
    protected Vector<Object> m_currentRow = new Vector<Object>();
    
    /**
     * print() logs the metadata only while this is true and clears it after one complete pass.
     */
    protected boolean debugMetadata=true;

   /**
     * Reads the next row of the MDX result into the current row.
     * @throws DataAccessException
     */
    public boolean  next() throws DataAccessException
    {
  
        // A new vector per call, so a row never carries values from the previous one. next()
        // returns false only when readData yields null; the first call builds metadata and returns
        // true with an empty row, because readData then returns an empty list.
        ArrayList<Object> row = null;
        m_currentRow = new Vector<Object>();
        
   		try
   		{
            row = readData();
            
            if (row == null)
            {
                return false;
            }
            processLine(row);
            return true;
        }
        catch(Exception e)
   		{
            // Any failure is logged and rethrown as DataAccessException carrying only the original
            // message.
            Logger.log(e, 4);
            throw new DataAccessException(e.getMessage());
        }
    }

    /**
     * The first call only builds metadata and returns an empty list; later calls return the next
     * row's raw values, or null once every cell has been used.
     */
    public ArrayList<Object> readData() throws Exception
    {
        m_essData = new ArrayList<Object>();

        if (!m_Header)
        {

            getMdxColumnNames();
            // After the metdata has been extracted.
            m_firstRow = false;
        }
        else
        {
            getMDXDetailInfowithPage();
        }
        return m_essData;
    }
    
    /**
     * Builds the column metadata and resets the cursors. It needs m_mddata set and throws
     * EssException when the column or row axis has no tuples, so a result with fewer than three
     * axes always fails. Page and row columns come from the members of the first tuple only.
     */
    public void getMdxColumnNames() throws EssException
    {
    	IEssMdMember [] pageMem = null;
    	IEssMdMember [] rowMem = null;
    	IEssMdMember [] colMem = null;
        
        // Set before any other work, so the header pass is not repeated even if it throws.
        m_Header = true;
        
    
		m_axis = m_mddata.getAllAxes();
		printAxisInfo();
		
        m_cols = m_axis[colAxis].getTupleCount();
        Logger.log("Number of tuples in column axis:" + m_cols, 1);
        
        // A fourth axis is the page axis. When it has no tuples, its dimensions still name
        // columns, but getMDXDetailInfowithPage then adds no page values.
        if (m_axis.length > 3)
        {
            m_pages = m_axis[pageAxis].getTupleCount();
            Logger.log("Number of tuples in page axis:" + m_pages, 1);
            if (m_pages > 0)
            {
                pageMem = m_axis[pageAxis].getAllTupleMembers(0);
            }
            else
            {
                pageMem = m_axis[pageAxis].getAllDimensions();
            }

            Logger.log("Number of dimns in page axis:" + pageMem.length, 1);
        }
        
        // With only slicer and column axes, rows and pages stay at zero, which the check below
        // rejects.
        if (m_axis.length > 2 )
        {
            m_rows = m_axis[rowAxis].getTupleCount();
            Logger.log("Number of tuples in row axis:" + m_rows, 1);
            if (m_rows > 0)
            {
                rowMem = m_axis[rowAxis].getAllTupleMembers(0);
            }

            Logger.log("Number of members in row axis:" + (rowMem == null ? 0 : rowMem.length), 1);
        }
        else
        {
            m_pages = 0;
            pageMem = null;
            m_rows = 0 ;
            rowMem = null;
        
            Logger.log("Number of tuples in page axis:" + m_pages, 1);
            Logger.log("Number of tuples in row axis:" + m_rows, 1);
        }

        Logger.log("Number of columns & rows " + m_cols + ":" + m_rows, 3);
        if(m_cols <=0 || m_rows <=0)
        {
            throw new EssException(
                "Cannot retreive metadata because this has " + 
                m_cols + " columns & " + 
                m_rows+" rows ");
        }
        
        m_currPage = 0;
        m_currRow = 0;
        m_curr_mmData = 0;

        // Page Axis
        int columnCnt=0;
        if(pageMem != null) {
            for (int memCnt = 0; memCnt < pageMem.length; memCnt++)
            {
                // Each page dimension becomes a column named after the dimension, followed by one
                // "Dimension.Property" column per requested property the member has;
                // MdxMetaData.add drops repeated names.
                metadata.add(createMdxColumn(pageMem[memCnt].getDimension()));
                columnCnt++;
                if(pagePropertyNames != null)
                {
                    ArrayList propNames = getHeaderPropertyNames(pagePropertyNames,pageAxis,pageMem[memCnt]);
                    for(int nbr=0;nbr < propNames.size();nbr++)
                    {
                        metadata.add(createMdxColumn(propNames.get(nbr).toString()));
                    }
                }
            }
        }
        // Row Axis
        if(rowMem != null) {
            for (int memCnt = 0; memCnt < rowMem.length; memCnt++)
            {
                metadata.add(createMdxColumn(rowMem[memCnt].getDimension()));
                
                columnCnt++;
                if(rowPropertyNames != null)
                {
                    ArrayList propNames = getHeaderPropertyNames(rowPropertyNames,rowAxis,rowMem[memCnt]);
                    for(int nbr=0;nbr < propNames.size();nbr++)
                    {
                        metadata.add(createMdxColumn(propNames.get(nbr).toString()));
                    }
                }
            }
        }

        Logger.log("Number of cellCount() in mddata:" + m_mddata.getCellCount(), 1);
        // With no cells no detail row is ever read, so dimItems supplies the remaining column
        // names.
        if (m_mddata.getCellCount() == 0 ) {
            for (int cnt=0;cnt < dimItems.length;cnt++){
                if (dimItems[cnt] != null)
                    metadata.add(createMdxColumn(dimItems[cnt]));
            }
        }

        Logger.log("For each column tuple get column member", 1);
        
        // Column axis
        for (int j = 0; j < m_cols; j++)
        {
            // retrieving column name
            colMem = m_axis[colAxis].getAllTupleMembers(j);
            Logger.log("Number of members for column:" + j + ":" + colMem.length, 1);
            String colName = null;
            // Members of a tuple are joined with commas, e.g. Sales and Qtr1 give "Sales,Qtr1".
            // formatCellName builds the same string, so formatCellData can find this column.
            for (int memCnt = 0; memCnt < colMem.length; memCnt++)
            {
                if (memCnt == 0)
                {
                    colName = colMem[memCnt].getName();
                    columnCnt++;
                }
                else
                {
                    // creating a column name
                    colName = colName + "," +
                              colMem[memCnt].getName();
                }
            }
            // adding resolved column name to metadata
            metadata.add(createMdxColumn(colName));
            
            
            // for property
            for (int memCnt = 0; memCnt < colMem.length; memCnt++)
            {
                // Property columns follow the tuple's column. A property repeated across tuples of
                // the same dimension yields one name, which MdxMetaData keeps once.
                if(columnPropertyNames != null)
                {
                    ArrayList propNames = getHeaderPropertyNames(columnPropertyNames,colAxis,colMem[memCnt]);
                    for(int nbr=0;nbr < propNames.size();nbr++)
                    {
                        metadata.add(createMdxColumn(propNames.get(nbr).toString()));
                    }
                }
            }
        }
    }

    /**
     * Appends one row's raw values: page members and properties, row members and properties, then
     * one cell per column tuple. Example with 3 column tuples, 2 row tuples and 6 cells: the first
     * row reads cells 0 to 2 and the second reads 3 to 5, after which the row cursor wraps to 0.
     * The next call finds index 6 equal to the cell count and nulls m_essData, ending the data.
     */
    public void getMDXDetailInfowithPage() throws EssException
    {
        IEssMdMember [] pageMem =null;
        IEssMdMember [] rowMem , colMem =null;

        int rowCnt, colCnt, memCnt;
        int columnCnt = 0;
        // Cleared so column properties are deduplicated within this row only.
        m_rowColumnProps.clear();
        
        try {   
        if (m_pages > 0 && m_currPage < m_pages)
        {
            // Page Axis
            pageMem = m_axis[pageAxis].getAllTupleMembers(m_currPage);

            for(memCnt = 0;memCnt < pageMem.length;memCnt++)
            {
                m_essData.add(pageMem[memCnt]);
                columnCnt++;
                // Property values follow each member in the same order as the header pass put
                // their columns.
                if(pagePropertyNames != null)
                    getPagePropertyNames(pageMem[memCnt]);
            }
        }
        // Row Axis
        if (m_rows > 0 && m_currRow < m_rows)
        {
            rowMem = m_axis[rowAxis].getAllTupleMembers(m_currRow);
            for(rowCnt = 0;rowCnt < rowMem.length;rowCnt++)
            {
                m_essData.add(rowMem[rowCnt]);
                columnCnt++;
                if(rowPropertyNames != null)
                    getRowPropertyNames(rowMem[rowCnt]);
            }
        }

        // no cells left to read
        if(m_curr_mmData >= m_mddata.getCellCount())
        {
            // Null rather than an empty list tells next() the result is finished; the members
            // added above are discarded.
            m_essData = null;
            return;
        }
        // Column Axis
        for (colCnt = 0; colCnt < m_cols; colCnt++)
        {
            // Each column tuple consumes the next cell, so the cell index stays in step with the
            // column loop.
            colMem = m_axis[colAxis].getAllTupleMembers(colCnt);
            formatCellData(colMem);
            columnCnt++;
            m_curr_mmData++;
        }

        // Rows advance first. After the last row the row cursor wraps to 0 and the page advances;
        // after the last page it stays there, leaving the cell-count check to end the data.
        if ( m_rows > 0 && (m_currRow + 1) < m_rows ) {
            m_currRow++;
        }
        else {
            m_currRow =0 ;
            if ( m_pages > 0 && (m_currPage + 1 ) < m_pages) {
                m_currPage++;
            }
        }
        
        }
        catch (Exception e)
        {
        	// Failures are logged and rethrown as EssException carrying only the message.
        	Logger.log(e, 4);
        	throw new EssException(e.getMessage());
    	}

    }

    /**
     * Returns "Dimension.Property" names for the requested properties this member has. A property
     * with no id, or whose lookup throws, is skipped, so the list can be shorter than the request.
     */
    private ArrayList getHeaderPropertyNames(ArrayList<String> PropertyNames, int axis, IEssMdMember mem)
    {
        int propInd;
        
        int propcnt = PropertyNames.size();
        ArrayList propNames = new ArrayList();        
        for(int rowCnt = 0;rowCnt < propcnt;rowCnt++)
        {
            try {
                propInd = findPropertyId(mem,axis,rowCnt);
                if( propInd == -1)
                    continue;
                propNames.add(mem.getDimension().getName() + "." + mem.getPropertyName(propInd));
            }catch(EssException e){}
        }
        return propNames;
    }
    /**
     * Appends the string form of each requested property value. The metadata column of the same
     * name must already exist from the header pass; while its type is unset (-9999) it becomes 1.
     */
    private void getPagePropertyNames(IEssMdMember pageMem) throws EssException
    {
        int propInd;
        
        int propcnt = pagePropertyNames.size();
        for(int rowCnt = 0;rowCnt < propcnt;rowCnt++)
        {
            propInd = findPropertyId(pageMem,pageAxis,rowCnt);
            if( propInd == -1)
                continue;
            String name = pageMem.getDimension().getName() + "." + pageMem.getPropertyName(propInd);
            IEssValueAny propval = pageMem.getPropertyValueAny(propInd);
            m_essData.add(propval.toString());
            // for metadata
                if(metadata.getColumn(name).getColumnType() == -9999 )
                {
                    metadata.getColumn(name).setColumnType(1);
                }
            }
        }

    /**
     * Works like getPagePropertyNames, for a row member.
     */
    private void getRowPropertyNames(IEssMdMember rowMem) throws EssException
    {
        int propInd;
        
        int propcnt = rowPropertyNames.size();
        for(int rowCnt = 0;rowCnt < propcnt;rowCnt++)
        {
            propInd = findPropertyId(rowMem,rowAxis,rowCnt);
            if( propInd == -1)
                continue;
            String name = rowMem.getDimension().getName() + "." + rowMem.getPropertyName(propInd);
            IEssValueAny propval = rowMem.getPropertyValueAny(propInd);
            m_essData.add(propval.toString());
            // for metadata
                if(metadata.getColumn(name).getColumnType() == -9999)
                {
                    metadata.getColumn(name).setColumnType(1);
                }
            }
        }

    /**
     * Like the row version, except that a name already added in this row is skipped, matching the
     * single metadata column kept per name.
     */
    private void getColumnPropertyNames(IEssMdMember colMem) throws EssException
    {
        int propInd;
        
        int propcnt = columnPropertyNames.size();
        for(int rowCnt = 0;rowCnt < propcnt;rowCnt++)
        {
            propInd = findPropertyId(colMem,colAxis,rowCnt);
            if( propInd == -1)
                continue;
            String name = colMem.getDimension().getName() + "." + colMem.getPropertyName(propInd);
            if (!m_rowColumnProps.add(name))
                continue;
            IEssValueAny propval = colMem.getPropertyValueAny(propInd);
            m_essData.add(propval.toString());
            // for metadata
                if(metadata.getColumn(name).getColumnType() == -9999)
                {
                    metadata.getColumn(name).setColumnType(1);
                }
            }
        }
    /**
     * Appends the cell at m_curr_mmData, then the properties of this column tuple's members.
     * Missing and no-access cells become the strings "#Missing" and "#NoAccess". The column type
     * is set only while it is still -9999, so the first cell read fixes it.
     */
    private void formatCellData(IEssMdMember [] colMem) throws EssException
    {
        String name = formatCellName(colMem);
        if (m_mddata.isMissingCell(m_curr_mmData))
        {
            m_essData.add("#Missing");
            // Typing the column of a missing cell as 10 lets setField turn the marker into 0
            // instead of text.
            if(metadata.getColumn(name).getColumnType() == -9999)
            {
                metadata.getColumn(name).setColumnType(10);
                metadata.getColumn(name).setDatatype("xsd:double");
            }
        }
        else if (m_mddata.isNoAccessCell(m_curr_mmData))
        {
            m_essData.add("#NoAccess");
            if(metadata.getColumn(name).getColumnType() == -9999)
            {
                metadata.getColumn(name).setColumnType(10);
                metadata.getColumn(name).setDatatype("xsd:double");
            }
        }
        else
        {
            // Stored as a Double, so setField formats it as a number.
            double val = m_mddata.getCellValue(m_curr_mmData);
            
            // cell data
            m_essData.add( new Double(val));    
            
            Object cellValue = m_mddata.getCellValue(m_curr_mmData);
            if (cellValue instanceof Double)
            {
                if (metadata.getColumn(name).getColumnType() == -9999)
                {
                    metadata.getColumn(name).setColumnType(10);
                    metadata.getColumn(name).setDatatype("xsd:double");
                }
            }
            else if (cellValue instanceof Float)
            {
                if (metadata.getColumn(name).getColumnType() == -9999)
                {

                    metadata.getColumn(name).setColumnType(10);
                    metadata.getColumn(name).setDatatype("xsd:double");
                }
            }
            else if ((cellValue instanceof Integer) || (cellValue instanceof Long))
            {
                if (metadata.getColumn(name).getColumnType() == -9999)
                {

                    metadata.getColumn(name).setColumnType(11);
                    metadata.getColumn(name).setDatatype("xsd:long");

                }
            }
        }

        for (int cCnt = 0; cCnt < colMem.length; cCnt++)
        {
            if(columnPropertyNames != null)
                getColumnPropertyNames(colMem[cCnt]);
        }
    }
    /**
     * Joins member names with commas, e.g. Sales and Qtr1 give "Sales,Qtr1"; a single member gives
     * its name alone, and an empty array gives an empty string.
     */
    private String formatCellName(IEssMdMember [] colMem) throws EssException
    {
        int colCnt;
        String retName = "";
        for (colCnt = 0; colCnt < colMem.length; colCnt++)
        {
            retName = retName + colMem[colCnt].getName();
            if ((!(colMem.length == 1)) && ((colCnt + 1) < colMem.length))
            {
                retName = retName + ",";
            }
        }
        return retName;
    }

    /**
     * Finds the id, on this member, of the index-th requested property of the axis. Text up to the
     * first dot is dropped, e.g. "Product.Caffeinated" becomes "Caffeinated". It returns -1 when
     * the member lacks the property. Callers pass only the row, column and page axes.
     */
    private int findPropertyId(IEssMdMember Mem,int axis,int index)
    {
        String propName = "";
        switch(axis)
        {
            case rowAxis:
                propName = MdxQueryUtil.removeBrackets(rowPropertyNames.get(index));
                break;
            case colAxis:
                propName = MdxQueryUtil.removeBrackets(columnPropertyNames.get(index));
                break;
            case pageAxis:
                propName = MdxQueryUtil.removeBrackets(pagePropertyNames.get(index));
                break;
            default:
                propName = null;
        }
        int dotLoc = propName.indexOf('.');
        if( dotLoc != -1)
            propName = propName.substring(dotLoc+1);
            
        int propInd = -1;
        try
        {
            propInd = Mem.getPropertyId(propName);
        }
        catch(EssException e)
        {
            propInd = -1;
        }
        return propInd;
    }

    /**
     * Members are named by getName and strings are used as they are, both typed xsd:string;
     * callers in this class pass only members and strings.
     */
    protected MdxColumn createMdxColumn(Object col) throws EssException
    {
        MdxColumn mc = new MdxColumn();
        
        if( col instanceof IEssMdMember)
        {            
            mc.setName(((IEssMdMember)col).getName());
            mc.setDatatype("xsd:string");
        }
        else if (col instanceof String)
        {
            mc.setName((String)col);
            mc.setDatatype("xsd:string");
        }
        else if(col instanceof Integer || col instanceof Number || col instanceof Long)
        {
            mc.setName((String)col);
            mc.setDatatype("xsd:long");
        }
        else if ( col instanceof Float || col instanceof Double)
        {            
            mc.setName((String)col);
            mc.setDatatype("xsd:double");
        }
        else if ( col instanceof Date || col instanceof Calendar)
        {            
            mc.setName((String)col);
            mc.setDatatype("xsd:date");
        }
        else
        {
            // by default considering as a string
            mc.setName((String)col);
            mc.setDatatype("xsd:string");
        }
        
        return mc;
    }

    // Process the line field by field
    protected void processLine( ArrayList line) throws EssException
    {
        // fIdx follows the position in the line, which is the metadata column index setField uses,
        // so it advances even when a value is not stored.
        int fIdx = 0;
        for ( int cnt = 0 ; cnt < line.size() ; cnt++)
        {
            if (!( this.m_withHeading ) && (!m_firstRow))
            {
                    setField(fIdx, line.get(cnt));
            }
            fIdx++;
        }
    }

    /**
     * Sets the current field (column) value in the current row
     *
     * @param index the index of the field (column) in the row, starting at 0
     * @param value the value of the field as an Object. Null values represented as null.
     */
    private void setField(int index, Object value) throws EssException
    {
        
        // Strings are property values or cell markers, members are page or row members found by
        // dimension name, and Doubles are cell values; any other type adds nothing to the row.
        String name = "null";
        if (value instanceof String)
        {
            // An unset column becomes type 1, while columns already typed 10 by formatCellData
            // keep that type.
            if(metadata.getColumn(index).getColumnType() == -9999)
            {
                metadata.getColumn(index).setColumnType(1);
            }
            
            if (value != null)
            {
                // In a numeric column (type 10) both markers become 0, e.g. a "#Missing" sales
                // cell yields 0.0; in other columns the marker text is kept.
                if (value.equals ("#Missing") || value.equals("#NoAccess"))   
                {
                    if(metadata.getColumn(index).getColumnType() == 10 )
                    {
                        m_currentRow.add(new Double(0));
                    } else
                    {
                        m_currentRow.add((String)value) ;
                    }
                }
                else if (metadata.getColumn(index).getColumnType() == 10)
                {
                    // A string in a numeric column must parse as a double, or this throws
                    // NumberFormatException.
                    m_currentRow.add ( Format.formatCanonicalNumber( new Double((String)value).doubleValue(), 3 ) );
                }
                else
                {
                    m_currentRow.add((String)value);
                }
            }

            return ;
        } else if (value instanceof EssMdMember) {
            // The member's column is found by its dimension name, matching how the header pass
            // named it.
            String dimName =((EssMdMember)value).getDimension().getName();
            name = ((EssMdMember)value).getName();
            m_currentRow.add(name);
            if(metadata.getColumn(dimName).getColumnType() == -9999)
            {
                metadata.getColumn(dimName).setColumnType(1);
            }
            return ;
        } else if (value instanceof Double)
        {
            m_currentRow.add(Format.formatCanonicalNumber(((Double)value).doubleValue(), 3));
            if (metadata.getColumn(index).getColumnType() == -9999)
            {
                metadata.getColumn(index).setColumnType(10);
            }
        }
        return ;
    }
    
    public void print()
    {
        if (!debugMetadata)
            return;
        try {
            for (int i=0;i<metadata.getColumnCount();i++) {
                Logger.log(metadata.getColumn(i).getName() + ":type:" + metadata.getColumn(i).getColumnType() + ":" + metadata.getColumn(i).getDatatype(), 1);
            }       
            debugMetadata= false;
        } catch (DataAccessException e) {e.printStackTrace();}
    
    }

    public IEssCubeView getCubeView()
    {
        return cubeView;
    }

    public void setCubeView(IEssCubeView cubeView)
    {
        this.cubeView = cubeView;
    }

    /**
     * Errors from closing the cube view are logged, not thrown.
     */
    public void close()
    {
        try {
            if ( cubeView != null) {
                cubeView.close();
            }
        } catch(EssException e) {
            Logger.log(e, 4);
        }
    }


    /**
     * Logs each axis's tuple and dimension counts and flags the slicer axis; it only reads the
     * result.
     */
    private void printAxisInfo() throws EssException
    {
        int axisInd;
        IEssMdAxis[] axes = m_mddata.getAllAxes();
        int nAxes = axes.length;
        Logger.log("Number of axes: " + nAxes, 1);
        for (axisInd = 0; axisInd < nAxes; axisInd++)
        {
            if(axes[axisInd].isSlicerAxis())
                Logger.log("Slicer ", 3);
            
            Logger.log("Axis " + axisInd + "  Number Of Tuples : " + axes[axisInd].getTupleCount() + " Number Of Dimensions : " + axes[axisInd].getDimensionCount(),3);
        }
    }
}

package oracle.xdo.servlet.resources.mbase.impl.v1;

import java.io.IOException;
import java.util.Date;

import oracle.xdo.servlet.resources.mbase.Key;
import oracle.xdo.servlet.resources.mbase.Record;
import oracle.xdo.servlet.resources.mbase.RecordException;
import oracle.xdo.servlet.resources.mbase.Types;

/**
 * Row of a table. m_values is indexed by the table's column position, and the key is kept
 * separately in m_key.
 */
public class RecordImpl implements Record
{
	protected KeyImpl m_key;
	protected String[] m_rawColumnValues;		// orginial values in string
	protected Object[] m_values;				// operational values

	/** cached bytes that has been convereted from column values. */
	protected byte[] m_columnBytes;
	
	/** length of data, the length of the column bytes. */
	protected int m_dataLen; 
	
	/** length of record: key bytes, column bytes and 8 bytes of overhead.
	 */
	protected int m_recordLen; 
	
	protected short m_next;       // next record pointer
	protected short m_prev;       // previous record pointer
	protected short m_curr;       // current record pointer
	
	protected TableDefinition m_table;

	/** Creates an empty record.
	 */
	public RecordImpl(TableDefinition table)
	{
		m_table = table;
		m_values = new Object[m_table.getColumnCount()];
	}
	
	/** Creates a record with key values and data values.
	 * 
	 * @param td
	 * @param rawKeyValues
	 * @param rawColumnValues
	 */
	public RecordImpl(TableDefinition td, String[] rawKeyValues, 
					  String[] rawColumnValues)
	{
		this(td, rawKeyValues, rawColumnValues, -1);
	}
	
	/** Creates a record with key values and data values including record 
	 * length.
	 * 
	 * @param td
	 * @param rawKeyValues
	 * @param rawColumnValues
	 * @param recordLen
	 */
	public RecordImpl(TableDefinition td, String[] rawKeyValues, 
					  String[] rawColumnValues, int recordLen)
	{
		m_table = td;
		m_key = new KeyImpl(td, rawKeyValues);
		m_rawColumnValues = rawColumnValues; // reference the columnValues array
		
		m_values =  new Object[m_table.getColumnCount()];
		
		// A recordLen of zero or less leaves the length to be computed lazily by getRecordLength.
		if (recordLen > 0)
			m_recordLen = recordLen;

		if(m_rawColumnValues != null)
		{
			for(int i=0; i<m_rawColumnValues.length; i++)
			{
				// Null raw values stay null. A column type not listed in convertStringToObject
				// also leaves null.
				if (m_rawColumnValues[i] != null)
				m_values[i] = 
					convertStringToObject(m_rawColumnValues[i], 
										  m_table.columnTypes[i]);
			}
		}
	}
	
	public String[] getRawKeyValues()
	{
		return m_key.getRawKeyValues();
	}
	
	public Object get(String columnName) throws RecordException
	{
		if (columnName == null)
			return null;
		
		// Column names are matched upper-cased. Names that are not columns fall back to the key's
		// fields.
		columnName = columnName.toUpperCase();
		
		int idx = m_table.getColumnIndex(columnName);
		
		if (idx < 0)
			return m_key.get(columnName);
	
		return m_values[idx];
	}
	
	public String[] getColumnNames()
	{
		return m_table.columnNames;
	}
	
	public int getType(String columnName) throws RecordException
	{
		columnName = columnName.toUpperCase();
		int idx = m_table.getColumnIndex(columnName);
		if (idx < 0)			
			throw new RecordException(
								"Key field name does not exist: "+columnName);
		return m_table.columnTypes[idx];
	}

	public Object[] getColumnValues()
	{
		return m_values;
	}
	
	public int[] getColumnTypes()
	{
		return m_table.columnTypes;
	}
	
	public String[] getRawColumnValues()
	{
		return m_rawColumnValues;
	}

	/** Sets value to the column. The column name must exist in the 
	 * column list and the value must not be null.
	 * @throws RecordException
	 */
	public void set(String columnName, Object value) 
		throws RecordException
	{
		columnName = columnName.toUpperCase();
		
		if (value == null)
			throw new RecordException(
				"Key value must not be null: "+columnName);
		
		int idx = m_table.getColumnIndex(columnName);
		if (idx < 0)
			throw new RecordException(
								"Key field name does not exist: "+columnName);
		
		m_values[idx] = value;
		
		if (m_rawColumnValues == null || m_rawColumnValues.length <= idx)
		{
			String[] raw = new String[m_table.getColumnCount()];
			if (m_rawColumnValues != null)
				System.arraycopy(m_rawColumnValues, 0, raw, 0, 
								 m_rawColumnValues.length);
			m_rawColumnValues = raw;
		}
		m_rawColumnValues[idx] = (value instanceof Date) 
			? String.valueOf(((Date) value).getTime()) : value.toString();
		
		m_columnBytes = null;
		m_dataLen = 0;
		m_recordLen = 0;
	}
	
	public void setKey(Key key)
	{
		m_key = (KeyImpl) key;
	}

	/** Gets key bytes. */
	public byte[] getKeyBytes() throws IOException
	{
		return m_key.getKeyBytes();
	}
	
	/** Gets column bytes.*/
	public byte[] getColBytes() throws IOException
	{
		if (m_columnBytes == null)
		m_columnBytes = PageUtils.createRowBytes(m_rawColumnValues);
		return m_columnBytes;
	}

	/** Gets bytes array. */
	public byte[] getBytes() throws IOException
	{
		return PageUtils.createRecordBytes(this);
	}
	
	/** Gets contents length of a record, the length of the column bytes.*/
	public int getDataLength() throws IOException
	{
		// A cached length of 0 is treated as unset, so empty column bytes are recomputed on each
		// call.
		if (m_dataLen > 0)
			return m_dataLen;
		
		// Get column bytes
		m_dataLen = getColBytes().length;
		return m_dataLen;
	}
	
	/** 
	 * Gets the length of record, which includes key bytes, column bytes and
	 * 8 bytes overhead.
	 */
	public int getRecordLength() throws IOException
	{
		if (m_recordLen > 0)
			return m_recordLen;
		
		// For example, 10 key bytes and 30 column bytes give 10 + 30 + 8 = 48. The value is cached
		// after the first call.
		m_recordLen = 
			m_key.getKeyBytes().length + getColBytes().length + 8;
			
		return m_recordLen;
	}
	
	/** Gets next record pointer. */
	public short getNext()
	{
		return m_next;
	}
	
	/** Gets previous record pointer. */
	public short getPrev()
	{
		return m_prev;
	}
	
	/** Sets next record pointer. */
	public void setNext(short next)
	{
		m_next = next ;
	}
	
	/** Sets previous record pointer. */
	public void setPrev(short prev)
	{
		m_prev = prev ;
	}
	
	public String getTableName()
	{
		return m_table == null ? null : m_table.name;
	}
	
	public Key getKey()
	{
		return m_key;
	}
	
	protected Object convertStringToObject(String rawValue, int type)
	{
		Object value = null;
		switch (type)
		{
			case Types.INTEGER: // integer
				// A non-numeric string throws NumberFormatException out of the constructor.
				value = new Integer(rawValue);
				break;
			case Types.BOOLEAN: // boolean
				value = Boolean.valueOf(rawValue);
				break;
			case Types.DATE: // date time in milliseconds
				// The raw value is epoch milliseconds as a decimal string.
				value = new Date(Long.parseLong(rawValue));
				break;
			case Types.TEXT: // string
				value = rawValue;
				break;						
		}
		
		return value;
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer(300);
		sb.append("[KEYS:");
		String[] rawKeyvalues = m_key.getRawKeyValues();
		if (rawKeyvalues != null && rawKeyvalues.length > 0)
		{
			for (int i = 0; i < rawKeyvalues.length; i++)
			{
				sb.append(rawKeyvalues[i]).append(";");
			}		
		}
		sb.append("]");

		sb.append("[COLUMNS:");
		if (m_rawColumnValues != null && m_rawColumnValues.length > 0)
		{
			for (int i=0; i<m_rawColumnValues.length; i++)
			{
				sb.append(m_table.columnNames[i]).append("=").append(
												m_rawColumnValues[i]).append(";");
			}		
			
			// Columns past the raw values are printed from the converted values.
			if (m_table.getColumnCount() > m_rawColumnValues.length)
			{
				for (int i=m_rawColumnValues.length; 
				     i < m_table.getColumnCount(); i++)
				{
					sb.append(m_table.columnNames[i]).append("=").append(
							m_values[i]).append(";");
				}
			}
		}
		else if (m_values != null && m_values.length > 0)
		{
			for (int i=0; i<m_values.length; i++)
			{
				sb.append(m_table.columnNames[i]).append("=").append(
												m_values[i]).append(";");
			}		
		}				
		sb.append("]");
		
		sb.append("[NEXT:");
		sb.append(m_next);
		sb.append("]");
			
		return sb.toString();
	}

}

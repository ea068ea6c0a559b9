/*
 * Adapts an MdxDataReader to the data engine's RowSet interface. Each advance copies the reader's
 * current row into mRow, and string values are served from that copy. getMetaData fetches metadata
 * lazily from the reader and advances the reader one row on its first call. Lookup of a column by
 * name goes through the metadata's column map, and an optional sample limit caps how many times
 * next advances.
 */
package oracle.xdo.dataengine.essbase;

import java.util.Vector;

import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.diagnostic.log.Logger;

public class MdxRowSet implements RowSet {

	protected MdxDataReader mDataReader;
	protected MdxMetaData m_metadata;
	protected Vector mRow;
	/**
	 * Row limit for next; zero or negative means no limit.
	 */
	protected int mSampleRows = -1;
	protected long rowcount = 0;

	public MdxRowSet(MdxDataReader datardr) {
		mDataReader = datardr;
	}

	public boolean next() throws DataAccessException {
		try {
			// With a limit of 10, the eleventh call finds rowcount at 10 and returns false without
			// touching the reader.
			if (mSampleRows > 0) {
				if (rowcount >= mSampleRows)
					return false;
			}

			boolean nextRow = mDataReader.next();		
			// The row is cloned into a separate Vector, so later reader advances do not change the
			// values that getString reads; the copy is made even when the reader reports no more
			// rows.
			mRow = (Vector) mDataReader.m_currentRow.clone();
			rowcount = rowcount + 1;
			return nextRow;
		} catch (Exception e) {
			Logger.log(e, 5);
			if (e instanceof DataAccessException) {
				throw (DataAccessException) e;
			}

			else {
				throw new DataAccessException(e.getMessage());
			}
		}

	}

	public String getString(String columnName) throws DataAccessException {
		return getString(getColumnIndex(columnName));
	}

	/**
	 * A null cell and the NullObject marker both read as null; a bad index, such as the -1 that
	 * getColumnIndex gives for an unknown name, is logged and also yields null.
	 */
	public String getString(int columnIndex) throws DataAccessException {
		String val = null;
		try {
			if (mRow.get(columnIndex) != null) {
				if (!(mRow.get(columnIndex) instanceof NullObject)) {
					val = String.valueOf(mRow.get(columnIndex));
				}
			}
		} catch (Exception e) {
			Logger.log(e.toString(), 5);
			val = null;
		}
		return (val == null ? null : val.toString());
	}

	public Object getObject(int columnIndex) {
		return null;
	}

	public Object getObject(String columnName) {
		return null;
	}

	public int getColumnCount() {
		try {
			return m_metadata.getColumnCount();
		} catch (DataAccessException e) {
			return 0;
		}
	}

	public int getColumnIndex(String columnName) {
		if (m_metadata.m_columnMap.containsKey(columnName)) {
			return m_metadata.m_columnMap.get(columnName)
					.intValue();
		}
		return -1;
	}

	public String getColumnName(int column) {
		try {
			if (column <= -1 || column >= m_metadata.getColumnCount()) {
				return null;
			}
			return m_metadata.getColumn(column).getName();
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getData() {
		return null;
	}

	/**
	 * Cached after the first success. The first call takes one row from the reader, keeps it in
	 * mRow and reads the reader's metadata only after that advance; no row or no metadata raises
	 * an error.
	 */
	public MetaData getMetaData() throws DataAccessException {
		try {
			if (m_metadata != null)
				return m_metadata;
			boolean nextRow = false;
			nextRow = mDataReader.next();
			if (nextRow) {
				mRow = (Vector) mDataReader.m_currentRow.clone();
				m_metadata = mDataReader.metadata;
				if (m_metadata == null)
					throw new DataAccessException(
							"Unable to retrieve mdx query metadata");
			} else if (m_metadata == null) {
				throw new DataAccessException(
						"Unable to retrieve mdx query metadata");
			}
		} catch (Exception e) {
			Logger.log(e, 5);
			if (e instanceof DataAccessException) {
				throw (DataAccessException) e;
			}

			else {
				throw new DataAccessException(e.getMessage());
			}
		}

		return m_metadata;
	}

	public void close() {
		mDataReader.close();
	}

	public MdxDataReader getMDataReader() {
		return mDataReader;
	}

	public void setMDataReader(MdxDataReader mDataReader) {
		this.mDataReader = mDataReader;
	}

	public int getMSampleRows() {
		return mSampleRows;
	}

	public void setMSampleRows(int mSampleRows) {
		this.mSampleRows = mSampleRows;
	}

}

/*
 * Holds the metadata fields for one column as protected state, with no behaviour or accessors.
 */
package oracle.xdo.dataengine.rdg;

public class ColumnMetadata {

	protected String columnName;
	protected int columnIndex;
	protected int columnNameLength;
	protected byte columnType;
	protected boolean isNullable;
	protected short precision;
	protected short scale;
	protected int columnWidth;
	
}

/*
 * Pairs a sheet's column header with its row data.
 */
package oracle.xdo.das.excel;

public interface SheetData {
    TableHeader getTableHeader();
    TableData getTableData();
}

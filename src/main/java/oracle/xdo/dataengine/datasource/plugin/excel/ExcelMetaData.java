/*
 * Describes the columns of an Excel result from its header fields. Each field's type is mapped to
 * a numeric code: number, date/time, or string for every other type.
 */
package oracle.xdo.dataengine.datasource.plugin.excel;

import oracle.xdo.das.excel.FieldInfo;
import oracle.xdo.dataengine.datasource.plugin.MetaData;

public class ExcelMetaData implements MetaData {
  private FieldInfo[] m_fieldInfo;
  
  public ExcelMetaData(FieldInfo[] f) {
    m_fieldInfo = f;
  }

  public int getColumnCount() {
    return m_fieldInfo.length;
  }

  public int getColumnType(int column) {
    return getFieldType(m_fieldInfo[column]);
  }

  /**
   * Scans every column, so with duplicate titles the last match wins; a name with no match returns
   * Integer.MAX_VALUE.
   */
  public int getColumnType(String column) {
    int type = Integer.MAX_VALUE;
    for (int i = 0; i < this.getColumnCount(); i++) {
      if (this.getColumnName(i).equals(column)) {
        type = this.getColumnType(i);
      }
    }
    return type;
  }

  public String getColumnName(int column) {
    return m_fieldInfo[column].mTitle;
  }

  // 1 = number, 3 = date/time, 2 = string
  private static int getFieldType(FieldInfo f) {
    int type = 0;
    if (f.mType == FieldInfo.FieldType.Number) {
      type = 1;
    } else if (f.mType == FieldInfo.FieldType.DateTime) {
      type = 3;
    } else {
      type = 2;
    }
    return type;
  }
}

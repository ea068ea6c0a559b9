/*
 * Describes one table column by its title, value type and column index, which sorting and
 * filtering use to find and compare cell values. The copy constructor gives callers their own
 * instance.
 */
package oracle.xdo.das.excel;

public class FieldInfo {
  public enum FieldType {
      Text, Number, DateTime
  }
  private static String[] FieldTypeString =
      new String[] { "Text", "Number", "DateTime" };
  public String mTitle;
  public FieldType mType;
  public int mCol;    // column index of the field

  public FieldInfo(String title, FieldType type, int col) {
      mTitle = title;
      mType = type;
      mCol = col;
  }

  public FieldInfo(FieldInfo f) {
      mTitle = f.mTitle;
      mType = f.mType;
      mCol = f.mCol;
  }

  /**
   * Maps the type to its label by position in FieldTypeString. Any type other than Text or Number,
   * including null, yields "DateTime".
   */
  public String getFieldTypeString() {
      int typeIndex = -1;
      if(mType == FieldType.Text) {
        typeIndex = 0;
      } else if(mType == FieldType.Number) {
        typeIndex = 1;
      } else {
        typeIndex = 2;  // only text, number and datetime are supported;
      }
      return FieldTypeString[typeIndex];
  }
}

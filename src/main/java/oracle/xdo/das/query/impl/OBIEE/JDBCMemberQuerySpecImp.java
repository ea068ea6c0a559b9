/*
 * Builds the native member query that selects one quoted dimension attribute from the quoted cube;
 * dimension Time, attribute Year and cube Sales give SELECT "Time"."Year" FROM "Sales".
 */
package oracle.xdo.das.query.impl.OBIEE;

import oracle.xdo.das.query.impl.MemberQuerySpecImp;

public class JDBCMemberQuerySpecImp extends MemberQuerySpecImp 
{

  public JDBCMemberQuerySpecImp(String app, String cube, String field)
  {
    super.init(app, cube, field);
  }


  @Override
  public String getNativeQueryStatement()
  {
    // A statement already held in mNativeQryStmt is returned as is, and the built text is not
    // stored there.
    if (mNativeQryStmt != null)
      return mNativeQryStmt;
    
    StringBuffer buffer = new StringBuffer();
    
    buffer.append("SELECT ");
    buffer.append("\"").append(mKey.mDim).append("\"");
    buffer.append(".");
    buffer.append("\"").append(mKey.mAttr).append("\" ");
    buffer.append("FROM ");
    buffer.append("\"").append(mKey.mCube).append("\"");
    
    return buffer.toString();
  }

}

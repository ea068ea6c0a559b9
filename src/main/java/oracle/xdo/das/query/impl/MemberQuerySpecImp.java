/*
 * Builds member query specs. createQuerySpec picks an implementation class by data source type.
 * init splits a bracketed field name into the dimension and optional attribute of a SpecKey, and
 * clears the filter and member settings.
 */
package oracle.xdo.das.query.impl;

import oracle.xdo.das.DASDataSource;
import oracle.xdo.das.query.MemberQuerySpec;
import oracle.xdo.das.query.impl.ADM.ADMMemberQuerySpecImp;
import oracle.xdo.das.query.impl.JBIPS.JBIPSMemberQuerySpecImp;
import oracle.xdo.das.query.impl.OBIEE.JDBCMemberQuerySpecImp;

public class MemberQuerySpecImp implements MemberQuerySpec
{
  protected MemberQuerySpec         mQrySpec = null;
  protected MemberQuerySpec.SpecKey mKey;
  protected String                  mNativeQryStmt;
  protected int                     mFilterType;
  protected String                  mHier;
  protected String                  mMember;

  /**
   * The field must carry one delimiter character on each side, and the first dot splits dimension
   * from attribute, dropping the delimiters around it. For "[Sales].[Region]" the dot is at 7,
   * giving dimension "Sales" from chars 1 to 5 and attribute "Region" from 9 to 14, while
   * "[Sales]" gives dimension "Sales" and a null attribute.
   */
  protected void init(String app, String cube, String field)
  {
    mKey = new MemberQuerySpec.SpecKey();
    mKey.mApp = app;
    mKey.mCube = cube;
    mKey.mDim = field;
    mKey.mAttr = null;
    mKey.mOrigField = field;
    int    pos = field.indexOf('.');
    if (pos != -1 )
    {
      mKey.mDim = field.substring(1, pos - 1);
      mKey.mAttr = field.substring(pos +2 , field.length() - 1);
    }
    else
    {
      mKey.mDim = field.substring(1, field.length() - 1);
    }
    mNativeQryStmt = null;
    mFilterType = 0;
    mHier = null;
    mMember = null;
  }

  /**
   * OBIEE maps to the JDBC spec, JBIPS to the JBIPS spec, and ESSBASE or HFM to the ADM spec. Any
   * other type leaves mQrySpec as it was, so the result is null unless an earlier call set it.
   */
  public MemberQuerySpec createQuerySpec(DASDataSource.Type sourceType, String app,
                                         String cube, String field)
  {
   if( sourceType == DASDataSource.Type.OBIEE)
     {
        mQrySpec = new JDBCMemberQuerySpecImp(app, cube, field);
     }
     else if( sourceType == DASDataSource.Type.JBIPS)
     {
        mQrySpec = new JBIPSMemberQuerySpecImp(app, cube, field);
     }
    else if (sourceType == DASDataSource.Type.ESSBASE ||
             sourceType == DASDataSource.Type.HFM)
   {
      mQrySpec = new ADMMemberQuerySpecImp(app, cube, field);
 }

      return mQrySpec;
  }

  public void setFilter(int type)
  {
    mFilterType = type;
  }


  // Not support this feature.
  public void setCascadingFilters(MemberQuerySpec.CascadingFilter[] filters) 
  {
  }

  /**
   * Both values are only stored here for later use.
   */
  public void setMember(String hier, String member)
  {
    mHier = hier;
    mMember = member;
  }


  public MemberQuerySpec.SpecKey getSpecKey()
  {
    return mKey;
  }


  public String getNativeQueryStatement()
  {
    return null;
  }
}

package oracle.xdo.enterpriseScheduler.admin.diagnosis;

import javax.servlet.http.HttpServletRequest;

/**
 * This class is converted from the DiagnosisItem. It only copies the
 * item itself (no children). The level of the item is indicated by
 * mLevel.
 */

public class DiagnosisItemFlat
{
  private String  mID;
  private String  mName;
  private String  mValue;
  private int     mResult;
  private String  mResultDetail;
  private int  mLevel;

  public DiagnosisItemFlat(final DiagnosisItem item, int level)
  {
    mID = item.getID();
    mName = item.getName();
    mValue = item.getValue();
    mResult = item.getResult();
    mResultDetail = item.getResultDetail();
    // The level is whatever the caller passes; nothing here derives it from the tree.
    mLevel = level;
  }

  public String getID()
  {
    return mID;
  }

  public String getName()
  {
    return mName;
  }

  public String getValue()
  {
    return mValue;
  }

  public int getResult()
  {
    return mResult;
  }

  public String getResultName(HttpServletRequest req)
  {
    return DiagnosisItem.getResultName(req, mResult);
  }

  /**
   * This changes only the flat copy, not the source DiagnosisItem.
   */
  public void setResultDetail(String resultDetail)
  {
    mResultDetail = resultDetail;
  }

  public String getResultDetail()
  {
    return mResultDetail;
  }

  public int getLevel()
  {
    return mLevel;
  }
}

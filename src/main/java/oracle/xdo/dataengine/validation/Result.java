/*
 * Plain mutable holder that the validator fills through setters and readers query through the
 * matching getters. Every field starts as null except mSkipped, which stays false until
 * setMSkipped(true). A result for a check that actually ran therefore reports not skipped without
 * extra calls.
 */
package oracle.xdo.dataengine.validation;

import oracle.xdo.dataengine.validation.ValidationCode.Name;
import oracle.xdo.dataengine.validation.ValidationCode.Type;

// The finding of one data model validation check: which check, whether it is an error or a
// warning, where it was found (query source), its description and details, or that the check was
// skipped.
public class Result
{
  /**
   * Both values come from ValidationCode, and both stay null until their setters are called.
   */
  private Name mName;
  private Type mType;
  private String mDescription;
  private String mDetails;
  private String mQuerySrc;
  private boolean mSkipped = false;

  public Name getMName()
  {
    return mName;
  }

  public void setMName(Name mName)
  {
    this.mName = mName;
  }

  public Type getMType()
  {
    return mType;
  }

  public void setMType(Type mType)
  {
    this.mType = mType;
  }

  public String getMDescription()
  {
    return mDescription;
  }

  public void setMDescription(String mDescription)
  {
    this.mDescription = mDescription;
  }

  public String getMDetails()
  {
    return mDetails;
  }

  public void setMDetails(String mDetails)
  {
    this.mDetails = mDetails;
  }

  public String getMQuerySrc()
  {
    return mQuerySrc;
  }

  public void setMQuerySrc(String mQuerySrc)
  {
    this.mQuerySrc = mQuerySrc;
  }

  public boolean isMSkipped()
  {
    return mSkipped;
  }

  public void setMSkipped(boolean mSkipped)
  {
    this.mSkipped = mSkipped;
  }
}

/*
 * Builds the query text for a member lookup from the spec key and filter settings, but returns
 * mNativeQryStmt unchanged whenever one is already set. The statement selects all columns from the
 * quoted attribute or dimension. It then adds a filter call only for the all-members or ancestors
 * filter types, using a filter function name looked up for the HFM source type.
 */
package oracle.xdo.das.query.impl.ADM;

import oracle.xdo.das.DASDataSource;
import oracle.xdo.das.filter.FilterManager;
import oracle.xdo.das.filter.impl.FilterManagerImp;
import oracle.xdo.das.query.impl.MemberQuerySpecImp;

//----------------------------------------------------------------------------
//
//
//  Access Data Model Imeplementation for the MemberQuerySpecImp
//----------------------------------------------------------------------------

/** 
 ADMMemberQuerySpecImp : 
 
 */
public class ADMMemberQuerySpecImp extends MemberQuerySpecImp 
{
	public ADMMemberQuerySpecImp(String app, String cube, String field)
	{
		super.init(app, cube, field);
    // getNativeQueryStatement uses this manager to name the filter, so it must exist before that
    // call.
    mFilterManager = new FilterManagerImp();
	}	
   
	public String getNativeQueryStatement()
	{
    if (mNativeQryStmt != null)
      return mNativeQryStmt;
    
    StringBuffer buffer = new StringBuffer();
    String field = mKey.mDim;
    // When an attribute is set, it replaces the dimension as the queried field.
    if (mKey.mAttr != null)
      field = mKey.mAttr;
    
    // SELECT
    buffer.append("SELECT ");
    
    // columns
    buffer.append("* ");
    
    // FROM 
    buffer.append("FROM ");
    buffer.append("\"");
    buffer.append(field);
    buffer.append("\" ");
    
    // WHERE 
    buffer.append("WHERE ");
    String filterName = mFilterManager.getFilterTypeName(DASDataSource.Type.HFM, mFilterType);

    // For a dimension Entity with the all-members filter, the text is SELECT * FROM "Entity" WHERE
    // followed by the filter name and ("Entity"). Any other filter type leaves the statement
    // ending in "WHERE ".
    if (mFilterType == FilterManager.TYPE_ALLMEMBERS)
    {
      // filter on the whole field
      buffer.append(filterName);
      buffer.append("(\"");
      buffer.append(field);
      buffer.append("\")");
    }
    else if (mFilterType == FilterManager.TYPE_ANCESTORS)
    {
      // filter on a member within a hierarchy
      buffer.append(filterName);
      buffer.append("(\"");
      buffer.append(this.mMember);
      buffer.append("\", \"");
      buffer.append(this.mHier);
      // The third argument is always the literal "True", for any member or hierarchy.
      buffer.append("\", \"True\")");
    }
    
    return buffer.toString();
	}
  
  private FilterManager mFilterManager;
}//ADMMemberQuerySpecImp

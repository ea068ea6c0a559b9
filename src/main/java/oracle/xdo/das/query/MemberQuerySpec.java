package oracle.xdo.das.query;

import oracle.xdo.das.DASDataSource;

/**
 * MemberQuerySpec describes the specification of a member query.
 * 
 */
public interface MemberQuerySpec {
    
    /**
     * Does not override equals or hashCode, so two SpecKeys with the same fields count as
     * different map keys.
     */
    public class SpecKey {
        public SpecKey () {
        }
        
        public String mApp;
        public String mCube;
        public String mDim;
        public String mAttr;
        public String mOrigField;
    }
    
    /**
     * mType is meant to hold TYPE_IN or TYPE_LIKE. A new instance has mType 0, which matches
     * neither, until it is set.
     */
    public class CascadingFilter {
        
        public static final int TYPE_IN = 1;
        public static final int TYPE_LIKE = 2;
        
        public CascadingFilter() {
        }
        
        public String[] mValues;
        public String mField;
        public int mType;
    }
    
    /**
     * Factory pattern method to create a MemberQuerySpec with 
     * specified parameters.
     * 
     * @param sourceType
     * @param appName
     * @param cubeName
     * @param dimName
     * 
     * @return 
     */
    public MemberQuerySpec createQuerySpec(
            DASDataSource.Type sourceType,
            String appName, 
            String cubeName, 
            String dimName);
    
    /**
     * Sets a filter to the query. The filter could be a value filter, a measure
     * filter or text search filter.
     * 
     * @param filter
     */
    public void setFilter(int filter);
    
    /**
     * Sets a list of cascading filters to the query.
     * 
     * @param filters
     */
    public void setCascadingFilters(CascadingFilter[] filters);
    
    /**
     * Request members in the query.
     * 
     * @param scope
     * @param memberValue
     */
    public void setMember(String scope, String memberValue);
    
    /**
     * getSpecKey method returns the SpecKey of this MemberQuerySpec.
     * 
     * @return 
     */
    public SpecKey getSpecKey();
    
    /**
     * Returns the actual native query statement for this MemberQuerySpec.
     * 
     * @return 
     */
    public String getNativeQueryStatement();
    
}

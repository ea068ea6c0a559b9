/*
 * Builds one list of the six aggregate code and name pairs at construction and answers both
 * lookups from it. The list is filled in code order from 0 to 5, so an entry's list index equals
 * its code, and getFilterTypeName relies on that.
 */
package oracle.xdo.das.Functions.impl;

import java.util.ArrayList;

import oracle.xdo.das.DASDataSource;
import oracle.xdo.das.Functions.FunctionManager;

public class FunctionManagerImp   implements FunctionManager{

    /**
     * getFilterTypes returns this same list object rather than a copy, so a change made by one
     * caller is seen by every later lookup.
     */
    private ArrayList<Type> mOBIEEFunctionTypes;
    public FunctionManagerImp() {
        mOBIEEFunctionTypes = new ArrayList<Type>();
        buildFunctionTypesForBIEE( DASDataSource.Type.OBIEE, mOBIEEFunctionTypes );
    }
    /**
     * Appends one new Type per code in ascending code order; the dataSourceType argument is not
     * read.
     */
    private void buildFunctionTypesForBIEE( DASDataSource.Type dataSourceType, 
                                           ArrayList<Type> filterTypes ) {
        Type type = new Type();        
        type.mType = TYPE_COUNT;
        type.mName =BIEE_TYPENAME_COUNT;
        filterTypes.add( type );
        
        type = new Type();        
        type.mType = TYPE_COUNTDISTRICT;
        type.mName =BIEE_TYPENAME_COUNTDISTRICT;
        filterTypes.add( type );    
        
        type = new Type();        
        type.mType = TYPE_SUM;
        type.mName =BIEE_TYPENAME_SUM;
        filterTypes.add( type );
        
        type = new Type();        
        type.mType = TYPE_AVG;
        type.mName = BIEE_TYPENAME_AVG;
        filterTypes.add( type );
        
        type = new Type();        
        type.mType = TYPE_MAX;
        type.mName =BIEE_TYPENAME_MAX;
        filterTypes.add( type );    
        
        type = new Type();        
        type.mType = TYPE_MIN;
        type.mName =BIEE_TYPENAME_MIN;
        filterTypes.add( type );   

    }
    public ArrayList<Type> getFilterTypes( DASDataSource.Type dataSourceType ) {
        ArrayList<Type> filterTypes=null;
        // Only JBIPS gets the list; any other data source type, including null, yields null.
        if( dataSourceType == DASDataSource.Type.JBIPS ){
            filterTypes = mOBIEEFunctionTypes;
        }
        return filterTypes;
    }

    public String getFilterTypeName( DASDataSource.Type dataSourceType, int type ) {
        // Both branches index the list by the code, so type 3 gives "AVG"; a code outside 0 to 5
        // makes ArrayList.get throw IndexOutOfBoundsException.
        if(  dataSourceType == DASDataSource.Type.JBIPS )            
            return mOBIEEFunctionTypes.get(type).mName;
        else
            return  mOBIEEFunctionTypes.get(type).mName;
    }

  

}

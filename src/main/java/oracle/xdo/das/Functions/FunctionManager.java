/*
 * Declares six aggregate function codes, 0 to 5, each with a display name, and two lookups: one
 * returns the code and name pairs for a data source type, the other the name for one code. An
 * implementation pairs each code with its name constant.
 */
package oracle.xdo.das.Functions;

import java.util.ArrayList;

import oracle.xdo.das.DASDataSource;

public interface FunctionManager {

    /*  type */
    public static final int TYPE_COUNT 					= 0;
    /**
     * The codes run from 0 to 5 with no gaps, so they can also serve as list indexes.
     */
    public static final int TYPE_COUNTDISTRICT 			= 1;
    public static final int TYPE_SUM  					= 2;
    public static final int TYPE_AVG  					= 3;
    public static final int TYPE_MAX  					= 4;
    public static final int TYPE_MIN  					= 5;


    public static final String BIEE_TYPENAME_COUNT 						= "COUNT";
    public static final String BIEE_TYPENAME_COUNTDISTRICT  			= "DISTINCT";
    public static final String BIEE_TYPENAME_SUM  						= "SUM";
    public static final String BIEE_TYPENAME_AVG  						= "AVG"; 
    public static final String BIEE_TYPENAME_MAX  						= "MAX";
    public static final String BIEE_TYPENAME_MIN  						= "MIN";
    
    public ArrayList<Type> getFilterTypes( DASDataSource.Type dataSourceType );  
    public String          getFilterTypeName( DASDataSource.Type dataSourceType, int type ); 
    
    /**
     * Each entry pairs one code, mType, with its display name, mName.
     */
    static class Type {
        public int mType;
        public String mName;     
    }

}

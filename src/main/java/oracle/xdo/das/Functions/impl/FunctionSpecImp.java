/*
 * Holds a field name and an aggregate code, which createFunctionSpec sets together.
 */
package oracle.xdo.das.Functions.impl;

import oracle.xdo.das.Functions.FunctionManager;
import oracle.xdo.das.Functions.FunctionSpec;

public class FunctionSpecImp  implements FunctionSpec{

    public FunctionSpecImp() {
    }

    /**
     * Overwrites this object's fields and returns this same instance rather than a new one, so a
     * call can be chained.
     */
    public FunctionSpec createFunctionSpec( String fieldName, 
                                          int type ){
        mFieldName = fieldName;
        mType = type;
       
        return this;
    }
    private String mFieldName = null;
    /**
     * Until createFunctionSpec runs, the code is TYPE_SUM and the field name is null.
     */
    private int mType = FunctionManager.TYPE_SUM;
   

    public String getFieldName() {
        return mFieldName;
    }

    public int getType() {
        return mType;
    }
    
}

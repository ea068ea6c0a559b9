/*
 * Adds to the generic dimension attribute the DataType object supplied by the caller, readable
 * through getOBIEEDataType.
 */
package oracle.xdo.das.metadata.impl.JBIPS;

import oracle.bi.nanserver.svs.metadata.rpd.DataType;
import oracle.xdo.das.metadata.DimensionAttribute;
import oracle.xdo.das.metadata.impl.DimensionAttributeImp;

/**
 * JBIPSDimensionAttribute is the helper object to hold the JBIPS implementation of DimensionAttribute.
 * 
 */
public class JBIPSDimensionAttributeImp extends DimensionAttributeImp {
    
    private DataType mOBIEEDataType;
    
    /**
     * Both constructors go through superclass constructors that set aggregation to false, so
     * isAggregatable always returns false for this class.
     */
    public JBIPSDimensionAttributeImp(String attrName, DimensionAttribute.Type attrType, DataType obieeType) {
        super(attrName, attrType);
        mOBIEEDataType = obieeType;
    }

    public JBIPSDimensionAttributeImp(String attrName, String attrDisplayName, DimensionAttribute.Type attrType, DataType obieeType) {
        super(attrName, attrDisplayName, attrType);
        mOBIEEDataType = obieeType;
    }

    public DataType getOBIEEDataType() {
        return mOBIEEDataType;
    }
}

/*
 * Stores a dimension attribute's fields as given at construction; nothing in this class changes
 * them afterward.
 */
package oracle.xdo.das.metadata.impl;

import oracle.xdo.das.metadata.DimensionAttribute;

/**
 * DimensionAttributeImp is the helper object to hold the basic implementation of DimensionAttribute.
 * 
 */
public class DimensionAttributeImp implements DimensionAttribute {

    private String mName;
    private String mDisplayName;
    private Type mType;
    private boolean mIsAggr;

    /**
     * Display name defaults to the attribute name and aggregation to false; for example ("Year",
     * Text) gives display name "Year" and isAggregatable false.
     */
    public DimensionAttributeImp(String attrName, Type attrType) {
        mName = attrName;
        mDisplayName = mName;
        mType = attrType;
        mIsAggr = false;
    }

    /**
     * Aggregation defaults to false.
     */
    public DimensionAttributeImp(String attrName, String attrDisplayName, Type attrType) {
        mName = attrName;
        mDisplayName = attrDisplayName;
        mType = attrType;
        mIsAggr = false;
    }

    /**
     * Display name defaults to the attribute name.
     */
    public DimensionAttributeImp(String attrName, Type attrType, boolean isAggr) {
        mName = attrName;
        mDisplayName = mName;
        mType = attrType;
        mIsAggr = isAggr;
    }

    public DimensionAttributeImp(String attrName, String attrDisplayName, Type attrType, boolean isAggr) {
        mName = attrName;
        mDisplayName = attrDisplayName;
        mType = attrType;
        mIsAggr = isAggr;
    }
    
    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getDisplayName() {
        return mDisplayName;
    }

    @Override
    public DimensionAttribute.Type getType() {
        return mType;
    }

    @Override
    public boolean isAggregatable() {
        return mIsAggr;
    }
}

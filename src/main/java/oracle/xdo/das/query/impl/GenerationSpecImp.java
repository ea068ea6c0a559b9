/*
 * Fixed record of one generation placed on an edge: its ID, name, edge type and layer index, all
 * set at construction. EdgeSpecImp removes duplicates by ID and maps the layer index to that ID.
 */
package oracle.xdo.das.query.impl;

import oracle.xdo.das.query.GenerationSpec;

public class GenerationSpecImp implements GenerationSpec
{
    private String  mID;
    private String  mName;
    private int   mEdgeType;
    private int   mLayerIndex;

    public GenerationSpecImp(String id, String name, int edgeType, int layerIndex)
    {
        mID = id;
        mName = name;
        mEdgeType = edgeType;
        mLayerIndex = layerIndex;
    }

    public String getID()
    {
        return mID;
    }

    public String getName()
    {  
        return mName;
    }

    public int getEdgeType()
    {
        return mEdgeType;
    }

    public int getLayerIndex()
    {
        return mLayerIndex;
    }
}

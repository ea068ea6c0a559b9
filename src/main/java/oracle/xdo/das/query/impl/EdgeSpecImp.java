/*
 * Holds the dimensions and generations placed on one edge, with no repeated IDs in either list,
 * plus a map from each layer index to the ID that last claimed it. A lookup by layer goes through
 * that map and then searches only the dimension list, so a layer held by a generation ID comes
 * back null. getColumnCount counts both lists.
 */
package oracle.xdo.das.query.impl;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.xdo.das.query.DimensionSpec;
import oracle.xdo.das.query.EdgeSpec;
import oracle.xdo.das.query.GenerationSpec;

public class EdgeSpecImp implements EdgeSpec
{
    private ArrayList<DimensionSpec> mDimSpecs;
    private ArrayList<GenerationSpec> mGenSpecs;
    private HashMap<Integer, String> mLayerToDimID;

    public EdgeSpecImp()
    {
        mDimSpecs = new ArrayList<DimensionSpec>();
        mGenSpecs = new ArrayList<GenerationSpec>();
        mLayerToDimID = new HashMap<Integer, String>();
    }

    /**
     * For a repeated ID the first spec stays in the list, but the layer map is still written with
     * the new spec's layer, so the last insert wins there. Returns true when the ID was already
     * present.
     */
    public boolean insertDimension(DimensionSpec dimSpec)
    {
        boolean found = false;
        for (int i = 0; i < mDimSpecs.size(); i++)
        {
            if (mDimSpecs.get(i).getID().equals(dimSpec.getID()))
            {
                found = true;
                break;
            }
        }  
        if (!found)
            mDimSpecs.add(dimSpec);

        int layerIndex = dimSpec.getLayerIndex();
        mLayerToDimID.put(new Integer(layerIndex), dimSpec.getID());
        return found;
    }

    public ArrayList<DimensionSpec> getDimensionSpecs()
    {
        return mDimSpecs;
    }

    public DimensionSpec getDimensionSpec(String dimID)
    {
        for (int i = 0; i < mDimSpecs.size(); i++)
        {
            if (mDimSpecs.get(i).getID().equals(dimID))
                return mDimSpecs.get(i);
        }
        return null;
    }

    public DimensionSpec getDimensionSpec(int iLayer)
    {
        // An unmapped layer gives a null ID, which matches no dimension, so the result is null.
        String dimID = mLayerToDimID.get(new Integer(iLayer));
        return getDimensionSpec(dimID);
    }

    public int getColumnCount()
    {
        return mDimSpecs.size() + mGenSpecs.size();
    }

    public void insertGeneration(GenerationSpec genSpec)
    {
        boolean found = false;
        for (int i = 0; i < mGenSpecs.size(); i++)
        {
            if (mGenSpecs.get(i).getID().equals(genSpec.getID()))
            {
                found = true;
              break;
            }
        }
        if (!found)
            mGenSpecs.add(genSpec);

        int layerIndex = genSpec.getLayerIndex();
        mLayerToDimID.put(new Integer(layerIndex), genSpec.getID());
    }

    public ArrayList<GenerationSpec> getGenerationSpecs()
    {
        return mGenSpecs;
    }
}

/*
 * Keeps a hierarchy's name, display name and generations, the generations held in the order they
 * were added.
 */
package oracle.xdo.das.metadata.impl;

import java.util.ArrayList;

import oracle.xdo.das.metadata.Generation;
import oracle.xdo.das.metadata.HierarchyObject;

/**
 * HierarchyObjectImp is the helper object to hold the basic implementation of HierarchyObject interface.
 * 
 */
public class HierarchyObjectImp implements HierarchyObject {
    
    private String mName;
    private String mDisplayName;

    private ArrayList<Generation> mGens = new ArrayList<Generation>();
    
    /**
     * Display name starts equal to the name.
     */
    public HierarchyObjectImp(String hierName) {
        mName = hierName;
        mDisplayName = mName;
    }

    public HierarchyObjectImp(String hierName, String hierDisplayName) {
        mName = hierName;
        mDisplayName = hierDisplayName;
    }

    @Override
    public void setName(String hierName) {
        mName = hierName;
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
    public void AddGeneration(Generation genObj) {
        mGens.add(genObj);
    }

    @Override
    public ArrayList<Generation> getGenerations() {
        return mGens;
    }
}

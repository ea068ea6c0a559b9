/*
 * Collects a cube's dimension and measure names and node objects in four separate lists, plus a
 * fixed-size array of alias table names. Each add method routes its element by Type, and the
 * getters hand back the internal lists themselves, so caller edits change this object.
 */
package oracle.xdo.das.metadata.impl;

import java.util.ArrayList;

import oracle.xdo.das.DASConnection;
import oracle.xdo.das.metadata.CubeObject;

public class CubeObjectImp implements CubeObject {

    private ArrayList<String> mDims = new ArrayList<String>();
    private ArrayList<String> mMeasures = new ArrayList<String>();
    private ArrayList<DASConnection.NodeObject> mDimObjs = new ArrayList<DASConnection.NodeObject>();
    private ArrayList<DASConnection.NodeObject> mMeasureObjs = new ArrayList<DASConnection.NodeObject>();

    /**
     * Stays null until setAliasTableSize runs; mAliasTableIndex is the next free slot to fill.
     */
    private String[] mAliasTableNames = null;
    private int mAliasTableIndex;

    public CubeObjectImp() {
    }
    
    @Override
    public void addElement(String elemName, Type eType) {
        // A null Type matches neither branch, so the element is dropped without error.
        if (eType == CubeObject.Type.Dimension) {
            mDims.add(elemName);
        } else if (eType == CubeObject.Type.Measure) {
            mMeasures.add(elemName);
        }
    }
    
    @Override
    public void addElementObject(DASConnection.NodeObject eObj, Type eType) {
        if (eType == CubeObject.Type.Dimension) {
            mDimObjs.add(eObj);
        } else if (eType == CubeObject.Type.Measure) {
            mMeasureObjs.add(eObj);
        }
    }

    @Override
    public ArrayList<String> getDimensions() {
        return mDims;
    }

    @Override
    public ArrayList<DASConnection.NodeObject> getDimensionObjects() {
        return mDimObjs;
    }

    @Override
    public ArrayList<String> getMeasures() {
        return mMeasures;
    }

    @Override
    public ArrayList<DASConnection.NodeObject> getMeasureObjects() {
        return mMeasureObjs;
    }

    /**
     * Replaces any earlier array and restarts filling at slot 0; this must be called before
     * insertAliasTableNames.
     */
    public void setAliasTableSize(int aliasTablesSize) {
        mAliasTableNames = new String[aliasTablesSize];
        mAliasTableIndex = 0;
    }

    /**
     * Fills slots in call order; with size 2, a third call throws ArrayIndexOutOfBoundsException,
     * and slots never filled stay null.
     */
    public void insertAliasTableNames(String aliasTableName) {
        mAliasTableNames[mAliasTableIndex] = aliasTableName;
        mAliasTableIndex++;
    }

    public String[] getAliasTableNames() {
        return mAliasTableNames;
    }
}

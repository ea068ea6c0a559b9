/*
 * Holds a table's name, display name and a growing list of child tables, which subclasses reach
 * through the protected mTbls field.
 */
package oracle.xdo.das.metadata.impl;

import java.util.ArrayList;

import oracle.xdo.das.metadata.Table;

/**
 * TableImp is the helper object to hold the basic implementation of Table interface.
 * 
 */
public class TableImp implements Table {
    
    protected String mName;
    protected String mDisplayName;

    protected ArrayList<Table> mTbls = new ArrayList<Table>();

    public TableImp(String tblName) {
        mName = tblName;
        mDisplayName = mName;
    }


    public TableImp(String tblName, String tblDisplayName) {
        mName = tblName;
        mDisplayName = tblDisplayName;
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
    public void addChildTables(ArrayList<Table> tbls) {
        for (int i=0; i<tbls.size(); i++) {
            mTbls.add(tbls.get(i));
        }
    }
}

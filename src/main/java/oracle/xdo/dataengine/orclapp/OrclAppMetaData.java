/*
 * Groups one data model's parameters, value sets and data sets into three lists. Each list starts
 * empty, and each setter stores the given list itself in place of the current one.
 */
package oracle.xdo.dataengine.orclapp;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the parameters, value sets and data sets of an Oracle Application
 * data model.
 */
public class OrclAppMetaData {
    protected List<OrclAppParameter> parameter = new ArrayList<OrclAppParameter>();
    protected List<OrclAppValueSet> valueSet = new ArrayList<OrclAppValueSet>();
    protected List<OrclAppDataSet> dataset = new ArrayList<OrclAppDataSet>();

    public OrclAppMetaData() {
    }


    public List<OrclAppParameter> getParameter() {
        return parameter;
    }

    public void setParameter(List<OrclAppParameter> parameter) {
        this.parameter = parameter;
    }


    public List<OrclAppValueSet> getValueSet() {
        return valueSet;
    }

    public void setValueSet(List<OrclAppValueSet> valueSet) {
        this.valueSet = valueSet;
    }

    public List<OrclAppDataSet> getDataset() {
        return dataset;
    }

    public void setDataset(List<OrclAppDataSet> dataset) {
        this.dataset = dataset;
    }
}

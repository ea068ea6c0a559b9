/*
 * Holds list-of-values data: parallel label and value arrays plus the search label and value
 * columns. DMParser reads the two SearchColumn getters for their names and values to set up value
 * sets and search parameters. All fields start null, and each setter stores the given reference
 * without copying it.
 */
package oracle.xdo.dataengine.orclapp;

import oracle.xdo.servlet.SearchColumn;

public class LovLabelsAndValues
{
    private SearchColumn searchLabelColumn = null;
    private SearchColumn searchValueColumn = null;
    private String[] labels = null;
    private String[] values = null;

    public LovLabelsAndValues()
    {
        super();
    }

    public String[] getLabels() {
        return labels;
    }

    public String[] getValues() {
        return values;
    }
    
    public void setValues(String[] vals){
        this.values = vals;
    }
    
    public void setLabels(String[] lab){
        this.labels = lab;
    }

    public SearchColumn getSearchLabelColumn() {
        return searchLabelColumn;
    }

    public void setSearchLabelColumn(SearchColumn searchLabelColumn) {
        this.searchLabelColumn = searchLabelColumn;
    }

    public SearchColumn getSearchValueColumn() {
        return searchValueColumn;
    }

    public void setSearchValueColumn(SearchColumn searchValueColumn) {
        this.searchValueColumn = searchValueColumn;
    }
    
}

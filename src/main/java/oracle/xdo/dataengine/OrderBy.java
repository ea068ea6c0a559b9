package oracle.xdo.dataengine;

/**
 * Sort column description: column name, sort type and field order.
 */
public class OrderBy {
    private String  mColumnName;
    private int mSortType;
    private int mOrder;
    
    /**
     * Construct the orderBy
     * @param name Name of the order column
     * @param type the sort type
     * @param order the order of the column in the element listing
     */
    public OrderBy(String name,int type,int order){
        // The type follows the DataElement sort codes: 0 none, 1 ascending, 2 descending.
        mColumnName = name;
        mSortType   = type;
        mOrder      = order;
    }

    public String getColumnName() {
        return mColumnName;
    }

    protected void setColumnName(String mColumnName) {
        this.mColumnName = mColumnName;
    }

    public int getSortType() {
        return mSortType;
    }

    protected void setSortType(int mSortType) {
        this.mSortType = mSortType;
    }

    /**
     * Reports the attached element's column index, not the mOrder set by the constructor or
     * setFieldOrder, so setMDataElement must be called first.
     */
    public int getFieldOrder() {
        return mDataElement.getColumnIndex();
    }

    public void setFieldOrder(int mOrder) {
        this.mOrder = mOrder;
    }


    public DataElement getMDataElement() {
        return mDataElement;
    }

    public void setMDataElement(DataElement mDataElement) {
        this.mDataElement = mDataElement;
    }
    protected DataElement mDataElement;

}

package oracle.xdo.das.query;

import java.util.ArrayList;

/**
 * OlapResult returns the multi-dimensional data set returned in the rectangular
 * format with corresponding edge specs.
 * 
 */
public interface OlapResult {

    /**
     * Sets the current page index.
     * 
     * @param pageIndex
     */
    public void setCurrentPage(int pageIndex);

    /**
     * Returns an EdgeData for specific row. 
     * 
     * @param rowIndex of the Edge.
     * @return EdgeData.
     */
    public EdgeData getEdgeData(int rowIndex);

    /**
     * Returns an XML document for specific row. 
     * 
     * @param rowdIndex of the Edge.
     * @return the XML document string.
     */
    public String getXMLEdgeData(int rowdIndex);

    /**
     * Inside OlapResult, RowMeasureData refers to the nested class below, not to
     * oracle.xdo.das.query.RowMeasureData.
     */
    public ArrayList<RowMeasureData> next() throws Exception;

    /**
     * Returns an XML document for current buffer. 
     * 
     * @return the XML document string.
     * @throws Exception 
     */
    public String nextXML() throws Exception;    

    /**
     * mData defaults to 0.0, so check mMissing before reading mData; a missing cell and a real
     * zero look the same otherwise.
     */
    public class CellMeasureData {

        public CellMeasureData() {
        }

        public boolean mMissing;
        public double mData;
    }

    public class RowMeasureData {

        public RowMeasureData() {
        }

        public CellMeasureData[] mCellData;
    }
}

/*
 * Carries one row's measure values as a plain array of doubles.
 */
package oracle.xdo.das.query;

public class RowMeasureData {

    public RowMeasureData() {        
    }
    public double[] mColMeasureData;
}

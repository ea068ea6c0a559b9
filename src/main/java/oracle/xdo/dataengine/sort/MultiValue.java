package oracle.xdo.dataengine.sort;

import java.util.List;

/**
 * Holds details about the parameters having multiple values
 */
public class MultiValue {
    //Holds the index of the parameter with multiple value
    protected int mParamIndex = -1;
    //Holds the value of the parameter
    protected List mParamValue;
    //Holds the current array index of the parameter value list
    protected int mCurrentArryIndex = 0;
    //Holds the number of elements in the array or list
    protected int mNumElemnts = 0;
    /**
     * All fields keep their defaults: the parameter index is -1 until set, and the list index and
     * count start at 0.
     */
    public MultiValue() {
        super();
    }

    /**
     * Gets the index of the parameter with multiple value
     * @return integer
     */
    public int getMParamIndex() {
        return mParamIndex;
    }

    /**
     * Sets the index of the parameter with multiple value
     * @param mParamIndex integer
     */
    public void setMParamIndex(int mParamIndex) {
        this.mParamIndex = mParamIndex;
    }

    /**
     * Gets the parameter value
     * @return List
     */
    public List getMParamValue() {
        return mParamValue;
    }

    /**
     * Sets the parameter value
     * @param mParamValue  List
     */
    public void setMParamValue(List mParamValue) {
        // Stores the list reference as given. mNumElemnts is not updated here.
        this.mParamValue = mParamValue;
    }

    /**
     * Gets the current list element index
     * @return integer
     */
    public int getMCurrentArryIndex() {
        return mCurrentArryIndex;
    }

    /**
     * Sets the list element index
     * @param mCurrentArryIndex integer
     */
    public void setMCurrentArryIndex(int mCurrentArryIndex) {
        this.mCurrentArryIndex = mCurrentArryIndex;
    }

    /**
     * Gets total number of elements
     * @return integer
     */
    public int getMNumElemnts() {
        return mNumElemnts;
    }

    /**
     * Sets total number of elements
     * @param mNumElemnts integer
     */
    public void setMNumElemnts(int mNumElemnts) {
        // Not derived from mParamValue. Callers must keep it in step with the list size.
        this.mNumElemnts = mNumElemnts;
    }
}

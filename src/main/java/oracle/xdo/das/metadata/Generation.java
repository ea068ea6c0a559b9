/*
 * Holds a named generation level with its number; callers read and write the public fields
 * directly.
 */
package oracle.xdo.das.metadata;

public class Generation {

    /**
     * Leaves mDisplayName null.
     */
    public Generation(String name, int genNum) {
        mName = name;
        mGenNum = genNum;
    }


    public Generation(String name, String dname, int genNum) {
        mName = name;
        mDisplayName = dname;
        mGenNum = genNum;
    }

    /**
     * Copies all three fields into a new, independent Generation.
     */
    public Generation(Generation genObj) {
        mName = genObj.mName;
        mDisplayName = genObj.mDisplayName;
        mGenNum = genObj.mGenNum;
    }

    public String mName;
    public String mDisplayName;
    public int mGenNum;
}

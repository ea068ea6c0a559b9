/*
 * Serializable holder for a HashMap from String keys to values of type T, created empty and
 * replaceable through setKeyVal.
 */
package oracle.xdo.client.dataengine;

import java.io.Serializable;
import java.util.HashMap;

public class VOHashMap <T> implements Serializable {
    private static final long serialVersionUID = 1L;

    protected HashMap<String, T> keyVal;

    public VOHashMap() {
    keyVal = new HashMap<String, T>();
    }

    /**
     * Returns the live map, so callers' changes go straight into this holder.
     */
    public HashMap<String, T> getKeyVal() {
        return keyVal;
    }

    public void setKeyVal(HashMap<String, T> keyVal) {
        this.keyVal = keyVal;
    }
}

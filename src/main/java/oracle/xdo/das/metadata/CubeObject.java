/*
 * Declares what a cube holds: dimension and measure names, their node objects, and alias table
 * names, with each added element filed under the Type passed in.
 */
package oracle.xdo.das.metadata;

import java.util.ArrayList;

import oracle.xdo.das.DASConnection;

public interface CubeObject {

    public void addElement(String elemName, Type eType);

    public ArrayList<String> getDimensions();

    public ArrayList<String> getMeasures();

    public void addElementObject(DASConnection.NodeObject eObj, Type eType);

    public ArrayList<DASConnection.NodeObject> getDimensionObjects();

    public ArrayList<DASConnection.NodeObject> getMeasureObjects();

    public String[] getAliasTableNames();


    public enum Type {
        Dimension,
        Measure
    };
}

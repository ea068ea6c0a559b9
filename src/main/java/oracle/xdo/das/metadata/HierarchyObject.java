/*
 * Names a hierarchy and lets callers add and list its generations.
 */
package oracle.xdo.das.metadata;

import java.util.ArrayList;

public interface HierarchyObject {

    public void setName(String name);

    public String getName();

    public String getDisplayName();

    public void AddGeneration(Generation genObj);

    public ArrayList<Generation> getGenerations();

}

/*
 * Names a table and lets child tables be attached to it.
 */
package oracle.xdo.das.metadata;

import java.util.ArrayList;

public interface Table {

    public String getName();

    public String getDisplayName();

    public void addChildTables(ArrayList<Table> tables);
}

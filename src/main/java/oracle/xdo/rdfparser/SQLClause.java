/*
 * Holds a clause string in name, with index and groupIndex both starting at zero.
 */
package oracle.xdo.rdfparser;

public class SQLClause {
	
	public String name = null;
	int index  = 0;
	int groupIndex = 0;
	public SQLClause(String clause)
	{
		name = clause;
		
	}

}

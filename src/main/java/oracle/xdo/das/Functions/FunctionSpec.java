/*
 * Describes one aggregate applied to a named field, by type code.
 */
package oracle.xdo.das.Functions;

public interface FunctionSpec {
   
    public FunctionSpec createFunctionSpec( String fieldName, int type );
        
    public String   getFieldName( );
    public int        getType( );

}

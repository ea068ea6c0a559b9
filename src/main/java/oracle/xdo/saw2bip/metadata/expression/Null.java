/*
 * Singleton expression standing for a null argument, with type DataType.NULL; function and
 * operator calls accept it only in nullable slots.
 */
package oracle.xdo.saw2bip.metadata.expression;

import oracle.xdo.saw2bip.util.DataType;

public final class Null 
    implements Expression
{
    public static final Null NULL = new Null();
    
    
    private Null()
    {
        super();
    }

    public DataType getReturnValueDataType()
    {
        return DataType.NULL;
    }

    public boolean isNodeSet()
    {
        return false;
    }

    public void validate() 
        throws InvalidExpressionException
    {
        // do nothing
    }
    
    /**
     * The private constructor leaves NULL as the only instance, so this amounts to identity and
     * matches the inherited hashCode.
     */
    public boolean equals(Object obj)
    {
        if( obj == null ) return false;
        if( this == obj ) return true;
        
        if( obj.getClass().equals(Null.class) )
        {
            Null that = (Null) obj;
            return this == that;
        }
        
        return false;
    }
}

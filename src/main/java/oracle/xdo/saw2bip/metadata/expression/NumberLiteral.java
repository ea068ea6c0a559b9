/*
 * Constant numeric expression of type NUMBER holding a non-null Number. It is never a node set,
 * validates trivially, and converts to and from text with the JAXB DatatypeConverter.
 */
package oracle.xdo.saw2bip.metadata.expression;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.bind.DatatypeConverter;

import oracle.xdo.saw2bip.util.DataType;

public final class NumberLiteral 
    implements Literal
{
    private Number value = null;
    
    public NumberLiteral(Number value)
    {
        super();
        setValue(value);
    }
    
    public Number getValue()
    {
        return value;
    }
    private void setValue(Number value)
    {
        if( value == null ) throw new NullPointerException();
        this.value = value;
    }
    
    /**
     * Picks the DatatypeConverter print method that matches the boxed type to produce its XML
     * Schema lexical form; any other Number subclass falls back to toString.
     */
    public String getTextValue()
    {
        String text = null;
        if( value instanceof Byte )
            text = DatatypeConverter.printByte((Byte) value);
        else if( value instanceof Short )
            text = DatatypeConverter.printShort((Short) value);
        else if( value instanceof Integer )
            text = DatatypeConverter.printInt((Integer) value);
        else if( value instanceof Long )
            text = DatatypeConverter.printLong((Long) value);
        else if( value instanceof Float )
            text = DatatypeConverter.printFloat((Float) value);
        else if( value instanceof Double )
            text = DatatypeConverter.printDouble((Double) value);
        else if( value instanceof BigInteger )
            text = DatatypeConverter.printInteger((BigInteger) value);
        else if( value instanceof BigDecimal )
            text = DatatypeConverter.printDecimal((BigDecimal) value);
        else
            text = value.toString();
        
        return text;
    }
    
    public DataType getReturnValueDataType()
    {
        return DataType.NUMBER;
    }

    public boolean isNodeSet()
    {
        return false;
    }

    /**
     * Equality defers to Number.equals, so the boxed types must match and BigDecimal also compares
     * scale: Integer 1 differs from BigDecimal 1, and 1.0 differs from 1.00.
     */
    public boolean equals(Object obj)
    {
        if( obj == null ) return false;
        if( this == obj ) return true;
        
        if( obj.getClass().equals(NumberLiteral.class) )
        {
            NumberLiteral that = (NumberLiteral) obj;
            
            Number thisNum = this.getValue();
            Number thatNum = that.getValue();
            
            if( thisNum != null && thatNum != null )
                return thisNum.equals(thatNum);
        }
        
        return false;
    }
        
    /**
     * Uses the value's own hash, consistent with equals.
     */
    public int hashCode()
    {
        return value.hashCode();
    }

    public void validate()
        throws InvalidExpressionException
    {
        // do nothing
    }
    
    /**
     * Always produces a BigDecimal, so valueOf("1.0") equals neither new NumberLiteral(1) nor
     * valueOf("1.00").
     */
    public static NumberLiteral valueOf(String textValue)
    {
        Number value = DatatypeConverter.parseDecimal(textValue);
        return new NumberLiteral(value);
    }
}

/*
 * Expression that applies a Function to arguments. The constructor opens one empty slot per
 * parameter, setParameter checks each argument against the function's rules as it is stored, and
 * validate later confirms that no slot is empty and validates the arguments.
 */
package oracle.xdo.saw2bip.metadata.expression;

import java.util.ArrayList;
import java.util.List;

import oracle.xdo.saw2bip.util.DataType;

public class FunctionCall 
    implements Expression
{
    private Function function = null;
    private List<Expression> parameters = new ArrayList<Expression>();
    
    public FunctionCall(Function function)
    {
        super();
        setFunction(function);
        // Slots start as null so that validateCall can tell which were never set.
        for( int i = 0; i < function.getParameterCount(); i++ )
            parameters.add(null);
    }
    
    public Function getFunction()
    {
        return function;
    }
    private void setFunction(Function function)
    {
        if( function == null ) throw new NullPointerException();
        this.function = function;
    }

    public int getParameterCount()
    {
        return parameters.size();
    }
    
    public Expression getParameter(int idx)
    {
        if( idx >= 0 && idx < parameters.size() )
            return parameters.get(idx);
        else
            throw new IndexOutOfBoundsException();
    }
    
    public void setParameter(int idx, Expression expr)
    {
        if( idx >= 0 && idx < parameters.size() )
        {
            if( expr == null ) 
                throw new NullPointerException();

            // Null.NULL skips the node-set and type checks and is accepted only where the
            // parameter is nullable.
            if( expr != Null.NULL )
            {
                if( function.isParameterNodeSet(idx) )
                {
                    if( ! expr.isNodeSet() )
                        throw new InvalidExpressionException("Parameter is not node set.");
                }
                else
                {
                    if( expr.isNodeSet() )
                        throw new InvalidExpressionException("Parameter cannot be node set.");
                }
                
                // Example: slot 1 of TOP_N_FILTER lists only NUMBER, so a NumberLiteral is
                // accepted, while a FunctionCall on EQUAL_FILTER, which returns ANY, finds no
                // match and throws.
                boolean validDataType = false;
                DataType exprDataType = expr.getReturnValueDataType();
                for( DataType paramDataType : function.getParameterDataTypes(idx) )
                {
                    if( paramDataType == DataType.ANY 
                            || paramDataType == exprDataType )
                    {
                        validDataType = true;
                        break;
                    }
                }
                if( ! validDataType )
                    throw new InvalidExpressionException("Invalid parameter data type.");
            }
            else
            {
                if( ! function.isParameterNullable(idx) )
                    throw new InvalidExpressionException("Parameter cannot be null.");    
            }
            
            // The argument is stored only after all checks pass, so a rejected argument leaves the
            // slot as it was.
            parameters.set(idx, expr);
        }
        else
            throw new IndexOutOfBoundsException();
    }
    
    
    public DataType getReturnValueDataType()
    {
        return function.getReturnValueDataType();
    }

    /**
     * A call yields a single value, so it can never fill a node-set parameter.
     */
    public boolean isNodeSet()
    {
        return false;
    }
    
    public void validate()
        throws InvalidExpressionException
    {
        function.validateCall(this);
    }
}

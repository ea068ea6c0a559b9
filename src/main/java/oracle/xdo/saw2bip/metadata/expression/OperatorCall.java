/*
 * Expression that applies an Operator to operands. The constructor opens one empty slot per
 * operand, setOperand checks type and nullability as each operand is stored, and validate confirms
 * that every slot is filled and validates each operand in order.
 */
package oracle.xdo.saw2bip.metadata.expression;

import java.util.ArrayList;
import java.util.List;

import oracle.xdo.saw2bip.util.DataType;

public final class OperatorCall 
    implements Expression
{
    private Operator operator = null;
    private List<Expression> operands = new ArrayList<Expression>();
    
    public OperatorCall(Operator operator)
    {
        super();
        setOperator(operator);
        // A null slot marks an operand not yet set, which validate reports.
        for( int i = 0; i < operator.getOperandCount(); i++ )
            operands.add(null);
    }
    
    public Operator getOperator()
    {
        return operator;
    }
    private void setOperator(Operator operator)
    {
        if( operator == null ) throw new NullPointerException();
        this.operator = operator;
    }

    public int getOperandCount()
    {
        return operands.size();
    }
    
    public Expression getOperand(int idx)
    {
        if( idx >= 0 && idx < operands.size() )
            return operands.get(idx);
        else
            throw new IndexOutOfBoundsException();
    }
    
    public void setOperand(int idx, Expression expr)
    {
        if( idx >= 0 && idx < operands.size() )
        {
            if( expr == null ) 
                throw new NullPointerException();

            // Null.NULL bypasses the type check and is allowed only in nullable slots. No node-set
            // rule applies, so node-set expressions are accepted wherever the type matches.
            if( expr != Null.NULL )
            {
                // Example: operand 0 of ADDITION accepts an OperatorCall on SUBTRACTION, which
                // returns NUMBER, but rejects one on EQUAL, which returns BOOLEAN.
                boolean validDataType = false;
                DataType exprDataType = expr.getReturnValueDataType();
                for( DataType paramDataType : operator.getOperandDataTypes(idx) )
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
                if( ! operator.isOperandNullable(idx) )
                    throw new InvalidExpressionException("Operand cannot be null.");    
            }
            
            // This is reached only after the checks pass, so a rejected operand leaves the slot
            // unchanged.
            operands.set(idx, expr);
        }
        else
            throw new IndexOutOfBoundsException();
    }
    
    
    public DataType getReturnValueDataType()
    {
        return operator.getReturnValueDataType();
    }

    public boolean isNodeSet()
    {
        return false;
    }
    
    /**
     * Stops at the first empty slot or failing operand.
     */
    public void validate()
        throws InvalidExpressionException
    {
        for( int i = 0; i < getOperandCount(); i++ )
        {
            Expression expr = getOperand(i);
            if( expr == null ) 
                throw new InvalidExpressionException("Operand is not set.");
            expr.validate();
        }
    }
}

/*
 * Defines a fixed catalog of named operators, each with a return data type and an ordered list of
 * operand rules, registered by name in a static map that lookup reads. Each instance registers
 * itself from the private constructor, so the constants below, built through the
 * RelationalOperator and ArithmeticOperator subclasses, form the whole catalog once the class is
 * initialized. OperatorCall reads the operand rules through getOperandDataTypes and
 * isOperandNullable as each operand is set; unlike Function, there is no node-set rule. This
 * registry is separate from Function's, so names such as "equal" exist in both without clashing.
 */
package oracle.xdo.saw2bip.metadata.expression;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.xdo.saw2bip.util.DataType;

public class Operator
{
    /**
     * Must stay declared before the constants, because static initializers run in textual order
     * and the constants register into this map while being built.
     */
    private static Map<String,Operator> map = new HashMap<String,Operator>();
    
    /**
     * A repeated name throws IllegalArgumentException, which during static initialization would
     * stop the class from loading.
     */
    private static void register(Operator oper)
    {
        String name = oper.getOperatorName();
        if( map.containsKey(name) )
            throw new IllegalArgumentException("Operator with same name already exist.");
        else
            map.put(name, oper);
    }
    
    /**
     * Exact-name lookup that returns null for an unknown name; for example, lookup("addition")
     * gives ADDITION and lookup("plus") gives null.
     */
    public static Operator lookup(String name)
    {
        return map.get(name);
    }
    
    
    private String operatorName = null;
    private DataType returnValueDataType = null;
    private List<OperandDefinition> operands = new ArrayList<OperandDefinition>();
    
    /**
     * Name and return type are set before register, which reads the name; a null argument throws
     * before anything is registered.
     */
    private Operator(
            String operatorName
            , DataType returnValueDataType
            , OperandDefinition ... operandDefns)
    {
        super();
        setOperatorName(operatorName);
        setReturnValueDataType(returnValueDataType);
        for( OperandDefinition operandDefn : operandDefns )
            addOperand(operandDefn);
        register(this);
    }
    
    public String getOperatorName()
    {
        return operatorName;
    }
    private void setOperatorName(String operatorName)
    {
        if( operatorName == null ) throw new NullPointerException();
        this.operatorName = operatorName;
    }
    
    public DataType getReturnValueDataType()
    {
        return returnValueDataType;
    }
    private void setReturnValueDataType(DataType returnValueDataType)
    {
        if( returnValueDataType == null ) throw new NullPointerException();
        this.returnValueDataType = returnValueDataType;
    }

    
    /**
     * OperatorCall sizes its operand list from this count.
     */
    public int getOperandCount()
    {
        return operands.size();
    }
    
    /**
     * Bounds check shared by the public per-operand accessors; an index outside 0..count-1 throws
     * IndexOutOfBoundsException.
     */
    private OperandDefinition getOperand(int idx)
    {
        if( idx >= 0 && idx < operands.size() )
            return operands.get(idx);
        else
            throw new IndexOutOfBoundsException();
    }
    
    /**
     * In OperatorCall, DataType.ANY in the returned array acts as a wildcard, and other entries
     * must equal the operand's return type.
     */
    public DataType[] getOperandDataTypes(int idx)
    {
        return getOperand(idx).getDataTypes();
    }
    
    /**
     * Every operand defined here passes false, so Null.NULL is refused for all of them.
     */
    public boolean isOperandNullable(int idx)
    {
        return getOperand(idx).isNullable();
    }
    
    private void addOperand(OperandDefinition operandDefinition)
    {
        if( operandDefinition == null ) throw new NullPointerException();
        operands.add(operandDefinition);
    }
    
    
    
    /**
     * Rule for one operand slot: the accepted data types and whether Null.NULL is allowed, both
     * fixed at construction.
     */
    private static class OperandDefinition
    {
        private DataType[] dataTypes = null;
        private boolean nullable = false;
        
        private OperandDefinition(DataType[] dataTypes, boolean nullable)
        {
            super();
            setDataTypes(dataTypes);
            setNullable(nullable);
        }

        private DataType[] getDataTypes()
        {
            return dataTypes;
        }
        private void setDataTypes(DataType[] dataTypes)
        {
            if( dataTypes == null ) throw new NullPointerException();
            this.dataTypes = dataTypes;
        }

        private boolean isNullable()
        {
            return nullable;
        }
        private void setNullable(boolean nullable)
        {
            this.nullable = nullable;
        }
    }
    
    
    
    /**
     * Adds no members, so the class of an instance is the only thing separating comparison
     * operators from arithmetic ones.
     */
    public static class RelationalOperator
        extends Operator
    {
        private RelationalOperator(String functionName, DataType returnValueDataType, OperandDefinition... operandDefns)
        {
            super(functionName, returnValueDataType, operandDefns);
        }
    }
    
    /**
     * Same pattern as RelationalOperator, for the operators that return NUMBER.
     */
    public static class ArithmeticOperator
        extends Operator
    {
        private ArithmeticOperator(String functionName, DataType returnValueDataType, OperandDefinition... operandDefns)
        {
            super(functionName, returnValueDataType, operandDefns);
        }
    }
    
    
    /**
     * Comparisons accept operands of any type and return BOOLEAN.
     */
    public static final Operator
        EQUAL = new RelationalOperator("equal", DataType.BOOLEAN
        , new OperandDefinition(new DataType[]{DataType.ANY}, false)
        , new OperandDefinition(new DataType[]{DataType.ANY}, false));
    public static final Operator
        NOT_EQUAL = new RelationalOperator("not_equal", DataType.BOOLEAN
        , new OperandDefinition(new DataType[]{DataType.ANY}, false)
        , new OperandDefinition(new DataType[]{DataType.ANY}, false));
    public static final Operator
        LESS = new RelationalOperator("less", DataType.BOOLEAN
        , new OperandDefinition(new DataType[]{DataType.ANY}, false)
        , new OperandDefinition(new DataType[]{DataType.ANY}, false));
    public static final Operator
        LESS_OR_EQUAL = new RelationalOperator("less_or_equal", DataType.BOOLEAN
        , new OperandDefinition(new DataType[]{DataType.ANY}, false)
        , new OperandDefinition(new DataType[]{DataType.ANY}, false));
    public static final Operator
        GREATER = new RelationalOperator("greater", DataType.BOOLEAN
        , new OperandDefinition(new DataType[]{DataType.ANY}, false)
        , new OperandDefinition(new DataType[]{DataType.ANY}, false));
    public static final Operator
        GREATER_OR_EQUAL = new RelationalOperator("greater_or_equal", DataType.BOOLEAN
        , new OperandDefinition(new DataType[]{DataType.ANY}, false)
        , new OperandDefinition(new DataType[]{DataType.ANY}, false));
    /**
     * BETWEEN takes three operands of any type instead of two.
     */
    public static final Operator
        BETWEEN = new RelationalOperator("between", DataType.BOOLEAN
        , new OperandDefinition(new DataType[]{DataType.ANY}, false)
        , new OperandDefinition(new DataType[]{DataType.ANY}, false)
        , new OperandDefinition(new DataType[]{DataType.ANY}, false));
    
    
    /**
     * Arithmetic operators accept only NUMBER operands and return NUMBER, so a comparison result,
     * which is BOOLEAN, cannot be an operand of ADDITION.
     */
    public static final Operator
        ADDITION = new ArithmeticOperator("addition", DataType.NUMBER
            , new OperandDefinition(new DataType[]{DataType.NUMBER}, false)
            , new OperandDefinition(new DataType[]{DataType.NUMBER}, false));
    public static final Operator
        SUBTRACTION = new ArithmeticOperator("subtraction", DataType.NUMBER
            , new OperandDefinition(new DataType[]{DataType.NUMBER}, false)
            , new OperandDefinition(new DataType[]{DataType.NUMBER}, false));
    public static final Operator
        MULTIPLICATION = new ArithmeticOperator("multiplication", DataType.NUMBER
            , new OperandDefinition(new DataType[]{DataType.NUMBER}, false)
            , new OperandDefinition(new DataType[]{DataType.NUMBER}, false));
    public static final Operator
        DIVISION = new ArithmeticOperator("division", DataType.NUMBER
            , new OperandDefinition(new DataType[]{DataType.NUMBER}, false)
            , new OperandDefinition(new DataType[]{DataType.NUMBER}, false));
}

/*
 * Defines a fixed catalog of named functions, each with a return data type and an ordered list of
 * parameter rules, plus a static name-to-function registry that callers query with lookup. Every
 * instance is built by the private constructor, which records its name, return type and parameter
 * rules and then registers itself, so the public constants below make up the whole catalog once
 * the class is initialized. FunctionCall reads the parameter rules through getParameterDataTypes,
 * isParameterNodeSet and isParameterNullable to accept or reject each argument as it is set. It
 * later calls validateCall to check that every slot is filled and to validate each argument in
 * turn.
 */
package oracle.xdo.saw2bip.metadata.expression;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.xdo.saw2bip.util.DataType;

/**
 * <ul>
 *   <li>count(node-set(Any))returns number</li>
 *   <li>count-distinct(node-set(Any))returns number</li>
 *   <li>summation(node-set(Number))returns number</li>
 *   <li>average(node-set(Number))returns number</li>
 *   <li>minimum(node-set(Number))returns number</li>
 *   <li>maximum(node-set(Number))returns number</li>
 *   <li>floor(node-set(Number))returns number</li>
 *   <li>ceiling(node-set(Number))returns number</li>
 *   <li>abs(node-set(Number))returns number</li>
 *   <li>round(node-set(Number))returns number</li>
 *   <li>exp(node-set(Number))returns number</li>
 *   <li>log(node-set(Number))returns number</li>
 *   <li>log10(node-set(Number))returns number</li>
 *   <li>pow(node-set(Number))returns number</li>
 *   <li>sqrt(node-set(Number))returns number</li>
 *   <li>mod(node-set(Number))returns number</li>
 *   
 *   <li>position()returns number</li>
 *   
 *   <li>equal(node-set(Any), single(Any))returns any</li>
 *   <li>not_equal(node-set(Any), single(Any))returns any</li>
 *   <li>less(node-set(Any), single(Any))returns any</li>
 *   <li>less_or_equal(node-set(Any), single(Any))returns any</li>
 *   <li>greater(node-set(Any), single(Any))returns any</li>
 *   <li>greater_or_equal(node-set(Any), single(Any))returns any</li>
 *   <li>between(node-set(Any), single(Any), single(Any))returns any</li>
 *   <li>top_n(node-set(Any), single(Number))returns any</li>
 *   <li>bottom_n(node-set(Any), single(Number))returns any</li>
 *   <li>null(node-set(Any))returns any</li>
 *   <li>not_null(node-set(Any))returns any</li>
 *   <li>contains(node-set(Any), single(Any))returns any</li>
 *   <li>starts_with(node-set(Any), single(Any))returns any</li>
 *   <li>ends_with(node-set(Any), single(Any))returns any</li>
 * </ul>
 * 
 * @see oracle.xdo.saw2bip.util.DataType
 */
public class Function
{
    /**
     * Shared registry keyed by function name. It must stay declared above the constants: static
     * initializers run in textual order, so if the constants came first, their constructors would
     * call register while this field is still null and class initialization would fail.
     */
    private static Map<String,Function> map = new HashMap<String,Function>();
    
    /**
     * Adds a function under its name, and a second function with the same name throws
     * IllegalArgumentException. Because this runs from the constructor during static
     * initialization, a duplicate name among the constants would make loading the class fail.
     */
    private static void register(Function func)
    {
        String name = func.getFunctionName();
        if( map.containsKey(name) )
            throw new IllegalArgumentException("Function with same name already exist.");
        else
            map.put(name, func);
    }
    
    /**
     * Returns the registered function whose name matches exactly, or null when none does. For
     * example, lookup("count-distinct") gives COUNT_DISTINCT while lookup("count_distinct") gives
     * null.
     */
    public static Function lookup(String name)
    {
        return map.get(name);
    }
    
    
    private String functionName = null;
    private DataType returnValueDataType = null;
    /**
     * Parameter rules in call order; the rule at index i describes argument slot i of a
     * FunctionCall.
     */
    private List<ParameterDefinition> parameters = new ArrayList<ParameterDefinition>();
    
    /**
     * Name and return type are set before registering because register reads the name. Registering
     * last also means that a null name, type or definition throws before anything enters the map.
     * With no definitions passed, the function takes no arguments, as POSITION does.
     */
    private Function(
            String functionName
            , DataType returnValueDataType
            , ParameterDefinition ... paramDefns)
    {
        super();
        setFunctionName(functionName);
        setReturnValueDataType(returnValueDataType);
        for( ParameterDefinition paramDefn : paramDefns )
            addParameter(paramDefn);
        register(this);
    }
    
    public String getFunctionName()
    {
        return functionName;
    }
    private void setFunctionName(String functionName)
    {
        if( functionName == null ) throw new NullPointerException();
        this.functionName = functionName;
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
     * FunctionCall sizes its argument list from this count, and parameters are only added here in
     * the constructor, so the two counts always agree.
     */
    public int getParameterCount()
    {
        return parameters.size();
    }
    
    /**
     * Shared bounds check for the three public per-parameter accessors; an index outside
     * 0..count-1 throws IndexOutOfBoundsException rather than returning null.
     */
    private ParameterDefinition getParameter(int idx)
    {
        if( idx >= 0 && idx < parameters.size() )
            return parameters.get(idx);
        else
            throw new IndexOutOfBoundsException();
    }
    
    /**
     * FunctionCall treats DataType.ANY in this array as a wildcard and otherwise requires the
     * argument's return type to be one of the listed entries.
     */
    public DataType[] getParameterDataTypes(int idx)
    {
        return getParameter(idx).getDataTypes();
    }
    
    /**
     * True when the argument in slot idx must be a node-set expression, false when it must not be
     * one; FunctionCall enforces both directions.
     */
    public boolean isParameterNodeSet(int idx)
    {
        return getParameter(idx).isNodeSet();
    }
    
    /**
     * Every definition in this catalog passes false here, so Null.NULL is rejected in every slot
     * of every function.
     */
    public boolean isParameterNullable(int idx)
    {
        return getParameter(idx).isNullable();
    }
    
    private void addParameter(ParameterDefinition parameterDefinition)
    {
        if( parameterDefinition == null ) throw new NullPointerException();
        parameters.add(parameterDefinition);
    }
    
    
    
    /**
     * Second-stage check run by FunctionCall.validate. Since setParameter already checked type and
     * node-set rules per argument, this only confirms that every slot has been filled and then
     * validates each argument recursively, stopping at the first failure. Slots are checked in
     * index order, so for BETWEEN_FILTER with only slot 0 set, the error comes from slot 1. For
     * POSITION the loop does nothing.
     */
    void validateCall(FunctionCall funcCall) throws InvalidExpressionException
    {
        if( funcCall == null ) throw new NullPointerException();
        
        for( int i = 0; i < getParameterCount(); i++ )
        {
            Expression expr = funcCall.getParameter(i);
            if( expr == null ) 
                throw new InvalidExpressionException("Parameter is not set.");
            expr.validate();
        }
    }
    
    
    
    /**
     * Rule for one argument slot: the accepted data types, whether the argument must be a node
     * set, and whether Null.NULL is allowed, all fixed once in the constructor.
     */
    private static class ParameterDefinition
    {
        private DataType[] dataTypes = null;
        private boolean nodeSet = false;
        private boolean nullable = false;
        
        private ParameterDefinition(DataType[] dataTypes, boolean nodeSet, boolean nullable)
        {
            super();
            setDataTypes(dataTypes);
            setNodeSet(nodeSet);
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

        private boolean isNodeSet()
        {
            return nodeSet;
        }
        private void setNodeSet(boolean nodeSet)
        {
            this.nodeSet = nodeSet;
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
     * COUNT and COUNT_DISTINCT take one node-set argument of any data type and return NUMBER.
     */
    public static final Function 
        COUNT = new Function("count", DataType.NUMBER
                , new ParameterDefinition(new DataType[]{DataType.ANY}, true, false));
    public static final Function 
        COUNT_DISTINCT = new Function("count-distinct", DataType.NUMBER
        , new ParameterDefinition(new DataType[]{DataType.ANY}, true, false));
    
    
    /**
     * From here through MOD, each function takes a single node-set argument that must return
     * NUMBER, and each returns NUMBER.
     */
    public static final Function 
        SUMMATION = new Function("summation", DataType.NUMBER
                , new ParameterDefinition(new DataType[]{DataType.NUMBER}, true, false));
    public static final Function 
        AVERAGE = new Function("average", DataType.NUMBER
        , new ParameterDefinition(new DataType[]{DataType.NUMBER}, true, false));
    public static final Function 
        MINIMUM = new Function("minimum", DataType.NUMBER
        , new ParameterDefinition(new DataType[]{DataType.NUMBER}, true, false));
    public static final Function 
        MAXIMUM = new Function("maximum", DataType.NUMBER
        , new ParameterDefinition(new DataType[]{DataType.NUMBER}, true, false));
    public static final Function 
        FLOOR = new Function("floor", DataType.NUMBER
        , new ParameterDefinition(new DataType[]{DataType.NUMBER}, true, false));
    public static final Function 
        CEILING = new Function("ceiling", DataType.NUMBER
        , new ParameterDefinition(new DataType[]{DataType.NUMBER}, true, false));
    public static final Function 
        ABS = new Function("abs", DataType.NUMBER
        , new ParameterDefinition(new DataType[]{DataType.NUMBER}, true, false));
    public static final Function 
        ROUND = new Function("round", DataType.NUMBER
        , new ParameterDefinition(new DataType[]{DataType.NUMBER}, true, false));
    public static final Function 
        EXP = new Function("exp", DataType.NUMBER
        , new ParameterDefinition(new DataType[]{DataType.NUMBER}, true, false));
    public static final Function 
        LOG = new Function("log", DataType.NUMBER
        , new ParameterDefinition(new DataType[]{DataType.NUMBER}, true, false));
    public static final Function 
        LOG10 = new Function("log10", DataType.NUMBER
        , new ParameterDefinition(new DataType[]{DataType.NUMBER}, true, false));
    public static final Function 
        POW = new Function("pow", DataType.NUMBER
        , new ParameterDefinition(new DataType[]{DataType.NUMBER}, true, false));
    public static final Function 
        SQRT = new Function("sqrt", DataType.NUMBER
        , new ParameterDefinition(new DataType[]{DataType.NUMBER}, true, false));
    public static final Function 
        MOD = new Function("mod", DataType.NUMBER
        , new ParameterDefinition(new DataType[]{DataType.NUMBER}, true, false));
    
    
    /**
     * Takes no arguments, so a FunctionCall on it is complete as soon as it is created.
     */
    public static final Function
        POSITION = new Function("position", DataType.NUMBER);
    
    
    /**
     * Filters take a node set of any type in slot 0 and single, non-node-set values after it, and
     * return ANY. Because a FunctionCall is never a node set, slot 0 of a filter cannot be filled
     * by another function call.
     */
    public static final Function
        EQUAL_FILTER = new Function("equal", DataType.ANY
        , new ParameterDefinition(new DataType[]{DataType.ANY}, true, false)
        , new ParameterDefinition(new DataType[]{DataType.ANY}, false, false));
    public static final Function
        NOT_EQUAL_FILTER = new Function("not_equal", DataType.ANY
        , new ParameterDefinition(new DataType[]{DataType.ANY}, true, false)
        , new ParameterDefinition(new DataType[]{DataType.ANY}, false, false));
    public static final Function
        LESS_FILTER = new Function("less", DataType.ANY
        , new ParameterDefinition(new DataType[]{DataType.ANY}, true, false)
        , new ParameterDefinition(new DataType[]{DataType.ANY}, false, false));
    public static final Function
        LESS_OR_EQUAL_FILTER = new Function("less_or_equal", DataType.ANY
        , new ParameterDefinition(new DataType[]{DataType.ANY}, true, false)
        , new ParameterDefinition(new DataType[]{DataType.ANY}, false, false));
    public static final Function
        GREATER_FILTER = new Function("greater", DataType.ANY
        , new ParameterDefinition(new DataType[]{DataType.ANY}, true, false)
        , new ParameterDefinition(new DataType[]{DataType.ANY}, false, false));
    public static final Function
        GREATER_OR_EQUAL_FILTER = new Function("greater_or_equal", DataType.ANY
        , new ParameterDefinition(new DataType[]{DataType.ANY}, true, false)
        , new ParameterDefinition(new DataType[]{DataType.ANY}, false, false));
    /**
     * Two single bounds follow the node set, giving three slots.
     */
    public static final Function
        BETWEEN_FILTER = new Function("between", DataType.ANY
        , new ParameterDefinition(new DataType[]{DataType.ANY}, true, false)
        , new ParameterDefinition(new DataType[]{DataType.ANY}, false, false)
        , new ParameterDefinition(new DataType[]{DataType.ANY}, false, false));
    /**
     * The count argument must have return type NUMBER exactly. An expression returning ANY, such
     * as a call on another filter, is rejected, because ANY acts as a wildcard only on the
     * parameter side.
     */
    public static final Function
        TOP_N_FILTER = new Function("top_n", DataType.ANY
        , new ParameterDefinition(new DataType[]{DataType.ANY}, true, false)
        , new ParameterDefinition(new DataType[]{DataType.NUMBER}, false, false));
    public static final Function
        BOTTOM_N_FILTER = new Function("bottom_n", DataType.ANY
        , new ParameterDefinition(new DataType[]{DataType.ANY}, true, false)
        , new ParameterDefinition(new DataType[]{DataType.NUMBER}, false, false));
    /**
     * Null checks take only the node set.
     */
    public static final Function
        NULL_FILTER = new Function("null", DataType.ANY
        , new ParameterDefinition(new DataType[]{DataType.ANY}, true, false));
    public static final Function
        NOT_NULL_FILTER = new Function("not_null", DataType.ANY
        , new ParameterDefinition(new DataType[]{DataType.ANY}, true, false));
    public static final Function
        CONTAINS_FILTER = new Function("contains", DataType.ANY
        , new ParameterDefinition(new DataType[]{DataType.ANY}, true, false)
        , new ParameterDefinition(new DataType[]{DataType.ANY}, false, false));
    public static final Function
        STARTS_WITH_FILTER = new Function("starts_with", DataType.ANY
        , new ParameterDefinition(new DataType[]{DataType.ANY}, true, false)
        , new ParameterDefinition(new DataType[]{DataType.ANY}, false, false));
    public static final Function
        ENDS_WITH_FILTER = new Function("ends_with", DataType.ANY
        , new ParameterDefinition(new DataType[]{DataType.ANY}, true, false)
        , new ParameterDefinition(new DataType[]{DataType.ANY}, false, false));
      
}

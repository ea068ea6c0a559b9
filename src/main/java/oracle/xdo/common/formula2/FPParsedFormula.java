/*
 * Holds a parsed formula tree and computes it by recursion over its nodes. Values come from the
 * FPVariables the parser created, which the caller fills before computeValue or validate. Binary
 * operators first compute both sides, then go through null propagation and arithmetic, or else
 * comparison. and/or get their right side unevaluated so they can stop early. Function calls
 * compute their arguments first and then dispatch by the lower-cased name the parser stored.
 */
package oracle.xdo.common.formula2;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * A parsed formula: its tree, its variables and the parse errors. Arithmetic and comparisons
 * with null give null (SQL-like), as do and/or unless the other side decides; + adds numbers and
 * joins text as soon as one side is text that is no number.
 * Functions: sum(x, ...) (lists are summed item by item, nulls skipped), length(list|text),
 * round(x[, digits]) (half away from zero), ceiling(x), floor(x), concat(x, ...) (null is
 * empty), string(x).
 */
public class FPParsedFormula
{
  private final String m_src;
  /**
   * Null when the source did not parse; computeValue and validate check this first.
   */
  private final Node m_root;
  private final FPVariable[] m_vars;
  /**
   * The parser's messages; empty when the parse succeeded.
   */
  private final String[] m_errors;

  FPParsedFormula(String src, Node root, FPVariable[] vars, String[] errors)
  {
    m_src = src;
    m_root = root;
    m_vars = vars;
    m_errors = errors;
  }

  /**
   * The variables in order of first use; set their values before computing.
   */
  public FPVariable[] getVariables()
  {
    return m_vars;
  }

  /**
   * Computes the formula with the current variable values (unset ones are null). Throws
   * IllegalStateException for a formula that did not parse and IllegalArgumentException or
   * ArithmeticException when a value does not fit its operator.
   */
  public FPData computeValue(FPContext context)
  {
    if (m_root == null)
      throw new IllegalStateException(FPErrorMsgToken.message("FP_ERR_PARSE",
        "Formula ''{0}'' does not parse: {1}", m_src, String.join("; ", m_errors)));
    return eval(m_root);
  }

  /**
   * Computes the formula and checks its result against the wanted types (a mask of 1 number,
   * 2 text, 4 boolean, 8 date); problems are added to errors. A null result passes.
   */
  public boolean validate(FPContext context, int returnType, Vector errors)
  {
    if (m_root == null)
    {
      // A formula that did not parse reports its syntax errors rather than a type problem.
      errors.addAll(Arrays.asList(m_errors));
      return false;
    }
    FPData r;
    try
    {
      r = computeValue(context);
    }
    catch (RuntimeException e)
    {
      errors.add(e.getMessage());
      return false;
    }
    // Text accepts any result, and a number needs a numeric reading. A boolean accepts a boolean
    // or the text true/false in any case. Bit 8 takes anything that is not a boolean or a list.
    // For example, with mask 1 the result 'abc' fails, because toNumber gives null.
    if (r.isNull() || ((returnType & FPData.STRING) != 0) ||
        ((returnType & FPData.NUMBER) != 0 && r.toNumber() != null) ||
        ((returnType & FPData.BOOLEAN) != 0 && (r.m_type == FPData.BOOLEAN ||
          "true".equalsIgnoreCase(r.getValueAsString()) || "false".equalsIgnoreCase(r.getValueAsString()))) ||
        ((returnType & 8) != 0 && r.m_type != FPData.BOOLEAN && r.m_type != FPData.ARRAY))
      return true;
    errors.add(FPErrorMsgToken.message("FP_ERR_TYPE",
      "Formula ''{0}'' gives ''{1}'', which does not fit the data type", m_src, r.getValueAsString()));
    return false;
  }

  /**
   * Gives {minimum, maximum} argument counts; null marks an unknown function, which the parser
   * rejects before a call node is built.
   */
  static int[] arity(String function)
  {
    switch (function)
    {
      case "sum":
      case "concat":
        return new int[] { 0, Integer.MAX_VALUE };
      case "round":
        return new int[] { 1, 2 };
      case "length":
      case "ceiling":
      case "floor":
      case "string":
        return new int[] { 1, 1 };
      default:
        return null;
    }
  }

  private FPData eval(Node n)
  {
    switch (n.m_op)
    {
      case "lit":
        return n.m_value;
      case "var":
        FPData v = n.m_var.getValue();
        // A variable the caller never set counts as null, so it propagates like an explicit null.
        return v == null ? FPData.NULL_DATA : v;
      case "list":
        List<FPData> items = new ArrayList<FPData>();
        for (Node a : n.m_args)
          items.add(eval(a));
        return FPData.createArray(items);
      case "call":
        return call(n);
      case "and":
      case "or":
        // The right side goes in as a node, not a value, so logical can skip computing it.
        return logical(n.m_op.equals("and"), eval(n.m_args[0]), n.m_args[1]);
    }
    FPData a = eval(n.m_args[0]);
    // A single argument means neg or not; both keep null as null.
    if (n.m_args.length == 1)
    {
      if (a.isNull())
        return a;
      return n.m_op.equals("neg") ? FPData.create(-a.toDouble()) : FPData.create(!a.getValueAsBoolean());
    }
    FPData b = eval(n.m_args[1]);
    // Any null operand makes the whole arithmetic or comparison result null, SQL-style.
    if (a.isNull() || b.isNull())
      return FPData.NULL_DATA;
    // x and y are the numeric readings, null for a value that is not a number; they decide both +
    // and the comparison mode.
    Double x = a.toNumber(), y = b.toNumber();
    switch (n.m_op)
    {
      case "+":
        if (x != null && y != null)
          return FPData.create(x + y);
        // For example, 'a' + 1 has x null and a side that is text, so it gives 'a1'.
        if (a.m_type == FPData.STRING || b.m_type == FPData.STRING)
          return FPData.createFromString(a.getValueAsString() + b.getValueAsString());
        return FPData.create(a.toDouble() + b.toDouble());
      case "-":
        return FPData.create(a.toDouble() - b.toDouble());
      case "*":
        return FPData.create(a.toDouble() * b.toDouble());
      case "/":
      case "%":
        double d = b.toDouble();
        // The check covers % as well as /; without it double division would quietly give Infinity
        // or NaN instead of an error.
        if (d == 0)
          throw new ArithmeticException(FPErrorMsgToken.message("FP_ERR_DIV_ZERO",
            "Division by zero in ''{0}''", m_src));
        return FPData.create(n.m_op.equals("/") ? a.toDouble() / d : a.toDouble() % d);
    }
    // The comparison is numeric when both sides are numbers, boolean when either side is a
    // boolean, and otherwise string order. So 10 > 9 holds, while '10' < '9' holds as text.
    int c;
    if (x != null && y != null)
      c = Double.compare(x, y);
    else if (a.m_type == FPData.BOOLEAN || b.m_type == FPData.BOOLEAN)
      c = Boolean.compare(a.getValueAsBoolean(), b.getValueAsBoolean());
    else
      c = a.getValueAsString().compareTo(b.getValueAsString());
    switch (n.m_op)
    {
      case "=":
        return FPData.create(c == 0);
      case "!=":
        return FPData.create(c != 0);
      case "<":
        return FPData.create(c < 0);
      case "<=":
        return FPData.create(c <= 0);
      case ">":
        return FPData.create(c > 0);
      default:
        // Only >= is left here, because the arithmetic operators returned above.
        return FPData.create(c >= 0);
    }
  }

  /**
   * Three-valued and/or: the right side is computed only when the left does not decide.
   */
  private FPData logical(boolean and, FPData a, Node right)
  {
    // The left side decides when it is not null and it is false for and, or true for or. A boolean
    // left side is returned as is; any other type is turned into a boolean.
    if (!a.isNull() && a.getValueAsBoolean() != and)
      return a.m_type == FPData.BOOLEAN ? a : FPData.create(!and);
    FPData b = eval(right);
    if (!b.isNull() && b.getValueAsBoolean() != and)
      return FPData.create(!and);
    // For example, null and true gives null, while null and false returned false on the line
    // above.
    return a.isNull() || b.isNull() ? FPData.NULL_DATA : FPData.create(and);
  }

  private FPData call(Node n)
  {
    // All arguments are computed before the function runs; calls do not short-circuit.
    List<FPData> args = new ArrayList<FPData>();
    for (Node a : n.m_args)
      args.add(eval(a));
    switch (n.m_name)
    {
      case "sum":
        double s = 0;
        // Nested lists are flattened and nulls count as 0, so sum({1, null, {2}}) is 3 and sum()
        // is 0.
        for (FPData a : flatten(args, new ArrayList<FPData>()))
          s += a.isNull() ? 0 : a.toDouble();
        return FPData.create(s);
      case "concat":
        StringBuilder sb = new StringBuilder();
        for (FPData a : args)
          sb.append(a.isNull() ? "" : a.getValueAsString());
        return FPData.createFromString(sb.toString());
    }
    // Every other function needs at least one argument by its arity, so the first argument is
    // always there.
    FPData a = args.get(0);
    if (a.isNull())
      return a;
    switch (n.m_name)
    {
      case "length":
        // A list counts its items; anything else counts the characters of its text form.
        return FPData.create(a.m_type == FPData.ARRAY ? ((List)a.m_value).size()
                                                      : a.getValueAsString().length());
      case "string":
        return FPData.createFromString(a.getValueAsString());
      case "ceiling":
        return FPData.create(Math.ceil(a.toDouble()));
      case "floor":
        return FPData.create(Math.floor(a.toDouble()));
      // Only round reaches the default, because arity rejected every other name.
      default:
        // The digits argument is cut to an int; a negative value rounds left of the point, so
        // round(1234, -2) is 1200.
        int digits = args.size() > 1 ? (int)args.get(1).getValueAsLong() : 0;
        // BigDecimal.valueOf goes through the decimal text of the double, so round(2.345, 2) gives
        // 2.35 and round(-2.5) gives -3.
        return FPData.create(BigDecimal.valueOf(a.toDouble())
                             .setScale(digits, RoundingMode.HALF_UP).doubleValue());
    }
  }

  /**
   * Flattens depth first into out, keeping the order in which the items appear.
   */
  private static List<FPData> flatten(List<FPData> items, List<FPData> out)
  {
    for (FPData d : items)
      if (d.m_type == FPData.ARRAY)
        flatten((List<FPData>)d.m_value, out);
      else
        out.add(d);
    return out;
  }

  /**
   * A tree node: an operator ("+", "=", "and", "not", "neg", ...) over its arguments, a literal,
   * a variable, a list or a function call.
   */
  static final class Node
  {
    /**
     * The kind of node: an operator symbol, or lit, var, list or call.
     */
    final String m_op;
    final Node[] m_args;
    /**
     * Set only for lit nodes; the variable is set only for var nodes and the name only for call
     * nodes.
     */
    FPData m_value;
    FPVariable m_var;
    String m_name;

    Node(String op, Node... args)
    {
      m_op = op;
      m_args = args;
    }

    static Node literal(FPData value)
    {
      Node n = new Node("lit");
      n.m_value = value;
      return n;
    }
  }
}

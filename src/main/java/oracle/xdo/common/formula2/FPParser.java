/*
 * Turns formula text into an FPParsedFormula tree. There is one method per precedence level, and
 * each calls the next-higher level for its operands. All of them share the source and the cursor
 * m_pos through small token helpers that skip whitespace first. Variables are collected in a map
 * during the parse. Any syntax error is thrown as IllegalArgumentException and caught once in
 * parse. A parser keeps this state in fields, so one instance must parse one formula at a time.
 */
package oracle.xdo.common.formula2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Recursive-descent parser of the data-model formula language (the text of an element value or
 * group filter written as ${...}). From lowest to highest precedence:
 *   or ||  ·  and &&  ·  not !  ·  = == != <> < <= > >=  ·  + -  ·  * / %  ·  unary -
 * Operands: numbers, 'text' or "text" (a doubled quote escapes it), true, false, null,
 * (expr), lists {a, b}, function calls f(a, b) and variables (names, dots allowed).
 * A syntax error does not throw: it is kept in getParseErrors() and the formula it returns
 * refuses to compute.
 */
public class FPParser
{
  private String m_src;
  private int m_pos;
  private String[] m_errors = new String[0];
  /**
   * Keyed by the name exactly as written, so Amount and amount are two variables, while a name
   * used twice shares one FPVariable.
   */
  private Map<String, FPVariable> m_vars;

  public FPParsedFormula parse(String src)
  {
    // A null source parses as empty text and then fails with the end-of-formula error.
    m_src = src == null ? "" : src;
    m_pos = 0;
    // The linked map keeps the variables in order of first use, which is the order getVariables
    // returns.
    m_vars = new LinkedHashMap<String, FPVariable>();
    FPParsedFormula.Node root = null;
    List<String> errors = new ArrayList<String>();
    try
    {
      root = parseOr();
      skipSpace();
      // Input left over after a complete expression, such as the ')' in '1)', is an error.
      if (m_pos < m_src.length())
        throw error("FP_ERR_UNEXPECTED", "Unexpected ''{0}'' at position {1}",
                    m_src.substring(m_pos, m_pos + 1), m_pos + 1);
    }
    catch (IllegalArgumentException e)
    {
      root = null;
      errors.add(e.getMessage());
    }
    m_errors = errors.toArray(new String[errors.size()]);
    return new FPParsedFormula(m_src, root, m_vars.values().toArray(new FPVariable[0]), m_errors);
  }

  /**
   * The errors of the last parse; empty when it succeeded.
   */
  public String[] getParseErrors()
  {
    return m_errors;
  }

  private FPParsedFormula.Node parseOr()
  {
    FPParsedFormula.Node n = parseAnd();
    // The loop builds a left-associative chain, so a or b or c becomes or(or(a, b), c).
    while (accept("||") || acceptWord("or"))
      n = new FPParsedFormula.Node("or", n, parseAnd());
    return n;
  }

  private FPParsedFormula.Node parseAnd()
  {
    FPParsedFormula.Node n = parseNot();
    while (accept("&&") || acceptWord("and"))
      n = new FPParsedFormula.Node("and", n, parseNot());
    return n;
  }

  private FPParsedFormula.Node parseNot()
  {
    // A '!' directly followed by '=' is left alone so it is not read as not. Because not sits
    // below the comparisons, not a = b means not(a = b).
    if (acceptWord("not") || (!peek("!=") && accept("!")))
      return new FPParsedFormula.Node("not", parseNot());
    return parseCompare();
  }

  private FPParsedFormula.Node parseCompare()
  {
    FPParsedFormula.Node n = parseAdd();
    while (true)
    {
      // Two-character tokens are tried before their one-character prefixes; otherwise a <= b would
      // take '<' and then fail on '=b'.
      String op = acceptAny("==", "!=", "<>", "<=", ">=", "=", "<", ">");
      if (op == null)
        return n;
      // Synonyms are reduced to = and !=, the only equality spellings eval knows.
      if (op.equals("==")) op = "=";
      if (op.equals("<>")) op = "!=";
      n = new FPParsedFormula.Node(op, n, parseAdd());
    }
  }

  private FPParsedFormula.Node parseAdd()
  {
    FPParsedFormula.Node n = parseMul();
    String op;
    while ((op = acceptAny("+", "-")) != null)
      n = new FPParsedFormula.Node(op, n, parseMul());
    return n;
  }

  private FPParsedFormula.Node parseMul()
  {
    FPParsedFormula.Node n = parseUnary();
    String op;
    while ((op = acceptAny("*", "/", "%")) != null)
      n = new FPParsedFormula.Node(op, n, parseUnary());
    return n;
  }

  private FPParsedFormula.Node parseUnary()
  {
    // Unary minus binds tighter than '*', so -2 * 3 is neg(2) * 3, and --x nests as neg(neg(x)).
    if (accept("-"))
      return new FPParsedFormula.Node("neg", parseUnary());
    if (accept("+"))
      return parseUnary();
    return parsePrimary();
  }

  private FPParsedFormula.Node parsePrimary()
  {
    skipSpace();
    int start = m_pos;
    // The check is needed because an operator at the end, as in '1 +', reaches here with no
    // operand left.
    if (m_pos >= m_src.length())
      throw error("FP_ERR_END", "Unexpected end of formula");
    char c = m_src.charAt(m_pos);
    if (accept("("))
    {
      FPParsedFormula.Node n = parseOr();
      expect(")");
      return n;
    }
    if (accept("{"))
      return new FPParsedFormula.Node("list", parseList("}"));
    if (c == '\'' || c == '"')
      return FPParsedFormula.Node.literal(FPData.createFromString(parseString(c)));
    // A number starts with a digit, or with a dot followed by a digit, as in .5.
    if (Character.isDigit(c) || (c == '.' && m_pos + 1 < m_src.length() &&
                                 Character.isDigit(m_src.charAt(m_pos + 1))))
    {
      // Digits and dots are scanned loosely, so '1.2.3' is taken whole and then rejected by
      // parseDouble.
      while (m_pos < m_src.length() && (Character.isDigit(m_src.charAt(m_pos)) ||
                                        m_src.charAt(m_pos) == '.'))
        m_pos++;
      // An exponent with an optional sign; '1e' alone fails the parse below.
      if (m_pos < m_src.length() && (m_src.charAt(m_pos) == 'e' || m_src.charAt(m_pos) == 'E'))
      {
        m_pos++;
        if (m_pos < m_src.length() && "+-".indexOf(m_src.charAt(m_pos)) >= 0)
          m_pos++;
        while (m_pos < m_src.length() && Character.isDigit(m_src.charAt(m_pos)))
          m_pos++;
      }
      String num = m_src.substring(start, m_pos);
      try
      {
        return FPParsedFormula.Node.literal(FPData.create(Double.parseDouble(num)));
      }
      catch (NumberFormatException e)
      {
        throw error("FP_ERR_NUMBER", "Bad number ''{0}'' at position {1}", num, start + 1);
      }
    }
    // Names may hold dots, $ and #, so a.b is one variable and not a member access.
    if (Character.isLetter(c) || c == '_')
    {
      while (m_pos < m_src.length() && (Character.isLetterOrDigit(m_src.charAt(m_pos)) ||
                                        "_.$#".indexOf(m_src.charAt(m_pos)) >= 0))
        m_pos++;
      String name = m_src.substring(start, m_pos);
      // Function names and keywords are matched in any case; variable names keep their case.
      String lower = name.toLowerCase(Locale.ENGLISH);
      // accept skips whitespace, so 'sum (1)' is still a call.
      if (accept("("))
      {
        int[] arity = FPParsedFormula.arity(lower);
        if (arity == null)
          throw error("FP_ERR_FUNCTION", "Unknown function ''{0}'' at position {1}", name, start + 1);
        FPParsedFormula.Node[] args = parseList(")");
        // The argument count is checked at parse time, so eval can index arguments without a range
        // check.
        if (args.length < arity[0] || args.length > arity[1])
          throw error("FP_ERR_ARGS", "Wrong number of arguments to ''{0}'' at position {1}",
                      name, start + 1);
        FPParsedFormula.Node n = new FPParsedFormula.Node("call", args);
        n.m_name = lower;
        return n;
      }
      // Keywords are tested only after the call branch, so true( is handled as an unknown
      // function.
      if (lower.equals("true") || lower.equals("false"))
        return FPParsedFormula.Node.literal(FPData.create(lower.equals("true")));
      if (lower.equals("null"))
        return FPParsedFormula.Node.literal(FPData.NULL_DATA);
      FPVariable v = m_vars.get(name);
      if (v == null)
        m_vars.put(name, v = new FPVariable(name));
      FPParsedFormula.Node n = new FPParsedFormula.Node("var");
      n.m_var = v;
      return n;
    }
    throw error("FP_ERR_UNEXPECTED", "Unexpected ''{0}'' at position {1}", String.valueOf(c),
                m_pos + 1);
  }

  /**
   * An immediately closing bracket gives an empty list. A trailing comma, as in {1,}, sends
   * parseOr to the bracket and fails there.
   */
  private FPParsedFormula.Node[] parseList(String close)
  {
    List<FPParsedFormula.Node> items = new ArrayList<FPParsedFormula.Node>();
    if (!accept(close))
    {
      do
        items.add(parseOr());
      while (accept(","));
      expect(close);
    }
    return items.toArray(new FPParsedFormula.Node[items.size()]);
  }

  /**
   * m_pos starts on the opening quote. A doubled quote inside stands for one quote, so 'it''s'
   * yields it's.
   */
  private String parseString(char quote)
  {
    int start = m_pos++;
    StringBuilder sb = new StringBuilder();
    while (m_pos < m_src.length())
    {
      char c = m_src.charAt(m_pos++);
      if (c != quote)
        sb.append(c);
      else if (m_pos < m_src.length() && m_src.charAt(m_pos) == quote)
        sb.append(m_src.charAt(m_pos++));
      else
        return sb.toString();
    }
    // The text reached the end without its closing quote; the position points at the opening
    // quote.
    throw error("FP_ERR_STRING", "Unclosed text at position {0}", start + 1);
  }

  private void skipSpace()
  {
    while (m_pos < m_src.length() && Character.isWhitespace(m_src.charAt(m_pos)))
      m_pos++;
  }

  /**
   * Whitespace is skipped as a side effect, so the callers never skip it themselves.
   */
  private boolean peek(String token)
  {
    skipSpace();
    return m_src.startsWith(token, m_pos);
  }

  private boolean accept(String token)
  {
    if (!peek(token))
      return false;
    m_pos += token.length();
    return true;
  }

  private String acceptAny(String... tokens)
  {
    for (String t : tokens)
      if (accept(t))
        return t;
    return null;
  }

  /**
   * A keyword (any case) not followed by a name character.
   */
  private boolean acceptWord(String word)
  {
    skipSpace();
    int end = m_pos + word.length();
    if (!m_src.regionMatches(true, m_pos, word, 0, word.length()) ||
        (end < m_src.length() && (Character.isLetterOrDigit(m_src.charAt(end)) ||
                                  "_.$#".indexOf(m_src.charAt(end)) >= 0)))
      return false;
    m_pos = end;
    return true;
  }

  private void expect(String token)
  {
    if (!accept(token))
      throw error("FP_ERR_EXPECTED", "''{0}'' expected at position {1}", token, m_pos + 1);
  }

  /**
   * The exception is returned rather than thrown so callers write throw error(...), and the
   * compiler sees that control ends there.
   */
  private IllegalArgumentException error(String key, String text, Object... args)
  {
    return new IllegalArgumentException(FPErrorMsgToken.message(key, text, args));
  }
}

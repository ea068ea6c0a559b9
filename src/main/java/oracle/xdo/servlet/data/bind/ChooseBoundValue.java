/*
 * Picks one value from a newline-separated choose template. The constructor splits the text into
 * lines, and init pairs each WHEN test with the VALUE that follows it and records an optional ELSE
 * default. getValue checks the tests in order and returns the value of the first test that
 * evaluates true, or else the default. Nested choose blocks read from the same token list as their
 * parent, and string and string-array requests use parallel arrays indexed like the tests.
 */
package oracle.xdo.servlet.data.bind;

import java.util.Vector;

import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.ReportUtils;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;

public class ChooseBoundValue implements BoundValue
{
  public static final String INSTRUCTION_CHOOSE = "<?CHOOSE?>";

  /**
   * Test i guards m_stringBoundValues[i] and m_stringArrayBoundValues[i]. The lookups index the
   * value arrays by the test index, so each WHEN must be followed by its VALUE for the arrays to
   * stay aligned.
   */
  private StringBoundValue[] m_tests;
  private BoundValue[] m_stringBoundValues;
  private BoundValue[] m_stringArrayBoundValues;

  private BoundValue m_defaultStringBoundValue;
  private BoundValue m_defaultStringArrayBoundValue;

  public ChooseBoundValue(String template)
  {
    // For a null template or one not beginning with the CHOOSE marker, all fields stay null, so a
    // string request returns "" and an array request returns null.
    if (template != null && template.startsWith(INSTRUCTION_CHOOSE))
    {
      Vector list = split(template);
      // The first token is the whole first line, which begins with the marker, so dropping it
      // leaves init starting at the first keyword.
      if (list.size() > 0)
      {
        // Remove the first element.
        list.remove(0);
      }
      init(list);
    }
  }

  /**
   * Used for nested blocks. It shares the parent's list, so every token the child removes is gone
   * when the parent resumes.
   */
  private ChooseBoundValue(Vector list) {
    init(list);
  }

  @Override
  public Object getValue(ReportRequest request, ReportContext ctx, int type) throws DataException {
    if (type == DataTypes.STRING)
    {
      return getString(request, ctx);
    }
    else if (type == DataTypes.STRINGARRAY)
    {
      return getStringArray(request, ctx);
    }
    else
    {
      throw new DataException("Requested data type does not match with existing data type");
    }
  }

  private String getString(ReportRequest request, ReportContext ctx) throws DataException {
    if (m_tests == null)
    {
      return "";
    }
    for (int i = 0; i < m_tests.length; i++)
    {
      // Tests are evaluated in order through ReportUtils.evaluateBool on their string value, and
      // tests after the first true one are never evaluated.
      if (ReportUtils.evaluateBool((String)m_tests[i].getValue(request, ctx, DataTypes.STRING)))
      {
        return (String)m_stringBoundValues[i].getValue(request, ctx, DataTypes.STRING);
      }
    }

    if (m_defaultStringBoundValue != null)
    {
      return (String)m_defaultStringBoundValue.getValue(request, ctx, DataTypes.STRING);
    }
    else
    {
      return "";
    }
  }

  private String[] getStringArray(ReportRequest request, ReportContext ctx) throws DataException {
    if (m_tests == null)
    {
      return null;
    }

    for (int i = 0; i < m_tests.length; i++)
    {
      if (ReportUtils.evaluateBool((String)m_tests[i].getValue(request, ctx, DataTypes.STRING)))
      {
        return (String[])m_stringArrayBoundValues[i].getValue(request, ctx, DataTypes.STRINGARRAY);
      }
    }

    if (m_defaultStringArrayBoundValue != null)
    {
      return (String[])m_defaultStringArrayBoundValue.getValue(request, ctx, DataTypes.STRINGARRAY);
    }
    else
    {
      return null;
    }
  }

  /**
   * Reads keyword/operand pairs, where each keyword line is followed by one operand line. For
   * example, tokens [WHEN, "t1", VALUE, "a", ELSE, "b"] give one test t1 with value "a" and
   * default "b". Lines that are not one of the three keywords are skipped.
   */
  private void init(Vector list) {
    Vector tests = new Vector();
    Vector stringProcesses = new Vector();
    Vector stringArrayProcesses = new Vector();
    while (list.size() > 0) {
      String nextToken = (String)list.remove(0);
      if (nextToken.equals("<?WHEN?>")) {
        // This is the next optional branch.
        String v = (String)list.remove(0);
        StringBoundValue test = new StringBoundValue(v);
        tests.add(test);
      }
      else if (nextToken.equals("<?VALUE?>")) {
        // This is the value of the current branch.
        String v = (String)list.remove(0);
        // A VALUE operand that starts a new choose block becomes a child that parses the tokens
        // that follow, and the same child serves both string and array requests.
        if (v.startsWith(INSTRUCTION_CHOOSE))
        {
          ChooseBoundValue child = new ChooseBoundValue(list);
          stringProcesses.add(child);
          stringArrayProcesses.add(child);
        }
        else
        {
          StringBoundValue valueProcess = new StringBoundValue(v);
          stringProcesses.add(valueProcess);

          StringArrayBoundValue stringArrayProcess = new StringArrayBoundValue(v);
          stringArrayProcesses.add(stringArrayProcess);
        }
      }
      else if (nextToken.equals("<?ELSE?>")) {
        // This is the default branch.
        String v = (String)list.remove(0);
        if (v.startsWith(INSTRUCTION_CHOOSE))
        {
          ChooseBoundValue child = new ChooseBoundValue(list);
          m_defaultStringBoundValue = child;
          m_defaultStringArrayBoundValue = child;
        }
        else
        {
          m_defaultStringBoundValue = new StringBoundValue(v);
          m_defaultStringArrayBoundValue = new StringArrayBoundValue(v);
        }
        // ELSE ends this block, so when the block is nested, the tokens after its ELSE operand are
        // left for the enclosing block.
        break;
      }
    }

    m_tests = (StringBoundValue[])tests.toArray(new StringBoundValue[0]);
    m_stringBoundValues = (BoundValue[])stringProcesses.toArray(new BoundValue[0]);
    m_stringArrayBoundValues = (BoundValue[])stringArrayProcesses.toArray(new BoundValue[0]);
  }

  /**
   * Splits on '\n' only and keeps empty pieces, so "a\n\nb" gives ["a", "", "b"] and a trailing
   * newline adds a final "".
   */
  private Vector split(String s) {
    Vector list = new Vector();
    if (s == null) return list;

    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++)
    {
      if (s.charAt(i) == '\n')
      {
        String str = sb.toString();
        list.add(str);
        sb = new StringBuffer();
      }
      else
      {
        sb.append(s.charAt(i));
      }
    }
    String str = sb.toString();
    list.add(str);
    return list;
  }
}

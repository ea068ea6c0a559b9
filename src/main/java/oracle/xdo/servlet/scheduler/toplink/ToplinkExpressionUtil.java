/*
 * Builds EclipseLink query expressions and sort orders for scheduler job and output lookups, and
 * runs batch read or update passes over the matching objects. Search conditions flow in two steps:
 * relationExpr(request, list) maps {name, operation, operand} items through lookup tables (via
 * find) into five-part {andOr, objName, attr, relation, operand} conditions, and
 * relationExpr(builder, list) folds those into one Expression with and, xand and or, splitting
 * large IN lists. addRelationExpr produces items in that same {name, operation, operand} shape,
 * merging repeated equals items on one name into a single Has item. The instance methods
 * batchQuery and batchUpdate take client sessions from the handler and retry once on a new session
 * after a database error. The remaining static helpers convert Properties, flags, streams and
 * exceptions.
 */
package oracle.xdo.servlet.scheduler.toplink;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.enterpriseScheduler.admin.SchedulerAdminWrapper;
import oracle.xdo.servlet.scheduler.ProcessingException;

import org.eclipse.persistence.exceptions.DatabaseException;
import org.eclipse.persistence.exceptions.DescriptorException;
import org.eclipse.persistence.exceptions.OptimisticLockException;
import org.eclipse.persistence.exceptions.QueryException;
import org.eclipse.persistence.exceptions.SessionLoaderException;
import org.eclipse.persistence.exceptions.TransactionException;
import org.eclipse.persistence.exceptions.ValidationException;
import org.eclipse.persistence.exceptions.XMLConversionException;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.CursoredStream;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.eclipse.persistence.sessions.DatabaseLogin;
import org.eclipse.persistence.sessions.Session;
import org.eclipse.persistence.sessions.UnitOfWork;

public class ToplinkExpressionUtil
{
  /**
   * Attribute compared with the service instance key by checkAddServiceInstanceKey; it is passed
   * to builder.get, so it names a mapped attribute rather than a table column.
   */
  public static final String ServiceInstanceKeyColumn = "jobGroup";
  
  // ======================================================================
  // Data fields
  // ======================================================================
  ToplinkDataHandler mHandler = null;

  /**
   * Positions inside each {name, operation, operand} item read by relationExpr(request, list);
   * find uses them both as the key index and as the range of table columns to return.
   */
  public static final int REL_EXPR_NAME_IDX = 0;
  public static final int REL_EXPR_OP_IDX = 1;
  public static final int REL_EXPR_OPERAND_IDX = 2;

  // ======================================================================
  // Constructors
  // ======================================================================

  // Constructor
  public ToplinkExpressionUtil(ToplinkDataHandler handler)
  {
    // Keeps the handler for later session creation in batchQuery and batchUpdate; the static
    // methods never read it, and nothing is opened here.
    mHandler = handler;
  }
  
  // ======================================================================
  // Miscellaneous methods
  // ======================================================================
  
  public static byte[] serializeProperties(Properties pr)
  {
    // Returns the Properties in the text form written by Properties.store, or null when pr is null
    // or the write fails. The bytes are taken before the finally block closes the stream a second
    // time, which has no effect on a ByteArrayOutputStream.
    ByteArrayOutputStream sout = null;
    try
    {
      if (pr != null)
      {
        sout = new ByteArrayOutputStream();
        pr.store(sout, null); 
        sout.close();
        return sout.toByteArray();
      }
    }
    catch (IOException e)
    {
    }
    finally
    {
      if (sout != null)
      {
        try
        {
          sout.close();
        }
        catch (Exception e)
        {
        }
        finally
        {
          sout = null;
        }
      } 
    }
    return null;
  }

  /**
   * Reverses serializeProperties by parsing the bytes with Properties.load, which reads ISO 8859-1
   * key=value lines. A null array or an IOException gives null, while an empty array gives an
   * empty Properties object.
   */
  public static Properties deserializeProperties(byte[] str)
  {
    ByteArrayInputStream in = null;
    Properties pr = null;
    try
    {
      if (str != null)
      {
        in = new ByteArrayInputStream(str);
        pr = new Properties();
        pr.load(in);
        in.close();
        in = null;
      }
      return pr;
    }
    catch (IOException e)
    {
      return null;
    }
    finally 
    {
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (Exception e)
        {
        }
        finally
        {
          in = null;
        }
      }
    }
  }

  /**
   * Encodes a flag as the single character 'Y' or 'N' for storage; toBoolean reverses it.
   */
  public static Character toCharacter(boolean b)
  {
    return new Character(b ? 'Y' : 'N');
  }

  /**
   * Only an uppercase 'Y' counts as true; null, 'N', lowercase 'y' or any other character give
   * false.
   */
  public static boolean toBoolean(Character c)
  {
    return c != null && c.charValue() == 'Y';
  }
  
  // ======================================================================
  // Methods handling selecting by jobGroup and SIKey
  // ======================================================================

  public static Expression checkAddServiceInstanceKey(ExpressionBuilder builder, Expression exp)
  {
    // When service instance keys are enabled and a key is configured, the result is prefixed with
    // jobGroup == key so the query sees only rows for that key. Otherwise exp is returned
    // unchanged, and that value may be null.
    if (!SchedulerAdminWrapper.useServiceInstanceKey())
    {
      return exp;
    }
    String sikey = SchedulerAdminWrapper.getServiceInstanceKey();
    if (sikey == null)
    {
      return exp;
    }
    else
    {
      Expression result = null;
      if (builder == null)
        builder = new ExpressionBuilder();
       
      result = builder.get(ServiceInstanceKeyColumn).equal(sikey);
      // With no existing condition the key term is the whole result; otherwise the key term comes
      // first in the conjunction.
      if (exp == null)
        return result;
      else
        return result.and(exp);
    }
  }

  // ======================================================================
  // Methods handling expressions
  // ======================================================================

  public static Expression and(Expression exp1, Expression exp2)
  {
    // Null-tolerant conjunction: a null operand is dropped, so and(null, b) is b, and(a, null) is
    // a, and and(null, null) is null.
    Expression result = exp1;
    if (exp2 != null)
    {
      result = (result == null ? exp2 : result.and(exp2));
    }
    return result;
  }

  public static Expression xand(Expression exp1, Expression exp2)
  {
    // Strict conjunction: unlike and, a null on either side makes the result null. In
    // relationExpr(builder, list), result a joined by xand with a null term therefore gives null
    // and drops a.
    Expression result = null;
    if (exp1 != null && exp2 != null)
    {
      result = exp1.and(exp2);
    }
    return result;
  }

  public static Expression or(Expression exp1, Expression exp2)
  {
    // Null-tolerant disjunction with the same null rules as and. relationExpr uses it, starting
    // from null, to join the chunks of a split IN list.
    Expression result = exp1;
    if (exp2 != null)
    {
      result = (result == null ? exp2 : result.or(exp2));
    }
    return result;
  }

  // Convert a list of { name, operation, operand } items to a Search Condition list
  // result ::= { { andOr, objName, attr, relation, operand }, ...}
  public static Object[] relationExpr(HttpServletRequest request, Object[] list)
  {
    // Builds a condition only for items whose name matches a row of attributes and whose operation
    // matches a row of operations, both compared ignoring case; other items are skipped without
    // error. Example: {"_status", "Equals", "Running"} finds "==" and {null, "status"}, giving
    // {"and", null, "status", "==", "Running"}.
    List result = null;
    // Display operation names mapped to the relation tokens that relationExpr(builder, list)
    // understands, for example Contains to like and Has to in.
    String[][] operations = new String[][]
      {
        {"Contains", "like"},
        {"Equals", "=="},
        {"Earlier Than", "<"},
        {"Equals Or Earlier Than", "<="},
        {"Equals Or Later Than", ">="},
        {"Later Than", ">"},
        {"Has", "in"}
      };

    // Each row holds a search name, an object path and an attribute. The null middle column
    // becomes objName, so every condition built here applies to the root builder itself.
    String[][] attributes = new String[][]
      {
        {"_status",         null, "status"},
        {"_jobName",        null, "userJobName"},
        {"_reportName",     null, "reportUrl"},
        {"_owner",          null, "owner"},
        {"_startTime",      null, "created"},
        {"_endTime",        null, "lastUpdated"},
        {"_sharedOption",   null, "sharedOption"},
        {"_jobid",          null, "jobId"},
        {"_scheduleContext",null, "scheduleContext"},
        {"_startDate",      null, "startDate"},
        {"_endDate",        null, "endDate"},
        {"_parentjobid",    null, "parentJobId"},
      };
    result = new ArrayList();
    for (Object o : list)
    {
      if (o instanceof Object[])
      {
        Object[] objects = (Object[])o;
        // Items with fewer than three entries or a null operand are ignored before any lookup is
        // done.
        if (objects.length >= 3 && objects[REL_EXPR_OPERAND_IDX] != null)
        {
          // The key index and the column range are all the operation index, so find returns the
          // single token string, for example "like" for "Contains".
          Object op = find(operations, objects, REL_EXPR_OP_IDX, REL_EXPR_OP_IDX, REL_EXPR_OP_IDX);
          // Keyed by the name at index 0, with columns 1..2 returned as a two-element array
          // {objName, attribute}.
          Object attr = find(attributes, objects, REL_EXPR_NAME_IDX, REL_EXPR_OP_IDX, REL_EXPR_OPERAND_IDX);
          if (attr == null || !(attr instanceof Object[]) || ((Object[])attr).length <= 1 || op == null || !(op instanceof String) || objects.length <= 2)
            continue;
          result.add(new Object[] {"and",((Object[])attr)[0],((Object[])attr)[1],op,objects[REL_EXPR_NAME_IDX + 2]});
        }
      }
    }
    // A null andOr on the first item lets relationExpr(builder, list) treat it as and, so the fold
    // starts cleanly from a null result.
    if (result.size() > 0)
    {
      // first item's option should be null
      ((Object[])result.get(0))[0] = null;
    }
    // Returns an empty array, not null, when nothing matched. list itself must not be null,
    // because the for-each loop dereferences it.
    return (result.toArray());
  }

  /**
   * Builds one comparison on attribute of expr from a relation name, matched ignoring case, or
   * from a symbol. The equality, inequality and like forms uppercase both sides so they ignore
   * case, while the ordering relations compare the raw string. An unrecognised relation, or a null
   * relation or value, gives null.
   */
  public static Expression relationExpr(Expression expr, String attribute,
                                        String relation, String value)
  {
    Expression result = null;
    if (relation != null && value != null)
    {
      Expression tmp = expr.get(attribute);
      if ("equal".compareToIgnoreCase(relation) == 0 ||
          "=".equals(relation) || "==".equals(relation))
      {
        // Both sides are uppercased in the query, so "running" matches a stored "RUNNING".
        Expression upperValueExp = tmp.value(value).toUpperCase();
        result = tmp.toUpperCase().equal(upperValueExp);
      }
      else if ("notEqual".compareToIgnoreCase(relation) == 0 || "!=".equals(relation))
      {
        Expression upperValueExp = tmp.value(value).toUpperCase();
        result = tmp.toUpperCase().notEqual(upperValueExp);
      }
      else if ("equalsIgnoreCase".compareToIgnoreCase(relation) == 0)
      {
        Expression upperValueExp = tmp.value(value).toUpperCase();
        result = tmp.toUpperCase().equal(upperValueExp);
      }
      else if ("greaterThan".compareToIgnoreCase(relation) == 0 || ">".equals(relation))
      {
        // Ordering comparisons receive the string exactly as given, with no case folding.
        result = tmp.greaterThan(value);
      }
      else if ("greaterThanEqual".compareToIgnoreCase(relation) == 0 || ">=".equals(relation))
      {
        result = tmp.greaterThanEqual(value);
      }
      else if ("lessThan".compareToIgnoreCase(relation) == 0 || "<".equals(relation))
      {
        result = tmp.lessThan(value);
      }
      else if ("lessThanEqual".compareToIgnoreCase(relation) == 0 || "<=".equals(relation))
      {
        result = tmp.lessThanEqual(value);
      }
      else if ("like".compareToIgnoreCase(relation) == 0)
      {
        // The value is wrapped in % wildcards and uppercased, so "abc" becomes the pattern '%ABC%'
        // and matches that text anywhere in the attribute.
        Expression upperValueExp = tmp.value('%' + value + '%').toUpperCase();
        result = tmp.toUpperCase().like(upperValueExp);
      } 
      else if ("notLike".compareToIgnoreCase(relation) == 0)
      {
        // Unlike like, this form is not case-folded, so the match depends on letter case.
        result = tmp.notLike('%' + value + '%');
      } 
      else if ("likeIgnoreCase".compareToIgnoreCase(relation) == 0)
      {
        Expression upperValueExp = tmp.value('%' + value + '%').toUpperCase();
        result = tmp.toUpperCase().like(upperValueExp);
      }
      else if ("containsSubstring".compareToIgnoreCase(relation) == 0)
      {
        result = tmp.containsSubstring(value);
      }
      if ("containsSubstringIgnoringCase".compareToIgnoreCase(relation) == 0)
      {
        Expression upperValueExp = tmp.value(value).toUpperCase();
        result = tmp.toUpperCase().containsSubstring(upperValueExp);
      }
    }
    return result;
  }

  /**
   * Variant for non-string values such as dates, numbers and arrays. It has no like forms, and for
   * in it picks the Expression.in overload from the runtime array type. Unknown relations or
   * unsupported array types give null.
   */
  private static Expression relationExpr(Expression expr, String attribute,
                                         String relation, Object value)
  {
    Expression result = null;
    if (relation != null && value != null)
    {
      Expression tmp = expr.get(attribute);
      if ("equal".compareToIgnoreCase(relation) == 0 ||
          "=".equals(relation) || "==".equals(relation))
      {
        // A Date with zero milliseconds is taken to mean a whole second, so 12:00:05.000 matches
        // any stored time from 12:00:05.000 to 12:00:05.999. A Date that carries milliseconds is
        // compared exactly.
        if (value instanceof Date)
        {
          Date date1 = (Date)value;
          long time = date1.getTime();
          if (time % 1000 == 0)
          {
            Date date2 = new Date(time + 999);
            result = tmp.greaterThanEqual(date1).and(tmp.lessThanEqual(date2));
          }
          else
            result = tmp.equal(value);
          date1 = null;
        }
        else
          result = tmp.equal(value);
      }
      else if ("notEqual".compareToIgnoreCase(relation) == 0 || "!=".equals(relation))
      {
        result = tmp.notEqual(value);
      }
      else if ("greaterThan".compareToIgnoreCase(relation) == 0 || ">".equals(relation))
      {
        result = tmp.greaterThan(value);
      }
      else if ("greaterThanEqual".compareToIgnoreCase(relation) == 0 || ">=".equals(relation))
      {
        result = tmp.greaterThanEqual(value);
      }
      else if ("lessThan".compareToIgnoreCase(relation) == 0 || "<".equals(relation))
      {
        result = tmp.lessThan(value);
      }
      else if ("lessThanEqual".compareToIgnoreCase(relation) == 0 || "<=".equals(relation))
      {
        // Same whole-second rule for <=: a bound of 12:00:05.000 becomes 12:00:05.999, so later
        // rows within that second are included. The lessThan and greaterThan branches keep the
        // exact value.
        if (value instanceof Date)
        {
          Date date1 = (Date)value;
          long time = date1.getTime();
          if (time % 1000 == 0)
            value= new Date(time + 999);
          date1 = null;
        }
        result = tmp.lessThanEqual(value);
      }
      else if ("in".compareToIgnoreCase(relation) == 0)
      {
        // Primitive arrays need their own overloads. The Object[] branch comes last because a
        // String[] is also an Object[] and must be caught first.
        if (value instanceof String[])
        {
          result = tmp.in((String[])value);
        }
        else if (value instanceof boolean[])
        {
          result = tmp.in((boolean[])value);
        }
        else if (value instanceof char[])
        {
          result = tmp.in((char[])value);
        }
        else if (value instanceof int[])
        {
          result = tmp.in((int[])value);
        }
        else if (value instanceof long[])
        {
          result = tmp.in((long[])value);
        }
        else if (value instanceof float[])
        {
          result = tmp.in((float[])value);
        }
        else if (value instanceof double[])
        {
          result = tmp.in((double[])value);
        }
        else if (value instanceof Object[])
        {
          result = tmp.in((Object[])value);
        }
      }
    }
    return result;
  }

  /**
   * Folds five-part conditions {andOr, objName, attr, relation, value} into one Expression, from
   * left to right. Items that are not five-element arrays, or that have a null attr, relation or
   * value, are skipped, and so is any item whose andOr keyword is not recognised. The result is
   * null for a null or empty list, or when no usable item remains.
   */
  public static Expression relationExpr(ExpressionBuilder builder, Object[] list)
  {
    // Upper bound on values in one IN term; a longer list becomes several IN terms joined with or.
    int ITEMS_IN_CLAUSE_LIMIT = 1000;
    Expression result = null;
    if (list != null && list.length > 0)
    {
      for (Object o : list)
      {
        if (o instanceof Object[] == false)
          continue;
        Object[] condition = (Object[])o;
        if (condition.length != 5)
          continue;
        String andOr = (String)condition[0];
        String objName = (String)condition[1];
        String attrName = (String)condition[2];
        String relation = (String)condition[3];
        Object value = condition[4];
        if (attrName == null || relation == null || value == null)
          continue;
        // A null objName applies the attribute to the builder itself; otherwise the attribute is
        // reached through the named relation of the root.
        Object o1 = objName == null ? builder : builder.get(objName);
        Expression tmp = null;
        if ("in".equalsIgnoreCase(relation))
        {
          // The in relation needs an array value; any other value makes Array.getLength throw
          // IllegalArgumentException.
          int len = Array.getLength(value);
          // split large IN lists into OR-ed chunks of at most ITEMS_IN_CLAUSE_LIMIT items
          if (len > ITEMS_IN_CLAUSE_LIMIT)
          {
            Expression resultIN = null;
            // i is the chunk size, which stays at the limit until fewer items remain. For 2500
            // values the chunks are 0..999, 1000..1999 and 2000..2499, giving three IN terms
            // joined by or.
            int i = ITEMS_IN_CLAUSE_LIMIT;
            Object[] value1000 = null;
            for (int j = 0; j < len;)
            {
              int remaining = len - j;
              if (remaining < ITEMS_IN_CLAUSE_LIMIT)
                i = remaining;
              Object obj1000 = copyArray(value, j, i);
              tmp = (value instanceof String ? 
                     relationExpr((Expression)o1, attrName, relation, (String)obj1000) :
                     relationExpr((Expression)o1, attrName, relation, obj1000));
              resultIN = or(resultIN, tmp);
              j += i;
            }
          tmp = resultIN;
        }
      }
      // Reached for every relation other than in, and for in lists within the limit; tmp is still
      // null here because only the split path sets it.
      if (tmp == null)
        tmp = (value instanceof String ? 
               relationExpr((Expression)o1, attrName, relation, (String)value) :
               relationExpr((Expression)o1, attrName, relation, value));
      // A null andOr, as on the first item from relationExpr(request, list), is treated as and.
      // Because result starts as null, the first term becomes the whole result.
      if (andOr == null || "and".compareToIgnoreCase(andOr) == 0 || 
          "&&".equals(andOr))
      {
        result = and(result, tmp);
      }
      else if ("xand".compareToIgnoreCase(andOr) == 0 || 
               "&&&".equals(andOr))
      {
        result = xand(result, tmp);
      }
      else if ("or".compareToIgnoreCase(andOr) == 0 || 
               "||".equals(andOr))
      {
        result = or(result, tmp);
      }
    }
    }
    return result;
  }
  
  /*
   * Finds the row of src whose first entry matches key[keyIndex] and returns
   * its entries srcBegin..srcEnd as Object[], or the single entry when
   * srcBegin == srcEnd.
   */
  public static Object find(String[][] src,
                            Object[] key,
                            int keyIndex,
                            int srcBegin,
                            int srcEnd)
  {
    Object result = null;

    // Returns null when keyIndex is out of range, the key entry is not a String, or the range is
    // negative or reversed. Example: key {"_owner", "Equals", "x"} with keyIndex 0 and range 1..2
    // returns {null, "owner"}.
    if (keyIndex >= 0 && keyIndex < key.length &&
        key[keyIndex] instanceof String && srcBegin >= 0 &&
        srcBegin <= srcEnd)
    {
      String k = (String)key[keyIndex];
      for (String[] s : src)
      {
        if (s != null)
        {
          // A row too short to hold srcEnd is passed over even when its first entry matches, and
          // the first row that matches wins.
          if (s[0].equalsIgnoreCase(k) && s.length > srcEnd)
          {
            if (srcBegin == srcEnd)
            {
              result = s[srcBegin];
              break;
            }
            else
            {
              Object[] tmp = new Object[srcEnd - srcBegin + 1];
              for (int i = srcBegin, j = 0; i <= srcEnd; i++, j++)
              {
                tmp[j] = s[i];
              }
              result = tmp;
              break;
            }
          }
        }
      }
    }
    return result;
  }

  /**
   * Builds the ORDER BY list for queries that reach job columns through the xmlpSchedJob relation.
   * With no column it sorts by CREATED, newest first, and ignores isAscendant. Each known column
   * has two accepted spellings, and any other value is used directly as a field of the root
   * builder.
   */
  public static Expression[] outputOrder(ExpressionBuilder builder,
                                         String orderByColumn,
                                         boolean isAscendant)
  {
    Expression[] ord = null;
    if (orderByColumn == null)
    {
      ord = new Expression[] {builder.getField("CREATED").descending()};
    }
    else
    {
      if ("USER_JOB_NAME".equals(orderByColumn) || "userJobName".equals(orderByColumn))
      {
        orderByColumn="USER_JOB_NAME";
        // Sorting first on the uppercased value and then on the raw value gives a case-insensitive
        // order, with ties broken by the exact text, so "abc" and "ABC" sort next to each other.
        ord = new Expression[] {builder.get("xmlpSchedJob").getField(orderByColumn).toUpperCase(), builder.get("xmlpSchedJob").getField(orderByColumn)};
      }
      else if ("OWNER".equals(orderByColumn) || "owner".equals(orderByColumn))
      {
        orderByColumn="owner";
        ord = new Expression[] {builder.get("xmlpSchedJob").getField(orderByColumn).toUpperCase(), builder.get("xmlpSchedJob").getField(orderByColumn)};
      }
      else if ("REPORT_URL".equals(orderByColumn) || "reportUrl".equals(orderByColumn))
      {
        orderByColumn="REPORT_URL";
        ord = new Expression[] {builder.get("xmlpSchedJob").getField(orderByColumn).toUpperCase(), builder.get("xmlpSchedJob").getField(orderByColumn)};
      }
      else if ("SHARED_OPTION".equals(orderByColumn) || "sharedOption".equals(orderByColumn))
      {
        orderByColumn="SHARED_OPTION"; 
        ord = new Expression[]{builder.get("xmlpSchedJob").getField(orderByColumn)};
      }
      else if ("PARENT_JOB_ID".equals(orderByColumn) || "parentJobId".equals(orderByColumn))
      {
        
        orderByColumn="parentJobId";
        // This branch uses get, which looks up an attribute, instead of getField, so orderByColumn
        // is set to the attribute name parentJobId.
        ord = new Expression[]{builder.get("xmlpSchedJob").get(orderByColumn)};
      }
      else
        ord = new Expression[]{builder.getField(orderByColumn)};

      // The chosen direction is applied to every key, including the tie-breaker.
      int j = ord.length;
      for (int i = 0; i < j; i++)
      {
        ord[i] = isAscendant ? ord[i].ascending() : ord[i].descending();
      }
    }
    return ord;
  }

  /**
   * Same scheme as outputOrder for queries rooted at the job itself, with fields taken straight
   * from the builder. With no column the default is JOB_ID, newest first, and isAscendant is
   * ignored.
   */
  public static Expression[] jobOrder(ExpressionBuilder builder,
                                      String orderByColumn,
                                      boolean isAscendant)
  {
    Expression[] ord = null;
    if (orderByColumn == null)
    {
      ord = new Expression[] {builder.getField("JOB_ID").descending()};
    }
    else
    {
      // Same case-insensitive ordering as outputOrder, but on fields of the root builder; the
      // attribute spellings are mapped to their column names.
      if ("USER_JOB_NAME".equals(orderByColumn) || "userJobName".equals(orderByColumn))
        ord = new Expression[] {builder.getField("USER_JOB_NAME").toUpperCase(), builder.getField("USER_JOB_NAME")};
      else if ("OWNER".equals(orderByColumn) || "owner".equals(orderByColumn))
        ord = new Expression[] {builder.getField(orderByColumn).toUpperCase(), builder.getField(orderByColumn)};
      else if ("REPORT_URL".equals(orderByColumn) || "reportUrl".equals(orderByColumn))
        ord = new Expression[] {builder.getField("REPORT_URL").toUpperCase(), builder.getField("REPORT_URL")};
      else if ("SHARED_OPTION".equals(orderByColumn) || "sharedOption".equals(orderByColumn))
        ord = new Expression[]{builder.getField("SHARED_OPTION")};
      else if ("STATUS".equalsIgnoreCase(orderByColumn))
        ord = new Expression[]{builder.getField("status")};
      else
        ord = new Expression[]{builder.getField(orderByColumn)};

      for (int i = 0, j = ord.length; i < j; i++)
      {
        ord[i] = isAscendant ? ord[i].ascending() : ord[i].descending();
      }
    }
    return ord;
  }

  /**
   * Callback that batchQuery and batchUpdate run once for each object, together with the open unit
   * of work. A non-zero return stops the iteration, but the changes made up to that point are
   * still committed.
   */
  interface batchFunction
  {
    public int execute(UnitOfWork uow, Object obj);
  }

  /**
   * Streams objects of class c that match exp through a cursor, registers each one in a single
   * unit of work, hands it to func, and then commits. Every failure surfaces as
   * ProcessingException. The finally block releases the unit of work, closes the cursor and
   * terminates the session, in that order.
   */
  public void batchQuery(Class c, 
                         Expression exp, 
                         batchFunction func)
    throws ProcessingException
  {
    Session session = null;
    CursoredStream cursor = null;
    UnitOfWork uow = null;
    try
    {
      session = mHandler.createReadClientSession(false);
      ReadAllQuery q = new ReadAllQuery(c, exp);
      // A cursored stream fetches rows as the loop advances instead of loading them all at once.
      q.useCursoredStream();
      q.setQueryTimeout(ToplinkDataHandler.getQueryTimeout());
      try
      {
        cursor = (CursoredStream)session.executeQuery(q);
      }
      catch (Exception ex)
      {
        // Errors that are not database errors propagate at once. For a database or validation
        // error the session is discarded and the same query runs once more on a session created
        // with true; a second failure goes to the outer catch.
        if (!isDatabaseException(ex))
          throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
        else
        {
          if (session != null)
            mHandler.terminateSession(session);
          session = null;
          session = mHandler.createReadClientSession(true);
          cursor = (CursoredStream)session.executeQuery(q);
        }
      }
      if (cursor != null)
      {
        // No unit of work is acquired when the cursor is empty, so nothing is committed.
        if (cursor.size() > 0)
        {
          uow = session.acquireUnitOfWork();
          while (cursor.hasNext())
          {
            // registerObject returns the working copy, so func must change that copy for the
            // commit to write the change.
            if (func.execute(uow, uow.registerObject(cursor.next())) != 0)
              break;
          }
          uow.commit();
        }
      } 
    }
    catch (Exception ex)
    {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
    finally
    {
      if (uow != null)
        uow.release();
      if (cursor != null)
        cursor.close();
      if (session != null)
        mHandler.terminateSession(session);
    }
  }

  /**
   * Uses the same callback scheme as batchQuery, but reads all matches at once with readAllObjects
   * on a write session's unit of work, so the objects given to func are already working copies.
   */
  public void batchUpdate(Class c, 
                          Expression exp, 
                          batchFunction func)
    throws ProcessingException
  {
    Session session = null;
    UnitOfWork uow = null;
    try
    {
      Vector results = null;
      try
      {
        session = mHandler.createWriteClientSession(false);
        uow = session.acquireUnitOfWork();
        results = uow.readAllObjects(c, exp);
      }
      catch (Exception ex)
      {
        // On a database or validation error both the session and its unit of work are released,
        // and a new unit of work is taken from a session created with true before the read is
        // retried once.
        if (!isDatabaseException(ex))
          throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
        else
        {
          if (session != null)
            mHandler.terminateSession(session);
          session = null;
          session = mHandler.createWriteClientSession(true);
          if (uow != null)
            uow.release();
          uow = null;
          uow = session.acquireUnitOfWork();
          results = uow.readAllObjects(c, exp);
        }
      }
      if (results != null && results.size() > 0)
      {
        Iterator iter = results.iterator();
        while (iter.hasNext())
        {
          if (func.execute(uow, iter.next()) != 0)
            break;
        }
        // The commit runs even after func stops early, keeping the changes already made.
        uow.commit();
      }
    }
    catch (Exception ex)
    {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
    finally
    {
      if (uow != null)
        uow.release();
      if (session != null)
        mHandler.terminateSession(session);
    }
  }

  /**
   * Decides whether the batch methods retry on a new session. A DatabaseException qualifies only
   * when it wraps an SQLException, every ValidationException qualifies, and anything else gives
   * false.
   */
  public static boolean isDatabaseException(Exception ex)
  {
    boolean result = false;
    if (ex instanceof DatabaseException)
      return ((DatabaseException)ex).getInternalException() instanceof SQLException; 
    else if (ex instanceof ValidationException)
    {
      result = true;
    }
    return result;
  }
  
  /**
   * Wraps b in a zip archive holding a single entry named data.out, or returns null if writing
   * fails. The archive bytes are read only after finish and close have written the end of the
   * archive.
   */
  public static byte[] zip(byte[] b)
  {
    ByteArrayOutputStream out = null;
    ZipOutputStream zout = null;
    try
    {
      out = new ByteArrayOutputStream();
      zout = new ZipOutputStream(out);
      zout.putNextEntry(new ZipEntry("data.out"));
      zout.write(b);
      zout.closeEntry();
      zout.finish();
      zout.flush();
      zout.close();
    }
    catch (IOException e)
    {
      out = null;
      zout = null;
    }
    return (out != null ? out.toByteArray() : null);
  }

  /**
   * Copies the whole stream in 8 KB reads and does not close in, which stays with the caller. A
   * read error returns null, and any bytes already read are dropped.
   */
  public static byte[] toByteArray(InputStream in)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try
    {
      byte[] b = new byte[8192];
      int len = 0;

      while ( (len = in.read(b)) != -1)
        out.write(b, 0, len);
      out.flush();
      out.close();
      return out.toByteArray();
    }
    catch (IOException e)
    {
      return null;
    }
  }
  
  /**
   * True only when the session's JDBC driver class name is exactly com.ibm.db2.jcc.DB2Driver. The
   * semicolons around both strings make this a whole-name match, so a name that only contains it
   * gives false.
   */
  public static boolean noScrollableCursorBlob(Session session)
  {
    String driver = ';' + ((DatabaseLogin)session.getDatasourceLogin()).getDriverClassName() + ';';
    return (";com.ibm.db2.jcc.DB2Driver;".indexOf(driver) >= 0);
  }

  /**
   * Turns any exception into a ProcessingException. Known persistence exception types carry only a
   * category name, and anything else carries its localized message; an existing
   * ProcessingException is returned unchanged. The checks run in order, the first match wins, and
   * a NullPointerException is reported under the DatabaseException label.
   */
  protected static ProcessingException getException(Exception ex)
  {
    if (ex instanceof ProcessingException)
      return (ProcessingException)ex;

    StringBuffer buf = new StringBuffer();
    if (ex instanceof DescriptorException)
      buf.append("DescriptorException");
    else if (ex instanceof DatabaseException || ex instanceof NullPointerException)
      buf.append("DatabaseException");
    else if (ex instanceof ValidationException)
      buf.append("ValidationException");
    else if (ex instanceof OptimisticLockException)
      buf.append("OptimisticLockException");
    else if (ex instanceof QueryException)
      buf.append("QueryException");
    else if (ex instanceof SessionLoaderException)
      buf.append("SessionLoaderException");
    else if (ex instanceof TransactionException)
      buf.append("TransactionException");
    else if (ex instanceof XMLConversionException)
      buf.append("XMLConversionException");
    else
      buf.append(ex.getLocalizedMessage());

    return new ProcessingException(buf.toString());
  }
  /**
   * Appends a {name, operation, operand} item to c, but a further equals on a name already present
   * is merged into that item, which becomes a Has item holding all the values. Items with fewer
   * than three entries, a non-String name or operation, or a null operand are ignored. Example:
   * with {"_status","equals","A"} in c, adding {"_status","equals","B"} turns the item into
   * {"_status","Has",{"A","B"}}.
   */
  public static void addRelationExpr(Vector c, Object o[])
  {
    if (c == null || o == null || o.length <= 2)
    {
      return;
    }
    if (o[0] instanceof String == false)
    {
      return;
    }
    if (o[1] instanceof String == false)
    {
      return;
    }
    if (o[2] == null)
    {
      return;
    }

    boolean flag = true;
    String op1 = (String)o[1];
    // Only equals items are considered for merging, and only when c already holds something; every
    // other operation is appended as a new item.
    if (c.size() > 0 && op1 != null && op1.equalsIgnoreCase("equals"))
    {
      String name1 = (String)o[0];
      Object value1 = o[2];
      Object vo = null;
      Object[] vc = null;
      for (Iterator iter = c.iterator(); iter.hasNext(); )
      {
        vo = iter.next();
        if (vo instanceof Object[])
        {
          vc = (Object[])vo;
          if (name1.equals(vc[0]))
          {
            Object value2 = vc[2];
            // Two equals values become a two-element array of the values' shared boxed type, with
            // the old value first; values of mixed types fall back to Object[].
            if (op1.equals(vc[1]))
            {
              vc[1] = "Has";
              if (value1 instanceof String &&
                  value2 instanceof String)
              {
                vc[2] = new String[]{(String)value2, (String)value1};
              }
              else if (value1 instanceof Integer &&
                       value2 instanceof Integer)
              {
                vc[2] = new int[]{((Integer)value2).intValue(), ((Integer)value1).intValue()};
              }
              else if (value1 instanceof Character &&
                       value2 instanceof Character)
              {
                vc[2] = new char[]{((Character)value2).charValue(), ((Character)value1).charValue()};
              }
              else if (value1 instanceof Float &&
                       value2 instanceof Float)
              {
                vc[2] = new float[]{((Float)value2).floatValue(), ((Float)value1).floatValue()};
              }
              else if (value1 instanceof Boolean &&
                       value2 instanceof Boolean)
              {
                vc[2] = new boolean[]{((Boolean)value2).booleanValue(), ((Boolean)value1).booleanValue()};
              }
              else if (value1 instanceof Long &&
                       value2 instanceof Long)
              {
                vc[2] = new long[]{((Long)value2).longValue(), ((Long)value1).longValue()};
              }
              else if (value1 instanceof Double &&
                       value2 instanceof Double)
              {
                vc[2] = new double[]{((Double)value2).doubleValue(), ((Double)value1).doubleValue()};
              }
              else
              {
                vc[2] = new Object[]{value2, value1};
              }
            }
            else if ("Has".equalsIgnoreCase((String)vc[1]))
            {
              // An existing Has item grows by one, using a copy one element longer with the new
              // value at the end, so {"A","B"} plus "C" gives {"A","B","C"}.
              if (value1 instanceof String &&
                  value2 instanceof String[])
              {
                String[] org = (String[])value2;
                String[] result = new String[org.length + 1];
                int i = 0;
                for (; i < org.length; i++)
                {
                  result[i] = org[i];
                }
                result[i] = (String)value1;
                vc[2] = result;
              }
              else if (value1 instanceof Character &&
                       value2 instanceof char[])
              {
                char[] org = (char[])value2;
                char[] result = new char[org.length + 1];
                int i = 0;
                for (; i < org.length; i++)
                {
                  result[i] = org[i];
                }
                result[i] = ((Character)value1).charValue();
                vc[2] = result;
              }
              else if (value1 instanceof Integer &&
                       value2 instanceof int[])
              {
                int[] org = (int[])value2;
                int[] result = new int[org.length + 1];
                int i = 0;
                for (; i < org.length; i++)
                {
                  result[i] = org[i];
                }
                result[i] = ((Integer)value1).intValue();
                vc[2] = result;
              }
              else if (value1 instanceof Float &&
                       value2 instanceof float[])
              {
                float[] org = (float[])value2;
                float[] result = new float[org.length + 1];
                int i = 0;
                for (; i < org.length; i++)
                {
                  result[i] = org[i];
                }
                result[i] = ((Float)value1).floatValue();
                vc[2] = result;
              }
              else if (value1 instanceof Boolean &&
                       value2 instanceof boolean[])
              {
                boolean[] org = (boolean[])value2;
                boolean[] result = new boolean[org.length + 1];
                int i = 0;
                for (; i < org.length; i++)
                {
                  result[i] = org[i];
                }
                result[i] = ((Boolean)value1).booleanValue();
                vc[2] = result;
              }
              else if (value1 instanceof Long &&
                       value2 instanceof long[])
              {
                long[] org = (long[])value2;
                long[] result = new long[org.length + 1];
                int i = 0;
                for (; i < org.length; i++)
                {
                  result[i] = org[i];
                }
                result[i] = ((Long)value1).longValue();
                vc[2] = result;
              }
              else if (value1 instanceof Double &&
                       value2 instanceof double[])
              {
                double[] org = (double[])value2;
                double[] result = new double[org.length + 1];
                int i = 0;
                for (; i < org.length; i++)
                {
                  result[i] = org[i];
                }
                result[i] = ((Double)value1).doubleValue();
                vc[2] = result;
              }
              else if (value2 instanceof Object[])
              {
                // This branch also catches a String[] paired with a value that is not a String,
                // because a String[] is an Object[]; a String value with a String[] was already
                // handled above.
                Object[] org = (Object[])value2;
                Object[] result = new Object[org.length + 1];
                int i = 0;
                for (; i < org.length; i++)
                {
                  result[i] = org[i];
                }
                result[i] = value1;
                vc[2] = result;
              }
              else
              {
                vc[2] = new Object[]{value2, value1};
              }
            }
            flag = false;
            break;
          }
        }
      }
    }

    if (flag)
    {
      c.add(o);
    }
  }

  /**
   * Returns a new array of the same component type holding length elements from startPos, clamped
   * to the end of arrIn, so copying 1000 elements from position 2000 of 2500 yields 500. A zero
   * length, before or after clamping, gives null, and so does an array type not listed here.
   */
  private static Object copyArray(Object arrIn, int startPos, int length)
  {
    Object obj = null;
    int orgLen;

    if (length == 0)
    {
      return null;
    }
    orgLen = java.lang.reflect.Array.getLength(arrIn);
    if (startPos + length > orgLen)
    {
      length = orgLen - startPos;
      if (length == 0)
      {
        return null;
      }
    }
    if (arrIn instanceof String[])
    {
      String[] orgArr = (String[])arrIn;
      String[] newArr = new String[length];
      System.arraycopy(orgArr, startPos, newArr, 0, length);
      obj = newArr;
    }
    else if (arrIn instanceof boolean[])
    {
      boolean[] orgArr = (boolean[])arrIn;
      boolean[] newArr = new boolean[length];
      System.arraycopy(orgArr, startPos, newArr, 0, length);
      obj = newArr;
    }
    else if (arrIn instanceof char[])
    {
      char[] orgArr = (char[])arrIn;
      char[] newArr = new char[length];
      System.arraycopy(orgArr, startPos, newArr, 0, length);
      obj = newArr;
    }
    else if (arrIn instanceof int[])
    {
      int[] orgArr = (int[])arrIn;
      int[] newArr = new int[length];
      System.arraycopy(orgArr, startPos, newArr, 0, length);
      obj = newArr;
    }
    else if (arrIn instanceof long[])
    {
      long[] orgArr = (long[])arrIn;
      long[] newArr = new long[length];
      System.arraycopy(orgArr, startPos, newArr, 0, length);
      obj = newArr;
    }
    else if (arrIn instanceof float[])
    {
      float[] orgArr = (float[])arrIn;
      float[] newArr = new float[length];
      System.arraycopy(orgArr, startPos, newArr, 0, length);
      obj = newArr;
    }
    else if (arrIn instanceof double[])
    {
      double[] orgArr = (double[])arrIn;
      double[] newArr = new double[length];
      System.arraycopy(orgArr, startPos, newArr, 0, length);
      obj = newArr;
    }
    else if (arrIn instanceof Object[])
    {
      Object[] orgArr = (Object[])arrIn;
      Object[] newArr = new Object[length];
      System.arraycopy(orgArr, startPos, newArr, 0, length);
      obj = newArr;
    }
    return obj;
  }
}

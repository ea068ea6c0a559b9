package oracle.xdo.dataengine;

import oracle.xdo.common.formula2.FPContext;
import oracle.xdo.common.formula2.FPData;
import oracle.xdo.common.formula2.FPParsedFormula;
import oracle.xdo.common.formula2.FPParser;
import oracle.xdo.dataengine.diagnostic.log.Logger;

/**
 * Utility class to compute a formula expression.
 * 
 */
class FormulaExpression {
  public FormulaExpression() {
  }


  /**
   * Parse an expression.
   *
   * @param expr the formula expression.
   * @param context the formula parser.
   * 
   * @return the parsed formula, or null if parsing failed.
   */
  public static Object evaluateExpression(String expr, FPParser context) {  
    FPParsedFormula formula = null;
    // Parse failures are logged and null is returned. Callers must check for null and cast the
    // result.
    try {
      formula = context.parse(expr);
    } catch (Exception xxe) {
      Logger.log(xxe);
    }
    return formula;
  }

  /**
   * Compute a parsed expression.
   *
   * @param compiled the parsed formula.
   * @param context the formula context.
   * @param type the data type of the result.
   *
   */
  public static String executeExpression(FPParsedFormula compiled,
                                         FPContext context, int type) {
    //execute all the variables in the formula and run it as a computation  
    FPData res = compiled.computeValue(context);
    // A null formula result maps to a Java null, not the text "null".
    if (res.isNull())
      return null;
    else
      // type 50 is returned as a long value
      if (type != 50) return res.getValueAsString();
      return String.valueOf(res.getValueAsLong());
  }
  
}

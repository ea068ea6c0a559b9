/*
 * Checks whether a formula expression parses and validates for a requested result type, using the
 * formula parser and a default context. run and validate map an XSD type name to the parser's
 * numeric type code and hand off to doTest. doTest parses the expression, fills unset variables
 * with sample numbers, validates, and logs each parse and validation error. validate also installs
 * a message translator and collects error text into a caller's buffer, while run only logs. main
 * feeds a few sample expressions through doTest.
 */
package oracle.xdo.dataengine;

import java.util.Vector;

import oracle.xdo.common.formula2.FPContext;
import oracle.xdo.common.formula2.FPData;
import oracle.xdo.common.formula2.FPErrorMsgToken;
import oracle.xdo.common.formula2.FPParsedFormula;
import oracle.xdo.common.formula2.FPParser;
import oracle.xdo.common.formula2.FPParserFactory;
import oracle.xdo.common.formula2.FPVariable;
import oracle.xdo.common.formula2.impl.DefaultContext;
import oracle.xdo.common.lang.MessageTranslator;
import oracle.xdo.dataengine.diagnostic.log.Logger;

/*
* Validates formula expressions using the formula API provided publicly 
* through FPParserFactory and FPContext
*/
public class FormulaValidation {
  /**
   * XSD type names accepted by run and validate; only validate maps XSD_BOOLEAN, and run treats it
   * as a string.
   */
  public static final String XSD_STRING = "xsd:string";
  public static final String XSD_INTEGER = "xsd:integer";
  public static final String XSD_DATE = "xsd:date";
  public static final String XSD_DOUBLE = "xsd:double";
  public static final String XSD_FLOAT = "xsd:float";
  public static final String XSD_BOOLEAN = "xsd:boolean";

  /**
   * Overload without a message buffer, so errors are only logged.
   */
  private static boolean doTest(FPContext context, FPParser parser,
                                String src, int returnType) {
    return doTest(context, parser, src, returnType, null);
  }
    
  private static boolean doTest(FPContext context, FPParser parser,
                                String src, int returnType, StringBuffer errorMsg) {
    boolean validated = true;
    Vector errors = new Vector();
    // Parse errors are logged and copied to errorMsg but do not by themselves make the result
    // false; the returned flag comes only from formula.validate or its exception.
    FPParsedFormula formula = parser.parse(src);
    String[] parseErrors = parser.getParseErrors();
    if (parseErrors.length > 0) {
      for (int i = 0; i < parseErrors.length; i++) {
        Logger.log("ERROR: '" + parseErrors[i] + "'", 5);
        if (errorMsg!=null)
          errorMsg.append(parseErrors[i]+"\n");
      }
    }
    // Variables with no value get placeholders 1.0, 2.0 and so on by position, giving validation
    // concrete numeric data; values that are already set are left alone.
    FPVariable vars[] = formula.getVariables();
    for (int i = 0; i < vars.length; i++) {
      if (vars[i].getValue() == null){
        vars[i].setValue(FPData.create(i + 1.0));
      }
    }
    try {
      // An exception from validate counts as invalid, and its message joins the error output.
      validated =
          formula.validate(context, returnType,
              errors);
    } catch (Exception e){
        validated = false;
        Logger.log(e.getMessage(), 5);
        if (errorMsg!=null)
          errorMsg.append(e.getMessage()+"\n");
      }
    Logger.log(" is " + (validated ? "valid" : "bad"), 5);
    // The collected validation errors are written to the log one per line, indented.
    if (errors.size() > 0 || !validated) {
      for (int i = 0; i < errors.size(); i++) {
        Logger.log("        " + errors.elementAt(i), 5);
        if (errorMsg!=null)
          errorMsg.append(""+errors.elementAt(i)+"\n");
      }
    }
    return validated;
  }

  // Formula data types: 1 = number, 2 = string, 4 = boolean, 8 = date/time
  public static boolean run (String query, String outputDataType){
      DefaultContext context = new DefaultContext(null,null);
      FPParser parser = FPParserFactory.createFormulaParser();
      // Type codes passed to doTest: 1 number, 2 string, 8 date. Anything unrecognised,
      // XSD_BOOLEAN included, falls back to 2, and a null outputDataType throws at the first
      // equals call.
      int dataType = 2;
      if (outputDataType.equals(XSD_STRING)) {
          dataType = 2;
          }else if ((outputDataType.equals(XSD_INTEGER)) || (outputDataType.equals(XSD_DOUBLE)) || (outputDataType.equals(XSD_FLOAT))) {
              dataType = 1;
              }else {
                  if (outputDataType.equals(XSD_DATE)) {
                      //Date or datetime or time format
                      dataType = 8;
                      }else{
                          //in other case, go for string
                          dataType = 2; 
                          }
              }
      return doTest(context, parser, query, dataType);
      }
  
    public static boolean validate (String query, String outputDataType, StringBuffer erroMsg,
                                    MessageTranslator translator){
        DefaultContext context = new DefaultContext(null,null);
        // The translator is set through a static call before the parser is created and used, so it
        // is in place for messages produced during this validation.
        FPErrorMsgToken.setTranslatedMessage(translator);
        FPParser parser = FPParserFactory.createFormulaParser();
        int dataType = 2;
        if (outputDataType.equals(XSD_STRING)) {
            dataType = 2;
            }else if ((outputDataType.equals(XSD_INTEGER)) || (outputDataType.equals(XSD_DOUBLE)) || (outputDataType.equals(XSD_FLOAT))) {
                dataType = 1;
                }else {
                    if (outputDataType.equals(XSD_DATE)) {
                        //Date or datetime or time format
                        dataType = 8;
                        }else{
                            // Only this method maps XSD_BOOLEAN, to code 4.
                            if (outputDataType.equals(XSD_BOOLEAN)) {
                                dataType = 4;
                                }else
                                //in other case, go for string
                                dataType = 2;  
                            }
                }
        // Errors are appended to erroMsg one per line; a null buffer just skips the appending.
        return doTest(context, parser, query, dataType, erroMsg);
        }

  /**
   * Sample run whose results are ignored and appear only in the log. The second expression lacks a
   * closing parenthesis, and the last two combine concat with + under types 2 and 1.
   */
  public static void main(String[] argc) {
    DefaultContext context = new DefaultContext(null,null);
    FPParser parser = FPParserFactory.createFormulaParser();
    doTest(context, parser, "sum(1, 2, 3.45, length({1, 2, 4, 4}))",
           1);
    doTest(context, parser, "sum(1, 2, 3.45, length({1, 2, 4, 4})",
           1);
    doTest(context, parser, "round(3.45) + ceiling(3.223) + floor(6.5)",
           1);
    doTest(context, parser, "concat(a, b, \"middle\", c) + 43.45",
           2);
    doTest(context, parser, "concat(a, b, \"middle\", c) + string(43.45)",
           1); 
  }
}

package oracle.xdo.dataengine;

import oracle.xdo.XDOException;
import oracle.xdo.common.formula2.FPContext;
import oracle.xdo.common.formula2.FPContextFactory;
import oracle.xdo.common.formula2.FPData;
import oracle.xdo.common.formula2.FPParsedFormula;
import oracle.xdo.common.formula2.FPVariable;
import oracle.xdo.dataengine.diagnostic.log.Logger;

/**
 * A Formula Group Filter.
 * 
 */

public class FormulaGroupFilter implements GroupFilter {

  private FPParsedFormula formula;
  /**
   * One context per filter, reused by every evaluate call.
   */
  private FPContext mFPContext = FPContextFactory.createDefaultContext(null, null);

  /**
   * This method computes the formula with the current bind values and
   * returns its boolean result.
   * 
   * @param dg
   *          contain all the meta data(DataField) and actually value(DataTable)
   *          information.
   * @param connection
   *          your user-defined JDBC connection value.
   * @param parser
   *          the data handler supplying the bind values.
   * @throws XDOException
   *           Throws data engine generated exception.
   * @return the boolean result of the formula.
   */
  public boolean evaluate(DataGroup dg, java.lang.Object connection,
      DataHandler parser) throws XDOException {
    FPData result = null;
    try {
      //iterate over all parmaeters and pass in that value
      FPVariable variables[] = formula.getVariables();
      if (variables != null) {
        for (int i = 0; i < variables.length; i++) {
          String value = BindAttribute.toString(parser.getBindValue(variables[i].getName()));
          variables[i].setValue(FPData.createFromString(value));
        }
      }
      result = formula.computeValue(mFPContext);
    } catch (Exception e) {
      Logger.log(e, 5);
      // The cause is only logged at level 5; the thrown exception does not carry it. A formula
      // never set through setFormula also ends up here.
      throw new XDOException("Error while execute formula filter ...");
    }
    // The result is read as a boolean whatever type the formula produced.
    return result.getValueAsBoolean();
  }

  public void cleanup() {
    //do nothing at the moment
  }

  /**
   * Must be called before evaluate.
   */
  void setFormula(FPParsedFormula formula) {
    this.formula = formula;
  }
}

/*
 * Wraps a JAXB UpdateACLParams and translates its update flag between the SOAP UpdateACLMode enum
 * and SawUpdateACLMode using two parallel arrays.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.soap.v10.UpdateACLMode;
import oracle.xdo.service.report.saw.soap.v10.UpdateACLParams;
import oracle.xdo.service.report.saw.wrapper.SawUpdateACLMode;
import oracle.xdo.service.report.saw.wrapper.SawUpdateACLParams;

public class SawUpdateACLParamsImpl implements SawUpdateACLParams {

  /**
   * Parallel to sawModes: entry i of one maps to entry i of the other, so both arrays must keep
   * the same order and length.
   */
  private static final UpdateACLMode 
      modes[] = {UpdateACLMode.REPLACE_ACL, 
                 UpdateACLMode.REPLACE_FOR_SPECIFIED_ACCOUNTS,
                 UpdateACLMode.DELETE_ACCOUNTS_FROM_ACL};
  
  private static final SawUpdateACLMode 
      sawModes[] = {SawUpdateACLMode.REPLACE_ACL, 
                    SawUpdateACLMode.REPLACE_FOR_SPECIFIED_ACCOUNTS, 
                    SawUpdateACLMode.DELETE_ACCOUNTS_FROM_ACL};

  private UpdateACLParams params = null;

  public SawUpdateACLParamsImpl() {
    params = JaxbObjectFactory.getFactory()
      .createUpdateACLParams();
  }

  public SawUpdateACLParamsImpl(UpdateACLParams aParams) {
    params = aParams;
  }

  @Override
  public SawUpdateACLMode getUpdateFlag() {
    // For example, a stored REPLACE_FOR_SPECIFIED_ACCOUNTS matches index 1 and returns
    // sawModes[1]. A flag in neither array, null included, is logged at level 5 and gives null.
    UpdateACLMode updateMode = params.getUpdateFlag();
    for (int i = 0; i < modes.length; i++) {
      if (modes[i] == updateMode)
        return sawModes[i];
      }
    Logger.log(this, "Unknown update flag: " + updateMode, 5);
    return null;
  }

  @Override
  public void setUpdateFlag(final SawUpdateACLMode value) {
    UpdateACLMode mode = null;
    // A value with no match, including null, leaves mode null and so clears the stored flag.
    for (int i = 0; i < sawModes.length; i++) {
      if (sawModes[i] == value) {
        mode = modes[i];
      }
    }
    params.setUpdateFlag(mode);
  }

  @Override
  public Object getUpdateACLParams() {
    // Returns the wrapped JAXB object itself, so later setter calls still change it.
    return params;
  }

}

/*
 * Reads life-cycle configuration to decide whether connection IP addresses must be validated and
 * whether class E addresses are allowed. Both checks return false when CSS is disabled. Otherwise
 * they read service instance properties for the default service instance, and a missing property
 * counts as true.
 */
package oracle.xdo.servlet.util;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.resources.LCMConfigProvider;

/**
 * Utility class to determine if IP Address validation is required.
 * based on  values in LCM/Pod.  
 */
public class IPValidationUtil
{
  private final static String TRUE = "true";

  public static boolean isIPValidationRequired() {
     if(!GlobalContext.isCssEnabled()) {
        return false;
     }
     String siKey = GlobalContext.getDefaultServiceInstanceKey();
     // The cast throws ClassCastException if the configured provider is not an LCMConfigProvider.
     LCMConfigProvider cfgProvider = (LCMConfigProvider) GlobalContext.getConfigProvider();   
     String sOacIsManaged = cfgProvider.getLCMConfigserviceMgr().getPodPropertyValueByKey("oac.isManaged");
     Logger.log("Pod Property: 'oac.isManaged'="+sOacIsManaged, 1);
     
     // Validation applies only to managed pods; any value other than "true", ignoring case,
     // returns false.
     if(sOacIsManaged != null && TRUE.equalsIgnoreCase(sOacIsManaged))
     {
         String lcmConnValidationReqd =
             cfgProvider.getLCMConfigserviceMgr().getSIProperty(siKey,
                                                                SystemProperties.OA_CONNECTION_VALIDATION_FLAG_NAME);
         Logger.log("LCM Property: "+ lcmConnValidationReqd, 1);
         // A missing flag means validation is required: null or "TRUE" gives true, while "false"
         // gives false.
         boolean bLCMPropConnectionValidationRequired =
            (lcmConnValidationReqd == null || TRUE.equalsIgnoreCase(lcmConnValidationReqd)); 
         return bLCMPropConnectionValidationRequired ;
     }
     return false;
  }
  
  public static boolean isClassEDataAccessEnabled() {
    if(!GlobalContext.isCssEnabled()) {
      return false;
    }
    String siKey = GlobalContext.getDefaultServiceInstanceKey();
    LCMConfigProvider cfgProvider = (LCMConfigProvider) GlobalContext.getConfigProvider();
    String classEValue =
      cfgProvider.getLCMConfigserviceMgr().getSIProperty(siKey, 
                                                         SystemProperties.OA_CLASS_E_CONNECTION_VALIDATION_FLAG_NAME);

    Logger.log("Class E IP Address is enabled from LCM: "+ classEValue, 1);

    // Unlike the other check, this one does not look at oac.isManaged.
    return classEValue == null || TRUE.equalsIgnoreCase(classEValue);
  }
}

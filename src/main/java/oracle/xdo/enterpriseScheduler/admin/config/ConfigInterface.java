package oracle.xdo.enterpriseScheduler.admin.config;

/**
 *  Config management interface
 */
public interface ConfigInterface
{
   ConfigItem readConfig() throws Exception;
   
   /**
    * Is VERY CAREFUL to use this API. Make sure you understand 
    * its runtime impact before you call this API
    */
   void applyConfig(ConfigItem configIn) throws Exception;
   
   /**
    * The JMS implementation stores changes here without restarting, unlike applyConfig.
    */
   void writeConfig(ConfigItem configIn) throws Exception;

   void releaseConfig();
}

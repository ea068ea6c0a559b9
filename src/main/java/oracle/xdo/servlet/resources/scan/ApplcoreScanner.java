/*
 * Delegates virus scanning to a class loaded by name at run time and wrapped in a dynamic proxy,
 * so every Scanner call on the proxy is passed to that loaded class acting as an
 * InvocationHandler. scan, initParams and getParam each get the delegate through getScanner, which
 * builds it on first use and caches it in bipVirusScanner. scan forwards only when the delegate's
 * "enabled" parameter is the string "1", and it replaces a no-scan result with a new message that
 * carries just the code type and a fixed text. Loading failures become ScanException in
 * getScanner, while initParams and getParam log them and carry on without a delegate.
 */
package oracle.xdo.servlet.resources.scan;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Locale;
import java.util.Map;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.client.scan.Message;
import oracle.xdo.service.client.scan.ScanException;
import oracle.xdo.service.client.scan.Scanner;

public final class ApplcoreScanner implements Scanner {
    /**
     * Passed to Class.forName in getScanner; the class must implement InvocationHandler and have
     * an accessible no-argument constructor.
     */
    private String m_applcore_virus_scanner_class =
        "oracle.apps.fnd.applcore.virusscan.bip.scanner.BIPVirusScanner";
    /**
     * Set once the proxy is built and reused by every later call, so one delegate instance keeps
     * the parameters given through initParams.
     */
    private Scanner bipVirusScanner = null;
    
    public ApplcoreScanner() {}

      public Message scan(File file, Locale locale) throws ScanException {
          if (Logger.isEnabled(1)) {
              Logger.log(this, "scanning inputstream", 1);
          }
          Scanner scanner = getScanner();
          Message msg=null;
          // When the delegate exists but its enabled value is anything other than exactly "1",
          // including null, msg stays null and the method returns null without scanning.
          if (scanner!=null && "1".equals(scanner.getParam("enabled"))){
              msg=scanner.scan(file, locale);
              Logger.log(this, "ApplcoreScanner::scan msg return = [" +
                         msg.getCodeType() + "]", 1);
          }else {
              Logger.log(this,"ApplcoreScanner is disabled due to getParam for enabled is [" +
                              scanner.getParam("enabled"), 1);
          }

          // Code type 3 means the file was not scanned
          if (msg != null && msg.getCodeType()==Message.CODETYPE_NO_SCAN) {
              // The delegate's own code and log text reach only the log and are dropped from the
              // message returned to the caller.
              Logger.log(this,msg.getCode()+": "+msg.getLogMessage() , 4);
              Logger.log(this,
                         "ApplcoreScanner::scan message returned [NO SCAN]. Please check the virus scanner configuration." ,
                         4);
              //To protect plugin return message, need to reconstruct Message object
              //which only return minimum essential data - code type.
              MessageImpl msg1 = new MessageImpl();
              msg1.setCodeType(msg.getCodeType()) ;
              // Callers get this fixed text from getMessage, while getCode and getLogMessage on
              // the new message return null.
              msg1.setMessage("ApplcoreScanner::scan message returned [NO SCAN]. Please check the virus scanner configuration.");
              return msg1;
          }
          // Any other result, null included, is passed through unchanged.
          return msg;                              
        
    } // END scan()
    
    public void initParams(Map<String, String> params)
    {
        Scanner scanner=null;
        try {
          // A failure to build the delegate is logged and swallowed, so initParams then does
          // nothing; nothing is cached on failure, so each later call tries to load the class
          // again.
          scanner= getScanner();
        }catch(ScanException e){
            Logger.log(this, "ApplcoreScanner::initParams Failed to get ApplCore scanner implementation to run method initParams due to exception: "+e, 5);
        }
        Logger.log(this,"ApplcoreScanner::initParams after getScanner is [" + scanner + "]", 1);
        if (scanner!=null){
            // The parameters go to the delegate, and the "enabled" value it later reports decides
            // whether scan forwards.
            scanner.initParams(params);
            Logger.log(this,"ApplcoreScanner::initParams getParam for enabled is [" + scanner.getParam("enabled") + "]", 1);
        }
    } // END initParams()

    public String getParam(String key)
    {
        Scanner scanner=null;
        try {
          scanner= getScanner();
        }catch(ScanException e){
            Logger.log(this, "ApplcoreScanner::getParam Failed to get ApplCore scanner implementation to run method initParams due to exception: "+e, 5);
        }
        if (scanner!=null){
            return scanner.getParam(key);
        }
        // null both when the delegate cannot be loaded and when it has no value for the key.
        return null;
    } // END getParam()

    private Scanner getScanner() throws ScanException{
        // Returning the cached proxy keeps all three public methods working against the same
        // delegate instance.
        if (bipVirusScanner!=null){
            return bipVirusScanner;
        }
    Class bipVirusScannerClass = null;
    try {
        bipVirusScannerClass = Class.forName(m_applcore_virus_scanner_class);

        // newInstance creates the handler, and the proxy, defined in this class's loader,
        // implements only Scanner, so each Scanner method call becomes an invoke call on that
        // handler.
        if (bipVirusScanner == null)
            bipVirusScanner =
                    (Scanner)Proxy.newProxyInstance(this.getClass().getClassLoader(),
                                                    new Class[] { Scanner.class },
                                                    (InvocationHandler)bipVirusScannerClass.newInstance());
    } catch (ClassNotFoundException ce) {
            // Each failure below is logged and rethrown as ScanException with the cause's text in
            // the message, and bipVirusScanner stays null so the next call retries.
            Logger.log(this, "ApplcoreScanner::getScanner failed to find " +
                       m_applcore_virus_scanner_class + " due to " + ce,
                           5);
            throw new ScanException("ApplcoreScanner::getScanner failed to find " +
                       m_applcore_virus_scanner_class + " due to " + ce);
        }
    catch (IllegalArgumentException e1) {
            Logger.log(this, "ApplcoreScanner::getScanner failed to invoke " +
                       m_applcore_virus_scanner_class + " due to " + e1,
                           5);
            throw new ScanException("ApplcoreScanner::getScanner failed to invoke " +
                                    m_applcore_virus_scanner_class + " due to " +
                                    e1);
        }catch (InstantiationException e2) {
            Logger.log(this, "ApplcoreScanner::getScanner failed to invoke " +
                       m_applcore_virus_scanner_class + " due to " + e2,
                           5);
            throw new ScanException("ApplcoreScanner::getScanner failed to invoke " +
                       m_applcore_virus_scanner_class + " due to " + e2);
        }catch (IllegalAccessException e3) {
            Logger.log(this, "ApplcoreScanner::getScanner failed to invoke " +
                       m_applcore_virus_scanner_class + " due to " + e3,
                           5);
            throw new ScanException("ApplcoreScanner::getScanner failed to invoke " +
                       m_applcore_virus_scanner_class + " due to " + e3);
        }catch (SecurityException se) {
            Logger.log(this, "ApplcoreScanner::getScanner failed to invoke " +
                       m_applcore_virus_scanner_class + " due to " + se,
                           5);
            throw new ScanException("ApplcoreScanner::getScanner failed to invoke " +
                       m_applcore_virus_scanner_class + " due to " + se);            
        }
        
    
    return bipVirusScanner;
    } //END getScanner()

}

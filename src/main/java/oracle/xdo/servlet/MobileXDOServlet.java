/*
 * An XDOServlet that chooses a configuration directory for the mobile server before running the
 * parent initialization. It then sets mobile page titles, a mobile-mode flag and the formula
 * option. All of this happens before super.init(). getConfigFileDir later prefers the mobile
 * directory and otherwise returns the main server directory.
 */
package oracle.xdo.servlet;

import java.io.File;

import javax.servlet.ServletException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.mobile.JDKLogImpl;
import oracle.xdo.template.online.dms.mediation.ServiceMediator;

public class MobileXDOServlet extends XDOServlet {

  /**
   * Serial Version UID
   */
  private static final long serialVersionUID = 1L;

  /**
   * Resolves the mobile configuration directory and sets the mobile
   * system properties before initializing the servlet.
   */
  @Override
  public void init() throws ServletException {    
    Logger.setLog(new JDKLogImpl());
    String confdir = System.getProperty("mobile.server.config.dir");
    // An explicitly set mobile directory is used unchanged.
    if (confdir != null) {
      Logger.log("MobileXDOServlet.init: System property mobile.server.config.dir found :" + confdir, 1);
    } else {
      // mobile.server.config.dir not found. try to get xdo.server.config.dir and append /mobile to it
      confdir = System.getProperty("xdo.server.config.dir");
      // When neither system property is set, nothing is stored, and getConfigFileDir then returns
      // null.
      if (confdir != null) {
        // The last path segment is replaced to get a sibling folder, e.g. "/u01/bip/config"
        // becomes "/u01/bip/mobile". A backslash path gets "/mobile" with a forward slash, and a
        // value with no separator is left as it is.
        if (confdir.indexOf('/') != -1) {
            confdir = confdir.substring(0, confdir.lastIndexOf('/')) + "/mobile";
        } else if (confdir.indexOf('\\') != -1) {
            confdir = confdir.substring(0, confdir.lastIndexOf('\\')) + "/mobile";
        }
        Logger.log("MobileXDOServlet.init: System property xdo.server.config.dir found. Trying to find mobile conf dir :" + confdir, 1);
        File f = new File(confdir);
        if (f.exists() && f.isDirectory()) {
          Logger.log("MobileXDOServlet.init: Mobile conf dir available and readable. Setting as mobile.server.config.dir :" + confdir, 1);
          System.setProperty("mobile.server.config.dir", confdir);
        } else {
          // set the bipublisher conf dir as mobile.server.config.dir
          Logger.log("MobileXDOServlet.init: Mobile conf dir not available. Setting the bipublisher conf dir as mobile.server.config.dir :" + confdir, 1);
          // The derived folder does not exist, so the main server directory is used for mobile.
          System.setProperty("mobile.server.config.dir", System.getProperty("xdo.server.config.dir"));
        }
      }
    }
    // override bip system properties for mobile server.
    SystemProperties.setProperty("PAGE_TITLE", "Oracle BI Mobile App Designer");
    SystemProperties.setProperty("PAGE_HEADER", "BI Mobile App Designer");
    SystemProperties.setProperty("MOBILE_MODE", "true");
    
    ServiceMediator.instance().setUseNewFormula(true);
    super.init();
  }

  /**
   * Get mobile server.config.dir
   */
  @Override
  protected String getConfigFileDir() {    
    // The property is read on each call, so a value set in init is seen here.
    if (System.getProperty("mobile.server.config.dir") != null) {
      return System.getProperty("mobile.server.config.dir");
    } else {
      return System.getProperty("xdo.server.config.dir");
    }
  }
}

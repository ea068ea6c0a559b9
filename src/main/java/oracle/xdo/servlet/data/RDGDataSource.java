/*
 * Registers remote data gateway connections as read-only data sources and opens connections to
 * them. createDataSource runs only when the gateway feature is enabled and lists the connection
 * names known to the DSS connection. It gives each one a fixed driver, the gateway URL and the
 * decoded system credentials, pairs it with a security filter, and adds it to the configuration
 * unless the name already exists. getConnectionInternally later copies those fields into an
 * RDGConnection on each request.
 */
package oracle.xdo.servlet.data;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.dss.DSSConnection;
import oracle.xdo.dataengine.rdg.RDGConnection;
import oracle.xdo.dataengine.rdg.RDGUtil;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.config.ACLStack;
import oracle.xdo.servlet.dataengine.DEConnection;
import oracle.xdo.servlet.resources.DataSourceConfig;
import oracle.xdo.servlet.security.DataSourceSecurityFilter;

public class RDGDataSource extends JDBCDataSource {

  protected String name;
  protected String description;
  protected String displayName;
  protected String namespace;
  protected String ownerGuid;


  public RDGDataSource() {}

  /**
   * Builds a new RDGConnection on every call from this source's fields plus the current DSS
   * connection and its remote user; any failure, including one in getConnectionDetails, comes back
   * wrapped in DataException.
   */
  protected Connection getConnectionInternally() throws DataException {
    RDGConnection rdg = null;
    try {
      DSSConnection dss =  DEConnection.getDSSDataSource();
      rdg = new RDGConnection();
      rdg.setName(getName());
      rdg.setDescription(getDescription());
      rdg.setDisplayName(getDisplayName());
      rdg.setJdsUrl(jdsUrl);
      rdg.setRdcVersion(getRdcVersion());
      rdg.setBISystemUser(getBISystemUser());
      rdg.setBISystemUserPwd(getBISystemUserPwd());
      rdg.setNamespace(getNamespace());
      rdg.setOwnerGuid(getOwnerGuid());
      rdg.setXdousername(dss.getMRemoteUser());
      rdg.setDSSConnection(dss);
      rdg.getConnectionDetails();
      return rdg;
    }catch(Exception e) {
      throw new DataException(e);
    }

  }

  public static void createDataSource(DataSourceConfig config) throws CreateException {
     // Returns without adding anything when the feature is off.
     if(!isRDGEnabled())
         return;
     try {
     DSSConnection dss =  DEConnection.getDSSDataSource();
     List<RDGDataSource> rdgList = RDGUtil.getConnectionNames(dss);
     for(RDGDataSource ds : rdgList) {
       ds.setReadonly(true);
       ds.setRemoteDataGateway(true);
       ds.setRdgSource("dv_rdg");
           String jdsUrl = dss.getURL().substring(0, dss.getURL().indexOf(dss.getMURLSuffix())) + "obiee/javads";
           ds.setJdsUrl(jdsUrl);
           String[] usrpwd = getBISysuserCredential(dss.getMBase64SystemUsrPwd());
           ds.setBISystemUser(usrpwd[0]);
           ds.setBISystemUserPwd(usrpwd[1]);
           ds.setProperty("driverType", "jdbc");
           ds.setDriver("oracle.jdbc.OracleDriver");
       ACLStack stack = ACLStack.getInstance();
       ArrayList policies = null;
       // Each data source takes one policy list off the shared ACL stack, so stack order decides
       // which source gets which policies; an empty stack gives a filter built with null.
       if (!stack.empty()) {
         policies = (ArrayList)stack.pop();
       }
       DataSourceSecurityFilter filter = new DataSourceSecurityFilter(policies);
       // A name already in the configuration keeps its existing entry.
       if(config.getDataSource(ds.getName()) == null)
         config.addDataSource(ds.getName(), ds , filter);
     }
   }catch (XDOException e) {
       Logger.log(e, Logger.ERROR);
       throw new CreateException("Failed to create remote data source");
     }
  }

  /**
   * True when CSS is enabled, or when the runtime property ENABLE_RDG is exactly "true", case
   * included.
   */
  public static boolean isRDGEnabled(){
          String enableRdg = MemoryGuard.getMemoryGuard().getRuntimeProperty("ENABLE_RDG");
      return GlobalContext.isCssEnabled() || (enableRdg != null && enableRdg.equals("true"));
  }

  public void close() {
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getNamespace() {
    return namespace;
  }

  public void setNamespace(String namespace) {
    this.namespace = namespace;
  }

  public String getOwnerGuid() {
    return ownerGuid;
  }

  public void setOwnerGuid(String ownerGuid) {
    this.ownerGuid = ownerGuid;
  }

  // Decodes a Base64 "user:password" pair into its two parts
  protected static String[] getBISysuserCredential(String usrpwd) {
      // Splits at the first colon, so the password may hold colons of its own; e.g. decoded
      // "u:p:q" gives user "u" and password "p:q".
      String[] decodedUsrPwd = new String[2];
          Base64.Decoder decoder = Base64.getDecoder();
          byte[] b = decoder.decode(usrpwd);
              b = decoder.decode(usrpwd);
              String s = new String(b);
              decodedUsrPwd[0] = s.substring(0, s.indexOf(":"));
              decodedUsrPwd[1] = s.substring(s.indexOf(":") + 1);
              System.out.println(decodedUsrPwd);
          return decodedUsrPwd;
      }
  }

/*
 * Static authorization checks and catalog permission uploads for the reporting server. The is*
 * methods decide role membership from an XDOPrincipal's roles and permissions. The can* methods
 * test a resource's permission bit mask against Privilege masks, some of them also requiring a
 * role. uploadSecurity and importSecurity push permissions into the SAW catalog: both resolve role
 * names to accounts through SawSecurityService, turn masks into access control tokens through the
 * private getSawAccessControlToken overloads, and apply ACLs under "/shared" paths through
 * SawCatalogService. generateHash computes a keyed MAC over a string and renders it with
 * hexToString.
 */
package oracle.xdo.servlet.security;

import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.wrapper.SawACL;
import oracle.xdo.service.report.saw.wrapper.SawAccessControlToken;
import oracle.xdo.service.report.saw.wrapper.SawAccount;
import oracle.xdo.service.report.saw.wrapper.SawCatalogService;
import oracle.xdo.service.report.saw.wrapper.SawItemInfo;
import oracle.xdo.service.report.saw.wrapper.SawObjectFactory;
import oracle.xdo.service.report.saw.wrapper.SawSecurityService;
import oracle.xdo.service.report.saw.wrapper.SawUpdateACLMode;
import oracle.xdo.service.report.saw.wrapper.SawUpdateCatalogItemACLParams;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.config.runtime.XDOCfgHelper;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;

public final class SecurityUtil
{
  /**
   * Never handed out to callers; it serves only as the source object passed to Logger.log.
   */
  private static final SecurityUtil instance = new SecurityUtil();

  /**
   * Private, so the class is used only through its static methods and this is the one instance.
   */
  private SecurityUtil()
  {
    // no-op
  }

  public static boolean isTenantAdmin(XDOPrincipal user)
  {
    // && binds tighter than ?:, so a null user or a disabled multi-tenant mode yields false
    // without calling hasPermission; note that a permission is checked here, not a role.
    return isMultiTenantEnabled() && user != null ?
        user.hasPermission(Privilege.ADMINISTER_TENANT.getName()) : false;
  }

  public static boolean isMultiTenantEnabled()
  {
    // The xdo property wins when it is exactly "true" or "false"; any other value, including null
    // or "TRUE", falls through to the oracle property. Example: xdo=false with oracle=true gives
    // false, while xdo unset with oracle=true gives true.
    String xdoMt = System.getProperty("xdo.multitenant.enabled");
    if ("true".equals(xdoMt))
    {
      return true;
    }
    if ("false".equals(xdoMt))
    {
      return false;
    }

    String mt = System.getProperty("oracle.multitenant.enabled");
    if ("true".equals(mt))
    {
      return true;
    }
    return false;
  }

  public static boolean isSeededRoleRequired()
  {
    // Only the exact string "true" turns the requirement on; an absent property or any other value
    // leaves it off.
    String required = GlobalContext.getProperty("REQUIRE_XMLP_ROLE_FOR_LOGIN");
    return required != null && "true".equals(required);
  }

  /**
   * True if the user has one of the admin, data model developer,
   * excel analyzer, online analyzer, report developer, scheduler, login roles
   * or tenant administer privilege
   */
  public static boolean hasSeededRole(XDOPrincipal user)
  {
    // Stops at the first check that matches; for a null user every helper returns false, so the
    // result is false.
    if (!isAdmin(user)
        && !isDataModelDeveloper(user)
        && !isExcelAnalyzer(user)
        && !isOnlineAnalyzer(user)
        && !isReportDeveloper(user)
        && !isScheduler(user)
        && !isTenantAdmin(user)
        && !isLogin(user))
    {
      return false;
    }
    return true;
  }

  public static boolean isLogin(XDOPrincipal user)
  {
    return user != null ? user.hasRole("XMLP_LOGIN") : false;
  }

  /**
   * True if the user has xdo admin privilege ({@link Privilege#ADMINISTER}),
   * XMLP_ADMIN role or tenant administer privilege
   * ({@link Privilege#ADMINISTER_TENANT})
   */
  public static boolean isAdmin(XDOPrincipal user)
  {
    // In multi-tenant mode the XMLP_ADMIN role and the ADMINISTER role are not consulted at all;
    // only the tenant administer permission counts.
    if (isMultiTenantEnabled()) {
      return isTenantAdmin(user);
    }
    // Outside multi-tenant mode, admin means the XMLP_ADMIN role or a role named after
    // Privilege.ADMINISTER.
    return user != null ? user.hasRole("XMLP_ADMIN")
        || user
          .hasRole(Privilege.ADMINISTER
            .getName()) : false;
  }

  public static boolean isScheduler(XDOPrincipal user)
  {
    // Only roles are checked here, unlike the developer checks below, which also accept a
    // permission of the same name.
    return user != null ? user.hasRole("XMLP_SCHEDULER")
        || user
          .hasRole(Privilege.SCHEDULE_REPORT
            .getName()) : false;
  }

  public static boolean isReportDeveloper(XDOPrincipal user)
  {
    // XMLP_DEVELOPER satisfies both the report and the data model developer checks, so the two
    // overlap for that role.
    return user != null ? user.hasRole("XMLP_DEVELOPER")
        || user
          .hasRole(Privilege.DEVELOP_REPORT
            .getName()) || user.hasPermission(Privilege.DEVELOP_REPORT.getName())
        : false;
  }

  public static boolean isDataModelDeveloper(XDOPrincipal user)
  {
    return user != null ? user.hasRole("XMLP_DEVELOPER")
        || user
          .hasRole(Privilege.DEVELOP_MODEL
            .getName()) || user.hasPermission(Privilege.DEVELOP_MODEL.getName()) : false;
  }

  public static boolean isLightDataModelDeveloper(XDOPrincipal user)
  {
    // The full developer role also qualifies as a light data model developer.
    return user != null ? user.hasRole("XMLP_DEVELOPER")
        || user
          .hasRole(Privilege.DEVELOP_LIGHTMODEL
            .getName()) || user.hasPermission(Privilege.DEVELOP_LIGHTMODEL.getName()) : false;
  }

  public static boolean isOnlineAnalyzer(XDOPrincipal user)
  {
    return user != null ? user.hasRole("XMLP_ANALYZER_ONLINE")
        || user
          .hasRole(Privilege.ONLINE_ANALYZER
            .getName()) : false;
  }

  public static boolean isExcelAnalyzer(XDOPrincipal user)
  {
    return user != null ? user.hasRole("XMLP_ANALYZER_EXCEL")
        || user
          .hasRole(Privilege.EXCEL_ANALYZER
            .getName()) : false;
  }

  /**
   * Can create/edit/delete resources such as folders, style templates, etc.
   *
   * @param user
   * @param permissions
   * @return true if the user has developer role (ie, data models or reports) and permission
   */
  public static boolean canUpdateFolder(XDOPrincipal user,
      int permissions)
  {
    // Both conditions are required: a developer role of either kind and the WRITE bit in the
    // resource mask.
    return user != null ? (isReportDeveloper(user) || isDataModelDeveloper(user)) && (permissions & Privilege.WRITE.getMask()) != 0 : false;
  }

  /**
   * Can edit/delete reports
   *
   * @param user
   * @param permissions
   * @return true if user has permission and report developer role
   */
  public static boolean canDevelopReport(XDOPrincipal user,
      int permissions)
  {
    // Example: a report developer whose mask lacks WRITE gets false; a data model developer with
    // WRITE also gets false, because only the report developer check counts here.
    return user != null ? isReportDeveloper(user) && (permissions & Privilege.WRITE
        .getMask()) != 0
        : false;
  }

  /**
   * Can edit/delete style template or sub template
   *
   * @param user
   * @param permissions
   * @return true if user has report developer role and permission
   */
  public static boolean canDevelopStyleTemplate(XDOPrincipal user,
      int permissions)
  {
    // Style and sub templates share the report rule, so changing canDevelopReport changes both of
    // these too.
    return canDevelopReport(user, permissions);
  }

  public static boolean canDevelopSubTemplate(XDOPrincipal user, int permissions)
  {
    return canDevelopReport(user, permissions);
  }

  /**
   * Can edit/delete data model
   *
   * @param user
   * @param permissions
   * @return true if user has data model developer role and permission
   */
  public static boolean canDevelopDataModel(XDOPrincipal user,
      int permissions)
  {
    // Same shape as canDevelopReport but keyed on the data model developer check.
    return user != null ? isDataModelDeveloper(user) && (permissions & Privilege.WRITE
        .getMask()) != 0
        : false;
  }

  public static boolean canDevelopLightDataModel(XDOPrincipal user,
      int permissions)
  {
    return user != null ? isLightDataModelDeveloper(user) && (permissions & Privilege.WRITE
        .getMask()) != 0
        : false;
  }

  /**
   * Can use job scheduler on report
   *
   * @param user
   * @param catalogObject
   * @return true if user has scheduler role or permission, report is readable,
   *         and report is not control by external app
   */
  public static boolean canSchedule(XDOPrincipal user,
      CatalogObject catalogObject)
  {
    // Only Report subtypes can be scheduled here; this check is also what the cast to Report below
    // relies on.
    if (user == null || catalogObject == null
        || ResourceType.Report != catalogObject.getResourceSubType())
    {
      return false;
    }
    Report report = (Report) catalogObject;

    AccessPermission ap = report.getAccessPermission();

    // Readability is required even for schedulers; the per-report allowScheduleReport flag stands
    // in for the scheduler role, and an externally controlled report is always refused.
    return ap.isReadable()
        && (isScheduler(user) || ap.allowScheduleReport())
        && !report.isControlByExternalApp();
  }

  /**
   * Can run a report online
   *
   * @param user
   * @param permissions
   * @return true if the user is a report developer or has run online permission,
   *         and the report permission is readable
   */
  public static boolean canRunReportOnline(XDOPrincipal user,
      int permissions)
  {
    // Example: a report developer whose mask holds only READ gets true; a non-developer with
    // RUN_REPORT_ONLINE but no READ gets false.
    return user != null ? (isReportDeveloper(user)
        || (permissions & Privilege.RUN_REPORT_ONLINE
            .getMask()) != 0)
        && (permissions & Privilege.READ
            .getMask()) != 0
        : false;
  }

  /**
   * Can access report output
   *
   * @param user
   * @param permissions
   * @return true if the user has scheduler role, access report output role or
   *         permission, and permission is readable
   */
  public static boolean canAccessReportOutput(XDOPrincipal user,
      int permissions)
  {
    // A null user is not rejected outright here: b becomes false and the answer then rests on the
    // mask bits alone.
    boolean b =
        user != null ? user.hasRole("XMLP_SCHEDULER")
            || user.hasRole(Privilege.ACCESS_REPORT_OUTPUT
                .getName()) : false;
    // READ is required in every case; the ACCESS_REPORT_OUTPUT bit or one of the two roles
    // supplies the rest.
    return ((permissions & Privilege.ACCESS_REPORT_OUTPUT
        .getMask()) != 0 || b) && (permissions & Privilege.READ
        .getMask()) != 0;
  }

  /**
   * Use delete API on resources
   *
   * @param user
   * @param permissions
   * @return true if the user has permission to delete resources
   */
  public static boolean canDelete(XDOPrincipal user,
      int permissions)
  {
    // Only the DELETE bit is tested; the user argument plays no part.
    return (permissions & Privilege.DELETE.getMask()) != 0;
  }

  /**
   * Use permission API for resources or folders
   *
   * @param user
   * @param permissions
   * @return true if the user has admin role and resource is not biee catalog
   */
  public static boolean canEditPermission(XDOPrincipal user,
      int permissions)
  {
    // The permissions argument is ignored; the answer depends on admin status and on the global
    // resource type not being "saw".
    return user != null ? isAdmin(user) && !"saw".equals(GlobalContext.getResourceType()) : false;
  }

  public static boolean canWrite(XDOPrincipal user,
      int permissions)
  {
    // Mask-only check like canDelete; the user argument is ignored, as in the three methods that
    // follow.
    return (permissions & Privilege.WRITE.getMask()) != 0;
  }

  public static boolean canRead(XDOPrincipal user,
      int permissions)
  {
    return (permissions & Privilege.READ.getMask()) != 0;
  }

  public static boolean canUseOnlineAnalyzer(XDOPrincipal user,
      int permissions)
  {
    return (permissions & Privilege.ONLINE_ANALYZER.getMask()) != 0;
  }

  public static boolean canUseExcelAnalyzer(XDOPrincipal user,
      int permissions)
  {
    return (permissions & Privilege.EXCEL_ANALYZER.getMask()) != 0;
  }

  public static boolean uploadSecurity(final InputStream inputStream,
      Map<Constants.SecurityUpload, Object> inputMap)
        throws RemoteException
  {
    if (Logger.isEnabled(2))
    {
      Logger.log(instance,
          "upload security begins...", 2);
    }

    // All three ids come from the map as Strings; the nested checks below reject null or empty
    // values in the order session id, sudo session id, version, each with
    // IllegalArgumentException.
    String sessionId =
        (String) inputMap.get(Constants.SecurityUpload.SessionId);
    String sudoSessionId =
        (String) inputMap.get(Constants.SecurityUpload.SudoSessionId);
    String version =
        (String) inputMap.get(Constants.SecurityUpload.Version);

    if (sessionId != null && sessionId.length() != 0)
    {
      if (sudoSessionId != null && sudoSessionId.length() != 0)
      {
        if (version != null && version.length() != 0)
        {
          // Missing services raise NullPointerException, and only after the three strings have
          // passed.
          SawSecurityService securityService =
              (SawSecurityService) inputMap
                .get(Constants.SecurityUpload.SawSecurityService);
          if (securityService == null)
          {
            throw new NullPointerException("Saw security service is null");
          }
          SawCatalogService catalogService =
              (SawCatalogService) inputMap
                .get(Constants.SecurityUpload.SawCatalogService);
          if (catalogService == null)
          {
            throw new NullPointerException("Saw catalog service is null");
          }


          boolean result = false;
          // PolicyHandler parses the stream; its folder permissions drive everything that follows.
          PolicyHandler handler = new PolicyHandler(inputStream);
          Vector<FolderPermission> folderPermissions =
              handler.getFolderPermissions();

          SawObjectFactory factory = SawObjectFactory.getInstance();

          if (folderPermissions != null
              && folderPermissions.size() > 0)
          {
            // One lookup account per role name, so SawSecurityService can resolve them all in a
            // single getAccounts call made with the regular session id.
            List<SawAccount> sawAccounts = new ArrayList<SawAccount>();
            for (FolderPermission folderPermission : folderPermissions)
            {
              String name = folderPermission.getName();
              if (Logger.isEnabled(1))
              {
                Logger.log(instance,
                    "Security.xml - Role name: " + name, 1);
              }
              SawAccount sawAccount =
                  factory.createSawAccount(version);
              sawAccount.setName(name);
              sawAccount.setAccountType(2);
              sawAccounts.add(sawAccount);
            }

            // A RemoteException from this lookup is not caught here and propagates to the caller.
            List<SawAccount> sawAccountResults =
                securityService
                  .getAccounts(sawAccounts, sessionId);
            if (sawAccountResults != null
                && sawAccountResults.size() > 0)
            {
              // Indexes permissions by role name; when two entries share a name, the later one
              // replaces the earlier.
              Map<String, FolderPermission> permissionMap =
                  new HashMap<String, FolderPermission>(folderPermissions
                    .size());
              for (FolderPermission folderPermission : folderPermissions)
              {
                permissionMap.put(folderPermission.getName(),
                    folderPermission);
              }

              for (SawAccount sawAccountResult : sawAccountResults)
              {
                String name = sawAccountResult.getName();
                if (Logger.isEnabled(1))
                {
                  Logger.log(instance, "BIEE role name: " + name,
                      1);
                }
                // BIEE role name is unique so we can use it directly
                FolderPermission folderPermission =
                    permissionMap.get(name);
                // Accounts returned by the service that match no uploaded role name are skipped.
                if (folderPermission != null)
                {
                  FolderPermission.Permission[] permissions =
                      folderPermission
                        .getFoldersAllowedPermission();
                  if (permissions != null && permissions.length > 0)
                  {
                    List<String> paths = new ArrayList<String>(1);
                    final int len = permissions.length;
                    for (int i = 0; i < len; i++)
                    {
                      FolderPermission.Permission permission = permissions[i];
                      String path = permission.getPath();

                      if (Logger.isEnabled(1))
                      {
                        Logger.log(instance, "Path: " + path,
                            1);
                      }

                      // Null or empty paths are skipped without any remote call.
                      if (path != null && path.length() > 0)
                      {
                        // Array of actions in security.xml
                        String[] actions = permission.getActions();

                        // The action strings are folded into one mask and then into a token;
                        // giving the token's account the resolved GUID is what ties the ACL entry
                        // to that role.
                        SawAccessControlToken token =
                            getSawAccessControlToken(factory,
                                version, actions);

                        SawAccount sawAccount = token.getAccount();
                        sawAccount.setGuid(sawAccountResult.getGuid());

                        // Each path gets its own ACL holding a single token.
                        SawACL sawAcl = factory.createSawAcl(version);
                        sawAcl
                          .getAccessControlTokens()
                          .add(token);

                        SawUpdateCatalogItemACLParams sawOptions =
                            factory
                              .createSawUpdateCatalogItemACLParams(version);

                        // Recursion follows each permission entry, while the update mode is fixed
                        // to REPLACE_FOR_SPECIFIED_ACCOUNTS.
                        sawOptions.setRecursive(permission
                          .getRecursive());
                        sawOptions
                          .setUpdateFlag(SawUpdateACLMode.REPLACE_FOR_SPECIFIED_ACCOUNTS);

                        // The list is reused across iterations; clearing it keeps each update to
                        // exactly one path, prefixed with "/shared".
                        paths.clear();
                        paths.add("/shared" + path);
                        try
                        {
                          // Updates run under the sudo session id, unlike the account lookup,
                          // which used the regular one.
                          catalogService
                            .updateCatalogItemACL(paths, sawAcl,
                                sawOptions, sudoSessionId);
                        }
                        catch (RemoteException e)
                        {
                          // A failed update is logged at level 4 and the loop moves on to the next
                          // path, so the method still returns true.
                          Logger.log(
                              instance,
                              "Path: "
                                + path,
                              4);
                          Logger.log(instance,
                              e,
                              4);
                        }
                      }
                    }
                  }
                }
              }
            }
            // result is true whenever control reaches this point, whether or not any account
            // matched or any update succeeded.
            result = true;
          }
          else
          {
            if (Logger.isEnabled(1))
            {
              Logger.log(instance,
                  "No folder permission is found.",
                  1);
            }
            result = true;
          }

          if (Logger.isEnabled(2))
          {
            Logger.log(instance,
                "upload security ends",
                2);
          }

          return result;

        }
        else
        {
          throw new IllegalArgumentException("Version is empty ["
              + version + "]");
        }
      }
      else
      {
        throw new IllegalArgumentException(
            "Sudo session id is empty [" + sudoSessionId + "]");
      }
    }
    else
    {
      throw new IllegalArgumentException("Session id is empty ["
          + sessionId + "]");
    }
  }

  /**
   * Each action name is looked up with Privilege.get; names for which it returns null are dropped
   * and the masks of the rest are OR-ed together. Example: two recognized actions with masks A and
   * B give A|B, and an empty array gives 0, which yields a token with no flags set.
   */
  private static SawAccessControlToken getSawAccessControlToken(
      SawObjectFactory factory, String version, String[] actions)
  {
    assert factory != null;
    assert version != null;

    int mask = 0;
    final int len = actions.length;
    for (int i = 0; i < len; i++)
    {
      Privilege privilege = Privilege.get(actions[i]);
      if (privilege != null)
      {
        mask |= privilege.getMask();
      }
    }

    return getSawAccessControlToken(factory, version, mask);
  }
  private static SawAccessControlToken getSawAccessControlToken(
      SawObjectFactory factory, String version, int permissionMask)
  {
    assert factory != null;
    assert version != null;

      SawAccessControlToken token =
          factory.createSawAccessControlToken(version);
       // Set which ACTs are set
      for (Privilege privilege : Privilege.values())
      {
        if ((privilege.getMask() & permissionMask) != 0)
        {
          if (Privilege.READ == privilege)
          {
            token.setReadable(true);
          }
          else if (Privilege.WRITE == privilege)
          {
            token.setWritable(true);
          }
          else if (Privilege.DELETE == privilege)
          {
            token.setDeletable(true);
          }
          else if (Privilege.RUN_REPORT_ONLINE == privilege)
          {
            token.setAllowRunReport(true);
          }
          else if (Privilege.SCHEDULE_REPORT == privilege)
          {
            token.setAllowScheduleReport(true);
          }
          else if (Privilege.ACCESS_REPORT_OUTPUT == privilege)
          {
            token.setAllowViewReportOutput(true);
          }
          else if (Privilege.TRAVERSE == privilege)
          {
            token.setTraversable(true);
          }
          else if (Privilege.CHANGE_PERMISSIONS == privilege)
          {
            // CHANGE_PERMISSIONS and SET_OWNER both map to the same allow-to-assign flag.
            token.setAllowToAssign(true);
          }
          else if (Privilege.SET_OWNER == privilege)
          {
            token.setAllowToAssign(true);
          }
          else if (Privilege.FULL_ACCESS == privilege)
          {
            // FULL_ACCESS returns at once, so privileges declared after it in the enum are not
            // examined; flags already set by earlier ones stay on the token.
            token.setFullPermission(true);
            return token;
          }
          else
          {
            // Any other matching privilege, such as ONLINE_ANALYZER, has no token flag and is only
            // logged at debug level.
            if (Logger.isEnabled(1))
            {
              Logger.log(instance,
                  "Unknown privilege: " + privilege,
                  1);
            }
          }
        }
      }
      return token;
    }

  /**
   * Sets object level security in SAW
   *
   * @param catalogObject
   *          catalog object
   * @param securityMap
   *          <pre>
   *           A map where key: role name , value: permission mask
   *          </pre>
   * @param serviceMap
   *          <pre>
   *           A map contains following objects <tt>Constants.SecurityUpload</tt>
   *            SawSecurityService
   *            SawCatalogService
   *            Version
   *            SessionId
   *            SudoSessionId
   *          </pre>
   * @return true if successfully, otherwise false
   * @throws RemoteException
   */
  public static boolean importSecurity(CatalogObject catalogObject,
      Map<String, Integer> securityMap,
      Map<Constants.SecurityUpload, Object> serviceMap)
        throws RemoteException
  {
    // Arguments are checked one at a time, each failure raising NullPointerException; unlike
    // uploadSecurity, empty strings pass these checks.
    if (catalogObject == null)
    {
      throw new NullPointerException("Null catalog object");
    }
    if (securityMap == null)
    {
      throw new NullPointerException("Null security map");
    }
    if (serviceMap == null)
    {
      throw new NullPointerException("Null service map");
    }

    SawCatalogService sawCatalogService =
        (SawCatalogService) serviceMap.get(Constants.SecurityUpload.SawCatalogService);
    if (sawCatalogService == null)
    {
      throw new NullPointerException("Null sawCatalogService");
    }
    SawSecurityService sawSecurityService =
        (SawSecurityService) serviceMap.get(Constants.SecurityUpload.SawSecurityService);
    if (sawSecurityService == null)
    {
      throw new NullPointerException("Null sawSecurityService");
    }

    String version =
        (String) serviceMap.get(Constants.SecurityUpload.Version);
    if (version == null)
    {
      throw new NullPointerException("Null version");
    }

    String sessionId =
        (String) serviceMap.get(Constants.SecurityUpload.SessionId);
    if (sessionId == null)
    {
      throw new NullPointerException("Null sessionId");
    }
    String sudoSessionId =
        (String) serviceMap
          .get(Constants.SecurityUpload.SudoSessionId);
    if (sudoSessionId == null)
    {
      throw new NullPointerException("Null sudoSessionId");
    }

    // Only an admin as defined by isAdmin (a tenant admin in multi-tenant mode) may import; anyone
    // else gets false before any remote call is made.
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    if (!SecurityUtil.isAdmin(user))
    {
      if (Logger.isEnabled(2))
      {
        Logger.log(instance, "User: " + user.getName()
            + " is attempting to import object level permission to object: "
            + catalogObject.getAbsolutePath(), 2);
      }
      return false;
    }

    SawObjectFactory factory = SawObjectFactory.getInstance();
    // Role names are looked up with a different account type than uploadSecurity uses; the results
    // are later filtered to role accounts.
    List<SawAccount> sawAccounts =
        new ArrayList<SawAccount>(securityMap.size());
    for (String rolename : securityMap.keySet())
    {
      if (Logger.isEnabled(1))
      {
        Logger.log(instance,
            "role name: " + rolename, 1);
      }
      SawAccount sawAccount = factory.createSawAccount(version);
      sawAccount.setName(rolename);
      sawAccount.setAccountType(6);
      sawAccounts.add(sawAccount);
    }

    boolean result = false;
    // A RemoteException from getAccounts propagates; only the update block below catches one.
    List<SawAccount> sawAccountResults =
        sawSecurityService.getAccounts(sawAccounts, sessionId);
    if (sawAccountResults != null && sawAccountResults.size() > 0)
    {
      String absPath = catalogObject.getAbsolutePath();
      List<String> paths = new ArrayList<String>(1);
      // Single-path list holding the object's absolute path under "/shared".
      paths.add("/shared" + absPath);

      // One ACL collects a token for each matched role and is applied in a single update.
      SawACL sawAcl = factory.createSawAcl(version);
      List<SawAccessControlToken> tokens = sawAcl.getAccessControlTokens();
      for (SawAccount sawAccountResult : sawAccountResults)
      {
        String sawRolename = sawAccountResult.getName();

        if (Logger.isEnabled(1))
        {
          Logger.log(instance, "BIEE role name: " + sawRolename
              + ", account type: " + sawAccountResult.getAccountType(),
              1);
        }

        // BIEE role name is unique so we can use it directly
        Integer permissionMask = securityMap.get(sawRolename);
        // Returned names that are not keys of securityMap are skipped, and matches that are not
        // role accounts get no token.
        if (permissionMask != null)
        {
          // Do not grant permission for BIEE users (ie, type user)
          if (sawAccountResult.getAccountType() == SawAccount.ACCOUNT_TYPE_ROLE)
          {
            // The stored mask becomes a token through the int overload; example: a mask that
            // includes the FULL_ACCESS bit yields a full-permission token.
            SawAccessControlToken token =
                getSawAccessControlToken(factory, version, permissionMask.intValue());
            SawAccount sawAccount = token.getAccount();
            sawAccount.setGuid(sawAccountResult.getGuid());
            if (Logger.isEnabled(1))
            {
              Logger.log(instance, "Grant permission: "
                  + token.getPermissionMask()
                  + " to role: " + sawRolename
                  + " in path: " + absPath, 1);
            }
            tokens.add(token);
          }
        }
      }


      // Non-recursive, so only the object itself is updated; if no account qualified, the ACL sent
      // holds no tokens.
      SawUpdateCatalogItemACLParams sawOptions =
          factory.createSawUpdateCatalogItemACLParams(version);
      sawOptions.setRecursive(false);
      sawOptions
        .setUpdateFlag(SawUpdateACLMode.REPLACE_FOR_SPECIFIED_ACCOUNTS);

      try
      {
        sawCatalogService.updateCatalogItemACL(paths,
            sawAcl,
            sawOptions,
            sudoSessionId);

        // A debug-level read-back of the item's ACL, used only for logging; it runs before result
        // is set, so a RemoteException from getItemInfo also leaves result false even though the
        // update went through.
        if (Logger.isEnabled(1))
        {
          SawItemInfo itemInfo =
              sawCatalogService.getItemInfo("/shared" + absPath, false,
                  sudoSessionId);
          if (itemInfo != null)
          {
            SawACL acl = itemInfo.getACL();
            if (acl != null)
            {
              List<SawAccessControlToken> acts =
                  acl.getAccessControlTokens();
              if (acts != null)
              {
                StringBuilder builder = new StringBuilder();
                for (SawAccessControlToken act : acts)
                {
                  if (act != null)
                  {
                    builder.append(act.toString())
                      .append(", ");
                  }
                }
                Logger.log(instance,
                    "ACLs for path: " + absPath + " are: "
                      + builder.toString(), 1);
              }
              else
              {
                Logger.log(
                    instance,
                    "Unable to find SawItemInfo.SawACL.SawAccessControlTokens in "
                      + absPath, 1);
              }
            }
            else
            {
              Logger.log(instance,
                  "Unable to find SawItemInfo.SawACL in " + absPath,
                  1);
            }
          }
          else
          {
            Logger.log(instance,
                "Unable to find SawItemInfo in " + absPath, 1);
          }
        }

        result = true;
      }
      catch (RemoteException e)
      {
        // Failures are logged at level 4 and the method returns false instead of throwing.
        Logger.log(instance, "Path: " + absPath, 4);
        Logger.log(instance, e, 4);
      }
    }
    else
    {
      if (Logger.isEnabled(1))
      {
        Logger.log(instance, "No account is found", 1);
      }
    }
    return result;
  }

  /**
   * Transforms hex byte array to string
   *
   * @param hexInput
   *          hex byte array to transform
   * @param uppercase
   *          if true the hexadecimal representation will use capital letters, otherwise small letters will be
   *          used
   * @return hexadecimal representation of hex byte array
   */
  public static String hexToString(byte[] hexInput, boolean uppercase)
  {
    // A null array gives null; an empty array gives an empty string.
    if (hexInput == null)
    {
      return null;
    }
    StringBuffer buf = new StringBuffer();
    char hexDigitUpperCase[] =
      {
        '0', '1', '2', '3',
        '4', '5', '6', '7',
        '8', '9', 'A', 'B',
        'C', 'D', 'E', 'F'
      };
    char hexDigitLowerCase[] =
      {
        '0', '1', '2', '3',
        '4', '5', '6', '7',
        '8', '9', 'a', 'b',
        'c', 'd', 'e', 'f'
      };

    // Each byte yields two characters, high nibble first; masking with 0x0f discards the sign
    // extension from >>. Example: byte 0xFF (-1) shifts to -1, masks to 15 and prints "FF"; byte
    // 0x3C prints "3C", or "3c" in lowercase.
    for (int j = 0; j < hexInput.length; j++)
    {
      if (uppercase)
      {
        buf.append(hexDigitUpperCase[(hexInput[j] >> 4) & 0x0f]);
        buf.append(hexDigitUpperCase[hexInput[j] & 0x0f]);
      }
      else
      {
        buf.append(hexDigitLowerCase[(hexInput[j] >> 4) & 0x0f]);
        buf.append(hexDigitLowerCase[hexInput[j] & 0x0f]);
      }
    }
    return buf.toString();
  }

  /**
   * Generate an uppercase hex MAC hash string of the input, using the
   * configured report URL checksum hash type
   */
  public static String generateHash(String inputStr, String secretKey)
  {
    if (inputStr == null)
    {
      return null;
    }

    String hashStr = null;
    // The algorithm comes from this server property; a name that is not a
    // REPORT_URL_CHECKSUM_HASH_TYPES constant is logged and, like an absent property, falls back
    // to getDefault().
    String hashTypeStr = XDOCfgHelper.getServerProperties().getProperty("server.REPORT_URL_CHECKSUM_ENC_TYPE");

    SystemProperties.REPORT_URL_CHECKSUM_HASH_TYPES hashType = null;
    if(hashTypeStr != null)
    {
      try
      {
        hashType = SystemProperties.REPORT_URL_CHECKSUM_HASH_TYPES.valueOf(hashTypeStr);
      }
      catch (IllegalArgumentException e)
      {
       Logger.log("Invalid Report URL Checksum Hash Type " + hashTypeStr, 4);
      }
    }

    if(hashType == null)
    {
      hashType = SystemProperties.REPORT_URL_CHECKSUM_HASH_TYPES.getDefault();
    }

    if(Logger.isEnabled(1))
    {
      Logger.log("Hash Type " + hashType.toString(), 1);
    }

    byte[] mOutput = null;
    try
    {
      // Key and input are both encoded as UTF-8, and the same algorithm name serves both the key
      // spec and the Mac.
      SecretKeySpec key = new SecretKeySpec(secretKey.getBytes("UTF-8"), hashType.getAlgorithm());
      Mac mac = Mac.getInstance(hashType.getAlgorithm());
      mac.init(key);
      mOutput = mac.doFinal(inputStr.getBytes("UTF-8"));
      mac.reset();
      mac = null;
      // Uppercase hex, two characters per MAC byte; example: a 32-byte MAC gives a 64-character
      // string.
      hashStr = hexToString(mOutput, true);
    }
    catch (Exception e)
    {
      // Any failure, including a null secretKey or an unavailable algorithm, is logged and the
      // method returns null.
      Logger.log("An error occurred while hashing ", e, 4);
    }
    return hashStr;
  }

}

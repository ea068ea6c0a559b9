/*
 * Carries out catalog operations (copy, create, delete, load, list, rename, search, update) on top
 * of a main ResourceProvider and a TemporaryResourceProvider. Each operation checks paths and,
 * while permissionCheck is on, user rights through CatalogServiceUtil. It then fills an EnumMap of
 * parameters (providers, object structure, stream flag, metadata connection) and hands the work to
 * command objects that ResourceCreate, ResourceLoad, ResourceUpdate or ResourceDelete look up by
 * enum key. Loads chain their commands, so each command receives the object built by the one
 * before it. Writes commit the metadata connection, when one is open, after all their commands
 * have run, and they are audited. Outside "saw" mode, new non-temporary objects receive the role
 * permissions of their destination folder.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.monitor.audit.AuditUtil;
import oracle.xdo.servlet.monitor.audit.ResourceAuditUtil;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceProvider;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.ResourceTypes;
import oracle.xdo.servlet.resources.TemporaryResourceProvider;
import oracle.xdo.servlet.resources.mbase.MBase;
import oracle.xdo.servlet.resources.mbase.MConnection;
import oracle.xdo.servlet.security.FolderPermissionUtil;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.InvalidCharacterException;
import oracle.xdo.servlet.ui.UIUtils;

/**
 * Holds no per-call state: every operation builds a fresh parameter map, and the fields below are
 * set only by the constructors.
 */
public class ResourceCatalogServiceImpl implements CatalogService
{
    /**
     * Main store; catalog paths are converted to its path form before any provider call.
     */
    private ResourceProvider provider = null;
    /**
     * Store for temporary objects. exists() also queries it, and destroy() releases it.
     */
    private TemporaryResourceProvider temporaryProvider = null;
    /**
     * Passed to every command through the parameter map; get(List) also uses it to convert paths.
     */
    private oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure = null;
    /**
     * Forwarded unchanged to create, delete and update commands under the CloseInputStream key. It
     * stays FALSE unless the configuration sets it.
     */
    private Boolean closeInputStream = Boolean.FALSE;
    /**
     * When true, each operation runs its CatalogServiceUtil validation first. Only the configured
     * value "false" (any case) turns it off.
     */
    private boolean permissionCheck = true;

    /**
     * Uses the Catalog object structure and no configuration, so closeInputStream stays FALSE and
     * permissionCheck stays true.
     */
    public ResourceCatalogServiceImpl(ResourceProvider provider,
                                      TemporaryResourceProvider temporaryProvider)
    {
        this(provider, temporaryProvider, oracle.xdo.servlet.resources.Constants.ObjectStructure.Catalog, null);
    }

    public ResourceCatalogServiceImpl(ResourceProvider provider,
                                      TemporaryResourceProvider temporaryProvider,
                                      oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure)
    {
        this(provider, temporaryProvider, objectStructure, null);
    }

    /**
     * Both configuration values are optional; a missing, empty or blank value leaves that field at
     * its default.
     */
    public ResourceCatalogServiceImpl(ResourceProvider provider,
                                      TemporaryResourceProvider temporaryProvider,
                                      oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure,
                                      Map<Constants.ServiceConfigKey, String> config)
    {
        this.provider = provider;
        this.temporaryProvider = temporaryProvider;
        this.objectStructure = objectStructure;
        if ( config != null && config.size() > 0 )
        {
          // Set closeInputStream
          String closeInStream = config.get(Constants.ServiceConfigKey.CloseInputStream);
          // The value is trimmed before Boolean.valueOf, which is true only for "true" in any
          // case. For example, " TRUE " gives true and "yes" gives false.
          if ( closeInStream != null && ( closeInStream = closeInStream.trim() ).length() > 0 )
            this.closeInputStream = Boolean.valueOf(closeInStream);

          // Set permissionCheck
          String toCheck = config.get(Constants.ServiceConfigKey.PermissionCheck);
          if ( toCheck != null && ( toCheck = toCheck.trim() ).length() > 0 )
            this.permissionCheck = ! "false".equalsIgnoreCase(toCheck);
        }
    }

    /**
     * Takes one of two paths. If the main provider holds the source, the provider copies it.
     * Otherwise a temporary object is loaded in full and re-created at the destination. Bad input
     * is audited as a failed copy and then thrown.
     */
    @Override
    public void copy(String srcAbsPath, String destFolderAbsPath, String newName)
      throws SecurityException, IOException, InvalidCharacterException
    {
        // The trims are assigned back inside the condition, so later code sees trimmed paths. A
        // null or blank path makes the method return quietly, with only a level-1 log.
        if(srcAbsPath == null || destFolderAbsPath == null || (srcAbsPath=srcAbsPath.trim()).length() == 0 || (destFolderAbsPath= destFolderAbsPath.trim()).length() ==0)
        {
            if(Logger.isEnabled(1))
            {
                Logger.log(this, "copy (srcAbsPath: " + srcAbsPath + ", destFolderAbsPath: "
                        + destFolderAbsPath + ", newName: " + newName + ")", 1);
            }
            return;
        }

        // Deny copying objects to the temporary location
        if (destFolderAbsPath.contains(GlobalContext.getUserTempDir()))
        {
            AuditUtil.logResourceCopied(false, ((XDOPrincipal)GlobalUser.get()).getName(),
              "Invalid copying to temporary directory", null, srcAbsPath, null, null,
              destFolderAbsPath, newName);
            throw new IllegalArgumentException("Invalid copying to temporary directory");
        }
        // Destination path must not contain the special characters
        if ( ! CatalogServiceUtil.validateCatalogPath(destFolderAbsPath, false) )
        {
          AuditUtil.logResourceCopied(false, ((XDOPrincipal)GlobalUser.get()).getName(),
              "Invalid characters (~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\, <, >, ?, ,,) in path",
              null, srcAbsPath, null, null, destFolderAbsPath, newName);
           throw new InvalidCharacterException(
              "Invalid characters (~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\, <, >, ?, ,,) in path: "
                + destFolderAbsPath);
        }
        // newName (if specified) must not contain the special characters
        if ( newName != null && newName.length() > 0 && ! UIUtils.validateCatalogPath(newName) )
        {
          AuditUtil.logResourceCopied(false, ((XDOPrincipal)GlobalUser.get()).getName(),
              "Invalid characters (" + UIUtils.ILLEGAL_CHARACTERS + ")",
              null, srcAbsPath, null, null, destFolderAbsPath, newName);
           throw new InvalidCharacterException("Invalid characters (" + UIUtils.ILLEGAL_CHARACTERS + ")");
        }

        // The source is checked for read first and the destination for write second; the first
        // failure is audited and thrown as SecurityException. With checks off, both are skipped.
        if ( permissionCheck )
        {
          if ( ! CatalogServiceUtil.copySourcePathValidation(srcAbsPath) )
          {
            AuditUtil.logResourceCopied(false, ((XDOPrincipal)GlobalUser.get()).getName(),
                "Source path is not readable",
                null, srcAbsPath, null, null, destFolderAbsPath, newName);
             throw new SecurityException("Source path (" + srcAbsPath + ") is not readable");
          }
          if ( ! CatalogServiceUtil.copyDestPathValidation(destFolderAbsPath) )
          {
            AuditUtil.logResourceCopied(false, ((XDOPrincipal)GlobalUser.get()).getName(),
                "Destination path is not writable",
                null, srcAbsPath, null, null, destFolderAbsPath, newName);
             throw new SecurityException("Destination path (" + destFolderAbsPath + ") is not writable");
          }
        }
        // rp: resource provider path
        String rpSrcAbsPath = CatalogServiceUtil.toResourceProviderPath(srcAbsPath);
        String rpDestAbsPath = CatalogServiceUtil.toResourceProviderPath(destFolderAbsPath);

        // Resource type "saw" counts as BIEE mode; in that mode report items get no permission
        // grant here.
        boolean isBiee = "saw".equals(GlobalContext.getResourceType());
        CatalogObject catalogObject = null;
        AbstractCatalogObject abstractCatalogObject = null;

        // Decides the branch: a source found by the main provider is copied by the provider. Any
        // other source goes through the load-and-create branch below.
        if ( provider.resourceExists(rpSrcAbsPath) )
        {
            // A Basic load that skips read-only data is enough to get the type, sub type, file
            // name and temporary flag used below.
            catalogObject = get(srcAbsPath, Load.Basic, Load.SkipReadOnly);
            abstractCatalogObject = (AbstractCatalogObject)catalogObject;
            ResourceType type = catalogObject.getResourceType();
            // A template is stored as a folder that holds its file. The provider is asked to copy
            // that inner file. For source "/a/b", where getNameFromPath gives "b" and the sub type
            // extension is E, the copied path is "/a/b/b" + E.
            if ( ResourceType.StyleTemplate == type ||
                 ResourceType.SubTemplate == type )
            {
                String name = ResourceServiceUtil.getNameFromPath(rpSrcAbsPath);
                String templateAbsPath = (rpSrcAbsPath.endsWith("/") ? rpSrcAbsPath : rpSrcAbsPath + '/') +
                        name + catalogObject.getResourceSubType().getExtension();
                // The new name gets the type extension, not the sub type extension. A null name
                // lets the provider keep the file's own name.
                String newDisplayName = null;
                if ( newName != null && ( newName = newName.trim() ).length() > 0 )
                    newDisplayName = newName + catalogObject.getResourceType().getExtension();

                provider.copy(templateAbsPath, rpDestAbsPath, newDisplayName);

                // Copying a temporary object is audited as the creation of the destination path.
                // Copying a stored object is audited as a copy.
                if ( abstractCatalogObject.isTemporary() )
                    ResourceAuditUtil.logResourceCreated(true, ((XDOPrincipal)GlobalUser.get()).getName(),
                            null, null,
                            (destFolderAbsPath.endsWith("/") ? destFolderAbsPath : destFolderAbsPath + '/') +
                                (newDisplayName != null ?
                                    newDisplayName :
                                    name + abstractCatalogObject.getResourceType().getExtension()),
                            catalogObject.getResourceType().name(), catalogObject.getResourceSubType().name());
                else
                    ResourceAuditUtil.logResourceCopied(true, ((XDOPrincipal)GlobalUser.get()).getName(),
                            null, null, destFolderAbsPath, newDisplayName, catalogObject);

                // Outside BIEE mode, the loaded temporary template is pointed at its new path, so
                // grantPermission applies the destination folder's role permissions to the copy.
                if ( ! isBiee && abstractCatalogObject.isTemporary() )
                {
                    abstractCatalogObject.setAbsolutePath((destFolderAbsPath.endsWith("/") ? destFolderAbsPath : destFolderAbsPath + '/') +
                            (newDisplayName != null ?
                                newDisplayName :
                                name + abstractCatalogObject.getResourceType().getExtension()));
                    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
                    Privilege[] privileges = CatalogServiceUtil.getPermissions(user, destFolderAbsPath);
                    grantPermission(abstractCatalogObject, destFolderAbsPath, user, privileges);
                }
            }
            else
            {
                // Non-template resources are copied whole under newName; here newName has not been
                // trimmed.
                provider.copy(rpSrcAbsPath, rpDestAbsPath, newName);

                // The audited path is the destination folder plus newName with the sub type
                // extension, or plus the original file name when newName is null.
                if ( abstractCatalogObject.isTemporary() )
                    ResourceAuditUtil.logResourceCreated(true, ((XDOPrincipal)GlobalUser.get()).getName(),
                            null, null,
                            (destFolderAbsPath.endsWith("/") ? destFolderAbsPath : destFolderAbsPath + '/') +
                                (newName != null ?
                                    newName + abstractCatalogObject.getResourceSubType().getExtension() :
                                    abstractCatalogObject.getFilename()),
                            catalogObject.getResourceType().name(), catalogObject.getResourceSubType().name());
                else
                    ResourceAuditUtil.logResourceCopied(true, ((XDOPrincipal)GlobalUser.get()).getName(),
                            null, null, rpDestAbsPath, newName, catalogObject);

                /*
                 * A temporary report item copied into a folder gets the
                 * permissions of the destination folder
                 */
                if ( ! isBiee &&
                     ( ResourceType.ReportItem == type &&
                       abstractCatalogObject.isTemporary() ) )
                {
                    // For destination "/Shared/F", newName "R" and sub type extension E, this
                    // gives "/Shared/F/R" + E. With no newName it gives "/Shared/F/" plus the
                    // source file name.
                    String absPath = (destFolderAbsPath.endsWith("/") ? destFolderAbsPath : destFolderAbsPath + '/') +
                            (newName != null ?
                                newName + abstractCatalogObject.getResourceSubType().getExtension() :
                                abstractCatalogObject.getFilename());
                    if (Logger.isEnabled(1))
                        Logger.log(this, "Copy object is at path: " + absPath, 1);
                    // Only the in-memory object is repointed. This lets the grant below address
                    // the copy rather than the temporary source.
                    abstractCatalogObject.setAbsolutePath(absPath);

                    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
                    Privilege[] privileges = CatalogServiceUtil.getPermissions(user, destFolderAbsPath);
                    grantPermission(abstractCatalogObject, destFolderAbsPath, user, privileges);
                }
            }
        }
        else if ( (catalogObject = get(srcAbsPath, Load.Entire, Load.SkipReadOnly)) != null &&
                  (abstractCatalogObject = (AbstractCatalogObject)catalogObject).isTemporary() )
        {
            ResourceType type = catalogObject.getResourceType();
            String ext = type.getExtension();
            // The type extension is preferred; a null or blank one falls back to the sub type
            // extension.
            if ( ext == null || ( ext = ext.trim() ).length() == 0 )
                ext = catalogObject.getResourceSubType().getExtension();
            // A trimmed, non-empty newName wins. Otherwise the name comes from the object's
            // current file name.
            String name = newName != null && ( newName = newName.trim() ).length() > 0 ?
                            newName : ResourceServiceUtil.getNameFromPath(catalogObject.getFilename());
            String destAbsPath = (destFolderAbsPath.endsWith("/") ? destFolderAbsPath : destFolderAbsPath + '/') +
                    name + ext;
            // The loaded object is changed in place into a permanent object at the new path.
            // create() then applies its own validation and, for a non-temporary path, its own
            // parent-folder grant.
            abstractCatalogObject.setAbsolutePath(destAbsPath);
            abstractCatalogObject.setDisplayName(name);
            abstractCatalogObject.setTemporary(false);
            create(catalogObject);

            // The new object gets the permissions of the destination folder
            if ( ( ! isBiee && ResourceType.ReportItem == type ) ||
                   ResourceType.StyleTemplate == type ||
                   ResourceType.SubTemplate == type )
            {
                XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
                Privilege[] privileges = CatalogServiceUtil.getPermissions(user, destFolderAbsPath);
                grantPermission(abstractCatalogObject, destFolderAbsPath, user, privileges);
            }
        }
    }

    /**
     * Applies the role permissions of folderAbsPath to catalogObject. The assertions take effect
     * only when Java assertions are enabled.
     */
    private void grantPermission(CatalogObject catalogObject, String folderAbsPath, XDOPrincipal user,
        Privilege... privileges)
    {
        assert catalogObject != null;
        assert folderAbsPath != null;
        assert user != null;
        assert privileges != null;
        assert privileges.length > 0;

        // Folders under the user's own home ("/~" plus the user name, e.g. "/~jo/Reports" for user
        // jo) get no role grant.
        if ( ! folderAbsPath.startsWith("/~" + user.getName()) )
        {
            Map<String, Integer> map = CatalogServiceUtil.checkRolePermission(user, folderAbsPath);
            // A null role map from checkRolePermission means nothing is granted.
            if ( map != null )
                FolderPermissionUtil.grantPermission(catalogObject, false, map);
        }
    }

    /**
     * Validates the target location, runs the root create command and then its child commands with
     * the same parameters, and commits. For non-temporary paths it also audits and, outside "saw"
     * mode, grants parent-folder permissions.
     */
    @Override
    public void create(CatalogObject catalogObject)
      throws SecurityException, IOException, InvalidCharacterException
    {
        // A null object is a no-op, with no audit and no exception.
        if(catalogObject == null) return;

        String absPath = catalogObject.getAbsolutePath();
        boolean isTemporary = false;
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();

        // For user jo and a temporary directory D, this is "/~jo" + D + "/". reportTemp is
        // "/~jo/Drafts/". Both prefixes mark the object as temporary.
        String userTemp = "/~" + user.getName() + GlobalContext.getUserTempDir() + "/";
        String reportTemp = new StringBuilder().append("/~").append(user.getName())
                .append("/Drafts").append("/").toString();
        // An empty path or one under the user's temporary directory is checked against the
        // temporary provider's location, built from the path it returns for "/foo", not against
        // the object itself.
        if ( absPath == null || absPath.length() == 0 ||
              absPath.startsWith(userTemp) )
        {
            Folder folder = BipObjectFactory.getInstance().createFolder(
                                temporaryProvider.getTemporaryPath("/foo"));
            isTemporary = true;
            // A failed check only logs at level 1 and returns, so the caller gets no exception and
            // nothing is written.
            if ( permissionCheck && ! CatalogServiceUtil.createValidation(folder) )
            {
                if (Logger.isEnabled(1))
                    Logger.log(this, "Insufficient privilege for user: " + user.getName() +
                        " to create object in " + catalogObject.getAbsolutePath(), 1);
                return;
            }
        }
        else if ( absPath.startsWith(reportTemp) )
        {
            // Draft objects are checked against the Drafts folder. Being temporary, they are not
            // audited and get no permission grant.
            Folder folder = BipObjectFactory.getInstance().createFolder(reportTemp);
            isTemporary = true;
            if ( permissionCheck && ! CatalogServiceUtil.createValidation(folder) )
            {
                if (Logger.isEnabled(1))
                    Logger.log(this, "Insufficient privilege for user: " + user.getName() +
                        " to create object in " + catalogObject.getAbsolutePath(), 1);
                return;
            }
        }
        else if ( permissionCheck && ! CatalogServiceUtil.createValidation(catalogObject) )
        {
            if (Logger.isEnabled(1))
                Logger.log(this, "Insufficient privilege for user: " + user.getName() +
                    " to create object in " + catalogObject.getAbsolutePath(), 1);
            return;
        }

        ResourceType type = catalogObject.getResourceType();
        ResourceType subType = catalogObject.getResourceSubType();
        // The type and sub type choose a root create step. Its children run after it on the same
        // object and parameter map.
        Create create = Create.getCreateOrder(type, subType);

        Map<Constants.ParameterKey, Object> params = new EnumMap<Constants.ParameterKey, Object>(Constants.ParameterKey.class);
        params.put(Constants.ParameterKey.ResourceProvider, provider);
        params.put(Constants.ParameterKey.TemporaryResourceProvider, temporaryProvider);
        params.put(Constants.ParameterKey.ObjectStructure, objectStructure);
        params.put(Constants.ParameterKey.CloseInputStream, closeInputStream);

        // Non-null only for the "file" resource type; commands receive it under the MConnection
        // key.
        MConnection conn = getMConnection();
        params.put(Constants.ParameterKey.MConnection, conn);
        CreateCommand command = ResourceCreate.getCommand(create);
        // With no command for the root step, nothing is written, committed, audited or granted.
        if ( command != null )
        {
          command.execute(catalogObject, params);
          Create[] children = create.getChildren();
          if ( children != null )
          {
              for(Create child: children)
              {
                  command = ResourceCreate.getCommand(child);
                  if ( command != null )
                    command.execute(catalogObject, params);
              }
          }
          // One commit after the root and all child commands, so their metadata changes are
          // committed together.
          if ( conn != null )
            conn.commit();

          if ( ! isTemporary )
            ResourceAuditUtil.logResourceCreated(true, user.getName(), null, null, catalogObject);

          /*
           * Permissions are not changed for temporary objects or in BIEE mode.
           * Otherwise the new object gets the role permissions of its
           * parent folder.
           */
          if ( ! "saw".equals(GlobalContext.getResourceType()) &&
               ! isTemporary )
          {
              // The root option makes a top-level object's parent come back as a path string,
              // which grantPermission needs to be non-null.
              String parentAbsPath = ResourceServiceUtil.getParentPath(
                     catalogObject.getAbsolutePath(), ResourceServiceUtil.PathOption.RETURN_ROOT_AS_STRING);

              Privilege[] privileges = CatalogServiceUtil.getPermissions(user, parentAbsPath);
              grantPermission(catalogObject, parentAbsPath, user, privileges);
          }
        }
    }

    /**
     * Acts only when the object is non-null, its path is non-blank and, with checks on,
     * deleteValidation passes. Otherwise it returns quietly.
     */
    @Override
    public void delete(CatalogObject xdoObject)
      throws SecurityException, IOException
    {
        String absPath = null;

        if ( xdoObject != null && (absPath = xdoObject.getAbsolutePath()) != null
                        && ( absPath = absPath.trim() ).length() != 0 &&
                        ( ! permissionCheck || CatalogServiceUtil.deleteValidation(xdoObject) ) )
        {
            ResourceType type = xdoObject.getResourceType();
            ResourceType subType = xdoObject.getResourceSubType();

            // The type and sub type choose the delete step and its command.
            Delete delete = Delete.get(type, subType);
            DeleteCommand command = ResourceDelete.getCommand(delete);
            Map<Constants.ParameterKey, Object> params = new EnumMap<Constants.ParameterKey, Object>(Constants.ParameterKey.class);
            params.put(Constants.ParameterKey.ResourceProvider, provider);
            params.put(Constants.ParameterKey.TemporaryResourceProvider, temporaryProvider);
            params.put(Constants.ParameterKey.ObjectStructure, objectStructure);
            params.put(Constants.ParameterKey.CloseInputStream, closeInputStream);

            MConnection conn = getMConnection();
            params.put(Constants.ParameterKey.MConnection, conn);

            // With no command, nothing is deleted or audited, but report and data model paths are
            // still removed from ReportRepository below.
            if ( command != null )
            {
                command.execute(xdoObject, params);
                if ( conn != null )
                    conn.commit();

                // Temporary objects are not audited; any other CatalogObject, including one that
                // is not an AbstractCatalogObject, is audited.
                if ( ! (xdoObject instanceof AbstractCatalogObject &&
                        ((AbstractCatalogObject)xdoObject).isTemporary() ) )
                    ResourceAuditUtil.logResourceDeleted(true,
                        ((XDOPrincipal)GlobalUser.get()).getName(), null, null, xdoObject);
            }

            // Uses the trimmed path, so the ReportRepository entry for that path is dropped after
            // a report, mobile report or data model delete.
            if ( ResourceType.Report == subType ||
                 ResourceType.MobileReport == subType ||
                 ResourceType.DataModel == subType )
                ReportRepository.remove(absPath);
        }
    }

    /**
     * Used by rename for templates, whose provider path comes from type and sub type together. Any
     * other type throws IllegalArgumentException.
     */
    static String toResourceProviderPath(Layout layout)
    {
        String result = null;

        ResourceType type = layout.getResourceType();
        ResourceType subType = layout.getResourceSubType();
        if ( ResourceType.StyleTemplate != type &&
             ResourceType.SubTemplate != type )
        {
            throw new IllegalArgumentException(
                "Unknown layout type: " + type + ", subType: " + subType
            );
        }

        result = CatalogServiceUtil.toResourceProviderPath(layout.getAbsolutePath(), type, subType);

        return result;
    }

    /**
     * A null or blank path gives false, and a null option means Exists.Object. The main provider
     * is asked first, and the temporary provider only if the main one answers false.
     */
    @Override
    public boolean exists(String absPath, Exists option)
    {
        if(absPath == null || ( absPath = absPath.trim() ).length() == 0)
            return false;
        if ( option == null ) option = Exists.Object;
        String resourceProviderAbsPath = CatalogServiceUtil.toResourceProviderPath(absPath);

        oracle.xdo.servlet.resources.Constants.ExistOption existOption = option == Exists.Object ?
            oracle.xdo.servlet.resources.Constants.ExistOption.Object :
            oracle.xdo.servlet.resources.Constants.ExistOption.Resource;

        return provider.resourceExists(resourceProviderAbsPath, existOption) ||
            temporaryProvider.resourceExists(resourceProviderAbsPath, existOption);
    }

  /**
   * Same as exists but asks only the main provider, so temporary objects are reported as absent.
   */
  @Override
  public boolean existsCustom(String absPath, Exists option)
  {
    if(absPath == null || ( absPath = absPath.trim() ).length() == 0)
      return false;
    if ( option == null ) option = Exists.Object;
    String resourceProviderAbsPath = CatalogServiceUtil.toResourceProviderPath(absPath);

    oracle.xdo.servlet.resources.Constants.ExistOption existOption = option == Exists.Object ?
      oracle.xdo.servlet.resources.Constants.ExistOption.Object :
      oracle.xdo.servlet.resources.Constants.ExistOption.Resource;

    return provider.resourceExists(resourceProviderAbsPath, existOption);
  }

    /**
     * Runs the load commands for the requested options in turn, each building on the previous
     * result. It may swap in a custom copy of a shared object. It returns null for bad input, a
     * failed read check, or no object built.
     */
    @Override
    public CatalogObject get(String absPath, Load... loadOptions)
      throws SecurityException, IOException
    {
    // A null or blank path, or no load options, gives null.
    if(absPath == null || (absPath=absPath.trim()).length() == 0 ||
               loadOptions == null || loadOptions.length == 0)
           return null;
    // The map holds the requested options plus their parents. The provider options are only the
    // SkipReadOnly flag.
    Map<Load, LoadCommand> loadMap = getLoadMap(loadOptions);
    oracle.xdo.servlet.resources.Constants.Option[] rpOptions = getResourceProviderOptions(loadOptions);

    // Both the custom object and the original object are kept for custom context
    AbstractBipObject xdoObject = null;
    AbstractBipObject origXdoObject = null;  // original object before custom context
    Map<Constants.ParameterKey, Object> params = new EnumMap<Constants.ParameterKey, Object>(Constants.ParameterKey.class);
    params.put(Constants.ParameterKey.ResourceProvider, provider);
    params.put(Constants.ParameterKey.TemporaryResourceProvider, temporaryProvider);
    params.put(Constants.ParameterKey.ObjectStructure, objectStructure);
    // The trimmed path as given; the "/" added below is not placed in this map entry.
    params.put(Constants.ParameterKey.AbsolutePath, absPath);
    params.put(Constants.ParameterKey.LoadMap, loadMap);
    params.put(Constants.ParameterKey.rpOptions, rpOptions);
    MConnection conn = getMConnection();
    params.put(Constants.ParameterKey.MConnection, conn);
    // An empty load map leaves xdoObject null, so the method returns null.
    if(loadMap != null && loadMap.size() > 0)
    {
      Set<Map.Entry<Load, LoadCommand>> entries = loadMap.entrySet();
      XDOPrincipal user = (XDOPrincipal)GlobalUser.get();

      SecurityHandler sm = SecurityHandler.getHandler();
      boolean switchToCustom = false;
      // The security model is compared case-insensitively; the custom-copy logic applies only to
      // "FUSION".
      boolean isFusionSecurity = "FUSION".equalsIgnoreCase(sm.getSecurityModel());
      ResourceType type = null;
      String custPath = null;
      // For example, "Shared/R" becomes "/Shared/R". The custom-folder checks and setOrigAbsPath
      // below use this prefixed form.
      if (!absPath.startsWith("/"))
      {
        String test = "/";
        absPath = test.concat(absPath);
      }
      // A readable custom copy of a shared object is used in BIEE mode
      boolean useCustom = (isFusionSecurity && CatalogServiceUtil.isBIEEMode() && CatalogServiceUtil.isSharedFolder(absPath) &&
                           !CatalogServiceUtil.isInCustomFolder(absPath) &&
                           ((custPath = CatalogServiceUtil.getCustomReportPath(absPath)) != null) &&
                           sm.checkPermission(user, custPath, oracle.xdo.servlet.security.Privilege.READ));

      // An EnumMap iterates in Load declaration order, so commands run in that order whatever
      // order the caller passed.
      for(Map.Entry<Load, LoadCommand> entry: entries)
      {
        LoadCommand command = entry.getValue();
        if(command != null)
        {
          if (Logger.isEnabled(1))
            Logger.log(this, "Loading: " + entry.getKey(), 1);
          xdoObject = command.execute(xdoObject, params);
          // Capture the first object as the original object
          if (origXdoObject == null)
          {
            origXdoObject = xdoObject;
          }
          // The type is taken once, from the first non-null object.
          if (type == null && xdoObject != null)
          {
            type = xdoObject.getResourceType();
          }

          // At most once, the same command runs again with the path switched to custPath and the
          // object built so far. Later commands in the loop also see custPath.
          if ( (type == ResourceType.SubTemplate || type == ResourceType.StyleTemplate || type == ResourceType.ReportItem) &&
              !switchToCustom && isFusionSecurity && useCustom)
          {
            // See if we can also get the custom object (only matters if present)
            params.put(Constants.ParameterKey.AbsolutePath, custPath);  // switch target path to the custom report
            xdoObject = command.execute(xdoObject, params);
            switchToCustom = true; // so we don't try this again
          }

          // The read check uses the object from the requested path, not the custom copy. A failure
          // returns null at once.
          if(Load.Basic == entry.getKey() && permissionCheck)
          {

            boolean result = CatalogServiceUtil.getValidation(((CatalogObject)origXdoObject));
            if(!result)
              return null;
          }
        }
        else
          Logger.log ("No load command associate to " + entry.getKey(), 6);
      }
    }
    if (xdoObject == null)
      return null;
    // The returned object may hold custom content, but its original path is the requested one. Its
    // access permission is built from the object at the requested path.
    AbstractCatalogObject co = (AbstractCatalogObject)xdoObject;
    co.setOrigAbsPath(absPath);
    AbstractCatalogObject origCo = (AbstractCatalogObject)origXdoObject;
    co.setAccessPermission(CatalogServiceUtil.createAccessPermission(origCo));
    return co;
    }

    /**
     * Fetches all paths from the provider in one call. It then runs the load chain per resource,
     * drops resources that fail the read check or throw SecurityException, and returns the rest in
     * provider order.
     */
    @Override
    public List<CatalogObject> get(List<String> absPaths, Load... loadOptions)
      throws SecurityException, IOException
    {
        if(absPaths == null || absPaths.size()==0 || loadOptions == null
                            || loadOptions.length == 0)
            return Collections.emptyList();
        List<String> rpPaths = new ArrayList<String>(absPaths.size());
        // Null or blank entries are dropped; the rest are converted with this service's object
        // structure.
        for(String absPath: absPaths)
        {
            if(absPath != null && (absPath = absPath.trim()).length() > 0)
                rpPaths.add(CatalogServiceUtil.toResourceProviderPath(absPath, objectStructure));
        }
        if(rpPaths == null || rpPaths.size() == 0)
            return Collections.emptyList();

        oracle.xdo.servlet.resources.Constants.Option[] rpOptions = getResourceProviderOptions(loadOptions);
        // One batched provider call for all paths.
        Resource[] resources = provider.getResources(rpPaths.toArray(new String[rpPaths.size()]), rpOptions);
        if(resources != null && resources.length > 0)
        {
            // create one instance for resource provider parameters
            Map<Load, LoadCommand> loadMap = getLoadMap(loadOptions);
            Set<Map.Entry<Load, LoadCommand>> entries = loadMap.entrySet();
            MConnection conn = getMConnection();
            Map<Constants.ParameterKey, Object> params = new EnumMap<Constants.ParameterKey, Object>(Constants.ParameterKey.class);
            AbstractBipObject bipObject = null;

            List<CatalogObject> result = new ArrayList<CatalogObject>(resources.length);
            for(Resource resource: resources)
            {
                // Cleared and refilled for each resource, so no value from the previous resource
                // stays behind.
                params.clear();
                params.put(Constants.ParameterKey.ResourceProvider, provider);
                params.put(Constants.ParameterKey.TemporaryResourceProvider, temporaryProvider);
                params.put(Constants.ParameterKey.ObjectStructure, objectStructure);
                params.put(Constants.ParameterKey.Resource, resource);
                params.put(Constants.ParameterKey.MConnection, conn);
                params.put(Constants.ParameterKey.LoadMap, loadMap);
                params.put(Constants.ParameterKey.rpOptions, rpOptions);
                try
                {
                    for(Map.Entry<Load, LoadCommand> entry: entries)
                    {
                        bipObject = entry.getValue().execute(bipObject, params);
                        // A failed read check drops only this resource and stops its chain.
                        if(Load.Basic == entry.getKey() && permissionCheck)
                        {
                            boolean r = CatalogServiceUtil.getValidation(((CatalogObject)bipObject), false);
                            if(!r)
                            {
                                if (Logger.isEnabled(1))
                                    Logger.log(this, "Get - Failed validation [path: " + ((CatalogObject)bipObject).getAbsolutePath() + "]", 1);
                                bipObject = null;
                                break;
                            }
                        }
                    }
                   if(bipObject != null)
                   {
                       AbstractCatalogObject co = (AbstractCatalogObject)bipObject;
                       co.setAccessPermission(CatalogServiceUtil.createAccessPermission(co));
                       result.add(co);
                   }
                }
                catch(SecurityException e)
                {
                    // A path that is not valid to access is logged and skipped
                    Logger.log(this, "path: " + resource.getAbsolutePath(), 2);
                    Logger.log(this, e.getMessage(), 2);
                }
                // Reset so the next resource's chain starts from null.
                bipObject = null;
            }
            return result;
        }
        return Collections.emptyList();
    }

    /**
     * Only SkipReadOnly becomes a provider option; every other Load is ignored. For example,
     * {Basic, SkipReadOnly} becomes {LoadSkipReadOnly}, and null gives an empty array.
     */
    private oracle.xdo.servlet.resources.Constants.Option[] getResourceProviderOptions(Load[] loadOptions)
    {
        if(loadOptions == null || loadOptions.length == 0)
            return new oracle.xdo.servlet.resources.Constants.Option[0];

        List<oracle.xdo.servlet.resources.Constants.Option> list = new ArrayList<oracle.xdo.servlet.resources.Constants.Option>();
        for(Load loadOption: loadOptions)
        {
            if(loadOption.getType() == Load.LOAD_PARAMETER && loadOption == Load.SkipReadOnly)
                list.add(oracle.xdo.servlet.resources.Constants.Option.LoadSkipReadOnly);
        }
        return list.toArray(new oracle.xdo.servlet.resources.Constants.Option[list.size()]);
    }

    /**
     * Adds each option's command, when it has one, and then an entry for each of its parents.
     * Duplicates are skipped, and the EnumMap orders the entries by Load declaration.
     */
    private Map<Load, LoadCommand> getLoadMap(Load[] loadOptions)
    {
        if(loadOptions == null || loadOptions.length == 0)
            return Collections.emptyMap();

        Map<Load, LoadCommand> map = new EnumMap<Load, LoadCommand>(Load.class);
        for(Load load: loadOptions)
        {
            if(!map.containsKey(load))
            {
                LoadCommand command = ResourceLoad.getCommand(load);
                if(command != null)
                    map.put(load, command);
                Load[] parents = load.getParents();
                for(Load parent: parents)
                {
                    if(!map.containsKey(parent))
                        map.put(parent, ResourceLoad.getCommand(parent));
                }
            }
        }
        return map;
    }

    /**
     * Wraps the path in a folder object and delegates.
     */
    @Override
    public List<CatalogObject> getChildren(String absPath, ResourceType[] subTypes,
                               Load[] loadOptions, Sort[] sortOptions)
      throws SecurityException, IOException
    {
        return getChildren(BipObjectFactory.getInstance().createFolder(absPath), subTypes, loadOptions, sortOptions);
    }

    /**
     * A connection is opened only for the "file" resource type. An IOException is logged at level
     * 4 and null is returned, and callers test for null before commit.
     */
    private static MConnection getMConnection()
    {
        MConnection conn = null;
        try
        {
            conn = "file".equals(GlobalContext.getResourceType()) ?
                  MBase.getBase().open() : null;
        }
        catch(IOException e)
        {
            Logger.log(e, 4);
        }
        return conn;
    }

    /**
     * Lists a folder's children of the given sub types, builds each through the load chain, keeps
     * those passing the read check, and sorts the result when it has more than one entry.
     */
    @Override
    public List<CatalogObject> getChildren(Folder folder, ResourceType[] subTypes,
                                           Load[] loadOptions, Sort[] sortOptions)
      throws SecurityException, IOException
    {
        String absPath = null;
        if(folder == null || (absPath=folder.getAbsolutePath()) == null)
            return Collections.emptyList();
        // A report item or template path is not a folder
        String ext = ResourceServiceUtil.getExtension(absPath);
        if(ext != null && ext.length() > 0)
        {
            ResourceType type = ResourceType.getType(ext);
            if(ResourceType.ReportItem.isChildren(type) || ResourceType.StyleTemplate == type ||
                ResourceType.SubTemplate == type)
            {
                Logger.log(this, "getChildren - Invalid folder path: " + absPath, 5);
                return Collections.emptyList();
            }
        }
        // The read check is skipped for an empty path.
        if ( absPath != null && absPath.length() > 0 )
        {
            if(permissionCheck &&
                    !CatalogServiceUtil.getChildrenValidation(absPath))
                return Collections.emptyList();
        }

        // Null or empty sub types mean all resource types.
        short[] types = getResourceProviderTypes(subTypes);
        oracle.xdo.servlet.resources.Constants.Option[] rpOptions = getResourceProviderOptions(loadOptions);
        Resource[] resources = provider.getChildren(absPath, types, Integer.MAX_VALUE, rpOptions);
        if(resources == null || resources.length <= 0)
        {
            return Collections.emptyList();
        }
        // Even when children exist, an empty load map gives an empty list, since no object could
        // be built.
        Map<Load, LoadCommand> loadMap = getLoadMap(loadOptions);
        if(loadMap == null || loadMap.size() <= 0)
        {
            return Collections.emptyList();
        }

        MConnection conn = getMConnection();
        Set<Map.Entry<Load, LoadCommand>> entries = loadMap.entrySet();
        List<CatalogObject> list = new ArrayList<CatalogObject>(resources.length);
        AbstractBipObject bipObject = null;
        Map<Constants.ParameterKey, Object> params = new EnumMap<Constants.ParameterKey, Object>(Constants.ParameterKey.class);
        for(int i = 0; i < resources.length; i++)
        {
          // Resources whose file name starts with "bip~xlat" are left out of the listing.
          if(!resources[i].getFileName().startsWith("bip~xlat"))
            {
                params.clear();
                params.put(Constants.ParameterKey.ResourceProvider, provider);
                params.put(Constants.ParameterKey.TemporaryResourceProvider, temporaryProvider);
                params.put(Constants.ParameterKey.ObjectStructure, objectStructure);
                params.put(Constants.ParameterKey.Resource, resources[i]);
                params.put(Constants.ParameterKey.MConnection, conn);
                params.put(Constants.ParameterKey.LoadMap, loadMap);
                params.put(Constants.ParameterKey.rpOptions, rpOptions);
            try
            {
                  for(Map.Entry<Load, LoadCommand> entry: entries)
                  {
                        bipObject = entry.getValue().execute(bipObject, params);
                        if(Load.Basic == entry.getKey() && permissionCheck)
                        {
                            boolean result = CatalogServiceUtil.getValidation(((CatalogObject)bipObject), false);
                            if(!result)
                            {
                                bipObject = null;
                                break;
                            }
                        }
                    }
                    if(bipObject != null)
                    {
                        AbstractCatalogObject co = (AbstractCatalogObject)bipObject;
                        co.setAccessPermission(CatalogServiceUtil.createAccessPermission(co));
                        list.add(co);
                    }
            }
            catch(SecurityException e)
            {
                // A SecurityException skips this child with a level-2 log; listing continues.
                Logger.log(this, e.getMessage(), 2);
            }
            bipObject = null;
          }
        }

        List<CatalogObject> result = list;
        // Sorting is skipped for zero or one entries. Otherwise the comparator comes from the sort
        // options.
        if(result != null && result.size() > 1)
        {
                Comparator<BipObject> comparator = Sort.getComparator(sortOptions);
                Collections.sort(result, comparator);
        }
        return result;
    }

    /**
     * Each sub type maps to its provider type code at the same index; null or empty input gives
     * ALL_RESOURCE_TYPES.
     */
    private short[] getResourceProviderTypes(ResourceType[] subTypes)
    {
        short[] types = null;
        if(subTypes != null && subTypes.length != 0)
        {
            types = new short[subTypes.length];
            for(int i = 0; i < subTypes.length; i++)
                types[i] = subTypes[i].getType();
        }
        else
        {
            types = ResourceTypes.ALL_RESOURCE_TYPES;
        }

        return types;
    }

    /**
     * Each provider resource is wrapped as a ResourceFolder; null or empty results give an empty
     * list.
     */
    @Override
    public List<Folder> getUserHomeFolders() throws SecurityException, IOException
    {
        Resource[] resources = provider.getUserHomeFolders();
        if (resources != null && resources.length > 0)
        {
            List<Folder> folders = new ArrayList<Folder>(resources.length);
            for(Resource r : resources)
                folders.add(new ResourceFolder(r));
            return folders;
        }
        return Collections.emptyList();
    }

  /**
   * Renames in the provider by type and sub type, moves folder permissions to the new path,
   * audits, and updates the in-memory object. A blank name or a failed rename check returns
   * quietly; a bad path or bad characters are audited and thrown.
   */
  @Override
  public void rename(CatalogObject inputObject, String newName)
      throws SecurityException, IOException, InvalidCharacterException
  {
    if(inputObject == null || newName == null ||
                      (newName=newName.trim()).length() == 0)
      {
          return;
      }

      if(permissionCheck && !CatalogServiceUtil.renameValidation(inputObject))
          return;

      ResourceType type = inputObject.getResourceType();
      ResourceType subType = inputObject.getResourceSubType();
      // Objects that are not AbstractCatalogObject get a null path and so fail the next check.
      AbstractCatalogObject catalogObject = inputObject instanceof AbstractCatalogObject ?
              (AbstractCatalogObject)inputObject : null;

      String absPath = catalogObject != null ? catalogObject.getAbsolutePath() : null;

      if(absPath == null || (absPath=absPath.trim()).length() == 0)
      {
        ResourceAuditUtil.logResourceRenamed(false, ((XDOPrincipal)GlobalUser.get()).getName(),
          "Absoluate path is empty for bip object (type: " + type + ", sub type: " + subType,
          null, absPath, newName, catalogObject);

          throw new IllegalArgumentException(
              "Absoluate path is empty for bip object (type: " + type + ", sub type: " + subType);
      }
      // The trimmed name is checked; a failure is audited, logged at level 4 and thrown.
      if ( ! UIUtils.validateCatalogPath(newName) )
      {
        ResourceAuditUtil.logResourceRenamed(false, ((XDOPrincipal)GlobalUser.get()).getName(),
            "Invalid characters (" + UIUtils.ILLEGAL_CHARACTERS + ")",
            null, absPath, newName, catalogObject);

        Logger.log(this, "Invalid characters (" + UIUtils.ILLEGAL_CHARACTERS +
          "), newName: " + newName, 4);
        throw new InvalidCharacterException("Invalid characters (" + UIUtils.ILLEGAL_CHARACTERS + ")");
      }

      String rpAbsPath = CatalogServiceUtil.toResourceProviderPath(absPath);
      // Default new path: parent plus name plus sub type extension. For "/Shared/Old" + E and name
      // "New", this is "/Shared/New" + E. The folder and template branches replace it.
      String newAbsPath = ResourceServiceUtil.getParentPath(absPath) + "/" + newName + subType.getExtension();

      if(ResourceType.ReportItem == type)
      {
          if(ResourceType.Report == subType ||
             ResourceType.MobileReport == subType)
          {
              provider.renameReport(rpAbsPath, newName);
          }
          else if ( ResourceType.DataModel == subType )
          {
              provider.renameDataModel(rpAbsPath, newName);
          }
          else if ( ResourceType.ReportSet == subType )
          {
              provider.renameReportSet(rpAbsPath, newName);
          }
      }
      else if ( ResourceType.Folder == subType )
      {
          // For folders, the provider returns the new path.
          newAbsPath = provider.renameFolder(rpAbsPath, newName);
      }
      else if (ResourceType.StyleTemplate == type &&
        ResourceType.StyleTemplate.isChildren(subType))
      {
          // Templates are renamed through their file path. The new catalog path takes the type
          // extension, since the template folder is what is renamed.
          rpAbsPath = toResourceProviderPath((Layout)inputObject);
          provider.renameTemplate(rpAbsPath, newName);
          newAbsPath = ResourceServiceUtil.getParentPath(absPath) + "/" +
            newName + type.getExtension();
      }
      else if ( (ResourceType.SubTemplate == type &&
        ResourceType.SubTemplate.isChildren(subType)))
      {
          rpAbsPath = toResourceProviderPath((Layout)inputObject);
          provider.renameTemplate(rpAbsPath, newName);
          newAbsPath = ResourceServiceUtil.getParentPath(absPath) + "/" +
            newName + type.getExtension();
      }
      else
      {
          // Other types are thrown without an audit entry.
          throw new IllegalArgumentException(
              "Unable to rename bip object (type: " + type + ", sub type: " + subType);
      }

    // Move the folder permissions to the new path
    FolderPermissionUtil.renameFolderPermission(inputObject.getAbsolutePath(), newAbsPath);

    // The caller's object then shows the new path and display name.
    if(catalogObject != null)
    {
      ResourceAuditUtil.logResourceRenamed(true, ((XDOPrincipal)GlobalUser.get()).getName(),
        null, null, newAbsPath, newName, catalogObject);
      catalogObject.setAbsolutePath(newAbsPath);
      catalogObject.setDisplayName(newName);
    }
  }

  /**
   * Searches the provider under a folder. Each hit is built with a Basic load only, and with
   * checks on, hits failing the read check are dropped. Invalid input gives a result of 0 with a
   * null list.
   */
  @Override
  public SearchResult search(Folder folder,
        String keyword, boolean caseSensitive, Search searchOption,
        ResourceType[] subtypes,
        Map<Constants.SearchProperty, String> properties)
      throws SecurityException, IOException
  {
        String absPath = null;
        if(folder == null || (absPath=folder.getAbsolutePath()) == null || searchOption == null)
            return new SearchResultImpl(0, null);

        // A report item or template path is not a folder
        String ext = ResourceServiceUtil.getExtension(absPath);
        if(ext != null && ext.length() > 0)
        {
            ResourceType type = ResourceType.getType(ext);
            if(ResourceType.ReportItem.isChildren(type) || ResourceType.StyleTemplate == type ||
                ResourceType.SubTemplate == type)
            {
                Logger.log(this, "search - Invalid folder path: " + absPath, 5);
                return new SearchResultImpl(0, null);
            }
        }

        if(permissionCheck)
        {
            // An empty path is checked as "/", but the provider still receives the original path.
            String path = absPath == null || absPath.length() == 0 ? "/" : absPath;
            if(!CatalogServiceUtil.searchValidation(path))
            {
                if (Logger.isEnabled(1))
                {
                    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
                    Logger.log(this, "Insufficient privilege to search: " + absPath +
                        ", user: " + (user != null ? user.getName() : null),
                        1);
                }
                return new SearchResultImpl(0, null);
            }
        }

        short[] types = getResourceProviderTypes(subtypes);
        // Catalog search properties are turned into provider properties by ordinal.
        Map<oracle.xdo.servlet.resources.Constants.SearchProperty, String> searchProperty =
                getResourceProviderSerachProperties(properties);

        oracle.xdo.servlet.resources.SearchResult searchResult = provider.searchInPath(keyword, absPath,
                caseSensitive, types, searchProperty);

        if(searchResult == null) return new SearchResultImpl(0, null);
        List<Resource> resources = searchResult.getResources();
        List<CatalogObject> list = Collections.emptyList();
        if(resources != null)
        {
            list = new ArrayList<CatalogObject>(resources.size());
            Map<Constants.ParameterKey, Object> params = new EnumMap<Constants.ParameterKey, Object>(Constants.ParameterKey.class);
            params.put(Constants.ParameterKey.ResourceProvider, provider);
            params.put(Constants.ParameterKey.TemporaryResourceProvider, temporaryProvider);
            params.put(Constants.ParameterKey.ObjectStructure, objectStructure);
            MConnection conn = getMConnection();
            params.put(Constants.ParameterKey.MConnection, conn);
            for(Resource resource: resources)
            {
                params.put(Constants.ParameterKey.Resource, resource);
                // Only the Basic load runs per hit, whatever the caller would load elsewhere.
                LoadCommand command = ResourceLoad.getCommand(Load.Basic);
                AbstractBipObject object = command.execute(null, params);
                try
                {
                    if(permissionCheck)
                    {
                        AbstractCatalogObject co = (AbstractCatalogObject)object;
                        if(CatalogServiceUtil.getValidation(co, false))
                        {
                            co.setAccessPermission(CatalogServiceUtil.createAccessPermission(co));
                            list.add(co);
                        }
                    }
                    else
                    {
                        AbstractCatalogObject co = (AbstractCatalogObject)object;
                        co.setAccessPermission(CatalogServiceUtil.createAccessPermission(co));
                        list.add(co);
                    }
                }
                catch(SecurityException e)
                {
                    if (Logger.isEnabled(1))
                        Logger.log(this, e.getMessage(), 1);
                }
            }
        }

        // The total is the provider's count, so it can be larger than the list when hits were
        // dropped.
        return new SearchResultImpl(searchResult.getTotalResults(), list);
  }

  /**
   * Maps by ordinal, so both SearchProperty enums must list their constants in the same order: the
   * catalog constant at ordinal 2 becomes the provider constant at ordinal 2. Null input gives
   * null, and null values are left out.
   */
  private Map<oracle.xdo.servlet.resources.Constants.SearchProperty, String>
        getResourceProviderSerachProperties(Map<Constants.SearchProperty, String> properties)
  {
        if(properties == null) return null;

        Map<oracle.xdo.servlet.resources.Constants.SearchProperty, String> result =
        new EnumMap<oracle.xdo.servlet.resources.Constants.SearchProperty, String>(oracle.xdo.servlet.resources.Constants.SearchProperty.class);
        oracle.xdo.servlet.resources.Constants.SearchProperty[] rpSearchProperties = oracle.xdo.servlet.resources.Constants.SearchProperty.values();
        for(Constants.SearchProperty property: Constants.SearchProperty.values())
        {
            String value = properties.get(property);
            if(value != null)
                result.put(rpSearchProperties[property.ordinal()], value);
        }

      return result;
  }

  /**
   * Runs the full search with no properties and returns only its list.
   */
  @Override
  public List<CatalogObject> search(Folder folder,
    String keyword, boolean caseSensitive, Search searchOption,
    ResourceType... subtypes)
    throws SecurityException, IOException
  {
      SearchResult searchResult = search(folder, keyword, caseSensitive, searchOption, subtypes, null);
      return searchResult != null ? searchResult.getResults() : Collections.EMPTY_LIST;
  }

  /**
   * Wraps the path in a folder object and delegates.
   */
  @Override
  public List<CatalogObject> search(String absPath,
    String keyword, boolean caseSensitive, Search searchOption,
    ResourceType... subtypes)
    throws SecurityException, IOException
  {
      return search(BipObjectFactory.getInstance().createFolder(absPath),
          keyword, caseSensitive, searchOption, subtypes);
  }

  /**
   * Converts the list to an array; a null object or an empty list is a no-op.
   */
  @Override
  public void update(CatalogObject xdoObject, List<UpdateRequest> updates)
      throws SecurityException, IOException, InvalidCharacterException
  {
    if(xdoObject == null || updates == null || updates.size() == 0)
      return;

    this.update(xdoObject, updates.toArray(new UpdateRequest[updates.size()]));
  }

  /**
   * Unlike the other operations, updateValidation runs whatever permissionCheck says, and a
   * failure returns quietly.
   */
  @Override
  public void update(CatalogObject xdoObject, UpdateRequest... updates)
      throws SecurityException, IOException, InvalidCharacterException
  {
    if(xdoObject == null || updates == null || updates.length == 0 ||
        !CatalogServiceUtil.updateValidation(xdoObject))
      return;

    Map<Constants.ParameterKey, Object> params = new EnumMap<Constants.ParameterKey, Object>(Constants.ParameterKey.class);
    params.put(Constants.ParameterKey.ResourceProvider, provider);
    params.put(Constants.ParameterKey.TemporaryResourceProvider, temporaryProvider);
    params.put(Constants.ParameterKey.ObjectStructure, objectStructure);
    params.put(Constants.ParameterKey.CloseInputStream, closeInputStream);

    MConnection conn = getMConnection();
    params.put(Constants.ParameterKey.MConnection, conn);
    // Requests are applied in order. For each, its command runs once per target object, and each
    // object is audited. Requests with no update kind, no objects or no command are skipped.
    for(UpdateRequest updateObject: updates)
    {
        Update update = updateObject.getUpdate();
        if(update != null)
        {
            UpdateCommand command = ResourceUpdate.getCommand(update);
            BipObject[] objects = updateObject.getBipObjects();
            if(objects != null && objects.length > 0 && command != null)
            {
                for(int i = 0; i < objects.length; i++)
                {
                    command.execute(xdoObject, objects[i], params);
                    ResourceAuditUtil.logResourceUpdated(true, ((XDOPrincipal)GlobalUser.get()).getName(),
                        null, null, objects[i]);
                }
            }
        }
    }
    // One commit after all requests, so partial updates are committed together.
    if ( conn != null )
      conn.commit();
    ResourceType subType = xdoObject.getResourceSubType();
    // After a report, mobile report or data model update, its ReportRepository entry is removed.
    if(ResourceType.Report == subType || ResourceType.MobileReport == subType ||
      ResourceType.DataModel == subType)
      ReportRepository.remove(xdoObject.getAbsolutePath());
    return;
  }

  /**
   * Releases only the temporary provider; the main provider is not touched.
   */
  @Override
  public void destroy()
  {
    if(temporaryProvider != null)
      temporaryProvider.destroy();
  }

  /**
   * destroy runs again at finalization, in addition to any explicit call.
   */
  @Override
  protected void finalize() throws Throwable
  {
    super.finalize();
    destroy();
  }
}

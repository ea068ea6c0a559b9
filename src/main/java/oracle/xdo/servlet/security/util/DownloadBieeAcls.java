/*
 * Reads the access control lists of a catalog subtree through a SawCatalogService and returns them
 * as a map from path to role grants. A caller sets the catalog, session id and optionally the
 * version and debug mode, then calls download. download places the given path under the "/shared"
 * root and walks folders depth first with an explicit stack. For each visited item, getPair keeps
 * only the ACL tokens whose account type is the role type. Result keys are the catalog paths with
 * "/shared" removed, so they line up with the paths passed in.
 */
package oracle.xdo.servlet.security.util;

import java.rmi.RemoteException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.SawConstants;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.wrapper.SawACL;
import oracle.xdo.service.report.saw.wrapper.SawAccessControlToken;
import oracle.xdo.service.report.saw.wrapper.SawAccount;
import oracle.xdo.service.report.saw.wrapper.SawCatalogService;
import oracle.xdo.service.report.saw.wrapper.SawGetSubItemsParams;
import oracle.xdo.service.report.saw.wrapper.SawItemInfo;
import oracle.xdo.service.report.saw.wrapper.SawObjectFactory;
import oracle.xdo.servlet.ui.admin.AdminConstants;

public final class DownloadBieeAcls {


    /**
     * Root under which every path given to download is placed, and which is cut from each visited
     * path to form the result key.
     */
    private static final String BIEE_PATH_PREFIX = "/shared";

    /**
     * Account type value whose tokens getPair keeps; tokens for any other account type are
     * dropped.
     */
    private static final int ACCOUNT_TYPE_ROLE = 4;

    /**
     * debugMode is compared only against this value, so any other int, not just DEBUG_OFF, turns
     * the console tracing off.
     */
    private static final int DEBUG_ON = 0;
    
    private static final int DEBUG_OFF = 1;
    
    /**
     * download reads this field directly, so setCatalog must be called first; getCatalog's null
     * check is not involved there.
     */
    private SawCatalogService catalog = null;
    private String sessionId = null;

    private int debugMode = DEBUG_OFF;
    
    /**
     * Its name is passed to SawObjectFactory to build the sub-item request parameters; defaults to
     * v10.
     */
    private AdminConstants.Version version = AdminConstants.Version.v10;

    /**
     * Getter for (debugMode)
     * 
     * {@link #debugMode}
     */
    public int getDebugMode() {
        return debugMode;
    }

    /**
     * Setter for (debugMode)
     * 
     * {@link #debugMode}
     */
    public void setDebugMode(int debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Getter for (sessionId)
     * 
     * {@link #sessionId}
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Setter for (sessionId)
     * 
     * {@link #sessionId}
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Throws rather than returning null when no catalog has been set.
     */
    public SawCatalogService getCatalog() {
        if (catalog == null) {
            throw new IllegalStateException("Saw Catalog Service is null");
        }
        return catalog;
    }

    public void setCatalog(SawCatalogService catalog) {
        this.catalog = catalog;
    }

    /**
     * Setter for (version)
     * 
     * {@link #version}
     */
    public void setVersion(AdminConstants.Version version) {
        this.version = version;
    }

    /**
     * Getter for (version)
     * 
     * {@link #version}
     */
    public AdminConstants.Version getVersion() {
        // Throws if setVersion was called with null, which download would hit when building its
        // parameters.
        if (version == null) {
            throw new IllegalStateException("Unknown webservice version");
        }
        return version;
    }

    /**
     * Returns a map from each visited path (without "/shared") to its role permission pairs; with
     * recursive false only the root entry is produced. If the catalog returns no root, or the root
     * lookup throws a RemoteException, the result is an empty immutable map.
     */
    public Map<String, List<RolePermissionPair>> download(
            String rootBipPath, final boolean recursive) {

        // The trimmed value is assigned back, so the rest of the method uses the trimmed path;
        // null, empty or all-blank input throws.
        if (rootBipPath == null || (rootBipPath = rootBipPath.trim()).length() == 0) {
            throw new IllegalArgumentException("Invalid path: " + rootBipPath);
        }

        // For example "/" becomes "/shared", while "reports/a" and "/reports/a" both become
        // "/shared/reports/a".
        String rootBieePath = null;
        if (rootBipPath.equals("/")) {
            rootBieePath = BIEE_PATH_PREFIX;
        } else {
            rootBieePath =
                    BIEE_PATH_PREFIX +
                    (rootBipPath.startsWith("/") ? rootBipPath :
                        "/" + rootBipPath);
        }

        try {
            final SawItemInfo root =
                catalog.getItemInfo(rootBieePath, false, sessionId);
            if (root != null) {
                final Map<String, List<RolePermissionPair>> result =
                    new HashMap<String, List<RolePermissionPair>>();
                final SawGetSubItemsParams params =
                    SawObjectFactory.getInstance().createSawGetSubItemsParams(
                            getVersion().name());
                // ACLs must come back with each child, since children are later passed to getPair
                // without a second lookup.
                params.setIncludeACL(true);

                // The explicit stack keeps the walk iterative, so deep folder trees do not grow
                // the call stack; items are visited last-in first-out.
                final Deque<SawItemInfo> stack = new ArrayDeque<SawItemInfo>();
                /* make root as the first one */
                stack.push(root);

                while (!stack.isEmpty()) {
                    final SawItemInfo itemInfo = stack.pop();

                    if (debugMode == DEBUG_ON) {
                        System.out.println("debug: [path: " +
                                itemInfo.getPath() + ", type: " +
                                itemInfo.getType());
                    }

                    // Cutting the seven prefix characters turns "/shared/reports" into "/reports"
                    // and the root "/shared" itself into an empty-string key; a repeated path
                    // would overwrite the earlier entry.
                    String bieePath = itemInfo.getPath();
                    final String bipPath =
                        bieePath.substring(BIEE_PATH_PREFIX.length());
                    result.put(bipPath, getPair(itemInfo));
                    if (debugMode == DEBUG_ON) { System.out.println(""); }

                    /* stop if only to download acls for a single object */
                    if (!recursive) {
                        // Only the root was pushed, so skipping here ends the loop after one item.
                        continue;
                    }

                    // item type 0 is a folder
                    if (itemInfo.getType() == SawItemInfo.FOLDER_TYPE) {
                        
                        // don't process composite objects' sub items
                        
                        boolean isCompositeObject =
                            SawUtil.getValue(itemInfo.getItemProperties(),
                                SawConstants.Signature.ContainerFolder.getName()) != null;
                               
                        // Folders carrying the container folder signature property are composite
                        // objects, so their contents are not walked, though their own ACL is
                        // already recorded.
                        if (!isCompositeObject) {
                            
                            SawItemInfo[] children;
                                
                            try {

                                children =
                                    catalog.getSubItems(bieePath, "*", false, params, sessionId);
                                    
                            } catch (RemoteException e) {
                                // A failed child listing is logged and treated as no children, so
                                // the walk continues with the other folders instead of losing the
                                // whole result.
                                Logger.log(this, 
                                        "path: " + bieePath, 
                                        4);
                                Logger.log(this, e, 4);
                                children = null;
                            }
                            
                            if (children != null && children.length > 0) {
                                for (SawItemInfo child : children) {
                                    // Only folder children are pushed, so plain items below a
                                    // folder get no entry in the result.
                                    if (child != null &&
                                            child.getType() == SawItemInfo.FOLDER_TYPE) {
                                        stack.push(child);
                                    }
                                }
                            }   
                        }

                        // process only folders for recursive
                    }

                }

                return result;
            }
        } catch (RemoteException e) {
            Logger.log(this, e, 4);
        }
        
        return Collections.emptyMap();
    }


    /**
     * Builds the role grants for one item from the ACL already attached to it; a missing ACL or
     * empty token list gives an immutable empty list.
     */
    private List<RolePermissionPair> getPair(SawItemInfo sawItemInfo) {

        assert sawItemInfo != null;

        final SawACL acl = sawItemInfo.getACL();

        if (acl != null) {
            final List<SawAccessControlToken> tokens =
                acl.getAccessControlTokens();
            if (tokens != null && tokens.size() > 0) {
                final List<RolePermissionPair> pairs =
                    new ArrayList<RolePermissionPair>(tokens.size());
                for (SawAccessControlToken token : tokens) {
                    final SawAccount account = token.getAccount();
                    // Tokens without an account are skipped.
                    if (account != null) {
                        if (debugMode == DEBUG_ON) {
                            System.out.println("debug: [account name: " +
                                    account.getName() + ", type: " +
                                    account.getAccountType() +
                                    ", permission mask: " +
                                    token.getPermissionMask() +
                                    "]");
                        }
                        if (ACCOUNT_TYPE_ROLE == account.getAccountType()) {
                            final RolePermissionPair pair =
                                new RolePermissionPair(token.getAccount(),
                                        token.getPermissionMask());
                            pairs.add(pair);

                        }
                    }
                }

                // If no token is for a role, this is an empty but mutable list, unlike the no-ACL
                // case.
                return pairs;
            }
        }
        
        return Collections.emptyList();
    }

}

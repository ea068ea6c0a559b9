/*
 * Reads and rewrites per-role folder permissions in the security policy when catalog objects are
 * renamed, deleted or granted privileges, and exports an object's role ACLs as a security XML
 * stream. The policy, config and security handlers are static fields that setters can replace;
 * when a field is null the getters fall back to the global instances. Granting holds two
 * config-file locks around every policy write. Export goes object ACLs, then a
 * role-to-FolderPermission map, then constructXMLDoc, then convertXMLDocToInputStream.
 */
package oracle.xdo.servlet.security;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Sort;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class FolderPermissionUtil {

	/**
	 * Shared by every caller in the process; while null, getPolicyHandler returns
	 * SecurityHandler's global policy handler.
	 */
	private static PolicyHandler policyHandler = null;

	private static ConfigProvider configProvider = null;
	
	private static SecurityHandler securityHandler = null;

	public static void setPolicyHandler(PolicyHandler policyHandler) {
		FolderPermissionUtil.policyHandler = policyHandler;
	}

	/**
	 * Used only by grantPermission; the rename and delete methods call
	 * SecurityHandler.getPolicyHandler() directly, so a handler set here has no effect on them.
	 */
	private static PolicyHandler getPolicyHandler() {
		if (policyHandler == null) {
			return SecurityHandler.getPolicyHandler();
		}
		return policyHandler;
	}

	public static void setConfigProvider(ConfigProvider configProvider) {
		FolderPermissionUtil.configProvider = configProvider;
	}

	private static ConfigProvider getConfigProvider() {
		if (configProvider == null) {
			return GlobalContext.getConfigProvider();
		}
		return configProvider;
	}
	
	public static void setSecurityHandler(SecurityHandler handler) {
		FolderPermissionUtil.securityHandler = handler;
	}
	
	private static SecurityHandler getSecurityHandler() {
		if (securityHandler == null) {
			return SecurityHandler.getHandler();
		}
		return securityHandler;
	}

	/**
	 * Use for BIP only
	 * 
	 * @param originalName
	 * @param newName
	 */
	public static void renameFolderPermission(String originalName, String newName) {
		// Does nothing when the catalog resource type is "saw".
		String resourceType = GlobalContext.getResourceType();
		if ("saw".equals(resourceType)) {
			return;
		}
		try {
			// Each entry is one role's FolderPermission that covers originalName; the loop moves
			// that role's grant from the old path to the new one.
			Vector<FolderPermission> perms = SecurityHandler.getPolicyHandler().getFolderPermissionForPath(originalName);
			if (perms != null) {
			    for (int i = 0; i < perms.size(); i++) {
					FolderPermission perm = perms.get(i);
					String roleName = perm.getName();
					FolderPermission.Permission[] pms = perm.getFoldersAllowedPermission();
					Vector<String> actions = new Vector<String>();
					// Takes the actions of the first Permission whose path equals originalName
					// exactly; if none matches, the new path is added with an empty action list.
					for (int j = 0; j < pms.length; j++) {
						if (pms[j].getPath().equals(originalName)) {
							String[] tempactions = pms[j].getActions();
							for (int k = 0; k < tempactions.length; k++) {
								actions.add(tempactions[k]);
							}
							break;
						}
					}
					String[] newActions = new String[actions.size()];
					for (int l = 0; l < actions.size(); l++) {
						newActions[l] = actions.get(l);
					}


					// Reloads the role's stored FolderPermission instead of editing perm, so paths
					// that perm does not hold are kept when the result is written back.
					FolderPermission fp = SecurityHandler.getPolicyHandler().getFolderPermission(roleName);
					// The new path is added before the old one is removed, and setFolderPermission
					// then stores the result for the role.
					fp.addPath(newName, newActions, true);
					fp.removePath(originalName);
					SecurityHandler.getPolicyHandler().setFolderPermission(roleName, fp);
				}
				// Looks up newName in the catalog, so the catalog rename must already be done;
				// children are found under their new paths and their old paths are rebuilt from
				// them.
				CatalogObject co = GlobalContext.getCatalogService().get(newName, Load.Basic);
				if (co != null && ResourceType.Folder.equals(co.getResourceType())) {
					List<CatalogObject> children = GlobalContext.getCatalogService().getChildren(
							newName,
							new ResourceType[] { ResourceType.Folder,
									ResourceType.Report, ResourceType.DataModel,
									ResourceType.Template,
									ResourceType.StyleTemplate,
									ResourceType.SubTemplate },
							new Load[] { Load.Basic },
							new Sort[] { Sort.AbsolutePath });
					if (children != null) {
						for (int l = 0; l < children.size(); l++) {
							String newKidName = children.get(l).getAbsolutePath();
							// Rebuilds the pre-rename child path, e.g. originalName "/A", newName
							// "/B", child "/B/r1" gives "/A/r1", then recurses so each child's
							// grants move as well.
							String oldKidName = newKidName.replace(newName + "/", originalName + "/");
							FolderPermissionUtil.renameFolderPermission(oldKidName, newKidName);
						}
					}
				}
			}
		} catch (Exception ex) {
			Logger.log(ex, 5);
		}
	}

	public static void deleteFolderPermission(String objPath) {
		// Like renameFolderPermission, this is skipped for the "saw" resource type.
		String resourceType = GlobalContext.getResourceType();
		if ("saw".equals(resourceType)) {
			return;
		}
		try {
            // For each returned role entry, every path in its allowed-folders list is removed from
            // the role's stored permission, not only objPath itself.
            Vector<FolderPermission> perms = SecurityHandler.getPolicyHandler().getAllFolderPermissionForPath(objPath);
            if (perms != null) {
				for (int i = 0; i < perms.size(); i++) {
					FolderPermission perm = perms.get(i);
					String[] pathes = perm.getFoldersAllowed();
					String roleName = perm.getName();
					FolderPermission fp = SecurityHandler.getPolicyHandler().getFolderPermission(roleName);
					for (int j = 0; j < pathes.length; j++) {
						fp.removePath(pathes[j]);
					}
					// Writes the trimmed permission back once per role, after all of its paths are
					// removed.
					SecurityHandler.getPolicyHandler().setFolderPermission(roleName, fp);
				}
			}
		} catch (Exception ex) {
			Logger.log(ex, 5);
		}
	}
	
	/**
	 * Turns the handler's role-name array into a set so that grantPermission can test membership
	 * once per map entry.
	 */
	private static Set<String> getAllRoleNames(){
		SecurityHandler handler = FolderPermissionUtil.getSecurityHandler();
		String[]rolenames = handler.getAllRolenames();
		Set<String> result = new HashSet<String>(rolenames.length);
		for (String role:rolenames){
			result.add(role);
		}
		return result;
	}
	
	/**
	 * Grants privileges to a catalog object for several roles at once.
	 * 
	 * @param catalogObject The catalog object to grant permissions to
	 * @param recursive Recursive flag - controls if the permissions should be 
	 * applied recursively on the items in a folder.
	 * @param privilegeMap Privileges to grant if the key is the role name and the value is bitwise or privileges.
	 *   
	 * @throws SecurityException if the security locks cannot be obtained.
	 */
	public static void grantPermission(CatalogObject catalogObject, boolean recursive,
			Map<String, Integer> privilegeMap) 
    throws SecurityException 
    {
    	// Returns without change when there is no object or no role to grant; the saw flag is only
    	// logged here and does not cause a return.
    	if (catalogObject == null || privilegeMap == null || privilegeMap.size() == 0){
        	if (Logger.isEnabled(1)){
        		Logger.log("FolderPermissionUtil.grantPermission: " 
        				+ "[catalogObject: " + catalogObject + ", "
        				+ "map size: " + (privilegeMap == null ? null : privilegeMap.size()) + ", "
        				+ "is saw repository: " + "saw".equals(GlobalContext.getResourceType()) + "]", 1);
        	}
    		return;
    	}
    	if (Logger.isEnabled(1)){
    		StringBuilder builder = new StringBuilder();
    		Privilege[]privileges=Privilege.values();
    		// Debug trace only: lists, per role, each Privilege whose mask bits are all present in
    		// the role's mask; it is built only when level 1 logging is on.
    		for (Map.Entry<String, Integer>entry:privilegeMap.entrySet()){
    			Integer mask = entry.getValue();
    			builder.append("[role: ").append(entry.getKey()).append(", ");
    			builder.append("privileges: ");
        		if (mask != null && mask.intValue() > 0){
        			for (Privilege privilege:privileges){
            			if ((privilege.getMask() & mask) == privilege.getMask()){
            				builder.append(privilege.getName()).append(", ");
            			}
            		}
        		}
        		builder.append("], ");
    		}
			Logger.log("FolderPermissionUtil.grantPermission: " + "Granting permission: " + builder.toString() + "", 1);
    	}
    	final String SECURIT_XML_PATH = "/Security/security.xml";
    	final String SECURIT_PRINCIPALS_XML_PATH = "/Security/principals.xml";
        ConfigProvider configProvider = FolderPermissionUtil.getConfigProvider();
        // Both security.xml and principals.xml locks must be obtained before the policy is
        // touched; if either is null, the branch below releases whichever was obtained and throws.
        FileLock securityLock = configProvider.getLock(SECURIT_XML_PATH);
        FileLock principalLock = configProvider.getLock(SECURIT_PRINCIPALS_XML_PATH);
        if (securityLock != null && principalLock != null) {
            try {
				String absPath = catalogObject.getAbsolutePath();
				ResourceType type = catalogObject.getResourceType();
				// Report items, style templates and sub-templates are always granted recursively,
				// whatever the caller passed.
				recursive = recursive || ResourceType.ReportItem == type || ResourceType.StyleTemplate == type || ResourceType.SubTemplate == type;
				PolicyHandler handler = FolderPermissionUtil.getPolicyHandler();
				Set<String> rolenames = getAllRoleNames();
				for (Map.Entry<String, Integer> entry: privilegeMap.entrySet()){
					String roleName = entry.getKey();
					Integer mask = entry.getValue();
					// Seeded roles are skipped with a level 2 log message and are never given
					// catalog privileges here.
					if (SecurityHandler.isSeededRole(roleName)){
			        	if (Logger.isEnabled(2)){
			        		Logger.log("FolderPermissionUtil.grantPermission: " 
			        				+ "unable to grant permissions to seeded role: " + roleName + " on " + catalogObject.getAbsolutePath(), 2);
			        	}
						continue;
					}
					boolean exists = rolenames.contains(roleName);
					if (exists){
						// A role with no stored FolderPermission starts from an empty one, so the
						// first grant for a role creates its entry.
						FolderPermission fp = handler.getFolderPermission(roleName);
						if (fp == null){
							fp = new FolderPermission();
						}
						String[] actions = null;
						// Only privileges flagged as BI catalog privileges whose full mask is
						// contained in the role's mask become actions; e.g. a mask holding only
						// READ's bits gives just READ's name if READ is a catalog privilege.
						if (mask != null && mask.intValue() > 0){
							Privilege[]privileges=Privilege.values();
							List<String> privilegeList = new ArrayList<String>(privileges.length);
							for (Privilege privilege:privileges){
								if (privilege.isBICatalogPrivilege() && (privilege.getMask() & mask) == privilege.getMask()){
									privilegeList.add(privilege.getName());
								}
							}
							actions = privilegeList.toArray(new String[privilegeList.size()]);
						}else{
							// A null or non-positive mask still writes the path, with no actions.
							actions = new String[0];
						}
						
						// The trailing true and recursive are passed through to addPath; each
						// role's permission is stored right after it is updated.
						fp.addPath(absPath, actions, true, recursive);
						handler.setFolderPermission(roleName, fp);
					}else{
			        	// Unknown role names are logged at level 5 and skipped; the remaining
			        	// roles are still processed.
			        	Logger.log("FolderPermissionUtil.grantPermission: "
			        			+ "Unable to grant privileges to role: " + roleName + "; The role does not exist",
			        			5);
					}
				}
            } 
            finally {
            	// Releases both locks whether the loop finishes or throws, so a failing handler
            	// call cannot leave the security files locked.
            	if (securityLock != null){
            		securityLock.release();
            	}
            	if (principalLock != null){
            		principalLock.release();
            	}
            }
        }
        else {
        	if (securityLock != null){
        		securityLock.release();
        	}
        	if (principalLock != null){
        		principalLock.release();
        	}
            // Includes both lock references in the message, so the log shows which one was null.
            throw new SecurityException("FolderPermissionUtil.grantPermission: " 
                + "Unable to grant privileges to object: "
                + catalogObject.getAbsolutePath() 
                + ", unable to obtain lock for security " + securityLock + ", or for principal" + principalLock);
        }
    }
	
	/**
	 * Grants privileges to a catalog object.
	 * 
	 * @param catalogObject The catalog object to grant permissions to
	 * @param recursive Recursive flag - controls if the permissions should be 
	 * applied recursively on the items in a folder.
	 * @param roleName Privileges to grant to the roles named as roleName
	 * @param privileges Allowed Privileges to grant 
	 * @throws SecurityException if the security locks cannot be obtained.
	 */
	public static void grantPermission(CatalogObject catalogObject, boolean recursive,
			String roleName, Privilege...privileges) 
    throws SecurityException 
    {
    	// Unlike the map form, this one also returns early for the "saw" resource type.
    	if (catalogObject == null || roleName == null || "saw".equals(GlobalContext.getResourceType())){
        	if (Logger.isEnabled(1)){
        		Logger.log("FolderPermissionUtil.grantPermission: " 
        				+ "[catalogObject: " + catalogObject + ", "
        				+ "role name: " + roleName + ", "
        				+ "privileges: " + (privileges != null ? privileges.length : "null") + ", "
        				+ "is saw repository: " + "saw".equals(GlobalContext.getResourceType()) + "]", 1);
        	}
    		return;
    	}
    	if (Logger.isEnabled(1)){
    		StringBuilder builder = new StringBuilder();
    		if (privileges != null){
    			for (Privilege privilege:privileges){
    				builder.append(privilege.getName()).append(", ");
    			}
    		}
			Logger.log("FolderPermissionUtil.grantPermission: " + "Granting permission [" + builder.toString() + "] to role: " + roleName, 1);
    	}
    	// ORs every given privilege's mask into one value, e.g. READ and WRITE give a mask with
    	// both bits; no privileges gives 0, which grants the path with empty actions.
    	int mask = 0;
    	if (privileges != null){
    		for (Privilege privilege:privileges){
        		mask = mask | privilege.getMask();
        	}
    	}
    	// Wraps the single role in a one-entry map so that locking, seeded-role and existence
    	// checks are all done by the map-based grantPermission.
    	Map<String, Integer> map = new HashMap<String, Integer>(1);
    	map.put(roleName, mask);
    	FolderPermissionUtil.grantPermission(catalogObject, recursive, map);
    }

    /**
     * Returns null for a null stream; otherwise parses the stream with a new PolicyHandler and
     * returns its folder permissions.
     */
    public static Vector<FolderPermission> getFolderPermissionsFromStream(InputStream is) {

        Vector<FolderPermission> permissions = null;

        if (is != null) {
        	PolicyHandler handler = new PolicyHandler(is);
        	permissions = handler.getFolderPermissions();
        }

        return permissions;
    }
    
    
    /**
     * This function returns a XML inputstream describing permissions for each role
     * @param object Catalog object for which permissions need to be exported
     * @return Returns an input stream.  The caller needs to close this stream.
     */
    public static InputStream getSecurityXML(CatalogObject object) {
    	if (object == null) {
    		return null;
    	}
    	
    	
		
		// With no access permission on the object there is nothing to export, so null is returned
		// instead of an empty document.
		AccessPermission perm = object.getAccessPermission();
		if (perm == null) {
			return null;
		}
				
    	// TRAVERSE is exported only for the "saw" catalog; other catalogs drop it even when the
    	// ACL allows it.
    	boolean isBIEECat = "saw".equals(GlobalContext.getResourceType());
		List<AccessControl> acls = perm.getAccessControl();
		Iterator<AccessControl> itr = acls.iterator();
		
		HashMap<XdoSARole, FolderPermission> map = new HashMap<XdoSARole, FolderPermission>();
		
		while (itr.hasNext()) {
			AccessControl acl = itr.next();

			// Only ROLE-type ACLs are exported; all other entries are ignored.
			if (Constants.AccessControlType.ROLE.equals(acl.getType())) {
				String roleName = acl.getAccountName();
		    	String displayName = acl.getDisplayName();
				String roleGuid = acl.getGuid();				
				// Null display names and GUIDs become empty strings so the policy element
				// attributes are always set.
				XdoSARole role = new XdoSARole(roleName, (displayName != null ? displayName : ""), "", (roleGuid != null ? roleGuid : ""), 0);
				
				List<String> list = new ArrayList<String>(9);
				// Full permission is exported as the single FULL_ACCESS action, and the individual
				// flags are not checked.
				if (acl.isFullPermission()){
					list.add(Privilege.FULL_ACCESS.getName());
				}else{
					if (acl.allowRunReport()) {
						list.add(Privilege.RUN_REPORT_ONLINE.getName());
					}
					if (acl.allowScheduleReport()) {
						list.add(Privilege.SCHEDULE_REPORT.getName());
					}
					if (acl.allowViewReport()) {
						list.add(Privilege.ACCESS_REPORT_OUTPUT.getName());
					}
					if (acl.isDeletable()) {
						list.add(Privilege.DELETE.getName());
					}
					if (acl.isReadable()) {
						list.add(Privilege.READ.getName());
					}
					if (acl.isTraversable() && isBIEECat) {
						list.add(Privilege.TRAVERSE.getName());
					}
					if (acl.isWritable()) {
						list.add(Privilege.WRITE.getName());
					}
					if (acl.isAllowToTakeOwnership()) {
						list.add(Privilege.SET_OWNER.getName());
					}
					if (acl.isAllowToAssign()){
						list.add(Privilege.CHANGE_PERMISSIONS.getName());
					}
				}
				String[] actions = list.toArray(new String[list.size()]);
				
				boolean recursive = false;
				// A role whose ACL yields no actions gets no map entry and so no policy element.
				if(actions.length > 0) {
					
					//There may be multiple ACLs for the same role
					//but we want to show only one entry per role
					if(!map.containsKey(role)) {
						map.put(role, new FolderPermission(roleName));
					}
					map.get(role).addPath(object.getAbsolutePath(), actions, true, recursive);
				}
				
			}
		}
		
		
		//construct the xml doc
		XMLDocument doc = constructXMLDoc(map);
		
		
		// constructXMLDoc returns null for an empty map or a parse failure, and that null is
		// passed on to the caller.
		if(doc != null) {
	    	return convertXMLDocToInputStream(doc);
		}
		else {
			return null;
		}
		
    }
	
    
	/**
	 * Converts XMLDocument to byte stream
	 */
	public static InputStream convertXMLDocToInputStream(XMLDocument doc) {

		ByteArrayOutputStream out = new ByteArrayOutputStream();

		try {
			// Serialises the whole document as UTF-8 into memory; the returned stream reads from a
			// byte array and holds no external resource.
			doc.print(out, "UTF-8");
			byte[] bytes = out.toByteArray();
			InputStream is = new ByteArrayInputStream(bytes);
			return is;
		} catch (IOException e) {
			// On an IO failure the error is logged and the method falls through to return null.
			Logger.log("FolderPermissionUtil", e, 5);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Logger.log("FolderPermissionUtil", e, 5);
				}
			}
		}
		return null;
	}
	
    private static Element createPolicyElement(DOMParser parser, 
            String rolename, String roleGUID, String roleDisplayName){
        // Appends the new policy element directly under the document root, so each call adds one
        // sibling policy.
        XMLDocument doc = parser.getDocument();
        XMLElement docElement = (XMLElement)doc.getDocumentElement(); 
        Element policy = doc.createElement("policy");
        policy.setAttribute("rolename", rolename);
        policy.setAttribute("roleGUID", roleGUID);
        policy.setAttribute("roleDisplayName", roleDisplayName);
        docElement.appendChild(policy);
        return policy;
    }
    
    private static void createPermissionElement(DOMParser parser, Element policy){
        XMLDocument doc = parser.getDocument();
        // Adds an empty folderPermission container that constructXMLDoc then fills with allow
        // elements.
        Element folderPermission = doc.createElement("folderPermission");
        policy.appendChild(folderPermission);
    }
    
    /**
     * Each action is followed by the ",;\t " separator, trailing one included, e.g. {"a","b"}
     * gives "a,;\t b,;\t "; null or empty input gives "", which makes constructXMLDoc leave out
     * the permissions attribute.
     */
    private static String createActions(String[] actions) {
        StringBuilder builder = new StringBuilder();
        
        if (actions != null && actions.length > 0) {
            for (String action : actions){
                builder.append(action).append(",;\t ");
            }
        }
        return builder.toString();
    }
    
    /**
     * Constructs a simple XML document containing permissions
     */
    public static XMLDocument constructXMLDoc(HashMap<XdoSARole,FolderPermission> map) {
    	
    	InputStream in = null;
    	
    	try {
        	
        	// A null or empty map skips parsing and reaches the final return null.
        	if(map != null && map.size() > 0) {
        		
        		DOMParser parser = new DOMParser();
        		
                in = new ByteArrayInputStream("<?xml version = '1.0' encoding = 'UTF-8'?><security></security>".getBytes("UTF-8"));
            	
        		// Parses a fixed skeleton whose root is an empty security element; the policy
        		// elements are added under it.
        		parser.parse(in);
        		XMLDocument doc = parser.getDocument();
        		
            	// Policies are written in HashMap iteration order, which is not defined, so role
            	// order in the output can vary.
            	Set<XdoSARole> mapit = map.keySet();
            	Iterator<XdoSARole> i = mapit.iterator();
            	
            	while(i.hasNext()) {
            		
            		XdoSARole role = i.next();
            		FolderPermission fp = map.get(role);
            		
        			Element e = createPolicyElement(parser, role.getName(), role.getGUID(), role.getDisplayName());
        			
        			if(e != null){
        				NodeList list = e.getChildNodes();
        				// A freshly created policy has no children, so a folderPermission child is
        				// added and the child list is read again to include it.
        				if(list.getLength() == 0) {
        					createPermissionElement(parser, e);
        		            list = e.getChildNodes();
        		        }
	    		        
	    		        for(int j = 0; j < list.getLength(); j ++) {
	    		            Node node = list.item(j);
	    		            // Only folderPermission children are filled; the other nodes in the
	    		            // policy are left alone.
	    		            if(node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals("folderPermission")){
	    		            	//remove the entire folder permission
	    		            	
	    		            	NodeList allowList = ((Element)node).getElementsByTagName("allow");
	    		                // Clears any existing allow and deny children before the role's
	    		                // permissions are written again.
	    		                for(int k = 0; k < allowList.getLength(); k++){
	    		                	Element allow = (Element)allowList.item(k);
	    		                    node.removeChild(allow);
	    		                }
	    		                
	    		                NodeList denyList = ((Element)node).getElementsByTagName("deny");
	    		                for(int k = 0; k < denyList.getLength(); k++){
	    		                	Element deny = (Element)denyList.item(k);
	    		                	node.removeChild(deny);
	    		                }
	    		                
	    		                //add all permissions anew
	    		                FolderPermission.Permission[] folderAllowPermissions = fp.getFoldersAllowedPermission();
	    		                if (folderAllowPermissions != null) {
	    		                    // Each Permission becomes one allow element holding its path,
	    		                    // its recursive flag as "true" or "false", and its joined
	    		                    // actions.
	    		                    for (FolderPermission.Permission permission : folderAllowPermissions) {
	    		                        Element allow = doc.createElement("allow");
	    		                        allow.setAttribute("path", permission.getPath());
	    		                        allow.setAttribute("recursive", Boolean.toString(permission.getRecursive()));
	    		                        
	    		                        String actions = createActions(permission.getActions());
	    		                        if (actions != null && actions.length() > 0) {
	    		                            allow.setAttribute("permissions", actions);
	    		                        }
	    		                        node.appendChild(allow);
	    		                    }
	    		                }
	    		                
	    		            }
	    		        }
        			}
    		        
            	}
            	// Returning inside the try still runs the finally block, so the skeleton stream is
            	// closed on both success and failure.
            	return doc;
            }
        } catch (UnsupportedEncodingException e) {
        	// Parse and encoding failures are logged at level 5 and end in the return null below.
        	Logger.log("", e, 5);
		} catch (XMLParseException e) {
        	Logger.log("", e, 5);
		} catch (SAXException e) {
        	Logger.log("", e, 5);
		} catch (IOException e) {
        	Logger.log("", e, 5);
		} finally {
			if(in != null) {
				try {
					in.close();
				} catch( Exception e ) {
					e.printStackTrace();
				}
			}
		}
		
		return null;
    }   
}

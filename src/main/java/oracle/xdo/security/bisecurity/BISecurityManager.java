/*
 * Wraps the BI security services of the local Centaurus instance for the current global service
 * instance key, covering authentication, subject assertion, application-role and permission
 * lookups and identity-store queries. The constructor fetches the authentication service, identity
 * store and policy store once, and every later call uses one of those three. Each lookup method
 * catches BISecurityException, logs it and returns null, so callers must treat null as failure and
 * not as an empty answer. getInstance builds a fresh manager, and fetches the services again, on
 * every call.
 */
package oracle.xdo.security.bisecurity;

import java.security.Principal;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.security.auth.Subject;

import oracle.bi.security.BISecurityException;
import oracle.bi.security.auth.AuthNandAuthZService;
import oracle.bi.security.centaurus.BISubjectUtils;
import oracle.bi.security.centaurus.Centaurus;
import oracle.bi.security.centaurus.CentaurusFactory;
import oracle.bi.security.identity.BIIdentityStore;
import oracle.bi.security.identity.BIUserProfile;
import oracle.bi.security.model.BIApplicationRoleEntry;
import oracle.bi.security.model.BIPermissionEntry;
import oracle.bi.security.model.BISearchAttribute;
import oracle.bi.security.model.BISecuritySearchResults;
import oracle.bi.security.model.BISubject;
import oracle.bi.security.model.BIUserEntry;
import oracle.bi.security.model.basic.BasicSearchDescriptor;
import oracle.bi.security.policy.BIPolicyStore;
import oracle.bi.security.policy.PolicyStoreExecutionOptions;
import oracle.igf.ids.IDSException;
import oracle.xdo.XDORuntimeException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;

public class BISecurityManager {
    /**
     * Field initializers run before the constructor body, so this lookup has already happened when
     * the constructor tests it for null.
     */
    private Centaurus centaurus =
        CentaurusFactory.getLocalCentaurus(GlobalContext.getServiceInstanceKey());
    /**
     * These three are set only in the constructor; any method that uses them relies on the
     * constructor having finished without throwing.
     */
    private AuthNandAuthZService authNandAuthZService;
    private BIIdentityStore biIdentityStore;
    private BIPolicyStore biPolicyStore;

    private BISecurityManager(Properties prop) {
        // A null Centaurus, or a failure while fetching any of the three services, is logged at
        // level 5 and turned into an unchecked XDORuntimeException, so no half-built manager is
        // ever returned.
        if (centaurus != null) {
            try {
                authNandAuthZService = centaurus.getAuthNandAuthZService();
                biIdentityStore = centaurus.getBIIdentityStore();
                biPolicyStore = centaurus.getBIPolicyStore();
            } catch (BISecurityException e) {
                String msg = "Error while initializing BI Security Service for service instance key " +
                GlobalContext.getServiceInstanceKey();
                Logger.log(msg, 5);
                throw new XDORuntimeException(msg);
            }
        } else {
            String msg = "Could not fetch Centaurus services for service instance key " + GlobalContext.getServiceInstanceKey();
            Logger.log(msg, 5);
            throw new XDORuntimeException(msg);
        }
    }

    /**
     * The name suggests a singleton, but each call runs the constructor, and any
     * XDORuntimeException it throws reaches the caller unchanged.
     */
    public static BISecurityManager getInstance(Properties props) {
        BISecurityManager app = null;
            app = new BISecurityManager(props);        

        return app;
    }

    /**
     * Checks the password through the authentication service, passing null as the third argument,
     * and unwraps the resulting BISubject into a plain JAAS Subject; a failed login yields null.
     */
    public Subject authenticateUser(String username,
                                    char[] charArray) {
        try {
            BISubject biSubject =
                authNandAuthZService.authenticateUser(username, charArray,
                                                      null);
            return biSubject.getJavaSubject();
        } catch (BISecurityException e) {
            Logger.log(this, e);
            return null;
        }
    }


    /**
     * Asks the service to assert the user by name alone, with no password, and returns that user's
     * JAAS Subject or null on error.
     */
    public Subject getSubject(String username) {
        try {
            BISubject biSubject =
                authNandAuthZService.assertUser(username, null);
            return biSubject.getJavaSubject();
        } catch (BISecurityException e) {
            Logger.log(this, e);
            return null;
        }
    }
    
    public Set<Principal> getApplicationRoles(Subject subject) {
        try {
            BISubject biSubject = BISubjectUtils.getBISubject(subject);
            // Copies the subject's application roles into a new HashSet, so callers can change the
            // returned set without touching the subject's own collection.
            return new HashSet<Principal>(biSubject.getBIAppRoles());
        } catch (BISecurityException e) {
            Logger.log(this, e);
            return null;
        }   
    }
    
    public Set<Principal> getAllApplicationRoles() {
        try {
            // A single wildcard name pattern asks the policy store for every application role.
            BasicSearchDescriptor desc = new BasicSearchDescriptor(BISearchAttribute.NAME, new String[]{"*"});
            List<BIApplicationRoleEntry> roles = biPolicyStore.searchAppRoles(desc);
            return new HashSet<Principal>(roles);
         }
         catch (BISecurityException e) {
             Logger.log(this, e);
             return null;
         }   
    }
    
    public String[] getApplicationGUIDAndDisplayName(String roleName){
        try {
                BasicSearchDescriptor descriptor = new BasicSearchDescriptor(BISearchAttribute.NAME, new String[] {roleName});
                List<BIApplicationRoleEntry> biAppRole = biPolicyStore.searchAppRoles(descriptor);
                if (biAppRole.isEmpty()) {
                    return null;
                }
                // Only the first search hit is examined: searching "Sales" whose first hit is
                // named "Sales" returns {display name, "Sales"}, while a first hit with any other
                // name returns null even if an exact match comes later.
                BIApplicationRoleEntry roleEntry=biAppRole.get(0);
                if(roleEntry.getName()!=null && roleEntry.getName().equals(roleName)){
                    return (new String[] {roleEntry.getDisplayName(), roleEntry.getName()});
                }
                return null;
            } catch (BISecurityException e) {
                Logger.log(this, e);
                return null;
            }   
    }
    
    /**
     * Result maps each found role name to {display name, name}; names with no match are absent, a
     * null search result gives an empty map, and a repeated name keeps the last entry.
     */
    public Map<String, String[]> getApplicationGUIDAndDisplayName(List<String> roleNames){
            try {
                Map<String, String[]> result = new HashMap<String, String[]>();
                
                BasicSearchDescriptor descriptor = new BasicSearchDescriptor(BISearchAttribute.NAME, roleNames);
                List<BIApplicationRoleEntry> biAppRoles = biPolicyStore.searchAppRoles(descriptor);
                
                if (biAppRoles != null) {
                    for(BIApplicationRoleEntry entry :biAppRoles){
                        result.put(entry.getName(), new String[]{entry.getDisplayName(), entry.getName()});
                        // Logged at level 1 for each role found.
                        Logger.log(this,  "role: " + entry.getDisplayName(), 1);
                    }
                }
                return result;
            } catch (BISecurityException e) {
                Logger.log(this, e);
                return null;
            }   
    }
    
    public Map<String, String[]> getAppNameDisplayNameDescGUID(List<String> roleNames){
             try {
                 Map<String, String[]> result = new HashMap<String, String[]>();
                 BasicSearchDescriptor descriptor = 
                     new BasicSearchDescriptor(BISearchAttribute.NAME, roleNames);
                 List<BIApplicationRoleEntry> biAppRoles = biPolicyStore.searchAppRoles(descriptor);
                 
                  if (biAppRoles != null) {
                      for(BIApplicationRoleEntry entry :biAppRoles){
                          // Same lookup as the list form above, but each value has four slots:
                          // name, display name, description, and the name again in the last slot.
                          result.put(entry.getName(), new String[]{entry.getName(), entry.getDisplayName(), entry.getDescription(),  entry.getName()});
                          Logger.log(this,  "role: " + entry.getDisplayName(), 1);
                      }
                  }
                  return result;
             } catch (BISecurityException e) {
                 Logger.log(this, e);
                 return null;
             }   
    }
    
    public Map<String, String[]> getPermissions(Subject subject) {
            try {
                BISubject biSubject = BISubjectUtils.getBISubject(subject);
                Collection<BIApplicationRoleEntry> biAppRoles = biSubject.getBIAppRoles();
                
                // Role names go into a set so the policy store is asked once per distinct role.
                Set<String> biAppRoleNames = new HashSet<String>();
                Iterator<BIApplicationRoleEntry> rolesIterator = biAppRoles.iterator();
                while (rolesIterator.hasNext()) {
                    biAppRoleNames.add(rolesIterator.next().getName());
                }
                
                Collection<BIPermissionEntry> result =  biPolicyStore.getPermissionsForAppRoles(biAppRoleNames);
                Map<String, String[]> biPermissions = new HashMap<String, String[]>();
                Iterator<BIPermissionEntry> permissionsIterator = result.iterator();
                while (permissionsIterator.hasNext()) {
                    BIPermissionEntry entry = permissionsIterator.next();
                    // Keyed by permission name with {resource name, resource type}; when several
                    // roles grant permissions with the same name, the last one read replaces the
                    // others.
                    biPermissions.put(entry.getName(), new String[]{entry.getResourceName(), entry.getResourceType()  });
                    Logger.log(this, "permission: " + entry.getName(), 1);
                }
                
                return biPermissions;
            } catch (BISecurityException e) {
                Logger.log(this, e);
                return null;
            }   
        
    }
    
    public Set<String> getPermissions(String rolename) {
        try {
            // Single-role form that returns permission names only, with no resource details.
            Collection<BIPermissionEntry> result =  biPolicyStore.getPermissionsForAppRoles(Collections.singletonList(rolename));
            Set<String> biPermissions = new HashSet<String>();
            Iterator<BIPermissionEntry> permissionsIterator = result.iterator();
            while (permissionsIterator.hasNext()) {
                biPermissions.add(permissionsIterator.next().getName());
            }
    
            return biPermissions;
        } catch (BISecurityException e) {
            Logger.log(this, e);
            return null;
        }   
    }
    
    public String getUserEmail(String username) {
        try {
            BIUserProfile userProfile = biIdentityStore.getUserProfile(username);
            String email = null;
            // Returns null both when no profile exists and when the profile has no email
            // attribute.
            if (userProfile != null) {
                email = userProfile.getAttributeValue("email");  
            }
            return email;
        } catch (BISecurityException e) {
            Logger.log(this, e);
            return null;
        }  
    }
    public String getPrincipal(String username) throws IDSException{
        String principalID=null;
        try {
            boolean user=biIdentityStore.userExists(username);
            // Checking existence first means an unknown user returns null before any search runs.
            if(!user) return null;
            BasicSearchDescriptor desc=new BasicSearchDescriptor(BISearchAttribute.NAME, new String []{username});
            
            // Takes the name of the first search hit for the exact username and casts it to
            // BIUserEntry.
            principalID=((BIUserEntry)biIdentityStore.searchUsers(desc,null).get(0)).getName();
        }catch (BISecurityException e) {
            Logger.log(this, e);
            return null;
        } 
        return principalID;
    }

    public String getUsername(Subject subject) {
        try {
            BISubject biSubject = BISubjectUtils.getBISubject(subject);
            // Returns the login ID recorded in the BISubject that wraps the given JAAS subject.
            return biSubject.getLoginID();
        } catch (BISecurityException e) {
            Logger.log(this, e);
            return null;
        }   
    }
    public Set<String> searchRoles(String username) throws IDSException{
        try {
            PolicyStoreExecutionOptions policiesOption = new PolicyStoreExecutionOptions();
            // Asks the policy store to return indirect role grants as well as direct ones, and
            // only the role names are kept, deduplicated in a set.
            policiesOption.setIncludeIndirects(true);
            
            BISecuritySearchResults<BIApplicationRoleEntry> results = biPolicyStore.getApplicationRolesForUser(username, policiesOption, null);  
            Iterator<BIApplicationRoleEntry> iterator = results.getItems().iterator();
            Set<String> roles=new HashSet<String>();
            while (iterator.hasNext()) {
                roles.add(iterator.next().getName());
            }    
            return roles;
        } catch (BISecurityException e) {
            Logger.log(this, e);
            return null;
        }  
    }
}

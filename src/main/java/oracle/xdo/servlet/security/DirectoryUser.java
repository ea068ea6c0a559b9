/*
 * Builds a directory-backed user's folder access from its roles. init looks up each role name in
 * the handler's security context. getMaskForRole pools that role's folder allow and deny lists and
 * sorts its report permissions into per-privilege allow, deny and recursive path sets. addMask
 * turns those sets into byte masks from the shared folder tree and merges them into m_masks, one
 * privilege at a time. Roles must be in m_rolenames before init runs, and masks accumulate across
 * roles. init also records the role names as the USER_ROLES property.
 */
package oracle.xdo.servlet.security;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;

import oracle.xdo.common.log.Logger;

public class DirectoryUser extends User  
{

	public DirectoryUser()
	{
		super();
	}


	/**
	 * Constructor that takes a username and a password.
	 */
	protected DirectoryUser( String username, String password)
	{
		super( username, password);
	}


	/**
	 * Initializes the user by collecting all the information from its
	 * roles, including folder masks and supported roles.
	 */
	protected void init()
	{
		if (Logger.isEnabled(1))
			Logger.log("Inside DirectoryUser.init()....", 1);
		// The context and folder tree come from the global handler, and every role's masks are
		// computed against this one tree.
		SecurityContext ctx = SecurityHandler.getHandler().getContext();
		SecuredFolderTree tree = ctx.getFolderTree();
		for ( Object m_rolename : m_rolenames ) {
			// A name with no matching role gives null, which getMaskForRole ignores, so an unknown
			// role name adds no access.
			Role role = ctx.getRole((String) m_rolename);
			this.getMaskForRole( role, tree);
		}		
		// Allow and deny masks are computed once, after every role has added its folder lists to
		// the user's lists.
		m_allowMask = tree.getMarks( (String[]) m_allowList.toArray( new String[0]));
		m_denyMask = tree.getMarks( (String[]) m_denyList.toArray( new String[0]));
		// Joins the names with commas and then drops the trailing comma: roles A and B give "A,B",
		// and no roles give the empty string. This runs after the loop, so XMLP_ADMIN added for an
		// ADMINISTER privilege is included.
		String rnames[] = (String[]) m_rolenames.toArray( new String[0]);
        StringBuffer sb = new StringBuffer();
        for( String rname: rnames)
        	sb.append( rname).append(",");
        if( sb.length() > 0 && sb.charAt( sb.length() - 1) == ',')
        	sb.deleteCharAt( sb.length() - 1);
        this.setProperty( "USER_ROLES", sb.toString());
	}
	
	/**
	 * Collects the information from one role and adds it to the current mask.
	 */
	private void getMaskForRole( Role role, SecuredFolderTree tree)
	{
		
		if( role == null)
			return;

		// Folder permissions of every role are pooled into the user's own lists rather than kept
		// per role.
		for ( Object m_folderPermission : role.m_folderPermissions )
		{
		    FolderPermission fp = (FolderPermission) m_folderPermission;
		    m_allowList.addAll(fp.m_allowList);
			m_denyList.addAll(fp.m_denyList);
		}

		HashMap<String,HashSet> allows = new HashMap<String,HashSet>(20);
		HashMap<String,HashSet> recursives = new HashMap<String,HashSet>(20);
		HashMap<String,HashSet> denies = new HashMap<String,HashSet>(20);
		
        // The traverse entry is the user's allow list itself, not a copy. Report paths added or
        // removed below therefore also change the traverse input, which still holds folders from
        // earlier roles.
        allows.put( Privilege.TRAVERSE.getName(), m_allowList);
        
		for ( Object m_reportPermission : role.m_reportPermissions )
		{
		    ReportPermission rp = (ReportPermission) m_reportPermission;
	        String path = rp.getName();
            Privilege[] privs = rp.getPrivileges();
            // A path with at least one privilege is added to the allow list. A path with an empty
            // privilege array is removed, even if a folder permission had added it.
            if (path != null) {
                if (privs != null && privs.length > 0) {   // add path to allow list
                    m_allowList.add(path);
                } else {    // no privileges: drop path from the allow list
                    m_allowList.remove(path);
                }
            }
            for (Privilege priv : privs) {
                // ADMINISTER produces no folder mask; it only grants the XMLP_ADMIN role name,
                // added at most once.
                if (priv == Privilege.ADMINISTER) {
                    if( !this.m_rolenames.contains( "XMLP_ADMIN"))
                        this.m_rolenames.add( "XMLP_ADMIN");
                }
                else
                {
                    HashSet o1 = allows.get( priv.getName());
                    if( o1 == null)
                    {
                        o1 = new HashSet(10);
                        allows.put( priv.getName(), o1);
                    }
                    o1.add( path);   
                    // Recursion is tracked per privilege and path. When several permissions name
                    // the same path, the last one seen decides whether the path stays recursive.
                    if( rp.isRecursive())
                    {
                        HashSet r = recursives.get( priv.getName());
                        if( r == null)
                        {
                            r = new HashSet(10);
                            recursives.put( priv.getName(), r);
                        }
                        r.add( path);
                    }
                    else
                    {
                        HashSet r = recursives.get( priv.getName());
                        if( r != null)
                            r.remove( path);
                    }
                }
            }
        } 
		
		// Second pass: each privilege a permission lacks, ADMINISTER aside, puts its path into
		// that privilege's deny set. For example, a recursive permission on /A with only READ adds
		// /A to READ's allow and recursive sets above, and here to the deny and recursive sets of
		// every other privilege.
		for ( Object m_reportPermission : role.m_reportPermissions )
        {
		    ReportPermission rp = (ReportPermission) m_reportPermission;
            String path = rp.getName();
		    for( Privilege rt: Privilege.values()) 
            {
                if( rt == Privilege.ADMINISTER)
                    continue;                
                if( !rp.hasPrivilege( rt))
                {
                    HashSet o1 = denies.get( rt.getName());
                    if( o1 == null)
                    {
                        o1 = new HashSet(10);
                        denies.put( rt.getName(), o1);
                    }
                    o1.add( path);   
                    // The recursive sets are shared with the allow pass, so a privilege's one set
                    // holds both allowed and denied recursive paths.
                    if( rp.isRecursive())
                    {
                        HashSet r = recursives.get( rt.getName());
                        if( r == null)
                        {
                            r = new HashSet(10);
                            recursives.put( rt.getName(), r);
                        }
                        r.add( path);
                    }
                    else
                    {
                        HashSet r = recursives.get( rt.getName());
                        if( r != null)
                            r.remove( path);
                    }
                }
            }
                
        } 
        addMask( allows, denies, recursives, tree);
	}

    /**
     * This method computes the mask for each privilege and merges it
     * with the mask already collected for that privilege.
     */
    private void addMask( HashMap allows, HashMap denies, HashMap recursives, SecuredFolderTree tree)
    {
        // Each privilege has its own try block, so an error for one is logged and the others are
        // still computed.
        for( Privilege rt: EnumSet.allOf( Privilege.class))
        {   
            try
            {  
                HashSet o = (HashSet) allows.get( rt.getName());
                HashSet d = (HashSet) denies.get( rt.getName());
                byte[] cMask = null;
                // Traverse uses the READ privilege's recursive paths and ignores denies. Its allow
                // set is the user's allow list, which getMaskForRole stores before calling here.
                if( rt == Privilege.TRAVERSE && o != null)    // traverse
                {
                    HashSet r = (HashSet) recursives.get( Privilege.READ.getName());
                    cMask = tree.getTraverseMarks( (String[]) o.toArray( new String[0]), r);
                }
                else
                {
                    HashSet r = (HashSet) recursives.get( rt.getName());
                    // A missing allow or deny set is passed as an empty array; the recursive set
                    // may be passed as null.
                    cMask = tree.getMarks( 
                        o == null ? new String[0] : (String[]) o.toArray(new String[0]),
                        d == null ? new String[0] : (String[]) d.toArray( new String[0]), r);
                }
                byte[] pMask = m_masks.get( rt.getName());
                // The first mask for a privilege, or one whose length differs from the stored
                // mask, replaces the stored mask. Otherwise the tree merges the old and new masks.
                if (pMask == null || pMask.length != cMask.length) {
                    m_masks.put( rt.getName(), cMask);
                } else {
                    byte[] nMask = tree.mergeMasks( pMask, cMask);
                    m_masks.put( rt.getName(), nMask);
                }
            }
            catch( Exception ex)
            {
                Logger.log( this, ex, 5);
            }
        }
    }

    /**
     * Prints each privilege's mask to standard output, one byte value per line, between header and
     * footer lines.
     */
    private void printPermissions( )
    {
        for( Privilege rt: EnumSet.allOf( Privilege.class))
        {      
            System.out.println( "================ Privlege " + rt.getName() + " ================");
            byte[] mask = this.m_masks.get( rt.getName());
            if( mask != null)
            {
                for( int i=0; i<mask.length; i++)
                {
                    System.out.println( i + " = " + mask[i]);
                }
            }
            System.out.println( "================ END ================");
        }
    }
        
    
}

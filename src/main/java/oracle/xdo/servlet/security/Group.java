/*
 * Keeps a group's name, its parent group names and its role names. `init` copies the roles of each
 * parent, looked up in the `SecurityContext`, into this group's own role set, so a group ends up
 * holding its direct roles plus those of its parents.
 */
package oracle.xdo.servlet.security;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class Group {
	protected String m_groupName;
	protected String m_desc;
	protected Set m_parentGroups = new HashSet(1);
	protected Set m_roleMappings = new HashSet(1);
	
	protected Group(String name) {
		m_groupName = name;
	}
	
	public String getName() {
		return m_groupName;
	}
	
	
	
	/**
	 * Copies each parent's role set as it stands at the time of the call, so roles that a parent
	 * gets from its own parents are included only if that parent's `init` ran first. An unknown
	 * parent name throws `RuntimeException`, and roles copied before the throw stay in the set.
	 */
	protected void init(SecurityContext ctx) {
		for (Iterator iter = this.m_parentGroups.iterator(); iter.hasNext();) {
			String gname = (String)iter.next();
			Group g = ctx.getGroup(gname);
			if (g == null) {
				throw new RuntimeException("Group does not exist: "+gname);
			}
			for (Iterator iter2 = g.getRoleNames().iterator();iter2.hasNext();) {
				m_roleMappings.add(iter2.next());
			}			
		}		
	}

	
	/**
	 * Returns the live set rather than a copy, so changes made by a caller alter this group's
	 * roles.
	 */
	public Collection getRoleNames() {
		return m_roleMappings;
	}
	
	protected void addParentGroupName(String groupname) {
		if (groupname != null)
			m_parentGroups.add(groupname);
	}
	
	protected void addRoleMapping(String rolename) {
		if (rolename != null)
			m_roleMappings.add(rolename);
	}
}

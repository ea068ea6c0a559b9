/*
 * Reads one security policy XML document, fed element by element by the SAX events that
 * SecurityRootHandler forwards. On a policy element it records the rolename attribute. Each
 * folderPermission child gets a fresh FolderPermissionParser that shares this parser's two stacks.
 * When the policy element ends, the role is looked up or created in the SecurityContext and both
 * stacks are emptied into it, so the next policy starts with nothing left over.
 */
package oracle.xdo.servlet.security;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SecurityParser {

    public final static String ELEM_SECURITY = "security";
    public final static String ELEM_POLICY = "policy";
    public final static String ELEM_FOLDERPERMISSION = "folderPermission";
    public final static String ELEM_ALLOW = "allow";
    public final static String ELEM_DENY = "deny";

    public final static String ATTR_ROLENAME = "rolename";
    public final static String ATTR_PATH = "path";

    public final static String ATTR_ROLE_GUID = "roleGUID";
    public final static String ATTR_ROLE_DISPLAYNAME = "roleDisplayName";
    public final static String ATTR_RECURSIVE = "recursive";
    public final static String ATTR_PERMISSIONS = "permissions";

    /**
     * Per parse: the root parser's stacks are handed to each folderPermission parser, and the end
     * of a policy element consumes what has been pushed.
     */
    protected Stack s_permissions = new Stack();

    /**
     * Shared with child parsers in the same way as the folder permission stack; holds
     * ReportPermission entries until the enclosing policy ends.
     */
    protected Stack s_reportPermissions = new Stack();

    /** rolename */
    private String m_rolename;

    public void characters(char[] ch, int start, int length, SecurityContext context) throws SAXException {
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes,
                             SecurityContext context) throws SAXException {

        if (ELEM_POLICY.equals(localName)) {
            m_rolename = getAttrValue(ATTR_ROLENAME, attributes);
        }

    }

    /**
     * Hands the child parser the same Stack instances, not copies, so entries it pushes show up
     * here when the policy ends. Any other element is handled by this parser itself.
     */
    public SecurityParser startChild(String uri, String localName, String qName, Attributes attributes,
                                     SecurityContext context) throws SAXException {

        if (ELEM_FOLDERPERMISSION.equals(localName)) {
            FolderPermissionParser parser = new FolderPermissionParser();
            parser.s_permissions = s_permissions;
            parser.s_reportPermissions = s_reportPermissions;
            return parser;
        }

        return this;
    }

    public void endElement(String uri, String localName, String qName, SecurityContext context) throws SAXException {
        if (ELEM_POLICY.equals(localName)) {
            Role role = context.getRole(m_rolename);
            if (role == null) {
                role = new Role(m_rolename, null);
                context.addRole(m_rolename, role);
            }

            // Folder permissions are all drained and attached in reverse of push order.
            while (!s_permissions.empty()) {
                FolderPermission permission = (FolderPermission)s_permissions.pop();
                role.addFolderPermission(permission);
            }

            // Report permissions are also popped in reverse push order and appended straight to
            // the role's list.
            while (!s_reportPermissions.empty()) {
                ReportPermission reportPermission = (ReportPermission)s_reportPermissions.pop();
                role.m_reportPermissions.add(reportPermission);
            }
        }

    }

    public void endChild(String uri, String localName, String qName, SecurityContext context) throws SAXException {
    }

    /**
     * Looks up by qualified name first, then falls back to matching local names. For example, a
     * prefixed attribute p:path fails getValue("path") but matches in the loop. Returns null when
     * nothing matches; otherwise the value is trimmed.
     */
    protected String getAttrValue(String attrName, Attributes attributes) {
        String value = attributes.getValue(attrName);
        if (value == null) {
            int len = attributes.getLength();
            for (int i = 0; i < len; i++) {
                if (attributes.getLocalName(i).equals(attrName)) {
                    value = attributes.getValue(i);
                    break;
                }
            }
        }
        return value == null ? value : value.trim();
    }

}

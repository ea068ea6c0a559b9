/*
 * Parses a user document with SAX to find the user whose username and password attributes equal
 * the credentials given at construction. On the first match it creates the User. Until that user's
 * end tag, it adds a role for each roleMapping element and a property for each property element;
 * everything else is ignored. After parsing, getUser returns the match or null.
 */
package oracle.xdo.servlet.security;

import oracle.xdo.security.XdoSARole;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UserHandler extends DefaultHandler {
    public final static String ELEM_USER = "user";
    public final static String ELEM_PROPERTY = "property";
    public final static String ELEM_ROLEMAPPING = "roleMapping";
    public final static String ATTR_NAME = "name";
    public final static String ATTR_VALUE = "value";
    public final static String ATTR_USERNAME = "username";
    public final static String ATTR_PASSWORD = "password";
    public final static String ATTR_ROLENAME = "rolename";

    private User m_user;
    private String m_username;
    private String m_password;
    private boolean m_insideUser;

    public UserHandler(String username, String password) {
        m_username = username;
        m_password = password;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        String text = new String(ch, start, length);
    }

    @Override
    public void startElement(final String uri, final String localName, final String qName, final Attributes attributes)
            throws SAXException {

        // Only the first matching user is taken, since m_user stays set afterward. Element names
        // come from localName, which SAX leaves empty unless namespace processing is on.
        if (ELEM_USER.equals(localName) && m_user == null) {
            String username = getAttrValue(ATTR_USERNAME, attributes);
            String password = getAttrValue(ATTR_PASSWORD, attributes);
            // Exact, case-sensitive match of trimmed attribute values. A missing attribute yields
            // null and never matches, and the stored credentials must be non-null.
            if (m_username.equals(username) && m_password.equals(password)) {
                m_user = new User(username, password);
                m_insideUser = true;
            }

        } else if (m_insideUser && ELEM_ROLEMAPPING.equals(localName)) {
                String name = getAttrValue(ATTR_ROLENAME, attributes);
                m_user.addRole(new XdoSARole(name, ""));
        }  else if (m_insideUser && ELEM_PROPERTY.equals(localName)) {
                String name = getAttrValue(ATTR_NAME, attributes);
                String value = getAttrValue(ATTR_VALUE, attributes);
                m_user.setProperty(name, value);
        }

    }

    @Override
    public void endElement(final String uri, final String localName, final String qName) throws SAXException {
        // Clearing the flag stops roleMapping and property elements outside the matched user from
        // being attached to it.
        if(ELEM_USER.equals(localName) && m_insideUser) {
            m_insideUser = false;
        }
    }

    /**
     * Tries the attribute by qualified name, then scans by local name, and trims the result; an
     * absent attribute gives null.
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
        return value == null? value: value.trim();
    }

    protected User getUser() {
        if (m_user != null) {
        }
        return m_user;
    }
}

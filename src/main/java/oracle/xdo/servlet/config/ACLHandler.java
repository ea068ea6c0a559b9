package oracle.xdo.servlet.config;

import java.util.ArrayList;

import oracle.xdo.servlet.security.ActionImpl;
import oracle.xdo.servlet.security.PolicyImpl;
import oracle.xdo.servlet.security.RoleSubject;
import oracle.xdo.servlet.security.UserSubject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler that turns policy elements into PolicyImpl objects and pushes the collected list
 * onto ACLStack when acl closes.
 */
public class ACLHandler extends DataSourceHandler {
    public static final String ELEM_ACL          = "acl";
    public static final String ELEM_POLICY       = "policy";
    public static final String ELEM_SUBJECT      = "subject";
    public static final String ELEM_ROLENAME     = "rolename";
    public static final String ELEM_UID          = "uid";
    public static final String ELEM_ACTION       = "action";
    public static final String ATTR_NAME         = "name";
    public static final String ATTR_PERMISSION   = "permission";

    private PolicyImpl m_policy;
    private ArrayList m_policies = new ArrayList(5);

    public ACLHandler(){
        super();
    }

    /**
     * @param ch The characters from the XML document.
     * @param start The start position in the array.
     * @param length The number of characters(not bytes!) to read from the array
     */
    public void characters (char ch[], int start, int length) throws SAXException{
        // Text belongs to the innermost open element. Text inside anything but rolename or uid is
        // ignored.
        String localName = m_localNameStack.isEmpty() ? null : (String)m_localNameStack.peek();

        if(ELEM_ROLENAME.equals(localName)){
            String rolename = new String(ch, start, length).trim();
            // Blank text, and text outside a policy element, add no subject.
            if(rolename.length() > 0 && m_policy != null)
                m_policy.addSubject(new RoleSubject(rolename));
        }
        else if(ELEM_UID.equals(localName)){
            String username = new String(ch, start, length).trim();
            if(username.length() > 0 && m_policy != null)
                m_policy.addSubject(new UserSubject(username));
        }
    }

   /**
    * @param uri The Namespace URI, or the empty string if the element has no Namespace URI or if Namespace processing is not being performed
    * @param localName The local name (without prefix), or the empty string if Namespace processing is not being performed
    * @param qName The qualified name (with prefix), or the empty string if qualified names are not available
    * @param attributes The attributes attached to the element. If there are no attributes, it shall be an empty Attributes object.
    */
    public void startElement (String uri, String localName, String qName, Attributes attributes) throws SAXException{
        // The acl element builds nothing itself, but it is still pushed below so the pops in
        // endElement match.
        if(!ELEM_ACL.equals(localName)){
            // Each policy element starts a fresh PolicyImpl, which later rolename, uid and action
            // elements fill.
            if(ELEM_POLICY.equals(localName))
                m_policy = new PolicyImpl();
            else if(ELEM_ROLENAME.equals(localName)){
            }
            else if(ELEM_UID.equals(localName)){
            }
            else if(ELEM_ACTION.equals(localName)){
                String name = getAttrValue(ATTR_NAME, attributes);

                String permission = getAttrValue(ATTR_PERMISSION, attributes);
                // A missing permission means granted. Boolean.valueOf yields false for any value
                // except "true", ignoring case.
                if(permission == null)
                    permission = "true";

                if (m_policy != null)
                {
                    // Only read and write are recognised; other action names are dropped.
                    if ("read".equals(name))
                        m_policy.addAction(new ActionImpl("read", Boolean.valueOf(permission)));
                    else if ("write".equals(name))
                        m_policy.addAction(new ActionImpl("write", Boolean.valueOf(permission)));
                }
            }
            // else ignore
        }

        // Every element, including unknown ones, is pushed so the pops in endElement stay
        // balanced.
        m_localNameStack.push(localName);
        m_namespaceURIStack.push(uri);
        m_qNameStack.push(qName);
    }

    /**
     * @param uri The Namespace URI, or the empty string if the element has no Namespace URI or if Namespace processing is not being performed
     * @param localName The local name (without prefix), or the empty string if Namespace processing is not being performed
     * @param qName The qualified XML 1.0 name (with prefix), or the empty string if qualified names are not available.
     * @param attributes The attributes attached to the element. If there are no attributes, it shall be an empty Attributes object.
     */
    public DataSourceHandler startChild(String uri, String localName, String qName, Attributes attributes)
                                  throws SAXException{
        // Nested elements are handled by this same handler.
        return this;
    }

    public void endElement (String uri, String localName, String qName)  throws SAXException{
        // Popping first leaves the parent element on top.
        m_localNameStack.pop();
        m_namespaceURIStack.pop();
        m_qNameStack.pop();

        if(ELEM_POLICY.equals(localName)) {
            if(m_policy != null){
                // A policy joins the list only when its element closes.
                m_policies.add(m_policy);
                m_policy = null;
            }
        }
        else if(ELEM_ACL.equals(localName)){
           // The list itself is pushed, not a copy. A second acl element pushes the same list
           // again, by then grown.
           if(m_policies != null){
               ACLStack stack = ACLStack.getInstance();
               stack.push(m_policies);
           }
        }
    }
}

/*
 * SAX callbacks that build one `Group` per "group" element, taking its "name" attribute. Nested
 * "parentGroup" and "roleMapping" elements add their attribute values, and the closing "group" tag
 * registers the group in the `SecurityContext` and clears the field.
 */
package oracle.xdo.servlet.security;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GroupParser extends PrincipalParser {
	private Group m_group;
	
	public GroupParser() {
	}
	
	public void startElement(String uri, String localName, String qName,
			Attributes attributes, SecurityContext ctx) throws SAXException {
		if ("group".equals(localName)) {
			m_group = new Group(getAttrValue("name",attributes));
		} else if("parentGroup".equals(localName) && m_group != null) {
			m_group.addParentGroupName(getAttrValue("groupname",attributes));
		} else if ("roleMapping".equals(localName) && m_group != null) {
			m_group.addRoleMapping(getAttrValue("rolename", attributes));
		}
	}

	public PrincipalParser startChild(String uri, String localName,
			String qName, Attributes attributes, SecurityContext ctx)
			throws SAXException {
		// Returns itself so that nested elements are handled by this same parser and `m_group`
		// state.
		return this;
	}
	
	public void endElement(String uri, String localName, String qName,SecurityContext ctx) throws SAXException {
		if("group".equals(localName)) {
			ctx.addGroup(m_group.getName(),m_group);
			m_group = null;
		}
	}

}

/*
 * Resolves XPath namespace prefixes. It looks first in the prefix table passed to the constructor,
 * then falls back to fixed URIs for xdo, xsd and xmlns. Any other prefix yields null.
 */
package oracle.xdo.dataengine.dss;

import java.util.Hashtable;

import oracle.xml.parser.v2.NSResolver;

public class NameSpaceResolver implements NSResolver 
{
  public static final String XML_NAMESPACE = "http://schemas.xmlsoap.org/soap/envelope/";
  public static final String XDO_NAMESPACE = "http://xmlns.oracle.com/oxp/xmlp";
  public static final String XSD_NAMESPACE = "http://www.w3.org/2001/XMLSchema";
  public static final String DT_NAMESPACE ="";
  public static final String XDO_PREFIX = "xdo";
  public static final String XSD_PREFIX = "xsd";
  public static final String XML_PREFIX = "xmlns";
  String m_ver="v1";
  
  Hashtable<String, String> m_dssNs;
  

  public NameSpaceResolver(String version,Hashtable<String, String> nsPrfxTble) {
    this.m_ver = version;
    this.m_dssNs=nsPrfxTble;
    
  }

  public String resolveNamespacePrefix(String prefix)
  {
		// Because the table is checked first, a table entry for xdo, xsd or xmlns overrides the
		// built-in URI.
		if (m_dssNs.containsKey(prefix)) {
			return m_dssNs.get(prefix);
		} else if (prefix.equals(XDO_PREFIX))
			return XDO_NAMESPACE;
		else if (prefix.equals(XSD_PREFIX))
			return XSD_NAMESPACE;
		else if (prefix.equals(XML_PREFIX))
			return XML_NAMESPACE;
		else
			return null;
  }
}

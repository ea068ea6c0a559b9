/*
 * Resolves the XPath namespace prefixes used when querying a data model. The "xdo" and "xmlns"
 * prefixes map to the same namespace, "xsd" maps to the schema namespace, "dt" maps to an empty
 * namespace, and any other prefix resolves to null.
 */
package oracle.xdo.dataengine.bursting;

import oracle.xml.parser.v2.NSResolver;

/**
 * NameSpaceResolver implements NSResolver interface, and is responsible to
 * resolve namespaces.
 */
public class NameSpaceResolver implements NSResolver{
    public static final String XML_NAMESPACE =
        "http://xmlns.oracle.com/oxp/xmlp";
    public static final String XDO_NAMESPACE =
        "http://xmlns.oracle.com/oxp/xmlp";
    public static final String XSD_NAMESPACE =
        "http://wwww.w3.org/2001/XMLSchema";
    public static final String DT_NAMESPACE = "";

    public static final String XDO_PREFIX = "xdo";
    public static final String XSD_PREFIX = "xsd";
    public static final String XML_PREFIX = "xmlns";
    public static final String DT_PREFIX = "dt";

    /**
     * Each call returns a new resolver; it holds no state.
     */
    public static NSResolver getNSResolver(){
        NameSpaceResolver ns = new NameSpaceResolver();
        return ((NSResolver)ns);
    }


    public String resolveNamespacePrefix(String prefix){
        if (prefix.equals(XDO_PREFIX))
            return XDO_NAMESPACE;
        else if (prefix.equals(XSD_PREFIX))
             return XSD_NAMESPACE;
        else if (prefix.equals(XML_PREFIX))
             return XDO_NAMESPACE;
        else if (prefix.equals(DT_PREFIX))
             return DT_NAMESPACE;        
        return null;
    }
}

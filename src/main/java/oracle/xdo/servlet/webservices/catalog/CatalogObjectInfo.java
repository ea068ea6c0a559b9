package oracle.xdo.servlet.webservices.catalog;

import javax.xml.bind.annotation.XmlType;

/**
 * Client side of the v2 service's CatalogObjectInfo: it has the server bean's properties, so both sides
 * write and read it in the same form.
 */
@XmlType(name = "CatalogObjectInfo")
public class CatalogObjectInfo extends oracle.xdo.webservice.v2.CatalogObjectInfo {
}

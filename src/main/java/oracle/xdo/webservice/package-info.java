/**
 * The beans of this package are in the namespace the services (Aegis) give them, their members
 * qualified: so the v2 clients (JAXB) read and write them as the services describe them.
 */
@XmlSchema(namespace = "http://webservice.xdo.oracle", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.xdo.webservice;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

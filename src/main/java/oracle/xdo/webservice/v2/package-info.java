/**
 * The v2 beans are in the namespace of the v2 services, their members qualified: so the services
 * (Aegis) describe and read them, and the v2 clients (JAXB) write them.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/oxp/service/v2", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.xdo.webservice.v2;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

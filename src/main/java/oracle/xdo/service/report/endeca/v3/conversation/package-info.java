/**
 * Gives the JAXB-mapped types in this package the conversation namespace by default, and makes
 * their local XML elements namespace-qualified.
 */
@XmlSchema(namespace = "http://www.endeca.com/MDEX/conversation/2/0", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

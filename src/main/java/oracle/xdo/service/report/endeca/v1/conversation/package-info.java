/**
 * Sets the default XML namespace for this package and qualifies its elements with it.
 */
@XmlSchema(namespace = "http://www.endeca.com/MDEX/conversation/1/0", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

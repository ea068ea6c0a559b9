/**
 * Makes the control namespace the default for this package's types and elements, and requires
 * local child elements to be namespace-qualified as well.
 */
@XmlSchema(namespace = "http://www.endeca.com/endeca-server/control/1/0", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.xdo.service.report.endeca.v1.control;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

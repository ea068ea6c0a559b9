/**
 * Places this package's XML elements in the manage namespace and qualifies local elements with it.
 */
@XmlSchema(namespace = "http://www.endeca.com/endeca-server/manage/1/0", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.xdo.service.report.endeca.v3.manage;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

package oracle.xdo.servlet.webservices.report;

import javax.xml.bind.annotation.XmlType;

/**
 * Client side of the v2 service's TemplateFormatLabelValue: it has the server bean's properties, so both sides
 * write and read it in the same form.
 */
@XmlType(name = "TemplateFormatLabelValue")
public class TemplateFormatLabelValue extends oracle.xdo.webservice.v2.TemplateFormatLabelValue {
}

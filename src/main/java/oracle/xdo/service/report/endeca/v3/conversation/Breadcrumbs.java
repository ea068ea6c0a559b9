package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type Breadcrumbs, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Breadcrumbs")
public class Breadcrumbs extends ContentElement {
}

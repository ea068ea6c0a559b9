/*
 * ContentElementConfig subtype that adds no fields, so only its RecordCountConfig XML type name
 * sets it apart.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="RecordCountConfig")
public class RecordCountConfig extends ContentElementConfig {

}

/*
 * ContentElementConfig subtype with no fields of its own, told apart only by its
 * SearchAdjustmentConfig XML type name.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="SearchAdjustmentConfig")
public class SearchAdjustmentConfig extends ContentElementConfig {

}

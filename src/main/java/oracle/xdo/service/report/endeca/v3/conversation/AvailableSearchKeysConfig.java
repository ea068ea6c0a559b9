package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AvailableSearchKeysConfig complex type.
 * </p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AvailableSearchKeysConfig")
public class AvailableSearchKeysConfig
    extends ContentElementConfig
{


}

/*
 * Wraps a single unsigned rank number that is written as the element's text content.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RelevanceRank", propOrder = {
"value"
})
public class RelevanceRank {

// @XmlValue maps this field to the text content, so the element has no children. An unsignedInt
// needs a long to hold values up to 4294967295.
@XmlValue
@XmlSchemaType(name = "unsignedInt")
protected long value;








public long getValue() {
return value;
}








public void setValue(long value) {
this.value = value;
}

}

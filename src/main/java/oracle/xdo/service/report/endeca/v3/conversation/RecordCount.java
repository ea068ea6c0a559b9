/*
 * A ContentElement subtype that reports a record count in a single NumRecords child element.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RecordCount", propOrder = {
"numRecords"
})
public class RecordCount
extends ContentElement
{

// The schema type is unsignedInt, which fits in a Java long (0 to 4294967295). Because the field
// is a primitive, a missing element leaves it at 0.
@XmlElement(name = "NumRecords")
@XmlSchemaType(name = "unsignedInt")
protected long numRecords;








public long getNumRecords() {
return numRecords;
}








public void setNumRecords(long value) {
this.numRecords = value;
}

}

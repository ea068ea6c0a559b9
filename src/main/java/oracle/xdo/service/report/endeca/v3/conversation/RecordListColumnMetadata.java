/*
 * Column metadata that adds a list of sort controls to ColumnMetadata. Each entry is bound to a
 * repeated SortControl element.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RecordListColumnMetadata", propOrder = {
"sortControl"
})
public class RecordListColumnMetadata
extends ColumnMetadata
{

@XmlElement(name = "SortControl")
protected List<SortControl> sortControl;







// The list is created lazily, so callers always get a non-null live list. There is no setter, so
// add controls to the returned list.
public List<SortControl> getSortControl() {
if (sortControl == null) {
sortControl = new ArrayList<SortControl>();
}
return this.sortControl;
}

}

/*
 * ColumnMetadata subtype that adds a repeatable SortControl element list.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="RecordListColumnMetadata", propOrder={"sortControl"})
public class RecordListColumnMetadata extends ColumnMetadata {

  @XmlElement(name="SortControl")
  protected List<SortControl> sortControl;

  // Creates the list on the first call and returns the live field itself, so callers add or remove
  // entries on it directly; there is no setter. An empty list marshals no SortControl elements.
  public List<SortControl> getSortControl() {
    if (this.sortControl == null) {
      this.sortControl = new ArrayList<SortControl>();
    }
    return this.sortControl; 
  }
}

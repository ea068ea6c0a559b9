/*
 * Groups SearchSnippet elements under one required Key attribute.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="SearchSnippets", propOrder={"searchSnippet"})
public class SearchSnippets {

  @XmlElement(name="SearchSnippet")
  protected List<SearchSnippet> searchSnippet;

  @XmlAttribute(name="Key", required=true)
  protected String key;

  // Creates the list on first access and returns the same live instance, so snippets are added
  // through it. A list that was never read, or is empty, writes no SearchSnippet elements.
  public List<SearchSnippet> getSearchSnippet() {
    if (this.searchSnippet == null) {
      this.searchSnippet = new ArrayList<SearchSnippet>();
    }
    return this.searchSnippet; 
  }

  public String getKey() {
    return this.key; 
  }

  public void setKey(String value) {
     this.key = value; 
  }
}

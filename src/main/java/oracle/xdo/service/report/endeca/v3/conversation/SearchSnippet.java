package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type SearchSnippet, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SearchSnippet", propOrder = {"snippetTerm", "snippetText"})
public class SearchSnippet {
  @XmlElementRef(name = "SnippetTerm", namespace = "http://www.endeca.com/MDEX/conversation/2/0", type = JAXBElement.class, required = false)
  protected JAXBElement<String> snippetTerm;
  @XmlElementRef(name = "SnippetText", namespace = "http://www.endeca.com/MDEX/conversation/2/0", type = JAXBElement.class, required = false)
  protected JAXBElement<String> snippetText;

  public JAXBElement<String> getSnippetTerm() {
    return snippetTerm;
  }

  public void setSnippetTerm(JAXBElement<String> value) {
    this.snippetTerm = value;
  }

  public JAXBElement<String> getSnippetText() {
    return snippetText;
  }

  public void setSnippetText(JAXBElement<String> value) {
    this.snippetText = value;
  }
}

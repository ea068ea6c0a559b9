/*
 * Response element getPromptElementsResult, with one child, promptsObj, that holds a
 * PromptsObjectModel.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"promptsObj"})
@XmlRootElement(name="getPromptElementsResult")
public class GetPromptElementsResult
{

  // The schema requires the element but allows xsi:nil, which unmarshals to null, so getPromptsObj
  // can return null.
  @XmlElement(required=true, nillable=true)
  protected PromptsObjectModel promptsObj;

  public PromptsObjectModel getPromptsObj()
  {
    return this.promptsObj;
  }

  public void setPromptsObj(PromptsObjectModel value)
  {
    this.promptsObj = value;
  }
}

/*
 * Maps the empty addFavoriteCategoryResult element to an anonymous type with no fields, so
 * unmarshalling it gives an object with nothing to read.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "addFavoriteCategoryResult")
public class AddFavoriteCategoryResult {


}

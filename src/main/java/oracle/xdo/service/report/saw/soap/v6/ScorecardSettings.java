package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ScorecardSettings complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ScorecardSettings">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 * 					&lt;element                 name="assessmentMappings"                      type="{urn://oracle.bi.webservices/private/v6}AssessmentMappings" minOccurs="0"/>
 * 			       &lt;element                 name="dimensionMappings"                   type="{urn://oracle.bi.webservices/private/v6}DimensionMappings" minOccurs="0"/>
 * 					&lt;element ref="{urn://oracle.bi.webservices/private/v6}itemInfo"          minOccurs="0"/>
 *     			    &lt;element                 name="permission"                       type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 * 					&lt;element ref="{urn://oracle.bi.webservices/private/v6}timeOut"           minOccurs="0"/>   
 * 
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScorecardSettings",
            propOrder = {
                              "assessmentMappings",
                              "dimensionMappings",
                              "itemInfo",
                              "permission",
                              "timeOut"
                       })
public class ScorecardSettings {

				   // All five elements are optional in the schema, so any field may be null, and a
				   // null field is left out of the XML. Field order has to match propOrder, which
				   // fixes the element order.
				   protected AssessmentMappings          assessmentMappings;
   				   protected DimensionMappings           dimensionMappings;
   // itemInfo refers to a global element rather than a local one, so it is held as a JAXBElement
   // that carries the element's qualified name. A null wrapper means the element is absent.
   @XmlElementRef(name = "itemInfo"      , namespace = "urn://oracle.bi.webservices/private/v6", type = JAXBElement.class)
   				   protected JAXBElement<ItemInfo>       itemInfo;
   				   // permission is a plain Integer, not an int, so that null can stand for an
   				   // omitted element instead of 0.
   				   protected Integer                     permission;
   // timeOut is also a reference to a global element, so it is wrapped the same way as itemInfo.
   // The Integer inside is read through getValue().
   @XmlElementRef(name = "timeOut"       , namespace = "urn://oracle.bi.webservices/private/v6", type = JAXBElement.class)
   				   protected JAXBElement<Integer>        timeOut;
   
   public AssessmentMappings  getAssessmentMappings() {
			return assessmentMappings;
	}
	public void setAssessmentMappings(AssessmentMappings value) {
			this.assessmentMappings = value;
	}
	
	public DimensionMappings  getDimensionMappings() {
		return dimensionMappings;
	}
	public void setDimensionMappings(DimensionMappings value) {
		this.dimensionMappings = value;
	}

   /**
    * Gets the value of the itemInfo property.
    * 
    * @return
    *     possible object is
    *     {@link JAXBElement }{@code <}{@link ItemInfo }{@code >}
    *     
    */
   public JAXBElement<ItemInfo> getItemInfo() {
       return itemInfo;
   }

   /**
    * Sets the value of the itemInfo property.
    * 
    * @param value
    *     allowed object is
    *     {@link JAXBElement }{@code <}{@link ItemInfo }{@code >}
    *     
    */
   public void setItemInfo(JAXBElement<ItemInfo> value) {
       this.itemInfo = value;
   }
   
   
   public Integer getPermission() {
       return permission;
   }
   public void setPermission(Integer value) {
       this.permission = value;
   }
   
   /**
    * Gets the value of the timeOut property.
    * 
    * @return
    *     possible object is
    *     {@link JAXBElement }{@code <}{@link Integer }{@code >}
    *     
    */
   public JAXBElement<Integer> getTimeOut() {
       return timeOut;
   }

   /**
    * Sets the value of the timeOut property.
    * 
    * @param value
    *     allowed object is
    *     {@link JAXBElement }{@code <}{@link Integer }{@code >}
    *     
    */
   public void setTimeOut(JAXBElement<Integer> value) {
       this.timeOut = value;
   }  
}

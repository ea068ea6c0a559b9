package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *                     Java class for ScorecardViewDocuments complex type.
 * 
 *               <p>
 * 
 *               <pre>
 *       &lt;complexType name="ScorecardViewDocuments"> 
 *         &lt;complexContent> 
 *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"> 
 *             &lt;sequence>  
 *                     &lt;element name="scorecardView" type="{urn://oracle.bi.webservices/private/v6}ScorecardView" minOccurs="0" maxOccurs="unbounded"/>
 *             &lt;/sequence>
 *           &lt;/restriction> 
 *         &lt;/complexContent> 
 *       &lt;/complexType> 
 * 		</pre>
 * @see ScorecardView
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScorecardViewDocuments",
        propOrder = {
                          "scorecardView"
                   })
public class ScorecardViewDocuments {

   protected List<ScorecardView>                 scorecardView;

   // Returns the live list, created empty on first call, so it never returns null. Views are added
   // to the returned list because there is no setter. An empty list writes no scorecardView
   // elements.
   public List<ScorecardView> getScorecardView() {
       if (scorecardView == null) scorecardView = new ArrayList<ScorecardView>();
       return this.scorecardView;
   }

}

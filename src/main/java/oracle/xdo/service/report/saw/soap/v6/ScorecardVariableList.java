package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <p>
 *                     Java class for ScorecardVariableList complex type.
 * 
 *               <p>
 *               
    * 		<pre>
 *       &lt;complexType name="ScorecardVariableList"> 
 *         &lt;complexContent> 
 *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"> 
 *             &lt;sequence> 
*              &lt;element name="variable" type="{urn://oracle.bi.webservices/private/v6}ScorecardVariable" minOccurs="0" maxOccurs="unbounded"/> 
 *             &lt;/sequence> 
 *           &lt;/restriction> 
 *         &lt;/complexContent> 
 *       &lt;/complexType> 
 * 		</pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScorecardVariableList",
            propOrder = {
                              "variable"
                       })
public class ScorecardVariableList {
   protected List<ScorecardVariable>                 variable;

   // Returns the live list, created empty on first call, so it never returns null. There is no
   // setter, so callers add variables to the returned list. An empty list writes no variable
   // elements.
   public List<ScorecardVariable> getVariable() {
       if (variable == null) variable = new ArrayList<ScorecardVariable>();
       return this.variable;
   }
}

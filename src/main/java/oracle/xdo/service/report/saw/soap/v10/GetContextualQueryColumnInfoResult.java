package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The single child element is named "return". The Java field has a leading underscore because
 * return is a reserved word.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "_return"
})
@XmlRootElement(name = "getContextualQueryColumnInfoResult")
public class GetContextualQueryColumnInfoResult {

    // The name attribute maps the underscored field back to the XML element "return". If it were
    // removed, the element would be bound as "_return".
    @XmlElement(name = "return", required = true)
    protected Return _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link Return }
     *     
     */
    public Return getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link Return }
     *     
     */
    public void setReturn(Return value) {
        this._return = value;
    }

    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "rowEdge",
        "colEdge"
    })
    public static class Return {

        // Both edges are required but nillable, so either one may arrive as an explicit nil. In
        // that case the getter returns null.
        @XmlElement(required = true, nillable = true)
        protected QueryResults rowEdge;
        // colEdge always follows rowEdge, as propOrder sets. The nested type has an empty name, so
        // it exists only inside this result.
        @XmlElement(required = true, nillable = true)
        protected QueryResults colEdge;

        /**
         * Gets the value of the rowEdge property.
         * 
         * @return
         *     possible object is
         *     {@link QueryResults }
         *     
         */
        public QueryResults getRowEdge() {
            return rowEdge;
        }

        /**
         * Sets the value of the rowEdge property.
         * 
         * @param value
         *     allowed object is
         *     {@link QueryResults }
         *     
         */
        public void setRowEdge(QueryResults value) {
            this.rowEdge = value;
        }

        /**
         * Gets the value of the colEdge property.
         * 
         * @return
         *     possible object is
         *     {@link QueryResults }
         *     
         */
        public QueryResults getColEdge() {
            return colEdge;
        }

        /**
         * Sets the value of the colEdge property.
         * 
         * @param value
         *     allowed object is
         *     {@link QueryResults }
         *     
         */
        public void setColEdge(QueryResults value) {
            this.colEdge = value;
        }

    }

}

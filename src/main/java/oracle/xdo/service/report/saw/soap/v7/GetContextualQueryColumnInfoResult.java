package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "_return"
})
@XmlRootElement(name = "getContextualQueryColumnInfoResult")
public class GetContextualQueryColumnInfoResult {

    // The underscore avoids the Java keyword; the element is still named return. Its content is
    // the nested Return type with the two edges.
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
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "rowEdge",
        "colEdge"
    })
    public static class Return {

        // Both edges are required and nillable. A null edge is sent as an xsi:nil element, and a
        // nil edge unmarshals to null, so each edge needs a null check.
        @XmlElement(required = true, nillable = true)
        protected QueryResults rowEdge;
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

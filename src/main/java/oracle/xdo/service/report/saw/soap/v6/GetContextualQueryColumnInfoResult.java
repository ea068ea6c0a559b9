/*
 * Response element getContextualQueryColumnInfoResult whose return child is an anonymous nested
 * type, Return, holding two QueryResults: a rowEdge and a colEdge. To build a reply, callers
 * create a Return, fill both edges and pass it to setReturn; when reading, getReturn and the edge
 * getters go the same way in reverse.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "_return"
})
@XmlRootElement(name = "getContextualQueryColumnInfoResult")
public class GetContextualQueryColumnInfoResult {

    @XmlElement(name = "return", required = true)
    protected GetContextualQueryColumnInfoResult.Return _return;

    public GetContextualQueryColumnInfoResult.Return getReturn() {
        return _return;
    }

    public void setReturn(GetContextualQueryColumnInfoResult.Return value) {
        this._return = value;
    }

    // Static nested class, so it can be created without an outer instance; its empty type name
    // keeps it anonymous in the schema.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "rowEdge",
        "colEdge"
    })
    public static class Return {

        // Both edges are nillable: null marshals as an xsi:nil element, so both elements appear
        // whenever a Return is written.
        @XmlElement(required = true, nillable = true)
        protected QueryResults rowEdge;
        @XmlElement(required = true, nillable = true)
        protected QueryResults colEdge;

        public QueryResults getRowEdge() {
            return rowEdge;
        }

        public void setRowEdge(QueryResults value) {
            this.rowEdge = value;
        }

        public QueryResults getColEdge() {
            return colEdge;
        }

        public void setColEdge(QueryResults value) {
            this.colEdge = value;
        }

    }

}

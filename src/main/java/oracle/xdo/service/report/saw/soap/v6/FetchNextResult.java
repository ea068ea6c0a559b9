/*
 * Response wrapper bound to the fetchNextResult root element; its single QueryResults child is
 * written as an element named return.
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
@XmlRootElement(name = "fetchNextResult")
public class FetchNextResult {

    // Named _return because return is a reserved word; field access means JAXB reads and writes
    // this field directly, bypassing the getter and setter.
    @XmlElement(name = "return", required = true)
    protected QueryResults _return;

    public QueryResults getReturn() {
        return _return;
    }

    public void setReturn(QueryResults value) {
        this._return = value;
    }

}

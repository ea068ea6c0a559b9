package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>anonymous complex type的 Java 类。
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "_return"
})
@XmlRootElement(name = "fetchNextResult")
public class FetchNextResult {

    // The underscore avoids the Java keyword, and name = "return" keeps the XML element name. The
    // schema marks it required, so a response should always carry it.
    @XmlElement(name = "return", required = true)
    protected QueryResults _return;

    /**
     * 获取return属性的值。
     *
     * @return
     *     possible object is
     *     {@link QueryResults }
     *
     */
    public QueryResults getReturn() {
        return _return;
    }

    /**
     * 设置return属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link QueryResults }
     *
     */
    public void setReturn(QueryResults value) {
        this._return = value;
    }

}

package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PageBase complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PageBase" abstract="true">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.endeca.com/MDEX/lql_parser/types}Node">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PageBase", namespace = "http://www.endeca.com/MDEX/lql_parser/types")
@XmlSeeAlso({
    // Abstract, so a concrete page is either Paging (offset and count) or PagingPercent (offset
    // and limit). The chosen subclass is recorded with xsi:type wherever a PageBase is written.
    Paging.class,
    PagingPercent.class
})
public abstract class PageBase
    extends Node
{


}

package oracle.xdo.service.report.endeca.v3.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 				A statement is what you get when you do:
 * 				select <select-list> from ... where ... group by ... having ... order by ... paging ...
 * 			
 * 
 * <p>Java class for Statement complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="Statement">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.endeca.com/MDEX/lql_parser/types}Node">
 *       &lt;sequence>
 *         &lt;element name="selects" type="{http://www.endeca.com/MDEX/lql_parser/types}Select" maxOccurs="unbounded"/>
 *         &lt;element name="from" type="{http://www.endeca.com/MDEX/lql_parser/types}From" minOccurs="0"/>
 *         &lt;element name="where" type="{http://www.endeca.com/MDEX/lql_parser/types}Where" minOccurs="0"/>
 *         &lt;element name="group" type="{http://www.endeca.com/MDEX/lql_parser/types}Group" minOccurs="0"/>
 *         &lt;element name="having" type="{http://www.endeca.com/MDEX/lql_parser/types}Having" minOccurs="0"/>
 *         &lt;element name="order" type="{http://www.endeca.com/MDEX/lql_parser/types}OrderByList" minOccurs="0"/>
 *         &lt;element name="paging" type="{http://www.endeca.com/MDEX/lql_parser/types}PageBase" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="returnTable" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="statementKey" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Statement", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
    "selects",
    "from",
    "where",
    "group",
    "having",
    "order",
    "paging"
})
public class Statement
        extends Node {

    // The schema requires at least one Select, since maxOccurs is unbounded and minOccurs defaults
    // to 1. An empty list is rejected only when a Schema is set.
    @XmlElement(required = true)
    protected List<Select> selects;
    // These six optional clauses have no @XmlElement, so each element name is the field name and
    // renaming a field changes the XML. A null clause is left out, and output follows propOrder:
    // select, from, where, group, having, order, paging.
    protected From from;
    protected Where where;
    protected Group group;
    protected Having having;
    protected OrderByList order;
    protected PageBase paging;
    // Because the field is primitive, an absent attribute unmarshals as false and the attribute is
    // always written, false included. Absent and false cannot be told apart.
    @XmlAttribute(required = true)
    protected boolean returnTable;
    // This is the key that identifies the statement. It is held as plain text with no uniqueness
    // check here.
    @XmlAttribute(required = true)
    protected String statementKey;

    /**
     * Gets the value of the selects property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the selects property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSelects().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Select }
     * 
     * 
     */
    public List<Select> getSelects() {
        // The list is created lazily, so a Statement read from input with no selects has a null
        // field until this runs.
        if (selects == null) {
            selects = new ArrayList<Select>();
        }
        return this.selects;
    }

    /**
     * Gets the value of the from property.
     * 
     * @return
     *     possible object is
     *     {@link From }
     *     
     */
    public From getFrom() {
        // This returns null when the statement has no from clause, and the same holds for the
        // other clause getters.
        return from;
    }

    /**
     * Sets the value of the from property.
     * 
     * @param value
     *     allowed object is
     *     {@link From }
     *     
     */
    public void setFrom(From value) {
        this.from = value;
    }

    /**
     * Gets the value of the where property.
     * 
     * @return
     *     possible object is
     *     {@link Where }
     *     
     */
    public Where getWhere() {
        return where;
    }

    /**
     * Sets the value of the where property.
     * 
     * @param value
     *     allowed object is
     *     {@link Where }
     *     
     */
    public void setWhere(Where value) {
        this.where = value;
    }

    /**
     * Gets the value of the group property.
     * 
     * @return
     *     possible object is
     *     {@link Group }
     *     
     */
    public Group getGroup() {
        return group;
    }

    /**
     * Sets the value of the group property.
     * 
     * @param value
     *     allowed object is
     *     {@link Group }
     *     
     */
    public void setGroup(Group value) {
        this.group = value;
    }

    /**
     * Gets the value of the having property.
     * 
     * @return
     *     possible object is
     *     {@link Having }
     *     
     */
    public Having getHaving() {
        return having;
    }

    /**
     * Sets the value of the having property.
     * 
     * @param value
     *     allowed object is
     *     {@link Having }
     *     
     */
    public void setHaving(Having value) {
        this.having = value;
    }

    /**
     * Gets the value of the order property.
     * 
     * @return
     *     possible object is
     *     {@link OrderByList }
     *     
     */
    public OrderByList getOrder() {
        return order;
    }

    /**
     * Sets the value of the order property.
     * 
     * @param value
     *     allowed object is
     *     {@link OrderByList }
     *     
     */
    public void setOrder(OrderByList value) {
        this.order = value;
    }

    /**
     * Gets the value of the paging property.
     * 
     * @return
     *     possible object is
     *     {@link PageBase }
     *     
     */
    public PageBase getPaging() {
        return paging;
    }

    /**
     * Sets the value of the paging property.
     * 
     * @param value
     *     allowed object is
     *     {@link PageBase }
     *     
     */
    public void setPaging(PageBase value) {
        this.paging = value;
    }

    /**
     * Gets the value of the returnTable property.
     * 
     */
    public boolean isReturnTable() {
        // This returns false when the attribute was absent from the input.
        return returnTable;
    }

    /**
     * Sets the value of the returnTable property.
     * 
     */
    public void setReturnTable(boolean value) {
        this.returnTable = value;
    }

    /**
     * Gets the value of the statementKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStatementKey() {
        return statementKey;
    }

    /**
     * Sets the value of the statementKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStatementKey(String value) {
        this.statementKey = value;
    }

}

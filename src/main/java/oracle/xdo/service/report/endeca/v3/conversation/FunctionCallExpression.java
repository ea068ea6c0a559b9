package oracle.xdo.service.report.endeca.v3.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FunctionCallExpression", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
    "arguments",
    "where"
})
public class FunctionCallExpression
    extends ExpressionBase
{

    // There is no @XmlElement here, so the element name is the field name and the list may be
    // empty. Argument order is list order.
    protected List<ExpressionBase> arguments;
    protected Where where;
    // function is an attribute. where is optional and stays null when its element is absent.
    @XmlAttribute(required = true)
    protected String function;

    /**
     * Gets the value of the arguments property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the arguments property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getArguments().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ExpressionBase }
     * 
     * 
     */
    public List<ExpressionBase> getArguments() {
        // Created on first access so callers never see null. An instance that was never filled
        // gets an empty list, which writes no elements.
        if (arguments == null) {
            arguments = new ArrayList<ExpressionBase>();
        }
        return this.arguments;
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
     * Gets the value of the function property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFunction() {
        return function;
    }

    /**
     * Sets the value of the function property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFunction(String value) {
        this.function = value;
    }

}

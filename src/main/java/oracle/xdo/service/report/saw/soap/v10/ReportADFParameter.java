package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ReportADFParameter complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ReportADFParameter">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="operator" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="type" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="dataType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="value" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="values" type="{urn://oracle.bi.webservices/v10}ADFParameterValues" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportADFParameter", propOrder = { "name", "operator", "type", "dataType", "value", "values" })
public class ReportADFParameter
{

    // Every field is required, and propOrder fixes the element sequence. Fields must be reordered
    // or renamed only together with propOrder. The five string fields are omitted when null.
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String operator;
    @XmlElement(required = true)
    protected String type;
    @XmlElement(required = true)
    protected String dataType;
    @XmlElement(required = true)
    protected String value;
    // Only values is nillable: a null here goes out as an xsi:nil element instead of being
    // dropped. Both value and values always take their slot in the sequence.
    @XmlElement(required = true, nillable = true)
    protected ADFParameterValues values;

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setName( String value )
    {
        this.name = value;
    }

    /**
     * Gets the value of the operator property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getOperator()
    {
        return operator;
    }

    /**
     * Sets the value of the operator property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setOperator( String value )
    {
        this.operator = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getType()
    {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setType( String value )
    {
        this.type = value;
    }

    /**
     * Gets the value of the dataType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDataType()
    {
        return dataType;
    }

    /**
     * Sets the value of the dataType property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setDataType( String value )
    {
        this.dataType = value;
    }

    /**
     * Gets the value of the value property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getValue()
    {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setValue( String value )
    {
        // The parameter shadows the field named value, so this. is what makes the assignment reach
        // the field.
        this.value = value;
    }

    /**
     * Gets the value of the values property.
     * 
     * @return possible object is {@link ADFParameterValues }
     * 
     */
    public ADFParameterValues getValues()
    {
        return values;
    }

    /**
     * Sets the value of the values property.
     * 
     * @param value allowed object is {@link ADFParameterValues }
     * 
     */
    public void setValues( ADFParameterValues value )
    {
        this.values = value;
    }

}

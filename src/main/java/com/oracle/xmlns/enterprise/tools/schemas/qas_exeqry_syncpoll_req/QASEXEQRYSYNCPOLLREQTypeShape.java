package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_syncpoll_req;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for QAS_EXEQRY_SYNCPOLL_REQ_TypeShape complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="QAS_EXEQRY_SYNCPOLL_REQ_TypeShape">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="QueryName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="isConnectedQuery" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="XMLString" type="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNCPOLL_REQ.VERSION_1}QRYDEFN_TypeDef"/>
 *         &lt;element name="OwnerType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="BlockSizeKB" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="MaxRow" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="OutResultType" type="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNCPOLL_REQ.VERSION_1}OutResultType_TypeDef"/>
 *         &lt;element name="OutResultFormat" type="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNCPOLL_REQ.VERSION_1}OutResultFormat_TypeDef"/>
 *         &lt;element name="Prompts" type="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNCPOLL_REQ.VERSION_1}Prompts_TypeDef"/>
 *         &lt;element name="FieldsFilter" type="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNCPOLL_REQ.VERSION_1}FieldsFilter_TypeDef"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_EXEQRY_SYNCPOLL_REQ_TypeShape", propOrder = {

        "queryName", "isConnectedQuery", "xmlString", "ownerType", "blockSizeKB", "maxRow", "outResultType", "outResultFormat",
        "prompts", "fieldsFilter"

})
public class QASEXEQRYSYNCPOLLREQTypeShape {

    // Elements are written in propOrder sequence, matching the schema, not in field declaration
    // order. Each propOrder entry must match one of these field names exactly.
    @XmlElement(name = "QueryName", required = true)
    protected String queryName;
    // With no name given, the element name defaults to the field name, isConnectedQuery, which
    // matches the schema's lowercase-first element. Renaming this field renames the XML element.
    @XmlElement(required = true)
    protected String isConnectedQuery;
    // Despite the name, this holds a structured QRYDEFNTypeDef, not text.
    @XmlElement(name = "XMLString", required = true)
    protected QRYDEFNTypeDef xmlString;
    @XmlElement(name = "OwnerType", required = true)
    protected String ownerType;
    // BigInteger matches the unbounded xs:integer. This class does no range check, so zero or
    // negative values are passed through unchanged.
    @XmlElement(name = "BlockSizeKB", required = true)
    protected BigInteger blockSizeKB;
    // Same as BlockSizeKB: unbounded, and no range check in this class.
    @XmlElement(name = "MaxRow", required = true)
    protected BigInteger maxRow;
    // Written as the enum constant's name, so the value must be one of the five listed in
    // OutResultTypeTypeDef.
    @XmlElement(name = "OutResultType", required = true)
    protected OutResultTypeTypeDef outResultType;
    @XmlElement(name = "OutResultFormat", required = true)
    protected OutResultFormatTypeDef outResultFormat;
    // A null value omits Prompts entirely. To send no prompts while keeping the element, set an
    // empty PromptsTypeDef, since it allows zero PROMPT entries.
    @XmlElement(name = "Prompts", required = true)
    protected PromptsTypeDef prompts;
    // Unlike Prompts, an empty FieldsFilterTypeDef still falls short of the schema, which needs at
    // least one FilterFieldName.
    @XmlElement(name = "FieldsFilter", required = true)
    protected FieldsFilterTypeDef fieldsFilter;

    /**
     * Gets the value of the queryName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getQueryName() {
        return queryName;
    }

    /**
     * Sets the value of the queryName property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setQueryName(String value) {
        this.queryName = value;
    }

    /**
     * Gets the value of the isConnectedQuery property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIsConnectedQuery() {
        return isConnectedQuery;
    }

    /**
     * Sets the value of the isConnectedQuery property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setIsConnectedQuery(String value) {
        this.isConnectedQuery = value;
    }

    /**
     * Gets the value of the xmlString property.
     * 
     * @return possible object is {@link QRYDEFNTypeDef }
     * 
     */
    public QRYDEFNTypeDef getXMLString() {
        // Returns the held instance itself, so changes made to it alter this request.
        return xmlString;
    }

    /**
     * Sets the value of the xmlString property.
     * 
     * @param value
     *            allowed object is {@link QRYDEFNTypeDef }
     * 
     */
    public void setXMLString(QRYDEFNTypeDef value) {
        this.xmlString = value;
    }

    /**
     * Gets the value of the ownerType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getOwnerType() {
        return ownerType;
    }

    /**
     * Sets the value of the ownerType property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setOwnerType(String value) {
        this.ownerType = value;
    }

    /**
     * Gets the value of the blockSizeKB property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getBlockSizeKB() {
        return blockSizeKB;
    }

    /**
     * Sets the value of the blockSizeKB property.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
    public void setBlockSizeKB(BigInteger value) {
        // Stores the given reference. BigInteger is immutable, so sharing it needs no copy.
        this.blockSizeKB = value;
    }

    /**
     * Gets the value of the maxRow property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getMaxRow() {
        return maxRow;
    }

    /**
     * Sets the value of the maxRow property.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
    public void setMaxRow(BigInteger value) {
        this.maxRow = value;
    }

    /**
     * Gets the value of the outResultType property.
     * 
     * @return possible object is {@link OutResultTypeTypeDef }
     * 
     */
    public OutResultTypeTypeDef getOutResultType() {
        return outResultType;
    }

    /**
     * Sets the value of the outResultType property.
     * 
     * @param value
     *            allowed object is {@link OutResultTypeTypeDef }
     * 
     */
    public void setOutResultType(OutResultTypeTypeDef value) {
        this.outResultType = value;
    }

    /**
     * Gets the value of the outResultFormat property.
     * 
     * @return possible object is {@link OutResultFormatTypeDef }
     * 
     */
    public OutResultFormatTypeDef getOutResultFormat() {
        return outResultFormat;
    }

    /**
     * Sets the value of the outResultFormat property.
     * 
     * @param value
     *            allowed object is {@link OutResultFormatTypeDef }
     * 
     */
    public void setOutResultFormat(OutResultFormatTypeDef value) {
        this.outResultFormat = value;
    }

    /**
     * Gets the value of the prompts property.
     * 
     * @return possible object is {@link PromptsTypeDef }
     * 
     */
    public PromptsTypeDef getPrompts() {
        return prompts;
    }

    /**
     * Sets the value of the prompts property.
     * 
     * @param value
     *            allowed object is {@link PromptsTypeDef }
     * 
     */
    public void setPrompts(PromptsTypeDef value) {
        // Stores the given instance. Entries added through its getPROMPT() afterwards still appear
        // in this request.
        this.prompts = value;
    }

    /**
     * Gets the value of the fieldsFilter property.
     * 
     * @return possible object is {@link FieldsFilterTypeDef }
     * 
     */
    public FieldsFilterTypeDef getFieldsFilter() {
        return fieldsFilter;
    }

    /**
     * Sets the value of the fieldsFilter property.
     * 
     * @param value
     *            allowed object is {@link FieldsFilterTypeDef }
     * 
     */
    public void setFieldsFilter(FieldsFilterTypeDef value) {
        this.fieldsFilter = value;
    }

}

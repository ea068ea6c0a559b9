package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_sync_req;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QAS_EXEQRY_SYNC_REQ_TypeShape complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="QAS_EXEQRY_SYNC_REQ_TypeShape"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="QueryName" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="isConnectedQuery" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="XMLString" type="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}QRYDEFN_TypeDef"/&gt;
 *         &lt;element name="OwnerType" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="BlockSizeKB" type="{http://www.w3.org/2001/XMLSchema}integer"/&gt;
 *         &lt;element name="MaxRow" type="{http://www.w3.org/2001/XMLSchema}integer"/&gt;
 *         &lt;element name="OutResultType" type="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}OutResultType_TypeDef"/&gt;
 *         &lt;element name="OutResultFormat" type="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}OutResultFormat_TypeDef"/&gt;
 *         &lt;element name="Prompts" type="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}Prompts_TypeDef"/&gt;
 *         &lt;element name="FieldsFilter" type="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}FieldsFilter_TypeDef"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_EXEQRY_SYNC_REQ_TypeShape", propOrder = {
    "queryName",
    "isConnectedQuery",
    "xmlString",
    "ownerType",
    "blockSizeKB",
    "maxRow",
    "outResultType",
    "outResultFormat",
    "prompts",
    "fieldsFilter"
})
public class QASEXEQRYSYNCREQTypeShape {

    // propOrder lists every field in the schema's sequence order. Adding a field without listing
    // it there makes JAXB context creation fail, and reordering the list changes the element
    // order.
    @XmlElement(name = "QueryName", required = true)
    protected String queryName;
    // No name is given, so the element name defaults to the field name isConnectedQuery, and
    // renaming the field renames the XML element. It is a plain string with no boolean parsing.
    @XmlElement(required = true)
    protected String isConnectedQuery;
    // Despite the XMLString name, this holds a structured QRYDEFNTypeDef object, not text.
    @XmlElement(name = "XMLString", required = true)
    protected QRYDEFNTypeDef xmlString;
    @XmlElement(name = "OwnerType", required = true)
    protected String ownerType;
    // xs:integer maps to BigInteger, so no size limit or range check applies. Zero or negative
    // values pass through unchanged.
    @XmlElement(name = "BlockSizeKB", required = true)
    protected BigInteger blockSizeKB;
    @XmlElement(name = "MaxRow", required = true)
    protected BigInteger maxRow;
    // Typed as the enum, so only its constants can be set here.
    @XmlElement(name = "OutResultType", required = true)
    protected OutResultTypeTypeDef outResultType;
    @XmlElement(name = "OutResultFormat", required = true)
    protected OutResultFormatTypeDef outResultFormat;
    // Every field is marked required, yet none is checked. An unset field is simply omitted on
    // marshal and reads back as null.
    @XmlElement(name = "Prompts", required = true)
    protected PromptsTypeDef prompts;
    // Required even when no filtering is wanted, and the schema expects at least one
    // FilterFieldName inside it.
    @XmlElement(name = "FieldsFilter", required = true)
    protected FieldsFilterTypeDef fieldsFilter;

    /**
     * Gets the value of the queryName property.
     *
     * @return possible object is {@link String }
     */
    public String getQueryName() {
        return queryName;
    }

    /**
     * Sets the value of the queryName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setQueryName(String value) {
        this.queryName = value;
    }

    /**
     * Gets the value of the isConnectedQuery property.
     *
     * @return possible object is {@link String }
     */
    public String getIsConnectedQuery() {
        return isConnectedQuery;
    }

    /**
     * Sets the value of the isConnectedQuery property.
     *
     * @param value allowed object is {@link String }
     */
    public void setIsConnectedQuery(String value) {
        this.isConnectedQuery = value;
    }

    /**
     * Gets the value of the xmlString property.
     *
     * @return possible object is {@link QRYDEFNTypeDef }
     */
    public QRYDEFNTypeDef getXMLString() {
        return xmlString;
    }

    /**
     * Sets the value of the xmlString property.
     *
     * @param value allowed object is {@link QRYDEFNTypeDef }
     */
    public void setXMLString(QRYDEFNTypeDef value) {
        this.xmlString = value;
    }

    /**
     * Gets the value of the ownerType property.
     *
     * @return possible object is {@link String }
     */
    public String getOwnerType() {
        return ownerType;
    }

    /**
     * Sets the value of the ownerType property.
     *
     * @param value allowed object is {@link String }
     */
    public void setOwnerType(String value) {
        this.ownerType = value;
    }

    /**
     * Gets the value of the blockSizeKB property.
     *
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getBlockSizeKB() {
        return blockSizeKB;
    }

    /**
     * Sets the value of the blockSizeKB property.
     *
     * @param value allowed object is {@link BigInteger }
     */
    public void setBlockSizeKB(BigInteger value) {
        // Stored as given: null drops the element, and no check ties the block size to MaxRow.
        this.blockSizeKB = value;
    }

    /**
     * Gets the value of the maxRow property.
     *
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getMaxRow() {
        return maxRow;
    }

    /**
     * Sets the value of the maxRow property.
     *
     * @param value allowed object is {@link BigInteger }
     */
    public void setMaxRow(BigInteger value) {
        this.maxRow = value;
    }

    /**
     * Gets the value of the outResultType property.
     *
     * @return possible object is {@link OutResultTypeTypeDef }
     */
    public OutResultTypeTypeDef getOutResultType() {
        return outResultType;
    }

    /**
     * Sets the value of the outResultType property.
     *
     * @param value allowed object is {@link OutResultTypeTypeDef }
     */
    public void setOutResultType(OutResultTypeTypeDef value) {
        this.outResultType = value;
    }

    /**
     * Gets the value of the outResultFormat property.
     *
     * @return possible object is {@link OutResultFormatTypeDef }
     */
    public OutResultFormatTypeDef getOutResultFormat() {
        return outResultFormat;
    }

    /**
     * Sets the value of the outResultFormat property.
     *
     * @param value allowed object is {@link OutResultFormatTypeDef }
     */
    public void setOutResultFormat(OutResultFormatTypeDef value) {
        this.outResultFormat = value;
    }

    /**
     * Gets the value of the prompts property.
     *
     * @return possible object is {@link PromptsTypeDef }
     */
    public PromptsTypeDef getPrompts() {
        return prompts;
    }

    /**
     * Sets the value of the prompts property.
     *
     * @param value allowed object is {@link PromptsTypeDef }
     */
    public void setPrompts(PromptsTypeDef value) {
        // The reference is stored as is, so a PromptsTypeDef shared between requests is changed
        // for all of them by later edits to its list.
        this.prompts = value;
    }

    /**
     * Gets the value of the fieldsFilter property.
     *
     * @return possible object is {@link FieldsFilterTypeDef }
     */
    public FieldsFilterTypeDef getFieldsFilter() {
        return fieldsFilter;
    }

    /**
     * Sets the value of the fieldsFilter property.
     *
     * @param value allowed object is {@link FieldsFilterTypeDef }
     */
    public void setFieldsFilter(FieldsFilterTypeDef value) {
        this.fieldsFilter = value;
    }

}

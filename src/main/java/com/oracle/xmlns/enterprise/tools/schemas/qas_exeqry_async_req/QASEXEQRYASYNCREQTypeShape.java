package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_async_req;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the XML element order, and renaming a field without updating this list makes
 * JAXB context creation fail. FIELD access binds the fields directly, bypassing these getters and
 * setters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_EXEQRY_ASYNC_REQ_TypeShape", propOrder = {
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
public class QASEXEQRYASYNCREQTypeShape {

    @XmlElement(name = "QueryName", required = true)
    protected String queryName;
    // No name is given, so the element is called isConnectedQuery, unlike its capitalised
    // siblings. Renaming this field renames the element.
    @XmlElement(required = true)
    protected String isConnectedQuery;
    // Despite its name, this holds a parsed QRYDEFNTypeDef structure, not a string.
    @XmlElement(name = "XMLString", required = true)
    protected QRYDEFNTypeDef xmlString;
    @XmlElement(name = "OwnerType", required = true)
    protected String ownerType;
    // BigInteger has no size limit, and nothing here checks the range, so zero or negative values
    // pass through unchanged.
    @XmlElement(name = "BlockSizeKB", required = true)
    protected BigInteger blockSizeKB;
    @XmlElement(name = "MaxRow", required = true)
    protected BigInteger maxRow;
    @XmlElement(name = "OutResultType", required = true)
    protected OutResultTypeTypeDef outResultType;
    @XmlElement(name = "OutResultFormat", required = true)
    protected OutResultFormatTypeDef outResultFormat;
    // Every element is required in the schema, but no setter rejects null. A null field is simply
    // left out when marshalled.
    @XmlElement(name = "Prompts", required = true)
    protected PromptsTypeDef prompts;
    @XmlElement(name = "FieldsFilter", required = true)
    protected FieldsFilterTypeDef fieldsFilter;

    /**
     * Gets the value of the queryName property.
     * 
     */
    public String getQueryName() {
        return queryName;
    }

    /**
     * Sets the value of the queryName property.
     *
     */
    public void setQueryName(String value) {
        this.queryName = value;
    }

    /**
     * Gets the value of the isConnectedQuery property.
     * 
     */
    public String getIsConnectedQuery() {
        return isConnectedQuery;
    }

    /**
     * Sets the value of the isConnectedQuery property.
     * 
     */
    public void setIsConnectedQuery(String value) {
        this.isConnectedQuery = value;
    }

    /**
     * Gets the value of the xmlString property.
     * 
     */
    public QRYDEFNTypeDef getXMLString() {
        return xmlString;
    }

    /**
     * Sets the value of the xmlString property.
     * 
     */
    public void setXMLString(QRYDEFNTypeDef value) {
        this.xmlString = value;
    }

    /**
     * Gets the value of the ownerType property.
     * 
     */
    public String getOwnerType() {
        return ownerType;
    }

    /**
     * Sets the value of the ownerType property.
     * 
     */
    public void setOwnerType(String value) {
        this.ownerType = value;
    }

    /**
     * Gets the value of the blockSizeKB property.
     * 
     */
    public BigInteger getBlockSizeKB() {
        return blockSizeKB;
    }

    /**
     * Sets the value of the blockSizeKB property.
     * 
     */
    public void setBlockSizeKB(BigInteger value) {
        this.blockSizeKB = value;
    }

    /**
     * Gets the value of the maxRow property.
     * 
     */
    public BigInteger getMaxRow() {
        return maxRow;
    }

    /**
     * Sets the value of the maxRow property.
     * 
     */
    public void setMaxRow(BigInteger value) {
        this.maxRow = value;
    }

    /**
     * Gets the value of the outResultType property.
     * 
     */
    public OutResultTypeTypeDef getOutResultType() {
        return outResultType;
    }

    /**
     * Sets the value of the outResultType property.
     * 
     */
    public void setOutResultType(OutResultTypeTypeDef value) {
        this.outResultType = value;
    }

    /**
     * Gets the value of the outResultFormat property.
     * 
     */
    public OutResultFormatTypeDef getOutResultFormat() {
        return outResultFormat;
    }

    /**
     * Sets the value of the outResultFormat property.
     * 
     */
    public void setOutResultFormat(OutResultFormatTypeDef value) {
        this.outResultFormat = value;
    }

    /**
     * Gets the value of the prompts property.
     * 
     */
    public PromptsTypeDef getPrompts() {
        // This returns the field as set, so unlike the prompt list inside it, the result may be
        // null.
        return prompts;
    }

    /**
     * Sets the value of the prompts property.
     * 
     */
    public void setPrompts(PromptsTypeDef value) {
        this.prompts = value;
    }

    /**
     * Gets the value of the fieldsFilter property.
     * 
     */
    public FieldsFilterTypeDef getFieldsFilter() {
        return fieldsFilter;
    }

    /**
     * Sets the value of the fieldsFilter property.
     * 
     */
    public void setFieldsFilter(FieldsFilterTypeDef value) {
        this.fieldsFilter = value;
    }

}

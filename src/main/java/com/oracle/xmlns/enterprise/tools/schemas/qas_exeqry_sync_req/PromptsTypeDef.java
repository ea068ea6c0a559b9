package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_sync_req;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Prompts_TypeDef complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="Prompts_TypeDef"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="PROMPT" maxOccurs="unbounded" minOccurs="0"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;sequence&gt;
 *                   &lt;element name="PSQueryName" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *                   &lt;element name="UniquePromptName" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *                   &lt;element name="FieldValue" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *                 &lt;/sequence&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Prompts_TypeDef", propOrder = {
    "prompt"
})
public class PromptsTypeDef {

    // minOccurs is 0, so unlike the other lists this has no required flag. An empty list is valid
    // and marshals to an empty Prompts element.
    @XmlElement(name = "PROMPT")
    protected List<PromptsTypeDef.PROMPT> prompt;

    /**
     * Gets the value of the prompt property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the prompt
     * property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPROMPT().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link PromptsTypeDef.PROMPT }
     *
     *
     */
    public List<PromptsTypeDef.PROMPT> getPROMPT() {
        // Lazily created so getPROMPT never returns null. There is no setter, so callers add to
        // the returned list, which is the field itself.
        if (prompt == null) {
            prompt = new ArrayList<PromptsTypeDef.PROMPT>();
        }
        return this.prompt;
    }

    /**
     * <p>Java class for anonymous complex type.
     *
     * <p>The following schema fragment specifies the expected content contained within this class.
     *
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *       &lt;sequence&gt;
     *         &lt;element name="PSQueryName" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
     *         &lt;element name="UniquePromptName" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
     *         &lt;element name="FieldValue" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
     *       &lt;/sequence&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     *
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "psQueryName",
        "uniquePromptName",
        "fieldValue"
    })
    public static class PROMPT {

        // The empty type name marks this as the anonymous type nested in Prompts. propOrder fixes
        // the output order as PSQueryName, UniquePromptName, FieldValue, so moving these fields
        // does not change the XML but editing propOrder does.
        @XmlElement(name = "PSQueryName", required = true)
        protected String psQueryName;
        // All three are required by the schema but not checked here. A null value just drops that
        // element, leaving an entry the schema rejects.
        @XmlElement(name = "UniquePromptName", required = true)
        protected String uniquePromptName;
        @XmlElement(name = "FieldValue", required = true)
        protected String fieldValue;

        /**
         * Gets the value of the psQueryName property.
         *
         * @return possible object is {@link String }
         */
        public String getPSQueryName() {
            return psQueryName;
        }

        /**
         * Sets the value of the psQueryName property.
         *
         * @param value allowed object is {@link String }
         */
        public void setPSQueryName(String value) {
            this.psQueryName = value;
        }

        /**
         * Gets the value of the uniquePromptName property.
         *
         * @return possible object is {@link String }
         */
        public String getUniquePromptName() {
            return uniquePromptName;
        }

        /**
         * Sets the value of the uniquePromptName property.
         *
         * @param value allowed object is {@link String }
         */
        public void setUniquePromptName(String value) {
            // Stored as given, so duplicate names across entries are not detected here.
            this.uniquePromptName = value;
        }

        /**
         * Gets the value of the fieldValue property.
         *
         * @return possible object is {@link String }
         */
        public String getFieldValue() {
            return fieldValue;
        }

        /**
         * Sets the value of the fieldValue property.
         *
         * @param value allowed object is {@link String }
         */
        public void setFieldValue(String value) {
            // FieldValue is held as plain text whatever the type of the prompted field.
            this.fieldValue = value;
        }

    }

}

package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_syncpoll_req;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Prompts_TypeDef complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="Prompts_TypeDef">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PROMPT" maxOccurs="unbounded" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="PSQueryName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="UniquePromptName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="FieldValue" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Prompts_TypeDef", propOrder = {

        "prompt"

})
public class PromptsTypeDef {

    // Zero or more entries are allowed, so an empty or never-touched list is valid. The enclosing
    // Prompts element is then written with no PROMPT children.
    @XmlElement(name = "PROMPT")
    protected List<PROMPT> prompt;

    /**
     * Gets the value of the prompt property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the prompt property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getPROMPT().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PromptsTypeDef.PROMPT }
     * 
     * 
     */
    public List<PROMPT> getPROMPT() {
        // The list is created on first access, so this never returns null. Entries are written in
        // list order, and duplicates are kept as given.
        if (prompt == null) {
            prompt = new ArrayList<PROMPT>();
        }
        return this.prompt;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained
     * within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="PSQueryName" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="UniquePromptName" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="FieldValue" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {

            "psQueryName", "uniquePromptName", "fieldValue"

    })
    public static class PROMPT {

        // Output order is fixed by this class's propOrder: PSQueryName, UniquePromptName,
        // FieldValue. Every propOrder entry must name a field here, or JAXB rejects the class when
        // the context is built.
        @XmlElement(name = "PSQueryName", required = true)
        protected String psQueryName;
        // Required only in the schema sense; a null value is omitted on marshal rather than
        // rejected.
        @XmlElement(name = "UniquePromptName", required = true)
        protected String uniquePromptName;
        // A String, so any value, including an empty one, is written as given, with no conversion.
        @XmlElement(name = "FieldValue", required = true)
        protected String fieldValue;

        /**
         * Gets the value of the psQueryName property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getPSQueryName() {
            return psQueryName;
        }

        /**
         * Sets the value of the psQueryName property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setPSQueryName(String value) {
            // Stores the reference as given. Setting null drops PSQueryName from the output.
            this.psQueryName = value;
        }

        /**
         * Gets the value of the uniquePromptName property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getUniquePromptName() {
            return uniquePromptName;
        }

        /**
         * Sets the value of the uniquePromptName property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setUniquePromptName(String value) {
            this.uniquePromptName = value;
        }

        /**
         * Gets the value of the fieldValue property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getFieldValue() {
            return fieldValue;
        }

        /**
         * Sets the value of the fieldValue property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setFieldValue(String value) {
            this.fieldValue = value;
        }

    }

}

package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_async_req;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Prompts_TypeDef", propOrder = {
    "prompt"
})
public class PromptsTypeDef {

    // The element is not required, so Prompts may hold no PROMPT children; the getter then returns
    // an empty list.
    @XmlElement(name = "PROMPT")
    protected List<PROMPT> prompt;

    // This is a live list created on the first call. Entries added to it are what gets marshalled,
    // in list order.
    public List<PROMPT> getPROMPT() {
        if (prompt == null) {
            prompt = new ArrayList<PROMPT>();
        }
        return this.prompt;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "psQueryName",
            "uniquePromptName",
            "fieldValue"
    })
    public static class PROMPT {

        // All three children are written in propOrder order. The schema requires each one, but the
        // setters do not check it.
        @XmlElement(name = "PSQueryName", required = true)
        protected String psQueryName;
        @XmlElement(name = "UniquePromptName", required = true)
        protected String uniquePromptName;
        @XmlElement(name = "FieldValue", required = true)
        protected String fieldValue;

        /**
         * Gets the value of the psQueryName property.
         * 
         */
        public String getPSQueryName() {
            return psQueryName;
        }

        /**
         * Sets the value of the psQueryName property.
         * 
         */
        public void setPSQueryName(String value) {
            this.psQueryName = value;
        }

        /**
         * Gets the value of the uniquePromptName property.
         * 
         */
        public String getUniquePromptName() {
            return uniquePromptName;
        }

        /**
         * Sets the value of the uniquePromptName property.
         * 
         */
        public void setUniquePromptName(String value) {
            this.uniquePromptName = value;
        }

        /**
         * Gets the value of the fieldValue property.
         * 
         */
        public String getFieldValue() {
            return fieldValue;
        }

        /**
         * Sets the value of the fieldValue property.
         * 
         */
        public void setFieldValue(String value) {
            this.fieldValue = value;
        }

    }

}

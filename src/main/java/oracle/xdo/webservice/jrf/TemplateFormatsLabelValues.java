/*
 * Named complex type bound by field access and nested inside other beans; JAXB writes its five
 * fields in propOrder order, from the id through the available locales. The formats and locales
 * are held as wrapper beans rather than lists, so a setter swaps the whole wrapper at once. The
 * accessors only read and replace fields.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A template of a report: id, URL, type, its output formats and available locales.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TemplateFormatsLabelValues", propOrder = {
    "templateID",
    "templateURL",
    "templateType",
    "listOfTemplateFormatLabelValue",
    "templateAvailableLocales"
})
public class TemplateFormatsLabelValues {

    protected String templateID;
    protected String templateURL;
    protected String templateType;
    // Starts null, and a null wrapper is left out of the written XML; the setter keeps the given
    // instance, not a copy.
    protected ArrayOfTemplateFormatLabelValue listOfTemplateFormatLabelValue;
    // Set only through its setter here, by reference, so changes to the given wrapper after
    // setting show in this bean.
    protected ArrayOfString templateAvailableLocales;

    // Stores the id that JAXB writes as the first child element, ahead of the URL.
    public void setTemplateID(String value) {
        this.templateID = value;
    }

    public String getTemplateURL() {
        return templateURL;
    }

    public void setTemplateURL(String value) {
        this.templateURL = value;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String value) {
        this.templateType = value;
    }

    public ArrayOfTemplateFormatLabelValue getListOfTemplateFormatLabelValue() {
        return listOfTemplateFormatLabelValue;
    }

    public void setListOfTemplateFormatLabelValue(ArrayOfTemplateFormatLabelValue value) {
        this.listOfTemplateFormatLabelValue = value;
    }

    public void setTemplateAvailableLocales(ArrayOfString value) {
        this.templateAvailableLocales = value;
    }

}

package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ColumnGroupMap complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ColumnGroupMap">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="entry" maxOccurs="unbounded" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="columnType" type="{urn://oracle.bi.webservices/private/v6}nonEmptyString"/>
 *                   &lt;element name="columnGroup">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;sequence>
 *                             &lt;element name="column" type="{urn://oracle.bi.webservices/private/v6}LevelColumn" maxOccurs="unbounded"/>
 *                           &lt;/sequence>
 *                         &lt;/restriction>
 *                       &lt;/complexContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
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
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ColumnGroupMap", propOrder = {
        "entry"
})
public class ColumnGroupMap {

    // A list of pairs, not a Map, so duplicate columnType values are kept in the given order and
    // nothing is looked up by key. Because the element is nillable, a null item in the list is
    // written as an entry element marked xsi:nil rather than skipped.
    @XmlElement(nillable = true)
    protected List<Entry> entry;

    /**
     * Gets the value of the entry property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the entry property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEntry().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ColumnGroupMap.Entry }
     *
     */
    public List<Entry> getEntry() {
        // Created on first access, so the getter never returns null. There is no setter, so
        // entries are added through the returned live list.
        if (entry == null) {
            entry = new ArrayList<Entry>();
        }
        return this.entry;
    }


    /**
     * <p>Java class for anonymous complex type.
     *
     * <p>The following schema fragment specifies the expected content contained within this class.
     *
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="columnType" type="{urn://oracle.bi.webservices/private/v6}nonEmptyString"/>
     *         &lt;element name="columnGroup">
     *           &lt;complexType>
     *             &lt;complexContent>
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 &lt;sequence>
     *                   &lt;element name="column" type="{urn://oracle.bi.webservices/private/v6}LevelColumn" maxOccurs="unbounded"/>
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
    @XmlType(name = "", propOrder = {
            "columnType",
            "columnGroup"
    })
    public static class Entry {

        // Acts as the key of the pair. The schema asks for a nonEmptyString, but null and empty
        // values are not rejected here.
        @XmlElement(required = true)
        protected String columnType;
        // Required. A null value is not rejected by the setter, and the entry then marshals
        // without its columnGroup.
        @XmlElement(required = true)
        protected Entry.ColumnGroup columnGroup;

        /**
         * Gets the value of the columnType property.
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getColumnType() {
            return columnType;
        }

        /**
         * Sets the value of the columnType property.
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setColumnType(String value) {
            this.columnType = value;
        }

        /**
         * Gets the value of the columnGroup property.
         *
         * @return
         *     possible object is
         *     {@link Entry.ColumnGroup }
         *
         */
        public Entry.ColumnGroup getColumnGroup() {
            return columnGroup;
        }

        /**
         * Sets the value of the columnGroup property.
         *
         * @param value
         *     allowed object is
         *     {@link Entry.ColumnGroup }
         *
         */
        public void setColumnGroup(Entry.ColumnGroup value) {
            this.columnGroup = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         *
         * <p>The following schema fragment specifies the expected content contained within this class.
         *
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element name="column" type="{urn://oracle.bi.webservices/private/v6}LevelColumn" maxOccurs="unbounded"/>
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
                "column"
        })
        public static class ColumnGroup {

            // The schema requires at least one column (maxOccurs unbounded with no minOccurs). An
            // empty list marshals to a columnGroup with no columns, which breaks that rule. Being
            // nillable, a null item is written as a column marked xsi:nil.
            @XmlElement(required = true, nillable = true)
            protected List<LevelColumn> column;

            /**
             * Gets the value of the column property.
             *
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the column property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getColumn().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link LevelColumn }
             *
             */
            public List<LevelColumn> getColumn() {
                // Lazily created, so callers always get a list. Adding to it changes this group
                // directly.
                if (column == null) {
                    column = new ArrayList<LevelColumn>();
                }
                return this.column;
            }

        }

    }

}

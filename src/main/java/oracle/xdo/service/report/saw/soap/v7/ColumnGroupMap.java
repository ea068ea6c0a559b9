package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ColumnGroupMap complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ColumnGroupMap", propOrder = {
    "entry"
})
public class ColumnGroupMap {

    // Entries are written in list order. Because the element is nillable, a null item in the list
    // is written as an empty element marked xsi:nil rather than dropped.
    @XmlElement(nillable = true)
    protected List<ColumnGroupMap.Entry> entry;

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
     * 
     */
    public List<ColumnGroupMap.Entry> getEntry() {
        // The field stays null until first access, so callers always get a list. An absent element
        // and an empty list both marshal as no entry elements.
        if (entry == null) {
            entry = new ArrayList<ColumnGroupMap.Entry>();
        }
        return this.entry;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "columnType",
        "columnGroup"
    })
    public static class Entry {

        // columnType is always written before columnGroup, as fixed by propOrder. Marking it
        // required affects only the schema, so a null value is left out of the output.
        @XmlElement(required = true)
        protected String columnType;
        @XmlElement(required = true)
        protected ColumnGroup columnGroup;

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
         *     {@link ColumnGroup }
         *     
         */
        public ColumnGroup getColumnGroup() {
            return columnGroup;
        }

        /**
         * Sets the value of the columnGroup property.
         * 
         * @param value
         *     allowed object is
         *     {@link ColumnGroup }
         *     
         */
        public void setColumnGroup(ColumnGroup value) {
            this.columnGroup = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "column"
        })
        public static class ColumnGroup {

            // Each LevelColumn becomes one repeated column element, and a null item is written as
            // a nil element.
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
             * 
             */
            public List<LevelColumn> getColumn() {
                // This works like the outer list: the getter never returns null, and the list it
                // returns is the one that gets marshalled.
                if (column == null) {
                    column = new ArrayList<LevelColumn>();
                }
                return this.column;
            }

        }

    }

}

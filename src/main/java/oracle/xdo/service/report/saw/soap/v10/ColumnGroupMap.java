package oracle.xdo.service.report.saw.soap.v10;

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
 * <complexType name="ColumnGroupMap">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="entry" maxOccurs="unbounded" minOccurs="0" nillable="true">
 *           <complexType>
 *             <complexContent>
 *               <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 <sequence>
 *                   <element name="columnType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="columnGroup">
 *                     <complexType>
 *                       <complexContent>
 *                         <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           <sequence>
 *                             <element name="column" type="{urn://oracle.bi.webservices/private/v10}LevelColumn" maxOccurs="unbounded" nillable="true"/>
 *                           </sequence>
 *                         </restriction>
 *                       </complexContent>
 *                     </complexType>
 *                   </element>
 *                 </sequence>
 *               </restriction>
 *             </complexContent>
 *           </complexType>
 *         </element>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ColumnGroupMap", propOrder = {
    "entry"
})
public class ColumnGroupMap {

    // Entries are nillable, so the list may contain null items for nil entry elements. Iterate
    // with a null check.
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
        // getEntry never returns null. With no entry elements the map reads as an empty list.
        if (entry == null) {
            entry = new ArrayList<ColumnGroupMap.Entry>();
        }
        return this.entry;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * <complexType>
     *   <complexContent>
     *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       <sequence>
     *         <element name="columnType" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="columnGroup">
     *           <complexType>
     *             <complexContent>
     *               <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 <sequence>
     *                   <element name="column" type="{urn://oracle.bi.webservices/private/v10}LevelColumn" maxOccurs="unbounded" nillable="true"/>
     *                 </sequence>
     *               </restriction>
     *             </complexContent>
     *           </complexType>
     *         </element>
     *       </sequence>
     *     </restriction>
     *   </complexContent>
     * </complexType>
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

        // An entry pairs one column type string with one group of columns. The schema requires
        // both, but nothing in this class checks that they are set, so either may read back as
        // null.
        @XmlElement(required = true)
        protected String columnType;
        // The columns of an entry are wrapped in a single columnGroup element rather than repeated
        // directly under entry, which is why this field is a nested type.
        @XmlElement(required = true)
        protected ColumnGroupMap.Entry.ColumnGroup columnGroup;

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
         *     {@link ColumnGroupMap.Entry.ColumnGroup }
         *     
         */
        public ColumnGroupMap.Entry.ColumnGroup getColumnGroup() {
            // This returns null when the entry carried no columnGroup element.
            return columnGroup;
        }

        /**
         * Sets the value of the columnGroup property.
         * 
         * @param value
         *     allowed object is
         *     {@link ColumnGroupMap.Entry.ColumnGroup }
         *     
         */
        public void setColumnGroup(ColumnGroupMap.Entry.ColumnGroup value) {
            this.columnGroup = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * <complexType>
         *   <complexContent>
         *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       <sequence>
         *         <element name="column" type="{urn://oracle.bi.webservices/private/v10}LevelColumn" maxOccurs="unbounded" nillable="true"/>
         *       </sequence>
         *     </restriction>
         *   </complexContent>
         * </complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "column"
        })
        public static class ColumnGroup {

            // The schema expects at least one column, and each column may be nil, so the list can
            // hold null items.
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
                // This uses the same lazy creation as the outer entry list. A group with no column
                // elements reads as an empty list, not null.
                if (column == null) {
                    column = new ArrayList<LevelColumn>();
                }
                return this.column;
            }

        }

    }

}

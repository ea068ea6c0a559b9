/*
 * Carries one named set of result records: attribute metadata entries first, then the records
 * themselves, as propOrder fixes that element order on output. The set's name and its record count
 * are XML attributes.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type ResultRecords, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResultRecords", propOrder = {"attributeMetadata", "record"})
public class ResultRecords {
  @XmlElement(name = "AttributeMetadata")
  protected List<AttributeMetadata> attributeMetadata;
  @XmlElement(name = "Record")
  protected List<Record> record;
  @XmlAttribute(name = "Name")
  protected String name;
  // Holds the count exactly as sent; it is never compared with getRecord().size().
  @XmlAttribute(name = "NumRecords")
  protected BigInteger numRecords;

  public List<AttributeMetadata> getAttributeMetadata() {
    if (attributeMetadata == null) {
      attributeMetadata = new ArrayList<AttributeMetadata>();
    }
    return attributeMetadata;
  }

  // Builds an empty list on first access, so callers never see null and add records straight into
  // the returned list.
  public List<Record> getRecord() {
    if (record == null) {
      record = new ArrayList<Record>();
    }
    return record;
  }

  public String getName() {
    return name;
  }

  public void setName(String value) {
    this.name = value;
  }

  public BigInteger getNumRecords() {
    return numRecords;
  }

  public void setNumRecords(BigInteger value) {
    this.numRecords = value;
  }
}

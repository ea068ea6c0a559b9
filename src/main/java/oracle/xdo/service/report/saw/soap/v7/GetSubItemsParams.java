/*
 * Option block nested inside a getSubItems request. It is a named schema type rather than a root
 * element, so it only appears inside another element. It holds a filter, an ACL flag and four
 * optional integer fields. The @XmlSeeAlso annotation adds SearchParams to any JAXB context built
 * from this class.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type GetSubItemsParams, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetSubItemsParams", propOrder = {"filter", "includeACL", "withPermission", "withPermissionMask", "withAttributes",
    "withAttributesMask"})
@XmlSeeAlso({SearchParams.class})
public class GetSubItemsParams {
  protected GetSubItemsFilter filter;
  // A primitive, so it is always written and is false unless set.
  protected boolean includeACL;
  // The four Integer fields are boxed, so each may stay null and be left out of the XML. A value
  // set to 0 is still written.
  protected Integer withPermission;
  // Each mask field sits next to its value field. The code passes every pair through as given and
  // does no bit arithmetic itself.
  protected Integer withPermissionMask;
  protected Integer withAttributes;
  protected Integer withAttributesMask;

  public GetSubItemsFilter getFilter() {
    return filter;
  }

  public void setFilter(GetSubItemsFilter value) {
    this.filter = value;
  }

  public boolean isIncludeACL() {
    return includeACL;
  }

  public void setIncludeACL(boolean value) {
    this.includeACL = value;
  }

  public Integer getWithPermission() {
    return withPermission;
  }

  public void setWithPermission(Integer value) {
    this.withPermission = value;
  }

  public Integer getWithPermissionMask() {
    return withPermissionMask;
  }

  public void setWithPermissionMask(Integer value) {
    this.withPermissionMask = value;
  }

  public Integer getWithAttributes() {
    return withAttributes;
  }

  public void setWithAttributes(Integer value) {
    this.withAttributes = value;
  }

  public Integer getWithAttributesMask() {
    return withAttributesMask;
  }

  public void setWithAttributesMask(Integer value) {
    this.withAttributesMask = value;
  }
}

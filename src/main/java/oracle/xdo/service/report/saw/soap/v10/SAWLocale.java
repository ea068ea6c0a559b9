/*
 * Holds a language and a country string that together name a locale, written as language then
 * country. SAWSessionParameters carries one of these.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type SAWLocale, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SAWLocale", propOrder = {"language", "country"})
public class SAWLocale {
  // Either string may be null; its element is then left out.
  protected String language;
  protected String country;

  public String getLanguage() {
    return language;
  }

  public void setLanguage(String value) {
    this.language = value;
  }

  public String getCountry() {
    return country;
  }

  public void setCountry(String value) {
    this.country = value;
  }
}

/*
 * Output format choices for an analysis export. With no XmlEnumValue on any constant, each is
 * written as its own Java name; for example, SVGFOP becomes the text SVGFOP.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema enumeration AnalysisExportOutputFormat; constants are written as their string value.
 */
@XmlType(name = "AnalysisExportOutputFormat")
@XmlEnum
public enum AnalysisExportOutputFormat {
  PDF,
  MHT,
  FLASH,
  SVG,
  GIF,
  PNG,
  JPEG,
  SVGFOP,
  VML;
}

/*
 * Template of type xpt whose content is a Layout built from a business view on a new Page. write
 * serializes that layout through LayoutXML.
 */
package oracle.xdo.saw2bip;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import oracle.xdo.XDOException;
import oracle.xdo.saw2bip.metadata.businessview.BusinessView;
import oracle.xdo.saw2bip.metadata.layout.Layout;
import oracle.xdo.saw2bip.metadata.layout.LayoutXML;
import oracle.xdo.saw2bip.metadata.layout.Page;

public class BipXPTTemplate implements BipTemplate {

  private static final String TEMPLATE_TYPE = "xpt";

  private String fileName = null;
  private Locale locale = null;

  private Layout layout = null;

  /**
   * File name and locale are required; null for either throws NullPointerException before the
   * layout is built.
   */
  public BipXPTTemplate(String fileName, Locale locale, BusinessView businessView) throws XDOException {

    setFileName(fileName);
    setLocale(locale);
    layout = new Layout(businessView, new Page());
  }

  public String getType() {
    return TEMPLATE_TYPE;
  }

  public String getFileName() {
    return fileName;
  }

  private void setFileName(String fileName) {

    if (fileName == null) throw new NullPointerException();

    this.fileName = fileName;
  }

  public Locale getLocale() {
    return locale;
  }

  private void setLocale(Locale locale) {

    if (locale == null) throw new NullPointerException();

    this.locale = locale;
  }

  public void write(OutputStream os) throws IOException {
    LayoutXML.write(layout, os);
  }

  /**
   * Returns the live layout, so changes made through it show up in the next write.
   */
  public Layout getLayout() {
    return layout;
  }
}

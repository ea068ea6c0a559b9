/*
 * Holds printer settings for a print delivery: printer name, copy count, side, tray, orientation
 * and range. Each is a plain String that its setter stores without checks and its getter returns
 * as is.
 */
package oracle.xdo.webservice;

public class PrintDeliveryOption 
{  
  private String m_printerName;
  /**
   * The copy count is a String, not a number, so no numeric format or range is checked. For
   * example, "0" or "two" are stored as given.
   */
  private String m_printNumberOfCopy;
  private String m_printSide;
  private String m_printTray;
  private String m_printOrientation;  
  private String m_printRange;

  public PrintDeliveryOption()
  {
    super();
  }

  public String getPrinterName()
  {
    return m_printerName;
  }

  public void setPrinterName(String printerName)
  {
    m_printerName = printerName;
  }

  public String getPrintNumberOfCopy()
  {
    return m_printNumberOfCopy;
  }

  public void setPrintNumberOfCopy(String numCopy)
  {
    m_printNumberOfCopy = numCopy;
  }

  public String getPrintSide()
  {
    return m_printSide;
  }

  public void setPrintSide(String side)
  {
    m_printSide = side;
  }

  public String getPrintTray()
  {
    return m_printTray;
  }

  public void setPrintTray(String tray)
  {
    m_printTray = tray;
  }

  public String getPrintRange()
  {
    return m_printRange;
  }

  public void setPrintRange(String range)
  {
    m_printRange = range;
  }

  public String getPrintOrientation()
  {
    return m_printOrientation;
  }

  public void setPrintOrientation(String orientation)
  {
    m_printOrientation = orientation;
  }
}//end class PrintDeliveryOption

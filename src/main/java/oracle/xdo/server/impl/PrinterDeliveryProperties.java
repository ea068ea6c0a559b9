package oracle.xdo.server.impl;

import java.util.Properties;

import oracle.xdo.server.DeliveryProperties;
import oracle.xdo.server.ServerException;

/**
 * Delivery properties for PrinterDelivery
 *
 */
public class PrinterDeliveryProperties implements DeliveryProperties
{

    protected Properties m_prop = new Properties();

    public PrinterDeliveryProperties()
    {
        m_prop.setProperty("d_method", "d_printer");
    }

    /* (non-Javadoc)
     * @see oracle.xdo.server.DeliveryProperties#getProperties()
     */
    public Properties getProperties() throws ServerException
    {
        // The printer name is the only required key. The other printer settings are optional.
        if (m_prop.getProperty("d_printerd_p_name")==null)
        {
            throw new ServerException("Printer name is not specified.");
        }
        return m_prop;
    }

    /**
     * Set the printer name.
     * @param printerName
     */
    public void setPrinterName(String printerName)
    {
        // Unlike the FTP and local setters, these do no null check. Properties is a Hashtable, so
        // a null argument throws NullPointerException.
        m_prop.setProperty("d_printerd_p_name", printerName);
    }

    /**
     * Sets the number of copies for printing.
     * @param numOfCopy
     */
    public void setNumOfCopy(String numOfCopy)
    {
        // The count is stored as the given string, with no numeric check here.
        m_prop.setProperty("d_printerd_copy", numOfCopy);
    }

    /**
     * Sets which side of duplex to print.
     * @param side
     */
    public void setSide(String side)
    {
        m_prop.setProperty("d_printerd_side", side);
    }

    /**
     * Sets which tray to take printing paper.
     * @param tray
     */
    public void setTray(String tray)
    {
        m_prop.setProperty("d_printerd_tray", tray);
    }

    /**
     * Sets the printable page ranges.
     * @param ranges
     */
    public void setPrintRanges(String ranges)
    {
        m_prop.setProperty("d_printerd_pranges", ranges);
    }
}

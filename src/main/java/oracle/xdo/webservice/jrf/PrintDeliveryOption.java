/*
 * Holds printer settings as plain strings marshalled in propOrder. Even the copy count and the
 * page range are text, so nothing here parses them or checks their bounds.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Delivery to a printer: printer, copies, sides, tray, page range and orientation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PrintDeliveryOption", propOrder = {
    "printerName",
    "printNumberOfCopy",
    "printSide",
    "printTray",
    "printRange",
    "printOrientation"
})
public class PrintDeliveryOption {

    protected String printerName;
    // Because this is a String, a value such as "2" must be parsed by whatever reads it, and a
    // non-numeric value is not caught here.
    protected String printNumberOfCopy;
    protected String printSide;
    protected String printTray;
    // The page range is free text, and nothing here checks its syntax or that the pages exist.
    protected String printRange;
    protected String printOrientation;

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String value) {
        this.printerName = value;
    }

    public String getPrintNumberOfCopy() {
        return printNumberOfCopy;
    }

    public void setPrintNumberOfCopy(String value) {
        this.printNumberOfCopy = value;
    }

    public String getPrintSide() {
        return printSide;
    }

    public void setPrintSide(String value) {
        this.printSide = value;
    }

    public String getPrintTray() {
        return printTray;
    }

    public void setPrintTray(String value) {
        this.printTray = value;
    }

    public String getPrintRange() {
        return printRange;
    }

    public void setPrintRange(String value) {
        this.printRange = value;
    }

    public String getPrintOrientation() {
        return printOrientation;
    }

}

/*
 * Holds one process-wide set of scanners built from an XML configuration stream. initialize parses
 * the stream with ScanRootHandler, then puts a copy of the scanner list and the default scanner in
 * place under the instance lock, and the synchronized getters read them under the same lock. Until
 * initialize completes with a non-null stream, the list is empty and the default is null.
 */
package oracle.xdo.servlet.resources.scan;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.xdo.service.client.scan.Scanner;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public final class ScannerFactory
{
    private static final ScannerFactory instance = new ScannerFactory();

    private Scanner defaultScanner = null;
    private List<Scanner> allScanner = Collections.emptyList();

    public static ScannerFactory getInstance()
    {
        return instance;
    } // END getInstance()

    public static void initialize(final InputStream inStream)
        throws Exception
    {
        // A null stream leaves the current scanners unchanged.
        if (inStream != null) {
            ScanRootHandler handler = new ScanRootHandler();
            XMLReader parser =
                new SAXParser();
            parser.setContentHandler(handler);
            parser.setErrorHandler(handler);
            // Parsing runs outside the lock, so a parse failure propagates before any field
            // changes and the earlier configuration stays in place.
            parser.parse(new InputSource(inStream));

            synchronized (instance) {
                // Copying into a new list keeps the factory's list separate from the handler's.
                instance.allScanner =
                        new ArrayList<Scanner>(handler.getAllScanner());
                instance.defaultScanner = handler.getDefaultScanner();
            }
        }
    } // END initialize()

    public synchronized Scanner getDefaultScanner()
    {
        return this.defaultScanner;
    } // END getDefaultScanner()

    public synchronized List<Scanner> getAllScanner()
    {
        return this.allScanner;
    } // END getAllScanner
}

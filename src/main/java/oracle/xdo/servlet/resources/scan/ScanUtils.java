/*
 * Offers static helpers that scan a file or a stream, using the scanner set through setScanner or,
 * if none is set, the default from GlobalContext. The file version takes the locale from the
 * current user's USER_UI_LOCALE property, falls back to US, and returns null when no scanner is
 * available. The stream version copies the data to temporary storage, scans that file and releases
 * it afterwards.
 */
package oracle.xdo.servlet.resources.scan;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.client.scan.Message;
import oracle.xdo.service.client.scan.ScanException;
import oracle.xdo.service.client.scan.Scanner;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.security.XDOPrincipal;

public final class ScanUtils
{
    /**
     * A non-null value overrides the GlobalContext default for every later call, and setting null
     * brings that default back.
     */
    private static Scanner s_scanner = null;

    private ScanUtils()
    {
    } // END ScanUtils()

    public static void setScanner(final Scanner scanner)
    {
        s_scanner = scanner;
    } // END setScanner()

    public static Scanner getScanner()
    {
        if (s_scanner != null) {
            return s_scanner;
        }
        return GlobalContext.getDefaultScanner();
    } // END getScanner()

    public static Message scan(final File file)
        throws ScanException
    {
        if (file == null) {
            throw new NullPointerException("File is null");
        }

        Scanner scanner = getScanner();
        if (scanner != null) {
            if (Logger.isEnabled(1)) {
                Logger.log("ScanUtils.scan: scanning file",
                           1);
            }
            // The current user from GlobalUser is cast to XDOPrincipal, so it must be one for the
            // scan to go ahead.
            final XDOPrincipal user = ((XDOPrincipal)GlobalUser.get());
            final String localeStr = user.getProperty("USER_UI_LOCALE");
            // Locale.US is used only when the property is absent; a present string goes to
            // ResourceServiceUtil.toLocale as it is.
            final Locale locale = (localeStr != null) ?
                ResourceServiceUtil.toLocale(localeStr) :
                    java.util.Locale.US;

            return scanner.scan(file, locale);
        }

        if (Logger.isEnabled(1)) {
            Logger.log("ScanUtils.scan: scanner not found",
                       1);
        }
        // A null result means no scan took place, which callers can tell apart from a Message
        // result.
        return null;
    } // END scan()
        

    public static Message scan(final InputStream inputStream)
        throws ScanException, IOException
    {
        if (inputStream == null) {
            throw new NullPointerException("InputStream is null");
        }

        // The stream's data goes to a temporary file because Scanner.scan accepts only a File.
        File tempFile = TemporaryStorage.getFile(inputStream);
        try {
            return scan(tempFile);
        }
        finally {
            // The finally block releases the temporary file even when scanning throws.
            if (tempFile != null) {
                TemporaryStorage.close(tempFile);
            }
        }
    } // END scan()
} // END class ScanUtils

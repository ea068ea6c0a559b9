package oracle.xdo.mobile;

import java.util.HashMap;

import oracle.xdo.servlet.DocumentFormat;

/**
 * Fallback document format mappings for the mobile rendering contexts.
 */
public class MobileFormatMapping {
    /**
     * Hashmap containing the fallback format mappings for the mobile module
     */
    private static HashMap<String,DocumentFormat> s_mobileFormatFallbackMapping = new HashMap<String,DocumentFormat>(100);

    // Mobile Document Contexts
    public static final String MOBILE_CONTEXT_ONLINE  = "online";
    public static final String MOBILE_CONTEXT_LOCAL   = "local";
    public static final String MOBILE_CONTEXT_EMAIL   = "email";
    public static final String MOBILE_CONTEXT_PRINT   = "print";

    static {

        // Each key is the context string concatenated with the format name, with no separator, so
        // lookups must build keys the same way. There is no online entry for ANALYZE, so that pair
        // has no fallback. The table is filled only here and never changed afterwards.
        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_LOCAL + DocumentFormat.ANALYZE.getFormat(), DocumentFormat.PDF);
        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_EMAIL + DocumentFormat.ANALYZE.getFormat(), DocumentFormat.PDF);
        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_PRINT + DocumentFormat.ANALYZE.getFormat(), DocumentFormat.PDF);

        // Every fallback target is one of the four formats that isFormatSupportedByMobile accepts:
        // PDF, HTML, EXCEL2007 or PPTX.
        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_ONLINE + DocumentFormat.PDFZ.getFormat(), DocumentFormat.PDF);
        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_LOCAL + DocumentFormat.PDFZ.getFormat(), DocumentFormat.PDF);
        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_EMAIL + DocumentFormat.PDFZ.getFormat(), DocumentFormat.PDF);
        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_PRINT + DocumentFormat.PDFZ.getFormat(), DocumentFormat.PDF);

        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_ONLINE + DocumentFormat.MHTML.getFormat(), DocumentFormat.HTML);
        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_LOCAL + DocumentFormat.MHTML.getFormat(), DocumentFormat.HTML);
        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_EMAIL + DocumentFormat.MHTML.getFormat(), DocumentFormat.HTML);
        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_PRINT + DocumentFormat.MHTML.getFormat(), DocumentFormat.HTML);

        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_ONLINE + DocumentFormat.RTF.getFormat(), DocumentFormat.PDF);
        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_LOCAL + DocumentFormat.RTF.getFormat(), DocumentFormat.PDF);
        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_EMAIL + DocumentFormat.RTF.getFormat(), DocumentFormat.PDF);
        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_PRINT + DocumentFormat.RTF.getFormat(), DocumentFormat.PDF);

        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_ONLINE + DocumentFormat.FLASH.getFormat(), DocumentFormat.PDF);
        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_LOCAL + DocumentFormat.FLASH.getFormat(), DocumentFormat.PDF);
        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_EMAIL + DocumentFormat.FLASH.getFormat(), DocumentFormat.PDF);
        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_PRINT + DocumentFormat.FLASH.getFormat(), DocumentFormat.PDF);

        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_ONLINE + DocumentFormat.EXCEL.getFormat(), DocumentFormat.EXCEL2007);
        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_LOCAL + DocumentFormat.EXCEL.getFormat(), DocumentFormat.EXCEL2007);
        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_EMAIL + DocumentFormat.EXCEL.getFormat(), DocumentFormat.EXCEL2007);
        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_PRINT + DocumentFormat.EXCEL.getFormat(), DocumentFormat.EXCEL2007);

        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_ONLINE + DocumentFormat.EXCEL2000.getFormat(), DocumentFormat.EXCEL2007);
        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_LOCAL + DocumentFormat.EXCEL2000.getFormat(), DocumentFormat.EXCEL2007);
        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_EMAIL + DocumentFormat.EXCEL2000.getFormat(), DocumentFormat.EXCEL2007);
        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_PRINT + DocumentFormat.EXCEL2000.getFormat(), DocumentFormat.EXCEL2007);

        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_ONLINE + DocumentFormat.PPT.getFormat(), DocumentFormat.PPTX);
        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_LOCAL + DocumentFormat.PPT.getFormat(), DocumentFormat.PPTX);
        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_EMAIL + DocumentFormat.PPT.getFormat(), DocumentFormat.PPTX);
        s_mobileFormatFallbackMapping.put(MOBILE_CONTEXT_PRINT + DocumentFormat.PPT.getFormat(), DocumentFormat.PPTX);

    }

    /**
     * Gets the fallback format for a format name.
     * @param format Name of the format
     * @param context The Mobile Rendering Context
     * @return Document Format, null if the format is not defined in the mapping table
     */
    public static DocumentFormat getFormat(String format, String context)
    {
        // A null context or format becomes the text "null" in the key. No entry starts or ends
        // that way, so the result is null.
        String key = context + format;
        return s_mobileFormatFallbackMapping.get(key);
    }

    /**
     * Gets the fallback format for a format.
     * @param format Document Format
     * @param context The Mobile Rendering Context
     * @return Document Format, null if the format is not defined in the mapping table
     */
    public static DocumentFormat getFormat(DocumentFormat format, String context)
    {
        // A null format contributes an empty string, which leaves the bare context as the key. No
        // entry is a bare context, so this returns null.
        String key = context + ((format != null)?format.getFormat():"");
        return s_mobileFormatFallbackMapping.get(key);
    }

    /**
     * checks if the given format is directly supported by mobile processing.
     * @param format format name.
     * @return true if the format is supported, false otherwise.
     */
    public static boolean isFormatSupportedByMobile(String format)
    {
        // The comparison is exact and case-sensitive, and a null format returns false.
        return DocumentFormat.PDF.getFormat().equals(format) ||
                DocumentFormat.HTML.getFormat().equals(format) ||
                DocumentFormat.PPTX.getFormat().equals(format) ||
                DocumentFormat.EXCEL2007.getFormat().equals(format);
    }
}

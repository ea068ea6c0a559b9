/*
 * Holds the settings of one layout: its file name, the allowed output formats, the default format,
 * the active and view-online flags, and a default template. FormatType maps each format to a
 * lowercase token through toString. The full constructor rejects a null file name, default format
 * or default template. The short constructor defaults to Interactive, a null format list and both
 * flags true. The setters do not repeat the null checks.
 */
package oracle.xdo.saw2bip;

public class BipLayout {
    
    /**
     * toString returns the stored token, not the constant name. Example: PPT gives "pptx" and
     * Interactive gives "analyze"; name() still returns the constant name.
     */
    public static enum FormatType {

        Interactive("analyze"),
        HTML("html"),
        PDF("pdf"),
        RTF("rtf"),
        PPT("pptx");
        private final String value;

        FormatType(String v) {
            value = v;
        }

        public String toString() {
            return value;
        }
    }
    
    private String fileName = null;
    /**
     * Null means no format list was given. The getter and setter hand the same array reference in
     * and out, so changes by the caller show up here.
     */
    private FormatType[] outputFormats = null;
    private FormatType defaultFormat = null;
    private boolean active = true;
    private boolean viewOnline = true;
    private BipTemplate defaultTemplate = null;
    
    /**
     * Uses Interactive as the default format, no output format list, and active and view-online
     * both true.
     */
    public BipLayout(String fileName, BipTemplate defaultTemplate) {
        this(fileName, null, FormatType.Interactive, true, true, defaultTemplate);
    }
    
    public BipLayout(String fileName, FormatType[] outputFormats, FormatType defaultFormat, boolean active, boolean viewOnline, BipTemplate defaultTemplate) {
        // Only these three arguments are required; outputFormats may be null. The
        // NullPointerException carries no message.
        if (fileName == null
                || defaultFormat == null
                || defaultTemplate == null) {
            throw new NullPointerException();
        }

        this.fileName = fileName;
        this.outputFormats = outputFormats;
        this.defaultFormat = defaultFormat;
        this.active = active;
        this.viewOnline = viewOnline;
        this.defaultTemplate = defaultTemplate;
    }

    /**
     * @return the fileName
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * @param fileName the fileName to set
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * @return the outputFormats
     */
    public FormatType[] getOutputFormats() {
        return outputFormats;
    }

    /**
     * @param outputFormats the outputFormats to set
     */
    public void setOutputFormats(FormatType[] outputFormats) {
        this.outputFormats = outputFormats;
    }

    /**
     * @return the defaultFormat
     */
    public FormatType getDefaultFormat() {
        return defaultFormat;
    }

    /**
     * @param defaultFormat the defaultFormat to set
     */
    public void setDefaultFormat(FormatType defaultFormat) {
        // As with the other setters, null is accepted here even though the constructor forbids it.
        this.defaultFormat = defaultFormat;
    }

    /**
     * @return the active
     */
    public boolean isActive() {
        return active;
    }

    /**
     * @param active the active to set
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * @return the viewOnline
     */
    public boolean isViewOnline() {
        return viewOnline;
    }

    /**
     * @param viewOnline the viewOnline to set
     */
    public void setViewOnline(boolean viewOnline) {
        this.viewOnline = viewOnline;
    }

    /**
     * @return the defaultTemplate
     */
    public BipTemplate getDefaultTemplate() {
        return this.defaultTemplate;
    }

    /**
     * @param defaultTemplate the defaultTemplate to set
     */
    public void setDefaultTemplate(BipTemplate defaultTemplate) {
        this.defaultTemplate = defaultTemplate;
    }
    

}

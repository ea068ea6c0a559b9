package oracle.xdo.servlet.resources;

import oracle.xdo.servlet.resources.catalog.ResourceType;

public class ObjectPathUtil {
    /**
     * The extension includes its dot. A name with no extension gives ResourceType.UNKNOWN.
     */
    public static ResourceType getResourceTypeByFileName(String name) {
        String ext = getExtension(name);
        if (ext != null && ext.length() > 0) {
            return ResourceType.getType(ext);
        } else {
            return ResourceType.UNKNOWN;
        }
    }

    /**
     * Takes the text from the last dot to the end, after trimming: "a.b.rtf" gives ".rtf". Null,
     * blank or dot-free names give "".
     */
    public static String getExtension(String fileName) {
        if (fileName == null || ((fileName = fileName.trim()).length() == 0))
            return "";

        int lastDot = fileName.lastIndexOf(".");
        String extension = "";
        if (lastDot >= 0)
            extension = fileName.substring(lastDot);
        return extension;
    }

    /**
     * Get report parent folder. For example,
     * ObjectPathUtil.getReportParentFolder('/system/errors/Report without Main Template/Report without Main Template' + report extension)
     * will return '/system/errors'    
     * @param path should be the report absolute path ending with the report extension
     * @return the parent folder, or null if the path has no slash
     */
    public static String getReportParentFolder(String path) {
        if (path == null)
            return null;
        int lastSlashIndex = path.lastIndexOf("/");
        if (lastSlashIndex < 0)
            return null;
        String reportName = path.substring(lastSlashIndex + 1);
        String reportExtension = ResourceTypes.getExtension(Resource.REPORT);
        if (reportName.endsWith(reportExtension)) 
            reportName = reportName.substring(0,reportName.length() - reportExtension.length());
        String reportParentFolder = path.substring(0, lastSlashIndex);
        // Drops the report's own folder when it matches the report name. For example,
        // "/a/Sales/Sales" plus the extension gives "/a", while "/a/b/r" plus the extension gives
        // "/a/b".
        if (reportParentFolder.endsWith("/" + reportName))
            reportParentFolder = reportParentFolder.substring(0, reportParentFolder.lastIndexOf("/"));
        return reportParentFolder;
    }
}

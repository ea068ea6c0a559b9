/*
 * Static validators that check and normalize catalog paths before create, delete, rename, copy,
 * read and write operations run. Most validators trim the input and return null for null or blank
 * input. Otherwise they check the path with ResourceServiceUtil.securityCheck or
 * checkPathPermission for the principal held by GlobalUser, plus SecurityUtil role tests where
 * needed. They throw SecurityException or IllegalArgumentException on rejection and otherwise
 * return the path to use. For the Structured object structure, a path passes if either its given
 * form or its StructuredResourceProviderUtil form passes, and the structured form is returned.
 */
package oracle.xdo.servlet.resources;

import java.util.Comparator;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;

class CatalogResourceProviderUtil {

    private CatalogResourceProviderUtil() {
    }

    /**
     * Sorts children by resource type first and breaks ties by absolute path, so siblings of the
     * same type come out in a stable path order.
     */
    static final Comparator<Resource> CHILDREN_ORDERING_COMPARATOR = new Comparator<Resource>() {
        public int compare(Resource o1,
                           Resource o2) {
            int res = ResourceComparator.RESOURCE_TYPE.compare(o1, o2);
            return res == 0 ? ResourceComparator.ABSOLUTE_PATH.compare(o1, o2) : res;
        }
    };


    /**
     * Matches paths whose last part ends with the style-template or sub-template extension,
     * optionally followed by a child-type part; copyValidation uses it to let template designers
     * copy these objects.
     */
    static final Pattern STYLE_AND_SUB_TEMPLATE_PATTERN;

    static {
        // Builds the pattern from the ResourceType extensions instead of literals; each '.' is
        // turned into "[.]" so it matches a literal dot rather than any character.
        StringBuilder styleAndSubTemplateRegexBuilder = new StringBuilder("^.*[/].*");
        styleAndSubTemplateRegexBuilder.append('(');
        styleAndSubTemplateRegexBuilder.append('(');
        styleAndSubTemplateRegexBuilder.append(ResourceType.StyleTemplate.getExtension().replace(".", "[.]"));
        styleAndSubTemplateRegexBuilder.append("([/].*");
        for (ResourceType child : ResourceType.StyleTemplate.getChildren()) {
            styleAndSubTemplateRegexBuilder.append(child.getExtension().replace(".", "[.]")).append("|");
        }
        // Drops the "|" left after the last child extension so the alternation does not end with
        // an empty branch.
        styleAndSubTemplateRegexBuilder.delete(styleAndSubTemplateRegexBuilder.length() - 1, styleAndSubTemplateRegexBuilder.length());
        styleAndSubTemplateRegexBuilder.append(")?");
        styleAndSubTemplateRegexBuilder.append(")|(");
        styleAndSubTemplateRegexBuilder.append(ResourceType.SubTemplate.getExtension().replace(".", "[.]"));
        styleAndSubTemplateRegexBuilder.append("([/].*");
        for (ResourceType child : ResourceType.SubTemplate.getChildren()) {
            styleAndSubTemplateRegexBuilder.append(child.getExtension().replace(".", "[.]")).append("|");
        }
        styleAndSubTemplateRegexBuilder.delete(styleAndSubTemplateRegexBuilder.length() - 1, styleAndSubTemplateRegexBuilder.length());
        styleAndSubTemplateRegexBuilder.append(")?");
        styleAndSubTemplateRegexBuilder.append(')');
        styleAndSubTemplateRegexBuilder.append(")$");
        STYLE_AND_SUB_TEMPLATE_PATTERN = Pattern.compile(styleAndSubTemplateRegexBuilder.toString());

        // The pattern is logged only when level 1 is enabled, which avoids building the message
        // otherwise.
        if (Logger.isEnabled(1)) {
            Logger.log("Style and sub template pattern: " + STYLE_AND_SUB_TEMPLATE_PATTERN.toString(), 1);
        }
    }

    /**
     * Normalizes to a leading slash with no trailing slash, then rejects the path if any segment's
     * extension maps to a known resource type, so a folder cannot take a resource-like name; e.g.
     * "reports/" becomes "/reports".
     */
    static String createFolderValidation(String folderAbsPath) {
        if (null == folderAbsPath
                || (folderAbsPath = folderAbsPath.trim()).length() == 0) {
            return null;
        }

        // The length test keeps a lone "/" as the root instead of cutting it to an empty string.
        if (folderAbsPath.endsWith("/") && folderAbsPath.length() > 1) {
            folderAbsPath = folderAbsPath.substring(0, folderAbsPath.length() - 1);
        }

        if (!folderAbsPath.startsWith("/")) {
            folderAbsPath = "/" + folderAbsPath;
        }

        StringTokenizer tokenizer = new StringTokenizer(folderAbsPath, "/");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            String extension = ResourceServiceUtil.getExtension(token);
            // Lowercasing makes the type lookup case-insensitive; a segment with no extension
            // keeps a null extension.
            extension = extension != null ? extension.toLowerCase() : null;
            short type = ResourceTypes.getType(extension);
            if (Resource.UNKNOWN != type) {
                throw new IllegalArgumentException("Unable to create folder (path: " +
                                                           folderAbsPath + ") with restricted string: " + extension);
            }
        }

        return folderAbsPath;
    }

    static String createReportValidation(String reportAbsPath,
                                         Constants.ObjectStructure objectStructure) throws SecurityException {
        return createReportItemValidation(reportAbsPath, Resource.REPORT, objectStructure);
    }

    static String createDataModelValidation(String dataModelAbsPath,
                                            Constants.ObjectStructure objectStructure) throws SecurityException {
        return createReportItemValidation(dataModelAbsPath,
                                          Resource.DATAMODEL,
                                          objectStructure);
    }

    static String createReportSetValidation(String reportSetAbsPath,
                                            Constants.ObjectStructure objectStructure) throws SecurityException {
        return createReportItemValidation(reportSetAbsPath, Resource.REPORT_SET,
                                          objectStructure);
    }

    /**
     * Passes when either the given path or, for Structured, its structured form passes
     * securityCheck. The short type is mapped through its extension to a ResourceType, which
     * selects the role the caller must hold. The given path must end with that extension or
     * ".xma". It returns the structured form when Structured, else the trimmed path.
     */
    private static String createReportItemValidation(String absPath, short type,
                                                     Constants.ObjectStructure objectStructure) throws SecurityException {
        if (null == absPath
                || (absPath = absPath.trim()).length() == 0) {
            return null;
        }

        String result = absPath;
        // Stays false for non-structured input, so only the given path's securityCheck counts
        // then.
        boolean check = false;

        if (objectStructure == Constants.ObjectStructure.Structured) {
            result = StructuredResourceProviderUtil.toStructuredAbsPath(absPath);
            check = ResourceServiceUtil.securityCheck(result);
        }

        if (!ResourceServiceUtil.securityCheck(absPath)
                && !check) {
            throw new SecurityException("Security violation: " + absPath);
        }

        String ext = ResourceTypes.getExtension(type);
        ResourceType resourceType = ResourceType.getType(ext);

        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();

        // Reports and report sets need the report-developer role; data models accept either
        // data-model-developer role; any other type is rejected.
        if (ResourceType.Report == resourceType
                || ResourceType.ReportSet == resourceType) {

            if (!SecurityUtil.isReportDeveloper(user)) {
                throw new SecurityException("Security violation: " + absPath);
            }
        }
        else if (ResourceType.DataModel == resourceType) {
            if (!SecurityUtil.isDataModelDeveloper(user)
                    && !SecurityUtil.isLightDataModelDeveloper(user)) {
                throw new SecurityException("Security violation: " + absPath);
            }
        }
        else {
            throw new IllegalArgumentException("Unknown type: " + type + " for path: " + absPath);
        }

        // The extension test runs on the given path, not on the structured result that is
        // returned.
        if (!absPath.endsWith(ext)
                && !absPath.endsWith(".xma")) {
            throw new IllegalArgumentException("Invalid path: " + absPath +
                                                       ", expecting extension: " + ext);
        }

        return result;
    }

    /**
     * Templates only get the securityCheck; no developer role is required here.
     */
    static String createTemplateValidation(String templateAbsPath) {
        if (null == templateAbsPath
                || (templateAbsPath = templateAbsPath.trim()).length() == 0) {
            return null;
        }

        if (!ResourceServiceUtil.securityCheck(templateAbsPath)) {
            throw new SecurityException("Security violation: " + templateAbsPath);
        }

        return templateAbsPath;
    }

    /**
     * The root gives null instead of an error; the path is prefixed with "/" before the
     * home-folder comparison so "~name" and "/~name" are treated alike.
     */
    static String deleteResourceValidation(String absPath) throws SecurityException {
        if (null == absPath
                || (absPath = absPath.trim()).length() == 0
                || absPath.equals("/")) {
            return null;
        }

        if (!absPath.startsWith("/")) {
            absPath = "/" + absPath;
        }

        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();

        // Deleting the caller's own home folder "/~" + user name is refused, as is any path
        // failing securityCheck.
        if (absPath.equals("/")
                || absPath.equals("/~" + user.getName())
                || !ResourceServiceUtil.securityCheck(absPath)) {
            throw new SecurityException("Security violation: " + absPath);
        }

        return absPath;
    }

    static String deleteReportValidation(String absPath) throws SecurityException {
        return deleteReportItemValidataion(absPath, Resource.REPORT);
    }

    static String deleteReportSetValidation(String absPath) throws SecurityException {
        return deleteReportItemValidataion(absPath, Resource.REPORT_SET);
    }
    
    static String deleteDataModelValidation(String absPath) throws SecurityException {
        return deleteReportItemValidataion(absPath, Resource.DATAMODEL);
    }

    /**
     * Shares the root, home-folder and securityCheck rules of deleteResourceValidation, but no
     * leading slash is added, so the comparisons see the trimmed input as given.
     */
    private static String deleteReportItemValidataion(String absPath, short type) throws SecurityException {
        if (null == absPath
                || (absPath = absPath.trim()).length() == 0) {
            return null;
        }

        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();

        if (absPath.equals("/")
                || absPath.equals("/~" + user.getName())
                || !ResourceServiceUtil.securityCheck(absPath)) {
            throw new SecurityException("Security violation: " + absPath);
        }

        return absPath;
    }

    static String deleteTemplateValidation(String absPath) throws SecurityException {
        if (null == absPath
                || (absPath = absPath.trim()).length() == 0) {
            return null;
        }

        if (!absPath.startsWith("/")) {
            absPath = "/" + absPath;
        }

        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        if (absPath.equals("/")
                || absPath.equals("/~" + user.getName())
                || !ResourceServiceUtil.securityCheck(absPath)) {
            throw new SecurityException("Security violation: " + absPath);
        }

        return absPath;
    }

    static String getIconValidation(String iconAbsPath) throws SecurityException {
        if (null == iconAbsPath
                || (iconAbsPath = iconAbsPath.trim()).length() == 0) {
            return null;
        }

        // The extension test uses a lowercased copy so ".PNG" passes, while the original casing is
        // returned.
        String path = iconAbsPath.toLowerCase();
        if (!path.endsWith(".gif")
                && !path.endsWith(".jpg")
                && !path.endsWith(".png")) {
            throw new SecurityException("Requested icon path must be GIF or JPG or PNG: " +
                                                iconAbsPath);
        }

        return iconAbsPath;
    }

    /**
     * Unlike most validators, a blank or non-report path is logged at level 6 and gives null
     * instead of throwing; only a failed permission check throws.
     */
    static String getReportResourceValidation(String reportAbsPath,
                                              Constants.ObjectStructure objectStructure) {
        if (null == reportAbsPath
                || (reportAbsPath = reportAbsPath.trim()).length() == 0) {
            Logger.log("Null report path: " + reportAbsPath, 6);
            return null;
        }

        if (!reportAbsPath.endsWith(ResourceTypes.getExtension(Resource.REPORT))) {
            Logger.log("Expecting report path: " + reportAbsPath, 6);
            return null;
        }

        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        String result = reportAbsPath;
        boolean check = false;

        // In Structured mode the caller passes if it has permission on either the given or the
        // structured path.
        if (objectStructure == Constants.ObjectStructure.Structured) {
            result = StructuredResourceProviderUtil.toStructuredAbsPath(reportAbsPath);
            check = ResourceServiceUtil.checkPathPermission(user, result);
        }

        if (!ResourceServiceUtil.checkPathPermission(user, reportAbsPath)
                && !check) {
            throw new SecurityException(reportAbsPath);
        }

        return result;
    }

    /**
     * Path permission is always required. Beyond it, write access is granted to report or
     * data-model developers, to the caller's own profile file "/~name/" + PROFILE_FILENAME, or to
     * anyone with the WRITE privilege on the path.
     */
    static String writeResourceValidation(String absPath) {
        if (null == absPath
                || (absPath = absPath.trim()).length() == 0) {
            return null;
        }

        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        // Calls the SecurityHandler directly here, rather than going through ResourceServiceUtil
        // as the other validators do.
        SecurityHandler handler = SecurityHandler.getHandler();
        String profilePath = "/~" + user.getName() +
                "/" + XdoProfileService.PROFILE_FILENAME;

        if (!handler.checkPathPermission(user, absPath) ||
                ( !SecurityUtil.isReportDeveloper(user) &&
                  !SecurityUtil.isDataModelDeveloper(user) &&
                  !absPath.equals(profilePath) &&
                  !handler.checkPermission(user, absPath, Privilege.WRITE))) {
            throw new SecurityException("Security violation: " + absPath);
        }

        return absPath;
    }

    static String updatePropertiesValidation(String absPath) {
        return writeResourceValidation(absPath);
    }

    /**
     * Same either-form permission rule as getReportResourceValidation, but blank input simply
     * gives null and no extension is required.
     */
    static String getAllReportItemResourcesValidation(String absPath,
                                                      Constants.ObjectStructure objectStructure)
            throws SecurityException {
        if (null == absPath
                || (absPath = absPath.trim()).length() == 0) {
            return null;
        }

        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        String result = absPath;
        boolean check = false;

        if (objectStructure == Constants.ObjectStructure.Structured) {
            result = StructuredResourceProviderUtil.toStructuredAbsPath(absPath);
            check = ResourceServiceUtil.checkPathPermission(user, result);
        }

        if (!ResourceServiceUtil.checkPathPermission(user, absPath)
                && !check) {
            throw new SecurityException(absPath);
        }

        return result;
    }

    static String getAllTemplateResourcesValidation(String absPath,
                                                    Constants.ObjectStructure objectStructure)
            throws SecurityException {
        return getAllReportItemResourcesValidation(absPath, objectStructure);
    }

    /**
     * A negative count is an error; a zero count gives null just like a blank folder path.
     */
    static String getDescendantReportItemsValidation(String folderAbsPath,
                                                     int num) {
        if (num < 0) {
            throw new IllegalArgumentException("num must be greater than or equal to 0");
        }

        return null == folderAbsPath
                || (folderAbsPath = folderAbsPath.trim()).length() == 0
                || num == 0 ?
                null : folderAbsPath;
    }

    /**
     * Only trims: blank input gives an empty string, not null.
     */
    static String searchInPathValidation(String string) {
        return string == null ? null : string.trim();
    }

    /**
     * Unlike most validators, blank, root and home-folder paths throw instead of returning null.
     * Permission is checked on the parent folder rather than the folder itself.
     */
    static String renameFolderPathValidation(String folderAbsPath) {
        if (null == folderAbsPath) {
            return null;
        }

        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();

        if ((folderAbsPath = folderAbsPath.trim()).length() == 0
                || folderAbsPath.equals("/")
                || folderAbsPath.equals("/~" + user.getName())) {

            throw new SecurityException(folderAbsPath);
        }

        String parentFolder = ResourceServiceUtil.getParentPath(folderAbsPath);
        // A parent of null or empty from getParentPath falls back to the root "/" for the
        // permission check.
        if (parentFolder == null || parentFolder.length() == 0) {
            parentFolder = "/";
        }

        if (!ResourceServiceUtil.checkPathPermission(user, parentFolder)) {
            throw new SecurityException(folderAbsPath);
        }

        return folderAbsPath;
    }

    static String renameFolderNewNameValidation(String newFolderName) {
        return renameReportItemNewNameValidation(newFolderName);
    }

    /**
     * Renaming a report item only needs path permission on the item itself; no role is checked.
     */
    static String renameReportItemPathValidation(String absPath) throws SecurityException {
        if (null == absPath
                || (absPath = absPath.trim()).length() == 0) {
            return null;
        }

        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();

        if (!ResourceServiceUtil.checkPathPermission(user, absPath)) {
            throw new SecurityException(absPath);
        }

        return absPath;
    }

    static String renameTemplatePathValidation(String absPath) throws SecurityException {
        if (null == absPath
                || (absPath = absPath.trim()).length() == 0) {
            return null;
        }

        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();

        if (!ResourceServiceUtil.checkPathPermission(user, absPath)) {
            throw new SecurityException(absPath);
        }

        return absPath;
    }

    /**
     * A new name whose extension maps to a known resource type is rejected; unlike
     * createFolderValidation, the extension is not lowercased first.
     */
    static String renameReportItemNewNameValidation(String newName) {
        if (null == newName
                || (newName = newName.trim()).length() == 0) {
            return null;
        }

        String extension = ResourceServiceUtil.getExtension(newName);
        if (ResourceTypes.getType(extension) != Resource.UNKNOWN) {
            throw new IllegalArgumentException("Invalid new name: " + newName);
        }

        return newName;
    }

    static String renameTemplateNewNameValidation(String newName) {
        return renameReportItemNewNameValidation(newName);
    }

    /**
     * Blank input throws here, and the caller must hold a report or data-model developer role in
     * addition to path permission.
     */
    static String renameResourcePathValidation(String absPath) throws SecurityException {
        if (null == absPath) {
            return null;
        }

        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();

        if ((absPath = absPath.trim()).length() == 0
                || absPath.equals("/")
                || absPath.equals("/~" + user.getName())
                || !(SecurityUtil.isReportDeveloper(user) || SecurityUtil.isDataModelDeveloper(user))
                || !ResourceServiceUtil.checkPathPermission(user, absPath)) {
            throw new SecurityException(absPath);
        }

        return absPath;
    }

    /**
     * Only trims; the new name's extension is not checked.
     */
    static String renameResourceNewNameValidation(String newName) throws SecurityException {
        if (null == newName
                || (newName = newName.trim()).length() == 0) {
            return null;
        }

        return newName;
    }

    /**
     * Returns false for any blank argument. Callers without a developer role may copy only objects
     * with a ".xma" or ".xmt" suffix, or style or sub templates if they hold
     * XMLP_TEMPLATE_DESIGNER. Permission is then required on both the source and the destination
     * folder.
     */
    static boolean copyValidation(String srcAbsPath, String destFolderAbsPath) {
        if (null == srcAbsPath
                || null == destFolderAbsPath
                || (srcAbsPath = srcAbsPath.trim()).length() == 0
                || (destFolderAbsPath = destFolderAbsPath.trim()).length() == 0) {
            return false;
        }

        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();

        if (!(SecurityUtil.isReportDeveloper(user) || SecurityUtil.isDataModelDeveloper(user))) {
            if (!(user.hasRole("XMLP_TEMPLATE_DESIGNER") &&
                    STYLE_AND_SUB_TEMPLATE_PATTERN.matcher(srcAbsPath).matches()) &&
                    !srcAbsPath.endsWith(".xma") &&
                    !srcAbsPath.endsWith(".xmt")) {
                throw new SecurityException(srcAbsPath);
            }
        }

        if (!ResourceServiceUtil.checkPathPermission(user, srcAbsPath)) {
            throw new SecurityException(srcAbsPath);
        }

        if (!ResourceServiceUtil.checkPathPermission(user, destFolderAbsPath)) {
            throw new SecurityException(destFolderAbsPath);
        }

        return true;
    }

    static String copyPathValidation(String srcAbsPath) {
        if (null == srcAbsPath
                || (srcAbsPath = srcAbsPath.trim()).length() == 0) {
            return null;
        }

        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();

        if (!ResourceServiceUtil.checkPathPermission(user, srcAbsPath)) {
            throw new SecurityException(srcAbsPath);
        }

        return srcAbsPath;
    }

    static String copyDestFolderValidation(String destFolderAbsPath) {
        if (null == destFolderAbsPath
                || (destFolderAbsPath = destFolderAbsPath.trim()).length() == 0) {
            return null;
        }

        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();

        if (!ResourceServiceUtil.checkPathPermission(user, destFolderAbsPath)) {
            throw new SecurityException(destFolderAbsPath);
        }

        return destFolderAbsPath;
    }

    /**
     * A path with an extension is checked as a file and one without is checked as a folder, e.g.
     * "/a/b" takes the folder check.
     */
    static String getResourcePathValidation(String absPath) {
        if (null == absPath
                || (absPath = absPath.trim()).length() == 0) {
            return null;
        }

        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        String ext = ResourceServiceUtil.getExtension(absPath);

        if (ext != null
                && ext.length() > 0) {
            if (!ResourceServiceUtil.checkPathPermission(user, absPath)) {
                throw new SecurityException("Security violation: " + absPath);
            }
        }
        else if (!ResourceServiceUtil.checkFolderPermission(user, absPath)) {
            throw new SecurityException("Security violation: " + absPath);
        }

        return absPath;
    }

    /**
     * Applies the same slash normalization as createFolderValidation without its extension rule,
     * e.g. "a/b/" becomes "/a/b".
     */
    static String resourceExistsValidation(String absPath) {
        if (null == absPath
                || (absPath = absPath.trim()).length() == 0) {
            return null;
        }

        if (absPath.endsWith("/") && absPath.length() > 1) {
            absPath = absPath.substring(0, absPath.length() - 1);
        }

        if (!absPath.startsWith("/")) {
            absPath = "/" + absPath;
        }

        return absPath;
    }

    static String createObjectValidataion(String absPath) {
        if (null == absPath
                || (absPath = absPath.trim()).length() == 0) {
            return null;
        }

        if (!ResourceServiceUtil.securityCheck(absPath)) {
            throw new SecurityException("Security violation: " + absPath);
        }

        return absPath;
    }

    /**
     * Files can always be copied; a directory needs the READ or the TRAVERSE bit set in the
     * permission mask.
     */
    static boolean permitToCopy(int permission, boolean isDirectory) {
        return
                isDirectory ? ((permission & Privilege.READ.getMask()) != 0
                        || (permission & Privilege.TRAVERSE.getMask()) != 0) : true;
    }
}

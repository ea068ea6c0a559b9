/*
 * Maps a structured catalog layout onto a remote catalog service: reports, data models, mobile
 * reports and report sets are fixed-name files inside container folders, and templates are
 * _template files. Caller paths become structured paths through StructuredResourceProviderUtil,
 * then catalog real paths through getRealPath, and many operations end in superclass helpers.
 * Entry points such as copy, getResource, resourceExists and searchInPath open a session from
 * sawDataSource, throw SecurityException when none is granted, and log it off in a finally block.
 * Lookups batch an object with its parent and grandparent to work out read-only state and to
 * present report item files as their containers. setCatalogService must run before any catalog
 * call.
 */
package oracle.xdo.servlet.resources;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.regex.Pattern;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.BISearchQueryException;
import oracle.xdo.service.report.saw.BiSearchHit;
import oracle.xdo.service.report.saw.BiSearchResults;
import oracle.xdo.service.report.saw.BiSearchUtil;
import oracle.xdo.service.report.saw.SawConstants;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.wrapper.BieeSessionCache;
import oracle.xdo.service.report.saw.wrapper.BieeSessionCacheFactoryUtil;
import oracle.xdo.service.report.saw.wrapper.BieeSessionHandle;
import oracle.xdo.service.report.saw.wrapper.SawCatalogObject;
import oracle.xdo.service.report.saw.wrapper.SawCatalogService;
import oracle.xdo.service.report.saw.wrapper.SawErrorInfo;
import oracle.xdo.service.report.saw.wrapper.SawGetSubItemsParams;
import oracle.xdo.service.report.saw.wrapper.SawItemInfo;
import oracle.xdo.service.report.saw.wrapper.SawNameValuePair;
import oracle.xdo.service.report.saw.wrapper.SawObjectFactory;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.data.SawDataSource;
import oracle.xdo.servlet.resources.catalog.ComparatorChain;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.security.CredentialStoreUtil;
import oracle.xdo.servlet.security.SawAccessPermission;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.IOUtil;

import org.xml.sax.SAXException;

/**
 * Overrides the path-based operations of CatalogSawMtomResourceProvider so that each one first
 * turns the caller's path into its structured form and, for report items, into the container
 * folder that holds the fixed-name file. Catalog transport, permission mapping and deletion are
 * left to the superclass.
 */
public class StructuredSawMtomResourceProvider extends CatalogSawMtomResourceProvider implements ResourceProvider {

    /**
     * Matches real paths whose last segment is one of the four fixed report item file names, or a
     * file named _template, optionally followed by an underscore and a run of letters or
     * underscores, then a dot and an extension. For example, /shared/Sales/R1/_template_fr_FR.rtf
     * matches through the _template branch, while _template_fr-FR.rtf does not, because the hyphen
     * is outside the allowed characters. getCatalogObjects uses this pattern to pick the paths it
     * reads with a system session.
     */
    private static final Pattern OBJECT_FILE_REG_EXP_PATTERN;

    static {
        // Built once, when the class loads, from the file name constants of
        // StructuredResourceProviderUtil, so changing those constants changes which paths go to
        // the system session. The leading ^.*[/] makes a name count only when it follows a slash
        // and runs to the end of the path.
        final String regExpr = new StringBuilder()
                                .append( "^.*[/](" ) //$NON-NLS-1$
                                .append( StructuredResourceProviderUtil.REPORT_FILENAME )
                                .append( "|" ) //$NON-NLS-1$
                                .append( StructuredResourceProviderUtil.DATAMODEL_FILENAME )
                                .append( "|" ) //$NON-NLS-1$
                                .append( StructuredResourceProviderUtil.MOBILE_REPORT_FILENAME )
                                .append( "|" ) //$NON-NLS-1$
                                .append( StructuredResourceProviderUtil.REPORT_SET_FILENAME )
                                .append( "|" ) //$NON-NLS-1$
                                .append( "(" ) //$NON-NLS-1$
                                .append( "_template" ) //$NON-NLS-1$
                                .append( "(" ) //$NON-NLS-1$
                                .append( "_" ) //$NON-NLS-1$
                                .append( "[a-zA-Z_]+)?[.][a-zA-Z0-0]+))$" ) //$NON-NLS-1$
                                .toString();

        OBJECT_FILE_REG_EXP_PATTERN = Pattern.compile( regExpr );
    }

    /**
     * Kept here as well as in the superclass because session handling, the data source version
     * used for sub-item queries, and every resource built below all read it.
     */
    private SawDataSource sawDataSource;

    /**
     * Assigned only through setCatalogService and null until then. The getItemInfo, getSubItems,
     * copyItem and readCatalogObject calls in this class use it; one getCatalogService() call in
     * _getResources is the exception.
     */
    private SawCatalogService catalogService;

    /**
     * Defaults the report folder to the one held by GlobalContext.
     */
    public StructuredSawMtomResourceProvider( final SawDataSource sawDataSource ) {
        this( sawDataSource, GlobalContext.getReportFolder() );
    }

    public StructuredSawMtomResourceProvider( final SawDataSource sawDataSource, final String reportFolder ) {
        super( sawDataSource, reportFolder );

        this.sawDataSource = sawDataSource;
    }

    @Override
    public void setCatalogService( final SawCatalogService catalogService ) {
        // Forwards to the superclass first so the inherited helpers receive the service too, then
        // keeps a reference for the direct catalog calls made in this class.
        super.setCatalogService( catalogService );

        this.catalogService = catalogService;
    }

    /**
     * Copies a report item or the container of a style template / template set
     * into the destination folder, optionally under a new name.
     */
    @Override
    public void copy( final String srcAbsPath, final String destFolderAbsPath,
                      final String newName ) throws IOException, SecurityException {

        // The validation helper returns false for input it rejects, and copy then returns without
        // copying or throwing. A caller therefore cannot tell a rejected request from a finished
        // one.
        if ( !CatalogResourceProviderUtil.copyValidation( srcAbsPath, destFolderAbsPath ) ) {
            return;
        }
        // Both paths are trimmed after validation, so surrounding spaces cannot distort the
        // parent, name and extension computations below.
        final String srcAbsPath2 = srcAbsPath.trim();
        final String destFolderAbsPath2 = destFolderAbsPath.trim();
        // The structured path names the file itself. The extension of its parent folder decides
        // below which copy route is taken.
        final String structuredAbsPath = StructuredResourceProviderUtil.toStructuredAbsPath( srcAbsPath2 );

        final String containerPath =
                ResourceServiceUtil.getParentPath( structuredAbsPath );

        final String containerExtension = ResourceServiceUtil.getExtension( containerPath );
        // A container parent, such as a style template or template set, means the whole container
        // is copied by _copyStyleTemplates. Any other parent goes to _copyReportItem, which makes
        // its own check for report items and layout templates.
        final short type = ResourceTypes.getType( containerExtension );
        if ( ResourceTypes.isContainer( type ) ) {
            _copyStyleTemplates( structuredAbsPath, destFolderAbsPath2, newName, containerPath, type );
        } else {
            _copyReportItem( structuredAbsPath, destFolderAbsPath2, newName );
        }
    }

    /**
     * Copies the container folder that holds srcAbsPath into destFolderAbsPath, under newName or
     * the container's own name. All catalog calls share a single session, which is logged off on
     * every exit.
     */
    private void _copyStyleTemplates( final String srcAbsPath, final String destFolderAbsPath,
                                      final String newName,
                                      final String containerPath, final short type ) throws IOException,
                    SecurityException {
        // A null session id means login failed; the method stops before any catalog call is made.
        final String sessionId = SawUtil.getSessionId( sawDataSource );
        if ( sessionId == null ) {
            throw new SecurityException( "Unable login to BIEE server" ); //$NON-NLS-1$
        }

        try {
            // getParent yields the home directory that getRealPath needs to turn the destination's
            // public path into its catalog path.
            final String destHomeDir = getParent( destFolderAbsPath );
            final String destFolderRealPath = getRealPath( destFolderAbsPath, destHomeDir );
            // resourceExists opens and logs off a session of its own, so this check does not use
            // sessionId.
            if ( !resourceExists( srcAbsPath ) ) {
                throw new ResourceNotExistException( srcAbsPath );
            }

            // The destination folder must exist. A null item info is reported as a missing
            // destination, not as a missing source.
            SawItemInfo info = catalogService.getItemInfo( destFolderRealPath, false, sessionId );

            if ( info == null ) {
                throw new ResourceNotExistException( destFolderAbsPath );
            }

            final SawNameValuePair[] pairs = info.getItemProperties();

            // Copying into a container folder is refused, and the refusal is reported as a
            // DuplicateResourceException on the destination path.
            if ( CatalogSawMtomResourceProvider.isContainerFolder( pairs ) ) {
                throw new DuplicateResourceException( destFolderAbsPath );
            }
            // Without newName the copy keeps the container's name, the text after its last slash;
            // a containerPath of /Shared/Styles/Corp gives Corp.
            final String containerName = newName == null ?
                                                         containerPath.substring( containerPath
                                                                         .lastIndexOf( "/" ) + 1 ) : newName; //$NON-NLS-1$
            final String newObjectPath = destFolderRealPath + "/" + containerName; //$NON-NLS-1$
            // The source real path is the parent of the file's real path, so copyItem is handed
            // the container folder rather than the file inside it.
            final String srcRealPath = ResourceServiceUtil.getParentPath( getRealPath( srcAbsPath ) );
            // _getResource fetches the target with its parent and grandparent, and any object
            // found there blocks the copy. _getResource can itself throw SecurityException when
            // the user may not see what it finds.
            if ( _getResource( newObjectPath, destHomeDir, sessionId ) != null ) {
                // Resource already exists at the target location
                throw new DuplicateResourceException( destFolderAbsPath + "/" + containerName );
            }

            // The server copies the whole container folder named by srcRealPath to newObjectPath.
            catalogService.copyItem( srcRealPath, newObjectPath, sessionId );
        } finally {
            // Logoff runs on every exit from the try, including each exception thrown above.
            SawUtil.logoffSession( sawDataSource, sessionId );
        }

    }

    /**
     * Copies a report item or layout template by copying its container folder, and copies any
     * other item as it is. The destination checks are the same as in _copyStyleTemplates.
     */
    private void _copyReportItem( final String srcAbsPath, final String destFolderAbsPath,
                                  final String newName ) throws IOException,
                    SecurityException {
        // These asserts fire only when the JVM runs with assertions enabled. They document that
        // copy has already validated and trimmed both paths.
        assert srcAbsPath != null;
        assert srcAbsPath.length() > 0;
        assert destFolderAbsPath != null;
        assert destFolderAbsPath.length() > 0;

        final String sessionId = SawUtil.getSessionId( sawDataSource );
        if ( sessionId == null ) {
            throw new SecurityException( "Unable login to BIEE server" ); //$NON-NLS-1$
        }

        try {
            final String destHomeDir = getParent( destFolderAbsPath );
            final String destFolderRealPath = getRealPath( destFolderAbsPath, destHomeDir );

            if ( !resourceExists( srcAbsPath ) ) {
                throw new ResourceNotExistException( srcAbsPath );
            }

            SawItemInfo info = catalogService.getItemInfo( destFolderRealPath, false, sessionId );

            if ( info == null ) {
                throw new ResourceNotExistException( destFolderAbsPath );
            }

            final SawNameValuePair[] pairs = info.getItemProperties();

            if ( isContainerFolder( pairs ) ) {
                throw new DuplicateResourceException( destFolderAbsPath );
            }

            // This default name, the last path segment, is kept only for items that are neither
            // report items nor layout templates; for those two it is replaced below.
            String name = newName == null ? srcAbsPath.substring( srcAbsPath.lastIndexOf( "/" ) + 1 ) : newName; //$NON-NLS-1$

            String newObjectPath = null;

            final String extension = ResourceServiceUtil.getExtension( srcAbsPath );
            final short resourceType = ResourceTypes.getType( extension );
            final boolean isReport = ResourceTypes.isReportItem( resourceType );
            final boolean isTemplate = !isReport &&
                            ResourceTypes.isLayoutTemplate( resourceType );
            String srcRealPath = getRealPath( srcAbsPath );
            // Report items and layout templates are files inside a container, so the container is
            // what gets copied: the source becomes the parent real path, and the name defaults to
            // the container's name. With newName, the source file's extension is appended; newName
            // Copy and a source ending in .ext give Copy.ext.
            if ( isReport || isTemplate ) {
                final String containerFolderName =
                                ResourceServiceUtil.getName( ResourceServiceUtil.getParentPath( srcAbsPath ), null );

                name = newName == null ? containerFolderName : newName + extension;

                newObjectPath = destFolderRealPath + "/" + name; //$NON-NLS-1$
                srcRealPath = ResourceServiceUtil.getParentPath( srcRealPath );
            } else {
                newObjectPath = destFolderRealPath + "/" + name; //$NON-NLS-1$
            }
            // The duplicate check uses the final name. A report copied without newName into the
            // folder it already lives in therefore meets its own container and raises
            // DuplicateResourceException.
            if ( _getResource( newObjectPath, destHomeDir, sessionId ) != null ) {
                // Resource already exists at the target location
                throw new DuplicateResourceException( destFolderAbsPath + "/" + name );
            }

            catalogService.copyItem( srcRealPath, newObjectPath, sessionId );
        } finally {
            SawUtil.logoffSession( sawDataSource, sessionId );
        }
    }

    @Override
    public boolean createDataModel( final String absPath, final InputStream content ) throws IOException,
                    SecurityException {

        // Delegates with an empty map, so the three-argument overload always receives a non-null
        // property map.
        final Map<Constants.PropertyKey, String> properties =
                Collections.emptyMap();
        return createDataModel( absPath, content, properties );
    }

    @Override
    public boolean createDataModel( final String absPath, final InputStream content,
                                    final Map<Constants.PropertyKey,
                                    String> properties ) throws IOException, SecurityException {
        // The validation both checks the path and converts it to structured form. A null result
        // means the path was rejected, and the method returns false without throwing.
        final String structuredAbsPath = CatalogResourceProviderUtil
                        .createDataModelValidation( absPath, Constants.ObjectStructure.Structured );
        if ( structuredAbsPath == null ) {
            return false;
        }
        // DataModel is the subtype whose type code createReportCatalogObjects receives in
        // createReportItem.
        return createReportItem( structuredAbsPath, content, ResourceType.ReportItem,
                                 ResourceType.DataModel, properties );
    }

    @Override
    public boolean createReport( final String absPath, final InputStream content ) throws IOException,
                    SecurityException {
        final Map<Constants.PropertyKey, String> properties =
                Collections.emptyMap();
        return createReport( absPath, content, properties );
    }

    @Override
    public boolean createReport( final String absPath, final InputStream content,
                                 final Map<Constants.PropertyKey, String> properties ) throws IOException,
                    SecurityException {
        final String structuredAbsPath = CatalogResourceProviderUtil
                        .createReportValidation( absPath, Constants.ObjectStructure.Structured );
        if ( structuredAbsPath == null ) {
            return false;
        }

        // The extension of the structured path picks the subtype. A path ending in the mobile
        // report extension is created as MobileReport; any other validated path is created as
        // Report.
        if ( structuredAbsPath.endsWith( ResourceType.MobileReport.getExtension() ) ) {
            return createReportItem( structuredAbsPath, content, ResourceType.ReportItem,
                                     ResourceType.MobileReport, properties );
        }

        return createReportItem( structuredAbsPath, content, ResourceType.ReportItem,
                                 ResourceType.Report, properties );
    }

    /**
     * Builds the catalog objects for a new report item from its content and properties, then
     * creates them through the superclass with a fresh session. Returns the result of
     * _createReportItem.
     */
    private boolean createReportItem( final String structuredAbsPath, InputStream content,
                                      final ResourceType type, final ResourceType subType,
                                      final Map<Constants.PropertyKey,
                                      String> properties ) throws SecurityException, IOException {
        assert structuredAbsPath != null;
        assert structuredAbsPath.length() > 0;
        assert type != null;
        assert subType != null;
        // A null stream is replaced by an empty one, so the catalog objects are always built from
        // a readable body, even if it has zero bytes.
        if ( content == null ) {
            content = new ByteArrayInputStream( "".getBytes() ); //$NON-NLS-1$
        }
        // A null session id means login failed, and the method throws before any catalog object is
        // built.
        final String sessionID = SawUtil.getSessionId( sawDataSource );
        if ( sessionID == null ) {
            throw new SecurityException( "Unable login to BIEE server" ); //$NON-NLS-1$
        }

        // createReportCatalogObjects receives the subtype's type code, which is what distinguishes
        // a data model, a report and a mobile report on this route.
        final SawCatalogObject[] catalogObjects = super.createReportCatalogObjects( structuredAbsPath, content,
                                                                                   subType.getType(), properties );

        try {
            return super._createReportItem( structuredAbsPath, catalogObjects, sessionID );
        } finally {
            SawUtil.logoffSession( sawDataSource, sessionID );
        }

    }

    @Override
    public boolean createReportSet( final String absPath, final InputStream content ) throws IOException,
                    SecurityException {
        return false;// creation of report sets not supported
    }

    @Override
    public boolean createTemplate( String absPath, final InputStream content, final Locale locale,
                                   final Map<Constants.PropertyKey, String> properties ) throws IOException,
                    SecurityException {

        // The validated path replaces the argument. Null means the path was rejected, and false is
        // returned before any session is opened.
        absPath = CatalogResourceProviderUtil.createTemplateValidation( absPath );
        if ( absPath == null ) {
            return false;
        }
        final String structuredAbsPath = StructuredResourceProviderUtil.toStructuredAbsPath( absPath );

        // The caller's properties are copied into an EnumMap, so the DefaultLocale and
        // CatalogObjectType entries added below never change the caller's map. The size check
        // matters: the EnumMap copy constructor throws IllegalArgumentException for an empty map
        // that is not itself an EnumMap. A null or empty input therefore gets a fresh EnumMap
        // keyed by the PropertyKey class.
        final Map<Constants.PropertyKey, String> myProperties =
                properties != null && properties.size() > 0 ?
                                                            new EnumMap<Constants.PropertyKey, String>( properties ) :
                                                            new EnumMap<Constants.PropertyKey, String>( Constants.PropertyKey.class );
        // The locale is stored in its Locale.toString form, so Locale.CANADA_FRENCH becomes fr_CA.
        // A null locale leaves DefaultLocale as the caller set it, or absent.
        if ( locale != null ) {
            myProperties.put( Constants.PropertyKey.DefaultLocale, locale.toString() );
        }

        final String extension = ResourceServiceUtil.getExtension( structuredAbsPath );
        final short resourceType = ResourceTypes.getType( extension );

        final String parentAbsPath =
                ResourceServiceUtil.getParentPath( structuredAbsPath );

        final String parentExtension = ResourceServiceUtil.getExtension( parentAbsPath );
        // A parent with no recognized extension is an ordinary folder. It is then given the
        // template's own type, so a standalone template acts as its own container type.
        short parentResourceType = ResourceTypes.getType( parentExtension );
        if ( parentResourceType == Resource.UNKNOWN ) {
            parentResourceType = resourceType;
        }
        // When the two types differ, the template sits inside a container such as a style template
        // or template set. The file's own extension is then recorded as CatalogObjectType to mark
        // its subtype.
        if ( parentResourceType != resourceType ) {
            // Put the sub-type as the value for CatalogObjectType property
            myProperties.put( Constants.PropertyKey.CatalogObjectType, extension );
        }

        // Merging onto an empty base and then filtering with toSawOnlyProperties keeps only the
        // keys the catalog stores. The filtered map is what the new catalog object carries.
        Map<Constants.PropertyKey, String> mergedProperties =
                ResourceServiceUtil.mergeProperties( Collections.EMPTY_MAP, myProperties,
                                                     null );
        mergedProperties = super.toSawOnlyProperties( mergedProperties );

        // The file name is rebuilt with getName for the given locale, so a localized template is
        // created under its locale-specific name inside the same parent.
        final String path = parentAbsPath + "/" + ResourceServiceUtil.getName( structuredAbsPath, locale );

        final SawCatalogObject[] sawCatalogObjects = super.createTemplateCatalogObject( path, content,
                                                                                       parentResourceType, resourceType,
                                                                                       mergedProperties );
        // The catalog objects are built before the session is requested. Creation then reuses
        // _createReportItem, the same call that creates report items.
        final String sessionID = SawUtil.getSessionId( sawDataSource );
        if ( sessionID == null ) {
            throw new SecurityException( "Unable login to BIEE server" ); //$NON-NLS-1$
        }

        try {
            return _createReportItem( structuredAbsPath, sawCatalogObjects, sessionID );
        } finally {
            SawUtil.logoffSession( sawDataSource, sessionID );
        }

    }

    @Override
    public void deleteDataModel( String dataModelAbsPath ) throws IOException, SecurityException {
        // Validation returns the cleaned path or null; null turns the delete into a silent no-op.
        dataModelAbsPath = CatalogResourceProviderUtil.deleteDataModelValidation( dataModelAbsPath );
        if ( dataModelAbsPath == null ) {
            return;
        }
        String structuredAbsPath = dataModelAbsPath;

        // An unstructured path is accepted only when its extension is a data model. Anything else
        // is logged with the user's name and ignored, without an exception. A path already in
        // structured form skips this check.
        if ( !StructuredResourceProviderUtil.isStructuredAbsPath( structuredAbsPath ) ) {
            final String extension = ResourceServiceUtil.getExtension( dataModelAbsPath );
            if ( ResourceTypes.getType( extension ) != Resource.DATAMODEL ) {
                Logger.log( this,
                            "Not a data model: " + dataModelAbsPath + " from user: " + ( (XDOPrincipal)GlobalUser.get() ).getName(), //$NON-NLS-1$ //$NON-NLS-2$
                            4 );// user tries to delete something
                // that's not a data model
                return;
            }
            // The public data model path is converted to the structured report item path that
            // _deleteReport works on.
            structuredAbsPath = StructuredResourceProviderUtil.toStructuredReportItemAbsPath( dataModelAbsPath );
        }
        super._deleteReport( structuredAbsPath );
    }

    @Override
    public void deleteReport( String reportAbsPath ) throws IOException,
                    SecurityException {

        reportAbsPath = CatalogResourceProviderUtil.deleteReportValidation( reportAbsPath );
        if ( reportAbsPath == null ) {
            return;
        }
        String structuredAbsPath = reportAbsPath;

        if ( !StructuredResourceProviderUtil.isStructuredAbsPath( structuredAbsPath ) ) {
            final String extension = ResourceServiceUtil.getExtension( reportAbsPath );

            final short type = ResourceTypes.getType( extension );
            // Both regular and mobile reports are accepted here; any other type is logged and
            // ignored.
            if ( type != Resource.REPORT &&
                            type != Resource.MOBILE_REPORT ) {
                Logger.log( this, "Not a report: " + reportAbsPath + " from user: " +
                                ( (XDOPrincipal)GlobalUser.get() ).getName(), 4 );
                return;
            }

            structuredAbsPath = StructuredResourceProviderUtil.toStructuredReportItemAbsPath( reportAbsPath );
        }

        super._deleteReport( structuredAbsPath );
    }

    @Override
    public void deleteReportSet( String reportSetAbsPath ) throws IOException, SecurityException {
        reportSetAbsPath = CatalogResourceProviderUtil.deleteReportSetValidation( reportSetAbsPath );
        if ( reportSetAbsPath == null ) {
            return;
        }
        String structuredAbsPath = reportSetAbsPath;

        if ( !StructuredResourceProviderUtil.isStructuredAbsPath( structuredAbsPath ) ) {
            final String extension = ResourceServiceUtil.getExtension( reportSetAbsPath );
            // Only report set extensions pass. A mismatch is logged and the method returns, so
            // asking to delete the wrong type never throws.
            if ( ResourceTypes.getType( extension ) != Resource.REPORT_SET ) {
                Logger.log( this,
                            "Not a report set: " + reportSetAbsPath + " from user: " + ( (XDOPrincipal)GlobalUser.get() ).getName(), //$NON-NLS-1$ //$NON-NLS-2$
                            4 );// user tries to delete something
                // that's not a report set
                return;
            }
            structuredAbsPath = StructuredResourceProviderUtil.toStructuredReportItemAbsPath( reportSetAbsPath );
        }

        super._deleteReport( structuredAbsPath );
    }

    @Override
    public void deleteResource( String absPath ) throws IOException, SecurityException {
        absPath = CatalogResourceProviderUtil.deleteResourceValidation( absPath );
        if ( absPath == null ) {
            return;
        }
        String structuredAbsPath = absPath;

        // Both branches call _deleteResource. Only an unstructured path is converted first, so a
        // path already in structured form is not converted a second time.
        if ( StructuredResourceProviderUtil.isStructuredAbsPath( absPath ) ) {
            super._deleteResource( structuredAbsPath );
        } else {
            structuredAbsPath = StructuredResourceProviderUtil.toStructuredAbsPath( structuredAbsPath );
            super._deleteResource( structuredAbsPath );
        }
    }

    @Override
    public void deleteTemplate( String templateAbsPath ) throws IOException, SecurityException {
        templateAbsPath = CatalogResourceProviderUtil.deleteTemplateValidation( templateAbsPath );
        if ( templateAbsPath == null ) {
            return;
        }
        String structuredAbsPath =
                        StructuredResourceProviderUtil.toStructuredAbsPath( templateAbsPath );

        // A path naming a style template or sub template container is extended with /_template and
        // the RTF document extension. _deleteReport is then handed that template file inside the
        // container instead of the container path; other template paths reach _deleteReport
        // unchanged.
        if ( structuredAbsPath.endsWith( ResourceTypes.getExtension( Resource.STYLE_TEMPLATE ) ) ||
                        structuredAbsPath.endsWith( ResourceTypes.getExtension( Resource.SUB_TEMPLATE ) ) ) {
            structuredAbsPath += "/" + "_template" + ResourceTypes.getExtension( Resource.DOCUMENT_RTF ); //$NON-NLS-1$ //$NON-NLS-2$
        }

        super._deleteReport( structuredAbsPath );
    }

    @Override
    public Resource[] getAllDataModelResources( final String datamodelAbsPath,
                                                final Constants.Option... options ) {
        // Validation yields the structured path or null, and null gives an empty array rather than
        // an exception.
        final String structuredAbsPath =
                        CatalogResourceProviderUtil.getAllReportItemResourcesValidation( datamodelAbsPath,
                                                                                         Constants.ObjectStructure.Structured );
        if ( structuredAbsPath == null ) {
            return new Resource[0];
        }

        // The DATAMODEL type tells the superclass which kind of report item to list.
        return super.getAllReportItemResources( structuredAbsPath, Resource.DATAMODEL, options );
    }

    @Override
    public Resource[] getAllReportResources( final String reportAbsPath,
                                             final Constants.Option... options ) {
        final String structuredAbsPath =
                        CatalogResourceProviderUtil.getAllReportItemResourcesValidation( reportAbsPath,
                                                                                         Constants.ObjectStructure.Structured );
        if ( structuredAbsPath == null ) {
            return new Resource[0];
        }

        // A literal .xma ending selects the mobile report listing; every other validated path is
        // listed as a regular report.
        if ( structuredAbsPath.endsWith( ".xma" ) ) { //$NON-NLS-1$
            return super.getAllReportItemResources( structuredAbsPath, Resource.MOBILE_REPORT, options );
        }

        return super.getAllReportItemResources( structuredAbsPath, Resource.REPORT, options );
    }

    @Override
    public Resource[] getAllReportSetResources( final String reportSetAbsPath,
                                                final Constants.Option... options ) {
        return new Resource[0]; // report set not supported
    }

    @Override
    public Resource[] getAllTemplateResources( final String absPath,
                                               final Constants.Option... options ) {
        // As with report items, a path that fails validation yields an empty array.
        final String structuredAbsPath =
                        CatalogResourceProviderUtil.getAllTemplateResourcesValidation( absPath,
                                                                                       Constants.ObjectStructure.Structured );
        if ( structuredAbsPath == null ) {
            return new Resource[0];
        }

        return super.getAllTemplateResources( structuredAbsPath, options );
    }

    /**
     * Lists a folder's children with one getSubItems call and keeps at most num of them: those the
     * user may open and that match the requested types. Container folders are turned into
     * container resources, and the result is sorted. The caller supplies and owns sessionId, and
     * this method does not log it off.
     */
    @Override
    Resource[] _getChildren( final String folderAbsPath, final short[] types, final int num,
                             final String sessionId, final Constants.Option... options ) throws SecurityException {

        assert sessionId != null;
        assert folderAbsPath != null;
        assert folderAbsPath.length() > 0;

        try {
            final String homeDir = getParent( folderAbsPath );
            final String folderRealPath = getRealPath( folderAbsPath, homeDir );

            final String version = sawDataSource.getVersion();
            // The sub-item parameters are created for the data source's version. ACLs are
            // requested so that each child's getACL() can feed createAccessPermission below.
            final SawGetSubItemsParams params =
                    SawObjectFactory.getInstance().createSawGetSubItemsParams( version );
            params.setIncludeACL( true );
            // The * pattern asks for every child; a null reply gives an empty array.
            final SawItemInfo[] infos = catalogService.getSubItems( folderRealPath, "*", false, params, sessionId ); //$NON-NLS-1$
            if ( infos == null ) {
                return new Resource[0];
            }

            // The loop reads permissions.get(i) for the child at index i, so this list is treated
            // as running parallel to infos.
            final List<Integer> permissions = getPermissions( infos, sessionId );
            final Set<Constants.Option> optionSet = ResourceServiceUtil.toSet( options );
            final XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
            boolean readOnly = false;
            // Unless LoadSkipReadOnly is given, the folder itself is fetched once and its
            // read-only flag is applied to every child. With the option, that extra call is
            // skipped and no child is marked read-only.
            if ( !optionSet.contains( Constants.Option.LoadSkipReadOnly ) ) {
                final SawItemInfo folder = catalogService.getItemInfo( folderRealPath, false, sessionId );
                readOnly = isReadOnly( folder );
            }

            int counter = 0;
            // The cap is the smaller of the child count and num. With 40 children and num 25, the
            // loop stops after 25 accepted children; with num 0 nothing is returned. A negative
            // num makes the ArrayList constructor throw IllegalArgumentException.
            final int tmpLen = ( infos.length < num ) ? infos.length : num;
            final List<Resource> list = new ArrayList<Resource>( tmpLen );
            // In typeMap, the values are compared with a plain child's resource type, and the keys
            // with a container child's signature or subtype property.
            final Map<String, Short> typeMap = ResourceServiceUtil.getTypeMap( types );
            // Children whose resource type appears in this array are dropped from the
            // plain-resource branch even when requested. The container branch does not consult
            // this array.
            final short[] filter = { 23, 2, 6, 7, 5, 50, 51 };

            final int len = infos.length;
            for ( int i = 0; i < len && counter < tmpLen; i++ ) {
                final SawItemInfo sawInfo = infos[i];
                final String filename = ResourceServiceUtil.getName( sawInfo.getPath(), null );
                // Hidden items, and names starting with the literal prefix user\~, are skipped
                // before any resource is built.
                if ( sawInfo.isHidden() || filename.startsWith( "user\\~" ) ) { //$NON-NLS-1$
                    continue; // ignore hidden folder
                }

                final Map<String, String> properties = SawUtil.getProperties( sawInfo );
                // The resource is built before the permission checks because its absolute path and
                // resource type are what those checks read.
                final SawMtomResource r = createResource( sawInfo, properties, homeDir, readOnly );

                final SawNameValuePair[] pairs = sawInfo.getItemProperties();
                // A non-null ContainerFolder signature marks the child as a container folder.
                // Together with the CatalogObjectType value, it decides which branch below
                // applies.
                final String containerValue = SawUtil.getValue( pairs,
                                                                SawConstants.Signature.ContainerFolder.getName() );

                final String resourceSubType = SawUtil.getValue( pairs,
                                                                 Constants.PropertyKey.CatalogObjectType.getSawKey() );

                // Children the user may not open are dropped quietly, without an exception, so the
                // result simply omits them.
                if ( ResourceServiceUtil.checkFolderPermission( user, r.getAbsolutePath() ) ) {
                    // A plain, non-container child is kept when its type was requested and is not
                    // in the filter. Each kept child counts toward the cap.
                    if ( typeMap.containsValue( r.getResourceType() ) &&
                                    containerValue == null ) {

                        final short type = r.getResourceType();
                        boolean inFilter = false;
                        for ( int j = 0; j < filter.length; j++ ) {
                            if ( filter[j] == type ) {
                                inFilter = true;
                                break;
                            }
                        }
                        if ( !inFilter ) {
                            r.setAccessPermission( createAccessPermission( permissions.get( i ),
                                                                           sawInfo.getACL() ) );
                            list.add( r );
                            counter++;
                        }
                    } else if ( typeMap.containsKey( containerValue ) ||
                                    typeMap.containsKey( resourceSubType ) ) {
                        // Container folders (e.g. style templates and
                        // template sets) are returned as container resources
                        final SawMtomResource resource =
                                createContainerResource( sawInfo, properties, homeDir, readOnly );
                        // A child whose container signature or subtype key is among the requested
                        // types is returned as a container resource. It gets the same permission
                        // and ACL handling and also counts toward the cap.
                        resource.setAccessPermission( createAccessPermission( permissions.get( i ),
                                                                              sawInfo.getACL() ) );
                        list.add( resource );
                        counter++;
                    }

                }
            }
            // Sorting happens after the cap. Which children survive therefore depends on the
            // server's order, and only the kept ones are reordered by
            // CHILDREN_ORDERING_COMPARATOR.
            final SawMtomResource[] array = list.toArray( new SawMtomResource[list.size()] );
            Arrays.sort( array, CatalogResourceProviderUtil.CHILDREN_ORDERING_COMPARATOR );

            return array;
        } catch ( RemoteException e ) {
            // A remote failure is logged with the user and folder and turned into an empty array.
            // SecurityException and other runtime errors pass through to the caller.
            Logger.log( this, "BIEE: from user: " + ( (XDOPrincipal)GlobalUser.get() ).getName() + ", folder absPath: " + folderAbsPath, //$NON-NLS-1$ //$NON-NLS-2$
                        4 );
            Logger.log( this, e, 4 );
            return new Resource[0];
        }
    }

    @Override
    public Resource getIcon( final String iconAbsPath ) throws SecurityException {
        // After validation the icon is fetched like any other resource, through getResource and
        // its own session. A rejected path gives null.
        final String validatePath = CatalogResourceProviderUtil.getIconValidation( iconAbsPath );
        if ( validatePath == null ) {
            return null;
        }
        return getResource( validatePath );
    }

    @Override
    public Resource getLayoutTemplate( final String reportAbsPath, final String templateName ) throws SecurityException {
        // The report path must validate and the template name must be non-blank. The lookup then
        // goes to the resourceFile overload with a null locale, so no translation is searched for.
        final String structuredAbsPath = CatalogResourceProviderUtil
                        .getReportResourceValidation( reportAbsPath, Constants.ObjectStructure.Structured );
        if ( structuredAbsPath == null || templateName == null ||
                        ( templateName.trim() ).length() == 0 ) {
            return null;
        }

        return getResource( structuredAbsPath, templateName, null );
    }

    @Override
    public Resource[] getLayoutTemplate( final String reportAbsPath, final String templateName,
                                         final Locale locale ) throws SecurityException {
        final String structuredAbsPath = CatalogResourceProviderUtil
                        .getReportResourceValidation( reportAbsPath, Constants.ObjectStructure.Structured );
        if ( structuredAbsPath == null || templateName == null ||
                        ( templateName.trim() ).length() == 0 ) {
            return new Resource[0];
        }

        final TranslatableResource resource =
                getResource( structuredAbsPath, templateName, locale );
        if ( resource != null ) {
            final Resource translation = resource.getTranslation();

            // The array holds the template and, when the localized search attached one, its
            // translation as a second element. Otherwise it holds the template alone, or nothing
            // when no template was found.
            return translation != null ?
                                       new Resource[] { resource, translation } : new Resource[] { resource };
        }
        return new Resource[0];
    }

    @Override
    public Resource getResource( String absPath, final Constants.Option... options ) throws SecurityException {
        // A null or blank path yields null before any session is opened; otherwise absPath is
        // replaced by its trimmed form.
        if ( absPath == null || ( absPath = absPath.trim() ).length() == 0 ) {
            return null;
        }

        final String sessionId = SawUtil.getSessionId( sawDataSource );
        if ( sessionId == null ) {
            throw new SecurityException( "Unable login to BIEE server" ); //$NON-NLS-1$
        }

        try {
            // The home directory is derived from the caller's path before it is structured. The
            // same value is used to resolve the real path and to build the resource.
            final String homeDir = super.getParent( absPath );

            final String structuredAbsPath = StructuredResourceProviderUtil.toStructuredAbsPath( absPath );

            // _getResource fetches the object with its parent and grandparent, presents a report
            // item file as its container, and returns null when nothing usable is found.
            // LoadSkipReadOnly in options drops the grandparent fetch.
            return _getResource( super.getRealPath( structuredAbsPath, homeDir ), homeDir, sessionId, options );
        } catch ( RemoteException e ) {
            // Remote failures become null. A SecurityException raised by _getResource for a denied
            // path propagates to the caller.
            Logger.log( this, "BIEE: from user: " + ( (XDOPrincipal)GlobalUser.get() ).getName() + ", absPath: " + absPath, //$NON-NLS-1$ //$NON-NLS-2$
                        4 );
            Logger.log( this, e, 4 );
            return null;
        } finally {
            SawUtil.logoffSession( sawDataSource, sessionId );
        }
    }

    @Override
    public Resource[] getResources( final String[] absPaths, final Constants.Option... options ) throws SecurityException {
        // A null or empty array gives an empty result without opening a session.
        if ( absPaths == null || absPaths.length == 0 ) {
            return new Resource[0];
        }
        final String sessionId = SawUtil.getSessionId( sawDataSource );
        if ( sessionId == null ) {
            throw new SecurityException( "Unable login to BIEE server" ); //$NON-NLS-1$
        }

        try {
            // Every path is resolved against the user's home from SawUtil instead of a home
            // derived from each path, and every resource is built with that home.
            final String homeDir = SawUtil.getUserHome();

            final int len = absPaths.length;
            final String[] realPaths = new String[len];
            // Each path is structured and resolved on its own. All of them, with their ancestors,
            // are then fetched through a single getCatalogObjects call.
            for ( int i = 0; i < len; i++ ) {
                final String structuredAbsPath = StructuredResourceProviderUtil.toStructuredAbsPath( absPaths[i] );
                realPaths[i] = super.getRealPath( structuredAbsPath );
            }

            final List<SawMtomResource> resources = _getResources( realPaths, homeDir, sessionId, options );
            // A null list means the batch fetch failed and was already logged inside
            // _getResources; the caller then gets an empty array.
            return resources != null ? resources.toArray( new Resource[resources.size()] ) : new Resource[0];
        } catch ( RemoteException e ) {
            // The log message lists every requested path so the failing batch can be identified.
            final StringBuilder builder =
                    new StringBuilder( "BIEE: User: " + ( (XDOPrincipal)GlobalUser.get() ).getName() + ", absPaths: [" ); //$NON-NLS-1$ //$NON-NLS-2$
            for ( final String absPath : absPaths ) {
                builder.append( absPath ).append( ", " ); //$NON-NLS-1$
            }
            builder.append( "]" ); //$NON-NLS-1$
            Logger.log( this, builder.toString(), 4 );
            Logger.log( this, e, 4 );
            return new Resource[0];
        } finally {
            SawUtil.logoffSession( sawDataSource, sessionId );
        }
    }

    /**
     * Resolves many real paths at once. Each path is collected with its parent and, unless
     * LoadSkipReadOnly is set, its grandparent; all are fetched in one getCatalogObjects call, and
     * one resource is built for each path that is found and has permissions. A path that is not
     * found falls back to the default-locale template inside its parent. Returns null only when
     * the batch fetch fails.
     */
    private List<SawMtomResource> _getResources( final String[] realPaths, final String homeDir,
                                                 final String sessionId,
                                                 final Constants.Option... options ) throws RemoteException {
        assert realPaths != null;
        assert sessionId != null;

        final Set<Constants.Option> optionSet = ResourceServiceUtil.toSet( options );

        // Row i of table holds the real path, parent and grandparent for realPaths[i], so the
        // per-path loop can find its ancestors after the batch. An ancestor that does not exist
        // leaves its cell null.
        final String[][] table = new String[realPaths.length][3];

        // The set removes duplicates, so siblings share one fetch of their common ancestors.
        // /u/A/x.f and /u/A/y.f need only /u/A/x.f, /u/A/y.f, /u/A and /u: four entries instead of
        // six.
        final Set<String> realPathSet = new HashSet<String>();
        for ( int i = 0; i < realPaths.length; i++ ) {
            final String realPath = realPaths[i];
            realPathSet.add( realPath );
            table[i][0] = realPath;

            final String parentRealPath = ResourceServiceUtil.getParentPath( realPath );
            if ( parentRealPath != null && parentRealPath.length() > 0 ) {
                realPathSet.add( parentRealPath );
                table[i][1] = parentRealPath;

                if ( !optionSet.contains( Constants.Option.LoadSkipReadOnly ) ) {
                    final String grandParentRealPath = ResourceServiceUtil.getParentPath( parentRealPath );
                    if ( grandParentRealPath != null && grandParentRealPath.length() > 0 ) {
                        realPathSet.add( grandParentRealPath );
                        table[i][2] = grandParentRealPath;
                    }
                }
            }
        }

        // A fresh list is passed because getCatalogObjects removes entries from the list it
        // receives. The set's order is unspecified, which does not matter since the results come
        // back in a map keyed by path.
        final List<String> realPathList = new ArrayList<String>( realPathSet );
        Map<String, SawCatalogObject> map = null;
        try {
            map = getCatalogObjects( realPathList, sessionId );
        } catch ( RemoteException e ) {
            final StringBuilder builder =
                    new StringBuilder( "BIEE: User: " + ( (XDOPrincipal)GlobalUser.get() ).getName() + ", realPaths: [" ); //$NON-NLS-1$ //$NON-NLS-2$
            for ( final String realPath : realPathList ) {
                builder.append( realPath ).append( ", " ); //$NON-NLS-1$
            }
            builder.append( "]" ); //$NON-NLS-1$
            Logger.log( this, builder.toString(), 4 );
            Logger.log( this, e, 4 );

            // Null, unlike an empty list, tells callers that the batch itself failed.
            return null;
        }
        final XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        final List<SawMtomResource> result = new ArrayList<SawMtomResource>( realPaths.length );
        // A typeMap over all resource types lets the container signature or subtype property of
        // any known type be recognized below.
        final Map<String, Short> typeMap = ResourceServiceUtil.getTypeMap( ResourceTypes.ALL_RESOURCE_TYPES );
        for ( int i = 0; i < realPaths.length; i++ ) {
            final String realPath = table[i][0];
            final String parentRealPath = table[i][1];

            // A direct hit needs an entry with no error info and a non-null item info. Anything
            // else goes to the parent fallback in the else branch.
            SawCatalogObject catalogObject = map.get( realPath );
            SawItemInfo itemInfo = null;
            if ( catalogObject != null && catalogObject.getErrorInfo() == null &&
                            ( itemInfo = catalogObject.getItemInfo() ) != null ) {

                final SawCatalogObject parentCatalogObject = map.get( parentRealPath );
                SawItemInfo parentItemInfo = null;
                // Read-only comes from the parent; the grandparent is consulted only when the
                // parent is writable or absent. With LoadSkipReadOnly, no grandparent was fetched.
                boolean readOnly = parentCatalogObject != null &&
                                ( parentItemInfo = parentCatalogObject.getItemInfo() ) != null &&
                                parentItemInfo.isReadOnly();
                if ( !readOnly ) {
                    final String grandParentRealPath = table[i][2];
                    final SawCatalogObject grandParentCatalogObject = map.get( grandParentRealPath );
                    readOnly = grandParentCatalogObject != null &&
                                    grandParentCatalogObject.getItemInfo() != null &&
                                    grandParentCatalogObject.getItemInfo().isReadOnly();
                }
                Map<String, String> properties = SawUtil.getProperties( itemInfo );
                SawMtomResource resource = createResource( itemInfo, properties, homeDir, readOnly );
                SawItemInfo permissionItemInfo = itemInfo;
                // By Java precedence the test reads: (folder and no folder permission) or no path
                // permission. Path permission is required for every resource, folder permission
                // only for folders. One denied path throws SecurityException and aborts the whole
                // batch.
                if ( ( resource.getResourceType() == Resource.FOLDER ) &&
                                !ResourceServiceUtil.checkFolderPermission( user, resource.getAbsolutePath() ) ||
                                !ResourceServiceUtil.checkPathPermission( user, resource.getAbsolutePath() ) ) {
                    throw new SecurityException( resource.getAbsolutePath() );

                } else {
                    final String compositeKey = SawUtil.getValue( itemInfo.getItemProperties(),
                                                                  SawConstants.Signature.ContainerFolder.getName() );

                    // The container signature is mapped to a resource type. A container type means
                    // the object is itself a container folder, such as a style template.
                    final short containerResourceType = ResourceTypes.getType( compositeKey );

                    final SawNameValuePair[] pairs = itemInfo.getItemProperties();
                    final String containerValue = SawUtil.getValue( pairs,
                                                                    SawConstants.Signature.ContainerFolder.getName() );

                    final String resourceSubType = SawUtil.getValue( pairs,
                                                                     Constants.PropertyKey.CatalogObjectType.getSawKey() );

                    // Three cases change what is returned. A container folder becomes a container
                    // resource. A report item file is replaced by its parent container, whose ACL
                    // is then used. A folder whose signature or subtype key is known becomes a
                    // container resource that keeps its own ACL.
                    if ( ResourceTypes.isContainer( containerResourceType ) ) {
                        resource = createContainerResource( itemInfo, properties, homeDir, readOnly );

                        permissionItemInfo = itemInfo;
                    } else if ( ResourceTypes.isReportItem( resource.getResourceType() ) ) {
                        // When the parent was not fetched or had no item info, the report item
                        // file itself is returned.
                        if ( parentItemInfo != null ) {
                            properties = SawUtil.getProperties( parentItemInfo );
                            resource = createContainerResource( parentItemInfo, properties, homeDir, readOnly );

                            permissionItemInfo = parentItemInfo;
                        }
                    } else if ( typeMap.containsKey( containerValue ) ||
                                    typeMap.containsKey( resourceSubType ) ) {
                        // Container folders (e.g. style templates and
                        // template sets) are returned as container resources
                        resource = createContainerResource( itemInfo, properties, homeDir, readOnly );
                    }

                    // Permissions are evaluated for the requested object with the batch session,
                    // even when the ACL comes from the parent. An empty or null list drops this
                    // path from the result with a log entry instead of failing the batch.
                    final List<Integer> permissions = getPermissions( new SawItemInfo[] { itemInfo }, sessionId );
                    if ( permissions != null && permissions.size() > 0 ) {
                        resource.setAccessPermission( createAccessPermission( permissions.get( 0 ),
                                                                              permissionItemInfo.getACL() ) );
                        result.add( resource );
                    } else {
                        Logger.log( this, "Null permission for path: " + resource.getAbsolutePath(), //$NON-NLS-1$
                                    6 );
                    }
                }
            } else {
                // The path itself was not found, so its parent is tried. When the path has an
                // extension and the parent carries a DefaultLocale, the default-locale template
                // inside the parent stands in for it.
                catalogObject = map.get( parentRealPath );// try to get parent
                // object
                if ( catalogObject != null && catalogObject.getErrorInfo() == null &&
                                ( itemInfo = catalogObject.getItemInfo() ) != null ) {

                    try {
                        final String extension = ResourceServiceUtil.getExtension( realPath );
                        final Map<String, String> properties = SawUtil.getProperties( itemInfo );
                        final String defaultLocale =
                                properties.get( Constants.PropertyKey.DefaultLocale.getKey() );
                        if ( extension != null && extension.length() > 0 &&
                                        defaultLocale != null &&
                                        defaultLocale.length() > 0 ) {

                            // Only the extension of the missing path is kept. For
                            // /u/S/_template.rtf, with a parent DefaultLocale of en_US, the lookup
                            // becomes /u/S/_template_en_US.rtf.
                            final String templateRealPath = parentRealPath + "/" + "_template" +
                                            "_" + properties.get( Constants.PropertyKey.DefaultLocale.getKey() ) +
                                            extension;
                            // This extra getItemInfo call is made for each missing path, outside
                            // the batch.
                            itemInfo = getCatalogService().getItemInfo( templateRealPath, false, sessionId );

                            if ( itemInfo != null ) {

                                final String grandParentRealPath = table[i][2];
                                final SawCatalogObject grandParentCatalogObject = map.get( grandParentRealPath );
                                // Here the parent is the container, so read-only is taken from the
                                // grandparent alone.
                                boolean readOnly =
                                                grandParentCatalogObject != null &&
                                                                grandParentCatalogObject.getItemInfo() != null &&
                                                                grandParentCatalogObject.getItemInfo().isReadOnly();

                                // The resource is built from the template's item info but carries
                                // the parent container's properties as metadata.
                                final SawMtomResource resource = createResource( itemInfo, properties, homeDir, readOnly );
                                // The same rule as above applies: path permission for every
                                // resource, folder permission for folders, and a denial aborts the
                                // whole batch.
                                if ( ( resource.getResourceType() == Resource.FOLDER ) &&
                                                !ResourceServiceUtil.checkFolderPermission( user,
                                                                                            resource.getAbsolutePath() )
                                                || !ResourceServiceUtil.checkPathPermission( user,
                                                                                             resource.getAbsolutePath() ) ) {
                                    throw new SecurityException( resource.getAbsolutePath() );
                                } else {

                                    // Permission and ACL both come from the template's own item
                                    // info on this route.
                                    final List<Integer> permissions = getPermissions( new SawItemInfo[] { itemInfo },
                                                                                      sessionId );
                                    if ( permissions != null && permissions.size() > 0 ) {
                                        resource.setAccessPermission( createAccessPermission( permissions.get( 0 ),
                                                                                              itemInfo.getACL() ) );
                                        result.add( resource );
                                    } else {
                                        Logger.log( this, "Null permission for path: " +
                                                        resource.getAbsolutePath() + " for user: " + user.getName(), 6 ); //$NON-NLS-1$ //$NON-NLS-2$
                                    }
                                }
                            }
                        }
                    } catch ( RemoteException e ) {
                        // A remote failure in the fallback is logged and only this path is
                        // skipped; the loop continues with the rest.
                        Logger.log( this,
                                    "BIEE: User: " + user.getName() + ", path: " + catalogObject.getItemInfo().getPath(), //$NON-NLS-1$ //$NON-NLS-2$
                                    4 );
                        Logger.log( this, e, 4 );
                    }
                } else if ( catalogObject != null && catalogObject.getErrorInfo() != null ) {
                    // A parent that carries error info is logged with its context, code and
                    // message. A path whose parent is absent entirely is skipped without a log
                    // entry.
                    final SawErrorInfo errorInfo = catalogObject.getErrorInfo();
                    Logger.log( this, "BIEE: User: " + user.getName() + ", context: " +
                                    errorInfo.getContext() + ", code: " + errorInfo.getCode() + ", message: " +
                                    errorInfo.getMessage() + ", detail: " + errorInfo.getDetails(), 4 );
                }
            }
        }
        return result;
    }

    /**
     * Splits the requested real paths into two groups. Fixed-name report item and template files
     * outside the user's home are read with a system session borrowed from the tenant's session
     * cache; everything else is read with the caller's session. The two maps are then merged.
     * Matching entries are removed from the list passed in, so callers must not rely on its
     * contents afterwards.
     */
    @Override
    Map<String, SawCatalogObject> getCatalogObjects( final List<String> realPaths,
                                                     final String sessionId ) throws RemoteException {

        assert realPaths != null;
        assert realPaths.size() > 0;

        final List<String> fileRealPaths = new ArrayList<String>( realPaths.size() );

        // With no user home known, nothing is split off and every path is read with the caller's
        // session.
        final String homeDir = SawUtil.getUserHome();
        if ( homeDir != null ) {
            Iterator<String> iter = realPaths.iterator();
            while ( iter.hasNext() ) {
                final String realPath = iter.next();
                // A path qualifies when it does not start with the user's home and matches
                // OBJECT_FILE_REG_EXP_PATTERN. /shared/Sales/R1/_template_fr_FR.rtf qualifies,
                // while the same file name under the home prefix stays with the caller's session.
                if ( realPath != null && !realPath.startsWith( homeDir ) &&
                                OBJECT_FILE_REG_EXP_PATTERN.matcher( realPath ).matches() ) {
                    fileRealPaths.add( realPath );
                    // Iterator.remove takes the file out of the caller's list, so the superclass
                    // call below sees only the remaining paths.
                    iter.remove();
                }
            }
        }

        final Map<String, SawCatalogObject> map = super.getCatalogObjects( realPaths, sessionId );

        if ( fileRealPaths.size() > 0 ) {
            final XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
            // The tenant id selects which session cache supplies the system session.
            final String tenantId = SawUtil.getTenantId( super.getSecurityService(), sawDataSource, user );
            // report item and template files outside the user home are read
            // with a system session
            Logger.log( this, "Session Id : " + SawUtil.sessionIdForLog( sessionId ) + " Tenant Id : " + tenantId, //$NON-NLS-1$ //$NON-NLS-2$
                        1 );
            String systemSessionId = null;
            BieeSessionHandle handle = null;
            Map<String, SawCatalogObject> anotherMap = Collections.emptyMap();
            try {
                // A missing cache, server id, handle or session id is only logged. anotherMap then
                // stays empty, so those file paths get no entry in the result, which callers treat
                // as not found.
                final BieeSessionCache cache = GlobalContext.getBieeSessionCache( tenantId );
                if ( cache != null ) {
                    // The server id is derived from the user's session id and passed as a hint, so
                    // the borrowed session is requested for the same server.
                    final String serverId = BieeSessionCacheFactoryUtil.serverIDFromSessionID( sessionId );
                    Logger.log( this, "Server Id : " + serverId, 1 ); //$NON-NLS-1$
                    if ( serverId != null ) {
                        handle = cache.getSessionWithServerHint( serverId );
                        if ( handle != null ) {
                            systemSessionId = handle.getSessionID();
                            Logger.log( this, "System session Id : " +
                                            SawUtil.sessionIdForLog( systemSessionId ), 1 );
                            if ( systemSessionId != null ) {
                                anotherMap = super.getCatalogObjects( fileRealPaths, systemSessionId );
                            } else {
                                Logger.log( this, "System session id is null", 5 ); //$NON-NLS-1$
                            }
                        } else {
                            Logger.log( this, "BIEE session handle is null", 5 ); //$NON-NLS-1$
                        }
                    } else {
                        Logger.log( this, "Server id is null", 5 ); //$NON-NLS-1$
                    }
                } else {
                    Logger.log( this, "BIEE session cache is null", 5 ); //$NON-NLS-1$
                }
            } catch ( RemoteException e ) {
                // On a remote failure the handle is closed with the exception, and the finally
                // block also calls close() on it. The error is rethrown as a RemoteException that
                // names the user and the paths.
                if ( handle != null ) {
                    handle.close( e );
                }
                final StringBuilder builder =
                        new StringBuilder( "BIEE: User: " + ( (XDOPrincipal)GlobalUser.get() ).getName() + ", realPaths: [" ); //$NON-NLS-1$ //$NON-NLS-2$
                for ( final String realPath : realPaths ) {
                    builder.append( realPath ).append( ", " ); //$NON-NLS-1$
                }
                builder.append( "]" ); //$NON-NLS-1$
                builder.append( ", message: " + e.getMessage() ); //$NON-NLS-1$
                throw new RemoteException( builder.toString(), e );
            } catch ( Exception e ) {
                // Any other exception, runtime ones included, goes through the same handle closing
                // and is wrapped in a RuntimeException.
                if ( handle != null ) {
                    handle.close( e );
                }
                final StringBuilder builder =
                        new StringBuilder( "User: " + ( (XDOPrincipal)GlobalUser.get() ).getName() + ", realPaths: [" ); //$NON-NLS-1$ //$NON-NLS-2$
                for ( final String realPath : realPaths ) {
                    builder.append( realPath ).append( ", " ); //$NON-NLS-1$
                }
                builder.append( "]" ); //$NON-NLS-1$
                builder.append( ", message: " + e.getMessage() ); //$NON-NLS-1$
                throw new RuntimeException( builder.toString(), e );
            } finally {
                // The borrowed handle is closed on every exit; the system session is not logged
                // off through SawUtil.
                if ( handle != null ) {
                    handle.close();
                }
            }

            // The merged copy holds both result sets. Because the file paths were removed from
            // realPaths, the two maps cover different paths and putAll overwrites nothing.
            final Map<String, SawCatalogObject> result = new HashMap<String, SawCatalogObject>( map );
            if ( anotherMap != null && anotherMap.size() > 0 ) {
                result.putAll( anotherMap );
            }

            return result;
        }
        // When no path was split off, the superclass map is returned unchanged.
        return map;
    }

    /**
     * Looks up one real path with its parent and grandparent in a single batch and returns a
     * resource stamped with its permission. A report item file is presented as its container, and
     * a missing file falls back to the default-locale template inside its parent. Returns null
     * when nothing usable is found, when no permission entry exists, or when the batch fails.
     * Throws SecurityException for a denied path or an insufficient-privilege error.
     */
    private SawMtomResource _getResource( String realPath, final String homeDir, final String sessionId,
                                          final Constants.Option... options ) throws RemoteException {
        assert realPath != null;
        assert sessionId != null;

        final Set<Constants.Option> optionSet = ResourceServiceUtil.toSet( options );

        final List<String> realPaths = new ArrayList<String>( 3 );
        realPaths.add( realPath );

        final String parentRealPath = ResourceServiceUtil.getParentPath( realPath );
        // The empty default is never added to realPaths, so when the grandparent is skipped,
        // read-only is decided by the parent.
        String grandParentRealPath = ""; //$NON-NLS-1$
        if ( parentRealPath != null && parentRealPath.length() > 0 ) {
            realPaths.add( parentRealPath );

            if ( !optionSet.contains( Constants.Option.LoadSkipReadOnly ) ) {
                grandParentRealPath = ResourceServiceUtil.getParentPath( parentRealPath );
                if ( grandParentRealPath != null && grandParentRealPath.length() > 0 ) {
                    realPaths.add( grandParentRealPath );
                }
            }
        }
        Map<String, SawCatalogObject> map = Collections.emptyMap();
        try {
            // getCatalogObjects may remove entries from realPaths, so the error message below can
            // list fewer paths than were requested.
            map = getCatalogObjects( realPaths, sessionId );
        } catch ( RemoteException e ) {
            final StringBuilder builder =
                    new StringBuilder( "BIEE: User: " + ( (XDOPrincipal)GlobalUser.get() ).getName() + ", realPaths: [" ); //$NON-NLS-1$ //$NON-NLS-2$
            for ( final String rp : realPaths ) {
                builder.append( rp ).append( ", " ); //$NON-NLS-1$
            }
            builder.append( "]" ); //$NON-NLS-1$
            builder.append( ", message: " + e.getMessage() ); //$NON-NLS-1$
            Logger.log( this, builder.toString(), 4 );
            Logger.log( this, e, 4 );

            // A failed batch is logged and yields null, the same result as an object that does not
            // exist.
            return null;
        }
        final XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        SawCatalogObject catalogObject = map.get( realPath );
        SawItemInfo itemInfo = null;
        // Unlike _getResources, this check requires a non-null item info first and examines the
        // error info afterwards. An entry with item info and an error therefore reaches the error
        // branch below.
        if ( catalogObject != null && ( itemInfo = catalogObject.getItemInfo() ) != null ) {
            SawErrorInfo errorInfo = null;
            if ( ( errorInfo = catalogObject.getErrorInfo() ) == null ) {

                final SawCatalogObject parentCatalogObject = map.get( parentRealPath );
                SawItemInfo parentItemInfo = null;
                boolean readOnly = parentCatalogObject != null &&
                                ( parentItemInfo = parentCatalogObject.getItemInfo() ) != null &&
                                parentItemInfo.isReadOnly();
                if ( !readOnly ) {
                    final SawCatalogObject grandParentCatalogObject = map.get( grandParentRealPath );
                    readOnly = grandParentCatalogObject != null &&
                                    grandParentCatalogObject.getItemInfo() != null &&
                                    grandParentCatalogObject.getItemInfo().isReadOnly();
                }
                Map<String, String> properties = SawUtil.getProperties( itemInfo );
                SawMtomResource resource = createResource( itemInfo, properties, homeDir, readOnly );
                SawItemInfo permissionItemInfo = itemInfo;
                // The same rule as in _getResources applies: path permission for every resource,
                // folder permission for folders.
                if ( ( resource.getResourceType() == Resource.FOLDER ) &&
                                !ResourceServiceUtil.checkFolderPermission( user, resource.getAbsolutePath() ) ||
                                !ResourceServiceUtil.checkPathPermission( user, resource.getAbsolutePath() ) ) {
                    throw new SecurityException( resource.getAbsolutePath() );
                } else {
                    final String compositeKey = SawUtil.getValue( itemInfo.getItemProperties(),
                                                                  SawConstants.Signature.ContainerFolder.getName() );
                    final short containerResourceType = ResourceTypes.getType( compositeKey );

                    // A container folder is returned as a container resource, and a report item
                    // file is replaced by its parent container with the parent's properties and
                    // ACL. There is no signature or subtype branch here, unlike in _getResources.
                    if ( ResourceTypes.isContainer( containerResourceType ) ) {
                        resource = createContainerResource( itemInfo, properties, homeDir, readOnly );
                        permissionItemInfo = itemInfo;
                    } else if ( ResourceTypes.isReportItem( resource.getResourceType() ) ) {
                        if ( parentItemInfo != null ) {
                            properties = SawUtil.getProperties( parentItemInfo );
                            resource = createContainerResource( parentItemInfo, properties, homeDir, readOnly );

                            permissionItemInfo = parentItemInfo;
                        }
                    }
                    // getUserPermissions evaluates the requested object with a fresh session of
                    // the user, not with sessionId, which is a borrowed system session when the
                    // call comes from _getResourceOrig. An empty result hides the object by
                    // returning null.
                    final List<Integer> permissions = getUserPermissions( new SawItemInfo[] { itemInfo } );
                    if ( permissions != null && permissions.size() > 0 ) {
                        resource.setAccessPermission( createAccessPermission( permissions.get( 0 ),
                                                                              permissionItemInfo.getACL() ) );
                    } else {
                        if ( Logger.isEnabled( 6 ) ) {
                            Logger.log( this, "Permission not found for path: " +
                                            resource.getAbsolutePath() + " for user: " + user.getName() +
                                            " with session id: " + SawUtil.sessionIdForLog( sessionId ),
                                        6 );
                        }
                        return null;
                    }
                    return resource;
                }
            } else {
                // An insufficient-privilege error becomes a SecurityException carrying the code
                // and message. Any other error is only logged, and the lookup falls through to the
                // parent fallback.
                final String code = errorInfo.getCode();
                if ( SawConstants.ErrorCode.InsufficientPrivilege.getCode().equals( code ) ) {
                    throw new SecurityException( code + ": " + errorInfo.getMessage() ); //$NON-NLS-1$
                } else if ( Logger.isEnabled( 1 ) ) {
                    Logger.log( this, "User: " + user + ", code: " + code + ": " + errorInfo.getMessage() + "\ndetail: " +
                                    errorInfo.getDetails(), 1 );
                }
            }
        }

        // The parent fallback uses the same default-locale template rule as _getResources, but
        // reads the template with readCatalogObject. An error on the parent itself is handled like
        // an error on the object.
        catalogObject = map.get( parentRealPath );// try to get parent object
        if ( catalogObject != null && ( itemInfo = catalogObject.getItemInfo() ) != null ) {
            SawErrorInfo errorInfo = null;
            if ( ( errorInfo = catalogObject.getErrorInfo() ) == null ) {

                try {
                    final String extension = ResourceServiceUtil.getExtension( realPath );
                    final Map<String, String> properties = SawUtil.getProperties( itemInfo );
                    final String defaultLocale = properties.get( Constants.PropertyKey.DefaultLocale.getKey() );
                    if ( extension != null && extension.length() > 0 &&
                                    defaultLocale != null && defaultLocale.length() > 0 ) {

                        // For a missing /u/S/_template.rtf whose parent has DefaultLocale de_DE,
                        // the path read is /u/S/_template_de_DE.rtf.
                        final String templateRealPath = parentRealPath + "/" + "_template" + "_" +
                                        defaultLocale + extension;
                        final SawCatalogObject defaultTemplateCatalogObject =
                                        catalogService.readCatalogObject( templateRealPath, false, sessionId );

                        if ( defaultTemplateCatalogObject != null && defaultTemplateCatalogObject.getErrorInfo() == null &&
                                        defaultTemplateCatalogObject.getItemInfo() != null ) {

                            final SawCatalogObject grandParentCatalogObject = map.get( grandParentRealPath );
                            // The parent is the container here, so only the grandparent decides
                            // read-only.
                            boolean readOnly =
                                            grandParentCatalogObject != null &&
                                                            grandParentCatalogObject.getItemInfo() != null &&
                                                            grandParentCatalogObject.getItemInfo().isReadOnly();

                            final SawItemInfo defaultItemInfo = defaultTemplateCatalogObject.getItemInfo();
                            final SawMtomResource resource = createResource( defaultItemInfo, properties, homeDir, readOnly );
                            if ( ( resource.getResourceType() == Resource.FOLDER ) &&
                                            !ResourceServiceUtil.checkFolderPermission( user,
                                                                                        resource.getAbsolutePath() ) ||
                                            !ResourceServiceUtil.checkPathPermission( user,
                                                                                      resource.getAbsolutePath() ) ) {
                                throw new SecurityException( resource.getAbsolutePath() );
                            } else {
                                // Permissions are evaluated on the parent container's item info,
                                // while the ACL comes from the default template.
                                final List<Integer> permissions = getUserPermissions( new SawItemInfo[] { itemInfo } );
                                if ( permissions != null && permissions.size() > 0 ) {
                                    resource.setAccessPermission( createAccessPermission( permissions.get( 0 ),
                                                                                          defaultItemInfo.getACL() ) );
                                } else {
                                    if ( Logger.isEnabled( 6 ) ) {
                                        Logger.log( this, "Permission not found for path: " +
                                                        resource.getAbsolutePath() + " for user: " + user.getName() +
                                                        " with session id: " + SawUtil.sessionIdForLog( sessionId ),
                                                    6 );
                                    }
                                    return null;
                                }
                                return resource;
                            }
                        }
                    }
                } catch ( RemoteException e ) {
                    // A remote failure during the fallback is logged and returns null before the
                    // diagnostic log below.
                    Logger.log( this, "BIEE: User: " + user.getName() + ", realPath: " + realPath + ", homdDir: " +
                                    homeDir, 4 );
                    Logger.log( this, e, 4 );
                    return null;
                }
            } else {
                final String code = errorInfo.getCode();
                if ( SawConstants.ErrorCode.InsufficientPrivilege.getCode().equals( code ) ) {
                    throw new SecurityException( code + ": " + errorInfo.getMessage() ); //$NON-NLS-1$
                } else if ( Logger.isEnabled( 1 ) ) {
                    Logger.log( this, "User: " + user.getName() + ", code: " + code + ": " + errorInfo.getMessage(), 1 ); //$NON-NLS-1$ //$NON-NLS-2$
                    Logger.log( this, errorInfo.getDetails(), 1 );
                }
            }
        }
        // Reached when neither the object nor the fallback produced a resource. Every fetched
        // entry is logged with its error, or with its path and type, so the log shows what the
        // server returned for this lookup.
        final StringBuilder builder =
                new StringBuilder( "User (" + user.getName() + ") with session id: " +
                                SawUtil.sessionIdForLog( sessionId ) + " is looking for object in biee path: " +
                                realPath + "\n" );
        if ( map != null && map.size() > 0 ) {
            for ( final SawCatalogObject sco : map.values() ) {
                final SawErrorInfo errorInfo = sco.getErrorInfo();
                if ( errorInfo != null ) {
                    builder.append( "Object Error [Context: " ).append( errorInfo.getContext() ).append( ", code: " )
                           .append( errorInfo.getCode() ).append( ", message: " )
                           .append( errorInfo.getMessage() ).append( "]\n" );
                } else {
                    final SawItemInfo sawItemInfo = sco.getItemInfo();
                    if ( sawItemInfo != null ) {
                        builder.append( "Object found [path: " + sawItemInfo.getPath() + ", type: " + sawItemInfo.getType() +
                                        "]\n" );
                    }
                }
            }
        } else {
            builder.append( "BIEE returns null" );
        }
        Logger.log( this, builder.toString(), 4 );

        return null;
    }

    @Override
    public TranslatableResource getResource( String absPath, final short resourceType, final Locale locale ) throws SecurityException {
        // The resource file is the base name from getNameFromPath joined with the extension of
        // resourceType, so the type decides which file next to the path is looked up.
        if ( absPath == null || ( absPath = absPath.trim() ).length() == 0 ) {
            return null;
        }

        return _getResource( absPath,
                             ResourceServiceUtil.getNameFromPath( absPath ) + ResourceTypes.getExtension( resourceType ),
                             locale );
    }

    @Override
    public TranslatableResource getResource( String absPath, String resourceFile, final Locale locale ) throws SecurityException {
        if ( absPath == null || ( absPath = absPath.trim() ).length() == 0 ) {
            return null;
        }
        // A blank resourceFile falls back to the last segment of absPath.
        if ( resourceFile == null || ( resourceFile = resourceFile.trim() ).length() == 0 ) {
            resourceFile = ResourceServiceUtil.getName( absPath, null );
        }

        return _getResource( absPath, resourceFile, locale );
    }

    @Override
    public TranslatableResource getResource( String absPath, String resourceName, final short resourceType,
                                             final Locale locale ) throws SecurityException {
        // Both the path and the name must be non-blank; the name is then joined with the extension
        // of resourceType.
        if ( absPath == null || ( absPath = absPath.trim() ).length() == 0 || resourceName == null ||
                        ( resourceName = resourceName.trim() ).length() == 0 ) {
            return null;
        }

        return _getResource( absPath, resourceName + ResourceTypes.getExtension( resourceType ), locale );
    }

    /**
     * Finds a template or file for absPath, localized when a locale is given. It checks access on
     * the caller's path or its structured form, and reads the container's or parent's item info
     * with the user's session. It then borrows a system session from the tenant cache and hands
     * the search to _getResourceApps for style templates and template sets, or to _getResourceOrig
     * for everything else.
     */
    private TranslatableResource _getResource( final String absPath, String resourceFile,
                                               final Locale locale ) {
        final XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        final String structuredAbsPath = StructuredResourceProviderUtil.toStructuredAbsPath( absPath );
        final String extension = ResourceServiceUtil.getExtension( absPath );
        final short type = ResourceTypes.getType( extension );

        // Paths without an extension are checked as folders and the others as paths. Access to
        // either the original or the structured form is enough; SecurityException is thrown only
        // when both are denied.
        if ( extension == null || extension.length() == 0 ) {
            if ( !ResourceServiceUtil.checkFolderPermission( user, absPath ) &&
                            !ResourceServiceUtil.checkFolderPermission( user, structuredAbsPath ) ) {
                throw new SecurityException( absPath );
            }
        } else {
            if ( !ResourceServiceUtil.checkPathPermission( user, absPath ) &&
                            !ResourceServiceUtil.checkPathPermission( user, structuredAbsPath ) ) {
                throw new SecurityException( absPath );
            }
        }
        if ( resourceFile == null || ( resourceFile = resourceFile.trim() ).length() == 0 ) {
            resourceFile = ResourceServiceUtil.getName( absPath, null );
        }

        final String sessionId = SawUtil.getSessionId( sawDataSource );
        if ( sessionId == null ) {
            throw new SecurityException( "Unable login to BIEE server" ); //$NON-NLS-1$
        }

        try {
            SawItemInfo itemInfo = null;
            String parentAbsPath = ResourceServiceUtil.getParentPath( structuredAbsPath );
            // For a container path, the container's own item info is read. Otherwise the parent of
            // the structured path is read, with a blank parent replaced by the root /.
            if ( ResourceTypes.isContainer( type ) ) {
                final String realPath = getRealPath( structuredAbsPath );
                itemInfo = catalogService.getItemInfo( realPath, false, sessionId );
            } else {
                parentAbsPath = parentAbsPath != null &&
                                ( ( parentAbsPath = parentAbsPath.trim() ).length() != 0 ) ?
                                                                                           parentAbsPath : "/"; //$NON-NLS-1$

                final String parentRealPath = getRealPath( parentAbsPath );
                itemInfo = catalogService.getItemInfo( parentRealPath, false, sessionId );
            }
            // A missing item info returns null, and the finally block still logs the session off.
            if ( itemInfo == null ) {
                return null;
            }
            final String containerValue = SawUtil.getValue( itemInfo.getItemProperties(),
                                                            SawConstants.Signature.ContainerFolder.getName() );
            // The container signature of that item decides below which search routine runs.
            final short containerType = ResourceTypes.getType( containerValue );
            final Map<String, String> properties = SawUtil.getProperties( itemInfo );
            TranslatableResource resource = null;

            final String tenantId = SawUtil.getTenantId( getSecurityService(), sawDataSource, user );
            String systemSessionId = null;
            BieeSessionHandle handle = null;
            // From here the search runs with a borrowed system session. A missing cache, server
            // id, handle or session id is logged and makes the method return null, with no
            // fallback to the user's session. Returning inside this try still closes the handle,
            // and the outer finally still logs off the user's session.
            try {

                final BieeSessionCache cache = GlobalContext.getBieeSessionCache( tenantId );
                if ( cache == null ) {
                    Logger.log( this, "BIEE session cache is null", 5 ); //$NON-NLS-1$
                    return null;
                }
                final String serverId = BieeSessionCacheFactoryUtil.serverIDFromSessionID( sessionId );
                if ( serverId == null ) {
                    Logger.log( this, "Server id is null", 5 ); //$NON-NLS-1$
                    return null;
                }
                handle = cache.getSessionWithServerHint( serverId );

                if ( handle == null ) {
                    Logger.log( this, "BIEE session handle is null", 5 ); //$NON-NLS-1$
                    return null;
                }
                systemSessionId = handle.getSessionID();

                if ( systemSessionId == null ) {
                    Logger.log( this, "System session id is null", 5 ); //$NON-NLS-1$
                    return null;
                }

                // Only style template and template set containers with non-empty properties use
                // the _template naming of _getResourceApps. Other parents use the file-name-based
                // search of _getResourceOrig.
                if ( properties != null && !properties.isEmpty() &&
                                ( ( Resource.STYLE_TEMPLATE == containerType ) || ( Resource.SUB_TEMPLATE == containerType ) ) ) {// style templates or template set
                    resource = _getResourceApps( structuredAbsPath, resourceFile, locale, properties, systemSessionId );
                } else {
                    resource = _getResourceOrig( structuredAbsPath, resourceFile, locale, systemSessionId );
                }

            } catch ( Exception e ) {

                // Every exception from the search, SecurityException included, is logged and
                // turned into null after the handle is closed with it.
                if ( handle != null ) {
                    handle.close( e );
                }
                Logger.log( this, "User: " + user.getName() + ", absPath: " + absPath + ", resourceFile: " + resourceFile, //$NON-NLS-1$ //$NON-NLS-2$
                            4 );
                Logger.log( this, e, 4 );
                return null;
            } finally {
                if ( handle != null ) {
                    handle.close();
                }
            }

            return resource;

        } catch ( RemoteException e ) {
            // Remote failures from the item info calls made before the inner try end here and also
            // give null.
            Logger.log( this, "BIEE: User: " + user.getName() + ", absPath: " + absPath + ", resourceFile: " + resourceFile, //$NON-NLS-1$ //$NON-NLS-2$
                        4 );
            Logger.log( this, e, 4 );
            return null;
        } finally {
            SawUtil.logoffSession( sawDataSource, sessionId );
        }
    }

    /**
     * Searches the _template files of a style template or template set container. With a locale,
     * it lists the container once and tries, in order, the full locale, the language, and the base
     * locale with an XLIFF translation, then falls back to the default-locale template. Without a
     * locale, it reads the default-locale template directly.
     */
    private TranslatableResource _getResourceApps( final String structuredAbsPath, String resourceFile,
                                                   final Locale locale,
                                                   final Map<String, String> properties,
                                                   final String sessionId ) throws RemoteException {

        assert structuredAbsPath != null;
        assert structuredAbsPath.length() > 0;
        assert sessionId != null;
        assert sessionId.length() > 0;

        // getName returns the last segment of the structured path, so only the extension of
        // resourceFile is used from here on.
        if ( structuredAbsPath.endsWith( resourceFile ) )// do this to handle
        // /resourceFile<<resourceFile>>
        {
            resourceFile = ResourceServiceUtil.getName( structuredAbsPath, null );
        }
        final String resourceName = "_template";

        final String extension = ResourceServiceUtil.getExtension( resourceFile );
        // structuredAbsPath is the container itself here, so its real path is the parent of the
        // _template files, and realPathBase becomes <container>/_template_.
        final String homeDir = getParent( structuredAbsPath );
        final String parentRealPath = getRealPath( structuredAbsPath, homeDir );

        final String realPathBase = parentRealPath + "/" + resourceName + "_";

        if ( locale != null ) {
            final String version = sawDataSource.getVersion();
            final SawGetSubItemsParams params =
                    SawObjectFactory.getInstance().createSawGetSubItemsParams( version );
            params.setIncludeACL( true );
            // One getSubItems call fetches all children with their ACLs; lookForItemInfo then
            // matches each candidate below against this list in memory.
            final SawItemInfo[] itemInfos =
                    catalogService.getSubItems( parentRealPath, "*", false, params, sessionId );
            if ( itemInfos == null || itemInfos.length == 0 ) {
                return null;
            }

            // Permissions for all children come from the user's own session; if there are none at
            // all, the search ends with null.
            final List<Integer> permissions = getUserPermissions( itemInfos );
            if ( permissions == null || permissions.size() == 0 ) {
                Logger.log( this, "Null permission for path: " + structuredAbsPath + " for user: " +
                                ( (XDOPrincipal)GlobalUser.get() ).getName(), 4 );
                return null;
            }
            // With locale fr_CA, extension .rtf, BaseTemplateLocale en and DefaultLocale en_US,
            // the candidates are _template_fr_CA.rtf, then _template_fr.rtf, then _template_en.rtf
            // with a translation named _template_fr_CA or _template_fr plus the XLIFF extension,
            // and finally _template_en_US.rtf.
            final String localizedLangCountryTemplate =
                    realPathBase + locale.toString() + extension;
            final String localizedLangTemplate =
                    realPathBase + locale.getLanguage() + extension;

            final String baseLocale =
                    properties.get( Constants.PropertyKey.BaseTemplateLocale.getKey() );
            final String baseTemplate = realPathBase + baseLocale + extension;

            final String langCountryTranslation =
                    realPathBase + locale.toString() + ResourceTypes.getExtension( Resource.XLIFF );
            final String langTranslation =
                    realPathBase + locale.getLanguage() + ResourceTypes.getExtension( Resource.XLIFF );

            final String defaultTemplate =
                            realPathBase +
                                            properties.get( Constants.PropertyKey.DefaultLocale.getKey() ) + extension;

            SawMtomResource resource =
                    lookForItemInfo( itemInfos, permissions, localizedLangCountryTemplate, homeDir, false );
            SawMtomResource translation = null;

            if ( resource == null ) {
                resource =
                        lookForItemInfo( itemInfos, permissions, localizedLangTemplate, homeDir, false );
                if ( resource == null ) {
                    resource =
                            lookForItemInfo( itemInfos, permissions, baseTemplate, homeDir, false );
                    if ( resource != null ) {
                        translation =
                                lookForItemInfo( itemInfos, permissions, langCountryTranslation, homeDir, false );
                        if ( translation == null ) {
                            translation =
                                    lookForItemInfo( itemInfos, permissions, langTranslation, homeDir, false );
                        }
                    }
                    // The base template is kept only when a translation was found as well. A base
                    // without a translation, or no base at all, is replaced by the default-locale
                    // lookup, which may itself be null.
                    if ( resource == null || translation == null ) {
                        resource =
                                lookForItemInfo( itemInfos, permissions, defaultTemplate, homeDir, false );
                    }
                }
            }

            // A translation is only ever found together with a base template, so resource is
            // non-null whenever a translation is attached.
            if ( translation != null ) {
                resource.setTranslation( translation );
            }
            return resource;

        } else {
            final List<String> realPaths = new ArrayList<String>( 3 );
            final String defaultLocale =
                    properties.get( Constants.PropertyKey.DefaultLocale.getKey() );
            // Without a locale only the default file is read. DefaultLocale de_DE and extension
            // .rtf give <container>/_template_de_DE.rtf; a missing DefaultLocale gives
            // <container>/_template.rtf.
            final String realPath =
                    parentRealPath + "/" + resourceName +
                                    ( defaultLocale != null ? "_" + defaultLocale : "" ) + extension;
            realPaths.add( realPath );

            // This goes through the overriding getCatalogObjects. The file is read with the
            // session passed in, unless it lies outside the user's home and matches the file
            // pattern; in that case another system session is borrowed.
            final Map<String, SawCatalogObject> map = getCatalogObjects( realPaths, sessionId );

            final SawCatalogObject defaultObject = map.get( realPath );

            if ( defaultObject != null && defaultObject.getErrorInfo() == null ) {

                // No ancestor read-only check is made on this route, so the resource is never
                // marked read-only.
                boolean readOnly = false;
                final SawItemInfo defaultItemInfo = defaultObject.getItemInfo();
                final SawMtomResource resource =
                        createResource( defaultItemInfo, properties, homeDir, readOnly );

                // Permission again comes from the user's own session; without it the default
                // template is hidden and null is returned.
                final List<Integer> permissions = getUserPermissions( new SawItemInfo[] { defaultItemInfo } );
                if ( permissions != null && permissions.size() > 0 ) {
                    resource.setAccessPermission( createAccessPermission( permissions.get( 0 ),
                                                                          defaultItemInfo.getACL() ) );
                } else {
                    if ( Logger.isEnabled( 6 ) ) {
                        Logger.log( this, "Null permission for path: " +
                                        resource.getAbsolutePath() + " for user: " + ( (XDOPrincipal)GlobalUser.get() ).getName(), 6 );
                    }
                    return null;
                }
                return resource;
            } else {
                return null;
            }
        }
    }

    /**
     * Searches for a report item file or plain template by name among its siblings. Without a
     * locale, it defers to the batch lookup of _getResource. With a locale, it lists the parent
     * once and prefers, in order: a full-locale file, the default file with a full-locale XLIFF, a
     * language file, the default file with a language XLIFF, and finally the default file alone.
     */
    private TranslatableResource _getResourceOrig( final String structuredAbsPath, String resourceFile,
                                                   final Locale locale, final String sessionId ) {
        assert structuredAbsPath != null;
        assert structuredAbsPath.length() > 0;
        assert sessionId != null;
        assert sessionId.length() > 0;

        try {
            String parentAbsPath = ResourceServiceUtil.getParentPath( structuredAbsPath );
            // A structured path without a parent cannot hold a named file, so null is returned.
            if ( parentAbsPath == null || ( parentAbsPath = parentAbsPath.trim() ).length() == 0 ) {
                return null;
            }
            // When the parent folder itself ends with resourceFile, as a report item container
            // does, resourceFile is replaced by the structured path's last segment, which is the
            // fixed file inside that container.
            if ( parentAbsPath.endsWith( resourceFile ) )// do this to handle
            // /resourceFile<<resourceFile>>
            {
                resourceFile = ResourceServiceUtil.getName( structuredAbsPath, null );
            }
            final String homeDir = getParent( parentAbsPath );
            final String parentRealPath = getRealPath( parentAbsPath, homeDir );
            final String extension = ResourceServiceUtil.getExtension( resourceFile );
            // realPathBase drops the extension: for parent /u/R and resourceFile t.rtf it is
            // /u/R/t. The candidates append _<locale> and an extension to it.
            final String realPathBase =
                    parentRealPath + "/" + ResourceServiceUtil.getNameFromPath( resourceFile );

            if ( locale == null ) {
                // With no locale, the exact file is resolved by _getResource, including its
                // default-locale fallback and permission stamping. A SecurityException from that
                // call propagates.
                return _getResource( realPathBase + extension, homeDir, sessionId );
            } else {
                final String version = sawDataSource.getVersion();
                final SawGetSubItemsParams params =
                        SawObjectFactory.getInstance().createSawGetSubItemsParams( version );
                params.setIncludeACL( true );
                final SawItemInfo[] itemInfos =
                        catalogService.getSubItems( parentRealPath, "*", false, params, sessionId );
                if ( itemInfos == null || itemInfos.length == 0 ) {
                    return null;
                }

                final List<Integer> permissions = getUserPermissions( itemInfos );
                // Missing permissions are only logged here; the candidates are still looked up
                // with whatever list was returned.
                if ( permissions == null || permissions.size() == 0 ) {
                    Logger.log( this, "Null permissions for children of path: " + parentAbsPath +
                                    " for user: " + ( (XDOPrincipal)GlobalUser.get() ).getName(), 6 ); //$NON-NLS-1$ //$NON-NLS-2$
                }

                SawMtomResource localizedResource = null;
                // readOnly is fixed to false for every candidate on this route.
                final boolean readOnly = false;
                // With locale fr_CA, base /u/R/t and extension .rtf, the order is: t_fr_CA.rtf;
                // then t.rtf with the t_fr_CA XLIFF; then t_fr.rtf; then t.rtf with the t_fr
                // XLIFF; then t.rtf alone, which may be null.
                localizedResource =
                        lookForItemInfo( itemInfos, permissions, realPathBase + "_" + locale.toString() +
                                        extension, homeDir, readOnly );
                if ( localizedResource != null ) {
                    return localizedResource;
                }
                SawMtomResource defaultResource =
                        lookForItemInfo( itemInfos, permissions, realPathBase + extension, homeDir, readOnly );
                SawMtomResource xliff =
                                lookForItemInfo( itemInfos, permissions, realPathBase + "_" + locale.toString() +
                                                 ResourceTypes.getExtension( Resource.XLIFF ), homeDir,
                                                 readOnly );
                if ( defaultResource != null && xliff != null ) {
                    defaultResource.setTranslation( xliff );
                    return defaultResource;
                }
                localizedResource =
                        lookForItemInfo( itemInfos, permissions, realPathBase + "_" + locale.getLanguage() +
                                        extension, homeDir, readOnly );
                if ( localizedResource != null ) {
                    return localizedResource;
                }
                xliff =
                                lookForItemInfo( itemInfos, permissions, realPathBase + "_" + locale.getLanguage() +
                                                 ResourceTypes.getExtension( Resource.XLIFF ), homeDir,
                                                 readOnly );
                if ( defaultResource != null && xliff != null ) {
                    defaultResource.setTranslation( xliff );
                } // else default resource will be returned.
                return defaultResource;
            }
        } catch ( RemoteException e ) {
            // Remote failures are logged with the path, file and locale, and give null.
            Logger.log( this, "BIEE: User: " + ( (XDOPrincipal)GlobalUser.get() ).getName() + ", absPath: " +
                            structuredAbsPath + ", resourceFile: " + resourceFile + ", locale: " + locale, 4 ); //$NON-NLS-1$ //$NON-NLS-2$
            Logger.log( this, e, 4 );
            return null;
        }
    }

    @Override
    public void renameDataModel( final String dataModelAbsPath, final String newDataModelName ) throws IOException,
                    SecurityException {

        // The path and the new name are validated separately; if either is rejected, the rename
        // silently does nothing.
        final String dataModelAbsPath2 =
                        CatalogResourceProviderUtil.renameReportItemPathValidation( dataModelAbsPath );
        final String newDataModelName2 =
                        CatalogResourceProviderUtil.renameReportItemNewNameValidation( newDataModelName );
        if ( dataModelAbsPath2 == null || newDataModelName2 == null ) {
            return;
        }
        _renameObject( dataModelAbsPath2, newDataModelName2, ResourceType.ReportItem, ResourceType.DataModel );
    }

    @Override
    public void renameReport( final String reportAbsPath, final String newReportName ) throws IOException,
                    SecurityException {

        final String reportAbsPath2 = CatalogResourceProviderUtil.renameReportItemPathValidation( reportAbsPath );
        final String newReportName2 = CatalogResourceProviderUtil.renameReportItemNewNameValidation( newReportName );
        if ( reportAbsPath2 == null || newReportName2 == null ) {
            return;
        }

        // The mobile report extension on the path selects the MobileReport subtype, and that
        // decides which container extension _renameObject accepts.
        _renameObject( reportAbsPath2, newReportName2, ResourceType.ReportItem,
                       reportAbsPath2.endsWith( ResourceType.MobileReport.getExtension() ) ?
                                                                                           ResourceType.MobileReport :
                                                                                           ResourceType.Report );
    }

    /**
     * Renames the container folder of a report item or template, after checking that the
     * container's extension matches the expected subtype or type.
     */
    private void _renameObject( final String absPath, final String newName, final ResourceType type,
                                final ResourceType subType ) throws IOException {
        assert absPath != null;
        assert absPath.length() > 0;
        assert newName != null;
        assert newName.length() > 0;
        assert type != null;
        assert subType != null;
        String structuredAbsPath = StructuredResourceProviderUtil.toStructuredAbsPath( absPath );

        // The object is identified by its container, the parent of the structured file path.
        String structuredContainerAbsPath = ResourceServiceUtil.getParentPath( structuredAbsPath );

        final String extension = ResourceServiceUtil.getExtension( structuredContainerAbsPath );
        // A container without an extension leads to no rename and no log entry.
        if ( extension != null ) {

            // The container's extension must equal the subtype's extension, or the type's when the
            // type has one. A report whose container carries the Report extension is renamed; a
            // mismatch is logged and ignored.
            if ( !subType.getExtension().equals( extension ) && ( type.getExtension() == null ||
                            !type.getExtension().equals( extension ) ) ) {
                Logger.log( this, "Trying to rename unknown object: " + absPath + " for user: " + //$NON-NLS-1$ //$NON-NLS-2$
                                ( (XDOPrincipal)GlobalUser.get() ).getName(), 4 );

                return;// we just tried to rename an unknown object, do
                // nothing
            }

            final String sessionId = SawUtil.getSessionId( sawDataSource );
            if ( sessionId == null ) {
                throw new SecurityException( "Unable login to BIEE server" ); //$NON-NLS-1$
            }

            // _renameFolder receives the structured container path and the new name. The session
            // is logged off whether or not the rename succeeds.
            try {
                // this could be a report item or a container
                super._renameFolder( structuredContainerAbsPath, newName, sessionId );
            } finally {
                SawUtil.logoffSession( sawDataSource, sessionId );
            }
        }
    }

    @Override
    public void renameReportSet( final String reportSetAbsPath, final String newReportSetName ) throws IOException,
                    SecurityException {

        final String reportSetAbsPath2 =
                        CatalogResourceProviderUtil.renameReportItemPathValidation( reportSetAbsPath );
        final String newReportSetName2 =
                        CatalogResourceProviderUtil.renameReportItemNewNameValidation( newReportSetName );
        if ( reportSetAbsPath2 == null || newReportSetName2 == null ) {
            return;
        }

        _renameObject( reportSetAbsPath2, newReportSetName2, ResourceType.ReportItem, ResourceType.ReportSet );
    }

    @Override
    public void renameTemplate( final String templateAbsPath, final String newTemplateName ) throws IOException,
                    SecurityException {

        final String templateAbsPath2 =
                        CatalogResourceProviderUtil.renameTemplatePathValidation( templateAbsPath );
        final String newTemplateName2 =
                        CatalogResourceProviderUtil.renameTemplateNewNameValidation( newTemplateName );
        if ( templateAbsPath2 == null || newTemplateName2 == null ) {
            return;
        }

        final String extension = ResourceServiceUtil.getExtension( templateAbsPath2 );
        final String containerExtension = ResourceServiceUtil.getExtension( ResourceServiceUtil.getParentPath( templateAbsPath2 ) );
        // The template's container decides the type: a recognized container extension becomes the
        // type, and a plain folder parent means ResourceType.Layout. The subtype comes from the
        // template's own extension.
        ResourceType type = ResourceType.getType( containerExtension );
        if ( type == null ) {
            type = ResourceType.Layout;
        }
        _renameObject( templateAbsPath2, newTemplateName2, type, ResourceType.getType( extension ) );
    }

    @Override
    public boolean resourceExists( final String absPath ) {
        // By default this checks for the catalog object, not for the file.
        return resourceExists( absPath, Constants.ExistOption.Object );
    }

    @Override
    public boolean resourceExists( final String absPath, final Constants.ExistOption option ) {

        // A null option is rejected with a NullPointerException before validation runs or any
        // session is opened.
        if ( option == null ) {
            throw new NullPointerException( "ExistOption is null" );
        }

        final String absPath2 = CatalogResourceProviderUtil.resourceExistsValidation( absPath );
        if ( absPath2 == null ) {
            return false;
        }
        final String structuredAbsPath = StructuredResourceProviderUtil.toStructuredAbsPath( absPath2 );

        final String sessionId = SawUtil.getSessionId( sawDataSource );
        if ( sessionId == null ) {
            throw new SecurityException( "Unable login to BIEE server" ); //$NON-NLS-1$
        }
        try {
            // Object asks whether the object or its container exists, while Resource asks the
            // inherited fileExists about the file itself. Any other option is logged and answered
            // false.
            if ( option == Constants.ExistOption.Object ) {
                return objectExists( structuredAbsPath, sessionId );
            } else if ( option == Constants.ExistOption.Resource ) {
                return fileExists( structuredAbsPath, sessionId );
            } else {
                Logger.log( this, "Unknown exist option: " + option.name(), 6 );
                return false;
            }
        } finally {
            SawUtil.logoffSession( sawDataSource, sessionId );
        }
    }

    /**
     * Fetches the file and its parent in one batch. Answers true when the file's entry is found,
     * or when the parent's entry is found and the parent carries a recognized resource extension,
     * so a report item counts as present when its container is present.
     */
    @Override
    boolean objectExists( final String absPath, final String sessionId ) {
        try {
            final String fileRealPath = getRealPath( absPath );
            final String srcParentRealPath = ResourceServiceUtil.getParentPath( fileRealPath );

            final List<String> paths = new ArrayList<String>( 2 );
            paths.add( fileRealPath );
            paths.add( srcParentRealPath );

            final Map<String, SawCatalogObject> map = getCatalogObjects( paths, sessionId );

            if ( map != null && map.size() > 0 ) {
                final XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
                for ( final String realPath : paths ) {
                    final SawCatalogObject catalogObject = map.get( realPath );
                    if ( catalogObject != null ) {
                        final SawErrorInfo errorInfo = catalogObject.getErrorInfo();
                        // Entries that carry error info are logged and skipped, so the next path
                        // can still decide the answer.
                        if ( errorInfo != null ) {
                            Logger.log( this, "User: " + user.getName() +
                                            ", Context: " + errorInfo.getContext() +
                                            ", code: " + errorInfo.getCode() +
                                            ", message: " + errorInfo.getMessage() +
                                            ", details: " + errorInfo.getDetails(),
                                        4 );
                            continue;
                        }
                        final SawItemInfo itemInfo = catalogObject.getItemInfo();
                        if ( itemInfo != null ) {
                            final String path = itemInfo.getPath();
                            // Item paths are compared exactly with the requested real paths, and
                            // the file's own entry is checked first because it is first in the
                            // list.
                            if ( fileRealPath.equals( path ) ) {
                                return true;
                            }
                            // A found parent decides on its own: the answer is true only if the
                            // parent's extension maps to a type other than UNKNOWN.
                            if ( srcParentRealPath.equals( path ) ) {
                                final String extension =
                                                ResourceServiceUtil.getExtension( srcParentRealPath );
                                final short type = ResourceTypes.getType( extension );
                                return Resource.UNKNOWN != type;
                            }
                        }
                    }
                }
                return false;
            }
            return false;
        } catch ( RemoteException e ) {
            // A remote failure logs only the exception message and counts as not existing.
            Logger.log( this, "BIEE: User: " + ( (XDOPrincipal)GlobalUser.get() ).getName() + ", absPath: " + absPath,
                        4 );
            Logger.log( this, e.getMessage(), 4 );
            return false;
        }
    }

    @Override
    public SearchResult searchInPath( String keyword, String path, final boolean caseSensitive, short[] types,
                                      final Map<Constants.SearchProperty, String> properties ) {
        // A rejected path returns an empty result, while a rejected keyword is replaced by the
        // wildcard *.
        path = CatalogResourceProviderUtil.searchInPathValidation( path );
        if ( path == null ) {
            return new SearchResultImpl( 0, null );
        }
        keyword = CatalogResourceProviderUtil.searchInPathValidation( keyword );
        if ( keyword == null ) {
            keyword = "*"; //$NON-NLS-1$
        }

        path = path.trim();

        // Null types means every resource type is requested.
        if ( types == null ) {
            types = ResourceTypes.ALL_RESOURCE_TYPES;
        }
        String searchGroupName = GlobalContext.getProperty( "BI_SEARCH_GROUP_NAME" ); //$NON-NLS-1$
        String searchUrl = AdminUtils.getBISearchEndPoint();
        // Both the BI_SEARCH_GROUP_NAME property and the search endpoint must be non-blank.
        // Otherwise an empty result is returned before any session is opened.
        if ( searchUrl == null || ( searchUrl = searchUrl.trim() ).length() <= 0 || searchGroupName == null ||
                        ( searchGroupName = searchGroupName.trim() ).length() <= 0 ) {
            return new SearchResultImpl( 0, null );
        }

        // check session ID
        final String sessionId = SawUtil.getSessionId( sawDataSource );
        if ( sessionId == null ) {
            throw new SecurityException( "Unable login to BIEE server" ); //$NON-NLS-1$
        }

        URL url = null;
        HttpURLConnection urlConnection = null;
        try {
            // The query string carries the keyword, session id, search group, output format, type
            // filters and paging.
            final String urlString = buildBiSearchUrl( searchUrl, keyword, sessionId, searchGroupName, properties, path,
                                                       caseSensitive, types );
            if ( Logger.isEnabled( 1 ) ) {
                // keep the session id out of the log
                Logger.log( this, "BI search url: " + urlString.replace( sessionId, "***" ), 1 );
            }
            url = new URL( urlString );

            urlConnection = (HttpURLConnection)url.openConnection();
            // POST is used although every parameter travels in the query string; no request body
            // is written.
            urlConnection.setRequestMethod( "POST" );

            // The headers identify the caller by the principal's original name and the service
            // instance key.
            final String remoteUser = ( (XDOPrincipal)GlobalUser.get() ).getOriginalName();
            final String siKey = GlobalContext.getServiceInstanceKey();
            String sharedKey = null;
            /*
             * Obtain credential from credential store and base64 encode them
             * and pass them as headers
             */

            String[] cred = CredentialStoreUtil.getCredential( "oracle.bi.system", "system.user" );
            // The three headers are set only when the credential store returns a non-empty array.
            // Its first two entries are joined with a colon and Base64-encoded for
            // x-bi-system-user. A one-entry array throws ArrayIndexOutOfBoundsException, which the
            // catch below turns into an empty result. When no credential is returned, this is only
            // logged and the request goes out without these headers.
            if ( cred != null && cred.length != 0 ) {
                String shareSecret = cred[0] + ':' + cred[1];
                sharedKey = Base64.getEncoder().encodeToString( shareSecret.getBytes() );
                urlConnection.setRequestProperty( "x-bi-remote-user", remoteUser );
                urlConnection.setRequestProperty( "x-bi-service-instance-key", siKey );
                urlConnection.setRequestProperty( "x-bi-system-user", sharedKey );
            } else {
                Logger.log( "Failed to get the BIEE system user credential from CredentialStoreUtil.", 4 );
            }
            // BI_SEARCH_TIMEOUT is read as milliseconds for the connect timeout. An absent or
            // negative value falls back to 6000. A non-numeric value throws NumberFormatException,
            // which ends the search with an empty result. Under HttpURLConnection rules, 0 means
            // no connect timeout at all.
            int timeout = -1;
            final String timeoutVal = GlobalContext.getProperty( "BI_SEARCH_TIMEOUT" ); //$NON-NLS-1$
            if ( timeoutVal != null ) {
                timeout = Integer.parseInt( timeoutVal );
            }
            if ( timeout < 0 ) {
                Logger.log( this, "Invalid BISearch timeout: " + timeout +
                                ", setting it to default: " +
                                6000,
                            4 );
                timeout = 6000;
            }
            urlConnection.setConnectTimeout( timeout );

            urlConnection.connect();

            // A null result, from an empty parse or from query exceptions reported by the server,
            // makes the method return an empty result after the finally block.
            final BiSearchResults biSearchResults = getBiSearchResult( urlConnection );
            if ( biSearchResults != null ) {
                List<Resource> resources = Collections.emptyList();
                final List<BiSearchHit> hits = biSearchResults.getBiSearchHits();
                if ( hits != null && hits.size() > 0 ) {
                    // Hits are mapped back to catalog paths and resolved with the same session.
                    // Report item hits are sent as file paths and come back from _getResources as
                    // container resources.
                    final List<String> realPaths = toRealPaths( hits );

                    final String homeDir = SawUtil.getUserHome();
                    final List<SawMtomResource> sawResources =
                            _getResources( realPaths.toArray( new String[realPaths.size()] ), homeDir, sessionId );
                    // If _getResources returns null after a failed batch, this constructor throws
                    // NullPointerException, and the catch below yields an empty result.
                    resources = new ArrayList<Resource>( sawResources );
                    // Results are ordered by resource type, then by file name.
                    Collections.sort( resources,
                                      new ComparatorChain( ResourceComparator.RESOURCE_TYPE,
                                                           ResourceComparator.FILE_NAME ) );
                }
                // The total comes from the search server, so it can exceed the number of resources
                // actually returned after permission filtering and missing objects.
                return new SearchResultImpl( biSearchResults.getTotalHits(), resources );
            }

        } catch ( final Exception e ) {
            // Any exception, including a SecurityException for a denied hit, is logged with the
            // keyword, path and user and ends in an empty result. The SecurityException for a
            // failed login is thrown before the try, so it does reach the caller.
            final XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
            Logger.log( this, "searchInPath: [keyword: " + keyword +
                            ", path: " + path + ", case sensitive?" + caseSensitive + ", user: " +
                            ( user != null ? user.getName() : null ) + "]", 4 );
            Logger.log( this, e, 4 );
        } finally {
            // The connection is closed through IOUtil and the session is logged off on every exit.
            IOUtil.close( urlConnection );
            // close session
            SawUtil.logoffSession( sawDataSource, sessionId );
        }
        return new SearchResultImpl( 0, null );
    }

    /**
     * Parses the response body into BiSearchResults. A result that reports query exceptions is
     * logged and replaced by null, so the caller treats it as no result. The input stream is
     * closed on every exit.
     */
    private BiSearchResults getBiSearchResult( final HttpURLConnection urlConnection ) throws IOException, SAXException {
        InputStream inStream = null;
        try {
            // Under HttpURLConnection rules, getInputStream throws IOException for error status
            // codes, and that exception propagates to searchInPath.
            inStream = new BufferedInputStream( urlConnection.getInputStream() );
            final BiSearchResults result = BiSearchUtil.parse( inStream );
            if ( result == null ) {
                return result;
            }
            final List<BISearchQueryException> exceptions = result.getExceptions();
            if ( exceptions == null || exceptions.size() <= 0 ) {
                return result;
            }
            // log the endpoint without the query, which carries the session id
            final URL searchUrl = urlConnection.getURL();
            Logger.log( this, searchUrl.getProtocol() + "://" + searchUrl.getAuthority() + searchUrl.getPath(), 4 );
            for ( final BISearchQueryException exception : exceptions ) {
                Logger.log( this, exception, 4 );
            }

            return null;
        } finally {
            IOUtil.closeInputStream( inStream );
        }
    }

    /**
     * Turns search hits into catalog real paths. Report, mobile report, data model and report set
     * hits name a container folder, so the matching fixed file name is appended; a report hit
     * /shared/Sales/R1 becomes /shared/Sales/R1/ followed by REPORT_FILENAME. Other hits keep
     * their path, and hits without a path are dropped.
     */
    private List<String> toRealPaths( final List<BiSearchHit> hits ) {

        final List<String> realPaths = new ArrayList<String>( hits.size() );
        for ( final BiSearchHit hit : hits ) {
            final String realPath = hit.getPath();

            if ( realPath != null ) {
                final String signature = hit.getSignature();
                // The hit's signature is mapped through ResourceTypes.getType to choose which file
                // name, if any, to append.
                final short resourceType = ResourceTypes.getType( signature );
                if ( Resource.REPORT == resourceType ) {
                    realPaths.add( realPath + "/" + StructuredResourceProviderUtil.REPORT_FILENAME ); //$NON-NLS-1$
                } else if ( Resource.MOBILE_REPORT == resourceType ) {
                    realPaths.add( realPath + "/" + StructuredResourceProviderUtil.MOBILE_REPORT_FILENAME ); //$NON-NLS-1$
                } else if ( Resource.DATAMODEL == resourceType ) {
                    realPaths.add( realPath + "/" + StructuredResourceProviderUtil.DATAMODEL_FILENAME ); //$NON-NLS-1$
                } else if ( Resource.REPORT_SET == resourceType ) {
                    realPaths.add( realPath + "/" + StructuredResourceProviderUtil.REPORT_SET_FILENAME ); //$NON-NLS-1$
                } else {
                    realPaths.add( realPath );
                }
            }
        }
        return realPaths;
    }

    /**
     * Builds the request URL for the search endpoint from the keyword, session id, search group,
     * requested types and paging.
     */
    private String buildBiSearchUrl( final String searchUrl, final String keyword,
                                     final String sessionId, final String searchGroupName,
                                     final Map<Constants.SearchProperty, String> properties,
                                     final String path, final boolean caseSensitive,
                                     final short[] types ) throws UnsupportedEncodingException {
        assert searchUrl != null;
        assert searchGroupName != null;
        assert sessionId != null;

        final StringBuilder urlBuilder = new StringBuilder( searchUrl );
        // Only the keyword is URL-encoded as UTF-8; the session id and the search group name are
        // appended as they are.
        urlBuilder.append( "?" ).append( SawConstants.BiSearchParam.queryString.getKey() ).append( "=" )
                  .append( URLEncoder.encode( keyword, "UTF-8" ) );

        urlBuilder.append( "&" ).append( SawConstants.BiSearchParam.sessionID.getKey() ).append( "=" ).append( sessionId );

        urlBuilder.append( "&" ).append( SawConstants.BiSearchParam.searchGroup.getKey() ).append( "=" ).append( searchGroupName );
        urlBuilder.append( "&" ).append( SawConstants.BiSearchParam.outputFormat.getKey() ).append( "=" ).append( "xml" );
        urlBuilder.append( "&" ).append( SawConstants.BiSearchParam.attributeOperation.getKey() ).append( "=" )
                  .append( "or" );

        // The requested types go into a set so each candidate type below can be checked by a
        // lookup.
        final Set<Short> includeType = new HashSet<Short>();

        int len = types.length;
        for ( int i = 0; i < len; i++ ) {
            includeType.add( types[i] );
        }
        // Only report item and container types can become signature filters, plus FOLDER, which is
        // handled afterwards; other requested types add no filter. A requested type found in
        // REPORT_ITEM_TYPES, together with FOLDER, yields two attributeValue parameters.
        final short[] catalogObjectTypes = new short[ResourceTypes.REPORT_ITEM_TYPES.length +
                        ResourceTypes.CONTAINER_TYPES.length];
        int index = 0;
        for ( int i = 0; i < ResourceTypes.REPORT_ITEM_TYPES.length; i++, index++ ) {
            catalogObjectTypes[index] = ResourceTypes.REPORT_ITEM_TYPES[i];
        }

        for ( int i = 0; i < ResourceTypes.CONTAINER_TYPES.length; i++, index++ ) {
            catalogObjectTypes[index] = ResourceTypes.CONTAINER_TYPES[i];
        }
        // report item and container types
        len = catalogObjectTypes.length;
        for ( int i = 0; i < len; i++ ) {
            final short type = catalogObjectTypes[i];
            if ( includeType.contains( type ) ) {
                // Each filter is the text signature=<extension>=equals, encoded with
                // UIUtils.encode and compared against the item's composite signature attribute.
                urlBuilder.append( "&" )
                          .append( SawConstants.BiSearchParam.attributeValue.getKey() )
                          .append( "=" )
                          .append( UIUtils.encode( SawConstants.BiSearchAttributeParam.BINodeItemCompositeSignature + "=" + ResourceTypes.getExtension( type ) + "=equals", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                                   "UTF-8" ) ); //$NON-NLS-1$
            }
        }

        // include type: folder
        if ( includeType.contains( Resource.FOLDER ) ) {
            urlBuilder.append( "&" ) //$NON-NLS-1$
                      .append( SawConstants.BiSearchParam.attributeValue.getKey() )
                      .append( "=" )
                      .append( UIUtils.encode( SawConstants.BiSearchAttributeParam.BINodeItemType + "=FOLDER=equals", //$NON-NLS-1$
                                               "UTF-8" ) ); //$NON-NLS-1$
        }

        // Paging parameters are added only when properties is non-null; ResourceServiceUtil reads
        // the page number and page size from those properties.
        if ( properties != null ) {
            final int page = ResourceServiceUtil.getPage( properties );
            urlBuilder.append( "&" ).append( SawConstants.BiSearchParam.page.getKey() ).append( "=" ).append( page ); //$NON-NLS-1$

            final int pageSize = ResourceServiceUtil.getPageSize( properties );
            urlBuilder.append( "&" )//$NON-NLS-1$
                      .append( SawConstants.BiSearchParam.pageSize.getKey() ).append( "=" ).append( pageSize ); //$NON-NLS-1$
        }

        return urlBuilder.toString();
    }

    @Override
    public boolean updateProperties( final String absPath, final Map<Constants.PropertyKey, String> properties ) throws IOException,
                    SecurityException {
        // A rejected path returns false; otherwise the structured form is handed to the
        // superclass, which performs the update.
        final String absPath2 = CatalogResourceProviderUtil.updatePropertiesValidation( absPath );
        if ( absPath2 == null ) {
            return false;
        }
        final String structuredAbsPath = StructuredResourceProviderUtil.toStructuredAbsPath( absPath2 );

        return super.updateProperties( structuredAbsPath, properties );
    }

    /**
     * Evaluates the permissions of itemInfos with the user's own session, which is logged off
     * afterwards unless it is the session stored on the user.
     */
    private List<Integer> getUserPermissions( final SawItemInfo[] itemInfos ) throws RemoteException {
        // Code that holds a borrowed system session calls this, so the permissions reflect the
        // user's own rights rather than those of that session.
        final String userSessionId = SawUtil.getSessionId( sawDataSource );
        try {
            return getPermissions( itemInfos, userSessionId );
        } finally {
            SawUtil.logoffSession( sawDataSource, userSessionId );
        }
    }

    /**
     * Returns the user's permission on the parent of absPath, but only when permission checking is
     * on and roleCheck requires it for the parent's type. Every other case, and any missing
     * object, missing permission or remote failure, gives null. writeResource uses the result to
     * decide whether a system session may be used.
     */
    private SawAccessPermission getAccessPermission( final String absPath ) {

        if ( super.isPermissionCheck() ) {
            final String parentPath =
                            ResourceServiceUtil.getParentPath( absPath,
                                                               ResourceServiceUtil.PathOption.RETURN_ROOT_AS_STRING );
            final String parentExt = ResourceServiceUtil.getExtension( parentPath );

            final ResourceType parentType = ResourceType.getType( parentExt );
            final boolean roleCheck = CatalogSawMtomResourceProvider.roleCheck( parentType );
            if ( roleCheck ) {
                // The parent is read with a separate user session, which the finally block logs
                // off when one was obtained.
                final String userSessionId = SawUtil.getSessionId( sawDataSource );
                try {
                    final String homeDir = getParent( parentPath );
                    final SawCatalogObject parent =
                                    catalogService.readCatalogObject( getRealPath( parentPath, homeDir ), false,
                                                                      userSessionId );
                    if ( parent == null ) {
                        return null;
                    }
                    final SawItemInfo itemInfo = parent.getItemInfo();
                    if ( itemInfo == null ) {
                        return null;
                    }
                    final List<Integer> permissions =
                                    super.getPermissions( new SawItemInfo[] { itemInfo }, userSessionId );
                    if ( permissions == null ) {
                        return null;
                    }
                    // Only the first entry is read, since a single item was evaluated; a null
                    // entry means no permission.
                    final Integer permission = permissions.get( 0 );
                    if ( permission == null ) {
                        return null;
                    }
                    final SawAccessPermission accessPermission = new SawAccessPermission( permission );
                    return accessPermission;
                } catch ( RemoteException e ) {
                    Logger.log( this, "BIEE: User: " + ( (XDOPrincipal)GlobalUser.get() ).getName() + ", absPath: " +
                                    absPath, 4 );
                    Logger.log( this, e, 4 );
                    return null;

                } finally {
                    if ( userSessionId != null ) {
                        SawUtil.logoffSession( sawDataSource, userSessionId );
                    }
                }

            }
        }
        return null;
    }

    @Override
    public boolean writeResource( final String absPath, final InputStream content ) throws IOException,
                    SecurityException {
        // Delegates with no locale, so no locale-specific file name is derived.
        return writeResource( absPath, content, null );
    }

    @Override
    public boolean writeResource( final String absPath, final InputStream content, final Locale locale ) throws IOException,
                    SecurityException {

        // A rejected path returns false without writing anything.
        final String absPath2 = CatalogResourceProviderUtil.writeResourceValidation( absPath );
        if ( absPath2 == null ) {
            return false;
        }
        InputStream content2 = content;
        // A null stream is replaced by an empty one, so the write goes ahead with zero bytes of
        // content.
        if ( content2 == null ) {
            content2 = new ByteArrayInputStream( "".getBytes() );
        }
        String structuredAbsPath = StructuredResourceProviderUtil.toStructuredAbsPath( absPath2 );

        // The target name is rebuilt with getName for the locale inside the same parent, so a
        // localized write targets the locale-specific file.
        structuredAbsPath = ResourceServiceUtil.getParentPath( structuredAbsPath ) + "/" +
                        ResourceServiceUtil.getName( structuredAbsPath, locale );

        // The parent's permission is evaluated before any writing session exists. Null means
        // permission checking is off, not required for that parent type, or could not be read.
        final SawAccessPermission permission = getAccessPermission( structuredAbsPath );

        final XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        // This user session from the global data source serves only as the server id hint for
        // borrowing a system session. It is opened on every call and logged off in the finally
        // block.
        final String userSessionId = SawUtil.getSessionId( (SawDataSource)GlobalContext.getDataSource(), user );

        String sessionId = null;
        final String tenantId = SawUtil.getTenantId( super.getSecurityService(), sawDataSource, user );
        BieeSessionHandle handle = null;
        try {

            if ( tenantId != null && tenantId.length() > 0 ) {
                // A system session is used only when a tenant is known and either the user may
                // write the parent, or permission checking is off with resource type "saw".
                // Otherwise the user's session is used. If the system-session route fails,
                // sessionId stays null and the call ends in the SecurityException below, with no
                // fallback to the user's session.
                if ( ( permission != null && permission.isWritable() ) ||
                                ( !super.isPermissionCheck() && GlobalContext.getResourceType().equals( "saw" ) ) ) {
                    final BieeSessionCache cache = GlobalContext.getBieeSessionCache( tenantId );
                    if ( cache != null ) {
                        final String serverId = BieeSessionCacheFactoryUtil.serverIDFromSessionID( userSessionId );
                        if ( serverId != null ) {
                            handle = cache.getSessionWithServerHint( serverId );
                            if ( handle != null ) {
                                sessionId = handle.getSessionID();

                            } else {
                                Logger.log( this, "BIEE session handle is null", 5 ); //$NON-NLS-1$

                            }
                        } else {
                            Logger.log( this, "Server id is null", 5 ); //$NON-NLS-1$

                        }

                    } else {
                        Logger.log( this, "BIEE session cache is null", 5 ); //$NON-NLS-1$
                    }
                } else {
                    sessionId = SawUtil.getSessionId( sawDataSource );
                }
            } else {
                sessionId = SawUtil.getSessionId( sawDataSource );
            }

            if ( sessionId == null ) {
                throw new SecurityException( "Unable login to BIEE server" ); //$NON-NLS-1$
            }

            // The superclass performs the write with whichever session was chosen and returns its
            // result.
            return super._writeResource( structuredAbsPath, content2, sessionId );

        } catch ( IOException e ) {
            // Each failure closes the borrowed handle with the exception and is rethrown as the
            // same kind (IOException, SecurityException or RuntimeException), with the user, path
            // and locale added to the message and the original kept as the cause.
            if ( handle != null ) {
                handle.close( e );
            }
            throw new IOException( "User: " + ( (XDOPrincipal)GlobalUser.get() ).getName() + ", absPath: " + absPath2 +
                            ", locale: " + locale + ", message: " + e.getMessage(), e );
        } catch ( SecurityException e ) {
            if ( handle != null ) {
                handle.close( e );
            }
            throw new SecurityException( "User: " + ( (XDOPrincipal)GlobalUser.get() ).getName() + ", absPath: " + absPath2 +
                            ", locale: " + locale + ", message: " + e.getMessage(), e );
        } catch ( Exception e ) {
            if ( handle != null ) {
                handle.close( e );
            }
            throw new RuntimeException( "User: " + ( (XDOPrincipal)GlobalUser.get() ).getName() + ", absPath: " + absPath2 +
                            ", locale: " + locale + ", message: " + e.getMessage(), e );
        } finally {
            // The writing session is released in exactly one way: a borrowed handle is closed,
            // while an ordinary session is logged off. The user session opened for the server hint
            // is logged off separately, against the global data source.
            if ( handle != null ) {
                handle.close();
            } else if ( sessionId != null ) {
                SawUtil.logoffSession( sawDataSource, sessionId );
            }
            if ( userSessionId != null ) {
                SawUtil.logoffSession( (SawDataSource)GlobalContext.getDataSource(), userSessionId );
            }
        }
    }

    /**
     * A missing item info is treated as writable.
     */
    private boolean isReadOnly( final SawItemInfo itemInfo ) {
        return itemInfo != null ? itemInfo.isReadOnly() : false;
    }

    /**
     * Wraps the item in a StructuredSawContainerResource, so callers see the container folder
     * rather than a file inside it. The read-only flag and the metadata from properties are set
     * the same way as in createResource.
     */
    private SawMtomResource createContainerResource( final SawItemInfo sawItemInfo,
                                                     final Map<String, String> properties,
                                                     final String homeDir,
                                                     final boolean readOnly ) {
        final SawMtomResource resource =
                new SawMtomResource( new StructuredSawContainerResource( sawItemInfo, sawDataSource, homeDir ),
                                     catalogService );

        resource.setReadOnly( readOnly );
        final Metadata meta = ResourceServiceUtil.fillMeta( properties, null );
        resource.setMetadata( meta );

        return resource;
    }

    /**
     * Builds a resource for a catalog item with the given read-only flag and with metadata filled
     * from its properties.
     */
    private SawMtomResource createResource( final SawItemInfo sawItemInfo, final Map<String, String> properties,
                                            final String homeDir,
                                            final boolean readOnly ) {

        final SawMtomResource resource = new SawMtomResource( sawItemInfo, sawDataSource, homeDir,
                                                              catalogService );

        resource.setReadOnly( readOnly );
        final Metadata meta = ResourceServiceUtil.fillMeta( properties, null );
        resource.setMetadata( meta );

        final short type = resource.getResourceType();
        // Report item files, and layout templates whose file name starts with _template, carry
        // fixed names, so their display name becomes the container's name. For
        // /u/Sales/_template_en_US.rtf it is the name getName gives for /u/Sales.
        if ( ResourceTypes.isReportItem( type ) ||
                        ( ResourceTypes.isLayoutTemplate( type ) && resource.getFileName().startsWith( "_template" ) ) ) {
            resource.setDisplayName( ResourceServiceUtil.getName( resource.getParentPath(), null ) );
        }

        return resource;
    }

    /**
     * Only REPORT is requested. A remote failure is logged and yields an empty array, while the
     * SecurityException for a failed login propagates.
     */
    @Override
    public Resource[] getDescendantReports( final String absPath, final int num ) throws SecurityException {
        try {
            return getDescendantReportItems( absPath, num, new short[] { Resource.REPORT } );
        } catch ( RemoteException e ) {
            Logger.log( this, "BIEE: User: " + ( (XDOPrincipal)GlobalUser.get() ).getName() + ", absPath: " + absPath,
                        4 );
            Logger.log( this, e, 4 );
            return new Resource[0];
        }

    }

    /**
     * Walks the folder tree under absPath depth first with an explicit stack, collecting up to num
     * container folders whose signature is among types, each stamped with its permission. All
     * calls share one session, which is logged off when the walk ends.
     */
    private Resource[] getDescendantReportItems( String absPath, final int num, final short[] types ) throws RemoteException {
        // A negative num is an error, while num 0 or a blank path returns an empty array without
        // opening a session.
        if ( num < 0 ) {
            throw new IllegalArgumentException( "num must be greater than or equal to 0" );
        }
        if ( num == 0 || absPath == null || ( absPath = absPath.trim() ).length() == 0 ) {
            return new Resource[0];
        }

        final String sessionId = SawUtil.getSessionId( sawDataSource );
        if ( sessionId == null ) {
            throw new SecurityException( "Unable login to BIEE server" ); //$NON-NLS-1$
        }
        final List<SawMtomResource> list = new ArrayList<SawMtomResource>();

        try {
            final XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
            final Map<String, Short> typeMap = ResourceServiceUtil.getTypeMap( types );
            final Stack<SawItemInfo> stack = new Stack<SawItemInfo>();
            final String homeDir = getParent( absPath );
            // The root's item info seeds the stack, and each folder popped from it is listed with
            // one getSubItems call.
            final SawItemInfo rootInfo =
                            catalogService.getItemInfo( getRealPath( absPath, homeDir ), false, sessionId );

            stack.push( rootInfo );

            final String version = sawDataSource.getVersion();
            final SawGetSubItemsParams params =
                    SawObjectFactory.getInstance().createSawGetSubItemsParams( version );
            params.setIncludeACL( true );
            traversal: while ( !stack.empty() ) {

                final SawItemInfo parentInfo = stack.pop();
                final String realPath = parentInfo.getPath();
                final SawItemInfo[] itemInfos =
                        catalogService.getSubItems( realPath, "*", false, params, sessionId );
                if ( itemInfos == null || itemInfos.length <= 0 ) {
                    if ( Logger.isEnabled( 1 ) ) {
                        Logger.log( this, "item infos: " + ( itemInfos != null ? itemInfos.length : "null" ),
                                    1 );
                    }
                    continue;
                }

                final List<Integer> permissions = getPermissions( itemInfos, sessionId );
                // A folder whose children come back without permissions is skipped, so nothing
                // beneath it is collected or descended into.
                if ( permissions == null || permissions.size() <= 0 ) {
                    if ( Logger.isEnabled( 6 ) ) {
                        Logger.log( this, "Null permissions for children of path: " + realPath + " for user: " +
                                        user.getName(), 6 );
                    }
                    continue;
                }
                // permissionCount guards the index below in case the permission list is shorter
                // than the child list.
                final int permissionCount = permissions.size();

                for ( int i = 0, len = itemInfos.length; i < len; i++ ) {

                    final SawItemInfo sawInfo = itemInfos[i];
                    // Only children whose getType() is 0 are considered. checkFolderPermission is
                    // evaluated against the starting absPath, so it gives the same answer for
                    // every child in the walk.
                    final int type = sawInfo.getType();
                    if ( sawInfo.isHidden() ||
                                    0 != type ||
                                    !ResourceServiceUtil.checkFolderPermission( user, absPath ) ) {
                        continue;// ignore hidden folder
                    }

                    final String containerSignature = SawUtil.getValue( sawInfo.getItemProperties(),
                                                                        SawConstants.Signature.ContainerFolder.getName() );
                    // A child with a container signature is a candidate and is never descended
                    // into; a child without one is pushed and listed later.
                    if ( containerSignature != null ) {

                        // only the requested report item types are of interest
                        if ( !typeMap.containsKey( containerSignature ) ) {
                            // Containers of types that were not requested are skipped.
                            continue;
                        }

                        // The limit is tested before adding, so at most num resources are
                        // collected. break traversal leaves both loops at once, and the finally
                        // block still logs the session off.
                        if ( list.size() >= num ) {
                            break traversal;// stop now as we've collected all the reports required
                        }
                        final Map<String, String> properties = SawUtil.getProperties( sawInfo );
                        // Each container inherits read-only from the folder that lists it.
                        final SawMtomResource resource = createContainerResource( sawInfo, properties, homeDir, parentInfo.isReadOnly() );
                        // A child without a matching permission entry is left out and only logged.
                        if ( i < permissionCount ) {
                            resource.setAccessPermission( createAccessPermission( permissions.get( i ),
                                                                                  sawInfo.getACL() ) );
                            list.add( resource );
                        } else if ( Logger.isEnabled( 6 ) ) {
                            Logger.log( this, "unable to locate permission for path: " +
                                            resource.getAbsolutePath() + " for user: " + user.getName(),
                                        6 );

                        }
                    } else {
                        stack.push( sawInfo );
                    }
                }
            }// end while
        } finally {
            SawUtil.logoffSession( sawDataSource, sessionId );
        }
        return list.toArray( new SawMtomResource[list.size()] );
    }
}

/*
 * Filters catalog objects down to the kinds worth auditing and forwards their path and type names
 * to AuditUtil. The BipObject overloads go through createAuditableResource. It wraps an accepted
 * object in an AuditableResource, or returns null for other kinds and for items under the current
 * user's temporary or Drafts folders, in which case nothing is logged. The String overloads pass
 * caller-supplied paths and type names straight through with no filtering.
 */
package oracle.xdo.servlet.monitor.audit;

import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.resources.catalog.BipObject;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.security.XDOPrincipal;

public class ResourceAuditUtil {

    /**
     * Reports type and subtype as the enum constant names of the wrapped object; subclasses decide
     * the resource path.
     */
    private static abstract class AbstractObject implements AuditableResource
    {
        private BipObject mObj;

        public AbstractObject(BipObject obj)
        {
            mObj = obj;
        }

        @Override
        public abstract String getResource();

        @Override
        public String getResoruceType()
        {
            return mObj.getResourceType().name();
        }

        @Override
        public String getResourceSubType()
        {
            return mObj.getResourceSubType().name();
        }

    }

    private static class AuditableObject extends AbstractObject
    {
        private CatalogObject mCatalogObj;

        public AuditableObject(BipObject obj)
        {
            super(obj);

            if (obj instanceof CatalogObject)
            {
                mCatalogObj = (CatalogObject)obj;
            }
        }

        @Override
        public String getResource() {
            // Only catalog objects have a path. Other BipObjects report null, which skips the
            // folder exclusion below, but the record is still logged.
            if (mCatalogObj != null)
            {
                return mCatalogObj.getAbsolutePath();
            }
            else
            {
                return null;
            }
        }

    }

    /**
     * Needs a current user from GlobalUser whenever the object's kind is audited, because that
     * user's name builds the excluded folder roots.
     */
    private static AuditableResource createAuditableResource(BipObject obj)
    {
        final ResourceType type = obj.getResourceType();
        final ResourceType subType = obj.getResourceSubType();
        AuditableResource resource = null;

        // Mixes subtype and type checks: data models, reports, mobile reports and folders match by
        // subtype, while sub-templates and style templates match by type. Anything else yields
        // null.
        if (   (subType == ResourceType.DataModel)
            || (subType == ResourceType.Report)
            || (subType == ResourceType.MobileReport)
            || (type == ResourceType.SubTemplate)
            || (type == ResourceType.StyleTemplate)
            || (subType == ResourceType.Folder) )
        {
            resource = new AuditableObject(obj);

            if (resource != null)
            {
                // Objects under the user's temporary or drafts folder are not audited
                final XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
                // For user u1 the excluded roots are "/~u1" followed by the configured temp
                // directory, and "/~u1/Drafts"; a path such as "/~u1/Drafts/r" is therefore
                // skipped.
                final String temporaryRoot = "/~"+user.getName()+GlobalContext.getUserTempDir();
                final String draftRoot = "/~"+user.getName()+"/Drafts";
                final String path = resource.getResource();
                if ( (path != null) && (path.startsWith(temporaryRoot) || path.startsWith(draftRoot)) )
                {
                    return null;
                }
            }
        }

        return resource;
    }

    /**
     * Logs nothing when createAuditableResource rejects the object, so not every call produces a
     * record.
     */
    public static void logResourceCreated(boolean status, String initiator, String methodName,
            String errorMsg, BipObject obj)
    {
        final AuditableResource resource = createAuditableResource(obj);

        if (resource != null)
        {
            AuditUtil.logResourceCreated(status, initiator, methodName, errorMsg, resource.getResource(),
              resource.getResoruceType(), resource.getResourceSubType());
        }

    }

    /**
     * No filtering here: the caller's path and type strings go to AuditUtil as given.
     */
    public static void logResourceCreated(boolean status, String initiator, String methodName, String errorMsg,
            String objPath, String resourceType, String resourceSubType)
    {
        AuditUtil.logResourceCreated(status, initiator, methodName, errorMsg, objPath,
          resourceType, resourceSubType);
    }

    public static void logResourceUpdated(boolean status, String initiator, String methodName,
            String errorMsg, BipObject obj)
    {
        final AuditableResource resource = createAuditableResource(obj);

        if (resource != null)
        {
            AuditUtil.logResourceUpdated(status, initiator, methodName, errorMsg, resource.getResource(),
              resource.getResoruceType(), resource.getResourceSubType());
        }
    }

    public static void logResourceDeleted(boolean status, String initiator, String methodName,
            String errorMsg, BipObject obj)
    {
        final AuditableResource resource = createAuditableResource(obj);

        if (resource != null)
        {
            AuditUtil.logResourceDeleted(status, initiator, methodName, errorMsg, resource.getResource(),
              resource.getResoruceType(), resource.getResourceSubType());
        }
    }

    /**
     * The audited path is the old one taken from obj; newPath and newName are passed alongside it.
     */
    public static void logResourceRenamed(boolean status, String initiator, String methodName,
      String errorMsg, String newPath, String newName, BipObject obj)
    {
        final AuditableResource resource = createAuditableResource(obj);

        if (resource != null)
        {
            AuditUtil.logResourceRenamed(status, initiator, methodName, errorMsg, resource.getResource(),
          resource.getResoruceType(), resource.getResourceSubType(), newPath, newName);
        }

    }

    public static void logResourceCopied(boolean status, String initiator, String methodName,
            String errorMsg, String newPath, String newName, BipObject obj)
    {
        final AuditableResource resource = createAuditableResource(obj);

        if (resource != null)
        {
            AuditUtil.logResourceCopied(status, initiator, methodName, errorMsg, resource.getResource(),
                    resource.getResoruceType(), resource.getResourceSubType(), newPath, newName);
        }
    }

    /**
     * Uploads have only this String form, so they are never filtered by kind or folder.
     */
    public static void logResourceUploaded(boolean status, String initiator, String methodName,
            String errorMsg, String objPath, String resourceType, String resourceSubType)
    {
        AuditUtil.logResourceUploaded(status, initiator, methodName, errorMsg, objPath,
            resourceType, resourceSubType);
    }

    public static void logResourceDownloaded(boolean status, String initiator, String methodName,
            String errorMsg, BipObject obj)
    {
        final AuditableResource resource = createAuditableResource(obj);

        if (resource != null)
        {
            AuditUtil.logResourceDownloaded(status, initiator, methodName, errorMsg, resource.getResource(),
                resource.getResoruceType(), resource.getResourceSubType());
        }
    }

    public static void logResourceDownloaded(boolean status, String initiator, String methodName,
            String errorMsg, String objPath, String resourceType, String resourceSubType)
    {
        AuditUtil.logResourceDownloaded(status, initiator, methodName, errorMsg, objPath,
            resourceType, resourceSubType);
    }

    /**
     * getResoruceType keeps this exact spelling, and implementations must override it under that
     * name.
     */
    public interface AuditableResource
    {
        public String getResource();
        public String getResoruceType();
        public String getResourceSubType();
    }
}

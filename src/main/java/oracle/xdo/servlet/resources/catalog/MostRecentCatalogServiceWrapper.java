/*
 * Forwards every CatalogService call to a wrapped service and, after selected calls, adds or
 * removes entries in a MostRecentService. Each entry is built by ObjectFactory from a path, the
 * current time and an action. Recording runs after the wrapped call returns, so an exception from
 * the wrapped service means nothing is recorded; get is the exception, because it turns a
 * SecurityException into a null result. setMostRecentService must be called before any copy,
 * create, delete, get, rename or update reaches its recording step, since that field starts null.
 * Search, children, existence and home-folder calls are pure pass-through.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.metadata.track.MostRecentConstants;
import oracle.xdo.servlet.metadata.track.MostRecentService;
import oracle.xdo.servlet.metadata.track.ObjectFactory;
import oracle.xdo.servlet.resources.ResourceServiceUtil;

/**
 * MostRecent decorator for a {@link CatalogService}.
 * This wrapper takes the original catalog service and records creation, deletion, read and update
 * of catalog objects in the {@link MostRecentService}.
 * <p>
 * Folders, temporary objects and reads with {@link Load#SkipMostRecent} are not recorded.
 */
public class MostRecentCatalogServiceWrapper implements CatalogService {
    /**
     * The wrapped service that every method delegates to, set once by the constructor.
     */
    private CatalogService catalogService = null;
    /**
     * Stays null until setMostRecentService is called; every recording step dereferences it.
     */
    private MostRecentService mostRecentService = null;
    /**
     * Creates the MostRecent entries; obtained once, when the wrapper is constructed.
     */
    private ObjectFactory factory = ObjectFactory.getInstance();

    /**
     * Create a {@link CatalogService} that tracks most recent items.
     * @param catalogService catalog service to be wrapped.
     */
    public MostRecentCatalogServiceWrapper(CatalogService catalogService) {
        this.catalogService = catalogService;
    }

    /**
     * Set most recent service.
     * @param mostRecentService most recent service.
     */
    public void setMostRecentService(MostRecentService mostRecentService) {
        this.mostRecentService = mostRecentService;
    }

    @Override
    public void copy(String srcAbsPath, String destFolderAbsPath, String newName) throws SecurityException, IOException {
        catalogService.copy(srcAbsPath, destFolderAbsPath, newName);
        // The type is taken from the source path's extension, and only report-item children, style
        // templates and sub templates are recorded as CREATE at the destination.
        if (srcAbsPath != null) {
            String ext = ResourceServiceUtil.getExtension(srcAbsPath);
            ResourceType type = ResourceType.getType(ext);
            if (ResourceType.ReportItem.isChildren(type) ||
                ResourceType.StyleTemplate == type ||
                ResourceType.SubTemplate == type ) {
                // A given newName is joined directly with the extension returned by getExtension.
                // Without a newName, the source's own name is reused.
                String name = (newName != null) ? newName + ext : ResourceServiceUtil.getName(srcAbsPath, null);
                // Ensures exactly one slash between folder and name, e.g. "/shared" and "/shared/"
                // both become "/shared/" followed by the name.
                String destAbsPath =
                    (destFolderAbsPath.endsWith("/") ? destFolderAbsPath : destFolderAbsPath + "/") + name;
                mostRecentService.add(factory.createMostRecentEntry(destAbsPath, System.currentTimeMillis(), MostRecentConstants.Action.CREATE));
            }
        }
    }

    @Override
    public void create(CatalogObject catalogObject) throws SecurityException, IOException {
        catalogService.create(catalogObject);
        String absPath = null;
        // Records CREATE only for non-temporary objects that have a path and whose sub type is not
        // Folder. The cast assumes the object is an AbstractCatalogObject.
        if (catalogObject != null && !((AbstractCatalogObject)catalogObject).isTemporary() &&
            (absPath = catalogObject.getAbsolutePath()) != null &&
            catalogObject.getResourceSubType() != ResourceType.Folder) {
            mostRecentService.add(factory.createMostRecentEntry(absPath, System.currentTimeMillis(), MostRecentConstants.Action.CREATE));
        }
    }

    @Override
    public void delete(CatalogObject catalogObject) throws SecurityException, IOException {
        catalogService.delete(catalogObject);
        String absPath = null;
        if (catalogObject != null && !((AbstractCatalogObject)catalogObject).isTemporary() &&
            (absPath = catalogObject.getAbsolutePath()) != null) {
            // Removes the deleted object's entry by path. The entry is built with a null action
            // because it is used only for removal.
            mostRecentService.remove(factory.createMostRecentEntry(absPath, System.currentTimeMillis(), null));
        }
    }

    @Override
    public void destroy() {
        catalogService.destroy();
    }

    @Override
    public boolean exists(String absPath, Exists option) {
        return catalogService.exists(absPath, option);
    }

    @Override
    public boolean existsCustom(String absPath, Exists option) {
      return catalogService.existsCustom(absPath, option);
    }

    @Override
    public CatalogObject get(String absPath, Load... loadOptions) throws SecurityException, IOException {
        CatalogObject catalogObject = null;
        try {
          // A SecurityException from the wrapped get is logged at level 4, and the method returns
          // null instead of rethrowing. IOException still propagates.
          catalogObject = catalogService.get(absPath, loadOptions);
        }
        catch(SecurityException e) {
            Logger.log(this, e.getMessage(), 4);
          //no permission to the object: keep it out of the recent list and just return null
          catalogObject = null;
        }
        // Reads are recorded as READ unless SkipMostRecent is among the options; folders,
        // temporary objects and null results are never recorded.
        if (!hasSkipMostRecent(loadOptions)) {
            if (catalogObject != null &&
                catalogObject.getResourceType() != ResourceType.Folder &&
                !((AbstractCatalogObject)catalogObject).isTemporary()){
                mostRecentService.add(factory.createMostRecentEntry(catalogObject.getAbsolutePath(), System.currentTimeMillis(), MostRecentConstants.Action.READ));
            }
        }
        return catalogObject;
    }

    @Override
    public List<CatalogObject> get(List<String> absPaths, Load... loadOptions) throws SecurityException, IOException {
        List<CatalogObject> catalogObjects = catalogService.get(absPaths, loadOptions);
        if (hasSkipMostRecent(loadOptions)) { return catalogObjects; }
        if (catalogObjects != null && catalogObjects.size() > 0){
            // One timestamp is shared by every READ entry from this batch.
            long currentTime = System.currentTimeMillis();
            for (CatalogObject catalogObject: catalogObjects) { //not for folder
                if (catalogObject != null &&
                    catalogObject.getResourceType() != ResourceType.Folder &&
                    !((AbstractCatalogObject)catalogObject).isTemporary()) {
                    mostRecentService.add(factory.createMostRecentEntry(catalogObject.getAbsolutePath(), currentTime, MostRecentConstants.Action.READ));
                }
            }
        }
        return catalogObjects;
    }

    /**
     * Returns true if any option is SkipMostRecent; a null options array gives false.
     */
    private boolean hasSkipMostRecent(Load... loadOptions) {
        if (loadOptions != null) {
            for (Load load: loadOptions) {
                if (Load.SkipMostRecent == load) return true;
            }
        }
        return false;
    }

    @Override
    public List<CatalogObject> getChildren(String absPath, ResourceType[] subTypes, Load[] loadOptions,
                                           Sort[] sortOptions) throws SecurityException, IOException {
        return catalogService.getChildren(absPath, subTypes, loadOptions, sortOptions);
    }

    @Override
    public List<CatalogObject> getChildren(Folder folder, ResourceType[] subTypes, Load[] loadOptions,
                                           Sort[] sortOptions) throws SecurityException, IOException {
        return catalogService.getChildren(folder, subTypes, loadOptions, sortOptions);
    }

    @Override
    public List<Folder> getUserHomeFolders() throws SecurityException, IOException {
        return catalogService.getUserHomeFolders();
    }

    @Override
    public void rename(CatalogObject catalogObject, String newName) throws SecurityException, IOException {
        String originalPath = null;
        // With a null object or null path, the wrapped rename is not called at all. The old path
        // is captured before renaming, because the entry to remove is keyed by it.
        if (catalogObject != null && (originalPath = catalogObject.getAbsolutePath()) != null) {
            catalogService.rename(catalogObject, newName);
            ResourceType type = catalogObject.getResourceType();
            boolean isRemoved =
            mostRecentService.remove(factory.createMostRecentEntry(originalPath,
                                                                   System.currentTimeMillis(),null));
            // An UPDATE entry at the path read after the rename is added only when an entry for
            // the old path was actually removed and the type is a report item or template.
            // Renaming an untracked object therefore records nothing.
            if (isRemoved &&
                (ResourceType.ReportItem == type ||
                 ResourceType.StyleTemplate == type ||
                 ResourceType.SubTemplate == type)) {
                mostRecentService.add(factory.createMostRecentEntry(catalogObject.getAbsolutePath(),
                                                                    System.currentTimeMillis(), MostRecentConstants.Action.UPDATE));
            }
        }
    }

    @Override
    public SearchResult search(Folder folder, String keyword, boolean caseSensitive, Search searchOption,
                               ResourceType[] subtypes, Map<Constants.SearchProperty, String> properties) throws SecurityException,
                                                                                                                 IOException {
        return catalogService.search(folder, keyword, caseSensitive, searchOption, subtypes, properties);
    }

    @Override
    public List<CatalogObject> search(Folder folder, String keyword, boolean caseSensitive, Search searchOption,
                                      ResourceType... subtypes) throws SecurityException, IOException {
        return catalogService.search(folder, keyword, caseSensitive, searchOption, subtypes);
    }

    @Override
    public List<CatalogObject> search(String absPath, String keyword, boolean caseSensitive, Search searchOption, ResourceType... subtypes) throws SecurityException, IOException {
        return catalogService.search(absPath, keyword, caseSensitive, searchOption, subtypes);
    }

    @Override
    public void update(CatalogObject baseObject, List<UpdateRequest> updates) throws SecurityException, IOException {
        catalogService.update(baseObject, updates);
        String absPath = null;
        ResourceType type = baseObject.getResourceType();
        // Records UPDATE only for non-temporary report items, style templates and sub templates
        // that have a path; other updates are not tracked.
        if (baseObject != null && !((AbstractCatalogObject)baseObject).isTemporary() &&
            (absPath = baseObject.getAbsolutePath()) != null &&
            (ResourceType.ReportItem == type ||
             ResourceType.StyleTemplate == type ||
             ResourceType.SubTemplate == type)) {
            mostRecentService.add(factory.createMostRecentEntry(absPath, System.currentTimeMillis(),
                                                                MostRecentConstants.Action.UPDATE));
        }
    }

    @Override
    public void update(CatalogObject baseObject, UpdateRequest... updates) throws SecurityException, IOException {
        catalogService.update(baseObject, updates);
        String absPath = null;
        ResourceType type = baseObject.getResourceType();
        // Same rule as the list-based update: non-temporary report items and templates with a path
        // get an UPDATE entry.
        if (baseObject != null && !((AbstractCatalogObject)baseObject).isTemporary() &&
            (absPath = baseObject.getAbsolutePath()) != null &&
            (ResourceType.ReportItem == type ||
             ResourceType.StyleTemplate == type ||
             ResourceType.SubTemplate == type)) {
            mostRecentService.add(factory.createMostRecentEntry(absPath, System.currentTimeMillis(),
                                                                MostRecentConstants.Action.UPDATE));
        }
    }
}

package oracle.xdo.servlet.resources.catalog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.xdo.common.security.XDOCipher;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ResourceServiceUtil;

/**
 * NewDataModel class, inheritance for DataModel
 */
public class NewDataModel extends AbstractDataModel {
    private String absPath = null;
    private String filename = null;
    /**
     * The resource type is ReportItem, while the sub type is always DataModel.
     */
    private ResourceType resourceType = ResourceType.ReportItem;
        
    private List<BipFile> sampleData = null;
    private List<BipFile> schemas = null;
    private List<BipFile> data = null;
    private List<Xliff> translations = null;
    /**
     * A filename containing this marker holds encrypted sample data.
     */
    private static final String ENCRYPTED = "_bipencrypt";
    /**
     * Sample files whose stream already holds decrypted bytes.
     */
    private final Set<BipFile> decryptedSampleFiles =
        Collections.newSetFromMap(new IdentityHashMap<BipFile, Boolean>());
    
    /**
     * Create a catalog object DataModel, package level constructor.
     * @param absPath absolute path.
     */
    NewDataModel(String absPath) {
        setAbsolutePath(absPath);
        sampleData = new ArrayList<BipFile>(1);
        schemas = new ArrayList<BipFile>(1);
        translations = new ArrayList<Xliff>();
        // Files added to the model data list pass through UpdateResourceTypeListCommand with
        // ModelData.
        CommandListDecorator<BipFile> decor = new CommandListDecorator<BipFile>(new ArrayList<BipFile>(1));
        List<ListCommand<BipFile>> commands = new ArrayList<ListCommand<BipFile>>();
        commands.add(new UpdateResourceTypeListCommand(ResourceType.ModelData));
        decor.setAddCommand(commands);
        data = decor;
    }
    
    /**
     * get absolute path.
     * @return absolute path.
     */
    @Override
    public String getAbsolutePath() { return absPath; }
    
    /**
     * Return {@link ResourceType} of this object.
     * It'll return {@link ResourceType#DataModel}.
     * @return resource type.
     */
    @Override
    public ResourceType getResourceSubType() { return ResourceType.DataModel; }
    
    @Override
    public ResourceType getResourceType() {
        return resourceType;
    }
    
    /**
     * Set absolute path to this object. Object is identified based on absolute path.
     * If display name is not yet set, the display name is set to 'name' portion of the absolute path.
     * This method updates the object modified date.
     * @param absPath absolute path in catalog to uniquely identify oracle.xdo.servlet.resources.catalog object.
     */
    @Override
    public void setAbsolutePath(String absPath) {
        this.absPath = absPath;
        if (this.absPath != null) {
            // The display name is derived only when unset, so an explicit name survives path
            // changes.
            if (getDisplayName() == null) {
                setDisplayName(ResourceServiceUtil.getNameFromPath(absPath));
            }
            // The filename is recomputed on every path change as the path name plus the DataModel
            // extension.
            filename = ResourceServiceUtil.getNameFromPath(this.absPath) + getResourceSubType().getExtension();
        }
        super.setObjectModifiedDate(System.currentTimeMillis());        
    }
    
    /**
     * Set/update display name, as it can be saved.
     * This method updates the object modified date.
     * @param displayName display name.
     */
    @Override
    public void setDisplayName(String displayName) {
        super.getMetadata().setDisplayName(displayName);
        super.setObjectModifiedDate(System.currentTimeMillis());        
    }
    
    /**
     * Return filename of this object.
     * @return filename.
     */
    @Override
    public String getFilename() { return filename; }
    
    /**
     * Set filename to the object.
     * <p>
     * Filename is set only when the absolute path is not yet assigned.
     * If display name is not yet set, the display name is set to 'name' portion of the filename.
     * <p>
     * This method updates the object modified date.
     * @param filename filename of file back ground store. 
     */    
    @Override
    public void setFilename(String filename) {
        // Once an absolute path is set, the filename comes from the path and this value is
        // ignored. The modified date is still updated.
        if (this.absPath == null) {
            this.filename = filename;
            if (this.filename != null && getDisplayName() == null) {
                setDisplayName(ResourceServiceUtil.getNameFromPath(this.filename));
            }
        }
        super.setObjectModifiedDate(System.currentTimeMillis());
    }
    
    /**
     * Return translated object list. Each object is a translation of this data model.
     * @return List of {@link Xliff}. Never return null.
     */
    @Override
    public List<Xliff> getTranslations() {
        // Each call forces every translation's filename to the data model translation filename.
        for (Xliff xliff: translations) {
           ((AbstractXliff)xliff).setFilename(Constants.Translate.DataModel.getFilename());
        }
        return translations;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public List<BipFile> getSampleData() {
        return sampleData;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BipFile getSampleXMLFile() {
        if (sampleData != null) {
           Iterator<BipFile> itr = sampleData.iterator();
           while (itr.hasNext()) {
               BipFile file = itr.next();
               String fileName = file.getFilename();
               // Returns the first sample file whose name does not start with "_xdo_local.", or
               // null if there is none.
               if (fileName != null && !fileName.startsWith("_xdo_local.")) {
                   
                   // encrypted sample data is decrypted when the key is available
                   if (fileName.contains(ENCRYPTED) && GlobalContext.isBipDataEncKeyAvailable()
                           && !decryptedSampleFiles.contains(file)) {
                       ByteArrayOutputStream decryptedOut = new ByteArrayOutputStream();
                       try {
                           XDOCipher.decrypt(GlobalContext.getEncryptionKey(), file.getInputStream(), decryptedOut);
                       } catch (IOException e) {
                           e.printStackTrace();
                           return null;
                       }
                       // The stream is replaced on the file object itself, so every holder of this
                       // BipFile sees the new bytes.
                       file.setInputStream(new ByteArrayInputStream(decryptedOut.toByteArray()));
                       decryptedSampleFiles.add(file);
                   }                   
                   
                    return file;
                }
           }
        }
        
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<BipFile> getSchemas() {
        return schemas;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<BipFile> getModelData() {
        return data;
    }
}

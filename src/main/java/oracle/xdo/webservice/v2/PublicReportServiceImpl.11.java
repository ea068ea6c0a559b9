package oracle.xdo.webservice.v2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.ResourceTypes;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.DataModel;
import oracle.xdo.servlet.resources.catalog.Exists;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.MobileResourceReport;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Update;
import oracle.xdo.servlet.resources.catalog.UpdateRequest;
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.servlet.resources.scan.ScanRuntimeException;
import oracle.xdo.servlet.ui.InvalidCharacterException;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.util.WSUtil;

/**
 * Catalog operations exposed to the web service layer. Catalog I/O, security and invalid-character
 * errors are logged and rethrown as OperationFailedException, with the cause's localized message
 * appended to the operation's prefix.
 */
public class PublicReportServiceImpl
{
  private WSUtil util = new WSUtil();

  /**
   *  Creates Folders and Objects in Catalog.
   *
   * @param folderAbsolutePathURL
   * @param objectName
   * @param objectType
   * @param objectDescription
   * @param objectData
   * @throws InvalidParametersException
   * @throws OperationFailedException
   * @return objectAbsolutePath
   */
  public String executeCreateObject(String folderAbsolutePathURL,
                                    String objectName, String objectType,
                                    String objectDescription,
                                    byte[] objectData) throws
    InvalidParametersException, OperationFailedException
  {

    if (objectType != null && !objectType.equals(""))
    {
      int indx = 0;
      String new_folderAbsolutePath = "";
      // Blank segments from doubled, leading or trailing slashes are skipped, and the path is
      // rebuilt from trimmed segments, each prefixed with "/". For example "~a//b " becomes
      // "/~a/b". The rebuilt path never ends with "/".
      String[] folderNms = folderAbsolutePathURL.split("/");
      String newFolderNm = null;
      for (indx = 0; indx < folderNms.length; indx++)
      {
        // validate the Folder Name for the maximum length of 50 chars
        if (folderNms[indx].trim().length() > 50)
        {
          throw new InvalidParametersException("PublicReportService::executeCreateObject Failure: due to Folder Name exceeds maximum length of 50 chars for folder [" + folderNms[indx]);

        }

        if (!folderNms[indx].trim().equals(""))
        {
          // validate the Folder Name for special characters; a leading '~'
          // on the first folder name is not part of the validated name
          if (new_folderAbsolutePath.equals("") &&
              folderNms[indx].startsWith("~"))
          {
            Logger.log("The first Folder Name = " + folderNms[indx],
                       1);
            newFolderNm = folderNms[indx].substring(1);
          }
          else
          {
            newFolderNm = folderNms[indx];
          }

          if (!util.validateReportName(newFolderNm.trim()))
          {
            throw new InvalidParametersException("PublicReportService::executeCreateObject Failure: due to Folder Name contains special characters for folder [" + folderNms[indx]);
          }

          new_folderAbsolutePath =
              new_folderAbsolutePath + "/" + folderNms[indx].trim();
        }
        
      }
      
      folderAbsolutePathURL = new_folderAbsolutePath;
      String objectAbsolutePath = null;
      if (folderAbsolutePathURL != null &&
          folderAbsolutePathURL.endsWith("/"))
        objectAbsolutePath = folderAbsolutePathURL + objectName;
      else
        objectAbsolutePath = folderAbsolutePathURL + "/" + objectName;
      if (objectAbsolutePath == null || objectAbsolutePath.equals(""))
        throw new
            InvalidParametersException("PublicReportService::executeCreateObject Failure: due to empty Object's Absolute Path");
      BipObjectFactory factory = BipObjectFactory.getInstance();
      CatalogObject catObj = null;
      ByteArrayInputStream bis = null;
      // Null or empty objectData leaves bis null, and that null is what the report and data model
      // branches attach.
      if (objectData != null && objectData.length > 0)
        bis = new ByteArrayInputStream(objectData);
      // Create object based on object type
      if (objectType.equals(ResourceTypes.getExtension((short) 2).trim().substring(1)))
      {
        objectAbsolutePath = objectAbsolutePath + ".xdo";
        catObj = factory.createReport(objectAbsolutePath);
        ((oracle.xdo.servlet.resources.catalog.Report)catObj).setInputStream(bis);
      }
      else if (objectType.equals(ResourceTypes.getExtension((short) 7).trim().substring(1)))
      {
        objectAbsolutePath = objectAbsolutePath + ".xdm";
        catObj = factory.createDataModel(objectAbsolutePath);
        ((DataModel)catObj).setInputStream(bis);
      }
      else if (objectType.equals(ResourceTypes.getExtension((short) 50).trim().substring(1)))
      {
        objectAbsolutePath = objectAbsolutePath + ".xss";
        catObj = factory.createStyleTemplate(objectAbsolutePath);

      }
      else if (objectType.equals(ResourceTypes.getExtension((short) 51).trim().substring(1)))
      {
        objectAbsolutePath = objectAbsolutePath + ".xsb";
        catObj = factory.createSubTemplate(objectAbsolutePath);
      }
      else if (objectType.equals(ResourceTypes.getExtension((short) 1).trim().substring(1)))
      {
        // Folders get no suffix and never receive objectData.
        catObj = factory.createFolder(objectAbsolutePath);
      }
      else
      {
        Logger.log("PublicReportServiceImpl::executeCreateObject Failure: due to unsupported Report Object's type - [" + objectType + "]", 4);
        throw new
            InvalidParametersException("PublicReportServiceImpl::executeCreateObject Failure: due to unsupported Report Object's type - [" + objectType + "]");
      }

      if (catObj == null)
      {
        Logger.log("PublicReportServiceImpl::executeCreateObject Failure: due to unable to create CatalogObject", 4);
        throw new
            OperationFailedException("PublicReportServiceImpl::executeCreateObject Failure: due to unable to create CatalogObject");
      }
      // Set Description if exists
      if (catObj != null &&
          objectDescription != null &&
          !objectDescription.equals(""))
        catObj.setDescription(objectDescription);
      // The existence check runs on the final path with its suffix, after the object is built. An
      // existing object ends the call before anything is created.
      if (GlobalContext.getCatalogService().exists(objectAbsolutePath,
                                                   Exists.Object))
      {
        Logger.log("PublicReportServiceImpl::executeCreateObject Failure: due to object [" + objectAbsolutePath + "] already exists", 5);
        throw new
            OperationFailedException("PublicReportServiceImpl::executeCreateObject Failure: due to object [" + objectAbsolutePath + "] already exists");
      }
      else
        try
        {
          GlobalContext.getCatalogService().create(catObj);
        }
        catch (SecurityException se)
        {
          Logger.log("PublicReportServiceImpl::executeCreateObject Failure: due to " + se.getLocalizedMessage(), 4);
          throw new
              OperationFailedException("PublicReportServiceImpl::executeCreateObject Failure: due to " + se.getLocalizedMessage());
        }
        catch (InvalidCharacterException ie)
        {
          Logger.log("PublicReportServiceImpl::executeCreateObject Failure: due to " + ie.getLocalizedMessage(), 4);
          throw new
              OperationFailedException("PublicReportServiceImpl::executeCreateObject Failure: due to " + ie.getLocalizedMessage());
        }
        catch (ScanRuntimeException se)
        {
          Logger.log("PublicReportServiceImpl::executeCreateObject Failure: due to " + se.getLocalizedMessage(), 4);
          throw new
              OperationFailedException("PublicReportServiceImpl::executeCreateObject Failure: due to " + se.getLocalizedMessage());
        }
        catch (IOException ioe)
        {
          Logger.log("PublicReportServiceImpl::executeCreateObject Failure: due to " + ioe.getLocalizedMessage(), 4);
          throw new
              OperationFailedException("PublicReportServiceImpl::executeCreateObject Failure: due to " + ioe.getLocalizedMessage());
        }

        finally
        {
          // The stream is closed whether create succeeds or throws; the close call receives null
          // when no data was given.
          IOUtil.closeInputStream(bis);
        }
      return objectAbsolutePath;
    }
    else
    {
      Logger.log("PublicReportService::executeCreateObject Failure: due to empty Object Type", 4);
      throw new InvalidParametersException("PublicReportService::executeCreateObject Failure: due to empty Object Type");
    }

  }

  /**
   *  Generates an instance of CatalogObjectInfo containing basic information
   *  about a given object.
   *
   * @param objectAbsolutePath
   * @throws OperationFailedException
   * @return the object information, or null if the object was not loaded
   */
  public CatalogObjectInfo generateObjectInfo(String objectAbsolutePath) throws
    OperationFailedException
  {
    CatalogObject catObj = null;
    try
    {
      // Translations are requested with the basic data because the locale list below reads them.
      catObj =
          GlobalContext.getCatalogService().get(objectAbsolutePath, Load.Basic,
                                                Load.Translation);
    }
    catch (IOException ioe)
    {
      Logger.log("PublicReportService::generateObjectInfo Failure: due to " + ioe.getLocalizedMessage(), 4);
      throw new
          OperationFailedException("PublicReportService::generateObjectInfo Failure: due to " + ioe.getLocalizedMessage());
    }

    CatalogObjectInfo objInfo = null;
    // An object that does not load produces a null result, not an exception.
    if (catObj != null)
    {
      objInfo = new CatalogObjectInfo();
      objInfo.setObjectAbsolutePath(catObj.getAbsolutePath());
      objInfo.setObjectName(catObj.getFilename());
      objInfo.setDescription(catObj.getDescription());
      String[] locales = null;
      
      // Get object locales
      if (catObj.getTranslations() != null &&
          !catObj.getTranslations().isEmpty())
      {
        locales = new String[catObj.getTranslations().size()];
        // The locale array matches the translation list one for one. A null entry or null locale
        // becomes "", and names come from Locale.getDisplayName in the JVM default locale.
        for (int i = 0; i < catObj.getTranslations().size(); i++)
          locales[i] =
              catObj.getTranslations().get(i) != null &&
              ((Xliff)catObj.getTranslations().get(i)).getLocale() != null ?
              ((Xliff)catObj.getTranslations().get(i)).getLocale().getDisplayName() :
              "";
        objInfo.setAvailableLocales(locales);
      }

      catObj.getAccessPermission();

      // Get Display Name, Object Type, Object SubType, CreationDate, LastModifiedDate and Owner
      objInfo.setDisplayName(catObj.getDisplayName());
      objInfo.setObjectType(catObj.getResourceType() != null ?
                            catObj.getResourceType().name() : null);
      objInfo.setObjectSubType(catObj.getResourceSubType() != null ?
                               catObj.getResourceSubType().name() : null);
      objInfo.setCreationDate(catObj.getCreationDate());
      objInfo.setLastModifiedDate(catObj.getLastModifiedDate());
      objInfo.setOwner(catObj.getOwner());
    }

    return objInfo;

  }

  /**
   * Fetches the content of a report or data model definition.
   *
   * @param objectAbsolutePath
   * @throws OperationFailedException
   * @return the content bytes, or null for other object types or on read failure
   */
  public byte[] generateObject(String objectAbsolutePath) throws
    OperationFailedException
  {
    CatalogObject catObj = null;
    try
    {
      catObj =
          GlobalContext.getCatalogService().get(objectAbsolutePath, Load.Basic);
      // This exception is thrown inside the try, but only IOException is caught there. It reaches
      // the caller without being logged.
      if (catObj == null)
        throw new
            OperationFailedException("PublicReportService::generateObject Failure: due to unable to load object [" + objectAbsolutePath + "]");
    }
    catch (IOException ioe)
    {
      Logger.log("PublicReportService::generateObject Failure: due to " + ioe.getLocalizedMessage(), 4);
      throw new
          OperationFailedException("PublicReportService::generateObject Failure: due to " + ioe.getLocalizedMessage());
    }

    ResourceType type = catObj.getResourceType();
    ResourceType subType = catObj.getResourceSubType();
    InputStream is = null;
    // Only report and data model definitions under ReportItem yield content. Any other type leaves
    // is null, and the method returns null.
    if (type == ResourceType.ReportItem && subType == ResourceType.Report)
    {
      is = ((oracle.xdo.servlet.resources.catalog.Report)catObj).getInputStream();
    }
    else if (type == ResourceType.ReportItem &&
             subType == ResourceType.DataModel)
    {
      is = ((DataModel)catObj).getInputStream();
    }
    byte[] retBytes = null;
    try
    {
      if (is != null)
        retBytes = util.inputStreamToBytes(is);
    }
    catch (IOException ioe)
    {
      ioe.printStackTrace();
      Logger.log("PublicReportService::generateObject Failure: due to " + ioe, 4);
    }
    finally
    {
      IOUtil.closeInputStream(is);
    }
    return retBytes;
  }

  /**
   * Copy an object from source object's absolute path to destination folder's absolute path and
   * with a new name.
   *
   * @param srcObjectAbsolutePath
   * @param destFolderAbsolutePath
   * @param newName
   * @throws OperationFailedException
   * @return false if the source object could not be loaded
   */
  public boolean copyObject(String srcObjectAbsolutePath,
                            String destFolderAbsolutePath,
                            String newName) throws OperationFailedException
  {
    CatalogObject catObj = null;
    try
    {
      // The source is loaded only to confirm it exists; the copy itself works by path. A missing
      // source gives false, not an exception.
      catObj =
          GlobalContext.getCatalogService().get(srcObjectAbsolutePath, Load.Basic);
      if (catObj == null)
      {
        Logger.log("PublicReportService::copyObject Failure: due to unable to load object [" + srcObjectAbsolutePath + "]", 5);
        return false;
      }
      else
      {
        GlobalContext.getCatalogService().copy(srcObjectAbsolutePath,
                                               destFolderAbsolutePath, newName);
        return true;
      }
    }
    catch (IOException ioe)
    {
      Logger.log("PublicReportService::copyObject Failure: due to " + ioe.getLocalizedMessage(), 4);
      throw new
          OperationFailedException("PublicReportService::copyObject Failure: due to " + ioe.getLocalizedMessage());
    } catch (SecurityException se)
    {
      Logger.log("PublicReportService::copyObject Failure: due to " + se.getLocalizedMessage(), 4);
      throw new
          OperationFailedException("PublicReportService::copyObject Failure: due to " + se.getLocalizedMessage());
    }
    catch (InvalidCharacterException ie)
    {
      Logger.log("PublicReportService::copyObject Failure: due to " + ie.getLocalizedMessage(), 4);
      throw new
          OperationFailedException("PublicReportService::copyObject Failure: due to " + ie.getLocalizedMessage());
    }

  }

  public boolean renameObject(String objectAbsolutePath,
                              String newName) throws OperationFailedException

  {
    CatalogObject catObj = null;
    try
    {
      // A missing object gives false. Rename receives the loaded object, not the path.
      catObj =
          GlobalContext.getCatalogService().get(objectAbsolutePath, Load.Basic);
      if (catObj == null)
      {
        Logger.log("PublicReportService::renameObject Failure: due to unable to load object [" + objectAbsolutePath + "]", 5);
        return false;
      }
      else
      {
        GlobalContext.getCatalogService().rename(catObj, newName);
        return true;
      }
    }
    catch (IOException ioe)
    {
      Logger.log("PublicReportService::renameObject Failure: due to " + ioe.getLocalizedMessage(), 4);
      throw new
          OperationFailedException("PublicReportService::renameObject Failure: due to " + ioe.getLocalizedMessage());
    } catch (SecurityException se)
    {
      Logger.log("PublicReportService::renameObject Failure: due to " + se.getLocalizedMessage(), 4);
      throw new
          OperationFailedException("PublicReportService::renameObject Failure: due to " + se.getLocalizedMessage());
    }
    catch (InvalidCharacterException ie)
    {
      Logger.log("PublicReportService::renameObject Failure: due to " + ie.getLocalizedMessage(), 4);
      throw new
          OperationFailedException("PublicReportService::renameObject Failure: due to " + ie.getLocalizedMessage());
    }
  }

  public boolean updateObject(String objectAbsolutePath,
                              byte[] objectData) throws OperationFailedException
  {
    // Null or empty data returns false before any catalog lookup.
    if (objectData == null || objectData.length == 0)
      return false;

    CatalogObject catObj = null;
    try
    {
      catObj =
          GlobalContext.getCatalogService().get(objectAbsolutePath, Load.Basic);
      if (catObj == null)
      {
        Logger.log("PublicReportService::updateObject Failure: due to unable to load object [" + objectAbsolutePath + "]", 5);
        return false;
      }
    }
    catch (IOException ioe)
    {
      Logger.log("PublicReportService::generateObject Failure: due to " + ioe.getLocalizedMessage(), 4);
      throw new
          OperationFailedException("PublicReportService::generateObject Failure: due to " + ioe.getLocalizedMessage());
    }
    ByteArrayInputStream bis = null;
    ResourceType type = catObj.getResourceType();
    ResourceType subType = catObj.getResourceSubType();
    // Report, data model and mobile report definitions under ReportItem can be updated. Any other
    // type fails before an update request is built.
    if (type == ResourceType.ReportItem && subType == ResourceType.Report)
    {
      bis = new ByteArrayInputStream(objectData);
      ((oracle.xdo.servlet.resources.catalog.Report)catObj).setInputStream(bis);
    }
    else if (type == ResourceType.ReportItem &&
             subType == ResourceType.DataModel)
    {
      bis = new ByteArrayInputStream(objectData);
      ((DataModel)catObj).setInputStream(bis);
    }
    else if (type == ResourceType.ReportItem &&
             subType == ResourceType.MobileReport)
    {
      bis = new ByteArrayInputStream(objectData);
      ((MobileResourceReport)catObj).setInputStream(bis);
    }
    else 
      throw new
          OperationFailedException("PublicReportService::updateObject Failure: Only updating top-level Report Definition and DataModel Definition implemented");

    // The request carries the same object whose stream was just replaced, so the catalog writes
    // the new content.
    UpdateRequest request =
      BipObjectFactory.getInstance().createUpdateObject();
      request.setUpdate(Update.UpdateObject);
    request.setBipObjects(catObj);
    try
    {
      GlobalContext.getCatalogService().update(catObj, request);
    }
    catch (IOException ioe)
    {
      Logger.log("PublicReportService::updateObject Failure: due to " + ioe.getLocalizedMessage(), 4);
      throw new
          OperationFailedException("PublicReportService::updateObject Failure: due to " + ioe.getLocalizedMessage());
    }
    catch (SecurityException se)
    {
      Logger.log("PublicReportService::updateObject Failure: due to " + se.getLocalizedMessage(), 4);
      throw new
          OperationFailedException("PublicReportService::updateObject Failure: due to " + se.getLocalizedMessage());
    }
    catch (InvalidCharacterException ie)
    {
      Logger.log("PublicReportService::updateObject Failure: due to " + ie.getLocalizedMessage(), 4);
      throw new
          OperationFailedException("PublicReportService::updateObject Failure: due to " + ie.getLocalizedMessage());
    }
    finally
    {
      // The stream is closed after update returns or throws.
      IOUtil.closeInputStream(bis);
    }
    return true;
  }

  public boolean uploadXLIFF(String objectAbsolutePath, byte[] xliffData,
                             String locale) throws OperationFailedException
  {
    Locale loc = null;

    // A null or empty locale gives false, while a locale that does not parse throws. Callers must
    // handle both outcomes.
    if (locale == null || locale.equals(""))
      return false;

    loc = ResourceServiceUtil.toLocale(locale);
    if (loc == null)
    {
      Logger.log("PublicReportService::uploadXLIFF Failure: due to invalid locale [" + locale + "]",
                 4);
      throw new
          OperationFailedException("PublicReportService::uploadXLIFF Failure: due to invalid locale [" + locale + "]");
    }
    Xliff new_xliff = null;
    CatalogObject catObj = null;

    try
    {
      catObj =
          GlobalContext.getCatalogService().get(objectAbsolutePath, Load.Translation);
    }
    catch (IOException ioe)
    {
      Logger.log("PublicReportService::uploadXLIFF Failure: due to " + ioe.getLocalizedMessage(),
                 4);
      throw new
          OperationFailedException("PublicReportService::uploadXLIFF Failure: due to " + ioe.getLocalizedMessage());
    }
    // A missing object gives false without logging.
    if (catObj == null)
      return false;
    ByteArrayInputStream bis = null;

    try
    {
      bis = new ByteArrayInputStream(xliffData);
      // Both the existing-translation branch and the add branch reuse the same stream, which the
      // finally block closes.
      if (catObj.getTranslation(loc) != null)
      {
        catObj.getTranslation(loc).setInputStream(bis);

      }
      else 
      {
        // no translation for this locale yet: add a new one
        if (catObj != null)
        {
          new_xliff = BipObjectFactory.getInstance().createXliff();
          new_xliff.setLocale(loc);
          new_xliff.setInputStream(bis);
        }
        if (new_xliff != null)
        {
          // The new translation is added to the object's list before the Add request is sent, and
          // the request names only the new translation.
          List<Xliff> xliff = catObj.getTranslations();
          xliff.add(new_xliff);         
        }
      
        UpdateRequest request =
          BipObjectFactory.getInstance().createUpdateObject();
          request.setUpdate(Update.Add);
        request.setBipObjects(new_xliff);
        GlobalContext.getCatalogService().update(catObj, request);
      }
    }
    catch (IOException ioe)
    {
      Logger.log("PublicReportService::updateXLIFF Failure due to " + ioe.getLocalizedMessage(),
                 4);
      throw new
          OperationFailedException("PublicReportService::updateXLIFF Failure due to " + ioe.getLocalizedMessage());
    }
    finally
    {
      IOUtil.closeInputStream(bis);
    }

    return true;
  }

  public byte[] downloadXLIFF(String objectAbsolutePath,
                              String locale) throws OperationFailedException
  {
    Locale loc = null;
    
    // A null or empty locale returns null, and so does a missing object or a missing translation.
    // Only an unparseable locale or an I/O failure throws.
    if (locale == null || locale.equals(""))
      return null;
    
    loc = ResourceServiceUtil.toLocale(locale);
    if (loc == null)
    {
      Logger.log("PublicReportService::downloadXLIFF Failure: due to invalid locale [" + locale + "]",
                 4);
      throw new
          OperationFailedException("PublicReportService::downloadXLIFF Failure: due to invalid locale [" + locale + "]");
    }
    CatalogObject catObj = null;
    
    try
    {
      catObj =
          GlobalContext.getCatalogService().get(objectAbsolutePath, Load.Translation);
    }
    catch (IOException ioe)
    {
      Logger.log("PublicReportService::downloadXLIFF Failure: due to " + ioe.getLocalizedMessage(),
                 4);
      throw new
          OperationFailedException("PublicReportService::downloadXLIFF Failure: due to " + ioe.getLocalizedMessage());
    }    
    Xliff xliff = null;
    byte[] bytes = null;
    if (catObj != null)
    {
      xliff = catObj.getTranslation(loc);
      if (xliff == null)
        return null;
 
      InputStream is = xliff.getInputStream();
      try
      {
        bytes = util.inputStreamToBytes(is);

      }
      catch (IOException ioe)
      {
        Logger.log("PublicReportService::downloadXLIFF Failure: due to " + ioe.getLocalizedMessage(),
                   4);
        throw new
            OperationFailedException("PublicReportService::downloadXLIFF Failure: due to " + ioe.getLocalizedMessage());
      }
      finally
      {
        // The translation stream is closed even when the read fails.
        IOUtil.closeInputStream(is);
      }
    }

    return bytes;

  }

}

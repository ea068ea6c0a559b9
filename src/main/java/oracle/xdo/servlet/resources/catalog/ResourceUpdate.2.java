package oracle.xdo.servlet.resources.catalog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.resources.Constants.ObjectStructure;
import oracle.xdo.servlet.resources.Constants.PropertyKey;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceNotExistException;
import oracle.xdo.servlet.resources.ResourceProvider;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.catalog.Constants.ParameterKey;
import oracle.xdo.servlet.ui.InvalidCharacterException;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.util.IOUtil;

/**
 * Update commands that add one part (layout, sample data, image or xliff) to an existing catalog
 * object. Each command checks the base object and parameters, then writes through a resource
 * provider or a create command.
 */
final class ResourceUpdate
{
  /**
   * Adds a layout to a report that already exists. The layout is wrapped in a new report and the
   * work is handed to the create commands.
   */
  private static class AddReportLayout implements UpdateCommand
  {
    private static AddReportLayout instance = new AddReportLayout();

    @Override
    public void execute(BipObject baseBipObject, BipObject innerBipObject,
                        Map<ParameterKey, Object> parameters) throws IOException, SecurityException
    {
      if (Logger.isEnabled(1))
      {
        Logger.log(this, "Adding report layout...", 1);
      }
      // Null inputs or an empty parameter map return without error. Callers get no signal that
      // nothing was written.
      if (baseBipObject == null ||
          innerBipObject == null ||
          parameters == null || parameters.size() == 0)
      {
        return;
      }

      // Any other pairing of base and inner types is ignored silently. Only a report or mobile
      // report base with a report layout inner object gets past this check.
      if ((baseBipObject.getResourceSubType() == ResourceType.Report ||
           baseBipObject.getResourceSubType() == ResourceType.MobileReport) &&
           innerBipObject.getResourceType() == ResourceType.ReportLayout)
      {
        ResourceType subType = innerBipObject.getResourceSubType();
        if (!ResourceType.ReportLayout.isChildren(subType))
        {
          throw new IllegalArgumentException(
            "Adding unrecognized template type (" + subType + ") to a report: " +  baseBipObject.getFilename());
        }

        AbstractReport report = (AbstractReport) baseBipObject;
        Layout layout = (Layout) innerBipObject;

        ObjectStructure objectStructure = (ObjectStructure)parameters.get(ParameterKey.ObjectStructure);
        String rpAbsPath = CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure);
        // Existence is checked at the resource provider form of the path. The report's temporary
        // flag picks which store is asked.
        if (isBaseResourceExist(rpAbsPath, parameters, report.isTemporary()))
        {
          // Wrap the layout in a report, delegate to the create command
          AbstractReport dummyReport =
            (AbstractReport) BipObjectFactory.getInstance().createReport(report.getAbsolutePath());
          // The wrapper report holds only this layout, so the create commands see just the new
          // layout. The temporary flag is copied so the wrapper matches the original report.
          dummyReport.getLayouts().add(layout);
          dummyReport.setTemporary(report.isTemporary());
          // The layout, its thumbnail and its xliff are written in that order, all from the same
          // wrapper. An exception in an earlier step stops the later ones.
          CreateCommand create = ResourceCreate.getCommand(Create.ReportLayout);
          create.execute(dummyReport, parameters);
          // Write any thumbnail associated with the layout
          CreateCommand createThumbnail = ResourceCreate.getCommand(Create.Thumbnail);
          createThumbnail.execute(dummyReport, parameters);
          // Write any XLIFF associated with the layout
          CreateCommand createXliff = ResourceCreate.getCommand(Create.Xliff);
          createXliff.execute(dummyReport, parameters);
        }
        else
        {
          throw new ResourceNotExistException("Report (path: " +
            report.getAbsolutePath() + ") does not exist");
        }
      }
    }
  }

  private static class AddSampleData implements UpdateCommand
  {
    private static AddSampleData instance = new AddSampleData();

    @Override
    public void execute(BipObject baseBipObject, BipObject innerBipObject,
                        Map<ParameterKey, Object> parameters) throws IOException, SecurityException

    {
      if (Logger.isEnabled(1))
      {
        Logger.log(this, "Adding Sample Data", 1);
      }
      if (baseBipObject == null || innerBipObject == null ||
          parameters == null || parameters.size() == 0)
      {
        return;
      }

      // Only XML sample data given as a BipFile is handled. Other inner objects fall through
      // without error.
      if (innerBipObject.getResourceSubType() == ResourceType.XML)
      {
        if (innerBipObject instanceof BipFile)
        {
          BipFile sampleData = (BipFile) innerBipObject;
          String filename = sampleData.getFilename();
          // The name is trimmed before validation, so a name of only spaces is rejected as null.
          if (filename == null || (filename = filename.trim()).length() == 0)
          {
            throw new IllegalArgumentException("Sample Data filename is null");
          }
          if (!UIUtils.validateCatalogPath(filename))
          {
            Logger.log(instance, "Invalid characters (~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\, <, >, ?, " +
                                                             ",," + ")" +
                ", filename: " +
                innerBipObject.getFilename(), 4);
            throw new InvalidCharacterException(
              "Invalid characters (~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\, <, >, ?, " + ",," + ")");
          }

          boolean isTemporary = false;
          ObjectStructure objectStructure = (ObjectStructure)parameters.get(ParameterKey.ObjectStructure);

          ResourceType subType = baseBipObject.getResourceSubType();
          // A data model base must already exist. The sample data is then written through a
          // wrapper data model at the same path.
          if (ResourceType.DataModel == subType)
          {
            AbstractDataModel dataModel = (AbstractDataModel) baseBipObject;
            isTemporary = dataModel.isTemporary();
            String rpAbsPath = CatalogServiceUtil.toResourceProviderPath(dataModel.getAbsolutePath(), objectStructure);
            if (!isBaseResourceExist(rpAbsPath, parameters, isTemporary))
            {
              throw new ResourceNotExistException("DataModel (path: " + dataModel.getAbsolutePath() + ") does not exist");
            }
            // Wrap the sample data in a dummy data model and delegate to the create command
            AbstractDataModel dummyDataModel =
              (AbstractDataModel) BipObjectFactory.getInstance().createDataModel(dataModel.getAbsolutePath());
            dummyDataModel.getSampleData().add(sampleData);
            dummyDataModel.setTemporary(isTemporary);
            CreateCommand create = ResourceCreate.getCommand(Create.SampleData);
            create.execute(dummyDataModel, parameters);
          }
          else if (subType == ResourceType.Report ||
                   subType == ResourceType.MobileReport)
          {
            AbstractReport report = (AbstractReport) baseBipObject;
            isTemporary = report.isTemporary();
            String rpAbsPath = CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure);
            Resource[] resources = ResourceLoad.getInnerResources(baseBipObject, rpAbsPath, parameters, isTemporary);
            // A null or empty list of inner resources writes nothing and throws nothing.
            if (resources != null && resources.length > 0)
            {
              boolean reportExists = false;
              boolean dmExists = false;
              int                       len                = resources.length;
              for (int i = 0; i < len; i++)
              {
                String absPath = resources[i].getAbsolutePath();

                // An entry equal to the report path marks the report as present. Any other entry
                // ending in the data model extension marks the embedded data model.
                if (rpAbsPath.equals(absPath))
                {
                  reportExists = true;
                }
                else if (absPath.endsWith(ResourceType.DataModel.getExtension()))
                {
                  dmExists = true;
                }
              }

              // When both entries are missing, the missing report is reported rather than the data
              // model.
              if (reportExists && dmExists)
              {
                BipObjectFactory factory = BipObjectFactory.getInstance();
                // The data model is created with a null path because it lives inside the report.
                // The sample data reaches the create command through the report wrapper.
                DataModel dummyDataModel = factory.createDataModel(null);
                dummyDataModel.getSampleData().add(sampleData);
                AbstractReport dummyReport =
                  (AbstractReport) factory.createReport(report.getAbsolutePath());
                dummyReport.setDataModel(dummyDataModel);
                dummyReport.setTemporary(isTemporary);
                CreateCommand create = ResourceCreate.getCommand(Create.SampleData);
                create.execute(dummyReport, parameters);
              }
              else if (!reportExists)
              {
                throw new ResourceNotExistException("Report (path: " + report.getAbsolutePath() + ") does not exist");
              }
              else if (!dmExists)
              {
                throw new ResourceNotExistException("Embedded data model of Report (path: " + report.getAbsolutePath() +
                                                    ") does not exist");
              }
            }
          }
        }
      }
    }
  }

  private static class AddImage implements UpdateCommand
  {
    private static AddImage instance = new AddImage();

    @Override
    public void execute(BipObject baseBipObject, BipObject innerBipObject,
                        Map<ParameterKey, Object> parameters) throws IOException, SecurityException
    {

      if (Logger.isEnabled(1))
      {
        Logger.log(this, "Adding image", 1);
      }
      if (baseBipObject == null || innerBipObject == null ||
          parameters == null || parameters.size() == 0)
      {
        return;
      }


      // Only image sub-types are handled. A BipFile is written as a plain file, and an Image goes
      // to the locale-aware overload.
      if (ResourceType.Image.isChildren(innerBipObject.getResourceSubType()))
      {
        /* A plain image file is written under the report folder */
        if (innerBipObject instanceof BipFile)
        {
          BipFile image = (BipFile) innerBipObject;
          ResourceType baseSubType = baseBipObject.getResourceSubType();
          if (ResourceType.Report == baseSubType ||
              ResourceType.MobileReport == baseSubType)
          {
            AbstractReport report = (AbstractReport) baseBipObject;
            // The stored name comes from finding this exact object among the default templates'
            // thumbnails, not from the image itself. An image that is not attached there fails
            // with "Image filename is null".
            String filename = lookup(report, image);
            if (filename == null || (filename = filename.trim()).length() == 0)
            {
              throw new IllegalArgumentException("Image filename is null");
            }
            String reportAbsPath = report.getAbsolutePath();
            // This ensures exactly one separator before the name, for example "/r" and "/r/" both
            // become "/r/".
            String path = reportAbsPath.endsWith("/") ? reportAbsPath : reportAbsPath + "/";

            // A temporary report writes through the temporary resource provider.
            ParameterKey providerKey = report.isTemporary() ?
              ParameterKey.TemporaryResourceProvider : ParameterKey.ResourceProvider;
            ResourceProvider provider =
              (ResourceProvider) parameters.get(providerKey);
            InputStream inputStream = null;
            try
            {
              inputStream = image.getInputStream();
              provider.writeResource(path + filename, inputStream);
            }
            finally
            {
              // The stream is closed only when toCloseInputStream allows it. Otherwise the stream
              // is left for the parameters' owner to close.
              if (CatalogServiceUtil.toCloseInputStream(image, parameters))
              {
                IOUtil.closeInputStream(inputStream);
              }
            }
          }
          else
          {
            throw new IllegalArgumentException("Unable to add image to BipObject of type " + baseBipObject.getResourceType() +
                                               ", sub-type: " + baseBipObject.getResourceSubType());
          }
        }
        else if (innerBipObject instanceof Image)
        {
          // The cast assumes the base object is a report.
          execute((AbstractReport) baseBipObject, (Image) innerBipObject, parameters);
        }
      }
    }

    /**
     * Writes a localized thumbnail. Images without a locale are logged and skipped rather than
     * rejected.
     */
    void execute(AbstractReport report, Image image,
                 Map<ParameterKey, Object> parameters)
                 throws SecurityException, IOException
    {
      if (Logger.isEnabled(1))
      {
        Logger.log(this, "Adding image", 1);
      }

      if (report == null || image == null || parameters == null || parameters.size() == 0)
      {
        return;
      }
      // Ignore image with no locale
      if (image.getLocale() == null)
      {
        Logger.log(this, "Not supporting image without locale", 2);
        return;
      }

      String filename = lookup(report, image);
      if (filename == null || (filename = filename.trim()).length() == 0)
      {
        throw new IllegalArgumentException("Image filename is null");
      }
      String reportAbsPath = report.getAbsolutePath();
      String path = reportAbsPath.endsWith("/") ? reportAbsPath : reportAbsPath + "/";
      // Only the name part of the looked-up filename is kept. formThumbnailFilename derives the
      // stored name from it and from the image.
      String absPath = path + formThumbnailFilename(ResourceServiceUtil.getNameFromPath(filename), image);

      ParameterKey providerKey = report.isTemporary() ?
        ParameterKey.TemporaryResourceProvider : ParameterKey.ResourceProvider;
      ResourceProvider provider =
        (ResourceProvider) parameters.get(providerKey);
      InputStream inputStream = null;
      try
      {
        inputStream = image.getInputStream();
        provider.writeResource(absPath, inputStream);
      }
      finally
      {
        if (CatalogServiceUtil.toCloseInputStream(image, parameters))
        {
          IOUtil.closeInputStream(inputStream);
        }
      }
    }

    /**
     * The match uses identity (==), not equals. Only the default template's thumbnail of each
     * layout is searched.
     */
    static String lookup(Report report, BipFile image)
    {
      assert(report != null);
      assert(image != null);
      List<Layout> layouts = report.getLayouts();
      if (layouts != null)
      {
        for (Layout layout : layouts)
        {
          Template template = layout.getDefaultTemplate();

          if (template != null)
          {
            BipFile templateImage = template.getThumbnail();
            if (templateImage == image)
            {
              return templateImage.getFilename();
            }
          }
        }
      }
      return null;
    }

    /**
     * Each layout is searched in this order: default template, base template (skipped when it is
     * the same object), then localized templates. The first match across layouts wins.
     */
    static String lookup(Report report, Image image)
    {
      assert(report != null);
      assert(image != null);

      String imageFilename = null;
      List<Layout> layouts = report.getLayouts();
      if (layouts != null)
      {
        Iterator<Layout> iter = layouts.iterator();
        while(iter.hasNext() && imageFilename == null)
        {
          Layout layout = iter.next();
          Template defaultTemplate = layout.getDefaultTemplate();
          if (defaultTemplate != null) imageFilename = lookup(defaultTemplate, image);
          if (imageFilename == null)
          {
            Template baseTemplate = layout.getBaseTemplate();
            if (baseTemplate != null && baseTemplate != defaultTemplate)
            {
              imageFilename = lookup(baseTemplate, image);
            }
            if (imageFilename == null)
            {
              List<Template> localizedTemplates = layout.getLocalizedTemplates();
              if (localizedTemplates != null && localizedTemplates.size() > 0)
              {
                Iterator<Template> templateIter = localizedTemplates.iterator();
                while (templateIter.hasNext() && imageFilename == null)
                {
                  imageFilename = lookup(templateIter.next(), image);
                }
              }
            }
          }
        }
      }

      return imageFilename;
    }

    /**
     * The template must return a non-null thumbnail list. The match uses identity.
     */
    static String lookup(Template template, Image image)
    {
      List<Image> thumbnails = template.getThumbnails();
      for (Image thumbnail : thumbnails)
      {
        if (thumbnail == image)
        {
          return thumbnail.getFilename();
        }
      }
      return null;
    }
  }

  private static class AddXliff implements UpdateCommand
  {
    private static AddXliff instance = new AddXliff();

    @Override
    public void execute(BipObject baseBipObject, BipObject innerBipObject,
                        Map<ParameterKey, Object> parameters) throws IOException, SecurityException
    {
      if (Logger.isEnabled(1))
      {
        Logger.log(this, "Adding xliff", 1);
      }
      if (baseBipObject == null || innerBipObject == null ||
          parameters == null || parameters.size() == 0)
      {
        return;
      }
      if (innerBipObject.getResourceSubType() == ResourceType.XLIFF)
      {
        if (innerBipObject instanceof Xliff)
        {
          Xliff xliff = (Xliff) innerBipObject;
          // The locale is part of the stored name, so it is required.
          if (xliff.getLocale() == null)
          {
            throw new IllegalArgumentException("loacle in Xliff file is null");
          }

          String filename = xliff.getFilename();
          ResourceType subType = baseBipObject.getResourceSubType();
          String rpAbsPath = null;
          boolean isTemporary = false;
          ObjectStructure objectStructure = (ObjectStructure)parameters.get(ParameterKey.ObjectStructure);

          /* Find the container of the xliff first: a report, a layout, a folder or a data model */

          if (subType == ResourceType.Report && baseBipObject instanceof AbstractReport)
          {
            AbstractReport report = (AbstractReport) baseBipObject;
            isTemporary = report.isTemporary();
            // The xliff is written into the parent of the report's provider path, next to the
            // report entry.
            rpAbsPath = ResourceServiceUtil.getParentPath(CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure));
            if (filename == null || (filename = filename.trim()).length() == 0)
            {
              filename = lookup(report, xliff);
            }
          }
          else if (subType == ResourceType.MobileReport && baseBipObject instanceof AbstractReport)
          {
            AbstractReport report = (AbstractReport) baseBipObject;
            isTemporary = report.isTemporary();
            rpAbsPath = ResourceServiceUtil.getParentPath(CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure));
            if (filename == null || (filename = filename.trim()).length() == 0)
            {
              filename = lookup(report, xliff);
            }
          }
          else if (ResourceType.Layout.isChildren(subType) ||
                   ResourceType.StyleTemplate.isChildren(subType) || ResourceType.SubTemplate.isChildren(subType))
          {
            AbstractLayout layout = (AbstractLayout) baseBipObject;
            isTemporary = layout.isTemporary();
            rpAbsPath =
              ResourceServiceUtil.getParentPath(ResourceCatalogServiceImpl.toResourceProviderPath(layout));

            // For layouts, a name is always derived from the layout's translations or a default.
            // The xliff's own filename is not used.
            filename = lookup(layout, xliff, objectStructure);
          }
          else if (subType == ResourceType.Folder)
          {
            AbstractFolder folder = (AbstractFolder) baseBipObject;
            isTemporary = folder.isTemporary();
            // For folders, the folder's own absolute path is used unchanged, so the xliff goes
            // inside the folder.
            rpAbsPath = folder.getAbsolutePath();
            /* Use the filename of the xliff, or else look it up among the
               translations of the folder */
            if ((filename == null || (filename = filename.trim()).length() == 0))
            {
              filename = lookup(folder.getTranslations(), xliff);
            }
          }
          else if (subType == ResourceType.DataModel)
          {
            AbstractDataModel dm = (AbstractDataModel)baseBipObject;
            isTemporary = dm.isTemporary();
            rpAbsPath = ResourceServiceUtil.getParentPath(CatalogServiceUtil.toResourceProviderPath(dm.getAbsolutePath(), objectStructure));
            if (filename == null || (filename = filename.trim()).length() == 0)
            {
              filename = lookup(dm.getTranslations(), xliff);
            }
          }
          else
          {
            throw new IllegalArgumentException("Unable to add xliff to BipObject of type " + baseBipObject.getResourceSubType());
          }

          // The trimmed name must be non-empty whichever branch supplied it.
          if (filename != null && (filename = filename.trim()).length() != 0)
          {
            String pathPrefix = rpAbsPath.endsWith("/") ? rpAbsPath : rpAbsPath + "/";
            ParameterKey providerKey = isTemporary ? ParameterKey.TemporaryResourceProvider : ParameterKey.ResourceProvider;
            ResourceProvider provider =
              (ResourceProvider) parameters.get(providerKey);
            InputStream inputStream = null;
            try
            {
              inputStream = xliff.getInputStream();
              // The final entry name combines the filename and the xliff's locale.
              String path = pathPrefix + ResourceServiceUtil.getName(filename, xliff.getLocale());
              provider.writeResource(path, inputStream);
              // Update the properties of the written resource with an empty map
              Map<PropertyKey, String> dummyMap = Collections.emptyMap();
              // The properties of the new entry are updated right after it is written, with an
              // empty map.
              provider.updateProperties(path, dummyMap);
            }
            finally
            {
              if (CatalogServiceUtil.toCloseInputStream(xliff, parameters))
              {
                IOUtil.closeInputStream(inputStream);
              }
            }
          }
          else
          {
            throw new IllegalArgumentException("xliff filename is null");
          }
        }

      }
    }

    /**
     * Returns the xliff's filename only when this exact object is in the list. A null list gives
     * null.
     */
    private static String lookup(List<Xliff> xliffs, Xliff xliff)
    {
      assert(xliff != null);
      if (xliffs != null)
      {
        Iterator<Xliff> iter = xliffs.iterator();
        while(iter.hasNext())
        {
          if (iter.next() == xliff) return xliff.getFilename();
        }
      }
      return null;
    }

    /**
     * When the layout's translations do not contain the xliff, structured objects use "_template"
     * plus the xliff extension. Other objects use the layout file's base name plus the xliff
     * extension.
     */
    private static String lookup(AbstractLayout layout, Xliff xliff, ObjectStructure objectStructure)
    {
      assert(layout != null);
      assert(xliff != null);

      String filename = lookup(layout.getTranslations(), xliff);
      if (null == filename)
      {
        // Default to "_template" for structured objects, otherwise to a name
        // based on the layout filename
          filename =
          (oracle.xdo.servlet.resources.Constants.ObjectStructure.Structured == objectStructure) ? "_template" +
           ResourceType.XLIFF.getExtension() : ResourceServiceUtil.getNameFromPath(layout.getFilename()) + ResourceType.XLIFF.getExtension();
      }
      return filename;
    }

    /**
     * The report's own translations are searched first, then each layout's base template xliffs. A
     * base template match yields a name derived from the layout, not the xliff's filename.
     */
    private static String lookup(Report report, Xliff xliff)
    {
      assert(report != null);
      assert(xliff != null);
      String filename = lookup(report.getTranslations(), xliff);
      if (filename == null)
      {
        // Otherwise, match against the xliffs of each layout's base template
        List<Layout> layouts = report.getLayouts();
        if (layouts != null)
        {
          for (Layout layout : layouts)
          {
            Template template = layout.getBaseTemplate();
            if (template != null)
            {
              List<Xliff> xliffs = template.getXliffs();
              if (xliffs != null)
              {
                Iterator<Xliff> iter = xliffs.iterator();
                while(iter.hasNext())
                {
                  if(iter.next() == xliff)
                  {
                    return (ResourceServiceUtil.getNameFromPath(layout.getFilename()) + ResourceType.XLIFF.getExtension());
                  }
                }
              }
            }
          } // end of for loop
        } // end of if
      }
      return filename;
    }
  }

}

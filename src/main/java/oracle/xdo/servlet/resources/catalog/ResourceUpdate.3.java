package oracle.xdo.servlet.resources.catalog;
import java.io.IOException;
import java.util.Map;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceNotExistException;
import oracle.xdo.servlet.resources.ResourceProvider;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.ui.InvalidCharacterException;
import oracle.xdo.servlet.ui.UIUtils;

/**
 * Update commands that add or remove files inside a report or data model. Adds validate the inner
 * file and hand a minimal carrier object to the matching create command, and removes delete from
 * the resource provider.
 */
final class ResourceUpdate {

	/**
	 * Adds an XSD schema to a data model, or to the embedded data model of a report or mobile
	 * report. Any other base type is ignored without error.
	 */
	private static class AddSchema implements UpdateCommand {

		static private AddSchema instance = new AddSchema();

		@Override
		public void execute(BipObject baseBipObject, BipObject innerBipObject, Map<Constants.ParameterKey, Object> parameters) throws IOException, SecurityException {
			if (Logger.isEnabled(1))
				Logger.log(this, "Adding Schema", 1);
			// A missing argument or an empty parameter map makes this a silent no-op rather than
			// an error.
			if ((baseBipObject == null) || (innerBipObject == null) || (parameters == null) || (parameters.size() == 0)) {
				return;
			}

			if (innerBipObject.getResourceSubType() != ResourceType.XSD) return;
			if (!(innerBipObject instanceof BipFile)) return;

			BipFile schema = (BipFile) innerBipObject;

			String filename = schema.getFilename();
			// The trimmed name is what gets validated, but the log below prints the untrimmed
			// name.
			if (filename == null|| (filename = filename.trim()).length() == 0) {
				throw new IllegalArgumentException("Schema filename is null");
			}
			if (!UIUtils.validateCatalogPath(filename)) {
				Logger.log(instance, "Invalid characters (~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\, <, >, ?, ,,), filename: "+innerBipObject.getFilename(), 4);
				throw new InvalidCharacterException("Invalid characters (~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\, <, >, ?, ,,)");
			}

			boolean isTemporary = false;

			// The structure may be absent from the map, and then null is passed on to the path
			// conversion.
			oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure = (oracle.xdo.servlet.resources.Constants.ObjectStructure) parameters.get(Constants.ParameterKey.ObjectStructure);

			ResourceType subType = baseBipObject.getResourceSubType();

			if (ResourceType.DataModel == subType) {

				AbstractDataModel dataModel = (AbstractDataModel) baseBipObject;
				isTemporary = dataModel.isTemporary();

				String rpAbsPath = CatalogServiceUtil.toResourceProviderPath(dataModel.getAbsolutePath(), objectStructure);
				// A standalone data model must already exist in the provider the temporary flag
				// selects; the schema is never added to a new one.
				if (!isBaseResourceExist(rpAbsPath, parameters, isTemporary)) {
					throw new ResourceNotExistException("DataModel (path: " + dataModel.getAbsolutePath() + ") does not exist");
				}
				// The carrier holds only the new schema under the real path, so the create command
				// gets just this schema rather than the model's current contents.
				AbstractDataModel dummyDataModel = (AbstractDataModel) BipObjectFactory.getInstance().createDataModel(dataModel.getAbsolutePath());
				dummyDataModel.getSchemas().add(schema);
				dummyDataModel.setTemporary(isTemporary);
				CreateCommand create = ResourceCreate.getCommand(Create.Schema);
				create.execute(dummyDataModel, parameters);

			} else if (subType == ResourceType.Report || subType == ResourceType.MobileReport) {

				AbstractReport report = (AbstractReport) baseBipObject;
				isTemporary = report.isTemporary();

				String rpAbsPath = CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure);
				// The report must exist and hold an embedded data model. An empty or null listing
				// skips the add with no exception, unlike a missing resource, which throws.
				Resource[] resources = ResourceLoad.getInnerResources(baseBipObject, rpAbsPath, parameters, isTemporary);
				if (resources != null && resources.length > 0) {

					boolean reportExists = false;
					boolean dmExists = false;
					for (int i = 0, len = resources.length; i < len; i++) {
						String absPath = resources[i].getAbsolutePath();
						// The report is matched by its exact provider path, and the embedded data
						// model by file extension alone; any file with that extension counts.
						if (rpAbsPath.equals(absPath)) {
							reportExists = true;
						} else if (absPath.endsWith(ResourceType.DataModel.getExtension())) {
							dmExists = true;
						}
					}
					if (reportExists && dmExists) {
						BipObjectFactory factory = BipObjectFactory.getInstance();
						// The embedded model carrier needs no path of its own, since the create
						// command is given the report, which carries the real path.
						DataModel dummyDataModel = factory.createDataModel(null);
						dummyDataModel.getSchemas().add(schema);
						AbstractReport dummyReport = (AbstractReport) factory.createReport(report.getAbsolutePath());
						dummyReport.setDataModel(dummyDataModel);
						dummyReport.setTemporary(isTemporary);
						CreateCommand create = ResourceCreate.getCommand(Create.Schema);
						create.execute(dummyReport, parameters);
					} else {
						if (!reportExists) {
							throw new ResourceNotExistException("Report (path: " + report.getAbsolutePath() + ") does not exist");
						} else if (!dmExists) {
							throw new ResourceNotExistException("Embedded data model of Report (path: " + report.getAbsolutePath() + ") does not exist");
						}
					}
				}
			}
		}
	}

	/**
	 * Adds XLS, XLSX or CSV model data to a data model or to a report's embedded data model,
	 * following the same checks and carrier steps as the schema add.
	 */
	private static class AddModelData implements UpdateCommand {

		static private AddModelData instance = new AddModelData();

		@Override
		public void execute(BipObject baseBipObject, BipObject innerBipObject, Map<Constants.ParameterKey, Object> parameters) throws IOException, SecurityException {
			if (Logger.isEnabled(1))
				Logger.log(this, "Adding model data", 1);
			if ((baseBipObject == null) || (innerBipObject == null) || (parameters == null) || (parameters.size() == 0)) {
				return;
			}
			if (!(innerBipObject instanceof BipFile)) return;
			if (innerBipObject.getResourceSubType() != ResourceType.XLS && innerBipObject.getResourceSubType() != ResourceType.XLSX && innerBipObject.getResourceSubType() != ResourceType.CSV) return;

			BipFile modelData = (BipFile) innerBipObject;

			String filename = modelData.getFilename();
			if (filename == null || (filename = filename.trim()).length() == 0) {
				throw new IllegalArgumentException("Model data filename is null");
			}
			if (!UIUtils.validateCatalogPath(filename)) {
				Logger.log(instance, "Invalid characters (~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\, <, >, ?, ,,), filename: "+innerBipObject.getFilename(), 4);
				throw new InvalidCharacterException("Invalid characters (~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\, <, >, ?, ,,)");
			}

			boolean isTemporary = false;

			oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure = (oracle.xdo.servlet.resources.Constants.ObjectStructure) parameters.get(Constants.ParameterKey.ObjectStructure);

			ResourceType subType = baseBipObject.getResourceSubType();
			if (subType == ResourceType.DataModel) {

				AbstractDataModel dataModel = (AbstractDataModel) baseBipObject;
				isTemporary = dataModel.isTemporary();

				String rpAbsPath = CatalogServiceUtil.toResourceProviderPath(dataModel.getAbsolutePath(), objectStructure);

				if (!isBaseResourceExist(rpAbsPath, parameters, isTemporary)) {
					throw new ResourceNotExistException("DataModel (path: " + dataModel.getAbsolutePath() + ") does not exist");
				}

				AbstractDataModel dummyDataModel = (AbstractDataModel) BipObjectFactory.getInstance().createDataModel(dataModel.getAbsolutePath());
				dummyDataModel.getModelData().add(modelData);
				dummyDataModel.setTemporary(isTemporary);

				CreateCommand create = ResourceCreate.getCommand(Create.ModelData);
				create.execute(dummyDataModel, parameters);

			} else if (subType == ResourceType.Report || subType == ResourceType.MobileReport) {

				AbstractReport report = (AbstractReport) baseBipObject;
				isTemporary = report.isTemporary();

				String rpAbsPath = CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure);
				// As with schemas, a null or empty listing ends the add silently.
				Resource[] resources = ResourceLoad.getInnerResources(baseBipObject, rpAbsPath, parameters, isTemporary);
				if (resources != null && resources.length > 0) {

					boolean reportExists = false;
					boolean dmExists = false;
					for (int i = 0, len = resources.length; i < len; i++) {
						String absPath = resources[i].getAbsolutePath();
						if (rpAbsPath.equals(absPath)) {
							reportExists = true;
						} else if (absPath.endsWith(ResourceType.DataModel.getExtension())) {
							dmExists = true;
						}
					}
					if (reportExists && dmExists) {

						isTemporary = report.isTemporary();

						BipObjectFactory factory = BipObjectFactory.getInstance();
						DataModel dummyDataModel = factory.createDataModel(null);
						dummyDataModel.getModelData().add(modelData);
						AbstractReport dummyReport = (AbstractReport) factory.createReport(report.getAbsolutePath());
						dummyReport.setDataModel(dummyDataModel);
						dummyReport.setTemporary(isTemporary);

						CreateCommand create = ResourceCreate.getCommand(Create.ModelData);
						create.execute(dummyReport, parameters);
					} else {
						if (!reportExists) {
							throw new ResourceNotExistException("Report (path: " + report.getAbsolutePath() + ") does not exist");
						} else if (!dmExists) {
							throw new ResourceNotExistException("Embedded data model of Report (path: " + report.getAbsolutePath() + ") does not exist");
						}
					}
				}
			}
		}
	}

	/**
	 * Attaches a CFG file to a report or mobile report. Unlike the other adds, this sets the
	 * config on the caller's report object itself before creating it.
	 */
	private static class AddConfig implements UpdateCommand {

		static private AddConfig instance = new AddConfig();

		@Override
		public void execute(BipObject baseBipObject, BipObject innerBipObject, Map<Constants.ParameterKey, Object> parameters) throws IOException, SecurityException {
			if (Logger.isEnabled(1))
				Logger.log(this, "Adding config...", 1);
			if ((baseBipObject == null) || (innerBipObject == null) || (parameters == null) || (parameters.size() == 0)) {
				return;
			}
			if (baseBipObject.getResourceSubType() != ResourceType.Report && baseBipObject.getResourceSubType() != ResourceType.MobileReport) return;
			if (innerBipObject.getResourceSubType() != ResourceType.CFG) return;
			if (!(innerBipObject instanceof BipFile)) return;

			Report report = (Report) baseBipObject;
			BipFile config = (BipFile) innerBipObject;

			report.setConfig(config);

			CreateCommand command = ResourceCreate.getCommand(Create.Config);
			command.execute(report, parameters);
		}
	}

	// remove
	private static class Remove implements UpdateCommand {

		/**
		 * Routes a removal to the handler for the inner object's type and sub type. Combinations
		 * not listed are only logged at level 4 and change nothing.
		 */
		@Override
		public void execute(BipObject baseBipObject, BipObject innerBipObject, Map<Constants.ParameterKey, Object> parameters) throws IOException, SecurityException {
			if ((baseBipObject == null) || (innerBipObject == null) || (parameters == null) || (parameters.size() == 0)) {
				return;
			}
			ResourceType type = innerBipObject.getResourceType();
			ResourceType subType = innerBipObject.getResourceSubType();

			ResourceType baseType = baseBipObject.getResourceType();
			ResourceType baseSubType = baseBipObject.getResourceSubType();
			// XLIFF is checked before the base type, so it is routed this way under any base
			// object, including folders and report sets.
			if (ResourceType.File == type && ResourceType.XLIFF == subType) {
				// XLIFF files named with the "bip~xlat" prefix are handled as translations
				if (innerBipObject.getFilename().startsWith("bip~xlat")) {
					RemoveTranslate.instance.execute(baseBipObject, innerBipObject, parameters);
				} else {
					RemoveXliff.instance.execute(baseBipObject, innerBipObject, parameters);
				}
			} else if (ResourceType.Report == baseSubType || ResourceType.MobileReport == baseSubType) {
				// Order matters where conditions overlap. An inner object whose sub type is
				// DataModel reaches its branch only if none of the earlier type checks match.
				if (ResourceType.Template == type && ResourceType.ReportLayout.isChildren(subType)) {
					RemoveTemplate.instance.execute(baseBipObject, innerBipObject, parameters);
				} else if (ResourceType.File == type && ResourceType.Image.isChildren(subType)) {
					RemoveImage.instance.execute(baseBipObject, innerBipObject, parameters);
				} else if (ResourceType.Image == type && ResourceType.Image.isChildren(subType)) {
					RemoveImage.instance.execute(baseBipObject, innerBipObject, parameters);
				} else if (ResourceType.ReportLayout == type && ResourceType.ReportLayout.isChildren(subType)) {
					RemoveReportLayout.instance.execute(baseBipObject, innerBipObject, parameters);
				} else if (ResourceType.File == type && ResourceType.CFG == subType) {
					RemoveConfig.instance.execute(baseBipObject, innerBipObject, parameters);
				} else if (ResourceType.DataModel == subType) {
					RemoveDataModel.instance.execute(baseBipObject, innerBipObject, parameters);
				} else if (ResourceType.File == type && ResourceType.XML == subType) {
					RemoveSampleData.instance.execute(baseBipObject, innerBipObject, parameters);
				} else if (ResourceType.File == type && ResourceType.XSD == subType) {
					RemoveSchema.instance.execute(baseBipObject, innerBipObject, parameters);
				} else if (ResourceType.ModelData == type && ResourceType.ModelData.isChildren(subType)) {
					RemoveModelData.instance.execute(baseBipObject, innerBipObject, parameters);
				} else {
					showUnknownAddMessage(baseBipObject, innerBipObject);
				}
			} else if (ResourceType.DataModel == baseSubType) {
				if (ResourceType.File == type && ResourceType.XML == subType) {
					RemoveSampleData.instance.execute(baseBipObject, innerBipObject, parameters);
				} else if (ResourceType.File == type && ResourceType.XSD == subType) {
					RemoveSchema.instance.execute(baseBipObject, innerBipObject, parameters);
				} else if (ResourceType.ModelData == type && ResourceType.ModelData.isChildren(subType)) {
					RemoveModelData.instance.execute(baseBipObject, innerBipObject, parameters);
				} else {
					showUnknownAddMessage(baseBipObject, innerBipObject);
				}
			} else if (ResourceType.StyleTemplate == baseType) {
				if (ResourceType.Template == type && ResourceType.StyleTemplate.isChildren(subType)) {
					RemoveTemplate.instance.execute(baseBipObject, innerBipObject, parameters);
				} else if (ResourceType.File == type && ResourceType.Image.isChildren(subType)) {
					RemoveImage.instance.execute(baseBipObject, innerBipObject, parameters);
				} else {
					showUnknownAddMessage(baseBipObject, innerBipObject);
				}
			} else if (ResourceType.SubTemplate == baseType) {
				if (ResourceType.Template == type && ResourceType.SubTemplate.isChildren(subType)) {
					RemoveTemplate.instance.execute(baseBipObject, innerBipObject, parameters);
				} else if (ResourceType.File == type && ResourceType.Image.isChildren(subType)) {
					RemoveImage.instance.execute(baseBipObject, innerBipObject, parameters);
				} else {
					showUnknownAddMessage(baseBipObject, innerBipObject);
				}
			} else if (ResourceType.Folder == baseSubType) {
				// none
				showUnknownAddMessage(baseBipObject, innerBipObject);
			} else if (ResourceType.ReportSet == baseSubType) {
				// none
				showUnknownAddMessage(baseBipObject, innerBipObject);
			} else {
				showUnknownAddMessage(baseBipObject, innerBipObject);
			}
		}

		/**
		 * The base and inner types and sub types are logged at level 4 so an unmatched pair can be
		 * traced.
		 */
		private void showUnknownAddMessage(BipObject baseBipObject, BipObject innerBipObject) {
			Logger.log(this, "Unknown remove action. base BipObject (type: " + baseBipObject.getResourceType() + ", sub type: " + baseBipObject.getResourceSubType() + "), inner BipObject: (type: " + innerBipObject.getResourceType() + ", sub type: " + innerBipObject.getResourceSubType() + ")", 4);
		}
	}

	/**
	 * Deletes a report's data model file and its sample, schema and data resources, then detaches
	 * the model from the report.
	 */
	private static class RemoveDataModel implements UpdateCommand {

		static private RemoveDataModel instance = new RemoveDataModel();

		@Override
		public void execute(BipObject baseBipObject, BipObject innerBipObject, Map<Constants.ParameterKey, Object> parameters) throws IOException, SecurityException {
			if (Logger.isEnabled(1))
				Logger.log(this, "Removing datamodel...", 1);
			if ((baseBipObject == null) || (innerBipObject == null) || (parameters == null) || (parameters.size() == 0)) {
				return;
			}
			if (baseBipObject.getResourceSubType() != ResourceType.Report && baseBipObject.getResourceSubType() != ResourceType.MobileReport) return;
			if (innerBipObject.getResourceSubType() != ResourceType.DataModel) return;

			AbstractReport report = (AbstractReport) baseBipObject;
			DataModel datamodel = (DataModel) innerBipObject;

			oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure = (oracle.xdo.servlet.resources.Constants.ObjectStructure) parameters.get(Constants.ParameterKey.ObjectStructure);

			String rpAbsPath = CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure);

			String rpContainerAbsPath = ResourceServiceUtil.getParentPath(rpAbsPath);

			// The data model file is taken to sit in the report's parent path, under the inner
			// object's file name.
			String rpDataModelAbsPath = rpContainerAbsPath + "/" + datamodel.getFilename();

			boolean isTemporary = report.isTemporary();
			// Temporary objects live in a separate provider. Using the other key would delete from
			// the wrong store.
			Constants.ParameterKey providerKey = isTemporary ? Constants.ParameterKey.TemporaryResourceProvider : Constants.ParameterKey.ResourceProvider;
			ResourceProvider provider = (ResourceProvider) parameters.get(providerKey);
			provider.deleteResource(rpDataModelAbsPath);

			if (Logger.isEnabled(1))
				Logger.log(this, "Removing datamodel: " + datamodel.getFilename() + " of report: " + report.getAbsolutePath(), 1);

			// Remove inner resources(sample data, schema, datamodel).
			Resource[] resources = ResourceLoad.getInnerResources(baseBipObject, rpAbsPath, parameters, isTemporary);
			if (resources != null && resources.length > 0) {
				for (int i = 0, len = resources.length; i < len; i++) {
					Resource resource = resources[i];
					InternalResourceType internalType = InternalResourceType.getType(resource.getResourceType());
					// Only sample, schema and data resources are deleted. Resources with an
					// unknown type (null) and other inner files such as layouts are left in place.
					if (internalType != null && (InternalResourceType.Sample.isChildren(internalType) || InternalResourceType.Schema.isChildren(internalType) || InternalResourceType.Data.isChildren(internalType))) {
						if (Logger.isEnabled(1))
							Logger.log(this, "Removing reosurce: " + resource.getFileName() + " of datamodel: " + datamodel.getFilename() + " of report: " + report.getAbsolutePath(), 1);
						provider.deleteResource(resource.getAbsolutePath());
					}
				}
			}

			// This runs last, so if any delete above throws, the in-memory report still references
			// its data model.
			report.setDataModel(null);
		}
	}

}

/*
 * Writes catalog objects into a ResourceProvider: folders, reports, mobile reports, report sets,
 * data models, layouts, style and sub templates, translations, thumbnails, config files and data
 * files. Each Create value maps to one CreateCommand held in a static EnumMap, and callers get it
 * through getCommand and call execute with the object and a parameter map. That map supplies the
 * ResourceProvider or TemporaryResourceProvider, the ObjectStructure that turns catalog paths into
 * provider paths, and an optional CloseInputStream flag. An object with a blank path gets a random
 * temporary path and is marked temporary; later commands for the same object read that path and
 * flag, so they only see the temporary location after the object's own create command has run. The
 * toMap overloads build the property maps passed to the provider, and the static writeTemplate
 * stores a template together with an MD5 content hash property.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.resources.Constants.ObjectStructure;
import oracle.xdo.servlet.resources.Constants.PropertyKey;
import oracle.xdo.servlet.resources.ResourceProvider;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.catalog.Constants.ParameterKey;
import oracle.xdo.servlet.ui.InvalidCharacterException;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.util.IOUtil;

final class ResourceCreate {
	/**
	 * Every member is static, and the private constructor keeps the class from being instantiated.
	 */
	private ResourceCreate() {
	}

	/**
	 * One shared command instance per Create value, filled once by the static block below. The
	 * instances keep no per-call state, so the same objects serve every call. A Create value that
	 * is never put here has no command.
	 */
	private static Map<Create, CreateCommand> map = new EnumMap<Create, CreateCommand>(
			Create.class);
	static {
		map.put(Create.Folder, new CreateFolder());
		map.put(Create.Report, new CreateReport());
		map.put(Create.DataModel, new CreateDataModel());
		map.put(Create.MobileReport, new CreateMobileReport()); // MobileReport
		map.put(Create.ReportSet, new CreateReportSet());
		map.put(Create.ReportLayout, new CreateLayout(ResourceType.ReportLayout));
		// Style templates and sub templates share one class. Each instance is bound to the
		// resource type it accepts, and execute rejects objects of any other type.
		map.put(Create.StyleTemplate, new CreateStyleLayout(
				ResourceType.StyleTemplate));
		map.put(Create.SubTemplate, new CreateStyleLayout(
				ResourceType.SubTemplate));

		map.put(Create.Xliff, new CreateXliff());
		map.put(Create.Config, new CreateConfig());
		map.put(Create.UiTranslation, new CreateTranslation());
		map.put(Create.Thumbnail, new CreateThumbnail());
		// Data model
		map.put(Create.SampleData, new CreateSampleData());
		map.put(Create.Schema, new CreateSchema());
		map.put(Create.ModelData, new CreateModelData());
	}

	static CreateCommand getCommand(Create create) {
		CreateCommand command = map.get(create);
		// An unmapped Create value is only logged, and the method still returns null, so every
		// caller has to check the result before calling execute.
		if (command == null) {
			Logger.log("Unknown create type: " + create, 6);
		}
		return command;
	}

	// For each object, there is a set of basic properties to populate
	private static Map<PropertyKey, String> toPropertyMap(CatalogObject catalogObject) {
		// Builds the properties common to all catalog objects. The dates are stored as decimal
		// strings of their long values, so a creation date of 0 becomes "0". The cast further down
		// requires the object to be an AbstractCatalogObject, or a ClassCastException is thrown.
		if (catalogObject == null) {
			// The empty map is immutable. The toMap overloads return early on null before they get
			// here, so their later put calls only ever reach the mutable EnumMap.
			return Collections.emptyMap();
		}

		// EnumMap accepts null values, so an owner, modifier or caption id that is null is still
		// stored under its key rather than being left out.
		Map<PropertyKey, String> map = new EnumMap<PropertyKey, String>(
				PropertyKey.class);
		map.put(PropertyKey.CatalogAuthor, catalogObject.getLastModifier());
		map.put(PropertyKey.CatalogOwner, catalogObject.getOwner());
		map.put(PropertyKey.CatalogCreated, Long.toString(catalogObject
				.getCreationDate()));
		map.put(PropertyKey.CatalogModified, Long.toString(catalogObject
				.getLastModifiedDate()));
		map.put(PropertyKey.CatalogObjectType, catalogObject.getResourceType()
				.name());

		AbstractCatalogObject aco = (AbstractCatalogObject) catalogObject;
		map.put(PropertyKey.CaptionId, aco.getCaptionId());
		map.put(PropertyKey.LocalizedDescId, aco.getLocalizedDescId());
		return map;
	}

	// Folder
	static Map<PropertyKey, String> toMap(Folder folder) {
		if (folder == null) {
			return Collections.emptyMap();
		}

		Map<PropertyKey, String> map = toPropertyMap(folder);
		map.put(PropertyKey.Description, folder.getDescription());
		return map;
	}

	// Report
	static Map<PropertyKey, String> toMap(AbstractReport report) {
		if (report == null) {
			return Collections.emptyMap();
		}

		Map<PropertyKey, String> map = toPropertyMap(report);
		map.put(PropertyKey.Description, report.getDescription());

		// A stored property map is written as the decimal form of its Long, so 5L becomes "5".
		// With no stored value, the default is the IsOnline mask as a string for an online report,
		// and "0" otherwise.
		if (report.getPropertyMap() != null) {
			map.put(PropertyKey.PropertyMap, Long.toString(report
					.getPropertyMap().longValue()));
		} else {
			// set default value
			String value = null;
			if (report.isOnline()) {
				value = Constants.PropertyMapKey.IsOnline.getMask().toString();
			} else {
				value = "0";
			}
			map.put(PropertyKey.PropertyMap, value);
		}

		// ESS package/job name
		map
				.put(PropertyKey.EssPackageName, report.getEssPackageName());
		map.put(PropertyKey.EssJobName, report.getEssJobName());
		return map;
	}

	static Map<PropertyKey, String> toMap(DataModel datamodel) {
		if (datamodel == null) {
			return Collections.emptyMap();
		}

		Map<PropertyKey, String> map = toPropertyMap(datamodel);
		map.put(PropertyKey.Description, datamodel.getDescription());
		return map;
	}

	// ReportSet
	static Map<PropertyKey, String> toMap(ReportSet reportSet) {
		if (reportSet == null) {
			return Collections.emptyMap();
		}

		Map<PropertyKey, String> map = toPropertyMap(reportSet);
		map.put(PropertyKey.Description, reportSet.getDescription());
		return map;
	}

	// Layout
	static Map<PropertyKey, String> toMap(Layout layout) {
		if (layout == null) {
			return Collections.emptyMap();
		}

		Map<PropertyKey, String> map = toPropertyMap(layout);
		map.put(PropertyKey.Description, layout.getDescription());
		map.put(PropertyKey.StartDateTime, Long.toString(layout
				.getStartDateTime()));
		map.put(PropertyKey.EndDateTime, Long.toString(layout.getEndDateTime()));

		// Default template
		Template defaultTemplate = layout.getDefaultTemplate();
		// The locale of the default template is written as an empty string when it is null. The
		// upload file name is recorded only when a default template exists, so a layout without
		// one gets neither key.
		if (defaultTemplate != null) {
			Locale locale = defaultTemplate.getLocale();
			map.put(PropertyKey.DefaultLocale, locale != null ? locale
					.toString() : "");
			// Upload file name
			String uploadFilename = layout.getUploadFilename();
			map.put(PropertyKey.UploadFilename, uploadFilename);
		}

		// Base template
		Template baseTemplate = layout.getBaseTemplate();
		// The base template locale key is present only when a base template exists, and it is an
		// empty string if that template has no locale.
		if (baseTemplate != null) {
			Locale locale = baseTemplate.getLocale();
			map.put(PropertyKey.BaseTemplateLocale, locale != null ? locale
					.toString() : "");
		}
		return map;
	}

	/**
	 * Builds a fresh temporary provider path as the temporary parent, a slash, a random UUID and
	 * an extension. Style and sub templates take the extension of their own type, while everything
	 * else takes the sub type's extension, so a report item of sub type Report ends in the Report
	 * extension. Each call produces a different name.
	 */
	static String createTemporaryPath(ResourceType type, ResourceType subType) {
		if (type == ResourceType.StyleTemplate
				|| type == ResourceType.SubTemplate) {
			return TemporaryUtil.getParent()
					+ "/"
					+ UUID.randomUUID().toString()
					+ type.getExtension();
		}

		return TemporaryUtil.getParent() + "/" + UUID.randomUUID().toString()
				+ subType.getExtension();
	}

	// Supported types:
	// 0. .folder
	private static class CreateFolder implements CreateCommand {
		/**
		 * @throws SecurityException
		 *             {@inheritDoc}
		 */
		public void execute(BipObject bipObject,
				Map<Constants.ParameterKey, Object> parameters)
				throws SecurityException, IOException, InvalidCharacterException {
			// A null object is a silent no-op, the same as in every other command here.
			if (bipObject == null) {
				return;
			}

			// Both the sub type and the Java type must say Folder. A mismatch is treated as a
			// caller error and thrown rather than skipped.
			if (bipObject.getResourceSubType() != ResourceType.Folder
					|| !(bipObject instanceof Folder)) {
				throw new IllegalArgumentException("Xdo object (type: "
						+ bipObject.getResourceSubType() + ") is not a Folder");
			}

			Folder folder = (Folder) bipObject;
			String absPath = folder.getAbsolutePath();
			if (!CatalogServiceUtil.validateCatalogPath(absPath, false)) {
				throw new InvalidCharacterException(
						"Invalid characters (~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\,"
								+ " <, >, ?, ,,) found in path: " + absPath);
			}
			// Folders always go to the permanent provider: unlike the report and data model
			// commands, there is no temporary path branch here.
			ResourceProvider provider = (ResourceProvider) parameters
					.get(ParameterKey.ResourceProvider);

			Map<PropertyKey, String> properties = toMap(folder);
			provider.createFolder(absPath, properties);
		}
	}

	// 6 .cfg
	private static class CreateConfig implements CreateCommand {
		public void execute(BipObject bipObject,
				Map<Constants.ParameterKey, Object> parameters)
				throws SecurityException, IOException,
				InvalidCharacterException {
			if (bipObject == null) {
				return;
			}

			// Anything other than a ReportItem of sub type Report is ignored without error, so
			// mobile reports and report sets never get a config. A report without a config also
			// writes nothing.
			if (ResourceType.ReportItem != bipObject.getResourceType()
					|| ResourceType.Report != bipObject.getResourceSubType()
					|| !(bipObject instanceof AbstractReport)) {
				return;
			}
			AbstractReport report = (AbstractReport) bipObject;
			BipFile config = report.getConfig();
			if (config == null) {
				return;
			}

			// The config carried by a report must be of sub type CFG, and any other sub type
			// aborts with an exception.
			if (ResourceType.CFG != config.getResourceSubType()) {
				throw new IllegalArgumentException(
						"Unrecognized config type: "
								+ config.getResourceSubType());
			}

			ObjectStructure objectStructure = (ObjectStructure) parameters
					.get(Constants.ParameterKey.ObjectStructure);
			String resourceProviderAbsPath = CatalogServiceUtil
					.toResourceProviderPath(report.getAbsolutePath(),
							objectStructure);
			// The config is always written under the fixed name xdo.cfg in the parent returned by
			// getParentPath for the report's provider path, so it sits beside the report resource.
			String configAbsPath = ResourceServiceUtil
					.getParentPath(resourceProviderAbsPath)
					+ "/" + "xdo.cfg";
			// The provider choice depends on the temporary flag that CreateReport sets on a report
			// with a blank path, so this command has to run after that one to write into the same
			// store.
			ParameterKey providerKey = report.isTemporary() ? ParameterKey.TemporaryResourceProvider
					: ParameterKey.ResourceProvider;
			ResourceProvider provider = (ResourceProvider) parameters
					.get(providerKey);
			boolean success = false;
			InputStream inputStream = null;
			try {
				inputStream = config.getInputStream();
				success = provider.writeResource(configAbsPath, inputStream);
			} finally {
				// This overload receives the whole parameter map and decides from it and the
				// config whether this code owns the stream and must close it.
				if (CatalogServiceUtil.toCloseInputStream(config, parameters)) {
					IOUtil.closeInputStream(inputStream);
				}
			}

			// A failed write is only logged; the caller is not told, and execution continues
			// normally.
			if (!success) {
				Logger.log(this, "Failed to write config " + configAbsPath, 4);
			}
		}
	}

	// 7 xliff
	private static class CreateXliff implements CreateCommand {
		public void execute(BipObject bipObject,
				Map<Constants.ParameterKey, Object> parameters)
				throws SecurityException, IOException {
			if (bipObject == null) {
				return;
			}

			// Dispatches on the resource type. A style or sub template writes its own base xliff,
			// a report writes the base xliff of every layout it has, and a layout type writes its
			// own. Any other type, and a ReportItem whose sub type is not Report, writes nothing.
			ResourceType type = bipObject.getResourceType();
			ResourceType subType = bipObject.getResourceSubType();

			if (ResourceType.StyleTemplate == type
					|| ResourceType.SubTemplate == type) {
				AbstractLayout layout = (AbstractLayout) bipObject;
				// This path is not passed through toResourceProviderPath. Because
				// createLayoutXliff takes its parent, the xliff lands directly in the layout's
				// absolute path.
				String resourceProviderAbsPath = layout.getAbsolutePath() + "/"
						+ layout.getFilename(); // Include extension
				createLayoutXliff(layout, resourceProviderAbsPath, parameters, layout.isTemporary());
			} else if (ResourceType.ReportItem == type) {
				if (ResourceType.Report == subType) {
					AbstractReport report = (AbstractReport) bipObject;
					ObjectStructure objectStructure = (ObjectStructure) parameters
							.get(Constants.ParameterKey.ObjectStructure);
					// Every layout of the report uses the report's provider path, so all of their
					// xliffs are written into the same container as the report.
					String resourceProviderAbsPath = CatalogServiceUtil
							.toResourceProviderPath(report.getAbsolutePath(),
									objectStructure);
					// 1. Layouts
					List<Layout> layouts = report.getLayouts();
					if (layouts != null && layouts.size() > 0) {
						Iterator<Layout> iter = layouts.iterator();
						while (iter.hasNext()) {
							Layout layout = iter.next();
							createLayoutXliff(layout,
									resourceProviderAbsPath, parameters,
									report.isTemporary());
						}
					}
				}
			} else if (ResourceType.Layout == type) {
				AbstractLayout layout = (AbstractLayout) bipObject;
				ObjectStructure objectStructure = (ObjectStructure) parameters
						.get(Constants.ParameterKey.ObjectStructure);
				String resourceProviderAbsPath = CatalogServiceUtil
						.toResourceProviderPath(layout.getAbsolutePath(),
								objectStructure);
				createLayoutXliff(layout, resourceProviderAbsPath, parameters, layout.isTemporary());
			}
		}

		private void createLayoutXliff(Layout layout,
				String resourceProviderAbsPath,
				Map<Constants.ParameterKey, Object> parameters, boolean isTemporary)
				throws SecurityException, IOException {
			assert layout != null;
			// The xliff is placed in the parent of the given path. Only the base template's xliffs
			// are written, so a layout without a base template produces nothing and needs no
			// provider.
			String resourceProviderContainerAbsPath = ResourceServiceUtil
					.getParentPath(resourceProviderAbsPath);
			Template baseTemplate = layout.getBaseTemplate();
			if (baseTemplate != null) {
				ParameterKey providerKey = isTemporary ? ParameterKey.TemporaryResourceProvider
						: ParameterKey.ResourceProvider;
				ResourceProvider provider = (ResourceProvider) parameters
						.get(providerKey);
				ObjectStructure objectStructure = (ObjectStructure) parameters
						.get(Constants.ParameterKey.ObjectStructure);
				String name = null;
				// In structured storage, layouts other than ReportLayout use the fixed base name
				// _template. Report layouts, and any layout in other storage modes, use the name
				// taken from the layout's file name. The final path is container, a slash, that
				// name and the XLIFF extension.
				if (ObjectStructure.Structured == objectStructure && layout.getResourceType() != ResourceType.ReportLayout) {
					name = "_template";
				} else {
					name = ResourceServiceUtil.getNameFromPath(layout
						.getFilename());
				}
				List<Xliff> xliffs = baseTemplate.getXliffs();
				String xliffAbsPath = resourceProviderContainerAbsPath + "/"
						+ name + ResourceType.XLIFF.getExtension();
				// Only the chosen name is validated, not the container path. The check runs before
				// any xliff is written, so a bad name means no files are written.
				if (!CatalogServiceUtil.validateCatalogPath(name, false)) {
					Logger
							.log(
									this,
									"Invalid characters (~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\,"
											+ " <, >, ?, ,,), path: "
											+ xliffAbsPath, 4);
					throw new InvalidCharacterException(
							"Invalid characters (~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\,"
									+ " <, >, ?, ,,)");
				}
				createXliffs(provider, xliffs, xliffAbsPath, parameters);
			}
		}

		private void createXliffs(ResourceProvider provider, List<Xliff> xliffs,
				String xliffAbsPath,
				Map<Constants.ParameterKey, Object> parameters)
				throws SecurityException, IOException, InvalidCharacterException {
			if (xliffs == null || xliffs.size() <= 0) {
				return;
			}
			// The flag may be absent, and a null value counts as false in the close decision
			// below.
			Boolean closeInputStream = (Boolean) parameters
					.get(Constants.ParameterKey.CloseInputStream);

			Iterator<Xliff> iter = xliffs.iterator();
			while (iter.hasNext()) {
				Xliff xliff = iter.next();
				Locale locale = xliff.getLocale();
				// An xliff without a locale cannot be addressed, because every locale is written
				// to the same path with the locale as the distinguishing argument, so it is
				// skipped.
				if (locale == null) {
					continue;
				}
				InputStream inputStream = null;
				try {
					inputStream = xliff.getInputStream();
					provider.writeResource(xliffAbsPath, inputStream, locale);
				} finally {
					// The stream is closed when the caller asked for closing, or when the xliff
					// was not handed an input stream from outside. This implies a stream the xliff
					// opened itself always belongs to this code.
					if ((closeInputStream != null && closeInputStream.booleanValue())
							|| !((AbstractBipObject) xliff)
									.IsAssignedInputStream()) {
						IOUtil.closeInputStream(inputStream);
					}
				}
			}
		}
	}

	// 5. Style template / sub template
	private static class CreateStyleLayout implements CreateCommand {
		/**
		 * Fixed at construction to StyleTemplate or SubTemplate. It is compared with each incoming
		 * object's type.
		 */
		private ResourceType resourceType = null;

		private CreateStyleLayout(ResourceType resourceType) {
			this.resourceType = resourceType;
		}

		public void execute(BipObject bipObject,
				final Map<Constants.ParameterKey, Object> parameters)
				throws IOException, SecurityException {
			if (Logger.isEnabled(1)) {
				Logger.log(this, "Create style layout", 1);
			}
			if (bipObject == null) {
				return;
			}
			ResourceType type = bipObject.getResourceType();
			ResourceType subType = bipObject.getResourceSubType();
			// The object's type must equal the bound type, and its sub type must be one that
			// isChildren accepts for it. A mismatch is logged and returns without an exception,
			// unlike the folder and report commands.
			if (resourceType != type || !resourceType.isChildren(subType)) {
				Logger.log(this, "bip object (type: " + type + ", sub type: "
						+ subType + " is not a style template", 4);
				return;
			}
			AbstractLayout layout = (AbstractLayout) bipObject;

			// Path
			String absPath = layout.getAbsolutePath();

			// Default template
			Template defaultTemplate = layout.getDefaultTemplate();
			// Without a default template, or without a locale on it, nothing can be created. The
			// method logs and returns before choosing a provider or touching the path.
			if (defaultTemplate == null) {
				Logger.log(this, "Default template of layout (path: " + absPath
						+ " is null", 4);
				return;
			}

			Locale defaultLocale = defaultTemplate.getLocale();
			if (defaultLocale == null) {
				Logger.log(this, "Locale of defalut template is null", 4);
				return;
			}

			Constants.ParameterKey providerKey = Constants.ParameterKey.ResourceProvider;
			// A blank or all-space path switches to the temporary provider and a generated path.
			// The path and the temporary flag are written back onto the layout, so CreateXliff and
			// CreateTranslation later resolve to the same location. A non-blank path is trimmed by
			// the assignment inside the condition before it is validated.
			if (absPath == null || (absPath = absPath.trim()).length() == 0) {
				providerKey = Constants.ParameterKey.TemporaryResourceProvider;
				absPath = ResourceCreate.createTemporaryPath(type, subType);
				layout.setAbsolutePath(absPath);
				layout.setTemporary(true);
			} else {
				if (!CatalogServiceUtil.validateCatalogPath(absPath, false)) {
					throw new InvalidCharacterException(
							"Invalid characters (~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\,"
									+ " <, >, ?, ,,) found in path: " + absPath);
				}
			}
			ResourceProvider provider = (ResourceProvider) parameters
					.get(providerKey);
			String name = ResourceServiceUtil.getNameFromPath(absPath);
			// The template resource sits inside the layout's path and is named from
			// getNameFromPath of that path plus the sub type's extension. The default, base and
			// localized templates all share this path and differ only by locale.
			String rpAbsPath = absPath + "/" + name + subType.getExtension();

			Map<PropertyKey, String> properties = ResourceCreate.toMap(layout);
			Boolean closeInputStream = (Boolean) parameters
					.get(Constants.ParameterKey.CloseInputStream);
			// The default template is created first with the layout's properties. The base and
			// localized variants that follow are plain locale writes against the resource this
			// call creates.
			createLayout(rpAbsPath, defaultTemplate, provider, properties,
					closeInputStream);

			// base template
			Template baseTemplate = null;
			Locale baseLocale = null;
			// A base template that is the same object as the default is not written twice. Its
			// locale is checked only after the default template has already been created, so a
			// null base locale throws with that resource already in the provider.
			if ((baseTemplate = layout.getBaseTemplate()) != null
					&& defaultTemplate != baseTemplate) {
				// Omit the case the base is the same as default template
				baseLocale = baseTemplate.getLocale();
				if (baseLocale == null) {
					throw new IllegalArgumentException(
							"Locale in base template is null");
				}
				writeTemplate(rpAbsPath, baseTemplate, provider,
						closeInputStream);
			}

			// other templates
			List<Template> localizedTemplates = layout.getLocalizedTemplates();
			if (localizedTemplates != null && localizedTemplates.size() > 0) {
				Iterator<Template> iter = localizedTemplates.iterator();
				while (iter.hasNext()) {
					Template template = iter.next();
					Locale locale = template.getLocale();
					// Localized templates are skipped when their locale is null, or when it is the
					// very same Locale object as the default or base locale, since those variants
					// were already written above.
					if (locale == null || locale == defaultLocale
							|| locale == baseLocale) {
						continue;
					}
					writeTemplate(rpAbsPath, template, provider,
							closeInputStream);
				}
			}
		}

		/**
		 * Uses createTemplate rather than writeResource, so this is the only step that attaches
		 * the property map. Whether the stream is closed is left to toCloseInputStream with the
		 * template and the caller's flag.
		 */
		private void createLayout(String rpAbsPath, Template defaultTemplate,
				ResourceProvider provider,
				Map<PropertyKey, String> properties, Boolean closeInputStream)
				throws IOException {
			InputStream inputStream = null;
			try {
				inputStream = defaultTemplate.getInputStream();
				provider.createTemplate(rpAbsPath, inputStream, defaultTemplate
						.getLocale(), properties);
			} finally {
				if (CatalogServiceUtil.toCloseInputStream(defaultTemplate,
						closeInputStream)) {
					IOUtil.closeInputStream(inputStream);
				}
			}
		}

		/*
		 * @templateRpAbsPath, layout resource provider abs path
		 * 
		 * @template, localized template to write
		 */
		private boolean writeTemplate(String templateRpAbsPath,
				Template template, ResourceProvider provider,
				Boolean closeInputStream) throws IOException {
			// This method takes precedence over the outer static writeTemplate for calls made
			// inside this class, so style and sub template variants are written without an MD5
			// digest or a content hash property update.
			InputStream inputStream = null;
			try {
				inputStream = template.getInputStream();
				return provider.writeResource(templateRpAbsPath, inputStream,
						template.getLocale());
			} finally {
				if (CatalogServiceUtil.toCloseInputStream(template,
						closeInputStream)) {
					IOUtil.closeInputStream(inputStream);
				}
			}
		}
	}

	// 4. Layout
	private static class CreateLayout implements CreateCommand {
		CreateLayout(ResourceType type) {
		}

		/**
		 * {@inheritDoc}
		 */
		public void execute(BipObject bipObject,
				Map<Constants.ParameterKey, Object> parameters)
				throws SecurityException, IOException {
			if (bipObject == null) {
				return;
			}
			ResourceType subType = bipObject.getResourceSubType();
			// Reports and mobile reports take the same route. Any other sub type, or an object
			// that is not an AbstractReport, is rejected with an exception.
			if (subType == ResourceType.Report
					&& bipObject instanceof AbstractReport) {
				AbstractReport report = (AbstractReport) bipObject;
				createReportLayout(report, parameters);
			} else if (subType == ResourceType.MobileReport
					&& bipObject instanceof AbstractReport) {
				AbstractReport report = (AbstractReport) bipObject;
				createReportLayout(report, parameters);
			} else {
				throw new IllegalArgumentException("Xdo object (type: "
						+ bipObject.getResourceSubType()
						+ ") is not a layout");
			}
		}

		private void createReportLayout(AbstractReport report,
				Map<Constants.ParameterKey, Object> parameters)
				throws SecurityException, IOException {
			assert report != null;
			List<Layout> layouts = report.getLayouts();
			// A null layout list writes nothing. An empty list still resolves the paths and
			// provider, but the loop then does nothing.
			if (layouts == null) {
				return;
			}

			ObjectStructure objectStructure = (ObjectStructure) parameters
					.get(Constants.ParameterKey.ObjectStructure);
			String reportResourceProviderAbsPath = CatalogServiceUtil
					.toResourceProviderPath(report.getAbsolutePath(),
							objectStructure);
			// Each layout file is written in the parent of the report's provider path, named after
			// the layout's file name, so it sits beside the report resource.
			String reportContainerAbsPath = ResourceServiceUtil
					.getParentPath(reportResourceProviderAbsPath);

			ParameterKey providerKey = report.isTemporary() ? ParameterKey.TemporaryResourceProvider
					: ParameterKey.ResourceProvider;
			ResourceProvider provider = (ResourceProvider) parameters
					.get(providerKey);
			Boolean closeInputStream = (Boolean) parameters
					.get(Constants.ParameterKey.CloseInputStream);
			// Write all layouts
			Iterator<Layout> iter = layouts.iterator();
			while (iter.hasNext()) {
				Layout layout = iter.next();
				Template defaultTemplate = layout.getDefaultTemplate();
				// A layout without a default template is skipped. The message is only emitted when
				// that log level is enabled, so by default the skip is silent.
				if (defaultTemplate == null) {
					if (Logger.isEnabled(1)) {
						Logger
								.log(
										this,
										"Default template of layout ("
												+ layout.getFilename()
												+ ") of report (path: "
												+ report.getAbsolutePath()
												+ ") is not found", 1);
					}
					continue;
				}

				// Write default template
				String layoutFilename = layout.getFilename();
				// The file name must pass the UI path check. One bad file name throws and stops
				// the whole loop, and any layouts before it have already been written.
				if (!UIUtils.validateCatalogPath(layoutFilename)) {
					Logger
							.log(
									this,
									"Invalid characters ("
											+ UIUtils.ILLEGAL_CHARACTERS
											+ "), filename: " + layoutFilename,
									4);
					throw new InvalidCharacterException(
							"Invalid characters (~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\,"
									+ " <, >, ?, ,,) found in filename: "
									+ layoutFilename);
				}

				String templateAbsPath = reportContainerAbsPath + "/"
						+ layoutFilename;
				// The call resolves to the outer static writeTemplate, so every report layout
				// variant is digested and gets a content hash property.
				boolean createDefaultTemplate = writeTemplate(templateAbsPath,
						defaultTemplate, provider, closeInputStream);
				// When the default template cannot be written, the base and localized variants of
				// that layout are not attempted, and the loop moves to the next layout.
				if (!createDefaultTemplate) {
					Logger.log(this, "Failed to create template in "
							+ templateAbsPath, 4);
					continue;
				}

				if (layoutFilename == null) {
					throw new IllegalArgumentException(
							"Layout name in report (path: "
									+ report.getAbsolutePath() + ") is null");
				}

				// Base template
				Template baseTemplate = layout.getBaseTemplate();
				// A base template is written only when it is a separate object from the default
				// template and it has a locale.
				if (baseTemplate != null && baseTemplate != defaultTemplate) {
					Locale baseLocale = baseTemplate.getLocale();
					if (baseLocale != null) {
						writeTemplate(templateAbsPath, baseTemplate, provider,
								closeInputStream);
					}
				}

				// Other localized templates
				List<Template> localizedTemplates = layout
						.getLocalizedTemplates();
				if (localizedTemplates == null
						|| localizedTemplates.size() <= 0) {
					continue;
				}
				Iterator<Template> templateIter = localizedTemplates.iterator();
				while (templateIter.hasNext()) {
					Template template = templateIter.next();
					Locale locale = template.getLocale();
					// The default template may also appear in the localized list, and it is
					// skipped by identity. Templates without a locale are skipped because they
					// cannot be addressed by locale.
					if (template == defaultTemplate || locale == null) {
						continue;
					}
					boolean createTemplate = writeTemplate(templateAbsPath,
							template, provider, closeInputStream);
					if (!createTemplate) {
						Logger
								.log(this, "Failed to create template in "
										+ templateAbsPath + ", locale: "
										+ locale, 4);
					}
				}
			}
		}
	}

	// 2. .xdoz
	/*
	 * @provider, the resource provider to write to
	 * 
	 * @templateRpAbsPath, the resource provider path of the template
	 * 
	 * @template, localized template to write
	 */
	static boolean writeTemplate(String templateRpAbsPath, Template template,
			ResourceProvider provider, Boolean closeInputStream)
			throws IOException {
		// Wraps the template stream in an MD5 DigestInputStream, so the digest grows as the
		// provider reads the bytes. After writeResource returns, the digest covers exactly what
		// the provider consumed. The method returns true only when both the write and the hash
		// property update succeed.
		DigestInputStream digestInputStream = null;
		try {
			digestInputStream = getDigestInputStream(template.getInputStream());
			boolean wrote = provider.writeResource(templateRpAbsPath,
					digestInputStream, template.getLocale());
			MessageDigest md = digestInputStream.getMessageDigest();

			// Update content hash code
			boolean updated = updateMessageDigest(templateRpAbsPath, template,
					md, provider);
			return wrote && updated;
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		} catch (IOException ie) {
			throw ie;
		} finally {
			if (CatalogServiceUtil.toCloseInputStream(template,
					closeInputStream)) {
				// Closing the DigestInputStream also closes the template's underlying stream,
				// since it is a FilterInputStream.
				IOUtil.closeInputStream(digestInputStream);
			}
		}
	}

	private static boolean updateMessageDigest(String templateRpAbsPath,
			Template template, MessageDigest md, ResourceProvider provider)
			throws SecurityException, IOException {
		assert templateRpAbsPath != null;
		assert md != null;
		assert provider != null;

		// The digest is turned into a string by CatalogServiceUtil and stored as the
		// ContentHashCode property.
		String digest = CatalogServiceUtil.getMessageDigest(md);
		Map<PropertyKey, String> properties = new EnumMap<PropertyKey, String>(
				PropertyKey.class);
		properties.put(PropertyKey.ContentHashCode, digest);

		// Update hash code
		String rpPath = ResourceServiceUtil.getParentPath(templateRpAbsPath)
				+ "/"
				+ ResourceServiceUtil.getName(templateRpAbsPath, template
						.getLocale());
		boolean b = provider.updateProperties(rpPath, properties);
		// The hash is cached on the template only after the provider accepted it. The cast
		// requires every template passed here to be an AbstractTemplate.
		if (b) {
			((AbstractTemplate) template).setContentHashCode(digest);
		}
		return b;
	}

	private static DigestInputStream getDigestInputStream(InputStream inStream)
			throws NoSuchAlgorithmException {
		assert inStream != null;
		// A new MessageDigest is created for each stream because a digest accumulates state, and
		// sharing one would mix the bytes of different templates.
		return new DigestInputStream(inStream, MessageDigest
				.getInstance("MD5"));
	}

	// 3. .datamodel
	private static class CreateDataModel implements CreateCommand {
		public void execute(BipObject bipObject,
				Map<Constants.ParameterKey, Object> parameters)
				throws SecurityException, IOException {
			if (bipObject == null) {
				return;
			}
			ResourceType subType = bipObject.getResourceSubType();
			// For a ReportItem, reports and mobile reports write their embedded data model and a
			// standalone data model writes itself. Other ReportItem sub types do nothing, and
			// non-ReportItem types throw.
			if (ResourceType.ReportItem == bipObject.getResourceType()) {
				if (ResourceType.Report == subType
						|| ResourceType.MobileReport == subType) {
					AbstractReport report = (AbstractReport) bipObject;
					createEmbeddedDataModel(report, parameters);
				} else if (ResourceType.DataModel == subType) {
					AbstractDataModel dataModel = (AbstractDataModel) bipObject;
					createStandaloneDataModel(dataModel, parameters);
				}
			} else {
				throw new IllegalArgumentException("Xdo object (type: "
						+ bipObject.getResourceSubType() + ") is not a datamodel");
			}
		}

		private void createStandaloneDataModel(AbstractDataModel dataModel,
				Map<Constants.ParameterKey, Object> parameters)
				throws SecurityException, IOException {
			String path = dataModel.getAbsolutePath();

			Constants.ParameterKey providerKey = Constants.ParameterKey.ResourceProvider;
			// A blank path leads to a temporary path and provider, with the flag and path stored
			// on the data model for later commands. A non-blank path is trimmed and must pass the
			// catalog path check.
			if (path == null || (path = path.trim()).length() == 0) {
				providerKey = Constants.ParameterKey.TemporaryResourceProvider;
				path = ResourceCreate.createTemporaryPath(dataModel
						.getResourceType(), dataModel.getResourceSubType());
				dataModel.setTemporary(true);
				dataModel.setAbsolutePath(path);
			} else if (!CatalogServiceUtil.validateCatalogPath(path, false)) {
				throw new InvalidCharacterException(
						"Invalid characters (~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\,"
								+ " <, >, ?, ,,) found in path: " + path);
			}

			ObjectStructure objectStructure = (ObjectStructure) parameters
					.get(Constants.ParameterKey.ObjectStructure);
			String absPath = CatalogServiceUtil.toResourceProviderPath(path,
					objectStructure);

			ResourceProvider provider = (ResourceProvider) parameters
					.get(providerKey);

			Map<PropertyKey, String> properties = ResourceCreate
					.toMap(dataModel);
			InputStream inputStream = null;
			try {
				inputStream = dataModel.getInputStream();
				// createDataModel stores the content and properties in one call, and its result is
				// not checked.
				provider.createDataModel(absPath, inputStream, properties);
			} finally {
				if (CatalogServiceUtil.toCloseInputStream(dataModel, parameters)) {
					IOUtil.closeInputStream(inputStream);
				}
			}
		}

		private void createEmbeddedDataModel(AbstractReport report,
				Map<Constants.ParameterKey, Object> parameters)
				throws SecurityException, IOException {

			DataModel dataModel = report.getDataModel();

			String filename = null;
			// A report without a data model is a no-op. A data model with no file name throws
			// because the target name is derived from it.
			if (dataModel == null) {
				return;
			}
			if ((filename = dataModel.getFilename()) == null) {
				throw new IllegalArgumentException(
						"Data model filename for report (path: "
								+ report.getAbsolutePath() + ") is null");
			}

			if (!UIUtils.validateCatalogPath(filename)) {
				throw new InvalidCharacterException("Invalid characters ("
						+ UIUtils.ILLEGAL_CHARACTERS + ") found in filename: "
						+ filename);
			}

			ObjectStructure objectStructure = (ObjectStructure) parameters
					.get(Constants.ParameterKey.ObjectStructure);
			String resourceProviderAbsPath = CatalogServiceUtil
					.toResourceProviderPath(report.getAbsolutePath(),
							objectStructure);
			// The embedded data model is written beside the report, named from the data model's
			// file name plus the DataModel extension.
			String absPath = ResourceServiceUtil
					.getParentPath(resourceProviderAbsPath)
					+ "/"
					+ ResourceServiceUtil.getNameFromPath(filename)
					+ ResourceType.DataModel.getExtension();
			Boolean closeInputStream = (Boolean) parameters
					.get(Constants.ParameterKey.CloseInputStream);
			ParameterKey providerKey = report.isTemporary() ? ParameterKey.TemporaryResourceProvider
					: ParameterKey.ResourceProvider;
			ResourceProvider provider = (ResourceProvider) parameters
					.get(providerKey);
			InputStream inputStream = null;
			try {
				inputStream = dataModel.getInputStream();
				// The content is written first with writeResource. The properties are applied
				// afterwards with updateProperties, which needs the resource to exist. Neither
				// result is checked.
				provider.writeResource(absPath, inputStream);
			} finally {
				if (CatalogServiceUtil.toCloseInputStream(dataModel,
						closeInputStream)) {
					IOUtil.closeInputStream(inputStream);
				}
			}

			Map<PropertyKey, String> properties = ResourceCreate
					.toMap(dataModel);
			provider.updateProperties(absPath, properties);
		}
	}

	// 1. .xdo
	private static class CreateReport implements CreateCommand {
		public void execute(BipObject bipObject,
				Map<Constants.ParameterKey, Object> parameters)
				throws SecurityException, IOException {
			if (bipObject == null) {
				return;
			}

			// Any Report is accepted by this check, but the cast that follows requires an
			// AbstractReport.
			if (!(bipObject instanceof Report)) {
				throw new IllegalArgumentException("Xdo object (type: "
						+ bipObject.getResourceSubType()
						+ ") is not a report");
			}
			AbstractReport report = (AbstractReport) bipObject;

			Constants.ParameterKey providerKey = Constants.ParameterKey.ResourceProvider;
			String absPath = report.getAbsolutePath();
			// A blank path gets a temporary path and provider, and the report's own path and flag
			// are updated. The later commands for layouts, data model, config and thumbnails
			// choose their provider from that flag.
			if (absPath == null || (absPath = absPath.trim()).length() == 0) {
				providerKey = Constants.ParameterKey.TemporaryResourceProvider;
				absPath = ResourceCreate.createTemporaryPath(report
						.getResourceType(), report.getResourceSubType());
				report.setAbsolutePath(absPath);
				report.setTemporary(true);
			} else if (!CatalogServiceUtil.validateCatalogPath(absPath, false)) {
				throw new InvalidCharacterException(
						"Invalid characters (~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\,"
								+ " <, >, ?, ,,) found in path: " + absPath);
			}

			ObjectStructure objectStructure = (ObjectStructure) parameters
					.get(Constants.ParameterKey.ObjectStructure);
			String resourceProviderAbsPath = CatalogServiceUtil
					.toResourceProviderPath(absPath, objectStructure);

			Boolean closeInputStream = (Boolean) parameters
					.get(Constants.ParameterKey.CloseInputStream);
			ResourceProvider provider = (ResourceProvider) parameters
					.get(providerKey);

			Map<PropertyKey, String> properties = ResourceCreate.toMap(report);
			InputStream inputStream = null;
			try {
				inputStream = report.getInputStream();
				// A failed create is only logged, and the caller is not told.
				boolean b = provider.createReport(resourceProviderAbsPath,
						inputStream, properties);
				if (!b) {
					Logger.log(this, "Failed to create report: " + absPath, 4);
				}
			} finally {
				if (CatalogServiceUtil.toCloseInputStream(report,
						closeInputStream)) {
					IOUtil.closeInputStream(inputStream);
				}
			}
		}
	}

	// ReportSet
	private static class CreateReportSet implements CreateCommand {
		public void execute(BipObject bipObject,
				Map<Constants.ParameterKey, Object> parameters)
				throws SecurityException, IOException {
			if (bipObject == null) {
				return;
			}

			// Both the sub type and the Java type must say ReportSet, or an exception is thrown.
			if (bipObject.getResourceSubType() != ResourceType.ReportSet
					|| !(bipObject instanceof ReportSet)) {
				throw new IllegalArgumentException("Xdo object (type: "
						+ bipObject.getResourceSubType()
						+ ") is not a report set");
			}

			ReportSet reportSet = (ReportSet) bipObject;
			ParameterKey providerKey = ParameterKey.ResourceProvider;
			String absPath = reportSet.getAbsolutePath();
			if (absPath == null || (absPath = absPath.trim()).length() == 0) {
				providerKey = ParameterKey.TemporaryResourceProvider;
				// The path and the temporary flag are set through an AbstractReportSet cast, so
				// every ReportSet passed here with a blank path must be one.
				absPath = ResourceCreate.createTemporaryPath(reportSet
						.getResourceType(), reportSet.getResourceSubType());
				((AbstractReportSet) reportSet).setAbsolutePath(absPath);
				((AbstractReportSet) reportSet).setTemporary(true);
			} else if (!CatalogServiceUtil.validateCatalogPath(absPath, false)) {
				throw new InvalidCharacterException(
						"Invalid characters (~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\,"
								+ " <, >, ?, ,,) found in path: " + absPath);
			}

			ObjectStructure objectStructure = (ObjectStructure) parameters
					.get(Constants.ParameterKey.ObjectStructure);
			String resourceProviderAbsPath = CatalogServiceUtil
					.toResourceProviderPath(absPath, objectStructure);

			ResourceProvider provider = (ResourceProvider) parameters
					.get(providerKey);

			Map<PropertyKey, String> properties = ResourceCreate
					.toMap(reportSet);
			InputStream inputStream = null;
			try {
				inputStream = reportSet.getInputStream();
				boolean b = provider.createReportSet(resourceProviderAbsPath,
						inputStream, properties);
				if (!b) {
					Logger.log(this, "Failed to create report set: " + absPath,
							4);
				}
			} finally {
				// Here the close decision takes the whole parameter map, the same as for folders'
				// configs and standalone data models.
				if (CatalogServiceUtil.toCloseInputStream(reportSet, parameters)) {
					IOUtil.closeInputStream(inputStream);
				}
			}
		}
	}

	// 8 UI translation
	private static class CreateTranslation implements CreateCommand {

		public void execute(BipObject bipObject,
				Map<Constants.ParameterKey, Object> parameters)
				throws SecurityException, IOException {
			// Objects that are not AbstractCatalogObject instances, and objects without
			// translations, are ignored.
			if (bipObject == null || !(bipObject instanceof AbstractCatalogObject)) {
				return;
			}

			ResourceType type = bipObject.getResourceType();
			ResourceType subType = bipObject.getResourceSubType();

			AbstractCatalogObject catalogObject = (AbstractCatalogObject) bipObject;
			List<Xliff> xlats = catalogObject.getTranslations();
			if (xlats == null || xlats.size() <= 0) {
				return;
			}

			ParameterKey providerKey = catalogObject.isTemporary() ? ParameterKey.TemporaryResourceProvider
					: ParameterKey.ResourceProvider;
			ResourceProvider provider = (ResourceProvider) parameters
					.get(providerKey);
			String resourceProviderAbsPath = null;
			// Folders use the single-argument path conversion without ObjectStructure, so their
			// translation file sits inside the folder. Report items and layouts use the parent of
			// their provider path, which puts the file beside them. Style and sub templates use
			// their provider path itself, and any other type throws.
			if (type == ResourceType.Folder) {
				resourceProviderAbsPath = CatalogServiceUtil
						.toResourceProviderPath(catalogObject.getAbsolutePath());
			} else if (type == ResourceType.ReportItem
					|| type == ResourceType.Layout) {
				ObjectStructure objectStructure = (ObjectStructure) parameters
						.get(Constants.ParameterKey.ObjectStructure);
				resourceProviderAbsPath = CatalogServiceUtil
						.toResourceProviderPath(catalogObject.getAbsolutePath(),
								objectStructure);
				resourceProviderAbsPath = ResourceServiceUtil
						.getParentPath(resourceProviderAbsPath);
			} else if (type == ResourceType.StyleTemplate
					|| type == ResourceType.SubTemplate) {
				ObjectStructure objectStructure = (ObjectStructure) parameters
						.get(Constants.ParameterKey.ObjectStructure);
				resourceProviderAbsPath = CatalogServiceUtil
						.toResourceProviderPath(catalogObject.getAbsolutePath(),
								objectStructure);
			} else {
				throw new IllegalArgumentException("Unknown type: " + type
						+ ", subtype: " + subType + ", abs path: "
						+ catalogObject.getAbsolutePath());
			}

			// The translation file name depends only on the type and sub type, through
			// Constants.Translate. Every locale is then written to this one path with its locale
			// argument.
			String xlatAbsPath = resourceProviderAbsPath
					+ "/"
					+ Constants.Translate.get(type, subType)
							.getFilename();
			Boolean closeInputStream = (Boolean) parameters
					.get(Constants.ParameterKey.CloseInputStream);
			Iterator<Xliff> iter = xlats.iterator();
			while (iter.hasNext()) {
				Xliff xlat = iter.next();
				Locale locale = xlat.getLocale();
				if (locale == null) {
					continue;
				}
				InputStream inStream = null;
				try {
					inStream = xlat.getInputStream();
					provider.writeResource(xlatAbsPath, inStream, locale);
				} finally {
					if (CatalogServiceUtil.toCloseInputStream(xlat,
							closeInputStream)) {
						IOUtil.closeInputStream(inStream);
					}
				}
			}
		}
	}

	// 9 xdo/template thumbnails
	private static class CreateThumbnail implements CreateCommand {
		public void execute(BipObject bipObject,
				Map<Constants.ParameterKey, Object> parameters)
				throws IOException, SecurityException {
			// Only a ReportItem of sub type Report that is an AbstractReport gets thumbnails.
			// Mobile reports and everything else are ignored.
			if (bipObject == null
					|| ResourceType.ReportItem != bipObject.getResourceType()
					|| ResourceType.Report != bipObject.getResourceSubType()
					|| !(bipObject instanceof AbstractReport)) {
				return;
			}

			AbstractReport report = (AbstractReport) bipObject;
			List<Layout> layouts = report.getLayouts();
			if (layouts == null || layouts.size() <= 0) {
				return;
			}

			ObjectStructure objectStructure = (ObjectStructure) parameters
					.get(Constants.ParameterKey.ObjectStructure);
			Boolean closeInputStream = (Boolean) parameters
					.get(Constants.ParameterKey.CloseInputStream);

			ParameterKey providerKey = report.isTemporary() ? ParameterKey.TemporaryResourceProvider
					: ParameterKey.ResourceProvider;
			ResourceProvider provider = (ResourceProvider) parameters
					.get(providerKey);
			Iterator<Layout> iter = layouts.iterator();
			while (iter.hasNext()) {
				Layout layout = iter.next();
				if (layout == null) {
					continue;
				}

				Template defaultTemplate = layout.getDefaultTemplate();
				if (defaultTemplate != null) {
					// xdo thumbnail
					BipFile thumbnail = defaultTemplate.getThumbnail();
					if (thumbnail != null) {
						ResourceType thumbnailSubType = thumbnail
								.getResourceSubType();
						if (!ResourceType.Image.isChildren(thumbnailSubType)) {
							throw new IllegalArgumentException(
									"Unrecognized thumbnail type: "
											+ thumbnailSubType);
						}

						String resourceProviderAbsPath = CatalogServiceUtil
								.toResourceProviderPath(report.getAbsolutePath(),
										objectStructure);
						String thumbnailAbsPath = ResourceServiceUtil
								.getParentPath(resourceProviderAbsPath)
								+ "/"
								+ layout.getFilename()
								+ thumbnailSubType.getExtension();

						InputStream inputStream = null;
						boolean success = false;
						try {
							inputStream = thumbnail.getInputStream();
							success = provider.writeResource(thumbnailAbsPath,
									inputStream);
						} finally {
							if (CatalogServiceUtil.toCloseInputStream(thumbnail,
									closeInputStream)) {
								IOUtil.closeInputStream(inputStream);
							}
						}

						// Thumbnail write failures are logged and the loop carries on with the
						// remaining thumbnails and layouts.
						if (!success) {
							Logger.log(this, "Failed to write thumbnail "
									+ thumbnailAbsPath, 4);
						}
					}

					// Default template thumbnails
					Locale defaultLocale = defaultTemplate.getLocale();
					// Per-size thumbnails of the default template need its locale to build their
					// names, so without a locale they are skipped with a log message.
					if (defaultLocale != null) {
						List<Image> images = defaultTemplate.getThumbnails();
						if (images != null && images.size() > 0) {
							createThumbnails(report, layout, defaultTemplate,
									images, objectStructure, closeInputStream,
									provider, parameters);
						}
					} else {
						Logger
								.log(
										this,
										"Not supporting thumbnail in default template without locale",
										2);
					}
				}

				// base template thumbnails
				Template baseTemplate = layout.getBaseTemplate();
				// Base template thumbnails are written only when the base is a separate object
				// from the default template. A null image list is handled inside createThumbnails.
				if (baseTemplate != null && baseTemplate != defaultTemplate) {
					List<Image> images = baseTemplate.getThumbnails();
					createThumbnails(report, layout, baseTemplate, images,
							objectStructure, closeInputStream, provider,
							parameters);
				}

				// other templates tumbnails
				List<Template> localizedTemplates = layout
						.getLocalizedTemplates();
				if (localizedTemplates == null
						|| localizedTemplates.size() <= 0) {
					continue;
				}
				for (Template template : localizedTemplates) {
					List<Image> images = template.getThumbnails();
					createThumbnails(report, layout, template, images,
							objectStructure, closeInputStream, provider,
							parameters);
				}
			}
		}

		private void createThumbnails(AbstractReport report, Layout layout,
				Template template, List<Image> images,
				ObjectStructure objectStructure,
				Boolean closeInputStream, ResourceProvider provider,
				Map<Constants.ParameterKey, Object> parameters) throws IOException {
			assert report != null;
			assert layout != null;
			assert template != null;

			if (images == null || images.size() == 0) {
				return;
			}

			String resourceProviderAbsPath = CatalogServiceUtil
					.toResourceProviderPath(report.getAbsolutePath(),
							objectStructure);
			// Every thumbnail of one template shares a prefix in the report's container, built
			// from the layout file name and the template's locale through getName.
			String thumbnailAbsPathPrefix = ResourceServiceUtil
					.getParentPath(resourceProviderAbsPath)
					+ "/"
					+ ResourceServiceUtil.getName(layout.getFilename(), template
							.getLocale());

			Iterator<Image> imageIter = images.iterator();
			while (imageIter.hasNext()) {
				Image image = imageIter.next();
				ResourceType subType = image.getResourceSubType();
				// Non-image entries are skipped without error, unlike the xdo thumbnail above,
				// which throws for them.
				if (!ResourceType.Image.isChildren(subType)) {
					continue;
				}
				int width = image.getWidth();
				int height = image.getHeight();
				// Width and height must both be positive because they become part of the file
				// name. A zero or negative size aborts the rest of the list.
				if (width <= 0 || height <= 0) {
					throw new IllegalArgumentException("Invalid image width: "
							+ width + " and / or height: " + height
							+ " of template: " + template.getFilename()
							+ "in locale: " + template.getLocale());
				}

				// The size is encoded into the name: an image 120 wide and 90 high gives
				// prefix-120x90 followed by the image sub type's extension.
				String thumbnailAbsPath = thumbnailAbsPathPrefix + "-"
						+ image.getWidth() + "x" + image.getHeight()
						+ image.getResourceSubType().getExtension();

				boolean success = false;
				InputStream inStream = null;
				try {
					inStream = image.getInputStream();
					success = provider.writeResource(thumbnailAbsPath,
							inStream);
				} finally {
					if (CatalogServiceUtil.toCloseInputStream(image, closeInputStream)) {
						IOUtil.closeInputStream(inStream);
					}
				}
				if (!success) {
					Logger.log(this, "Failed to write thumbnail "
							+ thumbnailAbsPath, 4);
				}
			}
		}
	}

	// 10 sample xml
	private static class CreateSampleData extends CreateFile {
		private CreateSampleData() {
			super();
		}

		String getName() {
			return "Sample data";
		}

		/**
		 * Only XML files pass, and CreateFile.execute throws for any other file in the list.
		 */
		boolean checkType(BipFile file) {
			return (file != null)
					&& (ResourceType.XML == file.getResourceSubType());
		}

		/**
		 * A data model returns its own sample data. A report or mobile report returns its data
		 * model's sample data, or an empty list when it has no data model. Any other sub type
		 * throws.
		 */
		List<BipFile> getBipFiles(BipObject bipObject) {
			if (bipObject == null)
				throw new NullPointerException("BipObject is null");
			// Data model
			ResourceType subType = bipObject.getResourceSubType();
			if (ResourceType.DataModel == subType) {
				return ((DataModel) bipObject).getSampleData();
			}

			// Report
			if (ResourceType.Report == subType) {
				Report report = (Report) bipObject;
				DataModel dm = report.getDataModel();
				return dm != null ? dm.getSampleData() : Collections.emptyList();
			}

			// MobileReport
			if (ResourceType.MobileReport == subType) {
				MobileReport report = (MobileReport) bipObject;
				DataModel dm = report.getDataModel();
				return dm != null ? dm.getSampleData() : Collections.emptyList();
			}

			throw new IllegalArgumentException(
					"CreateSampleData: BipObject is not of type report nor "
							+ "datamodel, actual type: "
							+ ((bipObject != null) ? bipObject.getClass()
									: null));
		}

		InternalResourceType getInternalResourceType(BipObject bipObject,
				BipFile bipFile) {
			if (bipObject == null)
				throw new NullPointerException("BipObject is null");
			if (bipFile == null)
				throw new NullPointerException("BipFile is null");

			ResourceType objectSubType = bipObject.getResourceSubType();
			ResourceType fileSubType = bipFile.getResourceSubType();
			// A data model's sample files keep their own names (null means no renaming). A
			// report's or mobile report's XML file is renamed with the SampleXML internal
			// extension. Any other subtype throws.
			if (ResourceType.DataModel == objectSubType) {
				return null;
			}

			if (ResourceType.Report == objectSubType
					|| ResourceType.MobileReport == objectSubType) {
				return (ResourceType.XML == fileSubType) ? InternalResourceType.SampleXML
						: null;
			}

			throw new IllegalArgumentException("Unknown type: "
					+ "[bipObject.resource sub type:" + objectSubType
					+ ", bipFile.resource sub type: " + fileSubType);
		}
	}

	// 11 schema XSD
	private static class CreateSchema extends CreateFile {
		private CreateSchema() {
			super();
		}

		String getName() {
			return "Schema";
		}

		/**
		 * Only XSD files pass, and any other file in the list makes CreateFile.execute throw.
		 */
		boolean checkType(BipFile file) {
			return (file != null)
					&& (ResourceType.XSD == file.getResourceSubType());
		}

		/**
		 * Uses the same lookup as the sample data command but reads schemas: the data model's own,
		 * or those of the report's data model, with an empty list when there is none.
		 */
		List<BipFile> getBipFiles(BipObject bipObject) {
			if (bipObject == null)
				throw new NullPointerException("BipObject is null");
			// Data model
			ResourceType subType = bipObject.getResourceSubType();
			if (ResourceType.DataModel == subType) {
				return ((DataModel) bipObject).getSchemas();
			}

			// Report
			if (ResourceType.Report == subType) {
				Report report = (Report) bipObject;
				DataModel dm = report.getDataModel();
				return dm != null ? dm.getSchemas() : Collections.emptyList();
			}

			// MobileReport
			if (ResourceType.MobileReport == subType) {
				MobileReport report = (MobileReport) bipObject;
				DataModel dm = report.getDataModel();
				return dm != null ? dm.getSchemas() : Collections.emptyList();
			}

			throw new IllegalArgumentException(
					"CreateSchema: BipObject is not of type report nor "
							+ "datamodel, actual type: "
							+ ((bipObject != null) ? bipObject.getClass()
									: null));
		}

		InternalResourceType getInternalResourceType(BipObject bipObject,
				BipFile bipFile) {
			if (bipObject == null)
				throw new NullPointerException("BipObject is null");
			if (bipFile == null)
				throw new NullPointerException("BipFile is null");

			ResourceType objectSubType = bipObject.getResourceSubType();
			ResourceType fileSubType = bipFile.getResourceSubType();
			// Data model schemas keep their file names. A report's or mobile report's XSD file is
			// stored with the SchemaXSD internal extension, and any other object sub type throws.
			if (ResourceType.DataModel == objectSubType) {
				return null;
			}

			if (ResourceType.Report == objectSubType
					|| ResourceType.MobileReport == objectSubType) {
				return (ResourceType.XSD == fileSubType) ? InternalResourceType.SchemaXSD
						: null;
			}

			throw new IllegalArgumentException("Unknown type: "
					+ "[bipObject.resource sub type:" + objectSubType
					+ ", bipFile.resource sub type: " + fileSubType);
		}
	}

	// 12 model data XLS, XLSX, CSV
	private static class CreateModelData extends CreateFile {
		private CreateModelData() {
			super();
		}

		String getName() {
			return "data model - data";
		}

		/**
		 * The data model's own model data is returned, or for reports and mobile reports that of
		 * their data model, with an empty list when none exists.
		 */
		List<BipFile> getBipFiles(BipObject bipObject) {
			if (bipObject == null)
				throw new NullPointerException("BipObject is null");
			// Data model
			ResourceType subType = bipObject.getResourceSubType();
			if (ResourceType.DataModel == subType) {
				return ((DataModel) bipObject).getModelData();
			}

			// Report
			if (ResourceType.Report == subType) {
				Report report = (Report) bipObject;
				DataModel dm = report.getDataModel();
				return dm != null ? dm.getModelData() : Collections.emptyList();
			}

			// MobileReport
			if (ResourceType.MobileReport == subType) {
				MobileReport report = (MobileReport) bipObject;
				DataModel dm = report.getDataModel();
				return dm != null ? dm.getModelData() : Collections.emptyList();
			}

			throw new IllegalArgumentException(
					"CreateData: BipObject is not of type report nor "
							+ "datamodel, actual type: "
							+ ((bipObject != null) ? bipObject.getClass()
									: null));
		}

		/**
		 * A file must have the ModelData resource type and one of the XLS, XLSX or CSV sub types
		 * to be accepted.
		 */
		boolean checkType(BipFile file) {
			return (file != null)
					&& (ResourceType.ModelData == file.getResourceType())
					&& (ResourceType.XLS == file.getResourceSubType()
							|| ResourceType.XLSX == file.getResourceSubType() || ResourceType.CSV == file
							.getResourceSubType());
		}

		InternalResourceType getInternalResourceType(BipObject bipObject,
				BipFile bipFile) {
			if (bipObject == null)
				throw new NullPointerException("BipObject is null");
			if (bipFile == null)
				throw new NullPointerException("BipFile is null");

			ResourceType objectSubType = bipObject.getResourceSubType();
			ResourceType fileSubType = bipFile.getResourceSubType();
			// Only reports, mobile reports and data models are accepted. Every accepted file gets a
			// non-null internal type, so model data is always stored under an internal extension.
			if (ResourceType.Report != objectSubType
					&& ResourceType.MobileReport != objectSubType
					&& ResourceType.DataModel != objectSubType) {
				throw new IllegalArgumentException("Unknown object type: "
						+ "[bipObject.resource sub type:" + objectSubType
						+ ", bipFile.resource sub type: " + fileSubType);
			}

			// Each accepted sub type has its own internal type, which picks the internal extension
			// used for the stored file name.
			if (ResourceType.XLS == fileSubType) {
				return InternalResourceType.DataXLS;
			}

			if (ResourceType.XLSX == fileSubType) {
				return InternalResourceType.DataXLSX;
			}

			if (ResourceType.CSV == fileSubType) {
				return InternalResourceType.DataCSV;
			}

			throw new IllegalArgumentException("Unknown file type: "
					+ "[bipObject.resource sub type:" + objectSubType
					+ ", bipFile.resource sub type: " + fileSubType);
		}
	}

	/**
	 * Template method shared by the sample data, schema and model data commands. Subclasses supply
	 * a display name, the file list, a type check and the internal type, and the final execute
	 * does the path building and writing.
	 */
	private static abstract class CreateFile implements CreateCommand {
		abstract String getName();

		abstract List<BipFile> getBipFiles(BipObject bipObject);

		abstract boolean checkType(BipFile file);

		abstract InternalResourceType getInternalResourceType(
				BipObject bipObject, BipFile bipFile);

		public final void execute(BipObject bipObject,
				Map<Constants.ParameterKey, Object> parameters)
				throws IOException, SecurityException {
			if (bipObject == null || !(bipObject instanceof AbstractCatalogObject)) {
				return;
			}

			AbstractCatalogObject catalogObject = (AbstractCatalogObject) bipObject;
			List<BipFile> files = getBipFiles(bipObject);
			// A null file list writes nothing, and an empty list simply runs the loop zero times.
			if (files == null) {
				return;
			}

			String resourceProviderAbsPath = null;
			ResourceProvider provider = null;
			ObjectStructure objectStructure = (ObjectStructure) parameters
					.get(Constants.ParameterKey.ObjectStructure);
			resourceProviderAbsPath = CatalogServiceUtil
					.toResourceProviderPath(catalogObject.getAbsolutePath(),
							objectStructure);
			// The provider follows the object's temporary flag, so files of a temporary report or
			// data model go to the temporary store beside it.
			ParameterKey providerKey = catalogObject.isTemporary() ? ParameterKey.TemporaryResourceProvider
					: ParameterKey.ResourceProvider;
			provider = (ResourceProvider) parameters.get(providerKey);

			/*
			 * Files with an internal resource type are stored under the
			 * file's base name with the internal extension; other files keep
			 * their file name.
			 */
			for (BipFile file : files) {
				// Any file that fails the subclass type check stops the loop with an exception,
				// and the files before it have already been written.
				if (file == null || !checkType(file)) {
					throw new IllegalArgumentException("Unrecognized "
							+ getName() + " type: " + file.getResourceType()
							+ ", sub-type: " + file.getResourceSubType());
				}

				String filename = file.getFilename();
				// The trimmed file name is what is validated and used to build the path.
				if (filename == null || (filename = filename.trim()).length() <= 0) {
					throw new IllegalArgumentException("Empty filename for " + "catalog object: "
							+ catalogObject.getAbsolutePath());
				}
				
				if (!UIUtils.validateCatalogPath(filename)) {
					throw new InvalidCharacterException("Invalid characters ("
							+ UIUtils.ILLEGAL_CHARACTERS + ") found in file name: "
							+ filename);
				}
				InternalResourceType internalResourceType = getInternalResourceType(bipObject,
						file);
				// With an internal type, the stored name is getNameFromPath of the file name plus
				// the internal extension, in the parent of the object's provider path. Without
				// one, such as a data model's own sample data.xml, the file keeps its name in that
				// parent.
				String fileAbsPath = internalResourceType != null ? ResourceServiceUtil
						.getParentPath(resourceProviderAbsPath)
						+ "/"
						+ ResourceServiceUtil.getNameFromPath(filename)
						+ internalResourceType.getInternalExtension()
						: ResourceServiceUtil.getParentPath(resourceProviderAbsPath) + "/" + filename;

				boolean success = false;
				InputStream inputStream = null;
				try {
					inputStream = file.getInputStream();
					success = provider.writeResource(fileAbsPath, inputStream);
				} finally {
					if (CatalogServiceUtil.toCloseInputStream(file, parameters)) {
						IOUtil.closeInputStream(inputStream);
					}
				}

				// Unlike most commands here, a failed write throws an IOException and stops the
				// remaining files.
				if (!success) {
					throw new IOException("Failed to write file " + fileAbsPath);
				}
			}
		}
	}

	// MobileReport
	private static class CreateMobileReport implements CreateCommand {
		public void execute(BipObject bipObject,
				Map<Constants.ParameterKey, Object> parameters)
				throws SecurityException, IOException {
			if (bipObject == null) {
				return;
			}

			// Any MobileReport is accepted by this check, but the cast that follows requires an
			// AbstractReport.
			if (!(bipObject instanceof MobileReport)) {
				throw new IllegalArgumentException("Xdo object (type: "
						+ bipObject.getResourceSubType()
						+ ") is not a mobile report");
			}
			AbstractReport report = (AbstractReport) bipObject;

			Constants.ParameterKey providerKey = Constants.ParameterKey.ResourceProvider;
			String absPath = report.getAbsolutePath();
			// A blank path gets a temporary path and provider, and the mobile report's own path
			// and flag are updated for the commands that follow.
			if (absPath == null || (absPath = absPath.trim()).length() == 0) {
				providerKey = Constants.ParameterKey.TemporaryResourceProvider;
				absPath = ResourceCreate.createTemporaryPath(report
						.getResourceType(), report.getResourceSubType());
				report.setAbsolutePath(absPath);
				report.setTemporary(true);
			} else if (!CatalogServiceUtil.validateCatalogPath(absPath, false)) {
				throw new InvalidCharacterException(
						"Invalid characters (~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\,"
								+ " <, >, ?, ,,) found in path: " + absPath);
			}

			ObjectStructure objectStructure = (ObjectStructure) parameters
					.get(Constants.ParameterKey.ObjectStructure);
			String resourceProviderAbsPath = CatalogServiceUtil
					.toResourceProviderPath(absPath, objectStructure);

			Boolean closeInputStream = (Boolean) parameters
					.get(Constants.ParameterKey.CloseInputStream);
			ResourceProvider provider = (ResourceProvider) parameters
					.get(providerKey);

			// The variable's static type is AbstractReport, so overload resolution picks
			// toMap(AbstractReport) here rather than toMap(AbstractMobileReport).
			Map<PropertyKey, String> properties = ResourceCreate.toMap(report);
			InputStream inputStream = null;
			try {
				inputStream = report.getInputStream();
				boolean b = provider.createReport(resourceProviderAbsPath,
						inputStream, properties);
				if (!b) {
					Logger.log(this, "Failed to create Mobile report: "
							+ absPath, 4);
				}
			} finally {
				if (CatalogServiceUtil.toCloseInputStream(report, closeInputStream)) {
					IOUtil.closeInputStream(inputStream);
				}
			}
		}
	}

	// Mobile report
	static Map<PropertyKey, String> toMap(AbstractMobileReport report) {
		// Builds the same keys as the AbstractReport overload. It is chosen only where the
		// argument's static type is AbstractMobileReport or a subtype of it.
		if (report == null) {
			return Collections.emptyMap();
		}

		Map<PropertyKey, String> map = toPropertyMap(report);
		map.put(PropertyKey.Description, report.getDescription());

		// A stored property map is written as its decimal value. Otherwise the default is the
		// IsOnline mask for an online report and "0" for any other.
		if (report.getPropertyMap() != null) {
			map.put(PropertyKey.PropertyMap, Long.toString(report
					.getPropertyMap().longValue()));
		} else {
			// set default value
			String value = null;
			if (report.isOnline()) {
				value = Constants.PropertyMapKey.IsOnline.getMask().toString();
			} else {
				value = "0";
			}
			map.put(PropertyKey.PropertyMap, value);
		}

		// ESS package/job name
		map
				.put(PropertyKey.EssPackageName, report.getEssPackageName());
		map.put(PropertyKey.EssJobName, report.getEssJobName());
		return map;
	}
}

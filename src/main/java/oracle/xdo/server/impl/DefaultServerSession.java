/*
 * Implements a server session on top of the catalog service. The constructor binds the session
 * user (a guest when none is given) and a fresh connection map through static setters, then sets
 * up the catalog service, scheduler and layout manager. Folder and report operations go through
 * the catalog service. Uploading a zipped report follows a fixed sequence: spool to a temporary
 * file, validate the first .xdo entry, create or update the report, import metadata entries, and
 * finally write the remaining entries as resources under the report's folder. Downloading reverses
 * this by building a temporary zip and copying it out. logout invalidates the user's token and
 * returns the session to a guest.
 */
package oracle.xdo.server.impl;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import oracle.xdo.common.log.Logger;
import oracle.xdo.server.Item;
import oracle.xdo.server.LayoutManager;
import oracle.xdo.server.ReportDefinition;
import oracle.xdo.server.ReportException;
import oracle.xdo.server.ReportRequest;
import oracle.xdo.server.RepositoryContext;
import oracle.xdo.server.Scheduler;
import oracle.xdo.server.ServerException;
import oracle.xdo.server.ServerSession;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.ReportHelper;
import oracle.xdo.servlet.ReportImpl;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.data.ConnectionMap;
import oracle.xdo.servlet.data.DataSourceConnections;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.catalog.BipObject;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Exists;
import oracle.xdo.servlet.resources.catalog.Folder;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Update;
import oracle.xdo.servlet.resources.catalog.UpdateRequest;
import oracle.xdo.servlet.security.GuestUser;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.IOUtil;

public class DefaultServerSession implements ServerSession {

	/**
	 * Starts as a guest. The constructor replaces it with a non-null principal, and logout resets
	 * it to a new guest.
	 */
	protected XDOPrincipal m_user = new GuestUser();
	protected CatalogService m_catalogService;
	protected Scheduler m_scheduler;
	protected LayoutManager m_layout;

	protected DefaultServerSession(XDOPrincipal user) {
		if (user != null)
			m_user = user;
		// The user and connection map are published before the catalog service is fetched.
		// checkSession restores the user later if GlobalUser has been cleared.
		GlobalUser.set(m_user);
		DataSourceConnections.set(new ConnectionMap());

		m_catalogService = GlobalContext.getCatalogService();
		m_scheduler = new SchedulerImpl();
		m_layout = new DefaultLayoutManager();
	}

	public void createFolder(String folderAbsPath) throws ServerException {
		try {
			BipObjectFactory factory = BipObjectFactory.getInstance();
			Folder f = factory.createFolder(folderAbsPath);
			m_catalogService.create(f);
		} catch (IOException e) {
			throw new ServerException(e);
		}
	}

	/**
	 * If an object exists at the path, it is loaded in basic form and its stored content is passed
	 * to definition.update. The merged result replaces the content as UTF-8 bytes. Otherwise a new
	 * report is created from definition.serialize().
	 */
	public void commitReport(String reportAbsPath, ReportDefinition definition) throws ServerException {
		InputStream is = null;
		try {
			if (this.m_catalogService.exists(reportAbsPath, Exists.Object)) {	// Report exist
				Report r = (Report)this.m_catalogService.get(reportAbsPath, Load.Basic);
				is = r.getInputStream();
				String reptdf_new =  definition.update(is);
				r.setInputStream(new ByteArrayInputStream(reptdf_new.getBytes("UTF-8")));
			
				BipObjectFactory factory = BipObjectFactory.getInstance();
				UpdateRequest req = factory.createUpdateObject();
				req.setUpdate(Update.UpdateObject);
				req.setBipObjects(r);
				
				// The description is copied only when it is non-null and differs from the stored
				// one, so a null description keeps the existing text.
				if (definition.getDescription() != null && !definition.getDescription().equals(r.getDescription())) {
					r.setDescription(definition.getDescription());
				}
				this.m_catalogService.update(r, req);
			} else {
				BipObjectFactory factory = BipObjectFactory.getInstance();
				Report r = factory.createReport(reportAbsPath);
				r.setInputStream(new ByteArrayInputStream(definition.serialize().getBytes("UTF-8")));
				this.m_catalogService.create(r);
			}
		} catch (IOException e) {
			throw new ServerException(e);	
		} finally {
			try {
				// Closes the stream read from an existing report.
				IOUtil.closeInputStream(is);
			} finally {
			}
		}
	}

	public void commitReport(String reportAbsPath, InputStream in,
			boolean overwrite) throws ServerException {
		if (reportAbsPath == null || in == null)
			return;
		// Precondition: the path needs a "/" and an ".xdo" after it, or substring throws
		// StringIndexOutOfBoundsException. Example: "/Sales/Q1.xdo" gives folderPath "/Sales" and
		// reportName "Q1".
		String folderPath = reportAbsPath.substring(0, reportAbsPath.lastIndexOf("/"));
		String reportName = reportAbsPath.substring(reportAbsPath.lastIndexOf("/") + 1, reportAbsPath.lastIndexOf(".xdo"));

		InputStream in2 = null;
		OutputStream tempFileOut = null;
		ZipFile zip = null;
		File tempFile = null;
		ZipInputStream zipInputStream = null;
		try {
			Report r = (Report)this.m_catalogService.get(reportAbsPath, Load.Entire);
			// Existence is checked before anything is spooled, so with overwrite false an existing
			// report is rejected without touching temporary storage.
			if (r != null && !overwrite) {	// check if the object exists here, so that we don't need to extract the files in TMP directory
				throw new ServerException("Report already exists: " + reportName);
			}
			// ZipFile needs a File, so the upload stream is copied to a temporary file, which is
			// then read again by each later pass.
			tempFile = TemporaryStorage.getFile();
			if (tempFile != null) {
				tempFileOut = new FileOutputStream(tempFile);
				IOUtil.readWrite(in, tempFileOut);
				tempFileOut.close();
				in.close();

				zip = new ZipFile(tempFile);

				Enumeration enum1 = zip.entries();
				boolean bFound = false;
				ZipEntry xdoFile = null;
				// The first entry in archive order whose name ends with ".xdo" (case-sensitive) is
				// taken as the definition. An empty archive leaves bFound false.
				while (enum1.hasMoreElements()) {
					xdoFile = (ZipEntry)enum1.nextElement();

					if (xdoFile.getName().endsWith(".xdo")) {
						bFound = true;
						break;
					}
				}

				if (!bFound || xdoFile == null || xdoFile.isDirectory()) {
					throw new ServerException("Invalid report definition: report definition is missing");
				}

				String message = null;

				// validateReport returns null on success, or the parse failure's message, which is
				// included in the ServerException text.
				if ((message = validateReport(zip.getInputStream(xdoFile))) != null) {
					throw new ServerException("Invalid report definition: " + message);
				}
				zip.close();
			}
			// Whether r was found selects update or create inside convertZipToReport.
			BipObject baseObject = convertZipToReport(tempFile, reportAbsPath, r != null);
			if (baseObject != null) {
                // Resources are stored beneath the report's own path segment. Example: folderPath
                // "/Sales" and filename F give "/Sales/F/".
                String dirPath = folderPath + "/" + baseObject.getFilename() + "/";
				in2 = new FileInputStream(tempFile);
				zipInputStream = new ZipInputStream(in2);
				ZipEntry entry;
				while((entry = zipInputStream.getNextEntry()) != null) {
					String currentEntryName = entry.getName().toLowerCase();
					String metadataExt = ResourceType.METADATA.getExtension();
					// Skipped here: directories, .exe and .bat entries, metadata entries (already
					// imported by convertZipToReport), and any entry with a ".." path segment.
					// Extensions are matched on the lowercased name, but the written path keeps
					// the original case.
					if (!(entry.isDirectory() || currentEntryName.endsWith(".exe") || 
						  currentEntryName.endsWith(metadataExt) || currentEntryName.endsWith(".bat") ||
						  !isEntryWithinFolder(entry.getName()))) {
                        String absPath = dirPath + entry.getName();
                        // The zip stream, positioned at the current entry, is passed as the
                        // content source. closeEntry then moves on to the next entry.
                        GlobalContext.getResourceProvider().writeResource(absPath, zipInputStream);
					}
					zipInputStream.closeEntry();
				}
			} else {
				// No entry matched the report type, so this is logged at level 4 without an
				// exception and no resources are written.
				Logger.log("Catalog object is null. folder path: " + folderPath + " name: " + reportName, 4);
			}
		} catch (IOException e) {
			throw new ServerException(e);	
		} finally {
			try {
				// The nested finally blocks let each later close still run if an earlier one
				// throws. The temporary file is released through TemporaryStorage.close.
				IOUtil.closeInputStream(in);
			} finally {
				try {
					IOUtil.closeInputStream(in2);
				} finally {
					try {
						IOUtil.closeOutputStream(tempFileOut);
					} finally {
						try {
							TemporaryStorage.close(tempFile);
						} finally {
							try {
								IOUtil.closeInputStream(zipInputStream);
							} finally {
								try {
									if (zip != null) zip.close();
								} catch (IOException io) {
									/* ignore */
								}
							}
						}
					}
				}
			}
		}
	}

	public ReportRequest createReportRequest(String reportAbsPath) {
		return new ReportRequestImpl(reportAbsPath);
	}

	public ReportDefinition createReportDefinition(String dataModelURL) {
		ReportDefinitionImpl defnImpl = new ReportDefinitionImpl();
		// A null or empty URL leaves the data model URL unset.
		if (dataModelURL != null && !dataModelURL.equals("")) {
			defnImpl.setDataModelURL(dataModelURL);
		}
		return defnImpl;
	}

	public void deleteFolder(String folderAbsPath) throws ServerException {
		try {
			// A missing folder is silently ignored. A non-folder object at the path fails the cast
			// with ClassCastException.
			Folder f = (Folder)this.m_catalogService.get(folderAbsPath, Load.Basic);
			if (f != null) this.m_catalogService.delete(f);
		} catch (IOException e) {
			throw new ServerException(e);
		}
	}

	public void deleteReport(String reportAbsPath) throws ServerException {
		try {
			CatalogObject catObj = this.m_catalogService.get(reportAbsPath, Load.Basic);
			if (catObj != null) {
				ResourceType type = catObj.getResourceType();
				ResourceType subType = catObj.getResourceSubType();
				// Only these are deletable: report items with subtype Report, DataModel or
				// MobileReport, plus style templates, sub templates and folders. Any other type
				// throws before delete is called.
				if (!(((type == ResourceType.ReportItem) && (subType == ResourceType.Report || subType == ResourceType.DataModel)) ||
						((type == ResourceType.ReportItem) && (subType == ResourceType.MobileReport)) ||
						type == ResourceType.StyleTemplate || type == ResourceType.SubTemplate || type == ResourceType.Folder)) {
					// unsupported type, throw an exception
					throw new ServerException("Unable to delete this CatalogObject type as " + type + ", sub type: " + subType + ", path: " + reportAbsPath);
				}
				this.m_catalogService.delete(catObj);
			} else {
				// A missing object is not an error; it is only logged at level 1 when that level
				// is enabled.
				if (Logger.isEnabled(1)) Logger.log(this, "Unable to find catalog object [path: " + reportAbsPath + "]", 1);
			}
		} catch (IOException e) {
			throw new ServerException(e);
		} catch (SecurityException se) {
			throw new ServerException(se);
		}
	}

	public void downloadReport(String reportAbsPath, OutputStream out) throws ServerException {
		InputStream inStream = null;
		File zipFile = null;
		try {
			// The report is loaded in full so the zip holds all of its parts. The caller's output
			// stream is written but not closed, and the temporary zip is released in finally.
			Report report = (Report)this.m_catalogService.get(reportAbsPath, Load.Entire);
			if (report == null) throw new ServerException("Report does not exist: " + reportAbsPath);
			zipFile = CatalogServiceUtil.createZip(report);
			inStream = new FileInputStream(zipFile);
			IOUtil.readWrite(inStream, out);

		} catch (FileNotFoundException e) {
			throw new ServerException(e);
		} catch (IOException e) {
			throw new ServerException(e);
		} finally  {
			try {
				IOUtil.closeInputStream(inStream);
			} finally {
				if (zipFile != null) {
					TemporaryStorage.close(zipFile);
				}
			}
		}
	}

	public boolean exists(String absPath) {
		return this.m_catalogService.exists(absPath, Exists.Object);
	}

	public oracle.xdo.server.Report getReport(String reportAbsPath) throws ReportException {
		try {
			// Looks the report up through ReportRepository rather than the catalog service, and
			// wraps CreateException in ReportException.
			return new DefaultReport(ReportRepository.getReport(reportAbsPath));
		} catch (CreateException e) {
			throw new ReportException(e);
		}
	}

	public ReportDefinition getReportDefinition(String reportAbsPath) throws ReportException {
		InputStream is = null;
		try {
			Report report = (Report)this.m_catalogService.get(reportAbsPath, Load.Entire);
			if (report != null) {
				is = report.getInputStream();
				// The stream is closed in finally as soon as this constructor returns, so the
				// definition must be read during construction.
				return new ReportDefinitionImpl(is);
			} else {
				throw new ReportException("Report definition not found:" + reportAbsPath);
			}
		} catch (IOException e) {
			throw new ReportException(e);	
		} finally {
			IOUtil.closeInputStream(is);
		}
	}

	public RepositoryContext getContext() {
		// This session provides no repository context, so callers get null.
		return null;
	}

	public LayoutManager getLayoutManager() {
		return m_layout;
	}

	public Scheduler getScheduler() {
		return this.m_scheduler;
	}

	public String getSessionToken() {
		// Returns null when the user has no xdo_token property.
		return (m_user == null)?(null):(m_user.getProperty("xdo_token"));
	}

	public Item[] listFolderChildren(String folderAbsPath) {
		try {
			// Only basic data is loaded for each child. Both an IOException (logged at level 4)
			// and an empty result give an empty array, so callers never receive null.
			List<CatalogObject> resources = m_catalogService.getChildren(folderAbsPath, null, new Load[]{Load.Basic}, null);
			if (resources != null && resources.size() > 0) {
				Node[] nodes = new Node[resources.size()];
				for (int i = 0; i < nodes.length; i++) {
					nodes[i] = new Node(resources.get(i));
				}
				return nodes;
			}
		} catch (IOException ioe) {
			Logger.log(ioe, 4);
		}
		return new Node[0];
	}

	public void logout() {
		// The token must be read before m_user is replaced, because getSessionToken reads it from
		// m_user.
		String sessionToken = this.getSessionToken();
		if (sessionToken != null) {
			SecurityHandler handler = SecurityHandler.getHandler();
			handler.invalidateXDOToken(sessionToken);
		}

		m_user = new GuestUser();
		GlobalUser.set(m_user);
	}

    protected void checkSession() {
        // Only fills an empty GlobalUser and never replaces a different user already set.
        if (GlobalUser.get() == null) {
            GlobalUser.set(m_user);
        }
    }

	/**
	 * Writes one entry per resource, named by getFileName, and copies contents in 10000-byte
	 * chunks. A resource with a null stream gives an empty entry. A null or empty array gives a
	 * zip with no entries. Duplicate names make ZipOutputStream throw ZipException. The caller
	 * owns the returned temporary file.
	 */
	protected File createZip(Resource[] resources) throws IOException {
		File tempFile = null;
		ZipOutputStream out = null;
		try {
			tempFile = TemporaryStorage.getFile();
			out = new ZipOutputStream(new FileOutputStream(tempFile));
			out.setLevel(Deflater.DEFAULT_COMPRESSION);

			// Write entries to zip file
			if(resources != null && resources.length > 0) {
				for(int i = 0; i < resources.length; i++) {
					// File Name
					String fileName = resources[i].getFileName();

					ZipEntry zipEntry = new ZipEntry(fileName);
					out.putNextEntry(zipEntry);

					// Now write data
					InputStream in = resources[i].getInputStream();

					if(in != null) {
						BufferedInputStream bi = null;
						try {
							bi = new BufferedInputStream(in);
							int read = -1;
							byte[] buf = new byte[10000];
							while ((read = bi.read(buf)) != -1) {
								out.write(buf,0,read);
							}
							out.flush();
						} finally {
							try {
								IOUtil.closeInputStream(in);
							} finally {
								IOUtil.closeInputStream(bi);
							}
						}
					}

					out.closeEntry();
				}
			}

		} catch (IOException e) {
			throw e;
		} finally {
			// Closing the ZipOutputStream also writes the zip's central directory, so the file is
			// complete only after this runs.
			IOUtil.closeOutputStream(out);
		}

		return tempFile;
	}

	private static boolean isEntryWithinFolder(String entryName) {
		// Both slash kinds count as separators, and only a whole ".." segment is rejected.
		// Example: "a\..\b" splits into a, .., b and returns false, while "a/..b" returns true.
		String[] segments = entryName.replace('\\', '/').split("/");
		for (String segment : segments) {
			if (segment.equals("..")) return false;
		}
		return true;
	}

	protected String validateReport(InputStream xdoInputStream) {
		try {
			// A throwaway ReportImpl is configured from the stream only to see whether parsing
			// throws. Any exception's message is returned, and success returns null.
			oracle.xdo.servlet.Report r = new ReportImpl();
			ReportHelper.configureReport(r, xdoInputStream);
			return null;
		} catch (Exception e) {
			return e.getMessage();
		}
	}

	/**
	 * Convert resource from entity to object
	 * @param f zip file holding the report
	 * @param path path of catalog object to be created or updated
	 * @param exists call update if true; call create otherwise
     * @return bipobject with newly created/updated xdo file
	 */
	private BipObject convertZipToReport(File f, String path, boolean exists) throws IOException {
		// Checked only when assertions are enabled.
		assert (f != null);
		InputStream in = new FileInputStream(f);
		ZipInputStream zipInputStream = null;
		ResourceType type = ResourceType.ReportItem;
		ResourceType subType = ResourceType.Report;
		InputStream in2 = null;
		ZipInputStream zipInputStream2 = null;
		try {
			CatalogObject catalogObject = null;
			BipObjectFactory factory = BipObjectFactory.getInstance();
			zipInputStream = new ZipInputStream(in);
			ZipEntry entry;

			// First pass: every non-directory entry other than .exe or .bat whose extension maps
			// to the Report type creates or updates a report at path. The zip stream serves as its
			// content.
			while((entry = zipInputStream.getNextEntry()) != null) {
				String currentEntryName = entry.getName();
				if (!(entry.isDirectory() || currentEntryName.toLowerCase().endsWith(".exe") || currentEntryName.toLowerCase().endsWith(".bat"))) {
					String ext = ResourceServiceUtil.getExtension(currentEntryName);
					Logger.log("Current Entry Name = " + currentEntryName + ", ext = " + ext, 1);
					ResourceType currSubType = ResourceType.getType(ext);
					if (subType == currSubType) {
						if (subType == ResourceType.Report) {
							Report report = factory.createReport(path);

							// The create or update call has to consume the entry's data before
							// getNextEntry advances the shared stream.
							report.setInputStream(zipInputStream);
		
							catalogObject = report;
		
							if (exists) {
								UpdateRequest request = factory.createUpdateObject();
								request.setUpdate(Update.UpdateObject);
								request.setBipObjects(catalogObject);
		
								this.m_catalogService.update(catalogObject, request);
							} else {
								this.m_catalogService.create(catalogObject);
							}
						} else {
							throw new IllegalArgumentException("Unknown type: " + type + ", subType: " + subType);
						}
					}
				}
			}
			// Second pass: the file is reopened so metadata entries are applied only after the
			// report exists. Each import returns the object that is then updated (properties only)
			// and finally returned.
			if (catalogObject != null) {
				in2 = new FileInputStream(f);
				zipInputStream2 = new ZipInputStream(in2);
				
				while((entry = zipInputStream2.getNextEntry()) != null) {
					
					String currentEntryName = entry.getName();
					
					if (!(entry.isDirectory() || currentEntryName.toLowerCase().endsWith(".exe") || currentEntryName.toLowerCase().endsWith(".bat"))) {
					String ext = ResourceServiceUtil.getExtension(currentEntryName); 
					ResourceType currSubType = ResourceType.getType(ext);
					if (ResourceType.METADATA == currSubType) {
						catalogObject = GlobalContext.getMetadataImportExportService().imports(catalogObject, zipInputStream2);
						UpdateRequest request = factory.createUpdateObject();
						request.setUpdate(Update.UpdateProperties);
						request.setBipObjects(catalogObject);
						this.m_catalogService.update(catalogObject, request);
					}
				}

				}
				zipInputStream.closeEntry();
			}
			// Null when no entry mapped to the Report type. The caller then only logs.
			return catalogObject;

		} finally {
			try {
				IOUtil.closeInputStream(in);
			} finally {
				try {
					IOUtil.closeInputStream(zipInputStream);
				} finally {
					try {

						IOUtil.closeInputStream(in2);
					}finally {
						IOUtil.closeInputStream(zipInputStream2);
					}
				}
			}
		}
	}
}

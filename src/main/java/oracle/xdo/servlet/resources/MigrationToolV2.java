/*
 * Renames reports, data models and layout files in the repository so that each one follows a fixed
 * naming scheme inside its folder. The constructor picks a ResourceProvider, unless one is passed
 * in. convert then walks the shared root, the current user's home and every user home folder in
 * turn. For each root, migrate pops folders and resources off a stack and sends each resource to
 * the report, data model or layout handler. Each handler renames through the same provider. Every
 * step is reported as an HTML line on the writer that convert stores in m_out, and is also logged.
 */
package oracle.xdo.servlet.resources;

import java.io.IOException;
import java.io.Writer;
import java.util.Stack;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.SawDataSource;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * This utility goes through the existing repository and renames reports,
 * data models and layout resources into a folder structure named after the
 * corresponding main report, data model or layout.
 */

public final class  MigrationToolV2 {

    /**
     * All lookups, listings and renames go through this provider, so it must be set before convert
     * runs.
     */
    private ResourceProvider provider = null;
    /**
     * Set by convert; until then writeHtml writes nothing.
     */
    private Writer m_out;

    /**
     * Uses the given provider as is, skipping the lookup from the global resource type.
     */
    public MigrationToolV2(ResourceProvider provider) {
        this.provider = provider;
    }

    /**
     * Chooses the provider from GlobalContext.getResourceType(), ignoring case: "file" gets a
     * catalog file provider, "saw" needs a SawDataSource, and any other value throws
     * CreateException.
     */
    public MigrationToolV2() throws CreateException {
        String resourceProviderType=GlobalContext.getResourceType();
        if ("file".
            equalsIgnoreCase(resourceProviderType)) {
            // Lets create CatalogFileResourceProvider
            CatalogFileResourceProvider fileProvder = new CatalogFileResourceProvider();
            // The file provider is given a home provider of its own before use, so user home
            // folders can be resolved.
            fileProvder.setHomeResourceProvider(new CatalogFileHomeResourceProvider());
            provider = fileProvder;

        } else if ("saw".
            equalsIgnoreCase(resourceProviderType)) {
            // do SAW related checking
            DataSource ds = GlobalContext.getDataSource();
            if (ds instanceof SawDataSource) {
                provider = new CatalogSawMtomResourceProvider((SawDataSource) ds);
            } else {
                // A "saw" setting with any other data source class is refused rather than falling
                // back to the file provider.
                throw new CreateException("Unknown datasource type: " +
                                          ds.getClass());
            }
        } else {
            throw new CreateException("Unknown resource provider type: " +
                                      resourceProviderType);
        }
    }

    /**
     * Convert the existing repository to the structured directory layout.
     */
    public void convert(Writer out) throws IOException {
        // The writer is checked first, so a null writer fails before any rename takes place.
        if (out == null) {
            throw new NullPointerException("writer is null");
        }
        this.m_out = out;
        // Roots are processed in a fixed order: the shared root "/", then the current user's home,
        // then every home the provider lists.
        Resource sharedRoot = provider.getResource("/");
        if (sharedRoot != null) {
            String message =
                "Migrating share objects under " + sharedRoot.getAbsolutePath() +
                "\n";
            if (Logger.isEnabled(2))
                Logger.log(message, 2);
            writeHtml(message);
            migrate(sharedRoot, out);
        }
        XDOPrincipal user =
            (XDOPrincipal) GlobalUser.get();
        // The current user's home path is "/~" plus the lower-cased principal name, so a user
        // named "Admin" maps to "/~admin".
        Resource userHome =
            provider.getResource("/~" + user.getName().toLowerCase());
        if (userHome != null) {
            String message =
                "Migrating share objects under " + userHome.getAbsolutePath() +
                "\n";
            if (Logger.isEnabled(2))
                Logger.log(message, 2);
            writeHtml(message);
            migrate(userHome, out);
        }
        // A null or empty array of homes simply skips this last phase.
        Resource[] homes = provider.getUserHomeFolders();
        if (homes != null && homes.length > 0) {
            for (Resource home : homes) {
                String message =
                    "Migrate user objects under " + home.getAbsolutePath() +
                    "\n";
                if (Logger.isEnabled(2))
                    Logger.log(message, 2);
                writeHtml(message);
                migrate(home, out);
            }
        }
    }

    /**
     * Walks the tree depth-first with an explicit stack instead of recursion, so deep folder trees
     * cannot overflow the call stack. A root that is not a folder is ignored.
     */
    private void migrate(Resource root, Writer out) {
        assert root != null;
        if (root.isFolder()) {
            Stack<Resource> stack = new Stack();
            stack.push(root);
            while (!stack.isEmpty()) {
                Resource r = stack.pop();
                // A failure on one resource is logged at level 4, and the walk goes on with the
                // next item on the stack. A run can therefore finish with only some of its renames
                // done.
                try {
                    short resourceType = r.getResourceType();
                    if (Resource.FOLDER == resourceType) {
                        //add all children into stack 
                        String absPath = r.getAbsolutePath();
                        // Only reports, data models, layouts, sub-templates and folders are
                        // listed. Children are pushed and then popped in reverse order, so the
                        // last child listed is visited first.
                        Resource[] children =
                            provider.getChildren(r.getAbsolutePath(),
                                                 new short[] { Resource.REPORT,
                                                               Resource.DATAMODEL,
                                                               Resource.STYLE_TEMPLATE,
                                                               Resource.SUB_TEMPLATE,
                                                               Resource.FOLDER });
                        writeMessage(out,
                                     "current resource: " + absPath + " (folder)");
                        if (children != null && children.length > 0)
                            for (Resource child : children)
                                stack.push(child);
                    } else if (2 ==
                               resourceType) {
                        writeMessage(out,
                                     "current resource: " + r.getAbsolutePath() +
                                     " (report)");
                        migrateReport(r, out);
                    } else if (7 ==
                               resourceType) {
                        writeMessage(out,
                                     "current resource: " + r.getAbsolutePath() +
                                     " (data model)");
                        migrateDataModel(r, out);
                    } else if (r.getParentPath().endsWith(ResourceTypes.getExtension(Resource.STYLE_TEMPLATE)) ||
                               r.getParentPath().endsWith(ResourceTypes.getExtension(Resource.SUB_TEMPLATE))) {
                        writeMessage(out,
                                     "current resource: " + r.getAbsolutePath() +
                                     " (layout)");
                        migrateStyleTemplate(r, out);
                    }

                } catch (Exception e) {
                    Logger.log(e, 4);
                }
            }
        }
    }

    /**
     * Renames a layout's files by replacing the parent folder's name with "_template". Files
     * already starting with "_template" are skipped, so running it again changes nothing. For a
     * parent named "Invoice", the file "Invoice_en.rtf" becomes "_template_en.rtf".
     */
    private void migrateStyleTemplate(Resource styleTemplate,
                                      Writer out) throws IOException,
                                                         SecurityException {
        assert styleTemplate != null;
        if (styleTemplate.getFileName().startsWith("_template")) {
            return;
        }
        String name =
            ResourceServiceUtil.getNameFromPath(styleTemplate.getParentPath());
        Resource[] resources =
            provider.getAllTemplateResources(styleTemplate.getAbsolutePath());
        if (resources != null && resources.length > 0) {
            for (Resource r : resources) {
                // String.replace swaps every occurrence of the name, not just the leading one.
                if (r.getFileName().startsWith(name)) {
                    String absPath = r.getAbsolutePath();
                    String newName = r.getFileName().replace(name, "_template");
                    writeMessage(out,
                                 "Migrating resource: " + absPath + " with new name: " +
                                 newName);
                    provider.renameResource(absPath, newName);
                }
            }
        }
        // The metadata file sits next to the template under the template's path plus the metadata
        // extension. It is renamed with that extension appended again, so it stays paired with the
        // renamed template.
        String metaAbsPath =
            styleTemplate.getAbsolutePath() + ResourceType.METADATA.getExtension();
        if (provider.resourceExists(metaAbsPath)) {
            String newName =
                styleTemplate.getFileName().replace(name, "_template");
            writeMessage(out,
                         "Migrating meta: " + metaAbsPath + " with new name: " +
                         newName);
            provider.renameResource(metaAbsPath,
                                    newName + ResourceType.METADATA.getExtension());
        }
    }

    /**
     * Renames the data model file to DATAMODEL_FILENAME, then renames its parent folder to the
     * file's old name. A file that already has the standard name is skipped, so a second run does
     * nothing.
     */
    private void migrateDataModel(Resource datamodel,
                                  Writer out) throws IOException,
                                                     SecurityException {
        assert datamodel != null;
        assert 7 ==
        datamodel.getResourceType();

        if (StructuredResourceProviderUtil.DATAMODEL_FILENAME.equals(datamodel.getFileName())) {
            writeMessage(out,
                         "--- skipping datamodel : " + datamodel.getAbsolutePath() +
                         " ---");
            return;
        }
        String absPath = datamodel.getAbsolutePath();

        writeMessage(out, "--- Converting data model: " + absPath + " ---\n");

        // The file is renamed before its folder because its absolute path still uses the old
        // folder name. Renaming the folder first would leave that path pointing at nothing.
        provider.renameResource(datamodel.getAbsolutePath(),
                                StructuredResourceProviderUtil.DATAMODEL_FILENAME);
        provider.renameResource(datamodel.getParentPath(),
                                datamodel.getFileName());
    }


    /**
     * Works like migrateDataModel, using REPORT_FILENAME. For a report file named X in folder P,
     * the file becomes REPORT_FILENAME and P is then renamed to X.
     */
    private void migrateReport(Resource report,
                               Writer out) throws IOException,
                                                  SecurityException {
        assert report != null;
        assert Resource.REPORT == report.getResourceType();

        if (StructuredResourceProviderUtil.REPORT_FILENAME.equals(report.getFileName())) {
            writeMessage(out,
                         "--- skipping report : " + report.getAbsolutePath() +
                         " ---");
            return;
        }
        String absPath = report.getAbsolutePath();

        writeMessage(out, "--- Converting report: " + absPath + " ---\n");

        // The same order applies as for data models: the file first, while its old path is still
        // valid, then the parent folder.
        provider.renameResource(report.getAbsolutePath(),
                                StructuredResourceProviderUtil.REPORT_FILENAME);
        provider.renameResource(report.getParentPath(),
                                report.getFileName());
    }

    /**
     * Sends a message to the stored HTML writer and to the log at level 1. The out parameter is
     * not written to directly.
     */
    private void writeMessage(Writer out, String message) throws IOException{
        writeHtml(message);
        if (Logger.isEnabled(1))
            Logger.log(message, 1);

    }
    /**
     * Ends each message with "<br>" and flushes at once, so the client sees progress while a long
     * migration is still running.
     */
    private void writeHtml(String message) throws IOException {
        if (m_out != null) {
            m_out.write(message + "<br>");
            m_out.flush();
        }
    }

}

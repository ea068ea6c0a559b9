/*
 * Converts an old-style data template (.xml) or report definition (.xdo) into a data model
 * document (.xdm) and, for a report, also writes a new report file that points at that data model.
 * setDataTemplate resets all per-file fields with init and reads the source. For a report,
 * readFile separates the embedded data template or data model from the rest of the report, and
 * createTargets works out the output directory and the data model URL. process then parses the
 * template and builds each section of the data model as a detached element. Finally it validates
 * and prunes them, joins them under one root in createXMLdocument and writes the file. Call
 * setTargetDirectory, setRepositoryPath and setRepositoryMigration before setDataTemplate, because
 * reading the source already computes the target paths.
 */
package oracle.xdo.dataengine.util.migration;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.xpath.XPathFactory;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.DataContext;
import oracle.xdo.dataengine.DataGroup;
import oracle.xdo.dataengine.DataHandler;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.DataTemplateParser;
import oracle.xdo.dataengine.QueryLink;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.ParserUtil;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Keeps all conversion state for the file being converted in instance fields. init clears most of
 * them, so one instance can convert several files one after another, but the fields are shared by
 * every method and are not guarded for concurrent use.
 */
public class DataTemplateConvertor
{
    /**
     * Parser that turns template text into groups, data sources and query links. parseDataModel
     * swaps in a fresh instance for each embedded template and swaps in another one afterwards, so
     * process starts with a parser that holds none of that template's results.
     */
    private DataTemplateParser _parser = new DataTemplateParser();
    /**
     * Mode values for createDataStructureNode: TEMPLATE takes the structure's tagName from
     * _defaultTemplateName, while DATAMODEL takes the name passed by the caller.
     */
    private static int         TEMPLATE = 1;
    private static int         DATAMODEL = 2;
    /**
     * Platform path separator, used to split the source path and to build target paths;
     * changeFSFormat later turns a backslash separator into "/" for URLs.
     */
    private String             fileSeperator = System.getProperty("file.separator");
    /**
     * Template text handed to the parser. For a report it is the concatenated dataTemplate
     * elements, or the placeholder "<dataTemplate/>" when the report already has a dataModel. For
     * an .xml source it is the printed document.
     */
    private String             _template = null;
    /**
     * Printed report left after the template parts were removed; a non-null value makes process
     * parse it into xdodoc and makes writeToFile write the new report.
     */
    private String             _xdo = null;
    /**
     * createTargets sets this to "_datamodel", so the data model is written as _targetDir +
     * separator + "_datamodel.xdm".
     */
    private String             _targetFileName = null;
    protected String           _targetDir = null;
    private String             _sourceDir = null;

    private boolean            _debugFlag = false;

    /**
     * Output document. Besides receiving the final root, it owns every imported node and CDATA
     * section, so nodes built for the output must come from it; init replaces it for each file.
     */
    private XMLDocument        doc = null;
    /**
     * Parsed form of _xdo. While it is non-null, parameters, value sets, bursting and the title
     * and description come from the report instead of the template.
     */
    private XMLDocument        xdodoc = null;
    /**
     * Default data source name. The first value found is kept: caller override, then the parser,
     * then the template root attributes, then the report's attribute; parseDataModel is the
     * exception and overwrites it whenever an embedded template supplies one.
     */
    private String             _defaultDataSourceRef = null;
    /**
     * Section elements below are built separately during process and only joined under this root,
     * in a fixed order, by createXMLdocument.
     */
    private Element            _rootNode = null;
    private Element            _dataModelNode = null;
    private Element            _dataNode = null;
    private Element            _propertyNode = null;
    protected XMLNode          _parametersNode = null;
    private XMLNode            _xdoInputNode = null;
    private XMLNode            _lexicalsNode = null;
    private Element            _dataSets = null;
    private Element            _outputNode = null;
    private Element            _eventTriggerNode = null;
    private Element            _linksNode = null;
    protected XMLNode          _valueSetsNode = null;
    private XMLNode            _burstingNode = null;
    private String             _defaultPackage = null;
    private String             _defaultTemplateName = null;
    /**
     * DataLink entries collected by processChildGrps; createLinksNode turns them into groupLink
     * elements only when called with appendFlag true.
     */
    private ArrayList          _links = null;
    private String             _sourceFileExtn = null;
    private String             _sourceFileName = null;
    private boolean            _createFolderFlag = true;
    /**
     * Pairs already recorded as links, keyed by parent name followed directly by child name; see
     * cachedLink.
     */
    private Hashtable          _linkTable = null;
    /**
     * Set only by setTargetDirectory; _targetBaseDir survives init, while _targetDir is recomputed
     * for every file by createTargets.
     */
    private boolean            _targetDirFlag = false;
    private String             _targetBaseDir = null;
    /**
     * Parameters by upper-cased name, holding the parameter element, so a parameter that appears
     * in both template and report is merged case-insensitively.
     */
    private Hashtable          _paramHash = null;
    /**
     * Lexical and trigger names, upper-cased, mapped to the original spelling; the first
     * occurrence wins and later duplicates are dropped.
     */
    private Hashtable          _lexicalHash = null;
    private Hashtable          _eventTriggerHash = null;
    /**
     * When set through setConcProgmMigration, process builds the document but writes nothing; the
     * caller reads it through getDMdocument and getTargetFile.
     */
    private boolean            _ConcProgm = false;
    private String             _targetFile = null;
    /**
     * True when the report already carried a dataModel element; createPropertyNode then defaults
     * include_parameters to false unless the output holds a data-structure nodeList.
     */
    private boolean            _partiallyConverted = false;
    /**
     * Default package names from every template parsed for this file; isPLSQL compares the text
     * before the first dot of a value against them.
     */
    private Vector             _defaultPkgList = null;

    /**
     * Namespace attribute text that removeNS cuts out of printed XML before it is parsed again, so
     * copied elements do not carry that default namespace.
     */
    private static final String nameSpaceToRemove = "xmlns=\"http://xmlns.oracle.com/oxp/xmlp\"";
    /**
     * Set when the report is already version 2.0, when no template text was found, or when an .xml
     * source has no dataTemplate root; process then returns at once.
     */
    private boolean            _skipFlag = false;
    /**
     * Repository root that createTargets strips from the target directory to form the data model
     * URL.
     */
    private String             _rootDirectory = null;
    /**
     * "/"-separated path of the .xdm directory, written by createNewXDO as the url attribute of
     * the new report's dataModel element.
     */
    private String             _dataModelUrl = "";
    private File               _inputFile = null;
    /**
     * Maps the id of an embedded template data set that has no dataStructure (merged output) to
     * the name of its first data source; output nodeLists are renamed from the first to the
     * second.
     */
    private Hashtable          _dtWithNoStructHash = null;
    /**
     * When true, createTargets leaves the first folder under the repository root out of the data
     * model URL.
     */
    private boolean            _repositoryMigration = false;
    /**
     * Context and handler given to the parser before templateParser; they are replaced together
     * with the parser for each embedded template.
     */
    private DataContext        m_dataContext = null;
    private DataHandler        m_dataHandler = null;
    /**
     * Upper-cased, trimmed names of data sets that the output refers to; removeHangingDataSets
     * drops every dataSet whose name is missing here.
     */
    private Hashtable m_danglingDatasets = null;
    /**
     * Report description. It goes into the data model as CDATA as read, and into the new report
     * after URL encoding.
     */
    private String _defaultXdoDescription = null;
    /**
     * Set by setDefaultDataSource so that init keeps the caller's default data source for each
     * file.
     */
    private boolean _dsOverrideFlag = false;
    
    /**
     * Used only for the .xdo data model URL.
     */
    public void setRepositoryPath(String root)
    {
        // Must be set before setDataTemplate, because the URL is computed while the source is
        // read.
        _rootDirectory = root;
    }

    /**
     * True once a report source has been read and its remaining report text kept in _xdo; a
     * skipped version 2.0 report leaves it false.
     */
    protected boolean isXDO()
    {
        if (_xdo == null)
        {
            return false;
        }
        else
        {
            return true;
        }
    }


    /**
     * Output document; complete only after process, and the only way to reach the result when
     * writing is turned off.
     */
    protected XMLDocument getDMdocument()
    {
        return doc;
    }


    /**
     * Stays null until process reaches the point where it builds the target path.
     */
    protected String getTargetFile()
    {
        return _targetFile;
    }


    /**
     * Resets per-file state. Target directory settings, folder creation, repository root,
     * repository flag and the parser are kept, so they carry over to the next file.
     */
    public void init()
    {
        Logger.log("DataTemplateConvertor:init()...", 1);
        doc = new XMLDocument();
        _links = new ArrayList();
        _template = null;
        _xdo = null;
        _targetFileName = null;
        _sourceDir = null;
        xdodoc = null;
        // A default data source set through setDefaultDataSource survives the reset; otherwise it
        // is looked up again for each file.
        if (!_dsOverrideFlag) _defaultDataSourceRef = null;
        _rootNode = null;
        _dataModelNode = null;
        _dataNode = null;
        _propertyNode = null;
        _parametersNode = null;
        _xdoInputNode = null;
        _lexicalsNode = null;
        _dataSets = null;
        _outputNode = null;
        _eventTriggerNode = null;
        _linksNode = null;
        _valueSetsNode = null;
        _burstingNode = null;
        _defaultPackage = null;
        _defaultTemplateName = null;
        _sourceFileExtn = null;
        _sourceFileName = null;
        _linkTable = new Hashtable();
        _paramHash = new Hashtable();
        _lexicalHash = new Hashtable();
        _eventTriggerHash = new Hashtable();
        _ConcProgm = false;
        _targetFile = null;
        _partiallyConverted = false;
        _defaultPkgList = new Vector();
        _skipFlag = false;
        _dataModelUrl = "";
        _inputFile = null;
        _dtWithNoStructHash = new Hashtable();
        // A fresh context and handler per file, so nothing collected while parsing an earlier file
        // reaches the next one.
        m_dataContext = new DataContext();
        m_dataHandler = new DataHandler(m_dataContext);
        m_danglingDatasets = new Hashtable();
        _defaultXdoDescription = null;
    }


    public void setDebug(boolean flag)
    {
        _debugFlag = flag;
    }


    public void setConcProgmMigration(boolean flag)
    {
        _ConcProgm = flag;
    }


    public void createFolders(boolean flag)
    {
        _createFolderFlag = flag;
    }


    /**
     * Reads the source according to _sourceFileExtn, which the caller must set first. "xdo" goes
     * through readFile, which also fills _xdo, and "xml" goes through parseDataTemplate. Any other
     * extension leaves _template as init left it (null), so process does nothing. Read errors are
     * only logged, and the stream is closed in every case.
     */
    private String getTemplateString(String filename)
    {
        FileInputStream bis = null;
        try
        {
            bis = new FileInputStream(filename);
            if (_sourceFileExtn.equalsIgnoreCase("xdo"))
            {
                _template = readFile(bis);
            }
            else if (_sourceFileExtn.equalsIgnoreCase("xml"))
            {
                _template = parseDataTemplate(bis);
            }
        }
        catch (IOException ioe)
        {
            Logger.log("getTemplateString Exception:" + ioe, 4);
        }
        finally
        {
            try
            {
                if (bis != null)
                {
                    bis.close();
                }
            }
            catch (IOException e)
            {
            }
        }
        return _template;
    }


    /**
     * Entry point for one file: resets state, checks the file exists, derives the extension and
     * reads the source. Reading already creates the target directory, so target settings must be
     * in place before this call.
     */
    public void setDataTemplate(String templateFile) throws XDOException
    {
        try
        {
            init();
            // _inputFile is set before reading because createTargets, called from inside the
            // reading code, takes its path from it.
            _inputFile = new File(templateFile);
            if (!_inputFile.exists())
            {
                throw new IOException("Invalid file name");
            }
            String absPath = _inputFile.getAbsolutePath();
            // Extension is the text after the last dot of the absolute path; for "/in/Sales.xdo"
            // it is "xdo". A path with no dot yields the whole path, which matches neither branch.
            _sourceFileExtn = absPath.substring(absPath.lastIndexOf(".") + 1);
            getTemplateString(templateFile);
            // Stored after reading; createNewXDO and createBackUp later use it to place the new
            // report and to delete or rename the source.
            _sourceFileName = templateFile;
        }
	    catch(IOException ioe)
	    {
          throw new XDOException(ioe);
        }
    }


    /**
     * Accepts the path only if it is an existing directory; a bad path is dropped silently,
     * because the IOException is caught right where it is thrown. init clears the stored value
     * again.
     */
    public void setSourceDirectory(String sourceDir) throws IOException
    {
        if (sourceDir != null)
        {
            try
            {
                File f = new File(sourceDir);
                if (!f.isDirectory())
                {
                    throw new IOException("Invalid source directory");
                }
                else
                {
                    _sourceDir = sourceDir;
                }
            }
            catch (IOException ioe)
            {
            }
        }
    }


    /**
     * Stores an existing directory as both the current and the base target directory; a bad path
     * is only logged and leaves the earlier values in place.
     */
    public void setTargetDirectory(String targetDir) throws IOException
    {
        if (targetDir != null)
        {
            try
            {
                File f = new File(targetDir);
                if (!f.isDirectory())
                {
                    throw new IOException("Invalid target directory");
                }
                else
                {
                    _targetDir = targetDir;
                    _targetDirFlag = true;
                    _targetBaseDir = targetDir;
                }
            }
            catch (IOException ioe)
            {
                Logger.log("Exception:" + ioe, 4);
            }
        }
    }


    /**
     * Derives the output directory from the source path and creates it with a single mkdir, so its
     * parent must exist. For a report it also computes _dataModelUrl. It is called from readFile
     * and parseDataTemplate once the source is known to need conversion.
     */
    public void createTargets(File filename)
    {
        String absPath = filename.getAbsolutePath();
        _sourceFileExtn = absPath.substring(absPath.lastIndexOf(".") + 1);
        String sourceName = absPath.substring(absPath.lastIndexOf(fileSeperator) + 1);
        String sourcedir = absPath.substring(0, absPath.lastIndexOf(sourceName) - 1);
        // The name between the last separator and the last dot plus ".xdm"; "/src/rpt/Sales.xdo"
        // gives "Sales.xdm".
        String targetDirName = absPath.substring(absPath.lastIndexOf(fileSeperator) + 1, absPath.lastIndexOf(".")) + ".xdm";
        _targetFileName = "_datamodel";
        if (_sourceFileExtn.equalsIgnoreCase("XDO"))
        {
            // For a report the .xdm directory goes into the parent of the report's folder:
            // sourcedir "/src/rpt" gives "/src/" + "Sales.xdm" = "/src/Sales.xdm".
            _targetDir = sourcedir.substring(0, sourcedir.lastIndexOf(fileSeperator) + 1) + targetDirName;
            File f = new File(_targetDir);
            if (!f.isDirectory())
            {
                f.mkdir();
            }
        }
        else if (_sourceFileExtn.equalsIgnoreCase("XML"))
        {
            // Starts from the directory kept by setTargetDirectory, so that call must come before
            // setDataTemplate; without it the current _targetDir is used. The result is that
            // directory plus the separator and "Sales.xdm".
            _targetDir = (_targetBaseDir != null ? _targetBaseDir : _targetDir) + fileSeperator + targetDirName;
            File f = new File(_targetDir);
            if (!f.isDirectory())
            {
                f.mkdir();
            }
        }
        else if (!_targetDirFlag)
        {
            // For other extensions with no target directory set, either a Name.xdm folder is made
            // next to the source or, when createFolders(false) was called, the source's own folder
            // is used.
            if (_createFolderFlag)
            {
                _targetDir = absPath.substring(0, absPath.lastIndexOf(fileSeperator) + 1) + targetDirName;
                File f = new File(_targetDir);
                if (!f.isDirectory())
                {
                    f.mkdir();
                }
            }
            else
            {
                _targetDir = absPath.substring(0, absPath.lastIndexOf(fileSeperator));
            }
        }
        // URL example: root "/repo" and _targetDir "/repo/Reports/Fin/Sales.xdm" give rootFolder
        // "/Reports" and rootDir "/repo/Reports". tmpurl becomes "/Fin/Sales.xdm/_datamodel.xdm",
        // and then "/Reports/Fin/Sales.xdm/_datamodel.xdm" when repository migration is off.
        if (_sourceFileExtn.equalsIgnoreCase("XDO"))
        {
            String tmpurl = "";
            String rootFolder = "";
            String rootDir = _rootDirectory;
            if (_sourceFileExtn.equalsIgnoreCase("XDO"))
            {
                if (_rootDirectory != null && !_rootDirectory.equals(""))
                {
                    // Without a trailing separator the remainder after the root starts with a
                    // separator, so the search for the next one begins at index 1 to keep the
                    // first folder name with its leading separator.
                    if (!_rootDirectory.endsWith("/") && !_rootDirectory.endsWith("\\"))
                    {
                        rootFolder = _targetDir.substring(_rootDirectory.length(), _targetDir.length());
                        if (rootFolder.indexOf(fileSeperator, 1) > -1)
                        {
                            rootFolder = rootFolder.substring(0, rootFolder.indexOf(fileSeperator, 1));
                        }
                        // The extended root is kept in rootDir, so _rootDirectory stays as set.
                        rootDir = _rootDirectory + rootFolder;
                    }
                    else
                    {
                        // With a trailing separator, root "/repo/" leaves "Reports/Fin/Sales.xdm",
                        // and cutting at the first separator gives "Reports" with no leading
                        // separator.
                        rootFolder = _targetDir.substring(_rootDirectory.length(), _targetDir.length());
                        if (rootFolder.indexOf(fileSeperator, 1) > -1)
                        {
                            rootFolder = rootFolder.substring(0, rootFolder.indexOf(fileSeperator));
                        }
                        rootDir = _rootDirectory + rootFolder;
                    }
                    tmpurl = _targetDir.substring(rootDir.length(), _targetDir.length());
                    tmpurl = tmpurl + fileSeperator + _targetFileName + ".xdm";
                    if (!isRepositoryMigration())
                    {
                        // Repository migration leaves the first folder out: the URL from the
                        // example becomes "/Fin/Sales.xdm/_datamodel.xdm".
                        tmpurl = rootFolder + tmpurl;
                    }
                    // On a backslash platform this turns every separator into "/", which the
                    // suffix search below depends on.
                    tmpurl = changeFSFormat(tmpurl);
                    _dataModelUrl = tmpurl;
                }
                else
                {
                    // Without a repository root the URL is just the target directory name, for
                    // example "/Sales.xdm/_datamodel.xdm".
                    tmpurl = fileSeperator + targetDirName + fileSeperator + _targetFileName + ".xdm";
                    tmpurl = changeFSFormat(tmpurl);
                    _dataModelUrl = tmpurl;
                }
            }
            if (_dataModelUrl != null && !_dataModelUrl.equals(""))
            {
                // Cuts the trailing "/_datamodel.xdm" so the URL names the directory;
                // "/Reports/Fin/Sales.xdm/_datamodel.xdm" becomes "/Reports/Fin/Sales.xdm".
                _dataModelUrl = _dataModelUrl.substring(0, _dataModelUrl.lastIndexOf("/" + _targetFileName + ".xdm"));
            }
        }
    }


    /**
     * Runs the conversion after setDataTemplate. The order of the builders matters. Root first
     * fixes the template name, packages and data source; parameters and lexicals come before the
     * structure, since convertValue looks names up in their hashes. Data sets also come before the
     * structure, since group sources are matched against them. Validation and pruning need the
     * finished output node. Any failure is logged and rethrown wrapped in an Exception.
     */
    public void process() throws Exception
    {
        Logger.log("DataTemplateConvertor:process()....", 1);
        if (_skipFlag)
        {
            Logger.log("This is migrated report or Not a DataTemplatefile!!!!!!!!!!!," + " skip migration", 1);
            return;
        }
        // The report is parsed first so xdodoc is ready when createRootNode, createParameters,
        // createValueSetsNode and createBurstingNode check for it.
        if (_xdo != null)
        {
            parseXDOString();
        }
        if (_template != null)
        {
            try
            {
                // Only report text is handed over here; an .xml source already gave its parsed
                // document to the parser in parseDataTemplate.
                if (_sourceFileExtn.equalsIgnoreCase("xdo"))
                {
                    _parser.setDataTemplate(new ByteArrayInputStream(_template.getBytes("UTF-8")));
                }
                _parser.setDataContext(m_dataContext);
                _parser.setDataHandler(m_dataHandler);
                _parser.templateParser();
                // The parser's default applies only if no data source is known yet, so an override
                // or an earlier embedded template keeps priority.
                if (_defaultDataSourceRef == null) _defaultDataSourceRef = _parser.getDefaultDataSourceRef();
                createRootNode(_parser.getDataTemplateNode());
                createDataNode();
                // parseDataModel may already have built the properties from an embedded template;
                // those are kept instead of being built again from the placeholder template.
                if (_propertyNode == null)
                {
                    createPropertyNode(_parser.getDataTemplateNode());
                }
                createParameters();
                createLexicalsNode();
                createDataSets();
                createEventTriggerNode(_parser.getDataTemplateNode());
                // The empty tag name is ignored in TEMPLATE mode, where the structure takes
                // _defaultTemplateName.
                createDataStructureNode(TEMPLATE, "");
                createLinksNode(true);
                createValueSetsNode();
                createBurstingNode();
                // Must run after the data structure is in the output node, since it walks that
                // structure and may remove or rewrite elements in place.
                validateElementReference();
                removeHangingDataSets();
                // Set before the document is built and written because writeToFile opens this path
                // and getTargetFile returns it.
                _targetFile = _targetDir + fileSeperator + _targetFileName + ".xdm";
                createXMLdocument();
                // With the flag set by setConcProgmMigration on, the result stays in memory only.
                if (!_ConcProgm)
                {
                    writeToFile(doc);
                }
            }
            catch (Exception e)
            {
                Logger.log("Exception:"+e, 4);
                throw new Exception(e);
            }
        }
    }


    /**
     * Parses the report and splits it. A version "2.0" report is skipped. An existing dataModel is
     * converted right away by parseDataModel and replaced by an empty template placeholder.
     * Otherwise each dataTemplate element is printed without the namespace, collected and
     * detached. Whatever is left of the report is printed into _xdo.
     */
    private String readFile(InputStream input) throws IOException
    {
        Logger.log("DataTemplateConvertor:readFile()....", 1);
        try
        {
            long begin = System.currentTimeMillis();
            StringBuffer strb1 = new StringBuffer();
            StringBuffer strb2 = new StringBuffer();
            DOMParser parser =  new DOMParser();
            parser.retainCDATASection(true);
            try
            {
                parser.parse(input);
                XMLDocument xdodoc = new XMLDocument();
                xdodoc = parser.getDocument();
                parser.reset();
                // A document without a report element ends in an exception that is rethrown as
                // IOException and only logged by getTemplateString.
                XMLElement r = (XMLElement) xdodoc.getElementsByTagName("report").item(0);
                String ver = r.getAttribute("version");
                if (ver != null && !ver.equals("") && ver.equals("2.0"))
                {
                    _skipFlag = true;
                }
                if (_skipFlag)
                    return null;
                // Target paths are computed only after the version check, so skipped reports
                // create no directories.
                createTargets(_inputFile);
                XMLElement dm = (XMLElement) xdodoc.getElementsByTagName("dataModel").item(0);
                if (dm != null && !dm.equals(""))
                {
                    _partiallyConverted = true;
                    parseDataModel(dm);
                    dm.getParentNode().removeChild(dm);
                    // The placeholder keeps the template text non-empty so the file is not
                    // skipped, while the real data sets and structure already came from
                    // parseDataModel.
                    strb1.append("<dataTemplate/>");
                }
                else
                {
                    NodeList nl = xdodoc.getElementsByTagName("dataTemplate");
                    for (int i = 0; i < nl.getLength(); i++)
                    {
                        XMLNode n = (XMLNode) nl.item(i);
                        StringWriter sw = new StringWriter();
                        n.print(sw);
                        // Each template is printed, stripped of the namespace attribute by
                        // removeNS and appended, so several templates end up as consecutive text.
                        strb1.append(removeNS(sw.getBuffer()));
                        sw.flush();
                        sw.close();
                        n.getParentNode().removeChild(n);
                    }
                }
                
                // xdo interface
                StringWriter sw = new StringWriter();
                // Printed after the template elements were detached, so _xdo holds the report
                // without its data definition.
                xdodoc.print(sw);
                strb2.append(sw.getBuffer().toString());
                sw.flush();
                sw.close();
                
            }
            catch (Exception e)
            {
                Logger.log(e, 4);
                throw new IOException(e + "");
            }

            String templateString = strb1.toString();
            String xdoLayouttring = strb2.toString();
            long tcalc = System.currentTimeMillis() - begin;
            // _xdo is kept even when no template text was found, although the file is then
            // skipped.
            _xdo = xdoLayouttring;
            if (templateString == null || templateString.equals(""))
            {
                _skipFlag = true;
                return null;
            }
            else
            {
                return templateString;
            }
        }
        catch (Exception e)
        {
            throw new IOException(e + "");
        }
    }


    /**
     * Joins the sections under the root in a fixed order: properties, parameters, lexicals, data
     * sets, output, event triggers, links, value sets, bursting. Sections still null are left out,
     * and the finished root becomes the document element.
     */
    private void createXMLdocument() throws IOException, Exception
    {
        Logger.log("DataTemplateConvertor:createXMLdocument()....", 1);
        if (_propertyNode != null)
        {
            _rootNode.appendChild(_propertyNode);
        }
        if (_parametersNode != null)
        {
            _rootNode.appendChild(_parametersNode);
        }
        if (_lexicalsNode != null)
        {
            _rootNode.appendChild(_lexicalsNode);
        }
        if (_dataSets != null)
        {
            _rootNode.appendChild(_dataSets);
        }
        if (_outputNode != null)
        {
            _rootNode.appendChild(_outputNode);
        }

        if (_eventTriggerNode != null)
        {
            _rootNode.appendChild(_eventTriggerNode);
        }
        if (_linksNode != null)
        {
            // Group links are not placed directly under the root but inside a display element.
            XMLElement display = new XMLElement("display");
            display.appendChild(_linksNode);
            _rootNode.appendChild(display);
        }
        if (_valueSetsNode != null)
        {
            _rootNode.appendChild(_valueSetsNode);
        }
        if (_burstingNode != null)
        {
            _rootNode.appendChild(_burstingNode);
        }
        doc.appendChild(_rootNode);
        doc.validateDocument();
    }


    /**
     * Walks up the group chain until it reaches the group whose parent is named "report" and
     * returns that group's name. For report > G_A > G_B, hasParent(G_B) returns "G_A". The chain
     * must reach "report".
     */
    private String hasParent(DataGroup dg)
    {
        String parent = null;
        if (dg.getParent().getName().equals("report"))
        {
            parent = dg.getName();
        }
        else
        {
            parent = hasParent(dg.getParent());
        }
        return parent;
    }


    /**
     * Recursively collects links for every child group whose data source differs from its
     * parent's. The link's parent side is the top-level ancestor found by hasParent, not the
     * direct parent. For G_A(Q1) > G_B(Q1) > G_C(Q2) the link is G_A to G_C. cachedLink keeps each
     * pair once.
     */
    private void processChildGrps(DataGroup parent)
    {
        if (parent != null)
        {
            for (Iterator it = parent.getGroupList(); it.hasNext();)
            {
                DataGroup child = (DataGroup) it.next();
                // A parent without a data source never yields a link, though its children are
                // still searched.
                if(parent.getDataSource()!=null && !parent.getDataSource().getName().equals(child.getDataSource().getName()))
                //parent.dataSource <> oracle.xdo.dataengine.DataSource => insert into _links
                {
                    String parentGroupName = hasParent(parent);
                    if (!cachedLink(parentGroupName, child.getName()))
                    {
                        DataLink dl = new DataLink();
                        dl.init(parentGroupName, parentGroupName, parent.getDataSource().getName(), child.getName(), child.getName(), child
                                .getDataSource().getName());
                        _links.add(dl);
                    }
                }

                if (child.getChildGroupCount() > 0)
                {
                    processChildGrps(child);
                }
            }
        }
    }


    private void createLinksNode(boolean appendFlag) throws Exception
    {
        Logger.log("DataTemplateConvertor:createLinksNode().....", 1);
        if (_linksNode == null)
        {
            _linksNode = new XMLElement("groupLinks");
        }

        // Only the group named "report" is handled; the loop stops after it, so its descendants
        // are reached through processChildGrps.
        for (Iterator it = _parser.getGroupList(); it.hasNext();)
        {
            DataGroup dg = (DataGroup) it.next();
            String grpName = dg.getName();
            if (!grpName.equals("report"))
                continue;
            String srcName = null;
            if (dg.getDataSource() != null)
            {
                srcName = dg.getDataSource().getName();

            }

            int cnt = dg.getChildGroupCount();

            // Repeating the walk once per child adds nothing after the first pass, because
            // cachedLink rejects pairs already seen.
            for (int i = 0; i < cnt; i++)
            {
                processChildGrps(dg);
            }
            break;
        }
        // parseDataModel calls this with false, so links from embedded templates pile up in _links
        // and are emitted together when process calls it with true.
        if (appendFlag)
        {
            Iterator it = _links.iterator();
            int counter = 0;
            while (it.hasNext())
            {
                counter++;
                DataLink dl = (DataLink) it.next();
                XMLElement el = new XMLElement("groupLink");
                // Links are numbered by position, so the third collected pair becomes "link3".
                el.setAttribute("name", "link" + counter);
                el.setAttribute("parentGroup", dl.parentGroup);
                el.setAttribute("childGroup", dl.childGroup);
                _linksNode.appendChild(el);
            }
        }
    }


    /**
     * Turns every dataTrigger element under the template into an eventTrigger with language PLSQL,
     * its name and its source attribute as the text of a source child. Names are compared
     * upper-cased, so a later trigger with the same name is dropped. Results pile up across calls
     * from parseDataModel and process.
     */
    private void createEventTriggerNode(Element el) throws Exception
    {
        Logger.log("DataTemplateConvertor:createEventTriggers()........", 1);
        if (_eventTriggerNode == null)
        {
            _eventTriggerNode = new XMLElement("eventTriggers");
        }
        XMLElement eventTrigger = null;
        NodeList nl = el.getElementsByTagName("dataTrigger");
        if (nl != null)
        {
            String triggerName = null;
            String type = null;
            String code = null;
            int cnt = nl.getLength();
            for (int i = 0; i < cnt; i++)
            {
                XMLNode child = (XMLNode) nl.item(i);
                if (getNodeText(child).equals("dataTrigger"))
                {
                    eventTrigger = new XMLElement("eventTrigger");
                    eventTrigger.setAttribute("language", "PLSQL");
                    XMLElement elm = (XMLElement) child;
                    triggerName = elm.getAttribute("name");
                    // a trigger followed by dataStructure runs before data
                    type = "after-data";
                    // Every later sibling is checked, so a dataStructure anywhere after the
                    // trigger, not only directly after it, turns it into before-data.
                    for (Node n = child.getNextSibling(); n != null; n = n.getNextSibling())
                    {
                        String nodeName = n.getNodeName();
                        if ("dataStructure".equals(nodeName))
                        {
                            type = "before-data";
                        }
                    }
                    String source = elm.getAttribute("source");
                    if (source != null)
                    {
                        code = source;
                    }
                    eventTrigger.setAttribute("type", type);
                    eventTrigger.setAttribute("name", triggerName);
                    if (!_eventTriggerHash.containsKey(eventTrigger.getAttribute("name").toUpperCase()))
                    {
                        _eventTriggerHash.put(eventTrigger.getAttribute("name").toUpperCase(), eventTrigger.getAttribute("name"));
                        XMLElement sourceCode = new XMLElement("source");
                        sourceCode.setTextContent(code);
                        eventTrigger.appendChild(sourceCode);
                        _eventTriggerNode.appendChild(eventTrigger);
                    }

                }
            }
        }
    }


    /**
     * Returns false the first time a parent and child pair is seen, recording it, and true on
     * every later call for the same pair.
     */
    private boolean cachedLink(String parent, String child)
    {
        boolean flag = false;
        if (_linkTable.containsKey(parent + child))
        {
            return true;
        }
        else
        {
            _linkTable.put(parent + child, parent + child);
            return false;
        }
    }


    /**
     * Deep-copies each lexical element of /dataTemplate/lexicals into the output document,
     * skipping names already present regardless of case. The element node exists once, so it is
     * created only on the first call and later calls add to it.
     */
    private void createLexicalsNode() throws Exception
    {
        Logger.log("DataTemplateConvertor:createLexicals()........", 1);
        if(_lexicalsNode == null)
        {
            _lexicalsNode = new XMLElement("lexicals");
        }
        XMLDocument doc2 = _parser.getDocument();
        XMLNode e1 = (XMLNode)doc2.selectSingleNode("/dataTemplate/lexicals");
        if (e1 != null)
        {
            for (int i = 0; i < e1.getChildNodes().getLength(); i++)
            {
                XMLNode e = (XMLNode)e1.getChildNodes().item(i);
                String tag = ParserUtil.getNodeText(e);
                if (tag.equals("lexical"))
                {
                    XMLElement elm = (XMLElement)doc.importNode(e, true);
                    // The first lexical of a name wins; its upper-cased name also lets isLexical
                    // recognize it in data structure values.
                    if (!_lexicalHash.containsKey(elm.getAttribute("name").toUpperCase()))
                    {
                        _lexicalsNode.appendChild(elm);
                        _lexicalHash.put(elm.getAttribute("name").toUpperCase(), elm.getAttribute("name"));
                    }
                }
            }
        }
    }


    /**
     * Copies /dataTemplate/dataStructure into the output, wrapped in a nodeList named
     * "data-structure". The copy is made in "dataStructure" mode, so createElement converts data
     * types, group filters, values and group sources and fills default attributes.
     * createOutputNode runs first so the output node exists.
     */
    private void createDataStructureNode(int mode, String tagName) throws Exception
    {
        Logger.log("DataTemplateConvertor:createDataStructure()........", 1);
        createOutputNode();
        XMLDocument doc2 = _parser.getDocument();
        XMLElement e = (XMLElement)doc2.selectSingleNode("/dataTemplate/dataStructure");
        XMLNode e2 = null;
        if (e != null)
        {
          // Passing null creates a fresh dataStructure element as the copy's root.
          e2 = copyNode(e, e2, false, "dataStructure");
          if (mode == TEMPLATE)
          {
            ((XMLElement)e2).setAttribute("tagName", _defaultTemplateName);
          }
          else
          {
            ((XMLElement)e2).setAttribute("tagName", tagName);
          }
          XMLElement el = new XMLElement("nodeList");
          el.setAttribute("name", "data-structure");
          el.appendChild(e2);
          appendChildToOutput(el);
        }
        else
        {
            // An .xml template without a structure still gets an empty dataStructure placeholder
            // carrying the template name; embedded templates and reports get nothing.
            if( mode == TEMPLATE && e == null  && _sourceFileExtn.equalsIgnoreCase("xml"))  
            { 
                 
              XMLElement el = new XMLElement("nodeList");
              el.setAttribute("name","data-structure");
              e2 = new XMLElement("dataStructure");
              ((XMLElement)e2).setAttribute("tagName",_defaultTemplateName);
              el.appendChild(e2);
              appendChildToOutput(el);
            }
        }
    }


    /**
     * Takes value sets from the report when one was read, otherwise from /report/valueSets of the
     * parser's document, otherwise an empty element. It then updates the dataSourceRef of each
     * valueSet/sql.
     */
    private void createValueSetsNode() throws Exception
    {
        Logger.log("DataTemplateConvertor:createValueSets()......", 1);
        if (xdodoc != null)
        {
            createXDOValueSetsNode();
        }
        else
        {
            XMLDocument doc2 = _parser.getDocument();
            XMLElement e = (XMLElement)doc2.selectSingleNode("/report/valueSets");
            if (e != null)
            {
                XMLNode e1 = (XMLNode)e;
                _valueSetsNode = (XMLNode)doc.importNode(e1, true);
            }
            else
            {
              XMLElement el = new XMLElement("valueSets");
              _valueSetsNode = el;
            }
        }
        if(_valueSetsNode!=null)
        {
          NodeList n = _valueSetsNode.selectNodes("valueSet/sql");
          for(int node=0;node<n.getLength();node++)
          {
            XMLElement e2 = (XMLElement)n.item(node);
            // A non-null default data source overwrites every sql's dataSourceRef, even one
            // already set; without a default only empty references are touched.
            if(e2.getAttribute("dataSourceRef") == null || e2.getAttribute("dataSourceRef").equals("") || _defaultDataSourceRef!=null)
              e2.setAttribute("dataSourceRef",_defaultDataSourceRef);
          }
        }
    }


    /**
     * Ensures a bursting element, then adds the report's enabled burst definition or the
     * template's /report/burst. Either copy is renamed "Migrated-BNode", the name that
     * createNewXDO marks as active.
     */
    private void createBurstingNode() throws Exception
    {
        Logger.log("DataTemplateConvertor:createBursting().......", 1);
        if (_burstingNode == null)
        {
          XMLElement el = new XMLElement("bursting");
          _burstingNode = el;
        }
        if (xdodoc != null)
        {
            createXDOBurstingNode();
        }
        else
        {
            XMLDocument doc2 = _parser.getDocument();
            if(doc2.selectSingleNode("/report/burst") != null)
            {
              XMLElement e = (XMLElement)doc2.selectSingleNode("/report/burst");
              if (e != null)
              {
                  XMLNode e1 = (XMLNode)e;
                  // importNode is needed because the burst belongs to the parser's document, not
                  // to the output document.
                  XMLNode burstNode = (XMLNode)doc.importNode(e1, true);
                  ((XMLElement) burstNode).setAttribute("name", "Migrated-BNode");
                  _burstingNode.appendChild(burstNode);
              }
            }
        }
    }


    /**
     * Writes the output document to _targetFile as UTF-8 behind a fixed XML declaration, prints
     * the doc field, and for a report also writes the new report file. Every failure is rethrown
     * as IOException. The finally block closes the writers again, which does nothing for streams
     * that are already closed.
     */
    private void writeToFile(XMLDocument fileName) throws IOException
    {
        BufferedWriter out = null;
        FileOutputStream fout = null;
        OutputStreamWriter oswriter = null;
        try
        {
            fout = new FileOutputStream(_targetFile);
            oswriter = new OutputStreamWriter(fout, "UTF-8");
            out = new BufferedWriter(oswriter);
            String header = "<?xml version = '1.0' encoding = 'UTF-8'?> \n";
            out.write(header);
            doc.print(out);
            Logger.log("Created File(s) 1: " + _targetFile, 1);
            // The new report is written while this writer is still open; a failure there aborts
            // before the source cleanup below.
            if (_xdo != null)
            {
                createNewXDO();
            }
            out.close();
            // An .xml source file is deleted once its data model is written; the delete result and
            // any error are ignored.
            if(_sourceFileExtn.equalsIgnoreCase("XML"))
            {
              try
              {
                  _inputFile.delete();                
              }
              catch(Exception e)
              {}
            }
        }
        catch (IOException e)
        {
            Logger.log("Exception:" + e, 4);
            throw new IOException(e + "");
        }
        catch (Exception ex)
        {
            Logger.log("Exception:" + ex, 4);
            throw new IOException(ex + "");
        }
        finally
        {
            try
            {
                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException e)
            {
            }
            try
            {
                if (fout != null)
                {
                    fout.close();
                }
            }
            catch (IOException e)
            {
            }
            try
            {
                if (oswriter != null)
                {
                    oswriter.close();
                }
            }
            catch (IOException e)
            {
            }
        }
    }


    /**
     * Prints the node into a local StringWriter that is then discarded; a print failure is
     * rethrown wrapped in Exception.
     */
    public void printdoc(Node xmldoc) throws Exception
    {
        StringWriter sw = new StringWriter();
        try
        {
            ((XMLNode)xmldoc).print(sw);
        }
        catch (Exception e)
        {
            throw new Exception(e);
        }
    }


    /**
     * Example run: the target directory is set before the template because reading the template
     * already builds the target paths.
     */
    public static void main(String args[])
    {
        try
        {
            DataTemplateConvertor dtc = new DataTemplateConvertor();
            dtc.setDebug(true);
            dtc.setTargetDirectory("C:\\migrationTo\\XMLP");
            dtc.setDataTemplate("C:\\migrationFrom\\XMLP\\Reports\\MODULE4_template.xml");
            dtc.process();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Builds the dataModel root with version "2.0" and its namespace attributes. From the template
     * root it picks the default data source (only if none yet), the default package and the name.
     * The report's title and description then take priority. Finally it adds title, description
     * and one defaultPackage element per collected package.
     */
    private void createRootNode(Element elem)
    {
        Logger.log("DataTemplateConvertor:createRoot()......", 1);
        _rootNode = new XMLElement("dataModel");
        NamedNodeMap attrb = elem.getAttributes();
        int cnt = attrb.getLength();
        _rootNode.setAttribute("version", "2.0");
        for (int i = 0; i < cnt; i++)
        {
            Node xmt = attrb.item(i);
            // A version attribute on the template is also forced to "2.0", the value already set
            // above.
            if (xmt.getNodeName().equals("version"))
            {
                _rootNode.setAttribute(xmt.getNodeName(), "2.0");
            }
            else if (xmt.getNodeName().equals("dataSourceRef") || xmt.getNodeName().equals("defaultDataSourceRef"))
            {
                if (_defaultDataSourceRef == null)
                  _defaultDataSourceRef = xmt.getNodeValue();
            }
            else if (xmt.getNodeName().equals("defaultPackage"))
            {
                _defaultPackage = xmt.getNodeValue();
                // The list may already hold packages from embedded templates parsed in
                // parseDataModel, so the root can get several defaultPackage elements.
                _defaultPkgList.add(_defaultPackage);
            }
            else if (xmt.getNodeName().equals("name"))
            {
                _defaultTemplateName = xmt.getNodeValue();
                if (_defaultTemplateName == null || _defaultTemplateName.equals(""))
                {
                    // An empty name falls back to "_datamodel", the target file name, if
                    // createTargets has run.
                    _defaultTemplateName = _targetFileName;
                }
            }
        }
        _rootNode.setAttribute("xmlns", "http://xmlns.oracle.com/oxp/xmlp");
        _rootNode.setAttribute("xmlns:xdm", "http://xmlns.oracle.com/oxp/xmlp");
        _rootNode.setAttribute("xmlns:xsd", "http://wwww.w3.org/2001/XMLSchema");
        // Report defaults are read after the template attributes so the report's title replaces
        // the template name; errors while reading them are ignored.
        if (xdodoc != null)
        {
            try
            {
                createXDODefaults();
            }
            catch (Exception e)
            {}
        }
        
        if (_defaultDataSourceRef != null && !_defaultDataSourceRef.equals(""))
        {
            _rootNode.setAttribute("defaultDataSourceRef", _defaultDataSourceRef);
        }
        XMLElement title = new XMLElement("title");
        title.addText(_defaultTemplateName);
        _rootNode.appendChild(title);
        // The description is kept as CDATA, unencoded; createNewXDO encodes it afterwards for the
        // report.
        if(_defaultXdoDescription != null && !_defaultXdoDescription.isEmpty())
        {
          XMLElement description = new XMLElement("description");
          CDATASection cdata = createCDATASection(_defaultXdoDescription);
          description.appendChild(cdata);
          _rootNode.appendChild(description);
        }
        if (_defaultPkgList.size() > 0)
        {
            for (int i = 0; i < _defaultPkgList.size(); i++)
            {
                XMLElement defaultPackage = new XMLElement("defaultPackage");
                defaultPackage.addText((String)_defaultPkgList.get(i));
                _rootNode.appendChild(defaultPackage);
            }
        }
    }


    private void createDataNode()
    {
        _dataNode = new XMLElement("data");
    }


    /**
     * Adds one dataSet per parser data source, typed "complex". SQL sources get an sql child
     * holding the query as CDATA and the source's own dataSourceRef, or else the default. Other
     * source types get an empty dataSet. Each query link of the parser follows as a link element.
     * The container is reused, so calls for several embedded templates add to it.
     */
    private void createDataSets() throws Exception
    {
        Logger.log("DataTemplateConvertor:createDataSets()..........", 1);
        if (_dataSets == null)
        {
            _dataSets = new XMLElement("dataSets");
        }
        XMLElement dsElement = null;
        XMLElement dsChildElement = null;
        for (Iterator it = _parser.getDataSourceList(); it.hasNext();)
        {
            DataSource ds = (DataSource)it.next();
            dsElement = new XMLElement("dataSet");
            dsElement.setAttribute("name", ds.getName());
            dsElement.setAttribute("type", "complex"); // Default to "complex"
            if (ds.getDataSourceType() == DataSourceObject.Type.sqlQuery)
            {
                dsChildElement = new XMLElement("sql");
                if (ds.getDataSourceRef() != null && ds.getDataSourceRef().length() > 0)
                {
                    dsChildElement.setAttribute("dataSourceRef", ds.getDataSourceRef());
                }
                else if(_defaultDataSourceRef != null && !_defaultDataSourceRef.equals(""))
                {
                    dsChildElement.setAttribute("dataSourceRef", _defaultDataSourceRef);
                }
                // CDATA keeps the SQL text unescaped; it is created by the output document so it
                // can be appended here.
                CDATASection cdata = createCDATASection(ds.getSQLQuery());
                dsChildElement.appendChild(cdata);
                dsElement.appendChild(dsChildElement);
            }
            _dataSets.appendChild(dsElement);
        }
        // Numbering restarts at 1 on every call: link_1, link_2, and so on.
        int cntr = 1;
        for(Iterator elLinks = _parser.getDataLinks().iterator();elLinks.hasNext();)
        {
          QueryLink ql = (QueryLink)elLinks.next();
          XMLElement link = new XMLElement("link");
          link.setAttribute("name","link_"+cntr);
          link.setAttribute("parentQuery", ql.getParentQuery());
          link.setAttribute("parentColumn", ql.getParentColumn());
          link.setAttribute("childQuery", ql.getChildQuery());
          link.setAttribute("childColumn", ql.getChildColumn());
          link.setAttribute("condition", ql.getCondition());
          _dataSets.appendChild(link);
          cntr++;
        }
    }
    
    /**
     * True when the output node has a nodeList named "data-structure", case-insensitively; false
     * if there is no output node yet.
     */
    private boolean checkStructure()
    {
        boolean flag = false;
        if (_outputNode != null)
        {
            NodeList nl = _outputNode.getChildNodes();
            int numchd = ParserUtil.getNodeNumChildren((XMLNode)_outputNode);
            if (numchd > 0)
            {
                for (int i = 0; i < numchd; i++)
                {
                    XMLNode n2 = (XMLNode)nl.item(i);
                    String tag = ParserUtil.getNodeText(n2);
                    if (tag.equalsIgnoreCase("nodeList") && ((XMLElement) n2).getAttribute("name").equalsIgnoreCase("data-structure"))
                    {
                      flag = true;
                      return flag;
                    }
                }
            }
        }
        return flag;
    }


    /**
     * Replaces _propertyNode with five default properties, then overrides them from every
     * properties/property element under the given root. include_parameters defaults to false only
     * for a report that already had a data model and no structure in its output. A later call,
     * such as one per embedded template, replaces the earlier result.
     */
    private void createPropertyNode(Element rootElm)
    {
        Logger.log("DataTemplateConvertor:createProperties()........", 1);
        XMLElement name = new XMLElement("property");
        _propertyNode = new XMLElement("dataProperties");
        name.setAttribute("name", "include_parameters");
        if( _sourceFileExtn.equalsIgnoreCase("xdo") && _partiallyConverted == true && !checkStructure())
        {
            name.setAttribute("value", "false");
        }
        else
        {
            name.setAttribute("value", "true");
        }
        _propertyNode.appendChild(name);
        XMLElement name2 = new XMLElement("property");
        name2.setAttribute("name", "include_null_Element");
        name2.setAttribute("value", "true");
        _propertyNode.appendChild(name2);
        XMLElement name3 = new XMLElement("property");
        name3.setAttribute("name", "include_rowsettag");
        name3.setAttribute("value", "true");
        _propertyNode.appendChild(name3);
        XMLElement name4 = new XMLElement("property");
        name4.setAttribute("name", "scalable_mode");
        name4.setAttribute("value", "off");
        _propertyNode.appendChild(name4);
        XMLElement name6 = new XMLElement("property");
        name6.setAttribute("name","xml_tag_case");
        name6.setAttribute("value","as_are");
        _propertyNode.appendChild(name6);        
        // Searches all descendants named properties, not only direct children of the root.
        NodeList n = rootElm.getElementsByTagName("properties");
        if (n != null)
        {
            for (int i = 0; i < n.getLength(); i++)
            {
                XMLNode n1 = (XMLNode)n.item(i);
                NodeList n2 = n1.getChildNodes();
                for (int j = 0; j < n2.getLength(); j++)
                {
                    XMLNode n3 = (XMLNode)n2.item(j);
                    if (n3.getNodeName().equals("property"))
                    {
                        NamedNodeMap attrb = n3.getAttributes();
                        for (int k = 0; k < attrb.getLength(); k++)
                        {
                            // Each property is read by position: when an attribute's value is a
                            // known property name, the value is taken from the next attribute in
                            // the map. For <property name="scalable_mode" value="on"/> that sets
                            // scalable_mode to "on", provided value follows name in the map's
                            // order.
                            if (attrb.item(k).getNodeValue() != null && !attrb.item(k).getNodeValue().equals(""))
                            {
                                if (attrb.item(k).getNodeValue().equalsIgnoreCase("include_parameters"))
                                {
                                    name.removeAttribute("value");
                                    name.setAttribute("value", attrb.item(k + 1).getNodeValue());
                                }
                                else if (attrb.item(k).getNodeValue().equalsIgnoreCase("include_null_Element"))
                                {
                                    name2.removeAttribute("value");
                                    name2.setAttribute("value", attrb.item(k + 1).getNodeValue());
                                }
                                else if (attrb.item(k).getNodeValue().equalsIgnoreCase("include_rowsettag"))
                                {
                                    name3.removeAttribute("value");
                                    name3.setAttribute("value", attrb.item(k + 1).getNodeValue());
                                }
                                else if (attrb.item(k).getNodeValue().equalsIgnoreCase("scalable_mode"))
                                {
                                    name4.removeAttribute("value");
                                    name4.setAttribute("value", attrb.item(k + 1).getNodeValue());
                                }
                                //Database Fetch Size
                                else if (attrb.item(k).getNodeValue().equalsIgnoreCase("db_fetch_size"))
                                {
                                    // db_fetch_size has no default, so each occurrence appends a
                                    // new property instead of replacing one.
                                    XMLElement name5 = new XMLElement("property");
                                    name5.setAttribute("name", "db_fetch_size");
                                    name5.setAttribute("value", attrb.item(k + 1).getNodeValue());
                                    _propertyNode.appendChild(name5);
                                } 
                                else if (attrb.item(k).getNodeValue().equalsIgnoreCase("xml_tag_case"))
                                {
                                    // Only xml_tag_case checks that a following attribute exists
                                    // before reading its value.
                                    if( attrb.item(k + 1) != null )
                                    {
                                      name6.removeAttribute("value");
                                      name6.setAttribute("value",attrb.item(k + 1).getNodeValue());
                                    } 
                                }                                                          
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Any other node type, and null, give an empty string.
     */
    private static String getNodeText(XMLNode n)
    {
        // tag name for elements, value for text and CDATA nodes
        String strRet = "";
        if (n != null)
        {
            switch (n.getNodeType())
            {
            case Node.ELEMENT_NODE:
                Element e = (Element)n;
                strRet = e.getTagName();
                break;
            case Node.TEXT_NODE:
            case Node.CDATA_SECTION_NODE:
                strRet = n.getNodeValue();
                break;
            }
        }
        return strRet;
    }

    /**
     * The section is owned by the output document, so it can go into any element that belongs to
     * that document.
     */
    public CDATASection createCDATASection(String name)
    {
        CDATASection cdata = doc.createCDATASection(name);
        return cdata;
    }

    /**
     * Builds parameter elements either from /dataTemplate/parameters or, once a report is loaded,
     * from the report's parameters. Both paths merge into _paramHash by upper-cased name.
     * parseDataModel runs before the report is parsed, so embedded template parameters come first
     * and process later merges the report's own. New parameters are appended to _parametersNode
     * once.
     */
    public void createParameters() throws Exception
    {
        if ( _parametersNode == null )
        {
            _parametersNode = new XMLElement("parameters");
        }
        if ( xdodoc == null )
        {
            XMLDocument doc2 = _parser.getDocument();
            // Template path: the name comes from the name attribute, falling back to id.
            XMLNode n = (XMLNode)doc2.selectSingleNode("/dataTemplate/parameters");
            if ( n != null )
            {
                NodeList nl = n.getChildNodes();
                for ( int i = 0; i < nl.getLength(); i++ )
                {
                    XMLNode n2 = (XMLNode)nl.item(i);
                    if ( n2.getNodeName().equals("parameter") )
                    {
                        XMLElement el = (XMLElement)n2;
                        String paramName = null;
                        XMLElement param = null;
                        if ( el.getAttribute("name") != null && !el.getAttribute("name").equals("") )
                        {
                            paramName = el.getAttribute("name");
                        }
                        else
                        {
                            if ( el.getAttribute("id") != null && !el.getAttribute("id").equals("") )
                            {
                                paramName = el.getAttribute("id");
                            }
                        }
                        // A parameter already known, in any case, is reused, so its dataType,
                        // default value and an extra input control are added to the existing
                        // element.
                        if ( _paramHash.containsKey(paramName.toUpperCase()) )
                        {
                            param = (XMLElement)_paramHash.get(paramName.toUpperCase());
                        }
                        else
                        {
                            param = new XMLElement("parameter");
                            param.setAttribute("name", paramName);
                        }
                        String s = el.getAttribute("dataType");
                        if ( s != null && !s.equals("") )
                        {
                            // The type is converted in "dataType=\"...\"" form: "NUMBER" gives
                            // dataType="xsd:double", which is then turned into xsd:float;
                            // "VARCHAR2" gives xsd:string; an unknown type such as "foo" stays
                            // unchanged.
                            s = convertDataTypes("dataType=\"" + s + "\"").trim();
                            if(s.equalsIgnoreCase("dataType=\"xsd:double\""))
                            {
                              s= "dataType=\"xsd:float\"";
                            }
                            // Cuts off the leading dataType=" and the trailing quote, leaving only
                            // the type value, for example xsd:float.
                            param.setAttribute("dataType", s.substring("dataType=\"".length(), s.length() - 1));
                        }
                        else
                        {
                            param.setAttribute("dataType", "xsd:string");
                        }
                        if ( el.getAttribute("defaultValue") != null && !el.getAttribute("defaultValue").equals("") )
                        {
                            param.setAttribute("defaultValue", el.getAttribute("defaultValue"));
                        }
                        // Date parameters always get the format yyyy-MM-dd unless one is already
                        // present, and a date control with the same format instead of a text
                        // input.
                        if ( param.getAttribute("dataType").equals("xsd:date") )
                        {
                            if ( param.getAttribute("format") == null || param.getAttribute("format").equals("") )
                            {
                                param.setAttribute("format", "yyyy-MM-dd");
                            }
                        }
                        
                        XMLElement input = null;
                        if(param.getAttribute("dataType").equals("xsd:date"))
                        {
                          input = new XMLElement("date");
                          input.setAttribute("format","yyyy-MM-dd");
                        }
                        else
                        {
                          input = new XMLElement("input");
                        }
                        
                        // The control's label is the parameter name, since the template has no
                        // label of its own.
                        input.setAttribute("label", param.getAttribute("name"));
                        param.appendChild(input);
                        if ( !_paramHash.containsKey(param.getAttribute("name").toUpperCase()) )
                        {
                            _paramHash.put(param.getAttribute("name").toUpperCase(), param);
                            _parametersNode.appendChild(param);
                        }
                    }
                }
            }
        }
        else if ( xdodoc != null )
        {
            StringWriter sw = null;
            try
            {
                sw = new StringWriter();
                NSResolver nsr = MigrationUtil.getNSResolver();
                // Report path: the parameters element is copied in "parameters" mode, so
                // createElement converts dataType attributes and trims value attributes.
                XMLElement e = (XMLElement)xdodoc.selectSingleNode("/xmlns:report/xmlns:parameters", nsr);
                if ( e != null )
                {
                    XMLNode e1 = null;
                    e1 = copyNode(e, e1, false, "parameters");
                    int numChilds = e1.getChildNodes().getLength();
                    for ( int i = 0; i < numChilds; i++ )
                    {
                        String paramName = null;
                        XMLElement param = null;
                        XMLElement e2 = (XMLElement)e1.getChildNodes().item(i);
                        // Unlike the template path, the report path prefers id over name.
                        if ( e2.getAttribute("id") != null && !e2.getAttribute("id").equals("") )
                        {
                            paramName = e2.getAttribute("id");
                        }
                        else if (e2.getAttribute("name") != null && !e2.getAttribute("name").equals(""))
                        {
                          paramName = e2.getAttribute("name");
                        }
                        if ( _paramHash.containsKey(paramName.toUpperCase()) )
                        {
                            param = (XMLElement)_paramHash.get(paramName.toUpperCase());
                        }
                        else
                        {
                            param = new XMLElement("parameter");
                            param.setAttribute("name", paramName);
                        }
                        String dataType = e2.getAttribute("dataType");
                        if ( dataType == null || dataType.equals("") )
                        {
                            dataType = "xsd:string";
                        }
                        
                        param.setAttribute("dataType", dataType);
                        // For a date parameter the default format is written onto the copied
                        // source element first, and the parameter then takes it from there.
                        if ( e2.getAttribute("dataType").equals("xsd:date") )
                        {
                            if ( e2.getAttribute("format") == null || e2.getAttribute("format").equals("") )
                            {
                                e2.setAttribute("format", "yyyy-MM-dd");
                            }
                            param.setAttribute("format", e2.getAttribute("format"));
                        }
                        if ( e2.getAttribute("defaultValue") != null && !e2.getAttribute("defaultValue").equals("") )
                        {
                            param.setAttribute("defaultValue", e2.getAttribute("defaultValue"));
                        }
                        // Each date, select or input child becomes a new control with all of its
                        // attributes and with the parameter name as its label if none is given. A
                        // date control is kept only for xsd:date parameters. childParamElm ends up
                        // holding the last control built.
                        int numinputs = e2.getChildNodes().getLength();
                        NodeList inputs = e2.getChildNodes();
                        XMLElement childParamElm = null;
                        for ( int j = 0; j < numinputs; j++ )
                        {
                            String s = ParserUtil.getNodeText((XMLNode)inputs.item(j));
                            if ( s.equals("date") && e2.getAttribute("dataType").equals("xsd:date") )
                            {
                                childParamElm = new XMLElement("date");
                                childParamElm.setAttribute("format", "yyyy-MM-dd");
                                XMLNode in = (XMLNode)inputs.item(j);
                                NamedNodeMap attrb = in.getAttributes();
                                int cnt = attrb.getLength();
                                for ( int attr = 0; attr < cnt; attr++ )
                                {
                                    Node xmt = attrb.item(attr);
                                    if ( xmt.getNodeName().equals("") )
                                    continue;
                                    childParamElm.setAttribute(xmt.getNodeName(), xmt.getNodeValue());
                                }
                                if ( childParamElm.getAttribute("label") == null || childParamElm.getAttribute("label").equals("") )
                                {
                                    childParamElm.setAttribute("label", param.getAttribute("name"));
                                }
                                param.appendChild(childParamElm);
                            }
                            else if ( s.equalsIgnoreCase("select") )
                            {
                                childParamElm = new XMLElement("select");
                                XMLNode in = (XMLNode)inputs.item(j);
                                NamedNodeMap attrb = in.getAttributes();
                                int cnt = attrb.getLength();
                                for ( int attr = 0; attr < cnt; attr++ )
                                {
                                    Node xmt = attrb.item(attr);
                                    if ( xmt.getNodeName().equals("") )
                                    continue;
                                    childParamElm.setAttribute(xmt.getNodeName(), xmt.getNodeValue());
                                }
                                if ( childParamElm.getAttribute("label") == null || childParamElm.getAttribute("label").equals("") )
                                {
                                    childParamElm.setAttribute("label", param.getAttribute("name"));
                                }
                                param.appendChild(childParamElm);
                            }
                            else if ( s.equals("input") )
                            {
                                childParamElm = new XMLElement("input");
                                XMLNode in = (XMLNode)inputs.item(j);
                                NamedNodeMap attrb = in.getAttributes();
                                int cnt = attrb.getLength();
                                for ( int attr = 0; attr < cnt; attr++ )
                                {
                                    Node xmt = attrb.item(attr);
                                    if ( xmt.getNodeName().equals("") )
                                    continue;
                                    childParamElm.setAttribute(xmt.getNodeName(), xmt.getNodeValue());
                                }
                                if ( childParamElm.getAttribute("label") == null || childParamElm.getAttribute("label").equals("") )
                                {
                                    childParamElm.setAttribute("label", param.getAttribute("name"));
                                }
                                param.appendChild(childParamElm);
                                if( param.getAttribute("dataType") != null && param.getAttribute("dataType").equals("") )
                                   param.setAttribute("dataType","xsd:string");
                            }
                        }
                        // A parameter merged into an earlier entry keeps its first control slot:
                        // attachChildToParameter replaces that entry's first child with the last
                        // control read here.
                        if ( !_paramHash.containsKey(param.getAttribute("name").toUpperCase()) )
                        {
                            _paramHash.put(param.getAttribute("name").toUpperCase(), param);
                            _parametersNode.appendChild(param);
                            _parametersNode.appendChild(param);
                        }
                        else if (childParamElm!= null && _paramHash.containsKey(param.getAttribute("name").toUpperCase()) )
                        {
                          // The upper-cased name is matched case-insensitively, so it still finds
                          // the stored parameter.
                          attachChildToParameter(param.getAttribute("name").toUpperCase(),childParamElm);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                throw new Exception(e + "");
            }
            finally
            {
                sw.close();
            }
        }
        Logger.log("Number of Parameters:" + _paramHash.size(), 1);
    }

    /**
     * Finds the first parameter under _parametersNode whose name matches ignoring case. It removes
     * that parameter's first child, if any, and appends the new control, so a parameter built from
     * a template swaps its generated input for the report's control.
     */
    private void attachChildToParameter(String name,Element child)
    {
      NodeList it = ((XMLElement)_parametersNode).getChildNodes();
      for(int j=0;j<it.getLength();j++)
      {
        String s = ParserUtil.getNodeText((XMLNode)it.item(j));
        if (s.equalsIgnoreCase("parameter") && ((XMLElement)it.item(j)).getAttribute("name").equalsIgnoreCase(name))
        {
          XMLElement elm = (XMLElement)it.item(j);
          if (elm.hasChildNodes())
          {
            // replace the first child with the new one
            XMLNode nod = (XMLNode)elm.getChildNodes().item(0);
            elm.removeChild(nod);
          }
          elm.appendChild(child);
          break;
        }
      }
    }

    /**
     * Plain text replacement of every "id=" in the printed XML, including inside longer attribute
     * names or values; null and empty strings are returned unchanged.
     */
    private String convertIdToName(String s)
    {
        String tmp = s;
        if (s != null && !s.equals(""))
          tmp = s.replaceAll("id=","name=");
        return tmp;
    }


    /**
     * Builds an inputs element from each report/input of the loaded report. Each input is printed,
     * id is rewritten to name, the namespace is stripped and the text is parsed again into the
     * output document. Failures are rethrown as Exception.
     */
    private void createXDOInputs() throws Exception
    {
        if (xdodoc != null)
        {
            Logger.log("DataTemplateConvertor:createXDOinputs().......", 1);
            XMLElement inputElm = new XMLElement("inputs");
            try
            {
                NSResolver nsr = MigrationUtil.getNSResolver();
                NodeList ns = xdodoc.selectNodes("/xmlns:report/xmlns:input", nsr);
                if (ns != null)
                {
                    int numChilds = ns.getLength();
                    String s = null;
                    for (int i = 0; i < numChilds; i++)
                    {
                        XMLNode n = (XMLNode)ns.item(i);
                        StringWriter sw = new StringWriter();
                        n.print(sw);
                        s = sw.getBuffer().toString();
                        s = convertIdToName(s);
                        XMLElement elm = createElementFromString((String)removeNS(s));
                        inputElm.appendChild(elm);
                        sw.close();
                    }
                }
                _xdoInputNode = inputElm;
            }
            catch (Exception e)
            {
                throw new Exception(e + "");
            }
        }
    }


    /**
     * Read by createTargets while the source is read, so it must be set before setDataTemplate.
     */
    public boolean isRepositoryMigration()
    {
        return _repositoryMigration;
    }


    public void setRepositoryMigration(boolean repositoryMigration)
    {
        _repositoryMigration = repositoryMigration;
    }


    /**
     * Plain holder for one collected link. createLinksNode reads only parentGroup and childGroup,
     * and processChildGrps fills the column fields with the group names.
     */
    private class DataLink
    {
        String parentGroup = null;
        String parentColumn = null;
        String parentDataSource = null;
        String childGroup = null;
        String childColumn = null;
        String childDataSource = null;


        public DataLink()
        {}


        public void init(String pg, String pc, String pds, String cg, String cc, String cds)
        {
            parentGroup = pg;
            parentColumn = pc;
            parentDataSource = pds;
            childGroup = cg;
            childColumn = cc;
            childDataSource = cds;
        }


    }


    /**
     * Parses _xdo as UTF-8 text into xdodoc. A parse failure is only logged and leaves xdodoc
     * null, so the later steps fall back to the template-based paths.
     */
    private void parseXDOString()
    {
        if (_xdo != null && _xdo.length() > 0)
        {
            DOMParser parser = new DOMParser();
            parser.retainCDATASection(true);
            try
            {
                // Trimming removes leading whitespace that would otherwise come before the XML
                // declaration and make parsing fail.
                ByteArrayInputStream bio = new ByteArrayInputStream(_xdo.trim().getBytes("UTF-8"));
                parser.parse(bio);
                xdodoc = new XMLDocument();
                xdodoc = parser.getDocument();
                parser.reset();
            }
            catch (Exception e)
            {
                Logger.log(e, 4);
            }
        }
    }


    /**
     * Replaces _valueSetsNode with the report's valueSets, printed, stripped of the namespace and
     * parsed again into the output document, or with an empty valueSets element. If the re-parse
     * fails the node becomes null and createXMLdocument leaves it out.
     */
    private void createXDOValueSetsNode() throws Exception
    {
        StringWriter sw = new StringWriter();
        try
        {
            if (xdodoc != null)
            {
                NSResolver nsr = MigrationUtil.getNSResolver();
                XMLElement e = (XMLElement)xdodoc.selectSingleNode("/xmlns:report/xmlns:valueSets", nsr);
                if (e != null)
                {
                    XMLNode e1 = (XMLNode)e;
                    e1.print(sw);
                    String s = sw.getBuffer().toString();
                    XMLElement elm = createElementFromString((String)removeNS(s));
                    _valueSetsNode = elm;
                    sw.close();
                }
                else
                {
                  XMLElement el = new XMLElement("valueSets");
                  _valueSetsNode = el;
                }
            }
        }
        catch (Exception e)
        {
            sw.close();
            throw new Exception(e + "");
        }
    }


    /**
     * Parses a complete XML string and deep-imports its root element into the output document so
     * it can be appended there. Any parse error is swallowed and null is returned, so callers
     * receive null on malformed input.
     */
    private XMLElement createElementFromString(String s) throws Exception
    {
        XMLNode nDest = null;
        XMLDocument tmpdoc = new XMLDocument();
        DOMParser parser = new DOMParser();
        parser.retainCDATASection(true);
        try
        {
            parser.parse(new ByteArrayInputStream(s.getBytes("UTF-8")));
            tmpdoc = parser.getDocument();
            parser.reset();
            XMLNode nSource = (XMLNode)tmpdoc.getDocumentElement();
            nDest = (XMLNode)doc.importNode(nSource, true);
        }
        catch (Exception e)
        {}
        return (XMLElement)nDest;
    }


    /**
     * Passes the buffer to the string version one line at a time and puts the newline back after
     * each line; a last line without a newline is converted the same way. For "a\nb" the result
     * is the converted "a" and "b", each followed by a newline.
     */
    private String removeNS(StringBuffer sw)
    {
        // Works line by line so the token logic in the String version never sees more than one
        // line at a time.
        StringBuffer sb = new StringBuffer();
        int k = 0;
        int start = 0;
        for (k = 0; k < sw.length(); k++)
        {
            if ((sw.charAt(k) + "").equals("\n"))
            {
                sb.append(removeNS(sw.substring(start, k)) + "\n");
                start = k + 1;
            }
        }
        if (start < sw.length())
            sb.append(removeNS(sw.substring(start)) + "\n");
        return sb.toString();
    }


    /**
     * Splits the text on spaces, removes the namespace attribute text from any token that starts
     * with it and joins the tokens again. Each token gets a leading space, and a token ending in
     * ">" or "/>" gets "\r\n" after it. Runs of spaces, including spaces inside text content,
     * shrink to one. For example, "<a" followed by the namespace token ending in ">" gives " <a
     * >\r\n".
     */
    private Object removeNS(String s)
    {
        StringBuffer sb = new StringBuffer();
        StringTokenizer st = new StringTokenizer(s, " ");
        String tmp = null;
        String lastTokenStr = null;
        boolean appendFlag = true;
        int cntr = 0;
        int lastToken = 0;
        int toknCnt = st.countTokens();
        while (st.hasMoreTokens())
        {
            lastToken++;
            tmp = st.nextToken();
            if (lastToken == toknCnt)
            {
                lastTokenStr = tmp;
            }
            // A token ending in "/>" keeps only "/>", so the element stays self-closed once the
            // namespace text is gone.
            if (tmp.startsWith(nameSpaceToRemove) && appendFlag)
            {
                appendFlag = false;
                if (tmp.endsWith("/>"))
                {
                    tmp = "/>";
                    appendFlag = true;
                    cntr = 0;
                }
                else if (tmp.endsWith(">"))
                {
                    // Keeps the text from the first ">" on, so content joined to the closing
                    // bracket survives.
                    tmp = tmp.substring(tmp.indexOf(">"));
                    appendFlag = true;
                    cntr = 0;
                }
                else if (tmp.equalsIgnoreCase(nameSpaceToRemove))
                {
                    // A token that is exactly the namespace text disappears completely.
                    tmp = "";
                    appendFlag = true;
                }
                else
                {
                    // A namespace token with other text after it keeps that text with the
                    // namespace removed.
                    tmp = tmp.replaceAll(nameSpaceToRemove, "");
                    appendFlag = true;
                }
            }
            if (!appendFlag)
            {
                if (tmp.contains("\"") || tmp.endsWith("/>") || tmp.endsWith(">"))
                {
                    cntr++;
                }
                if (cntr == 2)
                {
                    cntr = 0;
                    appendFlag = true;
                    if (tmp.endsWith("/>"))
                    {
                        tmp = "/>";
                    }
                    else if (tmp.endsWith(">"))
                    {
                        tmp = ">";
                    }
                    else
                    {
                        tmp = "";
                    }
                }
                else
                {
                    tmp = "";
                }
            }
            // Breaking after each tag keeps the rebuilt markup one tag per line.
            if ((tmp.endsWith("/>") || tmp.endsWith(">")))
            {
                tmp = tmp + "\r\n";
            }
            if (!tmp.equals("") && appendFlag)
                sb.append(" " + tmp);
        }
        tmp = null;
        tmp = sb.toString();
        return tmp;
    }


    /**
     * Copies the report's burst element only when its enabled attribute is "true", ignoring case.
     * The copy is printed, stripped of the namespace, parsed again, renamed "Migrated-BNode" and
     * appended to _burstingNode. Any error is swallowed after closing the writer.
     */
    private void createXDOBurstingNode() throws Exception
    {
        StringWriter sw = new StringWriter();
        try
        {
            if (xdodoc != null)
            {
                NSResolver nsr = MigrationUtil.getNSResolver();
                XMLElement e = (XMLElement)xdodoc.selectSingleNode("/xmlns:report/xmlns:burst", nsr);
                if (e != null && "true".equalsIgnoreCase(e.getAttribute("enabled")))
                {
                    XMLNode e1 = (XMLNode)e;
                    e1.print(sw);
                    String s = sw.getBuffer().toString();
                    XMLElement elm = createElementFromString((String)removeNS(s));
                    // The fixed name lets createNewXDO point the report's active bursting at this
                    // definition.
                    elm.setAttribute("name", "Migrated-BNode");
                    _burstingNode.appendChild(elm);
                    sw.close();
                    if(elm.getAttribute("enabled")!=null && elm.getAttribute("enabled").equals("true"))
                    {
                          Logger.log("Bursting Query upgraded in .xdm and enablement checkbox included in .xdo file",1);
                    }
                }
            }
        }
        catch (Exception e)
        {
            sw.close();
        }
    }

    /**
     * Renames the source file to the same name plus ".bak"; the rename result and any error are
     * ignored, and the call needs setDataTemplate to have stored the source name.
     */
    public void createBackUp()
    {
        try
        {
          File f = new File(_sourceFileName);
          File fbak = new File(_sourceFileName+".bak");
          f.renameTo(fbak);
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Writes a new version 2.0 report named "_report.xdo" into the source file's directory. It
     * holds a dataModel url pointing at the converted model, an encoded description, the old
     * properties and templates (or empty ones), and an active bursting reference when an enabled
     * burst was carried over. The old report file is then deleted.
     */
    public void createNewXDO() throws Exception
    {
        NSResolver nsr = MigrationUtil.getNSResolver();
        try
        {
            if (xdodoc != null)
            {
                XMLElement root = new XMLElement("report");
                root.setAttribute("version", "2.0");
                root.setAttribute("dataModel", "true");
                root.setAttribute("xmlns", "http://xmlns.oracle.com/oxp/xmlp");
                root.setAttribute("xmlns:xdo", "http://xmlns.oracle.com/oxp/xmlp");
                root.setAttribute("xmlns:xsd", "http://wwww.w3.org/2001/XMLSchema");
                XMLElement datamodel = new XMLElement("dataModel");
                datamodel.setAttribute("url", _dataModelUrl);
                root.appendChild(datamodel);
                if(_defaultXdoDescription != null && !_defaultXdoDescription.isEmpty())
                {
                  try
                  {
                    // URL encoding replaces spaces and special characters, so "Q1 sales" is stored
                    // as "Q1+sales"; the field itself now holds the encoded text.
                    _defaultXdoDescription = URLEncoder.encode(_defaultXdoDescription,"UTF-8");
                  }
                  catch(UnsupportedEncodingException ex)
                  {
                    Logger.log("Unable to eecode description: " + ex,4);
                    // UTF-8 is supported on every Java platform, so this fallback to the template
                    // name is not expected to run.
                    _defaultXdoDescription = _defaultTemplateName;
                  }
                  XMLElement description = new XMLElement("description");
                  CDATASection cdata = createCDATASection(_defaultXdoDescription);
                  description.appendChild(cdata);
                  root.appendChild(description);
                }
                XMLNode property = null;
                // Properties and templates are copied by printing, stripping the namespace and
                // parsing again, which turns them into nodes of the output document.
                XMLElement e1 = (XMLElement)xdodoc.selectSingleNode("/xmlns:report/xmlns:properties", nsr);
                if (e1 != null)
                {
                    XMLNode e11 = (XMLNode)e1;
                    StringWriter sw = new StringWriter();
                    e11.print(sw);
                    XMLElement elm = createElementFromString((String)removeNS(sw.getBuffer().toString()));
                    property = elm;
                    sw.close();
                }
                else
                {
                  XMLElement el = new XMLElement("properties");
                  property = el;
                }
                if (property != null)
                {
                    root.appendChild(property);
                }
                XMLNode templates = null;
                XMLElement e2 = (XMLElement)xdodoc.selectSingleNode("/xmlns:report/xmlns:templates", nsr);
                if (e2 != null)
                {
                    XMLNode e12 = (XMLNode)e2;
                    StringWriter sw = new StringWriter();
                    e12.print(sw);
                    XMLElement elm = createElementFromString((String)removeNS(sw.getBuffer().toString()));
                    templates = (XMLNode)elm;
                    sw.flush();
                    sw.close();
                }
                else
                {
                  XMLElement el2 = new XMLElement("templates");
                  templates = el2;
                }
                if (templates != null)
                {
                    root.appendChild(templates);
                }
                XMLNode bursting = null;
                // Bursting is marked active only when _burstingNode holds a burst whose enabled
                // attribute is exactly "true".
                if(burstingElementExists())
                {
                  XMLElement burstEl = new XMLElement("bursting");
                  burstEl.setAttribute("active", "Migrated-BNode");
                  bursting = burstEl;
                }
                if (bursting != null)
                {
                    root.appendChild(bursting);
                }
                // The new report goes next to the source, not into the .xdm directory.
                String sourcedir = new File(_sourceFileName).getAbsoluteFile().getParent();
                String targetReportName = sourcedir + fileSeperator + "_report.xdo";
                BufferedWriter out = null;
                FileOutputStream fout = null;
                OutputStreamWriter oswriter = null;
                try
                {
                    fout = new FileOutputStream(targetReportName);
                    oswriter = new OutputStreamWriter(fout, "UTF-8");
                    out = new BufferedWriter(oswriter);
                    String header = "<?xml version = '1.0' encoding = 'UTF-8'?> \n";
                    out.write(header);
                    root.print(out);
                    out.close();
                    Logger.log("                2: " + _sourceFileName, 1);
                }
                catch (IOException ioe)
                {
                    Logger.log("Exception:" + ioe, 4);
                    throw new IOException(ioe + "");
                }
                finally
                {
                    try
                    {
                        if (out != null)
                        {
                            out.close();
                        }
                    }
                    catch (IOException ioe)
                    {}
                    try
                    {
                        if (fout != null)
                        {
                            fout.close();
                        }
                    }
                    catch (IOException ioe)
                    {}
                    try
                    {
                        if (oswriter != null)
                        {
                            oswriter.close();
                        }
                    }
                    catch (IOException ioe)
                    {}
                }
                // The original report is deleted only after the new file was written without an
                // exception.
                new File(_sourceFileName).delete();
            }
        }
        catch (Exception e)
        {
            Logger.log("createNewXDO:Exception:" + e, 4);
            throw new Exception(e + "");
        }
    }


    /**
     * Expects text shaped like dataType="X" and maps X by case-insensitive prefix. Character types
     * become xsd:string, date and timestamp become xsd:date, number, long and float become
     * xsd:double, integer becomes xsd:integer, clob and nclob become xsd:clob, and blob and nblob
     * become xsd:base64Binary. Text after the matched prefix is kept, and unknown types, null or
     * empty input come back unchanged.
     */
    private String convertDataTypes(String s)
    {
        String tmp = s;
        if (s != null && !s.equals(""))
        {
            // Each prefix includes the closing quote, so "CHARACTER" is not caught by the "CHAR"
            // test; dataType="Number" becomes dataType="xsd:double".
            if (tmp.toUpperCase().startsWith("DATATYPE=\"VARCHAR2\""))
            {
                tmp = "dataType=\"xsd:string\"" + tmp.substring("dataType=\"varchar2\"".length());
            }
            else if (tmp.toUpperCase().startsWith("DATATYPE=\"CHARACTER\""))
            {
                tmp = "dataType=\"xsd:string\"" + tmp.substring("dataType=\"character\"".length());
            }
            else if (tmp.toUpperCase().startsWith("DATATYPE=\"CHAR\"".toUpperCase()))
            {
                tmp = "dataType=\"xsd:string\"" + tmp.substring("dataType=\"Char\"".length());
            }
            else if (tmp.toUpperCase().startsWith("DATATYPE=\"VARCHAR\"".toUpperCase()))
            {
                tmp = "dataType=\"xsd:string\"" + tmp.substring("dataType=\"varchar\"".length());
            }
            else if (tmp.toUpperCase().startsWith("DATATYPE=\"NCHAR\"".toUpperCase()))
            {
                tmp = "dataType=\"xsd:string\"" + tmp.substring("dataType=\"NChar\"".length());
            }
            else if (tmp.toUpperCase().startsWith("DATATYPE=\"NVARCHAR\"".toUpperCase()))
            {
                tmp = "dataType=\"xsd:string\"" + tmp.substring("dataType=\"NVarchar\"".length());
            }
            else if (tmp.toUpperCase().startsWith("DATATYPE=\"DATE\"".toUpperCase()))
            {
                // Dates and timestamps map to the same xsd:date type.
                tmp = "dataType=\"xsd:date\"" + tmp.substring("dataType=\"date\"".length());
            }
            else if (tmp.toUpperCase().startsWith("DATATYPE=\"TIMESTAMP\"".toUpperCase()))
            {
                tmp = "dataType=\"xsd:date\"" + tmp.substring("dataType=\"timestamp\"".length());
            }
            else if (tmp.toUpperCase().startsWith("DATATYPE=\"NUMBER\"".toUpperCase()))
            {
                tmp = "dataType=\"xsd:double\"" + tmp.substring("dataType=\"number\"".length());
            }
            else if (tmp.toUpperCase().startsWith("DATATYPE=\"LONG\"".toUpperCase()))
            {
                tmp = "dataType=\"xsd:double\"" + tmp.substring("dataType=\"long\"".length());
            }
            else if (tmp.toUpperCase().startsWith("DATATYPE=\"FLOAT\"".toUpperCase()))
            {
                tmp = "dataType=\"xsd:double\"" + tmp.substring("dataType=\"float\"".length());
            }
            else if (tmp.toUpperCase().startsWith("DATATYPE=\"INTEGER\"".toUpperCase()))
            {
                tmp = "dataType=\"xsd:integer\"" + tmp.substring("dataType=\"integer\"".length());
            }
            else if (tmp.equalsIgnoreCase("DATATYPE=\"CLOB\""))
            {
                tmp = "dataType=\"xsd:clob\"" + tmp.substring("dataType=\"clob\"".length());
            }
            else if (tmp.equalsIgnoreCase("DATATYPE=\"NCLOB\""))
            {
                tmp = "dataType=\"xsd:clob\"" + tmp.substring("dataType=\"nclob\"".length());
            }
            else if (tmp.equalsIgnoreCase("DATATYPE=\"BLOB\""))
            {
                tmp = "dataType=\"xsd:base64Binary\"" + tmp.substring("dataType=\"blob\"".length());
            }
            else if (tmp.equalsIgnoreCase("DATATYPE=\"NBLOB\""))
            {
                tmp = "dataType=\"xsd:base64Binary\"" + tmp.substring("dataType=\"nblob\"".length());
            }
            return tmp;
        }
        else
        {
            return s;
        }
    }


    /**
     * Recursively rebuilds source as new output-document elements. Each element goes through
     * createElement, so attributes are converted according to callingMode. With dest null the
     * source's own copy becomes the returned root; with flag set a copy of source is appended
     * under dest. Comments and other node types are dropped.
     */
    public XMLNode copyNode(XMLNode source, XMLNode dest, boolean flag, String callingMode)
    {
        NodeList n1 = source.getChildNodes();
        XMLNode dummy = dest;
        if (dummy == null || flag)
        {
            // create element only when it does not exist or for siblings
            XMLElement e = createElement((XMLElement)source, callingMode);
            // With a null dest the new element becomes the result; otherwise it is added under
            // dest as a sibling of copies made earlier.
            if (dummy == null)
            {
                dummy = e;
            }
            else
            {
                dummy.appendChild(e);
            }
        }
        if (n1 != null)
        {
            for (int i = 0; i < n1.getLength(); i++)
            {
                XMLNode n = (XMLNode)n1.item(i);
                switch (n.getNodeType())
                {
                case Node.ELEMENT_NODE:
                    // Elements with children get their copy here and are recursed into without
                    // flag. Leaf elements are recursed with flag set so that the recursive call
                    // appends their copy.
                    if (n.hasChildNodes())
                    {
                        XMLElement e1 = createElement((XMLElement)n, callingMode);
                        dummy.appendChild(e1);
                        copyNode(n, e1, false, callingMode);
                    }
                    else
                    {
                        copyNode(n, dummy, true, callingMode);
                    }
                    break;
                case Node.TEXT_NODE:
                    // Whitespace-only text is dropped, so copies contain only elements, non-blank
                    // text and CDATA; non-blank text replaces the current element's text.
                    String strRet = n.getNodeValue().trim();
                    if (n != null && !strRet.equals(""))
                    {
                        dummy.setTextContent(strRet);
                        dummy.setNodeValue(strRet);
                    }
                    break;
                case Node.CDATA_SECTION_NODE:
                    // CDATA is recreated through the output document so SQL and similar content
                    // stays unescaped.
                    CDATASection cdata = createCDATASection(n.getText());
                    dummy.appendChild(cdata);
                    break;
                }
            }
        }
        return dummy;
    }


    /**
     * Copies an element's tag and attributes into a new output-document element while transforming
     * some of them. dataType goes through convertDataTypes, a non-empty groupFilter is wrapped as
     * a PL/SQL expression, and value is trimmed or, for data structures, converted by
     * convertValue. In "dataStructure" mode, elements and groups also get default attributes. For
     * <element name="SAL" function="sum"/> the copy gets dataType xsd:double, label SAL,
     * breakOrder None and an empty fieldOrder.
     */
    private XMLElement createElement(XMLElement e, String callingMode)
    {

        String s = e.getTagName();
        XMLElement e1 = new XMLElement(s);
        NamedNodeMap attrb = e.getAttributes();
        int cnt = attrb.getLength();
        for (int i = 0; i < cnt; i++)
        {
            Node xmt = attrb.item(i);
            if (xmt.getNodeName().equals("dataType"))
            {
                String dTValue = convertDataTypes("dataType=\"" + xmt.getNodeValue() + "\"").trim();
                e1.setAttribute("dataType", dTValue.substring("dataType=\"".length(), dTValue.length() - 1));
            }
            else if (xmt.getNodeName().equals("groupFilter"))
            {
                // An empty or blank groupFilter is left out entirely.
                if (xmt.getNodeValue() == null || xmt.getNodeValue().trim().equals(""))
                    continue;
                String gFValue = convertGroupFilter(xmt.getNodeValue().trim());
                e1.setAttribute("groupFilter", gFValue);
            }
            else if (xmt.getNodeName().equals("value"))
            {
                if (callingMode.equals("dataStructure"))
                {
                    String value = convertValue(xmt.getNodeValue().trim());
                    e1.setAttribute("value", value);
                }
                else
                {
                    e1.setAttribute("value", xmt.getNodeValue().trim());
                }
            }
            else if (xmt.getNodeName().equals("function"))
            {
                e1.setAttribute(xmt.getNodeName(), xmt.getNodeValue().trim());
                if (callingMode.equals("dataStructure"))
                {
                    String value = xmt.getNodeValue().trim();
                    // An aggregate function in a data structure forces a numeric type, whatever
                    // the source declared; validateElementReference later sets xsd:integer for
                    // count.
                    if (value.equals("sum") || value.equals("count"))
                    {
                        e1.setAttribute("dataType", "xsd:double");
                    }
                }
            }
            else if (!xmt.getNodeName().startsWith(nameSpaceToRemove))
            {
                e1.setAttribute(xmt.getNodeName(), xmt.getNodeValue());
            }
        }
        if (callingMode.equals("dataStructure"))
        {
            // Elements without a type default to xsd:string; elements and groups without a label
            // take their name.
            if (s.equalsIgnoreCase("element") && (e1.getAttribute("dataType") == null || e1.getAttribute("dataType").equals("")))
            {
                e1.setAttribute("dataType", "xsd:string");
            }
            if ((s.equalsIgnoreCase("element") || s.equalsIgnoreCase("group")) && (e1.getAttribute("label") == null || e1.getAttribute("label").equals("")))
            {
                e1.setAttribute("label", e1.getAttribute("name"));
            }
            if (s.equalsIgnoreCase("element") && (e1.getAttribute("breakOrder") == null || e1.getAttribute("breakOrder").equals("")))
            {
                e1.setAttribute("breakOrder", "None");
            }
            if ((s.equalsIgnoreCase("element") && (e1.getAttribute("fieldOrder") == null || e1.getAttribute("fieldOrder").equals(""))))
            {
                e1.setAttribute("fieldOrder", "");
            }
            if (s.equalsIgnoreCase("element") && e1.getAttribute("function") != null && (e1.getAttribute("function").equals("sum") || e1.getAttribute("function").equals("count")))
            {
                e1.setAttribute("dataType", "xsd:double");
            }
            // A group's source is replaced by the matching data set name as spelled in _dataSets,
            // so "q_emp" becomes "Q_EMP" when a dataSet is named that way.
            if (s.equalsIgnoreCase("group") && e1.getAttribute("source") != null && !e1.getAttribute("source").equals(""))
            {
                e1.setAttribute("source", getDataSourceName(e1.getAttribute("source")));
            }
        }
        return e1;
    }


    /**
     * Returns the spelling of the first dataSet whose name matches ignoring case, or the input
     * unchanged when there is no match or no data sets yet.
     */
    private String getDataSourceName(String dsname)
    {
        String name = dsname;
        if (_dataSets != null)
        {
            NodeList nl = _dataSets.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++)
            {
                XMLNode n2 = (XMLNode)nl.item(i);
                if (n2.getNodeName().equals("dataSet") && ((XMLElement)n2).getAttribute("name").equalsIgnoreCase(dsname))
                {
                    name = ((XMLElement)n2).getAttribute("name");
                    return name;
                }
            }
        }
        return name;
    }


    /**
     * Wraps the filter as an expression: "pkg.keep_row" becomes "${plsql.pkg.keep_row}".
     */
    private String convertGroupFilter(String s)
    {
        String tmp = "${plsql.";
        tmp = tmp + s + "}";
        return tmp;
    }


    /**
     * A leading colon is ignored and the lookup ignores case, so ":p_dept" matches a parameter
     * P_DEPT; only parameters registered before the call count.
     */
    private boolean isParameter(String name)
    {
        if (name.startsWith(":"))
        {
            if (_paramHash.containsKey(name.substring(1).toUpperCase()))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            if (_paramHash.containsKey(name.toUpperCase()))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }


    /**
     * Same rule as isParameter, applied to the lexical names collected by createLexicalsNode.
     */
    private boolean isLexical(String name)
    {
        if (name.startsWith(":"))
        {
            if (_lexicalHash.containsKey(name.substring(1).toUpperCase()))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            if (_lexicalHash.containsKey(name.toUpperCase()))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }


    /**
     * True when the text before the first dot matches a collected default package, ignoring case:
     * "PKG.get_total" with package "pkg" gives true; text without a dot gives false.
     */
    private boolean isPLSQL(String name)
    {
        if (name.contains("."))
        {
            if (_defaultPkgList.size() > 0)
            {
                boolean flag = false;
                for (int i = 0; i < _defaultPkgList.size(); i++)
                {
                    if (((String)_defaultPkgList.get(i)).equalsIgnoreCase(name.substring(0, name.indexOf("."))))
                    {
                        flag = true;
                        break;
                    }
                }
                return flag;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }


    /**
     * Turns a data structure value into an expression. A parameter takes priority, then a PL/SQL
     * package call, then a lexical, and any other value is kept as is. "P_DEPT" becomes
     * "${param.P_DEPT}", "pkg.get_total" becomes "${plsql.pkg.get_total}", and "SAL" stays "SAL".
     */
    private String convertValue(String s)
    {
        StringBuffer sb = new StringBuffer();
        if (isParameter(s))
        {
            sb.append("${param." + s + "}");
        }
        else if (isPLSQL(s))
        {
            sb.append("${plsql." + s + "}");
        }
        else if (isLexical(s))
        {
            sb.append("${lex." + s + "}");
        }
        else
        {
            sb.append(s);
        }
        return sb.toString();
    }


    /**
     * Reads defaults from the loaded report: defaultDataSourceRef only when none is known yet,
     * while a title always replaces the template name and a description is always stored. Failures
     * are rethrown as Exception, which createRootNode ignores.
     */
    private void createXDODefaults() throws Exception
    {
        try
        {
            if (xdodoc != null)
            {
                NSResolver nsr = MigrationUtil.getNSResolver();
                XMLElement e = (XMLElement)xdodoc.selectSingleNode("/xmlns:report", nsr);
                if (e != null)
                {
                    if (_defaultDataSourceRef == null || _defaultDataSourceRef.equals(""))
                    {
                        _defaultDataSourceRef = e.getAttribute("defaultDataSourceRef");
                    }
                }
                e = (XMLElement)xdodoc.selectSingleNode("/xmlns:report/xmlns:title", nsr);
                if (e != null)
                {
                    _defaultTemplateName = e.getText();
                }
                e = (XMLElement)xdodoc.selectSingleNode("/xmlns:report/xmlns:description",nsr);
                if (e != null)
                {
                    _defaultXdoDescription = e.getText();
                }

            }
        }
        catch (Exception e)
        {
            throw new Exception(e + "");
        }
    }


    /**
     * Converts an existing dataModel element from a report. defaultDataSet decides which data sets
     * are taken (all of them for "merged-dataset") and which output nodeLists are created.
     * Query-type data sets are copied directly, web services are copied with their inputs renamed,
     * and embedded data templates are parsed and run through the same builders as process.
     * Concatenate sets add output nodeLists. Finally every dataSet's id becomes its name.
     */
    private void parseDataModel(XMLElement dm) throws IOException, Exception
    {
        // Started fresh here, so data sets from embedded templates and direct data sets collect in
        // one container that process later adds to.
        _dataSets = new XMLElement("dataSets");
        XMLElement dsElement = null;
        XMLElement dsChildElement = null;
        String defaultOutput = "";
        if (dm != null)
        {
            defaultOutput = dm.getAttribute("defaultDataSet");
            if (defaultOutput != null && !defaultOutput.equals(""))
            {
                XMLElement concat = null;
                if (_outputNode == null && concat == null)
                {
                    createOutputNode();
                    // For merged output no nodeList is added yet; the concatenate handling and the
                    // no-structure renaming add them later.
                    if (defaultOutput.equals("merged-dataset"))
                    {
                        // no default nodeList for merged output
                    }
                    else if (checkDefaultStructure(dm, defaultOutput))
                    {
                        // A default template without a structure gets one output nodeList per
                        // sqlStatement or storedProcedure name in its dataQuery, for example "Q1"
                        // and "Q2".
                        if (!templateHasStructure(dm, defaultOutput))
                        {
                            XMLElement nodeList = null;
                            Vector ds = getNameOfDataSet(dm, defaultOutput);
                            for (int dsns = 0; dsns < ds.size(); dsns++)
                            {
                                nodeList = new XMLElement("nodeList");
                                nodeList.setAttribute("name", (String)ds.get(dsns));
                                appendChildToOutput(nodeList);
                            }
                        }
                    }
                    else
                    {
                        // A default data set that is not a template is named directly as the
                        // output nodeList.
                        XMLElement nodeList = new XMLElement("nodeList");
                        nodeList.setAttribute("name", defaultOutput);
                        appendChildToOutput(nodeList);
                    }
                }
            }
        }
        String dataStructureDsName = "";
        int numchd = ParserUtil.getNodeNumChildren(dm);
        NodeList children = dm.getChildNodes();
        for (int i = 0; i < numchd; i++)
        {
            XMLNode child = (XMLNode)children.item(i);
            String tag = ParserUtil.getNodeText(child);
            StringWriter sw = new StringWriter();
            if (tag.equalsIgnoreCase("dataSet"))
            {
                String dataSetName = ((XMLElement) child).getAttribute("id");
                // Only the default data set is converted, except for "merged-dataset", where every
                // data set is.
                if (defaultOutput.equals("merged-dataset") || defaultOutput.equals(dataSetName))
                {
                    XMLNode nextChild = ParserUtil.getFirstChild(child);
                    String childTagName = ParserUtil.getNodeText(nextChild);
                    // Data sets whose first child is a direct source type are copied as a whole,
                    // in "dataSet" mode, and marked simple.
                    if (childTagName.equalsIgnoreCase("sql") || childTagName.equalsIgnoreCase("storedProcedure") || childTagName.equalsIgnoreCase("http") || childTagName.equalsIgnoreCase("file") || childTagName.equalsIgnoreCase("ldap") || childTagName.equalsIgnoreCase("olap") || childTagName.equalsIgnoreCase("viewObject") || childTagName.equalsIgnoreCase("custom") || childTagName.equalsIgnoreCase("answer") || childTagName.equalsIgnoreCase("disco"))
                    {
                        dsElement = (XMLElement)copyNode(child, null, false, "dataSet");
                        if (defaultOutput.equals("merged-dataset") || defaultOutput.equals(dataSetName))
                        {
                            dsElement.setAttribute("type", "simple");
                        }
                        else
                        {
                            dsElement.setAttribute("type", "complex");
                        }
                        // remove input elements from datasets node
                        NodeList nl = dsElement.getChildrenByTagName("input");
                        // Input children are removed from the copied data set, so its parameters
                        // come only from the parameters section.
                        for (int j = 0; j < nl.getLength(); j++)
                        {
                            dsElement.removeChild((XMLNode)nl.item(j));
                        }
                        _dataSets.appendChild(dsElement);
                    }
                    else if (childTagName.equalsIgnoreCase("webService"))
                    {
                        // Printed, stripped of the namespace and parsed again, so the web service
                        // keeps its full content as an output-document node.
                        child.print(sw);
                        dsElement = createElementFromString(removeNS(sw.getBuffer()));
                        _dataSets.appendChild(dsElement);
                        dsElement.setAttribute("type", "simple");
                        NodeList nl = dsElement.getChildrenByTagName("input");
                        if (nl != null)
                        {
                            for (int j = 0; j < nl.getLength(); j++)
                            {
                                // Each input gets a name from its id, or from a "${...}" value:
                                // "${P_CITY}" gives "P_CITY".
                                if (nl.item(j).getAttributes().getNamedItem("id") != null && !nl.item(j).getAttributes().getNamedItem("id").equals(""))
                                {
                                    ((XMLElement)nl.item(j)).setAttribute("name", nl.item(j).getAttributes().getNamedItem("id").getNodeValue());
                                    ((XMLElement)nl.item(j)).removeAttribute("id");
                                }
                                else if (nl.item(j).getAttributes().getNamedItem("value") != null && !nl.item(j).getAttributes().getNamedItem("value").equals(""))
                                {
                                    String name = nl.item(j).getAttributes().getNamedItem("value").getNodeValue();
                                    if (name.indexOf("${") > -1)
                                    {
                                        name = name.substring(name.indexOf("${") + 2);
                                        name = name.substring(0, name.trim().length() - 1);
                                        ((XMLElement)nl.item(j)).setAttribute("name", name);
                                    }
                                }
                            }
                        }

                        // encrypt the web service password when a security handler is available
                        NodeList wsnl = dsElement.getChildrenByTagName("webService");
                        // A stored password is replaced by the handler's encrypt result, called
                        // with the wsdl text and the user name joined by ":::". When no handler is
                        // available it stays as it is.
                        if (wsnl.item(0).getAttributes().getNamedItem("password") != null)
                        {
                            String password = wsnl.item(0).getAttributes().getNamedItem("password").getNodeValue();
                            String userName = wsnl.item(0).getAttributes().getNamedItem("username").getNodeValue();
                            XPathFactory.newInstance().newXPath();
                            NodeList nodeListWSDL = ((XMLElement) wsnl.item(0)).getChildrenByTagName("wsdl");
                            String wsdl = nodeListWSDL.item(0).getFirstChild().getNodeValue(); 
                            
                            SecurityHandler sc = null;
                            try
                            {
                              sc = SecurityHandler.getHandler();
                            }
                            catch (RuntimeException re)
                            {
                              Logger.log("No security handler", 1);
                            }
            
                            if (sc != null)
                            {
                              password = sc.encrypt(wsdl + ":::" + userName,password);
                              wsnl.item(0).getAttributes().getNamedItem("password").setNodeValue(password);
                            }
                        }

                    }
                    else if (childTagName.equalsIgnoreCase("dataTemplate") || childTagName.contains(":dataTemplate"))
                    {
                        // Remembered so the concatenate handling can leave out the data set whose
                        // output is the data-structure nodeList.
                        dataStructureDsName = dataSetName;
                        // Reset Parser and Handler objects
                        _parser = new DataTemplateParser();
                        // A fresh context and handler go with the fresh parser so groups, sources
                        // and links of an earlier embedded template do not carry over.
                        m_dataContext = new DataContext();
                        m_dataHandler = new DataHandler(m_dataContext);
                        
                        XMLElement telm = (XMLElement) nextChild;
                        telm.print(sw);
                        String temp;
                        // A prefixed dataTemplate is converted through DataTemplateHandler; an
                        // unprefixed one only has the namespace text removed.
                        if (childTagName.contains(":dataTemplate"))
                        {
                          DataTemplateHandler handler = new DataTemplateHandler();
                          handler.parse(new ByteArrayInputStream(sw.getBuffer().toString().getBytes("utf-8")));                          
                          temp =  handler.getDataTemplate();
                        }
                        else
                        {
                          temp =  removeNS(sw.getBuffer());
                        }

                        _parser.setDataTemplate(temp);
                        _parser.setDataContext(m_dataContext);
                        _parser.setDataHandler(m_dataHandler);
                        _parser.templateParser();
                        // Packages and the default data source from this template feed
                        // createRootNode and createDataSets; unlike the other sources, a data
                        // source from here always overwrites the current default.
                        if (_parser.getDefaultPackage() != null && !_parser.getDefaultPackage().equals(""))
                        {
                            _defaultPkgList.add(_parser.getDefaultPackage());
                        }
                        if (_parser.getDefaultDataSourceRef() != null && !_parser.getDefaultDataSourceRef().equals(""))
                        {
                            _defaultDataSourceRef = _parser.getDefaultDataSourceRef();
                        }
                        // The same builders as in process, in the same order. Data sets are built
                        // before the structure so group sources resolve. Links are only collected,
                        // and the output node is made sure to exist.
                        createPropertyNode(_parser.getDataTemplateNode());
                        createParameters();
                        createLexicalsNode();
                        createDataSets();
                        createEventTriggerNode(_parser.getDataTemplateNode());
                        createLinksNode(false);
                        createOutputNode();
                        // The structure's tag name is the template's name, or the data set id when
                        // the template has none.
                        String dsTagName = ((XMLElement) nextChild).getAttribute("name");
                        if (dsTagName == null || dsTagName.equals(""))
                        {
                            dsTagName = dataSetName;
                        }
                        createDataStructureNode(DATAMODEL, dsTagName);
                        XMLElement e = (XMLElement)_parser.getDocument()
                        .selectSingleNode("/dataTemplate/dataStructure");
                        String nodeListname = null;
                        // Reached only when the template has no dataStructure element.
                        if (defaultOutput != null && e == null && ParserUtil.getNodeText(e).equals(""))
                        {
                            // For the default data set, the nodeList named after the data set id
                            // is renamed to the first dataSet's name. The template's first
                            // matching data set becomes simple, and the output root name becomes
                            // the template's name.
                            if (defaultOutput.equals(dataSetName))
                            {
                                nodeListname = ((XMLElement)_dataSets.getChildNodes().item(0)).getAttribute("name");
                                changeOutputNodeListName(defaultOutput, nodeListname, dsTagName, true);
                                // Set the template's data sets to simple
                                changeDSType(_parser.getDataSourceList());
                                // Reset rootName using Template Name
                                resetRootTagName(dsTagName);
                            }
                            else if (defaultOutput.equals("merged-dataset"))
                            {
                                // take the name of the first data source of the template
                                DataSource ds = (DataSource)_parser.getDataSourceList().next();
                                // For merged output the template's first data source is recorded,
                                // so its output nodeList can be renamed once all data sets are
                                // known.
                                nodeListname = ds.getName();
                                // Change type attribute of the template's data sets to simple
                                changeDSType(_parser.getDataSourceList());
                                // Remember the data template without structure
                                _dtWithNoStructHash.put(dataSetName, nodeListname);
                            }
                        }
                        // The parser is reset again so process later parses the placeholder
                        // template without this template's state.
                        _parser = new DataTemplateParser();
                        m_dataContext = new DataContext();
                        m_dataHandler = new DataHandler(m_dataContext);

                    }
                    
                    else if(childTagName.equalsIgnoreCase("concatenate"))
                    {
                      XMLNode concatNode = (XMLNode)_outputNode.getElementsByTagName("concatenate").item(0);
                      String uniqueRowName = ((XMLElement)nextChild).getAttribute("uniqueRowName");
                      NodeList dataNode = ((XMLElement)nextChild).getElementsByTagName("DATA");
                      // A concatenate holding DATA elements sets the output root name to "DATA",
                      // and uniqueRowName becomes "true" only when the concatenate says exactly
                      // "true".
                      if(dataNode.getLength() > 0)
                      { 
                        _outputNode.setAttribute("rootName","DATA");
                        if(uniqueRowName.equals("true"))
                        {
                          _outputNode.removeAttribute("uniqueRowName");
                          _outputNode.setAttribute("uniqueRowName","true");
                        }
                      }
                      NodeList concatChilds = ((XMLElement)nextChild).getElementsByTagName("nodeList");
                      for(int ci=0; ci<concatChilds.getLength();ci++)
                      {
                        XMLNode child2 = (XMLNode)concatChilds.item(ci);
                        String child2Name = ParserUtil.getNodeText(child2).trim();
                        
                        if (child2Name == null || child2Name.equals(""))
                        {
                          continue;
                        }
                        else
                        {
                          // The dataSet attribute of each concatenated nodeList names an output
                          // nodeList. The data set holding a structured template is left out,
                          // since its output is already the data-structure nodeList. A template
                          // without a structure is kept, to be renamed later.
                          dsElement = (XMLElement)copyNode(child2, null, false, "dataSet");
                          XMLElement nl = new XMLElement("nodeList");
                          nl.setAttribute("name", dsElement.getAttribute("dataSet"));
                          if(!dsElement.getAttribute("dataSet").equals(dataStructureDsName) || checkDTWithNoStruct(dataStructureDsName))
                          {
                            appendChildToOutput(nl);
                          }
                        }
                      }
                    }
                }
            }
            sw.flush();
            sw.close();
        }
        if (_dataSets != null)
        {
            // Data sets copied from the report still carry id; renaming it to name lets later
            // lookups by name, such as getDataSourceName and removeHangingDataSets, find them.
            NodeList nl = _dataSets.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++)
            {
                XMLNode n2 = (XMLNode)nl.item(i);
                if (n2.getNodeName().equals("dataSet") && ((XMLElement)n2).getAttribute("id") != null && !((XMLElement)n2).getAttribute("id").equals(""))
                {
                    ((XMLElement)n2).setAttribute("name", ((XMLElement)n2).getAttribute("id"));
                    ((XMLElement)n2).removeAttribute("id");
                }
            }
        }
        // Rename output nodeLists of data templates without structure
        if (_dtWithNoStructHash.size() > 0)
        {
            // Each recorded template's nodeList is renamed from the data set id to its first data
            // source; for example, "DS_T" mapped to "Q_MAIN" renames nodeList "DS_T" to "Q_MAIN".
            Enumeration e = _dtWithNoStructHash.keys();
            while (e.hasMoreElements())
            {
                String key = (String)e.nextElement();
                String value = (String)_dtWithNoStructHash.get(key);
                // Update _outputNode
                changeOutputNodeListName(key, value, key, false);
            }
        }
    }


    /**
     * Creates the output node on first use as a merged-dataset with uniqueRowName false. As soon
     * as a template name is known it sets rootName, if none is set yet, to a valid XML tag form of
     * that name; calling it again does not change a rootName already set.
     */
    private void createOutputNode()
    {
        if (_outputNode == null)
        {
            _outputNode = new XMLElement("output");
            _outputNode.setAttribute("type","merged-dataset");
            _outputNode.setAttribute("uniqueRowName","false");
            XMLElement concat = new XMLElement("concatenate");
            concat.setAttribute("uniqueRowName","false");
        }
        if (_outputNode != null && _defaultTemplateName != null && !_defaultTemplateName.equals(""))
        {
            if (_outputNode.getAttribute("rootName") == null || _outputNode.getAttribute("rootName").equals(""))
            {
                _outputNode.setAttribute("rootName", DEUtil.getValidXmlTagName(_defaultTemplateName));
            }
        }
    }


    /**
     * The output node must already exist, which callers ensure through createOutputNode.
     */
    private void appendChildToOutput(XMLNode nodeList)
    {
        _outputNode.appendChild(nodeList);
    }


    /**
     * True when the dataSet with the given id contains a dataTemplate element anywhere inside it.
     */
    private boolean checkDefaultStructure(XMLNode dm, String dataSetName)
    {
        boolean flag = false;
        NodeList nl = ((XMLElement)dm).getElementsByTagName("dataSet");
        for (int i = 0; i < nl.getLength(); i++)
        {
            XMLElement e = (XMLElement)nl.item(i);
            String tag = ParserUtil.getNodeText(e);
            if (tag != null && tag.equals("dataSet") && e.getAttribute("id").equals(dataSetName))
            {
                XMLNode dataTemp = (XMLNode)e.getElementsByTagName("dataTemplate").item(0);
                if (dataTemp != null && ParserUtil.getNodeText(dataTemp).equals("dataTemplate"))
                {
                    flag = true;
                    return flag;
                }
            }
        }
        return flag;
    }


    /**
     * Like checkDefaultStructure, but also requires a dataStructure element inside that template.
     */
    private boolean templateHasStructure(XMLNode dm, String dataSetName)
    {
        boolean flag = false;
        NodeList nl = ((XMLElement)dm).getElementsByTagName("dataSet");
        for (int i = 0; i < nl.getLength(); i++)
        {
            XMLElement e = (XMLElement)nl.item(i);
            String tag = ParserUtil.getNodeText(e);
            if (tag != null && tag.equals("dataSet") && e.getAttribute("id").equals(dataSetName))
            {
                XMLNode dataTemp = (XMLNode)e.getElementsByTagName("dataTemplate").item(0);
                if (dataTemp != null && ParserUtil.getNodeText(dataTemp).equals("dataTemplate"))
                {
                    XMLNode dataStructureNode = (XMLNode)((XMLElement)dataTemp)
                    .getElementsByTagName("dataStructure").item(0);
                    if (dataStructureNode != null && ParserUtil.getNodeText(dataStructureNode).equals("dataStructure"))
                    {
                        flag = true;
                        return flag;
                    }
                }
            }
        }
        return flag;

    }


    /**
     * Collects the name attributes of sqlStatement and storedProcedure children of the first
     * dataQuery in the matching data set's template; the template is expected to contain a
     * dataQuery.
     */
    private Vector getNameOfDataSet(XMLNode dm, String dataSetName)
    {
        boolean flag = false;
        Vector dsNames = new Vector();
        NodeList nl = ((XMLElement)dm).getElementsByTagName("dataSet");
        for (int i = 0; i < nl.getLength(); i++)
        {
            XMLElement e = (XMLElement)nl.item(i);
            String tag = ParserUtil.getNodeText(e);
            if (tag != null && tag.equals("dataSet") && e.getAttribute("id").equals(dataSetName))
            {
                XMLNode dataTemp = (XMLNode)e.getElementsByTagName("dataTemplate").item(0);
                if (dataTemp != null && ParserUtil.getNodeText(dataTemp).equals("dataTemplate"))
                {
                    NodeList dataQueryNode = ((XMLElement)dataTemp)
                    .getElementsByTagName("dataQuery").item(0).getChildNodes();
                    if (dataQueryNode != null && dataQueryNode.getLength() > 0)
                    {
                        for (int j = 0; j < dataQueryNode.getLength(); j++)
                        {
                            XMLNode child = (XMLNode)dataQueryNode.item(j);
                            String dstag = ParserUtil.getNodeText(child);
                            if (dstag.equalsIgnoreCase("sqlStatement") || dstag.equalsIgnoreCase("storedProcedure"))
                            {
                                dsNames.add(((Element)child).getAttribute("name"));
                            }
                        }
                    }
                }
            }
        }
        return dsNames;
    }


    /**
     * Parses an .xml source. If its root is dataTemplate, the parsed document goes straight to the
     * parser and the target directory is created; otherwise the file is marked skipped. The
     * printed document is returned in both cases, and null if parsing failed, which is only
     * logged.
     */
    private String parseDataTemplate(InputStream template)
    {
        DOMParser parser = new DOMParser();
        parser.retainCDATASection(true);
        StringWriter sw = new StringWriter();
        String tmp = null;
        try
        {
            parser.parse(template);
            XMLDocument tmpdoc = parser.getDocument();
            parser.reset();
            if (tmpdoc.selectSingleNode("/dataTemplate") != null)
            {
                 _parser.setXMLDocument(tmpdoc);
            }
            else
            {
                Logger.log("Not template file... skip!!", 1);
                _skipFlag = true;
            }
            if(!_skipFlag)
            {
              createTargets(_inputFile);
            }
            tmpdoc.print(sw);
            tmp = sw.getBuffer().toString();
            sw.flush();
            sw.close();
        }
        catch (Exception e)
        {
            Logger.log(e, 4);
        }
        return tmp;
    }


    /**
     * On a backslash platform every backslash becomes "/", so "\Fin\Sales.xdm" becomes
     * "/Fin/Sales.xdm". On other platforms, or for an empty path, the input comes back unchanged.
     */
    private String changeFSFormat(String uPath)
    {
        StringBuffer sb = new StringBuffer();
        if(fileSeperator.equals("\\"))
        {
          int i = 0;
          int j = uPath.indexOf(fileSeperator, i);
          while(j>-1)
          {
            sb.append(uPath.substring(i,j)+"/");
            i = j+1;
            j = uPath.indexOf(fileSeperator, i);
          }
          sb.append(uPath.substring(i,uPath.length()));
        }
        if(sb.toString().length() == 0)
        {
          return uPath;
        }
        else
        {
          return sb.toString();
        }
    }

    /**
     * Removes a tag prefix from start and end tags token by token: with ns "dt:", "<dt:group"
     * becomes "<group" and "</dt:group>" becomes "</group>". The tokenizer splits on all
     * whitespace, so the result is the tokens joined by single spaces.
     */
    private String removeDTNS(String tmp, String ns)
    {
      StringTokenizer st = new StringTokenizer(tmp);
      StringBuffer sb = new StringBuffer();
      String token = null;
      boolean newLine = false;
      while(st.hasMoreTokens())
      {
        token = st.nextToken();
        
        if(token.contains("<"+ns))
        {
          token = token.replaceAll("<"+ns, "<");
        }
        else if(token.contains("</"+ns))
        {
          token = token.replaceAll("</"+ns, "</");
        }
        else if(token.startsWith("\n") || token.endsWith("\n"))
        {
          newLine = true;
        }
        sb.append(token+" ");
        if(newLine)
        {
          sb.append("\n");
          newLine = false;
        }
      }
      return sb.toString();
    }
    /**
     * Renames the first output nodeList whose name equals defaultOutput to dsTagName and stops.
     * When retainXmlTags is set, nodeLists already named dsTagName that come before that match get
     * retainXmlTags="true".
     */
    private void changeOutputNodeListName(String defaultOutput, String dsTagName, String templateName, boolean retainXmlTags)
    {
        if (_outputNode != null)
        {
            NodeList n = _outputNode.getChildNodes();
            for (int i = 0; i < n.getLength(); i++)
            {
                XMLElement e = (XMLElement)n.item(i);
                String tag = ParserUtil.getNodeText(e);
                if (tag != null && tag.equals("nodeList"))
                {
                    if (e.getAttribute("name").equals(defaultOutput))
                    {
                        e.removeAttribute("name");
                        e.setAttribute("name", dsTagName);
                        return;
                    }
                    if (e.getAttribute("name").equals(dsTagName) && retainXmlTags)
                    {
                        e.setAttribute("retainXmlTags", "true");
                    }
                }
            }
        }
    }


    /**
     * Marks as "simple" the dataSet matching the first data source that has one, then stops. With
     * sources Q1 and Q2 both present as data sets, only Q1 changes.
     */
    private void changeDSType(Iterator it)
    {
        boolean flag = true;
        while (it.hasNext())
        {
            DataSource ds = (DataSource)it.next();
            NodeList n = _dataSets.getElementsByTagName("dataSet");
            XMLElement e = null;
            for (int i = 0; i < n.getLength(); i++)
            {
                e = (XMLElement)n.item(i);
                if (e.getAttribute("name").equals(ds.getName()))
                {
                    e.removeAttribute("type");
                    e.setAttribute("type", "simple");
                    flag = false;
                    break;
                }
            }
            if (!flag)
                break;
        }
    }

    private void resetRootTagName(String templateName)
    {
        _outputNode.removeAttribute("rootName");
        // The name is first made a valid XML tag name, as in createOutputNode.
        _outputNode.setAttribute("rootName", DEUtil.getValidXmlTagName(templateName));
    }

    private boolean checkDTWithNoStruct(String dsName)
    {
        boolean flag = false;
        if (_dtWithNoStructHash.size() > 0)
        {
            if (_dtWithNoStructHash.containsKey(dsName))
            {
                flag = true;
            }

        }
        return flag;
    }

    /**
     * True when a burst child of the bursting element has enabled exactly "true"; children are
     * expected to be elements.
     */
    private boolean burstingElementExists()
    {
        boolean flag = false;
        String name = "";
        String enabled = "";
        if (_burstingNode != null)
        {
          NodeList n = _burstingNode.getChildNodes();
          for (int i = 0; i < n.getLength(); i++)
          {
              XMLElement e = (XMLElement)n.item(i);
              String tag = ParserUtil.getNodeText(e);
              if (tag != null && tag.equals("burst"))
              {
                  name = e.getAttribute("name");
                  enabled = e.getAttribute("enabled");
                  if( enabled.equals("true") )
                   {
                        flag = true;
                        return flag;
                   }
              }
           }
        }    
        return flag;
    }
    
    /**
     * Callers can check this after setDataTemplate to find out whether process will convert
     * anything.
     */
    public boolean isSkipped()
    {
        return _skipFlag;
    }
    
    
    /***
     * Parses entire output node to get a complete list of groups and elements.
     * This information will be used for validating whether the element reference
     * in the element does have a corresponding right group or current group or not.
     * e.g. if user refference an element as "${column1}" is complex report, then
     * requirement of this code is to finds out if "column1" is current group or
     * it is an element in some other group. In later case it is necessary to refer
     * "${emp.column1}" from UI.
     * 
     * @param pElement
     * @param groupList
     * @throws XDOException If error is encountered.
     */
    private void outputNodeParser( XMLNode pElement, Vector groupList ) throws XDOException
    {
        
        int numchd = ParserUtil.getNodeNumChildren(pElement);
        NodeList children = pElement.getChildNodes();
        for ( int i = 0; i < numchd; i++ )
        {
            XMLNode child = (XMLNode)children.item(i);
            String tag = ParserUtil.getNodeText(child);
            if (tag.equalsIgnoreCase("nodeList"))
            {
                Element el = (Element)child;
                String[] dataSet = {el.getAttribute("name"),el.getAttribute("select")}; 
                // Only the data-structure nodeList is searched, matched ignoring case; other
                // output nodeLists hold no groups.
                if ( dataSet[0].equalsIgnoreCase("DATA-STRUCTURE"))
                {
                    NodeList nl = el.getChildNodes();
                    for(int j=0;j<nl.getLength();j++)
                    {
                        if (ParserUtil.getNodeText((XMLNode)nl.item(j)).equals("dataStructure"))
                        {
                            // A null parent name makes elements directly under the structure be
                            // recorded under "REPORT".
                            groupParser((XMLNode)nl.item(j),null,groupList);
                        }
                    }
                }
            }
        }
    }
    
    
    /***
     * Parses all child groups and elements of "parent" and collects the
     * elements from all groups and subgroups into groupList. These groups are
     * used in validating element referenced in "element" name attribute.
     * 
     * @param parent parent element 
     * @param ParentNodeName name of parent node
     * @param groupList group list
     * @throws XDOException Error
     */
    private void groupParser( XMLNode parent, String ParentNodeName, Vector groupList )
            throws XDOException
    {
        String name = null;
        int numchd = ParserUtil.getNodeNumChildren(parent);
        NodeList children = parent.getChildNodes();
        for ( int i = 0; i < numchd; i++ )
        {
            XMLNode child = (XMLNode)children.item(i);
            String tag = ParserUtil.getNodeText(child);
            if (tag.equalsIgnoreCase("group"))
            {
                Element el = (Element)child;
                name = el.getAttribute("name");
                String parentGrpName = null;
                if (name != null && name.length() > 0 && !"dataStructure".equals(el.getNodeName()))
                {
                    parentGrpName = name;
                    // Each group starts a new table and its elements go into the newest table.
                    // After a nested group returns, the outer group's remaining elements therefore
                    // land in the nested group's table.
                    groupList.add( (Object)new Hashtable() );
                    groupParser(child, parentGrpName, groupList);
                }
                else
                {
                    parentGrpName = name;
                    groupList.add( (Object)new Hashtable() );
                    groupParser(child, parentGrpName, groupList);
                }
            }
            else if (tag.equalsIgnoreCase("element"))
            {
                Element el = (Element)child;
                name = el.getAttribute("name");
                // An element seen before any group creates the first table.
                if ( groupList.size() == 0 )
                {
                    groupList.add( (Object)new Hashtable() );
                }
                // Two keys per element: the bare upper-cased name maps to its group name, and
                // "GROUP.NAME" maps to the element itself. SAL in G_EMP gives "SAL" to "G_EMP" and
                // "G_EMP.SAL" to the element.
                if ( ParentNodeName == null )
                {
                    ((Hashtable)groupList.get(groupList.size()- 1 ))
                            .put(name.toUpperCase(),"REPORT");
                    ((Hashtable)groupList.get(groupList.size()- 1 ))
                            .put(("REPORT."+name).toUpperCase(),el);
                }
                else
                {
                    ((Hashtable)groupList.get(groupList.size()- 1 ))
                            .put(name.toUpperCase(),ParentNodeName);
                    ((Hashtable)groupList.get(groupList.size()- 1 ))
                            .put((ParentNodeName+"."+name).toUpperCase(),el);
                }
            }
        }
    }
    
    /***
     * Get corresponding group for given "elementName". This is needed for figureout
     * the current element's referenced element is in correct group or not.
     * @param elementName element name
     * @param v vector containing list of groups and elements underneath
     * @return group name, REPORT for root-level elements, or an empty string
     */
    private String getGroupName(String elementName, Vector v )
    {
        String grpName = "";
        Hashtable ht = null;
        Iterator it = v.iterator();
        while (it.hasNext())
        {
            ht = (Hashtable)it.next();
            // The first table containing the name wins, so for a name used in several groups the
            // earliest recorded group is returned.
            if ( ht.containsKey(elementName.toUpperCase()) )
            {
                if ( ht.get(elementName. toUpperCase() ) instanceof String )
                {
                    grpName = (String) ht.get( elementName.toUpperCase() );
                    break;
                }
            }
        }
        return grpName;
    }
    
    
    /***
     * Returns <em>Element</em> object of "elementName". This object is used in 
     * validation of element value reference.
     * 
     * @param elementName name of element for which <em>Element</em> object required to be returned
     * @param v Vector of groups and elements
     * @return <em>Element</em> corresponding to the <b><em>elementName</em></b>
     */
    private Element getValueElement(String elementName, Vector v )
    {
        Hashtable ht = null;
        Element el = null;
        Iterator it = v.iterator();
        while (it.hasNext())
        {
            ht = (Hashtable)it.next();
            if ( ht.containsKey(elementName.toUpperCase()) )
            {
                // Only qualified keys map to Element objects, so the name must be given as
                // "GROUP.NAME".
                if ( ht.get( elementName.toUpperCase() ) instanceof Element )
                {
                    el = (Element) ht.get( elementName.toUpperCase() );
                    break;
                }
            }
        }
        return el;
    }

    /***
     * Gets invoked just before creation of <code>.xdm</code> file. This method
     * validates element reference through call to <code>getValueElement</code>
     * and <code>getGroupName</code> method. Element references that need fixing
     * are updated; an element whose reference does not exist is removed and has
     * to be recreated from the UI.
     *
     * @throws XDOException If error occurs
     * 
     */
    private void validateElementReference() throws XDOException
    {
        Vector groupList = new Vector();
        boolean isElementCorrected = false;
        boolean processFurther = true;
        // Nothing is checked when the output has no children.
        int numchd = ParserUtil.getNodeNumChildren((XMLNode)_outputNode);
        if (numchd > 0)
        {
            outputNodeParser((XMLNode)_outputNode,groupList);
            Iterator it = groupList.iterator();            
            while ( it.hasNext() )
            {
                Hashtable elmHash = (Hashtable)it.next();
                Enumeration keys = elmHash.keys();
                while ( keys.hasMoreElements() )
                {
                    Object key = keys.nextElement();
                    Object obj = elmHash.get(key);
                    if ( obj instanceof Element )
                    {
                        XMLElement el = (XMLElement)obj;
                        // Only elements with a function are checked, since their value names
                        // another element.
                        if ( el.getTagName().equals("element") && el.getAttribute("function") != null && !el.getAttribute("function").equals("") )
                        {
                            isElementCorrected = false;
                            processFurther = true;
                            String valAtrrb = el.getAttribute("value");
                            String valMsgAttrb = el.getAttribute("value");
                            // A qualified value keeps only the part after the first dot:
                            // "G_EMP.SAL" becomes "SAL".
                            if ( valAtrrb.indexOf(".") > 0)
                            {
                                valAtrrb = valAtrrb.substring( valAtrrb.indexOf(".")+1 );
                            }
                            String valElmGrpName = getGroupName(valAtrrb, groupList);
                            if (valElmGrpName.equals("") && valAtrrb.indexOf(".")>0)
                            {
                                valElmGrpName = getGroupName(valAtrrb, groupList);
                            }
                            Element valueElement = null;
                            try
                            {
                                // Looks the value up as "group.element". If it is not found, the
                                // element is removed and logged, and processFurther stops the
                                // steps below.
                                valueElement = getValueElement( valElmGrpName+"."+valAtrrb, groupList);
                                if (valueElement == null )
                                {
                                    writeToLog("!!!! No Element reference found for value :"+valMsgAttrb + " so removing element, please recrate this: "+el.getAttribute("name")+" from UI...:");
                                    // the referenced element cannot be found, so the element is removed
                                    el.getParentNode().removeChild(el);
                                    processFurther = false;
                                }
                            }
                            catch (Exception e)
                            {
                                writeToLog("No Element found for:"+valElmGrpName+"."+valAtrrb);
                                throw new XDOException(e);
                            }
                            String valElmName = "";
                            if ( processFurther )
                            {
                                valElmName = valueElement.getAttribute("name");
                            }
                            // Removing the function makes later getAttribute("function") calls
                            // return an empty string, so the DATE_FORMAT and count checks below do
                            // not match this element.
                            if ( processFurther && el.getAttribute("function").equalsIgnoreCase("CURRENCY_FORMAT") )
                            {
                                el.removeAttribute("function");
                                if (valAtrrb != null && !valAtrrb.equals( valElmGrpName+ "."+valElmName) )
                                {
                                   // Values of groups other than REPORT are written as
                                   // "${GROUP.NAME}", and values of REPORT elements as "${NAME}".
                                   if (!valElmGrpName.equals("REPORT") )
                                   {                                       
                                       el.setAttribute("value","${"+valElmGrpName + "."+ valElmName +"}" );
                                       writeToLog("a: Element: "+el.getAttribute("name")+" Remove attribute CURRENCY_FORMAT and change attribute value "+valMsgAttrb + " to "+ "${"+valElmGrpName + "."+ valElmName+"}");
                                   }
                                   else
                                   {
                                       el.setAttribute("value","${"+  valElmName +"}" );
                                       writeToLog("a1: Element: "+el.getAttribute("name")+" Remove attribute CURRENCY_FORMAT and change attribute value "+valMsgAttrb + " to "+ "${"+valElmName+"}");
                                   }
                                   isElementCorrected = true;
                                }

                            }
                            // Same rewrite as for CURRENCY_FORMAT, applied to DATE_FORMAT
                            // elements.
                            if( processFurther && el.getAttribute("function").equalsIgnoreCase("DATE_FORMAT"))
                            {
                                el.removeAttribute("function");
                                if (valAtrrb != null && !valAtrrb.equals( valElmGrpName+ "."+valElmName) )
                                {
                                   if (!valElmGrpName.equals("REPORT") )
                                   {                                       
                                       el.setAttribute("value","${"+valElmGrpName + "."+ valElmName +"}" );
                                       writeToLog("a: Element: "+el.getAttribute("name")+" Remove attribute DATE_FORMAT and change attribute value "+valMsgAttrb + " to "+ "${"+valElmGrpName + "."+ valElmName+"}");
                                   }
                                   else
                                   {
                                       el.setAttribute("value","${"+  valElmName +"}" );
                                       writeToLog("a1: Element: "+el.getAttribute("name")+" Remove attribute DATE_FORMAT and change attribute value "+valMsgAttrb + " to "+ "${"+valElmName+"}");
                                   }
                                   isElementCorrected = true;
                                }

                            }
                            // Count aggregates are set to xsd:integer, replacing the xsd:double
                            // that createElement assigned.
                            if ( processFurther && el.getAttribute("function").equalsIgnoreCase("count") )
                            {
                                String datatype = el.getAttribute("dataType");
                                if ( datatype != null && !datatype.equals("xsd:integer"))
                                {
                                    el.setAttribute("dataType", "xsd:integer");
                                    writeToLog("b: Element: "+el.getAttribute("name")+" Set attribute data type "+datatype + " to xsd:integer ");
                                }
                               
                            }
                            // Remaining elements get a plain reference based on where the target
                            // lives. It is the bare name when both are REPORT elements, and
                            // "GROUP.NAME" when the target is in some other group. For TOTAL in
                            // G_DEPT summing SAL of G_EMP, the value becomes "G_EMP.SAL".
                            if ( processFurther && !isElementCorrected && !el.getAttribute("function").equalsIgnoreCase("CURRENCY_FORMAT"))
                            {
                                String elmGrpName =  getGroupName(el.getAttribute("name"), groupList);

                                if ( elmGrpName.equals(valElmGrpName) && valElmGrpName.equals("REPORT") )
                                {
                                    if( !valMsgAttrb.equals(valueElement.getAttribute("name"))) {
                                         el.setAttribute("value",valElmName );
                                          writeToLog("c: Element: "+el.getAttribute("name")+" change attribute value "+valMsgAttrb + " to "+ valElmName);
                                    }
                                }
                                else if ( elmGrpName.equals(valElmGrpName) && !valElmGrpName.equals("REPORT") )
                                {
                                  // Even in the same group, the value is written qualified unless
                                  // it already reads "GROUP.NAME".
                                  if( !valMsgAttrb.equals(valElmGrpName + "." +valElmName ))
                                  {
                                      el.setAttribute("value",valElmGrpName + "." +valElmName );
                                      writeToLog("d: Element: "+el.getAttribute("name")+" change attribute value "+valMsgAttrb + " to "+ valElmGrpName + "." +valElmName);
                                  }
                                }
                                else if ( !elmGrpName.equals(valElmGrpName) && !valElmGrpName.equals("REPORT") && !valMsgAttrb.equals(valElmGrpName + "." +valElmName ))
                                {
                                     el.setAttribute("value",valElmGrpName + "." +valElmName );
                                     writeToLog("e: Element: "+el.getAttribute("name")+" change attribute value "+valMsgAttrb + " to "+ valElmGrpName + "." +valElmName);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void writeToLog(String msg)
    {
      Logger.log(msg, 1);
    }

    /**
     * Keeps a dataSet child of dataSets only when its upper-cased, trimmed name is an output nodeList or a
     * group source in the data structure. Removal waits until the scan ends so the indexed child
     * list does not shift.
     */
    private void removeHangingDataSets() throws XDOException
    {
        if (_dataSets!= null && _outputNode != null )
        {
            String nodeListname = null;
            boolean initialziedFlag = false;
            Vector removalList = new Vector();
            // Link elements are also children of dataSets, but only nodes named dataSet can be
            // removed.
            int numchd = _dataSets.getChildNodes().getLength();
            for (int i=0; i<numchd; i++ )
            {
                XMLNode ds = (XMLNode)_dataSets.getChildNodes().item(i);                
                nodeListname = ( (XMLElement)ds).getAttribute("name");

                // The referenced names are collected once, on the first child, after the output
                // node is complete.
                if (!initialziedFlag)
                {
                    getOutputDataSets();
                    initialziedFlag = true;
                }
                // Names are compared upper-cased and trimmed, matching how getOutputDataSets and
                // getGroupDS store them.
                if (ds.getNodeName().equals("dataSet") && !m_danglingDatasets.containsKey( nodeListname.toUpperCase().trim() )  )
                {
                    removalList.add(ds);
                }

            }
            // Removal happens after the scan so the indexed child list does not shift while it is
            // read.
            Iterator it = removalList.iterator();
            while (it.hasNext())
            {
                XMLNode ds = (XMLNode) it.next();
                _dataSets.removeChild(ds);
            }
        }
    }

    private void getOutputDataSets() throws XDOException
    {
        int numchd = _outputNode.getChildNodes().getLength();
        for (int i = 0; i < numchd; i++)
        {
            XMLNode n2 = (XMLNode)_outputNode.getChildNodes().item(i);
            String tag = ParserUtil.getNodeText(n2);
            if (tag.equalsIgnoreCase("nodeList"))
            {
               
                // The data-structure nodeList contributes the sources of its groups, found through
                // its first child, the dataStructure element; every other nodeList contributes its
                // own name.
                if (((XMLElement) n2).getAttribute("name").equalsIgnoreCase("data-structure"))
                {
                    getGroupDS((XMLNode)n2.getFirstChild());
                }
                else
                {
                    m_danglingDatasets.put((((XMLElement) n2).getAttribute("name").toUpperCase()).trim(), ((XMLElement) n2).getAttribute("name"));
                }
            }
        }
    }
    

    private void getGroupDS(XMLNode parent) throws XDOException
    {
        int numchd = ParserUtil.getNodeNumChildren(parent);
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < numchd; i++)
        {
            XMLNode child = (XMLNode) children.item(i);
            String tag = ParserUtil.getNodeText(child);
            if (tag.equalsIgnoreCase("group"))
            {
                Element el = (Element)child;
                String name = el.getAttribute("name");
                // A group without a name is not recorded and its subgroups are not searched.
                if (name != null && name.length() > 0)
                {
                    // The group's source is stored upper-cased and trimmed, so "q_emp " keeps
                    // dataSet "Q_EMP".
                    m_danglingDatasets.put((el.getAttribute("source").toUpperCase()).trim(), name);
                    getGroupDS(child);
                }

            }
            else if (tag.equalsIgnoreCase("element"))
            {
                // nothing to do for elements
            }

        }

    }
    
    public void setDefaultDataSource(String defaultDataSource)
    {
      // The override is kept through init and wins over the parser, template and report values,
      // although an embedded template's data source in parseDataModel still replaces it.
      _defaultDataSourceRef = defaultDataSource;
      _dsOverrideFlag = true;
    }      

}

/*
 * Keeps an in-memory copy of the scheduler configuration XML, read through the global
 * ConfigProvider, and exposes it as SchedulerSource objects plus one default scheduler. All state
 * is static and shared: the parsed document and its root, the scheduler element list, the default
 * name, the default source and the source list. initConfigInfo loads the document or creates an
 * empty one, reads the root-level default name, then turns each scheduler element into a
 * SchedulerSource. Getters load lazily when their state is empty. Edits change the DOM in place,
 * write the whole document back to the same resource, then call initConfigInfo, which re-reads
 * storage and rebuilds the list.
 */
package oracle.xdo.servlet.ui.admin.scheduler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SchedulerConfigInfo {

    /**
     * Replaced on each reload, so nodes taken from before a reload belong to the old document.
     */
    private static XMLDocument doc = null;
    private static XMLElement docElement = null;
    /**
     * Live result of getElementsByTagName on the root; getSchedulers and parseSchedulers use its
     * null state to decide whether to load.
     */
    private static NodeList schedulerList = null;

    private static final String ELEM_SCHEDULERS = "schedulers";
    private static final String ELEM_SCHEDULER = "scheduler";
    private static final String ELEM_NAME = "name";
    private static final String ELEM_IMPL_CLASS = "implementationClass";
    private static final String ELEM_INIT_CLASS = "initilizationClass";
    private static final String ELEM_DESCRIPTION = "description";
    private static final String ELEM_DEFAULT_SCHEDULER = "defaultScheduler";
    private static final String DEFAULT_SCHEDULER_YES = "Yes";
    private static final String DEFAULT_SCHEDULER_NO = "No";

    /**
     * Set only while parsing, to the source whose name matches defaultSchedulerName ignoring case;
     * null when none matches.
     */
    private static SchedulerSource defaultSchSource = null;

    /**
     * Text of the first defaultScheduler element under the root, or null when there is none.
     */
    private static String defaultSchedulerName = null;

    /**
     * Each parse builds a new Vector, so a reference returned earlier by getSchedulers does not
     * see later reloads.
     */
    private static Vector<SchedulerSource> schedulerSources =
        new Vector<SchedulerSource>();

    public static final String NO_SCHEDULER = "none";
    public static final String QUARTZ_SCHEDULER = "quartz";
    public static final String QUARTZ_SCHEDULER_DISPLAY = "Quartz";
    public static final String ESS_SCHEDULER = "ess";
    public static final String ESS_SCHEDULER_DISPLAY =
        "Enterprise Scheduler Services";

    /**
     * Creating an instance reloads the shared static state from storage.
     */
    public SchedulerConfigInfo() {
        initConfigInfo();
    }
    
    /**
     * Clears the cache without touching storage, so the next getter reloads. The current Vector is
     * cleared in place, so references that callers already hold become empty too.
     */
    public static void reset() {
        doc = null;
        docElement = null;
        schedulerList = null;
        defaultSchSource = null;
        defaultSchedulerName = null;
        schedulerSources.clear();
    }

    /**
     * Maps an internal name to its label ignoring case, e.g. "ESS" gives "Enterprise Scheduler
     * Services". "none" gives the NONE_VALUE text from NLSUtils, with "None" as fallback. Any
     * other name, null included, is returned unchanged.
     */
    public static String getSchedulerDisplayName(HttpServletRequest req,
                                                 String schedulerName) {
        String displayName = schedulerName;
        if (QUARTZ_SCHEDULER.equalsIgnoreCase(schedulerName)) {
            displayName = QUARTZ_SCHEDULER_DISPLAY;
        }
        else if (ESS_SCHEDULER.equalsIgnoreCase(schedulerName)) {
            displayName = ESS_SCHEDULER_DISPLAY;
        }
        else if (NO_SCHEDULER.equalsIgnoreCase(schedulerName)) {
            displayName =
                    NLSUtils.getString(req, "NONE_VALUE", "None");
        }
        return displayName;
    }

    /**
     * Inverse of getSchedulerDisplayName: a label matched ignoring case becomes its internal name,
     * and an unmatched label is returned as is. The None label is looked up through NLSUtils for
     * this request.
     */
    public static String getSchedulerName(HttpServletRequest req,
                                          String displayName) {
        String schedulerName = displayName;
        if (QUARTZ_SCHEDULER_DISPLAY.equalsIgnoreCase(displayName)) {
            schedulerName = QUARTZ_SCHEDULER;
        }
        else if (ESS_SCHEDULER_DISPLAY.equalsIgnoreCase(displayName)) {
            schedulerName = ESS_SCHEDULER;
        }
        else if (NLSUtils.getString(req, "NONE_VALUE",
                                    "None").equalsIgnoreCase(displayName)) {
            schedulerName = NO_SCHEDULER;
        }
        return schedulerName;
    }

    /**
     * Gets the Scheduler with a specific name
     */
    public static SchedulerSource getScheduler(String name) {
        // An empty list triggers a reload, so when no schedulers are configured, every call
        // re-reads storage.
        if (schedulerSources.size() == 0)
            initConfigInfo();

        SchedulerSource sc;
        // Linear scan that matches ignoring case, unlike findNodeByName, whose XPath comparison is
        // exact. Returns the first match, or null.
        for (int i = 0; i < schedulerSources.size(); i++) {
            sc = schedulerSources.get(i);
            if (sc.getName().equalsIgnoreCase(name))
                return sc;
        }
        return null;
    }

    /**
     * Returns one or more scheduler sources parsed from the elements in the
     * schedulerList
     */
    public static Vector<SchedulerSource> getSchedulers() {
        // Loads only when nothing has been loaded yet. Returns the shared Vector itself rather
        // than a copy.
        if (schedulerList == null)
            initConfigInfo();
        return schedulerSources;
    }

    /**
     * Parses one or more scheduler sources 
     */
    private static Vector<SchedulerSource> parseSchedulers() {
        // Starts a fresh Vector; initConfigInfo assigns the returned one back to this same field.
        schedulerSources = new Vector<SchedulerSource>();
        NodeList memberList = null;
        // initConfigInfo sets schedulerList just before it calls this method; this branch covers a
        // call made before any load.
        if (schedulerList == null)
            initConfigInfo();
        defaultSchSource = null;
        if (schedulerList != null) {
            SchedulerSource schdulerSource = null;
            for (int i = 0; i < schedulerList.getLength(); i++) {
                XMLElement schNode = (XMLElement)schedulerList.item(i);
                if (ELEM_SCHEDULER.equalsIgnoreCase(schNode.getTagName())) {
                    memberList = ((Node)schNode).getChildNodes();
                    schdulerSource = new SchedulerSource();

                    for (int j = 0; j < memberList.getLength(); j++) {
                        XMLNode child = (XMLNode)memberList.item(j);
                        // Element children yield their tag name, while whitespace between elements
                        // yields a blank string and is skipped.
                        String tag = GetNodeText(child);
                        if (tag != null && tag.trim().length() > 0) {
                            String value = null;
                            // The value is the first child's node value, so an element with no
                            // content leaves the field null.
                            if (child.getChildNodes().item(0) != null)
                                value =
                                        child.getChildNodes().item(0).getNodeValue();
                            // Tags are compared exactly, so a child whose tag differs only in case
                            // is ignored.
                            if (tag.equals(ELEM_NAME)) {
                                schdulerSource.setName(value);
                            } else if (tag.equals(ELEM_IMPL_CLASS)) {
                                schdulerSource.setScheduleImpClass(value);
                            } else if (tag.equals(ELEM_INIT_CLASS)) {
                                schdulerSource.setScheduleStartupClass(value);
                            } else if (tag.equals(ELEM_DEFAULT_SCHEDULER)) {
                                schdulerSource.setDefaultScheduler(value);
                            } else if (tag.equals(ELEM_DESCRIPTION)) {
                                schdulerSource.setDescription(value);
                            }
                        }
                    }
                    // check if this the Default scheduler
                    if (defaultSchedulerName != null &&
                        schdulerSource.getName().equalsIgnoreCase(defaultSchedulerName)) {
                        defaultSchSource = schdulerSource;
                        schdulerSource.setDefaultScheduler(DEFAULT_SCHEDULER_YES);
                    } else {
                        schdulerSource.setDefaultScheduler(DEFAULT_SCHEDULER_NO);
                    }
                    schedulerSources.addElement(schdulerSource);
                }
            }
        }
        return schedulerSources;
    }

    /**
     * Gets the Default Scheduler if there is one
     * @return The default SchedulerSource
     */
    public static SchedulerSource getDefaultSchedulerSource() {
        // Loads only when no document exists. Even after a load the result can be null, when no
        // parsed scheduler matches the default name.
        if (docElement == null)
            initConfigInfo();
        return defaultSchSource;
    }

    /**
     * Returns true after writing and reloading. Returns false, after logging, if any step throws,
     * e.g. when the flag is null. Write failures inside saveSchedulerInfo are swallowed, so they
     * still give true.
     */
    public static boolean addUpdateScheduler(SchedulerSource sch) {
        try {
            // If it's default Scheduler then set the default scheduler..
            if (sch.isDefaultScheduler().equalsIgnoreCase("Yes") && !sch.getName().equals(defaultSchedulerName)) {
                updateDefaultScheduler(sch.getName(), true);
            }
            // Exact XPath match on the name child, so a name that differs only in case is added as
            // a new scheduler.
            XMLNode schNode = (XMLNode)findNodeByName(sch.getName());
            if (schNode == null) {
                // A new scheduler gets name, implementationClass, initilizationClass and
                // description children, in that order. The default flag is stored only at root
                // level.
                schNode = (XMLNode)doc.createElement(ELEM_SCHEDULER);
                docElement.appendChild(schNode);
                //name
                XMLNode name = (XMLNode)doc.createElement(ELEM_NAME);
                schNode.appendChild(name);
                name.appendChild(doc.createTextNode(sch.getName()));
                // implementation Class
                XMLNode implClass =
                    (XMLNode)doc.createElement(ELEM_IMPL_CLASS);
                schNode.appendChild(implClass);
                implClass.appendChild(doc.createTextNode(sch.getScheduleImpClass()));
                // init Class
                XMLNode initClass =
                    (XMLNode)doc.createElement(ELEM_INIT_CLASS);
                schNode.appendChild(initClass);
                initClass.appendChild(doc.createTextNode(sch.getScheduleStartupClass()));
                // Description
                XMLNode desc = (XMLNode)doc.createElement(ELEM_DESCRIPTION);
                schNode.appendChild(desc);
                desc.appendChild(doc.createTextNode(sch.getDescription()));
            } else {
                //name
                XMLNode name = (XMLNode)schNode.selectSingleNode(".//name");
                if (name == null) {
                    name = (XMLNode)doc.createElement(ELEM_NAME);
                    schNode.appendChild(name);
                }
                setNodeValue(name, sch.getName());
                // implementation Class
                XMLNode implClass =
                    (XMLNode)schNode.selectSingleNode(".//" + ELEM_IMPL_CLASS);
                if (implClass == null) {
                    implClass =
                            (XMLNode)doc.createElement(ELEM_IMPL_CLASS);
                    schNode.appendChild(implClass);
                }
                setNodeValue(implClass, sch.getScheduleImpClass());
                // init Class
                XMLNode initClass =
                    (XMLNode)schNode.selectSingleNode(".//" + ELEM_INIT_CLASS);
                if (initClass == null) {
                    initClass =
                            (XMLNode)doc.createElement(ELEM_INIT_CLASS);
                    schNode.appendChild(initClass);
                }
                setNodeValue(initClass, sch.getScheduleStartupClass());

                // Description
                XMLNode desc = (XMLNode)schNode.selectSingleNode(".//" + ELEM_DESCRIPTION);
                if (desc == null) {
                    desc = (XMLNode)doc.createElement(ELEM_DESCRIPTION);
                    schNode.appendChild(desc);
                }
                setNodeValue(desc, sch.getDescription());
            }
            // The write must come before the reload, because initConfigInfo re-reads the stored
            // resource, not the in-memory document.
            saveSchedulerInfo();
            initConfigInfo();
            return true;
        }
        catch (Exception e) {
            Logger.log(e);
            return false;
        }
    }

    /**
     * A null or empty name returns true without touching storage. Otherwise the document is saved
     * and reloaded even when no node matched, and the method returns true whenever it completes.
     */
    public static boolean deleteScheduler(String name) {
        // Delete the scheduler node
        if (name == null || name.length() == 0)
            return true;
        Element element = (Element)findNodeByName(name);
        if (element != null)
            docElement.removeChild(element);
        saveSchedulerInfo();
        initConfigInfo();
        return true;
    }

    /**
     * Serializes the whole document to memory, then writes it over the stored resource. Failures
     * are logged and not thrown, so callers go on to reload.
     */
    public static void saveSchedulerInfo() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            IOUtil.printPrettyXML(doc, out);
            out.close();
            ByteArrayInputStream is = new ByteArrayInputStream(out.toByteArray());
            GlobalContext.getConfigProvider().writeResource("/Scheduler/schedulers.xml",
                                                            is);
            is.close();
        }
        catch (Exception e) {
            Logger.log(e, 4);
        }
    }

    /**
     * When no ConfigProvider exists, it only logs and keeps the previous state. A missing resource
     * is logged and replaced by an empty document holding just the schedulers root, which a later
     * save writes out.
     */
    private static void initConfigInfo() {

        // Get the global config provider
        ConfigProvider provider = GlobalContext.getConfigProvider();

        if (provider != null) {
            try {
                InputStream in = null;

                try {
                    in =
                            provider.getConfigInputStream("/Scheduler/schedulers.xml");
                } catch (ResourceNotFoundException e) {
                    Logger.log(e, 4);
                }

                if (in == null) {
                    doc = new XMLDocument();
                    docElement = (XMLElement)doc.createElement(ELEM_SCHEDULERS);
                    doc.appendChild(docElement);
                } else {
                    try {
                        DOMParser parser = new DOMParser();
                        parser.parse(in);
                        doc = parser.getDocument();
                        docElement =
                                (XMLElement)doc.getDocumentElement();                    
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                Logger.log(e,
                                           4);
                            }
                        }
                    }
                }

                // Order matters: parseSchedulers reads both schedulerList and
                // defaultSchedulerName, and it would reload again if the list were still null.
                schedulerList =
                        docElement.getElementsByTagName(ELEM_SCHEDULER);
                defaultSchedulerName = getDefaultSchedulerName();   
                schedulerSources = parseSchedulers();
            } catch (Exception e) {
                Logger.log(e);
            }
        } else {
            Logger.log("Resource Provider is not available...",
                       1);
        }
    }

    /**
     * Builds a path such as .//scheduler[name='quartz']; a null name is searched as the text
     * "null". A query error is printed and gives null, the same result as no match.
     */
    private static Node findNodeByName(String name) {
        Node n = null;
        String searchPath =
            ".//" + ELEM_SCHEDULER + "[" + ELEM_NAME + "=" + toXPathLiteral(String.valueOf(name)) + "]";
        try {
            n = ((XMLNode)docElement).selectSingleNode(searchPath);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return n;
    }

    // Quotes a value as an XPath string literal, whatever quotes it contains
    private static String toXPathLiteral(String value) {
        // With no apostrophe in the value, single quotes suffice. A value like it's fails this
        // test and is wrapped in double quotes instead.
        if (value.indexOf('\'') < 0)
            return "'" + value + "'";
        if (value.indexOf('"') < 0)
            return "\"" + value + "\"";
        // A value holding both kinds of quote is split at each apostrophe: a'b"c becomes
        // concat('a',"'",'b"c').
        return "concat('" + value.replace("'", "',\"'\",'") + "')";
    }

    /**
     * Reads the first defaultScheduler element anywhere under the root, in document order. An
     * element with no text also lands in the catch, because item(0) is null.
     */
    public static String getDefaultSchedulerName() {
        Node n = null;
        String searchPath = ".//" + ELEM_DEFAULT_SCHEDULER;
        if (docElement == null)
            initConfigInfo();
        if (docElement != null) {
            try {
                n = ((XMLNode)docElement).selectSingleNode(searchPath);
                return n.getChildNodes().item(0).getNodeValue();
            } catch (Exception ex) {
                ex.printStackTrace();
                // If there is no node return null
                return null;
            }
        }
        return null;
    }

    /**
     * Gives an element's tag name, a text or CDATA node's value, and an empty string for any other
     * node type or for null.
     */
    private static String GetNodeText(XMLNode n) {
        String strRet = "";
        if (n != null) {
            switch (n.getNodeType()) {
            case Node.ELEMENT_NODE:
                Element e = (Element)n;
                strRet = e.getTagName();
                break;
            case Node.TEXT_NODE:
            case Node.CDATA_SECTION_NODE:
                strRet = n.getNodeValue();
            default:
            }
        }
        return strRet;
    }

    /**
     * A node with no children gets a new text node; otherwise only the first child's value is
     * replaced. If that child is an element, DOM defines setting its value as having no effect.
     * Errors are logged.
     */
    private static void setNodeValue(XMLNode node, String value) {
        try {
            Node textNode = node.getFirstChild();
            if (textNode == null) {
                textNode = doc.createTextNode(value);
                node.appendChild(textNode);
            } else
                textNode.setNodeValue(value);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * Uses the first defaultScheduler descendant of the root, appending a new one at root level if
     * none exists. The reload always runs, re-reading the stored resource. Errors, such as no
     * document loaded, are printed and not thrown.
     */
    public static void updateDefaultScheduler(String name, boolean saveToFile) {
        Node n = null;
        String searchPath = ".//" + ELEM_DEFAULT_SCHEDULER;
        try {
            n = ((XMLNode)docElement).selectSingleNode(searchPath);
            if (n == null) {
                n = doc.createElement(ELEM_DEFAULT_SCHEDULER);
                ((XMLNode)docElement).appendChild(n);
            }
            setNodeValue((XMLNode)n, name);
            if (saveToFile)
                saveSchedulerInfo();
            // Reload the info.
            // Make sure the Global resource config is set up before calling
            // this method
            initConfigInfo();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}

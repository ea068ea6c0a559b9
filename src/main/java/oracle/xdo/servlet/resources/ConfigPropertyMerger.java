/*
 * Builds the effective content of named configuration files by layering stored levels and serves
 * the result as an InputStream. The constructor maps each known file name to one of three shared
 * merger objects. getMerger chooses the merger by name, and callers then call getProperty on it.
 * Some files are served as the service instance's stored bytes. The JMS cluster file is merged as
 * Java properties, and the XML configs are merged element by element. The base getProperty keeps
 * merged bytes in an LCM merge cache and reruns the subclass's mergeProperties only when the
 * recorded timestamps stop matching.
 */
package oracle.xdo.servlet.resources;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import oracle.xdo.XDORuntimeException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.xml.XMLUtil;
import oracle.xdo.servlet.DefaultConfigProperties;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.lcmConfigService.LCMConfigServiceMgr;
import oracle.xdo.servlet.resources.lcmConfigService.LCMConfigServiceMgrHelper;
import oracle.xdo.servlet.resources.lcmConfigService.LCMMergeCache;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigPropertyMerger
{
    /**
     * Several file names point to the same merger instance. The mergers hold only what they are
     * given at construction, so sharing one across files depends on the file name being passed
     * into every call.
     */
    private Map<String, ConfigPropertyMergerAPI> mMergers =
        new HashMap<String, ConfigPropertyMergerAPI>();

    /**
     * The inner merger classes are non-static, so they can only be created through an enclosing
     * instance like this one. A name registered twice would keep only its last mapping.
     */
    public ConfigPropertyMerger(FileConfigProvider fileConfigProvider, LCMConfigServiceMgr cfgSvrMgr)
    {
        ConfigPropertyMergerAPI pAllUsers =
            new ConfigPropertyMerger_AllUsers(fileConfigProvider, cfgSvrMgr);
        addMerger(DefaultConfigProperties.ADMIN_FILE_VIEW_CFG, pAllUsers);
        addMerger(DefaultConfigProperties.ADMIN_FILE_CUP_PRINTER, pAllUsers);
        addMerger(DefaultConfigProperties.ADMIN_FILE_SECURITY_ENCRPT, pAllUsers);
        addMerger(DefaultConfigProperties.ADMIN_FILE_SCHEUDLER_JMS_TEMPLATE, pAllUsers);
        addMerger(DefaultConfigProperties.ADMIN_FILE_SCHEUDLER_JMS_CONFIG1, pAllUsers);
        addMerger(DefaultConfigProperties.ADMIN_FILE_PKI, pAllUsers);

        ConfigPropertyMergerAPI pScheduler =
            new ConfigPropertyMerger_AllPropertyFile(fileConfigProvider, cfgSvrMgr);
        addMerger(DefaultConfigProperties.ADMIN_FILE_SCHEUDLER_JMS_CLUSTER, pScheduler);

        ConfigPropertyMergerAPI pAllXMLConfig =
            new ConfigPropertyMerger_AllXMLConfig(fileConfigProvider, cfgSvrMgr);
        addMerger(DefaultConfigProperties.ADMIN_FILE_XDO_CFG, pAllXMLConfig);
        addMerger(DefaultConfigProperties.ADMIN_FILE_XDO_DELIVERY, pAllXMLConfig);
        addMerger(DefaultConfigProperties.ADMIN_FILE_DATASOURCES, pAllXMLConfig);
        addMerger(DefaultConfigProperties.ADMIN_FILE_SERVER_CONFIG, pAllXMLConfig);
    }

    private void addMerger(String fileName, ConfigPropertyMergerAPI merger)
    {
        mMergers.put(fileName, merger);
    }

    /**
     * Any name containing the JMS config constant, such as a longer path built around it, goes to
     * the merger registered for that constant. Other names need an exact, case-sensitive key
     * match, and unregistered names get null from the map. fileName must not be null, because
     * contains is called on it.
     */
    public ConfigPropertyMergerAPI getMerger(String fileName)
    {
        if (fileName.contains(DefaultConfigProperties.ADMIN_FILE_SCHEUDLER_JMS_CONFIG1))
            return mMergers.get(DefaultConfigProperties.ADMIN_FILE_SCHEUDLER_JMS_CONFIG1);
        else
            return mMergers.get(fileName);
    }

    /**
     * A null return means there is no content to serve for that file.
     */
    public interface ConfigPropertyMergerAPI
    {
        public InputStream getProperty(String fileName) throws XDORuntimeException;
    }

    abstract class ConfigPropertyMergerBase
    {
        /**
         * Namespace given to the synthesized root "config" element when no default XML file
         * exists.
         */
        protected static final String XMLP_CONFIG_NS =
            "http://xmlns.oracle.com/oxp/xmlp";
        protected FileConfigProvider mfileConfigProvider;
        protected LCMConfigServiceMgr mCfgSvrMgr;
        private LCMMergeCache mCache;

        /**
         * The merge cache comes from the helper rather than from a constructor argument, so the
         * three mergers reach it through the same call.
         */
        public ConfigPropertyMergerBase(FileConfigProvider fileConfigProvider,
                                        LCMConfigServiceMgr cfgSvrMgr) throws XDORuntimeException
        {
            mfileConfigProvider = fileConfigProvider;
            mCfgSvrMgr = cfgSvrMgr;
            mCache = LCMConfigServiceMgrHelper.getLCMMergeCache();
        }

        /**
         * Reads the current user-level and pod-level versions before looking at the cached entry,
         * because a cached entry is only valid while those versions still equal the ones stored
         * with it. Each return wraps the bytes in a new ByteArrayInputStream, so every caller gets
         * its own read position over the same array.
         */
        public InputStream getProperty(String fileName) throws XDORuntimeException
        {
            // The cache is looked up by file name alone; the service instance key is used only to
            // read the user version.
            LCMMergeCache.CacheObject value = mCache.getCacheObject(fileName);
            String siKey = GlobalContext.getServiceInstanceKey();
            long userTS = mCfgSvrMgr.getVersion(siKey, fileName);
            long podTS = mCfgSvrMgr.getPodVersion(fileName);
            long fileTS = -1;
            if (value != null)
            {
                // Outside the cloud, the cached bytes are reused only when both the user and the
                // pod versions match. For example, a cached entry stored with user 5 and pod 2 is
                // served until either version changes.
                if (!AdminUtils.isCloudBIP())
                {
                    if (userTS == value.mUserTimeStamp && podTS == value.mPodTimeStamp)
                        return new ByteArrayInputStream(value.mObject);
                }
                else
                {
                    // In the cloud the pod version is not compared; the default file's timestamp
                    // is compared instead. A user version of -1 never hits the cache, so every
                    // such request merges again.
                    fileTS = mCfgSvrMgr.getFileTimeStampVersion(fileName);
                    if (userTS != -1 && userTS == value.mUserTimeStamp &&
                        fileTS == value.mfileTimeStamp)
                        return new ByteArrayInputStream(value.mObject);
                }
            }

            try
            {
                // A null result from the subclass is passed straight back to the caller, and
                // nothing is cached for it.
                LCMMergeCache.CacheObject cache = mergeProperties(fileName);
                if (cache == null)
                    return null;
                else
                {
                    if (Logger.isDebugMode() && cache.mObject != null)
                    {
                        Logger.log(this, "Add new object to LCM cache", 3);
                        String objStr = new String(cache.mObject);
                        Logger.log(this, objStr, 3);
                        Logger.log(this, "user timestamp" + cache.mUserTimeStamp, 3);
                        Logger.log(this, "pod timestamp" + cache.mPodTimeStamp, 3);
                    }

                    // The new entry replaces any stale one for this file name, so later calls can
                    // hit it until a version moves again.
                    mCache.addCacheObject(fileName, cache);
                    return new ByteArrayInputStream(cache.mObject);
                }
            }
            catch (Exception e)
            {
                // Any failure during merging, including one already of this type, is rethrown
                // wrapped in an XDORuntimeException.
                throw new XDORuntimeException(e);
            }
        }

        /**
         * Callers handle a null stream as "no default file" and close the stream themselves.
         */
        protected InputStream getDefaultConfigInputStream(String path) throws ResourceNotFoundException
        {
            return mfileConfigProvider.getConfigInputStream(path);
        }

        /**
         * Returns the merged bytes together with the user, pod and file timestamps they were built
         * from, or null when there is nothing to serve.
         */
        protected abstract LCMMergeCache.CacheObject mergeProperties(String fileName) throws Exception;

        /**
         * e2 belongs to another document, so it is deep-imported into the parent's document first.
         * DOM rejects replaceChild with a node owned by a different document.
         */
        protected void replace(Element parent, Element e1, Element e2)
        {
            Node imp = parent.getOwnerDocument().importNode(e2, true);
            parent.replaceChild(imp, e1);
        }

        /**
         * Only "font" elements of the xdo config file are swapped whole. Every other matched
         * element is merged recursively.
         */
        protected boolean shouldReplace(String fileName, Element e)
        {
            if (DefaultConfigProperties.ADMIN_FILE_XDO_CFG.equalsIgnoreCase(fileName))
            {
                if ("font".equals(e.getNodeName()))
                    return true;
            }

            return false;
        }
    }

    /**
     * Never merges anything. Its getProperty returns the stored bytes for the current service
     * instance directly, so it bypasses the cache in the base class.
     */
    public class ConfigPropertyMerger_AllUsers
        extends ConfigPropertyMergerBase
        implements ConfigPropertyMergerAPI
    {
        public ConfigPropertyMerger_AllUsers(FileConfigProvider fileConfigProvider,
                                             LCMConfigServiceMgr cfgSvrMgr)
        {
            super(fileConfigProvider, cfgSvrMgr);
        }

        public InputStream getProperty(String fileName) throws XDORuntimeException
        {
            String siKey = GlobalContext.getServiceInstanceKey();
            long userTS = mCfgSvrMgr.getVersion(siKey, fileName);
            // Null when the service instance has nothing stored for this file. In that case the
            // caller gets null rather than a default file.
            byte [] value = mCfgSvrMgr.getFileProperty(siKey, fileName);

            if (value != null)
                return new ByteArrayInputStream(value);
            else
                return null;
        }

        /**
         * Always null. The base getProperty that would call it is overridden here.
         */
        protected LCMMergeCache.CacheObject mergeProperties(String fileName) throws Exception
        {
            return null;
        }

    }

    public class ConfigPropertyMerger_AllXMLConfig
        extends ConfigPropertyMergerBase
        implements ConfigPropertyMergerAPI
    {
        /**
         * Attribute on "server" elements that marks the default server of a type.
         */
        private static final String DEFAULT = "default";

        public ConfigPropertyMerger_AllXMLConfig(FileConfigProvider fileConfigProvider,
                                                 LCMConfigServiceMgr cfgSvrMgr)
        {
            super(fileConfigProvider, cfgSvrMgr);
        }

        /**
         * Works in one of two modes. With CSS enabled, the pod document is the base and the user
         * document (or, failing that, the default file) is merged into it. Otherwise the default
         * file is the base and the user level is merged into it. Every merge changes the base
         * document in place, and that document is then serialized. A timestamp stays -1 for any
         * level that did not contribute.
         */
        protected LCMMergeCache.CacheObject mergeProperties(String fileName) throws Exception
        {
            InputStream defaultIn = null;
            try {
                XMLDocument finalDoc = null;
                long userTimeStamp = -1;
                long podTimeStamp = -1;
                long fileTimeStamp = -1;

                if (GlobalContext.isCssEnabled())
                {
                    XMLDocument userDoc = null;

                    String siKey = GlobalContext.getServiceInstanceKey();
                    byte[] userValue = mCfgSvrMgr.getFileProperty(siKey, fileName);
                    //there are two cases: 1. new user, there's no user level. 2. old user, there's user level
                    if (userValue == null)
                    {
                        //use default level merge with pod level.
                        defaultIn = getDefaultConfigInputStream(fileName);
                        // A new user has no stored level, so the default file stands in for it. If
                        // there is no default file either, an empty versioned "config" root is
                        // built instead.
                        if (defaultIn != null)
                            userDoc = XMLUtil.buildDocument(defaultIn);
                        else
                        {
                            userDoc = new XMLDocument();
                            XMLElement docElement = (XMLElement)
                                userDoc.createElementNS(XMLP_CONFIG_NS,
                                                        "config");
                            docElement.setAttribute("version", "1.0.0");
                            userDoc.appendChild(docElement);
                        }
                    }
                    else
                    {
                        //user level + pod level
                        InputStream userIn = new ByteArrayInputStream(userValue);
                        userTimeStamp = mCfgSvrMgr.getVersion(siKey, fileName);
                        userDoc = XMLUtil.buildDocument(userIn);
                    }

                    // An empty pod value counts as absent. In that case the user-side document is
                    // used as it is.
                    byte [] podValue = mCfgSvrMgr.getPodProperty(fileName);
                    if (podValue != null && podValue.length > 0)
                    {
                        InputStream podIn = new ByteArrayInputStream(podValue);
                        podTimeStamp = mCfgSvrMgr.getPodVersion(fileName);
                        XMLDocument podDoc = XMLUtil.buildDocument(podIn);
                        // The server config file is merged by property name rather than by element
                        // tree. The user's property elements override the pod's.
                        if (DefaultConfigProperties.ADMIN_FILE_SERVER_CONFIG.compareToIgnoreCase(fileName) == 0)
                            mergePropertyElements(podDoc, userDoc);
                        else if (DefaultConfigProperties.ADMIN_FILE_SERVER_CONFIG.compareToIgnoreCase(fileName) == 0)
                            mergePropertyElements(podDoc, userDoc);
                        else
                            mergeXMLDoc(fileName,
                                        podDoc.getDocumentElement(),
                                        userDoc.getDocumentElement());
                        // mergeXMLDoc and mergePropertyElements write into podDoc, so podDoc is
                        // the merged result.
                        finalDoc = podDoc;
                    }
                    else
                        finalDoc = userDoc;

                }
                else
                {
                    // A missing default file is replaced by an empty versioned "config" document.
                    // The file timestamp is recorded only when a real default file exists.
                    defaultIn = getDefaultConfigInputStream(fileName);
                    if (defaultIn == null)
                    {
                        finalDoc = new XMLDocument();
                        XMLElement docElement = (XMLElement)
                            finalDoc.createElementNS(XMLP_CONFIG_NS,
                                                     "config");
                        docElement.setAttribute("version", "1.0.0");
                        finalDoc.appendChild(docElement);
                    }
                    else
                    {
                        fileTimeStamp = mCfgSvrMgr.getFileTimeStampVersion(fileName);
                    }
                    XMLDocument defaultDoc =
                        (defaultIn != null) ? XMLUtil.buildDocument(defaultIn) : finalDoc;
                    byte [] defaultData = XMLUtil.createXMLDoc(defaultDoc);
                    if (defaultData != null && defaultData.length > 0)
                    {
                        String defaultDataStr = new String(defaultData);
                        Logger.log(this, "ConfigPropertyMerger_AllXMLConfig:mergeProperty() Default File Content is: \n", 1);
                        Logger.log(this, defaultDataStr, 1);
                    }

                    // defaultDoc is changed in place by the merges below, so assigning it here
                    // makes finalDoc reflect them.
                    finalDoc = defaultDoc;
                    String siKey = GlobalContext.getServiceInstanceKey();
                    byte [] userValue = mCfgSvrMgr.getFileProperty(siKey, fileName);
                    if (userValue != null && userValue.length > 0)
                    {
                        InputStream userIn = new ByteArrayInputStream(userValue);
                        userTimeStamp = mCfgSvrMgr.getVersion(siKey, fileName);
                        XMLDocument userDoc = XMLUtil.buildDocument(userIn);
                        byte [] userData = XMLUtil.createXMLDoc(userDoc);
                        if (userData != null && userData.length > 0)
                        {
                            String userDataStr = new String(userData);
                            Logger.log(this, "ConfigPropertyMerger_AllXMLConfig:mergeProperty() User Level Content is: \n", 1);
                            Logger.log(this, userDataStr, 1);
                        }
                        // For the delivery file, the default flags are adjusted before and after
                        // the merge, and server elements are matched by name and type
                        // (defaultCompare false). This lets a user's server update a default-level
                        // server even when other attributes differ.
                        if (DefaultConfigProperties.ADMIN_FILE_XDO_DELIVERY.compareToIgnoreCase(fileName) == 0)
                        {
                            handleDefaultServerPreMerging(defaultDoc, userDoc);
                            mergeXMLDoc(fileName,
                                        defaultDoc.getDocumentElement(),
                                        userDoc.getDocumentElement(),
                                        false);
                            handleDefaultServerAfterMerging(defaultDoc);
                        }
                        else
                        {
                            mergeXMLDoc(fileName,
                                        defaultDoc.getDocumentElement(),
                                        userDoc.getDocumentElement());
                        }
                    }


                }

                // An empty serialization is reported as null, so no cache entry is made for it.
                byte [] finalData = XMLUtil.createXMLDoc(finalDoc);
                if (finalData != null && finalData.length > 0)
                {
                    String finalDataStr = new String(finalData);
                    Logger.log(this, "ConfigPropertyMerger_AllXMLConfig:mergeProperty() result is: \n", 1);
                    Logger.log(this, finalDataStr, 1);
                     return
                      new LCMMergeCache.CacheObject(finalData, userTimeStamp, podTimeStamp, fileTimeStamp);
                }
                else
                    return null;

            }
            finally
            {
                // Only the default-file stream is closed here. The other streams wrap byte arrays.
                try {
                    if (defaultIn != null)
                        defaultIn.close();
                } catch (IOException e) { throw new XDORuntimeException(e); }

            }
        }

        /**
         * Decides whether e1 (the base-side element) and e2 (the incoming element) are the same
         * node. In the normal mode, e1 must have at least as many attributes as e2, and every e1
         * attribute must appear in e2 with an equal value, so the two attribute sets must be
         * identical. For example, font family="A" matches font family="A" but not font family="B".
         * In server mode, e2 may carry extra attributes. Only name and type must be equal; the
         * other e1 attributes just need to exist in e2. So server name="s1" type="smtp" host="x"
         * matches name="s1" type="smtp" host="y" port="25".
         */
        private boolean compare(Element e1, Element e2, boolean defaultCompare)
        {
            if (!e1.getNodeName().equals(e2.getNodeName()))
                return false;

            NamedNodeMap attrs1 = e1.getAttributes();
            NamedNodeMap attrs2 = e2.getAttributes();

            boolean isMirror = false;
            //For multiple server case,
            //one server node can only compare to one server with server name and type
            if (!defaultCompare && "server".equals(e1.getNodeName()))
                isMirror = true;

            // Skipping the length check in server mode is what lets an incoming server carry more
            // attributes than the base one.
            if ((!isMirror) && (attrs1.getLength() < attrs2.getLength()))
                return false;

            for(int i=0; i < attrs1.getLength(); i++)
            {
                Node a1 = attrs1.item(i);
                boolean found = false;
                for(int j=0; j < attrs2.getLength(); j++)
                {
                    Node a2 = attrs2.item(j);
                    if (a1.getNodeName().equals(a2.getNodeName()))
                    {
                        if (!defaultCompare && "server".equals(e1.getNodeName()))
                        {
                            if (!"name".equals(a1.getNodeName()) &&
                                !"type".equals(a1.getNodeName()) )
                                found = true;
                            else if (a1.getNodeValue().equals(a2.getNodeValue()))
                                found = true;

                        }
                        else
                        {
                           if (a1.getNodeValue().equals(a2.getNodeValue()))
                                found = true;
                        }
                    }

                    if (found)
                        break;
                }

                // One e1 attribute with no acceptable counterpart is enough to reject the pair.
                if (!found)
                    return false;
            }

            return true;
        }

        /**
         * Copies every attribute of e2 onto e1, overwriting any value with the same name.
         * Attributes found only on e1 are kept.
         */
        private void mergeAttributes(Element e1, Element e2)
        {
            NamedNodeMap attrs2 = e2.getAttributes();
            if (attrs2 == null)
                return;
            for(int i=0; i< attrs2.getLength(); i++)
            {
                Attr attr = (Attr)attrs2.item(i);
                e1.setAttributeNS(attr.getNamespaceURI(), attr.getName(), attr.getValue());
            }
        }

        public void mergeXMLDoc(String fileName, Element e1, Element e2)
        {
            mergeXMLDoc(fileName, e1, e2, true);
        }

        /**
         * Merges e2's subtree into e1 in place. Pairs and appends are collected first and applied
         * afterwards, so the live child NodeLists are not changed while they are being scanned.
         */
        public void mergeXMLDoc(String fileName, Element e1, Element e2, boolean defaultCompare)
        {
            mergeAttributes(e1, e2);

            NodeList children1 = e1.getChildNodes();
            NodeList children2 = e2.getChildNodes();

            List<Element []> mergeElements = new ArrayList<Element []>();
            List<Element> appendElements = new ArrayList<Element>();

            for(int i=0; i<children2.getLength(); i++)
            {
                Node c2 = children2.item(i);
                if (c2.getNodeType() != Node.ELEMENT_NODE)
                   continue;

                boolean found = false;
                for(int j=0; j<children1.getLength(); j++)
                {
                    Node c1 = children1.item(j);
                    if (c1.getNodeType() != Node.ELEMENT_NODE)
                        continue;

                    // Each incoming child pairs with the first matching base child. Two incoming
                    // children can pair with the same base child, and they are then merged into it
                    // one after the other.
                    if (compare((Element)c1, (Element)c2, defaultCompare))
                    {
                        mergeElements.add(new Element []{(Element)c1, (Element)c2});
                        found = true;
                        break;
                    }
                }

               // getAttribute returns an empty string for a missing attribute, so these equals
               // calls are safe on elements that are not servers. The cns/cns_email exclusion
               // applies only to unmatched children; a matching base server is still merged.
               if (!found)
                {
                    XMLElement currentSvr = (XMLElement)children2.item(i);
                    String name = currentSvr.getAttribute("name");
                    String type = currentSvr.getAttribute("type");
                    //never append the cns/cns_email server
                    if (name.equals("cns") && type.equals("cns_email"))
                        continue;
                    appendElements.add((Element)c2);
                }
            }


            // Appended copies are deep-imported into e1's document. A newline text node follows
            // each one to keep the serialized output on separate lines.
            for(Element e: appendElements)
            {
                Node imp = e1.getOwnerDocument().importNode(e, true);
                e1.appendChild(imp);
                e1.appendChild(e1.getOwnerDocument().createTextNode("\n"));
            }

            // Paired elements are either swapped whole (font in the xdo config) or merged
            // recursively with the same compare mode.
            for(Element [] ee: mergeElements)
            {
                if (shouldReplace(fileName, ee[0]))
                    replace(e1, ee[0], ee[1]);
                else
                    mergeXMLDoc(fileName, ee[0], ee[1], defaultCompare);
            }

        }

        /**
         * Works across the whole documents rather than by tree position. Every "property" element
         * in e1 is indexed by its name attribute. If names repeat, only the last element with that
         * name stays in the index.
         */
        public void mergePropertyElements(XMLDocument e1, XMLDocument e2)
        {
            NodeList properties1 = e1.getElementsByTagName("property");
            Map<String, Element> pm1 = new TreeMap<String, Element>();

            for(int i=0; i < properties1.getLength(); i++)
            {
                Element elm = (Element)properties1.item(i);
                pm1.put(elm.getAttribute("name"), elm);
            }

            NodeList properties2 = e2.getElementsByTagName("property");
            List<Element> inserts = new ArrayList<Element>();
            for(int i=0; i < properties2.getLength(); i++)
            {
                Element elm = (Element)properties2.item(i);
                String name = elm.getAttribute("name");
                // A property name found in both documents replaces e1's element where it sits. A
                // name new to e1 is appended under e1's root element, whatever its parent was in
                // e2.
                if (pm1.containsKey(name))
                {
                    Element src = pm1.get(name);
                    replace((Element)src.getParentNode(), src, elm);
                }
                else
                {
                    inserts.add(elm);
                }
            }

            // Inserts are applied after the scan, so the NodeList of e2 being read is not
            // affected. Each insert is imported and followed by a newline text node.
            for(Element e: inserts)
            {
                Node imp = e1.importNode(e, true);
                e1.getDocumentElement().appendChild(imp);
                e1.getDocumentElement().appendChild(e1.createTextNode("\n"));
            }
        }

        /**
         * Handle the default attribute before merging the user level.
         *
         * If the user level already has a default server of a type,
         * the default server of that type in the pod/default level is reset.
         *
         * @param defaultDoc  pod/default config
         * @param userDoc  user config
         */
        public void handleDefaultServerPreMerging(XMLDocument defaultDoc, XMLDocument userDoc)
        {
            // Maps server type to true when the user level already has a server of that type
            // flagged default="true". Only the first "servers" element of each document is
            // examined.
            HashMap<String, Boolean> userDefaultServerExisted = new HashMap<String, Boolean>();

            XMLElement docElement = (XMLElement)userDoc.getDocumentElement();
            XMLElement servers = null;

            //Check the "default" attribute in user level
            NodeList serversNL = docElement.getElementsByTagName("servers");
            if (serversNL == null || serversNL.getLength() == 0)
            {
                return;
            }
            servers = (XMLElement) serversNL.item(0);

            NodeList serverNL = servers.getElementsByTagName("server");
            for (int i = 0; i < serverNL.getLength(); i++)
            {
                XMLElement svr = (XMLElement) serverNL.item(i);
                NamedNodeMap attrs = svr.getAttributes();
                Attr defaultAttr = (Attr) attrs.getNamedItem(DEFAULT);
                // Giving every user server a default attribute means a base server that has one
                // can still match it in compare, which requires every base attribute to be present
                // on the incoming side.
                if (defaultAttr == null)
                {
                    //fix up user level; set default attribute to false.
                    svr.setAttribute(DEFAULT, "false");
                }
                else
                {
                    Attr typeAttr = (Attr) attrs.getNamedItem("type");
                    String typeAttrValue = null;
                    if (typeAttr != null)
                    {
                        typeAttrValue = typeAttr.getNodeValue();
                        // A type is recorded only when the value is "true", compared without case.
                        // A user server with default="false" leaves the base server's default of
                        // that type alone.
                        if (typeAttrValue != null &&
                            (!Boolean.TRUE.equals(userDefaultServerExisted.get(typeAttrValue))) &&
                             "true".equalsIgnoreCase(defaultAttr.getNodeValue()))
                        {
                            userDefaultServerExisted.put(typeAttrValue, Boolean.TRUE);
                        }
                    }
                }
            }


            //Cleanup the "default" attribute in pod/default level
            docElement = (XMLElement)defaultDoc.getDocumentElement();
            servers = null;
            serversNL = docElement.getElementsByTagName("servers");
            if (serversNL == null || serversNL.getLength() == 0)
            {
                return;
            }
            servers = (XMLElement) serversNL.item(0);

           serverNL = servers.getElementsByTagName("server");
            for (int i = 0; i < serverNL.getLength(); i++)
            {
                XMLElement svr = (XMLElement) serverNL.item(i);
                NamedNodeMap attrs = svr.getAttributes();
                Attr typeAttr = (Attr) attrs.getNamedItem("type");
                String typeAttrValue = null;
                if (typeAttr != null)
                {
                    typeAttrValue = typeAttr.getNodeValue();
                }

                Attr defaultAttr = (Attr) svr.getAttributes().getNamedItem(DEFAULT);
                if (defaultAttr != null)
                {
                    String defaultValue =  defaultAttr.getNodeValue();
                    // Example: the user has server type="smtp" default="true" and the base has
                    // server name="a" type="smtp" default="true". The base flag becomes "false",
                    // so after merging only the user's smtp server stays default.
                    if ("true".equalsIgnoreCase(defaultValue) && typeAttrValue != null)
                    {
                        Boolean isDefaultServerExisted = userDefaultServerExisted.get(typeAttrValue);
                        if (Boolean.TRUE.equals(isDefaultServerExisted))
                        {
                            //Cleanup the default attribute for pod level
                            //Use the default attribute in user level instead
                            defaultAttr.setNodeValue("false");
                        }
                    }
                }
            }

            return;
        }

        /**
         * Remove default="false" attributes from the merged servers.
         *
         * @param defaultDoc  pod/default config
         */
        public void handleDefaultServerAfterMerging(XMLDocument defaultDoc)
        {
            // Runs after the merge and removes every default="false" attribute, both the ones
            // added to user servers and the cleared base flags. Only servers still marked default
            // (or with some other value) keep the attribute.
            XMLElement docElement = (XMLElement)defaultDoc.getDocumentElement();
            XMLElement servers = null;

            NodeList serversNL = docElement.getElementsByTagName("servers");
            if (serversNL == null || serversNL.getLength() == 0)
            {
                return;
            }
            servers = (XMLElement) serversNL.item(0);

            NodeList serverNL = servers.getElementsByTagName("server");
            for (int i = 0; i < serverNL.getLength(); i++)
            {
                XMLElement svr = (XMLElement) serverNL.item(i);
                Attr defaultAttr = (Attr)svr.getAttributes().getNamedItem(DEFAULT);
                if (defaultAttr != null)
                {
                    String defaultValue =  defaultAttr.getNodeValue();
                    if ("false".equalsIgnoreCase(defaultValue))
                    {
                        //Remove the default attribute from the default doc
                        svr.removeAttribute(DEFAULT);
                    }
                }
            }
        }
    }

    public class ConfigPropertyMerger_AllPropertyFile
        extends ConfigPropertyMergerBase
        implements ConfigPropertyMergerAPI
    {
        public ConfigPropertyMerger_AllPropertyFile(FileConfigProvider fileConfigProvider,
                                                    LCMConfigServiceMgr cfgSvrMgr)
        {
            super(fileConfigProvider, cfgSvrMgr);
        }

        /**
         * Collects up to three layers for a properties file: default file, pod and user level.
         * Each layer is recorded with its timestamp, and all of them are handed to
         * mergePropertyFiles. An empty or all-missing merge gives null, so nothing is cached.
         */
        protected LCMMergeCache.CacheObject mergeProperties(String fileName) throws Exception
        {
            InputStream defaultIn = null;

            try
            {
                InputStream userIn = null;
                String siKey = GlobalContext.getServiceInstanceKey();
                byte [] userValue = mCfgSvrMgr.getFileProperty(siKey, fileName);
                long userTimeStamp = -1;
                long fileTimeStamp = -1;
                if (userValue != null && userValue.length > 0)
                {
                    userIn = new ByteArrayInputStream(userValue);
                    userTimeStamp = mCfgSvrMgr.getVersion(siKey, fileName);
                }

                // outside the cloud, skip the default file when a user file exists
                if (AdminUtils.isCloudBIP() || userIn == null)
                {
                    // In the cloud, the default file is always read so that the file timestamp can
                    // take part in the cache check of getProperty.
                    defaultIn = getDefaultConfigInputStream(fileName);
                    if (defaultIn != null)
                        fileTimeStamp = mCfgSvrMgr.getFileTimeStampVersion(fileName);
                }

                InputStream podIn = null;
                long podTimeStamp = -1;
                // The pod level is consulted only with CSS enabled, and an empty pod value counts
                // as absent.
                if (GlobalContext.isCssEnabled())
                {
                   byte [] podValue = mCfgSvrMgr.getPodProperty(fileName);
                   if (podValue != null && podValue.length > 0)
                   {
                       podIn = new ByteArrayInputStream(podValue);
                       podTimeStamp = mCfgSvrMgr.getPodVersion(fileName);
                   }
                }

                byte [] data = mergePropertyFiles(fileName, defaultIn, podIn, userIn);
                if (data != null && data.length > 0)
                {
                    String defaultDataStr = new String(data);
                    Logger.log(this, "ConfigPropertyMerger_AllPropertyFile:mergeProperty() result is: \n", 3);
                    Logger.log(this, defaultDataStr, 3);

                    return
                        new LCMMergeCache.CacheObject(data, userTimeStamp, podTimeStamp, fileTimeStamp);
                }
                else
                    return null;
            }
            catch (Exception e)
            {
                // Every failure, including an XDORuntimeException from the merge itself, is
                // wrapped once more.
                throw new XDORuntimeException(e);
            }
            finally
            {
                try {
                    if (defaultIn != null)
                        defaultIn.close();
                } catch (IOException e) { throw new XDORuntimeException(e); }
            }

        }

        /**
         * Layers the inputs in order default, pod, user, so a later layer's value wins for a
         * shared key. For example, default a=1 b=2 with user b=3 gives a=1 b=3. Any stream may be
         * null.
         */
        public byte[] mergePropertyFiles(String fileName,
                                         InputStream defaultIn,
                                         InputStream podIn,
                                         InputStream userIn)
        {
            try
            {
                Properties mergedProps = new Properties();
                // The same Properties object is reloaded for each layer, so it builds up keys from
                // earlier loads. putAll after each load still leaves the latest layer's values on
                // top.
                Properties props = new Properties();

                if (defaultIn != null)
                {
                    props.load(defaultIn);
                    mergedProps.putAll(props);
                }

                if (podIn != null)
                {
                    props.load(podIn);
                    mergedProps.putAll(props);
                }

                if (userIn != null)
                {
                    props.load(userIn);
                    mergedProps.putAll(props);
                }

                // With no keys from any layer the result is null, so nothing is written.
                if (mergedProps.size() <= 0)
                    return null;

                ByteArrayOutputStream out = new ByteArrayOutputStream();
                String comment = null;
                if (DefaultConfigProperties.ADMIN_FILE_SCHEUDLER_JMS_CLUSTER.equalsIgnoreCase(fileName)){
                    comment = "JMS Cluster configuration properties";
                }
                // Properties.store writes the optional header comment, a date comment line and the
                // escaped entries. The header is set only for the JMS cluster file.
                mergedProps.store(out, comment);
                return out.toByteArray();
            }
            catch (IOException e)
            {
                throw new XDORuntimeException(e);
            }
        }
    }
}

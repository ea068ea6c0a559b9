package oracle.xdo.enterpriseScheduler.admin.cluster;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.GeneralUtility;
import oracle.xdo.enterpriseScheduler.admin.AdminComponentBase;
import oracle.xdo.enterpriseScheduler.admin.config.ConfigItem;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSConstants;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.servlet.DefaultConfigProperties;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The per-JVM scheduler instance configuration. Each JVM of the cluster has its own file
 * /Scheduler/jms_config_N.xml (N = 1, 2, ...) in the repository, found by its InstanceID (the host
 * name of the JVM). A JVM without a file gets the first free N, filled from the template
 * /Scheduler/template_jms_config_bip_cluster.xml, or from the standard processors when there is
 * no template. The files are shown as the "Cluster" config tree, one "Cluster.Instance.ID" item
 * per file.
 */
class ClusterConfig
{
  private static final String TRACE_CALLER = "ClusterConfig";

  /** Standard processors: name, class, queue key (JMSContext), module element. */
  private static final String[][] DEFAULT_PROCESSORS =
  {
    { JMSConstants.JMSCFG_BurstJobProcessor, JMSConstants.BURSTING_JOB_PROCESSOR_CLASS, "", JMSConstants.JMSCFG_ELEM_ReportProcessorModules },
    { JMSConstants.JMSCFG_BurstReportProcessor, JMSConstants.BURSTING_REPORT_PROCESSOR_CLASS, "", JMSConstants.JMSCFG_ELEM_ReportProcessorModules },
    { JMSConstants.JMSCFG_EmailProcessor, "oracle.xdo.enterpriseScheduler.delivery.EmailProcessor", JMSConstants.BIP_DELIVERY_EMAIL_QUEUE_NAME, JMSConstants.JMSCFG_ELEM_DeliveryProcessors },
    { JMSConstants.JMSCFG_FileProcessor, "oracle.xdo.enterpriseScheduler.delivery.FileProcessor", JMSConstants.BIP_DELIVERY_FILE_QUEUE_NAME, JMSConstants.JMSCFG_ELEM_DeliveryProcessors },
    { JMSConstants.JMSCFG_FTPProcessor, "oracle.xdo.enterpriseScheduler.delivery.FTPProcessor", JMSConstants.BIP_DELIVERY_FTP_QUEUE_NAME, JMSConstants.JMSCFG_ELEM_DeliveryProcessors },
    { JMSConstants.JMSCFG_PrintProcessor, "oracle.xdo.enterpriseScheduler.delivery.PrintProcessor", JMSConstants.BIP_DELIVERY_PRINT_QUEUE_NAME, JMSConstants.JMSCFG_ELEM_DeliveryProcessors },
    { JMSConstants.JMSCFG_WebDavProcessor, "oracle.xdo.enterpriseScheduler.delivery.WebDavProcessor", JMSConstants.BIP_DELIVERY_WEBDAV_QUEUE_NAME, JMSConstants.JMSCFG_ELEM_DeliveryProcessors },
    { JMSConstants.JMSCFG_FaxProcessor, "oracle.xdo.enterpriseScheduler.delivery.FaxProcessor", JMSConstants.BIP_DELIVERY_FAX_QUEUE_NAME, JMSConstants.JMSCFG_ELEM_DeliveryProcessors },
    { "WCCProcessor", "oracle.xdo.enterpriseScheduler.delivery.WCCProcessor", JMSConstants.BIP_DELIVERY_WCC_QUEUE_NAME, JMSConstants.JMSCFG_ELEM_DeliveryProcessors },
    { JMSConstants.JMSCFG_DORProcessor, "oracle.xdo.enterpriseScheduler.delivery.DORProcessor", "", JMSConstants.JMSCFG_ELEM_DeliveryProcessors },
    { JMSConstants.JMSCFG_ODCSProcessor, "oracle.xdo.enterpriseScheduler.delivery.ODCSProcessor", JMSConstants.BIP_DELIVERY_ODCS_QUEUE_NAME, JMSConstants.JMSCFG_ELEM_DeliveryProcessors }
  };

  /**
   * The cached config of this JVM and its repository path; both are null until the first
   * successful checkAndGetThisInstanceConfig, and only setThisInstance sets them, always together.
   */
  private ConfigItem mThisInstance = null;
  private String mThisPath = null;

  /**
   * This JVM's instance config ("Cluster.Instance.ID"); reads it, or creates this JVM's file
   * first, when not loaded yet.
   */
  synchronized ConfigItem checkAndGetThisInstanceConfig() throws Exception
  {
    // Once the instance is cached, the repository is not read again here; only applyConfig
    // replaces the cached item.
    if (mThisInstance != null)
      return mThisInstance;

    String instID = getThisInstanceKey();
    // The scan stops at the first number without a readable file, so files must be numbered
    // without gaps; a file after a gap is never found.
    int n = 1;
    for (;; n++)
    {
      Document doc = readDocument(getInstanceFilePath(n));
      if (doc == null)
        break;
      // childText returns "" for a missing element, so the comparison cannot fail on null; host
      // "nodeA" matches a file whose trimmed InstanceID text is "nodeA".
      if (instID.equals(childText(doc.getDocumentElement(), JMSConstants.JMSCFG_ELEM_InstanceID)))
      {
        setThisInstance(toConfigItem(doc), getInstanceFilePath(n));
        return mThisInstance;
      }
    }

    // no file for this JVM: n is the first free number
    Document doc = readDocument(DefaultConfigProperties.ADMIN_FILE_SCHEUDLER_JMS_TEMPLATE);
    // With a template, its processors are kept as they are and only the instance fields below are
    // set; without one, the built-in processor list is used.
    if (doc == null)
      doc = createDefaultDocument();
    // InstanceID is always overwritten with this host's key, while the instance name is filled in
    // only when the template leaves it empty.
    setChildText(doc, doc.getDocumentElement(), JMSConstants.JMSCFG_ELEM_InstanceID, instID);
    if (childText(doc.getDocumentElement(), JMSConstants.JMSCFG_ELEM_InstanceName).length() == 0)
      setChildText(doc, doc.getDocumentElement(), JMSConstants.JMSCFG_ELEM_InstanceName, instID);
    String path = getInstanceFilePath(n);
    // The file is written before anything is cached; if the write throws, mThisInstance stays null
    // and the next call scans and tries again.
    writeDocument(path, doc);
    Logger.log(TRACE_CALLER + " created the scheduler instance config " + path + " for " + instID, 3);
    setThisInstance(toConfigItem(doc), path);
    return mThisInstance;
  }

  /** The "Cluster" tree: one instance item per instance file. */
  ConfigItem readConfig()
  {
    // The tree is always returned: any error is only logged, and the tree then holds the instances
    // read so far, or none.
    ConfigItem cluster = new ConfigItem(ConfigItem.ID_CLUSTER, ConfigItem.NAME_CLUSTER);
    try
    {
      // Called first so that this JVM's file exists and is included in the scan below.
      checkAndGetThisInstanceConfig();
      for (int n = 1;; n++)
      {
        Document doc = readDocument(getInstanceFilePath(n));
        if (doc == null)
          break;
        cluster.addChildItem(toConfigItem(doc));
      }
    }
    catch (Exception e)
    {
      Logger.log(TRACE_CALLER + ".readConfig caught error: " + e, 4);
    }
    return cluster;
  }

  /** Saves every changed instance of the tree to its file (not for a change from another node). */
  void writeConfig(ConfigItem configIn) throws Exception
  {
    ConfigItem cluster = configIn.findItem(ConfigItem.ID_CLUSTER);
    // Nothing is saved when there is no cluster node, when the change is marked remote, or when
    // nothing in the cluster changed.
    if (cluster == null || configIn.isRemote() || !cluster.checkConfigChanged())
      return;

    ConfigItem[] instances = cluster.getChildItems();
    for (int i = 0; i < instances.length; i++)
    {
      // Skips children that are not instance items and instances with no change.
      if (!ConfigItem.isInstanceConfig(instances[i]) || !instances[i].checkConfigChanged())
        continue;
      String instID = instances[i].findItemValue(ConfigItem.ID_CINST_JMSCFG_InstID);
      // Finds the file whose InstanceID equals the item's; when no file matches before the first
      // gap, the change is not written anywhere.
      for (int n = 1;; n++)
      {
        String path = getInstanceFilePath(n);
        Document doc = readDocument(path);
        if (doc == null)
          break;
        if (childText(doc.getDocumentElement(), JMSConstants.JMSCFG_ELEM_InstanceID).equals(instID))
        {
          writeDocument(path, toDocument(instances[i]));
          break;
        }
      }
    }
  }

  /**
   * Saves the changes, then takes over a change of this JVM's instance; a change of its
   * processors restarts the running JMS listeners.
   */
  void applyConfig(ConfigItem configIn) throws Exception
  {
    // Saving comes first, so the repository holds the new values even when this JVM's instance is
    // unchanged or the restart below fails.
    writeConfig(configIn);

    // Looks up this JVM's item in the incoming tree by its ID; the call may first create this
    // JVM's file.
    ConfigItem thisItem = configIn.findItem(checkAndGetThisInstanceConfig().getID());
    if (thisItem == null || !thisItem.checkConfigChanged())
      return;

    // The impact is read from the incoming item before the cached copy is made.
    int impact = thisItem.checkRuntimeInpact();
    synchronized (this)
    {
      // Keeps the existing path, since the instance stays in the same file; setThisInstance also
      // pushes the new dedicated-job flag into the JMS context.
      setThisInstance(thisItem.clone(), mThisPath);
      mThisInstance.deepResetValue();
    }
    JMSAdminWrapper jms = JMSAdminWrapper.get();
    // In toConfigItem, every processor field and WLSJNDIURL are created with the restart impact,
    // while the instance name and the dedicated-job flag get the runtime impact. Listeners that
    // are not started stay stopped.
    if (impact >= ConfigItem.IMPACT_COMPONENT_CINST_RESTART && jms.getServiceStatus().isStarted())
    {
      jms.stop();
      jms.start();
    }
  }

  /** Full path of this JVM's instance file (for diagnostics). */
  String getJVMSpecificJMSConfigPath()
  {
    // A failure is only logged, and the path returned may then be null.
    try
    {
      checkAndGetThisInstanceConfig();
    }
    catch (Exception e)
    {
      Logger.log(TRACE_CALLER + ".getJVMSpecificJMSConfigPath caught error: " + e, 4);
    }
    // Returns null when no instance could be read or created; otherwise it returns the repository
    // path turned into an admin config path.
    return mThisPath == null ? null : AdminComponentBase.getAdminConfigPath(mThisPath);
  }

  //------------------------------------------------------------
  // Internal
  //------------------------------------------------------------

  private void setThisInstance(ConfigItem item, String path)
  {
    mThisInstance = item;
    mThisPath = path;
    // An empty or missing dedicated-job value leaves the JMS context's current setting unchanged.
    String dedicated = item.findItemValue(ConfigItem.ID_CINST_JMSCFG_DEDICATED_JOB);
    if (dedicated != null && dedicated.length() > 0)
      JMSContext.get().setDedicatedJobEnabled(GeneralUtility.convertBooleanValue(dedicated));
  }

  /** The InstanceID of this JVM: its host name. */
  static String getThisInstanceKey()
  {
    try
    {
      // Any lookup failure gives "localhost", so every JVM whose host name cannot be resolved
      // shares the same instance file.
      return InetAddress.getLocalHost().getHostName();
    }
    catch (Exception e)
    {
      return "localhost";
    }
  }

  static String getInstanceFilePath(int n)
  {
    // The number goes between the two constant parts of the name, so n = 2 gives the second
    // instance file.
    return DefaultConfigProperties.ADMIN_FILE_SCHEUDLER_JMS_CONFIG1 + n +
      DefaultConfigProperties.ADMIN_FILE_SCHEUDLER_JMS_CONFIG2;
  }

  static ConfigItem toConfigItem(Document doc)
  {
    Element root = doc.getDocumentElement();
    String instID = childText(root, JMSConstants.JMSCFG_ELEM_InstanceID);
    String instName = childText(root, JMSConstants.JMSCFG_ELEM_InstanceName);

    // The item ID is derived from the InstanceID, and the display name is NAME_CLUSTER_INSTANCE
    // followed by the instance name.
    ConfigItem inst = new ConfigItem(ConfigItem.getInstanceConfigID(instID),
                                     ConfigItem.NAME_CLUSTER_INSTANCE + instName);
    ConfigItem jms = inst.createChildItem(ConfigItem.ID_CINST_JMSCFG, ConfigItem.NAME_CINST_JMSCFG);
    jms.createChildItem(ConfigItem.ID_CINST_JMSCFG_InstID, ConfigItem.NAME_CINST_JMSCFG_InstID,
                        instID, ConfigItem.IMPACT_NONE);
    jms.createChildItem(ConfigItem.ID_CINST_JMSCFG_InstName, ConfigItem.NAME_CINST_JMSCFG_InstName,
                        instName, ConfigItem.IMPACT_COMPONENT_CINST_RUNTIME);
    jms.createChildItem(ConfigItem.ID_CINST_JMSCFG_WLSJNDIURL, ConfigItem.NAME_CINST_JMSCFG_WLSJNDIURL,
                        childText(root, JMSConstants.JMSCFG_ELEM_WLSJNDIURL),
                        ConfigItem.IMPACT_COMPONENT_CINST_RESTART);
    jms.createChildItem(ConfigItem.ID_CINST_JMSCFG_DEDICATED_JOB, ConfigItem.NAME_CINST_JMSCFG_DEDICATED_JOB,
                        childText(root, JMSConstants.DEDICATED_JOB),
                        ConfigItem.IMPACT_COMPONENT_CINST_RUNTIME);

    // Only these two module elements are read, and every child element inside them becomes a
    // processor item named by its tag.
    String[] modules = { JMSConstants.JMSCFG_ELEM_ReportProcessorModules,
                         JMSConstants.JMSCFG_ELEM_DeliveryProcessors };
    for (int m = 0; m < modules.length; m++)
    {
      Element module = child(root, modules[m]);
      // A missing module adds no processors; the check below skips text and comment nodes between
      // the processor elements.
      for (Node n = module == null ? null : module.getFirstChild(); n != null; n = n.getNextSibling())
      {
        if (n.getNodeType() != Node.ELEMENT_NODE)
          continue;
        Element p = (Element)n;
        String name = p.getTagName();
        ConfigItem proc = jms.createChildItem(ConfigItem.getJMSProcConfigID(name), name);
        // All five processor fields carry the restart impact, so changing any of them restarts the
        // listeners in applyConfig.
        int restart = ConfigItem.IMPACT_COMPONENT_CINST_RESTART;
        proc.createChildItem(ConfigItem.getJMSProcEnableConfigID(name), ConfigItem.NAME_CINST_JMSCFG_Proc_Enable,
                             childText(p, JMSConstants.JMSCFG_ELEM_enable), restart);
        proc.createChildItem(ConfigItem.getJMSProcThreadsConfigID(name), ConfigItem.NAME_CINST_JMSCFG_Proc_Threads,
                             childText(p, JMSConstants.JMSCFG_ELEM_threads), restart);
        proc.createChildItem(ConfigItem.getJMSProcImplConfigID(name), ConfigItem.NAME_CINST_JMSCFG_Proc_Impl,
                             childText(p, JMSConstants.JMSCFG_ELEM_class), restart);
        proc.createChildItem(ConfigItem.getJMSProcSelectorConfigID(name), ConfigItem.NAME_CINST_JMSCFG_Proc_Selector,
                             childText(p, JMSConstants.JMSCFG_ELEM_messageSelectorExpression), restart);
        proc.createChildItem(ConfigItem.getJMSProcQueueConfigID(name), ConfigItem.NAME_CINST_JMSCFG_Proc_Queue,
                             childText(p, JMSConstants.JMSCFG_ELEM_queue), restart);
      }
    }
    return inst;
  }

  /**
   * Missing item values become empty elements, because setChildText turns null into "".
   */
  static Document toDocument(ConfigItem inst) throws Exception
  {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    Element root = doc.createElement(JMSConstants.JMSCFG_ELEM_jmsConfig);
    doc.appendChild(root);
    setChildText(doc, root, JMSConstants.JMSCFG_ELEM_InstanceID, inst.findItemValue(ConfigItem.ID_CINST_JMSCFG_InstID));
    setChildText(doc, root, JMSConstants.JMSCFG_ELEM_InstanceName, inst.findItemValue(ConfigItem.ID_CINST_JMSCFG_InstName));
    setChildText(doc, root, JMSConstants.JMSCFG_ELEM_WLSJNDIURL, inst.findItemValue(ConfigItem.ID_CINST_JMSCFG_WLSJNDIURL));
    setChildText(doc, root, JMSConstants.DEDICATED_JOB, inst.findItemValue(ConfigItem.ID_CINST_JMSCFG_DEDICATED_JOB));
    Element reports = (Element)root.appendChild(doc.createElement(JMSConstants.JMSCFG_ELEM_ReportProcessorModules));
    Element deliveries = (Element)root.appendChild(doc.createElement(JMSConstants.JMSCFG_ELEM_DeliveryProcessors));

    ConfigItem jms = inst.findItem(ConfigItem.ID_CINST_JMSCFG);
    // Without a JMS subtree, the document holds only the instance fields and two empty module
    // elements.
    ConfigItem[] items = jms == null ? new ConfigItem[0] : jms.getChildItems();
    for (int i = 0; i < items.length; i++)
    {
      if (!ConfigItem.isJMSProcConfig(items[i]))
        continue;
      String name = items[i].getName();
      // Only the two bursting processors go under the report modules; every other name, including
      // unknown ones, goes under the delivery processors.
      boolean report = JMSConstants.JMSCFG_BurstJobProcessor.equals(name) ||
                       JMSConstants.JMSCFG_BurstReportProcessor.equals(name);
      Element p = (Element)(report ? reports : deliveries).appendChild(doc.createElement(name));
      setChildText(doc, p, JMSConstants.JMSCFG_ELEM_enable, items[i].findItemValue(ConfigItem.getJMSProcEnableConfigID(name)));
      setChildText(doc, p, JMSConstants.JMSCFG_ELEM_threads, items[i].findItemValue(ConfigItem.getJMSProcThreadsConfigID(name)));
      setChildText(doc, p, JMSConstants.JMSCFG_ELEM_class, items[i].findItemValue(ConfigItem.getJMSProcImplConfigID(name)));
      setChildText(doc, p, JMSConstants.JMSCFG_ELEM_messageSelectorExpression, items[i].findItemValue(ConfigItem.getJMSProcSelectorConfigID(name)));
      setChildText(doc, p, JMSConstants.JMSCFG_ELEM_queue, items[i].findItemValue(ConfigItem.getJMSProcQueueConfigID(name)));
    }
    return doc;
  }

  /** The standard instance config: every processor enabled, default thread count, dedicated job on. */
  static Document createDefaultDocument() throws Exception
  {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    Element root = doc.createElement(JMSConstants.JMSCFG_ELEM_jmsConfig);
    doc.appendChild(root);
    // InstanceID and InstanceName are left empty here and filled in by
    // checkAndGetThisInstanceConfig.
    setChildText(doc, root, JMSConstants.JMSCFG_ELEM_InstanceID, "");
    setChildText(doc, root, JMSConstants.JMSCFG_ELEM_InstanceName, "");
    setChildText(doc, root, JMSConstants.JMSCFG_ELEM_WLSJNDIURL, "");
    setChildText(doc, root, JMSConstants.DEDICATED_JOB, "true");
    for (int i = 0; i < DEFAULT_PROCESSORS.length; i++)
    {
      // Each module element is created when the first processor that uses it appears, then reused,
      // so the root ends with two module elements in table order.
      Element module = child(root, DEFAULT_PROCESSORS[i][3]);
      if (module == null)
        module = (Element)root.appendChild(doc.createElement(DEFAULT_PROCESSORS[i][3]));
      Element p = (Element)module.appendChild(doc.createElement(DEFAULT_PROCESSORS[i][0]));
      setChildText(doc, p, JMSConstants.JMSCFG_ELEM_enable, "true");
      // The thread count and selector stay empty, and the queue is "" for the bursting processors
      // and the DOR processor.
      setChildText(doc, p, JMSConstants.JMSCFG_ELEM_threads, "");
      setChildText(doc, p, JMSConstants.JMSCFG_ELEM_class, DEFAULT_PROCESSORS[i][1]);
      setChildText(doc, p, JMSConstants.JMSCFG_ELEM_messageSelectorExpression, "");
      setChildText(doc, p, JMSConstants.JMSCFG_ELEM_queue, DEFAULT_PROCESSORS[i][2]);
    }
    return doc;
  }

  /**
   * Returns the first direct child element with that tag; deeper descendants are not searched.
   */
  private static Element child(Element parent, String name)
  {
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(((Element)n).getTagName()))
        return (Element)n;
    }
    return null;
  }

  /** Trimmed text of the named child element, "" when there is none. */
  private static String childText(Element parent, String name)
  {
    Element e = child(parent, name);
    return e == null ? "" : e.getTextContent().trim();
  }

  private static void setChildText(Document doc, Element parent, String name, String value)
  {
    Element e = child(parent, name);
    // The element is added when it is missing; setTextContent then replaces all of its existing
    // content with the value.
    if (e == null)
      e = (Element)parent.appendChild(doc.createElement(name));
    e.setTextContent(value == null ? "" : value);
  }

  /** The repository document at path, or null when there is none. */
  private static Document readDocument(String path) throws Exception
  {
    ConfigProvider provider = GlobalContext.getConfigProvider();
    // A missing provider throws instead of returning null, so the numbered scans fail rather than
    // just ending.
    if (provider == null)
      throw new IllegalStateException("ConfigProvider is not available.");
    InputStream in = null;
    try
    {
      in = provider.getConfigInputStream(path);
    }
    catch (Exception e)
    {
      // Any failure to open the path counts as "no file", which ends a numbered scan at that
      // number.
      return null;
    }
    if (in == null)
      return null;
    try
    {
      // A parse error is thrown rather than returning null, so a malformed file aborts a scan
      // instead of ending it.
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
    }
    finally
    {
      GeneralUtility.releaseCloseableIO(in);
    }
  }

  private static void writeDocument(String path, Document doc) throws Exception
  {
    // Serializes to memory first and passes the bytes to the provider in a single write.
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.INDENT, "yes");
    t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    t.transform(new DOMSource(doc), new StreamResult(out));
    // A false result from the provider becomes an exception, so callers never cache an instance
    // whose file was not stored.
    if (!GlobalContext.getConfigProvider().writeResource(path, new ByteArrayInputStream(out.toByteArray())))
      throw new Exception("Failed to write the scheduler instance config " + path);
  }
}

/*
 * Rewrites the encrypted passwords in an upgraded repository's configuration and data-model files.
 * Every entry point finds its file or walks the target directory, parses it with MigrationUtil,
 * and decrypts each password with a Decrypt10gPassword built from the source directory. When the
 * security model is BI_SERVER, the plain password goes into the credential store under the map
 * "oracle.bi.publisher" and its key replaces the value in the file. Otherwise it is re-encrypted
 * by an EncryptPasswordTo11g built from the target directory and written back as text. process()
 * checks the model and then runs six file kinds in a fixed order, each rewriting its file in
 * place.
 */
package oracle.xdo.dataengine.util.migration;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayDeque;
import java.util.Queue;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.security.CredentialStoreUtil;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Migrates the encrypted passwords of a 10g repository to the 11g format or to the credential store.
 */
public class Migrate10gPasswordTo11g {
    /**
     * Relative path appended to the WebLogic domain root when the jps config system property has
     * to be derived from the upgrade environment.
     */
    private static final String CONFIG_FMWCONFIG_JPS_CONFIG_XML =
        MigrationUtil.fileSeperator + "config" + MigrationUtil.fileSeperator + "fmwconfig" +
        MigrationUtil.fileSeperator + "jps-config-jse.xml";
    /**
     * When true, process() raises the logger level to 1 before migrating anything.
     */
    private boolean _debugFlag = false;
    private static final String DELIVERY = "DELIVERY_";
    private static final String ENCRYPTED_PROXY_PASSWORD = "encrypted-proxyPassword";
    private static final String TYPE = "type";
    private static final String DS_PASSWORD_ = "DS_PASSWORD_";
    private static final String CONNECTION_TYPE = "connectionType";
    private static final String BI_SERVER = "BI_SERVER";
    private static final String PASSWORD = "password";
    private static final String FILE = "file";
    private static final String PKICONFIG_XML =
        "Admin" + MigrationUtil.fileSeperator + "Security" + MigrationUtil.fileSeperator + "pkiconfig.xml";
    private static final String VALUE = "value";
    private static final String XMLP_SERVER_CONFIG_FILE_LOCATION =
        "Admin" + MigrationUtil.fileSeperator + "Configuration" + MigrationUtil.fileSeperator +
        "xmlp-server-config.xml";
    private static final String NAME = "name";
    private static final String PDF_PERMISSIONS_PASSWORD_ENC = "pdf-permissions-password-enc";
    private static final String PDF_OPEN_PASSWORD_ENC = "pdf-open-password-enc";
    private static final String ENCRYPTED_PASSWORD_DELIVERY = "encrypted-password";
    private static final String ENCRYPTED_PASSWORD_DATASOURCE = "encryptedPassword";
    private static final String PROPERTY = "property";
    private static final String XDO_CFG = "xdo.cfg";
    private static final String XDM = ".xdm";
    private static final String DELIVERY_FILE_LOCATION =
        "Admin" + MigrationUtil.fileSeperator + "Delivery" + MigrationUtil.fileSeperator + "xdodelivery.cfg";

    /**
     * Both directories and the model are read by init() during construction, so the decryptor and
     * encryptor are bound to the values given to the constructor.
     */
    private String _sourceDir = null;
    private String _targetDir = null;
    private final String DATA_SOURCE_FILE_LOCATION =
        "Admin" + MigrationUtil.fileSeperator + "DataSource" + MigrationUtil.fileSeperator + "datasources.xml";
    private Decrypt10gPassword decrypt10gPassword = null;
    private EncryptPasswordTo11g encryptPasswordTo11g = null;
    private String _securityModel = null;
    private XPath xpath;

    public Migrate10gPasswordTo11g() {

    }

    /**
     * Names of the property elements in xmlp-server-config.xml whose value attribute holds an
     * encrypted security password; other properties are left untouched.
     */
    private static final String[] SECURITYPASSWORDNODELIST =
        { "LDAP_PROVIDER_ADMIN_PASSWORD_ENC", "Siebel_Admin_Password_Enc",
          "ORACLE_DB_SECURITY_ADMIN_PASSWORD_ENC", "SAW_PASSWORD_ENC", "DISCO_PASSWORD_ENC",
          "BI_SERVER_SECURITY_ADMIN_PASSWORD_ENC" };

    /**
     * Chooses the credential-store path in every processing method; it is set only in the
     * constructor, so set_securityModel does not change it.
     */
    private boolean isBIServer = Boolean.FALSE;

    /**
     * Builds the decryptor, encryptor and XPath object before any migration runs; any failure in
     * init() is logged and rethrown as an XDOException carrying the original message.
     */
    public Migrate10gPasswordTo11g(String dir10g, String dir11g, String securityModel) throws XDOException {

        this._sourceDir = dir10g;
        this._targetDir = dir11g;
        this._securityModel = securityModel;
        this.isBIServer = BI_SERVER.equals(securityModel);
        try {
            init();
        } catch (Exception e) {
            MigrationUtil.writeToLog("Exception while initializing Migrate10gPasswordTo11g" + e.getMessage(),
                                     1);
            throw new XDOException("Exception while initializing Migrate10gPasswordTo11g" + e.getMessage());
        }
        MigrationUtil.writeToLog("Inside Migrate10gPasswordTo11g constructor:10g dir:" + dir10g + ", 11g dir:" +
                                 dir11g, 1);
    }

    /**
     * Creates the helpers in the order the methods rely on; the jps config property is prepared
     * only in BI_SERVER mode, because only that mode writes to the credential store.
     */
    private void init() throws Exception {
        this.decrypt10gPassword = new Decrypt10gPassword(_sourceDir);
        this.encryptPasswordTo11g = new EncryptPasswordTo11g(_targetDir);
        this.xpath = XPathFactory.newInstance().newXPath();
        if (this.isBIServer) {
            setJPSConfigPropertyIfNotSet();
        }
    }

    /**
     * Filled only when the upgrade environment supplies a domain root; otherwise it stays null.
     */
    private String DOMAIN_DIR = null;

    /**
     * Leaves a non-blank oracle.security.jps.config untouched; when it is missing or blank, the
     * domain root is looked up through reflection so the environment class is needed only at run
     * time.
     */
    private void setJPSConfigPropertyIfNotSet() {
        String jpsConfig = System.getProperty("oracle.security.jps.config");
        if (jpsConfig == null || "".equals(jpsConfig.trim())) {
            MigrationUtil.writeToLog("System property oracle.security.jps.config is not set", 1);
            Class envClass = null;
            try {
                envClass = Class.forName("oracle.ias.upgrade.Environment");
            } catch (ClassNotFoundException e) {
                // Outside that environment the property stays unset and construction goes on.
                MigrationUtil.writeToLog("Class oracle.ias.upgrade.Environment not found. Not UA environment",
                                         1);
            }
            if (envClass != null) {
                try {
                    // getEnvironment is called with the class as target, which works for a static
                    // method because the target is ignored.
                    Object envObj = envClass.getMethod("getEnvironment").invoke(envClass, null);
                    if (Logger.isDebugMode()) {
                        MigrationUtil.writeToLog("Environment object found:" + envObj, 1);
                    }
                    Object wlsObj = envClass.getMethod("getWlsDomainRuntime").invoke(envObj, null);
                    if (Logger.isDebugMode()) {
                        MigrationUtil.writeToLog("Weblogic object found:" + wlsObj, 1);
                    }
                    // Example: a domain root D gives the property the value D followed by the
                    // config/fmwconfig/jps-config-jse.xml path.
                    DOMAIN_DIR = (String)wlsObj.getClass().getMethod("getDomainRootDir").invoke(wlsObj, null);
                    System.setProperty("oracle.security.jps.config", DOMAIN_DIR + CONFIG_FMWCONFIG_JPS_CONFIG_XML);
                    MigrationUtil.writeToLog("Set system property from UA environment object to:" + DOMAIN_DIR +
                                             CONFIG_FMWCONFIG_JPS_CONFIG_XML, 1);
                } catch (Exception e) {
                    // Any reflection failure is logged and swallowed, so the constructor still
                    // succeeds without the property.
                    MigrationUtil.writeToLog("Unable to read system property oracle.security.jps.config from UA." +
                                             " The exception is:" + e.getMessage(), 1);
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Method to migrate the passwords in the xml document passed in
     *
     * @param xmlFilePath location of file to migrate
     * @param passwordNodeName nodes which have password values
     *
     * @throws XDOException
     */
    public void migratePasswordsNodesInFile(String xmlFilePath, String passwordNodeName) throws XDOException {

        // Works on any element name; a missing file is logged and skipped rather than treated as
        // an error.
        MigrationUtil.writeToLog("Entry migratePasswordsNodesInFile", 2);
        if (!MigrationUtil.checkTargetExists(xmlFilePath)) {
            MigrationUtil.writeToLog("File location:" + xmlFilePath + ":not found", 1);
            return;
        }
        XMLDocument doc = MigrationUtil.parseDocument(xmlFilePath);
        MigrationUtil.writeToLog("Parsed the file" + xmlFilePath, 1);
        MigrationUtil.writeToLog("passwordNodeName=" + passwordNodeName, 1);
        try {
            // Every element with the given tag, at any depth, has its text content decrypted and
            // replaced by the 11g hex form.
            NodeList nodelist = doc.getElementsByTagName(passwordNodeName);

            int noOfNodes = nodelist.getLength();
            for (int j = 0; j < noOfNodes; j++) {
                nodelist.item(j).toString();
                Node node = nodelist.item(j);
                String decrypted10gPassword = getDecryptedPasswordValueFromTextContent(node);
                // An arbitrary element names no credential key, so in credential-store mode too the
                // password is kept in the element, re-encrypted in the 11g format.
                String encryptedPassword11g = encryptPasswordTo11GFormat(decrypted10gPassword);
                node.setTextContent(encryptedPassword11g);
                MigrationUtil.writeToLog("Migrated password field" + passwordNodeName + "from 10g to 11g",
                                         1);
            }
            // The whole document is written back even when no element matched.
            MigrationUtil.writeXMLToFile(xmlFilePath, doc);
        } catch (Exception e) {
            // Any failure, including a bad encrypted value, stops the file before it is written
            // and surfaces as an XDOException.
            MigrationUtil.writeToLog(e + "", 4);
            throw new XDOException(e);
        }
        MigrationUtil.writeToLog("Exit migratePasswordsNodesInFile", 2);
    }

    /**
     * Method to migrate passwords for datasource node in the datasources.xml file
     *
     * @throws XDOException
     */
    public void makePasswordChangesForDataSourcesFile() throws XDOException {

        MigrationUtil.writeToLog("Entry makePasswordChangesForDataSourcesFile: file location:" +
                                 _targetDir + MigrationUtil.fileSeperator + DATA_SOURCE_FILE_LOCATION,
                                 2);

        // The file is read from and written to the target directory; the source directory is only
        // used to build the decryptor.
        String xmlFilePath = _targetDir + MigrationUtil.fileSeperator + DATA_SOURCE_FILE_LOCATION;
        if (!MigrationUtil.checkTargetExists(xmlFilePath)) {
            MigrationUtil.writeToLog("File location:" + xmlFilePath + ":not found", 1);
            return;
        }
        XMLDocument doc = MigrationUtil.parseDocument(xmlFilePath);
        MigrationUtil.writeToLog("Parsed the file:" + xmlFilePath, 1);
        MigrationUtil.writeToLog("Password node name:" + ENCRYPTED_PASSWORD_DATASOURCE, 1);
        try {
            //point the path of the "demo files" data source to the DemoFiles folder of the target directory
            makeDemoDSPathChanges(doc);
            // Runs after the demo path change so that a single write saves both edits.
            processDSNodeList(doc);
            MigrationUtil.writeXMLToFile(xmlFilePath, doc);
            MigrationUtil.writeToLog("File:" + xmlFilePath + ":written to 11g repository", 1);
        } catch (Exception e) {
            MigrationUtil.writeToLog(e + "", 4);
            throw new XDOException(e);
        }
        MigrationUtil.writeToLog("Exit makePasswordChangesForDataSourcesFile", 2);
    }

    /**
     * Points the path child of the file child of every dataSource named "demo files" at the
     * DemoFiles folder under the target directory. Each dataSource must carry a name attribute, or
     * the lookup throws a NullPointerException that the caller wraps.
     */
    private void makeDemoDSPathChanges(XMLDocument doc) {
        NodeList nodelist = doc.getElementsByTagName("dataSource");
        int noOfNodes = nodelist.getLength();
        for (int j = 0; j < noOfNodes; j++) {
            Node node = nodelist.item(j);
            if ("demo files".equals(node.getAttributes().getNamedItem(NAME).getNodeValue())) {
                NodeList childNode = node.getChildNodes();
                for (int i = 0; i < childNode.getLength(); i++) {
                    if (FILE.equals(childNode.item(i).getNodeName())) {
                        NodeList childNodes1 = childNode.item(i).getChildNodes();
                        for (int k = 0; k < childNodes1.getLength(); k++) {
                            if ("path".equals(childNodes1.item(k).getNodeName()))
                                childNodes1.item(k).setTextContent(_targetDir + File.separator + "DemoFiles");
                        }
                    }

                }

            }


        }

    }

    /**
     * Handles every encryptedPassword element in the document, whatever its parent is.
     */
    private void processDSNodeList(XMLDocument doc) throws UnsupportedEncodingException {
        NodeList nodelist = doc.getElementsByTagName(ENCRYPTED_PASSWORD_DATASOURCE);
        int noOfNodes = nodelist.getLength();
        for (int j = 0; j < noOfNodes; j++) {
            Node node = nodelist.item(j);
            String decrypted10gPassword = getDecryptedPasswordValueFromTextContent(node);
            String encryptedPassword11g = null;
            // In BI_SERVER mode the element text becomes the credential key instead of an
            // encrypted value.
            if (this.isBIServer) {
                encryptedPassword11g = getCredentialKeyForDS(node, decrypted10gPassword);
            } else {
                encryptedPassword11g = encryptPasswordTo11GFormat(decrypted10gPassword);
            }
            node.setTextContent(encryptedPassword11g);
            MigrationUtil.writeToLog("Migrated password field" + ENCRYPTED_PASSWORD_DATASOURCE +
                                     "from 10g to 11g", 1);
        }
    }

    /**
     * Encrypts with the 11g encryptor and returns the bytes as the string from
     * byteArrayToHexString, which is what the non-BI_SERVER paths store.
     */
    private String encryptPasswordTo11GFormat(String decrypted10gPassword) {
        byte[] encryptedBytes = encryptPasswordTo11g.encrypt(decrypted10gPassword);
        String encryptedPassword11g = encryptPasswordTo11g.byteArrayToHexString(encryptedBytes);
        return encryptedPassword11g;
    }

    /**
     * Expects encryptedPassword inside a connection element that sits inside a named dataSource,
     * with a connectionType sibling. Example: dataSource "sales" with connectionType "jdbc" gives
     * the key DS_PASSWORD_jdbc_sales, used as both alias and user name for the stored password.
     */
    private String getCredentialKeyForDS(Node node, String decrypted10gPassword) {
        String dsName =
            node.getParentNode().getParentNode().getAttributes().getNamedItem(NAME).getNodeValue();
        // The sibling search starts from the parent's first child, so connectionType may come
        // before or after the password element; a missing one raises a NullPointerException.
        String credentialKey =
            DS_PASSWORD_ +
            findSiblingWithName(node.getParentNode().getFirstChild(), CONNECTION_TYPE).getTextContent() +
            "_" + dsName;
        CredentialStoreUtil.setPasswordCredential("oracle.bi.publisher", credentialKey, credentialKey,
                                                  decrypted10gPassword);
        MigrationUtil.writeToLog("Datasource credentials key:" + credentialKey + ":added to credential store",
                                 1);
        String encryptedPassword11g = credentialKey;
        return encryptedPassword11g;
    }

    /**
     * Decrypts the element's full text content, so surrounding whitespace in the element would be
     * passed to the decryptor as well.
     */
    private String getDecryptedPasswordValueFromTextContent(Node node) throws UnsupportedEncodingException {
        String passwordValue = node.getTextContent();
        String decrypted10gPassword = decrypt10gPassword.decryptString(passwordValue);
        return decrypted10gPassword;
    }

    /**
     * Scans forward from the given node through its following siblings and returns the first with
     * a matching node name, or null when the chain runs out.
     */
    private Node findSiblingWithName(Node node, String siblingName) {
        while (node != null) {
            if (siblingName.equals(node.getNodeName())) {
                return node;
            }
            node = node.getNextSibling();
        }
        return null;
    }

    /**
     * Method to migrate passwords in the delivery config file
     *
     * @throws XDOException
     */
    public void makePasswordChangesForXDODeliveryFile() throws XDOException {
        MigrationUtil.writeToLog("Entry makePasswordChangesForXDODeliveryFile: file location=" +
                                 _targetDir + MigrationUtil.fileSeperator + DELIVERY_FILE_LOCATION,
                                 2);
        // The delivery config lives in the target repository; a missing file ends this step
        // quietly.
        String xmlFilePath = _targetDir + MigrationUtil.fileSeperator + DELIVERY_FILE_LOCATION;
        if (!MigrationUtil.checkTargetExists(xmlFilePath)) {
            MigrationUtil.writeToLog("File location:" + xmlFilePath + ":not found", 1);
            return;
        }
        XMLDocument doc = MigrationUtil.parseDocument(xmlFilePath);
        MigrationUtil.writeToLog("Parsed the file" + xmlFilePath, 1);
        MigrationUtil.writeToLog("passwordNodeName=" + ENCRYPTED_PASSWORD_DELIVERY, 1);
        try {
            processDCPasswordNodeList(doc);
            MigrationUtil.writeXMLToFile(xmlFilePath, doc);
        } catch (Exception e) {
            MigrationUtil.writeToLog(e + "", 4);
            throw new XDOException(e);
        }
        MigrationUtil.writeToLog("Exit makePasswordChangesForXDODeliveryFile:", 2);
    }

    private void processDCPasswordNodeList(XMLDocument doc) throws UnsupportedEncodingException,
                                                                   XPathExpressionException {
        // Matching on local-name() finds both password element kinds whether or not they are
        // namespace-qualified, in one node set.
        NodeList nodelist = (NodeList)xpath.compile("//*[local-name()=\'" + ENCRYPTED_PROXY_PASSWORD +
                                                    "\'] | //*[local-name()=\'" + ENCRYPTED_PASSWORD_DELIVERY +
                                                    "\']").evaluate(doc, XPathConstants.NODESET);
        int noOfNodes = nodelist.getLength();
        for (int j = 0; j < noOfNodes; j++) {
            Node node = nodelist.item(j);
            String decrypted10gPassword = getDecryptedPasswordValueFromTextContent(node);
            String encryptedPassword11g = null;
            // A plain encrypted-password element gets an empty infix, and any other match, the
            // proxy password, gets "proxy_" so the two keys of one channel differ.
            String proxy = ENCRYPTED_PASSWORD_DELIVERY.equals(node.getNodeName()) ? "" : "proxy_";
            if (this.isBIServer) {
                encryptedPassword11g = getCredentialKeyForDC(node, proxy, decrypted10gPassword);
            } else {
                encryptedPassword11g = encryptPasswordTo11GFormat(decrypted10gPassword);
            }
            node.setTextContent(encryptedPassword11g);
            MigrationUtil.writeToLog("Migrated password field" + ENCRYPTED_PASSWORD_DELIVERY +
                                     "from 10g to 11g", 1);
        }
    }

    /**
     * Reads name and type from the password element's parent. Example: type "email", name "mail1"
     * gives DELIVERY_email_mail1, or DELIVERY_email_proxy_mail1 for the proxy password.
     */
    private String getCredentialKeyForDC(Node node, String proxy, String decrypted10gPassword) {
        String dcName = node.getParentNode().getAttributes().getNamedItem(NAME).getNodeValue();
        String dcType = node.getParentNode().getAttributes().getNamedItem(TYPE).getNodeValue();
        String credentialKey = DELIVERY + dcType + "_" + proxy + dcName;
        CredentialStoreUtil.setPasswordCredential("oracle.bi.publisher", credentialKey, credentialKey,
                                                  decrypted10gPassword);
        return credentialKey;
    }

    /**
     * Method to migrate passwords in the xmlp-server-config file
     *
     * @throws XDOException
     */
    public void makePasswordChangesForXMLPServerConfigFile() throws XDOException {
        MigrationUtil.writeToLog("Entry makePasswordChangesForXMLPServerConfigFile: file location=" +
                                 _targetDir + MigrationUtil.fileSeperator +
                                 XMLP_SERVER_CONFIG_FILE_LOCATION, 2);

        // The server config stores its passwords as property elements, so the property tag name is
        // passed down.
        migrateSecurityPasswordsNodeListInFile(_targetDir + MigrationUtil.fileSeperator +
                                               XMLP_SERVER_CONFIG_FILE_LOCATION, PROPERTY);
        MigrationUtil.writeToLog("Exit makePasswordChangesForXMLPServerConfigFile:", 2);
    }

    /**
     * Method to migrate passwords in the pkiconfig file
     *
     * @throws XDOException
     */
    public void makePasswordChangesPKIConfigFile() throws XDOException {
        MigrationUtil.writeToLog("Entry makePasswordChangesPKIConfigFile: file location=" + _targetDir +
                                 MigrationUtil.fileSeperator + PKICONFIG_XML, 2);

        // The tag name passed here is only used in log messages; the passwords are found by
        // attribute.
        migrateDigitalSignaturePasswordsInFile(_targetDir + MigrationUtil.fileSeperator + PKICONFIG_XML, FILE);
        MigrationUtil.writeToLog("Exit makePasswordChangesPKIConfigFile:", 2);
    }


    private void migrateDigitalSignaturePasswordsInFile(String xmlFilePath,
                                                        String fileNode) throws XDOException {

        MigrationUtil.writeToLog("Entry migrateDigitalSignaturePasswordsInFile", 2);
        if (!MigrationUtil.checkTargetExists(xmlFilePath)) {
            MigrationUtil.writeToLog("File location:" + xmlFilePath + ":not found", 1);
            return;
        }
        XMLDocument doc = MigrationUtil.parseDocument(xmlFilePath);
        MigrationUtil.writeToLog("Parsed the file" + xmlFilePath, 1);
        try {
            // Selects every password attribute anywhere in the document, not only those on file
            // elements.
            NodeList nodelist = (NodeList)xpath.compile("//@password").evaluate(doc, XPathConstants.NODESET);
            int noOfNodes = nodelist.getLength();
            for (int j = 0; j < noOfNodes; j++) {
                String passwordValue = nodelist.item(j).getNodeValue();
                String decrypted10gPassword = decrypt10gPassword.decryptString(passwordValue);
                String encryptedPassword11g = null;
                // In BI_SERVER mode every matched attribute receives the same fixed key, because
                // getCredentialKeyForPKI ignores where the password came from.
                if (this.isBIServer) {
                    encryptedPassword11g = getCredentialKeyForPKI(decrypted10gPassword);
                } else {
                    byte[] encryptedBytes = encryptPasswordTo11g.encrypt(decrypted10gPassword);
                    encryptedPassword11g = encryptPasswordTo11g.byteArrayToHexString(encryptedBytes);
                }
                // setNodeValue on an attribute node replaces the attribute's value in the
                // document.
                nodelist.item(j).setNodeValue(encryptedPassword11g);
                MigrationUtil.writeToLog("Migrated security password" + fileNode + "from 10g to 11g",
                                         1);
            }
            MigrationUtil.writeXMLToFile(xmlFilePath, doc);
        } catch (Exception e) {
            MigrationUtil.writeToLog(e + "", 4);
            throw new XDOException(e);
        }
        MigrationUtil.writeToLog("Exit migrateDigitalSignaturePasswordsInFile", 2);
    }

    /**
     * Stores the password under the fixed key PKCS12_PASSWORD_KEY, used as both alias and user
     * name, and returns that key for the attribute.
     */
    private String getCredentialKeyForPKI(String decrypted10gPassword) {
        CredentialStoreUtil.setPasswordCredential("oracle.bi.publisher",
                                                  "PKCS12_PASSWORD_KEY",
                                                  "PKCS12_PASSWORD_KEY",
                                                  decrypted10gPassword);
        return "PKCS12_PASSWORD_KEY";
    }

    private void migrateSecurityPasswordsNodeListInFile(String xmlFilePath,
                                                        String propertyNode) throws XDOException {

        MigrationUtil.writeToLog("Entry migrateSecurityPasswordsNodeListInFile", 2);
        // Unlike the other file handlers, there is no existence check here, so a missing file
        // fails inside parseDocument.
        XMLDocument doc = MigrationUtil.parseDocument(xmlFilePath);
        MigrationUtil.writeToLog("Parsed the file" + xmlFilePath, 1);
        try {
            NodeList nodelist = doc.getElementsByTagName(propertyNode);
            int noOfNodes = nodelist.getLength();
            // walk backwards so that removing a node does not shift the nodes still to be visited
            for (int j = noOfNodes - 1; j >= 0; j--) {
                nodelist.item(j).toString();
                Node node = nodelist.item(j);
                for (String securityPasswordName : SECURITYPASSWORDNODELIST) {
                    // Each property element must carry a name attribute; the value attribute is
                    // read only when the name is in the security list.
                    if (securityPasswordName.equals(node.getAttributes().getNamedItem(NAME).getNodeValue())) {
                        Node valueNode = node.getAttributes().getNamedItem(VALUE);
                        String passwordValue = valueNode.getNodeValue();
                        // The value is decrypted before the mode is checked, so an undecryptable
                        // value fails the file in both modes.
                        String decrypted10gPassword = decrypt10gPassword.decryptString(passwordValue);
                        String encryptedPassword11g = null;
                        if (this.isBIServer) {
                            // In BI_SERVER mode the whole property element is dropped from the
                            // file instead of being rewritten.
                            node.getParentNode().removeChild(node);
                            MigrationUtil.writeToLog("Remvoed password:" + securityPasswordName +
                                                     ":from 10g to 11g", 1);
                        } else {
                            byte[] encryptedBytes = encryptPasswordTo11g.encrypt(decrypted10gPassword);
                            encryptedPassword11g = encryptPasswordTo11g.byteArrayToHexString(encryptedBytes);
                            valueNode.setNodeValue(encryptedPassword11g);
                            MigrationUtil.writeToLog("Migrated security password:" + securityPasswordName +
                                                     ":from 10g to 11g", 1);
                        }
                    }
                }
            }
            MigrationUtil.writeXMLToFile(xmlFilePath, doc);
        } catch (Exception e) {
            MigrationUtil.writeToLog(e + "", 4);
            throw new XDOException(e);
        }

        MigrationUtil.writeToLog("Exit migrateSecurityPasswordsNodeListInFile", 2);
    }


    /**
     * method to migrate passwords in xdo.cfg file
     *
     * @throws XDOException
     */
    public void makePasswordChangesForXDOConfigFile() throws XDOException {

        MigrationUtil.writeToLog("Entry makePasswordChangesForXDOConfigFile", 2);
        // Breadth-first walk of the whole target tree using a queue of files; directories are
        // expanded and every regular file is tested by name.
        Queue<File> dirQueue = new ArrayDeque<File>();
        File topDir = new File(_targetDir);
        dirQueue.add(topDir);
        while (!dirQueue.isEmpty()) {
            File file = dirQueue.remove();
            if (file.isDirectory()) {
                File[] childFiles = file.listFiles();
                // listFiles returns null for a directory that cannot be read, and such a directory
                // is skipped.
                if (childFiles != null)
                    for (File tempFile : childFiles) {
                        dirQueue.add(tempFile);
                    }
                continue;
            }

            // Matches any path ending in xdo.cfg, so a name such as myxdo.cfg is processed as
            // well.
            if (file.getAbsolutePath().endsWith(XDO_CFG)) {
                String xmlFilePath = file.getAbsolutePath();
                MigrationUtil.writeToLog("Entry migrateXdoCfgPasswordsNodesInFile file Location:" + xmlFilePath,
                                         1);
                XMLDocument doc = MigrationUtil.parseDocument(xmlFilePath);
                boolean write;
                try {
                    write = processXdoCfgPasswordNodeList(doc);
                    // A file with no matching password elements is left on disk unchanged.
                    if (write) {
                        MigrationUtil.writeToLog("migrateXdoCfgPasswordsNodesInFile: Writing xdo config file:" +
                                                 xmlFilePath, 1);
                        MigrationUtil.writeXMLToFile(xmlFilePath, doc);
                    }
                } catch (Exception e) {
                    MigrationUtil.writeToLog(e + "", 4);
                    // The first failing file aborts the walk; files already rewritten keep their
                    // changes.
                    throw new XDOException(e);
                }
            }

        }
        MigrationUtil.writeToLog("Exit makePasswordChangesForXDOConfigFile", 2);
    }


    /**
     * Finds every element whose name attribute is one of the two PDF password names and reports
     * whether any was changed, which lets callers skip the write.
     */
    private boolean processXdoCfgPasswordNodeList(XMLDocument doc) throws UnsupportedEncodingException,
                                                                          XPathExpressionException {
        boolean write = false;
        NodeList nodeList =
            (NodeList)xpath.compile("//*[@name=\'" + PDF_OPEN_PASSWORD_ENC + "\' or @name=\'" +
                                    PDF_PERMISSIONS_PASSWORD_ENC + "\']").evaluate(doc,
                                                                                   XPathConstants.NODESET);
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            String decrypted10gPassword = getDecryptedPasswordFromNodeValue(node);
            String encryptedPassword11g = null;
            if (this.isBIServer) {
                // The credential key is the element's own name attribute, so every migrated
                // xdo.cfg uses one of the same two keys.
                encryptedPassword11g = getCredentialKeyForXdoCfg(node, decrypted10gPassword);
            } else {
                encryptedPassword11g = encryptPasswordTo11GFormat(decrypted10gPassword);
            }
            // setTextContent replaces the element's whole text, dropping the old encrypted value.
            node.setTextContent(encryptedPassword11g);
            MigrationUtil.writeToLog("migrateXdoCfgPasswordsNodesInFile: found node with property=",
                                     1);
            write = true;
        }
        return write;
    }

    private String getCredentialKeyForXdoCfg(Node node, String decrypted10gPassword) {
        String credentialKey = node.getAttributes().getNamedItem(NAME).getNodeValue();
        CredentialStoreUtil.setPasswordCredential("oracle.bi.publisher", credentialKey, credentialKey,
                                                  decrypted10gPassword);
        return credentialKey;
    }

    /**
     * Same decryption as getDecryptedPasswordValueFromTextContent, kept as a separate entry point
     * for the xdo.cfg path.
     */
    private String getDecryptedPasswordFromNodeValue(Node node) throws UnsupportedEncodingException {
        return decrypt10gPassword.decryptString(node.getTextContent());
    }

    /**
     * Method to migrate password in the xdo.cfg file
     *
     * @param xmlFilePath
     * @throws XDOException
     */
    public void migrateXdoCfgPasswordsNodesInFile(String xmlFilePath) throws XDOException {

        MigrationUtil.writeToLog("Entry migrateXdoCfgPasswordsNodesInFile: File location=" + xmlFilePath,
                                 2);
        XMLDocument doc = MigrationUtil.parseDocument(xmlFilePath);
        boolean write;
        try {
            write = processXdoCfgPasswordNodeList(doc);
            if (write) {
                MigrationUtil.writeXMLToFile(xmlFilePath, doc);
                MigrationUtil.writeToLog("migrateXdoCfgPasswordsNodesInFile: Written xdo config file:" +
                                         xmlFilePath, 1);
            }
        } catch (Exception e) {
            MigrationUtil.writeToLog(e + "", 4);
            throw new XDOException(e);
        }
        MigrationUtil.writeToLog("Exit migrateXdoCfgPasswordsNodesInFile", 2);
    }

    /**
     * method to migrate web service passwords in the data model (xdm) files
     *
     * @throws XDOException
     */
    public void makePasswordChangesForWebservices() throws XDOException {
        MigrationUtil.writeToLog("Entry makePasswordChangesForWebservices", 2);
        // Same breadth-first walk as the xdo.cfg step, here selecting data-model files.
        Queue<File> dirQueue = new ArrayDeque<File>();
        File topDir = new File(_targetDir);
        dirQueue.add(topDir);
        while (!dirQueue.isEmpty()) {
            File file = dirQueue.remove();
            if (file.isDirectory()) {
                File[] childFiles = file.listFiles();
                if (childFiles != null)
                    for (File tempFile : childFiles) {
                        dirQueue.add(tempFile);
                    }
                continue;
            }
            // The test is a plain suffix match on "xdm", so any file name ending in those letters
            // is parsed.
            if (file.getAbsolutePath().endsWith("xdm")) {
                String xmlFilePath = file.getAbsolutePath();
                MigrationUtil.writeToLog("makePasswordChangesForWebservices: file Location:" + xmlFilePath,
                                         1);
                XMLDocument doc = MigrationUtil.parseDocument(xmlFilePath);
                boolean write;
                try {
                    write = processWebServicesPasswordNodeList(doc);
                    if (write) {
                        MigrationUtil.writeToLog("makePasswordChangesForWebservices: Writing xdm file:" +
                                                 xmlFilePath, 1);
                        MigrationUtil.writeXMLToFile(xmlFilePath, doc);
                    }
                } catch (Exception e) {
                    MigrationUtil.writeToLog(e + "", 4);
                    throw new XDOException(e);
                }
            }
        }
        MigrationUtil.writeToLog("Exit makePasswordChangesForWebservices", 2);
    }

    /**
     * Looks only at the first webService element of the document; a document with none, or whose
     * first one has no password attribute, returns false and is not written.
     */
    private boolean processWebServicesPasswordNodeList(XMLDocument doc) throws UnsupportedEncodingException,
                                                                               XPathExpressionException {
        boolean write = false;
        NodeList nodeList = (NodeList)xpath.compile("//*[local-name()=\'webService\']").evaluate(doc,
                                                                                                 XPathConstants.NODESET);
        if (nodeList != null && nodeList.getLength() > 0) {
            Node node = nodeList.item(0);
            Node passwordNode = node.getAttributes().getNamedItem(PASSWORD);
            if (passwordNode != null) {
                MigrationUtil.writeToLog("processWebServicesPasswordNodeList:password found for webservice",
                                         2);
                // The attribute value is used as read; unlike the other handlers it is not passed
                // through the decryptor.
                String decrypted10gPassword = passwordNode.getNodeValue();
                String encryptedPassword11g = null;
                if (this.isBIServer) {
                    Node userNode = node.getAttributes().getNamedItem("username");
                    NodeList nodeListWSDL =
                        (NodeList)xpath.compile("//*[local-name()=\'wsdl\']").evaluate(doc,
                                                                                       XPathConstants.NODESET);

                    // The first wsdl element's first child text forms the key with the username
                    // attribute. Example: wsdl text W and user U give the key W:::U.
                    String wsdl = nodeListWSDL.item(0).getFirstChild().getNodeValue();
                    String userName = userNode.getNodeValue();
                    String key = wsdl + ":::" + userName;
                    CredentialStoreUtil.setPasswordCredential("oracle.bi.publisher", key, key,
                                                              decrypted10gPassword);
                    encryptedPassword11g = key;
                    MigrationUtil.writeToLog("Webservice password key:" + encryptedPassword11g +
                                             ":added to credential store", 1);
                } else {
                    encryptedPassword11g = encryptPasswordTo11GFormat(decrypted10gPassword);
                    MigrationUtil.writeToLog("Webservice password key encrypted", 1);
                }
                // On an attribute node setTextContent replaces the attribute value.
                passwordNode.setTextContent(encryptedPassword11g);
                write = true;
            }
        }
        return write;
    }

    /**
     * Runs every migration step against the target repository; a model outside the supported set
     * skips all of them.
     */
    public void process() throws XDOException {
        if (_debugFlag) {
            Logger.setLevel(1);
        }
        if (!(RepositoryMigration.SUPPORTED_SECURITY_MODELS_11G.contains(this._securityModel))) {
            MigrationUtil.writeToLog("Security model:" + this._securityModel +
                                     ": is not supported. No need to migrate passwords", 1);
            return;
        }
        // The steps run in this order, and an exception from one stops the later ones while files
        // already written stay changed.
        makePasswordChangesForDataSourcesFile();
        makePasswordChangesForXDODeliveryFile();
        makePasswordChangesForXDOConfigFile();
        makePasswordChangesPKIConfigFile();
        makePasswordChangesForXMLPServerConfigFile();
        makePasswordChangesForWebservices();
    }

    public void set_debugFlag(boolean flag) {
        this._debugFlag = flag;
    }

    /**
     * Runs a full migration with fixed directories in BI_SERVER mode.
     */
    public static void main(String[] args) throws Exception {
        new Migrate10gPasswordTo11g("C:/Project/10g/xmlponline_26Feb/xmlponline/repository/XMLP",
                                    "c:/temp1", "BI_SERVER").process();
    }

    /**
     * Changes only the field; the encryptor built in the constructor keeps the directory it was
     * given, while later file paths use the new one.
     */
    public void set_targetDir(String dir) {
        this._targetDir = dir;
    }

    /**
     * The decryptor was already built from the constructor's directory, so this new value is not
     * used for decryption.
     */
    public void set_sourceDir(String dir) {
        this._sourceDir = dir;
    }

    /**
     * process() checks this value against the supported models, but the BI_SERVER choice made in
     * the constructor stays as it was.
     */
    public void set_securityModel(String model) {
        this._securityModel = model;
    }
}

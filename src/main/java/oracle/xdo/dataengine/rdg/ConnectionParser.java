/*
 * Fills an RDGConnection from a connection definition file. parse creates an instance and calls
 * extractDatasetDefinition, which parses the file as XML, calls getConnNameSpaceUris to record
 * prefixes and namespace URIs in the static dssNs map, and then calls populateMetadata.
 * populateMetadata builds its XPath expressions from dssNs, so it depends on that earlier call.
 * readFromGson is a separate path that copies top-level JSON fields onto the same connection.
 * dssNs is static, so every instance and every parse shares it, and entries from earlier parses
 * stay in it unless a later parse overwrites them.
 */
package oracle.xdo.dataengine.rdg;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.Reader;
import java.util.Hashtable;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.dss.DSSUtil;
import oracle.xdo.dataengine.dss.DataColumn;
import oracle.xdo.dataengine.dss.NameSpaceResolver;
import oracle.xdo.dataengine.util.ParserUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ConnectionParser {


	/**
	 * Serves both as the local name of the root element and as the dssNs key that holds the root
	 * element's prefix.
	 */
	protected static final String dsConnMetadata_prefix = "dsConnMetadata";

	protected static final String dsMetadata_prefix = "dsMetadata";

	/**
	 * Local name of the signon element, and also the dssNs key for the prefix of that element's
	 * first non-empty child element.
	 */
	protected static final String dsSignon_prefix = "dsSignon";

	protected RDGConnection rdg = null;

	/**
	 * Holds two kinds of entries: the prefix constants mapped to actual prefixes, and prefixes
	 * mapped to namespace URIs.
	 */
	protected static Hashtable<String, String> dssNs = new Hashtable<String, String>();

	/**
	 * Only parse and main create instances.
	 */
	private ConnectionParser(RDGConnection rdg) {
		this.rdg = rdg;
	}

	public static void parse(RDGConnection rdg, String filename) throws XDOException {
		ConnectionParser connParser = new ConnectionParser(rdg);
		connParser.extractDatasetDefinition(filename);
	}

/**
 * Reads the connection definition file, parses its XML content and
 * populates the RDG connection with it.
 *
 * @param jsonFileName
 * @throws XDOException
 */
	public void extractDatasetDefinition(String jsonFileName)
		throws XDOException {

		DOMParser parser = new DOMParser();
       	// Keeps CDATA sections as their own nodes in the parsed tree.
       	parser.retainCDATASection(true);
       	Object xmlfile;
		Object[] obj = null;
		try {
			// The file content is stored on the connection first and then read back, so the text
			// that gets parsed is exactly what the connection holds.
			rdg.setTypeOptionsXml(DSSUtil.fileToString(jsonFileName));
			xmlfile = rdg.getTypeOptionsXml();

			// obj[0] is a kind code that picks the parse overload and obj[1] is the matching
			// source; a code other than 1 to 3 skips parsing.
			obj = ParserUtil.prepareInputSource(1, xmlfile);

			if ((((Integer)obj[0])).intValue() == 1) {
			  parser.parse((InputSource)obj[1]);
			} else if (((Integer)obj[0]).intValue() == 2) {
			  parser.parse((InputStream)obj[1]);
			} else if (((Integer)obj[0]).intValue() == 3) {
			  parser.parse((Reader)obj[1]);
			}
			XMLDocument doc = parser.getDocument();

			// Must run before populateMetadata, because the XPath strings built there come from
			// the dssNs entries set here.
			getConnNameSpaceUris((XMLElement)doc.getDocumentElement());

			populateMetadata(doc);
		} catch (Exception e) {
			Logger.log("load Data Model error: " + e.getMessage(), 5);
			throw new XDOException(e);
		} finally {
		  ParserUtil.closeInputs(obj);
		}
	}


	public void populateMetadata(XMLDocument doc) throws XDOException{

		Logger.log("DSSMetaData.populateMetadata.", 1);

		NSResolver nsResolver = new NameSpaceResolver("v1", dssNs);
		// For example, with root prefix "c" this gives "/c:dsConnMetadata/c:dsMetadata", and
		// dsSignon becomes "/c:dsConnMetadata/c:dsSignon".
		String dsMetadata = "/" + dssNs.get(dsConnMetadata_prefix) + ":"
				+ dsConnMetadata_prefix + "/" + dssNs.get(dsConnMetadata_prefix) +
				":" + dsMetadata_prefix;
		String dsSignon = "/" + dssNs.get(dsConnMetadata_prefix) + ":"
			+ dsConnMetadata_prefix + "/" + dssNs.get(dsConnMetadata_prefix) +
			":" + dsSignon_prefix;

		NodeList columnNodes = null;

		Logger.log("ConnMetaData.populateMetadata.signon params:" + dsSignon, 1);

		try {
			XMLElement dsMetadataElem = (XMLElement) doc.selectSingleNode(dsMetadata, nsResolver);
			// Matching ignores case. If the rdcVersion or cliName child is missing, item(0) is
			// null, and the resulting exception is rethrown below as an XDOException.
			if (ParserUtil.getNodeText(dsMetadataElem)
					 .equalsIgnoreCase(dssNs.get(dsConnMetadata_prefix)
							 + ":" + dsMetadata_prefix)) {
				XMLElement rdcVersion = (XMLElement) dsMetadataElem.getChildrenByTagName(
						 dssNs.get(dsConnMetadata_prefix) + ":rdcVersion").item(0);
				rdg.setRdcVersion(rdcVersion.getText());
	            XMLElement cliName = (XMLElement) dsMetadataElem.getChildrenByTagName(
	            		dssNs.get(dsConnMetadata_prefix) + ":cliName").item(0);
	            rdg.setCliName(cliName.getText());
			}
			// Every matching signon element is processed in turn, so values from a later element
			// overwrite those set by an earlier one.
			columnNodes = doc.selectNodes(dsSignon, nsResolver);
			for (int i=0; i< columnNodes.getLength(); i++) {
				XMLElement columns = (XMLElement) columnNodes.item(i);
				if (columns.getTagName().equalsIgnoreCase(dssNs.get(dsConnMetadata_prefix) +
					":" + dsSignon_prefix)) {
					int childs = ParserUtil.getNodeNumChildren(columns);
		            new DataColumn();
		            if (childs > 0) {
		               NodeList children = columns.getChildNodes();
		               // Each child is checked against the qualified names in order; unmatched
		               // children are ignored, and a repeated child overwrites the earlier value.
		               for (int j=0; j<children.getLength(); j++) {
		            	  if (ParserUtil.getNodeText(((XMLNode)children.item(j)))
		            			  .equalsIgnoreCase(dssNs.get(dsConnMetadata_prefix) + ":host") ) {
		            		  rdg.setHost(((XMLNode)children.item(j)).getText());
		            	  }
		            	  else if (ParserUtil.getNodeText(((XMLNode)children.item(j)))
		            			  .equalsIgnoreCase(dssNs.get(dsConnMetadata_prefix) + ":port")) {
		            		  rdg.setPort(((XMLNode)children.item(j)).getText());
		            	  }
		            	  else if (ParserUtil.getNodeText(((XMLNode)children.item(j)))
		            			  .equalsIgnoreCase(dssNs.get(dsConnMetadata_prefix) + ":serviceName")) {
		            		  rdg.setServiceName(((XMLNode)children.item(j)).getText());
		            	  }
		            	  else if (ParserUtil.getNodeText(((XMLNode)children.item(j)))
		            			  .equalsIgnoreCase(dssNs.get(dsConnMetadata_prefix) + ":userName")) {
		            		  rdg.setUsername(((XMLNode)children.item(j)).getText());
		            	  }
		            	  else if (ParserUtil.getNodeText(((XMLNode)children.item(j)))
		            			  .equalsIgnoreCase(dssNs.get(dsConnMetadata_prefix) + ":password")) {
		            		  rdg.setPassword(((XMLNode)children.item(j)).getText());
		            	  }
		            	  else if (ParserUtil.getNodeText(((XMLNode)children.item(j)))
		            			  .equalsIgnoreCase(dssNs.get(dsConnMetadata_prefix) + ":driverClass")) {
		            		  rdg.setDriver(((XMLNode)children.item(j)).getText());
		            	  }
		            	  else if (ParserUtil.getNodeText(((XMLNode)children.item(j)))
		            			  .equalsIgnoreCase(dssNs.get(dsConnMetadata_prefix) + ":ssoEnabled")) {
		            		  rdg.setSsoEnabled(((XMLNode)children.item(j)).getText());
		            	  }

		               }
		               // Runs only for signon elements that have children. For example, host db1,
		               // port 1521 and service orcl give "jdbc:oracle:thin:@db1:1521/orcl". Any
		               // other driver, or none, throws, and the catch below wraps that exception
		               // in a second XDOException.
		               if (rdg.getDriver() != null &&
		            		   rdg.getDriver().indexOf("oracle.") > -1 ) {
		            	   String connStr = "jdbc:oracle:thin:@" + rdg.getHost()
				            	   + ":" + rdg.getPort() + "/" + rdg.getServiceName();
				           rdg.setConnectString(connStr);
		               }
		               else {
		            	   // only Oracle JDBC drivers are supported
		            	   throw new XDOException("Unsupported database connection for RDG.");

		               }
		            }
				}

			}
		} catch (Exception e) {
			throw new XDOException(e);
		}
	}

    /**
     * Copies each present top-level key onto the connection and leaves fields for absent keys
     * unchanged. getAsJsonObject throws if the JSON root is not an object, and a key whose value
     * is JSON null is not Java null, so getAsString throws for it. connection-xml is only stored
     * as text and is not parsed here.
     */
    public void readFromGson(String filename) throws XDOException {
    	String dssGsonmetadata = DSSUtil.fileToString(filename);
    	JsonParser p = new JsonParser();
        JsonElement results = p.parse(dssGsonmetadata);
        if (results != null ) {
        	if (results.getAsJsonObject().get("name") != null ) {
        		rdg.setName(results.getAsJsonObject().get("name").getAsString());
        	}
        	if (results.getAsJsonObject().get("description") != null ) {
        		rdg.setDescription(results.getAsJsonObject().get("description").getAsString());
        	}
        	if (results.getAsJsonObject().get("display-name") != null ) {
        		rdg.setDisplayName(results.getAsJsonObject().get("display-name").getAsString());
        	}
        	if (results.getAsJsonObject().get("owner-guid") != null ) {
        		rdg.setOwnerGuid(results.getAsJsonObject().get("owner-guid").getAsString());
        	}
        	if (results.getAsJsonObject().get("namespace") != null ) {
        		rdg.setNamespace(results.getAsJsonObject().get("namespace").getAsString());
        	}
        	if (results.getAsJsonObject().get("vendor-name") != null ) {
        		rdg.setVendorName(results.getAsJsonObject().get("vendor-name").getAsString());
        	}
        	if (results.getAsJsonObject().get("provider-name") != null ) {
        		rdg.setProviderName(results.getAsJsonObject().get("provider-name").getAsString());
        	}
        	if (results.getAsJsonObject().get("provider-version") != null ) {
        		rdg.setProviderVersion(results.getAsJsonObject().get("provider-version").getAsString());
        	}
        	if (results.getAsJsonObject().get("sso-enabled") != null ) {
        		rdg.setSsoEnabled(results.getAsJsonObject().get("sso-enabled").getAsString());
        	}
        	if (results.getAsJsonObject().get("ssl-enabled") != null ) {
        		rdg.setSslEnabled(results.getAsJsonObject().get("ssl-enabled").getAsString());
        	}
        	if (results.getAsJsonObject().get("connection-xml") != null ) {
        		rdg.setTypeOptionsXml(results.getAsJsonObject().get("connection-xml").getAsString());
        	}
    	}

    }

	/**
	 * Writes all its results into dssNs: first the root's prefix and URI, then the prefix and URI
	 * of the first element child of the first signon element whose ParserUtil text is non-empty.
	 */
	protected static Hashtable getConnNameSpaceUris(XMLElement doc) {
		Hashtable ns = new Hashtable();
		Node n;
		NodeList l;
		NSResolver nsResolver = new NameSpaceResolver("v1", dssNs);

		Hashtable ht = doc.getAllNamespaceAttrs();

		// For example, root <c:dsConnMetadata xmlns:c="urn:x"> gives dsConnMetadata→"c" and
		// "c"→"urn:x".
		dssNs.put(dsConnMetadata_prefix, doc.getQName().getPrefix());
		dssNs.put(doc.getQName().getPrefix(), (String)ht.get(doc.getQName().getPrefix()));
		try {
			// If there is no signon element, item(0) is null and n.getChildNodes() throws. That
			// exception is not an XSLException, so it propagates to the catch in
			// extractDatasetDefinition.
			n = doc.selectNodes("/" + doc.getQName().getQName() + "/" + doc.getQName().getPrefix() +
					":" + dsSignon_prefix, nsResolver).item(0);
			l = n.getChildNodes();
			// register the namespace of the first non-empty signon child element
			for (int ii=0; ii<l.getLength(); ii++) {
				if (l.item(ii).getNodeType() == Node.ELEMENT_NODE &&
						!ParserUtil.getNodeText(((XMLNode)l.item(ii))).equals("")) {
					n = l.item(ii);
					ht = ((XMLElement)n).getAllNamespaceAttrs();
					dssNs.put(((XMLElement)n).getQName().getPrefix(),
							(String)ht.get(((XMLElement)n).getQName().getPrefix()));
					dssNs.put(dsSignon_prefix, ((XMLElement)n).getQName().getPrefix());
					break;
				}
			}
		} catch (XSLException e) {
			// An XPath error is only printed, which leaves dssNs holding just the two root
			// entries.
			e.printStackTrace();
		}
		return ns;
	}

	/**
	 * Runs extractDatasetDefinition directly against a fixed local file and prints the populated
	 * connection.
	 */
	public static void main(String[] args) {
		ConnectionParser connectionParser = null;
		try {
			String filename = "/scratch/user1/junk/condetails2.tmp";
			RDGConnection conn = new RDGConnection();
			conn.setName("RDG-DB-Connection1");
			conn.setNamespace("Admin");
			connectionParser = new ConnectionParser(conn);
			connectionParser.extractDatasetDefinition(filename);
			System.out.print(conn);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}

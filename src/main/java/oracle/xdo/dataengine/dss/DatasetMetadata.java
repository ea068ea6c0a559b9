/*
 * Loads the definition of one DSS dataset. readFromGson copies name, type, description, owner and
 * other keys from a flat JSON file onto this object and its DataSet. extractDatasetDefinition then
 * parses the import-options XML that the JSON supplied, and populateMetadata reads the table name
 * and column list from it. The steps must run in that order, because both the XML string and the
 * name used in the quoted two-part name come from the JSON. The result is a list of DataColumn
 * objects with generated IDs and mapped data types.
 */
package oracle.xdo.dataengine.dss;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.Map;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.flex.FlexIDGenerator;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.ParserUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * A dataset metadata information class.
 */
public class DatasetMetadata extends DSSMetaData {

	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so Java serialization leaves it out; it is set only through setDSSConnection.
	 */
	protected transient DSSConnection mDssConn;

	/**
	 * Every method reads mDataSet, so the DataSet passed here must not be null.
	 */
	public DatasetMetadata(DataSet ds) {
		super.setMDataSet(ds);
	}

	public void setDSSConnection(DSSConnection dsconn) {
		this.mDssConn = dsconn;
	}

	public DSSMetaData extractDatasetDefinition() throws XDOException {

		DOMParser parser = new DOMParser();
		parser.retainCDATASection(true);
		XMLDocument doc;
		Object[] obj = null;
		String xmlfile;
		try {
			// Must come first: it fills the type-options XML string read on the next line, and the
			// name that populateMetadata quotes.
			readFromGson(mDataSet.getMJsonFileName());
			xmlfile = mDataSet.getMType_options_xml();
			obj = ParserUtil.prepareInputSource(1, xmlfile);
			// The first array slot tells which parse overload fits the second slot: 1 for an
			// InputSource, 2 for an InputStream, 3 for a Reader.
			if ((Integer) obj[0] == 1) {
				parser.parse(((InputSource) obj[1]));
			} else if ((Integer) obj[0] == 2) {
				parser.parse(((InputStream) obj[1]));
			} else if ((Integer) obj[0] == 3) {
				parser.parse(((Reader) obj[1]));
			}

			doc = parser.getDocument();
			DSSMetaData.getDvNameSpaceUris((XMLElement) doc.getDocumentElement());
			populateMetadata(doc);
			return this;
		} catch (Exception xdoe) {
			Logger.log("load Data Model error: " + xdoe.getMessage(), 5);
			throw new XDOException(xdoe);
		} finally {
			ParserUtil.closeInputs(obj);
		}
	}

	public void populateMetadata(XMLDocument doc) throws XDOException {
		Logger.log("DSSMetaData.populateMetadata.", 1);

		// Builds the quoted name 'namespace'.'name' and doubles embedded single quotes; for
		// example, namespace O'Neil and name Sales give 'O''Neil'.'Sales'.
		this.twopartName = "'" + escapeLiteral(mDataSet.getMNamespace()) + "'.'" + escapeLiteral(this.name) + "'";
		NSResolver nsResolver = new NameSpaceResolver("v1", dssNs);
		// The path is /p:datasetImportOptions/p:tables/p:table, where p is the prefix stored under
		// "datasetImportOptions" in dssNs; nsResolver maps that prefix back to a URI during
		// selection.
		String table = new StringBuilder().append("/").append(dssNs.get("datasetImportOptions")).append(":")
				.append("datasetImportOptions").append("/").append(dssNs.get("datasetImportOptions")).append(":")
				.append("tables").append("/").append(dssNs.get("datasetImportOptions")).append(":").append("table")
				.toString();
		String reportColumns = new StringBuilder().append("/").append(dssNs.get("datasetImportOptions"))
				.append(":").append("datasetImportOptions").append("/")
				.append(dssNs.get("datasetImportOptions")).append(":").append("tables").append("/")
				.append(dssNs.get("datasetImportOptions")).append(":").append("table").append("/")
				.append(dssNs.get("datasetImportOptions")).append(":").append("columns").append("/")
				.append(dssNs.get("datasetImportOptions")).append(":").append("column").toString();
		NodeList columnNodes = null;
		Logger.log("DSSMetaData.populateMetadata.reportColumns:" + reportColumns, 1);
		try {
			XMLElement tblElem = (XMLElement) doc.selectSingleNode(table, nsResolver);
			if (ParserUtil.getNodeText(tblElem)
					.equalsIgnoreCase(dssNs.get("datasetImportOptions") + ":table")) {
				this.tableName = tblElem.getAttribute("name");
			}
			columnNodes = doc.selectNodes(reportColumns, nsResolver);
			XMLElement columns;
			for (int i = 0; i < columnNodes.getLength(); i++) {
				columns = (XMLElement) columnNodes.item(i);
				// Only children whose tag matches p:Column, ignoring case, become columns; any
				// other node picked up by the path is skipped.
				if (columns.getTagName().equalsIgnoreCase(
						new StringBuilder().append(dssNs.get("datasetImportOptions")).append(":").append("Column")
								.toString())) {
					int childs = ParserUtil.getNodeNumChildren(columns);

					DataColumn col = new DataColumn();
					if (childs > 0) {

						NodeList children = columns.getChildNodes();
						// Each child is matched by its node text against p:name, p:datatype,
						// p:sourceexpr and p:conforms_to. If a child repeats, the later one
						// overwrites the earlier.
						for (int j = 0; j < children.getLength(); j++) {
							if (ParserUtil.getNodeText((XMLNode) children.item(j)).equalsIgnoreCase(
									dssNs.get("datasetImportOptions") + ":name")) {
								col.setM_name((((XMLNode) children.item(j)).getText()));
								col.setM_label(((XMLNode) children.item(j)).getText());
								// The ID is the eight-digit code of the hex form of
								// datasetName_columnName, so it depends only on those two names.
								col.setM_id(FlexIDGenerator.eightDigitCode(FlexIDGenerator.toHexString(
										mDataSet.getMName() + "_" + col.getM_name())));
								col.setM_xmlTagName(DEUtil.getValidXMLColumnName(col.getM_name()));
							} else if (ParserUtil.getNodeText((XMLNode) children.item(j)).equalsIgnoreCase(
									dssNs.get("datasetImportOptions") + ":datatype")) {
								// Three fields come from one value: the mapped engine type, the
								// raw DSS type string, and the XSD type derived from the mapped
								// type.
								col.setM_dataType(getDataType(((XMLNode) children.item(j)).getText()));
								col.setM_srcDSSDataType(((XMLNode) children.item(j)).getText());
								col.setM_srcDataType(DataMTypes.getXSDType(col.getM_dataType()));
							} else if (ParserUtil.getNodeText((XMLNode) children.item(j)).equalsIgnoreCase(
									dssNs.get("datasetImportOptions") + ":sourceexpr")) {
								col.setM_description((((XMLNode) children.item(j)).getText()));
							} else if (ParserUtil.getNodeText((XMLNode) children.item(j)).equalsIgnoreCase(
									dssNs.get("datasetImportOptions") + ":conforms_to")) {
								col.setM_value((((XMLNode) children.item(j)).getText()));
							}
						}
						// A column without a name child, or with no children at all, is dropped.
						if (col.getM_name() != null) {
							this.getColumns().add(col);
						}
					}
				}
			}
			Logger.log("Number of colums:" + this.getColumns().size(), 1);
		} catch (Exception xdoe) {
			throw new XDOException(xdoe);
		}

	}

	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Reads the whole file as one JSON object of string pairs. Only the keys that are present are
	 * copied; absent keys leave earlier values untouched, and a null or empty map changes nothing.
	 */
	public void readFromGson(String filename) throws XDOException {
		String dssGsonmetadata = DSSUtil.fileToString(filename);
		Gson gson = new Gson();

		Type stringStringMap = new TypeToken<Map<String, String>>() {
		}.getType();
		Map<String, String> results = gson.fromJson(dssGsonmetadata, stringStringMap);
		if (results != null && results.size() > 0) {
			if (results.containsKey("name")) {
				this.setName(results.get("name"));
			}
			if (results.containsKey("type")) {
				mDataSet.setMType(results.get("type"));
			}
			if (results.containsKey("description")) {
				mDataSet.setMDescription(results.get("description"));
				this.setDescription(results.get("description"));
			}
			if (results.containsKey("display-name")) {
				mDataSet.setMDisplayName(results.get("display-name"));
			}
			// The owner GUID is stored both as owner and as user of the DataSet.
			if (results.containsKey("owner-guid")) {
				mDataSet.setMOwnerguid(results.get("owner-guid"));
				mDataSet.setMUser(results.get("owner-guid"));
			}
			if (results.containsKey("provider")) {
				this.setProvider(results.get("provider"));
			}
			if (results.containsKey("namespace")) {
				this.setNamespace(results.get("namespace"));
			}
			if (results.containsKey("locale")) {
				this.setLocale(results.get("locale"));
			}
			if (results.containsKey("type-options-xml")) {
				mDataSet.setMType_options_xml(results.get("type-options-xml"));
			}
			if (results.containsKey("bdp-profile")) {
				mDataSet.setMProfile(results.get("bdp-profile"));
			}
		}
	}

}

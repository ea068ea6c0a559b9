/*
 * Builds an XML description of a data model's output and writes it as one string through the
 * inherited stream helpers. The description covers its parameters, its group hierarchy with typed
 * elements, and data sources that are emitted as raw XML. Both writeSchema overloads call
 * writeDescriptiveXML, which walks the merged data set and calls getParameters and
 * writeGroupStructure. writeGroupStructure passes each top-level group to the recursive writeData,
 * and both use writeElement for leaf elements. All text collects in _dstructure until the single
 * final write.
 */
package oracle.xdo.dataengine.util.schema;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Iterator;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataGroup;
import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.ParameterList;
import oracle.xdo.dataengine.definition.DataElementObject;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xml.parser.v2.XSLException;

public class DescriptiveXML extends DataSchema {

  /**
   * Only ever appended to here, starting with a capacity of 100 characters, and written out at the
   * end of writeDescriptiveXML.
   */
  private StringBuffer _dstructure = new StringBuffer(100);
    public DescriptiveXML() {
        super(3);
    }

    /**
     * Returns one element line per reportable parameter, or an empty string when the data model
     * does not include parameters. A parameter is skipped when its upper-cased name is a system
     * parameter, or when its include-in-output flag is anything but "true" in any case.
     */
    private String getParameters() {
        StringBuffer paramSb = new StringBuffer();
        Iterator it = m_xmlpgen.getDataContext().getParameters().iterator();
        if(m_xmlpgen.getDataModelProps().isMIncludeParameters()) {
            while (it.hasNext()) {
                oracle.xdo.dataengine.Parameter p = (oracle.xdo.dataengine.Parameter)it.next();
                if (ParameterList.isSystemParameter(p.getName().toUpperCase()) || !p.getM_include_in_output().equalsIgnoreCase("true")) {
                    continue;
                }
                String pName = DEUtil.getStringCase(p.getName(),
                                                    m_xmlpgen.getDataModelProps().mXMLTagCase);
                String datatype = DataMTypes.getXSDType(p.getParameterDataType());
                // && binds tighter than ||, so a multiple-value parameter, or an all-enabled one
                // with its all-value flag set, is typed xsd:string whatever its declared type.
                if (p.isM_multiple() || p.isM_all() && p.isM_allValue()) {
                    datatype = "xsd:string";
                }
                paramSb.append("<element name=\"" + pName + "\" label=\"" + DEUtil.escapeText(p.getLabel()) +
                               "\" dataType=\"" + datatype + "\"/>\n");
            }
        }
        return paramSb.toString();
    }

    /**
     * With more than one merged data set entry, everything is wrapped in a nodeList named after
     * the root tag, which carries the parameters. With exactly one entry the parameters go inside
     * the data-structure nodeList. With none the result is an empty output element. Each entry's
     * first string is its key.
     */
    private void writeDescriptiveXML() throws XDOException {
        
        // Synchronization runs only with a default connection and a non-empty getDffsList or
        // getM_effDataSourceMap. It and the exclude-tags update both happen before any structure
        // is read below.
        if( m_xmlpgen.getDefaultConnection() != null && 
             ( m_xmlpgen.getDataContext().getDffsList().size() > 0 ||
               m_xmlpgen.getDataContext().getM_effDataSourceMap().size() > 0 ) )      {
            m_xmlpgen.getDataHandler().getFlexExecutor().synchronize( m_xmlpgen.getDataHandler());
        }
        m_xmlpgen.getDataHandler().updateExcludeTagsFlag();
        String root = DEUtil.getStringCase(m_xmlpgen.getRootTagName(), m_xmlpgen.getDataModelProps().mXMLTagCase);
        String dataStructureTagName = m_xmlpgen.getStructureTagName();
        _dstructure.append("<output>\n");
        if (m_xmlpgen.getDataContext().getMergedDataSet().size() > 1) {
            _dstructure.append("<nodeList name=\"" + getName(root) +
                              "\" label=\"" + root + "\">\n");
            _dstructure.append(getParameters());
        }
        for (Enumeration e = m_xmlpgen.getDataContext().getMergedDataSet().elements();
             e.hasMoreElements(); ) {
            String[] data = (String [])e.nextElement();
            String key = data[0];
            if ("data-structure".equalsIgnoreCase(key)) {
                // With LOB tags excluded, the data structure becomes a single empty xdo:xml
                // nodeList and its groups are not expanded.
                if(m_xmlpgen.getDataContext().isMExcludeTagForLOB()) {
                    _dstructure.append("<nodeList name=\"" + getName(dataStructureTagName) +
                                      "\" label=\"" + getName(dataStructureTagName)+ "\" dataType=\"xdo:xml\"/>\n");
                    continue;
                }
                _dstructure.append("<nodeList name=\"" + getName(dataStructureTagName) +
                                  "\" label=\"" + getName(dataStructureTagName)+ "\" dataType=\"xdo:dataStructure\">\n");
                // In the several-entry case the parameters were already written under the root
                // nodeList, so they are added here only for a single entry.
                if(m_xmlpgen.getDataContext().getMergedDataSet().size() == 1) {
                    _dstructure.append(getParameters());
                }
                _dstructure.append(writeGroupStructure());
                _dstructure.append("</nodeList>");
            } else {
                // Any other key is compared with every data source ignoring case, and each match
                // adds an xdo:xml nodeList; a key matching none adds nothing.
                for (Iterator it =
                               m_xmlpgen.getDataContext().getDataSources().iterator(); it.hasNext();) {
                    DataSource ds = (DataSource)it.next();
                    if (ds.getName().equalsIgnoreCase(key)) {
                        String dsHeader = DEUtil.getValidXmlTagName(ds.getName());
                        _dstructure.append("<nodeList name=\"" + dsHeader +
                                          "\" label=\"" + ds.getName() + "\" dataType=\"xdo:xml\"/>\n");
                    }
                }

            }
        }
        // Same size test as the opening tag, so the wrapper stays balanced.
        if(m_xmlpgen.getDataContext().getMergedDataSet().size() > 1) {
            _dstructure.append("</nodeList>");
        }
        _dstructure.append("</output>\n");
        writeToStream(_dstructure.toString());
    }

    @Override
    public void writeSchema(OutputStream out) throws XDOException {
        // Opens the stream, writes the document, then closes it.
        openStream(out);
        writeDescriptiveXML();
        closeStream();
    }

    @Override
    public void writeSchema(BufferedWriter ostream) throws IOException,
                                                           XDOException,
                                                           XSLException {
        // Writes straight to the caller's writer and does not close it.
        m_writer = ostream;
        writeDescriptiveXML();
    }

    /**
     * Only groups whose parent is named "report" (ignoring case) are written, each with its whole
     * subtree via writeData. Data elements among the root's children are written directly. Groups
     * with any other parent or none are left out.
     */
    private String writeGroupStructure() throws XDOException {
        StringBuffer sb = new StringBuffer();
        DataGroup rootGroup = m_xmlpgen.getDataContext().getRootGroup();
        for (Iterator it = rootGroup.getChildComponent(); it.hasNext(); ) {

            Object comp = it.next();
            if (comp instanceof DataGroup) {
                DataGroup dg = (DataGroup)comp;
                if (dg.getParent() == null) {
                    continue;
                }
                DataGroup parent = dg.getParent();
                if (parent.getName().equalsIgnoreCase("report")) {
                    // write the data
                    if (m_xmlpgen.getDataModelProps().isMIncludeRowset()) {
                        // With row sets on, each group is wrapped in a node named from its escaped
                        // row-set start tag and labelled with the group name.
                        sb.append("<node name=\"" + getName(escapeTags(dg.getStartRowSetTag())) +
                                          "\" label=\"" + DEUtil.escapeText(dg.getName()) + "\">\n");
                    }
                    sb.append("<group name=\"" + getName(escapeTags(dg.getStartTag())) +
                            "\" label=\"" + DEUtil.escapeText(dg.getLabel()) + "\">\n");
                    writeData(dg, sb);
                    sb.append("</group>\n");
                    if (m_xmlpgen.getDataModelProps().isMIncludeRowset()) {
                        sb.append("</node>\n");
                    }
                }
            } else
            if (comp instanceof oracle.xdo.dataengine.DataElement) {
                writeElement((oracle.xdo.dataengine.DataElement)comp, sb);
                continue;
            }
        }
        return sb.toString();
    }

    /**
     * Recursive step: a child group is written only when its parent's name equals this group's
     * name ignoring case. It is then walked in turn, so output nesting follows the parent links.
     */
    private void writeData(DataGroup rootGroup, StringBuffer sb) {
        for (Iterator it = rootGroup.getChildComponent(); it.hasNext(); ) {

            Object comp = it.next();
            if (comp instanceof DataGroup) {
                DataGroup dg = (DataGroup)comp;
                if (dg.getParent() == null) {
                    continue;
                }
                DataGroup parent = dg.getParent();
                if (parent.getName().equalsIgnoreCase(rootGroup.getName())) {
                    // write the data
                    if (m_xmlpgen.getDataModelProps().isMIncludeRowset()) {
                        sb.append("<node name=\"" + getName(escapeTags(dg.getStartRowSetTag())) +
                                          "\" label=\"" + DEUtil.escapeText(dg.getName()) + "\">\n");
                    }
                    sb.append("<group name=\"" + getName(escapeTags(dg.getStartTag())) +
                            "\" label=\"" + DEUtil.escapeText(dg.getLabel()) + "\">\n");
                    writeData(dg, sb);
                    sb.append("</group>\n");
                    if (m_xmlpgen.getDataModelProps().isMIncludeRowset()) {
                        sb.append("</node>\n");
                    }
                }
            } else
            if (comp instanceof oracle.xdo.dataengine.DataElement) {
                writeElement((oracle.xdo.dataengine.DataElement)comp, sb);
                continue;
            }
        }
    }

    /**
     * The source data type is used when non-empty; otherwise the XSD type mapped from the
     * element's data type is used. Either way CLOB and BLOB become xsd:string. The function
     * attribute, the aggregation type upper-cased, appears only when it is not None.
     */
    private void writeElement(oracle.xdo.dataengine.DataElement e, StringBuffer sb) {
        String dataType = e.getSrcDataType();
        DataElementObject.AggrType aggFuncType = e.getAggrSubType();
        if (dataType == null ||
            (dataType != null && dataType.equals(""))) {
            dataType = DataMTypes.getXSDType(e.getDataType());
        }
        // LOB types are described as strings
        if(isLobType(dataType)) {
            dataType = "xsd:string";
        }
        sb.append("<element name=\"").append(getName(e.getName())).append('\"');
        sb.append(" label=\"").append(DEUtil.escapeText(e.getLabel())).append('\"');
        sb.append(" dataType=\"").append(dataType).append('\"');
        if (aggFuncType != DataElementObject.AggrType.None) {
            sb.append(" function=\"").append(e.getAggrSubType().
                                             toString().toUpperCase()).append('\"');
        }
        sb.append("/>\n");
    }

    /**
     * Applies the configured XML tag case; every name attribute here goes through it except data
     * source nodeList names.
     */
    private String getName(String name){
        return DEUtil.getStringCase(name, m_xmlpgen.getDataModelProps().mXMLTagCase);
    }

    private boolean isLobType(String type) {
        return
        type.equalsIgnoreCase("xsd:clob") ||
        type.equalsIgnoreCase("xsd:blob");
    }

}

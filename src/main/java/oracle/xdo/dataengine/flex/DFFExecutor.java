/*
 * Runs the PL/SQL block a DFF flex field carries, binding its inputs from the data handler and
 * reading back up to five out strings, then parses each string's packed
 * ${{name}{type}{expression}{prompt}}$ entries into FlexElement objects on the DFFFlexField. Once
 * elements exist, it builds one SQL fragment according to the field's type: a select list with
 * hashed column aliases, an order-by list of element names, or a group-by list. It stores that
 * fragment as the flex expression and registers the field as a lexical variable under its
 * upper-cased name. The field passed in must be a DFFFlexField, because the element list and maps
 * are reached by cast.
 */
package oracle.xdo.dataengine.flex;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.BindAttribute;
import oracle.xdo.dataengine.DataHandler;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;

public class DFFExecutor extends FlexExecutor {
    public DFFExecutor() {
        super();
    }

    /**
     * Works in three passes over the same parameter list: bind inputs and register outputs,
     * execute, then read the outputs. Any failure is rethrown as XDOException, including a
     * ClassCastException when flex is not a DFFFlexField, and the statement is closed either way.
     */
    public void executeFlexCall(FlexField flex, Connection conn,
                                DataHandler m_dh) throws XDOException {

        Logger.log(flex.getPlSqlCall(), 1);
        CallableStatement stmt = null;

        try {
            // A group name is derived only when none was set, and the label then doubles as the
            // group label. The name is cut to 30 characters, made a valid XML column name and
            // upper-cased, then reduced by the FlexIDGenerator chain to a three-digit code, giving
            // G_XDO_DFF_ followed by that code.
            if (flex.getGroupName() == null || flex.getGroupName().isEmpty()) {
                flex.setGroupLabel(flex.getLabel());
                String groupName =
                    "XDO_DFF_" + DEUtil.getValidXMLColumnName((flex.getName().length() > 30 ?
                                                               flex.getName().substring(0,
                                                                                        30) :
                                                               flex.getName())).toUpperCase();
                String grpId =
                    FlexIDGenerator.threeDigitCode(FlexIDGenerator.hashValue(FlexIDGenerator.eightDigitCode(FlexIDGenerator.toHexString(groupName))));
                flex.setGroupName("G_XDO_DFF_" + grpId);
            }
            stmt = conn.prepareCall(flex.getPlSqlCall());
            Iterator i = flex.getParameters().iterator();
            while (i.hasNext()) {
                BindAttribute ba = (BindAttribute)i.next();
                if (ba.getType().equals("I")) {
                    Object bindValue = m_dh.getBindValue(ba);
                    Logger.log(ba.getName() + "->" + bindValue,
                               1);
                    // A null value goes through setString so the driver gets a typed SQL NULL,
                    // since setObject has no value to infer a type from.
                    if (bindValue == null) {
                        stmt.setString(ba.getIndex(), null);
                    } else {
                        stmt.setObject(ba.getIndex(), bindValue);
                    }
                } else if (ba.getType().equals("O")) {
                    stmt.registerOutParameter(ba.getIndex(), ba.getDataType());
                    Logger.log(ba.getName() + "->" + "out parameter",
                               1);
                }
            }
            stmt.execute();
            i = flex.getParameters().iterator();
            while (i.hasNext()) {
                BindAttribute ba = (BindAttribute)i.next();
                if (ba.getType().equals("O")) {
                    ba.setValue(stmt.getString(ba.getIndex()));
                    // Null text, empty text and the literal text null are all only logged, so such
                    // an out parameter adds no elements.
                    if (ba.getValueAsString() == null) {
                        Logger.log("!!Warning: DFF FlexAPI returns null for '" +
                                   ba.getName() + "'Dff lexical definition...",
                                   1);
                    } else if (ba.getValueAsString().length() <= 0 ||
                                    ba.getValueAsString().equals("null")) {
                        Logger.log("!!Warning: DFF FlexAPI returns null for '" +
                                   ba.getName() + "'Dff lexical definition...",
                                   1);
                    } else {
                        // Elements from every out parameter are appended to the same list, in
                        // out-parameter order.
                        populateFlexElements(flex, ba.getValueAsString());
                    }

                    Logger.log(flex.getName() + "-->" + ba.getValueAsString(),
                               1);
                    ba.setValue(null);
                }
            }

            //populate flex elements to flex expression with prefix XDO_DFF based on its flex type
            if (((DFFFlexField)flex).flexElements.size() > 0) {
                // With no elements the flex expression stays unset, and a type other than the
                // three DFF kinds builds nothing.
                if (flex.getType().equals("dff_select")) {
                    createSelectExpr(m_dh, flex);
                } else if (flex.getType().equals("dff_order_by")) {
                    createOrderByExpr(flex);
                } else if (flex.getType().equals("dff_group_by")) {
                    createGroupByExpr(flex);
                }
            }
            // The field is registered even when no expression was built.
            m_dh.getDataContext().getLexVariables().put(flex.getName().toUpperCase().trim(),
                                                        flex);
        } catch (Exception e) {
            throw new XDOException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                // A close failure is only logged, so it cannot replace an exception already thrown
                // from the try block.
                Logger.log(e);
            }
        }
    }

    /**
     * Splits the out text at each }$ marker and hands every piece to the element parser. For
     * ${{A}{VARCHAR2}{t.c1}{P}}$${{B}...}$, the first search starts at index 2, so the first piece
     * is {A}{VARCHAR2}{t.c1}{P}. eIndex then moves to the brace before $, so the next piece starts
     * at the ${ of the next entry, which the overload strips. Text after the last }$ is not
     * parsed.
     */
    protected void populateFlexElements(FlexField flex, String elements) {
        int sIndex = -1;
        int eIndex = 0;
        String tokenStr;
        FlexElement fe;

        while ((sIndex =
                elements.indexOf("}$", eIndex + "${".length())) > -1) {
            tokenStr =
                    elements.substring(eIndex + "${".length(), sIndex).trim();
            if (tokenStr.equals("")) {
                eIndex = sIndex;
                continue;
            }
            fe = new FlexElement();
            populateFlexElements(flex, fe, tokenStr);
            eIndex = sIndex;
        }
    }

    /**
     * Splits on both brace characters and assigns the first four non-empty tokens to name, data
     * type, expression and label. StringTokenizer skips empty pieces, so a blank field shifts
     * later ones forward, and tokens past the fourth are ignored. The element is added only if a
     * name was found.
     */
    public void populateFlexElements(FlexField flex, FlexElement fe,
                                     String elementText) {
        elementText = elementText.trim();
        if (elementText.trim().equals("")) {
            return;
        }

        // Every piece after the first still begins with its entry's ${, which is dropped here.
        if (elementText.trim().startsWith("${")) {
            elementText = elementText.substring(2).trim();
        }

        StringTokenizer st = new StringTokenizer(elementText, "{}");
        String grpName = "";
        String tokenStr;
        int i = 0;

        while (st.hasMoreTokens()) {
            tokenStr = st.nextToken();
            grpName = tokenStr;
            switch (++i) {
            case 1: //Name of an element
                fe.setName(grpName);
                break;
            case 2: //Data Type of an element
                fe.setDataType(getDataType(grpName));
                break;
            case 3: //SqlExpression value
                fe.setValue(grpName);
                fe.setSqlExpr(grpName);
                break;
            case 4: //Prompt /Label Of a field
                fe.setLabel(grpName);
                break;
            }
        }
        if (fe.getName() != null) {
            ((DFFFlexField)flex).flexElements.add(fe);
        }
    }
    /**
     * Case is ignored. DATE, TIMESTAMP and TIME map to xsd:date, NUMBER maps to xsd:double, and
     * VARCHAR2 or any other name maps to xsd:string.
     */
    protected String getDataType(String type) {
        if (type.equalsIgnoreCase("VARCHAR2")) {
            return "xsd:string";
        } else if (type.equalsIgnoreCase("DATE") ||
                   type.equalsIgnoreCase("TIMESTAMP") ||
                   type.equalsIgnoreCase("TIME")) {
            return "xsd:date";
        } else if (type.equalsIgnoreCase("NUMBER")) {
            return "xsd:double";
        } else {
            return "xsd:string";
        }
    }
    /**
     * The element's value held its SQL expression and is replaced here by a hashed alias. Strings
     * are wrapped in to_char, doubles in to_number, and dates are used as is. Entries end in a
     * newline and comma, and the final comma is cut off, so two elements give to_char(e1)  alias1,
     * a newline, then ,to_number(e2)  alias2 and a newline.
     */
    protected String createSelectExpr(DataHandler dh, FlexField flex) throws XDOException {
        StringBuffer sb = new StringBuffer();
        int cntr = 1;
        List<FlexElement> flxElmts = ((DFFFlexField)flex).getFlexExprElements();
        if (flex.getType().equals("dff_select")) {        
            FlexElement fe = null;
            for(int i= 0;i<flxElmts.size();i++){
                fe = flxElmts.get(i);
                fe.setXmlTagName(getValidXmlTagName(flex.getName(),flxElmts.get(i).getName()));
                fe.setValue(createHashKey(fe.getXmlTagName()));
                if(fe.getDataType().equals("xsd:string")){
                    sb.append("to_char("+fe.getSqlExpr()+")"+ "  " + fe.getValue()+ "\n,");
                }
                else if(fe.getDataType().equals("xsd:double")){
                    sb.append("to_number("+fe.getSqlExpr()+")"+ "  " + fe.getValue()+ "\n,");
                }
                else{
                    sb.append(fe.getSqlExpr()+ "  " + fe.getValue()+ "\n,");
                }
                ((DFFFlexField)flex).getFlexValueElemMap().put(fe.getValue(), fe);
                ((DFFFlexField)flex).getFlexXmlElemMap().put(fe.getXmlTagName(), fe);
            }
            if(flxElmts.size() > 0){
                flex.setFlexExpression(sb.substring(0,sb.toString().length() - 1));
                return sb.substring(0,
                                    sb.toString().length() - 1);
            }
        }
        return "";
    }

    /**
     * Uses element names rather than expressions, joined and trimmed as in the select list.
     */
    protected String createOrderByExpr(FlexField flex) {
        StringBuffer sb = new StringBuffer();
        List<FlexElement> flxElmts = ((DFFFlexField)flex).getFlexExprElements();
        if (flex.getType().equals("dff_order_by")) {
            FlexElement fe = null;
            for (int i = 0; i < flxElmts.size(); i++) {
                fe = flxElmts.get(i);
                sb.append(fe.getName() + "\n,");
            }
            if(flxElmts.size() > 0){
                flex.setFlexExpression(sb.substring(0,sb.toString().length() - 1));
                return sb.substring(0,
                                    sb.toString().length() - 1);
            }
        }
        return "";
    }

    /**
     * Applies the same to_char or to_number wrapping as the select list, but without aliases.
     */
    protected String createGroupByExpr(FlexField flex) {
        StringBuffer sb = new StringBuffer();
        List<FlexElement> flxElmts = ((DFFFlexField)flex).getFlexExprElements();
        if (flex.getType().equals("dff_group_by")) {
            FlexElement fe = null;
            for (int i = 0; i < flxElmts.size(); i++) {
                fe = flxElmts.get(i);
                if(fe.getDataType().equals("xsd:string")){
                    sb.append("to_char("+fe.getSqlExpr()+")" + "\n,");
                }
                else if(fe.getDataType().equals("xsd:double")){
                    sb.append("to_number("+fe.getSqlExpr()+")"+ "\n,");
                }
                else{
                    sb.append(fe.getSqlExpr()+ "\n,");
                }
            }
            if(flxElmts.size() > 0){
                flex.setFlexExpression(sb.substring(0,sb.toString().length() - 1));
                return sb.substring(0,
                                    sb.toString().length() - 1);
            }
        }
        return "";
    }

    /**
     * Returns null when the DFFElement has no elements or lacks flexElemName.
     */
    protected String getSqlMappedName(DFFElement dff, String flexElemName) {
        if (dff.getM_elements().size() > 0) {
            if(dff.getElementsMap().containsKey(flexElemName)){
                return dff.getElementsMap().get(flexElemName).getValue();
            }
        }
        return null;
    }
    /**
     * The flex name, cut to 30 characters, is joined to the element name with an underscore before
     * validation and upper-casing. For example, DEPT and Code become DEPT_Code.
     */
    protected String getValidXmlTagName(String flexName,String elemName){
        return "XDO_DFF_" + DEUtil.getValidXMLColumnName((flexName.length() > 30 ?
                                                   flexName.substring(0, 30) :
                                                   flexName) +"_" +elemName).toUpperCase();
    }
    /**
     * The alias is XDO_DFF_ plus the code eightDigitCode computes from the hex form of the tag
     * name, upper-cased.
     */
    protected String createHashKey(String elemName) throws XDOException{
        String hash = FlexIDGenerator.eightDigitCode(FlexIDGenerator.toHexString(elemName));
        return ("XDO_DFF_" + hash).toUpperCase();
    }
    
}

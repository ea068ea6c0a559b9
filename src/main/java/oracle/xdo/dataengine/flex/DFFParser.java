/*
 * Turns a DFF lexical XML element into a DFFFlexField of the select, group-by or order-by kind.
 * The field carries a generated anonymous PL/SQL block that calls
 * fnd_flex_xml_publisher_apis.dff_select and returns the element list packed into five out binds.
 * Attributes whose value begins with a colon become input bind parameters, and nested input
 * elements supply the name and expression arrays passed to the API. DFFExecutor later binds the
 * parameters by index, runs the block and parses the out strings.
 */
package oracle.xdo.dataengine.flex;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import oracle.xdo.dataengine.util.ParserUtil;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DFFParser extends FlexParser {
    public FlexField getFlexSelect(Element lexical) {
        return getFlex(lexical, "dff_select");
    }

    public FlexField getFlexGroupBy(Element lexical) {
        return getFlex(lexical, "dff_group_by");
    }

    public FlexField getFlexOrderBy(Element lexical) {
        return getFlex(lexical, "dff_order_by");
    }
    /**
     * Bind indexes are counted in the order in which createPlsqlString writes the bind references:
     * application short name, flex code, flex number, table alias, then vdate. This keeps
     * positional JDBC binding aligned. With only id_flex_code and vdate colon-prefixed, they get
     * indexes 1 and 2, and the five outputs take 3 to 7.
     */
    public FlexField getFlex(Element lexical, String type) {
        FlexField flex = new DFFFlexField();
        int index = 1;
        flex.setType(type);
        flex.setDff(true);
        String name = lexical.getAttribute("name").toUpperCase();
        flex.setName(name.toUpperCase());
        String label = lexical.getAttribute("label");
        // DOM getAttribute returns an empty string for an absent attribute, so an empty label
        // falls back to the name attribute in its original case.
        if (label == null || label.isEmpty()) {
            label = lexical.getAttribute("name");
        }
        flex.setLabel(label);
        String application_short_name =
            lexical.getAttribute("application_short_name");
        // The bind parameter name is the value without its colon, so :P_APP registers input P_APP.
        if (application_short_name.startsWith(":")) {
            flex.addParameter(application_short_name.substring(1, application_short_name.length()),
                              "I", index++, Types.VARCHAR);
        }
        String id_flex_code = lexical.getAttribute("id_flex_code");
        if (id_flex_code.startsWith(":")) {
            flex.addParameter(id_flex_code.substring(1, id_flex_code.length()),
                              "I", index++, Types.VARCHAR);
        }
        String id_flex_num = lexical.getAttribute("id_flex_num");
        if (id_flex_num.startsWith(":")) {
            flex.addParameter(id_flex_num.substring(1, id_flex_num.length()),
                              "I", index++, Types.VARCHAR);
        }
        String table_alias =
            lexical.getAttribute("code_combination_table_alias");
        if (table_alias.startsWith(":")) {
            flex.addParameter(table_alias.substring(1, table_alias.length()),
                              "I", index++, Types.VARCHAR);
        }
        String vdate = lexical.getAttribute("vdate");
        if (vdate.startsWith(":")) {
            flex.addParameter(vdate.substring(1, vdate.length()), "I",
                              index++, Types.VARCHAR);
        }

        List<String[]> parameters = new ArrayList<String[]>();
        // Inputs are collected before the block is built, because their count and values are
        // written into it.
        parseInputs((XMLElement)lexical, parameters);
        flex.setPlSqlCall(createPlsqlString(name, application_short_name,
                                            id_flex_code, id_flex_num,
                                            table_alias, vdate, parameters));
        // The outputs must follow every input, because :x_bind_out1 to :x_bind_out5 are the last
        // bind markers in the block. Their names differ from the markers, and the executor binds
        // them by index alone.
        flex.addParameter("x_select_expression1", "O", index++,
                          Types.VARCHAR);
        flex.addParameter("x_select_expression2", "O", index++,
                          Types.VARCHAR);
        flex.addParameter("x_select_expression3", "O", index++,
                          Types.VARCHAR);
        flex.addParameter("x_select_expression4", "O", index++,
                          Types.VARCHAR);
        flex.addParameter("x_select_expression5", "O", index++,
                          Types.VARCHAR);
        return flex;
    }

    /**
     * No where, segment metadata or filter field is built for a DFF, so these return null.
     */
    public FlexField getFlexWhere(Element lexical) {
        return null;
    }

    public FlexField getFlexSegmentMetadata(Element lexical) {
        return null;
    }

    public FlexField getFlexFilter(Element lexical) {
        return null;
    }
    /**
     * Appends a name and expression pair for each input child and recurses into inputs children,
     * so nested lists are flattened in document order. A child's tag is whatever
     * ParserUtil.getNodeText returns for it.
     */
    protected void parseInputs(XMLElement params, List<String[]> parameters) {
        int numchd = ParserUtil.getNodeNumChildren(params);
        NodeList children = params.getChildNodes();
        for (int i = 0; i < numchd; i++) {
            XMLNode child = (XMLNode)children.item(i);
            String tag = ParserUtil.getNodeText(child);
            if ("input".equalsIgnoreCase(tag)) {
                Element el = (Element)child;
                String name = el.getAttribute("name").trim();
                String value = el.getAttribute("value").trim();
                // Inputs with a blank name or a blank value are skipped.
                if (name == null || value == null || name.equals("") ||
                    value.equals("")) {
                    continue;
                }
                // A value containing ${ keeps only the text between the first ${ and the first },
                // so ${P_ORG_ID} yields P_ORG_ID. Other values are kept whole.
                if (value.length() > 0 && value.indexOf("${") > -1) {
                    parameters.add(new String[] { name,
                                                  value.substring(value.indexOf("${") +
                                                                  2,
                                                                  value.indexOf("}")) });
                } else {
                    parameters.add(new String[] { name, value });
                }
            } else if ("inputs".equalsIgnoreCase(tag)) {
                parseInputs((XMLElement)child, parameters);
            }
        }
    }

    protected static String createPlsqlString(String name,
                                                 String appShortName,
                                                 String flexCode,
                                                 String flexUsage,
                                                 String tblalias,
                                                 String vdate,
                                                 List<String[]> parameters)
    {
        // The block declares its variables, fills the parameter arrays, calls the API, packs the
        // returned element arrays into the out buffers, and trims those buffers into the five bind
        // outputs. The lexical name is always written as a literal, never as a bind.
        StringBuffer m_sb = new StringBuffer();
        // Every attribute value is embedded here as a quoted literal, except a colon-prefixed one,
        // which stays a bind reference. An empty vdate puts the text
        // SYSDATE in as the validation date expression.
        m_sb.append("DECLARE \n  l_lexical_name                 varchar2(200) := '" + quoteLiteral(name) + "';\n" +
                    "  l_out_char_size                number := 30000 ;\n" +
                    "  l_application_short_name       varchar2(200) := " + literalOrBind(appShortName) + ";\n" +
                    "  l_flexfield_code               varchar2(200) := " + literalOrBind(flexCode) + ";\n" +
                    "  l_flex_usage                   varchar2(200) := " + literalOrBind(flexUsage) + ";\n" +
                    "  l_table_alias                  varchar2(200) := " + literalOrBind(tblalias) + ";\n" +
                    "  l_validation_date_expression varchar2(200) := " + ((vdate != null && !vdate.equals("")) ?
                                                                       literalOrBind(vdate) :
                                                                        "'SYSDATE'") + ";\n" +
                    "  x_out_parameter1                varchar2(32000) := ' ';\n" +
                    "  x_out_parameter2                varchar2(32000) := ' ';\n" +
                    "  x_out_parameter3                varchar2(32000) := ' ';\n" +
                    "  x_out_parameter4                varchar2(32000) := ' ';\n" +
                    "  x_out_parameter5                varchar2(32000) := ' ';\n" +
                    "  l_parameter_count              number :=" + parameters.size() + "; \n" +
                    "  l_parameter_names              fnd_flex_xml_publisher_apis.tt_varchar2_30_array ; \n" +
                    "  l_parameter_expressions        fnd_flex_xml_publisher_apis.tt_varchar2_4k_array ; \n" +
                    "  x_element_count                number; \n" +
                    "  x_element_names                fnd_flex_xml_publisher_apis.tt_varchar2_4k_array; \n" +
                    "  x_element_data_types           fnd_flex_xml_publisher_apis.tt_varchar2_30_array; \n" +
                    "  x_element_expressions          fnd_flex_xml_publisher_apis.tt_varchar2_4k_array; \n" +
                    "  x_element_prompts              fnd_flex_xml_publisher_apis.tt_varchar2_4k_array ; \n" +
                    "  l_outsize number := 0;  \n" +
                    "  l_javaoutsize number :=0;  \n" +
                    "BEGIN\n"+" -- dbms_output.put_line('start of dff select api');"+"\n");
        // The arrays are filled from index 1 to match l_parameter_count. An empty list leaves them
        // unassigned, with a count of 0.
        if (parameters != null && parameters.size() > 0) {
            for (int i = 0; i < parameters.size(); i++) {
                m_sb.append("l_parameter_names(" + (i + 1) + ")       := '" +
                            quoteLiteral(parameters.get(i)[0]) + "';\n");
                m_sb.append("l_parameter_expressions(" + (i + 1) + ") := '" +
                            quoteLiteral(parameters.get(i)[1]) + "';\n");
            }
        }
        m_sb.append("fnd_flex_xml_publisher_apis.dff_select(\n" +
                    "p_lexical_name                  => l_lexical_name\n" +
                    ",p_application_short_name       => l_application_short_name\n" +
                    ",p_descriptive_flexfield_code   => l_flexfield_code\n" +
                    ",p_flexfield_usage_code         => l_flex_usage\n" +
                    ",p_table_alias                  => l_table_alias\n" +
                    ",p_validation_date_expression   => l_validation_date_expression\n" +
                    ",p_parameter_count              => l_parameter_count \n" +
                    ",p_parameter_names              => l_parameter_names \n" +
                    ",p_parameter_expressions        => l_parameter_expressions \n" +
                    ",x_element_count                => x_element_count \n" +
                    ",x_element_names                => x_element_names \n" +
                    ",x_element_data_types           => x_element_data_types \n" +
                    ",x_element_expressions          => x_element_expressions \n" +
                    ",x_element_prompts              => x_element_prompts" +
                    ");\n");

        // Each element is packed as ${{name}{type}{expression}{prompt}}$ into up to five out buffers
        m_sb.append(" IF x_element_count > 0 THEN\n");
        // Each element goes to the first buffer still shorter than l_out_char_size. The check runs
        // before appending, so a buffer can pass that size by the length of one entry.
        m_sb.append("FOR i  IN x_element_names.FIRST .. x_element_names.LAST LOOP\n");
        // The buffers start as one space because Oracle treats an empty string as NULL, and a NULL
        // length would make these comparisons fail. The TRIM at the end removes that space.
        m_sb.append(" IF length(x_out_parameter1) < l_out_char_size THEN \n");
        m_sb.append("x_out_parameter1 := x_out_parameter1 || '${{'||x_element_names(i)||'}{'||x_element_data_types(i)||'}{'||x_element_expressions(i)||'}{'||x_element_prompts(i)||'}}$';");
        m_sb.append("  \nELSIF length(x_out_parameter2) < l_out_char_size THEN \n");
        m_sb.append("x_out_parameter2 := x_out_parameter2 || '${{'||x_element_names(i)||'}{'||x_element_data_types(i)||'}{'||x_element_expressions(i)||'}{'||x_element_prompts(i)||'}}$';");
        m_sb.append("  \nELSIF length(x_out_parameter3) < l_out_char_size THEN \n");
        m_sb.append("x_out_parameter3 := x_out_parameter3 || '${{'||x_element_names(i)||'}{'||x_element_data_types(i)||'}{'||x_element_expressions(i)||'}{'||x_element_prompts(i)||'}}$';");
        m_sb.append("  \nELSIF length(x_out_parameter4) < l_out_char_size THEN \n");
        m_sb.append("x_out_parameter4 := x_out_parameter4 || '${{'||x_element_names(i)||'}{'||x_element_data_types(i)||'}{'||x_element_expressions(i)||'}{'||x_element_prompts(i)||'}}$';");
        m_sb.append("  \nELSIF length(x_out_parameter5) < l_out_char_size THEN \n");
        m_sb.append("x_out_parameter5 := x_out_parameter5 || '${{'||x_element_names(i)||'}{'||x_element_data_types(i)||'}{'||x_element_expressions(i)||'}{'||x_element_prompts(i)||'}}$';");
        // When all five buffers are full, the block raises -20000 with the total trimmed length
        // and five times l_out_char_size. The executor receives this as an SQLException.
        m_sb.append("  \nELSE \n");
        m_sb.append("    l_outsize := length(TRIM(x_out_parameter1))+ length(TRIM(x_out_parameter2))+ length(TRIM(x_out_parameter3))+ length(TRIM(x_out_parameter4))+ length(TRIM(x_out_parameter5));\n");
        m_sb.append("    l_javaoutsize := l_out_char_size * 5; \n");
        m_sb.append("    RAISE_APPLICATION_ERROR(-20000,'Number of Descriptive FlexField attributes size:'||l_outsize||'  exceeds java out variable size:'||l_javaoutsize);\n");
        m_sb.append("  \nEND IF;");
        m_sb.append("\nEND LOOP;\n");
        m_sb.append("  \nELSE\n");
        // With no elements, one NULL_ELEMENT entry with expression to_char(null) is returned, so
        // the executor still gets one element to build from.
        m_sb.append("x_element_count := 1;\n");
        m_sb.append("x_out_parameter1 := '${{NULL_ELEMENT}{VARCHAR2}{to_char(null)}{Elements Descriptive Flex Field do not exist}}$';");
        m_sb.append(" END IF;\n");
        // These five markers are the only binds after the inputs, so they take the next indexes in
        // order.
        m_sb.append(":x_bind_out1 := TRIM(x_out_parameter1);\n");
        m_sb.append(":x_bind_out2 :=TRIM(x_out_parameter2);\n");
        m_sb.append(":x_bind_out3 :=TRIM(x_out_parameter3);\n");
        m_sb.append(":x_bind_out4 :=TRIM(x_out_parameter4);\n");
        m_sb.append(":x_bind_out5 :=TRIM(x_out_parameter5);\n");
        // The handler re-raises, so the caller sees the original database error.
        m_sb.append("EXCEPTION WHEN OTHERS THEN\n");
        m_sb.append("Raise;\n");
        m_sb.append("END;\n");

        return m_sb.toString();
    }

    /**
     * Doubling each single quote keeps the text inside a PL/SQL string literal, so it's becomes
     * it''s.
     */
    private static String quoteLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns a colon-prefixed value as a bind reference, otherwise a quoted PL/SQL literal.
     */
    private static String literalOrBind(String value) {
        // :P_APP is returned unchanged, while ABC becomes 'ABC' and an empty value becomes ''.
        if (value != null && value.startsWith(":")) {
            return value;
        }
        return "'" + quoteLiteral(value) + "'";
    }
}

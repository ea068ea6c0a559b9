/*
 * Turns a report element's attributes into anonymous PL/SQL blocks that call
 * fnd_flex_xml_publisher_apis procedures, returning each as a KeyFlexField that holds the block
 * text, a type tag, a name and numbered VARCHAR parameters. An attribute whose value starts with
 * ":" stays in the text as a bind placeholder and is registered under the next index, while any
 * other value is inlined as a quoted literal through toLiteral. Parameters are registered in the
 * same order their placeholders appear in the text, with output placeholders last. The where and
 * filter blocks also flatten the bind variables the procedure returns into one string output.
 */
package oracle.xdo.dataengine.flex;

import java.sql.Types;

import org.w3c.dom.Element;

/**
 * Each method works only on locals and the static toLiteral, so calls for different elements do
 * not affect one another.
 */
public class KFFParser extends FlexParser
 {
  /**
   * Builds a kff_select call with nine inputs and the :x_select_expression output. The order of
   * the attribute blocks below must match the argument order written into the call, because each
   * bind takes its index in that order.
   */
  public FlexField getFlexSelect(Element lexical)
  {
      StringBuffer pls = new StringBuffer();
      String name = lexical.getAttribute("name");
      FlexField flex =  new KeyFlexField();
      // Next parameter position, starting at 1. It is bumped only when a value is a bind, so
      // literal attributes take no slot. For example, if only name and segments are binds, they
      // get 1 and 2 and x_select_expression gets 3.
      int         index=1;
      flex.setType("kff_select");
 
      // A value such as ":P_FLEX" is registered as parameter P_FLEX and left as ":P_FLEX" in the
      // call text; a plain value is quoted here only so the next line can strip it again.
      if(name.startsWith(":"))
        flex.addParameter(name.substring(1,name.length()), "I", index++,Types.VARCHAR);
     else
        name = "'"+name+"'";
     
     // The stored name is the raw value without colon or quotes. For example, ":P_FLEX" gives
     // P_FLEX, and ACCT becomes 'ACCT' first and then ACCT.
     flex.setName(name.startsWith(":") ? name.substring(1) : name.substring(1,name.length()-1));
     // Re-quoting through toLiteral doubles embedded apostrophes, which the plain quoting above
     // did not do, so the call text gets the escaped form while setName got the raw one.
     if(!lexical.getAttribute("name").startsWith(":"))
        name = toLiteral(lexical.getAttribute("name"));
     
    String application_short_name = lexical.getAttribute("application_short_name");
     if(application_short_name.startsWith(":"))
        flex.addParameter(application_short_name.substring(1,application_short_name.length()), "I", index++,Types.VARCHAR);
     else
        application_short_name = toLiteral(application_short_name);
     
    String id_flex_code = lexical.getAttribute("id_flex_code");
        if(id_flex_code.startsWith(":"))
        flex.addParameter(id_flex_code.substring(1,id_flex_code.length()), "I", index++,Types.VARCHAR);
     else
        id_flex_code = toLiteral(id_flex_code);
     
     String id_flex_num = lexical.getAttribute("id_flex_num");
   if(id_flex_num.startsWith(":"))
        flex.addParameter(id_flex_num.substring(1,id_flex_num.length()), "I", index++,Types.VARCHAR);
     else
        id_flex_num = toLiteral(id_flex_num);
     
     String multiple_id_flex_num = lexical.getAttribute("multiple_id_flex_num");
     if(multiple_id_flex_num.startsWith(":"))
        flex.addParameter(multiple_id_flex_num.substring(1,multiple_id_flex_num.length()), "I", index++,Types.VARCHAR);
     else
        multiple_id_flex_num = toLiteral(multiple_id_flex_num);
 
    String table_alias = lexical.getAttribute("code_combination_table_alias");
    if(table_alias.startsWith(":"))
        flex.addParameter(table_alias.substring(1,table_alias.length()), "I", index++,Types.VARCHAR);
     else
        table_alias = toLiteral(table_alias);
         
     String segments = lexical.getAttribute("segments");
     if(segments.startsWith(":"))
        flex.addParameter(segments.substring(1,segments.length()), "I", index++,Types.VARCHAR);
     else
        segments = toLiteral(segments);
 
    String show_parent_segments = lexical.getAttribute("show_parent_segments");
     if(show_parent_segments.startsWith(":"))
        flex.addParameter(show_parent_segments.substring(1,show_parent_segments.length()), "I", index++,Types.VARCHAR);
     else
        show_parent_segments = toLiteral(show_parent_segments);
 
     String outputType = lexical.getAttribute("output_type");
     if(outputType.startsWith(":"))
        flex.addParameter(outputType.substring(1,outputType.length()), "I", index++,Types.VARCHAR);
     else
        outputType = toLiteral(outputType);
     
     // Defaults are applied in PL/SQL, so they cover both a null bind value and a missing
     // attribute. A missing attribute reads as an empty string, and toLiteral turns that into '',
     // which Oracle treats as NULL, so nvl('','101') yields '101'.
     id_flex_num = "nvl("+id_flex_num+",'101')";
     multiple_id_flex_num = "nvl("+multiple_id_flex_num+",'N')";
     segments = "nvl("+segments+",'ALL')";
     show_parent_segments = "nvl("+show_parent_segments+",'Y')";
     // Arguments are joined with commas and newlines in the fixed order name, application, code,
     // number, multiple flag, alias, segments, parent flag, output type, then the output
     // placeholder.
     pls.append("begin \n fnd_flex_xml_publisher_apis.kff_select");
     pls.append("("+name+",\n"+application_short_name+",\n"+id_flex_code+",\n");
     pls.append(id_flex_num+",\n"+multiple_id_flex_num+",\n"+table_alias+",\n"+segments+",\n");
     pls.append(show_parent_segments+",\n"+outputType+",\n"+":x_select_expression ); \n end;\n");
     flex.setPlSqlCall(pls.toString());
     // Registered after every input, so the output always holds the highest index, matching its
     // last position in the call.
     flex.addParameter("x_select_expression","O", index++,Types.VARCHAR);
        return flex;
     
  }
  
  /**
   * Builds a kff_where call. It uses no nvl defaults and takes operator and two operands instead
   * of the multiple and parent-segment flags, so empty attributes reach the procedure as NULL.
   */
  public FlexField getFlexWhere(Element lexical)
  {
     StringBuffer pls = new StringBuffer();
     String name = lexical.getAttribute("name");
     FlexField flex =  new KeyFlexField();
     flex.setType("kff_where");
     int         index=1;
 
     if(name.startsWith(":"))
        flex.addParameter(name.substring(1,name.length()), "I", index++,Types.VARCHAR);
     else
        name = "'"+name+"'";
     
     flex.setName(name.startsWith(":") ? name.substring(1) : name.substring(1,name.length()-1));
     if(!lexical.getAttribute("name").startsWith(":"))
        name = toLiteral(lexical.getAttribute("name"));
     
    String application_short_name = lexical.getAttribute("application_short_name");
     if(application_short_name.startsWith(":"))
        flex.addParameter(application_short_name.substring(1,application_short_name.length()), "I", index++,Types.VARCHAR);
     else
        application_short_name = toLiteral(application_short_name);
     
    String id_flex_code = lexical.getAttribute("id_flex_code");
        if(id_flex_code.startsWith(":"))
        flex.addParameter(id_flex_code.substring(1,id_flex_code.length()), "I", index++,Types.VARCHAR);
     else
        id_flex_code = toLiteral(id_flex_code);
     
     String id_flex_num = lexical.getAttribute("id_flex_num");
     if(id_flex_num.startsWith(":"))
        flex.addParameter(id_flex_num.substring(1,id_flex_num.length()), "I", index++,Types.VARCHAR);
     else
        id_flex_num = toLiteral(id_flex_num);
     

   String table_alias = lexical.getAttribute("code_combination_table_alias");
    if(table_alias.startsWith(":"))
        flex.addParameter(table_alias.substring(1,table_alias.length()), "I", index++,Types.VARCHAR);
     else
        table_alias = toLiteral(table_alias);
         
     String segments = lexical.getAttribute("segments");
   
     if(segments.startsWith(":"))
        flex.addParameter(segments.substring(1,segments.length()), "I", index++,Types.VARCHAR);
     else
        segments = toLiteral(segments);


     String operator = lexical.getAttribute("operator");
     if(operator.startsWith(":"))
        flex.addParameter(operator.substring(1,operator.length()), "I", index++,Types.VARCHAR);
     else
        operator = toLiteral(operator);
     
     

   String operand1 = lexical.getAttribute("operand1");
   if(operand1.startsWith(":"))
        flex.addParameter(operand1.substring(1,operand1.length()), "I", index++,Types.VARCHAR);
     else
        operand1 = toLiteral(operand1);
     
     String operand2 = lexical.getAttribute("operand2");
     if(operand2.startsWith(":"))
        flex.addParameter(operand2.substring(1,operand2.length()), "I", index++,Types.VARCHAR);
     else
        operand2 = toLiteral(operand2);
     
     // x_bind_variables, x_numof_bind_variables and the other DECLARE locals exist only inside the
     // block. They are not placeholders and are never registered as parameters.
     pls.append("DECLARE \n x_bind_variables fnd_flex_xml_publisher_apis.bind_variables; \n");
     pls.append(" x_numof_bind_variables number; \n x_bindString varchar2(32767) := ''; \n name varchar2(30);");
     pls.append("\n dataType  varchar2(30); \n value  varchar2(32767); \n");
     pls.append("BEGIN \n fnd_flex_xml_publisher_apis.kff_where");
     pls.append("("+name+",\n"+application_short_name+",\n"+id_flex_code+",\n");
     pls.append(id_flex_num+",\n"+table_alias+",\n"+segments+",\n");
     pls.append(operator+",\n"+operand1+",\n"+operand2+",\n"+":x_where_expression,\n");
     pls.append("x_numof_bind_variables,\nx_bind_variables); \n "); 
     // When the procedure returns an empty collection, the block exits here, before the assignment
     // to :bindString further down.
     pls.append("IF (x_bind_variables.FIRST is null) then \n return; \n END IF; \n");
     // Each returned variable is appended as name=value%type; so a VARCHAR2 named P1 holding abc
     // adds P1=abc%VARCHAR2;. Numbers use the canonical value and dates are formatted as
     // yyyy-mm-dd HH24:MI:SS.
     pls.append("FOR i  IN x_bind_variables.FIRST .. x_bind_variables.LAST LOOP \nname :=x_bind_variables(i).name; \n dataType :=x_bind_variables(i).data_type;\nIF (dataType='VARCHAR2') THEN\nvalue :=  x_bind_variables(i).varchar2_value; \nELSIF (dataType='NUMBER') THEN\nvalue :=  x_bind_variables(i).canonical_value; \nELSIF (dataType='DATE')  THEN\nvalue :=  to_char(x_bind_variables(i).date_value,'yyyy-mm-dd HH24:MI:SS'); \nEND IF; \nx_bindString:=x_bindString||name||'='||nvl(value,'')||'%'||dataType||';';\nEND loop ; \n ");
     pls.append(":bindString:= x_bindString; \n END ;\n");
     // The two outputs are registered in text order: :x_where_expression appears in the procedure
     // call before :bindString is assigned.
     flex.addParameter("x_where_expression","O", index++,Types.VARCHAR);
     flex.addParameter("bindString","O", index++,Types.VARCHAR);
     flex.setPlSqlCall(pls.toString());
         
     return flex;
  }
  
  /**
   * Same steps as getFlexSelect without output_type, ending with the :x_order_by_expression
   * output.
   */
  public FlexField getFlexOrderBy(Element lexical)
  {
      StringBuffer pls = new StringBuffer();
      String name = lexical.getAttribute("name");
      int         index=1;
      FlexField flex =  new KeyFlexField();
      flex.setType("kff_order_by");
 
      if(name.startsWith(":"))
        flex.addParameter(name.substring(1,name.length()), "I", index++,Types.VARCHAR);
     else
        name = "'"+name+"'";
     
     flex.setName(name.startsWith(":") ? name.substring(1) : name.substring(1,name.length()-1));
     if(!lexical.getAttribute("name").startsWith(":"))
        name = toLiteral(lexical.getAttribute("name"));
     
    String application_short_name = lexical.getAttribute("application_short_name");
     if(application_short_name.startsWith(":"))
        flex.addParameter(application_short_name.substring(1,application_short_name.length()), "I", index++,Types.VARCHAR);
     else
        application_short_name = toLiteral(application_short_name);
     
    String id_flex_code = lexical.getAttribute("id_flex_code");
        if(id_flex_code.startsWith(":"))
        flex.addParameter(id_flex_code.substring(1,id_flex_code.length()), "I", index++,Types.VARCHAR);
     else
        id_flex_code = toLiteral(id_flex_code);
     
     String id_flex_num = lexical.getAttribute("id_flex_num");
   if(id_flex_num.startsWith(":"))
        flex.addParameter(id_flex_num.substring(1,id_flex_num.length()), "I", index++,Types.VARCHAR);
     else
        id_flex_num = toLiteral(id_flex_num);
     
     String multiple_id_flex_num = lexical.getAttribute("multiple_id_flex_num");
     if(multiple_id_flex_num.startsWith(":"))
        flex.addParameter(multiple_id_flex_num.substring(1,multiple_id_flex_num.length()), "I", index++,Types.VARCHAR);
     else
        multiple_id_flex_num = toLiteral(multiple_id_flex_num);
 
    String table_alias = lexical.getAttribute("code_combination_table_alias");
    if(table_alias.startsWith(":"))
        flex.addParameter(table_alias.substring(1,table_alias.length()), "I", index++,Types.VARCHAR);
     else
        table_alias = toLiteral(table_alias);
         
     String segments = lexical.getAttribute("segments");
     if(segments.startsWith(":"))
        flex.addParameter(segments.substring(1,segments.length()), "I", index++,Types.VARCHAR);
     else
        segments = toLiteral(segments);
 
    String show_parent_segments = lexical.getAttribute("show_parent_segments");
     if(show_parent_segments.startsWith(":"))
        flex.addParameter(show_parent_segments.substring(1,show_parent_segments.length()), "I", index++,Types.VARCHAR);
     else
        show_parent_segments = toLiteral(show_parent_segments);
 
   
     // Same defaults as the select call, applied in PL/SQL for the same reason.
     id_flex_num = "nvl("+id_flex_num+",'101')";
     multiple_id_flex_num = "nvl("+multiple_id_flex_num+",'N')";
     segments = "nvl("+segments+",'ALL')";
     show_parent_segments = "nvl("+show_parent_segments+",'Y')";
     pls.append("begin \n fnd_flex_xml_publisher_apis.kff_order_by");
     pls.append("("+name+",\n"+application_short_name+",\n"+id_flex_code+",\n");
     pls.append(id_flex_num+",\n"+multiple_id_flex_num+",\n"+table_alias+",\n"+segments+",\n");
     pls.append(show_parent_segments+",\n"+":x_order_by_expression); \n end;\n");
     flex.setPlSqlCall(pls.toString());
     flex.addParameter("x_order_by_expression","O", index++,Types.VARCHAR);
      return flex;
  }
  
  /**
   * Group-by has no key flexfield call, and callers receive null here.
   */
  public FlexField getFlexGroupBy(Element lexical)
  {   return null;}
  
  /**
   * The argument list varies with which attributes are given (missing or empty counts as not
   * given): id_flex_num and then segments are optional, segments is passed only together with
   * id_flex_num, and show_parent_segments only together with segments. metadata_type and the
   * :x_metadata output always close the call.
   */
  public FlexField getFlexSegmentMetadata(Element lexical)
  {
      StringBuffer pls = new StringBuffer();
      String name = lexical.getAttribute("name");
      FlexField flex =  new KeyFlexField();
      flex.setType("kff_segments_metadata");
      int         index=1;
 
      if(name.startsWith(":"))
        flex.addParameter(name.substring(1,name.length()), "I", index++,Types.VARCHAR);
     else
        name = "'"+name+"'";
     
     flex.setName(name.startsWith(":") ? name.substring(1) : name.substring(1,name.length()-1));
     if(!lexical.getAttribute("name").startsWith(":"))
        name = toLiteral(lexical.getAttribute("name"));
     
    String application_short_name = lexical.getAttribute("application_short_name");
     if(application_short_name.startsWith(":"))
        flex.addParameter(application_short_name.substring(1,application_short_name.length()), "I", index++,Types.VARCHAR);
     else
        application_short_name = toLiteral(application_short_name);
     
    String id_flex_code = lexical.getAttribute("id_flex_code");
        if(id_flex_code.startsWith(":"))
        flex.addParameter(id_flex_code.substring(1,id_flex_code.length()), "I", index++,Types.VARCHAR);
     else
        id_flex_code = toLiteral(id_flex_code);
     
     
    // An absent or empty id_flex_num becomes null, which removes it from the call altogether
    // instead of passing a NULL literal.
    String id_flex_num = lexical.getAttribute("id_flex_num").isEmpty() ? null : lexical.getAttribute("id_flex_num");
        if(id_flex_num != null){
            if(id_flex_num.startsWith(":"))
            flex.addParameter(id_flex_num.substring(1,id_flex_num.length()), "I", index++,Types.VARCHAR);
     else
        id_flex_num = toLiteral(id_flex_num);
        }
     
    
         
     // Segments is kept only when id_flex_num survived and the attribute is non-empty, so the
     // positional argument list never has segments without the number before it.
     String segments = id_flex_num == null || lexical.getAttribute("segments").isEmpty() ? null : lexical.getAttribute("segments");
        if(segments != null){
           if(segments.startsWith(":"))
            flex.addParameter(segments.substring(1,segments.length()), "I", index++,Types.VARCHAR);
           else
            segments = toLiteral(segments);
        }
 
    String show_parent_segments = lexical.getAttribute("show_parent_segments");
     // When segments was dropped, a bind-style value is quoted instead of registered, so no index
     // is used for an argument the call will not contain.
     if(segments != null && show_parent_segments.startsWith(":"))
        flex.addParameter(show_parent_segments.substring(1,show_parent_segments.length()), "I", index++,Types.VARCHAR);
     else
        show_parent_segments = toLiteral(show_parent_segments);
 
    String metadata_type = lexical.getAttribute("metadata_type");
     if(metadata_type.startsWith(":"))
        flex.addParameter(metadata_type.substring(1,metadata_type.length()), "I", index++,Types.VARCHAR);
     else
        metadata_type = toLiteral(metadata_type);
    

     pls.append("begin \n fnd_flex_xml_publisher_apis.kff_segments_metadata");
     pls.append("("+name+",\n"+application_short_name+",\n"+id_flex_code+",\n");
     // For example, with id_flex_num and segments given, the call reads name, application, code,
     // number, segments, nvl(parent,'Y'), metadata type, :x_metadata; with neither, only name,
     // application, code, metadata type and :x_metadata.
     if(id_flex_num != null){
        pls.append(id_flex_num+",\n");
        if(segments != null){
        pls.append(segments+",\n"+"nvl("+
                show_parent_segments+",'Y'),\n");}
     }
     pls.append(metadata_type+",\n"+":x_metadata); \n end; \n");
     flex.addParameter("x_metadata","O", index++,Types.VARCHAR);
     flex.setPlSqlCall(pls.toString());
         
         return flex;
  }
  
    /**
     * Builds a kff_filter call that returns a where expression and the same flattened bind string
     * as getFlexWhere.
     */
    public FlexField getFlexFilter(Element lexical)
    {
    StringBuffer pls = new StringBuffer();
     String name = lexical.getAttribute("name");
     FlexField flex =  new KeyFlexField();
     flex.setType("kff_filter");
     int index=1;
     if(name.startsWith(":"))
        flex.addParameter(name.substring(1,name.length()), "I", index++,Types.VARCHAR);
     else
        name = "'"+name+"'";
     
     flex.setName(name.startsWith(":") ? name.substring(1) : name.substring(1,name.length()-1));
     if(!lexical.getAttribute("name").startsWith(":"))
        name = toLiteral(lexical.getAttribute("name"));

    String application_short_name = lexical.getAttribute("application_short_name");
     if(application_short_name.startsWith(":"))
        flex.addParameter(application_short_name.substring(1,application_short_name.length()), "I", index++,Types.VARCHAR);
     else
        application_short_name = toLiteral(application_short_name);
    String id_flex_code = lexical.getAttribute("id_flex_code");
        if(id_flex_code.startsWith(":"))
        flex.addParameter(id_flex_code.substring(1,id_flex_code.length()), "I", index++,Types.VARCHAR);
     else
        id_flex_code = toLiteral(id_flex_code);
    
    // Only the exact strings "undefined" or "null" switch the source to id_flex_num. An empty
    // id_flex_filter stays empty and is passed as ''.
    String filter_id = lexical.getAttribute("id_flex_filter");
        if(filter_id !=null && (filter_id.equals("undefined")|| filter_id.equals("null")))
            filter_id = lexical.getAttribute("id_flex_num");
    
        // The chosen value is then handled like any other attribute, so a fallback id_flex_num
        // beginning with ":" becomes a bind.
        if(filter_id.startsWith(":"))
            flex.addParameter(filter_id.substring(1,filter_id.length()), "I", index++,Types.VARCHAR);
        else
            filter_id = toLiteral(filter_id);
            
        String table_alias = lexical.getAttribute("code_combination_table_alias");
        if(table_alias.startsWith(":"))
            flex.addParameter(table_alias.substring(1,table_alias.length()), "I", index++,Types.VARCHAR);
        else
            table_alias = toLiteral(table_alias);
        
     pls.append("DECLARE \n x_bind_variables fnd_flex_xml_publisher_apis.bind_variables; \n");
     pls.append(" x_numof_bind_variables number; \n x_bindString varchar2(32767) := ''; \n name varchar2(30);");
     pls.append("\n dataType  varchar2(30); \n value  varchar2(32767); \n");
     pls.append("BEGIN \n fnd_flex_xml_publisher_apis.kff_filter");
     pls.append("("+name+",\n"+application_short_name+",\n"+id_flex_code+",\n");
     // The filter id takes the fourth argument, followed by the alias and the :x_where_expression
     // output.
     pls.append(filter_id+",\n"+table_alias+",\n"+":x_where_expression,\n");
     pls.append("x_numof_bind_variables,\nx_bind_variables); \n "); 
     pls.append("IF (x_bind_variables.FIRST is null) then \n return; \n END IF; \n");
     pls.append("FOR i  IN x_bind_variables.FIRST .. x_bind_variables.LAST LOOP \nname :=x_bind_variables(i).name; \n dataType :=x_bind_variables(i).data_type;\nIF (dataType='VARCHAR2') THEN\nvalue :=  x_bind_variables(i).varchar2_value; \nELSIF (dataType='NUMBER') THEN\nvalue :=  x_bind_variables(i).canonical_value; \nELSIF (dataType='DATE')  THEN\nvalue :=  to_char(x_bind_variables(i).date_value,'yyyy-mm-dd HH24:MI:SS'); \nEND IF; \nx_bindString:=x_bindString||name||'='||nvl(value,'')||'%'||dataType||';';\nEND loop ; \n ");
     pls.append(":bindString:= x_bindString; \n END ;\n");
     // As in getFlexWhere, the outputs follow every input, in the order their placeholders appear.
     flex.addParameter("x_where_expression","O", index++,Types.VARCHAR);
     flex.addParameter("bindString","O", index++,Types.VARCHAR);
     flex.setPlSqlCall(pls.toString());
        return flex;
    }

    /**
     * Wraps a value in single quotes and doubles any quote inside, so it's becomes 'it''s'. An
     * empty value becomes '', which Oracle reads as NULL.
     */
    private static String toLiteral(String value)
    {
        return "'" + value.replace("'", "''") + "'";
    }
   
}

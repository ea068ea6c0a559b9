package oracle.xdo.service.report.qas;

import java.math.BigInteger;

/**
 * Interface represents query prompt object.
 * 
 */
public interface QueryPromptObject {
    
    /**
     * QasQryConnection offers getPromptTableValues, which takes a prompt table name, and
     * getTranslateValues, which takes a field name. It has no lookup for NoTableEdit or
     * YesNoTable.
     */
    public static enum EditType {
        NoTableEdit, PromptTable, TranslateTable, YesNoTable
    }

    /**
     * Get the field name of query prompt.
     * 
     * @return
     */
    public String getFieldName();
    
    /**
     * Get the unique prompt name of query query prompt.
     * 
     * @return
     */
    public String getUniquePromptName();
    
    /**
     * Get the prompt table name of query prompt.
     * 
     * @return
     */
    public String getPromptTable();
    
    /**
     * Get the edit type.
     * 
     * @return
     */
    public EditType getEnumEditType();
    
    /**
     * Get the heading text.
     * 
     * @return
     */
    public String getHeadingText();
    
    /**
     * Get the field length.
     * 
     * @return
     */
    public BigInteger getFieldLength();

    /**
     * Get the field decimal value.
     * 
     * @return
     */
    public BigInteger getFieldDecimal();
    
    /**
     * Get the field type.
     * 
     * @return
     */
    public String getFieldType();
    
    /**
     * Get the format text.
     * 
     * @return
     */
    public String getFormatText();
}

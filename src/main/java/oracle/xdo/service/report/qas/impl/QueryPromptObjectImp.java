/*
 * Wraps a query-prompt record from the list-prompts response. The constructor copies ten
 * attributes through the inherited setters. getEnumEditType turns the edit-type text into an
 * EditType constant.
 */
package oracle.xdo.service.report.qas.impl;

import com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_resp.PTQASPRMPTWRKMsgDataRecordTypeShape;

import oracle.xdo.service.report.qas.QueryPromptObject;

/**
 * QueryPromptObjectImp.
 */
public class QueryPromptObjectImp
        extends PTQASPRMPTWRKMsgDataRecordTypeShape
        implements QueryPromptObject {
    public QueryPromptObjectImp(PTQASPRMPTWRKMsgDataRecordTypeShape rec) {
        setEditType(rec.getEditType());
        setFieldDecimal(rec.getFieldDecimal());
        setFieldLength(rec.getFieldLength());
        setFieldName(rec.getFieldName());
        setFieldType(rec.getFieldType());
        setFormatText(rec.getFormatText());
        setHeadingText(rec.getHeadingText());
        setPromptTable(rec.getPromptTable());
        setUniquePromptName(rec.getUniquePromptName());
        setClazz(rec.getClazz());
    }

    /**
     * Each literal is the receiver of equalsIgnoreCase, so a null edit type matches nothing and
     * gives NoTableEdit instead of throwing; "prompt table" gives PromptTable, and any unlisted
     * text gives NoTableEdit.
     */
    public EditType getEnumEditType() {
        EditType editType = EditType.NoTableEdit;
        String editTypeStr = super.getEditType();
        if ("Prompt Table".equalsIgnoreCase(editTypeStr)) {
            editType = EditType.PromptTable;
        } else if ("Translate Table".equalsIgnoreCase(editTypeStr)) {
            editType = EditType.TranslateTable;
        } else if ("Yes/No Table".equalsIgnoreCase(editTypeStr)) {
            editType = EditType.YesNoTable;
        } else {
            editType = EditType.NoTableEdit;
        }
        return editType;
    }
}

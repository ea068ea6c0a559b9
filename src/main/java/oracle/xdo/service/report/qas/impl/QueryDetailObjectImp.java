/*
 * Wraps a query-details response message as a QueryDetailObject. The constructor copies each of
 * the thirteen getter results into the inherited fields, and getFields turns the field list into
 * QueryFieldObjectImp wrappers.
 */
package oracle.xdo.service.report.qas.impl;

import com.oracle.xmlns.enterprise.tools.schemas.qas_query_details_resp_msg.QASQUERYDETAILSRESPMSG;

import java.util.List;

import oracle.xdo.service.report.qas.QueryDetailObject;
import oracle.xdo.service.report.qas.QueryFieldObject;

/**
 * QueryDetailObjectImp.
 */
public class QueryDetailObjectImp extends QASQUERYDETAILSRESPMSG
                                  implements QueryDetailObject {
    /**
     * Copies the record, field, criterion, expression, prompt and select lists as references
     * together with the scalar query attributes, so getFIELD reads the source message's list.
     */
    public QueryDetailObjectImp(QASQUERYDETAILSRESPMSG rec) {
        super();
        this.record = rec.getRECORD();
        this.field = rec.getFIELD();
        this.criterion = rec.getCRITERION();
        this.expression = rec.getEXPRESSION();
        this.prompt = rec.getPROMPT();
        this.select = rec.getSELECT();
        this.queryname = rec.getQUERYNAME();
        this.description = rec.getDESCRIPTION();
        this.descrlong = rec.getDESCRLONG();
        this.queryowner = rec.getQUERYOWNER();
        this.creationtime = rec.getCREATIONTIME();
        this.lastupdatetime = rec.getLASTUPDATETIME();
        this.infomessage = rec.getINFOMESSAGE();
    }

    /**
     * Returns null, not an empty array, when the field list is null or empty; otherwise it returns
     * one wrapper per entry, in list order.
     */
    public QueryFieldObject[] getFields() {
        QueryFieldObject[] fields = null;
        List<FIELD> qryFieldsResp = this.getFIELD();
        if (qryFieldsResp != null && qryFieldsResp.size() != 0) {
            fields = new QueryFieldObject[qryFieldsResp.size()];
            for (int i = 0; i < qryFieldsResp.size(); i++) {
                fields[i] = new QueryFieldObjectImp(qryFieldsResp.get(i));
            }
            return fields;
        } else {
            return fields;
        }
    }
}

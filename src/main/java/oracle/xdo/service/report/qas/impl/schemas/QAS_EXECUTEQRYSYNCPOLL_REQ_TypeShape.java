/*
 * Builds the outgoing request for a synchronous-poll query execution, filling every field of the
 * generated request shape in one constructor so callers pass only the query name, owner type,
 * connected flag, block size and row cap. Output is fixed to the XMLP result type and the non-file
 * format. The XML definition, prompts and fields filter go out as new empty objects rather than
 * null.
 */
package oracle.xdo.service.report.qas.impl.schemas;

import com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_syncpoll_req.FieldsFilterTypeDef;
import com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_syncpoll_req.OutResultFormatTypeDef;
import com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_syncpoll_req.OutResultTypeTypeDef;
import com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_syncpoll_req.PromptsTypeDef;
import com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_syncpoll_req.QASEXEQRYSYNCPOLLREQTypeShape;
import com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_syncpoll_req.QRYDEFNTypeDef;

import java.math.BigInteger;

public class QAS_EXECUTEQRYSYNCPOLL_REQ_TypeShape extends QASEXEQRYSYNCPOLLREQTypeShape {
    public QAS_EXECUTEQRYSYNCPOLL_REQ_TypeShape(String queryName, String ownerType, QAS_IsConnectedQuery_TypeDef isConnectedQry, int blockSizeByte, int maxRow) {
        super();
            this.setQueryName(queryName);
            this.setIsConnectedQuery(isConnectedQry.getValue());        // enumeration: "Y" "N" "y" "n"
            this.setXMLString(new QRYDEFNTypeDef());                    // set to empty
            this.setOwnerType(ownerType);
            // The int is widened to BigInteger with no scaling, so the number passed lands in the
            // KB field as given; for example, 64 is sent as 64.
            this.setBlockSizeKB(BigInteger.valueOf(blockSizeByte));
            // A maxRow of 0 is sent as 0 with no special handling here.
            this.setMaxRow(BigInteger.valueOf(maxRow));
            this.setOutResultType(OutResultTypeTypeDef.XMLP);
            this.setOutResultFormat(OutResultFormatTypeDef.NONFILE);
            this.setPrompts(new PromptsTypeDef());                      // set to empty
            this.setFieldsFilter(new FieldsFilterTypeDef());            // set to empty
    }

}

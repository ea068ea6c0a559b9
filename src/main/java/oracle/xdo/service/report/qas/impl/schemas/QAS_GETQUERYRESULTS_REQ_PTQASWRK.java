/*
 * Builds the request for one block of a query instance's results: the int block number is widened
 * to BigInteger, and the instance id and the fixed class are set, so each instance asks for
 * exactly one block.
 */
package oracle.xdo.service.report.qas.impl.schemas;

import com.oracle.xmlns.enterprise.tools.schemas.qas_getqueryresults_req.PTQASWRKMsgDataRecordTypeShape;

import java.math.BigInteger;

public class QAS_GETQUERYRESULTS_REQ_PTQASWRK extends PTQASWRKMsgDataRecordTypeShape  {
	    public QAS_GETQUERYRESULTS_REQ_PTQASWRK(String queryInstance, int blockNumber) {
	        super();    
            this.setBlockNumber(BigInteger.valueOf(blockNumber));
            this.setQueryInstance(queryInstance);
            this.setClazz("R");                                 // set to value 'R'
	    }
}

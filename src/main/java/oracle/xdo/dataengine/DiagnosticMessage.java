/*
 * Records the current processing stage in the diagnostic session. When the data model's diagnostic
 * flag is set, it also writes the stage code to the diagnostics log.
 */
package oracle.xdo.dataengine;

import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.common.diagnostic.Diagnostics;
import oracle.xdo.dataengine.diagnostic.DpSession;

public class DiagnosticMessage {

    public DiagnosticMessage() {
    }


    public static synchronized void insertMessage(String msgCode) {
        try {

            DpSession.putSessionValue("PROCESSING_STAGE", msgCode);

            // Log only when diagnostics are enabled for the data model
            Object Obj =
                DataModelSessionContext.get("datamodel-diagnostic-Object");

            // Only the first Vector element is read and it must be a String; Boolean.valueOf
            // treats anything but a case-insensitive "true" as false.
            if (msgCode != null && Obj != null &&
                ((Vector)Obj).size() > 0) {
                String diagnosticObj = (String)((Vector)Obj).get(0);
                if (Boolean.valueOf(diagnosticObj)) {
                    Diagnostics.log(msgCode, "");
                }
            }
        } catch (XDOException e) {
            e.printStackTrace();
        }

    }

}

/*
 * Adapts a translate-value response record to XLATObject through the record-copying constructor of
 * its schema base class.
 */
package oracle.xdo.service.report.qas.impl;

import oracle.xdo.service.report.qas.XLATObject;
import oracle.xdo.service.report.qas.impl.schemas.QAS_GETXLAT_RESP_PTQASWRK;

/**
 * XLATObjectImp.
 */
public class XLATObjectImp extends QAS_GETXLAT_RESP_PTQASWRK
                            implements XLATObject {
    public XLATObjectImp(QAS_GETXLAT_RESP_PTQASWRK rec) {
        super(rec);
    }
}

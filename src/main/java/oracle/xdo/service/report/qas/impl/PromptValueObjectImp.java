/*
 * Adapts a prompt-table value record from the service response schema to the PromptValueObject
 * interface, using the record-copying constructor of its schema base class.
 */
package oracle.xdo.service.report.qas.impl;

import oracle.xdo.service.report.qas.PromptValueObject;
import oracle.xdo.service.report.qas.impl.schemas.QAS_GETPRMPTTBLVAL_RESP_PTQASWRK;

/**
 * PromptValueObjectImp.
 */
public class PromptValueObjectImp extends QAS_GETPRMPTTBLVAL_RESP_PTQASWRK
        implements PromptValueObject {
    public PromptValueObjectImp(QAS_GETPRMPTTBLVAL_RESP_PTQASWRK rec) {
        super(rec);
    }
}

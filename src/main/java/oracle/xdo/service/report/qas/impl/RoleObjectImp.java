/*
 * Adapts role records from both the user-roles and the role-list responses to one RoleObject type,
 * based on the user-roles schema class.
 */
package oracle.xdo.service.report.qas.impl;

import oracle.xdo.service.report.qas.RoleObject;
import oracle.xdo.service.report.qas.impl.schemas.QAS_LISTROLE_RESP_PTQASWRK;
import oracle.xdo.service.report.qas.impl.schemas.QAS_LISTUSERROLES_RESP_PTQASWRK;

/**
 * RoleObjectImp.
 */
public class RoleObjectImp extends QAS_LISTUSERROLES_RESP_PTQASWRK
                            implements RoleObject {
    public RoleObjectImp (QAS_LISTUSERROLES_RESP_PTQASWRK rec) {
        super(rec);
    }

    /**
     * Builds the user-roles form from the role-list record's name, description and class values.
     */
    public RoleObjectImp (QAS_LISTROLE_RESP_PTQASWRK rec) {
        super(rec.getRoleName(), rec.getDescription(), rec.getClazz());
    }

}

package oracle.xdo.service.report.saw.wrapper;

/**
* Enumeration for SAW Update ACL procedure update modes.
* 
* @see oracle.xdo.service.report.saw.wrapper.SawUpdateACLParams#setUpdateFlag(oracle.xdo.service.report.saw.wrapper.SawUpdateACLMode)
*/
public enum SawUpdateACLMode {
    /**
    * Update flag denoting that the existing ACL is to be replaced by the specified ACL entries.
    */
    REPLACE_ACL,

    /**
    * Update flag denoting that the ACL entries for specified accounts(user/role) are to be merged  with the existing list of ACL entries.
    */
    REPLACE_FOR_SPECIFIED_ACCOUNTS,

    /**
    * Update flag denoting that the ACL entries for specified accounts(user/role) are to be deleted from the existing list of ACL entries.
    */
    DELETE_ACCOUNTS_FROM_ACL;
}

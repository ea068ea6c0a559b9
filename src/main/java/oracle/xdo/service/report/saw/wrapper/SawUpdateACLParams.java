package oracle.xdo.service.report.saw.wrapper;

/**
* Superclass for SAW Update Catalog ACL Method Params
*/
public interface SawUpdateACLParams {
    /**
     * get updateFlag attribute
     *
     * @return  The updateFlag value
     */
    public SawUpdateACLMode getUpdateFlag();

    /**
     * set updateFlag attribute
     *
     * @param updateFlag The update mode flag value.
     */
    public void setUpdateFlag(SawUpdateACLMode updateFlag);

    /**
     * get the wsdl class UpdateACLParams
     *
     * @return The wsdl UpdateACLParams object
     */
    public Object getUpdateACLParams();
}

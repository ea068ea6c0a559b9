package oracle.xdo.service.report.saw.wrapper;

/**
* Superclass for SAW Update Catalog ACL Method Params
*/
public interface SawUpdateCatalogItemACLParams extends SawUpdateACLParams {
    /**
     * gets the recursive attribute. When this optional parameter is set to "true", this web service method
     * updates all catalog items in the current subfolder tree with the same ACL.
     *
     * @return  The recursive flag value
     */
    public boolean isRecursive();

    /**
     * set recursive attribute
     *
     * @param isRecursive The recursive flag value.
     */
    public void setRecursive(boolean isRecursive);

    /**
     * get the wsdl class UpdateCatalogItemACLParams
     *
     * @return The wsdl UpdateCatalogItemACLParams object
     */
    public Object getUpdateCatalogItemACLParams();
}

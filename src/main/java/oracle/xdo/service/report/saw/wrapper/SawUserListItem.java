package oracle.xdo.service.report.saw.wrapper;

/**
* Superclass for BI Suggestions and MRU report list items
*/
public interface SawUserListItem {
    public String getPath();

    public void setPath(String path);

    public String getSignature();

    /**
     * The setter's parameter is called name, yet it sets the signature.
     */
    public void setSignature(String name);
}

/*
 * Holds the row beans that FolderPermissionServlet's init places in the request for the folder
 * permission JSP.
 */
package oracle.xdo.servlet.ui.admin.security;

import java.io.Serializable;

public class FolderPermissionTableBean implements Serializable {

    /** the rows of the table. */
    private FolderPermissionRowBean[] rows;

    public FolderPermissionRowBean[] getRows() {
        return rows;
    }

    public void setRows(FolderPermissionRowBean[] rows) {
        this.rows = rows;
    }
}

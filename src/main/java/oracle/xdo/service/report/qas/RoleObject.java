package oracle.xdo.service.report.qas;

/**
 * Interface represents role object.
 * 
 */
public interface RoleObject {
    
    /**
     * Get role name.
     * 
     * @return role name
     */
    public String getRoleName();
    
    /**
     * Get description of role.
     * 
     * @return role description
     */
    public String getDescription();
}

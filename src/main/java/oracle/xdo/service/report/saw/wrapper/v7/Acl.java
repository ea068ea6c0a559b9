package oracle.xdo.service.report.saw.wrapper.v7;

/**
 * Callers read each constant's number through getValue. Reordering the constants leaves the
 * numbers unchanged, but editing them changes what getValue returns.
 */
public enum Acl {
    /*
     * No ACL entries from source. Sets inherited to true or false depending upon
     * whether the target (parent of the target) has or doesn't have ACL entries.
     */
    inheritFromTarget(0),

    /*
     * Inherits ACL entry from source. Missing target-side accounts are skipped
     */
    fromSourceSkipIfNotExists(1),

    /*
     * Inherits ACL entry from source. Missing target-side account are created.
     */
    fromSourceCreateIfNotExists(2);
    
    private int value;

    private Acl(int acl) {
        this.value = acl;
    }

    public int getValue() {
        return this.value;
    }
    
}

/*
 * Enumerates three options, each tied to a fixed int code (0, 1, 2) returned by getValue.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

public enum Acl {
    inheritFromTarget(0),
    fromSourceSkipIfNotExists(1),
    fromSourceCreateIfNotExists(2);

    private int value;

    private Acl(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

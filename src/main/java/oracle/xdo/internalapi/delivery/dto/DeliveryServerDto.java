/*
 * An abstract bean holding the name every delivery server kind shares; each kind flattens its
 * settings through toParam.
 */
package oracle.xdo.internalapi.delivery.dto;

import oracle.xdo.internalapi.common.XDOAttribute;

/**
 * Settings every delivery server shares: its name. Each kind adds its own settings and flattens
 * all of them into attributes (toParam).
 */
public abstract class DeliveryServerDto {

    /**
     * Starts as an empty string, not null.
     */
    private String serverName = "";

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public abstract XDOAttribute[] toParam();
}

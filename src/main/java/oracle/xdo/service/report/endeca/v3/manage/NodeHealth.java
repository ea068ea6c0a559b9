package oracle.xdo.service.report.endeca.v3.manage;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for nodeHealth complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nodeHealth", namespace = "http://www.endeca.com/endeca-server/types/1/0", propOrder = {
    "nodeInfo",
    "available",
    "dataDomainHealth",
    "clusterCoordinatorConnectionStatus",
    "detail"
})
public class NodeHealth {

    // Required by the schema. Elements marshal in propOrder sequence, not field declaration order.
    @XmlElement(required = true)
    protected NodeInfo nodeInfo;
    // A primitive boolean, so a missing element reads as false and cannot be told apart from an
    // explicit false.
    protected boolean available;
    protected List<NodeDataDomainHealth> dataDomainHealth;
    // A required free-text status. No value check is made here.
    @XmlElement(required = true)
    protected String clusterCoordinatorConnectionStatus;
    protected List<String> detail;

    /**
     * Gets the value of the nodeInfo property.
     *
     * @return possible object is
     *         {@link NodeInfo }
     *
     */
    public NodeInfo getNodeInfo() {
        return nodeInfo;
    }

    /**
     * Sets the value of the nodeInfo property.
     *
     * @param value allowed object is
     *              {@link NodeInfo }
     *
     */
    public void setNodeInfo(NodeInfo value) {
        this.nodeInfo = value;
    }

    /**
     * Gets the value of the available property.
     *
     */
    public boolean isAvailable() {
        return available;
    }

    /**
     * Sets the value of the available property.
     *
     */
    public void setAvailable(boolean value) {
        this.available = value;
    }

    /**
     * Gets the value of the dataDomainHealth property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is
     * why there is not a <CODE>set</CODE> method for the dataDomainHealth property.
     *
     * <p>For example, to add a new item, do as follows: <pre>
     *    getDataDomainHealth().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link NodeDataDomainHealth }
     *
     *
     */
    public List<NodeDataDomainHealth> getDataDomainHealth() {
        // Created on first use, so it is never null. It holds one NodeDataDomainHealth per domain
        // reported, and changes to the returned list go straight into this object.
        if (dataDomainHealth == null) {
            dataDomainHealth = new ArrayList<NodeDataDomainHealth>();
        }
        return this.dataDomainHealth;
    }

    /**
     * Gets the value of the clusterCoordinatorConnectionStatus property.
     *
     * @return possible object is
     *         {@link String }
     *
     */
    public String getClusterCoordinatorConnectionStatus() {
        return clusterCoordinatorConnectionStatus;
    }

    /**
     * Sets the value of the clusterCoordinatorConnectionStatus property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setClusterCoordinatorConnectionStatus(String value) {
        this.clusterCoordinatorConnectionStatus = value;
    }

    /**
     * Gets the value of the detail property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is
     * why there is not a <CODE>set</CODE> method for the detail property.
     *
     * <p>For example, to add a new item, do as follows: <pre>
     *    getDetail().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link String }
     *
     *
     */
    public List<String> getDetail() {
        // Follows the same lazy, live-list rule as dataDomainHealth: it is never null, and it is
        // empty when the node sends no detail.
        if (detail == null) {
            detail = new ArrayList<String>();
        }
        return this.detail;
    }

}

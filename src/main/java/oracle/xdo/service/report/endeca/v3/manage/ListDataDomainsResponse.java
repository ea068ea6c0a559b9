/*
 * Holds the reply to the listDataDomains call: a list of data domain details that JAXB fills by
 * direct field access.
 */
package oracle.xdo.service.report.endeca.v3.manage;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type holding a sequence of dataDomainDetail elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = "dataDomainDetail")
@XmlRootElement(name = "listDataDomainsResponse")
public class ListDataDomainsResponse {

    protected List<DataDomainDetail> dataDomainDetail;

    public List<DataDomainDetail> getDataDomainDetail() {
        // Created on first read, so callers never see null, even for an empty reply, and can add
        // to the live list.
        if (dataDomainDetail == null) {
            dataDomainDetail = new ArrayList<DataDomainDetail>();
        }
        return dataDomainDetail;
    }

}

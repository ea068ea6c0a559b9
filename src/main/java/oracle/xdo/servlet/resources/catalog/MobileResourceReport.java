package oracle.xdo.servlet.resources.catalog;

import oracle.xdo.servlet.resources.Resource;

/**
 * MobileResourceReport class, a {@link ResourceReport} for mobile reports.
 */
public class MobileResourceReport extends ResourceReport {
    /**
     * Create a catalog object Report, constructor.
     * @param report resource report
     */
    MobileResourceReport(Resource report) {
        // Wraps the given resource as a report. Only the reported sub type, MobileReport, differs
        // from the parent.
        super(report);
    }

    /**
     * Return {@link ResourceType} of this object.
     * @return resource type.
     */
    @Override
    public ResourceType getResourceSubType() { return ResourceType.MobileReport; }
}

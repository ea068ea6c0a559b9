package oracle.xdo.webservice.v11;

/**
 * Wraps a single v2 WCC option in a one-element array.
 */
public class WCCDeliveryMapper {
	oracle.xdo.webservice.v2.scheduler.WCCDeliveryOption[] wccs = null;

	public WCCDeliveryMapper() {

	}

	/**
	 * A non-null input is copied field by field into a new instance, so the result does not share
	 * the input object. A null input returns null.
	 */
	public oracle.xdo.webservice.v2.scheduler.WCCDeliveryOption[] getWCCoption(
			oracle.xdo.webservice.v2.scheduler.WCCDeliveryOption wcc) {

		if (wcc != null) {
			wccs = new oracle.xdo.webservice.v2.scheduler.WCCDeliveryOption[1];
			wccs[0] = new oracle.xdo.webservice.v2.scheduler.WCCDeliveryOption();
			wccs[0].setWCCServerName(wcc.getWCCServerName());
			wccs[0].setWCCSecurityGroup(wcc.getWCCSecurityGroup());
			wccs[0].setWCCAccount(wcc.getWCCAccount());
			wccs[0].setWCCAuthor(wcc.getWCCAuthor());
			wccs[0].setWCCTitle(wcc.getWCCTitle());
			wccs[0].setWCCFileName(wcc.getWCCFileName());
			wccs[0].setWCCComments(wcc.getWCCComments());
			wccs[0].setWCCIncludeMetadata(wcc.isWCCIncludeMetadata());

			return wccs;
		} else {
			wccs = null;
			return wccs;
		}

	}
}

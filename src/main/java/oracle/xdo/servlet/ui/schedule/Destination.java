package oracle.xdo.servlet.ui.schedule;

import java.io.Serializable;

/**
 * This class stores destination channel, outputs and
 * corresponding parameters.
 *
 * Param list always has 10 fields: p1, p2, p3, p4, p5, p6, p7, p8, p9, p10.
 */
public class Destination implements Serializable {
    private static final long serialVersionUID = 1L;
    String channel;
    String outputs;
    String p1;
    String p2;
    String p3;
    String p4;
    String p5;
    String p6;
    String p7;
    String p8;
    String p9;
    String p10;

    public Destination() {
    }

    /**
     * Construct a Destination object from given parameters.
     */
    public Destination(String channel, String outputs, String p1,
                                                       String p2,
                                                       String p3,
                                                       String p4,
                                                       String p5,
                                                       String p6,
                                                       String p7,
                                                       String p8,
                                                       String p9,
                                                       String p10) {
        this.channel = channel;
        this.outputs = outputs;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.p5 = p5;
        this.p6 = p6;
        this.p7 = p7;
        this.p8 = p8;
        this.p9 = p9;
        this.p10 = p10;
    }

    public String getChannel() {
        return this.channel;
    }

    /**
     * Get outputs value.
     * @return
     */
    public String getOutputs() {
        return outputs;
    }

    /**
     * Get param values from object.
     * @return
     */
    public String[] getParams() {
        // If the params of email collapse, we need to relocate the params
        if ("EMAIL".equals(this.channel) &&
              !("true".equalsIgnoreCase(this.p6) ||
                 "false".equalsIgnoreCase(this.p6))) {
          // For EMAIL, a p6 that is neither "true" nor "false" means the fields are in the order
          // from, to, subject, cc, bcc, reply-to, body. They are rewritten in place as to, cc,
          // from, subject, body, "true", reply-to, bcc, "off", "off". Because p6 then holds
          // "true", later calls leave the fields as they are. Note that this getter changes the
          // object's state.
          String fromAddr1 = this.p1;
          String toAddr1 = this.p2;
          String subject1 = this.p3;
          String ccAddr1 = this.p4;
          String bccAddr1 = this.p5;
          String replyToAddr1 = this.p6;
          String body1 = this.p7;
          this.p1 = toAddr1;
          this.p2 = ccAddr1;
          this.p3 = fromAddr1;
          this.p4 = subject1;
          this.p5 = body1;
          this.p6 = Boolean.TRUE.toString();
          this.p7 = replyToAddr1;
          this.p8 = bccAddr1;
          this.p9 = "off";
          this.p10 = "off";
        }

        // A new array on each call, so changing it does not change the fields. Use setParams for
        // that.
        return new String[] {p1, p2, p3, p4, p5, p6, p7, p8, p9, p10};
    }

    /**
     * Set channel value.
     * @param channel
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Set outputs value.
     * @param outputs
     */
    public void setOutputs(String outputs) {
        this.outputs = outputs;
    }

    /**
     * Set param values; only as many fields as the array holds are set.
     * @param params
     */
    public void setParams(String[] params) {
        if (params == null)
            return;

        // A shorter array sets only the leading fields and leaves the rest unchanged. Elements
        // past the tenth are ignored. A null array changes nothing.
        int len = params.length;

        if (len > 0)
            this.p1 = params[0];
        if (len > 1)
            this.p2 = params[1];
        if (len > 2)
            this.p3 = params[2];
        if (len > 3)
            this.p4 = params[3];
        if (len > 4)
            this.p5 = params[4];
        if (len > 5)
            this.p6 = params[5];
        if (len > 6)
            this.p7 = params[6];
        if (len > 7)
            this.p8 = params[7];
        if (len > 8)
            this.p9 = params[8];
        if (len > 9)
            this.p10 = params[9];
    }
}

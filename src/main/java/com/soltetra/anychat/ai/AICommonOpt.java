package com.soltetra.anychat.ai;

/**
 * What the AI options share: the vendor of the service and the kinds of mode, type and service.
 */
public class AICommonOpt {

    /** The vendor that does the work. */
    public enum BRAC_AI_FIRM {
        BRAC_AI_FIRM_IFLYTEK(1),
        BRAC_AI_FIRM_ALIYUN(2);

        public final int firm;

        BRAC_AI_FIRM(int firm) {
            this.firm = firm;
        }
    }

    /** How a task runs (1 once, 2 as a stream). */
    public static class ModeE {
        public int mode;
    }

    /** What a task recognises or speaks. */
    public static class TypeE {
        public int type;
    }

    /** The vendor's service kind. */
    public static class SvcE {
        public int svcType;
    }
}

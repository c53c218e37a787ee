/*
 * Holds the settings of one speech-recognition task as plain fields read through getters. They
 * cover timing, silence and voice-check times, the vendor and service kind, credentials and
 * address, and the nested AsrTagOpt. mode, type and svcType are mutable holder objects from
 * AICommonOpt. Their getters, like the answer list's getter, return the stored object itself, so a
 * caller's change alters this one.
 */
package com.soltetra.anychat.ai;

import java.util.List;

/**
 * Speech recognition (ASR) of a user's audio.
 */
public class AIAsrOpt {
    private int timeOut;
    /**
     * Its int value sits in ModeE.mode; the field itself may be null if never set.
     */
    private AICommonOpt.ModeE mode;
    private AICommonOpt.TypeE type;
    private boolean symbol;
    private boolean flags;
    private String content;
    /**
     * The enum also carries the vendor's int code in its firm field.
     */
    private AICommonOpt.BRAC_AI_FIRM firm;
    private int silenceTime;
    private int vadCheckTime;
    private AICommonOpt.SvcE svcType;
    private String appId;
    private String token;
    private String ability;
    private String aiAddrUrl;
    private AsrTagOpt tagOpt;

    public int getTimeOut() {
        return timeOut;
    }

    public AICommonOpt.ModeE getMode() {
        return mode;
    }

    public AICommonOpt.TypeE getType() {
        return type;
    }

    public boolean isSymbol() {
        return symbol;
    }

    public boolean isFlags() {
        return flags;
    }

    public String getContent() {
        return content;
    }

    public AICommonOpt.BRAC_AI_FIRM getFirm() {
        return firm;
    }

    public int getSilenceTime() {
        return silenceTime;
    }

    public int getVadCheckTime() {
        return vadCheckTime;
    }

    public AICommonOpt.SvcE getSvcType() {
        return svcType;
    }

    public String getAppId() {
        return appId;
    }

    public String getToken() {
        return token;
    }

    public String getAbility() {
        return ability;
    }

    public String getAiAddrUrl() {
        return aiAddrUrl;
    }

    public AsrTagOpt getTagOpt() {
        return tagOpt;
    }

    /**
     * The record tag of an answer heard: title, question, expected answers.
     */
    public static class AsrTagOpt {
        private String title;
        private String userData;
        private String checkQuestion;
        /**
         * Accepted answers, returned by reference by getExpectAnswer.
         */
        private List<String> expectAnswer;

        public String getTitle() {
            return title;
        }

        /**
         * The only setter in AsrTagOpt, so the title alone can be changed after the tag exists.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public String getUserData() {
            return userData;
        }

        public String getCheckQuestion() {
            return checkQuestion;
        }

        public List<String> getExpectAnswer() {
            return expectAnswer;
        }
    }
}

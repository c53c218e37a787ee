/*
 * Holds the settings of one speech-synthesis task as plain fields, read only through getters:
 * text, vendor, speed, volume, audio format, service kind, credentials and address. mode, type and
 * svcType are AICommonOpt holder objects returned by reference, so changing one through a getter
 * changes this object.
 */
package com.soltetra.anychat.ai;

/**
 * Speech synthesis (TTS) of a text.
 */
public class AITtsOpt {
    private AICommonOpt.ModeE mode;
    private AICommonOpt.TypeE type;
    private String content;
    /**
     * The enum also carries the vendor's int code in its firm field.
     */
    private AICommonOpt.BRAC_AI_FIRM firm;
    private int speechRate;
    /**
     * An int, not a boolean.
     */
    private int longTxt;
    private int audioFormat;
    private AICommonOpt.SvcE svcType;
    private String appId;
    private String token;
    private String aiAddrUrl;
    private String ability;
    private int volume;

    public AICommonOpt.ModeE getMode() {
        return mode;
    }

    public AICommonOpt.TypeE getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public AICommonOpt.BRAC_AI_FIRM getFirm() {
        return firm;
    }

    public int getSpeechRate() {
        return speechRate;
    }

    public int getLongTxt() {
        return longTxt;
    }

    public int getAudioFormat() {
        return audioFormat;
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

    public String getAiAddrUrl() {
        return aiAddrUrl;
    }

    public String getAbility() {
        return ability;
    }

    public int getVolume() {
        return volume;
    }
}

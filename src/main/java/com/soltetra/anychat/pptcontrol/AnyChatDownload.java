package com.soltetra.anychat.pptcontrol;

import java.util.HashMap;

/**
 * Downloaded slide shows: task guid to its JSON {filepath, details{audio_address, pptlist[]}}.
 */
public class AnyChatDownload {
    public static HashMap<String, String> pptDetail = new HashMap<>();
}

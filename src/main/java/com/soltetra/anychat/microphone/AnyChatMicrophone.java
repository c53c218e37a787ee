package com.soltetra.anychat.microphone;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A microphone: the device's own, or each audio input the system reports; holds its audio options.
 */
public class AnyChatMicrophone {
    private static AnyChatMicrophone sMicrophone;
    private final String mName;
    private AnyChatAudioOpt mAudioOpt;

    private AnyChatMicrophone(String name) {
        mName = name;
    }

    /** The device's own microphone. */
    public static synchronized AnyChatMicrophone getMicrophone() {
        if (sMicrophone == null) {
            sMicrophone = new AnyChatMicrophone("default");
        }
        return sMicrophone;
    }

    public static List<AnyChatMicrophone> getMicrophones() {
        return Collections.singletonList(getMicrophone());
    }

    /** The audio inputs the system reports, or the device's own microphone when it reports none. */
    public static List<AnyChatMicrophone> getMicrophones(Context context) {
        List<AnyChatMicrophone> microphones = new ArrayList<>();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)) {
            microphones.add(new AnyChatMicrophone(String.valueOf(device.getProductName())));
        }
        return microphones.isEmpty() ? getMicrophones() : microphones;
    }

    public void setMicrophoneOpt(AnyChatAudioOpt audioOpt) {
        mAudioOpt = audioOpt;
    }

    @Override
    public String toString() {
        return mName;
    }
}

/*
 * A callback interface whose single method receives an integer status code.
 */
package com.soltetra.anychat.video;

public interface OpenCameraEvent {

    public void status(int code);
}

/*
 * Holds the settings read by AnyChatMediaPlayer's option constructor: the path, the SurfaceView
 * for video, whether it draws on top, an optional encryption key and the media type that picks the
 * branch. toString joins every field into one line.
 */
package com.soltetra.anychat.pptcontrol;

import android.support.annotation.NonNull;
import android.view.SurfaceView;

public class MediaPlayerOpt {
    private String path;//播放路径
    private SurfaceView surfaceView;
    /**
     * The default true is passed to both setZOrderOnTop and setZOrderMediaOverlay.
     */
    private boolean isShowTop = true;
    /**
     * The player trims this key and sends it only for type 2 local files.
     */
    private String encryptionKey;//文件加密密钥
    /**
     * The default 0 matches none of the three branches, so no stream is initialized unless a type
     * is set.
     */
    private int mediaType = 0;//播放种类 1=音频;2=本地视频文件;3=网络视频流

    public String getPath() {
        return path;
    }

    public void setPath(@NonNull String path) {
        this.path = path;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setSurfaceView(@NonNull SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public boolean isShowTop() {
        return isShowTop;
    }

    public void setShowTop(boolean showTop) {
        isShowTop = showTop;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("path=" + getPath())
                .append(",isShowTop=" + isShowTop())
                .append(",encryptionKey=" + getEncryptionKey())
                .append(",mediaType=" + getMediaType());
        return stringBuffer.toString();
    }
}

/*
 * Holds the video encoding settings as public fields that callers change directly after
 * construction. The defaults are local encoding, good quality, 640x480 at 150000 bps and 10 fps,
 * with integer switches for overlay, rotation, color deviation, GPU rendering, auto rotation, P2P
 * and hardware codec. The four nested enums each pair a named constant with an integer code, kept
 * in a protected field. toStrVideoOpt turns the current values into one line of text.
 */
package com.soltetra.anychat.video;

import com.soltetra.anychat.AnyChatCoreSDK;

/**
 * 视频参数配置选项类
 */
public class AnyChatVideoOpt {
    /**
     * Set to 1 by the constructor and printed last by toStrVideoOpt; nothing else in this class
     * reads it.
     */
    public int mCameraFacing;

    /**
     * 视频编码模式
     */
    public enum AnyChatVideoMode{
        /**
         * 服务端编码
         */
        BRAC_VIDEO_MODE_SERVER(0),
        /**
         *  本地编码
         */
        BRAC_VIDEO_MODE_LOCAL(1);

        /**
         * The integer code given to the constructor: 0 for server encoding and 1 for local. It is
         * protected, so code in this package can read it, but outside callers see only the
         * constant.
         */
        protected int videoMode;
        AnyChatVideoMode(int video){
            videoMode = video;
        }
    }

    /**
     * 视频质量常量定义
     */
    public enum AnyChatVideoQuality{
        /**
         * 普通质量
         */
        ANYCHAT_VIDEO_QUALITY_NORMAL(2),
        /**
         * 较好质量
         */
        ANYCHAT_VIDEO_QUALITY_GOOD(3),
        /**
         * 最好质量
         */
        ANYCHAT_VIDEO_QUALITY_BEST(4);

        /**
         * The codes run from 2 to 4, so no constant carries 0 or 1.
         */
        protected int quality;
        AnyChatVideoQuality(int quality){
            this.quality = quality;
        }
    }

    /**
     * 视频预设值的常量定义
     */
    public enum AnyChatVideoPresetStrategu{
        /**
         * 高效率类型
         */
        ANYCHAT_VIDEO_PRESET_EFFICIENCY(1),
        /**
         * 高性能类型
         */
        ANYCHAT_VIDEO_PRESET_PERFORMANCE(2),
        /**
         * 高质量类型
         */
        ANYCHAT_VIDEO_PRESET_QUALITY(3);

        /**
         * The codes run from 1 to 3, the same range that the int preset field below describes.
         * That field is a plain int and is not typed by this enum.
         */
        protected int preset;
        AnyChatVideoPresetStrategu(int preset){
            this.preset = preset;
        }

    }

    /**
     * 清晰度定义
     */
    public enum AnyChatVideoDefinitionStrategy{
        /**
         * 标清
         */
        STANDARD_DEFINITION(1),
        /**
         * 中等清晰
         */
        GENERAL_DEFINITION(2),
        /**
         * 高清
         */
        HIGH_DEFINITION(3);

        /**
         * The codes run from 1 for standard definition up to 3 for high definition.
         */
        protected int definition;
        AnyChatVideoDefinitionStrategy(int definition){
            this.definition = definition;
        }

    }

    /**
     * 设置编码模式
     */
    public AnyChatVideoMode mode = AnyChatVideoMode.BRAC_VIDEO_MODE_LOCAL;

    /**
     * 编码视频质量
     */
    public AnyChatVideoQuality quality = AnyChatVideoQuality.ANYCHAT_VIDEO_QUALITY_GOOD;

    /**
     * 视频预设值，取值1、2、3，1-高效率、2-高性能、3-高质量
     */
    public int preset = 1;

    /**
     * 设置视频编码的分辨率宽度
     */
    public int width = 640;

    /**
     * 设置视频编码的分辨率高度
     */
    public int height = 480;

    /**
     * 设置视频编码码率（单位：bps）
     */
    public int bitRate = 150000;

    /**
     * 设置视频编码帧率，即每秒捕获多少帧数据
     */
    public int fps = 10;

    /**
     * 视频叠加模式配置，1-开启本地视频叠加模式，0-关闭本地视频叠加模式
     */
    public int overlay = 1;

    /**
     * 视频旋转模式配置，0-不使用旋转功能
     */
    public int rotateMode = 0;

    /**
     * 视频颜色偏差调节模式配置，0-不使用颜色偏差调节功能
     */
    public int colorDeviation = 0;

    /**
     * GPU渲染配置，0-不使用GPU渲染
     */
    public int GPURender = 0;

    /**
     * 1-使用自动旋转功能，0-不使用自动旋转功能，默认值为1
     */
    public int autoRotation = 1;

    /**
     * 与服务器传输视频时是否启用P2P，默认值为1
     */
    public int P2P = 1;

    /**
     * 硬件编解码配置，默认值为0
     */
    public int HWCodec = 0;

    /**
     * 首次使用的摄像头
     */
    public AnyChatVideoOpt() {
        // The field initializers run before this body, so every other setting already holds its
        // default when mCameraFacing is set.
        mCameraFacing = 1;
    }

    /**
     * Joins every setting with full-width commas. The enums keep the default toString, so mode and
     * quality print as constant names, for example
     * mode=BRAC_VIDEO_MODE_LOCAL，quality=ANYCHAT_VIDEO_QUALITY_GOOD，preset=1 with the defaults.
     */
    public String toStrVideoOpt() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("mode=" + mode)
                .append("，quality=" + quality)
                .append("，preset=" + preset)
                .append("，width=" + width)
                .append("，height=" + height)
                .append("，bitRate=" + bitRate)
                .append("，fps=" + fps)
                .append("，overlay=" + overlay)
                .append("，rotateMode=" + rotateMode)
                .append("，colorDeviation=" + colorDeviation)
                .append("，GPURender=" + GPURender)
                .append("，autoRotation=" + autoRotation)
                .append("，P2P=" + P2P)
                .append("，HWCodec=" + HWCodec)
                .append("，mCameraFacing=" + mCameraFacing);
        return stringBuffer.toString();
    }

}

/*
 * Holds the settings for one recording: the user, layout and stream list, resolution, mode,
 * content and file type, file names and paths, clip mode, picture and text watermark values, an
 * encryption key and quality values. Field initializers supply the defaults, so a new instance has
 * these values before any setter runs. References such as the stream list and layout options start
 * as null. The three JSONObject builders work only on their arguments and neither read nor write
 * the fields, so a caller that wants stored values passes the matching getters. toString
 * summarises a subset of the fields.
 */
package com.soltetra.anychat.record;

import android.os.Environment;

import com.soltetra.anychat.util.json.JSONException;
import com.soltetra.anychat.util.json.JSONObject;

import java.util.List;

/**
 * 录像参数
 *
 */
public class AnyChatRecordOpt {
    private int userID;// 用户ID
    /**
     * Defaults to a single view; toString prints the constant name, not its numeric code.
     */
    private AnyChatRecordLayoutType recordlayout = AnyChatRecordLayoutType.BRAC_RECORD_LAYOUT_SINGLE_VIEW;// 录像布局方式
    /**
     * Null until setAnyChatRecordLayoutOPt is called; nothing in this class builds one.
     */
    private AnyChatRecordLayoutOpt anyChatRecordLayoutOPt; // 录像布局和需要录制的流参数集合
    private int width; //录像分辨率宽,0为自适应
    private int heigh;//录像分辨率高,0为自适应
    private AnyChatRecordMode mode = AnyChatRecordMode.BRAC_RECORD_LOCAL_MODE;//录像模式, 默认是本地录像模式
    private AnyChatRecordContent content = AnyChatRecordContent.BRAC_RECORD_DEFAULT_CONTENT;//录制内容  默认 音视频
    private AnyChatRecordFileType fileType = AnyChatRecordFileType.BRAC_RECORD_FILE_TYPE_MP4;//录像格式   mp4（该字段不作重新编码）
    private String fileName;//录像文件名(不带路径名称),如果文件名有冲突，自动覆盖。
    private String category;//目录名称,录像文件在webdemoserver的存储目录名称
    /**
     * Built when each instance is created by appending the subfolder to the external storage
     * directory's path, so the default follows that directory at construction time;
     * setLocalFilePath replaces the whole string.
     */
    private String localFilePath = Environment.getExternalStorageDirectory() + "/AnyChat/Recording";//录像文件在客户端存储目录路径名称
    /**
     * Defaults to AUTO, whose code is 2; code 1 belongs to the UNKNOW constant.
     */
    private AnyChatRecordClipMode recordClipMode = AnyChatRecordClipMode.BRAC_RECORD_CLIPMODE_AUTO; //设置裁减模式
    private int picAlpha = 100;// 图片水印 透明度
    private int picPosx = 5;// 图片水印 坐标Ｘ
    private int picPosy = 5;// 图片水印 坐标Ｙ
    private int overlayimgwidth = 75;// 图片水印 图片宽度
    private int overlayimgheight = 35;// 图片水印 图片高度
    private String imagepath; //图片路径(遵循linux下执行路径,跟参数录像路径没有关系)
    private String fontcolor = "0xffffff";//字体的颜色
    private int textAlpha = 100;//透明度
    private int textPosx = 5;//位置的坐标x
    private int textPosy = 5;//位置的坐标y
    private int fontsize = 23;//字体大小
    private String text;  //水印内容(不能是中文)
    private String fontfile; //字体文件路径(linux路径)
    private int useservertime; //使用服务器的时间,默认是否,填写0或则1
    /**
     * Has no default, so it stays null until setStreamlist runs; toString reports only its size.
     */
    private List<AnyChatRecordStreamOpt> streamlist;// 需要录制的流
    private String encryptionKey;//录像文件加密KEY
    private int statusnotify = 10; //supported parameter values: 0 and 1
    // 0标识录像状态回调时不返回服务器录像状态参数;1标识录像状态回调时上返回服务器录像状态参数
    private String recordExParam;//录像参数保存，用于格式录像时的重录

    /**
     * These four fields are only stored and returned by their accessors; no other method here
     * reads them, and toString leaves them out.
     */
    private String strJson;
    private boolean tagFlag;
    private String tagFilename;
    private boolean isOpenMD5;

    //设置录像质量参数
    private int videobitrate = 0;//视频码流
    /**
     * Like videobitrate above, each quality value starts at 0, the value setRecordParam leaves
     * out, so passing the getters of untouched values adds no keys for them.
     */
    private int audiobitrate = 0;//音频码流
    private int fps = 0;//帧率
    private int channels = 0;//通道数
    private int samplepersec = 0;//采样率

    //自定义布局信息管理对象
    public AnyChatRecordLayoutOpt getAnyChatRecordLayoutOPt() {
        return anyChatRecordLayoutOPt;
    }

    //自定义布局信息管理对象
    public void setAnyChatRecordLayoutOPt(AnyChatRecordLayoutOpt anyChatRecordLayoutOPt) {
        this.anyChatRecordLayoutOPt = anyChatRecordLayoutOPt;
    }

    // 录像参数保存，用于录像时的重录
    public String getRecordExParam() {
        return recordExParam;
    }

    //录像参数保存，用于录像时的重录
    public void setRecordExParam(String recordExParam) {
        this.recordExParam = recordExParam;
    }

    //  用户ID
    public int getUserID() {
        return userID;
    }

    //  用户ID
    public void setUserID(int userID) {
        this.userID = userID;
    }

    //录像布局方式
    public AnyChatRecordLayoutType getRecordlayout() {
        return recordlayout;
    }

    //录像布局方式
    public void setRecordlayout(AnyChatRecordLayoutType recordlayout) {
        this.recordlayout = recordlayout;
    }

    //录像分辨率宽,0为自适应
    public int getWidth() {
        return width;
    }

    //录像分辨率宽,0为自适应
    public void setWidth(int width) {
        this.width = width;
    }

    //录像分辨率高,0为自适应
    public int getHeigh() {
        return heigh;
    }

    /**
     * Pairs with setWidth; 0 keeps the height adaptive.
     */
    public void setHeigh(int heigh) {
        this.heigh = heigh;
    }

    //录像模式, 默认是本地录像模式
    public AnyChatRecordMode getMode() {
        return mode;
    }

    //录像模式, 默认是本地录像模式
    public void setMode(AnyChatRecordMode mode) {
        this.mode = mode;
    }

    //录制内容  默认 音视频
    public AnyChatRecordContent getContent() {
        return content;
    }

    //录制内容  默认 音视频
    public void setContent(AnyChatRecordContent content) {
        this.content = content;
    }

    //录像格式   mp4（该字段不作重新编码）
    public AnyChatRecordFileType getFileType() {
        return fileType;
    }

    //录像格式   mp4（该字段不作重新编码）
    public void setFileType(AnyChatRecordFileType fileType) {
        this.fileType = fileType;
    }

    //录像文件名(不带路径名称),如果文件名有冲突，自动覆盖
    public String getFileName() {
        return fileName;
    }

    //录像文件名(不带路径名称),如果文件名有冲突，自动覆盖
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    //目录名称,录像文件在webdemoserver的存储目录名称
    public String getCategory() {
        return category;
    }

    //目录名称,录像文件在webdemoserver的存储目录名称
    public void setCategory(String category) {
        this.category = category;
    }

    //录像文件在客户端存储目录路径名称
    public String getLocalFilePath() {
        return localFilePath;
    }

    //录像文件在客户端存储目录路径名称
    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    //裁减模式
    public AnyChatRecordClipMode getRecordClipMode() {
        return recordClipMode;
    }

    //设置裁减模式
    public void setRecordClipMode(AnyChatRecordClipMode recordClipMode) {
        this.recordClipMode = recordClipMode;
    }

    //手机录像裁减模式
    public enum AnyChatRecordClipMode {
        /**
         * Each constant keeps its numeric code in clipMode; codes run 1 to 6 in declaration order,
         * so here the code equals ordinal() plus 1.
         */
        BRAC_RECORD_CLIPMODE_UNKNOW(1),
        BRAC_RECORD_CLIPMODE_AUTO(2), //自动裁减
        BRAC_RECORD_CLIPMODE_OVERLAP(3), //重叠部分裁减
        BRAC_RECORD_CLIPMODE_SHRINK(4), //裁减
        BRAC_RECORD_CLIPMODE_STRETCH(5), //拉伸
        BRAC_RECORD_CLIPMODE_DYNAMIC(6); //动态
        /**
         * Protected, so other classes in this package can read the code directly; no accessor is
         * declared here.
         */
        protected int clipMode;

        AnyChatRecordClipMode(int clipMode) {
            this.clipMode = clipMode;
        }
    }

    // 图片水印 透明度
    public int getPicAlpha() {
        return picAlpha;
    }

    // 图片水印 透明度
    public void setPicAlpha(int picAlpha) {
        this.picAlpha = picAlpha;
    }

    // 图片水印 坐标Ｘ
    public int getPicPosx() {
        return picPosx;
    }

    // 图片水印 坐标Ｘ
    public void setPicPosx(int picPosx) {
        this.picPosx = picPosx;
    }

    //图片水印 坐标Ｙ
    public int getPicPosy() {
        return picPosy;
    }

    // 图片水印 坐标Ｙ
    public void setPicPosy(int picPosy) {
        this.picPosy = picPosy;
    }

    //图片水印 图片宽度
    public int getOverlayimgwidth() {
        return overlayimgwidth;
    }

    // 图片水印 图片宽度
    public void setOverlayimgwidth(int overlayimgwidth) {
        this.overlayimgwidth = overlayimgwidth;
    }

    // 图片水印 图片高度
    public int getOverlayimgheight() {
        return overlayimgheight;
    }

    //  图片水印 图片高度
    public void setOverlayimgheight(int overlayimgheight) {
        this.overlayimgheight = overlayimgheight;
    }

    //返回 图片路径(遵循linux下执行路径,跟参数录像路径没有关系)
    public String getImagepath() {
        return imagepath;
    }

    // 设置 图片路径
    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getFontcolor() {
        return fontcolor;
    }

    public void setFontcolor(String fontcolor) {
        this.fontcolor = fontcolor;
    }

    //	返回 文字透明度
    public int getTextAlpha() {
        return textAlpha;
    }

    //	设置 文字透明度
    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    //	返回 文字 Ｘ轴坐标
    public int getTextPosx() {
        return textPosx;
    }

    //	设置 文字 Ｘ轴坐标
    public void setTextPosx(int textPosx) {
        this.textPosx = textPosx;
    }

    //	返回 文字 Ｙ轴坐标
    public int getTextPosy() {
        return textPosy;
    }

    //	设置 文字 Ｙ轴坐标
    public void setTextPosy(int textPosy) {
        this.textPosy = textPosy;
    }

    public int getFontsize() {
        return fontsize;
    }

    public void setFontsize(int fontsize) {
        this.fontsize = fontsize;
    }

    //返回水印内容(不能是中文)
    public String getText() {
        return text;
    }

    //设置水印内容(不能是中文)
    public void setText(String text) {
        this.text = text;
    }

    //返回字体文件路径(linux路径)
    public String getFontfile() {
        return fontfile;
    }

    //设置字体文件路径(linux路径)
    public void setFontfile(String fontfile) {
        this.fontfile = fontfile;
    }

    //返回使用服务器的时间,默认是否,填写0或则1
    public int getUseservertTime() {
        return useservertime;
    }

    //设置使用服务器的时间,默认是否,填写0或则1
    public void setUseserverTime(int useservertime) {
        this.useservertime = useservertime;
    }

    //返回需要录制的流
    public List<AnyChatRecordStreamOpt> getStreamlist() {
        return streamlist;
    }

    //设置需要录制的流
    public void setStreamlist(List<AnyChatRecordStreamOpt> streamlist) {
        // Stores the caller's list itself, so later changes to that list show through
        // getStreamlist and toString.
        this.streamlist = streamlist;
    }

    //返回录像文件加密KEY
    public String getEncryptionKey() {
        return encryptionKey;
    }

    //设置录像文件加密KEY
    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    //返回 状态参数
    public int getStatusnotify() {
        return statusnotify;
    }

    //设置0标识录像状态回调时不返回服务器录像状态参数;1标识录像状态回调时上返回服务器录像状态参数
    public void setStatusnotify(int statusnotify) {
        this.statusnotify = statusnotify;
    }

    public String getTagFilename() {
        return tagFilename;
    }

    public void setTagFilename(String tagFilename) {
        this.tagFilename = tagFilename;
    }

    public String getStrJson() {
        return strJson;
    }

    public void setStrJson(String strJson) {
        this.strJson = strJson;
    }

    public boolean isTagFlag() {
        return tagFlag;
    }

    public void setTagFlag(boolean tagFlag) {
        this.tagFlag = tagFlag;
    }

    /**
     * Reads the same useservertime field as getUseservertTime, and setUseservertime writes what
     * setUseserverTime writes, so either accessor pair sees the other's changes.
     */
    public int getUseservertime() {
        return useservertime;
    }

    public void setUseservertime(int useservertime) {
        this.useservertime = useservertime;
    }

    public int getVideobitrate() {
        return videobitrate;
    }

    public void setVideobitrate(int videobitrate) {
        this.videobitrate = videobitrate;
    }

    public int getAudiobitrate() {
        return audiobitrate;
    }

    public void setAudiobitrate(int audiobitrate) {
        this.audiobitrate = audiobitrate;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getChannels() {
        return channels;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public int getSamplepersec() {
        return samplepersec;
    }

    public void setSamplepersec(int samplepersec) {
        this.samplepersec = samplepersec;
    }

    public boolean isOpenMD5() {
        return isOpenMD5;
    }

    public void setOpenMD5(boolean openMD5) {
        isOpenMD5 = openMD5;
    }

    /**
     * 录像模式
     *
     */
    public enum AnyChatRecordMode {
        /**
         * Codes are 1 local, 2 server and 3 stream, matching ordinal() plus 1; the mode field
         * defaults to the local constant.
         */
        BRAC_RECORD_LOCAL_MODE(1), //本地录像
        BRAC_RECORD_SERVER_MODE(2), //服务器录像
        BRAC_RECORD_STREAM_MODE(3);
        protected int mode;

        AnyChatRecordMode(int mode) {
            this.mode = mode;
        }
    }

    /**
     * 录像内容
     *
     */
    public enum AnyChatRecordContent {
        BRAC_RECORD_DEFAULT_CONTENT(1), //视频 音频
        BRAC_RECORD_AUDIO(2), //音频
        BRAC_RECORD_VIDEO(3); //视频
        /**
         * Holds 1 to 3 in declaration order, matching ordinal() plus 1.
         */
        protected int recordContent;

        AnyChatRecordContent(int record) {
            this.recordContent = record;
        }
    }

    /**
     * 录像格式
     *
     */
    public enum AnyChatRecordFileType {
        /**
         * Codes 1 to 4 follow declaration order; MP4, code 1, is the default set on fileType.
         */
        BRAC_RECORD_FILE_TYPE_MP4(1),
        BRAC_RECORD_FILE_TYPE_WMV(2),
        BRAC_RECORD_FILE_TYPE_FLV(3),
        BRAC_RECORD_FILE_TYPE_MP3(4);

        protected int type;

        AnyChatRecordFileType(int type) {
            this.type = type;
        }
    }

    /**
     * 录像布局方式
     *
     */
    public enum AnyChatRecordLayoutType {
        /**
         * Codes here do not follow declaration order, so ordinal() cannot stand in for layoutId:
         * THREE_VIEW_AND_VIEW is sixth (ordinal 5) yet carries 9, and FOUR_VIEW_AND_PIP_VIEW is
         * eighth (ordinal 7) yet carries 11.
         */
        BRAC_RECORD_LAYOUT_SINGLE_VIEW(1),//  单画面
        BRAC_RECORD_LAYOUT_DOUBLE_VIEW(2),//  双画面 50%:50%
        BRAC_RECORD_LAYOUT_DOUBLE_PIP_VIEW(3),//  双画面PIP	75%:25% 或者 25%:75%   画中画
        BRAC_RECORD_LAYOUT_THREE_VIEW(4),//   三画面 	 33%:33%:33%   1:1:1
        BRAC_RECORD_LAYOUT_THREE_VIEW_AND_PIP_VIEW(5),//   三画面+一路PIP
        /**
         * Declared between THREE_VIEW_AND_PIP_VIEW (5) and FOUR_VIEW (6) although its code comes
         * after NINE_VIEW (7) and EIGHT_VIEW (8); across the enum each code from 1 to 11 appears
         * exactly once.
         */
        BRAC_RECORD_LAYOUT_THREE_VIEW_AND_VIEW(9),//   三画面与一路视频
        BRAC_RECORD_LAYOUT_FOUR_VIEW(6),//   四画面
        BRAC_RECORD_LAYOUT_FOUR_VIEW_AND_PIP_VIEW(11),//   四画面与一路PIP
        BRAC_RECORD_LAYOUT_NINE_VIEW(7),//   九画面
        BRAC_RECORD_LAYOUT_EIGHT_VIEW(8),//   八画面
        BRAC_RECORD_LAYOUT_SIXTEEN_VIEW(10);// 十六画面

        /**
         * Private, so only code inside AnyChatRecordOpt can read it, unlike the protected codes of
         * the other enums, which the whole package can read.
         */
        private int layoutId;

        AnyChatRecordLayoutType(int layoutId) {
            this.layoutId = layoutId;
        }
    }

    /**
     * 图片水印参数
     */
    public JSONObject setPicWatermark(int picAlpha, int picPosx, int picPosy,
                                      int overlayimgwidth, int overlayimgheight, String imagepath) {
        // Returns a new object on every call; fields of this instance such as picAlpha or
        // imagepath are neither read nor updated, so callers wanting the stored values pass
        // getPicAlpha() and the like.
        JSONObject obj = new JSONObject();
        try {
            // The keys alpha, posx and posy are also used by setTextWatermark, so picture and text
            // watermark settings stay in the separate objects these methods return.
            obj.put("alpha", picAlpha);
            obj.put("posx", picPosx);
            obj.put("posy", picPosy);
            obj.put("overlayimgwidth", overlayimgwidth);
            obj.put("overlayimgheight", overlayimgheight);
            obj.put("imagepath", imagepath);
        } catch (JSONException e) {
            // A put failure is only printed; the method still returns the object with whatever
            // keys were added before the failure.
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 文字水印参数
     */
    public JSONObject setTextWatermark(String fontcolor, int textAlpha, int textPosx, int textPosy, int fontsize,
                                       String text, String fontfile, int useservertime) {
        // Follows the same pattern as setPicWatermark: a fresh object built from the arguments
        // only. The text alpha and position go under the shared alpha, posx and posy keys, and
        // useservertime is passed through as given, without checking for 0 or 1.
        JSONObject obj = new JSONObject();
        try {
            obj.put("fontcolor", fontcolor);
            obj.put("alpha", textAlpha);
            obj.put("posx", textPosx);
            obj.put("posy", textPosy);
            obj.put("fontsize", fontsize);
            obj.put("text", text);
            obj.put("fontfile", fontfile);
            obj.put("useservertime", useservertime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 录像质量参数，取值为0的项不写入
     */
    public JSONObject setRecordParam(int videobitrate, int audiobitrate, int fps, int channels, int samplepersec){
        // Unlike the watermark builders, each value is written only when nonzero. For example, (0,
        // 64, 15, 0, 0) yields {"audiobitrate":64,"fps":15}, and all zeros yield an empty object.
        JSONObject o = new JSONObject();
        try {
            // The check is != 0, not > 0, so a negative value is still written.
            if (videobitrate != 0)
                o.put("videobitrate", videobitrate);
            if (audiobitrate != 0)
                o.put("audiobitrate", audiobitrate);
            if (fps != 0)
                o.put("fps", fps);
            if (channels != 0)
                o.put("channels", channels);
            if (samplepersec != 0)
                o.put("samplepersec", samplepersec);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        // Entries are appended in a fixed order, with a full-width comma before each later entry;
        // watermark, quality, clip mode and key fields are not included.
        StringBuffer buf = new StringBuffer();
        buf.append("userID=" + this.getUserID()); //  用户ID
        // Enum values print as constant names through Enum.toString, for example
        // BRAC_RECORD_LAYOUT_SINGLE_VIEW on a fresh instance, not as their numeric codes.
        buf.append("，recordlayout=" + this.getRecordlayout()); //录像布局方式
        // Prints null when setStreamlist was never called or was given null,
        // because streamlist has no default.
        buf.append("，streamlist=" + (this.getStreamlist() == null ? null : this.getStreamlist().size())); //需要录制的流
        buf.append("，width=" + this.getWidth());//录像分辨率宽,0为自适应
        buf.append("，heigh=" + this.getHeigh());//录像分辨率高
        buf.append("，mode=" + this.getMode()); //录像模式, 默认是本地录像模式
        buf.append("，content=" + this.getContent());// 录制内容  默认 音视频
        buf.append("，fileType=" + this.getFileType()); //录像格式   mp4（该字段不作重新编码）
        // An unset fileName prints as the text null, because string concatenation converts a null
        // reference that way.
        buf.append("，fileName=" + this.getFileName()); //录像文件名(不带路径名称),如果文件名有冲突，自动覆盖
        buf.append("，localFilePath=" + this.getLocalFilePath());//录像文件在客户端存储目录路径名称
        return buf.toString();
    }
}

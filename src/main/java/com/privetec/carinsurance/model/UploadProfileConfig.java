/*
 * Describes image groups, each listing ImageModel items that can carry a local File and an
 * uploading flag next to their server-side String fields.
 */
package com.privetec.carinsurance.model;

import java.io.File;
import java.util.List;

public class UploadProfileConfig {
    public String message;
    public String imgstatus;
    public String statustag;
    public String sn;
    public List<ImageGroup> list;
    public String edit;

    /**
     * Inner, not static, so each instance needs an enclosing config, as in config.new
     * ImageGroup(); the same holds for ImageModel.
     */
    public class ImageGroup {
        public String title;
        public String id;
        public List<ImageModel> imglist;
        public String required;
        public String sic;
    }

    public class ImageModel {
        public String imgid;
        public String id;
        public String img;
        public String op;
        public String title;
        /**
         * An int here but a String in ImageGroup.
         */
        public int required;
        public File imgFile;
        public int type;
        public boolean uploading;
    }
}

package com.core.framework.netLib;

import java.io.File;

/** Download of a {@link NetLib#getFile} request into destFileDir/destFileName, delivered on the main thread. */
public abstract class FileCallBackLib {

    private final String destFileDir;

    private final String destFileName;

    public FileCallBackLib(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public String getDestFileDir() {
        return destFileDir;
    }

    public String getDestFileName() {
        return destFileName;
    }

    public abstract void onError(Exception e, int id);

    public abstract void onResponse(File response, int id);

    /** Called after onResponse or onError. */
    public void onAfter(int id) {
    }
}

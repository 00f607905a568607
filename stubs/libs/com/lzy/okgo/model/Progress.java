// Stand-in for com.lzy.okgo.model.Progress (OkGo, not served): the state of one download that a
// download listener is handed (the app only passes it through).
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {
    public String url;
    public String filePath;
    /** Bytes received so far and in all; fraction = currentSize / totalSize. */
    public long currentSize;
    public long totalSize;
    public float fraction;
    public Throwable exception;
}

/*
 * Mutable holder that pairs two int counters and a URL with the FileDownloader task they belong
 * to; toString prints every field except the task.
 */
package com.evnoren.www.sangzi.bean.event;

import com.liulishuo.filedownloader.BaseDownloadTask;

public class Progress {
    public int max;
    public String url;
    public int  progress;
    public BaseDownloadTask task;

    public Progress() {
    }

    /**
     * Arguments come as progress then max, which differs from the order the fields are declared
     * in.
     */
    public Progress(int progress, int max,String url,BaseDownloadTask task){
        this.max=max;
        this.url=url;
        this.progress=progress;
        this.task=task;
    }

    @Override
    public String toString() {
        return "Progress{" +
                "max=" + max +
                ", url='" + url + '\'' +
                ", progress=" + progress +
                '}';
    }
}

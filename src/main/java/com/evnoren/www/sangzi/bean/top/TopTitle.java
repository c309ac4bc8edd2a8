/*
 * Read-only list of pinned entries. Unlike GGTiele, the picture travels in editorValue rather than
 * img, so code reading it must use getEditorValue.
 */
package com.evnoren.www.sangzi.bean.top;

import java.util.List;

/**
 * 置顶 (show/index/zd.html): title and picture (editorValue) of the pinned entries.
 */
public class TopTitle {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String editorValue;

        public String getTitle() {
            return title;
        }

        public String getEditorValue() {
            return editorValue;
        }
    }
}

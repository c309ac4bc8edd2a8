/*
 * Holds the suggested words as plain strings, in the order the reply lists them.
 */
package com.evnoren.www.sangzi.bean.seach;

import java.util.List;

/**
 * The hot search words.
 */
public class SeachString {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}

/*
 * The three states of a load: in progress, succeeded or failed.
 */
package com.evnoren.www.sangzi.enums;

public enum LoadStateEnum {
    LOADING,
    LOAD_SUCCESS,
    LOAD_FAIL,
}

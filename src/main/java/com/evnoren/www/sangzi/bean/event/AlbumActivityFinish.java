/*
 * Carries no fields, so an instance signals only through its type.
 */
package com.evnoren.www.sangzi.bean.event;

public class AlbumActivityFinish {
}

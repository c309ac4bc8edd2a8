package com.evnoren.www.sangzi.bean.music;

/**
 * The home data's music list name (nothing reads its fields).
 */
public class MusicListNameBean {
}

package com.evnoren.www.sangzi.bean.music;

/**
 * An entry of the home data's music list (nothing reads its fields).
 */
public class MusicBean {
}

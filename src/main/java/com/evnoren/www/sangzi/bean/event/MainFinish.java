package com.evnoren.www.sangzi.bean.event;

/**
 * description：主页面关闭
 */

public class MainFinish {
}

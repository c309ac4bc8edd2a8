package com.evnoren.www.baselibrary.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 事件注入
 */
@Retention(RetentionPolicy.RUNTIME)//运行时
@Target(ElementType.METHOD)//在方法上
public @interface OnClick {

    //设置点击事件的参数，即id（可以传多个）
    int[] value();

}

package com.evnoren.www.baselibrary.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件注入
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)//在属性字段上
public @interface ViewById {

    /**
     * 控件ID
     */
    int value();

}

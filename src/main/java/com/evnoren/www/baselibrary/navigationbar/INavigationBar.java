/*
 * Contract for a navigation bar: supply a layout resource id, and build and bind its views.
 */
package com.evnoren.www.baselibrary.navigationbar;

public interface INavigationBar {
    int bindLayoutId();//将xml文件和代码相互融合

    void applyView();//创建并且绑定view
}

package com.evnoren.www.sangzi.recytAdapter;

/**
 * View type ids shared by the adapters. Values must stay distinct, because HostRecycAdapter mixes
 * the album and host groups in one switch.
 */
public class C {
    /**
     * album recyclerview holder type item
     */
    public final static int RECYC_HEAD=1;
    //recyc_content item 1
    public final static int RECYC_CONTENT=2;
    public final static int RECYC_FOOT=3;
    //sec recyclerView
    public final static int RECYC_SEC=7;
    public final static int RECYC_COMMENT=8;


    /**
     * host recyclerview holder type item
     */
    public final static int HOST_SMAIL=4;
    public final static int HOST_HOST_SERVICE=5;
    public final static int HOST_BOTTOM=6;

}

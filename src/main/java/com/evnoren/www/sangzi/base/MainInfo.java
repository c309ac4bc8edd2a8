/*
 * Holds the home page data as plain lists and values, with one getter and setter per field and no
 * other logic. Every field stays null, or 0 for special_name_id, until its setter is called, so
 * readers must handle missing sections.
 */
package com.evnoren.www.sangzi.base;

import com.evnoren.www.sangzi.bean.ad.AdButtomList;
import com.evnoren.www.sangzi.bean.ad.AdTopBean;
import com.evnoren.www.sangzi.bean.ad.SmailList;
import com.evnoren.www.sangzi.bean.anthor.AnthorBean;
import com.evnoren.www.sangzi.bean.messagephoto.PhotoMessageList;
import com.evnoren.www.sangzi.bean.music.MusicBean;
import com.evnoren.www.sangzi.bean.music.MusicListNameBean;
import com.evnoren.www.sangzi.bean.sperice.HostBean;
import com.evnoren.www.sangzi.bean.sperice.SpericeList;

import java.util.List;

public class MainInfo {

    /**
     * Uses the same element type as special_album_list.
     */
    private List<HostBean> hot_list;

    /**
     * Article entries, held as PhotoMessageList items.
     */
    private List<PhotoMessageList> article_list;

    /**
     * ad_list and ad_list2 both hold AdTopBean items but are stored and returned separately.
     */
    private List<AdTopBean> ad_list;
    private List<AdTopBean> ad_list2;

    /**
     * Ad entries held as AdButtomList items.
     */
    private List<AdButtomList> ad_b_list;

    /**
     * Anchor entries held as AnthorBean items.
     */
    private List<AnthorBean> anchor_list;

    /**
     * Ad entries held as SmailList items.
     */
    private List<SmailList> ad_s_list;

    /**
     * Music entries held as MusicBean items.
     */
    private List<MusicBean> music_list;

    /**
     * special_name, special_list and special_name_id are separate fields. No code here ties them
     * to each other.
     */
    private String special_name;
    private List<SpericeList> special_list;
    /**
     * A primitive, so it reads 0 when never set instead of null.
     */
    private int special_name_id;
    /**
     * A single object, not a list, unlike the other music field.
     */
    private MusicListNameBean music_list_name;
    private List<HostBean> special_album_list;

    public int getSpecial_name_id() {
        return special_name_id;
    }

    public void setSpecial_name_id(int special_name_id) {
        this.special_name_id = special_name_id;
    }

    public MusicListNameBean getMusic_list_name() {
        return music_list_name;
    }

    public void setMusic_list_name(MusicListNameBean music_list_name) {
        this.music_list_name = music_list_name;
    }

    public List<HostBean> getSpecial_album_list() {
        return special_album_list;
    }

    public void setSpecial_album_list(List<HostBean> special_album_list) {
        this.special_album_list = special_album_list;
    }

    public List<AdTopBean> getAd_list() {
        return ad_list;
    }

    public void setAd_list(List<AdTopBean> ad_list) {
        this.ad_list = ad_list;
    }

    public List<SmailList> getAd_s_list() {
        return ad_s_list;
    }

    public void setAd_s_list(List<SmailList> ad_s_list) {
        this.ad_s_list = ad_s_list;
    }

    public List<HostBean> getHot_list() {
        return hot_list;
    }

    public void setHot_list(List<HostBean> hot_list) {
        this.hot_list = hot_list;
    }

    public List<MusicBean> getMusic_list() {
        return music_list;
    }

    public void setMusic_list(List<MusicBean> music_list) {
        this.music_list = music_list;
    }

    public List<AnthorBean> getAnchor_list() {
        return anchor_list;
    }

    public void setAnchor_list(List<AnthorBean> anchor_list) {
        this.anchor_list = anchor_list;
    }

    public List<AdButtomList> getAd_b_list() {
        return ad_b_list;
    }

    public void setAd_b_list(List<AdButtomList> ad_b_list) {
        this.ad_b_list = ad_b_list;
    }

    public List<SpericeList> getSpecial_list() {
        return special_list;
    }

    public void setSpecial_list(List<SpericeList> special_list) {
        this.special_list = special_list;
    }

    public List<PhotoMessageList> getArticle_list() {
        return article_list;
    }

    public void setArticle_list(List<PhotoMessageList> article_list) {
        this.article_list = article_list;
    }

    public String getSpecial_name() {
        return special_name;
    }

    public void setSpecial_name(String special_name) {
        this.special_name = special_name;
    }

    public List<AdTopBean> getAd_list2() {
        return ad_list2;
    }

    public void setAd_list2(List<AdTopBean> ad_list2) {
        this.ad_list2 = ad_list2;
    }
}

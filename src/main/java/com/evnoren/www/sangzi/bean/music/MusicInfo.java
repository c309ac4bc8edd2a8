/*
 * Mutable model of one track, filled by Gson from server replies or row by row from the database
 * tables. Numbers such as duration, size and click are kept as strings; only episode is an int,
 * and it alone drives ordering. anchorname and beizhu have no setters.
 */
package com.evnoren.www.sangzi.bean.music;

/**
 * 一个声音：服务器 index/judge/index 返回的音频信息，也是数据库各表（下载、历史、音乐）的一行。
 * 下载列表按集数排序。
 */
public class MusicInfo implements Comparable<MusicInfo> {

    /**
     * HistoryMusicManager matches entries with equals on this field, so two tracks count as the
     * same when their id strings match.
     */
    private String id;
    private String name;
    private String url;
    private String img;
    private String album_id;
    private String album_name;
    private String anchorname;
    private String beizhu;
    private String duration;
    private String size;
    private String click;
    private String path;
    private String progress;
    private int episode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public String getAnchorname() {
        return anchorname;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public int getEpisode() {
        return episode;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    @Override
    public int compareTo(MusicInfo o) {
        // Sorts by episode ascending: episode 3 against 5 gives -2, so 3 comes first. This
        // ordering is not tied to equals, which is not overridden; two tracks with the same
        // episode compare as equal.
        return episode - o.episode;
    }

    @Override
    public String toString() {
        // Leaves out anchorname, beizhu, duration, size and click, so log output shows only ids,
        // names, the image, album, episode, path and progress.
        return "MusicInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", img='" + img + '\'' +
                ", album_id='" + album_id + '\'' +
                ", album_name='" + album_name + '\'' +
                ", episode=" + episode +
                ", path='" + path + '\'' +
                ", progress='" + progress + '\'' +
                '}';
    }
}

/*
 * Downloads music files for VIP users and keeps two shared lists: tracks that are queued or in
 * progress, and tracks finished in this process. dlow(MusicInfo) builds a target path under
 * Constants.PATH_MUSIC from the album name and file name, and rejects any path that resolves
 * outside that folder. It then starts a FileDownloader task whose listener records the track on
 * pending, posts Progress events while running, and on completion stores it and posts
 * DownState(1). A separate thread fetches the album summary at the same time. The id overloads
 * fetch the MusicInfo from the server first and then delegate. The adapters receive the lists by
 * reference and change them directly.
 */
package com.evnoren.www.sangzi.dlowManager;

import android.text.TextUtils;
import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.evnoren.www.sangzi.Constants;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.bean.album.AlbumInfo;
import com.evnoren.www.sangzi.bean.album.AlbumSmailInfo;
import com.evnoren.www.sangzi.bean.album.AlbumSmailInfoManager;
import com.evnoren.www.sangzi.bean.event.DownState;
import com.evnoren.www.sangzi.bean.event.Progress;
import com.evnoren.www.sangzi.bean.music.MusicInfo;
import com.evnoren.www.sangzi.bean.user.UserInfo;
import com.evnoren.www.sangzi.bean.user.UserInfoManager;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.mode.comment.AlbumAction;
import com.evnoren.www.sangzi.mode.comment.MusicAction;
import com.evnoren.www.sangzi.util.EasyToast;
import com.evnoren.www.sangzi.util.TurnImageUrl;
import com.evnoren.www.sangzi.util.sp.SPHelp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载管理
 */
public class Dlow {
    /**
     * Lazily created singleton; getInstall() is the only place that assigns it.
     */
    private static Dlow install;
    /**
     * Each dlow call overwrites this, so it refers to the most recently created task only.
     */
    private static BaseDownloadTask baseDownloadTask;
    /**
     * Filled on a track's first pending callback and emptied on completion; getConnMusicList hands
     * out this same instance, which DowingAdapter edits directly.
     */
    private List<MusicInfo> connMusicList = new ArrayList<>();
    /**
     * Filled on completion, one entry per id; SoundAdapter holds and edits this same instance.
     */
    private List<MusicInfo> downedMusicList = new ArrayList<>();

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both saw null from creating two instances.
     */
    public static Dlow getInstall() {
        if (install == null) {
            synchronized (Dlow.class) {
                if (install == null) {
                    install = new Dlow();
                }
            }
        }
        return install;
    }

    private Dlow() {
    }

    /**
     * Downloading requires a logged-in user whose getVip() equals 1; otherwise only a toast is
     * shown and no task is created.
     */
    public void dlow(final MusicInfo musicInfo) {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            if (userInfo.getVip() == 1) {
                String url = musicInfo.getUrl();
                // The converted URL is both what gets downloaded and what the fallback file name
                // is cut from.
                url = TurnImageUrl.turn(url);
                final String fileName;
                if (!TextUtils.isEmpty(musicInfo.getName())) {
                    fileName = musicInfo.getName();
                } else {
                    fileName = url.substring(url.lastIndexOf('/'));
                }
                // Album and file names are joined in as given, so a ".." segment could point the
                // path above the music folder; the next check guards against that.
                final String path = Constants.PATH_MUSIC + musicInfo.getAlbum_name() + File.separator + fileName;
                // On rejection nothing is queued, stored or fetched, not even the album summary.
                if (!isInsideDir(Constants.PATH_MUSIC, path)) {
                    Log.e("Dlow-----", "invalid download path--->" + path);
                    return;
                }
                baseDownloadTask = FileDownloader.getImpl().create(url)
                        .setPath(path)
                        .setListener(new FileDownloadListener() {
                            @Override
                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                Log.e("Dlow-----", "pending--->soFarBytes" + soFarBytes + ";  totalBytes--->" + totalBytes);
                                // Pending can fire again for the same object when start()
                                // re-issues the queue, so this contains check (MusicInfo.equals)
                                // keeps the database rows, toast and preference entry from being
                                // added twice.
                                if (!connMusicList.contains(musicInfo)) {
                                    connMusicList.add(musicInfo);
                                    MyApp.getDwoningDb().insert(musicInfo);
                                    MyApp.getMusicDb().insert(musicInfo);
                                    EasyToast.toast("已加入下载列队");
                                    JSONObject json = new JSONObject();
                                    try {
                                        json.put("img", musicInfo.getImg());
                                        json.put("musicId", musicInfo.getId());
                                        json.put("name", musicInfo.getName());
                                        json.put("album_id", musicInfo.getAlbum_id());
                                        json.put("url", musicInfo.getUrl());
                                        // The metadata is keyed by the trimmed file name, not by
                                        // the track id.
                                        SPHelp.getInstance().put(fileName.trim(), json.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                Log.e("Dlow-----", "url--->" + task.getUrl() + "progress--->soFarBytes" + soFarBytes + ";  totalBytes--->" + totalBytes);
                                // The URL and task travel with each Progress event so subscribers
                                // can tell concurrent downloads apart.
                                EventBus.getDefault().post(new Progress(soFarBytes, totalBytes, task.getUrl(), task));
                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                                // The stored path is what SoundAdapter later deletes from disk.
                                musicInfo.setPath(task.getPath());
                                // The check matches on id. A different object whose id was already
                                // downloaded only shows the "exists" toast and leaves the queue.
                                if (!isContains(downedMusicList, musicInfo)) {
                                    MyApp.getDbHelper().insert(musicInfo);
                                    downedMusicList.add(musicInfo);
                                    EasyToast.toast("下载完成");
                                } else {
                                    EasyToast.toast("声音已存在");
                                }
                                // The id must be a numeric string; parseInt throws
                                // NumberFormatException otherwise.
                                MyApp.getDwoningDb().del(Integer.parseInt(musicInfo.getId()));
                                // State 1 means finished. It is posted after a new entry joins
                                // downedMusicList and before the removal below, so a subscriber
                                // delivered on this thread finds it in both lists.
                                EventBus.getDefault().post(new DownState(1, musicInfo));
                                // Removal uses MusicInfo.equals, the same test as the contains
                                // check in pending.
                                connMusicList.remove(musicInfo);
                            }

                            @Override
                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {

                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {

                            }

                            @Override
                            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                                Log.e("Dlow-----", "connected--->soFarBytes" + soFarBytes + ";  totalBytes--->" + totalBytes);
                            }

                            @Override
                            protected void retry(BaseDownloadTask task, final Throwable ex, int retryingTimes, int soFarBytes) {

                            }

                            @Override
                            protected void blockComplete(BaseDownloadTask task) {

                            }
                        });
                // Each call creates and starts a new task, even for a track that is already
                // downloading.
                baseDownloadTask.start();

                // The album lookup runs in parallel with the download and does not wait for it or
                // depend on its outcome.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //同时记录所属专辑的信息
                        AlbumAction.getAlbumInfo(musicInfo.getAlbum_id(), new HttpCallBack<AlbumInfo>() {
                            @Override
                            public void onSuccess(AlbumInfo result) {
                                AlbumSmailInfo albumSmailInfo = new AlbumSmailInfo();
                                albumSmailInfo.setName(result.getAlbum_inf().getName());
                                albumSmailInfo.setId(result.getAlbum_inf().getId());
                                albumSmailInfo.setClicks(result.getAlbum_inf().getClicks());
                                albumSmailInfo.setImg(result.getAlbum_inf().getImg());
                                // The count is the size of the album's returned track list, e.g.
                                // 12 tracks gives count 12.
                                albumSmailInfo.setCount(result.getMusic_inf().size());
                                AlbumSmailInfoManager.getInstall().add(albumSmailInfo);
                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        });
                    }
                }).start();
            } else {
                // Same message for non-VIP users as for no logged-in user below.
                EasyToast.toast("只有会员才有下载权限");
            }
        } else {
            EasyToast.toast("只有会员才有下载权限");
        }
    }

    /**
     * 暂停下载
     */
    public static void pause() {
        // Pauses every task, queued or running; start() issues the queue again.
        FileDownloader.getImpl().pauseAll();
    }

    /**
     * 开始下载
     */
    public void start() {
        // Each queued track goes back through dlow, so it gets a new task and a new album lookup;
        // pending finds it already listed and skips re-adding it.
        for (MusicInfo musicInfo : connMusicList) {
            dlow(musicInfo);
        }
    }

    /**
     * Returns the live list, so callers see and make changes in place.
     */
    public List<MusicInfo> getConnMusicList() {
        return connMusicList;
    }

    public List<MusicInfo> getDownedMusicList() {
        return downedMusicList;
    }


    /**
     * id下载
     */
    public void dlow(int id) {
        // The album name comes from the server's MusicInfo, which sets the subfolder the file
        // lands in.
        MusicAction.getMusicFromId(String.valueOf(id), new HttpCallBack<MusicInfo>() {
            @Override
            public void onSuccess(MusicInfo result) {
                dlow(result);
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * The given album name replaces the server's value before delegating, so the file goes into
     * that album's folder.
     */
    public void dlow(final int id, final String album_name) {
        MusicAction.getMusicFromId(String.valueOf(id), new HttpCallBack<MusicInfo>() {
            @Override
            public void onSuccess(MusicInfo result) {
                result.setAlbum_name(album_name);
                dlow(result);
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * Both sides are canonicalized so "..", "." and repeated separators are resolved before
     * comparing.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            // The trailing separator stops a sibling such as "/music2/x" from matching a base of
            // "/music".
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // If either path cannot be resolved, the path is treated as outside.
            return false;
        }
    }

    /**
     * Scans the whole list and matches on id string equality, not object identity.
     */
    private boolean isContains(List<MusicInfo> musicInfos, MusicInfo musicInfo) {
        boolean iscontains = false;
        for (MusicInfo m : musicInfos) {
            if (m.getId().equals(musicInfo.getId())) {
                iscontains = true;
            }
        }
        return iscontains;
    }
}

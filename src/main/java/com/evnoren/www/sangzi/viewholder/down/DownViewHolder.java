/*
 * Shows one item that is downloading and controls its task. setMusicInfo fills the text fields and
 * subscribes the holder to EventBus. From then on every Progress event reaches onProgress, which
 * reacts only when the event URL matches this item's converted URL. It then keeps the event's task
 * and updates the bar and the mebibyte labels. Tapping the row pauses or restarts the kept task.
 * The delete dialog pauses the matching task, reports to the callback and removes the item's
 * files. The shared state is musicInfo and task: musicInfo is set before registration, and task
 * stays null until a matching event arrives.
 */
package com.evnoren.www.sangzi.viewholder.down;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.evnoren.www.baselibrary.dialog.AlertDialog;
import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.baselibrary.ioc.ViewUtils;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.bean.event.Progress;
import com.evnoren.www.sangzi.bean.music.MusicInfo;
import com.evnoren.www.sangzi.util.TurnImageUrl;
import com.evnoren.www.sangzi.util.path.DeleteFile;
import com.evnoren.www.sangzi.util.path.GetPaht;
import com.evnoren.www.sangzi.util.widget.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DownViewHolder extends RecyclerView.ViewHolder {

    @ViewById(R.id.listImage)
    private CircleImageView mListImage;
    @ViewById(R.id.dlow)
    private ImageView mDlow;
    @ViewById(R.id.listName)
    private TextView mListName;
    @ViewById(R.id.author)
    private TextView mAuthor;
    @ViewById(R.id.time)
    private TextView mTime;
    @ViewById(R.id.playNum)
    private TextView mPlayNum;
    @ViewById(R.id.totla)
    private TextView mTotla;
    @ViewById(R.id.progress)
    private ProgressBar mProgress;
    @ViewById(R.id.member)
    private TextView mMember;
    /**
     * Set by the owner through setCallback. A confirmed delete reports the item and the row
     * position through it.
     */
    private SoundHolder.DeleteCallback callback;

    /**
     * Null until a Progress event for this row's URL arrives, so taps before then do nothing.
     */
    private BaseDownloadTask task;

    public DownViewHolder(View itemView) {
        super(itemView);
        ViewUtils.inject(itemView,this);

        // 点击条目暂停或继续下载
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A running task is paused. A task that is not running is reused and started
                // again.
                if (task!=null){
                    if (task.isRunning()){
                        task.pause();
                        Toast.makeText(itemView.getContext(),"暂停下载",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(itemView.getContext(),"继续下载",Toast.LENGTH_SHORT).show();
                        // reuse() resets the task so start() can be called on it a second time.
                        task.reuse();//重用
                        task.start();
                    }
                }

            }
        });
    }

    /**
     * Stored before EventBus registration and read by onProgress and the delete dialog to match
     * and locate this item's download.
     */
    private MusicInfo musicInfo;
    public void setMusicInfo(MusicInfo musicInfo){
        if (musicInfo!=null){
            this.musicInfo=musicInfo;
            String imageUrl=musicInfo.getImg();
            String musicName=musicInfo.getName();
            String anthorName=musicInfo.getAnchorname();
            String druation=musicInfo.getDuration();
            String clicks=musicInfo.getClick();
            // Each field is applied only when it is non-empty, so a blank value leaves the earlier
            // text in place.
            if (!TextUtils.isEmpty(imageUrl)){
                ImageUtils.setUrl(mListImage, TurnImageUrl.turn(imageUrl));
            }
            if (!TextUtils.isEmpty(musicName)){
                mListName.setText(musicName);
            }
            if (!TextUtils.isEmpty(anthorName)){
                mAuthor.setText(anthorName);
            }
            if (!TextUtils.isEmpty(druation)){
                // The duration is whole seconds split into minutes and seconds: 125 gives 125/60 =
                // 2 and 125%60 = 5, shown as 2分5秒.
                int t=Integer.parseInt(druation);
                mTime.setText(String.format("%d分%d秒",t/60,t%60));
            }
            if (!TextUtils.isEmpty(clicks)){
                mPlayNum.setText(clicks);
            }

            // Unregistering first keeps a rebind of the same holder from registering twice,
            // because EventBus rejects a second register of the same subscriber.
            EventBus.getDefault().unregister(this);//先取消注册
            EventBus.getDefault().register(this);//订阅
        }
    }

    public void setCallback(SoundHolder.DeleteCallback callback){
       this.callback=callback;
    }

    /**
     * Every registered row gets every event, and only the row whose converted music URL equals the
     * event URL updates.
     */
    @Subscribe
    public void onProgress(Progress progress){
        String url=progress.url;
        // musicInfo is non-null here, because registration happens only after setMusicInfo has
        // stored it.
        String itemUrl=TurnImageUrl.turn(musicInfo.getUrl());
        if (url.equals(itemUrl)){
            task=progress.task;
            mProgress.setMax(progress.max);
            mProgress.setProgress(progress.progress);
            // For progress 5,767,168 of max 10,485,760 bytes, this shows "5.50 M/ 10.00 M".
            mMember.setText(String.format("%d.%02d M/ %d.%02d M",turnM(progress.progress),decNum(progress.progress)
                    ,turnM(progress.max),decNum(progress.max)));
            mTotla.setText(String.format("%d.%02d M",turnM(progress.max),decNum(progress.max)));
        }
    }

    /**
     * Whole mebibytes, rounded down: 5,767,168 bytes gives 5.
     */
    private int turnM(int bytes){
        int M=1024*1024;
        return bytes / M;
    }
    /**
     * Remainder in hundredths of a mebibyte, 0 to 99: 5,767,168 bytes leaves 524,288, giving 50, so
     * the text reads "5.50 M"; 1,058,816 bytes reads "1.00 M".
     */
    private int decNum(int bytes){
        int M=1024*1024;
        // Evaluated left to right as (bytes % M) * 100 / M. The product stays under 2^31 because
        // the remainder is below 1,048,576.
        return bytes % M*100/M;
    }

    /**
     * Rebuilt on every delete tap. The sure and cancel listeners close whichever dialog was built
     * last.
     */
    private AlertDialog alertDialog;
    @OnClick(R.id.deletImage)
    private void deletImageClick(ImageView deletImage){
        alertDialog  = new AlertDialog.Builder(deletImage.getContext()).setContentView(R.layout.exit_dialog)
                .setText(R.id.title,"确定删除正下载的文件吗？").setOnClickListener(R.id.sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This row's running download is paused, so it does not finish and get
                        // stored as downloaded; a task kept from another row is left alone.
                        if (task!=null&&task.getUrl().equals(TurnImageUrl.turn(musicInfo.getUrl()))){
                            task.pause();
                        }
                        if (callback!=null){
                            // The callback gets the row's position at confirm time so the owner
                            // can drop that row.
                            callback.delete(musicInfo,getPosition());
                        }
                        // Runs after the pause, so the download is stopped before its folder is
                        // removed. It also runs when no callback is set, and the path comes from
                        // the unconverted URL.
                        DeleteFile.DeleteFolder(GetPaht.getPathForm(musicInfo.getUrl()));
                        alertDialog.cancel();
                    }
                }).setOnClickListener(R.id.cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.cancel();
                    }
                }).create();
        alertDialog.show();
    }
}

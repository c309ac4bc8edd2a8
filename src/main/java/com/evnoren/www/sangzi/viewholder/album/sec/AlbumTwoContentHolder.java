/*
 * Binds one track row of an album list and decides, from the track's vip code and the user's VIP
 * state, what a tap on the row or on the purchase badge does. setList and setMusic fill the same
 * views from two different track models, and only setMusic installs click listeners. Play paths
 * either build a JSON description and hand it to the music service over AIDL, or register this
 * holder on EventBus, request the track by id and let musicReturn open the player. Paid paths put
 * a callback in Alert.canPlay and show the pay prompt, whose callback starts that same fetch.
 */
package com.evnoren.www.sangzi.viewholder.album.sec;

import android.graphics.BitmapFactory;
import android.os.RemoteException;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoren.www.baselibrary.dialog.AlertDialog;
import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.baselibrary.ioc.ViewUtils;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.bean.album.AlbumMusicListInfo;
import com.evnoren.www.sangzi.bean.music.MusicInfo;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.mode.comment.MusicAction;
import com.evnoren.www.sangzi.mode.comment.PlayActivity;
import com.evnoren.www.sangzi.my.VipBuyAcitvity;
import com.evnoren.www.sangzi.util.EasyToast;
import com.evnoren.www.sangzi.util.TurnImageUrl;
import com.evnoren.www.sangzi.util.Vip;
import com.evnoren.www.sangzi.util.alert.Alert;
import com.evnoren.www.sangzi.util.widget.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumTwoContentHolder extends RecyclerView.ViewHolder {
    @ViewById(R.id.musicPhoto)
    private CircleImageView mMusicPhoto;
    @ViewById(R.id.musicName)
    private TextView mMusicName;
    @ViewById(R.id.playNum)
    private TextView mPlayNum;
    @ViewById(R.id.smalPlay)
    private ImageView mSmalPlay;
    @ViewById(R.id.clock)
    private ImageView mClock;
    @ViewById(R.id.comment)
    private TextView mComment;
    @ViewById(R.id.file)
    private ImageView mFile;
    @ViewById(R.id.totleTime)
    private TextView mTotleTime;
    @ViewById(R.id.buy)
    private ImageView mBuy;
    private AlertDialog dialog;

    public AlbumTwoContentHolder(View itemView) {
        super(itemView);
        // All annotated views are null until this injection runs, so it must come before any
        // setter is called.
        ViewUtils.inject(itemView, this);
    }

    /**
     * Fills only the photo, name and play count; duration, comment count, badge and listeners keep
     * whatever a previous bind left.
     */
    public void setList(MusicInfo musicInfBean) {
        if (musicInfBean != null) {

            String imgUrl = musicInfBean.getImg();
            String name = musicInfBean.getName();
            // getClick must hold a decimal integer string; otherwise parseInt throws
            // NumberFormatException before any view is updated.
            int playNum = Integer.parseInt(musicInfBean.getClick());
            // An empty or null image URL or name leaves the value the recycled row showed before.
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageUtils.setUrl(mMusicPhoto, TurnImageUrl.turn(imgUrl));
            }
            if (!TextUtils.isEmpty(name)) {
                mMusicName.setText(name);
            }
            mPlayNum.setText(String.valueOf(playNum));
        }
    }


    /**
     * Unregistering before launching means a later MusicInfo event cannot open a second player
     * from this holder; the next tap registers it again.
     */
    @Subscribe
    public void musicReturn(MusicInfo musicInfo) {
        EventBus.getDefault().unregister(this);
        PlayActivity.lunch(itemView.getContext(), musicInfo);

    }

    @OnClick(R.id.buy)
    private void buyClick(ImageView buy) {

    }

    /**
     * music must not be null. Because the holder is recycled, each branch sets both the badge and
     * the row listener; a vip value outside 0 to 4 matches no case and keeps the previous bind's
     * badge and listeners.
     */
    public void setMusic(final AlbumMusicListInfo.MusiclistBean music) {
        String name = music.getName();
        String imgUrl = music.getImg();
        String click = String.valueOf(music.getClick());
        String comment = String.valueOf(music.getComment());
        String duration = music.getDuration();
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageUtils.setUrl(mMusicPhoto, TurnImageUrl.turn(imgUrl));
        }
        if (!TextUtils.isEmpty(name)) {
            mMusicName.setText(name);
        }

        mPlayNum.setText(click);
        // duration must be a decimal count of seconds, or parseInt throws; for example "3725" is
        // shown as "1小时".
        mTotleTime.setText(turn(Integer.parseInt(duration)));

        mComment.setText(comment);
        switch (music.getVip()) {
            // Code 0 shows no badge for anyone: VIP users fetch the track and play it through the
            // service, and others take the EventBus fetch followed by listChange(0).
            case 0: {
                if (Vip.isVIP()) {
                    mBuy.setVisibility(View.GONE);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unregistering first makes the register call repeatable, since
                            // EventBus throws when a subscriber is registered twice, which a
                            // second tap would otherwise do.
                            EventBus.getDefault().unregister(AlbumTwoContentHolder.this);
                            EventBus.getDefault().register(AlbumTwoContentHolder.this);
                            MusicAction.getMusicFromId(String.valueOf(music.getId()), new HttpCallBack<MusicInfo>() {
                                @Override
                                public void onSuccess(MusicInfo result) {
                                    // These are the keys the service's play call receives; only
                                    // url passes through TurnImageUrl.turn, while img is sent as
                                    // fetched.
                                    JSONObject o = new JSONObject();
                                    try {
                                        o.put("url", TurnImageUrl.turn(result.getUrl()));
                                        o.put("name", result.getName());
                                        o.put("img", result.getImg());
                                        o.put("musicId", result.getId());
                                        o.put("album_id", result.getAlbum_id());
                                        try {

                                            MyApp.getmMusicAidl().play(o.toString());
                                        } catch (RemoteException e) {
                                            // A failed remote call or JSON build is only logged,
                                            // and the user sees no message.
                                            e.printStackTrace();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onError(Exception e) {
                                    // Undoes the registration made on tap, because no track
                                    // arrived to hand to musicReturn.
                                    EventBus.getDefault().unregister(AlbumTwoContentHolder.this);
                                    EasyToast.toast("获取音频信息失败！");
                                }
                            });
                        }
                    });

                } else {
                    mBuy.setVisibility(View.GONE);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().unregister(AlbumTwoContentHolder.this);
                            EventBus.getDefault().register(AlbumTwoContentHolder.this);
                            // This overload takes no callback; musicReturn, registered just above,
                            // is the holder's only receiver of a MusicInfo.
                            MusicAction.getMusicFromId(String.valueOf(music.getId()));
                            try {
                                MyApp.getmMusicAidl().listChange(0);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    });


                }
            }
            break;
            // Code 1 lets VIP users play on tap with no badge; others see the pay badge, and the
            // badge and the row both open the pay prompt.
            case 1: {
                if (Vip.isVIP()) {
                    mBuy.setVisibility(View.GONE);

                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().unregister(AlbumTwoContentHolder.this);
                            EventBus.getDefault().register(AlbumTwoContentHolder.this);
                            MusicAction.getMusicFromId(String.valueOf(music.getId()));
                        }
                    });
                } else {
                    mBuy.setImageBitmap(BitmapFactory.decodeResource(itemView.getResources(), R.drawable.pay));
                    mBuy.setVisibility(View.VISIBLE);
                    mBuy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Alert.canPlay is one static slot, so each tap overwrites it and the
                            // prompt's callback belongs to whichever row was tapped last.
                            Alert.canPlay = new Alert.CanPlay() {
                                @Override
                                public void canPlay() {
                                    EventBus.getDefault().unregister(AlbumTwoContentHolder.this);
                                    EventBus.getDefault().register(AlbumTwoContentHolder.this);
                                    MusicAction.getMusicFromId(String.valueOf(music.getId()));
                                    try {
                                        MyApp.getmMusicAidl().listChange(0);
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                            // The prompt receives the track id along with the callback stored just
                            // above.
                            Alert.payAlert(v.getContext(),music.getId());
                        }
                    });

                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           Alert.canPlay=new Alert.CanPlay() {
                                @Override
                                public void canPlay() {
                                    EventBus.getDefault().unregister(AlbumTwoContentHolder.this);
                                    EventBus.getDefault().register(AlbumTwoContentHolder.this);
                                    MusicAction.getMusicFromId(String.valueOf(music.getId()));
                                    try {
                                        MyApp.getmMusicAidl().listChange(0);
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                            Alert.payAlert(v.getContext(),music.getId());
                        }
                    });
                }

            }
            break;
            // Code 2 shows the pay badge and prompt whatever the user's VIP state.
            case 2: {
                mBuy.setImageBitmap(BitmapFactory.decodeResource(itemView.getResources(), R.drawable.pay));

                mBuy.setVisibility(View.VISIBLE);
                mBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Alert.canPlay = new Alert.CanPlay() {
                            @Override
                            public void canPlay() {
                                EventBus.getDefault().unregister(AlbumTwoContentHolder.this);
                                EventBus.getDefault().register(AlbumTwoContentHolder.this);
                                MusicAction.getMusicFromId(String.valueOf(music.getId()));
                                try {
                                    MyApp.getmMusicAidl().listChange(0);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        Alert.payAlert(v.getContext(),music.getId());
                    }
                });

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Alert.canPlay = new Alert.CanPlay() {
                            @Override
                            public void canPlay() {
                                EventBus.getDefault().unregister(AlbumTwoContentHolder.this);
                                EventBus.getDefault().register(AlbumTwoContentHolder.this);
                                MusicAction.getMusicFromId(String.valueOf(music.getId()));
                                try {
                                    MyApp.getmMusicAidl().listChange(0);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        Alert.payAlert(v.getContext(),music.getId());
                    }
                });
            }

            break;
            // Code 3 gives VIP users the pay prompt; other users get the VIP-purchase badge, and a
            // tap on the row shows a toast saying the album can only be bought by members.
            case 3: {
                if (Vip.isVIP()) {
                    mBuy.setImageBitmap(BitmapFactory.decodeResource(itemView.getResources(), R.drawable.pay));
                    mBuy.setVisibility(View.VISIBLE);
                    // The badge opens the same pay prompt as the row, not a previous bind's.
                    mBuy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // performClick runs the row listener set just below, so both controls
                            // share one prompt.
                            itemView.performClick();
                        }
                    });
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Alert.canPlay=new Alert.CanPlay() {
                                @Override
                                public void canPlay() {
                                    EventBus.getDefault().unregister(AlbumTwoContentHolder.this);
                                    EventBus.getDefault().register(AlbumTwoContentHolder.this);
                                    MusicAction.getMusicFromId(String.valueOf(music.getId()));
                                    try {
                                        MyApp.getmMusicAidl().listChange(0);
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                            Alert.payAlert(v.getContext(),music.getId());
                        }
                    });

                } else {
                    // The buy_vip drawable, not pay, marks that VIP membership is needed first.
                    mBuy.setImageBitmap(BitmapFactory.decodeResource(itemView.getResources(), R.drawable.buy_vip));

                    mBuy.setVisibility(View.VISIBLE);
                    mBuy.setClickable(false);
                    mBuy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both the badge and the row lead to the VIP purchase screen; only the
                            // row also shows the toast.
                            VipBuyAcitvity.lunch(itemView.getContext());
                        }
                    });
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EasyToast.toast("该专辑仅限会员用户购买");
                            VipBuyAcitvity.lunch(itemView.getContext());


                        }
                    });


                }
            }
            break;
            // Code 4 lets VIP users play through the EventBus fetch and listChange(0); other users
            // are sent to VIP purchase with a toast saying the album is for members to listen to.
            case 4: {
                if (Vip.isVIP()) {
                    mBuy.setVisibility(View.GONE);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().unregister(AlbumTwoContentHolder.this);
                            EventBus.getDefault().register(AlbumTwoContentHolder.this);
                            MusicAction.getMusicFromId(String.valueOf(music.getId()));
                            try {
                                MyApp.getmMusicAidl().listChange(0);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } else {
                    mBuy.setImageBitmap(BitmapFactory.decodeResource(itemView.getResources(), R.drawable.buy_vip));

                    mBuy.setVisibility(View.VISIBLE);
                    mBuy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VipBuyAcitvity.lunch(itemView.getContext());
                        }
                    });
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EasyToast.toast("该专辑仅限会员用户收听");
                            VipBuyAcitvity.lunch(itemView.getContext());


                        }
                    });


                }
                break;
            }
        }


    }

    /**
     * Formats a duration in seconds as one whole count of its largest unit, using integer division
     * and 30-day months and dropping the remainder. For example, 90061 gives 90061/60/60/24 = 1,
     * so "1天"; 3000000 gives 3000000/60/60/24/30 = 1, so "1月"; 125 gives "2分"; 45 gives "45秒".
     * Zero or a negative value fails every test and falls through to seconds, so -5 gives "-5秒".
     */
    public String turn(int s) {
        String time;
        if (s / 60 / 60 / 24 / 30 > 0) {
            time = s / 60 / 60 / 24 / 30 + "月";
        } else if (s / 60 / 60 / 24 > 0) {
            time = s / 60 / 60 / 24 + "天";
        } else if (s / 60 / 60 > 0) {

            time = s / 60 / 60 + "小时";
        } else if (s / 60 > 0) {
            time = s / 60 + "分";
        } else {
            time = s + "秒";
        }
        return time;
    }
}

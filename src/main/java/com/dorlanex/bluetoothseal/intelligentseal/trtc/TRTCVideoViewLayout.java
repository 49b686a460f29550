/*
 * Six tiles are built once and reused. A tile's owner is the key stored on its video view: null
 * means free; onMemberEnter, or the caller of getFreeCloudVideoView, claims a tile; and
 * onMemberLeave resets it to free. Every change to membership or order runs relayout, which walks
 * mTiles in order. List order therefore decides which tile is full-screen and how the small
 * windows are ordered. Toolbar clicks flip per-tile state and report to
 * ITRTCVideoViewLayoutListener with the key's last character removed.
 */
package com.dorlanex.bluetoothseal.intelligentseal.trtc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;

/**
 * 视频通话画面区：若干个 TXCloudVideoView 小窗，按占用者的 userId 查找。
 * 第一个有人的画面铺满，其余画面以小窗竖排在右上角；makeFullVideoView 可把某一窗换成全屏。
 * 远端画面带工具条（开关视频、开关声音、填充/适应），另有音量条和网络信号图标。
 * 页面给远端画面的 key 是 userId 加一位流类型（"0" 大画面、"2" 辅流），本地画面的 key 就是 userId。
 */
public class TRTCVideoViewLayout extends RelativeLayout {

    private static final int MAX_USER = 6;

    /**
     * Order matters: relayout makes the first visible tile full-screen, and makeFullVideoView
     * reorders this list to change which tile that is.
     */
    private final ArrayList<VideoTile> mTiles = new ArrayList<>();
    /**
     * Local user's id; freshToolbarLayoutOnMemberEnter compares keys against it to keep the
     * toolbar off the local tile.
     */
    private String mSelfUserId;
    private ITRTCVideoViewLayoutListener mListener;

    public TRTCVideoViewLayout(Context context) {
        this(context, null);
    }

    public TRTCVideoViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < MAX_USER; i++) {
            VideoTile tile = new VideoTile(context);
            mTiles.add(tile);
            addView(tile.root);
        }
    }

    public void setUserId(String userId) {
        mSelfUserId = userId;
    }

    public void setListener(ITRTCVideoViewLayoutListener listener) {
        mListener = listener;
    }

    public void onRoomEnter() {
        relayout();
    }

    /**
     * Returns null when no tile holds this exact key.
     */
    public TXCloudVideoView getCloudVideoViewByUseId(String userId) {
        VideoTile tile = findTile(userId);
        return tile == null ? null : tile.video;
    }

    /**
     * 返回一个空闲画面（userId 由调用方设置），没有空闲时返回 null
     */
    public TXCloudVideoView getFreeCloudVideoView() {
        // The tile stays free until the caller sets a userId on the returned view, so two calls
        // without that step in between return the same tile.
        VideoTile tile = findTile(null);
        if (tile == null) {
            return null;
        }
        tile.root.setVisibility(VISIBLE);
        relayout();
        return tile.video;
    }

    /**
     * A key that already owns a tile gets that tile again, so repeated enters for one stream never
     * take a second tile; with all six taken, a new key gets null.
     */
    public TXCloudVideoView onMemberEnter(String userId) {
        VideoTile tile = findTile(userId);
        if (tile == null) {
            tile = findTile(null);
            if (tile == null) {
                return null;
            }
            tile.video.setUserId(userId);
        }
        tile.root.setVisibility(VISIBLE);
        relayout();
        return tile.video;
    }

    public void onMemberLeave(String userId) {
        VideoTile tile = findTile(userId);
        if (tile == null) {
            return;
        }
        // reset clears the key so the tile is free again, and relayout then moves the remaining
        // small windows up to close the gap.
        tile.reset();
        relayout();
    }

    /**
     * 把第 index 个有人的画面换到全屏位置
     */
    public void makeFullVideoView(int index) {
        ArrayList<VideoTile> used = usedTiles();
        // index counts tiles that have a key, in mTiles order. 0 is ignored because that tile is
        // already first among them, and out-of-range values do nothing. Example: with keyed tiles
        // A, B, C, index 2 moves C to the head of mTiles, so relayout makes C full-screen and A
        // and B the first two small windows.
        if (index <= 0 || index >= used.size()) {
            return;
        }
        VideoTile tile = used.get(index);
        mTiles.remove(tile);
        mTiles.add(0, tile);
        relayout();
    }

    public void updateVideoStatus(String userId, boolean available) {
        VideoTile tile = findTile(userId);
        if (tile != null) {
            // INVISIBLE rather than GONE keeps the tile's place in relayout, so the black tile
            // background shows instead of video.
            tile.video.setVisibility(available ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * 远端成员进入后显示其工具条（本地画面不显示）
     */
    public void freshToolbarLayoutOnMemberEnter(String userId) {
        VideoTile tile = findTile(userId);
        // The local tile's key is the bare userId, so it matches mSelfUserId and gets no toolbar,
        // while remote keys carry the extra digit.
        if (tile != null && !userId.equals(mSelfUserId)) {
            tile.toolbar.setVisibility(VISIBLE);
        }
    }

    public void showAllAudioVolumeProgressBar() {
        for (VideoTile tile : mTiles) {
            tile.volume.setVisibility(VISIBLE);
        }
    }

    public void hideAllAudioVolumeProgressBar() {
        for (VideoTile tile : mTiles) {
            tile.volume.setVisibility(GONE);
        }
    }

    public void resetAudioVolume() {
        for (VideoTile tile : mTiles) {
            tile.volume.setProgress(0);
        }
    }

    public void updateAudioVolume(String userId, int volume) {
        VideoTile tile = findTile(userId);
        if (tile != null) {
            // Used as-is against the bar's max of 100; ProgressBar itself keeps progress within 0
            // to max.
            tile.volume.setProgress(volume);
        }
    }

    /**
     * quality: 1 最好 … 6 最差，0 未知（不显示）
     */
    public void updateNetworkQuality(String userId, int quality) {
        VideoTile tile = findTile(userId);
        if (tile == null) {
            return;
        }
        // Reversed order: quality 1 selects signal6 and quality 6 selects signal1; for example,
        // quality 3 gives signals[2], which is signal4.
        int[] signals = {R.mipmap.signal6, R.mipmap.signal5, R.mipmap.signal4, R.mipmap.signal3,
                R.mipmap.signal2, R.mipmap.signal1};
        if (quality >= 1 && quality <= 6) {
            tile.quality.setImageResource(signals[quality - 1]);
            tile.quality.setVisibility(VISIBLE);
        } else {
            // 0 and any value outside 1 to 6 hide the icon.
            tile.quality.setVisibility(GONE);
        }
    }

    private VideoTile findTile(String userId) {
        for (VideoTile tile : mTiles) {
            String id = tile.video.getUserId();
            // Null-aware match: findTile(null) returns the first free tile, and any other key
            // returns the tile holding it; the first match in mTiles order wins.
            if (userId == null ? id == null : userId.equals(id)) {
                return tile;
            }
        }
        return null;
    }

    private ArrayList<VideoTile> usedTiles() {
        ArrayList<VideoTile> used = new ArrayList<>();
        for (VideoTile tile : mTiles) {
            if (tile.video.getUserId() != null) {
                used.add(tile);
            }
        }
        return used;
    }

    /**
     * 第一个显示中的画面铺满，其余为宽高各 1/4 的小窗，从右上角往下排
     */
    private void relayout() {
        // Sized from the whole display, not this view. Example: a 1080x1920 display gives 270x480
        // windows with a margin of 27, so slots 0, 1 and 2 start 27, 534 and 1041 px from the top.
        int smallWidth = getResources().getDisplayMetrics().widthPixels / 4;
        int smallHeight = getResources().getDisplayMetrics().heightPixels / 4;
        int margin = smallWidth / 10;
        int smallIndex = -1;
        for (VideoTile tile : mTiles) {
            // Hidden tiles take no slot, so visible tiles after a freed one shift up.
            if (tile.root.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp;
            if (smallIndex < 0) {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            } else {
                lp = new LayoutParams(smallWidth, smallHeight);
                lp.addRule(ALIGN_PARENT_RIGHT);
                lp.rightMargin = margin;
                lp.topMargin = margin + smallIndex * (smallHeight + margin);
                // 小窗盖在全屏画面之上
                tile.root.bringToFront();
            }
            smallIndex++;
            tile.root.setLayoutParams(lp);
        }
    }

    /**
     * One pooled tile. videoOn, audioOn and fill track the toolbar toggles, so each click flips
     * one of them and reports the new value.
     */
    private class VideoTile {
        final FrameLayout root;
        final TXCloudVideoView video;
        final ProgressBar volume;
        final ImageView quality;
        final LinearLayout toolbar;
        boolean videoOn = true;
        boolean audioOn = true;
        boolean fill = false;

        VideoTile(Context context) {
            root = new FrameLayout(context);
            root.setBackgroundColor(Color.BLACK);
            root.setVisibility(GONE);
            video = new TXCloudVideoView(context);
            root.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            volume = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            volume.setMax(100);
            volume.setVisibility(GONE);
            FrameLayout.LayoutParams volumeLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            root.addView(volume, volumeLp);

            quality = new ImageView(context);
            quality.setVisibility(GONE);
            root.addView(quality, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

            toolbar = new LinearLayout(context);
            toolbar.setOrientation(LinearLayout.HORIZONTAL);
            toolbar.setVisibility(GONE);
            // Added in this order, so reset can restore the labels by child index 0, 1 and 2.
            final TextView btnVideo = button(context, "关视频");
            final TextView btnAudio = button(context, "静音");
            final TextView btnFill = button(context, "填充");
            toolbar.addView(btnVideo);
            toolbar.addView(btnAudio);
            toolbar.addView(btnFill);
            root.addView(toolbar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));

            btnVideo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoOn = !videoOn;
                    btnVideo.setText(videoOn ? "关视频" : "开视频");
                    if (mListener != null) {
                        mListener.onEnableRemoteVideo(remoteUserId(), videoOn);
                    }
                }
            });
            btnAudio.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    audioOn = !audioOn;
                    btnAudio.setText(audioOn ? "静音" : "取消静音");
                    if (mListener != null) {
                        mListener.onEnableRemoteAudio(remoteUserId(), audioOn);
                    }
                }
            });
            btnFill.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    fill = !fill;
                    btnFill.setText(fill ? "适应" : "填充");
                    if (mListener != null) {
                        mListener.onChangeVideoFillMode(remoteUserId(), fill);
                    }
                }
            });
        }

        /**
         * 去掉 key 末尾的流类型位，得到 SDK 的 userId
         */
        String remoteUserId() {
            String key = video.getUserId();
            // Drops the last character of the key, so "user10" becomes "user1". Clicks only reach
            // here while the toolbar is shown, and showing it requires a tile that already holds a
            // key.
            return key.substring(0, key.length() - 1);
        }

        void reset() {
            // Clearing the key is what makes findTile(null) treat the tile as free again.
            video.setUserId(null);
            // Removes child views added to the video view while it was in use, so the next owner
            // starts empty.
            video.removeAllViews();
            // Undoes an earlier updateVideoStatus(false), so the next owner's video is visible.
            video.setVisibility(VISIBLE);
            root.setVisibility(GONE);
            toolbar.setVisibility(GONE);
            quality.setVisibility(GONE);
            volume.setProgress(0);
            videoOn = true;
            audioOn = true;
            fill = false;
            ((TextView) toolbar.getChildAt(0)).setText("关视频");
            ((TextView) toolbar.getChildAt(1)).setText("静音");
            ((TextView) toolbar.getChildAt(2)).setText("填充");
        }

        private TextView button(Context context, String text) {
            TextView tv = new TextView(context);
            tv.setText(text);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(12);
            tv.setPadding(12, 6, 12, 6);
            return tv;
        }
    }

    /**
     * Receives the key without its last character, along with the toggled state.
     */
    public interface ITRTCVideoViewLayoutListener {
        void onEnableRemoteVideo(String userId, boolean enable);

        void onEnableRemoteAudio(String userId, boolean enable);

        void onChangeVideoFillMode(String userId, boolean fill);
    }
}

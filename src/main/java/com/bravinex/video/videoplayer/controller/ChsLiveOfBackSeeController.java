/*
 * Drives a seek bar and two time labels for three playback modes chosen by videoType: live
 * playback (2), where seeking rewrites the URL's delay parameter; replay (4 and 5), where seeking
 * rewrites the stime and dur parameters and restarts the player; and any other type, which seeks
 * the player directly. setChsPlayUrl and setHkUrl start playback, and the tracking and sliding
 * methods change position. For type 5, setHkUrl posts to the given URL on a background task and
 * plays the address found in the reply, possibly after a second request that carries a resume
 * point. setControllerView must be called before any of these, because they all write to its
 * views.
 */
package com.bravinex.video.videoplayer.controller;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravinex.video.util.LogUtil;
import com.bravinex.video.util.VideoUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class ChsLiveOfBackSeeController extends BaseVideoController{
    public boolean dynamicTag;  //动态码的tag
    /**
     * Seek bar position, out of 1000, where the current replay segment began; updateChsProgress
     * adds elapsed play to it.
     */
    protected int hkCurrentProgress; //历史进度点
    /**
     * Whole replay length in milliseconds, taken from the URL's dur parameter given in seconds.
     */
    protected int hkDuration; //历史总时长
    //直播url或历史url
    protected String playUrl;
    //进度条
    private SeekBar videoSeekBar;
    //当前时间
    private TextView currentTime;
    //总时长
    private TextView endTime;
    /**
     * Seek bar value when a drag began; onStopTracking compares it with the end value to get the
     * live delay change.
     */
    protected int oldProgress = 0;//滑动前所在进度点
    private String sTime;
    private String changeUrl;
    private String originalStime;
    /**
     * mNewPosition is in seek bar units and total is in milliseconds; both are kept between
     * chsSliding calls.
     */
    private long mNewPosition,total;

    public ChsLiveOfBackSeeController(Context context) {
        super(context);
    }

    public ChsLiveOfBackSeeController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChsLiveOfBackSeeController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 设置直播/回看播放地址
     * @param path
     */
    public void setChsPlayUrl(String path) {
        setChsPlayUrl(path,0,true);
    }

    /**
     * 设置直播/回看播放地址
     * @param path
     * @param proble  直播时大于0则以该值作为delay重新播放
     * @param autoStart  true:自动播放，false：不自动播放
     */
    public void setChsPlayUrl(String path, int proble, boolean autoStart) {
        playUrl = path;
        // Live playback: the URL is given a delay parameter of 20 when it has none, so later steps
        // can always find "delay".
        if (videoType == 2) {
            if (!playUrl.contains("delay=")) {
                if (playUrl.contains("?")) {
                    playUrl = playUrl + "&delay=20";
                } else {
                    playUrl = playUrl + "?delay=20";
                }
            }
            if (proble > 0) {
                // Cuts the URL just after "delay=" and appends the new value, so any parameters
                // after delay are dropped.
                String tempurl = playUrl.substring(0, playUrl.indexOf("delay") + 6) + proble;
                if (TextUtils.isEmpty(tempurl)) {
                    LogUtil.d("时移切换码率出错，播放原始地址");
                    resetPlay(playUrl);
                } else {
                    playUrl = tempurl;
                    resetPlay(playUrl);
                }

            } else {
                // Without a delay override the bar is reset to its live position, 1000 of 1000,
                // before playing.
                setLiveInit();
                mMediaPlayer.setPlayUrl(playUrl);
                if (autoStart) {
                    mMediaPlayer.start();
                }
            }
        } else if (videoType == 4 || videoType == 5) {
            setHkInit();
            mMediaPlayer.setPlayUrl(playUrl);
            if (autoStart) {
                mMediaPlayer.start();
            }
        }else {
            mMediaPlayer.setPlayUrl(playUrl);
            if (autoStart) {
                mMediaPlayer.start();
            }
        }
    }
    /**
     * Length in milliseconds that the live seek bar spans; 1000 units map to 3600000 ms, or 3600
     * ms per unit.
     */
    protected long liveDuration = 1 * 60 * 60 * 1000;// 直播时长默认1小时
    /**
     * 更新时移进度
     */
    public void updateChsProgress(float temp) {
        if (videoType == 4 || videoType == 5) {
            // temp is elapsed play in milliseconds. With hkDuration 3600000, temp 36000 adds 10
            // units to hkCurrentProgress.
            float progress = temp * 1000 / hkDuration + hkCurrentProgress;
            videoSeekBar.setProgress((int) progress);
            currentTime.setText(VideoUtil.formatTime((long) (hkDuration * progress / 1000.0f)));
            endTime.setText(VideoUtil.formatTime(hkDuration));
        }

    }

    public void setControllerView(SeekBar videoSeekBar, TextView currentTime, TextView endTime) {
        this.videoSeekBar = videoSeekBar;
        this.currentTime = currentTime;
        this.endTime = endTime;
    }

    //初始化直播进度条
    private void setLiveInit() {
        videoSeekBar.setMax(1000);
        videoSeekBar.setProgress(1000);
        endTime.setText(VideoUtil.formatTime(liveDuration));
        currentTime.setText("00:00:00");
    }

    /**
     * 初始化时移进度条
     */
    private void setHkInit() {
        videoSeekBar.setMax(1000);
        videoSeekBar.setProgress(0);
        // Must run after playUrl is set, since hkDuration is read from its dur value; dur=3600
        // gives 3600000 ms.
        hkDuration = VideoUtil.getInts(VideoUtil.getDelay(playUrl, "dur")) * 1000;
        String replayEndTime = VideoUtil.formatTime(hkDuration);
        endTime.setText(replayEndTime);
        currentTime.setText("00:00:00");
    }

    private void resetPlay(String path) {
        // Hides the controller, then reloads the player with the new address instead of seeking
        // within the stream.
        hideController();
        mMediaPlayer.setPlayUrl(path);
        mMediaPlayer.refresh();
    }

    /**
     * @param time         续看时间
     * @param changeRlidue 时移切换码率的剩余时间
     */
    public void setHkUrl(String url, int time, int changeRlidue) {
        if(videoType==4){
            setChsPlayUrl(url);
        }else {
            onPlayStateChanged(1);
            // When resuming at a bitrate switch with no resume time, changeRlidue is read as a
            // seek bar value, and getHkSTime appends the matching stime and dur to the request
            // URL.
            if (changeRlidue != 0&&time==0) {
                url = url + getHkSTime(changeRlidue);
            }
            // Type "1" marks the first request; onPostExecute uses the resume time and
            // changeRlidue to pick how to play the reply.
            new repeatUrlAsync().execute(new String[]{url, time + "", changeRlidue + "", "1"});
        }
    }

    /**
     * 构造新的stime，如当前播放到10s处拖动到20s，此时新的stime在原来的stime基础上加10s，同时设置新的dur
     *
     * @param time 进度条的progress
     * @return 新的stime
     */
    public String getHkSTime(int time) {
        return getHkSTime(playUrl, time, true);
    }

    /**
     * @param position 续看时间
     */
    public String getHkSTime(String url, long position) {
        return getHkSTime(url, position, false);
    }

    /**
     * 构造新的stime，如当前播放到10s处拖动到20s，此时新的stime在原来的stime基础上加10s，同时设置新的dur
     */
    private String getHkSTime(String url, long arg1, boolean isProgress) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // A seek bar value is turned into milliseconds: 500 of 1000 with hkDuration 3600000 gives
        // 1800000.
        if (isProgress) {
            arg1 = arg1 * hkDuration / 1000;
        }
        // A position at the very end is pulled back 10 s, so the remaining dur is never zero.
        if (arg1 == hkDuration) {
            arg1 = arg1 - 10 * 1000;
        }
        currentTime.setText(VideoUtil.formatTime(arg1));
        videoSeekBar.setProgress((int) (1000 * arg1 / hkDuration));
        hkCurrentProgress = videoSeekBar.getProgress();
        // The stime value is read from "stime=" up to the URL's first '&', so stime is expected
        // before any other parameter; its time part follows 'T' as HHmmss.
        String start = url.substring(url.indexOf("stime") + 6, url.indexOf("&"));
        String startTime = start.substring(start.indexOf("T") + 1);
        //初始新的起始时间
        long newStartTime = arg1 + VideoUtil.FromTimeStringToLong(startTime, "HHmmss");
        //注入更新时长
        int diffT = hkDuration / 1000;
        String subTime = String.valueOf(diffT - arg1 / 1000);
        //拆分时分秒
        String newStime = new SimpleDateFormat("HHmmss").format(new Date(newStartTime));
        // The dur text is only replaced when it still equals hkDuration in seconds. Seeking to
        // 1800000 ms of 3600000 turns dur=3600 into dur=1800, and stime's time moves forward by
        // the position.
        String newStart = url.replace("dur=" + String.valueOf(diffT), "dur=" + subTime)
                .replace("T" + startTime, "T" + newStime);
        String newStime0 = newStart.substring(newStart.indexOf("stime"), newStart.indexOf("&", newStart.indexOf("stime")));
        String newdur = VideoUtil.getDelay(newStart, "dur");
        // Returns only the fragment "&stime=...&dur=...", which callers append to a request URL.
        if (!TextUtils.isEmpty(newStime0) && !TextUtils.isEmpty(newdur)) {
            return "&" + newStime0 + "&" + "dur=" + newdur;
        } else {
            return "";
        }
    }

    /**
     * 开始拖动
     */
    protected void onStartTracking() {
        // Timers are stopped so the bar is neither hidden nor moved by progress updates while the
        // user drags.
        oldProgress = videoSeekBar.getProgress();//保存开始滑动前所在进度点
        cancelDismissTopBottomTimer();
        cancelUpdateProgressTimer();
    }

    /**
     * 结束拖动
     */
    protected void onStopTracking() {
        if (videoType == 2) {
            int position = videoSeekBar.getProgress();
            int oldDelay = VideoUtil.getInts(VideoUtil.getDelay(playUrl, "delay"));
            int newDelay = 0;
            if (oldProgress < position) {
                // Each seek bar unit is 3.6 s of delay, so 1000 units cover the one-hour live
                // span. Dragging back from 1000 to 900 with delay 20 gives 20 + 100 * 3.6 = 380;
                // dragging forward is held at a delay of at least 1.
                newDelay = (int) (oldDelay - (position - oldProgress) * 3.6);
                if (newDelay < 1) {
                    newDelay = 1;
                }
            } else {
                newDelay = (int) (oldDelay + (oldProgress - position) * 3.6);
            }
            String tempurl = playUrl.substring(0, playUrl.indexOf("delay") + 6) + newDelay;
            playUrl = tempurl;
            resetPlay(tempurl);
        } else if (videoType==4||videoType==5){
            // A drag to the end is pulled back 50 units, so the remaining dur is not zero.
            if (videoSeekBar.getProgress() >= videoSeekBar.getMax()) {
                videoSeekBar.setProgress(videoSeekBar.getMax() - 50);
            }
            hkCurrentProgress = videoSeekBar.getProgress();
            changeUrl = playUrl;
            originalStime = changeUrl.substring(changeUrl.indexOf("stime") + 6, changeUrl.indexOf("&"));
            sTime = originalStime.substring(originalStime.indexOf("T") + 1);

            //计算原stime的时间戳
            long position = VideoUtil.FromTimeStringToLong(sTime, "HHmmss");
            //拖动位置的时间戳
            long dragTime = (long) hkCurrentProgress * (hkDuration / videoSeekBar.getMax());

            //注入更新全局时长(s)
            String subTime = String.valueOf((hkDuration - dragTime) / 1000);
            //拆分时分秒
            String newStime0 = new SimpleDateFormat("HHmmss").format(new Date(position + dragTime));
            // dragTime is the progress times hkDuration / 1000, rounded down by integer division.
            // The URL's dur is cut to the remaining seconds, and the stime time part moves forward
            // by dragTime.
            changeUrl = changeUrl.replace("dur=" + hkDuration / 1000, "dur=" + subTime);
            changeUrl = changeUrl.replace("T" + sTime, "T" + newStime0);
            try {
                resetPlay(changeUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Other types seek within the stream by the bar's fraction of the player's duration.
            mMediaPlayer.seekTo(mMediaPlayer.getDuration() * videoSeekBar.getProgress() / videoSeekBar.getMax());
        }

        // Restarts the timers stopped in onStartTracking.
        startDismissTopBottomTimer();
        startUpdateProgressTimer();
    }

    //获取时移拖动的进度时间值(ms)
    public long getHkProgress() {
        // Seek bar position as replay milliseconds; the multiplication comes before the division
        // to keep precision.
        return (long) videoSeekBar.getProgress() * hkDuration / videoSeekBar.getMax();
    }

    protected void chsSliding(float deltaX, TextView newPositionTextView) {
        if (videoType == 2) {
            total = liveDuration;
        }else if (videoType == 4 || videoType == 5) {
            total = hkDuration;
        }
        mNewPosition = videoSeekBar.getProgress();
        // A positive deltaX moves back 5 units and a negative one moves forward 5; the back move
        // stops at 0.
        if (deltaX > 0) {
            mNewPosition = mNewPosition - 5;
            mNewPosition = Math.max(0, mNewPosition);
        } else if (deltaX < 0) {
            mNewPosition = mNewPosition + 5;
            mNewPosition = Math.min(total, mNewPosition);
        }
        // total is divided by the bar maximum first, so with total 3600000 and position 500 the
        // label shows 1800000 ms.
        long newPosition0 = (long) (total / videoSeekBar.getMax() * mNewPosition);
        newPositionTextView.setText(VideoUtil.formatTime(newPosition0) + "/" + VideoUtil.formatTime(total));
        videoSeekBar.setProgress((int) mNewPosition);
        setCurrentTime((int) mNewPosition);
    }

    protected void setCurrentTime(int position) {
        if (videoType == 2) {
            // Live and replay positions use the fixed span divided by the bar maximum; other types
            // use the player's duration.
            long newPosition = liveDuration / videoSeekBar.getMax() * position;
            currentTime.setText(VideoUtil.formatTime(newPosition));
        } else if (videoType == 4 || videoType == 5) {
            long newPosition = hkDuration / videoSeekBar.getMax() * position;
            currentTime.setText(VideoUtil.formatTime(newPosition));
        }else {
            long newPosition = mMediaPlayer.getDuration() * position / videoSeekBar.getMax();
            currentTime.setText(VideoUtil.formatTime(newPosition));
        }
    }

    /**
     * Posts to a replay address and turns the reply into a playable URL. The four parameters are
     * the request URL, the resume time, the bitrate-switch value and the request type ("1" for the
     * first request, "2" for the resume follow-up).
     */
    private class repeatUrlAsync extends AsyncTask<String, String, String> {

        private String url;
        private int resumePoint;
        private int delay;
        private String type;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            url = params[0];
            resumePoint = VideoUtil.getInts(params[1]);
            delay = VideoUtil.getInts(params[2]);
            type = params[3];
            StringBuilder sb = new StringBuilder();
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String line;
            try {
                //建立连接
                URL url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                //设置连接属性
                urlConnection.addRequestProperty("User-Agent", "okhttp/3.4.1");
                urlConnection.addRequestProperty("Connection", "Keep-Alive");
                urlConnection.setRequestMethod("POST");
                urlConnection.setConnectTimeout(8000);
                urlConnection.setReadTimeout(8000);//使用带缓冲区的读取流，加快读取速度
                InputStream inputStream = urlConnection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream));
                //循环读取流
                while ((line = reader.readLine()) != null) {
                    sb.append(line);

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }

            }
            // On a failed request this is whatever was read before the error, possibly empty, and
            // onPostExecute then reports failure.
            return sb.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            String resultUrl;
            // A reply counts as valid only if it contains "dur"; the URL starts at its first
            // "http", and a trailing '&' is added when there is none, since stime parsing stops at
            // the first '&'.
            if (result.contains("dur")) {
                if (!result.contains("&")) {
                    resultUrl = result.substring(result.indexOf("http")) + "&";
                } else {
                    resultUrl = result.substring(result.indexOf("http"));
                }
                if (type.equals("1")) {
                    // With a resume time, the reply sets playUrl and hkDuration, then a second
                    // request sends the original URL plus the stime and dur for the resume point.
                    if (resumePoint > 0) {
                        LogUtil.d("回看播放有续看，将从续看点开始播放....");
                        playUrl = resultUrl;
                        setHkInit();
                        new repeatUrlAsync().execute(new String[]{url + getHkSTime(resultUrl, resumePoint), "", "", "2"});
                    } else if (delay > 0) {
                        // Joins resultUrl up to and including its '?' with the part of playUrl
                        // after its own '?'.
                        playUrl = resultUrl.substring(0, resultUrl.indexOf("?") + 1) + playUrl.substring(playUrl.indexOf("?") + 1);
                        LogUtil.d("更新后的原始地址:=" + playUrl);
                        resetPlay(resultUrl);
                    } else {
                        // Without a resume time or bitrate value, the reply is played through
                        // setChsPlayUrl, which sets up the seek bar for the type.
                        setChsPlayUrl(resultUrl);
                    }
                } else {
                    // The type "2" reply already starts at the resume point, so it replaces the
                    // current stream directly.
                    resetPlay(resultUrl);
                }

            } else {
                // Tells the controller that playback failed to start, because no address came
                // back.
                onPlayStateChanged(-1);
                LogUtil.d("地址获取失败");
            }
        }
    }
}

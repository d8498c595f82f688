/*
 * Shows a startup advertisement with a skip countdown, then opens MainActivity. initView takes the
 * first entry of the banner JSON cached in AppPrefs and uses its title, link, countdown length and
 * picture. With no cached or successful entry, the default count of 3 and the empty title and link
 * remain. A Timer runs CountDownTask from onResume until onPause or leaving the screen, and the
 * remaining count is kept across pauses.
 */
package com.calsabex.client.ui.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.AppPrefs;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.StartPageEntity;
import com.calsabex.client.ui.activity.main.MainActivity;
import com.calsabex.client.ui.activity.my.WebViewActivity;
import com.calsabex.client.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdvertisementActivity extends BaseActivity {
    ImageView mImageView;
    TextView mCountDown;
    Timer countDownTimer;
    CountDownTask countDownTask;
    /**
     * The first tick fires at once, so a count of 3 shows "跳过 2", then "跳过 1", and the third tick,
     * at about 2 seconds, reaches 0 and skips.
     */
    int countDown = 3;//倒计时的秒数
    private String screenName = "";
    private String hrefUrl = "";

    /**
     * Passes is_startup=1 to MainActivity, finishes this screen and then cancels the timer.
     */
    private void skipToMain() {
        mCountDown.setText("跳过");
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("is_startup", 1);
        startActivity(intent);
        finish();
        stopTimer();
    }

    private void startTimer() {
        countDownTimer = new Timer();
        countDownTask = new CountDownTask();
        // A delay of 0 and a period of 1000 ms make the first tick run immediately.
        countDownTimer.schedule(countDownTask, 0, 1000);
    }

    //停止定时器方法
    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.purge();
            countDownTimer = null;
        }
        if (countDownTask != null) {
            countDownTask.cancel();
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        List<StartPageEntity> list = new ArrayList<>();
        String banner = AppPrefs.getBannerData();
        if (!StringUtils.isEmpty(banner)) {
            AppBeans<StartPageEntity> startPageEntityAppBeans = JSON.parseObject(banner, new TypeReference<AppBeans<StartPageEntity>>() {
            });
            if (startPageEntityAppBeans != null && startPageEntityAppBeans.isSuccess()) {
                list.addAll(startPageEntityAppBeans.getContent());
            }
        }
        if (!list.isEmpty()) {
            StartPageEntity startPageEntity = list.get(0);
            screenName = startPageEntity.getScreenName();
            hrefUrl = startPageEntity.getHrefUrl();
            // A playing time of 1 or less makes the very first tick skip to the main screen.
            countDown = startPageEntity.getPlayingTime();
            Glide.with(this)
                    .load(UrlConstants.ossHost + startPageEntity.getPicUrl())
                    .into(mImageView);
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_advertisement;
    }

    /**
     * requestWindowFeature only works before content is added to the window, so these window calls
     * must stay ahead of super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去掉Activity上面的状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any earlier timer is cancelled before a new one starts, so only one ticks at a time.
        // countDown is not reset, so after a resume the count continues from where it stopped and
        // the immediate tick removes one more second.
        stopTimer();
        startTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The countdown stops while the screen is not visible; onResume restarts it.
        stopTimer();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mImageView:
                Bundle bundle = new Bundle();
                bundle.putString("Title", screenName);
                bundle.putString("Url", hrefUrl);
                openActivity(WebViewActivity.class, bundle);
                // When the user comes back, onResume starts the countdown again from the remaining
                // value.
                stopTimer();
                break;
            case R.id.count_down:
                skipToMain();
                break;
        }
    }

    class CountDownTask extends TimerTask {
        @Override
        public void run() {
            // Timer runs tasks on a background thread, so each tick is posted to the UI thread,
            // where countDown and the counter text are changed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    countDown--; //减少时间
                    if (countDown > 0) {
                        mCountDown.setText("跳过" + " " + countDown);
                    } else if (countDown <= 0) {
                        skipToMain();
                    }
                }
            });
        }
    }
}

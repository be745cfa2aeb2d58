/*
 * Full-screen welcome carousel: a JazzyViewPager with a rotate-down transition pages through the
 * adapter's images, and a circle indicator tracks the current page. A start button appears on the
 * last page. initViews wires these in a fixed order. The button's handler records the installed
 * version code and opens the main screen.
 */
package com.e1858.childassistant.ui.activity.welcome;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.ui.activity.main.MainActivity;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.widget.jazzyviewpager.JazzyViewPager;
import com.e1858.childassistant.widget.jazzyviewpager.TransitionEffect;
import com.e1858.childassistant.widget.viewpagerindicator.CirclePageIndicator;

public class WelcomePagerActivity extends AppCompatActivity {
    //注明要使用的ViewPager
    JazzyViewPager viewPager;
    private CirclePageIndicator indicator;
    //PagerAdapter适配器
    WelcomePagerAdapter pagerAdapter;
    /**
     * viewPager, pagerAdapter and startButton are package-private because the adapter and page
     * listener read them through this activity.
     */
    Button startButton;

    /**
     * 初始化viewpager
     */
    private void initViews() {
        // 转场
        initViewPager(TransitionEffect.RotateDown);

        // initViewPager must run first, because the indicator binds to viewPager and the listener
        // later reads pagerAdapter.
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);

        indicator.setViewPager(viewPager);

        startButton = (Button) findViewById(R.id.start_experience);
        // 监听
        WelcomePageChangeListener pageChangeListener = new WelcomePageChangeListener(this);
        // Once bound, the indicator takes over the pager's page-change callbacks and forwards them
        // here.
        indicator.setOnPageChangeListener(pageChangeListener);

        indicator.setFillColor(getResources().getColor(R.color.icon_color_gray));
        indicator.setStrokeColor(getResources().getColor(R.color.icon_color_gray));
        indicator.setRadius(8);
        viewPager.setCurrentItem(0);
        // setCurrentItem(0) on a fresh pager fires no selection, so the listener is called by
        // hand; page 0 is not the last of four, so the button starts GONE.
        pageChangeListener.onPageSelected(0);
    }

    /**
     * 转场
     *
     * @param transitionEffect transitionEffect
     */
    private void initViewPager(TransitionEffect transitionEffect) {
        viewPager = (JazzyViewPager) findViewById(R.id.jazzy_pager);
        // 通过这句设置效果
        viewPager.setTransitionEffect(transitionEffect);
        // The adapter reads viewPager in instantiateItem, so viewPager is assigned before
        // setAdapter.
        pagerAdapter = new WelcomePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // 页边距
        viewPager.setPageMargin(30);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_welcome_pager);
        //初始化viewPager
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 开始体验点击事件跳转----------版本区别
     *
     * @param view view
     */
    public void startbutton(View view) {
        PackageManager pm = getPackageManager();
        int versionCode = 0;
        // If the package lookup fails, the stack trace is printed and nothing is stored, but
        // MainActivity still opens.
        try {
            versionCode = pm.getPackageInfo(getPackageName(), 0).versionCode;
            PreferenceUtils.put(this, Constants.versionCodeKey, versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}

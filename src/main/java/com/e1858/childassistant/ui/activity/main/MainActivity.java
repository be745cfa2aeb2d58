/*
 * Hosts the app's main screen inside a sliding-menu activity, with HomeFragment in the main panel
 * and MineFragment in the left menu panel. onCreate first registers the activity with Application
 * and turns push on or off from a stored preference that defaults to on. It then builds the layout
 * and starts a periodic login check with the stored token. Event-bus registration is limited to
 * onResume/onPause, so the "close_menu" subscriber only runs while the screen is in the
 * foreground. Exiting takes two back presses within 2000 ms.
 */
package com.e1858.childassistant.ui.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.e1858.childassistant.Application;
import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.task.LoginChecker;
import com.e1858.childassistant.ui.home.HomeFragment;
import com.e1858.childassistant.ui.home.MineFragment;
import com.e1858.childassistant.util.LogUtils;
import com.e1858.childassistant.util.LoginUtils;
import com.e1858.childassistant.util.PreferenceUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 主Activity
 * 
 */
public class MainActivity extends SlidingFragmentActivity {

	private HomeFragment homeFragment;
	/**
	 * Set in initSlidingMenu, which runs from onCreate; toggle() dereferences it, so toggle must
	 * not be reached before initLayout has run.
	 */
	private SlidingMenu localSlidingMenu;

	/**
	 * 初始化侧滑页面
	 */
	private void initSlidingMenu() {
		// Installs the layout shown under the sliding content; it is set before any fragment is
		// placed into a panel container.
		setBehindContentView(R.layout.sliding_menu_right_panel);
		
		getSlidingMenu().setSlidingEnabled(true);
		
		// With margin touch mode the menu can only be dragged open from the edge margin of the
		// content, so horizontal gestures inside the fragments still reach them.
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		

		homeFragment = new HomeFragment();
		// The "HomeFragment" tag lets this instance be found again through the fragment manager.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(
						R.id.sliding_menu_main_panel_layout,
						homeFragment,
						"HomeFragment").commit();
		
		MineFragment leftMenuFragment = new MineFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.sliding_menu_menu_panel_layout, leftMenuFragment).commit();


		localSlidingMenu = getSlidingMenu();

		localSlidingMenu
				.setBehindOffsetRes(R.dimen.sliding_menu_behindoffset);
		localSlidingMenu.setFadeEnabled(true);
		// A behind scroll scale of 0.25 moves the menu a quarter as far as the content while
		// sliding, and the fade degree dims it by up to a quarter.
		localSlidingMenu.setBehindScrollScale(0.25F);
		localSlidingMenu.setFadeDegree(0.25F);
		// LEFT mode puts the menu on the left, matching the left-side shadow drawable set below.
		localSlidingMenu.setMode(SlidingMenu.LEFT);
		localSlidingMenu
				.setShadowWidthRes(R.dimen.sliding_menu_shadow_width);
        localSlidingMenu.setShadowDrawable(R.drawable.sliding_menu_shadow_left);
	}


	/**
	 * Fresco must be initialized before setContentView, because views it draws cannot be inflated
	 * until then.
	 */
	protected void initLayout() {
		Fresco.initialize(this);
		setContentView(R.layout.main);
		this.initSlidingMenu();
	}
	
	@Override
	public void toggle() {
		// Flips the menu: it closes an open menu and opens a closed one.
		localSlidingMenu.toggle();
	}

	protected void initDeviceRegistration() {
		LoginChecker.startPeriodicCheck(LoginUtils.getToken(this));
	}

	/**
	 * Because this calls toggle, a "close_menu" event opens the menu if it is already closed; the
	 * message payload is not read.
	 */
	@Subscriber(tag = "close_menu")
	public void closeMenu(String msg){
		this.toggle();
	}

	protected void initExtras() {
	}

	/**
	 * Starting at 0 means the first press always falls outside the 2000 ms window.
	 */
	private long lastBackPressTime = 0;

	@Override
	public void onBackPressed() {
		// Example: a press at t=10000 shows the toast and stores 10000; a second press at 11500
		// (1500 ms later) exits, while one at 12500 (2500 ms) shows the toast again and restarts
		// the window.
		if(System.currentTimeMillis()-lastBackPressTime>2000){
			Toast.makeText(this, "再按一次返回键回到桌面", Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		}else {
			Application.getInstance().exitApp(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Application.getInstance().addActivity(this);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		// The stored value is cast to boolean, and the default of true keeps push on until the
		// preference is set to false.
		if ((boolean) PreferenceUtils.get(this, Constants.pushSwitchKey, true)){
			mPushAgent.enable();
			mPushAgent.setDebugMode(true);
			mPushAgent.onAppStart();
		}else{
			mPushAgent.disable();
		}
		// Only on API 20 and above are the navigation bar hidden and immersive mode requested.
		if(android.os.Build.VERSION.SDK_INT>19){
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
		}

		// The layout must exist before the later steps, which assume the activity's views and menu
		// are set up.
		this.initLayout();
		initDeviceRegistration();
		initExtras();
		LogUtils.debug("设备码"+ UmengRegistrar.getRegistrationId(this));
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy so Application's list no longer holds this activity once
		// it is torn down.
		Application.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Unregistering here pairs with the registration in onResume, so events are never
		// delivered twice and never delivered while paused.
		EventBus.getDefault().unregister(this);
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		EventBus.getDefault().register(this);
		MobclickAgent.onResume(this);
		super.onResume();
	}
}

/*
 * Stand-in for the SlidingMenu library's SlidingFragmentActivity: a support FragmentActivity whose
 * window content is a SlidingMenu. setContentView puts the given view above the menu, setBehindContentView(int)
 * puts the menu (behind) layout into it, getSlidingMenu() gives the SlidingMenu and toggle() toggles it. Both views are in
 * the activity's view hierarchy as soon as they are set, so fragments can be added into either by
 * container id.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        super.setContentView(slidingMenu);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
    }

    @Override
    public void setContentView(View view) {
        slidingMenu.setContent(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
        slidingMenu.setContent(view);
    }

    /** Sets the menu (behind) layout. */
    public void setBehindContentView(int layoutResID) {
        slidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
    }

    /** Returns the sliding menu. */
    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /** Toggles the menu. */
    public void toggle() {
        slidingMenu.toggle();
    }
}

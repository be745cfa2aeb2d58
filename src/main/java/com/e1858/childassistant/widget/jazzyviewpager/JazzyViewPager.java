package com.e1858.childassistant.widget.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager whose page transition is chosen by a TransitionEffect; the effects are
 * ViewPager.PageTransformers. position below is the page's offset from the centre, -1 to 1
 * while it is on screen.
 */
public class JazzyViewPager extends ViewPager {
    private static final float ROTATE_MAX = 15f;

    private final Map<Integer, View> positionViews = new HashMap<>();

    public JazzyViewPager(Context context) {
        super(context);
    }
    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        switch (effect) {
            case Accordion:
                setPageTransformer(true, new PageTransformer() {
                    @Override
                    public void transformPage(View page, float position) {
                        float offset = Math.min(1f, Math.abs(position));
                        // Folds towards the edge it leaves by.
                        page.setPivotX(position < 0 ? 0 : page.getWidth());
                        page.setScaleX(1f - offset);
                    }
                });
                break;
            case RotateDown:
                setPageTransformer(true, new PageTransformer() {
                    @Override
                    public void transformPage(View page, float position) {
                        float offset = Math.max(-1f, Math.min(1f, position));
                        // Swings around the bottom centre.
                        page.setPivotX(page.getWidth() * 0.5f);
                        page.setPivotY(page.getHeight());
                        page.setRotation(ROTATE_MAX * offset);
                    }
                });
                break;
            default:
                setPageTransformer(false, null);
                break;
        }
    }

    /**
     * Records the view an adapter created for a position.
     */
    public void associateViewWithPosition(View view, int position) {
        positionViews.put(position, view);
    }
}

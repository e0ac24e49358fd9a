package com.tencent.mtt.log.useraction.engine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.log.access.LogConstant;

/**
 * Hooks the views of a shown activity so their clicks are recorded, and records the show itself.
 */
public class ActivityRegister
{
    /**
     * Records a "show" action for the activity and hooks its window's views.
     */
    public static void registerActivity(Activity activity)
    {
        if (activity == null)
        {
            return;
        }
        new AndroidOnTouchListener(null).createAction(LogConstant.ACTION_SHOW, (String) null, (View) null, activity.getClass().getName());
        if (activity.getWindow() != null)
        {
            registerView(activity.getWindow().getDecorView());
        }
    }

    /**
     * Hooks the view and, for a ViewGroup, every child; views added later are hooked by the
     * hierarchy listener. Web views are left alone: the browser listener would replace the
     * page's own clients.
     */
    public static void registerView(View v)
    {
        if (v == null || v instanceof android.webkit.WebView || v instanceof com.tencent.smtt.sdk.WebView)
        {
            return;
        }
        new AndroidOnTouchListener(v).registerAccessibility();
        if (v instanceof ViewGroup)
        {
            new AndroidOnHierarchyChangeListener(v).register();
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                registerView(group.getChildAt(i));
            }
        }
    }
}

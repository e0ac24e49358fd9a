/*
 * Base for listeners that turn events on views, web pages and files into text user-action records
 * sent to UserActionPlugin. A subclass calls createAction with an action name, an optional view
 * and parameters. It builds one tab-separated line from the action and parameters and, for a view,
 * a shortened label, class name, resource name and position; nothing is built while the plugin is
 * not running. registerAccessibility catches clicks and long clicks through one accessibility
 * delegate that all instances share, and getText finds a label by checking text views, page titles
 * and child views.
 */
package com.tencent.mtt.log.useraction.engine;

import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.mtt.log.useraction.utils.ReflectionUtil;
import com.tencent.mtt.log.useraction.utils.Utils;

public abstract class AbstractAndroidViewListener
{

    /**
     * May be null, as for the file listener; registerAccessibility then does nothing.
     */
    protected View mView;

    private static final String SP = "\t";
    /**
     * Longer labels are cut, so "Download settings" becomes "Download set...".
     */
    private static final int MaxTextLength = 12;
    /**
     * The shared delegate records no click or long click on a host equal to this view.
     */
    protected static View mLastActionView; 
    /**
     * Created by the first instance that registers and reused for every later view, so its
     * createAction calls run on that first instance and take the host passed in.
     */
    private static View.AccessibilityDelegate mMyAccessibilityDelegate = null;
    /**
     * Set to the class of the first view whose simple name ends with the suffix checked in
     * getText; once set, only that exact class counts as a web page.
     */
    private static Class<? extends View> mWebviewCls;
    public AbstractAndroidViewListener(View v)
    {
        mView = v;
    }

    @TargetApi(14)
    public void registerAccessibility()
    {
        if (mView != null)
        {
            if (mMyAccessibilityDelegate == null)
            {
                mMyAccessibilityDelegate = new View.AccessibilityDelegate()
                {
                    @Override
                    public void sendAccessibilityEvent(View host, int eventType)
                    {
                        if ( mLastActionView == null || !mLastActionView.equals(host))
                        {
                            if (AccessibilityEvent.TYPE_VIEW_CLICKED == eventType)
                            {
                                createAction("click", host, 0, 0);
                            }
                            else if (AccessibilityEvent.TYPE_VIEW_LONG_CLICKED == eventType)
                            {
                                createAction("longClick", host, 0, 0);
                            }
                        }
                        
                        // Recording happens before the default behavior, which still runs, so
                        // accessibility services get the event as before.
                        super.sendAccessibilityEvent(host, eventType);
                    }
                };
            }
            // Replaces any delegate the view already had.
            mView.setAccessibilityDelegate(mMyAccessibilityDelegate);
        }
    }

    @TargetApi(11)
    public void createAction(String action, String viewText, View view, Object... paras)
    {
        // Checked first, so nothing is built while recording is off.
        if (action == null || !UserActionPlugin.getInstance().isRunning()) return;

        String timestr = Utils.getBJTimeStr();
        StringBuilder act = new StringBuilder();
        // With parameters 0 and 0 this builds "[click]\t(0,0)\t".
        act.append("[" + action + "]" + SP + "(");
        if (paras != null)
        {
            for (int i = 0; i < paras.length; i++)
            {
                act.append(paras[i]);
                if (i < paras.length - 1)
                {
                    act.append(",");
                }
            }
        }
        act.append(")" + SP);

        if (view != null)
        {
            if (viewText == null)
            {
                // Looked up only when the caller passes null; an empty string from a caller is
                // kept, and then no label is written.
                viewText = getText(view);
            }

            if (viewText != null && viewText.length()>0 )
            {
                act.append("\"" + (viewText.length() > MaxTextLength ? (viewText.substring(0,MaxTextLength) + "..." ): viewText)  + "\"@");
            }
            act.append(view.getClass().getName());
            act.append(SP);
            // A null result from getResourceString is appended as "null".
            act.append(getResourceString(view));
            act.append(SP);
            // getX and getY need API 11, which the TargetApi annotation covers.
            act.append(view.getX() + "," + view.getY() + "," + view.getWidth() +","+view.getHeight());
        }
        
        UserActionPlugin.getInstance().addUserAction(timestr, act.toString(), view);

    }

    protected void createAction(String action, View view, Object... paras)
    {
        String viewText = null;
        if ( view != null)
        {
            viewText = getText(view);
        }

        this.createAction(action, viewText, view, paras);


    }

    /**
     * Returns null when nothing is found. It tries, in order, TextView text, ITextGetable text,
     * WebView title, the title of a cached page class, the content description, and the first
     * non-empty label among the children.
     */
    protected String getText(View v)
    {
        String text = null;
        if (v != null)
        {

            if (v instanceof TextView)
            {
                CharSequence cs = ((TextView) v).getText();
                if (cs != null)
                {
                    text = cs.toString();
                }
            }
            else if (v instanceof ITextGetable)
            {
                text = ((ITextGetable) v).getText();
            }
            else if ( v instanceof WebView)
            {
                text = ((WebView) v).getTitle();
            }
            else 
            {
                boolean isWebview = false;
                if (mWebviewCls != null)
                {
                    if ( v.getClass().equals(mWebviewCls))
                    {
                        isWebview = true;
                    }
                }
                else 
                {
                    // Checked only while no class is cached, so a second, different class with the
                    // same suffix is not treated as a page.
                    if ( v.getClass().getSimpleName().endsWith("X5WebViewAdapter"))
                    {
                        mWebviewCls = v.getClass(); 
                        isWebview = true;
                    }
                }
                if (isWebview)
                {
                    // Looked up by reflection because this class is not known at compile time; a
                    // null result leaves text null.
                    Object obj = ReflectionUtil.invokeMethod(v, "getTitle", null, null);
                    if (obj != null){
                        text = obj.toString();    
                    }
                }else {
                    CharSequence cs = v.getContentDescription();
                    if (cs != null && cs.length() > 0)text = cs.toString();
                    else if (v instanceof ViewGroup) {
                        ViewGroup vp = (ViewGroup) v;
                        if (vp.getChildCount() > 0){
                            // use the first non-empty text found among the children
                            for ( int i=0; i < vp.getChildCount(); i++)
                            {
                                // Recursive, so the search goes depth first and can return text
                                // from a deeply nested child.
                                text = getText(vp.getChildAt(i));
                                if ( text != null && text.length() > 0)
                                {
                                    break;
                                }
                            }
                        }
                    }
                }
            }

        }
        return text;
    }

    /**
     * Returns the resource entry name for positive ids and otherwise the id as text, such as "-1"
     * for a view with no id; if the lookup throws, the numeric text is kept.
     */
    protected static String getResourceString(View v)
    {
        String ret = null;
        if (v != null)
        {
            try
            {
                int resId = v.getId();
                ret = String.valueOf(v.getId());
                if (resId > 0)
                {
                    ret = v.getResources().getResourceEntryName(resId);
                }
            } catch (Exception e)
            {

            }
        }
        return ret;
    }
}

/*
 * Watches children being added to a view group and hands each new child to ActivityRegister, while
 * still passing add and remove calls to the listener that was set before. register reads the
 * group's current listener by reflection on its field, keeps it, and installs itself in its place.
 */
package com.tencent.mtt.log.useraction.engine;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.OnHierarchyChangeListener;

import com.tencent.mtt.log.useraction.utils.ReflectionUtil;

public class AndroidOnHierarchyChangeListener extends AbstractAndroidViewListener implements OnHierarchyChangeListener
{

    private OnHierarchyChangeListener mNativeListener;
    
    public AndroidOnHierarchyChangeListener(View v) {
        super(v);

    }

    public void register()
    {
        if ( mView instanceof ViewGroup ) {
            Object old = ReflectionUtil.getFieldValue(mView, ViewGroup.class, "mOnHierarchyChangeListener");
            // Groups already wrapped are skipped, so registering twice does not chain a listener
            // to itself.
            if( old instanceof AndroidOnHierarchyChangeListener) return;
            if ( old instanceof OnHierarchyChangeListener ) mNativeListener = (OnHierarchyChangeListener) old;
              ((ViewGroup) mView).setOnHierarchyChangeListener(this); 
        }
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if ( child != null ) 
        {
            ActivityRegister.registerView(child);
            // The child is registered before the call is forwarded; a null child is neither
            // registered nor forwarded.
            if ( mNativeListener!=null)mNativeListener.onChildViewAdded( parent, child);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        // Removals are only forwarded, whether or not the child is null.
        if ( mNativeListener!=null) mNativeListener.onChildViewRemoved( parent, child );
    }

}

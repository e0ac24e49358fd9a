/*
 * Presents the tag module in a TagModuleView and acts as its click listener. A single tag opens
 * FunctionActivity with that tag's id and icon, and the other-tags action opens TagsActivity with
 * all tags as parallel arrays. bindView renders the tag items from a ModuleDataWrapper host.
 */
package com.tencent.mgame.ui.presenters.modules;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mgame.MTT.QbgTagItem;
import com.tencent.mgame.domain.data.ModuleDataWrapper;
import com.tencent.mgame.ui.activity.FunctionActivity;
import com.tencent.mgame.ui.activity.TagsActivity;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.modules.TagModuleView;
import com.tencent.mgame.ui.views.modules.TagModuleView.TagClickListener;

import java.util.List;

public class TagModulePresenter extends Presenter implements TagClickListener{
    public TagModulePresenter(Context ctx) {
        super(ctx);
    }

    @Override
    protected void bindView(int state, Bundle param) {
        ((TagModuleView) rootView).setTags(((ModuleDataWrapper)dataBinder).getTagItems());
    }

    @Override
    protected void createRootView(Context context) {
        rootView = new TagModuleView(context, 6);
        ((TagModuleView) rootView).setClickListener(this);
        
    }

    @Override
    public void onTagClick(QbgTagItem item) {
        // A null item does nothing.
        if(item != null){
            Intent intent = new Intent(getContext(), FunctionActivity.class);
            // NEW_TASK lets getContext() start the activity even when it is not an Activity;
            // BROUGHT_TO_FRONT is added as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.putExtra("tagId", item.tagId);
            intent.putExtra("tagTitle", item.tagIcon);
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onOtherTagsClick(List tags) {
        // A null or empty list does nothing.
        if (tags != null && !tags.isEmpty()) {
            Intent intent = new Intent(getContext(), TagsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            int size = tags.size();
            // The three arrays share an index, so entry i of each comes from the same tag.
            String[] ids = new String[size];
            String[] names = new String[size];
            String[] urls = new String[size];
            for (int i = 0; i < size; i++) {
                // Every element must be a QbgTagItem, or the cast throws.
                QbgTagItem item = (QbgTagItem) tags.get(i);
                ids[i] = item.tagId;
                names[i] = item.tagName;
                urls[i] = item.tagIcon;
            }
            intent.putExtra("tag_id", ids);
            intent.putExtra("tag_icon", names);
            intent.putExtra("tag_title", urls);
            getContext().startActivity(intent);
        }
    }
}

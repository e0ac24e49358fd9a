/*
 * Builds a component from a numeric id, choosing one of four concrete types with an if-chain. For
 * the list page and the settings page, it passes in shared manager instances before returning the
 * component.
 */
package com.tencent.mgame.ui.base;

import android.content.Context;

import com.tencent.mgame.account.AccountManager;
import com.tencent.mgame.network.FoundPageManager;
import com.tencent.mgame.ui.ExpandableListPage;
import com.tencent.mgame.ui.MainTabView;
import com.tencent.mgame.ui.RecentSection;
import com.tencent.mgame.ui.SettingsPage;

public class ComponentFactory {

    // Unknown ids yield null
    public static AttachableComponent create(Context context, int id) {
        // Stays null for any id outside 0 to 3, so callers must check the result before calling
        // getRootView or attachDispatcher.
        AttachableComponent component = null;

        if (id == 0) {
            component = new MainTabView(context);
        } else if (id == 1) {
            component = new RecentSection(context);
        } else if (id == 2) {
            ExpandableListPage page = new ExpandableListPage(context);
            page.setFoundPageManager(FoundPageManager.getInstance());
            component = page;
        } else if (id == 3) {
            SettingsPage settingsPage = new SettingsPage(context);
            settingsPage.setAccountManager(AccountManager.getInstance(context));
            component = settingsPage;
        }

        return component;
    }
}

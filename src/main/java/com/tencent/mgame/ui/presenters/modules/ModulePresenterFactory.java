/*
 * Turns server module data into a presenter in up to three steps. getModuleType derives a module
 * type from the header, toLayoutType maps a module type to a layout type, and createPresenter
 * builds the presenter for a layout type. bindPresenter then attaches the presenter to its data
 * host. The history layout shares a single host, and every other layout gets its own wrapper
 * around the module data.
 */
package com.tencent.mgame.ui.presenters.modules;

import android.content.Context;

import com.tencent.mgame.MTT.QbgModuleData;
import com.tencent.mgame.domain.data.ModuleDataWrapper;
import com.tencent.mgame.domain.data.UserAppsManager;
import com.tencent.mgame.ui.presenters.base.Presenter;

public class ModulePresenterFactory {
    /**
     * Worked mapping: 1 gives 2 (history), 3 gives 4 (tags), 4 gives 5 (top list), 5 gives 1
     * (default grid) and 7 gives 3 (2 by 2 grid). Both 2 and 8 give 0, and anything else gives -1.
     * createPresenter returns null for 0 and -1, and this method never yields 7 or 8.
     */
    public static int toLayoutType(int moduleType){
        int layoutType = 0;
        switch (moduleType){
            case 1:
                layoutType = 2;
                break;
            case 2:
            case 8:
                break;
            case 3:
                layoutType = 4;
                break;
            case 4:
                layoutType = 5;
                break;
            case 5:
                layoutType = 1;
                break;
            case 7:
                layoutType = 3;
                break;
            default:
                layoutType = -1;
                break;
        }
        return layoutType;
    }
    public static int getModuleType(QbgModuleData moduleData){
        // The default 9 survives only for moduleType 3 or 4. For example moduleType 5 gives 4, and
        // -1 gives 0.
        int type = 9;
        // The header must be non-null. A flag of 1 gives type 2 whatever moduleType is.
        if(moduleData.header.flag == 1){
            type = 2;
        }else {
            switch (moduleData.header.moduleType){
                case -1:
                    type = 0;
                    break;
                case 0:
                    type = 8;
                    break;
                case 1:
                    type = 5;
                    break;
                case 2:
                    type = 1;
                    break;
                case 3:
                case 4:
                    break;
                case 5:
                    type = 4;
                    break;
                default:
                    type = -1;
                    break;
            }
        }
        return type;
    }
    public static void bindPresenter(Context context, Presenter presenter, int layoutType, QbgModuleData moduleData){
        switch (layoutType) {
            case 2:
                // 历史模块使用全局的数据源
                presenter.bindData(UserAppsManager.getInstance());
                UserAppsManager.getInstance().refreshIfNeeded();
                break;
            default:
                // Each call wraps the data in a new ModuleDataWrapper. Rebinding therefore always
                // counts as a new host: the old one is detached and the sequence resets.
                presenter.bindData(new ModuleDataWrapper(context, moduleData));
                break;
        }
    }
    public static Presenter createPresenter(Context context,int layoutType){
        Presenter presenter;
        switch (layoutType) {
            case 1:
                presenter = new GridModulePresenter(context, 0);
                break;
            case 2:
                presenter = new HistoryModulePresenter(context);
                break;
            case 3:
                presenter = new GridModulePresenter(context, 1);
                break;
            case 4:
                presenter = new TagModulePresenter(context);
                break;
            case 5:
                presenter = new TopListPresenter(context);
                break;
            case 7:
                presenter = new BannerPresenter(context);
                break;
            case 8:
                presenter = new GalleryModulePresenter(context);
                break;
            default:
                // Unknown layout types give null, which callers must check before binding.
                presenter = null;
                break;
        }
        return presenter;
    }
}

/*
 * Holds the server's recharge tiers together with the game and account they were fetched for, so
 * that RechargeManager can cache them between recharges. The account comes from the caller or,
 * when that is null, from an AccountManager lookup by app id. The constructor, hasPayInfo and
 * getInfo each retry that lookup while no account is held. Index-based getters let the panel and
 * RechargeRequest map a selected row to an amount and a tier id.
 */
package com.tencent.mtt.game.internal.recharge;

import android.text.TextUtils;

import com.tencent.mtt.game.api.StartParams;
import com.tencent.mtt.game.api.util.model.ChannelInfo;
import com.tencent.mtt.game.base.model.OptionInfo;
import com.tencent.mtt.game.base.impl.ResourceHelper;
import com.tencent.mtt.game.internal.login.AccountManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RechargeOptions {
    private ChannelInfo payInfo;
    private StartParams gameInfo;
    private List options;
    private String title;
    private String subtitle;
    private String footer;

    public RechargeOptions(StartParams startParams,  ChannelInfo payInfo, List list) {
        this.gameInfo = startParams;
        this.payInfo = payInfo;
        // With no account passed, the stored auth for the game's app id is used. It may still be
        // null, in which case later calls retry the lookup.
        if (payInfo == null && gameInfo != null) {
            this.payInfo = AccountManager.getInstance().getGameAuthInfo(gameInfo.appId);
        }
        options = new ArrayList();
        if(list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                OptionInfo info = (OptionInfo)iterator.next();
                // Entries that are null or lack an id are dropped and the rest are renumbered; for
                // example, ids ["a", "", "c"] keep two options at indexes 0 and 1.
                if(info != null && !TextUtils.isEmpty(info.id)) {
                    RechargeOption rechargeOption = new RechargeOption();
                    rechargeOption.title = info.title;
                    rechargeOption.description = info.description;
                    rechargeOption.amount = info.amount;
                    rechargeOption.id = info.id;
                    options.add(rechargeOption);
                }
            }
        }
    }

    public StartParams getGameInfo() {
        return gameInfo;
    }
    /**
     * Returns -1 for any index outside the list, and onProgress treats a negative amount as no
     * such option.
     */
    public int getAmount(int index) {
        if(options == null || index < 0 || index >= options.size()) {
            return -1;
        }
        RechargeOption option = (RechargeOption)options.get(index);
        if(option == null) {
            return -1;
        }
        return option.amount;
    }

    /**
     * Out-of-range indexes yield an empty id, so index -1 gives "".
     */
    public String getOptionId(int index) {
        if(options == null || index < 0 || index >= options.size()) {
            return "";
        }
        RechargeOption option = (RechargeOption)options.get(index);
        if(option == null) {
            return "";
        }
        return option.id;
    }

    public List getOptions() {
        return options;
    }
    public void setTexts(String title, String subtitle, String footer) {
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
    }

    /**
     * Falls back to a bundled string when the server sent no title.
     */
    public String getTitle() {
        if(TextUtils.isEmpty(title)) {
            return ResourceHelper.getInstance().getString("game_player_recharge_title");
        }
        return title;
    }
    public String getFooter() {
        return footer;
    }

    /**
     * True only with a game app id, at least one option and an account; a missing account triggers
     * another AccountManager lookup, whose result is kept.
     */
    public boolean hasPayInfo() {
        if(gameInfo == null || options == null || options.size() == 0 || TextUtils.isEmpty(gameInfo.appId)) {
            return false;
        }
        if(payInfo == null) {
            payInfo = AccountManager.getInstance().getGameAuthInfo(gameInfo.appId);
        }
        return payInfo != null;
    }

    /**
     * Example, for options cached for app "a" with account qbId "q": ("a", null) and ("a", info
     * with qbId "q") match, while any other app id or an info with an empty qbId does not.
     */
    public boolean isSameOrder(String appId, ChannelInfo info) {
        if(hasPayInfo() && gameInfo.appId.equals(appId)) {
            if (info == null) {
                return true;
            } else if (!TextUtils.isEmpty(info.qbId) && info.qbId.equals(this.payInfo.qbId)) {
                return true;
            }
        }
        return false;
    }
    public String getPayName() {
        if(payInfo == null) {
            return "";
        }
        return payInfo.nickName;
    }

    public ChannelInfo getInfo() {
        if(payInfo != null) {
            return payInfo;
        }
        if(gameInfo != null && !TextUtils.isEmpty(gameInfo.appId)) {
            payInfo = AccountManager.getInstance().getGameAuthInfo(gameInfo.appId);
            return payInfo;
        }
        return null;
    }
}

/*
 * Drives the dialog where the user picks a zone, a channel, a group and, when logged in, a role,
 * then submits the choice through AmsSubmitRequest. open builds the presenter and binds it to
 * AmsInfoDataManager, and bindView preselects a zone and a channel. Each openXSelect method starts
 * a child presenter whose callback sets one selected field, clears the fields that depend on it
 * and calls refreshButtons. The four selected fields are the shared state: refreshButtons enables
 * OK from them and submit checks them again before sending. The outcome reaches resultCallback as
 * a Boolean.
 */
package com.tencent.mgame.ui.presenters;

import android.content.Context;
import android.os.Bundle;
import android.webkit.ValueCallback;

import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.dispatch.session.SessionInfo;
import com.tencent.mgame.domain.data.AmsInfoDataManager;
import com.tencent.mgame.domain.data.GiftManager;
import com.tencent.mgame.domain.data.RoleDataManager;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.domain.model.AmsConstants;
import com.tencent.mgame.domain.model.AmsInfoItem;
import com.tencent.mgame.domain.request.AmsSubmitCallback;
import com.tencent.mgame.domain.request.AmsSubmitRequest;
import com.tencent.mgame.ui.dialog.ams.AmsPickDialog;
import com.tencent.mgame.ui.dialog.mall.MallAlertDialog;
import com.tencent.mgame.ui.presenters.base.Presenter;

import java.util.List;

public class AmsPickPresenter extends Presenter {

    private String appId;
    /**
     * Decides whether a role is required. When true, OK and submit need selectedRole, and the
     * zone, channel and group choice is saved in RoleDataManager.
     */
    private boolean loggedIn;
    private ValueCallback resultCallback;

    /**
     * Package-private selection state, where null means not chosen yet. bindView may preset the
     * zone and channel; the other fields are set only by the select callbacks.
     */
    AmsInfoItem selectedZone;
    AmsInfoItem selectedChannel;
    AmsInfoItem selectedGroup;
    AmsInfoItem selectedRole;

    public AmsPickPresenter(Context context, String appId, boolean loggedIn) {
        super(context);
        this.appId = appId;
        this.loggedIn = loggedIn;
    }

    public AmsPickPresenter(Context context, String appId, boolean loggedIn, ValueCallback resultCallback) {
        this(context, appId, loggedIn);
        this.resultCallback = resultCallback;
    }

    public static void open(Context context, String appId, boolean loggedIn) {
        open(context, appId, loggedIn, null);
    }

    /**
     * The callback may be null, in which case notifyResult drops the outcome. The presenter is
     * bound before the refresh of appId's data is requested.
     */
    public static void open(Context context, String appId, boolean loggedIn, ValueCallback callback) {
        AmsPickPresenter p = new AmsPickPresenter(context, appId, loggedIn, callback);
        p.bindData(AmsInfoDataManager.getInstance());
        AmsInfoDataManager.getInstance().refresh(appId);
    }

    private void notifyResult(boolean result) {
        if (resultCallback != null) {
            resultCallback.onReceiveValue(result);
        }
    }

    /**
     * Runs after each selection change. Example: logged in with a zone, channel and group but no
     * role, the three ids are saved but OK stays disabled. Logged out with the same three, OK is
     * enabled.
     */
    final void refreshButtons() {
        if (loggedIn && selectedZone != null && selectedChannel != null && selectedGroup != null) {
            RoleDataManager.getInstance().saveSelection(appId, selectedZone.id, selectedChannel.id, selectedGroup.id);
        }
        if ((loggedIn
                && selectedZone != null
                && selectedChannel != null
                && selectedGroup != null
                && selectedRole != null)

                ||

                (!loggedIn
                        && selectedZone != null
                        && selectedChannel != null
                        && selectedGroup != null)) {
            ((AmsPickDialog) rootView).setOkEnabled(true);
        } else {
            ((AmsPickDialog) rootView).setOkEnabled(false);
        }

    }

    public void submit() {
        // Uses the same condition as refreshButtons, so a call with incomplete choices does
        // nothing.
        if ((loggedIn
                && selectedZone != null
                && selectedChannel != null
                && selectedGroup != null
                && selectedRole != null)

                ||

                (!loggedIn
                        && selectedZone != null
                        && selectedChannel != null
                        && selectedGroup != null)) {
            String zoneId = selectedZone.id;
            String channelId = selectedChannel.id;
            String groupId = selectedGroup.id;
            // Logged-out submissions send an empty role id, because selectedRole is not required
            // then.
            String roleId = loggedIn ? selectedRole.id : "";
            new AmsSubmitRequest(SessionInfo.getUserKey(), SessionInfo.getSessionKey())
                    .send(appId, zoneId, channelId, groupId, roleId, new AmsSubmitCallback() {
                        @Override
                        public void onSuccess() {
                            MallAlertDialog dlg = new MallAlertDialog(getContext());
                            dlg.setMessage("领取成功", "礼包已发放至您的游戏账号，请查收");
                            dlg.show();
                            // After success the gift list is requested again, before the result is
                            // reported.
                            GiftManager.getInstance().requestGifts();
                            notifyResult(true);
                        }

                        @Override
                        public void onError(int code, String errorMsg) {
                            MallAlertDialog dlg = new MallAlertDialog(getContext());
                            // The error dialog shows only the numeric code; errorMsg is not
                            // displayed.
                            dlg.setMessage("领取失败", String.valueOf(code));
                            dlg.show();
                            notifyResult(false);
                        }

                        @Override
                        public void onCancel() {
                            MallAlertDialog dlg = new MallAlertDialog(getContext());
                            dlg.setMessage("领取失败", "请重试");
                            dlg.show();
                            notifyResult(false);
                        }
                    });
        }
    }

    @Override
    protected void bindView(int loaderId, Bundle args) {
        // Preselects the first zone whose id equals ZONE_TYPE as text. If none matches,
        // selectedZone keeps its earlier value and the platform text is unchanged. refreshButtons
        // is not called here, so the OK state does not change.
        final List<AmsInfoItem> platformList = ((AmsInfoDataManager) dataBinder).getZones(appId);
        for (AmsInfoItem zone :
                platformList) {
            if (String.valueOf(AmsConstants.ZONE_TYPE).equals(zone.id)) {
                selectedZone = zone;

                ((AmsPickDialog) rootView).setPlatformText(selectedZone.name);
                break;
            }
        }
        final List<AmsInfoItem> channels = ((AmsInfoDataManager) dataBinder).getChannels(appId);
        for (AmsInfoItem channel :
                channels) {
            AccountManager manager = AccountManager.getInstance(MgameApplication.sContext);
            // Login type 1 picks CHANNEL_TYPE_MALE and any other type picks CHANNEL_TYPE_FEMALE.
            // The first channel with that id becomes selectedChannel.
            String channelType = String.valueOf(manager.getLoginType() == 1 ? AmsConstants.CHANNEL_TYPE_MALE : AmsConstants.CHANNEL_TYPE_FEMALE);
            if (channelType
                    .equals(channel.id)) {
                selectedChannel = channel;
                ((AmsPickDialog) rootView).setAccountText(selectedChannel.name);
                break;
            }
        }
    }

    @Override
    protected void createRootView(Context context) {
        // OK starts disabled and is re-evaluated only by refreshButtons after a pick.
        rootView = new AmsPickDialog(context, this, loggedIn);
        ((AmsPickDialog) rootView).setOkEnabled(false);
        ((AmsPickDialog) rootView).show();
    }

    public void openZoneSelect() {
        // Mode 1 loads zones. The current zone is passed so the list can mark it.
        AmsInfoSelectPresenter p = new AmsInfoSelectPresenter(getContext(), ((AmsPickDialog) rootView).getPlatformHint(), 1, appId);
        p.setSelectedInfo(selectedZone);
        p.setCallback(new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                onZoneSelected((AmsInfoItem) value);
            }

            private void onZoneSelected(AmsInfoItem value) {
                selectedZone = value;
                selectedGroup = null;
                ((AmsPickDialog) rootView).setServerText("");
                // Roles are looked up by zone, channel and group, and groups by zone and channel,
                // so changing the zone clears the group and the role and disables OK.
                selectedRole = null;
                ((AmsPickDialog) rootView).setPlatformText(value.name);
                ((AmsPickDialog) rootView).setRoleText("");
                refreshButtons();
            }
        });
        p.bindData(AmsInfoDataManager.getInstance());
    }

    public void openChannelSelect() {
        // Mode 3 loads channels; the dialog is titled by the account hint.
        AmsInfoSelectPresenter p = new AmsInfoSelectPresenter(getContext(), ((AmsPickDialog) rootView).getAccountHint(), 3, appId);
        p.setSelectedInfo(selectedChannel);
        p.setCallback(new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                onChannelSelected((AmsInfoItem) value);
            }

            private void onChannelSelected(AmsInfoItem value) {
                selectedChannel = value;
                // Groups depend on both the zone and the channel, so a new channel clears the
                // group and the role, just as a zone change does.
                selectedGroup = null;
                ((AmsPickDialog) rootView).setServerText("");
                selectedRole = null;
                ((AmsPickDialog) rootView).setAccountText(value.name);
                ((AmsPickDialog) rootView).setRoleText("");
                refreshButtons();
            }
        });
        p.bindData(AmsInfoDataManager.getInstance());
    }

    public void openGroupSelect() {
        // Groups need both the zone id and the channel id, so the picker does not open until both
        // are set.
        if (selectedZone == null || selectedChannel == null) {
            return;
        }
        // The zone id goes in as subKey and the channel id as thirdKey, which mode 2 passes to
        // getGroups.
        AmsInfoSelectPresenter p = new AmsInfoSelectPresenter(getContext(),
                ((AmsPickDialog) rootView).getServerHint(),
                2, appId, selectedZone.id, selectedChannel.id);
        p.setSelectedInfo(selectedGroup);
        p.setCallback(new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                onGroupSelected((AmsInfoItem) value);
            }

            private void onGroupSelected(AmsInfoItem value) {
                selectedGroup = value;
                // A new group invalidates the chosen role, because roles are looked up by group.
                selectedRole = null;
                ((AmsPickDialog) rootView).setServerText(value.name);
                ((AmsPickDialog) rootView).setRoleText("");
                refreshButtons();
            }
        });
        p.bindData(AmsInfoDataManager.getInstance());
    }

    public void openRoleSelect() {
        if (selectedZone == null || selectedChannel == null || selectedGroup == null) {
            return;
        }
        // Roles are read first, so a null or empty list shows an alert instead of an empty picker.
        // That path also clears any earlier role and runs refreshButtons, which disables OK when
        // logged in.
        List<AmsInfoItem> roles = RoleDataManager.getInstance().getRoles(appId,
                selectedZone.id, selectedChannel.id, selectedGroup.id);
        if (roles == null || roles.size() == 0) {
            MallAlertDialog dlg = new MallAlertDialog(getContext());

            dlg.setMessage("该大区无角色", "");
            dlg.show();

            selectedRole = null;
            ((AmsPickDialog) rootView).setRoleText("");
            refreshButtons();
            return;
        }
        // select role
        AmsRoleSelectPresenter p = new AmsRoleSelectPresenter(getContext(),
                ((AmsPickDialog) rootView).getRoleHint(),
                appId, selectedZone.id, selectedChannel.id, selectedGroup.id);
        // The role picker receives the zone, channel and group ids as areaId, subKey and thirdKey.
        p.setSelectedRole(selectedRole);
        p.setCallback(new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                onRoleSelected((AmsInfoItem) value);
            }

            private void onRoleSelected(AmsInfoItem value) {
                // Only the role changes here, so no other field is cleared.
                selectedRole = value;
                ((AmsPickDialog) rootView).setRoleText(value.name);
                refreshButtons();
            }
        });
        p.bindData(RoleDataManager.getInstance());
    }
}

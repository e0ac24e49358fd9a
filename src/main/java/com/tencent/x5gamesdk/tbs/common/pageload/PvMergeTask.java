/*
 * Merges one page-view record into the manager's pages map when run. The key is the record's
 * numeric id as text, or its name when that id is -1. A new key stores the record itself; for an
 * existing key the stored pv is summed or overwritten, as chosen at construction.
 */
package com.tencent.x5gamesdk.tbs.common.pageload;

import com.tencent.mtt.log.access.Logs;
import com.tencent.x5gamesdk.tbs.common.MTT.UserBehaviorPV;

import java.util.HashMap;

class PvMergeTask implements Runnable
{
    PvMergeTask(TbsStatDataManager tbsStatDataManager, UserBehaviorPV userBehaviorPV, boolean flag)
    {
        this.manager = tbsStatDataManager;
        this.userBehaviorPV = userBehaviorPV;
        this.accumulate = flag;
    }

    public void run()
    {
        String s;
        // A key id of -1 means there is no numeric id, so the string key is used instead
        if (this.userBehaviorPV.keyId == -1)
        {
            s = this.userBehaviorPV.keyName;
        } else
        {
            s = Integer.toString(this.userBehaviorPV.keyId);
        }
        // The map is created lazily so the first merged record has somewhere to go.
        if (this.manager.getStatData().pages == null)
            this.manager.getStatData().pages = new HashMap();
        UserBehaviorPV ret = this.manager.getStatData().pages.get(s);
        if (ret == null)
        {
            // The incoming object itself is stored, so later merges for this key change its pv in
            // place.
            this.manager.getStatData().pages.put(s, this.userBehaviorPV);
            Logs.d("TbsStatDataManager", "UB : key=" + s + " pv=" + this.userBehaviorPV.pv + "; isSimpleQB=" + this.manager.isSimpleQB);
        }
        else
        {
            // Either add to the stored count or replace it
            ret.pv = this.accumulate ? ret.pv + this.userBehaviorPV.pv : this.userBehaviorPV.pv;
            // For example, with stored 3 and incoming 2, the log shows pv=5 when accumulating and
            // pv=2 otherwise.
            Logs.d("TbsStatDataManager", "UB : key=" + s + " pv=" + ret.pv + "; isSimpleQB=" + this.manager.isSimpleQB);
        }
    }

    final UserBehaviorPV userBehaviorPV;
    final boolean accumulate;
    final TbsStatDataManager manager;
}

package com.tencent.mtt.game.base.wup;

import com.tencent.mtt.game.base.api.WupService;
import com.tencent.mtt.game.base.impl.wup.MTT.IDCenterIdStruct;
import com.tencent.mtt.game.base.impl.wup.MTT.IDCenterTokenStruct;
import com.tencent.mtt.game.base.impl.wup.MTT.QBIdRequest;
import com.tencent.mtt.game.base.impl.wup.MTT.QBIdResponse;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;

import java.util.HashMap;

/**
 * The QB id of a host account, asked of the id centre (idcenter4client.getQBId, "stReq" a
 * QBIdRequest, reply "stRsp" a QBIdResponse), as the app's own login does: WeChat accounts (id
 * type 2) prove themselves with token type 2, QQ accounts (id type 1) with token type 5.
 */
public class QbIdRequest implements WupService.Request {
	/** The account's host id. */
	public String id = "";
	/** The host channel, "wx" or "qq". */
	public String type = "";
	public QbIdTokenInfo tokenInfo = null;

	@Override
	public void writeTo(WUPRequestBase request, boolean sandbox) {
		QBIdRequest body = new QBIdRequest();
		body.a = new IDCenterIdStruct();
		body.a.a = id == null ? "" : id;
		body.b = new HashMap<Integer, IDCenterTokenStruct>();
		IDCenterTokenStruct token = new IDCenterTokenStruct();
		if (tokenInfo != null) {
			token.a = tokenInfo.token == null ? "" : tokenInfo.token;
			token.b = tokenInfo.appId == null ? "" : tokenInfo.appId;
		}
		if ("wx".equals(type)) {
			body.a.b = 2;
			body.b.put(Integer.valueOf(2), token);
		} else if ("qq".equals(type)) {
			body.a.b = 1;
			body.b.put(Integer.valueOf(5), token);
		}
		request.setServerName("idcenter4client");
		request.setFuncName("getQBId");
		request.put("stReq", body);
	}

	@Override
	public WupService.Response readFrom(WUPResponseBase response) {
		Object value = response == null ? null : response.get("stRsp");
		return value instanceof QBIdResponse ? new QbIdResponse((QBIdResponse) value) : null;
	}
}

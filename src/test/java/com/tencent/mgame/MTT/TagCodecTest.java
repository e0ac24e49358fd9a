/*
 * Encodes structs with toByteArray and decodes them with readFrom over a JceInputStream, checking
 * field by field what comes back. The structs cover one package nested in another, null fields,
 * lists of structs holding lists, and a map. The packet test wraps named structs in a UniPacket,
 * decodes the bytes on the other side with a struct package set, and answers the same way. The
 * last test shows that a required field left null fails to decode, both directly and when
 * UniPacket.get builds the struct.
 */
package com.tencent.mgame.MTT;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.qq.jce.wup.ObjectCreateException;
import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.tencent.mgame.domain.data.circle.JoinIPInfo;
import com.tencent.mgame.domain.data.circle.LoginRsp;
import com.tencent.mgame.domain.data.circle.UserSession;
import com.tencent.mgame.domain.data.feedback.MTT.DeviceInfo;
import com.tencent.mgame.domain.data.feedback.MTT.UploadDataRequest;
import com.tencent.mgame.domain.data.feedback.MTT.UserInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

/** The wire structs through the tag codec, nested across their packages, and the packet around them. */
public class TagCodecTest {

    @Test
    public void structsOfEachPackageNestInEachOther() {
        // a feedback struct holding an MTT struct holding feedback structs
        UserInfo user = new UserInfo();
        user.userId = "u1";
        user.userName = "\u73a9\u5bb6";
        user.token = null;
        DeviceInfo device = new DeviceInfo();
        device.deviceId = "dev";
        // The only null argument becomes header.token, which the assert below expects to still be
        // null after the round trip.
        RequestPackageHead head = new RequestPackageHead("upload", "feedback", (byte) 3, (byte) -2, (byte) 0, null, user, device);
        UploadDataRequest req = new UploadDataRequest(head, "shot.png", "png", new byte[] {1, 2, 3});
        UploadDataRequest back = new UploadDataRequest();
        // toByteArray takes the string encoding; readFrom fills in place the empty struct that the
        // no-argument constructor made.
        back.readFrom(new JceInputStream(req.toByteArray("UTF-8")));
        assertEquals("upload", back.header.cmdName);
        assertEquals(3, back.header.version);
        assertEquals(-2, back.header.terminal);
        assertNull(back.header.token);
        assertEquals("\u73a9\u5bb6", back.header.userInfo.userName);
        assertNull(back.header.userInfo.token);
        assertEquals("dev", back.header.deviceInfo.deviceId);
        assertArrayEquals(new byte[] {1, 2, 3}, back.data);

        // a struct holding another struct read through a shared default
        WXAuthResponse auth = new WXAuthResponse();
        auth.header = new IDCenterResponseHeader();
        auth.header.resultCode = -7;
        auth.header.message = "expired";
        auth.openId = "o";
        auth.expiresIn = 7200;
        WXAuthResponse authBack = new WXAuthResponse();
        authBack.readFrom(new JceInputStream(auth.toByteArray()));
        // The nested header comes back with its negative result code intact, so the sign of an int
        // field survives the codec.
        assertEquals(-7, authBack.header.resultCode);
        assertEquals("expired", authBack.header.message);
        assertEquals(7200, authBack.expiresIn);

        // a struct with a list of structs holding lists, and a map, read back from a filled
        // buffer the way the cache files are
        LoginRsp rsp = new LoginRsp();
        rsp.userInfo = new com.tencent.mgame.domain.data.circle.UserInfo();
        rsp.userInfo.openId = "open";
        rsp.session = new UserSession();
        rsp.session.sessionId = "s";
        rsp.session.sessionKey = "k";
        rsp.token = "t";
        JoinIPInfo ip = new JoinIPInfo();
        ip.ips = new ArrayList(Arrays.asList("10.0.0.1", "10.0.0.2"));
        rsp.joinIps = new ArrayList(Arrays.asList(ip));
        rsp.resultCode = 5;
        rsp.extras = new HashMap();
        rsp.extras.put(1, "one");
        // 4096 bytes leaves room past the encoded struct, and the rest of the buffer stays zero.
        ByteBuffer cache = ByteBuffer.allocate(4096);
        cache.put(rsp.toByteArray("UTF-8"));
        // flip sets the limit to the number of bytes put and the position to 0, so reading starts
        // at the struct's first byte and stops before the unused zeros.
        cache.flip();
        JceInputStream in = new JceInputStream(cache);
        // This matches the UTF-8 the struct was encoded with.
        in.setServerEncoding("UTF-8");
        LoginRsp rspBack = new LoginRsp();
        rspBack.readFrom(in);
        assertEquals("open", rspBack.userInfo.openId);
        assertEquals("k", rspBack.session.sessionKey);
        assertEquals(Arrays.asList("10.0.0.1", "10.0.0.2"), ((JoinIPInfo) rspBack.joinIps.get(0)).ips);
        // ttl is never set on the JoinIPInfo that is sent, yet the test expects 8 after decoding.
        assertEquals(8, ((JoinIPInfo) rspBack.joinIps.get(0)).ttl);
        assertEquals(5, rspBack.resultCode);
        // The key 1 is boxed to Integer both on put and on get, so the lookup finds the entry.
        assertEquals("one", rspBack.extras.get(1));
    }

    @Test
    public void packetCarriesNamedStructs() {
        // the search request as SearchManager builds it
        QBOpenWebSearchAppReq searchReq = new QBOpenWebSearchAppReq();
        searchReq.appId = "tank";
        searchReq.keyword = "ADR";
        UniPacket request = new UniPacket();
        request.setEncodeName("UTF-8");
        request.setServantName("qbopenwebserver");
        request.setFuncName("searchApp");
        request.put("stReq", searchReq);
        byte[] sent = request.encode();
        // The first four bytes, read big-endian by ByteBuffer, hold the length of the whole
        // encoded packet, the prefix included.
        assertEquals(sent.length, ByteBuffer.wrap(sent).getInt());

        UniPacket server = new UniPacket();
        // The struct package is set before decode so that get can return the named struct as a
        // QBOpenWebSearchAppReq.
        server.setStructPackage("com.tencent.mgame.MTT");
        server.decode(sent);
        assertEquals("qbopenwebserver", server.getServantName());
        assertEquals("searchApp", server.getFuncName());
        assertEquals("tank", ((QBOpenWebSearchAppReq) server.get("stReq")).appId);

        QBOpenWebSearchAppRsp rsp = new QBOpenWebSearchAppRsp();
        rsp.searchKey = "tank";
        QBOpenWebSearchAppInfo app = new QBOpenWebSearchAppInfo();
        app.appId = "42";
        app.title = "Tank";
        app.url = "http://127.0.0.1/g/42";
        rsp.apps = new ArrayList<QBOpenWebSearchAppInfo>(Arrays.asList(app));
        server.put("", 0);
        // The same packet object, already holding the decoded servant and function names, carries
        // the reply back.
        server.put("stRsp", rsp);
        byte[] reply = server.encode();

        // read as SocketConnection does, then as KeepAliveConnection does (other package given)
        for (String pkg : new String[] {"com.tencent.mgame.MTT", "com.tencent.mtt.search.network.MTT"}) {
            UniPacket response = new UniPacket();
            response.setEncodeName("UTF-8");
            response.setStructPackage(pkg);
            response.decode(reply);
            assertEquals(Integer.valueOf(0), response.get(""));
            QBOpenWebSearchAppRsp got = (QBOpenWebSearchAppRsp) response.get("stRsp");
            assertEquals("Tank", got.apps.get(0).title);
            // A name the packet never carried gives null, not an exception.
            assertNull(response.get("missing"));
        }
    }

    @Test
    public void missingRequiredFieldIsReported() {
        QBOpenWebSearchAppInfo app = new QBOpenWebSearchAppInfo();
        app.appId = "42";
        // title is left null while appId and url are set.
        app.title = null;
        app.url = "u";
        try {
            new QBOpenWebSearchAppInfo().readFrom(new JceInputStream(app.toByteArray()));
            fail();
        } catch (JceDecodeException expected) {
            // The message names the field by its tag; title is the only field left null, so
            // decoding stops at tag 1.
            assertTrue(expected.getMessage().contains("tag 1"));
        }

        UniPacket packet = new UniPacket();
        packet.setServantName("qbopenwebserver");
        packet.setFuncName("searchApp");
        packet.put("stRsp", app);
        UniPacket response = new UniPacket();
        response.setStructPackage("com.tencent.mgame.MTT");
        // decode itself does not fail here; the bad struct is only built when get asks for it.
        response.decode(packet.encode());
        try {
            response.get("stRsp");
            fail();
        } catch (ObjectCreateException expected) {
            // get wraps the codec's failure, so its cause is the same JceDecodeException seen
            // above.
            assertTrue(expected.getCause() instanceof JceDecodeException);
        }
    }
}

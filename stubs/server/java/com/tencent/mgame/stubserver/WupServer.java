package com.tencent.mgame.stubserver;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the WUP back end (servants qbopenwebserver, idcenter4client, circle,
 * feedbackservice, upgrade, ...), whose address the tree does not have. It speaks what
 * x5gamesdk.common.wup.WupClient sends: an HTTP POST whose body is a UniPacket (servant,
 * function, named values), and answers with a UniPacket of named values, the return code under
 * the empty name.
 *
 * The answers come from a JSON data file, read again for every call so that edits count at
 * once. Each key is "servant.function"; its object holds "ret" (the return code, 0 if left out)
 * and "values": name to value, where a value is a string, number or boolean, or a struct written
 * as an object whose "@type" is the struct's class name and whose other keys are its fields.
 * Nested structs need no "@type" when the field's type says it; list elements do, unless the
 * struct keeps a one-element "cache_<field>" sample list. Keys starting with "_" are comments.
 * A call the file does not list is answered with return code NO_SUCH_FUNCTION.
 *
 * Run on its own: java com.tencent.mgame.stubserver.WupServer <data.json> [port] (class path:
 * the main and test classes and android-all), then store http://127.0.0.1:<port> as the app's
 * WUP proxy address (prefs "mgame_proxy_setting", "wup_proxy_url"; start-up writes it from
 * "wup_proxy_server" when the proxy mode is not 0).
 */
public class WupServer extends StandInHttpServer<WupServer.Call> {

    /** The return code of a call the data file does not list. */
    public static final int NO_SUCH_FUNCTION = -99;

    private static final String CONTENT_TYPE = "application/multipart-formdata";

    /** One request as it arrived, its named values decoded with the project's structs. */
    public static class Call {
        public final String servant;
        public final String function;
        public final Map<String, Object> values;

        Call(String servant, String function, Map<String, Object> values) {
            this.servant = servant;
            this.function = function;
            this.values = values;
        }
    }

    /** Gives the names of a decoded packet, which UniPacket keeps to itself. */
    private static class Packet extends UniPacket {
        List<String> names() {
            return new ArrayList<String>(_data.keySet());
        }
    }

    private final File dataFile;

    public WupServer(File dataFile) {
        this.dataFile = dataFile;
    }

    /** The calls that arrived so far, oldest first. */
    public List<Call> getCalls() {
        return recorded();
    }

    @Override
    protected void receive(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, CONTENT_TYPE, "POST only");
            return;
        }
        Packet request = new Packet();
        request.setEncodeName("UTF-8");
        try {
            request.decode(exchange.getRequestBody().readAllBytes());
        } catch (RuntimeException e) {
            send(exchange, 400, CONTENT_TYPE, "not a packet: " + e);
            return;
        }
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        for (String name : request.names()) {
            Object value;
            try {
                value = request.get(name);
            } catch (Exception e) {
                value = null; // a list or map: its element types are not sent
            }
            values.put(name, value);
        }
        record(new Call(request.getServantName(), request.getFuncName(), values));

        UniPacket reply = new UniPacket();
        reply.setEncodeName("UTF-8");
        reply.setRequestId(request.getRequestId());
        reply.setServantName(request.getServantName());
        reply.setFuncName(request.getFuncName());
        try {
            answer(request.getServantName() + "." + request.getFuncName(), reply);
        } catch (Exception e) {
            send(exchange, 500, CONTENT_TYPE, "data file: " + e);
            return;
        }
        send(exchange, 200, CONTENT_TYPE, reply.encode());
    }

    /** Fills the reply from the data file's entry for the call. */
    private void answer(String call, UniPacket reply) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        JSONObject entry = data.optJSONObject(call);
        if (entry == null) {
            reply.put("", NO_SUCH_FUNCTION);
            return;
        }
        reply.put("", entry.optInt("ret", 0));
        JSONObject values = entry.optJSONObject("values");
        if (values == null) {
            return;
        }
        for (Iterator<String> it = values.keys(); it.hasNext(); ) {
            String name = it.next();
            if (!name.startsWith("_")) {
                reply.put(name, make(values.get(name), null, null));
            }
        }
    }

    /**
     * The value of the JSON as the type: a struct, list, map, or plain value. type may be null
     * (take the JSON's own shape); sample is an example value of the wanted type, or null.
     */
    private static Object make(Object json, Type type, Object sample) throws Exception {
        Class<?> raw = rawClass(type);
        if (json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof JSONObject) {
            JSONObject obj = (JSONObject) json;
            if (obj.has("@type")) {
                return struct(Class.forName(obj.getString("@type")), obj);
            }
            if (raw != null && JceStruct.class.isAssignableFrom(raw)) {
                return struct(raw, obj);
            }
            if (sample instanceof JceStruct) {
                return struct(sample.getClass(), obj);
            }
            if ((raw != null && Map.class.isAssignableFrom(raw)) || sample instanceof Map) {
                return map(obj, type, (Map<?, ?>) sample);
            }
            throw new JSONException("a struct needs \"@type\": " + obj);
        }
        if (json instanceof JSONArray) {
            JSONArray arr = (JSONArray) json;
            Type elementType = typeArgument(type, 0);
            Object elementSample = sample instanceof List && !((List<?>) sample).isEmpty() ? ((List<?>) sample).get(0) : null;
            ArrayList<Object> list = new ArrayList<Object>();
            for (int i = 0; i < arr.length(); i++) {
                list.add(make(arr.get(i), elementType, elementSample));
            }
            return list;
        }
        Class<?> want = raw != null && raw != Object.class ? raw : sample != null ? sample.getClass() : null;
        return plain(json, want);
    }

    private static Object struct(Class<?> cls, JSONObject obj) throws Exception {
        Constructor<?> ctor = cls.getDeclaredConstructor();
        ctor.setAccessible(true);
        Object o = ctor.newInstance();
        for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
            String name = it.next();
            if (name.startsWith("@") || name.startsWith("_")) {
                continue;
            }
            Field f = field(cls, name);
            f.setAccessible(true);
            f.set(o, make(obj.get(name), f.getGenericType(), sampleOf(cls, name)));
        }
        return o;
    }

    private static Map<Object, Object> map(JSONObject obj, Type type, Map<?, ?> sample) throws Exception {
        Map.Entry<?, ?> en = sample == null || sample.isEmpty() ? null : sample.entrySet().iterator().next();
        Type keyType = typeArgument(type, 0);
        Type valueType = typeArgument(type, 1);
        Class<?> keyClass = rawClass(keyType) != null ? rawClass(keyType) : en != null ? en.getKey().getClass() : String.class;
        Map<Object, Object> map = new HashMap<Object, Object>();
        for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
            String key = it.next();
            map.put(plain(key, keyClass), make(obj.get(key), valueType, en == null ? null : en.getValue()));
        }
        return map;
    }

    /** A string, number or boolean as the wanted class (its own shape when want is null). */
    private static Object plain(Object v, Class<?> want) {
        if (want == null) {
            if (v instanceof Number) {
                long l = ((Number) v).longValue();
                if (l == ((Number) v).doubleValue()) {
                    return l == (int) l ? (Object) Integer.valueOf((int) l) : (Object) Long.valueOf(l);
                }
            }
            return v;
        }
        if (want == String.class) {
            return String.valueOf(v);
        }
        if (want == boolean.class || want == Boolean.class) {
            return v instanceof Boolean ? v : Boolean.valueOf(String.valueOf(v));
        }
        Number n = v instanceof Number ? (Number) v : Double.valueOf(String.valueOf(v));
        if (want == int.class || want == Integer.class) {
            return n.intValue();
        } else if (want == long.class || want == Long.class) {
            return n.longValue();
        } else if (want == short.class || want == Short.class) {
            return n.shortValue();
        } else if (want == byte.class || want == Byte.class) {
            return n.byteValue();
        } else if (want == float.class || want == Float.class) {
            return n.floatValue();
        } else if (want == double.class || want == Double.class) {
            return n.doubleValue();
        }
        throw new IllegalArgumentException("cannot make a " + want.getName() + " of " + v);
    }

    private static Field field(Class<?> cls, String name) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                if (!Modifier.isStatic(f.getModifiers())) {
                    return f;
                }
            } catch (NoSuchFieldException e) {
                // look in the super class
            }
        }
        throw new NoSuchFieldException(cls.getName() + " has no field " + name);
    }

    /** The struct's own sample for a field: its static "cache_<field>" value, if it keeps one. */
    private static Object sampleOf(Class<?> cls, String name) {
        try {
            Field f = cls.getDeclaredField("cache_" + name);
            f.setAccessible(true);
            return Modifier.isStatic(f.getModifiers()) ? f.get(null) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return null;
    }

    private static Type typeArgument(Type type, int i) {
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            return i < args.length ? args[i] : null;
        }
        return null;
    }

    public static void main(String[] args) throws Exception {
        launch(args, "WupServer <data.json> [port]", "WUP stand-in on http://127.0.0.1:%d, answering from %s", WupServer::new);
    }
}

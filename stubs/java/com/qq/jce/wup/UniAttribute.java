// Stand-in for the tag codec library: named values, each kept encoded with its type name.
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A value is stored as its encoding under tag 0 together with a type name: "byte", "bool",
 * "short", "int", "long", "string", "bytes", "list", "map", or a struct's class name. get(name)
 * makes the object from the type name (a struct class is looked up in the struct package first,
 * when one is set, then under the name as sent); get(name, sample) reads it as the sample's type.
 */
public class UniAttribute {

    private static final HashMap<String, HashMap<String, byte[]>> SAMPLE = new HashMap<String, HashMap<String, byte[]>>();

    static {
        HashMap<String, byte[]> pair = new HashMap<String, byte[]>();
        pair.put("", new byte[0]);
        SAMPLE.put("", pair);
    }

    // name -> (type name -> encoded value)
    protected HashMap<String, HashMap<String, byte[]>> _data = new HashMap<String, HashMap<String, byte[]>>();
    protected String encodeName = "UTF-8";
    private String structPackage;
    private ClassLoader classLoader;

    public void setEncodeName(String encodeName) {
        this.encodeName = encodeName;
    }

    /** Package whose classes the struct type names of decoded values are looked up in. */
    public void setStructPackage(String structPackage) {
        this.structPackage = structPackage;
    }

    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public <T> void put(String name, T t) {
        if (name == null || t == null) {
            throw new IllegalArgumentException("put needs a name and a value");
        }
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding(encodeName);
        out.write(t, 0);
        HashMap<String, byte[]> pair = new HashMap<String, byte[]>();
        pair.put(typeName(t), out.toByteArray());
        _data.put(name, pair);
    }

    /** The named value as the type it was put with, or null if there is no such name. */
    public Object get(String name) throws ObjectCreateException {
        Map.Entry<String, byte[]> en = entry(name);
        if (en == null) {
            return null;
        }
        try {
            return read(sampleOf(en.getKey()), en.getValue());
        } catch (ObjectCreateException e) {
            throw e;
        } catch (Exception e) {
            throw new ObjectCreateException(e);
        }
    }

    /** The named value read as the type of the sample, or null if there is no such name. */
    @SuppressWarnings("unchecked")
    public <T> T get(String name, T sample) throws ObjectCreateException {
        Map.Entry<String, byte[]> en = entry(name);
        if (en == null) {
            return null;
        }
        try {
            return (T) read(sample, en.getValue());
        } catch (Exception e) {
            throw new ObjectCreateException(e);
        }
    }

    public byte[] encode() {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding(encodeName);
        out.write(_data, 0);
        return out.toByteArray();
    }

    @SuppressWarnings("unchecked")
    public void decode(byte[] buffer) {
        JceInputStream in = new JceInputStream(buffer);
        in.setServerEncoding(encodeName);
        _data = (HashMap<String, HashMap<String, byte[]>>) in.read((Object) SAMPLE, 0, true);
    }

    private Map.Entry<String, byte[]> entry(String name) {
        HashMap<String, byte[]> pair = _data.get(name);
        return pair == null || pair.isEmpty() ? null : pair.entrySet().iterator().next();
    }

    private Object read(Object sample, byte[] value) {
        JceInputStream in = new JceInputStream(value);
        in.setServerEncoding(encodeName);
        return in.read(sample, 0, true);
    }

    private static String typeName(Object o) {
        if (o instanceof Byte) {
            return "byte";
        } else if (o instanceof Boolean) {
            return "bool";
        } else if (o instanceof Short) {
            return "short";
        } else if (o instanceof Integer) {
            return "int";
        } else if (o instanceof Long) {
            return "long";
        } else if (o instanceof String) {
            return "string";
        } else if (o instanceof byte[]) {
            return "bytes";
        } else if (o instanceof List) {
            return "list";
        } else if (o instanceof Map) {
            return "map";
        } else if (o instanceof JceStruct) {
            return o.getClass().getName();
        }
        throw new IllegalArgumentException("cannot put " + o.getClass().getName());
    }

    private Object sampleOf(String type) throws ReflectiveOperationException {
        if ("byte".equals(type)) {
            return Byte.valueOf((byte) 0);
        } else if ("bool".equals(type)) {
            return Boolean.FALSE;
        } else if ("short".equals(type)) {
            return Short.valueOf((short) 0);
        } else if ("int".equals(type)) {
            return Integer.valueOf(0);
        } else if ("long".equals(type)) {
            return Long.valueOf(0);
        } else if ("string".equals(type)) {
            return "";
        } else if ("bytes".equals(type)) {
            return new byte[0];
        } else if ("list".equals(type) || "map".equals(type)) {
            throw new ObjectCreateException("a " + type + " is read with get(name, sample)");
        }
        ClassLoader loader = classLoader != null ? classLoader : UniAttribute.class.getClassLoader();
        Class<?> cls = null;
        if (structPackage != null) {
            try {
                cls = Class.forName(structPackage + "." + type.substring(type.lastIndexOf('.') + 1), true, loader);
            } catch (ClassNotFoundException e) {
                cls = null;
            }
        }
        if (cls == null) {
            cls = Class.forName(type, true, loader);
        }
        if (!JceStruct.class.isAssignableFrom(cls)) {
            throw new ObjectCreateException(type + " is not a struct");
        }
        return cls.getDeclaredConstructor().newInstance();
    }
}

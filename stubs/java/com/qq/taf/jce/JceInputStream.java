// Stand-in for the tag codec library: reads struct fields by tag (format in JceOutputStream).
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields are looked up in rising tag order, as writers emit them. A missing required tag throws
 * JceDecodeException; a missing optional one gives back the default passed in (numbers) or null.
 */
public class JceInputStream {

    // its position is the read position
    protected ByteBuffer bs;
    protected String sServerEncoding = "UTF-8";
    private int headType;

    public JceInputStream(byte[] bs) {
        this.bs = ByteBuffer.wrap(bs);
    }

    /** Reads the buffer's remaining bytes, from its position up to its limit. */
    public JceInputStream(ByteBuffer bs) {
        this.bs = bs.duplicate();
    }

    public int setServerEncoding(String encoding) {
        this.sServerEncoding = encoding;
        return 0;
    }

    private long readVarint() {
        long v = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (!bs.hasRemaining()) {
                throw new JceDecodeException("data ends inside a field");
            }
            int b = bs.get() & 0xff;
            v |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return v;
            }
        }
        throw new JceDecodeException("varint too long");
    }

    private int readCount() {
        long n = readVarint();
        if (n < 0 || n > bs.remaining()) {
            throw new JceDecodeException("bad length " + n);
        }
        return (int) n;
    }

    /** Moves to the value of the field with this tag in the current struct, if it is there. */
    public boolean skipToTag(int tag) {
        while (bs.hasRemaining()) {
            int start = bs.position();
            long key = readVarint();
            int type = (int) (key & 7);
            long t = key >>> 3;
            if (type == JceOutputStream.STRUCT_END || t > tag) {
                bs.position(start);
                return false;
            }
            if (t == tag) {
                headType = type;
                return true;
            }
            skipField(type);
        }
        return false;
    }

    private void skipField(int type) {
        switch (type) {
        case JceOutputStream.NUMBER:
            readVarint();
            break;
        case JceOutputStream.BYTES:
            int len = readCount();
            bs.position(bs.position() + len);
            break;
        case JceOutputStream.LIST:
            for (int i = readCount(); i > 0; i--) {
                skipField((int) (readVarint() & 7));
            }
            break;
        case JceOutputStream.MAP:
            for (int i = readCount() * 2; i > 0; i--) {
                skipField((int) (readVarint() & 7));
            }
            break;
        case JceOutputStream.STRUCT_BEGIN:
            skipToStructEnd();
            break;
        default:
            throw new JceDecodeException("unknown field type " + type);
        }
    }

    /** Skips what is left of the current struct, including its end marker. */
    public void skipToStructEnd() {
        while (true) {
            int type = (int) (readVarint() & 7);
            if (type == JceOutputStream.STRUCT_END) {
                return;
            }
            skipField(type);
        }
    }

    private boolean find(int tag, boolean isRequire, int type) {
        if (!skipToTag(tag)) {
            if (isRequire) {
                throw new JceDecodeException("required tag " + tag + " is missing");
            }
            return false;
        }
        if (headType != type) {
            throw new JceDecodeException("tag " + tag + " holds type " + headType + ", not " + type);
        }
        return true;
    }

    private long readNumber(long n, int tag, boolean isRequire) {
        if (find(tag, isRequire, JceOutputStream.NUMBER)) {
            long v = readVarint();
            // Numbers are zigzag varints here, so byte 2 reads back as 1 and byte 1 as -1. The
            // real codec gives each field a one-byte head of tag and type, and writes numbers at a
            // fixed width of 1, 2, 4 or 8 bytes or as a bare zero head. Data made by the real
            // library does not decode with this stub.
            return (v >>> 1) ^ -(v & 1);
        }
        return n;
    }

    public boolean read(boolean b, int tag, boolean isRequire) {
        return readNumber(b ? 1 : 0, tag, isRequire) != 0;
    }

    public byte read(byte c, int tag, boolean isRequire) {
        return (byte) readNumber(c, tag, isRequire);
    }

    public short read(short n, int tag, boolean isRequire) {
        return (short) readNumber(n, tag, isRequire);
    }

    public int read(int n, int tag, boolean isRequire) {
        return (int) readNumber(n, tag, isRequire);
    }

    public long read(long n, int tag, boolean isRequire) {
        return readNumber(n, tag, isRequire);
    }

    public byte[] read(byte[] b, int tag, boolean isRequire) {
        if (!find(tag, isRequire, JceOutputStream.BYTES)) {
            return null;
        }
        byte[] out = new byte[readCount()];
        bs.get(out);
        return out;
    }

    public String readString(int tag, boolean isRequire) {
        byte[] b = read((byte[]) null, tag, isRequire);
        return b == null ? null : new String(b, Charset.forName(sServerEncoding));
    }

    @SuppressWarnings("unchecked")
    public <T extends JceStruct> T read(T o, int tag, boolean isRequire) {
        if (!find(tag, isRequire, JceOutputStream.STRUCT_BEGIN)) {
            return null;
        }
        T s = (T) o.newInit();
        s.readFrom(this);
        skipToStructEnd();
        return s;
    }

    /** Reads a list or map by the element types of the sample it is given (its first entry). */
    public Object read(Object o, int tag, boolean isRequire) {
        // Float and Double samples reach the exception at the end, while the real stream reads
        // both.
        if (o instanceof Byte) {
            return Byte.valueOf(read(((Byte) o).byteValue(), tag, isRequire));
        } else if (o instanceof Boolean) {
            return Boolean.valueOf(read(((Boolean) o).booleanValue(), tag, isRequire));
        } else if (o instanceof Short) {
            return Short.valueOf(read(((Short) o).shortValue(), tag, isRequire));
        } else if (o instanceof Integer) {
            return Integer.valueOf(read(((Integer) o).intValue(), tag, isRequire));
        } else if (o instanceof Long) {
            return Long.valueOf(read(((Long) o).longValue(), tag, isRequire));
        } else if (o instanceof String) {
            return readString(tag, isRequire);
        } else if (o instanceof byte[]) {
            return read((byte[]) o, tag, isRequire);
        } else if (o instanceof JceStruct) {
            return read((JceStruct) o, tag, isRequire);
        } else if (o instanceof List) {
            if (!find(tag, isRequire, JceOutputStream.LIST)) {
                return null;
            }
            int n = readCount();
            ArrayList<Object> list = new ArrayList<Object>(n);
            for (int i = 0; i < n; i++) {
                list.add(read(sample(((List<?>) o).isEmpty() ? null : ((List<?>) o).get(0)), 0, true));
            }
            return list;
        } else if (o instanceof Map) {
            if (!find(tag, isRequire, JceOutputStream.MAP)) {
                return null;
            }
            int n = readCount();
            HashMap<Object, Object> map = new HashMap<Object, Object>();
            Map.Entry<?, ?> en = ((Map<?, ?>) o).isEmpty() ? null : ((Map<?, ?>) o).entrySet().iterator().next();
            for (int i = 0; i < n; i++) {
                Object k = read(sample(en == null ? null : en.getKey()), 0, true);
                map.put(k, read(sample(en == null ? null : en.getValue()), 1, true));
            }
            return map;
        }
        throw new JceDecodeException("cannot read a value like " + (o == null ? "null" : o.getClass().getName()));
    }

    private static Object sample(Object o) {
        if (o == null) {
            throw new JceDecodeException("the sample list or map has no entry to tell the element type");
        }
        return o;
    }
}

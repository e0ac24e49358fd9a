// Stand-in for the tag codec library: writes struct fields by tag.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Wire format (shared with JceInputStream): each field is a header, the varint of
 * (tag << 3 | type), then its value. Types:
 * 0 number: byte, short, int, long and boolean as a zigzag varint;
 * 1 bytes: varint length, then the bytes (a String in the stream's encoding, or a byte[]);
 * 2 list: varint count, then each element as a field of tag 0;
 * 3 map: varint count, then each key as tag 0 and its value as tag 1;
 * 4 struct begin: the struct's own fields follow, closed by a header of type 5 (struct end).
 * A null value is left out, as an absent optional field is.
 */
public class JceOutputStream {

    static final int NUMBER = 0;
    static final int BYTES = 1;
    static final int LIST = 2;
    static final int MAP = 3;
    static final int STRUCT_BEGIN = 4;
    static final int STRUCT_END = 5;

    private final ByteArrayOutputStream buf;
    protected String sServerEncoding = "UTF-8";

    public JceOutputStream() {
        this.buf = new ByteArrayOutputStream(128);
    }

    public int setServerEncoding(String encoding) {
        this.sServerEncoding = encoding;
        return 0;
    }

    public byte[] toByteArray() {
        return buf.toByteArray();
    }

    private void writeHead(int type, int tag) {
        if (tag < 0) {
            throw new IllegalArgumentException("negative tag " + tag);
        }
        writeVarint(((long) tag << 3) | type);
    }

    private void writeVarint(long v) {
        while ((v & ~0x7fL) != 0) {
            buf.write((int) ((v & 0x7f) | 0x80));
            v >>>= 7;
        }
        buf.write((int) v);
    }

    public void write(boolean b, int tag) {
        write(b ? 1L : 0L, tag);
    }

    public void write(byte b, int tag) {
        write((long) b, tag);
    }

    public void write(short s, int tag) {
        write((long) s, tag);
    }

    public void write(int i, int tag) {
        write((long) i, tag);
    }

    public void write(long l, int tag) {
        writeHead(NUMBER, tag);
        writeVarint((l << 1) ^ (l >> 63));
    }

    public void write(String s, int tag) {
        if (s != null) {
            write(s.getBytes(Charset.forName(sServerEncoding)), tag);
        }
    }

    public void write(byte[] b, int tag) {
        if (b != null) {
            writeHead(BYTES, tag);
            writeVarint(b.length);
            buf.write(b, 0, b.length);
        }
    }

    public void write(Collection<?> c, int tag) {
        if (c != null) {
            writeHead(LIST, tag);
            writeVarint(c.size());
            for (Object o : c) {
                write(o, 0);
            }
        }
    }

    public void write(Map<?, ?> m, int tag) {
        if (m != null) {
            writeHead(MAP, tag);
            writeVarint(m.size());
            for (Map.Entry<?, ?> en : m.entrySet()) {
                write(en.getKey(), 0);
                write(en.getValue(), 1);
            }
        }
    }

    public void write(JceStruct s, int tag) {
        if (s != null) {
            writeHead(STRUCT_BEGIN, tag);
            s.writeTo(this);
            writeHead(STRUCT_END, 0);
        }
    }

    /** Writes a value of any supported type (list elements, map entries, packet values). */
    public void write(Object o, int tag) {
        if (o == null) {
            return;
        } else if (o instanceof Byte) {
            write(((Byte) o).byteValue(), tag);
        } else if (o instanceof Boolean) {
            write(((Boolean) o).booleanValue(), tag);
        } else if (o instanceof Short) {
            write(((Short) o).shortValue(), tag);
        } else if (o instanceof Integer) {
            write(((Integer) o).intValue(), tag);
        } else if (o instanceof Long) {
            write(((Long) o).longValue(), tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else if (o instanceof List) {
            write((Collection<?>) o, tag);
        } else if (o instanceof Map) {
            write((Map<?, ?>) o, tag);
        } else if (o instanceof JceStruct) {
            write((JceStruct) o, tag);
        } else {
            throw new IllegalArgumentException("cannot write " + o.getClass().getName());
        }
    }
}

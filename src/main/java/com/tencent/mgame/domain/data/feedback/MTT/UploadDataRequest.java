/*
 * Packages a file upload, made up of a request header plus a file name, a file type and raw bytes,
 * for JCE tagged encoding; every tag is optional on read, and on write each field is skipped when
 * null.
 */
package com.tencent.mgame.domain.data.feedback.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mgame.MTT.RequestPackageHead;

public final class UploadDataRequest extends JceStruct {

    /**
     * Static samples shared by all instances and handed to read for tags 0 and 3, telling the
     * stream which type to decode at each of those tags.
     */
    static RequestPackageHead defaultHeader = new RequestPackageHead();
    static byte[] defaultData = new byte[1];
    static {
        defaultData[0] = 0;
    }

    public RequestPackageHead header = null;
    public String fileName = "";
    public String fileType = "";
    /**
     * header and data start null, so a new instance writes only the two name strings until these
     * fields are set.
     */
    public byte[] data = null;

    public UploadDataRequest() {
    }

    public UploadDataRequest(final RequestPackageHead header, final String fileName, final String fileType, final byte[] data) {
        this.header = header;
        this.fileName = fileName;
        this.fileType = fileType;
        this.data = data;
    }

    @Override
	public void readFrom(JceInputStream jceInputStream) {
        header = (RequestPackageHead) jceInputStream.read(defaultHeader, 0, false);
        fileName = jceInputStream.readString(1, false);
        fileType = jceInputStream.readString(2, false);
        data = (byte[]) jceInputStream.read(defaultData, 3, false);
    }

    @Override
	public void writeTo(JceOutputStream output) {
        if (header != null) {
            output.write(header, 0);
        }
        if (fileName != null) {
            output.write(fileName, 1);
        }
        if (fileType != null) {
            output.write(fileType, 2);
        }
        if (data != null) {
            output.write(data, 3);
        }
    }
}

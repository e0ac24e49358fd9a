/*
 * Uploads one file with an HTTP POST and reports the result. The constructor takes the URL and the
 * file, and addHeaders and addObserver follow. run calls uploadFile, which streams the file into
 * the request body, reads the reply into text prefixed with the response code, and records a
 * TaskStatus value before run hands the status and text to the observer. cancel may come from
 * another thread: it drops the connection and sets the volatile mCanceled flag, which uploadFile
 * checks both before starting and after finishing.
 */
package com.tencent.mtt.log.framework.engine;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 日志上传任务
 */
public class UploadTask extends Task {
    private static final String TAG = "UploadTask";

    /** 上傳超时设置 */
    private static final int TIME_OUT = 60 * 1000;

    private static final String CHARSET = "utf-8";

    /** 上傳URL */
    private String mUrl = "";

    /** 上傳Http头 */
    private Map<String, String> mHeaders;

    /** 上傳文件 */
    private File mFile;

    /** Task状态的下层观察者 */
    private TaskObserver mObserver;

    /** HttpURLConnection */
    private HttpURLConnection mConn;

    /** 是否取消上传 */
    private volatile boolean mCanceled = false;

    /**
     * 构造函数
     *
     * @param url  URL
     * @param file
     */
    public UploadTask(String url, File file) {
        mUrl = url;
        mFile = file;
    }

    /**
     * 上傳文件
     *
     * @return 响应数据
     */
    public String uploadFile() {
        String result = "";
        // A cancel that arrives before the run starts means no connection is opened and the
        // response is empty.
        if (mCanceled) {
            mStatus = TaskStatus.TASK_STATUS_CANCELED;
            return result;
        }
        mStatus = TaskStatus.TASK_STATUS_NONE;
        DataOutputStream os = null;
        InputStream is = null;
        // mConn is the handle cancel uses to disconnect; until openConnection returns, cancel can
        // only set the flag.
        mConn = null;
        int http_response_code = 0;

        try {
            URL tmpurl = new URL(mUrl);
            mConn = (HttpURLConnection) tmpurl.openConnection();

            fillingHeaders(mConn);

            mConn.setRequestMethod("POST");

            os = new DataOutputStream(mConn.getOutputStream());

            is = new BufferedInputStream(new FileInputStream(mFile));

            // The file is copied in 8 KB chunks, so it is never held whole in memory.
            byte[] bufferOut = new byte[8192];
            int bytesRead;
            while ((bytesRead = is.read(bufferOut, 0, bufferOut.length)) != -1) {
                os.write(bufferOut, 0, bytesRead);
            }

            /* 获取响应码 */
            http_response_code = mConn.getResponseCode();

            /* 获取返回 */
            InputStream inputStream = mConn.getInputStream();
            StringBuffer buffer = new StringBuffer();
            // A successful reply body of "ok" with status 200 gives the result "rspCode=200 ok".
            buffer.append("rspCode=" + http_response_code + " ");
            // The reply body is decoded as UTF-8, matching the Charset header sent.
            InputStreamReader reader = new InputStreamReader(inputStream, CHARSET);
            char[] charBuf = new char[1024];
            int charCount;
            while ((charCount = reader.read(charBuf)) != -1) {
                buffer.append(charBuf, 0, charCount);
            }
            result = buffer.toString();
            mStatus = TaskStatus.TASK_STATUS_COMPLETED;

        } catch (Throwable e) {
            // On any failure the result holds only the code, for example "rspCode=0" if no
            // response arrived, or "rspCode=500" when getInputStream throws for an error status.
            mStatus = TaskStatus.TASK_STATUS_FAILED;
            result = "rspCode=" + http_response_code;
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Overrides COMPLETED or FAILED, so a cancel that lands during the transfer, including one
        // whose disconnect caused the exception, is reported as CANCELED.
        if (mCanceled) {
            mStatus = TaskStatus.TASK_STATUS_CANCELED;
        }
        return result;
    }

    /**
     * 填充Headers
     *
     * @param conn Http连接
     */
    private void fillingHeaders(HttpURLConnection conn) {
        // Connecting and each read may each wait up to 60 seconds.
        conn.setReadTimeout(TIME_OUT);
        conn.setConnectTimeout(TIME_OUT);

        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);

        conn.setRequestProperty("Charset", CHARSET);
        conn.setRequestProperty("connection", "keep-alive");

        conn.setRequestProperty("Content-Type", "multipart/form-data");

        // addHeaders must be called before run, or this loop throws and the upload ends as FAILED.
        // Entries are applied last, so they can replace the three properties set above.
        for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
            conn.setRequestProperty(entry.getKey(), entry.getValue());
        }

    }

    @Override
    public void run() {
        String responseStr = uploadFile();
        if (mObserver != null) {
            mObserver.onTaskCallBack(this, mStatus, responseStr);
        }
    }

    public void addHeaders(Map<String, String> headers) {
        mHeaders = headers;
    }

    public void addObserver(TaskObserver observer) {
        mObserver = observer;
    }

    @Override
    public void cancel() {
        // mConn is null if the upload has not yet opened a connection, in which case only the flag
        // and status change.
        if (mConn != null) {
            try {
                mConn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mCanceled = true;
        mStatus = TaskStatus.TASK_STATUS_CANCELED;
    }
}

/*
 * Downloads one URL synchronously inside execute. Each pass of its loop makes one request attempt,
 * maps exceptions to numeric error codes, retries failed attempts within a count and time limit,
 * and follows 3xx redirects. A 200 body is then handed to onStreamReceived or buffered into
 * memory. The loop ends by dispatching event 3 on success or 5 otherwise. failureCause,
 * responseCode and errorCode stay on the task for listeners to read. The done flag is checked
 * twice, and a set flag ends the task early with event 5.
 */
package com.tencent.common.net;

import com.tencent.x5gamesdk.common.http.HttpRequest;
import com.tencent.x5gamesdk.common.http.HttpResponse;
import com.tencent.x5gamesdk.common.http.ResponseBody;
import com.tencent.x5gamesdk.common.utils.UrlUtils;
import com.tencent.x5gamesdk.task.HttpTask;
import com.tencent.x5gamesdk.task.TaskListener;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class DownloadTask extends HttpTask {
    /**
     * Limits for execute. Up to MAX_REDIRECTS redirects are followed and up to MAX_RETRIES extra
     * attempts are made. No retry starts once TIMEOUT_MS has passed since execute began; this
     * bounds retrying, not a socket read.
     */
    private static int MAX_REDIRECTS = 6;
    private static int MAX_RETRIES = 2;
    private static int TIMEOUT_MS = 30000;
    /**
     * Filled only by the default buffered read of a 200 body; it stays null when onStreamReceived
     * takes the stream or the read fails.
     */
    private byte[] data;
    public Throwable failureCause;
    public Integer responseCode;
    private long bytesRead = 0;
    private long contentLength = 0;
    private long lastProgressTime;
    /**
     * The URL given at construction. Redirects change the connection's URL, not this field, so
     * getTag keeps the first URL.
     */
    private String url;

    @Override
    public String getTag() {
        return url;
    }

    public DownloadTask(String url, TaskListener listener) {
        this(url, listener, false);
    }

    public DownloadTask(String url, TaskListener listener, boolean decompress) {
        this(url, listener, decompress, null, (byte) 0);
    }

    /**
     * Both public constructors pass a null referer and method 0, and the referer is applied only
     * when auto-decompression is off.
     */
    private DownloadTask(String url, TaskListener listener, boolean decompress, String referer, byte method) {
        setState((byte) -1);
        this.url = url;
        connection = HttpRequest.createHandler();
        connection.setUrl(url);
        connection.setMethod(method);
        connection.autoDecompress = decompress;
        if(!decompress) {
            connection.setReferer(referer);
        }
        addListener(listener);
    }

    @Override
    public void execute() {
        // startTime, retryCount and redirectCount live outside the loop, so the time limit and
        // both counts span all retries and redirects.
        long startTime = System.currentTimeMillis();
        int retryCount = 0;
        int redirectCount = 0;
        while(true) {
            closeQuietly();

            connection.getUrl();
            stream = HttpRequest.createStream(0);
            removeFlags(4);
            HttpResponse response1 = null;
            int errorCode = 0;
            // Exceptions become error codes: UnknownHostException gives 3, SocketTimeoutException
            // 4, FileNotFoundException 7, any other IOException 2 and anything else 8. The catch
            // order matters because the first three are IOException subclasses.
            try {
                response1 = stream.execute(connection);
                setResponse(response1);
                contentLength = response1.getContentLength();
            } catch(UnknownHostException e) {
                failureCause = e;
                errorCode = 3;
            } catch(SocketTimeoutException e) {
                failureCause = e;
                errorCode = 4;
            } catch(FileNotFoundException e) {
                failureCause = e;
                errorCode = 7;
            } catch(IOException e) {
                failureCause = e;
                errorCode = 2;
            } catch(Throwable e) {
                failureCause = e;
                errorCode = 8;
            }

            // on success the provider stays open so that the body can still be read
            if(errorCode != 0 && stream != null) {
                stream.close();
            }

            Integer responseCode1 = response1 == null ? null : response1.getStatusCode();
            responseCode = responseCode1;
            // A response with no status counts as error 8.
            if(errorCode == 0 && responseCode1 == null) {
                errorCode = 8;
            }

            // The error code is kept in errorCode, where FetchCallback reads it for the failure
            // report.
            this.errorCode = errorCode;
            // A task marked done elsewhere stops here with event 5, before any retry or redirect.
            if(this.done) {
                this.closeQuietly();
                setEventType((byte) 5);
                this.dispatchEvent();
                return;
            }

            // An attempt is retried when it has an error code or a status of -1, after a 500 ms
            // pause. FileNotFoundException (code 7) is never retried. For example, three timeouts
            // in a row within 30 s give retryCount 1, then 2, and the third attempt falls through
            // with no status, so it ends with event 5.
            if(errorCode != 1 && (errorCode != 0 || responseCode1 == null || responseCode1.intValue() == -1)) {
                long now = System.currentTimeMillis();
                if(errorCode != 7 && retryCount < MAX_RETRIES && ((int)(now - startTime)) < TIMEOUT_MS) {
                    try {
                        Thread.sleep(500L);
                    }
                    catch(Exception e) {
                    }

                    ++retryCount;
                    continue;
                }
            }

            ResponseBody body = null;
            if(responseCode1 != null && responseCode1.intValue() == 200) {
                body = response1.getBody();
            }
            else if(responseCode1 != null && responseCode1.intValue() >= 300 && responseCode1.intValue() <= 307) {
                String redirectLocation = response1.getLocation();
                // A redirect without a Location header fails like one past MAX_REDIRECTS.
                if(redirectLocation != null && redirectCount < MAX_REDIRECTS) {
                    connection.setUrl(UrlUtils.resolve(connection.getUrl(), redirectLocation));
                    connection.setMethod((byte) 0);
                    ++redirectCount;
                    continue;
                }
            }

            eventType = 1;
            if(done) {
                closeQuietly();
                eventType = 5;
                dispatchEvent();
                return;
            }

            // Stays false when there is no body, i.e. for non-200 statuses and exhausted or
            // Location-less redirects, so those end with event 5.
            boolean success = false;
            if(body != null) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                try {
                    // A subclass returning true has consumed the stream itself, so the buffered
                    // read is skipped and the download still counts as a success.
                    if(!this.onStreamReceived(body.getInputStream())) {
                        byte[] buffer = new byte[4096];
                        while(true) {
                            int readed = body.read(buffer, 0, buffer.length);
                            if(readed <= 0) {
                                break;
                            }

                            buf.write(buffer, 0, readed);
                            bytesRead += ((long)readed);
                            long now = System.currentTimeMillis();
                            // lastProgressTime starts at 0, so the first chunk dispatches event 2;
                            // later dispatches come at most once per 1000 ms and stop once done is
                            // set.
                            if(!done && now - lastProgressTime > 1000) {
                                lastProgressTime = now;
                                eventType = 2;
                                dispatchEvent();
                            }
                        }

                        buf.flush();
                        data = buf.toByteArray();
                        buf.close();
                    }
                    success = true;
                }
                catch(Exception | OutOfMemoryError e) {
                    success = false;
                }
                finally {
                    closeQuietly();
                }
            }
            else {
                closeQuietly();
            }

            // retries receives the elapsed milliseconds since execute began, not a count.
            retries = (int)(System.currentTimeMillis() - startTime);
            if(success) {
                eventType = 3;
            }
            else {
                eventType = 5;
            }

            dispatchEvent();
            return;
        }
    }

    /**
     * Hook for subclasses; the default returns false so execute buffers the body into data.
     */
    protected boolean onStreamReceived(InputStream stream) {
        return false;
    }
}

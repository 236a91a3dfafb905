/*
 * Hooks upload progress into Apache HttpClient: before a request is sent, its body is wrapped so
 * that every write to the connection is split into chunks. After each chunk, the running byte
 * count and the body's length go to the shared ProgressNotificationManager.
 */
package com.zalvavel.services.common.webcomm.http;

import com.zalvavel.services.common.shared.progress.ProgressNotificationManager;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpClientConnection;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestExecutor;

/**
 * Reports the bytes of each request body to the progress notification manager as they are sent.
 */
public class CustomHttpRequestExecutor extends HttpRequestExecutor {

    /**
     * 64 KiB: a 150,000-byte write goes out as 65,536, 65,536 and 18,928 bytes, reported as
     * 65,536, 131,072 and 150,000.
     */
    private static final int CHUNK_SIZE = 64 * 1024;

    @Override
    protected HttpResponse doSendRequest(HttpRequest request, HttpClientConnection conn, HttpContext context) throws IOException, HttpException {
        if (request instanceof HttpEntityEnclosingRequest) {
            HttpEntityEnclosingRequest entityEnclosingRequest = (HttpEntityEnclosingRequest) request;
            HttpEntity entity = entityEnclosingRequest.getEntity();
            if (entity != null) {
                // Replaces the entity on the request itself before the parent sends it, so the
                // body goes out through the wrapper.
                entityEnclosingRequest.setEntity(new ProgressReportingEntity(entity));
            }
        }
        return super.doSendRequest(request, conn, context);
    }

    private static class ProgressReportingEntity extends HttpEntityWrapper {

        ProgressReportingEntity(HttpEntity wrappedEntity) {
            super(wrappedEntity);
        }

        @Override
        public void writeTo(OutputStream outStream) throws IOException {
            // Read once per writeTo call; for a body of unknown length HttpEntity reports a
            // negative length, and listeners receive that as the total.
            final long totalBytes = getContentLength();
            super.writeTo(new FilterOutputStream(outStream) {
                // Starts at zero on each writeTo call, so a body written a second time is counted
                // from zero again.
                private long transferredBytes;

                /**
                 * Writes in chunks, so that a body written at once is still reported as it goes.
                 */
                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    for (int written = 0; written < len; ) {
                        int chunk = Math.min(CHUNK_SIZE, len - written);
                        // Writes to the inner stream directly, because FilterOutputStream's own
                        // array write goes byte by byte through write(int) and would report once
                        // per byte.
                        out.write(b, off + written, chunk);
                        written += chunk;
                        transferredBytes += chunk;
                        ProgressNotificationManager.getInstance().notifyProgress(transferredBytes, totalBytes);
                    }
                }

                @Override
                public void write(int b) throws IOException {
                    // Single bytes take the chunk path too, so they are counted and reported like
                    // any other write.
                    write(new byte[]{(byte) b}, 0, 1);
                }
            });
        }
    }
}

/*
 * Wraps an Apache HttpEntity so that writing it passes through ProgressOutputStream, which counts
 * bytes and reports the running total after each write.
 */
package com.obnotor.net;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public class ProgressHttpEntity extends HttpEntityWrapper {

    private final ProgressListener listener;

    public ProgressHttpEntity(final HttpEntity wrapped, final ProgressListener listener) {
        super(wrapped);
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        // A stream that already counts is not wrapped again, so each byte is reported once.
        wrappedEntity.writeTo(out instanceof ProgressOutputStream ? out
                : new ProgressOutputStream(out, listener));
    }

    public interface ProgressListener {
        void onBytesWritten(long totalWritten);
    }

    public static class ProgressOutputStream extends FilterOutputStream {
        private final ProgressListener listener;
        private long bytesWritten;

        ProgressOutputStream(final OutputStream output, ProgressListener listener) {
            super(output);
            this.listener = listener;
            this.bytesWritten = 0;
        }

        /**
         * FilterOutputStream's own array write goes byte by byte; this override passes the chunk
         * straight through and reports once per chunk.
         */
        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            bytesWritten += len;
            // Reports the running total, not the increment: writes of 100 then 50 bytes report
            // 100, then 150.
            listener.onBytesWritten(bytesWritten);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            bytesWritten++;
            listener.onBytesWritten(bytesWritten);
        }
    }
}

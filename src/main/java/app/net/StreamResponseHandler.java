/*
 * Turns a raw response into callbacks. onStream reads the whole stream into a byte array, and
 * onBytes decodes it as UTF-8 and passes the text to onString; subclasses supply onString and
 * onStatus. dispatchStream and onResultCode post messages to a Handler on the main looper, so the
 * reading and status callbacks they trigger run on the main thread, while calling onStream
 * directly reads on the caller's thread.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import app.api.ResponseCallback;

public abstract class StreamResponseHandler implements ResponseCallback {

    /**
     * arg1 selects the path: 0 carries a stream in obj and 1 a status code in arg2; any other
     * value is ignored. Returning false also lets the Handler's own handleMessage run.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case 0:
                    onStream((InputStream) msg.obj);
                    break;
                case 1:
                    onStatus(msg.arg2);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    public StreamResponseHandler() {
    }

    @Override
    public void onBytes(byte[] buf) {
        try {
            // Malformed bytes are replaced with a substitute character rather than rejected, and
            // UTF-8 is always available.
            String result = new String(buf, "utf-8");
            onString(result);
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void dispatchStream(InputStream is) {
        Message msg = new Message();
        msg.arg1 = 0;
        msg.obj = is;
        handler.sendMessage(msg);
    }

    @Override
    public void onStream(InputStream is) {
        // Starts empty, so a stream that ends at once yields a zero-length array and onString
        // receives an empty string.
        byte[] buf = new byte[0];
        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(is);
            int len;
            // Reads in chunks of up to 100 bytes and grows buf by copying it each time; for
            // example, 250 bytes read as 100, 100 and 50 produce arrays of 100, 200 and 250 bytes.
            byte[] readBuf = new byte[100];
            while (true) {
                len = bufferedInputStream.read(readBuf);
                if (len < 0) {
                    break;
                }
                byte[] temp = new byte[buf.length + len];
                System.arraycopy(buf, 0, temp, 0, buf.length);
                System.arraycopy(readBuf, 0, temp, buf.length, len);
                buf = temp;
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            // On a read error nothing reaches onBytes, but finally still closes the stream.
            return;
        } finally {
            if (null != bufferedInputStream) {
                try {
                    // Closing the buffered wrapper also closes the response stream underneath it.
                    bufferedInputStream.close();
                } catch (IOException e) {
                }
            }
        }
        // Runs only after the whole stream has been read.
        onBytes(buf);
    }

    @Override
    public void onResultCode(int code) {
        Message msg = new Message();
        msg.arg1 = 1;
        // The code travels in arg2 because arg1 already holds the dispatch selector.
        msg.arg2 = code;
        handler.sendMessage(msg);
    }

    /**
     * Called on the main thread when the code is posted through onResultCode.
     */
    public abstract void onStatus(int status);
}

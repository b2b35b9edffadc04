/*
 * Copies a whole resource into a byte array up front, then answers the player's positioned reads
 * from that array. create does all input and output and returns null on failure, so callers must
 * check before use; readAt and getSize never touch the resource again. close swaps the array for
 * an empty one, after which every read reports end of stream.
 */
package com.bravinex.video.videoplayer.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * Serves an android.resource:// (raw resource) video to the player from memory: the whole
 * resource is read once in create.
 */
public class RawDataSourceProvider implements IMediaDataSource {

    private byte[] mMediaBytes;

    private RawDataSourceProvider(byte[] bytes) {
        mMediaBytes = bytes;
    }

    /**
     * Reads the resource behind uri; null when it cannot be opened or read.
     */
    public static RawDataSourceProvider create(Context context, Uri uri) {
        // Both the descriptor and its stream are closed by try-with-resources; a resolver that
        // returns no descriptor makes fd null, and the NullPointerException from createInputStream
        // is caught like a read failure.
        try (AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(uri, "r");
             InputStream in = fd.createInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Read in 8 KB chunks; the output stream grows to the full resource size, so memory
            // use equals the file size.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new RawDataSourceProvider(out.toByteArray());
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        // After close the array is empty, so every position gives -1.
        if (position >= mMediaBytes.length) {
            return -1; // end of stream
        }
        // Copies at most what remains, e.g. a 8192-byte resource read at position 8000 with size
        // 4096 gives 192 bytes; the int casts are safe because position is already below the array
        // length.
        int length = (int) Math.min(size, mMediaBytes.length - position);
        System.arraycopy(mMediaBytes, (int) position, buffer, offset, length);
        return length;
    }

    @Override
    public long getSize() {
        return mMediaBytes.length;
    }

    @Override
    public void close() {
        // An empty array rather than null keeps readAt and getSize working after close, answering
        // end of stream and 0.
        mMediaBytes = new byte[0];
    }
}

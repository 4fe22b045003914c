/*
 * Asks a list of ImageHeaderParser objects, in list order, about one image source and returns the
 * first definite answer: a gives an orientation from a stream, b an image type from a stream, c an
 * image type from a ByteBuffer. Every parser starts from the same point, since a finally block
 * resets the stream to its mark, or rewinds the buffer, after each attempt, including one that
 * throws. A null source, an empty list or parsers that all fail to tell yield -1 or
 * ImageType.UNKNOWN.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    public static int a(ArrayList arrayList, InputStream inputStream, ArrayPool pool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        // Parsers are rewound with mark/reset. A stream without mark support is wrapped
        // in a RecyclableBufferedInputStream built with the pool.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, pool);
        }
        // Marks with a read limit of 5242880 bytes (5 × 1024 × 1024); a parser reading past it may
        // make reset throw IOException.
        inputStream.mark(5242880);
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = (ImageHeaderParser) arrayList.get(i);
            // An IOException from a parser ends the search and reaches the caller, after the
            // finally block has reset the stream.
            try {
                int result = imageHeaderParser.getOrientation(inputStream, pool);
                // -1 means this parser could not tell: with parsers answering -1 then 6, the
                // result is 6 and no later parser runs.
                if (result != -1) {
                    return result;
                }
            } finally {
                inputStream.reset();
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType b(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool pool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, pool);
        }
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                ImageHeaderParser.ImageType type = imageHeaderParser.getType(inputStream);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                inputStream.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static ImageHeaderParser.ImageType c(List<ImageHeaderParser> list, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                ImageHeaderParser.ImageType type = imageHeaderParser.getType(byteBuffer);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                com.bumptech.glide.util.ByteBufferUtil.rewind(byteBuffer);
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}

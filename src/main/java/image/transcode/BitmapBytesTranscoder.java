/*
 * Converts a decoded Bitmap resource into a byte-array resource by compressing it as JPEG at
 * quality 100, both fixed by the no-argument constructor.
 */
package image.transcode;

import android.graphics.Bitmap;

import bytes.ByteArrayResource;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

import options.LoadOptions;

public final class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat compressFormat;
    public final int quality;

    public BitmapBytesTranscoder() {
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        this.compressFormat = compressFormat;
        this.quality = 100;
    }

    @Override
    public final Resource<byte[]> transcode(Resource<Bitmap> data, LoadOptions options) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        data.get().compress(this.compressFormat, this.quality, stream);
        // d() runs only after compress has read the bitmap through data.get(), and the returned
        // resource wraps the array produced by toByteArray.
        data.d();
        return new ByteArrayResource(stream.toByteArray());
    }
}

/*
 * Decodes pictures opened from a file descriptor under Robolectric by handing SDK 31+'s
 * length-taking native call to the stream form of Robolectric's ImageDecoder shadow.
 */
package net.weltaren.stickers.host;

import android.graphics.ImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

/**
 * The host's part of decoding a picture from a file descriptor (ImageView.setImageURI of a picture
 * picked in the gallery): Robolectric's ImageDecoder shadow has only the older forms of
 * nCreate(FileDescriptor ...), and those not SDK 35's with the length: the picture is read
 * from the descriptor as from a stream, which the shadow decodes.
 * Registered in robolectric.properties.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false, minSdk = 28)
public class PictureDecoding extends ShadowImageDecoder {

    /**
     * The length argument is ignored: the stream reads from the descriptor's current position to
     * its end, and the shadow's stream form works through a 16 * 1024 = 16384-byte buffer.
     */
    @Implementation(minSdk = 31)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) throws IOException {
        return ShadowImageDecoder.nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, src);
    }
}

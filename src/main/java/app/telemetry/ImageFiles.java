/*
 * Static helpers around one shared Context for image handling. They read a content URI fully into
 * memory, create a timestamped PNG in the app cache directory, and turn a file into a content URI
 * served by the app's FileProvider. Every static helper reads the static context field, so it must
 * be set before any of them is called. If it is unset, Kotlin's uninitialized-property exception
 * is raised. The class also has an instance check that a byte range is well-formed UTF-8, which
 * uses no state.
 */
package app.telemetry;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Date;

import logging.Logger;
import kotlin.jvm.internal.Intrinsics;

public class ImageFiles {

   /**
    * Must be set by the app before use; every static helper reads it.
    */
   public static Context context;

   /**
    * Returns null, after logging, when the resolver gives no stream or anything in the try block
    * throws.
    */
   public static final byte[] readBytes(Uri uri) {
           Intrinsics.checkNotNullParameter(uri, "uri");
           byte[] buffer = null;
           try {
               Context appContext = context;
               if (appContext == null) {
                   Intrinsics.throwUninitializedPropertyAccessException("context");
                   throw null;
               }
               InputStream inputStream = appContext.getContentResolver().openInputStream(uri);
               byte[] bytes;
               if (inputStream != null) {
                   // The buffer starts at the larger of 8192 bytes and the stream's estimate of
                   // available bytes, then grows as the copy needs.
                   ByteArrayOutputStream output = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
                   com.google.common.io.ByteStreams.copy(inputStream, output);
                   bytes = output.toByteArray();
                   Intrinsics.checkNotNullExpressionValue(bytes, "buffer.toByteArray()");
               } else {
                   bytes = null;
               }
               // A failure to close is only logged; the bytes already read are still returned.
               if (inputStream != null) {
                   try {
                       inputStream.close();
                   } catch (Exception e) {
                       Logger.instance.log(e);
                   }
               }
               buffer = bytes;
           } catch (Exception e) {
               Logger.instance.log(e);
               buffer = null;
           }
           return buffer;

   }

   public static final File createImageFile() {
       try {
           StringBuilder name = new StringBuilder("IMG_");
           // Local time as 14 digits from year to second, so two files created within the same
           // second get the same name.
           String format = LocalDateTime.ofInstant(new Date().toInstant(), ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
           Intrinsics.checkNotNullExpressionValue(format, "ofInstant(toInstant(), Z\u2026attern(\"yyyyMMddHHmmss\"))");
           String fileName = name.append(format).append(".png").toString();
           Context appContext = context;
           if (appContext == null) {
               Intrinsics.throwUninitializedPropertyAccessException("context");
               throw null;
           }
           File path = appContext.getCacheDir();
           File file = new File(path, fileName);
           // The result of createNewFile is ignored, so an existing file of that name is returned
           // as it is. Any Throwable, including IOException, is rethrown unchecked through
           // sneakyThrow.
           file.createNewFile();
           return file;
       } catch (Throwable thrown) {
           throw sneakyThrow(thrown);
       }
   }

   /** The file provider's content URI for a file of the app (see getUriForFile2). */
   public static final Uri getUriForFile(File file) {
       return getUriForFile2(file);
   }

   public static final Uri getUriForFile2(File file) {
           Context appContext = context;
           if (appContext == null) {
               Intrinsics.throwUninitializedPropertyAccessException("context");
               throw null;
           }
           // The authority is the package name plus ".fileprovider". FileProvider throws unless
           // the app declares a provider with that authority that covers the file's directory.
           StringBuilder stringBuilder = new StringBuilder();
           Context packageContext = context;
           if (packageContext == null) {
               Intrinsics.throwUninitializedPropertyAccessException("context");
               throw null;
           }
           String packageName = packageContext.getPackageName();
           stringBuilder.append((Object) packageName);
           stringBuilder.append(".fileprovider");
           packageName = stringBuilder.toString();
           Uri uri = FileProvider.getUriForFile(appContext, packageName, file);
           Intrinsics.checkNotNullExpressionValue(uri, "getUriForFile(context, getFileProvider(), file)");
           return uri;
   }

    // Checks that bytes[index, limit) is well-formed UTF-8
    public boolean isValidUtf8(byte[] bytes, int index, int limit) {
        // Skip the leading ASCII run
        for (; index < limit && bytes[index] >= 0; index++) {}
        // Each pass checks one sequence that starts at index. Leads are compared as signed Java
        // bytes, so -62, -32 and -16 are 0xC2, 0xE0 and 0xF0, and any byte at most -65 is a
        // continuation byte, 0x80 to 0xBF. A non-negative byte falls through the labelled block
        // and advances one byte.
        while (index < limit) {
            int next = index + 1;
            int lead = bytes[index];
            sequence: {
                if (lead < 0) {
                    // Two-byte case: leads 0xC2 to 0xDF need one continuation byte. Leads 0x80 to
                    // 0xC1 fall through to false.
                    if (lead < -32) {
                        if (next >= limit) {
                            return false;
                        }
                        if (lead >= -62) {
                            index = next + 1;
                            if (bytes[next] <= -65) {
                                continue;
                            }
                        }
                    } else if (lead < -16) {
                        // Three-byte case, leads 0xE0 to 0xEF. If fewer than two bytes follow, the
                        // answer rests on Utf8Support.trailingState for the cut-off tail.
                        if (next >= limit - 1) {
                            return Utf8Support.trailingState(bytes, next, limit) == 0;
                        }
                        int third = next + 1;
                        byte second = bytes[next];
                        // The second byte must be a continuation byte. It must be at least 0xA0
                        // after 0xE0 and below 0xA0 after 0xED; after that, the third byte must
                        // also be a continuation byte.
                        if (second <= -65 && (lead != -32 || second >= -96) && (lead != -19 || second < -96)) {
                            index = third + 1;
                            if (bytes[third] <= -65) {
                                continue;
                            }
                        }
                    } else {
                        // Four-byte case, for leads 0xF0 and above. It also defers to
                        // trailingState when fewer than three bytes follow.
                        if (next >= limit - 2) {
                            return Utf8Support.trailingState(bytes, next, limit) == 0;
                        }
                        int third = next + 1;
                        int second = bytes[next];
                        if (second <= -65) {
                            // Adding 112 maps 0x80..0xBF to -16..47, and the lead's low nibble is
                            // added at bits 28-31. The shift by 30 is zero only for 0xF0 with a
                            // second byte of at least 0x90, 0xF1 to 0xF3 with any continuation
                            // byte, and 0xF4 with a second byte below 0x90. Example: 0xF4 0x90
                            // gives 0x40000000 + 0, which shifts to 1, so it is rejected.
                            second += 112;
                            if (second + (lead << 28) >> 30 == 0) {
                                int fourth = third + 1;
                                if (bytes[third] <= -65) {
                                    next = fourth + 1;
                                    if (bytes[fourth] <= -65) {
                                        // Leaves the labelled block so that index moves past all
                                        // four bytes.
                                        break sequence;
                                    }
                                }
                            }
                        }
                    }
                    // Reached by any invalid lead or continuation byte in the branches above.
                    return false;
                }
            }
            index = next;
        }
        // Input that is empty, or that ends exactly on a sequence boundary, is valid.
        return true;
    }

    public ImageFiles(int i) {}

    /**
     * Rethrows any Throwable without declaring it; the RuntimeException return type only lets
     * callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Keeps transcoder entries and answers which target classes a data class can be converted to. The
 * lookup is synchronized on the registry, and getTranscodeClasses only reads the entries list,
 * never changing it.
 */
package image.transcode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TranscoderRegistry {
    public final ArrayList transcoders = new ArrayList();

    public final synchronized <Z, R> List<Class<R>> getTranscodeClasses(Class<Z> dataClass, Class<R> requestedClass) {
        ArrayList<Class<R>> matchingClasses = new ArrayList<>();
        // Direct assignability short-circuits the lookup: for a Bitmap data class with Object
        // requested, the result is just [Object] and no entries are consulted.
        if (requestedClass.isAssignableFrom(dataClass)) {
            matchingClasses.add(requestedClass);
            return matchingClasses;
        }
        Iterator it = this.transcoders.iterator();
        while (it.hasNext()) {
            TranscoderEntry entry = (TranscoderEntry) it.next();
            // An entry matches when it accepts the data class and produces a subtype of the
            // requested class; requestedClass is added once per match, so several matches repeat
            // it and no match yields an empty list.
            if (entry.dataClass.isAssignableFrom(dataClass) && requestedClass.isAssignableFrom(entry.resourceClass)) {
                matchingClasses.add(requestedClass);
            }
        }
        return matchingClasses;
    }


    public static final class TranscoderEntry<Z, R> {
        public final Class<Z> dataClass;

        public final Class<R> resourceClass;

        public final ResourceTranscoder<Z, R> transcoder;

        public TranscoderEntry(Class<Z> dataClass, Class<R> resourceClass, ResourceTranscoder<Z, R> transcoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }

    }
}

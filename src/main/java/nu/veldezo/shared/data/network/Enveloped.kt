package nu.veldezo.shared.data.network

import com.squareup.moshi.JsonQualifier

/**
 * Qualifier annotation for enveloped classes and functions.
 */
@JsonQualifier
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
)
/**
 * Lets an adapter factory tell enveloped JSON apart from plain JSON for the same type.
 */
annotation class Enveloped

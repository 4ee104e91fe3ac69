// Stand-in for the camera library's ScaleType (not served by any registry): how the preview
// fills its view.
package io.fotoapparat.parameter;

public enum ScaleType {
    CenterCrop,
    CenterInside
}

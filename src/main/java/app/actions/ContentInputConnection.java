/*
 * Wraps an input connection so that committed rich content goes to the listener first, and the
 * wrapped connection gets it only when the listener declines.
 */
package app.actions;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

/**
 * Wraps an input connection so that rich content from the keyboard, such as images, is routed to
 * the listener first.
 */
public final class ContentInputConnection extends InputConnectionWrapper{

public final InputConnectionCompat.OnCommitContentListener handler;

public ContentInputConnection(InputConnection inputConnection,InputConnectionCompat.OnCommitContentListener listener){
    // Passing false makes the wrapper immutable, so setTarget throws instead of replacing the
    // wrapped connection.
    super(inputConnection,false);
    this.handler=listener;
}

@Override
public final boolean commitContent(InputContentInfo inputContentInfo,int i,Bundle bundle){
    InputConnectionCompat.OnCommitContentListener listener=this.handler;
    // Below API 25, or when no info is given, the listener receives null content.
    InputContentInfoCompat content=(inputContentInfo == null || Build.VERSION.SDK_INT < 25) ? null : InputContentInfoCompat.wrap(inputContentInfo);
    // The || short-circuits, so the wrapped connection sees the content only when the listener
    // returns false.
    return listener.onCommitContent(content, i, bundle) || super.commitContent(inputContentInfo, i, bundle);
}
}

package app.actions;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import app.actions.e_2;
import app.actions.f_2;

/**
 * Wraps an input connection so that rich content from the keyboard, such as images, is routed to
 * the dispatcher first.
 */
public final class ContentInputConnection extends InputConnectionWrapper{

public final e_2 handler;

public ContentInputConnection(InputConnection inputConnection,e_2 listener){
    // The value false makes the wrapper mutable, so the underlying target can be replaced later.
    super(inputConnection,false);
    this.handler=listener;
}

@Override
public final boolean commitContent(InputContentInfo inputContentInfo,int i,Bundle bundle){
    e_2 listener=this.handler;
    // The content is null below API 25 or when the info is missing.
    f_2 content=(inputContentInfo == null || Build.VERSION.SDK_INT < 25) ? null : new f_2(new f_2.a_2(inputContentInfo));
    return ((ActionDispatcher) listener).g(content, i, bundle) || super.commitContent(inputContentInfo, i, bundle);
}
}

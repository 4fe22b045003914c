// Stand-in for SimpleCropView's Callback (library not served here).
package com.isseiaoki.simplecropview.callback;

public interface Callback {
    void onError(Throwable e);
}

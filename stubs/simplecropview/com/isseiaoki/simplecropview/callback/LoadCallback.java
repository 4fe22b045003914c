// Stand-in for SimpleCropView's LoadCallback (library not served here).
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback extends Callback {
    void onSuccess();
}

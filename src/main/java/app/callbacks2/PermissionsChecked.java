package app.callbacks2;

import com.permissionx.guolindev.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/** Permission result of a PermissionX request, handed on as the two lists. */
public interface PermissionsChecked extends RequestCallback {
    void onPermissionsChecked(boolean allGranted, ArrayList permissions, ArrayList otherPermissions);

    @Override
    default void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        onPermissionsChecked(allGranted, new ArrayList<>(grantedList), new ArrayList<>(deniedList));
    }
}

package app;

import android.hardware.camera2.CameraCharacteristics;

/**
 * 카메라 특성 값을 키로 조회한다.
 */
public interface CameraCharacteristicsSource {
    <T> T getCharacteristic(CameraCharacteristics.Key<T> key);
}

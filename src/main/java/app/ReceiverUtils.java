package app;

import android.content.BroadcastReceiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;

/**
 * 플랫폼 API 호출을 감싸는 정적 helper.
 */
public final class ReceiverUtils {

    /**
     * Sticky receiver 조회 — {@code context.registerReceiver(null, intentFilter, RECEIVER_NOT_EXPORTED)}.
     * 리스너 없이 현재 sticky broadcast 상태만 한 번 받아 오는 패턴.
     */
    public static Intent registerStickyReceiver(Context context, IntentFilter intentFilter) {
        // With a null receiver nothing stays registered. It returns the current sticky Intent, or
        // null if none exists.
        return context.registerReceiver(null, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * {@code Bitmap.createBitmap(DisplayMetrics, int, int, Bitmap.Config, boolean, ColorSpace)}를
     * DisplayMetrics 없이 호출한다.
     */
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config, boolean hasAlpha, ColorSpace colorSpace) {
        return Bitmap.createBitmap(null, width, height, config, hasAlpha, colorSpace);
    }

    /** 아무 것도 하지 않는다. */
    public static void noop() {
    }

    /**
     * {@code registerReceiver(receiver, intentFilter, 4)}로 receiver를 등록한다.
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {
        // Unlike the sticky lookup, this registers a live receiver that stays until it is
        // unregistered.
        context.registerReceiver(receiver, intentFilter, 4);
    }
}

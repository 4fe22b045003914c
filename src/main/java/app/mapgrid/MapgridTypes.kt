/*
 * Alias that lets code refer to DonateResponseCallback as GemGiftResponseCallback.
 */
package app.mapgrid

typealias GemGiftResponseCallback = DonateResponseCallback

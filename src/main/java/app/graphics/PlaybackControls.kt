/*
 * Setter-style playback contract extending Playable: volume, balance, mute, rate and pitch, plus
 * scale, zoom, rotation, tilt, opacity and alpha, with seeking, repeat mode, listener and reset.
 */
package app.graphics

import app.playback.Playable

interface PlaybackControls:Playable {
    fun setBalance(balance: Float)
    fun setVolume(volume: Float)
    fun setMuted(muted: Boolean)
    fun setListener(listener: PlaybackListener)
    fun setRate(rate: Float)
    fun reset()
    fun setPitch(pitch: Float)
    fun setDuration(duration: Long)
    fun setTilt(tiltValue: Float)
    fun seekTo(position: Long)
    fun setPosition(position: Long)
    fun setScale(scaleX: Float)
    fun setZoom(zoom: Float)
    fun setRotation(rotation: Float)
    fun setRepeatMode(value: Int)
    fun setOpacity(opacity: Float)
    fun setAlpha(alpha: Float)
}

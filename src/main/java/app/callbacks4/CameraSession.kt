package app.callbacks4

/** Hilt entry point of the InjectableActivity screens: the component InjectionCallback casts to. */
interface CameraSession {
    fun injectInjectableActivity(activity: InjectableActivity)
}

/*
 * A single Runnable type that runs one of seven branches, chosen by the final kind field. Each
 * branch reads its inputs from the untyped payload and target fields, which the constructors fill
 * in different orders. Kind 1 is the long startup sequence for the measurement service: it builds
 * and initializes its components, resolves default consent, reconciles stored app ids, and then
 * either starts the first requests or logs why uploading cannot run. The other branches query the
 * install referrer, queue trigger URIs, look up a package setting under a lock, bridge a Callable
 * to a task completion source, add click signals to an ad URL, and time out a pending IPC request.
 * The casts in run assume that payload and target match the kind, so a mismatch fails with
 * ClassCastException.
 */
package app.measurement.internal;

import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.zzaup;
import com.google.android.gms.internal.ads.zzbbn;
import com.google.android.gms.internal.ads.zzbbw;
import com.google.android.gms.internal.ads.zzffk;
import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzdo;
import com.google.android.gms.internal.measurement.zzne;
import com.google.android.gms.internal.measurement.zzpg;
import com.google.android.gms.tasks.TaskCompletionSource;

import adconfig.AdClientConfig;
import adlog.AdLogger;
import adruntime.AdRuntime;
import common.TaskException;
import compat.ReceiverCompat;
import errors.RequestException;
import ipc.IpcRequest;
import ipc.MessengerConnection;
import logging.Logs;
import platform.PackageInspector;
import tagging.TaggingJsInterface;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs one of several small tasks; {@code kind} selects which one.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Set once at construction and read only by run. Values 0 to 5 select a case, and any other
     * value falls to the IPC timeout branch. The no-argument constructor fixes it at 2.
     */
    public final int kind;
    /**
     * Main input of the task, and its type depends on kind: an install referrer client for 0, a
     * ServiceInfo for 1, a MeasurementManager2 for 2, an AtomicReference for 3, a Callable for 4,
     * a TaggingJsInterface for 5 and a MessengerConnection otherwise.
     */
    public Object payload;
    /**
     * Second input, also typed by kind: the referrer holder for 0, the service for 1, a
     * PendingTrigger list for 2, the manager for 3, a TaskCompletionSource for 4, a URL string for
     * 5 and an IpcRequest otherwise.
     */
    public Object target;

    /**
     * Leaves payload and target null, so the caller must set both before posting it. Kind 2 reads
     * payload as the manager and target as the trigger list.
     */
    public DispatchRunnable() {
        this.kind = 2;
    }

    /**
     * Kind 3: stores this package's setting flag value in the AtomicReference held in payload,
     * then wakes a thread waiting on that reference. The reference is also the lock, so the waiter
     * must synchronize on the same object. notify sits in finally, so a waiter is woken even if
     * the lookup throws.
     */
    private final void loadIntoReference() {
        synchronized ((AtomicReference) this.payload) {
            try {
                AtomicReference latch = (AtomicReference) this.payload;
                AppMeasurementService service = ((MeasurementManager2) this.target).service;
                MeasurementConfig config = service.config;
                String packageName = service.getAppMetadata().getPackageName();
                latch.set(config.getFlagValue(packageName, MeasurementFlags.PACKAGE_SETTING));
            } finally {
                ((AtomicReference) this.payload).notify();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0: asks the install referrer client for data on the holder's package, on the
            // worker thread. A null reply or an exception is only logged, and a missing client
            // only produces a warning.
            case 0: {
                InstallReferrerHolder holder = (InstallReferrerHolder) this.target;
                InstallReferrerReader reader = holder.reader;
                AppMeasurementService service = reader.service;
                Scheduler scheduler = service.scheduler;
                AppMeasurementService.requireComponent(scheduler);
                scheduler.checkOnWorkerThread();
                zzbz client = (zzbz) this.payload;
                MeasurementLog log = service.log;
                if (client != null) {
                    Bundle args = new Bundle();
                    args.putString("package_name", holder.packageName);
                    try {
                        // Only checked against null here; the reply is not stored.
                        if (client.zza(args) == null) {
                            AppMeasurementService.requireComponent(log);
                            log.errors.log("Install Referrer Service returned a null response");
                        }
                    } catch (Exception e) {
                        AppMeasurementService.requireComponent(log);
                        String msg = e.getMessage();
                        log.errors.logValue("Exception occurred while retrieving the Install Referrer", msg);
                    }
                } else {
                    AppMeasurementService.requireComponent(log);
                    log.warnings.log("Attempting to use Install Referrer Service while it is not initialized");
                }
                // Whatever the client returned, execution ends at the exception below once this
                // thread check passes.
                Scheduler scheduler2 = reader.service.scheduler;
                AppMeasurementService.requireComponent(scheduler2);
                scheduler2.checkOnWorkerThread();
                // This path is not supported on the client
                throw new IllegalStateException("Unexpected call on client side");
            }
            // Kind 1: one-time startup on the worker thread. The connection handler, app metadata,
            // event store and job scheduler are created and stored on the service first. Then the
            // consent manager, settings store and app metadata are each initialized, and each one
            // bumps initializedCount. Only after that is ready set and consent, ids and uploads
            // are handled.
            case 1: {
                AppMeasurementService service = (AppMeasurementService) this.target;
                Scheduler scheduler = service.scheduler;
                AppMeasurementService.requireComponent(scheduler);
                scheduler.checkOnWorkerThread();
                ServiceConnectionHandler connectionHandler = new ServiceConnectionHandler(service);
                connectionHandler.setUp();
                service.connectionHandler = connectionHandler;
                ServiceInfo info = (ServiceInfo) this.payload;
                long creationTime = info.creationTimestamp;
                AppMetadata appMetadata = new AppMetadata(service);
                // A fresh metadata object starts with an empty cache and takes its creation time
                // from the ServiceInfo payload.
                appMetadata.cachedTimestamp = 0L;
                appMetadata.cachedValue = null;
                appMetadata.creationTimestamp = creationTime;
                appMetadata.initialize();
                service.appMetadata = appMetadata;
                EventStore eventStore = new EventStore(service);
                eventStore.initialize();
                service.eventStore = eventStore;
                JobScheduler jobScheduler = new JobScheduler(service);
                jobScheduler.initialize();
                service.jobScheduler = jobScheduler;
                ConsentManager consentManager = service.consentManager;
                // Each of the three guarded blocks throws if its component is already initialized,
                // so running this case twice on the same service fails here.
                if (consentManager.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                consentManager.setUpUtils();
                // Counted so that the completeness check further down can compare the total
                // against componentCount.
                consentManager.service.initializedCount.incrementAndGet();
                consentManager.initialized = true;

                SettingsStore settingsStore = service.settingsStore;
                if (settingsStore.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                settingsStore.openPreferences();
                settingsStore.service.initializedCount.incrementAndGet();
                settingsStore.initialized = true;

                // service.appMetadata is the object stored a few lines above, so this loads
                // metadata into the instance created during this run.
                AppMetadata appMetadata2 = service.appMetadata;
                if (appMetadata2.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                appMetadata2.loadMetadata();
                appMetadata2.service.initializedCount.incrementAndGet();
                appMetadata2.initialized = true;

                MeasurementLog log = service.log;
                AppMeasurementService.requireComponent(log);
                Long version = 97001L;
                ErrorLogger infoLog = log.info;
                infoLog.logValue("App measurement initialized, version", version);

                AppMeasurementService.requireComponent(log);
                infoLog.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");

                String packageName = appMetadata.getPackageName();
                // The debug-mode hints below are logged only when no app id override is set.
                boolean noAppIdOverride = TextUtils.isEmpty(service.appIdOverride);
                MeasurementConfig config = service.config;

                if (noAppIdOverride) {
                    if (consentManager.isDebugPackage(packageName, config.debugApp)) {
                        AppMeasurementService.requireComponent(log);
                        infoLog.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        AppMeasurementService.requireComponent(log);
                        infoLog.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app " + packageName);
                    }
                }
                AppMeasurementService.requireComponent(log);
                log.debug.log("Debug-level message logging enabled");

                // A mismatch is only logged with both counts; startup still continues and ready is
                // still set.
                int expected = service.componentCount;
                AtomicInteger counter = service.initializedCount;
                if (expected != counter.get()) {
                    AppMeasurementService.requireComponent(log);
                    Integer expectedBoxed = service.componentCount;
                    Integer actualBoxed = counter.get();
                    log.errors.logValues(expectedBoxed, "Not all components initialized", actualBoxed);
                }

                service.ready = true;

                zzdo provider = info.initParams;

                Scheduler scheduler2 = service.scheduler;
                AppMeasurementService.requireComponent(scheduler2);
                scheduler2.checkOnWorkerThread();

                // Registers a receiver for trigger broadcasts only when both feature checks pass
                // and trigger support equals 1. The same condition later starts the ProcessRunner
                // thread.
                if (zzpg.zza() && config.isFlagEnabled(null, MeasurementFlags.TRIGGER_URIS)) {
                    AppMeasurementService.requireInitialized(consentManager);
                    consentManager.checkOnWorkerThread();
                    if (consentManager.getTriggerSupport() == 1L) {
                        consentManager.checkOnWorkerThread();
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                        AppMeasurementService owner = consentManager.service;
                        AppReceiverHandler receiver = new AppReceiverHandler(owner);
                        ReceiverCompat.registerReceiver(owner.context, receiver, filter, 2);
                        consentManager.getLog().debug.log("Registered app receiver");
                    }
                }

                AppMeasurementService.requireInitialized(settingsStore);
                ConsentSettings consentSettings = settingsStore.getConsentSettings();
                boolean zza = zzne.zza();
                ConsentSettings.ConsentType consentType = ConsentSettings.ConsentType.ANALYTICS_STORAGE;
                ConsentStatus uninitialized = ConsentStatus.UNINITIALIZED;
                long startTime = service.startTimestamp;
                MeasurementManager2 manager = service.measurementManager;
                // Source of the stored consent. It decides below whether a GMP app id resets
                // consent at source -10.
                int prevSource = consentSettings.source;
                ConsentSettings defaultSettings;
                // Manifest defaults first, then a reset when an app id is set, then the initialization parameters
                if (zza && config.isFlagEnabled(null, MeasurementFlags.CONSENT_DEFAULTS)) {
                    // On this path manifest values arrive as ConsentStatus. If either value is set
                    // and source -10 may override, both go into one settings object. For example,
                    // ad storage set with analytics UNINITIALIZED still yields settings at source
                    // -10.
                    ConsentStatus adConsent = config.getConsentStatus("google_analytics_default_allow_ad_storage", false);
                    ConsentStatus analyticsStatus = config.getConsentStatus("google_analytics_default_allow_analytics_storage", false);
                    if ((adConsent != uninitialized || analyticsStatus != uninitialized) && settingsStore.isSourceAllowed(-10)) {
                        EnumMap m = new EnumMap<>(ConsentSettings.ConsentType.class);
                        m.put(ConsentSettings.ConsentType.AD_STORAGE, adConsent);
                        m.put(consentType, analyticsStatus);
                        defaultSettings = new ConsentSettings(m, -10);
                    } else if (!TextUtils.isEmpty(service.getAppMetadata().getGmpAppId())
                            && (prevSource == 0 || prevSource == 30 || prevSource == 10 || prevSource == 30 || prevSource == 30 || prevSource == 40)) {
                        // With a GMP app id and a stored source of 0, 10, 30 or 40, empty settings
                        // at source -10 are applied at once, and defaultSettings stays null so
                        // nothing more is applied below.
                        AppMeasurementService.requireActive(manager);
                        manager.applyConsent(new ConsentSettings(null, null, -10), startTime, false);
                        defaultSettings = null;
                    } else if (!TextUtils.isEmpty(service.getAppMetadata().getGmpAppId()) || provider == null || provider.zzg == null
                            || !settingsStore.isSourceAllowed(30)
                            || !(defaultSettings = ConsentSettings.fromBundle(30, provider.zzg)).isSet()) {
                        // Every case except one lands here. That case has no GMP app id, a bundle
                        // in the init params, source 30 allowed, and a bundle that sets a value.
                        // Then the assignment inside the condition leaves the fromBundle result in
                        // defaultSettings and this line is skipped.
                        defaultSettings = null;
                    }
                } else {
                    // The older path reads plain manifest booleans, where null means absent, and
                    // then makes the same three-way choice as the branch above.
                    Boolean adConsent2 = config.getManifestBoolean("google_analytics_default_allow_ad_storage");
                    Boolean analyticsConsent2 = config.getManifestBoolean("google_analytics_default_allow_analytics_storage");
                    if ((adConsent2 != null || analyticsConsent2 != null) && settingsStore.isSourceAllowed(-10)) {
                        defaultSettings = new ConsentSettings(adConsent2, analyticsConsent2, -10);
                    } else if (!TextUtils.isEmpty(service.getAppMetadata().getGmpAppId())
                            && (prevSource == 0 || prevSource == 30 || prevSource == 10 || prevSource == 30 || prevSource == 30 || prevSource == 40)) {
                        AppMeasurementService.requireActive(manager);
                        manager.applyConsent(new ConsentSettings(null, null, -10), startTime, false);
                        defaultSettings = null;
                    } else if (!TextUtils.isEmpty(service.getAppMetadata().getGmpAppId()) || provider == null || provider.zzg == null
                            || !settingsStore.isSourceAllowed(30)
                            || !(defaultSettings = ConsentSettings.fromBundle(30, provider.zzg)).isSet()) {
                        defaultSettings = null;
                    }
                }
                // Settings chosen above are applied at the start time under the consent sync flag.
                // If none were chosen, the stored settings take their place, so setInitialConsent
                // gets either the new or the stored value.
                if (defaultSettings != null) {
                    AppMeasurementService.requireActive(manager);
                    manager.applyConsent(defaultSettings, startTime, config.isFlagEnabled(null, MeasurementFlags.CONSENT_SYNC));
                } else {
                    defaultSettings = consentSettings;
                }
                AppMeasurementService.requireActive(manager);
                manager.setInitialConsent(defaultSettings);

                settingsStore.checkOnWorkerThread();
                // Source of the stored DMA consent update, parsed from preferences. Each
                // replacement below is first checked with canOverride against this source.
                int dmaSource = ConsentUpdate.parse(settingsStore.getPreferences().getString("dma_consent_settings", null)).source;

                // The labeled block lets an applied manifest ad-user-data default break out and
                // skip both the app id reset and the init-param handling below.
                applyDefaults: {
                    if (zzne.zza() && config.isFlagEnabled(null, MeasurementFlags.CONSENT_DEFAULTS)) {
                        // The personalization default is only logged here and is not applied.
                        ConsentStatus personalization = config.getConsentStatus("google_analytics_default_allow_ad_personalization_signals", true);
                        if (personalization != uninitialized) {
                            AppMeasurementService.requireComponent(log);
                            log.verbose.logValue("Default ad personalization consent from Manifest", personalization);
                        }
                        ConsentStatus adUserData = config.getConsentStatus("google_analytics_default_allow_ad_user_data", true);
                        if (adUserData != uninitialized && ConsentSettings.canOverride(-10, dmaSource)) {
                            AppMeasurementService.requireActive(manager);
                            EnumMap m2 = new EnumMap<>(ConsentSettings.ConsentType.class);
                            m2.put(ConsentSettings.ConsentType.AD_USER_DATA, adUserData);
                            manager.applyConsentUpdate(new ConsentUpdate(m2, -10, null, null), config.isFlagEnabled(null, MeasurementFlags.CONSENT_SYNC));
                            break applyDefaults;
                        }
                    } else {
                        Boolean adUserData = config.getManifestBoolean("google_analytics_default_allow_ad_user_data");
                        if (adUserData != null && ConsentSettings.canOverride(-10, dmaSource)) {
                            AppMeasurementService.requireActive(manager);
                            manager.applyConsentUpdate(new ConsentUpdate(-10, null, adUserData, null), config.isFlagEnabled(null, MeasurementFlags.CONSENT_SYNC));
                            break applyDefaults;
                        }
                    }
                    // Reached only when no manifest default was applied. With a GMP app id and a
                    // DMA source of 0 or 30, an empty update is applied at source -10. Without a
                    // GMP app id, the init params may supply an update at source 30 and the
                    // personalized-ads user property.
                    if (!TextUtils.isEmpty(service.getAppMetadata().getGmpAppId()) && (dmaSource == 0 || dmaSource == 30)) {
                        AppMeasurementService.requireActive(manager);
                        manager.applyConsentUpdate(new ConsentUpdate(-10, null, null, null), config.isFlagEnabled(null, MeasurementFlags.CONSENT_SYNC));
                    } else {
                        if (TextUtils.isEmpty(service.getAppMetadata().getGmpAppId()) && provider != null && provider.zzg != null
                                && ConsentSettings.canOverride(30, dmaSource)) {
                            ConsentUpdate providerUpdate = ConsentUpdate.fromBundle(30, provider.zzg);
                            Iterator<ConsentStatus> it = providerUpdate.statuses.values().iterator();
                            // Apply only if the parameters carry at least one set value
                            while (it.hasNext()) {
                                if ((ConsentStatus) it.next() != uninitialized) {
                                    AppMeasurementService.requireActive(manager);
                                    manager.applyConsentUpdate(providerUpdate, config.isFlagEnabled(null, MeasurementFlags.CONSENT_SYNC));
                                    break;
                                }
                            }
                        }
                        // Sets allow_personalized_ads from the init params only when no
                        // personalized-ads value is stored yet and the bundle yields one.
                        if (TextUtils.isEmpty(service.getAppMetadata().getGmpAppId()) && provider != null && provider.zzg != null
                                && settingsStore.personalizedAds.get() == null) {
                            Boolean allowAds = ConsentUpdate.getPersonalizedAds(provider.zzg);
                            if (allowAds != null) {
                                AppMeasurementService.requireActive(manager);
                                manager.setUserProperty(provider.zze, "allow_personalized_ads", allowAds.toString(), false);
                            }
                        }
                    }
                }

                Boolean tcfEnabled = config.getManifestBoolean("google_analytics_tcf_data_enabled");
                // An absent manifest value counts as enabled, so TCF handling runs unless the
                // manifest sets it to false.
                if (tcfEnabled == null ? true : tcfEnabled.booleanValue()) {
                    AppMeasurementService.requireComponent(log);
                    log.debug.log("TCF client enabled.");
                    AppMeasurementService.requireActive(manager);
                    manager.checkOnWorkerThread();
                    manager.getLog().debug.log("Register tcfPrefChangeListener.");
                    // Both listeners are created once and then reused, but registration on the
                    // default preferences happens each time this path runs.
                    if (manager.prefChangeListener == null) {
                        AppMeasurementService owner2 = manager.service;
                        manager.preferenceListener = new PreferenceListener(manager, owner2);
                        TcfPrefChangeListener listener = new TcfPrefChangeListener();
                        listener.manager = manager;
                        manager.prefChangeListener = listener;
                    }
                    manager.getSettings().getDefaultPreferences().registerOnSharedPreferenceChangeListener(manager.prefChangeListener);
                    AppMeasurementService.requireActive(manager);
                    manager.updateTcfData();
                }

                FirstOpenTracker firstOpenTracker = settingsStore.firstOpen;
                // A stored first-open value of 0 means none is saved yet, so the start time
                // becomes the first-open time.
                if (firstOpenTracker.get() == 0L) {
                    AppMeasurementService.requireComponent(log);
                    Long timestamp = startTime;
                    log.verbose.logValue("Persisting first open", timestamp);
                    firstOpenTracker.set(startTime);
                }

                AppMeasurementService.requireActive(manager);
                ConsentListenerRegistry registry = manager.consentListeners;
                // Clears the stored consent data only when the registry both supports and needs a
                // reset.
                if (registry.isSupported() && registry.needsReset()) {
                    SettingsStore settingsStore2 = registry.service.settingsStore;
                    AppMeasurementService.requireInitialized(settingsStore2);
                    settingsStore2.storedConsentData.set(null);
                }

                // If uploading is possible, app ids are reconciled, cached state is pruned and the
                // first requests are sent. Otherwise missing permissions, missing components and
                // the disabled state are logged, and only when collection is enabled.
                if (service.canUpload()) {
                    boolean noGmpId = TextUtils.isEmpty(service.getAppMetadata().getGmpAppId());
                    RemoteConfigState cachedId = settingsStore.cachedId;
                    // The labeled block skips the id comparison when both the GMP app id and
                    // admobAppId are empty.
                    checkAppIds: {
                        if (noGmpId) {
                            AppMetadata appMetadata6 = service.getAppMetadata();
                            appMetadata6.checkInitialized();
                            if (TextUtils.isEmpty(appMetadata6.admobAppId)) {
                                break checkAppIds;
                            }
                        }
                        service.ensureIdsReady();
                        String gmpId = service.getAppMetadata().getGmpAppId();
                        settingsStore.checkOnWorkerThread();
                        String prevGmpId = settingsStore.getPreferences().getString("gmp_app_id", null);
                        AppMetadata appMetadata8 = service.getAppMetadata();
                        appMetadata8.checkInitialized();
                        String admobId = appMetadata8.admobAppId;
                        settingsStore.checkOnWorkerThread();
                        // If either id differs from the one saved last time, preferences are wiped
                        // except for measurement_enabled. The data store is cleared, the job
                        // scheduler reconnects, first open resets to the start time and the cached
                        // id is dropped.
                        if (ConsentManager.appIdsChanged(gmpId, prevGmpId, admobId, settingsStore.getPreferences().getString("admob_app_id", null))) {
                            AppMeasurementService.requireComponent(log);
                            log.info.log("Rechecking which service to use due to a GMP App Id change");
                            settingsStore.checkOnWorkerThread();
                            settingsStore.checkOnWorkerThread();
                            Boolean boolVal;
                            // The enabled flag is read before clear so it can be written back
                            // afterwards. If it was never stored, it stays absent.
                            if (settingsStore.getPreferences().contains("measurement_enabled")) {
                                boolVal = settingsStore.getPreferences().getBoolean("measurement_enabled", true);
                            } else {
                                boolVal = null;
                            }
                            SharedPreferences.Editor editor = settingsStore.getPreferences().edit();
                            editor.clear();
                            editor.apply();
                            if (boolVal != null) {
                                settingsStore.checkOnWorkerThread();
                                SharedPreferences.Editor editor2 = settingsStore.getPreferences().edit();
                                editor2.putBoolean("measurement_enabled", boolVal);
                                editor2.apply();
                            }
                            service.getDataStore().clear();
                            service.jobScheduler.resetConnection();
                            service.jobScheduler.reconnect();
                            firstOpenTracker.set(startTime);
                            cachedId.set(null);
                        }
                        // The current ids are saved whenever this block runs, so the next startup
                        // compares against them.
                        String currentGmpId2 = service.getAppMetadata().getGmpAppId();
                        settingsStore.checkOnWorkerThread();
                        SharedPreferences.Editor editor = settingsStore.getPreferences().edit();
                        editor.putString("gmp_app_id", currentGmpId2);
                        editor.apply();
                        AppMetadata appMetadata10 = service.getAppMetadata();
                        appMetadata10.checkInitialized();
                        String currentAdmobId2 = appMetadata10.admobAppId;
                        settingsStore.checkOnWorkerThread();
                        SharedPreferences.Editor editor2 = settingsStore.getPreferences().edit();
                        editor2.putString("admob_app_id", currentAdmobId2);
                        editor2.apply();
                    }

                    // The cached id is dropped unless analytics storage consent is granted, and
                    // this happens before the id reaches the manager.
                    if (!settingsStore.getConsentSettings().isGranted(consentType)) {
                        cachedId.set(null);
                    }

                    AppMeasurementService.requireActive(manager);
                    manager.applyCachedId(cachedId.get());

                    AppMeasurementService.requireInitialized(consentManager);
                    boolean hasRemoteConfig = false;
                    // Remote config is detected only by whether its class loads. When it is
                    // absent, any stored feature rollouts are cleared with a warning.
                    try {
                        consentManager.service.context.getClassLoader()
                                .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                        hasRemoteConfig = true;
                    } catch (ClassNotFoundException ignored) {
                    }

                    if (!hasRemoteConfig) {
                        RemoteConfigState featureRollouts = settingsStore.featureRollouts;
                        if (!TextUtils.isEmpty(featureRollouts.get())) {
                            AppMeasurementService.requireComponent(log);
                            log.warnings.log("Remote config removed with active feature rollouts");
                            featureRollouts.set(null);
                        }
                    }

                    // True only when both app ids are empty, and in that case the collection and
                    // request steps below are skipped.
                    boolean noAppIds = false;
                    if (TextUtils.isEmpty(service.getAppMetadata().getGmpAppId())) {
                        AppMetadata appMetadata11 = service.getAppMetadata();
                        appMetadata11.checkInitialized();
                        noAppIds = TextUtils.isEmpty(appMetadata11.admobAppId);
                    }

                    if (!noAppIds) {
                        boolean collectionEnabled = service.isCollectionEnabled();
                        SharedPreferences prefs2 = settingsStore.preferences;
                        // The deferred collection flag is written only if it is not stored yet and
                        // the manifest does not deactivate collection. It holds the inverse of
                        // collectionEnabled, and a null preferences object counts as not stored.
                        if (prefs2 == null ? true : !prefs2.contains("deferred_analytics_collection")) {
                            Boolean deactivatedFlag = config.getManifestBoolean("firebase_analytics_collection_deactivated");
                            if (!(deactivatedFlag != null && deactivatedFlag.booleanValue())) {
                                settingsStore.setDeferredCollection(!collectionEnabled);
                            }
                        }

                        if (collectionEnabled) {
                            AppMeasurementService.requireActive(manager);
                            manager.onCollectionEnabled();
                        }

                        SessionTracker sessionTracker = service.sessionTracker;
                        AppMeasurementService.requireActive(sessionTracker);
                        sessionTracker.sessionTimer.reset();

                        service.getJobScheduler().fetchInto(new AtomicReference<>());

                        JobScheduler jobScheduler4 = service.getJobScheduler();
                        Bundle params = settingsStore.defaultEventParams.get();
                        jobScheduler4.checkOnWorkerThread();
                        jobScheduler4.checkInitialized();
                        // Builds a request with false and runs it on the service along with the
                        // stored default event parameters.
                        MeasurementResult result2 = jobScheduler4.buildRequest(false);
                        jobScheduler4.runOnService(new ServiceTask(jobScheduler4, result2, params, 0));
                    }
                } else {
                    if (service.isCollectionEnabled()) {
                        AppMeasurementService.requireInitialized(consentManager);
                        if (!consentManager.hasPermission("android.permission.INTERNET")) {
                            AppMeasurementService.requireComponent(log);
                            log.errors.log("App is missing INTERNET permission");
                        }
                        if (!consentManager.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                            AppMeasurementService.requireComponent(log);
                            log.errors.log("App is missing ACCESS_NETWORK_STATE permission");
                        }
                        Context ctx = service.context;
                        // Receiver and service registration checks are skipped for instant apps or
                        // when the config says to skip them.
                        if (!PackageInspector.of(ctx).isInstantApp() && !config.skipsComponentCheck()) {
                            if (!ConsentManager.isReceiverEnabled(ctx)) {
                                AppMeasurementService.requireComponent(log);
                                log.errors.log("AppMeasurementReceiver not registered/enabled");
                            }
                            if (!ConsentManager.isServiceEnabled(ctx)) {
                                AppMeasurementService.requireComponent(log);
                                log.errors.log("AppMeasurementService not registered/enabled");
                            }
                        }
                        AppMeasurementService.requireComponent(log);
                        // Logged whenever collection is enabled but uploading is not possible,
                        // after any specific missing pieces found above.
                        log.errors.log("Uploading is not possible. App measurement disabled");
                    }
                }

                // Starts the ProcessRunner on a new thread under the same conditions as the
                // receiver registration earlier.
                if (zzpg.zza() && config.isFlagEnabled(null, MeasurementFlags.TRIGGER_URIS)) {
                    AppMeasurementService.requireInitialized(consentManager);
                    consentManager.checkOnWorkerThread();
                    if (consentManager.getTriggerSupport() == 1L) {
                        AppMeasurementService.requireActive(manager);
                        ProcessRunner runner = new ProcessRunner();
                        runner.manager = manager;
                        new Thread(runner).start();
                    }
                }

                // Marked done as the final step, so the flag is set only if every step above ran
                // without throwing.
                settingsStore.startupComplete.set(true);
                return;
            }
            // Kind 2: on SDK 30 and above, each trigger in the target list is queued unless its
            // source's stored timestamp is at least the trigger's creation time, and then the
            // queue is processed; below SDK 30 nothing happens. For example, a stored 100 for
            // source 7 skips a trigger created at 100 but queues one created at 101.
            case 2: {
                MeasurementManager2 manager = (MeasurementManager2) this.payload;
                manager.checkOnWorkerThread();
                if (Build.VERSION.SDK_INT >= 30) {
                    SparseArray<Long> timestamps = manager.getSettings().getTriggerTimestamps();
                    for (PendingTrigger trigger : (List<PendingTrigger>) this.target) {
                        // Skip triggers that are not newer than the stored timestamp for their source
                        if (timestamps.contains(trigger.sourceId)
                                && timestamps.get(trigger.sourceId).longValue() >= trigger.creationTime) {
                            continue;
                        }
                        manager.getPendingTriggers().add(trigger);
                    }
                    // Runs after the loop even when no trigger was added.
                    manager.processPendingTriggers();
                }
                return;
            }
            case 3:
                loadIntoReference();
                return;
            // Kind 4: runs the Callable and completes the task source with its result or an
            // exception. A TaskException is passed through as is, and any other Exception is
            // wrapped in a new TaskException with the original as cause. Throwables that are not
            // Exceptions are not caught.
            case 4: {
                Callable task = (Callable) this.payload;
                TaskCompletionSource completion = (TaskCompletionSource) this.target;
                Object result;
                try {
                    result = task.call();
                } catch (TaskException e) {
                    completion.setException(e);
                    return;
                } catch (Exception e) {
                    completion.setException(new TaskException("Internal error has occurred when executing ML Kit tasks", e));
                    return;
                }
                // Called outside the try, so an exception thrown by setResult is not turned into a
                // task failure.
                completion.setResult(result);
                return;
            }
            // Kind 5: parses the target string as a URI, lets one of two signal sources add click
            // data to it, and reports the result through the click reporter.
            case 5: {
                TaggingJsInterface jsInterface = (TaggingJsInterface) this.payload;
                Uri uri = Uri.parse((String) this.target);
                try {
                    zzbbn flag = zzbbw.zzla;
                    boolean useClickSignals = (Boolean) AdClientConfig.instance.flags.zza(flag);
                    WebView webView = jsInterface.webView;
                    Context context = jsInterface.context;
                    zzffk clickSignals = jsInterface.clickSignals;
                    // The click signals source is used only when the config flag is on and the
                    // source exists; otherwise adSignals is used.
                    if (useClickSignals && clickSignals != null) {
                        uri = clickSignals.zza(uri, context, webView, null);
                    } else {
                        uri = jsInterface.adSignals.zza(uri, context, webView, null);
                    }
                } catch (zzaup e) {
                    AdLogger.warn("Failed to append the click signal to URL: ", e);
                    AdRuntime.instance.exceptionReporter.zzw(e, "TaggingLibraryJsInterface.recordClick");
                }
                jsInterface.clickReporter.zzc(uri.toString(), null);
                return;
            }
            // Any other kind times out one IPC request. Under the connection lock, the request id
            // is acted on only if it is still pending, so a reply that already removed it makes
            // this a no-op. Otherwise the request is removed and failed, and the connection may
            // release itself when idle.
            default: {
                MessengerConnection connection = (MessengerConnection) this.payload;
                int requestId = ((IpcRequest) this.target).requestId;
                synchronized (connection) {
                    IpcRequest request = (IpcRequest) connection.pendingRequests.get(requestId);
                    if (request != null) {
                        Logs.debug("MessengerIpcClient", "Timing out request: " + requestId);
                        connection.pendingRequests.remove(requestId);
                        request.fail(new RequestException("Timed out waiting for response", null));
                        connection.releaseIfIdle();
                    }
                }
                return;
            }
        }
    }

    /**
     * General constructor; the caller must match the payload and target types to the kind that run
     * expects.
     */
    public DispatchRunnable(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Stores the owner as target, taking its arguments in a different order from the general
     * constructor.
     */
    public DispatchRunnable(MeasurementHost owner, Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = owner;
    }

    /**
     * Builds a kind 0 task with the referrer client as payload and the holder as target.
     */
    public DispatchRunnable(InstallReferrerHolder holder, zzbz binder, ServiceConnection connection) {
        this.kind = 0;
        this.payload = binder;
        this.target = holder;
    }
}

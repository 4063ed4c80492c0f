/*
 * Hosts the news site in one full-screen WebView and adds native behaviour around it: a splash
 * overlay that fades on first content or after five seconds, an offline overlay with retry and
 * pull-to-refresh, edge-to-edge scrims sized from window insets, fullscreen video, and a
 * JavaScript bridge for sharing, saving and printing. Every navigation passes through
 * handleNavigationUri. It keeps listed hosts inside the WebView over https and sends everything
 * else to other apps. The bridge, the WebView clients and the lifecycle methods share
 * lastRequestedUrl, mainFrameHadError and splashDismissed, all on the main thread. File and
 * MediaStore writes run on one background executor and post their results back through
 * mainHandler.
 */
package com.evleno.app;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.splashscreen.SplashScreenImpl;
import androidx.core.splashscreen.SplashScreenImpl31;
import androidx.core.view.SoftwareKeyboardControllerCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowInsetsControllerImpl;
import androidx.core.view.WindowInsetsControllerImpl26;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import view.WindowInsetsWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * initTrustedHosts must run before the first load. resolveUrlFromIntent and handleNavigationUri
 * both read trustedHosts and defaultLaunchUrl, which stay empty or null until it runs.
 */
public class LauncherActivity extends AppCompatActivity {
    /**
     * Upper bound on how long the splash stays up. splashTimeoutRunnable is posted with this delay
     * and calls hideSplashOverlay, which does nothing if a page has already dismissed the splash.
     */
    private static final long SPLASH_TIMEOUT_MS = 5_000L;
    /**
     * At the root page, two back presses no more than 2000 ms apart finish the activity; a slower
     * second press only restarts the window.
     */
    private static final long BACK_PRESS_EXIT_WINDOW_MS = 2_000L;
    /**
     * Ceiling on decoded photocard size, 10 MiB or 10485760 bytes; decodeValidatedPng also derives
     * its Base64 length limit from it.
     */
    private static final int MAX_PHOTOCARD_BYTES = 10 * 1024 * 1024;
    /**
     * writeSharedPhotocardFile prunes the cache directory so that at most this many photocards
     * remain after a new file is written.
     */
    private static final int MAX_CACHED_PHOTOCARDS = 10;
    private static final String SHARED_PHOTOCARD_DIR = "shared_photocards";
    private static final String JS_BRIDGE_NAME = "EvleNoApp";
    /**
     * Appended to the WebView's default user agent only when it is not already present.
     */
    private static final String APP_USER_AGENT_TOKEN = "EvleNoApp/2.1";

    /**
     * Bridge calls and executor results are all posted here, so UI work and webView.getUrl run on
     * the main thread; onDestroy clears every pending message.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so photocard writes run one at a time in submission order; onDestroy stops
     * it with shutdownNow.
     */
    private final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
    /**
     * Holds lower-cased host names from the launch host resource and the extra origins array.
     * isInternalHost matches them exactly, so an unlisted subdomain counts as external.
     */
    private final Set<String> trustedHosts = new HashSet<>();

    private String defaultLaunchUrl;
    /**
     * Target for retry and refresh. It is updated by page starts, internal https navigations, deep
     * links and restored state, and callers fall back to defaultLaunchUrl when it is empty.
     */
    private String lastRequestedUrl;

    private View statusBarScrim;
    private View navBarScrim;
    private View contentArea;
    private SwipeRefreshLayout swipeRefresh;
    private WebView webView;
    /**
     * Kept referenced from a print request until the next print or onDestroy, where it is
     * destroyed.
     */
    private WebView printWebView;
    private ProgressBar loadingProgress;
    private View splashOverlay;
    private View offlineOverlay;
    private FrameLayout fullscreenVideoContainer;

    /**
     * Set once the splash starts leaving. While it is false, load progress stays hidden so the bar
     * never shows over the splash.
     */
    private boolean splashDismissed = false;
    /**
     * True after a main-frame network error or 5xx response. While set, page commit and finish
     * leave the offline overlay up instead of clearing it; it is reset at every new page start and
     * load.
     */
    private boolean mainFrameHadError = false;
    private long lastBackPressedAt = 0L;

    /**
     * Non-null exactly while fullscreen video is showing; back handling and applyEdgeInsets both
     * branch on it.
     */
    private View customVideoView;
    private WebChromeClient.CustomViewCallback customVideoCallback;
    /**
     * Held as a field so this same instance can be removed from mainHandler when the splash is
     * dismissed early.
     */
    private final Runnable splashTimeoutRunnable = () -> hideSplashOverlay();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            new SplashScreenImpl31(this).install();
        } else {
            new SplashScreenImpl(this).install();
        }
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false);
        } else {
            // Below R the layout flags are ORed into the current system UI visibility, so flags
            // already set are kept.
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(flags);
        }

        setContentView(R.layout.activity_launcher);

        // Order matters. trustedHosts and defaultLaunchUrl must exist before any URL is resolved,
        // and views must be bound before insets, WebView setup and listeners touch them.
        initTrustedHosts();
        bindViews();
        applyEdgeToEdgeInsets();
        configureWebView();
        configurePullToRefresh();
        configureBackNavigation();

        Button retryButton = findViewById(R.id.retry_button);
        retryButton.setOnClickListener(view -> retryLoad());

        // On recreation the WebView restores its own page and back stack, so no fresh load is
        // issued. The splash is removed at once and the timeout is never posted.
        if (savedInstanceState != null) {
            lastRequestedUrl = savedInstanceState.getString("lastRequestedUrl", defaultLaunchUrl);
            webView.restoreState(savedInstanceState);
            hideSplashOverlayImmediate();
            return;
        }

        lastRequestedUrl = resolveUrlFromIntent(getIntent());
        // The timeout is posted before loading, so a slow or stalled first page still reveals the
        // WebView after five seconds.
        mainHandler.postDelayed(splashTimeoutRunnable, SPLASH_TIMEOUT_MS);
        loadOrShowOffline(lastRequestedUrl);
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing callbacks first stops the splash timeout, bridge posts and background-result
        // posts from touching views that are about to be destroyed.
        mainHandler.removeCallbacksAndMessages(null);
        // Interrupts any running photocard task and rejects new ones.
        ioExecutor.shutdownNow();
        exitFullscreenVideo();
        if (printWebView != null) {
            printWebView.stopLoading();
            printWebView.destroy();
            printWebView = null;
        }
        // The bridge is removed and the view detached before destroy. The chrome client is cleared
        // and the view client replaced with a plain one, so late callbacks no longer reach this
        // activity.
        if (webView != null) {
            webView.removeJavascriptInterface(JS_BRIDGE_NAME);
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(new WebViewClient());
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent returning the newest intent.
        setIntent(intent);
        String targetUrl = resolveUrlFromIntent(intent);
        // resolveUrlFromIntent returns defaultLaunchUrl for a missing or foreign link, so a new
        // intent reloads at least the launch page unless that resource is empty.
        if (!TextUtils.isEmpty(targetUrl)) {
            lastRequestedUrl = targetUrl;
            hideOfflineOverlay();
            loadOrShowOffline(targetUrl);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved next to the WebView state so retry and refresh still have a target after
        // recreation.
        outState.putString("lastRequestedUrl", lastRequestedUrl);
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    private void bindViews() {
        statusBarScrim = findViewById(R.id.status_bar_scrim);
        navBarScrim = findViewById(R.id.nav_bar_scrim);
        contentArea = findViewById(R.id.content_area);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        webView = findViewById(R.id.web_view);
        loadingProgress = findViewById(R.id.loading_progress);
        splashOverlay = findViewById(R.id.splash_overlay);
        offlineOverlay = findViewById(R.id.offline_overlay);
        fullscreenVideoContainer = findViewById(R.id.fullscreen_video_container);
    }

    private void applyEdgeToEdgeInsets() {
        Window window = getWindow();
        SoftwareKeyboardControllerCompat decorHelper = new SoftwareKeyboardControllerCompat(window.getDecorView());
        // The controller implementation depends on the running API level.
        int sdk = Build.VERSION.SDK_INT;
        WindowInsetsControllerCompat insetsController;
        if (sdk >= Build.VERSION_CODES.R) {
            insetsController = new WindowInsetsControllerImpl(window, decorHelper, 1);
        } else if (sdk >= Build.VERSION_CODES.O) {
            insetsController = new WindowInsetsControllerImpl26(window, decorHelper, 0);
        } else {
            insetsController = new WindowInsetsControllerImpl(window, decorHelper, 0);
        }
        insetsController.setAppearanceLightStatusBars();
        insetsController.setAppearanceLightNavigationBars();

        View root = findViewById(R.id.root_container);
        // The listener passed here hands the insets to applyEdgeInsets, which sizes the scrims and
        // the side padding from the WindowInsetsWrapper value it receives.
        ViewCompat.setOnApplyWindowInsetsListener(root, new LauncherWindowListener(this));
        root.requestApplyInsets();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        WebSettings settings = webView.getSettings();
        // Script and storage are on for the site, file and content URLs are blocked, and mixed
        // content is never allowed.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // Multiple windows are enabled but scripts may not open them unprompted, so new-window
        // requests reach EditorialWebChromeClient.onCreateWindow, which folds them back into this
        // WebView or another app.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);
        }

        String currentUa = settings.getUserAgentString();
        // The contains check keeps the token from being appended a second time if the settings
        // already carry it.
        if (currentUa != null && !currentUa.contains(APP_USER_AGENT_TOKEN)) {
            settings.setUserAgentString(currentUa + " " + APP_USER_AGENT_TOKEN);
        }

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are accepted through the per-view CookieManager call, so the setting
        // applies to this WebView.
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        // The bridge is exposed to every page, but each bridge action checks isTrustedCurrentPage
        // before it acts.
        webView.addJavascriptInterface(new NativeAppBridge(), JS_BRIDGE_NAME);
        webView.setWebViewClient(new EditorialWebViewClient());
        webView.setWebChromeClient(new EditorialWebChromeClient());
        webView.setDownloadListener(new EditorialDownloadListener());
    }

    private void configurePullToRefresh() {
        swipeRefresh.setColorSchemeColors(getColor(R.color.colorPrimary));
        // Pull-to-refresh only starts when canChildScrollUp reports the WebView at scroll position
        // zero.
        swipeRefresh.setOnChildScrollUpCallback(this::canChildScrollUp);
        swipeRefresh.setOnRefreshListener(this::onRefreshRequested);
    }

    private void configureBackNavigation() {
        // Back presses are resolved in priority order: leave fullscreen video, quit from the
        // offline screen, go back in WebView history, then require a second press within
        // BACK_PRESS_EXIT_WINDOW_MS to finish.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (customVideoView != null) {
                    exitFullscreenVideo();
                    return;
                }
                if (offlineOverlay.getVisibility() == View.VISIBLE) {
                    finish();
                    return;
                }
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                    return;
                }
                long now = System.currentTimeMillis();
                // Example: a first press at 10000 ms records the time and shows the toast. A
                // second press at 11500 ms is 1500 ms later, within 2000, and finishes. A second
                // press at 12500 ms instead becomes the new first press.
                if (now - lastBackPressedAt <= BACK_PRESS_EXIT_WINDOW_MS) {
                    finish();
                } else {
                    lastBackPressedAt = now;
                    Toast.makeText(LauncherActivity.this, R.string.press_back_again, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Empty entries and origins without a parsable host are skipped. Only the lower-cased host is
     * kept, so the scheme and port of an origin play no part in later checks.
     */
    private void initTrustedHosts() {
        defaultLaunchUrl = getString(R.string.launch_url);
        String primaryHost = getString(R.string.host_name);
        if (!TextUtils.isEmpty(primaryHost)) {
            trustedHosts.add(primaryHost.toLowerCase(Locale.ROOT));
        }
        for (String origin : getResources().getStringArray(R.array.additional_trusted_origins)) {
            if (!TextUtils.isEmpty(origin)) {
                Uri uri = Uri.parse(origin);
                if (uri.getHost() != null) {
                    trustedHosts.add(uri.getHost().toLowerCase(Locale.ROOT));
                }
            }
        }
    }

    /**
     * Unlike loadOrShowOffline, being offline here only shows a toast and leaves the overlay in
     * place. When online, progress starts at 15 so the bar is visible before the first progress
     * callback.
     */
    private void retryLoad() {
        String url = TextUtils.isEmpty(lastRequestedUrl) ? defaultLaunchUrl : lastRequestedUrl;
        if (!isNetworkAvailable()) {
            Toast.makeText(this, R.string.offline_title, Toast.LENGTH_SHORT).show();
            return;
        }
        hideOfflineOverlay();
        mainFrameHadError = false;
        loadingProgress.setProgress(15);
        loadingProgress.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    /**
     * When offline at launch, the overlay is shown and the splash removed at once so the overlay
     * is not left behind it.
     */
    private void loadOrShowOffline(String url) {
        mainFrameHadError = false;
        if (!isNetworkAvailable()) {
            showOfflineOverlay();
            hideSplashOverlayImmediate();
            return;
        }
        hideOfflineOverlay();
        webView.loadUrl(url);
    }

    /**
     * Runs only once because of splashDismissed, though the timeout, commit, finish and 100
     * percent progress all call it. The 240 ms fade ends in hideSplashView, which sets the view
     * GONE.
     */
    void hideSplashOverlay() {
        if (!splashDismissed && splashOverlay != null) {
            splashDismissed = true;
            mainHandler.removeCallbacks(splashTimeoutRunnable);
            splashOverlay.animate().alpha(0f).setDuration(240).withEndAction(this::hideSplashView).start();
        }
    }

    /**
     * Skips the fade and acts even while a fade is running, leaving the view GONE at once. It is
     * used on errors, when offline and for restored state.
     */
    private void hideSplashOverlayImmediate() {
        splashDismissed = true;
        mainHandler.removeCallbacks(splashTimeoutRunnable);
        if (splashOverlay != null) {
            splashOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Also stops the refresh spinner and hides the load bar, so no progress indicator shows over
     * the overlay.
     */
    void showOfflineOverlay() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.GONE);
        }
        if (offlineOverlay != null) {
            offlineOverlay.setVisibility(View.VISIBLE);
        }
    }

    void hideOfflineOverlay() {
        if (offlineOverlay != null) {
            offlineOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * A missing ConnectivityManager counts as online, so loading is attempted. Otherwise the
     * active network must exist and report Wi-Fi, cellular, Ethernet or VPN transport. Validated
     * internet access is not checked, so a failed load on such a network surfaces later through
     * onReceivedError.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return true;
        }
        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(network);
        return caps != null
                && (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
    }

    /**
     * The && guard makes the script do nothing when the document has no root element.
     * classList.add ignores a repeat, so calling this on both commit and finish adds the class
     * once.
     */
    private void injectNativeAppClass(WebView view) {
        if (view == null) {
            return;
        }
        String script = "document.documentElement && document.documentElement.classList.add('sk-native-app');";
        view.evaluateJavascript(script, null);
    }

    /**
     * setLayoutParams is called only when the height actually changes, so repeated inset passes
     * with the same values request no new layout.
     */
    private static void setViewHeight(View view, int targetHeight) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null && layoutParams.height != targetHeight) {
            layoutParams.height = targetHeight;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * The return value follows shouldOverrideUrlLoading: false lets the WebView load the URL
     * itself, and true means this method handled or dropped it. Only internal https URLs return
     * false. Any scheme not listed here falls through to the final return true and is dropped.
     */
    private boolean handleNavigationUri(@Nullable Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme() != null ? uri.getScheme().toLowerCase(Locale.ROOT) : "";

        if ("http".equals(scheme) || "https".equals(scheme)) {
            if (isInternalHost(uri.getHost())) {
                String path = uri.getPath() != null ? uri.getPath() : "";
                // A link under /download/app on a listed host is not followed; a toast is shown
                // instead.
                if (path.startsWith("/download/app")) {
                    // We are already the app.
                    Toast.makeText(this, R.string.already_in_app, Toast.LENGTH_SHORT).show();
                    return true;
                }
                if ("http".equals(scheme)) {
                    Uri secureUri = uri.buildUpon().scheme("https").build();
                    lastRequestedUrl = secureUri.toString();
                    webView.loadUrl(lastRequestedUrl);
                    return true;
                }
                // Recorded so a later retry targets this page even if the load fails before
                // onPageStarted.
                lastRequestedUrl = uri.toString();
                return false;
            }

            // Hosts outside trustedHosts open in a Custom Tab instead of the app WebView.
            openExternalUrl(uri);
            return true;
        }

        if ("tel".equals(scheme) || "mailto".equals(scheme) || "sms".equals(scheme) || "whatsapp".equals(scheme)
                || "fb".equals(scheme) || "tg".equals(scheme)) {
            openSystemIntent(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        }

        // intent: URIs are parsed, given the browsable category and stripped of any explicit
        // component and selector, so only activities that accept browsable links can receive them.
        // Parse or launch failures are ignored, and the navigation is cancelled either way.
        if ("intent".equals(scheme)) {
            try {
                Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                openSystemIntent(intent);
            } catch (Exception ignored) {
            }
            return true;
        }

        return true;
    }

    /**
     * Any exception while building or launching the Custom Tab falls back to a plain ACTION_VIEW
     * intent.
     */
    private void openExternalUrl(Uri uri) {
        try {
            int toolbarColor = getColor(R.color.colorPrimary);
            CustomTabColorSchemeParams params = new CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(toolbarColor)
                    .build();
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                    .setDefaultColorSchemeParams(params)
                    .setShowTitle(true)
                    .build();
            customTabsIntent.launchUrl(this, uri);
        } catch (Exception ignored) {
            openSystemIntent(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * A missing handler is ignored without feedback; other exceptions from startActivity propagate
     * to the caller.
     */
    private void openSystemIntent(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Null or empty hosts are never internal. Matching is exact after lower-casing, so a subdomain
     * of a listed host passes only if it is listed itself.
     */
    public boolean isInternalHost(@Nullable String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        return trustedHosts.contains(host.toLowerCase(Locale.ROOT));
    }

    /**
     * Gate for the JavaScript bridge: the page shown must be https on a host in trustedHosts. It
     * reads webView.getUrl, so it must run on the main thread; that is why bridge calls are posted
     * to mainHandler first.
     */
    public boolean isTrustedCurrentPage() {
        if (webView == null) {
            return false;
        }
        String url = webView.getUrl();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme()) && isInternalHost(uri.getHost());
    }

    @Nullable
    public String resolveUrlFromIntent(@Nullable Intent intent) {
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            if ("https".equalsIgnoreCase(uri.getScheme()) && isInternalHost(uri.getHost())) {
                return uri.toString();
            }
        }
        return defaultLaunchUrl;
    }

    private void enterFullscreenVideo(View view, WebChromeClient.CustomViewCallback callback) {
        // A second request while video is already fullscreen is refused by telling its callback
        // the view is hidden; the first view stays.
        if (customVideoView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // customVideoView is set before the window changes, so applyEdgeInsets takes its
        // zero-padding branch the next time it runs.
        customVideoView = view;
        customVideoCallback = callback;
        fullscreenVideoContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        fullscreenVideoContainer.setVisibility(View.VISIBLE);

        Window window = getWindow();
        SoftwareKeyboardControllerCompat decorHelper = new SoftwareKeyboardControllerCompat(window.getDecorView());
        int sdk = Build.VERSION.SDK_INT;
        WindowInsetsControllerCompat controller;
        if (sdk >= Build.VERSION_CODES.R) {
            controller = new WindowInsetsControllerImpl(window, decorHelper, 1);
        } else if (sdk >= Build.VERSION_CODES.O) {
            controller = new WindowInsetsControllerImpl26(window, decorHelper, 0);
        } else {
            controller = new WindowInsetsControllerImpl(window, decorHelper, 0);
        }
        controller.hideSystemBars();
        controller.showTransientBarsBySwipe();
        findViewById(R.id.root_container).requestApplyInsets();
    }

    private void exitFullscreenVideo() {
        // Returns at once when no video is showing, which lets onDestroy and back handling call it
        // without checking first.
        if (customVideoView == null) {
            return;
        }
        fullscreenVideoContainer.removeView(customVideoView);
        fullscreenVideoContainer.setVisibility(View.GONE);
        customVideoView = null;
        // The callback is told once that the view is hidden and then dropped, so a later exit
        // cannot notify it twice.
        if (customVideoCallback != null) {
            customVideoCallback.onCustomViewHidden();
            customVideoCallback = null;
        }

        Window window = getWindow();
        SoftwareKeyboardControllerCompat decorHelper = new SoftwareKeyboardControllerCompat(window.getDecorView());
        int sdk = Build.VERSION.SDK_INT;
        WindowInsetsControllerCompat controller;
        if (sdk >= Build.VERSION_CODES.R) {
            controller = new WindowInsetsControllerImpl(window, decorHelper, 1);
        } else if (sdk >= Build.VERSION_CODES.O) {
            controller = new WindowInsetsControllerImpl26(window, decorHelper, 0);
        } else {
            controller = new WindowInsetsControllerImpl(window, decorHelper, 0);
        }
        controller.showSystemBars();
        findViewById(R.id.root_container).requestApplyInsets();
    }

    /**
     * Prints HTML from the current page through a separate hidden WebView with scripts disabled.
     * Any earlier print WebView is destroyed first, so only one print source exists at a time.
     */
    private void printHtmlDocument(@Nullable String html, @Nullable String title) {
        if (TextUtils.isEmpty(html) || isFinishing() || isDestroyed()) {
            return;
        }
        if (printWebView != null) {
            printWebView.stopLoading();
            printWebView.destroy();
            printWebView = null;
        }
        printWebView = new WebView(this);
        WebSettings settings = printWebView.getSettings();
        settings.setJavaScriptEnabled(false);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        final String safeJobName = TextUtils.isEmpty(title) || title.trim().isEmpty() ? getString(R.string.app_name) : title.trim();
        printWebView.setWebViewClient(new WebViewClient() {
            // onPageFinished can fire more than once for a load; this flag limits each print
            // WebView to a single print job.
            private boolean printed = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                if (printed || isFinishing() || isDestroyed()) {
                    return;
                }
                printed = true;
                PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                if (printManager != null) {
                    PrintDocumentAdapter adapter = view.createPrintDocumentAdapter(safeJobName);
                    PrintAttributes attributes = new PrintAttributes.Builder()
                            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                            .build();
                    printManager.print(safeJobName, adapter, attributes);
                }
            }
        });
        // With defaultLaunchUrl as the base URL, relative image and stylesheet paths in the HTML
        // resolve against the site.
        printWebView.loadDataWithBaseURL(defaultLaunchUrl, html, "text/html", "UTF-8", null);
    }

    @Nullable
    public static byte[] decodeValidatedPng(@Nullable String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String cleaned = value.trim();
        int comma = cleaned.indexOf(',');
        if (cleaned.startsWith("data:") && comma > 0) {
            cleaned = cleaned.substring(comma + 1);
        }
        if (cleaned.length() > (MAX_PHOTOCARD_BYTES * 4 / 3) + 16) {
            return null;
        }

        byte[] decoded;
        try {
            decoded = Base64.decode(cleaned, Base64.DEFAULT);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
        if (decoded == null || decoded.length < 8 || decoded.length > MAX_PHOTOCARD_BYTES) {
            return null;
        }
        return isPng(decoded) ? decoded : null;
    }

    /**
     * Reads indexes 0 to 7 without checking the length, so callers must pass at least eight bytes,
     * as decodeValidatedPng does. Index 0 is masked with 0xff because Java bytes are signed.
     */
    private static boolean isPng(byte[] data) {
        return (data[0] & 0xff) == 0x89
                && data[1] == 'P'
                && data[2] == 'N'
                && data[3] == 'G'
                && data[4] == 0x0d
                && data[5] == 0x0a
                && data[6] == 0x1a
                && data[7] == 0x0a;
    }

    @NonNull
    public static String sanitizePngFileName(@Nullable String value) {
        String raw = value == null ? "" : value.trim();
        int slash = Math.max(raw.lastIndexOf('/'), raw.lastIndexOf('\\'));
        if (slash >= 0) {
            raw = raw.substring(slash + 1);
        }
        raw = raw.replaceAll("[^a-zA-Z0-9._-]", "-").replaceAll("-{2,}", "-");
        if (raw.toLowerCase(Locale.ROOT).endsWith(".png")) {
            raw = raw.substring(0, raw.length() - 4);
        }
        raw = raw.replaceAll("^[.-]+|[.-]+$", "");
        // An input that cleans down to nothing, including null, gets a timestamped name.
        if (raw.isEmpty()) {
            raw = "photocard-" + System.currentTimeMillis();
        }
        if (raw.length() > 64) {
            raw = raw.substring(0, 64);
        }
        return raw + ".png";
    }

    /**
     * Runs on ioExecutor. getUriForFile throws IllegalArgumentException when the file lies outside
     * the provider's configured paths, and that case is reported like an IO failure. Both outcomes
     * are posted back to the main thread.
     */
    private void shareCachedPhotocard(byte[] pngBytes, String fileName, String text) {
        try {
            File file = writeSharedPhotocardFile(pngBytes, fileName);
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            mainHandler.post(() -> startShareChooser(uri, text, fileName));
        } catch (IOException | IllegalArgumentException ignored) {
            mainHandler.post(this::showShareFailure);
        }
    }

    private File writeSharedPhotocardFile(byte[] pngBytes, String fileName) throws IOException {
        File dir = new File(getCacheDir(), SHARED_PHOTOCARD_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Unable to create photocard cache dir");
        }

        // The oldest files by modification time are deleted so the directory holds at most
        // MAX_CACHED_PHOTOCARDS files after the new write. Example: with 10 present, 10 − 10 + 1 =
        // 1 is deleted; with 12 present, 3 are. Failed deletes are ignored.
        File[] existing = dir.listFiles();
        if (existing != null && existing.length >= MAX_CACHED_PHOTOCARDS) {
            Arrays.sort(existing, Comparator.comparingLong(new LastModifiedFunction()));
            int deleteCount = existing.length - MAX_CACHED_PHOTOCARDS + 1;
            for (int i = 0; i < deleteCount; i++) {
                existing[i].delete();
            }
        }

        // The timestamp prefix keeps two shares with the same cleaned name from overwriting each
        // other.
        File file = new File(dir, System.currentTimeMillis() + "-" + fileName);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(pngBytes);
            stream.flush();
        }
        return file;
    }

    private void savePhotocardToGallery(byte[] pngBytes, String fileName, String text) {
        // RELATIVE_PATH and IS_PENDING are MediaStore columns from API Q onward. On older devices
        // the image is offered through the share sheet instead of being saved.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            launchPhotocardShare(pngBytes, fileName, text);
            return;
        }
        ioExecutor.execute(() -> saveToGalleryStore(fileName, pngBytes));
    }

    private void saveToGalleryStore(String fileName, byte[] pngBytes) {
        ContentResolver resolver = getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "NewsPortal");
        // IS_PENDING 1 keeps the new row hidden from other apps while the bytes are written; it is
        // cleared to 0 only after a complete write.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);

        Uri itemUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (itemUri == null) {
            mainHandler.post(this::showSaveFailed);
            return;
        }

        try (OutputStream stream = resolver.openOutputStream(itemUri)) {
            if (stream == null) {
                throw new IOException("Null output stream");
            }
            stream.write(pngBytes);
            stream.flush();

            ContentValues doneValues = new ContentValues();
            doneValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
            resolver.update(itemUri, doneValues, null, null);
            mainHandler.post(this::showSavedToGallery);
        } catch (IOException ignored) {
            // On a write failure the row is deleted, so no empty or partial image stays in the
            // collection.
            resolver.delete(itemUri, null, null);
            mainHandler.post(this::showShareFailure);
        }
    }

    private void showShareFailure() {
        if (!isFinishing() && !isDestroyed()) {
            Toast.makeText(this, R.string.photocard_save_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void launchPhotocardShare(byte[] pngBytes, String fileName, String text) {
        // Moves the cache write and the FileProvider lookup off the main thread; startShareChooser
        // later runs back on it.
        ioExecutor.execute(() -> shareCachedPhotocard(pngBytes, fileName, text));
    }

    private void startShareChooser(Uri uri, String text, String fileName) {
        // Posted from the executor, so the activity may already be finishing when this runs; the
        // check stops a chooser from starting then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        if (!TextUtils.isEmpty(text)) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, text);
        }
        // The read grant together with the ClipData lets the chosen app open the content URI
        // through the chooser.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setClipData(ClipData.newUri(getContentResolver(), fileName, uri));
        Intent chooser = Intent.createChooser(shareIntent, getString(R.string.photocard_share_chooser));
        try {
            startActivity(chooser);
        } catch (ActivityNotFoundException ignored) {
            Toast.makeText(this, R.string.photocard_save_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void shareLink(@Nullable String url, @Nullable String title) {
        if (!isTrustedCurrentPage() || TextUtils.isEmpty(url)) {
            return;
        }
        String cleanUrl = url.trim();
        Uri uri = Uri.parse(cleanUrl);
        if (!"https".equalsIgnoreCase(uri.getScheme())) {
            return;
        }
        String cleanTitle = title == null ? "" : title.trim();
        String text = TextUtils.isEmpty(cleanTitle) ? cleanUrl : cleanTitle + "\n\n" + cleanUrl;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        if (!TextUtils.isEmpty(cleanTitle)) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, cleanTitle);
        }
        try {
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_article_chooser)));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    private void showSavedToGallery() {
        if (!isFinishing() && !isDestroyed()) {
            Toast.makeText(this, R.string.photocard_saved_gallery, Toast.LENGTH_SHORT).show();
        }
    }

    private void showSaveFailed() {
        Toast.makeText(this, R.string.photocard_save_failed, Toast.LENGTH_SHORT).show();
    }

    static void stopRefreshing(LauncherActivity activity) {
        activity.swipeRefresh.setRefreshing(false);
    }

    static void resetBackPressed(LauncherActivity activity) {
        activity.lastBackPressedAt = 0L;
    }

    static void reloadWebView(LauncherActivity activity) {
        activity.webView.reload();
    }

    static void shareImageBytes(LauncherActivity activity, String fileName, byte[] pngBytes) {
        activity.launchPhotocardShare(pngBytes, fileName, null);
    }

    static void saveImageBytes(LauncherActivity activity, byte[] pngBytes, String mimeType, String fileName) {
        activity.savePhotocardToGallery(pngBytes, fileName, null);
    }

    static void shareImageUri(LauncherActivity activity, Uri uri, String mimeType, String fileName) {
        activity.startShareChooser(uri, null, fileName);
    }

    private void hideSplashView() {
        if (splashOverlay != null) {
            splashOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * While fullscreen video is active, both scrims collapse to zero and the padding is cleared.
     * Otherwise the status scrim takes the top of systemBars and the nav scrim takes the larger
     * bottom of the two values. The content area gets left padding from the left of systemBars
     * and right padding from its right. The insets are returned unchanged either way.
     */
    WindowInsetsWrapper applyEdgeInsets(View view, WindowInsetsWrapper insets) {
        Insets systemBars = insets.getInsets(135);
        Insets imeInsets = insets.getInsets(8);
        if (customVideoView != null) {
            setViewHeight(statusBarScrim, 0);
            setViewHeight(navBarScrim, 0);
            contentArea.setPadding(0, 0, 0, 0);
            return insets;
        }

        setViewHeight(statusBarScrim, systemBars.top);
        setViewHeight(navBarScrim, Math.max(systemBars.bottom, imeInsets.bottom));
        contentArea.setPadding(systemBars.left, 0, systemBars.right, 0);
        return insets;
    }

    /**
     * Returns true while the WebView is scrolled down. SwipeRefreshLayout then treats the pull as
     * a page scroll instead of a refresh.
     */
    private boolean canChildScrollUp(SwipeRefreshLayout layout, View child) {
        return webView != null && webView.getScrollY() > 0;
    }

    private void onRefreshRequested() {
        if (!isNetworkAvailable()) {
            swipeRefresh.setRefreshing(false);
            showOfflineOverlay();
            return;
        }
        hideOfflineOverlay();
        if (webView != null) {
            String currentUrl = webView.getUrl();
            // An empty or blank current URL means nothing has loaded yet, so lastRequestedUrl or
            // the launch URL is loaded instead of reloading about:blank.
            if (TextUtils.isEmpty(currentUrl) || "about:blank".equals(currentUrl)) {
                webView.loadUrl(TextUtils.isEmpty(lastRequestedUrl) ? defaultLaunchUrl : lastRequestedUrl);
            } else {
                webView.reload();
            }
        }
    }

    /**
     * Methods exposed to page JavaScript under JS_BRIDGE_NAME. They run on a WebView background
     * thread, so each one only posts to mainHandler. The OnMain methods then check the current
     * page and validate input on the main thread.
     */
    public final class NativeAppBridge {
        private final LauncherActivity activity = LauncherActivity.this;

        private NativeAppBridge() {
        }

        static void openExternalLink(NativeAppBridge bridge, String name, String url) {
            bridge.activity.openExternalUrl(Uri.parse(url));
        }

        static void shareArticle(NativeAppBridge bridge, String url, String title, String unused) {
            bridge.shareLink(url, title);
        }

        @JavascriptInterface
        public void sharePhotocard(@Nullable String base64Png, @Nullable String fileName, @Nullable String shareText) {
            mainHandler.post(() -> sharePhotocardOnMain(base64Png, fileName, shareText));
        }

        @JavascriptInterface
        public void savePhotocard(@Nullable String base64Png, @Nullable String fileName, @Nullable String shareText) {
            mainHandler.post(() -> savePhotocardOnMain(base64Png, fileName, shareText));
        }

        @JavascriptInterface
        public void shareLink(@Nullable String url, @Nullable String title) {
            // The argument order flips here and flips back in shareLinkOnMain, so url and title
            // reach shareLink in their own positions.
            mainHandler.post(() -> shareLinkOnMain(title, url));
        }

        @JavascriptInterface
        public void printHtml(@Nullable String html, @Nullable String title) {
            mainHandler.post(() -> printHtmlOnMain(html, title));
        }

        private void sharePhotocardOnMain(@Nullable String base64Png, @Nullable String fileName, @Nullable String shareText) {
            // A failed page check returns without feedback; only an invalid image shows a toast.
            if (!isTrustedCurrentPage()) {
                return;
            }
            byte[] pngBytes = decodeValidatedPng(base64Png);
            if (pngBytes == null) {
                Toast.makeText(LauncherActivity.this, R.string.photocard_save_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            launchPhotocardShare(
                    pngBytes,
                    sanitizePngFileName(fileName),
                    shareText == null ? "" : shareText.trim()
            );
        }

        private void savePhotocardOnMain(@Nullable String base64Png, @Nullable String fileName, @Nullable String shareText) {
            if (!isTrustedCurrentPage()) {
                return;
            }
            byte[] pngBytes = decodeValidatedPng(base64Png);
            if (pngBytes == null) {
                Toast.makeText(LauncherActivity.this, R.string.photocard_save_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            savePhotocardToGallery(
                    pngBytes,
                    sanitizePngFileName(fileName),
                    shareText == null ? "" : shareText.trim()
            );
        }

        private void shareLinkOnMain(@Nullable String title, @Nullable String url) {
            // The page and scheme checks are made inside shareLink itself.
            LauncherActivity.this.shareLink(url, title);
        }

        private void printHtmlOnMain(@Nullable String html, @Nullable String title) {
            if (!isTrustedCurrentPage()) {
                return;
            }
            printHtmlDocument(html, title);
        }
    }

    public final class EditorialWebViewClient extends WebViewClient {
        private EditorialWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleNavigationUri(request == null ? null : request.getUrl());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // about:blank and empty URLs are skipped, so they never replace the retry target or
            // reset the error flag. The progress bar appears only once the splash is gone.
            if (!TextUtils.isEmpty(url) && !"about:blank".equals(url)) {
                lastRequestedUrl = url;
                mainFrameHadError = false;
                if (splashDismissed && loadingProgress != null) {
                    loadingProgress.setProgress(15);
                    loadingProgress.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            // The class is added as soon as the new document becomes visible. The first visible
            // paint of a page without a recorded error dismisses the splash before loading
            // completes.
            injectNativeAppClass(view);
            if (!mainFrameHadError && !"about:blank".equals(url)) {
                hideOfflineOverlay();
                hideSplashOverlay();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Always ends the refresh and progress indicators, even after errors. Overlays are
            // cleared only when no main-frame error was recorded for this load.
            super.onPageFinished(view, url);
            injectNativeAppClass(view);
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            if (loadingProgress != null) {
                loadingProgress.setVisibility(View.GONE);
            }
            if (!mainFrameHadError && !"about:blank".equals(url)) {
                hideOfflineOverlay();
                hideSplashOverlay();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures switch to the offline overlay; failed images or scripts
            // leave the page as it is.
            if (request != null && request.isForMainFrame()) {
                mainFrameHadError = true;
                showOfflineOverlay();
                hideSplashOverlayImmediate();
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only 5xx main-frame responses count as offline; 4xx pages are shown as the server
            // sent them.
            if (request != null && request.isForMainFrame() && errorResponse != null && errorResponse.getStatusCode() >= 500) {
                mainFrameHadError = true;
                showOfflineOverlay();
                hideSplashOverlayImmediate();
            }
        }
    }

    public final class EditorialWebChromeClient extends WebChromeClient {
        private EditorialWebChromeClient() {
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // User-tapped anchors are read from the hit test and routed directly, and false is
            // returned so no window is created. Other new-window requests get a temporary WebView
            // that catches its first navigation and routes it like a link. Internal pages load
            // into the main WebView, then the temporary view is destroyed. If no navigation
            // arrives, the runnable built around it runs after 5000 ms.
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            if (hitTestResult != null
                    && hitTestResult.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE
                    && !TextUtils.isEmpty(hitTestResult.getExtra())) {
                Uri uri = Uri.parse(hitTestResult.getExtra());
                if (!handleNavigationUri(uri)) {
                    // Not handled means an internal https URL, which loads in the view that asked
                    // for the window.
                    view.loadUrl(uri.toString());
                }
                return false;
            }

            final WebView temporaryWebView = new WebView(LauncherActivity.this);
            final Runnable cleanup = temporaryWebView::destroy;
            mainHandler.postDelayed(cleanup, 5000L);
            temporaryWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView temporaryView, WebResourceRequest request) {
                    mainHandler.removeCallbacks(cleanup);
                    Uri uri = request == null ? null : request.getUrl();
                    if (uri != null && !handleNavigationUri(uri) && webView != null) {
                        webView.loadUrl(uri.toString());
                    }
                    temporaryView.destroy();
                    // Returning true cancels the load in the temporary view, which has already
                    // been destroyed.
                    return true;
                }
            });

            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(temporaryWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (loadingProgress == null) {
                return;
            }
            // At 100 the bar hides and the splash fades unless an error was recorded. Below 100
            // the bar shows only after the splash is gone and never drops below 10. Example:
            // progress 4 displays 10, and progress 60 displays 60.
            if (newProgress >= 100) {
                loadingProgress.setProgress(100);
                loadingProgress.setVisibility(View.GONE);
                if (!mainFrameHadError) {
                    hideSplashOverlay();
                }
            } else if (splashDismissed) {
                loadingProgress.setVisibility(View.VISIBLE);
                loadingProgress.setProgress(Math.max(10, newProgress));
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            enterFullscreenVideo(view, callback);
        }

        @Override
        public void onHideCustomView() {
            exitFullscreenVideo();
        }
    }

    /**
     * Downloads are never handled in-app. The app's own download page on a listed host yields a
     * toast, and every other download URL opens in a Custom Tab or another app.
     */
    public final class EditorialDownloadListener implements DownloadListener {
        private EditorialDownloadListener() {
        }

        @Override
        public void onDownloadStart(
                String url,
                String userAgent,
                String contentDisposition,
                String mimeType,
                long contentLength
        ) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            String path = uri.getPath() != null ? uri.getPath() : "";
            if (isInternalHost(uri.getHost()) && path.startsWith("/download/app")) {
                Toast.makeText(LauncherActivity.this, R.string.already_in_app, Toast.LENGTH_SHORT).show();
                return;
            }
            openExternalUrl(uri);
        }
    }
}

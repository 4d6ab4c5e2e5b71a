/*
 * Runs one of six unrelated jobs behind a single Runnable, chosen in run() by kind: 0 records
 * WorkManager progress inside a database transaction, 1 sets a view's pivot, 2 dispatches an MRAID
 * event from an HTML creative, 3 builds a two-part expanded web view, 4 closes a menu and opens a
 * submenu item, and any other kind applies insets and starts an animator. The four generic fields
 * target, data, holder and extra carry each kind's inputs, and their meaning changes with kind, so
 * the constructor and values used must match the case that reads them. Kind 2's two-part expand
 * creates a kind 3 instance, fills its fields directly and posts it on the main looper.
 */
package app.work.impl;

import actions.EventAction;

import callbacks.ResizePropertiesCallback;

import controllers.MenuPopupController;

import device.DeviceManager;

import androidx.work.impl.utils.futures.SettableFuture;

import graphics.InsetsBounds;

import insets.InsetsAnimationHelper;
import insets.InsetsState;

import label.LabelContext;

import layout.PivotResolver;

import androidx.appcompat.view.menu.MenuBuilder;
import menu.MenuInfo;
import androidx.appcompat.view.menu.MenuItemImpl;
import menu.MenuPopup;

import androidx.work.impl.model.WorkProgress;
import androidx.work.impl.model.WorkProgressDao;
import androidx.work.impl.model.WorkSpec;

import mraid.JsHandler;

import orientation.OrientationHolder;

import pivot.PivotHolder;

import resize.RenderState;

import util.CalendarEventCreator;
import util.LogUtil;

import views.ToggleTextView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.L_2;
import androidx.appcompat.widget.i1_2;
import androidx.work.Data;
import androidx.work.Logger;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import com.velvovik.adapters.exchange.rendering.views.webview.h_2;
import com.yandex.mobile.ads.impl.B2_2;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.UUID;

import org.json.JSONObject;

public final class MultiTaskRunnable implements Runnable {
    // Selects which task run() performs.
    public final int kind;
    /**
     * Generic slots whose type depends on kind; for kind 0, target is the work UUID, data the
     * progress Data, holder the SettableFuture and extra the WorkProgressUpdater, while kinds 2
     * and 3 read target as a WeakReference to the creative.
     */
    public Object target;
    public Object data;
    public Object holder;
    public Object extra;

    /**
     * Fixes kind 3 and leaves every field null, so the caller must fill them before posting,
     * because case 3 dereferences target at once.
     */
    public MultiTaskRunnable() {
        this.kind = 3;
    }

    @Override
    public final void run() {
        // Kinds 0 to 4 each have their own case; every other value, including negatives, falls to
        // default.
        switch (this.kind) {
            case 0: {
                SettableFuture future = (SettableFuture) this.holder;
                UUID uuid = (UUID) this.target;
                // The string form is the WorkSpec id, used both for the lookup and as the key of
                // the stored WorkProgress.
                String uuidString = uuid.toString();
                String tag = WorkProgressUpdater.TAG;
                Logger.get().debug(tag, "Updating progress for " + uuid + " (" + ((Data) this.data) + ")");
                WorkProgressUpdater updater = (WorkProgressUpdater) this.extra;
                WorkDatabase workDatabase = updater.workDatabase;
                // Every exit path reaches workDatabase.endTransaction() exactly once. On success or a handled
                // error it is reached at the end; if the error handling itself throws, it runs
                // just before the rethrow.
                workDatabase.beginTransaction();
                try {
                    WorkSpec workSpec = workDatabase.workSpecDao().getWorkSpec(uuidString);
                    // A missing spec is treated as an error: the exception is caught below, the
                    // future fails with it, and the transaction ends without being marked
                    // successful, so it is rolled back.
                    if (workSpec == null) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    // Progress is stored only while the spec is RUNNING. Any other state is
                    // logged and skipped, but the future still completes with null.
                    if (workSpec.state == WorkInfo.State.RUNNING) {
                        WorkProgress progress = new WorkProgress(uuidString, (Data) this.data);
                        // The controller pairs the same database, as target, with its progress
                        // DAO, as delegate; the cast on the next line relies on the database being
                        // the generated WorkDatabase_Impl.
                        MenuPopupController progressHolder = new MenuPopupController(workDatabase, workDatabase.workProgressDao());
                        WorkDatabase_Impl database = (WorkDatabase_Impl) progressHolder.target;
                        // The insert runs between beginTransaction() and endTransaction(), which sits in
                        // finally, so it is reached even when the insert throws.
                        database.assertNotSuspendingTransaction();
                        // This nests inside the outer transaction on the same database, so the
                        // inserted row is committed only if the outer transaction is also marked
                        // successful below.
                        database.beginTransaction();
                        try {
                            ((WorkProgressDao) progressHolder.delegate).insert(progress);
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                        }
                    } else {
                        Logger.get().warning(tag, "Ignoring setProgressAsync(...). WorkSpec (" + uuidString + ") is not in a RUNNING state.");
                    }
                    future.set(null);
                    // setTransactionSuccessful() is reached only when everything above succeeded, and only after the
                    // future has already been set.
                    workDatabase.setTransactionSuccessful();
                } catch (Throwable th) {
                    try {
                        Logger.get().error(WorkProgressUpdater.TAG, "Error updating Worker progress", th);
                        future.setException(th);
                    } catch (Throwable th2) {
                        // If logging or setException itself throws, the transaction is closed here
                        // and that newer error propagates, skipping the call at the end.
                        workDatabase.endTransaction();
                        throw th2;
                    }
                }
                // Reached after success or after a handled error; in the error case
                // setTransactionSuccessful was never called, so the work is rolled back.
                workDatabase.endTransaction();
                return;
            }
            case 1: {
                View view = (View) this.data;
                PivotHolder pivotHolder = (PivotHolder) this.holder;
                LabelContext context = (LabelContext) this.extra;
                // Each axis resolves its own anchor from pivotHolder against the matching size:
                // width for the X pivot, height for the Y pivot.
                view.setPivotX(PivotResolver.resolve(view, view.getWidth(), pivotHolder.xAnchor, context));
                view.setPivotY(PivotResolver.resolve(view, view.getHeight(), pivotHolder.yAnchor, context));
                return;
            }
            case 2: {
                // Creative, web view and executor are held through weak references, so the posted
                // task does not keep them alive and any of them may be gone by the time run()
                // executes.
                WeakReference creativeRef = (WeakReference) this.target;
                com.velvovik.adapters.exchange.rendering.models.c_2 htmlCreative = (com.velvovik.adapters.exchange.rendering.models.c_2) creativeRef.get();
                WeakReference wvRef = (WeakReference) this.data;
                h_2 webview = (h_2) wvRef.get();
                String errorMsg = null;
                // If either is gone no command is handled and jsExecutor.d() is not called; only
                // this message is logged at the end.
                if (htmlCreative == null || webview == null) {
                    errorMsg = "Unable to pass event to handler. HtmlCreative or webviewBase is null";
                } else {
                    // The JsHandler is created on the first event and cached on the creative, so
                    // the handlers it caches below (resize, calendar, open, store picture) are
                    // reused by later events of the same creative.
                    if (htmlCreative.j == null) {
                        htmlCreative.j = new JsHandler(htmlCreative.g);
                    }
                    JsHandler js = htmlCreative.j;
                    com.velvovik.adapters.exchange.rendering.views.webview.d_2 twoPart = htmlCreative.k;
                    com.velvovik.adapters.exchange.rendering.models.internal.b_2 event = (com.velvovik.adapters.exchange.rendering.models.internal.b_2) this.extra;
                    // event.a names the MRAID command and event.b carries its argument, read as
                    // the expand target, a URL for open and storePicture, or JSON for
                    // createCalendarEvent.
                    String action = event.a;
                    switch (action) {
                        case "playVideo": {
                            EventAction act = new EventAction(6, event, webview);
                            js.handleStateChange(webview, true, event, act);
                            break;
                        }
                        case "expand": {
                            // The helper's verdict on event.b picks the path: true stays with the
                            // current web view, as the one-part log says; false builds a separate
                            // view through kind 3.
                            boolean isOnePart = com.velvovik.adapters.exchange.rendering.utils.helpers.c_2.g(event.b);
                            if (isOnePart) {
                                LogUtil.log(3, "e", "One part expand");
                                webview.getMraidListener().a();
                                // An empty argument changes state through the handler directly;
                                // otherwise the event is handed to the web view of the view held
                                // in the creative's k field.
                                if (TextUtils.isEmpty(event.b)) {
                                    B2_2 listener = new B2_2(false, webview);
                                    js.handleStateChange(webview, false, event, listener);
                                } else {
                                    twoPart.getMraidWebView().setMraidEvent(event);
                                }
                            } else {
                                // Two-part expand is built on the main thread.
                                Handler mainHandler = new Handler(Looper.getMainLooper());
                                // Fields are set directly because the no-argument constructor
                                // fixes kind 3; the creative is wrapped in a weak reference again,
                                // while the event, web view and handler are held strongly until
                                // the task runs.
                                MultiTaskRunnable expandTask = new MultiTaskRunnable();
                                expandTask.target = new WeakReference<>(htmlCreative);
                                expandTask.data = event;
                                expandTask.holder = webview;
                                expandTask.extra = js;
                                mainHandler.post(expandTask);
                            }
                            break;
                        }
                        case "orientationchange": {
                            OrientationHolder orientationHolder = (OrientationHolder) js.orientationHolder;
                            // Nothing happens unless both the orientation holder and its listener
                            // exist.
                            if (orientationHolder != null) {
                                com.velvovik.adapters.exchange.rendering.interstitial.e_2 listener = (com.velvovik.adapters.exchange.rendering.interstitial.g_2) orientationHolder.listener;
                                if (listener != null) {
                                    try {
                                        if (false) {
                                            throw (com.velvovik.adapters.exchange.api.exceptions.a_2) null;
                                        }
                                        listener.f();
                                    } catch (com.velvovik.adapters.exchange.api.exceptions.a_2 e) {
                                        LogUtil.error("e", Log.getStackTraceString(e));
                                    }
                                }
                            }
                            break;
                        }
                        case "resize": {
                            // The resize handler is built once from the web view's context, its
                            // MRAID interface and the handler's container, then reused for later
                            // resize events.
                            if (((RenderState) js.resizeHandler) == null) {
                                Context context = webview.getContext();
                                com.velvovik.adapters.exchange.rendering.views.webview.mraid.c_2 mcb = webview.getMRAIDInterface();
                                i1_2 container = (i1_2) js.container;
                                js.resizeHandler = new RenderState(context, mcb, webview, container);
                            }
                            RenderState resizeState = (RenderState) js.resizeHandler;
                            com.velvovik.adapters.exchange.rendering.views.webview.mraid.c_2 mraidInterface = (com.velvovik.adapters.exchange.rendering.views.webview.mraid.c_2) resizeState.mraidInterface;
                            // The container state decides the outcome: empty, loading or hidden
                            // skips with a log line, expanded reports resize_when_expanded_error
                            // to the page, and any other state goes on to resize.
                            String state = (String) mraidInterface.g.e;
                            if (!TextUtils.isEmpty(state) && !state.equals("loading") && !state.equals("hidden")) {
                                if (state.equals("expanded")) {
                                    mraidInterface.b("resize_when_expanded_error", "resize");
                                } else {
                                    // Saves the current layout params on the interface, then
                                    // requests getResizeProperties with a callback built around
                                    // the render state's properties object.
                                    mraidInterface.l = ((h_2) resizeState.webView).getLayoutParams();
                                    androidx.viewpager2.widget.i result = (androidx.viewpager2.widget.i) resizeState.propertiesState;
                                    ResizePropertiesCallback properties = new ResizePropertiesCallback(result);
                                    mraidInterface.d.b("getResizeProperties", properties);
                                }
                            } else {
                                LogUtil.log(3, "Resize", "resize: Skipping. Wrong container state: " + state);
                            }
                            break;
                        }
                        case "unload":
                            ((i1_2) js.container).h(webview);
                            htmlCreative.d.b(htmlCreative);
                            break;
                        case "createCalendarEvent": {
                            com.velvovik.adapters.exchange.rendering.views.webview.mraid.c_2 mcb = webview.getMRAIDInterface();
                            String jsonEvent = event.b;
                            // Created once per JsHandler with the web view's MRAID interface as
                            // delegate, which is where the error below is reported.
                            if ((com.velvovik.adapters.exchange.rendering.interstitial.DelegatingHandler) js.calendarHandler == null) {
                                com.velvovik.adapters.exchange.rendering.interstitial.DelegatingHandler calendarHandler = new com.velvovik.adapters.exchange.rendering.interstitial.DelegatingHandler(1, false);
                                calendarHandler.delegate = mcb;
                                js.calendarHandler = calendarHandler;
                            }
                            com.velvovik.adapters.exchange.rendering.interstitial.DelegatingHandler calendarHandler = (com.velvovik.adapters.exchange.rendering.interstitial.DelegatingHandler) js.calendarHandler;
                            // Null or empty JSON does nothing; a parse error or any exception
                            // while creating the event reports create_calendar_event_error;
                            // without a current activity the event is dropped with no report.
                            if (jsonEvent != null && !jsonEvent.equals("")) {
                                try {
                                    JSONObject jsonObj = new JSONObject(jsonEvent);
                                    i1_2 params = new i1_2(jsonObj);
                                    DeviceManager manager = (com.velvovik.adapters.exchange.rendering.sdk.deviceData.managers.a_2) com.velvovik.adapters.exchange.rendering.sdk.d_2.a.c;
                                    if (manager.getActivity() != null) {
                                        ((CalendarEventCreator) com.velvovik.adapters.exchange.rendering.sdk.calendar.a_2.a.c).createEvent(manager.getActivity(), params);
                                    }
                                } catch (Exception e) {
                                    ((com.velvovik.adapters.exchange.rendering.views.webview.mraid.c_2) calendarHandler.delegate).b("create_calendar_event_error", "createCalendarEvent");
                                }
                            }
                            break;
                        }
                        case "open": {
                            com.velvovik.adapters.exchange.configuration.a_2 configuration = htmlCreative.c.a;
                            String url = event.b;
                            // The click type comes from the creative's configuration and is handed
                            // to the c_2 URL action below.
                            int clickType = configuration.h;
                            if ((ToggleTextView) js.openHandler == null) {
                                Context context = webview.getContext();
                                com.velvovik.adapters.exchange.rendering.views.webview.mraid.c_2 interfaceOpen = webview.getMRAIDInterface();
                                js.openHandler = new ToggleTextView(3, context, interfaceOpen);
                            }
                            ToggleTextView openHandler = (ToggleTextView) js.openHandler;
                            // The URL is only opened once per handler.
                            if (!openHandler.handled) {
                                openHandler.handled = true;
                                // The URL handler gets three actions, b_2 with 1, b_2 with 0, and
                                // c_2 with the MRAID interface and click type, plus a
                                // DelegatingHandler wrapping openHandler as its result listener.
                                HashSet urlActions = new HashSet<>();
                                urlActions.add(new com.velvovik.adapters.exchange.rendering.utils.url.action.b_2(1));
                                urlActions.add(new com.velvovik.adapters.exchange.rendering.utils.url.action.b_2(0));
                                com.velvovik.adapters.exchange.rendering.views.webview.mraid.c_2 mraidWeb = (com.velvovik.adapters.exchange.rendering.views.webview.mraid.c_2) openHandler.mraidInterface;
                                urlActions.add(new com.velvovik.adapters.exchange.rendering.utils.url.action.c_2(mraidWeb, clickType));
                                com.velvovik.adapters.exchange.rendering.interstitial.DelegatingHandler resultListener = new com.velvovik.adapters.exchange.rendering.interstitial.DelegatingHandler(openHandler, 2);
                                com.velvovik.adapters.exchange.rendering.utils.url.c_2 urlHandler = new com.velvovik.adapters.exchange.rendering.utils.url.c_2(urlActions, resultListener);
                                Context context = (Context) openHandler.context;
                                urlHandler.b(context, url, null);
                            }
                            break;
                        }
                        case "close":
                            ((i1_2) js.container).h(webview);
                            break;
                        case "storePicture": {
                            String pictureUrl = event.b;
                            // Created once per JsHandler; its value field is overwritten with each
                            // new picture URL before saving is posted.
                            if ((MenuPopupController) js.storePictureHandler == null) {
                                Context context = webview.getContext();
                                com.velvovik.adapters.exchange.rendering.views.webview.mraid.c_2 interfaceOpen = webview.getMRAIDInterface();
                                MenuPopupController pic = new MenuPopupController(22, false);
                                pic.value = null;
                                pic.context = context;
                                pic.target = webview;
                                pic.delegate = interfaceOpen;
                                js.storePictureHandler = pic;
                            }
                            MenuPopupController pictureHandler = (MenuPopupController) js.storePictureHandler;
                            if (pictureUrl != null && !pictureUrl.equals("")) {
                                pictureHandler.value = pictureUrl;
                                // Saving is posted to the main looper only when the handler still
                                // has both a web view and a context; an empty URL leaves value as
                                // it was and posts nothing.
                                if (((h_2) pictureHandler.target) != null && (Context) pictureHandler.context != null) {
                                    new Handler(Looper.getMainLooper()).post(new com.velvovik.adapters.exchange.rendering.mraid.methods.g_2(pictureHandler, 0));
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    // Reached for every command, known or not, once creative and web view both
                    // exist: a live executor gets d() and the method returns, while a collected
                    // one is logged instead.
                    com.velvovik.adapters.exchange.rendering.views.webview.mraid.f_2 jsExecutor = (com.velvovik.adapters.exchange.rendering.views.webview.mraid.f_2) ((WeakReference) this.holder).get();
                    if (jsExecutor != null) {
                        jsExecutor.d();
                        return;
                    }
                    errorMsg = "Unable to executeNativeCallComplete(). JsExecutor is null.";
                }
                // One log line serves both failures; errorMsg was set either at the null check
                // above or just before this line.
                LogUtil.log(3, "f", errorMsg);
                return;
            }
            case 3: {
                // Runs on the main looper after the two-part expand in kind 2 posts it; if the
                // creative has been collected, no view is built.
                com.velvovik.adapters.exchange.rendering.models.c_2 htmlCreative = (com.velvovik.adapters.exchange.rendering.models.c_2) ((WeakReference) this.target).get();
                if (htmlCreative == null) {
                    LogUtil.error("m", "HTMLCreative object is null");
                    return;
                }
                h_2 webview = (h_2) this.holder;
                Context context = webview.getContext();
                JsHandler js = (JsHandler) this.extra;
                i1_2 container = (i1_2) js.container;
                // The new two-part view reuses the container from the JsHandler, keeps the
                // original web view as its old view and fills its parent.
                com.velvovik.adapters.exchange.rendering.views.webview.c_2 twoPart = new com.velvovik.adapters.exchange.rendering.views.webview.c_2(context, container);
                twoPart.setOldWebView(webview);
                com.velvovik.adapters.exchange.rendering.models.internal.b_2 event = (com.velvovik.adapters.exchange.rendering.models.internal.b_2) this.data;
                String html = event.b;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                twoPart.setLayoutParams(params);
                Context mraidContext = twoPart.c;
                // The inner web view is created with the two-part view's context and linked both
                // ways: the view goes into the web view's i_3 and g fields, and after c() runs the
                // web view goes into the view's i_3.
                com.velvovik.adapters.exchange.rendering.views.webview.g_2 mraidBase = new com.velvovik.adapters.exchange.rendering.views.webview.g_2(mraidContext);
                mraidBase.n = false;
                mraidBase.i_3 = twoPart;
                mraidBase.g = twoPart;
                mraidBase.c();
                twoPart.i_3 = mraidBase;
                mraidBase.setJSName("twopart");
                Context mraidBaseContext = twoPart.i_3.getContext();
                // The JavaScript bridge name is read from the SDK object for this context and
                // attached to the inner web view before loadUrl is called with event.b.
                String mraidJavascriptBridgeName = (String) com.velvovik.adapters.exchange.rendering.sdk.b_2.d(mraidBaseContext).c;
                com.velvovik.adapters.exchange.rendering.views.webview.g_2 mraidBaseFinal = twoPart.i_3;
                mraidBaseFinal.a(mraidBaseFinal, mraidJavascriptBridgeName);
                twoPart.i_3.loadUrl(html);
                twoPart.setWebViewDelegate(htmlCreative);
                twoPart.setCreative(htmlCreative);
                // Both h and k on the creative now point at the two-part view, so a later expand
                // with an argument in kind 2 hands its event to this view's inner web view.
                htmlCreative.h = twoPart;
                htmlCreative.k = twoPart;
                // From here the steps match the one-part expand in kind 2: notify the MRAID
                // listener, then either change state directly or pass the event to the new inner
                // web view.
                webview.getMraidListener().a();
                if (TextUtils.isEmpty(event.b)) {
                    B2_2 listener = new B2_2(false, webview);
                    js.handleStateChange(webview, false, event, listener);
                    return;
                } else {
                    twoPart.getMraidWebView().setMraidEvent(event);
                    return;
                }
            }
            case 4: {
                // A non-null menu info has its menu closed without animation: closeImmediately is
                // raised only around the close(false) call and cleared right after.
                MenuInfo menuInfo = (MenuInfo) this.target;
                if (menuInfo != null) {
                    L_2 popupListener = (L_2) this.extra;
                    ((MenuPopup) popupListener.c).closeImmediately = true;
                    menuInfo.menu.close(false);
                    ((MenuPopup) popupListener.c).closeImmediately = false;
                }
                MenuItemImpl menuItem = (MenuItemImpl) this.data;
                // Only an item that is enabled and has a submenu goes on; performItemAction is
                // called with no target view and flags 4.
                if (!menuItem.isEnabled() || !menuItem.hasSubMenu()) {
                    return;
                }
                MenuBuilder menuBuilder = (MenuBuilder) this.holder;
                menuBuilder.performItemAction(menuItem, null, 4);
                return;
            }
            default: {
                // Any kind outside 0 to 4 applies the insets to the target view within the bounds
                // first, then starts the animator held in extra.
                InsetsState insetsState = (InsetsState) this.data;
                InsetsBounds bounds = (InsetsBounds) this.holder;
                InsetsAnimationHelper.applyInsets((View) this.target, insetsState, bounds);
                ((ValueAnimator) this.extra).start();
                return;
            }
        }
    }

    /**
     * The View goes into target, the slot the default case reads as a view; kind 1 instead reads
     * its view from data.
     */
    public MultiTaskRunnable(int kind, View view, Object data, Object holder, Object extra) {
        this.kind = kind;
        this.target = view;
        this.data = data;
        this.holder = holder;
        this.extra = extra;
    }

    /**
     * Stores the values as given, with extra first and kind last; nothing is wrapped, so a case
     * that reads a WeakReference must be handed one already wrapped.
     */
    public MultiTaskRunnable(Object extra, Object target, Object data, Object holder, int kind) {
        super();
        this.kind = kind;
        this.extra = extra;
        this.target = target;
        this.data = data;
        this.holder = holder;
    }

    /**
     * Builds a kind 2 task: creative, web view and executor are wrapped in weak references, while
     * the event is held strongly in extra.
     */
    public MultiTaskRunnable(com.velvovik.adapters.exchange.rendering.models.c_2 htmlCreative,
            h_2 webView,
            com.velvovik.adapters.exchange.rendering.models.internal.b_2 event,
            com.velvovik.adapters.exchange.rendering.views.webview.mraid.f_2 jsExecutor) {
        super();
        this.kind = 2;
        this.target = new WeakReference<>(htmlCreative);
        this.data = new WeakReference<>(webView);
        this.holder = new WeakReference<>(jsExecutor);
        this.extra = event;
    }
}

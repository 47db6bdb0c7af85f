/*
 * Records user interface events as structured log entries and holds back repeated clicks, using
 * AspectJ advice that runs at matching method executions in any class. Each @Before logging advice
 * checks the executing object's type and fills a LogEvent with the view's resource id name, its
 * hierarchy path, the process name and the hosting page. It then asks EventFilter whether to drop
 * the event and otherwise puts it on an unbounded queue. One background thread, started when the
 * class loads, takes entries, converts them to JSON and writes them to the "event_log" logger. The
 * two @Around advice methods share static last-target, suppressed-flag and last-click-time state,
 * which they use to skip a repeat click on the same target within 800 milliseconds. Other advice
 * writes calls into three package trees to a separate logger, and clears the view path cache when
 * an Activity's content changes.
 */
package com.draleno.module.analytics;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.midario.LogEvent;
import com.midario.filter.EventFilter;
import com.draleno.module.common.base.AppContext;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 1.xiaomi数据统计
 * 2.记录点击事件
 */
// 使用@Aspect注解，标识这是一个切面类
@Aspect
public class ViewEventAspect {
    /**
     * Window used by isDebounced: a same-target click whose time differs from lastClickTime by at
     * most this many milliseconds counts as a repeat. Exactly 800 still counts, because the test
     * is <=.
     */
    public static final int DEBOUNCE_INTERVAL_MS = 800;
    ///无痕埋点
    private static final String DIALOG_CLICK_POINTCUT = "execution(* *.onClick(android.content.DialogInterface,int))";
    //修饰获得View的方法
    private static final String VIEW_CLICK_POINTCUT = "execution(* *.onClick(android.view.View))";
    //修饰获得View的方法
    private static final String VIEW_LONG_CLICK_POINTCUT = "execution(* *.onLongClick(android.view.View))";
    //修饰获得View的方法
    private static final String ITEM_CLICK_POINTCUT = "execution(* *.onItemClick(android.widget.AdapterView, android.view.View, int, long))";
    //修饰得到AdapterView中的View方法
    private static final String ITEM_LONG_CLICK_POINTCUT = "execution(* *.onItemLongClick(android.widget.AdapterView , android.view.View , int , long ))";
    /**
     * Pointcuts match by method signature in any class, so each advice below tests getThis()
     * against the expected listener, adapter or component type before logging anything.
     */
    private static final String GET_VIEW_POINTCUT = "execution(* *.getView(int, android.view.View, android.view.ViewGroup))";
    private static final String CHECKED_CHANGED_POINTCUT = "execution(* *.onCheckedChanged(android.widget.CompoundButton , boolean))";
    /**
     * Matches any onCreate(Bundle), so Activities match too; logFragmentOpenOnCreate only acts
     * when the target is an android.app.Fragment.
     */
    private static final String ON_CREATE_POINTCUT = "execution(* *.onCreate(android.os.Bundle))";
    /**
     * The lifecycle pointcuts use (..) so any parameter list matches. The Fragment advice logs
     * them as openpage on create and resume, and as hidenpage on stop and destroy.
     */
    private static final String ON_DESTROY_POINTCUT = "execution(* *.onDestroy(..))";
    private static final String ON_RESUME_POINTCUT = "execution(* *.onResume(..))";
    private static final String ON_STOP_POINTCUT = "execution(* *.onStop(..))";
    private static final String PAGE_SELECTED_POINTCUT = "execution(* *.onPageSelected(int))";

    /**
     * Only Activity targets act on this one; it empties viewPathCache so paths are rebuilt after
     * the Activity's content view changes.
     */
    private static final String CONTENT_CHANGED_POINTCUT = "execution(* *.onContentChanged(..))";

    /**
     * The ..* form matches every method in the package and its subpackages; the three
     * package-trace advice methods log these executions.
     */
    private static final String XIAOMI_POINTCUT = "execution(* com.xiaomi..*.*(..))";

    private static final String UMENG_POINTCUT = "execution(* com.umeng.analytics..*.*(..))";

    private static final String PUSHCENTER_POINTCUT = "execution(* com.draleno.module.pushcenter..*.*(..))";

    /**
     * Keys are weakly held, so a view that is otherwise unreachable drops out. Values are paths
     * from buildViewPath, and the whole map is emptied when an Activity's content changes.
     */
    private static final Map<View, String> viewPathCache = new WeakHashMap<>();
    /**
     * Receives the JSON of each queued LogEvent, written only from the background thread through
     * logEvent.
     */
    private static Logger eventLogger = LoggerFactory.getLogger("event_log");
    private static Logger aopLogger = LoggerFactory.getLogger("AOPLOG");
    /**
     * Shared by the three package-trace advice methods, which log the method name, class and raw
     * arguments.
     */
    private static Logger xiaomiLogger = LoggerFactory.getLogger("XIAOMILOG");

    /**
     * Holds the first non-empty process name found by getProcessName. An empty value never counts
     * as a hit, because the check uses TextUtils.isEmpty.
     */
    private static String cachedProcessName = null;

    /**
     * Unbounded, so add never blocks or fails for capacity on the calling thread. The advice
     * methods are the producers and the static-block thread is the only consumer.
     */
    private static final LinkedBlockingQueue<LogEvent> eventQueue = new LinkedBlockingQueue<>();

    static {
        // Started once when the class is initialized, so writing begins with the first use of the
        // aspect and the thread runs for the life of the process.
        new Thread() {
            @Override
            public void run() {
                // take blocks while the queue is empty, so the loop waits instead of spinning.
                while (true) {
                    try {
                        String log = eventQueue.take().toJson();
                        logEvent(log);
                    } catch (Exception e) {
                        // A failure on one entry, from toJson or the logger, is printed and the
                        // loop moves to the next entry, so the consumer keeps running.
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }


    /**
     * Returns a fresh instance distinct from INSTANCE. Every piece of state is static, so all
     * instances share the same cache, queue and click state.
     */
    public static ViewEventAspect newInstance() {
        return new ViewEventAspect();
    }

    // The one aspect: the woven code reaches it under these names as well.
    private static final ViewEventAspect INSTANCE = new ViewEventAspect();
    public static ViewEventAspect aspectOf() { return INSTANCE; }
    /**
     * Every Last-named getter and setter in this block reads or writes lastClickTarget, whatever
     * the wording of its name.
     */
    public static Object getLastClickedView() { return getLastClickTarget(); }
    public static void setLastClickedView(Object target) { setLastClickTarget(target); }
    public static Object getLastClickView() { return getLastClickTarget(); }
    public static void setLastClickView(Object target) { setLastClickTarget(target); }
    public static Object getLastView() { return getLastClickTarget(); }
    public static void setLastView(Object target) { setLastClickTarget(target); }
    public static Object getLastClickedTarget() { return getLastClickTarget(); }
    public static void setLastClickedTarget(Object target) { setLastClickTarget(target); }
    public static Object getLastTarget() { return getLastClickTarget(); }
    public static void setLastTarget(Object target) { setLastClickTarget(target); }
    /**
     * Every boolean pair from here through setRepeatClickEnabled maps to the suppressed flag.
     * Setting it true makes the next click proceed even on the same target inside the window, and
     * the around advice then resets it to false.
     */
    public static boolean isForceClick() { return isSuppressed(); }
    public static void setForceClick(boolean value) { setSuppressed(value); }
    public static boolean isRepeatAllowed() { return isSuppressed(); }
    public static void setRepeatAllowed(boolean value) { setSuppressed(value); }
    public static boolean isCheckDisabled() { return isSuppressed(); }
    public static void setCheckDisabled(boolean value) { setSuppressed(value); }
    public static boolean isClickCheckSkipped() { return isSuppressed(); }
    public static void setClickCheckSkipped(boolean value) { setSuppressed(value); }
    public static boolean isNextClickAllowed() { return isSuppressed(); }
    public static void setNextClickAllowed(boolean value) { setSuppressed(value); }
    public static boolean isForceProceed() { return isSuppressed(); }
    public static void setForceProceed(boolean value) { setSuppressed(value); }
    public static boolean isAllowRepeat() { return isSuppressed(); }
    public static void setAllowRepeat(boolean value) { setSuppressed(value); }
    public static boolean isMultiClickAllowed() { return isSuppressed(); }
    public static void setMultiClickAllowed(boolean value) { setSuppressed(value); }
    public static boolean isFilterDisabled() { return isSuppressed(); }
    public static void setFilterDisabled(boolean value) { setSuppressed(value); }
    public static boolean isSkipCheck() { return isSuppressed(); }
    public static void setSkipCheck(boolean value) { setSuppressed(value); }
    public static boolean isClickForced() { return isSuppressed(); }
    public static void setClickForced(boolean value) { setSuppressed(value); }
    public static boolean isInProgress() { return isSuppressed(); }
    public static void setInProgress(boolean value) { setSuppressed(value); }
    public static boolean isCheckIgnored() { return isSuppressed(); }
    public static void setCheckIgnored(boolean value) { setSuppressed(value); }
    public static boolean isRepeatClickAllowed() { return isSuppressed(); }
    public static void setRepeatClickAllowed(boolean value) { setSuppressed(value); }
    public static boolean isIgnoreCheck() { return isSuppressed(); }
    public static void setIgnoreCheck(boolean value) { setSuppressed(value); }
    public static boolean isRepeatClickEnabled() { return isSuppressed(); }
    public static void setRepeatClickEnabled(boolean value) { setSuppressed(value); }
    /**
     * These all call isDebounced, which is not a pure query: when it returns false it also moves
     * lastClickTime to now, so any call starts a new window. Example: lastClickTime 1000 and a
     * call at 2000 gives false and sets 2000, so a same-target click at 2500 is then skipped.
     */
    public static boolean isFastClick() { return isDebounced(); }
    public static boolean isQuickClick() { return isDebounced(); }
    public static boolean isWithinClickInterval() { return isDebounced(); }
    public static boolean isFilterEnabled() { return isDebounced(); }
    public static boolean isDoubleClick() { return isDebounced(); }
    public static boolean isRepeatClick() { return isDebounced(); }
    public static boolean isAspectEnabled() { return isDebounced(); }
    public static boolean isFastDoubleClick() { return isDebounced(); }
    /**
     * These instance methods carry no advice annotation. Each passes its JoinPoint to the
     * annotated method with the matching behaviour, so they record events only when called
     * directly.
     */
    public void beforeViewClick(JoinPoint joinPoint) { logViewClick(joinPoint); }
    public void onViewClick(JoinPoint joinPoint) { logViewClick(joinPoint); }
    public void origin_onClick(JoinPoint joinPoint) { logViewClick(joinPoint); }
    public void trackViewClick(JoinPoint joinPoint) { logViewClick(joinPoint); }
    public void logViewOnClick(JoinPoint joinPoint) { logViewClick(joinPoint); }
    public void beforeClick(JoinPoint joinPoint) { logViewClick(joinPoint); }
    public void beforeOnClick(JoinPoint joinPoint) { logViewClick(joinPoint); }
    public void beforePerformClick(JoinPoint joinPoint) { logViewClick(joinPoint); }
    /**
     * The create names all go to logFragmentOpenOnCreate, which only logs for android.app.Fragment
     * targets.
     */
    public void logActivityCreate(JoinPoint joinPoint) { logFragmentOpenOnCreate(joinPoint); }
    public void beforeActivityCreate(JoinPoint joinPoint) { logFragmentOpenOnCreate(joinPoint); }
    public void beforeCreate(JoinPoint joinPoint) { logFragmentOpenOnCreate(joinPoint); }
    public void logOnCreate(JoinPoint joinPoint) { logFragmentOpenOnCreate(joinPoint); }
    public void logCreate(JoinPoint joinPoint) { logFragmentOpenOnCreate(joinPoint); }
    public void onFragmentOpenOnCreate(JoinPoint joinPoint) { logFragmentOpenOnCreate(joinPoint); }
    public void OnFragmentOpenOnCreate(JoinPoint joinPoint) { logFragmentOpenOnCreate(joinPoint); }
    public void onCreateHook(JoinPoint joinPoint) { logFragmentOpenOnCreate(joinPoint); }
    public void onActivityCreate(JoinPoint joinPoint) { logFragmentOpenOnCreate(joinPoint); }
    public void logActivityOnCreate(JoinPoint joinPoint) { logFragmentOpenOnCreate(joinPoint); }
    public void beforeOnCreate(JoinPoint joinPoint) { logFragmentOpenOnCreate(joinPoint); }
    public void aroundOpenFragment(JoinPoint joinPoint) { logFragmentOpenOnCreate(joinPoint); }
    public void logPageResume(JoinPoint joinPoint) { logFragmentOpenOnResume(joinPoint); }
    public void logActivityResume(JoinPoint joinPoint) { logFragmentOpenOnResume(joinPoint); }
    public void beforeResume(JoinPoint joinPoint) { logFragmentOpenOnResume(joinPoint); }
    public void logResume(JoinPoint joinPoint) { logFragmentOpenOnResume(joinPoint); }
    public void logOnResume(JoinPoint joinPoint) { logFragmentOpenOnResume(joinPoint); }
    public void beforeActivityResume(JoinPoint joinPoint) { logFragmentOpenOnResume(joinPoint); }
    public void beforeOnResume(JoinPoint joinPoint) { logFragmentOpenOnResume(joinPoint); }
    /**
     * The destroy names go to logFragmentHiddenOnDestroy and emit hidenpage; no name here routes
     * to logFragmentHiddenOnStop.
     */
    public void logActivityDestroy(JoinPoint joinPoint) { logFragmentHiddenOnDestroy(joinPoint); }
    public void beforeDestroy(JoinPoint joinPoint) { logFragmentHiddenOnDestroy(joinPoint); }
    public void logFragmentCloseOnDestroy(JoinPoint joinPoint) { logFragmentHiddenOnDestroy(joinPoint); }
    public void logDestroy(JoinPoint joinPoint) { logFragmentHiddenOnDestroy(joinPoint); }
    public void onFragmentHiddenOnDestroy(JoinPoint joinPoint) { logFragmentHiddenOnDestroy(joinPoint); }
    public void OnFragmentHiddenOnDestroy(JoinPoint joinPoint) { logFragmentHiddenOnDestroy(joinPoint); }
    public void logActivityOnDestroy(JoinPoint joinPoint) { logFragmentHiddenOnDestroy(joinPoint); }
    public void beforeActivityDestroy(JoinPoint joinPoint) { logFragmentHiddenOnDestroy(joinPoint); }
    /**
     * These go to logListItemExposure, which only logs when getThis() is a ListAdapter.
     */
    public void logAdapterGetView(JoinPoint joinPoint) { logListItemExposure(joinPoint); }
    public void logGetView(JoinPoint joinPoint) { logListItemExposure(joinPoint); }
    public void onGetView(JoinPoint joinPoint) { logListItemExposure(joinPoint); }
    public void onListItemExposure(JoinPoint joinPoint) { logListItemExposure(joinPoint); }
    public void logMethodExecution(JoinPoint joinPoint) { logListItemExposure(joinPoint); }
    public void logViewItemClick(JoinPoint joinPoint) { logItemClick(joinPoint); }
    public void onListItemClick(JoinPoint joinPoint) { logItemClick(joinPoint); }
    public void beforeItemClick(JoinPoint joinPoint) { logItemClick(joinPoint); }
    public void logCheckedChanged(JoinPoint joinPoint) { logCheckedChange(joinPoint); }
    public void beforeCheckedChanged(JoinPoint joinPoint) { logCheckedChange(joinPoint); }
    public void logDialogClick(JoinPoint joinPoint) { skipDialogClick(joinPoint); }

    /**
     * 获取进程名
     */
    private static String getProcessName(Context context) {
        // The cache is checked first, so a non-empty name from an earlier call is returned even
        // when context is null.
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        if (context == null) {
            // Nothing is cached here, so a later call with a real context can still resolve the
            // name.
            return "";
        }
        String processName = "";
        try {
            // Scans running processes for the entry whose pid equals this process's pid. If none
            // matches, processName stays "" and that empty value is stored, which the isEmpty
            // check above treats as a miss on the next call.
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                }
            }
            cachedProcessName = processName;
            return cachedProcessName;
        } catch (Exception e) {

        }
        // Any exception during the lookup lands here and returns "" without touching the cache.
        return "";
    }


    //finger clicked target, and set to the value
    private static Object lastClickTarget = null;
    /**
     * When true, the next click passes both around gates regardless of target or timing. Any click
     * that takes that path resets the flag to false, whether the handler returns or throws.
     */
    private static boolean suppressed = false;

    /**
     * Stored by strong reference until the next click replaces it; the around advice compares it
     * by identity, not equals.
     */
    public static void setLastClickTarget(Object lastClickTarget) {
        ViewEventAspect.lastClickTarget = lastClickTarget;
    }

    public static void setSuppressed(boolean suppressed) {
        ViewEventAspect.suppressed = suppressed;
    }

    //防重复点击
    public static long lastClickTime = 0;

    /**
     * Builds a slash-separated path of class names and child indexes from the view up to the
     * root's direct child, and caches it per view. Example with class names shortened: a Button at
     * index 2 of a LinearLayout at index 0 of a FrameLayout directly under the root gives
     * "/FrameLayout/LinearLayout[0]/Button[2]".
     */
    private String buildViewPath(View view) {
        if (view != null) {
            String path = "";
            Object cache = viewPathCache.get(view);
            // A cached empty string is treated as a miss and rebuilt.
            if (cache != null && cache instanceof String) {
                path = (String) cache;
            }
            if (!TextUtils.isEmpty(path)) {
                return path;
            }
            View root = view.getRootView();
            String viewName = "";
            View currentView = view;
            // Each pass prepends the current view's class and its index within its parent, then
            // moves up. The parent's class is remembered so the topmost non-root ancestor appears
            // once, without an index, at the head.
            while (true) {
                // get view's parent,until root
                ViewParent vp = currentView.getParent();
                if (vp == null) {
                    break;
                }
                // Stopping at the root keeps the root itself out of the path. A view whose parent
                // is null, or is the root on the first pass, gets the path "/".
                if (vp == root) {
                    break;
                }

                ViewGroup vg = (ViewGroup) vp;
                viewName = vp.getClass().getName();
                String itemPath = "/" + currentView.getClass().getName() + "[" + vg.indexOfChild(currentView) + "]";
                path = itemPath + path;
                currentView = vg;
            }
            path = "/" + viewName + path;
            // The path stays cached until the view is collected or an Activity content change
            // clears the map. A view moved within the hierarchy keeps returning this path until
            // then.
            viewPathCache.put(view, path);
            return path;
        }
        return "";
    }

    /**
     * Called only by the queue thread; empty JSON is dropped.
     */
    private static void logEvent(String log) {
        if (!TextUtils.isEmpty(log)) {
            eventLogger.info(log);
        }
    }

    /**
     * 防重复点击，目标是按钮相同，时间间隔小于800毫秒
     */
    public static synchronized boolean isDebounced() {
        // Returns true, leaving lastClickTime alone, when now is within DEBOUNCE_INTERVAL_MS of it
        // in either direction (Math.abs). Otherwise it returns false and restarts the window at
        // now. Example: lastClickTime 1000 and now 1500 gives 500 <= 800, so true; now 1900 gives
        // 900, so false, and lastClickTime becomes 1900.
        boolean ret = false;
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastClickTime) <= DEBOUNCE_INTERVAL_MS) {
            ret = true;
        } else {
            lastClickTime = now;
        }
        return ret;
    }

    /**
     * 获取View的资源id名称，形如 R.id.xxx
     */
    private String getViewResourceName(View view) {
        // Looks up the entry name of the view's id in the application resources and adds the
        // "R.id." prefix, so an entry "submit" becomes "R.id.submit". A view with no id, or an id
        // not in the app's resources, throws NotFoundException and the result stays "".
        String viewName = "";
        try {
            viewName = AppContext.getContext().getResources().getResourceEntryName(view.getId());
            if (!TextUtils.isEmpty(viewName)) {
                viewName = "R.id." + viewName;
            }
        } catch (Resources.NotFoundException e) {
        }
        return viewName;
    }

    public static boolean isSuppressed() {
        return suppressed;
    }

    public static Object getLastClickTarget() {
        return lastClickTarget;
    }

    /**
     * Lets the around advice pass on whatever proceed threw without declaring Throwable. Unchecked
     * exceptions and errors are rethrown unchanged; checked ones are wrapped in RuntimeException.
     */
    private static void rethrow(Throwable throwable) {
        if (throwable instanceof RuntimeException) {
            throw (RuntimeException) throwable;
        }
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        throw new RuntimeException(throwable);
    }

    /**
     * Gets the page name by unwrapping ContextWrapper layers until an Activity or a non-wrapper
     * context is reached, then returns that context's class name. With no Activity in the chain,
     * it returns the innermost base context's class name.
     */
    public String getActivityName(View view) {
        if (view == null) {
            return "";
        }
        String pageName = "";
        Context context = view.getContext();
        if (context == null) {
            return "";
        }
        // The Activity test stops the walk there, because an Activity is itself a ContextWrapper
        // and would otherwise be unwrapped too.
        for (; ((context instanceof ContextWrapper)
                && !(context instanceof Activity)); ) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // A wrapper whose base context is null ends the loop with null, which is caught here.
        if (context == null) {
            return "";
        }
        pageName = context.getClass().getName();
        return pageName;
    }

    /**
     * 监听推送中心
     */
    @Before(value = PUSHCENTER_POINTCUT)
    public void tracePushCenterCall(final JoinPoint joinPoint) {
        // Logs the method name, the executing object's class and the raw argument array before
        // each execution in the package. For a static method getThis() is null, so getClass()
        // throws and the call only reaches printStackTrace.
        try {
            String method = joinPoint.getSignature().getName();
            String className = joinPoint.getThis().getClass().getName();
            Object[] args = joinPoint.getArgs();
            xiaomiLogger.info("method = {},className={},args={}", method, className, args);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Runs the listener's onClick only when the clicked view differs by identity from the last
     * target, the suppressed flag is set, or isDebounced reports that the window has passed.
     * Because of the || order, isDebounced, which may move lastClickTime, is consulted only for a
     * same-target unsuppressed click. Example: the same button clicked at 1000, 1500 and 2000
     * runs, is swallowed, then runs.
     */
    @Around(value = VIEW_CLICK_POINTCUT)
    public void aroundViewClick(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = joinPoint.getArgs();
        // Only the first argument, the clicked view, identifies the target; a call with no
        // arguments uses null.
        Object targetArg = args.length == 0 ? null : args[0];
        if (targetArg != getLastClickTarget() || isSuppressed() || !isDebounced()) {
            try {
                joinPoint.proceed();
                // Set after the handler returns, so the window starts when the handler ends. This
                // also happens for a click on a different target, which never called isDebounced.
                lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                // On failure the flag and target are still updated as for a completed click, then
                // the original throwable propagates.
                setSuppressed(false);
                setLastClickTarget(targetArg);
                rethrow(throwable);
            }
            setSuppressed(false);
        }
        // Reached for both run and swallowed clicks, so a swallowed repeat keeps the same target.
        setLastClickTarget(targetArg);
    }

    @Before(value = UMENG_POINTCUT)
    public void traceUmengCall(final JoinPoint joinPoint) {
        // Same logging as tracePushCenterCall, applied to executions in its own package tree.
        try {
            String method = joinPoint.getSignature().getName();
            String className = joinPoint.getThis().getClass().getName();
            Object[] args = joinPoint.getArgs();
            xiaomiLogger.info("method = {},className={},args={}", method, className, args);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Same gate as aroundViewClick, but the target is args[0], the AdapterView, so repeats are
     * judged per list, not per row: two different rows of one list within 800 ms count as the same
     * target. lastClickTarget and lastClickTime are shared with view clicks.
     */
    @Around(value = ITEM_CLICK_POINTCUT)
    public void aroundItemClick(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        Log.e("LXL", "aroundViewItemClick");
        Object[] args = joinPoint.getArgs();
        Object targetArg = args.length == 0 ? null : args[0];
        if (targetArg != getLastClickTarget() || isSuppressed() || !isDebounced()) {
            try {
                joinPoint.proceed();
                lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                setSuppressed(false);
                setLastClickTarget(targetArg);
                rethrow(throwable);
            }
            setSuppressed(false);
        }

        setLastClickTarget(targetArg);
    }

    /**
     * 小米数据统计监听
     */
    @Before(value = XIAOMI_POINTCUT)
    public void traceXiaomiCall(final JoinPoint joinPoint) {
        // Same logging as tracePushCenterCall, applied to executions in its own package tree.
        try {
            String method = joinPoint.getSignature().getName();
            String className = joinPoint.getThis().getClass().getName();
            Object[] args = joinPoint.getArgs();
            xiaomiLogger.info("method = {},className={},args={}", method, className, args);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Activity 内容变化时清空 View 路径缓存
     */
    @Before(value = CONTENT_CHANGED_POINTCUT)
    public void clearViewCacheOnContentChanged(final JoinPoint joinPoint) {
        // getThis() is checked so that onContentChanged in non-Activity classes leaves the cache
        // alone.
        try {
            Object this1 = joinPoint.getThis();
            if (this1 instanceof Activity) {
                viewPathCache.clear();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * Logs an exposure for each getView call of a ListAdapter, that is, each time a row is bound.
     * args[0] is the position, and args[2], the parent ViewGroup passed to getView, supplies the
     * id name, path, process and page. Rows of one list therefore share those fields and differ
     * only by itemPosition.
     */
    @Before(value = GET_VIEW_POINTCUT)
    public void logListItemExposure(final JoinPoint joinPoint) {
        try {
            if (joinPoint.getThis() instanceof ListAdapter) {
                String method = joinPoint.getSignature().getName();
                String className = joinPoint.getThis().getClass().getName();
                Object[] args = joinPoint.getArgs();
                LogEvent log = new LogEvent();
                if (args != null && args.length > 0) {
                    View v = (View) args[2];
                    int index = (int) args[0];
                    String viewId = getViewResourceName(v);
                    String viewPath = buildViewPath(v);
                    log.viewId = viewId;
                    log.viewPath = viewPath;
                    log.itemPosition = index;
                    log.process = getProcessName(v.getContext());
                    log.page = getActivityName(v);
                }
                log.logType = "auto";
                log.event = "exposure";
                log.className = className;
                log.methodName = method;

                // EventFilter decides whether the event is dropped; only events it does not filter
                // reach the queue and the writer thread.
                if (!EventFilter.isFiltered(log)) {
                    eventQueue.add(log);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs the same fields as logItemClick but with event "longClick"; args[1] is the pressed row
     * view and args[2] its position.
     */
    @Before(value = ITEM_LONG_CLICK_POINTCUT)
    public void logItemLongClick(final JoinPoint joinPoint) {
        try {
            if (joinPoint.getThis() instanceof AdapterView.OnItemLongClickListener) {
                String className = joinPoint.getThis().getClass().getName();
                String method = joinPoint.getSignature().getName();
                Object[] args = joinPoint.getArgs();
                LogEvent clickLog = new LogEvent();
                if (args != null && args.length > 0) {
                    View v = (View) args[1];
                    int index = (int) args[2];
                    String viewId = getViewResourceName(v);
                    String viewPath = buildViewPath(v);
                    clickLog.viewClass = v.getClass().getName();
                    clickLog.itemPosition = index;
                    clickLog.viewId = viewId;
                    clickLog.viewPath = viewPath;
                    clickLog.process = getProcessName(v.getContext());
                    clickLog.page = getActivityName(v);
                }
                clickLog.className = className;
                clickLog.methodName = method;
                clickLog.logType = "auto";
                clickLog.event = "longClick";
                if (!EventFilter.isFiltered(clickLog)) {
                    eventQueue.add(clickLog);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the clicked row view (args[1]) and its position (args[2]), plus its class, id name,
     * path, process and page, under event "click".
     */
    @Before(value = ITEM_CLICK_POINTCUT)
    public void logItemClick(final JoinPoint joinPoint) {
        try {
            if (joinPoint.getThis() instanceof AdapterView.OnItemClickListener) {
                String className = joinPoint.getThis().getClass().getName();
                String method = joinPoint.getSignature().getName();
                Object[] args = joinPoint.getArgs();
                LogEvent clickLog = new LogEvent();
                if (args != null && args.length > 0) {
                    View v = (View) args[1];
                    int index = (int) args[2];
                    String viewId = getViewResourceName(v);
                    String viewPath = buildViewPath(v);
                    clickLog.viewClass = v.getClass().getName();
                    clickLog.itemPosition = index;
                    clickLog.viewId = viewId;
                    clickLog.viewPath = viewPath;
                    clickLog.process = getProcessName(v.getContext());
                    clickLog.page = getActivityName(v);
                }
                clickLog.className = className;
                clickLog.methodName = method;
                clickLog.logType = "auto";
                clickLog.event = "click";
                if (!EventFilter.isFiltered(clickLog)) {
                    eventQueue.add(clickLog);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onLongClick has a single argument, so itemPosition is fixed at 0 and only the view supplies
     * the other fields.
     */
    @Before(value = VIEW_LONG_CLICK_POINTCUT)
    public void logViewLongClick(final JoinPoint joinPoint) {
        try {
            if (joinPoint.getThis() instanceof View.OnLongClickListener) {
                String className = joinPoint.getThis().getClass().getName();
                String method = joinPoint.getSignature().getName();
                Object[] args = joinPoint.getArgs();
                LogEvent longClickLog = new LogEvent();
                if (args != null && args.length > 0) {
                    // onLongClick(View) 只有一个参数
                    View v = (View) args[0];
                    int index = 0;
                    String viewId = getViewResourceName(v);
                    longClickLog.viewClass = v.getClass().getName();
                    String viewPath = buildViewPath(v);
                    longClickLog.itemPosition = index;
                    longClickLog.viewId = viewId;
                    longClickLog.viewPath = viewPath;
                    longClickLog.process = getProcessName(v.getContext());
                    longClickLog.page = getActivityName(v);
                }
                longClickLog.logType = "auto";
                longClickLog.event = "longClick";
                //记录点击事件
                longClickLog.className = className;
                longClickLog.methodName = method;
                if (!EventFilter.isFiltered(longClickLog)) {
                    eventQueue.add(longClickLog);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Select or change
    @Before(value = CHECKED_CHANGED_POINTCUT)
    public void logCheckedChange(final JoinPoint joinPoint) {
        // Logs a CompoundButton change under event "click" with itemPosition 0. Toggles and plain
        // clicks therefore share an event name and are told apart by methodName.
        try {
            if (joinPoint.getThis() instanceof CompoundButton.OnCheckedChangeListener) {
                String className = joinPoint.getThis().getClass().getName();
                String method = joinPoint.getSignature().getName();
                Object[] args = joinPoint.getArgs();
                LogEvent selectClick = new LogEvent();
                if (args != null && args.length > 0) {
                    CompoundButton v = (CompoundButton) args[0];
                    boolean isCheck = (boolean) args[1];
                    String viewId = getViewResourceName(v);
                    selectClick.viewClass = v.getClass().getName();
                    String viewPath = buildViewPath(v);
                    selectClick.itemPosition = 0;
                    selectClick.viewId = viewId;
                    selectClick.viewPath = viewPath;
                    selectClick.process = getProcessName(v.getContext());
                    selectClick.page = getActivityName(v);
                }
                selectClick.logType = "auto";
                selectClick.event = "click";
                //记录点击事件
                selectClick.className = className;
                selectClick.methodName = method;
                if (!EventFilter.isFiltered(selectClick)) {
                    eventQueue.add(selectClick);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only framework android.app.Fragment subclasses match; Activities reaching onCreate(Bundle)
     * are ignored. The page is the fragment's class name, and the process comes from its Activity.
     * When getActivity() returns null, getProcessName falls back to the cached name or "".
     */
    @Before(value = ON_CREATE_POINTCUT)
    public void logFragmentOpenOnCreate(final JoinPoint joinPoint) {
        try {
            if (joinPoint.getThis() instanceof android.app.Fragment) {
                String className = joinPoint.getThis().getClass().getName();
                String method = joinPoint.getSignature().getName();
                LogEvent openFragmentEvent = new LogEvent();
                openFragmentEvent.logType = "auto";
                openFragmentEvent.page = className;
                openFragmentEvent.className = className;
                openFragmentEvent.event = "openpage";
                openFragmentEvent.methodName = method;
                openFragmentEvent.process = getProcessName(((android.app.Fragment) joinPoint.getThis()).getActivity());
                //记录浏览事件
                if (!EventFilter.isFiltered(openFragmentEvent)) {
                    eventQueue.add(openFragmentEvent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Finish
    @Before(value = ON_DESTROY_POINTCUT)
    public void logFragmentHiddenOnDestroy(final JoinPoint joinPoint) {
        // Emits the same "hidenpage" event as the onStop advice, so a fragment that stops and is
        // then destroyed logs two.
        try {
            if (joinPoint.getThis() instanceof Fragment) {
                String method = joinPoint.getSignature().getName();
                String className = joinPoint.getThis().getClass().getName();
                LogEvent openFragmentEvent = new LogEvent();
                openFragmentEvent.logType = "auto";
                openFragmentEvent.page = className;
                openFragmentEvent.className = className;
                openFragmentEvent.methodName = method;
                openFragmentEvent.event = "hidenpage";
                openFragmentEvent.process = getProcessName(((android.app.Fragment) joinPoint.getThis()).getActivity());
                //记录浏览事件
                if (!EventFilter.isFiltered(openFragmentEvent)) {
                    eventQueue.add(openFragmentEvent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Before(value = DIALOG_CLICK_POINTCUT)
    public void skipDialogClick(final JoinPoint joinPoint) {

    }

    // 修饰位置
    @Before(value = PAGE_SELECTED_POINTCUT)
    public void logPageSelected(final JoinPoint joinPoint) {
        // Logs a ViewPager page change with the new position as itemPosition. No view, page or
        // process is filled in, and the event is queued without consulting EventFilter.
        try {
            if (joinPoint.getThis() instanceof ViewPager.OnPageChangeListener) {
                String className = joinPoint.getThis().getClass().getName();
                String method = joinPoint.getSignature().getName();
                Object[] args = joinPoint.getArgs();
                LogEvent openFragmentEvent = new LogEvent();
                openFragmentEvent.logType = "auto";
                openFragmentEvent.event = "slide";
                openFragmentEvent.className = className;
                openFragmentEvent.methodName = method;
                if (args != null && args.length > 0) {
                    int index = (int) args[0];
                    openFragmentEvent.itemPosition = index;
                }
                eventQueue.add(openFragmentEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the clicked view's class, id name, path, visible text and page. This advice and
     * aroundViewClick match the same onClick executions.
     */
    @Before(value = VIEW_CLICK_POINTCUT)
    public void logViewClick(final JoinPoint joinPoint) {
        try {
            if (joinPoint.getThis() instanceof View.OnClickListener) {
                Log.e("LXL", "aroundViewClick");
                String className = joinPoint.getThis().getClass().getName();
                String method = joinPoint.getSignature().getName();
                Object[] args = joinPoint.getArgs();
                LogEvent clickLog = new LogEvent();
                if (args != null && args.length > 0) {
                    View v = (View) args[0];
                    String viewId = getViewResourceName(v);
                    String viewName = v.getClass().getName();
                    String viewPath = buildViewPath(v);
                    clickLog.viewClass = viewName;
                    clickLog.viewId = viewId;
                    clickLog.viewPath = viewPath;
                    // Text is copied for TextView and its subclasses; other views leave viewText
                    // unset.
                    if (v instanceof TextView) {
                        clickLog.viewText = ((TextView) v).getText() + "";
                    } else if (v instanceof Button) {
                        clickLog.viewText = ((Button) v).getText() + "";
                    }

                    clickLog.process = getProcessName(v.getContext());
                    clickLog.page = getActivityName(v);
                }
                clickLog.logType = "auto";
                clickLog.event = "click";
                //记录点击事件
                clickLog.className = className;
                clickLog.methodName = method;
                if (!EventFilter.isFiltered(clickLog)) {
                    eventQueue.add(clickLog);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Resume
    @Before(value = ON_RESUME_POINTCUT)
    public void logFragmentOpenOnResume(final JoinPoint joinPoint) {
        // Also emits "openpage", so a fragment's first start logs openpage from both onCreate and
        // onResume, and each later resume logs it again.
        try {
            if (joinPoint.getThis() instanceof Fragment) {
                String className = joinPoint.getThis().getClass().getName();
                String method = joinPoint.getSignature().getName();
                LogEvent openFragmentEvent = new LogEvent();
                openFragmentEvent.logType = "auto";
                openFragmentEvent.page = className;
                openFragmentEvent.className = className;
                openFragmentEvent.event = "openpage";
                openFragmentEvent.methodName = method;
                openFragmentEvent.process = getProcessName(((android.app.Fragment) joinPoint.getThis()).getActivity());
                // 记录浏览事件
                if (!EventFilter.isFiltered(openFragmentEvent)) {
                    eventQueue.add(openFragmentEvent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Stop
    @Before(value = ON_STOP_POINTCUT)
    public void logFragmentHiddenOnStop(final JoinPoint joinPoint) {
        // Emits the same "hidenpage" event as the onDestroy advice, but at onStop, so a fragment
        // that is only stopped is also recorded.
        try {
            if (joinPoint.getThis() instanceof Fragment) {
                String className = joinPoint.getThis().getClass().getName();
                String method = joinPoint.getSignature().getName();
                LogEvent openFragmentEvent = new LogEvent();
                openFragmentEvent.logType = "auto";
                openFragmentEvent.page = className;
                openFragmentEvent.className = className;
                openFragmentEvent.methodName = method;
                openFragmentEvent.event = "hidenpage";
                openFragmentEvent.process = getProcessName(((android.app.Fragment) joinPoint.getThis()).getActivity());
                //记录浏览事件
                if (!EventFilter.isFiltered(openFragmentEvent)) {
                    eventQueue.add(openFragmentEvent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package net.weltaren.stickers.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.PopupWindow;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The host's part: starts the app the way Android does (Robolectric creates the Application from
 * the manifest, then the MAIN/LAUNCHER activity is launched) and lets a person drive it with typed
 * commands on standard input. After each command it prints the resumed activity and its visible
 * views. It follows the activities the app starts and finishes and shows its dialogs; it decides
 * nothing for the app.
 *
 * Commands: screen | click &lt;id or text&gt; | type &lt;id&gt; &lt;text&gt; | enter &lt;id&gt; | item &lt;list id&gt; &lt;n&gt; | allow | deny | push &lt;key=value ...&gt; |
 * captcha solve|fail | google &lt;email&gt; &lt;first&gt; &lt;last&gt; | google cancel | facebook &lt;email&gt; &lt;first&gt; &lt;last&gt; |
 * facebook cancel | back | wait &lt;ms&gt; | quit
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /** One activity of the back stack, with the intent and request code it was started with. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        final Activity caller;
        boolean resumed = true;
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode, Activity caller) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
            this.caller = caller;
        }

        Activity activity() {
            return controller.get();
        }

        void pause() {
            if (resumed) controller.pause();
            resumed = false;
        }

        void stop() {
            pause();
            if (!stopped) controller.stop();
            stopped = true;
        }
    }

    private final List<Entry> stack = new ArrayList<>();

    /** The permission request the system would show now (the person answers allow or deny). */
    private Activity permissionAsker;
    private int permissionRequestCode;
    private String[] permissionsAsked;

    /** Google's account chooser that the app started, waiting for the person's account. */
    private Activity googleAsker;
    private Intent googleIntent;

    /** Facebook's login dialog that the app started, waiting for the person. */
    private Activity facebookAsker;
    private Intent facebookIntent;
    /** The app's open request to the gallery (ACTION_PICK/GET_CONTENT) or camera (IMAGE_CAPTURE). */
    private Activity pictureAsker;
    private Intent pictureIntent;

    public static void main(String[] args) throws Exception {
        StandInRun.start();
        Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("host stopped: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installProviders(app);
        SignInServices.install();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch, -1, null);
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.println("app started; commands: screen, click <id or text>, type <id> <text>, "
                + "enter <id>, item <list id> <n>, allow, deny, back, wait <ms>, quit");
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            String[] words = line.split("\\s+", 3);
            try {
                if (!command(words)) break;
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
                e.printStackTrace();
            }
            settle();
            if (stack.isEmpty()) {
                System.out.println("(no activity left: the app closed)");
                break;
            }
            printScreen();
        }
    }

    /** Starts the content providers the manifest declares, as Android does when the process starts, and the device's media store. */
    public static void installProviders(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        Gallery.install();
        // A new process knows no FileProvider roots yet (each test has folders of its own).
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        if (info.providers == null) return;
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    private boolean command(String[] w) throws Exception {
        switch (w[0]) {
            case "quit":
                return false;
            case "screen":
                return true;
            case "wait":
                advance(Long.parseLong(w[1]));
                return true;
            case "back":
                Dialog dialog = topDialog();
                List<View> popups = popups();
                if (!popups.isEmpty()) {
                    popups.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    popups.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else if (dialog != null) dialog.onBackPressed();
                else top().onBackPressed();
                return true;
            case "click": {
                String what = w.length > 2 ? w[1] + " " + w[2] : w[1];
                View view = find(what);
                if (view == null && WebPages.click(roots(), what)) return true;
                if (view == null) throw new IllegalArgumentException("no visible view " + what);
                while (!view.isClickable() && view.getParent() instanceof View) {
                    if (view.getParent() instanceof AdapterView) {
                        // A row of a list or an open dropdown: the list's item click on its position, as a tap.
                        AdapterView<?> list = (AdapterView<?>) view.getParent();
                        int position = list.getPositionForView(view);
                        list.performItemClick(view, position, list.getItemIdAtPosition(position));
                        return true;
                    }
                    view = (View) view.getParent();
                }
                view.performClick();
                return true;
            }
            case "type": {
                View view = find(w[1]);
                if (!(view instanceof EditText)) throw new IllegalArgumentException("no text field " + w[1]);
                view.requestFocus();
                ((EditText) view).setText(w.length > 2 ? w[2] : "");
                return true;
            }
            case "allow":
            case "deny": {
                // The person's answer to the system's permission request.
                if (permissionAsker == null) throw new IllegalArgumentException("no permission request");
                int[] results = new int[permissionsAsked.length];
                java.util.Arrays.fill(results, w[0].equals("allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                if (w[0].equals("allow")) shadowOf((Application) permissionAsker.getApplicationContext()).grantPermissions(permissionsAsked);
                Activity asker = permissionAsker;
                permissionAsker = null;
                // As the system answers: through dispatchRequestPermissionsResult, which also ends
                // the pending request (Android refuses a second one while one is pending).
                call(asker, Activity.class, "dispatchRequestPermissionsResult", new Class<?>[] {int.class, Intent.class},
                        permissionRequestCode, new Intent()
                                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissionsAsked)
                                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
                return true;
            }
            case "captcha":
                // The person's answer to the reCAPTCHA challenge: solve or fail.
                SignInServices.answerCaptcha(w.length > 1 && w[1].equals("solve"));
                return true;
            case "google": {
                // The account the person picks in Google's account chooser, or cancel.
                if (googleAsker == null) throw new IllegalArgumentException("no Google sign-in asked for");
                boolean cancel = w[1].equals("cancel");
                String[] names = cancel ? null : (w.length > 2 ? w[2] : "").split("\\s+", 2);
                Intent data;
                try {
                    data = cancel ? SignInServices.googleAccount(null, null, null)
                            : SignInServices.googleAccount(w[1], names[0], names.length > 1 ? names[1] : "");
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
                Activity asker = googleAsker;
                googleAsker = null;
                shadowOf(asker).receiveResult(googleIntent, cancel ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
                return true;
            }
            case "facebook": {
                // The person logs in to Facebook in its dialog, or cancels it.
                if (facebookAsker == null) throw new IllegalArgumentException("no Facebook login asked for");
                boolean cancel = w[1].equals("cancel");
                String[] names = cancel ? null : (w.length > 2 ? w[2] : "").split("\\s+", 2);
                Intent data;
                try {
                    data = SignInServices.facebookLogin(facebookIntent, cancel ? null : w[1], cancel ? null : names[0],
                            cancel ? null : names.length > 1 ? names[1] : "");
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                Activity asker = facebookAsker;
                facebookAsker = null;
                shadowOf(asker).receiveResult(facebookIntent, cancel ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
                return true;
            }
            case "gallery":
            case "camera": {
                // The person picks a picture (a file on this machine) in the gallery or takes it
                // with the camera, or cancels: the gallery hands back its media store URI, the
                // camera writes it where the app asked (EXTRA_OUTPUT) or else hands it back.
                if (pictureAsker == null) throw new IllegalArgumentException("no picture asked for");
                Activity asker = pictureAsker;
                pictureAsker = null;
                boolean cancel = w[1].equals("cancel");
                Intent data = null;
                if (!cancel && w[0].equals("gallery")) {
                    data = new Intent().setData(Gallery.add(new java.io.File(w[1]).getAbsoluteFile()));
                } else if (!cancel && !pictureIntent.hasExtra(android.provider.MediaStore.EXTRA_OUTPUT)) {
                    // Asked for no file: the camera hands the picture back in the result, as "data".
                    data = new Intent().putExtra("data", android.graphics.BitmapFactory.decodeFile(w[1]));
                } else if (!cancel) {
                    try (java.io.OutputStream out = asker.getContentResolver().openOutputStream(pictureIntent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT))) {
                        java.nio.file.Files.copy(java.nio.file.Paths.get(w[1]), out);
                    }
                }
                shadowOf(asker).receiveResult(pictureIntent, cancel ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
                return true;
            }
            case "enter": {
                // The keyboard's action key (search, done, next...) on that field.
                View view = find(w[1]);
                if (!(view instanceof EditText)) throw new IllegalArgumentException("no text field " + w[1]);
                int action = ((EditText) view).getImeOptions() & EditorInfo.IME_MASK_ACTION;
                ((EditText) view).onEditorAction(action > EditorInfo.IME_ACTION_NONE ? action : EditorInfo.IME_ACTION_DONE);
                return true;
            }
            case "item":
                item(find(w[1]), Integer.parseInt(w[2]));
                return true;
            case "push":
                push(w.length > 2 ? w[1] + " " + w[2] : w.length > 1 ? w[1] : "");
                return true;
            default:
                System.out.println("unknown command: " + w[0]);
                return true;
        }
    }

    /**
     * A push message as FCM hands it to the app: its data (key=value, no spaces in a value) as the
     * extras of the broadcast to the app's push receiver, the manifest's *PushActionReceiver.
     */
    private void push(String data) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent();
        for (String pair : data.trim().split("\\s+")) {
            if (pair.contains("=")) intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_RECEIVERS);
        for (android.content.pm.ActivityInfo receiver : info.receivers) {
            if (!receiver.name.endsWith("PushActionReceiver")) continue;
            intent.setClassName(app, receiver.name);
            ((android.content.BroadcastReceiver) Class.forName(receiver.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
        }
    }

    private static View innerList(ViewGroup panel) {
        for (int i = 0; i < panel.getChildCount(); i++) {
            View child = panel.getChildAt(i);
            if (child instanceof RecyclerView || child instanceof android.widget.NumberPicker) return child;
            View inner = child instanceof ViewGroup ? innerList((ViewGroup) child) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    private void item(View list, int n) {
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            rv.scrollToPosition(n);
            idle();
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(n);
            if (holder == null) throw new IllegalArgumentException("no item " + n);
            View target = listening(holder.itemView);
            (target != null ? target : holder.itemView).performClick();
        } else if (list instanceof android.widget.SeekBar) {
            // The slider dragged to n by the person's finger: its listener hears the start, the
            // progress from the user and the stop.
            call(list, android.widget.AbsSeekBar.class, "onStartTrackingTouch", new Class<?>[0]);
            call(list, android.widget.ProgressBar.class, "setProgressInternal", new Class<?>[] {int.class, boolean.class, boolean.class}, n, true, false);
            call(list, android.widget.AbsSeekBar.class, "onStopTrackingTouch", new Class<?>[0]);
        } else if (list instanceof android.widget.Spinner) {
            ((android.widget.Spinner) list).setSelection(n);
        } else if (list instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) list;
            av.performItemClick(av.getChildAt(n - av.getFirstVisiblePosition()), n, av.getItemIdAtPosition(n));
        } else if (list instanceof ViewPager) {
            ((ViewPager) list).setCurrentItem(n);
        } else if (list instanceof TabLayout) {
            ((TabLayout) list).getTabAt(n).select();
        } else if (list instanceof AutoCompleteTextView) {
            // Suggestion n of the field's drop-down, as the person taps it.
            AutoCompleteTextView field = (AutoCompleteTextView) list;
            field.showDropDown();
            idle();
            android.widget.ListView drop;
            try {
                java.lang.reflect.Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
                popup.setAccessible(true);
                drop = ((android.widget.ListPopupWindow) popup.get(field)).getListView();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            if (drop == null) throw new IllegalArgumentException("no suggestions shown");
            drop.measure(View.MeasureSpec.makeMeasureSpec(field.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            drop.layout(0, 0, drop.getMeasuredWidth(), drop.getMeasuredHeight());
            drop.performItemClick(drop.getChildAt(n - drop.getFirstVisiblePosition()), n, drop.getItemIdAtPosition(n));
        } else if (list instanceof android.widget.NumberPicker || list.getParent() instanceof android.widget.NumberPicker) {
            // Entry n of a picker wheel (or of the wheel whose field that is), turned to as the
            // person does: the picker tells its listener.
            View picker = list instanceof android.widget.NumberPicker ? list : (View) list.getParent();
            call(picker, android.widget.NumberPicker.class, "setValueInternal", new Class<?>[] {int.class, boolean.class}, n, true);
        } else if (list instanceof ViewGroup && innerList((ViewGroup) list) != null) {
            // A panel holding a list or picker the app made without an id: its first one.
            item(innerList((ViewGroup) list), n);
        } else {
            throw new IllegalArgumentException("not a list: " + list);
        }
    }

    /** Calls a framework method the app can't reach, as the system or the person's touch reaches it. */
    private static void call(Object target, Class<?> cls, String name, Class<?>[] types, Object... args) {
        try {
            java.lang.reflect.Method method = cls.getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- activities ----

    private void start(Intent intent, int requestCode, Activity caller) {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) && caller != null) {
            permissionAsker = caller;
            permissionRequestCode = requestCode;
            permissionsAsked = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            System.out.println("(the system asks to allow " + String.join(", ", permissionsAsked) + ": allow or deny)");
            return;
        }
        if (SignInServices.isFacebookLogin(intent) && caller != null) {
            facebookAsker = caller;
            facebookIntent = intent;
            System.out.println("(Facebook's login asks the person to log in: facebook <email> <first name> <last name>, or facebook cancel)");
            return;
        }
        if (SignInServices.isGoogleSignIn(intent) && caller != null) {
            googleAsker = caller;
            googleIntent = intent;
            System.out.println("(Google sign-in asks for an account: google <email> <first name> <last name>, or google cancel)");
            return;
        }
        if ((Intent.ACTION_PICK.equals(intent.getAction()) || Intent.ACTION_GET_CONTENT.equals(intent.getAction())
                || android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) && caller != null) {
            pictureAsker = caller;
            pictureIntent = intent;
            System.out.println(android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())
                    ? "(the camera is open: camera <picture file>, or camera cancel)"
                    : "(the gallery asks for a picture: gallery <picture file>, or gallery cancel)");
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException | NullPointerException e) {
            System.out.println("(the app asked for " + intent + ", which is not an activity of this app)");
            return;
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Entry e : stack) e.activity().finish();
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            boolean found = false;
            for (Entry e : stack) {
                if (found || e.activity().getClass() == cls) {
                    found = true;
                    e.activity().finish();
                }
            }
        }
        Entry previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (previous != null) previous.pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        if (previous != null) previous.stop();
        stack.add(new Entry(controller, intent, requestCode, caller));
    }

    /** Starts what the app asked for and removes what it finished, until nothing changes. */
    private void followActivities() {
        boolean changed = true;
        while (changed) {
            changed = false;
            ShadowActivity.IntentForResult next;
            while (!stack.isEmpty() && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
                start(next.intent, next.requestCode, top());
                idle();
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry e = stack.get(i);
                if (!e.activity().isFinishing()) continue;
                boolean wasTop = i == stack.size() - 1;
                e.stop();
                e.controller.destroy();
                stack.remove(i);
                if (e.caller != null && e.requestCode >= 0 && !e.caller.isFinishing()) {
                    ShadowActivity child = shadowOf(e.activity());
                    shadowOf(e.caller).receiveResult(e.intent, child.getResultCode(), child.getResultIntent());
                }
                if (wasTop && !stack.isEmpty() && !top().isFinishing()) {
                    Entry back = stack.get(stack.size() - 1);
                    back.controller.restart().resume();
                    back.resumed = true;
                    back.stopped = false;
                }
                changed = true;
            }
        }
        if (!stack.isEmpty()) WebPages.load(roots());
    }

    private Activity top() {
        return stack.get(stack.size() - 1).activity();
    }

    // ---- time ----

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what is due now and lets work on other threads come back, without moving the clock. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            idle();
            followActivities();
            Thread.sleep(20);
        }
        for (View root : roots()) endPageTurns(root);
        idle();
        followActivities();
    }

    /**
     * Ends a pager's page turn where it goes, as the frames a phone draws would: a ViewPager moves
     * in computeScroll, which only drawing calls, and Robolectric draws nothing.
     */
    private static void endPageTurns(View v) {
        if (v instanceof ViewPager) call(v, ViewPager.class, "completeScroll", new Class<?>[] {boolean.class}, false);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) endPageTurns(((ViewGroup) v).getChildAt(i));
    }

    /** Moves the clock on by ms in steps, letting background threads run in between. */
    private void advance(long ms) throws InterruptedException {
        long step = 50;
        for (long done = 0; done < ms; done += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(step, ms - done)));
            followActivities();
            Thread.sleep(10);
        }
    }

    // ---- views ----

    private Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (View window : dialogWindows()) roots.add(0, window);
        roots.addAll(0, popups());
        if (!stack.isEmpty()) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    /** The shown dialogs' windows, the first shown first. */
    private static List<View> dialogWindows() {
        List<View> windows = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) windows.add(d.getWindow().getDecorView());
        }
        return windows;
    }

    /**
     * The open popup windows over the top activity's window or a shown dialog's (a popup shows on
     * the window it was opened from), the last opened first.
     */
    private List<View> popups() {
        List<View> popups = new ArrayList<>();
        if (stack.isEmpty()) return popups;
        List<android.os.IBinder> windows = new ArrayList<>();
        windows.add(top().getWindow().getDecorView().getWindowToken());
        for (View window : dialogWindows()) windows.add(window.getWindowToken());
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(top().getWindowManager())).getViews()) {
            if (v.getClass().getEnclosingClass() == PopupWindow.class && v.isShown()
                    && windows.contains(((android.view.WindowManager.LayoutParams) v.getLayoutParams()).token)) {
                popups.add(0, v);
                windows.add(v.getWindowToken());
            }
        }
        return popups;
    }

    /** The item's view that the app listens to for taps: the item itself, or else the first shown part of it that is. */
    public static View listening(View v) {
        if (v.hasOnClickListeners() && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = listening(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private View find(String what) {
        for (View root : roots()) {
            View v = findIn(root, what, false);
            if (v == null) v = findIn(root, what, true);
            if (v != null) return v;
        }
        return null;
    }

    private View findIn(View v, String what, boolean byText) {
        if (!v.isShown()) return null;
        if (!byText && what.equals(idName(v))) return v;
        if (byText && v instanceof TextView && what.equalsIgnoreCase(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                if (besidePage(g, c)) continue;
                View found = findIn(c, what, byText);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A pager's pages beside the one on screen are not where the person looks or taps. */
    private static boolean besidePage(ViewGroup g, View c) {
        return g instanceof ViewPager && g.getWidth() > 0
                && (c.getRight() <= g.getScrollX() || c.getLeft() >= g.getScrollX() + g.getWidth());
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private int toastsSeen;

    private void printScreen() {
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("(toast: " + ShadowToast.getTextOfLatestToast() + ")");
        }
        System.out.println("== " + top().getClass().getSimpleName());
        List<View> roots = roots();
        for (int i = 0; i < roots.size(); i++) {
            if (i < roots.size() - 1) System.out.println(roots.get(i).getClass().getEnclosingClass() == PopupWindow.class ? "-- popup" : "-- dialog");
            print(roots.get(i), 0);
        }
    }

    private void print(View v, int depth) {
        if (!v.isShown()) return;
        String id = idName(v);
        StringBuilder line = new StringBuilder();
        if (id != null) line.append(id).append(' ');
        line.append(v.getClass().getSimpleName());
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text.length() > 0) line.append(" \"").append(text.toString().replace('\n', ' ')).append('"');
            CharSequence hint = ((TextView) v).getHint();
            if (text.length() == 0 && hint != null && hint.length() > 0) line.append(" hint=\"").append(hint).append('"');
            CharSequence error = ((TextView) v).getError();
            if (error != null) line.append(" error=\"").append(error).append('"');
        }
        if (v instanceof Checkable && ((Checkable) v).isChecked()) line.append(" [checked]");
        if (!v.isEnabled()) line.append(" [disabled]");
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            line.append(" (").append(((RecyclerView) v).getAdapter().getItemCount()).append(" items)");
        } else if (v instanceof AutoCompleteTextView && ((AutoCompleteTextView) v).isPopupShowing()) {
            line.append(" (").append(((AutoCompleteTextView) v).getAdapter().getCount()).append(" suggestions)");
        } else if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            line.append(" (").append(((AdapterView<?>) v).getAdapter().getCount()).append(" items)");
        } else if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
            line.append(" (page ").append(((ViewPager) v).getCurrentItem() + 1).append(" of ")
                    .append(((ViewPager) v).getAdapter().getCount()).append(')');
        } else if (v instanceof TabLayout) {
            line.append(" (tab ").append(((TabLayout) v).getSelectedTabPosition()).append(')');
        } else if (v instanceof android.widget.SeekBar) {
            line.append(" (").append(((android.widget.SeekBar) v).getProgress()).append(" of ").append(((android.widget.SeekBar) v).getMax()).append(')');
        }
        boolean worth = id != null || v instanceof TextView || v.isClickable();
        if (worth) System.out.println("  ".repeat(depth) + line);
        for (String page : WebPages.describe(v)) System.out.println("  ".repeat(depth + 1) + page);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (!besidePage(g, g.getChildAt(i))) print(g.getChildAt(i), worth ? depth + 1 : depth);
            }
        }
    }
}

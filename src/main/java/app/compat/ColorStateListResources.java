/*
 * Resolves color state lists and drawables by resource id. Lists inflated from XML on older API
 * levels are kept in a per-context cache tagged with the Configuration current at inflation; a
 * lookup under a different configuration removes the entry, so the list is inflated again and
 * re-cached. Drawables are delegated to AppCompat's ResourceManagerInternal. The cache map is
 * shared by all threads and touched only under cacheLock.
 */
package app.compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ColorStateListInflaterCompat;

import java.util.WeakHashMap;

@SuppressLint({"RestrictedAPI"})
public final class ColorStateListResources {
    // Weak keys let a context's entries go once the context is otherwise unreachable; each
    // SparseArray maps a resource id to its entry.
    private static final WeakHashMap<Context, SparseArray<ColorStateListEntry>> cacheByContext = new WeakHashMap<>(0);
    // One reusable TypedValue per thread, so isColorType allocates nothing after the first call on
    // a thread.
    private static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    private static final Object cacheLock = new Object();

    // Pairs an inflated list with the Configuration it was made under, for comparison on lookup.
    private static class ColorStateListEntry {
        final ColorStateList colorStateList;
        final Configuration configuration;

        ColorStateListEntry(ColorStateList stateList, Configuration config) {
            this.colorStateList = stateList;
            this.configuration = config;
        }
    }

    private static TypedValue getTypedValue() {
        TypedValue tv = typedValueCache.get();
        if (tv != null) {
            return tv;
        }
        // The new value is stored before returning, so later calls on this thread get the same
        // object; r.getValue overwrites its contents each time.
        TypedValue newValue = new TypedValue();
        typedValueCache.set(newValue);
        return newValue;
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }

    // From API 23 the framework resolves themed lists itself. Below that the order is: cache, then
    // XML inflation, then ContextCompat as a last resort.
    public static ColorStateList getColorStateList(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColorStateList(resId);
        }
        ColorStateList cached = getCachedColorStateList(context, resId);
        if (cached != null) {
            return cached;
        }
        ColorStateList inflateColorStateList = loadColorStateListFromXml(context, resId);
        if (inflateColorStateList != null) {
            // Only a list that really came from XML is cached; the ContextCompat result below is
            // not.
            cacheColorStateList(context, resId, inflateColorStateList);
            return inflateColorStateList;
        }
        return ContextCompat.getColorStateList(context, resId);
    }

    private static boolean isColorType(Context context, int resId) {
        Resources r = context.getResources();
        TypedValue value = getTypedValue();
        // The final true resolves references, so an id that points at another resource is judged
        // by its target.
        r.getValue(resId, value, true);
        // Only types 28 through 31 inclusive count as a color; 27 or 32, for example, gives false.
        if (value.type < 28 || value.type > 31) {
            return false;
        }
        return true;
    }

    private static void cacheColorStateList(Context context, int resId, ColorStateList stateList) {
        synchronized (cacheLock) {
            SparseArray<ColorStateListEntry> entries = cacheByContext.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                cacheByContext.put(context, entries);
            }
            // append stores the entry under resId, replacing any existing entry for the same id.
            entries.append(resId, new ColorStateListEntry(stateList, context.getResources().getConfiguration()));
        }
    }

    private static ColorStateList getCachedColorStateList(Context context, int resId) {
        synchronized (cacheLock) {
            SparseArray<ColorStateListEntry> entries = cacheByContext.get(context);
            // A missing or empty map means nothing has been cached for this context yet.
            if (entries == null || entries.size() <= 0) {
                return null;
            }
            ColorStateListEntry entry = entries.get(resId);
            if (entry != null) {
                if (entry.configuration.equals(context.getResources().getConfiguration())) {
                    return entry.colorStateList;
                }
                // The stale entry is removed, so the next inflation re-caches it under the current
                // configuration.
                entries.remove(resId);
            }
            return null;
        }
    }

    private static ColorStateList loadColorStateListFromXml(Context context, int resId) {
        // A plain color returns null here, so the caller goes on to ContextCompat.
        if (isColorType(context, resId)) {
            return null;
        }
        Resources r = context.getResources();
        XmlResourceParser xml = r.getXml(resId);
        try {
            return ColorStateListInflaterCompat.createFromXml(r, xml, context.getTheme());
        } catch (Exception e) {
            // An inflation failure is logged and yields null, so nothing is cached and ContextCompat
            // is used.
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            return null;
        } finally {
            // The parser is closed on every path, including after a logged failure.
            xml.close();
        }
    }
}
